/*
 * Prepares an anchor's live broadcast before it goes on air: it checks camera and microphone
 * permissions, opens a camera preview through the Tencent pusher, and loads the room detail from
 * the server. Once both permissions are granted, initLiveTencentPlay configures the pusher and
 * reapplies the beauty and filter values saved in BeautyStore. The beauty, filter and settings
 * dialogs write back to that store and to the running pusher. The room detail, goods list and
 * start-live calls are Volley POSTs that share the device, ticket, language, city and live_id
 * parameters. EventBus events refresh the goods count or reload the detail. Starting the live asks
 * the server for push credentials, passes them with the cached room models to StartLiveActivity,
 * and then releases this screen's camera preview.
 */
package com.tortevia.pingtai.zb;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaseActivity;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.events.RefreshLiveGoodsEvent;
import com.tortevia.pingtai.events.UpdateLiveInfoEvent;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.zb.dialog.ZBChooseFilterDialog;
import com.tortevia.pingtai.zb.dialog.ZBChooseGoodsDialog;
import com.tortevia.pingtai.zb.model.ZBAuthorContentModel;
import com.tortevia.pingtai.zb.model.ZBAuthorModel;
import com.tortevia.pingtai.zb.model.ZBAuthorResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodListContentModel;
import com.tortevia.pingtai.zb.model.ZBGoodListResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodModel;
import com.tortevia.pingtai.zb.model.ZBUpdateInfoModel;
import com.tortevia.pingtai.zb.store.BeautyStore;
import com.tortevia.pingtai.zb.util.ShareUtils;
import com.tortevia.pingtai.zb.util.ZbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: each clickable view wired in ininlayout goes to onClick, which switches
 * on the view id.
 */
