/*
 * Settings presenter with no state; its constructor and onDestroy do nothing.
 */
package com.drarotor.settings;

public class SettingsPresenterImpl  implements SettingPresenter {

    public SettingsPresenterImpl(){

    }



    @Override
    public void onDestroy() {

    }
}
