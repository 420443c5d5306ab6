/*
 * Reads and writes saved articles in the collect table through the SQLite helper. Each method
 * opens its own database handle and closes it, along with any cursor, in finally, so no connection
 * is kept between calls. The where and whereValue arguments become the query's selection and its
 * arguments. Failures are caught and come back as false, zero or an empty list instead of being
 * thrown.
 */
package com.syreno.extension.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syreno.component.tool.DLog;
import com.syreno.extension.db.SQLHelper;
import com.syreno.model.Article;

import java.util.ArrayList;

public class CollectDao {

    private SQLHelper helper;

    /**
     * Cursor of the most recent query, kept so finally can close it; each query method reassigns
     * it.
     */
    private Cursor cursor;

    public CollectDao(Context context) {
        helper = new SQLHelper(context);
    }

    /**
     * True only when the selection matches at least one distinct row; false when nothing matches
     * or any exception occurs.
     */
    public boolean checkCache(String where, String[] whereValue) {
        SQLiteDatabase database = null;
        try {
            database = helper.getReadableDatabase();
            cursor = database.query(true, "collect", null, where, whereValue, null, null, null, null);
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

    public int getCacheCount(String uid) {
        SQLiteDatabase database = null;
        try {
            database = helper.getReadableDatabase();
            // count(*) always yields exactly one row, so moveToFirst succeeds even for a uid with
            // no rows, and the alias abc is read by name.
            String sql = "select count(*) as abc from collect where uid = ?";
            cursor = database.rawQuery(sql, new String[] { uid });
            cursor.moveToFirst();
            int count = cursor.getInt(cursor.getColumnIndex("abc"));
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing table, is reported as a count of 0 after printing the
            // stack trace.
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Copies the article's fields into the collect columns under the given uid, storing the
     * collect status as 1 or 0.
     */
    public boolean addCache(Article article, String uid) {
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("modified", article.getPostModified());
            cv.put("source", article.getPostSource());
            cv.put("title", article.getPostTitle());
            cv.put("excerpt", article.getPostExcerpt());
            cv.put("status", article.getCollectStatus() ? 1 : 0);
            cv.put("head", article.getImgUrl());
            cv.put("url", article.getPostUrl());
            cv.put("uid", uid);
            boolean inserted = (-1 != database.insert("collect", null, cv));//插入数据生成一个新开创的rowId，-1表示插入失败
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
     * True when at least one row was removed; with a null where, Android deletes every row in the
     * table.
     */
    public boolean deleteCache(String where, String[] whereValue) {
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();
            return 0 < database.delete("collect", where, whereValue);//返回删除的数量
        } catch (Exception e) {
            return false;
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * The list is created before the query, so every failure path returns it empty rather than
     * null.
     */
    public ArrayList<Article> listCache(String where, String[] whereValue) {
        SQLiteDatabase database = null;
        ArrayList<Article> articlesList = new ArrayList<Article>(0);
        try {
            database = helper.getReadableDatabase();
            cursor = database.query(false, "collect", null, where, whereValue, null, null, null, null);
            // With no matching rows moveToFirst fails and the first getString throws, so the catch
            // returns the empty list; otherwise the do-while reads every row.
            cursor.moveToFirst();
            do {
                Article article = new Article();
                // The row's _id is read as a string into the article's id.
                article.setId(cursor.getString(cursor.getColumnIndex("_id")));
                article.setPostTitle(cursor.getString(cursor.getColumnIndex("title")));
                article.setPostModified(cursor.getString(cursor.getColumnIndex("modified")));
                article.setPostExcerpt(cursor.getString(cursor.getColumnIndex("excerpt")));
                article.setPostSource(cursor.getString(cursor.getColumnIndex("source")));
                article.setImgUrl(cursor.getString(cursor.getColumnIndex("head")));
                article.setPostUrl(cursor.getString(cursor.getColumnIndex("url")));
                // Only a stored 1 counts as collected; any other value reads as false.
                article.setCollectStatus(cursor.getInt(cursor.getColumnIndex("status")) == 1);
                DLog.v("sql", "title：" +article.getPostTitle());
                articlesList.add(article);
            }while(cursor.moveToNext());
            return articlesList;
        } catch (Exception e) {
            return articlesList;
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
