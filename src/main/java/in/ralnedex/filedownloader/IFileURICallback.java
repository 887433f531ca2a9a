package in.ralnedex.filedownloader;

/**
 * Provides all the methods of callback for file download status.
 */
public interface IFileURICallback {
    /**
     * Called on successful completion of download
     */
    public void onCompleted();

    /**
     * Called on failure of download
     *
     * @param error current status in {@link ErrorCode}
     */
    public void onError(ErrorCode error);

    /**
     * Called on change in status of {@link FileURI}
     *
     * @param status current status in {@link Status}
     */
    public void onStatusChanged(Status status);

    /**
     * Called on change in progress of {@link FileURI}
     *  @param progress  Current download progress in percentage
     * @param remaining Remaining percentage of progress
     */
    public void onProgressChanged(double progress, double remaining);

    /**
     * Called on successfully cancellation of the download.
     *
     * @param url url of the file being cancelled
     */
    public void onCanceled(String url);
}
