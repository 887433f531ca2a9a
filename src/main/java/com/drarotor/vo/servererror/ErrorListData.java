/*
 * Server error message that works both as a Gson model and as a row of the server_error SQLite
 * table, reached through DBProvider's content URI and the Context's ContentResolver. insertAll
 * turns each entry into ContentValues and inserts it, and deleteAll empties the table. findById
 * looks up one message by numeric id, falling back first to the row with the default id and then
 * to resource strings. fromCursor rebuilds an entry from the cursor's current row.
 */
package com.drarotor.vo.servererror;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.drarotor.R;
import com.drarotor.database.DBProvider;

import java.util.List;

public class ErrorListData {

    // Table name
    public static final String TABLE_NAME = "server_error";

    // Create table SQL statement
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " "
            + "( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
            + ",id VARCHAR "
            + ", description VARCHAR "
            + ", custom_description VARCHAR "
            + ")";

    /**
     * These column names also appear as literals in CREATE_TABLE, so renaming one here means
     * changing the table statement too.
     */
    private static final String ID = "id";
    private static final String DESCRIPTION = "description";
    private static final String CUSTOM_DESCRIPTION = "custom_description";
    /**
     * Ids used by findById: UNKNOWN_ERROR_ID marks an entry built in code, and DEFAULT_ERROR_ID is
     * the row tried when the requested id has no row.
     */
    private static final String UNKNOWN_ERROR_ID = "-1";
    private static final String DEFAULT_ERROR_ID = "0";

    private static final String[] PROJECTION = new String[]{
            "_id", ID, DESCRIPTION, CUSTOM_DESCRIPTION
    };


    @SerializedName("id")
    private String id;

    @SerializedName("description")
    private String description;

    @SerializedName("custom_description")
    private String customDescription;

    public static void deleteAll(Context context) {
        if (context != null) {
            Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), ErrorListData.TABLE_NAME);
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(uri, null, null);
        }
    }

    /**
     * _id is left out so the table's AUTOINCREMENT key assigns it. A null getter value is stored
     * as SQL NULL.
     */
    private static ContentValues toContentValues(ErrorListData errorListData) {
        ContentValues values = new ContentValues();
        values.put(ID, errorListData.getId());
        values.put(DESCRIPTION, errorListData.getDescription());
        values.put(CUSTOM_DESCRIPTION, errorListData.getCustomDescription());
        return values;
    }

    /**
     * Example: errorId 404 with no matching row closes the first cursor and queries id "0". If
     * that row exists it is returned; otherwise a new entry with id "-1" and the server_error
     * strings is built. With no Context only the id is set and both descriptions stay null. If
     * reading the cursor throws, the trace is printed and null is returned.
     */
    public static ErrorListData findById(Context context, int errorId) {
        ErrorListData errorListData = null;
        if (context != null) {
            Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), ErrorListData.TABLE_NAME);
            String selection = ID + " = ?";
            // The int id is compared as text: 404 becomes "404" to match the VARCHAR column.
            String[] selectionArgs = new String[]{String.valueOf(errorId)};
            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, selection, selectionArgs, null);

            // Fall back to the default error entry when the given id is not stored
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                selectionArgs = new String[]{DEFAULT_ERROR_ID};
                cursor = context.getContentResolver().query(uri, PROJECTION, selection, selectionArgs, null);
            }

            try {
                // No sort order is given, so when several rows share an id, which one comes first
                // is not fixed.
                if (cursor != null && cursor.moveToFirst()) {
                    errorListData = fromCursor(context, cursor);
                    cursor.close();
                } else {
                    errorListData = new ErrorListData();
                    errorListData.id = UNKNOWN_ERROR_ID;
                    errorListData.description = context.getString(R.string.server_error);
                    errorListData.customDescription = context.getString(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the cursor on the fallback and exception paths; the success path has
                // already closed it.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } else {
            // No context to read the error strings from
            errorListData = new ErrorListData();
            errorListData.id = UNKNOWN_ERROR_ID;
        }

        return errorListData;
    }

    /**
     * Reads columns by name, so the cursor must already sit on a row and include all three
     * columns, as PROJECTION does.
     */
    public static ErrorListData fromCursor(Context context, Cursor cursor) {
        ErrorListData errorListData = new ErrorListData();
        errorListData.id = cursor.getString(cursor.getColumnIndex(ID));
        errorListData.description = cursor.getString(cursor.getColumnIndex(DESCRIPTION));
        errorListData.customDescription = cursor.getString(cursor.getColumnIndex(CUSTOM_DESCRIPTION));
        return errorListData;
    }

    /**
     * Makes one insert per entry with no duplicate check, so calling it without deleteAll first
     * adds rows beside the old ones. Both context and the list are dereferenced, so neither may be
     * null.
     */
    public static void insertAll(Context context, List<ErrorListData> servererrorList) {
        Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), ErrorListData.TABLE_NAME);
        for (ErrorListData errorListData : servererrorList) {
            ContentValues values = toContentValues(errorListData);
            context.getContentResolver().insert(uri, values);
        }
    }

    public String getCustomDescription() {
        return customDescription;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public void setCustomDescription(String customDescription) {
        this.customDescription = customDescription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }
}
