/*
 * Stores titles in the article table and checks for matching rows. Each call opens the helper's
 * database, closes the cursor and database in finally, and reports any failure as false.
 */
package com.syreno.extension.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syreno.component.tool.DLog;
import com.syreno.extension.db.SQLHelper;

public class ReadArticleDao {

    private SQLHelper helper;

    private Cursor cursor;

    public ReadArticleDao(Context context) {
        helper = new SQLHelper(context);
    }

    /**
     * True only when the selection matches a distinct row; no match or an exception gives false.
     */
    public boolean checkCache(String where, String[] whereValue) {
        SQLiteDatabase database = null;
        try {
            database = helper.getReadableDatabase();
            cursor = database.query(true, "article", null, where, whereValue, null, null, null, null);
            int cols_len = cursor.getCount();
            if (0 < cols_len) {
                DLog.v("sql", "check：" + true);
                return true;
            }else {
                DLog.v("sql", "check：" + false);
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return false;
    }


    /**
     * Inserts a row holding only the title. It returns true when insert gives a row id, and false
     * when insert returns -1 or throws.
     */
    public boolean addCache(String titile) {
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("title", titile);
            boolean inserted = (-1 != database.insert("article", null, cv));//插入数据生成一个新开创的rowId，-1表示插入失败
            DLog.v("sql", "add：" + true);
            return inserted;
        } catch (Exception e) {
            return false;
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }
}
