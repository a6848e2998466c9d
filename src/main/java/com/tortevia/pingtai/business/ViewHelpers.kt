package com.tortevia.pingtai.business

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import org.greenrobot.eventbus.EventBus

/**
 * View helpers of the shop page: dp and resource look-ups, the event bus shortcut, and the saved
 * view states that the cart bar blends between while the page scrolls.
 */

/** dp to px with the system density. */
fun dp(value: Int): Float = value * Resources.getSystem().displayMetrics.density

fun resDimension(view: View, resId: Int): Int = view.resources.getDimensionPixelSize(resId)

fun screenHeight(view: View): Int = view.resources.displayMetrics.heightPixels

fun resDrawable(resId: Int): Drawable = ContextCompat.getDrawable(SHTApp.applicationContext, resId)!!

/** Plays the animation resource on the view after the given delay in ms. */
fun anim(view: View, animRes: Int, delay: Int) {
    val animation = AnimationUtils.loadAnimation(view.context, animRes)
    animation.startOffset = delay.toLong()
    view.startAnimation(animation)
}

/** Sets the text when the view is there. */
fun text(view: TextView?, value: String) {
    view?.text = value
}

/** Posts the runnable a little later, after the view has been laid out. */
fun View.postDelayed1(runnable: Runnable, delayMillis: Long = 100) {
    postDelayed(runnable, delayMillis)
}

/** Posts a [BusEvent] with the action id (one of the [Bus] constants) and its value. */
fun postEvent(act: Int, value: Int) {
    EventBus.getDefault().post(BusEvent(act, value))
}

/**
 * One saved look of a view: its alpha (the [value]), translation and scale. [stateRefresh] blends
 * between two of them.
 */
class ViewState(view: View) {
    var value: Float = view.alpha
    var translationX: Float = view.translationX
    var translationY: Float = view.translationY
    var scaleX: Float = view.scaleX
    var scaleY: Float = view.scaleY
}

private fun savedStates(view: View): MutableMap<Int, ViewState> {
    @Suppress("UNCHECKED_CAST")
    var states = view.getTag(R.id.shop_view_states) as MutableMap<Int, ViewState>?
    if (states == null) {
        states = HashMap()
        view.setTag(R.id.shop_view_states, states)
    }
    return states
}

/** Saves the current look of the view under stateId and returns it, so the caller can change it. */
fun stateSave(view: View, stateId: Int): ViewState {
    val state = ViewState(view)
    savedStates(view)[stateId] = state
    return state
}

private fun lerp(from: Float, to: Float, progress: Float): Float = from + (to - from) * progress

/**
 * Shows the view between the states fromId (progress 0) and toId (progress 1). Nothing happens
 * while either state is unsaved.
 */
fun stateRefresh(view: View, fromId: Int, toId: Int, progress: Float) {
    val states = savedStates(view)
    val from = states[fromId] ?: return
    val to = states[toId] ?: return
    view.alpha = lerp(from.value, to.value, progress)
    view.translationX = lerp(from.translationX, to.translationX, progress)
    view.translationY = lerp(from.translationY, to.translationY, progress)
    view.scaleX = lerp(from.scaleX, to.scaleX, progress)
    view.scaleY = lerp(from.scaleY, to.scaleY, progress)
}

/**
 * Animates the views from progress startProgress to endProgress between the states fromId and
 * toId. A change still running on the host is cancelled first.
 */
fun statesChangeByAnimation(
    host: View,
    views: Array<View>,
    fromId: Int,
    toId: Int,
    startProgress: Float,
    endProgress: Float,
    updateListener: AnimationUpdateListener?,
    listener: AnimatorListenerAdapter?,
    duration: Long,
    delay: Long
) {
    (host.getTag(R.id.shop_state_animator) as ValueAnimator?)?.cancel()
    val animator = ValueAnimator.ofFloat(startProgress, endProgress)
    animator.duration = duration
    animator.startDelay = delay
    animator.addUpdateListener { a ->
        val p = a.animatedValue as Float
        for (v in views) {
            stateRefresh(v, fromId, toId, p)
        }
        updateListener?.onAnimationUpdate(fromId, toId, p)
    }
    if (listener != null) {
        animator.addListener(listener)
    }
    host.setTag(R.id.shop_state_animator, animator)
    animator.start()
}
