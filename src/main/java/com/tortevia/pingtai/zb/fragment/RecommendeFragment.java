/*
 * Shows a feed of recommended live streams: a banner carousel, an empty-state placeholder and a
 * stream list, stacked in one RecyclerView through a vlayout DelegateAdapter. Pull-to-refresh
 * resets page to 1 and load-more increments it. Both then call doAction, which posts a Volley
 * request, parses the JSON with Gson and refills bannerList and hotLiveList, the lists the
 * adapters read. The stream list shows one or two columns, restored from UserStore "switchmode" at
 * setup and toggled by switchPage through mHandler. Tapping a stream requires a login ticket, then
 * opens a player or a mini program depending on open_tx_live.
 */
package com.tortevia.pingtai.zb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonParseException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.store.AppStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.LiveListPageActivity;
import com.tortevia.pingtai.zb.SimplePlayerActivity;
import com.tortevia.pingtai.zb.WatchLiveActivity;
import com.tortevia.pingtai.zb.adapter.EmptyDataAdapter;
import com.tortevia.pingtai.zb.adapter.LiveHotBannerAdapter;
import com.tortevia.pingtai.zb.adapter.LiveHotListAdapter;
import com.tortevia.pingtai.zb.model.ZBBannerModel;
import com.tortevia.pingtai.zb.model.ZBHotLiveListModel;
import com.tortevia.pingtai.zb.model.ZBRecommendContentModel;
import com.tortevia.pingtai.zb.model.ZBRecommendResultModel;
import com.tortevia.pingtai.zb.util.ShareUtils;
import com.tortevia.pingtai.zb.util.ZBConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 推荐
 */
