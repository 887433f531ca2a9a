package com.drarotor.core;

import android.os.Parcelable;
import android.os.Parcel;
import android.os.Parcelable;
import com.drarotor.core.impl.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface INews extends Parcelable {

    String getTitle();

    String getUrl();
}
