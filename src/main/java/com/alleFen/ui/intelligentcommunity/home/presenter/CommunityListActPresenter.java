/*
 * Fetches the community list and a village's room list through NetService and passes each
 * successful result to the attached CommunityListView; failures are dropped without a callback.
 */
package com.alleFen.ui.intelligentcommunity.home.presenter;

import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityListBean;
import com.alleFen.ui.intelligentcommunity.home.bean.RoomBean;
import com.alleFen.ui.intelligentcommunity.home.view.CommunityListView;
import com.tortevia.pingtai.SHTApp;

import java.util.List;

public class CommunityListActPresenter extends BasePresenter<CommunityListView> {
    /**
     * All paging and filter values are Strings sent as given, so the caller must format numbers
     * such as the page index itself.
     */
    public void getCommunityList(String page, String pageSize, String keyword, String type) {
        NetService.getInstance(SHTApp.getInstance()).getCommunityList(page, pageSize, keyword, type, new HttpResultSubscriber<CommunityListBean>() {
            @Override
            public void _onError(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(CommunityListBean communityListBean) {

                mMvpView.communityListResult(communityListBean);
            }
        });
    }

    /**
     * Only village_id goes to the server; tourist and is_redirect are captured by the callback and
     * handed back unchanged with the rooms, so the view gets the values that were current when the
     * request was made.
     */
    public void getRoomList(String village_id, String tourist, String is_redirect) {
        NetService.getInstance(SHTApp.getInstance()).getRoomList(village_id, new HttpResultSubscriber<List<RoomBean>>() {
            @Override
            public void _onError(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(List<RoomBean> roomBeans) {
                mMvpView.roomListResult(roomBeans, tourist, is_redirect);
            }
        });
    }
}
