package com.tortevia.pingtai.events;

/** EventBus message: the home tab was tapped again; scroll the home page back to the top. */
public class FlyToTopEvent {
}
