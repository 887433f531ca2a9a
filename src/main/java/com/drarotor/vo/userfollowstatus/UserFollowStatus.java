/*
 * Keeps a local record of which anchors, authors and topics the logged-in user follows, in a
 * content-provider table, plus two in-memory maps of per-ID follow states for authors and anchors.
 * fetchFollowStatusWithListener asks the web service for the follow lists. On a reply,
 * clearFollowStatus wipes the table and maps, and then each returned ID is inserted with completed
 * status. The has... queries answer follow checks by counting rows that match an ID, a type and a
 * status. The maps are static and shared by all callers: getProgressMap creates them on demand,
 * and getCachedFollowStatus reads them and falls back to a value the caller supplies.
 */
package com.drarotor.vo.userfollowstatus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.database.DBProvider;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import java.util.HashMap;

import analytics.AnalyticsTracker;

public class UserFollowStatus {

    /**
     * Query results are only counted, never read by column, so this column choice changes no
     * answer in this class.
     */
    private static final String[] PROJECTION = new String[]{BaseColumns._ID, "id", "follow_type", "status"};

    /**
     * Column names: ID holds the followed item's identifier as text, separate from the
     * auto-increment _ID key.
     */
    private static final String ID = "id";
    private static final String TYPE = "follow_type";
    private static final String STATUS = "status";

    /**
     * Values stored in the follow_type column; they are public so callers can pass them to
     * insertFollowStatus and deleteFollowStatus.
     */
    public static final String TYPE_ANCHOR = "1";
    public static final String TYPE_AUTHOR = "2";
    public static final String TYPE_TOPIC = "3";
    /**
     * Values stored in the status column: insertFollowStatus writes "1" when isFollowed is true
     * and "2" otherwise.
     */
    private static final String STATUS_COMPLETED = "1";
    private static final String STATUS_IN_PROGRESS = "2";
    /**
     * Per-ID follow states shared by every caller; getCachedFollowStatus prefers an entry here
     * over the caller's own value. There is no map for topics.
     */
    public static HashMap<String , Boolean> mFollowUnderProgressStatusAuthor;
    public static HashMap<String , Boolean> mFollowUnderProgressStatusAnchor;

