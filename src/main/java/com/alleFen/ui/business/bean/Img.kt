/*
 * Holds three image strings, compared together by data-class equality.
 */
package com.alleFen.ui.business.bean

data class Img(
    val image: String,
    val m_image: String,
    val s_image: String
)
