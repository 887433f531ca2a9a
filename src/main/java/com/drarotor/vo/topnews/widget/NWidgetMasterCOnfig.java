/*
 * Holds the fuller JSON configuration for one widget: the fields NWidget also carries, plus
 * Android heights, list and detail positions, a dark-mode switch, a view type and a start and
 * expiry pair. Gson fills it through the implicit no-arg constructor. Four fields have getters but
 * no setters (imageUrl, viewType, tabs and buttonsData), so only JSON can set them. Button
 * elements reuse NWidget.BottomButtonsData and tab elements reuse the quanorel TabsData, the same
 * types NWidget lists. All values are kept as parsed, and nothing here checks or converts them.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarotor.ui.quanorel.api.model.TabsData;

import java.util.ArrayList;

public class NWidgetMasterCOnfig  {
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("android_height")
    private String androidHeight;
    @Expose
    @SerializedName("android_tab_height")
    private String androidTabHeight;
    /**
     * A few fields keep snake_case Java names, such as live_tv_position, blog_id and
     * article_position, while their accessors are camelCase, for example getLiveTvPosition and
     * getBlogId.
     */
    @Expose
    @SerializedName("live_tv_position")
    private String live_tv_position;
    @Expose
    @SerializedName("blog_id")
    private String blog_id;
    @Expose
    @SerializedName("article_position")
    private String article_position;
    @SerializedName("share_desc")
    private String description;
    @Expose
    @SerializedName("disable_drop_down")
    private String disableDropDown;
    @Expose
    @SerializedName("disable_share")
    private String disableShare;
    /**
     * There is no FALSE default here as there is in NWidget. A missing is_dropdown_enable leaves
     * this null, so copying it into an NWidget through setIsDropDownEnable carries the null over.
     */
    @Expose
    @SerializedName("is_dropdown_enable")
    private Boolean isDropDownEnable;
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
    @Expose
    @SerializedName("news_list_position")
    private String newsListPosition;
    /**
     * The key is news_list_section, without an _id suffix. It is read into newsListSectionId.
     */
    @Expose
    @SerializedName("news_list_section")
    private String newsListSectionId;
    @Expose
    @SerializedName("num_of_entries")
    private String numOfEntries;
    @Expose
    @SerializedName("refresh_time")
    private String refreshTime;
    @SerializedName("sc_id")
    private String scId;
    @Expose
    @SerializedName("section_id")
    private String sectionId;
    @Expose
    @SerializedName("short_url")
    private String shortUrl;
    /**
     * image_url has a getter but no setter, so a value appears only when it is parsed from JSON.
     */
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    @Expose
    @SerializedName("show_dark_mode")
    private String showWidgetinDark;
    @Expose
    @SerializedName("story_type")
    private String storyType;
    @Expose
    @SerializedName("subcategory_id")
    private String subcategoryId;
    /**
     * TabsData here is the imported com.drarotor.ui.quanorel.api.model type, the same one
     * NWidget's tabs field uses. It is not the nested NWidget.TabsData, whose keys differ.
     */
    @Expose
    @SerializedName("tabs")
    private ArrayList<TabsData> tabs;
    @Expose
    @SerializedName("tilte")
    private String tilte;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("type_label")
    private String typeLabel;
    /**
     * This list is reached only through getButtonsData, which returns the stored list itself.
     * Changes a caller makes to that list are therefore seen by this config.
     */
    @Expose
    @SerializedName("buttons")
    private ArrayList<NWidget.BottomButtonsData>  buttonsData;
    @Expose
    @SerializedName("video_detail_position")
    private String video_detail_position;
    /**
     * viewType likewise has only a getter and comes only from view_type in the JSON.
     */
    @Expose
    @SerializedName("view_type")
    private String viewType;
    /**
     * With no annotations, an expose-only Gson never fills this flag. It starts false and changes
     * only through setIsLoadingFinished.
     */
    private boolean isLoadingFinished;
    /**
     * Both times are boxed Longs and stay null when their keys are absent. The class does not
     * compare them or check the start against the expiry, so callers must null-check them and
     * apply any window themselves.
     */
    @Expose
    @SerializedName("widget_expiry_time")
    private Long widget_expiry_time;
    @Expose
    @SerializedName("widget_start_time")
    private Long widget_start_time;



    public String getTilte() {
        return tilte;
    }

    public String getType() {
        return type;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public String getVideoDetailPosition() {
        return video_detail_position ;
    }

    public Long getWidgetExpiryTime() {
        return widget_expiry_time;
    }

    public Long getWidgetStartTime() {
        return widget_start_time;
    }

    public boolean getIsLoadingFinished() {
        return isLoadingFinished ;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAndroidHeight(String androidHeight) {
        this.androidHeight = androidHeight;
    }

    public void setAndroidTabHeight(String androidTabHeight) {
        this.androidTabHeight = androidTabHeight;
    }

    public void setArticlePosition(String article_position) {
        this.article_position = article_position;
    }

    public void setBlogId(String blog_id) {
        this.blog_id = blog_id;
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

    public void setLiveTvPosition(String live_tv_position) {
        this.live_tv_position = live_tv_position;
    }

    public void setIsLoadingFinished(boolean isLoadingFinished) {
        this.isLoadingFinished=isLoadingFinished;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsListPosition(String newsListPosition) {
        this.newsListPosition = newsListPosition;
    }

    public void setNewsListSectionId(String newsListSectionId) {
        this.newsListSectionId = newsListSectionId;
    }

    public void setNumOfEntries(String numOfEntries) {
        this.numOfEntries = numOfEntries;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getAction() {
        return action;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    public String getAndroidHeight() {
        return androidHeight;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getAndroidTabHeight() {
        return androidTabHeight;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getArticlePosition() {
        return article_position;
    }

    public void setShowWidgetinDark(String showWidgetinDark) {
        this.showWidgetinDark = showWidgetinDark;
    }

    public String getBlogId() {
        return blog_id;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
    }

    public ArrayList<NWidget.BottomButtonsData> getButtonsData() {
        return buttonsData;
    }

    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public String getDescription() {
        return description;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

    public String getDisableDropDown() {
        return disableDropDown;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisableShare() {
        return disableShare;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public Boolean getIsDropDownEnable() {
        return isDropDownEnable;
    }

    public void setVideoDetailPosition(String video_detail_position) {
        this.video_detail_position = video_detail_position;
    }

    public String getExtUrlOpenInExternalBrower() {
        return extUrlOpenInExternalBrower;
    }

    public void setWidgetExpiryTime(Long widget_expiry_time) {
        this.widget_expiry_time = widget_expiry_time;
    }

    public String getExtendedUrl() {
        return extendedUrl;
    }

    public void setWidgetStartTime(Long widget_start_time) {
        this.widget_start_time = widget_start_time;
    }

    public String getIsIndiaMatch() {
        return isIndiaMatch;
    }

    public String getLiveTvPosition() {
        return live_tv_position;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsListPosition() {
        return newsListPosition;
    }

    public String getNewsListSectionId() {
        return newsListSectionId;
    }

    public String getNumOfEntries() {
        return numOfEntries;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public String getScId() {
        return scId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShowWidgetinDark() {
        return showWidgetinDark;
    }

    public String getStoryType() {
        return storyType;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    /**
     * getTabs returns the stored list, not a copy, and it is null when tabs is missing from the
     * JSON.
     */
    public ArrayList<TabsData> getTabs() {
        return tabs;
    }

    public String getViewType() {
        return viewType;
    }
}
