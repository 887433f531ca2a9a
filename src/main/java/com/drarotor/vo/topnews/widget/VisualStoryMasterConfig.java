/*
 * Reads a small widget config made up of eight String fields: type, tilte, type_label,
 * news_list_section, news_list_position, android_height, show_dark_mode and android_tab_height.
 * Every one of these keys is also read by NWidgetMasterCOnfig, so the same JSON object can be
 * parsed into either class. This class ignores the other keys. The heights and positions stay
 * text, so callers must parse them before any arithmetic, and any key missing from the JSON leaves
 * its field null.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisualStoryMasterConfig {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("tilte")
    private String tilte;
    @Expose
    @SerializedName("type_label")
    private String typeLabel;
    @Expose
    @SerializedName("news_list_section")
    private String newsListSectionId;
    @Expose
    @SerializedName("news_list_position")
    private String newsListPosition;
    /**
     * android_height and android_tab_height are read into separate fields. A caller that needs
     * both heights must read each one.
     */
    @Expose
    @SerializedName("android_height")
    private String androidHeight;
    @Expose
    @SerializedName("show_dark_mode")
    private String showWidgetinDark;
    @Expose
    @SerializedName("android_tab_height")
    private String androidTabHeight;

    public String getAndroidHeight() {
        return this.androidHeight;
    }

    public String getAndroidTabHeight() {
        return this.androidTabHeight;
    }

    public String getNewsListPosition() {
        return this.newsListPosition;
    }

    public String getNewsListSectionId() {
        return this.newsListSectionId;
    }

    public String getShowWidgetinDark() {
        return this.showWidgetinDark;
    }

    public String getTilte() {
        return this.tilte;
    }

    public String getType() {
        return this.type;
    }

    public String getTypeLabel() {
        return this.typeLabel;
    }

    public void setAndroidHeight(String androidHeight) {
        this.androidHeight = androidHeight;
    }

    public void setAndroidTabHeight(String androidTabHeight) {
        this.androidTabHeight = androidTabHeight;
    }

    public void setNewsListPosition(String newsListPosition) {
        this.newsListPosition = newsListPosition;
    }

    public void setNewsListSectionId(String newsListSectionId) {
        this.newsListSectionId = newsListSectionId;
    }

    public void setShowWidgetinDark(String showWidgetinDark) {
        this.showWidgetinDark = showWidgetinDark;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }
}
