/*
 * Reads and writes rows of the podcast_categories table for the PodcastCategoryDao contract, using
 * the Room database passed to the constructor. Writes go through two prepared parts built once in
 * the constructor: an insertion adapter and a shared delete statement. Each write runs inside its
 * own transaction on that database. Reads acquire a one-off query, map cursor rows into
 * PodcastCategory objects through the _id, s_title and p_category_id columns, and release the
 * cursor and query in finally blocks. Every method blocks and runs on the caller's thread.
 */
package com.drarotor.database.draroTorRoomDatabase.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.podcast.db.PodcastCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PodcastCategoryDaoImpl implements PodcastCategoryDao {
    private final RoomDatabase __db;

    /**
     * Compiled insert used only by insertCategory. Its bind method must fill the placeholders in
     * the same order as the column list in its query.
     */
    private final EntityInsertionAdapter<PodcastCategory> __insertionAdapterOfPodcastCategory;

    /**
     * Holds one compiled delete. deleteCategory acquires it and releases it around each call, so
     * the SQL is not recompiled for every delete.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteCategory;

    public PodcastCategoryDaoImpl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPodcastCategory = new EntityInsertionAdapter<PodcastCategory>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif sends an id of 0 as NULL, so a new category built with id 0 gets its key
                // from SQLite when _id is an integer primary key. OR IGNORE skips, without error,
                // a row that breaks a key or unique constraint.
                return "INSERT OR IGNORE INTO `podcast_categories` (`_id`,`s_title`,`p_category_id`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement stmt, @NonNull PodcastCategory value) {
                stmt.bindLong(1, value.getId());
                if (value.getSTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSTitle());
                }
                if (value.getSPcategoryId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSPcategoryId());
                }
            }
        };
        this.__preparedStmtOfDeleteCategory = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String query = "DELETE FROM podcast_categories WHERE p_category_id = ?";
                return query;
            }
        };
    }

    @Override
    public void deleteCategory(String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategory.acquire();
        int _argIndex = 1;
        // A null id is bound as SQL NULL. p_category_id = NULL is never true, so a null id deletes
        // nothing.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // The release sits in the outer finally, so the shared statement is handed back even when
        // beginTransaction or the delete throws.
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteCategory.release(_stmt);
        }
    }

    @Override
    public long insertCategory(PodcastCategory category) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Yields the new row id. When the ignore clause drops a conflicting row, the Android
            // insert call returns -1 instead. If this throws, endTransaction runs without the
            // success mark and the insert is rolled back.
            long _result = __insertionAdapterOfPodcastCategory.insertAndReturnId(category);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public PodcastCategory getCategory(String id) {
        final String _sql = "SELECT * FROM podcast_categories WHERE p_category_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // false uses the cursor directly rather than copying it first, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws IllegalArgumentException if the result lacks any of these columns, so this
            // mapping must change together with the table.
            final int _cursorIndexOfIdAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfSTitleAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "s_title");
            final int _cursorIndexOfSPcategoryIdAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "p_category_id");
            final PodcastCategory _result;
            // Only the first matching row is read. If several rows share a p_category_id, the
            // others are ignored. No match, or a null id, yields null.
            if(_cursor.moveToFirst()) {
                final int _tmpIdAlias;
                _tmpIdAlias = _cursor.getInt(_cursorIndexOfIdAlias);
                final String _tmpSTitleAlias;
                if (_cursor.isNull(_cursorIndexOfSTitleAlias)) {
                    _tmpSTitleAlias = null;
                } else {
                    _tmpSTitleAlias = _cursor.getString(_cursorIndexOfSTitleAlias);
                }
                final String _tmpSPcategoryIdAlias;
                if (_cursor.isNull(_cursorIndexOfSPcategoryIdAlias)) {
                    _tmpSPcategoryIdAlias = null;
                } else {
                    _tmpSPcategoryIdAlias = _cursor.getString(_cursorIndexOfSPcategoryIdAlias);
                }
                _result = new PodcastCategory(_tmpIdAlias,_tmpSTitleAlias,_tmpSPcategoryIdAlias);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PodcastCategory> getAllCategories() {
        final String _sql = "SELECT * FROM podcast_categories";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIdAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfSTitleAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "s_title");
            final int _cursorIndexOfSPcategoryIdAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "p_category_id");
            // Capacity comes from the row count, so the list never resizes while rows are added.
            // An empty table gives an empty list, not null.
            final List<PodcastCategory> _result = new ArrayList<PodcastCategory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PodcastCategory _item;
                final int _tmpIdAlias;
                _tmpIdAlias = _cursor.getInt(_cursorIndexOfIdAlias);
                final String _tmpSTitleAlias;
                if (_cursor.isNull(_cursorIndexOfSTitleAlias)) {
                    _tmpSTitleAlias = null;
                } else {
                    _tmpSTitleAlias = _cursor.getString(_cursorIndexOfSTitleAlias);
                }
                final String _tmpSPcategoryIdAlias;
                if (_cursor.isNull(_cursorIndexOfSPcategoryIdAlias)) {
                    _tmpSPcategoryIdAlias = null;
                } else {
                    _tmpSPcategoryIdAlias = _cursor.getString(_cursorIndexOfSPcategoryIdAlias);
                }
                _item = new PodcastCategory(_tmpIdAlias,_tmpSTitleAlias,_tmpSPcategoryIdAlias);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
