/*
 * Loads the signed-in user's liked videos page by page from a POST endpoint and shows them in a
 * pull-to-refresh RecyclerView built on vlayout. onCreateView sets up the RecyclerView and calls
 * initAdapter, which builds the staggered list adapter and the empty-state adapter and wires the
 * refresh and load-more listeners. lazyLoad starts an auto refresh, which resets page and calls
 * doAction. doAction sends a Volley request whose body carries the shared page field. Its response
 * fills or extends the shared hotLiveList, adding both sub-adapters on the first usable response.
 * switchPage toggles one or two lanes through mHandler and saves the choice.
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
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonParseException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.VideoListScrollActivity;
import com.tortevia.pingtai.zb.adapter.EmptyDataAdapter;
import com.tortevia.pingtai.zb.adapter.SVItemAdapter;
import com.tortevia.pingtai.zb.model.HuaTiModel;
import com.tortevia.pingtai.zb.model.SVItemModel;
import com.tortevia.pingtai.zb.model.ZBMyVideoLikeContentModel;
import com.tortevia.pingtai.zb.model.ZBMyVideoLikeResultModel;
import com.tortevia.pingtai.zb.util.ZBConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyVedioLikeFragment extends ZBLazyFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyClerview;
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    private SVItemAdapter liveHotListAdapter;
    private EmptyDataAdapter emptyDataAdapter;
    private StaggeredGridLayoutHelper staggeredGridLayoutHelper;
    /**
     * The same list instance is handed to SVItemAdapter, so doAction's clear and addAll followed
     * by notifyDataSetChanged are what the adapter displays.
     */
    private List<SVItemModel> hotLiveList;
    /**
     * One-based page sent in the request body: set to 1 on refresh, incremented on load-more, and
     * decremented again when a load-more request fails.
     */
    private int page = 1;
    private UserStore userStore;

    /**
     * Set, together with mToPosition, only by smoothMoveToPosition when the target lies below the
     * last visible child.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    /**
     * Runtime class name used as the Volley tag, so cancelAll(TAG) in doAction drops this
     * fragment's earlier list request before queuing the next one.
     */
    private final String TAG = getClass().toString();

    /**
     * Message 1 (from switchPage) toggles the column count and message 2 (from the error listener)
     * marks loading finished; the Handler is built without a Looper, so it uses the thread that
     * creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Example: with one lane the next switch gives two columns and the mode
                    // GRIDLAYOUT; with two lanes it goes back to one column and LINEARLAYOUT.
                    if (staggeredGridLayoutHelper.getLane() == 1) {
                        staggeredGridLayoutHelper.setLane(2);
                        ZBConstant.SWITCHMODE = "GRIDLAYOUT";
                    } else {
                        staggeredGridLayoutHelper.setLane(1);
                        ZBConstant.SWITCHMODE = "LINEARLAYOUT";
                    }
                    // Saved under "switchmode" and committed so the chosen mode is stored;
                    // ZBConstant.SWITCHMODE is a static that other code can also read.
                    userStore.putString("switchmode", ZBConstant.SWITCHMODE);
                    userStore.commit();
                    // Rebinding all items lets them lay out again with the new lane count.
                    liveHotListAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // isLoadCompleted is inherited from ZBLazyFragment; the success path sets it
                    // directly in onResponse.
                    isLoadCompleted = true;
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root params are not resolved against
        // container.
        View contentView = inflater.inflate(R.layout.zb_fragment_my_video_like, null);

        mRecyClerview = contentView.findViewById(R.id.recyclerView);
        layoutManager = new VirtualLayoutManager(getActivity());
        mRecyClerview.setLayoutManager(layoutManager);

        // Must be looked up before initAdapter, which registers the refresh and load-more
        // listeners on it.
        mRefreshLayout = contentView.findViewById(R.id.refreshLayout);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyClerview.setRecycledViewPool(viewPool);
        // Keeps at most three recycled views of view type 0 in this pool.
        viewPool.setMaxRecycledViews(0, 3);

        delegateAdapter = new DelegateAdapter(layoutManager, true);
        initAdapter();

        // The DelegateAdapter has no sub-adapters yet; doAction adds them on the first successful
        // response.
        mRecyClerview.setAdapter(delegateAdapter);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        // Example: children show positions 5 to 12. Target 3 scrolls back to it. Target 8 gives
        // movePosition 3, and that child's top offset is scrolled so it reaches the top. Target 20
        // scrolls until it appears.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards getChildAt against an index outside the attached children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;

        }
    }

    public void switchPage() {
        // Message 1 after 300 ms does the actual lane toggle and save on the handler's thread.
        mHandler.sendEmptyMessageDelayed(1, 300);
    }

    private void initAdapter() {

        hotLiveList = new ArrayList<>();

        userStore = new UserStore(getActivity());

        // Always starts with two lanes, whatever mode was saved earlier; the explicit gaps set
        // next replace the constructor's gap.
        staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(2, 10);
        staggeredGridLayoutHelper.setMargin(15, 15, 15, 5);
        staggeredGridLayoutHelper.setHGap(15);
        staggeredGridLayoutHelper.setVGap(20);
        liveHotListAdapter = new SVItemAdapter(getActivity(), staggeredGridLayoutHelper, hotLiveList);
        liveHotListAdapter.setMonLiveClickListener(new SVItemAdapter.onLiveClickListener() {
            @Override
            public void onLiveClickListener(int position, SVItemModel liveSingleItemModel) {

                // An empty ticket is treated as signed out and opens the login screen instead of
                // the video player.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    Intent livingIntent = new Intent(getActivity(), VideoListScrollActivity.class);
                    livingIntent.putExtra("video_id", liveSingleItemModel.getVideo_id());
                    startActivity(livingIntent);
                }
            }

            @Override
            public void onTopicClickListener(HuaTiModel huaTiModel) {

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before doAction so getParams sends page 1 for a refresh.
                page = 1;
                doAction(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request is built; the error listener undoes it if the
                // request fails.
                page++;
                doAction(true);
            }
        });

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(getResources().getColor(R.color.white));
        emptyDataAdapter = new EmptyDataAdapter(getActivity(), linearLayoutHelper, 6);
        emptyDataAdapter.setOnRefreshListener(new EmptyDataAdapter.onRefreshListener() {
            @Override
            public void onRefresh() {
                // The empty view's retry goes through autoRefresh, which fires the onRefresh
                // listener above and therefore resets page.
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // When the view does not exist yet, doAction runs directly with whatever page is current.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        } else {
            doAction(false);
        }
    }

    /**
     * Makes sure the sub-adapters are attached once: the empty-state adapter first, then the video
     * list.
     */
    private boolean isFirstAdapter = false;
    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    private void doAction(boolean isLoadMore) {

        // Cancelling first keeps a late response for an older page from being merged after a newer
        // request.
        SHTApp.getHttpQueue().cancelAll(TAG);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.my_fav_video_list(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoadCompleted = true;
                ZBMyVideoLikeContentModel zbLiveContentModel;
                try {
                    // A malformed body becomes null and falls through to simply stopping the
                    // refresh indicators.
                    zbLiveContentModel = SHTApp.gson.fromJson(response, ZBMyVideoLikeContentModel.class);
                } catch (JsonParseException e) {
                    zbLiveContentModel = null;
                }
                // Only errorCode 0 with errorMsg "success" counts as success; any other result
                // changes neither the list nor page.
                if (zbLiveContentModel != null && zbLiveContentModel.getErrorCode() == 0 && zbLiveContentModel.getErrorMsg().equals("success")) {
                    ZBMyVideoLikeResultModel zbMyVideoLikeResultModel = zbLiveContentModel.getResult();

                    if (zbMyVideoLikeResultModel != null) {
                        if (!isFirstAdapter) {
                            isFirstAdapter = true;
                            adapters.add(emptyDataAdapter);
                            adapters.add(liveHotListAdapter);
                            delegateAdapter.setAdapters(adapters);
                            mRecyClerview.setAdapter(delegateAdapter);
                        }

                        List<SVItemModel> zbMyVideoLikeModels = zbMyVideoLikeResultModel.getVideo_list();
                        // Ten items is taken as a full page: 10 or more keeps load-more on, while
                        // 7 items, or a null list, turns it off as the last page.
                        if (zbMyVideoLikeModels != null && zbMyVideoLikeModels.size() >= 10) {
                            mRefreshLayout.setEnableLoadMore(true);
                        } else {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                        // A load-more keeps the existing items and only hides the empty state.
                        if (isLoadMore) {
                            emptyDataAdapter.setIsEmty(false);
                            emptyDataAdapter.notifyDataSetChanged();
                        } else {
                            // A refresh clears the list first, so the append below leaves exactly
                            // page 1.
                            hotLiveList.clear();
                            if (zbMyVideoLikeModels != null && zbMyVideoLikeModels.size() > 0) {
                                emptyDataAdapter.setIsEmty(false);
                                emptyDataAdapter.notifyDataSetChanged();
                            } else {
                                emptyDataAdapter.setIsEmty(true);
                                emptyDataAdapter.notifyDataSetChanged();
                            }
                        }
                        // Both are called because the same response handler serves refresh and
                        // load-more.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (zbMyVideoLikeModels != null) {
                            // Appending after the clear or keep decision gives either the new
                            // first page or all pages loaded so far.
                            hotLiveList.addAll(zbMyVideoLikeModels);
                        }
                        liveHotListAdapter.notifyDataSetChanged();
                    } else {
                        // No result object: stop the indicators, disable further paging and show
                        // the empty state.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.setEnableLoadMore(false);
                        emptyDataAdapter.setIsEmty(true);
                        emptyDataAdapter.notifyDataSetChanged();
                    }
                } else {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
        }, error -> {
            // Message 2 after 600 ms sets isLoadCompleted on the handler's thread.
            mHandler.sendEmptyMessageDelayed(2, 600);
            if (isLoadMore) {
                // Example: page 3 fails, page goes back to 2, and the next load-more asks for page
                // 3 again.
                page--;
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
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
        // The tag is what the next doAction's cancelAll uses to find this request.
        stringRequest.setTag(TAG);
        SHTApp.getHttpQueue().add(stringRequest);
    }
}
