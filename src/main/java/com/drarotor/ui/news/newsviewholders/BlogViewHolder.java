/*
 * Renders a blog entry row in the news list and handles its share, bookmark, offline-save and
 * comment icons. bindData fills the type, subtitle, relative time and thumbnail from the item's
 * primary News and keeps that News in a field, which every click handler then reads. The bookmark
 * icon reflects Bookmark storage at bind time and flips on each toggle. saveContent writes either
 * a Bookmark or a SavedContent record, depending on the label string it receives. Exceptions
 * during binding are caught and printed, so one bad item does not stop the list from binding.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.ui.articledetailview.SavedArticleDetail;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListAdapter;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.news.News;
import com.drarotor.vo.savedcontent.SavedContent;

public class BlogViewHolder extends BaseNewsViewHolder implements View.OnClickListener {
    
    private final Context context;
    private final NewsListener listener;
    private final TextView blogType, blogTitle, newsDate;
    private final ImageView thumbnail;
    private final ImageView shareIcon;
    private final ImageView bookmarkIcon;
    private final ImageView downloadIcon;
    private final ImageView commentIcon;
    
    /**
     * Set in bindData and read by every click handler, so a click acts on the News last bound with
     * blog data.
     */
    private News news;
    /**
     * Handed to shareNewsWithSource when the share icon is tapped.
     */
    private final String section;
    
    public BlogViewHolder(View itemView, Context context, NewsListAdapter adapter, NewsListener listener, String section) {
        super(itemView);
        blogType = itemView.findViewById(R.id.blog_type);
        blogTitle = itemView.findViewById(R.id.blog_title);
        newsDate = itemView.findViewById(R.id.news_date);
        thumbnail = itemView.findViewById(R.id.blog_thumbnail);

        shareIcon = itemView.findViewById(R.id.ic_share);
        // One listener serves all four icons; onClick tells them apart by view id.
        shareIcon.setOnClickListener(this);

        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        bookmarkIcon.setOnClickListener(this);

        downloadIcon = itemView.findViewById(R.id.ic_download);
        downloadIcon.setOnClickListener(this);

        commentIcon = itemView.findViewById(R.id.ic_comment);
        commentIcon.setOnClickListener(this);

        this.context = context;
        this.listener = listener;
        this.section = section;

        // Hidden at construction, so while it stays GONE taps cannot reach the ic_download branch
        // of onClick.
        downloadIcon.setVisibility(View.GONE);
    }
    
    @Override
    public void bindData(NewsData newsItem, int position) {
        try {
            // Only items that carry blog data update the News field and the text and image views.
            if(newsItem.primaryNews.getNewsBlog() != null) {
                news = newsItem.primaryNews;
                blogType.setText(news.getNewsBlog().getBlog_type());
                blogTitle.setText(news.getNewsBlog().getSub_title());
                newsDate.setText(DateUtils3.getTimeAgo(newsItem.primaryNews.getNewsUpdatedDatetime()));
                // When autoplay is not allowed, no network image is requested and the placeholder
                // drawable is shown instead.
                if (AppHelper.isAutoplayAllowed(context)) {
                    RequestOptions requestOptions = new RequestOptions();
                    // The image is center-cropped first and then given 8-pixel rounded corners, so
                    // the rounding applies to the cropped bitmap.
                    requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(8));
                    // Prefers the square one-to-one image and falls back to the large image when
                    // it is null.
                    if (newsItem.primaryNews.getNewsOneToOneImage() != null) {
                        Glide.with(context).load(newsItem.primaryNews.getNewsOneToOneImage())
                                .apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_medium))
                                .into(thumbnail);
                    } else {
                        Glide.with(context).load(newsItem.primaryNews.getNewsLargeImage())
                                .apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_medium))
                                .into(thumbnail);
                    }
                } else {
                    thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
                }
            }
            // Set on every bind because recycled holders may still show the bookmark state of a
            // previous row.
            if (Bookmark.isBookmarked(context, news.getNewsId())) {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
            } else {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_share:
                shareNewsWithSource(context, news, "blog", section);
                break;
            case R.id.ic_bookmark:
                // The toggle checks stored state rather than the icon, so the action matches what
                // is saved even if the icon is out of date.
                if (Bookmark.isBookmarked(context, news.getNewsId())) {
                    Bookmark.removeBookmark(context, news.getNewsId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    // The bookmark label makes saveContent build and store a Bookmark record.
                    saveContent(context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;
            case R.id.ic_download:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Saves only if no saved record exists for this id under the stories label.
                    if (!SavedContent.hasSavedContent(context, news.getNewsId(), context.getString(R.string.stories))) {
                        saveContent(context.getString(R.string.saved_content));
                    }
                } else {
                    // The toast appears only when NetworkUtils.showNoInternetError() returns
                    // false.
                    if (!NetworkUtils.showNoInternetError()) {
                        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ic_comment:
                ((HomeActivityRevamp)context).openComments(news.getNewsId(), news.getNewsShareLink(), news.getNewsTitle(), "story");
                break;
        }
    }

    /**
     * The parameter is a label string, not a Fragment. It is compared case-insensitively with the
     * bookmark and saved-content strings, and any other value does nothing.
     */
    private void saveContent(String fragment) {
        if (fragment.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(news.getNewsId());
            // Both record kinds are stored with the blogs type string.
            bookmark.setType(context.getString(R.string.blogs));
            bookmark.setShareLink(news.getNewsShareLink());
            bookmark.setTitle(news.getNewsTitle());
            bookmark.setShortDesc(news.getNewsShortDesc());
            bookmark.setCommentCount(news.getNewsCommentCount());
            bookmark.setSmallImage(news.getNewsSmallImage());
            bookmark.setLargeImage(news.getNewsLargeImage());
            bookmark.setOneToOneImage(news.getNewsOneToOneImage());
            bookmark.setUpdatedDatetime(news.getNewsUpdatedDatetime());
            bookmark.setPcategoryTitle(news.getNewsPCategoryName());
            Bookmark.addBookmark(context, bookmark);
        } else if (fragment.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            SavedContent savedContent = new SavedContent();
            savedContent.setId(news.getNewsId());
            savedContent.setType(context.getString(R.string.blogs));
            savedContent.setShareLink(news.getNewsShareLink());
            savedContent.setTitle(news.getNewsTitle());
            savedContent.setShortDesc(news.getNewsShortDesc());
            savedContent.setCommentCount(news.getNewsCommentCount());
            savedContent.setSmallImage(news.getNewsSmallImage());
            savedContent.setLargeImage(news.getNewsLargeImage());
            savedContent.setOneToOneImage(news.getNewsOneToOneImage());
            savedContent.setUpdatedDatetime(news.getNewsUpdatedDatetime());
            savedContent.setPcategoryTitle(news.getNewsPCategoryName());
            SavedContent.saveContent(context, savedContent);
            // The record is stored first and then passed to SavedArticleDetail.downloadArticle.
            SavedArticleDetail.downloadArticle(savedContent);
            
            // Switches the download icon to its active image once the content is saved.
            if (downloadIcon != null) {
                downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
            }
        }
    }
}
