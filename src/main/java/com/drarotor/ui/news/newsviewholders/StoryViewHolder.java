/*
 * Binds one story from a news list into a card with a thumbnail, heading, title, relative date,
 * comment count, and bookmark, offline-save, share and comment icons. bindData stores the story
 * and its NewsData in fields that onClick and saveContentAction read later, so a holder must be
 * bound before any of its clicks are handled. Icon taps go through onClick to Bookmark,
 * SavedContent, the host HomeActivityRevamp or the adapter's article pager. A flagged NewsData
 * marks an external story: it hides the download icon and changes the bookmark type, the share
 * type and what a container tap opens.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import analytics.AnalyticsTracker;

import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.ui.articledetailview.SavedArticleDetail;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.HighlightAdapter;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListAdapter;
import com.drarotor.ui.topnews.ExternalStoryDetailFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.news.News;
import com.drarotor.vo.savedcontent.SavedContent;

public class StoryViewHolder extends BaseNewsViewHolder implements View.OnClickListener {

    private final Context context;
    /**
     * Owning adapter; bindData asks it whether headings are visible, and a container tap asks it
     * to open the article pager at this holder's position.
     */
    private final NewsListAdapter listener;
    private final TextView headingView;
    private final TextView titleView;
    private final TextView dateView;
    private final TextView commentCountView;
    private final ImageView thumbnailView;
    private final ImageView bookmarkIcon;
    private final ImageView downloadIcon;
    private final ImageView commentIcon;
    private final ImageView shareIcon;
    private View containerView;
    private HighlightAdapter newsCallback;
    /**
     * Both set by bindData and null before the first bind; onClick dereferences newsItem without a
     * check, while newsData is null-checked.
     */
    private News newsItem;
    private NewsData newsData;

    public StoryViewHolder(View view, Context context, NewsListAdapter listener) {
        super(view);
        this.context = context;
        this.listener = listener;
        headingView = view.findViewById(R.id.news_heading);
        titleView = view.findViewById(R.id.tv_title);
        dateView = view.findViewById(R.id.news_date);
        commentCountView = view.findViewById(R.id.comment_count);
        thumbnailView = view.findViewById(R.id.large_thumbnail);
        bookmarkIcon = view.findViewById(R.id.ic_bookmark);
        downloadIcon = view.findViewById(R.id.ic_download);
        // The title view is forced visible once here; bindData never hides it.
        titleView.setVisibility(View.VISIBLE);
        commentIcon = view.findViewById(R.id.ic_comment);
        shareIcon = view.findViewById(R.id.ic_share);
    }

    /**
     * Compares action case-insensitively against two string resources: one builds and stores a
     * Bookmark, the other saves and downloads the story for offline reading. Any other string does
     * nothing. Only the offline path checks the network.
     */
    private void saveContentAction(String action) {
        if (action.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            // Flagged items are bookmarked as external stories so they can be told apart from
            // regular stories.
            if (newsData != null && newsData.isFlagged) {
                bookmark.setType(context.getString(R.string.external_stories));
            } else {
                bookmark.setType(context.getString(R.string.stories));
            }
            bookmark.setId(newsItem.getNewsId());
            bookmark.setShareLink(newsItem.getNewsShareLink());
            bookmark.setTitle(newsItem.getNewsTitle());
            bookmark.setShortDesc(newsItem.getNewsShortDesc());
            bookmark.setCommentCount(newsItem.getNewsCommentCount());
            bookmark.setSmallImage(newsItem.getNewsSmallImage());
            bookmark.setLargeImage(newsItem.getNewsLargeImage());
            bookmark.setOneToOneImage(newsItem.getNewsOneToOneImage());
            bookmark.setUpdatedDatetime(newsItem.getNewsUpdatedDatetime());
            bookmark.setPcategoryTitle(newsItem.getNewsPCategoryName());
            Bookmark.addBookmark(context, bookmark);
        } else if (action.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                SavedContent savedContent = new SavedContent();
                savedContent.setId(newsItem.getNewsId());
                // The saved type is always stories, whatever the flag; the download icon is hidden
                // for flagged items in bindData.
                savedContent.setType(context.getString(R.string.stories));
                savedContent.setShareLink(newsItem.getNewsShareLink());
                savedContent.setTitle(newsItem.getNewsTitle());
                savedContent.setShortDesc(newsItem.getNewsShortDesc());
                savedContent.setOneToOneImage(newsItem.getNewsOneToOneImage());
                savedContent.setCommentCount(newsItem.getNewsCommentCount());
                savedContent.setSmallImage(newsItem.getNewsSmallImage());
                savedContent.setLargeImage(newsItem.getNewsLargeImage());
                savedContent.setUpdatedDatetime(newsItem.getNewsUpdatedDatetime());
                savedContent.setPcategoryTitle(newsItem.getNewsPCategoryName());
                SavedContent.saveContent(context, savedContent);
                // The download starts only after the content record is saved, and the icon
                // switches to active at once, without waiting for the download.
                SavedArticleDetail.downloadArticle(savedContent);
                if (downloadIcon != null) {
                    downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                }
            } else {
                // The toast is shown only when showNoInternetError returns false.
                if (!NetworkUtils.showNoInternetError()) {
                    DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
                }
            }
        }
    }

    /**
     * Splits titleText at its last '|'. The text before it becomes a span that acts like a tap on
     * the whole row, drawn black. The text after it becomes a link to url in the add-to-story
     * colour. For "Title | Update" (length 14, '|' at 6), the spans cover [0,6) "Title " and
     * [7,14) " Update"; the bar itself gets no span.
     */
    private SpannableString buildClickableTitle(String titleText, final String url) {
        SpannableString UpdatedTitleText = new SpannableString(titleText);
        ClickableSpan addToStoryClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // An empty url makes the tap do nothing, including the analytics event.
                if (!url.isEmpty()) {
                    openInHomeActivity(context, url);
                    AnalyticsTracker.logEvent(itemView.getContext(), "ADDONSTORY_TAP", null);
                }
            }

            // Only removes the default link underline; the colour comes from the
            // ForegroundColorSpans added below.
            @RequiresApi(api = Build.VERSION_CODES.Q)
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan listItemSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Forwards the tap to the row, so tapping the main part of the title behaves like
                // tapping the item.
                itemView.performClick();
            }

            @RequiresApi(api = Build.VERSION_CODES.Q)
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // -1 stands for no separator found; then no spans are added and the plain text is returned
        // as a SpannableString.
        Integer indexValue = -1;
        if (titleText != null) {
            indexValue = titleText.lastIndexOf('|');
        }
        // Set on every call, even without spans; without it the ClickableSpans would not receive
        // taps.
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        if (titleText != null && indexValue != -1) {
            UpdatedTitleText.setSpan(listItemSpan, 0, indexValue, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            UpdatedTitleText.setSpan(addToStoryClick, indexValue + 1, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            UpdatedTitleText.setSpan(new ForegroundColorSpan(itemView.getContext().getColor(R.color.black)), 0, indexValue, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            UpdatedTitleText.setSpan(new ForegroundColorSpan(itemView.getContext().getColor(R.color.add_to_story_color)), indexValue + 1, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return UpdatedTitleText;
    }

    /**
     * Redirection works only when the context is HomeActivityRevamp; for any other context the tap
     * is silently ignored.
     */
    private void openInHomeActivity(Context context, String url) {
        if (context instanceof HomeActivityRevamp) {
            ((HomeActivityRevamp) context).openRedirectionUrl(url);
        }
    }

    @Override
    public void bindData(NewsData data, int position) {
        this.newsItem = data.primaryNews;
        this.newsData = data;
        thumbnailView.setVisibility(View.VISIBLE);
        if (downloadIcon != null) {
            // External (flagged) stories cannot be saved offline, so their download icon is
            // removed from the layout.
            downloadIcon.setVisibility(data.isFlagged ? View.GONE : View.VISIBLE);
        }
        // When autoplay is allowed, Glide loads the 1:1 image and falls back to the large image
        // when that is null. Otherwise only the placeholder is shown, with no network load.
        if (AppHelper.isAutoplayAllowed(context)) {
            if (data.primaryNews.getNewsOneToOneImage() != null) {
                Glide.with(context).load(data.primaryNews.getNewsOneToOneImage())
                        .placeholder(R.drawable.ic_india_today_ph_medium)
                        .into(thumbnailView);
            } else {
                Glide.with(context).load(data.primaryNews.getNewsLargeImage())
                        .placeholder(R.drawable.ic_india_today_ph_medium)
                        .into(thumbnailView);
            }
        } else {
            thumbnailView.setImageResource(R.drawable.ic_india_today_ph_medium);
        }
        // The heading appears only when the adapter reports visible and the category name is
        // non-empty. A non-empty slug then takes priority over the category name as the heading
        // text.
        if (listener.isVisible() && !TextUtils.isEmpty(data.primaryNews.getNewsPCategoryName())) {
            headingView.setVisibility(View.VISIBLE);
            if(data.primaryNews.getNSlug()!=null && !data.primaryNews.getNSlug().isEmpty()){
                headingView.setText(data.primaryNews.getNSlug());
            }else
                headingView.setText(data.primaryNews.getNewsPCategoryName());
        } else {
            headingView.setVisibility(View.GONE);
        }
        // With a null title the title view is not written at all in this bind.
        if (data.primaryNews.getNewsTitle() != null) {
            String updatedTitle = data.primaryNews.getNewsTitle();
            SpannableString linkMain = null;
            // The update title is appended only when both it and the redirection URL are
            // non-empty. The " | " joiner is the last '|' in the string, as long as the update
            // title itself contains none, so buildClickableTitle splits exactly at the join even
            // if the main title has a '|' of its own.
            if (data.primaryNews.getUpdateTitle() != null && !data.primaryNews.getUpdateTitle().isEmpty() &&
                    data.getPrimaryNews().getRedirectionUrl() != null && !data.getPrimaryNews().getRedirectionUrl().isEmpty()
            ) {
                updatedTitle += " | " + data.primaryNews.getUpdateTitle();
                linkMain = buildClickableTitle(updatedTitle, data.primaryNews.getRedirectionUrl());
            }

            if (linkMain != null) {
                titleView.setText(linkMain, TextView.BufferType.SPANNABLE);
            } else {
                titleView.setText(updatedTitle);
            }
        }
        try {
            // A count above 99 shows a fixed string resource instead, e.g. 150 shows that resource
            // and 42 shows "42". A null or non-numeric count throws, is caught and logged, and
            // leaves the count view unchanged.
            int count = Integer.parseInt(data.primaryNews.getNewsCommentCount());
            if (count > 99) {
                commentCountView.setText(R.string.ninty_nine);
            } else {
                commentCountView.setText(String.valueOf(count));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The date is shown relative to now, not as an absolute timestamp.
        dateView.setText(DateUtils3.getTimeAgo(data.primaryNews.getNewsUpdatedDatetime()));
        // The icon state is read from stored bookmarks on each bind, so it stays correct after
        // recycling or after changes made elsewhere.
        if (Bookmark.isBookmarked(context, data.primaryNews.getNewsId())) {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }
        bookmarkIcon.setOnClickListener(this);
        if (SavedContent.existsWithId(context, data.primaryNews.getNewsId())) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        downloadIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. The four icons are registered in bindData; any other
        // id falls through without action.
        switch (v.getId()) {
            case R.id.containerText: {
                // Flagged items open an external detail fragment, with the share link as its URL
                // and the category name as its title. This cast assumes the host is
                // HomeActivityRevamp.
                if (newsData != null && newsData.isFlagged) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ext_url", newsItem.getNewsShareLink());
                    bundle.putString("ext_title", newsItem.getNewsPCategoryName());
                    Fragment externalStoryDetailFragment = new ExternalStoryDetailFragment();
                    externalStoryDetailFragment.setArguments(bundle);

                    ((HomeActivityRevamp) context).loadFragment(externalStoryDetailFragment, "external_story_detail_fragment");
                } else if (NetworkUtils.isNetworkAvailable(context) || newsItem.getNewsOfflineData() == null) {
                    // Reached when online, or when offline with no offline data. Offline with
                    // offline data present, a tap does nothing here.
                    listener.openArticlePager(getAdapterPosition(), false);
                }
                break;
            }
            // Opens the comment section in the host activity, always tagged as a story, even for
            // flagged items.
            case R.id.ic_comment:
                ((HomeActivityRevamp) context).openCommentSection(newsItem.getNewsId(), newsItem.getNewsShareLink(), newsItem.getNewsTitle(), "story");
                break;
            case R.id.ic_bookmark:
                // Toggles the bookmark. Removing it resets the icon and shows a toast; adding it
                // goes through saveContentAction and marks the icon active without a toast.
                if (Bookmark.isBookmarked(context, newsItem.getNewsId())) {
                    Bookmark.removeBookmark(context, newsItem.getNewsId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    saveContentAction(context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;
            case R.id.ic_download:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Saving is skipped when the story is already saved under the stories type.
                    // saveContentAction checks the network again before saving.
                    if (!SavedContent.hasSavedContent(context, newsItem.getNewsId(), context.getString(R.string.stories))) {
                        saveContentAction(context.getString(R.string.saved_content));
                    }
                } else {
                    if (!NetworkUtils.showNoInternetError()) {
                        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
            case R.id.ic_share:
                // Flagged items are shared with the external type and all others with the story
                // type, using the shareNews method inherited from the base holder.
                if (newsData != null && newsData.isFlagged) {
                    shareNews(context, newsItem, "external");
                } else
                    shareNews(context, newsItem, "story");
                break;
        }
    }
}
