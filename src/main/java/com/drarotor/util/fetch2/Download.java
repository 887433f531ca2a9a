package com.drarotor.util.fetch2;

/**
 * One download as Fetch keeps it: source url, target file, group, status and bytes so far. Fetch
 * updates it while the transfer runs; the short accessor names are the ones the app calls.
 */
public class Download {
    private final int id;
    private final String url;
    private final String file;
    private final int group;
    private volatile DownloadStatus status;
    private volatile FetchError error;
    private volatile long downloaded;
    private volatile long total;
    // Set when the download is deleted or replaced, so a running transfer stops quietly.
    volatile boolean cancelled;

    Download(int id, String url, String file, int group, DownloadStatus status, FetchError error, long downloaded, long total) {
        this.id = id;
        this.url = url;
        this.file = file;
        this.group = group;
        this.status = status;
        this.error = error;
        this.downloaded = downloaded;
        this.total = total;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    /**
     * The group id the request was enqueued with.
     */
    public int Y0() {
        return group;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public FetchError getError() {
        return error;
    }

    /**
     * Bytes written to the file so far.
     */
    public long R0() {
        return downloaded;
    }

    /**
     * Size of the file in bytes, -1 while the server has not told it.
     */
    public long W() {
        return total;
    }

    /**
     * Percent done (0-100), -1 while the size is unknown.
     */
    public int getProgress() {
        if (status == DownloadStatus.COMPLETED)
            return 100;
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }

    void update(DownloadStatus status, FetchError error, long downloaded, long total) {
        this.status = status;
        this.error = error;
        this.downloaded = downloaded;
        this.total = total;
    }
}
