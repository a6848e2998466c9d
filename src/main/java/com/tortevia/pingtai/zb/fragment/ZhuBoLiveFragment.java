/*
 * Shows an anchor's live page in one RecyclerView: on top, a section of shows that are playing now
 * or announced, and below it a paged list of recorded replays. The two sections are built as
 * vlayout sub-adapters inside a single DelegateAdapter. onCreateView builds the adapters and reads
 * the fragment arguments, then sends two independent POST requests through the app's Volley queue.
 * doFirst loads the index: anchor info is posted on EventBus and the show list is filled. doAction
 * loads one page of replays: pull-to-refresh resets to page 1 and replaces the list, while
 * load-more advances the page and appends to it. Both backing lists belong to the fragment and are
 * changed in place before their adapter is notified.
 */
package com.tortevia.pingtai.zb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonParseException;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.DensityUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.SimplePlayerActivity;
import com.tortevia.pingtai.zb.WatchLiveActivity;
import com.tortevia.pingtai.zb.adapter.BackPlayListAdapter;
import com.tortevia.pingtai.zb.adapter.LiveYuGaoAdapter;
import com.tortevia.pingtai.zb.model.ZBAutherModel;
import com.tortevia.pingtai.zb.model.ZBBackPlayContentModel;
import com.tortevia.pingtai.zb.model.ZBBackPlayModel;
import com.tortevia.pingtai.zb.model.ZBBackPlayResultModel;
import com.tortevia.pingtai.zb.model.ZBMainPageConetnt;
import com.tortevia.pingtai.zb.model.ZBMainPageLiveshowModel;
import com.tortevia.pingtai.zb.model.ZBMainResultConetnt;
import com.tortevia.pingtai.zb.model.ZBPlayingModel;
import com.tortevia.pingtai.zb.util.EventRefreshAuther;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements WatchLiveActivity.FragmentListener so the hosting activity can tell this fragment
 * that a reminder was set successfully.
 */
public class ZhuBoLiveFragment extends ZBLazyFragment implements WatchLiveActivity.FragmentListener {

    /**
     * Tag set on the index request only, so that doFirst can cancel a still-pending index request
     * before it sends a new one.
     */
    private static final String REFRESHDATE = "ZhuBoLiveFragment";
    private RecyclerView mRecyClerview;
    private LiveYuGaoAdapter liveYuGaoAdapter;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private GridLayoutHelper gridLayoutHelper;
    private UserStore userStore;
    /**
     * Sent as author_id with both the replay and index requests, and left out when empty.
     */
    private String author_id;
    /**
     * Filled from the "user_id" argument and compared with each show item's live id, to tell
     * whether the tapped show is the one the host activity already has open.
     */
    private String live_id;
    private CustomProgress dialog;
    /**
     * Backing list shared with liveYuGaoAdapter: playing shows first, then announced ones,
     * replaced as a whole by each successful doFirst.
     */
    private List<ZBPlayingModel> yuGaoList;//预告
    /**
     * Backing list shared with adapter: cleared when a refresh response arrives and appended to on
     * load-more.
     */
    private List<ZBBackPlayModel> backList;
    private BackPlayListAdapter adapter;
    /**
     * 1-based replay page sent with each doAction request. For example, two load-mores after a
     * refresh send page 3, and if that request fails the page drops back to 2.
     */
    private int page = 1;
    private SmartRefreshLayout mRefreshLayout;


