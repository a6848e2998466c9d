package com.tortevia.pingtai.newfresh.utils;

/**
 * How far the home page's header is scrolled, in pixels, as last reported by its scroll listener.
 * SuperRefreshLayout only starts a pull-to-refresh while this is 0, i.e. at the top.
 */
public class ScorllY {
    public static int currentY = 0;
}
