/*
 * Models a saved bookmark and keeps bookmarks in a local table reached through the app's content
 * provider. Static helpers build the table Uri from DBProvider.getContentUri plus the table name,
 * then insert, query, update or delete rows by s_id or s_type. toContentValues and fromCursor map
 * the object to and from a row. Adding and removing also log analytics events, with names chosen
 * from the caller's hint or the current category. The object can also travel between components as
 * a Parcelable, with its own field order.
 */
package com.drarotor.vo.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.drarotor.R;
import com.drarotor.database.DBProvider;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppUtils;

import java.util.ArrayList;

import analytics.AnalyticsTracker;

public class Bookmark implements Parcelable {

	/**
	 * Column names of the bookmark table. They need not match the JSON keys in the SerializedName
	 * annotations; for example, the share link column is s_shared_link while its JSON key is
	 * s_share_link.
	 */
	private static final String S_ID = "s_id";
	private static final String S_TITLE = "s_title";
	private static final String S_TYPE = "s_type";
	private static final String S_SHARE_LINK = "s_shared_link";
	private static final String S_SHORT_DESC = "s_short_desc";
	private static final String S_COMMENT_COUNT = "s_comment_count";
	private static final String S_PHOTO_COUNT = "s_photo_count";
	private static final String S_SMALL_IMAGE = "s_small_image";
	private static final String S_LARGE_IMAGE = "s_large_image";
	private static final String S_URL = "s_url";
	private static final String S_DEFAULT_PLAYER = "default_player";
	private static final String S_UPDATED_TIME = "s_updated_time";
	public static final String S_VIDEO_RATIO = "s_video_ratio";
	public static final String S_CATEGORY_TITLE = "s_pcategory_title";
	public static final String S_VIDEO_DURATION = "video_duration";
	public static final String P_ANCHOR_ID = "p_anchor_id";

	/**
	 * Appended to the provider's content Uri by every helper below, so it names both the table and
	 * the Uri path segment.
	 */
	public static final String TABLE_BOOKMARK_DATA = "bookmark";

	/**
	 * Every data column is VARCHAR, so counts and times are stored and read back as text. The _id
	 * column is an autoincrement key of its own, separate from s_id, which has no unique
	 * constraint.
	 */
	public static final String CREATE_TABLE_BOOKMARK_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_BOOKMARK_DATA + " ( "
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  " 
			+ "," + S_ID + " VARCHAR "
			+ ", " + S_TYPE + " VARCHAR "
			+ ", " + S_SHARE_LINK + " VARCHAR "
			+ ", " + S_TITLE + " VARCHAR "
			+ ", " + S_SHORT_DESC + " VARCHAR "
			+ ", " + S_COMMENT_COUNT + " VARCHAR "
			+ ", " + S_PHOTO_COUNT + " VARCHAR "
			+ ", " + S_SMALL_IMAGE + " VARCHAR "
			+ ", " + S_LARGE_IMAGE + " VARCHAR "
			+ ", " + S_URL + " VARCHAR "
			+ ", " + S_DEFAULT_PLAYER + " VARCHAR "

			+ ", " + P_ANCHOR_ID + " VARCHAR "
			+ ", " + S_CATEGORY_TITLE + " VARCHAR "
			+ ", " + S_VIDEO_RATIO + " VARCHAR "
			
			+ ", " + S_UPDATED_TIME + " VARCHAR "
			
			+ ");";

	/**
	 * Rebuilds a Bookmark from a Parcel through the protected constructor, which must read fields
	 * in the order that writeToParcel writes them.
	 */
	public static final Creator<Bookmark> CREATOR = new Creator<Bookmark>() {
		@Override
		public Bookmark createFromParcel(final Parcel in) {
			return new Bookmark(in);
		}

		@Override
		public Bookmark[] newArray(final int size) {
			return new Bookmark[size];
		}
	};

