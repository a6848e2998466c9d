/*
 * A shop-page title bar that inflates merchant_title_layout, colours its top strip, and fills the
 * search hint and collect icon from shop data. It also animates between an expanded state, where
 * the title shows, and a collapsed state, where the search box shows. A single offset, clamped to
 * 0..offsetMax, is the state all effect methods share: they add or subtract scroll deltas, pass
 * the ratio through an accelerate-decelerate curve, and set alpha, scale and translation on the
 * title, search border, search hint and img_sys. In the first half of the range only the border
 * and img_sys fade in. The second half also widens the border and slides the hint into place.
 */
package com.tortevia.pingtai.business

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.model.KDSJModel
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.util.Utils

class MerchantTitleLayout : FrameLayout   {
    lateinit var vTitle:TextView
    lateinit var vSearchHint:TextView
    lateinit var vSearchBorder: ImageView
    private val drawableSearch:Drawable

    /**
     * Shared by every effect method; it maps a 0..1 ratio onto a cosine ease that also runs 0..1,
     * moving slowly near both ends.
     */
    private val adInterpolator = AccelerateDecelerateInterpolator()
    private val argbEvaluator = ArgbEvaluator()
    lateinit var img_sys:View
    /**
     * Property initializers run after the FrameLayout super constructor, so context is already set
     * here; the value must be positive because every effect method divides by it.
     */
    private val offsetMax = Utils.getMerchant_offset(context)
    /**
     * Integer division: an offsetMax of 201 gives 100, so the second animation stage spans the
     * remaining 101 pixels (offsetMax - offsetHalfMax).
     */
    private val offsetHalfMax = Utils.getMerchant_offset(context) /2
    /**
     * Scroll position kept between 0 (expanded, title shown) and offsetMax (collapsed, search box
     * shown).
     */
    private var offset = 0f

