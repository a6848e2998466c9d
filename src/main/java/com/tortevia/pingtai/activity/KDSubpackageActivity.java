/*
 * Hosts a store's ordering page: it wires the store-info header, title bar, paged goods list and
 * cart bar together, fills them first from a model passed in the Intent, then from a POST to the
 * store endpoint. That response feeds every panel and an age-check object, and checkAge then picks
 * a login, age-input or age-result dialog. Requests carry tags so they can be cancelled on reload
 * and on destroy. The goods list is handed the main Handler, and a message with what == 1 leads to
 * the camera permission check and the QR scanner.
 */
package com.tortevia.pingtai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.tortevia.pingtai.business.MerchantPageLayoutNew;
import com.tortevia.pingtai.business.MerchantShopCarLayout;
import com.tortevia.pingtai.business.MerchantTitleLayout;
import com.tortevia.pingtai.dialog.InputAgeDialog;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.dialog.ShowResutlAgeDialog;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.AgeContentModel;
import com.tortevia.pingtai.model.AgeModel;
import com.tortevia.pingtai.model.AgeResultModel;
import com.tortevia.pingtai.model.HotModel;
import com.tortevia.pingtai.model.KDGoodsFatherModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.model.ShareModel;
import com.tortevia.pingtai.model.ShareWXModel;
import com.tortevia.pingtai.model.ShopInFoContentModel;
import com.tortevia.pingtai.model.ShopInFoResultModel;
import com.tortevia.pingtai.model.cModel;
import com.tortevia.pingtai.qrcode.CaptureActivity;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.ShareComUtils;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KDSubpackageActivity extends BaseActivity2 implements View.OnClickListener {
    private MerchantContentLayout layContent;//店铺信息
    private MerchantShopCarLayout laySettle;//购物车结算
    private MerchantPageLayoutNew pageLayout;//list listView
    private MerchantTitleLayout titleView;//收藏，分享。
    public static final int REQUEST_CODE_ASK_SCAN = 110;
    private String store_id;
    /**
     * Set only on resume while the result dialog is open; while true, a successful response
     * refreshes just the age check and skips rebuilding the panels.
     */
    private boolean isRefreshDialog = false;
    /**
     * Age-check settings from the latest store response; null or isCheck_age() false means
     * checkAge does nothing.
     */
    private AgeModel ageModel;
    /**
     * Latest store payload; the share button and openShareWindow read their data from it, so it is
     * null until the first load succeeds.
     */
    private ShopInFoResultModel resultModel;
    private String goods_id;
    private String sort_id;
    /**
     * Prefill model from the Intent extra "model", shown before the network result arrives.
     */
    private KDSJModel kdsjModel;
    private static final String TAG = "NEWKDORDERNEWVISON";
    /**
     * Decides in onResume whether to run the first load or only refresh the list; set after any
     * response that is not an HTML page, failed ones included.
     */
    boolean isLoadCompleted = false;//用来判断首次加载商家接口是否完成
    /**
     * Mini-program share fields; filled only when the store asks for that share type and keeps
     * earlier values otherwise.
     */
    private String userNameWX, pathWX, imageWX, titleWX;


    @Override
    @SuppressLint("NewApi")
    public void ininlayout() {
        // Must exist before checkAge runs, since the stored age is read from it.
        userStore = new UserStore(this);
        AppManager.getAppManager().addActivity(this);
        layContent = findViewById(R.id.layContent);
        laySettle = findViewById(R.id.laySettle);
        pageLayout = findViewById(R.id.layPage);
        titleView = findViewById(R.id.layTitle);
        // The header, the list and the list's inner food view all get the same settle bar and
        // sibling views, so changes in one panel reach the others.
        layContent.laySettle = laySettle;
        pageLayout.layFood.laySettle = laySettle;
        pageLayout.layFood.commentLayout = layContent;
        pageLayout.layFood.titleLayout = titleView;
        pageLayout.layFood.titleLayout.img_fenxiang.setOnClickListener(v -> {
            if (resultModel == null) {
                ToastUtils.showShort(SHTApp.getForeign("获取分享数据失败！"));
                return;
            }
            // Sharing needs all four of url, title, image and content; if any is empty, a toast is
            // shown and no dialog opens.
            if (StringUtils.isEmpty(resultModel.getShare_url())
                    || StringUtils.isEmpty(resultModel.getShare_title())
                    || StringUtils.isEmpty(resultModel.getShare_image())
                    || StringUtils.isEmpty(resultModel.getShare_content())) {
                ToastUtils.showShort(SHTApp.getForeign("获取分享数据失败！"));
                return;
            }
            openShareWindow();
        });

        // When the extra is present, the header and title are filled at once; the network response
        // later replaces this data via initViewData.
        kdsjModel = (KDSJModel) this.getIntent().getSerializableExtra("model");
        if (kdsjModel != null) {
            layContent.initViewDataFirst(kdsjModel);
            titleView.initViewDataFirst(kdsjModel);
        }
        pageLayout.laySettle = laySettle;
        showProgressDialog(SHTApp.getForeign("加载中..."));
        float title_height = getResources().getDimensionPixelSize(R.dimen.title_height);
        float merchant_offset = Utils.getMerchant_offset(KDSubpackageActivity.this);
        // The list's scroll range is the merchant offset minus the title bar height; for example
        // an offset of 600 px and a 150 px title give 450 px.
        this.pageLayout.initScollerHeight(merchant_offset - title_height);
        titleView.vBack.setOnClickListener(this);
    }

    private void openShareWindow() {
        // The mini-program fields are filled only when share_wx equals "wxapp" and the info object
        // is non-null.
        if (!StringUtils.isEmpty(resultModel.getShare_wx()) && resultModel.getShare_wx().equals("wxapp")) {
            ShareWXModel share_wx_info = resultModel.getShare_wx_info();
            if (share_wx_info != null) {
                userNameWX = share_wx_info.getUserName();
                pathWX = share_wx_info.getPath();
                imageWX = share_wx_info.getImage();
                titleWX = share_wx_info.getTitle();
            }
        }
        ShareComUtils shareComUtils = ShareComUtils.getInstance(this, new ShareModel(resultModel.getShare_url(),
                resultModel.getShare_title(), resultModel.getShare_content(), resultModel.getShare_image(),
                userNameWX, pathWX, imageWX, titleWX));
        // The share dialog's callback opens a web page built from store_id with the first argument
        // 1.
        shareComUtils.setShareCallBack(() -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", Utils.getFoundUrl(1, store_id));
            startActivity(intent);
        }).showShareDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume (load not completed) always runs the full load. Later resumes refresh
        // the food list, and they reload only when the age-result dialog is showing, so its
        // content can be redone from fresh data.
        if (pageLayout != null && isLoadCompleted) {
            pageLayout.layFood.onResume();
            if (resutlAgeDialog != null && resutlAgeDialog.isShowing()) {
                isRefreshDialog = true;
                doAction();
            }
        } else {
            doAction();
        }
        // Runs with whatever ageModel is already set; on the first resume that is still null, so
        // the age check really happens from the response handler.
        checkAge();
    }

    @Override
    public int getConentLayout() {
        // Intent extras are captured here, together with returning the layout; doAction and the
        // list setup read store_id, goods_id and sort_id from these fields.
        this.store_id = this.getIntent().getStringExtra("store_id");
        this.goods_id = this.getIntent().getStringExtra("goods_id");
        this.sort_id = this.getIntent().getStringExtra("sort_id");
        return R.layout.activty_order_kd_newvison_subpackage;
    }

    @Override
    public void onDestroy() {
        // Cancelling both request tags keeps late responses from touching dialogs and views of a
        // finished activity; removing queued messages keeps the scan action from running after
        // destroy.
        SHTApp.getHttpQueue().cancelAll(TAG);
        SHTApp.getHttpQueue().cancelAll(TAGAGE);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back view (registered in ininlayout) is handled; any other id is ignored.
        if (id == R.id.top_back) {
            finish();
        }
    }

    private void doAction() {
        // Any earlier store request still in flight is dropped, so only one response at a time
        // fills the panels.
        SHTApp.getHttpQueue().cancelAll(TAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.new_KD8(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //使用String类型
                        if (response.contains("DOCTYPE") && response.contains("html")) {
                            hideProgressDialog();
                            return;
                        }
                        ShopInFoContentModel result = SHTApp.gson.fromJson(response, ShopInFoContentModel.class);
                        // Success needs errorCode 0 together with errorMsg "success"; any other
                        // result skips the panel updates but still hides progress and marks the
                        // load done.
                        if (result != null && result.getErrorCode() == 0 && result.getErrorMsg().equals("success")) {
                            resultModel = result.getResult();
                            if (isRefreshDialog) {
                                ageModel = resultModel.getCheck_age_object();
                                checkAge();
                                return;
                            }
                            HotModel hotModel = resultModel.getCat_hot();
                            HotModel mDiscount = resultModel.getCat_discount();
                            // The shape of the list depends on openclassfyindex: 1 builds a
                            // category index of cModel entries, any other value builds grouped
                            // product lists of KDGoodsFatherModel.
                            if (resultModel.getOpenclassfyindex() == 1) {
                                ArrayList<cModel> classfyList = resultModel.getCategory_list();
                                if (classfyList == null) {
                                    classfyList = new ArrayList<>();
                                }
                                // A non-empty discount list gets a synthetic category with sort id
                                // "-888", and a non-empty hot list gets one with "-999". Both are
                                // added at index 0, so hot ends up first: categories [A, B] become
                                // [hot, discount, A, B].
                                if (mDiscount != null && mDiscount.getGood_list() != null && mDiscount.getGood_list().size() != 0) {
                                    cModel model = new cModel();
                                    model.setSort_name(mDiscount.getName());
                                    model.setYouHui(true);
                                    model.setLevel(1);
                                    model.setDesc(mDiscount.getDesc());
                                    model.setSort_id("-888");
                                    classfyList.add(0, model);
                                }
                                if (hotModel != null && hotModel.getGood_list() != null && hotModel.getGood_list().size() != 0) {
                                    cModel model = new cModel();
                                    model.setSort_name(hotModel.getName());
                                    model.setHot(true);
                                    model.setLevel(1);
                                    model.setDesc(hotModel.getDesc());
                                    model.setSort_id("-999");
                                    classfyList.add(0, model);

                                }
                            } else {
                                ArrayList<KDGoodsFatherModel> classfyList = resultModel.getProduct_list();
                                if (classfyList == null) {
                                    classfyList = new ArrayList<>();
                                }
                                // Same ordering as above, but here each synthetic group carries
                                // the discount or hot goods list itself.
                                if (mDiscount != null && mDiscount.getGood_list() != null && mDiscount.getGood_list().size() != 0) {
                                    KDGoodsFatherModel model = new KDGoodsFatherModel();
                                    model.setCat_name(mDiscount.getName());
                                    model.setProduct_list(mDiscount.getGood_list());
                                    model.setCat_id("-888");
                                    classfyList.add(0, model);
                                }
                                if (hotModel != null && hotModel.getGood_list() != null && hotModel.getGood_list().size() != 0) {
                                    KDGoodsFatherModel model = new KDGoodsFatherModel();
                                    model.setCat_name(hotModel.getName());
                                    model.setCat_id("-999");
                                    model.setProduct_list(hotModel.getGood_list());
                                    classfyList.add(0, model);
                                }
                            }
                            layContent.initViewData(resultModel);
                            titleView.initViewData(resultModel);
                            View decorView = getWindow().getDecorView();
                            // With no goods_id extra the list opens normally; otherwise goods_id
                            // and sort_id are passed along so the list can start at that item.
                            if (TextUtils.isEmpty(goods_id)) {
                                pageLayout.initViewData(resultModel, (ViewGroup) decorView);
                            } else {
                                pageLayout.initViewData(resultModel, (ViewGroup) decorView, goods_id, sort_id);
                            }
                            // Hands the activity's Handler to the list so it can post what == 1,
                            // which starts the scan flow.
                            pageLayout.setMainHandler(handler);
                            // The age check runs only after the panels are filled, so any dialog
                            // it shows sits over a loaded page.
                            ageModel = resultModel.getCheck_age_object();
                            checkAge();
                        }
                        hideProgressDialog();
                        isLoadCompleted = true;
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Common request fields; ticket and now_lang are sent only when non-empty, and
                // coordinates and version are sent as strings.
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);//定位城市id
                params.put("app_version", SHTApp.versionCode + "");
                params.put("store_id", store_id);
                params.put("lat", SHTApp.Lat + "");
                params.put("long", SHTApp.Log_2 + "");
                return params;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    private static final String TAGAGE = "CHANGEAGE";

    @Override
    public void onPause() {
        super.onPause();
        // The cart is saved each time the page leaves the foreground.
        SHTApp.saveShopCar();
    }

    /**
     * Counts how many times the "old enough" result dialog has been shown; once it is above 0,
     * later checks that pass show nothing.
     */
    private int showTime;//只显示一次
    private InputAgeDialog ageDialog;//输入年龄
    private ShowResutlAgeDialog resutlAgeDialog;//显示结果弹框
    private InteractiveDialog loginDialog;//请先登录dialog
    /**
     * Message what == 1 is the only one acted on; it starts the camera permission check.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                jumpSysActivty();
            }
        }
    };

    private void checkAge() {
        // Nothing to check unless the store turns the age check on.
        if (ageModel == null || !ageModel.isCheck_age()) {
            return;
        }
        // A user with no ticket gets the login dialog before any age logic.
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            showLoginDialog();
            return;
        }
        // The stored age defaults to "0" when missing. A stored value of -1 opens the input
        // dialog; any other value is compared with the store's limit.
        double age = Utils.stringToDouble(userStore.getString("age", "0"));
        if (age == -1) {
            showInputAgeDialog();
            return;
        } else {
            // For example, age 20 against limit 18 shows the tips0 set once. Age 16 against 18
            // shows the tips2 set on every check, with no counter.
            if (age >= ageModel.getAge_limit_buy()) {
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

    private UserStore userStore;

    private void showInputAgeDialog() {
        // Built once, so title and summary come from the ageModel current at first creation.
        // Confirming sends the entered value to changeAge; cancelling closes the page.
        if (ageDialog == null) {
            ageDialog = new InputAgeDialog(KDSubpackageActivity.this);
            ageDialog.setTitle(ageModel.getAge_tips_title1());
            ageDialog.setSummary(ageModel.getAge_tips1());
            ageDialog.setOnDialogClickListener(new InterFaces.OnDialogClickListenerNew() {
                @Override
                public void onOk(String age) {
                    changeAge(age);
                }

                @Override
                public void onCancel() {
                    KDSubpackageActivity.this.finish();
                }

                @Override
                public void jumpWeb() {

                }
            });
        }
        if (ageDialog.isShowing()) {
            return;
        }
        // The input dialog stays hidden while a result dialog is showing, so the two are not
        // stacked.
        if (resutlAgeDialog == null || !resutlAgeDialog.isShowing())
            ageDialog.show();
    }

    private void showResultAgeDialog(AgeResultModel result) {
        // Built once. OK with key "0" keeps the page open and any other key closes it; cancel
        // closes it. The web action opens the birthday page under ROOT_URL.
        if (resutlAgeDialog == null) {
            resutlAgeDialog = new ShowResutlAgeDialog(KDSubpackageActivity.this);
            resutlAgeDialog.setOnDialogClickListener(new InterFaces.OnDialogClickListenerNew() {
                @Override
                public void onOk(String key) {
                    if (!key.equals("0")) {
                        KDSubpackageActivity.this.finish();
                    }
                }

                @Override
                public void onCancel() {
                    KDSubpackageActivity.this.finish();
                }

                @Override
                public void jumpWeb() {
                    Intent intent = new Intent(KDSubpackageActivity.this, WebViewActivity.class);
                    String url = UrlUtil.ROOT_URL + "/wap.php?c=My&a=birthday_new";
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });
        }
        // Text and result are updated on every call, even when the dialog is already showing.
        resutlAgeDialog.setTitle(result.getAge_tips_title());
        resutlAgeDialog.setSummary(result.getAge_tips());
        resutlAgeDialog.setResult(result);
        if (resutlAgeDialog.isShowing()) {
            return;
        }
        resutlAgeDialog.show();
    }

    private void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new InteractiveDialog(KDSubpackageActivity.this);
            loginDialog.setTitle(SHTApp.getForeign("登录"));
            loginDialog.setSummary(SHTApp.getForeign("请先登录"));
            loginDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent(KDSubpackageActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                    KDSubpackageActivity.this.finish();
                }
            });
            // Not cancelable, so the user must either open login or leave the page.
            loginDialog.setCancelable(false);
        }
        if (loginDialog.isShowing()) {
            return;
        }
        loginDialog.show();
    }

    private void changeAge(final String age) {
        showProgressDialog("设定生日...");
        // Only the newest birthday request is kept.
        SHTApp.getHttpQueue().cancelAll(TAGAGE);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.changeAge(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //使用String类型
                        if (response.contains("DOCTYPE") && response.contains("html")) {
                            hideProgressDialog();
                            return;
                        }
                        AgeContentModel result = SHTApp.gson.fromJson(response, AgeContentModel.class);
                        // On success, the age returned by the server is stored as a string,
                        // committed, and shown in the result dialog. On failure, the input dialog
                        // opens again and the server's error message is shown when the result
                        // parsed.
                        if (result != null && result.getErrorCode() == 0 && result.getErrorMsg().equals("success")) {
                            AgeResultModel mResult = result.getResult();
                            if (mResult != null) {
                                double age = mResult.getAge();
                                userStore.putString("age", age + "");
                                userStore.commit();
                                showResultAgeDialog(mResult);
                            }
                        } else {
                            showInputAgeDialog();
                            if (result != null) {
                                Toast(result.getErrorMsg());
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
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);//定位城市id
                params.put("app_version", SHTApp.versionCode + "");
                params.put("store_id", store_id);
                params.put("lat", SHTApp.Lat + "");
                params.put("long", SHTApp.Log_2 + "");
                // Carries the user's input in the birthday field alongside the usual request
                // fields.
                params.put("birthday", age);
                return params;
            }
        };
        request.setTag(TAGAGE);
        SHTApp.getHttpQueue().add(request);
    }

    private void jumpSysActivty() {
        //判断Android6.0以上的权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //没有权限则动态请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_SCAN);
        } else { //有权限，则直接使用
            // The scanner is started with request code 3.
            startActivityForResult(new Intent(this, CaptureActivity.class), 3);
        }
    }

    @SuppressLint({"NewApi", "Override"})
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_SCAN:
                // Only the first grant result is checked; an empty array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(this, CaptureActivity.class), 3);
                } else {
                    Toast.makeText(this, "CAMERA Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
