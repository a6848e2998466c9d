/*
 * Card offer data with string prices, a day count, a Discount list and share texts, typed as
 * HttpData of itself.
 */
package com.alleFen.bean

import com.alleFen.net.HttpData

data class MembershipCard(
    val card_name: String,
    val days: Int,
    val discount_txt: String,
    val list: List<Discount>,
    val note: String,
    val old_price: String,
    val price: String,
    val share_image: String,
    val share_sub_title: String,
    val share_title: String,
    val kefu: Kefu
): HttpData<MembershipCard>()
