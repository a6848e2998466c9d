/*
 * Lists the door-open permissions that the presenter loads and opens a door in one of three ways.
 * An item whose talk_type is "a4" opens a video intercom through DongSDKProxy's cached device list
 * and VideoViewActivity. Any other item asks the presenter to open the face door for it. The
 * Bluetooth panel runs BleConDoorDialogFragment instead. The SDK login runs on the first onResume
 * and stays until onDestroy logs out. When a permission request stops a flow,
 * onRequestPermissionsResult restarts it, using the serial saved from the last "a4" click.
 */
package com.alleFen.ui.intelligentcommunity.door;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.alleFen.ui.intelligentcommunity.door.adapter.DoorListAdapter;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorAdvBean;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorOpenListBean;
import com.alleFen.ui.intelligentcommunity.door.presenter.OpenDoorPresenter;
import com.alleFen.ui.intelligentcommunity.door.view.OpenDoorView;
import com.alleFen.utils.ListUtil;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.UserStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键开门
 */

public class OpenDoorActivity extends BaseMvpActivity implements OpenDoorView {

    @BindView(R.id.tv_open_tips)
    TextView tvOpenTips;
    @BindView(com.tencent.liteav.demo.videouploader.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_bg_ble)
    ImageView ivBgBle;
    @BindView(R.id.tv_tips_ble)
    TextView tvTipsBle;
    @BindView(R.id.iv_ble_open_door)
    ImageView ivBleOpenDoor;
    @BindView(R.id.csl_ble)
    ConstraintLayout cslBle;
    /**
     * Read from CommunityStore in initData, "" if absent; while empty, tapping any list item's
     * open button does nothing.
     */
    private String pigcms_id;

    /**
     * The same list instance is handed to DoorListAdapter, so updates clear and refill it in place
     * rather than replacing it.
     */
    private List<DoorOpenListBean.OpenListInfoBean> dataList = new ArrayList<>();

    private DoorListAdapter doorListAdapter;
    private OpenDoorPresenter presenter;
    private UserStore userStore;
    /**
     * Recreated on each Bluetooth tap; the success ad dialog's dismiss and the fail dialog's click
     * both close it through this field.
     */
    private BleConDoorDialogFragment bleConDoorDialogFragment;
    /**
     * Kept from the last "a4" click so that a granted audio permission can retry turnToA4Door with
     * the same serial.
     */
    private String device_sn;

    /**
     * Makes the SDK login run once per activity instance; onDestroy resets it along with loginOut.
     */
    private boolean isLoginAccount = false;

    /**
     * Handles authentication and user errors; registered on every resume and unregistered only in
     * onDestroy.
     */
    LoginActivityDongAccountProxy mDongAccountProxy = new LoginActivityDongAccountProxy();
    /**
     * Handles device-list, remote-login and call events; registered in onResume and unregistered
     * in onPause.
     */
    private ListActivityDongAccountProxy mAccountProxy = new ListActivityDongAccountProxy();


    /**
     * Snapshot of the SDK's cached devices, refilled by turnToA4Door and onNewListInfo and
     * searched by openToA4Door.
     */
    private ArrayList<DeviceInfo> deviceList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_open_door_commnunity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        DongSDKProxy.registerAccountCallback(mDongAccountProxy);
        DongSDKProxy.registerAccountCallback(mAccountProxy);
        // The flag is set before the login runs, so a login that returns early or throws is not
        // retried on later resumes.
        if (!isLoginAccount) {
            isLoginAccount = true;
            LoginDongAccount();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DongSDKProxy.unRegisterAccountCallback(mAccountProxy);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DongSDKProxy.unRegisterAccountCallback(mDongAccountProxy);
        isLoginAccount = false;
        // Ends the SDK session begun by LoginDongAccount.
        DongSDKProxy.loginOut();
    }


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
        tvOpenTips.setText(SHTApp.getForeign("您有以下开门权限，点击下方开门按钮即可开门"));

        tvTipsBle.setText(SHTApp.getForeign("蓝牙开门前您可以能需要开启定位才能正常使用"));

        // The adapter must exist before loadData, because getDoorOpenListSuccess notifies
        // doorListAdapter.
        initRecycler();

        loadData();
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        doorListAdapter = new DoorListAdapter(dataList);
        recyclerView.setAdapter(doorListAdapter);

