/*
 * Holds one discount entry; prices stay strings, and only num is an Int.
 */
package com.alleFen.bean

data class Discount(
    val cost: String,
    val num: Int,
    val price: String,
    val sub_title: String,
    val tag: String,
    val title: String,
    val use_instruction: String
)
