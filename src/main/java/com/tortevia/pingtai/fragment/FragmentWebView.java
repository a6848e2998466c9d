/*
 * Hosts a WebView that loads the URL passed in the fragment arguments. It intercepts navigation to
 * open native screens, and it registers itself with the page as the JavaScript object
 * "lifepasslogin". Bridge methods get requests from the page and either start activities directly
 * or pass UI work to the main thread through the Handler's message codes or mWebView.post. Results
 * from login, payment, address selection, location lookup and file or camera picks go back to the
 * page by loading "javascript:" URLs into the same WebView. The file-upload flow keeps its pending
 * callback in mUploadMessage or _filePathCallback between the chooser callback, the permission
 * result and onActivityResult. The sequence runs from onCreate (reads the arguments) to
 * onCreateView and init (builds and loads the WebView) to onDestroy (clears cookies, temp files,
 * queued messages and the WebView).
 */
package com.tortevia.pingtai.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.dormetix.statusbarkit.StatusBarUtils;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BindPhoneActivity;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.activity.ConfirmOrderActivityNewVersion;
import com.tortevia.pingtai.activity.GroupHotelActivity;
import com.tortevia.pingtai.activity.GroupInFoActivity;
import com.tortevia.pingtai.activity.NewKDActivity;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.NewKDInfoActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.PGrounpActivity;
import com.tortevia.pingtai.activity.SHAddressManagerActivity;
import com.tortevia.pingtai.activity.UniversalPapTuiActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.activity.WebViewActivity2;
import com.tortevia.pingtai.activity.YHMDActivity;
import com.tortevia.pingtai.activity.ZRFActivityNewVersion;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.events.MainCommunityIndexEvent;
import com.tortevia.pingtai.events.ShareEvent;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.GroupAddress;
import com.tortevia.pingtai.model.LocateChangeContentModel;
import com.tortevia.pingtai.model.LocateChangeResultModel;
import com.tortevia.pingtai.model.LocateModel;
import com.tortevia.pingtai.model.ShareModel;
import com.tortevia.pingtai.popupwindow.ShowKefuPopupWindow;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.GPSStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.MyWebView;
import com.tortevia.pingtai.util.FileUtils;
import com.tortevia.pingtai.util.ImageLoader;
import com.tortevia.pingtai.util.IntentByUrlUtils;
import com.tortevia.pingtai.util.ShareComUtils;
import com.tortevia.pingtai.util.StringUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentWebView extends Fragment {

    /**
     * Set by loadWebview as soon as a load starts, not when the page finishes. setUserVisibleHint
     * only loads while this is false, so a tab that becomes visible again does not reload its
     * page.
     */
    private boolean isLoadCompleted = false;
    /**
     * Updated by showSource after every page finish, so it describes the current page. When true,
     * onKeyDown passes Back to the page's appbackmonitor() and does not navigate back itself.
     */
    private boolean isHasMonitorFunction = false;
    // 不显示物业的webview
    private String homeUrl;// url
    /**
     * Built in init; an earlier instance is destroyed first. onDestroy destroys it again, so it
     * must not be used after onDestroy.
     */
    private MyWebView mWebView;
    private TextView titleView;
    protected CustomProgress dialog;
    /**
     * Volley tag for the group lookup; groupTurn cancels all requests with this tag before adding
     * a new one, so only the latest lookup can open a screen.
     */
    private static final String TAGGROUP = "getgrop";
    private LinearLayout li_webview;
    /**
     * Full path of the photo the camera writes, set by openCarcme; afterOpenCamera compresses it
     * into imageNewPaths.
     */
    public String imagePaths;
    /**
     * Path of the compressed copy made by afterOpenCamera or afterChosePic; the REQ_CAMERA branch
     * of onActivityResult sends this file to the page.
     */
    public String imageNewPaths;
    /**
     * Temp folder for photos; stays null until storage permission is held
     * (verifyIfRequestPermission or permission result code 1). onDestroy deletes this folder only
     * when it is non-null.
     */
    private String PATH;// 图片的存储路径
    private ProgressBar mPageLoadingProgressBar;

    private RelativeLayout mParent;
    private RelativeLayout re_top;
    protected ImageLoader loader;
    private RelativeLayout shareimg;
    private String ticket;// 用户ticket
    private String groupUrl;

    private int webIndex;
    /**
     * hitUrl, title, content and imgUrl are the share link, text and image. The share bridge
     * methods fill them, and openShare reads them to build the ShareModel.
     */
    private String hitUrl;
    private String title;
    private String content;
    private String imgUrl;
    /**
     * The four WX fields are filled only when the page sends a share_wx_info object, so a call
     * without it keeps the values of the previous call.
     */
    private String userNameWX;
    private String pathWX;
    private String imageWX;
    private String titleWX;
    /**
     * linkId and shareType are taken from the last goods, page or store URL seen in
     * shouldOverrideUrlLoading. The share dialog callback uses them to build the follow-up URL.
     */
    private String linkId;
    private int shareType;
    /**
     * gpsLng and gpsLat hold the destination coordinates that map choices 2 and 3 use.
     * getGpsLocation fills them from the server reply, or with the raw _lng and _lat on failure.
     */
    private String gpsLng;
    private String gpsLat;
    /**
     * Raw destination coordinates and name as passed to startToNavigation; map choice 1 uses these
     * directly.
     */
    private String _lat;
    private String _lng;
    private String _sjName;
    /**
     * The map-chooser popup; it is built in startToNavigation and dismissed by a tap outside the
     * panel or by picking a row.
     */
    PopupWindow popupWindow;
    private LayoutInflater inflater;
    private LinearLayout li_choosemap;
    /**
     * Volley tag for the coordinate lookup in getGpsLocation; onDestroy cancels all requests with
     * it.
     */
    private static final String TAG = "LOCTIONCHANGE";

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate. Without arguments homeUrl becomes "" and
        // webIndex -1; with arguments but no webIndex key, getInt returns 0.
        Bundle bundle = getArguments();
        homeUrl = bundle != null ? bundle.getString("homeUrl") : "";
        webIndex = bundle != null ? bundle.getInt("webIndex") : -1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isAdded() && !isLoadCompleted) {
            loadWebview();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // Inflates with no parent and keeps the inflater, because startToNavigation and
        // getPaywayView use it later to build the map chooser. init must run after rootView is
        // set, since all its view lookups go through it.
        rootView = inflater.inflate(R.layout.fragment_new_webview, null);
        this.inflater = inflater;
        init();
        return rootView;
    }

    @JavascriptInterface
    public synchronized void payCheckNew(String message) {

        if(isJumpToWebview){
            return;
        }

        isJumpToWebview = true;

        try {
            JSONObject object = new JSONObject(message);
            String type = object.optString("type");
            String orderId = object.optString("orderID");
            boolean showCoupon = object.optBoolean("showCoupon");
            String system_coupon_id ;
            String merchant_coupon_id ;
            boolean use_sys_coupon;
            boolean use_mer_coupon;

            // With showCoupon true the page's coupon fields are ignored and the marker "undefined"
            // is set, so that the check below fills in the defaults.
            if(showCoupon){
                system_coupon_id = "undefined";
                merchant_coupon_id = "undefined";
                use_sys_coupon = true;
                use_mer_coupon = true;
            }else {
                system_coupon_id = object.optString("system_coupon_id");
                merchant_coupon_id = object.optString("merchant_coupon_id");
                use_sys_coupon = object.optBoolean("use_sys_coupon");
                use_mer_coupon = object.optBoolean("use_mer_coupon");
            }

            Intent intent = new Intent(getContext(), ConfirmOrderActivityNewVersion.class);
            intent.putExtra("type", type);
            intent.putExtra("orderId", orderId);

            // If either id equals "undefined", whether set above or sent by the page, both ids
            // become empty and both coupons are allowed. optString gives "" for a missing key, so
            // missing ids do not reach this branch.
            if(system_coupon_id.equals("undefined") || merchant_coupon_id.equals("undefined")){// 优惠券参数缺失时使用默认值
                system_coupon_id = "";
                merchant_coupon_id = "";
                use_sys_coupon = true;
                use_mer_coupon = true;
            }

            if (use_mer_coupon) {
                intent.putExtra("use_mer_coupon", "1");
            } else {
                intent.putExtra("use_mer_coupon", "0");
            }
            if (use_sys_coupon) {
                intent.putExtra("use_sys_coupon", "1");
            } else {
                intent.putExtra("use_sys_coupon", "0");
            }

            // Merchant money and balance use are always sent as "0" from this entry point.
            intent.putExtra("use_merchant_money", "0");
            intent.putExtra("use_balance_money", "0");
            intent.putExtra("system_coupon_id",system_coupon_id);
            intent.putExtra("merchant_coupon_id",merchant_coupon_id);
            // Request code 130; onActivityResult reacts to result code 130 by calling the page's
            // ReturnLastPay().
            startActivityForResult(intent, 130);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the host ask about WebView history before handling Back; returns false until init has
     * created the WebView.
     */
    public boolean canGoback() {
        if (mWebView != null) {
            return mWebView.canGoBack();
        }
        return false;
    }

    @SuppressLint("JavascriptInterface")
    private void init() {

        mParent = rootView.findViewById(R.id.parent);
        loader = new ImageLoader(getActivity().getApplicationContext(), true);

        re_top = rootView.findViewById(R.id.re_top);

        // The top bar is shown only when the host is CommunityMainActivity; there it takes the app
        // header colour and extra top padding for the status bar.
        if (getActivity() instanceof CommunityMainActivity) {
            re_top.setVisibility(View.VISIBLE);
            changeBackgroundResources(re_top);
            StatusBarUtils.addStatusBarHeightToViewAndSetPadding(re_top);
        }

        // 获取SD卡访问外部存储的权限
        verifyIfRequestPermission();

        mPageLoadingProgressBar = rootView.findViewById(R.id.myProgressBar);
        titleView = rootView.findViewById(R.id.title);

        li_webview = rootView.findViewById(R.id.li_webview);

        // The field outlives the fragment's view, so when the view is recreated the old WebView is
        // destroyed before a new one replaces it.
        if (mWebView != null) {
            mWebView.destroy();
        }
        // The new WebView is added to li_webview below, and every later JavaScript call and
        // navigation goes through this instance.
        mWebView = new MyWebView(getActivity(), true);// 服务
        // 清除mWebView上所有cookies
        clearCookies();
        li_webview.addView(mWebView);

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Blank titles are ignored so the header keeps the previous title.
                super.onReceivedTitle(view, title);
                if (title != null && !title.equals("")) {
                    titleView.setText(title);
                }
            }

            /**
             * 显示loading
             */
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar follows load progress and is visible for any value below 100; at 100 it
                // is hidden.
                mPageLoadingProgressBar.setProgress(newProgress);

                if (mPageLoadingProgressBar != null && newProgress != 100) {
                    mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                } else if (mPageLoadingProgressBar != null) {
                    mPageLoadingProgressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 网页请求定位时先询问用户，由用户决定是否允许
                InteractiveDialog.askGeolocation(getActivity(), origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Single-Uri chooser entry points that older WebView versions call; both overloads
            // forward to the two-argument form, which stores the callback in mUploadMessage.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            // 视频类型走录像，其余走选图
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                // An accept type containing "video" starts camera recording; anything else,
                // including an empty type, opens the photo/album dialog.
                if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                    recordVideo();
                } else {
                    selectImage();
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                _filePathCallback = filePathCallback;

                String[] acceptType = fileChooserParams.getAcceptTypes();
                if(acceptType != null ){
                    int size = acceptType.length;
                    if(size != 0){
                        for (String bean : acceptType) {
                            if(!TextUtils.isEmpty(bean) && bean.contains("video")){
                                recordVideo();
                                return true;
                            }
                        }
                    }
                }
                if(fileChooserParams != null){
                    selectImage();
                }
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                InteractiveSingleBtnDialog dialog = new InteractiveSingleBtnDialog(view.getContext());
                dialog.setTitle("提示");
                dialog.setSummary(message);
                dialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onOk() {
                        result.confirm();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
                        return true;
                    }
                });
                return true;
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 自动获取标题
                String title = view.getTitle();
                if (title != null && !title.equals("")) {
                    titleView.setText(title);
                }

                // 将页面源码交给showSource判断是否有返回监听函数
                view.loadUrl(
                        "javascript:window.lifepasslogin.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                // url包含app_no_header则去掉头
                if (url.contains("app_no_header=1")) {
                    if (re_top.getVisibility() != View.GONE) {
                        re_top.setVisibility(View.GONE);
                    }
                }
                mWebView.loadUrl("javascript:onPageFinished()");
            }

            // 当WebView的链接被点击时，回调此方法。这个方法可以用来处理当前网页的请求，中断请求，取消请求或者执行用户定义好的请求。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 分享的东西
                if (url.contains("c=Mall&a=detail") && url.contains("goods_id")) {
                    shareType = 5;
                    // linkId is everything after goods_id= to the end of the URL, so
                    // "goods_id=42&x=1" gives "42&x=1".
                    linkId = url.substring(url.indexOf("goods_id=") + "goods_id=".length(), url.length());
                }

                if (url.contains("c=Diypage") && url.contains("page_id")) {
                    shareType = 6;
                    linkId = url.substring(url.indexOf("page_id=") + "page_id=".length(), url.length());
                }

                if (url.contains("c=Mall") && url.contains("store_id")) {
                    shareType = 7;
                    linkId = url.substring(url.indexOf("store_id=") + "store_id=".length(), url.length());
                }

                // 跳界面
                if (url.contains("c=Service&a=publish_detail") && (url.contains("type=3") || url.contains("type=2"))) {
                    if (TextUtils.isEmpty(SHTApp.ticket)) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                        return true;
                    } else {

                        Intent intent = new Intent(getActivity(), UniversalPapTuiActivity.class);
                        startActivity(intent);
                        return true;
                    }
                }

                // 映射关系
                if (!TextUtils.isEmpty(url) && url.contains("a=pay&store_id=")) {
                    String storeId = url.substring(url.indexOf("store_id=") + "store_id=".length());
                    if (!TextUtils.isEmpty(storeId)) {

                        if (TextUtils.isEmpty(SHTApp.ticket)) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            Toast.makeText(getActivity(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
                            return true;
                        } else {
                            Intent intent = new Intent(getActivity(), YHMDActivity.class);
                            intent.putExtra("store_id", storeId);
                            startActivity(intent);
                            return true;
                        }
                    }
                } else if (!TextUtils.isEmpty(url) && (url.contains("c=Shop") || url.contains("c=shop"))) {
                    return handleUrl(url, null);
                } else if (TextUtils.isEmpty(url) || !url.contains("c=My&a=index")) {
                    // 个人中心页不做下面的拦截
                    if (!TextUtils.isEmpty(url) && url.contains("sms:")) {// 拦截处理
                        // 从短信息跳转进来
                        String num = url.substring(url.indexOf(":") + 1, url.length());
                        if (num != null && !num.equals("")) {
                            if (num.contains("-")) {
                                num = num.replaceAll("-", "");
                            }
                            Uri smsToUri = Uri.parse("smsto:" + num);
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
                            startActivity(sendIntent);
                        }
                        return true;
                    } else if (!TextUtils.isEmpty(url) && url.contains("tel:")) { // 打电话
                        String num = url.substring(url.indexOf(":") + 1, url.length());

                        if (num != null && !num.equals("")) {
                            if (num.contains("-")) {
                                num = num.replaceAll("-", "");
                            }

                            callDirectly(num);

                        }
                        return true;
                    } else if ((TextUtils.isEmpty(url) || !url.contains("c=Home&a=index"))
                            && (TextUtils.isEmpty(url) || !url.equals(UrlUtil.ROOT_URL + "/wap.php"))
                            && !url.endsWith("c=Login") && !url.contains("c=Login&a=index")
                            && url.contains("c=Group&a=detail")) {// 拦截团购详情，首页与登录页除外
                        // ids is the group_id value up to the next '&'. A positive pin_num opens
                        // PGrounpActivity directly. Otherwise groupTurn asks the server which
                        // detail screen fits the group.
                        String ids = getOrderid(url);

                        int pin_num = 0;// 拼团次数
                        if (url.contains("pin_num=")) {
                            pin_num = getPinNum(url);
                        }

                        if (!TextUtils.isEmpty(url)) {
                            if (pin_num > 0) {
                                // 如果是拼团的点进来，直接去拼团详情的页面
                                Intent intent = new Intent(getActivity(), PGrounpActivity.class);
                                intent.putExtra("group_id", ids);
                                startActivity(intent);
                            } else {
                                groupUrl = url;
                                groupTurn(ids);
                            }

                            return true;
                        }
                    }
                }

                // Any URL that reaches this point hides the share button; it shows again only
                // after a share bridge call sends message 5.
                if (shareimg != null) {
                    shareimg.setVisibility(View.GONE);
                }

                // On API 26 and above the WebView loads the URL itself. Below that, URLs
                // containing "http" are loaded into this view and consumed. Anything else, such as
                // a custom scheme, returns false and is left to the WebView.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    return false;
                } else {
                    if (url.contains("http") || url.contains("https")) {
                        view.loadUrl(url);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书无效时不继续加载
            }
        });
        // 注册js接口
        mWebView.addJavascriptInterface(this, "lifepasslogin");

        ticket = SHTApp.ticket;
        shareimg = rootView.findViewById(R.id.shareimg);
        // The share button opens the share dialog with whatever share fields the page last sent.
        shareimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openShare();
            }
        });

        // A home URL with app_no_header=1 hides the header before loading, and the page is told
        // through changeWebviewWindow() so it can resize.
        if (!TextUtils.isEmpty(homeUrl)) {
            // url包含app_no_header则去掉头
            if (homeUrl.contains("app_no_header=1")) {
                re_top.setVisibility(View.GONE);
                mWebView.loadUrl("javascript:changeWebviewWindow()");
            }
        }

        // EventBus refuses a second registration of the same subscriber, so this check keeps a
        // repeated init from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Runs on every view creation whatever isLoadCompleted says; setUserVisibleHint only adds
        // an earlier load for fragments not yet visible.
        loadWebview();
    }

    private void loadWebview() {
        // The flag is set right after the load starts, so a later visibility change will not start
        // a second load.
        mWebView.loadUrl(homeUrl);
        isLoadCompleted = true;
    }

    @Subscribe
    public void onEventMainThread(ShareEvent event) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:call_back()");
        }
    }


    /**
     * 拼团点进来跳转
     *
     * @param ids
     */
    private void groupTurn(String ids) {
        if (dialog == null) {
            dialog = new CustomProgress(getActivity());
        }

        showProgressDialog("加载中...", true);

        SHTApp.getHttpQueue().cancelAll(TAGGROUP);
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.getNewGroupData(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject result = object.optJSONObject("result");
                            if (result != null) {
                                JSONObject now_group = result.optJSONObject("now_group");
                                if (now_group != null) {
                                    String trade_type = now_group.optString("trade_type");
                                    if (!TextUtils.isEmpty(trade_type) && trade_type.equals("hotel")) {
                                        Intent intent = new Intent(getActivity(), GroupHotelActivity.class);
                                        intent.putExtra("group_id", ids);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), GroupInFoActivity.class);
                                        intent.putExtra("group_id", ids);
                                        startActivity(intent);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    headers.put("ticket", SHTApp.ticket);
                }
                headers.put("client", "2");
                headers.put("now_city", SHTApp.area_id);
                headers.put("app_type","2");
                headers.put("group_id", ids);
                headers.put("lat", SHTApp.Lat + "");
                headers.put("long", SHTApp.Log_2 + "");
                return headers;
            }
        };
        request.setTag(TAGGROUP);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Does nothing while dialog is null. isShow decides whether the user can cancel the dialog.
     */
    public void showProgressDialog(String msg, boolean isShow) {
        if (dialog == null) {
            return;
        }
        dialog.setMessage(msg);
        dialog.setCancelable(isShow);
        dialog.show();
    }

    /**
     * Changes the text of an open dialog without showing it.
     */
    public void updateProgressContent(String msg) {
        if (dialog != null) {
            dialog.setMessage(msg);
        }
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    /**
     * Safe to call before the dialog exists; the null check makes it a no-op.
     */
    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 直接点击Android调用系统的拨号面板
     *
     * @param phoneNum
     */
    private void callDirectly(String phoneNum) {
        // 封装一个拨打电话的intent，并且将电话号码包装成一个Uri对象传入
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNum));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            mMobile = phoneNum;
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_CODE_ASK_CALL_PHONE);
            return;
        }
        startActivity(intent);
    }

    /**
     * @param url (要点击的url)
     * @param name (点击的事物名称)
     * @return (true表示已经进行了处理)
     */
    private boolean handleUrl(String url, String name) {
        if (url.contains("cat_url=")) {
            String cat_url = url.substring(url.indexOf("cat_url=") + "cat_url=".length(), url.length());
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, name);
                return true;
            }
        } else if (url.contains("#cat-") && !url.contains("#cat-all")) {
            String cat_url = url.substring(url.indexOf("#cat-") + "#cat-".length(), url.length());
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, name);
                return true;
            }
        } else if (url.contains("#cat-all")) {
            trunToInfoActivity("all", "全部");
            return true;
        } else if (url.contains("&cat-url=")) {
            String cat_url = url.substring(url.indexOf("&cat-url=") + "&cat-url=".length(), url.length());
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, name);
                return true;
            }
        } else if (url.contains("&cat=")) {
            String cat_url = url.substring(url.indexOf("&cat=") + "&cat=".length(), url.length());
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, name);
                return true;
            }
        } else if (url.contains("#shop-")) {
            // The shop-id branches always return true, even when the value after the marker is
            // empty.
            String store_id = url.substring(url.indexOf("#shop-") + "#shop-".length(), url.length());

            Intent it1 = new Intent(getActivity(), NewKDOrderActivity_NewVison.class);
            it1.putExtra("name", name);
            it1.putExtra("store_id", store_id);
            startActivity(it1);
            return true;
        } else if (url.contains("shop_id=")) {

            String shop_id = url.substring(url.indexOf("shop_id=") + "shop_id=".length(), url.length());

            Intent it1 = new Intent(getActivity(), NewKDOrderActivity_NewVison.class);
            it1.putExtra("name", name);
            it1.putExtra("store_id", shop_id);
            startActivity(it1);
            return true;
        } else if (url.contains("shop-id=")) {

            String shop_id = url.substring(url.indexOf("shop-id=") + "shop-id=".length(), url.length());

            Intent it1 = new Intent(getActivity(), NewKDOrderActivity_NewVison.class);
            it1.putExtra("name", name);
            it1.putExtra("store_id", shop_id);
            startActivity(it1);
            return true;
        } else if (url.contains("a=index")) {
            // shop?a=index&app_no_header=1 跳转到快店界面
            Intent intent = new Intent(getActivity(), NewKDActivity.class);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * @param cat_url (分类的 url)
     * @param name    (分类名称)
     */
    private void trunToInfoActivity(String cat_url, String name) {
        Intent it = new Intent(getActivity(), NewKDInfoActivity.class);
        it.putExtra("cat_url", cat_url);
        it.putExtra("name", name);
        startActivity(it);
    }

    /**
     * 小程序页面跳转
     *
     * @param message
     */
    @JavascriptInterface
    public void navigateTo(String message) {
        LogUtils.iTag("dev", message);
        try {
            JSONObject object = new JSONObject(message);
            String page = object.optString("page");
            String open_type = object.optString("open_type");
            String key;
            if (page.contains("?")) {
                key = page.substring(0, page.indexOf("?"));
            } else {
                key = page;
            }
            switch (key) {
                case "villageHome":
                    //服务首页 关闭当前页面，跳转小社区tab
                    //微信小程序 “大首页\地区选择”页
                    AppManager.getAppManager().finishAllActivity();
                    // After every activity is finished, the village system switches the main
                    // screen to its first community tab through EventBus. Otherwise the stored
                    // isChooseCommunity flag decides between the community main screen and the
                    // community list.
                    if (SHTApp.is_village_system) {
                        EventBus.getDefault().post(new MainCommunityIndexEvent(0));
                    } else {
                        //跳转地区选择
                        CommunityStore store1 = new CommunityStore(getActivity());
                        Intent intent;
                        if (store1.getBoolean("isChooseCommunity", false)) {
                            intent = new Intent(getActivity(), CommunityMainActivity.class);
                        } else {
                            intent = new Intent(getActivity(), CommunityListActivity.class);
                        }
                        startActivity(intent);
                    }
                    break;
                case "shopOrderOtherPay":
                    String orderId = page.substring(page.indexOf("order_id=") + "order_id=".length());
                    Intent intent = new Intent(getActivity(),
                            ZRFActivityNewVersion.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                    // With open_type "redirect", the host activity is also finished, except when
                    // it is a main screen, so the new screen replaces the current page.
                    if (!StringUtils.isEmpty(open_type)) {
                        if ("redirect".equals(open_type)) {
                            if ((getActivity() instanceof MainActivity) || getActivity() instanceof CommunityMainActivity) {
                            } else {
                                getActivity().finish();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 邀请朋友分享
     *
     * @param tTitle 标题
     * @param tContent 内容
     * @param imgUrl 图片地址
     * @param sendFriendLink 分享链接
     */
    @JavascriptInterface
    public void shareLifePass(String tTitle, String tContent, String imgUrl, String sendFriendLink) {
        doShareWindow(tTitle, tContent, imgUrl, sendFriendLink);
    }

    /**
     * 邀请朋友分享
     *
     * @param tTitle 标题
     * @param tContent 内容
     * @param imgUrl 图片地址
     * @param sendFriendLink 分享链接
     */
    @JavascriptInterface
    public void shareWeChat(String tTitle, String tContent, String imgUrl, String sendFriendLink) {
        doShareWindow2(tTitle, tContent, imgUrl, sendFriendLink);
    }

    @JavascriptInterface
    public void shareWeChatNew(String message) {
        try {
            JSONObject object = new JSONObject(message);
            imgUrl = object.optString("imgUrl");
            title = object.optString("tTitle");
            content = object.optString("tContent");
            hitUrl = object.optString("sendFriendLink");
            JSONObject object1 = object.optJSONObject("share_wx_info");
            if (object1 != null) {
                userNameWX = object1.optString("userName");
                pathWX = object1.optString("path");
                imageWX = object1.optString("image");
                titleWX = object1.optString("title");
            }
            mWebView.post(this::openShare);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void shareLifePassNew(String message) {
        try {
            JSONObject object = new JSONObject(message);
            imgUrl = object.optString("imgUrl");
            title = object.optString("tTitle");
            content = object.optString("tContent");
            hitUrl = object.optString("sendFriendLink");
            JSONObject object1 = object.optJSONObject("share_wx_info");
            if (object1 != null) {
                userNameWX = object1.optString("userName");
                pathWX = object1.optString("path");
                imageWX = object1.optString("image");
                titleWX = object1.optString("title");
            }
            handler.sendEmptyMessage(5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断网页是否有安卓的返回监听函数
     *
     * @return void<br>
     * @ msg 参数 String msg 网页内容
     */
    @JavascriptInterface
    public void showSource(final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (msg.contains("appbackmonitor")) {
                    isHasMonitorFunction = true;
                } else {
                    isHasMonitorFunction = false;
                }
            }
        }).start();
    }

    // 返回上级目录
    int kIndex = 0;

    /**
     * 返回第几级页面(返回指定级目录)
     *
     * @return void
     */
    @JavascriptInterface
    public void webViewGoBackWithIndex(String index) {

        try {
            kIndex = Integer.parseInt(index);
        } catch (Exception e) {
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * 拨打电话
     *
     * @return void
     */
    @JavascriptInterface
    public void callPhone(String message) {
        try {
            JSONObject object = new JSONObject(message);
            final String phoneNumber = (String) object.get("phoneNumber");
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    showKeFuDialog(phoneNumber);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom popup over mParent; choosing the phone option opens the dialer with the selected
     * number, and the other two callbacks do nothing.
     */
    private void showKeFuDialog(String phone) {
        ShowKefuPopupWindow dialog = new ShowKefuPopupWindow(getContext(), phone, null);
        dialog.setOnDialogClickListener(new InterFaces.OnDialogClickListenerKeFu() {
            @Override
            public void onPhone(String phone) {
                // 跳转到系统拨号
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
        dialog.setTitle(SHTApp.getForeign("请选择联系方式"));
        if (!dialog.isShowing()) {
            dialog.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 退出登录
     *
     * @return void
     */
    @JavascriptInterface
    public void getOutLogin(String methods) {
        Message message = new Message();
        message.obj = methods;
        message.what = 6;
        handler.sendMessage(message);
    }

    /**
     * 打开新的webview
     *
     * @return void
     */
    @JavascriptInterface
    public void createwebview(String url) {
        // Routing of the URL into a new screen is left to IntentByUrlUtils; the empty title and
        // false flag are passed as they are.
        IntentByUrlUtils.handleUrl(getContext(), url, "", false);
    }

    /**
     * 返回上级目录
     *
     * @return void
     */
    @JavascriptInterface
    public void webViewGoBack() {
        handler.sendEmptyMessage(1);
    }

    /**
     * 网页番头或者隐藏头部
     *
     * @return void
     * @ msg 是否显示头部 true 显示 false 隐藏
     */
    @JavascriptInterface
    public void hideWebViewHeader(boolean msg) {

        isShowHeadView = msg;
        handler.sendEmptyMessage(4);
    }

    /**
     * 关闭webview
     *
     * @return void
     */
    @JavascriptInterface
    public void closeWebView() {
        AppManager.getAppManager().finishActivity(WebViewActivity.class);
        getActivity().finish();
    }

    /**
     * 获取地理位置
     *
     * @return void
     */
    @JavascriptInterface
    public String getLocation(boolean isInit) {
        if (isInit) {//true代表 需要初始化一下定位 重新定位
            initLocation();
            return "0,0,0";
        }
        String locateName = SHTApp.LocateName.replaceAll("在", "").replaceAll("附近", "");
        return SHTApp.Log_2 + "," + SHTApp.Lat + "," + locateName;
    }

    /**
     * A new client is created on every initLocation call; the listener stops the current one after
     * its first result.
     */
    LocationClient locationClient;

    BDLocationListener myListener = new MyLocationListener();

    /**
     * 定位
     */
    private void initLocation() {
        // 实例化定位服务，LocationClient类必须在主线程中声明
        locationClient = new LocationClient(getActivity().getApplicationContext());
        // 注册定位监听
        locationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 打开GPS
        option.setOpenGps(true);
        // 设置地址信息，仅设置为“all”时有地址信息，默认无地址信息
        option.setAddrType("all");
        // 是否打开缓存
        option.disableCache(true);
        // gcj02国测局加密经纬度坐标 bd09ll百度加密经纬度坐标 bd09百度加密墨卡托坐标
        option.setCoorType("bd09ll");
        // 是否返回详细地址信息
        option.setIsNeedAddress(true);
        // 设置定位时间间隔，毫秒为单位
        option.setScanSpan(5000);
        // 表示需要gps
        option.setOpenGps(true);
        option.setLocationNotify(true);
        // 设置是否得到设备位置语义化结果，可用对位置进行描述，比如"在天安门附近"
        option.setIsNeedLocationDescribe(true);
        // 可选，设置是否需要POI信息
        option.setIsNeedLocationPoiList(true);
        // 设置开启定位后，是否需要在应用程序退出时杀死定位服务进程
        option.setIgnoreKillProcess(false);
        // 设置是否忽略缓存异常
        option.SetIgnoreCacheException(false);
        // 设置是否允许模拟Gps定位
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        // 开始定位
        locationClient.start();
    }

    /**
     * Handles a single location result: it stops the client, and if a description is present it
     * saves city, coordinates and description, then sends message 3. Without a description nothing
     * is saved and the page gets no callback.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            locationClient.stop();
            // 地址不为null
            String address = location.getLocationDescribe();
            if (address != null && !address.equals("")) {
                LocateModel mo = new LocateModel();
                mo.cityName = location.getCity();
                mo.lat = location.getLatitude();
                mo.lng = location.getLongitude();
                mo.locateName = address;
                // 保存定位数据
                stroeGPSData(mo);

                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * 定位成功后，保存GPS数据
     *
     * @param mo
     */
    private void stroeGPSData(LocateModel mo) {
        // Writes the fix to GPSStore and to the SHTApp globals. getLocation, message 3, the group
        // lookup parameters and the navigation URIs all read those globals.
        GPSStore store = new GPSStore(getActivity().getApplicationContext());

        store.putString("cityName", mo.cityName);
        store.putString("lat", mo.lat + "");
        store.putString("lng", mo.lng + "");
        store.putString("locateName", mo.locateName);
        store.commit();

        // 保存到全局
        SHTApp.CityName = mo.cityName;
        SHTApp.Lat = mo.lat;
        SHTApp.Log_2 = mo.lng;
        SHTApp.LocateName = mo.locateName;
    }

    /**
     * Guard shared by payCheck and payCheckNew; set when an order screen is launched and cleared
     * in onResume.
     */
    boolean isJumpToWebview = false;

    /**
     * 导航 - 选择地图
     *
     * @param lng：经度
     * @param lat：纬度
     * @param name：导航地名称
     */
    @JavascriptInterface
    public void startToNavigation(final String lng, final String lat, final String name) {
        // 网页调用时在 JS 线程，弹窗须在主线程创建
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Bridge calls arrive off the main thread; the call is re-posted to the UI thread and
            // runs again there with the same arguments.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    startToNavigation(lng, lat, name);
                }
            });
            return;
        }

        if (StringToDouble(lng) > 0 && StringToDouble(lat) > 0) {
            _lng = lng;
            _lat = lat;
            _sjName = name;
            gpsLng = null;
            gpsLat = null;
            View contentView = inflater.inflate(R.layout.baidu_popupwindow2, null);
            li_choosemap = contentView.findViewById(R.id.li_choosemap);
            boolean bdmap = isInstallByread("com.baidu.BaiduMap");
            boolean hasMapApp = false;
            if (bdmap) {
                hasMapApp = true;
                View mapItem = getPaywayView(R.drawable.bddt, "百度地图", 1);
                li_choosemap.addView(mapItem);
            }
            boolean gdmap = isInstallByread("com.autonavi.minimap");
            if (gdmap) {
                hasMapApp = true;
                View mapItem = getPaywayView(R.drawable.gddt, "高德地图", 2);
                li_choosemap.addView(mapItem);
            }
            boolean txmap = isInstallByread("com.tencent.map");
            if (txmap) {
                hasMapApp = true;
                View mapItem = getPaywayView(R.drawable.txdt, "腾讯地图", 3);
                li_choosemap.addView(mapItem);
            }
            if (!hasMapApp) {
                Toast.makeText(getActivity(), "你还未安装地图组件！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The focusable popup is full screen over a translucent background; the slide
                // animation style is set before showAtLocation so it applies when it opens.
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

                // 点击其他地方消失
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                ColorDrawable dw = new ColorDrawable(0xB0000000);// 设置背景颜色
                popupWindow.setBackgroundDrawable(dw);
                // 设置动画效果
                popupWindow.setAnimationStyle(R.style.AnimBottom);
                popupWindow.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
                contentView.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        // The panel bounds are read at touch time in contentView coordinates.
                        // Example: panel top 800 and bottom 1200 with a release at y 300 dismisses
                        // the popup, while a release at y 900 inside the panel's width keeps it
                        // open. Every touch is consumed.
                        int height = contentView.findViewById(R.id.li).getTop();
                        int height1 = contentView.findViewById(R.id.li).getBottom();
                        int width = contentView.findViewById(R.id.li).getLeft();
                        int width1 = contentView.findViewById(R.id.li).getRight();
                        int y = (int) event.getY();
                        int x = (int) event.getX();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (y < height || y > height1 || x < width || x > width1) {
                                pdisMiss();
                            }
                        }
                        return true;
                    }
                });
            }
            // Runs after the popup is shown; the conversion request goes out while the user is
            // choosing an app.
            getGpsLocation();
        } else {
            Toast.makeText(getActivity(), "你还未安装地图组件！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取商家重新定位
     */
    private void getGpsLocation() {
        if (TextUtils.isEmpty(gpsLng) && TextUtils.isEmpty(gpsLat)) {
            SHTApp.getHttpQueue().cancelAll(TAG);
            StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.locationChange(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            callBack(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    gpsLat = _lat;
                    gpsLng = _lng;
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Device-Id", SHTApp.deviceUuid);

                    if (!TextUtils.isEmpty(SHTApp.ticket)) {
                        headers.put("ticket", SHTApp.ticket);
                    }

                    headers.put("app_type","2");//适配新版本
                    headers.put("app_version",SHTApp.versionCode+"");//适配新版本
                    headers.put("baidu_lng", _lng);
                    headers.put("baidu_lat", _lat);
                    return headers;
                }
            };
            request.setTag(TAG);
            SHTApp.getHttpQueue().add(request);
        }
    }

    /**
     * Converted coordinates are used only when the reply has errorCode 0 and errorMsg "success";
     * any other reply falls back to the raw destination.
     */
    private void callBack(String response) {
        LocateChangeContentModel locateChangeContentModel = SHTApp.gson.fromJson(response,
                LocateChangeContentModel.class);
        if (locateChangeContentModel != null && locateChangeContentModel.getErrorCode() == 0
                && locateChangeContentModel.getErrorMsg().equals("success")) {
            LocateChangeResultModel resultModel = locateChangeContentModel.getResult();
            gpsLat = resultModel.getLat();
            gpsLng = resultModel.getLng();
        } else {
            gpsLat = _lat;
            gpsLng = _lng;
        }
    }

    private void pdisMiss() {
        popupWindow.dismiss();
    }

    /**
     * 获取地图选项的视图
     *
     * @return
     */
    @SuppressLint("NewApi")
    private View getPaywayView(int drawableId, String name, int iosType) {
        View view = inflater.inflate(R.layout.choosemap, null);
        final ImageView checked = view.findViewById(R.id.checked);
        TextView title = view.findViewById(R.id.name);
        title.setText(name);
        ImageView icon = view.findViewById(R.id.mapIcon);
        icon.setBackground(getResources().getDrawable(drawableId));
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checked.setSelected(true);
                popupWindow.dismiss();
                if (iosType == 1) {
                    try {
                        if (isInstallByread("com.baidu.BaiduMap")) {
                            String startPosition = "intent://map/direction?" + "origin=latlng:" + SHTApp.Lat + ","
                                    + SHTApp.Log_2 + "|name:" + "当前位置" + "&destination=latlng:" + _lat + "," + _lng
                                    + "|name:" + _sjName + "" + "&mode=driving" + "&region=" + SHTApp.CityName + ""
                                    + "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                            // Intent.getIntent parses the intent-style URI, including the scheme
                            // and target package in its #Intent fragment, into an Intent aimed at
                            // that app.
                            Intent intent = Intent.getIntent(startPosition);
                            startActivity(intent); // 启动调用
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else if (iosType == 2) {// 高德

                    if (isInstallByread("com.autonavi.minimap")) {
                        try {
                            String lonlat = "androidamap://route?" + "sourceApplication=softname" + "&slat=" + SHTApp.Lat
                                    + "&slon=" + SHTApp.Log_2 + "&sname=当前位置" + "&dlat=" + gpsLat + "&dlon=" + gpsLng
                                    + "&dname=" + _sjName + "&dev=0" + "&m=0&t=2";
                            Intent intent = Intent.getIntent(lonlat);
                            startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (isInstallByread("com.tencent.map")) {
                        try {
                            StringBuilder loc = new StringBuilder();
                            // The route URI takes "lat,lng" pairs for both ends, with the start
                            // labelled 我的位置 and the destination named _sjName.
                            loc.append("qqmap://map/routeplan?type=drive&from=我的位置&").append("fromcoord=")
                                    .append(SHTApp.Lat).append(",").append(SHTApp.Log_2).append("&to=").append(_sjName)
                                    .append("&tocoord=").append(gpsLat).append(",").append(gpsLng);
                            String lonlat = loc.toString();
                            Intent intent = Intent.getIntent(lonlat);
                            startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * 判断应用是否已安装
     *
     * @param packageName
     */
    private boolean isInstallByread(String packageName) {
        try {
            getActivity().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 登录
     *
     * @return void
     */
    @JavascriptInterface
    public void startJsToJavaFunction() {
        // 启动登陆
        if (SHTApp.ticket == null || SHTApp.ticket.equals("")) {
            isHavaJoinLogin = true;
            // 跳转到登录页面
            Intent iLogin = new Intent(getActivity(), LoginActivity.class);

            startActivityForResult(iLogin, 110);

        } else {
            // 已登录，刷新
            handler.sendEmptyMessage(11);
        }

    }

    /**
     * 订单支付
     */
    @JavascriptInterface
    public synchronized void payCheck(String type, String orderId) {
        if(isJumpToWebview){
            return;
        }
        isJumpToWebview = true;
        // 订单支付返回
        Intent intent = new Intent(getActivity(), ConfirmOrderActivityNewVersion.class);
        intent.putExtra("type", type);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, 130);// 返回主页面
    }

    /**
     * REQ_CHOOSE, REQ_CAMERA and VIDEO_REQUEST are the request codes that onActivityResult uses to
     * tell album picks, photos and videos apart.
     */
    private static final int REQ_CHOOSE = 17;
    private static final int REQ_CAMERA = 16;
    /**
     * Pending file-input callbacks: mUploadMessage comes from openFileChooser and
     * _filePathCallback from onShowFileChooser. Each one is given a value and set back to null
     * once the pick finishes, is cancelled or is refused permission.
     */
    protected ValueCallback<Uri> mUploadMessage;
    protected ValueCallback<Uri[]> _filePathCallback;
    public static final int FILECHOOSER_RESULTCODE = 15;// 表单的结果回调

    /**
     * Target URI given to the camera; the legacy upload path falls back to it when the compressed
     * copy does not exist.
     */
    public Uri cameraUri;// 图片存放的地址

    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

    private static final int VIDEO_REQUEST = 32;

    boolean isShowHeadView = false;

    /**
     * Created with the looper of the thread that constructs the fragment. Bridge methods send
     * message codes here so that WebView and view changes run on that thread. Codes: 1 back one
     * step, 2 back kIndex steps, 3 send the location, 4 update the header, 5 show the share
     * button, 6 log out, 10 open a URL in WebViewActivity, 11 refresh after login.
     */
    private Handler handler = new Handler() {

        Intent intent;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // With no history left, the host closes along with any WebViewActivity, unless
                    // the host is a main screen, where Back from the page does nothing.
                    if (mWebView.canGoBackOrForward(-1)) {
                        mWebView.goBackOrForward(-1);
                    } else {
                        if (getActivity() instanceof CommunityMainActivity || getActivity() instanceof MainActivity) {
                        } else {
                            AppManager.getAppManager().finishActivity(WebViewActivity.class);
                            getActivity().finish();
                        }
                    }
                    break;
                case 2:
                    if (kIndex == 0) {
                    } else if (mWebView.canGoBackOrForward(kIndex)) {
                        mWebView.goBackOrForward(kIndex);
                    } else {
                        if (getActivity() instanceof CommunityMainActivity || getActivity() instanceof MainActivity) {
                        } else {
                            AppManager.getAppManager().finishActivity(WebViewActivity.class);
                            getActivity().finish();
                        }
                    }
                    break;
                case 3:
                    // Removes the 在 and 附近 markers, as getLocation does, and passes
                    // "longitude,latitude,name" to the page's callbackLocation.
                    String tempLocateName = SHTApp.LocateName;
                    if (tempLocateName.contains("在")) {
                        tempLocateName = tempLocateName.replaceAll("在", "");
                    }
                    if (tempLocateName.contains("附近")) {
                        tempLocateName = tempLocateName.replaceAll("附近", "");
                    }
                    String locateMsg = SHTApp.Log_2 + "," + SHTApp.Lat + "," + tempLocateName;
                    mWebView.loadUrl("javascript:callbackLocation('" + locateMsg + "')");
                    break;
                case 4:
                    // The header changes only when its state actually differs, and the page is
                    // told through changeWebviewWindow() only in that case.
                    if (isShowHeadView) {
                        if (re_top.getVisibility() != View.VISIBLE) {
                            re_top.setVisibility(View.VISIBLE);
                            mWebView.loadUrl("javascript:changeWebviewWindow()");
                        }
                    } else {
                        if (re_top.getVisibility() != View.GONE) {
                            re_top.setVisibility(View.GONE);
                            mWebView.loadUrl("javascript:changeWebviewWindow()");
                        }
                    }
                    break;

                case 5:
                    if (shareimg != null) {
                        shareimg.setVisibility(View.VISIBLE);
                    }
                    break;

                case 6:
                    // The page function is called before local data is cleared. Afterwards the
                    // stored ticket is "", the global ticket is null and the community choice is
                    // reset, so the next villageHome navigation shows the community list.
                    mWebView.loadUrl("javascript:" + msg.obj.toString() + "()");

                    // 退出时清除缓存
                    UserStore store = new UserStore(getActivity());
                    store.putString("ticket", "");
                    SHTApp.ticket = null;
                    store.commit();

                    CommunityStore store1 = new CommunityStore(getActivity().getApplicationContext());
                    store1.putBoolean("isChooseCommunity", false);
                    store1.commit();
                    break;
                case 10:
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "" + msg.obj.toString());
                    startActivity(intent);
                    break;
                case 11:
                    // 登陆状态返回
                    mWebView.loadUrl("javascript:refresh('" + SHTApp.ticket + "','" + SHTApp.deviceUuid + "')");
                    break;

                default:
                    break;

            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 250) {

            if (data == null) {
                return;
            }
            GroupAddress groupAddress = (GroupAddress) data.getSerializableExtra("model");
            if (groupAddress != null) {
                // The address fields are joined with "<>" and the region parts with spaces, then
                // JSONObject.quote makes one JavaScript string literal. Example: id 5, name A,
                // phone 1, P C R, street X, zip Z becomes "5<>A<>1<>P C R X<>Z".
                mWebView.loadUrl("javascript:callbackUserAddress(" + JSONObject.quote(groupAddress.adress_id + "<>"
                        + groupAddress.name + "<>" + groupAddress.phone + "<>" + groupAddress.province_txt + " "
                        + groupAddress.city_txt + " " + groupAddress.area_txt + " " + groupAddress.adress + "<>"
                        + groupAddress.zipcode) + ")");
            }

        } else if (resultCode == 110) {// 登陆返回
            mWebView.loadUrl("javascript:ReturnLastPage()");
        } else if (resultCode == 120) {// 忘记密码返回
            // The reset screen returns a ticket, which goes to the page's androidRefresh together
            // with the device id.
            String ticket = data.getStringExtra("ticket");
            mWebView.loadUrl("javascript:androidRefresh('" + ticket + "','" + SHTApp.deviceUuid + "')");
        } else if (resultCode == 130) {// 支付返回
            mWebView.loadUrl("javascript:ReturnLastPay()");
        }else if (requestCode == VIDEO_REQUEST) {
            if (mUploadMessage == null && _filePathCallback == null) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);
                }
                return;
            }

            // The result is null when the recording was cancelled or returned no data. In that
            // case both callbacks receive null and are cleared, so the delivery below is skipped.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

            if (result == null){
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);
                }
                mUploadMessage = null;
                _filePathCallback = null;
            }
            // A successful recording goes to the newer callback as a one-element array, or to the
            // legacy callback as a single URI.
            if (_filePathCallback != null) {

                if (resultCode == Activity.RESULT_OK) {
                    _filePathCallback.onReceiveValue(new Uri[]{result});
                    _filePathCallback = null;
                } else {
                    _filePathCallback.onReceiveValue(new Uri[]{});
                    _filePathCallback = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == Activity.RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        } else if (requestCode == REQ_CAMERA) {
            // The legacy path compresses the photo first and sends the compressed file if it
            // exists, otherwise the camera's own URI. The newer path always wraps the compressed
            // file in a one-element array. Cancelling sends null to both.
            if (mUploadMessage != null) {
                if (resultCode != Activity.RESULT_OK) {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    if (_filePathCallback != null) {
                        _filePathCallback.onReceiveValue(null);
                    }
                    mUploadMessage = null;
                    _filePathCallback = null;
                    return;
                }
                afterOpenCamera();
                File imgFile = new File(imageNewPaths);
                Uri result = null;
                if (imgFile.exists()) {
                    result = Uri.fromFile(imgFile);
                } else {
                    result = cameraUri;
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else if (_filePathCallback != null) {
                if (_filePathCallback != null && resultCode == Activity.RESULT_OK) {
                    afterOpenCamera();
                    File imgFile = new File(imageNewPaths);
                    Uri result = Uri.fromFile(imgFile);
                    Uri[] datas = new Uri[]{result};
                    _filePathCallback.onReceiveValue(datas);
                    _filePathCallback = null;
                } else {
                    _filePathCallback.onReceiveValue(null);
                    _filePathCallback = null;
                    return;
                }
            }
        } else if (requestCode == REQ_CHOOSE) {
            if (resultCode != Activity.RESULT_OK) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);
                }
                mUploadMessage = null;
                _filePathCallback = null;
                return;
            }
            // The legacy callback gets a compressed copy of the chosen image from afterChosePic,
            // or null when its path cannot be found. The newer callback gets the picked URIs
            // unchanged through onActivityResultAboveL.
            if (mUploadMessage != null) {
                // 这里是针对从文件中选择的回调
                Uri uri = afterChosePic(data);
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            } else if (_filePathCallback != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            }
        } else  if(isRecodeVideo && data != null){
            if (mUploadMessage == null && _filePathCallback == null) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);
                }
                return;
            }

            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

            if (result == null){
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);
                }
            }
            if (_filePathCallback != null) {

                if (resultCode == Activity.RESULT_OK) {
                    _filePathCallback.onReceiveValue(new Uri[]{result});
                    _filePathCallback = null;
                } else {
                    _filePathCallback.onReceiveValue(new Uri[]{});
                    _filePathCallback = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == Activity.RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        } else{
            // Any unmatched result with a pending upload answers it with null.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            if (_filePathCallback != null) {
                _filePathCallback.onReceiveValue(null);
                _filePathCallback = null;
            }
        }
        // Cleared after every result so a later unrelated result is not taken for a recording.
        isRecodeVideo = false;

        super.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        _filePathCallback.onReceiveValue(results);
        _filePathCallback = null;
    }

    /**
     * Back handling for the host, which must call this itself. When the page has appbackmonitor,
     * the page handles Back. Otherwise it goes back in WebView history when possible, or else
     * closes WebViewActivity and the host. It returns true only for the history step.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && isHasMonitorFunction) {
            // 通知给js去执行退出操作
            mWebView.loadUrl("javascript:appbackmonitor()");
        } else if (keyCode == KeyEvent.KEYCODE_BACK && (mWebView.canGoBack())) {
            if (shareimg != null) {
                shareimg.setVisibility(View.GONE);
            }
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(WebViewActivity.class);
            getActivity().finish();
        }
        return false;
    }

    /**
     * Builds the share dialog from the share fields currently stored. The dialog's callback opens
     * WebViewActivity2 with a URL from Utils.getFoundUrl, using the shareType and linkId last
     * recorded in shouldOverrideUrlLoading.
     */
    public void openShare() {
        ShareModel m = new ShareModel(hitUrl, title, content, imgUrl, userNameWX, pathWX, imageWX, titleWX);
        ShareComUtils.getInstance(getActivity(), m).setShareCallBack(() -> {
                    Intent intent = new Intent(getActivity(), WebViewActivity2.class);
                    intent.putExtra("url", Utils.getFoundUrl(shareType, linkId));
                    startActivity(intent);
                }).showShareDialog();
    }

    /**
     * Stores the share fields and sends message 5 to show the share button instead of opening the
     * dialog.
     */
    public void doShareWindow(String tTitle, String tContent, String imgUrl, String sendFriendLink) {
        title = tTitle;
        content = tContent;
        this.imgUrl = imgUrl;
        hitUrl = sendFriendLink;
        handler.sendEmptyMessage(5);
    }

    /**
     * Stores the share fields and opens the dialog at once on the UI thread.
     */
    public void doShareWindow2(String tTitle, String tContent, String imgUrl, String sendFriendLink) {
        title = tTitle;
        content = tContent;
        this.imgUrl = imgUrl;
        hitUrl = sendFriendLink;
        mWebView.post(this::openShare);
    }

    boolean isHavaJoinLogin = false;

    boolean isKuaiDian = false;

    /**
     * 选择照相还是打开相册
     */
    public void selectImage() {
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.selectimg);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystyle);
        window.setGravity(Gravity.BOTTOM);

        LinearLayout paizhao = window.findViewById(R.id.paizhao);
        LinearLayout selectpic = window.findViewById(R.id.xiangce);
        LinearLayout quxiao = window.findViewById(R.id.quxiao);
        paizhao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                verifyIfRequestPermissionForCAMERA();
            }
        });
        selectpic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                chosePic();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = null;
                _filePathCallback = null;
            }
        });
    }

    private  boolean isRecodeVideo = false;

    /**
     * 视频录制 如果拍摄则走这
     */
    private void recordVideo(){
        verifyIfRequestPermissionForCAMERANEW();
    }

    /**
     * 视频录制
     */
    private void recordVideoAction(){
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        isRecodeVideo = true;
        startActivityForResult(intent, VIDEO_REQUEST);
    }

    /**
     * 视频录制权限
     */
    private void verifyIfRequestPermissionForCAMERANEW(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[] { android.Manifest.permission.CAMERA }, 22);

            } else {
                recordVideoAction();
            }
        } else {
            recordVideoAction();
        }
    }

    /**
     * 获取相机权限
     */
    private void verifyIfRequestPermissionForCAMERA() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[] { Manifest.permission.CAMERA }, 2);

            } else {
                openCarcme();
            }
        } else {
            openCarcme();
        }
    }

    // 打开相机
    private void openCarcme() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePaths = PATH + File.separator + System.currentTimeMillis() + ".jpg";// 原图路径
        File mYearPhotoFile = new File(imagePaths);
        if (!mYearPhotoFile.exists()) { // 如果文件不存在则新创建

            mYearPhotoFile.getParentFile().mkdirs();

        } else if (mYearPhotoFile.exists()) {
            mYearPhotoFile.delete();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, mYearPhotoFile.getAbsolutePath());
            cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
        } else {
            cameraUri = Uri.fromFile(mYearPhotoFile);
        }
        intentFromCapture.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        getActivity().startActivityForResult(intentFromCapture, REQ_CAMERA);
    }

    /**
     * Returns a content URI through FileProvider on API 24 and above and a file URI below. Null
     * arguments throw NullPointerException. FileProvider rejects the file if no provider with
     * authority "com.tortevia.pingtai" covers its path.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.tortevia.pingtai",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    // 判断内存卡是不是可以用
    public final boolean checkSDcard() {
        boolean flag = true;
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            flag = false;
            Toast.makeText(getActivity(), "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    // 拍照图片压缩
    private void afterOpenCamera() {
        String newfilePath = PATH + File.separator + System.currentTimeMillis() + ".jpg";
        imageNewPaths = newfilePath;
        FileUtils.compressFile(new File(imagePaths).getPath(), newfilePath);
    }

    /**
     * Closed in onDestroy if set; afterChosePic uses its own local cursor, which it closes itself.
     */
    Cursor cursor;

    /**
     * Adds the file to the MediaStore image collection as a JPEG using its absolute path.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** 选择本地图片 */
    private void chosePic() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        openAlbumIntent.setAction(Intent.ACTION_PICK);
        openAlbumIntent.setType("*/*");
        getActivity().startActivityForResult(openAlbumIntent, REQ_CHOOSE);
    }

    // 图片压缩
    private Uri afterChosePic(Intent data) {
        String newfilePath = PATH + File.separator + System.currentTimeMillis() + ".jpg";
        imageNewPaths = newfilePath;
        Uri filepathImageUri = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(filepathImageUri, filePathColumn, null, null, null);
        String imgNewPaths = "";
        // 从文件中选择直接获取图片路径
        if (cursor == null) {
            imgNewPaths = filepathImageUri.getPath();
        } else {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            imgNewPaths = cursor.getString(columnIndex);
        }
        // 获取不到图片路径时提示
        if (TextUtils.isEmpty(imgNewPaths)) {
            Toast.makeText(getActivity(), "您选择的图片不存在！", Toast.LENGTH_SHORT).show();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        if (cursor != null) {
            cursor.close();
        }
        File file = FileUtils.compressFile(imgNewPaths, newfilePath);
        return Uri.fromFile(file);
    }

    @Override
    public void onDestroy() {
        // 清除mWebView上所有cookies
        clearCookies();
        SHTApp.getHttpQueue().cancelAll(TAG);
        // 删除缓存目录下的所有文件夹
        if (PATH != null) {
            FileUtils.DeleteFile(new File(PATH));
        }

        if (cursor != null) {
            cursor.close();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        mWebView.removeAllViews();
        mWebView.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * 清除mwebview上所以的cookies
     *
     * @return
     */
    public void clearCookies() {
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

    }

    /**
     * Returns 0 for null, empty or unparseable text. startToNavigation requires values above 0, so
     * such input counts as missing coordinates.
     */
    private double StringToDouble(String value) {
        double result = 0;
        if (value == null || value.equals("")) {
            return result;
        }
        try {
            result = Double.parseDouble(value);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // 从url中取group_id的值（到下一个参数为止）
    private String getOrderid(String mUrl) {
        if (StringUtil.isEmpty(mUrl)) {
            return null;
        }
        StringBuilder sb = new StringBuilder(mUrl);
        int start = sb.indexOf("group_id=") + "group_id=".length();
        String order = sb.substring(start, sb.length()).split("&")[0];
        return order.toString();
    }

    /**
     * 获取拼团人数
     *
     * @param mUrl
     * @return
     */
    private int getPinNum(String mUrl) {
        if (StringUtil.isEmpty(mUrl)) {
            return 0;
        }
        int pin_num = 0;
        StringBuilder sb = new StringBuilder(mUrl);
        int start = sb.indexOf("pin_num=") + "pin_num=".length();
        int end = sb.indexOf("&", sb.indexOf("pin_num="));
        if (end < 0) {
            // pin_num是最后一个参数
            end = sb.length();
        }
        String pinStr = sb.substring(start, end);
        try {
            pin_num = Integer.parseInt(pinStr);
        } catch (Exception e) {
        }
        return pin_num;
    }

    /**
     * 收货人地址webview界面跳转
     */
    @JavascriptInterface
    public void getUserAddress(String adress_id) {
        Intent intent = new Intent(getActivity(), SHAddressManagerActivity.class);
        intent.putExtra("adress_id", adress_id);
        intent.putExtra("isComeFromWebview", true);
        startActivityForResult(intent, 250);
    }

    /**
     * 收货人地址webview界面跳转
     */
    @JavascriptInterface
    public void getUserAddress(String adress_id, String storeId) {
        Intent intent = new Intent(getActivity(), SHAddressManagerActivity.class);
        intent.putExtra("adress_id", adress_id);
        intent.putExtra("storeId", storeId);
        intent.putExtra("isComeFromWebview", true);
        startActivityForResult(intent, 250);
    }


    @JavascriptInterface
    public void jumpToBindPhoneActivity() {
        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
        startActivityForResult(intent,140);
    }
    @Override
    public void onResume() {
        isJumpToWebview = false;
        super.onResume();

        if(mWebView != null){
            mWebView.loadUrl("javascript:onPageShow()");
        }

    }

    /**
     * SD卡读写权限判断
     */
    private void verifyIfRequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

            } else {
                PATH = Environment.getExternalStorageDirectory().getPath() + "/lifepass" + "/temp";
                File file = new File(PATH);
                file.mkdirs();
            }
        } else {
            PATH = Environment.getExternalStorageDirectory().getPath() + "/lifepass" + "/temp";
            File file = new File(PATH);
            file.mkdirs();
        }
    }

    /**
     * 6.0权限兼容
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @SuppressLint({"NewApi", "Override"})
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PATH = Environment.getExternalStorageDirectory().getPath() + "/lifepass" + "/temp";
                    File file = new File(PATH);
                    file.mkdirs();
                } else {
                    // Permission Denied
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCarcme();
                } else {
                    // Permission Denied
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    // 为空时回调一下
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    if (_filePathCallback != null) {
                        _filePathCallback.onReceiveValue(null);
                    }
                    mUploadMessage = null;
                    _filePathCallback = null;
                }
                break;

            case 22:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    recordVideoAction();
                } else {
                    // Permission Denied
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                    // 为空时回调一下
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    if (_filePathCallback != null) {
                        _filePathCallback.onReceiveValue(null);
                    }
                    mUploadMessage = null;
                    _filePathCallback = null;
                }
                break;
            case REQUEST_CODE_ASK_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDirectly(mMobile);
                } else {
                    // Permission Denied
                    Toast.makeText(getActivity(), "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Number waiting for the call permission; callDirectly sets it and the permission result reads
     * it.
     */
    String mMobile;

    /**
     * 修改背景色
     *
     * @param view
     */
    public void changeBackgroundResources(View view) {
        if (view == null) {
            return;
        }
        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
        }
        try {
            view.setBackgroundColor(SHTApp.mobile_head_color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
