/*
 * Wraps a mutable CateGood list and, like MembershipCard, types HttpData with itself.
 */
package com.alleFen.bean

import com.alleFen.net.HttpData

data class SeckillCateGood(
    val list: MutableList<CateGood>
): HttpData<SeckillCateGood>()
