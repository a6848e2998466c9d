/*
 * Shows a bottom sheet where a shopper picks a goods specification, attribute values and a
 * quantity, then hands the choice back through OnPopClickListener. The constructor inflates the
 * layout, wires the buttons, then runs initView and setData. setData sends every spec group except
 * the last to GoodsSpecifiAdapter and draws the last as tappable chips in a FlowLayout; each
 * selection change reruns setGoodsInfo. setGoodsInfo joins the selected spec ids into a key, looks
 * that key up in the goods' per-spec JSON to fill goodsModel, and from it, or from the plain goods
 * data when there are no specs, sets image, price, stock and starting quantity. The selection
 * flags live on the spec and property models, which the id builders and getModel read when confirm
 * is tapped.
 */
package com.alleFen.wighet.popup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.alleFen.ui.business.adapter.GoodsAttriAdapter
import com.alleFen.ui.business.adapter.GoodsSpecifiAdapter
import com.alleFen.ui.business.bean.AttriItemBean
import com.alleFen.ui.business.bean.GoodsDetailBean
import com.alleFen.ui.business.bean.GoodsModel
import com.alleFen.ui.business.bean.Img
import com.alleFen.utils.ListUtil
import com.star.baselibrary.util.SizeUtils
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.model.KDGoodsModel
import com.tortevia.pingtai.model.OrderUnitFatherModel
import com.tortevia.pingtai.model.OrderUnitSonModel
import com.tortevia.pingtai.model.PeiCanModel
import com.tortevia.pingtai.model.TypeModel1
import com.tortevia.pingtai.model.TypeModel2
import com.tortevia.pingtai.userdefineview.FlowLayout
import com.tortevia.pingtai.util.GlideRoundTransform
import com.tortevia.pingtai.util.JsonUtil
import com.tortevia.pingtai.util.Utils

/**
 * A PopupWindow that also handles clicks on its own buttons; onClick dispatches on the id of the
 * tapped view.
 */
class BottomGoodsSpecifiPopup : PopupWindow, View.OnClickListener {
    private var bottomView: View
    private var mActivity: Activity
    private var model: GoodsDetailBean
    private var listener: OnPopClickListener? = null
    /**
     * Passed unchanged to KDGoodsModel.setHas_format in getModel; nothing else here reads it.
     */
    private var format = false
    /**
     * Set by setType and passed back as the last argument of clickComfirm, so the caller knows
     * which action the sheet was opened for.
     */
    private var type = 0 //0 规格  1 购物车  2　购买
    private var inflater: LayoutInflater
    /**
     * The host activity's window and its attributes; showAtLocation lowers lp.alpha and the
     * dismiss listener raises it again, each time reassigning window.attributes so the change
     * takes effect.
     */
    private var window: Window
    private var lp: WindowManager.LayoutParams
    /**
     * Backs specifiAdapter and holds all spec groups except the last, which setData draws
     * separately as chips.
     */
    private var specifiList = ArrayList<OrderUnitFatherModel>()
    /**
     * Backs attriAdapter; it is cleared and refilled from model.properties_list on every
     * setGoodsInfo call.
     */
    private var attriList = ArrayList<PeiCanModel>()
    private var specifiLayoutManager: LinearLayoutManager
    private var attriLayoutManager: LinearLayoutManager
    private var specifiAdapter: GoodsSpecifiAdapter
    private var attriAdapter: GoodsAttriAdapter
    /**
     * storeImg, storeName, extraPrice and startSendMoney are only copied into the KDGoodsModel
     * built on confirm.
     */
    private var storeImg: String
    private var storeName: String
    private var extraPrice: String
    private var startSendMoney: Double
    /**
     * Image URL of the chosen spec, or the goods image; being lateinit, it has to be assigned by
     * setGoodsInfo before getModel reads it.
     */
    private lateinit var goodImg: String
    /**
     * Per-spec data parsed in setGoodsInfo; while it is null, onClick and getModel fall back to
     * the fields of model.
     */
    private var goodsModel: GoodsModel? = null
    /**
     * Filled by getChooseAttribute with property id mapped to "1" for each property that has a
     * selected value, then handed to KDGoodsModel by reference.
     */
    private var indexMap: HashMap<String, String>
    /**
     * Filled by getChooseAttribute with each selected attribute value mapped to its position in
     * its property's list; nothing in this class clears it.
     */
    private var indexLitleMap: HashMap<String, Int>
    /**
     * True while the chip area is unfolded; toggled only by the tv_unfold branch of onClick.
     */
    private var isUnfold = false
    /**
     * Rebuilt by getChooseAttribute with one TypeModel2 per selected attribute value and attached
     * to KDGoodsModel as typeList2.
     */
    private var myTypeListNew: ArrayList<TypeModel2>

