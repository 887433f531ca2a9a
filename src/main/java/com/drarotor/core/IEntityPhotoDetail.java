/*
 * Describes a photo gallery: identifiers, a picture count and a web address as strings, a typed
 * list of gallery items, untyped comment and related lists, and a ContentValues conversion that
 * takes a String-to-String map.
 */
package com.drarotor.core;

import android.content.ContentValues;
import android.database.Cursor;
import com.drarotor.Utils.Utils;
import com.drarotor.core.impl.details.*;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IEntityPhotoDetail {

    String getIdsection();

    String getTotalpics();

    String getWeburl();

    String getGallery();

    String getIdgallery();

    List<IGallaryItem> getItem();

    String getSection();

    List getComments();

    List getRelatedPhotos();

    List getRelatedVideos();

    List getRelatedStories();

    ContentValues toContentValues(HashMap<String, String> itemMap);
}
