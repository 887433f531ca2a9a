/*
 * Maps a list view-type code to an inflated layout and the holder class that binds it. One shared
 * factory is created on the first getInstance call. createViewHolder switches on the ViewType
 * constants and passes each holder only the arguments it takes.
 */
package com.drarotor.ui.videodetail.videodetailviewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.drarotor.R;
import com.drarotor.ui.videodetail.VideoDetailBaseViewHolder;

public class VideoDetailViewHolderFactory {

    private static VideoDetailViewHolderFactory instance;

    private VideoDetailViewHolderFactory() {
        // do nothing here
    }

    public static VideoDetailViewHolderFactory getInstance() {
        if (instance == null) {
            instance = new VideoDetailViewHolderFactory();
        }
        return instance;
    }

    /**
     * Layouts are inflated from the parent's context but with no root, so the view is not attached
     * here; the holders keep the context argument instead. sectionName goes only to the text body
     * and banner holders, contentUrl only to the banner and adsLoader only to the program row. Any
     * code outside 0 to 7 returns null.
     */
    public VideoDetailBaseViewHolder createViewHolder(final int type, final ViewGroup parent, final Context context, final ImaAdsLoader adsLoader,
                                                      String sectionName, String contentUrl) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        VideoDetailBaseViewHolder viewHolder = null;
        View view;

        switch (type) {
            case ViewType.USER_DETAIL: {
                view = inflater.inflate(R.layout.video_detail_user_detail_layout, null);
                viewHolder = new AnchorViewHolder(view, context);
                break;
            }
            case ViewType.TEXT_BODY: {
                view = inflater.inflate(R.layout.video_detail_text_body_layout, null);
                viewHolder = new VideoDetailInfoViewHolder(view, context, sectionName);
                break;
            }
            case ViewType.SEE_MORE: {
                view = inflater.inflate(R.layout.see_more_videos_view, null);
                viewHolder = new SeeMoreViewHolder(view, context);
                break;
            }
            case ViewType.PROGRAM_LIST: {
                view = inflater.inflate(R.layout.program_list_item, null);
                viewHolder = new ProgramVideoViewHolder(view, context, adsLoader);
                break;
            }
            case ViewType.GRID_ITEM: {
                view = inflater.inflate(R.layout.videodetail_grid_item, null);
                viewHolder = new VideoItemViewHolder(view, context);
                break;
            }
            // The last grid cell differs only in layout; it is bound by the same holder class as
            // the other grid cells.
            case ViewType.GRID_LAST_ITEM: {
                view = inflater.inflate(R.layout.videodetail_grid_last_item, null);
                viewHolder = new VideoItemViewHolder(view, context);
                break;
            }case ViewType.BANNER_AD: {
                view = inflater.inflate(R.layout.topnews_banner_ads, null);
                viewHolder = new AdBannerViewHolder(view, context, sectionName, contentUrl);
                break;
            }
            case ViewType.WEB_VIEW: {
                view = inflater.inflate(R.layout.web_view, null);
                viewHolder = new WebWidgetViewHolder(view, context);
                break;
            }
            default:
                break;
        }

        return viewHolder;
    }

    /**
     * Codes must stay distinct compile-time constants, since createViewHolder uses them as case
     * labels.
     */
    public static class ViewType {
        public static final int USER_DETAIL = 0;
        public static final int TEXT_BODY = 1;
        public static final int SEE_MORE = 2;
        public static final int PROGRAM_LIST = 3;
        public static final int GRID_ITEM = 4;
        public static final int GRID_LAST_ITEM = 5;
        public static final int BANNER_AD = 6;
        public static final int WEB_VIEW = 7;
    }
}
