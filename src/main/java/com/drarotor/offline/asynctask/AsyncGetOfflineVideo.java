/*
 * Loads one saved video from the offline database on a background thread, using the first argument
 * unchanged as the key, and reports the result to an OfflineVideoCallback on the main thread.
 */
package com.drarotor.offline.asynctask;

import android.os.AsyncTask;

import com.drarotor.core.IEntityVideoDetail;
import com.drarotor.database.OfflineDBController;
import com.drarotor.network.ErrorCodes;

public class AsyncGetOfflineVideo extends AsyncTask<String, Void, IEntityVideoDetail> {

    OfflineVideoCallback callback;

    public AsyncGetOfflineVideo(OfflineVideoCallback callback) {
        this.callback = callback;
    }


    @Override
    protected IEntityVideoDetail doInBackground(String... strings) {
        IEntityVideoDetail videoDetail = null;

        if(strings != null && strings.length > 0) {
            videoDetail = OfflineDBController.getInstance().getVideo(strings[0]);
        }

        return videoDetail;
    }

    @Override
    protected void onPostExecute(IEntityVideoDetail iEntityVideoDetail) {

        // A null result, from a missing argument or no stored video, is reported as an unknown
        // error.
        if(iEntityVideoDetail != null) {
            callback.onSucess(iEntityVideoDetail);
        } else {
            callback.onError(ErrorCodes.UNKOWNN_ERROR, "data not found in database");
        }


    }
}