    /**
     * Stores both ids as fragment arguments so they survive recreation; onCreateView reads them
     * back.
     */
    public static ZhuBoLiveFragment newInstance(String user_id, String author_id) {
        ZhuBoLiveFragment fragment = new ZhuBoLiveFragment();
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        args.putString("author_id", author_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_fragment_recommended, null);
        mRecyClerview = view.findViewById(R.id.recyclerView);
        dialog = new CustomProgress(getActivity());
        layoutManager = new VirtualLayoutManager(getActivity());
        mRecyClerview.setLayoutManager(layoutManager);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyClerview.setRecycledViewPool(viewPool);
        // Caps pooled views of view type 0 at three.
        viewPool.setMaxRecycledViews(0, 3);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        // Must run before setAdapter so the delegate already holds both sub-adapters.
        // mRefreshLayout was assigned above, so the guarded block inside initAdapter runs and
        // marks the layout as having no more data until the first replay response.
        initAdapter();
        mRecyClerview.setAdapter(delegateAdapter);

        // Read before the requests are sent, because the request parameters use author_id and the
        // click handlers compare against live_id.
        Bundle arguments = getArguments();
        if (arguments != null) {
            live_id = arguments.getString("user_id");
            author_id = arguments.getString("author_id");
        }
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; doAction's failure paths undo this so
                // the same page is retried.
                page++;
                doAction(true);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, and doAction(false) then clears
                // the old replays when the response arrives.
                page = 1;
                doAction(false);
            }
        });
        // Both requests are queued at once and finish independently; neither one waits for the
        // other.
        doFirst();
        doAction(false);
        setListener();
        return view;

    }

    /**
     * Registers for reminder-success callbacks only when the host is WatchLiveActivity; in any
     * other host nothing is registered.
     */
    private void setListener() {
        if (getActivity() instanceof WatchLiveActivity) {
            ((WatchLiveActivity) getActivity()).setFragmentListener(this);
        }
    }

    public void showProgressDialog(String mess, boolean cancelable) {
        // The dialog is created in onCreateView, so calls made before that are ignored.
        if (dialog == null) {
            return;
        }
        dialog.setMessage(mess);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void updateProgressContent(String mess) {
        if (dialog != null) {
            dialog.setMessage(mess);
        }
    }


    public void showProgressDialog(String mess) {
        showProgressDialog(mess, true);
    }


    public void showProgressDialog(String mess, int m) {
        dialog.setLitileType(m);
        showProgressDialog(mess, true);
    }

    /**
     * Shows a cancelable progress dialog, resets to page 1 and reloads both sections. Only
     * doAction's response or error handler hides the dialog; doFirst never touches it.
     */
    public void refresh() {
        showProgressDialog(SHTApp.getForeign("刷新中..."));
        page=1;
        doFirst();
        doAction(false);
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    //回放列表
    //isLoadMore=true 上啦加载
    private void doAction(boolean isLoadMore) {
        // Fetches one replay page for the current page value. Every outcome stops both the refresh
        // and load-more indicators and hides the progress dialog.
        StringRequest stringRequest = new StringRequest(Request.Method.POST
                , UrlUtil.liveshow_author_backlist(),
                new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ZBBackPlayContentModel model;
                try {
                    // A body that cannot be parsed leaves model null, so it takes the same branch
                    // as a server error.
                    model = SHTApp.gson.fromJson(s, ZBBackPlayContentModel.class);
                } catch (JsonParseException e) {
                    model = null;
                }
                // Success needs both error code 0 and the message "success"; anything else rolls
                // back a load-more page number and leaves the list as it was.
                if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                    ZBBackPlayResultModel result = model.getResult();
                    if (result != null) {
                        List<ZBBackPlayModel> backlist = result.getBacklist();
                        // A page counts as full at ten items. Fewer than ten, or no list at all,
                        // means this is the last page, so load-more is switched off. For example,
                        // 10 items keep load-more on, and 7 items turn it off.
                        if (backlist==null||backlist.size() < 10) {//都是10条
                            mRefreshLayout.setEnableLoadMore(false);//没有数据了
                        } else {
                            mRefreshLayout.setEnableLoadMore(true);//有数据
                            mRefreshLayout.setNoMoreData(false);
                        }
                        // A first load or refresh replaces the list; a load-more keeps the earlier
                        // pages and appends.
                        if (!isLoadMore) {
                            backList.clear();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (backlist != null) {
                            backList.addAll(backlist);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.setEnableLoadMore(false);//没有数据了
                    }
                } else {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    if (isLoadMore) {
                        // Rolls back the page advanced in onLoadMore so the next load-more asks
                        // for the same page again.
                        page--;
                    }
                }
                hideProgressDialog();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (isLoadMore) {
                    page--;
                }
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so page and author_id
                // are read at send time rather than when doAction was called.
                Map<String, String> map = new HashMap();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                // The app-wide live id is sent only when non-empty; it is separate from this
                // fragment's own live_id field.
                if (!TextUtils.isEmpty(SHTApp.allLiveId)) {
                    map.put("live_id", SHTApp.allLiveId);
                }
                if (!TextUtils.isEmpty(author_id)) {
                    map.put("author_id", author_id);
                }
                map.put("page", "" + page);
                map.put("app_version", "" + SHTApp.versionCode);
                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }

    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Builds both sections and wires their click handlers; the lists created here are the same
     * instances the request callbacks later fill.
     */
    private void initAdapter() {
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        //回放列表
        backList = new ArrayList<>();
        // A one-column grid, so each replay takes a full row.
        gridLayoutHelper = new GridLayoutHelper(1);
        // The horizontal padding is converted from dp, while the top padding of 6 is passed as raw
        // pixels.
        gridLayoutHelper.setPadding(DensityUtil.dip2px(getActivity(), 5.0F), 6,
                DensityUtil.dip2px(getContext(), 5.0F), 0);
        gridLayoutHelper.setVGap(DensityUtil.dip2px(getActivity(), 1.0F));
        gridLayoutHelper.setHGap(DensityUtil.dip2px(getActivity(), 1.0F));
        adapter = new BackPlayListAdapter(getActivity(), gridLayoutHelper, backList);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(getResources().getColor(R.color.white));
        //预告课程
        yuGaoList = new ArrayList<>();
        liveYuGaoAdapter = new LiveYuGaoAdapter(getActivity(), linearLayoutHelper, yuGaoList);
        // The order added sets the on-screen order: the shows section first, replays below it.
        adapters.add(liveYuGaoAdapter);
        adapters.add(adapter);
        delegateAdapter.setAdapters(adapters);
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setNoMoreData(true);
        }
        liveYuGaoAdapter.setClickYuGaoItem(new LiveYuGaoAdapter.onClickYuGaoItem() {
            @Override
            public void kaiboRemind(ZBPlayingModel item) {//开播提醒
                // If the announced show is the one already open, the host activity sets the
                // reminder itself; otherwise setNotice sends the reminder request for that show's
                // live id.
                if (live_id.equals(item.getLive_id())) {
                    if (getActivity() instanceof WatchLiveActivity) {
                        ((WatchLiveActivity) getActivity()).setNotice();
                    }
                } else {
                    setNotice(item.getLive_id());
                }

            }

            @Override
            public void clickItem(ZBPlayingModel item, int position) {
                // Tapping the show that is already open only closes the host's menu; any other
                // show opens a new WatchLiveActivity for its live id.
                if (live_id.equals(item.getLive_id())) {
                    if (getActivity() instanceof WatchLiveActivity) {
                        ((WatchLiveActivity) getActivity()).closeMenu();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), WatchLiveActivity.class);
                    intent.putExtra("clive_id", item.getLive_id());
                    startActivity(intent);
                }
            }
        });
        adapter.setClickBackPlayListener(new BackPlayListAdapter.onClickBackPlayListener() {
            @Override
            public void play(int position) {
                // The position indexes straight into backList, which is the list this sub-adapter
                // displays.
                ZBBackPlayModel backModel = backList.get(position);
                String video_url = backModel.getVideo_url();
                Intent intent = new Intent(getActivity(), SimplePlayerActivity.class);
                intent.putExtra("video_url", video_url);
                intent.putExtra("live_id", backModel.getLive_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Only marks loading as complete; the actual data requests are started from onCreateView.
     */
    @Override
    protected void lazyLoad() {
        isLoadCompleted = true;
    }

    private void doFirst() {
        // Drops any earlier index request that is still queued or in flight, so an older response
        // cannot overwrite newer show data.
        SHTApp.getHttpQueue().cancelAll(REFRESHDATE);
        StringRequest request = new StringRequest(Request.Method.POST,
                UrlUtil.liveshow_author_index(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        ZBMainPageConetnt model = SHTApp.gson.fromJson(s, ZBMainPageConetnt.class);
                        if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                            ZBMainResultConetnt result = model.getResult();
                            if (result != null) {
                                ZBAutherModel anchor_info = result.getAnchor_info();
                                // Anchor info is posted before the liveshow check, so subscribers
                                // receive it even when the response has no show data.
                                EventBus.getDefault().post(new EventRefreshAuther(anchor_info));
                                ZBMainPageLiveshowModel liveshow = result.getLiveshow();
                                if (liveshow != null) {
                                    List<ZBPlayingModel> playing = liveshow.getPlaying();
                                    List<ZBPlayingModel> play_notice = liveshow.getPlay_notice();
                                    // Only announced items are flagged, so the adapter can still
                                    // tell them apart from playing ones once the two lists are
                                    // merged.
                                    for (ZBPlayingModel p : play_notice) {
                                        p.setYuGao(true);//标记为预告
                                    }
                                    // Playing shows come first and announced shows after, matching
                                    // the order shown on screen.
                                    yuGaoList.clear();
                                    yuGaoList.addAll(playing);
                                    yuGaoList.addAll(play_notice);
                                    liveYuGaoAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors are ignored and the shows already displayed stay as they are.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                if (!TextUtils.isEmpty(SHTApp.allLiveId)) {
                    map.put("live_id", SHTApp.allLiveId);
                }
                if (!TextUtils.isEmpty(author_id)) {
                    map.put("author_id", author_id);
                }
                map.put("app_version", "" + SHTApp.versionCode);
                return map;
            }
        };
        request.setTag(REFRESHDATE);
        SHTApp.getHttpQueue().add(request);
    }


    //开播提醒
    private void setNotice(final String live_id) {
        // Requests a start reminder for the given show; the parameter shadows the live_id field,
        // so the tapped item's id is the one sent. On success both sections reload, and on a
        // server error its message is shown as a toast.
        StringRequest request = new StringRequest(Request.Method.POST,
                UrlUtil.setup_remind(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Hides any open progress dialog before the response is parsed, whatever
                        // the outcome.
                        hideProgressDialog();
                        BaseModel2 model = SHTApp.gson.fromJson(s, BaseModel2.class);
                        if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                            //加成功
                            refresh();
                        } else if (model != null) {
                            ToastUtils.showShort(model.getErrorMsg());
                        }
                    }
                }, error -> hideProgressDialog()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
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
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Called by WatchLiveActivity through FragmentListener once a reminder is set, so the list
     * reloads and shows the new reminder state.
     */
    @Override
    public void setNoticeSuccess() {
        refresh();
    }

}
