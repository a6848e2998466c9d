/*
 * Shows the member-center screen: a login form with password or SMS-code modes, or, once a ticket
 * exists, a profile page with orders, favourites, discounts, menu rows, commission figures, a
 * daily sign-in button and user links. Login and data requests run through Volley and ActionUtil
 * callbacks. Those callbacks, the sign-in countdown timer and outside senders (MainActivity and
 * UmengThird both receive mHandler) report back by posting numbered messages to mHandler, which
 * does all view updates on its looper. onResume drives the cycle: a stored ticket triggers
 * doLogin, a success posts message 1, initMainPage fetches the page list, and message 3 renders
 * it.
 */
package com.tortevia.pingtai.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.alleFen.mvp.activity.MemberCardActivity;
import com.alleFen.mvp.activity.MemberOrderActivity;
import com.alleFen.utils.ListUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.star.baselibrary.util.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.AccountManagerActivity;
import com.tortevia.pingtai.activity.BindPhoneActivity;
import com.tortevia.pingtai.activity.ChooseAreaActivity;
import com.tortevia.pingtai.activity.ForgetPasswordActivity;
import com.tortevia.pingtai.activity.KKDDActivity_NewVersion;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.MyWalletActivity;
import com.tortevia.pingtai.activity.SetUpActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.adapter.DoCallAdapter;
import com.tortevia.pingtai.adapter.NewMineCollectionAdapter;
import com.tortevia.pingtai.adapter.NewMineDiscount2Adapter;
import com.tortevia.pingtai.adapter.NewMineOrderAdapter;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.events.RefreshOpenDoorImg;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.AreaCodeModel;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.model.FenRunModel;
import com.tortevia.pingtai.model.MineNewModel;
import com.tortevia.pingtai.model.NewUserModel;
import com.tortevia.pingtai.model.OrderNewModel;
import com.tortevia.pingtai.model.UserLinkModel;
import com.tortevia.pingtai.model.UserModel;
import com.tortevia.pingtai.popupwindow.ShowKefuPopupWindow;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.MarqueeTextView;
import com.tortevia.pingtai.userdefineview.MyScrollView;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.IntentByUrlUtils;
import com.tortevia.pingtai.util.ParserUtil;
import com.tortevia.pingtai.util.StringUtil;
import com.tortevia.pingtai.util.UmengThird;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment-side screen that implements OnClickListener itself, so one onClick switch handles most
 * taps. initlayout must run before onResume or any handler message, because every view field used
 * later is assigned there.
 */
public class MineFragment extends BaseFragmentActivity implements OnClickListener {
    /**
     * Volley tag for sign-in requests; qianDao cancels everything under this tag before queuing a
     * new one, so repeated taps leave at most one pending sign-in.
     */
    private static final String QIANDAOTAG = "qianDao";
    /**
     * sinmo and pwd hold the trimmed phone and password/code captured when the login button is
     * pressed, and doLogin reads them when building its parameters; kyyjUrl and djyjUrl are filled
     * from the commission list in message 3.
     */
    private String sinmo, pwd, score_url, level_url, fenrun_level_url, fenrun_score_url, fenrun_now_money_url,
            fenrun_url, sign_get_score, custom_sign_url, frozen_reason, frozen_time, kyyjUrl, djyjUrl;
    /**
     * Frozen amount plus its reason and time are copied from the user model in message 3 and
     * forwarded as extras when the wallet row opens; values of zero or below reset all three.
     */
    private double frozen_money;
    private EditText phone, password, et_yaoqin;
    private TextView title, new_name, tv_kyyj, tv_djyj, new_phone;
    private ImageView mine_set, img_laba;
    private RelativeLayout loginpage, mainpage;
    private CustomProgress dialog;
    private Animation animation_danru, animation_danchu;
    private Button btn_sure;
    private LinearLayout li_main, li_discount, ll_collect, login_wx, login_wb, login_fb;
    private LayoutInflater inflater;
    private RoundImageView new_img_top;
    private UserStore userStore;
    private UmengThird umengThird;
    private ImageLoader imageLoader;
    private View re_new_top, li_phone_f, li_pmd, ll_qiandao_jifen, li_jfsc, view_yaoqingcode;
    private MyScrollView mScrollview;
    private TextView bindphone, login_register, tv_my_card, tv_my_order, tv_jfsc, tv_setup, tv_text93, tv_third_login, tv_text_guojia, tv_text_wx, tv_text_wb, tv_choose_longin_type;
    /**
     * Bound by annotation rather than by findViewById in initlayout; initOrder and
     * setTextForAllTextViews use it directly.
     */
    @BindView(R.id.tv_order_more)
    TextView mOrderMore;
    private GridView new_ordergridnew, new_collectiongridnew, new_discountgrid;
    private NewMineOrderAdapter adapter;
    private NewMineCollectionAdapter mineCollectionAdapter;
    private NewMineDiscount2Adapter discountAdapter;
    private ActionUtil actionUtil;
    /**
     * True when login is driven by a stored ticket; message 3 then switches pages directly instead
     * of playing the fade-in animation on the main page.
     */
    private boolean isLoginByTicket = false;
    /**
     * Set during ticket auto-login from onResume; while true, doLogin's response handler shows no
     * failure toasts.
     */
    private boolean isAutoLogin = false;
    private MarqueeTextView tv_pmd;
    private TextView tv_getcode, tv_yuedu;
    /**
     * Login mode: true sends the password field as passwd, false sends it as code plus an optional
     * spread_code, and the field's hint, input type and icon follow this flag.
     */
    private boolean isDefultPswLogin = true;
    /**
     * Passed unchanged to ActionUtil.GetVaildCode as the code type for every SMS request from this
     * screen.
     */
    private String type = "0";
    /**
     * Set when a third-party login starts; while true, message 4 leaves the progress dialog on
     * screen, and messages 2 and 10 clear it.
     */
    private boolean isThirdLogin = false;
    private LinearLayout btn_choose_area, lilp;
    private TextView tv_area, tv_area_code;
    private AlertDialog callDialog;
    private LinearLayout mUserLink;

    private ImageView iv;
    private ImageView weixin_login;
    private RelativeLayout rl_thired_login;

    /**
     * 0 means not yet signed in today, 1 means signed; set from the server in message 3 and set to
     * 1 locally after a successful sign-in.
     */
    private int sign_today;
    private InteractiveSingleBtnDialog singedDialog;

    /**
     * Receives every numbered message that updates views; it is created in the constructor, before
     * any view exists.
     */
    private Handler mHandler;
    private ShowKefuPopupWindow kefuDialog;
    MainActivity mainActivity;

    /**
     * Used both as the log tag and as the Volley tag for login requests, so doLogin cancels any
     * earlier login still in flight.
     */
    private static final String TAG = "MINELOGIN";

    /**
     * Request code for the captcha web page; onActivityResult requests the SMS code when this code
     * returns.
     */
    private final int GET_CAPTCHA_TOKEN = 1000;

    /**
     * Set when a visitor (no ticket) sees the main page; after a later login, onResume scrolls the
     * page to the top once and clears it.
     */
    private boolean isChangeVisitorToClient = false;

    private TextView tv_qiandao;

    private LinearLayout li_qianbao;
    /**
     * Wall-clock time in milliseconds of the last ticket auto-login; starting at 0 makes the first
     * onResume always log in.
     */
    long times;

