/*
 * Queues every photo of one saved item through the shared DownloadManager2 and keeps that item's
 * SavedContent record in step with the queue. downloadPhotos reads the item's PhotoDetails rows
 * and enqueues them as photo downloads. Once the queue reports them, it marks the record started,
 * broadcasts a "photoUpdate" intent and only then attaches the listener built in
 * registerPhotoListener. That listener maps each later failed or removed download back to the
 * folder name of its file. It then recounts the completed photos in that folder and writes the
 * record and broadcast again with a failed status.
 */
package com.drarotor.util.downloader;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.util.fetch2.Download;
import com.drarotor.util.fetch2.FetchError;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.savedcontent.SavedContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one lazily created instance in the static field, though the public constructor still lets
 * callers build their own.
 */
public class PhotoDownloader {
    static PhotoDownloader instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static PhotoDownloader getInstance() {
        if (instance == null)
            instance = new PhotoDownloader();
        return instance;
    }


    public PhotoDownloader() {
    }


    private void registerPhotoListener(Context context) {

        // DownloadManager2 delivers the download events to this listener. The folder name of a
        // download's file serves as the media id that keys both the SavedContent record and the
        // broadcast.
        DownloadManager2.getInstance(context).attachListener(new DownloadManager2.DownloadCallback() {
            @Override
            public void onAdded(Download download, @Nullable SavedContent content) {

            }

            @Override
            public void onStarted(Download download, @Nullable SavedContent content) {

            }

            @Override
            public void onProgress(Download download, long etaInMilliSeconds, @Nullable SavedContent content) {
                DownloadManager2.getInstance(context).folderName(download.getFile());
            }

            @Override
            public void onPaused(Download download, @Nullable SavedContent content) {

            }

            @Override
            public void onWaiting(Download download, @Nullable SavedContent content) {

            }

            @Override
            public void onFailed(Download download, @Nullable SavedContent content) {
                // The folder holding the failed file is taken as the media id. fetchPhotos then
                // hands back, asynchronously, the downloads belonging to that folder.
                String mediaId = DownloadManager2.getInstance(context).folderName(download.getFile());
                DownloadManager2.getInstance(context).fetchPhotos(mediaId, new DownloadManager2.DownloadListCallback() {
                    @Override
                    public void onResult(List<? extends Download> downloads) {
                        // Example: a folder with 5 photo downloads, 3 of them completed, gives
                        // progress 3. That becomes both the downloaded picture count and the
                        // progress size "3".
                        int progress = DownloadManager2.getInstance(context).countCompleted(downloads);
                        int total = downloads.size();
                        // The status is set to the failed string even when most photos of the
                        // folder did complete; only the completed count records partial success.
                        String message = DraroTorApplication.getInstance().getString(R.string.failed);
                        SavedContent savedContent = SavedContent.findContent(DraroTorApplication.getInstance(), mediaId, context.getString(R.string.photos));
                        savedContent.setType(context.getString(R.string.photos));
                        savedContent.setIsDownloaded(String.valueOf(message));
                        savedContent.setDownloadedPicCount(progress);
                        savedContent.setProgressSize(progress + "");
                        SavedContent.updateContent(DraroTorApplication.getInstance(), savedContent, mediaId, context.getString(R.string.photos));
                        // Receivers rely on these exact keys. The action is "photoUpdate", the
                        // extra named "videos" carries the photos label, and fileLength is always
                        // 0 for photos.
                        Intent intent = new Intent("photoUpdate");
                        intent.putExtra("videos", context.getString(R.string.photos));
                        intent.putExtra("mediaId", mediaId);
                        intent.putExtra("extraProgress", progress);
                        intent.putExtra("message", DraroTorApplication.getInstance().getString(R.string.failed));
                        intent.putExtra("fileLength", 0);
                        AppLogger.logDebugTagged("India ","sending boradcast");
                        context.sendBroadcast(intent);

                    }
                });
            }

            @Override
            public void onCancelled(Download download, @Nullable SavedContent content) {

            }

            @Override
            public void onRemoved(Download download, @Nullable SavedContent content) {

                // Handled exactly like onFailed, so removing any photo download also records the
                // whole item as failed, with its current completed count.
                String mediaId = DownloadManager2.getInstance(context).folderName(download.getFile());
                DownloadManager2.getInstance(context).fetchPhotos(mediaId, new DownloadManager2.DownloadListCallback() {
                    @Override
                    public void onResult(List<? extends Download> downloads) {
                        int progress = DownloadManager2.getInstance(context).countCompleted(downloads);
                        int total = downloads.size();
                        SavedContent savedContent = SavedContent.findContent(DraroTorApplication.getInstance(), mediaId, context.getString(R.string.photos));
                        savedContent.setType(context.getString(R.string.photos));
                        savedContent.setIsDownloaded(String.valueOf(DraroTorApplication.getInstance().getString(R.string.failed)));
                        savedContent.setDownloadedPicCount(progress);
                        savedContent.setProgressSize(progress + "");
                        SavedContent.updateContent(DraroTorApplication.getInstance(), savedContent, mediaId, context.getString(R.string.photos));
                        Intent intent = new Intent("photoUpdate");
                        intent.putExtra("videos", context.getString(R.string.photos));
                        intent.putExtra("mediaId", mediaId);
                        intent.putExtra("extraProgress", progress);
                        intent.putExtra("message", DraroTorApplication.getInstance().getString(R.string.failed));
                        intent.putExtra("fileLength", 0);
                        AppLogger.logDebugTagged("India ","sending boradcast");
                        context.sendBroadcast(intent);

                    }
                });
            }

            @Override
            public void onFinished(Download download, @Nullable SavedContent content) {

            }
        });
    }

