/*
 * Stores a user's top tab settings in the top_part table. addCache inserts a row; updateCache
 * rewrites name, type and url for the row whose tab id and user id both match. checkCache tests
 * any selection, and getTopTab reads the first match into a TopTab. Each call opens and closes its
 * own database handle, and errors come back as false or as an unfilled TopTab.
 */
package com.syreno.extension.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syreno.component.tool.DLog;
import com.syreno.extension.db.SQLHelper;
import com.syreno.model.TopTab;

public class TopTabDao {
    private SQLHelper helper;

    private Cursor cursor;

    public TopTabDao(Context context) {
        helper = new SQLHelper(context);
    }

    /**
     * True only when the selection matches a distinct row; false on no match or any exception.
     */
    public boolean checkCache(String where, String[] whereValue) {
        SQLiteDatabase database = null;
        try {
            database = helper.getReadableDatabase();
            cursor = database.query(true, "top_part", null, where, whereValue, null, null, null, null);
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
     * Writes every column, including the tab id and user id pair that updateCache later matches
     * on.
     */
    public boolean addCache(TopTab topTab, String userId) {
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("top_tab_id", topTab.gettID());
            cv.put("top_tab_name", topTab.getName());
            cv.put("top_tab_type", topTab.getShowType());
            cv.put("top_tab_url", topTab.getUrl());
            cv.put("top_tab_user_id", userId);
            boolean inserted = (-1 != database.insert("top_part", null, cv));//插入数据生成一个新开创的rowId，-1表示插入失败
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

    /**
     * Only name, type and url change; the tab id and user id stay as they are and are used to
     * select the row.
     */
    public boolean updateCache(TopTab topTab, String userId) {
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("top_tab_name", topTab.getName());
            cv.put("top_tab_type", topTab.getShowType());
            cv.put("top_tab_url", topTab.getUrl());
            String tabId = String.valueOf(topTab.gettID());
            // The int tab id becomes a string selection argument, so tab 7 of user u1 gives {"7",
            // "u1"}; the result is false when no row matches.
            String[] args = new String[] { tabId, userId };
            boolean updated = (0 < database.update("top_part", cv, "top_tab_id=? and top_tab_user_id=?", args));//返回更新的行数
            DLog.v("sql", "add：" + true);
            return updated;
        } catch (Exception e) {
            return false;
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    public TopTab getTopTab(String where, String[] whereValue) {
        SQLiteDatabase database = null;
        // Created before the query so the catch can return it unfilled. For example, when nothing
        // matches, moveToFirst fails and the first getInt throws.
        TopTab topTab = new TopTab();
        try {
            database = helper.getReadableDatabase();
            // Only the first matching row is read, and the user id column is not copied into the
            // result.
            cursor = database.query(false, "top_part", null, where, whereValue, null, null, null, null);
            cursor.moveToFirst();
            topTab.settID(cursor.getInt(cursor.getColumnIndex("top_tab_id")));
            topTab.setName(cursor.getString(cursor.getColumnIndex("top_tab_name")));
            topTab.setShowType(cursor.getString(cursor.getColumnIndex("top_tab_type")));
            topTab.setUrl(cursor.getString(cursor.getColumnIndex("top_tab_url")));
            return topTab;
        } catch (Exception e) {
            e.printStackTrace();
            return topTab;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
    }
}
