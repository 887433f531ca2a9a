/*
 * Holds a mutable URL and file-path pair for one download; DownloadManager2.enqueue skips any item
 * where either is null. The constructor takes the URL first, then the file.
 */
package com.drarotor.util.downloader;

public class DownloadItem {
    String file;
    String url;

    public DownloadItem(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
