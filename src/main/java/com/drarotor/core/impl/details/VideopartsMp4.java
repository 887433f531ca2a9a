/*
 * Holds one video part, a part string and an image address, read by Simple XML and passed as a
 * Parcel. Both VideoEmbed fields use this type. writeToParcel writes img_url and then part, and
 * the Parcel constructor reads them in that same order.
 */
package com.drarotor.core.impl.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.IVideoparts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = true makes the parser reject an unknown element inside it rather than skip it.
 */
@Root(name = "videoparts_m3u8", strict = true)
public class VideopartsMp4 implements IVideoparts {
    @Element(name = "part", required = false)
    private String part = "";
    @Element(name = "img_url", required = false)
    private String img_url;

    @Override
    public String getImg_url() {
        return img_url;
    }

    @Override
    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img_url);
        dest.writeString(this.part);
    }

    public VideopartsMp4() {
    }

    public VideopartsMp4(String part) {
        this.part = part;
    }

    protected VideopartsMp4(Parcel in) {
        this.img_url = in.readString();
        this.part = in.readString();
    }

    public static final Parcelable.Creator<VideopartsMp4> CREATOR = new Parcelable.Creator<VideopartsMp4>() {
        @Override
        public VideopartsMp4 createFromParcel(Parcel source) {
            return new VideopartsMp4(source);
        }

        @Override
        public VideopartsMp4[] newArray(int size) {
            return new VideopartsMp4[size];
        }
    };
}
