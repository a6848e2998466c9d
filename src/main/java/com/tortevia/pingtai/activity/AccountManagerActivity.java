/*
 * Shows the account management screen. Account rows are fetched through ActionUtil on every
 * resume, and a tap on a row opens an edit screen chosen by matching the row title against
 * localized labels. The screen also offers log out, account cancellation, a language picker, about
 * and settings. Log out and cancellation both clear the stored ticket and the community choice
 * flag, then post message 1 to mHandler after 200 ms so the screen closes. A language switch
 * stores the new and previous values and fetches a language package; it then either posts message
 * 2 or restores the old value.
 */
package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.AccontmanagerAdapter;
import com.tortevia.pingtai.adapter.ChooseLanguageAdapter;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.AccountManagerModel;
import com.tortevia.pingtai.model.LanglistModel;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.ListViewForScrollView;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户管理
 */
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {

    private AccontmanagerAdapter adapter;
    private ListViewForScrollView mlistview;
    private UserStore store;
    private ActionUtil actionUtil;
    /**
     * Built on first use in showDialog and reused for every later cancellation request.
     */
    private InteractiveDialog interactiveDialog;//注销账户
    /**
     * Log out confirmation, created lazily in onClick and kept for later taps.
     */
    InteractiveDialog mInteractiveDlg;
    private TextView tv_text_guanyuwomen;
    private TextView title;
    private ImageView top_backs;
    private RelativeLayout aboutus;
    private TextView tv_text_xitongshezhi;
    private Button btn_sure;
    private TextView tv_text_now;
    private LinearLayout ll_choose_lang;
    private ListView lv_lang;
    /**
     * Wraps SHTApp.language_list, so the picker shows the same entries that ininlayout scans for
     * the current language.
     */
    private ChooseLanguageAdapter languageAdapter;
    private RelativeLayout rl_many_lang;
    private Button btn_cancel;

    //1：退出登录后关闭页面；2：语言切换后关闭页面
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // Message 1 follows both log out and cancellation; the button is hidden and
                    // the activity is removed from AppManager before finishing.
                    btn_sure.setVisibility(View.GONE);
                    hideProgressDialog();
                    Toast(SHTApp.getForeign("退出成功!"));
                    AppManager.getAppManager().finishActivity(AccountManagerActivity.class);
                    finish();
                    break;
                case 2:
                    hideProgressDialog();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getConentLayout() {
        return R.layout.activity_accountmanager;
    }

    @Override
    public void ininlayout() {

        // Registers this instance with AppManager, whose finishActivity is called with this class
        // on log out, on the top back arrow and on the back key.
        AppManager.getAppManager().addActivity(AccountManagerActivity.this);
        store = new UserStore(getApplicationContext());
        btn_sure = findViewById(R.id.btn_sure);

        ((TextView) findViewById(R.id.tv_text_dyy)).setText(SHTApp.getForeign("多语言"));

        rl_many_lang = findViewById(R.id.rl_many_lang);
        // The multilingual row shows only when open_multilingual is exactly 1; a gone view takes
        // no clicks, so setting its listener below is harmless.
        if (SHTApp.open_multilingual != 1) {
            rl_many_lang.setVisibility(View.GONE);
        }
        rl_many_lang.setOnClickListener(this);

        tv_text_now = findViewById(R.id.tv_text_now);

        // Looks for the language entry whose value equals now_lang_value and shows its display
        // name. If the list is null, empty or has no match, tv_text_now keeps the text from the
        // layout.
        if (SHTApp.language_list != null && SHTApp.language_list.size() > 0) {
            for (int i = 0; i < SHTApp.language_list.size(); i++) {
                if (SHTApp.language_list.get(i).getVal().equals(SHTApp.now_lang_value)) {
                    tv_text_now.setText(SHTApp.language_list.get(i).getDisplay());
                    break;
                }
            }
        }

        aboutus = findViewById(R.id.aboutus);
        aboutus.setOnClickListener(this);

        btn_sure.setOnClickListener(this);
        btn_sure.setText(SHTApp.getForeign("退出登录"));
        ((TextView) findViewById(R.id.tv_unbind)).setText(SHTApp.getForeign("注销账户"));
        // The button background is a rounded rectangle built from SHTApp.mobile_head_color, so it
        // follows the configured header color.
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));

        tv_text_guanyuwomen = findViewById(R.id.tv_text_guanyuwomen);
        tv_text_guanyuwomen.setText(SHTApp.getForeign("关于我们"));

        tv_text_now = findViewById(R.id.tv_text_now);

        tv_text_xitongshezhi = findViewById(R.id.tv_text_xitongshezhi);
        tv_text_xitongshezhi.setText(SHTApp.getForeign("系统设置"));

        title = findViewById(R.id.title);
        title.setText(SHTApp.getForeign("账户管理"));

        top_backs = findViewById(R.id.top_backs);
        top_backs.setOnClickListener(this);

        mlistview = findViewById(R.id.mlistview);
        actionUtil = ActionUtil.getInstance();
        adapter = new AccontmanagerAdapter(getApplicationContext());
        mlistview.setAdapter(adapter);


        // The cancel-account row only opens a confirmation; the request is sent from the dialog's
        // onOk.
        findViewById(R.id.unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // Each row title is compared with the localized labels in this order, and the first match
        // picks the target screen. A row whose title is null or matches no label opens
        // WebViewActivity with the row's url.
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current list, which doAction replaces on each
                // successful fetch.
                AccountManagerModel mode = adapter.getList().get(position);
                if (mode.title != null && mode.title.equals(SHTApp.getForeign("昵称"))) {
                    Intent mIntent = new Intent(AccountManagerActivity.this, ModifyNameActivity.class);
                    startActivity(mIntent);
                    return;
                } else if (mode.title != null && mode.title.equals(SHTApp.getForeign("修改密码"))) {
                    Intent intent = new Intent(AccountManagerActivity.this, ForgetPasswordActivity.class);
                    intent.putExtra("ismodifypassword", true);
                    startActivity(intent);
                } else if (mode.title != null && mode.title.equals(SHTApp.getForeign("设置密码"))) {
                    Intent intent = new Intent(AccountManagerActivity.this, SetUpPswActivity.class);
                    startActivity(intent);
                } else if (mode.title != null && mode.title.equals(SHTApp.getForeign("修改手机号"))) {
                    Intent intent = new Intent(AccountManagerActivity.this, CheckPhoneActivity.class);
                    // The row's content is passed as the "name" extra to the phone check screen.
                    intent.putExtra("name", mode.content);
                    startActivity(intent);
                } else if (mode.title != null && mode.title.equals(SHTApp.getForeign("绑定手机号"))) {
                    Intent intent = new Intent(AccountManagerActivity.this, BindPhoneActivity.class);
                    startActivity(intent);
                } else if (mode.title != null && mode.title.equals(SHTApp.getForeign("收货地址"))) {
                    Intent intent = new Intent(AccountManagerActivity.this, SHAddressManagerActivity.class);
                    intent.putExtra("hitNoResponse", true);
                    startActivity(intent);
                } else if (mode.title != null && mode.title.equals(SHTApp.getForeign("测试上架"))) {
                    Intent mIntent = new Intent(AccountManagerActivity.this, ShelvesActivity.class);
                    startActivity(mIntent);
                    return;
                } else
                    openActivity(WebViewActivity.class, "url", mode.url);

            }
        });
        findViewById(R.id.setup).setOnClickListener(this);

        // Cleared by either callback registered in doAction, so the spinner ends whether the
        // account fetch succeeds or fails.
        showProgressDialog(SHTApp.getForeign("加载中..."), true);

        languageAdapter = new ChooseLanguageAdapter(SHTApp.language_list, this);
        ll_choose_lang = findViewById(R.id.ll_choose_lang);

        ((TextView) findViewById(R.id.btn_cancel)).setText(SHTApp.getForeign("取消"));

        // Tapping the overlay outside the list closes the picker, as the cancel button does.
        ll_choose_lang.setOnClickListener(this);
        lv_lang = findViewById(R.id.lv_lang);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        lv_lang.setAdapter(languageAdapter);
        lv_lang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the tap when the list is null or empty, or when the entry or its value is
                // null, so changeLang only ever gets a non-null value.
                if (languageAdapter.getList() != null && languageAdapter.getList().size() > 0 && languageAdapter.getList().get(position) != null && languageAdapter.getList().get(position).getVal() != null) {
                    changeLang(languageAdapter.getList().get(position).getVal());
                }
            }
        });

    }

    /**
     * The isShowing check keeps a quick second tap from showing the same dialog twice.
     */
    private void showDialog() {

        if (interactiveDialog == null) {
            interactiveDialog = new InteractiveDialog(this);
            interactiveDialog.setTitle(SHTApp.getForeign("注销账户"));
            interactiveDialog.setGravity();
            String content = SHTApp.getForeign("确定要注销当前账号？注销后不可恢复");
            interactiveDialog.setSummary(content);
            interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    unbindAccount();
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
     * Posts the cancellation to UrlUtil.unbindAccount with the form fields from getParams. The
     * progress dialog is hidden first on every response, so a nonzero errorCode just hides the
     * spinner with no message.
     */
    private void unbindAccount() {
        showProgressDialog(SHTApp.getForeign("正在注销..."));
        VolleyRequest mRequest = new VolleyRequest(Request.Method.POST, UrlUtil.unbindAccount(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    hideProgressDialog();
                    JSONObject mJsonObject = new JSONObject(s);
                    // optInt returns 0 when the key is missing, so a response without errorCode is
                    // treated as success.
                    int errorCode = mJsonObject.optInt("errorCode");
                    if (errorCode == 0) {
                        // Same teardown as confirmed log out: the ticket is cleared in storage and
                        // memory, the community choice is reset, and message 1 closes the screen
                        // 200 ms later.
                        store.putString("ticket", "");
                        SHTApp.ticket = null;
                        store.commit();
                        showProgressDialog(SHTApp.getForeign("正在退出..."), true);

                        CommunityStore communityStore = new CommunityStore(getApplicationContext());
                        communityStore.putBoolean("isChooseCommunity", false);
                        communityStore.commit();

                        mHandler.sendEmptyMessageDelayed(1, 200);

                    }
                } catch (JSONException e) {
                    // Malformed JSON only logs; the progress dialog was already hidden before
                    // parsing.
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures just hide the spinner, leaving the user signed in.
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The ticket is sent only when non-empty; app_type is fixed at "2" and app_version
                // is versionCode turned into a string.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);

                params.put("app_version", SHTApp.versionCode + "");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }

                return params;
            }
        };
        SHTApp.getHttpQueue().add(mRequest);
    }


    /**
     * getAccountManagerInfos starts the fetch, and its result comes back through the listener set
     * on the shared ActionUtil instance. Both callbacks reveal li_main, so the main layout appears
     * even when the fetch fails, but only success replaces the adapter list.
     */
    private void doAction() {
        actionUtil.getAccountManagerInfos();
        actionUtil.setGetList(new InterFaces.interGetList() {
            @Override
            public void success(List list) {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                hideProgressDialog();
                findViewById(R.id.li_main).setVisibility(View.VISIBLE);
            }

            @Override
            public void faild() {
                hideProgressDialog();
                findViewById(R.id.li_main).setVisibility(View.VISIBLE);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The rows reload on every resume, so changes made on the edit screens show up when the
        // user returns.
        doAction();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.aboutus:
                startActivity(new Intent(AccountManagerActivity.this, AboutUsActivity.class));

                break;
            case R.id.btn_sure:
                if (mInteractiveDlg == null) {
                    mInteractiveDlg = new InteractiveDialog(this);
                    mInteractiveDlg.setTitle(SHTApp.getForeign("退出登录"));
                    mInteractiveDlg.setSummary(SHTApp.getForeign("确定退出登录吗？"));
                    mInteractiveDlg
                            .setOnDialogClickListener(new OnDialogClickListener() {
                                @Override
                                public void onOk() {
                                    // Clears the ticket in the store and in SHTApp, resets
                                    // isChooseCommunity, then waits 200 ms before message 1 hides
                                    // progress and finishes.
                                    store.putString("ticket", "");
                                    SHTApp.ticket = null;
                                    store.commit();
                                    showProgressDialog(SHTApp.getForeign("正在退出..."), true);

                                    CommunityStore communityStore = new CommunityStore(
                                            getApplicationContext());
                                    communityStore.putBoolean("isChooseCommunity", false);
                                    communityStore.commit();

                                    mHandler.sendEmptyMessageDelayed(1, 200);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }
                mInteractiveDlg.show();

                break;
            case R.id.rl_many_lang:

                // The picker overlay opens only when at least one language exists; otherwise a
                // localized toast is shown.
                if (SHTApp.language_list != null && SHTApp.language_list.size() > 0) {
                    ll_choose_lang.setVisibility(View.VISIBLE);

                } else
                    Toast(SHTApp.getForeign("没有تىخىمۇ كۆپ语言可选"));
                break;
            case R.id.ll_choose_lang:
                ll_choose_lang.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                ll_choose_lang.setVisibility(View.GONE);
                break;
            case R.id.top_backs:
                // The top back arrow removes this activity from AppManager before finishing, like
                // the back key handler.
                AppManager.getAppManager().finishActivity(AccountManagerActivity.class);

                finish();
                break;
            case R.id.setup:
                Intent intent = new Intent(AccountManagerActivity.this, SetUpActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Dropping pending messages 1 and 2 stops a delayed toast or finish from running after
            // the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    //切换语言
    private void changeLang(String val) {

        if (val != null) {
            if (!SHTApp.now_lang_value.equals(val)) {
                store.putString("now_lang_value", val);
                store.putString("now_lang_value_old", SHTApp.now_lang_value);
                store.commit();

                SHTApp.now_lang_value = val;
                showProgressDialog(SHTApp.getForeign("语言切换中"));

                ActionUtil.getInstance().getLangPackage();

                ActionUtil.getInstance().setiLangPackge(new InterFaces.ILangPackge() {
                    @Override
                    public void success(Map language_package_map) {
                        // A null or empty package hides progress and shows a toast, but the new
                        // language value stays in memory and in the store.
                        if (language_package_map != null && language_package_map.size() > 0) {
                            SHTApp.language_package_map = language_package_map;

                            // The home, shop and group refresh flags are set only when the saved
                            // old value differs from the new one; in the example, "a" is not "b",
                            // so all three are set.
                            if (!store.getString("now_lang_value_old", null).equals(SHTApp.now_lang_value)) {
                                store.putBoolean("refreshShouye", true);
                                store.putBoolean("refreshShop", true);
                                store.putBoolean("refreshGroup", true);
                                store.commit();
                            }

                            // Message 2 hides progress and finishes this screen after 200 ms.
                            mHandler.sendEmptyMessageDelayed(2, 200);
                        } else {
                            hideProgressDialog();
                            Toast(SHTApp.getForeign("没有获取到语言包"));
                        }
                    }

                    @Override
                    public void faild() {
                        hideProgressDialog();
                        // On failure the previous value is restored to both SHTApp and the store;
                        // in the example, now_lang_value goes back to "a".
                        String oldLang = store.getString("now_lang_value_old", null);
                        if (oldLang != null) {
                            SHTApp.now_lang_value = oldLang;
                            store.putString("now_lang_value", oldLang);
                            store.commit();
                        }
                    }
                });

            } else
                ll_choose_lang.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also removes this activity from AppManager, then the default key handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(AccountManagerActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }
}