    constructor(
        mActivity: Activity,
        model: GoodsDetailBean,
        format: Boolean,
        storeImg: String,
        storeName: String,
        extraPrice: String,
        startSendMoney: Double
    ) : super(mActivity) {
        this.mActivity = mActivity
        inflater = LayoutInflater.from(mActivity)
        window = mActivity.window
        lp = window.attributes
        this.model = model
        this.format = format
        this.storeImg = storeImg
        this.storeName = storeName
        this.extraPrice = extraPrice
        this.startSendMoney = startSendMoney
        // Both adapters are built on the list fields, so their contents change through clear or
        // addAll on those lists followed by notifyDataSetChanged.
        specifiLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        attriLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        specifiAdapter = GoodsSpecifiAdapter(R.layout.item_recycler_specifi_goods, specifiList)
        attriAdapter = GoodsAttriAdapter(R.layout.item_recycler_attri_goods, attriList)
        // Gets an inflater from the system service; the inflater field holds an equivalent one
        // that getView uses for the chips.
        val layoutInflater =
            mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater //1.得到LayoutInflater
        // Inflated with a null parent, so the root's XML layout params are not applied and the
        // popup's width and height set below decide the size.
        bottomView = layoutInflater.inflate(R.layout.layout_bottom_goods_specifi, null)
        // Every static label is looked up through SHTApp.getForeign rather than taken from the
        // layout.
        bottomView.findViewById<MyTextView>(R.id.tv_text_num).text =
            SHTApp.getForeign("数量")
        bottomView.findViewById<MyTextView>(R.id.tv_comfirm).text =
            SHTApp.getForeign("确定")
        bottomView.findViewById<MyTextView>(R.id.tv_kefu).text =
            SHTApp.getForeign("咨询客服")
        bottomView.findViewById<MyTextView>(R.id.tv_stockout).text =
            SHTApp.getForeign("暂时缺货")
        // Each of these buttons routes to onClick; tv_unfold is wired later in setData, and only
        // when a spec list exists.
        bottomView.findViewById<MyTextView>(R.id.tv_comfirm)
            .setOnClickListener(this)
        bottomView.findViewById<MyTextView>(R.id.tv_kefu).setOnClickListener(this)
        bottomView.findViewById<MyTextView>(R.id.tv_reduce)
            .setOnClickListener(this)
        bottomView.findViewById<MyTextView>(R.id.tv_add).setOnClickListener(this)
        bottomView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        // initView attaches the adapters and the spec callback, then setData fills them; both work
        // directly on bottomView before it becomes the content view.
        initView()
        setData()
        contentView = bottomView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Four fifths of the screen height; for example, a 1600 px screen gives a 1280 px sheet.
        height = SHTApp.screenHeight * 4 / 5
        // A fully transparent background together with outside touch and focus lets a tap outside
        // the sheet, or the back key, dismiss it.
        setBackgroundDrawable(ColorDrawable(0x00000000))
        isOutsideTouchable = true
        isFocusable = true
        // Restores full opacity on every dismissal, whichever button or outside tap caused it.
        setOnDismissListener {
            lp.alpha = 1.0f
            window.attributes = lp
        }
        setAnimationStyle(R.style.bottom_dialog_anim)
        // These three collections are created after setData, which never touches them; only
        // getModel and getChooseAttribute, both reached from confirm, use them.
        indexMap = HashMap<String, String>()
        indexLitleMap = HashMap<String, Int>()
        myTypeListNew = ArrayList<TypeModel2>()
    }

    /**
     * Connects both RecyclerViews to their layout managers and adapters and subscribes to spec
     * changes made inside specifiAdapter.
     */
    private fun initView() {
        bottomView.findViewById<RecyclerView>(R.id.rv_specifi).setLayoutManager(
            specifiLayoutManager
        )
        bottomView.findViewById<RecyclerView>(R.id.rv_specifi).setAdapter(specifiAdapter)
        // When a spec is picked in one of the adapter's groups, the price, stock and image are
        // recomputed before the caller is told.
        specifiAdapter.setOnSpecifiClickListener(object : GoodsSpecifiAdapter.OnSpecifiClickListener{
            override
            fun clickSpecifi() {
                setGoodsInfo()
                listener?.clickSpecifi()
            }

        })
        bottomView.findViewById<RecyclerView>(R.id.rv_attri).setLayoutManager(
            attriLayoutManager
        )
        bottomView.findViewById<RecyclerView>(R.id.rv_attri).setAdapter(attriAdapter)
    }

    /**
     * Stores the action and relabels the confirm button; values other than 0, 1 and 2 are stored
     * but leave the label as it was. Call it after construction, because the constructor sets the
     * default label.
     */
    fun setType(type: Int) {
        this.type = type
        when (type) {
            0 ->                 //规格
                bottomView.findViewById<MyTextView>(R.id.tv_comfirm).text =  SHTApp.getForeign("确定")
            1 ->                 //加入购物车
                bottomView.findViewById<MyTextView>(R.id.tv_comfirm).text =  SHTApp.getForeign("加入购物车")
            2 ->                 //购买
                bottomView.findViewById<MyTextView>(R.id.tv_comfirm).text =  SHTApp.getForeign("马上购买")
        }
    }

