/*
 * Drives the article detail screen through NeighbourDetailView. One call loads an
 * ArticleDetailBean, and two more send a like and a comment for an article. After a like or a
 * comment the view gets only a plain signal, not the response, so the view must update its own
 * state or reload the detail.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.presenter;

import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleDetailBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.view.NeighbourDetailView;
import com.tortevia.pingtai.SHTApp;

public class NeighbourDetailPresenter extends BasePresenter<NeighbourDetailView> {

    public void getArticleDetail(String article_id, String uid) {
        NetService.getInstance(SHTApp.getInstance()).getArticleDetail(article_id, uid, new HttpResultSubscriber<ArticleDetailBean>() {
            @Override
            public void onSuccess(ArticleDetailBean data) {
                // The bean is passed through untouched, and reading its parts is left to the view.
                mMvpView.articleDetailResult(data);
            }

            @Override
            public void _onError(int code, String msg) {

            }
        });
    }

    /**
     * type fills the same NetService.articleZan argument that the list presenters fill with mezan.
     * The returned ArticleZanBean is not passed on, and articleZanSuccess gets no arguments.
     */
    public void articleZan(String aricle_id, String type) {
        NetService.getInstance(SHTApp.getInstance()).articleZan(aricle_id, type, new HttpResultSubscriber<ArticleZanBean>() {
            @Override
            public void onSuccess(ArticleZanBean data) {
                mMvpView.articleZanSuccess();
            }

            @Override
            public void _onError(int code, String msg) {

            }
        });
    }

    /**
     * This is the same request as the list presenters' neighbourComment, but there is no row
     * position or nickname to carry back.
     */
    public void neighbourComment(String article_id, String comment_content, String format_uid, String fUid, String pUid) {
        NetService.getInstance(SHTApp.getInstance()).neighbourComment(article_id, comment_content, format_uid, fUid, pUid, new HttpResultSubscriber<NeighboutPinglunBean>() {
            @Override
            public void onSuccess(NeighboutPinglunBean data) {
                mMvpView.neighbourPinglunSuccess();
            }

            @Override
            public void _onError(int code, String msg) {

            }
        });
    }

}
