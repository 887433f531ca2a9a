/*
 * Row holder for one live TV news video. bind copies the item's video and videoList into fields
 * and fills the thumbnail, subcategory heading, title, relative time, capped comment count, and
 * the bookmark and offline-download icon states. The holder registers itself as the click listener
 * for those icons, the share and comment icons, and the whole row. onClick dispatches on the view
 * id using the video stored by the last bind, so bind must run before any click. Bookmark and
 * download clicks persist the video through saveContent; share, comment and row clicks hand off to
 * HomeActivityRevamp, which the context is cast to.
 */
package com.drarotor.ui.livetv;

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
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.util.downloader.VideoDownloader;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.livetv.LiveTvData;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.videolist.Video;
import com.drarotor.vo.videolist.VideoList;

class LiveTvNewsViewHolder extends LiveTvViewHolder implements View.OnClickListener {

    private final Context context;
    /**
     * Optional hook, notified just before comments are opened.
     */
    private LiveTvCallback listener;
    /**
     * Set by bind and read by every click handler; it is null until the first bind.
     */
    private Video video;
    /**
     * Passed to playVideo together with the tapped video when the row is opened.
     */
    private VideoList videoList;
    private final RelativeLayout parentLayout;
    private final TextView headingView;
    private final TextView titleView;
    private final TextView dateView;
    private final ImageView bookmarkIcon;
    private final ImageView downloadIcon;
    private final ImageView shareIcon;
    private final ImageView thumbnailView;
    private final TextView commentCountView;
    private final ImageView commentIcon;


    public LiveTvNewsViewHolder(View itemView, Context context,LiveTvCallback listener) {
        super(itemView);

        this.context = context;

        thumbnailView = itemView.findViewById(R.id.large_thumbnail);
        headingView = itemView.findViewById(R.id.news_heading);
        titleView = itemView.findViewById(R.id.news_title);
        dateView = itemView.findViewById(R.id.news_date);
        commentCountView = itemView.findViewById(R.id.comment_count);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        shareIcon = itemView.findViewById(R.id.ic_share);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        commentIcon = itemView.findViewById(R.id.ic_comment);
        this.listener = listener;

        parentLayout = itemView.findViewById(R.id.parent);
    }

