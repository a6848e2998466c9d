/*
 * Shows one store's ordering page and runs the age gate and store-status prompts that go with it.
 * onCreate reads the store from the launching intent, sets the app-wide discount flag and builds
 * the views in ininlayout. onResume then posts the store request, and ResponseListener fills
 * either the themed layout or the paged category layout from the result. After that it shows the
 * closed or booking dialog and runs checkAge. checkAge can lead to the login dialog, the birthday
 * input (changeAge) or the result dialog, and a birthday edit made on the web page is picked up by
 * doLogin on the next resume. Each Volley request carries a tag, so starting one cancels the
 * earlier request with the same tag.
 */
package com.tortevia.pingtai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.business.MerchantContentLayout;
import com.tortevia.pingtai.business.MerchantContentLayout2;
import com.tortevia.pingtai.business.MerchantPageLayout;
import com.tortevia.pingtai.business.MerchantShopCarLayout;
import com.tortevia.pingtai.business.MerchantTitleLayout;
import com.tortevia.pingtai.dialog.InputAgeDialog;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.dialog.ShowResutlAgeDialog;
import com.tortevia.pingtai.dialog.StoreStatusDialog;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.AgeContentModel;
import com.tortevia.pingtai.model.AgeModel;
import com.tortevia.pingtai.model.AgeResultModel;
import com.tortevia.pingtai.model.CouponModel;
import com.tortevia.pingtai.model.HotModel;
import com.tortevia.pingtai.model.KDGoodsFatherModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.model.NewCaiNiModel;
import com.tortevia.pingtai.model.NextTimeModel;
import com.tortevia.pingtai.model.NonNull;
import com.tortevia.pingtai.model.ShareModel;
import com.tortevia.pingtai.model.ShareWXModel;
import com.tortevia.pingtai.model.ShopInFoContentModel;
import com.tortevia.pingtai.model.ShopInFoResultModel;
import com.tortevia.pingtai.model.UserModel;
import com.tortevia.pingtai.model.cModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.qrcode.CaptureActivity;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.ParserUtil;
import com.tortevia.pingtai.util.ShareComUtils;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewKDOrderActivity_NewVison extends BaseActivityForSwipeBack implements
        View.OnClickListener {

    /**
     * Tag for the store-info request; doAction cancels earlier requests with it before queuing a
     * new one.
     */
    private static final String TAG = "NEWKDORDERNEWVISON";
    private static final String LOGINTAG = "LOGINTAG";
    private static final String TAGAGE = "CHANGEAGE";
    /**
     * Request code used only for the camera permission prompt; onRequestPermissionsResult matches
     * it before opening the scanner.
     */
    private static final int REQUEST_CODE_ASK_SCAN = 110;//请求码
    private UserStore userStore;
    /**
     * Counts how often the passing age result has been shown, so checkAge shows that dialog at
     * most once per activity instance.
     */
    private int showTime;

    protected void Toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Set when a refresh is started while the age result dialog is open; ResponseListener then
     * only reloads the age rules instead of rebuilding the page.
     */
    private boolean isRefreshDialog = false;
    protected CustomProgress dialog;

    /**
     * Store, goods and sort ids come from the launching intent; store_id is sent with every store
     * and birthday request, and goods_id/sort_id let the page open at a given item.
     */
    private String store_id;
    private String goods_id;
    private String sort_id;


    private MerchantContentLayout layContent;
    private MerchantContentLayout2 layContent2;

    private MerchantShopCarLayout laySettle;
    //scrollerView
    private MerchantPageLayout pageLayout;
    private MerchantTitleLayout titleView;

    /**
     * Store summary passed in by the caller; when present it pre-fills the title and content views
     * before the network result arrives.
     */
    private KDSJModel kdsjModel;

    /**
     * True when the last response used the themed layout; onResume then skips the food list's own
     * resume.
     */
    private boolean isTheme = false;

    /**
     * Latest store result; the share button and openShareWindow read it, so sharing fails with a
     * toast until the first successful load.
     */
    private ShopInFoResultModel resultModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any of these extras may be absent, leaving the ids or model null.
        store_id = getIntent().getStringExtra("store_id");
        goods_id = getIntent().getStringExtra("goods_id");
        sort_id = getIntent().getStringExtra("sort_id");
        kdsjModel = (KDSJModel) getIntent().getSerializableExtra("model");
        dialog = new CustomProgress(this);


        NewCaiNiModel modelCaiNi = (NewCaiNiModel) getIntent().getSerializableExtra("modelCaiNi");
        // The discount flag is chosen from the coupon list of whichever model was passed: empty or
        // missing gives false, two or more gives true. A single entry gives false only when its
        // value or text equals the fixed pickup label; otherwise the shared flag keeps the value
        // it already had.
        if (kdsjModel != null) {
            List<CouponModel> coupon_list = kdsjModel.getCoupon_list();
            if (coupon_list == null || coupon_list.size() == 0) {
                SHTApp.isHaveDiscount = false;
            } else if (coupon_list.size() > 1) {
                SHTApp.isHaveDiscount = true;
            } else {
                CouponModel couponModel = coupon_list.get(0);
                String value = couponModel.getValue();
                String text = couponModel.getText();
                if ((!TextUtils.isEmpty(value) && value.equals("门店自提"))
                        ||
                        (!TextUtils.isEmpty(text) && text.equals("门店自提"))

                ) {
                    SHTApp.isHaveDiscount = false;
                }
            }
        } else {//猜你喜欢详情
            if (modelCaiNi != null) {
                List<CouponModel> info_arr = modelCaiNi.getInfo_arr();
                if (info_arr == null || info_arr.size() == 0) {
                    SHTApp.isHaveDiscount = false;
                } else if (info_arr.size() > 1) {
                    SHTApp.isHaveDiscount = true;
                } else {
                    CouponModel couponModel = info_arr.get(0);
                    String value = couponModel.getValue();
                    String text = couponModel.getText();
                    if ((!TextUtils.isEmpty(value) && value.equals("门店自提"))
                            ||
                            (!TextUtils.isEmpty(text) && text.equals("门店自提"))

                    ) {
                        SHTApp.isHaveDiscount = false;
                    }
                }
            } else {
                SHTApp.isHaveDiscount = true;
            }
        }


        // The layout must be set before ininlayout, which looks up its views and creates the
        // handler used by onDestroy.
        setContentView(R.layout.activty_order_kd_newvison);
        ininlayout();
    }//end onCreate


    /**
     * Shows the shared progress dialog; isShow sets whether the user can cancel it. The method
     * does nothing if the dialog was never created.
     */
    public void showProgressDialog(String content, boolean isShow) {
        if (dialog == null) {
            return;
        }
        dialog.setMessage(content);
        dialog.setCancelable(isShow);
        dialog.show();
    }

    public void updateProgressContent(String content) {
        if (dialog != null) {
            dialog.setMessage(content);
        }
    }

    /**
     * Convenience form that always leaves the dialog cancelable.
     */
    public void showProgressDialog(String content) {
        showProgressDialog(content, true);
    }

    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private InputAgeDialog ageDialog;
    private ShowResutlAgeDialog resutlAgeDialog;

    private AgeModel ageModel;

    private InteractiveDialog loginDialog;


    /**
     * Runs only after a store response has set ageModel and only when that store requires an age
     * check. A missing login ticket opens the login dialog. A stored age of -1 asks for a
     * birthday, an age at or above the limit shows the passing tips (once, guarded by showTime),
     * and a lower age shows the failing tips each time it runs.
     */
    private void checkAge() {
        if (ageModel != null) {
            if (ageModel.isCheck_age()) {
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    showLoginDialog();
                } else {
                    // The stored age is a string written by changeAge, for example "18.0"; a
                    // missing entry defaults to "0", which falls into the under-limit branch
                    // unless the limit is 0 or less.
                    double sex = Utils.stringToDouble(userStore.getString("age", "0"));
                    if (sex == -1) {//未设置过
                        showInputAgeDialog();
                    } else if (sex >= ageModel.getAge_limit_buy()) {
                        if (showTime > 0) {
                            return;
                        }
                        AgeResultModel model = new AgeResultModel();
                        model.setAge(ageModel.getAge_limit_buy());
                        model.setAge_tips_title(ageModel.getAge_tips_title0());
                        model.setAge_tips_status(ageModel.getAge_tips_status0());
                        model.setAge_tips(ageModel.getAge_tips0());

                        showResultAgeDialog(model);
                        showTime++;
                    } else {
                        AgeResultModel model = new AgeResultModel();
                        model.setAge(ageModel.getAge_limit_buy());
                        model.setAge_tips_title(ageModel.getAge_tips_title2());
                        model.setAge_tips_status(ageModel.getAge_tips_status2());
                        model.setAge_tips(ageModel.getAge_tips2());

                        showResultAgeDialog(model);
                    }
                }
            }
        }
    }

    /**
     * Created once and reused. Confirming sends the birthday through changeAge, and cancelling
     * closes the whole page, so the user cannot continue without an age.
     */
    private void showInputAgeDialog() {
        if (ageDialog == null) {
            ageDialog = new InputAgeDialog(this);
            ageDialog.setTitle(ageModel.getAge_tips_title1());
            ageDialog.setSummary(ageModel.getAge_tips1());
            ageDialog.setOnDialogClickListener(new InterFaces.OnDialogClickListenerNew() {
                @Override
                public void onOk(String string) {
                    changeAge(string);
                }

                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void jumpWeb() {
                }
            });
        }
        if (!ageDialog.isShowing()) {
            // The input dialog is not stacked on top of an open result dialog.
            if (resutlAgeDialog == null || !resutlAgeDialog.isShowing()) {
                ageDialog.show();
            }

        }
    }

    private boolean isClickModifyAgeBtn = false;

    /**
     * The dialog is built once, but its title, summary and result are replaced on every call, so
     * the same instance can show either passing or failing tips.
     */
    private void showResultAgeDialog(AgeResultModel model) {
        if (resutlAgeDialog == null) {
            resutlAgeDialog = new ShowResutlAgeDialog(this);
            resutlAgeDialog.setOnDialogClickListener(new InterFaces.OnDialogClickListenerNew() {
                @Override
                public void onOk(String string) {
                    // The dialog reports "0" to continue; any other value closes the page.
                    if (!string.equals("0")) {
                        finish();
                    }
                }

                @Override
                public void onCancel() {
                    finish();
                }

                // The edit-birthday button opens the web birthday page and sets
                // isClickModifyAgeBtn, so the next onResume logs in again to reload the user's
                // data before checking age.
                @Override
                public void jumpWeb() {
                    isClickModifyAgeBtn = true;
                    Intent intent = new Intent(NewKDOrderActivity_NewVison.this, WebViewActivity.class);
                    intent.putExtra("url", UrlUtil.ROOT_URL + "/wap.php?c=My&a=birthday_new");
                    startActivity(intent);
                }
            });
        }
        resutlAgeDialog.setTitle(model.getAge_tips_title());
        resutlAgeDialog.setSummary(model.getAge_tips());
        resutlAgeDialog.setResult(model);
        if (!resutlAgeDialog.isShowing()) {
            resutlAgeDialog.show();
        }
    }

    /**
     * Posts the chosen birthday for this store. On success the server's computed age is saved
     * locally and its tips are shown. On failure the input dialog reopens with the server message,
     * and a network error only hides the progress dialog.
     */
    private void changeAge(final String age) {
        showProgressDialog("设定生日...");

        // Drops any birthday request still in flight so only the latest answer updates the stored
        // age.
        SHTApp.getHttpQueue().cancelAll(TAGAGE);
        VolleyRequest request = new VolleyRequest(Request.Method.POST,
                UrlUtil.changeAge(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A reply containing both "DOCTYPE" and "html" is treated as an HTML page rather
                // than JSON and is ignored.
                if (s.contains("DOCTYPE") && s.contains("html")) {
                    hideProgressDialog();
                    return;
                }
                AgeContentModel model = SHTApp.gson.fromJson(s, AgeContentModel.class);
                if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                    AgeResultModel result = model.getResult();
                    if (result != null) {
                        double resultAge = result.getAge();
                        // Stored as the double's text, for example 20.0 becomes "20.0", which
                        // checkAge parses back.
                        userStore.putString("age", resultAge + "");
                        userStore.commit();
                        showResultAgeDialog(result);
                    }
                } else {
                    showInputAgeDialog();
                    if (model != null) {
                        Toast(model.getErrorMsg());
                    }
                }
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);

                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");

                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);

                params.put("app_version", SHTApp.versionCode + "");

                params.put("store_id", store_id);
                params.put("lat", SHTApp.Lat + "");
                params.put("long", SHTApp.Log_2 + "");
                params.put("birthday", age);

                return params;
            }
        };
        request.setTag(TAGAGE);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Not cancelable: the user either goes to LoginActivity, and is checked again in onResume on
     * return, or leaves this page.
     */
    private void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new InteractiveDialog(this);
            loginDialog.setTitle(SHTApp.getForeign("登录"));
            loginDialog.setSummary(SHTApp.getForeign("请先登录"));
            loginDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent(NewKDOrderActivity_NewVison.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            loginDialog.setCancelable(false);
        }
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }


    @SuppressLint("NewApi")
    public void ininlayout() {
        userStore = new UserStore(this);
        AppManager.getAppManager().addActivity(this);

        layContent = findViewById(R.id.layContent);
        layContent2 = findViewById(R.id.layContent2);

        laySettle = findViewById(R.id.laySettle);
        pageLayout = findViewById(R.id.layPage);
        // Without a discount bar the page layout is moved to a fixed top margin instead of its
        // default.
        if (!SHTApp.isHaveDiscount) {
            Utils.setMargins(pageLayout, 0, this.getResources().getDimensionPixelSize(R.dimen.merchant_offset_nodiscount), 0, 0);
        }
        titleView = findViewById(R.id.layTitle);

        layContent.laySettle = laySettle;
        pageLayout.layFood.laySettle = laySettle;
        pageLayout.layFood.commentLayout = layContent;
        pageLayout.layFood.titleLayout = titleView;
        pageLayout.laySettle = laySettle;
        // Sharing needs a loaded result with a URL, title, image and content; if any of them is
        // missing, only a toast is shown.
        pageLayout.layFood.titleLayout.img_fenxiang.setOnClickListener(v -> {
            if (resultModel == null) {
                ToastUtils.showShort(SHTApp.getForeign("获取分享数据失败！"));
                return;
            }
            if (StringUtils.isEmpty(resultModel.getShare_url()) ||
                    StringUtils.isEmpty(resultModel.getShare_title()) ||
                    StringUtils.isEmpty(resultModel.getShare_image()) ||
                    StringUtils.isEmpty(resultModel.getShare_content())) {
                ToastUtils.showShort(SHTApp.getForeign("获取分享数据失败！"));
                return;
            }
            openShareWindow();
        });
        // Pre-fills content and title from the intent model so something shows before the network
        // reply.
        if (kdsjModel != null) {
            layContent.initViewDataFirst(kdsjModel);
            titleView.initViewDataFirst(kdsjModel);
        }
        showProgressDialog(SHTApp.getForeign("加载中..."));
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_height);

        // The scroller's height is the merchant offset minus the title bar height.
        float maxHeight = Utils.getMerchant_offset(this);
        pageLayout.initScollerHeight(maxHeight - (float) titleHeight);
        titleView.vBack.setOnClickListener(this);
        // The page layout receives this handler in ResponseListener; a message with what == 1
        // opens the QR scanner through jumpSysActivty.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    jumpSysActivty();

                }
            }
        };
    }

    /**
     * Becomes true after the first store response is handled, successful or not; until then every
     * resume reloads the store.
     */
    boolean isLoadCompleted = false;

    @Override
    public void onResume() {
        super.onResume();
        if (pageLayout != null && isLoadCompleted) {
            if (!isTheme) {
                pageLayout.layFood.onResume();
            }
            //尝试直接刷新
            if (resutlAgeDialog != null && resutlAgeDialog.isShowing()) {
                isRefreshDialog = true;
                doAction();
            }
        } else {
            doAction();
        }
        // The flag is cleared before the request so a later resume does not log in again.
        if (!TextUtils.isEmpty(SHTApp.ticket) && isClickModifyAgeBtn) {
            isClickModifyAgeBtn = false;
            doLogin();
        } else {
            checkAge();
        }
    }

    /**
     * Re-posts the current ticket to the login endpoint. A "success" reply is stored as the
     * current user before checkAge runs. A network error also runs checkAge, but a parsed
     * non-success reply does not.
     */
    private void doLogin() {
        SHTApp.getHttpQueue().cancelAll(LOGINTAG);
        VolleyRequest request = new VolleyRequest(
                Request.Method.POST, UrlUtil.getLogin(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        UserModel resultModel = ParserUtil
                                .parserUserModel(response);
                        if (resultModel != null) {
                            String error = resultModel.errorMsg;
                            if (null != error) {
                                if (error.equals("success")) {
                                    //自动登录存储
                                    SHTApp.storeUser(resultModel);
                                    checkAge();
                                }
                            }
                        }
                    }
                }, error -> {
            hideProgressDialog();
            checkAge();
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("client", "2");
                params.put("app_version", SHTApp.versionCode + "");
                params.put("now_city", SHTApp.area_id);
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }

                params.put("app_type", "2");
                // This second put replaces the conditional ticket above, so the ticket key is
                // always present.
                params.put("ticket", SHTApp.ticket);
                return params;
            }
        };
        request.setTag(LOGINTAG);

        SHTApp.getHttpQueue().add(request);
    }

    private Handler handler;

    /**
     * The handler created in ininlayout must exist here; clearing its queue stops a pending scan
     * message from reaching a destroyed activity.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Store, age and login requests are all cancelled here, each by its own tag.
        SHTApp.getHttpQueue().cancelAll(TAG);
        SHTApp.getHttpQueue().cancelAll(TAGAGE);
        SHTApp.getHttpQueue().cancelAll(LOGINTAG);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Both the generic back button id and the title bar's back view close the page.
        switch (view.getId()) {
            case R.id.zb_btn_back://返回按钮退出
            case R.id.vBack:
                finish();
                break;

        }
    }

    /**
     * Posts the store info request with the shared device, login, language, city and version
     * fields plus store_id. Success goes to ResponseListener, and an error only hides the progress
     * dialog.
     */
    private void doAction() {
        SHTApp.getHttpQueue().cancelAll(TAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST,
                UrlUtil.new_KD8(), new ResponseListener(),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);

                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");

                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);

                params.put("app_version", SHTApp.versionCode + "");

                params.put("store_id", store_id);
                //传参整合
                if (SHTApp.LatKD == 0) {
                    // A LatKD of exactly 0 means no separate delivery location was set, so the
                    // general location is sent; any other value sends the LatKD/LogKD pair.
                    params.put("lat", SHTApp.Lat + "");
                    params.put("lng", SHTApp.Log_2 + "");
                } else {
                    params.put("lat", SHTApp.LatKD + "");
                    params.put("lng", SHTApp.LogKD + "");
                }

                return params;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Parses the store result and decides how to show it. A refresh started from the age dialog
     * only updates the age rules. theme == 1 shows the themed content, and any other value shows
     * the page layout with its category list. Every successful full load ends with the
     * store-status dialog and checkAge.
     */
    private class ResponseListener implements Response.Listener<String> {


        @Override
        public void onResponse(String s) {
            Log.e("xcyResult", s);
            if (s.contains("DOCTYPE") && s.contains("html")) {
                hideProgressDialog();
                return;
            }
            ShopInFoContentModel model = SHTApp.gson.fromJson(s, ShopInFoContentModel.class);
            // Any other error code or message leaves views unchanged and only ends loading.
            if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                resultModel = model.getResult();
                // This shortcut returns before the layout, store-status and progress steps below.
                if (isRefreshDialog) {
                    ageModel = resultModel.getCheck_age_object();
                    checkAge();
                    return;
                }


                if (resultModel.getTheme() == 1) {
                    isTheme = true;
                    layContent2.setVisibility(View.VISIBLE);
                    pageLayout.setVisibility(View.GONE);
                    titleView.initViewData(resultModel);
                    layContent2.initViewData(resultModel, NewKDOrderActivity_NewVison.this);
                } else {
                    isTheme = false;
                    layContent2.setVisibility(View.GONE);
                    pageLayout.setVisibility(View.VISIBLE);
                    HotModel cat_hot = resultModel.getCat_hot();
                    HotModel cat_discount = resultModel.getCat_discount();
                    // When openclassfyindex is not 1 the page shows product groups; otherwise it
                    // shows a left category list. In both cases discount and hot entries are put
                    // at the front.
                    if (resultModel.getOpenclassfyindex() != 1) {
                        ArrayList<KDGoodsFatherModel> list = resultModel
                                .getProduct_list();
                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        // Discount and hot groups are each added only when they have goods and are
                        // marked with sort ids "-888" and "-999". Insertion at index 0, discount
                        // first then hot, leaves hot on top: [A, B] becomes [D, A, B] and then [H,
                        // D, A, B].
                        if (cat_discount != null) {//优惠
                            if (cat_discount.getGood_list() != null && cat_discount.getGood_list().size() != 0) {
                                KDGoodsFatherModel kGoodsFatherModel = new KDGoodsFatherModel();
                                kGoodsFatherModel.setCat_name(cat_discount
                                        .getName());
                                kGoodsFatherModel.setProduct_list(cat_discount
                                        .getGood_list());
                                kGoodsFatherModel.setCat_id("-888");
                                list.add(0, kGoodsFatherModel);
                            }
                        }
                        if (cat_hot != null) {//热卖
                            if (cat_hot.getGood_list() != null && cat_hot.getGood_list().size() != 0) {
                                KDGoodsFatherModel kGoodsFatherModel = new KDGoodsFatherModel();
                                kGoodsFatherModel.setCat_name(cat_hot.getName());
                                kGoodsFatherModel.setCat_id("-999");
                                kGoodsFatherModel.setProduct_list(cat_hot.getGood_list());
                                list.add(0, kGoodsFatherModel);
                            }
                        }


                    } else {
                        ArrayList<cModel> list = resultModel
                                .getCategory_list();
                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        // Same ordering as above for the category list; level 1 and the hot or
                        // discount marker tell the two extra entries apart from normal categories.
                        if (cat_discount != null) {//优惠
                            if (cat_discount.getGood_list() != null && cat_discount.getGood_list().size() != 0) {
                                cModel kLeftModel = new cModel();
                                kLeftModel.setSort_name(cat_discount.getName());
                                kLeftModel.setYouHui(true);
                                kLeftModel.setLevel(1);
                                kLeftModel.setDesc(cat_discount.getDesc());
                                kLeftModel.setSort_id("-888");
                                list.add(0, kLeftModel);
                            }
                        }
                        if (cat_hot != null) {//热卖
                            if (cat_hot.getGood_list() != null && cat_hot.getGood_list().size() != 0) {
                                cModel kLeftModel = new cModel();
                                kLeftModel.setSort_name(cat_hot.getName());
                                kLeftModel.setHot(true);
                                kLeftModel.setLevel(1);
                                kLeftModel.setDesc(cat_hot.getDesc());
                                kLeftModel.setSort_id("-999");
                                list.add(0, kLeftModel);
                            }
                        }
                    }

                    layContent.initViewData(resultModel);
                    titleView.initViewData(resultModel);
                    View decorView = getWindow().getDecorView();
                    // With a goods_id from the intent, the page opens at that product and its
                    // sort; otherwise it opens at the top.
                    if (TextUtils.isEmpty(goods_id)) {
                        pageLayout.initViewData(resultModel,
                                (ViewGroup) decorView);
                    } else {
                        pageLayout.initViewData(resultModel,
                                (ViewGroup) decorView, goods_id, sort_id);
                    }
                    pageLayout.setMainHandler(handler);
                }


                // ageModel is set before checkAge, since checkAge does nothing while it is null.
                ageModel = resultModel.getCheck_age_object();
                showBookingDialog(resultModel.getClose_reason(), resultModel.getIs_close(), resultModel.isIs_booking(), resultModel.getNext_time());
                checkAge();
            }
            hideProgressDialog();
            isLoadCompleted = true;
        } //end onResponse
    }


    private StoreStatusDialog storeStatusDialog;

    /**
     * Builds the share sheet from the loaded result. Mini-program fields are filled only when
     * share_wx is "wxapp" and its info is present; otherwise they keep their earlier values, null
     * before the first fill. The share callback opens the store's found page with type 1.
     */
    private void openShareWindow() {
        if (!StringUtils.isEmpty(resultModel.getShare_wx()) && resultModel.getShare_wx().equals("wxapp")) {
            ShareWXModel shareWX = resultModel.getShare_wx_info();
            if (shareWX != null) {
                userNameWX = shareWX.getUserName();
                pathWX = shareWX.getPath();
                imageWX = shareWX.getImage();
                titleWX = shareWX.getTitle();
            }
        }
        ShareModel shareModel = new ShareModel(resultModel.getShare_url(),
                resultModel.getShare_title(), resultModel.getShare_content(), resultModel.getShare_image(),
                userNameWX, pathWX, imageWX, titleWX);

        ShareComUtils.getInstance(this, shareModel).setShareCallBack(() -> {
            Intent intent = new Intent(NewKDOrderActivity_NewVison.this, WebViewActivity.class);
            intent.putExtra("url", Utils.getFoundUrl(1, store_id));
            startActivity(intent);
        }).showShareDialog();
    }


    private String userNameWX;
    private String pathWX;
    private String imageWX;
    private String titleWX;

    /**
     * Shown only when the store is booking-only or closed (isClose not 0); otherwise it returns at
     * once. Title and summary are set only when the dialog is first built, so later calls reshow
     * it with its first contents.
     */
    private void showBookingDialog(String closeReason, int isClose, boolean isBooking, NextTimeModel nextTime) {

        boolean isNextTime = false;

        if (isBooking || isClose != 0) {

        } else {
            return;
        }

        if (storeStatusDialog == null) {
            storeStatusDialog = new StoreStatusDialog(this);
            storeStatusDialog.setTitle(SHTApp.getForeign("欢迎预订，此刻店内休息~"));
            storeStatusDialog.setCancelable(false);
            // The next-opening line is shown when either the date or the time is present.
            if (nextTime != null && (!TextUtils.isEmpty(nextTime.getDate()) || !TextUtils.isEmpty(nextTime.getTime()))) {
                isNextTime = true;
                storeStatusDialog.setContentVisible(true);
            } else {
                storeStatusDialog.setContentVisible(false);
            }


            // A closed store with a reason puts the reason in the title and hides the summary.
            // Otherwise the summary shows the next date with the time in red, followed by a
            // booking or reopening message.
            if (isClose == 1 && !TextUtils.isEmpty(closeReason)) {
                storeStatusDialog.setTitle(SHTApp.getForeign("餐厅休息中~（" + closeReason + "）"));
                storeStatusDialog.setSummaryGone();
            } else {
                if (isBooking) {
                    if (isNextTime) {
                        storeStatusDialog.setSummaryNew(nextTime.getDate() + "<font color=\"#ff372d\">" + nextTime.getTime() + "</font>" + SHTApp.getForeign("开始营业，您现在可以预订哦~"));
                    }
                } else {
                    if (isNextTime) {
                        storeStatusDialog.setSummaryNew(nextTime.getDate() + "<font color=\"#ff372d\">" + nextTime.getTime() + "</font>" + SHTApp.getForeign("恢复营业哦~"));
                    }
                }
            }

            // Not cancelable, so the OK button is the only way to close it.
            storeStatusDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    storeStatusDialog.dismiss();

                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!storeStatusDialog.isShowing()) {
            storeStatusDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cart is saved every time the page leaves the foreground.
        SHTApp.saveShopCar();
    }


    /**
     * Opens the QR scanner with request code 3 when camera permission is already granted;
     * otherwise it asks for permission and lets onRequestPermissionsResult continue.
     */
    private void jumpSysActivty() {
        //判断是否有相机权限【是否拥有指定的权限】
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //请求申请 相机权限权限
            ActivityCompat.requestPermissions(NewKDOrderActivity_NewVison.this,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_SCAN);
            return;
        }
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 3);
    }

    @SuppressLint({"NewApi", "Override"})
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Only the scan request code is handled here: the first grant result opens the scanner,
        // and an empty or denied result shows a toast. Other codes go to the parent class.
        if (requestCode == REQUEST_CODE_ASK_SCAN) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //成功
                Intent intent = new Intent(NewKDOrderActivity_NewVison.this, CaptureActivity.class);
                startActivityForResult(intent, 3);
            } else {
                Toast.makeText(this, "CAMERA Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
