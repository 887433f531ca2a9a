package in.ralnedex.filedownloader;

/**
 * Listener for network changes, set on FileDownloader.
 */
public interface IConnectionCallback {
}
