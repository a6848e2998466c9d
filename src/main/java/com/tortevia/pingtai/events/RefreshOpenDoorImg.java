package com.tortevia.pingtai.events;

/** EventBus message: the login state changed; refresh the open-door button of the home page. */
public class RefreshOpenDoorImg {
}
