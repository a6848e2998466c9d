/*
 * Runs the goods-detail screen's four shopping requests through the shared NetService and reports
 * each outcome to the attached GoodsDetailView. Each method hands NetService an
 * HttpResultSubscriber whose onSuccess passes the parsed result to mMvpView. Three of the error
 * paths show the server message as a short toast and then hide the wait dialog. Success never
 * hides the dialog here.
 */
package com.alleFen.ui.business.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.alleFen.mvp.bean.CurrentEntity;
import com.alleFen.mvp.presenter.BasePresenter;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.business.bean.AddCarBean;
import com.alleFen.ui.business.bean.GoodsDetailBean;
import com.alleFen.ui.business.view.GoodsDetailView;
import com.tortevia.pingtai.SHTApp;

import java.util.List;
import java.util.Map;

public class GoodsDetailPresenter extends BasePresenter<GoodsDetailView> {

    /**获取商品详情*/
    public void getGoodsDetail(String goods_id){
        NetService.getInstance(SHTApp.getInstance()).getGoodsDetail(goods_id, new HttpResultSubscriber<GoodsDetailBean>() {
            @Override
            public void onSuccess(GoodsDetailBean result) {
                mMvpView.getGoodsDetailResult(result);
            }

            @Override
            public void _onError(int errorCode, String errorMessage) {
                ToastUtils.showShort(errorMessage);
                mMvpView.hideWaitDialog();
            }
        });
    }

    /**
     * CarStste is not sent with the request; it is only handed back with the result, so the view
     * can tell which add-to-cart action produced it.
     */
    public void businessAddCar(Map<String,String> params, String shop_id, String goods_id,int CarStste){
        NetService.getInstance(SHTApp.getInstance()).businessAddCar(params, shop_id, goods_id, new HttpResultSubscriber<AddCarBean>() {
            @Override
            public void onSuccess(AddCarBean result) {
                mMvpView.businessAddCarResult(result,CarStste);
            }

            @Override
            public void _onError(int errorCode, String errorMessage) {
                ToastUtils.showShort(errorMessage);
                mMvpView.hideWaitDialog();
            }
        });
    }

    public void businessCarChoose(String cart_id, String checked){
        // The returned list is ignored; success only tells the view that the change went through.
        NetService.getInstance(SHTApp.getInstance()).businessCarChoose(cart_id, checked, new HttpResultSubscriber<List<CurrentEntity>>() {
            @Override
            public void onSuccess(List<CurrentEntity> result) {
                mMvpView.businessCarChoose();
            }

            @Override
            public void _onError(int errorCode, String errorMessage) {
                ToastUtils.showShort(errorMessage);
                mMvpView.hideWaitDialog();
            }
        });
    }

    /**购物车的商品详情*/
    public void businessCarDetail(String cart_id){
        NetService.getInstance(SHTApp.getInstance()).businessCarDetail(cart_id, new HttpResultSubscriber<AddCarBean>() {
            @Override
            public void onSuccess(AddCarBean result) {
                mMvpView.businessCarDetail(result);
            }

            // Unlike the other methods, a failure here shows no toast. The view's
            // businessCarDetailError callback is its only signal, and it runs before the dialog is
            // hidden.
            @Override
            public void _onError(int errorCode, String errorMessage) {
                mMvpView.businessCarDetailError();
                mMvpView.hideWaitDialog();
            }
        });
    }
}
