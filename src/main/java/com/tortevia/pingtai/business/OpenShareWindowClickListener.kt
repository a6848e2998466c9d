/*
 * Handles a click on the share option. When layout.userNameWX is set, it loads layout.imageWX as a
 * bitmap with Glide and, once the bitmap is ready, sends a mini-program message to a chat session
 * through SHTApp.api. Otherwise it falls back to layout.doShare(0). The dialog is dismissed right
 * after the click, before the asynchronous image load finishes.
 */
package com.tortevia.pingtai.business

import android.app.AlertDialog
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tortevia.pingtai.SHTApp

internal class OpenShareWindowClickListener(private val layout: MerchantFoodLayoutNew, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null userNameWX is treated as empty and takes the doShare(0) path.
        if (!TextUtils.isEmpty(layout.userNameWX?:"")) {
            Glide.with(layout.context).load(layout.imageWX).asBitmap().into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                    // The api and installed-client checks run only after the bitmap arrives, so a
                    // failure is reported after the load finishes and not at the moment of the
                    // click.
                    if (SHTApp.api != null) {
                        if (!SHTApp.api.isWXAppInstalled) {
                            Toast.makeText(layout.context, SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT).show()
                            return
                        }
                        // The thumbnail is built once and reused by later shares from this
                        // layout.
                        if (layout.bitmapShare == null) {
                            layout.bitmapShare = layout.createBitmapThumbnail(bitmap) as Bitmap
                        }
                        val miniProgramObj = WXMiniProgramObject()
                        miniProgramObj.webpageUrl = layout.share_url// 兼容低版本的网页链接
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE// 正式版:0，测试版:1，体验版:2

                        miniProgramObj.userName = layout.userNameWX// 小程序原始id
                        miniProgramObj.path = layout.pathWX//小程序页面路径

                        // titleWX is used both as the message title and as its description.
                        val msg = WXMediaMessage(miniProgramObj)
                        msg.title = layout.titleWX// 小程序消息title

                        msg.description = layout.titleWX// 小程序消息desc

                        msg.setThumbImage(layout.bitmapShare)// 小程序消息封面图片

                        // WXSceneSession sends the message to a single chat, not to the timeline
                        // or to favorites.
                        val req = SendMessageToWX.Req()
                        req.message = msg
                        req.scene = SendMessageToWX.Req.WXSceneSession
                        SHTApp.api.sendReq(req)
                    } else {
                        Toast.makeText(layout.context, SHTApp.getForeign("分享失败！"), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        } else {
            layout.doShare(0)
        }
        dialog.dismiss()
    }
}
