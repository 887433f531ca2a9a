/*
 * Holds one ad slot's settings (ad unit id, size list text, position, format, network id and
 * label) plus a resolved AdSize and category, and lets them travel between Android components as a
 * Parcelable. Values come in through the public fields or the setters. The photo list adapter
 * later reads the ad unit id and the size text to configure an AdManagerAdView. writeToParcel
 * writes six strings, and the Parcel constructor reads them back in the same order.
 */
package com.drarotor.ui.photolist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.AdSize;

public class AdsZone implements Parcelable {
    /**
     * Resolved size object, kept separate from the adSizes text; the adapter parses that text, not
     * this field, when it sets request sizes.
     */
    public AdSize adSize;
    public String adUnitId;
    public String adSizes;
    public String category;
    public String position;
    public String format;
    public String networkId;
    public String label;

    /**
     * Reads fields in exactly the order writeToParcel writes them. The parcel carries no field
     * names, so swapping lines on one side only would put each value into the wrong field.
     */
    protected AdsZone(Parcel in) {
        this.adUnitId = in.readString();
        this.label = in.readString();
        this.adSizes = in.readString();
        this.position = in.readString();
        this.format = in.readString();
        this.networkId = in.readString();
    }

    public AdsZone(){

    }

    public AdSize getAdSize() {
        return adSize;
    }

    public String getAdSizes() {
        return adSizes;
    }

    public String getCategory() {
        return category;
    }

    public String getPosition() {
        return position;
    }

    public String getFormat() {
        return format;
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getLabel() {
        return label;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdSizes(String adSizes) {
        this.adSizes = adSizes;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adUnitId);
        dest.writeString(this.label);
        dest.writeString(this.adSizes);
        dest.writeString(this.position);
        dest.writeString(this.format);
        dest.writeString(this.networkId);
    }

    public static final Creator<AdsZone> CREATOR = new Creator<AdsZone>() {
        @Override
        public AdsZone createFromParcel(Parcel in) {
            return new AdsZone(in);
        }

        @Override
        public AdsZone[] newArray(int size) {
            return new AdsZone[size];
        }
    };

}
