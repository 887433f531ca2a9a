/*
 * Loads a stored photo gallery from the offline database off the main thread. It then reports the
 * result through AsyncGetGallaryCallback on the main thread, and a gallery that is not found turns
 * into an error callback.
 */
package com.drarotor.articledetail.photo;

import android.os.AsyncTask;

import com.drarotor.core.IEntityPhotoDetail;
import com.drarotor.database.OfflineDBController;
import com.drarotor.network.ErrorCodes;

public class AsyncGetGallary  extends AsyncTask<String,Void,IEntityPhotoDetail>{

    AsyncGetGallaryCallback callback;

    public AsyncGetGallary(AsyncGetGallaryCallback callback){
        this.callback=callback;
    }

    /**
     * Only the first argument is used as the gallery key; with no arguments the result stays null
     * and onError is called.
     */
    @Override
    protected IEntityPhotoDetail doInBackground(String... params) {
        IEntityPhotoDetail gallary=null;
        if(params!=null && params.length>0){

            gallary= OfflineDBController.getInstance().getGallary(params[0]);
        }
        return gallary;
    }

    @Override
    protected void onPostExecute(IEntityPhotoDetail photoDetail) {

        if(photoDetail!=null){
            callback.onSucess(photoDetail);
        }else{
            callback.onError(ErrorCodes.UNKOWNN_ERROR,"No data found in database");
        }

    }
}