    /**
     * Fills the sheet once from model: the minimum-purchase hint, the goods info and the spec
     * section.
     */
    private fun setData() {
        // A min_num above 1 shows a hint built from the number, the unit and a localized suffix,
        // for example 3 and "kg" giving "3kg" followed by the suffix.
        if (model.min_num > 1) {
            bottomView.findViewById<MyTextView>(R.id.tv_qigou).visibility = View.VISIBLE
            bottomView.findViewById<MyTextView>(R.id.tv_qigou).text = model.min_num
                .toString() + model.unit +  SHTApp.getForeign("起购")
        } else {
            bottomView.findViewById<MyTextView>(R.id.tv_qigou).visibility = View.GONE
        }
        // setGoodsInfo reads the isSelect flags already present in spec_list, so the first render
        // shows whatever selection the data arrived with.
        setGoodsInfo()
        // With no specs the last-group section is hidden and tv_unfold gets no click listener.
        if (model.spec_list.isNullOrEmpty()) {
            bottomView.findViewById<ConstraintLayout>(R.id.csl_specifi_last).visibility = View.GONE
        } else {
            bottomView.findViewById<ConstraintLayout>(R.id.csl_specifi_last).visibility = View.VISIBLE
            // With two or more groups, all but the last go to the adapter: groups [size, color,
            // taste] put [size, color] in the list. With one group the adapter list is left
            // unchanged.
            if (model.spec_list!!.size >= 2) {
                specifiList!!.clear()
                specifiList.addAll(model.spec_list!!)
                specifiList.removeAt(model.spec_list!!.size - 1)
                specifiAdapter.notifyDataSetChanged()
            }
            // The last group becomes chips; its list must be non-empty, because element 0 supplies
            // the initial "selected" label.
            val orderUnitFatherModel: OrderUnitFatherModel =
                model.spec_list!![model.spec_list!!.size - 1]
            bottomView.findViewById<MyTextView>(R.id.tv_specifi_name_last).text =
                orderUnitFatherModel.name
            bottomView.findViewById<MyTextView>(R.id.tv_specifi_last_selected).text =
                "已选:" + orderUnitFatherModel.list[0].name
            // Clearing first stops chips from piling up if setData runs again. Chips are added in
            // list order, so child index i matches list index i, which the click handler relies
            // on.
            bottomView.findViewById<LinearLayout>(R.id.ll_xuanfu)
                .findViewById<FlowLayout>(R.id.flow_layout).removeAllViews()
            for (i in orderUnitFatherModel.list.indices) {
                val orderUnitSonModel: OrderUnitSonModel =
                    orderUnitFatherModel.list[i]
                val view: View = getView(orderUnitSonModel)
                bottomView.findViewById<LinearLayout>(R.id.ll_xuanfu)
                    .findViewById<FlowLayout>(R.id.flow_layout)
                    .addView(view)
                // Copied to its own name because the loops inside the listener declare their own
                // i, which shadows the outer one.
                val index: Int = i
                view.setOnClickListener {
                    // Tapping the chip that is already selected does nothing; otherwise exactly
                    // one entry of the group is marked selected.
                    if (!orderUnitSonModel.isSelect) {
                        for (i in orderUnitFatherModel.list.indices) {
                            orderUnitFatherModel.list[i].isSelect = i == index
                        }
                        bottomView.findViewById<MyTextView>(R.id.tv_specifi_last_selected).text =
                            "已选:" + orderUnitSonModel.name
                        // Check marks are toggled by child position, which matches the order the
                        // chips were added in.
                        val childCount: Int = bottomView.findViewById<LinearLayout>(R.id.ll_xuanfu)
                            .findViewById<FlowLayout>(R.id.flow_layout).childCount
                        for (i in 0 until childCount) {
                            val childAt: View =
                                bottomView.findViewById<LinearLayout>(R.id.ll_xuanfu)
                                    .findViewById<FlowLayout>(R.id.flow_layout)
                                    .getChildAt(i)
                            childAt.findViewById<ImageView>(R.id.iv_hook).visibility = if (i == index) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                        // The refresh also resets the shown quantity to the starting amount and
                        // rebuilds the attribute lists with their first value selected.
                        setGoodsInfo()
                        listener?.clickSpecifi()
                    }
                }
            }
            bottomView.findViewById<MyTextView>(R.id.tv_unfold).setOnClickListener(this)
        }
    }

    /**
     * Builds one chip from a name, optional text and background colours from the model, a 4dp
     * rounded rectangle, and a check mark shown when the entry is selected.
     */
    private fun getView(orderUnitSonModel: OrderUnitSonModel): View {
        val view: View = inflater.inflate(R.layout.item_flow_specifi_or_attri_goods, null)
        view.findViewById<MyTextView>(R.id.tv_value).text = orderUnitSonModel.name
        // Color.parseColor throws on a colour string it cannot read; the exception is swallowed
        // and the chip keeps the layout's text colour.
        try {
            view.findViewById<MyTextView>(R.id.tv_value)
                .setTextColor(Color.parseColor(orderUnitSonModel.text_color))
        } catch (e: Exception) {
        }
        val drawable = GradientDrawable()
        //矩形
        drawable.setShape(GradientDrawable.RECTANGLE)

        //圆角大小
        drawable.cornerRadius = SizeUtils.dp2px(4f).toFloat()
        //内部填充颜色
        try {
            // The fill uses the same fallback: without a parsable colour the drawable keeps its
            // default, unset fill.
            drawable.setColor(Color.parseColor(orderUnitSonModel.bg_color))
        } catch (e: Exception) {
        }
        view.findViewById<MyTextView>(R.id.tv_value).background = drawable
        if (orderUnitSonModel.isSelect) {
            view.findViewById<ImageView>(R.id.iv_hook).visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.iv_hook).visibility = View.GONE
        }
        return view
    }

