/*
 * Binds a sectioned merchant goods list: a top image, a top text line, a row of recommended goods,
 * category titles and goods rows, each drawn from its own layout by view type. convert switches on
 * the holder's view type and casts the item to the matching model, so each item's type must agree
 * with its class. The first three kinds send their laid-out height through postEvent, and title
 * rows are made full-span through FullSpanUtil. Context, highlighted goods_id and click listener
 * live in the companion object, so they are shared by every instance, and the lateinit ones must
 * be set before any row that reads them is bound or clicked.
 */
package com.tortevia.pingtai.business

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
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

/**
 * Items must be MultiItemEntity objects whose item type is one of the companion constants. The
 * constructor stores the application context in the companion, so the context from the most
 * recently built adapter is used by all instances.
 */
class FoodAdapter(data: ArrayList<MultiItemEntity>, context: Context) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Reassigned on every getView call, so it is only valid after at least one recommended row has
     * been bound.
     */
    lateinit var inflater: LayoutInflater

    /**
     * Registers one layout per view type; the base adapter inflates the layout for whatever type
     * each item reports.
     */
    init {
        addItemType(TOP_IMG, R.layout.merchant_one_img)
        addItemType(TOP_TEXT, R.layout.merchant_food_list_top)
        addItemType(RECOMMENDED, R.layout.merchant_food_list_recommend)
        addItemType(TYPE_TITLE, R.layout.merchant_food_list_sticky_title)
        addItemType(TYPE_MAIN_LIST, R.layout.merchant_food_list_content)
        // convert reads the context from the companion, not from a field.
        contextNew = context.applicationContext
    }

    /**
     * Writes the shared companion field: a goods row whose product_id equals this value has its
     * name drawn in mobile_head_color, and all others use color_333. It must be called before the
     * first goods row is bound, since convert reads it through TextUtils.isEmpty and an unset
     * lateinit throws.
     */
    fun setGoods_id(goods_idNew: String) {
        goods_id = goods_idNew
    }

    /**
     * Stored in the companion, so the latest listener set on any instance receives clicks from all
     * of them; every click handler reads it, so it must be set before the first click.
     */
    fun setFoodClickListener(onfooditemclicklistenerNew: InterFaces.OnFoodItemClickListener) {
        onfooditemclicklistener = onfooditemclicklistenerNew
    }

    /**
     * Passing TYPE_TITLE here and again at view attachment lets FullSpanUtil give title rows a
     * full row width under a grid layout manager.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_TITLE)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_TITLE)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Each branch casts item to the model its view type implies; a mismatched item fails with
        // ClassCastException.
        when (helper.itemViewType) {
            TOP_IMG -> {
                // The height is read inside the posted runnable rather than right away, because at
                // bind time the item view may not have been laid out yet.
                helper.itemView.postDelayed1(Runnable{
                    postEvent(Bus.FOOD_ONEIMG_HEIGHT,helper.itemView.height)
                })
                // The image URL is carried in the title field of FoodTopImg.
                helper.setImageUrl(R.id.img, (item as FoodTopImg).title, true)
                helper.setOnClickListener(R.id.img) {
                    if (onfooditemclicklistener != null)
                        onfooditemclicklistener.onItemZhuanTiPage()
                }
            }
            TOP_TEXT -> {
                helper.itemView.postDelayed1(Runnable{
                    postEvent(Bus.FOOD_TOP_HEIGHT,helper.itemView.height)
                })
                helper.setText(R.id.text, (item as FoodTopText).title)
            }
            RECOMMENDED -> {
                helper.itemView.postDelayed1(Runnable{
                    postEvent(Bus.FOOD_RECOMMEND_HEIGHT,helper.itemView.height)
                })
                // Holders are reused, so the container is emptied first; without removeAllViews
                // every rebind would append another full set of cells.
                val view = helper.getView<View>(R.id.li_add_re_view) as LinearLayout
                view.removeAllViews()
                val addViewList = (item as FoodTopRecommended).data
                // One cell per recommended model, in list order, each built and wired by getView.
                for (data2 in addViewList) {
                    val view_one = getView(data2)
                    view.addView(view_one)
                }
            }
            // Title rows come in two models: FoodTitle, and anything else is cast to FoodTitleNew.
            TYPE_TITLE -> if (item is FoodTitle) {
                val titleChild = item as FoodTitle
                helper.setText(R.id.textItem, titleChild.data.sort_name)
                // Sections with sort_id "-888" or "-999" show their own desc in tv_offers and hide
                // the discount badge. All other sections show the fixed localized notice instead.
                if (titleChild.data.sort_id == "-888" || titleChild.data.sort_id == "-999") {
                    helper.setGone(R.id.te_discount, false)
                    helper.setGone(R.id.li_discont, true)
                    helper.setText(R.id.tv_offers, titleChild.data.desc)
                } else {
                    helper.setText(R.id.tv_offers, SHTApp.getForeign("折扣不同享"))
                    // A positive sort_discount shows both the badge row and the badge. For a
                    // discount of 8, the badge reads "8" followed by the localized suffix; zero or
                    // less hides the whole row.
                    if (titleChild.data.sort_discount > 0) {
                        helper.setGone(R.id.li_discont, true)
                        helper.setGone(R.id.te_discount, true)
                        helper.setText(R.id.te_discount, titleChild.data.sort_discount.toString() + SHTApp.getForeign("折"))
                    } else {
                        helper.setGone(R.id.li_discont, false)
                    }
                }
            } else {
                // Same discount rule as above, keyed on cat_name and without the special sort ids.
                val titleChildNew = item as FoodTitleNew
                helper.setText(R.id.textItem, titleChildNew.data.cat_name)
                helper.setText(R.id.tv_offers, SHTApp.getForeign("折扣不同享"))
                if (titleChildNew.data.sort_discount > 0) {
                    helper.setGone(R.id.li_discont, true)
                    helper.setGone(R.id.te_discount, true)
                    helper.setText(R.id.te_discount, titleChildNew.data.sort_discount.toString() + SHTApp.getForeign("折"))
                } else {
                    helper.setGone(R.id.li_discont, false)
                }
            }
            TYPE_MAIN_LIST -> {
                val goodsModel = item as KDGoodsModel
                // A product_id of "-10" marks a placeholder row: the goods block is hidden, and
                // tv_zanwu shows only when isNullResult is 1.
                if (goodsModel.product_id == "-10") {
                    helper.setGone(R.id.vIcon, false)
                    helper.setGone(R.id.li_goodes, false)
                    if (goodsModel.isNullResult == 1) {
                        helper.setGone(R.id.tv_zanwu, true)
                    } else {
                        helper.setGone(R.id.tv_zanwu, false)
                    }
                    helper.setGone(R.id.tv_sq, false)
                    // Clears any click listener left on a reused holder by a real goods row.
                    helper.setOnClickListener(R.id.re_main, null)
                } else {
                    helper.setGone(R.id.vIcon, true)
                    helper.setGone(R.id.li_goodes, true)
                    helper.setGone(R.id.tv_zanwu, false).setText(R.id.vName, goodsModel.product_name)
                    helper.setImageUrl(R.id.vIcon, goodsModel.product_image, false)
                    if (TextUtils.isEmpty(goods_id) || goodsModel.product_id != goods_id) {
                        helper.getView<MyTextView>(R.id.vName).setTextColor(contextNew.resources.getColor(R.color.color_333))
                    } else {
                        helper.getView<MyTextView>(R.id.vName).setTextColor(SHTApp.mobile_head_color)
                    }
                    if (TextUtils.isEmpty(goodsModel.describe)) {
                        helper.setGone(R.id.vDesc, false)
                    } else {
                        helper.setGone(R.id.vDesc, true).setText(R.id.vDesc, goodsModel.describe)
                    }
                    // Builds the summary line from sales, likes and stock. For product_sale "5",
                    // is_new 0, the hide flag off, unit "x", product_reply "3" and stock 4, the
                    // result is the sold label + "5x", then " " + like label + "3", then " " +
                    // remaining label + "4". When is_new is 1, the new-product label replaces the
                    // sales count.
                    val stringBuffString = StringBuffer()
                    if (TextUtils.isEmpty(goodsModel.product_sale) || goodsModel.product_sale == "0") {
                        if (goodsModel.is_new == 1) {
                            stringBuffString.append(SHTApp.getForeign("新品上市"))
                        }
                    } else {
                        if (goodsModel.is_new == 1) {
                            stringBuffString.append(SHTApp.getForeign("新品上市"))
                        } else {
                            if (!SHTApp.is_merchant_not_show_sale_num) stringBuffString.append(SHTApp.getForeign("已售") + goodsModel.product_sale + goodsModel.unit)
                        }
                    }
                    if (!TextUtils.isEmpty(goodsModel.product_reply) && goodsModel.product_reply != "0") {
                        stringBuffString.append(" " + SHTApp.getForeign("赞") + goodsModel.product_reply)
                    }
                    // Stock of -1 is excluded. A stock from 0 to 10 is appended as remaining, and
                    // tv_sq shows only at exactly 0, e.g. stock 0 gives remaining 0 plus tv_sq.
                    if ((goodsModel.stock != -1) && (goodsModel.stock <= 10)) {
                        stringBuffString.append(" " + SHTApp.getForeign("剩余") + goodsModel.stock)
                        if (goodsModel.stock == 0 && goodsModel.product_id != "-10" && goodsModel.product_id != "-888" && goodsModel.product_id != "-999") {
                            helper.setGone(R.id.tv_sq, true)
                        } else {
                            helper.setGone(R.id.tv_sq, false)
                        }
                    } else {
                        helper.setGone(R.id.tv_sq, false)
                    }
                    if (stringBuffString.length == 0) {
                        helper.setGone(R.id.tv_sale_zan, false)
                    } else {
                        helper.setGone(R.id.tv_sale_zan, true)
                        helper.setText(R.id.tv_sale_zan, stringBuffString.toString())
                    }
                    if (goodsModel.isHave_combined_package) {
                        helper.setVisible(R.id.tv_set_meal, true)
                        helper.setText(R.id.tv_set_meal, SHTApp.getForeign("套餐"))
                    } else {
                        helper.setGone(R.id.tv_set_meal, false)
                    }

                    // For seckill goods, the label depends on max_num: with max_num 2 and unit
                    // "x", it reads limit label + "2x" + offer label; with max_num 0 it keeps the
                    // plain time-limited text.
                    if (goodsModel.isIs_seckill_price) {
                        helper.setGone(R.id.tv_timeoffer, true)
                        helper.setText(R.id.tv_timeoffer, SHTApp.getForeign("限时优惠"))
                        if (goodsModel.max_num > 0) {
                            helper.setText(R.id.tv_timeoffer, SHTApp.getForeign("限购") + goodsModel.max_num + goodsModel.unit + SHTApp.getForeign("优惠"))
                        } else {
                            helper.setText(R.id.tv_timeoffer, SHTApp.getForeign("限时优惠"))
                        }

                        // The old price is shown only when it is positive and differs from
                        // product_price, so an equal o_price shows no struck price.
                        if (goodsModel.o_price > 0 && goodsModel.o_price != goodsModel.product_price) {
                            helper.setGone(R.id.old_price, true)
                            helper.setText(R.id.old_price, SHTApp.urrency_symbol + Utils.doubleTrans(goodsModel.o_price))
                            // The assignment replaces the paint's whole flag set with the
                            // strike-through flag alone.
                            helper.getView<MyTextView>(R.id.old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            helper.setGone(R.id.old_price, false)
                        }
                    } else {
                        // Outside seckill, the per-ID purchase limit appears only when max_num is
                        // positive and min_num is 0; otherwise the label and old price are hidden.
                        if (goodsModel.max_num > 0 && goodsModel.min_num == 0) {
                            helper.setGone(R.id.tv_timeoffer, true)
                            helper.setText(R.id.tv_timeoffer, SHTApp.getForeign("每个ID限购") + goodsModel.max_num + goodsModel.unit)
                            helper.setGone(R.id.old_price, false)
                        } else {
                            helper.setGone(R.id.tv_timeoffer, false)
                            helper.setGone(R.id.old_price, false)
                        }
                    }

                    // Only a discount strictly between 0 and 10 gets a badge; 0 and 10 or more
                    // hide it.
                    if (goodsModel.seckill_discount > 0 && goodsModel.seckill_discount < 10) {
                        helper.setGone(R.id.tv_zhekou, true)
                        helper.setText(R.id.tv_zhekou, goodsModel.seckill_discount.toString() + SHTApp.getForeign("折"))
                    } else {
                        helper.setGone(R.id.tv_zhekou, false)
                    }
                    if (goodsModel.min_num > 0) {
                        helper.setGone(R.id.tv_qigou, true)
                        helper.setText(R.id.tv_qigou, goodsModel.min_num.toString() + goodsModel.unit + SHTApp.getForeign("起购"))
                    } else {
                        helper.setGone(R.id.tv_qigou, false)
                    }
                    // The count badge and the minus button appear together, only while the cart
                    // count is positive.
                    if (goodsModel.getCounts() > 0) {
                        helper.setGone(R.id.numcounts, true)
                        helper.setGone(R.id.jian, true)
                        helper.setText(R.id.numcounts, goodsModel.getCounts().toString())
                    } else {
                        helper.setGone(R.id.numcounts, false)
                        helper.setGone(R.id.jian, false)
                    }
                    // The listener is set again on each bind, so a reused holder always reports
                    // its current item; type 2 is passed as the click kind.
                    helper.setOnClickListener(R.id.re_main) {
                        if (onfooditemclicklistener != null) {
                            onfooditemclicklistener.onItemClickItem((item as KDGoodsModel?)!!, 2)
                        }
                    }
                    // Goods without formats that are not subsidiary goods get the plus/minus
                    // buttons, passing true or false and the tapped view. The rest get the spec
                    // button, which reports click kind 1, plus a count badge in place of the
                    // buttons.
                    if (!goodsModel.isHas_format && goodsModel.is_subsidiary_goods != 1) {
                        helper.setGone(R.id.te_guige, false)
                        helper.setGone(R.id.li_add_jian, true)
                        helper.setGone(R.id.tv_count, false)
                        helper.setOnClickListener(R.id.add) {
                            if (onfooditemclicklistener != null) {
                                onfooditemclicklistener.onItemClickAddOrIncrease(true, (item as KDGoodsModel?)!!, it)
                            }
                        }
                        helper.setOnClickListener(R.id.jian) {
                            if (onfooditemclicklistener != null) {
                                onfooditemclicklistener.onItemClickAddOrIncrease(false, (item as KDGoodsModel?)!!, it)
                            }
                        }
                    } else {
                        helper.setGone(R.id.te_guige, true)
                        helper.setGone(R.id.li_add_jian, false)
                        if (goodsModel.counts > 0) {
                            helper.setGone(R.id.tv_count, true)
                            helper.setText(R.id.tv_count, goodsModel.counts.toString())
                        } else {
                            helper.setGone(R.id.tv_count, false)
                        }
                        helper.setOnClickListener(R.id.te_guige) {
                            if (onfooditemclicklistener != null) {
                                onfooditemclicklistener.onItemClickItem((item as KDGoodsModel?)!!, 1)
                            }
                        }
                    }
                    // The icon font is loaded from assets on each bind and applied to both plus
                    // and minus glyphs.
                    val iconFont = Typeface.createFromAsset(contextNew.assets, "iconfont.ttf")
                    helper.getView<MyTextView>(R.id.add).setTextColor(SHTApp.mobile_head_color)
                    helper.getView<MyTextView>(R.id.add).setTypeface(iconFont)
                    helper.getView<MyTextView>(R.id.jian).setTextColor(SHTApp.mobile_head_color)
                    helper.getView<MyTextView>(R.id.jian).setTypeface(iconFont)
                    helper.getView<MyTextView>(R.id.te_guige).setText(SHTApp.getForeign("选规格"))
                    helper.getView<MyTextView>(R.id.te_guige).setBackground(Utils.getRoundRectDrawable(30, SHTApp.mobile_head_color, true, 10))
                    val tv_zhekou = helper.getView<MyTextView>(R.id.tv_zhekou)
                    val tv_timeoffer = helper.getView<MyTextView>(R.id.tv_timeoffer)
                    val tv_qigou = helper.getView<MyTextView>(R.id.tv_qigou)
                    // Must run after the three tags above have been shown or hidden, since it
                    // reads their visibility: the container shows if any one of them is visible.
                    if (tv_zhekou.visibility == View.GONE) {
                        if (tv_timeoffer.visibility == View.GONE) {
                            if (tv_qigou.visibility == View.GONE) {
                                helper.setGone(R.id.li_three_view, false)
                            } else {
                                helper.setGone(R.id.li_three_view, true)
                            }
                        } else {
                            helper.setGone(R.id.li_three_view, true)
                        }
                    } else {
                        helper.setGone(R.id.li_three_view, true)
                    }
                    // Sell type 2 prices by unit_price with a "/" weight-unit suffix. Formatted
                    // goods show product_price with a "from" suffix, and all others show
                    // product_price alone; prices go through Utils.doubleTrans.
                    if (goodsModel.sell_type == 2) {
                        helper.setText(R.id.vPrice, SHTApp.urrency_symbol + Utils.doubleTrans(goodsModel.unit_price))
                        helper.setGone(R.id.tv_uu, true)
                        helper.setText(R.id.tv_uu, "/" + SHTApp.getForeign("斤"))
                    } else {
                        if (goodsModel.isHas_format) {
                            helper.setText(R.id.vPrice, SHTApp.urrency_symbol + Utils.doubleTrans(goodsModel.product_price))
                            helper.setGone(R.id.tv_uu, true)
                            helper.setText(R.id.tv_uu, " " + SHTApp.getForeign("起"))
                        } else {
                            helper.setGone(R.id.tv_uu, false)
                            helper.setText(R.id.vPrice, SHTApp.urrency_symbol + Utils.doubleTrans(goodsModel.product_price))
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one recommended-goods cell, inflated with no parent and added by the caller. Unlike
     * goods rows, prices here are joined as raw values without Utils.doubleTrans.
     */
    private fun getView(recommendModel: KDGoodsModel): View {
        inflater = LayoutInflater.from(mContext)
        val v = inflater.inflate(R.layout.merchant_food_list_recommend_cell, null)
        val ivIc = v.findViewById<View>(R.id.vImage) as ImageView
        val addRe = v.findViewById<View>(R.id.addRe) as TextView
        val vName = v.findViewById<View>(R.id.vName) as TextView
        val vDescRe = v.findViewById<View>(R.id.tv_desc_re) as TextView
        val vPrice = v.findViewById<View>(R.id.vPrice) as TextView
        val tv_count = v.findViewById<View>(R.id.tv_count) as TextView
        val tv_price_unit = v.findViewById<View>(R.id.tv_uu) as TextView
        //设置特定字体
        val iconFont = Typeface.createFromAsset(contextNew.assets, "iconfont.ttf")
        addRe.setTextColor(SHTApp.mobile_head_color)
        addRe.typeface = iconFont
        val tv_set_meal = v.findViewById<View>(R.id.tv_set_meal) as TextView
        if (recommendModel.isHave_combined_package) {
            tv_set_meal.visibility = View.VISIBLE
            tv_set_meal.text = SHTApp.getForeign("套餐")
        } else {
            tv_set_meal.visibility = View.GONE
        }
        if (recommendModel.sell_type == 2) {
            tv_price_unit.visibility = View.VISIBLE
            vPrice.text = SHTApp.urrency_symbol + recommendModel.unit_price
            tv_price_unit.text = "/" + SHTApp.getForeign("斤")
        } else {
            tv_price_unit.visibility = View.GONE
            vPrice.text = SHTApp.urrency_symbol + recommendModel.price
        }
        vName.text = recommendModel.name
        // With the hide-sales flag set, only the like count is shown; otherwise the sold count and
        // unit label come first, joined by a space.
        if (SHTApp.is_merchant_not_show_sale_num)
            vDescRe.text = SHTApp.getForeign("赞") + recommendModel.product_reply
        else vDescRe.text = SHTApp.getForeign("已售") + recommendModel.sell_count + SHTApp.getForeign("个") + " " + SHTApp.getForeign("赞") + recommendModel.product_reply

        Glide.with(mContext).load(recommendModel.image).into(ivIc)
        // The badge shows only for a positive cart count, e.g. counts 2 shows "2".
        if (recommendModel.counts > 0) {
            tv_count.visibility = View.VISIBLE
            tv_count.text = recommendModel.counts.toString()
        } else
            tv_count.visibility = View.GONE
        // The add glyph reports onItemClickMainList with 1, and a tap anywhere else on the cell
        // reports onItemClickItem with click kind 2.
        addRe.setOnClickListener {
            if (onfooditemclicklistener != null)
                onfooditemclicklistener.onItemClickMainList(1, recommendModel)
        }
        v.setOnClickListener {
            if (onfooditemclicklistener != null)
                onfooditemclicklistener.onItemClickItem(recommendModel, 2)
        }
        return v
    }

    /**
     * Shared across all FoodAdapter instances; the lateinit fields throw if read before they are
     * assigned.
     */
    companion object {
        lateinit var adapterRe: FoodRecommendCellAdapter
        lateinit var contextNew: Context
        lateinit var goods_id: String
        lateinit var onfooditemclicklistener: InterFaces.OnFoodItemClickListener
        /**
         * Each constant below takes the next counter value in declaration order: TOP_IMG 0,
         * TOP_TEXT 1, RECOMMENDED 2, TYPE_CONTENT 3, TYPE_MAIN_LIST 4, TYPE_TITLE 5. Reordering
         * them renumbers the view types.
         */
        private var TYPE_PRODUCER = 0

        val TOP_IMG = TYPE_PRODUCER++
        val TOP_TEXT = TYPE_PRODUCER++//热销区分
        val RECOMMENDED = TYPE_PRODUCER++//商家推荐
        @JvmField
        val TYPE_CONTENT = TYPE_PRODUCER++

        @JvmField
        val TYPE_MAIN_LIST = TYPE_PRODUCER++
        val TYPE_TITLE = TYPE_PRODUCER++
    }
}
