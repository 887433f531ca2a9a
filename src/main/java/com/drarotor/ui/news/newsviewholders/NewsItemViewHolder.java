/*
 * Binds one news story into a list row: thumbnail, heading, title with an optional tappable
 * update, comment count, relative date, and bookmark, offline, share and comment icons. bindData
 * records the item in news and newsData, which onClick and saveNewsContent later read, so taps
 * rely on a prior bind. Icon taps go through onClick, which stores Bookmark or SavedContent
 * records, shares, opens comments or asks the adapter to open the article pager. A muted, looping
 * ExoPlayer can cover the thumbnail: startVideoPlayback builds it, the shared listener swaps
 * visibility once it is ready, and releasePlayer tears it down and notifies the NewsListener.
 */
package com.drarotor.ui.news.newsviewholders;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.ui.articledetailview.SavedArticleDetail;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListAdapter;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.ui.topnews.ExternalStoryDetailFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.news.News;
import com.drarotor.vo.savedcontent.SavedContent;

/**
 * The holder is the OnClickListener for its own icons; onClick tells them apart by view id.
 */
public class NewsItemViewHolder extends BaseNewsViewHolder implements View.OnClickListener {
    private final TextView newsHeading;
    private final TextView titleText;
    private final TextView dateText;
    private final TextView commentCountText;
    private final ImageView thumbnailImage;
    private final ImageView bookmarkIcon;
    private final ImageView downloadIcon;
    private final ImageView shareIcon;
    private final ImageView commentIcon;
    private final Activity activity;
    /**
     * news is always data.primaryNews of the last bind; both stay null until bindData first runs.
     */
    private News news;
    private NewsData newsData;
    /**
     * Holds the adapter, not the NewsListener; it supplies isVisible() for the heading and
     * openArticlePager() for taps.
     */
    private final NewsListAdapter newsListener;
    /**
     * The NewsListener that releasePlayer notifies after each teardown.
     */
    private NewsListener actionListener;
    /**
     * Non-null only between startVideoPlayback and releasePlayer.
     */
    private ExoPlayer player;
    private Player.Listener playerListener;

