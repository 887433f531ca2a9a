/*
 * Keeps seven SQLite tables in one file behind a lazily created singleton helper. Each table has
 * the same three kinds of access: insert with a conflict rule, an existence check, and a read that
 * builds entities from a Cursor. The shared helpers exists, delete and getFavorites bind ids as
 * parameters and always close their cursors. Sections are replaced as a whole inside a
 * transaction. The story and video caches hold only the pages of the pager that is open, and
 * deleteCache empties both of them.
 */
package com.drarotor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.core.IEntityArticleDetail;
import com.drarotor.core.IEntityVideoDetail;
import com.drarotor.core.ISection;
import com.drarotor.core.impl.FavoriteEntity;
import com.drarotor.core.impl.Section;
import com.drarotor.core.impl.details.EntityArticleDetail;
import com.drarotor.core.impl.details.EntityVideoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the legacy screens: favourite stories, photos and videos, the read list, the
 * cached story and video details of the open pager, and the section list. Rows are read back with
 * the Cursor constructors of the entities, so each SELECT lists its columns in their order.
 */
public class DBController extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorites.sqlite";
    /**
     * SQLiteOpenHelper calls onCreate only when it creates a new file, and calls onUpgrade only
     * when this number rises above the stored one, so a changed schema needs a higher number as
     * well.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_STORIES = "stories";
    private static final String TABLE_PHOTOS = "photos";
    private static final String TABLE_VIDEOS = "videos";
    private static final String TABLE_READLIST = "readlist";
    private static final String TABLE_STORY_CACHE = "story_cache";
    private static final String TABLE_VIDEO_CACHE = "video_cache";
    private static final String TABLE_SECTIONS = "sections";

    /**
     * Built from the application context, so it lives as long as the process and not as long as
     * any one screen.
     */
    private static DBController instance;

    /**
     * Synchronized so two threads calling at once cannot each create a helper for the same file.
     */
    public static synchronized DBController getInstance() {
        if (instance == null) {
            instance = new DBController(DraroTorApplication.getInstance());
        }
        return instance;
    }

    private DBController(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The favourite ids are INTEGER columns, but ids arrive as strings; SQLite gives a bound
        // "42" numeric affinity when it is compared with these columns, so lookups by string still
        // match.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_STORIES + " (storyId INTEGER PRIMARY KEY, storyTitle TEXT, storyImage TEXT, storyURL TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PHOTOS + " (photoId INTEGER PRIMARY KEY, photoTitle TEXT, photoImage TEXT, photoURL TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEOS + " (videoId INTEGER PRIMARY KEY, videoTitle TEXT, videoImage TEXT, videoURL TEXT, isProgramme INTEGER)");
        // A TEXT key, so an id is compared as text here; addToReadlist ignores a second insert of
        // the same id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_READLIST + " (id TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_STORY_CACHE + " (storyId INTEGER PRIMARY KEY, storyDetails TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEO_CACHE + " (videoId INTEGER PRIMARY KEY, title TEXT, credit TEXT, date TEXT, "
                + "metaDescription TEXT, thumbImage TEXT, videoUrlParts TEXT, videoUrlFlv TEXT, videoUrl3gp TEXT)");
        // There is no key here, so the same section could be stored twice; saveCatagories always
        // clears the table before inserting.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SECTIONS + " (sectionname TEXT, template TEXT, sectionurl TEXT, sectionicon TEXT, "
                + "gaString TEXT, displayName TEXT, isNew INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Sections

    public List<ISection> retriveCatagories() {
        List<ISection> sections = new ArrayList<>();
        // The column order must match the order in which the Section Cursor constructor reads
        // them.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT sectionname, template, sectionurl, sectionicon, gaString, displayName, isNew FROM "
                + TABLE_SECTIONS, null);
        try {
            while (cursor.moveToNext()) {
                sections.add(new Section(cursor));
            }
        } finally {
            cursor.close();
        }
        return sections;
    }

    /** Replaces the stored sections with those of the section list feed. */
    public void saveCatagories(List<ISection> sections) {
        SQLiteDatabase db = getWritableDatabase();
        // Delete and inserts form one unit: if a cast or an insert throws, endTransaction rolls
        // back without the success mark, and the old sections stay.
        db.beginTransaction();
        try {
            db.delete(TABLE_SECTIONS, null, null);
            for (ISection section : sections) {
                // Each element must be a Section; any other ISection throws ClassCastException and
                // the whole replacement is rolled back.
                db.insert(TABLE_SECTIONS, null, ((Section) section).toContentValues(null));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Read list

    public boolean isRade(String id) {
        return exists(TABLE_READLIST, "id", id);
    }

    public void addToReadlist(String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        // CONFLICT_IGNORE makes marking an id as read a second time a silent no-op instead of a
        // constraint error.
        getWritableDatabase().insertWithOnConflict(TABLE_READLIST, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    // Cached details of the open pager, cleared by deleteCache when the pager closes

    public void cacheStory(IEntityArticleDetail articleDetail) {
        // Any failure, including a ClassCastException for an article detail of another class, is
        // only printed, and the caller carries on.
        try {
            // CONFLICT_REPLACE keys on storyId, so caching the same story again overwrites its
            // row.
            getWritableDatabase().insertWithOnConflict(TABLE_STORY_CACHE, null,
                    ((EntityArticleDetail) articleDetail).toJsonContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IEntityArticleDetail getCachedStory(String id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT storyDetails FROM " + TABLE_STORY_CACHE + " WHERE storyId = ?", new String[]{id});
        try {
            // Returns null when no row matches; otherwise the detail is rebuilt from the single
            // storyDetails text of the row.
            return cursor.moveToFirst() ? new EntityArticleDetail(cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }

    public void cacheVideo(IEntityVideoDetail videoDetail) {
        try {
            // The video detail writes its own row, so no cast is needed, unlike cacheStory.
            getWritableDatabase().insertWithOnConflict(TABLE_VIDEO_CACHE, null,
                    videoDetail.toCacheContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IEntityVideoDetail getCacheVideo(String videoId) {
        // The columns are listed in the order the EntityVideoDetail Cursor constructor reads them.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT videoId, title, credit, date, metaDescription, thumbImage, videoUrlParts, "
                + "videoUrlFlv, videoUrl3gp FROM " + TABLE_VIDEO_CACHE + " WHERE videoId = ?", new String[]{videoId});
        try {
            return cursor.moveToFirst() ? new EntityVideoDetail(cursor, false) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Both cache tables are emptied, and the favourites, read list and sections stay.
     */
    public void deleteCache() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_STORY_CACHE, null, null);
        db.delete(TABLE_VIDEO_CACHE, null, null);
    }

    // Favourites

    public boolean ifStoryExist(String id) {
        return exists(TABLE_STORIES, "storyId", id);
    }

    public void insertStory(FavoriteEntity entity) {
        // Replace on storyId: saving a story that is already a favourite refreshes its title,
        // image and URL.
        getWritableDatabase().insertWithOnConflict(TABLE_STORIES, null, entity.toStoryContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteStory(String id) {
        delete(TABLE_STORIES, "storyId", id);
    }

    public ArrayList<FavoriteEntity> getStories() {
        return getFavorites("SELECT storyId, storyTitle, storyImage, storyURL FROM " + TABLE_STORIES);
    }

    public boolean ifGallaryExist(String id) {
        return exists(TABLE_PHOTOS, "photoId", id);
    }

    public void insertPhoto(FavoriteEntity entity) {
        getWritableDatabase().insertWithOnConflict(TABLE_PHOTOS, null, entity.toPhotoContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deletePhoto(String id) {
        delete(TABLE_PHOTOS, "photoId", id);
    }

    public ArrayList<FavoriteEntity> getPhotos() {
        return getFavorites("SELECT photoId, photoTitle, photoImage, photoURL FROM " + TABLE_PHOTOS);
    }

    public boolean ifVideoExist(String id) {
        return exists(TABLE_VIDEOS, "videoId", id);
    }

    public void insertVideo(FavoriteEntity entity) {
        getWritableDatabase().insertWithOnConflict(TABLE_VIDEOS, null, entity.toVideoContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteVideo(String id) {
        delete(TABLE_VIDEOS, "videoId", id);
    }

    public ArrayList<FavoriteEntity> getVideos() {
        // This query reads one more column than the story and photo queries, isProgramme, in the
        // same position order the constructor expects.
        return getFavorites("SELECT videoId, videoTitle, videoImage, videoURL, isProgramme FROM " + TABLE_VIDEOS);
    }

    /**
     * Shared by the three favourite lists; the query must list columns in FavoriteEntity's Cursor
     * order, and an empty table gives an empty list, not null.
     */
    private ArrayList<FavoriteEntity> getFavorites(String query) {
        ArrayList<FavoriteEntity> favorites = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                favorites.add(new FavoriteEntity(cursor));
            }
        } finally {
            cursor.close();
        }
        return favorites;
    }

    /**
     * The table and column are concatenated while the id is bound; a true result only needs one
     * row, which moveToFirst reports.
     */
    private boolean exists(String table, String column, String id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + table + " WHERE " + column + " = ?", new String[]{id});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private void delete(String table, String column, String id) {
        // Deleting an id that is not stored removes nothing and raises no error.
        getWritableDatabase().delete(table, column + " = ?", new String[]{id});
    }
}
