/*
 * Defines the app's SQLite database, creating the collect, article and top_part tables from the
 * column names in CollectTable, ReadArticleTable and TopTable. SQLiteOpenHelper calls onCreate on
 * a fresh database and onUpgrade when the stored version is below VERSION, and both run the same
 * create statements. The kept Context is what DBManage hands to the DAOs.
 */
package com.syreno.extension.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** @description 数据库帮助类（收藏、已读、栏目表）
 */
public class SQLHelper extends SQLiteOpenHelper {

	/** @field @DB_NAME */
	public static final String DB_NAME = "yuqing.db";
	/** @field @VERSION */
	public static final int VERSION = 3;
	/**
	 * Kept so that callers holding only this helper can build the DAOs from the same context.
	 */
	private Context context;

	public Context getContext() {
		return context;
	}

	/**
	 * @param context
	 */
	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	/* (non-Javadoc) @param db @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase) */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 生成SQL语句
		String sql_collect = "create table if not exists " + CollectTable.TABLE_COLLECT + "(" 
					+ CollectTable.CID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
					+ CollectTable.CUID + " TEXT , " 
					+ CollectTable.CURL + " TEXT , " 
					+ CollectTable.CHEAD + " TEXT , " 
					+ CollectTable.CTITLE + " TEXT , " 
					+ CollectTable.CMODIFIED + " TEXT , " 
					+ CollectTable.CSOURCE + " TEXT , " 
					+ CollectTable.CSTATUS + " INTEGER , " 
					+ CollectTable.CEXCERPT + " TEXT)";
		// 生成SQL语句
		String sql_article = "create table if not exists "
				+ ReadArticleTable.TABLE_ARTICLE + "(" + ReadArticleTable.AID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + ReadArticleTable.ATITLE + " TEXT UNIQUE)";
		// 生成SQL语句
		String sql_top_tab = "create table if not exists "
				+ TopTable.TABLE_TOP_PART + "(_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + TopTable.TID + " INTEGER , " + TopTable.TNAME + " TEXT , " +
						TopTable.TTYPE + " TEXT , " + TopTable.TURL + " TEXT , " + TopTable.TUID + " TEXT)";
		
		// 执行SQL语句
		db.execSQL(sql_collect);
		// The article table's title column is UNIQUE, so a second insert of the same title fails;
		// DBManage checks for the title before adding.
		db.execSQL(sql_article);
		db.execSQL(sql_top_tab);
	}

	/* (non-Javadoc) @param db @param oldVersion @param newVersion @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int) */

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every statement uses "if not exists", so an upgrade only adds tables that are missing;
		// tables that already exist keep their old columns and rows.
		onCreate(db);
	}

}
