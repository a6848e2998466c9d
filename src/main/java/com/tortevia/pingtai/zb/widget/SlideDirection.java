/*
 * Two horizontal slide directions, left or right.
 */
package com.tortevia.pingtai.zb.widget;

public enum SlideDirection {
    LEFT, RIGHT
}
