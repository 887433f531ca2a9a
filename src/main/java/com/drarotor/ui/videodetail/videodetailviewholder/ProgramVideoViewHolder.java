/*
 * Binds one related video or program row in the video detail list and handles its taps. bindData
 * fills the thumbnail, title, relative date, comment count and the bookmark and download icons. It
 * uses item.video when set, otherwise item.program, and stores the chosen object in fields.
 * onClick later reads those same fields, so each tap acts on the item bound last. Comment opens
 * the item in the home screen, share builds ShareData, and bookmark and download toggle saved
 * state and broadcast the change. Tapping the row plays the item unless it is marked as playing.
 */
package com.drarotor.ui.videodetail.videodetailviewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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

public class ProgramVideoViewHolder extends VideoDetailBaseViewHolder implements View.OnClickListener {

    private ImageView thumbnail;
    private TextView heading, title, date, commentCount;
    private ImageView commentIcon, downloadIcon, shareIcon, bookmarkIcon;
    private ImageView playThumb;
    /**
     * Parsed comment count from the last bind; it only decides between showing the number and the
     * capped text.
     */
    private int commentTotal;
    private final Context context;
    private Video video;
    private ProgramPhotoListDetails program;
    private String contentId;
    private RelativeLayout parentLayout;
    /**
     * Set by bindData from the item's play status and read by the row click, which does nothing
     * while this row is the one playing.
     */
    private boolean nowPlaying = false;
    private TextView nowPlayingText;
    private View playingBackground;
    public ImaAdsLoader adsLoader;

    public ProgramVideoViewHolder(View itemView, final Context context, ImaAdsLoader adsLoader) {
        super(itemView);
        this.context = context;
        findViews(itemView);
        this.adsLoader = adsLoader;
    }

    /**
     * Looks up every child view once, at construction. bindData null-checks only the three play
     * indicators, so the other views must exist in the layout.
     */
    private void findViews(final View itemView) {
        thumbnail = itemView.findViewById(R.id.large_thumbnail);
        playThumb = itemView.findViewById(R.id.smalllist_play_thumb);
        heading = itemView.findViewById(R.id.news_heading);
        title = itemView.findViewById(R.id.news_title);
        date = itemView.findViewById(R.id.news_date);
        commentCount = itemView.findViewById(R.id.comment_count);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        shareIcon = itemView.findViewById(R.id.ic_share);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        nowPlayingText = itemView.findViewById(R.id.now_playing);
        parentLayout = itemView.findViewById(R.id.parent);
        playingBackground = itemView.findViewById(R.id.playing_bg);
        commentIcon = itemView.findViewById(R.id.ic_comment);
    }

