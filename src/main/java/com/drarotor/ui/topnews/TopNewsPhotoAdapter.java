/*
 * RecyclerView adapter for a photo preview strip. It shows at most three photos from the supplied
 * list, plus a "load more" tile when the list holds more than three. The display list is built
 * once in the constructor, so later changes to the source list are not shown. Each row carries its
 * adapter position as a view tag, and the adapter's own click handler reads the tag back and
 * passes it to OnItemClickListener. Images load through Glide only when
 * AppHelper.isAutoplayAllowed permits; otherwise the placeholder is set directly.
 */
package com.drarotor.ui.topnews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.topnews.Photo;

import java.util.ArrayList;
import java.util.List;

public class TopNewsPhotoAdapter extends RecyclerView.Adapter<TopNewsPhotoAdapter.PhotoViewHolder> implements  View.OnClickListener {

    private final List<Photo> photos;
    private List<Photo> displayPhotos;
    Context context;
    OnItemClickListener listener;

    public TopNewsPhotoAdapter(List<Photo> photos, Context context, OnItemClickListener listener){
        this.photos=photos;
        this.context = context;
        this.listener = listener;
        buildDisplayList();
    }

    // shows at most three photos, followed by a "load more" entry when there are more
    private void buildDisplayList() {
        displayPhotos = new ArrayList<>();
        // For example, 5 photos give 4 entries (photos 0 to 2, then the marker), while exactly 3
        // photos give those 3 and no marker.
        if(photos.size() > 3){
            displayPhotos.add(photos.get(0));
            displayPhotos.add(photos.get(1));
            displayPhotos.add(photos.get(2));
            // The marker is an otherwise empty Photo; only showLoadMore sets it apart.
            Photo more = new Photo();
            more.showLoadMore = true;
            displayPhotos.add(more);
        }else{
            displayPhotos.addAll(photos);
        }
    }

    @Override
    public int getItemCount() {
        return displayPhotos.size();
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The tag is reset on every bind because recycled views move between positions, and
        // onClick depends on it.
        holder.itemView.setTag(position);
        if(displayPhotos.get(position).showLoadMore){
            holder.loadMoreView.setVisibility(View.VISIBLE);
        }else{
            // The tile is hidden explicitly because a recycled view may have shown the load-more
            // tile before.
            holder.loadMoreView.setVisibility(View.GONE);
            loadImage(displayPhotos.get(position).getImage(), holder.image);
        }

    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.topnews_sliding_image_layout,parent,false);
        // The adapter itself handles clicks for every row, including the load-more tile.
        v.setOnClickListener(this);
        return new PhotoViewHolder(v);
    }

    private void loadImage(String url, ImageView container){
        // Requests the image scaled to 450 by 300, with the placeholder shown while it loads.
        if(AppHelper.isAutoplayAllowed(context)){
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium)
                            .override(450, 300))
                    .into(container);
        }else {
            container.setImageResource(R.drawable.ic_india_today_ph_medium);
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the load-more tile reports index 3, the slot after the three previews.
        int position = (Integer)v.getTag();
        listener.onItemClick(position);

    }

    public interface OnItemClickListener{
        void onItemClick(int postion);
    }
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout loadMoreView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.slide_imageView);
            loadMoreView = itemView.findViewById(R.id.ll_gallry_more);
        }
    }
}
