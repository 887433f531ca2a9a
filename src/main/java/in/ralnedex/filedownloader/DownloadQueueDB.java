/*
 * Persists download progress in a single SQLite table with one row per URL, holding the status as
 * a Status name, a token, file location, last file name, total size and current file number. A
 * lazily created singleton is shared by all callers. Every read rebuilds FileURI objects by
 * reading columns by position, in the order the table was created. Most methods open the writable
 * database and close it when done. Errors are caught and swallowed, so reads return an empty or
 * partial list and failed writes change nothing.
 */
package in.ralnedex.filedownloader;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * SQLite database for tracking download progress
 */
public class DownloadQueueDB extends SQLiteOpenHelper {

    /**
     * Shared instance created by the first getInstance call; the data methods work through it
     * rather than through this.
     */
    private static DownloadQueueDB repository;
    private String Tag = "DownloadQueueDB";

    private DownloadQueueDB() {
        // Takes its context from FileDownloader, so FileDownloader must hold a context before the
        // first getInstance call.
        super(FileDownloader.getInstance().getContext(), "downloadManager.db", null, DATABASE_VERSION);
    }

    public static DownloadQueueDB getInstance() {
        if (repository == null) {
            repository = new DownloadQueueDB();
        }

        return repository;
    }

    /**
     * Raising this runs onUpgrade, which is empty, so the existing table would be kept as is.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "downloadTracker";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_STATUS = "status";
    private static final String COLUMN_TOKEN = "token";
    private static final String COLUMN_FILE_LOCATION = "fileLoc";
    private static final String COLUMN_LAST_FILE_NAME = "lastFileName";
    private static final String COLUMN_SIZE = "size";
    private static final String COLUMN_CUR_FILE_NUMBER = "currentFileNumber";

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        try {
            // Column order here fixes the cursor indexes 0 to 6 used by every reader. Making url
            // the primary key allows one row per URL, while tokens may repeat.
            String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + COLUMN_URL + " TEXT PRIMARY KEY," + COLUMN_STATUS + " TEXT," + COLUMN_TOKEN + " TEXT," + COLUMN_FILE_LOCATION + " TEXT," + COLUMN_LAST_FILE_NAME + " TEXT," + COLUMN_SIZE + " INTEGER," + COLUMN_CUR_FILE_NUMBER + " INTEGER);";
            sqLiteDatabase.execSQL(CREATE_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }


    /**
     * SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, so inserting a
     * second entry with an existing URL leaves the stored row unchanged.
     */
    public void insert(FileURI entity) {

        try {
            SQLiteDatabase db = repository.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_URL, entity.getUrl());
            // Stores the enum name, the form Status.valueOf expects when rows are read back.
            values.put(COLUMN_STATUS, String.format(entity.getStatus().name()));
            values.put(COLUMN_TOKEN, entity.getToken());
            values.put(COLUMN_FILE_LOCATION, entity.getLocation());
            values.put(COLUMN_LAST_FILE_NAME, entity.getLastFileName());
            values.put(COLUMN_SIZE, entity.getTotalSize());
            values.put(COLUMN_CUR_FILE_NUMBER, entity.getCurrentFileNumber());
            db.insert(TABLE_NAME, null, values);
            // Closing after each write means the next call reopens the database through the
            // helper.
            db.close();
        } catch (SQLException ex) {
            if (ex != null)
                ex.printStackTrace();

        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
        }
    }

    public void delete(String token) {
        try {
            SQLiteDatabase db = repository.getWritableDatabase();
            // The token is bound as a parameter, and every row carrying it is removed.
            String query = "DELETE FROM  " + TABLE_NAME + " where " + COLUMN_TOKEN + "=?";
            Log.d("query", query);

            db.execSQL(query, new Object[]{token});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns every row; if a row fails to parse, the loop stops and the rows read so far are
     * returned.
     */
    public ArrayList<FileURI> getFileURIs() {
        ArrayList<FileURI> uriList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        // Unlike getFileURI, this opens the database outside the try, so a failure to open
        // propagates to the caller.
        SQLiteDatabase db = repository.getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    String url = cursor.getString(0);
                    // Status.valueOf throws IllegalArgumentException for a name that is not a
                    // constant, which ends the loop through the catch below.
                    Status status = Status.valueOf(cursor.getString(1));
                    String token = cursor.getString(2);
                    String fileName = cursor.getString(3);
                    String tempFileName = cursor.getString(4);
                    long totalSize = cursor.getLong(5);
                    int currentFileNum = cursor.getInt(6);
                    FileURI fileURI = new FileURI(url, fileName, token, tempFileName, currentFileNum, totalSize, status);
                    uriList.add(fileURI);
                } while (cursor.moveToNext());

            }

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            try {
                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return uriList;
    }

    /**
     * Asks for at most one row, so the result is the first matching row, or null when no row has
     * that status.
     */
    public FileURI getFileURIs(Status status) {

        ArrayList<FileURI> arrayList = getFileURIs(status, 1);
        if (arrayList.size() == 1) {
            return arrayList.get(0);
        }
        return null;
    }

    /**
     * A noRecord of -1 means no limit; any other value becomes a LIMIT clause. For example, status
     * STARTED with noRecord 2 gives a query ending in WHERE status = 'STARTED' LIMIT 2. The status
     * name is inserted as text, which works because enum names contain no quotes.
     */
    public ArrayList<FileURI> getFileURIs(Status status, int noRecord) {
        ArrayList<FileURI> uriList = new ArrayList<>();
        String statusName = String.format(status.name());
        String selectQuery;
        if (noRecord == -1) {
            selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_STATUS + " = '" + statusName + "'";
        } else {
            selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_STATUS + " = '" + statusName + "' LIMIT " + noRecord;
        }
        SQLiteDatabase db = repository.getWritableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String url = cursor.getString(0);
                    Status rowStatus = Status.valueOf(cursor.getString(1));
                    String token = cursor.getString(2);
                    String fileName = cursor.getString(3);
                    String tempFileName = cursor.getString(4);
                    long totalSize = cursor.getLong(5);
                    int currentFileNum = cursor.getInt(6);
                    FileURI fileURI = new FileURI(url, fileName, token, tempFileName, currentFileNum, totalSize, rowStatus);
                    uriList.add(fileURI);
                } while (cursor.moveToNext());

            }

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            try {
                if (cursor != null) {
                    cursor.close();

                }
                if (db != null)
                    db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return uriList;
    }

    /**
     * Tokens are not unique, so the list can hold several rows, or none when the token is unknown
     * or the query fails.
     */
    public ArrayList<FileURI> getFileURI(String token) {
        ArrayList<FileURI> uriList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_TOKEN + " = ?;";

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = repository.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{token});

            if (cursor.moveToFirst()) {
                do {
                    String url = cursor.getString(0);
                    Status status = Status.valueOf(cursor.getString(1));
                    String rowToken = cursor.getString(2);
                    String fileName = cursor.getString(3);
                    String tempFileName = cursor.getString(4);
                    long totalSize = cursor.getLong(5);
                    int currentFileNum = cursor.getInt(6);
                    FileURI fileURI = new FileURI(url, fileName, rowToken, tempFileName, currentFileNum, totalSize, status);
                    uriList.add(fileURI);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {


            if (e != null)
                e.printStackTrace();

        } finally {
            try {
                if (cursor != null) {
                    cursor.close();

                }
                if (db != null)
                    db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return uriList;
    }

    /**
     * Reads the rows for token, keeping only the last, then rewrites every row with that token
     * using that row's values and state as the status. With no matching row, fileURI stays null,
     * the first put throws, and nothing is updated. state should be a Status constant name,
     * because readers parse it with Status.valueOf.
     */
    void updateVideoStatus(String token, String state) {
        SQLiteDatabase database = repository.getWritableDatabase();
        FileURI fileURI = null;
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_TOKEN + " = ?;";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, new String[]{token});
            if (cursor.moveToFirst()) {
                do {
                    String url = cursor.getString(0);
                    Status status = Status.valueOf(cursor.getString(1));
                    String videoDownloadingToken = cursor.getString(2);
                    String fileLocation = cursor.getString(3);
                    String lastFile = cursor.getString(4);
                    long size = cursor.getLong(5);
                    int currentFileNumber = cursor.getInt(6);

                    fileURI = new FileURI(url, fileLocation, videoDownloadingToken, lastFile, currentFileNumber, size, status);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {

        }
        // A failed read is ignored here, leaving fileURI as it was; the cursor is still closed in
        // the finally below.
        ContentValues values = new ContentValues();

        try {
            values.put(COLUMN_URL, fileURI.getUrl());
            values.put(COLUMN_STATUS, state);
            values.put(COLUMN_TOKEN, fileURI.getToken());
            values.put(COLUMN_FILE_LOCATION, fileURI.getLocation());
            values.put(COLUMN_LAST_FILE_NAME, fileURI.getLastFileName());
            values.put(COLUMN_SIZE, fileURI.getTotalSize());
            values.put(COLUMN_CUR_FILE_NUMBER, fileURI.getCurrentFileNumber());
            String strFilter = COLUMN_TOKEN + "=?";
            database.update(TABLE_NAME, values, strFilter, new String[]{token});

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();

                }
                if (database != null)
                    database.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Overwrites all columns of the rows whose token matches the token of fileURI, including url
     * and status; no rows change if the token is not stored.
     */
    public void updateFileUri(FileURI fileURI) {


        SQLiteDatabase database = repository.getWritableDatabase();
        Cursor cursor = null;

        ContentValues values = new ContentValues();
        try {

            values.put(COLUMN_URL, fileURI.getUrl());
            values.put(COLUMN_STATUS, String.format(fileURI.getStatus().name()));
            values.put(COLUMN_TOKEN, fileURI.getToken());
            values.put(COLUMN_FILE_LOCATION, fileURI.getLocation());
            values.put(COLUMN_LAST_FILE_NAME, fileURI.getLastFileName());
            values.put(COLUMN_SIZE, fileURI.getTotalSize());
            values.put(COLUMN_CUR_FILE_NUMBER, fileURI.getCurrentFileNumber());
            String strFilter = COLUMN_TOKEN + "= ?";
            System.out.println(Tag + " " + values);
            // update throws if the new url clashes with another row's primary key; the exception
            // is caught below.
            database.update(TABLE_NAME, values, strFilter, new String[]{fileURI.getToken()});

        } catch (Exception ex) {
            System.out.println(Tag + " catch error" + ex);
            ex.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (database != null)
                    database.close();
            } catch (Exception e) {
                System.out.println(Tag + " finally error" + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true as soon as one row for token has status STARTED; the early return still closes
     * the cursor through finally, and a parse error gives false.
     */
    public boolean hasDownloads(String token) {

        SQLiteDatabase db = repository.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_TOKEN + " = ?;";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{token});
            if (cursor.moveToFirst()) {
                do {
                    Status status = Status.valueOf(cursor.getString(1));
                    if (status.equals(Status.STARTED)) {
                        return true;
                    }
                } while (cursor.moveToNext());

            }

        } catch (Exception e) {


        } finally {
            if (cursor != null)
                cursor.close();
        }

        return false;
    }
}
