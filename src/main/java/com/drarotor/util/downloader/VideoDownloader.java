/*
 * Downloads single videos through the shared DownloadManager2 and mirrors their progress into
 * SavedContent records and "videoUpdate" broadcasts. downloadVideo either queues the given URL or,
 * when only an id is known, first asks TopNewsLoader for the video detail and queues the first
 * download URL it returns. enqueueVideo stores the file in a folder named after the id. Once the
 * queue reports the download, enqueueVideo attaches the listener from registerVideoListener before
 * handing the list to any caller callback. That listener finds each record through the folder name
 * of the event's file. removeDownload delegates removal to the same manager.
 */
package com.drarotor.util.downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.topnews.TopNewsLoader;
import com.drarotor.ui.topnews.TopNewsView;
import com.drarotor.util.fetch2.Download;
import com.drarotor.util.fetch2.FetchError;
import com.drarotor.util.AppUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.blogs.BlogBase;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.topnews.TopNewsApiResponse;
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse;
import com.drarotor.vo.topnews.weather.WeatherResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each public method builds its work from the given Context and the application instance; no
 * per-object state is read.
 */
public class VideoDownloader {
    static VideoDownloader instance;



    /**
     * Returns the stored instance when the static field is set, otherwise a new VideoDownloader.
     */
    public static VideoDownloader getInstance() {
        return instance == null ? new VideoDownloader() : instance;
    }

    public VideoDownloader() {
    }

    // Falls back to "<assetId>.mp4" when the file name cannot be taken from the URL.
    private String buildVideoPath(Context context, String assetId, String url) {
        // The base directory is the external folder for the videos label. The id then becomes a
        // subfolder, so every video sits in a folder named after its id.
        String baseDir = AppUtils.getExternalFolder(DraroTorApplication.getInstance(), context.getString(R.string.videos));
        String filename;
        try {
            // lastIndexOf returns -1 when there is no slash, so the whole url becomes the name;
            // only a null url throws and reaches the fallback. Example: id "42" and a url ending
            // in "/clips/b.mp4" give <base>/42/b.mp4.
            filename = url.substring(url.lastIndexOf('/') + 1);
        } catch (Exception e) {
            filename = assetId + ".mp4";
        }
        return baseDir + File.separator + assetId + File.separator + filename;
    }

    /**
     * Returns the first download that DownloadManager2.matchesFolder links to the asset id. It
     * returns null for a null or empty list, or when nothing matches.
     */
    private Download findMatchingDownload(Context context, List<? extends Download> downloads, String assetId) {
        if (downloads == null || downloads.isEmpty()) {
            return null;
        }
        for (Download download : downloads) {
            if (DownloadManager2.getInstance(context).matchesFolder(assetId, download)) {
                return download;
            }
        }
        return null;
    }

    private void registerVideoListener(Context context, Download download) {
        // The listener receives events for whatever download the manager reports. Each handler
        // derives the media id from the folder name of the event's file, not from the id given to
        // enqueueVideo.
        DownloadManager2.getInstance(context).attachListener(new DownloadManager2.DownloadCallback() {
            @Override
            public void onAdded(Download current, @Nullable SavedContent content) {
            }

            @Override
            public void onStarted(Download current, @Nullable SavedContent content) {
            }

            @Override
            public void onProgress(Download current, long etaInMilliSeconds, @Nullable SavedContent content) {
                // A progress event rewrites the whole record: type, the W() value as file size,
                // the file path, the R0() value as progress size and the downloading status. Only
                // then is the broadcast sent with the same values.
                String mediaId = DownloadManager2.getInstance(context).folderName(current.getFile());
                SavedContent savedContent = SavedContent.findContent(context, mediaId, context.getString(R.string.videos));
                savedContent.setType(context.getString(R.string.videos));
                savedContent.setFileSize(String.valueOf(current.W()));
                savedContent.setFilePath(current.getFile());
                savedContent.setProgressSize(String.valueOf(current.R0()));
                savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.downloading));
                SavedContent.updateContent(DraroTorApplication.getInstance(), savedContent, mediaId, context.getString(R.string.videos));
                Intent intent = new Intent("videoUpdate");
                intent.putExtra("videos", DraroTorApplication.getInstance().getString(R.string.videos));
                intent.putExtra("mediaId", mediaId);
                intent.putExtra("extraProgress", current.R0());
                intent.putExtra("message", DraroTorApplication.getInstance().getString(R.string.downloading));
                intent.putExtra("fileLength", current.W());
                AppLogger.logDebugTagged("India ", "sending boradcast");
                // Video broadcasts go out through the application instance, not through the
                // Context passed in.
                DraroTorApplication.getInstance().sendBroadcast(intent);
            }

            @Override
            public void onPaused(Download current, @Nullable SavedContent content) {
            }

            @Override
            public void onWaiting(Download current, @Nullable SavedContent content) {
            }

            @Override
            public void onFailed(Download current, @Nullable SavedContent content) {
                // A failure changes only the status to failed, leaving the size, path and progress
                // that the last progress event stored.
                String mediaId = DownloadManager2.getInstance(context).folderName(current.getFile());
                SavedContent savedContent = SavedContent.findContent(context, mediaId, context.getString(R.string.videos));
                savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.failed));
                SavedContent.updateContent(DraroTorApplication.getInstance(), savedContent, mediaId, context.getString(R.string.videos));
                Intent intent = new Intent("videoUpdate");
                intent.putExtra("videos", DraroTorApplication.getInstance().getString(R.string.videos));
                intent.putExtra("mediaId", mediaId);
                // This broadcast takes extraProgress from getProgress(), whereas progress
                // broadcasts use R0(), so receivers get the two values from different getters.
                intent.putExtra("extraProgress", current.getProgress());
                intent.putExtra("message", DraroTorApplication.getInstance().getString(R.string.failed));
                intent.putExtra("fileLength", current.W());
                AppLogger.logDebugTagged("India ", "sending boradcast");
                DraroTorApplication.getInstance().sendBroadcast(intent);
                // A Toast needs a thread with a Looper, so it is posted to the main looper to show
                // from whichever thread delivers the callback. Any exception is printed and
                // swallowed, and the record update and broadcast above still stand.
                try {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DraroTorApplication.getInstance(),
                                    DraroTorApplication.getInstance().getString(R.string.your_network_iffy), Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Download current, @Nullable SavedContent content) {
            }

