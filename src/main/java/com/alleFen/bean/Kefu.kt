/*
 * Pairs a list of phone strings with a single url string.
 */
package com.alleFen.bean

data class Kefu(
    val phone: List<String>,
    val url: String
)
