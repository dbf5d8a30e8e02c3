package com.pridara.meteo.activity;

import com.google.android.gms.maps.model.LatLng;
import com.pridara.meteolib.data.vo.LocationVO;

/**
 * Maps the tapped marker's position back to a stored location by comparing coordinates as strings.
 */
class MapMarkerClickListener implements com.google.android.gms.maps.i {
	
	final MapFindActivity activity;
	
	MapMarkerClickListener(MapFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean a(com.google.android.gms.maps.model.i marker) {
		LatLng latlon = marker.a();
		// Coordinates are turned into strings with default double formatting, so findLocation must
		// match that text exactly.
		LocationVO selected = activity.findLocation("" + latlon.a, "" + latlon.b);
		MapFindActivity.showFoundLocation(activity, selected);

		// Returning false leaves the library's default marker behaviour in place after our
		// handling.
		return false;
	}
}
