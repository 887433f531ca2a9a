/*
 * Base for the row holders of the video detail page. Subclasses implement bindData(), and shared
 * helpers store a bookmark or offline-content record built from either a Video or a
 * ProgramPhotoListDetails, or open a detail page through the hosting HomeActivityRevamp. Each save
 * helper copies the item's fields into a new record and passes a source tag, fromVideoDetail or
 * fromProgramDetail, to the storage call.
 */
package com.drarotor.ui.videodetail;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.videodetail.videodetailviewholder.VideoDetailItem;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.program.ProgramPhotoListDetails;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.videolist.Video;

public abstract class VideoDetailBaseViewHolder extends RecyclerView.ViewHolder {


    public VideoDetailBaseViewHolder(View itemView) {
        super(itemView);


    }

    /**
     * VideoDetailAdapter.onBindViewHolder calls this for every position the holder shows;
     * implementations should overwrite all view state because holders are reused.
     */
    public abstract void bindData(VideoDetailItem item);


    /**
     * Same saveType rule as the other save helpers: it must equal the bookmark_content or
     * saved_content string, ignoring case, or nothing is stored. Both records carry the video
     * duration in their anchor id field and are tagged "fromVideoDetail".
     */
    protected void saveVideoItem(String saveType, Context context, Video item) {

        if (saveType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {

            Bookmark bookmark = new Bookmark();
            bookmark.setId(item.getVideoId());
            bookmark.setType(context.getString(R.string.videos));
            bookmark.setShareLink(item.getVSharedUrl());
            bookmark.setTitle(item.getVideoTitle());
            bookmark.setShortDesc(item.getVideoShortDesc());
            bookmark.setCommentCount(item.getVCommentCount());
            bookmark.setSmallImage(item.getVSmallImage());
            bookmark.setLargeImage(item.getVLargeImage());
            bookmark.setUpdatedDatetime(item.getVUpdatedDatetime());
            bookmark.setDefaultPlayer(item.getVIsDefaultPlayer());
            // Unlike the saved-content record, which uses setDownloadUrl, the bookmark keeps the
            // download URL in its url field.
            bookmark.setUrl(item.getVDownloadUrl());

            bookmark.setPcategoryTitle(item.getVSubcategoryTitle());
            bookmark.setVideoRatio(item.getVRatio());
            bookmark.setPAnchorId(item.getVDuration());

            Bookmark.addBookmark(context, bookmark, "fromVideoDetail");

        } else if (saveType.equalsIgnoreCase(context.getString(R.string.saved_content))) {

            SavedContent savedContent = new SavedContent();
            savedContent.setId(item.getVideoId());
            // The videos string is the type of both records, the same type VideoItemViewHolder2
            // stores and passes to SavedContent.hasSavedContent.
            savedContent.setType(context.getString(R.string.videos));
            savedContent.setShareLink(item.getVSharedUrl());
            savedContent.setTitle(item.getVideoTitle());
            savedContent.setShortDesc(item.getVideoShortDesc());
            savedContent.setCommentCount(item.getVCommentCount());
            savedContent.setSmallImage(item.getVSmallImage());
            savedContent.setLargeImage(item.getVLargeImage());
            savedContent.setDownloadUrl(item.getVDownloadUrl());
            savedContent.setUpdatedDatetime(item.getVUpdatedDatetime());
            savedContent.setAnchorId(item.getVDuration());
            // The record starts with download state started, but nothing in this class starts a
            // download itself.
            savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            savedContent.setPcategoryTitle(item.getVSubcategoryTitle());
            savedContent.setVideoRatio(item.getVRatio());

            SavedContent.saveContent(context, savedContent, "fromVideoDetail");
        }
    }

    /**
     * The context must be a HomeActivityRevamp, or the cast throws ClassCastException; the page
     * opens with type video and source fromVideoDetail.
     */
    protected void openVideoInHome(Context context, String videoUid, String videoTitle, String link) {
        ((HomeActivityRevamp) context).openDetailPage(videoUid, videoTitle, link, "video", "fromVideoDetail");
    }

    protected void openVideoInHomeWithSource(Context context, String videoUid, String videoTitle, String link, String
            source) {
        // the given source is not passed on; the video detail source is always used
        openVideoInHome(context, videoUid, videoTitle, link);
    }

    /**
     * Mirrors saveVideoItem for program entries: saveType must equal bookmark_content or
     * saved_content ignoring case, and fields come from the P-prefixed getters. The duration goes
     * into the anchor id field, the type is still the videos string, and the source tag is
     * fromProgramDetail.
     */
    protected void saveProgramItem(String saveType, Context context, ProgramPhotoListDetails item) {

        if (saveType.equalsIgnoreCase(context.getString(R.string.bookmark_content))) {

            Bookmark bookmark = new Bookmark();
            bookmark.setId(item.getPId());
            bookmark.setType(context.getString(R.string.videos));
            bookmark.setShareLink(item.getPShareUrl());
            bookmark.setTitle(item.getPTitle());
            bookmark.setShortDesc(item.getPShortDesc());
            bookmark.setCommentCount(item.getPCommentCount());
            bookmark.setSmallImage(item.getPSmallImage());
            bookmark.setLargeImage(item.getPLargeImage());
            bookmark.setUpdatedDatetime(item.getPUpdatedDatetime());
            bookmark.setDefaultPlayer(item.getPIsDefaultPlayer());
            bookmark.setUrl(item.getPDownloadUrl());

            bookmark.setPcategoryTitle(item.getPSubcategoryTitle());
            bookmark.setVideoRatio(item.getPRatio());
            bookmark.setPAnchorId(item.getPDuration());

            Bookmark.addBookmark(context, bookmark, "fromProgramDetail");

        } else if (saveType.equalsIgnoreCase(context.getString(R.string.saved_content))) {

            SavedContent savedContent = new SavedContent();
            savedContent.setId(item.getPId());
            savedContent.setType(context.getString(R.string.videos));
            savedContent.setShareLink(item.getPShareUrl());
            savedContent.setTitle(item.getPTitle());
            savedContent.setShortDesc(item.getPShortDesc());
            savedContent.setCommentCount(item.getPCommentCount());
            savedContent.setSmallImage(item.getPSmallImage());
            savedContent.setLargeImage(item.getPLargeImage());
            savedContent.setDownloadUrl(item.getPDownloadUrl());
            savedContent.setUpdatedDatetime(item.getPUpdatedDatetime());
            savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            savedContent.setAnchorId(item.getPDuration());
            savedContent.setPcategoryTitle(item.getPSubcategoryTitle());
            savedContent.setVideoRatio(item.getPRatio());

            SavedContent.saveContent(context, savedContent, "fromProgramDetail");
        }
    }


}
