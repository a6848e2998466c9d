/*
 * Adds a BaseViewHolder helper that loads imageUrl into the ImageView at viewId and returns the
 * holder for chaining. When isRoundConner is true it loads through ImageLoader with the rounded
 * disk-cache options, otherwise through Glide.
 */
package com.tortevia.pingtai.business

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.nostra13.universalimageloader.core.ImageLoader
import com.tortevia.pingtai.SHTApp

fun BaseViewHolder.setImageUrl(viewId: Int, imageUrl: String, isRoundConner: Boolean): BaseViewHolder {
    val imageView = getView<View>(viewId) as ImageView
    if (isRoundConner) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, SHTApp.options_cacheOnDiscWithRound)
    } else {
        Glide.with(SHTApp.applicationContext).load(imageUrl).into(imageView)
    }
    return this
}
