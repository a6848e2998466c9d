/*
 * Binds a mixed media list. Type 1 items load imageUrl into an image view. Type 2 items set up a
 * GSY video player with videoUrl, add a custom fullscreen click, and use a thumbnail loaded from
 * coverUrl. Both Glide loads cache the source data on disk.
 */
package com.alleFen.ui.business.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alleFen.wighet.banner.bean.MultiBannerBean
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import com.tortevia.pingtai.R

class MultiDetailAdapter(data: List<MultiBannerBean>) :
    BaseMultiItemQuickAdapter<MultiBannerBean, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.item_recycler_image_goods_detail)
        addItemType(2, R.layout.item_recycler_video_goods_detail)
    }

    override fun convert(helper: BaseViewHolder, item: MultiBannerBean) {
        when (helper.itemViewType) {
            1 -> {
                // The target id comes from the com.dormetix.sdk R class, so the type 1 layout must
                // contain a view with that id.
                Glide.with(mContext)
                    .load(item.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(helper.getView<ImageView>(com.dormetix.sdk.R.id.image))
            }
            2 -> {
                val videoPlayer: NormalGSYVideoPlayer = helper.getView(R.id.player)
                // The true flag asks the player to cache while playing; no title is passed.
                videoPlayer.setUp(item.videoUrl, true, null)
                val back: ImageView = videoPlayer.getBackButton()
                back.setVisibility(View.GONE)
                val fullscreenButton: ImageView = videoPlayer.getFullscreenButton()
                // Replaces the player's fullscreen click with a call to startWindowFullscreen that
                // uses the adapter's context and passes false for both flags.
                fullscreenButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        videoPlayer.startWindowFullscreen(
                            mContext,
                            false,
                            false
                        )
                    }
                })
                // A new ImageView is created on each bind and given to the player as its
                // thumbnail, center-cropped over the cover image.
                val imageView = ImageView(mContext)
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                Glide.with(mContext)
                    .load(item.coverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView)
                videoPlayer.setThumbImageView(imageView)
            }
        }
    }
}
