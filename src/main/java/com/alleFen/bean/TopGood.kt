/*
 * Holds one goods record as immutable text fields; as a data class, two records compare equal only
 * when all nine fields match.
 */
package com.alleFen.bean

data class TopGood(val discount_number: String,
                   val goods_id: String,
                   val price: String,
                   val product_image: String,
                   val product_name: String,
                   val product_price: String,
                   val stock_num: String,
                   val store_id: String,
                   val sort_id: String)
