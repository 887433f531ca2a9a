/*
 * Shows a top-news row holding a blog highlight. bind stores the news item, fills a vertical list
 * of its blog contents through BlogHighlightAdapter, sets the title, and shows or hides the share
 * icon. The click listeners are set once in the constructor and read the stored item only when
 * clicked, so both do nothing until bind has supplied an item with blog data. Tapping the blog
 * view opens the blog's share link when online. Tapping the share icon logs an analytics event and
 * shares the blog.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.topnews.topnewsviewholder.TopNewsViewHolder;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.TopNews;

public class BlogHighlightViewHolder extends TopNewsViewHolder {

    private final Context context;
    private final RecyclerView blogRecycler;
    private final CustomFontTextView titleView;
    private final ImageView shareButton;
    /**
     * Set by bind and read by both click handlers; null before the first bind.
     */
    private TopNews currentNews;

    public BlogHighlightViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        blogRecycler = itemView.findViewById(R.id.recyclerViewBlog);
        titleView = itemView.findViewById(R.id.tvBlogTitle);
        shareButton = itemView.findViewById(R.id.iv_widget_share);
        shareButton.setClickable(true);
        shareButton.setOnClickListener(v -> {
            if (currentNews != null && currentNews.getBlogData() != null) {
                AnalyticsTracker.logEvent2(DraroTorApplication.getInstance(),
                        "share_widget", null);
                shareBlog(currentNews);
            }
        });

        View.OnClickListener blogClickListener = view -> openBlog(context, view);
        itemView.findViewById(R.id.topnews_blog_view).setOnClickListener(blogClickListener);
    }

    /**
     * The online path casts the context to HomeActivityRevamp, so the holder must be built with
     * that activity.
     */
    private void openBlog(Context context, View view) {
        if (currentNews == null || context == null || currentNews.getBlogData() == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            ((HomeActivityRevamp) context).openBlog(currentNews.getBlogData().getShareLink()
                    , currentNews.getBlogData().getTitle());
        } else if (!NetworkUtils.showNoInternetError()) {
            // Reached only when offline and showNoInternetError returns false.
            Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the blog's content URL, description, id, large image and title into a ShareData typed
     * "blog". The context must be a FragmentActivity for the cast below.
     */
    private void shareBlog(TopNews blogData) {
        if (blogData == null || blogData.getBlogData() == null) {
            return;
        }
        ShareData shareData = new ShareData();
        shareData.setContentUrl(blogData.getBlogData().getContentUrl());
        shareData.setItemDesc(blogData.getBlogData().getDescription());
        shareData.setItemID(blogData.getBlogData().getId());
        shareData.setImageUrl(blogData.getBlogData().getLargeImage());
        shareData.setItemTitle(blogData.getBlogData().getTitle());
        shareData.setItemType("blog");

        ShareHelper.shareFromSource((FragmentActivity) context, shareData);
    }

    @Override
    public void bind(TopNews news) {
        // Stored first, so the click handlers see this item even when the checks below skip the
        // list.
        currentNews = news;
        // With no blog contents, the list keeps whatever adapter an earlier bind set.
        if (news.getBlogData() != null && news.getBlogData().getBlogContents() != null) {
            BlogHighlightAdapter adapter = new BlogHighlightAdapter(news.getBlogData().getBlogContents(), context,
                    news.getNNativeWidget().getBlogId());
            // Each bind sets a new LinearLayoutManager with its default vertical orientation.
            blogRecycler.setLayoutManager(new LinearLayoutManager(context));
            blogRecycler.setAdapter(adapter);
        }
        // A null value leaves the previous title text in place.
        if (news.getNNativeWidget() != null && news.getNNativeWidget().getIsIndiaMatch() != null) {
            titleView.setText(news.getNNativeWidget().getIsIndiaMatch());
        }

        // A disableDropDown value of "1" hides the share icon. Any other value shows it.
        if (news.getNNativeWidget() != null && news.getNNativeWidget().getDisableDropDown() != null &&
                !TextUtils.isEmpty(news.getNNativeWidget().getDisableDropDown()) &&
                news.getNNativeWidget().getDisableDropDown().equals("1")) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }
    }
}
