/*
 * Callback through which a settings menu reports the chosen item's id and title.
 */
package com.drarotor.ui.settings;

public interface SettingSelectionListener {
    void onSettingSelected(int id, String title);
}
