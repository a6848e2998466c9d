package com.tortevia.pingtai.events;

/** EventBus message: show the mine tab of the main screen. */
public class MainSwitchMine {
}
