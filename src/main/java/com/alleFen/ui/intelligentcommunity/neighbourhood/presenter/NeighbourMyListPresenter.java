/*
 * Backs NeighbourMyListActivity with two calls. One loads a page of articles for a uid and
 * village_id, and the other sends a delete request for one aricle_id with a status. Results reach
 * the view through the inherited mMvpView from each HttpResultSubscriber callback.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.presenter;

import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourMyListActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.tortevia.pingtai.SHTApp;

public class NeighbourMyListPresenter extends BasePresenter<NeighbourMyListActivity> {
    public void getNeighbourMyList(String uid, String page, String village_id) {
        NetService.getInstance(SHTApp.getInstance()).getNeighbourMyList(uid, page, village_id, new HttpResultSubscriber<NeighbourBean>() {
            @Override
            public void onSuccess(NeighbourBean data) {
                // This follows the same pattern as the other list presenters: the list goes to
                // loadDataSuccessList, then the whole bean goes to neighbourResult, and failure
                // goes to loadDataFail.
                BaseListEntity<NeighbourBean.DataListBean> baseListEntity = new BaseListEntity<>();
                baseListEntity.setListData(data.getDataList());
                mMvpView.loadDataSuccessList(baseListEntity);
                mMvpView.neighbourResult(data);
            }

            @Override
            public void _onError(int code, String msg) {
                mMvpView.loadDataFail();
            }
        });
    }

    /**
     * The response is typed as a raw String and handed to neighbourDeleteSuccess along with
     * position. position is final so the callback can tell the view which row the request was for.
     */
    public void getNeighbourDeleteList(String uid, String aricle_id, String status, final int position) {
        NetService.getInstance(SHTApp.getInstance()).getNeighbourDeleteList(uid, aricle_id, status, new HttpResultSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                mMvpView.neighbourDeleteSuccess(data, position);
            }

            @Override
            public void _onError(int code, String msg) {

            }
        });
    }
}
