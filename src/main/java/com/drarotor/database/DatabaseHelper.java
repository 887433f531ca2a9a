/*
 * Defines and maintains the SQLite schema that DBProvider reads and writes. onCreate builds
 * thirteen tables with CREATE TABLE IF NOT EXISTS. onUpgrade brings an older database up to
 * DATABASE_VERSION by checking, block by block, whether each later column or table exists and
 * adding only what is missing. dropAndReCreateDb wipes the same thirteen tables and reruns
 * onCreate, so the drop list in dropAllTables and the create list in onCreate must name the same
 * tables for a reset to be complete.
 */
package com.drarotor.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarotor.common.AppLogger;

public class DatabaseHelper extends SQLiteOpenHelper
{

    public static final String TAG = "Database";

    /**
     * SQLiteOpenHelper stores this number in the file; opening a file stored at a lower version
     * calls onUpgrade with that version, so a stored 15 runs every block except the oldVersion <
     * 14 one. Raise it whenever the schema changes, and add a matching onUpgrade block.
     */
    private static final int DATABASE_VERSION = 22;
    private static final String DATABASE_NAME = "india_today.sqlite";

    /**
     * Lets a caller choose another file, cursor factory or version while keeping the same create
     * and upgrade logic.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    /**
     * Package-private; DBProvider uses it, so every provider call works on the same named file at
     * the current version.
     */
    DatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * IF EXISTS keeps a table that is missing from an older or partial database from aborting the
     * rest of the sequence.
     */
    private void dropAllTables(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS ads_config");
        db.execSQL("DROP TABLE IF EXISTS zones");
        db.execSQL("DROP TABLE IF EXISTS newslist_parent");
        db.execSQL("DROP TABLE IF EXISTS news_list");
        db.execSQL("DROP TABLE IF EXISTS bookmark");
        db.execSQL("DROP TABLE IF EXISTS savedcontent");
        db.execSQL("DROP TABLE IF EXISTS gallery_data");
        db.execSQL("DROP TABLE IF EXISTS poll");
        db.execSQL("DROP TABLE IF EXISTS server_error");
        db.execSQL("DROP TABLE IF EXISTS ARTICLE_DETAIL_RESPONSE_TABLE");
        db.execSQL("DROP TABLE IF EXISTS USER_FOLLOW_STATUS_TABLE");
        db.execSQL("DROP TABLE IF EXISTS ARTICLE_DETAIL_RESOURCE_TABLE");
        db.execSQL("DROP TABLE IF EXISTS TOP_NEWS_RESPONSE_TABLE");
    }

