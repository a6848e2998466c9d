package com.alleFen.ui.business.bean

/**
 *商品属性
 */
data class Spec(
	val spec_val_id: String,
	val spec_val_name: String,
	val spec_val_sid: String
)
