package com.drarotor.core;

import android.os.Parcelable;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import com.drarotor.core.impl.details.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IGallaryItem extends Parcelable {

    String getByline();

    String getImage();

    String getCaption();

    String getLargeimage();

    String getImageid();
}
