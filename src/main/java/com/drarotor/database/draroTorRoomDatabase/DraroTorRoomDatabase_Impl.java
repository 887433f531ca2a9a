/*
 * Defines the Room database that stores four podcast tables: categories, history, notifications
 * and subscriptions. `createOpenHelper` builds the helper callback. It creates the tables on first
 * open, drops them on destructive migration, checks the on-disk schema against the expected
 * columns, and starts invalidation tracking when the database opens. The DAO getters each build
 * one implementation on first use, with double-checked locking. `clearAllTables` empties every
 * table in one transaction, then compacts the file. The four table names and their columns appear
 * in `createAllTables`, `dropAllTables`, `onValidateSchema`, `createInvalidationTracker` and
 * `clearAllTables`, and these must stay in step.
 */
package com.drarotor.database.draroTorRoomDatabase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.drarotor.database.draroTorRoomDatabase.dao.PodcastCategoryDao;
import com.drarotor.database.draroTorRoomDatabase.dao.PodcastCategoryDaoImpl;
import com.drarotor.database.draroTorRoomDatabase.dao.PodcastHistoryDao;
import com.drarotor.database.draroTorRoomDatabase.dao.PodcastHistoryDaoImpl;
import com.drarotor.database.draroTorRoomDatabase.dao.PodcastNotificationDao;
import com.drarotor.database.draroTorRoomDatabase.dao.PodcastNotificationDaoImpl;
import com.drarotor.database.draroTorRoomDatabase.dao.PodcastSubscriptionDao;
import com.drarotor.database.draroTorRoomDatabase.dao.PodcastSubscriptionDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DraroTorRoomDatabase_Impl extends DraroTorRoomDatabase {
  // Each DAO field starts null and is set once by its getter. The fields are `volatile` so an
  // unsynchronized read in a getter sees an instance fully built inside the synchronized block.
  private volatile PodcastCategoryDao _podcastCategoryDao;

  private volatile PodcastHistoryDao _podcastHistoryDao;

  private volatile PodcastNotificationDao _podcastNotificationDao;

  private volatile PodcastSubscriptionDao _podcastSubscriptionDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The version passed to `Delegate` and the first hash string must match the row written into
    // `room_master_table` in `createAllTables`. On open, `RoomOpenHelper` compares the stored hash
    // with both strings and refuses to continue if it matches neither, which catches a file whose
    // schema differs from this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // `IF NOT EXISTS` makes a rerun harmless. `AUTOINCREMENT` on `_id` means ids of deleted
        // rows are not handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_categories` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s_title` TEXT, `p_category_id` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s_audio_url` TEXT, `s_title` TEXT, `s_thumbnail_url` TEXT, `s_duration` INTEGER NOT NULL, `s_playback_status` INTEGER NOT NULL, `s_current_pos` INTEGER NOT NULL, `s_category_id` TEXT, `s_listen_date` TEXT NOT NULL, `s_largeimg_url` TEXT, `s_category_title` TEXT, `s_last_updated_time` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_notification` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `s_received_date` TEXT, `s_content_id` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_subscription` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `p_category_id` TEXT NOT NULL, `s_title` TEXT NOT NULL, `p_category_img` TEXT)");
        // `room_master_table` holds the identity hash that later opens compare. It is created here
        // next to the data tables but is never dropped in `dropAllTables`.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // `INSERT OR REPLACE` on the fixed key 42 keeps exactly one hash row, overwriting any
        // earlier value.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e4aa03095a869da14156519390c1e05')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Drops only the four data tables, then tells each registered callback that data was
        // destroyed so it can react, for example by reseeding.
        db.execSQL("DROP TABLE IF EXISTS `podcast_categories`");
        db.execSQL("DROP TABLE IF EXISTS `podcast_history`");
        db.execSQL("DROP TABLE IF EXISTS `podcast_notification`");
        db.execSQL("DROP TABLE IF EXISTS `podcast_subscription`");
        // `mCallbacks` is null-checked because it may be unset when no callbacks were added. The
        // same guard appears in `onCreate` and `onOpen`.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        // Forwards first-time creation to the registered callbacks, in registration order, after
        // the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // `mDatabase` is set first so the base class holds the open connection before the
        // invalidation tracker is initialized on it and before user callbacks run against it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Removes Room's full-text-search sync triggers before migrations run, so migration SQL
        // does not run against them.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase db) {
        // Each `Column` gives the name, type, not-null flag, primary-key position, default value
        // and origin. For example, `_id` is INTEGER, not null, position 1 in the key. `s_title` is
        // nullable with position 0, meaning it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsPodcastCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsPodcastCategories.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastCategories.put("s_title", new TableInfo.Column("s_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastCategories.put("p_category_id", new TableInfo.Column("p_category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcastCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcastCategories = new TableInfo("podcast_categories", _columnsPodcastCategories, _foreignKeysPodcastCategories, _indicesPodcastCategories);
        // `TableInfo.read` reads the table's actual structure from the open database. `equals`
        // compares columns, foreign keys and indices. A mismatch returns a failed result showing
        // the expected and found layouts, and `RoomOpenHelper` turns that into an exception when
        // the database opens.
        final TableInfo _existingPodcastCategories = TableInfo.read(db, "podcast_categories");
        if (! _infoPodcastCategories.equals(_existingPodcastCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "podcast_categories(com.drarotor.database.draroTorRoomDatabase.entity.PodcastCategory).\n"
                  + " Expected:\n" + _infoPodcastCategories + "\n"
                  + " Found:\n" + _existingPodcastCategories);
        }
        // There are 12 columns. `s_duration`, `s_playback_status`, `s_current_pos` and
        // `s_listen_date` are not null here, matching the NOT NULL clauses in the CREATE
        // statement. Changing one side without the other makes every open fail validation.
        final HashMap<String, TableInfo.Column> _columnsPodcastHistory = new HashMap<String, TableInfo.Column>(12);
        _columnsPodcastHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastHistory.put("s_audio_url", new TableInfo.Column("s_audio_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastHistory.put("s_title", new TableInfo.Column("s_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastHistory.put("s_thumbnail_url", new TableInfo.Column("s_thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastHistory.put("s_duration", new TableInfo.Column("s_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastHistory.put("s_playback_status", new TableInfo.Column("s_playback_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastHistory.put("s_current_pos", new TableInfo.Column("s_current_pos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastHistory.put("s_category_id", new TableInfo.Column("s_category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastHistory.put("s_listen_date", new TableInfo.Column("s_listen_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastHistory.put("s_largeimg_url", new TableInfo.Column("s_largeimg_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastHistory.put("s_category_title", new TableInfo.Column("s_category_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastHistory.put("s_last_updated_time", new TableInfo.Column("s_last_updated_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcastHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcastHistory = new TableInfo("podcast_history", _columnsPodcastHistory, _foreignKeysPodcastHistory, _indicesPodcastHistory);
        final TableInfo _existingPodcastHistory = TableInfo.read(db, "podcast_history");
        if (! _infoPodcastHistory.equals(_existingPodcastHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "podcast_history(com.drarotor.database.draroTorRoomDatabase.entity.PodcastHistory).\n"
                  + " Expected:\n" + _infoPodcastHistory + "\n"
                  + " Found:\n" + _existingPodcastHistory);
        }
        // Notification rows allow null in both text columns, so only `_id` is checked as not null.
        final HashMap<String, TableInfo.Column> _columnsPodcastNotification = new HashMap<String, TableInfo.Column>(3);
        _columnsPodcastNotification.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastNotification.put("s_received_date", new TableInfo.Column("s_received_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastNotification.put("s_content_id", new TableInfo.Column("s_content_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcastNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcastNotification = new TableInfo("podcast_notification", _columnsPodcastNotification, _foreignKeysPodcastNotification, _indicesPodcastNotification);
        final TableInfo _existingPodcastNotification = TableInfo.read(db, "podcast_notification");
        if (! _infoPodcastNotification.equals(_existingPodcastNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "podcast_notification(com.drarotor.database.draroTorRoomDatabase.entity.PodcastNotification).\n"
                  + " Expected:\n" + _infoPodcastNotification + "\n"
                  + " Found:\n" + _existingPodcastNotification);
        }
        // Unlike `podcast_categories`, this table requires `p_category_id` and `s_title` to be
        // non-null, as its CREATE statement also declares.
        final HashMap<String, TableInfo.Column> _columnsPodcastSubscription = new HashMap<String, TableInfo.Column>(4);
        _columnsPodcastSubscription.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastSubscription.put("p_category_id", new TableInfo.Column("p_category_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastSubscription.put("s_title", new TableInfo.Column("s_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcastSubscription.put("p_category_img", new TableInfo.Column("p_category_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastSubscription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcastSubscription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcastSubscription = new TableInfo("podcast_subscription", _columnsPodcastSubscription, _foreignKeysPodcastSubscription, _indicesPodcastSubscription);
        final TableInfo _existingPodcastSubscription = TableInfo.read(db, "podcast_subscription");
        if (! _infoPodcastSubscription.equals(_existingPodcastSubscription)) {
          return new RoomOpenHelper.ValidationResult(false, "podcast_subscription(com.drarotor.database.draroTorRoomDatabase.entity.PodcastSubscription).\n"
                  + " Expected:\n" + _infoPodcastSubscription + "\n"
                  + " Found:\n" + _existingPodcastSubscription);
        }
        // This point is reached only when all four tables matched. Checking stops at the first
        // mismatch, so a failure message names a single table even if several differ.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5e4aa03095a869da14156519390c1e05", "5e18fa6ad7b201768d273f5f1393df82");
    // The file name comes from the Room configuration. In `SupportSQLiteOpenHelper`, a null name
    // means an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is built by the factory in the configuration, so the SQLite implementation behind
    // it can be swapped without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // The maps are empty because the schema has no FTS shadow tables and no views. Only the four
    // listed tables are observed, so a table added to the schema must also be added here, or
    // queries on it will not be notified of changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "podcast_categories","podcast_history","podcast_notification","podcast_subscription");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes run inside one transaction, so either all tables are emptied or none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `podcast_categories`");
      _db.execSQL("DELETE FROM `podcast_history`");
      _db.execSQL("DELETE FROM `podcast_notification`");
      _db.execSQL("DELETE FROM `podcast_subscription`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in `finally`, so the transaction ends and compaction is attempted even when a delete
      // throws.
      super.endTransaction();
      // A full WAL checkpoint moves logged changes into the main file before `VACUUM`. The
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects `VACUUM` inside a transaction, so it is skipped if an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation needs, so the base
    // class can check that those converters were supplied when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PodcastSubscriptionDao.class, PodcastSubscriptionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PodcastNotificationDao.class, PodcastNotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PodcastHistoryDao.class, PodcastHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PodcastCategoryDao.class, PodcastCategoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are defined, so moving to another schema version depends on
    // migrations added through the builder.
    return new ArrayList<Migration>();
  }

  @Override
  public PodcastSubscriptionDao getPodcastSubscriptionDao() {
    // Fast path: once the field is set, a `volatile` read returns the shared instance without
    // taking the lock.
    if (_podcastSubscriptionDao != null) {
      return _podcastSubscriptionDao;
    } else {
      // The lock is on this database object, which all four DAO getters share, so first-time
      // creation of different DAOs is serialized too.
      synchronized(this) {
        // The second null check stops two threads that both missed the fast path from each
        // building their own instance.
        if(_podcastSubscriptionDao == null) {
          _podcastSubscriptionDao = new PodcastSubscriptionDaoImpl(this);
        }
        return _podcastSubscriptionDao;
      }
    }
  }

  @Override
  public PodcastNotificationDao getPodcastNotificationDao() {
    // Uses the same double-checked creation as `getPodcastSubscriptionDao`, so at most one
    // `PodcastNotificationDaoImpl` is ever bound to this database.
    if (_podcastNotificationDao != null) {
      return _podcastNotificationDao;
    } else {
      synchronized(this) {
        if(_podcastNotificationDao == null) {
          _podcastNotificationDao = new PodcastNotificationDaoImpl(this);
        }
        return _podcastNotificationDao;
      }
    }
  }

  @Override
  public PodcastHistoryDao getPodcastHistoryDao() {
    // There is one shared `PodcastHistoryDaoImpl` per database instance, created on the first call
    // from any thread.
    if (_podcastHistoryDao != null) {
      return _podcastHistoryDao;
    } else {
      synchronized(this) {
        if(_podcastHistoryDao == null) {
          _podcastHistoryDao = new PodcastHistoryDaoImpl(this);
        }
        return _podcastHistoryDao;
      }
    }
  }

  @Override
  public PodcastCategoryDao getPodcastCategoryDao() {
    // Every caller receives the same `PodcastCategoryDaoImpl` instance, which is built lazily
    // under the shared lock.
    if (_podcastCategoryDao != null) {
      return _podcastCategoryDao;
    } else {
      synchronized(this) {
        if(_podcastCategoryDao == null) {
          _podcastCategoryDao = new PodcastCategoryDaoImpl(this);
        }
        return _podcastCategoryDao;
      }
    }
  }
}
