/*
 * Callbacks through which CommunityHomeFragPresenter delivers the home data and the door-open list
 * after successful requests.
 */
package com.alleFen.ui.intelligentcommunity.home.view;

import com.alleFen.mvp.view.BaseView;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorOpenListBean;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;

public interface CommunityHomeView extends BaseView {


    void communityHomeResult(CommunityHomeBean homeBean);

    void getDoorOpenListSuccess(DoorOpenListBean doorOpenListBean);
}
