/*
 * Loads one saved story from the offline database on a background thread and hands it to an
 * OfflineStoryCallback on the main thread. An error is reported when no id is given or no row is
 * found.
 */
package com.drarotor.offline.asynctask;

import android.os.AsyncTask;

import com.drarotor.core.IEntityArticleDetail;
import com.drarotor.database.OfflineDBController;
import com.drarotor.network.ErrorCodes;

public class AsyncGetOfflineStory extends AsyncTask<String, Void, IEntityArticleDetail> {

    OfflineStoryCallback callback;

    public AsyncGetOfflineStory(OfflineStoryCallback callback) {
        this.callback = callback;
    }


    @Override
    protected IEntityArticleDetail doInBackground(String... strings) {
        IEntityArticleDetail storyDetail = null;

        if(strings != null && strings.length > 0) {
            String storyId = strings[0];
            // Keeps only digits and dots, then drops the dots, so an id such as story-12.34
            // becomes 1234 before the lookup.
            storyId = storyId.replaceAll("[^\\d.]", "");
            storyId = storyId.replace(".", "");
            storyDetail = OfflineDBController.getInstance().getStoryInfo(storyId);
        }

        return storyDetail;
    }

    @Override
    protected void onPostExecute(IEntityArticleDetail iEntityArticleDetail) {

        if(iEntityArticleDetail != null) {
            callback.onSucess(iEntityArticleDetail);
        } else {
            callback.onError(ErrorCodes.UNKOWNN_ERROR, "data not found in database");
        }


    }
}
