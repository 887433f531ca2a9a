/*
 * Describes how a video should be played, parsed from a <video_link> element: on/off flags, an
 * embed link, and feed URLs nested under <native>. Flag getters turn element text into booleans.
 * The object can be written to an Android Parcel and rebuilt from one.
 */
package com.drarotor.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.IVideoContent;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "video_link", strict = false)
public class VideoContent implements IVideoContent {

    @Element(name = "autoplay", required = false)
    private String autoplay;

    @Element(name = "isnative", required = false)
    private String isnative;

    @Element(name = "preroll", required = false)
    private String preroll;

    @Element(name = "embed", required = false)
    private String embedLink;

    @Element(name = "signed", required = false)
    private String signed;

    /**
     * Both signed_feed and unsigned_url are read from inside a <native> child, not from video_link
     * directly.
     */
    @Element(name = "signed_feed", required = false)
    @Path(value = "native")
    private String signedFeed;

    @Element(name = "unsigned_url", required = false)
    @Path(value = "native")
    private String unsignedUrl;

    @Override
    public boolean isAutoplay() {
        // Flags follow one rule: only the exact text "1" counts as true, while a missing element,
        // "0" or "yes" all give false. isNative, hasPreroll and isSigned use the same check.
        return autoplay == null ? false : autoplay.equals("1");
    }

    @Override
    public boolean isNative() {
        return isnative == null ? false : isnative.equals("1");
    }

    @Override
    public boolean hasPreroll() {
        return preroll == null ? false : preroll.equals("1");
    }

    @Override
    public String getEmbedLink() {
        return embedLink;
    }

    @Override
    public boolean isSigned() {
        return signed == null ? false : signed.equals("1");
    }

    @Override
    public String getSignedFeed() {
        return signedFeed;
    }

    @Override
    public String getUnsignedUrl() {
        return unsignedUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in an order that differs from their declaration order, with embedLink
        // last. The Parcel constructor reads in this same order, so the two must change together
        // or values land in the wrong fields.
        dest.writeString(this.autoplay);
        dest.writeString(this.isnative);
        dest.writeString(this.preroll);
        dest.writeString(this.signed);
        dest.writeString(this.signedFeed);
        dest.writeString(this.unsignedUrl);
        dest.writeString(this.embedLink);
    }


    public VideoContent() {
    }

    protected VideoContent(Parcel in) {
        this.autoplay = in.readString();
        this.isnative = in.readString();
        this.preroll = in.readString();
        this.signed = in.readString();
        this.signedFeed = in.readString();
        this.unsignedUrl = in.readString();
        this.embedLink = in.readString();
    }

    public static final Parcelable.Creator<VideoContent> CREATOR = new Parcelable.Creator<VideoContent>() {
        @Override
        public VideoContent createFromParcel(Parcel source) {
            return new VideoContent(source);
        }

        @Override
        public VideoContent[] newArray(int size) {
            return new VideoContent[size];
        }
    };
}
