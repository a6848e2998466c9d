/*
 * Binds a merchant's food menu into a RecyclerView, where each entity's item type selects one
 * registered layout: a top image, a top text, a strip of recommended dishes, sticky section titles
 * and product rows. The base multi-item adapter calls convert for every bound holder, and convert
 * switches on the holder's view type and casts the item to the model class of that row. The three
 * top rows report their laid-out heights through postEvent, and taps go to the
 * OnFoodItemClickListener kept in the companion. The selected goods id, the listener and the
 * context are companion fields, so all instances of this adapter share them, and
 * setFoodClickListener has to be called before the first tap because reading the lateinit listener
 * earlier throws.
 */
package com.tortevia.pingtai.adapter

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
import com.nostra13.universalimageloader.core.ImageLoader
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.business.Bus
import com.tortevia.pingtai.business.FoodTitle
import com.tortevia.pingtai.business.FoodTitleNew
import com.tortevia.pingtai.business.FoodTopImg
import com.tortevia.pingtai.business.FoodTopRecommended
import com.tortevia.pingtai.business.FoodTopText
import com.tortevia.pingtai.business.postDelayed1
import com.tortevia.pingtai.business.postEvent
import com.tortevia.pingtai.interfaces.InterFaces
import com.tortevia.pingtai.model.KDGoodsModel
import com.tortevia.pingtai.util.Utils

import kotlin.jvm.JvmField

/**
 * The list passed in becomes the base adapter's data; the context is copied into the shared
 * contextNew, so the most recently constructed instance decides the context used by every
 * instance.
 */
