/*
 * Carries one photo article list entry, made up of the article, its ads zone, its section id and
 * its paging numbers, and lets it pass between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in the same order. CREATOR rebuilds the object
 * from a parcel.
 */
package com.drarotor.ui.articledetailview.photoarticle;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.vo.article.photoarticle.PhotoArticleData;

public class PhotoArticleListData implements Parcelable {
    private AdsZone adsZone;
    private PhotoArticleData photoArticle;
    private String sectionId;
    private int pageSize;
    private int pageNumber;

    public PhotoArticleListData() {
    }

    public AdsZone getAdsZone() {
        return adsZone;
    }

    /**
     * Reads the same adsZone field as getAdsZone. setAdsZoneAlt likewise writes that one field, so
     * the two getter and setter pairs are interchangeable.
     */
    public AdsZone getAdsZoneAlt() {
        return adsZone;
    }

    public PhotoArticleData getPhotoArticle() {
        return photoArticle;
    }

    public String getSectionId() {
        return sectionId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setAdsZone(AdsZone adsZone) {
        this.adsZone = adsZone;
    }

    public void setAdsZoneAlt(AdsZone adsZone) {
        this.adsZone = adsZone;
    }

    public void setPhotoArticle(PhotoArticleData photoArticle) {
        this.photoArticle = photoArticle;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public static final Parcelable.Creator<PhotoArticleListData> CREATOR = new Parcelable.Creator<PhotoArticleListData>() {
        @Override
        public PhotoArticleListData createFromParcel(Parcel source) {
            return new PhotoArticleListData(source);
        }

        @Override
        public PhotoArticleListData[] newArray(int size) {
            return new PhotoArticleListData[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes photoArticle, adsZone, pageNumber, pageSize and then sectionId; pageNumber comes
     * before pageSize, unlike the field declarations. Swapping the two on one side only would
     * exchange their values after unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.photoArticle, flags);
        dest.writeParcelable(this.adsZone, flags);
        dest.writeInt(this.pageNumber);
        dest.writeInt(this.pageSize);
        dest.writeString(this.sectionId);
    }

    /**
     * Reads the fields back in write order, passing each Parcelable type's class loader so that
     * readParcelable can find its class.
     */
    protected PhotoArticleListData(Parcel in) {
        this.photoArticle = in.readParcelable(PhotoArticleData.class.getClassLoader());
        this.adsZone = in.readParcelable(AdsZone.class.getClassLoader());
        this.pageNumber = in.readInt();
        this.pageSize = in.readInt();
        this.sectionId = in.readString();
    }
}
