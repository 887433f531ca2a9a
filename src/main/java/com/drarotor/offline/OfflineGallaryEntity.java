/*
 * Holds one offline gallery: its id, title, thumbnail bitmap, links and the list of image URLs. It
 * is filled through setters or from two database cursors, one already on the gallery row and one
 * holding its URL rows. It can be passed between components as a Parcelable: writeToParcel writes
 * it, and CREATOR rebuilds it through the Parcel constructor, reading the fields in the same
 * order.
 */
package com.drarotor.offline;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.Utils.Utils;

import java.util.ArrayList;

/**
 * Entity class
 * This class will hold the data for gallery stories
 */

public class OfflineGallaryEntity implements Parcelable {

    private int gallaryId;
    private String title;
    private String imageUrl;

    private Bitmap thumbImage;

    private String url;
    private String thumbUrl;
    /**
     * Starts as an empty list, so an entity built with the no-argument constructor returns a
     * non-null list from getUrls until setUrls replaces it.
     */
    private ArrayList<String> urls = new ArrayList<>();

    public OfflineGallaryEntity() {
    }

    /**
     * The gallery cursor must already sit on the row to read, because only the URL cursor is
     * moved.
     */
    public OfflineGallaryEntity(Cursor galleryCursor, Cursor urlCursor) {
        this.toOfflineGallaryEntity(galleryCursor, urlCursor);
    }

    public void setGallaryId(int gallaryId) {
        this.gallaryId = gallaryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }


    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public int getGallaryId() {
        return gallaryId;
    }


    public String getTitle() {
        return title;
    }


    public Bitmap getThumbImage() {
        return thumbImage;
    }


    public ArrayList<String> getUrls() {
        return urls;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * Convert cursor to Object
     *
     * @param galleryCursor
     */
    public void toOfflineGallaryEntity(Cursor galleryCursor, Cursor urlCursor) {
        // Reads the fixed column positions 0, 1, 6, 7 and 8, so a change to the column order of
        // the gallery query must be made here too; imageUrl is not set from the cursor.
        this.setGallaryId(galleryCursor.getInt(0));
        this.setTitle(galleryCursor.getString(1));
        this.setThumbImage(Utils.getImage(galleryCursor.getBlob(6)));
        this.setUrl(galleryCursor.getString(7));
        this.setThumbUrl(galleryCursor.getString(8));

        ArrayList<String> urls = new ArrayList<>();
        // moveToFirst rewinds the URL cursor from wherever it is, and an empty cursor leaves an
        // empty, non-null list; column 1 of each row becomes one URL.
        if (urlCursor.moveToFirst()) {
            do {
                urls.add(urlCursor.getString(1));
            } while (urlCursor.moveToNext());
        }
        this.setUrls(urls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in the Parcel constructor field for field, so
        // a new field has to be added at the same position in both.
        parcel.writeInt(gallaryId);
        parcel.writeString(title);
        parcel.writeString(imageUrl);
        parcel.writeParcelable(thumbImage, flags);
        parcel.writeString(url);
        parcel.writeString(thumbUrl);
        parcel.writeStringList(urls);
    }

    protected OfflineGallaryEntity(Parcel in) {
        gallaryId = in.readInt();
        title = in.readString();
        imageUrl = in.readString();
        thumbImage = in.readParcelable(Bitmap.class.getClassLoader());
        url = in.readString();
        thumbUrl = in.readString();
        urls = in.createStringArrayList();
    }


    public static final Parcelable.Creator<OfflineGallaryEntity> CREATOR = new Parcelable.Creator<OfflineGallaryEntity>() {
        @Override
        public OfflineGallaryEntity createFromParcel(Parcel in) {
            return new OfflineGallaryEntity(in);
        }

        @Override
        public OfflineGallaryEntity[] newArray(int size) {
            return new OfflineGallaryEntity[size];
        }
    };

}
