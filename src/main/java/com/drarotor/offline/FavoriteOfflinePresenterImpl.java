/*
 * Loads saved or favourite items for a screen and hands the result to the view. `requestData`
 * chooses a loader by lower-cased section name: "saved stories" runs `AsyncLoadOfflines` and
 * "favorite" runs `AsyncLoadFavorites`. Each loader receives `screen` as its execute argument.
 * Success goes to `onDataSuccess`. Errors go to `onDataNotFound`, so a failed load looks the same
 * as an empty one.
 */
package com.drarotor.offline;

import com.drarotor.network.ErrorCodes;
import com.drarotor.offline.asynctask.AsyncLoadFavorites;
import com.drarotor.offline.asynctask.AsyncLoadOfflines;
import com.drarotor.offline.asynctask.Callback;

import java.util.ArrayList;

public class FavoriteOfflinePresenterImpl implements FavoriteOfflinePresenter {
    FavoriteOfflineView favoriteOfflineView;

    public FavoriteOfflinePresenterImpl(FavoriteOfflineView favoriteOfflineView) {
        this.favoriteOfflineView = favoriteOfflineView;

    }

    @Override
    public void onDestroy() {
        // Drops the view reference when the presenter is destroyed.
        favoriteOfflineView = null;

    }


    @Override
    public void requestData(String sectionName, String screen) {
        // Matching ignores case, e.g. "Saved Stories" selects the offline loader; any other name
        // starts no load and produces no callback.
        switch (sectionName.toLowerCase()) {

            case "saved stories":
                AsyncLoadOfflines asyncLoadOfflines = new AsyncLoadOfflines(new Callback() {
                    @Override
                    public void onSucess(ArrayList result) {
                        favoriteOfflineView.onDataSuccess(result);
                    }

                    @Override
                    public void onError(ErrorCodes errorCode, String errorMsg) {
                        // The error code and message are discarded here.
                        favoriteOfflineView.onDataNotFound();
                    }
                });
                asyncLoadOfflines.execute(screen);
                break;

            case "favorite":
                AsyncLoadFavorites asyncLoadFavorites = new AsyncLoadFavorites(new Callback() {
                    @Override
                    public void onSucess(ArrayList result) {
                        favoriteOfflineView.onDataSuccess(result);
                    }

                    @Override
                    public void onError(ErrorCodes errorCode, String errorMsg) {
                        favoriteOfflineView.onDataNotFound();
                    }
                });
                asyncLoadFavorites.execute(screen);
                break;
        }
    }
}
