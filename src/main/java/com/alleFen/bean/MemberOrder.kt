/*
 * Carries an order_id and a type, and extends HttpData with itself as the type argument.
 */
package com.alleFen.bean

import com.alleFen.net.HttpData

data class MemberOrder(
    val order_id: String,
    val type: String,
) : HttpData<MemberOrder>()
