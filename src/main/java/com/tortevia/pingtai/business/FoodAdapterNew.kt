/*
 * Binds a merchant's food menu in a RecyclerView with five registered row kinds: a top image, a
 * top text, a strip of recommended dishes, a category title and product rows. convert dispatches
 * on the view type and casts each item to the model class for that row. The three header rows
 * report their measured height through postEvent, and the recommended row builds one child cell
 * per dish in getView. The selected goods id, the click listener and the application context live
 * in the companion object, so every instance shares them. setGoods_id and setFoodClickListener
 * must be called before product rows bind or any click arrives.
 */
package com.tortevia.pingtai.business

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.adapter.FoodRecommendCellAdapter
import com.tortevia.pingtai.interfaces.InterFaces
import com.tortevia.pingtai.model.KDGoodsModel
import com.tortevia.pingtai.util.Utils

import java.util.ArrayList

import kotlin.jvm.JvmField

/**
 * Items in data must report an itemType equal to one of the companion constants, and the object
 * must be the class that convert casts to for that type; any other pairing throws
 * ClassCastException while binding.
 */
class FoodAdapterNew(data: ArrayList<MultiItemEntity>, context: Context) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Reassigned at the start of every getView call and read only there, so it is always set
     * before use.
     */
    lateinit var inflater: LayoutInflater

    /**
     * Everything here is static in effect. A second FoodAdapterNew overwrites the context, goods
     * id and listener of the first, and both adapters then read the newest values.
     */
    companion object {
        // 条目类型依次递增生成
        private var TYPE_PRODUCER: Int = 0
        /**
         * Each post-increment hands out the next number: TOP_IMG 0, TOP_TEXT 1, RECOMMENDED 2,
         * TYPE_CONTENT 3, TYPE_MAIN_LIST 4, TYPE_TITLE 5. Moving these lines renumbers the types,
         * so models that hard-code a number would then map to the wrong layout.
         */
        val TOP_IMG: Int = TYPE_PRODUCER++
        val TOP_TEXT: Int = TYPE_PRODUCER++
        val RECOMMENDED: Int = TYPE_PRODUCER++
        @JvmField
        val TYPE_CONTENT: Int = TYPE_PRODUCER++
        @JvmField
        val TYPE_MAIN_LIST: Int = TYPE_PRODUCER++
        val TYPE_TITLE: Int = TYPE_PRODUCER++

        lateinit var contextNew: Context
        lateinit var adapterRe: FoodRecommendCellAdapter
        /**
         * The product id shown in the highlight color. It must be set before any product row
         * binds, because convert reads it, and reading an unset lateinit throws
         * UninitializedPropertyAccessException.
         */
        lateinit var goods_id: String

        /**
         * The `!= null` checks in the click handlers read this lateinit. A click that arrives
         * before setFoodClickListener throws UninitializedPropertyAccessException instead of being
         * ignored.
         */
        lateinit var onfooditemclicklistener: InterFaces.OnFoodItemClickListener
    }

    init {
        // Maps each view type to the layout inflated for its holder; convert expects the view ids
        // of the matching layout.
        addItemType(TOP_IMG, R.layout.merchant_one_img)
        addItemType(TOP_TEXT, R.layout.merchant_food_list_top)
        addItemType(RECOMMENDED, R.layout.merchant_food_list_recommend)
        addItemType(TYPE_TITLE, R.layout.merchant_food_list_sticky_title)
        addItemType(TYPE_MAIN_LIST, R.layout.merchant_food_list_content)
        // The application context is stored rather than the caller's, so the static field does not
        // keep an Activity alive; it is used only for resources and assets.
        contextNew = context.applicationContext
    }

    /**
     * This only changes the shared field. Rows already on screen keep their color until they are
     * bound again.
     */
    fun setGoods_id(goods_idNew: String) {
        goods_id = goods_idNew
    }

    fun setFoodClickListener(onfooditemclicklistenerNew: InterFaces.OnFoodItemClickListener) {
        onfooditemclicklistener = onfooditemclicklistenerNew
    }

    /**
     * Both hooks pass TYPE_TITLE to FullSpanUtil: this one when the adapter joins the
     * RecyclerView, the next for each holder shown. Title rows are then laid out full-span
     * whichever layout manager is used.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_TITLE)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_TITLE)
    }

    /**
     * @param helper A fully initialized helper instance.
     * @param item   The item that needs to be displayed.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // The view type picks the branch, and each branch casts item to its own model class.
        when (helper.itemViewType) {
            TOP_IMG -> {
                val itemView = helper.itemView
                // The height is read inside the Runnable, not at once. During convert a freshly
                // bound view may not be laid out yet and can report 0.
                itemView.postDelayed1(Runnable {
                    postEvent(Bus.FOOD_ONEIMG_HEIGHT, itemView.height)
                })
                var news: FoodTopImgNew = item as FoodTopImgNew
                // The image URL comes from the model's title field, and tapping it calls
                // onItemZhuanTiPage.
                helper.setImageUrl(R.id.img, news.title, true)
                helper.setOnClickListener(R.id.img, View.OnClickListener {
                    if (onfooditemclicklistener != null) {
                        onfooditemclicklistener?.onItemZhuanTiPage()
                    }
                })
            }
            TOP_TEXT -> {
                val itemView = helper.itemView
                itemView.postDelayed1(Runnable {
                    // Same deferred height report as the image row, under its own Bus key.
                    postEvent(Bus.FOOD_TOP_HEIGHT, itemView.height)
                })
                var news: FoodTopTextNew = item as FoodTopTextNew
                helper.setText(R.id.text, news.title)
            }
            RECOMMENDED -> {                                  //本店推荐
                val itemView = helper.itemView
                itemView.postDelayed1(Runnable {
                    postEvent(Bus.FOOD_RECOMMEND_HEIGHT, itemView.height)
                })
                var recommend: FoodTopRecommendedNew = item as FoodTopRecommendedNew
                var linearLayout = helper.getView(R.id.li_add_re_view) as LinearLayout
                // Holders are recycled. Without clearing, each rebind would append a second set of
                // recommended cells.
                linearLayout.removeAllViews()
                for (news in recommend.data) {
                    linearLayout.addView(getView(news))
                }
            }
            TYPE_TITLE -> {                                  //菜单title
                var news: FoodTitleNew2
                // Title rows come from two model classes. FoodTitleNew2 carries sort_name, sort_id
                // and desc, while FoodTitleNew2New carries cat_name and only the discount badge
                // logic.
                if (item is FoodTitleNew2) {
                    news = item as FoodTitleNew2
                    helper.setText(R.id.textItem, news!!.data.sort_name)
                    // Sort ids "-888" and "-999" show the discount bar with the model's own desc
                    // text and hide the numeric badge.
                    if (news!!.data.sort_id.equals("-888") || news!!.data.sort_id.equals("-999")) {
                        helper.setGone(R.id.te_discount, false)
                        helper.setGone(R.id.li_discont, true)
                        helper.setText(R.id.tv_discount_title, news!!.data.desc);
                    } else {
                        helper.setText(R.id.tv_discount_title, SHTApp.getForeign("折扣不同享"));
                        // A positive sort_discount is passed with 10.0 to Utils.divide and shown
                        // with the localized 折 suffix; zero or less hides the whole discount bar.
                        if (news!!.data.sort_discount > 0) {
                            helper.setGone(R.id.li_discont, true)
                            helper.setGone(R.id.te_discount, true)
                            helper.setText(R.id.te_discount, Utils.divide(news!!.data.sort_discount.toDouble(), 10.0).toString() + SHTApp.getForeign("折"));
                        } else {
                            helper.setGone(R.id.li_discont, false)
                        }
                    }
                } else {
                    var news = item as FoodTitleNew2New
                    helper.setText(R.id.textItem, news!!.data.cat_name)
                    helper.setText(R.id.tv_discount_title, SHTApp.getForeign("折扣不同享"));
                    if (news!!.data.sort_discount > 0) {
                        helper.setGone(R.id.li_discont, true)
                        helper.setText(R.id.te_discount, Utils.divide(news!!.data.sort_discount.toDouble(), 10.0).toString() + SHTApp.getForeign("折"));
                    } else {
                        helper.setGone(R.id.li_discont, false)
                    }
                }
            }
            TYPE_MAIN_LIST -> {                                  //主商品列表
                val model: KDGoodsModel = item as KDGoodsModel
                // Product id "-10" marks a placeholder row: the icon and goods body are hidden,
                // and the empty notice appears only when isNullResult is 1.
                if (model.product_id.equals("-10")) {
                    helper.setGone(R.id.vIcon, false)
                    helper.setGone(R.id.li_goodes, false)
                    //结果为空时显示暂无
                    if (model.isNullResult == 1) {
                        helper.setGone(R.id.tv_zanwu, true)
                    } else {
                        helper.setGone(R.id.tv_zanwu, false)
                    }
                } else {
                    helper.setGone(R.id.vIcon, true)
                    helper.setGone(R.id.li_goodes, true)
                    helper.setGone(R.id.tv_zanwu, false)
                    helper.setText(R.id.vName, model.product_name).setImageUrl(R.id.vIcon, model.product_image, false)
                    // 当前选中商品的名称变色
                    if (TextUtils.isEmpty(goods_id) || model.product_id != goods_id) {
                        var view: MyTextView = helper.getView(R.id.vName)
                        view.setTextColor(contextNew.getResources().getColor(R.color.color_333))
                    } else {
                        var view: MyTextView = helper.getView(R.id.vName)
                        view.setTextColor(SHTApp.mobile_head_color!!)
                    }
                    if (TextUtils.isEmpty(model.describe)) {
                        helper?.setGone(R.id.vDesc, false)
                    } else {
                        helper?.setGone(R.id.vDesc, true)
                        helper?.setText(R.id.vDesc, model.describe)
                    }
                    //已售，赞，库存处理
                    var buffer: StringBuffer = StringBuffer()
                    if ((!TextUtils.isEmpty(model.product_sale)) && ("0" != model.product_sale)) {
                        if(model.is_new == 1) { buffer.append("新品上市")
                        } else buffer.append("已售" + model.product_sale + model.unit)
                    } else {
                        if(model.is_new == 1)
                            buffer.append("新品上市")
                    }
                    if ((!TextUtils.isEmpty(model.product_reply)) && ("0" != model.product_reply)) {
                        buffer.append(" 赞" + model.product_reply)
                    }
                    // A stock of -1 adds no stock text and hides tv_sq. Any other value is
                    // appended, and exactly 0 shows tv_sq for real products.
                    if (model.stock != -1) {
                        buffer.append(" 剩余" + model.stock)
                        if (model.stock == 0 && model.product_id != "-10" && model.product_id != "-888" && model.product_id != "-999") {
                            helper?.setGone(R.id.tv_sq, true)
                        } else {
                            helper?.setGone(R.id.tv_sq, false)
                        }
                    } else {
                        helper?.setGone(R.id.tv_sq, false)
                    }
                    // With no sales, likes or stock text, the line is hidden rather than shown
                    // empty.
                    if (buffer.length == 0) {
                        helper?.setGone(R.id.tv_sale_zan, false)
                    } else {
                        helper?.setGone(R.id.tv_sale_zan, true)
                        helper?.setText(R.id.tv_sale_zan, buffer.toString())
                    }
                    //处理是否限时秒杀或者限购
                    if (model.isIs_seckill_price) {
                        helper?.setGone(R.id.tv_zhuanxiang, true)
                        helper?.setText(R.id.tv_zhuanxiang, "限时优惠")
                        if (model.max_num > 0) {
                            helper?.setText(R.id.tv_zhuanxiang, SHTApp.getForeign("限购") + model.max_num + model.unit + SHTApp.getForeign("优惠"))
                        } else {
                            helper?.setText(R.id.tv_zhuanxiang, contextNew.getResources().getString(R.string.limitdicount))
                        }
                        // The struck-through original price is shown only when o_price is positive
                        // and differs from product_price.
                        if (model.o_price > 0 && model.o_price != model.product_price) {
                            helper?.setGone(R.id.old_price, true)
                            helper?.setText(R.id.old_price, SHTApp.urrency_symbol + Utils.doubleTrans(model.o_price))
                            var payPriceText = helper?.getView(R.id.old_price) as MyTextView
                            var tvPaint = payPriceText.getPaint() as TextPaint;
                            tvPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            helper?.setGone(R.id.old_price, false)
                        }
                    } else {
                        // A product that is not seckill shows only the per-order limit label, and
                        // only when max_num is positive; the old price is always hidden.
                        if (model.max_num > 0) {
                            helper?.setGone(R.id.tv_zhuanxiang, true)
                            helper?.setText(R.id.tv_zhuanxiang, SHTApp.getForeign("每单限购") + model.max_num + model.unit)
                            helper?.setGone(R.id.old_price, false)
                        } else {
                            helper?.setGone(R.id.tv_zhuanxiang, false)
                            helper?.setGone(R.id.old_price, false)
                        }
                    }
                    //折扣处理
                    if (model!!.seckill_discount > 0 && model!!.seckill_discount < 10) {
                        helper.setGone(R.id.tv_zhekou, true)
                        helper.setText(R.id.tv_zhekou, model!!.seckill_discount.toString() + SHTApp.getForeign("折"))
                    } else {
                        helper.setGone(R.id.tv_zhekou, false)
                    }
                    //起购处理
                    if (model!!.min_num > 0) {
                        helper.setGone(R.id.tv_qigou, true)
                        helper.setText(R.id.tv_qigou, model.min_num.toString() + model.unit + SHTApp.getForeign("起购"))
                    } else {
                        helper.setGone(R.id.tv_qigou, false)
                    }
                    // The minus button and counter appear only once at least one unit is in the
                    // cart.
                    if (model!!.counts > 0) {   //显示numCount
                        helper.setGone(R.id.numcounts, true)
                        helper.setGone(R.id.jian, true)
                        helper.setText(R.id.numcounts, model.counts.toString())
                    } else {
                        helper.setGone(R.id.numcounts, false)
                        helper.setGone(R.id.jian, false)
                    }
                    // A tap on the row body sends the model with the value 2; the spec button
                    // below sends 1.
                    helper.setOnClickListener(R.id.re_main, View.OnClickListener {//进入商品详情
                        if (onfooditemclicklistener != null) {
                            onfooditemclicklistener?.onItemClickItem(item as KDGoodsModel, 2)
                        }
                    })
                    // Plain goods get direct add and minus buttons, passing true or false to
                    // onItemClickAddOrIncrease. Goods with formats, or subsidiary goods, get the
                    // spec button plus a count badge instead.
                    if (!model!!.isHas_format && (model!!.is_subsidiary_goods != 1)) {
                        helper.setGone(R.id.te_guige, false)
                        helper.setGone(R.id.li_add_jian, true)
                        helper.setGone(R.id.tv_count, false)
                        helper.setOnClickListener(R.id.add, View.OnClickListener {
                            onfooditemclicklistener?.onItemClickAddOrIncrease(true, item as KDGoodsModel, it)
                        })
                        helper.setOnClickListener(R.id.jian, View.OnClickListener {
                            onfooditemclicklistener?.onItemClickAddOrIncrease(false, item as KDGoodsModel, it)
                        })
                    } else {
                        helper.setGone(R.id.te_guige, true)
                        helper.setGone(R.id.li_add_jian, false)
                        if (model!!.counts > 0) {   //显示numCount
                            helper.setGone(R.id.tv_count, true)
                            helper.setText(R.id.tv_count, model.counts.toString())
                        } else {
                            helper.setGone(R.id.tv_count, false)
                        }

                        helper.setOnClickListener(R.id.te_guige, View.OnClickListener {
                            if (onfooditemclicklistener != null) {
                                onfooditemclicklistener?.onItemClickItem(item as KDGoodsModel, 1)
                            }
                        })
                    }
                    //字体加载
                    val centuryGothicFont = Typeface.createFromAsset(contextNew.assets, "iconfont.ttf")
                    helper.getView<MyTextView>(R.id.add).setTextColor(SHTApp.mobile_head_color!!)
                    helper.getView<MyTextView>(R.id.add).typeface = centuryGothicFont
                    helper.getView<MyTextView>(R.id.jian).setTextColor(SHTApp.mobile_head_color!!)
                    helper.getView<MyTextView>(R.id.jian).typeface = centuryGothicFont
                    helper.getView<MyTextView>(R.id.te_guige).background = Utils.getRoundRectDrawable(30, SHTApp.mobile_head_color!!, true, 10)   //加入圆角背景色
                    /**
                     * 判断是否显示商品下面的三行View
                     */
                    var zhekouView = helper.getView<MyTextView>(R.id.tv_zhekou)
                    // These three tags must be read after their visibility was set above. Moving
                    // this block earlier would decide from the previous binding's state.
                    var discountDescView=  helper.getView<MyTextView>(R.id.tv_zhuanxiang)
                    var qigouView = helper.getView<MyTextView>(R.id.tv_qigou)
                    // The container stays visible if any one of discount, promotion or
                    // minimum-order tags is visible, and is hidden only when all three are GONE.
                    if (zhekouView.visibility == View.GONE){
                        if (discountDescView.visibility == View.GONE){
                            if (qigouView.visibility == View.GONE){
                                helper.setGone(R.id.li_three_view, false)
                            }else{
                                helper.setGone(R.id.li_three_view, true)
                            }
                        }else{
                            helper.setGone(R.id.li_three_view, true)
                        }
                    }else{
                        helper.setGone(R.id.li_three_view, true)
                    }
                    // Goods with formats show the price followed by " 起", since it is a starting
                    // price.
                    if (model!!.isHas_format) {
                        helper?.setText(R.id.vPrice, SHTApp.urrency_symbol + Utils.doubleTrans(model.product_price) + " 起")
                    } else {
                        helper?.setText(R.id.vPrice, SHTApp.urrency_symbol + Utils.doubleTrans(model.product_price))
                    }
                }
            }
        }
    }

    /**
     * 推荐菜
     * @param model  The item that needs to be displayed.
     */
    private fun getView(model: KDGoodsModel): View {
        // Uses the adapter's mContext, so cells take its theme rather than the application context
        // stored in contextNew.
        inflater = LayoutInflater.from(mContext)

        // Passing null as the root drops the layout_ attributes on the cell's root, and the parent
        // LinearLayout applies its default params when addView is called.
        val view = inflater.inflate(R.layout.merchant_food_list_recommend_cell, null)

        val vImage = view.findViewById<ImageView>(R.id.vImage)
        val vAdd = view.findViewById<ImageView>(R.id.addRe)
        val tv_name = view.findViewById<TextView>(R.id.vName)
        val tv_desc = view.findViewById<TextView>(R.id.tv_desc_re)
        val tv_price = view.findViewById<TextView>(R.id.vPrice)
        val tv_counts = view.findViewById<TextView>(R.id.tv_count)

        tv_price.setText(SHTApp.urrency_symbol + model.price)
        tv_name.setText(model.name)
        // This line uses sell_count, while product rows use product_sale, and the unit is always
        // "个".
        tv_desc.setText("已售" + model.sell_count + "个 赞" + model.product_reply)
        Glide.with(mContext).load(model.image).into(vImage)

        val counts = model.counts
        // The count badge is hidden at 0 or below, and every new cell sets its visibility
        // explicitly.
        if (counts > 0) {   //显示numCount
            tv_counts.setVisibility(View.VISIBLE)
            tv_counts.setText(counts.toString())
        } else {
            tv_counts.setVisibility(View.GONE)
        }
        // The add icon sends the value 1 with the model to onItemClickMainList; a tap on the cell
        // itself opens the item with the value 2, as product rows do.
        vAdd.setOnClickListener(View.OnClickListener {
            if (onfooditemclicklistener != null) {
                onfooditemclicklistener?.onItemClickMainList(1, model)
            }
        })
        view.setOnClickListener(View.OnClickListener {
            if (onfooditemclicklistener != null) {
                onfooditemclicklistener?.onItemClickItem(model, 2)
            }
        })

        return view
    }
}
