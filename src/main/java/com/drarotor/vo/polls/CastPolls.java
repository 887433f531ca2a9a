/*
 * Gson maps a poll response onto this class (data, status_code, status_message), and the class can
 * pass between Android components as a Parcelable that carries only the status code and message.
 * Static helpers keep chosen poll options in a local poll table reached through the app's content
 * provider. insertPoll writes a row, and findOptionId and findOptionIdByPollId read one back
 * through readOptionId. All three helpers build the table URI the same way, by appending
 * TABLE_POLL_DATA to DBProvider's content URI.
 */
package com.drarotor.vo.polls;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarotor.common.AppLogger;
import com.drarotor.database.DBProvider;
import com.drarotor.util.AppHelper;

public class CastPolls implements Parcelable {

	/**
	 * optionId is UNIQUE, so the table holds at most one row per option id, while pollId is not,
	 * so one poll may own several rows.
	 */
	public static final String CREATE_TABLE_POLL = "CREATE TABLE IF NOT EXISTS poll ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  " +
			",pollId VARCHAR  ,optionTitle VARCHAR  ,optionId VARCHAR UNIQUE )";
	public static final String TABLE_POLL_DATA = "poll";
	@Expose
	@SerializedName("data")
	private PollsList castPollsData;

	@SerializedName("status_code")
	private String statusCode;

	@SerializedName("status_message")
	private String statusMessage;

	public static final Parcelable.Creator<CastPolls> CREATOR = new Parcelable.Creator<CastPolls>() {
		public CastPolls createFromParcel(Parcel in) {
			return new CastPolls(in);
		}

		public CastPolls[] newArray(int size) {
			return new CastPolls[size];
		}

	};

	/**
	 * Reads must follow the order that writeToParcel writes: statusCode, then statusMessage.
	 * castPollsData is not in the parcel, so it stays null here.
	 */
	protected CastPolls(Parcel in) {
		statusCode = in.readString();
		statusMessage = in.readString();
	}

	private static ContentValues buildValues(String pollId, String optionId, String optionTitle) {
		ContentValues values = new ContentValues();
		values.put("pollId", pollId);
		values.put("optionTitle", optionTitle);
		values.put("optionId", optionId);
		return values;
	}

	/**
	 * The cursor must sit on a row. If it has no optionId column, getColumnIndex gives -1,
	 * getString throws, and the method returns null.
	 */
	public static String readOptionId(Cursor cursor) {
		String pOptionId = null;
		try {
			pOptionId = cursor.getString(cursor.getColumnIndex("optionId"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pOptionId;

	}

	public static long insertPoll(Context context, String pollId, String optionId, String optionTitle) {
		ContentValues values = buildValues(pollId, optionId, optionTitle);
		Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_POLL_DATA);
		String rowIdText = DBProvider.getTableName(context.getContentResolver().insert(uri, values));
		long rowId = AppHelper.parseLongOrZero(rowIdText);
		AppLogger.logDebugTagged("Inserted Rollads", "Rollads");
		return rowId;

	}

	/**
	 * A non-null result only says that this exact poll and option pair is stored. String.valueOf
	 * turns a null argument into the text "null", so a null pollId matches rows whose pollId is
	 * that text.
	 */
	public static String findOptionId(Context context, String pollId, String optionId) {

		String pOptionId = null;
		try {

			Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_POLL_DATA);
			// select the entry from database which has the same poll id and
			// option id otherwise it returns null
			Cursor cursor = context.getContentResolver().query(
					uri,
					null,
					"pollId=? AND optionId=?",
					new String[]{String.valueOf(pollId), String.valueOf(optionId)}, null);
			// An empty cursor fails moveToFirst, so the method returns null; when there are
			// several rows, only the first is read.
			if (cursor != null && cursor.moveToFirst()) {
				pOptionId = readOptionId(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return pOptionId;
	}

	/**
	 * No sort order is passed, so when one poll has several rows the result comes from whichever
	 * row the provider returns first.
	 */
	public static String findOptionIdByPollId(Context context, String pollId) {
		// select the entry from database which has the same poll id otherwise
		// it returns null
		String pOptionId = null;
		try {

			Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_POLL_DATA);
			Cursor cursor = context.getContentResolver().query(uri, null, "pollId=?",
					new String[]{String.valueOf(pollId)}, null);
			if (cursor != null && cursor.moveToFirst()) {
				pOptionId = readOptionId(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return pOptionId;
	}

	/**
	 * @return the castPollsData
	 */
	public PollsList getCastPollsData() {
		return castPollsData;
	}

	/**
	 * @return the statusCode
	 */
	public String getStatusCode() {
		return statusCode;
	}

	/**
	 * @return the statusMessage
	 */
	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * @param castPollsData
	 *            the castPollsData to set
	 */
	public void setCastPollsData(PollsList castPollsData) {
		this.castPollsData = castPollsData;
	}

	/**
	 * @param statusCode
	 *            the statusCode to set
	 */
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * @param statusMessage
	 *            the statusMessage to set
	 */
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(statusCode);
		dest.writeString(statusMessage);

	}
}
