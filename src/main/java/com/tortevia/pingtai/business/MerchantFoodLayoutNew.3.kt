package com.tortevia.pingtai.business

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.BindPhoneActivity
import com.tortevia.pingtai.activity.KDZhuanTiActivityNewVersion
import com.tortevia.pingtai.activity.LoginActivity
import com.tortevia.pingtai.activity.OrderDetailActivityNewVersion
import com.tortevia.pingtai.adapter.RecycleLeftListAdapter
import com.tortevia.pingtai.adapter.RecycleLeftListLianDongAdapter
import com.tortevia.pingtai.interfaces.InterFaces
import com.tortevia.pingtai.model.KDGoodsFatherModel
import com.tortevia.pingtai.model.KDGoodsModel
import com.tortevia.pingtai.model.RequiredSortModel
import com.tortevia.pingtai.model.SJReModel
import com.tortevia.pingtai.model.SJRecommendModel
import com.tortevia.pingtai.model.ShareWXModel
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.model.cModel
import com.tortevia.pingtai.store.ParameterStore
import com.tortevia.pingtai.userdefineview.BadgeView
import com.tortevia.pingtai.util.DividerLine
import com.tortevia.pingtai.util.ImageLoader
import com.tortevia.pingtai.util.ToastUtils
import com.tortevia.pingtai.util.Utils
import java.util.ArrayList
import kotlin.jvm.JvmField

class MerchantFoodLayoutNew : FrameLayout, ScrollableViewProviderNew {
    internal var buyNumView: BadgeView? = null
    lateinit var cModelCurrent: cModel
    private var category_list: ArrayList<cModel>? = null
    private lateinit var closeReasonString: String
    @JvmField
    var commentLayout: MerchantContentLayout? = null
    private var currentSortId: String? = null
    internal var dabao = 0.0
    private var delivery_money = 0.0
    lateinit var foodAdapter: FoodAdapterNew
    internal var goods_id: String? = null
    private var imageWX: String? = null
    private var index = 0
    internal var isChooseAddBtn = false
    private var isClickLeftListView = false
    internal var is_close = 0
    @JvmField
    var laySettle: MerchantShopCarLayout? = null
    lateinit var leftListAdapter: RecycleLeftListAdapter
    lateinit var leftListLianDongAdapter: RecycleLeftListLianDongAdapter
    private var manager: LinearLayoutManager? = null
    private var openclassfyindex = 0
    private var pathWX: String? = null
    lateinit var pinnedHeaderItemDecoration: PinnedHeaderItemDecoration
    lateinit var product_list: ArrayList<KDGoodsFatherModel>
    lateinit var recomment_list: ArrayList<KDGoodsModel>
    internal var requiredSortId: String? = null
    internal var requiredSortName: String? = null
    lateinit var resultModelNew: ShopInFoResultModel
    private var rootView: ViewGroup? = null
    private var share_content: String? = null
    private var share_pic: String? = null
    private var share_title: String? = null
    private var share_url: String? = null
    private var shop_fitment_color: String? = null
    private var sort_id: String? = null
    internal var start_send_money = 0.0
    private lateinit var storeImg: String
    private lateinit var storeName: String
    lateinit var store_id: String
    internal var sumsMoney = 0.0
    internal var sumsOrder = 0
    @JvmField
    var titleLayout: MerchantTitleLayout? = null
    private var titleWX: String? = null
    private var totalDy = 0
    private var userNameWX: String? = null
    internal var extra_price = "0"
    private var min_index = 6
    private var is_collect: Int? = null
    lateinit var vRecycler: RecyclerView
    lateinit var vSide: RecyclerView
    lateinit var dataList: ArrayList<MultiItemEntity>
    private lateinit var parameterStore: ParameterStore
    private lateinit var loader: ImageLoader
    private var handlerContentLayout: Handler? = null

