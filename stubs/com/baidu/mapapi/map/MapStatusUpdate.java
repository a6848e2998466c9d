// Stand-in for the Baidu map SDK's MapStatusUpdate: only the members this app uses.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** A change of the map status; bounds are fitted to the map's size in pixels. */
public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLng target, Float zoom, LatLngBounds bounds) {
        this.status = status;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus apply(MapStatus current, int width, int height) {
        if (status != null) {
            return status;
        }
        if (bounds != null) {
            float fitted = current.zoom;
            if (width > 0 && height > 0) {
                double dx = Math.abs(Projection.worldX(bounds.northeast.longitude, 0) - Projection.worldX(bounds.southwest.longitude, 0));
                double dy = Math.abs(Projection.worldY(bounds.northeast.latitude, 0) - Projection.worldY(bounds.southwest.latitude, 0));
                double zx = dx <= 0 ? MapStatus.MAX_ZOOM : Math.log(width / dx) / Math.log(2);
                double zy = dy <= 0 ? MapStatus.MAX_ZOOM : Math.log(height / dy) / Math.log(2);
                fitted = (float) Math.min(zx, zy);
            }
            return new MapStatus(bounds.getCenter(), fitted);
        }
        return new MapStatus(target != null ? target : current.target, zoom != null ? zoom : current.zoom);
    }
}
