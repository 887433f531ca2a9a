/*
 * Shows the header of the video detail screen for one bound item, which is either a video or a
 * program, and handles taps on its action icons. bindData fills the title, description, date and
 * view count, and sets the bookmark and offline icons from the Bookmark and SavedContent stores,
 * keyed by the item's id. onClick reads the item stored by bindData, so taps are only handled
 * after a bind. Bookmark and offline taps change those stores, update the icon directly and send
 * an items-modified broadcast. Comment and share taps hand the item's id, URL and title to
 * navigation and share helpers.
 */
package com.drarotor.ui.videodetail.videodetailviewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;

import java.util.Date;

/**
 * One instance listens for taps on all six views registered in bindViews, and onClick tells them
 * apart by view id.
 */
public class VideoDetailInfoViewHolder extends VideoDetailBaseViewHolder implements View.OnClickListener {
    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView dateView;
    /**
     * Share taps cast this to HomeActivityRevamp, so it must be that activity when the share icon
     * is used.
     */
    private final Context context;
    /**
     * Passed unchanged to openVideoInHomeWithSource when the comment icon is tapped.
     */
    private final String fromScreen;
    private TextView viewCountView;
    private LinearLayout expandableLayout;
    private ImageView arrowIcon;
    private ImageView emojiIcon;
    private ImageView eyeIcon;
    private ImageView shareIcon;
    private ImageView commentIcon;
    private ImageView bookmarkIcon;
    private ImageView offlineIcon;
    /**
     * Flipped by each tap on the parent layout and never reset in bindData, so the expanded state
     * carries over when the holder is bound to another item.
     */
    private boolean expanded = false;
    /**
     * Set in bindData to the video id, or to the program id when there is no video, and used as
     * the key for the bookmark and saved-content lookups.
     */
    private String contentId;
    private View bottomMenu;
    private VideoDetailItem item;

    public VideoDetailInfoViewHolder(View view, Context context, String fromScreen) {
        super(view);
        this.context = context;
        this.fromScreen = fromScreen;
        // Runs before the final text views below are assigned, and only touches the non-final
        // fields.
        bindViews(view);
        titleView = view.findViewById(R.id.title);
        descriptionView = view.findViewById(R.id.description);
        dateView = view.findViewById(R.id.date);
    }

    /**
     * The view count, arrow and eye views are looked up but not made clickable; the arrow changes
     * only through taps on the parent layout.
     */
    private void bindViews(View view) {
        viewCountView = view.findViewById(R.id.number_views);
        expandableLayout = view.findViewById(R.id.parent);
        arrowIcon = view.findViewById(R.id.arrow);
        emojiIcon = view.findViewById(R.id.ic_interactive_emoji);
        eyeIcon = view.findViewById(R.id.ic_eye);
        shareIcon = view.findViewById(R.id.ic_share);
        commentIcon = view.findViewById(R.id.ic_comment);
        bookmarkIcon = view.findViewById(R.id.ic_bookmark);
        offlineIcon = view.findViewById(R.id.ic_offline);
        bottomMenu = view.findViewById(R.id.bottom_menu_video_layout);
        offlineIcon.setOnClickListener(this);
        bookmarkIcon.setOnClickListener(this);
        expandableLayout.setOnClickListener(this);
        emojiIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
    }