    public boolean dropAndReCreateDb()
    {
        AppLogger.logDebugTagged(TAG, " dropAndReCreateDb was started ");
        try
        {
            // Opening may itself run onCreate or onUpgrade first, if the file is new or stored at
            // an older version.
            SQLiteDatabase db = this.getWritableDatabase();
            // Dropping must come first because onCreate only creates missing tables; without it
            // the old rows would survive the reset.
            dropAllTables(db);
            onCreate(db);
            // Closes the helper's connection; a later getReadableDatabase or getWritableDatabase
            // call opens it again.
            db.close();
            AppLogger.logDebugTagged(TAG, " dropAndReCreateDb was successful ");
            return true;
        }
        catch (Exception ex)
        {
            // Failures are logged and reported as false rather than thrown; tables dropped before
            // the failure stay dropped.
            AppLogger.logErrorTagged(TAG, "Exception in dropAndReCreateDb :"+ex.getMessage());
            return false;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Every column except the _id keys and savedcontent's s_downloaded_pic_count is VARCHAR,
        // so counts, flags and times are stored as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS ads_config ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                + ", category VARCHAR , content_type VARCHAR )");

        db.execSQL("CREATE TABLE IF NOT EXISTS zones ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                + ","
                + "ad_config_id VARCHAR , zone_type VARCHAR , is_enabled VARCHAR ,"
                + "description VARCHAR,fan_placement VARCHAR ,fan_placement_id VARCHAR,type VARCHAR,size VARCHAR,unit_id VARCHAR )");

        db.execSQL("CREATE TABLE IF NOT EXISTS newslist_parent ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                + ","
                + "news_pid VARCHAR , news_title VARCHAR , news_layoutid VARCHAR ,"
                + "news_count VARCHAR , news_display_count VARCHAR , news_pagn_cap VARCHAR , news_updated_time VARCHAR)");

        db.execSQL("CREATE TABLE IF NOT EXISTS news_list ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                + ","
                + "news_id VARCHAR , news_type VARCHAR , news_sponsered VARCHAR ,"
                + "news_shared_link VARCHAR , news_title VARCHAR , news_short_desc VARCHAR , news_parent_id VARCHAR , "
                + "news_p_cat_name VARCHAR , news_cat_id VARCHAR , news_raing VARCHAR , news_comment_count VARCHAR , "
                + "news_small_image VARCHAR , news_large_image VARCHAR , news_updated_time VARCHAR , news_photos VARCHAR , "
                + "news_videos VARCHAR , news_highlight VARCHAR , news_offline_data VARCHAR)");

        db.execSQL("CREATE TABLE IF NOT EXISTS bookmark ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                + ","
                + "s_id VARCHAR , s_type VARCHAR , s_shared_link VARCHAR , "
                + "s_title VARCHAR , s_short_desc VARCHAR , s_comment_count VARCHAR , s_photo_count VARCHAR , "
                + "s_small_image VARCHAR , s_large_image VARCHAR , s_url VARCHAR , default_player VARCHAR , p_anchor_id VARCHAR , "
                + "s_pcategory_title VARCHAR , s_video_ratio VARCHAR , s_updated_time VARCHAR );");


        db.execSQL("CREATE TABLE IF NOT EXISTS savedcontent ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                + ","
                + "s_id VARCHAR , s_type VARCHAR , s_shared_link VARCHAR , "
                + "s_title VARCHAR , s_short_desc VARCHAR , s_comment_count VARCHAR , s_photo_count VARCHAR , "
                + "s_small_image VARCHAR , s_large_image VARCHAR , s_download_url VARCHAR , s_file_size VARCHAR , s_progress_size VARCHAR , "
                + "s_is_downloaded VARCHAR , s_file_path VARCHAR , s_updated_time VARCHAR , p_anchor_id VARCHAR , s_video_ratio VARCHAR , s_downloaded_pic_count int );");

        // s_id links each gallery row to a savedcontent row; SQLite checks such a reference only
        // when foreign key enforcement is switched on for the connection.
        db.execSQL("CREATE TABLE IF NOT EXISTS gallery_data ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                + ","
                + "s_id VARCHAR ,p_id VARCHAR ,p_image VARCHAR ,p_credit VARCHAR ,p_caption VARCHAR ,"
                + "s_file_size VARCHAR , s_progress_size VARCHAR , s_is_downloaded VARCHAR , s_file_path VARCHAR ,  FOREIGN KEY (s_id) REFERENCES savedcontent(s_id));");


        // Because optionId is UNIQUE, DBProvider.insert with CONFLICT_REPLACE overwrites an
        // existing option instead of adding a second row for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS poll ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                + ","
                + "pollId VARCHAR  ,optionTitle VARCHAR  ,optionId VARCHAR UNIQUE )");

        db.execSQL("CREATE TABLE IF NOT EXISTS server_error ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                + ","
                + "id VARCHAR , description VARCHAR , custom_description VARCHAR )");

        db.execSQL("CREATE TABLE IF NOT EXISTS ARTICLE_DETAIL_RESPONSE_TABLE ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                + ","
                + "id VARCHAR , description VARCHAR )");

        db.execSQL("CREATE TABLE IF NOT EXISTS USER_FOLLOW_STATUS_TABLE ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                + ","
                + "id VARCHAR , status VARCHAR , follow_type VARCHAR )");

        db.execSQL("CREATE TABLE IF NOT EXISTS ARTICLE_DETAIL_RESOURCE_TABLE ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                + ","
                + "id VARCHAR , localuri VARCHAR , url VARCHAR )");

        db.execSQL("CREATE TABLE IF NOT EXISTS TOP_NEWS_RESPONSE_TABLE ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                + ","
                + "id VARCHAR , description VARCHAR )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Each block probes before altering because ALTER TABLE ADD COLUMN fails on a column that
        // already exists; the probe keeps a block from failing on a database that already has the
        // column.
        if (oldVersion < 14){

            // SELECT * returns column metadata even when the table has no rows, so getColumnIndex
            // works on an empty table and yields -1 for an absent column.
            Cursor newsListCursor = db.rawQuery("select * from news_list", null);
            int photosIndex = newsListCursor.getColumnIndex("news_photos");

            // news_photos and news_videos were added together, so one check covers both
            if (photosIndex == -1){
                db.execSQL("ALTER TABLE news_list ADD COLUMN news_photos VARCHAR");
                db.execSQL("ALTER TABLE news_list ADD COLUMN news_videos VARCHAR");
            }

            if (newsListCursor.getColumnIndex("news_highlight") == -1){
                db.execSQL("ALTER TABLE news_list ADD COLUMN news_highlight VARCHAR");
            }

            newsListCursor.close();

            // savedcontent and bookmark get separate checks, since either one may already have
            // p_anchor_id while the other lacks it.
            Cursor savedContentCursor = db.rawQuery("select * from savedcontent", null);
            int savedContentAnchorIndex = savedContentCursor.getColumnIndex("p_anchor_id");
            savedContentCursor.close();
            if (savedContentAnchorIndex == -1){
                db.execSQL("ALTER TABLE savedcontent ADD COLUMN p_anchor_id VARCHAR");
            }

            Cursor bookmarkCursor = db.rawQuery("select * from bookmark", null);
            int bookmarkContentAnchorIndex = bookmarkCursor.getColumnIndex("p_anchor_id");
            bookmarkCursor.close();
            if (bookmarkContentAnchorIndex == -1){
                db.execSQL("ALTER TABLE bookmark ADD COLUMN p_anchor_id VARCHAR");
            }
        }

        // Uses <= 15 where the previous block used < 14, so a database at 14 or 15 also gets this
        // check; fan_placement_id is added only when fan_placement is missing.
        if (oldVersion <= 15){
            Cursor newsListCursor = db.rawQuery("select * from zones", null);
            int fanPlacementIndex = newsListCursor.getColumnIndex("fan_placement");
            newsListCursor.close();

            if (fanPlacementIndex == -1){
                db.execSQL("ALTER TABLE zones ADD COLUMN fan_placement VARCHAR");
                db.execSQL("ALTER TABLE zones ADD COLUMN fan_placement_id VARCHAR");
            }
        }

        // A database stored at 16 or lower may lack news_offline_data, the last column in the
        // news_list definition.
        if (oldVersion <= 16){
            Cursor newsListCursor = db.rawQuery("select * from news_list", null);
            int newsOfflineDatalIndex = newsListCursor.getColumnIndex("news_offline_data");
            newsListCursor.close();

            if (newsOfflineDatalIndex == -1){
                db.execSQL("ALTER TABLE news_list ADD COLUMN news_offline_data VARCHAR");
            }
        }

        // Covers every stored version up to 21; size is the only zones column checked in this
        // block.
        if (oldVersion <=21){
            Cursor adzoneCursor = db.rawQuery("select * from zones", null);
            int sizeIndex = adzoneCursor.getColumnIndex("size");
            adzoneCursor.close();

            if (sizeIndex == -1){
                db.execSQL("ALTER TABLE zones ADD COLUMN size VARCHAR");
            }
        }

        // Same definition as in onCreate, so upgraded and fresh databases match; IF NOT EXISTS
        // leaves an existing table and its rows untouched.
        if (oldVersion < 22) {
            db.execSQL("CREATE TABLE IF NOT EXISTS TOP_NEWS_RESPONSE_TABLE ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
                    + ","
                    + "id VARCHAR , description VARCHAR )");
        }
    }
}
