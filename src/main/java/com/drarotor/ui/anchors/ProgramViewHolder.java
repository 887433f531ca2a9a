/*
 * Displays one anchor program row and handles its comment, bookmark, download and share actions.
 * bind stores the program and sets this holder as the click listener of the four icons, so onClick
 * acts on the last non-null program bound. A null program changes nothing, leaving the previous
 * contents and listeners in place. Bookmarks and offline saves go through saveContentFor, which
 * copies the program's fields into a Bookmark or SavedContent record. The context must be an
 * AnchorDetailActivity for the comment action and an AppCompatActivity for sharing.
 */
package com.drarotor.ui.anchors;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DateUtils3;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.util.downloader.VideoDownloader;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.program.ProgramPhotoListDetails;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;

public class ProgramViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The hosting activity, used for resources, Glide requests and the casts in onClick.
     */
    private final Context context;
    private final ImageView largeThumbnail;
    private final ImageView playThumbnail;
    private final TextView titleView;
    private final TextView dateView;
    private final TextView commentCountView;
    private TextView playDurationView;
    private final View verticalDivider;

    private final ImageView commentIcon;
    private final ImageView bookmarkIcon;
    private final ImageView downloadIcon;
    private final ImageView shareIcon;
    /**
     * Set by bind and read by every click action.
     */
    private ProgramPhotoListDetails program;

    public ProgramViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        largeThumbnail = itemView.findViewById(R.id.large_thumbnail);
        playThumbnail = itemView.findViewById(R.id.smalllist_play_thumb);
        titleView = itemView.findViewById(R.id.news_title);
        dateView = itemView.findViewById(R.id.news_date);
        commentCountView = itemView.findViewById(R.id.comment_count);
        verticalDivider = itemView.findViewById(R.id.vertical_divider);

        commentIcon = itemView.findViewById(R.id.ic_comment);
        bookmarkIcon = itemView.findViewById(R.id.ic_bookmark);
        downloadIcon = itemView.findViewById(R.id.ic_download);
        shareIcon = itemView.findViewById(R.id.ic_share);
    }

    /**
     * The type is compared case-insensitively with the bookmark and saved-content strings; any
     * other type saves nothing.
     */
    private void saveContentFor(String type) {

        if (type.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(program.getPId());
            // Both record kinds are typed as videos, which is the content type the download action
            // checks for.
            bookmark.setType(context.getString(R.string.videos));

            bookmark.setShareLink(program.getPShareUrl());
            bookmark.setTitle(program.getPTitle());
            bookmark.setShortDesc(program.getPShortDesc());
            bookmark.setCommentCount(program.getPCommentCount());
            bookmark.setSmallImage(program.getPSmallImage());
            bookmark.setLargeImage(program.getPLargeImage());
            bookmark.setUpdatedDatetime(program.getPUpdatedDatetime());
            bookmark.setUrl(program.getPDownloadUrl());
            bookmark.setDefaultPlayer(program.getPIsDefaultPlayer());
            bookmark.setPcategoryTitle(program.getPSubcategoryTitle());

            Bookmark.addBookmark(context, bookmark);
        } else if (type.equalsIgnoreCase(context.getString(R.string.saved_content))) {
            SavedContent content = new SavedContent();
            content.setId(program.getPId());
            content.setType(context.getString(R.string.videos));
            content.setShareLink(program.getPShareUrl());
            content.setTitle(program.getPTitle());
            content.setShortDesc(program.getPShortDesc());
            content.setCommentCount(program.getPCommentCount());
            content.setSmallImage(program.getPSmallImage());
            content.setLargeImage(program.getPLargeImage());
            content.setDownloadUrl(program.getPDownloadUrl());
            content.setUpdatedDatetime(program.getPUpdatedDatetime());
            // Marks the saved record as download started; the file itself is fetched by
            // VideoDownloader in onClick.
            content.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            content.setPcategoryTitle(program.getPSubcategoryTitle());
            SavedContent.saveContent(context, content);
        }
    }

    public void bind(ProgramPhotoListDetails program, boolean isLastInRow) {
        if (program != null) {
            this.program = program;

            titleView.setText(program.getPTitle());

            // setPadding takes pixels, so this is a 10-pixel top gap regardless of screen density.
            titleView.setPadding(0, 10, 0, 0);

            // On tablets the divider separates grid columns and is hidden for the last cell in a
            // row; phones never show it.
            if (AppHelper.isTabletScreen(context)) {

                if (isLastInRow) {
                    verticalDivider.setVisibility(View.GONE);
                } else {
                    verticalDivider.setVisibility(View.VISIBLE);
                }

            } else {

                verticalDivider.setVisibility(View.GONE);
            }

            // The network image loads only when a small image exists and AppHelper allows
            // autoplay; otherwise the placeholder is shown.
            if (program.getPSmallImage() != null && AppHelper.isAutoplayAllowed(context)) {
                RequestOptions myOptions = new RequestOptions().transforms(new CenterCrop(),
                        new RoundedCorners(8));

                Glide.with(context)
                        .load(program.getPSmallImage())
                        .apply(myOptions.placeholder(R.drawable.ic_india_today_ph_small))
                        .into(largeThumbnail);

            } else {
                // Clearing cancels any Glide request left from an earlier bind of this recycled
                // view, which could otherwise replace the placeholder when it finished.
                Glide.with(context).clear(largeThumbnail);
                largeThumbnail.setImageResource(R.drawable.ic_india_today_ph_small);
            }

            // The date is shown as relative time from the program's update timestamp.
            dateView.setText(DateUtils3.getTimeAgo(program.getPUpdatedDatetime()));

             // Both icons are set from stored state on every bind, because a recycled holder still
             // shows the previous row's images.
             if (Bookmark.isBookmarked(context, program.getPId())) {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
            } else {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
            }

            if (SavedContent.existsWithId(context, program.getPId())) {
                downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
            } else {
                downloadIcon.setImageResource(R.drawable.ic_offline_reading);
            }

            // Listeners are set again on each bind; this holder handles all four icons and tells
            // them apart by view id.
            commentIcon.setOnClickListener(this);
            bookmarkIcon.setOnClickListener(this);
            downloadIcon.setOnClickListener(this);
            shareIcon.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Opens the activity's comment dialog for this program as a video item.
            case R.id.ic_comment:

                ((AnchorDetailActivity) context).showCommentDialog(program.getPId(), program.getPShareUrl(), program.getPTitle(),
                        "video");
                break;
            case R.id.ic_bookmark:


                // The toggle reads the stored bookmark state rather than the icon. Only removal
                // shows a toast.
                if (Bookmark.isBookmarked(context, program.getPId())) {
                    Bookmark.removeBookmark(context, program.getPId());
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                    Toast.makeText(context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                } else {
                    saveContentFor(context.getString(R.string.bookmark_content));
                    bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);

                }

                break;

            case R.id.ic_download:

                // Needs a connection. The record is saved before the download starts, so a later
                // tap that finds a saved video with this id does nothing.
                if (NetworkUtils.isNetworkAvailable(context)) {

                    String contentType = context.getString(R.string.videos);
                    if (!SavedContent.hasSavedContent(context, program.getPId(), contentType)) {

                        saveContentFor(context.getString(R.string.saved_content));
                        VideoDownloader.getInstance().downloadVideo(context, program.getPDownloadUrl(), program.getPId());
                        downloadIcon.setImageResource(R.drawable.ic_offline_reading_active);
                    }
                } else if (!NetworkUtils.isNetworkAvailable()) {

                    // This toast appears only when the no-argument network check also reports no
                    // connection.
                    Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ic_share:

                // The share data uses the large image and the item type program, unlike the video
                // type used for bookmarks and comments.
                ShareData shareData = new ShareData();
                shareData.setContentUrl(program.getPShareUrl());
                shareData.setItemDesc(program.getPShortDesc());
                shareData.setItemID(program.getPId());
                shareData.setImageUrl(program.getPLargeImage());
                shareData.setItemTitle(program.getPTitle());
                shareData.setItemType("program");
                shareData.setMainCategoryTitle(program.getPSubcategoryTitle());

                ShareHelper.shareFromSource((AppCompatActivity) context, shareData);
                break;
        }

    }
}
