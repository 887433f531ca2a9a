/*
 * Shows one photo from a news photo set as a pager page and opens the full album when tapped.
 * newInstance packs the photo's image URL, the whole list and the index into the arguments.
 * onCreate unpacks them, and onViewCreated wires the click handler and loads the image. Glide
 * loads the image only when AppHelper.isAutoplayAllowed returns true; otherwise a placeholder
 * drawable is shown. A tap starts PhotoAlbumActivity with the full list and this index, so the
 * album opens on the same photo.
 */
package com.drarotor.ui.news;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.drarotor.R;
import com.drarotor.ui.articledetailview.photoarticle.photodetailview.PhotoAlbumActivity;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.news.NewsPhotos;

import java.util.ArrayList;

public class PhotoSlideFragment extends Fragment  {
    
    private ArrayList<NewsPhotos> photos;
    private int position=0;
    private ImageView imageView;
    private String photoUrl;
    
    /**
     * pos must be a valid index into photos. The whole list goes along so that a tap can open the
     * album at this position.
     */
    public static final PhotoSlideFragment newInstance(ArrayList<NewsPhotos> photos, int pos) {
        PhotoSlideFragment fragment = new PhotoSlideFragment();
        Bundle bundle = new Bundle();
        // photos.get(pos) throws IndexOutOfBoundsException when pos is outside the list, before
        // the fragment is built.
        bundle.putSerializable("photo_detail", photos.get(pos).getnPhotoImage());
        bundle.putParcelableArrayList("photos", photos);
        bundle.putInt("PhotoPosition", pos);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: photoUrl and photos stay null and
        // position stays 0.
        if(getArguments()!=null){
            photoUrl = (String) getArguments().getSerializable("photo_detail");
            photos = getArguments().getParcelableArrayList("photos");
            position = getArguments().getInt("PhotoPosition");
        }
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sliding_image_layout, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView();
    }
    
    private void setupView() {
        
        // requireView works here because setupView runs from onViewCreated, after onCreateView has
        // returned the inflated layout.
        imageView = requireView().findViewById(R.id.slide_imageView);
        imageView.setOnClickListener(this::onImageClick);
        Log.d("size photoLink ", "   : "+photoUrl);
        Glide.with(getActivity())
                .load(photoUrl)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                )
        ;
        loadImage();
    }
    
    // Characters left unescaped when encoding the photo URL
    private static final String SAFE_CHARS = "@#&=*+-_.,:!?()/~\'%";
    private void onImageClick(View view) {
        openAlbum(photos, position);
    }
    
    private void loadImage () {
        // For example, "a b.jpg" becomes "a%20b.jpg", while the slashes and the scheme's colon
        // stay as they are.
        final String finalUrl = Uri.encode(photoUrl, SAFE_CHARS);
        
        if (AppHelper.isAutoplayAllowed(getContext())) {
            RequestOptions requestOptions = new RequestOptions();
            Glide.with(this).load(finalUrl)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks lets Glide do its default handling,
                        // which sets the loaded image or the placeholder on the ImageView.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                        
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                        
                    }).apply(new RequestOptions()
                    .placeholder(R.drawable.ic_india_today_ph_medium)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .override(450, 300))
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_india_today_ph_medium);
        }
    }
    
    /**
     * These parameters shadow the fields of the same names; onImageClick passes the fields. The
     * list and index are sent under the extras "photoListDatas" and "position".
     */
    private void openAlbum(ArrayList<NewsPhotos> photos, int position) {
        Intent intent = new Intent(getActivity(), PhotoAlbumActivity.class);
        intent.putParcelableArrayListExtra("photoListDatas", photos);
        intent.putExtra("position",position);
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the tap arrives.
        requireActivity().startActivity(intent);
    }
}
