/*
 * Shows the convenience-service categories for the current village as a vertical list, each row
 * holding its own grid of entries. initData creates the ConvenientPresenter and asks it for the
 * list of SHTApp.village_id. The presenter answers through convenientResult, which refills the
 * list that the adapter was given in initView. A tap on a grid entry opens that entry's cat_url
 * through IntentByUrlUtils.
 */
package com.alleFen.ui.intelligentcommunity.convenient;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alleFen.mvp.fragment.BaseMvpFragment;
import com.alleFen.mvp.presenter.PresenterProviders;
import com.alleFen.ui.intelligentcommunity.convenient.adapter.ConvenientAdapter;
import com.alleFen.ui.intelligentcommunity.convenient.bean.ConvenientItemBean;
import com.alleFen.ui.intelligentcommunity.convenient.bean.ConvenientListBean;
import com.alleFen.ui.intelligentcommunity.convenient.presenter.ConvenientPresenter;
import com.alleFen.ui.intelligentcommunity.convenient.view.ConvenientView;
import com.dormetix.statusbarkit.StatusBarUtils;
import com.tencent.liteav.demo.videouploader.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.IntentByUrlUtils;

import java.util.ArrayList;
import java.util.List;

public class ConvenientFragment extends BaseMvpFragment implements ConvenientView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ConvenientAdapter convenientAdapter;
    /**
     * This same list object is handed to the adapter, so it must be changed in place and never
     * replaced.
     */
    private List<ConvenientItemBean> data = new ArrayList<>();
    private ConvenientPresenter presenter;
    /**
     * Set only by hideTitle; when true, getTitleContent returns an empty title.
     */
    private boolean mHideTitle = false;
    @Override
    protected void initData() {
        presenter = PresenterProviders.of(this, ConvenientPresenter.class);
        // presenter must be assigned before this call, because loadData uses it.
        loadData();
    }

    public void loadData() {
        presenter.getConvenientList(SHTApp.village_id);
    }

    @Override
    protected void initView(View view) {
        StatusBarUtils.addStatusBarHeightToViewAndSetPadding(mitleLayout);
        if(SHTApp.is_village_system){
            // The back icon is hidden whenever SHTApp.is_village_system is set.
            mitleLayout.getImageViewBack().setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        convenientAdapter = new ConvenientAdapter(data);
        recyclerView.setAdapter(convenientAdapter);
        // Clicks come up from the nested grids through ConvenientAdapter's callback, not from the
        // outer rows.
        convenientAdapter.setOnItemRecyclerItemClickListener(son_listBean -> {
            IntentByUrlUtils.handleUrl(getActivity(),son_listBean.getCat_url(),"",false);
        });
    }


    /**
     * Left empty; this fragment fetches its data only through loadData().
     */
    @Override
    protected void loadData(int position) {

    }

    @Override
    protected String getTitleContent() {
        return mHideTitle ? "":SHTApp.getForeign("便民");
    }

    @Override
    public void convenientResult(ConvenientListBean result) {
        // Clearing first makes each result replace the old rows rather than append to them. An
        // empty cat_list leaves the list empty.
        data.clear();
        data.addAll(result.getCat_list());
        convenientAdapter.notifyDataSetChanged();
    }

    /**
     * Affects only getTitleContent calls made after it, so call it before the title is read.
     */
    public void hideTitle() {
        mHideTitle=true;
    }

    @Override
    public int getLayoutRes() {
        return com.tortevia.pingtai.R.layout.fragment_convenient;
    }
}
