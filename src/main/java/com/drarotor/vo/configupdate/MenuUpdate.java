/*
 * Gson target for the menu-update block, carrying the splash-screen update time as raw text and a
 * home widget flag.
 */
package com.drarotor.vo.configupdate;

import com.google.gson.annotations.SerializedName;

public class MenuUpdate {
    @SerializedName("splash_screen_updated_datetime")
    private String splashImageUpdatedtime;

    /**
     * A primitive boolean, so when this key is absent from the JSON the flag stays false rather
     * than null.
     */
    @SerializedName("master_config_widget_enabled_home")
    private boolean masterConfigWidgetEnabled;

    public String getSplashImageUpdatedtime() {
        return splashImageUpdatedtime;
    }

    public boolean getMasterConfigWidgetEnabled() {
        return masterConfigWidgetEnabled;
    }

    public void setMasterConfigWidgetEnabled(boolean masterConfigWidgetEnabled) {
        this.masterConfigWidgetEnabled = masterConfigWidgetEnabled;
    }

    public void setSplashImageUpdatedtime(String splashImageUpdatedtime) {
        this.splashImageUpdatedtime = splashImageUpdatedtime;
    }
}
