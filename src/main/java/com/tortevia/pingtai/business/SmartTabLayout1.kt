package com.tortevia.pingtai.business

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * The tab strip above the shop pager: one equal-width tab per page title, the selected one in
 * the indicator colour with a line under it that follows the swipe. A tab click shows its page,
 * and every page change also goes to the listener set with setSmartPageChangeListener.
 */
class SmartTabLayout1 : LinearLayout {

    private var viewPager: ViewPager? = null
    private var smartPageChangeListener: ViewPager.OnPageChangeListener? = null
    private var indicatorColors: IntArray = intArrayOf(Color.parseColor("#06c1ae"))
    private val normalColor = Color.parseColor("#333333")
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorHeight = dp(2)
    private var selectedPosition = 0
    private var selectionOffset = 0f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    fun setSelectedIndicatorColors(vararg colors: Int) {
        if (colors.isNotEmpty()) {
            indicatorColors = colors
        }
        refreshTabColors()
        invalidate()
    }

    fun setSmartPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        smartPageChangeListener = listener
    }

    /** Adds a text (the shop page's review count) after the page's title on its tab: "评价 3". */
    fun setTitle(position: Int, title: String) {
        val tab = getChildAt(position) as TextView? ?: return
        tab.text = "${viewPager?.adapter?.getPageTitle(position) ?: ""} $title"
    }

    fun setViewPager(pager: ViewPager) {
        viewPager = pager
        removeAllViews()
        val adapter = pager.adapter
        if (adapter != null) {
            for (i in 0 until adapter.count) {
                val tab = TextView(context)
                tab.text = adapter.getPageTitle(i)
                tab.gravity = Gravity.CENTER
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tab.setOnClickListener { pager.currentItem = i }
                addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
        }
        selectedPosition = pager.currentItem
        selectionOffset = 0f
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                selectedPosition = position
                selectionOffset = positionOffset
                invalidate()
                smartPageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                selectedPosition = position
                selectionOffset = 0f
                refreshTabColors()
                invalidate()
                smartPageChangeListener?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                smartPageChangeListener?.onPageScrollStateChanged(state)
            }
        })
        refreshTabColors()
    }

    private fun colorAt(position: Int): Int = indicatorColors[position % indicatorColors.size]

    private fun refreshTabColors() {
        val current = viewPager?.currentItem ?: selectedPosition
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTextColor(if (i == current) colorAt(i) else normalColor)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val tab = getChildAt(selectedPosition) ?: return
        var left = tab.left.toFloat()
        var right = tab.right.toFloat()
        val next = getChildAt(selectedPosition + 1)
        if (next != null && selectionOffset > 0f) {
            left += (next.left - left) * selectionOffset
            right += (next.right - right) * selectionOffset
        }
        indicatorPaint.color = colorAt(selectedPosition)
        canvas.drawRect(left, height - indicatorHeight, right, height.toFloat(), indicatorPaint)
    }
}
