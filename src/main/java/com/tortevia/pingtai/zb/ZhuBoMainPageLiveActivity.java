/*
 * Streamer home page: each time the screen resumes it posts one request for the user's own data,
 * then fills in avatar, nickname, like and follow counts, the real-name verification banner and
 * the live/video permission icons. The parsed values authen, live_show and live_video are kept in
 * fields that onClick reads later to gate going live and recording. A gated action checks its
 * permission first and verification second; when verification is not passed, goCertification
 * chooses between a dialog that leads to the verification page and one that only says the review
 * is pending. The progress dialog is shown when the request starts and hidden on success, server
 * error or network error.
 */
package com.tortevia.pingtai.zb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.MyWalletActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuBoMainPageLiveActivity extends BaseActivityForSwipeBackZB implements View.OnClickListener {
    /**
     * Volley tag for the profile request, used to cancel an earlier request before a new one is
     * queued.
     */
    private static final String athourTag = "athourTag";
    protected CustomProgress dialog;
    private RoundImageView new_img_top;
    private TextView tv_certificate;
    private InteractiveDialog interactiveDialog;

    /**
     * Verification status from the server: 1 means verified, 3 or 4 route to the verification
     * prompt, and any other value shows the pending-review dialog. It stays 0 until the first
     * successful response.
     */
    int authen;
    private InteractiveSingleBtnDialog interactiveSingleBtnDialog;
    /**
     * live_show and live_video are 1 when the user may go live or record; both stay 0 until
     * loaded, so gated taps made before the first response only show the no-permission toast.
     */
    int live_show;
    int live_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppManager here and passed back to it by class in onDestroy.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.zb_activity_zhubomainpage);
        // Created before onResume, so the first doAction always has a dialog to show.
        dialog = new CustomProgress(this);

        findViewById(R.id.finish).setOnClickListener(this);
        new_img_top = findViewById(R.id.new_img_top);
        findViewById(R.id.re_live_room).setOnClickListener(this);

        tv_certificate = findViewById(R.id.tv_certificate);
        tv_certificate.setText(SHTApp.getForeign("实名认证后才可发布直播与视频哦！去实名认证"));
        tv_certificate.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_myLive_desc)).setText(SHTApp.getForeign("我的直播间"));
        ((TextView) findViewById(R.id.tv_yj_desc)).setText(SHTApp.getForeign("我的佣金"));
        ((TextView) findViewById(R.id.tv_order_desc)).setText(SHTApp.getForeign("我的订单"));
        ((TextView) findViewById(R.id.tv_short_live_desc)).setText(SHTApp.getForeign("我的短视频"));
        ((TextView) findViewById(R.id.tv_phone_live_desc)).setText(SHTApp.getForeign("手机直播"));
        ((TextView) findViewById(R.id.tv_pssp_desc)).setText(SHTApp.getForeign("拍摄视频"));
        ((TextView) findViewById(R.id.tv_zan_desc)).setText(SHTApp.getForeign("赞"));
        ((TextView) findViewById(R.id.tv_foucs_desc)).setText(SHTApp.getForeign("关注"));


        findViewById(R.id.re_phone_live).setOnClickListener(this);
        findViewById(R.id.li_short_video).setOnClickListener(this);
        findViewById(R.id.re_yj).setOnClickListener(this);
        findViewById(R.id.re_sv).setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the verification page or another screen
        // refreshes the status and permissions.
        doAction();
    }

    private void doAction() {
        showProgressDialog(SHTApp.getForeign("加载中..."), true);

        // Cancels any still-pending request with the same tag, so quick pause/resume cycles do not
        // let an older response overwrite a newer one.
        SHTApp.getHttpQueue().cancelAll(athourTag);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                UrlUtil.zbGetAuthourDatas(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // Dismissed before parsing so the progress dialog closes even when the
                            // body is not valid JSON.
                            hideProgressDialog();
                            JSONObject jsonObject = new JSONObject(s);
                            int errorCode = jsonObject.optInt("errorCode");
                            String errorMsg = jsonObject.optString("errorMsg");
                            // Both checks must pass: optInt gives 0 when errorCode is missing, so
                            // the errorMsg "success" is what actually confirms a good response;
                            // any other case shows errorMsg in a toast.
                            if (errorCode == 0 && errorMsg.equals("success")) {
                                JSONObject result = jsonObject.optJSONObject("result");

                                if (result != null) {
                                    JSONObject myInfo = result.optJSONObject("my_info");

                                    ImageLoader.getInstance().displayImage(myInfo.optString("avatar")
                                            , new_img_top,
                                            SHTApp.options_cacheOnDisc_HeadImg);
                                    ((TextView) findViewById(R.id.name)).setText(myInfo.optString("nickname"));
                                    ((TextView) findViewById(R.id.tv_zan)).setText(myInfo.optString("zan"));
                                    ((TextView) findViewById(R.id.tv_foucs)).setText(myInfo.optString("follow"));
                                    //实名认证字段： 1.通过

                                    authen = myInfo.optInt("authen");
                                    // A missing authen field reads as 0, so the verification
                                    // banner stays visible.
                                    if (authen == 1) {//不显示认证
                                        tv_certificate.setVisibility(View.GONE);
                                    } else {
                                        tv_certificate.setVisibility(View.VISIBLE);
                                    }

                                    // When auth is absent, live_show and live_video keep their
                                    // previous values and the icons are left as they were.
                                    JSONObject auth = myInfo.optJSONObject("auth");

                                    if (auth != null) {
                                        live_show = auth.optInt("live_show");//直播权限 1=有
                                        live_video = auth.optInt("live_video");//视频权限 1=有

                                        // Icons follow the current permissions on every refresh,
                                        // so a permission granted later shows its icon on resume.
                                        if (live_show != 1) {
                                            findViewById(R.id.img).setVisibility(View.GONE);
                                        } else {
                                            findViewById(R.id.img).setVisibility(View.VISIBLE);
                                        }
                                        if (live_video != 1) {
                                            findViewById(R.id.img2).setVisibility(View.GONE);
                                        } else {
                                            findViewById(R.id.img2).setVisibility(View.VISIBLE);
                                        }
                                    }


                                }

                            } else {
                                Toast.makeText(ZhuBoMainPageLiveActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // On a network error only the dialog is closed; the fields and views keep whatever
                // the last successful load set.
                hideProgressDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Form fields sent with the POST: ticket is added only when non-empty, app_type is
                // always "2", and versionCode is sent as a string.
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("app_version", SHTApp.versionCode + "");
                return map;
            }
        };
        // The tag must be set before the request is queued so the cancelAll at the start of the
        // next doAction can find it.
        stringRequest.setTag(athourTag);
        SHTApp.getHttpQueue().add(stringRequest);

    }

    //审核中只显示
    private void showShenHeDialog() {
        // Built once and reused; the isShowing check stops repeated taps from stacking the same
        // dialog.
        if (interactiveSingleBtnDialog == null) {
            interactiveSingleBtnDialog = new InteractiveSingleBtnDialog(this);
            interactiveSingleBtnDialog.setSummary(SHTApp.getForeign("您的实名认证平台还在审核中，请耐心等待哦！"));
            interactiveSingleBtnDialog.setGravity();
            interactiveSingleBtnDialog.setTitle(SHTApp.getForeign("实名认证"));
            interactiveSingleBtnDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {

                }

                @Override
                public void onCancel() {
                }
            });
        }
        if (!interactiveSingleBtnDialog.isShowing()) {
            interactiveSingleBtnDialog.show();
        }
    }

    //显示去认证弹窗
    private void showNoRenZhenDialog() {
        if (interactiveDialog == null) {
            interactiveDialog = new InteractiveDialog(this);
            interactiveDialog.setSummary(SHTApp.getForeign("首次使用直播需要您的实名认证哦！"));
            interactiveDialog.setTitle(SHTApp.getForeign("实名认证"));
            interactiveDialog.setGravity();
            interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    Intent i = new Intent(ZhuBoMainPageLiveActivity.this, WebViewActivity.class);
                    i.putExtra("url", UrlUtil.ROOT_URL + "/wap.php?g=Wap&c=My&a=authentication");
                    startActivity(i);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        if (!interactiveDialog.isShowing()) {
            interactiveDialog.show();
        }
    }

    /**
     * Example: authen 3 or 4 opens the prompt that leads to verification; authen 2, or 0 before
     * loading, shows the pending-review dialog instead.
     */
    private void goCertification() {
        if (authen == 3 || authen == 4) {//未通过,去认证
            showNoRenZhenDialog();
        } else {
            showShenHeDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                ZhuBoMainPageLiveActivity.this.finish();
                break;
            case R.id.li_short_video: {
                // Permission is checked before verification, so with live_video 1 and authen 3 the
                // user gets the verification prompt, while live_video 0 always gets the toast
                // whatever authen is.
                if (live_video != 1) {
                    Toast.makeText(this, SHTApp.getForeign("您还没有拍摄视频权限，请联系管理员！"), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (authen == 1) {
                    //通过认证才能拍摄
                    startActivity(new Intent(this, TCVideoRecordNewActivity.class));
                } else {
                    goCertification();
                }
            }
            break;
            case R.id.re_live_room: {
                startActivity(new Intent(this, MyLiveRoomActivity.class));//我的直播间
            }
            break;
            case R.id.re_phone_live: {
                // Same two-step gate as recording: live_show must be 1, and then authen must be 1
                // before CreateLiveActivity opens.
                if (live_show != 1) {
                    Toast.makeText(this, SHTApp.getForeign("您还没有直播权限，请联系管理员！"), Toast.LENGTH_SHORT).show();
                    return;
                }
                //手机直播
                if (authen == 1) {
                    //通过认证才能直播
                    startActivity(new Intent(this, CreateLiveActivity.class));
                } else {
                    goCertification();
                }
            }
            break;
            case R.id.re_yj: {
                startActivity(new Intent(this, MyWalletActivity.class));
            }
            break;
            case R.id.re_sv:
                startActivity(new Intent(this, MyVedioRoomActivity.class));
                break;

            case R.id.tv_add_bb:
                startActivity(new Intent(this, AddPreciousActivity.class));
                break;

            case R.id.tv_certificate:
                // The banner is hidden when authen is 1, so this tap only happens for users who
                // are not yet verified.
                goCertification();
                break;
        }

    }

    /**
     * Does nothing when dialog is null; otherwise updates the message and cancelable flag before
     * showing.
     */
    public void showProgressDialog(String message, boolean cancelable) {
        if (dialog == null) {
            return;
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void updateProgressContent(String s) {
        if (dialog != null) {
            dialog.setMessage(s);
        }
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this class back to AppManager by class, matching the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(ZhuBoMainPageLiveActivity.class);
    }
}
