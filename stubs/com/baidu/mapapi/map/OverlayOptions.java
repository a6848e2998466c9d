// Stand-in for the Baidu map SDK's OverlayOptions: only the members this app uses.
package com.baidu.mapapi.map;

/** The description of something to add to the map. */
public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