            @Override
            public void onRemoved(Download current, @Nullable SavedContent content) {
                // Mirrors onFailed step for step. A removed video is therefore stored as failed,
                // broadcast as failed and also shows the network toast.
                String mediaId = DownloadManager2.getInstance(context).folderName(current.getFile());
                SavedContent savedContent = SavedContent.findContent(context, mediaId, context.getString(R.string.videos));
                savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.failed));
                SavedContent.updateContent(DraroTorApplication.getInstance(), savedContent, mediaId, context.getString(R.string.videos));
                Intent intent = new Intent("videoUpdate");
                intent.putExtra("videos", DraroTorApplication.getInstance().getString(R.string.videos));
                intent.putExtra("mediaId", mediaId);
                intent.putExtra("extraProgress", current.getProgress());
                intent.putExtra("message", DraroTorApplication.getInstance().getString(R.string.failed));
                intent.putExtra("fileLength", current.W());
                AppLogger.logDebugTagged("India ", "sending boradcast");
                DraroTorApplication.getInstance().sendBroadcast(intent);
                try {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DraroTorApplication.getInstance(),
                                    DraroTorApplication.getInstance().getString(R.string.your_network_iffy), Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(Download current, @Nullable SavedContent content) {
            }
        });
    }

    public void removeDownload(Context context, String id) {
        // Removal is handed to DownloadManager2.removeFolder for the video type, keyed by the same
        // id that names the video's folder.
        DownloadManager2.getInstance(context).removeFolder(DownloadManager2.DownloadTypes.TYPE_VIDEO, id);
    }

    public void downloadVideo(Context context, String url, String id) {
        // With no url but an id, the download URL is fetched first, and only the first entry of
        // the response is used. A null response, an empty list, an empty URL or an API error
        // queues nothing. In every other case the given url is queued as it is.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(id)) {
            TopNewsLoader.loadVideoDetail(id, new TopNewsView() {
                @Override
                public void onTopNewsLoaded(TopNewsApiResponse topNewsApiResponse) {
                }

                @Override
                public void onWeatherLoaded(WeatherResponse weatherResponse) {
                }

                @Override
                public void onVideoDetailLoaded(VideoDetailResponse videoDetailResponse) {
                    // The checks short-circuit. getData() is only called on a non-null response,
                    // and element 0 is only read when the list has entries.
                    if (videoDetailResponse != null && !videoDetailResponse.getData().isEmpty() && !TextUtils.isEmpty(videoDetailResponse.getData().get(0).getVDownloadUrl())) {
                        enqueueVideo(context, videoDetailResponse.getData().get(0).getVDownloadUrl(), id, null);
                    }

                }

                @Override
                public void onBlogError(ApiError apiError) {

                }

                @Override
                public void onTopNewsError(ApiError apiError) {

                }

                @Override
                public void onBlogLoaded(BlogBase blogBase) {
                }
            });
            return;
        }
        enqueueVideo(context, url, id, null);
    }

    /**
     * Queues exactly one item, the url plus the path from buildVideoPath. The callback may be
     * null, as downloadVideo always passes.
     */
    public void enqueueVideo(Context context, String url, String id, DownloadManager2.DownloadsCallback callback) {
        List<DownloadItem> itemList = new ArrayList<>();
        itemList.add(new DownloadItem(url, buildVideoPath(context, id, url)));
        DownloadManager2.getInstance(context).enqueue(itemList, DownloadManager2.DownloadTypes.TYPE_VIDEO, new DownloadManager2.DownloadsCallback() {
            @Override
            public void onDownloadsLoaded(List<? extends Download> downloads) {
                // This is null when the list is empty or no download sits in the id's folder, and
                // it is passed on either way.
                Download download = findMatchingDownload(context, downloads, id);
                // The listener is in place before the caller's callback runs, so caller code never
                // runs ahead of progress tracking for this download.
                registerVideoListener(context, download);
                if (callback != null)
                    callback.onDownloadsLoaded(downloads);
            }

            @Override
            public void onError(FetchError fetchError) {
                // An error is only forwarded. No listener is attached and no SavedContent record
                // is written.
                if (callback != null)
                    callback.onError(fetchError);
            }
        }, null);
    }
}
