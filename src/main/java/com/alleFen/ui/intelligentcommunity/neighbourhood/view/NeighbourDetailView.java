/*
 * Callbacks a presenter uses to deliver an article's details and to report that a comment or a
 * like on it succeeded.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.view;

import com.alleFen.mvp.view.BaseView;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleDetailBean;

public interface NeighbourDetailView extends BaseView {

    void articleDetailResult(ArticleDetailBean articleDetailBean);

    void neighbourPinglunSuccess();

    void articleZanSuccess();
}
