/*
 * Builds a community home screen from one server response and keeps it refreshed. initView lays
 * out the top bar, the top banner, the four-advert grid and the guess-like tabs, and hooks the
 * header pager's scroll. initData creates the presenter, then loadData asks it for the home data
 * and the door list. communityHomeResult fills each section and hides any section whose list is
 * empty, while getDoorOpenListSuccess decides whether the floating open-door button appears. The
 * flag isHaveTopBanner, which each home result resets, controls the top bar's fading, animations
 * and offset, and the preIndex fields remember which pager dot is currently coloured.
 */
package com.alleFen.ui.intelligentcommunity.home;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.widget.HeaderViewPager;
import com.alleFen.adapter.ComFragmentAdapter;
import com.alleFen.dialog.CommunityNotifiDialogFragment;
import com.alleFen.mvp.fragment.BaseMvpFragment;
import com.alleFen.mvp.presenter.PresenterProviders;
import com.alleFen.ui.intelligentcommunity.door.OpenDoorActivity;
import com.alleFen.ui.intelligentcommunity.door.OpenDoorWithAdverActivity;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorOpenListBean;
import com.alleFen.ui.intelligentcommunity.home.adapter.CenterAdverAdatper;
import com.alleFen.ui.intelligentcommunity.home.adapter.FooterAdverAdatper;
import com.alleFen.ui.intelligentcommunity.home.adapter.FourAdverAdatper;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;
import com.alleFen.ui.intelligentcommunity.home.presenter.CommunityHomeFragPresenter;
import com.alleFen.ui.intelligentcommunity.home.view.CommunityHomeView;
import com.dormetix.statusbarkit.StatusBarUtils;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BindPhoneActivity;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.fragment.GuessLikeFragment;
import com.tortevia.pingtai.fragment.HeaderViewPagerFragment;
import com.tortevia.pingtai.newfresh.utils.ScorllY;
import com.tortevia.pingtai.newfresh.view.SuperRefreshLayout;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.HouseStore;
import com.tortevia.pingtai.userdefineview.DragFloatActionButton;
import com.tortevia.pingtai.userdefineview.PagerSlidingTabStripNew2;
import com.tortevia.pingtai.util.JsonUtil;
import com.tortevia.pingtai.util.ListUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.tortevia.pingtai.zb.widget.SpaceItemDecoration;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the home screen's view for the presenter and as the pull-to-refresh listener, so both
 * data callbacks and refresh gestures arrive here.
 */
public class CommunityHomeFragment extends BaseMvpFragment implements CommunityHomeView,SuperRefreshLayout.RefreshListener {

