// Part of the Baidu map stand-in: Web-Mercator pixel coordinates for the stand-in MapView (no SDK counterpart).
package com.baidu.mapapi.map;

/** World pixel coordinates of a longitude or latitude at a zoom level (256 px world at zoom 0). */
final class Projection {
    private Projection() {
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * worldSize(zoom);
    }

    static double worldY(double latitude, float zoom) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double rad = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * worldSize(zoom);
    }
}
