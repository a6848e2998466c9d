/*
 * Runs the app's main tabbed screen: a ViewPager of fragments under a bottom bar of up to five
 * tabs. The tabs come either from a navigation config saved in UserStore (a count, plus name, url,
 * type and image keys per tab) or from a fixed four-tab set. marchUrl turns each tab url into a
 * native fragment or a web fallback, and records the shared indices (kdIndex, centerIndex,
 * mMineIndex) and the web and webMap lookups that later routing reads. Every tab switch, whether
 * from a bottom-bar click, an EventBus event, a broadcast or onNewIntent, goes through
 * onClickIndex, which keeps currentIndex, selection, label colors and icons in step. Two receivers
 * handle payment and login callbacks, update download progress and install, location toggles and
 * the floating last-order view, and the first-page coupon waits until the privacy agreement has
 * been accepted.
 */
package com.tortevia.pingtai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.MainPagerAdapter;
import com.tortevia.pingtai.dialog.ChooseCouponFirstPageDialog;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.KownDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.dialog.PermissionDialog;
import com.tortevia.pingtai.dialog.UpDateDialog;
import com.tortevia.pingtai.events.ErWeiMaCodeEvent;
import com.tortevia.pingtai.events.ErWeiMaCodeEventShop;
import com.tortevia.pingtai.events.FlyToTopEvent;
import com.tortevia.pingtai.events.GpsEvent;
import com.tortevia.pingtai.events.GpsPermissionStatus;
import com.tortevia.pingtai.events.MainSwitchMine;
import com.tortevia.pingtai.events.MainSwitchShop;
import com.tortevia.pingtai.events.MainTabChange;
import com.tortevia.pingtai.fragment.FragmentWebView;
import com.tortevia.pingtai.fragment.MealFragment;
import com.tortevia.pingtai.fragment.MineFragment;
import com.tortevia.pingtai.fragment.NewKDDDFragment;
import com.tortevia.pingtai.fragment.NewKDFragment_NewVison;
import com.tortevia.pingtai.fragment.ShouYeFragment;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.service.DownloadPicIntentService;
import com.tortevia.pingtai.service.PollingService;
import com.tortevia.pingtai.service.ShutDownService;
import com.tortevia.pingtai.service.UpdateIntentService;
import com.tortevia.pingtai.store.UpdateStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.VoicePopupWondow;
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.FileUtil;
import com.tortevia.pingtai.util.StatusBarCompat;
import com.tortevia.pingtai.util.StringUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import com.tortevia.pingtai.widget.ATFloatingOrderView;
import com.tortevia.pingtai.zb.fragment.LiveListPageFragment;
import com.tortevia.pingtai.zb.model.CouponResultModel;
import com.tortevia.pingtai.zb.model.CouponsModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页activity
 */
public class MainActivity extends BaseActivity {
    /**
     * Tab index used for the "mine" destination by the MainSwitchMine event and by the fallback
     * branch of the ACTION_NAME2 broadcast. It starts at 3 and is moved by marchUrl when a custom
     * tab's url matches the "my" patterns.
     */
    private int centerIndex = 3;
    /**
     * Request code for the RECORD_AUDIO request in doVoiceSearch; onRequestPermissionsResult opens
     * the voice popup when this code comes back granted.
     */
    private static final int REQUEST_CODE_ASK_CALL_PHONE = 100;

    /**
     * Request code used by requestPermissions for the location permission set, so the result lands
     * in the PERMISSION_REQUEST_CODE branch of onRequestPermissionsResult.
     */
    public final static int PERMISSION_REQUEST_CODE = 1;

    /**
     * Created lazily by showVoiceDialog and reused afterwards.
     */
    private VoicePopupWondow popupWindow;

    // 微支付回调前缀
    protected static final String ACTION_NAME = "com.weixin.huidiao";
    /**
     * Actions handled by mBroadcastReceiver: ACTION_NAME and ACTION_NAME6 forward login results to
     * RegisterHandler, ACTION_NAME2 switches tabs, ACTION_NAME4 posts message 200 to mHandler, and
     * ACTION_NAME5 carries update download progress.
     */
    protected static final String ACTION_NAME2 = "com.webview.pay.huidiao";
    protected static final String ACTION_NAME4 = "com.tortevia.pingtai.opendoor.huidiao";
    protected static final String ACTION_NAME5 = "com.update.huidiao";
    protected static final String ACTION_NAME6 = "com.weixin.loginhuidiao";
    /**
     * System broadcast sent when location providers are switched on or off, used to post a
     * GpsEvent once location is available.
     */
    protected static final String ACTION_GPS = LocationManager.PROVIDERS_CHANGED_ACTION;
    /**
     * The visible tab layouts, in tab order. Its length is the number of tabs in use, and the
     * selection loops in ininlayout and onClickIndex walk exactly this many entries.
     */
    protected LinearLayout[] bottom_menu;
    /**
     * Holds one page per tab. Pages are added in tab order, so a tab index doubles as a pager
     * position and as the index for adapter.getItem.
     */
    protected MainPagerAdapter adapter;

    protected LinearLayout tv_tab_menu0;
    protected LinearLayout tv_tab_menu1;
    protected LinearLayout tv_tab_menu2;
    protected LinearLayout tv_tab_menu3;
    protected LinearLayout tv_tab_menu4;
    /**
     * Supplied from outside through setRegisterHandler. It receives message 6 or 7, delayed by 300
     * ms, when a login broadcast arrives, and those messages are skipped while it is null.
     */
    private Handler RegisterHandler;
    /**
     * Kept as a field so that ACTION_NAME5 progress broadcasts can update the dialog opened by the
     * most recent UpdateVersion call.
     */
    UpDateDialog chooseAlertDialog;

    protected ViewPager mViewPager;

    private TextView tv_top;
    private TextView te_shouye;
    private TextView te_wode;
    private TextView te_five;
    /**
     * True when the saved navigation count is non-zero. It selects the icon-loading and label
     * branches in ininlayout, onResume, showOrHideBottomImg and onClickIndex.
     */
    private boolean hasOpenUserDefinedNavigation = false;
    private UserStore store;
    /**
     * Request code for the login screen opened from the coupon dialog. onActivityResult claims the
     * coupon when that request returns result code 120.
     */
    private int GET_SHOUYE_COUPON_TO_LOGIN = 111;
    /**
     * Set by marchUrl when a tab resolves to the home fragment. The first-page coupon is fetched
     * only while this is true.
     */
    public boolean isHaveFirstPage = false;
    /**
     * The coupon activity id from the last alert response, kept so it can be claimed after the
     * user returns from logging in.
     */
    private int activity_id;
    private boolean isHaveFourImg;

    private TextView group_alias_name;//团购名字
    private TextView shop_alias_name;//商家名字
    protected ImageView img_shouye, img_shop, img_group, img_wode, img_five;//中部的图片

    private ImageLoader imageLoader;

    private PermissionDialog permissionDialog;
    private KownDialog kownDialog;

    private ATFloatingOrderView mAtfView; // 最后订单显示view

    private Intent mIntentService;    // 轮询后台的service

    /**
     * True between an order-status broadcast and an order-gone broadcast. While it is set, the
     * floating order view may be shown on the home and shop pages.
     */
    private boolean mShowLast = false;

    /**
     * Whether custom tab 0 uses the large-image style (store key "type0" equal to "1"). Its size
     * and label are applied by showOrHideBottomImg and onClickIndex, not in ininlayout.
     */
    boolean isFirstImgOpenBigImgType = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registration is undone in onDestroy; the three @Subscribe handlers below only run while
        // it is in place.
        EventBus.getDefault().register(this);
        // findViewById only finds this view if the content view is already set when super.onCreate
        // returns.
        mAtfView = findViewById(R.id.atf_view);

        // 启动后台轮询服务
        mIntentService = new Intent(this, PollingService.class);
        // Polling runs for the life of this activity, and onDestroy stops it with the same Intent.
        startService(mIntentService);

        // Registers the last-order receiver; the second receiver is registered separately in
        // ininlayout.
        registerBroadcastReceiver();

