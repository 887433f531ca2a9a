/*
 * Describes one ad wall entry mapped to and from JSON by Gson, where each @SerializedName value is
 * the exact, case-sensitive JSON key for the field beside it. Every field starts non-null: strings
 * as empty strings and the three nested attribute objects as fresh default instances. A parsed
 * object that omits a key therefore keeps the default, while an explicit JSON null still sets the
 * field to null. Flags such as isCardView and isWebView are held as text, not booleans, so callers
 * compare strings rather than test truth.
 */
package com.nt.sdk.tyroo.entity;

import com.google.gson.annotations.SerializedName;

public class PlaAdWall {

    @SerializedName("placementid")
    private String                   placementid                = new String();

    @SerializedName("adwallid")
    private String                   adwallid                   = new String();

    @SerializedName("imageattributes")
    private ImageAttribute           imageAttributes            = new ImageAttribute();

    /**
     * The JSON key adwallproductattributes maps to a field with different casing. Renaming the
     * field is harmless for JSON, but changing the annotation value stops existing payloads from
     * filling it.
     */
    @SerializedName("adwallproductattributes")
    private AdwallProductAttribute   adWallProductAttribute      = new AdwallProductAttribute();

    @SerializedName("adwallappattributes")
    private AdwallAppAttributes       adwallAppAttributes        = new AdwallAppAttributes();

    /**
     * The JSON key is bannerid in lower case, while the Java name is bannerId.
     */
    @SerializedName("bannerid")
    private String                   bannerId                   = new String();

    @SerializedName("offertype")
    private String                   offertype                 = new String();

    /**
     * The refresh time is kept as text. A caller needing a number must parse it and handle the
     * empty-string default.
     */
    @SerializedName("refreshtime")
    private String                   refreshtime                = new String();

    @SerializedName("targeturl")
    private String                   targeturl                   = new String();

    /**
     * Unlike most keys here, clickTagForCardView and isCardView keep camel case in the JSON. The
     * annotation must match the payload's casing exactly.
     */
    @SerializedName("clickTagForCardView")
    private String                   clickTagForCardView         = new String();

    @SerializedName("isCardView")
    private String                   isCardView                  = new String();

    /**
     * The only snake_case key in this class, user_share, maps to userShare.
     */
    @SerializedName("user_share")
    private String                   userShare                   = new String();

    @SerializedName("isWebView")
    private String                   isWebView                   = new String();

    /**
     * Markup is stored as a plain string. With default settings, Gson writes characters such as <
     * and > as unicode escapes when serializing it.
     */
    @SerializedName("htmlCode")
    private String                   htmlCode                    = new String();


    public String getPlacementid() {
        return placementid;
    }

    public void setPlacementid(String placementid) {
        this.placementid = placementid;
    }

    public String getAdwallid() {
        return adwallid;
    }

    public void setAdwallid(String adwallid) {
        this.adwallid = adwallid;
    }

    public ImageAttribute getImageAttributes() {
        return imageAttributes;
    }

    public void setImageAttributes(ImageAttribute imageAttributes) {
        this.imageAttributes = imageAttributes;
    }

    public AdwallProductAttribute getAdWallProductAttribute() {
        return adWallProductAttribute;
    }

    public void setAdWallProductAttribute(AdwallProductAttribute adWallProductAttribute) {
        this.adWallProductAttribute = adWallProductAttribute;
    }

    public AdwallAppAttributes getAdwallAppAttributes() {
        return adwallAppAttributes;
    }

    public void setAdwallAppAttributes(AdwallAppAttributes adwallAppAttributes) {
        this.adwallAppAttributes = adwallAppAttributes;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getOffertype() {
        return offertype;
    }

    public void setOffertype(String offertype) {
        this.offertype = offertype;
    }

    public String getRefreshtime() {
        return refreshtime;
    }

    public void setRefreshtime(String refreshtime) {
        this.refreshtime = refreshtime;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }

    public String getClickTagForCardView() {
        return clickTagForCardView;
    }

    public void setClickTagForCardView(String clickTagForCardView) {
        this.clickTagForCardView = clickTagForCardView;
    }

    public String getIsCardView() {
        return isCardView;
    }

    public void setIsCardView(String isCardView) {
        this.isCardView = isCardView;
    }

    public String getUserShare() {
        return userShare;
    }

    public void setUserShare(String userShare) {
        this.userShare = userShare;
    }

    public String getIsWebView() {
        return isWebView;
    }

    public void setIsWebView(String isWebView) {
        this.isWebView = isWebView;
    }

    public String getHtmlCode() {
        return htmlCode;
    }

    public void setHtmlCode(String htmlCode) {
        this.htmlCode = htmlCode;
    }
}
