/*
 * Callbacks for the neighbourhood list: the loaded page of items, plus success reports for
 * commenting on, deleting and liking one item, each carrying that item's position or data
 * alongside the server response.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.view;

import com.alleFen.mvp.view.BaseView;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;

public interface NeighbourView extends BaseView {

    void neighbourResult(NeighbourBean neighbourBean);

    void neighbourPinglunSuccess(NeighboutPinglunBean neighboutPinglunBean, NeighbourBean.DataListBean dataListBean, int p, String content);

    void neighbourDeleteSuccess(String id, int position);

    void articleZanSuccess(int position, ArticleZanBean articleZanBean, NeighbourBean.DataListBean dataListBean, String msg);
}
