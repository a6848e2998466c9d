/*
 * Renders each option group as a title plus a FlowLayout of chips, with one chip per child value.
 * convert rebuilds the chips through getView, which styles each chip from its model's colors and
 * shows a hook icon when the model is selected. A chip click rewrites the select flags of that
 * group's list, toggles the hooks on the chips already built, and then calls the listener.
 * Selection state lives in the model objects, so a later rebind redraws it.
 */
package com.alleFen.ui.business.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleFen.utils.ListUtil
import com.star.baselibrary.util.SizeUtils
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.model.OrderUnitFatherModel
import com.tortevia.pingtai.model.OrderUnitSonModel
import com.tortevia.pingtai.userdefineview.FlowLayout

class GoodsSpecifiAdapter(
    layoutResId: Int,
    data: List<OrderUnitFatherModel>
) :
    BaseQuickAdapter<OrderUnitFatherModel, BaseViewHolder>(layoutResId, data) {
    /**
     * Reassigned from mContext on each convert call; getView uses it, so getView can only run
     * after convert has set it.
     */
    private lateinit var inflater: LayoutInflater
    /**
     * Optional; while null, clicks still update the selection but no one is notified.
     */
    private var listener: OnSpecifiClickListener? = null


    override fun convert(helper: BaseViewHolder, item: OrderUnitFatherModel) {
        inflater = LayoutInflater.from(mContext)
        helper.setText(R.id.df, SHTApp.getForeign("展开"))
        helper.setText(R.id.tv_specifi_name, item.name)
        val flowLayout: FlowLayout = helper.getView(R.id.flowlayout)
        if (ListUtil.notEmpty(item.list)) {
            // Clears the chips of a recycled holder so the children line up index for index with
            // item.list, which the hook loop below relies on.
            flowLayout.removeAllViews()
            val sonModels: List<OrderUnitSonModel> = item.list
            for (index in sonModels.indices) {
                val model: OrderUnitSonModel = item.list[index]
                val view = getView(model)
                flowLayout.addView(view)
                val finalIndex = index
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Clicking an already selected value does nothing, so a click never leaves
                        // a group empty. Example: three values with index 0 selected, click index
                        // 2; the flags become false, false, true and only child 2 shows its hook.
                        if (!model.isSelect()) {
                            // select only the clicked value and show its hook
                            for (j in item.list.indices) {
                                item.list[j].setSelect(j == finalIndex)
                            }
                            for (j in 0 until flowLayout.childCount) {
                                if (j == finalIndex) {
                                    val view: View = flowLayout.getChildAt(j)
                                    val ivHook: ImageView = view.findViewById(R.id.iv_hook)
                                    ivHook.setVisibility(View.VISIBLE)
                                } else {
                                    val view: View = flowLayout.getChildAt(j)
                                    val ivHook: ImageView = view.findViewById(R.id.iv_hook)
                                    ivHook.setVisibility(View.GONE)
                                }
                            }
                            // The callback carries no arguments; the receiver must read the new
                            // choice from the models' select flags.
                            if (listener != null) {
                                listener!!.clickSpecifi()
                            }
                        }
                    }
                })
            }
        }
    }

    private fun getView(orderUnitSonModel: OrderUnitSonModel): View {
        val layout = inflater.inflate(R.layout.item_flow_specifi_or_attri_goods, null)
        val tvvalue: MyTextView = layout.findViewById(R.id.tv_value)
        tvvalue.setText(orderUnitSonModel.name)
        // If text_color cannot be parsed, the exception is swallowed and the text keeps the color
        // from the layout.
        try {
            val textView: MyTextView = layout.findViewById(R.id.tv_value)
            textView.setTextColor(Color.parseColor(orderUnitSonModel.text_color))
        } catch (e: Exception) {
        }
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = SizeUtils.dp2px(4f).toFloat()
        // Likewise for bg_color: if parsing fails, the 4dp rounded shape is still set but has no
        // fill color.
        try {
            drawable.setColor(Color.parseColor(orderUnitSonModel.bg_color))
        } catch (e: Exception) {
        }
        val text: MyTextView = layout.findViewById(R.id.tv_value)
        text.setBackground(drawable)
        // The initial hook state follows the model, so a rebind keeps the earlier selection
        // visible.
        if (orderUnitSonModel.isSelect) {
            val ivhook: ImageView = layout.findViewById(R.id.iv_hook)
            ivhook.setVisibility(View.VISIBLE)
        } else {
            val ivhook: ImageView = layout.findViewById(R.id.iv_hook)
            ivhook.setVisibility(View.GONE)
        }
        return layout
    }

    fun setOnSpecifiClickListener(listener: OnSpecifiClickListener) {
        this.listener = listener
    }

    interface OnSpecifiClickListener {
        fun clickSpecifi()
    }
}
