/*
 * Shows a paged feed of short videos, with an optional banner carousel on top, in a vlayout
 * DelegateAdapter wrapped by a SmartRefreshLayout. Pull-to-refresh resets the page to 1 and
 * load-more advances it; both go through doAction, which posts a Volley request and, on a
 * successful parsed reply, replaces the banners, replaces or appends the videos and shows or hides
 * the empty-state section. The section adapters are attached only on the first successful reply.
 * The one-lane or two-lane layout is restored from UserStore in initAdapter, flipped through the
 * handler by switchPage, and saved back.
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
import com.google.gson.JsonParseException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.LiveListPageActivity;
import com.tortevia.pingtai.zb.TopicDetailActivity;
import com.tortevia.pingtai.zb.VideoListScrollActivity;
import com.tortevia.pingtai.zb.adapter.EmptyDataAdapter;
import com.tortevia.pingtai.zb.adapter.LiveHotBannerAdapter;
import com.tortevia.pingtai.zb.adapter.SVItemAdapter;
import com.tortevia.pingtai.zb.model.HuaTiModel;
import com.tortevia.pingtai.zb.model.SVItemModel;
import com.tortevia.pingtai.zb.model.ShortVideoContentModel;
import com.tortevia.pingtai.zb.model.ShortVideoResultModel;
import com.tortevia.pingtai.zb.model.ZBBannerModel;
import com.tortevia.pingtai.zb.util.ZBConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ShortVedioFragment extends ZBLazyFragment {
    private RecyclerView mRecyClerview;
    private DelegateAdapter delegateAdapter;
    //视频
    private List<SVItemModel> hotLiveList;
    private SVItemAdapter liveHotListAdapter;
    //轮播图
    private LiveHotBannerAdapter liveHotBannerAdapter;
    /**
     * Shared with liveHotBannerAdapter and refilled on every successful reply, including load-more
     * replies.
     */
    private List<ZBBannerModel> bannerList;
    /**
     * Its lane count selects the layout mode: 1 gives a single column and 2 gives a two-column
     * grid.
     */
    private StaggeredGridLayoutHelper staggeredGridLayoutHelper;
    /**
     * One-based page number sent to the server. It is incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int page = 1;
    private VirtualLayoutManager layoutManager;
    private SmartRefreshLayout mRefreshLayout;
    private EmptyDataAdapter emptyDataAdapter;
    private UserStore userStore;
    //要跳转到的位置
    private int mToPosition;
    //true表示目标位置在最后可见项之后，需要继续滚动
    private boolean mShouldScroll;
    /**
     * Message 1 toggles the layout mode and message 2 marks loading as complete after a failed
     * request. For example, with lane 1 the toggle sets lane 2 and "GRIDLAYOUT" and stores it, so
     * initAdapter builds a grid on the next start.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (staggeredGridLayoutHelper.getLane() == 1) {
                        staggeredGridLayoutHelper.setLane(2);
                        ZBConstant.SWITCHMODE = "GRIDLAYOUT";
                    } else {
                        staggeredGridLayoutHelper.setLane(1);
                        ZBConstant.SWITCHMODE = "LINEARLAYOUT";
                    }
                    userStore.putString("switchmode", ZBConstant.SWITCHMODE);
                    userStore.commit();
                    // Rebinds the items so they are laid out with the new lane count.
                    liveHotListAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Once this is set, ZBLazyFragment no longer calls lazyLoad when the page
                    // becomes visible again.
                    isLoadCompleted = true;
                    break;
            }
        }
    };
    /**
     * The order of this list is the order of the sections from top to bottom: the optional banner,
     * then the empty state, then the videos.
     */
    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Used to tag this fragment's requests so that doAction can cancel them before it sends a new
     * one.
     */
    private final String TAG = getClass().toString();
    /**
     * Set on the first successful reply so the section adapters are added only once and never
     * duplicated.
     */
    private boolean isFirstAdapter = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_fragment_recommended, null);
        mRecyClerview = view.findViewById(R.id.recyclerView);
        layoutManager = new VirtualLayoutManager(getActivity());
        mRecyClerview.setLayoutManager(layoutManager);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Gives the list its own pool and keeps at most 3 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyClerview.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 3);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        // Must run before setAdapter. The section list stays empty until the first reply, so the
        // list shows nothing until then.
        initAdapter();
        mRecyClerview.setAdapter(delegateAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Picks one of three cases. For example, with positions 4 to 9 visible, a target of 6 gives
     * movePosition 2 and scrolls by the top of the third child. A target of 15 calls
     * smoothScrollToPosition and records the target in mToPosition and mShouldScroll.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                // smoothScrollBy 是异步的，所以可能会一段时间后再更新完成
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * Posts message 1 after 300 ms, so the toggle runs later on the handler's thread and not
     * inside the caller.
     */
    public void switchPage() {
        mHandler.sendEmptyMessageDelayed(1, 300);
    }

    private void initAdapter() {
        bannerList = new ArrayList<>();
        hotLiveList = new ArrayList<>();
        liveHotBannerAdapter = new LiveHotBannerAdapter(getActivity(), new LinearLayoutHelper(), bannerList);
        liveHotBannerAdapter.setClickBanner(new LiveHotBannerAdapter.onClickBanner() {
            @Override
            public void clickBanner(String url) {
                // Sends the banner URL to the host activity. Any host other than MainActivity is
                // cast to LiveListPageActivity.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).trunToWeb(url);
                } else {
                    ((LiveListPageActivity) getActivity()).trunToWeb(url);
                }

            }
        });
        userStore = new UserStore(getActivity());
        // Only a stored "GRIDLAYOUT" gives two lanes. A missing, empty or other value falls back
        // to one lane.
        String switchMode = userStore.getString("switchmode", null);
        if (TextUtils.isEmpty(switchMode)) {
            staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(1, 10);
        } else {
            if (TextUtils.equals(switchMode, "GRIDLAYOUT")) {
                staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(2, 10);
            } else {
                staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(1, 10);
            }
        }
        staggeredGridLayoutHelper.setMargin(15, 15, 15, 5);
        staggeredGridLayoutHelper.setHGap(15);
        staggeredGridLayoutHelper.setVGap(20);
        liveHotListAdapter = new SVItemAdapter(getActivity(), staggeredGridLayoutHelper, hotLiveList);
        liveHotListAdapter.setMonLiveClickListener(new SVItemAdapter.onLiveClickListener() {
            @Override
            public void onLiveClickListener(int position, SVItemModel vedioModel) {
                // An empty ticket is treated as not signed in, so the login screen opens instead
                // of the player.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), VideoListScrollActivity.class);
                    intent.putExtra("video_id", vedioModel.getVideo_id());
                    startActivity(intent);
                }

            }

            @Override
            public void onTopicClickListener(HuaTiModel huaTiModel) {
                Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                intent.putExtra("category_id",huaTiModel.getCate_id());
                startActivity(intent);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page is reset before the request because getParams reads page when the
                // request is sent.
                page = 1;
                doAction(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. On failure, doAction's callbacks move
                // it back.
                page++;
                doAction(true);
            }
        });
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(getResources().getColor(R.color.white));
        //empty
        emptyDataAdapter = new EmptyDataAdapter(getActivity(), linearLayoutHelper, 6);
        emptyDataAdapter.setOnRefreshListener(new EmptyDataAdapter.onRefreshListener() {
            @Override
            public void onRefresh() {
                // A retry from the empty view goes through the same path as a pull-to-refresh, so
                // it also resets the page to 1.
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // setUserVisibleHint can call this before onCreateView has run, while mRefreshLayout is
        // still null. Otherwise autoRefresh shows the indicator and fires onRefresh, which calls
        // doAction(false).
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        } else {
            doAction(false);
        }
    }

    private void doAction(final boolean isLoadMora) {

        // Drops any request still in flight for this tag, so only the latest request's reply is
        // applied. For example, a refresh started during a load-more discards the load-more reply.
        SHTApp.getHttpQueue().cancelAll(TAG);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.video_list(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Set as soon as any reply arrives, even one that fails to parse or reports an
                // error.
                isLoadCompleted = true;
                ShortVideoContentModel shortVideoContentModel;
                // A reply that Gson cannot parse is handled like an error reply.
                try {
                    shortVideoContentModel = SHTApp.gson.fromJson(response, ShortVideoContentModel.class);
                } catch (JsonParseException e) {
                    shortVideoContentModel = null;
                }
                // Success needs both error code 0 and the message "success". Anything else leaves
                // the lists untouched and moves the page back for a load-more.
                if (shortVideoContentModel != null && shortVideoContentModel.getErrorCode() == 0 && shortVideoContentModel.getErrorMsg().equals("success")) {
                    ShortVideoResultModel shortVideoResultModel = shortVideoContentModel.getResult();
                    if (shortVideoResultModel != null) {
                        bannerList.clear();
                        bannerList.addAll(shortVideoResultModel.getSlider());

                        // On the first success the section stack is built. The banner section is
                        // included only if this reply has banners.
                        if (!isFirstAdapter) {
                            isFirstAdapter = true;
                            if (bannerList.size() != 0) {
                                adapters.add(liveHotBannerAdapter);
                            }
                            adapters.add(emptyDataAdapter);
                            adapters.add(liveHotListAdapter);
                            delegateAdapter.setAdapters(adapters);
                            mRecyClerview.setAdapter(delegateAdapter);
                        }
                        // If a later reply brings banners and the stack has no banner section, it
                        // is inserted at index 0 so it stays on top. Once added, it is not removed
                        // when banners later come back empty.
                        if (bannerList.size() != 0 && !adapters.contains(liveHotBannerAdapter)) {
                            adapters.add(0, liveHotBannerAdapter);
                            delegateAdapter.setAdapters(adapters);
                        }

                        //refresh banner
                        liveHotBannerAdapter.notifyDataSetChanged();
                        List<SVItemModel> vedioModels = shortVideoResultModel.getLive_video_list();
                        // Fewer than 10 items is taken as the last page. For example, 7 items
                        // turns load-more off, while exactly 10 keeps it on.
                        if (vedioModels == null || vedioModels.size() < 10) {
                            mRefreshLayout.setEnableLoadMore(false);
                        } else {
                            mRefreshLayout.setEnableLoadMore(true);
                        }
                        // A load-more always hides the empty view. A refresh first clears the list
                        // and shows the empty view only when zero items came back.
                        if (isLoadMora) {
                            emptyDataAdapter.setIsEmty(false);
                            emptyDataAdapter.notifyDataSetChanged();
                        } else {
                            hotLiveList.clear();
                            if (vedioModels == null || vedioModels.size() <= 0) {
                                emptyDataAdapter.setIsEmty(true);
                                emptyDataAdapter.notifyDataSetChanged();
                            } else {
                                emptyDataAdapter.setIsEmty(false);
                                emptyDataAdapter.notifyDataSetChanged();
                            }
                        }
                        // Both indicators are finished because the same callback serves refresh
                        // and load-more.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // On a refresh this append follows the clear above, so it both replaces
                        // the list and extends it on load-more.
                        if (vedioModels != null) {
                            hotLiveList.addAll(vedioModels);
                        }
                        liveHotListAdapter.notifyDataSetChanged();
                    } else {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.setEnableLoadMore(false);
                        emptyDataAdapter.setIsEmty(true);
                        emptyDataAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (isLoadMora) {
                        page--;
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After 600 ms this marks loading as complete, even though the request failed.
                mHandler.sendEmptyMessageDelayed(2, 600);
                // Moving the page back makes the next load-more ask for the same page again. For
                // example, a failed page 3 resets page to 2, and the next load-more requests 3.
                if (isLoadMora) {
                    page--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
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
                params.put("page", page + "");
                params.put("type", "2");
                params.put("app_version", SHTApp.versionCode + "");
                return params;
            }
        };
        stringRequest.setTag(TAG);
        SHTApp.getHttpQueue().add(stringRequest);
    }

}
