package com.tortevia.pingtai.events;

/** EventBus message: show the verification-code dialog on the home page. */
public class ShowCodeDialogEvent {
}
