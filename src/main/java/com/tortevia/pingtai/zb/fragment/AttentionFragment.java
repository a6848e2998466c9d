/*
 * Shows the followed-live list: a vlayout DelegateAdapter stacks an optional banner adapter, an
 * empty-state adapter and a staggered live list on one RecyclerView inside a SmartRefreshLayout.
 * Pull-to-refresh resets page to 1 and load-more increments it, and both call doAction, which
 * posts a Volley form request for that page and then refills the shared bannerList and hotLiveList
 * and notifies the adapters. The child adapters are attached on the first response that carries a
 * result, and the banner is inserted at the front later if it was skipped then. onResume shows the
 * login prompt when SHTApp.ticket is empty and otherwise refreshes once an earlier load has
 * completed. A handler message toggles between one and two columns and persists the choice under
 * "switchmode".
 */
package com.tortevia.pingtai.zb.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.blankj.utilcode.util.StringUtils;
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
 * 关注
 */
public class AttentionFragment extends ZBLazyFragment implements View.OnClickListener {
    /**
     * 1-based page number read by getParams when the request is sent; it is incremented before a
     * load-more and decremented again when that load fails, so the next load-more asks for the
     * same page.
     */
    private int page=1;

    private DelegateAdapter delegateAdapter;
    private LiveHotBannerAdapter liveHotBannerAdapter;       //banner适配器
    private LiveHotListAdapter liveHotListAdapter;           //直播列表适配器
    private EmptyDataAdapter emptyDataAdapter;                //空数据的适配器
    private StaggeredGridLayoutHelper staggeredGridLayoutHelper;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyClerview;                       //所有的一切都在这个控件上展示列
    private VirtualLayoutManager layoutManager;
    /**
     * Flag and target position recorded by smoothMoveToPosition when the target lies past the last
     * visible child.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * fragment; message 1 toggles the column count and message 2 marks loading as completed.
     */
    private Handler mHandler=new Handler()
    {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Example: with one lane the list switches to two and stores "GRIDLAYOUT"; the
                    // next message switches back to one lane and "LINEARLAYOUT".
                    if(staggeredGridLayoutHelper.getLane()==1)
                    {
                        staggeredGridLayoutHelper.setLane(2);
                        ZBConstant.SWITCHMODE="GRIDLAYOUT";
                    }else{
                        staggeredGridLayoutHelper.setLane(1);
                        ZBConstant.SWITCHMODE="LINEARLAYOUT";
                    }
                    // initAdapter reads this same key to pick the lane count when the view is
                    // built again.
                    userStore.putString("switchmode",ZBConstant.SWITCHMODE);
                    userStore.commit();
                    // Rebinds the list items so they match the new column count.
                    liveHotListAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Sent 600 ms after a request error, so onResume can still trigger a refresh
                    // after a failed first load.
                    isLoadCompleted=true;
                    break;
            }
        }
    };
    private List<ZBBannerModel> bannerList;
    private List<ZBHotLiveListModel> hotLiveList;
    private int open_tx_live;
    private String my_userName;
    private RelativeLayout re_nologin;
    private InteractiveSingleBtnDialog dialog;
    private UserStore userStore;
    /**用来存放各种Adapter*/
    List<DelegateAdapter.Adapter> adapters=new LinkedList<>();
    /**
     * Tags every list request so doAction can cancel pending ones; getClass().toString() yields
     * "class " plus the full class name.
     */
    private final String TAG=getClass().toString();
    /**
     * Guards the one-time filling of adapters on the first response with a result.
     */
    private boolean isFirstAdapter=false;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zb_fragment_attention, null);
        // open_tx_live and my_userName are read once here and cached, so the item click handler
        // only sees new values after the view is created again.
        AppStore store = new AppStore(getActivity().getApplicationContext());
        open_tx_live = store.getInt("open_tx_live", 0);
        my_userName = store.getString("my_userName", "");

        re_nologin = v.findViewById(R.id.re_nologin);
        TextView te_login = v.findViewById(R.id.te_login);
        TextView tv_text = v.findViewById(R.id.tv_text92);

        tv_text.setText(SHTApp.getForeign("登录后才能看到你关注的直播动态哦~"));


        te_login.setText(SHTApp.getForeign("登录/注册"));
        // The login button gets the live header colour as a rounded background.
        changeBackgroundResourcesZB(te_login);
        te_login.setOnClickListener(this);
        mRecyClerview = v.findViewById(R.id.recyclerView);
        layoutManager=new VirtualLayoutManager(getActivity());
        mRecyClerview.setLayoutManager(layoutManager);
        mRefreshLayout = v.findViewById(R.id.refreshLayout);
        // A private pool keeping at most 3 recycled views of view type 0.
        RecyclerView.RecycledViewPool recycledViewPool=new RecyclerView.RecycledViewPool();
        mRecyClerview.setRecycledViewPool(recycledViewPool);
        recycledViewPool.setMaxRecycledViews(0,3);
        // true tells vlayout that the sub-adapters report consistent item types, which lets the
        // per-type pool limit apply across them.
        delegateAdapter=new DelegateAdapter(layoutManager,true);
        // Must run after mRefreshLayout is found, because initAdapter registers the refresh and
        // load-more listeners on it.
        initAdapter();
        // The adapters list is still empty here, so nothing shows until the first response fills
        // it.
        mRecyClerview.setAdapter(delegateAdapter);

        return v;
    }


    @Override
    public void onResume() {
        // A non-empty ticket is treated as logged in.
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            if(re_nologin.getVisibility()!=View.GONE)
                re_nologin.setVisibility(View.GONE);
            //已登录且已完成过一次请求时，才触发下拉刷新
            if (isLoadCompleted) {
                // autoRefresh fires the refresh listener, which resets page to 1 and calls
                // doAction(false).
                mRefreshLayout.autoRefresh();//强制进行刷新

            }
        } else {
            //请求登陆
            re_nologin.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }
    /**
     * 这是直播的颜色控制
     */
    public void changeBackgroundResourcesZB(TextView te) {
        if (te == null)
            return;
        // Zero means no colour has been set, so a default red is stored and then used by later
        // calls too.
        if (SHTApp.mobile_head_color_ZB == 0) {
            SHTApp.mobile_head_color_ZB = Color.parseColor("#ff482e");
        }
        try {
            //TextView 设置shape
            GradientDrawable shapeDrawable = new GradientDrawable();
            shapeDrawable.setShape(GradientDrawable.RECTANGLE);
            shapeDrawable.setColor(SHTApp.mobile_head_color_ZB);
            // Corner radius is in pixels, not dp.
            shapeDrawable.setCornerRadius(15f);
            te.setBackground(shapeDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Chooses between three cases by comparing the target with the first and last attached
     * children. Example: visible items 4 to 9 and target 6 gives movePosition 2, so the list
     * scrolls by the top of the third child, bringing item 6 to the top edge.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 如果跳转位置位于当前位置之前，则位置跳转到期望位置
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在第一个可见项之后，最后一个可见项之前
            // smoothScrollToPosition 不会有效果，此时调用smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // Keeps getChildAt within the attached children before reading the top offset.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置，并记录目标位置
            mRecyclerView.smoothScrollToPosition(position);
            // smoothScrollToPosition only brings the item into view, so the target is kept for a
            // follow-up alignment.
            mToPosition = position;
            mShouldScroll = true;
        }
    }
    /**
     * Posts the toggle after 300 ms; each call toggles once, so two calls return to the original
     * mode.
     */
    public void switchPage(){
        mHandler.sendEmptyMessageDelayed(1,300);
    }
    /**
     * Builds the adapters and listeners but does not attach them to the DelegateAdapter; doAction
     * does that.
     */
    private void initAdapter(){
        bannerList = new ArrayList<>();
        hotLiveList = new ArrayList<>();
        liveHotBannerAdapter = new LiveHotBannerAdapter(getActivity(), new LinearLayoutHelper(), bannerList);
        liveHotBannerAdapter.setClickBanner(new LiveHotBannerAdapter.onClickBanner() {
            @Override
            public void clickBanner(String url) {
                // Any host other than MainActivity is cast to LiveListPageActivity.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).trunToWeb(url);
                } else {
                    ((LiveListPageActivity) getActivity()).trunToWeb(url);
                }
            }
        });
        userStore=new UserStore(getActivity());
        // A missing value or any value other than "GRIDLAYOUT" gives one column; the gap of 10
        // from the constructor is then replaced by the separate horizontal and vertical gaps.
        String s = userStore.getString("switchmode", null);
        if(TextUtils.isEmpty(s)){
            staggeredGridLayoutHelper=new StaggeredGridLayoutHelper(1,10);

        }else{
            if(TextUtils.equals(s,"GRIDLAYOUT")){
                staggeredGridLayoutHelper=new StaggeredGridLayoutHelper(2,10);

            }else
                staggeredGridLayoutHelper=new StaggeredGridLayoutHelper(1,10);
        }
        staggeredGridLayoutHelper.setMargin(15,15,15,5);
        staggeredGridLayoutHelper.setHGap(15);
        staggeredGridLayoutHelper.setVGap(20);
        liveHotListAdapter = new LiveHotListAdapter(getActivity(), staggeredGridLayoutHelper, hotLiveList);
        //点击直播列表item
        liveHotListAdapter.setMonLiveClickListener((pos, model) -> {
            // Without a ticket the click only opens the login screen.
            if (TextUtils.isEmpty(SHTApp.ticket)) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }

            int status = model.getStatus();
            String mini_liveshow_url = model.getMini_liveshow_url();
            //这是微信小程序的启动controller
            if (open_tx_live == 1) {
                // Status 3 plays the item's play_url in SimplePlayerActivity; any other status
                // opens the mini program when both the user name and the item's mini URL are set,
                // otherwise the tips dialog appears.
                if (status != 3) {
                    if (!StringUtils.isEmpty(my_userName)&& !StringUtils.isEmpty(mini_liveshow_url)) {
                        ShareUtils shareUtils = new ShareUtils(getActivity());
                        shareUtils.openMiniPay(my_userName, mini_liveshow_url);
                    } else {
                        showTipsDialog();
                    }
                } else {
                    Intent intent =new Intent(getActivity(), SimplePlayerActivity.class);
                    intent.putExtra("video_url",model.getPlay_url());
                    intent.putExtra("userType",2);
                    intent.putExtra("live_id",model.getLive_id());
                    startActivity(intent);


                }
            } else {
                // Passes the clicked position, current page and the whole loaded list; the cast
                // holds because hotLiveList is the ArrayList made in this method.
                Intent intent = new Intent(getActivity(), WatchLiveActivity.class);
                intent.putExtra("postion", pos);
                intent.putExtra("page",page);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) hotLiveList);
                startActivity(intent);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page is reset before the request because getParams reads the field at send
                // time.
                page = 1;
                doAction(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Undone by doAction when the response fails, cannot be parsed or reports an
                // error.
                page++;
                doAction(true);
            }
        });
        LinearLayoutHelper linearLayoutHelper=new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(getResources().getColor(R.color.white));
        // The empty-state adapter's own refresh callback goes through autoRefresh, so it also
        // resets page to 1.
        emptyDataAdapter = new EmptyDataAdapter(getActivity(), linearLayoutHelper, 6);
        emptyDataAdapter.setOnRefreshListener(new EmptyDataAdapter.onRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.autoRefresh();
            }
        });
    }
    /**
     * 用户名或小程序直播地址为空时，显示提示对话框
     */
    private void showTipsDialog() {
        // The dialog is built once and reused; the isShowing check stops it being shown twice on
        // fast clicks.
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
    @Override
    protected void lazyLoad() {
        // With a built view the refresh goes through the listener; otherwise doAction runs with
        // whatever page holds.
        if(mRefreshLayout!=null)
            mRefreshLayout.autoRefresh();
        else
            doAction(false);
    }
    private void doAction(final boolean mIsLoadMore) {
        // Cancelling tagged requests first means a refresh started during a load-more drops the
        // older request.
        SHTApp.getHttpQueue().cancelAll(TAG);
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.show_list(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        isLoadCompleted=true;
                        // Both indicators are finished because the same response handles refresh
                        // and load-more.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        ZBRecommendContentModel contentBean;
                        try {
                            // A parse error is treated like an empty body: a load-more gives its
                            // page back and nothing else changes.
                            contentBean = SHTApp.gson.fromJson(response, ZBRecommendContentModel.class);
                        } catch (JsonParseException e) {
                            contentBean = null;
                        }

                        if (contentBean == null) {
                            if (mIsLoadMore) page--;
                            return;
                        }
                        // Success needs error code 0 and the message "success"; other replies only
                        // undo a load-more's page.
                        if (contentBean.getErrorCode() == 0 && contentBean.getErrorMsg().equals("success")) {
                            ZBRecommendResultModel result = contentBean.getResult();
                            if(result!=null) {
                                // Banners are replaced on every successful result, load-more
                                // included.
                                bannerList.clear();

                                bannerList.addAll(result.getSlider());
                                // The order added is the on-screen order: banner only if there are
                                // banners, then the empty state, then the list.
                                if(!isFirstAdapter){
                                    isFirstAdapter=true;
                                    if(bannerList.size()!=0)
                                        adapters.add(liveHotBannerAdapter);
                                    adapters.add(emptyDataAdapter);

                                    adapters.add(liveHotListAdapter);
                                    delegateAdapter.setAdapters(adapters);
                                    mRecyClerview.setAdapter(delegateAdapter);
                                }
                                // A banner adapter skipped on the first load is put at the front
                                // once banners arrive; once added it stays in adapters.
                                if (bannerList.size() != 0 && !adapters.contains(liveHotBannerAdapter)) {
                                    adapters.add(0, liveHotBannerAdapter);
                                    delegateAdapter.setAdapters(adapters);
                                }

                                liveHotBannerAdapter.notifyDataSetChanged();
                                List<ZBHotLiveListModel> live_show_list = result.getLive_show_list();
                                // Load-more stays on only when this page returned at least 10
                                // items; for example 7 items is taken as the last page.
                                if(live_show_list!=null&&live_show_list.size()>=10){
                                    mRefreshLayout.setEnableLoadMore(true);
                                }else
                                    mRefreshLayout.setEnableLoadMore(false);
                                // A refresh clears the list and shows the empty state when no
                                // items came back; a load-more always hides it.
                                if (!mIsLoadMore) {
                                    hotLiveList.clear();
                                    if (live_show_list==null||live_show_list.size() <= 0) {
                                        emptyDataAdapter.setIsEmty(true);
                                        emptyDataAdapter.notifyDataSetChanged();
                                    } else {
                                        emptyDataAdapter.setIsEmty(false);
                                        emptyDataAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    emptyDataAdapter.setIsEmty(false);
                                    emptyDataAdapter.notifyDataSetChanged();
                                }
                                // Items are appended after the clear above, so a refresh replaces
                                // the list and a load-more extends it.
                                if (live_show_list != null)
                                    hotLiveList.addAll(live_show_list);
                                liveHotListAdapter.notifyDataSetChanged();
                            }else{
                                // A success reply without a result turns off load-more and shows
                                // the empty state but keeps the current items.
                                mRefreshLayout.setEnableLoadMore(false);
                                emptyDataAdapter.setIsEmty(true);
                                emptyDataAdapter.notifyDataSetChanged();
                            }

                        } else if (mIsLoadMore) {
                            page--;
                        }


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Marks loading complete only after 600 ms instead of at once, and gives back a
                // load-more's page.
                mHandler.sendEmptyMessageDelayed(2, 600);
                if (mIsLoadMore) page--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Form fields of the POST; ticket is sent only when logged in, and type 2 selects
                // the followed list.
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("Device-Id", SHTApp.deviceUuid);
                if(!TextUtils.isEmpty(SHTApp.ticket))
                    requestParams.put("ticket", SHTApp.ticket);//登陆才有这个字段
                requestParams.put("app_type", "2");
                requestParams.put("now_lang", SHTApp.now_lang_value);
                requestParams.put("now_city", SHTApp.area_id);
                requestParams.put("page", page + "");
                requestParams.put("type", 2+"");/*关注的列表*/
                requestParams.put("app_version", SHTApp.versionCode + "");

                return requestParams;
            }
        };
        // Lets the next doAction cancel this request if it is still pending.
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }
    @Override
    public void onClick(View v) {
        // Only the login button is handled; it opens the login screen.
        switch (v.getId()){
            case R.id.te_login:
                startActivity(new Intent(getActivity(),LoginActivity.class));
                break;
        }
    }
}
