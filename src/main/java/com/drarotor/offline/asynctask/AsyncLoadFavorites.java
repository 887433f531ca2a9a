/*
 * Loads the saved favorites of one kind (stories, photos or videos) from DBController on a
 * background thread, with the kind given by the first argument. It delivers the list to a Callback
 * on the main thread.
 */
package com.drarotor.offline.asynctask;

import android.os.AsyncTask;

import com.drarotor.database.DBController;
import com.drarotor.network.ErrorCodes;

import java.util.ArrayList;

public class AsyncLoadFavorites extends AsyncTask<String, Void, ArrayList> {

    Callback callback;

    public AsyncLoadFavorites(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList doInBackground(String... strings) {

        ArrayList favoritesList = null;

        if(strings != null && strings.length > 0) {
            String topic = strings[0];
            // Matching ignores case, so Photos selects getPhotos; any topic other than stories,
            // photos or videos leaves the list null.
            topic = topic.toLowerCase();

            switch(topic) {
                case "stories" :
                    favoritesList = DBController.getInstance().getStories();
                    break;

                case "photos" :
                    favoritesList =DBController.getInstance().getPhotos();
                    break;

                case "videos" :
                    favoritesList = DBController.getInstance().getVideos();
                    break;
            }

        }

        return favoritesList;
    }

    @Override
    protected void onPostExecute(ArrayList favoritesList) {

        // Null and empty lists are both reported as an error, so onSucess never receives an empty
        // list.
        if(favoritesList != null && favoritesList.size() > 0) {
            callback.onSucess(favoritesList);
        } else {
            callback.onError(ErrorCodes.UNKOWNN_ERROR, "No data found");
        }


    }
}