	/**
	 * Columns requested by every query. fromCursor looks each column up by name, so this order
	 * need not match the CREATE statement, but every column that fromCursor reads must be listed
	 * here.
	 */
	private static final String[] bookmarkListDbProjections = { BaseColumns._ID, S_ID, S_TYPE, S_SHARE_LINK, S_TITLE,
			S_SHORT_DESC, S_COMMENT_COUNT, S_PHOTO_COUNT, S_SMALL_IMAGE, S_LARGE_IMAGE, S_URL,S_DEFAULT_PLAYER,S_VIDEO_RATIO, S_UPDATED_TIME,P_ANCHOR_ID, S_CATEGORY_TITLE
	};

	/**
	 * The fields with SerializedName are filled from JSON under those keys. Only some fields reach
	 * the table, through toContentValues. The category id, one-to-one image, blog flag, author id,
	 * author title and video duration do not, so they come back null from fromCursor.
	 */
	@SerializedName("s_id")
	private String sId;

	private String sType;

	@SerializedName("s_updated_datetime")
	private String sUpdatedDatetime;

	@SerializedName("s_title")
	private String sTitle;

	@SerializedName("s_share_link")
	private String sShareLink;

	@SerializedName("s_short_desc")
	private String sShortDesc;

	@SerializedName("s_comment_count")
	private String sCommentCount;

	@SerializedName("s_pcategory_id")
	private String sPcategoryId;

	@SerializedName("s_pcategory_title")
	private String sPcategoryTitle;

	@SerializedName("s_video_ratio")
	private String sVideoRatio;

	@SerializedName("s_small_image")
	private String sSmallImage;

	@SerializedName("s_large_image")
	private String sLargeImage;

	private String sOneToOneImage;

	private String sPhotoCount;

	@SerializedName("s_is_blog")
	private String newsIsBlog;

	@SerializedName("s_author_id")
	private String sAuthorId;

	@SerializedName("s_author_title")
	private String sAuthorTitle;

	private String url;
	private String defaultPlayer;

	private String videoDuration;

	@SerializedName("p_anchor_id")
	private String p_anchor_id;

	/**
	 * Reads twenty strings in exactly the order that writeToParcel writes them; adding or
	 * reordering a field means changing both methods together.
	 */
	protected Bookmark(final Parcel in) {
		sId = in.readString();
		sType = in.readString();
		sTitle = in.readString();
		sShareLink = in.readString();
		sShortDesc = in.readString();
		sCommentCount = in.readString();
		sPhotoCount = in.readString();
		sSmallImage = in.readString();
		sLargeImage = in.readString();
		sOneToOneImage = in.readString();

		sUpdatedDatetime = in.readString();
		sAuthorId = in.readString();
		sAuthorTitle = in.readString();
		sPcategoryId = in.readString();
		sPcategoryTitle = in.readString();

		url = in.readString();

		p_anchor_id = in.readString();
		defaultPlayer = in.readString();
		sVideoRatio = in.readString();
		videoDuration = in.readString();

	}

