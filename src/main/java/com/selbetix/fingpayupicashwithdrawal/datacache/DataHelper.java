/*
 * Creates and upgrades the SQLite file behind DataSource's key/value store. onCreate builds one
 * sharedpreferences table with an autoincrement id and non-null KEY and VALUE text. onUpgrade
 * drops that table and calls onCreate, so raising DATABASE_VERSION wipes every stored pair.
 */
package com.selbetix.fingpayupicashwithdrawal.datacache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "fingpay_upi_cash_withdrawal";

    public static final String COLUMN_KEY = "KEY";
    public static final String COLUMN_VALUE = "VALUE";
    /**
     * Order matters, because DataSource.getAll reads cursor index 0 as the key and index 1 as the
     * value.
     */
    public static final String[] COLUMNS = {COLUMN_KEY, COLUMN_VALUE};

    private static final int DATABASE_VERSION = 2;
    private static final String CREATE_SHARED_PREF_TABLE = "create table sharedpreferences(SHARED_PREF_KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT, KEY text not null, VALUE text not null);";

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_SHARED_PREF_TABLE);
    }

    @Override
    public final void onUpgrade(
            SQLiteDatabase db,
            int oldVersion,
            int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS sharedpreferences");
        onCreate(db);
    }
}
