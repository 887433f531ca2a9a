/*
 * View callback that receives the message after offline content is cleared.
 */
package com.drarotor.settings.offlinesettings;

import com.drarotor.IndiaTodaysBaseView;

public interface OfflineSettingsView extends IndiaTodaysBaseView {
    void onOfflineCleared(String message);
}
