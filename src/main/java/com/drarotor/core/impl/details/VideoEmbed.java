/*
 * Groups the two video part entries of a <video_embed> element, one from videoparts_mp4 and one
 * from videoparts_m3u8, both parsed into the same part type. It carries them across components by
 * writing each as a nested Parcelable and reading them back in that order.
 */
package com.drarotor.core.impl.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.IVideoEmbed;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "video_embed", strict = false)
public class VideoEmbed implements IVideoEmbed, Parcelable {
    @Element(name = "videoparts_mp4", required = false)
    VideopartsMp4 videopartsMp4;
    @Element(name = "videoparts_m3u8", required = false)
    VideopartsMp4 videopartsM3u8;

    @Override
    public VideopartsMp4 getVideopartsMp4() {
        return videopartsMp4;
    }

    @Override
    public VideopartsMp4 getVideopartsM3u8() {
        return videopartsM3u8;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name with the data, so a part that was absent is
        // written and read back as null.
        dest.writeParcelable(this.videopartsMp4, flags);
        dest.writeParcelable(this.videopartsM3u8, flags);
    }

    public VideoEmbed() {
    }

    protected VideoEmbed(Parcel in) {
        // The class loader lets readParcelable resolve the stored class name to VideopartsMp4's
        // CREATOR.
        this.videopartsMp4 = in.readParcelable(VideopartsMp4.class.getClassLoader());
        this.videopartsM3u8 = in.readParcelable(VideopartsMp4.class.getClassLoader());
    }

    public static final Parcelable.Creator<VideoEmbed> CREATOR = new Parcelable.Creator<VideoEmbed>() {
        @Override
        public VideoEmbed createFromParcel(Parcel source) {
            return new VideoEmbed(source);
        }

        @Override
        public VideoEmbed[] newArray(int size) {
            return new VideoEmbed[size];
        }
    };
}
