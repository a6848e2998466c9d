/*
 * Callbacks the goods-detail presenter uses to hand results back to the screen.
 */
package com.alleFen.ui.business.view;

import com.alleFen.mvp.view.BaseView;
import com.alleFen.ui.business.bean.AddCarBean;
import com.alleFen.ui.business.bean.GoodsDetailBean;

public interface GoodsDetailView extends BaseView {
    /**获取商品详情*/
    void getGoodsDetailResult(GoodsDetailBean result);
    /**加入购物车返回数据*/
    void businessAddCarResult(AddCarBean result, int CarStste);
    /**修改购物车选中状态*/
    void businessCarChoose();
    /**购物车的商品详情*/
    void businessCarDetail(AddCarBean result);
    /**
     * Called on a failed cart-detail request instead of a toast, just before hideWaitDialog.
     */
    void businessCarDetailError();
}
