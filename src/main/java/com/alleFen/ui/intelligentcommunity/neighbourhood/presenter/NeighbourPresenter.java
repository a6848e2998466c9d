/*
 * Serves NeighbourFragment with the main article list plus like and comment actions. It mirrors
 * NeighbourClassifyListPresenter call for call, except that its list request takes no status
 * argument. Each method routes a NetService request to the fragment through HttpResultSubscriber
 * callbacks and returns nothing itself.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.presenter;

import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.neighbourhood.NeighbourFragment;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;
import com.tortevia.pingtai.SHTApp;

public class NeighbourPresenter extends BasePresenter<NeighbourFragment>{
    public void getNeighbourList(String cat_id, String page, String village_id) {
        NetService.getInstance(SHTApp.getInstance()).getNeighbourList(cat_id, page, village_id, new HttpResultSubscriber<NeighbourBean>() {
            @Override
            public void onSuccess(NeighbourBean bean) {
                // Wrapping the list in BaseListEntity lets the fragment's generic list loading
                // accept it. The raw bean follows through neighbourResult, so the fragment also
                // sees the parts of the response outside getDataList.
                BaseListEntity<NeighbourBean.DataListBean> baseListEntity = new BaseListEntity<>();
                baseListEntity.setListData(bean.getDataList());
                mMvpView.loadDataSuccessList(baseListEntity);
                mMvpView.neighbourResult(bean);
            }

            @Override
            public void _onError(int code, String msg) {
                mMvpView.loadDataFail();
            }
        });
    }

    /**
     * The row bean and position travel in the closure untouched, so articleZanSuccess can update
     * the right entry. mezan is both sent to the server and echoed back to the fragment.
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
     * fNickname is echoed back to the fragment with the response rather than sent. The three uid
     * arguments are forwarded in the order given.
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
