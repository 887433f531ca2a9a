/*
 * Reads the href attribute of an a element and carries it across a Parcel. writeToParcel writes
 * the one string, and the Parcel constructor reads it back in the same position; href may be null
 * if the attribute was absent.
 */
package com.drarotor.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.IBannerLink;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "a", strict = false)
public class BannerLink implements IBannerLink, Parcelable {

    @Attribute(name = "href", required = false)
    private String href;

    public String getHref() {
        return href;
    }

    public BannerLink() {
    }

    protected BannerLink(Parcel in) {
        href = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(href);
    }

    /**
     * Creator that Android uses to rebuild BannerLink objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<BannerLink> CREATOR = new Parcelable.Creator<BannerLink>() {
        @Override
        public BannerLink createFromParcel(Parcel in) {
            return new BannerLink(in);
        }

        @Override
        public BannerLink[] newArray(int size) {
            return new BannerLink[size];
        }
    };
}
