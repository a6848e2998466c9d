package com.alleFen.bean

/**
 * @Description 会员信息类
 */
data class Info(
    val left_num: Int,
    val num: Int,
    val price: String,
    val type: String,
    val unit: String
)
