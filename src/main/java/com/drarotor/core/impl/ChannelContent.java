/*
 * Simple XML binding for an android element that holds an optional video_link, parsed into a
 * VideoContent object, and an optional audio_link kept as a string. For Parcel transport it writes
 * the video object first and the audio string second, and the Parcel constructor reads them in
 * that same order. A missing element leaves its field null.
 */
package com.drarotor.core.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.core.IChannelContent;
import com.drarotor.core.IVideoContent;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "android", strict = false)
public class ChannelContent implements IChannelContent, Parcelable {

    @Element(name = "video_link", required = false)
    private VideoContent videoContent;

    @Element(name = "audio_link", required = false)
    private String audioContent;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.videoContent, flags);
        dest.writeString(this.audioContent);
    }

    public ChannelContent() {
    }

    protected ChannelContent(Parcel in) {
        // The read order must match writeToParcel. VideoContent's class loader is passed so that
        // readParcelable can find the concrete class.
        this.videoContent = in.readParcelable(VideoContent.class.getClassLoader());
        this.audioContent = in.readString();
    }

    public static final Parcelable.Creator<ChannelContent> CREATOR = new Parcelable.Creator<ChannelContent>() {
        @Override
        public ChannelContent createFromParcel(Parcel source) {
            return new ChannelContent(source);
        }

        @Override
        public ChannelContent[] newArray(int size) {
            return new ChannelContent[size];
        }
    };

    public IVideoContent getVideoContent() {
        return videoContent;
    }

    public String getAudioContent() {
        return audioContent;
    }
}
