/*
 * Maps a numeric row type to an inflated layout and its photo-list view holder. It does this
 * through one shared factory instance that getInstance creates on first use.
 */
package com.drarotor.ui.photolist.photosviewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotor.R;

public class PhotosViewHolderFactory  {

    private static PhotosViewHolderFactory instance;

    /**
     * Row type codes accepted by createViewHolder; any other value yields no holder.
     */
    public static class ViewType {
        public static final int TYPE_HEADER = 1;
        public static final int TYPE_ITEM = 2;
        public static final int TYPE_BANNER_AD = 3;
        public static final int TYPE_GRID = 4;
        public static final int TYPE_SMALL_ITEM = 5;
        public static final int TYPE_LAST_ITEM = 6;
        public static final int TYPE_BANNER_AD_2 = 7;

    }

    private PhotosViewHolderFactory() { }

    /**
     * Returns the one shared factory, creating it on the first call.
     */
    public static PhotosViewHolderFactory getInstance() {
        if (instance == null) {
            instance = new PhotosViewHolderFactory();
        }

        return instance;
    }

    /**
     * Inflates the layout for type and wraps it in the matching holder. Content holders get
     * showTitle, while the two ad holders get only the activity. TYPE_ITEM and TYPE_SMALL_ITEM
     * inflate the same layout into different holders, TYPE_ITEM and TYPE_LAST_ITEM share a holder
     * class with different layouts, and both banner types use banner_ads. An unknown type returns
     * null.
     */
    public BasePhotosViewHolder createViewHolder(int type, ViewGroup parent, boolean showTitle, Activity context) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BasePhotosViewHolder viewHolder = null;

        switch (type) {

            case PhotosViewHolderFactory.ViewType.TYPE_HEADER:
                view = inflater.inflate(R.layout.photolist_headeritem,null);
                viewHolder = new PhotosHeaderViewHolder(view,showTitle,context);
                break;

            case PhotosViewHolderFactory.ViewType.TYPE_ITEM:
                view = inflater.inflate(R.layout.photolist_item, null);
                viewHolder = new PhotoGridViewHolder(view,showTitle,context);
                break;

            case PhotosViewHolderFactory.ViewType.TYPE_BANNER_AD:
                view = inflater.inflate(R.layout.banner_ads, null);
                viewHolder = new AdsViewHolder(view,context);
                break;

            case PhotosViewHolderFactory.ViewType.TYPE_GRID:
                view = inflater.inflate(R.layout.item_gridview_photolist,null);
                viewHolder = new PhotoItemViewHolder(view,showTitle,context);
                break;

            case PhotosViewHolderFactory.ViewType.TYPE_SMALL_ITEM:
                view = inflater.inflate(R.layout.photolist_item, null);
                viewHolder = new PhotoListViewHolder(view, showTitle,context);
                break;

            case PhotosViewHolderFactory.ViewType.TYPE_LAST_ITEM:
                view = inflater.inflate(R.layout.photolist_last_item,null);
                viewHolder = new PhotoGridViewHolder(view, showTitle,context);
                break;

            case PhotosViewHolderFactory.ViewType.TYPE_BANNER_AD_2:
                view = inflater.inflate(R.layout.banner_ads, null);
                viewHolder = new BottomAdViewHolder(view, context);
                break;

            default:
                break;
        }
        return viewHolder;
    }
}
