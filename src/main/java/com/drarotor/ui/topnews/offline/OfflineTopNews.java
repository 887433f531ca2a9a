/*
 * Stores top-news responses in the local database through the app's ContentProvider as rows of an
 * id and a description. insertTopNews and insertTopStories each delete rows under a fixed id
 * ("topnews" or "topstories"), then insert the given object. findById reads the first row with a
 * given id back into an object through fromCursor, and toContentValues performs the reverse
 * mapping. A row is replaced only if the inserted object carries the same fixed id that its insert
 * method deletes.
 */
package com.drarotor.ui.topnews.offline;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.database.DBProvider;
import com.drarotor.vo.savedcontent.SavedContent;

public class OfflineTopNews {
	public static final String TABLE_NAME = "TOP_NEWS_RESPONSE_TABLE";
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_DESCRIPTION = "description";

    /**
     * The autoincrement _ID is the real key, so the id column can hold the same value in several
     * rows.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  ,id VARCHAR , description VARCHAR )";

	String id;
	String description;

	public OfflineTopNews() {

	}

	/**
	 * Returns null when the context is null, no row matches, or reading the row throws.
	 */
	public static OfflineTopNews findById(Context context, String id) {
		OfflineTopNews result = null;

		if (context != null) {
			Uri contentUri = DBProvider.getContentUri(context);

			Uri uri = Uri.withAppendedPath(contentUri, TABLE_NAME);

			String selection = COLUMN_ID + " = ? ";
			String[] selectionArgs = { id };
			Cursor cursor = context.getContentResolver().query(uri, null,
					selection, selectionArgs, null);

			// The cursor is closed on every path that gets one.
			if (cursor != null && cursor.getCount() != 0) {
				try {
					if (cursor.moveToFirst()) {
						// Only the first matching row is read.
						result = fromCursor(context, cursor);
					} else {
						return null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					cursor.close();
				}

			} else if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private static ContentValues toContentValues(OfflineTopNews data) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, data.getId());
		AppLogger.logDebugTagged("OFFLINE_HOME","INSERTED CONTENT :"+data.getDescription());
		values.put(COLUMN_DESCRIPTION, data.getDescription());
		return values;
	}

	/**
	 * Columns are looked up by name, so the cursor must include both id and description.
	 */
	public static OfflineTopNews fromCursor(Context context, Cursor cursor) {
		OfflineTopNews data = new OfflineTopNews();
		data.id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
		data.description = cursor.getString(cursor
				.getColumnIndex(COLUMN_DESCRIPTION));

		return data;
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public void setDescription(String description) {
		AppLogger.logDebugTagged("OFFLINE_HOME","CONTENT :"+description);
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public static void insertTopNews(Context context,
			OfflineTopNews offline_data) {
		// Only rows with id "topnews" are removed, whatever id offline_data carries.
		deleteTopNews();
		ContentResolver cr = context.getContentResolver();
		Uri contentUri = DBProvider.getContentUri(context);
		Uri uri = Uri.withAppendedPath(contentUri, TABLE_NAME);
		ContentValues initialValues = toContentValues(offline_data);
		cr.insert(uri, initialValues);
	}

	public static void insertTopStories(Context context,
										OfflineTopNews offline_data) {
		// Only rows with id "topstories" are removed before this insert.
		deleteTopStories();
		ContentResolver cr = context.getContentResolver();
		Uri contentUri = DBProvider.getContentUri(context);
		Uri uri = Uri.withAppendedPath(contentUri, TABLE_NAME);
		ContentValues initialValues = toContentValues(offline_data);
		cr.insert(uri, initialValues);
	}


	private static void deleteTopNews() {
		// Stays -1 in the log if the delete throws.
		int deleted = -1;

		String selection = COLUMN_ID + " = ? ";
		String[] selectionArgs = { "topnews" };
		// Uses the application instance, not a caller's context, so this can run without one.
		Uri contentUri = DBProvider
				.getContentUri(DraroTorApplication.getInstance());

		Uri uri = Uri.withAppendedPath(contentUri, TABLE_NAME);
		if (uri != null) {
			try {
				deleted = DraroTorApplication
						.getInstance()
						.getContentResolver()
						.delete(uri, selection, selectionArgs);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		AppLogger.logDebugTagged("OFFLINE_HOME","DELETED :"+deleted);
	}

	private static void deleteTopStories() {
		int deleted = -1;

		String selection = COLUMN_ID + " = ? ";
		String[] selectionArgs = { "topstories" };
		Uri contentUri = DBProvider
				.getContentUri(DraroTorApplication.getInstance());

		Uri uri = Uri.withAppendedPath(contentUri, TABLE_NAME);
		if (uri != null) {
			try {
				deleted = DraroTorApplication
						.getInstance()
						.getContentResolver()
						.delete(uri, selection, selectionArgs);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		AppLogger.logDebugTagged("OFFLINE_topstories","DELETED :"+deleted);
	}
	public static void handleSavedContent(SavedContent content) {
	}
}
