/*
 * Shows the signed-in user's own short videos as a paged, pull-to-refresh list, and lets the user
 * open, delete or inspect the goods of each one. initData wires a VirtualLayoutManager and a
 * DelegateAdapter that hold the video list adapter followed by an empty-state adapter. It then
 * hooks refresh and load-more to doAction, which posts the shared page counter and either rebuilds
 * hotLiveList or appends to it. Taps from MyVideoRoomListAdapter lead either to a reused popup, a
 * confirm dialog and deleteSV, which refreshes the list on success, or to getZBGoodList, which
 * feeds openChooseGoodsPanel. Every request goes through the app-wide Volley queue with the same
 * device, ticket and locale parameters.
 */
package com.tortevia.pingtai.zb;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alleFen.mvp.fragment.BaseMvpFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.imagepicker.util.Utils;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.popupwindow.SVShowActionPopupWindow;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.util.DensityUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.adapter.EmptyDataAdapter;
import com.tortevia.pingtai.zb.adapter.MyVideoRoomListAdapter;
import com.tortevia.pingtai.zb.dialog.ZBChooseGoodsDialog;
import com.tortevia.pingtai.zb.model.HuaTiModel;
import com.tortevia.pingtai.zb.model.SVItemModel;
import com.tortevia.pingtai.zb.model.SVListContentModel;
import com.tortevia.pingtai.zb.model.SVListResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodListContentModel;
import com.tortevia.pingtai.zb.model.ZBGoodListResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Used as the first page of MyVedioRoomActivity's pager.
 */
public class MyVedioReleaseFragment extends BaseMvpFragment implements View.OnClickListener {

    private VirtualLayoutManager layoutManager;
    private RecyclerView mRecyClerview;
    private SmartRefreshLayout mRefreshLayout;
    private DelegateAdapter delegateAdapter;
    /**
     * Backing list shared with MyVideoRoomListAdapter; doAction clears it on refresh and appends
     * to it on load more, and the click callbacks index into it by position.
     */
    private List<SVItemModel> hotLiveList;
    private GridLayoutHelper gridLayoutHelper;
    private MyVideoRoomListAdapter adapter;
    private SVShowActionPopupWindow svShowActionPopupWindow;
    private ZBChooseGoodsDialog chooseGoodsDialog;
    /**
     * Video whose goods the cached chooseGoodsDialog was built for; openChooseGoodsPanel compares
     * against it to decide whether to rebuild the dialog.
     */
    private String dialogVideoid;
    private InteractiveDialog interactiveDialog;
    /**
     * 1-based page number sent by doAction; it is reset to 1 on refresh, incremented before each
     * load more, and decremented again if that load-more request fails.
     */
    private int page = 1;

