/*
 * Holds the data block of an author listing response, with two lists of Author entries, anchor and
 * author, plus counters, an id and a title.
 */
package com.drarotor.vo.author;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorData {

    /**
     * id, title and anchor have no SerializedName, so Gson reads them from JSON keys spelled
     * exactly like the field names.
     */
    private String id;
    private String title;
    private List<Author> anchor;
    /**
     * Counters are Strings, so pagination code must parse them.
     */
    @SerializedName("anchor_count")
    private String anchorCount;
    @SerializedName("anchor_display_count")
    private String anchorDisplayCount;
    @SerializedName("anchor_pagination_cap")
    private String anchorPaginationCap;

    @Expose
    @SerializedName("author")
    private List<Author> author = null;

    public AuthorData() {
    }

    public List<Author> getAnchor() {
        return anchor;
    }

    public String getAnchorCount() {
        return anchorCount;
    }

    public String getAnchorDisplayCount() {
        return anchorDisplayCount;
    }

    public String getAnchorPaginationCap() {
        return anchorPaginationCap;
    }

    public List<Author> getAuthor() {
        return author;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setAnchor(List<Author> anchor) {
        this.anchor = anchor;
    }

    public void setAnchorCount(String anchorCount) {
        this.anchorCount = anchorCount;
    }

    public void setAnchorDisplayCount(String anchorDisplayCount) {
        this.anchorDisplayCount = anchorDisplayCount;
    }

    public void setAnchorPaginationCap(String anchorPaginationCap) {
        this.anchorPaginationCap = anchorPaginationCap;
    }

    public void setAuthor(List<Author> author) {
        this.author = author;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
