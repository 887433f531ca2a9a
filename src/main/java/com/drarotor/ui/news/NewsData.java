/*
 * Row model for NewsListAdapter. viewType picks the holder and the tap behaviour, and primaryNews
 * supplies the id, share link and photos used when a row is opened. Ad rows (viewType 9) carry an
 * adsZone and categories, which are used for ad targeting.
 */
package com.drarotor.ui.news;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.vo.news.News;

import java.util.List;

@SuppressLint("ParcelCreator")
public class NewsData implements Parcelable {

    public News primaryNews;

    public News secondaryNews;

    public List<String> categories;

    public int viewType;

    public AdsZone adsZone;

    public boolean isFlagged;

    public boolean isHeader;

    public News getPrimaryNews() {
        return primaryNews;
    }

    public void setPrimaryNews(News primaryNews) {
        this.primaryNews = primaryNews;
    }

    public AdsZone getAdsZone() {
        return adsZone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
