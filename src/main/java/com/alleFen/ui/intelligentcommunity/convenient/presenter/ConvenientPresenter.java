/*
 * Fetches the convenience category list for one village through the shared NetService and passes a
 * successful result to the attached ConvenientView's convenientResult.
 */
package com.alleFen.ui.intelligentcommunity.convenient.presenter;

import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.convenient.bean.ConvenientListBean;
import com.alleFen.ui.intelligentcommunity.convenient.view.ConvenientView;
import com.tortevia.pingtai.SHTApp;

public class ConvenientPresenter extends BasePresenter<ConvenientView> {

    public void getConvenientList(String village_id) {
        NetService.getInstance(SHTApp.getInstance()).getConvenientList(village_id, new HttpResultSubscriber<ConvenientListBean>() {
            @Override
            public void onSuccess(ConvenientListBean result) {
                mMvpView.convenientResult(result);
            }

            // Errors are dropped: no toast and no view callback. The list keeps whatever it showed
            // before.
            @Override
            public void _onError(int errorCode, String errorMessage) {

            }
        });
    }
}
