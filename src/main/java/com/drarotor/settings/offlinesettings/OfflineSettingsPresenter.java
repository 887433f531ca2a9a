/*
 * Contract for the presenter that clears stored offline content.
 */
package com.drarotor.settings.offlinesettings;

import com.drarotor.DraroTorBasePresenter;

public interface OfflineSettingsPresenter extends DraroTorBasePresenter {
    void clearStories();
}
