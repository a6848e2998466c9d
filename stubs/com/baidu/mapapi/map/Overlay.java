// Stand-in for the Baidu map SDK's Overlay: only the members this app uses.
package com.baidu.mapapi.map;

/** Something added to a map. */
public class Overlay {
    BaiduMap map;
    int zIndex;
    boolean visible = true;

    public int getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (map != null) {
            map.refresh();
        }
    }

    /** Takes this overlay off its map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
