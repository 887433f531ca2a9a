/*
 * Holds one offline article item (a type code, text data, image link, date and nested news data)
 * and carries it between Android components through a Parcel. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor reads them back in that same order, so any new field
 * must be added to both at the same position.
 */
package com.drarotor.vo.article.photoarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.vo.news.NewsOfflineData;

public class OfflineArticleDetailCustomData implements Parcelable {
    private int type;
    private String data;
    private String imgUrl;
    private String date;
    private NewsOfflineData newsOfflineData;


    public OfflineArticleDetailCustomData() {
    }

    public String getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public NewsOfflineData getNewsOfflineData() {
        return newsOfflineData;
    }

    public int getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNewsOfflineData(NewsOfflineData newsOfflineData) {
        this.newsOfflineData = newsOfflineData;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.data);
        dest.writeString(this.imgUrl);
        dest.writeString(this.date);
        // writeValue writes a type tag before the object, so a null newsOfflineData is written as
        // null and read back as null.
        dest.writeValue(this.newsOfflineData);
    }

    public OfflineArticleDetailCustomData(Parcel in) {
        this.type = in.readInt();
        this.data = in.readString();
        this.imgUrl = in.readString();
        this.date = in.readString();
        // readValue is given NewsOfflineData's class loader so the tagged object can be rebuilt.
        this.newsOfflineData = (NewsOfflineData) in.readValue(NewsOfflineData.class.getClassLoader());
    }

    public static final Creator<OfflineArticleDetailCustomData> CREATOR = new Creator<OfflineArticleDetailCustomData>() {
        @Override
        public OfflineArticleDetailCustomData createFromParcel(Parcel source) {
            return new OfflineArticleDetailCustomData(source);
        }

        @Override
        public OfflineArticleDetailCustomData[] newArray(int size) {
            // Every slot starts as null until the framework fills it.
            return new OfflineArticleDetailCustomData[size];
        }
    };
}
