/*
 * Represents one news item in the Newswrap feed: category, id, title, image, share link, type and
 * timestamp, plus a list of highlight titles. Every field maps to a snake_case key through
 * @SerializedName. None carries @Expose, so a Gson instance limited to @Expose fields would leave
 * all of them null.
 */
package com.drarotor.vo.newswrap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewswrapNews {
@SerializedName("category_id")
private String categoryId;
@SerializedName("category_title")
private String categoryTitle;
/**
 * Read from the key "highlight", while the card model reads the same element type from
 * "n_highlight"; the list stays null when the key is missing.
 */
@SerializedName("highlight")
private List<NewswrapHighlight> highlight = null;
@SerializedName("n_id")
private String nId;
@SerializedName("n_large_image")
private String nLargeImage;
@SerializedName("n_share_link")
private String nShareLink;
@SerializedName("n_title")
private String nTitle;
@SerializedName("n_type")
private String nType;
/**
 * The timestamp is kept as the received string with no date parsing.
 */
@SerializedName("n_updated_datetime")
private String nUpdatedDatetime;

public String getCategoryId() {
return categoryId;
}

public String getCategoryTitle() {
return categoryTitle;
}

public List<NewswrapHighlight> getHighlight() {
return highlight;
}

public String getNId() {
return nId;
}

public String getNLargeImage() {
return nLargeImage;
}

public String getNShareLink() {
return nShareLink;
}

public String getNTitle() {
return nTitle;
}

public String getNType() {
return nType;
}

public String getNUpdatedDatetime() {
return nUpdatedDatetime;
}

public void setCategoryId(String categoryId) {
this.categoryId = categoryId;
}

public void setCategoryTitle(String categoryTitle) {
this.categoryTitle = categoryTitle;
}

public void setHighlight(List<NewswrapHighlight> highlight) {
this.highlight = highlight;
}

public void setNId(String nId) {
this.nId = nId;
}

public void setNLargeImage(String nLargeImage) {
this.nLargeImage = nLargeImage;
}

public void setNShareLink(String nShareLink) {
this.nShareLink = nShareLink;
}

public void setNTitle(String nTitle) {
this.nTitle = nTitle;
}

public void setNType(String nType) {
this.nType = nType;
}

public void setNUpdatedDatetime(String nUpdatedDatetime) {
this.nUpdatedDatetime = nUpdatedDatetime;
}

}
