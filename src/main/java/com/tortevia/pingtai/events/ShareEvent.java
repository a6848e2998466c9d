package com.tortevia.pingtai.events;

/** EventBus message: a share finished; the web page may report it. */
public class ShareEvent {
}
