/*
 * Reads the src attribute of an img element and carries it across a Parcel. writeToParcel writes
 * the one string, and the Parcel constructor reads it back in the same position; src may be null
 * if the attribute was absent.
 */
package com.drarotor.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.IBannerLogo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "img", strict = false)
public class BannerLogo implements IBannerLogo, Parcelable{

    @Attribute(name = "src", required = false)
    private String src;

    public String getSrc() {
        return src;
    }

    public BannerLogo() {
    }

    protected BannerLogo(Parcel in) {
        src = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
    }

    /**
     * Creator that Android uses to rebuild BannerLogo objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<BannerLogo> CREATOR = new Parcelable.Creator<BannerLogo>() {
        @Override
        public BannerLogo createFromParcel(Parcel in) {
            return new BannerLogo(in);
        }

        @Override
        public BannerLogo[] newArray(int size) {
            return new BannerLogo[size];
        }
    };
}
