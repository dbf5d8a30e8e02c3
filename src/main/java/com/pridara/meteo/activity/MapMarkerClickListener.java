package com.pridara.meteo.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.pridara.meteolib.data.vo.MapLocation;

/**
 * Maps the tapped marker's position back to a stored location by comparing coordinates as strings.
 */
class MapMarkerClickListener implements GoogleMap.OnMarkerClickListener {
	
	final MapFindActivity activity;
	
	MapMarkerClickListener(MapFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		LatLng latlon = marker.getPosition();
		// Coordinates are turned into strings with default double formatting, so findMarker must
		// match that text exactly.
		MapLocation selected = activity.findMarker("" + latlon.latitude, "" + latlon.longitude);
		activity.selectMarker(selected);

		// Returning false leaves the library's default marker behaviour in place after our
		// handling.
		return false;
	}
}