    /**
     * Fills the goods list and side list from resultModel and wires every click handler.
     * laySettle, commentLayout, titleLayout, handlerContentLayout, parameterStore, loader,
     * vRecycler, vSide and dataList must be set before this runs.
     */
    fun initViewData(resultModel: ShopInFoResultModel, rootViewNew: ViewGroup) {
        this.resultModelNew = resultModel
        this.is_collect = resultModel.getIs_collect()
        val required_sort: RequiredSortModel? = resultModel.getRequired_sort()
        if (required_sort != null) {
            this.requiredSortId = required_sort.getSort_id()
            this.requiredSortName = required_sort.getSort_name()
        }
        this.shop_fitment_color = resultModel.getShop_fitment_color()
        this.storeName = resultModel.getName()
        this.storeImg = resultModel.getImage()
        this.closeReasonString = resultModel.getClose_reason()
        this.start_send_money = resultModel.getDelivery_price()
        this.delivery_money = resultModel.getDelivery_money()
        this.extra_price = resultModel.getExtra_price().toString()
        // The badge is attached to laySettle's shop image, so laySettle must already be set.
        val buyNumView2 = BadgeView(getContext(), this.laySettle!!.getLlshopimg())
        this.buyNumView = buyNumView2
        buyNumView2.setTextColor(-1)
        val buyNumView3 = this.buyNumView!!
        buyNumView3.setBackground(getResources().getDrawable(R.drawable.chnum))
        val buyNumView4 = this.buyNumView!!
        buyNumView4.setTextSize(10.0f)
        this.rootView = rootViewNew
        this.store_id = resultModel.getStore_id()
        // The add-delivery choice is stored per store_id and reads false when it was never stored.
        this.isChooseAddBtn = this.parameterStore.getBoolean(this.store_id, false)
        this.is_close = resultModel.getIs_close()
        val shop_showcase: SJRecommendModel = resultModel.getShop_showcase()
        // index counts the header rows added below, at most 3, and is the offset from side-list
        // positions to dataList positions.
        this.dataList.clear()
        if (!TextUtils.isEmpty(resultModel.getShop_subject_pic())) {
            this.dataList.add(FoodTopImgNew(resultModel.getShop_subject_pic()))
            this.index++
        }
        if (shop_showcase != null && !TextUtils.isEmpty(shop_showcase.getName())) {
            this.dataList.add(FoodTopTextNew(shop_showcase.getName()))
            this.index++
        }
        // Without showcase goods, recomment_list is empty and no recommended row is added.
        if (shop_showcase == null || shop_showcase.getGood_list() == null || shop_showcase.getGood_list().size == 0) {
            this.recomment_list = ArrayList()
        } else {
            this.recomment_list = shop_showcase.getGood_list()
            this.dataList.add(FoodTopRecommendedNew(this.recomment_list))
            this.index++
        }
        if (!(resultModel.getCategory_list() == null || resultModel.getCategory_list().size == 0)) {
            this.category_list = resultModel.getCategory_list()
        }
        this.foodAdapter = FoodAdapterNew(this.dataList, getContext())
        // Kotlin's toString on a null goods_id gives the text "null".
        this.foodAdapter.setGoods_id(this.goods_id.toString())
        // Rows of TYPE_TITLE stick to the top while their section scrolls.
        this.pinnedHeaderItemDecoration = PinnedHeaderItemDecoration.Builder(FoodAdapterNew.Companion.getTYPE_TITLE()).setDividerId(R.drawable.transparent).create()
        this.vRecycler.addItemDecoration(this.pinnedHeaderItemDecoration)
        this.vRecycler.setAdapter(this.foodAdapter)
        this.foodAdapter.openLoadAnimation()
        // Orientation 1 is vertical.
        this.manager = LinearLayoutManager(getContext(), 1, false)
        this.vRecycler.setLayoutManager(this.manager)
        // Moves the side list along with the content and selects the category whose title is pinned.
        this.vRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This flag is set while a side-list tap is scrolling the content, so this
                // listener does not undo the selection made by that tap.
                if (this@MerchantFoodLayoutNew.isClickLeftListView()) {
                    return
                }
                val pinnedHeaderPosition = this@MerchantFoodLayoutNew.pinnedHeaderItemDecoration.getPinnedHeaderPosition()
                // dy is positive when the content scrolls up, so totalDy becomes more negative as
                // the list moves down through the content. It tracks how far the header rows have
                // scrolled off screen.
                this@MerchantFoodLayoutNew.setTotalDy(this@MerchantFoodLayoutNew.getTotalDy() - dy)
                // i is the full height of the header rows, and the side list may move up by at
                // most this much. Example: top 200, recommend 300 and image 100 give i = 600, so
                // totalDy -250 moves the side list by -250 and totalDy -800 is clamped to -600.
                val i = (this@MerchantFoodLayoutNew.getTopHeight() + this@MerchantFoodLayoutNew.getRecommendHeight()) + this@MerchantFoodLayoutNew.getOneImgHeight()
                val totalDy = this@MerchantFoodLayoutNew.getTotalDy()
                val i2 = -i
                var dy2: Int = if (totalDy > i2) this@MerchantFoodLayoutNew.getTotalDy() else i2
                val childLayoutPosition = this@MerchantFoodLayoutNew.vRecycler.getChildLayoutPosition(this@MerchantFoodLayoutNew.vRecycler.getChildAt(0))
                // While a header row is still the first visible child, or in tree-category mode,
                // the side list follows totalDy. Once the first category reaches the top, it stays
                // pinned at -i.
                if (childLayoutPosition < this@MerchantFoodLayoutNew.getIndex() || this@MerchantFoodLayoutNew.getOpenclassfyindex() != 0) {
                    // This branch handles scrolling back up onto the last header row from below.
                    // totalDy is reset to the full header height when it has drifted past that
                    // height or above zero, so the side list does not jump.
                    if (this@MerchantFoodLayoutNew.getOpenclassfyindex() == 0 && childLayoutPosition == this@MerchantFoodLayoutNew.getIndex() - 1 && this@MerchantFoodLayoutNew.getOldSelectIndex() > childLayoutPosition) {
                        val i3 = (this@MerchantFoodLayoutNew.getTopHeight() + this@MerchantFoodLayoutNew.getRecommendHeight()) + this@MerchantFoodLayoutNew.getOneImgHeight()
                        if (Math.abs(this@MerchantFoodLayoutNew.getTotalDy()) > i3 || this@MerchantFoodLayoutNew.getTotalDy() > 0) {
                            this@MerchantFoodLayoutNew.setTotalDy(-i3)
                        }
                        dy2 = if (this@MerchantFoodLayoutNew.getTotalDy() > i2) this@MerchantFoodLayoutNew.getTotalDy() else i2
                    }
                    this@MerchantFoodLayoutNew.vSide.setTranslationY(dy2.toFloat())
                } else {
                    this@MerchantFoodLayoutNew.vSide.setTranslationY(i2.toFloat())
                }
                // Remembers the first visible position so the next call can tell that the list is
                // scrolling up.
                this@MerchantFoodLayoutNew.setOldSelectIndex(childLayoutPosition)
                // In tree-category mode, scrolling never changes the side-list selection.
                if (this@MerchantFoodLayoutNew.getOpenclassfyindex() == 1) {
                    return
                }
                // Nothing is selected while the pinned row is still a header row, is the last row,
                // or has not changed since the previous call.
                if (pinnedHeaderPosition < this@MerchantFoodLayoutNew.getIndex() || pinnedHeaderPosition >= this@MerchantFoodLayoutNew.dataList.size - 1 || pinnedHeaderPosition == this@MerchantFoodLayoutNew.getHeadViewIndexOld()) {
                    return
                }
                // Every category is cleared first, so a non-title row at the pinned position
                // leaves none selected.
                val multiItemEntity = this@MerchantFoodLayoutNew.dataList.get(pinnedHeaderPosition) as MultiItemEntity
                for (kDGoodsFatherModel in this@MerchantFoodLayoutNew.product_list) {
                    kDGoodsFatherModel.setSelected(false)
                }
                if (multiItemEntity is FoodTitleNew2New) {
                    (multiItemEntity as FoodTitleNew2New).getData().setSelected(true)
                    this@MerchantFoodLayoutNew.leftListLianDongAdapter.notifyDataSetChanged()
                }
                this@MerchantFoodLayoutNew.setHeadViewIndexOld(pinnedHeaderPosition)
            }
        })
        val manager2 = LinearLayoutManager(getContext(), 1, false)
        this.vSide.setLayoutManager(manager2)
        val dividerLine = DividerLine(1)
        dividerLine.setSize(0)
        dividerLine.setColor(getContext().getResources().getColor(R.color.white))
        this.vSide.addItemDecoration(dividerLine)
        this.openclassfyindex = resultModel.getOpenclassfyindex()
        // openclassfyindex 1 shows nested categories in the side list. Any other value shows
        // product_list flat, with a titled section per category in the content list.
        if (this.openclassfyindex == 1) {
            val arrayList: ArrayList<cModel> = ArrayList()
            var currentIndex = 0
            if (this.category_list != null && this.category_list!!.size != 0) {
                val model = this.category_list!!.get(0)
                arrayList.addAll(this.category_list!!)
                // Without a sort_id, the first category is opened down to its first leaf. That
                // leaf becomes current, and each level's children are inserted after their parent.
                if (TextUtils.isEmpty(this.sort_id)) {
                    if (model.getSon_list() == null || model.getSon_list().size == 0) {
                        this.currentSortId = model.getSort_id()
                        this.cModelCurrent = model
                    } else {
                        val model2 = model.getSon_list().get(0)
                        if (model2 == null || model2.getSon_list() == null || model2.getSon_list().size == 0) {
                            this.currentSortId = model2.getSort_id()
                            model2.setSelected(true)
                            model2.setBeingAdd(true)
                            this.cModelCurrent = model2
                            arrayList.addAll(1, model.getSon_list())
                        } else {
                            val model3 = model2.getSon_list().get(0)
                            if (model3 != null) {
                                this.currentSortId = model3.getSort_id()
                            } else {
                                this.currentSortId = model.getSort_id()
                            }
                            model3.setSelected(true)
                            model3.setBeingAdd(true)
                            this.cModelCurrent = model3
                            arrayList.addAll(1, model.getSon_list())
                            // model2 is at index 1 after the insert above, so its children start
                            // at index 2.
                            arrayList.addAll(2, model2.getSon_list())
                        }
                    }
                } else {
                    val size = this.category_list!!.size
                    for (i in 0 until size) {
                        val model4 = this.category_list!!.get(i)
                        // Rows with an empty cat_id or sort_id, with cat_id -10, or with sort_id
                        // -888 or -999 are never matched against sort_id.
                        if (!TextUtils.isEmpty(model4.getCat_id()) && !model4.getCat_id().equals("-10") && !TextUtils.isEmpty(model4.getSort_id()) && !model4.getSort_id().equals("-888") && !model4.getSort_id().equals("-999")) {
                            if (model4.getSort_id().equals(this.sort_id)) {
                                model4.setSelected(true)
                                model4.setBeingAdd(true)
                                this.currentSortId = model4.getSort_id()
                                this.cModelCurrent = model4
                                currentIndex = i
                                break
                            }
                            val son_list = model4.getSon_list()
                            if (son_list != null && son_list.size != 0) {
                                val size2 = son_list.size
                                for (j in 0 until size2) {
                                    val model5 = son_list.get(j)
                                    if (!model5.getCat_id().equals("-10")) {
                                        if (model5.getSort_id().equals(this.sort_id)) {
                                            this.currentSortId = model5.getSort_id()
                                            this.cModelCurrent = model5
                                            model4.setSelected(true)
                                            model4.setBeingAdd(true)
                                            model5.setSelected(true)
                                            model5.setBeingAdd(true)
                                            // The matched child's siblings are inserted right
                                            // after their parent, so the side list shows that
                                            // branch expanded.
                                            arrayList.addAll(i + 1, model4.getSon_list())
                                            currentIndex = i
                                            break
                                        }
                                        val son_list2 = model5.getSon_list()
                                        if (son_list2 != null && son_list2.size != 0) {
                                            for (model6 in son_list2) {
                                                if (!model6.getCat_id().equals("-10") && model6.getSort_id().equals(this.sort_id)) {
                                                    this.currentSortId = model6.getSort_id()
                                                    this.cModelCurrent = model6
                                                    model4.setSelected(true)
                                                    model4.setBeingAdd(true)
                                                    model5.setSelected(true)
                                                    model5.setBeingAdd(true)
                                                    model6.setSelected(true)
                                                    model6.setBeingAdd(true)
                                                    arrayList.addAll(i + 1, model4.getSon_list())
                                                    // After the insert above, model5 sits at i + 1 + j,
                                                    // so its children go at i + 2 + j. Example: i = 0
                                                    // and j = 1 put model5 at 2 and its children from 3.
                                                    arrayList.addAll(i + 2 + j, model5.getSon_list())
                                                    currentIndex = i
                                                    // break leaves only the innermost loop, and the
                                                    // outer loops keep scanning the remaining rows.
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // One padding instance is added four times, so a change to it shows in all four side
            // rows.
            val model7 = cModel()
            model7.setSort_name("")
            model7.setLevel(1)
            model7.setCat_id("-10")
            arrayList.add(model7)
            arrayList.add(model7)
            arrayList.add(model7)
            arrayList.add(model7)
            this.leftListAdapter = RecycleLeftListAdapter(resultModel.getCategory_list(), arrayList, getContext())
            // currentIndex stays 0 when sort_id matched nothing.
            this.leftListAdapter.setCheckPositionNew(currentIndex)
            this.leftListAdapter.setOnItemClickListener(object : RecycleLeftListAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    this@MerchantFoodLayoutNew.transfarRightListView(position, null)
                }
            })
            this.vSide.setAdapter(this.leftListAdapter)
            // Sort -888 loads the discount goods and -999 loads the hot goods; any other sort
            // loads through doAction.
            val currentSort : String? = this.currentSortId
                if (currentSort == "-888") {
                    loadHot_Discunt(resultModel.getCat_discount())
                    locate()
                } else if (currentSort == "-999") {
                    loadHot_Discunt(resultModel.getCat_hot())
                    locate()
                } else {
                    doAction(true)
                }
        } else {
            if (resultModel.getProduct_list() == null || resultModel.getProduct_list().size == 0) {
                this.product_list = ArrayList()
            } else {
                this.product_list = resultModel.getProduct_list()
            }
            if (!(this.product_list == null || this.product_list.size == 0)) {
                if (TextUtils.isEmpty(this.goods_id)) {
                    // With no goods_id the first category starts selected; otherwise the thread
                    // selects the category holding goods_id.
                    this.product_list.get(0).setSelected(true)
                }
                val runnable = object : Runnable {
                    override fun run() {
                        var i = 0
                        if (this@MerchantFoodLayoutNew.product_list.size != 0) {
                            for (kDGoodsFatherModel in this@MerchantFoodLayoutNew.product_list) {
                                // Rows with cat_id -10 are skipped, which includes the padding
                                // categories added to product_list below.
                                if (!kDGoodsFatherModel.getCat_id().equals("-10")) {
                                    this@MerchantFoodLayoutNew.dataList.add(FoodTitleNew2New(kDGoodsFatherModel))
                                    this@MerchantFoodLayoutNew.dataList.addAll(kDGoodsFatherModel.getProduct_list())
                                }
                            }
                        }
                        // i2 ends as the product_list index of the last category holding goods_id.
                        // It stays -1 when goods_id is empty or not found, and it is sent as
                        // message.obj with what = 2.
                        var i2 = -1
                        if (!TextUtils.isEmpty(this@MerchantFoodLayoutNew.goods_id) && this@MerchantFoodLayoutNew.product_list.size != 0) {
                            val size = this@MerchantFoodLayoutNew.product_list.size
                            i2 = -1
                            for (i3 in 0 until size) {
                                val kDGoodsFatherModel2 = this@MerchantFoodLayoutNew.product_list.get(i3)
                                if (!kDGoodsFatherModel2.getCat_id().equals("-10")) {
                                    val product_list = kDGoodsFatherModel2.getProduct_list()
                                    if (!(product_list == null || product_list.size == 0)) {
                                        for (kDGoodsModel in product_list) {
                                            if (!TextUtils.isEmpty(kDGoodsModel.getProduct_id()) && kDGoodsModel.getProduct_id().equals(this@MerchantFoodLayoutNew.goods_id)) {
                                                kDGoodsFatherModel2.setSelected(true)
                                                i2 = i3
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Placeholder rows fill the list up to its minimum length.
                        if (this@MerchantFoodLayoutNew.dataList.size < this@MerchantFoodLayoutNew.getIndex() + this@MerchantFoodLayoutNew.min_index + 1) {
                            // Example: index 3 and min_index 6 need at least 10 rows. With 7 rows,
                            // 3 placeholder goods with product_id -10 are added.
                            val index: Int = ((this@MerchantFoodLayoutNew.getIndex() + this@MerchantFoodLayoutNew.min_index) + 1) - this@MerchantFoodLayoutNew.dataList.size
                            while (i < index) {
                                val kDGoodsModel = KDGoodsModel()
                                kDGoodsModel.setProduct_id("-10")
                                this@MerchantFoodLayoutNew.dataList.add(kDGoodsModel)
                                i++
                            }
                        }
                        val message = Message()
                        message.what = 2
                        message.obj = i2
                        this@MerchantFoodLayoutNew.getHandlerContentLayout()!!.sendMessage(message)
                    }
                }
                // The list is built on a separate thread, and the result is handed back through
                // handlerContentLayout. With an empty product_list no thread runs and no message 2
                // is sent.
                Thread(runnable).start()
            }
            // One padding instance is added three times, so a change to it shows in all three side
            // rows.
            val model8 = KDGoodsFatherModel()
            model8.setCat_name("")
            model8.setLevel(1)
            model8.setCat_id("-10")
            this.product_list.add(model8)
            this.product_list.add(model8)
            this.product_list.add(model8)
            this.leftListLianDongAdapter = RecycleLeftListLianDongAdapter(this.product_list, getContext())
            // The check position starts at 0 whatever category the thread selects.
            this.leftListLianDongAdapter.setCheckPositionNew(0)
            this.vSide.setAdapter(this.leftListLianDongAdapter)
            this.vSide.setVisibility(View.VISIBLE)
            this.leftListLianDongAdapter.setOnItemClickListener(LianDongItemClickListener(this))
            onResume()
            // Sends message 12 to handlerContentLayout after one second.
            this.handlerContentLayout!!.sendEmptyMessageDelayed(12, 1000L)
        }
        this.vSide.setNestedScrollingEnabled(false)
        this.foodAdapter.setFoodClickListener(object : InterFaces.OnFoodItemClickListener {
            override fun onItemZhuanTiPage() {
                val intent = Intent(this@MerchantFoodLayoutNew.getContext(), KDZhuanTiActivityNewVersion::class.java)
                intent.putExtra("sumsMoney", this@MerchantFoodLayoutNew.sumsMoney);
                intent.putExtra("start_send_money", this@MerchantFoodLayoutNew.start_send_money);
                intent.putExtra("sumsOrder", this@MerchantFoodLayoutNew.sumsOrder);
                intent.putExtra("dabao", this@MerchantFoodLayoutNew.dabao);
                intent.putExtra("store_id", this@MerchantFoodLayoutNew.store_id);
                // Here _dabao carries the cart's packing total, while the item paths pass the
                // item's own packing charge.
                intent.putExtra("_dabao", this@MerchantFoodLayoutNew.dabao);
                intent.putExtra("is_close", this@MerchantFoodLayoutNew.is_close);
                intent.putExtra("store_img", this@MerchantFoodLayoutNew.storeImg);
                intent.putExtra("store_name", this@MerchantFoodLayoutNew.storeName);
                intent.putExtra("extra_price", this@MerchantFoodLayoutNew.extra_price);
                intent.putExtra("delivery_money", this@MerchantFoodLayoutNew.delivery_money);
                intent.putExtra("shop_fitment_color", this@MerchantFoodLayoutNew.shop_fitment_color);
                intent.putExtra("closeReasonString", this@MerchantFoodLayoutNew.closeReasonString);
                intent.putExtra("deliverExtraPrice", this@MerchantFoodLayoutNew.isChooseAddBtn);
                this@MerchantFoodLayoutNew.getContext().startActivity(intent)
            }

            override fun onItemClickMainList(type: Int, cars: KDGoodsModel) {
                val isFormat = cars.isHas_format()
                // Adding from the main list requires a login. Goods with formats go to
                // doActionForGuGeData instead of being added directly.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    val intent = Intent(this@MerchantFoodLayoutNew.getContext(), LoginActivity::class.java)
                    this@MerchantFoodLayoutNew.getContext().startActivity(intent)
                    Toast.makeText(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
                } else if (isFormat) {
                    this@MerchantFoodLayoutNew.doActionForGuGeData(cars)
                } else {
                    // A closed shop (is_close 1) accepts no additions.
                    if (this@MerchantFoodLayoutNew.is_close == 1) {
                        Toast.makeText(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("店铺休息中"), Toast.LENGTH_SHORT).show()
                        return
                    }
                    var product_price: Double = cars.getProduct_price()
                    // A stock of -1 skips the stock checks. Otherwise, adding is refused once
                    // counts reaches stock, or when min_num exceeds stock.
                    if (cars.getStock() != -1) {
                        if (cars.counts >= cars.getStock()) {
                            Toast.makeText(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("库存不足！"), Toast.LENGTH_SHORT).show()
                            return
                        } else if (cars.getMin_num() > 0 && cars.getMin_num() > cars.getStock()) {
                            Toast.makeText(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("库存不足！"), Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                    // For seckill goods whose limit_type is not 1, going past max_num is allowed,
                    // but the extra unit is charged at o_price. In every other case max_num is a
                    // hard limit, reported per order for limit_type 0 and per user for any other
                    // value.
                    if (cars.isIs_seckill_price() && cars.getLimit_type() != 1) {
                        if (cars.getMax_num() > 0 && cars.counts >= cars.getMax_num()) {
                            ToastUtils.showToast(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("每单可享受") + cars.getMax_num().toString() + cars.getUnit() + SHTApp.getForeign("限时优惠价，超出恢复原价"))
                            product_price = cars.getO_price()
                        }
                    } else if (cars.getMax_num() > 0 && cars.counts >= cars.getMax_num()) {
                        if (cars.getLimit_type() == 0) {
                            ToastUtils.showToast(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("每单限购") + cars.getMax_num().toString() + cars.getUnit())
                        } else {
                            ToastUtils.showToast(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("每个用户限购") + cars.getMax_num().toString() + cars.getUnit())
                        }
                        return
                    }
                    if (cars.getMin_num() > 0 && cars.counts < cars.getMin_num()) {
                        // From zero, one tap adds min_num at once. Example: min_num 3, price 10
                        // and packing 1 give counts 3, sumsOrder +3, dabao +3 and sumsMoney +33.
                        cars.counts += cars.getMin_num()
                        this@MerchantFoodLayoutNew.sumsOrder = this@MerchantFoodLayoutNew.sumsOrder + cars.getMin_num()
                        this@MerchantFoodLayoutNew.dabao = Utils.sum(this@MerchantFoodLayoutNew.dabao, Utils.mul(cars.getPacking_charge(), cars.counts.toDouble()))
                        // sumsMoney includes the packing charge, while dabao holds the packing
                        // charge alone.
                        this@MerchantFoodLayoutNew.sumsMoney = Utils.sum(this@MerchantFoodLayoutNew.sumsMoney, Utils.mul(product_price, cars.counts.toDouble()))
                        this@MerchantFoodLayoutNew.sumsMoney = Utils.sum(this@MerchantFoodLayoutNew.sumsMoney, Utils.mul(cars.getPacking_charge(), cars.counts.toDouble()))
                    } else {
                        cars.counts++
                        this@MerchantFoodLayoutNew.sumsOrder = this@MerchantFoodLayoutNew.sumsOrder + 1
                        this@MerchantFoodLayoutNew.dabao = Utils.sum(this@MerchantFoodLayoutNew.dabao, cars.getPacking_charge())
                        this@MerchantFoodLayoutNew.sumsMoney = Utils.sum(this@MerchantFoodLayoutNew.sumsMoney, product_price)
                        this@MerchantFoodLayoutNew.sumsMoney = Utils.sum(this@MerchantFoodLayoutNew.sumsMoney, cars.getPacking_charge())
                    }
                    this@MerchantFoodLayoutNew.addAllList(cars, 1)
                }
            }

            override fun onItemClickItem(jumpModel: KDGoodsModel, type: Int) {
                // With type 1, the detail page opens only for is_subsidiary_goods 1, and other
                // goods go through doActionForGuGeData. Every other type opens the detail page.
                if (type == 1) {
                    if (jumpModel.getIs_subsidiary_goods() == 1) {
                        val intent = Intent(this@MerchantFoodLayoutNew.getContext(), OrderDetailActivityNewVersion::class.java)
                        intent.putExtra("id", jumpModel.getProduct_id())
                        intent.putExtra("sumsMoney", this@MerchantFoodLayoutNew.sumsMoney)
                        intent.putExtra("start_send_money", this@MerchantFoodLayoutNew.start_send_money)
                        intent.putExtra("sumsOrder", this@MerchantFoodLayoutNew.sumsOrder)
                        intent.putExtra("dabao", this@MerchantFoodLayoutNew.dabao)
                        intent.putExtra("store_id", this@MerchantFoodLayoutNew.store_id)
                        intent.putExtra("_dabao", jumpModel.getPacking_charge())
                        intent.putExtra("isFormat", jumpModel.isHas_format())
                        intent.putExtra("is_close", this@MerchantFoodLayoutNew.is_close)
                        intent.putExtra("store_img", this@MerchantFoodLayoutNew.storeImg)
                        intent.putExtra("extra_price", this@MerchantFoodLayoutNew.extra_price)
                        intent.putExtra("delivery_money", this@MerchantFoodLayoutNew.delivery_money)
                        intent.putExtra("shop_fitment_color", this@MerchantFoodLayoutNew.shop_fitment_color)
                        intent.putExtra("closeReasonString", this@MerchantFoodLayoutNew.closeReasonString)
                        intent.putExtra("deliverExtraPrice", this@MerchantFoodLayoutNew.isChooseAddBtn)
                        this@MerchantFoodLayoutNew.getContext().startActivity(intent)
                    } else {
                        this@MerchantFoodLayoutNew.doActionForGuGeData(jumpModel)
                    }
                } else {
                    val intent2 = Intent(this@MerchantFoodLayoutNew.getContext(), OrderDetailActivityNewVersion::class.java)
                    intent2.putExtra("id", jumpModel.getProduct_id())
                    intent2.putExtra("sumsMoney", this@MerchantFoodLayoutNew.sumsMoney)
                    intent2.putExtra("start_send_money", this@MerchantFoodLayoutNew.start_send_money)
                    intent2.putExtra("sumsOrder", this@MerchantFoodLayoutNew.sumsOrder)
                    intent2.putExtra("dabao", this@MerchantFoodLayoutNew.dabao)
                    intent2.putExtra("store_id", this@MerchantFoodLayoutNew.store_id)
                    intent2.putExtra("_dabao", jumpModel.getPacking_charge())
                    intent2.putExtra("isFormat", jumpModel.isHas_format())
                    intent2.putExtra("is_close", this@MerchantFoodLayoutNew.is_close)
                    intent2.putExtra("store_img", this@MerchantFoodLayoutNew.storeImg)
                    intent2.putExtra("extra_price", this@MerchantFoodLayoutNew.extra_price)
                    intent2.putExtra("delivery_money", this@MerchantFoodLayoutNew.delivery_money)
                    intent2.putExtra("shop_fitment_color", this@MerchantFoodLayoutNew.shop_fitment_color)
                    intent2.putExtra("closeReasonString", this@MerchantFoodLayoutNew.closeReasonString)
                    intent2.putExtra("deliverExtraPrice", this@MerchantFoodLayoutNew.isChooseAddBtn)
                    this@MerchantFoodLayoutNew.getContext().startActivity(intent2)
                }
            }

            override fun onItemClickAddOrIncrease(isadd: Boolean, cars: KDGoodsModel, v: View) {
                if (this@MerchantFoodLayoutNew.is_close == 1) {
                    Toast.makeText(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("店铺休息中"), Toast.LENGTH_SHORT).show()
                    return
                }
                var product_price: Double = cars.getProduct_price()
                // These are the same rules as onItemClickMainList, without the login check, and
                // this path also plays the fly-to-cart animation.
                if (isadd) {
                    if (cars.getStock() != -1) {
                        if (cars.counts >= cars.getStock()) {
                            Toast.makeText(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("库存不足！"), Toast.LENGTH_SHORT).show()
                            return
                        } else if (cars.getMin_num() > 0 && cars.getMin_num() > cars.getStock()) {
                            Toast.makeText(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("库存不足！"), Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                    if (cars.isIs_seckill_price() && cars.getLimit_type() != 1) {
                        if (cars.getMax_num() > 0 && cars.counts >= cars.getMax_num()) {
                            ToastUtils.showToast(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("每单可享受") + cars.getMax_num().toString() + cars.getUnit() + SHTApp.getForeign("限时优惠价，超出恢复原价"))
                            product_price = cars.getO_price()
                        }
                    } else if (cars.getMax_num() > 0 && cars.counts >= cars.getMax_num()) {
                        if (cars.getLimit_type() == 0) {
                            ToastUtils.showToast(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("每单限购") + cars.getMax_num().toString() + cars.getUnit())
                        } else {
                            ToastUtils.showToast(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("每个用户限购") + cars.getMax_num().toString() + cars.getUnit())
                        }
                        return
                    }
                    if (cars.getMin_num() > 0 && cars.counts < cars.getMin_num()) {
                        cars.counts += cars.getMin_num()
                        this@MerchantFoodLayoutNew.sumsOrder = this@MerchantFoodLayoutNew.sumsOrder + cars.getMin_num()
                        this@MerchantFoodLayoutNew.dabao = Utils.sum(this@MerchantFoodLayoutNew.dabao, Utils.mul(cars.getPacking_charge(), cars.counts.toDouble()))
                        this@MerchantFoodLayoutNew.sumsMoney = Utils.sum(this@MerchantFoodLayoutNew.sumsMoney, Utils.mul(product_price, cars.counts.toDouble()))
                        this@MerchantFoodLayoutNew.sumsMoney = Utils.sum(this@MerchantFoodLayoutNew.sumsMoney, Utils.mul(cars.getPacking_charge(), cars.counts.toDouble()))
                    } else {
                        cars.counts++
                        this@MerchantFoodLayoutNew.sumsOrder = this@MerchantFoodLayoutNew.sumsOrder + 1
                        this@MerchantFoodLayoutNew.dabao = Utils.sum(this@MerchantFoodLayoutNew.dabao, cars.getPacking_charge())
                        this@MerchantFoodLayoutNew.sumsMoney = Utils.sum(this@MerchantFoodLayoutNew.sumsMoney, product_price)
                        this@MerchantFoodLayoutNew.sumsMoney = Utils.sum(this@MerchantFoodLayoutNew.sumsMoney, cars.getPacking_charge())
                    }
                    val iArr = IntArray(2)
                    // The animation starts from the tapped button's position in the window.
                    v.getLocationInWindow(iArr)
                    this@MerchantFoodLayoutNew.setBuyImg(ImageView(SHTApp.applicationContext))
                    this@MerchantFoodLayoutNew.getBuyImg().setImageResource(R.drawable.mysign)
                    this@MerchantFoodLayoutNew.setAnim(this@MerchantFoodLayoutNew.getBuyImg(), iArr)
                } else {
                    // Removing a seckill unit above max_num gives back o_price, matching the price
                    // charged when it was added.
                    if (cars.isIs_seckill_price() && cars.getMax_num() > 0 && cars.counts > cars.getMax_num()) {
                        product_price = cars.getO_price()
                    }
                    // At or below min_num, the whole min_num is removed at once. Example: min_num
                    // 3 and counts 3 go to counts 0, and sumsMoney drops by 3 × (price + packing).
                    if (cars.getMin_num() > 0 && cars.counts <= cars.getMin_num()) {
                        cars.counts -= cars.getMin_num()
                        this@MerchantFoodLayoutNew.sumsOrder = this@MerchantFoodLayoutNew.sumsOrder - cars.getMin_num()
                        this@MerchantFoodLayoutNew.sumsMoney = Utils.sub(this@MerchantFoodLayoutNew.sumsMoney, Utils.mul(product_price, cars.getMin_num().toDouble()))
                        this@MerchantFoodLayoutNew.dabao = Utils.sub(this@MerchantFoodLayoutNew.dabao, Utils.mul(cars.getPacking_charge(), cars.getMin_num().toDouble()))
                        this@MerchantFoodLayoutNew.sumsMoney = Utils.sub(this@MerchantFoodLayoutNew.sumsMoney, Utils.mul(cars.getPacking_charge(), cars.getMin_num().toDouble()))
                    } else {
                        cars.counts--
                        this@MerchantFoodLayoutNew.sumsOrder = this@MerchantFoodLayoutNew.sumsOrder - 1
                        this@MerchantFoodLayoutNew.sumsMoney = Utils.sub(this@MerchantFoodLayoutNew.sumsMoney, product_price)
                        this@MerchantFoodLayoutNew.dabao = Utils.sub(this@MerchantFoodLayoutNew.dabao, cars.getPacking_charge())
                        this@MerchantFoodLayoutNew.sumsMoney = Utils.sub(this@MerchantFoodLayoutNew.sumsMoney, cars.getPacking_charge())
                    }
                    // The badge is refreshed here only on removal.
                    text(this@MerchantFoodLayoutNew.buyNumView, this@MerchantFoodLayoutNew.sumsOrder.toString())
                }
                this@MerchantFoodLayoutNew.addAllList(cars, 2)
            }

            override fun onItemClickRecommendList(sjReModel: SJReModel) {
            }
        })
        refreashPage()
        this.laySettle!!.getShopCart().setOnClickListener(ShopCartClickListener(this))
        this.laySettle!!.getBtn_sure().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Checkout needs a login and then a bound phone before ChooseOk runs.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Toast.makeText(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
                    this@MerchantFoodLayoutNew.getContext().startActivity(Intent(this@MerchantFoodLayoutNew.getContext(), LoginActivity::class.java))
                } else if (TextUtils.isEmpty(SHTApp.phone)) {
                    Toast.makeText(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("请绑定手机号!"), Toast.LENGTH_SHORT).show()
                    this@MerchantFoodLayoutNew.getContext().startActivity(Intent(this@MerchantFoodLayoutNew.getContext(), BindPhoneActivity::class.java))
                } else {
                    this@MerchantFoodLayoutNew.ChooseOk()
                }
            }
        })
        this.laySettle!!.getTv_add_money().setOnClickListener(AddMoneyClickListener(this))
        this.share_url = resultModel.getShare_url()
        this.share_pic = resultModel.getShare_image()
        this.share_title = resultModel.getShare_title()
        this.share_content = resultModel.getShare_content()
        // The share_wx_info fields are copied only when share_wx is "wxapp"; otherwise they keep
        // their previous values.
        if (!TextUtils.isEmpty(resultModel.getShare_wx()) && resultModel.getShare_wx().equals("wxapp")) {
            val share_wx_info: ShareWXModel? = resultModel.getShare_wx_info()
            if (share_wx_info != null) {
                this.userNameWX = share_wx_info.getUserName()
                this.pathWX = share_wx_info.getPath()
                this.imageWX = share_wx_info.getImage()
                this.titleWX = share_wx_info.getTitle()
            }
        }
        this.loader.DisplayImage(this.share_pic, findViewById<View>(R.id.imgview_share) as ImageView)
        this.commentLayout!!.getRe_search().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@MerchantFoodLayoutNew.storeSearch()
            }
        })
        this.titleLayout!!.getVSearchHint().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The hint reacts only while it is more than half opaque.
                if (this@MerchantFoodLayoutNew.titleLayout!!.getVSearchHint().getAlpha() > 0.5) {
                    this@MerchantFoodLayoutNew.storeSearch()
                }
            }
        })
        this.laySettle!!.getLi_manjian().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@MerchantFoodLayoutNew.showManJianDialog()
            }
        })
        this.titleLayout!!.getImg_kefu().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@MerchantFoodLayoutNew.showKeFuDialog(resultModel.getPhone(), resultModel.getKefu_url())
            }
        })
        this.titleLayout!!.getImg_shoucang().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    this@MerchantFoodLayoutNew.getContext().startActivity(Intent(this@MerchantFoodLayoutNew.getContext(), LoginActivity::class.java))
                    Toast.makeText(this@MerchantFoodLayoutNew.getContext(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
                    return
                }
                this@MerchantFoodLayoutNew.doSCAction()
            }
        })
        this.titleLayout!!.getImg_sys().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Both scan buttons send the same message 1 to mainHandler.
                this@MerchantFoodLayoutNew.mainHandler.sendEmptyMessage(1)
            }
        })
        this.commentLayout!!.getImg_sys().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@MerchantFoodLayoutNew.mainHandler.sendEmptyMessage(1)
            }
        })
    }

    /**
     * This handles a side-list tap in flat mode. After 500 ms it selects the tapped category and
     * scrolls the content to dataList position index + position.
     */
    inner class LianDongItemClickListener : RecycleLeftListLianDongAdapter.OnItemClickListener {
        val layout: MerchantFoodLayoutNew

        override fun onItemClick(view: View?, position: Int) {
            val uIHandler = Handler()
            val runnable = object : Runnable {
                override fun run() {
                    // Keeps the scroll listener from changing the selection while this scroll
                    // runs.
                    this@LianDongItemClickListener.layout.isClickLeftListView = true
                    val kDGoodsFatherModel = this@LianDongItemClickListener.layout.leftListLianDongAdapter.getCurrentItem()
                    for (kDGoodsFatherModel2 in this@LianDongItemClickListener.layout.product_list) {
                        kDGoodsFatherModel2.setSelected(false)
                    }
                    kDGoodsFatherModel!!.setSelected(true)
                    val mfln = this@LianDongItemClickListener.layout
                    // Setting headViewIndexOld to the target makes the scroll listener treat this
                    // header as already handled.
                    mfln.setHeadViewIndexOld(mfln.getIndex() + position)
                    this@LianDongItemClickListener.layout.leftListLianDongAdapter.notifyDataSetChanged()
                    this@LianDongItemClickListener.layout.pinnedHeaderItemDecoration.setPinnedHeaderPosition(this@LianDongItemClickListener.layout.getIndex() + position)
                    val mfln2 = this@LianDongItemClickListener.layout
                    // totalDy is set to the full header height, so the side list stays pinned
                    // after the jump.
                    mfln2.setTotalDy(((-mfln2.getTopHeight()) - this@LianDongItemClickListener.layout.getRecommendHeight()) - this@LianDongItemClickListener.layout.getOneImgHeight())
                    this@LianDongItemClickListener.layout.manager!!.scrollToPositionWithOffset(this@LianDongItemClickListener.layout.getIndex() + position, 0)
                }
            }
            uIHandler.postDelayed(runnable, 500L)
        }

        constructor(layout: MerchantFoodLayoutNew) {
            this.layout = layout
        }
    }
}
