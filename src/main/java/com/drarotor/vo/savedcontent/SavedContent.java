/*
 * Models one saved item and moves it between three forms: JSON fields named through Gson
 * annotations, rows of the savedcontent table reached through the app's content provider, and
 * Android parcels. Each static data method builds the table Uri from DBProvider.getContentUri and
 * then works through the ContentResolver. saveContent fills in a default status and file path,
 * logs analytics events, inserts the row and shows a toast. Rows are written by toContentValues
 * and read back by fromCursor, so both must agree with CREATE_TABLE_SAVEDCONTENT_LIST and
 * savedcontentListDbProjections. Lookups key on s_id, either alone or paired with s_type.
 */
package com.drarotor.vo.savedcontent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.database.DBProvider;
import com.drarotor.util.AppUtils;
import com.drarotor.util.AppHelper;

import java.io.File;
import java.util.ArrayList;

import analytics.AnalyticsTracker;

public class SavedContent implements Parcelable {

    private static final String S_ID = "s_id";

    @SerializedName("s_id")
    private String sId;

    private static final String S_TYPE = "s_type";
    private String sType;

    /**
     * The column is s_shared_link while the JSON key is s_share_link, so the two names must not be
     * used interchangeably.
     */
    private static final String S_SHARE_LINK = "s_shared_link";
    @SerializedName("s_share_link")
    private String sShareLink;

    private static final String S_TITLE = "s_title";
    @SerializedName("s_title")
    private String sTitle;

    private static final String S_SHORT_DESC = "s_short_desc";
    @SerializedName("s_short_desc")
    private String sShortDesc;

    private static final String S_COMMENT_COUNT = "s_comment_count";
    @SerializedName("s_comment_count")
    private String sCommentCount;

    private static final String S_PHOTO_COUNT = "s_photo_count";
    private String sPhotoCount;

    private static final String S_SMALL_IMAGE = "s_small_image";
    @SerializedName("s_small_image")
    private String sSmallImage;

    private static final String S_LARGE_IMAGE = "s_large_image";
    @SerializedName("s_large_image")
    private String sLargeImage;

    /**
     * This value is stored in the s_updated_time column named by S_UPDATED_TIME, not under its
     * JSON key.
     */
    @SerializedName("s_updated_datetime")
    private String sUpdatedDatetime;

    /**
     * This value has no table column and no parcel slot. It lives only on an object built from
     * JSON or set through setOneToOneImage.
     */
    @SerializedName("s_one_to_one_image")
    private String sOnetoOneImage;

    /**
     * The author and category fields below are written to parcels but have no table column, so
     * objects rebuilt by fromCursor have them null.
     */
    @SerializedName("s_author_id")
    private String sAuthorId;

    @SerializedName("s_author_title")
    private String sAuthorTitle;

    @SerializedName("s_pcategory_id")
    private String sPcategoryId;

    @SerializedName("s_pcategory_title")
    private String sPcategoryTitle;

    private static final String S_DOWNLOAD_URL = "s_download_url";
    @SerializedName("s_download_url")
    private String sDownloadUrl;

    private static final String S_PROGRESS_SIZE = "s_progress_size";
    private String progressSize;

    private static final String S_FILE_SIZE = "s_file_size";
    private String fileSize;

    private static final String S_FILE_PATH = "s_file_path";
    private String filePath;

    public static final String S_VIDEO_RATIO = "s_video_ratio";
    @SerializedName("s_video_ratio")
    private String sVideoRatio;


    public static final String P_ANCHOR_ID = "p_anchor_id";
    @SerializedName("p_anchor_id")
    private String p_anchor_id;


    /**
     * Download status text. saveContent replaces a null status with the text of R.string.started.
     */
    private static final String S_IS_DOWNLOADED = "s_is_downloaded";
    private String isDownloaded;

    private String sDuration;

    private static final String S_UPDATED_TIME = "s_updated_time";

    private static final String S_DOWNLOADED_PIC_COUNT = "s_downloaded_pic_count";