        Log.e("页面", getClass().getSimpleName() + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainTabChange mainTabChange) {
        // Switches to the tab index carried by the event, with the same checks as a bottom-bar
        // tap.
        onClickIndex(mainTabChange.getIndex());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainSwitchShop mianSwitchShop) {
        // Goes to the shop tab if one exists, otherwise opens NewKDActivity.
        checkShop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainSwitchMine mainSwitchMine) {
        onClickIndex(centerIndex);
    }

    /**
     * Paints the label of the selected tab. It uses the configured active color when one is set
     * and otherwise falls back to the header color, seeding that with a default when it is still
     * 0. The text "null" from config counts as unset. A malformed color makes Color.parseColor
     * throw IllegalArgumentException, which is caught so the label keeps its current color.
     */
    public void changeTextViewColorResources(TextView view) {
        if (view == null) {
            return;
        }
        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
        }
        try {
            if (TextUtils.isEmpty(SHTApp.footer_menu_txtactivecolor)
                    || SHTApp.footer_menu_txtactivecolor.contains("null")) {
                view.setTextColor(SHTApp.mobile_head_color);
            } else {
                view.setTextColor(Color.parseColor(SHTApp.footer_menu_txtactivecolor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints an unselected tab label with the configured inactive color, or with the minetextcolor
     * resource when the setting is empty or contains "null". Parse failures are caught and leave
     * the color unchanged.
     */
    public void reLoadTextViewColor(TextView view) {
        if (view == null) {
            return;
        }
        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
        }
        try {
            if (TextUtils.isEmpty(SHTApp.footer_menu_txtcolor)
                    || SHTApp.footer_menu_txtcolor.contains("null")) {
                view.setTextColor(this.getResources().getColor(R.color.minetextcolor));
            } else {
                view.setTextColor(Color.parseColor(SHTApp.footer_menu_txtcolor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void ininlayout() {
        if (!SHTApp.isLaucherActivity) {
            Intent intent = new Intent(MainActivity.this, LauncherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            //销毁主页
            mainHander.sendEmptyMessageDelayed(1, 1000);
            return;
        }
        AppManager.getAppManager().addActivityMain(this);
        StatusBarCompat.compat(MainActivity.this);

        imageLoader = ImageLoader.getInstance();
        store = new UserStore(MainActivity.this.getApplicationContext());
        // Clears the stored home-page flag before building tabs; marchUrl sets it back to true if
        // a tab resolves to the home fragment.
        store.putBoolean("isHaveFirstPage", false);
        store.commit();
        te_shouye = findViewById(R.id.te_shouye);
        te_wode = findViewById(R.id.te_wode);
        te_five = findViewById(R.id.te_five);
        group_alias_name = findViewById(R.id.group_alias_name);
        shop_alias_name = findViewById(R.id.shop_alias_name);
        img_shouye = findViewById(R.id.img_shouye);
        img_shop = findViewById(R.id.img_shop);
        img_group = findViewById(R.id.img_group);
        img_wode = findViewById(R.id.img_wode);
        img_five = findViewById(R.id.img_five);

        group_alias_name.setText(SHTApp.group_alias_name);
        shop_alias_name.setText(SHTApp.shop_alias_name);

        findViewById(R.id.re_voice).setVisibility(View.GONE);

        mViewPager = findViewById(R.id.viewPager);

        tv_tab_menu0 = findViewById(R.id.tv_tab_menu0);
        tv_tab_menu1 = findViewById(R.id.tv_tab_menu1);
        tv_tab_menu2 = findViewById(R.id.tv_tab_menu2);
        tv_tab_menu3 = findViewById(R.id.tv_tab_menu3);
        tv_tab_menu4 = findViewById(R.id.tv_tab_menu4);

        tv_top = findViewById(R.id.tv_top);
        //加入自定义图标库支持
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        tv_top.setTextColor(SHTApp.mobile_head_color);
        tv_top.setTypeface(iconfont);

        // A count of 0 means no custom navigation is saved, and the fixed four-tab layout is used
        // instead.
        int mainNavigationCount = store.getInt("mainNavigationCount", 0);
        adapter = new MainPagerAdapter(getSupportFragmentManager());
        if (mainNavigationCount != 0) {
            bottom_menu = new LinearLayout[mainNavigationCount];
            hasOpenUserDefinedNavigation = true;
            // 自定义导航栏
            bottom_menu = new LinearLayout[mainNavigationCount];
            // Hides the tab views beyond the count and fills bottom_menu with the rest in order;
            // with a single tab the whole bar is hidden. For example, a count of 3 hides tabs 3
            // and 4, and bottom_menu becomes menu0 to menu2.
            if (mainNavigationCount == 1) {
                findViewById(R.id.lv_tab_menu).setVisibility(View.GONE);
                bottom_menu[0] = tv_tab_menu0;
            } else if (mainNavigationCount == 2) {
                tv_tab_menu2.setVisibility(View.GONE);
                tv_tab_menu3.setVisibility(View.GONE);
                tv_tab_menu4.setVisibility(View.GONE);
                bottom_menu[0] = tv_tab_menu0;
                bottom_menu[1] = tv_tab_menu1;
            } else if (mainNavigationCount == 3) {
                tv_tab_menu3.setVisibility(View.GONE);
                tv_tab_menu4.setVisibility(View.GONE);
                bottom_menu[0] = tv_tab_menu0;
                bottom_menu[1] = tv_tab_menu1;
                bottom_menu[2] = tv_tab_menu2;
            } else if (mainNavigationCount == 4) {
                tv_tab_menu4.setVisibility(View.GONE);
                bottom_menu[0] = tv_tab_menu0;
                bottom_menu[1] = tv_tab_menu1;
                bottom_menu[2] = tv_tab_menu2;
                bottom_menu[3] = tv_tab_menu3;
            } else if (mainNavigationCount == 5) {
                tv_tab_menu4.setVisibility(View.VISIBLE);
                bottom_menu[0] = tv_tab_menu0;
                bottom_menu[1] = tv_tab_menu1;
                bottom_menu[2] = tv_tab_menu2;
                bottom_menu[3] = tv_tab_menu3;
                bottom_menu[4] = tv_tab_menu4;
            }
            // Large-image tabs get a 40 dp square icon, and their text label is hidden.
            int itemsize = Utils.dip2px(40);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemsize, itemsize);
            // Tab 0 is not resized here; only its flag is recorded. Its size depends on the scroll
            // state, so showOrHideBottomImg and onClickIndex apply it.
            isFirstImgOpenBigImgType = getNavigationImgType(0);
            if (getNavigationImgType(1)) {
                shop_alias_name.setVisibility(View.GONE);
                img_shop.setLayoutParams(params);
            }
            if (getNavigationImgType(2)) {
                group_alias_name.setVisibility(View.GONE);
                img_group.setLayoutParams(params);
            }
            if (getNavigationImgType(3)) {
                te_wode.setVisibility(View.GONE);
                img_wode.setLayoutParams(params);
            }
            if (getNavigationImgType(4)) {
                te_five.setVisibility(View.GONE);
                img_five.setLayoutParams(params);
            }
            // marchUrl runs twice per tab. The first result is only null-checked, and the second,
            // newly built fragment is the one added. Side effects such as store writes and
            // webMap.put run on both calls, so webMap ends up holding the added instance.
            for (int i = 0; i < mainNavigationCount; i++) {
                if (marchUrl(getNavigationUrl(i), i) != null) {
                    adapter.add(marchUrl(getNavigationUrl(i), i));
                }
            }
        } else {
            hasOpenUserDefinedNavigation = false;
            // Fixed layout: home, shop (kdIndex 1), the group-buy url resolved through marchUrl at
            // index 2, and the mine fragment last.
            bottom_menu = new LinearLayout[4];
            bottom_menu[0] = tv_tab_menu0;
            bottom_menu[1] = tv_tab_menu1;
            bottom_menu[2] = tv_tab_menu2;
            bottom_menu[3] = tv_tab_menu3;
            adapter.add(new ShouYeFragment());

            kdIndex = 1;
            adapter.add(new NewKDFragment_NewVison());

            // 团购url
            adapter.add(marchUrl(UrlUtil.getGroupBuy(), 2));

            // 我的
            mineFragment = new MineFragment();

            adapter.add(mineFragment);
            // The mine tab is the last page added, so with four pages this is 3.
            mMineIndex = adapter.getFragments().size() - 1;
        }

        // Keeps every page alive off screen, so switching tabs does not recreate fragments or
        // reload their content.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setAdapter(adapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping or programmatic page changes both land here. The shop fragment is told
                // it was selected, and the floating order view shows only on the home or shop page
                // while mShowLast is set.
                Fragment fragment = adapter.getItem(position);
                boolean isKd = fragment instanceof NewKDFragment_NewVison;
                if (isKd) {
                    NewKDFragment_NewVison vison = (NewKDFragment_NewVison) fragment;
                    vison.selectKD();
                }
                if ((fragment instanceof ShouYeFragment || isKd) && mShowLast) {
                    mAtfView.setVisibility(View.VISIBLE);
                } else {
                    mAtfView.setVisibility(View.GONE);
                }
            }
        });

        // Tab 0 starts selected and its page is shown first, matching the initial value of
        // currentIndex, which is 0.
        bottom_menu[0].setSelected(true);
        mViewPager.setCurrentItem(0, true);

        // All five listeners are attached even when some tabs are hidden; each one passes its
        // fixed tab position to onClickIndex.
        tv_tab_menu0.setOnClickListener(new BottomOnclick(0));
        tv_tab_menu1.setOnClickListener(new BottomOnclick(1));
        tv_tab_menu2.setOnClickListener(new BottomOnclick(2));
        tv_tab_menu3.setOnClickListener(new BottomOnclick(3));
        tv_tab_menu4.setOnClickListener(new BottomOnclick(4));

        // Registers the callback, progress and location receiver; onDestroy unregisters it.
        registerBoradcastReceiver();

        // 设置自定义图标
        if (hasOpenUserDefinedNavigation) {
            // Custom icons replace the layout backgrounds. Tab 0 gets its hover image because it
            // starts selected, and the other tabs get their normal images.
            img_shouye.setBackground(null);
            img_group.setBackground(null);
            img_wode.setBackground(null);
            img_shop.setBackground(null);
            img_five.setBackground(null);
            imageLoader.displayImage(getNavigationImg(0, true),
                    img_shouye, SHTApp.options_cacheOnDisc);
            imageLoader.displayImage(
                    getNavigationImg(1, false), img_shop,
                    SHTApp.options_cacheOnDisc);
            imageLoader.displayImage(
                    getNavigationImg(2, false), img_group,
                    SHTApp.options_cacheOnDisc);
            imageLoader.displayImage(
                    getNavigationImg(3, false), img_wode,
                    SHTApp.options_cacheOnDisc);
            imageLoader.displayImage(
                    getNavigationImg(4, false), img_five,
                    SHTApp.options_cacheOnDisc);
        }
        // DownloadPicIntentService is always started. The advert type and id are forwarded only
        // when both extras are present and non-empty.
        String advType = getIntent().getStringExtra("advType");
        String advId = getIntent().getStringExtra("advId");
        Intent intent2 = new Intent(MainActivity.this, DownloadPicIntentService.class);
        if (!TextUtils.isEmpty(advType)
                && !TextUtils.isEmpty(advId)) {
            intent2.putExtra("advType", advType);
            intent2.putExtra("advId", advId);
        }
        startService(intent2);
        // 绑定 通知关闭服务
        doBindService();
        // 判断是否需要获取用户隐私权
        openPermissionDialog();
        if (permissionDialog != null) {
            if (!permissionDialog.isShowing() && isHaveFirstPage) {
                getDiscountCard();
            }
        } else if (isHaveFirstPage) {
            getDiscountCard();
        }
        // An empty footer color leaves the bar's default background in place.
        if (!TextUtils.isEmpty(SHTApp.footer_menu_bgcolor)) {
            LinearLayout lv_tab_menu = findViewById(R.id.lv_tab_menu);
            changeBackgroundResources(lv_tab_menu, SHTApp.footer_menu_bgcolor);
        }
        // Applies the initial selection colors. Tab 0's label is its third child view (index 2)
        // and every other tab's label is its second (index 1), so the casts depend on that layout
        // order.
        for (int i = 0; i < bottom_menu.length; i++) {
            if (i == 0) {
                bottom_menu[i].setSelected(true);
                if (i == 0) {
                    changeTextViewColorResources((TextView) bottom_menu[i].getChildAt(2));
                } else {
                    changeTextViewColorResources((TextView) bottom_menu[i].getChildAt(1));
                }
            } else {
                bottom_menu[i].setSelected(false);
                if (i == 0) {
                    reLoadTextViewColor((TextView) bottom_menu[i].getChildAt(2));
                } else {
                    reLoadTextViewColor((TextView) bottom_menu[i].getChildAt(1));
                }
            }
        }
        // Runs last, once the tabs exist, so any redirect opens on top of the finished main
        // screen.
        redirectWebViewActivity();
    }

    /**
     * Runs at most once per process, guarded by the static is_first_coupon_showed flag, which is
     * set before the request is sent. Any pending request with the same tag is cancelled first.
     * The dialog opens only when the response parses, errorCode is 0, errorMsg is "success" and
     * the result asks for an alert. Parse errors are printed, and network errors are ignored.
     */
    private void getDiscountCard() {
        if (SHTApp.is_first_coupon_showed) return;
        SHTApp.is_first_coupon_showed = true;
        SHTApp.getHttpQueue().cancelAll(GETDISCOUNTCARDTAG);
        VolleyRequest volleyRequest = new VolleyRequest(Request.Method.POST, UrlUtil.getDiscountCard(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            CouponsModel couponsModel = SHTApp.gson.fromJson(result, CouponsModel.class);
                            if (couponsModel != null && couponsModel.getErrorCode() == 0 && "success".equals(couponsModel.getErrorMsg())) {
                                CouponResultModel couponResultModel = couponsModel.getResult();
                                if (couponResultModel != null && couponResultModel.isIs_alert()) {
                                    activity_id = couponResultModel.getActivity_id();
                                    showCouponDialog(couponResultModel);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Device-Id and page are always sent; ticket is sent only for a logged-in user.
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("page", "plat_index");
                return params;
            }
        };
        volleyRequest.setTag(GETDISCOUNTCARDTAG);
        SHTApp.getHttpQueue().add(volleyRequest);
    }

    /**
     * Volley tag shared by setTag and cancelAll, so a new coupon request replaces one still in
     * flight.
     */
    private String GETDISCOUNTCARDTAG = "GETDISCOUNTCARD";

    /**
     * Shows the coupon dialog full screen. Its receive action either sends a logged-out user to
     * login for a result (handled in onActivityResult with code 120) or opens the coupon's
     * gotoUrl. When the user is already logged in, the coupon is claimed at once without a result
     * toast.
     */
    private void showCouponDialog(final CouponResultModel couponResultModel) {
        final ChooseCouponFirstPageDialog couponFirstPageDialog = new ChooseCouponFirstPageDialog(this, couponResultModel);
        couponFirstPageDialog.setClickReceive(couponModel -> {
            if (TextUtils.isEmpty(SHTApp.ticket)) {
                Intent toLogin = new Intent(MainActivity.this, LoginActivity.class);
                startActivityForResult(toLogin, GET_SHOUYE_COUPON_TO_LOGIN);
                Toast.makeText(MainActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                couponFirstPageDialog.dismiss();
                return;
            }
            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
            intent.putExtra("url", couponModel.getGotoUrl());
            startActivity(intent);
            couponFirstPageDialog.dismiss();
        });

        couponFirstPageDialog.show();
        // Layout attributes are set after show(), once the dialog window has been created, to
        // stretch it over the whole screen.
        Window dialogWindow = couponFirstPageDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            // 自动领取优惠券
            receiveCoupons(couponResultModel.getActivity_id(), false);
        }
    }

    /**
     * POSTs a claim for the given activity id. On success, the result tip is toasted only when
     * showResult is true. On any parsed failure, the server's error message is always toasted.
     * Parse errors are printed, and network errors are ignored.
     */
    private void receiveCoupons(int activity_id, boolean showResult) {
        VolleyRequest volleyRequest = new VolleyRequest(Request.Method.POST, UrlUtil.getCoupon(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            CouponsModel couponsModel = SHTApp.gson.fromJson(result, CouponsModel.class);
                            if (couponsModel != null && couponsModel.getErrorCode() == 0 && "success".equals(couponsModel.getErrorMsg())) {
                                if (showResult && couponsModel.getResult() != null) {
                                    ToastUtils.showShort(couponsModel.getResult().getTip());
                                }
                            } else if (couponsModel != null) {
                                ToastUtils.showShort(couponsModel.getErrorMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("activity_id", "" + activity_id);
                return params;
            }
        };
        SHTApp.getHttpQueue().add(volleyRequest);
    }

    /**
     * Parses with a ParsePosition, so a string that does not match the pattern, such as one
     * without the time part, yields null instead of throwing.
     */
    public static Date strToDateLong(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    /**
     * Shows the agreement dialog unless the server data is incomplete (policy url or either hash
     * empty) or both hashes saved locally equal the current ones. Accepting stores the current
     * hashes, so the dialog stays hidden until the server changes either hash, and then fetches
     * the coupon if there is a home tab. Declining opens the notice dialog.
     */
    private void openPermissionDialog() {
        final String register_agreement_md5 = store
                .getString("register_agreement_md5", null);
        final String privacy_policy_md5 = store.getString(
                "privacy_policy_md5", null);
        String register_agreement_md5Local = store.getString("register_agreement_md5Local", null);
        String privacy_policy_md5Local = store.getString("privacy_policy_md5Local", null);
        String privacy_url = store.getString("privacy_policy_url", null);
        if (TextUtils.isEmpty(privacy_url)
                || TextUtils.isEmpty(register_agreement_md5)
                || TextUtils.isEmpty(privacy_policy_md5)
                || (!TextUtils.isEmpty(register_agreement_md5Local) && !TextUtils.isEmpty(privacy_policy_md5Local)
                && register_agreement_md5Local.equals(register_agreement_md5) && privacy_policy_md5.equals(privacy_policy_md5Local))) {
            return;
        }

        // The dialog and its listener are built once and reused; later calls only show it again if
        // it is hidden.
        if (permissionDialog == null) {

            permissionDialog = new PermissionDialog(MainActivity.this, privacy_url);
            permissionDialog.setGravity();
            permissionDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    permissionDialog.dismiss();
                    store.putString("register_agreement_md5Local", register_agreement_md5);
                    store.putString("privacy_policy_md5Local", privacy_policy_md5);
                    store.commit();
                    if (isHaveFirstPage) {
                        getDiscountCard();
                    }
                }

                @Override
                public void onCancel() {
                    showKownDialog();
                }
            });
        }
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }

    }

    /**
     * Lazily builds the notice shown after the agreement is declined. Its buttons have empty
     * handlers, and it is shown only if not already visible.
     */
    private void showKownDialog() {
        if (kownDialog == null) {
            kownDialog = new KownDialog(this);
            kownDialog.setSummary(SHTApp.getForeign("若不同意协议则无法使用本软件！"));
            kownDialog.setGravity();
            kownDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {

                }

                @Override
                public void onCancel() {
                }
            });
        }
        if (!kownDialog.isShowing()) {
            kownDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // te_shouye is null when ininlayout returned early to restart through the launcher.
        if (te_shouye == null) {
            return;
        }
        // Labels are reapplied on each resume so they pass through getForeign again; custom tabs
        // use their stored names, and the fixed set uses built-in strings and alias names.
        if (hasOpenUserDefinedNavigation) {
            te_shouye.setText(SHTApp.getForeign(getNavigationName(0)));
            shop_alias_name.setText(SHTApp.getForeign(getNavigationName(1)));
            group_alias_name.setText(SHTApp.getForeign(getNavigationName(2)));
            te_wode.setText(SHTApp.getForeign(getNavigationName(3)));
            te_five.setText(SHTApp.getForeign(getNavigationName(4)));
        } else {
            te_shouye.setText(SHTApp.getForeign("首页"));
            shop_alias_name.setText(SHTApp.getForeign(SHTApp.shop_alias_name));
            group_alias_name.setText(SHTApp.getForeign(SHTApp.group_alias_name));
            te_wode.setText(SHTApp.getForeign("我的"));
            te_five.setText(SHTApp.getForeign("其他"));
        }
        // Set when the user opened app settings from the location dialog. On returning, the
        // location permissions are requested again once and the flag is cleared.
        if (isJumpSystemPersionPage) {
            isJumpSystemPersionPage = false;
            requestPermissions(getLocatePermissions());
        }
    }

    private boolean isJumpSystemPersionPage = false;

    public void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * Returns the shared location permission array from SHTApp.
     */
    public String[] getLocatePermissions() {
        return SHTApp.PERMISSIONLOCATE;
    }

    /**
     * True while the home page is scrolled to the top; onClickIndex uses it to choose between a
     * plain tab tap and a scroll-to-top event.
     */
    private boolean isTopPlace = true;

    /**
     * 显示或隐藏顶部图片
     */
    public void showOrHideBottomImg(boolean isTopPlace) {
        this.isTopPlace = isTopPlace;
        if (isTopPlace) {
            if (tv_top == null) {
                return;
            }
            tv_top.setVisibility(View.GONE);
            img_shouye.setVisibility(View.VISIBLE);
            if (hasOpenUserDefinedNavigation) {
                te_shouye.setText(SHTApp
                        .getForeign(getNavigationName(0)));
            } else {
                te_shouye.setText(SHTApp
                        .getForeign("首页"));
            }
            if (isFirstImgOpenBigImgType && hasOpenUserDefinedNavigation) {
                te_shouye.setVisibility(View.GONE);
                int itemsize = Utils.dip2px(40);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemsize, itemsize);
                img_shouye.setLayoutParams(params);
            }
        } else {
            if (currentIndex != 0) {
                return;
            }
            if (tv_top == null) {
                return;
            }
            tv_top.setVisibility(View.VISIBLE);
            img_shouye.setVisibility(View.GONE);
            te_shouye.setText(SHTApp
                    .getForeign("回到顶部"));
            if (isFirstImgOpenBigImgType && hasOpenUserDefinedNavigation) {
                if (isFirstImgOpenBigImgType && hasOpenUserDefinedNavigation) {
                    te_shouye.setVisibility(View.VISIBLE);
                    int itemsize = Utils.dip2px(getResources().getDimension(R.dimen.width25));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemsize, itemsize);
                    img_shouye.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Navigation settings are stored per tab under the key plus the tab index, for example "url2"
     * or "name0"; an unset key gives null.
     */
    private String getNavigationName(int index) {
        return store.getString("name" + index, null);
    }

    /**
     * Only the exact value "1" selects the large-image style; a null or any other value gives
     * false.
     */
    private boolean getNavigationImgType(int index) {
        String type = store.getString("type" + index, null);
        return !TextUtils.isEmpty(type) && type.equals("1");
    }

    private String getNavigationUrl(int index) {
        return store.getString("url" + index, null);
    }

    /**
     * isSelect picks the hover image (hover_pic_pathN) over the normal one (pic_pathN).
     */
    private String getNavigationImg(int index, boolean isSelect) {
        if (!isSelect) {
            return store.getString("pic_path" + index, null);
        }
        return store.getString("hover_pic_path" + index, null);

    }

    /**
     * Maps a tab url to its page, and the first matching rule wins, so order matters. url must be
     * non-null. For example, a url containing "c=My&a=index" fails the live, home, root, shop and
     * meal checks, then makes a MineFragment and moves centerIndex and mMineIndex to this index. A
     * url that matches nothing becomes a FragmentWebView on tab 0, or a placeholder Fragment whose
     * url opens WebViewActivity on any other tab.
     */
    private Fragment marchUrl(String url, int index) {
        Fragment fragment = null;
        if (url.contains("live_and_video/live/viewer/viewer_list")) {
            return new LiveListPageFragment();
        }
        // Unlike the root wap.php branch below, this branch also saves the home flag to the store.
        if (url.contains("c=Home") && url.contains("a=index")) {
            isHaveFirstPage = true;
            store.putBoolean("isHaveFirstPage", true);
            store.commit();
            return new ShouYeFragment();
        }
        else if (url.equals(UrlUtil.ROOT_URL + "/wap.php")) {
            isHaveFirstPage = true;
            return new ShouYeFragment();
        } else if (url.contains("shop_index/index") || (
                url.contains("c=Shop") && (url.contains("a=index") || url.contains("classic_index")))) {
            // Records the shop tab's position for checkShop and the ACTION_NAME2 broadcast, and
            // passes the home flag as set by the tabs resolved so far.
            kdIndex = index;
            NewKDFragment_NewVison vison = new NewKDFragment_NewVison();
            Bundle b = new Bundle();
            b.putBoolean("isHaveFirstPage", isHaveFirstPage);
            vison.setArguments(b);
            return vison;
        } else if (url.contains("c=Meal_list") || url.contains("c=Foodshop&a=index")) {
            fragment = new MealFragment();
        } else if (url.contains("c=My&a=index") || url.contains("plat_menu/my")) {
            centerIndex = index;
            mMineIndex = index;
            mineFragment = new MineFragment();
            return mineFragment;
        } else if (url.contains("a=shop_order_list")) {
            return new NewKDDDFragment();
        } else {
            if (index == 0) {
                webIndex = 0;
            }
            if (index == 0) {
                FragmentWebView webView = new FragmentWebView();
                Bundle b = new Bundle();
                b.putString("homeUrl", url);
                webView.setArguments(b);
                // Registered by tab index so that the back key, permission results and activity
                // results can be forwarded to this web page.
                webMap.put(index, webView);
                fragment = webView;
            } else {
                fragment = new Fragment();
                // The placeholder page is never shown through a tap: onClickIndex sees this url
                // and opens WebViewActivity instead.
                web.put(index, url);
            }

        }
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A true is_mine extra switches to the mine tab. currentIndex is then set to mMineIndex
        // even if onClickIndex returned early, for example with no network.
        boolean isMine = intent.getBooleanExtra("is_mine", false);

        if (isMine) {
            onClickIndex(mMineIndex);
            currentIndex = mMineIndex;
        }

    }

    private ServiceConnection con;

    /**
     * Binds with BIND_AUTO_CREATE, so the shutdown service is created if needed. The connected
     * flag decides whether onDestroy unbinds.
     */
    private void doBindService() {
        con = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                isServiceConnection = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                isServiceConnection = true;

            }

        };
        bindService(new Intent(MainActivity.this,
                ShutDownService.class), con, Context.BIND_AUTO_CREATE);

    }

    private boolean isServiceConnection = false;

    /**
     * -1 means there is no shop tab; callers then open NewKDActivity instead of switching tabs.
     */
    public int kdIndex = -1;
    /**
     * Set by marchUrl or by the fixed layout; it stays 0 when no tab resolved to the mine
     * fragment.
     */
    private int mMineIndex;
    private MineFragment mineFragment;

    // 语音搜索
    public void doVoiceSearch() {
        // Without RECORD_AUDIO the permission is requested, and the popup opens later from
        // onRequestPermissionsResult if it is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_ASK_CALL_PHONE);
        } else {
            showVoiceDialog();
        }
    }

    public void checkShop() {
        if (kdIndex != -1) {
            onClickIndex(kdIndex);
        } else {
            Intent dress = new Intent(MainActivity.this, NewKDActivity.class);
            startActivity(dress);

        }
    }

    private InteractiveDialog interactiveDialogLocation;

    /**
     * Built once and not cancelable. Choosing to authorize opens this app's system settings page
     * and sets the flag that makes onResume ask for location again; cancelling clears that flag.
     */
    private void showLactionDialog() {
        if (interactiveDialogLocation == null) {
            interactiveDialogLocation = new InteractiveDialog(this);
            interactiveDialogLocation.setGravity();
            interactiveDialogLocation.setCancelable(false);
            interactiveDialogLocation.setTitle(SHTApp.getForeign("去授权"));
            interactiveDialogLocation.setSummary(SHTApp.getForeign("您未允许获得定位权限，您可在系统设置中开启"));
            interactiveDialogLocation.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    isJumpSystemPersionPage = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                    isJumpSystemPersionPage = false;
                }
            });
        }
        if (!interactiveDialogLocation.isShowing()) {
            interactiveDialogLocation.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Routes results by request code: the audio request, code 0 (status type 1 for
        // subscribers), the location set (status type 2), and anything else forwarded to the web
        // page on the current tab.
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    showVoiceDialog();
                } else {
                    // Permission Denied
                    Toast.makeText(this, "RECORD_AUDIO Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 已获取定位权限
                    EventBus.getDefault().post(new GpsPermissionStatus(1, true));
                } else {
                    EventBus.getDefault().post(new GpsPermissionStatus(1, false));
                }
                break;
            case PERMISSION_REQUEST_CODE:
                boolean isAllow = true;
                // Stops at the first denied permission. If the system will no longer show a
                // rationale for it, which happens once the user chose not to be asked again, the
                // settings dialog is opened as well; a denial status is posted either way.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isAllow = false;
                        // 用户拒绝授权
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permissions[i])) {
                            showLactionDialog();
                            EventBus.getDefault().post(new GpsPermissionStatus(2, false));
                        } else {
                            EventBus.getDefault().post(new GpsPermissionStatus(2, false));
                        }
                        break;
                    }
                }
                // Granted is posted only when no entry was denied, including the case of an empty
                // result array.
                if (isAllow) {
                    // 已获取定位权限
                    EventBus.getDefault().post(new GpsPermissionStatus(2, true));
                }
                break;
            default:
                // Other codes belong to the current tab's web page if it has one; the superclass
                // is always called afterwards.
                FragmentWebView webView = webMap.get(currentIndex);
                if (webView != null) {
                    webView.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void showVoiceDialog() {
        if (popupWindow == null) {
            popupWindow = new VoicePopupWondow(this);
        }
        // Returns early if the popup is already visible, so its listener is replaced only when it
        // is shown anew.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);
        popupWindow.setOnclicks(new VoicePopupWondow.Onclicks() {

            @Override
            public void shoudong() {
                Intent searchIntent = new Intent(MainActivity.this,
                        KDSearchActivity_DIANWAI.class);
                startActivity(searchIntent);

            }

            // A recognized voice result opens the search results screen with the text as "name".
            // NO_HISTORY keeps that screen out of the back stack.
            @Override
            public void seccess(String result) {
                Intent intent;
                intent = new Intent(MainActivity.this, SearchInFoActivity.class);
                intent.putExtra("name", result);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }

        });
    }

    // 判断四张图片是否都存在
    private boolean isHaveFourImg() {
        for (int i = 0; i < 4; i++) {
            String icon1 = store
                    .getString("pic_path" + i, null);
            if (TextUtils.isEmpty(icon1)) {
                return false;
            }
            String icon2 = store.getString(
                    "hover_pic_path" + i, null);
            if (TextUtils.isEmpty(icon2)) {
                return false;
            }

        }
        return true;
    }

    // 跳转到购物车
    private void redirectWebViewActivity() {
        String cartid = store.getString("cartid", null);
        if (!TextUtils.isEmpty(cartid)) {
            Intent intent = new Intent(this, SubpackageActivity.class);
            intent.putExtra("cartid", cartid);
            intent.putExtra("store_id", store.getString("store_id", null));
            startActivity(intent);
            return;
        }
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            CommonUtil.handlerUrl(this, url);
        } else {

            String orderJumpUrl = SHTApp.advUrl;
            if (!TextUtils.isEmpty(orderJumpUrl)) {
                CommonUtil.handlerUrl(this, orderJumpUrl);
            }
        }
    }

