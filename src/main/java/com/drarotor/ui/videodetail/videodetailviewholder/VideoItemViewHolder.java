/*
 * Binds one related video or program into a row of the video detail list and handles taps on the
 * row and its icons. bindData keeps the bound video or program and the content id in fields that
 * onClick reads later. It also loads the thumbnail, shows the title, relative time, capped comment
 * count and now-playing state, and sets the bookmark and download icons from the stores. Taps
 * toggle a bookmark, save and download on Wi-Fi, share, open comments, or open the item in
 * HomeActivityRevamp unless it is the one now playing.
 */
package com.drarotor.ui.videodetail.videodetailviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.drarotor.R;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.videodetail.VideoDetailBaseViewHolder;
import com.drarotor.ui.videodetail.VideoDetailFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.util.downloader.VideoDownloader;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.program.ProgramPhotoListDetails;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.videolist.Video;

/**
 * Registered in bindData as the tap listener for the row container and four icons, and dispatches
 * on the view id in onClick.
 */
public class VideoItemViewHolder extends VideoDetailBaseViewHolder implements View.OnClickListener {

    private final ImageView thumbnail;
    private final ImageView playButton;
    private final TextView description;
    private final TextView dateView;
    private final TextView commentCountView;
    private final ImageView downloadIcon;
    private final ImageView shareIcon;
    private final ImageView bookmarkIcon;
    /**
     * Cast to HomeActivityRevamp for share taps and row taps, so it must be that activity.
     */
    private final Context context;
    private final View dividerView;
    private final TextView titleView;
    private final TextView nowPlayingView;
    private final LinearLayout itemContainer;
    private final View playingBackground;
    private final ImageView commentIcon;
    /**
     * Set by the video branch of bindData and cleared by the program branch; onClick uses a
     * non-null video to choose the video path.
     */
    private Video video;
    /**
     * Set only in the program branch and not cleared when a video is bound; onClick reads it only
     * when video is null.
     */
    private ProgramPhotoListDetails program;
    /**
     * Taken from item.subtitle rather than from the video or program id, and used as the key for
     * the bookmark and saved lookups and for bookmark removal.
     */
    private String contentId;
    private int commentCount;
    private boolean nowPlaying = false;
    private ImaAdsLoader adsLoader;

