/*
 * Shows a payment web page in a WebView and turns its navigations into native screens, phone calls
 * or closing the screen. ininlayout builds a form body from the intent extras (device id, ticket,
 * order, card, coupon, score and balance options) and POSTs it either to the passed-in url or to
 * the default pay endpoint. During the first load the chrome client drives the progress dialog
 * through the handler. The view client checks each started or intercepted URL against isExit and
 * then a fixed chain of substring rules. After each page finishes, injected script passes the page
 * HTML to showSource, which decides whether the back key goes to the page. isFinishToMyCenter and
 * isWeiXinPaySuccess, together with SHTApp.isComeFromCommunity, decide whether closing clears the
 * whole activity stack and sends the pay callback broadcast.
 */
package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.events.MainCommunityIndexEvent;
import com.tortevia.pingtai.events.ShareEvent;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.popupwindow.ShowKefuPopupWindow;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.MyWebView;
import com.tortevia.pingtai.util.StringUtil;
import com.tortevia.pingtai.util.UrlUtil;

import org.apache.http.util.EncodingUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WebPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 主页的Url
     */
    private String homeUrl;
    /**
     * 标题栏
     */
    private TextView title;
    /**
     * 自定义的WEBVIEW
     */
    private MyWebView mWebView;
    /**
     * 当前加载的进度
     */
    private int mProgress = 0;
    /**
     * Container that the WebView created in ininlayout is added to at runtime.
     */
    private RelativeLayout add;
    /**
     * 是不是第一次加载URL链接
     */
    private boolean isfirstAdd = true;
    /**
     * Set only by jumpToWebView. When it is true and the user did not come from the community, the
     * close button, the back key and onDestroy clear the activity stack.
     */
    private boolean isFinishToMyCenter = false;
    private String order_id;
    private String pay_type;
    private String card_id;
    private String coupon_id;//优惠券编号（若非空，则下单的时候使用该优惠券，若不使用则置为空或去掉此参数）
    /**
     * Read from the intent; when true, closing the screen clears all activities and sends the pay
     * broadcast.
     */
    boolean isWeiXinPaySuccess = false;

    /**
     * These strings are copied from the extras into the POST body unchanged; StringBuilder appends
     * a null String as the text "null" unless the code defaults it to "0".
     */
    private String use_sys_coupon;
    private String use_mer_coupon;
    private String use_merchant_money;
    private String use_balance_money;
    private String use_score;
    private String score_deducte;
    private String score_used_count;


    private boolean isComeIn = false;
    /**
     * Written on a worker thread by showSource and read by onKeyDown; it is refreshed after every
     * finished page.
     */
    private boolean isHasMonitorFunction = false;
    private String type;

    /**
     * Message 1 hides the progress dialog; message 2 rewrites its text. Both are posted with a 200
     * ms delay, so the text shows the value of mProgress at delivery time, not at posting time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideProgressDialog();
                    break;
                case 2:
                    // For example, mProgress 45 gives the translated loading text followed by
                    // "(45%)".
                    updateProgressContent(SHTApp.getForeign("正在加载...") + "(" + mProgress + "%" + ")");
                    break;
            }
        }
    };

    /**
     * 收到分享事件后通知页面回调
     *
     * @param event 分享事件
     */
    @Subscribe
    public void onEventMainThread(ShareEvent event) {
        // Calls the page's call_back function; the null check covers an event that arrives before
        // the WebView exists.
        if (mWebView != null) {
            mWebView.loadUrl("javascript:call_back()");
        }
    }

    /**
     * 根据URL地址进行识别，是进WEBVIEW还是进原生 -当根据URL得到的地址为原生中的某一界面时则返回-ture -当根据URL得到的地址为WEBVIEW中的链接时则返回-false
     *
     * @param url 后台认定的平台点单
     */
    private boolean isExit(String url) {
        // When the server-supplied list is empty, a built-in set of patterns is used; otherwise
        // the URL counts as native if it contains any entry of the list.
        if (SHTApp.listString == null || SHTApp.listString.size() == 0) {
            // Everything here is a substring match except the payment-list path, which must equal
            // the URL exactly. For example, ".../wap.php?c=Shop&a=order_detail&order_id=5" returns
            // true.
            if (url.contains("c=My") || url.contains("c=Shop&a=order_detail") || url.contains("c=Shop&a=status") || url.contains("c=Takeout&a=order_detail") || url.contains("c=Food&a=order_detail") || url.contains("c=Service&a=price_list") || url.equals("/village/my/payMentlist")) {
                return true;
            } else {
                return false;
            }
        } else {
            if (SHTApp.listString != null && SHTApp.listString.size() != 0) {
                for (int i = 0; i < SHTApp.listString.size(); i++) {
                    if (url.contains(SHTApp.listString.get(i))) {
                        return true;
                    }
                }
            }
            return false;
        }

    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_webpay;
    }


    @Override
    public void ininlayout() {
        // Registering with AppManager lets finishAllActivity close this screen along with the
        // others.
        AppManager.getAppManager().addActivity(this);
        pay_type = getIntent().getStringExtra("_paytype");
        order_id = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");
        card_id = getIntent().getStringExtra("card_id");
        coupon_id = getIntent().getStringExtra("coupon_id");
        isWeiXinPaySuccess = getIntent().getBooleanExtra("isWeiXinPaySuccess", false);
        use_score = getIntent().getStringExtra("use_score");
        score_deducte = getIntent().getStringExtra("score_deducte");
        score_used_count = getIntent().getStringExtra("score_used_count");

        use_sys_coupon = getIntent().getStringExtra("use_sys_coupon");
        use_mer_coupon = getIntent().getStringExtra("use_mer_coupon");
        use_merchant_money = getIntent().getStringExtra("use_merchant_money");
        use_balance_money = getIntent().getStringExtra("use_balance_money");

        title = findViewById(R.id.title);
        findViewById(R.id.finished).setOnClickListener(this);
        title.setText(SHTApp.getForeign("支付中心"));
        homeUrl = getIntent().getStringExtra("url");
        // Dismissed by handler message 1 once the first load reaches 100%.
        showProgressDialog(SHTApp.getForeign("正在进入系统..."), true);
        mWebView = new MyWebView(this);
        add = findViewById(R.id.add);
        add.addView(mWebView);

        // Exposes the @JavascriptInterface methods callPhone, navigateTo and showSource to page
        // scripts as window.lifepasslogin; the script injected in onPageFinished depends on this
        // name.
        mWebView.addJavascriptInterface(this, "lifepasslogin");


        mWebView.setWebChromeClient(new WebChromeClient() {

            /**
             * 页面加载进度变化时更新进度提示
             */
            public void onProgressChanged(WebView view, int newProgress) {
                if (isfirstAdd) {
                    mProgress = newProgress;
                    // Each progress callback queues one more delayed text update, so several can
                    // be pending at once.
                    handler.sendEmptyMessageDelayed(2, 200);
                }
                // Sits outside the isfirstAdd check, so later loads that reach 100 post message 1
                // again, which only hides the dialog.
                if (newProgress == 100) {
                    isfirstAdd = false;
                    handler.sendEmptyMessageDelayed(1, 200);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                //网页请求地理位置信息时先询问用户，允许后开始定位
                InteractiveDialog.askGeolocation(WebPayActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Checking at page start catches loads that never pass through
                // shouldOverrideUrlLoading, such as the initial postUrl and its redirects.
                if (isExit(url)) {
                    jumpToWebView(url);
                } else {
                    // Opens MainActivity on its "mine" tab; the page itself keeps loading here.
                    if (url.contains("plat_menu/my") || url.contains("g=Wap&c=My&a=index")) {
                        Intent communityIntent = new Intent(WebPayActivity.this, MainActivity.class);
                        communityIntent.putExtra("is_mine", true);
                        startActivity(communityIntent);
                    }
                }
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, so showSource re-checks each new page for
                // appbackmonitor.
                view.loadUrl("javascript:window.lifepasslogin.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Branch order matters. With the built-in patterns, any URL containing "c=My" is
                // caught here, so the "c=My&a=index" branch below is reached only when the server
                // list does not match that URL.
                if (isExit(url)) {
                    jumpToWebView(url);
                    return true;
                } else if (!TextUtils.isEmpty(url) && (url.contains("c=Shop") || (url.contains("c=shop")))) {
                    // The result of handleUrl is returned directly. A false result skips the
                    // explicit loadUrl below, and the WebView loads the URL itself.
                    return handleUrl(url, null);
                } else if (url.contains("c=Group&a=detail")) {
                    //新版活动详情页
                    String group_id = getOrderid(url);
                    int pin_num = 0;
                    if (url.contains("pin_num=")) {
                        pin_num = getPinNum(url);
                    }
                    if (!StringUtil.isEmpty(group_id)) {
                        Intent intent;
                        if (pin_num > 0)
                            intent = new Intent(WebPayActivity.this, PGrounpActivity.class);
                        else
                            intent = new Intent(WebPayActivity.this, GroupInFoActivity.class);
                        intent.putExtra("group_id", group_id);
                        startActivity(intent);
                        return true;
                    }

                } else if (url != null && !url.equals("") && url.contains("tel:")) {
                    // Takes everything after the first colon, so "tel:010-1234" becomes
                    // "010-1234", and then "0101234" after the dashes are removed.
                    String phone_num = url.substring(url.indexOf(":") + 1, url
                            .length());// 截取拿到的电话号
                    if (phone_num != null && !phone_num.equals("")) {
                        if (phone_num.contains("-")) {
                            phone_num = phone_num.replaceAll("-", "");
                        }
                        callDirectly(phone_num);
                    }
                    // Returns true even when the number is empty, so the WebView never navigates
                    // to the tel URI.
                    return true;
                } else if (!TextUtils.isEmpty(url) && (url.contains("c=My&a=index"))//回到我的
                ) {
                    // Uses the same action as sendBroadCasts, but is sent here regardless of
                    // isComeFromCommunity.
                    Intent intent = new Intent("com.webview.pay.huidiao");
                    sendBroadcast(intent);
                    finish();
                    return true;
                } else if ((url.contains("shop_new/orderDetail")) || (url.contains("order_id=") && url.contains("c=Shop"))) {

                    // finish only schedules this screen's closing, so the order-detail screen is
                    // still started below.
                    finish();
                    //新版-外卖、排队、跑腿订单详情界面
                    String order_id = url.substring(url.indexOf("order_id=") + 9, url.length());
                    if (!TextUtils.isEmpty(order_id)) {
                        order_id = order_id.split("&")[0];
                    }

                    Intent intent = new Intent(WebPayActivity.this, ShopOrderInfoActivity_NewVersion.class);
                    intent.putExtra("order_id", order_id);
                    startActivity(intent);
                    return true;
                } else if (url.contains("plat_menu/my") || url.contains("g=Wap&c=My&a=index")) {
                    Intent communityIntent = new Intent(WebPayActivity.this, MainActivity.class);
                    communityIntent.putExtra("is_mine", true);
                    startActivity(communityIntent);
                }

                // http(s) URLs are loaded explicitly; every path that reaches here returns false.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return false;
            }
        });
        // The body is key=value pairs joined with "&"; values are appended without URL encoding.
        StringBuilder builder = new StringBuilder();
        // These re-read the same extras already stored a few lines up.
        use_score = getIntent().getStringExtra("use_score");
        score_deducte = getIntent().getStringExtra("score_deducte");
        score_used_count = getIntent().getStringExtra("score_used_count");

        // A blank pay_type is sent as an empty value instead of "null".
        if (TextUtils.isEmpty(pay_type)) {
            pay_type = "";
        }

        // With a card_id the body adds card_id and sends use_merchant_money unchanged. Without
        // one, card_id is left out and use_merchant_money defaults to "0". Both branches default
        // the two coupon flags to "0".
        if (!TextUtils.isEmpty(card_id)) {
            builder.append("Device-Id=").append(SHTApp.deviceUuid).append("&ticket=").append(SHTApp.ticket).append("&pay_type=").append(pay_type).append("&order_type=").append(type).append("&order_id=").append(order_id).append("&card_id=").append(card_id).append("&use_score=").append(use_score).append("&score_deducte=").append(score_deducte).append("&score_used_count=").append(score_used_count)
                    .append("&app_version=").append(SHTApp.versionCode)
                    .append("&use_sys_coupon=").append(use_sys_coupon == null ? "0" : use_sys_coupon)
                    .append("&use_mer_coupon=").append(use_mer_coupon == null ? "0" : use_mer_coupon)
                    .append("&coupon_id=").append(coupon_id)
                    .append("&use_merchant_money=").append(use_merchant_money)
                    .append("&use_balance_money=").append(use_balance_money);
        }
        /*优惠券和商家会员优惠信息的参数start*/
        else {
            builder.append("Device-Id=").append(SHTApp.deviceUuid).append("&ticket=").append(SHTApp.ticket).append("&pay_type=").append(pay_type).append("&order_type=").append(type).append("&order_id=").append(order_id).append("&use_score=").append(use_score).append("&score_deducte=").append(score_deducte).append("&score_used_count=").append(score_used_count)
                    .append("&coupon_id=").append(coupon_id)
                    .append("&app_version=").append(SHTApp.versionCode)
                    .append("&use_sys_coupon=").append(use_sys_coupon == null ? "0" : use_sys_coupon)
                    .append("&use_mer_coupon=").append(use_mer_coupon == null ? "0" : use_mer_coupon)
                    .append("&use_merchant_money=").append(use_merchant_money == null ? "0" : use_merchant_money)
                    .append("&use_balance_money=").append(use_balance_money);
        }
        /*优惠券和商家会员优惠信息的参数end*/
        if (homeUrl != null && !homeUrl.equals("")) {
            // The body bytes come from EncodingUtils with the charset name "base64". A non-empty
            // homeUrl is the POST target; otherwise the default go_pay path under ROOT_URL is
            // used.
            mWebView.postUrl(homeUrl, EncodingUtils.getBytes(builder.toString(), "base64"));

        } else {
            mWebView.postUrl(UrlUtil.ROOT_URL + "/source/wap.php?c=Pay&a=go_pay", EncodingUtils.getBytes(builder.toString(), "base64"));
        }
    }

    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    /**
     * Holds the number waiting for the CALL_PHONE grant, so onRequestPermissionsResult can dial it
     * afterwards.
     */
    String mMobile;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:

                // grantResults can be empty when the permission request is interrupted, so its
                // length is checked before reading index 0.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    callDirectly(mMobile);
                } else {
                    // Permission Denied
                    Toast("CALL_PHONE Denied");
                }

                break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 支付界面调用native的方法
     *
     * @param phone
     */
    @JavascriptInterface
    public void callPhone(String phone) {
        try {
            // Expects JSON such as {"phoneNumber":"..."}; the value must be a JSON string for the
            // cast to succeed.
            JSONObject json = new JSONObject(phone);
            final String phNum = (String) json.get("phoneNumber");
            // Bridge methods are called off the UI thread, so the popup is shown through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showKeFuDialog(phNum);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param result 支付完成跳转的页面   结果 支付成功后
     *               "{\"page\":\"\",\n" +
     *               "page_params\":\"\",\n" +
     *               "open_type\":\"redirectTo\"}";
     */
    @JavascriptInterface
    public void navigateTo(String result) {
        LogUtils.iTag("dev", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optString returns "" for missing keys, so a missing page matches no case and nothing
            // happens.
            String page = jsonObject.optString("page");
            String open_type = jsonObject.optString("open_type");
            String pageName = page;
            // For "shopOrderOtherPay?order_id=7", pageName is "shopOrderOtherPay" and paramId is
            // "7", which is everything after "order_id=", including any later parameters.
            if (page.contains("?")) {
                pageName = page.substring(0, page.indexOf("?"));
            }
            String paramId;
            switch (pageName) {
                case "shopOrderOtherPay": //去支付
                    paramId = page.substring(page.indexOf("order_id=") + 9);
                    Intent other_intent = new Intent(this, ZRFActivityNewVersion.class);
                    other_intent.putExtra("orderId", paramId);
                    startActivity(other_intent);
                    // Only the exact value "redirect" closes this screen; any other open_type
                    // leaves it open behind the new one.
                    if (!StringUtils.isEmpty(open_type) && "redirect".equals(open_type)) {
                        finish();
                    }
                    break;
                case "villageHome":
                    // Closes every registered activity, including this one, before deciding where
                    // to go.
                    AppManager.getAppManager().finishAllActivity();
                    Intent intent;
                    // In village-system mode the main screen is told to switch to index 0 through
                    // EventBus, and no activity is started.
                    if (SHTApp.is_village_system) {
                        EventBus.getDefault().post(new MainCommunityIndexEvent(0));
                    } else {
                        CommunityStore communityStore = new CommunityStore(getApplicationContext());
                        // The stored choice picks the community home if a community was chosen,
                        // otherwise the community list.
                        Boolean isChooseCommunity = communityStore.getBoolean("isChooseCommunity", false);
                        if (isChooseCommunity) {
                            intent = new Intent(this, CommunityMainActivity.class);
                        } else {
                            intent = new Intent(this, CommunityListActivity.class);
                        }
                        startActivity(intent);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showKeFuDialog(String kefuPhone) {
        // onPhone opens the dialer with ACTION_VIEW, so this path needs no CALL_PHONE permission;
        // the other callbacks do nothing.
        ShowKefuPopupWindow keFuPopupWindow = new ShowKefuPopupWindow(this, kefuPhone, null);
        keFuPopupWindow.setOnDialogClickListener(new InterFaces.OnDialogClickListenerKeFu() {
            @Override
            public void onPhone(String phone) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void jumpWeb(String url) {

            }

            @Override
            public void onCancel() {

            }
        });
        keFuPopupWindow.setTitle(SHTApp.getForeign("请选择联系方式"));
        // Prevents showing the same popup twice.
        if (!keFuPopupWindow.isShowing()) {
            keFuPopupWindow.showAtLocation(mWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 拨打电话（无权限时先申请权限）
     *
     * @param phoneNum 电话号码
     */
    private void callDirectly(String phoneNum) {
        // 拨打 意图
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("tel:" + phoneNum));

        // Without the permission, the number is saved and permission is requested. The result
        // callback then calls this method again, and with the permission granted it reaches
        // startActivity.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            mMobile = phoneNum;
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CALL_PHONE},
                    REQUEST_CODE_ASK_CALL_PHONE);
            return;
        }
        startActivity(intent);
    }


    /**
     * native获取web返回参数
     *
     * @param title 页面源码
     */
    @JavascriptInterface
    public void showSource(final String title) {
        // The containment check on the full HTML runs on a new thread; only the boolean result is
        // kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 页面含有 appbackmonitor 方法时，返回键交由页面处理
                isHasMonitorFunction = title.contains("appbackmonitor");
            }

        }).start();
    }

    /**
     * 新版处理 URL
     *
     * @param url 自定义处理
     */
    private boolean handleUrl(String url, String name) {
        // Branches are tried in order, and the category comes from the text after the marker up to
        // the end of the URL. For example, "...c=Shop#cat-12" opens category "12", "#cat-all"
        // opens "all" with the translated "all" label, "#shop-5" opens store "5", and any
        // remaining URL with "a=index" opens NewKDActivity. The caller always passes a null name.
        if (url.contains("cat_url=")) {
            String sh_url = url.substring(
                    url.indexOf("cat_url=") + "cat_url=".length(), url.length());
            if (!TextUtils.isEmpty(sh_url)) {
                trunToInfoActivity(sh_url, name);
                return true;
            }
        } else if (url.contains("#cat-") && !url.contains("#cat-all")) {
            String sh_url = url.substring(
                    url.indexOf("#cat-") + "#cat-".length(), url.length());
            if (!TextUtils.isEmpty(sh_url)) {
                trunToInfoActivity(sh_url, name);
                return true;
            }
        } else if (url.contains("#cat-all")) {
            trunToInfoActivity("all", SHTApp.getForeign("全部"));
            return true;
        } else if (url.contains("&cat-url=")) {
            String sh_url = url.substring(
                    url.indexOf("&cat-url=") + "&cat-url=".length(), url.length());
            if (!TextUtils.isEmpty(sh_url)) {
                trunToInfoActivity(sh_url, name);
                return true;
            }
        } else if (url.contains("&cat=")) {
            String sh_url = url.substring(
                    url.indexOf("&cat=") + "&cat=".length(), url.length());
            if (!TextUtils.isEmpty(sh_url)) {
                trunToInfoActivity(sh_url, name);
                return true;
            }

        } else if (url.contains("#shop-")) {
            String shopId = url.substring(
                    url.indexOf("#shop-") + "#shop-".length(), url.length());
            Intent intent = new Intent(this, NewKDOrderActivity_NewVison.class);
            intent.putExtra("name", name);
            intent.putExtra("store_id", shopId);
            startActivity(intent);
            return true;
        } else if (url.contains("a=index")) {
            startActivity(new Intent(this, NewKDActivity.class));
            return true;
        }
        return false;
    }

    /**
     * 跳转到分类列表
     *
     * @param categoryName 类型名称
     * @param categoryUrl  类型标识
     */
    private void trunToInfoActivity(String categoryUrl, String categoryName) {
        // Passes the category key and display name to the category list screen.
        Intent intent = new Intent(this, NewKDInfoActivity.class);
        intent.putExtra("cat_url", categoryUrl);
        intent.putExtra("name", categoryName);
        startActivity(intent);
    }

    /**
     * 当遇到支付完要跳转原生界面时调用
     *
     * @param url
     */
    private void jumpToWebView(String url) {
        // Debug log only; isComeIn is not otherwise read here.
        Log.e("PPP", "isComeIn=" + isComeIn);
        isFinishToMyCenter = true;
        UserStore userStore = new UserStore(getApplicationContext());
        // Clears the stored cart id; commit writes the change to storage.
        userStore.putString("cartid", "");//支付成功之后，清除购物车ID
        userStore.commit();

        // The broadcast goes out unless the user came from the community. The app-level pay state
        // and the saved cart are then updated before the native page opens.
        sendBroadCasts();
        SHTApp.paySuccess(null);//收银台打开时已清掉订单所属店铺的购物车
        SHTApp.saveShopCar();
        Intent intent = new Intent(this, WebViewActivity4.class);
        intent.putExtra("url", url);
        startActivity(intent);
        // Because isFinishToMyCenter is now true, onDestroy also clears the activity stack when
        // the user did not come from the community.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finished:
                // After a completed payment jump the confirm-order screen and the whole stack are
                // closed. After a WeiXin success only the stack is cleared. Otherwise just this
                // screen closes.
                if (isFinishToMyCenter && !SHTApp.isComeFromCommunity) {
                    AppManager.getAppManager().finishActivity(
                            ConfirmOrderActivityNewVersion.class);
                    sendBroadCasts();
                    AppManager.getAppManager().finishAllActivity();
                    finish();
                } else if (isWeiXinPaySuccess) {
                    AppManager.getAppManager().finishAllActivity();
                    sendBroadCasts();
                    finish();
                } else {
                    finish();
                }

                break;
            default:
                break;
        }

    }

    /**
     * 获取group_id
     *
     * @param url
     * @return
     */
    private String getOrderid(String url) {
        if (StringUtil.isEmpty(url))
            return null;
        // For "...group_id=12&pin_num=3" the text after "group_id=" is "12&pin_num=3", and
        // splitting on "&" gives "12".
        String shareid = url.substring(url.indexOf("group_id=")
                + "group_id=".length(), url.length());
        return shareid.split("&")[0];
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key priority: the page's own handler, then the post-payment stack clear, then
        // WebView history, then the WeiXin-success clear, then a plain finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && isHasMonitorFunction) {
            mWebView.loadUrl("javascript:appbackmonitor()");
            return true;
        } else {
            // 处理 之前 的回退键处理逻辑
            if (keyCode == KeyEvent.KEYCODE_BACK && isFinishToMyCenter && !SHTApp.isComeFromCommunity) {
                AppManager.getAppManager().finishAllActivity();
                sendBroadCasts();
                finish();
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK
                && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && isWeiXinPaySuccess) {
            AppManager.getAppManager().finishAllActivity();
            sendBroadCasts();
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns false after finishing, so the system's default back handling also runs.
            finish();
        }
        // Keys other than back are left to the default handling.
        return false;
    }

    /**
     * 不是从小区进入时，发送支付回调广播
     */
    private void sendBroadCasts() {
        // Listeners for "com.webview.pay.huidiao" are notified only when the user did not come
        // from the community.
        if (!SHTApp.isComeFromCommunity) {
            Intent intent = new Intent("com.webview.pay.huidiao");
            sendBroadcast(intent);
        }

    }

    @Override
    public void onDestroy() {
        // Uses the same conditions as the close button and back key, so leaving by any route after
        // payment clears the stack.
        if ((isFinishToMyCenter || isWeiXinPaySuccess) && !SHTApp.isComeFromCommunity) {
            AppManager.getAppManager().finishAllActivity();
        }
        if (handler != null) {
            // Drops pending progress messages so that none fires after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        // Child views are removed before the WebView is destroyed.
        mWebView.removeAllViews();
        mWebView.destroy();

        super.onDestroy();
    }


    /**
     * 获取拼团人数
     *
     * @param url
     * @return
     */
    private int getPinNum(String url) {
        if (StringUtil.isEmpty(url))
            return 0;
        // For "...&pin_num=3&group_id=9", end is the "&" after "3", so the text is "3" and the
        // result is 3. When pin_num is the last parameter there is no "&", so end becomes the
        // string length. Non-numeric text is caught and gives 0.
        int index = "pin_num=".length();
        StringBuilder stringBuilder = new StringBuilder(url);
        int end = stringBuilder.indexOf("&", stringBuilder.indexOf("pin_num="));
        // pin_num 为最后一个参数时截取到末尾
        if (end < 0) {
            end = stringBuilder.length();
        }
        String pin_num_str = stringBuilder.substring(stringBuilder.indexOf("pin_num=") + index, end);
        try {
            int pinNum = Integer.parseInt(pin_num_str);
            return pinNum;
        } catch (Exception e) {
        }
        return 0;
    }

}
