/*
 * Runs a vertically paged feed of live rooms: each RecyclerView page is one room, and snapping to
 * a page makes it current by updating currentPostion, live_id and im_group_id, leaving the old IM
 * group and reloading details through getCurrentLiveData. The detail response sets the room's
 * screen state (not started with a countdown and polling, live with group chat, or replay) and
 * then fetches chat history. Requests share one Volley queue and one parameter set, and many carry
 * a tag so that a new call cancels the previous one of its kind. IM text and system messages
 * arrive through the listener added after IM login. System messages, split on "{pigcms}", drive
 * goods cards, role changes, coupons, end-of-live views and a queue of floating notices that
 * begFly shows one at a time through mHandler.
 */
package com.tortevia.pingtai.zb;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.alleFen.utils.ListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaseActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.events.RefreshLiveGoodsEvent;
import com.tortevia.pingtai.events.UpdateLiveInfoEvent;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.progressdialog.ZBCustomProgress;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.IM.IMEventListener;
import com.tortevia.pingtai.zb.IM.IUIKitCallBack;
import com.tortevia.pingtai.zb.IM.TUIKit;
import com.tortevia.pingtai.zb.adapter.ChatListAdapter;
import com.tortevia.pingtai.zb.adapter.WatchLiveAdapter;
import com.tortevia.pingtai.zb.dialog.AuCenterTicketDialog;
import com.tortevia.pingtai.zb.dialog.UserManagerDialog;
import com.tortevia.pingtai.zb.dialog.ZBChooseDiscountDialog;
import com.tortevia.pingtai.zb.dialog.ZBChooseGoodsDialog;
import com.tortevia.pingtai.zb.dialog.ZBSendGoodsTicketDialog;
import com.tortevia.pingtai.zb.fragment.ZhuBoInfoFragment;
import com.tortevia.pingtai.zb.model.AuReceiveTicketContentModel;
import com.tortevia.pingtai.zb.model.AuReceiveTicketResultModel;
import com.tortevia.pingtai.zb.model.AuTicketContentModel;
import com.tortevia.pingtai.zb.model.AuTicketDetailContentModel;
import com.tortevia.pingtai.zb.model.AuTicketDetailModel;
import com.tortevia.pingtai.zb.model.AuTicketDetailResultModel;
import com.tortevia.pingtai.zb.model.AuTicketModel;
import com.tortevia.pingtai.zb.model.AuTicketResultModel;
import com.tortevia.pingtai.zb.model.BuyContentModel;
import com.tortevia.pingtai.zb.model.BuyRedirectModel;
import com.tortevia.pingtai.zb.model.BuyResultModel;
import com.tortevia.pingtai.zb.model.ChatModel;
import com.tortevia.pingtai.zb.model.GoodsContentModel;
import com.tortevia.pingtai.zb.model.GoodsModelModel;
import com.tortevia.pingtai.zb.model.GoodsResultModel;
import com.tortevia.pingtai.zb.model.GoodsTicketContentModel;
import com.tortevia.pingtai.zb.model.GoodsTicketModel;
import com.tortevia.pingtai.zb.model.GoodsTicketResultModel;
import com.tortevia.pingtai.zb.model.HistoryImModel;
import com.tortevia.pingtai.zb.model.SendTicketContentModel;
import com.tortevia.pingtai.zb.model.SendTicketResultModel;
import com.tortevia.pingtai.zb.model.ZBAuthorContentModel;
import com.tortevia.pingtai.zb.model.ZBAuthorResultModel;
import com.tortevia.pingtai.zb.model.ZBDataBaseInfoModel;
import com.tortevia.pingtai.zb.model.ZBDataContentModel;
import com.tortevia.pingtai.zb.model.ZBDataCurrentInfoModel;
import com.tortevia.pingtai.zb.model.ZBDataResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodListContentModel;
import com.tortevia.pingtai.zb.model.ZBGoodListResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodModel;
import com.tortevia.pingtai.zb.model.ZBHistortyImResultModel;
import com.tortevia.pingtai.zb.model.ZBHistoryImContentModel;
import com.tortevia.pingtai.zb.model.ZBHotLiveListModel;
import com.tortevia.pingtai.zb.model.ZBRecommendContentModel;
import com.tortevia.pingtai.zb.model.ZBRecommendResultModel;
import com.tortevia.pingtai.zb.model.ZBTextModel;
import com.tortevia.pingtai.zb.model.ZBUpdateInfoModel;
import com.tortevia.pingtai.zb.util.InputMethodUtils;
import com.tortevia.pingtai.zb.util.ShareUtils;
import com.tortevia.pingtai.zb.util.ZBConstant;
import com.tortevia.pingtai.zb.util.ZbUtils;
import com.tortevia.pingtai.zb.widget.ExactlyRightDrawerLayout;
import com.tortevia.pingtai.zb.widget.FullRightDrawerLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current room is the triple currentPostion, live_id and im_group_id, and every request and
 * view lookup reads it. Each view update finds the row with
 * findViewHolderForAdapterPosition(currentPostion), which returns null when that row is not laid
 * out, so many callbacks return early in that case.
 */
