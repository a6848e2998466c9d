/*
 * Sends the requests behind NeighbourClassifyListActivity and relays the results to it through the
 * inherited mMvpView. Each method gets NetService through getInstance(SHTApp.getInstance()) and
 * passes an HttpResultSubscriber whose callbacks call into the view. The methods themselves return
 * nothing. The row position and row bean passed to the like and comment calls are captured only so
 * the view can update that row when the response arrives.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.presenter;

import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourClassifyListActivity;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;
import com.tortevia.pingtai.SHTApp;

public class NeighbourClassifyListPresenter extends BasePresenter<NeighbourClassifyListActivity> {
    public void getNeighbourClassifyList(String cat_id, String page, String village_id, String status) {
        NetService.getInstance(SHTApp.getInstance()).getNeighbourClassifyList(cat_id, page, village_id, status, new HttpResultSubscriber<NeighbourBean>() {
            @Override
            public void onSuccess(NeighbourBean data) {
                // The list goes to loadDataSuccessList first, then the whole bean goes to
                // neighbourResult. data must be non-null here, because getDataList is called on it
                // directly.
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
     * mezan is sent to the server and also handed back unchanged to articleZanSuccess, together
     * with position and dataListBean. This lets the view know which action succeeded and which row
     * to refresh. The three are final so the anonymous subscriber can capture them.
     */
    public void articleZan(String aricle_id, final String mezan, final int position, final NeighbourBean.DataListBean dataListBean) {
        NetService.getInstance(SHTApp.getInstance()).articleZan(aricle_id, mezan, new HttpResultSubscriber<ArticleZanBean>() {
            @Override
            public void onSuccess(ArticleZanBean data) {
                mMvpView.articleZanSuccess(position, data, dataListBean, mezan);
            }

            @Override
            public void _onError(int code, String msg) {

            }
        });
    }

    /**
     * format_uid, fUid and pUid are forwarded in that order. fNickname is not sent; it is only
     * returned to neighbourPinglunSuccess with the response.
     */
    public void neighbourComment(String article_id, String comment_content, String format_uid, String fUid, String pUid, final NeighbourBean.DataListBean dataListBean, final int position, final String fNickname) {
        NetService.getInstance(SHTApp.getInstance()).neighbourComment(article_id, comment_content, format_uid, fUid, pUid, new HttpResultSubscriber<NeighboutPinglunBean>() {
            @Override
            public void onSuccess(NeighboutPinglunBean data) {
                mMvpView.neighbourPinglunSuccess(data, dataListBean, position, fNickname);
            }

            @Override
            public void _onError(int code, String msg) {

            }
        });
    }
}