    /**
     * The id is the saved item's id and selects its PhotoDetails rows. Each row becomes one
     * DownloadItem from getPImage and getFilePath, and with no rows an empty list is passed to
     * enqueue.
     */
    public void downloadPhotos(Context context, DownloadManager2.DownloadsCallback callback, String id) {
        List<DownloadItem> itemList = new ArrayList<>();
        List<PhotoDetails> photoDetailsList = PhotoDetails.findBySavedContentId(context, id);
        for (PhotoDetails photoDetails : photoDetailsList) {
            itemList.add(new DownloadItem(photoDetails.getPImage(), photoDetails.getFilePath()));

        }

        DownloadManager2.getInstance(context).enqueue(itemList, DownloadManager2.DownloadTypes.TYPE_PHOTO, new DownloadManager2.DownloadsCallback() {
            @Override
            public void onDownloadsLoaded(List<? extends Download> downloads) {
                // The caller's callback sees the download list before the record is reset and the
                // broadcast is sent.
                if (callback != null)
                    callback.onDownloadsLoaded(downloads);

                int total = downloads.size();
                int progress = 0;
                Intent intent;
                // A fresh start resets the record: status started, downloaded count 0 and progress
                // size "0", whatever an earlier attempt had stored.
                String message = DraroTorApplication.getInstance().getString(R.string.started);
                SavedContent savedContent = SavedContent.findContent(DraroTorApplication.getInstance(), id, context.getString(R.string.photos));
                savedContent.setType(context.getString(R.string.photos));
                savedContent.setIsDownloaded(String.valueOf(message));
                savedContent.setDownloadedPicCount(0);
                savedContent.setProgressSize(progress + "");
                SavedContent.updateContent(DraroTorApplication.getInstance(), savedContent, id, context.getString(R.string.photos));
                intent = new Intent("photoUpdate");
                intent.putExtra("videos", context.getString(R.string.photos));
                intent.putExtra("mediaId", id);
                intent.putExtra("extraProgress", progress);
                intent.putExtra("message", DraroTorApplication.getInstance().getString(R.string.started));
                intent.putExtra("fileLength", 0);
                AppLogger.logDebugTagged("India ","sending boradcast");
                context.sendBroadcast(intent);

                // The listener is attached only after a successful load and after the record is
                // reset. Later failure updates therefore overwrite the started state; if enqueue
                // reports an error, no listener is attached here.
                registerPhotoListener(context);
            }

            @Override
            public void onError(FetchError fetchError) {
                // An error is only forwarded to the caller, and the SavedContent record and
                // broadcasts are left untouched.
                if (callback != null)
                    callback.onError(fetchError);
            }
        }, null);

    }
}
