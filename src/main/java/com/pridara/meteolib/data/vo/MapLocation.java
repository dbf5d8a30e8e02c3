package com.pridara.meteolib.data.vo;

import com.google.android.gms.maps.model.i;

/**
 * Links a map marker to the weather shown for it.
 */
public class MapLocation {

	public i marker;
	public LocationWeather weather;
	
	public MapLocation(i marker, LocationWeather weather) {
		this.marker = marker;
		this.weather = weather;
	}
	
}
