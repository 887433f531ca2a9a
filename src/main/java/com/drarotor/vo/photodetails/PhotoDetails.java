/*
 * Stores photo records in the gallery_data table, reached through the app's ContentProvider, and
 * carries the same records between Android components as a Parcelable. Each static helper builds
 * its table URI by appending the table name to DBProvider's content URI. Writes go through
 * toContentValues and reads come back through fromCursor. Rows are matched by s_id alone or by
 * s_id together with p_id. Gson fills the annotated fields. The download-state fields come only
 * from the database, the parcel or the setters.
 */
package com.drarotor.vo.photodetails;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.drarotor.database.DBProvider;
import com.drarotor.util.AppHelper;

import java.util.ArrayList;

public class PhotoDetails implements Parcelable {
	public static final String TABLE_GALLERY_SAVE_DATA = "gallery_data";	
	private static final String S_ID = "s_id";	
	private static final String P_ID = "p_id";
	private static final String P_IMAGE = "p_image";
	private static final String P_CREDIT = "p_credit";
	private static final String P_CAPTION = "p_caption";
	private static final String S_PROGRESS_SIZE = "s_progress_size";	
	private static final String S_FILE_SIZE = "s_file_size";	
	private static final String S_FILE_PATH = "s_file_path";	
	private static final String S_IS_DOWNLOADED = "s_is_downloaded";	
	/**
	 * Every data column is VARCHAR, so sizes and the downloaded flag are stored and read back as
	 * strings. s_id references the s_id column of the savedcontent table.
	 */
	public static final String CREATE_TABLE_GALLARY_LIST = "CREATE TABLE IF NOT EXISTS "+ TABLE_GALLERY_SAVE_DATA + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  ,"+S_ID+" VARCHAR ,"+P_ID+" VARCHAR ,"+P_IMAGE+" VARCHAR ,"+P_CREDIT+" VARCHAR ,"+P_CAPTION+" VARCHAR ,"+S_FILE_SIZE+" VARCHAR , "+S_PROGRESS_SIZE+" VARCHAR , "+S_IS_DOWNLOADED+" VARCHAR , "+S_FILE_PATH+" VARCHAR ,  FOREIGN KEY ("+S_ID+") REFERENCES "+ "savedcontent" + "(" + S_ID + "));";
	
	/**
	 * The read helpers pass this projection, so fromCursor can always find its columns by name.
	 */
	private static final String[] savedcontentListDbProjections = { "_id",S_ID, P_ID, P_IMAGE, P_CREDIT, P_CAPTION ,S_PROGRESS_SIZE , S_FILE_SIZE ,S_FILE_PATH , S_IS_DOWNLOADED };
	
	/**
	 * The update touches only rows whose s_id and p_id both match the arguments, and it returns
	 * the count of rows changed. Every column, the two key columns included, is overwritten from
	 * photoDetails, so a null field writes a null into that column.
	 */
	public static int update(final Context context, final PhotoDetails photoDetails, final String sId, final String pId) {
		final ContentValues values = toContentValues(photoDetails);
		final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_GALLERY_SAVE_DATA);
		return context.getContentResolver().update(uri, values, S_ID+"=?"+" AND "+P_ID+"=?", new String[]{String.valueOf(sId), String.valueOf(pId)});
	}
	
	/**
	 * This puts nine of the columns, leaving out _id so that the table's autoincrement assigns it.
	 * daoId and pCount have no column and are never stored.
	 */
	private static ContentValues toContentValues(final PhotoDetails photoDetails) {
		final ContentValues values = new ContentValues();
		values.put(S_ID, photoDetails.sId);
		values.put(P_ID, photoDetails.pId);
		values.put(P_IMAGE, photoDetails.pImage);
		values.put(P_CREDIT, photoDetails.pCredit);
		values.put(P_CAPTION, photoDetails.pCaption);
		values.put(S_PROGRESS_SIZE, photoDetails.progressSize);
		values.put(S_FILE_SIZE, photoDetails.fileSize);
		values.put(S_IS_DOWNLOADED, photoDetails.isDownloaded);
		values.put(S_FILE_PATH, photoDetails.filePath);
		return values;
	}
	
	
	/**
	 * This deletes every row, because the selection is null. Any exception is caught and printed,
	 * so the caller never learns of a failure.
	 */
	public static void deleteAll(final Context context) {
		try{
			final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_GALLERY_SAVE_DATA);
			if (uri != null) {
				context.getContentResolver().delete(uri, null, null);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Only the rows for this s_id are removed. Unlike deleteAll, exceptions here reach the caller.
	 */
	public static void deleteBySavedContentId(final Context context, final String sId) {
		final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_GALLERY_SAVE_DATA);
		context.getContentResolver().delete(uri, S_ID+"=?", new String[]{String.valueOf(sId)});
	}
	
	/**
	 * When no row matches, or the cursor is null, the method returns a fresh PhotoDetails with
	 * every field null rather than returning null. If several rows match, each pass of the loop
	 * replaces the result, so the last row wins.
	 */
	public static PhotoDetails findByIds(final Context context, String sId, String pId) {		
		PhotoDetails photoDetails = new PhotoDetails();
		Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_GALLERY_SAVE_DATA);
		final Cursor c = context.getContentResolver().query(uri, savedcontentListDbProjections, S_ID+"=?"+" AND "+P_ID+"=?", new String[]{String.valueOf(sId), String.valueOf(pId)}, null);
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					do {
						photoDetails = fromCursor(context, c);					
						System.out.print("VALUESSSSSSSSSSSSSSSS");
					} while (c.moveToNext());
				}
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return photoDetails;
	}
	
	/**
	 * The method returns an empty list, never null, when nothing matches or the query yields no
	 * cursor. Rows are returned in the provider's default order, because no sort order is passed.
	 */
	public static ArrayList<PhotoDetails> findBySavedContentId(final Context context, String sId) {		
		ArrayList<PhotoDetails> photoDetailsList = new ArrayList<PhotoDetails>();
		Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_GALLERY_SAVE_DATA);
		final Cursor c = context.getContentResolver().query(uri, savedcontentListDbProjections, S_ID+"=?", new String[]{String.valueOf(sId)}, null);
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					do {
						PhotoDetails photoDetails = fromCursor(context, c);
						// The item's sId is set to the sId argument, which matches the s_id read
						// from the row.
						photoDetails.setSId(sId);
						photoDetailsList.add(photoDetails);					
						System.out.print("VALUESSSSSSSSSSSSSSSS");
					} while (c.moveToNext());
				}
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return photoDetailsList;
	}
	
	/**
	 * The cursor must already be positioned on a row, and it must include the projection's
	 * columns, because each field is looked up by column name. The context argument is not read.
	 */
	public static PhotoDetails fromCursor(final Context context,final Cursor c) {
		final PhotoDetails photoDetailsDb = new PhotoDetails();
		photoDetailsDb.sId = c.getString(c.getColumnIndex(S_ID));
		photoDetailsDb.pId = c.getString(c.getColumnIndex(P_ID));
		photoDetailsDb.pImage = c.getString(c.getColumnIndex(P_IMAGE));
		photoDetailsDb.pCredit = c.getString(c.getColumnIndex(P_CREDIT));
		photoDetailsDb.pCaption  = c.getString(c.getColumnIndex(P_CAPTION));
		photoDetailsDb.progressSize   = c.getString(c.getColumnIndex(S_PROGRESS_SIZE));
		photoDetailsDb.fileSize  = c.getString(c.getColumnIndex(S_FILE_SIZE));
		photoDetailsDb.filePath   = c.getString(c.getColumnIndex(S_FILE_PATH));
		photoDetailsDb.isDownloaded  = c.getString(c.getColumnIndex(S_IS_DOWNLOADED));
		return photoDetailsDb;
	}
	
	/**
	 * The insert runs only when the preceding query returns a non-null cursor, and the method
	 * returns 0 otherwise. The query's rows are not read. The returned number is the value
	 * DBProvider.getTableName takes from the new row's URI, parsed by AppHelper.parseLongOrZero.
	 */
	public static long insert(final Context context, final PhotoDetails photoDetails) {
		final String pId = photoDetails.getPId();
		final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_GALLERY_SAVE_DATA);
		final Cursor c = context.getContentResolver().query(uri, savedcontentListDbProjections, S_ID+"=?", new String[]{String.valueOf(pId)}, null);
		if (c != null) {
			final ContentValues values = toContentValues(photoDetails);
			final Uri insertedRowUri = context.getContentResolver().insert(uri, values);
			final String id = DBProvider.getTableName(insertedRowUri);
			final long insertedRowNo = AppHelper.parseLongOrZero(id);
			c.close();
			return insertedRowNo;
		}
		return 0;
	}
	
	
	/**
	 * The fields must be read in exactly the order writeToParcel writes them, from pId through
	 * sId. A mismatch would shift every string into the wrong field. daoId and pCount are not
	 * parcelled, so they arrive as null.
	 */
	protected PhotoDetails(Parcel in) {
        pId = in.readString();
        pImage = in.readString();
        pCredit = in.readString();
        pCaption = in.readString();
        progressSize = in.readString();
        fileSize = in.readString();
        filePath = in.readString();
        isDownloaded = in.readString();
        sId = in.readString();
    }

    public static final Creator<PhotoDetails> CREATOR = new Creator<PhotoDetails>() {
        @Override
        public PhotoDetails createFromParcel(Parcel in) {
            return new PhotoDetails(in);
        }

        @Override
        public PhotoDetails[] newArray(int size) {
            return new PhotoDetails[size];
        }
    };

    /**
     * The method returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pId);
        dest.writeString(pImage);
        dest.writeString(pCredit);
        dest.writeString(pCaption);
        dest.writeString(progressSize);
        dest.writeString(fileSize);
        dest.writeString(filePath);
        dest.writeString(isDownloaded);
        dest.writeString(sId);
    }
	/**
	 * Gson and the database and list helpers create an empty instance through this constructor and
	 * then fill its fields.
	 */
	public PhotoDetails() {

    }
	
	@SerializedName("p_id")
	private String pId;
	@SerializedName("p_image")
	private String pImage;
	@SerializedName("p_credit")
	private String pCredit;
	@SerializedName("p_caption")
	private String pCaption;
	/**
	 * The four fields from progressSize to sId have no JSON key annotation. They are filled from
	 * the database row, the parcel or the setters.
	 */
	private String progressSize;
	private String fileSize;
	private String filePath;
	private String isDownloaded;
	private String sId;
	private Long daoId;
	private String pCount;
	public Long getDaoId() {
		return this.daoId;
	}
	
	
	public String getFilePath() {
		return this.filePath;
	}
	public String getFileSize() {
		return this.fileSize;
	}
	public String getIsDownloaded() {
		return this.isDownloaded;
	}
	public String getProgressSize() {
		return this.progressSize;
	}
	public String getPCaption() {
		return this.pCaption;
	}
	public String getPCount() {
		return this.pCount;
	}
	public String getPCredit() {
		return this.pCredit;
	}
	public String getPId() {
		return this.pId;
	}
	public String getPImage() {
		return this.pImage;
	}
	public String getSId() {
		return this.sId;
	}
	public void setDaoId(Long daoId) {
		this.daoId = daoId;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	
	public void setIsDownloaded(String isDownloaded) {
		this.isDownloaded = isDownloaded;
	}
	public void setProgressSize(String progressSize) {
		this.progressSize = progressSize;
	}
	public void setPCaption(String pCaption) {
		this.pCaption = pCaption;
	}
	public void setPCount(String pCount) {
		this.pCount = pCount;
	}
	public void setPCredit(String pCredit) {
		this.pCredit = pCredit;
	}
	public void setPId(String pId) {
		this.pId = pId;
	}
	public void setPImage(String pImage) {
		this.pImage = pImage;
	}
	public void setSId(String sId) {
		this.sId = sId;
	}
	
	
}
