/*
 * Callbacks that VisualIntercomPresenter uses to deliver the device list and to confirm a
 * successful face open.
 */
package com.alleFen.ui.intelligentcommunity.door.visual.view;

import com.alleFen.mvp.view.BaseView;
import com.alleFen.ui.intelligentcommunity.door.visual.bean.FaceChannelBean;

public interface VisualIntercomView extends BaseView {

    void getFaceChannelResult(FaceChannelBean faceChannelBean);

    void openFaceDoorSuccess();


}
