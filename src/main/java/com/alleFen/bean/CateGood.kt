/*
 * Immutable row model read by SeckillStoreTypeAdapter. Prices, stock_num and discount_number stay
 * as Strings and are converted there, while store_id and sort_id are Ints that are turned into
 * Strings for the order Intent.
 */
package com.alleFen.bean

data class CateGood(val delivery: Boolean,
                    val delivery_money: String,
                    val delivery_time: String,
                    val delivery_time_type: String,
                    val discount_number: String,
                    val goods_id: String,
                    val price: String,
                    val product_image: String,
                    val product_name: String,
                    val product_price: String,
                    val stock_num: String,
                    val store_name: String,
                    val store_id: Int,
                    val sort_id: Int)