    @Override
    public void bindData(VideoDetailItem item) {
        this.item = item;
        if (item.video != null) {
            contentId = item.video.getVideoId();
            // The description is nested under the title check, so a video without a title keeps
            // whatever title and description text the views already held.
            if (item.video.getVideoTitle() != null) {
                // Set video title
                titleView.setText(Html.fromHtml(item.video.getVideoTitle()));

                // Set video description
                if (item.video.getVideoShortDesc() != null) {
                    // AppHelper turns the description into plain text before Html.fromHtml renders
                    // it.
                    descriptionView.setText(Html.fromHtml(AppHelper.htmlToPlainText(item.video.getVideoShortDesc())));
                }
            }
            if (item.video.getVUpdatedDatetime() != null) {
                try {
                    // The stored datetime is parsed with the DateUtils3 datetime format and shown
                    // in its full date format. If parsing fails, the trace is printed and the date
                    // view keeps its earlier text and visibility.
                    Date updatedDate = DateUtils3.getDateTimeFormat().parse(item.video.getVUpdatedDatetime());
                    dateView.setText(DateUtils3.getFullDateFormat().format(updatedDate));
                    dateView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dateView.setVisibility(View.GONE);
            }
            // Hide the bottom menu for videos stored as local files
            if (item.video != null && item.video.getVDownloadUrl() != null && item.video.getVDownloadUrl().startsWith("file")) {
                bottomMenu.setVisibility(View.GONE);
            } else {
                bottomMenu.setVisibility(View.VISIBLE);
            }
        } else {
            contentId = item.program.getPId();
            titleView.setText(Html.fromHtml(item.program.getPTitle()));

            descriptionView.setText(Html.fromHtml(AppHelper.htmlToPlainText(item.program.getPShortDesc())));
            // Only the exact strings "0" and "1" get the singular label, so "1" shows as "1 " plus
            // R.string.view and "12" as "12 " plus R.string.views.
            if (item.program.getPViewCount().equals("0") || item.program.getPViewCount().equals("1")) {
                viewCountView.setText(item.program.getPViewCount() + " " + context.getString(R.string.view));
            } else {
                viewCountView.setText(item.program.getPViewCount() + " " + context.getString(R.string.views));
            }

            try {
                // For programs, dateView is shown once the date is set. A parse failure keeps
                // whatever visibility an earlier binding set.
                Date updatedDate = DateUtils3.getDateTimeFormat().parse(item.program.getPUpdatedDatetime());
                dateView.setText(DateUtils3.getFullDateFormat().format(updatedDate));
                dateView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both icons are reset on every bind from the stores, so a reused holder never keeps the
        // previous item's state.
        if (Bookmark.isBookmarked(context, contentId)) {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }
        if (SavedContent.existsWithId(context, contentId)) {
            offlineIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            offlineIcon.setImageResource(R.drawable.ic_offline_reading);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_bookmark:
                // Sets the static flag shared with VideoDetailFragment on every bookmark tap.
                VideoDetailFragment.isShownOnce = true;
                String itemId = "";
                // If reading the id throws, the exception is swallowed and itemId stays empty.
                try {
                    if (item.video != null) {
                        itemId = item.video.getVideoId();
                    } else {
                        itemId = item.program.getPId();
                    }
                } catch (Exception e) {
                }

                // Removal passes a source tag that differs for videos and programs, then sets the
                // plain icon and shows a toast. Adding goes through saveVideoItem or
                // saveProgramItem with the bookmark_content label, then sets the active icon.
                if (Bookmark.isBookmarked(context, itemId)) {
                    if (item.video != null) {
                        Bookmark.removeBookmark(context, itemId, "fromVideoDetail");
                    } else {
                        Bookmark.removeBookmark(context, itemId, "fromProgramDetail");
                    }
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    if (item.video != null) {
                        saveVideoItem(context.getString(R.string.bookmark_content), context, item.video);
                    } else {
                        saveProgramItem(context.getString(R.string.bookmark_content), context, item.program);
                    }
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }
                // Sent after both adding and removing a bookmark.
                AppHelper.sendItemsModifiedBroadcast(context);
                break;
            case R.id.ic_offline:
                // Saving for offline use needs Wi-Fi. With some other network nothing happens, and
                // the toast appears only when there is no network at all.
                if (NetworkUtils.isWifiConnected(context)) {
                    VideoDetailFragment.isShownOnce = true;
                    String videosStr = context.getString(R.string.videos);
                    if (item.video != null) {
                        // Lookups use the id plus the localized "videos" type. An item that is
                        // already saved is left alone. Otherwise its metadata is stored first,
                        // then the download starts, then the icon turns active.
                        boolean videoExists = SavedContent.hasSavedContent(context, item.video.getVideoId(), videosStr);
                        if (!videoExists) {
                            saveVideoItem(context.getString(R.string.saved_content), context, item.video);
                            VideoDownloader.getInstance().downloadVideo(context, item.video.getVDownloadUrl(), item.video.getVideoId());
                            offlineIcon.setImageResource(R.drawable.ic_offline_reading_active);
                        }
                    } else {
                        boolean videoExists = SavedContent.hasSavedContent(context, item.program.getPId(), videosStr);
                        if (!videoExists) {
                            saveProgramItem(context.getString(R.string.saved_content), context, item.program);
                            VideoDownloader.getInstance().downloadVideo(context, item.program.getPDownloadUrl(), item.program.getPId());
                            offlineIcon.setImageResource(R.drawable.ic_offline_reading_active);
                        }
                    }
                    // Sent on every Wi-Fi tap, even when the item was already saved and nothing
                    // changed.
                    AppHelper.sendItemsModifiedBroadcast(context);
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ic_comment:
                if (item.video != null) {
                    // Both branches pass fromScreen along with the id, share URL and title.
                    openVideoInHomeWithSource(context, item.video.getVideoId(), item.video.getVSharedUrl(), item.video.getVideoTitle(), fromScreen);
                } else {
                    openVideoInHomeWithSource(context, item.program.getPId(), item.program.getPShareUrl(), item.program.getPTitle(), fromScreen);
                }
                break;

            case R.id.ic_share:
                ShareData shareData;
                if (item.video != null) {
                    shareData = new ShareData();
                    shareData.setContentUrl(item.video.getVSharedUrl());
                    shareData.setItemDesc(item.video.getVideoShortDesc());
                    shareData.setItemID(item.video.getVideoId());
                    shareData.setImageUrl(item.video.getVLargeImage());
                    shareData.setItemTitle(item.video.getVideoTitle());
                    shareData.setItemType("videos");
                    shareData.setMainCategoryTitle(item.video.getVSubcategoryTitle());
                    // The video path passes the "fromVideoDetail" source tag, while the program
                    // path below uses the overload without a tag.
                    ShareHelper.shareFromSource((HomeActivityRevamp) context, shareData, "fromVideoDetail");
                } else {
                    shareData = new ShareData();
                    shareData.setContentUrl(item.program.getPShareUrl());
                    shareData.setItemDesc(item.program.getPShortDesc());
                    shareData.setItemID(item.program.getPId());
                    shareData.setImageUrl(item.program.getPLargeImage());
                    shareData.setItemTitle(item.program.getPTitle());
                    shareData.setItemType("program");
                    shareData.setMainCategoryTitle(item.program.getPSubcategoryTitle());
                    shareData.setMainCategoryTitle(item.program.getPSubcategoryTitle());
                    ShareHelper.shareFromSource((HomeActivityRevamp) context, shareData);
                }
                break;
            // Each tap toggles the description between visible and gone, and switches the arrow to
            // up or down to match.
            case R.id.parent:
                if (!expanded) {
                    descriptionView.setVisibility(View.VISIBLE);
                    arrowIcon.setImageResource(R.drawable.ic_up_arrow);
                    expanded = true;
                } else {
                    descriptionView.setVisibility(View.GONE);
                    arrowIcon.setImageResource(R.drawable.ic_down_arrow);
                    expanded = false;
                }
                break;

        }
    }
}
