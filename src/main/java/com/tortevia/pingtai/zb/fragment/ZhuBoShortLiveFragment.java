/*
 * Shows one author's short videos as a paged, single-column list and fetches each page with a
 * Volley POST. onCreateView reads author_id from the arguments, builds the layout through
 * initAdapter, then requests page 1. Pull-to-refresh and refreshPage reset page to 1 and replace
 * the list; load-more raises page and appends to it. hotLiveList and page are shared between the
 * listeners and doAction's callbacks. A failed or rejected load-more steps page back, so the same
 * page is asked for next time.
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
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.VideoListScrollActivity;
import com.tortevia.pingtai.zb.adapter.EmptyDataAdapter;
import com.tortevia.pingtai.zb.adapter.SVItemAdapter;
import com.tortevia.pingtai.zb.model.HuaTiModel;
import com.tortevia.pingtai.zb.model.SVItemModel;
import com.tortevia.pingtai.zb.model.ShortVideoContentModel;
import com.tortevia.pingtai.zb.model.ShortVideoResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ZhuBoShortLiveFragment extends ZBLazyFragment {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyClerview;
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    private SVItemAdapter liveHotListAdapter;
    /**
     * The response handler clears or appends to this list in place and then notifies
     * liveHotListAdapter, which was given this list in initAdapter.
     */
    private List<SVItemModel> hotLiveList;
    private StaggeredGridLayoutHelper staggeredGridLayoutHelper;
    private List<DelegateAdapter.Adapter> adapters=new LinkedList<>();
    /**
     * Starts at 1 and is read by getParams; refresh sets it to 1, load-more adds one before the
     * request, and a failed load-more takes the one back.
     */
    private int page=1;
    private String author_id;
    /**
     * Every request carries this tag, so cancelAll(TAG) in doAction drops any request still
     * pending before a new one is queued.
     */
    private final String TAG=getClass().toString();
    private EmptyDataAdapter emptyDataAdapter;

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    /**
     * Both ids go into the arguments, but onCreateView reads back only author_id.
     */
    public static ZhuBoShortLiveFragment newInstance(String user_id,String authorId) {
        ZhuBoShortLiveFragment fragment = new ZhuBoShortLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id",user_id);
        bundle.putString("author_id",authorId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void lazyLoad() {

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView=inflater.inflate(R.layout.zb_fragment_recommended,null);

        mRecyClerview=mainView.findViewById(R.id.recyclerView);
        layoutManager=new VirtualLayoutManager(getActivity());
        mRecyClerview.setLayoutManager(layoutManager);

        mRefreshLayout=mainView.findViewById(R.id.refreshLayout);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyClerview.setRecycledViewPool(viewPool);

        // 2.初始化数据
        Bundle bundle = getArguments();
        // Without arguments, author_id keeps any value set through setAuthor_id; if it is empty,
        // getParams leaves it out of the request.
        if (bundle != null) {
            author_id = bundle.getString("author_id");
        }

        // The pool keeps at most 3 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 3);
        //3.创建adapter，初始化到VirtualLayoutManager中
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        // initAdapter must run after mRefreshLayout is assigned, because it registers listeners on
        // it. It must also run before doAction, whose callbacks use the adapters it creates.
        initAdapter();
        mRecyClerview.setAdapter(delegateAdapter);
        // The first fetch is a refresh with page still at 1, so the list is replaced and the empty
        // state is decided.
        doAction(false);
        return mainView;
    }
    private void initAdapter() {
        hotLiveList=new ArrayList<>();
        // One lane, so items stack in a single column; the gap given here is then replaced by
        // setHGap and setVGap.
        staggeredGridLayoutHelper=new StaggeredGridLayoutHelper(1,10);
        staggeredGridLayoutHelper.setMargin(15,15,15,5);
        staggeredGridLayoutHelper.setHGap(15);
        staggeredGridLayoutHelper.setVGap(20);
        liveHotListAdapter=new SVItemAdapter(getActivity(),staggeredGridLayoutHelper,hotLiveList);
        liveHotListAdapter.setMonLiveClickListener(new SVItemAdapter.onLiveClickListener() {
            @Override
            public void onLiveClickListener(int position, SVItemModel model) {
                // An empty ticket is taken as not logged in, so the user goes to the login screen
                // instead of the player.
                if(TextUtils.isEmpty(SHTApp.ticket)){
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else{
                    //跳转短视频
                    Intent intent=new Intent(getActivity(), VideoListScrollActivity.class);
                    intent.putExtra("video_id",model.getVideo_id());
                    intent.putExtra("author_id",model.getAuthor_id());
                    startActivity(intent);
                }

            }

            @Override
            public void onTopicClickListener(HuaTiModel model) {

            }
        });


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                doAction(false);
            }
        });
        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // getParams reads page only when the request is sent, so the new value goes out;
                // going from page 2 to 3 and failing sets it back to 2.
                page++;
                doAction(true);
            }
        });

        LinearLayoutHelper gridLayoutHelper=new LinearLayoutHelper();
        gridLayoutHelper.setBgColor(getResources().getColor(R.color.white));
        emptyDataAdapter=new EmptyDataAdapter(getActivity(),gridLayoutHelper,6);
        emptyDataAdapter.setOnRefreshListener(new EmptyDataAdapter.onRefreshListener() {
            @Override
            public void onRefresh() {
                // autoRefresh starts the refresh animation and fires the OnRefreshListener above,
                // which resets page and reloads.
                mRefreshLayout.autoRefresh();
            }
        });

        // The empty-state adapter is added first, so whatever it shows sits above the video items.
        adapters.add(emptyDataAdapter);
        adapters.add(liveHotListAdapter);
        delegateAdapter.setAdapters(adapters);
        mRecyClerview.setAdapter(delegateAdapter);
    }

    /**
     * Does the same reload as a pull-to-refresh, but without the refresh animation.
     */
    public void refreshPage(){
        page=1;
        doAction(false);
    }
    public void doAction(boolean isLoad) {
        // A cancelled Volley request does not call its listeners, so an older page's response
        // cannot arrive after a newer request has been sent.
        SHTApp.getHttpQueue().cancelAll(TAG);
        StringRequest request=new StringRequest(Request.Method.POST,UrlUtil.livevideo_author_index(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoadCompleted=true;
                ShortVideoContentModel ShortVideoContentModel;
                try {
                    ShortVideoContentModel=SHTApp.gson.fromJson(response,com.tortevia.pingtai.zb.model.ShortVideoContentModel.class);
                } catch (JsonParseException e) {
                    // Malformed JSON becomes null and takes the same path as a rejected response.
                    ShortVideoContentModel=null;
                }
                // Anything other than errorCode 0 with message "success" leaves the list as it
                // is; the indicators are finished and a load-more page is undone.
                if(ShortVideoContentModel!=null&&ShortVideoContentModel.getErrorCode()==0&&ShortVideoContentModel.getErrorMsg().equals("success")){
                    ShortVideoResultModel resultModel=ShortVideoContentModel.getResult();
                    if (resultModel!=null){
                        List<SVItemModel> liveLists=resultModel.getLive_video_list();
                        // Ten or more items count as a full page, so more may follow; 7 items
                        // means the last page, and load-more is turned off.
                        if(liveLists!=null&&liveLists.size()>=10){
                            mRefreshLayout.setEnableLoadMore(true);
                        }else{
                            mRefreshLayout.setEnableLoadMore(false);
                        }

                        // A load-more only hides the empty state; an empty extra page never shows
                        // it, because earlier items are still in the list.
                        if(isLoad){
                            emptyDataAdapter.setIsEmty(false);
                            emptyDataAdapter.notifyDataSetChanged();
                        }else{
                            // A refresh clears the old items first; the new ones are added below,
                            // after the indicators stop, so the list is replaced rather than
                            // extended.
                            hotLiveList.clear();
                            if(liveLists!=null&&liveLists.size()>0){
                                emptyDataAdapter.setIsEmty(false);
                                emptyDataAdapter.notifyDataSetChanged();
                            }else{
                                emptyDataAdapter.setIsEmty(true);
                                emptyDataAdapter.notifyDataSetChanged();
                            }

                        }

                        // Both indicators are finished because this handler serves refresh and
                        // load-more alike.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if(liveLists!=null){
                            hotLiveList.addAll(liveLists);
                        }
                        liveHotListAdapter.notifyDataSetChanged();
                    }else{
                        // A success with no result shows the empty state and turns off load-more;
                        // hotLiveList is not cleared and page is not rolled back here.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.setEnableLoadMore(false);
                        emptyDataAdapter.setIsEmty(true);
                        emptyDataAdapter.notifyDataSetChanged();
                    }

                }else{
                    if(isLoad){
                        page--;
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error, the indicators stop and a load-more page is undone. The
                // list stays as it is.
                if(isLoad){
                    page--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // These are sent as POST form fields. ticket is added only when logged in, and
                // author_id only when it is non-empty.
                map.put("Device-Id", SHTApp.deviceUuid);
                if(!TextUtils.isEmpty(SHTApp.ticket)){
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang",SHTApp.now_lang_value);
                map.put("now_city",SHTApp.area_id);
                map.put("page",page+"");
                map.put("type","2");
                if (!TextUtils.isEmpty(author_id)){
                    map.put("author_id", author_id);
                }

                map.put("app_version",SHTApp.versionCode+"");

                return map;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }
}