    /**
     * Picks a destination by the first matching marker in the url, taking everything after the
     * marker as the id. For example, "x?cat_url=12" skips 8 characters after the match and opens
     * the category screen with "12". An empty remainder opens nothing and returns. "#shop-" opens
     * the store order screen, "a=index" opens NewKDActivity, and anything else opens
     * WebViewActivity3.
     */
    private void handleUrl(String url, String store_id) {
        if (url.contains("cat_url=")) {
            String cat_url = url.substring(url.indexOf("cat_url=") + 8,
                    url.length());
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, store_id);
            }

            return;
        }
        if (url.contains("#cat-")) {
            String cat_url = url.substring(url.indexOf("#cat-") + 5,
                    url.length());
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, store_id);
            }

            return;
        }
        if (url.contains("#cat-all")) {
            trunToInfoActivity("all", SHTApp.getForeign("全部"));
        }
        if (url.contains("&cat-url=")) {
            String cat_url = url.substring(url.indexOf("&cat-url=") + 9,
                    url.length());
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, store_id);
            }

            return;
        }
        if (url.contains("&cat=")) {
            String cat_url = url.substring(url.indexOf("&cat=") + 5,
                    url.length());
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, store_id);
            }

            return;
        }
        if (url.contains("#shop-")) {
            String store_url = url.substring(url.indexOf("#shop-") + 6,
                    url.length());
            Intent intent = new Intent(this, NewKDOrderActivity_NewVison.class);
            // The store_id parameter is passed as the "name" extra, and the id cut from the url is
            // passed as "store_id".
            intent.putExtra("name", store_id);
            intent.putExtra("store_id", store_url);
            startActivity(intent);
            return;
        }
        if (url.contains("a=index")) {
            Intent kuaidianIntent = new Intent(this, NewKDActivity.class);
            startActivity(kuaidianIntent);
            return;
        }
        Intent intent = new Intent(this, WebViewActivity3.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void trunToInfoActivity(String cat_url, String store_id) {
        // The second parameter is passed as the "name" extra.
        Intent intent = new Intent(this, NewKDInfoActivity.class);
        intent.putExtra("cat_url", cat_url);
        intent.putExtra("name", store_id);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK and the mine fragment see every result first, before the result-code
        // dispatch below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (mineFragment != null) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Results are matched by the fixed result codes below, each needing non-null data. 100
        // hands the "str" extra to mHandler as message 155, 99 and 88 post the "Code" extra as the
        // two scan events, and 120 from the coupon login request claims the saved activity id and
        // toasts the tip.
        if (resultCode == 100 && resultCode == 100 && data != null) {
            String resultStr = data.getStringExtra("str");
            Message msg = new Message();
            msg.what = 155;
            msg.obj = resultStr;
            mHandler.sendMessage(msg);
        } else if (resultCode == 99 && data != null) {
            String code = data.getStringExtra("Code");
            EventBus.getDefault().post(new ErWeiMaCodeEvent(code));
        } else if (resultCode == 88 && data != null) {
            String code = data.getStringExtra("Code");
            EventBus.getDefault().post(new ErWeiMaCodeEventShop(code));
        } else if (resultCode == 120 && data != null && requestCode == GET_SHOUYE_COUPON_TO_LOGIN) {
            // 调起登录再领取优惠券
            receiveCoupons(activity_id, true);
        }
        // Whenever a result comes back while Utils.isOPen reports false, a GpsEvent is posted.
        if (!Utils.isOPen(MainActivity.this)) {
            EventBus.getDefault().post(new GpsEvent());
        }
        // Request code 1 sets currentIndex to the mine tab without moving the pager.
        if (requestCode == 1) {
            currentIndex = mMineIndex;
        }
        // Finally, the result is forwarded to the web page on the current tab, if there is one.
        FragmentWebView webView = webMap.get(currentIndex);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Click listener for one bottom tab that carries its fixed tab position into onClickIndex.
     */
    class BottomOnclick implements View.OnClickListener {
        private int index;

        private BottomOnclick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            onClickIndex(index);
        }
    }

    /**
     * Registers mBroadcastReceiver for the callback, update, location and kill actions.
     * RECEIVER_NOT_EXPORTED keeps other apps from sending these custom actions to it.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        myIntentFilter.addAction(ACTION_NAME2);
        myIntentFilter.addAction(ACTION_NAME4);
        myIntentFilter.addAction(ACTION_NAME5);
        myIntentFilter.addAction(ACTION_NAME6);
        myIntentFilter.addAction("com.kill.app");
        myIntentFilter.addAction(ACTION_GPS);

        // 注册广播
        ContextCompat.registerReceiver(this, mBroadcastReceiver, myIntentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Runs "chmod 644" on the file in a child process and waits for it to finish, so the
     * downloaded package can be read by the app that installs it. IO failures and interrupts are
     * printed and otherwise ignored.
     */
    public static void setPermission(String filePath) {
        String[] command = {"chmod", "644", filePath};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command).waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    // 升级版本
    public void UpdateVersion() {
        UpdateStore store = new UpdateStore(this.getApplicationContext());
        final String version = store.getString("android_version_desc", "");
        String title = store.getString("android_version", "");
        final String android_download_url = store.getString(
                "android_download_url", "");
        chooseAlertDialog = new UpDateDialog(this, version, SHTApp.getForeign("发现新版本"),
                title, R.style.FullDialog);
        chooseAlertDialog.setAlterListener(new InterFaces.OnAlterListener() {

            @Override
            public void positive() {
                Toast.makeText(MainActivity.this,
                        SHTApp.getForeign("正在下载新版本，请稍后!"),
                        Toast.LENGTH_LONG).show();

                Intent intent = new Intent(MainActivity.this,
                        UpdateIntentService.class);
                intent.putExtra("name", getResources().getString(R.string.app_name));
                intent.putExtra("loadUrl", android_download_url);
                startService(intent);
            }

            @Override
            public void nagative() {
                SHTApp.isStopUpdateThread = true;
            }
        });
        if (!chooseAlertDialog.isShowing()) {
            chooseAlertDialog.show();
        }
    }

    /**
     * When false, tab switches jump straight to the page without the ViewPager scroll animation.
     */
    boolean isHaveAniation = false;// 是否有滑动动画

    // index主页0， kuaidian 1， 团购2， 我的(其他)3
    int currentIndex = 0;

    /**
     * Central tab switch. Tapping the current tab only posts FlyToTopEvent when home is scrolled
     * down, and without a network it toasts and stays put. A non-zero tab with a url in web opens
     * WebViewActivity and leaves the current tab and selection unchanged. Otherwise it pages over,
     * updates the icons, sets currentIndex and repaints the selection. For example, in custom mode
     * going from 0 to 2 loads hover image 2, restores tab 0's normal image and name, and selects
     * bottom_menu[2].
     */
    private void onClickIndex(int index) {
        if (index == currentIndex) {
            if (currentIndex == 0 && !isTopPlace) {
                EventBus.getDefault().post(new FlyToTopEvent());
            }

            return;
        }
        if (!SHTApp.isNetworkConnected()) {
            Toast("网络连接不可用");
            return;
        }

        boolean isUseweb = false;
        if (index != 0) {
            if (!TextUtils.isEmpty(web.get(index))) {
                isUseweb = true;
                String url = web.get(index);
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                mViewPager.setCurrentItem(index, isHaveAniation);
            }

        } else {
            mViewPager.setCurrentItem(index, isHaveAniation);
        }
        // Custom mode loads the hover image for the new tab, then resets the previous tab, still
        // held in currentIndex, to its normal image before currentIndex is updated below.
        if (hasOpenUserDefinedNavigation) {
            if (!isUseweb) {
                if (index == 0) {
                    // 主页
                    if (isTopPlace) {
                        tv_top.setVisibility(View.GONE);
                        img_shouye.setVisibility(View.VISIBLE);
                        if (hasOpenUserDefinedNavigation) {
                            te_shouye.setText(SHTApp
                                    .getForeign(getNavigationName(0)));
                        } else {
                            te_shouye.setText(SHTApp
                                    .getForeign("باش بەت"));
                        }
                        if (isFirstImgOpenBigImgType && hasOpenUserDefinedNavigation) {
                            te_shouye.setVisibility(View.GONE);
                            int itemsize = Utils.dip2px(40);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemsize, itemsize);
                            img_shouye.setLayoutParams(params);
                        }
                    } else {
                        tv_top.setVisibility(View.VISIBLE);
                        img_shouye.setVisibility(View.GONE);
                        te_shouye.setText(SHTApp
                                .getForeign("ئۈستىگەقايتىش"));
                        if (isFirstImgOpenBigImgType && hasOpenUserDefinedNavigation) {
                            if (isFirstImgOpenBigImgType && hasOpenUserDefinedNavigation) {
                                te_shouye.setVisibility(View.VISIBLE);
                                int itemsize = Utils.dip2px(getResources().getDimension(R.dimen.width25));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemsize, itemsize);
                                img_shouye.setLayoutParams(params);
                            }
                        }
                    }
                    imageLoader.displayImage(getNavigationImg(0, true),
                            img_shouye, SHTApp.options_cacheOnDisc);
                } else if (index == 1) {
                    imageLoader.displayImage(getNavigationImg(1, true),
                            img_shop, SHTApp.options_cacheOnDisc);
                } else if (index == 2) {
                    imageLoader.displayImage(getNavigationImg(2, true),
                            img_group, SHTApp.options_cacheOnDisc);
                } else if (index == 3) {
                    imageLoader.displayImage(getNavigationImg(3, true),
                            img_wode, SHTApp.options_cacheOnDisc);
                } else if (index == 4) {
                    imageLoader.displayImage(getNavigationImg(4, true),
                            img_five, SHTApp.options_cacheOnDisc);
                }
                // Leaving tab 0 always restores its icon and name, whatever the scroll state,
                // because the back-to-top glyph only makes sense on that tab.
                if (currentIndex == 0) {
                    // 主页
                    tv_top.setVisibility(View.GONE);
                    img_shouye.setVisibility(View.VISIBLE);
                    if (hasOpenUserDefinedNavigation) {
                        te_shouye.setText(SHTApp
                                .getForeign(getNavigationName(0)));
                    } else {
                        te_shouye.setText(SHTApp
                                .getForeign("باش بەت"));
                    }
                    if (isFirstImgOpenBigImgType && hasOpenUserDefinedNavigation) {
                        te_shouye.setVisibility(View.GONE);
                        int itemsize = Utils.dip2px(40);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemsize, itemsize);
                        img_shouye.setLayoutParams(params);
                    }
                    imageLoader.displayImage(getNavigationImg(0, false),
                            img_shouye, SHTApp.options_cacheOnDisc);
                } else if (currentIndex == 1) {
                    imageLoader.displayImage(getNavigationImg(1, false),
                            img_shop, SHTApp.options_cacheOnDisc);
                } else if (currentIndex == 2) {
                    imageLoader.displayImage(getNavigationImg(2, false),
                            img_group, SHTApp.options_cacheOnDisc);
                } else if (currentIndex == 3) {
                    imageLoader.displayImage(getNavigationImg(3, false),
                            img_wode, SHTApp.options_cacheOnDisc);
                } else if (currentIndex == 4) {
                    imageLoader.displayImage(getNavigationImg(4, false),
                            img_five, SHTApp.options_cacheOnDisc);
                }
            }
        } else {
            // The fixed layout loads no images; only tab 0's glyph and label are switched.
            if (!isUseweb) {
                if (index == 0) {
                    // 主页
                    if (isTopPlace) {
                        tv_top.setVisibility(View.GONE);
                        img_shouye.setVisibility(View.VISIBLE);
                        if (hasOpenUserDefinedNavigation) {
                            te_shouye.setText(SHTApp
                                    .getForeign(getNavigationName(0)));
                        } else {
                            te_shouye.setText(SHTApp
                                    .getForeign("首页"));
                        }
                        if (isFirstImgOpenBigImgType && hasOpenUserDefinedNavigation) {
                            te_shouye.setVisibility(View.GONE);
                            int itemsize = Utils.dip2px(40);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemsize, itemsize);
                            img_shouye.setLayoutParams(params);
                        }
                    } else {
                        tv_top.setVisibility(View.VISIBLE);
                        img_shouye.setVisibility(View.GONE);
                        te_shouye.setText(SHTApp
                                .getForeign("ئۈستىگەقايتىش"));
                        if (isFirstImgOpenBigImgType && hasOpenUserDefinedNavigation) {
                            if (isFirstImgOpenBigImgType && hasOpenUserDefinedNavigation) {
                                te_shouye.setVisibility(View.VISIBLE);
                                int itemsize = Utils.dip2px(getResources().getDimension(R.dimen.width25));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemsize, itemsize);
                                img_shouye.setLayoutParams(params);
                            }
                        }
                    }

                }

                if (currentIndex == 0) {
                    // 主页
                    tv_top.setVisibility(View.GONE);
                    img_shouye.setVisibility(View.VISIBLE);
                    if (hasOpenUserDefinedNavigation) {
                        te_shouye.setText(SHTApp
                                .getForeign(getNavigationName(0)));
                    } else {
                        te_shouye.setText(SHTApp
                                .getForeign("首页"));
                    }
                    if (isFirstImgOpenBigImgType && hasOpenUserDefinedNavigation) {
                        te_shouye.setVisibility(View.GONE);
                        int itemsize = Utils.dip2px(40);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemsize, itemsize);
                        img_shouye.setLayoutParams(params);
                    }
                }
            }
        }
        // Tabs that open WebViewActivity leave the current tab unchanged, so returning from the
        // web screen shows the same selection.
        if (!isUseweb) {
            currentIndex = index;
        }
        if (!isUseweb) {
            // Repaints every tab: the chosen one is selected with the active color, and the others
            // are cleared with the inactive color. As in ininlayout, the label is child 2 for tab
            // 0 and child 1 for the rest.
            for (int i = 0; i < bottom_menu.length; i++) {
                if (index == i) {
                    bottom_menu[i].setSelected(true);
                    if (i == 0) {
                        changeTextViewColorResources((TextView) bottom_menu[i].getChildAt(2));
                    } else {
                        changeTextViewColorResources((TextView) bottom_menu[i].getChildAt(1));
                    }

                } else {
                    bottom_menu[i].setSelected(false);
                    if (i == 0) {
                        reLoadTextViewColor((TextView) bottom_menu[i].getChildAt(2));
                    } else {
                        reLoadTextViewColor((TextView) bottom_menu[i].getChildAt(1));
                    }

                }
            }
        }

    }

    /**
     * Returns the text after "group_id=", for example "a?group_id=7" gives "7", and null for empty
     * input. When the key is absent, indexOf gives -1, so the result is the string from position 8
     * onward.
     */
    private String getOrderid(String urlStr) {
        if (StringUtil.isEmpty(urlStr)) {
            return null;
        }

        int subIndex = urlStr.indexOf("group_id=");
        return urlStr.substring(subIndex + "group_id=".length(),
                urlStr.length());
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    long firstTime;

    /**
     * Shop home urls open NewKDActivity, the group main page opens GroupNewActivity, a home index
     * url does nothing, and any other url opens WebViewActivity.
     */
    public void trunToWeb(String url) {
        if (url.contains("c=Shop")
                && (url.contains("a=index") || url.contains("classic_index"))) {
            Intent kuaidianIntent = new Intent(this, NewKDActivity.class);
            startActivity(kuaidianIntent);
            return;
        }
        if (url.contains("c=Group&a=main_page")) {
            Intent intent = new Intent(this, GroupNewActivity.class);

            startActivity(intent);
            return;
        }
        if (!StringUtil.isEmpty(url) && url.contains("c=Home&a=index")) {
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void setRegisterHandler(Handler registerHandler) {
        RegisterHandler = registerHandler;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        // Handles the actions registered in registerBoradcastReceiver on the main thread; actions
        // matching no branch are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Posts a GpsEvent only when Utils.isOPen reports location as on after the provider
            // change.
            if (action.equals(ACTION_GPS)) { // GPS定位服务开关监听广播
                if (Utils.isOPen(MainActivity.this)) {
                    EventBus.getDefault().post(new GpsEvent());
                }
            } else if (action.equals(ACTION_NAME) || action.equals(ACTION_NAME6)) { // 微信回调
                boolean isLoginStatus = intent.getBooleanExtra("isLoginStatus", false);
                if (isLoginStatus) {
                    if (RegisterHandler != null) {
                        RegisterHandler.sendEmptyMessageDelayed(6, 300);
                    }
                    Log.e("mBroadcastReceiver", "onReceive:  接收广播" + action);
                } else {
                    if (RegisterHandler != null) {
                        RegisterHandler.sendEmptyMessageDelayed(7, 300);
                    }
                }
            } else if (action.equals(ACTION_NAME2)) {
                // A shop request switches to the shop tab, or opens NewKDActivity when there is
                // none. A first-page request goes to tab 0, and anything else goes to centerIndex.
                if (intent.getBooleanExtra("isKd", false)) {
                    if(kdIndex==-1){
                        Intent KDIntent = new Intent(MainActivity.this, NewKDActivity.class);
                        startActivity(KDIntent);
                        return;
                    }
                    onClickIndex(kdIndex);
                } else if (intent.getBooleanExtra("isJumpFirstPage", false)) {
                    onClickIndex(0);
                } else {
                    onClickIndex(centerIndex);
                }
            } else if (action.equals(ACTION_NAME4)) {
                mHandler.sendEmptyMessage(200);
            } else if (action.equals(ACTION_NAME5)) {
                // Byte counts are shown in KB by integer division, so 2,097,152 bytes become 2048.
                // A data value of 100 starts the install.
                int data = intent.getIntExtra("data", 0);
                int currentCount = intent.getIntExtra("downloadCount", 0);
                int totalCount = intent.getIntExtra("totalSize", 0);
                if (chooseAlertDialog != null) {
                    chooseAlertDialog.setProgressBar(data, currentCount / 1024, totalCount / 1024);
                }
                if (data == 100) {
                    String filePath = FileUtil.appFileName;
                    setPermission(filePath);
                    File file = new File(filePath);
                    if (!file.exists()) {
                        return;
                    }
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    Log.e("##############", "SDK_INT==" + Build.VERSION.SDK_INT);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        File apkFile = new File(filePath);
                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri apkUri =
                                FileProvider.getUriForFile(context, "com.tortevia.pingtai.provider", apkFile);
                        Log.e("##############", "apkUri==" + apkUri);
                        //Granting Temporary Permissions to a URI
                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        installIntent.setDataAndType(
                                Uri.fromFile(new File(filePath)),
                                "application/vnd.android.package-archive");
                    }
                    context.startActivity(installIntent);

                }
            }
        }
    };

    /**
     * Tab index to url for tabs that open WebViewActivity instead of showing a page.
     */
    private Map<Integer, String> web = new HashMap<Integer, String>();
    /**
     * Tab index to its FragmentWebView, read by the back key, permission results and activity
     * results for the current tab.
     */
    private Map<Integer, FragmentWebView> webMap = new HashMap<>();
    /**
     * Set to 0 when tab 0 is a web page; otherwise it stays -1.
     */
    public int webIndex = -1;

    /**
     * 延时关闭主页
     */
    private Handler mainHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppManager.getAppManager().finishMainActivity();
            MainActivity.this.finish();
        }
    };

    /**
     * Supplied from outside through setmHandler. It receives message 155 with a string from
     * onActivityResult and message 200 from the ACTION_NAME4 broadcast.
     */
    private Handler mHandler;

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Registers the last-order receiver, not exported, for the status and gone actions.
     */
    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.last.orderStatus");
        filter.addAction("action.last.orderGone");

        ContextCompat.registerReceiver(this, mReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    private BroadcastReceiver mReceiver = new WebViewReceiver();

    /**
     * Drives the floating last-order view. Gone clears mShowLast and hides the view. Status fills
     * in the text, jump url and icon, tints the view with the header color, sets mShowLast, and
     * shows the view only if the current page is home or shop; otherwise onPageSelected shows it
     * later.
     */
    private class WebViewReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {

                case "action.last.orderGone":
                    mShowLast = false;
                    mAtfView.setVisibility(View.GONE);
                    break;
                case "action.last.orderStatus":
                    String statusTxt = intent.getStringExtra("status_txt");
                    String expectTime = intent.getStringExtra("expect_arrive_time");
                    String jumpUrl = intent.getStringExtra("jump_url");       // 需要跳转的订单详情
                    String url = intent.getStringExtra("order_icon");

                    mAtfView.setCenterText(statusTxt, expectTime, jumpUrl);
                    mAtfView.setIcon(url);

                    mShowLast = true;
                    mAtfView.setBackgroundColor(SHTApp.mobile_head_colorStr);
                    if (adapter.getItem(currentIndex) instanceof ShouYeFragment || adapter.getItem(currentIndex) instanceof NewKDFragment_NewVison) {
                        mAtfView.setVisibility(View.VISIBLE);
                    } else {
                        mAtfView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * 当点击返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes back inside the current tab's web page if it can. Otherwise a second
        // press within 800 ms of the toast exits: presses at 0 and 500 ms exit, while presses at 0
        // and 1000 ms show the toast again and restart the window.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 这里重写返回键
            FragmentWebView webView = webMap.get(currentIndex);
            if (webView != null && webView.canGoback()) {
                webView.onKeyDown(keyCode, event);
                return true;
            }
            long secondTime = System.currentTimeMillis();
            if (secondTime - this.firstTime > 800L) {
                Toast
                        .makeText(this,
                                SHTApp.getForeign("连续按两次退出程序..."),
                                Toast.LENGTH_SHORT)
                        .show();
                this.firstTime = secondTime;
                return true;
            }
            // Exit clears the web cache folder, reports the process kill to analytics, finishes
            // all activities, and then ends the process.
            deleteFile();
            MobclickAgent.onKillProcess(getApplicationContext());
            AppManager.getAppManager().finishAllActivityAndExit();
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling service started in onCreate, using the same Intent.
        stopService(mIntentService);

        EventBus.getDefault().unregister(this);
        // 销毁广播接收器
        if (mBroadcastReceiver != null) {
            // IllegalArgumentException, thrown for a receiver that is not registered, as when
            // ininlayout returned before registering, is caught and printed.
            try {
                this.unregisterReceiver(mBroadcastReceiver);
                this.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
        // Unbinds only while the shutdown service is reported connected.
        if (isServiceConnection) {
            unbindService(con);

        }
    }

    /**
     * 删除 临时缓存文件夹
     */
    private void deleteFile() {
        // The cache folder lives on external storage under the folder name taken from
        // DownloadPicIntentService; nothing is done if it is missing.
        String dirVideo = Environment.getExternalStorageDirectory() + "/" + DownloadPicIntentService.downloadDirWebViewCache;
        File fileVideo = new File(dirVideo);

        if (fileVideo.exists()) {
            DeleteFile(fileVideo);
        }
    }

    /**
     * 删除文件，可以是文件或文件夹
     *
     * @param fileFile 要删除的文件或文件夹
     */
    public static void DeleteFile(File fileFile) {
        if (!fileFile.exists()) {//判断文件是否存在
            return;
        }
        if (fileFile.isFile()) {//判断是否是文件
            fileFile.delete();//删除文件
        } else if (fileFile.isDirectory()) {//否则如果它是一个目录
            File[] files = fileFile.listFiles();//声明目录下所有的文件 files[];
            if (files == null || files.length == 0) {
                fileFile.delete();
                return;
            }
            for (File f : files) {//遍历目录下所有的文件
                DeleteFile(f);//把每个文件用这个方法进行迭代
            }
            fileFile.delete();//删除文件夹
        }
    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_main;
    }

    /**
     * Callback a page implements to be told its tab was selected.
     */
    public interface selectKD {
        public void selectKD();
    }

}
