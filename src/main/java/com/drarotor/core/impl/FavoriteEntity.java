/*
 * Holds one item record (title, link URL, image URL, numeric id and a programme marker) and
 * converts it between three forms. It can be read from a database Cursor row, passed through an
 * Android Parcel, and turned into ContentValues for story, photo or video tables. Cursor rows are
 * read by column position, while the ContentValues use named columns with a per-table prefix, so
 * both sides must match the caller's table layout. Only the video mapping carries the programme
 * marker.
 */
package com.drarotor.core.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.IFavoriteEntity;

/**
 * Implementation of IFavoriteEntity interface.
 */

public class FavoriteEntity implements IFavoriteEntity {

    private String favoriteTitle;
    private String favoriteUrl;
    private String favoriteImage;
    private int favoriteId;
    /**
     * Stays 0 unless the Cursor result has a fifth column or the object is rebuilt from a Parcel;
     * the four-argument constructor never sets it.
     */
    private int isProgramme;

    public FavoriteEntity(String title, String url, String image, int id) {
        this.favoriteTitle = title;
        this.favoriteUrl = url;
        this.favoriteImage = image;
        this.favoriteId = id;
    }

    /**
     * Reads columns by position: 0 id, 1 title, 2 image, 3 url, 4 optional programme marker. Image
     * comes before url here, unlike the Parcel order. The id is read as text and parsed, so a null
     * or non-numeric value throws NumberFormatException instead of giving 0.
     */
    public FavoriteEntity(Cursor cursor) {
        this.favoriteId = Integer.parseInt(cursor.getString(0));
        this.favoriteTitle = cursor.getString(1);
        this.favoriteImage = cursor.getString(2);
        this.favoriteUrl = cursor.getString(3);
        // A four-column result leaves isProgramme at 0; only a result with five or more columns
        // supplies it.
        if (cursor.getColumnCount() > 4)
            this.isProgramme = cursor.getInt(4);
    }

    @Override
    public String getFavoriteTitle() {
        return favoriteTitle;
    }

    @Override
    public String getFavoriteUrl() {
        return favoriteUrl;
    }

    @Override
    public String getFavoriteImage() {
        return favoriteImage;
    }

    @Override
    public int getFavoriteId() {
        return favoriteId;
    }

    @Override
    public int getIsProgramme() {
        return isProgramme;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is title, url, image, id, isProgramme, and the Parcel constructor reads in
     * exactly this order. Changing one without the other shifts values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.favoriteTitle);
        dest.writeString(this.favoriteUrl);
        dest.writeString(this.favoriteImage);
        dest.writeInt(this.favoriteId);
        dest.writeInt(this.isProgramme);
    }

    /**
     * Leaves every string null and both ints 0.
     */
    public FavoriteEntity() {
    }

    protected FavoriteEntity(Parcel in) {
        this.favoriteTitle = in.readString();
        this.favoriteUrl = in.readString();
        this.favoriteImage = in.readString();
        this.favoriteId = in.readInt();
        this.isProgramme = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<FavoriteEntity> CREATOR = new Parcelable.Creator<FavoriteEntity>() {
        @Override
        public FavoriteEntity createFromParcel(Parcel source) {
            return new FavoriteEntity(source);
        }

        @Override
        public FavoriteEntity[] newArray(int size) {
            return new FavoriteEntity[size];
        }
    };

    /**
     * Column names carry the story prefix; isProgramme is not written.
     */
    public ContentValues toStoryContentValues() {
        ContentValues values = new ContentValues();
        values.put("storyTitle", getFavoriteTitle());
        values.put("storyImage", getFavoriteImage());
        values.put("storyURL", getFavoriteUrl());
        values.put("storyId", getFavoriteId());
        return values;
    }

    public ContentValues toPhotoContentValues() {
        ContentValues values = new ContentValues();
        values.put("photoTitle", getFavoriteTitle());
        values.put("photoImage", getFavoriteImage());
        values.put("photoURL", getFavoriteUrl());
        values.put("photoId", getFavoriteId());

        return values;
    }

    /**
     * The only mapping that writes isProgramme, so a video row read back through a five-column
     * Cursor can restore it.
     */
    public ContentValues toVideoContentValues() {
        ContentValues values = new ContentValues();
        values.put("videoTitle", getFavoriteTitle());
        values.put("videoImage", getFavoriteImage());
        values.put("videoURL", getFavoriteUrl());
        values.put("videoId", getFavoriteId());
        values.put("isProgramme", getIsProgramme());

        return values;
    }
}
