/*
 * Lets the convenience screen receive the category list that its presenter fetched.
 */
package com.alleFen.ui.intelligentcommunity.convenient.view;

import com.alleFen.mvp.view.BaseView;
import com.alleFen.ui.intelligentcommunity.convenient.bean.ConvenientListBean;

public interface ConvenientView extends BaseView {

    void convenientResult(ConvenientListBean result);
}
