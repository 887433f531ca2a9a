/*
 * Stores and reads podcast subscriptions in the podcast_subscription table, with one row per
 * subscribed category matched by p_category_id. Insert and delete are wrapped in Completables that
 * run inside a transaction, and only once subscribed. Reads come in three forms: Flowables that
 * re-run their query whenever the table changes, a Single that reads once, and plain blocking
 * booleans. The insertion adapter and the shared delete statement are built once in the
 * constructor and reused by every call, so each write goes through the RoomDatabase passed in
 * there.
 */
package com.drarotor.database.draroTorRoomDatabase.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.podcast.db.PodcastSubscription;

public final class PodcastSubscriptionDaoImpl implements PodcastSubscriptionDao {
  /**
   * Database that every query and transaction here runs against, shared with the adapter and
   * statement built below.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT once and binds one entity per insert; only insertSubscription uses it.
   */
  private final EntityInsertionAdapter<PodcastSubscription> __insertionAdapterOfPodcastSubscription;

  /**
   * Reusable compiled DELETE; each acquire must be matched by a release so the statement can be
   * handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSubscription;

  public PodcastSubscriptionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPodcastSubscription = new EntityInsertionAdapter<PodcastSubscription>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends NULL instead of an id of 0, so an entity holding id 0 does not write
        // 0 into _id. OR ABORT makes a constraint conflict fail the statement, which reaches the
        // caller as the Completable's error.
        return "INSERT OR ABORT INTO `podcast_subscription` (`_id`,`p_category_id`,`s_title`,`p_category_img`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PodcastSubscription entity) {
        // Placeholders are 1-based and follow the column list: 1 _id, 2 p_category_id, 3 s_title,
        // 4 p_category_img. Null strings must go through bindNull.
        statement.bindLong(1, entity.getId());
        if (entity.getSPcategoryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSPcategoryId());
        }
        if (entity.getSTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSTitle());
        }
        if (entity.getSPcategoryImg() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSPcategoryImg());
        }
      }
    };
    this.__preparedStmtOfDeleteSubscription = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM podcast_subscription WHERE p_category_id = ?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column maps to an int or a String.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable deleteSubscription(final String categoryId) {
    // Nothing runs until the Completable is subscribed, and each subscription executes the delete
    // again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubscription.acquire();
        // A null categoryId binds NULL, and p_category_id = NULL is never true in SQL, so such a
        // call deletes no rows.
        int _argIndex = 1;
        if (categoryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, categoryId);
        }
        // The outer finally returns the statement even when the transaction throws. The inner one
        // ends the transaction, which rolls back unless setTransactionSuccessful was reached.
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
          __preparedStmtOfDeleteSubscription.release(_stmt);
        }
      }
    });
  }

  @Override
  public Flowable<List<PodcastSubscription>> getAllSubscriptions() {
    final String _sql = "SELECT * FROM podcast_subscription";
    // The query is acquired once per call, not once per emission; the same query object is re-run
    // on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom re-runs the callable and emits a fresh list whenever podcast_subscription changes
    // through this database; false means the read is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"podcast_subscription"}, new Callable<List<PodcastSubscription>>() {
      @Override
      @NonNull
      public List<PodcastSubscription> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so each index is looked up by name, and a
          // missing column throws.
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCategoryIdValue = CursorUtil.getColumnIndexOrThrow(_cursor, "p_category_id");
          final int _cursorIndexOfTitleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "s_title");
          final int _cursorIndexOfCategoryImgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "p_category_img");
          // The list is presized to the row count; an empty table yields an empty list, not null.
          final List<PodcastSubscription> _result = new ArrayList<PodcastSubscription>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PodcastSubscription _item;
            final int _tmpRowId;
            _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
            final String _tmpCategoryIdValue;
            if (_cursor.isNull(_cursorIndexOfCategoryIdValue)) {
              _tmpCategoryIdValue = null;
            } else {
              _tmpCategoryIdValue = _cursor.getString(_cursorIndexOfCategoryIdValue);
            }
            final String _tmpTitleValue;
            if (_cursor.isNull(_cursorIndexOfTitleValue)) {
              _tmpTitleValue = null;
            } else {
              _tmpTitleValue = _cursor.getString(_cursorIndexOfTitleValue);
            }
            final String _tmpCategoryImgValue;
            if (_cursor.isNull(_cursorIndexOfCategoryImgValue)) {
              _tmpCategoryImgValue = null;
            } else {
              _tmpCategoryImgValue = _cursor.getString(_cursorIndexOfCategoryImgValue);
            }
            _item = new PodcastSubscription(_tmpRowId,_tmpCategoryIdValue,_tmpTitleValue,_tmpCategoryImgValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is garbage-collected, because the
        // Flowable may re-run it at any time until then.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<String>> getSubscribedCategoryIds() {
    final String _sql = "SELECT p_category_id FROM podcast_subscription";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"podcast_subscription"}, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Only one column is selected, so index 0 is p_category_id; a NULL value is kept as a
            // null entry in the list.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable insertSubscription(final PodcastSubscription subscription) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPodcastSubscription.insert(subscription);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public boolean isSubscribed(final String categoryId) {
    // EXISTS always returns exactly one row holding 0 or 1, so the fallback to false when
    // moveToFirst fails is only a guard.
    final String _sql = "SELECT EXISTS(SELECT * FROM podcast_subscription WHERE p_category_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // This blocks on the caller's thread, and Room's check fails if it is called inside a
    // suspending transaction.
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
      // Both are released in finally, so an exception while reading still returns the query to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<Boolean> observeSubscribed(final String categoryId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM podcast_subscription WHERE p_category_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // Unlike the Flowables, this Single reads once and does not watch the table for changes.
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          // A missing row or NULL value becomes EmptyResultSetException, delivered as the Single's
          // error. Because EXISTS always yields a non-null 0 or 1, this path is only a guard.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public boolean hasSubscriptions() {
    // Any row at all makes the result true; an empty table gives 0, which maps to false.
    final String _sql = "SELECT EXISTS(SELECT * FROM podcast_subscription)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
}
