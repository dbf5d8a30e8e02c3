/*
 * One forecast sample whose icon resource and description are worked out lazily. Either getter
 * calls computeWeather on first use, and the results are kept in iconRes and description. The
 * choice depends on snowfall, precipitation, temperature, wind, the highest of the three cloud
 * layers and whether hour lies outside sunrise to sunset. Changing those fields after a getter has
 * run does not refresh the kept values.
 */
package com.pridara.meteolib.data.vo;

import com.pridara.meteo.R;

public class WeatherData {

	public long id;
	public long time;
	public double temperature;
	public double apparentTemp;
	public double pressure;
	public double precipitation;
	public double snowfall;
	public double humidity;
	public int visibility;
	public double wind;
	public double maxWind;
	public double timeRatio;
	public double fog;
	public double cloudLow;
	public double cloudMid;
	public double cloudHigh;
	public double sunrise;
	public double sunset;
	public double hour;

	/**
	 * -1 and null mean not yet computed; every branch of computeWeather sets both together.
	 */
	private int iconRes = -1;
	private String description = null;

	public int getIconRes() {
		if (iconRes == -1) {
			computeWeather();
		}
		return iconRes;
	}

	public String getDescription() {
		// An empty description counts as computed, so a sample with no text is not recomputed on
		// each call.
		if (description == null) {
			computeWeather();
		}
		return description;
	}

	// picks the icon and description from precipitation, cloud cover and time of day
	private void computeWeather() {
		double maxCloud = Math.max(cloudLow, Math.max(cloudMid, cloudHigh));
		// Night is any hour strictly before sunrise or after sunset, so the exact boundary hours
		// count as day; for example, sunrise 6.5, sunset 20 and hour 21 give night.
		boolean night = hour < sunrise || hour > sunset;

		// Snow is checked first, so any snowfall overrides the rain, temperature and wind rules.
		// For example, snowfall 2 and precipitation 0.3 skip the mixed case, since 0.3 is not
		// above 0.5, and get the snow icon because 2 > 1.5.
		if (snowfall > 0) {
			if (precipitation > 0.5) {
				iconRes = R.drawable.weather_rain_snow;
				description = "śnieg z deszczem";
			} else if (snowfall > 1.5) {
				iconRes = R.drawable.weather_snow;
				description = "śnieg";
			} else if (maxCloud > 75) {
				iconRes = R.drawable.weather_snow_scattered;
				description = "";
			} else if (night) {
				iconRes = R.drawable.weather_snow_scattered_night;
				description = "";
			} else {
				iconRes = R.drawable.weather_snow_scattered_day;
				description = "";
			}
		} else if (precipitation > 0) {
			// Below -10 the icy-rain icon wins, even when the wind is strong.
			if (temperature < -10) {
				iconRes = R.drawable.weather_icy_rain;
				description = "";
			} else if (wind > 10) {
				if (maxCloud > 75) {
					iconRes = R.drawable.weather_storm;
					description = "";
				} else if (night) {
					iconRes = R.drawable.weather_storm_night;
					description = "";
				} else {
					iconRes = R.drawable.weather_storm_day;
					description = "";
				}
			} else if (precipitation > 1) {
				if (maxCloud > 75) {
					iconRes = R.drawable.weather_rain;
					description = "deszczowo";
				} else if (night) {
					iconRes = R.drawable.weather_rain_night;
					description = "deszczowo";
				} else {
					iconRes = R.drawable.weather_rain_day;
					description = "deszczowo";
				}
			} else {
				if (maxCloud > 75) {
					iconRes = R.drawable.weather_rain_scattered;
					description = "";
				} else if (night) {
					iconRes = R.drawable.weather_rain_scattered_night;
					description = "";
				} else {
					iconRes = R.drawable.weather_rain_scattered_day;
					description = "";
				}
			}
		} else {
			// Dry weather uses cloud bands above 75, above 40 and above 10, else clear; a value
			// exactly on a boundary drops to the lower band, so exactly 40 gives few clouds.
			if (maxCloud > 75) {
				iconRes = R.drawable.weather_many_clouds;
				description = "duże zachmurzenie";
			} else if (maxCloud > 40) {
				if (night) {
					iconRes = R.drawable.weather_clouds_night;
					description = "średnie zachmurzenie";
				} else {
					iconRes = R.drawable.weather_clouds_day;
					description = "średnie zachmurzenie";
				}
			} else if (maxCloud > 10) {
				if (night) {
					iconRes = R.drawable.weather_few_clouds_night;
					description = "małe zachmurzenie";
				} else {
					iconRes = R.drawable.weather_few_clouds_day;
					description = "małe zachmurzenie";
				}
			} else {
				if (night) {
					iconRes = R.drawable.weather_clear_night;
					description = "pogodnie";
				} else {
					iconRes = R.drawable.weather_clear_day;
					description = "pogodnie";
				}
			}
		}

	}
	
	/**
	 * Strictly above 10. A value of exactly 10 is not strong.
	 */
	public boolean isStrongWind() {
		return fog > 10;
	}

}
