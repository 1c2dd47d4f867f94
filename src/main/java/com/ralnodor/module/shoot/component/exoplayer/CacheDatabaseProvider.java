package com.ralnodor.module.shoot.component.exoplayer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.exoplayer2.database.DatabaseProvider;

/**
 * The database the ExoPlayer caches keep their index in. SimpleCache creates and versions its own
 * tables, so this helper only opens the file.
 */
public class CacheDatabaseProvider extends SQLiteOpenHelper implements DatabaseProvider {

    private static final String DATABASE_NAME = "exo_cache.db";

    private static final int VERSION = 1;

    public CacheDatabaseProvider(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
