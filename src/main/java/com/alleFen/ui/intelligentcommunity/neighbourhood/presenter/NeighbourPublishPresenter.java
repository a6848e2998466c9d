/*
 * Supports publishing an article through NeighbourPublishView with three calls: fetch the category
 * list, upload one picture file per call, and submit the title and content with an imgs String.
 * Each call reports success to the view, and only the upload also shows and hides the wait dialog.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.presenter;

import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourUploadImgBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.PublishCateListBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.view.NeighbourPublishView;
import com.tortevia.pingtai.SHTApp;

import java.io.File;

public class NeighbourPublishPresenter extends BasePresenter<NeighbourPublishView> {
    public void getPublishCateList(String uid) {
        NetService.getInstance(SHTApp.getInstance()).getPublishCateList(uid, new HttpResultSubscriber<PublishCateListBean>() {
            @Override
            public void onSuccess(PublishCateListBean data) {
                mMvpView.cateListResult(data);
            }

            @Override
            public void _onError(int code, String msg) {

            }
        });

    }

    public void neighbourUploadImage(File file) {
        // The dialog is shown before the request starts and hidden in both onSuccess and _onError,
        // so either outcome closes it.
        mMvpView.showWaitDialog();
        NetService.getInstance(SHTApp.getInstance()).neighbourUploadImage(file, new HttpResultSubscriber<NeighbourUploadImgBean>() {
            @Override
            public void onSuccess(NeighbourUploadImgBean data) {
                // Hiding the dialog comes before uploadSuccess, so the view handles the result
                // after the dialog is already gone.
                mMvpView.hideWaitDialog();
                mMvpView.uploadSuccess(data);
            }

            @Override
            public void _onError(int code, String msg) {
                mMvpView.hideWaitDialog();
            }
        });
    }

    /**
     * imgs is a single String passed through as is. Building it from earlier upload results is
     * left to the caller.
     */
    public void neighbourPublishArticle(String uid, String cate_id, String aricle_content, String aricle_title, String imgs) {
        NetService.getInstance(SHTApp.getInstance()).neighbourPublishArticle(uid, cate_id, aricle_content, aricle_title, imgs, new HttpResultSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                mMvpView.publishSuccess(data);
            }

            @Override
            public void _onError(int code, String msg) {

            }
        });
    }
}
