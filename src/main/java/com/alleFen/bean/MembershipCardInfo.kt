/*
 * Pairs an InfoBean with an Int is_show value, outside HttpData.
 */
package com.alleFen.bean

data class MembershipCardInfo(
    val info: InfoBean,
    val is_show: Int
)