    public static final String TABLE_NAME = "USER_FOLLOW_STATUS_TABLE";
    /**
     * All columns are VARCHAR, so IDs, types and statuses are compared as text. Nothing stops two
     * rows from having the same id and type, and the has... queries treat any match count above
     * zero as true.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " ( " + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  "
            + "," + ID + " VARCHAR"
            + " , " + STATUS + " VARCHAR"
            + " , " + TYPE + " VARCHAR"
            + " )";

    /**
     * Replaces both maps with fresh empty ones before the delete, so the in-memory state is reset
     * even if the delete throws and the exception is swallowed.
     */
    public static void clearFollowStatus(final Context context) {
        mFollowUnderProgressStatusAuthor = new HashMap<>();
        mFollowUnderProgressStatusAnchor = new HashMap<>();
        try {
            Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_NAME);
            context.getContentResolver().delete(uri, null, null);

        } catch (Exception ignored) {
        }
    }

    /**
     * Leaves the status column unset; insertFollowStatus adds it afterward.
     */
    private static ContentValues buildValues(final String id, final String type) {
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(TYPE, type);
        return values;
    }

    /**
     * Creates the requested map on first use and returns the live shared map, so callers can write
     * into it; true selects authors and false selects anchors.
     */
    public static HashMap<String, Boolean> getProgressMap(boolean isAuthor){

        if(isAuthor) {
            if (mFollowUnderProgressStatusAuthor == null) {
                mFollowUnderProgressStatusAuthor = new HashMap<>();
            }

            return mFollowUnderProgressStatusAuthor;

        }else {

            if(mFollowUnderProgressStatusAnchor == null){
                mFollowUnderProgressStatusAnchor = new HashMap<>();
            }

            return mFollowUnderProgressStatusAnchor;
        }
    }

    /**
     * Returns the map's entry for id when one exists, else isFollowing; a null map counts as
     * empty. Example: with the author map {"7": false}, the call (true, "7", true) gives false and
     * the call (true, "8", true) gives true.
     */
    public static boolean getCachedFollowStatus(boolean isAuthor, String id, boolean isFollowing){

        if(isAuthor){
            if(mFollowUnderProgressStatusAuthor!=null && !mFollowUnderProgressStatusAuthor.isEmpty() && mFollowUnderProgressStatusAuthor.containsKey(id))
                return mFollowUnderProgressStatusAuthor.get(id);
        }else{
            if(mFollowUnderProgressStatusAnchor!=null && !mFollowUnderProgressStatusAnchor.isEmpty() && mFollowUnderProgressStatusAnchor.containsKey(id))
                return mFollowUnderProgressStatusAnchor.get(id);
        }

        return isFollowing;
    }

    /**
     * Each call adds a new row without checking for an existing one with the same id and type;
     * deleteFollowStatus removes all such rows. Failures are swallowed.
     */
    public static void insertFollowStatus(final Context context, final String id, boolean isFollowed, final String type) {
        try {
            final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_NAME);
            ContentValues values = buildValues(id,type);
            values.put(STATUS, isFollowed ? STATUS_COMPLETED : STATUS_IN_PROGRESS);
            context.getContentResolver().insert(uri, values);
        } catch (Exception ignored) {
        }
    }


    /**
     * Counts rows that match id, type and status "1". A false isAuthor means anchor, so topics go
     * through hasCompletedTopicFollow. Example: (ctx, "42", true) matches id "42" with follow_type
     * "2". Any query failure gives false.
     */
    public static boolean hasCompletedFollow(final Context context,final String id, boolean isAuthor) {
        boolean hasCompletedFollow = false;
        try {
            final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_NAME);
            String[] selectionArgs = new String[]{id, isAuthor?TYPE_AUTHOR:TYPE_ANCHOR, STATUS_COMPLETED};
            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, ID + " = ? AND "+ TYPE + " = ? AND "+ STATUS + " = ?", selectionArgs, null);
            if(cursor!=null){
                if(cursor.getCount()!=0){
                    hasCompletedFollow = true;
                }
                cursor.close();
            }
        } catch (Exception ignored) {
        }
        return hasCompletedFollow;
    }

    /**
     * Uses the same match as hasCompletedFollow but with status "2" and no try block, so an
     * exception from the resolver reaches the caller.
     */
    public static boolean hasInProgressFollow(final Context context, final String id, boolean isAuthor) {
        boolean hasInProgressFollow = false;
        final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_NAME);
        String[] selectionArgs = new String[]{id, isAuthor?TYPE_AUTHOR:TYPE_ANCHOR, STATUS_IN_PROGRESS};
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION, ID + " = ? AND "+ TYPE + " = ? AND "+ STATUS + " = ?", selectionArgs, null);
        if(cursor!=null){
            if(cursor.getCount()!=0){
                hasInProgressFollow = true;
            }
            cursor.close();
        }
        return hasInProgressFollow;
    }

    /**
     * Topic form of hasCompletedFollow: it matches follow_type "3" and status "1", and a failure
     * is logged and gives false.
     */
    public static boolean hasCompletedTopicFollow(final Context context,final String id) {
        boolean hasCompletedFollow = false;
        try {
            final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_NAME);
            String[] selectionArgs = new String[]{id, TYPE_TOPIC, STATUS_COMPLETED};
            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, ID + " = ? AND "+ TYPE + " = ? AND "+ STATUS + " = ?", selectionArgs, null);
            if(cursor!=null){
                if(cursor.getCount()!=0){
                    hasCompletedFollow = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
            AppLogger.logError(e.getMessage());
        }
        return hasCompletedFollow;
    }

    /**
     * Topic form of hasInProgressFollow; as there, exceptions from the query are not caught in
     * this method.
     */
    public static boolean hasInProgressTopicFollow(final Context context, final String id) {
        boolean hasInProgressFollow = false;
        final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_NAME);
        String[] selectionArgs = new String[]{id, TYPE_TOPIC, STATUS_IN_PROGRESS};
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION, ID + " = ? AND "+ TYPE + " = ? AND "+ STATUS + " = ?", selectionArgs, null);
        if(cursor!=null){
            if(cursor.getCount()!=0){
                hasInProgressFollow = true;
            }
            cursor.close();
        }
        return hasInProgressFollow;
    }

    /**
     * Removes every row for this id and type, whatever its status; the in-memory maps are left
     * untouched.
     */
    public static void deleteFollowStatus(final Context context, final String id, final String type) {
        try {
            final Uri uri = Uri.withAppendedPath(DBProvider.getContentUri(context), TABLE_NAME);
            String[] selectionArgs = new String[]{id, type};
            context.getContentResolver().delete(uri, ID + " = ? AND " + TYPE + " = ?", selectionArgs);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs the same refresh with no listener to notify.
     */
    public static void fetchFollowStatus(final Context mContext, SocialLoginUser user) {
        fetchFollowStatusWithListener(mContext, user, null);
    }


    /**
     * If building the request throws, for example when user is null, the outer catch swallows it,
     * no call is made and neither listener method runs.
     */
    public static void fetchFollowStatusWithListener(final Context mContext, SocialLoginUser user,  final OnUserFollowStatusCheckListener mStatusCheckListener) {
        try {
            UserFollowStatusRequest request = new UserFollowStatusRequest();
            request.setAuthtokenId(user.authToken);
            request.setUserId(user.userId);
            WebServiceCalls.getUserFollowingStatusList(new ApiCallback<UserFollowStatusResponse>() {
                @Override
                public void onError(ApiError e) {
                    // On error the local record is wiped, not kept, so later has... checks return
                    // false until a fetch succeeds.
                    clearFollowStatus(mContext);
                    if(mStatusCheckListener!=null)
                        mStatusCheckListener.onError();

                }

                @Override
                public void onSuccess(UserFollowStatusResponse result) {
                    // Clearing first makes the table match exactly the lists in this reply instead
                    // of adding to older rows.
                    clearFollowStatus(mContext);
                    // If the user is not logged in when the reply arrives, the table stays empty
                    // but the listener still gets onCompleted.
                    if (AppHelper.isUserLoggedIn()) {
                      try{
                            // Each list has its own try, so a null data object or a null list
                            // skips only that list. A failure partway through keeps the rows
                            // already inserted.
                            for (Author author : result.getData().getAuthor()) {
                                insertFollowStatus(mContext, author.getAId(), true, TYPE_AUTHOR);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                      try{
                            for (Anchor anchor : result.getData().getAnchor()) {
                                insertFollowStatus(mContext, anchor.getAId(), true, TYPE_ANCHOR);
                            }
                      }catch (Exception e){
                          e.printStackTrace();
                      }


                      try{
                            for (Topic topic : result.getData().getTopic()) {
                                insertFollowStatus(mContext, topic.getTID(), true, TYPE_TOPIC);
                            }
                      }catch (Exception e){
                          e.printStackTrace();
                      }


                    }
                    // onCompleted fires whether or not any rows were inserted.
                    if(mStatusCheckListener!=null){
                        mStatusCheckListener.onCompleted();
                    }

                    // This check runs after the listener, so a reply with no data still reports
                    // completion before the analytics event is logged.
                    if(result.getData() == null) {
                        AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "get_the_user_follow_status");
                    }
                }
            }, request);

        } catch (Exception ignored) {
        }
    }

    /**
     * Told once per successful request: onError when the call fails, onCompleted after a reply has
     * been handled.
     */
    public interface OnUserFollowStatusCheckListener{
        void onCompleted();
        void onError();
    }
}
