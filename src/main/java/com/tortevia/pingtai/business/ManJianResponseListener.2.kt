package com.tortevia.pingtai.business

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import com.android.volley.Response
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.BindPhoneActivity
import com.tortevia.pingtai.activity.LoginActivity
import com.tortevia.pingtai.model.ManJainContentModel
import com.tortevia.pingtai.popupwindow.ManJianPopupWindow
import org.json.JSONException

/**
 * Handles the discount list response and opens the discount popup for the layout.
 */
internal class ManJianResponseListener<T>(private val mfln: MerchantFoodLayoutNew) : Response.Listener<String> {

    override fun onResponse(response: String?) {
        try {
            val result = SHTApp.gson.fromJson(response, ManJainContentModel::class.java)
            // A success needs errorCode 0 and errorMsg "success". Any other reply leaves the
            // screen unchanged.
            if (result != null && result.getErrorCode() == 0 && result.getErrorMsg().equals("success")) {
                // A missing result or an empty combine list shows a toast instead of the popup.
                if (result.getResult() != null && result.getResult().getCombine() != null && result.getResult().getCombine().size != 0) {
                    // Built once, so the store name and store_id given here stay fixed for later
                    // responses.
                    if (mfln.manJianPopupWindow == null) {
                        mfln.manJianPopupWindow = ManJianPopupWindow(mfln.getContext(), mfln.storeName, mfln.store_id)
                        mfln.manJianPopupWindow!!.setExtra_price(mfln.extra_price)
                        mfln.manJianPopupWindow!!.setClick(object : ManJianPopupWindow.myClick {

                            override fun gopay() {
                                // Login is checked before the phone number, and each check returns
                                // early.
                                if (TextUtils.isEmpty(SHTApp.ticket)) {
                                    //未登录
                                    Toast.makeText(mfln.getContext(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
                                    val intent = Intent(mfln.getContext(), LoginActivity::class.java)
                                    mfln.getContext().startActivity(intent)
                                    return
                                }

                                if (TextUtils.isEmpty(SHTApp.phone)) {
                                    Toast.makeText(mfln.getContext(), SHTApp.getForeign("请绑定手机号!"), Toast.LENGTH_SHORT).show()
                                    val intent = Intent(mfln.getContext(), BindPhoneActivity::class.java)
                                    mfln.getContext().startActivity(intent)
                                    return
                                }

                                // Message 13 to the handler runs only when both login and phone
                                // are present.
                                mfln.handlerContentLayout!!.sendEmptyMessage(13)

                            }


                        })
                    }

                    // A response that arrives while the popup is open does not refresh it.
                    if (!mfln.manJianPopupWindow!!.isShowing()) {
                        mfln.hideProgressDialog()
                        mfln.manJianPopupWindow!!.setChooseAddBtn(mfln.isChooseAddBtn)
                        // The add flag and the required choice are set before showing, and the
                        // data after.
                        mfln.manJianPopupWindow!!.setRequestChoose(mfln.requiredSortId, mfln.requiredSortName)
                        //设置在底部显示
                        mfln.manJianPopupWindow!!.showAtLocation(mfln.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                        mfln.manJianPopupWindow!!.setStore_id(mfln.store_id)
                        mfln.manJianPopupWindow!!.setData(result, mfln.storeImg, mfln.sumsOrder, mfln.dabao, mfln.sumsMoney, mfln.start_send_money)
                        mfln.manJianPopupWindow!!.showAdd(mfln.isChooseAddBtn)
                    }

                } else {
                    Toast.makeText(mfln.getContext(), SHTApp.getForeign("没有满减商品列表"), Toast.LENGTH_SHORT).show()
                }
            }

        } catch (e: JSONException) {
            // Only a JSONException is caught here; the progress dialog is hidden on that path.
            e.printStackTrace()
            mfln.hideProgressDialog()
        }

    }




}
