/*
 * Upgrades the app's greenDAO SQLite schema step by step when the stored version is older than the
 * current one. onUpgrade walks every version after oldVersion up to newVersion inside one
 * transaction. incrementVersion applies the change for a single target version, using ALTER TABLE
 * text built by createSqlAddColumn.
 */
package com.ralnodor.chileme.storage.dao.openhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralnodor.chileme.storage.dao.DaoMaster;

import java.util.Locale;

public class MyOpenHelper extends DaoMaster.OpenHelper {

    private static final String TAG = "MyOpenHelper";

    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "upgrading versoin from " + oldVersion + ", to " + newVersion);
        db.beginTransaction();
        try {
            // Going from 1 to 3 calls incrementVersion(2) and then incrementVersion(3). If any
            // step throws, setTransactionSuccessful is skipped and endTransaction rolls back every
            // step taken so far.
            for (int i = oldVersion;i < newVersion;i++) {
                incrementVersion(db,i + 1);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void incrementVersion(SQLiteDatabase db,int version) {
        // 按版本逐级升级，只新增列；版本2新增 STAR 列
        if (version <= 1) {
            return;
        }

        if (version == 2) {
            String sql = createSqlAddColumn("VIDEO_PROD_ENTITY","STAR","INTEGER","0");
            Log.d(TAG, "sql " + sql);
            db.execSQL(sql);
        }

    }

    /**
     * 数据库表添加列,生成SQL语句
     * @param tableName 表名
     * @param columnName 添加列名
     * @param type 字段类型 如INTEGER
     * @param defValue 默认值
     * @return SQL语句
     */
    private static String createSqlAddColumn(final String tableName,final String columnName,final String type,final String defValue) {
        // The version 2 arguments yield ALTER TABLE VIDEO_PROD_ENTITY ADD COLUMN 'STAR' INTEGER
        // DEFAULT 0;, so existing rows read 0 for the new column. Locale.US keeps the formatting
        // independent of the device locale.
        return String.format(Locale.US,"ALTER TABLE %s ADD COLUMN '%s' %s DEFAULT %s;",tableName,columnName,type,defValue);
    }
}