    /**
     * This is the only int column in the table, and it is 0 on a freshly constructed object.
     */
    private int downloadedPicCount;


    public static final String TABLE_SAVEDCONTENT_DATA = "savedcontent";
    /**
     * Every data column except s_downloaded_pic_count is VARCHAR, so counts, sizes and ratios are
     * stored and read back as text.
     */
    public static final String CREATE_TABLE_SAVEDCONTENT_LIST = "CREATE TABLE IF NOT EXISTS savedcontent ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  ,s_id VARCHAR , s_type VARCHAR , s_shared_link VARCHAR , s_title VARCHAR , s_short_desc VARCHAR , s_comment_count VARCHAR , s_photo_count VARCHAR , s_small_image VARCHAR , s_large_image VARCHAR , s_download_url VARCHAR , s_file_size VARCHAR , s_progress_size VARCHAR , s_is_downloaded VARCHAR , s_file_path VARCHAR , s_updated_time VARCHAR , p_anchor_id VARCHAR , s_video_ratio VARCHAR , s_downloaded_pic_count int );";

    /**
     * Every query in this class uses this projection. fromCursor finds columns by name, so their
     * order here is free, but each column it reads must be listed.
     */
    private static final String[] savedcontentListDbProjections = new String[]{"_id", S_ID, S_TYPE,
            S_SHARE_LINK, S_TITLE, S_SHORT_DESC, S_COMMENT_COUNT, S_PHOTO_COUNT, S_SMALL_IMAGE, S_LARGE_IMAGE, S_DOWNLOAD_URL,
            S_PROGRESS_SIZE, S_FILE_SIZE, S_FILE_PATH, S_IS_DOWNLOADED, S_UPDATED_TIME, S_DOWNLOADED_PIC_COUNT, P_ANCHOR_ID, S_VIDEO_RATIO};


    public SavedContent() {
    }


    /**
     * Reads values in exactly the order writeToParcel writes them: title before share link, and
     * the int pic count between status and anchor id. A change on either side must be mirrored on
     * the other.
     */
    protected SavedContent(Parcel in) {
        sId = in.readString();
        sType = in.readString();
        sTitle = in.readString();
        sShareLink = in.readString();
        sShortDesc = in.readString();
        sCommentCount = in.readString();
        sPhotoCount = in.readString();
        sSmallImage = in.readString();
        sLargeImage = in.readString();
        sUpdatedDatetime = in.readString();
        sAuthorId = in.readString();
        sAuthorTitle = in.readString();
        sPcategoryId = in.readString();
        sPcategoryTitle = in.readString();
        sDownloadUrl = in.readString();
        progressSize = in.readString();
        fileSize = in.readString();
        filePath = in.readString();
        isDownloaded = in.readString();
        downloadedPicCount = in.readInt();
        p_anchor_id = in.readString();
        sVideoRatio = in.readString();
    }


