/*
 * Runs the anchor's side of a live broadcast. It starts a camera pusher that streams to the URL in
 * the launching intent, logs into IM and joins the room's group, and turns the incoming group and
 * system messages into chat rows, counters and a sliding banner. Every HTTP call goes through the
 * shared Volley queue with the same device, ticket, language, city and live_id parameters, so
 * live_id must be set by setLiveInfo first. One Handler runs two delayed jobs: the banner loop,
 * and stopping the pusher after the end summary appears. Ending goes through a confirm dialog, an
 * end-statistics request and a summary dialog whose dismissal finishes the activity, and onDestroy
 * releases the pusher, IM listener, settings observer and EventBus subscription.
 */
package com.tortevia.pingtai.zb;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.alleFen.utils.ListUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaseActivity;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.events.RefreshLiveGoodsEvent;
import com.tortevia.pingtai.events.UpdateLiveInfoEvent;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.progressdialog.ZBCustomProgress;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.IM.IMEventListener;
import com.tortevia.pingtai.zb.IM.IUIKitCallBack;
import com.tortevia.pingtai.zb.IM.TUIKit;
import com.tortevia.pingtai.zb.adapter.ChatListAdapter;
import com.tortevia.pingtai.zb.dialog.UserManagerDialog;
import com.tortevia.pingtai.zb.dialog.ZBChooseFilterDialog;
import com.tortevia.pingtai.zb.dialog.ZBChooseGoodsDialog;
import com.tortevia.pingtai.zb.dialog.ZBInteractiveDialog;
import com.tortevia.pingtai.zb.dialog.ZBOverDialog;
import com.tortevia.pingtai.zb.dialog.ZBSendGoodsTicketDialog;
import com.tortevia.pingtai.zb.listener.ForceOffLineEvent;
import com.tortevia.pingtai.zb.model.ChatModel;
import com.tortevia.pingtai.zb.model.GoodsTicketContentModel;
import com.tortevia.pingtai.zb.model.GoodsTicketModel;
import com.tortevia.pingtai.zb.model.GoodsTicketResultModel;
import com.tortevia.pingtai.zb.model.SendTicketContentModel;
import com.tortevia.pingtai.zb.model.SendTicketResultModel;
import com.tortevia.pingtai.zb.model.ZBAuthorContentModel;
import com.tortevia.pingtai.zb.model.ZBAuthorModel;
import com.tortevia.pingtai.zb.model.ZBAuthorResultModel;
import com.tortevia.pingtai.zb.model.ZBBuyGoodsModel;
import com.tortevia.pingtai.zb.model.ZBGoodListContentModel;
import com.tortevia.pingtai.zb.model.ZBGoodListResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodModel;
import com.tortevia.pingtai.zb.model.ZBOverContentModel;
import com.tortevia.pingtai.zb.model.ZBOverResultModel;
import com.tortevia.pingtai.zb.model.ZBRealTimeContentModel;
import com.tortevia.pingtai.zb.model.ZBRealTimeDateModel;
import com.tortevia.pingtai.zb.model.ZBRealTimeResultModel;
import com.tortevia.pingtai.zb.model.ZBTextModel;
import com.tortevia.pingtai.zb.model.ZBUpdateInfoModel;
import com.tortevia.pingtai.zb.store.BeautyStore;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.tortevia.pingtai.zb.util.InputMethodUtils;
import com.tortevia.pingtai.zb.util.ShareUtils;
import com.tortevia.pingtai.zb.util.ZbUtils;
import com.tortevia.pingtai.zb.widget.MyLinearLayoutManager;
import com.tortevia.pingtai.zb.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the push listener for the pusher and as the click listener for every view ininlayout
 * registers, so onClick dispatches on view id.
 */
public class StartLiveActivity extends BaseActivity implements ITXLivePushListener, View.OnClickListener {

    private TXCloudVideoView videoView;
    /**
     * Created once in ininlayout and reused by every restart through initLiveTencentPlay, which
     * replaces only its config.
     */
    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;
    private BeautyStore beautyStore;
    /**
     * Read from the "push_url" extra and passed to startPusher on the first start and on each
     * manual reconnect.
     */
    protected String publishUrl;
    private RelativeLayout rl_live_root;
    /**
     * Controls only the encoder's X mirror; initLiveTencentPlay separately turns the local preview
     * mirror off.
     */
    private boolean isMirroring = true;
    private boolean mOnFirstCreate = true;
    /**
     * Starts from the "mFrontCamera" extra (default true) and is flipped by changeCamera; the
     * config reads it only when initLiveTencentPlay runs again.
     */
    private boolean mFrontCamera = true;
    private DrawerLayout dl_back_play;
    private ImageView iv_turnOutCamera;
    private TextView mTvNetBusyTips;
    public RelativeLayout re_live_chat;
    private RelativeLayout re_chat_edit_father;
    private EditText et_live_chat_input;
    private Button bt_send_chat;
    private ImageView img_goods;
    private LinearLayout li_action_view;
    private ImageView imgShare, imgThreePoint;
    private LinearLayout rl_back_right;
    /**
     * IM credentials from the intent, used by loginIM and again by the re-login in offLineDialog.
     */
    private String anchor_usersig;
    private String anchor_userid;
    public RecyclerView lvLiveRoom;
    private ChatListAdapter mChatListAdapter;
    /**
     * Backing list shared with mChatListAdapter. It grows from the local echo in onClick, incoming
     * group text and the timesUp notice, and nothing here removes entries.
     */
    List<ChatModel> mListChats = new ArrayList<>();
    private IMEventListener imEventListener;
    private String im_group_id;//群ID
    /**
     * Stays null until joinGroupIM's callback fills it; sendMsg returns without sending while it
     * is null.
     */
    private TIMConversation conversation;
    /**
     * Settings key chosen by initDeviceInfo from the device brand; the navigation-bar observer
     * reads and watches this key.
     */
    private String mDeviceInfo;
    private static final String TAG = StartLiveActivity.class.getSimpleName();
    private InteractiveSingleBtnDialog singleBtnDialog;
    private TextView tv_online, tv_see, tv_zan, tv_online_desc, tv_see_desc, tv_zan_desc;
    /**
     * True while the 3-2-1 countdown runs; the end-live confirm does nothing while it is set.
     */
    private boolean countdown = false;
    private LayoutInflater inflater;
    /**
     * Taken from the intent, then replaced by doAction's response; setLiveInfo reads it to fill
     * the header and to set live_id.
     */
    private ZBAuthorModel zbAuthorModel;
    /**
     * Forwarded unchanged to CreateLiveActivity from the settings panel.
     */
    private ZBUpdateInfoModel update_info;
    private TextView tv_address;
    private TextView tv_name;
    private RoundImageView avatar_top;
    private InteractiveSingleBtnDialog autoReconnectTipsDialog;
    private InteractiveDialog reconnectTipsDialog;
    /**
     * Filled only by setLiveInfo from zbAuthorModel. Every request below sends it, so it stays
     * null if the intent carried no author model.
     */
    private String live_id;
    private TextView tv_see_time, tv_foucs, tv_fengzhi, tv_online_count, tv_goumai;
    public TextView tv_fly;
    private LinearLayout li_add;
    private ImageView imgRecord;
    private RelativeLayout re_record;
    private TextView tv_record_no, tv_record_talking, tv_record_price;
    private Animation animation_danchu, animation_danru;
    AlertDialog openBeautyDialog, openSetUpDialog;
    private ZBCustomProgress zbCustomProgress;
    /**
     * Handler message code that drives begFly; the other code the Handler handles, 1, stops the
     * pusher.
     */
    public static final int BEGFLYINDEX = 2;
    private String autherName;
    private ZBChooseFilterDialog openFilterDialog;//滤镜Dialog
    private InteractiveDialog interactiveDialog;//强制下线
    /**
     * Volley tag that lets refreshDate cancel its earlier, unfinished request before queuing a new
     * one.
     */
    private static final String REFRESHDATE = "refreshDate";
    /**
     * Rebuilt on every goods-list response, so its callbacks always index into the list from that
     * response.
     */
    private ZBChooseGoodsDialog chooseGoodsDialog;//上屏

    /**
     * Runs on the main thread for an UpdateLiveInfoEvent and reloads the live detail from the
     * server.
     */
    @Subscribe
    public void onEventMainThread(UpdateLiveInfoEvent update_info) {
        doAction();
    }

