/*
 * Maps each RecyclerView view-type number from ViewType to a layout and a ProgramViewHolder
 * subclass, inflating the row and building its holder. The factory is a lazily created singleton
 * with no state of its own, so every call depends only on its arguments. The adapter's item view
 * types must use the ViewType constants.
 */
package com.drarotor.ui.programlist.programsviewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotor.R;
import com.drarotor.ui.programlist.ProgramClickListener;

public class ProgramViewHolderFactory {

    private static ProgramViewHolderFactory instance;

    private ProgramViewHolderFactory() {

    }

    /**
     * Creates the single instance on the first call and returns the same object afterwards.
     */
    public static ProgramViewHolderFactory getInstance() {
        if (instance == null) {
            instance = new ProgramViewHolderFactory();
        }
        return instance;
    }

    /**
     * A viewType that matches no case falls through the switch and returns null. TYPE_ITEM and
     * TYPE_LAST_ITEM share ProgramLargeViewHolder but use different layouts. TYPE_BANNER_AD and
     * TYPE_FB_AD share the banner_ads layout but get AdViewHolder and BottomAdViewHolder. Only the
     * header, large and grid holders receive isOnline and the activity.
     */
    public ProgramViewHolder createViewHolder(int viewType, ViewGroup parent, boolean isOnline, Activity activity, final ProgramClickListener listener) {
        ProgramViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case ProgramViewHolderFactory.ViewType.TYPE_HEADER:
                view = inflater.inflate(R.layout.programslist_headeritem, null);
                viewHolder = new ProgramHeaderViewHolder(view, isOnline, activity, listener);
                break;

            case ProgramViewHolderFactory.ViewType.TYPE_ITEM:
                view = inflater.inflate(R.layout.programlist_item, null);
                viewHolder = new ProgramLargeViewHolder(view, isOnline, activity, listener);
                break;

            case ProgramViewHolderFactory.ViewType.TYPE_LAST_ITEM:
                view = inflater.inflate(R.layout.programlist_last_item, null);
                viewHolder = new ProgramLargeViewHolder(view, isOnline, activity, listener);
                break;

            case ProgramViewHolderFactory.ViewType.TYPE_GRID:
                view = inflater.inflate(R.layout.program_grid_item, null);
                viewHolder = new ProgramItemViewHolder(view, isOnline, activity, listener);
                break;

            case ProgramViewHolderFactory.ViewType.TYPE_CENTER_IMAGE:
                view = inflater.inflate(R.layout.item_home_videos_center_image, null);
                viewHolder = new ProgramCenterVideoViewHolder(view, listener);
                break;

            case ProgramViewHolderFactory.ViewType.TYPE_FULL_IMAGE:
                view = inflater.inflate(R.layout.item_home_videos_full_image, null);
                viewHolder = new ProgramFullVideoViewHolder(view, listener);
                break;


            case ProgramViewHolderFactory.ViewType.TYPE_BANNER_AD:
                view = inflater.inflate(R.layout.banner_ads, null);
                // The activity doubles as the Context in which the ad holder creates its ad views.
                viewHolder = new AdViewHolder(view, activity);
                break;

            case ProgramViewHolderFactory.ViewType.TYPE_FB_AD:
                view = inflater.inflate(R.layout.banner_ads, null);
                viewHolder = new BottomAdViewHolder(view, activity);
                break;
        }

        return viewHolder;
    }

    /**
     * The view-type numbers 1 to 8 are all distinct, and each one selects exactly one case in
     * createViewHolder.
     */
    public static class ViewType {

        public static final int TYPE_HEADER = 1;

        public static final int TYPE_ITEM = 2;

        public static final int TYPE_BANNER_AD = 3;

        public static final int TYPE_GRID = 4;

        public static final int TYPE_CENTER_IMAGE = 5;

        public static final int TYPE_FULL_IMAGE = 6;

        public static final int TYPE_LAST_ITEM = 7;

        public static final int TYPE_FB_AD = 8;

    }
}
