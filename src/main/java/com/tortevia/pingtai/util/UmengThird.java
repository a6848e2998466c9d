package com.tortevia.pingtai.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BindPhoneActivity;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.UserModel;
import com.tortevia.pingtai.store.UserStore;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Runs UMeng OAuth for one platform and passes the returned profile to the server's third-party
 * login. Depending on the reply, it opens phone binding, stores the user, or shows the error.
 */
public class UmengThird {
    private static final String TAG = "UmengThird";
    private ActionUtil actionUtil;
    private Activity activity;
    private UserStore store;
    private String phone;
    private String psd;
    private Handler mHandler;

    public UmengThird(Activity activity, Handler handler) {
        actionUtil = ActionUtil.getInstance();
        this.activity = activity;
        this.store = new UserStore(activity);
        this.mHandler = handler;
    }

    /**
     * @param platform 第三方登录平台
     * @descrption 第三方登录
     */
    public void thiredLogin(final SHARE_MEDIA platform) {
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            /**
             * @descrption 授权完成的回调
             * SHARE_MEDIA: 平台名称
             * action： 行为序号，开发者用不上
             * Map: 用户资料返回
             */
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (mHandler != null) {
                    // Handler codes: 0 means authorization finished and the server call is
                    // starting. 2 means the flow ended through error, cancel, a server reply or a
                    // failed request.
                    mHandler.sendEmptyMessage(0);
                }
                phone = store.getString("phone", "");
                psd = store.getString("psd", "");

                // Platforms other than these three make no server call, so the handler only ever
                // receives 0.
                switch (platform) {
                    case WEIXIN:
                        getWXdata(data);
                        break;
                    case SINA:
                        getSINAdata(data);
                        break;
                    case FACEBOOK:
                        getFaceBookdata(data);
                        break;
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (mHandler != null) mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (mHandler != null) mHandler.sendEmptyMessage(2);
            }
        };
        // 第三方登录的调转方法
        UMShareAPI.get(activity).doOauthVerify(activity, platform, umAuthListener);
    }

    //获取微信登录获得的信息
    private void getWXdata(Map<String, String> data) {
        // WeChat sends openid and uid in their own slots and leaves token empty. Weibo and
        // Facebook put uid in the token slot instead.
        String wxopenid = data.get("openid");//微信openID
        String wxuid = data.get("uid");
        String unionid = data.get("unionid");
        // A missing name or avatar becomes "", so neither the request nor the intent extras carry
        // null.
        String name = data.get("name") == null ? "" : data.get("name");//微信名字
        String avatar = data.get("iconurl") == null ? "" : data.get("iconurl");//微信头像
        actionUtil.thirdLogin(SHTApp.platformWX, wxopenid, wxuid, "", name, avatar, "", "", "");
        // The result listener is registered after thirdLogin is called, so the reply must arrive
        // after this point to be handled.
        loginCallBack(SHTApp.platformWX, wxopenid, wxuid, "", name, avatar);
    }

    //获取新浪微博登录获得的信息
    private void getSINAdata(Map<String, String> data) {
        String token = data.get("uid");
        String name = data.get("name") == null ? "" : data.get("name");//微博名字
        String avatar = data.get("iconurl") == null ? "" : data.get("iconurl");//微博头像
        actionUtil.thirdLogin(SHTApp.platformWB, "", "", token, name, avatar, "", "", "");
        loginCallBack(SHTApp.platformWB, "", "", token, name, avatar);
    }

    //获取Facebook登录获得的信息
    private void getFaceBookdata(Map<String, String> data) {
        String token = data.get("uid");
        String name = data.get("name") == null ? "" : data.get("name");//Facebook名字
        String avatar = data.get("iconurl") == null ? "" : data.get("iconurl");//Facebook头像
        actionUtil.thirdLogin(SHTApp.platformFB, "", "", token, name, avatar, "", "", "");
        loginCallBack(SHTApp.platformFB, "", "", token, name, avatar);
    }

    /**
     * The extra key is spelled "paltform", and BindPhoneActivity must read it under that exact
     * name.
     */
    public void loginCallBack(final String paltform, final String wxopenid, final String wxuid,
                              final String token, final String name, final String avatar) {
        //指向登录后的回调处理
        actionUtil.setThirdLogin(new InterFaces.IThirdLogin() {

            @Override
            public void success(UserModel data) {
                if (mHandler != null) mHandler.sendEmptyMessage(2);
                // errorCode must be non-null. 1001 opens BindPhoneActivity with the third-party
                // identity so the login can finish there.
                if (data.errorCode.equals("1001")) {
                    //跳转到填写手机号
                    if (data.errorMsg != null)
                        ToastUtils.showToast(activity, data.errorMsg);
                    Intent intent = new Intent(activity, BindPhoneActivity.class);
                    intent.putExtra("paltform", paltform);
                    intent.putExtra("wxopenid", wxopenid);
                    intent.putExtra("wxuid", wxuid);
                    intent.putExtra("token", token);
                    intent.putExtra("name", name);
                    intent.putExtra("avatar", avatar);
                    activity.startActivity(intent);
                } else if (data.errorCode.equals("0")) {
                    //登录成功调转
                    SHTApp.ticket = data.ticket;
                    SHTApp.ticketNew = data.ticket;
                    SHTApp.storeUser(data);
                    SHTApp.sendLandBroadcast(true);
                } else {
                    if (data.errorMsg != null)
                        ToastUtils.showToast(activity, data.errorMsg);
                }
            }

            @Override
            public void faild() {
                if (mHandler != null) mHandler.sendEmptyMessage(2);
            }
        });
    }
}
