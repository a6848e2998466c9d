/*
 * Immutable holder for one goods entry: prices, stock, limits, weight and its Property and Spec
 * lists. Most numeric values arrive as Strings, so callers parse them before doing arithmetic.
 */
package com.alleFen.ui.business.bean

/**
 * Generated equals compares list contents too, and the lists stay mutable after construction.
 */
data class GoodsModel(
    val account_money: String,
    val account_score: String,
    val cost_price: String,
    val goods_volume: Int,
    val goods_weight: String,
    val index: String,
    val limit_id: Int,
    val max_num: String,
    val number: String,
    val old_price: String,
    val price: String,
    val spec_val_desc: String,
    val properties: MutableList<Property>,
    val reg_img: Any,
    val reg_title: String,
    val seckill_discount: Int,
    val seckill_price: Int,
    val spec: MutableList<Spec>,
    val stock_num: String,
    val vip_price: String,
    val vip_wholesale_price: String,
    val weight: String
)
