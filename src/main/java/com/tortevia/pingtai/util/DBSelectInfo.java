package com.tortevia.pingtai.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortevia.pingtai.model.CityListModel;
import com.tortevia.pingtai.store.DBOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The search histories kept in the local database (DBOpenHelper): recently chosen cities, shop
 * search words and order search words. Each list is newest first, a repeated entry moves to the
 * top, and only the latest entries are kept.
 */
public class DBSelectInfo {
    private static final int MAX_CITIES = 6;
    private static final int MAX_WORDS = 10;

    private final DBOpenHelper helper;

    public DBSelectInfo(Context context) {
        helper = new DBOpenHelper(context);
    }

    // ---- cities

    public void insertHistorySearchForCity(String areaName, String areaId) {
        insertHistorySearchForCity(areaName, areaId, "", "");
    }

    public synchronized void insertHistorySearchForCity(String areaName, String areaId, String areaNameS, String areaIdS) {
        if (areaId == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("City", "area_id = ?", new String[]{areaId});
            ContentValues values = new ContentValues();
            values.put("area_name", areaName);
            values.put("area_id", areaId);
            values.put("area_name_s", areaNameS);
            values.put("area_id_s", areaIdS);
            db.insert("City", null, values);
            trim(db, "City", MAX_CITIES);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized List<CityListModel> getHistorySearchListForCity() {
        List<CityListModel> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("City", new String[]{"area_name", "area_id", "area_name_s", "area_id_s"},
                null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                CityListModel model = new CityListModel();
                model.area_name = cursor.getString(0);
                model.area_id = cursor.getString(1);
                model.area_name_s = cursor.getString(2);
                model.area_id_s = cursor.getString(3);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // ---- shop search words

    public void insertHistorySearchForKD(String name) {
        insertWord("HistorySearchKD", name);
    }

    public List<String> getHistorySearchListForKD() {
        return words("HistorySearchKD");
    }

    public void deleteHistorySearchKD() {
        clear("HistorySearchKD");
    }

    // ---- order search words

    public void insertHistorySearchOrder(String name) {
        insertWord("OrderSearchHistory", name);
    }

    public List<String> getHistorySearchOrder() {
        return words("OrderSearchHistory");
    }

    public void deleteHistorySearchOrders() {
        clear("OrderSearchHistory");
    }

    // ---- shared

    private synchronized void insertWord(String table, String name) {
        if (name == null || name.trim().length() == 0) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(table, "name = ?", new String[]{name});
            ContentValues values = new ContentValues();
            values.put("name", name);
            db.insert(table, null, values);
            trim(db, table, MAX_WORDS);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private synchronized List<String> words(String table) {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(table, new String[]{"name"}, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private synchronized void clear(String table) {
        helper.getWritableDatabase().delete(table, null, null);
    }

    /** Keeps the newest max rows of a table. */
    private static void trim(SQLiteDatabase db, String table, int max) {
        Cursor cursor = db.query(table, new String[]{"_id"}, null, null, null, null, "_id DESC");
        try {
            if (cursor.moveToPosition(max - 1)) {
                String oldestKept = cursor.getString(0);
                db.delete(table, "_id < ?", new String[]{oldestKept});
            }
        } finally {
            cursor.close();
        }
    }
}
