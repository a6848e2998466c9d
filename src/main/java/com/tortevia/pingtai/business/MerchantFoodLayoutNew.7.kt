package com.tortevia.pingtai.business

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.KDGoodsModel
import com.tortevia.pingtai.model.ServiceFatherGoodsModel
import com.tortevia.pingtai.store.ParameterStore
import com.tortevia.pingtai.userdefineview.BadgeView
import com.tortevia.pingtai.util.Utils
import kotlin.jvm.JvmField

class MerchantFoodLayoutNew : FrameLayout, ScrollableViewProviderNew {


    @JvmField
    var laySettle: MerchantShopCarLayout? = null
    /**
     * This must be set before refreashPage, which reads it on every call.
     */
    lateinit var store_id: String
    var buyNumView: BadgeView? = null
    var sumsMoney = 0.0
    var dabao = 0.0
    var sumsOrder = 0
    var isChooseAddBtn = false
    /**
     * This is set to 1 when the tip is shown and to 0 when the extra-price offer is shown.
     */
    private var isJJPSOrCouDan = 0


    var start_send_money = 0.0
    private var delivery_money = 0.0
    /**
     * This is kept as text and parsed with Utils.stringToDouble wherever it is compared or added.
     */
    var extra_price = "0"
    var requiredSortId: String? = null


    /**
     * This must be initialised before refreashPage, which writes the per-store flag on every call.
     */
    private lateinit var parameterStore : ParameterStore

