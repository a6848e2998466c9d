/*
 * Builds a bottom tab bar from a server response and keeps it in step with a pager. Each menu
 * entry becomes a tab view and a page at the same position: a built-in fragment, or a web page
 * fragment for any other URL. onClickIndex either shows that page or opens the entry's URL. In
 * village mode, startup also starts an ad picture service, shows the agreement dialog, asks for
 * location permission and schedules an update prompt. Location flows from the permission result
 * through EventBus to initLocation, the listener, stored coordinates, an area lookup and an
 * optional city switch. Broadcasts pass login state, a relay message and download progress to
 * handlers or the update dialog, and a finished download ends in an install. Shared state lives in
 * static SHTApp fields and key-value stores, and onDestroy undoes every registration made here.
 */
package com.tortevia.pingtai.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.alleFen.ui.intelligentcommunity.convenient.ConvenientFragment;
import com.alleFen.ui.intelligentcommunity.home.CommunityHomeFragment;
import com.alleFen.ui.intelligentcommunity.mine.MineFragment;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourFragment;
import com.dormetix.statusbarkit.DlbStatusBar;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.MainPagerAdapter;
import com.tortevia.pingtai.dialog.BindSheQuDialog;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.KownDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.dialog.PermissionDialog;
import com.tortevia.pingtai.dialog.UpDateDialog;
import com.tortevia.pingtai.events.GpsEvent;
import com.tortevia.pingtai.events.GpsPermissionStatus;
import com.tortevia.pingtai.events.MainCommunityIndexEvent;
import com.tortevia.pingtai.events.RefreashShopEvent;
import com.tortevia.pingtai.fragment.FragmentWebView;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.CommunityMainTabMenuModel;
import com.tortevia.pingtai.model.LocateModel;
import com.tortevia.pingtai.service.DownloadPicIntentService;
import com.tortevia.pingtai.service.UpdateIntentService;
import com.tortevia.pingtai.store.ChooseAddressGPSStore;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.GPSStore;
import com.tortevia.pingtai.store.UpdateStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.FileUtil;
import com.tortevia.pingtai.util.ListUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import com.tortevia.pingtai.zb.model.CommunityMainTabContentModel;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区首页版本
 */
public class CommunityMainActivity extends BaseActivity {
    /**
     * Set in ininlayout and used by getItemTabMenu, so tabs can only be built after layout setup
     * has run.
     */
    private LayoutInflater inflater;
    private ViewPager mViewPager;
    private LinearLayout ll_tab_menu;
    /**
     * Pages are added in the same loop step as their tab views, so a page's position, its tab's
     * child index and its entry's list index are the same number; onClickIndex, BottomOnclick and
     * onKeyDown all rely on this.
     */
    private MainPagerAdapter adapter;
    /**
     * Filled only by the tab menu response and null until it arrives; onClickIndex calls list.get,
     * so it needs the response to have been handled first.
     */
    private List<CommunityMainTabMenuModel.ListBean> list;
    private BindSheQuDialog bindSheQuDialog;
    /**
     * URL given through setBindHouseUrl; the bind dialog's OK button opens it and does nothing
     * while it is empty.
     */
    public String is_redirect;
    /**
     * True after a tab entry was opened as a URL instead of a page; onResume then selects tab 0
     * again so the highlight matches the shown page.
     */
    private boolean mIsH5 = false;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; onKeyDown compares
     * the next press against it.
     */
    long firstTime;

    private KownDialog kownDialog;

    private CommunityStore communityStore;
    UpDateDialog chooseAlertDialog;
    /**
     * Supplied from outside through setMineHandler; the login broadcast posts messages 6 or 7 to
     * it, and those broadcasts are dropped while it is null.
     */
    private Handler mineHandler;

    private GPSStore gpsStore;
    private ChooseAddressGPSStore addressGPSStore;

