/*
 * Clears offline stories, photos and videos through the OfflineDBController singleton and reports
 * a result message to the view.
 */
package com.drarotor.settings.offlinesettings;

import com.drarotor.database.OfflineDBController;

public class OfflineSettingsPresenterImpl implements OfflineSettingsPresenter {

    OfflineSettingsView settingsView;

    public OfflineSettingsPresenterImpl(OfflineSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onDestroy() {
        this.settingsView = null;
    }

    @Override
    public void clearStories() {
        OfflineDBController offlineDBController = OfflineDBController.getInstance();

        // Deletes only when offline data exists; either way each call reports exactly one message
        // to the view, so the fragment shows one toast per confirmed tap.
        if(offlineDBController.isOfflineDataExist()) {
            offlineDBController.deleteAllStory();
            offlineDBController.deleteAllPhoto();
            offlineDBController.deleteAllVideo();
            settingsView.onOfflineCleared( "All offline content has been Cleared");
        }else
        {
            settingsView.onOfflineCleared( "You dont have any offline content");
        }

    }
}