    /**
     * Refreshes the header, price, stock, quantity and attribute lists for the current selection.
     * With a spec key, values come from goodsModel, whose numbers arrive as strings; without one,
     * the numeric fields of model are used. Every call resets tv_num to the starting quantity.
     */
    private fun setGoodsInfo() {
        bottomView.findViewById<MyTextView>(R.id.tv_symbol).text =  SHTApp.urrency_symbol
        val specifiIds: String = getSpecifiIds()
        // An empty key means the goods has no spec list. A key whose groups have no selection
        // still contains its "_" separators, so it takes this branch.
        if (specifiIds.isNotEmpty()) {
            // getList() is a JSON object keyed by the spec key: selected ids 3 and 7 look up entry
            // "3_7". When getList() is null this branch sets nothing and the previous header
            // stays.
            if (model.getList() != null) {
                // Writing the JsonObject back to text and parsing it maps the entry onto
                // GoodsModel.
                goodsModel = JsonUtil.objectFromJson(
                    JsonUtil.jsonFromObject(model.getList()!!.getAsJsonObject(specifiIds)),
                    GoodsModel::class.java
                )
                // reg_img may arrive as a plain URL string or as an object carrying an image
                // field; when neither parses, goodImg keeps whatever an earlier call set, or the
                // goods image when none was set.
                if (goodsModel!!.reg_img is String) {
                    // A plain string is taken as the image URL and loaded centre-cropped with
                    // GlideRoundTransform.
                    goodImg = goodsModel!!.reg_img as String
                    Glide.with(mActivity)
                        .load(goodsModel!!.reg_img as String)
                        .centerCrop().bitmapTransform(GlideRoundTransform(mActivity, 3))
                        .into(bottomView.findViewById(R.id.iv_pic))
                } else {
                    try {
                        val img: Img = JsonUtil.objectFromJson(
                            JsonUtil.jsonFromObject(goodsModel!!.reg_img), Img::class.java
                        )
                        goodImg = img.image
                        Glide.with(mActivity)
                            .load(img.image)
                            .centerCrop().bitmapTransform(GlideRoundTransform(mActivity, 3))
                            .into(bottomView.findViewById(R.id.iv_pic))
                    } catch (e: Exception) {
                        if (!::goodImg.isInitialized) {
                            goodImg = model.image
                        }
                    }
                }
                // The title and unit always come from the goods, while the description and price
                // come from the chosen spec.
                bottomView.findViewById<MyTextView>(R.id.tv_title).text = model.name
                bottomView.findViewById<MyTextView>(R.id.tv_desc).text =
                    goodsModel!!.spec_val_desc
                bottomView.findViewById<MyTextView>(R.id.tv_unit).text = "/" + model.unit
                bottomView.findViewById<MyTextView>(R.id.tv_price).text =
                    goodsModel!!.price
                // max_num is a per-order cap; a value of 0 or less hides the line, and "5" shows
                // the cap label followed by 5 and the unit.
                if (goodsModel!!.max_num.toInt() > 0) {
                    bottomView.findViewById<MyTextView>(R.id.tv_discount_desc).visibility =
                        View.VISIBLE
                    bottomView.findViewById<MyTextView>(R.id.tv_discount_desc).text =
                         SHTApp.getForeign("每单限购") + goodsModel!!.max_num+ model.unit
                } else {
                    bottomView.findViewById<MyTextView>(R.id.tv_discount_desc).visibility =
                        View.GONE
                }
                // The old price shows only when it is positive and differs from the current price:
                // old 12.5 against price 9.9 shows a struck-through 12.5 formatted by
                // Utils.doubleTrans.
                if (goodsModel!!.old_price.toDouble() > 0 && goodsModel!!.old_price.toDouble() != goodsModel!!.price.toDouble()) {

                    bottomView.findViewById<MyTextView>(R.id.tv_old_price_specifi).visibility =
                        View.VISIBLE
                    bottomView.findViewById<MyTextView>(R.id.tv_old_price_specifi).text =
                        SHTApp.urrency_symbol + Utils.doubleTrans(goodsModel!!.old_price.toDouble())
                    // Strike-through is added to the existing paint flags.
                    bottomView.findViewById<MyTextView>(R.id.tv_old_price_specifi).paint.flags =
                        bottomView.findViewById<MyTextView>(R.id.tv_old_price_specifi).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    bottomView.findViewById<MyTextView>(R.id.tv_old_price_specifi)
                        .visibility = View.GONE
                }
                // stock_num is compared as text: "-1" means unlimited, "0" means sold out, and
                // anything else is parsed as a count, which has to be a valid integer or toInt
                // throws.
                if (goodsModel!!.stock_num == "-1") {
                    //不限库存
                    if (model.min_num > 1) {
                        // With stock available, the quantity starts at min_num when that is above
                        // 1, otherwise at 1.
                        bottomView.findViewById<MyTextView>(R.id.tv_num).text =
                            model.min_num.toString()
                    } else {
                        bottomView.findViewById<MyTextView>(R.id.tv_num).text = "1"
                    }
                    bottomView.findViewById<MyTextView>(R.id.tv_stock).text =
                        SHTApp.getForeign("库存充足")
                    bottomView.findViewById<MyTextView>(R.id.tv_comfirm).visibility =
                        View.VISIBLE
                    bottomView.findViewById<MyTextView>(R.id.tv_kefu).visibility =
                        View.GONE
                    bottomView.findViewById<MyTextView>(R.id.tv_stockout).visibility =
                        View.GONE
                } else if (goodsModel!!.stock_num == "0") {
                    //无库存
                    bottomView.findViewById<MyTextView>(R.id.tv_num).text = "0"
                    // Sold out hides confirm, shows the customer-service and out-of-stock views,
                    // and sets the quantity to 0, which add and reduce leave alone.
                    bottomView.findViewById<MyTextView>(R.id.tv_stock).text =
                        SHTApp.getForeign("已售罄")
                    bottomView.findViewById<MyTextView>(R.id.tv_comfirm).visibility =
                        View.GONE
                    bottomView.findViewById<MyTextView>(R.id.tv_kefu).visibility =
                        View.VISIBLE
                    bottomView.findViewById<MyTextView>(R.id.tv_stockout).visibility =
                        View.VISIBLE
                } else {
                    // Ten or fewer left shows the exact remainder with the unit, for example 4
                    // left shows the remaining label, 4 and the unit; above ten only the
                    // plenty-in-stock label shows.
                    if (goodsModel!!.stock_num.toInt() <= 10) {
                                            //有库存//库存显示
                        if (model.min_num > 1) {
                            bottomView.findViewById<MyTextView>(R.id.tv_num).text =
                                model.min_num.toString()
                        } else {
                            bottomView.findViewById<MyTextView>(R.id.tv_num).text = "1"
                        }
                        bottomView.findViewById<MyTextView>(R.id.tv_stock).text =
                             SHTApp.getForeign("库存剩余") + goodsModel!!.stock_num+ model.unit
                        bottomView.findViewById<MyTextView>(R.id.tv_comfirm).visibility =
                            View.VISIBLE
                        bottomView.findViewById<MyTextView>(R.id.tv_kefu).visibility =
                            View.GONE
                        bottomView.findViewById<MyTextView>(R.id.tv_stockout).visibility =
                            View.GONE
                    }else{
                        if (model.min_num > 1) {
                            bottomView.findViewById<MyTextView>(R.id.tv_num).text =
                                model.min_num.toString()
                        } else {
                            bottomView.findViewById<MyTextView>(R.id.tv_num).text = "1"
                        }
                        bottomView.findViewById<MyTextView>(R.id.tv_stock).text =
                            SHTApp.getForeign("库存充足")
                       bottomView.findViewById<MyTextView>(R.id.tv_comfirm).visibility =
                            View.VISIBLE
                        bottomView.findViewById<MyTextView>(R.id.tv_kefu).visibility =
                           View.GONE
                       bottomView.findViewById<MyTextView>(R.id.tv_stockout).visibility =
                            View.GONE
                    }
                }
                // Attribute counts are copied by position, entry i of goodsModel.properties into
                // entry i of model.properties_list, so the two lists must be in the same order and
                // the first needs at least as many entries.
                if (ListUtil.notEmpty(goodsModel!!.properties)) {
                    for (i in model.properties_list.indices) {
                        val peiCanModel: PeiCanModel =
                            model.properties_list[i]
                        peiCanModel.setNum(goodsModel!!.properties[i].num)
                    }
                }
            }
        }else {
            // Without a spec key, the goods' own image and numeric fields fill the header;
            // goodsModel is not touched here.
            goodImg = model.image
            Glide.with(mActivity).load(model.image).centerCrop()
                .bitmapTransform(GlideRoundTransform(mActivity, 3))
                .into(bottomView.findViewById<View>(R.id.iv_pic) as ImageView?)
            bottomView.findViewById<MyTextView>(R.id.tv_title).setText(model.name)
            bottomView.findViewById<MyTextView>(R.id.tv_desc).setText(model.describe)
            bottomView.findViewById<MyTextView>(R.id.tv_unit).setText("/" + model.unit)
            bottomView.findViewById<MyTextView>(R.id.tv_price).setText(model.price.toString())
            if (model.max_num > 0) {
                bottomView.findViewById<MyTextView>(R.id.tv_discount_desc).visibility =
                    View.VISIBLE
                bottomView.findViewById<MyTextView>(R.id.tv_discount_desc).text =
                     SHTApp.getForeign("每单限购") + model.max_num + model.unit
            } else {
                bottomView.findViewById<MyTextView>(R.id.tv_discount_desc).visibility =
                    View.GONE
            }
            // Same old-price rule as the spec branch, applied to the Double fields of model.
            if (model.o_price > 0 && model.o_price != model.price) {
                bottomView.findViewById<MyTextView>(R.id.tv_old_price_specifi).visibility =
                    View.VISIBLE
                bottomView.findViewById<MyTextView>(R.id.tv_old_price_specifi).text =
                    SHTApp.urrency_symbol + Utils.doubleTrans(model.o_price)
                bottomView.findViewById<MyTextView>(R.id.tv_old_price_specifi).paint.flags =
                    bottomView.findViewById<MyTextView>(R.id.tv_old_price_specifi).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                bottomView.findViewById<MyTextView>(R.id.tv_old_price_specifi).visibility =
                    View.GONE
            }
            // Here stock_num is an Int with the same meanings: -1 unlimited, 0 sold out, otherwise
            // a count.
            if (model.stock_num == -1) {
                //不限库存
                if (model.min_num > 1) {
                    bottomView.findViewById<MyTextView>(R.id.tv_num).setText(model.min_num.toString())
                } else {
                    bottomView.findViewById<MyTextView>(R.id.tv_num).setText("1")
                }
                bottomView.findViewById<MyTextView>(R.id.tv_stock).setText( SHTApp.getForeign("库存充足"))
                bottomView.findViewById<MyTextView>(R.id.tv_comfirm).visibility = View.VISIBLE
                bottomView.findViewById<MyTextView>(R.id.tv_kefu).visibility = View.GONE
                bottomView.findViewById<MyTextView>(R.id.tv_stockout).visibility = View.GONE
            } else if (model.stock_num == 0) {
                //无库存
                bottomView.findViewById<MyTextView>(R.id.tv_num).setText("0")
                bottomView.findViewById<MyTextView>(R.id.tv_stock).setText( SHTApp.getForeign("已售罄"))
                bottomView.findViewById<MyTextView>(R.id.tv_comfirm).visibility = View.GONE
                bottomView.findViewById<MyTextView>(R.id.tv_kefu).visibility = View.VISIBLE
                bottomView.findViewById<MyTextView>(R.id.tv_stockout).visibility = View.VISIBLE
            } else {
                if (model.stock_num <= 10) {
                    //有库存//库存显示
                    if (model.min_num > 1) {
                        bottomView.findViewById<MyTextView>(R.id.tv_num).setText(model.min_num.toString())
                    } else {
                        bottomView.findViewById<MyTextView>(R.id.tv_num).setText("1")
                    }
                    // Uses the stock of a spec parsed by an earlier call when goodsModel is set,
                    // otherwise the goods' own stock.
                    if (goodsModel != null) {
                        bottomView.findViewById<MyTextView>(R.id.tv_stock).setText( SHTApp.getForeign("库存剩余") + goodsModel!!.stock_num+ model.unit)
                    } else {
                        bottomView.findViewById<MyTextView>(R.id.tv_stock).setText( SHTApp.getForeign("库存剩余") + model.stock_num+ model.unit)
                    }
                    bottomView.findViewById<MyTextView>(R.id.tv_comfirm).visibility = View.VISIBLE
                    bottomView.findViewById<MyTextView>(R.id.tv_kefu).visibility = View.GONE
                    bottomView.findViewById<MyTextView>(R.id.tv_stockout).visibility = View.GONE
                }else{
                    if (model.min_num > 1) {
                        bottomView.findViewById<MyTextView>(R.id.tv_num).setText(model.min_num.toString())
                    } else {
                        bottomView.findViewById<MyTextView>(R.id.tv_num).setText("1")
                    }
                    bottomView.findViewById<MyTextView>(R.id.tv_stock).setText( SHTApp.getForeign("库存充足"))
                    bottomView.findViewById<MyTextView>(R.id.tv_comfirm).visibility = View.VISIBLE
                    bottomView.findViewById<MyTextView>(R.id.tv_kefu).visibility = View.GONE
                    bottomView.findViewById<MyTextView>(R.id.tv_stockout).visibility = View.GONE
                }
            }
        }
        // Runs on both paths. Each property's val strings become AttriItemBean entries, passing
        // true only for the first value, so any earlier attribute choice is dropped on every
        // refresh.
        if (model.properties_list != null && !model.properties_list!!.isEmpty()) {
            attriList.clear()
            for (peiCanModel in model.properties_list!!) {
                val attriItemBeans: MutableList<AttriItemBean> = ArrayList<AttriItemBean>()
                // A property with a null or empty val keeps its existing list.
                if (peiCanModel.`val` != null && !peiCanModel.`val`.isEmpty()) {
                    for (i in peiCanModel.`val`.indices) {
                        attriItemBeans.add(AttriItemBean(peiCanModel.`val`?.get(i)!!, i == 0))
                    }
                    peiCanModel.list = attriItemBeans

                }

            }
            // The adapter holds the same PeiCanModel objects, so any flag it changes on them is
            // what getAttriIds and getChooseAttribute later read.
            attriList.addAll(model.properties_list!!)
            attriAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Names the selected entry of each spec group, separated by spaces, for example "Large Red";
     * passed to clickComfirm as the selected spec name. A group with no selection adds only its
     * separator.
     */
    private fun getSpecifiStrs(): String {
        if(ListUtil.notEmpty(model.spec_list)){
            val sb=StringBuilder()
            for (i in model.spec_list!!.indices) {
                if(i>0){
                    sb.append(" ")
                }
                val orderUnitFatherModel= model.spec_list!![i]
                for (orderUnitSonModel in orderUnitFatherModel!!.list){
                    if(orderUnitSonModel.isSelect){
                        sb.append(orderUnitSonModel.name)
                        break
                    }
                }
            }
            return sb.toString()
        }
        return ""
    }
    /**
     * Builds the spec key from the id_ of the first selected entry in each group, joined by "_":
     * groups with ids 3 and 7 selected give "3_7". This key indexes model.getList() and forms the
     * middle of the uniqueness string on confirm.
     */
    private fun getSpecifiIds(): String {
        if(ListUtil.notEmpty(model.spec_list)){
            val sb=StringBuilder()
            for (i in model.spec_list!!.indices) {
                if(i>0){
                    sb.append("_")
                }
                val orderUnitFatherModel= model.spec_list!![i]
                for (orderUnitSonModel in orderUnitFatherModel!!.list){
                    if(orderUnitSonModel.isSelect){
                        sb.append(orderUnitSonModel!!.id_)
                        break
                    }
                }
            }
             return sb.toString()

        }
        return ""
    }

    /**
     * 14_2_15_0_16_0_17_0
     */
    private fun getAttriIds():String{
        // Appends the property id and the position of each selected value, for example property 21
        // with value 1 selected giving "21_1". Properties with nothing selected leave no trace,
        // unlike spec groups in getSpecifiIds.
        if(ListUtil.notEmpty(model.properties_list)){
            val sb=StringBuilder()
            for (peiCanModel in model.properties_list!!) {
                val sbItem:StringBuilder=StringBuilder()
                for (i in peiCanModel.list.indices){
                    val attriItemBean=peiCanModel.list[i]
                    if(attriItemBean.isSelect){
                        // Whether a separator is needed is decided from the builder's content
                        // rather than a counter, so only pairs after the first are prefixed.
                        if(sb.toString().isNotEmpty()){
                            sb.append("_")
                        }
                        sb.append(peiCanModel.id_+"_"+i.toString())

                    }
                }
            }
            return sb.toString()
        }
        return ""
    }
    /**
     * Dims the host window to half opacity before showing; the dismiss listener restores it. Other
     * show methods are not overridden and do not dim.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        //设置背景色
        lp.alpha = 0.5f
        window.attributes = lp
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * Handles every button wired in the constructor and in setData; the quantity lives only as
     * text in tv_num and is parsed back on each tap.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Add raises the quantity by one within the stock and the per-order cap, where a
            // max_num of 0 means no cap. The goodsModel branch reads string fields; the other
            // reads model's Ints.
            R.id.tv_add -> {
                if (goodsModel != null) {
                    // When sold out, adding does nothing.
                    if (goodsModel!!.stock_num == "0") {
                    } else {
                        val num: Int =
                            bottomView.findViewById<MyTextView>(R.id.tv_num).text.toString()
                                .toInt()
                        if (goodsModel!!.stock_num == "-1") {
                            //不限库存
                            val total: Int = num + 1
                            // With max_num "3" and quantity 3, total 4 exceeds the cap, a toast
                            // shows and the count stays 3; with max_num "0" the count becomes 4.
                            if (total > goodsModel!!.max_num.toInt()) {
                                if (goodsModel!!.max_num.toInt() != 0) {
                                    ToastUtils.showShort(
                                         SHTApp.getForeign("已达最大限购数量")
                                    )
                                    return
                                }
                            }
                            bottomView.findViewById<MyTextView>(R.id.tv_num).text =
                                total.toString()
                        }else{
                            val total: Int = num + 1
                            // Limited stock is checked before the cap: stock "5" with quantity 5
                            // gives total 6 and the stock toast, while stock "5", max "3" and
                            // quantity 3 give the cap toast.
                            if (total <= goodsModel!!.stock_num.toInt()) {
                                if (total > goodsModel!!.max_num.toInt()) {
                                    if (goodsModel!!.max_num.toInt() != 0) {
                                        ToastUtils.showShort(
                                            SHTApp.getForeign("已达最大限购数量")
                                        )
                                        return
                                    }
                                }
                                bottomView.findViewById<MyTextView>(R.id.tv_num).text =
                                    total.toString()
                            } else {
                                ToastUtils.showShort(
                                     SHTApp.getForeign("已达最大库存数量")
                                )
                            }
                        }
                    }
                } else {
                    if (model.stock_num == 0) {
                    } else {
                        val num: Int =
                            bottomView.findViewById<MyTextView>(R.id.tv_num).text.toString()
                                .toInt()
                        if (model.stock_num == -1) {
                            //不限库存
                            val total: Int = num + 1
                            // Same cap rule as the spec branch, with max_num read as an Int.
                            if (total > model.max_num && model.max_num != 0) {
                                ToastUtils.showShort(
                                     SHTApp.getForeign("已达最大限购数量")
                                )
                                return
                            }
                            bottomView.findViewById<MyTextView>(R.id.tv_num).text =
                                total.toString()
                        }else{
                            val total: Int = num + 1
                            // Stock is checked first here too, so a total above stock shows the
                            // stock toast even when the cap is also exceeded.
                            if (total <= model.stock_num) {
                                if (total > model.max_num) {
                                    if (model.max_num != 0) {
                                        ToastUtils.showShort(
                                            SHTApp.getForeign("已达最大限购数量")
                                        )
                                        return
                                    }
                                }
                                bottomView.findViewById<MyTextView>(R.id.tv_num).text =
                                    total.toString()
                            } else {
                                ToastUtils.showShort(
                                     SHTApp.getForeign("已达最大库存数量")
                                )
                            }
                        }
                    }
                }
            }
            // Reduce never goes below 1, nor below min_num when min_num is above 1: with min_num
            // 3, quantity 3 stays 3 and quantity 4 becomes 3.
            R.id.tv_reduce -> {
                if (goodsModel != null) {
                    if (goodsModel!!.stock_num == "0") {
                    } else {
                        val num: Int =
                            bottomView.findViewById<MyTextView>(R.id.tv_num).text.toString()
                                .toInt()
                        if (model.min_num > 1) {
                            if (num > 1 && num - 1 >= model.min_num) {
                                bottomView.findViewById<MyTextView>(R.id.tv_num).text =
                                    (num - 1).toString()
                            }
                        } else {
                            if (num > 1) {
                                bottomView.findViewById<MyTextView>(R.id.tv_num).text =
                                    (num - 1).toString()
                            }
                        }
                    }
                } else {
                    if (model.stock_num == 0) {
                    } else {
                        val num: Int =
                            bottomView.findViewById<MyTextView>(R.id.tv_num).text.toString()
                                .toInt()
                        if (model.min_num > 1) {
                            if (num > 1 && num - 1 >= model.min_num) {
                                bottomView.findViewById<MyTextView>(R.id.tv_num).text =
                                    (num - 1).toString()
                            }
                        } else {
                            if (num > 1) {
                                bottomView.findViewById<MyTextView>(R.id.tv_num).text =
                                    (num - 1).toString()
                            }
                        }
                    }
                }
            }
            // Confirm builds the order model for a positive quantity and passes a key goods_id,
            // spec key and attribute key joined by "_": goods 88 with "3_7" and "14_2" gives
            // "88_3_7_14_2", and with neither it gives "88__". The sheet dismisses whether or not
            // a listener is set.
            R.id.tv_comfirm -> {
                val num: String =
                    bottomView.findViewById<MyTextView>(R.id.tv_num).text.toString()
                if (num.toInt() > 0) {
                    // getModel runs before the key is built; both read the same selection flags.
                    val kdGoodsModel: KDGoodsModel = getModel(num.toInt())
                    if (listener != null) {
                        listener!!.clickComfirm(
                            model.getGoods_id().toString() + "_" + getSpecifiIds() + "_" + getAttriIds(), num, kdGoodsModel, getSpecifiStrs(), type
                        )
                    }
                    dismiss()
                } else {
                    ToastUtils.showShort(
                         SHTApp.getForeign("购买数不能为零")
                    )
                }
            }
            R.id.iv_close -> {
                dismiss()
            }
            // Customer service notifies the caller, then closes the sheet.
            R.id.tv_kefu -> {                 //客服功能
                if (listener != null) {
                    listener!!.clickKefu()
                }
                dismiss()
            }
            // Toggles between a folded state, where the chip FlowLayout stays on one line and the
            // scroll area shows, and an unfolded state that hides nest_scroll_view and gives the
            // chip area the remaining height with weight 1 and several lines.
            R.id.tv_unfold->{
                    if(isUnfold){
                        isUnfold=false
                        // view is tv_unfold itself, and a view's findViewById returns the view when
                        // its own id matches.
                        view.findViewById<MyTextView>(R.id.tv_unfold).setText( SHTApp.getForeign("展开"))
                        view.findViewById<MyTextView>(R.id.tv_unfold).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.blackrightarrow_up,0)
                        bottomView.findViewById<NestedScrollView>(R.id.nest_scroll_view).visibility=View.VISIBLE
                        bottomView.findViewById<LinearLayout>(R.id.ll_xuanfu).layoutParams=LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        bottomView.findViewById<LinearLayout>(R.id.ll_xuanfu).findViewById<FlowLayout>(R.id.flow_layout).setSingleLine(true)
                    }else{
                        isUnfold=true
                        view.findViewById<MyTextView>(R.id.tv_unfold).setText( SHTApp.getForeign("收起"))
                        view.findViewById<MyTextView>(R.id.tv_unfold).setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.blackrightarrow_down,0)
                        bottomView.findViewById<NestedScrollView>(R.id.nest_scroll_view).visibility=View.GONE
                        bottomView.findViewById<LinearLayout>(R.id.ll_xuanfu).layoutParams=LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1f)
                        bottomView.findViewById<LinearLayout>(R.id.ll_xuanfu).findViewById<FlowLayout>(R.id.flow_layout).setSingleLine(false)
                    }
            }
        }
    }

    /**
     * Collects the chosen goods into a new KDGoodsModel. Price, cap, stock and old price come from
     * goodsModel when a spec was parsed, otherwise from model, so a spec stock of "-1" becomes -1.
     * goodImg must be initialized by then.
     */
    private fun getModel(num: Int): KDGoodsModel {
        val kdGoodsModel = KDGoodsModel()
        kdGoodsModel.counts = num
        // getChooseAttribute runs first because it also fills myTypeListNew, indexMap and
        // indexLitleMap, which are attached at the end.
        kdGoodsModel.detail = getChooseAttribute()
        kdGoodsModel.product_name = model.name
        if (goodsModel != null) {
            kdGoodsModel.product_price = goodsModel!!.price.toDouble()
        } else {
            kdGoodsModel.product_price = model.price
        }
        kdGoodsModel.product_id = model.goods_id
        kdGoodsModel.packing_charge = model.packing_charge
        kdGoodsModel.store_id = model.store_id
        kdGoodsModel.setHas_format(format)
        kdGoodsModel.product_image = goodImg
        kdGoodsModel.store_img = storeImg
        kdGoodsModel.store_name = storeName
        if (goodsModel != null) {
            kdGoodsModel.max_num = goodsModel!!.max_num.toInt()
        } else {
            kdGoodsModel.max_num = model.max_num
        }
        kdGoodsModel.min_num = model.min_num
        kdGoodsModel.extra_price = extraPrice
        kdGoodsModel.start_send_money = startSendMoney
        kdGoodsModel.limit_type = model.limit_type
        if (goodsModel != null) {
            // With a parsed spec, the seckill flag holds only when the goods is flagged and the
            // spec's seckill_price is positive.
            kdGoodsModel.setIs_seckill_price(model.is_seckill_price() && goodsModel!!.seckill_price > 0)
        } else {
            kdGoodsModel.setIs_seckill_price(model.is_seckill_price())
        }
        if (goodsModel != null) {
            kdGoodsModel.setPrice(goodsModel!!.price.toDouble())
        } else {
            kdGoodsModel.setPrice(model.price)
        }
        if (goodsModel != null) {
            kdGoodsModel.setO_price(goodsModel!!.old_price.toDouble())
        } else {
            kdGoodsModel.setO_price(model.o_price)
        }
        if (goodsModel != null) {
            kdGoodsModel.max_num = goodsModel!!.max_num.toInt()
        } else {
            kdGoodsModel.max_num = model.max_num
        }
        if (goodsModel != null) {
            kdGoodsModel.stock = goodsModel!!.stock_num.toInt()
        } else {
            kdGoodsModel.stock = model.stock_num
        }
        kdGoodsModel.unit = model.unit
        // Fills typeList1 on the new model with the selected spec entries.
        setAttributeIds(kdGoodsModel)
        // The maps and the list are passed by reference, so the KDGoodsModel shares them with this
        // popup.
        kdGoodsModel.indexMap = indexMap
        kdGoodsModel.typeList2 = myTypeListNew
        kdGoodsModel.indexLitleMap = indexLitleMap
        return kdGoodsModel
    }

    /**
     * Returns the selected spec names and then the selected attribute values, each followed by
     * "-", for example "Large-Red-Spicy-". It also records value to position in indexLitleMap and
     * property id to "1" in indexMap.
     */
    private fun getChooseAttribute(): String {
        val stringBuilder = StringBuilder()
        if (ListUtil.notEmpty(model.spec_list)) {
            for (orderUnitFatherModel in model.spec_list!!) {
                if (ListUtil.notEmpty(orderUnitFatherModel.list)) {
                    for (orderUnitSonModel in orderUnitFatherModel.list!!) {
                        if (orderUnitSonModel.isSelect) {
                            stringBuilder.append(orderUnitSonModel.name)
                            stringBuilder.append("-")
                        }
                    }
                }
            }
        }
        if (ListUtil.notEmpty(model.properties_list)) {
            // Only the list is cleared; both maps keep entries from earlier calls.
            myTypeListNew.clear()

            for (peiCanModel in model.properties_list!!) {
                if (ListUtil.notEmpty(peiCanModel.list)) {
                    for (i in peiCanModel.list.indices) {
                        val attriItemBean = peiCanModel.list[i]
                        if (attriItemBean!!.isSelect) {
                            stringBuilder.append(peiCanModel.list[i].value)
                            stringBuilder.append("-")
                            // Keyed by the value text, so two properties offering the same text
                            // share one entry and the later position wins.
                            indexLitleMap.put(peiCanModel.list[i].value, i)
                            val typeModel2 = TypeModel2()
                            // Each TypeModel2 carries the value's position as id, the property id
                            // as list_id and the value text as name.
                            typeModel2.setId(i)
                            typeModel2.setList_id(peiCanModel.id_)
                            typeModel2.setName(peiCanModel.list[i].value)
                            myTypeListNew.add(typeModel2)
                            indexMap.put(peiCanModel.id_, "1")
                        }
                    }
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Replaces kdGoodsModel.typeList1 with one TypeModel1 per selected spec entry, carrying its
     * id_, name and sid. typeList1 must already be non-null on a fresh KDGoodsModel, since it is
     * cleared through !!.
     */
    private fun setAttributeIds(kdGoodsModel: KDGoodsModel) {
        if (ListUtil.notEmpty(model.spec_list)) {
            val typeList1 = kdGoodsModel.typeList1
            typeList1!!.clear()
            for (orderUnitFatherModel in model.spec_list!!) {
                if (ListUtil.notEmpty(orderUnitFatherModel.list)) {
                    for (orderUnitSonModel in orderUnitFatherModel.list!!) {
                        if (orderUnitSonModel.isSelect) {
                            // Inside the loop, model names the new TypeModel1 and shadows the
                            // goods field.
                            val model = TypeModel1()
                            model.id = orderUnitSonModel.id_
                            model.name =orderUnitSonModel.name
                            model.spec_id = orderUnitSonModel.sid
                            typeList1.add(model)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    fun setOnPopClickListener(listener: OnPopClickListener) {
        this.listener = listener
    }

    /**
     * clickComfirm receives the uniqueness key, the quantity as text, the built KDGoodsModel, the
     * space-separated spec names and the action type; clickKefu follows a customer-service tap;
     * clickSpecifi follows any spec change, after the sheet has refreshed.
     */
    interface OnPopClickListener {
        fun clickComfirm(uniqueness_number: String, number: String, model: KDGoodsModel, selectedSpecifiName: String, type: Int)
        fun clickKefu()
        fun clickSpecifi()
    }
}
