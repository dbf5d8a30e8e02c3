/*
 * Holds a location together with one weather record; both fields start null.
 */
package com.pridara.meteolib.data.vo;

public class LocationWeather {

	public LocationVO location;
	public WeatherData weather;

}
