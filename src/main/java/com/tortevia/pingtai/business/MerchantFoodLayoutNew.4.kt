package com.tortevia.pingtai.business

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.BindPhoneActivity
import com.tortevia.pingtai.activity.LoginActivity
import com.tortevia.pingtai.activity.WebViewActivity
import com.tortevia.pingtai.model.ServiceFatherGoodsModel
import com.tortevia.pingtai.popupwindow.CouDanPopupWindow
import com.tortevia.pingtai.popupwindow.ManJianPopupWindow
import com.tortevia.pingtai.userdefineview.BadgeView
import com.tortevia.pingtai.util.UrlUtil
import com.tortevia.pingtai.util.Utils
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import kotlin.jvm.JvmField

class MerchantFoodLayoutNew(context: Context) : FrameLayout(context), ScrollableViewProviderNew {
    /**
     * 标题布局
     */
    @JvmField
    var titleLayout: MerchantTitleLayout? = null
    /**
     * 根布局
     */
    private var rootView: ViewGroup? = null
    var cudanPopupWindow: CouDanPopupWindow? = null
    var manJianPopupWindow: ManJianPopupWindow? = null
    /**
     * 购物车数量显示框
     */
    private var buyNumView: BadgeView? = null
    /**
     * 已点总购物数量
     */
    private var sumsOrder: Int = 0
    /**
     * 已点数量总钱数
     */
    private var sumsMoney: Double = 0.toDouble()
    /**
     * 打包费
     */
    private var dabao: Double = 0.toDouble()
    var isChooseAddBtn: Boolean = false

    private var sort_id: String? = null
    var requiredSortId: String? = null
        //必选分类的id
    var requiredSortName: String? = null
        //必选分类的名字
    lateinit var store_id: String
    private var share_url: String? = null
    /**
     * Sent to the popup as a string, default "0".
     */
    var extra_price= "0" // 加价购价格
    /**
     * 店铺名字
     */
    internal lateinit var storeName: String
    /**
     * 起送价格
     */
    private var start_send_money: Double = 0.toDouble()
    /**
     * 是否收藏
     */
     private var is_collect: Int? = null
    var SCTAG: String
    private var TAG: String
    private var handlerContentLayout: Handler? = null

