package com.alleFen.ui.livebroadcast.addgoods;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleFen.mvp.activity.MvpRefreshListActivity;
import com.alleFen.mvp.presenter.PresenterProviders;
import com.alleFen.ui.livebroadcast.addgoods.adapter.ChooseZBShopAdapter;
import com.alleFen.ui.livebroadcast.addgoods.bean.ChooseShopBean;
import com.alleFen.ui.livebroadcast.addgoods.presenter.ChooseZBShopActPresenter;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.ChoosePreciousActivity;

/**
 * 自有店铺: the shops of the merchant passed as "mer_id". Tapping a shop opens its goods for
 * picking; the picks go to SHTApp.zbGoodsList.
 */
public class ChooseZBShopAct extends MvpRefreshListActivity<ChooseShopBean> {

    private ChooseZBShopActPresenter presenter;
    private String mer_id;

    @Override
    protected void initData() {
        mer_id = getIntent().getStringExtra("mer_id");
        presenter = PresenterProviders.of(this, ChooseZBShopActPresenter.class);
        // The presenter must exist before the base class requests page 1.
        super.initData();
    }

    @Override
    protected void loadData(int page) {
        presenter.getLiveShopPage(page, "", mer_id);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new ChooseZBShopAdapter();
    }

    @Override
    protected String getTitleContent() {
        return SHTApp.getForeign("自有店铺");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChooseShopBean bean = (ChooseShopBean) adapter.getData().get(position);
        Intent intent = new Intent(this, ChoosePreciousActivity.class);
        intent.putExtra("mer_id", mer_id);
        intent.putExtra("store_id", bean.getStore_id());
        startActivity(intent);
    }
}
