/*
 * Binds a plain story row with a thumbnail, title, comment count, relative time, and bookmark and
 * offline icons; the photo-count badge, play button and description stay hidden. bindData keeps
 * the News in newsItem, and onClick uses it to share as "story", toggle a bookmark, open comments
 * in the host activity, or save the story for offline reading. An offline save writes a
 * SavedContent record of type stories, starts SavedArticleDetail.downloadArticle for it and marks
 * the icon active. Bookmarks go through the same saveToCollection method.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.ui.articledetailview.SavedArticleDetail;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.news.News;
import com.drarotor.vo.savedcontent.SavedContent;

public class StoryViewHolder2 extends BaseNewsViewHolder implements View.OnClickListener {

    private final Context context;
    private final ImageView playButton;
    private final ImageView thumbnailView;

    private final ImageView imageCountIcon;

    private final ImageView commentIcon;

    private final ImageView shareIcon;

    private final ImageView downloadIcon;

    private final ImageView bookmarkIcon;

    private final TextView dateView;

    private TextView captionView;

    private final TextView descriptionView;

    private final TextView titleView;

    private final TextView imageCountView;

    private final RelativeLayout imageCountBackground;


    private final TextView commentCountView;


    /**
     * Assigned at the top of bindData, before the click listeners are attached, so onClick always
     * has an item.
     */
    private News newsItem;

    public StoryViewHolder2(View view, Context context) {
        super(view);
        this.context = context;
        playButton = view.findViewById(R.id.small_play_btn);
        thumbnailView = view.findViewById(R.id.large_thumbnail);
        imageCountIcon = view.findViewById(R.id.ic_img_count);
        commentIcon = view.findViewById(R.id.ic_comment);
        shareIcon = view.findViewById(R.id.ic_share);
        downloadIcon = view.findViewById(R.id.ic_download);
        bookmarkIcon = view.findViewById(R.id.ic_bookmark);
        dateView = view.findViewById(R.id.news_date);
        descriptionView = view.findViewById(R.id.news_description);
        titleView = view.findViewById(R.id.med_news_title);
        imageCountView = view.findViewById(R.id.img_count);
        imageCountBackground = view.findViewById(R.id.img_count_bg);
        commentCountView = view.findViewById(R.id.comment_count);
        // These views are hidden once here, and bindData hides the badge and play button again on
        // every bind. The description is never shown anywhere in this class.
        imageCountBackground.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
    }


    @Override
    public void bindData(NewsData newsData, int position) {
        this.newsItem = newsData.primaryNews;

        imageCountBackground.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);

        // Loads the network image only when a URL exists and AppHelper.isAutoplayAllowed returns
        // true; otherwise the placeholder is set directly.
        if (newsData.primaryNews.getNewsLargeImage() != null && AppHelper.isAutoplayAllowed(context)) {
            Glide.with(context)
                    .load(newsData.primaryNews.getNewsLargeImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
                    .into(thumbnailView);
        } else {
            thumbnailView.setImageResource(R.drawable.ic_india_today_ph_medium);
        }

        titleView.setText(newsData.primaryNews.getNewsTitle());
        // The count is shown as given, with no cap at 99 as in the photo row. A null count
        // displays as the text "null".
        commentCountView.setText(String.valueOf(newsData.primaryNews.getNewsCommentCount()));
        dateView.setText(DateUtils3.getTimeAgo(newsData.primaryNews.getNewsUpdatedDatetime()));
        // The icon reflects the stored bookmark state at bind time, and the click handler checks
        // the store again.
        if(Bookmark.isBookmarked(context,newsData.primaryNews.getNewsId())){
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        }else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }
        bookmarkIcon.setOnClickListener(this);

        if (SavedContent.existsWithId(context, newsData.primaryNews.getNewsId())) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);

        }

        downloadIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ic_share:
                shareNews(context, newsItem,"story");
                break;
            case R.id.ic_bookmark:
                // Toggles the bookmark. Removal resets the icon and shows a toast, while adding it
                // saves a record of type stories without a toast.
                if(Bookmark.isBookmarked(context,newsItem.getNewsId())){
                    Bookmark.removeBookmark(context, newsItem.getNewsId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                }else {
                    saveToCollection(context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;
            case R.id.ic_comment:
                ((HomeActivityRevamp) context).openComments(newsItem.getNewsId(), newsItem.getNewsShareLink(), newsItem.getNewsTitle(), "story");
                break;

            case R.id.ic_download:
                // Nothing happens when the story is already saved under the stories type. Without
                // a connection the toast shows only if NetworkUtils.showNoInternetError() returns false.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // saveToCollection checks the connection again itself before writing the
                    // saved-content record.
                    if (!SavedContent.hasSavedContent(context,newsItem.getNewsId(),context.getString(R.string.stories))) {
                        saveToCollection(context.getString(R.string.saved_content));
                    }
                }else if (!NetworkUtils.showNoInternetError()) {
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Picks the record kind by comparing type case-insensitively; any other value does nothing.
     * Bookmarks are written without a network check, while saved content requires a connection
     * because the article download starts right after the record is stored.
     */
    private void saveToCollection(String type) {
        if (type.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(newsItem.getNewsId());
            bookmark.setType(context.getString(R.string.stories));
            bookmark.setShareLink(newsItem.getNewsShareLink());
            bookmark.setTitle(newsItem.getNewsTitle());
            bookmark.setShortDesc(newsItem.getNewsShortDesc());
            bookmark.setCommentCount(newsItem.getNewsCommentCount());
            bookmark.setSmallImage(newsItem.getNewsSmallImage());
            bookmark.setLargeImage(newsItem.getNewsLargeImage());
            bookmark.setUpdatedDatetime(newsItem.getNewsUpdatedDatetime());
            bookmark.setPcategoryTitle(newsItem.getNewsPCategoryName());
            Bookmark.addBookmark(context, bookmark);
        } else if (type.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                SavedContent savedContent = new SavedContent();
                savedContent.setId(newsItem.getNewsId());
                savedContent.setType(context.getString(R.string.stories));
                savedContent.setShareLink(newsItem.getNewsShareLink());
                savedContent.setTitle(newsItem.getNewsTitle());
                savedContent.setShortDesc(newsItem.getNewsShortDesc());
                savedContent.setCommentCount(newsItem.getNewsCommentCount());
                savedContent.setSmallImage(newsItem.getNewsSmallImage());
                savedContent.setLargeImage(newsItem.getNewsLargeImage());
                savedContent.setUpdatedDatetime(newsItem.getNewsUpdatedDatetime());
                savedContent.setPcategoryTitle(newsItem.getNewsPCategoryName());
                SavedContent.saveContent(context, savedContent);
                // Starts the article download for the record just saved. The icon turns active
                // right away rather than when the download finishes.
                SavedArticleDetail.downloadArticle(savedContent);
                if(downloadIcon!=null)
                downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
            }else if (!NetworkUtils.showNoInternetError()) {
                // The offline message here goes through DialogUtils.showIntToastSafe instead of a
                // direct Toast, and like the other paths it shows only when
                // NetworkUtils.showNoInternetError() returns false.
                DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
            }
        }
    }


}