    private fun showManJianDialog() {
        val load_text = SHTApp.getForeign("加载中...")
        // The progress dialog is hidden on both success and error, so it never stays up after the
        // request ends.
        this@MerchantFoodLayoutNew.showProgressDialog(load_text, true)

        val stringRequest = object : StringRequest(Request.Method.POST, UrlUtil.full_reduction(),
                Response.Listener<String> { this@MerchantFoodLayoutNew.hideProgressDialog() },
                Response.ErrorListener { this@MerchantFoodLayoutNew.hideProgressDialog() })         // 在这里设置需要post的参数
        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val param = HashMap<String, String>()
                // ticket and now_lang are sent only when not empty; lat and long are sent as their
                // string form.
                param["Device-Id"] = SHTApp.deviceUuid
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    param["ticket"] = SHTApp.ticket
                }
                param["app_type"] = "2"
                param["app_version"] = "" + SHTApp.versionCode
                // store_id is lateinit, so it must be assigned before any request builds its
                // params, and it is sent both as store_id and collect_id.
                param["store_id"] = this@MerchantFoodLayoutNew.store_id
                param["now_city"] = SHTApp.area_id
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    param["now_lang"] = SHTApp.now_lang_value
                }
                param["lat"] = "" + SHTApp.Lat
                param["long"] = "" + SHTApp.Log_2
                param["collect_id"] = this@MerchantFoodLayoutNew.store_id
                param["type"] = "shop"
                return param
            }
        }
        // getHttpQueue is asserted non-null; a null queue throws here.
        SHTApp.getHttpQueue()!!.add(stringRequest)
    }

    private fun doSCAction() {
        // Pending requests tagged with SCTAG are dropped before a new collect request is queued.
        SHTApp.getHttpQueue()!!.cancelAll(this@MerchantFoodLayoutNew.SCTAG)
        val stringRequest = object : StringRequest(Request.Method.POST, UrlUtil.shopShouCang(),
                Response.Listener { response ->
                    try {
                        val obj = JSONObject(response)
                        if (obj.optInt("errorCode") == 0) {
                            Toast.makeText(context, obj
                                    .optString("result"), Toast.LENGTH_SHORT).show()
                            // The collect flag is flipped only when the server reports errorCode
                            // 0; the icon then follows the new value, shoucang1 when collected.
                            if (this@MerchantFoodLayoutNew.is_collect()==1) {
                                set_collect(0)
                            } else {
                                set_collect(1)
                            }
                            if (this@MerchantFoodLayoutNew.is_collect()!=1) {
                                titleLayout!!.img_shoucang.setBackgroundResource(R.drawable.shoucang2)
                            } else {
                                titleLayout!!.img_shoucang.setBackgroundResource(R.drawable.shoucang1)
                            }
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { this@MerchantFoodLayoutNew.hideProgressDialog() })         // 在这里设置需要post的参数
        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val param = HashMap<String, String>()
                param["Device-Id"] = SHTApp.deviceUuid
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    param["ticket"] = SHTApp.ticket
                }
                param["app_type"] = "2"
                param["app_version"] = "" + SHTApp.versionCode
                param["store_id"] = this@MerchantFoodLayoutNew.store_id
                param["now_city"] = SHTApp.area_id
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    param["now_lang"] = SHTApp.now_lang_value
                }
                param["lat"] = "" + SHTApp.Lat
                param["long"] = "" + SHTApp.Log_2
                param["collect_id"] = this@MerchantFoodLayoutNew.store_id
                param["type"] = "shop"
                return param
            }
        }
        stringRequest.tag = TAG
        SHTApp.getHttpQueue()!!.add(stringRequest)
    }

    internal fun showCouDanDialog() {
        // The popup and its click listener are built once; later calls reuse them and only refresh
        // the state set below each time it is shown.
        if (cudanPopupWindow == null) {
            cudanPopupWindow = CouDanPopupWindow(context, storeName)
            cudanPopupWindow!!.setExtra_price(extra_price)
            cudanPopupWindow!!.setClick(object : CouDanPopupWindow.myClick {
                override fun gofenbao() {
                }

                override fun gopay() {
                    // Paying needs a login first and then a bound phone; each missing step opens
                    // its own screen and stops here.
                    if (TextUtils.isEmpty(SHTApp.ticket)) {
                        Toast.makeText(context, SHTApp.getForeign("请先登录") + "！",
                                Toast.LENGTH_SHORT).show()
                        val intent = Intent(context, LoginActivity::class.java)
                        context.startActivity(intent)
                        return
                    } else if (TextUtils.isEmpty(SHTApp.phone)) {
                        Toast.makeText(context, SHTApp.getForeign("请绑定手机号!"), Toast.LENGTH_SHORT)
                                .show()
                        val intent = Intent(context, BindPhoneActivity::class.java)
                        context.startActivity(intent)
                        return
                    }
                    ChooseOk()
                }

                override fun add(price: Double, tools: Double,
                                 isTools_Free: Boolean, id: String, tools_title: String?,
                                 isChooseSc: Int) {
                    sumsOrder++
                    buyNumView!!.text = "" + sumsOrder
                    sumsMoney = Utils.sum(sumsMoney, price)
                    // tools is the packing fee and is counted in both sumsMoney and dabao, e.g.
                    // price 12.5, tools 1 raises sumsMoney by 13.5 and dabao by 1.
                    sumsMoney = Utils.sum(sumsMoney, tools)
                    dabao = Utils.sum(dabao, tools)
                    onResume()
                }

                // Resets the count, total and add-price choice and empties the shared KD list.
                override fun clear() {
                    sumsOrder = 0
                    sumsMoney = 0.0
                    isChooseAddBtn = false
                    if (SHTApp.getKDList() != null) {
                        SHTApp.getKDList().clear()
                    }
                    onResume()
                }

                override fun jian(price: Double, tools: Double,
                                  isTools_Free: Boolean, id: String, tools_title: String?,
                                  isChooseSc: Int,
                                  isChooseAddBtn: Boolean, amt: Int) {
                    // This is the parameter, which shadows the field of the same name; it decides
                    // whether amt units or a single unit are removed.
                    if (isChooseAddBtn) {
                        sumsOrder -= amt
                        // Removes amt units of the item price but the packing fee only once, e.g.
                        // price 5, amt 3, tools 1 lowers sumsMoney by 16 and sumsOrder by 3.
                        sumsMoney = Utils.sub(sumsMoney, Utils.mul(
                                price, amt))
                        sumsMoney = Utils.sub(sumsMoney, tools)
                        buyNumView!!.text = "" + sumsOrder
                        dabao = Utils.sub(dabao, tools)
                    } else {
                        sumsOrder--
                        sumsMoney = Utils.sub(sumsMoney, price)
                        sumsMoney = Utils.sub(sumsMoney, tools)
                        buyNumView!!.text = "" + sumsOrder
                        dabao = Utils.sub(dabao, tools)
                    }
                    onResume()
                }

                // Choosing the add-price offer is recorded here and read again by setChooseAddBtn
                // the next time the popup opens.
                override fun addMoney() {
                    isChooseAddBtn = true
                    refreashPage()
                }
            })
        }
        // Opening again while the popup is already showing does nothing.
        if (!cudanPopupWindow!!.isShowing) {
            cudanPopupWindow!!.setChooseAddBtn(isChooseAddBtn)
            cudanPopupWindow!!.setRequestChoose(requiredSortId, requiredSortName)
            cudanPopupWindow!!.showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            val serviceGoodsModelMap = SHTApp.serviceGoodsModelMap
            var sid: ServiceFatherGoodsModel? = serviceGoodsModelMap[store_id]
            // In sub-package mode the goods come from the entry chosen by listMapChooseIndex
            // instead of the per-store map.
            if (SHTApp.isSubPackage) {
                sid = SHTApp.listMap[SHTApp.listMapChooseIndex]
            }
            // An empty or missing collect list only shows a toast; the popup stays open and
            // showAdd still runs.
            if (sid != null && sid.collect_goods != null && sid.collect_goods.size != 0) {
                cudanPopupWindow!!
                        .setStore_id(store_id)
                cudanPopupWindow!!.setData(sid.collect_goods,
                        sumsOrder, dabao, sumsMoney, start_send_money)
            } else {
                Toast.makeText(context, SHTApp.getForeign("凑单列表为空~"), Toast.LENGTH_SHORT).show()
            }
            cudanPopupWindow!!.showAdd(isChooseAddBtn)
        }
    }

    /**
     * 定位
     */
    private var isLocation: Boolean = false

    fun locate() {
        // Runs at most once per layout and only when a sort id is set; the message is posted after
        // 500 ms.
        if (!TextUtils.isEmpty(sort_id) && !isLocation) {
            isLocation = true
            handlerContentLayout!!.sendEmptyMessageDelayed(
                    15, 500)
        }
    }

    fun openShareWindow() {
        val mSelectedPhotoOrPhotoDialog = AlertDialog.Builder(
                context).create()
        mSelectedPhotoOrPhotoDialog.setCancelable(true)
        mSelectedPhotoOrPhotoDialog.show()
        val mSelectedPhotoOrPhotoWindow = mSelectedPhotoOrPhotoDialog.window!!
        // The content view is set on the window after show(), so it replaces the dialog's own
        // layout.
        mSelectedPhotoOrPhotoWindow.setContentView(R.layout.share)
        mSelectedPhotoOrPhotoWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        mSelectedPhotoOrPhotoWindow.setWindowAnimations(R.style.mystyle) // 添加动画
        mSelectedPhotoOrPhotoWindow.setGravity(Gravity.BOTTOM)
        val share = mSelectedPhotoOrPhotoWindow.findViewById<View>(R.id.weixin) as LinearLayout
        val pyj = mSelectedPhotoOrPhotoWindow.findViewById<View>(R.id.pyj) as LinearLayout
        // The discovery entry is shown only when find_msg is not zero.
        if (SHTApp.find_msg != 0) {
            val li_faxian = mSelectedPhotoOrPhotoWindow.findViewById<View>(R.id.li_faxian) as LinearLayout
            li_faxian.visibility = View.VISIBLE
            li_faxian.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mSelectedPhotoOrPhotoDialog.dismiss()
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", Utils.getFoundUrl(1, store_id))
                    context.startActivity(intent)
                }
            })
        }
        val quit = mSelectedPhotoOrPhotoWindow.findViewById<View>(R.id.quxiao) as RelativeLayout
        // Each share option closes the dialog before calling doShare; 0 and 1 select the two
        // targets.
        share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mSelectedPhotoOrPhotoDialog.dismiss()
                doShare(0)
            }
        })
        pyj.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mSelectedPhotoOrPhotoDialog.dismiss()
                doShare(1)
            }
        })
        // Copies share_url to the clipboard and closes the dialog.
        val li_copy = mSelectedPhotoOrPhotoWindow.findViewById<View>(R.id.li_copy)
        li_copy.setOnClickListener(View.OnClickListener {
            Utils.copy(share_url, context)
            mSelectedPhotoOrPhotoDialog.dismiss()
        })
        quit.setOnClickListener(View.OnClickListener {
            mSelectedPhotoOrPhotoDialog.dismiss()
        })
    }

}
