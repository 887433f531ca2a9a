/*
 * Keeps saved stories, galleries and videos in their own SQLite file behind a lazily created
 * singleton helper. A story row carries its downloaded image as a BLOB. A gallery is one row in
 * the gallery table plus one row per photo, joined by gallaryId and written together in a
 * transaction; setPhotoFile later repoints each photo at its local file. A video row holds the
 * download token, status and progress of a queued file download. Several reads use SELECT *, so
 * the column order in onCreate is the order the entity constructors read.
 */
package com.drarotor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import com.drarotor.Utils.Utils;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.core.IEntityArticleDetail;
import com.drarotor.core.IEntityPhotoDetail;
import com.drarotor.core.IEntityVideoDetail;
import com.drarotor.core.impl.details.EntityArticleDetail;
import com.drarotor.core.impl.details.EntityPhotoDetail;
import com.drarotor.core.impl.details.EntityVideoDetail;
import com.drarotor.core.impl.details.GallaryItem;
import com.drarotor.offline.OfflineGallaryEntity;
import com.drarotor.offline.OfflineVideoEntity;

import in.ralnedex.filedownloader.Status;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local store of the stories, galleries and videos the legacy screens save for offline reading.
 * The column order of each table is the order the Cursor constructors of the entities read.
 */
public class OfflineDBController extends SQLiteOpenHelper {

    /**
     * A separate file from the favourites database, so each has its own version and its own
     * onCreate.
     */
    private static final String DATABASE_NAME = "offline.sqlite";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_STORIES = "offline_stories";
    private static final String TABLE_GALLERIES = "offline_galleries";
    private static final String TABLE_GALLERY_PHOTOS = "offline_gallery_photos";
    private static final String TABLE_VIDEOS = "offline_videos";

    /**
     * Created once with the application context, and synchronized creation keeps a single helper
     * per process.
     */
    private static OfflineDBController instance;

    public static synchronized OfflineDBController getInstance() {
        if (instance == null) {
            instance = new OfflineDBController(DraroTorApplication.getInstance());
        }
        return instance;
    }

    private OfflineDBController(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SELECT * readers depend on this exact column order; a new column belongs at the end or
        // in step with EntityArticleDetail's Cursor constructor.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_STORIES + " (storyId INTEGER PRIMARY KEY, storyTitle TEXT, storyBody TEXT, city TEXT, "
                + "date TEXT, credit TEXT, webUrl TEXT, stotyUrl TEXT, contentType TEXT, imageCaption TEXT, image BLOB, storyImage TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_GALLERIES + " (gallaryId INTEGER PRIMARY KEY, title TEXT, idSection TEXT, section TEXT, "
                + "totalPic TEXT, webUrl TEXT, thumbImage BLOB, url TEXT, thumbUrl TEXT)");
        // There is no key: one gallery has many rows, and insertGallary deletes the existing rows
        // first so that saving again does not duplicate photos.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_GALLERY_PHOTOS + " (gallaryId INTEGER, caption TEXT, largeImage TEXT)");
        // token comes first and videoId is the key, so a re-queued video replaces its row; status
        // holds the name of a Status constant, and progress is a REAL.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEOS + " (token TEXT, videoId INTEGER PRIMARY KEY, title TEXT, credit TEXT, date TEXT, "
                + "metaDescription TEXT, thumbImage BLOB, videoUrl TEXT, status TEXT, progress REAL, weburl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isOfflineDataExist() {
        // Photo rows are left out because they are written only together with a gallery row; a
        // single saved item of any kind makes this true.
        return count(TABLE_STORIES) + count(TABLE_GALLERIES) + count(TABLE_VIDEOS) > 0;
    }

    // Stories

