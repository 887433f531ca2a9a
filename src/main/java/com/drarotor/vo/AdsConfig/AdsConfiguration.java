/*
 * Maps ad configuration records to rows of the ads_config table through the app's content
 * provider, and carries them between components as a Parcelable. Each static method builds the
 * table URI by appending the table name to DBProvider.getContentUri, then queries, inserts or
 * deletes through the ContentResolver. fromCursor turns the current cursor row into an object, and
 * toContentValues turns an object into the values written on insert. Only category and
 * content_type go into the table; the zone list travels only through the parcel.
 */
package com.drarotor.vo.AdsConfig;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.drarotor.common.AppLogger;
import com.drarotor.database.DBProvider;
import com.drarotor.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class AdsConfiguration implements Parcelable {
	
	/**
	 * Appended to the provider's content URI by every static method, so it must match the table
	 * name in CREATE_TABLE_ADS_CONFIG.
	 */
	public static final String TABLE_ADS_CONFIG = "ads_config";
	
	/**
	 * SQLite assigns _id itself, so callers never supply it on insert.
	 */
	public static final String CREATE_TABLE_ADS_CONFIG = 
		"CREATE TABLE IF NOT EXISTS ads_config ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  , category VARCHAR , content_type VARCHAR )" ;
	
	
		public static final String TYPE_NAME = "category";
		public static final String CONTENT_TYPE = "content_type";

	/**
	 * Filled only from the _id column in fromCursor, read as a String. It is not written to the
	 * parcel, so a copy rebuilt from a Parcel has a null id.
	 */
	public String id;
	public String contentType;

	public String typeName;
	/**
	 * Not stored in ads_config; it is carried only through writeToParcel and the Parcel
	 * constructor.
	 */
	public List<Zones> zone;
	
	/**
	 * A null context is ignored. Otherwise delete is sent with no selection and no arguments, so
	 * no row filter reaches the provider.
	 */
	public static void deleteAll(Context context) {
		if(context != null) {
			Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ADS_CONFIG);
			context.getContentResolver().delete(uri, null, null);
		}
	}
	
	/**
	 * Only the two data columns are put: _id is left for the database to assign, and zone is not
	 * persisted.
	 */
	private static ContentValues toContentValues(AdsConfiguration adsConfiguration) {
		final ContentValues contentValues = new ContentValues();
		
		contentValues.put(TYPE_NAME, adsConfiguration.typeName);
		contentValues.put(CONTENT_TYPE, adsConfiguration.contentType);
		return contentValues;
	}
	
	/**
	 * Reads every row in provider order and converts each with fromCursor. The list is empty when
	 * the cursor is null or the table is empty. Any exception is printed, and rows read before the
	 * failure stay in the returned list.
	 */
	public static List<AdsConfiguration> getAll(Context context) {
		final List<AdsConfiguration> adsConfigurations = new ArrayList<AdsConfiguration>();
		try {
		Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ADS_CONFIG);
		final Cursor cursor = context.getContentResolver().query(uri,
						  null, 
						  null,
						  null, 
						  null);
		
		
		
		if (cursor != null) {
			
			cursor.moveToFirst();
			
			// moveToFirst returns false on an empty cursor, which skips the do-while so no row is
			// read that does not exist.
			if(cursor.moveToFirst()) {
				do {
					final AdsConfiguration adsConfiguration = fromCursor(context, cursor);
					adsConfigurations.add(adsConfiguration);
				} while(cursor.moveToNext());
			}
			cursor.close();
		}

		}catch(Exception e) {
			e.printStackTrace();
		}
		return adsConfigurations;
	}
	
	
	/**
	 * Returns only the first row whose category equals the argument, or null when none matches or
	 * a NullPointerException is caught, for example from a null context. String.valueOf turns a
	 * null category into the text "null", so it then matches only a row whose category is that
	 * word.
	 */
	public static AdsConfiguration getByCategory(Context context, String category) {
		AdsConfiguration adsConfiguration = null;

		Cursor cursor = null;
		try {
				
				AppLogger.logDebugTagged("AD_UNIT_", "getInboxModel : WHERE :"+category);
		 Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ADS_CONFIG);
			cursor = context.getContentResolver().query(uri,
							  null, 
							  TYPE_NAME + " = ?",
							  new String[]{String.valueOf(category)},
							  null);
			
			
			
			if (null != cursor && cursor.moveToFirst()) {
				adsConfiguration = fromCursor(context, cursor);
			}
		
			if (null != cursor) {
				cursor.close();
			}
			
		}
		catch(NullPointerException e) {
			e.printStackTrace();
		}
		return adsConfiguration;
	}
	
	/**
	 * Asks the provider for the single value max(_id). maxId stays 0 when the cursor is null or
	 * has no row; with rows whose ids are 1, 4 and 7 it returns 7. Only NullPointerException is
	 * caught.
	 */
	public static int getMaxId(Context context) {
		int maxId = 0;
		Cursor cursor = null;
		
		try {
			Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ADS_CONFIG);
			cursor = context.getContentResolver().query(uri,
						new String[] { "max(_id)"}, 
						null,
						null, 
						null);
			if(null != cursor && cursor.getCount() > 0) {
				if(cursor.moveToFirst()) {
					maxId = cursor.getInt(0);
				}
			}
			
			if (null != cursor) {
				cursor.close();
			}
		}
		catch(NullPointerException e) {
			e.printStackTrace();
		}
		
		return maxId;
	}
	
	/**
	 * Reads _id, category and content_type from the cursor's current row by column name, so the
	 * caller must already have moved onto a row. A CursorIndexOutOfBoundsException is printed, and
	 * the object is returned with whatever fields were set before it. The context argument is not
	 * used.
	 */
	public static AdsConfiguration fromCursor(Context context, Cursor pCursor) {
		final AdsConfiguration adsConfiguration = new AdsConfiguration();
		try {
			adsConfiguration.id = pCursor.getString(pCursor.getColumnIndex("_id"));
			adsConfiguration.typeName = pCursor.getString(pCursor.getColumnIndex(TYPE_NAME));
			adsConfiguration.contentType = pCursor.getString(pCursor.getColumnIndex(CONTENT_TYPE));
			
		} 
		catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return adsConfiguration;
	}
	
	/**
	 * Inserts the two data columns and derives the returned long from the resolver's result URI,
	 * via DBProvider.getTableName and then AppHelper.parseLongOrZero. No exception is caught here.
	 */
	public static long insert(Context context, AdsConfiguration adsConfiguration) {
		final ContentValues contentValues = toContentValues(adsConfiguration);
		
		 Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ADS_CONFIG);
		
		Uri newUri = context.getContentResolver().insert(uri,
				contentValues);		
		
		return AppHelper.parseLongOrZero(DBProvider.getTableName(newUri));
	}

	 @Override
	public int describeContents() {
		return 0;
	}

	 @Override
	public void writeToParcel(Parcel dest,  int flags) {
		// Same order as read in AdsConfiguration(Parcel)
		dest.writeString(typeName);
		// writeList writes each Zones element along with its class so the reader can rebuild it,
		// and a null list round-trips as null.
		dest.writeList(zone);
		dest.writeString(contentType);
		

	}
	 
	 /**
	  * Android calls this to rebuild instances from a Parcel and to allocate arrays of them.
	  */
	 public static final Parcelable.Creator<AdsConfiguration> CREATOR = new Parcelable.Creator<AdsConfiguration>() {

			@Override
		public AdsConfiguration createFromParcel(Parcel source) {
				return new AdsConfiguration(source);
		}

		
			@Override
		public AdsConfiguration[] newArray(int size) {
				return new AdsConfiguration[size];
		}
	 };

	public AdsConfiguration() {
		super();
	}
	
	/**
	 * Must read typeName, zone and contentType in exactly the order writeToParcel writes them.
	 * Passing the Zones class loader lets the list elements be unmarshalled as Zones.
	 */
	public AdsConfiguration(Parcel in) {
		typeName = in.readString();
		zone = in.readArrayList(Zones.class.getClassLoader());
		contentType = in.readString();
		
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<Zones> getZone() {
		return zone;
	}

	public void setZone(List<Zones> zone) {
		this.zone = zone;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
