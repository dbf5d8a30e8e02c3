/* Stand-in for Google Maps Android API v2, no tiles: a marker on the map; the map draws and taps it. */
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {
    private final LatLng position;
    private final Runnable onChange;
    private final Consumer<Marker> onShowInfo;
    private String snippet;
    private BitmapDescriptor icon;

    /** Made by GoogleMap.addMarker: onChange redraws the map, onShowInfo opens the info window. */
    public Marker(MarkerOptions options, Runnable onChange, Consumer<Marker> onShowInfo) {
        this.position = options.position;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.onChange = onChange;
        this.onShowInfo = onShowInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    public void showInfoWindow() {
        onShowInfo.accept(this);
    }
}
