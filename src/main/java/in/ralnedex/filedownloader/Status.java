package in.ralnedex.filedownloader;

/**
 * Where a download stands; stored by name in the download queue.
 */
public enum Status {
    WAITING,
    STARTED,
    DOWNLOAD_COMPLETED,
    CANCELED
}
