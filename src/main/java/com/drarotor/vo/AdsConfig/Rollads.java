/*
 * Stores roll ad entries in the roll table through the app's content provider and passes them
 * between components as a Parcelable. Static methods build the table URI from
 * DBProvider.getContentUri and query, insert, update or delete through the ContentResolver.
 * toContentValues and fromCursor convert between an object and a row. The field vastTag is kept in
 * the column vast, and the other fields use their own names as columns. The object holds no _id
 * field.
 */
package com.drarotor.vo.AdsConfig;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.common.AppLogger;
import com.drarotor.database.DBProvider;
import com.drarotor.util.AppHelper;

public class Rollads implements Parcelable {

    public static final String TABLE_ROLLADS = "roll";

    /**
     * All five data columns are VARCHAR, so values such as enabled are stored as text; SQLite
     * assigns _id.
     */
    public static final String CREATE_TABLE_ROLLADS =
            "CREATE TABLE IF NOT EXISTS roll ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  ,ad_config_id VARCHAR , roll_type VARCHAR , enabled VARCHAR , description VARCHAR , vast VARCHAR )";

    public static final String ROLL_TYPE = "roll_type";

    /**
     * Column tying a roll entry to an ad configuration id, stored as text.
     */
    public static final String ADCONFIGID = "ad_config_id";

    public String rollType;
    public String enabled;
    public String vastTag;
    public String description;
    /**
     * Unlike the other fields this one is private, so outside code reaches it only through
     * getAdConfigId and setAdConfigId.
     */
    private String adConfigId;

    /**
     * Reads the five strings in the exact order writeToParcel writes them. Changing the order on
     * one side only shifts every later value into the wrong field.
     */
    protected Rollads(Parcel in) {
        rollType = in.readString();
        enabled = in.readString();
        vastTag = in.readString();
        description = in.readString();
        adConfigId = in.readString();
    }

    /**
     * Puts all five data columns and leaves _id to the database. A null field is stored as NULL.
     */
    private static ContentValues toContentValues(Rollads rollads) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put(ADCONFIGID, rollads.adConfigId);
        contentValues.put(ROLL_TYPE, rollads.rollType);
        contentValues.put("enabled", rollads.enabled);
        contentValues.put("description", rollads.description);
        contentValues.put("vast", rollads.vastTag);

        return contentValues;
    }

    /**
     * Ignores a null context. Otherwise it sends a delete with no selection, so no row filter
     * reaches the provider.
     */
    public static void deleteAll(Context context) {
        if (context != null) {
            Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ROLLADS);
            context.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * Returns the first row of the whole table, with no filter or sort order, so which entry comes
     * back depends on the provider's default order. Returns null when the table is empty, the
     * cursor is null, or a NullPointerException is caught.
     */
    public static Rollads getFirst(Context context) {
        Rollads rollads = null;
        Cursor cursor = null;
        try {

            Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ROLLADS);
            cursor = context.getContentResolver().query(uri,
                    null,
                    null,
                    null,
                    null);

            if (null != cursor && cursor.moveToFirst()) {
                rollads = fromCursor(context, cursor);
            }

            if (null != cursor) {
                cursor.close();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return rollads;
    }

    /**
     * Works like AdsConfiguration.getMaxId on the roll table: it returns 0 when no row comes back,
     * otherwise the value of max(_id).
     */
    public static int getMaxId(Context context) {
        int maxId = 0;
        Cursor cursor = null;

        try {
            Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ROLLADS);
            cursor = context.getContentResolver().query(uri,
                    new String[]{"max(_id)"},
                    null,
                    null,
                    null);
            if (null != cursor && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    maxId = cursor.getInt(0);
                }
            }

            if (null != cursor) {
                cursor.close();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return maxId;
    }


    /**
     * Reads the current cursor row by column name with no exception handling, so the caller must
     * position the cursor and any failure reaches the caller. The context argument is unused.
     */
    public static Rollads fromCursor(Context context, Cursor pCursor) {
        final Rollads rollads = new Rollads();
        rollads.rollType = pCursor.getString(pCursor.getColumnIndex(ROLL_TYPE));
        rollads.enabled = pCursor.getString(pCursor.getColumnIndex("enabled"));
        rollads.vastTag = pCursor.getString(pCursor.getColumnIndex("vast"));
        rollads.description = pCursor.getString(pCursor.getColumnIndex("description"));
        rollads.adConfigId = pCursor.getString(pCursor.getColumnIndex(ADCONFIGID));

        return rollads;
    }

    /**
     * Inserts one row, derives the returned long from the result URI via DBProvider.getTableName
     * and AppHelper.parseLongOrZero, then writes a debug log entry.
     */
    public static long insert(Context context, Rollads rollads) {
        final ContentValues contentValues = toContentValues(rollads);

        Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ROLLADS);

        Uri newUri = context.getContentResolver().insert(uri,
                contentValues);

        final long id = AppHelper.parseLongOrZero(DBProvider.getTableName(newUri));
        AppLogger.logDebugTagged("Inserted Rollads", "Rollads");

        return id;
    }

    /**
     * Writes the same five values into the rows the selection matches and returns the count the
     * resolver reports. With three rows in the table, all three end up with identical contents.
     */
    public static int update(Context context, Rollads rollads) {
        final ContentValues contentValues = toContentValues(rollads);

        Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ROLLADS);

        // "_id = _id" matches every row
        return context.getContentResolver().update(uri,
                contentValues,
                "_id = _id",
                null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rollType);
        dest.writeString(enabled);
        dest.writeString(vastTag);
        dest.writeString(description);
        dest.writeString(adConfigId);
    }

    /**
     * Android calls this to rebuild a Rollads from a Parcel through the protected constructor, and
     * to allocate arrays of them.
     */
    public static final Parcelable.Creator<Rollads> CREATOR = new Parcelable.Creator<Rollads>() {

        @Override
        public Rollads createFromParcel(Parcel source) {
            return new Rollads(source);
        }


        @Override
        public Rollads[] newArray(int size) {
            return new Rollads[size];
        }
    };

    /**
     * Used by fromCursor; every field starts as null.
     */
    public Rollads() {
        super();
    }




    public String getAdConfigId() {
        return adConfigId;
    }

    public void setAdConfigId(String adConfigId) {
        this.adConfigId = adConfigId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getRollType() {
        return rollType;
    }

    public void setRollType(String rollType) {
        this.rollType = rollType;
    }

    public String getVastTag() {
        return vastTag;
    }

    public void setVastTag(String vastTag) {
        this.vastTag = vastTag;
    }

}
