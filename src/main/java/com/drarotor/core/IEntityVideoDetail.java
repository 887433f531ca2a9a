/*
 * Describes a video entry: strings for ids, dates, metadata and addresses, five VideopartsMp4
 * getters for different part sets, a typed Comment list, untyped related lists, an offline Bitmap,
 * and two ContentValues conversions, one named for the cache.
 */
package com.drarotor.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import com.drarotor.Utils.Utils;
import com.drarotor.core.impl.details.*;
import java.util.List;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IEntityVideoDetail {

    Image getBodyimages();

    String getUurl();

    String getIdsection();

    String getSize_364bit();

    String getWeburl();

    String getSyndications();

    /**
     * All five part getters return the same VideopartsMp4 type whatever format their names carry,
     * so only the getter chosen tells the sets apart.
     */
    VideopartsMp4 getVideoparts_3gp();

    VideopartsMp4 getVideoparts();

    VideopartsMp4 getVideoparts_m3u8();

    VideopartsMp4 getFlvvideoparts();

    VideopartsMp4 getVideoparts_mp4();

    String getDate();

    String getSection();

    String getIs_favorite();

    List getRelatedPhotos();

    List getRelatedVideos();

    List getRelatedStories();

    String getTitle();

    String getMetakeyword();

    String getCreate_date();

    String getThumbimage();

    String getMetadescription();

    String getCreate_datetime();

    String getDatetime();

    String getCredit();

    String getVideoid();

    List<Comment> getComments();

    String getVideoUrl();

    String getToken();

    Bitmap getOfflineImage();

    ContentValues toContentValues();

    ContentValues toCacheContentValues();
}
