/*
 * Pairs a seckill category's string id with its name, with value equality.
 */
package com.alleFen.bean

data class ShopSeckillCat(
    val cat_id: String,
    val name: String
)
