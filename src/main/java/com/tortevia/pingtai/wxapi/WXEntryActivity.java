/*
 * Receives the results WeChat sends back after a share, a mini-program payment or a login
 * authorization, and turns most of them into a toast, a dialog, a broadcast or a follow-up server
 * login. onCreate builds the WeChat API handle and hands the launching intent to it, which calls
 * back onResp. onResp branches first on the error code and then on the response type. Login
 * outcomes go out as broadcasts with the action "com.weixin.huidiao", payment confirmation as
 * "com.weixin.pay", and a successful share as a ShareEvent on the default EventBus. A successful
 * server login writes the user's ticket and model into SHTApp's static state.
 */
package com.tortevia.pingtai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BindPhoneActivity;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.events.ShareEvent;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.UserModel;
import com.tortevia.pingtai.model.WeiXinUserInfoModel;
import com.tortevia.pingtai.util.ActionUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    // weixin
    private IWXAPI api;

    /**
     * Assigned only in the login branch of onResp, and used by the callbacks registered there.
     */
    private ActionUtil actionUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each creation builds its own handle with the app id held in SHTApp. handleIntent parses
        // the intent that launched this activity and calls onReq or onResp on this object.
        api = WXAPIFactory.createWXAPI(this, SHTApp.WEIXINAPPID, false);

        api.handleIntent(getIntent(), this);

        super.onCreate(savedInstanceState);
    }

    /**
     * Requests started from WeChat are ignored; this activity acts only on responses.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }


    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("WXEntryActivity", "onResp: "+baseResp.errCode );
        // The error code is checked first. Within each code, getType() picks the type 2 path that
        // shows the share toasts, the type 19 mini-program path, or the login path.
        switch (baseResp.errCode) {
            // A denied authorization closes the screen without any broadcast, unlike the cancel
            // and default cases below.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 用户拒绝授权
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // 用户同意
                if (2 == baseResp.getType()) {
                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                    finish();
                    EventBus.getDefault().post(new ShareEvent());
                } else  if (baseResp.getType() == 19) {
                    // 小程序支付结果回调

                    WXLaunchMiniProgram.Resp response = (WXLaunchMiniProgram.Resp) baseResp;
                    // extMsg is parsed as JSON after trimming. If it is null or not valid JSON,
                    // the exception is caught below and the activity just finishes.
                    String extraData = response.extMsg;
                    try{
                        JSONObject jsonObject = new JSONObject(extraData.trim());
                        // 当前支付结果
                        String  errStr   = jsonObject.optString("errStr");
                        Log.e("xcyPay","当前extraData："+extraData+ "当前errStr:"+errStr);

                        // The raw response goes to the UnifyPay plugin's WeChat listener before
                        // any UI is shown, on both the cancel path and the result path.
                        UnifyPayPlugin.getInstance(this).getWXListener().onResponse(this, baseResp);
                        // Only an exact match with this cancel text takes the short toast path.
                        // Any other message, including an empty one, opens the result dialog.
                        if (errStr.equals("用户取消支付")){
                            ToastUtils.showShort("用户取消支付");
                            finish();
                        }else{
                            InteractiveDialog interactiveDialog = new InteractiveDialog(this);
                            interactiveDialog.setTitle("支付结果");
                            interactiveDialog.setSummary(errStr);
                            // Back and outside touches can't dismiss the dialog and it has no
                            // cancel button, so OK is the only way out; the activity stays open
                            // until OK is pressed.
                            interactiveDialog.setCancelable(false);
                            interactiveDialog.setCancelGone();
                            interactiveDialog.show();
                            interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
                                @Override
                                public void onOk() {
                                    // Confirming broadcasts "com.weixin.pay" with weixinpaycode 0
                                    // whatever errStr said, then closes the activity.
                                    Intent intent  = new Intent("com.weixin.pay");
                                    intent.putExtra("weixinpaycode",0);
                                    sendBroadcast(intent);

                                    finish();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }


                    }catch (Exception e){
                        e.printStackTrace();
                        finish();
                    }
                } else {
                    // 用户同意
                    String code = "";
                    // Every ERR_OK response whose type is neither 2 nor 19 is cast to
                    // SendAuth.Resp here, so only auth responses may reach this branch. Its code
                    // is what getAccess_token receives.
                    code = ((SendAuth.Resp) baseResp).code;

                    // 获取微信信息，同意以后 执行回调
                    actionUtil = ActionUtil.getInstance();
                    // getAccess_token is called before setWeiXinLogin registers the callback
                    // below, and both calls use the same shared instance.
                    actionUtil.getAccess_token(code);
                    actionUtil.setWeiXinLogin(new InterFaces.interWeiXinLogin() {
                        @Override
                        public void success(WeiXinUserInfoModel wxuserinfo) {
                            //顺利拿到微信信息
                            // 发送广播
                            Intent intent = new Intent("com.weixin.huidiao");
                            // This first broadcast after the user info arrives carries login
                            // status true with isShowPro 1. A second broadcast with isShowPro 2
                            // follows only for the unbound case.
                            intent.putExtra("isLoginStatus", true);
                            intent.putExtra("isShowPro", 1);
                            sendBroadcast(intent);

                            //	纯微信登录
                            actionUtil.thirdLogin(SHTApp.platformWX, wxuserinfo.openid, wxuserinfo.unionid, "", wxuserinfo.nickname, wxuserinfo.headimgurl, "", "", "");
                            // The third-party login just sent carries the openid, unionid,
                            // nickname and avatar, with empty strings for the other fields. Its
                            // outcomes are handled by errorCode below.
                            actionUtil.setThirdLogin(new InterFaces.IThirdLogin() {


                                @Override
                                public void success(UserModel userMoel) {


                                    // errorCode is compared as a string. "1001" sends the user to
                                    // phone binding, "0" completes the login, and anything else
                                    // only toasts errorMsg when one is present.
                                    if (userMoel.errorCode.equals("1001")){
                                        // 未绑定
                                        //发送广播
                                        Intent intent = new Intent("com.weixin.huidiao");
                                        intent.putExtra("isLoginStatus", true);
                                        intent.putExtra("isShowPro", 2);
                                        sendBroadcast(intent);

                                        if (userMoel.errorMsg != null)
                                            com.tortevia.pingtai.util.ToastUtils.showToast(WXEntryActivity.this, userMoel.errorMsg);
                                        // BindPhoneActivity receives the WeChat identity and
                                        // profile under these extra keys, with the platform from
                                        // SHTApp.platformWX and an empty token.
                                        Intent registintent = new Intent(WXEntryActivity.this, BindPhoneActivity.class);
                                        registintent.putExtra("paltform", SHTApp.platformWX);
                                        registintent.putExtra("wxopenid", wxuserinfo.openid);
                                        registintent.putExtra("wxuid", wxuserinfo.unionid);
                                        registintent.putExtra("token", "");
                                        registintent.putExtra("name", wxuserinfo.nickname);
                                        registintent.putExtra("avatar", wxuserinfo.headimgurl);
                                        startActivity(registintent);
                                    }else if (userMoel.errorCode.equals("0")){
                                        // The same ticket goes into both ticket and ticketNew
                                        // before the user is stored and the logged-in broadcast is
                                        // sent. Requests that read SHTApp.ticket, such as those in
                                        // AddPreciousActivity, then carry it.
                                        SHTApp.ticket = userMoel.ticket;
                                        SHTApp.ticketNew = userMoel.ticket;
                                        SHTApp.storeUser(userMoel);
                                        SHTApp.sendLandBroadcast(true);


                                    }else  {
                                        if (userMoel.errorMsg != null)
                                            com.tortevia.pingtai.util.ToastUtils.showToast(WXEntryActivity.this, userMoel.errorMsg);

                                    }

                                }

                                @Override
                                public void faild() {
                                    // A failed server login reports through SHTApp's broadcast
                                    // helper rather than the local sendLandBroadcast.
                                    SHTApp.sendLandBroadcast(false);
                                }


                            });
                        }

                        // If fetching the WeChat user info fails, the local logged-out broadcast
                        // is sent and no server login is tried.
                        @Override
                        public void faild() {
                            //拿到微信信息失败
                            sendLandBroadcast();

                        }


                    });
                    // The activity finishes right after the callbacks are registered, without
                    // waiting for them. The callbacks still use this activity as the context for
                    // broadcasts, toasts and startActivity whenever they run.
                    finish();
                }
                break;
            // A user cancel shows the share-failed toast for type 2 and sends a logged-out
            // broadcast for every other type. Both paths close the screen.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (2 == baseResp.getType()) {
                    Toast.makeText(this, "分享失败!", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    sendLandBroadcast();
                    finish();
                }
                break;
            default:
                // Any other error code also sends the logged-out broadcast unless the type is 2,
                // and always finishes.
                if (2 != baseResp.getType()) {
                    sendLandBroadcast();
                }
                finish();
                break;
        }

    }

    /**
     * Sends the local logged-out broadcast on "com.weixin.huidiao". It sets isLoginStatus false
     * and carries no isShowPro extra, unlike the success broadcasts.
     */
    private void sendLandBroadcast() {
        Intent intent = new Intent("com.weixin.huidiao");
        intent.putExtra("isLoginStatus", false);
        sendBroadcast(intent);
    }

}
