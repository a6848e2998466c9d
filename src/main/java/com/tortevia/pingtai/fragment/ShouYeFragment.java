package com.tortevia.pingtai.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.google.gson.JsonSyntaxException;
import com.lzy.widget.HeaderViewPager;
import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.alleFen.utils.GlideUtil;
import com.alleFen.utils.ListUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BindPhoneActivity;
import com.tortevia.pingtai.activity.CZYHActivity;
import com.tortevia.pingtai.activity.ChangeCityActivity;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.activity.KDSearchActivity_DIANWAI;
import com.tortevia.pingtai.activity.KuaiDianOtherActivity;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.NewKDInfoActivity;
import com.tortevia.pingtai.activity.OrderDetailActivityNewVersion;
import com.tortevia.pingtai.activity.ScanActivity;
import com.tortevia.pingtai.activity.KDSearchActivity_DIANWAI;
import com.tortevia.pingtai.activity.StoreActivity_NewVersion;
import com.tortevia.pingtai.activity.TopNewsActivity;
import com.tortevia.pingtai.activity.TuanGouOtherActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.adapter.CZQGAdapter;
import com.tortevia.pingtai.adapter.FenLeiAdapter;
import com.tortevia.pingtai.adapter.FourBtnAdapter;
import com.tortevia.pingtai.adapter.FourImgAdapter;
import com.tortevia.pingtai.adapter.TakeOutAdvAdapter;
import com.tortevia.pingtai.dialog.ChooseCouponFirstPageDialog;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.dialog.ShowCodeDialog;
import com.tortevia.pingtai.events.ErWeiMaCodeEvent;
import com.tortevia.pingtai.events.FlyToTopEvent;
import com.tortevia.pingtai.events.GpsEvent;
import com.tortevia.pingtai.events.GpsPermissionStatus;
import com.tortevia.pingtai.events.OpenDoorStatus;
import com.tortevia.pingtai.events.RefreashShopEvent;
import com.tortevia.pingtai.events.RefreshOpenDoorImg;
import com.tortevia.pingtai.events.ShowCodeDialogEvent;
import com.tortevia.pingtai.events.ShowOpenDoorImg;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.CZQGModel;
import com.tortevia.pingtai.model.ConfigurationParametersModel;
import com.tortevia.pingtai.model.DPYXModel;
import com.tortevia.pingtai.model.DispalyModel;
import com.tortevia.pingtai.model.FenLeiInFosModel;
import com.tortevia.pingtai.model.GuessModel;
import com.tortevia.pingtai.model.LocateModel;
import com.tortevia.pingtai.model.MainMenuModel;
import com.tortevia.pingtai.model.MallModel;
import com.tortevia.pingtai.model.NewGoodModel;
import com.tortevia.pingtai.model.NewGoodeModel;
import com.tortevia.pingtai.model.NewMallListContentModel;
import com.tortevia.pingtai.model.NewsModel;
import com.tortevia.pingtai.model.ScrollMsgModel;
import com.tortevia.pingtai.model.TopImgModel;
import com.tortevia.pingtai.newfresh.utils.ScorllY;
import com.tortevia.pingtai.newfresh.view.SuperRefreshLayout;
import com.tortevia.pingtai.popupwindow.FirstPagePopupNewWindow;
import com.tortevia.pingtai.popupwindow.OpenDoorPopupWindow;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.qrcode.CaptureActivity;
import com.tortevia.pingtai.store.ChooseAddressGPSStore;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.GPSStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.DragFloatActionButton;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.tortevia.pingtai.userdefineview.MImageView;
import com.tortevia.pingtai.userdefineview.MyGridView;
import com.tortevia.pingtai.userdefineview.PagerSlidingTabStripNew;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.userdefineview.ScrollTopViewNew;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.IntentByUrlUtils;
import com.tortevia.pingtai.util.OpenDoorUtil;
import com.tortevia.pingtai.util.StringUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import com.tortevia.pingtai.widget.CountDownView;
import com.tortevia.pingtai.widget.RoundRelativeLayout;
import com.tortevia.pingtai.zb.model.CouponResultModel;
import com.tortevia.pingtai.zb.model.CouponsModel;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.tortevia.pingtai.zb.widget.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouYeFragment extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Root view handed to initlayout; every later findViewById and both popups' showAtLocation use
     * it, so nothing here may run before initlayout has stored it.
     */
    private View mView;
    private LayoutInflater inflater;
    /**
     * Points holds the top banner's dots, menupoints the menu pager's dots; eightLayout is only a
     * scratch reference to the last menu cell initMainMenu filled.
     */
    private LinearLayout Points,eightLayout,menupoints;
    private LinearLayout tip_nodata;
    private LinearLayout leftname;
    private LinearLayout ll_bigmenu;//大菜单
    private RelativeLayout research;
    private View li_news;
    MainActivity mActivity;
    private ViewPager advPager=null,mymenu;

    /**
     * Page views for the top banner, the menu pager and the middle banner; each is replaced with a
     * fresh list on every load rather than cleared.
     */
    private List viewList,viewListMain,viewList_middle;

    private ImageLoader loader;
    /**
     * Volley tag cancelled in onDestroy; only requests carrying exactly this tag are cancelled
     * there, while search, area, city and goods requests use their own tags.
     */
    private String TAG = "cainixihuan";
    /**
     * Side length in pixels of each indicator dot, read from the margintop6 dimension in
     * initlayout; both banners and the menu pager size their dots with it.
     */
    private int wDistence=0;
    private CustomProgress dialog;
    private UserStore userStore;
    private CommunityStore communityStore;
    private GPSStore gpsStore;
    private TextView cityname,btn_reload,tv_first_top,tv_shengyu;
    private ImageView img_more,img_voice_new;
    private List<MainMenuModel> menuList,bigMenuList;//添加大菜单集合
    private ScrollTopViewNew myheadlines;
    private FrameLayout loading;
    private RelativeLayout layout_viewpager,layout_viewpager_middle;
    /**
     * Set false by the top banner's touch listener on ACTION_DOWN and ACTION_MOVE and back to true
     * on ACTION_UP, so viewHandler message 1 does not move the page under a finger.
     */
    private boolean isContinue = true;
    private boolean isContinue_middle = true;
    /**
     * Index of the dot currently drawn as focused; the page-change listeners dim this one before
     * lighting the new one, and the loaders reset these to 0 whenever they rebuild the dots.
     */
    private int prePosition = 0;
    private int prePosition_middle = 0;
    private int prePositionMain = 0;
    private ActionUtil actionUtil;
    private ViewStub vs_vs;
    /**
     * True while a user-started reload is in flight; the doAction success path uses it to hide the
     * progress dialog and bring the top bar back, initLayout skips the location-permission request
     * while it is set, and initLayout clears it as its last step.
     */
    private boolean isRefreshing = false;
    private DragFloatActionButton img_open_door;
    /**
     * After initlayout runs this holds a color value, either SHTApp.mobile_head_color or the
     * resolved bg_mycenter_text_hl color, and that value is what the ColorDrawable is built from.
     */
    private  int mActionBarBackgroundResId = R.color.bg_mycenter_text_hl;
    /**
     * Background of the top bar in the new style; its alpha goes from 0 over the banner to 255 as
     * the header scrolls, set by the scroll listener in initLayout.
     */
    private Drawable mActionBarBackgroundDrawable;
    /**
     * Shared preference store that carries the area-change flags isRefreshPage, isChangShouYe,
     * isChangShop and isChangGroup together with the saved area override read back into SHTApp.
     */
    private ChooseAddressGPSStore addressGPSStore;
    private RelativeLayout re_top;
    LocationClient locationClient;
    private OpenDoorPopupWindow doorPopupWindow;
    private OpenDoorUtil doorUtil;
    private String SEARCHTAG = "SEARCHTAG";
    /**
     * True while the scroll listener's ratio q stays below 100; it decides whether re_fly_1 or
     * re_fly_2 carries the sliding message and is passed to MainActivity.showOrHideBottomImg on
     * every scroll.
     */
    private boolean isTopPlace = true;
    /**
     * Activity id of the coupon activity, kept so onActivityResult can claim it after the user
     * returns from login.
     */
    private int activity_id = 0;
    /**
     * Request code for the login screen opened from the coupon dialog; onActivityResult claims the
     * coupon only when this code comes back together with result code 120.
     */
    private int GET_SHOUYE_COUPON_TO_LOGIN = 111;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the fragment; MainActivity receives it in onAttach, so messages can arrive from
     * outside this class.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Posted 400 ms after the door popup is shown, giving the popup time to appear
                    // before doorUtil.positive() starts its work.
                    doorUtil.positive();
                    break;
                case 2:
                    if (doorPopupWindow!=null) {
                        doorPopupWindow.dismiss();
                    }
                    break;
                // Refreshes the city label, preferring the area override name; when the stored
                // isRefreshPage flag is true it is reset and committed before reloading, so a
                // second message 4 does not reload the page again.
                case 4:
                    if (!TextUtils.isEmpty(SHTApp.areaIdNewName)) {
                        cityname.setText(SHTApp.areaIdNewName);
                    } else {
                        cityname.setText(SHTApp.area_name);
                    }
                    if (addressGPSStore.getBoolean("isRefreshPage", false)) {
                        addressGPSStore.putBoolean("isRefreshPage", false);
                        addressGPSStore.commit();
                        showProgressDialog(SHTApp.getForeign("正在切换地区..."),true);
                        isRefreshing = true;
                        doAction();
                    }
                    break;
                // Sent 400 ms after getCity succeeds, so the page reloads with the newly chosen
                // city already stored in SHTApp.
                case 5:
                    doAction();
                    break;
                // Fetches the configuration again; on success getNetInfos ends by calling
                // doFirstStep, which reloads the page data.
                case 11:
                    getNetInfos();
                    break;
                // Posted by initLayout 3000 ms after a load when SHTApp.isNeedUpdateVersion is
                // set; the update itself is handled by MainActivity.
                case 15:
                    UpdateVersion();
                    break;
                // Any text containing "http" anywhere is opened in the web view; every other scan
                // result only shows the mismatch toast.
                case 155:
                    String info = msg.obj.toString();
                    if(info.contains("http")){
                        Intent intent = new Intent(getActivity(),WebViewActivity.class);
                        intent.putExtra("url", info);
                        startActivity(intent);
                    } else{
                        Toast.makeText(getActivity(), SHTApp.getForeign("扫描结果不匹配"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Each scroll event removes any pending 199 and posts a new one 600 ms later, so
                // the style chooser slides back only once scrolling has been idle for 600 ms.
                case 199:
                    Translate(true);
                    break;
                // Opens the door popup like the door button does but without the login, phone,
                // lock or Bluetooth checks; the return exits handleMessage when the popup is
                // already showing, so message 1 is not posted twice.
                case 200:
                    if (doorUtil==null||doorUtil.getMap()==null||doorUtil.getMap().isEmpty()) {
                        Toast.makeText(getActivity(), SHTApp.getForeign("未发现门禁设备"), Toast.LENGTH_SHORT).show();
                    } else {
                        if (doorPopupWindow==null) {
                            doorPopupWindow = new OpenDoorPopupWindow(getActivity());
                            doorPopupWindow.setJumpToWebView(new OpenDoorPopupWindow.interJumpToWebView() {
                                @Override
                                public void jump(String url) {
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                }
                            });
                        }
                        if (doorPopupWindow.isShowing()) {
                            return;
                        }
                        doorPopupWindow.reset();
                        doorPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                        mHandler.sendEmptyMessageDelayed(1, 400);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Timer handler for the view loops; message 1 is the banner tick, message 2 one step of the
     * sliding-message cycle, and message 3 the end of pull-to-refresh.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The tick reposts itself every 3500 ms whether or not it advanced, so the
                    // loop only stops when onPause or onDestroy clears the handler. what counts up
                    // and the modulo picks the page: with 3 images and what at 7 the pager moves
                    // to page 1.
                    if(isContinue&&topImgLength>0){
                        advPager.setCurrentItem(what%topImgLength);
                        what++;
                        viewHandler.sendEmptyMessageDelayed(1, 3500);
                    }else{
                        viewHandler.sendEmptyMessageDelayed(1, 3500);
                    }
                    // The middle banner rides on the same tick and never posts its own message, so
                    // it advances only while the top banner's loop is running.
                    if(isContinue_middle &&topImgLength_middle >0){
                        mvp_Ad_middle.setCurrentItem(what_middle %topImgLength_middle);
                        what_middle++;
                    }
                    break;
                // The message being handled is already off the queue, so hasMessages(2) is true
                // only when another message 2 is pending; that collapses duplicate posts into a
                // single cycle. The slot not in use is hidden before begFlyMsg starts the next
                // slide.
                case 2:
                    if (!hasMessages(2)) {
                        if (isTopPlace) {
                            re_fly_2.setVisibility(View.GONE);
                            re_fly_2.clearAnimation();
                        } else {
                            re_fly_1.setVisibility(View.GONE);
                            re_fly_1.clearAnimation();
                        }
                        begFlyMsg();
                    }
                    break;
                // Posted 1500 ms after a pull-to-refresh starts; it ends the spinner on that fixed
                // delay, independent of when the child lists finish.
                case 3:
                    refresh.finishRefresh();
                    showTopView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One ListViewFragment per entry of index_guess_like_arr, rebuilt in initLayout;
     * ContentAdapter reads this list directly, so its size is the pager's page count.
     */
    public List<HeaderViewPagerFragment> fragments = new ArrayList<>();

    private static final String GOODSTAG = "GOODSTAG";
    private static final String AREATAG = "AREATAG";
    private static final String GETCITY = "GETCITY";

    private ContentAdapter contentAdapter;
    /**
     * Counter bumped once per new ContentAdapter; the adapter uses it in the upper 32 bits of
     * getItemId, so each new adapter produces item ids the FragmentManager has not seen and fresh
     * fragments are attached instead of old ones being reused.
     */
    private long contentAdapterGeneration = 0;
    private HeaderViewPager scrollableLayout;
    private PagerSlidingTabStripNew tabs;
    private ViewPager viewPager;

    /**
     * Messages cycled by the sliding animation; initLayout replaces this list on every load.
     */
    private List<ScrollMsgModel> scrollMsgModelList;
    /**
     * Index of the next message to show; begFlyMsg resets it to 0 when it has run past the end of
     * the list.
     */
    private int flyIndex = 0;
    /**
     * Becomes true when the first slide finishes; the scroll listener re-shows a slot only while
     * it is true, and changeStyle resets it so the slots stay hidden until a new slide ends.
     */
    private boolean isFlying = false;
    /**
     * The sliding message has two slots: re_fly_1 is used while the header is near the top and
     * re_fly_2 once it has scrolled past the isTopPlace threshold.
     */
    private View re_fly_1;
    private RoundImageView img_fly_1;
    private TextView tv_fly_1;
    private View re_fly_2;
    private RoundImageView img_fly_2;
    private TextView tv_fly_2;
    private CountDownView tv_djs;
    private MyGridView fourBtnGridview,fourImgGridview,czqgGridview;
    private FourBtnAdapter fourBtnAdapter;
    private FourImgAdapter fourImgAdapter;

    private TextView tv_style1,tv_style2,tv_style3;
    private View re_choose_style,hs_feilei;
    private ImageView img_arrow_style,imgType1,imgType2,imgType3,imgType4;

    private ViewPager mvp_Ad_middle;
    private LinearLayout ll_points_middle;
    private ShowCodeDialog codeDialog;
    private FirstPagePopupNewWindow popupWindow;
    /**
     * Number of middle banner pages; while it is 0 the tick in viewHandler leaves the middle pager
     * alone.
     */
    private int topImgLength_middle;
    private RecyclerView rv_middle_adver;
    /**
     * Both dialogs are built on first use and reused afterwards.
     */
    private InteractiveDialog bindCommunitePepopleDialog,bindPhoneDialog;

    /**
     * Flips the global SHTApp.is_app_adver flag between the two home layouts, so the change holds
     * for every reader of that flag. It sets the chooser's labels and arrow, starts or stops the
     * sliding-message cycle, scrolls the header to the top, then calls initLayout(false), which
     * redraws from the current mainMap without rebuilding the tabs or the scroll listener.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void changeStyle() {
        tv_style3.setText(SHTApp.getForeign("版"));
        if (SHTApp.is_app_adver) {
            SHTApp.is_app_adver = false;//原来版
            tv_style1.setText(SHTApp.getForeign("标"));
            tv_style2.setText(SHTApp.getForeign("准"));
            re_fly_1.setVisibility(View.GONE);
            re_fly_2.setVisibility(View.GONE);
            viewHandler.removeMessages(2);
            img_arrow_style.setBackground(getActivity().getResources().getDrawable(R.drawable.you));
            isFlying = false;
        } else {
            SHTApp.is_app_adver = true;//新版
            tv_style1.setText(SHTApp.getForeign("清"));
            tv_style2.setText(SHTApp.getForeign("新"));
            viewHandler.sendEmptyMessage(2);
            img_arrow_style.setBackground(getActivity().getResources().getDrawable(R.drawable.zuo));
            isFlying = false;
        }
        if (scrollableLayout!=null) {
            scrollableLayout.scrollTo(0,0);
        }
        initLayout(false);
    }

    /**
     * Relabels the texts and the city each time the screen returns, then applies flags that other
     * screens may have left in the stores.
     */
    @Override
    public void onResume() {
        super.onResume();
        tv_first_top.setText(SHTApp.getForeign(getActivity().getResources().getString(R.string.shouyesearch)));
        ((TextView)mView.findViewById(R.id.tv_more_desc)).setText(SHTApp.getForeign("تىخىمۇ كۆپ"));
        if (!TextUtils.isEmpty(SHTApp.areaIdNewName)) {
            cityname.setText(SHTApp.areaIdNewName);
        } else {
            cityname.setText(TextUtils.isEmpty(SHTApp.area_name)?SHTApp.getForeign("请选择"):SHTApp.area_name);
        }
        SHTApp.isComeFromCommunity = false;
        if (addressGPSStore==null) addressGPSStore = new ChooseAddressGPSStore(getActivity());
        // The flag is cleared and committed before message 4 is sent, so the city refresh runs
        // once per setting of the flag.
        if (addressGPSStore.getBoolean("isChangShouYe", false)) {
            addressGPSStore.putBoolean("isChangShouYe", false);
            addressGPSStore.commit();
            mHandler.sendEmptyMessage(4);
        }
        // Starts the banner tick only when none is queued; two chains of message 1 would advance
        // the banner twice per 3500 ms.
        if (viewHandler!=null&&!viewHandler.hasMessages(1))
            viewHandler.sendEmptyMessageDelayed(1, 3500);
        // The sliding-message cycle is restarted only in the new style, the only style that shows
        // the slots.
        if (SHTApp.is_app_adver&&viewHandler!=null&&!viewHandler.hasMessages(2))
            viewHandler.sendEmptyMessageDelayed(2, 3500);
        myheadlines.startScoll();
        if (doorUtil!=null) doorUtil.isPause = false;
        // isFirstOpenApp turns false in onPause, so the first resume after creation never takes
        // this path; the refreshShouye flag is cleared before doFirstStep so the reload happens
        // once per request.
        if (!isFirstOpenApp && userStore.getBoolean("refreshShouye",false)) {
            showProgressDialog(SHTApp.getForeign("刷新中..."), true);
            userStore.putBoolean("refreshShouye",false);
            userStore.commit();
            doFirstStep();
        }
    }

    /**
     * Clearing every viewHandler message stops both the banner tick and the sliding cycle;
     * onResume restarts them.
     */
    @Override
    public void onPause() {
        if(viewHandler!=null){
            viewHandler.removeCallbacksAndMessages(null);
        }
        myheadlines.stopScroll();
        if (doorUtil!=null) doorUtil.isPause = true;
        isFirstOpenApp = false;
        super.onPause();
    }

    /**
     * Unregisters the EventBus subscription made in initlayout, and clears both handlers so no
     * delayed message reaches views after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mActivity = null;
        mHandler.removeCallbacksAndMessages(null);
        if(viewHandler!=null){
            viewHandler.removeCallbacksAndMessages(null);
        }
        SHTApp.getHttpQueue().cancelAll(TAG);
        // The listener is removed before stop so a late location result cannot call into this
        // fragment.
        if (locationClient!=null) {
            locationClient.unRegisterLocationListener(myListener);
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Code 0 matches the literal that requestPermissions(String...) passes when it asks through
     * the activity.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Used only by jumpSysActivty; onRequestPermissionsResult has no case for it, so its result
     * goes to the superclass.
     */
    public static int REQUEST_CODE_ASK_SCAN = 110;

    /**
     * 回到顶部事件
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(FlyToTopEvent event) {
        if (scrollableLayout != null)
            scrollableLayout.scrollTo(0, 0);
    }

    @Subscribe
    public void onEventMainThread(ShowOpenDoorImg event) {
    }

    /**
     * 刷新门禁
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(RefreshOpenDoorImg event) {
        // Logged out: the button stays when show_open_door_btn is 1 and is hidden otherwise.
        // Logged in: the door list is fetched again.
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            if (SHTApp.show_open_door_btn==1) {
                return;
            } else {
                if (img_open_door.getVisibility()!=View.GONE) {
                    img_open_door.setVisibility(View.GONE);
                }
            }
        } else {
            if (doorUtil!=null)
                doorUtil.getDoorList(getActivity());
        }
    }

    /**
     * 扫码结果，按商品条形码搜索
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(ErWeiMaCodeEvent event) {
        // Only codes exactly 13 characters long are searched; the check is on length only, so any
        // other length, or an empty code, ends in the same toast.
        if (!TextUtils.isEmpty(event.getCode())) {
            if (event.getCode().length() == 13) {//商品条形码
                showProgressDialog(SHTApp.getForeign("加载中..."), false);
                doSearch(event.getCode());
            } else {
                Toast.makeText(getActivity(), SHTApp.getForeign("暂时只支持扫描商品条形码"), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), SHTApp.getForeign("暂时只支持扫描商品条形码"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels any earlier search under SEARCHTAG so only the latest scan's answer is handled. A
     * non-empty result.name in the reply opens the search screen with the code and that name; an
     * empty body, a missing result, a missing name or a JSON error all end in the "no goods found"
     * toast.
     */
    private void doSearch(final String sysCode){
        SHTApp.getHttpQueue().cancelAll(SEARCHTAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST,
                UrlUtil.doSearch(), new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                hideProgressDialog();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject resultJson = jsonObject.optJSONObject("result");
                        if (resultJson!=null) {
                            String name = resultJson.optString("name");
                            if (!TextUtils.isEmpty(name)) {
                                Intent intent = new Intent(getActivity(), KDSearchActivity_DIANWAI.class);
                                intent.putExtra("sysCode",sysCode);
                                intent.putExtra("name",name);
                                startActivity(intent);
                                // Returning here skips the toast below, which every other outcome
                                // reaches.
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Toast.makeText(getActivity(),SHTApp.getForeign("没有搜索到商品"),Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // A network error only hides the progress dialog; no toast is shown.
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id",SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket",SHTApp.ticket);
                }
                params.put("app_type","2");
                params.put("barcode",sysCode);
                return params;
            }
        };
        request.setTag(SEARCHTAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * 显示付款码
     * @param billEvent
     */
    @Subscribe
    public void onEventMainThread(ShowCodeDialogEvent billEvent) {
        // Acts only while the "more" popup is showing and a ticket exists: the popup is dismissed
        // first so the pay-code dialog is not opened beneath it.
        if (popupWindow!=null&&popupWindow.isShowing()&&!TextUtils.isEmpty(SHTApp.ticket)) {
            popupWindow.dismiss();
            PAYCODE2();
        }
    }

    @Subscribe
    public void onEventMainThread(OpenDoorStatus event) {
        // Status goes into the open door popup when it is showing; otherwise a non-empty text
        // becomes a long toast and an empty one is dropped.
        if (doorPopupWindow!=null&&doorPopupWindow.isShowing()) {
            doorPopupWindow.refreshPopupWindow(event.getStatus(), event.getText());
        } else {
            if (!TextUtils.isEmpty(event.getText()))
            Toast.makeText(getActivity(), event.getText(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dispatches taps by view id; each view reaches here through setOnClickListener(this) in
     * initlayout or showDialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload:
                // Hides the no-network panel, then fetches the configuration again; getNetInfos
                // falls back to doFirstStep, and so to the panel, when still offline.
                tip_nodata.setVisibility(View.GONE);
                getNetInfos();
                break;
            case R.id.erweima:
                // Without camera permission the fragment asks with REQUEST_CODE_ASK_OPENCAMERA,
                // and onRequestPermissionsResult opens the camera once it is granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_OPENCAMERA);
                } else {
                    openCamera();
                }
                break;
            case R.id.img_more://plat_index_more_slider
                showPopupWindow();
                break;
            case R.id.img_open_door:
                // A logged-out user is sent to login and a user without a phone gets the
                // bind-phone dialog before any door check.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Toast.makeText(getActivity(), SHTApp.getForeign("请先登录")+"！", Toast.LENGTH_SHORT).show();
                    Intent loginintent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginintent);
                } else if (TextUtils.isEmpty(SHTApp.phone)) {
                    showNoPhoneDialog();
                } else {
                    // Checks run in order: logged in, phone bound, at least one lock, Bluetooth
                    // permissions granted (asked for here; a grant searches again), then at
                    // least one discovered device. Only when all pass does the popup open.
                    if (doorUtil==null||doorUtil.lockList==null||doorUtil.lockList.size()==0) {
                        showBindCpDialog();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
                        requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_CODE_ASK_BLUETOOTH);
                    } else if (doorUtil==null||doorUtil.getMap()==null||doorUtil.getMap().isEmpty()) {
                        Toast.makeText(getActivity(), SHTApp.getForeign("未发现门禁设备"), Toast.LENGTH_SHORT).show();
                    } else {
                        // The popup and its jump callback are built once. The callback dismisses
                        // the popup, then routes by substring: shop links to handleUrl, the group
                        // index to TuanGouOtherActivity with its cat_url value, the meal and
                        // food-shop indexes to KuaiDianOtherActivity, and anything else to the web
                        // view.
                        if (doorPopupWindow==null) {
                            doorPopupWindow = new OpenDoorPopupWindow(getActivity());
                            doorPopupWindow.setJumpToWebView(new OpenDoorPopupWindow.interJumpToWebView() {
                                @Override
                                public void jump(String url) {
                                    doorPopupWindow.dismiss();
                                    if (url.contains("c=Shop") || url.contains("pages/shop")) {
                                        handleUrl(url, null);
                                    } else if (url.contains("c=Group&a=index")) {
                                        Intent intent = new Intent(getActivity(), TuanGouOtherActivity.class);
                                        String catUrl = null;
                                        if (url.contains("cat_url=")) {
                                            // 8 is the length of "cat_url=", so everything after
                                            // it to the end is taken: "...&cat_url=food&x=1" gives
                                            // "food&x=1".
                                            catUrl = url.substring(url.indexOf("cat_url=") + 8, url.length());
                                        }
                                        intent.putExtra("catUrl",catUrl);
                                        startActivity(intent);
                                    } else if (url.contains("c=Meal_list&a=index") || url.contains("c=Foodshop&a=index")) {
                                        Intent intent = new Intent(getActivity(), KuaiDianOtherActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    }
                                }
                            });

                        }
                        // reset clears the popup's earlier state before it is shown; 400 ms later
                        // message 1 calls doorUtil.positive().
                        doorPopupWindow.reset();
                        doorPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                        mHandler.sendEmptyMessageDelayed(1, 400);
                    }
                }
                break;
            case R.id.leftname:
                startActivity(new Intent(getActivity(), ChangeCityActivity.class));
                break;
            case R.id.research:
                Intent intent = new Intent(getActivity(), KDSearchActivity_DIANWAI.class);
                startActivity(intent);
                break;
            case R.id.img_voice_new:
                // mActivity is null after onDestroy, and the null check keeps a late tap from
                // failing.
                if (mActivity!= null)
                    mActivity.doVoiceSearch();
                break;
            case R.id.li_news:
            // The headline container and the scrolling headline both open the news list.
            case R.id.myheadlines:
                    startActivity(new Intent(getActivity(), TopNewsActivity.class));
                break;
            // Both earnings entries require a ticket and open the web view with a URL held in
            // SHTApp.
            case R.id.li_new_yj://佣金
                if(TextUtils.isEmpty(SHTApp.ticket)){
                    Toast.makeText(getActivity(), SHTApp.getForeign("请先登录")+"！", Toast.LENGTH_SHORT).show();
                    Intent loginintent2 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginintent2);
                } else{
                    Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                    intent2.putExtra("url", SHTApp.fenrun_award_url);
                    startActivity(intent2);
                }
                break;
            case R.id.li_new_frqb:
                if(TextUtils.isEmpty(SHTApp.ticket)){
                    Toast.makeText(getActivity(), SHTApp.getForeign("请先登录")+"！", Toast.LENGTH_SHORT).show();
                    Intent loginintent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginintent);
                }else {
                    Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                    intent2.putExtra("url", SHTApp.fenrun_money_url);
                    startActivity(intent2);
                }
                break;
            case R.id.li_new_sys://扫一扫
                jumpSysActivty();
                break;
            // Logged-out users go to login with isShowCodeDialog set instead of seeing a code;
            // logged-in users get the shared ShowCodeDialog.
            case R.id.li_new_fkm://付款码
                if(TextUtils.isEmpty(SHTApp.ticket)){
                    Toast.makeText(getActivity(), SHTApp.getForeign("请先登录")+"！", Toast.LENGTH_SHORT).show();
                    Intent loginintent = new Intent(getActivity(), LoginActivity.class);
                    loginintent.putExtra("isShowCodeDialog",true);
                    startActivity(loginintent);
                } else {
                    PAYCODE2();
                }
                break;
        }
    }

    /**
     * Shown when no lock is available to the user; OK opens the community list, and the isShowing
     * check keeps repeated taps from calling show again.
     */
    private void showBindCpDialog() {
        if (bindCommunitePepopleDialog==null) {
            bindCommunitePepopleDialog = new InteractiveDialog(getActivity());
            bindCommunitePepopleDialog.setTitle(SHTApp.getForeign("绑定业主"));
            bindCommunitePepopleDialog.setGravity();
            bindCommunitePepopleDialog.setSummary(SHTApp.getForeign("您没有门禁权限，请检查是否绑定为小区业主或家属！"));
            bindCommunitePepopleDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    Intent cIntent = new Intent(getActivity(), CommunityListActivity.class);
                    startActivity(cIntent);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!bindCommunitePepopleDialog.isShowing())
            bindCommunitePepopleDialog.show();
    }

    /**
     * Shown when no phone is bound; OK opens the bind-phone screen, and the dialog is reused on
     * later taps.
     */
    private void showNoPhoneDialog() {
        if (bindPhoneDialog==null) {
            bindPhoneDialog = new InteractiveDialog(getActivity());
            bindPhoneDialog.setTitle(SHTApp.getForeign("绑定手机"));
            bindPhoneDialog.setSummary(SHTApp.getForeign("开门请先注册手机号哦"));
            bindPhoneDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    Intent cIntent = new Intent(getActivity(), BindPhoneActivity.class);
                    startActivity(cIntent);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!bindPhoneDialog.isShowing())
            bindPhoneDialog.show();
    }

    private void jumpSysActivty() {
        //没有相机权限时先申请
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_SCAN);
        } else {
            // Started through the host activity with request code 100, so the result is delivered
            // to the activity's onActivityResult, not to this fragment's.
            Intent intent = new Intent(getActivity(),ScanActivity.class);
            getActivity().startActivityForResult(intent, 100);
        }
    }

    /**
     * The pay-code dialog is created once with a 500 ms slide-right effect and shown again on
     * every call.
     */
    private void PAYCODE2() {
        if (codeDialog==null) {
            codeDialog = new ShowCodeDialog(getActivity());
            codeDialog.setmDuration(500);
            codeDialog.setEffect(Effectstype.Slideright);
        }
        codeDialog.show();
    }

    /**
     * Pixel heights cached on first use; 0 means not computed yet.
     */
    private int actionBarHeight;
    private int topBarHeight;

    /**
     * Computes once the width50 dimension plus the status bar height; with 150 px and 72 px this
     * returns 222, and the "more" popup is placed 15 px above that.
     */
    private int getHeight() {
        if (topBarHeight==0) {
            topBarHeight = (int) getActivity().getResources().getDimension(R.dimen.width50) + Utils.getStatusBarHeight(getActivity());
        }
        return topBarHeight;
    }

    /**
     * 显示右上角“更多”窗口
     */
    private void showPopupWindow() {
        // Requires loaded data; the popup is built from plat_index_more_slider on the first call
        // only, so a later reload does not change its items.
        if (mainMap==null) {
            return;
        }
        if (null == popupWindow) {
            List modelList = (List) mainMap.get("plat_index_more_slider");
            if (modelList==null||modelList.size()==0) {
                return;
            }
            popupWindow = new FirstPagePopupNewWindow(getActivity(),modelList);
            popupWindow.setOnclickItems(new FirstPagePopupNewWindow.OnclickItems() {
                @Override
                public void handUrl(String url,String py) {
                    trunToWeb(url);
                }
            });
        }
        if(popupWindow!=null && !popupWindow.isShowing()){
            // Anchored top-right of the top bar, 2 px in from the edge, with every item routed
            // through trunToWeb.
            popupWindow.showAtLocation(re_top, Gravity.RIGHT|Gravity.TOP, 2, getHeight() - 15);
        }
    }

    /**
     * Keeps the inflater for the menu, item and block builders used later; the view itself is
     * produced by the superclass.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return super.onCreateView(this.inflater, container, savedInstanceState);
    }

    /**
     * Binds the views of the inflated layout and registers with EventBus, paired with the
     * unregister in onDestroy. It resets the area-change flags, loads the saved area override into
     * SHTApp, sizes the banners, then calls doFirstStep. The style chooser, the slide slots and
     * viewPager are looked up only after that call, although initLayout and begFlyMsg read them.
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public void initlayout(View view) {
        mView = view;
        ll_bigmenu = mView.findViewById(R.id.ll_bigmenu);//添加大菜单
        tv_shengyu = mView.findViewById(R.id.tv_shengyu);
        tv_shengyu.setText(SHTApp.getForeign("剩余"));
        tv_first_top = mView.findViewById(R.id.tv_first_top);
        // The font is loaded from assets each time the layout is set up and applied only to the
        // search hint text.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/ukij.ttf");
        tv_first_top.setTypeface(typeFace);
        scrollableLayout = mView.findViewById(R.id.hvp);
        // Tells the header pager that a tab strip sits at its bottom.
        scrollableLayout.setHasBottomStripTab(true);//是否包含分类TAB布局
        tabs = mView.findViewById(R.id.tabs);
        tabs.setIndicatorColor(SHTApp.mobile_head_color);
        tabs.setIndicatorHeight(0);
        refresh = mView.findViewById(R.id.refresh);
        // A pull asks each ListViewFragment to refresh itself and posts viewHandler message 3
        // after 1500 ms to end the spinner; the header sections in mainMap are not fetched again
        // here.
        refresh.setRefreshListener(new SuperRefreshLayout.RefreshListener() {
            @Override
            public void onRefreshLoadMore(SuperRefreshLayout swipeRefreshLayout) {

            }

            @Override
            public void onRefresh(SuperRefreshLayout swipeRefreshLayout) {
                isRefreshing = true;
                if (fragments!=null&&fragments.size()!=0) {
                    for (HeaderViewPagerFragment fragment : fragments) {
                        if (fragment instanceof ListViewFragment) {
                            ((ListViewFragment) fragment).doRefresh();
                        }
                    }
                }
                viewHandler.sendEmptyMessageDelayed(3,1500);// 模拟刷新
            }

            @Override
            public void onShowOrHideTopView(boolean isShow) {
                if (isShow) {
                    showTopView();
                } else {
                    hideTopView();
                }
            }
        });
        // The stores are built on the application context so they do not hold on to the activity.
        userStore = new UserStore(getActivity().getApplicationContext());
        EventBus.getDefault().register(this);
        // The door helper is a shared instance; its lock list and device map are read by the door
        // button and by handler message 200.
        doorUtil = OpenDoorUtil.getInstance();
        dialog = new CustomProgress(getActivity());
        loader = ImageLoader.getInstance();
        communityStore = new CommunityStore(getActivity().getApplicationContext());
        gpsStore = new GPSStore(getActivity().getApplicationContext());
        //新闻
        li_news = mView.findViewById(R.id.li_news);
        myheadlines = mView.findViewById(R.id.myheadlines);
        myheadlines.setOnClickListener(this);
        li_news.setOnClickListener(this);
        //语音搜索
        img_voice_new = mView.findViewById(R.id.img_voice_new);
        // Voice search stays visible only when open_voice_search is 1.
        if (SHTApp.open_voice_search!=1) {
            img_voice_new.setVisibility(View.GONE);
        }
        img_voice_new.setOnClickListener(this);
        View mSaoyiSao = mView.findViewById(R.id.erweima);
        leftname = mView.findViewById(R.id.leftname);

        research = mView.findViewById(R.id.research);
        cityname = mView.findViewById(R.id.cityname);
        mSaoyiSao.setOnClickListener(this);
        leftname.setOnClickListener(this);
        img_more = mView.findViewById(R.id.img_more);
        img_more.setOnClickListener(this);
        img_open_door = mView.findViewById(R.id.img_open_door);
        img_open_door.setOnClickListener(this);
        research.setOnClickListener(this);
        mView.findViewById(R.id.li_new_fkm).setOnClickListener(this);
        mView.findViewById(R.id.li_new_sys).setOnClickListener(this);
        mView.findViewById(R.id.li_new_yj).setOnClickListener(this);
        mView.findViewById(R.id.li_new_frqb).setOnClickListener(this);
        // In the original style the refresh area is pushed down by width50 so it sits below the
        // opaque top bar, and the cover image is hidden.
        if (!SHTApp.is_app_adver) {
            Utils.setMargins(refresh, 0, getResources().getDimensionPixelSize(R.dimen.width50),0,0);
            mView.findViewById(R.id.imgcover).setVisibility(View.GONE);
        }
        advPager = mView.findViewById(R.id.mvp_Ad);
        Points = mView.findViewById(R.id.ll_points);
        menupoints = mView.findViewById(R.id.menupoints);
        mymenu = mView.findViewById(R.id.vp_mymenu);
        // Dot size for the banner and menu indicators.
        wDistence = (int) getActivity().getResources().getDimension(R.dimen.margintop6);
        actionUtil = ActionUtil.getInstance();
        addressGPSStore = new ChooseAddressGPSStore(getActivity());
        // All four area-change flags are reset so values left from an earlier run do not trigger
        // an area reload at startup.
        addressGPSStore.putBoolean("isRefreshPage", false);
        addressGPSStore.putBoolean("isChangShouYe", false);
        addressGPSStore.putBoolean("isChangShop", false);
        addressGPSStore.putBoolean("isChangGroup", false);
        addressGPSStore.commit();
        // Load the saved area override into SHTApp; each is null when nothing has been saved.
        SHTApp.areaIdNew = addressGPSStore.getString("areaIdNew", null);
        SHTApp.areaIdNewName = addressGPSStore.getString("areaIdNewName", null);
        re_top = mView.findViewById(R.id.re_top);
        layout_viewpager = mView.findViewById(R.id.layout_viewpager);
        // A mobile_head_color of 0 counts as unset and falls back to the bg_mycenter_text_hl
        // color.
        if (SHTApp.mobile_head_color!=0) {
            mActionBarBackgroundResId = SHTApp.mobile_head_color;
        } else {
            mActionBarBackgroundResId = ContextCompat.getColor(getActivity(), R.color.bg_mycenter_text_hl);
        }
        // New style: the bar starts fully transparent over the banner. screenWidth multiplied by 0
        // gives a height of 0, so the top banner takes no room until initLayout sets it to
        // 0.528125 of the screen width.
        if (SHTApp.is_app_adver) {
            if (mActionBarBackgroundDrawable==null)
                mActionBarBackgroundDrawable = new ColorDrawable(mActionBarBackgroundResId);
            re_top.setBackground(mActionBarBackgroundDrawable);
            mActionBarBackgroundDrawable.setAlpha(0);
            int ad_height = SHTApp.screenWidth * 0;
            LinearLayout.LayoutParams localmImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ad_height);
            layout_viewpager.setLayoutParams(localmImg);
        } else {
            layout_viewpager = mView.findViewById(R.id.layout_viewpager);
            // Original style: the banner is 0.21802 of the screen width, so a 1080 px wide screen
            // gives 235 px.
            double imageHeight = 0.21802;
            LinearLayout.LayoutParams localmImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) ((double) SHTApp.screenWidth * imageHeight));
            layout_viewpager.setLayoutParams(localmImg);
        }
        fourBtnGridview = mView.findViewById(R.id.fourBtnGridview);
        fourBtnAdapter = new FourBtnAdapter(getActivity());
        fourBtnGridview.setAdapter(fourBtnAdapter);
        changeBackgroundResources(re_top);
        changeBackgroundResources(fourBtnGridview);
        // The empty-list guard keeps a tap from indexing the adapter's list before it holds items.
        fourBtnGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                List<TopImgModel> list = fourBtnAdapter.getList();
                if (list!=null&&list.size()!=0) {
                    TopImgModel model = list.get(position);
                    trunToWeb(model.url);
                }
            }
        });
        // The out animation sets the bar to GONE and the enter animation sets it to VISIBLE only
        // when each finishes, so the visibility always follows the last animation to end.
        topViewEnterAni = AnimationUtils.loadAnimation(getContext(),R.anim.common_top_box_enter);
        topViewOutAni = AnimationUtils.loadAnimation(getContext(), R.anim.common_top_box_out);
        topViewOutAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                re_top.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        topViewEnterAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                re_top.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout_viewpager_middle = mView.findViewById(R.id.layout_viewpager_middle);
        rv_middle_adver = mView.findViewById(R.id.rv_middle_adver);
        mvp_Ad_middle = mView.findViewById(R.id.mvp_Ad_middle);
        ll_points_middle = mView.findViewById(R.id.ll_points_middle);
        // The middle banner uses the same 0.21802 ratio as the original top banner and gets 10 dp
        // side margins.
        double imageHeight = 0.21802;
        LinearLayout.LayoutParams localmImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) ((double) SHTApp.screenWidth * imageHeight));
        layout_viewpager_middle.setLayoutParams(localmImg);
        Utils.setMargins(layout_viewpager_middle, Utils.dip2px(10),0,Utils.dip2px(10),0);
        // Starts the first data load, or shows the no-network panel when offline.
        doFirstStep();
        re_choose_style = mView.findViewById(R.id.re_choose_style);
        // The style chooser is shown only on the demo domain.
        if (SHTApp.is_demo_domain)
            re_choose_style.setVisibility(View.VISIBLE);
        img_arrow_style = mView.findViewById(R.id.img_arrow_style);
        tv_style1 = mView.findViewById(R.id.tv_style1);
        tv_style2 = mView.findViewById(R.id.tv_style2);
        tv_style3 = mView.findViewById(R.id.tv_style3);
        // The menu pager is set back to page 0 before the style swap, since initLayout rebuilds
        // its pages and the dot indexes.
        re_choose_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mymenu.setCurrentItem(0);
                changeStyle();
            }
        });
        re_fly_2 = mView.findViewById(R.id.re_fly_2);
        img_fly_2 = mView.findViewById(R.id.img_fly_2);
        tv_fly_2 = mView.findViewById(R.id.tv_fly_2);
        re_fly_1 = mView.findViewById(R.id.re_fly_1);
        img_fly_1 = mView.findViewById(R.id.img_fly_1);
        tv_fly_1 = mView.findViewById(R.id.tv_fly_1);
        viewPager = mView.findViewById(R.id.vItemPager);
    }

    /**
     * Hides the slot that is not in use, and stops the cycle when there are no messages: nothing
     * is posted, so the loop rests until another message 2 arrives.
     */
    private void begFlyMsg() {
        if (isTopPlace) {
            re_fly_2.setVisibility(View.GONE);
        } else {
            re_fly_1.setVisibility(View.GONE);
        }
        if (scrollMsgModelList==null||scrollMsgModelList.size()==0) {
            re_fly_2.setVisibility(View.GONE);
            re_fly_1.setVisibility(View.GONE);
            return;
        }
        // When the index is past the end of the list, it restarts at 0 before the next slide.
        if (flyIndex>=scrollMsgModelList.size()) {
            flyIndex = 0;
        }
        TranslateFly();
    }

    /**
     * Set by the scroll listener when currentY * 4 / maxY reaches 3.99; while it is true the slide
     * is skipped and both slots stay hidden.
     */
    private boolean isXiDing = false;

    public void TranslateFly() {
        // While the header is at that position no slide runs; the check simply repeats every 3000
        // ms.
        if (isXiDing) {
            viewHandler.sendEmptyMessageDelayed(2, 3000);
            re_fly_2.setVisibility(View.GONE);
            re_fly_1.setVisibility(View.GONE);
            return;
        }
        AnimationSet frontAnim = new AnimationSet(true);
        // The start offset is in absolute pixels, so the view starts one screen width to the left
        // and reaches its place at the end of the 2000 ms slide.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,-SHTApp.screenWidth,
                TranslateAnimation.RELATIVE_TO_SELF,0,TranslateAnimation.RELATIVE_TO_SELF,0,
                TranslateAnimation.RELATIVE_TO_SELF,0);
        translateAnimation.setDuration(2000);// 参数为Long型
        frontAnim.addAnimation(translateAnimation);// 加载动画效果
        // Text and image are filled in only when the slide ends, so during a slide the slot still
        // shows the previous message.
        frontAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Both slots receive the same message, so switching slots on scroll shows the
                // current text without waiting for another slide.
                ScrollMsgModel model = scrollMsgModelList.get(flyIndex);
                if (isTopPlace) {
                    re_fly_2.setVisibility(View.GONE);
                    re_fly_1.setVisibility(View.VISIBLE);
                } else {
                    re_fly_1.setVisibility(View.GONE);
                    if (!isXiDing)
                        re_fly_2.setVisibility(View.VISIBLE);
                }
                loader.displayImage(model.avatar,img_fly_1,SHTApp.options_cacheOnDisc_HeadImg);
                tv_fly_1.setText(model.nickname+model.type_txt);
                loader.displayImage(model.avatar,img_fly_2,SHTApp.options_cacheOnDisc_HeadImg);
                tv_fly_2.setText(model.nickname+model.type_txt);
                isFlying = true;
                // The index wraps after the last message: with 3 messages it runs 0, 1, 2, 0. A
                // 2000 ms slide plus the 3000 ms delay puts about 5 seconds between messages.
                if (flyIndex==scrollMsgModelList.size()-1) {
                    flyIndex = 0;
                } else {
                    flyIndex++;
                }
                viewHandler.sendEmptyMessageDelayed(2, 3000);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        frontAnim.setFillAfter(true);// 设置一个动画效果执行完毕后，View对象保留在终止的位置。
        frontAnim.setFillBefore(false);
        frontAnim.setStartOffset(0);// 当前对象动画开始前delay时间(ms)
        // Only the slot that matches isTopPlace is animated; the other one is hidden at the start
        // of the cycle.
        if (isTopPlace) {
            re_fly_1.startAnimation(frontAnim);// 开启View对象的动画
        } else {
            re_fly_2.startAnimation(frontAnim);// 开启View对象的动画
        }
    }

    /**
     * Slides the style chooser sideways by 20 of its own widths over 1000 ms: out from its place
     * when isVisible is false, and back from 20 widths away when true. Its visibility is settled
     * only at the end, VISIBLE only when coming back on the demo domain.
     */
    public void Translate(final boolean isVisible) {
        AnimationSet frontAnim = new AnimationSet(true);// 参数：true为执行该动画时使用对象本身的插入器
        TranslateAnimation translateAnimation = null;
        if (isVisible) {
            translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,20,
                    TranslateAnimation.RELATIVE_TO_SELF,0,TranslateAnimation.RELATIVE_TO_SELF,0,
                    TranslateAnimation.RELATIVE_TO_SELF,0);
        } else {
            translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,0,
                    TranslateAnimation.RELATIVE_TO_SELF,20,TranslateAnimation.RELATIVE_TO_SELF,0,
                    TranslateAnimation.RELATIVE_TO_SELF,0);
        }
        translateAnimation.setDuration(1000);// 参数为Long型
        frontAnim.addAnimation(translateAnimation);// 加载动画效果
        frontAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Even after sliding back, the chooser stays GONE outside the demo domain,
                // matching the check in initlayout.
                if (isVisible && SHTApp.is_demo_domain) {
                    re_choose_style.setVisibility(View.VISIBLE);
                } else {
                    re_choose_style.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        frontAnim.setStartOffset(0);// 当前对象动画开始前delay时间(ms)
        re_choose_style.startAnimation(frontAnim);// 开启View对象的动画
    }

    private void onNewScroll(int y) {
        int maxAlphaPosition = getActionBarHeight() * 2;
        float alpha = Math.min(1f, (float) Math.max(y - 78, 0) / maxAlphaPosition);
        int newAlpha = (int) (alpha * 255);
        if (mActionBarBackgroundDrawable != null)
            mActionBarBackgroundDrawable.setAlpha(newAlpha);
    }

    private int getActionBarHeight() {
        if (actionBarHeight==0) {
            actionBarHeight = (int) getActivity().getResources().getDimension(R.dimen.width50);
        }
        return actionBarHeight;
    }

    /**
     * Loads the home data when a network is connected; otherwise shows the no-network panel and
     * toast.
     */
    private void doFirstStep() {
        if (SHTApp.isNetworkConnected()) {
            doAction();
        } else {
            showDialog();
        }
    }

    private String GETDISCOUNTCARDTAG = "GETDISCOUNTCARD";

    /**
     * 获取折扣卡
     */
    private void getDiscountCard() {//page=plat_index
        SHTApp.getHttpQueue().cancelAll(GETDISCOUNTCARDTAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST,
                UrlUtil.getDiscountCard(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    CouponsModel model = SHTApp.gson.fromJson(s,CouponsModel.class);
                    if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                        CouponResultModel resultModel = model.getResult();
                        if (resultModel != null && resultModel.isIs_alert()) {
                            activity_id = resultModel.getActivity_id();
                            int getedCoupon = userStore.getInt("coupon_show",0);
                            if (StringUtils.isEmpty(SHTApp.ticket)) {
                                if (getedCoupon==0) {
                                    showCouponDialog(resultModel);
                                }
                            } else {
                                showCouponDialog(resultModel);
                            }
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
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id",SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket",SHTApp.ticket);
                }
                params.put("page","plat_index");
                return params;
            }
        };
        request.setTag(GETDISCOUNTCARDTAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * 弹优惠券dialog
     */
    private void showCouponDialog(CouponResultModel resultModel) {
        ChooseCouponFirstPageDialog couponDialog = new ChooseCouponFirstPageDialog(getActivity(), resultModel);
        couponDialog.setClickReceive(model -> {
            if (TextUtils.isEmpty(SHTApp.ticket)) {
                startActivityForResult(new Intent(getActivity(), LoginActivity.class),GET_SHOUYE_COUPON_TO_LOGIN);
                Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_SHORT).show();
                couponDialog.dismiss();
            } else {
                if ("plat".equals(model.getType())) {
                    couponDialog.dismiss();
                } else if("mer".equals(model.getType())) {
                    if (model.isIs_multi_store()) {
                        Intent i = new Intent(getContext(), WebViewActivity.class);
                        i.putExtra("url", model.getGotoUrl());
                        startActivity(i);
                    } else {
                        Intent storeIntent = new Intent(getActivity(), StoreActivity_NewVersion.class);
                        storeIntent.putExtra("store_id", model.getStore_ids());
                        startActivity(storeIntent);
                    }
                    couponDialog.dismiss();
                }
            }
        });
        couponDialog.show();
        Window window = couponDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        userStore.putInt("coupon_show",1);
        userStore.commit();
        if (!TextUtils.isEmpty(SHTApp.ticket))
            receiveCoupons(resultModel.getActivity_id(),false);
    }

    /**
     * Claims the coupon activity for the logged-in user. A reply with errorCode 0 and errorMsg
     * "success" shows a toast only when isTips is true; errors are ignored.
     */
    private void receiveCoupons(int couponModel, boolean isTips) {
        VolleyRequest request = new VolleyRequest(Request.Method.POST,
                UrlUtil.getCoupon(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                CouponsModel model = SHTApp.gson.fromJson(s,CouponsModel.class);
                if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                    if (isTips)
                        ToastUtils.showShort(SHTApp.getForeign("优惠券领取成功!"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id",SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket",SHTApp.ticket);
                }
                // The activity id is sent as a decimal string.
                params.put("activity_id",""+couponModel);
                return params;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * The ViewStub is inflated only on the first call, guarded by the vs_vs field; later calls
     * just show the panel again and repeat the toast.
     */
    private void showDialog() {
        if (vs_vs==null) {
            vs_vs = mView.findViewById(R.id.vs_vs);
            vs_vs.inflate();
            tip_nodata = mView.findViewById(R.id.tip_nodata);
            btn_reload = mView.findViewById(R.id.btn_reload);
            loading = mView.findViewById(R.id.loading);
            btn_reload.setOnClickListener(this);
        }
        tip_nodata.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(),SHTApp.getForeign("网络连接失败"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the home sections through ActionUtil and registers the callback that turns them into
     * the layout.
     */
    private void doAction() {
        actionUtil.getShouYeAllInfosNew();
        actionUtil.setAllInfos(new InterFaces.getShouYeAllInfos() {
            @Override
            public void success(Map map) {
                if (loading!=null)
                loading.setVisibility(View.GONE);
                // After a user-started reload the progress dialog is closed and a hidden top bar
                // is brought back with the enter animation.
                if (isRefreshing) {
                    hideProgressDialog();
                    if (re_top != null&&re_top.getVisibility()!=View.VISIBLE) {
                        re_top.setVisibility(View.VISIBLE);
                        re_top.clearAnimation();
                        re_top.startAnimation(topViewEnterAni);
                    }
                }
                // The new map replaces the old one before initLayout(true), which rebuilds
                // everything including the tabs and the scroll listener.
                mainMap = map;
                initLayout(true);
            }

            // On failure the spinner and dialog end and the old content stays on screen.
            @Override
            public void faild() {
                hideProgressDialog();
                if(refresh!=null) {
                    showTopView();
                    refresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Page count of the top banner; 0 keeps the tick from moving it.
     */
    private int topImgLength;
    /**
     * True until the first onPause; onResume checks it to skip the refresh flag on first display.
     */
    private boolean isFirstOpenApp = true;
    private Animation topViewEnterAni,topViewOutAni;
    private SuperRefreshLayout refresh;
    /**
     * Rebuilds the top banner from the models: an empty or null list hides it. Each image loads as
     * a GIF when its URL contains ".gif" or ".GIF" and as a bitmap otherwise, with the source
     * cached on disk, and taps go to IntentByUrlUtils.
     */
    private void loadTopImg(final List<TopImgModel> list) {
        if (list==null||list.size()==0) {
            layout_viewpager.setVisibility(View.GONE);
            return;
        } else {
            layout_viewpager.setVisibility(View.VISIBLE);
        }
        // Stored before the pages are built; the tick reads it for the modulo.
        topImgLength = list.size();
        viewList = new ArrayList<>();// 将要分页显示的View装入数组中

        for (final TopImgModel model : list) {
            ImageView view = new ImageView(getActivity());
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // A model without a picture still gets a blank, clickable page.
            if (!StringUtils.isEmpty(model.pic)) {
                if (model.pic.contains(".gif") || model.pic.contains(".GIF")) {
                    Glide.with(getActivity()).load(model.pic).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
                } else {
                    Glide.with(getActivity()).load(model.pic)
                            .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
                }
            }
            final String url = model.url;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentByUrlUtils.handleUrl(getActivity(), url,"",false);
                }
            });
            viewList.add(view);
        }
        if (viewList==null) return;
        if (Points.getChildCount() > 0)
            Points.removeAllViews();
        // Counter and focused dot restart at 0 because the dot row is rebuilt from scratch.
        what = 0;
        prePosition = 0;
        // One dot per page with the first focused; a single image gets no dots because the loop
        // stops at once.
        for (int i = 0; i < viewList.size(); i++) {
            if (viewList.size() == 1) {
                break;
            }
            View view = new View(getActivity());
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
                    wDistence, wDistence);
            localLayoutParams.leftMargin = 10;
            view.setLayoutParams(localLayoutParams);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot_focus1);
            } else
                view.setBackgroundResource(R.drawable.dot_blur);
            Points.addView(view);
        }
        advPager.setAdapter(new TakeOutAdvAdapter(viewList));
        // This setter holds one listener, so each rebuild replaces the previous one.
        advPager.setOnPageChangeListener(new GuidePageChangeListener());
        // Returning false lets the pager still handle the swipe while the flag pauses the
        // auto-advance.
        advPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Counters for the auto-advance. setCurrentItem triggers onPageSelected when the page changes,
     * which sets what to that page, and the tick then adds 1: with 3 pages and what at 2 the pager
     * shows page 2, what becomes 2 then 3, and the next tick shows page 0.
     */
    int what = 0;
    int what_middle = 0;
    /**
     * Items per menu page, two rows; initMainMenu sets it to slider_num * 2.
     */
    private int mainPage = 8;

    /**
     * Fills the big-menu row, then builds the paged small menu. Both read menuList and bigMenuList
     * through the item builders, so initLayout assigns those fields first.
     */
    private void initMainMenu(List<MainMenuModel> menuListPart, List<MainMenuModel> bigMenuListPart) {
        if (ListUtil.notEmpty(bigMenuListPart)) {
            int size = bigMenuListPart.size();
            ll_bigmenu.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams bigParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.width100));
            ll_bigmenu.setLayoutParams(bigParams);
            // In a row of 5 the first cell is used; for any other limit it is hidden and items
            // start at the second cell.
            int silder_bigsize_limit = SHTApp.silder_bigsize_limit;
            //每行5个时第一格也用于显示
            if (silder_bigsize_limit == 5) {
                ((LinearLayout) ll_bigmenu.getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) ll_bigmenu.getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
            }
            // Shows min(size, limit) items. With a limit of 4: size 3 gives 3 items in cells 1 to
            // 3, size 4 gives 4, and size 6 also gives 4, so items past the limit are not shown.
            int count = silder_bigsize_limit;
            if (size <= silder_bigsize_limit && size % silder_bigsize_limit != 0) {
                count = size % silder_bigsize_limit;
            }
            // Every cell is emptied and its listener removed first, so a reload does not stack a
            // second item on top of the first.
            LinearLayout cells = (LinearLayout) ll_bigmenu.getChildAt(0);
            for (int cell = 0; cell < cells.getChildCount(); cell++) {//每次加载先清空各格及其监听
                ((LinearLayout) cells.getChildAt(cell)).removeAllViews();
                cells.getChildAt(cell).setOnClickListener(null);
            }
            for (int index = 0; index < count; index++) {
                View bigView = myGetBigView(index);
                LinearLayout item = (LinearLayout) ((LinearLayout) ll_bigmenu.getChildAt(0))
                        .getChildAt(silder_bigsize_limit == 5 ? index : index + 1);
                item.setOnClickListener(new onBigClickItem(index));
                item.addView(bigView);
            }
        } else {
            ll_bigmenu.setVisibility(View.GONE);
        }
        // Page count is size / mainPage rounded up: with slider_num 4, mainPage is 8, so 19 items
        // give 3 pages and the last one holds 3 items.
        if (menuListPart != null && menuListPart.size() != 0) {
            viewListMain = new ArrayList<>();
            int size = menuListPart.size();
            mainPage = SHTApp.slider_num * 2;
            int pageCount;
            if (size % mainPage == 0) {
                pageCount = size / mainPage;
            } else {
                pageCount = size / mainPage + 1;
            }
            menupoints.removeAllViews();
            prePositionMain = 0;
            // A mainPage of 10 uses the ten-item layout; any other value uses the eight-item one.
            for (int page = 0; page < pageCount; page++) {
                LinearLayout layout;
                if (mainPage == 10) {
                    layout = (LinearLayout) inflater.inflate(R.layout.activity_tenmenu, null);
                } else {
                    layout = (LinearLayout) inflater.inflate(R.layout.activity_eightmenu, null);
                }
                //只有一页且不满一行时只显示一行
                if (pageCount == 1 && size <= mainPage / 2) {
                    // A single page holding at most half a page hides the second row and shrinks
                    // the container to width100; otherwise it is width180. The container is found
                    // by its numeric id.
                    layout.findViewById(R.id.halfView).setVisibility(View.GONE);
                    mView.findViewById(2131297845).setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.width100)));
                } else {
                    layout.findViewById(R.id.halfView).setVisibility(View.VISIBLE);
                    mView.findViewById(2131297845).setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.width180)));
                }
                viewListMain.add(layout);
                View point = new View(getActivity());
                LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(wDistence, wDistence);
                pointParams.leftMargin = 10;
                point.setLayoutParams(pointParams);
                if (page == 0) {
                    point.setBackgroundResource(R.drawable.roundred);
                } else {
                    point.setBackgroundResource(R.drawable.roundgury);
                }
                menupoints.addView(point);
                // The dot row is hidden when there is only one page.
                if (pageCount == 1) {
                    menupoints.setVisibility(View.GONE);
                }
                // Only the last of several pages can be partial; a single page shows every item,
                // which fits because a single page means size is at most mainPage.
                int itemCount;
                if (page == pageCount - 1 && pageCount > 1) {
                    itemCount = size % mainPage != 0 ? size % mainPage : mainPage;
                } else {
                    itemCount = pageCount == 1 ? menuListPart.size() : mainPage;
                }
                for (int item = 0; item < itemCount; item++) {
                    // position indexes the full list, and the row and column come from the index
                    // within the page: with mainPage 8, page 2 item 3 is position 19 in row 0,
                    // column 3, and item 5 goes to row 1, column 1.
                    int position = mainPage * page + item;
                    View menuView = myGetView(position);
                    LinearLayout row = (LinearLayout) layout.getChildAt(item < mainPage / 2 ? 0 : 1);
                    eightLayout = (LinearLayout) row.getChildAt(item % (mainPage / 2));
                    eightLayout.setOnClickListener(new onClickItem(position));
                    eightLayout.addView(menuView);
                }
            }
            mymenu.setAdapter(new TakeOutAdvAdapter(viewListMain));
            mymenu.setOnPageChangeListener(new GuidePageChangeListener2());
        } else {
            // Without small-menu data the whole container is hidden.
            mView.findViewById(2131297845).setVisibility(View.GONE);
        }
    }

    /**
     * Holds a position in menuList; the list is read at tap time, so the URL comes from whatever
     * initLayout stored last.
     */
    class onClickItem implements View.OnClickListener {
        private int index;

        public onClickItem(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View arg0) {
            // Shop links go to handleUrl; every other link goes to IntentByUrlUtils.
            String url = menuList.get(index).url;
            doEventClick(url);
        }
    }

    //添加大菜单的监听类
    class onBigClickItem implements View.OnClickListener {
        /**
         * Holds a position in bigMenuList and resolves its URL at tap time like onClickItem.
         */
        private int index;

        public onBigClickItem(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View arg0) {
            String url = bigMenuList.get(index).url;
            doEventClick(url);
        }
    }

    //首页添加大菜单item
    private View myGetBigView(int index) {
        // Inflates one big-menu cell from bigMenuList; the discount badge appears only when
        // mark_name is non-empty. The local mView hides the field of the same name.
        View mView = inflater.inflate(R.layout.mybigmenuitem_new, null, false);
        TextView te = mView.findViewById(R.id.te);
        TextView tv_discount = mView.findViewById(R.id.tv_discount);
        ImageView img = mView.findViewById(R.id.imh1);
        MainMenuModel model = bigMenuList.get(index);
        String urlPath = model.pic;
        Glide.with(getActivity()).load(urlPath).into(img);
        te.setText(model.name);
        if (!TextUtils.isEmpty(model.mark_name)) {
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(model.mark_name);
        } else {
            tv_discount.setVisibility(View.GONE);
        }
        return mView;
    }

    /**
     * Same as myGetBigView for the small menu, reading menuList.
     */
    private View myGetView(int i) {
        View view = inflater.inflate(R.layout.mymenuitem_new, null, false);
        TextView te = view.findViewById(R.id.te);
        TextView tv_discount = view.findViewById(R.id.tv_discount);
        ImageView img = view.findViewById(R.id.imh1);
        MainMenuModel model = menuList.get(i);
        String urlPath = model.pic;
        Glide.with(getActivity()).load(urlPath).into(img);
        te.setText(model.name);
        if (!TextUtils.isEmpty(model.mark_name)) {
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(model.mark_name);
        } else {
            tv_discount.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Shop links, matched by "c=Shop" or "pages/shop", take the in-app shop route; every other
     * link goes to the shared URL handler.
     */
    private void doEventClick(String url) {
        if (url.contains("c=Shop") || url.contains("pages/shop")) {//快店
            handleUrl(url,null);
        } else {
            IntentByUrlUtils.handleUrl(getActivity(), url,"", false);
        }
    }

    /**
     * Routes shop links: "shop_index/index" asks MainActivity to open the shop tab; a shop index
     * link with "#good-" opens that product's detail; other shop index links also go to
     * MainActivity.checkShop; anything else, including "pages/shop" links without "c=Shop", goes
     * to CommonUtil.handlerUrl.
     */
    public void handleUrl(String url,String py) {
        if (url.contains("shop_index/index")) {
            mActivity.checkShop();
            return;
        }
        // Both "c=Shop" and either "a=index" or "classic_index" must be present; "c=Shop&a=detail"
        // goes to CommonUtil.
        if (url.contains("c=Shop")&&(url.contains("a=index")||url.contains("classic_index"))) {
            if (url.contains("#good-")) {
                // The ids are read from the text after "#good-", split on
                // '-'. For example, "...#good-12-345" gives store_id "12" and id "345". At least
                // two parts must follow.
                String string = url.substring(url.indexOf("#good-") + "#good-".length());
                String[] split = string.split("-");
                Intent intent = new Intent(getActivity(), OrderDetailActivityNewVersion.class);
                intent.putExtra("store_id", split[0]);
                intent.putExtra("id", split[1]);
                intent.putExtra("isJumpToOrderInfo", true);
                startActivity(intent);
                return;
            }
            mActivity.checkShop();
        } else {
            CommonUtil.handlerUrl(getActivity(),url);
        }
    }

    /**
     * 跳转到信息详情
     * @param catUrl
     * @param name
     */
    private void trunToInfoActivity(String catUrl,String name) {
        Intent infoIntent = new Intent(getActivity(),NewKDInfoActivity.class);
        infoIntent.putExtra("cat_url",catUrl);
        infoIntent.putExtra("name",name);
        startActivity(infoIntent);
    }

    /**
     * 按链接跳转到对应页面
     * @param url
     */
    private void trunToWeb(String url) {
        // Checks run in this order, so a link holding both the village list marker and "c=Shop"
        // goes to the community branch. The village list needs a ticket, then opens the community
        // main screen or the list by the stored isChooseCommunity flag.
        if (url.contains("c=House&a=village_list")) {
            boolean isChooseCommity = communityStore.getBoolean("isChooseCommunity", false);
            if (TextUtils.isEmpty(SHTApp.ticket)) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                Toast.makeText(getActivity(), SHTApp.getForeign("请先登录")+"！", Toast.LENGTH_SHORT).show();
            } else if (isChooseCommity){
                Intent intent = new Intent(getActivity(), CommunityMainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), CommunityListActivity.class);
                startActivity(intent);
            }
        } else if (url.contains("c=Shop") || url.contains("pages/shop")) {//快店
            handleUrl(url,null);
        } else if (url.contains("village_menu/index")){
            // The village menu branch reads the same flag through a new store instance and, unlike
            // the village list, does not require a login.
            CommunityStore CommunityStore = new CommunityStore(getActivity());
            boolean isChooseCommity = CommunityStore.getBoolean("isChooseCommunity", false);
            if (isChooseCommity) {
                Intent intent = new Intent(getActivity(), CommunityMainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), CommunityListActivity.class);
                startActivity(intent);
            }
        } else {
            IntentByUrlUtils.handleUrl(getActivity(), url,"", false);
        }
    }

    private boolean canGoWebView(String url) {
        if (url == null || url.equals("") || url.contains("c=Home&a=index") || url.equals(UrlUtil.ROOT_URL + "/wap.php")) {
            return false;
        }
        return true;
    }

    private View getFeiLeiItemView(final FenLeiInFosModel fenLeiModel) {
        View view = inflater.inflate(R.layout.fenleiitem, null);
        TextView name = view.findViewById(R.id.name);
        ImageView img = view.findViewById(R.id.img);
        loader.displayImage(fenLeiModel.cat_pic, img, SHTApp.options);
        name.setText(fenLeiModel.cat_name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", fenLeiModel.url.replaceAll("appapi", "wap"));
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * The host must be a MainActivity; the cast fails for any other activity. The handler is
     * handed over here so MainActivity can post messages to this fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (MainActivity) activity;
        mActivity.setmHandler(mHandler);
    }

    /**
     * The news row shows when the list is non-null and the flag is true; an empty but non-null
     * list still shows the row.
     */
    private void pigHeadLines(List<NewsModel> listNews,boolean ismobile_index_plat_news) {
        if (listNews != null && ismobile_index_plat_news) {
            li_news.setVisibility(View.VISIBLE);
            myheadlines.setData(listNews);
        } else {
            li_news.setVisibility(View.GONE);
        }
    }

    private boolean isLoadCompleted = false;
    /**
     * True when the new style has big top images; showTopView and hideTopView animate the top bar
     * only then.
     */
    private boolean isHaveTopImgData = false;

    /**
     * Raw section map from ActionUtil, read by key with unchecked casts. initLayout calls toString
     * on shop_goods_sort_list and unboxes mobile_index_plat_news, app_index_center_four_show_type
     * and app_index_center_adver_type, so a load relies on those keys being present.
     */
    private Map mainMap;
    /**
     * Handles one fix per start: the client is stopped on the first callback even though it was
     * set to scan every 5000 ms.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            locationClient.stop();
            // A fix counts only when both latitude and longitude are non-zero; it is then saved
            // and the area check runs.
            if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                LocateModel model = new LocateModel();
                String address = location.getLocationDescribe();
                model.cityName = location.getCity();
                // When the latitude's text contains "4.9E" both coordinates are saved as 0.0, and
                // getAreaInfos then returns at once.
                if ((location.getLatitude() + "").contains("4.9E")) {
                    model.lat = 0.0;
                    model.lng = 0.0;
                } else {
                    model.lat = location.getLatitude();
                    model.lng = location.getLongitude();
                }
                model.locateName = address;
                stroeGPSData(model);
                getCaiNiXiHuanList(false);
                getAreaInfos();
            }  else {
                // Without a fix, the GPS prompt appears only when location services are off.
                if (!Utils.isOPen(getActivity())) {
                    showOpenGPSDialog();
                } else {
                    if (SHTApp.Lat != 0.0 && SHTApp.Log_2 != 0.0) {
                        getCaiNiXiHuanList(false);
                    }
                }
            }
        }
    }

    /**
     * One listener instance, so unRegisterLocationListener in initLocation and onDestroy removes
     * the same object that was registered.
     */
    BDLocationListener myListener = new MyLocationListener();
    private void getCaiNiXiHuanList(boolean needUpdate) {
    }

    /**
     * 定位权限结果
     */
    @Subscribe
    public void onEventMainThread(GpsPermissionStatus event) {
        // Type 1 with the open status starts location.
        if (event!=null&&event.getType() == 1) {
            if (event.isOpenStatus()) {
                initLocation();
            } else {
                if (SHTApp.Lat == 0 && SHTApp.Log_2 == 0) {
                    getCaiNiXiHuanList(false);
                }
            }
        }
    }

    /**
     * Asks through the activity with request code 0, so the results go to the activity, not to
     * this fragment's onRequestPermissionsResult. The Fragment's own requestPermissions(String[],
     * int) used in onClick is a different overload that does reach it.
     */
    public void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(getActivity(),permissions, 0);
    }

    /**
     * Location permissions are taken from the app-wide list in SHTApp.
     */
    public String[] getLocatePermissions() {
        return SHTApp.PERMISSIONLOCATE;
    }

    /**
     * Shows the GPS prompt instead when location services are off. Any earlier client is
     * unregistered and stopped before a new one starts, so only one client reports at a time.
     */
    private void initLocation(){
        if (!Utils.isOPen(getActivity())) {
            showOpenGPSDialog();
            return;
        }
        if (locationClient!=null) {
            locationClient.unRegisterLocationListener(myListener);
            locationClient.stop();
        }
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(myListener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度
        option.setOpenGps(true); // 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.disableCache(true);// 禁止启用缓存定位

        // Coordinates come back in the bd09ll type together with the address and a location
        // description, which becomes locateName.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(5000);
        option.setOpenGps(true); // 打开gps

        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);// 需要位置描述信息
        option.setIsNeedLocationPoiList(true);// 需要周边POI信息
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * chooseAreaId and chooseAreaName are set by getAreaInfos right before the switch prompt and
     * read by getCity when the user accepts.
     */
    private InteractiveDialog chooseCity;
    private String chooseAreaId;
    private String chooseAreaName;

    /**
     * The dialog is built on the first call only, so its summary and the topAreaName captured by
     * onOk stay as they were then; later calls only show it again.
     */
    private void showChangeCity(String topAreaName,String areaName) {
        if (chooseCity==null) {
            chooseCity = new InteractiveDialog(getActivity());
            chooseCity.setTitle(SHTApp.getForeign("切换城市"));
            chooseCity.setGravity();
            if (TextUtils.isEmpty(areaName)) {
                chooseCity.setSummary(SHTApp.getForeign("当前定位到您在")+","+SHTApp.getForeign("是否进行切换？"));
            } else {
                chooseCity.setSummary(SHTApp.getForeign("当前定位到您在")+areaName+","+SHTApp.getForeign("是否进行切换？"));
            }
            // OK shows a progress dialog and asks the server for the id of the located city.
            chooseCity.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    showProgressDialog(SHTApp.getForeign("正在切换城市..."),true);
                    getCity(topAreaName);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!chooseCity.isShowing())
        chooseCity.show();
    }

    /**
     * Resolves topAreaName to a city id on the server, cancelling any earlier lookup under
     * GETCITY.
     */
    private void getCity(final String topAreaName) {
        SHTApp.getHttpQueue().cancelAll(GETCITY);
        VolleyRequest request = new VolleyRequest(Request.Method.POST,
                UrlUtil.getCity(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");
                    String city_id;
                    // A switch happens only with errorCode 0, errorMsg "success" and a non-empty
                    // result.city_id; any other reply only closes the progress dialog.
                    if (errorCode == 0 && errorMsg.equals("success")) {
                        JSONObject mjobj = jsonObject.optJSONObject("result");
                        if (mjobj!=null) {
                            city_id = mjobj.optString("city_id");
                            if (!TextUtils.isEmpty(city_id)) {
                                SHTApp.area_name = topAreaName;
                                SHTApp.area_id = city_id;
                                cityname.setText(SHTApp.area_name);
                                // When the area prompt supplied both a name and an id they become
                                // the saved override and the label shows the area name instead of
                                // the city.
                                if (!TextUtils.isEmpty(chooseAreaName)&&!TextUtils.isEmpty(chooseAreaId)) {
                                    addressGPSStore.putString("areaIdNewName", chooseAreaName);
                                    addressGPSStore.putString("areaIdNew", chooseAreaId);
                                    cityname.setText(chooseAreaName);
                                    SHTApp.areaIdNewName = chooseAreaName;
                                    SHTApp.areaIdNew = chooseAreaId;
                                }
                                // The chosen city is persisted with isChangGroup set, then the
                                // page reloads 400 ms later through message 5, and
                                // RefreashShopEvent is posted to other subscribers.
                                if (addressGPSStore==null) addressGPSStore = new ChooseAddressGPSStore(getActivity());
                                addressGPSStore.putString("addressName",topAreaName);
                                addressGPSStore.putString("addressId",city_id);
                                addressGPSStore.putBoolean("isChangGroup", true);
                                addressGPSStore.commit();
                                isRefreshing = true;
                                mHandler.sendEmptyMessageDelayed(5, 400);
                                EventBus.getDefault().post(new RefreashShopEvent());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                hideProgressDialog();
                Toast.makeText(getActivity(),SHTApp.getForeign("网络连接失败"), Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("now_city",topAreaName);
                return params;
            }
        };
        request.setTag(GETCITY);
        SHTApp.getHttpQueue().add(request);
    }

    /* 请求数据 services */
    private void getAreaInfos() {
        // Runs only with a location; both coordinates at 0 means none has been saved.
        if (SHTApp.Lat == 0&&SHTApp.Log_2==0)
            return;
        SHTApp.getHttpQueue().cancelAll(AREATAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST,
                UrlUtil.getAreaInfos(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject result = new JSONObject(s);
                    JSONObject mjobj = result.optJSONObject("result");
                    if (mjobj!=null) {
                        mjobj.optString("top_area_id");
                        String top_area_name = mjobj.optString("top_area_name");
                        String area_id = mjobj.optString("area_id");
                        String area_name = mjobj.optString("area_name");
                        // The pending choice is cleared first, so a reply that leads to no prompt
                        // leaves no stale area for getCity.
                        chooseAreaName = null;
                        chooseAreaId = null;
                        // Names are compared by containment both ways: "A" and "A City" count as
                        // the same city, while "A" and "B" trigger the prompt.
                        if (TextUtils.isEmpty(SHTApp.areaIdNewName)) {
                            if (!SHTApp.area_name.contains(top_area_name)&&!top_area_name.contains(SHTApp.area_name)) {//定位的城市
                                chooseAreaName = area_name;
                                chooseAreaId = area_id;
                                showChangeCity(top_area_name,area_name);
                            }
                        } else {
                            if (!SHTApp.area_name.contains(top_area_name)&&!top_area_name.contains(SHTApp.area_name)) {//定位的城市
                                chooseAreaName = area_name;
                                chooseAreaId = area_id;
                                showChangeCity(top_area_name,area_name);
                            } else {
                                // With an override in the same city, the area ids are compared the
                                // same way, so "12" and "123" count as a match and give no prompt.
                                if (!area_id.contains(SHTApp.areaIdNew)&&!SHTApp.areaIdNew.contains(area_id)) {
                                    chooseAreaName = area_name;
                                    chooseAreaId = area_id;
                                    showChangeCity(top_area_name,area_name);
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
            public void onErrorResponse(VolleyError arg0) {
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                params.put("app_version", SHTApp.versionCode + "");
                params.put("lat", SHTApp.Lat + "");
                params.put("lng", SHTApp.Log_2 + "");
                if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {
                    params.put("now_shop_city", SHTApp.now_shop_city);
                }
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                if (!TextUtils.isEmpty(SHTApp.area_id)) {
                    params.put("city_id", SHTApp.area_id);
                    params.put("now_city", SHTApp.area_id);
                }
                return params;
            }
        };
        request.setTag(AREATAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Saves the fix to GPSStore and copies it into the static SHTApp fields that getAreaInfos and
     * the other location checks read.
     */
    private void stroeGPSData(LocateModel model) {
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


    InteractiveDialog mInteractiveDlg;
    /**
     * True from the moment the GPS prompt is shown until it is cancelled or a GpsEvent is handled;
     * it tells the GpsEvent subscriber that the user was sent to settings.
     */
    boolean isOpenGpsBtnClick = false;
    /**
     * The prompt is built once; OK opens the system location settings with request code 0, which
     * onActivityResult here does not handle.
     */
    private void showOpenGPSDialog() {
        if (mInteractiveDlg==null) {
            mInteractiveDlg = new InteractiveDialog(getActivity());
            mInteractiveDlg.setTitle(SHTApp.getForeign("请开启定位"));
            mInteractiveDlg.setOkTitle(SHTApp.getForeign("去开启"));
            mInteractiveDlg.setGravity();
            mInteractiveDlg.setSummary(SHTApp.getForeign("您的位置信息将用于位置接口的相关距离计算"));
            mInteractiveDlg.setOnDialogClickListener(new OnDialogClickListener() {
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
        mInteractiveDlg.show();
    }

    /**
     * After the prompt, closes it and restarts location; otherwise location restarts only when no
     * coordinates have been saved yet.
     */
    @Subscribe
    public void onEventMainThread(GpsEvent event) {
        if (isOpenGpsBtnClick) {
            if (mInteractiveDlg!=null&&mInteractiveDlg.isShowing()) {
                mInteractiveDlg.dismiss();
            }
            initLocation();
            isOpenGpsBtnClick = false;
        } else {
            if (SHTApp.Lat == 0 && SHTApp.Log_2 == 0) {
                initLocation();
            }
        }

    }

    /**
     * Type 0 shows the middle banner and type 1 a vertical list, each hiding the other; any other
     * type leaves both as they are.
     */
    private void loadMiddleImg(List<TopImgModel> listTopImg,int type) {
        if (type==0) {//Banner模式
            rv_middle_adver.setVisibility(View.GONE);
            initMiddleBanner(listTopImg);
        } else if (type==1) {
            layout_viewpager_middle.setVisibility(View.GONE);
            initMiddleRecycler(listTopImg);
        }
    }

    /**
     * Builds the middle banner like loadTopImg, but each page sits in a RoundRelativeLayout with
     * radius 10 and taps route through the group, meal and trunToWeb rules; an empty list hides
     * it.
     */
    private void initMiddleBanner(final List<TopImgModel> listTopImg) {
        if (listTopImg == null || listTopImg.size() == 0) {
            layout_viewpager_middle.setVisibility(View.GONE);
            return;
        } else {
            layout_viewpager_middle.setVisibility(View.VISIBLE);
        }
        // The page count is set first because the shared banner tick reads it.
        topImgLength_middle = listTopImg.size();
        viewList_middle = new ArrayList<>();

        for (final TopImgModel model : listTopImg) {
            ImageView view = new ImageView(getActivity());
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getActivity()).load(model.pic).into(view);
            loader.displayImage(model.pic, view, SHTApp.options_cacheOnDiscWithRound);
            final String url = model.url;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pages without a URL do nothing when tapped.
                    if ((url == null || url.equals(""))) {
                        return;
                    }
                    if (url.contains("c=Group&a=index")) {
                        Intent intent = new Intent(getActivity(), TuanGouOtherActivity.class);
                        String catUrl=null;
                        if (url.contains("cat_url=")) {
                            catUrl = url.substring(url.indexOf("cat_url=") + 8, url.length());
                        }
                        intent.putExtra("catUrl",catUrl);
                        startActivity(intent);
                    } else if (url.contains("c=Meal_list&a=index")||url.contains("c=Foodshop&a=index")) {
                        Intent intent = new Intent(getActivity(), KuaiDianOtherActivity.class);
                        startActivity(intent);
                    } else {
                        trunToWeb(url);
                    }
                }
            });
            RoundRelativeLayout roundRelativeLayout = new RoundRelativeLayout(getActivity());
            roundRelativeLayout.addView(view);
            roundRelativeLayout.setRadius(10);
            viewList_middle.add(roundRelativeLayout);
        }
        if (viewList_middle==null) return;
        if (ll_points_middle.getChildCount() > 0)
            ll_points_middle.removeAllViews();
        // Counter and focused dot restart at 0 along with the rebuilt dot row.
        what_middle = 0;
        prePosition_middle = 0;
        for (int i = 0; i < viewList_middle.size(); i++) {
            if (viewList_middle.size() == 1) {
                break;
            }
            View view = new View(getActivity());
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
                    wDistence, wDistence);
            localLayoutParams.leftMargin = 10;
            view.setLayoutParams(localLayoutParams);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot_focus1);
            } else
                view.setBackgroundResource(R.drawable.dot_blur);
            ll_points_middle.addView(view);
        }
        mvp_Ad_middle.setAdapter(new TakeOutAdvAdapter(viewList_middle));
        mvp_Ad_middle.setOnPageChangeListener(new GuidePageChangeListenerMiddle());
        mvp_Ad_middle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isContinue_middle = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isContinue_middle = true;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Shows the middle images as a vertical list; each load builds a new adapter, and an empty
     * list hides the list.
     */
    private void initMiddleRecycler(List<TopImgModel> listTopImg) {
        if (ListUtil.notEmpty(listTopImg)) {
            rv_middle_adver.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
            rv_middle_adver.setLayoutManager(manager);
            // The 8 dp spacing decoration is added only once, so reloads do not stack extra
            // spacing.
            if (rv_middle_adver.getItemDecorationCount()==0)
                rv_middle_adver.addItemDecoration(new SpaceItemDecoration(DimensUtil.dp2px(getActivity(),8)));
            BaseQuickAdapter mAdapter = new BaseQuickAdapter<TopImgModel, BaseViewHolder>(R.layout.item_recycler_middel_adver,
                    listTopImg) {
                @Override
                protected void convert(@NonNull BaseViewHolder baseVHolder, TopImgModel model) {
                    ImageView img = (ImageView)baseVHolder.getView(R.id.imgAdver);
                    loader.displayImage(model.pic, img, SHTApp.options_cacheOnDiscWithRound);
                }
            };
            // Taps follow the same rules as the middle banner: empty URLs are ignored, group links
            // go to TuanGouOtherActivity with the text after "cat_url=", meal links to
            // KuaiDianOtherActivity, and the rest to trunToWeb.
            mAdapter.setOnItemClickListener((adapter,v, position) -> {
                String url = listTopImg.get(position).url;
                if ((url == null || url.equals(""))) {
                    return;
                }
                if (url.contains("c=Group&a=index")) {
                    Intent intent = new Intent(getActivity(), TuanGouOtherActivity.class);
                    String catUrl = null;
                    if (url.contains("cat_url=")) {
                        catUrl = url.substring(url.indexOf("cat_url=") + 8);
                    }
                    intent.putExtra("catUrl",catUrl);
                    startActivity(intent);
                } else if (url.contains("c=Meal_list&a=index")||url.contains("c=Foodshop&a=index")) {
                    Intent intent = new Intent(getActivity(), KuaiDianOtherActivity.class);
                    startActivity(intent);
                } else {
                    trunToWeb(url);
                }
            });
            rv_middle_adver.setAdapter(mAdapter);
        } else {
            rv_middle_adver.setVisibility(View.GONE);
        }
    }

    /**
     * A null model leaves the section untouched; otherwise it is shown with its image and texts,
     * and the button asks for login before opening the link.
     */
    private void initGrabImmediately(final DispalyModel dispalyModel) {
        if (dispalyModel == null) {
            return;
        }
        mView.findViewById(R.id.re_grab).setVisibility(View.VISIBLE);
        MImageView grabImg = mView.findViewById(R.id.grabImg);
        TextView tv_grab_btn = mView.findViewById(R.id.tv_grab_btn);
        TextView tv_grab_desc = mView.findViewById(R.id.tv_grab_desc);
        Glide.with(getActivity()).load(dispalyModel.img).into(grabImg);
        tv_grab_btn.setText(dispalyModel.name);
        tv_grab_desc.setText(dispalyModel.des);
        tv_grab_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent loginintent = new Intent(getActivity(), LoginActivity.class);
                    Toast.makeText(getActivity(), SHTApp.getForeign("请先登录")+"！", Toast.LENGTH_SHORT).show();
                    startActivity(loginintent);
                    return;
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Removing "amp;" turns "&amp;" back into "&": "a=1&amp;b=2" becomes "a=1&b=2".
                intent.putExtra("url", dispalyModel.url.replaceAll("amp;", ""));
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the category row, hiding it when the list is empty. The stub is inflated only while
     * hs_feilei is still null; after that the row is found by id and reused.
     */
    private void initFeiLei(List<FenLeiInFosModel> modelList) {
        if (modelList==null||modelList.size()==0) {
            if (hs_feilei!=null) hs_feilei.setVisibility(View.GONE);
            return;
        }
        if (hs_feilei==null) {
            ((ViewStub) mView.findViewById(R.id.viewstub_fenlei_new)).inflate();
        }
        hs_feilei = mView.findViewById(R.id.hs_feilei);
        hs_feilei.setVisibility(View.VISIBLE);
        ((TextView)mView.findViewById(R.id.tv_feilei)).setTextColor(SHTApp.mobile_head_color);
        ((TextView) mView.findViewById(R.id.tv_feilei)).setText(SHTApp.getForeign(mainMap.get("classify_name").toString()));
        TextView tv_more_fenlei = mView.findViewById(R.id.tv_more_fenlei);
        tv_more_fenlei.setText(SHTApp.getForeign("تىخىمۇ كۆپ"));
        tv_more_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" link and the title come from the classify_url and classify_name keys,
                // and toString on a missing key would fail.
                String url = mainMap.get("classify_url").toString();
                if (!TextUtils.isEmpty(url))
                    trunToWeb(url);
            }
        });
        GridView hs_feilei_GirdView = mView.findViewById(R.id.grid);
        int length = modelList.size();
        final FenLeiAdapter flAdapter = new FenLeiAdapter(getActivity());
        // One column per category with a fixed width each, keeping the row on one line: at 210 px
        // per item, 6 categories give 1260 px and 6 columns.
        int w = (int) (getResources().getDimension(R.dimen.width70) * length);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
        hs_feilei_GirdView.setLayoutParams(params);
        hs_feilei_GirdView.setNumColumns(length);
        flAdapter.setList(modelList);
        hs_feilei_GirdView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        hs_feilei_GirdView.setAdapter(flAdapter);
        hs_feilei_GirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                FenLeiInFosModel model = (FenLeiInFosModel) flAdapter.getList().get(position);
                trunToWeb(model.url);
            }
        });
    }

    private void loadGoodView(List<NewGoodModel> dpqList,LinearLayout li) {
        li.removeAllViews();
        li.setVisibility(View.VISIBLE);
        for(NewGoodModel model : dpqList) {
            li.addView(getGoodView(model));
        }
    }

    /**
     * Hidden when there is no model or its have flag is false. Columns default to 3 unless
     * column_num is above 0, and the countdown runs to end_time.
     */
    private void initCZQG(final CZQGModel czqgModel) {
        if (czqgModel==null||!czqgModel.have) {
            mView.findViewById(R.id.li_czqg).setVisibility(View.GONE);
            return;
        }
        tv_djs = mView.findViewById(R.id.tv_djs);
        czqgGridview = mView.findViewById(R.id.czqgGridview);
        final CZQGAdapter czqgAdapter = new CZQGAdapter(getActivity());
        czqgAdapter.setList(czqgModel.active_list);
        int num = 3;
        if (czqgModel.column_num>0) {
            num = czqgModel.column_num;
        }
        czqgAdapter.setNum(num);
        czqgGridview.setNumColumns(num);
        czqgGridview.setAdapter(czqgAdapter);
        TextView tv_more_desc2 = mView.findViewById(R.id.tv_more_desc2);
        tv_more_desc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CZYHActivity.class);
                intent.putExtra("name",czqgModel.name);
                startActivity(intent);
            }
        });
        tv_more_desc2.setText(SHTApp.getForeign("تىخىمۇ كۆپ"));
        TextView tv_czqg_name = mView.findViewById(R.id.tv_czqg_name);
        tv_czqg_name.setText(czqgModel.name);
        tv_czqg_name.setTextColor(SHTApp.mobile_head_color);
        czqgGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                List<NewGoodeModel> list = czqgAdapter.getList();
                if (list!=null&&list.size()!=0) {
                    NewGoodeModel model = list.get(position);
                    trunToWeb(model.active_link);
                }
            }
        });
        mView.findViewById(R.id.li_czqg).setVisibility(View.VISIBLE);
        // The countdown stops at czqgModel.end_time and gets a red background with 10 px by 2 px
        // padding.
        tv_djs.setStopTime(czqgModel.end_time);
        tv_djs.setTextViewBgColor(Color.parseColor("#FF0000"));
        tv_djs.setTextViewPadding(10,2,10,2);
    }

    /**
     * Each load empties the container and adds one block per model; an empty list hides it.
     */
    private void initDPYX(List<DPYXModel> dpyxModelList) {
        if (dpyxModelList==null||dpyxModelList.size()==0) {
            mView.findViewById(R.id.li_dpyx).setVisibility(View.GONE);
            return;
        }
        LinearLayout li_dpyx = mView.findViewById(R.id.li_dpyx);
        li_dpyx.setVisibility(View.VISIBLE);
        li_dpyx.removeAllViews();
        for(DPYXModel model : dpyxModelList) {
            li_dpyx.addView(getView(model));
        }
    }

    /**
     * Builds one block: group_from 1 uses item_dpyx with images only, any other value item_dpyx2,
     * which also fills names, descriptions and prices. Up to four items fill img2 to img5; extra
     * items are ignored.
     */
    private View getView(final DPYXModel model) {
        View view = null;
        if (model.group_from==1) {
            view = inflater.inflate(R.layout.item_dpyx, null);
        } else {
            view = inflater.inflate(R.layout.item_dpyx2, null);
        }
        View li_part2 =view.findViewById(R.id.li_part2);
        TextView tv_more_ddxy = view.findViewById(R.id.tv_more_ddxy);
        TextView tv_dpyx_name = view.findViewById(R.id.tv_dpyx_name);
        tv_dpyx_name.setTextColor(SHTApp.mobile_head_color);
        tv_dpyx_name.setText(model.group_name);
        // The "more" text is hidden without group_link, but its listener is still attached.
        if (StringUtils.isEmpty(model.group_link)) {
            tv_more_ddxy.setVisibility(View.GONE);
        } else {
            tv_more_ddxy.setVisibility(View.VISIBLE);
        }
        tv_more_ddxy.setText(SHTApp.getForeign("تىخىمۇ كۆپ"));
        view.findViewById(R.id.tv_more_ddxy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trunToWeb(model.group_link);
            }
        });
        ImageView img1 = view.findViewById(R.id.imgMian);
        if (img1!=null)
            GlideUtil.load(new WeakReference<Context>(getContext()),model.group_pic,img1);
        giveClickEvent(img1,model.group_pic_link,model.group_name);
        List<NewGoodeModel> goodModelList = model.adver_list;
        ImageView img2 = view.findViewById(R.id.img2);
        ImageView img3 = view.findViewById(R.id.img3);
        ImageView img4 = view.findViewById(R.id.img4);
        ImageView img5 = view.findViewById(R.id.img5);
        // With no items, or exactly one, the second image part is hidden; one item fills only
        // img2.
        if (goodModelList==null||goodModelList.size()==0) {
            li_part2.setVisibility(View.GONE);
        } else {
            int size = goodModelList.size();
            if (size==1) {
                li_part2.setVisibility(View.GONE);
                giveClickEvent(img2,goodModelList.get(0).active_link,goodModelList.get(0).active_name);
                GlideUtil.load(new WeakReference<Context>(getContext()),goodModelList.get(0).active_img,img2);
                if (model.group_from!=1) {
                    ((TextView)view.findViewById(R.id.name2)).setText(goodModelList.get(0).active_name);
                    ((TextView)view.findViewById(R.id.desc2)).setText(goodModelList.get(0).active_desc);
                    ((TextView)view.findViewById(R.id.price2)).setText(SHTApp.urrency_symbol+goodModelList.get(0).active_price);
                    // The old price appears struck through only when it is above 0 and differs
                    // from the active price: old 30 with active 25 shows 30 crossed out.
                    if (goodModelList.get(0).old_price>0&&goodModelList.get(0).old_price!=goodModelList.get(0).active_price) {
                        ((TextView)view.findViewById(R.id.oldprice2)).setText(SHTApp.urrency_symbol+goodModelList.get(0).old_price);
                        ((TextView)view.findViewById(R.id.oldprice2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    }
                }
            }else if (size==2) {
                giveClickEvent(img2,goodModelList.get(0).active_link,goodModelList.get(0).active_name);
                giveClickEvent(img3,goodModelList.get(1).active_link,goodModelList.get(1).active_name);
                GlideUtil.load(new WeakReference<Context>(getContext()),goodModelList.get(0).active_img,img2);
                GlideUtil.load(new WeakReference<Context>(getContext()),goodModelList.get(1).active_img,img3);
                if (model.group_from!=1) {
                    ((TextView)view.findViewById(R.id.name2)).setText(goodModelList.get(0).active_name);
                    ((TextView)view.findViewById(R.id.desc2)).setText(goodModelList.get(0).active_desc);
                    ((TextView)view.findViewById(R.id.price2)).setText(SHTApp.urrency_symbol+goodModelList.get(0).active_price);
                    if (goodModelList.get(0).old_price>0&&goodModelList.get(0).old_price!=goodModelList.get(0).active_price) {
                        ((TextView)view.findViewById(R.id.oldprice2)).setText(SHTApp.urrency_symbol+goodModelList.get(0).old_price);
                        ((TextView)view.findViewById(R.id.oldprice2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    }
                    ((TextView)view.findViewById(R.id.name3)).setText(goodModelList.get(1).active_name);
                    ((TextView)view.findViewById(R.id.desc3)).setText(goodModelList.get(1).active_desc);
                    ((TextView)view.findViewById(R.id.price3)).setText(SHTApp.urrency_symbol+goodModelList.get(1).active_price);
                    if (goodModelList.get(1).old_price>0&&goodModelList.get(1).old_price!=goodModelList.get(1).active_price) {
                        ((TextView)view.findViewById(R.id.oldprice3)).setText(SHTApp.urrency_symbol+goodModelList.get(1).old_price);
                        ((TextView)view.findViewById(R.id.oldprice3)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    }
                }
            } else if (size==3) {
                giveClickEvent(img2,goodModelList.get(0).active_link,goodModelList.get(0).active_name);
                giveClickEvent(img3,goodModelList.get(1).active_link,goodModelList.get(1).active_name);
                giveClickEvent(img4,goodModelList.get(2).active_link,goodModelList.get(2).active_name);
                GlideUtil.load(new WeakReference<Context>(getContext()),goodModelList.get(0).active_img,img2);
                GlideUtil.load(new WeakReference<Context>(getContext()),goodModelList.get(1).active_img,img3);
                GlideUtil.load(new WeakReference<Context>(getContext()),goodModelList.get(2).active_img,img4);
                if (model.group_from!=1) {
                    ((TextView)view.findViewById(R.id.name2)).setText(goodModelList.get(0).active_name);
                    ((TextView)view.findViewById(R.id.desc2)).setText(goodModelList.get(0).active_desc);
                    ((TextView)view.findViewById(R.id.price2)).setText(SHTApp.urrency_symbol+goodModelList.get(0).active_price);
                    if (goodModelList.get(0).old_price>0&&goodModelList.get(0).old_price!=goodModelList.get(0).active_price) {
                        ((TextView)view.findViewById(R.id.oldprice2)).setText(SHTApp.urrency_symbol+goodModelList.get(0).old_price);
                        ((TextView)view.findViewById(R.id.oldprice2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    }
                    ((TextView)view.findViewById(R.id.name3)).setText(goodModelList.get(1).active_name);
                    ((TextView)view.findViewById(R.id.desc3)).setText(goodModelList.get(1).active_desc);
                    ((TextView)view.findViewById(R.id.price3)).setText(SHTApp.urrency_symbol+goodModelList.get(1).active_price);
                    if (goodModelList.get(1).old_price>0&&goodModelList.get(1).old_price!=goodModelList.get(1).active_price) {
                        ((TextView)view.findViewById(R.id.oldprice3)).setText(SHTApp.urrency_symbol+goodModelList.get(1).old_price);
                        ((TextView)view.findViewById(R.id.oldprice3)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    }
                    ((TextView)view.findViewById(R.id.name4)).setText(goodModelList.get(2).active_name);
                    ((TextView)view.findViewById(R.id.desc4)).setText(goodModelList.get(2).active_desc);
                    ((TextView)view.findViewById(R.id.price4)).setText(SHTApp.urrency_symbol+goodModelList.get(2).active_price);
                    if (goodModelList.get(2).old_price>0&&goodModelList.get(2).old_price!=goodModelList.get(2).active_price) {
                        ((TextView)view.findViewById(R.id.oldprice4)).setText(SHTApp.urrency_symbol+goodModelList.get(2).old_price);
                        ((TextView)view.findViewById(R.id.oldprice4)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    }
                }
            } else if (size>=4) {
                // Four or more items fill all four slots from the first four entries.
                giveClickEvent(img2,goodModelList.get(0).active_link,goodModelList.get(0).active_name);
                giveClickEvent(img3,goodModelList.get(1).active_link,goodModelList.get(1).active_name);
                giveClickEvent(img4,goodModelList.get(2).active_link,goodModelList.get(2).active_name);
                giveClickEvent(img5,goodModelList.get(3).active_link,goodModelList.get(3).active_name);
                GlideUtil.load(new WeakReference<Context>(getContext()),goodModelList.get(0).active_img,img2);
                GlideUtil.load(new WeakReference<Context>(getContext()),goodModelList.get(1).active_img,img3);
                GlideUtil.load(new WeakReference<Context>(getContext()),goodModelList.get(2).active_img,img4);
                GlideUtil.load(new WeakReference<Context>(getContext()),goodModelList.get(3).active_img,img5);
                if (model.group_from!=1) {
                    ((TextView)view.findViewById(R.id.name2)).setText(goodModelList.get(0).active_name);
                    ((TextView)view.findViewById(R.id.desc2)).setText(goodModelList.get(0).active_desc);
                    ((TextView)view.findViewById(R.id.price2)).setText(SHTApp.urrency_symbol+goodModelList.get(0).active_price);
                    if (goodModelList.get(0).old_price>0&&goodModelList.get(0).old_price!=goodModelList.get(0).active_price) {
                        ((TextView)view.findViewById(R.id.oldprice2)).setText(SHTApp.urrency_symbol+goodModelList.get(0).old_price);
                        ((TextView)view.findViewById(R.id.oldprice2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    }
                    ((TextView)view.findViewById(R.id.name3)).setText(goodModelList.get(1).active_name);
                    ((TextView)view.findViewById(R.id.desc3)).setText(goodModelList.get(1).active_desc);
                    ((TextView)view.findViewById(R.id.price3)).setText(SHTApp.urrency_symbol+goodModelList.get(1).active_price);
                    if (goodModelList.get(1).old_price>0&&goodModelList.get(1).old_price!=goodModelList.get(1).active_price) {
                        ((TextView)view.findViewById(R.id.oldprice3)).setText(SHTApp.urrency_symbol+goodModelList.get(1).old_price);
                        ((TextView)view.findViewById(R.id.oldprice3)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    }
                    ((TextView)view.findViewById(R.id.name4)).setText(goodModelList.get(2).active_name);
                    ((TextView)view.findViewById(R.id.desc4)).setText(goodModelList.get(2).active_desc);
                    ((TextView)view.findViewById(R.id.price4)).setText(SHTApp.urrency_symbol+goodModelList.get(2).active_price);
                    if (goodModelList.get(2).old_price>0&&goodModelList.get(2).old_price!=goodModelList.get(2).active_price) {
                        ((TextView)view.findViewById(R.id.oldprice4)).setText(SHTApp.urrency_symbol+goodModelList.get(2).old_price);
                        ((TextView)view.findViewById(R.id.oldprice4)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    }
                    ((TextView)view.findViewById(R.id.name5)).setText(goodModelList.get(3).active_name);
                    ((TextView)view.findViewById(R.id.desc5)).setText(goodModelList.get(3).active_desc);
                    ((TextView)view.findViewById(R.id.price5)).setText(SHTApp.urrency_symbol+goodModelList.get(3).active_price);
                    if (goodModelList.get(3).old_price>0&&goodModelList.get(3).old_price!=goodModelList.get(3).active_price) {
                        ((TextView)view.findViewById(R.id.oldprice5)).setText(SHTApp.urrency_symbol+goodModelList.get(3).old_price);
                        ((TextView)view.findViewById(R.id.oldprice5)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    }
                }
            }
        }
        return view;
    }

    /**
     * Every image in a block routes its link through trunToWeb.
     */
    private void giveClickEvent(View view,final String url,final String title) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trunToWeb(url);
            }
        });
    }

    private View getGoodView(final NewGoodModel model) {
        View view = inflater.inflate(R.layout.item_mall_son, null);
        ImageView img = view.findViewById(R.id.img);
        loader.displayImage(model.getImage(),img,SHTApp.options_cacheOnDisc);
        ((TextView)view.findViewById(R.id.haoping)).setText(SHTApp.getForeign("好评率")+model.getScore_mean());
        ((TextView)view.findViewById(R.id.name)).setText(model.getName());
        TextView tv_price = view.findViewById(R.id.price);
        TextView tv_yishou = view.findViewById(R.id.yishou);
        tv_price.setText(SHTApp.urrency_symbol+model.getPrice());
        tv_yishou.setText(model.getSell_count()+model.getUnit()+SHTApp.getForeign("已售"));
        view.setOnClickListener(v -> handleUrl(model.getUrl(),null));
        return view;
    }

    private View getTitleView(final MallModel mallModel,int i,final LinearLayout li_title,final LinearLayout li_content) {
        View view = inflater.inflate(R.layout.item_mall_title, null);
        final TextView name = view.findViewById(R.id.name);
        name.setText(mallModel.getName());
        if (i==0) {
            name.setSelected(true);
        }
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (name.isSelected()) {
                    return;
                }
                int count = li_title.getChildCount();
                if (count==0) {
                    return;
                }
                for (int i = 0;i<count;i++) {
                    View view1 = li_title.getChildAt(i);
                    view1.findViewById(R.id.name).setSelected(false);
                }
                name.setSelected(true);
                getgoodsAction(mallModel.getId(),li_content);
            }
        });
        return view;
    }

    private void getgoodsAction(String id,final LinearLayout li_content) {
        showProgressDialog(SHTApp.getForeign("加载中..."),true);
        SHTApp.getHttpQueue().cancelAll(GOODSTAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST,
                UrlUtil.GOODSTAG(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                NewMallListContentModel model = SHTApp.gson.fromJson(s,NewMallListContentModel.class);
                if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                    List<NewGoodModel> list = model.getResult().getData();
                    if (list!=null&&list.size()!=0) {
                        loadGoodView(list,li_content);
                    } else {
                        li_content.removeAllViews();
                        li_content.setVisibility(View.GONE);
                    }
                }
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                hideProgressDialog();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                params.put("cateId",id);
                return params;
            }
        };
        request.setTag(GOODSTAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Builds the whole page from mainMap. isScorllTo0 true, used after a fetch, also rebuilds the
     * tabs and the scroll listener; false, used by changeStyle, redraws only the sections.
     */
    @SuppressLint({"ResourceAsColor", "NewApi"})
    private void initLayout(boolean isScorllTo0) {
        // Without data there is nothing to draw; the refresh flag is cleared so the next load
        // starts clean.
        if (mainMap==null) {
            isRefreshing = false;
            return;
        }
        if (isScorllTo0) {
            List<GuessModel> list = (List<GuessModel>) mainMap.get("index_guess_like_arr");
            // Passed to every ListViewFragment as its sort list.
            String shop_goods_sort_list = mainMap.get("shop_goods_sort_list").toString();
            // No guess-like entries: the header pager is told there is no data and the tabs and
            // pager are hidden.
            if (list==null||list.size()==0) {
                scrollableLayout.setNoData(true);
                tabs.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            } else {
                scrollableLayout.setNoData(false);
                tabs.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                // The fragment list is cleared and refilled with one page per entry, each given
                // its tab index.
                fragments.clear();
                int i = 0;
                for (GuessModel model : list) {
                    ListViewFragment listViewFragment = ListViewFragment.newInstance(model.getRe_type(),i,shop_goods_sort_list);
                    listViewFragment.setFragment(this);
                    fragments.add(listViewFragment);
                    i++;
                }
                FragmentManager fm = getFragmentManager();
                // A new adapter takes a new generation number, so its item ids differ from those
                // of the previous adapter.
                contentAdapter = new ContentAdapter(fm,list);
                viewPager.setAdapter(contentAdapter);
                tabs.setViewPager(viewPager);
                // The offscreen limit equals the page count, so every tab's fragment stays alive
                // while swiping.
                viewPager.setOffscreenPageLimit(fragments.size());
                // The header pager scrolls together with the list of the selected tab, starting
                // with the first.
                scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        scrollableLayout.setCurrentScrollableContainer(fragments.get(position));
                    }
                });
                viewPager.setCurrentItem(0);
            }

            // Converts the header scroll into f = currentY * 4 / maxY, from 0 to 4. With maxY
            // 1000: currentY 90 gives f 0.36 and q 91 (top place), currentY 100 gives q 102
            // (scrolled), and currentY 250 or more gives f 1 and q 255, a fully opaque bar.
            scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
                @Override
                public void onScroll(int currentY, int maxY) {
                    Log.i("test", "currentY = " + currentY + "maxY" + maxY);
                    // Each scroll slides the style chooser out and re-posts message 199 for 600 ms
                    // later.
                    Translate(false);
                    // The current offset is also kept in the static ScorllY.currentY.
                    ScorllY.currentY = currentY;
                    mHandler.removeMessages(199);
                    mHandler.removeMessages(199);
                    mHandler.sendEmptyMessageDelayed(199, 600);
                    float f = currentY * 4f / maxY;
                    // At f 3.99 or more, currentY 997.5 of maxY 1000, the tabs count as pinned:
                    // both slots are hidden, the tab descriptions are hidden, and the 2 dp
                    // indicator and 1 dp underline appear.
                    if (f >= 3.99f) {
                        isXiDing = true;
                        re_fly_2.setVisibility(View.GONE);
                        re_fly_1.setVisibility(View.GONE);
                        tabs.showOrHideDescView(false);
                        tabs.setIndicatorHeight(Utils.dip2px(2));
                        tabs.setUnderlineHeight(Utils.dip2px(1));
                    } else {
                        isXiDing = false;
                        tabs.showOrHideDescView(true);
                        tabs.setIndicatorHeight(0);
                        tabs.setUnderlineHeight(0);
                    }
                    // q is capped at 255 because it is used directly as the bar's alpha.
                    int q = (int) (f * 255);
                    if (q >= 255)
                        q = 255;
                    // From q 100 the message moves to re_fly_2, which is shown only after a first
                    // slide has finished and while the tabs are not pinned.
                    if (q >= 100) {
                        isTopPlace = false;
                        mActivity.showOrHideBottomImg(isTopPlace);
                        if (re_fly_1!=null) {
                            re_fly_1.clearAnimation();
                            re_fly_1.setVisibility(View.GONE);
                        }
                        if ((SHTApp.is_app_adver)&&isFlying&&!isXiDing&&re_fly_2!=null) {
                            re_fly_2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Below q 100 the message moves back to re_fly_1; the bottom image state
                        // in MainActivity follows isTopPlace on every scroll.
                        isTopPlace = true;
                        mActivity.showOrHideBottomImg(isTopPlace);
                        if (re_fly_2!=null) {
                            re_fly_2.clearAnimation();
                            re_fly_2.setVisibility(View.GONE);
                        }
                        if ((SHTApp.is_app_adver)&&isFlying&&re_fly_1!=null)
                            re_fly_1.setVisibility(View.VISIBLE);
                    }

                    // The bar fades only in the new style; the original style keeps an opaque bar.
                    if ((SHTApp.is_app_adver)&&mActionBarBackgroundDrawable!=null)
                    mActionBarBackgroundDrawable.setAlpha(q);
                }
            });
        }
        // The message list is replaced before begFlyMsg reads it below.
        List<ScrollMsgModel> scrollMsgModelList = (List<ScrollMsgModel>) mainMap.get("scroll_msg");
        this.scrollMsgModelList = scrollMsgModelList;
        if (refresh!=null) {
            showTopView();
            refresh.finishRefresh();
        }
        // New style: the sliding messages start, the four-button grid is hidden and the cover
        // shows.
        if (SHTApp.is_app_adver) {//新版
            begFlyMsg();
            fourBtnGridview.setVisibility(View.GONE);
            mView.findViewById(R.id.imgcover).setVisibility(View.VISIBLE);
            // With big top images the refresh area loses its top margin so the banner sits under
            // the transparent bar; without them the bar is opaque and the content is pushed down
            // by width50.
            List<TopImgModel> list = (List<TopImgModel>) mainMap.get("app_index_top_adver_big");
            if (list!=null&&list.size()!=0) {
                Utils.setMargins(refresh, 0,0,0,0);
                if (mActionBarBackgroundDrawable==null)
                    mActionBarBackgroundDrawable = new ColorDrawable(mActionBarBackgroundResId);
                re_top.setBackground(mActionBarBackgroundDrawable);
                mActionBarBackgroundDrawable.setAlpha(0);
                isHaveTopImgData = true;
            } else {
                changeBackgroundResources(re_top);
                isHaveTopImgData = false;
                Utils.setMargins(refresh, 0, getResources().getDimensionPixelSize(R.dimen.width50),0,0);
            }
            List<TopImgModel> listTopImg = (List<TopImgModel>) mainMap.get("app_index_top_adver_big");
            loadTopImg(listTopImg);

            // The banner height is 0.528125 of the screen width: a 1080 px screen gives 570 px.
            double imageHeight = 0.528125;
            LinearLayout.LayoutParams localmImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) ((double) SHTApp.screenWidth * imageHeight));
            layout_viewpager.setLayoutParams(localmImg);
            Utils.setMargins(layout_viewpager, 0,0,0,0);
            Utils.setMargins(advPager, 0,0,0,0);
            // re_top.getHeight() is 0 until the bar has been laid out, so the first load may pass
            // 0 as the offset.
            if (scrollableLayout!=null) {
                scrollableLayout.setTopOffset(re_top.getHeight());
            }

        } else {//原版
            // Original style: an opaque bar, the width50 offset and the four-button grid. The
            // grid's list is replaced only when the new list is non-empty, so an empty list keeps
            // the previous buttons.
            changeBackgroundResources(re_top);
            Utils.setMargins(refresh, 0, getResources().getDimensionPixelSize(R.dimen.width50),0,0);
            mView.findViewById(R.id.imgcover).setVisibility(View.GONE);
            fourBtnGridview.setVisibility(View.VISIBLE);
            List<TopImgModel> list2 = (List<TopImgModel>) mainMap.get("app_index_top_btn_slider");
            if (list2!=null&&list2.size()!=0) {
                fourBtnAdapter.setList(list2);
                fourBtnAdapter.notifyDataSetChanged();
            }
            List<TopImgModel> listTopImg = (List<TopImgModel>) mainMap.get("app_index_top_adver_small");
            loadTopImg(listTopImg);
            layout_viewpager = mView.findViewById(R.id.layout_viewpager);
            double imageHeight = 0.21802;
            LinearLayout.LayoutParams localmImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) ((double) SHTApp.screenWidth * imageHeight));
            layout_viewpager.setLayoutParams(localmImg);
            // The small banner gets a 6 dp top margin, 12 dp side margins on the pager and the
            // 0.21802 height.
            int px = Utils.dip2px(12);
            Utils.setMargins(layout_viewpager, 0,Utils.dip2px(6),0,0);
            Utils.setMargins(advPager, px,0,px,0);
            // The header offset is the bar height minus width50, the part of the bar that already
            // sits above the content.
            if (scrollableLayout!=null) {
                scrollableLayout.setTopOffset(re_top.getHeight() - getResources().getDimensionPixelSize(R.dimen.width50));
            }
        }


        // The "more" icon appears only when there are items for its popup.
        List moreList = (List) mainMap.get("plat_index_more_slider");
        if (moreList==null||moreList.size()==0) {
            img_more.setVisibility(View.GONE);
        } else {
            img_more.setVisibility(View.VISIBLE);
        }

        // Assigned before initMainMenu because the item builders and the click classes read these
        // fields.
        List<MainMenuModel> menuListPart = (List<MainMenuModel>) mainMap.get("slider");
        menuList = menuListPart;
        List<MainMenuModel> bigMenuListPart = (List<MainMenuModel>) mainMap.get("slider_bigsize");
        bigMenuList = bigMenuListPart;
        initMainMenu(menuListPart,bigMenuListPart);//初始化首页菜单

        List<NewsModel> listNews = (List<NewsModel>) mainMap.get("news_list");
        // The Boolean is unboxed when passed, so mobile_index_plat_news must be present in the
        // map.
        pigHeadLines(listNews,(Boolean)mainMap.get("mobile_index_plat_news"));

        /* 四宫格 */
        List<TopImgModel> list2 = (List<TopImgModel>) mainMap.get("app_index_center_four_adver");
        // Type 0 shows the four images as a grid; any other value places the first four images in
        // four fixed views, the first with FitCenter and the rest with CenterCrop, each rounded by
        // 6.
        int type = (Integer) mainMap.get("app_index_center_four_show_type");
        if (list2==null||list2.size()==0) {
            if (fourImgGridview!=null)
            fourImgGridview.setVisibility(View.GONE);
        } else {
            if (type==0) {
                // The grid's stub is inflated once, guarded by fourImgGridview being null.
                if (fourImgGridview==null) {
                    ((ViewStub)mView.findViewById(R.id.viewstub_fourImg)).inflate();
                    fourImgGridview = mView.findViewById(R.id.fourImgGridview);
                    fourImgAdapter = new FourImgAdapter(getActivity());
                    fourImgGridview.setAdapter(fourImgAdapter);
                    fourImgGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            List<TopImgModel> list = fourImgAdapter.getList();
                            if (list!=null&&list.size()!=0) {
                                TopImgModel model = list.get(position);
                                trunToWeb(model.url);
                            }
                        }
                    });
                }
                fourImgGridview.setVisibility(View.VISIBLE);
                fourImgAdapter.setList(list2);
                fourImgAdapter.notifyDataSetChanged();
            } else {
                // The fixed views' stub is inflated once, guarded by imgType1 being null; images
                // past the fourth are skipped by the default branch.
                if (imgType1==null) {
                    ((ViewStub)mView.findViewById(R.id.viewstub_fourImg_type)).inflate();
                    imgType1 = mView.findViewById(R.id.imgType1);
                    imgType2 = mView.findViewById(R.id.imgType2);
                    imgType3 = mView.findViewById(R.id.imgType3);
                    imgType4 = mView.findViewById(R.id.imgType4);
                }
                for (int i = 0,length =list2.size();i<length;i++) {
                    final TopImgModel model =list2.get(i);
                    BitmapTransformation transformation;
                    switch (i) {
                        case 0:
                            transformation = new FitCenter(getActivity());
                            Glide.with(getActivity()).load(model.pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(transformation,new GlideRoundTransform(getActivity(),6)).into(imgType1);
                            imgType1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    trunToWeb(model.url);
                                }
                            });
                            break;
                        case 1:
                            transformation = new CenterCrop(getActivity());
                            Glide.with(getActivity()).load(model.pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(transformation,new GlideRoundTransform(getActivity(),6)).into(imgType2);
                            imgType2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    trunToWeb(model.url);
                                }
                            });
                            break;
                        case 2:
                            transformation = new CenterCrop(getActivity());
                            Glide.with(getActivity()).load(model.pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(transformation,new GlideRoundTransform(getActivity(),6)).into(imgType3);
                            imgType3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    trunToWeb(model.url);
                                }
                            });
                            break;
                        case 3:
                            transformation = new CenterCrop(getActivity());
                            Glide.with(getActivity()).load(model.pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(transformation,new GlideRoundTransform(getActivity(),6)).into(imgType4);
                            imgType4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    trunToWeb(model.url);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        List<TopImgModel> listTopImgMiddle = (List<TopImgModel>) mainMap.get("app_index_center_adver");
        // The Integer is unboxed into loadMiddleImg's int parameter, so this key must also be
        // present.
        Integer type2 = (Integer) mainMap.get("app_index_center_adver_type");
        loadMiddleImg(listTopImgMiddle,type2);

        // The remaining sections each handle their own missing or empty data.
        DispalyModel dispalyModel = (DispalyModel) mainMap.get("dispalyModel");
        initGrabImmediately(dispalyModel);
        CZQGModel czqgModel = (CZQGModel) mainMap.get("plat_buy_active_info");
        initCZQG(czqgModel);
        List<DPYXModel> listSpxy = (List<DPYXModel>) mainMap.get("plat_five_adver_info");
        initDPYX(listSpxy);
        List<FenLeiInFosModel> fenLeiList = (List<FenLeiInFosModel>) mainMap.get("zcategorys");
        initFeiLei(fenLeiList);
        // The update prompt is delayed 3000 ms through message 15.
        if (SHTApp.isNeedUpdateVersion) {
            mHandler.sendEmptyMessageDelayed(15, 3000);
        }
        if (SHTApp.Lat != 0 && SHTApp.Log_2 != 0 ) {
            getCaiNiXiHuanList(false);
        }
        // Location permission is asked for on normal loads only, not on user-started reloads; the
        // request goes through the activity with code 0.
        if (!isRefreshing)
        requestPermissions(getLocatePermissions());
        // Logged-in users get their door list refreshed on every load.
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            doorUtil.getDoorList(getActivity());
        }
        hideProgressDialog();
        System.gc();
        // Cleared last so every step above still sees whether this was a user-started reload.
        isRefreshing = false;
    }

    /**
     * The update flow itself lives in MainActivity.
     */
    private void UpdateVersion() {
        mActivity.UpdateVersion();
    }

    /* 请求数据 services */
    private void getNetInfos() {
        // Offline, this falls back to doFirstStep, which shows the no-network panel.
        if (!SHTApp.isNetworkConnected())
        { doFirstStep();  return;}
        actionUtil.getNetInfos();
        actionUtil.setSparseArray(new InterFaces.interSparseArray() {
            @Override
            public void success(SparseArray array) {
                // Slot 1 of the returned array holds the configuration; its area is saved to
                // GPSStore and, below, used as the default city.
                ConfigurationParametersModel sysPara = (ConfigurationParametersModel) array.get(1);
                String areaid = sysPara.area_id;
                String areaName = sysPara.area_name;
                gpsStore.putString("area_id",areaid);
                gpsStore.putString("area_name",areaName);
                gpsStore.commit();
                if (addressGPSStore==null) {
                    addressGPSStore = new ChooseAddressGPSStore(getActivity());
                }
                // A city the user saved earlier, name and id, overrides the server's default
                // further down.
                String addressName = addressGPSStore.getString("addressName", null);
                String addressId = addressGPSStore.getString("addressId", null);
                SHTApp.pay_alipay_app_open = sysPara.pay_alipay_app_open;
                ((TextView)mView.findViewById(R.id.te_group)).setText(SHTApp.getForeign("附近")+(TextUtils.isEmpty(SHTApp.group_alias_name)?SHTApp.getForeign("团购"):SHTApp.group_alias_name));
                ((TextView)mView.findViewById(R.id.te_shop)).setText(SHTApp.getForeign("附近")+(TextUtils.isEmpty(SHTApp.shop_alias_name)?SHTApp.getForeign("快店"):SHTApp.shop_alias_name));
                // Payment keys are written to the user store only when pay_alipay_app_open is 1.
                if (SHTApp.pay_alipay_app_open==1) {
                    userStore.putString("pay_alipay_app_pid",sysPara.pay_alipay_app_pid);
                    userStore.putString("pay_alipay_app_count",sysPara.pay_alipay_app_count);
                    userStore.putString("pay_alipay_app_private_key",sysPara.pay_alipay_app_private_key);
                    userStore.putString("new_pay_alipay_app_pid",sysPara.new_pay_alipay_app_pid);
                    userStore.putString("new_pay_alipay_app_private_key",sysPara.new_pay_alipay_app_private_key);
                    userStore.commit();
                }
                SHTApp.area_id = areaid;
                SHTApp.area_name = areaName;
                SHTApp.area_id2 = areaid;
                SHTApp.area_name2 = areaName;

                SHTApp.areaIdNew = addressGPSStore.getString("areaIdNew", null);
                SHTApp.areaIdNewName = addressGPSStore.getString("areaIdNewName", null);
                // Both saved values must be non-empty to override; applied after the defaults, the
                // saved choice wins.
                if (!StringUtil.isEmpty(addressName) && !StringUtil.isEmpty(addressId)) {
                    SHTApp.area_id = addressId;
                    SHTApp.area_name = addressName;
                    SHTApp.area_id2 = addressId;
                    SHTApp.area_name2 = addressName;
                }
                // App payment settings are copied into SHTApp before initApi, then doFirstStep
                // loads the home data.
                SHTApp.WEIXINAPPID = sysPara.pay_weixinapp_appid;
                SHTApp.WEIXINAppSecret = sysPara.pay_weixinapp_appsecret;
                SHTApp.mch_id = sysPara.pay_weixinapp_mchid;
                SHTApp.API_KEY = sysPara.pay_weixinapp_key;
                SHTApp.initApi();
                doFirstStep();
            }

            @Override
            public void faild() {
                // On failure the panel reappears only when it has already been inflated once.
                if (tip_nodata!=null) showDialog();
            }
        });
    }


    /**
     * Ignored before initlayout has created the dialog; isCanCancel decides whether back can close
     * it.
     */
    private void showProgressDialog(String msg, boolean isCanCancel) {
        if (dialog==null) return;
        dialog.setMessage(msg);
        dialog.setCancelable(isCanCancel);
        dialog.show();
    }

    private void updateProgressContent(String msg) {
        if (dialog != null) {
            dialog.setMessage(msg);
        }
    }

    private void showProgressDialog(String msg) {
        showProgressDialog(msg, false);
    }

    /**
     * Safe to call when nothing is showing; every request path ends by calling it.
     */
    private void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Only the new style with big top images animates the bar away; the out-animation listener
     * then sets it GONE.
     */
    public void hideTopView() {
        if (re_top.getVisibility()!=View.GONE) {
            if ((SHTApp.is_app_adver)&&isHaveTopImgData) {
                re_top.clearAnimation();
                re_top.startAnimation(topViewOutAni);
            }
        }
    }


    /**
     * Mirrors hideTopView; the enter-animation listener sets the bar VISIBLE when it ends.
     */
    public void showTopView() {
        if (re_top!=null) {
            if ((SHTApp.is_app_adver)&&isHaveTopImgData) {
                re_top.clearAnimation();
                re_top.startAnimation(topViewEnterAni);
            }
        }
    }

    /**
     * Camera request code from the scan button in onClick.
     */
    private static final int REQUEST_CODE_ASK_OPENCAMERA = 979;
    /** Bluetooth request code of the door button: a grant searches for the doors again. */
    private static final int REQUEST_CODE_ASK_BLUETOOTH = 980;
    /**
     * Handles only requests made through this fragment; location requests made through the
     * activity do not arrive here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_OPENCAMERA:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(getActivity(), "CAMERA Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_ASK_BLUETOOTH:
                // Both Bluetooth permissions must be granted, in that order, before the door list
                // is fetched again.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    doorUtil.getDoorList(getActivity());
                }
                break;
            // Any other code, including 110 from jumpSysActivty, goes to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens the capture screen with code 99 from this fragment, using request code 3.
     */
    public void openCamera() {
        Intent intent = new Intent(getActivity(),CaptureActivity.class);
        intent.putExtra("code", 99);
        startActivityForResult(intent, 3);
    }

    /**
     * Only the coupon login round trip is handled: result 120 for request 111 claims the stored
     * activity and shows the success toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //登录后领取首页优惠券
        if (resultCode==120&&requestCode==GET_SHOUYE_COUPON_TO_LOGIN) {
            receiveCoupons(activity_id,true);
        }
    }

    /**
     * Layout inflated by the superclass before initlayout receives the view.
     */
    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_shouye_new;
    }

    /**
     * Pages come straight from the outer fragments list; titles are empty strings, and the guess
     * models are kept for per-tab lookups through getPageTitleNew.
     */
    public class ContentAdapter extends FragmentPagerAdapter {
        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        /**
         * Returns the model for a tab; position must be within guessModelList.
         */
        public GuessModel getPageTitleNew(int position) {
            return guessModelList.get(position);
        }

        /**
         * The guess models this adapter was built with, one per tab.
         */
        public List<GuessModel> guessModelList;
         public  ContentAdapter(FragmentManager fm,List<GuessModel> guessModelList){
            super(fm);
            this.guessModelList = guessModelList;
        }

        /**
         * Returns the already built fragment at that position; no fragment is created here.
         */
        @Override
        public Fragment getItem(int position) {
            return ShouYeFragment.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return ShouYeFragment.this.fragments.size();
        }

        /**
         * Each adapter takes the current counter value and increments it, so every adapter gets
         * its own generation.
         */
        private final long generation = contentAdapterGeneration++;

        /**
         * Puts the generation in the upper 32 bits and the position in the lower ones: generation
         * 2, position 3 gives 8589934595, so ids never repeat across adapters.
         */
        @Override
        public long getItemId(int position) {
            return (generation << 32) + position;
        }

    }

    /**
     * Moves the red dot of the menu pager; initMainMenu resets prePositionMain so the old index
     * matches the rebuilt dots.
     */
    private final class GuidePageChangeListener2 implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Dims the dot of the previous page before lighting the new one.
            menupoints.getChildAt(prePositionMain).setBackgroundResource(R.drawable.roundgury);
            menupoints.getChildAt(position).setBackgroundResource(R.drawable.roundred);
            prePositionMain = position;
        }
    }

    /**
     * Keeps the middle banner's dots and counter in step with manual swipes as well as the
     * auto-advance.
     */
    private final class GuidePageChangeListenerMiddle implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Syncing what_middle lets the auto-advance continue from a page the user swiped to.
            what_middle = position;
            ll_points_middle.getChildAt(prePosition_middle).setBackgroundResource(R.drawable.dot_blur);
            ll_points_middle.getChildAt(position).setBackgroundResource(R.drawable.dot_focus1);
            prePosition_middle = position;
        }
    }

    /**
     * Keeps the top banner's dots and counter in step; setting what here is what keeps the counter
     * within the page count.
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // The tick then adds 1, so the next automatic step moves to the following page.
            what = position;
            Points.getChildAt(prePosition).setBackgroundResource(R.drawable.dot_blur);
            Points.getChildAt(position).setBackgroundResource(R.drawable.dot_focus1);
            prePosition = position;
        }
    }
}
