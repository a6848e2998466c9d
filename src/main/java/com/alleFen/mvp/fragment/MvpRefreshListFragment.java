/*
 * Turns BaseMvpFragment into a paged pull-to-refresh list. initView finds the RecyclerView and
 * SmartRefreshLayout; refresh resets currentPage to 1 and load-more increments it, and both then
 * call the subclass's loadData. The subclass reports back through loadDataSuccessList or
 * loadDataFail. These stop the refresh animations, switch the status layout, merge the page into
 * listData and turn load-more on or off. The adapter from getAdapter is created on the first
 * result that reaches the list, with an optional header, and listData then refers to the adapter's
 * own data list.
 */
package com.alleFen.mvp.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleFen.mvp.bean.BaseListEntity;
import com.dormetix.tools.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class MvpRefreshListFragment<T> extends BaseMvpFragment implements BaseQuickAdapter.OnItemClickListener {
    protected RecyclerView recyclerView;// 数据填充界面
    /**
     * Load-more increments this before loading, refresh resets it to 1, and a failed later page
     * rolls it back by one.
     */
    protected int currentPage = 1;// 当前页
    protected TextView foot;
    public SmartRefreshLayout mRefreshLayout;
    protected BaseListEntity<T> data;
    /**
     * Once the adapter exists, this is the list returned by adapter.getData(), so clear and addAll
     * here change what the adapter shows.
     */
    protected List<T> listData = new ArrayList<>();
    protected BaseQuickAdapter adapter;
    /**
     * Stays null unless getHeadLayoutRes returns a non-zero layout.
     */
    private View heard;// 头文件
    @Override
    protected void initView(View view) {
        super.initView(view);
        iniRecyclerView();
    }


    protected void initHead(){
        if(getHeadLayoutRes()==0){
            return ;
        }
        heard = mInflater.inflate(getHeadLayoutRes(),null);
        // The height is the app screen width divided by 2.5; for example, a width of 1080 px gives
        // 432 px.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((float)ScreenUtils.getAppScreenWidth() / 2.5f));
        heard.setLayoutParams(params);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int integer) {
    }

    /**
     * Returning 0 means no header; override with a layout id to add one above the list.
     */
    protected int getHeadLayoutRes(){
        return 0;
    }

    protected void bindHead(View view) {
    }

    /**
     * 是否显示到底了
     *
     * @return
     */
    protected boolean showFoot() {
        return true;// 统一使用 重写改变该值即可
    }

    /**
     * Adds a full-width footer row 40dp tall below the items; loadDataSuccessList adds it only
     * when the adapter has no footer yet.
     */
    protected void initFood(BaseQuickAdapter adapter) {
        foot = new TextView(mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(40));
        foot.setText("已经到底了.....");
        foot.setTextColor(Color.parseColor("#8B8B8B"));
        foot.setGravity(Gravity.CENTER);
        foot.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        foot.setLayoutParams(params);
        adapter.addFooterView(foot);

    }

    /**
     * Removes the footer only if it was created and is still attached, so calling this for each
     * full page is harmless.
     */
    protected void unFood(BaseQuickAdapter adapter) {
        if (foot == null) {
            return;
        }
        if (foot.getParent() == null) {
            return;
        } else {
            adapter.removeFooterView(foot);
        }

    }

    protected void bindFood(View foot) {
    }

    protected void iniRecyclerView() {

        // The layout from getLayoutRes must contain common_recycleView and common_refreshLayout.
        recyclerView = rootView.findViewById(R.id.common_recycleView);
        mRefreshLayout = rootView.findViewById(com.tortevia.pingtai.R.id.common_refreshLayout);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Increments before loading so loadData receives the next page; loadDataFail
                // undoes this if that page fails.
                currentPage++;
                loadData(currentPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                loadData(currentPage);
            }
        });

    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    public void notifyDataSetChanged() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }


    protected abstract BaseQuickAdapter getAdapter();


    /**
     * Trace: page 1 with 10 items shows the list and keeps load-more on; page 2 with 4 items
     * appends them, turns load-more off and shows the footer.
     */
    public void loadDataSuccessList(BaseListEntity<T> data) {
        // 刷新停止
        refreshComplete();
        // A null entity only stops the refresh animations; the list and load-more state stay as
        // they were.
        if (data == null) {
            return;
        }
        this.data = data;
        List<T> pageItems = this.data.getListData();
        // 数据现在展示
        if (pageItems == null) {
            if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            }
            return;
        } else if (pageItems.size() == 0) {
            if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
                return;
            }
        }
        statusLayoutManager.showSuccessLayout();

        // Earlier pages come first, then the new page. Items equal, by equals and hashCode, to one
        // already in the set are dropped. On page 1 the old list is not added, so the page
        // replaces it. Example: 10 shown items plus a page of 10 with 2 repeats gives 18.
        Set<T> mergedItems = new LinkedHashSet<T>();// 新现在的 主要为了去除相同的引用类型
        if (currentPage > 1) {
            mergedItems.addAll(listData);
        }
        mergedItems.addAll(pageItems);

        // The adapter and the optional header are created only on the first result that reaches
        // this point.
        if (adapter == null) {

            initHead();
            adapter = getAdapter();
            if (heard != null) {
                adapter.addHeaderView(heard);
                bindHead(heard);
            }
            // Points listData at the adapter's own list before filling it, so later updates go
            // through the same list.
            listData = adapter.getData();
            listData.addAll(mergedItems);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);

        } else {
            if(listData!=null){
                listData.clear();
                listData.addAll(mergedItems);
            }
            adapter.notifyDataSetChanged();
        }

        // Fewer than 10 items is taken as the last page. A full page of exactly 10 keeps load-more
        // on, and the next request, if it comes back empty, then ends paging.
        if (pageItems.size() < 10) {

            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableLoadMore(false);
            }

            if (showFoot()) {
                // Runs 200 ms later. The footer is created only when the adapter has none, and
                // bindFood receives the footer layout on every short page.
                recyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if(adapter.getFooterLayoutCount()<=0) {
                            MvpRefreshListFragment.this.initFood(adapter);
                        }
                        bindFood(adapter.getFooterLayout());

                    }
                }, 200);
            }
        } else {
            // A full page, for example after a refresh, removes the footer left by an earlier
            // short page and turns load-more back on.
            unFood(adapter);
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableLoadMore(true);
            }

        }
    }

    /**
     * 请求数据失败
     */
    public void loadDataFail() {
        // 刷新停止
        refreshComplete();
        // On page 1 the error layout is shown, and tapping it reloads page 1. On a later page the
        // counter is decremented so the next load-more asks for the same page; for example, a
        // failed page 3 sets currentPage to 2, and the next load-more requests 3 again.
        if (currentPage == 1) {
            statusLayoutManager.showErrorLayout();
        } else {
            currentPage--;
        }
    }

    public  int getLayoutRes(){
        return com.tortevia.pingtai.R.layout.common_fragment_refresh_head_food_list;
    }

    /**
     * Called by the base class either from onViewCreated or from the lazy-load check. It shows
     * loading before asking for page 1.
     */
    @Override
    protected void initData() {
        statusLayoutManager.showLoadingLayout();
        loadData(1);
    }


    /**
     * 停止刷新和加载
     */
    public void refreshComplete() {
        // Called first by both result handlers, so the pull and load-more spinners stop whatever
        // the outcome.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }

    }


    public void setFootBackgroundColor(int col) {

    }


    @Override
    public Lifecycle getLifecycle() {
        return super.getLifecycle();
    }

}
