/*
 * Loads the face-recognition device list for the visual intercom screen and sends face open
 * commands, passing each result to the view in mMvpView. getFaceChannel reports only success; on
 * error it leaves the view untouched. openFaceDoor shows a wait dialog before the request and
 * hides it in both callbacks. It then either tells the view the door opened or shows the server
 * message in a short toast.
 */
package com.alleFen.ui.intelligentcommunity.door.visual.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.door.visual.bean.FaceChannelBean;
import com.alleFen.ui.intelligentcommunity.door.visual.view.VisualIntercomView;
import com.tortevia.pingtai.SHTApp;

public class VisualIntercomPresenter extends BasePresenter<VisualIntercomView> {

    /**
     * 获取人脸识别的设备列表
     */
    public void getFaceChannel(String key) {
        NetService.getInstance(SHTApp.getInstance()).getFaceChannel(key, new HttpResultSubscriber<FaceChannelBean>() {
            @Override
            public void onSuccess(FaceChannelBean faceChannelBean) {
                mMvpView.getFaceChannelResult(faceChannelBean);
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
        mMvpView.showWaitDialog();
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
}
