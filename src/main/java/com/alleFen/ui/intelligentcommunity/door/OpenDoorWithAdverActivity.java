/*
 * Shows a door-opening screen with an advert. On load it asks the presenter for the user's
 * openable doors and an advert, draws the advert scaled to the screen width, and picks a layout
 * from how many communities come back. With one community its doors go straight into a swipeable
 * banner. With several, a community banner is shown, and tapping a card reveals a horizontal door
 * list. Tapping a door either asks the presenter to open it by device id or, for talk type "a4",
 * looks the device up in the SDK's cached device list and opens a video view. SDK login runs on
 * the first resume and logout runs in onDestroy.
 */
package com.alleFen.ui.intelligentcommunity.door;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.jnisdk.InfoUser;
import com.alleFen.dialog.BleConDoorDialogFragment;
import com.alleFen.dialog.OpenDoorFailDialogFragment;
import com.alleFen.dialog.OpenDoorSuccDialogFragment;
import com.alleFen.dong.ui.VideoViewActivity;
import com.alleFen.mvp.activity.BaseMvpActivity;
import com.alleFen.mvp.bean.CurrentEntity;
import com.alleFen.mvp.presenter.PresenterProviders;
import com.alleFen.ui.intelligentcommunity.door.adapter.DoorListHoriAdapter;
import com.alleFen.ui.intelligentcommunity.door.adapter.OpenDoorButtonAdapter;
import com.alleFen.ui.intelligentcommunity.door.adapter.VillageButtonAdapter;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorAdvBean;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorOpenListBean;
import com.alleFen.ui.intelligentcommunity.door.presenter.OpenDoorPresenter;
import com.alleFen.ui.intelligentcommunity.door.view.OpenDoorView;
import com.alleFen.utils.ListUtil;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.UserStore;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenDoorWithAdverActivity extends BaseMvpActivity implements OpenDoorView {
    @BindView(R.id.iv_adver)
    ImageView ivAdver;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.indicator)
    RoundLinesIndicator indicator;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.iv_village)
    ImageView ivVillage;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_village_name)
    TextView tvVillageName;
    @BindView(R.id.csl_door_list)
    ConstraintLayout cslDoorList;
    private OpenDoorPresenter presenter;
    private UserStore userStore;
    /**
     * Read from the community store in initData; while it is empty every door tap is ignored.
     */
    private String pigcms_id;
    /**
     * Communities shown by the village banner; filled only when the response holds more than one.
     */
    private List<DoorOpenListBean.OpenListInfoBean> dataList = new ArrayList<>();
    /**
     * The same list instance is handed to both door adapters, so it is cleared and refilled rather
     * than reassigned.
     */
    private List<DoorOpenListBean.OpenListInfoBean.DoorListBean> doorList = new ArrayList<>();
    private OpenDoorButtonAdapter doorButtonAdapter;
    private DoorListHoriAdapter doorListHoriAdapter;
    private BleConDoorDialogFragment bleConDoorDialogFragment;
    /**
     * Guards the SDK login so it runs on the first onResume only; onDestroy resets it.
     */
    private boolean isLoginAccount = false;
    /**
     * Registered in each onResume and removed only in onDestroy; it receives the login result.
     */
    LoginActivityDongAccountProxy mDongAccountProxy = new LoginActivityDongAccountProxy();
    /**
     * Registered only while the screen is resumed; its list callback keeps deviceList current.
     */
    private ListActivityDongAccountProxy mAccountProxy = new ListActivityDongAccountProxy();

    /**
     * Searched by serial number in openToA4Door; refilled from the SDK cache before each lookup
     * and by onNewListInfo.
     */
    private ArrayList<DeviceInfo> deviceList = new ArrayList<>();
    /**
     * Kept in a field so turnToA4Door can be retried with the same door after the permission
     * result arrives.
     */
    private String device_sn;
    /**
     * Request code that onRequestPermissionsResult matches to resume an "a4" door open.
     */
    private static final int RESULT_CODE_START_AUDIO = 1;
    private int selectPosition = 0;  //Banner选中的位置
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

    /**
     * The presenter and pigcms_id set here are used by loadData and by every door click handler.
     */
    @Override
    protected void initData() {
        CommunityStore communityStore = new CommunityStore(this);
        userStore = new UserStore(this);
        pigcms_id = communityStore.getString("pigcms_id", "");
        setImmersionTopBar(true);
        presenter = PresenterProviders.of(this, OpenDoorPresenter.class);
    }

    @Override
    protected String getTitleContent() {
        return SHTApp.getForeign("一键开门");
    }

    @Override
    protected void initView() {
        // initRecycler runs first so that doorListHoriAdapter exists before the village banner's
        // click handler calls notifyDataSetChanged on it.
        initRecycler();
        loadData();
    }

    private void initRecycler() {
        doorListHoriAdapter = new DoorListHoriAdapter(doorList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(doorListHoriAdapter);
        doorListHoriAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Without a community id no door can be opened, so the tap does nothing.
            if (StringUtils.isEmpty(pigcms_id)) {
                return;
            }
            DoorOpenListBean.OpenListInfoBean.DoorListBean door = ((List<DoorOpenListBean.OpenListInfoBean.DoorListBean>) (adapter.getData())).get(position);
            String talkType = door.getTalk_type();
            // "a4" doors go through the video intercom path keyed by serial number. All others are
            // opened through the presenter by device id together with pigcms_id.
            if (!StringUtils.isEmpty(talkType) && "a4".equals(talkType)) {
                device_sn = door.getDevice_sn();
                turnToA4Door(device_sn);
                return;
            }
            presenter.openFaceDoor(door.getDevice_id(), pigcms_id);
        });
    }

    /**
     * The page number is ignored: the whole list comes in one request, and the result arrives at
     * getDoorOpenListSuccess.
     */
    @Override
    protected void loadData(int page) {
        presenter.getDoorOpenList();
    }

    /**
     * Handles the advert and the door list separately, so a response with an advert but no doors
     * still shows the advert.
     */
    @Override
    public void getDoorOpenListSuccess(DoorOpenListBean doorOpenListBean) {
        DoorOpenListBean.OpenAdvert openAdvert = doorOpenListBean.getOpen_advert();
        if (openAdvert != null) {
            if (!StringUtils.isEmpty(openAdvert.getBg_color())) {
                // An unparsable colour string makes parseColor throw; catching it lets the image
                // and the list still load.
                try {
                    flLayout.setBackgroundColor(Color.parseColor(openAdvert.getBg_color()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Glide.with(this)
                    .load(openAdvert.getPic())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            float imageWidth = (float) resource.getWidth();
                            float imageHeight = (float) resource.getHeight();
                            // The image is scaled to screen width with its aspect ratio kept. For
                            // example, a 540x270 bitmap on a 1080 px screen gives a ratio of 2.0
                            // and a height of 540.
                            float radio = SHTApp.screenWidth / imageWidth;
                            float realHeight = imageHeight * radio;
                            // The cast requires the image's parent to be a RelativeLayout; any
                            // other parent throws ClassCastException.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAdver.getLayoutParams();
                            layoutParams.width = SHTApp.screenWidth;
                            // The cast to int drops the fraction, so the height may be up to one
                            // pixel short.
                            layoutParams.height = (int) realHeight;
                            ivAdver.setLayoutParams(layoutParams);
                            ivAdver.setImageBitmap(resource);
                        }
                    });
            ivAdver.setOnClickListener(v -> {
                SHTApp.handlerUrl(OpenDoorWithAdverActivity.this, openAdvert.getUrl());
            });
        }
        List<DoorOpenListBean.OpenListInfoBean> openListInfo = doorOpenListBean.getOpen_list_info();
        // A null or empty list leaves only the advert on screen.
        if (!ListUtil.notEmpty(openListInfo)) {
            return;
        }
        // With exactly one community, its first door is marked selected to match selectPosition's
        // starting value of 0.
        if (openListInfo.size() == 1) {
            List<DoorOpenListBean.OpenListInfoBean.DoorListBean> doorListBeans = openListInfo.get(0).getDoor_list();
            if (ListUtil.notEmpty(doorListBeans)) {
                doorListBeans.get(0).setSelect(true);
            }
            doorList.clear();
            doorList.addAll(doorListBeans);
            initDoorListBanner();
        } else {
            dataList.clear();
            dataList.addAll(openListInfo);
            initVillageListBanner();
        }
    }

    /**
     * Gallery mode gets a third of the screen width in dp and a 0.75 scale. For example, 1080 px
     * at density 3 is 360 dp, so it gets 120.
     */
    private void initDoorListBanner() {
        doorButtonAdapter = new OpenDoorButtonAdapter(doorList);
        this.banner.addBannerLifecycleObserver(this)
                .setAdapter(doorButtonAdapter)
                .setIndicator(indicator, false)
                .setIndicatorHeight(SizeUtils.dp2px(4f))
                .setIndicatorSelectedWidth(BannerUtils.dp2px(10))
                .setBannerGalleryMZ(SizeUtils.px2dp(SHTApp.screenWidth) / 3, 0.75f)
                .setOnBannerListener((item, position) -> {
                    // selectPosition is updated only by onPageSelected, so a tap on any other
                    // visible page returns here.
                    if (position != selectPosition) {  //只处理当前选中项的点击
                        return;
                    }
                    if (StringUtils.isEmpty(pigcms_id)) {
                        return;
                    }
                    DoorOpenListBean.OpenListInfoBean.DoorListBean doorInfo = (DoorOpenListBean.OpenListInfoBean.DoorListBean) item;
                    String talkType = doorInfo.getTalk_type();
                    if (!StringUtils.isEmpty(talkType) && "a4".equals(talkType)) {
                        device_sn = doorInfo.getDevice_sn();
                        turnToA4Door(device_sn);
                        return;
                    }
                    presenter.openFaceDoor(doorInfo.getDevice_id(), pigcms_id);
                })
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Leaves exactly one door carrying the select flag, the one at the page
                        // the banner now shows, then redraws the adapter.
                        selectPosition = position;
                        for (int i = 0; i < doorList.size(); i++) {
                            if (i == position) {
                                doorList.get(position).setSelect(true);
                            } else {
                                doorList.get(i).setSelect(false);
                            }
                        }
                        doorButtonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

    }

    /**
     * Unlike the door banner, any card responds to a tap because there is no selected-position
     * check.
     */
    private void initVillageListBanner() {
        VillageButtonAdapter villageButtonAdapter = new VillageButtonAdapter(this, dataList);
        this.banner.addBannerLifecycleObserver(this)
                .setAdapter(villageButtonAdapter)
                .setIndicator(indicator, false)
                .setIndicatorHeight(SizeUtils.dp2px(4f))
                .setIndicatorSelectedWidth(BannerUtils.dp2px(10))
                .setBannerGalleryMZ(SizeUtils.px2dp(SHTApp.screenWidth) / 3, 1.0f)
                .setOnBannerListener((item, position) -> {
                    // Swaps from the banner panel to the door-list panel; the close button's
                    // onViewClicked swaps back.
                    llBanner.setVisibility(View.GONE);
                    cslDoorList.setVisibility(View.VISIBLE);
                    // Position indexes dataList, the same list the adapter was built from.
                    DoorOpenListBean.OpenListInfoBean openListInfoBean = dataList.get(position);
                    tvVillageName.setText(openListInfoBean.getVillage_name());
                    doorList.clear();
                    doorList.addAll(openListInfoBean.getDoor_list());
                    doorListHoriAdapter.notifyDataSetChanged();
                });
    }

    /**
     * Called by the presenter after openFaceDoor succeeds.
     */
    @Override
    public void openFaceDoorSuccess() {
        ToastUtils.showShort(SHTApp.getForeign("开门成功!"));
    }

    @Override
    public void getDoorAdv(DoorAdvBean bean) {
        // Shows the success dialog carrying the advert.
        OpenDoorSuccDialogFragment dialogFragment = OpenDoorSuccDialogFragment.setData(bean);
        dialogFragment.show(getSupportFragmentManager(), "OpenDoorSuccDialog");
        dialogFragment.setOnClickListener(new OpenDoorSuccDialogFragment.OnClickListener() {
            @Override
            public void onItemClick(String adId, String url) {
                // The ad click is reported even when the url is empty; the url is opened only if
                // present.
                presenter.doorAdverClick(adId);
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                SHTApp.handlerUrl(OpenDoorWithAdverActivity.this, url);
            }

            @Override
            public void dismiss() {
                // Closing the success dialog also closes the Bluetooth search dialog, if one was
                // created.
                if (bleConDoorDialogFragment != null) bleConDoorDialogFragment.dismiss();
            }
        });
    }

    /**
     * Shows a Bluetooth search dialog. Success reports the door to the presenter, a failed open
     * shows fail dialog type 1, and a door that is not found shows type 2.
     */
    private void bleOpenDoor() {
        CurrentEntity entity = new CurrentEntity();
        bleConDoorDialogFragment = BleConDoorDialogFragment.setData(entity
        );
        bleConDoorDialogFragment.setOnBleSearchListener(new BleConDoorDialogFragment.OnBleSearchListener() {
            @Override
            public void openSuccess() {
                showOpenDoorSuccessDialog();
            }

            @Override
            public void openFail() {
                showFailOrNotFoundDialog(1);
            }

            @Override
            public void notFound() {
                showFailOrNotFoundDialog(2);
            }
        });
        bleConDoorDialogFragment.show(getSupportFragmentManager(), "OpenDoorSuccDialog");
    }

    /**
     * type is 1 for a failed open and 2 for a door not found, as passed by the Bluetooth
     * callbacks; the close click also closes the search dialog.
     */
    private void showFailOrNotFoundDialog(int type) {
        OpenDoorFailDialogFragment faildialog = OpenDoorFailDialogFragment.setData(type);
        faildialog.setOnClickListener(v -> {
            if (bleConDoorDialogFragment != null) bleConDoorDialogFragment.dismiss();
        });
        // showNow adds the dialog at once instead of scheduling the transaction.
        faildialog.showNow(getSupportFragmentManager(), "OpenDoorFailDialog");
    }

    /**
     * Shows no dialog itself; it only reports SHTApp.door_id to the presenter.
     */
    private void showOpenDoorSuccessDialog() {
        presenter.openDoorNotice(SHTApp.door_id);
    }

    private void LoginDongAccount() {
        //登录动移动SDK用户
        String phone = userStore.getString("phone", "");
        if (!StringUtils.isEmpty(phone)) {
            try {
                // The password is the phone's last six characters. A phone shorter than six
                // characters makes substring throw, which is caught, so login is skipped.
                String password = phone.substring(phone.length() - 6);
                // The callback is set up before login so that onAuthenticate or onUserError
                // receives the outcome.
                DongSDKProxy.initDongAccount(mDongAccountProxy);
                DongSDKProxy.login(phone, password);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stores the authenticated user in DongConfiguration.mUserInfo for later SDK calls; errors are
     * only logged.
     */
    private class LoginActivityDongAccountProxy extends AbstractDongCallbackProxy.DongAccountCallbackImp {
        @Override
        public int onAuthenticate(InfoUser tInfo) {
            DongConfiguration.mUserInfo = tInfo;
            Log.i("Dong", "onAuthenticate()->tInfo:" + tInfo);
            return 0;
        }

        @Override
        public int onUserError(int nErrNo) {
            Log.i("Dong", "onUserError()->nErrNo:" + nErrNo);
            return 0;
        }

    }

    /**
     * On API 23 and above, audio permission must be granted first. If it is missing, the three
     * permissions are requested and the flow resumes from onRequestPermissionsResult. Below API 23
     * it goes straight to the cache lookup.
     */
    private void turnToA4Door(String device_sn) {
        if (StringUtils.isEmpty(device_sn)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, RESULT_CODE_START_AUDIO);
            } else {
                // The device list is refreshed from the SDK cache just before the search so the
                // lookup sees its latest contents.
                ArrayList<DeviceInfo> deviceInfoList = DongSDKProxy.requestGetDeviceListFromCache();
                deviceList.clear();
                deviceList.addAll(deviceInfoList);
                openToA4Door(device_sn);
            }
        } else {
            ArrayList<DeviceInfo> deviceInfoList = DongSDKProxy.requestGetDeviceListFromCache();
            deviceList.clear();
            deviceList.addAll(deviceInfoList);
            openToA4Door(device_sn);
        }
    }

    /**
     * Searches deviceList for a device with the same serial, and the first match wins. An offline
     * match shows a toast and stops; an online match is stored in DongConfiguration.mDeviceInfo
     * and opens VideoViewActivity with its device id.
     */
    private void openToA4Door(String device_sn) {
        if (StringUtils.isEmpty(device_sn)) {
            return;
        }
        boolean finshSer = false;
        if (ListUtil.notEmpty(deviceList)) {
            for (DeviceInfo deviceInfo : deviceList) {
                if (device_sn.equals(deviceInfo.deviceSerialNO)) {
                    finshSer = true;
                    if (!deviceInfo.isOnline) {
                        //设备离线
                        ToastUtils.showShort(SHTApp.getForeign("该设备离线状态，请联系物业工作人员"));
                        // finshSer is already true, so the "search failed" toast is not shown as
                        // well.
                        return;
                    }
                    DongConfiguration.mDeviceInfo = deviceInfo;
                    Intent intent = new Intent(this, VideoViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("deviceId", deviceInfo.dwDeviceID);
                    intent.putExtra("isActive", true);
                    startActivity(intent);
                    break;
                }
            }
        }
        // Reached with finshSer false when the list is empty or no serial matches.
        if (!finshSer) {
            ToastUtils.showShort(SHTApp.getForeign("搜索设备失败，请联系物业工作人员"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RESULT_CODE_START_AUDIO:
                // Only the first result is checked, which is RECORD_AUDIO by the order of the
                // request array. A denial does nothing, and the next tap on the door asks again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("Dong", "Manifest.permission.RECORD_AUDIO is granted");
                    turnToA4Door(device_sn);
                }
                break;
        }
    }

    /**
     * Keeps deviceList in step with the SDK and shows a toast when the account logs in elsewhere.
     */
    private class ListActivityDongAccountProxy extends AbstractDongCallbackProxy.DongAccountCallbackImp {

        @Override
        public int onLoginOtherPlace(String time) {
            Log.i("Dong", "onLoginOtherPlace()->time:" + time);
            ToastUtils.showShort(time + "异地登录");
            return 0;
        }

        @Override
        public int onNewListInfo() {
            // The whole list is replaced from the cache each time the SDK reports a new list.
            ArrayList<DeviceInfo> deviceInfoList = DongSDKProxy.requestGetDeviceListFromCache();
            Log.i("Dong", "onNewListInfo()->deviceInfoList:" + deviceInfoList.size());
            deviceList.clear();
            deviceList.addAll(deviceInfoList);
            return 0;
        }

        @Override
        public int onCall(ArrayList<DeviceInfo> list) {
            int nCallCount = list.size();
            Log.i("Dong", "onCall()->list.size():" + nCallCount);
            if (nCallCount > 0) {
                DeviceInfo deviceInfo = list.get(0);
                StringBuilder sb = new StringBuilder();
                sb.append(deviceInfo.deviceName);
                sb.append(deviceInfo.dwDeviceID);
                sb.append(deviceInfo.msg);
            }
            return 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both callbacks are registered on every resume, but login happens only the first time.
        DongSDKProxy.registerAccountCallback(mDongAccountProxy);
        DongSDKProxy.registerAccountCallback(mAccountProxy);
        if (!isLoginAccount) {
            isLoginAccount = true;
            LoginDongAccount();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the list callback is removed here. The login callback stays until onDestroy, so a
        // login result that arrives while the screen is paused is still stored.
        DongSDKProxy.unRegisterAccountCallback(mAccountProxy);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before logging out, and clears the flag so a later instance logs in again.
        DongSDKProxy.unRegisterAccountCallback(mDongAccountProxy);
        isLoginAccount = false;
        DongSDKProxy.loginOut();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields after super.onCreate; initView's handlers and
        // getDoorOpenListSuccess rely on them.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_open_door_with_adver_commnunity;
    }

    /**
     * The close button returns from the door list to the community banner.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        cslDoorList.setVisibility(View.GONE);
        llBanner.setVisibility(View.VISIBLE);
    }
}
