package com.tortevia.pingtai.events;

/** EventBus message: show the open-door button of the home page. */
public class ShowOpenDoorImg {
}
