/*
 * Requests door-access data through NetService and hands each result to the view in mMvpView: the
 * door list, the door-page adverts and the result of a face open command. Each call builds one
 * HttpResultSubscriber whose callbacks run when the response arrives. Only openFaceDoor shows a
 * wait dialog, and it hides it in both callbacks. Failures of the list request and the click count
 * show nothing, while failures of the door open and the advert request show the server message in
 * a short toast.
 */
package com.alleFen.ui.intelligentcommunity.door.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorAdvBean;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorOpenListBean;
import com.alleFen.ui.intelligentcommunity.door.view.OpenDoorView;
import com.tortevia.pingtai.SHTApp;

/**
 * 门禁 业务处理层
 */
public class OpenDoorPresenter extends BasePresenter<OpenDoorView> {

    /**
     * 获取门禁列表
     */
    public void getDoorOpenList() {
        NetService.getInstance(SHTApp.getInstance()).getDoorOpenList(new HttpResultSubscriber<DoorOpenListBean>() {
            @Override
            public void onSuccess(DoorOpenListBean doorOpenListBean) {
                mMvpView.getDoorOpenListSuccess(doorOpenListBean);
            }

            @Override
            public void _onError(int code, String message) {

            }
        });
    }

    /**
     * 发送人脸开门指令
     */
    public void openFaceDoor(String orgCode, String indexCode) {
        // The dialog is shown before the request starts, and both callbacks below hide it, so a
        // success and a failure each close it.
        mMvpView.showWaitDialog();
        // The subscriber is raw because the response body is ignored; only the fact of success
        // reaches the view.
        NetService.getInstance(SHTApp.getInstance()).openFaceDoor(orgCode, indexCode, new HttpResultSubscriber() {
            @Override
            public void onSuccess(Object o) {
                mMvpView.hideWaitDialog();
                mMvpView.openFaceDoorSuccess();
            }

            @Override
            public void _onError(int code, String message) {
                mMvpView.hideWaitDialog();
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * 获取门禁页轮播广告
     */
    public void openDoorNotice(String key) {
        NetService.getInstance(SHTApp.getInstance()).openDoorNotice(key, new HttpResultSubscriber<DoorAdvBean>() {
            @Override
            public void onSuccess(DoorAdvBean doorAdvBean) {
                mMvpView.getDoorAdv(doorAdvBean);
            }

            @Override
            public void _onError(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * 门禁图片轮播信息点击量统计
     *
     * @param id 获取门禁页轮播广告id
     */
    public void doorAdverClick(String id) {
        // Both callbacks are empty, so the click count is sent without any feedback to the view or
        // the user.
        NetService.getInstance(SHTApp.getInstance()).doorAdverClick(id, new HttpResultSubscriber() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void _onError(int code, String message) {
            }
        });
    }
}
