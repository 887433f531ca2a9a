/*
 * Holds the metadata of one news list page as Gson reads it from JSON, plus its list of News
 * items, and copies the seven scalar fields into the newslist_parent table through the app's
 * content provider. insertNewsData turns an object into ContentValues and inserts one row.
 * getNewsListData queries rows by the stored parent id and rebuilds an object from them with
 * getValuesFromCursor, and getMaxId reads the largest _id. All three build the same table URI by
 * appending the table name to DBProvider's content URI. The news list takes no part in storage, so
 * objects read back from the table carry no items.
 */
package com.drarotor.vo.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.drarotor.database.DBProvider;
import com.drarotor.util.AppHelper;

import java.util.ArrayList;

/**
 * This class provides all the details about a Given News
 * page ID
 *
 */
public class NewsListData {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("layout_id")
    private String layoutId;
    @SerializedName("news_count")
    private String newsCount;
    @SerializedName("news_display_count")
    private String newsDisplayCount;
    @SerializedName("news_pagination_cap")
    private String newsPaginationCap;
    @SerializedName("updated_datetime")
    private String updatedDatetime;

    /**
     * Filled only by Gson from the "news" key; convertToContentValues leaves it out and
     * getValuesFromCursor never sets it, so it is null on any object loaded from the table.
     */
    @SerializedName("news")
    private ArrayList<News> news;

    /**
     * These column names drive the writes, the projection and the selection, but the CREATE TABLE
     * string below repeats them as literals, so renaming a column means changing both places.
     */
    public static final String TABLE_NEWS_LIST_PARENT = "newslist_parent";
    public static final String NEWS_PARENT_ID = "news_pid";
    public static final String NEWS_TITLE = "news_title";
    public static final String NEWS_LAYOUT_ID = "news_layoutid";
    public static final String NEWS_COUNT = "news_count";
    public static final String NEWS_DISPLAY_COUNT = "news_display_count";
    public static final String NEWS_PAGINATION_CAP = "news_pagn_cap";
    public static final String NEWS_UPDATED_TIME = "news_updated_time";

    /**
     * Every data column is VARCHAR, so counts and the pagination cap are stored and read back as
     * text; the autoincrement _id is the only numeric column and is the one getMaxId inspects.
     */
    public static final String CREATE_TABLE_NEWS_PARENT = "CREATE TABLE IF NOT EXISTS newslist_parent ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  ,news_pid VARCHAR , news_title VARCHAR , news_layoutid VARCHAR ,news_count VARCHAR , news_display_count VARCHAR , news_pagn_cap VARCHAR , news_updated_time VARCHAR)";

    /**
     * getValuesFromCursor finds columns by name, so the order here does not matter, but every
     * column it reads must be listed; _ID is fetched although no field receives it.
     */
    private static final String[] newsListDbProjections = {
        BaseColumns._ID,
        NEWS_PARENT_ID,
        NEWS_TITLE,
        NEWS_LAYOUT_ID,
        NEWS_COUNT,
        NEWS_DISPLAY_COUNT,
        NEWS_PAGINATION_CAP,
        NEWS_UPDATED_TIME
    };

    public String getId() {
        return id;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public ArrayList<News> getNews() {
        return news;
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

    public String getTitle() {
        return title;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setNews(ArrayList<News> news) {
        this.news = news;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    /**
     * Maps each scalar field to its column and leaves out _id so the database assigns one; a null
     * field is stored as NULL.
     */
    private static ContentValues convertToContentValues(NewsListData newsListData) {
        ContentValues cv = new ContentValues();
        cv.put(NEWS_PARENT_ID, newsListData.id);
        cv.put(NEWS_TITLE, newsListData.title);
        cv.put(NEWS_LAYOUT_ID, newsListData.layoutId);
        cv.put(NEWS_COUNT, newsListData.newsCount);
        cv.put(NEWS_DISPLAY_COUNT, newsListData.newsDisplayCount);
        cv.put(NEWS_PAGINATION_CAP, newsListData.newsPaginationCap);
        cv.put(NEWS_UPDATED_TIME, newsListData.updatedDatetime);
        return cv;
    }

    /**
     * Asks the provider for the single aggregate column max(_id) and returns it, or 0 when the
     * query gives no cursor or no row; a NullPointerException raised along the way is printed and
     * also yields 0.
     */
    public static int getMaxId(Context context) {
        int maxId = 0;
        try{
            Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), NewsListData.TABLE_NEWS_LIST_PARENT);
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"max("+BaseColumns._ID+")"}, null, null, null);
            if(cursor!=null&&cursor.getCount()>0){
                if(cursor.moveToFirst())
                    maxId=cursor.getInt(0);
            }
            if(cursor!=null){ cursor.close(); }
        }catch(NullPointerException npe){
            npe.printStackTrace();
        }
        return maxId;
    }

    /**
     * Always returns a new object, never null. For a null or empty parentId no query runs, and
     * when no row matches, the fields likewise stay null. If several rows share the parent id,
     * each one replaces the previous result, so with two rows stored for id "7" the object built
     * from the later row in cursor order is returned; no sort order is requested.
     */
    public static NewsListData getNewsListData(final Context context, final String parentId) {
        NewsListData newsListData = new NewsListData();
        if (!TextUtils.isEmpty(parentId)) {
            String[] whereArgs = new String[] {parentId};
            Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), NewsListData.TABLE_NEWS_LIST_PARENT);
            Cursor cursor = context.getContentResolver().query(uri, newsListDbProjections, NEWS_PARENT_ID + " = ?", whereArgs, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    if(cursor.moveToFirst()){
                        do{
                            newsListData = NewsListData.getValuesFromCursor(context, cursor);
                        }while (cursor.moveToNext());
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return newsListData;
    }

    /**
     * Reads only the cursor's current row, so the caller must have positioned it first; the cursor
     * must include all seven named columns, as newsListDbProjections does.
     */
    public static NewsListData getValuesFromCursor(Context mContext, Cursor cursor) {
        NewsListData newsListData = new NewsListData();
        newsListData.id = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_PARENT_ID));
        newsListData.title = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_TITLE));
        newsListData.layoutId = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_LAYOUT_ID));
        newsListData.newsCount = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_COUNT));
        newsListData.newsDisplayCount = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_DISPLAY_COUNT));
        newsListData.newsPaginationCap = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_PAGINATION_CAP));
        newsListData.updatedDatetime = cursor.getString(cursor.getColumnIndex(NewsListData.NEWS_UPDATED_TIME));
        return newsListData;
    }

    /**
     * Inserts one row built by convertToContentValues and returns the row id taken from the URI
     * the provider hands back, extracted with DBProvider.getTableName and parsed with
     * AppHelper.parseLongOrZero.
     */
    public static long insertNewsData( Context mcontext,NewsListData newsListData){
        ContentValues cv = convertToContentValues(newsListData);
        Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(mcontext), NewsListData.TABLE_NEWS_LIST_PARENT);
        Uri insertedUri = mcontext.getContentResolver().insert(uri, cv);
        long rowId = AppHelper.parseLongOrZero(DBProvider.getTableName(insertedUri ));
        System.out.println("RESULT"+rowId);
        return rowId;
    }

}
