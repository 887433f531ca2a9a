/*
 * Describes a saved favourite as a Parcelable: a title, URL and image, an int id and an int
 * programme flag, with separate ContentValues conversions for story, photo and video entries.
 */
package com.drarotor.core;

import android.os.Parcelable;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import com.drarotor.core.impl.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IFavoriteEntity extends Parcelable {

    String getFavoriteTitle();

    String getFavoriteUrl();

    String getFavoriteImage();

    int getFavoriteId();

    int getIsProgramme();

    ContentValues toStoryContentValues();

    ContentValues toPhotoContentValues();

    ContentValues toVideoContentValues();
}
