package com.tortevia.pingtai.shell;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.activity.ForgetPasswordActivity;
import com.tortevia.pingtai.util.SmsReceiverCS;
import com.tortevia.pingtai.util.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading the SMS code. The SMS screens (ForgetPasswordActivity, ModifyPhoneActivity) build the observer in
 * an initReceiver that nothing calls; the test builds it as initReceiver does.
 */
public class SmsCodeTest extends AppTest {

    /** The phone's message store (content://sms): the inbox, newest first. */
    public static class Inbox extends ContentProvider {
        private final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "address", "body", "date"});
            for (int i = rows.size() - 1; i >= 0; i--) {
                cursor.addRow(rows.get(i));
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new Object[]{rows.size() + 1, values.getAsString("address"), values.getAsString("body"), values.getAsString("date")});
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void incomingCodeSmsFillsTheFirstFourDigits() {
        Robolectric.buildContentProvider(Inbox.class).create("sms");
        ForgetPasswordActivity screen = launch(ForgetPasswordActivity.class, new android.content.Intent());
        String[] filled = new String[1];
        SmsReceiverCS observer = new SmsReceiverCS(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                filled[0] = StringUtil.getVF(msg.obj.toString());
            }
        }, screen);
        screen.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);

        ContentValues sms = new ContentValues();
        sms.put("address", "106900001234");
        sms.put("body", "【示例平台】您的验证码为2468，5分钟内有效。");
        sms.put("date", "1718000000000");
        screen.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        settle(2000);
        assertEquals("2468", filled[0]);
    }
}