    public VideoItemViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        this.adsLoader = adsLoader;
        thumbnail = view.findViewById(R.id.large_thumbnail);
        playButton = view.findViewById(R.id.small_btn_play);
        description = view.findViewById(R.id.news_description);
        dateView = view.findViewById(R.id.news_date);
        commentCountView = view.findViewById(R.id.comment_count);
        downloadIcon = view.findViewById(R.id.ic_download);
        shareIcon = view.findViewById(R.id.ic_share);
        bookmarkIcon = view.findViewById(R.id.ic_bookmark);
        dividerView = view.findViewById(R.id.horizontal_divider);
        // The divider is always shown, whatever is bound.
        dividerView.setVisibility(View.VISIBLE);
        titleView = view.findViewById(R.id.med_news_title);
        nowPlayingView = view.findViewById(R.id.now_playing);
        itemContainer = view.findViewById(R.id.item_container);
        playingBackground = view.findViewById(R.id.playing_bg);
        commentIcon = view.findViewById(R.id.ic_comment);
    }

    /**
     * Matches saveType case-insensitively against the bookmark_content and saved_content strings;
     * any other value saves nothing. Both records are built only from the program field and typed
     * as "videos". Only the bookmark also stores the download URL and subcategory id.
     */
    private void saveContent(String saveType) {
        if (saveType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(program.getPId());
            bookmark.setType(context.getString(R.string.videos));
            bookmark.setShareLink(program.getPShareUrl());
            bookmark.setTitle(program.getPTitle());
            bookmark.setShortDesc(program.getPShortDesc());
            bookmark.setCommentCount(program.getPCommentCount());
            bookmark.setVideoDuration(program.getPDuration());
            bookmark.setLargeImage(program.getPLargeImage());
            bookmark.setUpdatedDatetime(program.getPUpdatedDatetime());
            bookmark.setUrl(program.getPDownloadUrl());
            bookmark.setPcategoryId(program.getPSubcategoryId());
            bookmark.setPcategoryTitle(program.getPSubcategoryTitle());
            Bookmark.addBookmark(context, bookmark);
        } else if (saveType.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            SavedContent saveContent = new SavedContent();
            saveContent.setId(program.getPId());
            saveContent.setType(context.getString(R.string.videos));
            saveContent.setShareLink(program.getPShareUrl());
            saveContent.setTitle(program.getPTitle());
            saveContent.setShortDesc(program.getPShortDesc());
            saveContent.setCommentCount(program.getPCommentCount());
            saveContent.setDuration(program.getPDuration());
            saveContent.setLargeImage(program.getPLargeImage());
            saveContent.setUpdatedDatetime(program.getPUpdatedDatetime());
            saveContent.setPcategoryTitle(program.getPSubcategoryTitle());
            SavedContent.saveContent(context, saveContent);
        }
    }

    @Override
    public void bindData(VideoDetailItem item) {
        // Listeners are set again on every bind, and each call replaces the previous listener on
        // that view.
        itemContainer.setOnClickListener(this);
        // check if the content is already saved or bookmarked
        contentId = item.subtitle;
        if (item.video != null) {
            this.video = item.video;
            // The image loads only when autoplay is allowed and the URL is non-empty. Otherwise
            // the pending Glide request is cleared, so a late load from the row's previous item
            // cannot overwrite the placeholder.
            if(AppHelper.isAutoplayAllowed(context) && (null != item.video.getVLargeImage()) && (!item.video.getVLargeImage().isEmpty())){
                Glide.with(context)
                        .load(item.video.getVLargeImage())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
                        .into(thumbnail);
            }else{
                Glide.with(context).clear(thumbnail);
                thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
            }


            // The title view stays hidden, and the title is shown in the description view instead.
            titleView.setVisibility(View.GONE);
            description.setText(item.video.getVideoTitle());
            // DateUtils3 turns the stored datetime into relative time text.
            dateView.setText(DateUtils3.getTimeAgo(item.video.getVUpdatedDatetime()));

            // A null or empty count shows blank text; otherwise it must be a decimal integer,
            // because Integer.parseInt throws on anything else. For example "42" shows as "42",
            // and "150" shows the R.string.ninty_nine resource.
            if (!TextUtils.isEmpty(item.video.getVCommentCount())) {
                commentCount = Integer.parseInt(item.video.getVCommentCount());
                if (commentCount > 99) {
                    commentCountView.setText(R.string.ninty_nine);
                } else {
                    commentCountView.setText(String.valueOf(commentCount));
                }
            } else {
                commentCountView.setText("");
            }

        } else {
            // Cleared so that onClick takes the program path for this row.
            video = null;
            program = item.program;
            if(AppHelper.isAutoplayAllowed(context) && (null != item.program.getPLargeImage()) && (!item.program.getPLargeImage().isEmpty())){
                Glide.with(context)
                        .load(item.program.getPLargeImage())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
                        .into(thumbnail);
            }else{
                Glide.with(context).clear(thumbnail);
                thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium);
            }

            titleView.setVisibility(View.GONE);
            description.setText(item.program.getPTitle());
            dateView.setText(DateUtils3.getTimeAgo(item.program.getPUpdatedDatetime()));

            if (!TextUtils.isEmpty(item.program.getPCommentCount())) {
                commentCount = Integer.parseInt(item.program.getPCommentCount());
                if (commentCount > 99) {
                    commentCountView.setText(R.string.ninty_nine);
                } else {
                    commentCountView.setText(String.valueOf(commentCount));
                }
            } else {
                commentCountView.setText("");
            }
        }
        // The match is case-insensitive and called on the literal, so a null playStatus falls into
        // the else branch. A playing row hides the play button and shows the now-playing label and
        // background.
        if ("Now Playing".equalsIgnoreCase(item.playStatus)) {
            nowPlaying = true;
            playButton.setVisibility(View.GONE);
            nowPlayingView.setVisibility(View.VISIBLE);
            playingBackground.setVisibility(View.VISIBLE);
        } else {
            nowPlaying = false;
            playButton.setVisibility(View.VISIBLE);
            nowPlayingView.setVisibility(View.GONE);
            playingBackground.setVisibility(View.GONE);
        }
        commentIcon.setOnClickListener(this);

        // Icons are reset from the stores on each bind, so a recycled row never shows another
        // item's state.
        if (Bookmark.isBookmarked(context, contentId)) {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }
        bookmarkIcon.setOnClickListener(this);

        if (SavedContent.existsWithId(context, contentId)) {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        downloadIcon.setOnClickListener(this);

        shareIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_bookmark:
                VideoDetailFragment.isShownOnce = true;
                // Removal uses contentId, the subtitle value, and the overload without a source
                // tag. No items-modified broadcast is sent from this holder.
                if (Bookmark.isBookmarked(context, contentId)) {
                    Bookmark.removeBookmark(context, contentId);
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    if (video != null) {
                        saveVideoItem(context.getString(R.string.bookmark_content), context, video);
                    } else {
                        saveProgramItem(context.getString(R.string.bookmark_content), context, program);
                    }
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                break;
            case R.id.ic_download:
                // Requires Wi-Fi. With another network the tap does nothing, and the toast appears
                // only when there is no network at all.
                if (NetworkUtils.isWifiConnected(context)) {
                    VideoDetailFragment.isShownOnce = true;
                    String videosStr = context.getString(R.string.videos);
                    if (video != null) {
                        // An item already saved under this id and the "videos" type is skipped.
                        // Otherwise the metadata is saved, the download is started and the icon
                        // turns active, in that order.
                        boolean videoExists = SavedContent.hasSavedContent(context, video.getVideoId(), videosStr);
                        if (!videoExists) {
                            saveVideoItem(context.getString(R.string.saved_content), context, video);
                            VideoDownloader.getInstance().downloadVideo(context, video.getVDownloadUrl(), video.getVideoId());
                            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                        }
                    } else {
                        boolean videoExists = SavedContent.hasSavedContent(context, program.getPId(), videosStr);
                        if (!videoExists) {
                            saveProgramItem(context.getString(R.string.saved_content), context, program);
                            VideoDownloader.getInstance().downloadVideo(context, program.getPDownloadUrl(), program.getPId());
                            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                        }
                    }
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ic_share:
                // One ShareData object is filled from whichever of video or program is bound.
                ShareData shareData = new ShareData();
                if (video != null) {
                    shareData.setContentUrl(video.getVSharedUrl());
                    shareData.setItemDesc(video.getVideoShortDesc());
                    shareData.setItemID(video.getVideoId());
                    shareData.setImageUrl(video.getVLargeImage());
                    shareData.setItemTitle(video.getVideoTitle());
                    shareData.setItemType("videos");
                    shareData.setMainCategoryTitle(video.getVSubcategoryTitle());
                } else {
                    shareData.setContentUrl(program.getPShareUrl());
                    shareData.setItemDesc(program.getPShortDesc());
                    shareData.setItemID(program.getPId());
                    shareData.setImageUrl(program.getPLargeImage());
                    shareData.setItemTitle(program.getPTitle());
                    shareData.setItemType("program");
                    shareData.setMainCategoryTitle(program.getPSubcategoryTitle());
                }
                // Both kinds go through the overload without a source tag.
                ShareHelper.shareFromSource((HomeActivityRevamp) context, shareData);
                break;
            case R.id.ic_comment:
                // Uses openVideoInHome, which receives no source screen.
                if (video != null) {
                    openVideoInHome(context, video.getVideoId(), video.getVSharedUrl(), video.getVideoTitle());
                } else {
                    openVideoInHome(context, program.getPId(), program.getPShareUrl(), program.getPTitle());
                }
                break;
            // A tap on the row is ignored while this row is the one now playing.
            case R.id.item_container:
                if (!nowPlaying) {
                    if (null != video) {
                        ((HomeActivityRevamp) context).openVideo(video);
                    } else {
                        ((HomeActivityRevamp) context).openProgram(program);
                    }
                }
                break;
        }
    }
}