    @Override
    public void bind(LiveTvData data)
    {
        video = data.video;
        videoList = data.videoList;

        // The remote thumbnail loads only when the small image URL is non-empty and AppHelper
        // allows autoplay. Otherwise the placeholder is set directly, which also replaces any
        // image left over from a recycled row.
        if(video.getVSmallImage()!=null && !video.getVSmallImage().isEmpty() && AppHelper.isAutoplayAllowed(context)) {

            // Glide center-crops the image and then rounds its corners by 8 pixels, showing the
            // placeholder while loading.
            RequestOptions gliderRequestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8));
            Glide.with(context).load(video.getVSmallImage()).apply(gliderRequestOptions.placeholder(R.drawable.ic_india_today_ph_small)).into(thumbnailView);
        } else{
            thumbnailView.setImageResource(R.drawable.ic_india_today_ph_small);
        }

        // Visibility is forced on at each bind in case the layout or an earlier use hid the
        // heading.
        headingView.setVisibility(View.VISIBLE);
        headingView.setText(video.getVSubcategoryTitle());

        titleView.setText(video.getVideoTitle());

        dateView.setText(DateUtils3.getTimeAgo(video.getVUpdatedDatetime()));

        // The comment count arrives as a string, and parseInt throws NumberFormatException on a
        // null, empty or non-numeric value.
        int commentCount = Integer.parseInt(video.getVCommentCount());

        // Counts above 99 show a fixed string resource instead of the number. For example, 150
        // shows that resource, while 42 shows "42".
        if (commentCount > 99)
            commentCountView.setText(R.string.ninty_nine);
        else
            commentCountView.setText(String.valueOf(commentCount));

        // Icon states are read from storage on every bind, so a recycled row never keeps the
        // previous item's bookmark or download state.
        if (Bookmark.isBookmarked(context, video.getVideoId()))
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        else
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);

        bookmarkIcon.setOnClickListener(this);

        // The download icon reflects whether any saved content exists for this video id, whatever
        // its download progress.
        if (SavedContent.existsWithId(context, video.getVideoId()))
            downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
        else
            downloadIcon.setImageResource(R.drawable.ic_offline_reading);

        downloadIcon.setOnClickListener(this);


        bookmarkIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        parentLayout.setOnClickListener(this);
    }

    /**
     * Helper method to save bookmark or saved content.
     *
     * @param contentType determines the content type which needs to be saved.
     */
    private void saveContent(String contentType) {
        // Matching is case-insensitive against the two string resources, and a contentType
        // matching neither does nothing. Each branch builds a new record from the bound video's
        // fields. The saved-content record also sets its downloaded status to the started string
        // before it is stored.
        if (contentType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(video.getVideoId());
            bookmark.setType(context.getString(R.string.videos));
            bookmark.setShareLink(video.getVSharedUrl());
            bookmark.setTitle(video.getVideoTitle());
            bookmark.setShortDesc(video.getVideoShortDesc());
            bookmark.setCommentCount(video.getVCommentCount());
            bookmark.setSmallImage(video.getVSmallImage());
            bookmark.setLargeImage(video.getVLargeImage());
            bookmark.setUpdatedDatetime(video.getVUpdatedDatetime());
            bookmark.setUrl(video.getVDownloadUrl());
            bookmark.setDefaultPlayer(video.getVIsDefaultPlayer());
            bookmark.setVideoRatio(video.getVRatio());
            bookmark.setPcategoryTitle(video.getVSubcategoryTitle());
            bookmark.setVideoDuration(video.getVDuration());

            Bookmark.addBookmark(context, bookmark);

        } else if (contentType.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            SavedContent savedContent = new SavedContent();
            savedContent.setId(video.getVideoId());
            savedContent.setType(context.getString(R.string.videos));
            savedContent.setShareLink(video.getVSharedUrl());
            savedContent.setTitle(video.getVideoTitle());
            savedContent.setShortDesc(video.getVideoShortDesc());
            savedContent.setCommentCount(video.getVCommentCount());
            savedContent.setSmallImage(video.getVSmallImage());
            savedContent.setLargeImage(video.getVLargeImage());
            savedContent.setDownloadUrl(video.getVDownloadUrl());
            savedContent.setUpdatedDatetime(video.getVUpdatedDatetime());
            savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            savedContent.setDuration(video.getVDuration());
            savedContent.setPcategoryTitle(video.getVSubcategoryTitle());
            savedContent.setVideoRatio(video.getVRatio());

            SavedContent.saveContent(context, savedContent);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case reads the video stored by the last bind.
        switch (view.getId()) {
            case R.id.ic_bookmark:
                //Bookmark functionality
                if (Bookmark.isBookmarked(context, video.getVideoId())) {
                    Bookmark.removeBookmark(context, video.getVideoId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    saveContent(context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                }

                break;

            case R.id.ic_download:
                // Downloading needs a connection and is skipped when hasSavedContent reports an
                // entry of type videos for this id. Otherwise the record is saved before the
                // download starts and the icon is activated. When offline, the toast appears only
                // if showNoInternetError() returns false.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    String contentType = context.getString(R.string.videos);

                    if (!SavedContent.hasSavedContent(context, video.getVideoId(),
                            contentType)) {
                        saveContent(context.getString(R.string.saved_content));
                        VideoDownloader.getInstance().downloadVideo(context, video.getVDownloadUrl(), video.getVideoId());
                        downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                    }
                }
                else if (!NetworkUtils.showNoInternetError())
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

                break;

            case R.id.ic_share:

                // The share payload is built from the bound video's URL, description, id, large
                // image, title and subcategory, with the item type fixed to "videos".
                ShareData shareData = new ShareData();
                shareData.setContentUrl(video.getVSharedUrl());
                shareData.setItemDesc(video.getVideoShortDesc());
                shareData.setItemID(video.getVideoId());
                shareData.setImageUrl(video.getVLargeImage());
                shareData.setItemTitle(video.getVideoTitle());
                shareData.setItemType("videos");
                shareData.setMainCategoryTitle(video.getVSubcategoryTitle());

                // Requires the context to be a HomeActivityRevamp, because the cast fails for any
                // other context.
                ShareHelper.shareFromSource((HomeActivityRevamp)context, shareData);

                break;

            case R.id.ic_comment:

                // The listener is notified first, and then the activity opens comments for this
                // video with type "video".
                if(listener!=null)
                    listener.onAction();

                ((HomeActivityRevamp)context).openComments(video.getVideoId(), video.getVSharedUrl(),video.getVideoTitle(),"video");
                break;

            case R.id.parent:
                // Without a connection, a no-internet toast is shown unless showNoInternetError()
                // returns true.
                if(NetworkUtils.isNetworkAvailable(context))
                {
                    // Opening is skipped for any context that is not a HomeActivityRevamp.
                    if(context!=null && context instanceof HomeActivityRevamp)
                    {
                        try {
                            HomeActivityRevamp activityRevamp = (HomeActivityRevamp) context;
                            // The current fragment's child back stack is popped before the video
                            // plays, and the activity is told afterwards. Any exception in these
                            // three steps is logged instead of thrown.
                            activityRevamp.getCurrentFragment().getChildFragmentManager().popBackStackImmediate();
                            activityRevamp.playVideo(videoList, video,"fromVideo", 0);
                            activityRevamp.onVideoOpened();
                        }catch (Exception e)
                        {
                            AppLogger.logError(e.getMessage());
                        }

                    }

                }
                else
                {
                    if(!NetworkUtils.showNoInternetError())
                        DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);

                }
                break;

        }

    }
}
