package com.tortevia.pingtai.zb.IM;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.store.AppStore;
import com.tortevia.pingtai.zb.listener.ForceOffLineEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry to the Tencent IM SDK for the live rooms: init, login and the event listeners. New
 * messages and a forced logout are passed to every registered IMEventListener; a forced logout is
 * also posted as a ForceOffLineEvent.
 */
public class TUIKit {

    private static final String MODULE = "TUIKit";
    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();

    private static final TIMMessageListener sMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (IMEventListener listener : new ArrayList<>(sIMEventListeners)) {
                listener.onNewMessages(msgs);
            }
            return false;
        }
    };

    /**
     * Initialises the IM SDK with the application id and installs the status and message
     * listeners. Does nothing once the SDK is initialised; installs nothing when the SDK cannot
     * start (its native library missing), so a login after it fails through its callback.
     */
    public static void init(Context context, int sdkAppID) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.isInited()) {
            return;
        }
        if (!manager.init(context.getApplicationContext(), new TIMSdkConfig(sdkAppID))) {
            return;
        }
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                for (IMEventListener listener : new ArrayList<>(sIMEventListeners)) {
                    listener.onForceOffline();
                }
                EventBus.getDefault().post(new ForceOffLineEvent());
            }

            @Override
            public void onUserSigExpired() {
            }
        });
        manager.setUserConfig(userConfig);
        manager.addMessageListener(sMessageListener);
    }

    /**
     * Logs userid in with its user signature. If the SDK is not initialised yet, it is initialised
     * first with the application id the server config stored ("tencent_sdkAppID").
     */
    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        if (!TIMManager.getInstance().isInited()) {
            String appId = new AppStore(SHTApp.getInstance()).getString("tencent_sdkAppID", "");
            if (TextUtils.isEmpty(appId) || !TextUtils.isDigitsOnly(appId)) {
                if (callback != null) {
                    callback.onError(MODULE, -1, "IM sdkAppID is not set");
                }
                return;
            }
            init(SHTApp.getInstance(), Integer.parseInt(appId));
        }
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(MODULE, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sIMEventListeners.remove(listener);
    }
}
