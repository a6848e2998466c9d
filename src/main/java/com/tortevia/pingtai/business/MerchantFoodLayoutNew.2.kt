package com.tortevia.pingtai.business

import android.os.Handler
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.KDGoodsModel
import com.tortevia.pingtai.model.RequiredSortModel
import com.tortevia.pingtai.model.ServiceContentModel
import com.tortevia.pingtai.model.ServiceFatherGoodsModel
import com.tortevia.pingtai.model.ServiceGoodsModel
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.store.ParameterStore
import com.tortevia.pingtai.util.UrlUtil

class MerchantFoodLayoutNew : FrameLayout, ScrollableViewProviderNew {

    lateinit var store_id: String
    lateinit var resultModelNew: ShopInFoResultModel

    private var mainHandler: Handler? = null

    private var hight = 0f

    var requiredSortId: String? = null
    var requiredSortName: String? = null

    var isChooseAddBtn = false

    var goods_id: String? = null

    var sort_id: String? = null

    private lateinit var parameterStore: ParameterStore

    private var handlerContentLayout: Handler? = null
    private fun getServerData() {


        //进行数据请求
        val stringRequest: StringRequest =
            object : StringRequest(Request.Method.POST,
                UrlUtil.getServerData(), Response.Listener<String> { response ->

                    if(response!!.contains("DOCTYPE") && response!!.contains("html")){
                        // An HTML page here is not JSON, so it is dropped before Gson parses it.
                        // Nothing is written to the goods cache and onResumeNew is not called on
                        // this path.
                        hideProgressDialog()
                        return@Listener
                    }

                    val userModel2: ServiceContentModel? =
                        SHTApp.gson.fromJson(
                            response,
                            ServiceContentModel::class.java
                        )
                    // Success needs both error code 0 and the message "success". Any other reply
                    // falls through to the empty-model branch below.
                    if (userModel2 != null && userModel2!!.getErrorCode() == 0 && userModel2!!.getErrorMsg() == "success") {
                        val model: ServiceFatherGoodsModel =
                            userModel2!!.getResult()
                        if (model.getGoods_list() != null && model.getGoods_list()
                                .size != 0
                        ) {
                            //填充数据
                            if(SHTApp.isSubPackage) {
                                // The cache key depends on isSubPackage: listMap is keyed by
                                // listMapChooseIndex, serviceGoodsModelMap by store_id.
                                // onResumeNew reads with the same rule, so the two must stay in
                                // step.
                                SHTApp.listMap[SHTApp.listMapChooseIndex] = model

                            } else {
                                SHTApp.serviceGoodsModelMap[store_id] = model
                            }

                            val required_sort: RequiredSortModel? = model.getRequired_sort()
                            if(required_sort != null){
                                requiredSortId = required_sort!!.getSort_id()
                                requiredSortName = required_sort!!.getSort_name()
                            }

                            onResumeNew()

                        }else{
                            // An empty model is cached on purpose. onResumeNew then finds a
                            // non-null model and resets every count to 0 instead of returning
                            // early.
                            val model = ServiceFatherGoodsModel()
                            if(SHTApp.isSubPackage) {
                                SHTApp.listMap!!.put(SHTApp.listMapChooseIndex, model)
                            } else {
                                SHTApp.serviceGoodsModelMap!!.put(store_id,model)
                            }
                            //没有商品
                            onResumeNew()
                        }
                    }else{
                        val model = ServiceFatherGoodsModel()
                        if(SHTApp.isSubPackage) {
                            SHTApp.listMap!!.put(SHTApp.listMapChooseIndex, model)
                        } else {
                            SHTApp.serviceGoodsModelMap!!.put(store_id,model)
                        }
                        //没有商品
                        onResumeNew()
                    }
                }, Response.ErrorListener { obj -> hideProgressDialog()
                    // On a network error nothing is cached. onResumeNew uses whatever model an
                    // earlier request stored, or only sends message 11 if there is none.
                    onResumeNew() }) {
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val map: HashMap<String, String> = HashMap()
                    map["Device-Id"] = SHTApp.deviceUuid
                    if (!TextUtils.isEmpty(SHTApp.ticket)) {
                        map["ticket"] = SHTApp.ticket!!
                    }
                    map["app_type"] = "2"
                    map["app_version"] = SHTApp.versionCode.toString() + ""

                    map["now_city"] = SHTApp.area_id

                    //取出商家ID
                    map["store_id"] = store_id

                    // cartid and index are only sent in sub-package mode, where the reply is
                    // cached under listMapChooseIndex.
                    if(SHTApp.isSubPackage) {
                        map["cartid"] = SHTApp.currentCartid
                        map["index"] = SHTApp.listMapChooseIndex
                    }

                    //语言参数
                    if(!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                        map["now_lang"] = SHTApp.now_lang_value!!
                    }

                    return map
                }
            }
        SHTApp.getHttpQueue()!!.add(stringRequest)

    }

    fun onResumeNew() {

        var model : ServiceFatherGoodsModel? = SHTApp.serviceGoodsModelMap[store_id]

        // In sub-package mode the listMap entry replaces the per-store entry, even when that entry
        // is null.
        if(SHTApp.isSubPackage){
            model = SHTApp.listMap[SHTApp.listMapChooseIndex]
        }


        // Without a cached model or a ticket, no count is touched, but the handler still gets
        // message 11.
        if (model == null || TextUtils.isEmpty(SHTApp.ticket)) {
            handlerContentLayout!!.sendEmptyMessage(11)
            return
        }

        val mList = model.goods_list
        //取缓存
        if (!TextUtils.isEmpty(store_id)) {
            // The add-button choice is stored per store under the store_id key, defaulting to
            // false.
            isChooseAddBtn = parameterStore.getBoolean(store_id, false)!!
        }

        // Counts are written on a background thread, and message 11 is sent only after every list
        // has been updated.
        val thread_Show = Thread(Runnable {

            if (mList != null && mList.size > 0) {

                // When openclassfyindex is 0, the grouped product_list is used. Otherwise the flat
                // dataList is used.
                if (this.openclassfyindex == 0 && this.product_list.size != 0) {
                    for (list_bean in this.product_list) {
                        //跳过id为-10的条目
                        if (!list_bean.cat_id.equals("-10")) {

                            if (list_bean.product_list != null && list_bean.product_list.size != 0) {
                                for (model2 in list_bean.product_list) {
                                    val product_id: String = model2.product_id


                                    if (!product_id.equals("-10")) {

                                        model2.counts = getChooseCount(mList, product_id)

                                    }

                                }
                            }
                        }
                    }
                } else if (this.dataList != null && this.dataList.size != 0) {
                    for (entity in this.dataList) {
                        if (!Integer.valueOf(this.id).equals("-10")) {
                            if (entity is KDGoodsModel) {
                                val model2 = entity
                                val product_idtem: String = model2.product_id!!

                                model2.counts = getChooseCount(mList, product_idtem)

                            }
                        }
                    }
                }

                //这里还有推荐的数据进行数量显示
                if (this.recomment_list != null && this.recomment_list.size != 0) {
                    for (model21 in this.recomment_list) {
                        val product_idtem: String = model21.product_id!!

                        model21.counts = getChooseCount(mList, product_idtem)

                    }
                }

            } else {
                // If the cart goods list is empty or null, every shown count is reset to 0 rather
                // than left from an earlier load.
                if (this.openclassfyindex == 0 && this.product_list.size != 0) {
                    for (list_bean in this.product_list) {
                        //跳过id为-10的条目
                        if (!list_bean.cat_id.equals("-10")) {

                            if (list_bean.product_list != null && list_bean.product_list.size != 0) {
                                for (model2 in list_bean.product_list) {
                                    if (!Integer.valueOf(this.id).equals("-10")) {

                                        model2.counts = 0
                                    }

                                }
                            }
                        }
                    }
                } else if (this.dataList != null && this.dataList.size != 0) {
                    for (entity in this.dataList) {
                        if (!Integer.valueOf(this.id).equals("-10")) {
                            if (entity is KDGoodsModel) {
                                val model2 = entity

                                model2.counts = 0

                            }
                        }
                    }
                }

                //这里还有推荐的数据进行数量显示
                if (this.recomment_list != null && this.recomment_list.size != 0) {
                    for (model21 in this.recomment_list) {


                        model21.counts = 0

                    }
                }
            }





            handlerContentLayout!!.sendEmptyMessage(11)

        })


        thread_Show.start()


    }

    /**
     * Sums getNum over every cart entry whose goods_id equals id. For example, two entries for "5"
     * with nums 2 and 3 give 5. Returns 0 when nothing matches or mList is empty.
     */
    fun getChooseCount(mList: List<ServiceGoodsModel>, id: String): Int {
        var count = 0
        for (model in mList) {
            if (id.equals(model.goods_id)) {
                count += model.getNum()
            }
        }
        return count
    }

    /**
     * goods_id and sort_id are set before delegating, so the two-argument overload can see them.
     */
    fun initViewData(resultModel: ShopInFoResultModel, rootViewNew: ViewGroup, goods_idNew: String, sort_idNew: String) {
        this.goods_id = goods_idNew
        this.sort_id = sort_idNew
        initViewData(resultModel, rootViewNew)
    }


    fun setMainHandler(handlerMain: Handler) {
        this.mainHandler = handlerMain
    }

    fun initScollerHeight(hightScooler: Float) {
        this.hight = hightScooler
    }

}
