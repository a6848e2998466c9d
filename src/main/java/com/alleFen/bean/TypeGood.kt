/*
 * Holds one goods record with delivery details; only delivery is a Boolean, while prices, stock
 * and times stay as Strings that callers must parse before arithmetic.
 */
package com.alleFen.bean

data class TypeGood(val delivery: Boolean,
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
                    val store_name: String)
