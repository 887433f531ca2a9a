package in.ralnedex.filedownloader;

/**
 * Receiver of a downloaded file, given to FileDownloader.getFile(token, callback).
 */
public interface IFileCallback {
}
