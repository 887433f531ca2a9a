/*
 * Base for news list view holders. Subclasses implement bindData to fill their row. Both share
 * helpers copy the link, description, id, large image, title and parent category of a News into
 * ShareData, add the given item type and pass it to ShareHelper.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.ui.news.NewsData;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.news.News;
import com.drarotor.vo.share.ShareData;

public abstract class BaseNewsViewHolder extends RecyclerView.ViewHolder {
    
    /**
     * Called with the item and its adapter position to fill this holder's views.
     */
    public abstract void bindData(NewsData newsItem, int position);
    
    public BaseNewsViewHolder(View itemView) {
        super(itemView);
        
    }
    
    /**
     * context must be a FragmentActivity; the cast throws ClassCastException otherwise.
     */
    protected void shareNews(Context context, News news, String itemType) {
        ShareData data = new ShareData();
        data.setContentUrl(news.getNewsShareLink());
        data.setItemDesc(news.getNewsShortDesc());
        data.setItemID(news.getNewsId());
        data.setImageUrl(news.getNewsLargeImage());
        data.setItemTitle(news.getNewsTitle());
        data.setItemType(itemType);
        data.setMainCategoryTitle(news.getNewsPCategoryName());
        ShareHelper.shareFromSource(((FragmentActivity) context), data);
    }
    
    /**
     * Builds ShareData from the same News fields as shareNews and hands it to ShareHelper in the
     * same way.
     */
    protected void shareNewsWithSource(Context context, News news, String itemType, String section) {
        ShareData data = new ShareData();
        data.setContentUrl(news.getNewsShareLink());
        data.setItemDesc(news.getNewsShortDesc());
        data.setItemID(news.getNewsId());
        data.setImageUrl(news.getNewsLargeImage());
        data.setItemTitle(news.getNewsTitle());
        data.setItemType(itemType);
        data.setMainCategoryTitle(news.getNewsPCategoryName());
        ShareHelper.shareFromSource(((FragmentActivity) context), data);
    }
}
