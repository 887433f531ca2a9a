/*
 * Opens fetch2.db at schema version 3 through the framework SupportSQLite helper and returns a
 * writable handle. onCreate makes the requests table, with _enqueue_action defaulting to
 * REPLACE_EXISTING's value. onUpgrade applies AddEnqueueActionMigration to a version 2 database.
 */
package com.drarotor.util.fetch2;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import db.migrations.AddEnqueueActionMigration;

/**
 * Opens the database that keeps Fetch's downloads in the requests table, so they outlive the
 * process.
 */
class FetchDatabase extends SupportSQLiteOpenHelper.Callback {
    static final String TABLE = "requests";

    private FetchDatabase() {
        super(3);
    }

    static SupportSQLiteDatabase open(Context context) {
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name("fetch2.db").callback(new FetchDatabase()).build();
        // On first open, getWritableDatabase runs onCreate or onUpgrade as needed, so it does disk
        // work on the calling thread.
        return new FrameworkSQLiteOpenHelperFactory().create(configuration).getWritableDatabase();
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from handing out the ids of deleted rows again, so a dropped
        // Download's id never matches a newer record.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "_url TEXT NOT NULL, _file TEXT NOT NULL, _group INTEGER NOT NULL, _status TEXT NOT NULL, "
                + "_error TEXT NOT NULL, _downloaded INTEGER NOT NULL, _total INTEGER NOT NULL, "
                + "_enqueue_action INTEGER NOT NULL DEFAULT " + EnqueueAction.REPLACE_EXISTING.getValue() + ")");
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 2)
            new AddEnqueueActionMigration().migrate(db);
    }
}
