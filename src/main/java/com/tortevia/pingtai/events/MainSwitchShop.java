package com.tortevia.pingtai.events;

/** EventBus message: show the shop tab of the main screen. */
public class MainSwitchShop {
}
