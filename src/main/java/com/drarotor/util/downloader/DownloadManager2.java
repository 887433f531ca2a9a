/*
 * Turns DownloadItem lists into Request objects and hands them to one shared Fetch instance, after
 * dropping requests that match downloads already in the target group; the group is looked up
 * through fetchGroup. Splash-group results reach a per-call CompletionCallback. One static
 * ContentDownloadListener, installed by replaceListener or attachListener, forwards events for one
 * SavedContent's folder to a DownloadCallback. Its p method also updates stored records and sends
 * broadcasts for stories, videos and photos. The fetch and both listener fields are static, so all
 * instances share them, and a constructor must have run before getFetch returns non-null.
 */
package com.drarotor.util.downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.articledetailview.ArticleDetailResource;
import com.drarotor.util.fetch2.Download;
import com.drarotor.util.fetch2.DownloadStatus;
import com.drarotor.util.fetch2.Fetch;
import com.drarotor.util.fetch2.FetchConfiguration;
import com.drarotor.util.fetch2.FetchError;
import com.drarotor.util.fetch2.FetchListener;
import com.drarotor.util.fetch2.NetworkType;
import com.drarotor.util.fetch2.Priority;
import com.drarotor.util.fetch2.Request;
import com.drarotor.util.fetch2core.DownloadBlock;
import com.drarotor.util.fetch2core.NonNullConsumer;
import com.drarotor.vo.savedcontent.SavedContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DownloadManager2 {
    private List<DownloadItem> pendingItems = null;
    /**
     * Created by the first constructor call and shared by every instance; getFetch,
     * replaceListener and deleteDownloads all read it, so it stays null until some
     * DownloadManager2 has been constructed.
     */
    private static Fetch fetch = null;
    /**
     * Keeps the listener registered by the latest splash enqueue, so the next one can pass it to j
     * before registering its replacement; static, so shared across instances.
     */
    private static FetchListener splashListener = null;

    /**
     * Hands the collected ids to fetch.b in one call; removeFolder only calls this with a
     * non-empty list.
     */
    private void deleteDownloads(List<Integer> ids) {
        fetch.b(ids);
    }

    /**
     * Counts entries whose status is FAILED, with 0 for an empty list; the photo branch of p uses
     * it with countCompleted to pick the folder's status message.
     */
    private int countFailedDownloads(List<? extends Download> downloads) {
        int failedCount = 0;
        for (Download download : downloads) {
            if (download.getStatus() == com.drarotor.util.fetch2.DownloadStatus.FAILED)
                failedCount++;
        }
        return failedCount;
    }

    /**
     * Builds the shared Fetch only when none exists yet, so the context matters only on the first
     * construction; later constructions reuse the static instance unchanged.
     */
    public DownloadManager2(Context context) {
        if (fetch == null) {
            FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(context)
                    .l(1).f(true).a();
            fetch = Fetch.a.c(fetchConfiguration);

        }
    }

    private static DownloadManager2 instance = null;

    /**
     * Lazily creates one shared manager; the context argument is used only on the call that
     * creates it.
     */
    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    static Fetch getFetch() {
        return fetch;
    }

    /**
     * Codes 1 to 3 are compared with download.Y0() in ContentDownloadListener. TYPE_PHOTO and
     * GROUP_SPLASH are also used as group ids (fetchPhotos, and enqueue's setGroupId), so one
     * number serves as both a type and a group.
     */
    public static class DownloadTypes {
        public final static int TYPE_STORY = 1;
        public final static int TYPE_PHOTO = 2;
        public final static int TYPE_VIDEO = 3;
        public final static int GROUP_SPLASH = 4;
    }

    public interface DownloadsCallback {
        void onDownloadsLoaded(List<? extends Download> list);

        void onError(FetchError error);
    }

    /**
     * Reports only downloads for which Y0() equals GROUP_SPLASH; enqueue accepts null here, and
     * then nothing is reported.
     */
    public interface CompletionCallback {
        void onSuccess(Download downloads);

        void onError(FetchError error);
    }

    /**
     * The group's current downloads are looked up first, and the requests are filtered and queued
     * inside the fetchGroup callback. Queueing therefore happens only when that callback runs, not
     * when this method returns. For GROUP_SPLASH only, deleteGroup is called before the lookup.
     */
    public void enqueue(List<DownloadItem> list, int groupId, DownloadsCallback downloadsCallback, CompletionCallback completionCallback) {
        final List<Request> requests = new ArrayList<>();
        if (groupId == DownloadTypes.GROUP_SPLASH) deleteGroup(groupId);
        for (DownloadItem item : list) {
            // Items missing a URL or a file path are skipped. If every item is skipped, or the
            // list is empty, the lookup still runs, finds nothing to queue and returns without
            // calling downloadsCallback.
            if (item.getUrl() != null && item.getFile() != null) {
                Request request = new Request(item.getUrl(), item.getFile());
                request.setNetworkType(NetworkType.ALL);
                request.setPriority(Priority.HIGH);
                request.setGroupId(groupId);
                requests.add(request);
            }
        }

        fetchGroup(groupId, new DownloadListCallback() {
            @Override
            public void onResult(final List<? extends Download> downloads) {
                // Works on a copy so matched requests can be removed while the original list is
                // being iterated.
                List<Request> newRequests = new ArrayList<>(requests);
                for (Download d : downloads) {
                    for (Request r : requests) {
                        // Non-splash requests match an existing download by file path or URL, but
                        // splash requests match by URL only; both comparisons ignore case.
                        // Example: requests (u1, f1) and (u2, f2) against an existing download
                        // with file f1 and URL u9: in a non-splash group only (u2, f2) is queued,
                        // while in the splash group both stay.
                        if ((r.getGroupId() != DownloadTypes.GROUP_SPLASH && r.getFile().equalsIgnoreCase(d.getFile())) || (r.getUrl().equalsIgnoreCase(d.getUrl())))
                            newRequests.remove(r);
                    }
                }
                if (newRequests.isEmpty())
                    return; //the request is being queued already. no need to do anything
                Fetch fetch = getFetch();
                // the callback receives the group's downloads loaded above
                fetch.W(newRequests, enqueued -> notifyCallback(downloadsCallback, downloads, enqueued));
                // Splash results reach completionCallback through one listener, replaced on each
                // splash enqueue that queues something. completionCallback may be null.
                if (groupId == DownloadTypes.GROUP_SPLASH) {
                    // j receives the previous listener before A0 receives the new one, and the
                    // assignment inside the A0 argument updates the static field in the same step.
                    if (splashListener != null) getFetch().j(splashListener);
                    getFetch().A0(splashListener = new com.drarotor.util.fetch2.FetchListener() {
                        @Override
                        public void p(@NonNull com.drarotor.util.fetch2.Download download) {
                            Log.v("--spalshF", "onCompleted");
                            // Each forwarding override checks for a non-null completionCallback
                            // and Y0() equal to GROUP_SPLASH. p reports success; s reports
                            // download.getError(), while c reports the FetchError it is passed.
                            if (completionCallback != null && download.Y0() == DownloadTypes.GROUP_SPLASH) {
                                completionCallback.onSuccess(download);
                            }
                        }

                        @Override
                        public void s(@NonNull com.drarotor.util.fetch2.Download download) {
                            Log.v("--splash", "onError");
                            if (completionCallback != null && download.Y0() == DownloadTypes.GROUP_SPLASH) {
                                completionCallback.onError(download.getError());
                            }
                        }

                        // The remaining overrides are empty, so only p, s and c forward anything
                        // to completionCallback.
                        @Override
                        public void a(@NonNull Download download, @NonNull DownloadBlock downloadBlock, int i) {

                        }

                        @Override
                        public void b(@NonNull Download download, @NonNull List<? extends DownloadBlock> list, int i) {

                        }

                        @Override
                        public void c(@NonNull Download download, @NonNull FetchError fetchError, @Nullable Throwable throwable) {
                            if (completionCallback != null && download.Y0() == DownloadTypes.GROUP_SPLASH) {
                                completionCallback.onError(fetchError);
                            }
                        }

                        @Override
                        public void d(@NonNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {

                        }

                        @Override
                        public void e(@NonNull Download download) {


                        }

                        @Override
                        public void g(@NonNull Download download) {


                        }

                        @Override
                        public void h(@NonNull Download download) {


                        }

                        @Override
                        public void i(@NonNull Download download) {


                        }

                        @Override
                        public void l(@NonNull Download download, boolean waitingOnNetwork) {


                        }

                        @Override
                        public void t(@NonNull Download download) {


                        }

                        @Override
                        public void u(@NonNull Download download) {


                        }

                        @Override
                        public void w(@NonNull Download download) {


                        }

                    });
                }

            }
        });

    }

    //deletes all the downloads of the group located inside the targetFolder
    public void removeFolder(int groupId, final String targetFolder) {
        // The ids are gathered inside the lookup callback. A null or empty targetFolder matches
        // every download in the group, and deleteDownloads is skipped when nothing matches.
        final List<Integer> ids = new ArrayList<>();
        fetchGroup(groupId, new DownloadListCallback() {
            @Override
            public void onResult(final List<? extends Download> downloads) {
                for (Download download : downloads) {
                    if (matchesFolder(targetFolder, download))
                        ids.add(download.getId());
                }
                if (!ids.isEmpty())
                    deleteDownloads(ids);
            }
        });
    }

    /**
     * Passes groupId straight to M; enqueue calls this for GROUP_SPLASH before its group lookup.
     */
    public void deleteGroup(int groupId) {
        //delete group
        getFetch().M(groupId);
    }

    /**
     * Counts entries with status COMPLETED. The photo branch of p uses the result for the status
     * message and for the stored picture count.
     */
    public int countCompleted(List<? extends Download> list) {
        int completionsCount = 0;
        for (Download d : list) {
            if (d.getStatus() == DownloadStatus.COMPLETED)
                completionsCount++;
        }
        return completionsCount;
    }

    /**
     * Static, so one content listener is shared by all instances at a time; replaceListener swaps
     * it out.
     */
    static ContentDownloadListener contentListener;

    /**
     * Each method receives the content the listener was registered with, which is null when it was
     * registered through attachListener.
     */
    public interface DownloadCallback {
        void onAdded(Download download, @Nullable SavedContent content);

        void onWaiting(Download download, @Nullable SavedContent content);

        void onStarted(Download download, @Nullable SavedContent content);

        void onProgress(Download download, long progress, @Nullable SavedContent content);

        void onPaused(Download download, @Nullable SavedContent content);

        void onFailed(Download download, @Nullable SavedContent content);

        void onFinished(Download download, @Nullable SavedContent content);

        void onCancelled(Download download, @Nullable SavedContent content);

        void onRemoved(Download download, @Nullable SavedContent content);
    }

    /**
     * Registers with null content, so matchesContent accepts every download and the callback sees
     * events for all downloads.
     */
    public void attachListener(DownloadCallback listener) {
        replaceListener(listener, null);
    }

    /**
     * Compares the folder name, ignoring case, against the stories, photos and videos string
     * resources in that order. It returns the matching type code, or 0 when none match. folder
     * must be non-null, since equalsIgnoreCase is called on it.
     */
    public int typeOf(String folder) {
        if (folder.equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.stories))) {
            return DownloadTypes.TYPE_STORY;
        } else if (folder.equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.photos))) {
            return DownloadTypes.TYPE_PHOTO;
        } else if (folder.equalsIgnoreCase(DraroTorApplication.getInstance().getString(R.string.videos))) {
            return DownloadTypes.TYPE_VIDEO;
        } else return 0;

    }

    /**
     * Forwards events to callback only for downloads inside the content's folder, or for all
     * downloads when content is null. In p, the per-type record updates and broadcasts run before
     * that check.
     */
    private class ContentDownloadListener implements FetchListener {

        public ContentDownloadListener(SavedContent content, DownloadCallback callback) {
            this.content = content;
            this.callback = callback;
        }

        /**
         * The folder used for filtering is content.getId(), read through matchesContent; content
         * may be null.
         */
        SavedContent content;
        DownloadCallback callback = null;

        @Override
        public void a(@NonNull Download download, @NonNull DownloadBlock downloadBlock, int i) {

        }

        @Override
        public void b(@NonNull Download download, @NonNull List<? extends DownloadBlock> list, int i) {

        }

        @Override
        public void c(@NonNull Download download, @NonNull FetchError fetchError, @Nullable Throwable throwable) {

        }

        @Override
        public void d(@NonNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            if (matchesContent(content, download)) {
                callback.onProgress(download, etaInMilliSeconds, content);
            }

        }

        @Override
        public void e(@NonNull Download download) {
            if (matchesContent(content, download)) {
                callback.onAdded(download, content);
            }
        }

        @Override
        public void g(@NonNull Download download) {
            if (matchesContent(content, download)) {
                callback.onWaiting(download, content);
            }
        }

        @Override
        public void h(@NonNull Download download) {
            if (matchesContent(content, download)) {
                callback.onRemoved(download, content);
            }
        }

        @Override
        public void i(@NonNull Download download) {
        }

        @Override
        public void l(@NonNull Download download, boolean waitingOnNetwork) {
            if (matchesContent(content, download)) {
                callback.onPaused(download, content);
            }
        }

        @Override
        public void p(@NonNull Download download) {
            // The type branches run for every download passed to p, whether or not it matches this
            // listener's content; only the onFinished forward at the end is filtered.
            if (download.Y0() == DownloadTypes.TYPE_STORY) {
                ArticleDetailResource.save(DraroTorApplication.getInstance(), download.getUrl(), download.getFile());
                Log.d("onCompleted", "saving to database " + download.getFile());

                // Puts the stories string under the key "videos" and the download's parent folder
                // name under "mediaId", the same keys the video and photo broadcasts use.
                Intent intent = new Intent("storyUpdate");
                intent.putExtra("videos", DraroTorApplication.getInstance().getString(R.string.stories));
                intent.putExtra("mediaId", getInstance(DraroTorApplication.getInstance()).folderName(download.getFile()));
                DraroTorApplication.getInstance().sendBroadcast(intent);
                    Log.d("onCompleted", "firing");

            } else if (download.Y0() == DownloadTypes.TYPE_VIDEO) {
                // Any exception in this block, such as one from the content lookup or update,
                // is logged and skips both the toast and the broadcast.
                try {
                    // The parent directory name of the downloaded file is the key used both to
                    // find and to update the stored video record.
                    String folder = getInstance(DraroTorApplication.getInstance()).folderName(download.getFile());
                    SavedContent savedContent = SavedContent.findContent(DraroTorApplication.getInstance(), folder, DraroTorApplication.getInstance().getString(R.string.videos));
                    savedContent.setFilePath(download.getFile());
                    savedContent.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.success));
                    SavedContent.updateContent(DraroTorApplication.getInstance(), savedContent, folder, DraroTorApplication.getInstance().getString(R.string.videos));

                    // The toast is posted to the main looper because this callback may run off the
                    // main thread, and a Toast needs a looper thread to be shown.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DraroTorApplication.getInstance(), DraroTorApplication.getInstance().getString(R.string.video_downloaded), Toast.LENGTH_LONG).show();
                        }
                    });

                    Intent intent = new Intent("videoUpdate");
                    intent.putExtra("videos", DraroTorApplication.getInstance().getString(R.string.videos));
                    intent.putExtra("mediaId", folder);
                    intent.putExtra("extraProgress", download.getProgress());
                    intent.putExtra("message", DraroTorApplication.getInstance().getString(R.string.success));
                    // fileLength carries download.W() here, whereas the photo broadcast always
                    // sends 0.
                    intent.putExtra("fileLength", download.W());
                    AppLogger.logDebugTagged("India ", "sending boradcast");
                    DraroTorApplication.getInstance().sendBroadcast(intent);
                } catch (Exception e) {
                    Log.e("onCompleted", "video content update failed", e);
                }
            } else if (download.Y0() == DownloadTypes.TYPE_PHOTO) {
                // A photo completion re-reads every photo-group download under the same folder, so
                // the stored status reflects the whole folder rather than this single file.
                String folder = folderName(download.getFile());
                AppLogger.logDebugTagged("India ", "sending boradcast outside");
                fetchPhotos(folder, new DownloadListCallback() {
                    @Override
                    public void onResult(final List<? extends Download> downloads) {


                        // The folder is taken again from the first result, which passed the same
                        // folder filter in fetchPhotos.
                        String folder = folderName(downloads.get(0).getFile());
                        int completedCount = countCompleted(downloads);
                        int failedCount = countFailedDownloads(downloads);
                        String message = "";
                        // All completed gives success; otherwise any failure gives failed, and
                        // none gives downloading. Example: 5 photos with 5 completed gives
                        // success; 3 completed and 0 failed gives downloading; 3 completed and 1
                        // failed gives failed.
                        if (completedCount == downloads.size()) {
                            if (completedCount != 0) {
                                message = DraroTorApplication.getInstance().getString(R.string.success);
                            } else message = DraroTorApplication.getInstance().getString(R.string.failed);
                        } else {
                            if (failedCount == 0) {
                                message = DraroTorApplication.getInstance().getString(R.string.downloading);
                            } else
                                message = DraroTorApplication.getInstance().getString(R.string.failed);
                        }

                        SavedContent savedContent = SavedContent.findContent(DraroTorApplication.getInstance(), folder, DraroTorApplication.getInstance().getString(R.string.photos));
                        savedContent.setType(DraroTorApplication.getInstance().getString(R.string.photos));
                        savedContent.setIsDownloaded(message);
                        // The completed count is stored twice: as a number and, in progressSize,
                        // as its decimal string.
                        savedContent.setDownloadedPicCount(completedCount);
                        savedContent.setProgressSize("" + completedCount);
                        SavedContent.updateContent(DraroTorApplication.getInstance(), savedContent, folder, DraroTorApplication.getInstance().getString(R.string.photos));

                        // fire the broadcast
                        {
                            Intent intent = new Intent("photoUpdate");
                            intent.putExtra("videos", DraroTorApplication.getInstance().getString(R.string.photos));
                            intent.putExtra("mediaId", folder);
                            intent.putExtra("extraProgress", completedCount);
                            intent.putExtra("message", message);
                            intent.putExtra("fileLength", 0);
                            AppLogger.logDebugTagged("India ", "sending boradcast");
                            DraroTorApplication.getInstance().sendBroadcast(intent);
                        }

                    }
                });
            } else if (download.Y0() == DownloadTypes.GROUP_SPLASH) {
                Log.v("--spalshF", download.getFile());
            }
            if (matchesContent(content, download)) {
                callback.onFinished(download, content);
            }
        }

        @Override
        public void s(@NonNull Download download) {
            if (matchesContent(content, download)) {
                callback.onFailed(download, content);
            }
        }

        @Override
        public void t(@NonNull Download download) {

        }

        @Override
        public void u(@NonNull Download download) {
            if (matchesContent(content, download)) {
                callback.onStarted(download, content);
            }
        }

        @Override
        public void w(@NonNull Download download) {
            if (matchesContent(content, download)) {
                callback.onCancelled(download, content);
            }
        }
    }

    /**
     * Any old listener is passed to j before a new one is built and passed to A0, so the static
     * contentListener always holds the latest registration. Uses the fetch field directly, so a
     * constructor must have run first. Null content means every download matches.
     */
    public void replaceListener(DownloadCallback listener, SavedContent content) {
        if (contentListener != null) {
            fetch.j(contentListener);
        }
        contentListener = new ContentDownloadListener(content, listener);
        fetch.A0(contentListener);
    }

    /**
     * A null or empty targetFolder matches everything. Otherwise the path must contain the folder
     * as a whole segment: for target abc, /data/x/abc/1.jpg matches but /data/abcd/1.jpg does not.
     * A null file path throws inside the try and gives false.
     */
    public boolean matchesFolder(String targetFolder, Download download) {
        if (targetFolder == null || targetFolder.isEmpty())
            return true;
        try {
            return download.getFile().contains(File.separator + targetFolder + File.separator);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Uses the content's id as the folder name; null content falls through to the empty-folder
     * case, which matches every download.
     */
    private boolean matchesContent(SavedContent content, Download download) {
        if (content != null)
            return matchesFolder(content.getId(), download);
        return matchesFolder("", download);
    }

    /**
     * Passes groupId and the callback's onResult directly to l0, with no filtering.
     */
    public void fetchGroup(final int groupId, DownloadListCallback callback) {
        getFetch().l0(groupId, callback::onResult);
    }

    /**
     * Same lookup as fetchGroup, but only downloads that pass matchesContent are copied into a new
     * list before the callback runs.
     */
    public void fetchContentGroup(final int groupId, DownloadListCallback callback, final SavedContent content) {
        getFetch().l0(groupId, new NonNullConsumer<List<Download>>() {
            @Override
            public void call(@NotNull List<Download> downloads) {
                List<Download> result = new ArrayList<>();
                for (Download download : downloads) {
                    if (matchesContent(content, download))
                        result.add(download);
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * Like fetchContentGroup, but filters by folder name instead of by content; a null or empty
     * targetFolder keeps the whole group.
     */
    public void fetchFolderGroup(final int groupId, DownloadListCallback callback, final String targetFolder) {
        getFetch().l0(groupId, new NonNullConsumer<List<Download>>() {
            @Override
            public void call(@NotNull List<Download> downloads) {
                List<Download> result = new ArrayList<>();
                for (Download download : downloads) {
                    if (matchesFolder(targetFolder, download))
                        result.add(download);
                }
                callback.onResult(result);
            }
        });
    }

    public interface DownloadListCallback {
        void onResult(final List<? extends Download> downloads);
    }

    /**
     * Looks in group TYPE_PHOTO (2) through the shared instance rather than this one, keeping only
     * downloads under folderPath; the wrapper passes the list on unchanged.
     */
    public void fetchPhotos(String folderPath, final DownloadListCallback callback) {
        getInstance(DraroTorApplication.getInstance()).fetchFolderGroup(DownloadTypes.TYPE_PHOTO, new DownloadListCallback() {
            @Override
            public void onResult(final List<? extends Download> downloads) {
                callback.onResult(downloads);
            }
        }, folderPath);
    }

    /**
     * Returns the name of the file's parent directory, so /a/b/c.jpg gives b. For a bare name such
     * as c.jpg, getParentFile returns null and the resulting exception gives an empty string; a
     * null filename also gives an empty string.
     */
    public String folderName(String filename) {
        try {
            return new File(filename).getParentFile().getName();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Skips a null callback; otherwise it passes on the downloads list it receives.
     */
    private static void notifyCallback(DownloadsCallback callback, List<? extends Download> downloads, List<?> enqueued) {
        if (callback != null)
            callback.onDownloadsLoaded(downloads);
    }
}
