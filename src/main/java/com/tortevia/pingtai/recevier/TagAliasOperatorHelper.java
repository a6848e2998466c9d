package com.tortevia.pingtai.recevier;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * Sets the push alias and tags of this device and follows up the SDK's answers to those requests
 * (PushMessageReceiver hands them over). A request that fails because the SDK was busy or timed
 * out is sent again a minute later.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    /** JPush: operation timed out / too frequent / previous operation still running. */
    private static final int ERROR_TIMEOUT = 6002;
    private static final int ERROR_BUSY = 6014;
    private static final int ERROR_FREQUENT = 6022;
    private static final long RETRY_DELAY = 60 * 1000;

    private static final int SEQUENCE_ALIAS = 1;
    private static final int SEQUENCE_TAGS = 2;

    private static TagAliasOperatorHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String alias;
    private Set<String> tags;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void setAliasAndTags(Context context, String alias, String tag) {
        this.context = context.getApplicationContext();
        this.alias = alias;
        this.tags = new HashSet<>();
        if (!TextUtils.isEmpty(tag)) {
            tags.add(tag);
        }
        JPushInterface.setAlias(this.context, SEQUENCE_ALIAS, alias);
        JPushInterface.setTags(this.context, SEQUENCE_TAGS, tags);
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "tags result: " + jPushMessage);
        if (isRetryable(jPushMessage.getErrorCode()) && tags != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JPushInterface.setTags(TagAliasOperatorHelper.this.context, SEQUENCE_TAGS, tags);
                }
            }, RETRY_DELAY);
        }
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "check tag result: " + jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "alias result: " + jPushMessage);
        if (isRetryable(jPushMessage.getErrorCode()) && alias != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JPushInterface.setAlias(TagAliasOperatorHelper.this.context, SEQUENCE_ALIAS, alias);
                }
            }, RETRY_DELAY);
        }
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "mobile number result: " + jPushMessage);
    }

    private boolean isRetryable(int errorCode) {
        return context != null
                && (errorCode == ERROR_TIMEOUT || errorCode == ERROR_BUSY || errorCode == ERROR_FREQUENT);
    }
}
