package com.tortevia.pingtai.business

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.Toast
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.KDSearchActivityNewVersion
import com.tortevia.pingtai.activity.WebViewActivity
import com.tortevia.pingtai.adapter.RecycleLeftListAdapter
import com.tortevia.pingtai.dialog.ShowKefuDialog
import com.tortevia.pingtai.interfaces.InterFaces
import com.tortevia.pingtai.model.HotModel
import com.tortevia.pingtai.model.KDGoodsModel
import com.tortevia.pingtai.model.ServiceContentModel
import com.tortevia.pingtai.model.ServiceFatherGoodsModel
import com.tortevia.pingtai.model.cModel
import com.tortevia.pingtai.util.ImageLoader
import com.tortevia.pingtai.util.UrlUtil
import com.tortevia.pingtai.util.Utils
import java.io.ByteArrayOutputStream

class MerchantFoodLayoutNew : FrameLayout, ScrollableViewProviderNew {

    /**
     * 请求状态，为1时同步完成后调用onResumeNew
     */
    var actionIndex: Int = 0

    /** http tag */
    var ADDGOODTOSERVER: String

    var isChooseAddBtn = false

    /** 商品不足时补齐到的最少条数 */
    private var min_index: Int = 6

    /** 是否营业标识 */
    var is_close: Int = 0

    /** 不营业的原因 */
    lateinit var closeReasonString: String

    /** 选中的菜单  */
    lateinit var cModelCurrent: cModel

    /** 要加载数据的list  */
    lateinit var dataList: ArrayList<MultiItemEntity>

    /** 必选类别的id  */
    var requiredSortId: String? = null

    /** 必选类别的名称  */
    var requiredSortName: String? = null

    /**
     * 店铺图片
     */
    lateinit var storeImg: String

    /**
     * 店铺名称
     */
    lateinit var storeName: String

    private var handlerContentLayout: Handler? = null


