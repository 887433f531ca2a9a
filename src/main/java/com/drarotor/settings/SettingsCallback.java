/*
 * Serializable hook that receives the fragment a settings screen should show next.
 */
package com.drarotor.settings;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public interface SettingsCallback extends Serializable {
    void navigate(Fragment fragment);
}
