package com.selbetix.fingpayupicashwithdrawal.datacache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;

import com.selbetix.fingpayupicashwithdrawal.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one SQLiteOpenHelper. Each ShardPreferences call opens the database on entry and closes
 * the helper before returning, so no connection is held between calls.
 */
public class DataSource {

    public SQLiteDatabase database;
    public DataHelper dbHelper;

    public ShardPreferences sharedPreferences;

    /**
     * If SQLiteException or VerifyError is thrown, dbHelper and sharedPreferences both stay null.
     */
    public DataSource(Context context) {
        try {
            dbHelper = new DataHelper(context);
            sharedPreferences = new ShardPreferences();
        } catch (SQLiteException | VerifyError e) {
            // ignore
        }
    }

    /**
     * Closing the helper closes the instance it handed out. The field keeps that closed object,
     * which openDatabase detects with isOpen.
     */
    public final void closeDatabase() {
        if (database != null && database.isOpen()) {
            dbHelper.close();
        }
    }

    /**
     * to open database connection
     */
    public final void openDatabase() {
        // Reopens when the field is null or closed. Failures from getWritableDatabase are
        // swallowed, so the field keeps its old value.
        if ((database != null && !database.isOpen()) || (database == null)) {
            try {
                database = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                // ignore exception
            }
        }
    }


    /**
     * for storing user data in sqlite
     */
    public class ShardPreferences {


        /**
         * save key and value
         * open database first and then insert or update
         * and then close database
         *
         * @param key   key of the entry
         * @param value to store
         */
        public final void save(String key, String value) {
            openDatabase();
            try {
                // Values rejected by Utils.isValidString are stored as "", because VALUE cannot be
                // null.
                value = Utils.isValidString(value) ? value : "";
                // Keys rejected by Utils.isValidString are ignored and nothing is written.
                if (Utils.isValidString(key)) {
                    int id = this.findIdByKey(key);
                    // -1 means no row has this key. A key that already exists is updated in place,
                    // so save never adds a second row for it.
                    if (id == -1) {
                        // findIdByKey closed the database before returning, so it has to be
                        // reopened before the insert.
                        openDatabase();
                        try {
                            ContentValues values = new ContentValues();
                            values.put(DataHelper.COLUMN_KEY, key);
                            values.put(DataHelper.COLUMN_VALUE, value);
                            database.insert("sharedpreferences", null, values);
                        } catch (Exception e) {
                            // ignore exception
                        }
                        closeDatabase();
                    } else {
                        // update opens and closes its own connection.
                        this.update(key, value);
                    }
                }
            } catch (Exception e) {
                // ignore exception
            }

            closeDatabase();
        }

        /**
         * update value for key in database
         *
         * @param key   key of the entry
         * @param value new value
         */
        public final void update(String key, String value) {
            openDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put(DataHelper.COLUMN_VALUE, value);
                // Every row whose KEY matches gets the new value. The key is bound as an argument,
                // not spliced into the SQL.
                database.update("sharedpreferences", values, DataHelper.COLUMN_KEY + " = ?", new String[]{key});
            } catch (Exception e) {
                // ignore exception
            }
            closeDatabase();
        }

        /**
         * get all data from data base
         *
         * @return itemlist;
         */
        public List<SharedPreferenceItem> getAll() {

            // Reads open with getReadableDatabase. Unlike openDatabase, an exception here is not
            // caught and reaches the caller.
            if ((database != null && !database.isOpen()) || (database == null)) {
                database = dbHelper.getReadableDatabase();
            }

            Cursor cursor = null;
            List<SharedPreferenceItem> itemList = new ArrayList<>();

            try {
                // There is no filter and no sort order, so rows come back in whatever order SQLite
                // chooses.
                cursor = database.query("sharedpreferences", DataHelper.COLUMNS, null, null, null, null, null);

                // On an empty table moveToFirst leaves the cursor after the last row, so the loop
                // is skipped and an empty list is returned.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // Index 0 is KEY and index 1 is VALUE, following the order of
                    // DataHelper.COLUMNS.
                    itemList.add(new SharedPreferenceItem(cursor.getString(0), cursor.getString(1)));
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                // After a failure the list still holds the rows read before the exception.
                cursor = null;
            }
            if (cursor != null)
                cursor.close();
            closeDatabase();

            return itemList;
        }

        /**
         * get value for key and return it
         *
         * @param key key of the entry
         * @return value
         */
        public final String getValue(String key) {
            if ((database != null && !database.isOpen()) || (database == null)) {
                database = dbHelper.getReadableDatabase();
            }

            // A missing key and a failed query both return "". Callers cannot tell these apart
            // from a stored empty value.
            String value = "";
            Cursor cursor = null;
            try {
                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                queryBuilder.setTables("sharedpreferences");
                String mSelectionClause = DataHelper.COLUMN_KEY + " = ?";
                String[] mSelectionArgs = {key};
                cursor =
                        queryBuilder.query(
                                database,  // The database to query
                                new String[]{DataHelper.COLUMN_VALUE},    // The array of columns to return (pass null to get all)
                                mSelectionClause,  // The columns for the WHERE clause
                                mSelectionArgs,    // The values for the WHERE clause
                                null,              // don't group the rows
                                null,              // don't filter by row groups
                                null               // The sort order
                        );
                if (cursor.moveToFirst()) {
                    value = cursor.getString(0);
                }
            } catch (Exception e) {
                cursor = null;
            }
            if (cursor != null)
                cursor.close();

            closeDatabase();

            return value;
        }

        /**
         * to get id for key in database
         *
         * @param key name of the value to find the id for
         * @return id
         */
        public final int findIdByKey(String key) {
            if ((database != null && !database.isOpen()) || (database == null)) {
                database = dbHelper.getReadableDatabase();
            }

            // Stays -1 when no row matches or the query throws.
            int id = -1;

            try {
                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                queryBuilder.setTables("sharedpreferences");
                String mSelectionClause = DataHelper.COLUMN_KEY + " = ?";
                String[] mSelectionArgs = {key};
                Cursor cursor =
                        queryBuilder.query(
                                database,  // The database to query
                                new String[]{"SHARED_PREF_KEY_ID"},    // The array of columns to return (pass null to get all)
                                mSelectionClause,  // The columns for the WHERE clause
                                mSelectionArgs,    // The values for the WHERE clause
                                null,              // don't group the rows
                                null,              // don't filter by row groups
                                null               // The sort order
                        );
                // If several rows share the key, the first row returned supplies the id.
                if (cursor.moveToFirst()) {
                    id = cursor.getInt(0);
                }
                cursor.close();


            } catch (Exception e) {
                // ignore exception
            }
            closeDatabase();
            return id;
        }
    }
}
