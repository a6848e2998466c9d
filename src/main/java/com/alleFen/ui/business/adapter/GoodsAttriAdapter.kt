/*
 * Renders each PeiCanModel as a titled row whose AttriItemBean values appear as chips in a
 * FlowLayout, with a hook icon marking each selected chip. Clicks change isSelect on the beans in
 * place and update the hooks directly without rebinding the row, then notify the optional
 * OnAttriClickListener. The model's num sets the rule: with 1, exactly one value is chosen and it
 * cannot be cleared; below 1, no new selection is allowed; above 1, it caps how many values may be
 * selected.
 */
package com.alleFen.ui.business.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleFen.ui.business.bean.AttriItemBean
import com.alleFen.utils.ListUtil
import com.star.baselibrary.util.SizeUtils
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.model.PeiCanModel
import com.tortevia.pingtai.userdefineview.FlowLayout

class GoodsAttriAdapter(layoutResId: Int, data: List<PeiCanModel>) : BaseQuickAdapter<PeiCanModel, BaseViewHolder>(layoutResId, data) {
    /**
     * Set on every convert call; getView depends on it, so it must not run before a row has been
     * bound.
     */
    private lateinit var inflater: LayoutInflater
    /**
     * Until setOnAttriClickListener is called, clicks change the selection without notifying
     * anyone.
     */
    private var listener: OnAttriClickListener? = null

    override fun convert(helper: BaseViewHolder, item: PeiCanModel) {

        inflater = LayoutInflater.from(mContext);
        helper.setText(R.id.tv_attri_name, item.name)
        val flowLayout = helper.getView<FlowLayout>(R.id.flow_layout)
        // Recycled rows still hold old chips, so they are cleared first; adding chips in list
        // order keeps each child index equal to its list index for the hook loops below.
        flowLayout.removeAllViews()
        if (ListUtil.notEmpty(item.list)) {
            item.list.indices.forEach { i ->
                val bean = item.list[i]
                val chipView = getView(bean)
                flowLayout.addView(chipView)
                chipView.setOnClickListener {
                    if (bean.isSelect) {
                        // With num 1, clicking the already selected chip does nothing and makes no
                        // listener call.
                        if (item.num == 1) return@setOnClickListener
                        item.list[i].isSelect = false
                        val iv = chipView.findViewById(R.id.iv_hook) as ImageView
                        iv.visibility = View.GONE
                        listener?.clickAttri()
                    } else {
                        if (item.num < 1) {
                            return@setOnClickListener
                        }
                        // Counts the selected values to enforce the cap; for example, with num 3
                        // and three chips selected, a fourth click shows the limit toast and
                        // changes nothing.
                        var count = 0
                        item.list.forEach {
                            if (it.isSelect) count++
                        }
                        // With num 1 the cap is skipped, because the new selection replaces the
                        // previous one rather than adding to it.
                        if (count >= item.num && item.num != 1) {
                            ToastUtils.showShort(SHTApp.getForeign("最多选择") + "${item.num}" + SHTApp.getForeign("个"))
                            return@setOnClickListener
                        }
                        if (item.num == 1) {
                            // Marks only the clicked value as selected and clears all others, then
                            // mirrors that state onto every chip's hook.
                            item.list.indices.forEach { valueIndex ->
                                item.list[valueIndex].isSelect = valueIndex == i
                            }
                            for (childIndex in 0 until flowLayout.childCount) {
                                if (childIndex == i) {
                                    val childAt = flowLayout.getChildAt(childIndex)
                                    val iv = childAt.findViewById(R.id.iv_hook) as ImageView
                                    iv.visibility = View.VISIBLE
                                } else {
                                    val childAt = flowLayout.getChildAt(childIndex)
                                    val iv = childAt.findViewById(R.id.iv_hook) as ImageView
                                    iv.visibility = View.GONE
                                }
                            }
                        } else {
                            // Only the clicked chip's hook needs showing, since the other chips
                            // keep their state.
                            item.list[i].isSelect = true
                            for (childIndex in 0 until flowLayout.childCount) {
                                if (childIndex == i) {
                                    val childAt = flowLayout.getChildAt(childIndex)
                                    val iv = childAt.findViewById(R.id.iv_hook) as ImageView
                                    iv.visibility = View.VISIBLE
                                }
                            }
                        }
                        listener?.clickAttri()
                    }
                }
            }
        }

    }

    /**
     * Inflates one chip with the shared inflater, gives its text a rounded 4dp light-grey
     * background, and shows the hook when the bean is already selected, so rebinding restores the
     * visible selection.
     */
    private fun getView(attriItemBean: AttriItemBean): View {
        val view = inflater.inflate(R.layout.item_flow_specifi_or_attri_goods, null)
        val tv_value = view.findViewById(R.id.tv_value) as MyTextView
        tv_value.text = attriItemBean.value
        val bgdrawable = GradientDrawable()
        bgdrawable.shape = GradientDrawable.RECTANGLE
        bgdrawable.cornerRadius = SizeUtils.dp2px(4f).toFloat()
        try {
            bgdrawable.setColor(Color.parseColor("#f6f6f6"))
        } catch (e: Exception) {
        }

        val tv_value1 = view.findViewById(R.id.tv_value) as MyTextView
        tv_value1.background = bgdrawable
        if (attriItemBean.isSelect) {
            val iv = view.findViewById(R.id.iv_hook) as ImageView
            iv.visibility = View.VISIBLE
        } else {
            val iv = view.findViewById(R.id.iv_hook) as ImageView
            iv.visibility = View.GONE
        }
        return view
    }


    /**
     * 条目选中事件
     */
    interface OnAttriClickListener {
        fun clickAttri()
    }

    /**
     * 设置点击事件监听
     */
    fun setOnAttriClickListener(listener: OnAttriClickListener) {
        this.listener = listener
    }

}
