package com.alleFen.ui.livebroadcast.addgoods;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleFen.mvp.fragment.MvpRefreshListFragment;
import com.alleFen.mvp.presenter.PresenterProviders;
import com.alleFen.ui.livebroadcast.addgoods.adapter.ChooseZBShopAdapter;
import com.alleFen.ui.livebroadcast.addgoods.bean.ChooseShopBean;
import com.alleFen.ui.livebroadcast.addgoods.presenter.ChooseZBShopFragPresenter;
import com.tortevia.pingtai.zb.ChoosePreciousActivity;

/**
 * The shop tab of AddZBGoodsAct: shops filtered by the search keyword. Tapping a shop opens its
 * goods for picking; the picks go to SHTApp.zbGoodsList.
 */
public class ChooseZBShopFrag extends MvpRefreshListFragment<ChooseShopBean> implements AddZBGoodsAct.SearchCallback {

    private ChooseZBShopFragPresenter presenter;
    private String keyword = "";
    private String mer_id;

    @Override
    protected void initData() {
        mer_id = getActivity().getIntent().getStringExtra("mer_id");
        presenter = PresenterProviders.of(this, ChooseZBShopFragPresenter.class);
        // The presenter must exist before the base class requests page 1.
        super.initData();
    }

    @Override
    protected void loadData(int page) {
        presenter.getLiveShopPage(page, keyword, mer_id);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new ChooseZBShopAdapter();
    }

    @Override
    protected String getTitleContent() {
        return null;
    }

    @Override
    public void refreshList(String keyword) {
        // Stored before reloading, because loadData reads the field.
        this.keyword = keyword;
        if (presenter == null) {
            return;
        }
        currentPage = 1;
        loadData(currentPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChooseShopBean bean = (ChooseShopBean) adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), ChoosePreciousActivity.class);
        intent.putExtra("mer_id", mer_id);
        intent.putExtra("store_id", bean.getStore_id());
        startActivity(intent);
    }
}
