/*
 * Holds one response of seckill settings: share text, image, link and WeChat details, the category
 * list, end time, title and an integer show flag.
 */
package com.alleFen.bean

import com.alleFen.net.HttpData
import com.tortevia.pingtai.model.ShareWXModel

data class SeckillConfig(
    val share_desc: String,
    val share_image: String,
    val share_title: String,
    val share_url: String,
    val share_wx: String,
    val share_wx_info: ShareWXModel,
    val shop_seckill_cat_list: List<ShopSeckillCat>,
    val shop_seckill_end_time: String,
    val shop_seckill_show: Int,
    val shop_seckill_title: String
) : HttpData<SeckillConfig>()
