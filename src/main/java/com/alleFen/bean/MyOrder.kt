/*
 * One order with a string price and dates, an Int status with status_txt, and an Info list.
 */
package com.alleFen.bean

data class MyOrder(
    val card_name: String,
    val expire_date: String,
    val info: List<Info>,
    val order_id: Int,
    val price: String,
    val purchase_date: String,
    val status: Int,
    val status_txt: String
)
