/*
 * Holds the URLs and caption of one image parsed from an image element. getLowres and getHighres
 * each fall back to a second element name, thumbimage or largeimage, when the first is absent.
 */
package com.drarotor.core.impl.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.IImage;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "image", strict = false)
public class Image implements IImage, Parcelable {

    @Element(name = "lowres", required = false)
    private String lowres;

    @Element(name = "highres", required = false)
    private String highres;

    @Element(name = "thumbimage", required = false)
    private String thumbimage;

    @Element(name = "largeimage", required = false)
    private String largeimage;

    @Element(name = "caption", required = false)
    private String caption;

    /**
     * Sets only highres; the article and video row constructors use it to wrap a stored URL. The
     * other fields stay null.
     */
    public Image(String highres) {
        this.highres = highres;
    }

    public Image() {
    }

    @Override
    public String getLowres() {
        return (lowres != null ? lowres : thumbimage);
    }

    /**
     * Example: with highres absent and largeimage set, the largeimage URL is returned; with both
     * null, the result is null.
     */
    @Override
    public String getHighres() {
        return (highres != null ? highres : largeimage);
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all five raw fields, not the fallback getter results, in the order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lowres);
        dest.writeString(this.highres);
        dest.writeString(this.thumbimage);
        dest.writeString(this.largeimage);
        dest.writeString(this.caption);
    }

    protected Image(Parcel in) {
        this.lowres = in.readString();
        this.highres = in.readString();
        this.thumbimage = in.readString();
        this.largeimage = in.readString();
        this.caption = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
