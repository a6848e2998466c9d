/*
 * Holds an appKey and token pair, nested as the approve field of FaceChannelBean.
 */
package com.alleFen.ui.intelligentcommunity.door.visual.bean

data class Approve(
    val appKey: String,
    val token: String
)
