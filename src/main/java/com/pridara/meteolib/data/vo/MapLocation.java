/*
 * Binds a map Marker to a LocationWeather; both fields are public and can be reassigned.
 */
package com.pridara.meteolib.data.vo;

import com.google.android.gms.maps.model.Marker;

public class MapLocation {

	public Marker marker;
	public LocationWeather weather;
	
	public MapLocation(Marker marker, LocationWeather weather) {
		this.marker = marker;
		this.weather = weather;
	}
	
}
