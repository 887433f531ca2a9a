package com.drarotor.util.fetch2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarotor.util.fetch2core.DownloadBlock;

import java.util.List;

/**
 * Download events, delivered on the main thread. Fetch reports e (added), u (started), d
 * (progress), p (completed), c and s (failed) and i (deleted); the other hooks name events that
 * this Fetch does not produce: it downloads each file as one block, over any network, and does
 * not pause, resume or remove without deleting.
 */
public interface FetchListener {
    /** A block of the download was updated. */
    void a(@NonNull Download download, @NonNull DownloadBlock downloadBlock, int totalBlocks);

    /** The download started with the given blocks. */
    void b(@NonNull Download download, @NonNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks);

    /** The download failed with error; throwable is the cause when there was one. Followed by s. */
    void c(@NonNull Download download, @NonNull FetchError error, @Nullable Throwable throwable);

    /** Progress, at most once a second, with the estimated time left and the current speed. */
    void d(@NonNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    /** The download was added to the queue. */
    void e(@NonNull Download download);

    /** The download waits for a network. */
    void g(@NonNull Download download);

    /** The download's record was removed while its file was kept. */
    void h(@NonNull Download download);

    /** The download was deleted together with its file. */
    void i(@NonNull Download download);

    /** The download was queued again; waitingOnNetwork tells whether it waits for a network. */
    void l(@NonNull Download download, boolean waitingOnNetwork);

    /** The file is complete. */
    void p(@NonNull Download download);

    /** The download failed; getError() tells why. */
    void s(@NonNull Download download);

    /** The download was resumed. */
    void t(@NonNull Download download);

    /** The transfer started. */
    void u(@NonNull Download download);

    /** The download was cancelled. */
    void w(@NonNull Download download);
}
