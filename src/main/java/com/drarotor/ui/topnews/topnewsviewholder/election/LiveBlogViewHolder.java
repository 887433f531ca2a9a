/*
 * Shows one live-blog entry's update time and title. Tapping the row opens the live-blog detail
 * screen for the blog URL the holder was built with, and that URL is the same for every entry the
 * holder shows. Each tap that passes the checks also logs an analytics event.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.blogs.BlogContent;

public class LiveBlogViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final String blogUrl;
    private final TextView timeTextView;
    private final TextView descriptionTextView;
    private final View containerView;

    LiveBlogViewHolder(View itemView, Context context, String blogUrl) {
        super(itemView);

        this.context = context;
        this.containerView = itemView;
        this.blogUrl = blogUrl;
        this.timeTextView = itemView.findViewById(R.id.tvBlogTime);
        this.descriptionTextView = itemView.findViewById(R.id.tvBlogDes);

    }

    /**
     * Acts only when the entry has a title and both context and URL are present, and the context
     * must be a HomeActivityRevamp. When offline, a toast appears only if showNoInternetError
     * returns false. The event is logged in either case.
     */
    private void openLiveBlog(BlogContent blogData, View view) {
        if (blogData.getTitle() != null && context != null && blogUrl != null) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                ((HomeActivityRevamp) context).openLiveBlogDetail(blogUrl, null);
            } else if (!NetworkUtils.showNoInternetError()) {
                Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
            AnalyticsTracker.logEvent(context, "live_blog_Home_tap", null);
        }
    }

    public void bind(BlogContent blogData) {
        // A null entry leaves the text and click listener from the previous binding in place.
        if (blogData != null) {
            if (!TextUtils.isEmpty(blogData.getUpdatedDatetime())) {
                // The Hindi edition shows the raw time string and other editions a 12-hour
                // formatted time, with the IST string appended in both cases.
                String time = AppHelper.isHindiEdition() ? blogData.getUpdatedDatetime() + DraroTorApplication.getInstance().getString(R.string.ist) : DateUtils3.formatTime12Hour(blogData.getUpdatedDatetime()) + DraroTorApplication.getInstance().getString(R.string.ist);
                timeTextView.setText(time);
            } else {
                timeTextView.setText("");
            }
            // Text views are cleared when the value is empty.
            if (!TextUtils.isEmpty(blogData.getTitle())) {
                descriptionTextView.setText(blogData.getTitle());
            } else {
                descriptionTextView.setText("");
            }
            // Setting the listener on each bind replaces the one left from the entry this recycled
            // view showed before.
            containerView.setOnClickListener(view -> {
                openLiveBlog(blogData, view);
            });
        }
    }

}
