/* Stand-in for Google Maps Android API v2, no tiles: Web Mercator screen projection of one camera. */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double worldSize;
    private final double originX;
    private final double originY;

    /** The target is shown at the middle of a width x height view; the world is 256 * 2^zoom dp wide. */
    Projection(LatLng target, float zoom, int width, int height, float density) {
        worldSize = 256 * Math.pow(2, zoom) * density;
        originX = worldX(target.longitude) - width / 2.0;
        originY = worldY(target.latitude) - height / 2.0;
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(worldX(location.longitude) - originX),
                (int) Math.round(worldY(location.latitude) - originY));
    }

    public LatLng fromScreenLocation(Point point) {
        double longitude = (point.x + originX) / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (point.y + originY) / worldSize))));
        return new LatLng(latitude, longitude);
    }
}