    @BindView(R.id.mz_banner)
    MZBannerView mzBanner;
    @BindView(R.id.rl_topbar)
    ConstraintLayout rlTopbar;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.te_address)
    TextView teAddress;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.tv_notice_time)
    TextView tvNoticeTime;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_more)
    TextView tvNoticeMore;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.refresh_layout)
    SuperRefreshLayout refreshLayout;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.hvp)
    HeaderViewPager hvp;
    @BindView(R.id.mz_banner_center)
    MZBannerView mzBannerCenter;
    @BindView(R.id.rv_four_adver)
    RecyclerView rvFourAdver;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.rv_center_adver)
    RecyclerView rvCenterAdver;
    @BindView(R.id.rv_footer_adver)
    RecyclerView rvFooterAdver;
    @BindView(R.id.vp_activity)
    ViewPager vpActivity;
    @BindView(R.id.ll_act_points)
    LinearLayout llActPoints;
    @BindView(R.id.rl_activity)
    RelativeLayout rlActivity;
    @BindView(R.id.ll_choose_village)
    LinearLayout llChooseVillage;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.vp_menu)
    ViewPager vpMenu;
    @BindView(R.id.ll_menu_points)
    LinearLayout llMenuPoints;
    @BindView(R.id.vp_guess_like)
    ViewPager vpGuessLike;
    @BindView(R.id.tabs)
    PagerSlidingTabStripNew2 tabs;
    @BindView(R.id.img_open_door)
    DragFloatActionButton imgOpenDoor;

    /**
     * Read from CommunityStore in loadData, with an empty string when nothing is stored, and
     * reused unchanged by onRefresh.
     */
    private String pigcms_id;
    private List<CommunityHomeBean.HouseAppIndexTopBean> bannerList;
    private List<CommunityHomeBean.WapIndexCenterBean> wapIndexCenter;
    private FourAdverAdatper fourAdverAdatper;
    private Animation topViewOutAni;
    private Animation topViewEnterAni;
    private CommunityHomeBean.NewsInfoBean newsInfo;
    /**
     * Starts true so the first layout pass sizes the pager offset for a banner;
     * communityHomeResult sets it from whether the top banner list is empty, and it gates the top
     * bar fade and both top bar animations.
     */
    private boolean isHaveTopBanner =true;
    private InteractiveDialog bindPhoneDialog;
    private InteractiveDialog bindCommunitePepopleDialog;
    private CommunityHomeFragPresenter presenter;
    /**
     * Reused across refreshes; initMainMenu clears it before setMenuPage refills it, so the menu
     * pager never holds pages from an older response.
     */
    private List<Fragment> menuPages = new ArrayList<>();
    /**
     * Position of the menu dot now drawn in the selected colour; the page listener greys this dot
     * when another page is picked, so it is reset to 0 whenever the dots are rebuilt.
     */
    private int preIndexMenu = 0;
    private int preIndexAct = 0;
    private String advertUrl;//开门广告地址
    private boolean house_door;//是否开启开门功能
    private boolean show_open_door_btn;//是否开启过开门
    private  CommunityHomeFragment.ContentAdapter contentAdapter;

    /**
     * This same list instance is handed to FourAdverAdatper in initFourAdver, so results are
     * copied into it in place rather than assigned, and the adapter then only needs
     * notifyDataSetChanged.
     */
    private List<CommunityHomeBean.HouseFourAdverBean> houseFourAdver = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home_community;
    }

    @Override
    protected void initView(View view) {
        // Pads the top bar by the status bar height; initGuessLikeTabs later reads the bar's
        // height including this padding.
        StatusBarUtils.addStatusBarHeightToViewAndSetPadding(rlTopbar);
        if (SHTApp.is_village_system){
            // 大版本隐藏左上角按钮
            rlBack.setVisibility(View.GONE);
        }
        HouseStore store = new HouseStore(getActivity());
        // Both flags default to false when the store has no entry, which keeps the open-door
        // button hidden unless the door list response enables it.
        house_door = store.getBoolean("house_door",false);
        show_open_door_btn = store.getBoolean("show_open_door_btn",false);

        tvNoticeMore.setText(SHTApp.getForeign("تىخىمۇ كۆپ"));
        teAddress.setText(SHTApp.village_name);
        // Load-more is turned off and any pending load-more ended, so this screen only supports
        // pull-to-refresh.
        refreshLayout.setRefreshListener(this);
        refreshLayout.setLoadMore(false);
        refreshLayout.finishLoadMore();


        // initTopBar must run before any home result arrives because showTopView and hideTopView
        // start the animations it loads.
        initTopBar();
        initBanner();
        initFourAdver();
        initGuessLikeTabs();
        setOnScrollListener();
    }

    @Override
    protected void initData() {
        // The presenter is assigned here before loadData, and onRefresh and the click handlers all
        // depend on it being non-null.
        presenter = PresenterProviders.of(this, CommunityHomeFragPresenter.class);
        loadData();
    }

    @Override
    protected String getTitleContent() {
        return null;
    }

    @Override
    protected void loadData(int pos) {

    }

    /**
     * Reads the stored pigcms_id, then fires two independent requests; the home data is handled by
     * communityHomeResult and the door list by getDoorOpenListSuccess, in whatever order they
     * arrive.
     */
    public void loadData() {
        CommunityStore store = new CommunityStore(getActivity());
          pigcms_id = store.getString("pigcms_id", "");
        presenter.getCommunityHome(SHTApp.village_id, pigcms_id);
        presenter.getDoorOpenList();
    }

    /**
     * Reloads only the home data with the pigcms_id cached by the last loadData; the door list and
     * open-door button state are not refreshed here.
     */
    @Override
    public void onRefresh(SuperRefreshLayout view) {
        presenter.getCommunityHome(SHTApp.village_id, pigcms_id);
    }

    @Override
    public void onRefreshLoadMore(SuperRefreshLayout view) {

    }

    @Override
    public void onShowOrHideTopView(boolean isShow) {
        if (isShow){
            showTopView();
        }else {
            hideTopView();
        }
    }

    @Override
    public void communityHomeResult(CommunityHomeBean bean) {
        refreshLayout.finishRefresh();
        showTopView();
        if (getActivity()instanceof CommunityMainActivity){
            CommunityMainActivity activity = (CommunityMainActivity) getActivity();
            activity.setBindHouseUrl(bean.getSelect_rooms_url());
        }
        List<CommunityHomeBean.PopBean> popup = bean.getPopup();
        if (ListUtil.notEmpty(popup)){
            initPopup(popup);
        }

        // With a banner the bar overlays it and fades in on scroll; without one the bar gets a
        // solid background and the content is pushed down beneath it.
        bannerList = bean.getHouse_app_index_top();
        if (ListUtil.notEmpty(bannerList)) {
            // Only when returning from the no-banner state are the padding and pager offset
            // undone, restoring the offset of bar height minus 10dp that initGuessLikeTabs first
            // set.
            if (!isHaveTopBanner){
                isHaveTopBanner = true;
                refreshLayout.setPadding(0,0,0,0);
                hvp.setTopOffset(rlTopbar.getHeight()-DimensUtil.dp2px(getActivity(),10));
            }
            hvp.setImmerseBar(true);
            mzBanner.setVisibility(View.VISIBLE);
            mzBanner.setPages(bannerList, new MZHolderCreator<CommunityHomeBannerViewHolder>() {
                @Override
                public CommunityHomeBannerViewHolder createViewHolder() {
                    return new CommunityHomeBannerViewHolder();
                }
            });
            mzBanner.start();
        }else{
            isHaveTopBanner = false;
            hvp.setImmerseBar(false);
            mzBanner.setVisibility(View.GONE);
            if (imgBack.getVisibility()!=View.GONE){
                imgBack.setVisibility(View.GONE);
            }

            llChooseVillage.setBackground(null);
            changeBackgroundResources(rlTopbar);
            // Top padding is 50dp plus the status bar height so content starts below the now
            // opaque bar; for example at density 3 with a 72px status bar this is 150 + 72 =
            // 222px.
            refreshLayout.setPadding(0, DimensUtil.dp2px(getActivity(),50)+ StatusBarUtils.getStatusBarHeight(getActivity()),0,0);

            // The offset becomes minus 10dp since no bar overlaps the header in this layout.
            hvp.setTopOffset(-DimensUtil.dp2px(getActivity(),10));
        }
        List<List<CommunityHomeBean.NavBean>> nav = bean.getNav();
        if (ListUtil.notEmpty(nav)){
            llMenu.setVisibility(View.VISIBLE);
            initMainMenu(nav);
        }else {
            llMenu.setVisibility(View.GONE);
        }

        newsInfo = bean.getNews_info();
        // The notice strip needs both a news object and a non-empty news id; otherwise it is
        // hidden.
        if (newsInfo ==null||StringUtils.isEmpty(newsInfo.getNews_id())){
            llNotice.setVisibility(View.GONE);
        }else {
            llNotice.setVisibility(View.VISIBLE);
            tvNoticeTime.setText(newsInfo.getAdd_time());
            tvNoticeTitle.setText(newsInfo.getTitle());
        }

        wapIndexCenter = bean.getWap_index_center();
        if (ListUtil.notEmpty(wapIndexCenter)) {
            mzBannerCenter.setVisibility(View.VISIBLE);
            mzBannerCenter.setPages(wapIndexCenter, () -> new CommunityCenterBannerViewHolder());
        }else{
            mzBannerCenter.setVisibility(View.GONE);
        }

        // When the list is empty the grid is hidden but houseFourAdver keeps the previous items.
        List<CommunityHomeBean.HouseFourAdverBean> house_four_adver = bean.getHouse_four_adver();
        if (ListUtil.notEmpty(house_four_adver)) {
            rvFourAdver.setVisibility(View.VISIBLE);
            houseFourAdver.clear();
            houseFourAdver.addAll(house_four_adver);
            if(fourAdverAdatper!=null) {
                fourAdverAdatper.notifyDataSetChanged();
            }
        }else{
            rvFourAdver.setVisibility(View.GONE);
        }

        // The centre block is hidden only when both the centre banner and the four-advert grid are
        // hidden.
        if (mzBannerCenter.getVisibility() == View.GONE&&rvFourAdver.getVisibility()==View.GONE){
            llCenter.setVisibility(View.GONE);
        }else {
            llCenter.setVisibility(View.VISIBLE);
        }

        // Raw list, so each click casts the item at the tapped position to HouseCenterAdverBean to
        // get its URL; a new layout manager and adapter are built on every result.
        List house_center_adver = bean.getHouse_center_adver();
        if (ListUtil.notEmpty(house_center_adver)){
            rvCenterAdver.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
            rvCenterAdver.setLayoutManager(manager);
            CenterAdverAdatper adatper = new CenterAdverAdatper(house_center_adver);
            adatper.setOnItemClickListener((adapter, view, position) -> handlerUrl(((CommunityHomeBean.HouseCenterAdverBean)house_center_adver.get(position)).getUrl()));
            rvCenterAdver.setAdapter(adatper);
        }else {
            rvCenterAdver.setVisibility(View.GONE);
        }

        // Same pattern as the centre adverts, with items cast to HouseFooterAdverBean.
        List house_footer_adver = bean.getHouse_footer_adver();
        if (ListUtil.notEmpty(house_footer_adver)){
            rvFooterAdver.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
            rvFooterAdver.setLayoutManager(manager);
            FooterAdverAdatper adatper = new FooterAdverAdatper(house_footer_adver);
            adatper.setOnItemClickListener((adapter, view, position) -> handlerUrl(((CommunityHomeBean.HouseFooterAdverBean)house_footer_adver.get(position)).getUrl()));
            rvFooterAdver.setAdapter(adatper);
        }else{
            rvFooterAdver.setVisibility(View.GONE);
        }

        List<CommunityHomeBean.HouseVillageActivityBean> house_village_activity = bean.getHouse_village_activity();
        if (ListUtil.notEmpty(house_village_activity)){
            rlActivity.setVisibility(View.VISIBLE);
            // Old dots are removed and the selected index reset before initActivity adds one dot
            // per page, keeping dot count and page count equal.
            llActPoints.removeAllViews();
            preIndexAct = 0;
            initActivity(house_village_activity);
        }else {
            rlActivity.setVisibility(View.GONE);
        }
        List<CommunityHomeBean.IndexGuessLikeArrBean> index_guess_like_arr = bean.getIndex_guess_like_arr();
        // Guess-like tabs appear only with a non-empty list and an is_platform_guess value other
        // than "0"; a null value counts as not "0" and shows them.
        if (ListUtil.notEmpty(index_guess_like_arr)&&!"0".equals(bean.getIs_platform_guess())){
            hvp.setHasBottomStripTab(true);
            tabs.setVisibility(View.VISIBLE);
            setGuessLikeView(index_guess_like_arr);
        }else {
            tabs.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDoorOpenListSuccess(DoorOpenListBean responseBean) {

        DoorOpenListBean.OpenAdvert open_advert = responseBean.getOpen_advert();
        if (open_advert!=null){
            advertUrl = open_advert.getUrl();
        }
        if (house_door&&(show_open_door_btn||responseBean.isIs_btn())){
            imgOpenDoor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示首页弹窗
     * @param popup
     */
    private void initPopup(List<CommunityHomeBean.PopBean> popup) {
        CommunityNotifiDialogFragment fragment = CommunityNotifiDialogFragment.setData(popup);
        fragment.show(getFragmentManager(),"CommunityNotifiDialog");

        fragment.setOnClickListener(new CommunityNotifiDialogFragment.OnClickListener() {
            @Override
            public void onItemClick(CommunityHomeBean.PopBean bean) {
                String notice_url = bean.getNotice_url();
                if (!StringUtils.isEmpty(notice_url)){
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", notice_url);
                    startActivity(intent);
                }
            }

            @Override
            public void onMoreClick() {
                String notice_url = popup.get(0).getNotice_url();
                if (!StringUtils.isEmpty(notice_url)){
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", notice_url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds one ActivityPageFragment per item, passing the bean as the "activity" parcelable, and
     * one dot per item; with a single page the dots are removed and hidden, and the listener of
     * type 2 drives llActPoints.
     */
    private void initActivity(List<CommunityHomeBean.HouseVillageActivityBean> list) {
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CommunityHomeBean.HouseVillageActivityBean bean = list.get(i);
            ActivityPageFragment fragment = new ActivityPageFragment();
            Bundle b = new Bundle();
            b.putParcelable("activity", bean);
            fragment.setArguments(b);
            pages.add(fragment);
            llActPoints.addView(getPointView(i));
        }
        if (pages.size() == 1) {
            llActPoints.removeAllViews();
            llActPoints.setVisibility(View.GONE);
        } else {
            llActPoints.setVisibility(View.VISIBLE);
        }
        vpActivity.setAdapter(new ComFragmentAdapter(getFragmentManager(), pages));
        vpActivity.setOnPageChangeListener(new GuidePageChangeListener(2));
        vpActivity.setCurrentItem(0);
    }

    /**
     * URL handling is delegated to the host activity; when the host is not CommunityMainActivity
     * the click does nothing.
     */
    private void handlerUrl(String url) {
        if (getActivity() instanceof CommunityMainActivity) {
            CommunityMainActivity activity = (CommunityMainActivity) getActivity();
            activity.handlerUrl(url);
        }
    }

    private void initTopBar() {
        // Banner height keeps a 640:278 ratio to screen width; for a 1080px screen it is 1080 /
        // 640 * 278 = 469.125, truncated to 469px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mzBanner.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 1.0 / 640 * 278);
        mzBanner.setLayoutParams(layoutParams);
        rlTopbar.setBackgroundColor(SHTApp.mobile_head_color);
        // Alpha 0 makes the bar fully transparent over the banner at start; setTopbarGradient
        // later replaces the background colour as the user scrolls.
        rlTopbar.getBackground().setAlpha(0);
        topViewEnterAni = AnimationUtils.loadAnimation(getContext(), R.anim.common_top_box_enter);
        topViewOutAni = AnimationUtils.loadAnimation(getContext(), R.anim.common_top_box_out);
        // Animations do not change visibility themselves, so these listeners set GONE after the
        // exit and VISIBLE after the enter to keep the bar in its final state.
        topViewOutAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlTopbar.setVisibility(View.GONE);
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
                rlTopbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initBanner() {
        // Each click reads the current bannerList or wapIndexCenter field at tap time, so it sees
        // the latest result; adverts marked click_count are also reported to the presenter with
        // the village id.
        int delayedTime = 5000;
        mzBanner.setDelayedTime(delayedTime);//设置banner 自动切换速度5000毫秒一次 切换
        mzBanner.setIndicatorRes(R.drawable.banner_dynamic_unselect, R.drawable.banner_dynamic_select);//设置指示条
        mzBanner.setBannerPageClickListener((view, position) -> {
            CommunityHomeBean.HouseAppIndexTopBean bean = bannerList.get(position);
            handlerUrl(bean.getUrl());
            if (bean.isClick_count()){
                presenter.clickCountAdvert(bean.getId(),SHTApp.village_id);
            }
        });
        mzBannerCenter.setIndicatorRes(R.drawable.banner_dynamic_unselect, R.drawable.banner_dynamic_select1);//设置指示条
        mzBannerCenter.setBannerPageClickListener((view, position) -> {
            CommunityHomeBean.WapIndexCenterBean bean = wapIndexCenter.get(position);
            handlerUrl(bean.getUrl());
            if (bean.isClick_count()){
                presenter.clickCountAdvert(bean.getId(),SHTApp.village_id);
            }
        });
    }

    private void initFourAdver() {
        // Two columns with 5dp spacing; clicks read houseFourAdver at the tapped position.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        rvFourAdver.setLayoutManager(manager);
        rvFourAdver.addItemDecoration(new SpaceItemDecoration(DimensUtil.dp2px(getActivity(),5)));
        fourAdverAdatper = new FourAdverAdatper(houseFourAdver);
        rvFourAdver.setAdapter(fourAdverAdatper);
        fourAdverAdatper.setOnItemClickListener((adapter, view, position) -> handlerUrl(houseFourAdver.get(position).getUrl()));
    }

    private void initGuessLikeTabs() {
        // Read once laid out; the bar's height already holds the status bar padding from initView.
        rlTopbar.post(() -> {
            // Skipped when the first result has already removed the banner, since
            // communityHomeResult then sets its own offset.
            if (isHaveTopBanner){
                hvp.setTopOffset(rlTopbar.getHeight()-DimensUtil.dp2px(getActivity(),10));
            }
        });
        // The indicator starts at height 0 and appears only once the scroll listener finds the
        // header fully collapsed.
        tabs.setIndicatorColor(SHTApp.mobile_head_color);
        tabs.setIndicatorHeight(0);
    }

    private void setOnScrollListener(){
        hvp.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The scroll position is also stored in the static ScorllY.currentY for use
                // elsewhere.
                ScorllY.currentY = currentY;
                if (isHaveTopBanner){
                    setTopbarGradient(currentY);
                }
                // Progress is scaled to 0..4, so the 3.99 threshold means at least 99.75% of maxY;
                // with maxY 800, currentY 798 gives 3.99 and switches the tabs to their compact
                // form with a 2dp indicator and 1dp underline.
                float scrollProgress = currentY * 4.0f / maxY;
                if (scrollProgress>=3.99f){
                    tabs.showOrHideDescView(false);
                    tabs.setIndicatorHeight(Utils.dip2px(2.0f));
                    tabs.setUnderlineHeight(Utils.dip2px(1.0f));
                }else {
                    tabs.showOrHideDescView(true);
                    tabs.setIndicatorHeight(0);
                    tabs.setUnderlineHeight(0);
                }
            }
        });

    }

    /**
     * Clears pages, dots and the selected index before rebuilding; only the first page's item
     * count decides the height, and with five or fewer items the pager is set to half of width160
     * as a single row.
     */
    private void initMainMenu(List<List<CommunityHomeBean.NavBean>> list) {
        menuPages.clear();
        llMenuPoints.removeAllViews();
        preIndexMenu = 0;
        int size = list.get(0).size();
        if (size<=5){
            ViewGroup.LayoutParams layoutParams = vpMenu.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.width160)/2;
            vpMenu.setLayoutParams(layoutParams);
        }
        // setMenuPage halves this, so each page receives numLine 5.
        int numLine = 10;
        setMenuPage(list,size,numLine);
        // A single menu page needs no dots, so they are removed and hidden; the page listener of
        // type 1 drives llMenuPoints.
        if (list.size() == 1) {
            llMenuPoints.removeAllViews();
            llMenuPoints.setVisibility(View.GONE);
        } else {
            llMenuPoints.setVisibility(View.VISIBLE);
        }
        vpMenu.setAdapter(new ComFragmentAdapter(getFragmentManager(), menuPages));
        vpMenu.setOnPageChangeListener(new GuidePageChangeListener(1));
        vpMenu.setCurrentItem(0);
    }

    /**
     * Creates one MenuPageFragment per inner list in order, giving it the half line count and that
     * list as "itemList", and adds a matching dot; the size argument is not read.
     */
    private void setMenuPage(List<List<CommunityHomeBean.NavBean>> list,int size,int numLine) {
        for (int i = 0; i < list.size(); i++) {
            MenuPageFragment fragment = new MenuPageFragment();
            Bundle b = new Bundle();
            b.putInt("numLine",numLine/2);
            b.putParcelableArrayList("itemList", (ArrayList) list.get(i));
            fragment.setArguments(b);
            menuPages.add(fragment);
            llMenuPoints.addView(getPointView(i));
        }
    }

    private void setTopbarGradient(int currentY) {
        // Opacity rises linearly over the distance from banner height to bar height; with a 469px
        // banner and 150px bar that distance is 319px, so currentY 160 gives about 0.50.
        float gradient = (float) currentY / (mzBanner.getLayoutParams().height - rlTopbar.getLayoutParams().height);
        // Once fully opaque the ratio is clamped to 1 and the back image and bordered chooser
        // background are removed; below 1 they are restored, with visibility only changed when it
        // differs.
        if (gradient >= 1.0f) {
            gradient = 1.0f;
            if (imgBack.getVisibility()!=View.GONE){
                imgBack.setVisibility(View.GONE);
            }

            llChooseVillage.setBackground(null);
        } else {
            if (imgBack.getVisibility()!=View.VISIBLE){
                imgBack.setVisibility(View.VISIBLE);
            }

            llChooseVillage.setBackground(getActivity().getResources().getDrawable(R.drawable.viewbackgroundborder1212));
        }

        // The gradient in 0..1 becomes the alpha of the configured head colour.
        int alphaColor = ColorUtils.setAlphaComponent(SHTApp.mobile_head_color, gradient);//0~1
        rlTopbar.setBackgroundColor(alphaColor);

    }

    public void showTopView() {
        // clearAnimation cancels an exit animation still in progress so the enter animation starts
        // cleanly.
        if (rlTopbar != null && SHTApp.is_app_adver&&isHaveTopBanner) {
            rlTopbar.clearAnimation();
            rlTopbar.startAnimation(topViewEnterAni);
        }
    }

    public void hideTopView() {
        // No exit animation runs when the bar is already GONE, which avoids replaying it on every
        // scroll event.
        if (rlTopbar.getVisibility() != View.GONE && SHTApp.is_app_adver&&isHaveTopBanner) {
            rlTopbar.clearAnimation();
            rlTopbar.startAnimation(topViewOutAni);
        }
    }

    /**
     * Shared with ContentAdapter, which takes its page count, pages and item ids from this list.
     */
    public List<HeaderViewPagerFragment> fragments = new ArrayList<>();//fragment集合

    /**
     * Rebuilds one GuessLikeFragment per entry, each given its re_type, its index and its
     * sort_list serialised to JSON, and each pointing back to this fragment.
     */
    private void setGuessLikeView(List<CommunityHomeBean.IndexGuessLikeArrBean> list){
        if (ListUtil.notEmpty(list)){
            hvp.setNoData(false);
            tabs.setVisibility(View.VISIBLE);
            vpGuessLike.setVisibility(View.VISIBLE);
            fragments.clear();
            int index = 0;
            for (CommunityHomeBean.IndexGuessLikeArrBean bean:list){
                String sort_list = JsonUtil.jsonFromList(bean.getSort_list());
                String re_type = bean.getRe_type();
                GuessLikeFragment likeFragment = GuessLikeFragment.newInstance(re_type,index, sort_list);
                likeFragment.setFragment(CommunityHomeFragment.this);
                fragments.add(likeFragment);
                index++;
            }
            // The adapter is created once and later only notified; its getItemPosition and
            // getItemId make the pager replace old pages with the new instances.
            if (contentAdapter==null){
                contentAdapter = new ContentAdapter(getFragmentManager(),list);
                vpGuessLike.setAdapter(contentAdapter);
            }else {
                contentAdapter.notifyDataSetChanged();
            }
            tabs.setViewPager(vpGuessLike);
            // Keeping every page alive lets the header pager switch scroll containers without
            // pages being destroyed.
            vpGuessLike.setOffscreenPageLimit(fragments.size());
            // The header pager scrolls along with the selected page's content, starting at page 0
            // and following each page selection.
            hvp.setCurrentScrollableContainer(fragments.get(0));
            vpGuessLike.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
                @Override
                public void onPageSelected(int position) {
                    hvp.setCurrentScrollableContainer(fragments.get(position));
                }
            });
            vpGuessLike.setCurrentItem(0);
        }else {
            hvp.setNoData(true);
            tabs.setVisibility(View.GONE);
            vpGuessLike.setVisibility(View.GONE);
        }
    }
    /**
     * Pager adapter over the outer fragments list; the bean list it receives is only used by
     * getPageTitleNew.
     */
    public class ContentAdapter extends FragmentPagerAdapter {
        public List<CommunityHomeBean.IndexGuessLikeArrBean> guessModelList;

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        public ContentAdapter(FragmentManager fm, List<CommunityHomeBean.IndexGuessLikeArrBean> guessModelList) {
            super(fm);
            this.guessModelList = guessModelList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        public CommunityHomeBean.IndexGuessLikeArrBean getPageTitleNew(int position) {
            return guessModelList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids come from object identity, so fragments rebuilt on refresh get new ids and
            // FragmentPagerAdapter creates them rather than reusing cached pages stored under the
            // same id.
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop and re-fetch every page.
            return POSITION_NONE;
        }
    }

    /**
     * Makes a 6dp dot with a 10px left margin; the first dot is a filled oval in the head colour
     * and the rest use the roundgury drawable.
     */
    private View getPointView(int i) {
        View point = new View(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimensUtil.dp2px(getActivity(), 6), DimensUtil.dp2px(getActivity(), 6));
        params.leftMargin = 10;
        point.setLayoutParams(params);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(SHTApp.mobile_head_color);
        if (i == 0) {
            point.setBackground(drawable);
        } else {
            point.setBackgroundResource(R.drawable.roundgury);
        }
        return point;
    }

    /**
     * The dialog is built once on first use and reused; show is skipped while it is already
     * showing, and OK opens CommunityListActivity.
     */
    private void showBindCpDialog() {
        if (bindCommunitePepopleDialog == null) {
            bindCommunitePepopleDialog = new InteractiveDialog(getActivity());
            bindCommunitePepopleDialog.setTitle(SHTApp.getForeign("绑定业主"));
            bindCommunitePepopleDialog.setSummary(SHTApp.getForeign("您没有门禁权限，请检查是否绑定为小区业主或家属！"));
            bindCommunitePepopleDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent(getActivity(), CommunityListActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!bindCommunitePepopleDialog.isShowing()) {
            bindCommunitePepopleDialog.show();
        }
    }

    /**
     * Same lazy, show-once pattern as the owner dialog, with OK opening BindPhoneActivity.
     */
    private void showNoPhoneDialog() {
        if (bindPhoneDialog == null) {
            bindPhoneDialog = new InteractiveDialog(getActivity());
            bindPhoneDialog.setTitle(SHTApp.getForeign("绑定手机"));
            bindPhoneDialog.setSummary(SHTApp.getForeign("开门请先注册手机号哦"));
            bindPhoneDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!bindPhoneDialog.isShowing()) {
            bindPhoneDialog.show();
        }
    }

    @OnClick({R.id.img_open_door, R.id.rl_back, R.id.ll_notice, R.id.ll_choose_village})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_open_door:
                // The door screen opens only after the login check passes; an empty advertUrl
                // picks the plain screen, otherwise the advert screen.
                if (checkIsLoginAnd2Login()){
                    if (StringUtils.isEmpty(advertUrl)){
                        startActivity(new Intent(getActivity(), OpenDoorActivity.class));
                    }else {
                        startActivity(new Intent(getActivity(), OpenDoorWithAdverActivity.class));
                    }
                }
                break;
            case R.id.rl_back:
                getActivity().finish();
                break;
            case R.id.ll_choose_village:
                // Opening the community list also finishes this activity with a slide transition.
                startActivity(new Intent(getActivity(), CommunityListActivity.class));
                getActivity().overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
                getActivity().finish();
                break;
            case R.id.ll_notice:
                // Forwards the notice URL of the latest news to the host activity.
                handlerUrl(newsInfo.getNotice_url());
                break;
        }
    }

    /**
     * One listener class serves both dot rows: type 1 updates llMenuPoints with preIndexMenu and
     * type 2 updates llActPoints with preIndexAct.
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        private int type ;

        public GuidePageChangeListener(int type){
            this.type = type;
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A fresh filled oval in the head colour is built per selection; the new dot is
            // coloured, then the previously selected dot is reset to roundgury and its index
            // updated.
            GradientDrawable selectedPointDrawable = new GradientDrawable();
            selectedPointDrawable.setShape(GradientDrawable.OVAL);
            selectedPointDrawable.setColor(SHTApp.mobile_head_color);
            if (type==1){
                llMenuPoints.getChildAt(position).setBackground(selectedPointDrawable);
                llMenuPoints.getChildAt(preIndexMenu).setBackgroundResource(R.drawable.roundgury);
                preIndexMenu = position;
            }else if (type==2){
                llActPoints.getChildAt(position).setBackground(selectedPointDrawable);
                llActPoints.getChildAt(preIndexAct).setBackgroundResource(R.drawable.roundgury);
                preIndexAct = position;
            }
        }
    }
}
