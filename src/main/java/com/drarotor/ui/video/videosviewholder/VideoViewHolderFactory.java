/*
 * Maps an integer view type from the videos listing to a freshly inflated layout wrapped in the
 * matching BaseVideoViewHolder subclass. Callers get the single shared factory through
 * getInstance. They then pass one of the ViewType constants to createViewHolder, along with the
 * parent group, the subtitle flag, a context and the listener that receives user actions.
 */
package com.drarotor.ui.video.videosviewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotor.R;
import com.drarotor.ui.video.VideoActionListener;

/**
 * Factory class to create ViewHolders for various items that can be displayed on the videos listing
 */

public class VideoViewHolderFactory {
    /**
     * Private so that instances come only from getInstance.
     */
    private VideoViewHolderFactory() {
    }

    private static VideoViewHolderFactory instance = null;

    /**
     * Creates the shared factory on the first call and returns that same object on every later
     * call.
     */
    public static VideoViewHolderFactory getInstance() {
        if (instance == null) {
            instance = new VideoViewHolderFactory();
        }
        return instance;
    }

    // Defines unique viewtypes that are displayed on the videos section
    public static class ViewType {
        /**
         * Values 1 to 8; each has one case in createViewHolder, and any other value yields a null
         * holder.
         */
        public final static int HEADER = 1;
        public final static int ITEM = 2;
        public final static int BANNER = 3;
        public final static int GRID_ITEM = 4;
        public final static int CENTER_IMAGE = 5;
        public final static int FULL_IMAGE = 6;
        public final static int LAST_ITEM = 7;
        public final static int BOTTOM_AD = 8;
    }

    // Create an instance of one of the BaseVideoViewHolder subclasses based on the provided viewType
    public BaseVideoViewHolder createViewHolder(int viewType, ViewGroup viewGroup, boolean showSubtitle, Context context, VideoActionListener actionListener) {
        View itemView;
        BaseVideoViewHolder viewHolder = null;
        // The inflater comes from the parent group's context, which is separate from the context
        // argument handed to the holders.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Some types share a class or a layout. ITEM and LAST_ITEM both build VideoItemViewHolder2
        // from different layouts, while BANNER and BOTTOM_AD inflate the same banner_ads layout
        // into different holders.
        switch (viewType) {
            case ViewType.HEADER:
                // Inflating with a null root leaves the view unattached, and the layout's root
                // layout_* attributes are not resolved against viewGroup.
                itemView = inflater.inflate(R.layout.programslist_headeritem, null);
                viewHolder = new VideosTabHeaderViewHolder(itemView, showSubtitle, context, actionListener);
                break;
            case ViewType.ITEM:
                itemView = inflater.inflate(R.layout.programlist_item, null);
                viewHolder = new VideoItemViewHolder2(itemView, showSubtitle, context, actionListener);
                break;
            case ViewType.GRID_ITEM:
                itemView = inflater.inflate(R.layout.program_grid_item, null);
                viewHolder = new VideoItemViewHolder(itemView, showSubtitle, context, actionListener);
                break;
            case ViewType.LAST_ITEM:
                itemView = inflater.inflate(R.layout.programlist_last_item, null);
                viewHolder = new VideoItemViewHolder2(itemView, showSubtitle, context, actionListener);
                break;
            // The CENTER_IMAGE and FULL_IMAGE holders take only the view and the listener, so
            // showSubtitle and context are not passed to them.
            case ViewType.CENTER_IMAGE:
                itemView = inflater.inflate(R.layout.item_home_videos_center_image, null);
                viewHolder = new CenterVideoViewHolder(itemView, actionListener);
                break;
            case ViewType.FULL_IMAGE:
                itemView = inflater.inflate(R.layout.item_home_videos_full_image, null);
                viewHolder = new FullVideoViewHolder(itemView, actionListener);
                break;
            case ViewType.BANNER:
                itemView = inflater.inflate(R.layout.banner_ads, null);
                viewHolder = new VideoAdsViewHolder(itemView, context);
                break;
            case ViewType.BOTTOM_AD:
                itemView = inflater.inflate(R.layout.banner_ads, null);
                viewHolder = new VideoBottomAdViewHolder(itemView, context);
                break;
        }
        // Null when viewType matches none of the eight constants.
        return viewHolder;
    }
}
