/*
 * Describes an article as a Parcelable: text fields for headline, body, dates, credits and
 * addresses, a body Image, and untyped lists for related media, comments and embedded videos. Its
 * only setter is setStoryUrl. Two methods convert it to ContentValues for storage.
 */
package com.drarotor.core;

import android.os.Parcelable;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import com.drarotor.Utils.Utils;
import com.drarotor.core.impl.details.*;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IEntityArticleDetail extends Parcelable {

    String getHeadline();

    Image getBodyimages();

    String getIdsection();

    String getBody();

    String getWeburl();

    String getDate();

    String getStoryid();

    String getSection();

    /**
     * The related, comment and embed lists are raw List types, so callers must cast each element
     * themselves and no element type is checked at compile time.
     */
    List getRelatedPhotos();

    List getRelatedVideos();

    List getRelatedStories();

    String getCity();

    String getCourtesy();

    String getDatetime();

    String getCredit();

    List getComments();

    List getVideoEmbed();

    String getStoryUrl();

    void setStoryUrl(String url);

    ContentValues toContentValues();

    ContentValues toJsonContentValues();
}
