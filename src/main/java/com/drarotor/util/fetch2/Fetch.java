/*
 * Runs HTTP file downloads whose state is kept in an SQLite table. Enqueue, lookup and delete
 * calls, and every record write, are posted to a single-thread queue that owns the downloads map
 * and the database handle. Transfers run on a fixed pool sized by the configuration. Listener
 * events and result callbacks are posted to the main looper. The constructor queues load first, so
 * calls made right after construction see the loaded records. A deleted or replaced Download is
 * marked cancelled, and its transfer and any pending save then stop without touching the table.
 */
package com.drarotor.util.fetch2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.drarotor.util.fetch2core.NonNullConsumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP in the background and keeps every download in the requests table,
 * so the list and its states outlive the process. Calls are handled in order on one thread,
 * transfers run on as many threads as the configuration allows, and results and listener events
 * arrive on the main thread. The short method names are the ones the app calls.
 */
public class Fetch {
    private static final String TAG = "Fetch";
    private static final long PROGRESS_INTERVAL_MS = 1000;
    private static final int TIMEOUT_MS = 30000;

    /**
     * Makes a Fetch: Fetch.a.c(configuration).
     */
    public static final Factory a = new Factory();

    public static class Factory {
        /**
         * Each call builds a separate instance with its own threads and database handle.
         */
        public Fetch c(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    private final FetchConfiguration configuration;
    /**
     * Runs tasks one at a time in submission order, which is why downloads and db need no locks.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    private final ExecutorService transfers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so A0 and j can run on any thread while the main thread iterates in notify.
     */
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    // Used only on the queue thread.
    private final Map<Integer, Download> downloads = new LinkedHashMap<>();
    /**
     * Set by load, the first queued task, so every later queued use finds it open.
     */
    private SupportSQLiteDatabase db;

    private Fetch(FetchConfiguration configuration) {
        this.configuration = configuration;
        // That many transfers run at once, and further ones wait in the pool's queue. A limit
        // below 1 makes newFixedThreadPool throw IllegalArgumentException.
        transfers = Executors.newFixedThreadPool(configuration.concurrentLimit);
        queue.execute(this::load);
    }

    /**
     * Enqueues the requests and hands callback the new downloads. A stored download that writes
     * to the same file gives way to the new one (EnqueueAction.REPLACE_EXISTING).
     */
    public void W(List<Request> requests, NonNullConsumer<List<Download>> callback) {
        queue.execute(() -> {
            List<Download> added = new ArrayList<>();
            for (Request request : requests) {
                // Iterates a copy because drop removes from downloads. A stored download with the
                // same file path is dropped, with its file kept, before the new record is
                // inserted. This holds within one batch too: enqueueing a.mp3 twice leaves only
                // the second record.
                for (Download old : new ArrayList<>(downloads.values())) {
                    if (old.getFile().equals(request.getFile()))
                        drop(old);
                }
                ContentValues values = new ContentValues();
                values.put("_url", request.getUrl());
                values.put("_file", request.getFile());
                values.put("_group", request.getGroupId());
                values.put("_status", DownloadStatus.QUEUED.name());
                values.put("_error", FetchError.NONE.name());
                values.put("_downloaded", 0);
                values.put("_total", -1);
                values.put("_enqueue_action", EnqueueAction.REPLACE_EXISTING.getValue());
                // The new row id, narrowed to int, becomes the download id.
                int id = (int) db.insert(FetchDatabase.TABLE, SQLiteDatabase.CONFLICT_NONE, values);
                Download download = new Download(id, request.getUrl(), request.getFile(), request.getGroupId(),
                        DownloadStatus.QUEUED, FetchError.NONE, 0, -1);
                downloads.put(id, download);
                added.add(download);
                // Posted before start, so on the main thread the added event arrives ahead of this
                // download's started event.
                notify(listener -> listener.e(download), "added", download);
                start(download);
            }
            // Posted after the batch's added events. The list holds the live objects, so transfers
            // may already have changed their state when the callback runs.
            mainHandler.post(() -> callback.call(added));
        });
    }

    /**
     * Hands callback the downloads of the group, in the order they were enqueued.
     */
    public void l0(int groupId, NonNullConsumer<List<Download>> callback) {
        queue.execute(() -> {
            List<Download> result = new ArrayList<>();
            for (Download download : downloads.values()) {
                // The result holds the live Download objects in enqueue order, not copies.
                if (download.Y0() == groupId)
                    result.add(download);
            }
            mainHandler.post(() -> callback.call(result));
        });
    }

    /**
     * Deletes the downloads with these ids: running transfers stop, records and files go.
     */
    public void b(List<Integer> ids) {
        queue.execute(() -> {
            for (Integer id : ids) {
                Download download = downloads.get(id);
                // Ids with no download are skipped without any event.
                if (download != null)
                    delete(download);
            }
        });
    }

    /**
     * Deletes every download of the group, as b does.
     */
    public void M(int groupId) {
        queue.execute(() -> {
            // Iterates a copy because delete removes from downloads.
            for (Download download : new ArrayList<>(downloads.values())) {
                if (download.Y0() == groupId)
                    delete(download);
            }
        });
    }

    /**
     * Adds a listener for download events.
     */
    public void A0(FetchListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes a listener added with A0.
     */
    public void j(FetchListener listener) {
        listeners.remove(listener);
    }

    // Loads the stored downloads and starts again those the last process left unfinished.
    private void load() {
        // Keeps disk work off the caller's thread.
        db = FetchDatabase.open(configuration.context);
        try (Cursor cursor = db.query("SELECT _id, _url, _file, _group, _status, _error, _downloaded, _total FROM "
                + FetchDatabase.TABLE + " ORDER BY _id")) {
            while (cursor.moveToNext()) {
                Download download = new Download(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3),
                        DownloadStatus.valueOf(cursor.getString(4)), FetchError.valueOf(cursor.getString(5)),
                        cursor.getLong(6), cursor.getLong(7));
                downloads.put(download.getId(), download);
                // An unfinished download left by an ended process starts again from byte 0,
                // because transfer rewrites the file. The stored total is kept until the new
                // response sets it. COMPLETED and FAILED records are only listed.
                if (download.getStatus() == DownloadStatus.QUEUED || download.getStatus() == DownloadStatus.DOWNLOADING) {
                    download.update(DownloadStatus.QUEUED, FetchError.NONE, 0, download.W());
                    start(download);
                }
            }
        }
    }

    private void start(Download download) {
        transfers.execute(() -> transfer(download));
    }

    private void transfer(Download download) {
        // The cancelled check recurs before opening the file, after each buffer and before
        // completing, so a drop stops the transfer at the next of these points.
        if (download.cancelled)
            return;
        // Progress goes back to 0 while the earlier total is kept.
        download.update(DownloadStatus.DOWNLOADING, FetchError.NONE, 0, download.W());
        save(download);
        notify(listener -> listener.u(download), "started", download);
        HttpURLConnection connection = null;
        long downloaded = 0;
        long total = -1;
        try {
            connection = (HttpURLConnection) new URL(download.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            // A status outside 2xx fails with HTTP_ERROR before any file is created.
            if (code < 200 || code > 299) {
                fail(download, FetchError.HTTP_ERROR, new IOException("HTTP " + code), 0, -1);
                return;
            }
            // getContentLength gives -1 when the length is unknown or exceeds int range. Progress
            // and eta then stay at -1.
            total = connection.getContentLength();
            File file = new File(download.getFile());
            File parent = file.getParentFile();
            if (parent != null)
                parent.mkdirs();
            if (download.cancelled)
                return;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long lastReport = SystemClock.elapsedRealtime();
                long lastBytes = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (download.cancelled)
                        return;
                    out.write(buffer, 0, read);
                    downloaded += read;
                    long now = SystemClock.elapsedRealtime();
                    // Reports at most once per PROGRESS_INTERVAL_MS, so the divisor is at least
                    // 1000. Suppose 2,500,000 bytes arrive over 1,250 ms: perSecond is 2,000,000.
                    // With total 10,000,000 and downloaded 6,000,000, eta is 4,000,000 * 1000 /
                    // 2,000,000 = 2,000 ms.
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        final long perSecond = (downloaded - lastBytes) * 1000 / (now - lastReport);
                        final long eta = total > 0 && perSecond > 0 ? (total - downloaded) * 1000 / perSecond : -1;
                        download.update(DownloadStatus.DOWNLOADING, FetchError.NONE, downloaded, total);
                        save(download);
                        // eta and perSecond are final copies, so the posted lambda keeps this
                        // report's numbers, while download is read when the main thread runs.
                        notify(listener -> listener.d(download, eta, perSecond), "progress", download);
                        lastReport = now;
                        lastBytes = downloaded;
                    }
                }
            }
            if (download.cancelled)
                return;
            // Without a server length, total becomes the bytes actually written, so W() shows the
            // real size after completion.
            download.update(DownloadStatus.COMPLETED, FetchError.NONE, downloaded, total < 0 ? downloaded : total);
            save(download);
            notify(listener -> listener.p(download), "completed", download);
        } catch (IOException e) {
            // After a cancel, the download is already gone and the exception is not reported.
            // Otherwise it fails with IO_ERROR and the bytes counted so far.
            if (!download.cancelled)
                fail(download, FetchError.IO_ERROR, e, downloaded, total);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private void fail(Download download, FetchError error, Throwable throwable, long downloaded, long total) {
        download.update(DownloadStatus.FAILED, error, downloaded, total);
        save(download);
        // Both hooks run in one posted task, c and then s, for each listener.
        notify(listener -> {
            listener.c(download, error, throwable);
            listener.s(download);
        }, "failed", download);
    }

    // Writes the download's state to its record, unless it was deleted or replaced meanwhile.
    private void save(Download download) {
        // Writes from several transfer threads are serialized with inserts and deletes. The values
        // are read when the task runs, so they may be newer than the state at the moment save was
        // called.
        queue.execute(() -> {
            // Covers a save queued before drop ran.
            if (download.cancelled)
                return;
            ContentValues values = new ContentValues();
            values.put("_status", download.getStatus().name());
            values.put("_error", download.getError().name());
            values.put("_downloaded", download.R0());
            values.put("_total", download.W());
            db.update(FetchDatabase.TABLE, SQLiteDatabase.CONFLICT_NONE, values, "_id = ?", new Object[]{download.getId()});
        });
    }

    // Runs on the queue thread: stops the transfer and forgets the record, keeping the file.
    private void drop(Download download) {
        // cancelled is volatile, so the transfer thread sees it at its next check and returns
        // without a further event.
        download.cancelled = true;
        downloads.remove(download.getId());
        db.delete(FetchDatabase.TABLE, "_id = ?", new Object[]{download.getId()});
    }

    private void delete(Download download) {
        drop(download);
        // File.delete returns false for a missing file, and that result is ignored.
        new File(download.getFile()).delete();
        notify(listener -> listener.i(download), "deleted", download);
    }

    private void notify(NonNullConsumer<FetchListener> event, String name, Download download) {
        // The log line is written on the calling thread. The listener calls run on the main
        // thread, for the listeners present when the task runs.
        if (configuration.loggingEnabled)
            Log.d(TAG, name + " " + download.getId() + " " + download.getFile());
        mainHandler.post(() -> {
            for (FetchListener listener : listeners)
                event.call(listener);
        });
    }
}
