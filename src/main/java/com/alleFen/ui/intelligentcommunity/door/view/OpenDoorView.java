/*
 * Callbacks through which OpenDoorPresenter hands results to the door screen: the door list, a
 * successful face open and the advert data.
 */
package com.alleFen.ui.intelligentcommunity.door.view;

import com.alleFen.mvp.view.BaseView;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorAdvBean;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorOpenListBean;

/**
 * 门禁 视图层
 */
public interface OpenDoorView extends BaseView {

    void getDoorOpenListSuccess(DoorOpenListBean data);

    void openFaceDoorSuccess();

    void getDoorAdv(DoorAdvBean doorAdvBean);

}
