package com.tortevia.pingtai.zb;

import com.tortevia.pingtai.activity.BaseActivityForSwipeBack;

/**
 * The swipe-to-close screen of the live-streaming part; its title bars take the live colour
 * (changeBackgroundResourcesZB).
 */
public abstract class BaseActivityForSwipeBackZB extends BaseActivityForSwipeBack {
}
