/*
 * Keeps ad zone rows in the zones table through the app's content provider, and carries Zones
 * objects through a Parcel. Writes go from a Zones object through toContentValues into insert.
 * Reads go the other way: getByAdConfigId, getFirstByAdConfigId and getSecondByAdConfigId query
 * rows by ad_config_id and use fromCursor to build AdsZone objects, not Zones. The Parcel
 * constructor and writeToParcel share one fixed field order that must stay matched.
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
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class Zones implements Parcelable {
	
	public static final String TABLE_ZONES = "zones";
	
	/**
	 * Nine text columns plus an auto-assigned _id. zone_type and description are written by insert
	 * but are not read back by fromCursor.
	 */
	public static final String CREATE_TABLE_ZONES =
		"CREATE TABLE IF NOT EXISTS zones ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  ,ad_config_id VARCHAR , zone_type VARCHAR , is_enabled VARCHAR ,description VARCHAR,fan_placement VARCHAR ,fan_placement_id VARCHAR,type VARCHAR,size VARCHAR,unit_id VARCHAR )";
	
	 /**
	  * Private column name; other classes get it through getZoneTypeColumn.
	  */
	 private static final String ZONE_TYPE = "zone_type";
	 
	 private static final String ADCONFIGID = "ad_config_id";
	 
	private String zoneType;
	private String isEnabled;
	public String description;
	/**
	 * These two start as empty strings rather than null, so a Zones built with the no-arg
	 * constructor stores empty text in these columns unless they are set. The Parcel constructor
	 * replaces them with whatever was written.
	 */
	private String fanPlacement = "";
	private String fanPlacementId = "";
	private String unitId;
	private String size;
	public String type;
	private String adConfigId;

	/**
	 * Maps every data field to its column. The literal names used for is_enabled, type, fan
	 * placement, unit id and size must match both the CREATE statement and fromCursor.
	 */
	private static ContentValues toContentValues(Zones zones) {
		final ContentValues contentValues = new ContentValues();
		contentValues.put(ZONE_TYPE, zones.zoneType);
		contentValues.put(ADCONFIGID, zones.adConfigId);
		contentValues.put("is_enabled", zones.isEnabled);
		contentValues.put("description", zones.description);
		contentValues.put("type", zones.type);
		contentValues.put("fan_placement", zones.fanPlacement);
		contentValues.put("fan_placement_id", zones.fanPlacementId);
		contentValues.put("unit_id", zones.unitId);
		contentValues.put("size", zones.size);
		return contentValues;
	}
	
	/**
	 * Ignores a null context. Otherwise it deletes with no selection, so no row filter reaches the
	 * provider.
	 */
	public static void deleteAll(Context context) {
		if(context != null) {
			Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ZONES);
			context.getContentResolver().delete(uri, null, null);
		}
	}
	
	/**
	 * Returns an AdsZone for each row whose ad_config_id equals the argument, in provider order.
	 * The list is empty when nothing matches, the cursor is null, or a NullPointerException is
	 * caught. A null id becomes the text "null" through String.valueOf.
	 */
	public static List<AdsZone> getByAdConfigId(Context context, String pAdConfigId) {
		AppLogger.logDebugTagged("AD_UNIT_", "getAdZones : WHERE :"+pAdConfigId);
		final List<AdsZone> zones = new ArrayList<AdsZone>();
		Cursor cursor = null;
		try {
				
		 Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ZONES);
			cursor = context.getContentResolver().query(uri, 
							  null, 
							  ADCONFIGID + " = ?",
							  new String[]{String.valueOf(pAdConfigId)},
							  null);
			if(null != cursor && cursor.moveToFirst()) {
				do {
					final AdsZone zone = fromCursor(cursor);
					zones.add(zone);
				} while(cursor.moveToNext());
			}
		
			if (null != cursor) {
				cursor.close();
				cursor=null;
			}
		}
		catch(NullPointerException e) {
			e.printStackTrace();
		}
		return zones;
	}


	/**
	 * Loads every matching row into a list and returns the first. It returns null when nothing
	 * matches or a NullPointerException is caught; that exception is logged through AppLogger
	 * rather than printed.
	 */
	public static AdsZone getFirstByAdConfigId(Context context, String pAdConfigId) {

        List<AdsZone> firstSecondZones = new ArrayList<>();
		try {
			Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ZONES);
			Cursor cursor = context.getContentResolver().query(uri,
                    null,
                    ADCONFIGID + " = ?",
                    new String[]{String.valueOf(pAdConfigId)},
                    null);

            if(null != cursor && cursor.getCount() > 0) {
                if(cursor.moveToFirst()) {
                    do {
                        final AdsZone zone = fromCursor(cursor);
                        firstSecondZones.add(zone);
                    } while(cursor.moveToNext());
                }
            }
            if(null != cursor) {
                cursor.close();
            }

            if(!firstSecondZones.isEmpty()) {
                return firstSecondZones.get(0);
            }

		} catch(NullPointerException e) {
			AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
		}

		return null;
	}


    /**
     * Runs the same query as getFirstByAdConfigId but returns index 1, so it needs at least two
     * matching rows. With three rows it returns the second one read; with one row it returns null.
     */
    public static AdsZone getSecondByAdConfigId(Context context, String pAdConfigId) {

        List<AdsZone> firstSecondZones = new ArrayList<>();
        try {
            Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ZONES);
            Cursor cursor = context.getContentResolver().query(uri,
                    null,
                    ADCONFIGID + " = ?",
                    new String[]{String.valueOf(pAdConfigId)},
                    null);

            if(null != cursor && cursor.getCount() > 0) {
                if(cursor.moveToFirst()) {
                    do {
                        final AdsZone zone = fromCursor(cursor);
                        firstSecondZones.add(zone);
                    } while(cursor.moveToNext());
                }
            }
            if(null != cursor) {
                cursor.close();
            }

            if(!firstSecondZones.isEmpty() && firstSecondZones.size()>1) {
                return firstSecondZones.get(1);
            }

        } catch(NullPointerException e) {
            AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
        }

        return null;
    }
	
	/**
	 * Builds an AdsZone from the current row. It copies type into the label, is_enabled into the
	 * network id, size into the ad sizes, unit_id into the ad unit id, fan_placement into the
	 * position and fan_placement_id into the format. Only the last three reads are inside the try,
	 * so a failure there is printed and the zone is returned with the earlier values already set.
	 * A failure in the first three reaches the caller.
	 */
	public static AdsZone fromCursor(Cursor pCursor) {
		final AdsZone zone = new AdsZone();


		zone.setLabel(pCursor.getString(pCursor.getColumnIndex("type")));
		zone.setNetworkId(pCursor.getString(pCursor.getColumnIndex("is_enabled")));
		zone.setAdSizes(pCursor.getString(pCursor.getColumnIndex("size")));
		try
		{
			zone.setAdUnitId(pCursor.getString(pCursor.getColumnIndex("unit_id")));
			zone.setPosition(pCursor.getString(pCursor.getColumnIndex("fan_placement")));
			zone.setFormat(pCursor.getString(pCursor.getColumnIndex("fan_placement_id")));

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return zone;
	}

	/**
	 * Exposes the private zone_type column name so callers can build selections on it.
	 */
	public static String getZoneTypeColumn() {
		return ZONE_TYPE;
	}


 	/**
 	 * A reordering on either side moves values into the wrong fields without raising any error.
 	 */
 	public Zones(Parcel in) {
		// Same order as written in writeToParcel
		zoneType = in.readString();
		isEnabled = in.readString();
		description = in.readString();
		type = in.readString();
		unitId = in.readString();
		adConfigId = in.readString();
		fanPlacement = in.readString();
		fanPlacementId = in.readString();
		size = in.readString();
	}

	/**
	 * Android calls this to rebuild Zones from a Parcel, including the elements of
	 * AdsConfiguration's zone list, and to allocate arrays.
	 */
	public static final Creator<Zones> CREATOR = new Creator<Zones>() {
		@Override
		public Zones createFromParcel(Parcel in) {
			return new Zones(in);
		}

		@Override
		public Zones[] newArray(int size) {
			return new Zones[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Nine strings in a fixed order that the Parcel constructor mirrors. A new field must be added
	 * at the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(zoneType);
		dest.writeString(isEnabled);
		dest.writeString(description);
		dest.writeString(type);
		dest.writeString(unitId);
		dest.writeString(adConfigId);
		dest.writeString(fanPlacement);
		dest.writeString(fanPlacementId);
		dest.writeString(size);
	}

	public Zones() {
		super();
	}

	/**
	 * Inserts all nine data columns and derives the returned long from the result URI via
	 * DBProvider.getTableName and AppHelper.parseLongOrZero. No exception is caught.
	 */
	public static long insert(Context context, Zones zones) {
			final ContentValues contentValues = toContentValues(zones);
			
			 Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_ZONES);
			
			Uri newUri = context.getContentResolver().insert(uri,
					contentValues);		
			
			return AppHelper.parseLongOrZero(DBProvider.getTableName(newUri));
	}
	
	public void setZoneType(String zoneType) {
		this.zoneType = zoneType;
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

	public String getFanPlacement() {
		return fanPlacement;
	}

	public void setFanPlacement(String fanPlacement) {
		this.fanPlacement = fanPlacement;
	}

	public String getFanPlacementId() {
		return fanPlacementId;
	}

	public void setFanPlacementId(String fanPlacementId) {
		this.fanPlacementId = fanPlacementId;
	}

	public String getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
}
