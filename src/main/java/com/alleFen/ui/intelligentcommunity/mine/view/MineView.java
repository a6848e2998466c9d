/*
 * Callbacks through which MinePresenter delivers the profile result and the bound-house list back
 * to the screen.
 */
package com.alleFen.ui.intelligentcommunity.mine.view;

import com.alleFen.mvp.view.BaseView;
import com.alleFen.ui.intelligentcommunity.mine.bean.MineBean;
import com.alleFen.ui.intelligentcommunity.mine.bean.MineHouseBean;

import java.util.List;

public interface MineView extends BaseView {
    void mineResult(MineBean result);
    void getHouseList(List<MineHouseBean> house);
}
