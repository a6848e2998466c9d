/*
 * Loads a uid's message list one page at a time and feeds it to NeighbourMsgListActivity. The
 * request goes through NetService with an HttpResultSubscriber, and a successful response is
 * repacked into the BaseListEntity shape that the view's list loading takes.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.presenter;

import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourMsgListActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.MsgListBean;
import com.tortevia.pingtai.SHTApp;

public class NeighbourMsgListPresenter extends BasePresenter<NeighbourMsgListActivity> {
    public void getMessageList(String uid, String page) {
        NetService.getInstance(SHTApp.getInstance()).getMessageList(uid, page, new HttpResultSubscriber<MsgListBean>() {
            @Override
            public void onSuccess(MsgListBean data) {
                // Only the my_list part of the response reaches the view, and data must be
                // non-null here.
                BaseListEntity<MsgListBean.MyListBean> baseListEntity = new BaseListEntity<>();
                baseListEntity.setListData(data.getMy_list());
                mMvpView.loadDataSuccessList(baseListEntity);
            }

            @Override
            public void _onError(int code, String msg) {

            }
        });
    }
}
