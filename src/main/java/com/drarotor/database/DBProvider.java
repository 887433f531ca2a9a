/*
 * Exposes the app's SQLite tables through a content provider: each operation turns the URI path
 * into a table name with getTableName and runs against the DatabaseHelper opened in onCreate.
 * query and insert catch exceptions and return null instead, while delete and update let them
 * propagate to the caller. getContentUri builds the base URI that insert appends new row ids to.
 */
package com.drarotor.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.drarotor.application.DraroTorApplication;

import org.jetbrains.annotations.NotNull;

public class DBProvider extends ContentProvider {

    /**
     * Created in onCreate and shared by every operation; each call asks it for a readable or
     * writable database.
     */
    private DatabaseHelper databaseHelper;

    @Override
    public boolean onCreate() {
        databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(@NotNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            if (uri != null){
                String tableName = getTableName(uri);
                cursor = databaseHelper.getReadableDatabase().query(tableName, projection, selection, selectionArgs,
                        null, null, sortOrder);
            }
            else {
                // With no URI, selection is run as a complete SQL statement and selectionArgs fill
                // its ? placeholders.
                cursor = databaseHelper.getReadableDatabase().rawQuery(selection, selectionArgs);
            }
        }
        catch (Exception e) {
            // Any failure is only printed, so callers receive null and must check for it.
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri itemUri = null;
        try
        {
            String tableName = getTableName(uri);
            // CONFLICT_REPLACE removes any existing row that clashes on a unique column before
            // inserting the new one.
            long rowId = databaseHelper.getWritableDatabase().insertWithOnConflict(tableName,
                    null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId != -1)
                itemUri = Uri.withAppendedPath(getContentUri(
                    DraroTorApplication.getInstance()), String.valueOf(rowId));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return itemUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        String tableName = getTableName(uri);
        count = databaseHelper.getWritableDatabase().delete(tableName, selection, selectionArgs);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        return databaseHelper.getWritableDatabase().update(tableName, values, selection, selectionArgs);
    }

    public static Uri getContentUri(Context context)
    {
        // A null context falls back to the application singleton, so static callers can pass null.
        if (context == null)
            context = DraroTorApplication.getInstance();

        String packageName = context.getPackageName();
        String contentProviderAuthorities = packageName + ".contentProviderAuthorities";
        return Uri.parse("content://" + contentProviderAuthorities);
    }

    public static String getTableName(Uri uri)
    {
        // Every slash is removed, so the path /news_list gives news_list, while a nested path /a/b
        // gives ab.
        return uri != null ? uri.getPath().replace("/","") : null;
    }
}
