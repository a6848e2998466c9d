/*
 * Callbacks CommunityListActPresenter uses to deliver the community list and, with the tourist and
 * is_redirect strings echoed back, the room list.
 */
package com.alleFen.ui.intelligentcommunity.home.view;

import com.alleFen.mvp.view.BaseView;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityListBean;
import com.alleFen.ui.intelligentcommunity.home.bean.RoomBean;

import java.util.List;

public interface CommunityListView extends BaseView {
    void communityListResult(CommunityListBean communityListBean);

    void roomListResult(List<RoomBean> roomBeans, String tourist, String is_redirect);

}
