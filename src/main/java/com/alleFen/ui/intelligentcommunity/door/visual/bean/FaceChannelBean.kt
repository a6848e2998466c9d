/*
 * Bundles an Approve credential pair with the device serial, channel number, oauth token and other
 * string fields.
 */
package com.alleFen.ui.intelligentcommunity.door.visual.bean

data class FaceChannelBean(
    val approve: Approve,
    val channelNo: String,
    val cloud_code: String,
    val deviceSerial: String,
    val oauthToken: String,
    val village_title: String,
    val web_name: String
)
