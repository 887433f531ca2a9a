/*
 * Describes a navigation section as a Parcelable: names, per-platform URLs, an icon, a template, a
 * new flag and a GaString that has a setter. It has two ContentValues conversions, one of which
 * takes a raw HashMap.
 */
package com.drarotor.core;

import android.os.Parcelable;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import com.drarotor.core.impl.*;
import java.util.HashMap;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface ISection extends Parcelable {

    String getName();

    String getDisplayName();

    String getURL();

    String getIcon();

    boolean isNew();

    String getAndroidURL();

    String getIphoneURL();

    String getIpadURL();

    String getTemplate();

    String getGaString();

    void setGaString(String ga_string);

    ContentValues toContentValues();

    ContentValues toContentValues(HashMap hashMap);
}