    private fun doShare(flag: Int) {
        if (SHTApp.api != null) {
            if (!SHTApp.api!!.isWXAppInstalled) {
                Toast.makeText(context, SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT).show()
                return
            }
            val webpage = WXWebpageObject()
            webpage.webpageUrl = share_url
            val msg = WXMediaMessage(webpage)
            msg.title = share_title
            msg.description = share_content
            val thumb = loader.getBitMapByImageUrl(share_pic)
            val bmp = thumb
            val thumbBmp = createBitmapThumbnail(bmp)
            msg.setThumbImage(thumbBmp)
            val req = SendMessageToWX.Req()
            // The current time in milliseconds serves as the transaction id for this request.
            req.transaction = System.currentTimeMillis().toString()
            req.message = msg
            // flag 0 shares to a chat session. Any other value shares to the timeline.
            req.scene = if (flag == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
            SHTApp.api!!.sendReq(req)
        } else {
            Toast.makeText(context, SHTApp.getForeign("微信初始化失败，请查看网络连接是否正常！"), Toast.LENGTH_SHORT).show()
        }
    }

    fun createBitmapThumbnail(bitMap: Bitmap?): Bitmap? {
        val width: Int
        val height: Int
        val newWidth = 99
        val newHeigth = 99
        var newHeight = 0f
        var newWith = 0f

        if (bitMap == null) {
            return null
        }

        width = bitMap.width
        height = bitMap.height
        // 计算缩放比例
        newWith = newWidth / width.toFloat()
        newHeight = newHeigth / height.toFloat()

        val matrix = Matrix()
        matrix.postScale(newWith, newHeight)

        val newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
                matrix, true)
        // The caller's bitmap is recycled here and must not be used afterwards.
        bitMap.recycle()

        return newBitMap
    }


    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }

        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    private var share_content: String? = null
    private var share_pic: String? = null
    private var share_title: String? = null
    private var share_url: String? = null
    private var delivery_money: Double = 0.toDouble()
    private var shop_fitment_color: String? = null

    private fun showKeFuDialog(phone: String, kefuUrl: String?) {
        // The dialog and its listener are built once and reused. Later calls only replace the data
        // and show the dialog if it is hidden.
        if (kefuDialog == null) {
            kefuDialog = ShowKefuDialog(context)
            kefuDialog!!.setOnDialogClickListener(object : InterFaces.OnDialogClickListenerKeFu {
                override fun onPhone(phone: String) {
                    // Hyphens are stripped so the tel: URI carries digits only.
                    val uri = Uri.parse("tel:" + phone.replace("-".toRegex(), ""))
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                }

                override fun jumpWeb(url: String) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", url)
                    context.startActivity(intent)
                }

                override fun onCancel() {

                }
            })
        }
        kefuDialog!!.setData(phone, kefuUrl)
        if (!kefuDialog!!.isShowing) {
            kefuDialog!!.show()
        }
    }

    private var kefuDialog: ShowKefuDialog? = null

    /**
     * 店铺内搜索
     */
    fun storeSearch() {
        val i = Intent(context, KDSearchActivityNewVersion::class.java)
        i.putExtra("sumsMoney", sumsMoney)
        i.putExtra("start_send_money", start_send_money)
        i.putExtra("sumsOrder", sumsOrder)
        i.putExtra("dabao", dabao)
        i.putExtra("store_id", store_id)
        // "_dabao" and "dabao" both carry the packing fee.
        i.putExtra("_dabao", dabao)
        i.putExtra("is_close", is_close)
        i.putExtra("store_img", storeImg)
        i.putExtra("store_name", storeName)
        i.putExtra("extra_price", extra_price)
        i.putExtra("delivery_money", delivery_money)
        i.putExtra("shop_fitment_color", shop_fitment_color)
        i.putExtra("closeReasonString", closeReasonString)
        // The "deliverExtraPrice" key carries isChooseAddBtn.
        i.putExtra("deliverExtraPrice", isChooseAddBtn)
        context.startActivity(i)
    }


    /**
     * 点击结算的回调
     */
    fun ChooseOk() {
        // In sub-package mode the required-category check is skipped.
        if (!SHTApp.isSubPackage) {
            val flag = Utils.checkRequestSortId(requiredSortId, store_id)
            if (!flag) {
                Toast.makeText(context, SHTApp.getForeign("需要选择") + "【" + requiredSortName + "】" + SHTApp.getForeign("下的商品才能下单哦~"), Toast.LENGTH_SHORT).show()
                return
            }
        }

        showProgressDialog("提交中...", true)
        // The progress dialog is shown before message 13 is posted, so it is already up when the
        // handler runs.
        handlerContentLayout!!.sendEmptyMessage(13)
    }


    /**
     * 加载热销、折扣商品的数据
     */
    fun loadHot_Discunt(model: HotModel) {
        hideProgressDialog()
        // Message 12 is queued 1 s later even when the goods list turns out empty and the method
        // returns early.
        handlerContentLayout!!.sendEmptyMessageDelayed(12, 1000)
        val kdGoodsModelList2 = model.getGood_list()
        if (kdGoodsModelList2 == null || kdGoodsModelList2.size == 0) {
            return
        }
        var entity: MultiItemEntity
        // Walk backwards so removing an entry never shifts an index not yet visited. This drops
        // the previous title row and every goods row, including filler rows, and keeps all other
        // entry types.
        var i = dataList.size - 1
        while (i >= 0) {
            entity = dataList[i]
            if (entity is FoodTitleNew2 || entity is KDGoodsModel) {
                dataList.remove(entity)
            }
            i--
        }

        dataList.add(FoodTitleNew2(cModelCurrent))
        dataList.addAll(kdGoodsModelList2)
        val listSize = kdGoodsModelList2.size
        // Pad with filler rows whose product id is "-10" so there are at least min_index goods
        // rows. For example, 2 real goods with min_index 6 add 4 fillers.
        if (listSize < min_index) {
            val value = min_index - kdGoodsModelList2.size
            for (j in 0 until value) {
                val model1 = KDGoodsModel()
                model1.setProduct_id("-10")
                dataList.add(model1)
            }
        }

        onResume()
    }

    /**
     * 添加商品并同步到服务器
     */
    fun addAllList(kdGoodsModel: KDGoodsModel, index: Int) {
        // actionIndex is stored before the network check, so it keeps the new value even when no
        // request is sent.
        actionIndex = index
        if (!SHTApp.isNetworkConnected()) {
            Toast.makeText(context, SHTApp.getForeign(resources.getString(R.string.checkNetWork)), Toast.LENGTH_SHORT).show()
            return
        }

        val uid = SHTApp.getUid(kdGoodsModel)
        val isServerGoods = isServerGoods(uid)
        addGoodToServer(kdGoodsModel, isServerGoods, uid)
    }

    /**
     * 判断该商品是否在服务器端的商品列表中
     */
    fun isServerGoods(uid: String): Boolean {
        val map = SHTApp.serviceGoodsModelMap

        var model = map.get(store_id)
        // In sub-package mode the cache is read from listMap at listMapChooseIndex instead of by
        // store_id. Writes in addGoodToServer use the same split.
        if (SHTApp.isSubPackage) {
            model = SHTApp.listMap.get(SHTApp.listMapChooseIndex)
        }

        if (model == null || model.getGoods_list() == null || model.getGoods_list().size == 0) {
            return false
        }
        // Without a ticket no goods count as server goods, whatever the cache holds.
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            return false
        }

        val goods = model.getGoods_list()

        for (tmp in goods) {
            // Goods match on uniqueness number against the uid from SHTApp.getUid.
            if (tmp.getUniqueness_number() == uid) {
                return true
            }
        }

        return false
    }

    /**
     * 同步商品到服务器
     */
    private fun addGoodToServer(kdGoodsModel: KDGoodsModel, isServiceGoods: Boolean, uid: String) {
        val randomStr = SHTApp.getForeign("加载中...")
        showProgressDialog(randomStr, false)
        // Cancelling by tag first leaves only the newest add request in the queue, so replies to
        // earlier taps are not delivered.
        SHTApp.getHttpQueue()!!.cancelAll(ADDGOODTOSERVER)
        val request = object : StringRequest(Request.Method.POST, UrlUtil.addGoodToServer(), Response.Listener<String?> { s ->
            val result = SHTApp.gson.fromJson(s, ServiceContentModel::class.java)
            hideProgressDialog()
            // On any failed or non-"success" reply, the cached goods for this store (or the chosen
            // sub-package slot) is replaced with an empty model. After that, isServerGoods returns
            // false until a later reply fills it again. The view is still refreshed.
            if (result == null || result.errorCode != 0 || result.errorMsg != "success") {
                val serviceFatherGoodsModel = ServiceFatherGoodsModel()
                if (SHTApp.isSubPackage) {
                    SHTApp.listMap.put(SHTApp.listMapChooseIndex, serviceFatherGoodsModel)
                } else {
                    SHTApp.serviceGoodsModelMap.put(store_id, serviceFatherGoodsModel)
                }

                // actionIndex 1 refreshes through onResumeNew directly. Any other value posts
                // message 11. All three reply branches follow this same rule.
                if (actionIndex == 1) {
                    onResumeNew()
                } else {
                    handlerContentLayout!!.sendEmptyMessage(11)
                }
                return@Listener
            }
            val serviceFatherGoodsModel = result.result

            if (serviceFatherGoodsModel.getGoods_list() == null || serviceFatherGoodsModel.getGoods_list().size == 0) {
                val serviceFatherGoodsModel1 = ServiceFatherGoodsModel()
                if (SHTApp.isSubPackage) {
                    SHTApp.listMap.put(SHTApp.listMapChooseIndex, serviceFatherGoodsModel1)
                } else {
                    SHTApp.serviceGoodsModelMap.put(store_id, serviceFatherGoodsModel1)
                }
                if (actionIndex == 1) {
                    onResumeNew()
                } else {
                    handlerContentLayout!!.sendEmptyMessage(11)
                }
                return@Listener
            }

            if (SHTApp.isSubPackage) {
                SHTApp.listMap.put(SHTApp.listMapChooseIndex, serviceFatherGoodsModel)
            } else {
                SHTApp.serviceGoodsModelMap.put(store_id, serviceFatherGoodsModel)
            }

            val required_sort = serviceFatherGoodsModel.required_sort
            if (required_sort != null) {
                requiredSortId = required_sort.getSort_id()
                requiredSortName = required_sort.getSort_name()
            }


            if (actionIndex == 1) {
                onResumeNew()
            } else {
                handlerContentLayout!!.sendEmptyMessage(11)
            }
        }, Response.ErrorListener { error -> hideProgressDialog() }) {

        }
        request.setTag(ADDGOODTOSERVER)
        SHTApp.getHttpQueue()!!.add(request)
    }

    private var currentSortId: String? = null

    /**
     * 改变右侧listView的定位
     */
    private fun transfarRightListView(position: Int, sortId: String) {
        val model = leftListAdapter.getDataShowList().get(position) // 获取到选择的model
        // A level-1 item that is being added is ignored and keeps the current selection. A level-3
        // item always loads. Other levels load only when they have no children, but the selection
        // still moves.
        if (model.isBeingAdd() && model.getLevel() == 1) {
            return
        }
        if (model.getLevel() == 3) {
            cModelCurrent = model
            currentSortId = model.getSort_id()
            val randomStr = SHTApp.getForeign("加载中...")
            showProgressDialog(randomStr, false)
            doAction(false)
        } else {
            if (model.getSon_list() == null || model.getSon_list().size == 0) {
                cModelCurrent = model
                currentSortId = model.getSort_id()
                val randomStr = SHTApp.getForeign("加载中...")
                showProgressDialog(randomStr, false)
                doAction(false)
            }
        }

        // 改变状态
        leftListAdapter.setCheckPositionForClassfy(position, sortId)
    }

    lateinit var leftListAdapter: RecycleLeftListAdapter

    var sumsMoney: Double = 0.toDouble()    // 总价
    var start_send_money: Double = 0.toDouble()    // 起送价
    var sumsOrder: Int = 0                  // 总数量
    var dabao: Double = 0.toDouble()        // 打包费
    lateinit var store_id: String           // 店铺的ID
    private var extra_price = "0"           // 加价的
    private var loader: ImageLoader         // 图片loader
}
