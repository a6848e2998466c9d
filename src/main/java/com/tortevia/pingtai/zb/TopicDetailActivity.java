/*
 * Shows one video topic: a header with image, name and description fetched once, above a
 * single-column list of the topic's videos fetched page by page. ininlayout reads category_id from
 * the launching intent, builds a DelegateAdapter holding an empty-state section followed by the
 * video section, then starts the header request and the first page request. Pull-to-refresh sets
 * page to 1 and load-more increments it before calling doAction, which either replaces or appends
 * to hotLiveList and toggles the empty view and load-more availability. Both requests send the
 * same device, ticket, language, city, version and category parameters taken from SHTApp and this
 * activity.
 */
package com.tortevia.pingtai.zb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonParseException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaseActivity;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.adapter.EmptyDataAdapter;
import com.tortevia.pingtai.zb.adapter.SVItemAdapter;
import com.tortevia.pingtai.zb.model.HuaTiModel;
import com.tortevia.pingtai.zb.model.SVItemModel;
import com.tortevia.pingtai.zb.model.TopicVideosContentModel;
import com.tortevia.pingtai.zb.model.TopicVideosResultModel;
import com.tortevia.pingtai.zb.model.VideoTopicContentModel;
import com.tortevia.pingtai.zb.model.VideoTopicResultModel;
import com.tortevia.pingtai.zb.model.ZBShareModel;
import com.tortevia.pingtai.zb.util.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @des 视频话题详情
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mTopImage;
    private TextView mTopicName;
    private TextView mDesc;
    private RecyclerView mRecyClerview;
    private VirtualLayoutManager layoutManager;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * One-based page number sent with each list request; the listeners change it before a request
     * is sent, and doAction steps it back when a load-more fails.
     */
    private int page = 1;
    /**
     * Topic id from the launching intent's "category_id" extra; it stays null when the intent has
     * no extras, and both requests send it as their category_id parameter.
     */
    private String category_id;
    private DelegateAdapter delegateAdapter;
    /**
     * Sections in display order, the empty-state section first and the video section second,
     * handed to delegateAdapter in initAdapter.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Tag put on list requests so that doAction can cancel an earlier in-flight page request
     * before sending a new one; the header request carries no tag and is never cancelled this way.
     */
    private final String TAG = getClass().toString();

    /**
     * Backing list shared with liveHotListAdapter; doAction clears or appends to it in place and
     * then notifies the adapter.
     */
    private List<SVItemModel> hotLiveList;
    private SVItemAdapter liveHotListAdapter;
    private StaggeredGridLayoutHelper staggeredGridLayoutHelper;
    private EmptyDataAdapter emptyDataAdapter;//空数据
    /**
     * Filled from the header response and null until that request succeeds, so the share button
     * does nothing before then.
     */
    private ZBShareModel share;//分享数据

    /**
     * Builds both list sections and wires the refresh callbacks; it must run after ininlayout has
     * set mRefreshLayout, mRecyClerview and delegateAdapter, because it uses all three.
     */
    private void initAdapter() {
        hotLiveList = new ArrayList<>();
        // One lane with a gap of 10; the setHGap and setVGap calls below then set the horizontal
        // gap to 15 and the vertical gap to 20.
        staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(1, 10);
        staggeredGridLayoutHelper.setMargin(15, 15, 15, 5);
        staggeredGridLayoutHelper.setHGap(15); //each item has same horizontal space
        staggeredGridLayoutHelper.setVGap(20);
        liveHotListAdapter = new SVItemAdapter(TopicDetailActivity.this, staggeredGridLayoutHelper, hotLiveList);
        liveHotListAdapter.setMonLiveClickListener(new SVItemAdapter.onLiveClickListener() {
            // Topic taps are ignored on this screen.
            @Override
            public void onTopicClickListener(HuaTiModel huaTiModel) {

            }

            @Override
            public void onLiveClickListener(int position, SVItemModel svItemModel) {
                // Without a login ticket the user is sent to LoginActivity instead of the player.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent intent = new Intent(TopicDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(TopicDetailActivity.this, VideoListScrollActivity.class);
                // The player receives only the tapped video's id.
                intent.putExtra("video_id", svItemModel.getVideo_id());
                startActivity(intent);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh goes back to page 1; doAction(false) then clears the list once the
                // reply succeeds.
                page = 1;
                doAction(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request so getParams sends the next page
                // number, for example 3 after pages 1 and 2; doAction decrements it again if this
                // load fails.
                page++;
                doAction(true);
            }
        });
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(getResources().getColor(R.color.white));
        emptyDataAdapter = new EmptyDataAdapter(TopicDetailActivity.this, linearLayoutHelper, 6);
        // The empty view's retry calls autoRefresh, which runs the OnRefreshListener above and so
        // reloads page 1.
        emptyDataAdapter.setOnRefreshListener(new EmptyDataAdapter.onRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.autoRefresh();
            }
        });
        // Adding the empty section first places it above the videos.
        adapters.add(emptyDataAdapter);
        adapters.add(liveHotListAdapter);
        delegateAdapter.setAdapters(adapters);
        mRecyClerview.setAdapter(delegateAdapter);
    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_video_topic_detail;
    }

    @Override
    public void ininlayout() {

        findViewById(R.id.top_backs).setOnClickListener(this);
        findViewById(R.id.top_share).setOnClickListener(this);
        mTopImage = findViewById(R.id.iv_top_image);
        mTopicName = findViewById(R.id.tv_topic_name);
        mDesc = findViewById(R.id.tv_desc);

        mRecyClerview = findViewById(R.id.recyclerView);
        layoutManager = new VirtualLayoutManager(TopicDetailActivity.this);
        mRecyClerview.setLayoutManager(layoutManager);
        mRefreshLayout = findViewById(R.id.refreshLayout);

        // The list gets its own pool, and item view type 0 keeps at most three recycled views.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyClerview.setRecycledViewPool(viewPool);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            category_id = bundle.getString("category_id");
        }
        viewPool.setMaxRecycledViews(0, 3);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        initAdapter();
        mRecyClerview.setAdapter(delegateAdapter);
        // The header and the first page are requested independently, so either reply may arrive
        // first.
        getTopicDetail();
        doAction(false);
    }

    /**
     * 刷新页面
     */
    public void refreshPage() {
        page = 1;
        doAction(false);
    }

    /**
     * 获取话题详情
     */
    public void getTopicDetail() {
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.category_detail(),
                s -> {
                    VideoTopicContentModel response;
                    try {
                        response = SHTApp.gson.fromJson(s, VideoTopicContentModel.class);
                    } catch (JsonParseException e) {
                        response = null;
                    }
                    if (null != response) {
                        // Success requires errorCode 0 and errorMsg exactly "success"; anything
                        // else is dropped silently.
                        if (response.getErrorCode() == 0 && response.getErrorMsg().equals("success")) {
                            VideoTopicResultModel resultBean = response.getResult();
                            if (resultBean != null) {
                                share = resultBean.getShare();
                                Glide.with(this).load(resultBean.getHead_img()).asBitmap().into(mTopImage);
                                // The name is wrapped in hash signs, so "Travel" is shown as
                                // "#Travel#".
                                mTopicName.setText("#" + resultBean.getName() + "#");
                                // A null or empty description hides the view so no blank row is
                                // left under the name.
                                if (StringUtils.isEmpty(resultBean.getDesc())) {
                                    mDesc.setVisibility(View.GONE);
                                } else {
                                    mDesc.setVisibility(View.VISIBLE);
                                    mDesc.setText(resultBean.getDesc());
                                }
                            }
                        }
                    }
                },
                volleyError -> {

                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    param.put("ticket", SHTApp.ticket);
                }
                // 分配的int
                param.put("app_type", "2");
                // 语言类型
                param.put("now_lang", SHTApp.now_lang_value);
                // 城市id
                param.put("now_city", SHTApp.area_id);
                //版本号
                param.put("app_version", SHTApp.versionCode + "");
                param.put("category_id", category_id);
                return param;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * 获取话题下的视频列表
     */
    public void doAction(boolean isLoadMore) {
        // Cancelling first keeps a refresh and an older load-more reply from both writing into
        // hotLiveList.
        SHTApp.getHttpQueue().cancelAll(TAG);
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.category_video_list(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        TopicVideosContentModel response;
                        try {
                            response = SHTApp.gson.fromJson(s, TopicVideosContentModel.class);
                        } catch (JsonParseException e) {
                            response = null;
                        }
                        if (null == response || response.getErrorCode() != 0 || !response.getErrorMsg().equals("success")) {
                            // An error reply or an unreadable body stops the indicators; a failed
                            // load-more steps page back so the same page is asked for again.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            if (isLoadMore) {
                                page--;
                            }
                            return;
                        }
                        if (null != response) {
                            if (response.getErrorCode() == 0 && response.getErrorMsg().equals("success")) {
                                TopicVideosResultModel result = response.getResult();
                                if (result != null) {

                                    List<SVItemModel> list = result.getVideo_list();
                                    // A page of at least 10 items counts as full: 10 videos keep
                                    // load-more enabled, while 7 or a missing list disable it as
                                    // the last page.
                                    if (list != null && list.size() >= 10) {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    } else {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    // A load-more always hides the empty view, even when the page
                                    // adds nothing, since earlier pages are still shown.
                                    if (isLoadMore) {
                                        emptyDataAdapter.setIsEmty(false);
                                        emptyDataAdapter.notifyDataSetChanged();
                                    } else {
                                        // On a first-page load the old items are cleared, and the
                                        // empty view is shown only when this page has no videos.
                                        hotLiveList.clear();
                                        if (list != null && list.size() > 0) {
                                            emptyDataAdapter.setIsEmty(false);
                                            emptyDataAdapter.notifyDataSetChanged();
                                        } else {
                                            emptyDataAdapter.setIsEmty(true);
                                            emptyDataAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    mRefreshLayout.finishRefresh();
                                    mRefreshLayout.finishLoadMore();
                                    // Items are appended after the indicators stop; on a
                                    // first-page load the list was cleared above, so this replaces
                                    // the content.
                                    if (list != null) {
                                        hotLiveList.addAll(list);
                                    }
                                    liveHotListAdapter.notifyDataSetChanged();
                                } else {
                                    // A reply without a result is treated as no data: the empty
                                    // view is shown and load-more is turned off, but hotLiveList
                                    // keeps its items.
                                    mRefreshLayout.finishRefresh();
                                    mRefreshLayout.finishLoadMore();
                                    mRefreshLayout.setEnableLoadMore(false);
                                    emptyDataAdapter.setIsEmty(true);
                                    emptyDataAdapter.notifyDataSetChanged();
                                }



                            }
                        }
                    }
                },
                volleyError -> {
                    // On a network error the indicators stop and the list stays unchanged; a failed
                    // load-more steps page back.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    if (isLoadMore) {
                        page--;
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    param.put("ticket", SHTApp.ticket);
                }
                // 分配的int
                param.put("app_type", "2");
                // 语言类型
                param.put("now_lang", SHTApp.now_lang_value);
                // 城市id
                param.put("now_city", SHTApp.area_id);
                //请求下一页
                param.put("page", page + "");
                //版本号
                param.put("app_version", SHTApp.versionCode + "");
                param.put("category_id", category_id);
                return param;
            }
        };
        // The tag lets the next doAction call cancel this request through cancelAll.
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_backs:
                finish();

                break;
            case R.id.top_share:
                // Until the header reply has supplied share data, a tap on the share button is
                // ignored.
                if (share != null) {
                    ShareUtils shareUtils = new ShareUtils(this);
                    shareUtils.openShareDialog(share);
                }

                break;
            default:
                break;
        }
    }
}
