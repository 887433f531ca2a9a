/*
 * Holds the data block of an author's article listing: the author id, three counters and the list
 * of news entries, each read by Gson from the snake_case key named on it.
 */
package com.drarotor.vo.author;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorArticleDate {

    @SerializedName("author_id")
    private String authorId;
    /**
     * Counts arrive as Strings, so paging logic must parse them, and a non-numeric value would
     * make Integer.parseInt throw.
     */
    @SerializedName("news_count")
    private String newsCount;
    @SerializedName("news_display_count")
    private String newsDisplayCount;
    @SerializedName("news_pagination_cap")
    private String newsPaginationCap;

    /**
     * Stays null when the JSON has no news key, so callers must check for null before iterating
     * rather than expect an empty list.
     */
    @SerializedName("news")
    private List<AuthorArticleNews> authorArticleNews = null;

    public AuthorArticleDate() {
    }

    public List<AuthorArticleNews> getAuthorArticleNews() {
        return authorArticleNews;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getNewsCount() {
        return newsCount;
    }

    public String getNewsDisplayCount() {
        return newsDisplayCount;
    }

    public String getNewsPaginationCap() {
        return newsPaginationCap;
    }

    public void setAuthorArticleNews(List<AuthorArticleNews> authorArticleNews) {
        this.authorArticleNews = authorArticleNews;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setNewsCount(String newsCount) {
        this.newsCount = newsCount;
    }

    public void setNewsDisplayCount(String newsDisplayCount) {
        this.newsDisplayCount = newsDisplayCount;
    }

    public void setNewsPaginationCap(String newsPaginationCap) {
        this.newsPaginationCap = newsPaginationCap;
    }
}
