/*
 * A WebView screen that loads the URL from its launching intent and watches each page start to
 * hand certain URLs to native screens, the dialer, SMS or a close-and-broadcast path. It registers
 * itself with page script under the name lifepasslogin, so pages can call into it for sharing,
 * payment, location, navigation, address picking, back navigation and header toggling. Bridge
 * calls arrive off the main thread, so most of them either post a numbered message to the handler
 * or use runOnUiThread before touching views. File uploads the page asks for go through the chrome
 * client into a camera, gallery or video intent, and onActivityResult passes the result to
 * whichever of the two pending upload callbacks is set. The isJumpToWebview flag stops repeated
 * order-confirmation launches until onResume clears it, and onDestroy cancels requests, drops
 * queued messages and destroys the WebView.
 */
package com.tortevia.pingtai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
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
import android.view.Window;
import android.view.WindowManager;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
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
import com.tortevia.pingtai.userdefineview.MyWebView;
import com.tortevia.pingtai.util.FileUtils;
import com.tortevia.pingtai.util.ImageLoader;
import com.tortevia.pingtai.util.ShareComUtils;
import com.tortevia.pingtai.util.StringUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.zb.LiveListPageActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity2 extends BaseActivity {
    private View finished;
    private TextView titleView;
    private MyWebView mWebView;
    private LinearLayout li_webview;
    protected ImageLoader loader;
    private LayoutInflater inflater;
    protected CustomProgress dialog;
    /**
     * Share state shared by the bridge methods and handler message 11: title, content, imgUrl and
     * hitUrl (the shared link), plus the WX extras that only the JSON share calls set. Each share
     * call overwrites these fields. imgurl (lower case) is separate: it holds the address of the
     * last long-pressed image, which the save dialog reads.
     */
    private String homeUrl, linkId, title, titleWX, content, imgUrl, imgurl, hitUrl, pathWX, imageWX, userNameWX;
    /**
     * Set in onPageStarted from the page URL. After a share completes, the callback in message 11
     * passes them to Utils.getFoundUrl to build the follow-up page.
     */
    private int shareType;

    private RelativeLayout shareimg;
    PopupWindow popupWindow;
    private LinearLayout li_choosemap;
    private InteractiveDialog itemLongClickedPopWindow;

    private boolean isLoadCache = false;
    /**
     * Copied once from SHTApp.ticket during setup and not reassigned later. startJsToJavaFunction
     * therefore decides between refreshing and opening login based on the login state at the
     * moment the screen opened.
     */
    private String ticket;
    String mMobile;

    /**
     * REQ_CAMERA and REQ_CHOOSE are activity request codes. The value 2 is also handled as a
     * permission request code in onRequestPermissionsResult, where it reopens the camera.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;
    /**
     * Pending upload callbacks. mUploadMessage holds the single-Uri callback from the
     * openFileChooser overloads, and _filePathCallback holds the array callback from
     * onShowFileChooser. onActivityResult, the picker's cancel button and permission denials
     * answer whichever one is non-null.
     */
    protected ValueCallback<Uri> mUploadMessage;
    protected ValueCallback<Uri[]> _filePathCallback;
    /**
     * imagePaths is the raw file the camera writes to. imageNewPaths is the compressed copy made
     * by afterOpenCamera. cameraUri is the URI handed to the camera, which is either a
     * FileProvider URI or a file URI depending on the OS level.
     */
    public String imagePaths;
    public String imageNewPaths;
    public Uri cameraUri;

    /**
     * Volley request tags. Each request path calls cancelAll on its tag before adding a new
     * request, so at most one request per tag is queued. onDestroy cancels only the TAG request.
     */
    private static final String TAG = "LOCTIONCHANGE";
    private static final String TAGGROUP = "getgrop";


    /**
     * Temp directory for camera photos. It is assigned only once storage permission is held,
     * either in verifyIfRequestPermission or in permission result 1.
     */
    private String PATH;

    private static final int VIDEO_REQUEST = 18;

    /**
     * Set by showSource when the finished page's HTML contains appbackmonitor. When it is set,
     * onKeyDown forwards the back key to the page's appbackmonitor function instead of navigating.
     */
    private boolean isHasMonitorFunction = false;

    Cursor cursor;

    private ProgressBar mPageLoadingProgressBar;
    /**
     * 处理JS返回返回键时需要的变量
     */
    int kIndex = 0;


    /**
     * 处理 JS 回调的 handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                //back
                case 1:
                    // If there is no history to step back into, the screen is removed from
                    // AppManager's list and finished.
                    if (mWebView.canGoBackOrForward(-1)) {
                        mWebView.goBackOrForward(-1);
                    } else {
                        AppManager.getAppManager().finishActivity(WebViewActivity2.class);
                        finish();
                    }
                    break;
                //back with index
                case 2:
                    // Example: with kIndex -2 and at least two earlier entries, the WebView moves
                    // back two pages. If there are fewer entries, the screen closes instead.
                    if (kIndex == 0) {
                        return;
                    }
                    if (mWebView.canGoBackOrForward(kIndex)) {
                        mWebView.goBackOrForward(kIndex);
                    } else {
                        AppManager.getAppManager().finishActivity(WebViewActivity2.class);
                        finish();
                    }
                    break;
                case 3:
                    // Removes the localized forms of 在 and 附近 from the stored place name. It then
                    // sends "lng,lat,name", with longitude first, to the page's callbackLocation
                    // function. Example: lng 116.4, lat 39.9 and the trimmed name X give
                    // "116.4,39.9,X".
                    String jstext = SHTApp.LocateName.replaceAll(SHTApp.getForeign("在"), "").replaceAll(SHTApp.getForeign("附近"), "");
                    String s = SHTApp.Log_2 + "," + SHTApp.Lat + "," + jstext;
                    mWebView.loadUrl("javascript:callbackLocation('" + s + "')");
                    break;
                case 4:
                    // A true isShowHeadView shows the top bar here. changeWebviewWindow is called
                    // only when the visibility actually changes, so repeated messages with the
                    // same value do not resize the page again.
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
                    // Null until setup assigns shareimg after the early-exit check, so a message 5
                    // that arrives earlier is ignored.
                    if (shareimg != null) {
                        shareimg.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10:
                    Intent i = new Intent(WebViewActivity2.this, WebViewActivity.class);
                    i.putExtra("url", msg.obj.toString());
                    startActivity(i);
                    break;
                case 11:
                    // The model is built from the share fields as they stand when the message
                    // runs, so a later bridge call can change them before this executes.
                    ShareModel model = new ShareModel(hitUrl, title, content, imgUrl, userNameWX,pathWX,imageWX,titleWX);
                    ShareComUtils.getInstance(WebViewActivity2.this, model).setShareCallBack(() -> {
                        Intent intent2 = new Intent(WebViewActivity2.this, WebViewActivity.class);
                        intent2.putExtra("url", Utils.getFoundUrl(shareType, linkId));
                        startActivity(intent2);
                    }).showShareDialog();
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * A new LocationClient is created on each getLocation(true) call and stored here so the
     * listener can stop it.
     */
    LocationClient locationClient;
    /**
     * _lat, _lng and _sjName hold the raw navigation destination from startToNavigation. gpsLat
     * and gpsLng hold the converted coordinates from the server, or copies of the raw values if
     * conversion fails. The second and third map choices use the converted values.
     */
    private String _lat;
    private String _lng;
    private String _sjName;
    private String gpsLat, gpsLng;
    /**
     * Written by hideWebViewHeader and read by handler message 4, where true means the top bar is
     * shown.
     */
    boolean isShowHeadView = false;
    private RelativeLayout re_top;
    private View tv_goBack;

    /**
     * 百度地图开始
     */
    BDLocationListener myListener = new MyLocationListener();

    public class MyLocationListener implements BDLocationListener {

        /**
         * Stops the client on the first callback, so the five-second scan span set in initLocation
         * never repeats. If the fix has a location description, it is stored globally and handler
         * message 3 sends it to the page.
         */
        @Override
        public void onReceiveLocation(final BDLocation location) {
            //Receive Location
            locationClient.stop();
            String describe = location.getLocationDescribe();
            // A fix with no description is dropped. Nothing is stored and callbackLocation is not
            // called, so a page waiting after getLocation(true) receives no answer.
            if (describe == null || describe.equals("")) {
                return;
            }
            LocateModel model = new LocateModel();
            model.cityName = location.getCity();
            model.lat = location.getLatitude();
            model.lng = location.getLongitude();
            model.locateName = describe;
            stroeGPSData(model);
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * 百度地图结束
     */

    @Override
    public int getConentLayout() {
        return R.layout.activity_basewebview2;
    }

    /**
     * 标记是否 是第一次 （采用活动形式登入的）
     */
    boolean isJumpToWebview = false;

    boolean isHavaJoinLogin = false;

    boolean isKuaiDian = false;
    /**
     * Setup order matters here. The permission check runs first so PATH may be set. The WebView is
     * then built, added to the layout and given its clients and JavaScript bridge before the URL
     * is resolved. A home URL containing c=Home&a=index finishes the screen before anything loads,
     * and in that case the share button, the EventBus registration and the long-press handler are
     * never set up.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    public void ininlayout() {
        AppManager.getAppManager().addActivity(this);
        loader = new ImageLoader(getApplicationContext(), true);

        inflater = LayoutInflater.from(getApplicationContext());

        re_top = findViewById(R.id.re_top);
        changeBackgroundResources(re_top);

        //动态权限申请
        verifyIfRequestPermission();
        // The keyboard starts hidden, and the window resizes when it opens so focused page inputs
        // stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        mPageLoadingProgressBar = findViewById(R.id.myProgressBar);
        titleView = findViewById(R.id.title);
        titleView.setText(SHTApp.getForeign("加载中"));

        finished = findViewById(R.id.finished);
        finished.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(WebViewActivity2.class);
                finish();
            }
        });

        li_webview = findViewById(R.id.li_webview);
        // The WebView is created in code rather than from the layout, and is added to li_webview
        // further down once its settings are adjusted.
        mWebView = new MyWebView(this);
        // Invoked by MyWebView when it asks for the previous page. The WebView steps back one
        // entry if it can, otherwise the screen finishes. Unlike handler message 1, this path does
        // not remove the screen from AppManager first.
        mWebView.setPreviousPage(new MyWebView.jumpPreviousPage() {
            @Override
            public void jumppreviouspage() {
                if (mWebView.canGoBack()) {
                    mWebView.goBackOrForward(-1);
                } else {
                    finish();
                }
            }
        });
        tv_goBack = findViewById(R.id.tv_goBack);
        tv_goBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mWebView == null) return;
                if (mWebView.canGoBack()) {
                    mWebView.goBackOrForward(-1);
                } else {
                    finish();
                }
            }
        });

        // 本地缓存页（file://）不得跨域读取其他文件或网址
        try {
            // The setting is called by reflection and only on Jelly Bean or later. Any reflection
            // failure is printed and setup continues with the WebView's default for that setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = mWebView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs",
                        Boolean.TYPE);
                if (m != null) {
                    m.invoke(mWebView.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }


        li_webview.addView(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty or null titles are ignored, so the loading placeholder or the previous
                // title stays visible.
                if (title != null && !title.equals("")) {
                    titleView.setText(title);
                }
            }

            // 设置网页加载的进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mPageLoadingProgressBar != null) {
                    if (newProgress == 100) {
                        mPageLoadingProgressBar.setVisibility(View.GONE);
                    } else {
                        if (!isLoadCache) {
                            mPageLoadingProgressBar.setProgress(newProgress);
                            mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,GeolocationPermissions.Callback callback) {
                // 网页请求定位时先询问用户，由用户决定是否允许
                InteractiveDialog.askGeolocation(WebViewActivity2.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // These overloads carry no @Override. All of them lead to the two-argument form, which
            // stores the single-Uri callback and picks video capture or the image picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            // 视频类型则录像，否则选择图片
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                // The check is a substring match, so an accept type such as video/mp4 counts as
                // video.
                if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                    recordVideo();
                } else {
                    selectImage();
                }

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            // Stores the array callback and returns true, which tells the WebView the chooser is
            // handled and it should wait for the callback. The first accept type containing video
            // starts video capture. Otherwise the camera-or-gallery picker opens.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                _filePathCallback = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length != 0) {
                    for (String acceptType : acceptTypes) {
                        if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                            recordVideo();
                            return true;
                        }
                    }
                }
                if (fileChooserParams != null) {
                    selectImage();
                }
                return true;
            }

            /**
             * Tell the client to display a javascript alert dialog.  If the client
             * returns true, WebView will assume that the client will handle the
             * dialog.  If the client returns false, it will continue execution.
             *
             * @param view    The WebView that initiated the callback.
             * @param url     The url of the page requesting the dialog.
             * @param message Message to be displayed in the window.
             */
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, final JsResult result) {

                // Returns true so the WebView waits for the JsResult. confirm is called only from
                // OK. The key listener consumes every key, including back, so the dialog cannot be
                // closed by a key press that would leave the page's alert unanswered.
                InteractiveSingleBtnDialog customerDialog = new InteractiveSingleBtnDialog(view.getContext());

                customerDialog.setTitle(SHTApp.getForeign("提示"));
                customerDialog.setSummary(message);
                customerDialog.setOnDialogClickListener(new OnDialogClickListener() {

                    @Override
                    public void onOk() {
                        result.confirm();
                    }

                    @Override
                    public void onCancel() {


                    }
                });


                customerDialog.show();
                customerDialog
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {

                                              @Override
                                              public boolean onKey(DialogInterface dialog,
                                                                   int keyCode, KeyEvent event) {
                                                  Log.v("onJsAlert", "keyCode==" + keyCode + "event="
                                                          + event);
                                                  return true;
                                              }
                                          }
                        );
                return true;
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The close button appears for every page. The checks below decide whether a
                // native screen takes over. If isFinished ends up true, the default handling is
                // skipped and this screen finishes.
                finished.setVisibility(View.VISIBLE);
                boolean isFinished = false;

                // 直播间列表
                if (url.contains("live_and_video/live/viewer/viewer_list")) {
                    openActivity(LiveListPageActivity.class, "", "");
                    isFinished = true;
                }

                // The three share checks are not exclusive, so the last match wins. A c=Mall URL
                // carrying both goods_id and store_id ends as type 7. linkId is everything after
                // the key, so "...&goods_id=42&x=1" yields "42&x=1".
                if (url.contains("c=Mall&a=detail") && url.contains("goods_id")) {
                    shareType = 5;
                    int indexOf = url.indexOf("goods_id=");
                    linkId = url.substring(indexOf + 9);
                }
                if (url.contains("c=Diypage") && url.contains("page_id")) {
                    shareType = 6;
                    int indexOf = url.indexOf("page_id=");
                    linkId = url.substring(indexOf + 8);
                }
                if (url.contains("c=Mall") && url.contains("store_id")) {
                    shareType = 7;
                    int indexOf = url.indexOf("store_id=");
                    linkId = url.substring(indexOf + 9);
                }
                // Publish-detail pages of type 2 or 3 need a login. Without a ticket, the login
                // screen opens and this screen finishes, and the return skips every later check,
                // including the share-button reset.
                if (url.contains("c=Service&a=publish_detail") && (url.contains("type=3") || url.contains("type=2"))) {
                    if (TextUtils.isEmpty(SHTApp.ticket)) {
                        Intent intent = new Intent(WebViewActivity2.this, LoginActivity.class);
                        Toast.makeText(WebViewActivity2.this, SHTApp.getForeign("请先登录"), Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                        finish();
                        return;
                    }
                    startActivity(new Intent(WebViewActivity2.this, UniversalPapTuiActivity.class));
                    isFinished = true;
                }
                // Everything after store_id= becomes the store id, so "a=pay&store_id=9" opens the
                // pay screen with "9". If the id is empty, nothing happens and none of the later
                // else-if branches run either, because this branch already matched.
                if (!TextUtils.isEmpty(url) && url.contains("a=pay&store_id=")) {
                    int indexOf = url.indexOf("store_id=");
                    String storeId = url.substring(indexOf + 9, url.length());
                    if (!TextUtils.isEmpty(storeId)) {
                        if (TextUtils.isEmpty(SHTApp.ticket)) {
                            Intent intent = new Intent(WebViewActivity2.this, LoginActivity.class);
                            startActivity(intent);
                            Toast.makeText(WebViewActivity2.this, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
                            finish();
                            return;
                        }
                        Intent intent = new Intent(WebViewActivity2.this, YHMDActivity.class);
                        intent.putExtra("store_id", storeId);
                        startActivity(intent);
                        isFinished = true;
                    }
                } else if (!TextUtils.isEmpty(url) && (url.contains("c=Shop") || url.contains("c=shop") || url.contains("pages/shop"))) {
                    // 处理快店
                    isFinished = handleUrl(url, null);
                } else if (!TextUtils.isEmpty(url) && (url.contains("shop_index/index"))) {
                    isFinished = handleUrl(url, null);
                } else if (!TextUtils.isEmpty(url) && url.contains("c=My&a=index")) {
                    // This branch broadcasts and finishes but leaves isFinished false, so the
                    // default page-start handling still runs for this URL.
                    Intent intent = new Intent("com.webview.pay.huidiao");
                    sendBroadcast(intent);
                    finish();
                } else if (!TextUtils.isEmpty(url) && url.contains("sms:")) {
                    // The number is whatever follows the first colon in the URL, with hyphens
                    // removed. Example: "sms:010-1234" becomes "smsto:0101234", which opens the
                    // messaging app.
                    String smsNumber = url.substring(url.indexOf(":") + 1);
                    if (smsNumber != null && !smsNumber.equals("")) {
                        if (smsNumber.contains("-")) {
                            String s = smsNumber.replaceAll("-", "");
                            Uri uri = Uri.parse("smsto:" + s);
                            Intent t = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(t);
                        } else {
                            Uri uri = Uri.parse("smsto:" + smsNumber);
                            Intent t = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(t);
                        }
                    }
                    isFinished = true;
                } else if (!TextUtils.isEmpty(url) && url.contains("tel:")) {
                    // Hyphens are removed as with SMS, so "tel:400-800" passes "400800" to
                    // callDirectly, which opens the dialer.
                    String callNumber = url.substring(url.indexOf(":") + 1, url.length());
                    if (callNumber != null && !callNumber.equals("")) {
                        if (callNumber.contains("-")) {
                            String s = callNumber.replaceAll("-", "");
                            callDirectly(s);
                        } else {
                            callDirectly(callNumber);
                        }
                    }
                    isFinished = true;
                } else if (!TextUtils.isEmpty(url) && url.contains("c=Home&a=index")) {
                    Intent intent = new Intent("com.webview.pay.huidiao");
                    intent.putExtra("isJumpFirstPage", true);
                    sendBroadcast(intent);
                    finish();
                    isFinished = true;
                } else if (!TextUtils.isEmpty(url) && url.equals(UrlUtil.ROOT_URL + "/wap.php")) {
                    Intent intent = new Intent("com.webview.pay.huidiao");
                    intent.putExtra("isJumpFirstPage", true);
                    sendBroadcast(intent);
                    finish();
                    isFinished = true;
                } else if (url.endsWith("c=Login") || url.contains("c=Login&a=index")) {
                    Intent intent = new Intent("com.webview.pay.huidiao");
                    intent.putExtra("isJumpFirstPage", true);
                    sendBroadcast(intent);
                    finish();
                    isFinished = true;
                }

                // The share button is hidden on every page start. A page makes it visible again
                // through shareLifePass, shareLifePassNew or handler message 5.
                if (shareimg != null) {
                    shareimg.setVisibility(View.GONE);
                }
                if (!isFinished) {
                    super.onPageStarted(view, url, favicon);
                } else {
                    WebViewActivity2.this.finish();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each load, injected script passes the page's html innerHTML back through
                // the bridge's showSource, which sets isHasMonitorFunction for the back key. The
                // header is hidden exactly when the finished URL contains app_no_header=1.
                super.onPageFinished(view, url);
                String title = view.getTitle();
                if (title != null && !title.equals("")) {
                    titleView.setText(title);
                }
                view.loadUrl("javascript:window.lifepasslogin.showSource('<head>'+"
                        + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                if (url.contains("app_no_header=1")) {
                    if (re_top.getVisibility() != View.GONE) {
                        re_top.setVisibility(View.GONE);
                    }
                } else {
                    if (re_top.getVisibility() != View.VISIBLE) {
                        re_top.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load. The user is not prompted.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        // Every @JavascriptInterface method of this activity becomes callable from page script as
        // window.lifepasslogin.
        mWebView.addJavascriptInterface(this, "lifepasslogin");
        ticket = SHTApp.ticket;

        homeUrl = getIntent().getStringExtra("url");
        homeUrl = Utils.getCacheWebViewUrl(homeUrl);
        if (homeUrl.contains("file:///")) {
            isLoadCache = true;
        } else {
            mPageLoadingProgressBar.setVisibility(View.VISIBLE);
        }

        // 如果传回来的 URL 包含  c=Home&a=index 不加载页面
        if (!StringUtil.isEmpty(homeUrl) && homeUrl.contains("c=Home&a=index")) {
            AppManager.getAppManager().finishActivity(WebViewActivity2.class);
            finish();
            return;
        }

        // 分享按钮
        shareimg = findViewById(R.id.shareimg);
        shareimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 分享
                openShare();

            }
        });
        // 加载网页
        mWebView.loadUrl(homeUrl);


        // The header is hidden before the first page finishes, and changeWebviewWindow is sent
        // straight after loadUrl so the page can adjust its layout.
        if (!TextUtils.isEmpty(homeUrl) && homeUrl.contains("app_no_header=1")) {
            re_top.setVisibility(View.GONE);
            mWebView.loadUrl("javascript:changeWebviewWindow()");


        }

        // The registration lets a ShareEvent posted on the default bus reach onEventMainThread.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Only image hits open the save dialog. Unknown hits and text inputs return false so the
        // WebView's default long-press behaviour applies. The dialog is created once and reused.
        // imgurl is refreshed on every image long press before the dialog shows, so OK saves the
        // image pressed most recently.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null == result) return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) return false;  //未知
                if (type == WebView.HitTestResult.EDIT_TEXT_TYPE) return false;  //输入框
                if (itemLongClickedPopWindow == null) {
                    itemLongClickedPopWindow = new InteractiveDialog(WebViewActivity2.this);
                    itemLongClickedPopWindow.setTitle("保存图片");
                    itemLongClickedPopWindow.setSummary("是否保存图片到本地？");
                    itemLongClickedPopWindow.setOnDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onOk() {
                            itemLongClickedPopWindow.dismiss();
                            savePic(imgurl);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    imgurl = result.getExtra();
                    if (itemLongClickedPopWindow != null && !itemLongClickedPopWindow.isShowing()) {
                        itemLongClickedPopWindow.show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 创建webview
     *
     * @param obj 要打开的链接
     */
    @JavascriptInterface
    public void createwebview(String obj) {
        // Called from page script. The URL travels as msg.obj to handler message 10, which opens
        // it in WebViewActivity on the main thread.
        Message message = new Message();
        message.obj = obj;
        message.what = 10;
        handler.sendMessage(message);
    }


    /**
     * 跳转确认订单页面
     *
     * @param type     支付类型
     * @param orderID  订单id
     */
    @JavascriptInterface
    public synchronized void payCheckNew(String type, String orderID, boolean sysitem, String sysid, boolean meritem, String merid) {
        // synchronized together with the flag means only the first of several rapid calls launches
        // the confirm screen. onResume clears the flag. An "undefined" value in either coupon id
        // turns on both coupon flags. Merchant money and balance money are always sent as "0".
        if (isJumpToWebview) {
            return;
        }
        if (sysid.equals("undefined") || merid.equals("undefined")) {  //如果传进来的字符为"undefined",那么默认显示所有优惠券
            sysitem = true;
            meritem = true;
        }

        isJumpToWebview = true;// 置为 true
        Intent intent = new Intent(WebViewActivity2.this, ConfirmOrderActivityNewVersion.class);
        intent.putExtra("type", type);// type 为类型
        intent.putExtra("orderId", orderID);
        if (meritem) {
            intent.putExtra("use_mer_coupon", "1");
        } else {
            intent.putExtra("use_mer_coupon", "0");
        }

        if (sysitem) {
            intent.putExtra("use_sys_coupon", "1");
        } else {
            intent.putExtra("use_sys_coupon", "0");
        }

        intent.putExtra("use_merchant_money", "0");
        intent.putExtra("use_balance_money", "0");
        intent.putExtra("system_coupon_id", sysid);
        intent.putExtra("merchant_coupon_id", merid);
        startActivityForResult(intent, 130);

    }

    /**
     * 以 JSON 参数跳转确认订单页面
     */
    @JavascriptInterface
    public synchronized void payCheckNew(String json) {// type 类型
        // The flag is set before parsing, so malformed JSON still blocks later payment calls until
        // onResume. With showCoupon true, both ids become "undefined" and then "" with both flags
        // on. Example: {"showCoupon":true} sends empty ids and "1" for both coupon extras. Missing
        // keys read as "" and false through optString and optBoolean.
        if (isJumpToWebview) {
            return;
        }
        isJumpToWebview = true;// 置为 true
        try {
            JSONObject check = new JSONObject(json);
            String type = check.optString("type");
            String orderID = check.optString("orderID");
            String sysid;
            String merid;
            boolean meritem;
            boolean sysitem;
            String str = "";
            if (check.optBoolean("showCoupon")) {
                sysid = "undefined";
                merid = "undefined";
                meritem = true;
                sysitem = true;
            } else {
                sysid = check.optString("system_coupon_id");
                merid = check.optString("merchant_coupon_id");
                sysitem = check.optBoolean("use_sys_coupon");
                meritem = check.optBoolean("use_mer_coupon");
            }
            Intent intent = new Intent(WebViewActivity2.this, ConfirmOrderActivityNewVersion.class);
            intent.putExtra("type", type);// type 为类型
            intent.putExtra("orderId", orderID);
            if (sysid.equals("undefined") || merid.equals("undefined")) {
                sysid = str;
                merid = str;
                sysitem = true;
                meritem = true;
            }
            if (meritem) {
                intent.putExtra("use_mer_coupon", "1");
            } else {
                intent.putExtra("use_mer_coupon", "0");
            }
            if (sysitem) {
                intent.putExtra("use_sys_coupon", "1");
            } else {
                intent.putExtra("use_sys_coupon", "0");
            }
            intent.putExtra("use_merchant_money", "0");
            intent.putExtra("use_balance_money", "0");
            intent.putExtra("system_coupon_id", sysid);
            intent.putExtra("merchant_coupon_id", merid);
            startActivityForResult(intent, 130);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //将网络图片加载为Bitmap
    private void savePic(String url) {
        // Glide loads the image asynchronously and FileUtils.saveBitmap runs only once the bitmap
        // is ready. A load failure produces no callback here and no message to the user.
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                FileUtils.saveBitmap(WebViewActivity2.this, bitmap);
            }
        });
    }


    /**
     * Tells the page a share has completed by calling its call_back function. The null check
     * covers events that arrive before the WebView exists.
     */
    @Subscribe
    public void onEventMainThread(ShareEvent event) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:call_back()");
        }
    }

    // H5 与原生页面之间的跳转
    @JavascriptInterface
    public void navigateTo(String parm) {
        // The route name is the page value up to the first "?". Example:
        // "shopOrderOtherPay?order_id=77" selects shopOrderOtherPay with order id "77", which is
        // everything after order_id=. villageHome first finishes every activity through
        // AppManager, then either posts MainCommunityIndexEvent(0) or opens the community main or
        // list screen, depending on the stored isChooseCommunity flag.
        LogUtils.iTag("dev", parm);
        try {
            JSONObject goToInfo = new JSONObject(parm);
            final String navigateJson = goToInfo.optString("page");
            String openType = goToInfo.optString("open_type");
            String methodTag = "";
            if (navigateJson.contains("?")) {
                int i = navigateJson.indexOf("?");
                methodTag = navigateJson.substring(0, i);
            } else {
                methodTag = navigateJson;
            }

            switch (methodTag) {
                case "villageHome":
                    AppManager.getAppManager().finishAllActivity();
                    if (SHTApp.is_village_system) {
                        EventBus.getDefault().post(new MainCommunityIndexEvent(0));
                    } else {
                        CommunityStore commStore = new CommunityStore(getApplicationContext());
                        boolean isChooseCommunity = commStore.getBoolean("isChooseCommunity", false);
                        Intent intent=null;
                        if (isChooseCommunity) {
                            intent = new Intent(WebViewActivity2.this, CommunityMainActivity.class);
                        } else {
                            intent = new Intent(WebViewActivity2.this, CommunityListActivity.class);
                        }
                        startActivity(intent);
                    }
                    break;
                case "shopOrderOtherPay":
                    int goIndex = navigateJson.indexOf("order_id=");
                    String orderId = navigateJson.substring(goIndex + 9);
                    Intent intent = new Intent(WebViewActivity2.this, ZRFActivityNewVersion.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                    // open_type redirect replaces this screen with the pay screen. Any other value
                    // keeps it underneath.
                    if (!StringUtils.isEmpty(openType) && "redirect".equals(openType)) {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void callPhone(String value) {// 调用拨打电话的方法(新方法)
        try {
            // phoneNumber is read with get, so a missing key throws JSONException and nothing
            // opens. The dialog is built on the UI thread because this bridge call runs on the
            // page's thread.
            JSONObject phoneJs = new JSONObject(value);
            final Object phone = phoneJs.get("phoneNumber");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showKeFuDialog((String) phone);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开联系客服对话框
     */
    private void showKeFuDialog(String phone) {
        // Only the phone choice does anything: it opens the dialer with the chosen number. jumpWeb
        // and cancel are left empty.
        ShowKefuPopupWindow kefuWindow = new ShowKefuPopupWindow(this, phone, null);
        kefuWindow.setOnDialogClickListener(new InterFaces.OnDialogClickListenerKeFu() {
            @Override
            public void onPhone(String phoneNum) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("tel:" + phoneNum));
                startActivity(intent);
            }

            @Override
            public void jumpWeb(String url) {

            }

            @Override
            public void onCancel() {

            }
        });
        kefuWindow.setTitle(SHTApp.getForeign("请选择联系方式"));
        if (!kefuWindow.isShowing()) {
            kefuWindow.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 请求拼团信息并跳转
     */
    private void groupTurn(final String ids) {
        if (dialog == null) {
            dialog = new CustomProgress(WebViewActivity2.this);
        }
        showProgressDialog(SHTApp.getForeign("加载中..."), true);

        SHTApp.getHttpQueue().cancelAll(TAGGROUP);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, UrlUtil.getNewGroupData(),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        try {
                            JSONObject dataJS = new JSONObject(response);
                            JSONObject objectResult = dataJS
                                    .optJSONObject("result");
                            if (objectResult != null) {
                                JSONObject nowGroup = objectResult.optJSONObject("now_group");
                                if (nowGroup != null) {
                                    String tradeType = nowGroup.optString("trade_type");
                                    if (!TextUtils.isEmpty(tradeType) && tradeType.equals("hotel")) {
                                        Intent intentCreatorInfo = new Intent(WebViewActivity2.this, GroupHotelActivity.class);
                                        intentCreatorInfo.putExtra("group_id", ids);
                                        startActivity(intentCreatorInfo);
                                    } else {
                                        Intent intentCreatorInfo = new Intent(WebViewActivity2.this, GroupInFoActivity.class);
                                        intentCreatorInfo.putExtra("group_id", ids);
                                        startActivity(intentCreatorInfo);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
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
                params.put("client", "2");
                params.put("now_city", SHTApp.area_id);
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }

                params.put("now_city", SHTApp.area_id);
                params.put("group_id", ids);
                params.put("lat", "" + SHTApp.Lat);
                params.put("long", "" + SHTApp.Log_2);
                return params;
            }
        };

        stringRequest.setTag(TAGGROUP);
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * These helpers use the CustomProgress field, and each one does nothing while that field is
     * null.
     */
    @Override
    public void showProgressDialog(String content, boolean cancelAble) {
        if (dialog == null) return;
        dialog.setMessage(content);
        dialog.setCancelable(cancelAble);
        dialog.show();
    }

    @Override
    public void updateProgressContent(String content) {
        if (dialog != null) dialog.setMessage(content);
    }

    @Override
    public void showProgressDialog(String content) {
        showProgressDialog(content, true);
    }

    @Override
    public void hideProgressDialog() {
        if (dialog != null) dialog.dismiss();
    }


    /**
     * Uses ACTION_VIEW with a tel: URI, which opens the dialer with the number filled in rather
     * than placing the call.
     */
    private void callDirectly(String phone) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
        startActivity(intent);
    }


    /**
     * 快店相关链接跳转到原生页面
     *
     * @param url  链接
     * @param name 名称
     * @return 是否已跳转并需要关闭当前页面
     */
    private boolean handleUrl(String url, String name) {
        // Branches are tested in order and the first match wins, so "#cat-all" is excluded from
        // the "#cat-" branch in order to reach its own branch. The method returns true only from
        // branches with an explicit return. The shop_index and shopType branches start a screen
        // but fall through to false, so onPageStarted lets that page keep loading.
        if (url.contains("shop_index/index")) {
            Intent intent = new Intent(WebViewActivity2.this, NewKDActivity.class);
            startActivity(intent);
        } else if (url.contains("shop_new/shopType") && url.contains("cat_url=")) {
            // Takes the value after cat_url= up to the next "&". Example:
            // "shop_new/shopType&cat_url=food&x=1" gives "food". An empty value opens nothing.
            int index = url.indexOf("cat_url=");
            String url2 = url.substring(index + 8, url.length());
            if (url2.contains("&")) {
                int indexof = url2.indexOf("&");
                url2 = url2.substring(0, indexof);
            }
            if (!TextUtils.isEmpty(url2)) {
                trunToInfoActivity(url2, name);
            }

        } else if (url.contains("shopDetail") && url.contains("store_id")) {
            // The store id is trimmed at the first "&", so "shopDetail&store_id=5&x=1" opens store
            // "5". Later id branches do not trim and keep the whole tail of the URL.
            int index = url.indexOf("store_id=");
            String storeid = url.substring(index + 9);
            if (storeid.contains("&")) {
                int indexof = storeid.indexOf("&");
                storeid = storeid.substring(0, indexof);
            }
            Intent intent = new Intent(WebViewActivity2.this, NewKDOrderActivity_NewVison.class);
            intent.putExtra("name", name);
            intent.putExtra("store_id", storeid);
            startActivity(intent);
            return true;

        } else if (url.contains("cat_url=")) {
            int id_inde = url.indexOf("cat_url=");
            String id = url.substring(id_inde + 8);
            if (!TextUtils.isEmpty(id)) {
                trunToInfoActivity(id, name);
                return true;
            }

        } else if (url.contains("#cat-") && !url.contains("#cat-all")) {
            int id_inde = url.indexOf("#cat-");
            // Example: "...#cat-12" opens category "12" with a null name, since every call shown
            // here passes null for name.
            String id = url.substring(id_inde + 5);
            if (!TextUtils.isEmpty(id)) {
                trunToInfoActivity(id, name);
                return true;
            }

        } else if (url.contains("#cat-all")) {
            trunToInfoActivity("all", SHTApp.getForeign("全部"));
            return true;
        } else if (url.contains("&cat-url=")) {
            int id_inde = url.indexOf("&cat-url=");
            String id = url.substring(id_inde + 9);
            if (!TextUtils.isEmpty(id)) {
                trunToInfoActivity(id, name);
                return true;
            }

        } else if (url.contains("&cat=")) {
            int id_inde = url.indexOf("&cat=");
            String id = url.substring(id_inde + 5);
            if (!TextUtils.isEmpty(id)) {
                trunToInfoActivity(id, name);
                return true;
            }

        } else if (url.contains("#shop-")) {
            int id_inde = url.indexOf("#shop-");
            String storeid = url.substring(id_inde + 6, url.length());
            Intent intent = new Intent(WebViewActivity2.this, NewKDOrderActivity_NewVison.class);
            intent.putExtra("name", name);
            intent.putExtra("store_id", storeid);
            startActivity(intent);
            return true;

        } else if (url.contains("shop_id=")) {
            int id_inde = url.indexOf("shop_id=");
            String storeid = url.substring(id_inde + 8, url.length());
            Intent intent = new Intent(WebViewActivity2.this, NewKDOrderActivity_NewVison.class);
            intent.putExtra("name", name);
            intent.putExtra("store_id", storeid);
            startActivity(intent);
            return true;

        } else if (url.contains("shop-id=")) {
            int id_inde = url.indexOf("shop-id=");
            String storeid = url.substring(id_inde + 8, url.length());
            Intent intent = new Intent(WebViewActivity2.this, NewKDOrderActivity_NewVison.class);
            intent.putExtra("name", name);
            intent.putExtra("store_id", storeid);
            startActivity(intent);
            return true;
        } else if (url.contains("a=index")) {
            Intent intent = new Intent(WebViewActivity2.this, NewKDOrderActivity_NewVison.class);
            startActivity(intent);
            return true;
        }
        return false;
    }


    /**
     * 商家分类页面
     *
     * @param id   分类
     * @param name 名字
     */
    private void trunToInfoActivity(String id, String name) {
        // Opens the shop category screen with the category id in cat_url and the display name in
        // name.
        Intent intent = new Intent(WebViewActivity2.this, NewKDInfoActivity.class);
        intent.putExtra("cat_url", id);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * 分享到生活通行证改版后（新）
     */
    @JavascriptInterface
    public void shareLifePass(String tTitle, String tContent, String imgUrl, String sendFriendLink) {

        // Only stores the share fields and reveals the share button. The dialog opens when the
        // user taps it.
        doShareWindow(tTitle, tContent, imgUrl, sendFriendLink);
    }

    /**
     * 分享给微信好友（新）
     */
    @JavascriptInterface
    public void shareWeChat(String tTitle, String tContent, String imgUrl, String sendFriendLink) {

        // Unlike shareLifePass, this opens the share dialog straight away through handler message
        // 11.
        doShareWindow2(tTitle, tContent, imgUrl, sendFriendLink);
    }

    public void doShareWindow2(String tTitle, String tContent, String imgUrl, String sendFriendLink) {
        title = tTitle;
        content = tContent;
        this.imgUrl = imgUrl;
        hitUrl = sendFriendLink;
        openShare();
    }


    @JavascriptInterface
    public void shareWeChatNew(String value) {
        // Missing keys become "" through optString. When share_wx_info is absent, the WX fields
        // keep whatever an earlier JSON share call set. The share dialog then opens at once.
        try {
            JSONObject shareJson = new JSONObject(value);
            imgUrl = shareJson.optString("imgUrl");
            title = shareJson.optString("tTitle");
            content = shareJson.optString("tContent");
            hitUrl = shareJson.optString("sendFriendLink");
            JSONObject share_wx_info = shareJson.optJSONObject("share_wx_info");
            if(share_wx_info!=null){
                userNameWX = share_wx_info.optString("userName");
                pathWX = share_wx_info.optString("path");
                imageWX = share_wx_info.optString("image");
                titleWX = share_wx_info.optString("title");
            }
            openShare();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void shareLifePassNew(String value) {
        // Parses the same fields as shareWeChatNew but only reveals the share button through
        // handler message 5, leaving the user to open the dialog.
        try {
            JSONObject shareJson = new JSONObject(value);
            imgUrl = shareJson.optString("imgUrl");
            title = shareJson.optString("tTitle");
            content = shareJson.optString("tContent");
            hitUrl = shareJson.optString("sendFriendLink");
            JSONObject share_wx_info = shareJson.optJSONObject("share_wx_info");
            if(share_wx_info!=null){
                userNameWX = share_wx_info.optString("userName");
                pathWX = share_wx_info.optString("path");
                imageWX = share_wx_info.optString("image");
                titleWX = share_wx_info.optString("title");
            }
            handler.sendEmptyMessage(5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否处理物理返回键
     */
    @JavascriptInterface
    public void showSource(final String html) {
        // The substring search runs on a new thread, and its boolean result is read by onKeyDown
        // on the main thread. Because each page finish injects this call, the flag follows the
        // most recently finished page.
        new Thread(new Runnable() {
            @Override
            public void run() {
                isHasMonitorFunction = html.contains("appbackmonitor");
            }
        }).start();
    }

    /**
     * 前端 JS 返回有索引
     *
     * @param index 索引
     */
    @JavascriptInterface
    public void webViewGoBackWithIndex(String index) {
        // A value that cannot be parsed keeps the previous kIndex, and message 2 is still sent, so
        // it may repeat the last jump or, if kIndex is 0, do nothing.
        try {
            kIndex = Integer.parseInt(index);
        } catch (Exception e) {
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * 前端返回
     */
    @JavascriptInterface
    public void webViewGoBack() {
        handler.sendEmptyMessage(1);
    }

    /**
     * 是否显示头部
     */
    @JavascriptInterface
    public void hideWebViewHeader(boolean isHide) {
        // The argument is stored unchanged, and handler message 4 shows the top bar when it is
        // true and hides it when false.
        isShowHeadView = isHide;
        handler.sendEmptyMessage(4);
    }

    /**
     * 关闭 WebView页面
     */
    @JavascriptInterface
    public void closeWebView() {
        AppManager.getAppManager().finishActivity(WebViewActivity2.class);
        finish();
    }

    /**
     * 获取经纬度并返回给前端经纬度
     */
    @JavascriptInterface
    public String getLocation(boolean flag) {
        // With flag true, this starts a fresh location fix and immediately returns the placeholder
        // "0,0,0". The real value reaches the page later through callbackLocation. With flag
        // false, it returns the stored "lng,lat,name" synchronously, trimmed the same way as
        // handler message 3.
        if (flag) {
            initLocation();
            return "0,0,0";
        } else {
            StringBuilder buider = new StringBuilder();
            String jstext = SHTApp.LocateName.replaceAll(SHTApp.getForeign("在"), "").replaceAll(SHTApp.getForeign("附近"), "");
            buider.append(SHTApp.Log_2).append(",").append(SHTApp.Lat).append(",").append(jstext);
            return buider.toString();
        }
    }

    /**
     * Each call builds and starts a new client that requests bd09ll coordinates with an address
     * and a location description. The listener stops the client on its first callback.
     */
    private void initLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setAddrType("all");
        option.disableCache(true);//禁止启用缓存定位
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setIsNeedAddress(true);
        option.setScanSpan(5000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        locationClient.setLocOption(option);
        locationClient.start();

    }


    /**
     * Persists the fix in GPSStore and updates the SHTApp globals. Those globals are read by
     * handler message 3, getLocation(false) and the map origin in getPaywayView.
     */
    private void stroeGPSData(LocateModel model) {
        GPSStore gpsStore = new GPSStore(getApplicationContext());
        gpsStore.putString("cityName", model.cityName);
        gpsStore.putString("lat", model.lat + "");
        gpsStore.putString("lng", model.lng + "");
        gpsStore.putString("locateName", model.locateName);
        gpsStore.commit();
        SHTApp.CityName = model.cityName;
        SHTApp.Lat = model.lat;
        SHTApp.Log_2 = model.lng;
        SHTApp.LocateName = model.locateName;
    }


    /**
     * 开始导航
     *
     * @param lng     经度
     * @param lat     纬度
     * @param sjName 商家名
     */
    @JavascriptInterface
    public void startToNavigation(final String lng, final String lat, final String sjName) {
        // 网页调用时在 JS 线程，弹窗须在主线程创建
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startToNavigation(lng, lat, sjName);
                }
            });
            return;
        }
        // Both coordinates must parse to a value above zero. StringToDouble returns 0 for null,
        // empty or unparseable text, so "abc", "" or any negative coordinate all lead to the
        // no-map toast. The converted coordinates are cleared here so getGpsLocation fetches them
        // again for the new destination.
        if (StringToDouble(lng) > 0 && StringToDouble(lat) > 0) {
            _lng = lng;
            _lat = lat;
            _sjName = sjName;
            gpsLng = null;
            gpsLat = null;
            boolean isdt = false;
            final View contentView = inflater.inflate(
                    R.layout.baidu_popupwindow2, null);
            li_choosemap = (LinearLayout) contentView
                    .findViewById(R.id.li_choosemap);
            TextView tv_text26 = contentView.findViewById(R.id.tv_text123);
            tv_text26.setText(SHTApp.getForeign("使用以下方式找到路线"));

            // One row is added per installed map app, checked by package name. Each row's type
            // number (1, 2 or 3) selects the URI format in getPaywayView.
            if (isInstallByread("com.baidu.BaiduMap")) {
                isdt = true;

                li_choosemap.addView(getPaywayView(R.drawable.bddt,
                        SHTApp.getForeign("百度地图"), 1));
            }
            if (isInstallByread("com.autonavi.minimap")) {
                isdt = true;
                li_choosemap.addView(getPaywayView(R.drawable.gddt,
                        SHTApp.getForeign("高德地图"), 2));
            }
            if (isInstallByread("com.tencent.map")) {
                isdt = true;
                li_choosemap.addView(getPaywayView(R.drawable.txdt, "腾讯地图",
                        3));
            }
            if (!isdt) {
                Toast.makeText(WebViewActivity2.this, "你还未安装地图组件！",
                        Toast.LENGTH_SHORT).show();
            } else {
                popupWindow = new PopupWindow(contentView,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                ColorDrawable dw = new ColorDrawable(0xB0000000);
                popupWindow.setBackgroundDrawable(dw);
                popupWindow.setAnimationStyle(R.style.AnimBottom);
                popupWindow.showAtLocation(mWebView, Gravity.CENTER, 0, 0);

                // 点击内容区域以外时关闭弹窗
                contentView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returns true so every touch on the dimmed layer is consumed. A finger
                        // lifted outside the bounds of the inner li view closes the popup.
                        int top = contentView.findViewById(R.id.li).getTop();
                        int bottom = contentView.findViewById(R.id.li)
                                .getBottom();
                        int left = contentView.findViewById(R.id.li).getLeft();
                        int right = contentView.findViewById(R.id.li)
                                .getRight();
                        int y = (int) event.getY();
                        int x = (int) event.getX();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (y < top || y > bottom || x < left || x > right) {
                                pdisMiss();

                            }
                        }

                        return true;
                    }
                });
                // The coordinate conversion starts only once the popup is showing, and runs while
                // the user is choosing a map.
                getGpsLocation();
            }

        } else {
            Toast.makeText(WebViewActivity2.this, "你还未安装地图组件！",
                    Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 获取GPS坐标
     */
    private void getGpsLocation() {
        // Skips the request if either converted value is already set. Since startToNavigation
        // clears both first, each navigation request fetches again. Any earlier conversion request
        // still in the queue is cancelled first.
        if (!TextUtils.isEmpty(gpsLng) || !TextUtils.isEmpty(gpsLat)) return;
        // 百度地图坐标转换GPS坐标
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
                // On a network error the raw destination is used in place of the converted one.
                gpsLat = _lat;
                gpsLng = _lng;
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> p = new HashMap<String, String>();
                p.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    p.put("ticket", SHTApp.ticket);
                }
                p.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    p.put("now_lang", SHTApp.now_lang_value);
                }
                p.put("now_city", SHTApp.area_id);
                p.put("app_version", SHTApp.versionCode + "");
                p.put("baidu_lng", _lng);
                p.put("baidu_lat", _lat);
                return p;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);


    }

    private void callBack(String response) {
        // Conversion counts as successful only when errorCode is 0 and errorMsg is "success".
        // Anything else falls back to the raw _lat and _lng.
        LocateChangeContentModel contentModel = SHTApp.gson.fromJson(response, LocateChangeContentModel.class);
        if (contentModel != null && contentModel.getErrorCode() == 0 && contentModel.getErrorMsg().equals("success")) {
            LocateChangeResultModel resultModel = contentModel.getResult();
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

    @SuppressLint("NewApi")
    private View getPaywayView(int img, String text, final int type) {
        View paywayView = inflater.inflate(R.layout.choosemap, null);
        final ImageView iv_pay = (ImageView) paywayView
                .findViewById(R.id.checked);
        TextView payway = paywayView.findViewById(R.id.name);
        payway.setText(text);
        ImageView ivway = paywayView.findViewById(R.id.mapIcon);
        ivway.setBackground(getResources().getDrawable(img));
        paywayView.setOnClickListener(new View.OnClickListener() { // 选择地图导航

            @Override
            public void onClick(View v) {

                iv_pay.setSelected(true);
                popupWindow.dismiss();
                if (type == 1) {
                    try {
                        if (isInstallByread("com.baidu.BaiduMap")) {

                            Intent intent = Intent
                                    .getIntent("intent://map/direction?origin=latlng:"
                                            + SHTApp.Lat
                                            + ","
                                            + SHTApp.Log_2
                                            + "|name:当前位置&destination=latlng:"
                                            + _lat
                                            + ","
                                            + _lng
                                            + "|name:"
                                            + _sjName
                                            + "&mode=driving&region="
                                            + SHTApp.CityName
                                            + "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                            startActivity(intent); // 启动调用

                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                } else if (type == 2) {
                    if (isInstallByread("com.autonavi.minimap")) {

                        try {
                            Intent intent = Intent
                                    .getIntent("androidamap://route?sourceApplication=softname&slat="
                                            + SHTApp.Lat
                                            + "&slon="
                                            + SHTApp.Log_2
                                            + "&sname=当前位置&dlat="
                                            + gpsLat
                                            + "&dlon="
                                            + gpsLng
                                            + "&dname="
                                            + _sjName
                                            + "&dev=0&m=0&t=2");
                            startActivity(intent); // 启动调用
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (isInstallByread("com.tencent.map")) {
                        try {
                            String location2 = "qqmap://map/routeplan?type=drive&from=我的位置&fromcoord="
                                    + SHTApp.Lat + "," + SHTApp.Log_2 + "&to="+ _sjName +"&tocoord=" + gpsLat + "," + gpsLng;
                            Intent intent = Intent.getIntent(location2);
                            startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        return paywayView;
    }

    /**
     * 判断手机是否安装某App
     *
     * @param packageName 包名
     * @return 是否已安装
     */
    private boolean isInstallByread(String packageName) {
        return SHTApp.isInstallByread(packageName);
    }

    @JavascriptInterface
    public void startJsToJavaFunction() {
        // With a ticket, the page's refresh function receives the ticket and the device id on the
        // UI thread. Without one, login opens with request code 110, but onActivityResult reacts
        // to the result code the login screen sets (110 or 120), not to this request code.
        if (ticket != null && !ticket.equals("")) {
            // 刷新网页（WebView 只能在主线程调用）
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:refresh('" + ticket + "','"
                            + SHTApp.deviceUuid + "')");
                }
            });
        } else {
            isHavaJoinLogin = true;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 110);
        }

    }

    /**
     * 跳转确认订单页面
     *
     * @param type     支付类型
     * @param orderID  订单id
     */
    @JavascriptInterface
    public synchronized void payCheck(String type, String orderID) {
        // Shares the isJumpToWebview guard with payCheckNew, so only one confirm-order launch can
        // happen until onResume resets the flag.
        if (isJumpToWebview) {
            return;
        }
        isJumpToWebview = true;// 置为 true
        Intent intent = new Intent(WebViewActivity2.this, ConfirmOrderActivityNewVersion.class);
        intent.putExtra("type", type);// type 为类型
        intent.putExtra("orderId", orderID);

        startActivityForResult(intent, 130);
    }


    /**
     * 请求绑定手机号的页面
     */
    @JavascriptInterface
    public void jumpToBindPhoneActivity() {
        // Opens phone binding with request code 140. onActivityResult has no branch for that
        // request code, so only a matching result code from the bind screen triggers anything.
        Intent intent = new Intent(WebViewActivity2.this, BindPhoneActivity.class);
        startActivityForResult(intent, 140);
    }


    // 从其他页面返回时通知网页刷新或处理选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 选择收货地址后返回
        if (resultCode == 250) {
            // The chain tests result codes 250, 110, 120 and 130 before any request code. Address,
            // login and payment results are therefore handled whichever request started them, and
            // the upload branches are reached only for other result codes. For code 250 the
            // address fields are joined with "<>" and JSON-quoted so that quotes survive in the
            // script call. Example: id 7 and name A give "7<>A<>phone<>province city area
            // street<>zip".
            if(intent!=null){
                GroupAddress locateModle = (GroupAddress) intent.getSerializableExtra("model");
                if (locateModle != null) {
                    mWebView.loadUrl("javascript:callbackUserAddress(" + JSONObject.quote(locateModle.adress_id + "<>"
                            + locateModle.name + "<>" + locateModle.phone + "<>"
                            + locateModle.province_txt + " " + locateModle.city_txt + " " + locateModle.area_txt + " " + locateModle.adress + "<>" + locateModle.zipcode) + ")");
                }
            }
        } else if (resultCode == 110) {
            mWebView.loadUrl("javascript:ReturnLastPage()");
        } else if (resultCode == 120) {
            String ticket1 = intent.getStringExtra("ticket");
            mWebView.loadUrl("javascript:androidRefresh('" + ticket1 + "','"
                    + SHTApp.deviceUuid + "')");
        } else if (resultCode == 130) {
            mWebView.loadUrl("javascript:ReturnLastPay()");  //当支付成功的时候加载ReturnLastPay函数
        } else if (requestCode == VIDEO_REQUEST) {
            if (mUploadMessage == null && _filePathCallback == null) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);
                }
                return;
            }

            // A cancelled recording or a missing data intent gives a null result. Both callbacks
            // are then answered with null and cleared, so the later checks find nothing to answer.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (result == null) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);
                }
                mUploadMessage = null;
                _filePathCallback = null;
            }
            // On success, the array callback gets a one-element array and the single-Uri callback
            // gets the URI itself. Each callback is cleared after answering.
            if (_filePathCallback != null) {
                if (resultCode == RESULT_OK) {
                    _filePathCallback.onReceiveValue(new Uri[]{result});
                    _filePathCallback = null;
                } else {
                    _filePathCallback.onReceiveValue(new Uri[]{});
                    _filePathCallback = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }

        } else if (requestCode == REQ_CAMERA) {
            if (this.mUploadMessage != null) {
                if (resultCode != RESULT_OK) {
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    if (_filePathCallback != null) {
                        _filePathCallback.onReceiveValue(null);
                    }
                    return;
                } else {
                    // afterOpenCamera compresses the raw photo into a new file. The single-Uri
                    // callback gets that file if it exists and falls back to the camera URI
                    // otherwise. The array callback always gets the compressed file's URI.
                    this.afterOpenCamera();
                    Uri result;
                    File file = new File(this.imageNewPaths);
                    if (file.exists()) {
                        result = Uri.fromFile(file);
                    } else {
                        result = cameraUri;
                    }
                    this.mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            } else if (_filePathCallback != null) {
                if (_filePathCallback == null || resultCode != RESULT_OK) {
                    _filePathCallback.onReceiveValue(null);
                    return;
                }

                this.afterOpenCamera();
                Uri[] results = {Uri.fromFile(new File(this.imageNewPaths))};
                _filePathCallback.onReceiveValue(results);
                _filePathCallback = null;

            }
        } else if (requestCode == REQ_CHOOSE) {
            // A cancelled gallery pick answers both callbacks with null and returns before
            // super.onActivityResult, as the other early returns here also do.
            if (resultCode != RESULT_OK) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);
                }
                return;
            }
            if (this.mUploadMessage != null) {
                Uri result = this.afterChosePic(intent);
                this.mUploadMessage.onReceiveValue(result);
                this.mUploadMessage = null;
            } else if (_filePathCallback != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // A multi-select ClipData becomes an array with one URI per item. When a data string is
        // also present, it replaces that array with a single URI. Example: three clip items and no
        // data string give three URIs. A failed or empty result passes null.
        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Pages that define appbackmonitor receive the back key, and the method then returns
        // false. Otherwise back steps through WebView history and consumes the key, and with no
        // history the screen is removed from AppManager and finished.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && isHasMonitorFunction) {
            mWebView.loadUrl("javascript:appbackmonitor()");
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            if (shareimg != null) {
                shareimg.setVisibility(View.GONE);
            }
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(WebViewActivity2.class);
            finish();
        }

        return false;

    }

    /**
     * Routed through handler message 11 so bridge methods running on the page's thread can open
     * the share dialog.
     */
    public void openShare() {
        handler.sendEmptyMessage(11);
    }

    public void doShareWindow(String tTitle, String tContent, String imgUrl, String sendFriendLink) {
        title = tTitle;
        content = tContent;
        this.imgUrl = imgUrl;
        hitUrl = sendFriendLink;
        handler.sendEmptyMessage(5);
    }


    public void selectImage() {
        // The dialog cannot be cancelled, so the user must pick one of its three rows. Cancel
        // answers any pending upload callback with null. Camera and gallery leave the callbacks
        // pending until onActivityResult answers them.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.selectimg);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystyle);
        window.setGravity(Gravity.BOTTOM);// -->不设置可使window显示在中间.
        TextView tv_text31 = window.findViewById(R.id.tv_text31);
        TextView tv_text32 = window.findViewById(R.id.tv_text32);
        TextView tv_text33 = window.findViewById(R.id.tv_text33);
        tv_text31.setText(SHTApp.getForeign("拍照"));
        tv_text32.setText(SHTApp.getForeign("从相册选取"));
        tv_text33.setText(SHTApp.getForeign("取消"));


        LinearLayout paizhao = window.findViewById(R.id.paizhao);
        LinearLayout xiangce = window.findViewById(R.id.xiangce);
        LinearLayout quxiao = window.findViewById(R.id.quxiao);
        paizhao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openCarcme();
            }
        });
        xiangce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chosePic();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (_filePathCallback != null) {
                    _filePathCallback.onReceiveValue(null);
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
            }
        });
    }

    /**
     * open the camera
     */
    private void openCarcme() {
        // The photo file is named by the current time in milliseconds under PATH. The parent
        // directory is created if needed, and an existing file of the same name is deleted. From
        // Android N the camera receives a FileProvider URI for the app's provider authority, and
        // on older versions a plain file URI.
        String store_path = PATH;
        String file_name = System.currentTimeMillis() + ".jpg";
        Intent intentCamera = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        imagePaths = store_path + File.separator + file_name;
        File f = new File(imagePaths);
        if (!f.exists()) {
            File father = f.getParentFile();
            father.mkdirs();
        } else {
            if (f.exists()) {
                f.delete();
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(WebViewActivity2.this, "com.tortevia.pingtai.provider", f);
        } else {
            cameraUri = Uri.fromFile(f);
        }
        // 核心操作
        intentCamera.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intentCamera, REQ_CAMERA);
    }

    public final boolean checkSDcard() {
        String flag = Environment.getExternalStorageState();
        if (flag.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            Toast.makeText(this, "请插入手机存储卡再使用本功能",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * After opening the shooting
     */
    private void afterOpenCamera() {
        // The compressed copy gets its own timestamped name, so it never overwrites the raw file
        // that imagePaths points to.
        imageNewPaths = PATH + File.separator + System.currentTimeMillis() + ".jpg";

        File imagePath = new File(imagePaths);
        FileUtils.compressFile(imagePath.getPath(),
                imageNewPaths);
    }

    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void chosePic() {
        // setAction replaces the GET_CONTENT action given in the constructor, so the gallery opens
        // with ACTION_PICK limited to images.
        Intent intentPic = new Intent(Intent.ACTION_GET_CONTENT);
        intentPic.setAction(Intent.ACTION_PICK);
        intentPic.setType("image/*");
        startActivityForResult(intentPic, REQ_CHOOSE);
    }

    private Uri afterChosePic(Intent data) {
        // Looks up the file path through the DATA column. If the query returns no cursor, the path
        // part of the URI is used instead. An empty path shows a toast and returns null, which the
        // single-Uri callback then receives. A found path is wrapped in a FileProvider URI from
        // Android N.
        Uri uri = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = getContentResolver().query(uri, proj, null,
                null, null);
        String fileNameString;
        if (actualimagecursor == null) {
            fileNameString = uri.getPath();
        } else {
            actualimagecursor.moveToFirst();
            fileNameString = actualimagecursor
                    .getString(actualimagecursor.getColumnIndex(proj[0]));
        }
        if (TextUtils.isEmpty(fileNameString)) {
            Toast.makeText(this, "您选择的图片不存在！", Toast.LENGTH_SHORT).show();
            if (actualimagecursor != null) {
                actualimagecursor.close();
            }
            return null;
        }
        if (actualimagecursor != null) {
            actualimagecursor.close();
        }
        File file = new File(fileNameString);
        Uri resultUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            resultUri = FileProvider.getUriForFile(this, "com.tortevia.pingtai.provider", file);
        } else {
            resultUri = Uri.fromFile(file);
        }
        return resultUri;
    }


    @Override
    public void onDestroy() {
        // Removing queued handler messages before destroying the WebView keeps a late bridge
        // message from touching it afterwards. Only the TAG request is cancelled.
        SHTApp.getHttpQueue().cancelAll(TAG);
        if (cursor != null) {
            cursor.close();
        }
        AppManager.getAppManager().finishActivity(WebViewActivity2.class);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mWebView.removeAllViews();
        mWebView.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returns 0.0 for null, empty or unparseable text. Example: "12.5" gives 12.5 and "x" gives
     * 0.0, which startToNavigation treats as an invalid coordinate.
     */
    private double StringToDouble(String String) {
        double doubleNum = 0.0;
        if (String != null && !String.equals("")) {
            try {
                doubleNum = Double.parseDouble(String);
            } catch (Exception e) {

            }
        }

        return doubleNum;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private String getOrderid(String url) {
        if (StringUtil.isEmpty(url)) return null;
        StringBuilder buider = new StringBuilder(url);
        int index = buider.indexOf("group_id=");
        return buider.substring(index + 9, buider.length());
    }

    private int getPinNum(String url) {
        if (StringUtil.isEmpty(url)) return 0;
        StringBuilder buider = new StringBuilder(url);
        int index = buider.indexOf("pin_num=");
        String num = buider.substring(index + 8, buider.indexOf("&", buider.indexOf("pin_num=")));
        try {
            return Integer.parseInt(num);
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * 获取用户地址
     * @param adress_id  地址 ID
     */
    @JavascriptInterface
    public void getUserAddress(String adress_id) {
        // Request code 250 matches the result code branch in onActivityResult that sends the
        // chosen address to callbackUserAddress, provided the address screen returns result code
        // 250.
        Intent intent = new Intent(WebViewActivity2.this, SHAddressManagerActivity.class);
        intent.putExtra("adress_id", adress_id);
        intent.putExtra("isComeFromWebview", true);
        startActivityForResult(intent, 250);
    }

     /**
     * 获取用户地址
     *
     * @param adress_id  地址ID
     * @param storeId    店铺ID
     */
    @JavascriptInterface
    public void getUserAddress(String adress_id, String storeId) {
        // Same as the single-argument form, plus the store id for the address screen.
        Intent intent = new Intent(WebViewActivity2.this, SHAddressManagerActivity.class);
        intent.putExtra("adress_id", adress_id);
        intent.putExtra("storeId", storeId);
        intent.putExtra("isComeFromWebview", true);
        startActivityForResult(intent, 250);
    }


    @Override
    public void onResume() {
        // Clearing the flag when the screen returns lets the page start another confirm-order
        // flow.
        isJumpToWebview = false;//返回时判断改成false;
        super.onResume();
    }

    /**
     * 存储权限申请
     */
    private void verifyIfRequestPermission() {
        // On Android M and later, if write permission is missing, both storage permissions are
        // requested with code 1 and PATH stays unset until they are granted. Otherwise, and on
        // older versions, PATH is set and its directories are created straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPermissionOK = (ContextCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);

            if (!isPermissionOK) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                }, 1);
            } else {
                PATH = Environment.getExternalStorageDirectory().getPath() + "/lifepass/temp";
                File file = new File(PATH);
                file.mkdirs();
            }
        } else {
            PATH = Environment.getExternalStorageDirectory().getPath() + "/lifepass/temp";
            File file = new File(PATH);
            file.mkdirs();
        }
    }

    /**
     * 用户确认权限的结果
     */
    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. Code 1 sets PATH, code 123 dials mMobile, code 2
        // reopens the camera and code 22 starts video capture. A denial for 2 or 22 answers any
        // pending upload callback with null so the page's chooser does not stay waiting.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PATH = Environment.getExternalStorageDirectory().getPath() + "/lifepass/temp";
                    File file = new File(PATH);
                    file.mkdirs();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case 123:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDirectly(mMobile);
                } else {
                    Toast.makeText(this, "CALL_PHONE Denied", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCarcme();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT)
                            .show();

                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }

                    if (_filePathCallback != null) {
                        _filePathCallback.onReceiveValue(null);
                    }
                }
                break;
            case 22:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //打开摄像头可以录像
                    recordVideoAction();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }

                    if (_filePathCallback != null) {
                        _filePathCallback.onReceiveValue(null);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }



    private void recordVideoAction() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
        // An EXTRA_VIDEO_QUALITY of 1 asks the camera app for high quality. The result arrives
        // under VIDEO_REQUEST.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, VIDEO_REQUEST);
    }


    private void recordVideo() {

        verifyIfRequestPermissionForCAMERANEW();

    }



    /**
     * On Android M and later, a missing camera permission is requested with code 22, and recording
     * starts from onRequestPermissionsResult once it is granted. Otherwise recording starts at
     * once.
     */
    private void verifyIfRequestPermissionForCAMERANEW() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPermissionOK = (ContextCompat.checkSelfPermission(this,
                    "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED);

            if (!isPermissionOK) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA
                }, 22);
            } else {
                recordVideoAction();
            }
        } else {
            recordVideoAction();
        }
    }
}
