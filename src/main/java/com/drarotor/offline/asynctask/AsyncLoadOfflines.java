/*
 * Loads offline-saved stories, galleries or videos from OfflineDBController on a background
 * thread, chosen by the first argument. It hands a non-empty list to a Callback on the main
 * thread, or reports an error otherwise.
 */
package com.drarotor.offline.asynctask;

import android.os.AsyncTask;

import com.drarotor.database.OfflineDBController;
import com.drarotor.network.ErrorCodes;

import java.util.ArrayList;

public class AsyncLoadOfflines extends AsyncTask<String, Void, ArrayList> {

    Callback callback;

    public AsyncLoadOfflines(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList doInBackground(String... strings) {

        ArrayList offlineList = null;

        if(strings != null && strings.length > 0) {
            String topic = strings[0];
            // Lower-casing makes Videos and VIDEOS both select getVideos, and the photos topic
            // maps to getGallaries; an unknown topic or no argument leaves the list null.
            topic = topic.toLowerCase();

            switch(topic) {
                case "stories" :
                    offlineList = OfflineDBController.getInstance().getStories();
                    break;

                case "photos" :
                    offlineList = OfflineDBController.getInstance().getGallaries();
                    break;

                case "videos" :
                    offlineList = OfflineDBController.getInstance().getVideos();
                    break;
            }

        }

        return offlineList;
    }

    @Override
    protected void onPostExecute(ArrayList offlineList) {

        // An empty result is treated the same as a missing one and goes to onError.
        if(offlineList != null && offlineList.size() > 0) {
            callback.onSucess(offlineList);
        } else {
            callback.onError(ErrorCodes.UNKOWNN_ERROR, "No data found");
        }


    }
}