public class RecommendeFragment extends ZBLazyFragment {
    private RecyclerView mRecyClerview;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private StaggeredGridLayoutHelper staggeredGridLayoutHelper;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * One-based page number sent as the "page" parameter; it is raised before a load-more request
     * and lowered again when that request fails, so it tracks the last page that actually loaded.
     */
    private int page = 1;
    private UserStore userStore;
    private boolean mShouldScroll;
    private int mToPosition;//滚动到制定的item
    /**
     * Tag set on every list request, so that doAction can cancel whatever list request is still
     * pending before it sends a new one.
     */
    private static final String TAG = "SHAREUTILS";
    private LiveHotBannerAdapter liveHotBannerAdapter;
    private EmptyDataAdapter emptyDataAdapter;
    private LiveHotListAdapter liveHotListAdapter;
    /**
     * The banner adapter was built with this same list, so the response handler clears and refills
     * it in place and then notifies the adapter rather than replacing the reference.
     */
    private List<ZBBannerModel> bannerList;
    /**
     * Declared as ArrayList because it is handed whole to WatchLiveActivity through
     * putParcelableArrayListExtra, which requires that type.
     */
    private ArrayList<ZBHotLiveListModel> hotLiveList;
    /**
     * Message 1 (from switchPage) toggles the list between one and two columns; message 2 (posted
     * 600 ms after every response or error) sets isLoadCompleted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Example: with one lane the helper becomes two lanes and the mode string
                    // becomes "GRIDLAYOUT"; any other lane count falls to one lane and
                    // "LINEARLAYOUT".
                    if (staggeredGridLayoutHelper.getLane() == 1) {
                        staggeredGridLayoutHelper.setLane(2);
                        ZBConstant.SWITCHMODE = "GRIDLAYOUT";
                    } else {
                        staggeredGridLayoutHelper.setLane(1);
                        ZBConstant.SWITCHMODE = "LINEARLAYOUT";
                    }
                    // Persisting the mode lets initAdapter rebuild the helper with the same lane
                    // count the next time the view is created.
                    userStore.putString("switchmode", ZBConstant.SWITCHMODE);
                    userStore.commit();
                    liveHotListAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    isLoadCompleted = true;
                    break;
            }
        }
    };
    /**
     * Child adapters in display order (banner if any, empty placeholder, stream list);
     * DelegateAdapter lays them out in the order of this list.
     */
    List<DelegateAdapter.Adapter> adapters = new LinkedList();
    /**
     * Becomes true on the first successful response, after which the adapters are attached; it
     * keeps later refreshes from adding the same adapters again.
     */
    private boolean isFirstAdapter = false;
    /**
     * Read once per view creation; the value 1 sends taps to SimplePlayerActivity or the mini
     * program, any other value to WatchLiveActivity.
     */
    private int open_tx_live;
    private String my_userName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_fragment_recommended, null);
        AppStore appStore = new AppStore(getActivity().getApplicationContext());
        // Both settings are read only here, so a change made elsewhere takes effect only when this
        // view is created again.
        open_tx_live = appStore.getInt("open_tx_live",0);
        my_userName = appStore.getString("my_userName","");

        mRecyClerview = view.findViewById(R.id.recyclerView);
        layoutManager = new VirtualLayoutManager(getActivity());
        mRecyClerview.setLayoutManager(layoutManager);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyClerview.setRecycledViewPool(viewPool);
        // Limits the shared pool to three recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 3);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        // initAdapter ends with autoRefresh, so the first request for page 1 starts from here.
        initAdapter();
        return view;

    }

    /**
     * 平滑滚动到指定位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            //如果跳转位置firstItem 之前(在屏幕之前停止)，则使用smoothScrollToPosition
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            //跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），则smoothScrollBy
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            //如果要跳转的位置在lastItem 之后，则先调用smoothScrollToPosition 将要跳转的位置滚动到当前屏幕的最后一个
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    public void switchPage() {
        // The toggle runs 300 ms later as message 1 on mHandler.
        mHandler.sendEmptyMessageDelayed(1, 300);
    }

    private void initAdapter() {
        bannerList = new ArrayList<>();
        hotLiveList = new ArrayList<>();
        //轮播
        liveHotBannerAdapter = new LiveHotBannerAdapter(getActivity(), new LinearLayoutHelper(), bannerList);
        liveHotBannerAdapter.setClickBanner(new LiveHotBannerAdapter.onClickBanner() {
            @Override
            public void clickBanner(String url) {
                // The banner URL goes to trunToWeb on the host activity; any host that is not
                // MainActivity is cast to LiveListPageActivity.
                if (getActivity() instanceof MainActivity ) {
                    ((MainActivity)getActivity()).trunToWeb(url);
                }else{
                    ((LiveListPageActivity) getActivity()).trunToWeb(url);
                }
            }
        });

        //精选直播
        userStore = new UserStore(getActivity());
        String switchmode = userStore.getString("switchmode", null);
        // A null or empty saved mode gives one lane, "GRIDLAYOUT" gives two, and any other stored
        // string gives one.
        if (TextUtils.isEmpty(switchmode)) {
            staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(1, 10);
        } else {
            if (TextUtils.equals(switchmode, "GRIDLAYOUT")) {
                staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(2, 10);
            } else {
                staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(1, 10);
            }
        }

        staggeredGridLayoutHelper.setMargin(15, 15, 15, 5);
        // These gap setters replace the gap of 10 passed to the constructor above.
        staggeredGridLayoutHelper.setHGap(15);
        staggeredGridLayoutHelper.setVGap(20);
        liveHotListAdapter = new LiveHotListAdapter(getActivity(), staggeredGridLayoutHelper, hotLiveList);
        liveHotListAdapter.setMonLiveClickListener((position,hotLiveListModel)->{
                // Without a ticket the user is sent to log in, and the tapped stream is not
                // opened.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
            int status = hotLiveListModel.getStatus();//3回放
            String mini_liveshow_url = hotLiveListModel.getMini_liveshow_url();
            if (open_tx_live == 1) {//腾讯直播
                // Status 3 is a replay; it plays the model's play_url in SimplePlayerActivity with
                // userType 2 and the live id.
                if (status==3) {
                    Intent intent = new Intent(getActivity(), SimplePlayerActivity.class);
                    intent.putExtra("video_url", hotLiveListModel.getPlay_url());
                    //回放
                    intent.putExtra("userType", 2);
                    intent.putExtra("live_id", hotLiveListModel.getLive_id());
                    startActivity(intent);
                } else {
                    // A live stream in this mode needs both the stored user name and the stream's
                    // mini-program URL; if either is empty the tips dialog is shown instead.
                    if (!StringUtils.isEmpty(my_userName) && !StringUtils.isEmpty(mini_liveshow_url)) {
                        new ShareUtils(getActivity()).openMiniPay(my_userName, mini_liveshow_url);
                    } else {
                        showTipsDialog();
                    }
                }
            } else {
                // WatchLiveActivity receives the tapped position, the current page and the whole
                // loaded list, so it starts from the same data the list shows.
                Intent intent = new Intent(getActivity(), WatchLiveActivity.class);
                intent.putExtra("postion", position);
                intent.putExtra("page", page);
                intent.putParcelableArrayListExtra("list", hotLiveList);
                startActivity(intent);
            }
    });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always starts over at page 1; doAction(false) then clears hotLiveList
                // before adding the new items.
                page = 1;
                doAction(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request is built, and getParams reads it when the
                // request is sent, so the next page is requested.
                page += 1;
                doAction(true);
            }
        });
        LinearLayoutHelper layoutHelper1 = new LinearLayoutHelper();
        layoutHelper1.setBgColor(getResources().getColor(R.color.white));
        // Its own refresh callback calls autoRefresh, which goes through the same onRefresh
        // listener and so reloads page 1.
        emptyDataAdapter = new EmptyDataAdapter(getActivity(), layoutHelper1, 6);
        emptyDataAdapter.setOnRefreshListener(new EmptyDataAdapter.onRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.autoRefresh();
            }
        });
        // Starts the first load: this fires onRefresh, which calls doAction(false) for page 1.
        mRefreshLayout.autoRefresh();
    }

    private void showTipsDialog() {
        // The dialog is built once and reused, and show is skipped while it is already visible, so
        // repeated taps do not stack dialogs.
        if (dialog == null) {
            dialog = new InteractiveSingleBtnDialog(getActivity());
            dialog.setTitle(SHTApp.getForeign("提示"));
            dialog.setSummary(SHTApp.getForeign("抱歉！该直播没有同步到微信，无法正常观看，请联系平台"));
            dialog.setOkTitle(SHTApp.getForeign("确定"));
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private InteractiveSingleBtnDialog dialog;
    @Override
    public void onResume() {
        super.onResume();
    }

    //热门直播默认接口同步
    private void doAction(boolean isLoadMore) {
        // Dropping pending list requests first means a response for an older page cannot land
        // after the newer request is sent, for example a refresh made while a load-more is in
        // flight.
        SHTApp.getHttpQueue().cancelAll(TAG);
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.show_list(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                mHandler.sendEmptyMessageDelayed(2, 600);
                ZBRecommendContentModel contentModel;
                try {
                    // A body that Gson cannot parse is treated like an error response: page is
                    // rolled back and nothing in the lists changes.
                    contentModel = SHTApp.gson.fromJson(s, ZBRecommendContentModel.class);
                } catch (JsonParseException e) {
                    contentModel = null;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Example: a load-more for page 3 that returns a non-zero errorCode sets page back
                // to 2, so the next load-more asks for page 3 again; the page > 1 check keeps page
                // at 1 or above.
                if (isLoadMore && page > 1 && (contentModel == null || contentModel.getErrorCode() != 0 || !"success".equals(contentModel.getErrorMsg()))) {
                    page -= 1;
                }
                if (null != contentModel) {
                    if (contentModel.getErrorCode() == 0) {
                        // Only errorCode 0 together with errorMsg "success" updates the lists; any
                        // other response just ends the refresh and load-more indicators above.
                        if (contentModel.getErrorMsg().equals("success")) {
                            ZBRecommendResultModel result = contentModel.getResult();
                            if (null != result) {
                                // Banners are replaced on every successful response, for load-more
                                // as well as refresh.
                                bannerList.clear();
                                bannerList.addAll(result.getSlider());
                                //这样保证了，不管几次刷新，不会导致list重复加
                                if (!isFirstAdapter) {
                                    isFirstAdapter = true;
                                    // The banner adapter is attached at first load only if banners
                                    // arrived; the block below inserts it at index 0 when banners
                                    // first appear on a later response.
                                    if(bannerList.size()!=0){
                                        adapters.add(liveHotBannerAdapter);
                                    }
                                    adapters.add(emptyDataAdapter);
                                    adapters.add(liveHotListAdapter);
                                    delegateAdapter.setAdapters(adapters);
                                    mRecyClerview.setAdapter(delegateAdapter);
                                }
                                if(bannerList.size()!=0){
                                    if (!adapters.contains(liveHotBannerAdapter)) {
                                        adapters.add(0, liveHotBannerAdapter);
                                        delegateAdapter.setAdapters(adapters);
                                    }
                                    liveHotBannerAdapter.notifyDataSetChanged();
                                }
                                List<ZBHotLiveListModel> live_show_list = result.getLive_show_list();
                                // Ten items is taken as a full page: 10 or more enables load-more,
                                // fewer (7, say) or a null list disables it.
                                if (null != live_show_list && live_show_list.size() >= 10) {//如果直播条数达到10条，底部上拉可以继续加载
                                    mRefreshLayout.setEnableLoadMore(true);
                                } else {
                                    //当直播条数不足10条,底部不可以继续加载更多了
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                // Load-more keeps the loaded items and appends the new page;
                                // refresh clears them first and shows the placeholder only when
                                // the new list is empty.
                                if (isLoadMore) {//上拉加载, 设置不显示空布局
                                    emptyDataAdapter.setIsEmty(false);
                                    emptyDataAdapter.notifyDataSetChanged();
                                } else {//下拉刷新，清空数据
                                    hotLiveList.clear();
                                    if (live_show_list != null && live_show_list.size() > 0) {
                                        emptyDataAdapter.setIsEmty(false);
                                        emptyDataAdapter.notifyDataSetChanged();
                                    } else {//下拉刷新，如果没有获取到数据
                                        emptyDataAdapter.setIsEmty(true);
                                        emptyDataAdapter.notifyDataSetChanged();
                                    }
                                }
                                if (live_show_list != null) {
                                    // Appended after the clear above, so a refresh replaces the
                                    // list and a load-more extends it.
                                    hotLiveList.addAll(live_show_list);
                                }
                                liveHotListAdapter.notifyDataSetChanged();
                            } else {
                                // A successful response with no result disables load-more and
                                // shows the empty placeholder, but the existing lists stay as they
                                // are.
                                mRefreshLayout.setEnableLoadMore(false);
                                emptyDataAdapter.setIsEmty(true);
                                emptyDataAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Same rollback as on a failed response: a failed load-more returns page to the
                // last loaded page, and page is never lowered below 1.
                if (isLoadMore && page > 1) {
                    page -= 1;
                }
                mHandler.sendEmptyMessageDelayed(2, 600);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Built when Volley sends the request, so page here is the value set by the
                // refresh or load-more listener; ticket is added only when the user is logged in.
                HashMap params = new HashMap();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("page", page + "");
                params.put("type", "1");
                params.put("app_version", SHTApp.versionCode + "");
                return params;
            }
        };
        // The tag lets the next doAction call cancel this request through cancelAll.
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Loading is started by autoRefresh in initAdapter, so this hook does nothing here.
     */
    @Override
    protected void lazyLoad() {

    }

}