public class WatchLiveActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerViewFull;
    private WatchLiveAdapter adapter;
    private RoundImageView img_avap;
    private TIMConversation conversation;
    private LinearLayoutManager linearLayoutManager;
    private EditText et_live_chat_input;
    private RelativeLayout re_chat_edit_father;
    /**
     * Room id sent as live_id in every request. It is taken from the list entry at the start
     * position, replaced by the clive_id extra when present, and updated on every snap. It is also
     * mirrored into SHTApp.allLiveId.
     */
    public String live_id;
    private String autherAvater;
    /**
     * Page of the room feed last requested. It starts from the "page" intent extra (default 1),
     * goes up by one for each load-more triggered by a snap, and resets to 1 on pull-to-refresh.
     */
    private int page;
    private Button bt_send_chat;
    private AlertDialog shareDialog;
    AlertDialog openSetUpDialog;
    private ZBCustomProgress zbCustomProgress;
    private ZBChooseGoodsDialog chooseGoodsDialog;
    /**
     * IM group of the current room. joinGroupIM joins it, and the snap handler and reMoveListener
     * quit it, so it must still hold the old room's id when quitGroup runs during a snap.
     */
    private String im_group_id;
    private static final String TAG = "SHAREUTILS";
    private static final String GETUPSCREENGOODSDATA = "getUpScreenGoodsData";
    private ArrayList<ZBHotLiveListModel> hotLiveList;
    /**
     * Chat rows added by the last showHistoryIM call, kept so the next call can remove them before
     * adding fresh history instead of stacking two copies.
     */
    private List<ChatModel> historyShown = new ArrayList<>();
    /**
     * Follower count as the server's string. focusAuther parses it, adjusts it by one and writes
     * it back; when it is not a number the value is left as it is.
     */
    private String follow_nums;
    private String nickname;
    /**
     * Follow state of the current anchor: 1 means followed and 2 means not followed, matching the
     * type sent by focusAuther. The focus actions send the opposite value, so with followIndex 1
     * the request unfollows with type 2.
     */
    private int followIndex;
    /**
     * Set once the countdown of a not-started room has run out or its estimate is 0. While it is
     * set, getCurrentLiveData keeps the "preparing" label instead of the reminder button text.
     */
    private boolean isOverDJS = false;
    private IMEventListener imEventListener;
    private String usersig;
    private String userid;
    /**
     * Status from the last detail response. The switch in getCurrentLiveData treats 2 as not
     * started, 1 as live and 3 as replay. Chat editing and the reconnect screen react only to 1.
     */
    private int liveStatus;
    private ExactlyRightDrawerLayout mDrawerLayout;
    private FrameLayout mFUserInfo;
    private String video_url;
    private FragmentManager mFragmentManager;
    private ZhuBoInfoFragment mUserInfoFragment;
    String author_id;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Adapter position of the room on screen. The snap listener changes it, and it indexes
     * hotLiveList everywhere, so it must stay inside the list bounds.
     */
    private int currentPostion;
    /**
     * Nickname from the IM login response. It is put before "{pigcms}" in every outgoing chat
     * message and used as the coloured prefix of the local echo.
     */
    private String nicknameIM;
    ZBGoodModel upScreenModel;
    /**
     * Goods id from the last start_recording or upper_screen system message. Tapping the recording
     * card or the bottom goods card buys this id, and nothing happens while it is empty.
     */
    private String currentActionGoodsId;
    /**
     * Name of the system setting that tells whether the navigation bar is hidden. initDeviceInfo
     * picks it from the device brand and the content observer reads it.
     */
    private String mDeviceInfo;
    /**
     * Reminder state of a not-started room: 1 means a reminder is set and -1 means none. Each
     * detail load resets it to -1 before the server's value arrives, and a successful setNotice
     * flips it.
     */
    private int remind;
    /**
     * Room id passed in as "clive_id" when the screen is opened for one room instead of a feed.
     * getCurrentLiveData turns the first detail response into a list entry and then clears this
     * field, so that path runs only once.
     */
    private String cLiveId;

    @Override
    public int getConentLayout() {
        return R.layout.zb_activity_watchlive;
    }

    /**
     * 记录最近两次点击时间，用于判断连击
     */
    private long[] mHits = new long[2];

    /**
     * Whether another feed page may exist. loadNextPage sets it to true only when a page returns
     * 10 or more rooms, and the snap listener loads more only while it is true.
     */
    private boolean isHaveNextPage = true;

    /**
     * 显示进度
     */
    public void showProgressDialogZB() {
        // zbCustomProgress is created in ininlayout, so any call before that point shows nothing
        // instead of failing.
        if (zbCustomProgress == null) {
            return;
        }

        zbCustomProgress.setCancelable(false);//设置进度条是否可以按退回键取消
        zbCustomProgress.show();//显示
    }

    /**
     * Whether the on-screen navigation keys are shown. The navigation bar observer sets it and
     * passes it to the adapter so the rows can adjust their layout.
     */
    boolean isKeyVisible = true;

    /**
     * Chooses the settings key that the observer watches. Four brands are matched
     * case-insensitively, two of them share one key, and every other brand falls back to the same
     * key as the first branch.
     */
    private void initDeviceInfo() {
        String brand = Build.BRAND; //手机品牌
        if (brand.equalsIgnoreCase("HUAWEI")) {
            mDeviceInfo = "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            mDeviceInfo = "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")) {
            mDeviceInfo = "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) {
            mDeviceInfo = "navigation_gesture_on";
        } else {
            mDeviceInfo = "navigationbar_is_min";
        }
    }

    /**
     * 监听虚拟按键设置的改变
     */
    private void registerNavigationBarObserver() {
        // Settings of that key live in Settings.System before Lollipop and in Settings.Global from
        // Lollipop on. Registering with notifyForDescendants true also reports changes under the
        // key's URI. onDestroy unregisters the observer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getContentResolver().registerContentObserver(Settings.System.getUriFor(mDeviceInfo), true, mNavigationBarObserver);
        } else {
            getContentResolver().registerContentObserver(Settings.Global.getUriFor(mDeviceInfo), true, mNavigationBarObserver);
        }
    }

    /**
     * The Handler is created on the thread that builds the activity, the main thread, so onChange
     * runs there and may touch the adapter. The observer is also called once by hand at the end of
     * ininlayout.
     */
    private ContentObserver mNavigationBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int navigationBarIsMin = 0;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                navigationBarIsMin = Settings.System.getInt(getContentResolver(), mDeviceInfo, 0);
            } else {
                navigationBarIsMin = Settings.Global.getInt(getContentResolver(), mDeviceInfo, 0);
            }
            // A stored value of 1 means the bar is hidden, so the keys count as not visible. 0, a
            // missing setting (the default 0) or any other value counts as visible.
            if (navigationBarIsMin == 1) {
                isKeyVisible = false;
            } else {
                isKeyVisible = true;
            }
            if (adapter != null) {
                adapter.setKeyVisible(isKeyVisible);
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Slide-in animation for the floating notice. It is built on the first begFly call and reused
     * for every later notice.
     */
    private AnimationSet animation;
    /**
     * Set after closeRecordScreen succeeds. The settings dialog then shows the closed icon and its
     * menu entry sends no second request.
     */
    private boolean isShutDownRecord = false;
    private AnimationSet animationFocus;

    @Override
    public void ininlayout() {
        // Registration needed for the two @Subscribe handlers at the end of the class; onDestroy
        // removes it.
        EventBus.getDefault().register(this);

        initDeviceInfo();
        registerNavigationBarObserver();

        mRefreshLayout = findViewById(R.id.refreshLayout);
        // 接收首页的页码
        page = getIntent().getIntExtra("page",1);

        // The custom progress view must exist before getUserIMInfos and the snap callbacks, which
        // show it through showProgressDialogZB.
        zbCustomProgress = new ZBCustomProgress(this);
        AppManager.getAppManager().addActivity(this);
        // The feed list from the previous screen. It is the same list the adapter shows, so every
        // later add, clear or flag change on it reaches the rows after a notify.
        hotLiveList = getIntent().getParcelableArrayListExtra("list");
        currentPostion = getIntent().getIntExtra("postion", 0);
        mFUserInfo = findViewById(R.id.f_user_info);
        mDrawerLayout = findViewById(R.id.mDrawerLayout);
        mDrawerLayout.setScrimColor(Color.parseColor("#00FFFFFF"));
        mFragmentManager = getSupportFragmentManager();
        img_avap = findViewById(R.id.img_avap);
        recyclerViewFull = findViewById(R.id.recyclerView_full);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewFull.setLayoutManager(linearLayoutManager);
        FragmentManager manager = getSupportFragmentManager();
        cLiveId = getIntent().getStringExtra("clive_id");
        // With a non-empty list the starting room comes from the entry at the "postion" extra.
        // Otherwise an empty list is created so later code can add to it, which the clive_id path
        // does.
        if (hotLiveList != null && hotLiveList.size() != 0) {
            live_id = hotLiveList.get(currentPostion).getLive_id();
            autherAvater = hotLiveList.get(currentPostion).getAvatar();
            im_group_id = hotLiveList.get(currentPostion).getIm_group_id();
            followIndex = hotLiveList.get(currentPostion).getFollow();
        } else {
            hotLiveList = new ArrayList<>();
        }
        // The adapter is built before the clive_id override so that it always gets a list, even
        // when that list is still empty.
        adapter = new WatchLiveAdapter(this, hotLiveList, manager);
        // A clive_id overrides the room from the list, so the first detail request asks for that
        // room.
        if (!TextUtils.isEmpty(cLiveId)){
            live_id = cLiveId;
        }
        // 存直播ID
        SHTApp.allLiveId = live_id;

        // 屏蔽recyclerview的闪烁现象
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerViewFull.getItemAnimator();
        // Turning off change animations stops rows from flashing when notifyDataSetChanged runs,
        // which this class does on every status update.
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        // Pages snap one room at a time with the bottom edge as anchor, and onSnap is where the
        // current room changes. Everything tied to the old room (queued notices, replay URL,
        // player, IM group) is released before the new room's details are requested.
        GravityPagerSnapHelper helper = new GravityPagerSnapHelper(Gravity.BOTTOM, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                // Notices queued for the old room are dropped so begFly does not show them over
                // the new one.
                textList.clear();

                // Paging works in blocks of 10 and loads the next page when the last row of a
                // block is reached going down. Example: with page 1, snapping from 8 to 9 gives 9
                // % 10 = 9 > 8 and 9 > 0, so page becomes 2 and page 2 is requested. Snapping back
                // to 9 later fails 9 > 10, so the page is not loaded twice.
                if (hotLiveList.size()>=10){
                    // 加载更多
                    if (position % 10 > 8 && isHaveNextPage) {
                        // 本地数组索引从（page-1)*10开始
                        if (position > (page - 1) * 10){
                            // Only a forward move (old position smaller than the new one) loads
                            // more; scrolling up onto row 9 does not.
                            if (currentPostion < position){
                                page ++;
                                loadNextPage(true);
                            }
                        }
                    }
                }


                // Clearing the replay URL and the bottom goods animation first keeps a replay or
                // goods card from the old room off the new row.
                adapter.setVideoUrl(null, false, false);
                adapter.setShowBottomGoodsAnimation(false);
                ZBConstant.isCoverViewVisible = true;

                // 第一步释放上一个的视频...
                hotLiveList.get(currentPostion).setPlaying(false);
                // The old row's playing flag is cleared and its player stopped while
                // currentPostion still names the old row.
                adapter.stopPlay(true);
                // Quitting happens before im_group_id is overwritten a few lines below; swapping
                // the order would quit the new room's group instead.
                TIMGroupManager.getInstance().quitGroup(im_group_id, null);
                currentPostion = position;
                // 第二步释放掉一些控件....
                WatchLiveAdapter.ViewHolder holder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                // The new row's holder is used without a null check, so this relies on the snapped
                // row being laid out when onSnap fires.
                holder2.clearView.Restore();
                // 第三步获取本条的状态并处理
                live_id = hotLiveList.get(currentPostion).getLive_id();
                // The avatar and group id come from the list entry. follow state and status are
                // not read here; they arrive with the detail response.
                autherAvater = hotLiveList.get(currentPostion).getAvatar();
                im_group_id = hotLiveList.get(currentPostion).getIm_group_id();
                // 存直播ID
                SHTApp.allLiveId = live_id;
                // A new room starts with its countdown not finished, so getCurrentLiveData shows
                // the reminder button again for a not-started room.
                isOverDJS = false;
                getCurrentLiveData();
            }
        });

        // The helper is attached before scrolling so the first position is kept as the snap
        // target.
        helper.attachToRecyclerView(recyclerViewFull);
        recyclerViewFull.scrollToPosition(currentPostion);

        initListenerDrawerLayout();
        // The drawer listener is registered before the adapter is set, since its slide callback
        // moves recyclerViewFull.
        recyclerViewFull.setAdapter(adapter);
        et_live_chat_input = findViewById(R.id.et_live_chat_input);
        re_chat_edit_father = findViewById(R.id.re_chat_edit_father);
        // Callbacks from the rows, each acting on the room at currentPostion whatever position
        // argument the row passes.
        adapter.setmOperateListener(new WatchLiveAdapter.VideoOperateListener() {

            @Override
            public void liveReconnect() {
                // A reconnect shows the loading dialog only while the current room is marked as
                // playing and the base class dialog is not already shown.
                if (!hotLiveList.get(currentPostion).isPlaying()) {
                    return;
                }
                if (dialog.isShowing()){
                    return;
                }
                // The loading dialog stays up until liveDiscount hides it, so a reconnect that
                // never disconnects keeps it on screen.
                showProgressDialog("", true);
            }

            @Override
            public void liveDiscount() {
                LogUtils.i("dev","liveDiscount");
                // Disconnect events for a room that is not playing are ignored, which covers rooms
                // that are not started and replays.
                if (!hotLiveList.get(currentPostion).isPlaying()) {
                    return;
                }
                WatchLiveAdapter.ViewHolder holder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                // The callback may come from a player thread, so the view changes are posted to
                // the UI thread.
                runOnUiThread(() -> {
                    hideProgressDialog();
                    // Only a live room shows the "back soon" overlay, with the countdown hidden
                    // and the notice button changed to offer leaving.
                    if (liveStatus == 1) {
                        holder2.li_djs.setVisibility(View.VISIBLE);
                        holder2.tv_zb_title.setVisibility(View.VISIBLE);
                        holder2.tv_zb_title.setText(SHTApp.getForeign("别走开~\n片刻之后精彩继续呈现哦。"));
                        holder2.tv_djs.setVisibility(View.GONE);
                        holder2.tv_djs_desc.setVisibility(View.GONE);
                        holder2.tv_setup_notice.setVisibility(View.VISIBLE);
                        holder2.tv_setup_notice.setText(SHTApp.getForeign("不想等，去主页"));
                    }
                });
            }

            @Override
            public void clickEditText(boolean isOn, int postion) {
                // Chat editing is allowed only in a live room; for other statuses the tap does
                // nothing.
                if (liveStatus == 1) {
                    changeEditStatus(isOn, postion);
                }
            }

            @Override
            public void openSharePanel(int position) {
                // Shares the current room id, not the row's position, so a tap on any row shares
                // the room on screen.
                new ShareUtils(WatchLiveActivity.this).openShareDialog(live_id);
            }

            @Override
            public void openSettingPanel(int position) {
                openSetUpDialog();
            }

            @Override
            public void report(int postion) {
                Intent intent = new Intent(WatchLiveActivity.this, WebViewActivity.class);
                // Opens the report page in the in-app web view with the current room id as query
                // parameter.
                intent.putExtra("url", UrlUtil.ROOT_URL + "/packapp/plat/pages/live_and_video/live/viewer/report?live_id=" + live_id);
                startActivity(intent);
            }

            @Override
            public void openGoodsPanel(int postion) {
                // The admin and playing flags are read from the list entry, which
                // getCurrentLiveData and the set_admin message keep up to date.
                getZBGoodList(hotLiveList.get(currentPostion).isIs_admin(),hotLiveList.get(currentPostion).isPlaying());
            }

            @Override
            public void openDiscoutPanel(int postion) {
                getTicketList();
            }

            @Override
            public void focus(int position) {
                // Sends the opposite of the current follow state: with followIndex 1 it sends 2
                // (unfollow), and with any other value it sends 1 (follow).
                focusAuther(followIndex == 1 ? 2 : 1);
            }

            @Override
            public void liveNotice() {
                // For a live room this button closes the screen, as set by liveDiscount's "go
                // home" text. For any other status it toggles the start reminder.
                if (liveStatus == 1){
                    finish();
                }else {
                    setNotice();
                }
            }

            @Override
            public void huiFang(int postion) {
                // Replay simply reloads details; status 3 in getCurrentLiveData then starts the
                // recorded video.
                showProgressDialogZB();
                getCurrentLiveData();
            }

            @Override
            public void goHome() {
                finish();
            }

            @Override
            public void goAutherHome() {
                // Opening the anchor page from the right triggers onDrawerOpened, which refreshes
                // the fragment and pauses the player.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }

            @Override
            public void hitLove() {
                // Shifts the two-slot tap history left and stores the new time in the last slot,
                // so mHits[0] holds the previous tap.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // A tap within 500 ms of the previous one batches likes. Example: taps at T, T+300
                // and T+600 ms. The first tap posts 1 like at once, because the zero-filled
                // history is far older. The second makes zan 1 and schedules a send after 1 s. The
                // third makes zan 2 and moves the send 1 s later again, so a single request then
                // carries 2.
                if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
                    mHandler.removeMessages(MSGTYPE_DOUBLECLICK);
                    zan++;
                    mHandler.sendEmptyMessageDelayed(MSGTYPE_DOUBLECLICK, 1000);
                } else {
                    zan++;
                    liveshow_zan();
                }
            }

            @Override
            public void hitRecode() {
                // The recording card buys the goods id from the latest start_recording or
                // upper_screen message and ignores taps before one has arrived.
                if (!TextUtils.isEmpty(currentActionGoodsId)) {
                    goBuy(currentActionGoodsId);
                }
            }

            @Override
            public void hitBottomGoods() {
                if (!TextUtils.isEmpty(currentActionGoodsId)) {
                    goBuy(currentActionGoodsId);
                }
            }

            @Override
            public void backLive() {
                // Returning to the live stream clears the replay URL and reloads details, which
                // restores the live state through the status switch.
                adapter.setVideoUrl(null, false, false);
                getCurrentLiveData();
            }

            @Override
            public void setEnableRefresh(boolean offRefresh) {
                // Rows turn pull-to-refresh off while they handle vertical gestures themselves and
                // turn it back on afterwards.
                if (offRefresh) {
                    mRefreshLayout.setEnableRefresh(false);
                } else {
                    mRefreshLayout.setEnableRefresh(true);

                }
            }
        });
        bt_send_chat = findViewById(R.id.bt_send_chat);
        bt_send_chat.setOnClickListener(this);
        // Button texts go through SHTApp.getForeign, which maps the Chinese literal to the active
        // language; the same pattern is used for every visible string here.
        bt_send_chat.setText(SHTApp.getForeign("发送"));

        findViewById(R.id.imgFinish).setOnClickListener(this);

        // 添加主播信息页
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // At this point the fragment is always null, so the first branch adds it with the starting
        // room id. onDrawerOpened later refreshes it with the current room.
        if (mUserInfoFragment == null) {
            mUserInfoFragment = ZhuBoInfoFragment.newInstance(live_id);
            mFragmentTransaction.add(R.id.f_user_info, mUserInfoFragment, ZhuBoInfoFragment.class.getSimpleName());
        } else {
            mFragmentTransaction.show(mUserInfoFragment);
        }
        mFragmentTransaction.commit();
        // Entering a room does not load its details directly from here. getUserIMInfos logs in to
        // IM, its success path calls addListener, and addListener ends with getCurrentLiveData. So
        // the IM listener depends on IM login succeeding; when login or its request fails, the
        // details are loaded directly instead.
        getUserIMInfos();
        // 开始飘屏提示
        mHandler.sendEmptyMessageDelayed(MSGTYPE_BEGFLY, 2500L);

        // Pull-to-refresh reloads page 1 and replaces the whole list, while currentPostion stays
        // as it was.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadNextPage(false);
            }

        });
        // Loading more is driven only by the snap listener, not by the refresh layout's footer.
        mRefreshLayout.setEnableLoadMore(false);
        // A single room opened by id has no feed to refresh.
        if (!TextUtils.isEmpty(cLiveId)){
            mRefreshLayout.setEnableRefresh(false);
        }
        // Reads the navigation bar setting once at start-up, because the observer fires only on
        // later changes.
        mNavigationBarObserver.onChange(true);
    }

    /**
     * The settings sheet is created once and reused. Its views and click handlers are set again on
     * each open, so the close-recording icon reflects isShutDownRecord each time.
     */
    private void openSetUpDialog() {
        if (openSetUpDialog == null) {
            openSetUpDialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
        }
        openSetUpDialog.setCancelable(true);
        if (!openSetUpDialog.isShowing()) {
            openSetUpDialog.show();
        }

        // AlertDialog builds its own content when first shown, so the window content is replaced
        // only after show(); setting it earlier would be overwritten.
        Window window = openSetUpDialog.getWindow();
        window.setContentView(R.layout.zb_dialog_open_manager_set);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystyle);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);

        ImageView imgCloseRecord = window.findViewById(R.id.imgCloseRecord);
        // Only the closed state changes the icon; otherwise the layout's default background stays.
        if (isShutDownRecord) {
            imgCloseRecord.setBackground(getResources().getDrawable(R.mipmap.zb_close_rc));
        }

        TextView tv_close_lupin = window.findViewById(R.id.tv_close_lupin);
        tv_close_lupin.setText(SHTApp.getForeign("关闭录屏"));

        TextView tv_user_manager = window.findViewById(R.id.tv_user_manager);
        tv_user_manager.setText(SHTApp.getForeign("用户管理"));

        TextView tv_setup = window.findViewById(R.id.tv_setup);
        tv_setup.setText(SHTApp.getForeign("设置"));

        window.findViewById(R.id.li_close_lupin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is skipped when recording was already closed, so repeated taps send
                // nothing.
                openSetUpDialog.dismiss();
                // 不是当前状态的话才请求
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
                // Only admins get the edit flow; for other users the entry just closes the sheet.
                if (hotLiveList.get(currentPostion).isIs_admin()) {
                    showProgressDialog("");
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.author_liveshow_detail(), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            hideProgressDialog();
                            ZBAuthorContentModel gson = SHTApp.gson.fromJson(response, ZBAuthorContentModel.class);
                            // The edit screen opens only when errorCode is 0, errorMsg is
                            // "success" and a result is present; any other reply just hides the
                            // dialog.
                            if (gson != null && gson.getErrorCode() == 0) {
                                if (gson.getErrorMsg().equals("success")) {
                                    ZBAuthorResultModel result = gson.getResult();
                                    if (result != null) {
                                        ZBUpdateInfoModel update_info = result.getUpdate_info();
                                        Intent intent = new Intent(WatchLiveActivity.this, CreateLiveActivity.class);
                                        intent.putExtra("live_id", live_id);
                                        intent.putExtra("update_info", update_info);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }, error -> hideProgressDialog()) {
                        // Every request in this class builds the same base parameters: Device-Id,
                        // the login ticket when one exists, app_type "2", language and city.
                        // Request-specific keys follow.
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<>();
                            map.put("Device-Id", SHTApp.deviceUuid);
                            if (!TextUtils.isEmpty(SHTApp.ticket)) {
                                map.put("ticket", SHTApp.ticket);
                            }
                            map.put("app_type", "2");

                            map.put("now_lang", SHTApp.now_lang_value);
                            map.put("now_city", SHTApp.area_id);

                            map.put("live_id", live_id);

                            map.put("app_version", "" + SHTApp.versionCode);
                            return map;
                        }
                    };
                    SHTApp.getHttpQueue().add(stringRequest);
                }
            }
        });
    }

    /**
     * Asks the server to close screen recording for the room. On success the flag is stored so the
     * sheet shows the closed state and does not send the request again.
     */
    private void closeRecordScreen() {
        showProgressDialogZB();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.live_cutdown(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }

                BaseModel2 gson = SHTApp.gson.fromJson(response, BaseModel2.class);
                // Success needs errorCode 0 and errorMsg "success". Otherwise the server message
                // is shown as a toast.
                if (gson != null && gson.getErrorCode() == 0 && gson.getErrorMsg().equals("success")) {
                    Toast(SHTApp.getForeign("已关闭录屏"));
                    // 存起来
                    isShutDownRecord = true;
                } else {
                    Toast(gson.getErrorMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");

                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);

                map.put("live_id", live_id);
                // Type "2" is the value this request sends to the cut-down endpoint.
                map.put("type", "2");
                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * The dialog gets the room id and a hook to hide the keyboard, which it calls itself.
     */
    private void showUserManagerDialog() {
        UserManagerDialog userManagerDialog = new UserManagerDialog(WatchLiveActivity.this);
        // 赋值
        userManagerDialog.setRequestValue(live_id);
        userManagerDialog.setCallBack(new UserManagerDialog.CallBack() {
            @Override
            public void hideSoftInput() {
                KeyboardUtils.hideSoftInput(WatchLiveActivity.this);
            }
        });
        userManagerDialog.show();
    }

    //获取优惠券列表
    private void getTicketList() {
        // Any earlier coupon list request is cancelled first, so only the latest reply opens a
        // panel. On success with coupons the choose panel opens, and with an empty list a toast
        // says there are none.
        showProgressDialog(SHTApp.getForeign("加载中..."));
        SHTApp.getHttpQueue().cancelAll("getTicketList");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.sendAuTicket(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i("response", response);
                AuTicketContentModel gson = SHTApp.gson.fromJson(response, AuTicketContentModel.class);
                if (gson != null && gson.getErrorCode() == 0 && gson.getErrorMsg().equals("success")) {
                    AuTicketResultModel result = gson.getResult();
                    if (result!=null){
                        // The coupon list and the count from the server go to the panel unchanged.
                        if (ListUtil.notEmpty(result.getCoupon_list())){
                            openChooseDiscoutPanel(result.getCoupon_list(),result.getCoupon_nums());
                        }else {
                            ToastUtils.showShort(SHTApp.getForeign("暂无优惠券"));
                        }
                    }
                    hideProgressDialog();
                } else {
                    Toast(gson.getErrorMsg());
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
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");

                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                return map;
            }
        };
        stringRequest.setTag("getTicketList");
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * Requests one feed page of rooms. With isLoadMore the rooms are appended for endless paging;
     * otherwise they replace the list for a refresh. An earlier feed request still in flight is
     * cancelled first.
     */
    private void loadNextPage(boolean isLoadMore) {
        SHTApp.getHttpQueue().cancelAll(TAG);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.show_list(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The notice loop is kicked 600 ms after the reply. begFly schedules nothing new
                // while a notice message is already pending.
                mHandler.sendEmptyMessageDelayed(MSGTYPE_BEGFLY, 600L);

                ZBRecommendContentModel gson = SHTApp.gson.fromJson(response, ZBRecommendContentModel.class);
                if (gson != null && gson.getErrorCode() == 0) {
                    if (gson.getErrorMsg().equals("success")) {
                        ZBRecommendResultModel result = gson.getResult();
                        if (result != null) {
                            List<ZBHotLiveListModel> live_show_list = result.getLive_show_list();
                            // A page of 10 or more rooms allows another load. Example: a reply
                            // with 7 rooms sets isHaveNextPage to false, and the snap listener
                            // stops loading.
                            if (live_show_list!=null && live_show_list.size() >= 10){
                                isHaveNextPage = true;
                            }else {
                                isHaveNextPage = false;
                            }
                            if (live_show_list == null) {
                                live_show_list = new ArrayList<>();
                            }
                            // Both branches notify the adapter so the pager shows the new rows; a
                            // refresh first empties the list the adapter shares.
                            if (isLoadMore){
                                 hotLiveList.addAll(live_show_list);
                                 adapter.notifyDataSetChanged();
                            }else {
                                hotLiveList.clear();
                                hotLiveList.addAll(live_show_list);
                                adapter.notifyDataSetChanged();
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                // page is read when Volley builds the body, so the value at send time is used.
                map.put("page", "" + page);
                map.put("type", "1");
                map.put("app_version", "" + SHTApp.versionCode);
                return map;
            }
        };
        stringRequest.setTag(TAG);
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * Likes collected but not yet sent. liveshow_zan posts this count and resets it to 0 when it
     * queues the request.
     */
    int zan = 0;

    /**
     * 喜欢
     */
    private void liveshow_zan() {
        // Cancels any batched send, takes the pending count and resets it before queuing, so taps
        // during the request start a new batch.
        mHandler.removeMessages(MSGTYPE_DOUBLECLICK);
        final int count = zan;
        zan = 0;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.liveshow_zan(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.optJSONObject("result");
                    if (result != null) {
                        // The label shows the server's total, not the local count, so it stays in
                        // step with likes from other viewers.
                        int zan = result.optInt("zan");
                        WatchLiveAdapter.ViewHolder holder = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                        if (holder == null) {
                            return;
                        }
                        holder.tv_zan.setVisibility(View.VISIBLE);
                        holder.tv_zan.setText("" + zan);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("zan", count + "");
                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * 获取直播的商品列表
     */
    private void getZBGoodList(boolean is_admin, boolean isPlaying) {
        // Loads the room's goods and opens the choose panel. The goods count on the row is
        // refreshed from the list size, and the panel gets the admin figures or the follow data
        // depending on is_admin.
        showProgressDialogZB();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.show_goods_list(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
                LogUtils.iTag("response", response);
                ZBGoodListContentModel gson = SHTApp.gson.fromJson(response, ZBGoodListContentModel.class);
                if (gson != null && gson.getErrorCode() == 0) {
                    if (gson.getErrorMsg().equals("success")) {
                        ZBGoodListResultModel result = gson.getResult();
                        if (result != null) {
                            List<ZBGoodModel> goods_list = result.getGoods_list();
                            WatchLiveAdapter.ViewHolder holder = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                            if (holder == null) {
                                return;
                            }
                            // The panel opens only when the current row is laid out, because the
                            // count is written to that row first.
                            holder.tv_goods_count.setText("" + goods_list.size());
                            openChooseGoodsPanel(goods_list, is_admin, result.getGoods_nums(), result.getCommission(), result.getSales_nums(), isPlaying);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);

                map.put("live_id", live_id);
                map.put("type", "2");

                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * 设置直播开始提醒
     */
    public void setNotice() {
        // Toggles the start reminder of a not-started room. After success the button text and
        // background flip between the set and unset states, and the registered FragmentListener is
        // told.
        showProgressDialogZB();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.setup_remind(), response -> {
            hideProgressDialog();
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
            }
            BaseModel2 gson = SHTApp.gson.fromJson(response, BaseModel2.class);
            if (gson != null && gson.getErrorCode() == 0 && gson.getErrorMsg().equals("success")) {
                // The fragment listener hears about every success, whether the reminder was set or
                // cleared.
                if (listener != null) {
                    listener.setNoticeSuccess();
                }
                WatchLiveAdapter.ViewHolder holder = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                if (holder == null) {
                    return;
                }
                // The new state is the opposite of the one loaded by getCurrentLiveData. Example:
                // remind -1 becomes 1 and shows the completed style.
                if (remind == 1) {
                    remind = -1;
                    holder.tv_setup_notice.setText(SHTApp.getForeign("设置开播提醒"));
                    holder.tv_setup_notice.setBackground(getResources().getDrawable(R.mipmap.zb_red_bg));
                } else {
                    remind = 1;
                    holder.tv_setup_notice.setText(SHTApp.getForeign("已设置开播提醒"));
                    holder.tv_setup_notice.setBackground(getResources().getDrawable(R.drawable.zb_remind_completed));
                }
            } else {
                Toast(gson.getErrorMsg());
            }
        }, error -> {
            hideProgressDialog();
            if (zbCustomProgress != null) {
                zbCustomProgress.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");

                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);

                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * Follows (pos 1) or unfollows (pos 2) the current anchor. On success it updates the follower
     * count, followIndex, the list entry and the row's follow button.
     */
    private void focusAuther(final int pos) {
        showProgressDialogZB();
        // This request shares the "getCurrentLiveData" tag with the detail request, so each one
        // cancels an in-flight request of the other.
        SHTApp.getHttpQueue().cancelAll("getCurrentLiveData");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.follow_live(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
                BaseModel2 gson = SHTApp.gson.fromJson(response, BaseModel2.class);
                if (gson != null && gson.getErrorCode() == 0 && gson.getErrorMsg().equals("success")) {
                    // -1 marks a count that could not be parsed; such a count is neither changed
                    // nor written back.
                    int followCount = -1;
                    try {
                        followCount = Integer.parseInt(follow_nums);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Example: follow_nums "10" becomes "11" after following and "9" after
                    // unfollowing. An unfollow at "0" stays "0".
                    if (pos == 1) {
                        if (followCount >= 0) {
                            followCount++;
                        }
                        Toast(SHTApp.getForeign("关注成功"));
                    } else {
                        if (followCount > 0) {
                            followCount--;
                        }
                        Toast(SHTApp.getForeign("已取消关注"));
                    }
                    // The count is written back before the holder check, so it is updated even
                    // when the row is not laid out.
                    if (followCount >= 0) {
                        follow_nums = "" + followCount;
                    }
                    WatchLiveAdapter.ViewHolder holder = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                    if (holder == null) {
                        return;
                    }
                    // The list entry is updated too, so the row keeps the new state when rebound.
                    ZBHotLiveListModel zbHotLiveListModel = hotLiveList.get(currentPostion);
                    if (pos == 1) {
                        zbHotLiveListModel.setFollow(1);
                        followIndex = 1;
                    } else {
                        zbHotLiveListModel.setFollow(2);
                        followIndex = 2;
                    }
                    if (followIndex == 1) {
                        holder.tv_guanzhu.setText(SHTApp.getForeign("已关注"));
                        holder.tv_guanzhu.setBackground(getResources().getDrawable(R.drawable.zb_zhuanzhu_complete_bg));
                    } else {
                        holder.tv_guanzhu.setText(SHTApp.getForeign("关注"));
                        holder.tv_guanzhu.setBackground(getResources().getDrawable(R.drawable.zb_zhuanzhu_bg));
                    }
                    hideProgressDialog();
                    if (zbCustomProgress != null) {
                        zbCustomProgress.dismiss();
                    }
                } else {
                    Toast(gson.getErrorMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");

                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("type", pos + "");
                return map;
            }
        };
        stringRequest.setTag("getCurrentLiveData");
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * Loads details of the room in live_id and applies them to the current row by status. It ends
     * by loading chat history. For a room opened by id, the first reply only builds its list entry
     * and then calls this method again.
     */
    public void getCurrentLiveData() {
        // The reminder is reset so a stale value from the previous room cannot flip the wrong way
        // in setNotice.
        remind = -1;
        showProgressDialogZB();
        // A newer call cancels the older one, so after quick snaps only the latest room's reply
        // updates the screen.
        SHTApp.getHttpQueue().cancelAll("getCurrentLiveData");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.liveshow_detail(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i("response", response);
                ZBDataContentModel gson = SHTApp.gson.fromJson(response, ZBDataContentModel.class);
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
                if (gson != null && gson.getErrorCode() == 0) {
                    if (gson.getErrorMsg().equals("success")) {
                        ZBDataResultModel result = gson.getResult();
                        if (result != null) {
                            ZBDataBaseInfoModel basic_info = result.getBasic_info();
                            // author_id is kept for the anchor page fragment, which gets it in
                            // onDrawerOpened.
                            author_id = basic_info.getAuthor_id();
                            ZBDataCurrentInfoModel current_goods_detail = result.getCurrent_goods_detail();
                            //进来之后就判断是否是从app跳转列表进来的
                            if (!TextUtils.isEmpty(cLiveId)) {
                                // First reply for a room opened by id: a list entry is built from
                                // basic_info and added, so the pager gets its one row, marked as
                                // playing.
                                ZBHotLiveListModel zbHotLiveListModel = new ZBHotLiveListModel();
                                zbHotLiveListModel.setAvatar(basic_info.getAvatar());
                                zbHotLiveListModel.setLive_no(basic_info.getLive_no());
                                zbHotLiveListModel.setFollow(basic_info.getFollow());
                                zbHotLiveListModel.setPlay_url(basic_info.getPlay_url());
                                zbHotLiveListModel.setNickname(basic_info.getNickname());
                                zbHotLiveListModel.setZan(basic_info.getZan() + "");
                                zbHotLiveListModel.setStatus(basic_info.getStatus());
                                zbHotLiveListModel.setNums(basic_info.getGoods_nums());
                                im_group_id = basic_info.getIm_group_id();
                                zbHotLiveListModel.setPlaying(true);
                                hotLiveList.add(zbHotLiveListModel);
                                adapter.notifyDataSetChanged();
                                // Clearing cLiveId before the repeat call stops this branch from
                                // running again and adding a second entry.
                                cLiveId = null;
                                //调用当前的直播信息
                                getCurrentLiveData();
                                return;
                            }
                            if (zbCustomProgress != null) {
                                zbCustomProgress.dismiss();
                            }
                            if (basic_info != null) {
                                follow_nums = basic_info.getFollow_nums();
                                nickname = basic_info.getNickname();
                                liveStatus = basic_info.getStatus();
                                followIndex = basic_info.getFollow();
                                // Counters and flags above are stored even when the row is not
                                // laid out, but views and history are only updated when it is.
                                WatchLiveAdapter.ViewHolder holder = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                                if (holder == null) {
                                    return;
                                }
                                holder.tv_see.setText(basic_info.getSeen());
                                holder.tv_goods_count.setText(basic_info.getGoods_nums());

                                // The like label is shown for a positive count unless the room has
                                // not started; otherwise it keeps its previous state.
                                if (basic_info.getZan() > 0 && liveStatus != 2) {
                                    holder.tv_zan.setVisibility(View.VISIBLE);
                                    holder.tv_zan.setText("" + basic_info.getZan());
                                }
                                // 页面根据状态隐藏和展示

                                switch (liveStatus) {
                                    // Not started: the cover and countdown are shown, interactive
                                    // buttons are hidden, and details are polled until the status
                                    // changes.
                                    case 2:
                                        // 未开播
                                        holder.li_over.setVisibility(View.GONE);

                                        holder.clearView.removeAllClearViews();
                                        holder.imgCover.setVisibility(View.VISIBLE);
                                        holder.tv_chat_hint.setText(SHTApp.getForeign("直播还未开始，请提前预约提醒"));

                                        // An estimate of 0 means the countdown has no time left,
                                        // so the room is shown as preparing right away.
                                        if (basic_info.getEstimate_time() == 0) {
                                            // 处于准备开播状态
                                            isOverDJS = true;
                                            holder.tv_setup_notice.setText(SHTApp.getForeign("直播正在准备开播中..."));
                                            holder.tv_setup_notice.setBackground(getResources().getDrawable(R.drawable.zb_remind_completed));
                                        }
                                        // The countdown's time-up callback sets the same preparing
                                        // state as an estimate of 0.
                                        holder.tv_djs.setStopTime(basic_info.getEstimate_time());
                                        holder.tv_zb_title.setText(basic_info.getTitle());

                                        holder.imgYHQ.setVisibility(View.GONE);
                                        holder.imgThreePoint.setVisibility(View.GONE);
                                        holder.imgLove.setVisibility(View.GONE);

                                        holder.li_djs.setVisibility(View.VISIBLE);
                                        holder.tv_djs.setTimeUp(() -> {
                                                isOverDJS = true;
                                            holder.tv_setup_notice.setText(SHTApp.getForeign("直播正在准备开播中..."));
                                            holder.tv_setup_notice.setBackground(getResources().getDrawable(R.drawable.zb_remind_completed));
                                        });
                                        remind = basic_info.getRemind();
                                        // The reminder button is drawn only while the countdown is
                                        // running, so it does not overwrite the preparing label.
                                        if (!isOverDJS) {
                                            if (remind == 1) {//1：已设置开播提醒，-1:未设置开播提醒
                                                holder.tv_setup_notice.setText(SHTApp.getForeign("已设置开播提醒"));
                                                holder.tv_setup_notice.setBackground(getResources().getDrawable(R.drawable.zb_remind_completed));
                                            } else {
                                                holder.tv_setup_notice.setText(SHTApp.getForeign("设置开播提醒"));
                                                holder.tv_setup_notice.setBackground(getResources().getDrawable(R.mipmap.zb_red_bg));
                                            }
                                        }
                                        // Polling: each reply with status 2 schedules one more
                                        // detail load after 10 s, and the hasMessages check keeps
                                        // at most one pending. The loop ends once a reply has
                                        // another status.
                                        if (!mHandler.hasMessages(MSGTYPE_GETONCESTATUS)) {
                                            mHandler.sendEmptyMessageDelayed(MSGTYPE_GETONCESTATUS, 10000L);
                                        }
                                        break;
                                    // Live: the row is marked as playing, buttons are shown, and
                                    // the admin and muted flags from the reply are stored in the
                                    // list entry before the rows are redrawn.
                                    case 1:
                                        // 直播中
                                        hotLiveList.get(currentPostion).setPlaying(true);
                                        holder.li_over.setVisibility(View.GONE);

                                        holder.imgYHQ.setVisibility(View.VISIBLE);
                                        holder.imgThreePoint.setVisibility(View.VISIBLE);
                                        holder.imgLove.setVisibility(View.VISIBLE);
                                        holder.clearView.addClearViews(holder.re_main);

                                        // is_admin and no_speaking come as integers; only 1 counts
                                        // as true.
                                        hotLiveList.get(currentPostion).setIs_admin(result.getIs_admin() == 1);
                                        hotLiveList.get(currentPostion).setNo_speaking(result.getNo_speaking() == 1 ? true : false);
                                        adapter.notifyDataSetChanged();

                                        if (current_goods_detail != null) {
                                            current_goods_detail.getExplain();
                                            current_goods_detail.getGoods_info();
                                        }

                                         // Joining the IM group is what lets this client send
                                         // chat, because the conversation is set in joinGroupIM's
                                         // callbacks.
                                         joinGroupIM();

                                        break;
                                    // Replay: live-only views are hidden and, when the reply has a
                                    // video URL, the adapter switches the row to that recording.
                                    // Without a URL nothing is played.
                                    case 3:
                                        //在回放这里重新调动videourl
                                        holder.clearView.removeAllClearViews();
                                        holder.li_djs.setVisibility(View.GONE);
                                        holder.li_over.setVisibility(View.GONE);
                                        holder.imgYHQ.setVisibility(View.GONE);
                                        holder.tv_finish_notice.setVisibility(View.GONE);
                                        holder.imgThreePoint.setVisibility(View.VISIBLE);
                                        holder.imgLove.setVisibility(View.VISIBLE);

                                        video_url = basic_info.getVideo_url();
                                        if (!TextUtils.isEmpty(video_url)) {
                                            hotLiveList.get(currentPostion).setPlaying(false);
                                            adapter.setVideoUrl(video_url, true, false);
                                            adapter.notifyDataSetChanged();
                                        }
                                        break;
                                }
                            }

                            if (zbCustomProgress != null) {
                                zbCustomProgress.dismiss();
                            }
                            // History is loaded after every successful detail reply whose current
                            // row exists, and showHistoryIM replaces the previous history.
                            showHistoryIM();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");

                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);

                map.put("live_id", live_id);
                map.put("type", "1");
                return map;
            }
        };
        // The tag is what lets the next call and focusAuther cancel this request.
        stringRequest.setTag("getCurrentLiveData");
        SHTApp.getHttpQueue().add(stringRequest);
    }

    //获取用户聊天信息
    private void getUserIMInfos() {
        // Fetches the IM signature, user id and nickname for this session. Login is attempted only
        // when both signature and id are non-empty; a failure still loads the room details. nicknameIM becomes
        // the prefix of every outgoing chat message.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.im_login(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.optJSONObject("result");
                    if (result != null) {
                        JSONObject user_info = result.optJSONObject("user_info");
                        if (user_info != null) {
                            usersig = user_info.optString("usersig");
                            userid = user_info.optString("userid");
                            nicknameIM = user_info.optString("nickname");
                            // Login needs both signature and id. With either one empty, neither
                            // login nor a detail load happens here.
                            if (!TextUtils.isEmpty(usersig) && !TextUtils.isEmpty(userid)) {
                                TUIKit.login(userid, usersig, new IUIKitCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        addListener();
                                    }

                                    @Override
                                    public void onError(String module, int code, String desc) {
                                        getCurrentLiveData();
                                    }
                                });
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
                getCurrentLiveData();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("type", "1");
                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }

    //申请进群
    private void joinGroupIM() {
        // On success or error 10013 the group conversation is kept for sending. On any other error
        // it stays as it was, and sending then stops after the local echo.
        TIMGroupManager.getInstance().applyJoinGroup(im_group_id, "some reason", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {//接口返回了错误码 code 和错误描述 desc，可用于定位请求失败原因
                // 已经是群成员
                if (code == 10013) {
                    // This error is handled like a successful join.
                    conversation = TIMManager.getInstance()
                            .getConversation(TIMConversationType.Group,
                                    im_group_id);
                }
            }

            @Override
            public void onSuccess() {
                conversation = TIMManager.getInstance()
                        .getConversation(TIMConversationType.Group,
                                im_group_id);
            }
        });
    }

    // 选择优惠券
    private void openChooseDiscoutPanel(List<AuTicketModel> couponList,int couponNums) {
        // Choosing a coupon in the panel claims it through receiveTicket.
        ZBChooseDiscountDialog dialog = new ZBChooseDiscountDialog(this, couponList,couponNums);
        dialog.setClickChooseWeight(couponId -> {
            receiveTicket(couponId);
        });
        dialog.show();
    }

    //领取优惠券
    private void receiveTicket(int coupon_id) {
        // Claims one coupon for the room. A newer claim cancels an older one in flight, and the
        // submit flag in the reply picks the toast.
        showProgressDialog(SHTApp.getForeign("加载中..."));
        SHTApp.getHttpQueue().cancelAll("receiveTicket");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.receiveTicket(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AuReceiveTicketContentModel gson = SHTApp.gson.fromJson(response, AuReceiveTicketContentModel.class);
                if (gson != null && gson.getErrorCode() == 0 && gson.getErrorMsg().equals("success")) {
                    AuReceiveTicketResultModel result = gson.getResult();
                    if (result != null) {
                        if (result.getSubmit() == 1) {
                            ToastUtils.showShort("领取成功");
                        } else if (result.getSubmit() == 1) {
                            ToastUtils.showShort("被抢光");
                        } else {
                            ToastUtils.showShort("领取失败");
                        }
                    }
                    hideProgressDialog();
                } else {
                    Toast(gson.getErrorMsg());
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
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("coupon_id", "" + coupon_id);
                return map;
            }
        };
        stringRequest.setTag("receiveTicket");
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * 打开选择商品弹框
     * type：1 管理版，2 用户版
     */
    private void openChooseGoodsPanel(final List<ZBGoodModel> goods_list, final boolean is_admin, int goods_nums,
                                      String commission, int sales_nums, boolean isPlaying) {
        // The panel type follows the comment above: 1 for admins and 2 for viewers.
        int type = is_admin ? 1 : 2;
        // The room counts as live only when it is playing and the user is admin or the list entry
        // has status 1. Example: a viewer in a playing room with status 2 gets isLive false, so
        // the replay button plays the recording instead of asking for an explanation.
        boolean isLive = isPlaying && (is_admin || hotLiveList.get(currentPostion).getStatus() == 1);
        chooseGoodsDialog = new ZBChooseGoodsDialog(this, type, goods_list, autherAvater, isLive);
        // A final copy lets the anonymous callbacks below read the value.
        boolean finalIsLive = isLive;
        chooseGoodsDialog.setClickZBGoodList(new ZBChooseGoodsDialog.onClickZBGoodList() {
            /**
             * 停止录制
             * @param position
             */
            @Override
            public void stopRecordScreen(int position) {
                chooseGoodsDialog.dismiss();
                // The goods id from the tapped row is sent; the panel is closed first.
                stopRecord(goods_list.get(position).getId());
            }

            /**
             * 录制屏幕
             * @param position
             */
            @Override
            public void recordScreen(int position) {
                chooseGoodsDialog.dismiss();
                // The chosen goods is kept in upScreenModel before the recording request starts.
                upScreenModel = goods_list.get(position);
                record(goods_list.get(position).getId());
            }

            /**
             * 上屏
             * @param position
             */
            @Override
            public void getUpScreen(int position) {
                chooseGoodsDialog.dismiss();
                upper_screen(goods_list.get(position).getId());
            }

            /**
             * 回放
             * @param position
             */
            @Override
            public void huifang(int position) {
                chooseGoodsDialog.dismiss();
                ZBGoodModel zbGoodModel = goods_list.get(position);
                // In a live room a goods without a recording sends an explanation request to chat,
                // and a recorded one plays its clip. Outside live it always tries the clip.
                if (finalIsLive) {
                    // 直播中，未录制时发送求讲解消息
                    if (zbGoodModel.getRecording() == 0) {
                        String info = "求讲解" + zbGoodModel.getNo() + "号商品";

                        // 关闭键盘
                        changeEditStatus(false, currentPostion);

                        TIMMessage msg = new TIMMessage();
                        //添加文本内容
                        TIMTextElem elem = new TIMTextElem();
                        // Same wire format as normal chat: IM nickname, "{pigcms}", then the text.
                        // comeNomoralNocite splits on that separator.
                        elem.setText(nicknameIM+"{pigcms}"+info);
                        //将elem添加到消息
                        if (msg.addElement(elem) != 0) {
                            Log.d("LPP", "addElement failed");
                            return;
                        }
                        // The leading space separates the coloured nickname from the text in the
                        // local echo.
                        info = " " + info;
                        //手动加进来
                        ChatModel auInChatModel = new ChatModel();
                        // The nickname is coloured with the live text colour and the rest in
                        // white. Example: nickname "Ann" gives spans 0–3 and 3–end.
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(nicknameIM);
                        builder.setSpan(new ForegroundColorSpan(ZbUtils.getLiveTextColor()), 0,
                                nicknameIM.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        builder.append(info);
                        builder.setSpan(new ForegroundColorSpan(Color.WHITE), nicknameIM.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        auInChatModel.setJOIN_MSG(builder);

                        WatchLiveAdapter.ViewHolder holder = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                        ChatListAdapter adapter = (ChatListAdapter) holder.lvLiveRoom.getAdapter();
                        adapter.getData().add(auInChatModel);
                        adapter.notifyDataSetChanged();
                        holder.lvLiveRoom.scrollToPosition(adapter.getItemCount() - 1);
                        // The message is echoed locally before the conversation check, so it shows
                        // even when it cannot be sent.
                        if (conversation == null) {
                            return;
                        }
                        //发送消息
                        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                            @Override
                            public void onError(int code, String desc) {//发送消息失败
                                Log.d("LPP", "send message failed. code: " + code + " errmsg: " + desc);
                            }

                            @Override
                            public void onSuccess(TIMMessage msg) {
                            }
                        });
                    } else if (zbGoodModel.getRecording() == 1) {
                        // 获取回放视频地址
                        String video_url = zbGoodModel.getVideo_url();
                        // A recording with no URL leaves playback as it is.
                        if (!TextUtils.isEmpty(video_url)) {
                            hotLiveList.get(currentPostion).setPlaying(true);
                            adapter.setVideoUrl(video_url, true, true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    //直接是录制回放
                    String video_url = zbGoodModel.getVideo_url();
                    if (!TextUtils.isEmpty(video_url)) {
                        hotLiveList.get(currentPostion).setPlaying(true);
                        adapter.setVideoUrl(video_url, true, true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            /**
             * 去购买
             * @param position
             */
            @Override
            public void toBuy(int position) {
                chooseGoodsDialog.dismiss();
                ZBGoodModel zbGoodModel = goods_list.get(position);
                // Buying goes through goBuy, which decides between the in-app shop order and a
                // redirect.
                goBuy(zbGoodModel.getId());
            }

            /**
             * 关注
             */
            @Override
            public void focus() {
                chooseGoodsDialog.dismiss();
                // The panel's follow button toggles the same way as the row's.
                if (followIndex == 1) {
                    focusAuther(2);
                } else {
                    focusAuther(1);
                }
            }

            @Override
            public void sendCoupon(int position) {
                chooseGoodsDialog.dismiss();
                ZBGoodModel zbGoodModel = goods_list.get(position);
                // Opens the goods coupon list for this goods so an admin can send one.
                getGoodsTickets(zbGoodModel.getId());
            }

            @Override
            public void goodsManager() {
                // Joins all goods ids with commas for the add-goods screen. Example: ids 12, 15
                // and 20 give "12,15,20", and an empty list gives "".
                StringBuffer buffer = new StringBuffer();
                for (ZBGoodModel zbGoodModel : goods_list) {
                    if (buffer.length() == 0){
                        buffer.append(zbGoodModel.getId());
                    }else {
                        buffer.append(",");
                        buffer.append(zbGoodModel.getId());
                    }
                }
                Intent intent = new Intent(WatchLiveActivity.this, AddPreciousActivity.class);
                intent.putExtra("goodids", buffer.toString());
                intent.putExtra("live_id", live_id);
                startActivity(intent);
            }
        });
        // Admins see reward figures, viewers see the anchor's follow data.
        if (is_admin) {
            chooseGoodsDialog.setRewardValue(goods_nums, commission, sales_nums);
        } else {
            chooseGoodsDialog.setConcernValue(follow_nums, nickname, followIndex);
        }
        chooseGoodsDialog.show();
    }

    /**
     * 停止录屏
     */
    private void stopRecord(String id) {
        // Ends recording of one goods. Like record and upper_screen it sends type "1" with the
        // goods id and only shows the result.
        showProgressDialogZB();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.stopRecord(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
                BaseModel2 gson = SHTApp.gson.fromJson(response, BaseModel2.class);
                if (gson != null && gson.getErrorCode() == 0 && gson.getErrorMsg().equals("success")) {
                    Toast(SHTApp.getForeign("结束录制"));
                } else {
                    Toast(gson.getErrorMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");

                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("type", "1");
                map.put("goods_id", id);
                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * 录屏
     */
    private void record(String id) {
        // Starts recording of one goods. The on-screen card appears only later, when the
        // start_recording system message arrives.
        showProgressDialogZB();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.start_recording(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
                BaseModel2 gson = SHTApp.gson.fromJson(response, BaseModel2.class);
                if (gson != null && gson.getErrorCode() == 0 && gson.getErrorMsg().equals("success")) {
                    ToastUtils.showShort("开始录制");
                } else {
                    Toast(gson.getErrorMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");

                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("type", "1");
                map.put("goods_id", id);
                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * 拍摄上屏
     *
     * @param id
     */
    private void upper_screen(String id) {
        // Puts one goods on screen. Viewers see it through the upper_screen system message, which
        // getUpScreenGoodsData turns into the bottom card.
        showProgressDialogZB();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.upper_screen(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
                BaseModel2 gson = SHTApp.gson.fromJson(response, BaseModel2.class);
                if (gson != null && gson.getErrorCode() == 0 && gson.getErrorMsg().equals("success")) {
                    Toast(SHTApp.getForeign("上屏成功"));
                } else {
                    Toast(gson.getErrorMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");

                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("type", "1");
                map.put("goods_id", id);
                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }


    /**
     * 去购买
     */
    private void goBuy(String goods_id) {
        // Asks the server how to buy the goods. A reply of type "shop" opens the in-app order
        // screen with store, goods and category ids; any other type follows redirect_url. A newer
        // request cancels an older one.
        showProgressDialogZB();
        SHTApp.getHttpQueue().cancelAll("goBuy");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.goto_buy(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BuyContentModel gson = SHTApp.gson.fromJson(response, BuyContentModel.class);
                if (gson != null && gson.getErrorCode() == 0 && gson.getErrorMsg().equals("success")) {
                    BuyResultModel result = gson.getResult();
                    if (result != null) {
                        String type = result.getType();
                        if (!TextUtils.isEmpty(type)) {
                            // The shop branch needs shop_redirect_info in the reply, because its
                            // fields are read without a null check.
                            if (type.equals("shop")) {
                                BuyRedirectModel shopInfo = result.getShop_redirect_info();
                                Intent intent = new Intent(WatchLiveActivity.this, NewKDOrderActivity_NewVison.class);
                                intent.putExtra("store_id", shopInfo.getStore_id());
                                intent.putExtra("goods_id", shopInfo.getGoods_id());
                                intent.putExtra("sort_id", shopInfo.getCate_id());
                                startActivity(intent);
                            } else {
                                // Non-shop replies without a URL just close the progress view.
                                String redirect_url = result.getRedirect_url();
                                if (!TextUtils.isEmpty(redirect_url)) {
                                    CommonUtil.handlerUrl(WatchLiveActivity.this, redirect_url);
                                }
                            }
                        }
                    }
                    if (zbCustomProgress != null) {
                        zbCustomProgress.dismiss();
                    }
                } else {
                    if (zbCustomProgress != null) {
                        zbCustomProgress.dismiss();
                    }
                    Toast(gson.getErrorMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                if (zbCustomProgress != null) {
                    zbCustomProgress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("goods_id", goods_id);
                return map;
            }
        };
        stringRequest.setTag("goBuy");
        SHTApp.getHttpQueue().add(stringRequest);
    }

    //获取商品优惠券列表
    private void getGoodsTickets(String goods_id) {
        // Lists the coupons attached to one goods. A non-empty list opens the send dialog, and
        // otherwise a toast says the goods has none.
        showProgressDialog(SHTApp.getForeign("加载中..."));
        SHTApp.getHttpQueue().cancelAll("getGoodsTickets");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.getGoodsTickets(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                GoodsTicketContentModel gson = SHTApp.gson.fromJson(response, GoodsTicketContentModel.class);
                if (gson != null && gson.getErrorCode() == 0 && gson.getErrorMsg().equals("success")) {
                    GoodsTicketResultModel result = gson.getResult();
                    if (result != null && ListUtil.notEmpty(result.getDiscount_list())){
                        showGoodsTicketDialog(result.getDiscount_list(),result.getNums());
                    }else {
                        ToastUtils.showShort("该商品暂无优惠券");
                    }
                    hideProgressDialog();
                } else {
                    hideProgressDialog();
                    if (gson != null) {
                        Toast(gson.getErrorMsg());
                    }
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
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("goods_id",goods_id);
                return map;
            }
        };
        stringRequest.setTag("getGoodsTickets");
        SHTApp.getHttpQueue().add(stringRequest);
    }

    // 显示商品优惠券Dialog
    private void showGoodsTicketDialog(List<GoodsTicketModel> discount_list, int nums) {
        // Sending a coupon from the dialog closes it and posts that coupon's id.
        ZBSendGoodsTicketDialog ticketDialog = new ZBSendGoodsTicketDialog(this,discount_list,nums);
        ticketDialog.setClickZBGoodList(new ZBSendGoodsTicketDialog.onClickZBGoodsTicket() {
            @Override
            public void send(int position) {
                ticketDialog.dismiss();
                GoodsTicketModel goodsTicketModel = discount_list.get(position);
                int coupon_id = goodsTicketModel.getCoupon_id();
                sendGoodsTicket(coupon_id);
            }
        });
        ticketDialog.show();
    }

    // 发送商品券
    private void sendGoodsTicket(int coupon_id) {
        // Sends one goods coupon to the room; the reply's submit flag of 1 means it was sent.
        showProgressDialog(SHTApp.getForeign("加载中..."));
        SHTApp.getHttpQueue().cancelAll("sendGoodsTicket");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.sendGoodsTicket(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SendTicketContentModel gson = SHTApp.gson.fromJson(response, SendTicketContentModel.class);
                if (gson != null && gson.getErrorCode() == 0 && gson.getErrorMsg().equals("success")) {
                    SendTicketResultModel result = gson.getResult();
                    if (result!=null){
                        if (result.getSubmit() == 1){
                            ToastUtils.showShort("发送成功");
                        }else {
                            ToastUtils.showShort("发送失败");
                        }
                    }
                    hideProgressDialog();
                } else {
                    hideProgressDialog();
                    if (gson != null) {
                        Toast(gson.getErrorMsg());
                    }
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
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("coupon_id",coupon_id+"");
                return map;
            }
        };
        stringRequest.setTag("sendGoodsTicket");
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * Bottom share sheet built the same way as the settings sheet, with content set after show().
     * The pyj row only dismisses the sheet.
     */
    private void openShareDialog() {
        if (shareDialog == null) {
            shareDialog = new AlertDialog.Builder(this).create();
            shareDialog.setCancelable(true);
        }
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
        Window window = shareDialog.getWindow();
        window.setContentView(R.layout.zb_share);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystyle);
        window.setGravity(Gravity.BOTTOM);
        TextView tv_weixin = window.findViewById(R.id.tv_weixin);
        tv_weixin.setText(SHTApp.getForeign("微信"));
        TextView tv_pyq = window.findViewById(R.id.tv_pyq);
        tv_pyq.setText(SHTApp.getForeign("朋友圈"));
        TextView tv_hb = window.findViewById(R.id.tv_hb);
        tv_hb.setText(SHTApp.getForeign("海报"));
        LinearLayout weixin = window.findViewById(R.id.weixin);
        LinearLayout pyj = window.findViewById(R.id.pyj);
        pyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Rebinds one row with the payload "gsy" so the adapter can do a partial update. It returns
     * when that row is not laid out.
     */
    private void startPlay(int postion) {
        if (recyclerViewFull.findViewHolderForAdapterPosition(postion) == null) {
            return;
        }
        WatchLiveAdapter.ViewHolder holder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(postion);
        adapter.notifyItemChanged(postion, "gsy");
    }

    /**
     * Callback for whoever registers through setFragmentListener; setNotice calls it after each
     * successful reminder toggle.
     */
    public interface FragmentListener {
        //成功设置
        public void setNoticeSuccess();
    }

    /**
     * 按键监听关闭滑动
     */
    public void closeMenu() {
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * 判断侧滑菜单是否打开
     *
     * @return
     */
    public boolean isOpenMenu() {
        return mDrawerLayout.isDrawerOpen(Gravity.END);
    }

    /**
     * Back closes the anchor drawer first and only closes the screen when the drawer is shut.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isOpenMenu()) {
                closeMenu();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ties the anchor drawer to the player: sliding pushes the feed aside, opening pauses playback
     * and refreshes the anchor page, and closing resumes playback.
     */
    private void initListenerDrawerLayout() {
        if (mDrawerLayout == null) {
            return;
        }

        mDrawerLayout.addDrawerListener(new FullRightDrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // The feed moves left by the drawer's share of the screen width. Example: offset
                // 0.5 on a 1080 px screen moves it by -540 px.
                recyclerViewFull.setTranslationX(-slideOffset * SHTApp.screenWidth);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // The fragment is refreshed with the current room and author, so after a snap it
                // shows the anchor of the room on screen.
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                if (mUserInfoFragment == null) {
                    mUserInfoFragment = ZhuBoInfoFragment.newInstance(live_id);
                    mFragmentTransaction.add(R.id.f_user_info, mUserInfoFragment, ZhuBoInfoFragment.class.getSimpleName());
                } else {
                    mUserInfoFragment.refresh(live_id, author_id);
                    mFragmentTransaction.show(mUserInfoFragment);
                }
                mFragmentTransaction.commit();
                // SHTApp.isAutherPageOpen tells other code that the anchor page is in front;
                // onDestroy resets it.
                adapter.onPause();
                SHTApp.isAutherPageOpen = true;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Closing restores the row's clear-screen views and resumes playback; the holder
                // is used without a null check.
                WatchLiveAdapter.ViewHolder holder = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                holder.clearView.Restore();
                adapter.onResume();
                Log.e("LLL", "onDrawerClosed");
                SHTApp.isAutherPageOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 修改编辑状态
     *
     * @param isEditMode
     */
    protected void changeEditStatus(boolean isEditMode, int postion) {
        // Switches between the chat input and the normal overlay. Entering shows the input bar and
        // hides goods, chat and action views. Leaving reverses this only when the bar is visible
        // and the keyboard is active, and clears the typed text.
        WatchLiveAdapter.ViewHolder holder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(postion);
        if (holder2 == null) {
            return;
        }
        // Focus is requested before toggling the keyboard so the keyboard opens for this input.
        if (isEditMode) {
            et_live_chat_input.setFocusable(true);
            et_live_chat_input.setFocusableInTouchMode(true);
            et_live_chat_input.requestFocus();
            InputMethodUtils.toggleSoftKeyboardState(this);
            re_chat_edit_father.setVisibility(View.VISIBLE);

            holder2.img_goods.setVisibility(View.GONE);
            holder2.re_live_chat.setVisibility(View.GONE);
            holder2.li_action_view.setVisibility(View.GONE);
        } else if (re_chat_edit_father.getVisibility() != View.GONE && InputMethodUtils.isInputActive(this)) {
            // 切换到文字状态，收起键盘
            InputMethodUtils.closeSoftKeyboard(this);

            holder2.img_goods.setVisibility(View.VISIBLE);
            holder2.re_live_chat.setVisibility(View.VISIBLE);
            holder2.li_action_view.setVisibility(View.VISIBLE);
            re_chat_edit_father.setVisibility(View.GONE);
            //清空聊天框文字
            et_live_chat_input.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the close button and the chat send button. Sending checks the length, closes the
        // input, checks the mute flag, echoes the message locally and then sends it to the group.
        switch (v.getId()) {
            case R.id.imgFinish://关闭
                finish();
                break;
            case R.id.bt_send_chat:
                // 隐藏键盘，回复之前状态
                String trim = et_live_chat_input.getText().toString().trim();
                // Over 30 characters after trimming, the input stays open so the user can shorten
                // it.
                if (trim.length() > 30) {
                    ToastUtils.showShort("不能超过30个字");
                    return;
                }

                // The input closes before the empty and mute checks, so an empty or muted send
                // still closes it.
                changeEditStatus(false, currentPostion);
                if (TextUtils.isEmpty(trim)) {
                    return;
                }
                // The mute flag comes from the detail reply and from set_speaking messages.
                if (hotLiveList.get(currentPostion).isNo_speaking()){
                    ToastUtils.showShort("被禁言");
                    return;
                }
                //创建消息
                TIMMessage msg = new TIMMessage();

                //添加文本内容
                TIMTextElem elem = new TIMTextElem();
                // Wire format "nickname{pigcms}text", which receivers split back into sender and
                // content.
                elem.setText(nicknameIM + "{pigcms}" + trim);

                //将elem添加到消息
                if (msg.addElement(elem) != 0) {
                    Log.d("LPP", "addElement failed");
                    return;
                }
                // The local echo uses the same spans as received messages so it looks the same in
                // the list.
                trim = " " + trim;
                //手动加进来
                ChatModel auInChatModel = new ChatModel();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(nicknameIM);
                builder.setSpan(new ForegroundColorSpan(ZbUtils.getLiveTextColor()), 0,
                        nicknameIM.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(trim);
                builder.setSpan(new ForegroundColorSpan(Color.WHITE), nicknameIM.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                auInChatModel.setJOIN_MSG(builder);

                WatchLiveAdapter.ViewHolder holder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                ChatListAdapter adapter2 = (ChatListAdapter) holder2.lvLiveRoom.getAdapter();
                adapter2.getData().add(auInChatModel);
                adapter2.notifyDataSetChanged();
                holder2.lvLiveRoom.scrollToPosition(adapter2.getItemCount() - 1);
                // Without a joined group the message stays only in the local echo.
                if (conversation == null) {
                    return;
                }
                //发送消息
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {//发送消息失败
                        Log.d("LPP", "send message failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                    }
                });
                break;
        }
    }

    /**
     * Stops playback in the adapter; onDestroy and the MSGTYPE_PLAYER_END message call it.
     */
    public void videoPlayerEnd() {
        adapter.stopPlay(true);
    }

    /**
     * Floating notice loop. With notices queued, the view slides in from the left edge over 2 s,
     * and when the slide ends the newest notice is shown and removed and the next run is set 3 s
     * later. With none queued, the view is hidden and checked again after 6 s.
     */
    private void begFly() {
        if (animation == null) {
            animation = new AnimationSet(true);
            // Moves from one screen width left of its place back to its place, with no vertical
            // movement.
            TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, -SHTApp.screenWidth,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            ta.setDuration(2000);
            animation.addAnimation(ta);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // clearAnimation in the empty case and at live end calls this listener too,
                    // and the flag stops that call from showing a notice.
                    if (isEndAnimation) {
                        return;
                    }
                    WatchLiveAdapter.ViewHolder holder = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                    if (holder == null) {
                        return;
                    }
                    holder.tv_fly.setVisibility(View.VISIBLE);
                    // The last item is taken, so the newest notice is shown first. Example: queue
                    // [A, B] shows B now and A on the next run.
                    if (textList.size() != 0) {
                        ZBTextModel zbTextModel = textList.get(textList.size() - 1);
                        int type = zbTextModel.getType();
                        switch (type) {
                            case 0:
                                //显示关注信息
                                holder.tv_fly.setBackground(getResources().getDrawable(R.drawable.zb_jianbian_focus));
                                holder.tv_fly.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                holder.tv_fly.setText(Html.fromHtml("<font color=\"#FCC86D\">" + zbTextModel.getNickname() + "</font> " + SHTApp.getForeign("关注了主播")));
                                break;
                            case 1:
                                //进入了直播间
                                holder.tv_fly.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                holder.tv_fly.setBackground(getResources().getDrawable(R.drawable.zb_jianbian_come));
                                holder.tv_fly.setText(zbTextModel.getNickname() + " " + SHTApp.getForeign("来到了直播间"));
                                break;
                            case 2:
                                //分享了直播间
                                holder.tv_fly.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                holder.tv_fly.setBackground(getResources().getDrawable(R.drawable.zb_jianbian_share));
                                holder.tv_fly.setText(Html.fromHtml("<font color=\"#8e4cd9\">" + zbTextModel.getNickname() + "</font> " + SHTApp.getForeign("分享了直播间")));
                                break;
                            case 3:
                                holder.tv_fly.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zb_car, 0, 0, 0);
                                holder.tv_fly.setBackground(getResources().getDrawable(R.drawable.zb_jianbian_buy));
                                holder.tv_fly.setText(zbTextModel.getNickname() + " " + SHTApp.getForeign("正在购买宝贝"));
                                break;
                        }
                        // Each notice is shown once; the slot is removed after use.
                        textList.remove(textList.size() - 1);
                    }
                    // The hasMessages check keeps at most one pending run, so the loop started in
                    // ininlayout and loadNextPage does not multiply.
                    if (!mHandler.hasMessages(MSGTYPE_BEGFLY)) {
                        mHandler.sendEmptyMessageDelayed(MSGTYPE_BEGFLY, 3000);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.setFillAfter(true); // 动画执行完后是否停留在执行完的状态
            animation.setFillBefore(false); // 执行前是否和开始动画状态一致
            animation.setStartOffset(0);    // 执行的延迟时间
        }
        WatchLiveAdapter.ViewHolder holder = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
        if (holder == null) {
            return;
        }
        // Nothing is animated while the queue is empty; the view is reset so no old notice stays
        // visible.
        if (textList.size() != 0) {
            isEndAnimation = false;
            holder.tv_fly.startAnimation(animation); //开始动画
        } else {
            isEndAnimation = true;
            holder.tv_fly.clearAnimation();
            holder.tv_fly.setVisibility(View.GONE);
            holder.tv_fly.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.tv_fly.setBackground(null);
            holder.tv_fly.setText("");
            if (!mHandler.hasMessages(MSGTYPE_BEGFLY)) {
                mHandler.sendEmptyMessageDelayed(MSGTYPE_BEGFLY, 6000);
            }
        }
    }

    /**
     * Message codes handled by mHandler.
     */
    private static final int MSGTYPE_PLAYER_END = 1;

    private static final int MSGTYPE_BEGFLY = 2;
    private static final int MSGTYPE_GETONCESTATUS = 4;
    private static final int MSGTYPE_DOUBLECLICK = 5;
    private static final int MSGTYPE_GONE_RECORD = 6;

    /**
     * Set when the notice loop is idle or the live has ended, so a late animation end does
     * nothing.
     */
    boolean isEndAnimation = false;
    /**
     * Pending floating notices. System messages add to the end, begFly takes from the end, and a
     * snap clears the list.
     */
    private List<ZBTextModel> textList = new ArrayList<>();

    /**
     * Created on the main thread, so every delayed message runs there and may update views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSGTYPE_PLAYER_END:
                    videoPlayerEnd();
                    break;
                case MSGTYPE_DOUBLECLICK:
                    // The batched like send runs here after 1 s without taps.
                    Log.e("LPP", "单击" + zan);
                    liveshow_zan();
                    break;
                case MSGTYPE_BEGFLY:
                    begFly();
                    break;
                // Poll step for a room that has not started, scheduled by getCurrentLiveData.
                case MSGTYPE_GETONCESTATUS:
                    getCurrentLiveData();
                    break;
                // Hides the bottom goods card 8 s after getUpScreenGoodsData showed it.
                case MSGTYPE_GONE_RECORD:
                    WatchLiveAdapter.ViewHolder holder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                    if (holder2 == null) {
                        return;
                    }
                    holder2.re_bottom_goods.setVisibility(View.GONE);
                    holder2.re_bottom_goods.clearAnimation();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Undoes what ininlayout and addListener set up: the event bus, the player, the IM
        // listener and group, the shared room fields, the settings observer and the handler queue.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        videoPlayerEnd();
        reMoveListener();
        // 置空直播ID
        SHTApp.allLiveId = null;
        SHTApp.isAutherPageOpen = false;
        SHTApp.AutherPageIndex = 0;
        getContentResolver().unregisterContentObserver(mNavigationBarObserver);
        // Dropping every pending message stops polling, like sends and notice runs from reaching a
        // destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.onDestroyDisposable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming are forwarded to the adapter only while the current row exists.
        if (recyclerViewFull.findViewHolderForAdapterPosition(currentPostion) == null) {
            return;
        }
        WatchLiveAdapter.ViewHolder holder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
        if (holder2 == null) {
            return;
        }
        adapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recyclerViewFull.findViewHolderForAdapterPosition(currentPostion) == null) {
            return;
        }
        WatchLiveAdapter.ViewHolder holder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
        if (holder2 == null) {
            return;
        }
        adapter.onResume();
    }

    /**
     * 移除回调
     */
    private void reMoveListener() {
        // Leaves the current group and removes the IM listener so messages stop reaching this
        // screen.
        TIMGroupManager.getInstance().quitGroup(im_group_id, null);
        TUIKit.removeIMEventListener(imEventListener);
    }

    /**
     * Requests page 1 of the room's chat history. The list is reversed before display, so the
     * server's order is shown back to front, and it replaces the history shown before.
     */
    private void showHistoryIM() {
        // Turns each history entry into a chat row: the anchor's entries are flagged and prefixed
        // with the localized anchor label, and other users get a coloured nickname and white text.
        StringRequest historyRequest = new StringRequest(Request.Method.POST, UrlUtil.get_history_im(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i("response", response);
                ZBHistoryImContentModel gson = SHTApp.gson.fromJson(response, ZBHistoryImContentModel.class);
                if (gson != null && gson.getErrorCode() == 0) {
                    if (gson.getErrorMsg().equals("success")) {
                        ZBHistortyImResultModel result = gson.getResult();
                        if (result != null) {
                            List<HistoryImModel> historyList = result.getHistoryList();
                            Collections.reverse(historyList);
                            List<ChatModel> auInChatModels = new ArrayList<>();
                            if (ListUtil.notEmpty(historyList)) {
                                for (HistoryImModel historyImModel : historyList) {
                                    String nickname = historyImModel.getNickname();
                                    String content = historyImModel.getContent();
                                    ChatModel auInChatModel = new ChatModel();
                                    // A nickname containing the localized anchor label marks the
                                    // entry as the anchor's, the same rule used for live messages.
                                    if (nickname.contains(SHTApp.getForeign("主播"))) {
                                        auInChatModel.setAuther(true);
                                        auInChatModel.setContent(SHTApp.getForeign("主播" + " ") + content);
                                    } else {
                                        String nickname_ = nickname;
                                        SpannableStringBuilder builder = new SpannableStringBuilder();
                                        builder.append(nickname_);
                                        builder.setSpan(new ForegroundColorSpan(ZbUtils.getLiveTextColor()), 0,
                                                nickname_.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        builder.append(" " + content);
                                        builder.setSpan(new ForegroundColorSpan(Color.WHITE), nickname_.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        auInChatModel.setJOIN_MSG(builder);
                                    }
                                    auInChatModels.add(auInChatModel);
                                }
                                WatchLiveAdapter.ViewHolder holder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                                if (holder2 == null) {
                                    return;
                                }
                                ChatListAdapter adapter2 = (ChatListAdapter) holder2.lvLiveRoom.getAdapter();
                                // Only the previous history rows are replaced; messages that
                                // arrived live stay in the list.
                                adapter2.getData().removeAll(historyShown);
                                historyShown = auInChatModels;
                                adapter2.getData().addAll(auInChatModels);
                                adapter2.notifyDataSetChanged();
                                holder2.lvLiveRoom.scrollToPosition(adapter2.getItemCount() - 1);
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("page", "1");
                return map;
            }
        };
        SHTApp.getHttpQueue().add(historyRequest);
    }

    /**
     * 增加监听imsdk消息
     */
    private void addListener() {
        // Added only after a successful IM login. It handles forced logout and new messages: group
        // text goes to the chat list and group system data to the action handler.
        imEventListener = new IMEventListener() {
            @Override
            public void onForceOffline() {
                super.onForceOffline();
                offLineDialog();
            }

            @Override
            public void onNewMessages(List<TIMMessage> msgs) {
                if (msgs != null && msgs.size() > 0) {
                    for (TIMMessage timMessage : msgs) {
                        TIMConversation conversation = timMessage.getConversation();
                        TIMConversationType type = conversation.getType();
                        // Only the first element of each message is read, and it must be text for
                        // group chat and a group system element for system messages.
                        if (type == TIMConversationType.Group) {
                            TIMMessage lastMsg = timMessage;
                            if (lastMsg.getElementCount() > 0) {
                                TIMElem timElem = lastMsg.getElement(0);
                                if (timElem.getType().equals(TIMElemType.Text)) {
                                    TIMTextElem tIMTextElem = (TIMTextElem) timElem;
                                    String text = tIMTextElem.getText();
                                    if (!TextUtils.isEmpty(text)) {
                                        comeNomoralNocite(text);
                                    }
                                }
                            }
                        } else if (type == TIMConversationType.System) {
                            // 系统消息
                            TIMMessage lastMsg = timMessage;
                            if (lastMsg.getElementCount() > 0) {
                                TIMElem timElem = lastMsg.getElement(0);
                                if (timElem.getType() == TIMElemType.GroupSystem) {
                                    TIMGroupSystemElem element = (TIMGroupSystemElem) timElem;
                                    conversation.getGroupName();
                                    byte[] userData = element.getUserData();
                                    // The system payload is the element's user data turned into
                                    // text with the platform charset.
                                    String userDatas = new String(userData);
                                    if (!TextUtils.isEmpty(userDatas)) {
                                        comeSystemNocite(userDatas);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };

        //添加事件监听器
        TUIKit.addIMEventListener(imEventListener);
        // Details are loaded once the listener is in place, so system messages for the new room
        // are not missed.
        getCurrentLiveData();
    }

    private InteractiveSingleBtnDialog interactiveDialog;

    /**
     * One dialog is kept. Either button closes the screen, and cancel is off so the user must
     * confirm.
     */
    private void offLineDialog() {
        if (interactiveDialog == null) {
            interactiveDialog = new InteractiveSingleBtnDialog(this);
            interactiveDialog.setTitle(SHTApp.getForeign("强制退出"));
            interactiveDialog.setSummary(SHTApp.getForeign("检测到您在别的设备上登录，将强制退出本次直播"));
            interactiveDialog.setCancelable(false);
            interactiveDialog.setOkTitle(SHTApp.getForeign("知道了"));
            interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    finish();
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

    private void comeNomoralNocite(String timElem) {
        // Only messages with the "{pigcms}" separator are shown. The part before it is the sender
        // and the part after it the text. Example: "Ann{pigcms}hello" adds "Ann" coloured and "
        // hello" in white.
        if (timElem.contains("pigcms")) {
            String[] split = timElem.split("\\{pigcms\\}");
            String send_user_name = split[0];
            String content = " " + split[1];
            ChatModel auInChatModel = new ChatModel();
            // A sender containing the anchor label is shown as the anchor with the localized label
            // instead of the nickname.
            if (send_user_name.contains(SHTApp.getForeign("主播"))) {
                auInChatModel.setAuther(true);
                auInChatModel.setContent(SHTApp.getForeign("主播") + content);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(send_user_name);
                builder.setSpan(new ForegroundColorSpan(ZbUtils.getLiveTextColor()), 0,
                        send_user_name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(content);
                builder.setSpan(new ForegroundColorSpan(Color.WHITE), send_user_name.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                auInChatModel.setJOIN_MSG(builder);
            }
            WatchLiveAdapter.ViewHolder holder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
            if (holder2 == null) {
                return;
            }
            ChatListAdapter adapter2 = (ChatListAdapter) holder2.lvLiveRoom.getAdapter();
            adapter2.getData().add(auInChatModel);
            adapter2.notifyDataSetChanged();
            holder2.lvLiveRoom.scrollToPosition(adapter2.getItemCount() - 1);
        }
    }

    /**
     * 处理系统消息，格式为 动作{pigcms}参数
     */
    private void comeSystemNocite(String userDatas) {
        // System messages arrive as action{pigcms}parameter; a missing parameter leaves param as
        // "". For example, "liveshow_zan{pigcms}128" sets the like label to 128. join_new_member
        // carries four fields after the action (nickname, live number, avatar, action), and only
        // an action of "enter" queues a notice. Notice types 0 to 3 are follow, enter, share and
        // buying; begFly uses the same numbers.
        if (userDatas.contains("pigcms")) {
            String[] split = userDatas.split("\\{pigcms\\}");
            String msg_operation = split[0];
            // An empty parameter is kept when the payload has no part after the separator.
            String param = "";
            try {
                param = split[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.iTag("dev", msg_operation);
            // Any action not matched below is ignored.
            if (msg_operation.equals("begin_push")) {
                // 开始推流，刷新直播信息
                getCurrentLiveData();
            } else if (msg_operation.equals("start_recording")) {
                //开始录屏
                currentActionGoodsId = param;
                // Type 2 shows the recording card; upper_screen uses type 1 for the bottom goods
                // card.
                getUpScreenGoodsData(param, 2);
            } else if (msg_operation.equals("upper_screen")) {
                //录屏结束，开始上屏
                currentActionGoodsId = param;
                getUpScreenGoodsData(param, 1);
            } else if (msg_operation.equals("set_admin")) {
                //更改当前用户状态
                showAdminTipsDialog(param);
                // The tip is shown first, then the admin flag is stored and the rows redrawn.
                setUserType(param);
            } else if (msg_operation.equals("set_speaking")) {
                showSpeakTipsDialog(param);
                setSpeakType(param);
            } else if (msg_operation.equals("send_coupon")) {
                showCenterTicker(param);
            } else if (msg_operation.equals("live_ending") || msg_operation.equals("unexpected_interruption")) {
                // End of live: live views are hidden, the end screen and cover are shown, the
                // notice loop stops and the row is no longer playing.
                WatchLiveAdapter.ViewHolder holder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                if (holder2 == null) {
                    return;
                }
                holder2.clearView.removeAllClearViews();
                holder2.li_djs.setVisibility(View.GONE);
                holder2.re_live_chat.setVisibility(View.GONE);
                holder2.imgYHQ.setVisibility(View.GONE);
                holder2.imgThreePoint.setVisibility(View.GONE);
                holder2.imgLove.setVisibility(View.GONE);

                holder2.li_over.setVisibility(View.VISIBLE);
                holder2.imgCover.setVisibility(View.VISIBLE);
                holder2.tv_finish_notice.setVisibility(View.VISIBLE);
                holder2.li_room.setVisibility(View.GONE);
                holder2.rl_input.setVisibility(View.GONE);

                // Stops the notice loop so a pending animation end does not bring a notice back.
                isEndAnimation = true;
                holder2.tv_fly.clearAnimation();
                holder2.tv_fly.setVisibility(View.GONE);
                holder2.flutteringLayout.onDestory();
                hotLiveList.get(currentPostion).setPlaying(false);
            } else if (msg_operation.equals("join_new_member")) {
                // join_new_member uses the fields by index, so it needs at least five parts.
                String nickname = split[1];
                String live_no = split[2];
                String avatar = split[3];
                String action = split[4];
                if (action.equals("enter")) {
                    ZBTextModel zbTextModel = new ZBTextModel(1, nickname);
                    textList.add(zbTextModel);
                }
            } else if (msg_operation.equals("goto_buy")) {
                // Buy, follow and share notices queue the nickname from the parameter with types
                // 3, 0 and 2.
                ZBTextModel zbTextModel = new ZBTextModel(3, param);
                textList.add(zbTextModel);
            } else if (msg_operation.equals("follow_live")) {
                ZBTextModel zbTextModel = new ZBTextModel(0, param);
                textList.add(zbTextModel);
            } else if (msg_operation.equals("share_live")) {
                ZBTextModel zbTextModel = new ZBTextModel(2, param);
                textList.add(zbTextModel);
            } else if (msg_operation.equals("liveshow_zan")) {
                WatchLiveAdapter.ViewHolder holder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                if (holder2 == null) {
                    return;
                }
                holder2.tv_zan.setVisibility(View.VISIBLE);
                holder2.tv_zan.setText(param);
            }
        }
    }

    /**
     * Empty flags show nothing. "1" and "0" get a mute or unmute text, and any other value shows
     * the dialog with only its title.
     */
    private void showSpeakTipsDialog(String flag) {
        if (StringUtils.isEmpty(flag)) {
            return;
        }
        InteractiveSingleBtnDialog dialog = new InteractiveSingleBtnDialog(this);
        dialog.setTitle(SHTApp.getForeign("提示"));
        if ("1".equals(flag)) {
            dialog.setSummary(SHTApp.getForeign("您已被管理员设置了禁言"));
        } else if ("0".equals(flag)) {
            dialog.setSummary(SHTApp.getForeign("您已被管理员解除了禁言"));
        }
        dialog.setCancelable(false);
        dialog.setOkTitle(SHTApp.getForeign("知道了"));
        dialog.show();
    }

    /**
     * Same pattern as the mute tip: "1" announces admin rights, "0" their removal.
     */
    private void showAdminTipsDialog(String flag) {
        if (StringUtils.isEmpty(flag)) {
            return;
        }
        InteractiveSingleBtnDialog dialog = new InteractiveSingleBtnDialog(this);
        dialog.setTitle(SHTApp.getForeign("提示"));
        if ("1".equals(flag)) {
            dialog.setSummary(SHTApp.getForeign("您已被主播设置为管理员"));
        } else if ("0".equals(flag)) {
            dialog.setSummary(SHTApp.getForeign("您已被主播解除管理员权限"));
        }
        dialog.setCancelable(false);
        dialog.setOkTitle(SHTApp.getForeign("知道了"));
        dialog.show();
    }

    /**
     * Only "1" and "0" change the flag, but the rows are redrawn in every case.
     */
    private void setUserType(String flag) {
        if ("1".equals(flag)) {
            hotLiveList.get(currentPostion).setIs_admin(true);
        } else if ("0".equals(flag)) {
            hotLiveList.get(currentPostion).setIs_admin(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The mute flag is only stored; it is checked on the next send.
     */
    private void setSpeakType(String flag) {
        if ("1".equals(flag)) {
            hotLiveList.get(currentPostion).setNo_speaking(true);
        } else if ("0".equals(flag)) {
            hotLiveList.get(currentPostion).setNo_speaking(false);
        }
    }

    // 中心券
    private void showCenterTicker(String couponId) {
        // Loads details of a coupon sent to the room and shows it in a centre dialog, where
        // claiming it calls receiveTicket.
        showProgressDialog(SHTApp.getForeign("加载中..."));
        SHTApp.getHttpQueue().cancelAll("getTicketDetail");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.getTicketDetail(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i("response",response);
                AuTicketDetailContentModel gson = SHTApp.gson.fromJson(response,AuTicketDetailContentModel.class);
                if (gson!=null && gson.getErrorCode() == 0 && gson.getErrorMsg().equals("success")){
                    AuTicketDetailResultModel result = gson.getResult();
                    if (result!=null && result.getCoupon_info()!=null){
                        showCenterTickerDialog(result.getCoupon_info());
                    }
                    hideProgressDialog();
                }else {
                    Toast(gson.getErrorMsg());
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
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");

                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("coupon_id",couponId);
                return map;
            }
        };
        stringRequest.setTag("getTicketDetail");
        SHTApp.getHttpQueue().add(stringRequest);
    }

    private void showCenterTickerDialog(AuTicketDetailModel ticketDetailResultModel) {
        AuCenterTicketDialog dialog = new AuCenterTicketDialog(this,ticketDetailResultModel);
        dialog.setClickReceive(new AuCenterTicketDialog.onClickReceive() {
            @Override
            public void clickReceive(int coupon_id) {
                receiveTicket(coupon_id);
            }
        });
        dialog.show();
    }

    /**
     * Loads one goods for a system message. Type 1 fills the bottom goods card, slides it in and
     * hides it after 8 s. Any other type fills the recording card and shows it with its own
     * animation. A newer load cancels an older one.
     */
    private void getUpScreenGoodsData(String goodsId , int type) {
        SHTApp.getHttpQueue().cancelAll("getUpScreenGoodsData");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,UrlUtil.GETUPSCREENGOODSDATA(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                GoodsContentModel gson = SHTApp.gson.fromJson(response,GoodsContentModel.class);
                if (gson!=null && gson.getErrorCode() == 0){
                    if (gson.getErrorMsg().equals("success")){
                        GoodsResultModel result = gson.getResult();
                        GoodsModelModel goodsModel = result.getGoods_info();
                        WatchLiveAdapter.ViewHolder viewHolder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
                        if (viewHolder2 == null) {
                            return;
                        }
                        if (result!=null) {
                            // Both cards are made visible in onAnimationStart so they do not show
                            // before their animation begins.
                            if (type ==1){
                                Glide.with(WatchLiveActivity.this).load(goodsModel.getImg()).into(viewHolder2.roundImg);
                                viewHolder2.tv_bt_goodname.setText(goodsModel.getName());
                                viewHolder2.tv_bt_goodprice.setText(SHTApp.urrency_symbol + goodsModel.getPrice());
                                // 展示左下角商品数据
                                Animation animation = AnimationUtils.loadAnimation(WatchLiveActivity.this, R.anim.zb_head_in);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        viewHolder2.re_bottom_goods.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                viewHolder2.re_bottom_goods.startAnimation(animation);
                                // Each upper_screen message queues its own hide message, and none
                                // is removed first.
                                mHandler.sendEmptyMessageDelayed(MSGTYPE_GONE_RECORD,8*1000);
                            }else {
                                // The recording image is centre-cropped and rounded with radius 6
                                // through the project's transform.
                                Glide.with(WatchLiveActivity.this)
                                        .load(goodsModel.getImg())
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .transform(new CenterCrop(WatchLiveActivity.this), new GlideRoundTransform(WatchLiveActivity.this, 6))
                                        .into(viewHolder2.imgRecord);
                                viewHolder2.tv_bt_goodname.setText(goodsModel.getName());
                                viewHolder2.tv_record_price.setText(SHTApp.urrency_symbol + goodsModel.getPrice());
                                viewHolder2.tv_record_no.setText(goodsModel.getNo());

                                Animation animation = AnimationUtils.loadAnimation(WatchLiveActivity.this, R.anim.danru);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        viewHolder2.re_record.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                viewHolder2.re_record.startAnimation(animation);
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");

                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id",live_id);
                map.put("app_version", "" + SHTApp.versionCode);
                map.put("goods_id", goodsId);
                return map;
            }
        };
        stringRequest.setTag(GETUPSCREENGOODSDATA);
        SHTApp.getHttpQueue().add(stringRequest);
    }


    /**
     * 更改商品数信息
     * @param event
     */
    @Subscribe
    public void onEventMainThread(RefreshLiveGoodsEvent event) {
        // Updates the goods count on the current row from an event posted elsewhere.
        WatchLiveAdapter.ViewHolder holder2 = (WatchLiveAdapter.ViewHolder) recyclerViewFull.findViewHolderForAdapterPosition(currentPostion);
        if (holder2 == null) {
            return;
        }
        holder2.tv_goods_count.setText("" + event.getGoodsNum());
    }

    /**
     * 更新直播信息
     * @param event
     */
    @Subscribe
    public void onEventMainThread(UpdateLiveInfoEvent event) {
        // Any live info update event reloads details of the current room.
        getCurrentLiveData();
    }

    /**
     * Listener told after a successful reminder toggle; it stays null until setFragmentListener is
     * called.
     */
    private FragmentListener listener;

    public void setFragmentListener(FragmentListener listener) {
        this.listener = listener;
    }
    
}
