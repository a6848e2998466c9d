package com.alleFen.bean

/**
 * @Description 会员信息类
 */
data class InfoBean(
    val days: String,
    val discount: List<DiscountBean>,
    val discount_txt: String,
    val note: List<String>,
    val old_price: String,
    val price: String,
    val title: String,
    val label: String,
)