public class ReadyStartLiveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created only in initLiveTencentPlay, so it stays null until camera and microphone are both
     * granted; videoPlayerEnd checks for that.
     */
    private TXLivePushConfig mLivePushConfig;

    /**
     * tv_goods_count is written by doAction and by RefreshLiveGoodsEvent, and its text is
     * forwarded as goodsCount when the live starts.
     */
    private TextView tv_back,tv_start_live, // 开始直播
            tv_goods_count, tv_time_desc;
    private TXCloudVideoView videoView;// 视频主页面

    /**
     * Prefix for the settings Uri built in startAppSettings; for a package named com.example.app
     * the data becomes "package:com.example.app".
     */
    public static final String PACKAGE_URL_SCHEME = "package:";
    /**
     * Built on the first denial and reused afterwards, so repeated denials reopen the same dialog
     * instead of stacking new ones.
     */
    private InteractiveDialog interactiveDialog;

    /**
     * Created in ininlayout before permissions are known; only the camera preview waits for the
     * grant.
     */
    private TXLivePusher mLivePusher;

    /**
     * Persists beauty levels and the filter index; read when the preview starts and each time the
     * beauty dialog opens.
     */
    private BeautyStore beautyStore;
    private ZBChooseFilterDialog openFilterDialog;
    /**
     * Both AlertDialogs are created once, and their content view is set again on every open.
     */
    AlertDialog openBeautyDialog,openSetUpDialog;
    private ImageView iv_turnOutCamera;

    /**
     * Room id from the launching intent; sent with every request and passed on to the settings,
     * goods and live screens.
     */
    private String live_id;
    /**
     * Set when the user leaves for the system settings page, so that onResume rechecks permissions
     * once on return; it is cleared on every resume.
     */
    private boolean isGoSetUp = false;
    /**
     * zbAuthorModel and update_info stay null until doAction gets a success response, and are
     * passed as extras in whatever state they are in at that moment.
     */
    private ZBAuthorModel zbAuthorModel;
    private ZBUpdateInfoModel update_info;

    /**
     * Bottom bar, hidden while the filter or beauty dialog is up and shown again by their dismiss
     * listeners.
     */
    private  RelativeLayout re_bottom;

    /**
     * Feeds the encoder X-mirror setting in the push config.
     */
    private boolean isMirroring = true;


    /**
     * Sets up the screen: keeps the display on, wires click listeners and creates the pusher. It
     * then runs the permission check, which starts the preview at once if both permissions are
     * already granted, and finally loads the room detail.
     */
    @Override
    public void ininlayout() {

        // Registered here and unregistered in onDestroy; the two @Subscribe handlers depend on
        // this registration.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        // Turns the screen on and keeps it on while the preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        live_id = getIntent().getStringExtra("live_id");
        iv_turnOutCamera=findViewById(R.id.iv_turnOutCamera);
        iv_turnOutCamera.setOnClickListener(this);
        videoView = findViewById(R.id.videoView);

        tv_back = findViewById(R.id.tv_back);
        tv_back.setText(SHTApp.getForeign("返回"));
        tv_back.setOnClickListener(this);
        tv_back.setBackground(Utils.getRoundRectDrawable(6, Color.parseColor("#9A9A9A"), true,10));

        tv_start_live = findViewById(R.id.tv_start_live);
        tv_start_live.setText(SHTApp.getForeign("开始直播"));
        tv_start_live.setOnClickListener(this);
        tv_start_live.setBackground(Utils.getRoundRectDrawable(6, SHTApp.mobile_head_color_ZB, true,10));
        findViewById(R.id.re3).setOnClickListener(this);

        // Must exist before permissionCheck, because a full grant calls initLiveTencentPlay
        // straight away, and that method configures this pusher.
        mLivePusher = new TXLivePusher(this);
        beautyStore = new BeautyStore(this);
        permissionCheck();
        re_bottom=findViewById(R.id.re_bottom);
        findViewById(R.id.imgShare).setOnClickListener(this);

        TextView tv_id_desc = findViewById(R.id.tv_id_desc);
        tv_id_desc.setText(SHTApp.getForeign("直播ID"));
        tv_time_desc = findViewById(R.id.tv_time_desc);
        findViewById(R.id.img_goods).setOnClickListener(this);

        tv_goods_count=findViewById(R.id.tv_goods_count);
        // Loads the room detail after the views it fills have been found.
        doAction();

    }


    /**
     * Fetches the room detail and fills in the id, estimated time and goods count. The progress
     * dialog is hidden on both success and error. A response whose errorCode isn't 0, or whose
     * errorMsg isn't "success", leaves the views and cached models unchanged.
     */
    private void doAction() {
        showProgressDialog("",1);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.author_liveshow_detail(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hideProgressDialog();
                // Gson returns null for an empty body, and the null check below covers that case.
                ZBAuthorContentModel listModel = SHTApp.gson.fromJson(s, ZBAuthorContentModel.class);
                if (listModel != null && listModel.getErrorCode() == 0 && listModel.getErrorMsg().equals("success")) {
                    ZBAuthorResultModel result = listModel.getResult();
                    if (result != null) {
                        // Cached here for the StartLiveActivity and CreateLiveActivity extras.
                        zbAuthorModel = result.getBasic_info();
                        update_info = result.getUpdate_info();

                        TextView tv_id_room=findViewById(R.id.tv_id_room);
                        tv_id_room.setText("ID:" + zbAuthorModel.getLive_no());
                        tv_time_desc.setText(ZbUtils.converTime(zbAuthorModel.getEstimate_time()));
                        // The number is turned into text by concatenation, because setText(int)
                        // would treat it as a resource id.
                        tv_goods_count.setText(zbAuthorModel.getGoods_nums()+"");
                    }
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
                Map<String, String> map = new HashMap<>();

                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket))
                    map.put("ticket", SHTApp.ticket);

                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("app_version", SHTApp.versionCode + "");

                return map;
            }
        };
        // Queued on the app-wide Volley queue; Volley delivers its callbacks on the main thread,
        // so the listeners above can touch views.
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * Sets the goods count straight from the event's number, without fetching the detail again.
     */
    @Subscribe
    public void onEventMainThread(RefreshLiveGoodsEvent event) {
        tv_goods_count.setText(event.getGoodsNum()+"");
    }

    /**
     * Fetches the whole room detail again, so the id, time, count and both cached models reflect
     * the change.
     */
    @Subscribe
    public void onEventMainThread(UpdateLiveInfoEvent event) {
        doAction();
    }


    /**
     * Collects the permissions not yet granted. If any are missing, it requests the whole
     * permissions array again, not only the missing ones; otherwise it starts the preview. The
     * list is cleared first, so a recheck from onResume does not count old entries.
     */
    private void permissionCheck() {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
           initLiveTencentPlay();
        }
    }

    /**
     * Only a return from the settings page triggers a recheck; ordinary resumes skip it because
     * the flag is false.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isGoSetUp) {
            permissionCheck();
        }
        isGoSetUp = false;
    }

    private boolean mOnFirstCreate = true;
    /**
     * Request code matched in onRequestPermissionsResult; results with other codes only reach
     * super.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Camera and microphone; both must be granted before the preview starts.
     */
    private static final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    // 相机和录音权限申请
    public void requestPermissions(String... permissions) {
        // Uses the same request code as permissionCheck, so the result goes through the same
        // handler.
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * Returns false at the first denied entry and true otherwise, including for an empty array;
     * for example, {GRANTED, DENIED} gives false.
     */
    public boolean hasAllPermissionGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts the preview only if no entry is denied; any denial shows the help dialog. An empty
     * grantResults array leaves isAllGranted true, so that case also reaches initLiveTencentPlay.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PERMISSION_REQUEST_CODE == requestCode) {
            boolean isAllGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                }
            }
            if (isAllGranted) {
                initLiveTencentPlay();
            } else {
                showMissingPermissionDialog();
            }
        }
    }

    /**
     * Scratch list refilled by permissionCheck; its size decides whether a request is needed.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * OK sends the user to this app's settings page and marks isGoSetUp, so onResume checks again;
     * Cancel closes the screen. The dialog is shown only if it isn't already showing.
     */
    public void showMissingPermissionDialog() {
        if (null == interactiveDialog) {
            interactiveDialog = new InteractiveDialog(this);
            interactiveDialog.setTitle(getResources().getString(R.string.help));
            interactiveDialog.setGravity();
            interactiveDialog.setSummary(getResources().getString(R.string.string_help_text));

            interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {

                @Override
                public void onOk() {
                    startAppSettings();
                    isGoSetUp = true;
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
        if (!interactiveDialog.isShowing())
            interactiveDialog.show();
    }

    /**
     * Opens this app's detail page in the system settings, where the user can grant the denied
     * permissions.
     */
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }

    /**
     * Builds the push config, applies it and starts the camera preview in videoView, then
     * reapplies the saved beauty and filter values. setConfig comes before startCameraPreview, so
     * the preview starts under this config.
     */
    private void initLiveTencentPlay() {
        mLivePushConfig = new TXLivePushConfig();
        videoView.setLogMargin(12, 12, 110, 60);
        videoView.showLog(false);
        mLivePushConfig.enableHighResolutionCaptureMode(true);
        mLivePushConfig.enableAEC(false);
        mLivePushConfig.enablePureAudioPush(false); //关闭纯音频推流
        mLivePushConfig.enableScreenCaptureAutoRotate(false);
        mLivePushConfig.enableVideoHardEncoderMainProfile(true);//硬编码使用 Main Profile
        mLivePushConfig.setAudioChannels(2); // 双声道
        mLivePushConfig.setAudioSampleRate(48000);//设置 48000;
        // With auto-adjust on, the bitrate moves between the min and max set below, 900 to 1300.
        mLivePushConfig.setAutoAdjustBitrate(true);//启用自适应码率调整
        mLivePushConfig.setMaxVideoBitrate(1300);
        mLivePushConfig.setMinVideoBitrate(900);
        mLivePushConfig.setVideoFPS(22);
        // Portrait 540x960 output at the 22 fps set above.
        mLivePushConfig.setVideoResolution(TXLiveConstants.VIDEO_RESOLUTION_TYPE_540_960);// 设置直播分辨率
        mLivePushConfig.setVideoEncoderXMirror(isMirroring);//编码画面是否镜像
        // Number of reconnect attempts and the interval between them.
        mLivePushConfig.setConnectRetryCount(4);
        mLivePushConfig.setConnectRetryInterval(10);
        mLivePushConfig.setFrontCamera(true);
        mLivePushConfig.setTouchFocus(false);
        mLivePushConfig.setHardwareAcceleration(1);

        mLivePushConfig.setPauseImg(200,5);
        mLivePushConfig.setPauseFlag(3);

        // Config is applied before the preview, and the saved beauty and filter values below are
        // applied after it has started.
        mLivePusher.setConfig(mLivePushConfig);
        mLivePusher.startCameraPreview(videoView);

        // Stored values default to 0 when nothing was saved. They go in as the smoothing and
        // whiteness arguments, with 0 passed for the first and last arguments.
        int beautyWhite = beautyStore.getInt("beautyWhite", 0);
        int beautyBuffing = beautyStore.getInt("beautyBuffing", 0);
        mLivePusher.setBeautyFilter(0, beautyBuffing, beautyWhite, 0);

        // -1 marks that no filter was saved. Any other index loads its bitmap and applies it at
        // ratio 0.5, the same ratio the filter dialog uses.
        int filterIndex = beautyStore.getInt("filterIndex", -1);
        if (filterIndex != -1) {
            Bitmap bitmap = ZbUtils.getFilterBitmapByIndex(this, filterIndex);
            mLivePusher.setFilter(bitmap);
            mLivePusher.setSpecialRatio(0.5f);
        }
        // Pusher mirror is off, while the encoder mirror in the config follows isMirroring.
        mLivePusher.setMirror(false);




    }

    /**
     * Creates the filter dialog once; later calls reuse it with the same listeners. The bottom bar
     * is hidden only when the dialog is actually shown, and the dismiss listener brings it back.
     */
    private void openFilterDialog() {
        if (null == openFilterDialog) {
            openFilterDialog = new ZBChooseFilterDialog(this);
            openFilterDialog.setCancelable(true);
            openFilterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    re_bottom.setVisibility(View.VISIBLE);
                }
            });


            openFilterDialog.setChooseFilter(new ZBChooseFilterDialog.chooseItemFilter() {
                @Override
                public void chooseFiler(Bitmap bitmap) {
                    // A chosen filter is applied to the pusher at once, at ratio 0.5.
                    if (mLivePusher != null) {
                        mLivePusher.setFilter(bitmap);
                        mLivePusher.setSpecialRatio(0.5f);
                    }
                }
            });
        }
        if (!openFilterDialog.isShowing())
        {
            re_bottom.setVisibility(View.GONE);
            openFilterDialog.show();
        }
    }

    /**
     * Opens the beauty panel and rebuilds its content each time. The sliders start from the stored
     * values, and each change is committed to BeautyStore; whiteness and smoothing changes are
     * also applied to the pusher right away.
     */
    private void openBeautyDialog() {
        if (null == openBeautyDialog) {
            openBeautyDialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
            openBeautyDialog.setCancelable(true);
            openBeautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    re_bottom.setVisibility(View.VISIBLE);
                }
            });
        }
        if (!openBeautyDialog.isShowing())
            openBeautyDialog.show();
        // Hidden even when the dialog was already showing; the dismiss listener restores it.
        re_bottom.setVisibility(View.GONE);

        Window window = openBeautyDialog.getWindow();
        // Content is set after show(), because AlertDialog installs its own layout when first
        // shown and would replace a view set earlier. Setting it on every open also gives fresh
        // slider views without old listeners.
        window.setContentView(R.layout.zb_dialog_set_beauty);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystylenew);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        ((TextView) window.findViewById(R.id.re_reset)).setText(SHTApp.getForeign("重置"));
        ((TextView) window.findViewById(R.id.tv_meibai)).setText(SHTApp.getForeign("美白"));
        ((TextView) window.findViewById(R.id.tv_box_blur)).setText(SHTApp.getForeign("磨皮"));
        ((TextView) window.findViewById(R.id.tv_cheek_thinning)).setText(SHTApp.getForeign("瘦脸"));
        ((TextView) window.findViewById(R.id.tv_eye_enlarge)).setText(SHTApp.getForeign("大眼"));

        SeekBar beauty_box_white = window.findViewById(R.id.beauty_box_white);
        SeekBar beauty_box_buffing = window.findViewById(R.id.beauty_box_buffing);
        SeekBar beauty_box_thin_face = window.findViewById(R.id.beauty_box_thin_face);
        SeekBar beauty_box_big_eye = window.findViewById(R.id.beauty_box_big_eye);

        int beautyWhite = beautyStore.getInt("beautyWhite", 0);
        int beautyBuffing = beautyStore.getInt("beautyBuffing", 0);
        int beautyThinFace = beautyStore.getInt("beautyThinFace", 0);
        int beautyBigEye = beautyStore.getInt("beautyBigEye", 0);
        // Progress is set before the listeners below are attached, so restoring the values does
        // not write them back or apply them again.
        beauty_box_white.setProgress(beautyWhite);
        beauty_box_buffing.setProgress(beautyBuffing);
        beauty_box_thin_face.setProgress(beautyThinFace);
        beauty_box_big_eye.setProgress(beautyBigEye);
        // Reset zeroes whiteness and smoothing on the pusher, moves all four sliders to 0 and
        // stores 0 under all four keys. Moving a slider that was not at 0 also fires its listener,
        // which writes and applies the same 0.
        window.findViewById(R.id.re_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLivePusher.getBeautyManager().setBeautyStyle(TXBeautyManager.TXBeautyStyleSmooth);
                mLivePusher.getBeautyManager().setBeautyLevel(0.0f);
                mLivePusher.getBeautyManager().setWhitenessLevel(0.0f);

                beauty_box_white.setProgress(0);
                beauty_box_buffing.setProgress(0);
                beauty_box_thin_face.setProgress(0);
                beauty_box_big_eye.setProgress(0);
                beautyStore.putInt("beautyWhite", 0);
                beautyStore.putInt("beautyBuffing", 0);
                beautyStore.putInt("beautyThinFace", 0);
                beautyStore.putInt("beautyBigEye", 0);
                beautyStore.commit();
            }
        });
        beauty_box_white.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each step is committed at once, so the last position is kept even if the dialog
                // closes mid-drag.
                beautyStore.putInt("beautyWhite", i);
                beautyStore.commit();
                // The slider position is passed as the whiteness level directly, without scaling.
                mLivePusher.getBeautyManager().setWhitenessLevel(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        beauty_box_buffing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                beautyStore.putInt("beautyBuffing", i);
                beautyStore.commit();
                // Style is set to smooth before each level change, as the reset path does.
                mLivePusher.getBeautyManager().setBeautyStyle(TXBeautyManager.TXBeautyStyleSmooth);
                mLivePusher.getBeautyManager().setBeautyLevel(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        beauty_box_thin_face.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Thin-face and big-eye positions are stored here and read back into the sliders
                // the next time this dialog opens.
                beautyStore.putInt("beautyThinFace", i);
                beautyStore.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        beauty_box_big_eye.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                beautyStore.putInt("beautyBigEye", i);
                beautyStore.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Menu with entries for beauty, filter and room settings; each entry dismisses this menu
     * before opening its target. The close-recording and user-manager rows are hidden on this
     * screen.
     */
    private void openSetUpDialog() {
        if (null == openSetUpDialog) {
            openSetUpDialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
        }
        openSetUpDialog.setCancelable(true);
        if (!openSetUpDialog.isShowing())
            openSetUpDialog.show();
        // As with the beauty panel, content goes in after show(), and the listeners are bound
        // again on each open.
        Window window = openSetUpDialog.getWindow();
        window.setContentView(R.layout.zb_dialog_open_beauty);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystyle);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);

        ((TextView) window.findViewById(R.id.tv_meiyan)).setText(SHTApp.getForeign("美颜"));
        ((TextView) window.findViewById(R.id.tv_lvjin)).setText(SHTApp.getForeign("滤镜"));
        window.findViewById(R.id.li_close_lupin).setVisibility(View.GONE);
        window.findViewById(R.id.ll_user_manager).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.tv_close_lupin)).setText(SHTApp.getForeign("关闭录屏"));
        ((TextView) window.findViewById(R.id.tv_setup)).setText(SHTApp.getForeign("设置"));

        window.findViewById(R.id.li_meiyan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetUpDialog.dismiss();
                openBeautyDialog();
            }
        });
        window.findViewById(R.id.li_lvjin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetUpDialog.dismiss();
                openFilterDialog();
            }
        });

        window.findViewById(R.id.li_close_lupin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetUpDialog.dismiss();
            }
        });

        window.findViewById(R.id.li_setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetUpDialog.dismiss();

                // update_info is null if the room detail has not loaded yet; it is sent as it
                // stands.
                Intent intent = new Intent(ReadyStartLiveActivity.this, CreateLiveActivity.class);
                intent.putExtra("live_id", live_id);
                intent.putExtra("update_info", update_info);
                startActivity(intent);



            }
        });
    }

    /**
     * Asks the server to begin pushing for this room. On success, it passes the push URL, anchor
     * identity, chat group id and cached room data to StartLiveActivity. A non-success code shows
     * the server's message; a network error or malformed JSON only hides the progress dialog.
     */
    private void startLive() {
        showProgressDialog(SHTApp.getForeign("开播中..."), 1);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.begin_push(), new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt and optString return 0 and "" for missing fields, so a body without
                    // errorCode still reads as code 0 and then fails only at the errorMsg check.
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");
                    if (errorCode == 0 && errorMsg.equals("success")) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result != null) {
                            // Missing fields arrive as empty strings, not null.
                            String push_url = result.optString("push_url");
                            String anchor_usersig = result.optString("anchor_usersig");
                            String anchor_userid = result.optString("anchor_userid");
                            String im_group_id = result.optString("im_group_id");

                            Intent intent = new Intent(ReadyStartLiveActivity.this, StartLiveActivity.class);
                            intent.putExtra("push_url", push_url);
                            intent.putExtra("anchor_usersig", anchor_usersig);
                            intent.putExtra("anchor_userid", anchor_userid);
                            intent.putExtra("zbAuthorModel", zbAuthorModel);
                            intent.putExtra("update_info", update_info);
                            // Tells the next screen which camera is active, since changeCamera may
                            // have flipped it.
                            intent.putExtra("mFrontCamera", mFrontCamera);
                            intent.putExtra("im_group_id", im_group_id);
                            // The count is taken from the label, so it reflects any
                            // RefreshLiveGoodsEvent received after the detail loaded.
                            intent.putExtra("goodsCount", tv_goods_count.getText().toString());


                            startActivity(intent);
                            hideProgressDialog();
                            // All of this runs in one main-thread callback, so videoPlayerEnd
                            // releases this screen's preview and pusher before StartLiveActivity
                            // is created.
                            finish();
                            videoPlayerEnd();

                        }
                    } else {
                        Toast(errorMsg);
                    }
                } catch (JSONException e) {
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
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket))
                    map.put("ticket", SHTApp.ticket);
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);

                map.put("app_version", SHTApp.versionCode + "");

                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }


    /**
     * Fetches the goods list. The progress dialog is shown by onClick and hidden when the
     * response or the error arrives.
     */
    private void getZBGoodList() {
        // On a success response, the panel opens with the list and its totals. Any other code, a
        // null result or a network error only hides the progress dialog.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.show_goods_list(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hideProgressDialog();
                ZBGoodListContentModel listModel = SHTApp.gson.fromJson(s, ZBGoodListContentModel.class);
                if (listModel != null && listModel.getErrorCode() == 0 && listModel.getErrorMsg().equals("success")) {
                    ZBGoodListResultModel result = listModel.getResult();
                    if (result != null) {
                        List<ZBGoodModel> goods_list = result.getGoods_list();
                        openChooseGoodsPanel(goods_list, result.getGoods_nums(), result.getCommission(), result.getSales_nums());
                    }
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
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket))
                    map.put("ticket", SHTApp.ticket);
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                // type "2" is sent with this list request; unlike the other two requests, no
                // app_version is sent.
                map.put("type", "2");
                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }



    /**
     * Shows the goods panel for the fetched list and its totals; its goods-manager entry opens
     * AddPreciousActivity with the ids of the current list. The other panel callbacks do nothing
     * on this screen.
     */
    private void openChooseGoodsPanel(final List<ZBGoodModel> goods_list, int goodsNums, String commission, int salesNums) {
        // A new dialog replaces the previous one on every call. zbAuthorModel is null until the
        // room detail has loaded; the type 1 panel hides the author image anyway.
        chooseGoodsDialog = new ZBChooseGoodsDialog(this, 1, goods_list, zbAuthorModel == null ? "" : zbAuthorModel.getAuthor_img(), false);
        chooseGoodsDialog.setClickZBGoodList(new ZBChooseGoodsDialog.onClickZBGoodList() {
            @Override
            public void toBuy(int position) {

            }

            @Override
            public void goodsManager() {
                chooseGoodsDialog.dismiss();

                // Joins the ids with commas; for example, ids 5, 8 and 13 give "5,8,13", and an
                // empty list gives an empty string.
                StringBuffer stringBuffer = new StringBuffer();
                for (ZBGoodModel zbGoodModel : goods_list) {
                    if (stringBuffer.length() == 0) {
                        stringBuffer.append(zbGoodModel.getId());
                    } else {
                        stringBuffer.append(",");
                        stringBuffer.append(zbGoodModel.getId());

                    }
                }
                Intent intent = new Intent(ReadyStartLiveActivity.this, AddPreciousActivity.class);
                intent.putExtra("goodids", stringBuffer.toString());
                intent.putExtra("live_id", live_id);
                startActivity(intent);

            }

            @Override
            public void sendCoupon(int couponId) {

            }

            @Override
            public void focus() {

            }

            @Override
            public void recordScreen(int pos) {

            }

            @Override
            public void stopRecordScreen(int pos) {

            }

            @Override
            public void getUpScreen(int pos) {

            }

            @Override
            public void huifang(int pos) {


            }
        });


        // Totals from the list response, shown in the panel.
        chooseGoodsDialog.setRewardValue(goodsNums, commission, salesNums);
        if (!chooseGoodsDialog.isShowing())
            chooseGoodsDialog.show();
        hideProgressDialog();
    }

    private ZBChooseGoodsDialog chooseGoodsDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_goods:

                // The progress dialog is shown here; getZBGoodList's callbacks hide it.
                showProgressDialog("加载中", false);
                getZBGoodList();
                break;
            case R.id.tv_add_bb:{
                Intent intent=new Intent(this,AddPreciousActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.finish:
                finish();
                break;
            case R.id.iv_turnOutCamera: // 切换摄像头
            {
                // Switching needs the pusher, so a null pusher skips the click.
                if(mLivePusher != null){
                    changeCamera();
                }
                break;
            }
            case R.id.tv_back:  // 返回
                // Releases the preview and pusher before finishing, as onBackPressed does.
                videoPlayerEnd();
                finish();
                break;
            case R.id.re_live_room:
                startActivity(new Intent(this, MyLiveRoomActivity.class));
                break;
            case R.id.tv_start_live:  // 开始直播
                startLive();
                break;
            case R.id.imgShare: {
                ShareUtils shareUtils = new ShareUtils(this);
                shareUtils.openShareDialog(live_id);
            }
            break;
            case R.id.re3:
                openSetUpDialog();
                break;
        }
    }

    /**
     * Keeps mFrontCamera in step with the pusher: it starts true, matching setFrontCamera(true) in
     * the config, and flips on each switch.
     */
    private void changeCamera() {
        mFrontCamera = !mFrontCamera;
        mLivePusher.switchCamera();
    }

    private boolean mFrontCamera = true;


    /**
     * Releases the preview and pusher before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        videoPlayerEnd();
        finish();
        super.onBackPressed();
    }

    /**
     * Tears down the preview. It takes a snapshot whose result is ignored, destroys the video
     * view, stops background music, camera, screen capture and pushing, detaches the listeners and
     * clears the pause image. Each step is null-guarded, so it can run before the push config
     * exists.
     */
    private void videoPlayerEnd(){
        if (mLivePusher != null) {
            mLivePusher.snapshot(new TXLivePusher.ITXSnapshotListener() {
                @Override
                public void onSnapshot(Bitmap bmp) {

                }
            });
        }
        if (videoView != null) {
            videoView.onDestroy();
        }

        if (mLivePusher != null) {
            mLivePusher.stopBGM();
            // true also clears the last frame from the view.
            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopScreenCapture();
            mLivePusher.setPushListener(null);
            mLivePusher.setVideoProcessListener(null);
            mLivePusher.stopPusher();
        }


        if (mLivePushConfig != null) {
            mLivePushConfig.setPauseImg(null);
        }
    }

    /**
     * Unregisters from EventBus, matching ininlayout, and stops the preview and pusher again. This
     * repeats work videoPlayerEnd has already done when the screen is left through back or
     * start-live.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mLivePusher != null) {
            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        // Asks AppManager to finish activities of this class, pairing with addActivity in
        // ininlayout.
        AppManager.getAppManager().finishActivity(ReadyStartLiveActivity.class);
    }


    /**
     * Layout resource for this screen; the views looked up in ininlayout come from it.
     */
    @Override
    public int getConentLayout() {
        return R.layout.zb_activity_readystartlive;
    }
}
