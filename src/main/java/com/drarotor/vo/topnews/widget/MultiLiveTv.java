/*
 * Describes a widget that holds a list of ChannelList entries under "channel_list" together with
 * display settings read from JSON. These include separate heights keyed "iPhone_height" and
 * "android_height", its "news_list_section" and "news_list_position", a title, a type label, share
 * text and three flag-like strings. Gson fills every field by its @SerializedName key, and the
 * class only exposes them through getters and setters, with nothing validated or converted.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MultiLiveTv {

    /**
     * Null when "channel_list" is absent and empty when it is an empty array, so callers iterate
     * only after checking.
     */
    @Expose
    @SerializedName("channel_list")
    private List<ChannelList> channelList = null;
    /**
     * Gson matches keys case-sensitively, so only the key "iPhone_height" exactly as written fills
     * this field, not "iphone_height".
     */
    @Expose
    @SerializedName("iPhone_height")
    private String iPhoneHeight;
    @Expose
    @SerializedName("android_height")
    private String androidHeight;
    @Expose
    @SerializedName("news_list_position")
    private String newsListPosition;
    @Expose
    @SerializedName("news_list_section")
    private String newsListSection;
    /**
     * The field is named tilte but reads the JSON key "title"; getTilte and setTilte are its
     * accessors.
     */
    @Expose
    @SerializedName("title")
    private String tilte;
    @Expose
    @SerializedName("type_label")
    private String typeLabel;
    @Expose
    @SerializedName("share_desc")
    private String shareDesc;
    /**
     * These flags are Strings, so a JSON true or false is stored as the text "true" or "false" and
     * checks compare strings rather than booleans.
     */
    @Expose
    @SerializedName("disable_share")
    private String disableShare;
    @Expose
    @SerializedName("preroll_enabled")
    private String prerolEnabled;
    @Expose
    @SerializedName("disable_drop_down")
    private String disableDropDown;

    public List<ChannelList> getChannelList() {
        return channelList;
    }

    public String getIPhoneHeight() {
        return iPhoneHeight;
    }

    public String getAndroidHeight() {
        return androidHeight;
    }

    public String getNewsListPosition() {
        return newsListPosition;
    }

    public String getNewsListSection() {
        return newsListSection;
    }

    public String getTilte() {
        return tilte;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getDisableShare() {
        return disableShare;
    }

    public String getPrerolEnabled() {
        return prerolEnabled;
    }

    public String getDisableDropDown() {
        return disableDropDown;
    }


    public void setAndroidHeight(String androidHeight) {
        this.androidHeight = androidHeight;
    }

    public void setChannelList(List<ChannelList> channelList) {
        this.channelList = channelList;
    }

    public void setDisableDropDown(String disableDropDown) {
        this.disableDropDown = disableDropDown;
    }

    public void setDisableShare(String disableShare) {
        this.disableShare = disableShare;
    }

    public void setIPhoneHeight(String iPhoneHeight) {
        this.iPhoneHeight = iPhoneHeight;
    }

    public void setNewsListPosition(String newsListPosition) {
        this.newsListPosition = newsListPosition;
    }

    public void setNewsListSection(String newsListSection) {
        this.newsListSection = newsListSection;
    }

    public void setPrerolEnabled(String prerolEnabled) {
        this.prerolEnabled = prerolEnabled;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }
}
