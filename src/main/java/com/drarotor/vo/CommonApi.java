/*
 * Holds shared app configuration read from JSON through Gson: endpoint strings, a session limit,
 * navigation and article-menu lists, rating data, feature flags and a set of canonical URLs. Each
 * getter and setter reads or replaces its field directly, with no copying or checks. Annotated
 * fields take their values from the named JSON keys. Under Gson's default naming, the unannotated
 * snake_case fields take keys spelled exactly like the field.
 */
package com.drarotor.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarotor.vo.remoteconfig.ArticleMenuData;
import com.drarotor.vo.remoteconfig.NavigationToolbarData;
import com.drarotor.vo.remoteconfig.RatingData;

import java.util.ArrayList;

public class CommonApi {
	@Expose
	@SerializedName("home_api")
	private String homeApi;
	/**
	 * Filled from the JSON key check_type_api, not a key named after the field. Renaming the field
	 * is harmless, but changing the annotation changes which key is read.
	 */
	@Expose
	@SerializedName("check_type_api")
	private String hyperLinkApi;
	/**
	 * A primitive int, so when the key is absent it stays at 0, and a caller cannot tell a missing
	 * limit from a limit of zero.
	 */
	@Expose
	@SerializedName("cube_session_limit")
	private int cubeSessionLimit;

	@Expose
	@SerializedName("navigation_bar")
	private ArrayList<NavigationToolbarData> navData;

	@Expose
	@SerializedName("article_menu")
	private ArrayList<ArticleMenuData> articleMenu;

	@Expose
	@SerializedName("rating_data")
	private RatingData ratingData;
	/**
	 * A boxed Boolean, as is whatsappFollow below, so it is null when the key is missing. Unboxing
	 * it in a plain if test would then throw a NullPointerException, so compare against
	 * Boolean.TRUE or check for null first.
	 */
	@Expose
	@SerializedName("podcast_enable")
	private Boolean podcastEnable;
	@Expose
	@SerializedName("follow_on_whatsapp")
	private Boolean whatsappFollow;
	@Expose
	@SerializedName("follow_on_whatsapp_text")
	private String whatsappFollowText;
	private String new_article_details_id;
	private String newspresso_canonical_url;
	private String live_tv_canonical_url;
	private String notification_hub_canonical_url;
	private String settings_canonical_url;
	private String sign_up_canonical_url;
	private String login_canonical_url;
	private String forgot_password_canonical_url;
	private String search_canonical_url;
	private String saved_content_canonical_url;
	private String visual_stories_canonical_url;
	private String bookmark_canonical_url;
	/**
	 * Has a getter but no setter, so nothing in this class assigns it outside of deserialization.
	 */
	private String scorecard_list;

	public String getLoginCanonicalUrl() {
		return login_canonical_url;
	}

	public String getSettingsCanonicalUrl() {
		return settings_canonical_url;
	}

	public String getSearchCanonicalUrl() {
		return search_canonical_url;
	}

	public String getSavedContentCanonicalUrl() {
		return saved_content_canonical_url;
	}

	public String getBookmarkCanonicalUrl() {
		return bookmark_canonical_url;
	}

	public String getForgotPasswordCanonicalUrl() {
		return forgot_password_canonical_url;
	}

	public String getSignUpCanonicalUrl() {
		return sign_up_canonical_url;
	}

	public String getNewArticleDetailsId() {
		return new_article_details_id;
	}

	public String getNewspressoCanonicalUrl() {
		return newspresso_canonical_url;
	}

	public String getLiveTvCanonicalUrl() {
		return live_tv_canonical_url;
	}

	public String getNotificationHubCanonicalUrl() {
		return notification_hub_canonical_url;
	}

	public String getVisualStoriesCanonicalUrl() {
		return visual_stories_canonical_url;
	}

	public String getHomeApi() {
		return homeApi;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it also change this
	 * object's state.
	 */
	public ArrayList<NavigationToolbarData> getNavData() {
		return navData;
	}

	public ArrayList<ArticleMenuData> getArticleMenu() {
		return articleMenu;
	}

	public int getCubeSessionLimit() {
		return cubeSessionLimit;
	}

	public RatingData getRatingData() {
		return ratingData;
	}

	public Boolean getPodcastEnable() {
		return podcastEnable;
	}

	public Boolean getWhatsappFollow() {
		return whatsappFollow;
	}

	public String getWhatsappFollowText() {
		return whatsappFollowText;
	}

	/**
	 * Stores the given reference as is. A null argument clears the menu, and later changes to the
	 * caller's list show through here.
	 */
	public void setArticleMenu(ArrayList<ArticleMenuData> articleMenu) {
		this.articleMenu = articleMenu;
	}

	public String getHyperLinkApi() {
		return hyperLinkApi;
	}

	public String getScorecardList(){
		return scorecard_list;
	}

	public void setHomeApi(String homeApi) {
		this.homeApi = homeApi;
	}
	public void setHyperLinkApi(String hyperLinkApi) {
		this.hyperLinkApi=hyperLinkApi;
	}
	public void setCubeSessionLimit(int cubeSessionLimit) {
		this.cubeSessionLimit=cubeSessionLimit;
	}
	public void setNavData(ArrayList<NavigationToolbarData> navData) {
		this.navData=navData;
	}
	public void setRatingData(RatingData ratingData) {
		this.ratingData=ratingData;
	}
	public void setPodcastEnable(Boolean podcastEnable) {
		this.podcastEnable=podcastEnable;
	}
	public void setWhatsappFollow(Boolean whatsappFollow) {
		this.whatsappFollow=whatsappFollow;
	}
	public void setWhatsappFollowText(String whatsappFollowText) {
		this.whatsappFollowText=whatsappFollowText;
	}
	public void setLoginCanonicalUrl(String mString) {
		this.login_canonical_url=mString;
	}
	public void setSettingsCanonicalUrl(String mString) {
		this.settings_canonical_url=mString;
	}
	public void setSearchCanonicalUrl(String mString) {
		this.search_canonical_url=mString;
	}
	public void setSavedContentCanonicalUrl(String mString) {
		this.saved_content_canonical_url=mString;
	}
	public void setBookmarkCanonicalUrl(String mString) {
		this.bookmark_canonical_url=mString;
	}
	public void setForgotPasswordCanonicalUrl(String mString) {
		this.forgot_password_canonical_url=mString;
	}
	public void setSignUpCanonicalUrl(String mString) {
		this.sign_up_canonical_url=mString;
	}
	public void setNewspressoCanonicalUrl(String mString) {
		this.newspresso_canonical_url=mString;
	}
	public void setLiveTvCanonicalUrl(String mString) {
		this.live_tv_canonical_url=mString;
	}
	public void setNotificationHubCanonicalUrl(String mString) {
		this.notification_hub_canonical_url=mString;
	}
	public void setVisualStoriesCanonicalUrl(String mString) {
		this.visual_stories_canonical_url=mString;
	}

}
