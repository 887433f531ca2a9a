/*
 * Settings presenter type that adds nothing to the base presenter contract.
 */
package com.drarotor.settings;

import com.drarotor.DraroTorBasePresenter;

public interface SettingPresenter extends DraroTorBasePresenter {
}