class FoodAdapter2(data: ArrayList<MultiItemEntity>, context: Context) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Everything in here is static, so every FoodAdapter2 reads and overwrites the same type
     * counter results, selected id, listener and context.
     */
    companion object {
        //内容图片列表的ITEM的类型
        private var TYPE_PRODUCER = 0
        /**
         * Each constant takes the counter and then increments it, so declaration order fixes the
         * values: TOP_IMG 0, TOP_TEXT 1, RECOMMENDED 2, TYPE_CONTENT 3, TYPE_MAIN_LIST 4,
         * TYPE_TITLE 5; moving or inserting a line shifts every later value, and item entities
         * must report these same numbers as their item type.
         */
        val TOP_IMG = TYPE_PRODUCER++
        val TOP_TEXT = TYPE_PRODUCER++
        val RECOMMENDED = TYPE_PRODUCER++
        @JvmField
        val TYPE_CONTENT = TYPE_PRODUCER++
        @JvmField
        val TYPE_MAIN_LIST = TYPE_PRODUCER++
        val TYPE_TITLE = TYPE_PRODUCER++
        lateinit var adapterRe: FoodRecommendCellAdapter

        //当前选中菜品的id
        var goods_id: String = ""
        /**
         * Assigned only through setFoodClickListener and invoked from the click handlers built in
         * convert and getView.
         */
        lateinit var onfooditemclicklistener: InterFaces.OnFoodItemClickListener


        /**
         * Set in init and used for resources, assets and inflation during binding.
         */
        lateinit var contextNew: Context
    }


    /**
     * Maps each view type to the layout inflated for it; convert binds these same five types.
     */
    init {
        addItemType(TOP_IMG, R.layout.merchant_one_img)
        addItemType(TOP_TEXT, R.layout.merchant_food_list_top)
        addItemType(RECOMMENDED, R.layout.merchant_food_list_recommend)
        addItemType(TYPE_TITLE, R.layout.merchant_food_list_sticky_title)
        addItemType(
            TYPE_MAIN_LIST,
            R.layout.merchant_food_list_content2
        )
        contextNew=context!!
    }

    /**
     * Only stores the id used by the highlight check in convert; nothing is notified, so rows
     * already on screen keep their old name color until they are rebound.
     */
    fun setGoods_id(goods_idNew:String) {
        Companion.goods_id = goods_idNew
    }

    /**
     * Because the field is static, this also replaces the listener seen by any other instance.
     */
    fun setFoodClickListener(onfooditemclicklistenerNew: InterFaces.OnFoodItemClickListener) {
        Companion.onfooditemclicklistener =onfooditemclicklistenerNew
    }


    /**
     * Passing TYPE_TITLE lets FullSpanUtil make title rows occupy the whole span when the layout
     * manager uses several columns.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_TITLE)
    }

    /**
     * Applies the same full-span rule to each title holder as it is attached, for layouts that
     * decide span per view.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_TITLE)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Holders are recycled across items, so each branch sets visibility and text on both sides
        // of its conditions; a view hidden for one item would otherwise stay hidden for the next
        // item bound to that holder.
        when (helper.itemViewType) {

            // The height is read inside a posted Runnable because the view has no measured height
            // until layout has run after binding.
            TOP_IMG -> {
                helper.itemView.postDelayed1(Runnable { postEvent(Bus.FOOD_ONEIMG_HEIGHT, helper.itemView.height) })
                // The title field is used as the image URL, and true routes it through the
                // rounded-corner loader in setImageUrl.
                helper.setImageUrl(R.id.img, (item as FoodTopImg).title, true).setOnClickListener(R.id.img, View.OnClickListener {
                    if (onfooditemclicklistener != null) {
                        onfooditemclicklistener.onItemZhuanTiPage()
                    }
                })
            }
            TOP_TEXT -> {
                //在这里获取高度
                helper.itemView.postDelayed1(Runnable {  postEvent(Bus.FOOD_TOP_HEIGHT, helper.itemView.height)})
                helper.setText(R.id.text, (item as FoodTopText).title)
            }
            RECOMMENDED -> {
                //在这里获取高度
                helper.itemView.postDelayed1(Runnable { postEvent(Bus.FOOD_RECOMMEND_HEIGHT, helper.itemView.height) })
                //添加推荐菜品界面
                val li_add_re_view = helper.getView<View>(R.id.li_add_re_view) as LinearLayout
                // The same holder may be bound again, so earlier cells are removed first; without
                // this, recommended dishes would pile up on every rebind.
                li_add_re_view.removeAllViews()
                // 把推荐菜品逐个加入布局
                for (model in (item as FoodTopRecommended).data) {
                    // Each recommended model gets a freshly inflated cell from getView rather than
                    // a recycled view.
                    var child = getView(model)
                    li_add_re_view.addView(child)
                }
            }
            TYPE_TITLE -> {
                // Titles come in two classes: FoodTitle reads sort_name and sort_id, FoodTitleNew
                // reads cat_name and has no special ids.
                if (item is FoodTitle) {
                    helper.setText(R.id.textItem, item.data.sort_name)
                    // For sort ids "-888" and "-999" the discount figure is hidden while the
                    // discount container stays visible and shows the section's own desc text.
                    if (item.data.sort_id.equals("-888") || item.data.sort_id.equals("-999")) {
                        helper.setGone(R.id.te_discount, false)
                        helper.setGone(R.id.li_discont, true)
                        // The view with this numeric id gets the section description here and a
                        // localized label in the other branches.
                        helper.setText(2131299168, item.data.desc)
                    } else {
                        helper.setText(2131299168, SHTApp.getForeign("折扣不同享"))
                        // A positive sort_discount such as 8.5 shows the container with "8.5"
                        // followed by the localized discount label; zero or less hides the whole
                        // container.
                        if (item.data.sort_discount > 0) {
                            helper.setGone(R.id.li_discont, true)
                            helper.setText(
                                R.id.te_discount,
                                item.data.sort_discount.toString() + SHTApp.getForeign("折")
                            )
                        } else {
                            helper.setGone(R.id.li_discont, false)
                        }
                    }

                } else {
                    // Any title that is not a FoodTitle must be a FoodTitleNew, otherwise this
                    // cast throws ClassCastException.
                    var item1 = item as FoodTitleNew
                    helper.setText(R.id.textItem, item1.data.cat_name)
                    helper.setText(2131299168, SHTApp.getForeign("折扣不同享"))
                    if (item1.data.sort_discount > 0) {
                        helper.setGone(R.id.li_discont, true)
                        helper.setText(R.id.te_discount, item1.data.sort_discount.toString() + SHTApp.getForeign("折"))
                    } else {
                        helper.setGone(R.id.li_discont, false)
                    }
                }
            }
            TYPE_MAIN_LIST -> {
                val model = item as KDGoodsModel
                // A product_id of "-10" turns the row into a placeholder with no icon or product
                // block; tv_zanwu is shown only when isNullResult is 1.
                when (model.product_id) {
                    "-10" -> {
                        helper.setGone(R.id.vIcon, false)
                        helper.setGone(R.id.li_goodes, false)
                        if (model.isNullResult == 1) {
                            helper.setGone(R.id.tv_zanwu, true)
                        } else {
                            helper.setGone(R.id.tv_zanwu, false)
                        }
                        helper.setGone(R.id.tv_sq, false)
                        // Clearing the listener stops a click handler left by a real product on
                        // this recycled holder from firing.
                        helper.setOnClickListener(R.id.re_main, null)

                    }
                    else -> {
                        // Restores the product views that the "-10" placeholder branch may have
                        // hidden on this holder.
                        helper.setGone(R.id.vIcon, true)
                        helper.setGone(R.id.li_goodes, true)
                        helper.setGone(R.id.tv_zanwu, false)
                        // false makes setImageUrl load the icon with Glide instead of the
                        // rounded-corner loader; setText returns the holder, which allows the
                        // chained call.
                        helper.setText(R.id.vName, model.product_name).setImageUrl(R.id.vIcon, model.product_image, false)
                        //判断当前菜品如果是选中的 则颜色改变
                        if (!TextUtils.isEmpty(goods_id) && model.product_id == goods_id) {
                            (helper.getView<View>(R.id.vName) as MyTextView).setTextColor(SHTApp.mobile_head_color)
                        } else {
                            (helper.getView<View>(R.id.vName) as MyTextView).setTextColor(contextNew.getResources().getColor(R.color.color_333))
                        }
                        // setVisible toggles between VISIBLE and INVISIBLE, so an empty
                        // description keeps its space in the layout, unlike the setGone calls
                        // elsewhere.
                        if (TextUtils.isEmpty(model.describe)) {
                            helper.setVisible(R.id.vDesc, false)
                        } else {
                            helper.setVisible(R.id.vDesc, true)
                            helper.setText(R.id.vDesc, model.describe)
                        }
                        // Collects sale, like and stock labels into one line; for example is_new
                        // 0, product_sale "12", reply "3", stock 5 and unit "份" give the sold
                        // label + "12份", a space, the like label + "3", then a space and the
                        // remaining label + "5份".
                        var sssp =StringBuffer()
                        // Empty or "0" sales show only the new-arrival label when is_new is 1; a
                        // new product shows that label instead of its sales count, and the count
                        // also depends on SHTApp.is_merchant_not_show_sale_num being false.
                        if (!TextUtils.isEmpty(model.product_sale) && model.product_sale != "0") {
                            if (model.is_new == 1)
                                sssp.append(SHTApp.getForeign("新品上市"))
                            else
                                if (!SHTApp.is_merchant_not_show_sale_num)
                                    sssp.append(SHTApp.getForeign("已售") + model.product_sale + model.unit)
                        } else {
                            if (model.is_new == 1)
                                sssp.append(SHTApp.getForeign("新品上市"))
                        }
                        // An empty or "0" reply count adds nothing.
                        if (!(TextUtils.isEmpty(model.product_reply) || model.product_reply == "0"))
                            sssp.append(" " + SHTApp.getForeign("赞") + model.product_reply)


                        // A stock of -1 adds no stock text; from 0 to 10 the remaining count is
                        // appended, and tv_sq is shown only at exactly 0 and only when product_id
                        // is not "-10", "-888" or "-999"; above 10 tv_sq is hidden.
                        if (!(model.stock == -1))
                            if (model.stock <= 10) {
                                sssp.append(" " + SHTApp.getForeign("剩余") + model.stock + model.unit)

                                if (model.stock == 0) {
                                    if (model.product_id != "-10" && model.product_id != "-888" && model.product_id != "-999") {
                                        helper.setGone(R.id.tv_sq, true)
                                    } else {
                                        helper.setGone(R.id.tv_sq, false)
                                    }
                                } else {
                                    helper.setGone(R.id.tv_sq, false)
                                }
                            } else {
                                helper.setGone(R.id.tv_sq, false)
                            }
                        else {
                            helper.setGone(R.id.tv_sq, false)
                        }
                        // If no label was collected the view turns INVISIBLE, keeping its space,
                        // rather than GONE.
                        if (sssp.length == 0)
                            helper.setVisible(R.id.tv_sale_zan,false)
                        else {
                            helper.setVisible(R.id.tv_sale_zan,true)
                            helper.setText(R.id.tv_sale_zan,sssp.toString())
                        }
                        //展示促销信息
                        if (model.isIs_seckill_price) {
                            // Flash-sale rows always show tv_salepro; the text set on the next
                            // line is replaced by whichever branch follows.
                            helper.setGone(R.id.tv_salepro, true)
                            helper.setText(R.id.tv_salepro, SHTApp.getForeign("限时优惠"))
                            // With max_num 3 and unit "份" the tag reads the limit label + "3份" +
                            // the offer label; a max_num of 0 or less keeps the plain limited-time
                            // label.
                            if (model.max_num > 0) {
                                helper.setText(
                                    R.id.tv_salepro,
                                    SHTApp.getForeign("限购") + model.max_num + model.unit + SHTApp.getForeign("优惠")
                                )
                            } else {
                                helper.setText(R.id.tv_salepro, SHTApp.getForeign("限时优惠"))
                            }

                            // The struck-through original price appears only when o_price is
                            // positive and differs from product_price, both formatted by
                            // Utils.doubleTrans.
                            if (model.o_price > 0 && model.o_price != model.product_price) {
                                helper.setGone(R.id.old_price, true)
                                helper.setText(R.id.old_price, SHTApp.urrency_symbol + Utils.doubleTrans(model.o_price))
                                (helper.getView<View>(R.id.old_price) as MyTextView).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                            } else {
                                helper.setGone(R.id.old_price, false)
                            }
                        } else {
                            // Outside a flash sale a per-order limit is shown only when max_num is
                            // positive and min_num is 0; the old price is hidden in both branches.
                            if (model.max_num > 0 && model.min_num == 0) {
                                helper.setGone(R.id.tv_salepro, true)
                                helper.setText(R.id.tv_salepro, SHTApp.getForeign("每单限购") + model.max_num + model.unit)
                                helper.setGone(R.id.old_price, false)
                            } else {
                                helper.setGone(R.id.tv_salepro, false)
                                helper.setGone(R.id.old_price, false)
                            }
                        }

                        // Only discounts strictly between 0 and 10 are shown, e.g. 7.5 becomes
                        // "7.5" plus the discount label; 0 and 10 hide the tag.
                        if (model.seckill_discount > 0 && model.seckill_discount < 10) {
                            helper.setGone(R.id.tv_zhekou, true)
                            helper.setText(R.id.tv_zhekou, model.seckill_discount.toString() + (SHTApp.getForeign("折")))
                        } else {
                            helper.setGone(R.id.tv_zhekou, false)
                        }

                        // A minimum of 1 is not shown; min_num 2 with unit "份" reads "2份" plus the
                        // minimum-purchase label.
                        if (model.min_num > 1) {
                            helper.setGone(R.id.tv_qigou, true)
                            helper.setText(R.id.tv_qigou, model.min_num.toString() + model.unit + (SHTApp.getForeign("起购")))
                        } else {
                            helper.setGone(R.id.tv_qigou, false)
                        }

                        //优惠标识结束了，做商品几种样式判断是否有规格
                        if (model.getCounts() > 0) {
                            // The minus button and the quantity appear together, only when
                            // getCounts is positive.
                            helper.setGone(R.id.numcounts, true)
                            helper.setGone(R.id.jian, true)
                            helper.setText(R.id.numcounts, model.getCounts().toString())
                        } else {
                            helper.setGone(R.id.numcounts, false)
                            helper.setGone(R.id.jian, false)
                        }

                        //点击事件
                        helper.setOnClickListener(R.id.re_main, View.OnClickListener {
                            // Sends the row's model with the value 2, the same value used for a
                            // whole-cell tap in getView.
                            if (null != onfooditemclicklistener) {
                                onfooditemclicklistener.onItemClickItem(
                                    item as KDGoodsModel,
                                    2
                                )
                            }
                        })

                        // Items with formats or subsidiary goods use the format button, with their
                        // own count badge, instead of the plus/minus controls.
                        if (model.isHas_format || model.is_subsidiary_goods == 1) {
                            //有规格时显示规格按钮，隐藏加减
                            helper.setGone(R.id.te_guige, true)
                            helper.setGone(R.id.li_add_jian, false)
                            if (model.counts > 0) {
                                helper.setGone(R.id.tv_count, true)
                                helper.setText(R.id.tv_count, model.counts.toString())
                            } else {
                                helper.setGone(R.id.tv_count, false)
                            }
                        } else {
                            helper.setGone(R.id.li_add_jian, true)
                            helper.setGone(R.id.te_guige, false)
                            helper.setGone(R.id.tv_count, false)
                            // The minus tap reports false with the model and the tapped view to
                            // onItemClickAddOrIncrease.
                            helper.setOnClickListener(R.id.jian, View.OnClickListener { v ->
                                if (null != onfooditemclicklistener) {
                                    onfooditemclicklistener.onItemClickAddOrIncrease(false,
                                        item as KDGoodsModel, v)
                                }
                            })

                        }

                        //设置减号和规格按钮的样式
                        var iconfont_name: Typeface = Typeface.createFromAsset(contextNew.getAssets(), "iconfont.ttf")
                        (helper.getView<View>(R.id.jian) as MyTextView).setTextColor(SHTApp.mobile_head_color)
                        (helper.getView<View>(R.id.jian) as MyTextView).setTypeface(iconfont_name)
                        (helper.getView<View>(R.id.te_guige) as MyTextView).setText(SHTApp.getForeign("立即购买"))
                        (helper.getView<View>(R.id.te_guige) as MyTextView).setBackground(
                            Utils.getRoundRectDrawable(
                                30,
                                SHTApp.mobile_head_color,
                                true,
                                10
                            )
                        )
                        // These checks read visibility set by the setGone calls above, so this
                        // block has to stay after them; li_three_view is visible when at least one
                        // of the three tags is visible.
                        var tvZhekou = helper.getView<MyTextView>(R.id.tv_zhekou)
                        var tvSalepro = helper.getView<MyTextView>(R.id.tv_salepro)
                        var tvQigou = helper.getView<MyTextView>(R.id.tv_qigou)
                        //三个都不显示时隐藏布局，只要有一个显示了布局就显示
                        if (tvZhekou.visibility == View.GONE) {
                            if (tvSalepro.visibility == View.GONE) {
                                if (tvQigou.visibility == View.GONE) {
                                    helper.setVisible(R.id.li_three_view, false)
                                } else {
                                    helper.setVisible(R.id.li_three_view, true)
                                }
                            } else {
                                helper.setVisible(R.id.li_three_view, true)
                            }
                        } else {
                            helper.setVisible(R.id.li_three_view, true)
                        }
                        //称重商品显示处价格
                        if (model.sell_type == 2) {
                            // sell_type 2 prices by weight: unit_price is shown with "/" and the
                            // localized weight unit, ignoring product_price.
                            helper.setText(R.id.vPrice, SHTApp.urrency_symbol + Utils.doubleTrans(model.unit_price))
                            helper.setGone(R.id.tv_uu, true)
                            helper.setText(R.id.tv_uu, "/" + SHTApp.getForeign("斤"))
                        } else {
                            // Format items show product_price followed by a localized suffix;
                            // plain items show the price with the suffix view hidden.
                            if (model.isHas_format) {
                                helper.setText(R.id.vPrice, SHTApp.urrency_symbol + Utils.doubleTrans(model.product_price))
                                helper.setGone(R.id.tv_uu, true)
                                helper.setText(R.id.tv_uu, " " + SHTApp.getForeign("起"))
                            } else {
                                helper.setGone(R.id.tv_uu, false)
                                helper.setText(R.id.vPrice, SHTApp.urrency_symbol + Utils.doubleTrans(model.product_price))
                            }
                        }

                    }
                }
            }

        }
    }
    /**
     * Reassigned on every getView call.
     */
    lateinit var inflater: LayoutInflater;

    /**
     * Builds one recommended-dish cell from a KDGoodsModel: it fills name, sales text, image and
     * count badge, and wires the add button and the whole cell to the shared listener.
     */
    private fun getView(model: KDGoodsModel): View {
        inflater = LayoutInflater.from(contextNew)
        // Inflated with a null parent, so the cell root receives no layout params until addView
        // attaches it to the LinearLayout.
        var view: View = inflater.inflate(R.layout.merchant_food_list_recommend_cell, null);
        val vImage = view.findViewById<View>(R.id.vImage) as ImageView
        val addRe = view.findViewById<View>(R.id.addRe) as TextView
        val vName = view.findViewById<View>(R.id.vName) as TextView
        val vDesc = view.findViewById<View>(R.id.tv_desc_re) as TextView
        val tPrice = view.findViewById<View>(R.id.vPrice) as TextView
        val tv_count = view.findViewById<View>(R.id.tv_count) as TextView
        val tv_uu = view.findViewById<View>(R.id.tv_uu) as TextView
        var iconfont: Typeface = Typeface.createFromAsset(contextNew.getAssets(), "iconfont.ttf")
        addRe.setTextColor(SHTApp.mobile_head_color)
        addRe.setTypeface(iconfont);
        // This cell appends unit_price or price to the currency symbol as they are, without the
        // Utils.doubleTrans formatting used for the main rows.
        if (model!!.sell_type == 2) {
            tv_uu.setVisibility(View.VISIBLE)
            tPrice.setText(SHTApp.urrency_symbol + model.unit_price)
            tv_uu.setText("/" + SHTApp.getForeign("斤"))
        } else {
            tv_uu.setVisibility(View.GONE)
            tPrice.setText(SHTApp.urrency_symbol + model.price)
        }
        vName.setText(model?.name)
        // With sale numbers hidden only the likes are shown; otherwise the text reads the sold
        // label + sell_count + the piece label, a space, then the likes.
        if (SHTApp.is_merchant_not_show_sale_num) {
            vDesc.setText(SHTApp.getForeign("赞") + model?.product_reply)
        } else {
            vDesc.setText(SHTApp.getForeign("已售") + model?.sell_count + SHTApp.getForeign("个") + " " + SHTApp.getForeign("赞") + model?.product_reply)
        }
        // Loads through the base adapter's mContext rather than contextNew.
        Glide.with(mContext).load(model?.image).into(vImage)
        // A positive counts value shows the badge; zero or less hides it.
        if (model.counts > 0) {
            tv_count.setVisibility(View.VISIBLE)
            tv_count.setText(model.counts.toString())
        } else {
            tv_count.setVisibility(View.GONE)
        }
        // The add button reports 1 with the model to onItemClickMainList, while a tap elsewhere on
        // the cell goes to onItemClickItem.
        addRe.setOnClickListener(View.OnClickListener {
            if (null != onfooditemclicklistener) {
                onfooditemclicklistener.onItemClickMainList(1, model as KDGoodsModel)
            }
        })
        //点击整行
        view.setOnClickListener(View.OnClickListener {
            // Same callback and value 2 as a tap on a product row in convert.
            if (null != onfooditemclicklistener) {
                onfooditemclicklistener.onItemClickItem(model, 2)
            }
        })
        return view;
    }

    /**
     * Rounded images go through Universal Image Loader with SHTApp.options_cacheOnDiscWithRound,
     * others through Glide with the application context; it returns the holder so calls can be
     * chained.
     */
    fun BaseViewHolder.setImageUrl(viewId: Int, imageUrl: String, isRoundConner: Boolean): BaseViewHolder {
        val imageView = getView<View>(viewId) as ImageView

        if (isRoundConner) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, SHTApp.options_cacheOnDiscWithRound)
        } else
            Glide.with(SHTApp.applicationContext).load(imageUrl).into(imageView)
        return this
    }
}
