/*
 * One seckill goods item; all fields, prices and ids included, are Strings, so arithmetic needs
 * parsing first.
 */
package com.alleFen.bean

data class ShopSeckillGood(
    val discount_number: String,
    val goods_id: String,
    val price: String,
    val product_image: String,
    val product_name: String,
    val product_price: String,
    val store_id: String,
    val sort_id: String,
    val o_price: String
)
