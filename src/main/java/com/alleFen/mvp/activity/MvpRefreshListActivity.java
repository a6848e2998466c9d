/*
 * Generic paged list screen built from a SmartRefreshLayout and a RecyclerView. It tracks the
 * current page and merges each page of results into one list held by the subclass's
 * BaseQuickAdapter. Pull-to-refresh resets to page 1 and load-more advances the page, both through
 * loadData. The subclass fetches the page and then calls loadDataSuccessList or loadDataFail,
 * which stop the indicators, pick the status layout and decide whether more pages exist. Optional
 * header and end-of-list footer views come from hooks that subclasses may override.
 */
package com.alleFen.mvp.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleFen.mvp.bean.BaseListEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class MvpRefreshListActivity<T> extends BaseMvpActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Counts from 1. Advanced before a load-more request and rolled back by loadDataFail when that
     * request fails.
     */
    protected int currentPage=1;
    @BindView(R.id.common_refreshLayout)
    protected SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    protected BaseListEntity<T> data;
    /**
     * Once the adapter is created, this field points at the adapter's own data list, so changes to
     * it change what the adapter shows.
     */
    protected List<T> listData=new ArrayList<T>();
    protected BaseQuickAdapter adapter;



    public void notifyDataSetChanged(){
        if(adapter==null){
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_activity_refresh_head_food_list;
    }

    @Override
    protected void initData() {
        statusLayoutManager.showLoadingLayout();
        // Runs from BaseMvpActivity.onCreate before initView, so the first request starts before
        // the refresh listeners are attached.
        loadData(1);
    }

    @Override
    protected void initView() {
        iniRecyclerView();

    }

    @Override
    protected String getTitleContent() {
        return null;
    }

    /**
     * Empty here; subclasses override it to fetch the given page.
     */
    @Override
    protected void loadData(int page) {

    }

    @Override
    protected View getStatusShowView() {
        // Puts the status layer over the refresh layout, so the list area is what switches to the
        // loading, empty and error views.
        return mRefreshLayout;
    }

    protected void iniRecyclerView(){
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with page 2 shown, load-more requests page 3; if that fails,
                // loadDataFail puts currentPage back to 2 so the next load-more asks for page 3
                // again.
                currentPage++;
                loadData(currentPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage=1;
                loadData(currentPage);
            }
        });
    }

    protected RecyclerView.LayoutManager getLayoutManager(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        return mLayoutManager;
    }




    public void loadDataSuccessList(BaseListEntity<T> listData){
        // A null result is ignored, once the refresh and load-more indicators are stopped.
        refreshComplete();
        if(listData==null){
            return;
        }
        data=listData;
        List<T> currentData=data.getListData();
        if(currentData.size()==0){
            // An empty first page shows the empty layout. An empty later page keeps the current
            // list and ends paging below.
            if(currentPage==1){
                statusLayoutManager.showEmptyLayout();
                return;
            }
        }
        statusLayoutManager.showSuccessLayout();
        // LinkedHashSet keeps arrival order and drops items equal to ones already listed, so an
        // item repeated across pages appears once. On page 1 the old list is discarded.
        Set<T> addData=new LinkedHashSet<>();
        if(currentPage>1){
            addData.addAll(this.listData);
        }
        addData.addAll(currentData);
        // The adapter is built once, on the first successful result, and the header is added only
        // at that point.
        if(adapter==null){
            initHead();
            adapter=getAdapter();
            if(heard!=null){
                adapter.addHeaderView(heard);
                bindHead(heard);
            }
            this.listData=adapter.getData();
            this.listData.addAll(addData);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }else{
            if(this.listData!=null){
                this.listData.clear();
                this.listData.addAll(addData);
            }
            adapter.notifyDataSetChanged();
        }
        // A page with fewer than 10 items counts as the last: 7 items turns load-more off and
        // shows the footer. 10 or more keeps load-more on and removes any footer.
        if(currentData.size()<10){
            if(mRefreshLayout!=null){
                mRefreshLayout.setEnableLoadMore(false);

            }
            if(showFoot()){
                // The footer is added after 200 ms and only if the adapter has none yet, so
                // repeated short pages do not stack footers.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(adapter.getFooterLayoutCount()<=0){
                            initFood(adapter);
                        }
                        bindFood(adapter.getFooterLayout());
                    }
                },200);
            }

        }else{
            unFood(adapter);
            if(mRefreshLayout!=null){
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
    }

    protected void unFood(BaseQuickAdapter adapter){
        // Removes the footer only while it is attached to a parent.
        if(foot!=null && foot.getParent()!=null){

            adapter.removeFooterView(foot);
        }
    }

    protected boolean showFoot(){
        return true;
    }

    protected abstract BaseQuickAdapter getAdapter();


    /**
     * Stops both the refresh and load-more indicators, whichever one was running.
     */
    public void refreshComplete(){
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    public void loadDataFail(){
        refreshComplete();
        if(currentPage==1){
            statusLayoutManager.showErrorLayout();
        }else{
            currentPage--;
        }

    }



protected void initHead(){
        // A return value of 0 means no header.
        if(getHeadLayoutRes()==0){
            return;
        }
    heard= LayoutInflater.from(this).inflate(getHeadLayoutRes(),null);
    // Inflated with no parent, so full-width, wrap-height params are set explicitly.
    ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    heard.setLayoutParams(params);
}

    private View heard;

    protected int getHeadLayoutRes(){
        return 0;
    }

    protected void bindHead(View headView){

    }


protected TextView foot;
    protected void initFood(BaseQuickAdapter adapter){

        // Builds a 40 dp centered gray label on white with translated end-of-list text.
        foot= new TextView(mActivity);
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ConvertUtils.dp2px(40));
        foot.setText(SHTApp.getForeign("已经到底了.....")
        );
        foot.setTextColor(Color.parseColor("#8b8b8b"));
        foot.setGravity(Gravity.CENTER);
        foot.setBackgroundColor(getResources().getColor(com.dormetix.tools.R.color.white));
        foot.setLayoutParams(params);
        adapter.addFooterView(foot);
    }

    /**
     * Receives the adapter's footer container rather than the label itself.
     */
    protected void bindFood(View head){


    }


}
