/*
 * Hands out distinct event ids from a private counter, assigned 1, 2, 3 and 4 in declaration
 * order.
 */
package com.tortevia.pingtai.business

object Bus {
    private var EVENT_ID_PRODUCER = 1


    val FOOD_TOP_HEIGHT : Int = EVENT_ID_PRODUCER++
    // 食物分类列表热卖专区高度
    val FOOD_RECOMMEND_HEIGHT : Int = EVENT_ID_PRODUCER++
    val FOOD_ONEIMG_HEIGHT : Int = EVENT_ID_PRODUCER++
    val FOOD_REFRESH : Int = EVENT_ID_PRODUCER++


}
