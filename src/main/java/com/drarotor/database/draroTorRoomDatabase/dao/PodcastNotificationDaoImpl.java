/*
 * Keeps a record of received podcast notifications in the podcast_notification table and trims old
 * entries from it. Inserts and date-based deletes are deferred RxJava Completables, each running
 * in its own transaction. The lookup by content id blocks on the caller's thread. The insertion
 * adapter and the delete statement are built once in the constructor and reused across calls.
 */
package com.drarotor.database.draroTorRoomDatabase.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.podcast.db.PodcastNotification;

import io.reactivex.Completable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PodcastNotificationDaoImpl implements PodcastNotificationDao {
    private final RoomDatabase __db;

    /**
     * Compiled insert used by insertNotification. It binds id, received date and content id in
     * that order.
     */
    private final EntityInsertionAdapter<PodcastNotification> __insertionAdapterOfPodcastNotification;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOldNotifications;

    public PodcastNotificationDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPodcastNotification = new EntityInsertionAdapter<PodcastNotification>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR ABORT makes a constraint conflict throw instead of skipping or replacing the
                // row. insertNotification then completes with an error and its transaction is
                // rolled back.
                return "INSERT OR ABORT INTO `podcast_notification` (`_id`,`s_received_date`,`s_content_id`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull PodcastNotification value) {
                stmt.bindLong(1, value.getId());
                if (value.getReceivedDate() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getReceivedDate());
                }
                if (value.getContentId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getContentId());
                }
            }
        };
        this.__preparedStmtOfDeleteOldNotifications = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // For an argument in year-month-day form, date() gives the previous day in the
                // same form. Rows whose s_received_date text sorts at or before that day are
                // removed, so the given day's rows survive. The comparison is on text, so stored
                // dates must use that same form. A null or unparsable argument makes date() return
                // NULL, and nothing is deleted.
                final String query = "DELETE FROM podcast_notification WHERE s_received_date <= date(?,'-1 day') ";
                return query;
            }
        };
    }

    @Override
    public boolean hasNotification(String id) {
        // Checks for any notification already stored for this content id. EXISTS returns one row
        // with 0 or 1, and a null id gives 0.
        final String _sql = "SELECT EXISTS(SELECT * FROM podcast_notification WHERE s_content_id = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final boolean _result;
            if(_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Completable deleteOldNotifications(final String date) {
        // Deferred: nothing is deleted until subscription, and each subscription runs the delete
        // again on the subscriber's scheduler.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            @Nullable
            public Void call() throws Exception {
                // Acquired per run and returned in the outer finally, so the shared statement is
                // freed even if the transaction throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldNotifications.acquire();
                int _argIndex = 1;
                if (date == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, date);
                }
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return null;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteOldNotifications.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable insertNotification(final PodcastNotification pn) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            @Nullable
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // A conflict under OR ABORT throws here, so the transaction ends without the
                    // success mark and the Completable signals onError.
                    __insertionAdapterOfPodcastNotification.insert(pn);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
