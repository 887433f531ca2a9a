/*
 * Writes a gallery with its url, title and thumbnail into the offline database on a background
 * thread. It then tells AsyncSaveGallaryCallback on the main thread whether the insert succeeded.
 */
package com.drarotor.articledetail.photo;

import android.os.AsyncTask;

import com.drarotor.core.IEntityPhotoDetail;
import com.drarotor.database.OfflineDBController;
import com.drarotor.network.ErrorCodes;

public class AsyncSaveGallary extends AsyncTask<Void, Void, Boolean> {
    IEntityPhotoDetail photoDetail;

    /**
     * Galary Title
     */
    private String title;

    /**
     * Galary url
     */
    private String url;

    /**
     * callback Instance
     */
    AsyncSaveGallaryCallback saveGallaryCallback;

    public AsyncSaveGallary(IEntityPhotoDetail photoDetail, String url, String title, AsyncSaveGallaryCallback saveGallaryCallback) {
        this.photoDetail = photoDetail;
        this.title = title;
        this.url = url;
        this.saveGallaryCallback = saveGallaryCallback;
    }

    /**
     * The first item's image is used as the thumbnail, so the gallery needs at least one item.
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        return OfflineDBController.getInstance().insertGallary(photoDetail, url, photoDetail.getItem().get(0).getImage(), title);
    }

    /**
     * flag is unboxed here; false from the insert leads to the error callback with a fixed
     * message.
     */
    @Override
    protected void onPostExecute(Boolean flag) {
        if (flag) {
            saveGallaryCallback.onSucess();
        } else {
            saveGallaryCallback.onError(ErrorCodes.UNKOWNN_ERROR, "Error while inserting in database");
        }
    }
}
