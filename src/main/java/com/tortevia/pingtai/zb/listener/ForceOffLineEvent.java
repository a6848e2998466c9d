package com.tortevia.pingtai.zb.listener;

/**
 * Posted by TUIKit when the IM account was logged in on another device and this one was forced
 * offline.
 */
public class ForceOffLineEvent {
}
