package in.ralnedex.filedownloader;

import java.io.Serializable;

/**
 * One download: the file's address, the folder its chunks go to, its token, the name of the last
 * chunk written, how many chunks are done, its total size and its status.
 */
public class FileURI implements Serializable {
    private final String url;
    private final String location;
    private String token;
    private String lastFileName;
    private int currentFileNumber;
    private long totalSize;
    private Status status;

    /** A new download of the file at url, waiting, into the downloader's folder. */
    public FileURI(String url) {
        this(url, FileDownloader.getInstance().getLocation(), null, null, 0, 0, Status.WAITING);
    }

    public FileURI(String url, String location, String token, String lastFileName, int currentFileNumber, long totalSize,
                   Status status) {
        this.url = url;
        this.location = location;
        this.token = token;
        this.lastFileName = lastFileName;
        this.currentFileNumber = currentFileNumber;
        this.totalSize = totalSize;
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public String getLocation() {
        return location;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLastFileName() {
        return lastFileName;
    }

    public void setLastFileName(String lastFileName) {
        this.lastFileName = lastFileName;
    }

    public int getCurrentFileNumber() {
        return currentFileNumber;
    }

    public void setCurrentFileNumber(int currentFileNumber) {
        this.currentFileNumber = currentFileNumber;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