    /**
     * Always inserts a new row and does not check for an existing one; hasSavedContent or
     * existsWithId can be used for that. The optional args carry at most one origin tag that
     * selects the analytics event name.
     */
    public static long saveContent(Context context, SavedContent content, Object... args) {
        String categoryTitle = content.getPcategoryTitle();
        String title = content.getTitle();
        String contentId = content.getId();
        // Only a null status is replaced; an existing status, even an empty one, is kept.
        if (content.getIsDownloaded() == null)
            content.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
        // The path is built from the content id, held here in contentId, and the download URL.
        if (TextUtils.isEmpty(content.getFilePath()))
            content.setFilePath(buildFilePath(context, contentId, content.getDownloadUrl()));

        // Analytics event depends on the current category list or the calling detail screen
        String eventname = "";
        // With no args, the current category chooses the event, case-insensitively; for example
        // "Photos" gives savecontent_done_photolist. With one arg such as "fromVideoDetail", the
        // tag chooses it, giving savecontent_done_videodetail. Two or more args, or an unmatched
        // category or tag, fall through to savecontent_done_newslist.
        if (args.length == 0 && AppUtils.getCurrentCategory(context).equalsIgnoreCase("videos"))
            eventname = "savecontent_done_videolist";
        else if (args.length == 0 && AppUtils.getCurrentCategory(context).equalsIgnoreCase("photos"))
            eventname = "savecontent_done_photolist";
        else if (args.length == 0 && AppUtils.getCurrentCategory(context).equalsIgnoreCase("programmes"))
            eventname = "savecontent_done_programlist";
        else if ((args.length == 1) && (args[0].toString().equals("fromArticleDetail")))
            eventname = "savecontent_done_articledetail";
        else if ((args.length == 1) && (args[0].toString().equals("fromVideoDetail")))
            eventname = "savecontent_done_videodetail";
        else if ((args.length == 1) && (args[0].toString().equals("fromPhotoDetail")))
            eventname = "savecontent_done_photodetail";
        else if ((args.length == 1) && (args[0].toString().equals("fromProgramDetail")))
            eventname = "savecontent_done_programdetail";
        else
            eventname = "savecontent_done_newslist";


        Bundle bundle = new Bundle();
        // The category_title key carries the category title and item title joined by
        // AppUtils.combineKey.
        bundle.putString("category_title", AppUtils.combineKey(categoryTitle, title));
        AnalyticsTracker.logEvent(context, eventname, bundle);

        // A second, generic event is logged on every save, whatever the origin.
        AnalyticsTracker.logEvent(context, "savecontent_done", null);


        long returnId = 0;
        Uri tableUri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_SAVEDCONTENT_DATA);
        ContentValues values = toContentValues(content);
        Uri insertedUri = context.getContentResolver().insert(tableUri, values);
        // The value returned to the caller is whatever DBProvider.getTableName extracts from the
        // inserted Uri, parsed to a long through AppHelper.parseLongOrZero.
        returnId = AppHelper.parseLongOrZero(DBProvider.getTableName(insertedUri));
        // The toast is shown once insert returns, without looking at the returned Uri.
        Toast.makeText(context, R.string.saved_done, Toast.LENGTH_SHORT).show();
        return returnId;
    }

    /**
     * Returns true when at least one row matches both id and type. s_type must be non-null,
     * because equalsIgnoreCase is called on it before any query.
     */
    public static boolean hasSavedContent(Context context, String s_id, String s_type) {
        boolean hasContent = false;
        // Rewrites a type that matches one of four resource strings, ignoring case, to that
        // resource's exact text, so that the SQL equality compares against the same spelling as
        // stored. A type matching none of the four is queried unchanged.
        if (s_type.equalsIgnoreCase(context.getString(R.string.stories)))
            s_type = context.getString(R.string.stories);
        else if (s_type.equalsIgnoreCase(context.getString(R.string.photo_story)))
            s_type = context.getString(R.string.photo_story);
        else if (s_type.equalsIgnoreCase(context.getString(R.string.videos)))
            s_type = context.getString(R.string.videos);
        else if (s_type.equalsIgnoreCase(context.getString(R.string.photos)))
            s_type = context.getString(R.string.photos);

        String[] selectionArgs = {s_id, s_type};
        Uri tableUri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_SAVEDCONTENT_DATA);
        Cursor cursor = context.getContentResolver().query(tableUri, savedcontentListDbProjections,
                S_ID + " = ? and " + S_TYPE + " = ?", selectionArgs, null);
        if (cursor != null) {
            try {
                // Only the row count is used here; the projected columns are never read.
                if (cursor.getCount() > 0) {
                    hasContent = true;
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hasContent;
    }


    /**
     * Matches on s_id alone, so a row of any type counts. Returns false for a null context, a null
     * cursor, or any exception, which is logged through AppLogger.
     */
    public static boolean existsWithId(Context context, String content_id) {
        if(context != null) {
            try {
                Uri savedcontentUri = Uri.withAppendedPath(DBProvider.getContentUri(context), SavedContent.TABLE_SAVEDCONTENT_DATA);
                Cursor cursor = context.getContentResolver().query(savedcontentUri, savedcontentListDbProjections, SavedContent.S_ID + " = ?", new String[]{content_id}, null);
                if (cursor != null) {
                    boolean found = cursor.getCount() > 0;
                    cursor.close();
                    return found;
                }
            } catch (Exception e) {
                AppLogger.logErrorTagged("checkSavedContentExists Exception", e.getMessage());
            }
        }
        return false;
    }



    /**
     * Writes 18 columns, leaving out _id, which the table assigns. Author, category, one-to-one
     * image and duration are not stored.
     */
    private static ContentValues toContentValues(SavedContent content) {

        ContentValues values = new ContentValues();
        values.put(S_ID, content.sId);
        values.put(S_TYPE, content.sType);
        values.put(S_SHARE_LINK, content.sShareLink);
        values.put(S_TITLE, content.sTitle);
        values.put(S_SHORT_DESC, content.sShortDesc);
        values.put(S_COMMENT_COUNT, content.sCommentCount);
        values.put(S_PHOTO_COUNT, content.sPhotoCount);
        values.put(S_SMALL_IMAGE, content.sSmallImage);
        values.put(S_LARGE_IMAGE, content.sLargeImage);
        values.put(P_ANCHOR_ID, content.p_anchor_id);
        values.put(S_DOWNLOAD_URL, content.sDownloadUrl);
        values.put(S_PROGRESS_SIZE, content.progressSize);
        values.put(S_FILE_SIZE, content.fileSize);
        values.put(S_IS_DOWNLOADED, content.isDownloaded);
        values.put(S_FILE_PATH, content.filePath);
        values.put(S_UPDATED_TIME, content.sUpdatedDatetime);
        values.put(S_DOWNLOADED_PIC_COUNT, content.downloadedPicCount);
        values.put(S_VIDEO_RATIO, content.sVideoRatio);
        return values;
    }

    /**
     * Builds the local target path as the external videos folder, then a subfolder named after the
     * content id, then the file name.
     */
    private static String buildFilePath(Context context, String name, String url) {
        String newName;
        String basePath, filePath;
        basePath = AppUtils.getExternalFolder(DraroTorApplication.getInstance(), context.getString(R.string.videos));
        try {
            newName = url.substring(url.lastIndexOf('/') + 1);
        } catch (Exception e) {

            // Reached when substring throws, for example on a null url; the file name then becomes
            // the id plus ".mp4".
            newName = name + ".mp4";
        }

        filePath = basePath + File.separator + name + File.separator + newName;
        return filePath;
    }

    /**
     * A null selection removes every row in the table. Any exception is printed and not rethrown.
     */
    public static void deleteAll(Context context) {
        try {
            Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_SAVEDCONTENT_DATA);
            if (uri != null) {
                context.getContentResolver().delete(uri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes every row with this s_id, whatever its type.
     */
    public static void deleteById(Context context, String id) {
        String[] selectionArgs = {id};
        Uri tableUri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_SAVEDCONTENT_DATA);
        context.getContentResolver().delete(tableUri, S_ID + " = ?", selectionArgs);
    }


    /**
     * Removes every row whose s_type equals the given text exactly.
     */
    public static void deleteByType(Context context, String s_type) {
        String[] selectionArgs = {s_type};
        Uri tableUri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_SAVEDCONTENT_DATA);
        context.getContentResolver().delete(tableUri, S_TYPE + " = ?", selectionArgs);
    }

    /**
     * Overwrites every stored column of the rows matching id and type with the content's values,
     * including s_id and s_type themselves. Returns the count of changed rows, or 0 after an
     * exception.
     */
    public static int updateContent(Context context, SavedContent content, String id, String s_type) {
        String[] selectionArgs = {id, s_type};
        int updatedRows = 0;
        ContentValues values = toContentValues(content);
        try {
            Uri tableUri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_SAVEDCONTENT_DATA);
            if (tableUri != null) {
                updatedRows = context.getContentResolver().update(tableUri, values, S_ID + " = ? and " + S_TYPE + " = ?",
                        selectionArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedRows;
    }


    /**
     * Never returns null. When no row matches, the caller gets an empty SavedContent whose getters
     * return null.
     */
    public static SavedContent findContent(Context context, String id, String s_type) {
        SavedContent savedContent = new SavedContent();
        String[] selectionArgs = {id, s_type};
        Uri tableUri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_SAVEDCONTENT_DATA);
        Cursor cursor = context.getContentResolver().query(tableUri, savedcontentListDbProjections,
                S_ID + " = ? and " + S_TYPE + " = ?", selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Each pass replaces the previous result, so when several rows match, the last
                    // one the cursor yields is returned.
                    do {
                        savedContent = fromCursor(cursor);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return savedContent;
    }

    /**
     * Returns the matching rows in cursor order, or an empty list when none match or the cursor is
     * null.
     */
    public static ArrayList<SavedContent> listByType(Context context, String s_type) {
        ArrayList<SavedContent> savedContent = new ArrayList<SavedContent>();
        String[] selectionArgs = {s_type};
        Uri tableUri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_SAVEDCONTENT_DATA);
        Cursor cursor = context.getContentResolver().query(tableUri, savedcontentListDbProjections, S_TYPE + " = ?", selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        savedContent.add(fromCursor(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return savedContent;
    }


    /**
     * The cursor must already be positioned on a row and contain every column read here, as
     * savedcontentListDbProjections provides. Fields without a column stay null.
     */
    public static SavedContent fromCursor(Cursor cursor) {
        SavedContent content = new SavedContent();
        content.sId = cursor.getString(cursor.getColumnIndex(S_ID));
        content.sType = cursor.getString(cursor.getColumnIndex(S_TYPE));
        content.sShareLink = cursor.getString(cursor.getColumnIndex(S_SHARE_LINK));
        content.sTitle = cursor.getString(cursor.getColumnIndex(S_TITLE));
        content.sShortDesc = cursor.getString(cursor.getColumnIndex(S_SHORT_DESC));
        content.sCommentCount = cursor.getString(cursor.getColumnIndex(S_COMMENT_COUNT));
        content.sPhotoCount = cursor.getString(cursor.getColumnIndex(S_PHOTO_COUNT));
        content.sSmallImage = cursor.getString(cursor.getColumnIndex(S_SMALL_IMAGE));
        content.sLargeImage = cursor.getString(cursor.getColumnIndex(S_LARGE_IMAGE));
        content.sDownloadUrl = cursor.getString(cursor.getColumnIndex(S_DOWNLOAD_URL));
        content.progressSize = cursor.getString(cursor.getColumnIndex(S_PROGRESS_SIZE));
        content.fileSize = cursor.getString(cursor.getColumnIndex(S_FILE_SIZE));
        content.filePath = cursor.getString(cursor.getColumnIndex(S_FILE_PATH));
        content.isDownloaded = cursor.getString(cursor.getColumnIndex(S_IS_DOWNLOADED));
        content.sUpdatedDatetime = cursor.getString(cursor.getColumnIndex(S_UPDATED_TIME));
        // A NULL in this column is read through getInt, which SQLite cursors return as 0.
        content.downloadedPicCount = cursor.getInt(cursor.getColumnIndex(S_DOWNLOADED_PIC_COUNT));
        content.p_anchor_id = cursor.getString(cursor.getColumnIndex(P_ANCHOR_ID));
        content.sVideoRatio = cursor.getString(cursor.getColumnIndex(S_VIDEO_RATIO));
        return content;
    }

    public String getPhotoCount() {
        return sPhotoCount;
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

    public void setDownloadedPicCount(int downloadedPicCount) {
        this.downloadedPicCount = downloadedPicCount;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Video duration as the list item gives it; kept with the item, not in the database.
     */
    public void setDuration(String duration) {
        this.sDuration = duration;
    }

    public String getDuration() {
        return sDuration;
    }

    public void setIsDownloaded(String isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public void setAnchorId(String p_anchor_id) {
        this.p_anchor_id = p_anchor_id;
    }

    public void setProgressSize(String progressSize) {
        this.progressSize = progressSize;
    }

    public void setAuthorId(String sAuthorId) {
        this.sAuthorId = sAuthorId;
    }

    public void setAuthorTitle(String sAuthorTitle) {
        this.sAuthorTitle = sAuthorTitle;
    }

    public void setCommentCount(String sCommentCount) {
        this.sCommentCount = sCommentCount;
    }

    public void setDownloadUrl(String sDownloadUrl) {
        this.sDownloadUrl = sDownloadUrl;
    }

    public void setId(String sId) {
        this.sId = sId;
    }

    public void setLargeImage(String sLargeImage) {
        this.sLargeImage = sLargeImage;
    }

    public void setOneToOneImage(String sOnetoOneImage) {
        this.sOnetoOneImage = sOnetoOneImage;
    }

    public void setPcategoryId(String sPcategoryId) {
        this.sPcategoryId = sPcategoryId;
    }

    public void setPcategoryTitle(String sPcategoryTitle) {
        this.sPcategoryTitle = sPcategoryTitle;
    }

    public void setPhotoCount(String sPhotoCount) {
        this.sPhotoCount = sPhotoCount;
    }

    public void setShareLink(String sShareLink) {
        this.sShareLink = sShareLink;
    }

    public void setShortDesc(String sShortDesc) {
        this.sShortDesc = sShortDesc;
    }

    /**
     * Equality rests on the id alone, compared ignoring case, so two objects differing only in
     * other fields are equal. getId() must be non-null on both objects.
     */
    @Override
    public boolean equals(Object o) {

        if (o instanceof SavedContent) {
            return ((SavedContent) o).getId().equalsIgnoreCase(getId());
        }
        return false;
    }

    public void setSmallImage(String sSmallImage) {
        this.sSmallImage = sSmallImage;
    }

    public int getDownloadedPicCount() {
        return downloadedPicCount;
    }

    public void setTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setType(String sType) {
        this.sType = sType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setUpdatedDatetime(String sUpdatedDatetime) {
        this.sUpdatedDatetime = sUpdatedDatetime;
    }

    public String getIsDownloaded() {
        return isDownloaded;
    }

    public void setVideoRatio(String sVideoRatio) {
        this.sVideoRatio = sVideoRatio;
    }

    public String getAnchorId() {
        return p_anchor_id;
    }


    public String getProgressSize() {
        return progressSize;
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

    public String getDownloadUrl() {
        return sDownloadUrl;
    }

    public String getId() {
        return sId;
    }

    public String getLargeImage() {
        return sLargeImage;
    }

    public String getOneToOneImage() {
        return sOnetoOneImage;
    }

    public String getPcategoryId() {
        return sPcategoryId;
    }

    public String getPcategoryTitle() {
        return sPcategoryTitle;
    }


    /**
     * Parcelable requires this static CREATOR to rebuild objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<SavedContent> CREATOR = new Parcelable.Creator<SavedContent>() {
        @Override
        public SavedContent createFromParcel(Parcel in) {
            return new SavedContent(in);
        }

        @Override
        public SavedContent[] newArray(int size) {
            return new SavedContent[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds only strings and an int, with no file descriptors, so no content flags
        // are reported.
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor. Duration and the
     * one-to-one image are not written, so they are null after unparcelling.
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
        dest.writeString(sUpdatedDatetime);
        dest.writeString(sAuthorId);
        dest.writeString(sAuthorTitle);
        dest.writeString(sPcategoryId);
        dest.writeString(sPcategoryTitle);
        dest.writeString(sDownloadUrl);
        dest.writeString(progressSize);
        dest.writeString(fileSize);
        dest.writeString(filePath);
        dest.writeString(isDownloaded);
        dest.writeInt(downloadedPicCount);
        dest.writeString(p_anchor_id);
        dest.writeString(sVideoRatio);
    }
}
