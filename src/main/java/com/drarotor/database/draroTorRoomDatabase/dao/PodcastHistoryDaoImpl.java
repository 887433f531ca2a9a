/*
 * Stores and reads podcast playback history rows in the podcast_history table on the given Room
 * database. The constructor builds a replace-on-conflict insertion adapter and a shared
 * delete-by-category statement. The insert and delete methods use these inside transactions
 * wrapped in deferred RxJava Completables. getAllHistory returns a Flowable that runs its query
 * again whenever the table changes. existsInHistory is a plain blocking check. Each read maps the
 * twelve columns into PodcastHistory objects in constructor order.
 */
package com.drarotor.database.draroTorRoomDatabase.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.podcast.db.PodcastHistory;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PodcastHistoryDaoImpl implements PodcastHistoryDao {
    private final RoomDatabase __db;

    /**
     * Compiled insert used only by insertHistory. It binds twelve values, in the order of the
     * column list in its query.
     */
    private final EntityInsertionAdapter<PodcastHistory> __insertionAdapterOfPodcastHistory;

    /**
     * One compiled delete, acquired and released inside each deleteHistory subscription.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteHistory;

    public PodcastHistoryDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPodcastHistory = new EntityInsertionAdapter<PodcastHistory>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE means a row whose _id, or any unique column, matches an existing row
                // deletes that row and writes the new one, so the same entry is updated in place.
                // An id of 0 becomes NULL through nullif and is inserted as a new row.
                return "INSERT OR REPLACE INTO `podcast_history` (`_id`,`s_audio_url`,`s_title`,`s_thumbnail_url`,`s_duration`,`s_playback_status`,`s_current_pos`,`s_category_id`,`s_listen_date`,`s_largeimg_url`,`s_category_title`,`s_last_updated_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull PodcastHistory value) {
                stmt.bindLong(1, value.getId());
                if (value.getAudioUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAudioUrl());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getThumbnailUrl());
                }
                // Duration, playback status and position come from primitive getters, so they are
                // never null and are always bound as numbers. Status is read back with getInt.
                stmt.bindLong(5, value.getDurationOfTrack());
                stmt.bindLong(6, value.getPlaybackStatus());
                stmt.bindLong(7, value.getCurrentPosition());
                if (value.getCategoryId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCategoryId());
                }
                if (value.getListenDate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getListenDate());
                }
                if (value.getLargeImgUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLargeImgUrl());
                }
                if (value.getCategoryTitle() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCategoryTitle());
                }
                if (value.getLastUpdatedDatetime() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLastUpdatedDatetime());
                }
            }
        };
        this.__preparedStmtOfDeleteHistory = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Removes every history row for one category id. A null id matches no rows.
                final String query = "DELETE FROM podcast_history WHERE s_category_id = ?";
                return query;
            }
        };
    }

    @Override
    public Flowable<List<PodcastHistory>> getAllHistory() {
        // Highest _id first. When keys grow with each insert, this puts the most recently added
        // entries at the head of the list.
        final String _sql = "SELECT * FROM podcast_history ORDER BY _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable runs on subscription and again each time Room reports a write to
        // podcast_history, emitting a fresh list each time. false means each run is not wrapped in
        // a transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"podcast_history"}, new Callable<List<PodcastHistory>>() {
            @Override
            @NonNull
            public List<PodcastHistory> call() throws Exception {
                // The same _statement serves every rerun, so only the cursor is closed here. The
                // query is released in finalize.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfIdAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfAudioUrlAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "s_audio_url");
                    final int _cursorIndexOfTitleAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "s_title");
                    final int _cursorIndexOfThumbnailUrlAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "s_thumbnail_url");
                    final int _cursorIndexOfDurationOfTrackAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "s_duration");
                    final int _cursorIndexOfPlaybackStatusAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "s_playback_status");
                    final int _cursorIndexOfCurrentPositionAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "s_current_pos");
                    final int _cursorIndexOfCategoryIdAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "s_category_id");
                    final int _cursorIndexOfListenDateAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "s_listen_date");
                    final int _cursorIndexOfLargeImgUrlAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "s_largeimg_url");
                    final int _cursorIndexOfCategoryTitleAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "s_category_title");
                    final int _cursorIndexOfLastUpdatedDatetimeAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "s_last_updated_time");
                    // Capacity comes from the row count. An empty table emits an empty list rather
                    // than nothing.
                    final List<PodcastHistory> _result = new ArrayList<PodcastHistory>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final PodcastHistory _item;
                        final int _tmpIdAlias;
                        // _id is read as an int even though the binder writes it as a long.
                        _tmpIdAlias = _cursor.getInt(_cursorIndexOfIdAlias);
                        final String _tmpAudioUrlAlias;
                        if (_cursor.isNull(_cursorIndexOfAudioUrlAlias)) {
                            _tmpAudioUrlAlias = null;
                        } else {
                            _tmpAudioUrlAlias = _cursor.getString(_cursorIndexOfAudioUrlAlias);
                        }
                        final String _tmpTitleAlias;
                        if (_cursor.isNull(_cursorIndexOfTitleAlias)) {
                            _tmpTitleAlias = null;
                        } else {
                            _tmpTitleAlias = _cursor.getString(_cursorIndexOfTitleAlias);
                        }
                        final String _tmpThumbnailUrlAlias;
                        if (_cursor.isNull(_cursorIndexOfThumbnailUrlAlias)) {
                            _tmpThumbnailUrlAlias = null;
                        } else {
                            _tmpThumbnailUrlAlias = _cursor.getString(_cursorIndexOfThumbnailUrlAlias);
                        }
                        final long _tmpDurationOfTrackAlias;
                        // Duration and position are read as longs and playback status as an int,
                        // matching the types the constructor takes.
                        _tmpDurationOfTrackAlias = _cursor.getLong(_cursorIndexOfDurationOfTrackAlias);
                        final int _tmpPlaybackStatusAlias;
                        _tmpPlaybackStatusAlias = _cursor.getInt(_cursorIndexOfPlaybackStatusAlias);
                        final long _tmpCurrentPositionAlias;
                        _tmpCurrentPositionAlias = _cursor.getLong(_cursorIndexOfCurrentPositionAlias);
                        final String _tmpCategoryIdAlias;
                        if (_cursor.isNull(_cursorIndexOfCategoryIdAlias)) {
                            _tmpCategoryIdAlias = null;
                        } else {
                            _tmpCategoryIdAlias = _cursor.getString(_cursorIndexOfCategoryIdAlias);
                        }
                        final String _tmpListenDateAlias;
                        if (_cursor.isNull(_cursorIndexOfListenDateAlias)) {
                            _tmpListenDateAlias = null;
                        } else {
                            _tmpListenDateAlias = _cursor.getString(_cursorIndexOfListenDateAlias);
                        }
                        final String _tmpLargeImgUrlAlias;
                        if (_cursor.isNull(_cursorIndexOfLargeImgUrlAlias)) {
                            _tmpLargeImgUrlAlias = null;
                        } else {
                            _tmpLargeImgUrlAlias = _cursor.getString(_cursorIndexOfLargeImgUrlAlias);
                        }
                        final String _tmpCategoryTitleAlias;
                        if (_cursor.isNull(_cursorIndexOfCategoryTitleAlias)) {
                            _tmpCategoryTitleAlias = null;
                        } else {
                            _tmpCategoryTitleAlias = _cursor.getString(_cursorIndexOfCategoryTitleAlias);
                        }
                        final String _tmpLastUpdatedDatetimeAlias;
                        if (_cursor.isNull(_cursorIndexOfLastUpdatedDatetimeAlias)) {
                            _tmpLastUpdatedDatetimeAlias = null;
                        } else {
                            _tmpLastUpdatedDatetimeAlias = _cursor.getString(_cursorIndexOfLastUpdatedDatetimeAlias);
                        }
                        // The arguments follow the constructor's parameter order. Swapping two
                        // String columns here would compile and silently mix up fields.
                        _item = new PodcastHistory(_tmpIdAlias,_tmpAudioUrlAlias,_tmpTitleAlias,_tmpThumbnailUrlAlias,_tmpDurationOfTrackAlias,_tmpPlaybackStatusAlias,_tmpCurrentPositionAlias,_tmpCategoryIdAlias,_tmpListenDateAlias,_tmpLargeImgUrlAlias,_tmpCategoryTitleAlias,_tmpLastUpdatedDatetimeAlias);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the query only when the callable is garbage collected, since the Flowable
            // may rerun it any number of times before then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public boolean existsInHistory(String category_id) {
        // EXISTS always returns a single row holding 0 or 1. A null category_id compares as NULL
        // and gives 0.
        final String _sql = "SELECT EXISTS(SELECT * FROM podcast_history WHERE s_category_id = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (category_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category_id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final boolean _result;
            // This branch defaults to false if the cursor somehow has no row, so the method never
            // throws for a missing result.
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
    public Completable insertHistory(final PodcastHistory pc) {
        // fromCallable defers the work. Nothing is written until something subscribes, each
        // subscription inserts again, and the write runs on the subscriber's scheduler.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            @Nullable
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // If the insert throws, endTransaction runs without the success mark, the
                    // write is rolled back, and the Completable ends with onError.
                    __insertionAdapterOfPodcastHistory.insert(pc);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteHistory(final String categoryId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            @Nullable
            public Void call() throws Exception {
                // The shared statement is acquired inside call, so each subscription binds its own
                // argument. The outer finally returns the statement even if the transaction fails.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistory.acquire();
                int _argIndex = 1;
                if (categoryId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, categoryId);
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
                    __preparedStmtOfDeleteHistory.release(_stmt);
                }
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