        // Chooses the open path per item; with an empty pigcms_id neither path runs.
        doorListAdapter.setItemChildOpenDoorListener(item -> {
            if (StringUtils.isEmpty(pigcms_id)) {
                return;
            }

            String talk_type = item.getTalk_type();
            if (!StringUtils.isEmpty(talk_type) && "a4".equals(talk_type)) {
                // Saved before the call because turnToA4Door may stop for a permission request and
                // later be retried from onRequestPermissionsResult.
                device_sn = item.getDevice_sn();
                turnToA4Door(device_sn);
            } else {
                // Any talk_type other than "a4", including null or empty, opens by device_id for
                // the current pigcms_id.
                presenter.openFaceDoor(item.getDevice_id(), pigcms_id);
            }
        });
    }

    @Override
    protected void loadData(int refreshType) {
        // refreshType is ignored; every refresh fetches the whole list again.
        presenter.getDoorOpenList();
    }

    @Override
    public void getDoorOpenListSuccess(DoorOpenListBean doorOpenListBean) {
        // isIs_ly decides whether the Bluetooth open panel is shown.
        if (doorOpenListBean.isIs_ly()) {
            cslBle.setVisibility(View.VISIBLE);
        } else {
            cslBle.setVisibility(View.GONE);
        }

        // When no entries come back, the entries shown before stay in place rather than being
        // cleared.
        if (ListUtil.notEmpty(doorOpenListBean.getOpen_list_info())) {
            dataList.clear();
            dataList.addAll(doorOpenListBean.getOpen_list_info());
            doorListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void openFaceDoorSuccess() {
        ToastUtils.showShort(SHTApp.getForeign("开门成功!"));
    }

    @Override
    public void getDoorAdv(DoorAdvBean doorAdvBean) {
        OpenDoorSuccDialogFragment dialogFragment = OpenDoorSuccDialogFragment.setData(doorAdvBean);
        dialogFragment.show(getSupportFragmentManager(), "OpenDoorSuccDialog");
        dialogFragment.setOnClickListener(new OpenDoorSuccDialogFragment.OnClickListener() {
            @Override
            public void onItemClick(String adv_id, String clickUrl) {
                // The click is reported before the URL check, so it is counted even when there is
                // no URL to open.
                presenter.doorAdverClick(adv_id);

                if (StringUtils.isEmpty(clickUrl)) {
                    return;
                }
                SHTApp.handlerUrl(OpenDoorActivity.this, clickUrl);
            }

            @Override
            public void dismiss() {
                // Closing the ad dialog also closes the Bluetooth dialog behind it.
                if (bleConDoorDialogFragment != null) {
                    bleConDoorDialogFragment.dismiss();
                }
            }
        });
    }

    /**
     * 蓝牙开门
     */
    private void bleOpenDoor() {
        // Only on Android 12 (S) and later are the scan and connect permissions checked; both must
        // be granted, or both are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && (checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT},
                    RESULT_CODE_BLUETOOTH);
            // The flow resumes from onRequestPermissionsResult only if both permissions come back
            // granted.
            return;
        }
        CurrentEntity currentEntity = new CurrentEntity();

        // Replaces any earlier dialog in the field, so later dismiss calls reach only the newest
        // one.
        bleConDoorDialogFragment = BleConDoorDialogFragment.setData(currentEntity);
        bleConDoorDialogFragment.setOnBleSearchListener(new BleConDoorDialogFragment.OnBleSearchListener() {
            @Override
            public void openSuccess() {
                showOpenDoorSuccessDialog();
            }

            @Override
            public void openFail() {
                // Type 1 is passed for a failed open and type 2 for a door that was not found.
                showFailOrNotFoundDialog(1);
            }

            @Override
            public void notFound() {
                showFailOrNotFoundDialog(2);
            }
        });
        // Uses the same tag as the success ad dialog.
        bleConDoorDialogFragment.show(getSupportFragmentManager(), "OpenDoorSuccDialog");

    }

    private void showFailOrNotFoundDialog(int type) {
        OpenDoorFailDialogFragment openDoorFailDialogFragment = OpenDoorFailDialogFragment.setData(type);
        openDoorFailDialogFragment.setOnClickListener(view -> {
            if (bleConDoorDialogFragment != null) {
                bleConDoorDialogFragment.dismiss();
            }
        });
        // showNow commits the fragment at once instead of queueing the transaction.
        openDoorFailDialogFragment.showNow(getSupportFragmentManager(), "OpenDoorFailDialog");
    }

    private void showOpenDoorSuccessDialog() {
        // A Bluetooth success is reported to the presenter with SHTApp.door_id.
        presenter.openDoorNotice(SHTApp.door_id);
    }

    @OnClick(R.id.iv_ble_open_door)
    public void onViewClicked() {
        bleOpenDoor();
    }

    private void LoginDongAccount() {
        // With no stored phone the login is skipped and the device list stays empty.
        String sPhone = userStore.getString("phone", "");
        if (StringUtils.isEmpty(sPhone)) {
            return;
        }
        try {
            // The password is the phone's last six characters; a phone shorter than six throws
            // StringIndexOutOfBoundsException, which the catch swallows.
            String password = sPhone.substring(sPhone.length() - 6);
            // The account callback is set up before login so that the onAuthenticate result
            // reaches mDongAccountProxy.
            DongSDKProxy.initDongAccount(mDongAccountProxy);
            DongSDKProxy.login(sPhone, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void turnToA4Door(String deviceSerial) {
        if (StringUtils.isEmpty(deviceSerial)) {
            return;
        }

        // Only RECORD_AUDIO is checked, but storage permissions are requested with it; the result
        // handler looks only at the first entry, RECORD_AUDIO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        RESULT_CODE_START_AUDIO);
                return;
            }
        }
        // Reloads from the SDK cache so the search sees the latest device list, not only what
        // onNewListInfo last delivered.
        ArrayList<DeviceInfo> deviceInfoList = DongSDKProxy.requestGetDeviceListFromCache();
        deviceList.clear();
        deviceList.addAll(deviceInfoList);
        openToA4Door(deviceSerial);
    }

    private static final int RESULT_CODE_START_AUDIO = 1;
    private static final int RESULT_CODE_BLUETOOTH = 2;

    private void openToA4Door(String deviceSerial) {
        if (StringUtils.isEmpty(deviceSerial)) {
            return;
        }
        // isOpen marks that the serial was found, online or not, so an offline device gets the
        // offline toast and never the search-failed toast.
        boolean isOpen = false;
        if (ListUtil.notEmpty(deviceList)) {
            for (DeviceInfo deviceInfo : deviceList) {
                if (deviceSerial.equals(deviceInfo.deviceSerialNO)) {
                    isOpen = true;
                    if (deviceInfo.isOnline) {
                        // The matched device goes into the static DongConfiguration.mDeviceInfo,
                        // and its dwDeviceID is passed as the "deviceId" extra.
                        DongConfiguration.mDeviceInfo = deviceInfo;
                        Intent intent = new Intent(this, VideoViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("deviceId", deviceInfo.dwDeviceID);
                        intent.putExtra("isActive", true);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(SHTApp.getForeign("该设备离线状态，请联系物业工作人员"));
                    }
                    // Stops at the first device whose serial matches.
                    break;
                }
            }
        }
        if (!isOpen) {
            ToastUtils.showShort(SHTApp.getForeign("搜索设备失败，请联系物业工作人员"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RESULT_CODE_START_AUDIO) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("Dong", "Manifest.permission.RECORD_AUDIO is granted");
                // Retries with the saved serial, which now passes the permission check.
                turnToA4Door(device_sn);
            }
        } else if (requestCode == RESULT_CODE_BLUETOOTH) {
            // Both entries must exist and be granted, matching the scan and connect pair requested
            // in bleOpenDoor.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                bleOpenDoor();
            }
        }
    }


    /**
     * Reacts to account events while the activity is resumed; every override returns 0.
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
            // Keeps deviceList in step with the SDK whenever it reports a new device list.
            ArrayList<DeviceInfo> deviceInfoList = DongSDKProxy.requestGetDeviceListFromCache();
            Log.i("Dong", "onNewListInfo()->deviceInfoList:" + deviceInfoList.size());
            deviceList.clear();
            deviceList.addAll(deviceInfoList);
            return 0;
        }

        @Override
        public int onCall(ArrayList<DeviceInfo> list) {
            // Only logs the call; the first device's details are concatenated and then not used.
            int nListNum = list.size();
            Log.i("Dong", "onCall()->list.size():" + nListNum);
            if (nListNum > 0) {
                DeviceInfo deviceInfo = list.get(0);
                String device_name = deviceInfo.deviceName + deviceInfo.dwDeviceID + deviceInfo.msg;
            }
            return 0;
        }
    }

    /**
     * Receives the login outcome started by LoginDongAccount.
     */
    private class LoginActivityDongAccountProxy extends AbstractDongCallbackProxy.DongAccountCallbackImp {
        @Override
        public int onAuthenticate(InfoUser tInfo) {
            // Keeps the authenticated user in the static DongConfiguration.mUserInfo for other SDK
            // screens.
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

}
