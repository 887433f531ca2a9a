/*
 * Holds the data object of the master configuration response, mapped by Gson field by field. It
 * has single nested blocks (article widget, daily capsule, story static content, per-platform
 * update info, widgets) and lists of widget, live TV, visual story and preference entries. Each
 * getter returns the stored reference itself, so a change made through a returned list is seen by
 * every holder. Any field whose key is missing from the JSON stays null.
 */
package com.drarotor.vo.masterconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarotor.vo.topnews.widget.CarousalMasterConfig;
import com.drarotor.vo.topnews.widget.MultiLiveTv;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;
import com.drarotor.vo.topnews.widget.VisualStoryMasterConfig;
import com.drarotor.vo.topnews.widget.Widgets_;

import java.util.List;

public class MasterConfigData {

    @SerializedName("article_widget")
    @Expose
    private ArticleWidget articleWidget;
    @SerializedName("daily_capsule")
    private DailyCapsule dailyCapsule;
    /**
     * Kept as the raw string from last_updated_datetime; no date parsing happens here.
     */
    @SerializedName("last_updated_datetime")
    private String lastUpdatedDatetime;
    @SerializedName("multiple_livetv")
    @Expose
    private List<MultiLiveTv> multipleLiveTv;
    /**
     * Three lists share the NWidgetMasterCOnfig element type but come from separate keys
     * (n_native_widgets, n_election_widgets, n_widgets), so each is filled on its own and none is
     * derived from another.
     */
    @SerializedName("n_native_widgets")
    @Expose
    private List<NWidgetMasterCOnfig> nativeWidgets;
    @SerializedName("n_election_widgets")
    @Expose
    private List<NWidgetMasterCOnfig> nelectionwidgets;
    /**
     * The explicit null matches the default; Gson replaces it only when the preference key is
     * present.
     */
    @SerializedName("preference")
    @Expose
    private List<NewsPreference> preference = null;

    @SerializedName("story_static_content")
    private StoryStaticContent storyStaticContent;
    /**
     * The android and ios keys each map to their own UpdateInfo, read through getUpdateInfoAndroid
     * and getUpdateInfoiOS.
     */
    @SerializedName("android")
    private UpdateInfo updateInfoAndroid;
    @SerializedName("ios")
    private UpdateInfo updateInfoiOS;
    @SerializedName("visual_story")
    @Expose
    private List<VisualStoryMasterConfig> visualStories;
    @SerializedName("widgets")
    @Expose
    private Widgets_ widgets;

    @SerializedName("n_carousal_widgets")
    @Expose
    private List<CarousalMasterConfig> nCarousalWidget;

    public void setNCarousalWidget(List<CarousalMasterConfig> nCarousalWidget) {
        this.nCarousalWidget = nCarousalWidget;
    }

    /**
     * nWidgets is declared below this method; member order in a Java class does not affect scope,
     * so the assignment compiles.
     */
    public void setNWidgets(List<NWidgetMasterCOnfig> nWidgets) {
        this.nWidgets = nWidgets;
    }

    @SerializedName("n_widgets")
    @Expose
    private List<NWidgetMasterCOnfig> nWidgets = null;

    /**
     * @return The articleWidget
     */
    public ArticleWidget getArticleWidget() {
        return articleWidget;
    }

    /**
     * @return The dailyCapsule
     */
    public DailyCapsule getDailyCapsule() {
        return dailyCapsule;
    }

    /**
     * @return The lastUpdatedDatetime
     */
    public String getLastUpdatedDatetime() {
        return lastUpdatedDatetime;
    }

    /**
     * @return The multipleLiveTv
     */
    public List<MultiLiveTv> getMultipleLiveTv() {
        return multipleLiveTv;
    }

    /**
     * @return The nativeWidgets
     */
    public List<NWidgetMasterCOnfig> getNativeWidgets() {
        return nativeWidgets;
    }

    /**
     * @return The nelectionwidgets
     */
    public List<NWidgetMasterCOnfig> getNelectionwidgets() {
        return nelectionwidgets;
    }

    /**
     * @return The preference
     */
    public List<NewsPreference> getPreference() {
        return preference;
    }

    /**
     * @return The storyStaticContent
     */
    public StoryStaticContent getStoryStaticContent() {
        return storyStaticContent;
    }

    /**
     * @return The updateInfoAndroid
     */
    public UpdateInfo getUpdateInfoAndroid() {
        return updateInfoAndroid;
    }

    /**
     * @return The updateInfoiOS
     */
    public UpdateInfo getUpdateInfoiOS() {
        return updateInfoiOS;
    }

    /**
     * @return The visualStories
     */
    public List<VisualStoryMasterConfig> getVisualStories() {
        return visualStories;
    }

    /**
     * @return The widgets
     */
    public Widgets_ getWidgets() {
        return widgets;
    }

    /**
     * Returns the n_carousal_widgets list as stored, or null if that key was absent.
     */
    public List<CarousalMasterConfig> getNCarousalWidget() {
        return nCarousalWidget;
    }

    /**
     * Returns the n_widgets list, which is separate from getNativeWidgets and getNelectionwidgets
     * despite the shared element type.
     */
    public List<NWidgetMasterCOnfig> getNWidgets() {
        return nWidgets;
    }

    /**
     * @param articleWidget The articleWidget
     */
    public void setArticleWidget(ArticleWidget articleWidget) {
        this.articleWidget = articleWidget;
    }

    /**
     * @param dailyCapsule The dailyCapsule
     */
    public void setDailyCapsule(DailyCapsule dailyCapsule) {
        this.dailyCapsule = dailyCapsule;
    }

    /**
     * @param lastUpdatedDatetime The last_updated_datetime
     */
    public void setLastUpdatedDatetime(String lastUpdatedDatetime) {
        this.lastUpdatedDatetime = lastUpdatedDatetime;
    }

    /**
     * @param multipleLiveTv The multipleLiveTv
     */
    public void setMultipleLiveTv(List<MultiLiveTv> multipleLiveTv) {
        this.multipleLiveTv = multipleLiveTv;
    }

    /**
     * @param nativeWidgets The nativeWidgets
     */
    public void setNativeWidgets(List<NWidgetMasterCOnfig> nativeWidgets) {
        this.nativeWidgets = nativeWidgets;
    }

    /**
     * @param nelectionwidgets The nelectionwidgets
     */
    public void setNelectionwidgets(List<NWidgetMasterCOnfig> nelectionwidgets) {
        this.nelectionwidgets = nelectionwidgets;
    }

    /**
     * @param preference The preference
     */
    public void setPreference(List<NewsPreference> preference) {
        this.preference = preference;
    }

    /**
     * @param storyStaticContent The story_static_content
     */
    public void setStoryStaticContent(StoryStaticContent storyStaticContent) {
        this.storyStaticContent = storyStaticContent;
    }

    /**
     * @param updateInfoAndroid The android
     */
    public void setUpdateInfoAndroid(UpdateInfo updateInfoAndroid) {
        this.updateInfoAndroid = updateInfoAndroid;
    }

    /**
     * @param updateInfoiOS The ios
     */
    public void setUpdateInfoiOS(UpdateInfo updateInfoiOS) {
        this.updateInfoiOS = updateInfoiOS;
    }

    /**
     * @param visualStories The visual_story
     */
    public void setVisualStories(List<VisualStoryMasterConfig> visualStories) {
        this.visualStories = visualStories;
    }

    /**
     * @param widgets The widgets
     */
    public void setWidgets(Widgets_ widgets) {
        this.widgets = widgets;
    }


}
