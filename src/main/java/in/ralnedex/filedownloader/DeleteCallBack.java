/*
 * Implemented by the application so a download can be removed by URL.
 */
package in.ralnedex.filedownloader;

public interface DeleteCallBack {

    public boolean removeAppDownload(String url);
}
