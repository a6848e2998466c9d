package com.tortevia.pingtai.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.tortevia.pingtai.model.SmsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the text messages at a content uri (the inbox), newest first.
 */
public class SmsContent {
    private final Activity activity;
    private final Uri uri;

    public SmsContent(Activity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public List<SmsInfo> getSmsInfo() {
        List<SmsInfo> infos = new ArrayList<>();
        String[] projection = new String[]{"_id", "address", "body", "date"};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, projection, null, null, "date desc");
            if (cursor == null) {
                return infos;
            }
            int phoneColumn = cursor.getColumnIndex("address");
            int bodyColumn = cursor.getColumnIndex("body");
            int dateColumn = cursor.getColumnIndex("date");
            while (cursor.moveToNext()) {
                SmsInfo info = new SmsInfo();
                info.setPhoneNumber(cursor.getString(phoneColumn));
                info.setSmsbody(cursor.getString(bodyColumn));
                info.setDate(cursor.getString(dateColumn));
                infos.add(info);
            }
        } catch (SecurityException e) {
            // reading messages needs READ_SMS; without it there is nothing to read
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }
}
