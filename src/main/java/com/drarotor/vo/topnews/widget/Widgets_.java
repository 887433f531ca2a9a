/*
 * Holds the two lists found under widgets: options, made of Option groups, and settings, made of
 * Setting entries. Each list stays null when its key is absent.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Widgets_ {

    @SerializedName("options")
    @Expose
    private List<Option> options = null;
    @SerializedName("settings")
    @Expose
    private List<Setting> settings = null;

    public List<Option> getOptions() {
        return options;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setSettings(List<Setting> settings) {
        this.settings = settings;
    }
}
