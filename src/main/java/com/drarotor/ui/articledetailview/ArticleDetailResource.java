/*
 * Keeps, in a content-provider table, a mapping from a remote article resource URL to the local
 * file URI it was saved to, and looks it up by URL. save turns a filesystem path into a file URI
 * string and inserts a row holding it with the URL. findLocalUri queries by URL and falls back
 * from the stored local URI to the stored URL to the URL it was given. This class only inserts
 * rows and reads the first match.
 */
package com.drarotor.ui.articledetailview;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.drarotor.database.DBProvider;

import java.io.File;

public class ArticleDetailResource {
	public static final String TABLE_NAME = "ARTICLE_DETAIL_RESOURCE_TABLE";
	private static final String ID_COLUMN = "id";
	private static final String URL_COLUMN = "url";
	private static final String LOCAL_URI_COLUMN = "localuri";
	public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL "
			+ " ," + ID_COLUMN + " VARCHAR " + ", " + LOCAL_URI_COLUMN
			+ " VARCHAR " + ", " + URL_COLUMN + " VARCHAR )";

	private static final String[] PROJECTION = new String[] { "_id", ID_COLUMN,
			LOCAL_URI_COLUMN, URL_COLUMN };

	private String id;
	private String localUri;
	private String url;

	private static ContentValues toContentValues(ArticleDetailResource resource) {
		ContentValues values = new ContentValues();
		values.put(LOCAL_URI_COLUMN, resource.getLocalUri());
		values.put(URL_COLUMN, resource.getUrl());
		return values;
	}

	/**
	 * With no context, no matching row, or an exception during the lookup, resourceUrl is returned
	 * unchanged.
	 */
	public static String findLocalUri(Context context,
			String resourceUrl) {
		if (context != null) {
			Cursor cursor= null;
			try {
				Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context),
						TABLE_NAME);
				String where = URL_COLUMN + " = ?";
				String[] args = new String[] { resourceUrl };
				cursor = context.getContentResolver().query(uri, PROJECTION,
						where, args, null);
				if (cursor != null && cursor.getCount() > 0) {
					try {
						if (cursor.moveToFirst()) {
							ArticleDetailResource resource = fromCursor(cursor);
							// Closed here because the method may return from inside the block; the
							// finally below skips a cursor that is already closed.
							cursor.close();
							// Example: a row whose localuri is a file URI returns that URI; a row
							// with an empty localuri but a stored url returns the stored url.
							if (!TextUtils.isEmpty(resource.getLocalUri())) {
								return resource.getLocalUri();
							} else {
								if (!TextUtils.isEmpty(resource.getUrl())) {
									return resource.getUrl();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			
		}
		return resourceUrl;
	}

	/**
	 * Returns an empty string if building the File or Uri throws, so a saved row may hold an empty
	 * local URI and findLocalUri then falls back to the URL.
	 */
	private static String toFileUri(String localUri) {
		String fileUrl = "";
		try{
			File f = new File(localUri);
			fileUrl=  Uri.fromFile(f).toString();
		}catch(Exception e){
			fileUrl = "";
		}
		
		return fileUrl;
	}

	public static ArticleDetailResource fromCursor(Cursor cursor) {
		ArticleDetailResource resource = new ArticleDetailResource();
		resource.id = cursor.getString(cursor.getColumnIndex(ID_COLUMN));
		resource.localUri = cursor.getString(cursor
				.getColumnIndex(LOCAL_URI_COLUMN));
		resource.url = cursor.getString(cursor.getColumnIndex(URL_COLUMN));
		return resource;
	}

	public static void save(Context context, String resourceUrl,
			String resourcePath) {
		Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context),
				TABLE_NAME);
		ArticleDetailResource resource = new ArticleDetailResource();
		resource.setLocalUri(toFileUri(resourcePath));
		resource.setUrl(resourceUrl);
		ContentValues values = toContentValues(resource);
		context.getContentResolver().insert(uri, values);
	}
	
	public String getId() {
		return id;
	}
	public String getLocalUri() {
		return localUri;
	}
	public String getUrl() {
		return url;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLocalUri(String localUri) {
		this.localUri = localUri;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
