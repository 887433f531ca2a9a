/*
 * Shows one album photo with its title, plain-text caption and optional credit, and toggles the
 * info panel. PhotoAlbumActivity's adapter creates it with the no-argument constructor and fills
 * it through setPhotoData. onSaveInstanceState writes those four strings, and onCreateView reads
 * them back before binding, so a recreated page shows the same photo. The info is hidden or shown
 * by a tap on the click view, which uses a flag shared by all instances, and by onDismiss from
 * PhotoViewListener, which uses the visibility hint the pager sets.
 */
package com.drarotor.ui.articledetailview.photoarticle.photodetailview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.common.AppLogger;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.common.PhotoTouchListener;
import com.drarotor.ui.photoview.PhotoViewListener;

@SuppressLint("ValidFragment")
public class PhotoDetailFragment extends BaseAdFragment implements PhotoViewListener {
    private TextView descView;
    private ImageView photoView;
    private TextView titleView;
    private LinearLayout infoLayout;
    private String imageUrl = "";
    private String description = "";
    private String title = "";
    private TextView sourceView;
    private String source = "";
    /**
     * Static, so one value is shared by every page: after a tap hides the info on one page, the
     * next tap on any page shows it.
     */
    private static boolean controlsHidden = false;
    /**
     * Per-page hide state, applied when the view is created and set through setInfoHidden.
     */
    private boolean infoHidden = false;

    /**
     * Mirrors the pager's visibility hint and decides what onDismiss does.
     */
    private boolean userVisible = true;

    /**
     * Only the image URL is set; the other fields keep their empty defaults, so the title and
     * caption are blank and the credit view is hidden.
     */
    public PhotoDetailFragment(String url) {
        imageUrl = url;
    }

    public PhotoDetailFragment() {
    }

    /**
     * The four fields must be filled first, since they are copied into the views here. Any
     * exception is caught and printed, which leaves the views after the failing step unbound.
     */
    private void bindViews(View rootView) {
        try {
            Log.d("PhotoStory", "rootView");
            photoView = rootView.findViewById(R.id.photo);
            descView = rootView.findViewById(R.id.photo_desc);
            titleView = rootView.findViewById(R.id.photo_title);
            sourceView = rootView.findViewById(R.id.photo_source);
            infoLayout = rootView.findViewById(R.id.photo_info_layout);
            // Html.fromHtml parses the caption's markup and toString drops the styling, so only
            // its plain text is shown.
            descView.setText(Html.fromHtml(description).toString());
            titleView.setText(title);
            // A null or empty credit hides the view with GONE, so it takes no space.
            if (source == null || source.equals("")) {
                sourceView.setVisibility(View.GONE);
            } else {
                sourceView.setText(source);
            }
            Glide.with(requireActivity()).load(imageUrl).apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium)).into(photoView);
            photoView.setOnTouchListener(new PhotoTouchListener(rootView.getContext(), this));
            rootView.findViewById(R.id.click_view).setOnClickListener(view -> PhotoDetailFragment.this.onPhotoTapped(view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyInfoHidden(boolean infoHidden) {
        try {
            AppLogger.logDebugTagged("PHOTO_ARTICLE_DETAIL", "STATE :" + infoHidden);
            if (infoHidden) {
                // INVISIBLE keeps the panel's space in the layout, so the photo does not shift
                // when the info toggles.
                infoLayout.setVisibility(View.INVISIBLE);
            } else {
                infoLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPhotoTapped(View view) {
        if (controlsHidden) {
            applyInfoHidden(false);
            controlsHidden = false;
        } else {
            applyInfoHidden(true);
            controlsHidden = true;
        }
    }

    public void setPhotoData(String url, String desc, String title, String source) {
        imageUrl = url;
        description = desc;
        this.title = title;
        this.source = source;
        AppLogger.logDebugTagged("IMAGE_", "IMAGE_I  :" + imageUrl);
        AppLogger.logDebugTagged("IMAGE_", "IMAGE_CA :" + desc);
        AppLogger.logDebugTagged("IMAGE_", "IMAGE_T  :" + title);
        AppLogger.logDebugTagged("IMAGE_", "IMAGE_CR :" + source);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_view, container, false);
        // A page the system rebuilds (rotation, process death) gets its photo back from its saved
        // state.
        if (savedInstanceState != null) {
            // Runs before bindViews because bindViews copies these fields into the views.
            setPhotoData(savedInstanceState.getString("imageUrl"), savedInstanceState.getString("description"), savedInstanceState.getString("title"), savedInstanceState.getString("source"));
        }
        bindViews(rootView);
        // Applied after bindViews, since infoLayout is only found there.
        applyInfoHidden(infoHidden);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageUrl", imageUrl);
        outState.putString("description", description);
        outState.putString("title", title);
        outState.putString("source", source);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Hides the info when userVisible is true and shows it when false, then flips the flag: on a
     * visible page the first dismiss hides the info and the second shows it.
     */
    @Override
    public void onDismiss() {
        applyInfoHidden(userVisible);
        userVisible = !userVisible;
    }

    /**
     * Stores the state for the next view creation and applies it now; before onCreateView,
     * infoLayout is null and applyInfoHidden catches the resulting exception.
     */
    public void setInfoHidden(boolean infoHidden) {
        this.infoHidden = infoHidden;
        applyInfoHidden(infoHidden);
    }
}
