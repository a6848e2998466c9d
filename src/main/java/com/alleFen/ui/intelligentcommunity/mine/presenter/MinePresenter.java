/*
 * Fetches the "mine" profile data and the list of bound houses through the shared NetService
 * instance, and hands each successful result to the attached MineView through mMvpView. Each
 * public method starts one asynchronous request, and its HttpResultSubscriber forwards only
 * onSuccess data to the view.
 */
package com.alleFen.ui.intelligentcommunity.mine.presenter;

import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.mine.bean.MineBean;
import com.alleFen.ui.intelligentcommunity.mine.bean.MineHouseBean;
import com.alleFen.ui.intelligentcommunity.mine.view.MineView;
import com.tortevia.pingtai.SHTApp;

import java.util.List;

public class MinePresenter extends BasePresenter<MineView> {

    /**
     * Requests profile data for the given pigcms_id and village_id, and passes the MineBean
     * straight to mineResult.
     */
    public void neighbourMine(String pigcms_id, String village_id) {
        NetService.getInstance(SHTApp.getInstance()).neighbourMine(pigcms_id, village_id,
                new HttpResultSubscriber<MineBean>() {
                    @Override
                    public void onSuccess(MineBean data) {
                        mMvpView.mineResult(data);
                    }

                    @Override
                    public void _onError(int code, String error) {

                    }
                }
        );
    }

    /**
     * Queries the houses bound to uid and passes the returned list, unchanged, to getHouseList.
     */
    public void isHaveBindHouse(String uid) {
        NetService.getInstance(SHTApp.getInstance()).isHaveBindHouse(uid,
                new HttpResultSubscriber<List<MineHouseBean>>() {
                    @Override
                    public void onSuccess(List<MineHouseBean> result) {
                        mMvpView.getHouseList(result);
                    }

                    @Override
                    public void _onError(int code, String message) {

                    }
                });

    }
}
