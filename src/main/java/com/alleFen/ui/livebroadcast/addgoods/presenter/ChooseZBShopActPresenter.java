/*
 * Fetches one page of shops for a live session and delivers it to the ChooseZBShopAct view.
 * getLiveShopPage sends the request through the shared NetService instance and gets back a
 * ChooseShopListBean of ChooseShopBean. On success the store_list is moved into a new
 * BaseListEntity, the type that loadDataSuccessList accepts. A null reply or an error makes no
 * call on the view.
 */
package com.alleFen.ui.livebroadcast.addgoods.presenter;

import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.livebroadcast.addgoods.ChooseZBShopAct;
import com.alleFen.ui.livebroadcast.addgoods.bean.ChooseShopBean;
import com.alleFen.ui.livebroadcast.addgoods.bean.ChooseShopListBean;
import com.tortevia.pingtai.SHTApp;

public class ChooseZBShopActPresenter extends BasePresenter<ChooseZBShopAct> {

    public void getLiveShopPage(int page, String keyword, String zb_live_id) {
        // The service takes zb_live_id before keyword, which is the reverse of this method's own
        // parameter order.
        NetService.getInstance(SHTApp.getInstance())
                .getLiveShopPage(page, zb_live_id, keyword, new HttpResultSubscriber<ChooseShopListBean<ChooseShopBean>>() {
                    @Override
                    public void onSuccess(ChooseShopListBean<ChooseShopBean> chooseShopBeanBaseListEntity) {

                        if (chooseShopBeanBaseListEntity != null) {
                            BaseListEntity<ChooseShopBean> beanBaseListEntity = new BaseListEntity<>();
                            beanBaseListEntity.setListData(chooseShopBeanBaseListEntity.getStore_list());
                            mMvpView.loadDataSuccessList(beanBaseListEntity);
                        }
                    }

                    @Override
                    public void _onError(int code, String msg) {

                    }
                });
    }
}