    @Override
    public void bindData(final VideoDetailItem item) {
        // The play indicators are optional in the layout. When any of them is missing, this whole
        // block is skipped and nowPlaying keeps its previous value.
        if ((playThumb != null) && (nowPlayingText != null) && (playingBackground != null)) {
            // The match ignores case, so "now playing" also marks the row; any other status, or
            // null, shows the play icon.
            if ("Now Playing".equalsIgnoreCase(item.playStatus)) {
                nowPlaying = true;
                playThumb.setVisibility(View.GONE);
                nowPlayingText.setVisibility(View.VISIBLE);
                playingBackground.setVisibility(View.VISIBLE);
            } else {
                nowPlaying = false;
                playThumb.setVisibility(View.VISIBLE);
                nowPlayingText.setVisibility(View.GONE);
                playingBackground.setVisibility(View.GONE);
            }
        }

        // video wins over program when both are set. When video is null, item.program must be
        // non-null or getPId throws NullPointerException.
        if (item.video != null) {
            this.video = item.video;
            contentId = this.video.getVideoId();

            // The remote thumbnail is fetched only when autoplay is allowed; otherwise the
            // placeholder is set directly and no Glide request is made.
            if ((this.video.getVSmallImage() != null) && AppHelper.isAutoplayAllowed(context)) {
                // CenterCrop runs before RoundedCorners(8), so the corners are rounded on the
                // already cropped bitmap.
                RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8));
                Glide.with(context)
                        .load(video.getVSmallImage())
                        .apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_small))
                        .into(this.thumbnail);
            } else {
                this.thumbnail.setImageResource(R.drawable.ic_india_today_ph_small);
            }

            heading.setVisibility(View.GONE);
            title.setText(this.video.getVideoTitle());
            date.setText(DateUtils3.getTimeAgo(this.video.getVUpdatedDatetime()));
            // Counts above 99 show the capped string resource instead of the number: "150" shows
            // that text, while "42" shows 42. A non-numeric string makes parseInt throw
            // NumberFormatException, which bindData does not catch.
            if (this.video.getVCommentCount() != null && !this.video.getVCommentCount().equals("")) {
                this.commentTotal = Integer.parseInt(this.video.getVCommentCount());
                if (this.commentTotal > 99) {
                    this.commentCount.setText(R.string.ninty_nine);
                } else {
                    this.commentCount.setText(String.valueOf(this.commentTotal));
                }
            }
        } else {
            // video is cleared so onClick takes the program branches. On the video path program
            // keeps any older value, but onClick checks video first, so that value is not used.
            video = null;
            program = item.program;
            contentId = program.getPId();

            // Unlike the video path, there is no autoplay check, and a null program image leaves
            // whatever the thumbnail showed before.
            if (program.getPSmallImage() != null) {
                RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8));
                Glide.with(this.context)
                        .load(program.getPSmallImage())
                        .apply(requestOptions.placeholder(R.drawable.ic_india_today_ph_small))
                        .into(this.thumbnail);
            }

            heading.setVisibility(View.GONE);
            title.setText(program.getPTitle());
            date.setText(DateUtils3.getTimeAgo(program.getPUpdatedDatetime()));

            // As on the video path, a null or empty count leaves the text from an earlier bind.
            if (program.getPCommentCount() != null && !program.getPCommentCount().equals("")) {
                commentTotal = Integer.parseInt(program.getPCommentCount());
                if (commentTotal > 99) {
                    commentCount.setText(R.string.ninty_nine);
                } else {
                    commentCount.setText(String.valueOf(commentTotal));
                }
            }
        }

        // Icon states are read from stored bookmarks and saved content by id on every bind, since
        // the holder may be recycled from another item.
        if (Bookmark.isBookmarked(this.context, contentId)) {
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

        // Listeners are reattached on every bind. They all point to this holder, which dispatches
        // by view id.
        downloadIcon.setOnClickListener(this);
        parentLayout.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
    }


    @Override
    public void onClick(final View v) {
        // Any exception inside a tap is caught and only printed, for example a ClassCastException
        // when context is not a HomeActivityRevamp. The tap then does nothing further.
        try {
            switch (v.getId()) {
                case R.id.ic_comment: {
                    // The comment icon opens the item through the base class helper, passing its
                    // id, share URL and title.
                    if (this.video != null) {
                        openVideoInHome(context, this.video.getVideoId(), this.video.getVSharedUrl(), this.video.getVideoTitle());
                    } else {
                        openVideoInHome(context, this.program.getPId(), this.program.getPShareUrl(), this.program.getPTitle());
                    }
                }
                break;

                case R.id.ic_share: {
                    // Both branches fill the same fields; the item type is "videos" for a video
                    // and "program" for a program.
                    ShareData shareData = new ShareData();
                    if (this.video != null) {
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
                    ShareHelper.shareFromSource(((HomeActivityRevamp) context), shareData);
                }
                break;

                case R.id.ic_bookmark: {
                    // Sets a static flag on the fragment before changing state; the download path
                    // sets the same flag.
                    VideoDetailFragment.isShownOnce = true;
                    if (this.video != null) {
                        // The toggle follows the stored bookmark state rather than the icon.
                        // Removal shows a toast; adding goes through the base class save helper
                        // with the bookmark label.
                        if (Bookmark.isBookmarked(this.context, video.getVideoId())) {
                            Bookmark.removeBookmark(this.context, video.getVideoId());
                            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                            Toast.makeText(this.context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                        } else {
                            saveVideoItem(context.getString(R.string.bookmark_content), context, this.video);
                            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                        }
                    } else if (this.program != null) {
                        if (Bookmark.isBookmarked(this.context, program.getPId())) {
                            Bookmark.removeBookmark(this.context, program.getPId());
                            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                            Toast.makeText(this.context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                        } else {
                            saveProgramItem(context.getString(R.string.bookmark_content), context, this.program);
                            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                        }
                    }
                    // Sent after either branch, and also when neither video nor program is set.
                    AppHelper.sendItemsModifiedBroadcast(this.context);
                }
                break;

                case R.id.ic_download: {
                    // Saving for offline use requires a network. Without one, a toast is shown
                    // only when showNoInternetError returns false.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        VideoDetailFragment.isShownOnce = true;
                        context.getString(R.string.videos);
                        if (this.video != null) {
                            // An item already saved under the videos label is left alone, so a
                            // second tap starts no second download; the broadcast below is still
                            // sent.
                            if (!SavedContent.hasSavedContent(this.context, video.getVideoId(), context.getString(R.string.videos))) {
                                // The item is recorded as saved content before the download
                                // starts, and the icon turns active without waiting for the
                                // download to finish.
                                saveVideoItem(context.getString(R.string.saved_content), context, video);
                                VideoDownloader.getInstance().downloadVideo(context, video.getVDownloadUrl(), video.getVideoId());
                                downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                            }
                        } else {
                            if (!SavedContent.hasSavedContent(this.context, program.getPId(), context.getString(R.string.videos))) {
                                saveProgramItem(context.getString(R.string.saved_content), context, this.program);
                                VideoDownloader.getInstance().downloadVideo(context, program.getPDownloadUrl(), program.getPId());
                                downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                            }
                        }
                        AppHelper.sendItemsModifiedBroadcast(this.context);
                    } else {
                        if (!NetworkUtils.showNoInternetError()) {
                            Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

                case R.id.parent: {
                    // Row taps are ignored while this row is marked as playing, so playVideo or
                    // playProgram is not called again for it.
                    if (!nowPlaying) {
                        if (video != null) {
                            ((HomeActivityRevamp) context).playVideo(this.video);
                        } else {
                            ((HomeActivityRevamp) context).playProgram(this.program);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
