/*
 * Gson model for the data object of a search response: strings describing the search plus the list
 * of SearchNews items. Every value, counts included, is kept as the raw string from the JSON, with
 * no parsing or checks, and the class only gets and sets fields.
 */
package com.drarotor.vo.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchData
{
@SerializedName("id")
@Expose
private String id;
@SerializedName("search_title")
@Expose
private String searchTitle;
@SerializedName("updated_datetime")
@Expose
private String updatedDatetime;
@SerializedName("layout_id")
@Expose
private String layoutId;
/**
 * The three news count fields stay strings, so a caller that needs numbers must parse them. A key
 * missing from the JSON leaves its field null.
 */
@SerializedName("news_count")
@Expose
private String newsCount;
@SerializedName("news_display_count")
@Expose
private String newsDisplayCount;
@SerializedName("news_pagination_cap")
@Expose
private String newsPaginationCap;
/**
 * Stays null, not an empty list, when the JSON has no news key. getNews returns this same list
 * reference, so changes made through it show here.
 */
@SerializedName("news")
@Expose
private ArrayList<SearchNews> news =null;

public String getId()
{
return id;
}

public String getLayoutId()
{
return layoutId;
}

public ArrayList<SearchNews> getNews()
{
return news;
}

public String getNewsCount()
{
return newsCount;
}

public String getNewsDisplayCount()
{
return newsDisplayCount;
}

public String getNewsPaginationCap()
{
return newsPaginationCap;
}

public String getSearchTitle()
{
return searchTitle;
}

public String getUpdatedDatetime()
{
return updatedDatetime;
}

public void setId(String id)
{
this.id = id;
}

public void setLayoutId(String layoutId)
{
this.layoutId = layoutId;
}

public void setNews(ArrayList<SearchNews> news)
{
this.news = news;
}

public void setNewsCount(String newsCount)
{
this.newsCount = newsCount;
}

public void setNewsDisplayCount(String newsDisplayCount)
{
this.newsDisplayCount = newsDisplayCount;
}

public void setNewsPaginationCap(String newsPaginationCap)
{
this.newsPaginationCap = newsPaginationCap;
}

public void setSearchTitle(String searchTitle)
{
this.searchTitle = searchTitle;
}

public void setUpdatedDatetime(String updatedDatetime)
{
this.updatedDatetime = updatedDatetime;
}
}