    /**
     * Fetches the live detail and, only on errorCode 0 with message "success" and a non-null
     * result, replaces zbAuthorModel and update_info, updates the goods count and redraws the
     * header. Any other answer or a network error only hides the progress dialog.
     */
    private void doAction() {
        showProgressDialog("", 1);
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.author_liveshow_detail(), response -> {
            hideProgressDialog();
            Gson gson = SHTApp.gson;
            ZBAuthorContentModel zbAuthorContentModel = gson.fromJson(response, ZBAuthorContentModel.class);
            // Gson returns null for an empty body, which is why the model is null-checked before
            // its fields.
            if (zbAuthorContentModel != null && zbAuthorContentModel.getErrorCode() == 0 && zbAuthorContentModel.getErrorMsg().equals("success")) {
                ZBAuthorResultModel zbAuthorResultModel = zbAuthorContentModel.getResult();
                if (zbAuthorResultModel != null) {
                    zbAuthorModel = zbAuthorResultModel.getBasic_info();
                    update_info = zbAuthorResultModel.getUpdate_info();
                    // Appending "" turns the numeric count into text; setText with a bare int
                    // would be read as a string resource id.
                    tv_goods_count.setText(zbAuthorModel.getGoods_nums() + "");
                    // setLiveInfo also reassigns live_id, so later requests use the id from this
                    // response.
                    setLiveInfo();
                }
            }
        }, error -> hideProgressDialog()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                // live_id as set by setLiveInfo; the server needs it to pick the broadcast.
                params.put("live_id", live_id);
                params.put("app_version", SHTApp.versionCode + "");
                return params;
            }
        };
        SHTApp.getHttpQueue().add(sr);
    }

    /**
     * 设置高度
     */
    private void resetHeight() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dl_back_play.getLayoutParams();
        // Each time the right-hand statistics drawer opens, its figures are fetched again.
        dl_back_play.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                refreshDate();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // First guess at the usable height: screen height plus navigation bar minus status bar.
        // For example 2160 + 126 - 72 = 2214 pixels. The observer below recomputes it on every
        // resume.
        int height = SHTApp.screenHeight + DimensUtil.getBackButtonHight(this) - CommonUtil.getStatusBarHeight(this);
        lp.height = height;
        lp.width = SHTApp.screenWidth;
        dl_back_play.setLayoutParams(lp);
        lp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        lp.height = height;
        lp.width = SHTApp.screenWidth;
        videoView.setLayoutParams(lp);
        // The drawer panel is 260 dp wide and as tall as the video.
        DrawerLayout.LayoutParams leftLp = (DrawerLayout.LayoutParams) rl_back_right.getLayoutParams();
        leftLp.height = height;
        leftLp.width = DimensUtil.dp2px(this, 260);
        rl_back_right.setLayoutParams(leftLp);
        imgRecord = findViewById(R.id.imgRecord);
        re_record = findViewById(R.id.re_record);
        tv_record_no = findViewById(R.id.tv_record_no);
        tv_record_talking = findViewById(R.id.tv_record_talking);
        // SHTApp.getForeign translates the Chinese source string into the current app language;
        // all labels in this class go through it.
        tv_record_talking.setText(SHTApp.getForeign("·讲解中"));
        // Fade-out and fade-in animations; only the fade-in is started here, by record().
        animation_danchu = AnimationUtils.loadAnimation(this, R.anim.danchu);
        animation_danru = AnimationUtils.loadAnimation(this, R.anim.danru);

        tv_record_price = findViewById(R.id.tv_record_price);
        tv_see_time = findViewById(R.id.tv_see_time);
        tv_online_count = findViewById(R.id.tv_online_count);
        tv_foucs = findViewById(R.id.tv_foucs);
        tv_fengzhi = findViewById(R.id.tv_fengzhi);
        li_add = findViewById(R.id.li_add);
        inflater = LayoutInflater.from(this);
        tv_goods_count = findViewById(R.id.tv_goods_count);
        // Initial goods count from the intent; doAction and RefreshLiveGoodsEvent overwrite it
        // later.
        tv_goods_count.setText(getIntent().getStringExtra("goodsCount"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling the observer directly recomputes the layout on every resume, even when the
        // setting did not change while the activity was paused.
        mNavigationBarObserver.onChange(true);
    }

    /**
     * Resizes drawer, video and side panel whenever the watched navigation-bar setting changes.
     * The Handler makes onChange run on the thread that built it.
     */
    private ContentObserver mNavigationBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int navigationBarIsMin = 0;
            // Before Lollipop the key is read from Settings.System, from then on from
            // Settings.Global; registerNavigationBarObserver splits the same way so both read one
            // table. A missing key reads as 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                navigationBarIsMin = android.provider.Settings.System.getInt(getContentResolver(),
                        mDeviceInfo, 0);
            } else {
                navigationBarIsMin = android.provider.Settings.Global.getInt(getContentResolver(),
                        mDeviceInfo, 0);
            }
            int navigationBarHight = DimensUtil.getBackButtonHight(StartLiveActivity.this);
            // A value of 1 means the bar is hidden, so its height is not subtracted.
            if (navigationBarIsMin == 1) { //隐藏了虚拟按键
                navigationBarHight = 0;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dl_back_play.getLayoutParams();
            // Uses the real screen height instead of SHTApp.screenHeight. For example a real
            // height of 2340 with a visible 126 px bar and a 72 px status bar gives 2340 - 126 -
            // 72 = 2142.
            int height = DimensUtil.getScreenRealHeight(StartLiveActivity.this) - navigationBarHight - CommonUtil.getStatusBarHeight(StartLiveActivity.this);
            lp.height = height;
            lp.width = SHTApp.screenWidth;
            dl_back_play.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            lp.height = height;
            lp.width = SHTApp.screenWidth;
            videoView.setLayoutParams(lp);
            DrawerLayout.LayoutParams leftLp = (DrawerLayout.LayoutParams) rl_back_right.getLayoutParams();
            leftLp.height = height;
            leftLp.width = DimensUtil.dp2px(StartLiveActivity.this, 260);
            rl_back_right.setLayoutParams(leftLp);
        }
    };


    /**
     * 初始化Android 设备信息
     */
    private void initDeviceInfo() {
        String deviceBRAND = Build.BRAND;
        if (deviceBRAND.equalsIgnoreCase("HUAWEI")) {
            mDeviceInfo = "navigationbar_is_min";
        } else if (deviceBRAND.equalsIgnoreCase("XIAOMI")) {
            mDeviceInfo = "force_fsg_nav_bar";
        } else if (deviceBRAND.equalsIgnoreCase("VIVO")) {
            mDeviceInfo = "navigation_gesture_on";
        } else if (deviceBRAND.equalsIgnoreCase("OPPO")) {
            mDeviceInfo = "navigation_gesture_on";
        } else {
            mDeviceInfo = "navigationbar_is_min";
        }
    }

    /**
     * 注册虚拟按键监听
     */
    private void registerNavigationBarObserver() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getContentResolver().registerContentObserver(android.provider.Settings.System.getUriFor(mDeviceInfo), true,
                    mNavigationBarObserver);
        } else {
            getContentResolver().registerContentObserver(android.provider.Settings.Global.getUriFor(mDeviceInfo), true,
                    mNavigationBarObserver);
        }
    }

    @Override
    public void ininlayout() {
        // Registered first so events posted during setup are delivered; onDestroy unregisters it
        // last.
        EventBus.getDefault().register(this);
        initDeviceInfo();
        registerNavigationBarObserver();
        mFrontCamera = getIntent().getBooleanExtra("mFrontCamera", true);
        zbCustomProgress = new ZBCustomProgress(this);
        // Keeps the screen on and lets it turn on, so a long broadcast is not cut by the screen
        // timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppManager.getAppManager().addActivity(this);
        dl_back_play = findViewById(R.id.dl_back_play);
        videoView = findViewById(R.id.videoView);
        rl_back_right = findViewById(R.id.rl_back_right);
        resetHeight();
        publishUrl = getIntent().getStringExtra("push_url");//推流地址
        anchor_usersig = getIntent().getStringExtra("anchor_usersig");
        anchor_userid = getIntent().getStringExtra("anchor_userid");
        im_group_id = getIntent().getStringExtra("im_group_id");
        iv_turnOutCamera = findViewById(R.id.iv_turnOutCamera);
        iv_turnOutCamera.setOnClickListener(this);
        mLivePusher = new TXLivePusher(this);
        beautyStore = new BeautyStore(this);
        rl_live_root = findViewById(R.id.rl_live_root);
        mTvNetBusyTips = findViewById(R.id.pusher_tv_net_error_warning);
        mTvNetBusyTips.setText(SHTApp.getForeign("当前网络质量很糟糕，建议您拉近离路由器的距离，避免WiFi穿墙！"));
        // A transparent scrim keeps the video fully visible while the statistics drawer is open.
        dl_back_play.setScrimColor(Color.TRANSPARENT);
        findViewById(R.id.imgFinish).setOnClickListener(this);
        rl_back_right.setOnClickListener(this);
        re_live_chat = findViewById(R.id.re_live_chat);
        re_live_chat.setOnClickListener(this);//发消息
        re_chat_edit_father = findViewById(R.id.re_chat_edit_father);
        et_live_chat_input = findViewById(R.id.et_live_chat_input);
        bt_send_chat = findViewById(R.id.bt_send_chat);
        bt_send_chat.setOnClickListener(this);
        img_goods = findViewById(R.id.img_goods);
        img_goods.setOnClickListener(this);
        li_action_view = findViewById(R.id.li_action_view);
        imgShare = findViewById(R.id.imgShare);
        imgThreePoint = findViewById(R.id.imgThreePoint);
        imgThreePoint.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        lvLiveRoom = findViewById(R.id.lv_live_room);
        // Newest chat rows are added at the end, and callers scroll to the last position after
        // each add.
        lvLiveRoom.setLayoutManager(new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        lvLiveRoom.addItemDecoration(new SpaceItemDecoration(DimensUtil.dp2px(this, 5f)));
        mChatListAdapter = new ChatListAdapter(this, mListChats);
        mChatListAdapter.openLoadAnimation();
        // With load animation turned on, the first two rows appear without it.
        mChatListAdapter.setNotDoAnimationCount(2);
        mChatListAdapter.openLoadAnimation(1);
        lvLiveRoom.setAdapter(mChatListAdapter);
        findViewById(R.id.re_main).setOnClickListener(this);
        tv_online = findViewById(R.id.tv_online);
        tv_see = findViewById(R.id.tv_see);
        tv_zan = findViewById(R.id.tv_zan);
        tv_online_desc = findViewById(R.id.tv_online_desc);
        tv_see_desc = findViewById(R.id.tv_see_desc);
        tv_zan_desc = findViewById(R.id.tv_zan_desc);
        tv_online_desc.setText(SHTApp.getForeign("在线"));
        tv_see_desc.setText(SHTApp.getForeign("观看"));
        tv_zan_desc.setText(SHTApp.getForeign("赞"));
        // Both models arrive serialized in the intent; either may be null, and setLiveInfo then
        // skips the header.
        zbAuthorModel = (ZBAuthorModel) getIntent().getSerializableExtra("zbAuthorModel");
        update_info = (ZBUpdateInfoModel) getIntent().getSerializableExtra("update_info");
        avatar_top = findViewById(R.id.avatar_top);
        tv_address = findViewById(R.id.tv_address);
        tv_name = findViewById(R.id.tv_name);
        // Sets live_id, which loginIM does not need but all HTTP requests do.
        setLiveInfo();
        TextView tv_id_desc = findViewById(R.id.tv_id_desc);
        tv_id_desc.setText(SHTApp.getForeign("直播ID"));
        TextView tv_sszb_data = findViewById(R.id.tv_sszb_data);
        tv_sszb_data.setText(SHTApp.getForeign("实时直播数据"));
        TextView tv_see_time_desc = findViewById(R.id.tv_see_time_desc);
        tv_see_time_desc.setText(SHTApp.getForeign("观看次数"));
        TextView tv_online_count_desc = findViewById(R.id.tv_online_count_desc);
        tv_online_count_desc.setText(SHTApp.getForeign("实时在线人数"));
        TextView tv_foucs_desc = findViewById(R.id.tv_foucs_desc);
        tv_foucs_desc.setText(SHTApp.getForeign("新增关注数"));
        TextView tv_fengzhi_desc = findViewById(R.id.tv_fengzhi_desc);
        tv_fengzhi_desc.setText(SHTApp.getForeign("观看峰值数"));
        TextView tv_goods_xg = findViewById(R.id.tv_goods_xg);
        tv_goods_xg.setText(SHTApp.getForeign("商品效果"));
        TextView tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_name.setText(SHTApp.getForeign("商品"));
        tv_goumai = findViewById(R.id.tv_goumai);
        tv_goumai.setText(SHTApp.getForeign("购买数"));
        tv_goumai.setOnClickListener(this);
        TextView tv_data_refresh = findViewById(R.id.tv_data_refresh);
        tv_data_refresh.setText(SHTApp.getForeign("刷新"));
        tv_data_refresh.setOnClickListener(this);
        tv_fly = findViewById(R.id.tv_fly);
        // Starts the preview, the push and the 3-2-1 countdown.
        initLiveTencentPlay();
        // IM login runs after the push has started; chat and notices arrive only after the login
        // and group join succeed.
        loginIM();
    }

    /**
     * Fills the header from zbAuthorModel and sets live_id and autherName as a side effect. With a
     * null model nothing changes, so earlier values stay.
     */
    private void setLiveInfo() {
        if (zbAuthorModel != null) {
            if (!TextUtils.isEmpty(zbAuthorModel.getArea())) {
                tv_address.setText(zbAuthorModel.getArea());
            } else {
                // The address view is hidden rather than left empty when no area is given; nothing
                // here shows it again.
                tv_address.setVisibility(View.GONE);
            }
            tv_name.setText(zbAuthorModel.getNickname());
            autherName = zbAuthorModel.getNickname();
            ImageLoader.getInstance().displayImage(zbAuthorModel.getAuthor_img(), avatar_top, SHTApp.options_cacheOnDisc_HeadImg);
            live_id = zbAuthorModel.getLive_id();
            TextView tv_id_room = findViewById(R.id.tv_id_room);
            tv_id_room.setText("ID:" + zbAuthorModel.getLive_no());
            // The counts are passed to setText directly, so the model getters must return text,
            // not numbers.
            tv_online.setText(zbAuthorModel.getOnline_nums());
            tv_see.setText(zbAuthorModel.getWatch_nums());
            tv_zan.setText(zbAuthorModel.getZan());
        }
    }

    /**
     * 登录
     */
    private void loginIM() {
        TUIKit.login(anchor_userid, anchor_usersig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                joinGroupIM();
                addListener();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    /**
     * Called from onDestroy: leaves the group without a callback and unregisters the listener that
     * addListener stored.
     */
    private void reMoveListener() {
        TIMGroupManager.getInstance().quitGroup(im_group_id, null);
        TUIKit.removeIMEventListener(imEventListener);
    }

    /**
     * Builds and registers the single IM listener for this screen: forced-offline prompts the
     * re-login dialog, and new messages are sorted by conversation type.
     */
    private void addListener() {
        imEventListener = new IMEventListener() {
            @Override
            public void onForceOffline() {
                super.onForceOffline();
                //被踢下线
                offLineDialog();
            }

            @Override
            public void onNewMessages(List<TIMMessage> msgs) {
                // Each message is handled on its own; only its first element is inspected and any
                // further elements are ignored.
                if (msgs != null && msgs.size() > 0) {
                    for (TIMMessage msg : msgs) {
                        TIMConversation conversation = msg.getConversation();
                        TIMConversationType type = conversation.getType();
                        if (type == TIMConversationType.Group) {
                            TIMMessage last_msg = msg;
                            if (last_msg.getElementCount() > 0) {
                                TIMElem ele = last_msg.getElement(0);
                                // Group text is viewer chat in the "name{pigcms}content" form
                                // parsed by comeNomoralNocite.
                                if (ele.getType().equals(TIMElemType.Text)) {
                                    String s_ext = ((TIMTextElem) ele).getText();
                                    if (!TextUtils.isEmpty(s_ext)) {
                                        comeNomoralNocite(s_ext);
                                    }
                                }
                            }
                        } else if (type == TIMConversationType.System) {
                            TIMMessage last_msg = msg;
                            if (last_msg.getElementCount() > 0) {
                                TIMElem ele = last_msg.getElement(0);
                                // Group system elements carry the server notice in their user data
                                // rather than in a text element.
                                if (ele.getType() == TIMElemType.GroupSystem) {
                                    TIMGroupSystemElem ele_s = (TIMGroupSystemElem) ele;
                                    conversation.getGroupName();
                                    byte[] userData = ele_s.getUserData();
                                    String s_ext = "";
                                    // The bytes are decoded with the platform default charset.
                                    s_ext = new String(userData);
                                    if (!TextUtils.isEmpty(s_ext)) {
                                        comeSystemNocite(s_ext);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        TUIKit.addIMEventListener(imEventListener);
    }

    /**
     * 被强制下线
     */
    private void offLineDialog() {
        if (interactiveDialog == null) {
            interactiveDialog = new InteractiveDialog(this);
            interactiveDialog.setTitle(SHTApp.getForeign("强制下线"));
            interactiveDialog.setSummary(SHTApp.getForeign("您已被踢下线，是否重新登录？"));
            interactiveDialog.setCancelable(false);
            interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    TUIKit.login(anchor_userid, anchor_usersig, new IUIKitCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            joinGroupIM();
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                        }
                    });
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
        if (!interactiveDialog.isShowing()) {
            interactiveDialog.show();
        }
    }

    /**
     * 加入群
     */
    private void joinGroupIM() {
        TIMGroupManager.getInstance().applyJoinGroup(im_group_id, "some reason", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (code == 10013) {
                    conversation = TIMManager.getInstance().getConversation(
                            TIMConversationType.Group,
                            im_group_id);
                }
            }

            @Override
            public void onSuccess() {
                conversation = TIMManager.getInstance().getConversation(
                        TIMConversationType.Group,
                        im_group_id);
            }
        });
    }

    /**
     * 初始化腾讯直播
     */
    private void initLiveTencentPlay() {
        mLivePushConfig = new TXLivePushConfig();
        videoView.setLogMargin(12, 12, 110, 60);
        videoView.showLog(false);
        mLivePushConfig.enableHighResolutionCaptureMode(true);
        mLivePushConfig.enableAEC(false);//是否开启声学回声消除功能
        mLivePushConfig.enablePureAudioPush(false);
        mLivePushConfig.enableScreenCaptureAutoRotate(false);//是否启动屏幕录制自动旋转
        mLivePushConfig.enableVideoHardEncoderMainProfile(true);
        videoView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        // Stereo at 48 kHz; the video bitrate adapts between 900 and 1300 with 22 fps at 540x960.
        mLivePushConfig.setAudioChannels(2);
        mLivePushConfig.setAudioSampleRate(48000);//设置音频采样率
        mLivePushConfig.setAutoAdjustBitrate(true);
        mLivePushConfig.setMaxVideoBitrate(1300);
        mLivePushConfig.setMinVideoBitrate(900);
        mLivePushConfig.setVideoFPS(22);
        mLivePushConfig.setVideoResolution(TXLiveConstants.VIDEO_RESOLUTION_TYPE_540_960);
        mLivePushConfig.setVideoEncoderXMirror(isMirroring);
        // The pusher retries a dropped connection up to 4 times, 10 apart, before reporting a
        // fatal disconnect to onPushEvent.
        mLivePushConfig.setConnectRetryCount(4);
        mLivePushConfig.setConnectRetryInterval(10);
        mLivePushConfig.setFrontCamera(mFrontCamera);
        mLivePushConfig.setTouchFocus(false);//是否开启手动点击屏幕对焦功能
        mLivePushConfig.setHardwareAcceleration(TXLiveConstants.ENCODE_VIDEO_HARDWARE);
        // While the app is paused the pusher sends a still image and pauses both audio and video.
        mLivePushConfig.setPauseImg(200, 5);
        mLivePushConfig.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
        mLivePusher.setConfig(mLivePushConfig);
        mLivePusher.setPushListener(this);
        mLivePusher.startCameraPreview(videoView);
        // Stored smoothing and whitening levels, each defaulting to 0, are applied when the push
        // starts; the beauty dialog's sliders write the same keys.
        int beautyWhite = beautyStore.getInt("beautyWhite", 0);
        int beautyBuffing = beautyStore.getInt("beautyBuffing", 0);
        mLivePusher.setBeautyFilter(0, beautyBuffing, beautyWhite, 0);
        // 美颜滤镜设置-开始
        int filterIndex = beautyStore.getInt("filterIndex", -1);
        if (filterIndex != -1) {
            Bitmap filterBitmap = ZbUtils.getFilterBitmapByIndex(this, filterIndex);
            mLivePusher.setFilter(filterBitmap); // 设置颜色调整滤镜
            mLivePusher.setSpecialRatio(0.5f); // 设置颜色调整强度
        }
        // 美颜滤镜设置-结束
        mLivePusher.setMirror(false);
        mVideoPublishIng = true;
        // A non-zero return means the push did not start, so the anchor is sent to the failure
        // dialog instead of going live.
        if (mLivePusher.startPusher(publishUrl) != 0) {
            pushFailure();
        }

        // Three seconds of countdown before the announcement and the banner loop start.
        startAnimation(3);
    }

    //推流失败
    private void pushFailure() {
        if (singleBtnDialog == null) {
            singleBtnDialog = new InteractiveSingleBtnDialog(this);
            singleBtnDialog.setTitle(SHTApp.getForeign("推流失败"));
            singleBtnDialog.setSummary(SHTApp.getForeign("推流失败,请联系客服！"));
            singleBtnDialog.setCancelable(false);
            singleBtnDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!singleBtnDialog.isShowing()) {
            singleBtnDialog.show();
        }
    }

    @SuppressLint("SetTextI18n")
    private void startAnimation(int num) {
        countdown = true;
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setText(num + "");
        textView.setTextSize(30);
        rl_live_root.addView(textView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(lp);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, "scaleX", 5, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, "scaleY", 5, 1);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Guards against the root layout being gone when the animator ends.
                if (rl_live_root == null) {
                    return;
                }
                rl_live_root.removeView(textView);
                if (num == 1) {
                    timesUp();
                    countdown = false;
                    return;
                }
                // Each step is a new call, so every digit gets its own TextView and AnimatorSet.
                startAnimation(num == 3 ? 2 : 1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.setDuration(1000);
        set.start();
    }

    /**
     * Shows the goods count; bound in resetHeight and written by doAction and
     * RefreshLiveGoodsEvent.
     */
    private TextView tv_goods_count;

    /**
     * Creates the filter dialog once. While it is open the bottom action buttons and chat entry
     * are hidden, and its dismiss listener shows them again.
     */
    private void openFilterDialog() {
        if (openFilterDialog == null) {
            openFilterDialog = new ZBChooseFilterDialog(this);
            openFilterDialog.setCancelable(true);
            openFilterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    img_goods.setVisibility(View.VISIBLE);
                    imgThreePoint.setVisibility(View.VISIBLE);
                    imgShare.setVisibility(View.VISIBLE);
                    re_live_chat.setVisibility(View.VISIBLE);
                }
            });
            openFilterDialog.setChooseFilter(new ZBChooseFilterDialog.chooseItemFilter() {
                @Override
                public void chooseFiler(Bitmap filterBmp) {
                    // A chosen filter is applied at strength 0.5, matching the strength used when
                    // a stored filter is restored at push start.
                    if (mLivePusher != null) {
                        mLivePusher.setFilter(filterBmp); // 设置颜色调整滤镜
                        mLivePusher.setSpecialRatio(0.5f); // 设置颜色调整强度
                    }
                }
            });
        }
        if (!openFilterDialog.isShowing()) {
            img_goods.setVisibility(View.GONE);
            imgThreePoint.setVisibility(View.GONE);
            imgShare.setVisibility(View.GONE);
            re_live_chat.setVisibility(View.GONE);
            openFilterDialog.show();
        }
    }

    /**
     * Builds the beauty dialog once but sets its content, sliders and listeners on every call, so
     * the sliders always start from the stored values. The bottom controls are hidden here and
     * shown again by the dismiss listener.
     */
    private void openBeautyDialog() {
        if (openBeautyDialog == null) {
            openBeautyDialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
            openBeautyDialog.setCancelable(true);
            openBeautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    img_goods.setVisibility(View.VISIBLE);
                    imgThreePoint.setVisibility(View.VISIBLE);
                    imgShare.setVisibility(View.VISIBLE);
                    re_live_chat.setVisibility(View.VISIBLE);
                }
            });
        }
        if (!openBeautyDialog.isShowing()) {
            openBeautyDialog.show();
        }
        img_goods.setVisibility(View.GONE);
        imgThreePoint.setVisibility(View.GONE);
        imgShare.setVisibility(View.GONE);
        re_live_chat.setVisibility(View.GONE);
        Window window = openBeautyDialog.getWindow();
        // Setting the content view after show() is what gives the window its views; the
        // findViewById calls below depend on it.
        window.setContentView(R.layout.zb_dialog_set_beauty);
        //设置宽度为屏幕的宽度.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystylenew);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        window.setGravity(Gravity.BOTTOM);
        TextView re_reset = window.findViewById(R.id.re_reset);
        re_reset.setText(SHTApp.getForeign("重置"));
        TextView tv_meibai = window.findViewById(R.id.tv_meibai);
        tv_meibai.setText(SHTApp.getForeign("美白"));
        TextView tv_box_blur = window.findViewById(R.id.tv_box_blur);
        tv_box_blur.setText(SHTApp.getForeign("磨皮"));
        TextView tv_cheek_thinning = window.findViewById(R.id.tv_cheek_thinning);
        tv_cheek_thinning.setText(SHTApp.getForeign("瘦脸"));
        TextView tv_eye_enlarge = window.findViewById(R.id.tv_eye_enlarge);
        tv_eye_enlarge.setText(SHTApp.getForeign("大眼"));
        SeekBar beauty_box_white = window.findViewById(R.id.beauty_box_white);
        SeekBar beauty_box_buffing = window.findViewById(R.id.beauty_box_buffing);
        SeekBar beauty_box_thin_face = window.findViewById(R.id.beauty_box_thin_face);
        SeekBar beauty_box_big_eye = window.findViewById(R.id.beauty_box_big_eye);
        int beautyWhite = beautyStore.getInt("beautyWhite", 0);
        int beautyBuffing = beautyStore.getInt("beautyBuffing", 0);
        int beautyThinFace = beautyStore.getInt("beautyThinFace", 0);
        int beautyBigEye = beautyStore.getInt("beautyBigEye", 0);
        // The sliders are set before their listeners are attached, so these initial values do not
        // trigger writes or pusher calls.
        beauty_box_white.setProgress(beautyWhite);
        beauty_box_buffing.setProgress(beautyBuffing);
        beauty_box_thin_face.setProgress(beautyThinFace);
        beauty_box_big_eye.setProgress(beautyBigEye);
        // Reset sets smooth style, zero smoothing and zero whitening on the pusher, then zeroes
        // the four sliders and stored values. setProgress also fires the slider listeners below
        // whenever a value changes from non-zero.
        window.findViewById(R.id.re_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLivePusher.getBeautyManager().setBeautyStyle(TXBeautyManager.TXBeautyStyleSmooth);
                mLivePusher.getBeautyManager().setBeautyLevel(0);
                mLivePusher.getBeautyManager().setWhitenessLevel(0);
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
        // Each change is saved at once and applied as the whitening level, so the value survives a
        // restart of the push.
        beauty_box_white.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                beautyStore.putInt("beautyWhite", progress);
                beautyStore.commit();
                mLivePusher.getBeautyManager().setWhitenessLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Smoothing always sets the smooth style first, then the level from the slider.
        beauty_box_buffing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                beautyStore.putInt("beautyBuffing", progress);
                beautyStore.commit();
                mLivePusher.getBeautyManager().setBeautyStyle(TXBeautyManager.TXBeautyStyleSmooth);
                mLivePusher.getBeautyManager().setBeautyLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Thin face and big eye are only saved; nothing in this class passes them to the pusher.
        beauty_box_thin_face.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                beautyStore.putInt("beautyThinFace", progress);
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
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                beautyStore.putInt("beautyBigEye", progress);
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
     * Purchase rows for the statistics drawer, replaced on each refreshDate response and drawn by
     * loadDate.
     */
    private List<ZBBuyGoodsModel> goodsList = new ArrayList<>();
    /**
     * True shows goodsList in its own order and false reversed; toggled by the buy-count header.
     */
    private boolean isDefultSort = true;

    /**
     * 获取主播商品列表
     */
    private void getZBGoodList() {
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.show_goods_list(), response -> {
            LogUtils.i("response", response);
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
            }

            ZBGoodListContentModel zbGoodListContentModel = SHTApp.gson.fromJson(response,
                    ZBGoodListContentModel.class);
            if (zbGoodListContentModel != null && zbGoodListContentModel.getErrorCode() == 0 &&
                    zbGoodListContentModel.getErrorMsg().equals("success")) {
                ZBGoodListResultModel zbGoodListResultModel = zbGoodListContentModel.getResult();
                if (zbGoodListResultModel != null) {
                    final List<ZBGoodModel> goods_list = zbGoodListResultModel.getGoods_list();
                    openChooseGoodsPanel(goods_list, zbGoodListResultModel.getGoods_nums(), zbGoodListResultModel.getCommission(), zbGoodListResultModel.getSales_nums());
                }
            }
        }, error -> {
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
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
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("live_id", live_id);
                params.put("type", "2");

                return params;
            }
        };
        SHTApp.getHttpQueue().add(sr);
    }

    /**
     * 停止录制
     *
     * @param goodsId
     */
    private void stopRecord(String goodsId) {
        showProgressDialogZB();
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.stopRecord(), response -> {
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
            }
            Gson gson = SHTApp.gson;
            BaseModel2 baseModel2 = gson.fromJson(response, BaseModel2.class);
            if (baseModel2 != null && baseModel2.getErrorCode() == 0 && baseModel2.getErrorMsg().equals("success")) {
                Toast(SHTApp.getForeign("已结束录制"));
            } else {
                Toast(baseModel2.getErrorMsg());
            }
        }, error -> {
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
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
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("live_id", live_id);
                params.put("type", "1");
                params.put("goods_id", goodsId);

                return params;
            }
        };
        SHTApp.getHttpQueue().add(sr);
    }

    /**
     * The goods item chosen for recording, set just before record() so its response can fill the
     * record banner.
     */
    ZBGoodModel upScreenModel;

    /**
     * 录制
     *
     * @param goodsId
     */
    private void record(String goodsId) {
        showProgressDialogZB();
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.start_recording(), response -> {
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
            }
            Gson gson = SHTApp.gson;
            BaseModel2 baseModel2 = gson.fromJson(response, BaseModel2.class);
            if (baseModel2 != null && baseModel2.getErrorCode() == 0 && baseModel2.getErrorMsg().equals("success")) {
                // Loads the image cropped to the view with corners rounded by 6 through Glide.
                Glide.with(this).load(upScreenModel.getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(this), new GlideRoundTransform(this, 6)).into(imgRecord);
                tv_record_no.setText(upScreenModel.getNo());
                re_record.startAnimation(animation_danru);
                re_record.setVisibility(View.VISIBLE);
                // The currency symbol is placed straight before the price, so a symbol "$" and
                // price "12.50" show "$12.50".
                tv_record_price.setText(SHTApp.urrency_symbol + upScreenModel.getPrice());
            } else {
                Toast(baseModel2.getErrorMsg());
            }
        }, error -> {
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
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
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("live_id", live_id);
                params.put("type", "1");
                params.put("goods_id", goodsId);

                return params;
            }
        };
        SHTApp.getHttpQueue().add(sr);
    }

    /**
     * 上屏
     *
     * @param goodsId
     */
    private void upper_screen(String goodsId) {
        showProgressDialogZB();
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.upper_screen(), response -> {
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
            }
            Gson gson = SHTApp.gson;
            BaseModel2 baseModel2 = gson.fromJson(response, BaseModel2.class);
            if (baseModel2 != null && baseModel2.getErrorCode() == 0 && baseModel2.getErrorMsg().equals("success")) {
                Toast(SHTApp.getForeign("上屏成功"));
            } else {
                Toast(baseModel2.getErrorMsg());
            }
        }, error -> {
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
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
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("live_id", live_id);
                params.put("type", "1");
                params.put("goods_id", goodsId);

                return params;
            }
        };
        SHTApp.getHttpQueue().add(sr);
    }


    /**
     * Builds a new goods panel from the list just received. Every item callback first dismisses
     * the panel, then uses the position to pick from goods_list, so positions must match that
     * list.
     */
    private void openChooseGoodsPanel(final List<ZBGoodModel> goods_list, int goods_nums,
                                      String rewardValue, int sales_nums) {
        chooseGoodsDialog = new ZBChooseGoodsDialog(this, 1, goods_list, zbAuthorModel.getAuthor_img(), true);
        chooseGoodsDialog.setClickZBGoodList(new ZBChooseGoodsDialog.onClickZBGoodList() {
            @Override
            public void stopRecordScreen(int position) {
                chooseGoodsDialog.dismiss();
                //停止录制
                stopRecord(goods_list.get(position).getId());
            }

            @Override
            public void recordScreen(int position) {
                chooseGoodsDialog.dismiss();
                //录制
                upScreenModel = goods_list.get(position);
                record(goods_list.get(position).getId());
            }

            @Override
            public void getUpScreen(int position) {
                chooseGoodsDialog.dismiss();
                //上屏
                upper_screen(goods_list.get(position).getId());
            }

            @Override
            public void huifang(int position) {
                chooseGoodsDialog.dismiss();
            }

            @Override
            public void toBuy(int position) {
                chooseGoodsDialog.dismiss();
            }

            @Override
            public void sendCoupon(int position) {
                chooseGoodsDialog.dismiss();
                //发送优惠券
                ZBGoodModel zbGoodModel = goods_list.get(position);
                getGoodsTickets(zbGoodModel.getId());
            }

            @Override
            public void goodsManager() {
                chooseGoodsDialog.dismiss();
                // Joins the ids with commas and no trailing comma: ids 7, 9 and 12 give "7,9,12".
                StringBuffer goodids = new StringBuffer();
                for (ZBGoodModel zbGoodModel : goods_list) {
                    if (goodids.length() == 0) {
                        goodids.append(zbGoodModel.getId());
                    } else {
                        goodids.append(",").append(zbGoodModel.getId());
                    }
                }
                Intent intent = new Intent(StartLiveActivity.this, AddPreciousActivity.class);
                intent.putExtra("goodids", goodids.toString());
                intent.putExtra("live_id", live_id);
                startActivity(intent);
            }

            @Override
            public void focus() {

            }
        });
        // Totals for the panel header: goods count, commission text and sales count from the same
        // response.
        chooseGoodsDialog.setRewardValue(goods_nums, rewardValue, sales_nums);
        if (!chooseGoodsDialog.isShowing())
            chooseGoodsDialog.show();
    }

    /**
     * 获取商品优惠券
     *
     * @param goodsId
     */
    private void getGoodsTickets(String goodsId) {
        showProgressDialog(SHTApp.getForeign("加载中..."));
        SHTApp.getHttpQueue().cancelAll("getGoodsTickets");
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.getGoodsTickets(),
                response -> {
                    Gson gson = SHTApp.gson;
                    GoodsTicketContentModel baseModel2 = gson.fromJson(response, GoodsTicketContentModel.class);
                    if (baseModel2 != null && baseModel2.getErrorCode() == 0 && baseModel2.getErrorMsg().equals("success")) {
                        GoodsTicketResultModel discountList = baseModel2.getResult();
                        if (discountList != null && ListUtil.notEmpty(discountList.getDiscount_list())) {
                            showGoodsTicketDialog(discountList.getDiscount_list(), discountList.getNums());
                        } else {
                            ToastUtils.showShort("该商品暂无优惠券");
                        }
                        // The progress dialog is hidden on every path, including network errors.
                        hideProgressDialog();
                    } else {
                        hideProgressDialog();
                        if (baseModel2 != null) {
                            Toast(baseModel2.getErrorMsg());
                        }
                    }
                }, error -> hideProgressDialog()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("live_id", live_id);
                params.put("goods_id", goodsId);

                return params;
            }
        };
        sr.setTag("getGoodsTickets");
        SHTApp.getHttpQueue().add(sr);
    }

    /**
     * 发优惠券
     *
     * @param disList
     * @param nums
     */
    private void showGoodsTicketDialog(List<GoodsTicketModel> disList, int nums) {
        ZBSendGoodsTicketDialog zbSendGoodsTicketDialog = new ZBSendGoodsTicketDialog(this, disList, nums);
        zbSendGoodsTicketDialog.setClickZBGoodList(new ZBSendGoodsTicketDialog.onClickZBGoodsTicket() {
            @Override
            public void send(int position) {
                zbSendGoodsTicketDialog.dismiss();
                int coupon_id = disList.get(position).getCoupon_id();
                sendGoodsTicket(coupon_id);
            }
        });
        zbSendGoodsTicketDialog.show();
    }

    /**
     * 发送商品优惠券
     *
     * @param coupon_id
     */
    private void sendGoodsTicket(int coupon_id) {
        showProgressDialog(SHTApp.getForeign("加载中..."));
        SHTApp.getHttpQueue().cancelAll("sendGoodsTicket");
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.sendGoodsTicket(),
                response -> {
                    Gson gson = SHTApp.gson;
                    SendTicketContentModel baseModel2 = gson.fromJson(response, SendTicketContentModel.class);
                    if (baseModel2 != null && baseModel2.getErrorCode() == 0 && baseModel2.getErrorMsg().equals("success")) {
                        SendTicketResultModel ticketResultModel = baseModel2.getResult();
                        if (ticketResultModel != null) {
                            if (ticketResultModel.getSubmit() == 1) {
                                ToastUtils.showShort("发送成功");
                            } else {
                                ToastUtils.showShort("发送失败");
                            }
                        }
                        hideProgressDialog();
                    } else {
                        hideProgressDialog();
                        if (baseModel2 != null) {
                            Toast(baseModel2.getErrorMsg());
                        }
                    }
                }, error -> hideProgressDialog()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("live_id", live_id);
                params.put("coupon_id", coupon_id + "");

                return params;
            }
        };
        sr.setTag("sendGoodsTicket");
        SHTApp.getHttpQueue().add(sr);
    }

    /**
     * 设置
     */
    private void openSetUpDialog() {
        if (openSetUpDialog == null) {
            openSetUpDialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
        }
        openSetUpDialog.setCancelable(true);
        if (!openSetUpDialog.isShowing()) {
            openSetUpDialog.show();
        }
        Window window = openSetUpDialog.getWindow();
        window.setContentView(R.layout.zb_dialog_open_beauty);
        //设置宽度为屏幕的宽度.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystyle);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        ImageView imgCloseRecord = window.findViewById(R.id.imgCloseRecord);
        // Once recording has been closed, the icon shows the closed state; nothing here turns it
        // back.
        if (isShutDownRecord) {
            imgCloseRecord.setBackground(getResources().getDrawable(R.mipmap.zb_close_rc));
        }
        TextView tv_meiyan = window.findViewById(R.id.tv_meiyan);
        tv_meiyan.setText(SHTApp.getForeign("美颜"));
        TextView tv_lvjin = window.findViewById(R.id.tv_lvjin);
        tv_lvjin.setText(SHTApp.getForeign("滤镜"));
        TextView tv_close_lupin = window.findViewById(R.id.tv_close_lupin);
        tv_close_lupin.setText(SHTApp.getForeign("关闭录屏"));
        TextView tv_user_manager = window.findViewById(R.id.tv_user_manager);
        tv_user_manager.setText(SHTApp.getForeign("用户管理"));
        TextView tv_setup = window.findViewById(R.id.tv_setup);
        tv_setup.setText(SHTApp.getForeign("设置"));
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
                // Closing is requested only once; after a successful close the entry just
                // dismisses the panel.
                if (!isShutDownRecord) {
                    closeRecordScreen();
                }
            }
        });
        window.findViewById(R.id.ll_user_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetUpDialog.dismiss();
                showUserManagerDialog();
            }
        });
        window.findViewById(R.id.li_setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetUpDialog.dismiss();
                // Opens live setup with the current id and update_info; changes come back through
                // UpdateLiveInfoEvent, handled by doAction.
                Intent intent = new Intent(StartLiveActivity.this, CreateLiveActivity.class);
                intent.putExtra("live_id", live_id);
                intent.putExtra("update_info", update_info);
                startActivity(intent);
            }
        });
    }

    /**
     * 用户管理
     */
    private void showUserManagerDialog() {
        UserManagerDialog userManagerDialog = new UserManagerDialog(this);
        userManagerDialog.setRequestValue(live_id);
        userManagerDialog.setCallBack(new UserManagerDialog.CallBack() {
            @Override
            public void hideSoftInput() {
                KeyboardUtils.hideSoftInput(StartLiveActivity.this);
            }
        });
        userManagerDialog.show();

    }

    /**
     * Set only after the server confirms closing the recording; the settings panel reads it for
     * its icon and to skip a second request.
     */
    private boolean isShutDownRecord = false;

    /**
     * 关闭录屏
     */
    private void closeRecordScreen() {
        showProgressDialogZB();
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.live_cutdown(), response -> {
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
            }
            Gson gson = SHTApp.gson;
            BaseModel2 baseModel2 = gson.fromJson(response, BaseModel2.class);
            if (baseModel2 != null && baseModel2.getErrorCode() == 0 && baseModel2.getErrorMsg().equals("success")) {
                Toast(SHTApp.getForeign("已关闭录屏"));
                isShutDownRecord = true;
            } else {
                Toast(baseModel2.getErrorMsg());
            }
        }, error -> {
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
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
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("live_id", live_id);
                params.put("type", "1");
                return params;
            }
        };
        SHTApp.getHttpQueue().add(sr);
    }

    /**
     * End-live confirm dialog, created once and reused by the close button and the back key.
     */
    private ZBInteractiveDialog zbInteractiveDialog;

    /**
     * 是否关闭直播
     */
    private void showFinishDialog() {
        if (zbInteractiveDialog == null) {
            zbInteractiveDialog = new ZBInteractiveDialog(this);
            zbInteractiveDialog.setTitle(SHTApp.getForeign("重要提示"));
            zbInteractiveDialog.setSummary(SHTApp.getForeign("是否关闭直播"));
            zbInteractiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    zbInteractiveDialog.dismiss();
                    if (!countdown) {
                        getLiveDataAndShow();
                    }
                }

                @Override
                public void onCancel() {
                    zbInteractiveDialog.dismiss();
                }
            });
        }
        if (!zbInteractiveDialog.isShowing()) {
            zbInteractiveDialog.show();
        }
    }

    /**
     * 获取直播结束页相关数据
     */
    private void getLiveDataAndShow() {
        showProgressDialogZB();
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.live_ending(), response -> {
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
            }
            Gson gson = SHTApp.gson;
            ZBOverContentModel zbOverContentModel = gson.fromJson(response,
                    ZBOverContentModel.class);
            if (zbOverContentModel != null && zbOverContentModel.getErrorCode() == 0 &&
                    zbOverContentModel.getErrorMsg().equals("success")) {
                ZBOverResultModel zbOverResultModel = zbOverContentModel.getResult();
                if (zbOverResultModel != null) {
                    showOverDialog(zbOverResultModel);
                }
            } else {
                Toast(zbOverContentModel.getErrorMsg());
                videoPlayerEnd();
                finish();
            }
        }, error -> {
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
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
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("live_id", live_id);
                params.put("type", "1");
                return params;
            }
        };
        SHTApp.getHttpQueue().add(sr);
    }

    /**
     * Created once with the first result it receives; later calls show the same dialog even if
     * given another result.
     */
    private ZBOverDialog zbOverDialog;

    /**
     * 结束dialog
     *
     * @param zbOverResultModel
     */
    private void showOverDialog(ZBOverResultModel zbOverResultModel) {
        if (zbOverDialog == null) {
            zbOverDialog = new ZBOverDialog(this, zbOverResultModel);
            zbOverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
        if (!zbOverDialog.isShowing()) {
            zbOverDialog.show();
            mHandler.sendEmptyMessageDelayed(1, 1200);
        }
    }

    /**
     * 更改edit状态
     *
     * @param isShow
     */
    protected void changeEditStatus(boolean isShow) {
        if (isShow) {
            et_live_chat_input.setFocusable(true);
            et_live_chat_input.setFocusableInTouchMode(true);
            et_live_chat_input.requestFocus();
            InputMethodUtils.toggleSoftKeyboardState(this);
            re_chat_edit_father.setVisibility(View.VISIBLE);
            img_goods.setVisibility(View.GONE);
            re_live_chat.setVisibility(View.GONE);
            li_action_view.setVisibility(View.GONE);
        } else {
            if (re_chat_edit_father.getVisibility() != View.GONE && InputMethodUtils.isInputActive(this)) {
                InputMethodUtils.closeSoftKeyboard(this);
                img_goods.setVisibility(View.VISIBLE);
                re_live_chat.setVisibility(View.VISIBLE);
                li_action_view.setVisibility(View.VISIBLE);
                re_chat_edit_father.setVisibility(View.GONE);
                et_live_chat_input.setText("");
            }
        }
    }

    /**
     * 发消息
     *
     * @param message
     */
    private void sendMsg(String message) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(SHTApp.getForeign("主播") + "{pigcms}" + message);
        // A non-zero return means the element was not added, so nothing is sent.
        if (msg.addElement(elem) != 0) {
            Log.d("LPP", "addElement failed");
            return;
        }
        if(conversation == null)
            return;

        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                Log.d("LPP", "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                Log.e("LPP", "SendMsg ok");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.tv_back:
                videoPlayerEnd();
                finish();
                break;
            case R.id.iv_turnOutCamera: // 切换前后置摄像头
                if (mLivePusher != null) {
                    changeCamera();
                }
                break;
            case R.id.imgFinish:
                showFinishDialog();
                break;
            case R.id.bt_send_chat:
                //发送弹幕
                String trim = et_live_chat_input.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    return;
                }
                if (trim.length() > 30) {
                    ToastUtils.showShort("不能超过30个字");
                    return;
                }
                changeEditStatus(false);
                ChatModel chatModel = new ChatModel();
                // The local row joins label and text with a space, while the sent message uses the
                // "{pigcms}" separator.
                chatModel.setContent(SHTApp.getForeign("主播") + " " + trim);
                chatModel.setAuther(true);
                // The own message is added to the list at once, before and independent of the send
                // result.
                mListChats.add(chatModel);
                mChatListAdapter.notifyDataSetChanged();
                sendMsg(trim);
                lvLiveRoom.scrollToPosition(mChatListAdapter.getItemCount() - 1);
                break;
            case R.id.re_live_chat:
                changeEditStatus(true);
                break;
            case R.id.img_goods:
                //上屏
                showProgressDialogZB();
                getZBGoodList();
                break;
            case R.id.imgShare:
                new ShareUtils(this).openShareDialog(live_id);
                break;
            case R.id.imgThreePoint:
                //设置
                openSetUpDialog();
                break;
            case R.id.re_main:
                changeEditStatus(false);
                break;
            case R.id.tv_data_refresh:
                refreshDate();
                break;

            case R.id.tv_goumai:
                // Each tap flips the purchase order and its arrow icon, then redraws the rows from
                // goodsList without a new request.
                if (isDefultSort) {
                    isDefultSort = false;
                    tv_goumai.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zb_jt_1, 0);
                } else {
                    isDefultSort = true;
                    tv_goumai.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.zb_jt_2, 0);
                }
                loadDate();
                break;
            case R.id.re_live_room:
                Intent intent = new Intent(this, MyLiveRoomActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_add_bb:
                startActivity(new Intent(this, AddPreciousActivity.class));
                break;
        }
    }


    /**
     * Flips the stored flag and lets the pusher switch the camera while it runs.
     */
    private void changeCamera() {
        mFrontCamera = !mFrontCamera;
        mLivePusher.switchCamera();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (zbOverDialog != null && zbOverDialog.isShowing()) {
                return true;
            }
            showFinishDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stops preview, screen capture, background music and the push, and detaches the push
     * listener. It is called from several paths, including onDestroy and the delayed message after
     * the summary, so it can run again after an earlier call.
     */
    private void videoPlayerEnd() {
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

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * Shows the non-cancellable progress dialog; it stays up until a response or error callback
     * dismisses it.
     */
    public void showProgressDialogZB() {
        if (zbCustomProgress == null) {
            return;
        }
        zbCustomProgress.setCancelable(false);
        zbCustomProgress.show();
    }

    /**
     * Posts the coloured platform notice into the chat after the countdown, then starts the banner
     * loop 2500 ms later.
     */
    private void timesUp() {
        ChatModel chatModel = new ChatModel();
        String ggstring = SHTApp.getForeign("公告");
        SpannableStringBuilder spanString = new SpannableStringBuilder();
        spanString.append(ggstring);
        // The label is red and the rest white; the second span starts where the label ends.
        spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, ggstring.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.append(SHTApp.getForeign("  平台提醒：禁止虚假交易，倡导健康的直播环境！"));
        spanString.setSpan(new ForegroundColorSpan(Color.WHITE), ggstring.length(),
                spanString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        chatModel.setJOIN_MSG(spanString);
        mListChats.add(chatModel);
        mChatListAdapter.notifyDataSetChanged();
        mHandler.sendEmptyMessageDelayed(BEGFLYINDEX, 2500);
    }

    /**
     * Built once on the first begFly call and reused for every banner slide.
     */
    AnimationSet animation;

    /**
     * One step of the banner loop. If queued entries exist, the banner slides in and on ending
     * shows and removes the newest entry; with none, it is hidden and cleared. Either way another
     * step is scheduled in 3000 ms if none is pending, so the loop keeps polling.
     */
    private void begFly() {
        if (animation == null) {
            animation = new AnimationSet(true);
            // The start X is given in absolute pixels. For a screenWidth of 1080 the banner starts
            // 1080 pixels to the left and slides to its resting place over 2000 ms.
            TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, -SHTApp.screenWidth,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            ta.setDuration(2000);
            animation.addAnimation(ta);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Set when the queue was empty; stops a slide that ends after clearAnimation
                    // from touching the banner.
                    if (isEndAnimation) {
                        return;
                    }
                    tv_fly.setVisibility(View.VISIBLE);
                    // Takes the last entry, so entries show newest first: with two queued, the
                    // later one shows first.
                    ZBTextModel zbTextModel = textList.get(textList.size() - 1);
                    // Type codes come from comeSystemNocite: 0 follow, 1 join, 2 share, 3 buy; any
                    // other type keeps the previous look and text.
                    switch (zbTextModel.getType()) {
                        case 2:
                            tv_fly.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            tv_fly.setBackground(getResources().getDrawable(R.drawable.zb_jianbian_share));
                            tv_fly.setText(Html.fromHtml("<font color=\"#8e4cd9\">" + zbTextModel.getNickname() +
                                    "</font> " + SHTApp.getForeign("分享了直播间")));
                            break;
                        case 3:
                            tv_fly.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zb_car, 0, 0, 0);
                            tv_fly.setBackground(getResources().getDrawable(R.drawable.zb_jianbian_buy));
                            tv_fly.setText(zbTextModel.getNickname() + " " + SHTApp.getForeign("正在购买宝贝"));
                            break;
                        case 0:
                            tv_fly.setBackground(getResources().getDrawable(R.drawable.zb_jianbian_focus));
                            tv_fly.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            tv_fly.setText(Html.fromHtml("<font color=\"#FCC86D\">" + zbTextModel.getNickname() +
                                    "</font> " + SHTApp.getForeign("关注了主播")));
                            break;
                        case 1:
                            tv_fly.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            tv_fly.setBackground(getResources().getDrawable(R.drawable.zb_jianbian_come));
                            tv_fly.setText(zbTextModel.getNickname() + " " + SHTApp.getForeign("来到了直播间"));
                            break;
                    }

                    textList.remove(textList.size() - 1);
                    // Checking for a pending message keeps the loop to a single chain of steps.
                    if (!mHandler.hasMessages(BEGFLYINDEX)) {
                        mHandler.sendEmptyMessageDelayed(BEGFLYINDEX, 3000);
                    }
                }
            });
            // Fill after keeps the banner in its end position once the slide finishes.
            animation.setFillAfter(true);
            animation.setFillBefore(false);
            animation.setStartOffset(0);
        }

        if (textList.size() != 0) {
            isEndAnimation = false;
            tv_fly.startAnimation(animation);
        } else {
            isEndAnimation = true;
            tv_fly.clearAnimation();
            tv_fly.setVisibility(View.GONE);
            tv_fly.setBackground(null);
            tv_fly.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_fly.setText("");
            if (!mHandler.hasMessages(BEGFLYINDEX)) {
                mHandler.sendEmptyMessageDelayed(BEGFLYINDEX, 3000);
            }
        }
    }


    /**
     * True when the last step found the queue empty; read by the slide's end listener.
     */
    boolean isEndAnimation = false;
    /**
     * Banner queue filled by comeSystemNocite and used as a stack by begFly, which reads and
     * removes from the end.
     */
    private List<ZBTextModel> textList = new ArrayList<>();

    /**
     * Runs delayed jobs on the main thread; onDestroy removes all pending messages so neither job
     * runs after the screen closes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    videoPlayerEnd();
                    break;
                case BEGFLYINDEX:
                    begFly();
                    break;
            }
        }
    };

    /**
     * Loads real-time figures for the statistics drawer: the four counters from part 1 and the
     * purchase rows from part 2, which replace goodsList and are redrawn. Earlier requests with
     * the same tag are cancelled first.
     */
    private void refreshDate() {
        showProgressDialogZB();
        SHTApp.getHttpQueue().cancelAll(REFRESHDATE);
        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.live_real_count(), response -> {
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
            }
            Gson gson = SHTApp.gson;
            ZBRealTimeContentModel baseModel2 = gson.fromJson(response, ZBRealTimeContentModel.class);
            if (baseModel2 != null && baseModel2.getErrorCode() == 0 && baseModel2.getErrorMsg().equals("success")) {
                ZBRealTimeResultModel result = baseModel2.getResult();
                if (result != null) {
                    ZBRealTimeDateModel part_1 = result.getPart_1();
                    // The counters go to setText directly, so their getters must return text.
                    tv_see_time.setText(part_1.getWatch_nums());
                    tv_online_count.setText(part_1.getOnline_nums());
                    tv_foucs.setText(part_1.getNew_follow());
                    tv_fengzhi.setText(part_1.getTop_watch());
                    li_add = findViewById(R.id.li_add);
                    goodsList.clear();
                    goodsList.addAll(result.getPart_2());
                    loadDate();
                }
            }
        }, error -> {
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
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
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("live_id", live_id);
                params.put("app_version", SHTApp.versionCode + "");

                return params;
            }
        };
        sr.setTag(REFRESHDATE);
        SHTApp.getHttpQueue().add(sr);
    }

    /**
     * Requires li_add, which is bound during layout setup. The default order
     * follows goodsList; otherwise it is reversed, so [A, B, C] shows C, B, A.
     */
    private void loadDate() {
        li_add.removeAllViews();
        if (isDefultSort) {
            for (ZBBuyGoodsModel goodsModel : goodsList) {
                li_add.addView(getView(goodsModel));
            }
        } else {
            for (int i = goodsList.size() - 1; i >= 0; i--) {
                ZBBuyGoodsModel goodsModel = goodsList.get(i);
                li_add.addView(getView(goodsModel));
            }
        }
    }

    /**
     * Builds one purchase row from the item layout, with the goods name and its buy count as text.
     */
    private View getView(ZBBuyGoodsModel zbBuyGoodsModel) {
        View view = inflater.inflate(R.layout.zb_item_buy_goods, null);
        TextView name = view.findViewById(R.id.name);
        name.setText(zbBuyGoodsModel.getName());
        TextView num = view.findViewById(R.id.num);
        num.setText(zbBuyGoodsModel.getBuy());
        return view;
    }

    /**
     * 此处禁止主播
     */
    private void forbidLive(String desc) {
        getLiveDataAndShow();
        InteractiveSingleBtnDialog singleBtnDialog = new InteractiveSingleBtnDialog(this);
        singleBtnDialog.setTitle(SHTApp.getForeign("提示"));
        singleBtnDialog.setSummary(desc);
        singleBtnDialog.setOkTitle(SHTApp.getForeign("知道了"));
        singleBtnDialog.show();
    }


    /**
     * Handles server notices in the form "operation{pigcms}payload", where the operation picks the
     * action. A notice without "pigcms" is ignored, and a missing second part leaves msg empty.
     */
    private void comeSystemNocite(String s_ext) {
        if (s_ext.contains("pigcms")) {
            String[] split = s_ext.split("\\{pigcms\\}");
            String msg_operation = split[0];
            String msg = "";
            try {
                msg = split[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These operations are recognized but do nothing here.
            if (msg_operation.equals("start_recording")) {

            } else if (msg_operation.equals("upper_screen") || msg_operation.equals("send_coupon")) {

            } else if (msg_operation.equals("unexpected_interruption")) {
                showForbidTips();
            } else if (msg_operation.equals("live_ending")) {

            } else if (msg_operation.equals("join_new_member")) {
                // This operation has at least five parts, for example
                // "join_new_member{pigcms}u1{pigcms}120{pigcms}15{pigcms}enter" sets watch to 120
                // and online to 15 and queues a join banner for u1; any handle but "enter" only
                // updates the counts.
                String nickname = split[1];
                String watch_nums = split[2];
                String online_nums = split[3];
                String handle = split[4];
                tv_online.setText(online_nums);
                tv_see.setText(watch_nums);
                if (handle.equals("enter")) {
                    textList.add(new ZBTextModel(1, nickname));
                }
            } else if (msg_operation.equals("goto_buy")) {
                textList.add(new ZBTextModel(3, msg));
            } else if (msg_operation.equals("follow_live")) {
                textList.add(new ZBTextModel(0, msg));
            } else if (msg_operation.equals("share_live")) {
                textList.add(new ZBTextModel(2, msg));
            } else if (msg_operation.equals("liveshow_zan")) {
                tv_zan.setText(msg);
            } else if (msg_operation.equals("forbid_live")) {
                //此处禁止主播
                forbidLive(msg);
            }
        }
    }


    /**
     * Parses viewer chat "name{pigcms}content" into a row with a coloured name and white content
     * joined by a space; "u1{pigcms}hi" shows "u1 hi" with "u1" coloured. Text without "pigcms" is
     * dropped.
     */
    private void comeNomoralNocite(String s_ext) {
        if (s_ext.contains("pigcms")) {
            String[] split = s_ext.split("\\{pigcms\\}");
            String headName = split[0];//用户名称
            String contentString = " " + split[1];//评论的内容
            ChatModel chatModel = new ChatModel();
            SpannableStringBuilder spanString = new SpannableStringBuilder();
            spanString.append(headName);
            spanString.setSpan(new ForegroundColorSpan(ZbUtils.getLiveTextColor()), 0, headName.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spanString.append(contentString);
            spanString.setSpan(new ForegroundColorSpan(Color.WHITE), headName.length(), spanString.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            chatModel.setJOIN_MSG(spanString);
            mListChats.add(chatModel);
            mChatListAdapter.notifyDataSetChanged();
            lvLiveRoom.scrollToPosition(mChatListAdapter.getItemCount() - 1);
        }
    }

    //禁播提示
    private void showForbidTips() {
        if (forbidTipsDialog == null) {
            forbidTipsDialog = new InteractiveSingleBtnDialog(this);
            forbidTipsDialog.setTitle(SHTApp.getForeign("提示"));
            forbidTipsDialog.setSummary(SHTApp.getForeign("抱歉！直播意外断开超过10分钟，本场直播强制结束。"));
            forbidTipsDialog.setOkTitle(SHTApp.getForeign("知道了"));
            forbidTipsDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    videoPlayerEnd();
                }

                @Override
                public void onCancel() {

                }
            });
        }

        if (!forbidTipsDialog.isShowing()) {
            forbidTipsDialog.show();
        }
    }

    private InteractiveSingleBtnDialog forbidTipsDialog;

    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.onDestroy();
        }
        getContentResolver().unregisterContentObserver(mNavigationBarObserver);
        mHandler.removeCallbacksAndMessages(null);
        videoPlayerEnd();
        reMoveListener();
        AppManager.getAppManager().finishActivity(StartLiveActivity.class);
        super.onDestroy();
        // Unregistered after super.onDestroy, so events stay registered until the very end of
        // teardown.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ForceOffLineEvent event) {
    }

    /**
     * Updates the goods counter; the empty string turns the number into text.
     */
    @Subscribe
    public void onEventMainThread(RefreshLiveGoodsEvent event) {
        tv_goods_count.setText(event.getGoodsNum() + "");
    }

    /**
     * Set to true before each startPusher call.
     */
    private boolean mVideoPublishIng;
    @Override
    public void onPushEvent(int event, Bundle param) {
        String msg = "receive event: " + event + ", " + param.getString(TXLiveConstants.EVT_DESCRIPTION);
        android.util.Log.d(TAG, msg);
        if (event < 0) {
            Toast.makeText(getApplicationContext(), param.getString(TXLiveConstants.EVT_DESCRIPTION), Toast.LENGTH_SHORT).show();
        }

        if (event == TXLiveConstants.PUSH_ERR_NET_DISCONNECT || event == TXLiveConstants.PUSH_ERR_INVALID_ADDRESS || event == TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL || event == TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL) {
            videoPlayerEnd();
            showReconnectTips();
        } else if (event == TXLiveConstants.PUSH_WARNING_HW_ACCELERATION_FAIL) {
            Toast.makeText(getApplicationContext(), param.getString(TXLiveConstants.EVT_DESCRIPTION), Toast.LENGTH_SHORT).show();
            // Only the encoder setting changes here; the new config is applied to the running
            // pusher on the next line.
            mLivePushConfig.setHardwareAcceleration(TXLiveConstants.ENCODE_VIDEO_SOFTWARE);
            mLivePusher.setConfig(mLivePushConfig);
        } else if (event == TXLiveConstants.PUSH_EVT_CHANGE_RESOLUTION) {
            android.util.Log.d(TAG, "change resolution to " + param.getInt(TXLiveConstants.EVT_PARAM2) + ", bitrate to" + param.getInt(TXLiveConstants.EVT_PARAM1));
        } else if (event == TXLiveConstants.PUSH_EVT_CHANGE_BITRATE) {
            android.util.Log.d(TAG, "change bitrate to" + param.getInt(TXLiveConstants.EVT_PARAM1));
        } else if (event == TXLiveConstants.PUSH_WARNING_NET_BUSY) {

            showNetBusyTips();
        } else if (event == TXLiveConstants.PUSH_WARNING_RECONNECT) {
            showAutoReconnectTips();
        } else if (event == TXLiveConstants.PUSH_WARNING_SERVER_DISCONNECT){
            showForbidTips();
        }

        LogUtils.iTag("onPushEvent", event+"");
    }

    /**
     * Built once and not cancellable. OK closes the auto-reconnect tip if one exists and restarts
     * the whole push through initLiveTencentPlay; Cancel leaves the push stopped.
     */
    private void showReconnectTips() {
        if (reconnectTipsDialog == null) {
            reconnectTipsDialog = new InteractiveDialog(this);
            reconnectTipsDialog.setCancelable(false);
            reconnectTipsDialog.setTitle(SHTApp.getForeign("提示"));
            reconnectTipsDialog.setSummary(SHTApp.getForeign("直播失败，请检查网络并点击尝试重新连接"));
            reconnectTipsDialog.setOkTitle(SHTApp.getForeign("确定"));
            reconnectTipsDialog.setCancelTitle(SHTApp.getForeign("取消"));
            reconnectTipsDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    if (autoReconnectTipsDialog != null) {
                        autoReconnectTipsDialog.dismiss();
                    }
                    initLiveTencentPlay();
                }

                @Override
                public void onCancel() {

                }
            });
        }

        if (!reconnectTipsDialog.isShowing()) {
            reconnectTipsDialog.show();
        }

    }

    /**
     * Informational dialog for the pusher's own reconnect attempts; both buttons only close it.
     */
    private void showAutoReconnectTips() {
        if (autoReconnectTipsDialog == null) {
            autoReconnectTipsDialog = new InteractiveSingleBtnDialog(this);
            autoReconnectTipsDialog.setTitle(SHTApp.getForeign("提示"));
            autoReconnectTipsDialog.setSummary(SHTApp.getForeign("直播意外断开，正在重新连接中...."));
            autoReconnectTipsDialog.setOkTitle(SHTApp.getForeign("知道了"));
            autoReconnectTipsDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {

                }

                @Override
                public void onCancel() {

                }
            });
        }

        if (!autoReconnectTipsDialog.isShowing()) {
            autoReconnectTipsDialog.show();
        }

    }

    /**
     * Shows the network warning for 5000 ms; while it is visible further warnings are ignored, so
     * the timer is not restarted.
     */
    private void showNetBusyTips() {
        if(mTvNetBusyTips.isShown()){
            return ;
        }
        mTvNetBusyTips.setVisibility(View.VISIBLE);
        mTvNetBusyTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvNetBusyTips.setVisibility(View.GONE);
            }
        },5000);
    }

    @Override
    public int getConentLayout() {
        return R.layout.zb_activity_startlive;
    }
}