    public NewsItemViewHolder(View view, Activity activity, NewsListAdapter newsListAdapter, NewsListener newsListener) {
        super(view);
        this.activity = activity;
        this.newsListener = newsListAdapter;
        newsHeading = view.findViewById(R.id.news_heading);
        titleText = view.findViewById(R.id.tv_title);
        dateText = view.findViewById(R.id.news_date);
        commentCountText = view.findViewById(R.id.comment_count);
        thumbnailImage = view.findViewById(R.id.large_thumbnail_image);
        bookmarkIcon = view.findViewById(R.id.ic_bookmark);
        downloadIcon = view.findViewById(R.id.ic_download);
        titleText.setVisibility(View.VISIBLE);
        shareIcon = view.findViewById(R.id.ic_share);
        commentIcon = view.findViewById(R.id.ic_comment);
        this.actionListener = newsListener;

        // Created once per holder and reused for every player, so releasePlayer can remove the
        // same instance that startVideoPlayback added.
        playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Player.Listener.super.onPlaybackStateChanged(playbackState);
            if (playbackState == Player.STATE_READY) {
                // Views are looked up on each state change; the null checks let layouts without a
                // player_view pass through.
                if (itemView.findViewById(R.id.player_view) != null && itemView.findViewById(R.id.large_thumbnail_image) != null) {
                    itemView.findViewById(R.id.player_view).setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the thumbnail's layout space, including any
                    // height set from its bitmap.
                    itemView.findViewById(R.id.large_thumbnail_image).setVisibility(View.INVISIBLE);
                }
            }
        }
        };
    }

    /**
     * actionType is matched case-insensitively against the two string resources; any other value
     * does nothing. Reads news, so it must run after bindData.
     */
    private void saveNewsContent(String actionType) {
        if (actionType.equalsIgnoreCase(activity.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            // Flagged items are bookmarked as external_stories; saved content below is always
            // typed as stories.
            if (newsData != null && newsData.isFlagged) {
                bookmark.setType(activity.getString(R.string.external_stories));
            } else {
                bookmark.setType(activity.getString(R.string.stories));
            }
            bookmark.setId(news.getNewsId());
            bookmark.setShareLink(news.getNewsShareLink());
            bookmark.setTitle(news.getNewsTitle());
            bookmark.setShortDesc(news.getNewsShortDesc());
            bookmark.setCommentCount(news.getNewsCommentCount());
            bookmark.setSmallImage(news.getNewsSmallImage());
            bookmark.setLargeImage(news.getNewsLargeImage());
            bookmark.setOneToOneImage(news.getNewsOneToOneImage());
            bookmark.setUpdatedDatetime(news.getNewsUpdatedDatetime());
            bookmark.setPcategoryTitle(news.getNewsPCategoryName());
            Bookmark.addBookmark(activity, bookmark);
        } else if (actionType.equalsIgnoreCase(activity.getString(R.string.saved_content))) {
            SavedContent savedContent = new SavedContent();
            savedContent.setId(news.getNewsId());
            savedContent.setType(activity.getString(R.string.stories));
            savedContent.setShareLink(news.getNewsShareLink());
            savedContent.setTitle(news.getNewsTitle());
            savedContent.setShortDesc(news.getNewsShortDesc());
            savedContent.setCommentCount(news.getNewsCommentCount());
            savedContent.setSmallImage(news.getNewsSmallImage());
            savedContent.setLargeImage(news.getNewsLargeImage());
            savedContent.setOneToOneImage(news.getNewsOneToOneImage());
            savedContent.setUpdatedDatetime(news.getNewsUpdatedDatetime());
            savedContent.setPcategoryTitle(news.getNewsPCategoryName());
            SavedContent.saveContent(activity, savedContent);
            // The article detail is then downloaded for offline reading.
            SavedArticleDetail.downloadArticle(savedContent);
            // The icon is switched at once instead of waiting for the next bind.
            if (downloadIcon != null) {
                downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
            }
        }
    }

    /**
     * Returns the title with two ClickableSpans split at the last '|'. For "X | Y" the pipe is at
     * index 2, so 0..2 ("X ") forwards to the row click in black and 3..5 (" Y") opens the URL in
     * add_to_story_color. Without a '|' the string carries no spans.
     */
    private SpannableString buildClickableTitle(String mainTitle, String updateTitleUrl) {

        SpannableString spanString = new SpannableString(mainTitle);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // An empty URL makes the tap do nothing, with no navigation and no analytics
                // event.
                if (!updateTitleUrl.isEmpty()) {
                    openStoryLink(NewsItemViewHolder.this, getActivity(NewsItemViewHolder.this), updateTitleUrl);
                    AnalyticsTracker.logEvent(itemView.getContext(), "ADDONSTORY_TAP", null);
                }
            }

            // Underline is removed so the link reads as plain coloured text.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.Q)
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan defaultClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Forwards the tap to the row so the main title behaves like the rest of the item
                // instead of being consumed by LinkMovementMethod.
                itemView.performClick();
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.Q)
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Text before the last '|' opens the item, text after it opens the update link
        Integer pipeIndex = mainTitle != null ? mainTitle.lastIndexOf('|') : -1;
        // ClickableSpans receive taps only when the TextView has a LinkMovementMethod.
        titleText.setMovementMethod(LinkMovementMethod.getInstance());
        if (mainTitle != null && pipeIndex != -1) {
            spanString.setSpan(defaultClickableSpan, 0, pipeIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(clickableSpan, pipeIndex + 1, mainTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(
                    new ForegroundColorSpan(itemView.getContext().getColor(R.color.black)),
                    0,
                    pipeIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spanString.setSpan(
                    new ForegroundColorSpan(itemView.getContext().getColor(R.color.add_to_story_color)),
                    pipeIndex + 1,
                    mainTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        return spanString;
    }

    /**
     * Navigation happens only when the host is HomeActivityRevamp; in any other Activity the link
     * tap is ignored.
     */
    private void openInHome(Activity activity, String url) {
        if (activity instanceof HomeActivityRevamp) {
            ((HomeActivityRevamp) activity).openRedirectionUrl(url);
        }
    }

    /**
     * Runs on every reuse of the holder. Heading, thumbnail, comment count, date and icons are set
     * on both branches, but the title is left unchanged when the new item's title is null.
     */
    @Override
    public void bindData(NewsData data, int position) {
        news = data.primaryNews;
        newsData = data;
        // Restores the thumbnail after a previous item's video made it INVISIBLE.
        thumbnailImage.setVisibility(View.VISIBLE);
        // Hidden for flagged items and shown again for the others.
        if (downloadIcon != null) {
            downloadIcon.setVisibility(newsData.isFlagged ? View.GONE : View.VISIBLE);
        }
        // A URL containing ".gif" anywhere is loaded straight into the ImageView so Glide can
        // animate it; null or other URLs take the bitmap path.
        if (data.primaryNews.getNewsLargeImage() == null || !data.primaryNews.getNewsLargeImage().contains(".gif")) {
            // With autoplay disallowed or no URL, only the placeholder is shown and no bitmap is
            // fetched.
            if (AppHelper.isAutoplayAllowed(activity) && data.primaryNews.getNewsLargeImage() != null) {
                Glide.with(activity)
                        .asBitmap()
                        .load(data.primaryNews.getNewsLargeImage())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The identity check on newsData drops a bitmap that arrives after
                                // the holder has been rebound to another item.
                                if (resource != null && getActivity(NewsItemViewHolder.this) != null && NewsItemViewHolder.this.newsData == data) {
                                    int scaledHeight = AppHelper.getBitmapHeightForScreen(resource, getActivity(NewsItemViewHolder.this));
                                    // A scaled height of 0 keeps the existing layout height and
                                    // only sets the bitmap.
                                    if (scaledHeight != 0) {
                                        getThumbnailImage(NewsItemViewHolder.this).getLayoutParams().height = scaledHeight;
                                    }
                                    getThumbnailImage(NewsItemViewHolder.this).setImageBitmap(resource);
                                }
                            }
                        });
            } else {
                thumbnailImage.setImageResource(R.drawable.ic_india_today_ph_medium);
            }
        } else {
            Glide.with(activity)
                    .load(data.primaryNews.getNewsLargeImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
                    .into(thumbnailImage);
        }

        // The heading shows only when the adapter reports visible and a category name exists; a
        // non-empty slug is preferred over the category.
        if (newsListener.isVisible() &&
                !TextUtils.isEmpty(data.primaryNews.getNewsPCategoryName())) {
            newsHeading.setVisibility(View.VISIBLE);
            if (data.primaryNews.getNSlug() != null && !data.primaryNews.getNSlug().isEmpty()) {
                newsHeading.setText(data.primaryNews.getNSlug());
            } else {
                newsHeading.setText(data.primaryNews.getNewsPCategoryName());
            }
        } else {
            newsHeading.setVisibility(View.GONE);
        }
        if (data.primaryNews.getNewsTitle() != null) {
            String selectedTitle = data.primaryNews.getNewsTitle();
            SpannableString spanString = null;
            // The update is appended only when both its title and redirection URL are non-empty,
            // e.g. "Rates cut" plus "Live" gives "Rates cut | Live". lastIndexOf then finds the
            // appended separator unless the update title itself contains '|'.
            if (data.primaryNews.getUpdateTitle() != null && !data.primaryNews.getUpdateTitle().isEmpty()
                    && data.primaryNews.getRedirectionUrl() != null && !data.primaryNews.getRedirectionUrl().isEmpty()) {
                selectedTitle = selectedTitle + " | " + data.primaryNews.getUpdateTitle();
                spanString = buildClickableTitle(selectedTitle, data.primaryNews.getRedirectionUrl());
            }
            if (spanString != null) {
                titleText.setText(spanString, TextView.BufferType.SPANNABLE);
            } else {
                titleText.setText(selectedTitle);
            }

            // TextView.setTextSize(float) uses sp units, so this is 22sp.
            titleText.setTextSize(22);
        }
        int commentCount;
        // A null or non-numeric count ends up in the catch, which clears the text view. Counts
        // above 99 show the ninty_nine string.
        try {
            commentCount = Integer.parseInt(data.primaryNews.getNewsCommentCount());
            // "150" shows the ninty_nine string, "42" shows "42", and a negative number like "-3"
            // is shown as is.
            if (commentCount > 99) {
                commentCountText.setText(activity.getString(R.string.ninty_nine));
            } else {
                commentCountText.setText(String.valueOf(commentCount));
            }

        } catch (Exception e) {
            e.printStackTrace();
            commentCountText.setText("");
        }
        // DateUtils3 turns the update timestamp into relative text.
        dateText.setText(DateUtils3.getTimeAgo(data.primaryNews.getNewsUpdatedDatetime()));
        // Bookmark and saved state are read from storage on every bind, so icons match what
        // onClick last wrote.
        if (Bookmark.isBookmarked(activity, data.primaryNews.getNewsId())) {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }
        // All four icons share this holder as listener; onClick dispatches on their ids.
        bookmarkIcon.setOnClickListener(this);
        if (SavedContent.existsWithId(activity, data.primaryNews.getNewsId())) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        downloadIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
    }

    /**
     * True only when the story's getThumbnailUrl value, which startVideoPlayback plays as video,
     * is non-empty; false before any bind.
     */
    public boolean hasThumbnail() {
        String videoUrl = newsData != null && newsData.primaryNews != null
                ? newsData.primaryNews.getThumbnailUrl()
                : null;
        return videoUrl != null && !videoUrl.isEmpty();
    }

    /**
     * Each call builds a new ExoPlayer and overwrites player, attaching it to this row's
     * player_view.
     */
    public void startVideoPlayback() {
        String videoUrl = newsData != null && newsData.primaryNews != null
                ? newsData.primaryNews.getThumbnailUrl()
                : null;

        // Returns before any player is created when there is no URL, leaving the thumbnail in
        // place.
        if (!hasThumbnail()) return;

        StyledPlayerView playerView = itemView.findViewById(R.id.player_view);

        player = new ExoPlayer.Builder(itemView.getContext()).build();
        playerView.setPlayer(player);

        // The thumbnail stays visible while buffering; playerListener swaps to video only on
        // STATE_READY.
        player.addListener(playerListener);

        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(videoUrl)
                .build();
        player.setMediaItem(mediaItem);
        // Muted and set to repeat the single item; prepare starts loading and play starts as soon
        // as it can.
        player.setVolume(0f);
        player.setRepeatMode(ExoPlayer.REPEAT_MODE_ONE);
        player.prepare();
        player.play();
    }

    /**
     * With no player, teardown is skipped but the views are still reset and
     * actionListener.onPlayerReleased() still runs on every call.
     */
    public void releasePlayer() {
        if (player != null) {
            player.pause();
            player.release();
            player.removeListener(playerListener);
            // null marks that no player is active for this row.
            player = null;
        }

        itemView.findViewById(R.id.player_view).setVisibility(View.INVISIBLE);
        itemView.findViewById(R.id.large_thumbnail_image).setVisibility(View.VISIBLE);
        actionListener.onPlayerReleased();
    }

    /**
     * Uses news and newsData from the last bind; ids with no case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_bookmark:
                // Toggles the bookmark; removal shows a toast, adding does not.
                if (Bookmark.isBookmarked(activity, news.getNewsId())) {
                    Bookmark.removeBookmark(activity, news.getNewsId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(activity, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    saveNewsContent(activity.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;
            case R.id.ic_download:
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // A story that is already saved is not saved again. Without network, the toast
                    // appears only if isNetworkAvailable() also reports offline.
                    if (!SavedContent.hasSavedContent(activity, news.getNewsId(), activity.getString(R.string.stories))) {
                        saveNewsContent(activity.getString(R.string.saved_content));
                    }
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ic_share:
                // Flagged items are shared as "external", all others as "story".
                if (newsData != null && newsData.isFlagged) {
                    shareNews(activity, news, "external");
                } else {
                    shareNews(activity, news, "story");
                }
                break;
            // Requires a HomeActivityRevamp host; any other Activity makes this cast throw
            // ClassCastException.
            case R.id.ic_comment:
                ((HomeActivityRevamp) activity).openComments(news.getNewsId(),
                        news.getNewsShareLink(), news.getNewsTitle(), "story");
                break;
            // Flagged stories open ExternalStoryDetailFragment with the share link as URL and the
            // category name as title. Other stories open the pager at this row's adapter position
            // when online or when no offline data exists; offline with offline data, the tap does
            // nothing.
            case R.id.containerText:
                if (newsData != null && newsData.isFlagged) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ext_url", news.getNewsShareLink());
                    bundle.putString("ext_title", news.getNewsPCategoryName());
                    ExternalStoryDetailFragment externalstoryDetailFragment = new ExternalStoryDetailFragment();
                    externalstoryDetailFragment.setArguments(bundle);
                    ((HomeActivityRevamp) activity).addFragment(externalstoryDetailFragment, "external_story_detail_fragment");
                } else if (NetworkUtils.isNetworkAvailable(activity) || (news.getNewsOfflineData() == null)) {
                    newsListener.openArticlePager(getAdapterPosition(), false);
                }
                break;
        }
    }

    /**
     * Static accessors let the anonymous span and Glide target reach this holder's private fields.
     */
    static Activity getActivity(NewsItemViewHolder newsItemViewHolder) {
        return newsItemViewHolder.activity;
    }

    static ImageView getThumbnailImage(NewsItemViewHolder newsItemViewHolder) {
        return newsItemViewHolder.thumbnailImage;
    }

    /**
     * Used by the update span's onClick to route the redirection URL through openInHome.
     */
    static void openStoryLink(NewsItemViewHolder newsItemViewHolder, Activity activity, String relatedNewsLink) {
        newsItemViewHolder.openInHome(activity, relatedNewsLink);
    }
}
