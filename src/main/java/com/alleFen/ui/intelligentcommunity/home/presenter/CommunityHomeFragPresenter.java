/*
 * Issues the home screen's three network requests through the NetService singleton and forwards
 * successful results to the attached CommunityHomeView. Each callback's _onError is empty, so a
 * failed request produces no view callback at all, and clickCountAdvert reports nothing in either
 * case.
 */
package com.alleFen.ui.intelligentcommunity.home.presenter;

import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorOpenListBean;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;
import com.alleFen.ui.intelligentcommunity.home.view.CommunityHomeView;
import com.tortevia.pingtai.SHTApp;

public class CommunityHomeFragPresenter extends BasePresenter<CommunityHomeView> {


    /**
     * Both ids go into the request unchanged; a null or empty id is not checked here.
     */
    public void getCommunityHome(String village_id, String pigcms_id) {
        NetService.getInstance(SHTApp.getInstance()).getCommunityHome(village_id, pigcms_id,new HttpResultSubscriber<CommunityHomeBean>() {
            @Override
            public void _onError(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(CommunityHomeBean homeBean) {
                mMvpView.communityHomeResult(homeBean);
            }
        });
    }

    public void getDoorOpenList() {
        NetService.getInstance(SHTApp.getInstance()).getDoorOpenList(new HttpResultSubscriber<DoorOpenListBean>() {
            @Override
            public void _onError(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(DoorOpenListBean doorOpenListBean) {
                mMvpView.getDoorOpenListSuccess(doorOpenListBean);
            }
        });
    }

    /**
     * Records an advert click; the raw HttpResultSubscriber means the response arrives as a plain
     * Object and is discarded, so callers get no confirmation.
     */
    public void clickCountAdvert(String advert_id, String type) {
        NetService.getInstance(SHTApp.getInstance()).clickCountAdvert(advert_id, type, new HttpResultSubscriber() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void _onError(int code, String errorMsg) {

            }
        });
    }

}