    /**
     * Stores the story with its image downloaded into the row. Returns false when the row could
     * not be written.
     */
    public boolean insertStory(IEntityArticleDetail articleDetail) {
        try {
            ContentValues values = ((EntityArticleDetail) articleDetail).toContentValues();
            // insertWithOnConflict returns -1 on failure, which becomes false; a story saved again
            // replaces the old row, image included.
            return getWritableDatabase().insertWithOnConflict(TABLE_STORIES, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public IEntityArticleDetail getStoryInfo(String storyId) {
        // SELECT * hands every column, in onCreate order, to EntityArticleDetail's Cursor
        // constructor; null when the id is not stored.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_STORIES + " WHERE storyId = ?", new String[]{storyId});
        try {
            return cursor.moveToFirst() ? new EntityArticleDetail(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public ArrayList<IEntityArticleDetail> getStories() {
        ArrayList<IEntityArticleDetail> stories = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_STORIES, null);
        try {
            while (cursor.moveToNext()) {
                stories.add(new EntityArticleDetail(cursor));
            }
        } finally {
            cursor.close();
        }
        return stories;
    }

    public boolean ifStoryExist(String id) {
        return exists(TABLE_STORIES, "storyId", id);
    }

    public void deleteStory(String id) {
        getWritableDatabase().delete(TABLE_STORIES, "storyId = ?", new String[]{id});
    }

    public void deleteAllStory() {
        getWritableDatabase().delete(TABLE_STORIES, null, null);
    }

    // Galleries

    /**
     * Stores the gallery row, with its cover image downloaded, and one row per photo.
     */
    public boolean insertGallary(IEntityPhotoDetail photoDetail, String url, String image, String title) {
        EntityPhotoDetail gallery = (EntityPhotoDetail) photoDetail;
        // The title, URL and thumbnail passed in go into the values under these keys, since the
        // detail itself is not the source of them here.
        HashMap<String, String> itemMap = new HashMap<>();
        itemMap.put("title", title);
        itemMap.put("url", url);
        itemMap.put("thumbUrl", image);
        SQLiteDatabase db = getWritableDatabase();
        // Gallery and photo rows commit together; any return or exception before
        // setTransactionSuccessful makes endTransaction in finally roll everything back.
        db.beginTransaction();
        try {
            // The cover image is downloaded here, before the rows are written.
            ContentValues galleryValues = gallery.toContentValues(itemMap);
            // A failed gallery insert returns false without the success mark, so nothing of this
            // gallery is kept.
            if (db.insertWithOnConflict(TABLE_GALLERIES, null, galleryValues, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                return false;
            }
            // Old photo rows go first so that a re-save replaces them; the id is trimmed here and
            // below, so " 42 " and "42" hit the same rows.
            db.delete(TABLE_GALLERY_PHOTOS, "gallaryId = ?", new String[]{gallery.getIdgallery().trim()});
            // Items come back untyped and are cast one by one; a non-GallaryItem throws, is
            // caught, and the whole save rolls back.
            for (Object item : gallery.getItem()) {
                ContentValues values = new ContentValues();
                // A non-numeric id throws NumberFormatException, which is caught below, rolls back
                // and returns false.
                values.put("gallaryId", Integer.parseInt(gallery.getIdgallery().trim()));
                values.put("caption", ((GallaryItem) item).getCaption());
                values.put("largeImage", ((GallaryItem) item).getLargeimage());
                db.insert(TABLE_GALLERY_PHOTOS, null, values);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Points a saved photo at its downloaded copy, so the gallery opens offline.
     */
    public void setPhotoFile(String gallaryId, String largeImage, String path) {
        ContentValues values = new ContentValues();
        values.put("largeImage", path);
        // Matches the original URL, so once the path is stored a second call with that URL updates
        // nothing; a URL shared by two photos of one gallery updates both rows.
        getWritableDatabase().update(TABLE_GALLERY_PHOTOS, values, "gallaryId = ? AND largeImage = ?", new String[]{gallaryId, largeImage});
    }

    public IEntityPhotoDetail getGallary(String id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_GALLERIES + " WHERE gallaryId = ?", new String[]{id});
        // Both cursors are opened before the try and closed in finally, including when the gallery
        // row is missing and null is returned.
        Cursor photoCursor = getReadableDatabase().rawQuery("SELECT gallaryId, caption, largeImage FROM " + TABLE_GALLERY_PHOTOS
                + " WHERE gallaryId = ?", new String[]{id});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ArrayList<GallaryItem> photos = new ArrayList<>();
            while (photoCursor.moveToNext()) {
                photos.add(new GallaryItem(photoCursor));
            }
            return new EntityPhotoDetail(cursor, photos);
        } finally {
            cursor.close();
            photoCursor.close();
        }
    }

    public ArrayList<OfflineGallaryEntity> getGallaries() {
        ArrayList<OfflineGallaryEntity> galleries = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_GALLERIES, null);
        try {
            while (cursor.moveToNext()) {
                // One photo query per gallery, keyed by column 0, which is gallaryId in onCreate
                // order; it is closed before the outer cursor moves on.
                Cursor urlCursor = getReadableDatabase().rawQuery("SELECT gallaryId, largeImage FROM " + TABLE_GALLERY_PHOTOS
                        + " WHERE gallaryId = ?", new String[]{cursor.getString(0)});
                try {
                    galleries.add(new OfflineGallaryEntity(cursor, urlCursor));
                } finally {
                    urlCursor.close();
                }
            }
        } finally {
            cursor.close();
        }
        return galleries;
    }

    public boolean ifGallaryExist(String id) {
        return exists(TABLE_GALLERIES, "gallaryId", id);
    }

    /**
     * Photos go first, then the gallery; the two deletes are not in one transaction, so a failure
     * between them leaves a gallery without its photos.
     */
    public void deletePhotos(String id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_GALLERY_PHOTOS, "gallaryId = ?", new String[]{id});
        db.delete(TABLE_GALLERIES, "gallaryId = ?", new String[]{id});
    }

    public void deleteAllPhoto() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_GALLERY_PHOTOS, null, null);
        db.delete(TABLE_GALLERIES, null, null);
    }

    // Videos

    /**
     * Records a video whose file download has been queued under the given token.
     */
    public void insertdownloads(IEntityVideoDetail videoDetail, Bitmap thumbImage, String token, Status status, double progress) {
        try {
            // Only printed on failure; the caller gets no result and the row may be missing.
            ContentValues values = videoDetail.toContentValues();
            values.put("token", token);
            // The thumbnail bitmap is stored as bytes in the thumbImage BLOB, so the offline list
            // needs no network for it.
            values.put("thumbImage", Utils.bitmapToBytearray(thumbImage));
            // Stored as the constant's name, for example the text of Status.name(), not its
            // ordinal, so reordering the enum keeps old rows readable.
            values.put("status", status.name());
            values.put("progress", progress);
            // Replace on videoId: queuing the same video again overwrites its token, status and
            // progress.
            getWritableDatabase().insertWithOnConflict(TABLE_VIDEOS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IEntityVideoDetail getVideo(String id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_VIDEOS + " WHERE videoId = ?", new String[]{id});
        try {
            return cursor.moveToFirst() ? new EntityVideoDetail(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public ArrayList<OfflineVideoEntity> getVideos() {
        ArrayList<OfflineVideoEntity> videos = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_VIDEOS, null);
        try {
            while (cursor.moveToNext()) {
                videos.add(new OfflineVideoEntity(cursor));
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    /**
     * The download token of the video, or null when the video is not saved.
     */
    public String getToken(String videoId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT token FROM " + TABLE_VIDEOS + " WHERE videoId = ?", new String[]{videoId});
        try {
            // No row gives null; a stored row whose token is NULL also gives null, because
            // getString returns null for a NULL column.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public boolean ifVideoExist(String id) {
        return exists(TABLE_VIDEOS, "videoId", id);
    }

    /**
     * Callers pass either the video id (Utils.removeOfflineVideo) or the video URL (the offline
     * list), so a row matching either is deleted. Returns true when a row was deleted.
     */
    public boolean deleteVideo(String id) {
        // Both placeholders get the same value: "123" matches videoId 123 through numeric
        // affinity, while a URL can only match videoUrl.
        return getWritableDatabase().delete(TABLE_VIDEOS, "videoId = ? OR videoUrl = ?", new String[]{id, id}) > 0;
    }

    public void deleteAllVideo() {
        getWritableDatabase().delete(TABLE_VIDEOS, null, null);
    }

    private boolean exists(String table, String column, String id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + table + " WHERE " + column + " = ?", new String[]{id});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private long count(String table) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null);
        try {
            // COUNT(*) always yields one row; the 0 fallback only covers a cursor that cannot move
            // to it.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
