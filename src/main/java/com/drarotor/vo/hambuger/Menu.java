/*
 * One hamburger-menu item as parsed by Gson: display data such as title, icon and order, the URLs
 * it can open, flags kept as strings, and an optional list of Subcategory children. The getters
 * and setters only pass values through, so interpreting hasSubcategory, isNew, order or type is
 * left to callers.
 */
package com.drarotor.vo.hambuger;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Menu {

    @SerializedName("content_url")
    private String contentUrl;

    /**
     * Has no SerializedName, so under Gson's default naming it reads a JSON key spelled
     * hamburgerId, and stays null if that key is absent.
     */
    private String hamburgerId;

    @SerializedName("has_subcategory")
    private String hasSubcategory;

    @SerializedName("icon_url")
    private String iconUrl;

    private String id;

    @SerializedName("is_new")
    private String isNew;

    /**
     * Primitive boolean, so a response without new_article_detail leaves it false rather than
     * null.
     */
    @SerializedName("new_article_detail")
    private boolean openNewArticleDetail;

    /**
     * A string, so sorting items by it compares text unless callers convert it: as text, "10"
     * sorts before "9".
     */
    private String order;

    /**
     * Null when the item has no subcategory key; nothing here checks the hasSubcategory string
     * against this list.
     */
    private List<Subcategory> subcategory;

    private String title;

    @SerializedName("type")
    private String type;

    @SerializedName("webview_url")
    private String webviewUrl;

    public String getContentUrl() {
        return contentUrl;
    }

    public String getHamburgerId() {
        return hamburgerId;
    }

    public String getHasSubcategory() {
        return hasSubcategory;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getOrder() {
        return order;
    }

    public List<Subcategory> getSubcategory() {
        return subcategory;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public boolean getOpenNewArticleDetail() {
        return openNewArticleDetail;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setHamburgerId(String hamburgerId) {
        this.hamburgerId = hamburgerId;
    }

    public void setHasSubcategory(String hasSubcategory) {
        this.hasSubcategory = hasSubcategory;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setOpenNewArticleDetail(boolean openNewArticleDetail) {
        this.openNewArticleDetail = openNewArticleDetail;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSubcategory(List<Subcategory> subcategory) {
        this.subcategory = subcategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }


}
