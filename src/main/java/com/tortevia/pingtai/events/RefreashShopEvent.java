package com.tortevia.pingtai.events;

/** EventBus message: the shop list must be loaded again (city or language changed). */
public class RefreashShopEvent {
}