    public MineFragment() {
        // Handler() without a Looper argument binds to the looper of the thread that constructs
        // the fragment. Message codes: 0 shows progress, 1 loads the main page after login, 2 ends
        // a failed login, 3 renders page data, 4 logs out, 5 logs in from the form, 6 logs in with
        // a new ticket, 7 hides progress, 8 starts the code countdown, 9 is a countdown tick and
        // 10 clears the third-party flag.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        showProgressDialog("正在登录...", true);
                        break;
                    case 1:// 登录成功
                        hideProgressDialog();
                        initMainPage();
                        break;
                    case 2:// 登录失败
                        isThirdLogin = false;
                        hideProgressDialog();
                        break;
                    case 3:
                        // With a ticket, the points-mall entry is shown; a ticket login swaps
                        // pages directly, while other paths fade the main page in without hiding
                        // the login page here. A visitor with no ticket still gets the main page,
                        // with the login page hidden.
                        if (!TextUtils.isEmpty(SHTApp.ticket)) {
                            li_jfsc.setVisibility(View.VISIBLE);
                            if (isLoginByTicket) {
                                loginpage.setVisibility(View.GONE);
                                mainpage.setVisibility(View.VISIBLE);
                            } else {
                                mainpage.startAnimation(animation_danru);
                                mainpage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            loginpage.setVisibility(View.GONE);
                            mainpage.setVisibility(View.VISIBLE);
                        }

                        // Flag 0 shows the gift row (lilp) and hides the sign-in/points row; any
                        // other value does the reverse. The gift row is set again below from
                        // usercenter_gift_open.
                        if (SHTApp.is_open_concise_personal_center == 0) {
                            ll_qiandao_jifen.setVisibility(View.GONE);
                            lilp.setVisibility(View.VISIBLE);
                        } else {
                            ll_qiandao_jifen.setVisibility(View.VISIBLE);
                            lilp.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(SHTApp.ticket)) {
                            EventBus.getDefault().post(new RefreshOpenDoorImg());
                        }
                        // The list is positional: 0 user model, 1 orders, 2 favourites, 3
                        // discounts, 4 menu rows, 5 commission pair, 6 user links. Only emptiness
                        // is checked here, so every later index up to 6 must be present.
                        final List list = (List) msg.obj;
                        if (list == null || list.size() == 0)
                            return;

                        NewUserModel newUserModel = (NewUserModel) list.get(0);

                        if (newUserModel != null) {
                            score_url = newUserModel.score_url;
                            level_url = newUserModel.level_url;
                            if (SHTApp.is_open_concise_personal_center == 0) {
                                // The marquee text is set only while it is empty, so a refresh
                                // does not restart text that is already scrolling; message 4
                                // empties it on logout so the next login sets it again.
                                if (TextUtils.isEmpty(newUserModel.scrollString)) {
                                    li_pmd.setVisibility(View.GONE);
                                } else {
                                    li_pmd.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(newUserModel.scroll_image)) {
                                        imageLoader.displayImage(newUserModel.scroll_image, img_laba, SHTApp.options_cacheOnDisc);
                                    }
                                    if (TextUtils.isEmpty(tv_pmd.getText().toString().trim())) {
                                        tv_pmd.setText(newUserModel.scrollString);
                                    }
                                }
                            } else {
                                li_pmd.setVisibility(View.GONE);
                            }

                            if (newUserModel.usercenter_gift_open == 1) {
                                lilp.setVisibility(View.VISIBLE);
                            } else {
                                lilp.setVisibility(View.GONE);
                            }
                            //签到
                            sign_today = newUserModel.sign_today;
                            sign_get_score = newUserModel.sign_get_score;
                            custom_sign_url = newUserModel.custom_sign_url;

                            // The button hides when the reward is non-empty and at most zero, and
                            // shows only with a positive reward, a ticket and the concise flag at
                            // 0. For example, "5" with a ticket and flag 0 shows it; "0" or no
                            // ticket hides it.
                            if (!TextUtils.isEmpty(sign_get_score) && Utils.stringToDouble(sign_get_score) <= 0) {
                                tv_qiandao.setVisibility(View.GONE);
                            }
                            if (Utils.stringToDouble(sign_get_score) > 0 && !TextUtils.isEmpty(SHTApp.ticket)) {
                                if (SHTApp.is_open_concise_personal_center == 0) {
                                    tv_qiandao.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tv_qiandao.setVisibility(View.GONE);
                            }

                            //冻结金额
                            if (newUserModel.frozen_money > 0) {
                                frozen_money = newUserModel.frozen_money;
                                frozen_reason = newUserModel.frozen_reason;
                                frozen_time = newUserModel.frozen_time;

                            } else {
                                frozen_money = 0;
                                frozen_reason = null;
                                frozen_time = null;
                            }

                            if (sign_today == 0) {
                                tv_qiandao.setText(SHTApp.getForeign("签到"));
                            } else {
                                tv_qiandao.setText(SHTApp.getForeign("已签到"));
                            }

                            // A non-empty phone_s replaces the "unbound phone" prompt with the
                            // number; for visitors both are hidden below anyway.
                            if (newUserModel.phone_s != null && !newUserModel.phone_s.equals("")) {
                                new_phone.setVisibility(View.VISIBLE);
                                new_phone.setText(newUserModel.phone_s);
                                bindphone.setVisibility(View.GONE);
                            } else {
                                new_phone.setVisibility(View.GONE);
                                bindphone.setVisibility(View.VISIBLE);
                            }
                            // A logged-in user's name falls back to phone_s when nickname is
                            // empty; a visitor gets a login prompt instead and is flagged so
                            // onResume scrolls to the top after login.
                            if (!TextUtils.isEmpty(SHTApp.ticket)) {
                                li_phone_f.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(newUserModel.nickname)) {
                                    new_name.setText(newUserModel.nickname);
                                } else {
                                    new_name.setText(newUserModel.phone_s);
                                }
                            } else {
                                bindphone.setVisibility(View.GONE);
                                new_phone.setVisibility(View.GONE);
                                isChangeVisitorToClient = true;
                                new_name.setText(SHTApp.getForeign("立即登录"));
                                li_phone_f.setVisibility(View.GONE);
                            }

                            imageLoader.displayImage(newUserModel.avatar, new_img_top, SHTApp.options_cacheOnDisc_HeadImg);

                            fenrun_level_url = newUserModel.fenrun_level_url;
                            fenrun_score_url = newUserModel.fenrun_score_url;
                            fenrun_now_money_url = newUserModel.fenrun_now_money_url;
                            fenrun_url = newUserModel.fenrun_url;
                            if (newUserModel.level != null && !newUserModel.level.equals("VIP0")) {
                            }
                            boolean isEmpty = StringUtil.isEmpty(newUserModel.level);
                        }
                        // initOrder and the collection and discount helpers size their grids from
                        // the row counts of these lists.
                        initOrder((List) list.get(1));
                        List collections = (List) list.get(2);
                        if (ListUtil.notEmpty(collections)) {
                            ll_collect.setVisibility(View.VISIBLE);
                            initCollectionGridView(collections);
                        } else {
                            ll_collect.setVisibility(View.GONE);
                        }
                        initDiscount((List) list.get(3));

                        List mineFuncList = (List) list.get(4);
                        // Menu rows are cleared first, so the childCount check always passes and
                        // each refresh rebuilds the rows instead of appending duplicates.
                        li_main.removeAllViews();
                        if (li_main.getChildCount() == 0 && mineFuncList != null) {
                            for (MineNewModel pageModel : (List<MineNewModel>) mineFuncList) {
                                li_main.addView(getSonView(pageModel));
                            }
                        }

                        List fenrunList = (List) list.get(5);
                        // tv_kyyj and tv_djyj exist only when isBuildNew inflated the view stub in
                        // initlayout, so this flag guard keeps them non-null. Entry 0 feeds the
                        // available amount and its URL, entry 1 the frozen amount and its URL; any
                        // count other than two is ignored.
                        if (SHTApp.isBuildNew && fenrunList != null && fenrunList.size() == 2) {
                            FenRunModel fenRunMode = (FenRunModel) fenrunList.get(0);
                            tv_kyyj.setText(fenRunMode.money);
                            kyyjUrl = fenRunMode.url;
                            fenRunMode = (FenRunModel) fenrunList.get(1);
                            tv_djyj.setText(fenRunMode.money);
                            djyjUrl = fenRunMode.url;

                        }
                        //添加用户链接
                        List<UserLinkModel> userLinkModels = (List) list.get(6);
                        // Old link cells are removed before the empty check, so an empty list
                        // leaves the row blank rather than showing the previous links.
                        mUserLink.removeAllViews();
                        if (userLinkModels == null || userLinkModels.size() == 0) {
                            break;
                        }

                        // Each link becomes a weighted vertical cell whose large top text is
                        // getValue and small bottom text is getName. The top text is grey when it
                        // equals "VIP0" and accent-coloured otherwise.
                        for (int i = 0; i < userLinkModels.size(); i++) {
                            LinearLayout linearLayout = new LinearLayout(getContext());
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.weight = 1;
                            layoutParams.gravity = Gravity.CENTER;
                            TextView linkName = new TextView(getContext());
                            linkName.setText(userLinkModels.get(i).getValue());
                            linearLayout.addView(linkName);
                            TextView linkValue = new TextView(getContext());
                            linkValue.setText(userLinkModels.get(i).getName());
                            if ("VIP0".equals(linkName.getText())) {
                                linkName.setTextColor(Color.parseColor("#919191"));
                            } else {
                                linkName.setTextColor(Color.parseColor("#06c1ae"));
                            }
                            linkValue.setTextColor(Color.parseColor("#919191"));
                            linkValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            linkName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            linkName.setGravity(Gravity.CENTER);
                            linkValue.setGravity(Gravity.CENTER);
                            linkValue.setPadding(0, 10, 0, 0);
                            linearLayout.setLayoutParams(layoutParams);
                            linearLayout.addView(linkValue);
                            mUserLink.addView(linearLayout);
                            // A final copy of the index lets the click listener open the URL of
                            // the same link entry.
                            int finalI = i;
                            linearLayout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                                    intent.putExtra("url", userLinkModels.get(finalI).getUrl());
                                    startActivity(intent);
                                }
                            });

                        }


                        break;
                    case 4:// 注销到登录界面
                        // During a third-party login the progress dialog stays up, because this
                        // message can also be sent while that flow is still running.
                        if (!isThirdLogin) {
                            hideProgressDialog();
                        }
                        // The stored ticket and the in-memory ticket are both cleared, so
                        // onResume's auto-login finds nothing until the next login stores a ticket
                        // again.
                        userStore.putString("ticket", "");
                        SHTApp.ticket = null;
                        userStore.commit();
                        title.setText(SHTApp.getForeign("登录"));
                        if (tv_pmd != null)
                            tv_pmd.setText("");
                        password.setText("");
                        // The fade-out plays only if the main page is on screen, then visibility
                        // switches to the login page at once.
                        if (mainpage.getVisibility() != View.GONE) {
                            mainpage.startAnimation(animation_danchu);
                        }
                        li_jfsc.setVisibility(View.GONE);
                        loginpage.setVisibility(View.VISIBLE);
                        mainpage.setVisibility(View.GONE);
                        break;
                    case 5:
                        isAutoLogin = false;
                        // Logs in with the values already in sinmo and pwd; isAutoLogin is cleared
                        // first so failures toast.
                        doLogin(null);
                        break;
                    case 6:
                        Log.e(TAG, "handleMessage: 登录成功");
                        updateProgressContent(SHTApp.getForeign("登录成功，请稍后！"));
                        // A non-empty ticketNew becomes the active ticket and is used to log in at
                        // once, following the ticket-login path.
                        if (!TextUtils.isEmpty(SHTApp.ticketNew)) {
                            SHTApp.ticket = SHTApp.ticketNew;
                        }
                        if (!TextUtils.isEmpty(SHTApp.ticketNew)) {
                            isLoginByTicket = true;
                            doLogin(SHTApp.ticketNew);
                        }
                        break;
                    case 7:
                        hideProgressDialog();
                        break;
                    case 8://验证码获取成功
                        hideProgressDialog();
                        Toast.makeText(getActivity(), SHTApp.getForeign("获得验证码成功!"), Toast.LENGTH_SHORT).show();
                        // The button stays disabled until the countdown reaches zero in message 9.
                        tv_getcode.setEnabled(false);
                        setTimerTask();
                        break;
                    case 9:
                        // arg1 counts down from 60; at 0 or below the timer stops and the button
                        // is re-enabled, otherwise the remaining seconds are shown, e.g. arg1 = 42
                        // shows the sent label with "(42s)".
                        if (msg.arg1 <= 0) {
                            mTimer.cancel();
                            tv_getcode.setText(SHTApp.getForeign("获取验证码"));
                            tv_getcode.setEnabled(true);
                        } else {
                            tv_getcode.setText(SHTApp.getForeign("已发送") + "(" + msg.arg1 + "s)");
                        }
                        break;

                    case 10:
                        isThirdLogin = false;
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Posts the daily sign-in with the device id and, when present, the ticket. An HTML page in
     * the reply (containing both "DOCTYPE" and "PUBLIC") is ignored. Otherwise errorCode 0 with
     * errorMsg "success" counts as success and anything else as failure; network errors show
     * nothing.
     */
    private void qianDao() {
        SHTApp.getHttpQueue().cancelAll(QIANDAOTAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.qiandao(),
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.contains("DOCTYPE") && response.contains("PUBLIC")) {
                            return;
                        }
                        BaseModel2 base = SHTApp.gson.fromJson(response, BaseModel2.class);
                        if (base != null && base.getErrorCode() == 0 && base.getErrorMsg().equals("success")) {
                            showSingedDialog(1);
                        } else {
                            showSingedDialog(-1);
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }

                return map;
            }
        };
        request.setTag(QIANDAOTAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * The dialog is created once and reused, with only the summary changing: -1 failure, 1 success
     * (which also marks today as signed and relabels the button), 2 already signed. Another code
     * keeps the previous summary. show() is skipped while it is already visible.
     */
    private void showSingedDialog(int code) {
        if (singedDialog == null) {
            singedDialog = new InteractiveSingleBtnDialog(getActivity());
            singedDialog.setTitle(SHTApp.getForeign("提示"));
        }
        switch (code) {

            case -1:
                singedDialog.setSummary(SHTApp.getForeign("签到失败"));
                break;
            case 1:
                singedDialog.setSummary(SHTApp.getForeign("签到成功,已领取" + sign_get_score + SHTApp.score_name));
                tv_qiandao.setText(SHTApp.getForeign("已签到"));
                sign_today = 1;
                break;

            case 2:
                singedDialog.setSummary(SHTApp.getForeign("您已签到过了，请明天再来！"));
                break;
        }
        if (!singedDialog.isShowing())
            singedDialog.show();
    }

    /**
     * Requests an SMS code for the given number, with the progress dialog up while it runs.
     * Success posts message 8 after 400 ms to start the countdown; failure hides progress and
     * toasts the server message. Both outcomes remove captcha_token from the "users" store.
     */
    private void getSmsCode(String sinmo) {
        showProgressDialog(SHTApp.getForeign("正在发送验证码..."), true);
        actionUtil.GetVaildCode(sinmo, type);
        actionUtil.setGetValidCode(new InterFaces.interGetValidCode() {

            @Override
            public void success() {
                mHandler.sendEmptyMessageDelayed(8, 400);
                SPUtils.getInstance("users").remove("captcha_token");

            }

            @Override
            public void faild(String message) {
                hideProgressDialog();
                Toast.makeText(getActivity(), SHTApp.getForeign("获得验证码失败") + message + "！", Toast.LENGTH_SHORT).show();
                SPUtils.getInstance("users").remove("captcha_token");

            }
        });


    }

    /**
     * Without a ticket this opens the login screen instead of the page; with one, the URL opens in
     * the in-app web view.
     */
    private void jumpToWebview(String url) {
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Posts the login request under TAG after cancelling any earlier one. A non-empty ticket
     * argument logs in by ticket, overriding the ticket taken from SHTApp; with none, phone,
     * country code and either passwd or code (plus an invite code) come from the form. Success
     * with an account stores the user and posts message 1; success without an account clears the
     * user and posts message 4 after 300 ms; any other reply clears the user.
     */
    private void doLogin(final String ticket) {
        // Read on the calling thread when the request is built, because getParams runs later on
        // Volley's side.
        final String yaoqinString = et_yaoqin.getText().toString().trim();
        SHTApp.getHttpQueue().cancelAll(TAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getLogin(),
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();

                        UserModel userModel = ParserUtil.parserUserModel(response);
                        if (userModel != null) {
                            if (userModel != null && !userModel.equals("")) {
                                String errorMsg = userModel.errorMsg;
                                if (errorMsg != null && errorMsg.equals("登录失败")) {
                                    SHTApp.clearUser();
                                    if (!isAutoLogin)
                                        Toast.makeText(getActivity(), userModel.errorMsg, Toast.LENGTH_SHORT).show();
                                } else if (errorMsg != null && errorMsg.equals("success")) {
                                    if (userModel.isHasAccount) {
                                        SHTApp.storeUser(userModel);
                                        mHandler.sendEmptyMessage(1);
                                    } else {
                                        SHTApp.clearUser();
                                        mHandler.sendEmptyMessageDelayed(4, 300);
                                    }

                                } else {
                                    SHTApp.clearUser();
                                    if (!isAutoLogin)
                                        Toast.makeText(getActivity(), userModel.errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                SHTApp.clearUser();
                                if (!isAutoLogin)
                                    Toast.makeText(getActivity(), userModel.errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A null parse result leaves the stored user unchanged and only toasts
                            // when the user started the login.
                            if (!isAutoLogin)
                                Toast.makeText(getActivity(), SHTApp.getForeign("登录失败"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                // Fixed client and app-type identifiers plus the version, current city and, when
                // set, the language go with every login request.
                map.put("client", "2");
                map.put("app_version", "" + SHTApp.versionCode);
                map.put("now_city", SHTApp.area_id);
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang", SHTApp.now_lang_value);
                }
                map.put("app_type", "2");


                if (ticket != null && !ticket.equals("")) {
                    map.put("ticket", ticket);
                } else {
                    if (!TextUtils.isEmpty(sinmo)) {
                        map.put("phone", sinmo);
                    }

                    // International builds send the area code chosen on screen; others send the
                    // app's default code.
                    if (SHTApp.international_phone) {
                        map.put("phone_country_type", SHTApp.user_area_code);
                    } else {
                        map.put("phone_country_type", SHTApp.defult_user_area_code);
                    }

                    if (isDefultPswLogin) {//密码登录
                        if (!TextUtils.isEmpty(pwd)) {
                            map.put("passwd", pwd);
                        }
                    } else {//验证码登录

                        if (!TextUtils.isEmpty(pwd)) {
                            map.put("code", pwd);
                        }

                        if (!TextUtils.isEmpty(yaoqinString)) {
                            map.put("spread_code", yaoqinString);
                        }
                    }
                }

                return map;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * The "more" label first opens the order screen with no data. With orders present, the full
     * list is copied into orderList for the detail screen, "more" passes it instead, and the first
     * entry is removed from the passed list before the grid shows the rest.
     */
    private void initOrder(List<OrderNewModel> list) {
        mOrderMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KKDDActivity_NewVersion.class);
                startActivity(intent);
            }
        });
        if (list != null && list.size() != 0) {
            orderList.clear();
            orderList.addAll(list);
            mOrderMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpOrderInfoActivity(0, 0);
                }
            });
            list.remove(0);

            // Rows are ceil(n / 5) for a 5-column grid, e.g. 7 remaining orders give 7 / 5 + 1 = 2
            // rows, so the height is 2 × width80.
            int size = list.size() % 5 == 0 ? list.size() / 5 : list.size() / 5 + 1;
            int heightByNum = (int) (size * getResources().getDimension(R.dimen.width80));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, heightByNum);
            new_ordergridnew.setLayoutParams(layoutParams);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires a ticket; otherwise it opens login. The first parameter is sent as the "status"
     * extra and the second as "position", together with the full orderList.
     */
    private void jumpOrderInfoActivity(int position, int status) {
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Intent intent = new Intent(getActivity(), KKDDActivity_NewVersion.class);
        intent.putExtra("list", (Serializable) orderList);
        intent.putExtra("position", status);
        intent.putExtra("status", position);
        startActivity(intent);
    }

    /**
     * Fixes the favourites grid height to ceil(n / 5) rows of width60 each, e.g. 10 items give
     * exactly 2 rows, so the grid shows every item inside the outer scroll view.
     */
    private void initCollectionGridView(List list) {
        int size = list.size() % 5 == 0 ? list.size() / 5 : list.size() / 5 + 1;
        int heightByNum = (int) (size * getResources().getDimension(R.dimen.width60));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, heightByNum);
        new_collectiongridnew.setLayoutParams(layoutParams);

        mineCollectionAdapter.setList(list);
        mineCollectionAdapter.notifyDataSetChanged();

    }

    /**
     * The single click handler for the fragment's views. Most profile actions first check for a
     * ticket and open the login screen when it is missing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_sure:// 登录

                // The form values are captured into fields here, because doLogin's getParams reads
                // sinmo and pwd later.
                sinmo = phone.getText().toString().trim();
                pwd = password.getText().toString().trim();

                if (TextUtils.isEmpty(sinmo)) {
                    Toast.makeText(getActivity(), "请输入手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Utils.isMobileNo(sinmo)) {
                    Toast.makeText(getActivity(), SHTApp.getForeign("请输入正确的手机号码！"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both modes require the second field; only the prompt differs, password or code.
                if (isDefultPswLogin) {
                    if (TextUtils.isEmpty(pwd)) {
                        Toast.makeText(getActivity(), SHTApp.getForeign("请输入密码！"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(pwd)) {
                        Toast.makeText(getActivity(), SHTApp.getForeign("请输入验证码！"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                showProgressDialog(SHTApp.getForeign("正在登录..."), true);
                // A manual login uses the form fields, plays the fade-in on success and shows
                // failure toasts.
                isLoginByTicket = false;
                isAutoLogin = false;
                doLogin(null);
                break;
            case R.id.re_new_top:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), AccountManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.login_register:// 忘记密码
                intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_getcode:

                // The number is validated before the request. When a captcha page is configured
                // and no token is stored, that page opens instead. onActivityResult then requests
                // the code.
                String phone1 = phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone1)) {
                    Toast.makeText(getActivity(), SHTApp.getForeign("请输入手机号"), Toast.LENGTH_SHORT).show();

                    return;
                }
                if (!Utils.isMobileNo(phone1)) {
                    Toast.makeText(getActivity(), SHTApp.getForeign("请输入正确的手机号码！"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A token left over from an earlier captcha (until getSmsCode clears it) skips the
                // captcha page.
                String url = userStore.getString("code_captcha_url", "");
                String token = userStore.getString("captcha_token", "");
                if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(token)) {
                    Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                    intent1.putExtra("url", url);
                    startActivityForResult(intent1, GET_CAPTCHA_TOKEN);
                } else {
                    getSmsCode(phone1);
                }

                break;
            case R.id.tv_choose_longin_type:
                // Switching modes clears the field, because a password is not a valid code and the
                // reverse.
                password.setText("");
                if (isDefultPswLogin) {
                    isDefultPswLogin = false;

                    // The invite-code field appears only in code mode and only when
                    // open_score_fenrun is "1".
                    if (!TextUtils.isEmpty(SHTApp.open_score_fenrun) && SHTApp.open_score_fenrun.equals("1")) {
                        et_yaoqin.setVisibility(View.VISIBLE);
                        view_yaoqingcode.setVisibility(View.VISIBLE);
                    }
                    setTipsVisibleOrHide(true);
                    password.setHint(SHTApp.getForeign("请输入验证码"));
                    tv_getcode.setVisibility(View.VISIBLE);
                    tv_choose_longin_type.setText(SHTApp.getForeign("密码登录"));
                    password.setInputType(InputType.TYPE_CLASS_NUMBER);
                    iv.setBackground(getResources().getDrawable(R.drawable.newcode));

                } else {
                    isDefultPswLogin = true;
                    setTipsVisibleOrHide(false);
                    if (et_yaoqin.getVisibility() != View.GONE)
                        et_yaoqin.setVisibility(View.GONE);

                    if (view_yaoqingcode.getVisibility() != View.GONE)
                        view_yaoqingcode.setVisibility(View.GONE);

                    if (isDefultPswLogin) {
                        tv_choose_longin_type.setText(SHTApp.getForeign("验证码登录"));
                    } else {
                        tv_choose_longin_type.setText(SHTApp.getForeign("密码登录"));
                    }

                    tv_getcode.setVisibility(View.GONE);
                    password.setHint(SHTApp.getForeign("请输入密码"));
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv.setBackground(getResources().getDrawable(R.drawable.newpsw));
                }
                break;

            case R.id.mine_set:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), SetUpActivity.class);
                startActivity(intent);
                break;
            // The points icon and the gift row open the same gift page under ROOT_URL.
            case R.id.iv_jifen:// 积分
            case R.id.lilp:
                TrunToWebView(UrlUtil.ROOT_URL+"/wap.php?g=Wap&c=Gift&a=index");
                break;
            case R.id.login_fb:
                isThirdLogin = true;
                showProgressDialog(SHTApp.getForeign("正在登录..."), true);
                umengThird.thiredLogin(SHARE_MEDIA.FACEBOOK);
                break;
            case R.id.login_wb:
                isThirdLogin = true;
                showProgressDialog(SHTApp.getForeign("正在登录..."), true);
                umengThird.thiredLogin(SHARE_MEDIA.SINA);
                break;
            case R.id.weixin_login:
            case R.id.login_wx:
                // Requires the WeChat SDK handle and an installed client. Both store flags are
                // cleared to mark this login as started from the member center, and the auth
                // request uses the userinfo scope with a fixed state.
                if (SHTApp.api != null) {
                    boolean iswxappinstalled = SHTApp.api.isWXAppInstalled();
                    if (!iswxappinstalled) {
                        Toast.makeText(getActivity(), SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    userStore.putBoolean("isComeFromLoginActivity", false);//个人中心登录
                    userStore.putBoolean("isComeFromCommunityActivity", false);
                    userStore.commit();
                    showProgressDialog(SHTApp.getForeign("正在登录..."), true);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "carjob_wx_login";
                    isThirdLogin = true;
                    SHTApp.api.sendReq(req);
                } else {
                    Toast.makeText(getActivity(),
                            SHTApp.getForeign("微信打开失败，请查看网络连接是否正常！"),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bindphone:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), BindPhoneActivity.class);
                startActivity(intent);
                break;


            case R.id.btn_choose_area:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), ChooseAreaActivity.class);
                startActivity(intent);

                break;

            // Does nothing until message 3 has supplied the frozen-commission URL.
            case R.id.re_djyj:
                if(TextUtils.isEmpty(djyjUrl)){
                    return;
                }
                jumpToWebview(djyjUrl);
                break;
            // Logout goes through message 4 after 300 ms, with the progress dialog up in the
            // meantime.
            case R.id.re_getout:// 退出登录
                showProgressDialog(SHTApp.getForeign("正在退出..."), true);
                mHandler.sendEmptyMessageDelayed(4, 300);
                break;
            case R.id.re_ky:
                if(TextUtils.isEmpty(kyyjUrl)){
                    return;
                }
                jumpToWebview(kyyjUrl);
                break;
            case R.id.tv_qiandao:
            case R.id.iv_qiandao:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Checks run in order: login required, already signed today, a custom sign-in page
                // if configured, and only then the in-app sign-in request.
                if (sign_today == 1) {
                    showSingedDialog(2);
                    return;
                }
                if (!TextUtils.isEmpty(custom_sign_url)) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", custom_sign_url);
                    startActivity(intent);
                    return;
                }
                qianDao();
                break;
            case R.id.tv_yuedu:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (TextUtils.isEmpty(SHTApp.register_agreement_url))
                    return;
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", SHTApp.register_agreement_url);
                startActivity(intent);
                break;

            // In isBuildNew builds this row has no listener, since initlayout only attaches one in
            // the other branch.
            case R.id.li_qianbao:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), MyWalletActivity.class);
                intent.putExtra("frozen_money", frozen_money);
                intent.putExtra("frozen_reason", frozen_reason);
                intent.putExtra("frozen_time", frozen_time);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * Countdown timer for the code button; replaced on each start and cancelled in onDestroy and
     * when the count reaches zero.
     */
    private Timer mTimer;
    private int curTime = 0;

    /**
     * Restarts the countdown at 60 and ticks every second starting immediately. Each tick posts
     * message 9 with the current value and then decrements, so the handler sees 60, 59, ... 0 over
     * 61 ticks, and 0 ends it.
     */
    private void setTimerTask() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        curTime = 60;
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 9;
                message.arg1 = curTime--;
                mHandler.sendMessage(message);
            }
        };
        mTimer.schedule(task, 0, 1000);
    }

    /**
     * Builds one menu row from a MineNewModel. Only the first of the space-separated phone numbers
     * is displayed; an empty phone string still splits into one empty element, so the number view
     * stays visible with no text.
     */
    private View getSonView(final MineNewModel pageModel) {
        View view = inflater.inflate(R.layout.myitem2, null);
        ImageView limg = view.findViewById(R.id.limg);
        TextView lname = view.findViewById(R.id.lname);
        TextView lphone = view.findViewById(R.id.phone);

        String[] phones = pageModel.phone == null ? null : pageModel.phone.split(" ");
        if (phones == null || phones.length == 0) {
            lphone.setVisibility(View.GONE);
        } else {
            lphone.setVisibility(View.VISIBLE);
            lphone.setText(phones[0]);
        }
        Glide.with(getActivity()).load(pageModel.image).into(limg);
        lname.setText(pageModel.title);
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rows with a phone open the service popup, after setting up chat from kefu_info
                // if present. Rows without one go through TrunToWebView.
                if (!TextUtils.isEmpty(pageModel.phone)) {
                    String[] phonelist = pageModel.phone.split(" ");
                    initZopim(pageModel);
                    showKeFuDialog(pageModel.phone, pageModel.url, pageModel);
                    return;
                }
                TrunToWebView(pageModel.url);
            }
        });
        return view;
    }

    /**
     * Configures the chat SDK from the row's kefu_info; missing info or an empty account key does
     * nothing. One to six tags are passed with the department. An empty tag list, or more than six
     * tags, sets only the department.
     */
    private void initZopim(MineNewModel pageModel) {
        if (pageModel == null || pageModel.kefu_info == null) {
            return;
        }
        String account_key = pageModel.kefu_info.getAccount_key();
        if (TextUtils.isEmpty(account_key))
            return;
        List<String> zend_tags = pageModel.kefu_info.getZend_tags();
        String departmentId = pageModel.kefu_info.getDepartmentId();
        if (zend_tags != null && zend_tags.size() != 0) {
            switch (zend_tags.size()) {
                case 1:
                    ZopimChat.init(account_key).tags(zend_tags.get(0)).department(departmentId).build();
                    break;
                case 2:
                    ZopimChat.init(account_key).tags(zend_tags.get(0), zend_tags.get(1)).department(departmentId).build();


                    break;
                case 3:
                    ZopimChat.init(account_key).tags(zend_tags.get(0), zend_tags.get(1), zend_tags.get(2)).department(departmentId).build();


                    break;
                case 4:
                    ZopimChat.init(account_key).tags(zend_tags.get(0), zend_tags.get(1), zend_tags.get(2), zend_tags.get(3)).department(departmentId).build();


                    break;
                case 5:
                    ZopimChat.init(account_key).tags(zend_tags.get(0), zend_tags.get(1), zend_tags.get(2), zend_tags.get(3), zend_tags.get(4)).department(departmentId).build();


                    break;
                case 6:
                    ZopimChat.init(account_key).tags(zend_tags.get(0), zend_tags.get(1), zend_tags.get(2), zend_tags.get(3), zend_tags.get(4), zend_tags.get(5)).department(departmentId).build();


                    break;
                default:
                    ZopimChat.init(account_key).department(departmentId);
                    break;
            }
        } else {
            ZopimChat.init(account_key).department(departmentId);

        }
    }

    /**
     * Outside its listeners, the popup is anchored to the bottom of the login button's window.
     * "Phone" opens the dialer with the chosen number. "Web" opens the URL unless the row has a
     * chat account key, in which case visitor info is set and chat opens once the user has a
     * ticket.
     */
    private void showKeFuDialog(String phone, String url, MineNewModel pageModel) {
        // The popup is rebuilt whenever it is not showing, so it carries the tapped entry's phone,
        // URL and pageModel.
        if (kefuDialog == null || !kefuDialog.isShowing()) {
            kefuDialog = new ShowKefuPopupWindow(
                    getActivity(), phone, url);
            kefuDialog.setOnDialogClickListener(new InterFaces.OnDialogClickListenerKeFu() {

                @Override
                public void onPhone(String phone) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW, Uri.parse("tel:"
                            + phone));
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void jumpWeb(String url) {
                    if (pageModel == null || pageModel.kefu_info == null) {
                        TrunToWebView(url);
                        return;
                    }
                    if (TextUtils.isEmpty(pageModel.kefu_info.getAccount_key())) {
                        TrunToWebView(url);
                        return;
                    }
                    String nickname = userStore.getString("nickname", null);
                    String phone = userStore.getString("phone", null);
                    ZopimChat.setVisitorInfo(new VisitorInfo.Builder()
                            .name(nickname)
                            .phoneNumber(phone)
                            .build());
                    if (TextUtils.isEmpty(SHTApp.ticket)) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ZopimChatActivity.class);
                    startActivity(intent);
                }
            });
        }
        if (!kefuDialog.isShowing()) {
            kefuDialog.showAtLocation(btn_sure, Gravity.BOTTOM, 0, 0);
        }
    }

    // 去聊天界面
    public void jumpZopimChatActivty() {
        if (userStore == null) {
            userStore = new UserStore(getActivity());
        }
        String nickname = userStore.getString("nickname", null);
        String phone = userStore.getString("phone", null);
        ZopimChat.setVisitorInfo(new VisitorInfo.Builder()
                .name(nickname)
                .phoneNumber(phone)
                .build());
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(getActivity(), ZopimChatActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a bottom-anchored call sheet listing the given numbers. Tapping one dismisses the
     * sheet and dials it with dashes stripped, e.g. "12-34" dials "1234".
     */
    private void showDialog(final String[] list) {

        callDialog = new AlertDialog.Builder(getActivity()).create();
        callDialog.setCancelable(true);
        callDialog.show();
        Window window = callDialog.getWindow();
        window.setContentView(R.layout.docall);
        ((TextView) window.findViewById(R.id.quxiao)).setText(SHTApp.getForeign("取消"));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.findViewById(R.id.quxiao).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callDialog.dismiss();
                    }
                });

        ListView list_num = window.findViewById(R.id.plistview);
        DoCallAdapter call = new DoCallAdapter(getActivity());

        call.setList(list);
        list_num.setAdapter(call);
        list_num.setSelector(new ColorDrawable(0));
        list_num.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                callDialog.dismiss();
                // 跳转到系统拨号
                callDirectly(list[position].replaceAll("-", ""));
            }
        });
        callDialog.show();
    }

    /**
     * 拨号
     */
    private void callDirectly(String number) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri
                .parse("tel:" + number));
        startActivity(intent);
    }

    /**
     * Routing for menu and grid URLs: the two membership paths open native screens even without a
     * ticket, and any other URL needs a ticket before IntentByUrlUtils handles it. url must be
     * non-null because contains is called on it.
     */
    private void TrunToWebView(String url) {
        if (url.contains("membership/platMembership")) {
            Intent intent = new Intent(getActivity(), MemberCardActivity.class);
            startActivity(intent);
            return;
        }
        if (url.contains("membership/platMemberList")) {
            Intent intent = new Intent(getActivity(), MemberOrderActivity.class);
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        IntentByUrlUtils.handleUrl(getActivity(), url, "", false);
    }

    /**
     * Looks up views, attaches listeners and creates the adapters, progress dialog, UserStore and
     * third-party login helper. onResume and the handler depend on all of these being set.
     */
    @Override
    public void initlayout(View view) {
        ll_collect = view.findViewById(R.id.ll_collect);
        tv_setup = view.findViewById(R.id.tv_setup);
        mUserLink = view.findViewById(R.id.ll_user_link);
        TextView tv_all_collect = view.findViewById(R.id.tv_all_collect);
        tv_all_collect.setText(SHTApp.getForeign("全部"));
        ((TextView)view.findViewById(R.id.tv_my_collect)).setText(SHTApp.getForeign("我的收藏"));
        tv_jfsc = view.findViewById(R.id.tv_jfsc);
        mScrollview = view.findViewById(R.id.mScrollview);
        li_phone_f = view.findViewById(R.id.li_phone_f);
        tv_text_guojia = view.findViewById(R.id.tv_text_guojia);
        tv_third_login = view.findViewById(R.id.tv_third_login);
        tv_my_card = view.findViewById(R.id.tv_my_card);
        tv_my_order = view.findViewById(R.id.tv_my_order);
        li_pmd = view.findViewById(R.id.li_pmd);
        ll_qiandao_jifen = view.findViewById(R.id.ll_qiandao_jifen);
        lilp = view.findViewById(R.id.lilp);
        lilp.setOnClickListener(this);
        view.findViewById(R.id.iv_qiandao).setOnClickListener(this);
        view.findViewById(R.id.iv_jifen).setOnClickListener(this);
        changeBackgroundResources(view.findViewById(R.id.re_top_new));
        changeBackgroundResources(view.findViewById(R.id.rl));

        img_laba = view.findViewById(R.id.img_laba);
        tv_pmd = view.findViewById(R.id.tv_pmd);

        tv_yuedu = view.findViewById(R.id.tv_yuedu);
        tv_yuedu.setVisibility(View.VISIBLE);

        // The agreement text starts in password mode; onResume and the mode toggle rebuild it
        // later.
        setTipsVisibleOrHide(false);

        tv_getcode = view.findViewById(R.id.tv_getcode);
        tv_getcode.setOnClickListener(this);

        et_yaoqin = view.findViewById(R.id.et_yaoqin);
        view_yaoqingcode = view.findViewById(R.id.view_yaoqingcode);

        li_qianbao = view.findViewById(R.id.li_qianbao);
        // isBuildNew shows commission rows from a view stub with their own clicks and hides the
        // arrow; other builds make the wallet row clickable instead.
        if(SHTApp.isBuildNew){
            view.findViewById(R.id.arrow).setVisibility(View.GONE);
            ((ViewStub)view.findViewById(R.id.viewstub)).inflate();
            view.findViewById(R.id.re_ky).setOnClickListener(this);
            view.findViewById(R.id.re_djyj).setOnClickListener(this);
            tv_kyyj = view.findViewById(R.id.tv_kyyj);
            tv_djyj = view.findViewById(R.id.tv_djyj);


        }else{
            li_qianbao.setOnClickListener(this);
        }

        // 头部
        re_new_top = view.findViewById(R.id.re_new_top);
        re_new_top.setOnClickListener(this);
        bindphone = (TextView) view
                .findViewById(R.id.bindphone);
        bindphone.setOnClickListener(this);

        // 个人中心
        new_ordergridnew = view.findViewById(R.id.new_ordergridnew);
        li_discount = view.findViewById(R.id.li_discount);
        new_collectiongridnew = view.findViewById(R.id.new_collectiongrid);
        new_discountgrid = view.findViewById(R.id.new_discountgrid);
        // Adapters use the application context, so they hold no reference to the activity.
        adapter = new NewMineOrderAdapter(getActivity().getApplicationContext());
        mineCollectionAdapter = new NewMineCollectionAdapter(getActivity().getApplicationContext());
        discountAdapter = new NewMineDiscount2Adapter(getActivity().getApplicationContext());
        new_ordergridnew.setAdapter(adapter);
        new_collectiongridnew.setAdapter(mineCollectionAdapter);
        new_discountgrid.setAdapter(discountAdapter);

        li_jfsc = view.findViewById(R.id.li_jfsc);

        new_discountgrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MineNewModel o = discountAdapter.getList().get(position);
                TrunToWebView(o.url);
            }
        });

        new_collectiongridnew.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MineNewModel o = mineCollectionAdapter.getList().get(position);
                TrunToWebView(o.url);
            }
        });
        new_ordergridnew.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                OrderNewModel model = adapter.getList().get(position);
                // Passes the model status as the first argument and the 1-based grid position as
                // the second; jumpOrderInfoActivity puts them into the "status" and "position"
                // extras.
                jumpOrderInfoActivity(model.getStatus(), position + 1);
            }
        });
        imageLoader = ImageLoader.getInstance();

        new_phone = view.findViewById(R.id.new_phone);
        new_name = view.findViewById(R.id.new_name);
        new_img_top = view.findViewById(R.id.new_img_top);
        dialog = new CustomProgress(getActivity());
        actionUtil = ActionUtil.getInstance();
        btn_sure = view.findViewById(R.id.btn_sure);
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
        iv = view.findViewById(R.id.iv);
        login_register = view.findViewById(R.id.login_register);

        login_register.setTextColor(SHTApp.mobile_head_color);
        tv_choose_longin_type = view.findViewById(R.id.tv_choose_longin_type);
        btn_sure.setOnClickListener(this);

        view.findViewById(R.id.tv_all_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the first favourite's URL; with no favourites, get(0) throws and the
                // exception is only printed.
                try {
                    MineNewModel o = mineCollectionAdapter.getList().get(0);
                    TrunToWebView(o.url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        tv_choose_longin_type.setTextColor(SHTApp.mobile_head_color);
        login_register.setOnClickListener(this);
        tv_choose_longin_type.setOnClickListener(this);
        userStore = new UserStore(getContext());

        phone = view.findViewById(R.id.phone);
        password = view.findViewById(R.id.password);
        mine_set = view.findViewById(R.id.mine_set);
        mine_set.setOnClickListener(this);

        title = view.findViewById(R.id.title);
        loginpage = view.findViewById(R.id.loginpage);
        mainpage = view.findViewById(R.id.mainpage);
        animation_danchu = AnimationUtils.loadAnimation(getActivity(),
                R.anim.danchu);
        animation_danru = AnimationUtils.loadAnimation(getActivity(),
                R.anim.danru);
        li_main = view.findViewById(R.id.li_main);
        inflater = LayoutInflater.from(getActivity());
        weixin_login = view.findViewById(R.id.weixin_login);
        weixin_login.setOnClickListener(this);
        tv_qiandao = view.findViewById(R.id.tv_qiandao);
        tv_qiandao.setOnClickListener(this);
        // Receives mHandler, so third-party login progress and results can reach this fragment as
        // numbered messages.
        umengThird = new UmengThird(getActivity(), mHandler);
        rl_thired_login = view.findViewById(R.id.rl_thired_login);
        login_wx = view.findViewById(R.id.login_wx);
        login_wb = view.findViewById(R.id.login_wb);
        login_fb = view.findViewById(R.id.login_fb);

        // The third-party section hides when no provider is enabled, and each provider button
        // follows its own flag.
        rl_thired_login.setVisibility((!SHTApp.loginSupportWX && !SHTApp.loginSupportWB && !SHTApp.loginSupportFB) ? View.GONE : View.VISIBLE);
        login_wx.setVisibility(SHTApp.loginSupportWX ? View.VISIBLE : View.GONE);
        login_wb.setVisibility(SHTApp.loginSupportWB ? View.VISIBLE : View.GONE);
        login_fb.setVisibility(SHTApp.loginSupportFB ? View.VISIBLE : View.GONE);

        login_wx.setOnClickListener(this);
        login_wb.setOnClickListener(this);
        login_fb.setOnClickListener(this);

        btn_choose_area = view.findViewById(R.id.btn_choose_area);
        btn_choose_area.setOnClickListener(this);
        tv_area = view.findViewById(R.id.tv_area);
        tv_area_code = view.findViewById(R.id.tv_area_code);

        tv_text93 = view.findViewById(R.id.tv_text93);
        tv_text_wx = view.findViewById(R.id.tv_text_wx);
        tv_text_wb = view.findViewById(R.id.tv_text_wb);

        // The country picker, code label and divider appear only for international phone numbers.
        if (SHTApp.international_phone) {
            btn_choose_area.setVisibility(View.VISIBLE);
            tv_area_code.setVisibility(View.VISIBLE);
            view.findViewById(R.id.viewPhone).setVisibility(View.VISIBLE);
        } else {
            btn_choose_area.setVisibility(View.GONE);
            tv_area_code.setVisibility(View.GONE);
            view.findViewById(R.id.viewPhone).setVisibility(View.GONE);

        }

    }

    /**
     * Builds the consent line below the login form. A stored privacy URL adds a privacy-policy
     * link next to the user-agreement link, and code mode uses longer text noting that
     * unregistered numbers are registered automatically. Each link gets a click span and the theme
     * colour.
     */
    private void setTipsVisibleOrHide(boolean isverificationCodeLogin) {
        if (userStore == null) {
            userStore = new UserStore(getActivity());
        }
        String privacy_policy_url = userStore.getString("privacy_policy_url", null);
        String str = "";
        if (!TextUtils.isEmpty(privacy_policy_url)) {//登陆同意隐私政策和用户协议
            if (isverificationCodeLogin) {
                str = SHTApp.getForeign("温馨提示：未注册的手机号登录时将自动注册，且代表您已同意") + SHTApp.getForeign("《隐私政策》") + "、" + SHTApp.getForeign("《用户协议》");
            } else {
                str = SHTApp.getForeign("登录时代表您已同意") + SHTApp.getForeign("《隐私政策》") + "、" + SHTApp.getForeign("《用户协议》");
            }
        } else {//登录同意用户协议
            if (isverificationCodeLogin) {
                str = SHTApp.getForeign("温馨提示：未注册的手机号登录时将自动注册，且代表您已同意") + SHTApp.getForeign("《用户协议》");
            } else {
                str = SHTApp.getForeign("登录时代表您已同意") + SHTApp.getForeign("《用户协议》");
            }
        }

        SpannableString spStr = new SpannableString(str);
        // Positions come from indexOf on the translated titles, so both spans follow whatever text
        // getForeign returns. Without the privacy URL, only the agreement title is looked up.
        int startPrivacy = str.indexOf(SHTApp.getForeign("《隐私政策》"));
        int startAgreement = str.indexOf(SHTApp.getForeign("《用户协议》"));
        int lenPrivacy = SHTApp.getForeign("《隐私政策》").length();
        int lenAgreement = SHTApp.getForeign("《用户协议》").length();
        if (!TextUtils.isEmpty(privacy_policy_url)) {
            MyClickText clickText = new MyClickText(getActivity(), 1);
            // The span lengths are the character counts of the translated link titles, brackets included.
            spStr.setSpan(clickText, startPrivacy, startPrivacy + lenPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            MyClickText clickText2 = new MyClickText(getActivity(), 2);
            spStr.setSpan(clickText2, startAgreement, startAgreement + lenAgreement, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(SHTApp.mobile_head_color), startPrivacy, startPrivacy + lenPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(SHTApp.mobile_head_color), startAgreement, startAgreement + lenAgreement, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            MyClickText clickText2 = new MyClickText(getActivity(), 2);
            spStr.setSpan(clickText2, startAgreement, startAgreement + lenAgreement, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(SHTApp.mobile_head_color), startAgreement, startAgreement + lenAgreement, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_yuedu.setText(spStr);
        // ClickableSpan only receives taps with LinkMovementMethod. A transparent highlight
        // removes the tap background.
        tv_yuedu.setMovementMethod(LinkMovementMethod.getInstance());
        tv_yuedu.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * Clickable span for the consent text: i == 1 opens the stored privacy-policy URL, any other
     * value opens the registration agreement. Either does nothing when its URL is empty.
     */
    class MyClickText extends ClickableSpan {
        private Context context;
        private int i;

        public MyClickText(Context context, int i) {
            this.context = context;
            this.i = i;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the paint colour from the ForegroundColorSpan but drops the default link
            // underline.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (i == 1) {
                String privacy_policy_url = userStore.getString("privacy_policy_url", null);
                if (TextUtils.isEmpty(privacy_policy_url)) {
                    return;
                }
                Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                intent1.putExtra("url", privacy_policy_url);
                startActivity(intent1);
            } else {
                if (TextUtils.isEmpty(SHTApp.register_agreement_url))
                    return;
                Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                intent1.putExtra("url", SHTApp.register_agreement_url);
                startActivity(intent1);
            }
        }
    }

    /**
     * Applies translated labels to the fixed views on every resume, so a language change shows up
     * when the screen returns.
     */
    private void setTextForAllTextViews() {
        tv_setup.setText(SHTApp.getForeign("设置"));
        tv_jfsc.setText(SHTApp.getForeign("积分商城"));
        et_yaoqin.setHint(SHTApp.getForeign("请输入邀请码，选填"));
        tv_my_card.setText(SHTApp.getForeign("我的卡券"));
        tv_my_order.setText(SHTApp.getForeign("我的订单"));
        tv_third_login.setText(SHTApp.getForeign("第三方登录"));
        tv_text_guojia.setText(SHTApp.getForeign(getResources().getString(R.string.country)));
        bindphone.setText(SHTApp.getForeign("未绑定手机号"));
        mOrderMore.setText(SHTApp.getForeign("全部"));
        btn_sure.setText(SHTApp.getForeign("登录"));
        tv_qiandao.setText(SHTApp.getForeign("签到"));
        tv_text93.setText(SHTApp.getForeign("我的钱包"));
        tv_text_wx.setText(SHTApp.getForeign("微信"));
        tv_text_wb.setText(SHTApp.getForeign("微博"));
    }

    /**
     * Refreshes labels, resets to password mode when the password was changed elsewhere, then
     * either auto-logs in with the stored ticket or loads the visitor page. It also fills the area
     * label, fetching a default area once when none is stored.
     */
    @Override
    public void onResume() {
        super.onResume();

        setTextForAllTextViews();

        /**
         * 判断是否需要修改登录界面
         */
        if (userStore.getBoolean("isUpdatePsw", false)) {//修改密码了
            isDefultPswLogin = true;
            setTipsVisibleOrHide(false);
            if (et_yaoqin.getVisibility() != View.GONE)
                et_yaoqin.setVisibility(View.GONE);

            if (view_yaoqingcode.getVisibility() != View.GONE)
                view_yaoqingcode.setVisibility(View.GONE);

            if (isDefultPswLogin) {
                tv_choose_longin_type.setText(SHTApp.getForeign("验证码登录"));
            } else {
                tv_choose_longin_type.setText(SHTApp.getForeign("密码登录"));
            }

            tv_getcode.setVisibility(View.GONE);
            password.setHint(SHTApp.getForeign("请输入密码"));
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv.setBackground(getResources().getDrawable(R.drawable.newpsw));

            userStore.putBoolean("isUpdatePsw", false);
            userStore.commit();
        }

        if (isDefultPswLogin) {
            tv_choose_longin_type.setText(SHTApp.getForeign("验证码登录"));
            password.setHint(SHTApp.getForeign("请输入密码"));
        } else {
            tv_choose_longin_type.setText(SHTApp.getForeign("密码登录"));
            password.setHint(SHTApp.getForeign("请输入验证码"));
        }
        login_register.setText(SHTApp.getForeign("忘记密码"));
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            phone.setHint(SHTApp.getForeign("请输入手机号"));
        }
        tv_qiandao.setText(SHTApp.getForeign("签到"));
        tv_text93.setText(SHTApp.getForeign("我的钱包"));
        tv_text_wx.setText(SHTApp.getForeign("微信"));
        tv_text_wb.setText(SHTApp.getForeign("微博"));
        // Label updates above run even when detached; login and page loading below need the
        // fragment to be attached.
        if (!isAdded())
            return;

        if (userStore != null) {
            String key = userStore.getString("ticket", null);
            if (key != null && !key.equals("")) {
                isLoginByTicket = true;
                isAutoLogin = true;
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    if (isChangeVisitorToClient) {
                        isChangeVisitorToClient = false;
                        mScrollview.fullScroll(View.FOCUS_UP);
                    }
                }
                // 5 秒内不重复自动登录
                if (System.currentTimeMillis() - times > 5000) {
                    times = System.currentTimeMillis();
                    doLogin(key);
                }

            } else {
                // Without a stored ticket the page still loads in visitor mode, and an event
                // refreshes the door image elsewhere.
                EventBus.getDefault().post(new RefreshOpenDoorImg());
                initMainPage();
            }
        }

        String user_area = userStore.getString(SHTApp.sp_userArea, "");
        String user_area_code = userStore.getString(SHTApp.sp_userAreaCode, "");
        if (!TextUtils.isEmpty(user_area) && !TextUtils.isEmpty(user_area_code)) {
            tv_area.setText(user_area);
            tv_area_code.setText("+" + user_area_code);
        } else {
            actionUtil = ActionUtil.getInstance();
            actionUtil.getAreaCode();
            // The first entry of the returned area list becomes the default; its name and code are
            // persisted and the code also goes into SHTApp.user_area_code for login requests. A
            // list that is empty or not of AreaCodeModel is ignored.
            actionUtil.setGetAreaList(new InterFaces.interGetAreaList() {
                @Override
                public void success(List list) {
                    if (list == null || list.size() == 0)
                        return;
                    Object o = list.get(0);
                    if (!(o instanceof AreaCodeModel))
                        return;
                    userStore.putString(SHTApp.sp_userArea, ((AreaCodeModel) list.get(0)).getNational());
                    userStore.putString(SHTApp.sp_userAreaCode, ((AreaCodeModel) list.get(0)).getCode());
                    userStore.commit();
                    tv_area.setText(((AreaCodeModel) list.get(0)).getNational());
                    SHTApp.user_area_code = ((AreaCodeModel) list.get(0)).getCode();
                    tv_area_code.setText("+" + ((AreaCodeModel) list.get(0)).getCode());
                }

                @Override
                public void faild() {

                }
            });
        }
    }

    /**
     * Requests the member-page data. The success callback hands the list to mHandler as message 3,
     * so the views are updated on the handler's looper; failure leaves the page unchanged.
     */
    private void initMainPage() {
        title.setText(SHTApp.getForeign("会员中心"));
        actionUtil.getMineMainPage_new();
        actionUtil.setGetminepage(new InterFaces.interGetMinePage() {

            @Override
            public void success(List obj) {
                Message message = new Message();
                message.what = 3;
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void faild() {

            }
        });
    }


    /**
     * The host must be MainActivity, since the cast fails otherwise. Registering mHandler there
     * lets the activity post messages to it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        mainActivity.setRegisterHandler(mHandler);
    }

    /**
     * Does nothing until initlayout has created the dialog.
     */
    private void showProgressDialog(String message, boolean cancelable) {
        if (dialog == null)
            return;
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Changes the text of a dialog that is already showing, such as after a ticket arrives in
     * message 6.
     */
    private void updateProgressContent(String content) {
        if (dialog != null)
            dialog.setMessage(content);
    }

    private void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    private void hideProgressDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Hides the discount section for an empty list; otherwise it sizes the 4-column grid to ceil(n
     * / 4) rows, e.g. 9 items give 9 / 4 + 1 = 3 rows of width90.
     */
    private void initDiscount(List list) {
        if (list == null || list.size() == 0) {
            li_discount.setVisibility(View.GONE);
        } else {
            int size = list.size() % 4 == 0 ? list.size() / 4 : list.size() / 4 + 1;
            int heightByNum = (int) (size * getResources().getDimension(R.dimen.width90));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, heightByNum);
            new_discountgrid.setLayoutParams(layoutParams);
            discountAdapter.setList(list);
            discountAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Stops the countdown and drops pending messages, such as delayed logout or countdown ticks,
     * so none reach views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Full order list from the last load, including the first entry that the grid omits; it is
     * sent as the "list" extra to the order screen.
     */
    List<OrderNewModel> orderList = new ArrayList<>();

    /**
     * Any return from the captcha page requests the SMS code for the number currently typed,
     * whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_CAPTCHA_TOKEN) {
            String phone1 = phone.getText().toString().trim();
            getSmsCode(phone1);
        }
    }

    /**
     * Layout the base class inflates before calling initlayout.
     */
    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_mine_new;
    }
}
