/*
 * Wraps one mutable TypeGood list that callers may change in place.
 */
package com.alleFen.bean

data class SeckillBean(
    val list: MutableList<TypeGood>
)
