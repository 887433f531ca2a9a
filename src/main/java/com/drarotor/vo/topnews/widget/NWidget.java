/*
 * Holds one widget's settings as read from JSON by Gson, which maps each snake_case key named in
 * @SerializedName onto a field. Code can also build one in code, through the thirteen-argument
 * constructor and the setters. Every flag except two is kept as a raw String and every count,
 * position and time as well, so readers must compare or parse the text themselves. The two static
 * nested classes describe list elements: BottomButtonsData fills the buttons list, while the tabs
 * list uses the separate quanorel TabsData type. Instances carry no behaviour and share no state
 * beyond their own fields.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NWidget {

    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("blog_id")
    private String blogId;
    @Expose
    @SerializedName("buttons")
    private ArrayList<BottomButtonsData> buttonsData;

    @SerializedName("share_desc")
    private String description;
    @Expose
    @SerializedName("disable_drop_down")
    private String disableDropDown;
    @Expose
    @SerializedName("disable_share")
    private String disableShare;
    /**
     * The initializer runs inside the no-arg constructor, so when is_dropdown_enable is absent
     * from the JSON the value stays FALSE rather than null. An explicit JSON null, or a call to
     * setIsDropDownEnable(null), still leaves it null.
     */
    @Expose
    @SerializedName("is_dropdown_enable")
    private Boolean isDropDownEnable=Boolean.FALSE ;
    @Expose
    @SerializedName("ext_url_open_in_external_brower")
    private String extUrlOpenInExternalBrower;
    @Expose
    @SerializedName("extended_url")
    private String extendedUrl;
    @Expose
    @SerializedName("is_india_match")
    private String isIndiaMatch;
    @Expose
    @SerializedName("news_id")
    private String newsId;
    /**
     * The key news_list_position lands in a field spelled newslitPosition, and its accessors keep
     * that spelling.
     */
    @Expose
    @SerializedName("news_list_position")
    private String newslitPosition;
    @Expose
    @SerializedName("num_of_entries")
    private String numOfEntries;
    /**
     * This has no default, unlike isDropDownEnable, so it is null whenever is_pie_chart is
     * missing. Unboxing it straight to boolean then throws NullPointerException.
     */
    @Expose
    @SerializedName("is_pie_chart")
    private Boolean isPieChart;
    @Expose
    @SerializedName("refresh_time")
    private String refreshTime;
    @Expose
    @SerializedName("section_id")
    private String sectionId;
    @Expose
    @SerializedName("short_url")
    private String shortUrl;
    /**
     * This is null when show_bullet is missing, so callers must null-check it before unboxing.
     */
    @Expose
    @SerializedName("show_bullet")
    private Boolean showBullet;
    @Expose
    @SerializedName("story_type")
    private String storyType;
    @Expose
    @SerializedName("subcategory_id")
    private String subcategoryId;
    /**
     * The type is written out in full because inside NWidget the bare name TabsData resolves to
     * the nested class below, which has different JSON keys.
     */
    @Expose
    @SerializedName("tabs")
    private ArrayList<com.drarotor.ui.quanorel.api.model.TabsData> tabs;
    @Expose
    @SerializedName("tilte")
    private String tilte;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("type_label")
    private String typeLabel;
    private boolean isLoadingFinished;

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public void setButtonsData(ArrayList<BottomButtonsData> buttonsData) {
        this.buttonsData = buttonsData;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisableDropDown(String disableDropDown) {
        this.disableDropDown = disableDropDown;
    }

    public void setDisableShare(String disableShare) {
        this.disableShare = disableShare;
    }

    /**
     * Passing null here replaces the FALSE default, and getIsDropDownEnable then returns null.
     */
    public void setIsDropDownEnable(Boolean isDropDownEnable) {
        this.isDropDownEnable = isDropDownEnable;
    }

    public void setExtUrlOpenInExternalBrower(String extUrlOpenInExternalBrower) {
        this.extUrlOpenInExternalBrower = extUrlOpenInExternalBrower;
    }

    public void setExtendedUrl(String extendedUrl) {
        this.extendedUrl = extendedUrl;
    }

    public void setIsIndiaMatch(String isIndiaMatch) {
        this.isIndiaMatch = isIndiaMatch;
    }

    public void setIsLoadingFinished(boolean isLoadingFinished) {
        this.isLoadingFinished = isLoadingFinished;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewslitPosition(String newslitPosition) {
        this.newslitPosition = newslitPosition;
    }

    public void setNumOfEntries(String numOfEntries) {
        this.numOfEntries = numOfEntries;
    }

    public void setIsPieChart(Boolean isPieChart) {
        this.isPieChart = isPieChart;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setShowBullet(Boolean showBullet) {
        this.showBullet = showBullet;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
    }

    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public void setTabs(ArrayList<com.drarotor.ui.quanorel.api.model.TabsData> tabs) {
        this.tabs = tabs;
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

    public String getAction() {
        return action;
    }

    public String getBlogId() {
        return blogId;
    }

    public ArrayList<BottomButtonsData> getButtonsData() {
        return buttonsData;
    }

    public String getDescription() {
        return description;
    }

    public String getDisableDropDown() {
        return disableDropDown;
    }

    public String getDisableShare() {
        return disableShare;
    }

    public Boolean getIsDropDownEnable() {
        return isDropDownEnable;
    }

    public String getExtUrlOpenInExternalBrower() {
        return extUrlOpenInExternalBrower;
    }

    public String getExtendedUrl() {
        return extendedUrl;
    }

    public String getIsIndiaMatch() {
        return isIndiaMatch;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewslitPosition() {
        return newslitPosition;
    }

    public String getNumOfEntries() {
        return numOfEntries;
    }

    public Boolean getIsPieChart() {
        return isPieChart;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public Boolean getShowBullet() {
        return showBullet;
    }

    public String getStoryType() {
        return storyType;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public ArrayList<com.drarotor.ui.quanorel.api.model.TabsData> getTabs() {
        return tabs;
    }

    public String getTilte() {
        return tilte;
    }

    public String getType() {
        return type;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public boolean getIsLoadingFinished() {
        return isLoadingFinished;
    }


    public void setAction(String action) {
        this.action = action;
    }

    /**
     * The arguments come in their own order, not field order, so two String arguments passed in
     * swapped places still compile. Fields it does not take, such as buttonsData, tabs, blogId and
     * refreshTime, stay null. isDropDownEnable keeps FALSE because field initializers run before
     * this body.
     */
    public NWidget(String type, String typeLabel, String tilte, String shortUrl, String extendedUrl, String action, String isIndiaMatch, String description, String newsId, String sectionId, String subcategoryId, boolean isLoadingFinished, String storyType) {
        this.type = type;
        this.typeLabel = typeLabel;
        this.tilte = tilte;
        this.shortUrl = shortUrl;
        this.extendedUrl = extendedUrl;
        this.action = action;
        this.isIndiaMatch = isIndiaMatch;
        this.description = description;
        this.newsId = newsId;
        this.sectionId = sectionId;
        this.subcategoryId = subcategoryId;
        this.isLoadingFinished = isLoadingFinished;
        this.storyType = storyType;
    }


    /**
     * Gson uses this constructor when it deserializes, which is why the isDropDownEnable
     * initializer takes effect for parsed widgets.
     */
    public  NWidget() {

    }


    /**
     * NWidget's own tabs field does not use this nested class, because that field names the
     * quanorel TabsData explicitly. It has only getters, so its values come from JSON alone.
     */
    public static class TabsData {
        @Expose
        @SerializedName("banner_url")
        String bannerUrl;
        @Expose
        @SerializedName("sponser_loader")
        String loader;
        @Expose
        @SerializedName("sponser_loader_dark")
        String loaderDark;
        @Expose
        @SerializedName("gif_Image_Loader_tracker")
        String loaderTracker;
        @Expose
        @SerializedName("sponser_url")
        String sponserUrl;
        @Expose
        @SerializedName("tab_title")
        String tabTitle;
        @Expose
        @SerializedName("gif_Image_Tapped_tracker")
        String tappedTracker;
        @Expose
        @SerializedName("type")
        String type;
        /**
         * The key tab_url is read into widgetUrl, which is exposed as getWidgetUrl.
         */
        @Expose
        @SerializedName("tab_url")
        String widgetUrl;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getLoader() {
            return loader;
        }

        public String getLoaderDark() {
            return loaderDark;
        }

        public String getLoaderTracker() {
            return loaderTracker;
        }

        public String getSponserUrl() {
            return sponserUrl;
        }

        public String getTabTitle() {
            return tabTitle;
        }

        public String getTappedTracker() {
            return tappedTracker;
        }

        public String getType() {
            return type;
        }

        public String getWidgetUrl() {
            return widgetUrl;
        }

    }

    /**
     * Because the class is static, Gson and other code can create it without an enclosing NWidget.
     * NWidgetMasterCOnfig reuses it for its own buttons list, so both widget models share one
     * button shape.
     */
    public static class BottomButtonsData {
        @Expose
        @SerializedName("button_title")
        String buttonTitle;
        @Expose
        @SerializedName("button_url")
        String buttonUrl;

        public String getButtonTitle() {
            return buttonTitle;
        }

        public String getButtonUrl() {
            return buttonUrl;
        }

        /**
         * The setters allow buttons to be built in code, unlike NWidget.TabsData, whose values
         * come only from JSON.
         */
        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public void setButtonUrl(String buttonUrl) {
            this.buttonUrl = buttonUrl;
        }
    }


}
