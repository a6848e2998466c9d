/*
 * Pairs a TopGood list with an Int total, as HttpData.
 */
package com.alleFen.bean

import com.alleFen.net.HttpData

class SeckillTopGood(
    val list: List<TopGood>,
    val total: Int
): HttpData<SeckillTopGood>() {
}