    fun refreashPage() {


        if (delivery_money >= 0.0) {

            laySettle!!.tv_ps.visibility = View.GONE
            laySettle!!.tv_ps.text = "另需配送费" + SHTApp.urrency_symbol + Utils.doubleTrans(delivery_money)

        } else {
            laySettle!!.tv_ps.visibility = View.GONE
        }

        var serviceGoodsModel : ServiceFatherGoodsModel? = SHTApp.serviceGoodsModelMap.get(store_id)

        // In sub-package mode the selected entry of SHTApp.listMap replaces the per-store model.
        if (SHTApp.isSubPackage){

            serviceGoodsModel = SHTApp.listMap[SHTApp.listMapChooseIndex]
        }


        // Totals are reset first so repeated refreshes recompute rather than accumulate.
        sumsOrder = 0
        dabao = 0.0
        sumsMoney = 0.0




        // An empty or missing cart, or an empty ticket, counts as zero items. The per-store flag
        // is then persisted as false.
        if (serviceGoodsModel == null || serviceGoodsModel.getGoods_list() == null ||serviceGoodsModel.getGoods_list().size == 0 || TextUtils.isEmpty(SHTApp.ticket)){
            sumsOrder = 0
            isChooseAddBtn = false
            parameterStore.putBoolean(store_id,false)
            parameterStore.commit()
        }else{
            dabao = serviceGoodsModel.getPack_price()
            sumsOrder = serviceGoodsModel.getTotal_num()
            for (goods_list_model in serviceGoodsModel.getGoods_list()) {
                sumsMoney = Utils.sum(sumsMoney, Utils.mul(goods_list_model.price, 1.0))
            }
        }

        if (sumsOrder > 0) {
            // From here on sumsMoney includes the packing fee, so the minimum-order check below
            // counts it. With goods at 18.0, a fee of 2.0 and a minimum of 20.0, the order counts
            // as reaching the minimum.
            sumsMoney = Utils.sum(sumsMoney, dabao)
            buyNumView!!.text = "" + sumsOrder.toString()
            buyNumView!!.setGravity(Gravity.CENTER)
            buyNumView!!.setBadgePosition(2)
            buyNumView!!.show()
            laySettle!!.re_img_car.background = Utils.getRoundRectDrawable(100, SHTApp.mobile_head_color, true, 10) as Drawable
            laySettle!!.shopCart.isEnabled = true
            laySettle!!.price.visibility = View.VISIBLE

            if (dabao > 0) {
                // Visibility is changed only when it differs from the wanted state.
                if (!(laySettle!!.te_dabao.visibility == View.VISIBLE)) {
                    laySettle!!.te_dabao.visibility = View.VISIBLE
                }
                laySettle!!.price.text = SHTApp.urrency_symbol + Utils.doubleTrans(Utils.sum(sumsMoney,dabao))
            } else {
                if (!(laySettle!!.te_dabao.visibility == View.GONE)) {
                    laySettle!!.te_dabao.visibility = View.GONE
                }
                laySettle!!.price.text = SHTApp.urrency_symbol + Utils.doubleTrans(sumsMoney)
            }

            laySettle!!.te_dabao.text = "(" + SHTApp.getForeign("打包费") + ":" + SHTApp.urrency_symbol + Utils.doubleTrans(dabao) + ")"

            // This is written before the branches below may clear isChooseAddBtn, so the stored
            // flag is the value this refresh began with.
            parameterStore.putBoolean(store_id,isChooseAddBtn)
            parameterStore.commit()

            if (start_send_money > sumsMoney) {
                // The user chose to pay extra_price, so checkout is allowed below the minimum and
                // that amount is added to the shown price.
                if (isChooseAddBtn) {
                    laySettle!!.tv_request_sort.visibility = View.GONE

                    laySettle!!.btn_sure.visibility = View.VISIBLE
                    laySettle!!.btn_sure.isEnabled = true
                    laySettle!!.tv_cha_how_buy.visibility = View.GONE
                    laySettle!!.tv_add_money.visibility = View.GONE
                    laySettle!!.price.text =
                        SHTApp.urrency_symbol + Utils.doubleTrans(Utils.sum(sumsMoney, Utils.stringToDouble(extra_price)))
                    if (Utils.checkRequestSortId(requiredSortId, store_id)) {
                        laySettle!!.btn_sure.text = SHTApp.getForeign("去结算")
                    } else {
                        laySettle!!.btn_sure.text = SHTApp.getForeign("未点必选品")
                    }


                    // serviceGoodsModel is non-null here, because sumsOrder only becomes positive
                    // in the branch that read it.
                    var kdGoodsModels : List<KDGoodsModel>? = serviceGoodsModel!!.getCollect_goods()


                    if (!TextUtils.isEmpty(serviceGoodsModel!!.getTip())) {
                        laySettle!!.tv_add_money.visibility = View.VISIBLE
                        isJJPSOrCouDan = 1
                        if (kdGoodsModels == null || kdGoodsModels!!.size == 0) {
                            laySettle!!.tv_add_money.text =
                                serviceGoodsModel!!.getTip()
                        } else {
                            laySettle!!.tv_add_money.text =
                                serviceGoodsModel!!.getTip() + "，" + SHTApp.getForeign("去凑单 >")
                        }
                    }

                } else {

                    laySettle!!.btn_sure.visibility = View.GONE
                    laySettle!!.btn_sure.isEnabled = false
                    laySettle!!.tv_cha_how_buy.visibility = View.VISIBLE
                    // This shows the shortfall: with a minimum of 20.0 and a sum of 15.5, it shows
                    // "差" + symbol + "4.5" + "起送".
                    laySettle!!.tv_cha_how_buy.text = SHTApp.getForeign("差") + SHTApp.urrency_symbol + Utils.doubleTrans(
                        Utils.sub(
                            start_send_money,
                            sumsMoney
                        )
                    ) + SHTApp.getForeign("起送")
                    if (Utils.checkRequestSortId(requiredSortId, store_id)) {
                        laySettle!!.tv_request_sort.visibility = View.GONE
                    } else {
                        laySettle!!.tv_request_sort.visibility = View.VISIBLE
                    }
                    // The extra-price offer appears only when extra_price parses above zero
                    // outside sub-package mode. It clears any earlier choice.
                    if (Utils.stringToDouble(extra_price) > 0 && !SHTApp.isSubPackage) {
                        laySettle!!.tv_add_money.visibility = View.VISIBLE
                        isChooseAddBtn = false
                        isJJPSOrCouDan = 0
                        laySettle!!.tv_add_money.text =
                            resources.getString(
                                R.string.addmoney,
                                extra_price
                            )

                    } else {

                        // Without the offer, the tip from the model is shown if present. "去凑单 >"
                        // is appended only when collect goods exist.
                        var kdGoodsModels : List<KDGoodsModel>? = serviceGoodsModel!!.getCollect_goods()

                        if (!TextUtils.isEmpty(serviceGoodsModel!!.getTip())) {
                            laySettle!!.tv_add_money.visibility = View.VISIBLE
                            isJJPSOrCouDan = 1
                            if (kdGoodsModels == null || kdGoodsModels!!.size == 0) {
                                laySettle!!.tv_add_money.text =
                                    serviceGoodsModel!!.getTip()
                            } else {
                                laySettle!!.tv_add_money.text =
                                    serviceGoodsModel!!.getTip() + "，" + SHTApp.getForeign("去凑单 >")
                            }
                        }
                    }
                }
            } else {

                laySettle!!.btn_sure.visibility = View.VISIBLE
                laySettle!!.btn_sure.isEnabled = true



                if (Utils.checkRequestSortId(requiredSortId, store_id)) {
                    laySettle!!.tv_request_sort.visibility = View.GONE
                } else {
                    laySettle!!.tv_request_sort.visibility = View.VISIBLE
                }


                laySettle!!.tv_cha_how_buy.visibility = View.GONE

                if (Utils.checkRequestSortId(requiredSortId, store_id)) {
                    laySettle!!.btn_sure.text = SHTApp.getForeign("去结算")
                } else {
                    laySettle!!.btn_sure.text = SHTApp.getForeign("未点必选品")
                }

                isChooseAddBtn = false

                // This is hidden first so it stays hidden unless a tip below shows it again.
                if (laySettle!!.tv_add_money.visibility != View.GONE) {
                    laySettle!!.tv_add_money.visibility = View.GONE
                }



                // serviceGoodsModel is non-null here, because sumsOrder only becomes positive in
                // the branch that read it.
                var kdGoodsModels : List<KDGoodsModel>? = serviceGoodsModel!!.getCollect_goods()

                if (!TextUtils.isEmpty(serviceGoodsModel!!.getTip())) {
                    laySettle!!.tv_add_money.visibility = View.VISIBLE
                    isJJPSOrCouDan = 1
                    if (kdGoodsModels == null || kdGoodsModels!!.size == 0) {
                        laySettle!!.tv_add_money.text =
                            serviceGoodsModel!!.getTip()
                    } else {
                        laySettle!!.tv_add_money.text =
                            serviceGoodsModel!!.getTip() + "，" + SHTApp.getForeign("去凑单 >")
                    }
                }
            }

            // Sub-package mode always enables checkout, ignoring the minimum and the required-item
            // check.
            if (SHTApp.isSubPackage){
                laySettle!!.btn_sure.visibility = View.VISIBLE
                laySettle!!.btn_sure.isEnabled = true

                laySettle!!.tv_request_sort.visibility = View.GONE
                laySettle!!.btn_sure.text = SHTApp.getForeign("去结算")
            }

        } else {
            if (laySettle!!.tv_add_money.visibility != View.GONE) {
                laySettle!!.tv_add_money.visibility = View.GONE
            }
            isChooseAddBtn = false
            sumsMoney = 0.0
            dabao = 0.0
            laySettle!!.shopCart.isEnabled = false

            laySettle!!.btn_sure.isEnabled = false
            laySettle!!.btn_sure.visibility = View.GONE
            // A negative start_send_money hides the minimum hint entirely.
            if (start_send_money >= 0) {
                laySettle!!.tv_cha_how_buy.visibility = View.VISIBLE
                laySettle!!.tv_cha_how_buy.text =
                    SHTApp.urrency_symbol + Utils.doubleTrans(start_send_money) + SHTApp.getForeign("起送")
            } else {
                laySettle!!.tv_cha_how_buy.visibility = View.GONE
            }

            if (Utils.checkRequestSortId(requiredSortId, store_id)) {
                laySettle!!.tv_request_sort.visibility = View.GONE
            } else {
                laySettle!!.tv_request_sort.visibility = View.VISIBLE
            }
            buyNumView!!.visibility = View.GONE
            // A dark cart background marks the empty state. A non-empty cart uses
            // SHTApp.mobile_head_color.
            laySettle!!.re_img_car.background = Utils.getRoundRectDrawable(100, Color.parseColor("#202020"), true, 10) as Drawable
            laySettle!!.price.visibility = View.GONE
            laySettle!!.te_dabao.visibility = View.GONE
        }

        // This records the item count per store, and records 0 when the cart is empty.
        SHTApp.storeGoodsCount.put(store_id,sumsOrder)

    }

}
