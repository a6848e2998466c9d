/*
 * Holds a card's price and use instructions as two read-only strings.
 */
package com.alleFen.bean

 class CardBean( val price: String,  val use_instruction: String)