    @Override
    protected String getTitleContent() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zb_activity_my_video_release;
    }

    /**
     * Progress dialog created in initData; the show, update and hide helpers do nothing while it
     * is still null.
     */
    protected CustomProgress dialog;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume; autoRefresh fires the refresh listener set in
        // initData, which resets page to 1, so mRefreshLayout must already have been assigned
        // there.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Posts one page request; isLoadMore decides whether the response replaces hotLiveList or is
     * appended to it.
     */
    private void doAction(boolean isLoadMore) {
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.my_video_list(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Both spinners are stopped before parsing, so neither the header nor the footer
                // stays stuck when the response is rejected by the checks below.
                hideProgressDialog();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                SVListContentModel contentModel = SHTApp.gson.fromJson(s, SVListContentModel.class);
                if (contentModel != null) {
                    // Only errorCode 0 together with the message "success" updates the list; any
                    // other response leaves the rows as they were.
                    if (contentModel.getErrorCode() == 0) {
                        if (contentModel.getErrorMsg().equals("success")) {

                            SVListResultModel result = contentModel.getResult();

                            if (result != null) {

                                List<SVItemModel> live_video_list = result.getLive_video_list();

                                // A page with fewer than 10 items is treated as the last one: 7
                                // items turns pull-up loading off, while 10 items keeps it on for
                                // the next page.
                                if (live_video_list == null || live_video_list.size() < 10) {
                                    mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
                                } else {
                                    mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
                                }
                                // Load more keeps the existing rows, so the empty view is only
                                // hidden; a refresh clears the list first and shows the empty view
                                // when the new page is null or empty.
                                if (isLoadMore) {
                                    emptyDataAdapter.setIsEmty(false);
                                    emptyDataAdapter.notifyDataSetChanged();
                                } else {
                                    hotLiveList.clear();
                                    if (live_video_list != null && live_video_list.size() > 0) {
                                        emptyDataAdapter.setIsEmty(false);
                                        emptyDataAdapter.notifyDataSetChanged();
                                    } else {
                                        emptyDataAdapter.setIsEmty(true);
                                        emptyDataAdapter.notifyDataSetChanged();
                                    }
                                }

                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();

                                // Because the list was cleared above on refresh, a refresh ends
                                // with only the fresh page, while a load more adds the page after
                                // the earlier ones.
                                if (live_video_list != null) {
                                    hotLiveList.addAll(live_video_list);
                                }

                                adapter.notifyDataSetChanged();

                            } else {
                                // A null result is handled as no data: loading more is turned off
                                // and the empty view is shown, while rows already on screen are
                                // not cleared.
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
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
                hideProgressDialog();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Undoes the increment made in onLoadMore so the next pull retries the same page;
                // for example, if page 3 fails, page drops back to 2 and the retry asks for 3
                // again.
                if (isLoadMore) {
                    page--;
                }
            }
        }) {
            // Sent as POST form fields; the ticket is included only when the user is logged in,
            // and page is read when Volley builds the body, so it carries the value current at
            // that moment.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);
                params.put("page", "" + page);
                return params;
            }
        };

        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Empty-state section shown below the video rows; doAction toggles its empty flag after each
     * response.
     */
    private EmptyDataAdapter emptyDataAdapter;

    //初始化适配器
    private void initAdapter() {

        // Builds the sections that DelegateAdapter renders in list order; delegateAdapter must
        // already exist, as initData creates it before calling this.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        hotLiveList = new ArrayList<>();
        //热门视频
        gridLayoutHelper = new GridLayoutHelper(1);
        // Single-column grid; the side padding is converted from dp, while the top padding of 6 is
        // passed as raw pixels.
        gridLayoutHelper.setPadding(DensityUtil.dip2px(getActivity(), 5), 6, DensityUtil.dip2px(getActivity(), 5), 0);
        gridLayoutHelper.setVGap(DensityUtil.dip2px(getActivity(), 1));
        gridLayoutHelper.setHGap(DensityUtil.dip2px(getActivity(), 1));
        adapter = new MyVideoRoomListAdapter(getActivity(), gridLayoutHelper, hotLiveList);
        adapter.setMyLiveClickListener(new MyVideoRoomListAdapter.onMyLiveClickListener() {

            @Override
            public void showDeletePopupWindow(View view, String video_id) {
                showPopUp(view, video_id);
            }

            @Override
            public void showGoodsDialog(int position) {
                // position indexes hotLiveList, the same list the adapter renders, so it maps to
                // the tapped row.
                SVItemModel svItemModel = hotLiveList.get(position);
                getZBGoodList(svItemModel.getVideo_id());
            }

            @Override
            public void onClickItemView(int position) {
                SVItemModel svItemModel = hotLiveList.get(position);
                // Without a ticket the user is sent to log in instead of to the player.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), VideoListScrollActivity.class);
                    intent.putExtra("video_id", svItemModel.getVideo_id());
                    intent.putExtra("author_id", svItemModel.getAuthor_id());
                    startActivity(intent);
                }
            }

            @Override
            public void onTopicClickListener(HuaTiModel huaTiModel) {
                Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                intent.putExtra("category_id", huaTiModel.getCate_id());
                startActivity(intent);
            }
        });

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(getResources().getColor(R.color.white));

        emptyDataAdapter = new EmptyDataAdapter(getActivity(), linearLayoutHelper, 6);
        emptyDataAdapter.setOnRefreshListener(new EmptyDataAdapter.onRefreshListener() {
            @Override
            public void onRefresh() {
                // Retrying from the empty view restarts at page 1; autoRefresh then triggers the
                // refresh listener, which also calls doAction(false).
                page = 1;
                mRefreshLayout.autoRefresh();//下拉刷新
            }
        });

        // The order is significant: the empty-state section is laid out after the video rows.
        adapters.add(adapter);
        adapters.add(emptyDataAdapter);

        delegateAdapter.setAdapters(adapters);
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();//加载完成
            mRefreshLayout.finishLoadMore();//加载完成
            // Leaves the refresh layout finished and in a no-more-data state until the first
            // response sets load-more from the page size.
            mRefreshLayout.setNoMoreData(true);//设置没有更多数据
        }
    }

    @Override
    protected void loadData(int fromId) {

    }

    /**
     * Shows the action popup next to the tapped view, choosing its layout and offset by how close
     * the view is to the bottom of the screen.
     */
    private void showPopUp(View view, String video_id) {

        // The popup is built only once and reused on later taps; its listener is set on each tap.
        if (svShowActionPopupWindow == null) {
            svShowActionPopupWindow = new SVShowActionPopupWindow(getActivity());
        }

            // Re-registered on each tap so that delete() acts on the video_id captured by this
            // call, not on the one from an earlier tap.
            svShowActionPopupWindow.setOnclickItems(new SVShowActionPopupWindow.OnclickItems() {
                @Override
                public void delete() {
                    svShowActionPopupWindow.dismiss();
                    showDeleteDialog(video_id);
                }
            });
        // 获取控件的位置，安卓系统手机左上角为坐标系原点
        int[] svShowActionLocation = new int[2];
        // 获取自定义View在屏幕上的位置
        view.getLocationOnScreen(svShowActionLocation);

        // Compares the view's top y with the screen height. With screenHeight 2000, y 1900 and
        // 50dp = 150px, the gap of 100 is within 50dp, so the popup is drawn 150px above the
        // view's top. Otherwise it is drawn its own height above the top, moved down by 10dp.
        if (SHTApp.screenHeight - svShowActionLocation[1] <= Utils.dp2px(getActivity(), 50)) {//靠近屏幕底部
            svShowActionPopupWindow.reSetView(getActivity(), false);
            svShowActionPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, svShowActionLocation[0], svShowActionLocation[1] - Utils.dp2px(getActivity(), 50));
        } else {
            svShowActionPopupWindow.reSetView(getActivity(), true);
            svShowActionPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, svShowActionLocation[0], svShowActionLocation[1] - svShowActionPopupWindow.getHeight() + Utils.dp2px(getActivity(), 10));
        }
    }

    /**
     * Fetches the goods attached to one video, with type 2, and opens the goods panel on success;
     * a failed or rejected response only hides the progress dialog.
     */
    private void getZBGoodList(String video_id) {
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.video_goods_list(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hideProgressDialog();

                ZBGoodListContentModel contentModel = SHTApp.gson.fromJson(s, ZBGoodListContentModel.class);
                if (contentModel != null) {
                    if (contentModel.getErrorCode() == 0) {
                        if (contentModel.getErrorMsg().equals("success")) {
                            ZBGoodListResultModel result = contentModel.getResult();
                            if (result != null) {
                                List<ZBGoodModel> goods_list = result.getGoods_list();
                                int goods_nums = result.getGoods_nums();
                                String commission = result.getCommission();
                                int sales_nums = result.getSales_nums();
                                openChooseGoodsPanel(goods_list, goods_nums, commission, sales_nums, video_id);
                            }
                        }
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("video_id", video_id);
                params.put("type", "2");
                return params;
            }
        };

        SHTApp.getHttpQueue().add(request);
    }

    //开启选择商品详情面板
    private void openChooseGoodsPanel(List<ZBGoodModel> list, int goods_nums, String commission, int sales_nums, String video_id) {

        // The cached dialog is reused only for the same video; the null check short-circuits, so
        // dialogVideoid is never read before the first build. Reopening the same video shows the
        // dialog as first built, with the list and totals from that earlier fetch.
        if (chooseGoodsDialog == null || !dialogVideoid.equals(video_id)) {
            dialogVideoid = video_id;
            chooseGoodsDialog = new ZBChooseGoodsDialog(getActivity(), 1, list, "", false);
            chooseGoodsDialog.setRewardValue(goods_nums, commission, sales_nums);
            chooseGoodsDialog.setLiveStatus(3);
            // Each callback is empty, so taps inside the panel trigger no action from this
            // fragment.
            chooseGoodsDialog.setClickZBGoodList(new ZBChooseGoodsDialog.onClickZBGoodList() {

                @Override
                public void stopRecordScreen(int position) {

                }

                @Override
                public void goodsManager() {

                }

                @Override
                public void huifang(int position) {

                }

                @Override
                public void toBuy(int position) {

                }

                @Override
                public void recordScreen(int position) {

                }

                @Override
                public void focus() {

                }

                @Override
                public void getUpScreen(int position) {

                }

                @Override
                public void sendCoupon(int position) {

                }
            });
        }
        // Avoids calling show() on a dialog that is already visible.
        if (!chooseGoodsDialog.isShowing())
            chooseGoodsDialog.show();
    }

    /**
     * Asks for confirmation before deleting; the dialog and its texts are created once and then
     * reused.
     */
    private void showDeleteDialog(String video_id) {
        if (interactiveDialog == null) {
            interactiveDialog = new InteractiveDialog(getActivity());
            //标题
            interactiveDialog.setTitle(SHTApp.getForeign("删除视频"));
            //信息
            interactiveDialog.setSummary(SHTApp.getForeign("确定删除该视频吗？"));
        }
            // The listener is replaced on each call so that onOk deletes the video_id passed to
            // this call.
            interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    interactiveDialog.dismiss();
                    // The progress dialog shown here is dismissed by whichever deleteSV callback
                    // runs.
                    showProgressDialog(SHTApp.getForeign("删除中..."), true);
                    deleteSV(video_id);
                }

                @Override
                public void onCancel() {
                    interactiveDialog.dismiss();
                }
            });

        if (!interactiveDialog.isShowing())
            interactiveDialog.show();

    }

    /**
     * Posts the delete for one video. On success it shows a toast and autoRefresh reloads page 1
     * so the removed video drops out; a rejected response shows the server's message instead.
     */
    private void deleteSV(String video_id) {
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.del_my_live_video(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hideProgressDialog();
                BaseModel2 model = SHTApp.gson.fromJson(s, BaseModel2.class);
                if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                    Toast.makeText(getActivity(), SHTApp.getForeign("删除成功"), Toast.LENGTH_SHORT).show();
                    mRefreshLayout.autoRefresh();
                } else if (model != null) {
                    Toast.makeText(getActivity(), model.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("video_id", video_id);
                params.put("app_version", "" + SHTApp.versionCode);
                return params;
            }
        };

        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Value sent as live_id by delete().
     */
    String live_idDetele;

    /**
     * Same flow as deleteSV, but it posts live_idDetele as live_id to the live-show delete
     * endpoint.
     */
    private void delete() {
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.del_my_live_show(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hideProgressDialog();
                BaseModel2 model = SHTApp.gson.fromJson(s, BaseModel2.class);
                if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                    Toast.makeText(getActivity(), SHTApp.getForeign("删除成功"), Toast.LENGTH_SHORT).show();

                    mRefreshLayout.autoRefresh();

                } else if (model != null) {
                    Toast.makeText(getActivity(), model.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("live_id", live_idDetele);
                params.put("app_version", "" + SHTApp.versionCode);
                return params;
            }
        };

        SHTApp.getHttpQueue().add(request);
    }

    @Override
    protected void initData() {

        // Created first so that responses and the show and hide helpers have a dialog to act on.
        dialog = new CustomProgress(getActivity());
        mRecyClerview = rootView.findViewById(R.id.recyclerView);
        //初始化VirtualLayoutManager
        layoutManager = new VirtualLayoutManager(getActivity());
        mRecyClerview.setLayoutManager(layoutManager);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // A private pool that keeps at most 3 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyClerview.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 3);
        //初始化DelegateAdapter
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        //创建各样式的adapter
        initAdapter();

        //加载适配器
        mRecyClerview.setAdapter(delegateAdapter);

        // Load more advances page before sending the request; the error listener in doAction rolls
        // it back if the request fails.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                doAction(true);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Every refresh, including the one started by onResume, restarts from the first
                // page and replaces the list.
                page = 1;
                doAction(false);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Does nothing until initData has created the dialog.
     */
    public void showProgressDialog(String title, boolean isCancelable) {
        if (dialog == null) {
            return;
        }
        dialog.setMessage(title);
        dialog.setCancelable(isCancelable);
        dialog.show();
    }

    public void updateProgressContent(String msg) {
        if (dialog != null) {
            dialog.setMessage(msg);
        }
    }

    /**
     * Shorthand that always makes the dialog cancelable.
     */
    public void showProgressDialog(String title) {
        showProgressDialog(title, true);
    }

    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


}
