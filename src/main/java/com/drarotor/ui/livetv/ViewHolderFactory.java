/*
 * Turns a live TV row type number into an inflated layout and its matching row holder, using one
 * shared factory instance made on first use. Each ViewTypes constant selects one layout and one
 * holder class, and any other number returns null.
 */
package com.drarotor.ui.livetv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotor.R;

public class ViewHolderFactory {

    private static ViewHolderFactory instance;

    private ViewHolderFactory() {
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static ViewHolderFactory getInstance() {
        if (instance == null) {
            instance = new ViewHolderFactory();
        }
        return instance;
    }

    public LiveTvViewHolder createViewHolder(int viewType, final ViewGroup parent, final Context context, final LiveTvCallback callback) {
        // parent supplies only the inflater's context; the holders get the separate context
        // argument.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LiveTvViewHolder viewHolder = null;
        final View view;
        switch (viewType) {

            case ViewTypes.featuredVideos:
                // Inflating with a null root means layout params declared on the layout's root
                // element are not applied to the view.
                view = inflater.inflate(R.layout.featured_videos, null);
                // featuredVideos maps to SeeMoreViewHolder, while seeMore maps to
                // SeeMoreViewHolder2.
                viewHolder = new SeeMoreViewHolder(view, context);
                break;

            case ViewTypes.featuredVideoList:
                view = inflater.inflate(R.layout.featured_video_list, null);
                viewHolder = new FeaturedProgramsViewHolder(view, context);
                break;
            case ViewTypes.liveTvChannel:
                view = inflater.inflate(R.layout.live_tv_list_item, null);
                // Only the channel row receives the callback.
                viewHolder = new LiveTvNewsViewHolder(view, context, callback);
                break;

            case ViewTypes.programList:
                view = inflater.inflate(R.layout.programlist_item, null);
                // The third argument is passed as null for program rows.
                viewHolder = new VideoItemViewHolder(view, context, null);
                break;

            case ViewTypes.seeMore:
                view = inflater.inflate(R.layout.see_more_item, null);
                viewHolder = new SeeMoreViewHolder2(view, context);
                break;

            case ViewTypes.webView:
                view = inflater.inflate(R.layout.web_view, null);
                viewHolder = new LiveTvWidgetViewHolder(view, context);
                break;

            case ViewTypes.bannerAds:
                view = inflater.inflate(R.layout.banner_ads, null);
                viewHolder = new BannerAdViewHolder(view, context);
                break;


            // Unknown types fall through with viewHolder still null, and that null is returned.
            default:
        }
        return viewHolder;
    }

    /**
     * Row type ids run from 2 to 8; no type is defined for 0 or 1.
     */
    public static class ViewTypes {
        public static final int featuredVideoList = 2;
        public static final int liveTvChannel = 3;
        public static final int programList = 4;
        public static final int seeMore = 5;
        public static final int featuredVideos = 6;
        public static final int bannerAds = 7;
        public static final int webView = 8;
    }
}
