/*
 * Loads one page of shops for a live session and passes it to the ChooseZBShopFrag view. The
 * request goes through the shared NetService instance, and the reply arrives as a
 * ChooseShopListBean of ChooseShopBean. On success its store_list is wrapped in a new
 * BaseListEntity for loadDataSuccessList. A null reply or an error leaves the view without a
 * callback.
 */
package com.alleFen.ui.livebroadcast.addgoods.presenter;

import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.livebroadcast.addgoods.ChooseZBShopFrag;
import com.alleFen.ui.livebroadcast.addgoods.bean.ChooseShopBean;
import com.alleFen.ui.livebroadcast.addgoods.bean.ChooseShopListBean;
import com.tortevia.pingtai.SHTApp;

public class ChooseZBShopFragPresenter extends BasePresenter<ChooseZBShopFrag> {

    public void getLiveShopPage(int page, String keyword, String zb_live_id) {
        // The arguments reach the service as page, zb_live_id, keyword, so keyword and the live id
        // swap places compared with this method's signature.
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