	/**
	 * Logs analytics, then inserts the item as a new row and returns the row id parsed from the
	 * insert result. It returns 0 when context is null or the lookup query gives a null cursor.
	 */
	public static long addBookmark(Context context, Bookmark newsListItem, Object... args) {
		long rowId = 0;
		if (null != context) {
			// Only the id, title and category title are used here; the result of getType is
			// discarded.
			String sNewsId = newsListItem.getId();
			newsListItem.getType();
			String sTitle = newsListItem.getTitle();
			String sCategoryTitle = newsListItem.getPcategoryTitle();
			
			// Picks the event name. With no extra args the current category decides: "videos",
			// "photos" or "programmes" (case ignored) give the list events. With one arg, its text
			// picks a detail event. For example, no args with category "Photos" gives
			// bookmark_done_photolist, and one arg "fromVideoDetail" gives
			// bookmark_done_videodetail. Any other case, including no args with category "news" or
			// two args, falls through to bookmark_done_newslist.
			String eventName = args.length == 0 && AppUtils.getCurrentCategory(context).equalsIgnoreCase("videos")  ? 
					"bookmark_done_videolist" :
						(args.length==0 && AppUtils.getCurrentCategory(context).equalsIgnoreCase("photos") ? "bookmark_done_photolist" : 
							(args.length==0 && AppUtils.getCurrentCategory(context).equalsIgnoreCase("programmes") ? "bookmark_done_programlist" : 
								((args.length == 1 && args[0].toString().equals("fromArticleDetail")) ? "bookmark_done_articledetail" : (args.length == 1 && args[0].toString().equals("fromVideoDetail")) ? 
									"bookmark_done_videodetail" : (args.length == 1 && args[0].toString().equals("fromPhotoDetail")) ? 
											"bookmark_done_photodetail": (args.length == 1 && args[0].toString().equals("fromProgramDetail")) ? "bookmark_done_programdetail" : "bookmark_done_newslist"					
								)
							)
						)
					;

			Bundle bundle = new Bundle();
			// The bundle carries the category title and item title combined by
			// AppUtils.combineKey; the generic bookmark_done event below is logged with no bundle.
			bundle.putString("category_title", AppUtils.combineKey(sCategoryTitle, sTitle));
			AnalyticsTracker.logEvent(context, eventName, bundle);
			
			//Add by default Bookmark Done Event
			AnalyticsTracker.logEvent(context, "bookmark_done", null);
			
			
			Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_BOOKMARK_DATA);
			// String.valueOf turns a null id into the text "null", which is then used as the
			// selection argument.
			Cursor cursor = context.getContentResolver().query(uri, bookmarkListDbProjections, "s_id=?",
					new String[] { String.valueOf(sNewsId) }, null);
			// Only whether the cursor is null is tested, not its row count, so a new row is
			// inserted even when a row with this s_id already exists.
			if (cursor != null) {
				ContentValues values = toContentValues(newsListItem);
				rowId = AppHelper.parseLongOrZero(DBProvider.getTableName(context.getContentResolver().insert(uri, values)));

				System.out.println("RESULT" + rowId);
				// The success toast is shown whenever the cursor was non-null, whatever rowId came
				// back from the insert.
				Toast.makeText(context, R.string.bookmark_done, Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(context, R.string.bookmark_failure, Toast.LENGTH_SHORT).show();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return rowId;
	}

	/**
	 * Returns true only when at least one row has this s_id. A null context or any exception from
	 * the provider gives false.
	 */
	public static boolean isBookmarked(final Context context, final String newsId) {
		if (null != context) {
			try {
				final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_BOOKMARK_DATA);
				final Cursor cursor = context.getContentResolver().query(uri, bookmarkListDbProjections, "s_id=?",
						new String[] { String.valueOf(newsId) }, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.close();
					return true;
				}
				if (cursor != null) {
					cursor.close();
				}
			} catch (final Exception e) {

			}
		}
		return false;
	}

	/**
	 * Puts fifteen of the fields into values keyed by column name. Fields not put here, such as
	 * videoDuration or sOneToOneImage, are not written on insert or update.
	 */
	private static ContentValues toContentValues(final Bookmark item) {
		final ContentValues values = new ContentValues();

		values.put(S_ID, item.sId);
		values.put(S_TYPE, item.sType);
		values.put(S_SHARE_LINK, item.sShareLink);
		values.put(S_TITLE, item.sTitle);
		values.put(S_SHORT_DESC, item.sShortDesc);
		values.put(S_COMMENT_COUNT, item.sCommentCount);
		values.put(S_PHOTO_COUNT, item.sPhotoCount);
		values.put(S_SMALL_IMAGE, item.sSmallImage);
		values.put(S_LARGE_IMAGE, item.sLargeImage);
		values.put(P_ANCHOR_ID, item.p_anchor_id);
		values.put(S_UPDATED_TIME, item.sUpdatedDatetime);
		values.put(S_URL, item.url);
		values.put(S_DEFAULT_PLAYER, item.defaultPlayer);
		values.put(S_CATEGORY_TITLE, item.sPcategoryTitle);
		values.put(S_VIDEO_RATIO, item.sVideoRatio);
		
		return values;
	}

	/**
	 * Deletes every row in the table by passing a null selection. Exceptions are printed and not
	 * rethrown, so the caller cannot tell whether the delete happened.
	 */
	public static void deleteAll(final Context context) {
		if (null != context) {
			try {
				final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_BOOKMARK_DATA);
				if (null != uri) {
					context.getContentResolver().delete(uri, null, null);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The analytics for the removal is logged only when a stored row is found. The delete and the
	 * generic bookmark_removed event run even when no row matches.
	 */
	public static void removeBookmark(Context context, String newsId, Object... args) {
		if (null != context) {
			
			// The lookup must come before the delete, because the title and category title for the
			// event bundle are read from the stored row.
			Bookmark item = getBookmarkById(context, newsId);
			
			if(item != null) {
			
				//Logging Bookmark Removal Event
				String eventName = args.length == 0 && AppUtils.getCurrentCategory(context).equalsIgnoreCase("videos")  ? 
						"bookmark_removed_videolist" :
							(args.length==0 && AppUtils.getCurrentCategory(context).equalsIgnoreCase("photos") ? "bookmark_removed_photolist" : 
								(args.length==0 && AppUtils.getCurrentCategory(context).equalsIgnoreCase("programmes") ? "bookmark_removed_programlist" : 
									((args.length == 1 && args[0].toString().equals("fromArticleDetail")) ? "bookmark_removed_articledetail" : (args.length == 1 && args[0].toString().equals("fromVideoDetail")) ? 
										"bookmark_removed_videodetail" : (args.length == 1 && args[0].toString().equals("fromPhotoDetail")) ? 
												"bookmark_removed_photodetail": (args.length == 1 && args[0].toString().equals("fromProgramDetail")) ? "bookmark_removed_programdetail" : "bookmark_removed_newslist"					
									)
								)
							)
						;

				String sTitle = item.sTitle;
				String sCategoryTitle = item.sPcategoryTitle;
				
				Bundle bundle = new Bundle();
				bundle.putString("category_title", AppUtils.combineKey(sCategoryTitle, sTitle));
				AnalyticsTracker.logEvent(context, eventName, bundle);
				
			}
			
			final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_BOOKMARK_DATA);
			context.getContentResolver().delete(uri, "s_id=?", new String[] { String.valueOf(newsId) });
			
			//Add by default Bookmark Removed Event
			AnalyticsTracker.logEvent(context, "bookmark_removed", null);
		}
	}

	/**
	 * Writes every mapped field into the rows matched by whereClause. The clause is passed as
	 * given, with no selection arguments, so the caller must supply a complete clause. Unlike the
	 * other helpers, this one does not check context for null. It returns the count that the
	 * provider reports.
	 */
	public static int updateBookmark(final Context context, final Bookmark item, final String whereClause) {
		final ContentValues values = toContentValues(item);
		final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_BOOKMARK_DATA);
		return context.getContentResolver().update(uri, values, whereClause, null);
	}

	/**
	 * Removes all rows whose s_type equals the given text; a null type is matched as the text
	 * "null".
	 */
	public static void deleteByType(final Context context, final String type) {
		if (null != context) {
			final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_BOOKMARK_DATA);
			context.getContentResolver().delete(uri, "s_type=?", new String[] { String.valueOf(type) });
		}
	}

	/**
	 * Always returns a list, empty when context is null, the cursor is null, or no row has this
	 * type. Rows are added in the order the provider returns them.
	 */
	public static ArrayList<Bookmark> getBookmarksByType(final Context context, final String type) {
		final ArrayList<Bookmark> list = new ArrayList<Bookmark>();
		if (null != context) {
			final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_BOOKMARK_DATA);
			final Cursor cursor = context.getContentResolver().query(uri, bookmarkListDbProjections, "s_type=?",
					new String[] { String.valueOf(type) }, null);

			if (null != cursor) {
				try {
					if (cursor.moveToFirst()) {
						do {
							// Each row becomes a new Bookmark. An exception stops the loop and
							// keeps the rows read so far.
							list.add(fromCursor(context, cursor));
						} while (cursor.moveToNext());
					}
					cursor.close();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Returns the first row with this s_id, or null when context is null, no row matches, or
	 * reading the row throws. If duplicate rows share an id, only the first one returned is used.
	 */
	public static Bookmark getBookmarkById(final Context context, final String id) {
		Bookmark item = null;
		if (null != context) {
			final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_BOOKMARK_DATA);
			final Cursor cursor = context.getContentResolver().query(uri, bookmarkListDbProjections, "s_id=?",
					new String[] { String.valueOf(id) }, null);

			// An empty cursor is closed in the else branch; a non-empty one is closed in the
			// finally block, including on the early return.
			if (null != cursor && cursor.getCount() != 0) {
				try {
					if (!cursor.moveToFirst()) {
						return null;
					}
					item = fromCursor(context, cursor);
				} catch (final Exception e) {
					e.printStackTrace();
				} finally {
					cursor.close();
				}
			} else if (null != cursor) {
				cursor.close();
			}
		}
		return item;
	}

	/**
	 * Expects the cursor to be on a row and to include every column read here, as
	 * bookmarkListDbProjections does. The context argument is not used. Fields with no column,
	 * such as videoDuration, stay null.
	 */
	public static Bookmark fromCursor(final Context context, final Cursor cursor) {
		final Bookmark item = new Bookmark();
		item.sId = cursor.getString(cursor.getColumnIndex(S_ID));
		item.sType = cursor.getString(cursor.getColumnIndex(S_TYPE));
		item.sShareLink = cursor.getString(cursor.getColumnIndex(S_SHARE_LINK));
		item.sTitle = cursor.getString(cursor.getColumnIndex(S_TITLE));
		item.sShortDesc = cursor.getString(cursor.getColumnIndex(S_SHORT_DESC));
		item.sCommentCount = cursor.getString(cursor.getColumnIndex(S_COMMENT_COUNT));
		item.sPhotoCount = cursor.getString(cursor.getColumnIndex(S_PHOTO_COUNT));
		item.sSmallImage = cursor.getString(cursor.getColumnIndex(S_SMALL_IMAGE));
		item.sLargeImage = cursor.getString(cursor.getColumnIndex(S_LARGE_IMAGE));
		item.sUpdatedDatetime = cursor.getString(cursor.getColumnIndex(S_UPDATED_TIME));
		item.url = cursor.getString(cursor.getColumnIndex(S_URL));
		item.defaultPlayer = cursor.getString(cursor.getColumnIndex(S_DEFAULT_PLAYER));
		item.p_anchor_id = cursor.getString(cursor.getColumnIndex(P_ANCHOR_ID));
		item.sPcategoryTitle = cursor.getString(cursor.getColumnIndex(S_CATEGORY_TITLE));
		item.sVideoRatio = cursor.getString(cursor.getColumnIndex(S_VIDEO_RATIO));
		
		return item;
	}

	public String getTitle() {
		return sTitle;
	}

	public String getType() {
		return sType;
	}

	public String getUpdatedDatetime() {
		return sUpdatedDatetime;
	}

	public String getVideoRatio() {
		return sVideoRatio;
	}

	public void setDefaultPlayer(final String defaultPlayer) {
		this.defaultPlayer = defaultPlayer;
	}

	public void setNewsIsBlog(final String newsIsBlog) {
		this.newsIsBlog = newsIsBlog;
	}

	public void setPAnchorId(final String p_anchor_id) {
		this.p_anchor_id = p_anchor_id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVideoDuration(final String videoDuration) {
		this.videoDuration = videoDuration;
	}

	public void setAuthorId(final String sAuthorId) {
		this.sAuthorId = sAuthorId;
	}

	public void setAuthorTitle(final String sAuthorTitle) {
		this.sAuthorTitle = sAuthorTitle;
	}

	public void setCommentCount(final String sCommentCount) {
		this.sCommentCount = sCommentCount;
	}

	public void setId(final String sId) {
		this.sId = sId;
	}

	public void setLargeImage(final String sLargeImage) {
		this.sLargeImage = sLargeImage;
	}

	public void setOneToOneImage(final String sOneToOneImage) {
		this.sOneToOneImage = sOneToOneImage;
	}

	public void setPcategoryId(final String sPcategoryId) {
		this.sPcategoryId = sPcategoryId;
	}

	public void setPcategoryTitle(final String sPcategoryTitle) {
		this.sPcategoryTitle = sPcategoryTitle;
	}

	public void setPhotoCount(final String sPhotoCount) {
		this.sPhotoCount = sPhotoCount;
	}

	public void setShareLink(final String sShareLink) {
		this.sShareLink = sShareLink;
	}

	public void setShortDesc(final String sShortDesc) {
		this.sShortDesc = sShortDesc;
	}

	public void setSmallImage(final String sSmallImage) {
		this.sSmallImage = sSmallImage;
	}

	public void setTitle(final String sTitle) {
		this.sTitle = sTitle;
	}

	public void setType(final String sType) {
		this.sType = sType;
	}

	public void setUpdatedDatetime(final String sUpdatedDatetime) {
		this.sUpdatedDatetime = sUpdatedDatetime;
	}

	public void setVideoRatio(final String sVideoRatio) {
		this.sVideoRatio = sVideoRatio;
	}

	public String getUrl() {
		return url;
	}

	public String getDefaultPlayer() {
		return defaultPlayer;
	}

	public String getNewsIsBlog() {
		return newsIsBlog;
	}

	public String getPAnchorId() {
		return p_anchor_id;
	}

	public String getVideoDuration() {
		return videoDuration;
	}

	public String getAuthorId() {
		return sAuthorId;
	}

	public String getAuthorTitle() {
		return sAuthorTitle;
	}

	public String getCommentCount() {
		return sCommentCount;
	}

	public String getId() {
		return sId;
	}

	public String getLargeImage() {
		return sLargeImage;
	}

	public String getOneToOneImage() {
		return sOneToOneImage;
	}

	public String getPcategoryId() {
		return sPcategoryId;
	}

	public String getPcategoryTitle() {
		return sPcategoryTitle;
	}

	public String getPhotoCount() {
		return sPhotoCount;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the twenty fields in a fixed order that the Parcel constructor reads back one by one.
	 * The parcel form keeps fields that the table drops, such as videoDuration and the author
	 * fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sId);
		dest.writeString(sType);
		dest.writeString(sTitle);
		dest.writeString(sShareLink);
		dest.writeString(sShortDesc);
		dest.writeString(sCommentCount);
		dest.writeString(sPhotoCount);
		dest.writeString(sSmallImage);
		dest.writeString(sLargeImage);
		dest.writeString(sOneToOneImage);

		dest.writeString(sUpdatedDatetime);
		dest.writeString(sAuthorId);
		dest.writeString(sAuthorTitle);
		dest.writeString(sPcategoryId);
		dest.writeString(sPcategoryTitle);

		dest.writeString(url);

		dest.writeString(p_anchor_id);
		dest.writeString(defaultPlayer);
		dest.writeString(sVideoRatio);
		dest.writeString(videoDuration);

	}

	public String getShareLink() {
		return sShareLink;
	}

	public String getShortDesc() {
		return sShortDesc;
	}

	public String getSmallImage() {
		return sSmallImage;
	}

	/**
	 * Used by fromCursor, which then fills the fields from the row; any field without a column
	 * keeps its default null.
	 */
	public Bookmark() {

	}

}