    /**
     * Inflating into this FrameLayout must come first, because every findViewById below relies on
     * those ids existing in merchant_title_layout; the head colour is applied last, once
     * re_top_title is bound.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.merchant_title_layout, this)
        img_sys = findViewById(R.id.img_sys)
        vTitle = findViewById(R.id.vTitle) as TextView
        vTitle.text = SHTApp.getForeign("店铺详情")
        vSearchHint = findViewById(R.id.vSearchHint) as TextView
        vSearchBorder = findViewById(R.id.vSearchBorder) as ImageView
        re_top_title = findViewById(R.id.re_top_title)
        vBack = findViewById(R.id.vBack)
        img_kefu = findViewById(R.id.img_kefu)
        img_fenxiang = findViewById(R.id.img_fenxiang)
        img_shoucang = findViewById(R.id.img_shoucang)

        drawableSearch = resDrawable(R.mipmap.icon_search)
        changeBackgroundResources(re_top_title)
    }

    lateinit var re_top_title:View
    lateinit var vBack:View
    lateinit var img_kefu:View
    lateinit var img_fenxiang:View
    lateinit var img_shoucang:View
    /**
     * When SHTApp.mobile_head_color is still 0, the default colour is written back into that
     * shared app field, so later callers see the same value; a null view is ignored.
     */
    @SuppressLint("ResourceType")
    fun changeBackgroundResources(v: View?) {
        if (v == null) {
            return
        }
        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae")
        }
        // Any exception thrown while setting the colour is printed and swallowed, not passed to
        // the caller.
        try {
            v.setBackgroundColor(SHTApp.mobile_head_color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return
    }
    /**
     * Has the same effect as initViewData(KDSJModel): only the strip colour changes, and an empty
     * shop_fitment_color keeps the current colour.
     */
    fun initViewDataFirst(resultModel: KDSJModel){
        if(!TextUtils.isEmpty(resultModel.shop_fitment_color)){
            re_top_title.setBackgroundColor(Color.parseColor("#"+resultModel.shop_fitment_color))
        }
    }
    /**
     * Only the strip colour is set here; unlike the ShopInFoResultModel overload, the hint text
     * and the collect icon are left as they are.
     */
    fun initViewData(resultModel: KDSJModel){
        if(!TextUtils.isEmpty(resultModel.shop_fitment_color)){
            re_top_title.setBackgroundColor(Color.parseColor("#"+resultModel.shop_fitment_color))
        }
    }
    /**
     * '#' is prepended here, so shop_fitment_color must be bare hex digits, e.g. "06c1ae". An
     * empty value keeps the head colour; Color.parseColor throws on a malformed one.
     */
    fun initViewData(resultModel: ShopInFoResultModel){
        if(!TextUtils.isEmpty(resultModel.shop_fitment_color)){
            re_top_title.setBackgroundColor(Color.parseColor("#"+resultModel.shop_fitment_color))
        }
        // The hint is built from separately localised pieces joined around goods_count: the search
        // text, a comma, then the count phrase with the number inside it.
        vSearchHint.text = SHTApp.getForeign("搜索店内商品")+","+SHTApp.getForeign("共")+resultModel.goods_count+SHTApp.getForeign("件")+SHTApp.getForeign("好物")
        // Only is_collect == 1 shows shoucang1; 0 or any other value shows shoucang2.
        if(resultModel.is_collect == 1){
            img_shoucang.setBackgroundResource(R.drawable.shoucang1)
        }else{
            img_shoucang.setBackgroundResource(R.drawable.shoucang2)
        }
    }
    /**
     * Jumps straight to the collapsed state by forcing offset to offsetMax. Both curve values then
     * come out as 1, so the border is opaque at full width, the hint sits at translationX 0 and is
     * clickable, and img_sys is opaque.
     */
    fun effectByOffsetSuccess() {
        vTitle!!.alpha = 0f
        img_sys!!.alpha = 1f
        offset = offsetMax.toFloat()
        offset = if (offset > offsetMax) {
            offsetMax.toFloat()
        } else if (offset < 0) {
            0f
        } else {
            offset
        }
        //获取插值器
        val interpolation = adInterpolator.getInterpolation(offset / offsetMax)
        //算出背景色
        val bgColor = argbEvaluator.evaluate(interpolation, Color.WHITE, 0xFF646464.toInt()) as Int

        vSearchBorder!!.alpha = interpolation

        if (offset > offsetHalfMax) {
            var halfInter = offset - offsetHalfMax
            halfInter = if (halfInter > offsetMax - offsetHalfMax) {
                (offsetMax - offsetHalfMax).toFloat()
            } else if (halfInter < 0) {
                0f
            } else {
                halfInter
            }
            val halfInterpolation = adInterpolator.getInterpolation(halfInter / (offsetMax - offsetHalfMax))
            vSearchBorder!!.pivotX = vSearchBorder!!.width.toFloat()
            vSearchBorder!!.scaleX = (0.2 + 0.8 * halfInterpolation).toFloat()
            vSearchHint!!.translationX = (vSearchHint!!.width / 2 * (1 - halfInterpolation)).toFloat()
            vTitle!!.alpha = Utils.subNew(1f, halfInter)
        } else {
            vSearchBorder!!.scaleX = 0f
            vSearchBorder!!.pivotX = vSearchBorder!!.width.toFloat()
            vSearchHint!!.translationX = (vSearchHint!!.width / 2).toFloat()
            vTitle!!.alpha = 1f
        }


        if (interpolation != 1f) {
            vSearchHint!!.alpha = 0f
            vSearchHint!!.isClickable = false
        } else {
            vSearchHint!!.alpha = 1f
            vSearchHint!!.isClickable = true
        }
        img_sys!!.alpha = interpolation
    }
    /**
     * Applies a scroll delta, where positive dy moves toward collapsed and negative dy toward
     * expanded, and returns the curve value in 0..1 for the caller to use. A delta pushing past an
     * end it already sits at returns 0 or 1 early, resets only the title and img_sys alpha, and
     * leaves offset unchanged.
     */
    fun effectByOffset(dy:Int) :Float{
        if (dy > 0 && offset == offsetMax.toFloat()) {
        vTitle!!.alpha = 0f
            img_sys!!.alpha = 1f
            return 1f
        }
        if (dy < 0 && offset == 0f) {
            vTitle!!.alpha = 1f
            img_sys!!.alpha = 0f
            return 0f
        }
        // The clamp below stops any overshoot at the end: offset 180 with offsetMax 200 and dy 50
        // gives 200, not 230.
        offset += dy.toFloat()
        offset = if (offset > offsetMax) {
            offsetMax.toFloat()
        } else if (offset < 0) {
            0f
        } else {
            offset
        }
        //获取插值器
        val interpolation = adInterpolator.getInterpolation(offset / offsetMax)
        //算出背景色
        val bgColor = argbEvaluator.evaluate(interpolation, Color.WHITE, 0xFF646464.toInt()) as Int
        // With offsetMax 200 and offset 150 the ratio is 0.75, and the curve gives about 0.854;
        // that single value drives the border alpha, the img_sys alpha and the return value.
        vSearchBorder!!.alpha = interpolation

        // Second stage: halfInter runs from 0 to offsetMax - offsetHalfMax. At offset 150 of 200,
        // halfInter is 50 and its ratio 0.5 maps to 0.5, so the border scales to 0.6 of its width,
        // anchored on its right edge. The hint is also shifted right by half of half its width,
        // which is 75 px for a 300 px hint.
        if (offset > offsetHalfMax) {
            var halfInter = offset - offsetHalfMax
            halfInter = if (halfInter > offsetMax - offsetHalfMax) {
                (offsetMax - offsetHalfMax).toFloat()
            } else if (halfInter < 0) {
                0f
            } else {
                halfInter
            }
            val halfInterpolation = adInterpolator.getInterpolation(halfInter / (offsetMax - offsetHalfMax))
            vSearchBorder!!.pivotX = vSearchBorder!!.width.toFloat()
            vSearchBorder!!.scaleX = (0.2 + 0.8 * halfInterpolation).toFloat()
            vSearchHint!!.translationX = (vSearchHint!!.width / 2 * (1 - halfInterpolation)).toFloat()
            vTitle!!.alpha = Utils.subNew(1f, halfInter)
        } else {
            // Below the midpoint the border is squeezed to zero width and the hint rests half its
            // width to the right, so the second stage always starts from these values.
            vSearchBorder!!.scaleX = 0f
            vSearchBorder!!.pivotX = vSearchBorder!!.width.toFloat()
            vSearchHint!!.translationX = (vSearchHint!!.width / 2).toFloat()
            vTitle!!.alpha = 1f
        }


        // This is an exact comparison: the hint is shown and clickable only when the curve returns
        // exactly 1, at the collapsed end, and any partial scroll hides it and disables clicks.
        if (interpolation != 1f) {
            vSearchHint!!.alpha = 0f
            vSearchHint!!.isClickable = false
        } else {
            vSearchHint!!.alpha = 1f
            vSearchHint!!.isClickable = true
        }
        img_sys!!.alpha = interpolation

        return interpolation
    }

    /**
     * Behaves like effectByOffset, except that dy == 0 marks the start: offset is first forced to
     * offsetMax, so a first call with 0 draws the collapsed state and returns the collapsed value.
     */
    fun effectByOffsetNew(dy:Int) :Float{
        if (dy > 0 && offset == offsetMax.toFloat()) {
            vTitle!!.alpha = 0f
            img_sys!!.alpha = 1f
            return 1f
        }
        if (dy < 0 && offset == 0f) {
            vTitle!!.alpha = 1f
            img_sys!!.alpha = 0f
            return 0f
        }
        if (dy == 0) {//dy=0: 刚开始
            vTitle!!.alpha = 0f
            img_sys!!.alpha = 1f
            offset = offsetMax.toFloat()
        }
        offset += dy.toFloat()
        offset = if (offset > offsetMax) {
            offsetMax.toFloat()
        } else if (offset < 0) {
            0f
        } else {
            offset
        }
        //获取插值器
        val interpolation = adInterpolator.getInterpolation(offset / offsetMax)
        //算出背景色
        val bgColor = argbEvaluator.evaluate(interpolation, Color.WHITE, 0xFF646464.toInt()) as Int

        vSearchBorder!!.alpha = interpolation

        if (offset > offsetHalfMax) {
            var halfInter = offset - offsetHalfMax
            halfInter = if (halfInter > offsetMax - offsetHalfMax) {
                (offsetMax - offsetHalfMax).toFloat()
            } else if (halfInter < 0) {
                0f
            } else {
                halfInter
            }
            val halfInterpolation = adInterpolator.getInterpolation(halfInter / (offsetMax - offsetHalfMax))
            vSearchBorder!!.pivotX = vSearchBorder!!.width.toFloat()
            vSearchBorder!!.scaleX = (0.2 + 0.8 * halfInterpolation).toFloat()
            vSearchHint!!.translationX = (vSearchHint!!.width / 2 * (1 - halfInterpolation)).toFloat()
            vTitle!!.alpha = Utils.subNew(1f, halfInter)
        } else {
            vSearchBorder!!.scaleX = 0f
            vSearchBorder!!.pivotX = vSearchBorder!!.width.toFloat()
            vSearchHint!!.translationX = (vSearchHint!!.width / 2).toFloat()
            vTitle!!.alpha = 1f
        }


        if (interpolation != 1f) {
            vSearchHint!!.alpha = 0f
            vSearchHint!!.isClickable = false
        } else {
            vSearchHint!!.alpha = 1f
            vSearchHint!!.isClickable = true
        }
        img_sys!!.alpha = interpolation

        return interpolation
    }
    /**
     * Moves only toward expanded, because the size of dy is subtracted whatever its sign, so dy 30
     * and dy -30 both lower offset by 30. The early return fires only for a negative dy at offset
     * 0; other deltas at 0 still redraw the views from the clamped 0.
     */
    fun effectByOffsetDown(dy:Int) :Float{
        Log.e("YY","effectByOffsetDown,dy="+dy+",offset==>"+offset)
        if (dy < 0 && offset == 0f) {
            vTitle!!.alpha = 1f
            img_sys!!.alpha = 0f
            return 0f
        }
        offset -= Math.abs(dy).toFloat()
        offset = if (offset > offsetMax) {
            offsetMax.toFloat()
        } else if (offset < 0) {
            0f
        } else {
            offset
        }
        //获取插值器
        val interpolation = adInterpolator.getInterpolation(offset / offsetMax)
        //算出背景色
        val bgColor = argbEvaluator.evaluate(interpolation, Color.WHITE, 0xFF646464.toInt()) as Int

        vSearchBorder!!.alpha = interpolation

        if (offset > offsetHalfMax) {
            var halfInter = offset - offsetHalfMax
            halfInter = if (halfInter > offsetMax - offsetHalfMax) {
                (offsetMax - offsetHalfMax).toFloat()
            } else if (halfInter < 0) {
                0f
            } else {
                halfInter
            }
            val halfInterpolation = adInterpolator.getInterpolation(halfInter / (offsetMax - offsetHalfMax))
            vSearchBorder!!.pivotX = vSearchBorder!!.width.toFloat()
            vSearchBorder!!.scaleX = (0.2 + 0.8 * halfInterpolation).toFloat()
            vSearchHint!!.translationX = (vSearchHint!!.width / 2 * (1 - halfInterpolation)).toFloat()
            vTitle!!.alpha = Utils.subNew(1f, halfInter)
        } else {
            vSearchBorder!!.scaleX = 0f
            vSearchBorder!!.pivotX = vSearchBorder!!.width.toFloat()
            vSearchHint!!.translationX = (vSearchHint!!.width / 2).toFloat()
            vTitle!!.alpha = 1f
        }


        if (interpolation != 1f) {
            vSearchHint!!.alpha = 0f
            vSearchHint!!.isClickable = false
        } else {
            vSearchHint!!.alpha = 1f
            vSearchHint!!.isClickable = true
        }
        img_sys!!.alpha = interpolation

        return interpolation
    }

    /**
     * Sets the collapsed look directly but leaves offset, the hint's translationX and its
     * clickability as they were, so the next effect call redraws everything from the stored
     * offset.
     */
    fun switch_() {
        vTitle!!.alpha = 0f
       img_sys!!.alpha = 1f
        vSearchBorder!!.alpha = 1f
        vSearchHint!!.alpha = 1f
        vSearchBorder!!.scaleX = 1f

    }

    /**
     * DrawableCompat.wrap may return a different object from the one passed in, so callers must
     * use the returned drawable for the tint to take effect.
     */
    private fun tintDrawable(drawable: Drawable, colors: ColorStateList): Drawable {
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTintList(wrappedDrawable, colors)
        return wrappedDrawable
    }
}
