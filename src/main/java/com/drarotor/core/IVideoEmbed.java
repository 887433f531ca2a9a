package com.drarotor.core;

import android.os.Parcelable;
import android.os.Parcel;
import android.os.Parcelable;
import com.drarotor.core.impl.details.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IVideoEmbed extends Parcelable {

    VideopartsMp4 getVideopartsMp4();

    VideopartsMp4 getVideopartsM3u8();
}
