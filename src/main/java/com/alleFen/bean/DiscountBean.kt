/*
 * One element of InfoBean.discount; every field, num included, is a string.
 */
package com.alleFen.bean

data class DiscountBean(
    val num: String,
    val price: String,
    val type: String,
    val unit: String
)