    /**
     * Server colour strings for the bar background, normal labels and the selected label, parsed
     * with Color.parseColor; invalid or missing values fall back in onClickIndex.
     */
    private String backgroundColor;
    private String color;
    private String selectedColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is needed for the three @Subscribe handlers below; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
    }

    /**
     * Handles the fix requested by initLocation. A failed fix may lead to a location-services
     * prompt, and a good one is stored and used for the area lookup.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // The client is stopped before anything else, so each return path below leaves it
            // stopped and the 5000 ms scan span set in initLocation brings no further callbacks.
            locationClient.stop();
            // A null location or an exactly zero latitude or longitude counts as a failure. With
            // location services off, the user is asked to turn them on. With them on and nothing
            // stored yet, the method returns quietly. Coordinates stored earlier are left as they
            // are.
            if (location == null || (location != null && location.getLatitude() == 0) || (location != null && location.getLongitude() == 0)) {
                if (!Utils.isOPen(CommunityMainActivity.this)) {
                    showOpenGPSDialog();
                    return;
                } else {
                    if (SHTApp.Lat == 0 && SHTApp.Log_2 == 0) {
                        return;
                    }
                }
            } else {
                LocateModel gpsModel = new LocateModel();
                String addr = location.getLocationDescribe();   //获取位置描述
                gpsModel.cityName = location.getCity();
                // When the latitude's text form contains "4.9E", both coordinates are stored as 0,
                // so getAreaInfos below sees 0/0 and returns without sending a request.
                if (("" + location.getLatitude()).contains("4.9E")) {
                    gpsModel.lat = 0;
                    gpsModel.lng = 0;
                } else {
                    gpsModel.lat = location.getLatitude();
                    gpsModel.lng = location.getLongitude();
                }
                gpsModel.locateName = addr;
                // Storing comes first because getAreaInfos reads SHTApp.Lat and SHTApp.Log_2,
                // which stroeGPSData sets.
                stroeGPSData(gpsModel);

                getAreaInfos();

            }
        }
    }

    /**
     * Sets up stores, the tab container and the receiver, then starts the tab request. In village
     * mode it also handles ad extras, the agreement dialog, the permission request and a delayed
     * update prompt. The UserStore is created before openPermissionDialog reads it, and the
     * receiver is registered before any update can report progress.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void ininlayout() {
        DlbStatusBar.with(CommunityMainActivity.this).transparentStatusBar().init();

        inflater = LayoutInflater.from(this);
        store = new UserStore(getApplicationContext());
        communityStore = new CommunityStore(getApplicationContext());

        SHTApp.isComeFromCommunity = true;
        if (SHTApp.is_village_system) {
            AppManager.getAppManager().addActivityMain(this);
        }else {
            AppManager.getAppManager().addActivity(this);
        }
        gpsStore = new GPSStore(getApplicationContext());
        if (addressGPSStore == null) {
            addressGPSStore = new ChooseAddressGPSStore(getApplicationContext());
        }
        // One-shot flag: it is cleared and committed before message 5 runs, so a later layout pass
        // does not act on it again.
        boolean isChangeData = addressGPSStore.getBoolean("isChangShouYe", false);
        if (isChangeData) {
            addressGPSStore.putBoolean("isChangShouYe", false);
            addressGPSStore.commit();
            // Message 5 reads addressGPSStore, which is created just above, so this send must stay
            // after that creation.
            mHandler.sendEmptyMessage(5);
        }
        ll_tab_menu = findViewById(R.id.ll_tab_menu);
        mViewPager = findViewById(R.id.viewPager);
        adapter = new MainPagerAdapter(getSupportFragmentManager());

        // 注册广播
        registerBoradcastReceiver();
        if (SHTApp.is_village_system) {
            String advType = getIntent().getStringExtra("advType");
            String advId = getIntent().getStringExtra("advId");
            Intent uIntent = new Intent(this, DownloadPicIntentService.class);
            // The service is started only when both ad extras are non-empty; otherwise the built
            // intent is discarded.
            if (!TextUtils.isEmpty(advType) && !TextUtils.isEmpty(advId)) {
                uIntent.putExtra("advType", advType);
                uIntent.putExtra("advId", advId);
                startService(uIntent);
            }
        }
        // Asynchronous: tabs and pages appear only when the response is handled, and the bar stays
        // empty until then.
        getMainTabMenu();
        // This usually runs before the tab response, so its tab switch is skipped while list is
        // still null.
        redirectWebViewActivity();

        if (SHTApp.is_village_system) {
            //权限申请
            openPermissionDialog();
            // Uses PERMISSION_REQUEST_CODE; the result comes back as GpsPermissionStatus type 1,
            // and a grant starts initLocation.
            requestPermissions(getLocatePermissions());
        }
        if (SHTApp.isNeedUpdateVersion && SHTApp.is_village_system) {
            // Message 15 shows the update dialog after 3000 ms; onDestroy clears it if the
            // activity goes first.
            mHandler.sendEmptyMessageDelayed(15, 3000);
        }
    }

    /**
     * Posts the device id, the ticket when logged in and the village id, and on success builds the
     * tab bar from the result's colours and entries.
     */
    private void getMainTabMenu() {
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getCommunityTabMenu(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                CommunityMainTabContentModel model = SHTApp.gson.fromJson(s, CommunityMainTabContentModel.class);
                // A missing model or result leaves the bar unchanged, with no tabs and no pages.
                if (model == null) {
                    return;
                }
                CommunityMainTabMenuModel result = model.getResult();
                if (result == null) {
                    return;
                }
                backgroundColor = result.getBackgroundColor();
                // An unparsable background colour is only logged, so the layout's own background
                // stays.
                try {
                    ll_tab_menu.setBackgroundColor(Color.parseColor(backgroundColor));
                }catch (Exception e){
                    e.printStackTrace();
                }
                color = result.getColor();
                selectedColor = result.getSelectedColor();
                list = result.getList();
                // With an empty entry list no tabs are built and onClickIndex is not called.
                if (ListUtil.notEmpty(list)) {
                    setTabMenuWithPages(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only the progress dialog is hidden; the menu is not requested again.
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    headers.put("ticket", SHTApp.ticket);
                }
                headers.put("village_id", SHTApp.village_id);
                return headers;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Maps each entry to a page by URL substring, with the first match winning in the order index,
     * convenient, resident, my. For example "…/village_menu/my/…" becomes MineFragment. Every
     * other URL becomes a web page fragment that gets the URL as "homeUrl".
     */
    private void setTabMenuWithPages(List<CommunityMainTabMenuModel.ListBean> list) {
        // Only the tab views are cleared here; pages are appended to the adapter as the loop runs.
        ll_tab_menu.removeAllViews();
        for (CommunityMainTabMenuModel.ListBean bean : list) {
            String url = bean.getUrl();
            if (url.contains("village_menu/index")) {
                adapter.add(new CommunityHomeFragment());
                // getItemTabMenu must run after adapter.add, because it takes the new page's
                // position from the adapter count.
                View itemTabMenu = getItemTabMenu(bean);
                ll_tab_menu.addView(itemTabMenu);
                continue;
            }
            if (url.contains("village_menu/convenient")) {
                adapter.add(new ConvenientFragment());
                View itemTabMenu = getItemTabMenu(bean);
                ll_tab_menu.addView(itemTabMenu);
                continue;
            }
            if (url.contains("village_menu/resident")) {
                adapter.add(new NeighbourFragment());
                View itemTabMenu = getItemTabMenu(bean);
                ll_tab_menu.addView(itemTabMenu);
                continue;
            }
            if (url.contains("village_menu/my")) {
                adapter.add(new MineFragment());
                View itemTabMenu = getItemTabMenu(bean);
                ll_tab_menu.addView(itemTabMenu);
                continue;
            }
            FragmentWebView fragmentWebView = new FragmentWebView();
            Bundle bundle = new Bundle();
            bundle.putString("homeUrl", url);
            fragmentWebView.setArguments(bundle);
            adapter.add(fragmentWebView);
            View itemTabMenu = getItemTabMenu(bean);
            ll_tab_menu.addView(itemTabMenu);
        }

        // The limit equals the page count, so the pager keeps every page alive instead of
        // rebuilding them while swiping.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mViewPager.setAdapter(adapter);

        // Highlights the first tab and shows page 0 once everything has been added.
        onClickIndex(0);
    }

    /**
     * Inflates one tab view with the entry's normal icon and name, tags it with the entry, and
     * binds it to the page just added.
     */
    private View getItemTabMenu(CommunityMainTabMenuModel.ListBean bean) {
        View vItem = inflater.inflate(R.layout.item_tab_menu_main_community, null);
        LinearLayout linMenuItem = vItem.findViewById(R.id.ll_tab_menu_item);
        // Weight 1 on every item makes the tabs share the bar's width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        linMenuItem.setLayoutParams(params);

        ImageView imgMenu = vItem.findViewById(R.id.iv_menu_img);
        TextView tvName = vItem.findViewById(R.id.tv_menu_name);

        Glide.with(this).load(bean.getPic_path()).asBitmap().into(imgMenu);
        tvName.setText(bean.getName());

        // The page for this entry is already added, so count - 1 is its position. For example,
        // after the third add the count is 3 and the tab gets index 2.
        int count = adapter.getCount();
        // onClickIndex reads this tag to choose the normal or hover icon for each child.
        linMenuItem.setTag(bean);
        linMenuItem.setOnClickListener(new BottomOnclick(count - 1));
        return vItem;
    }

    public void setBindHouseUrl(String url) {
        is_redirect = url;
    }

    /**
     * Dialog shown when the user does not own a house in the current community; it is created once
     * and reused. OK opens is_redirect as it stands at click time, and Cancel returns to tab 0.
     */
    public void showNoHouseIDView() {
        if (bindSheQuDialog == null) {
            bindSheQuDialog = new BindSheQuDialog(this);
            bindSheQuDialog.setTitle(SHTApp.getForeign("温馨提示"));
            bindSheQuDialog.setSummary(SHTApp.getForeign(SHTApp.getForeign("您不是当前小区业主!")));

            bindSheQuDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent(CommunityMainActivity.this, WebViewActivity.class);
                    if (StringUtils.isEmpty(is_redirect))
                        return;
                    intent.putExtra("url", is_redirect);
                    startActivity(intent);

                }

                @Override
                public void onCancel() {
                    onClickIndex(0);
                }
            });
        }

        if (!bindSheQuDialog.isShowing()) {
            bindSheQuDialog.show();
        }
    }

    /**
     * Opens a non-empty "url" extra in WebViewActivity. Tab 3 is selected only if the tab list has
     * already loaded.
     */
    private void redirectWebViewActivity() {
        String url = getIntent().getStringExtra("url");
        if (url != null && !url.equals("")) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            if (list != null) {
                onClickIndex(3);
            }
        }
    }

    public void setMineHandler(Handler handler) {
        this.mineHandler = handler;
    }

    /**
     * Actions the receiver is registered for; mBroadcastReceiver matches them with equals.
     */
    private static final String ACTION_NAME = "com.weixin.huidiaoforcommunity";
    private static final String ACTION_NAME2 = "com.tortevia.pingtai.opendooor.huidiaoforcommunity";
    private static final String ACTION_NAME3 = "com.webviewpay.huidiaoforcommunity";
    private static final String ACTION_NAME4 = "com.update.huidiao";

    /**
     * Registered as not exported, so other apps cannot deliver to it; onDestroy unregisters it.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        myIntentFilter.addAction(ACTION_NAME2);
        myIntentFilter.addAction(ACTION_NAME3);
        myIntentFilter.addAction(ACTION_NAME4);

        // 注册广播
        ContextCompat.registerReceiver(this, mBroadcastReceiver, myIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Main-thread messages: 4 finishes logout, 5 clears the refresh flag after an area change, and
     * 15 shows the update prompt. All are removed in onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4: {
                    hideProgressDialog();

                    // After logout it returns to tab 0 and reloads the home page, provided the
                    // first page is the home fragment.
                    onClickIndex(0);
                    ArrayList<Fragment> fragments = adapter.getFragments();
                    if (ListUtil.notEmpty(fragments)) {
                        Fragment fragment = fragments.get(0);
                        if (fragment instanceof CommunityHomeFragment) {
                            ((CommunityHomeFragment) fragment).loadData();
                        }
                    }
                    break;
                }
                case 5: {
                    // Only clears isRefreshPage when it was set, and commits the change.
                    boolean isRefreshPage = addressGPSStore.getBoolean("isRefreshPage", false);
                    if (isRefreshPage) {
                        addressGPSStore.putBoolean("isRefreshPage", false);
                        addressGPSStore.commit();
                    }
                }
                break;
                case 15:
                    UpdateVersion();
                    break;
            }
        }
    };

    /**
     * Runs "chmod 644" on the path as a separate process and waits for it. Failures are only
     * printed, so the install step that follows still runs.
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

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_NAME)) {
                // Login broadcast: message 6 when isLoginStatus is true, 7 otherwise, each delayed
                // 300 ms; what they mean is up to the handler's owner.
                if (intent.getBooleanExtra("isLoginStatus", false)) {
                    if (mineHandler != null) {
                        mineHandler.sendEmptyMessageDelayed(6, 300);
                    }
                } else {
                    if (mineHandler != null) {
                        mineHandler.sendEmptyMessageDelayed(7, 300);
                    }
                }
            } else if (action.equals(ACTION_NAME2)) {
                // Forwarded as message 2 to the handler set through setHandler; ignored while none
                // is set.
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            } else if (action.equals(ACTION_NAME4)) {
                //版本更新
                int data = intent.getIntExtra("data", 0);
                int downloadCount = intent.getIntExtra("downloadCount", 0);
                int totalSize = intent.getIntExtra("totalSize", 0);
                if (chooseAlertDialog != null) {
                    // Counts are divided by 1024 with integer division, e.g. 2,097,152 becomes
                    // 2048. The dialog is updated only if UpdateVersion has created one.
                    chooseAlertDialog.setProgressBar(data, downloadCount / 1024, totalSize / 1024);
                }
                // A progress of 100 is treated as a finished download and starts installing the
                // file at FileUtil.appFileName.
                if (data == 100) {

                    //安装包路径
                    String appName = FileUtil.appFileName;
                    //更改文件权限
                    setPermission(appName);
                    File apkFile = new File(appName);
                    // With no file at that path the broadcast is ignored and nothing is installed.
                    if (!apkFile.exists())
                        return;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    int sdkVersion = Build.VERSION.SDK_INT;
                    Log.e("##############", "SDK_INT==" + sdkVersion);
                    Uri apkUri;
                    if (sdkVersion >= Build.VERSION_CODES.N) {//Android 7.0 安装应用兼容适配
                        File file = new File(appName);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        apkUri = FileProvider.getUriForFile(context, "com.tortevia.pingtai.provider", file);
                        Log.e("##############", "apkUri==" + apkUri);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The grant is added after the last setFlags call, because setFlags
                        // replaces all flags and would drop it.
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时权限
                        i.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setDataAndType(Uri.fromFile(new File(appName)), "application/vnd.android.package-archive");
                    }
                    context.startActivity(i);
                }
            }
        }
    };

    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Precondition: list is loaded and index is a valid entry. The child at index gets the hover
     * icon and selected colour, and all others get the normal icon and colour. Then the matching
     * page is shown or the entry's URL is opened.
     */
    public void onClickIndex(int index) {

        CommunityMainTabMenuModel.ListBean listBean = list.get(index);


        for (int i = 0; i < ll_tab_menu.getChildCount(); i++) {
            View childAt = ll_tab_menu.getChildAt(i);
            ImageView iv_menu_img = childAt.findViewById(R.id.iv_menu_img);
            TextView tv_menu_name = childAt.findViewById(R.id.tv_menu_name);
            CommunityMainTabMenuModel.ListBean bean = (CommunityMainTabMenuModel.ListBean) childAt.getTag();

            // For example, with index 2 and four tabs, child 2 is highlighted and children 0, 1
            // and 3 are drawn normally.
            if (index == i) {
                Glide.with(this).load(bean.getHover_pic_path()).asBitmap().into(iv_menu_img);

                try {
                    tv_menu_name.setTextColor(Color.parseColor(selectedColor));
                }catch (Exception e){
                    // An invalid selected colour falls back to SHTApp.mobile_head_color, and an
                    // invalid normal colour falls back to "#c3c3c3".
                    tv_menu_name.setTextColor(SHTApp.mobile_head_color);
                }

            } else {
                Glide.with(this).load(bean.getPic_path()).asBitmap().into(iv_menu_img);
                try {
                    tv_menu_name.setTextColor(Color.parseColor(color));
                }catch (Exception e){
                    tv_menu_name.setTextColor(Color.parseColor("#c3c3c3"));
                }

            }

        }
        // Entries flagged as tabs switch the pager. Others open their URL through
        // SHTApp.handlerUrl while the pager keeps its page, and mIsH5 makes onResume restore tab
        // 0.
        if (listBean.isIs_tab()) {
            mIsH5 = false;
            mViewPager.setCurrentItem(index, true);
        } else {
            mIsH5 = true;
            // The community list URL also closes this activity after opening it.
            if (listBean.getUrl().contains("village/my/villagelist")){
                SHTApp.handlerUrl(this,listBean.getUrl());
                finish();
            }else {
                SHTApp.handlerUrl(this, listBean.getUrl());
            }
        }

    }

    public void trunToFirstPage() {
        onClickIndex(0);
    }

    @Override
    public void onDestroy() {

        // Undoes the registrations made in onCreate and ininlayout, so events and broadcasts stop
        // reaching a destroyed activity.
        EventBus.getDefault().unregister(this);

        // 解除注册
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

        if (handler != null) {
            // Dropping queued messages, such as the 3000 ms update prompt or the 300 ms logout
            // step, keeps them from running after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        mHandler.removeCallbacksAndMessages(null);
        // The location client exists only if initLocation got past its location-services check.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(myListener);
            locationClient.stop();
        }
        System.gc();
        super.onDestroy();

    }

    /**
     * Tab click handler; index is fixed when created and equals the page position of its tab.
     */
    class BottomOnclick implements View.OnClickListener {

        private int index;

        private BottomOnclick(int i) {
            this.index = i;
        }

        @Override
        public void onClick(View v) {
            ArrayList<Fragment> fragments = adapter.getFragments();
            if (ListUtil.notEmpty(fragments)) {
                Fragment fragment = fragments.get(index);
                if (fragment instanceof MineFragment) {
                    // The Mine page needs a ticket. Without one the user is sent to LoginActivity
                    // with request code 120, and the tab does not change.
                    if (StringUtils.isEmpty(SHTApp.ticket)) {
                        Toast.makeText(CommunityMainActivity.this, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CommunityMainActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 120);
                        return;
                    }
                }

            }
            onClickIndex(index);
        }
    }

    /**
     * Chooses a screen by URL substring; the first match wins and an empty or null URL does
     * nothing. Any URL matching none of them opens in WebViewActivity with "appapi" replaced by
     * "wap".
     */
    public void handlerUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("c=Shop")) {
                handleUrl(url, null);
            } else if (url.contains("c=House&a=shop")) {
                startActivity(new Intent(CommunityMainActivity.this, NewKDActivity.class));
            } else if (url.contains("village_menu/index")) {
                // The community list opens only while no community has been chosen; otherwise the
                // call does nothing.
                boolean isChooseCommunity = new CommunityStore(CommunityMainActivity.this).getBoolean("isChooseCommunity", false);
                if (isChooseCommunity) {
                    return;
                }
                Intent intent = new Intent(this, com.alleFen.ui.intelligentcommunity.home.CommunityListActivity.class);
                startActivity(intent);
            }else if (url.contains("c=Meal_list&a=index")){
                startActivity(new Intent(CommunityMainActivity.this,KuaiDianOtherActivity.class));
            } else {
                Intent intent = new Intent(CommunityMainActivity.this, WebViewActivity.class);
                // For example ".../appapi/page" becomes ".../wap/page"; replaceAll treats the
                // pattern as a regex, which has no special characters here.
                String realUrl = url.replaceAll("appapi", "wap");
                intent.putExtra("url", realUrl);
                startActivity(intent);
            }
        }
    }


    /**
     * Checks markers in the order cat_url=, #cat- (except #cat-all), #cat-all, &cat-url=, &cat=,
     * #shop-, shop_id=, a=index. Everything after the marker is taken, e.g. "…cat_url=food" yields
     * "food". An empty tail opens nothing, and a URL without any marker opens as-is in
     * WebViewActivity.
     */
    public void handleUrl(String url, String name) {
        if (url.contains("cat_url=")) {
            String cat_url = url.substring(url.indexOf("cat_url=") + 8);
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, name);
            }
        } else if (url.contains("#cat-") && !url.contains("#cat-all")) {
            String cat_url = url.substring(url.indexOf("#cat-") + 5);
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, name);
            }
        } else if (url.contains("#cat-all")) {
            trunToInfoActivity("all", SHTApp.getForeign("全部"));
        } else if (url.contains("&cat-url=")) {
            String cat_url = url.substring(url.indexOf("&cat-url=") + 9);
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, name);
            }
        } else if (url.contains("&cat=")) {
            String cat_url = url.substring(url.indexOf("&cat=") + 5);
            if (!TextUtils.isEmpty(cat_url)) {
                trunToInfoActivity(cat_url, name);
            }
        } else if (url.contains("#shop-")) {
            String store_id = url.substring(url.indexOf("#shop-") + 6);
            Intent intent = new Intent(CommunityMainActivity.this, NewKDOrderActivity_NewVison.class);
            intent.putExtra("name", name);
            intent.putExtra("store_id", store_id);
            startActivity(intent);
        } else if (url.contains("shop_id=")) {
            String store_id = url.substring(url.indexOf("shop_id=") + 8);
            // Only this branch cuts at "&": "shop_id=34&x=1" yields "34", while the other branches
            // keep the whole tail.
            if (store_id.contains("&")) {
                store_id = store_id.substring(0, store_id.indexOf("&"));
            }
            Intent intent = new Intent(CommunityMainActivity.this, NewKDOrderActivity_NewVison.class);
            intent.putExtra("name", name);
            intent.putExtra("store_id", store_id);
            startActivity(intent);
        } else if (url.contains("a=index")) {
            startActivity(new Intent(CommunityMainActivity.this, NewKDActivity.class));
        } else {
            Intent intent = new Intent(CommunityMainActivity.this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }


    /**
     * Opens the category screen with the category, the display name and the current village id.
     */
    private void trunToInfoActivity(String cat, String name) {
        Intent intent = new Intent(CommunityMainActivity.this, NewKDInfoActivity.class);
        intent.putExtra("cat_url", cat);
        intent.putExtra("name", name);
        intent.putExtra("village_id", SHTApp.village_id);
        startActivity(intent);
    }

    InteractiveDialog mInteractiveDlg;
    private InteractiveDialog getOutInteractiveDialog;

    /**
     * 退出登录提示框
     */
    public void loginOut() {
        // The dialog is created once and reused. OK clears the chosen community and the ticket in
        // the store and in SHTApp, then message 4 finishes 300 ms later.
        if (getOutInteractiveDialog == null) {
            getOutInteractiveDialog = new InteractiveDialog(CommunityMainActivity.this);
            getOutInteractiveDialog.setTitle(SHTApp.getForeign("退出登录"));
            getOutInteractiveDialog.setSummary(SHTApp.getForeign("确定退出登录吗？"));
            getOutInteractiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    showProgressDialog(SHTApp.getForeign("正在退出..."), true);
                    communityStore.putBoolean("isChooseCommunity", false);
                    communityStore.commit();
                    store.putString("ticket", "");
                    SHTApp.ticket = null;
                    store.commit();
                    mHandler.sendEmptyMessageDelayed(4, 300);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        getOutInteractiveDialog.show();
    }


    /**
     * Number to dial, shared by the confirm dialog's listener and the permission result handler.
     */
    String mMobile;

    /**
     * The listener, built only once, reads mMobile instead of tel, and mMobile is set before each
     * show, so a reused dialog dials the latest number.
     */
    public void doCallPhone(final String tel) {
        if (mInteractiveDlg == null) {
            mInteractiveDlg = new InteractiveDialog(this);
            mInteractiveDlg.setTitle(SHTApp.getForeign("拨打电话"));
            mInteractiveDlg.setSummary(SHTApp.getForeign("拨打此电话？"));
            mInteractiveDlg.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    callDirectly(mMobile);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        mMobile = tel;
        mInteractiveDlg.show();
    }


    /**
     * Without CALL_PHONE permission it keeps the number and asks with code 123; the result handler
     * then calls back here or opens the number with ACTION_VIEW.
     */
    private void callDirectly(String tel) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            mMobile = tel;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
            return;
        }
        startActivity(intent);
    }

    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    private static final String GETCITY = "GETCITY";

    /**
     * Location permission requests use this code, and onRequestPermissionsResult turns their
     * result into GpsPermissionStatus type 1.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;

    public void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    public String[] getLocatePermissions() {
        return SHTApp.PERMISSIONLOCATE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GpsPermissionStatus status) {
        // Only type 1 results are handled here; a grant starts locating.
        if (status != null && status.getType() == 1) {//位置权限
            boolean isOpenStatus = status.isOpenStatus();
            if (isOpenStatus) {
                initLocation();
            } else {
                if (SHTApp.Lat == 0) {
                    if (SHTApp.Log_2 == 0) {
                    }
                }
            }
        }
    }

    /**
     * True while the location-services prompt is showing; cleared on Cancel or once the next
     * GpsEvent is handled.
     */
    boolean isOpenGpsBtnClick = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GpsEvent event) {
        // After the prompt, the GpsEvent closes it and retries. Otherwise a retry happens only
        // while no coordinates are stored.
        if (isOpenGpsBtnClick) {
            if (mInteractiveDlgDps != null && mInteractiveDlgDps.isShowing()) {
                mInteractiveDlgDps.dismiss();
            }
            initLocation();
            isOpenGpsBtnClick = false;
        } else {
            if (SHTApp.Lat == 0 && SHTApp.Log_2 == 0) {
                initLocation();
            }
        }
    }

    InteractiveDialog mInteractiveDlgDps;
    BDLocationListener myListener = new MyLocationListener();
    LocationClient locationClient;

    /**
     * 初始化百度定位
     */
    private void initLocation() {
        // Requests a fix with the options below. With location services off, only the prompt is
        // shown and no client is created.
        if (!Utils.isOPen(CommunityMainActivity.this)) { //定位关闭的提示
            showOpenGPSDialog();
            return;
        }
        // A new client is created on each call, and the shared listener is registered on it.
        locationClient = new LocationClient(CommunityMainActivity.this);
        locationClient.registerLocationListener(myListener);//注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setOpenGps(true);
        option.setAddrType("all");
        option.disableCache(true);
        // Fixes come in bd09ll coordinates, and those values are stored and later sent as lat and
        // lng.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true); // 获取地址信息

        option.setScanSpan(5000);
        option.setOpenGps(true); // 打开gps
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true); // 获取位置描述
        option.setIsNeedLocationPoiList(true); // 获取附近的兴趣点
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    private InteractiveDialog chooseCity;

    /**
     * The dialog is reused, but its summary and listener are rebuilt on each call, so OK switches
     * to this call's city. An empty area name leaves the place out of the summary.
     */
    private void showChangeCity(String city, String areaName) {
        if (chooseCity == null) {
            chooseCity = new InteractiveDialog(CommunityMainActivity.this);
            chooseCity.setTitle(SHTApp.getForeign("切换城市"));
            chooseCity.setGravity();
        }
        if (TextUtils.isEmpty(areaName)) {
            chooseCity.setSummary(SHTApp.getForeign("当前定位到您在") + "," + SHTApp.getForeign("是否进行切换？"));
        } else {
            chooseCity.setSummary(SHTApp.getForeign("当前定位到您在") + areaName + "," + SHTApp.getForeign("是否进行切换？"));
        }

        chooseCity.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onOk() {
                showProgressDialog(SHTApp.getForeign("正在切换城市..."), true);
                getCity(city);
            }

            @Override
            public void onCancel() {

            }
        });

        if (!chooseCity.isShowing()) {
            chooseCity.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mIsH5) {
            onClickIndex(0);
        }
    }

    /**
     * Earlier GETCITY requests are cancelled first, so only the latest answer is applied. Success
     * needs errorCode 0, errorMsg "success" and a non-empty city_id.
     */
    private void getCity(final String city) {
        SHTApp.getHttpQueue().cancelAll(GETCITY);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getCity(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            int errorCode = object.optInt("errorCode");
                            String errorMsg = object.optString("errorMsg");
                            if (errorCode == 0 && errorMsg.equals("success")) {
                                JSONObject resultObject = object.optJSONObject("result");
                                if (resultObject != null) {
                                    String areaId = resultObject.optString("city_id");
                                    if (!TextUtils.isEmpty(areaId)) {
                                        SHTApp.area_name = city;
                                        SHTApp.area_id = areaId;
                                        // The area chosen by the last getAreaInfos run is saved
                                        // only when both its name and id are set.
                                        if (!TextUtils.isEmpty(chooseAreaName) && !TextUtils.isEmpty(chooseAreaId)) {
                                            addressGPSStore.putString("areaIdNewName", chooseAreaName);
                                            addressGPSStore.putString("areaIdNew", chooseAreaId);
                                            SHTApp.areaIdNewName = chooseAreaName;
                                            SHTApp.areaIdNew = chooseAreaId;
                                        }
                                        if (addressGPSStore == null) {
                                            addressGPSStore = new ChooseAddressGPSStore(getApplicationContext());
                                        }
                                        addressGPSStore.putString("addressName", city);
                                        addressGPSStore.putString("addressId", areaId);
                                        addressGPSStore.putBoolean("isChangGroup", true);
                                        addressGPSStore.commit();
                                        // Message 5 runs 400 ms after the store commit, and
                                        // RefreashShopEvent tells subscribers to reload.
                                        mHandler.sendEmptyMessageDelayed(5, 400);
                                        EventBus.getDefault().post(new RefreashShopEvent());
                                    }
                                }

                            }
                        } catch (Exception e) {
                            // Any parse failure is only printed; the progress dialog was already
                            // hidden above.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("now_city", city);
                return map;
            }
        };
        request.setTag(GETCITY);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Saves the fix as strings in GPSStore and copies it into SHTApp fields, which the location
     * checks and getAreaInfos read.
     */
    private void stroeGPSData(LocateModel gpsModel) {
        gpsStore.putString("cityName", gpsModel.cityName);
        gpsStore.putString("lat", gpsModel.lat + "");
        gpsStore.putString("lng", gpsModel.lng + "");
        gpsStore.putString("locateName", gpsModel.locateName);
        gpsStore.commit();

        SHTApp.CityName = gpsModel.cityName;
        SHTApp.Lat = gpsModel.lat;
        SHTApp.Log_2 = gpsModel.lng;
        SHTApp.LocateName = gpsModel.locateName;
    }


    /**
     * Created once. OK opens the location settings screen, and the flag set before showing lets
     * the next GpsEvent close this dialog and retry.
     */
    private void showOpenGPSDialog() {
        if (mInteractiveDlgDps == null) {
            mInteractiveDlgDps = new InteractiveDialog(this);
            mInteractiveDlgDps.setTitle(SHTApp.getForeign("请开启定位"));
            mInteractiveDlgDps.setOkTitle(SHTApp.getForeign("去开启"));
            mInteractiveDlgDps.setGravity();
            mInteractiveDlgDps.setSummary(SHTApp.getForeign("您的位置信息将用于位置接口的相关距离计算"));
            mInteractiveDlgDps.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }

                @Override
                public void onCancel() {
                    isOpenGpsBtnClick = false;
                }
            });
        }
        isOpenGpsBtnClick = true;
        mInteractiveDlgDps.show();
    }

    private static final String AREATAG = "AREATAG";

    /**
     * Area proposed by getAreaInfos, which getCity saves when the user accepts the switch.
     */
    private String chooseAreaName;
    private String chooseAreaId;

    /**
     * Skipped while both coordinates are 0; earlier AREATAG requests are cancelled so only the
     * latest reply can prompt.
     */
    private void getAreaInfos() {//根据经纬度获取区域信息
        if (SHTApp.Lat == 0 && SHTApp.Log_2 == 0){
            return;
        }

        SHTApp.getHttpQueue().cancelAll(AREATAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getAreaInfos(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject resultObject = object.optJSONObject("result");

                            if (resultObject != null) {
                                resultObject.optString("top_area_id");
                                String top_area_name = resultObject.optString("top_area_name");
                                String area_id = resultObject.optString("area_id");
                                String area_name = resultObject.optString("area_name");

                                // Cleared first, so getCity never saves an area from an earlier
                                // reply.
                                chooseAreaName = null;
                                chooseAreaId = null;
                                if (TextUtils.isEmpty(SHTApp.areaIdNewName)) {
                                    // Containment is checked both ways. For example, with
                                    // area_name "North City" and top_area_name "North", there is
                                    // no prompt.
                                    boolean isTips = SHTApp.area_name.contains(top_area_name) || top_area_name.contains(SHTApp.area_name);

                                    if (!isTips) {
                                        chooseAreaName = area_name;
                                        chooseAreaId = area_id;
                                        showChangeCity(top_area_name, area_name);
                                    }
                                } else {
                                    boolean isTips = SHTApp.area_name.contains(top_area_name) || top_area_name.contains(SHTApp.area_name);
                                    if (!isTips) {
                                        chooseAreaName = area_name;
                                        chooseAreaId = area_id;
                                        showChangeCity(top_area_name, area_name);
                                    } else {
                                        // The same top area still prompts when area_id and
                                        // SHTApp.areaIdNew share no containment; for example "12"
                                        // and "123" count as matching.
                                        boolean isTipsCurrent = area_id.contains(SHTApp.areaIdNew) || SHTApp.areaIdNew.contains(area_id);
                                        if (!isTipsCurrent) {
                                            chooseAreaName = area_name;
                                            chooseAreaId = area_id;
                                            showChangeCity(top_area_name, area_name);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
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
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                // Coordinates, version, language and city are sent as form fields; optional fields
                // are added only when non-empty.
                map.put("app_type", "2");
                map.put("app_version", SHTApp.versionCode + "");
                map.put("lat", SHTApp.Lat + "");
                map.put("lng", SHTApp.Log_2 + "");
                if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {
                    map.put("now_shop_city", SHTApp.now_shop_city);
                }
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang", SHTApp.now_lang_value);
                }
                if (!TextUtils.isEmpty(SHTApp.area_id)) {
                    map.put("city_id", SHTApp.area_id);
                    map.put("now_city", SHTApp.area_id);
                }
                return map;
            }
        };

        request.setTag(AREATAG);
        SHTApp.getHttpQueue().add(request);
    }

    private InteractiveDialog interactiveDialogLocation;

    /**
     * Non-cancelable dialog created once; OK opens this app's system details page so location
     * permission can be granted there.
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
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package",
                            getApplicationContext().getPackageName(), null));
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


    private PermissionDialog permissionDialog;
    private UserStore store;

    /**
     * Returns when the policy URL or either server checksum is missing. Otherwise it shows unless
     * both saved local checksums are non-empty and equal the server ones. For example, a matching
     * agreement checksum with a changed privacy checksum still shows the dialog.
     */
    private void openPermissionDialog() {
        final String register_agreement_md5 = store.getString("register_agreement_md5", null);
        final String privacy_policy_md5 = store.getString("privacy_policy_md5", null);

        final String register_agreement_md5Local = store.getString("register_agreement_md5Local", null);
        final String privacy_policy_md5Local = store.getString("privacy_policy_md5Local", null);

        String privacy_policy_url = store.getString("privacy_policy_url", null);
        if (TextUtils.isEmpty(privacy_policy_url) || TextUtils.isEmpty(register_agreement_md5) || TextUtils.isEmpty(privacy_policy_md5)) {
            return;
        }

        boolean isNeedShowDialog = !(!TextUtils.isEmpty(register_agreement_md5Local) && !TextUtils.isEmpty(privacy_policy_md5Local) && register_agreement_md5Local.equals(register_agreement_md5) && privacy_policy_md5.equals(privacy_policy_md5Local));

        if (!isNeedShowDialog) {
            //正常启动
            return;
        }

        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(this, privacy_policy_url);
            permissionDialog.setGravity();
            permissionDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    permissionDialog.dismiss();
                    // Accepting saves the server checksums as local ones, so the next start skips
                    // the dialog until either checksum changes.
                    store.putString("register_agreement_md5Local", register_agreement_md5);
                    store.putString("privacy_policy_md5Local", privacy_policy_md5);
                    store.commit();
                }

                @Override
                public void onCancel() {
                    // Declining leaves the local checksums unchanged, so the agreement dialog
                    // appears again on the next layout pass.
                    showKownDialog();
                }
            });
        }

        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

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

    /**
     * Reads the version, description and download URL, with empty defaults, and shows a new dialog
     * on each call. It is kept in chooseAlertDialog so download progress reaches the latest one.
     */
    public void UpdateVersion() {
        UpdateStore updateStore = new UpdateStore(getApplicationContext());
        final String descpion = updateStore.getString("android_version_desc", "");

        final String version = updateStore.getString("android_version", "");
        //download_url
        final String android_download_url = updateStore.getString("android_download_url", "");
        chooseAlertDialog = new UpDateDialog(this, descpion, SHTApp.getForeign("发现新版本"), version, R.style.FullDialog);
        chooseAlertDialog.setAlterListener(new InterFaces.OnAlterListener() {
            @Override
            public void positive() {
                Toast.makeText(CommunityMainActivity.this, SHTApp.getForeign("正在下载新版本，请稍后!"), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(CommunityMainActivity.this, UpdateIntentService.class);
                intent.putExtra("name", CommunityMainActivity.this.getResources().getString(R.string.app_name));
                intent.putExtra("loadUrl", android_download_url);
                startService(intent);

            }

            @Override
            public void nagative() {
                // Declining only sets the shared stop flag; no service is started.
                SHTApp.isStopUpdateThread = true;
            }
        });

        if (!chooseAlertDialog.isShowing()) {
            chooseAlertDialog.show();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is checked for the location request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EventBus.getDefault().post(new GpsPermissionStatus(1, true));
                } else {
                    EventBus.getDefault().post(new GpsPermissionStatus(1, false));
                }
                break;
            case 1:
                boolean isAllGetPermission = true;
                for (int i = 0; i < grantResults.length; i++) {
                    // Stops at the first denial. If the system would not show a rationale, the
                    // settings dialog also appears; either way type 2 with false is posted.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isAllGetPermission = false;
                        boolean isJurisdictionOpen = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (!isJurisdictionOpen) {
                            showLactionDialog();
                            EventBus.getDefault().post(new GpsPermissionStatus(2, false));
                        } else {
                            EventBus.getDefault().post(new GpsPermissionStatus(2, false));
                        }
                        break;
                    }
                }
                if (isAllGetPermission) {
                    EventBus.getDefault().post(new GpsPermissionStatus(2, true));
                }
                break;
            case REQUEST_CODE_ASK_CALL_PHONE:
                // Granted retries the call; denied shows a toast and opens the number with
                // ACTION_VIEW, which needs no call permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDirectly(mMobile);
                } else {
                    // Permission Denied
                    Toast.makeText(this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + mMobile)));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // When the result code is 120, every page type that supports it reloads, and the neighbour
        // page refreshes through its layout.
        if (resultCode == 120) {
            ArrayList<Fragment> fragments = adapter.getFragments();
            if (ListUtil.notEmpty(fragments)) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof CommunityHomeFragment) {
                        ((CommunityHomeFragment) fragment).loadData();
                    }
                    if (fragment instanceof ConvenientFragment) {
                        ((ConvenientFragment) fragment).loadData();
                    }
                    if (fragment instanceof NeighbourFragment) {
                        ((NeighbourFragment) fragment).mRefreshLayout.autoRefresh();
                    }
                    if (fragment instanceof MineFragment) {

                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 切换到事件指定的底部标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainCommunityIndexEvent event) {
        // The event's index must be a valid tab entry, since onClickIndex reads it from list.
        onClickIndex(event.getIndex());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back handling order: web page history first, then return to tab 0, then double press to
        // exit in village mode.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            try {
                int currentItem = mViewPager.getCurrentItem();
                Fragment item = adapter.getItem(currentItem);

                if (item instanceof FragmentWebView) {
                    FragmentWebView fragment = (FragmentWebView) item;
                    // A web page with history goes back inside itself and consumes the key.
                    if (fragment != null && fragment.canGoback()) {
                        fragment.onKeyDown(keyCode, event);
                        return true;
                    }
                }

                if (currentItem != 0) {
                    onClickIndex(0);
                    return true;
                }
                if (SHTApp.is_village_system) {
                    long secondTime = System.currentTimeMillis();
                    // For example, a press at 10,000 ms with firstTime 0 shows the toast and
                    // stores 10,000; a press at 10,500 is 500 ms later and exits.
                    if (secondTime - firstTime > 800) {
                        Toast.makeText(this, SHTApp.getForeign("连续按两次退出程序..."), Toast.LENGTH_SHORT).show();
                        firstTime = secondTime;
                        return true;
                    } else {
                        MobclickAgent.onKillProcess(getApplicationContext());
                        System.exit(0);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                // An out-of-range page lookup is only printed, and the key then goes to default
                // handling.
                e.printStackTrace();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_commuitymain;
    }

    private boolean isJumpSystemPersionPage = false;
}
