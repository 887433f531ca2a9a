/*
 * Models the info block of a visual story detail response, from its HTML body and theme CSS to its
 * category, kicker, authors and timestamps. Gson fills each field from the key in its
 * @SerializedName. Fields keep the JSON's snake_case names while the accessors use camelCase, so
 * for example getStoryHtml returns story_html. Every field is a string except site_logo, which is
 * an int, and authors, which is a list of VisualStoryDetailAuthors.
 */
package com.drarotor.vo.visualstory;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Entity Class of Visual Story detail info
 */

@SuppressLint("ParcelCreator")
public class VisualStoryDetailInfo implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * story_html holds the story's HTML as one string, stored exactly as the server sent it.
     */
    @SerializedName("story_html")
    @Expose
    private String story_html;

    @SerializedName("desktop_url")
    @Expose
    private String desktop_url;

    /**
     * site_logo is an int, so Gson must find a number under site_logo. A missing key leaves 0,
     * which callers cannot tell apart from a real 0.
     */
    @SerializedName("site_logo")
    @Expose
    private int site_logo;

    @SerializedName("theme_css")
    @Expose
    private String theme_css;

    /**
     * Two author shapes coexist: author is a single string, while authors is a list of name and
     * email objects. Either one may be null on its own.
     */
    @SerializedName("author")
    @Expose
    private String author;

    @SerializedName("authors")
    @Expose
    private List<VisualStoryDetailAuthors> authors;

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("category_title")
    @Expose
    private String categoryTitle;

    @SerializedName("category_sef")
    @Expose
    private String categorySef;

    @SerializedName("kicker")
    @Expose
    private String kicker;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * published_on and updated_on stay as unparsed strings.
     */
    @SerializedName("published_on")
    @Expose
    private String published_on;

    @SerializedName("updated_on")
    @Expose
    private String updated_on;

    @SerializedName("sef_url")
    @Expose
    private String sef_url;

    /**
     * theme_id and theme_css are separate keys, and nothing here links the id to the CSS text.
     */
    @SerializedName("theme_id")
    @Expose
    private String theme_id;

    /**
     * Setters overwrite their field without checks and accept null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setKicker(String kicker) {
        this.kicker = kicker;
    }

    public void setPublishedOn(String published_on) {
        this.published_on = published_on;
    }

    public void setSefUrl(String sef_url) {
        this.sef_url = sef_url;
    }

    public void setSiteLogo(int site_logo) {
        this.site_logo = site_logo;
    }

    public void setStoryHtml(String story_html) {
        this.story_html = story_html;
    }

    public void setThemeCss(String theme_css) {
        this.theme_css = theme_css;
    }

    public void setThemeId(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedOn(String updated_on) {
        this.updated_on = updated_on;
    }


    /**
     * Getters return the stored values unchanged. getAuthors hands back the list itself, so any
     * change made to that list shows up in this object.
     */
    public String getAuthor() {
        return author;
    }

    public List<VisualStoryDetailAuthors> getAuthors() {
        return authors;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategorySef() {
        return categorySef;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getDesktopUrl() {
        return desktop_url;
    }

    public String getId() {
        return id;
    }

    public String getKicker() {
        return kicker;
    }

    public String getPublishedOn() {
        return published_on;
    }

    public String getSefUrl() {
        return sef_url;
    }

    /**
     * Returns 0 when site_logo was absent from the JSON.
     */
    public int getSiteLogo() {
        return site_logo;
    }

    public String getStoryHtml() {
        return story_html;
    }

    public String getThemeCss() {
        return theme_css;
    }

    public String getThemeId() {
        return theme_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedOn() {
        return updated_on;
    }


    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthors(List<VisualStoryDetailAuthors> authors) {
        this.authors = authors;
    }


    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategorySef(String categorySef) {
        this.categorySef = categorySef;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDesktopUrl(String desktop_url) {
        this.desktop_url = desktop_url;
    }

    /**
     * Returns 0, meaning no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
