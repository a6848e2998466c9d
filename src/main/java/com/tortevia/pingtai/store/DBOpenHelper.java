/*
 * Creates and versions the SQLite database bahl.db, with a city table and four search-history
 * tables that each have an autoincrement _id and text columns. SQLiteOpenHelper calls onCreate
 * when the file is new and onUpgrade when the stored version is lower than 803.
 */
package com.tortevia.pingtai.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes the next open run onUpgrade, which erases the rows of every table.
	 */
	private static final int version = 803;
	/**
	 * An absolute path is used as given, not resolved under the context's database folder.
	 */
	private static final String name = "/data/data/com.tortevia.pingtai/databases/bahl.db";

	public DBOpenHelper(Context context) {
		super(context, name, null, version);
	}

	/**
	 * IF NOT EXISTS means a call on a database that already has some of the tables only adds the
	 * missing ones.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 城市列表
		db.execSQL("CREATE TABLE IF NOT EXISTS City(_id integer primary key autoincrement,area_name text,area_id text,area_name_s text,area_id_s text,area_type text)");
		// 通用搜索-搜索记录
		db.execSQL("CREATE TABLE IF NOT EXISTS HistorySearch(_id integer primary key autoincrement,name text)");
		// KD
		db.execSQL("CREATE TABLE IF NOT EXISTS HistorySearchKD(_id integer primary key autoincrement,name text)");
		// 酒店
		db.execSQL("CREATE TABLE IF NOT EXISTS HistorySearchHotel(_id integer primary key autoincrement,name text)");
		// 查询订单搜索历史
		db.execSQL("CREATE TABLE IF NOT EXISTS OrderSearchHistory(_id integer primary key autoincrement,name text)");
	}

	/**
	 * Drops all five tables whatever the two versions are, then rebuilds them empty, so stored
	 * cities and search history are lost on each upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// 版本升级时删除旧表并重新创建
		db.execSQL("DROP TABLE IF EXISTS HistorySearch"); // 通用搜索
		db.execSQL("DROP TABLE IF EXISTS City"); // 城市列表
		db.execSQL("DROP TABLE IF EXISTS HistorySearchHotel"); // 酒店搜索历史记录
		db.execSQL("DROP TABLE IF EXISTS HistorySearchKD"); // 通用搜索KD
		db.execSQL("DROP TABLE IF EXISTS OrderSearchHistory"); // 查询订单搜索历史

		onCreate(db);
	}

	/**
	 * The base implementation throws SQLiteException, so opening a file whose stored version is
	 * higher fails.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onDowngrade(db, oldVersion, newVersion);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
}
