package com.tortevia.pingtai.events;

/** EventBus message: the device location settings changed; locate again. */
public class GpsEvent {
}
