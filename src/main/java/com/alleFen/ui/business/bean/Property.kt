/*
 * Small value pairing a name with an Int id_ and num; equality covers all three.
 */
package com.alleFen.ui.business.bean

data class Property(
    val id_: Int,
    val name: String,
    val num: Int
)
