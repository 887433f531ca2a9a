/*
 * Binds a blog widget row: it shows the widget title, fills a nested vertical list with the blog's
 * highlight content, and offers a share button. bindData stores the bound NewsData so that the
 * share click listener, which the constructor registers once, always reads the item currently
 * shown. A click logs a "share_widget" analytics event and builds a ShareData from the blog
 * fields. Each bind resets the share button's visibility from the widget's disable-share flag.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.ui.topnews.topnewsviewholder.election.BlogHighlightAdapter;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.news.News;
import com.drarotor.vo.share.ShareData;

public class BlogWidgetViewHolder extends BaseNewsViewHolder {

    private final Context context;
    private final RecyclerView blogRecyclerView;
    private final TextView titleView;
    /**
     * Set by bindData and read at click time; while it is still null, before the first bind, the
     * share button does nothing.
     */
    private NewsData newsData;

    private final ImageView shareButton;

    BlogWidgetViewHolder(final View view, Context context, NewsListener newsListener) {
        super(view);
        this.context = context;
        blogRecyclerView = view.findViewById(R.id.recyclerViewBlog);
        titleView = view.findViewById(R.id.tvBlogTitle);
        this.shareButton = view.findViewById(R.id.iv_widget_share);
        shareButton.setClickable(true);
        // The lambda reads this.newsData at click time rather than capturing it here, so a
        // recycled holder shares whatever item it was last bound to. Clicks on items without blog
        // data are ignored.
        shareButton.setOnClickListener(v -> {
            if (this.newsData !=null && this.newsData.getPrimaryNews().getBlogData()!=null) {
                AnalyticsTracker.logEvent(DraroTorApplication.getInstance(), "share_widget", null);
                shareBlog(this.newsData.getPrimaryNews());
            }
        });
    }

    /**
     * Copies the blog's link, short description, id, large image and title into a ShareData of
     * type "blog". The caller has already checked that getBlogData() is not null. The context must
     * be a FragmentActivity, or the cast in the last line throws ClassCastException.
     */
    private void shareBlog(News news) {
        ShareData shareData = new ShareData();
        shareData.setContentUrl(news.getBlogData().getShareLink());
        shareData.setItemDesc(news.getBlogData().getShortDesc());
        shareData.setItemID(news.getBlogData().getId());
        shareData.setImageUrl(news.getBlogData().getLargeImage());
        shareData.setItemTitle(news.getBlogData().getTitle());
        shareData.setItemType("blog");
        ShareHelper.shareFromSource((FragmentActivity) context, shareData);

    }

    @Override
    public void bindData(NewsData newsData, int position) {
        this.newsData=newsData;
        // The adapter is replaced only when blog data and highlights exist; otherwise the list
        // is left empty.
        blogRecyclerView.setAdapter(null);
        if (newsData.getPrimaryNews().getBlogData() != null) {
            if (newsData.getPrimaryNews().getBlogData().getBlogContent() != null) {
                BlogHighlightAdapter blogAdapter = new BlogHighlightAdapter(newsData.getPrimaryNews().getBlogData().getBlogContent(), context, newsData.getPrimaryNews().getnWidgets().getType());
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                blogRecyclerView.setLayoutManager(mLayoutManager);
                blogRecyclerView.setAdapter(blogAdapter);
            }
        }
        // The title is set only when one is present. Otherwise the text from the previous bind
        // stays on a recycled holder.
        if(newsData.getPrimaryNews().getnWidgets()!=null && newsData.getPrimaryNews().getnWidgets().getTilte()!=null)
        {
            titleView.setText(newsData.getPrimaryNews().getnWidgets().getTilte());
        }
        // Only the exact string "1" hides the share button. Any other value shows it again
        // on a later bind.
        if(newsData.getPrimaryNews().getnWidgets()!=null && newsData.getPrimaryNews().getnWidgets().getDisableShare()!=null && newsData.getPrimaryNews().getnWidgets().getDisableShare().equals("1"))
        {
            shareButton.setVisibility(View.GONE);
        }
        else
        {
            shareButton.setVisibility(View.VISIBLE);
        }
    }
}
