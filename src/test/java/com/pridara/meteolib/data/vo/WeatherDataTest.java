/*
 * Checks the icon and the description that WeatherData picks from rain, snow, temperature, wind,
 * mid cloud and hour. Sunrise is fixed at 420 and sunset at 960 for every case. Neighbouring cases
 * differ in one or two inputs to pin where the choice changes.
 */
package com.pridara.meteolib.data.vo;

import static org.junit.Assert.assertEquals;

import com.pridara.meteo.R;

import org.junit.Test;

public class WeatherDataTest {

	private static WeatherData weather(double rain, double snow, double temperature, double wind, double cloud, double hour) {
		WeatherData weather = new WeatherData();
		weather.precipitation = rain;
		weather.snowfall = snow;
		weather.temperature = temperature;
		weather.wind = wind;
		weather.cloudMid = cloud;
		weather.sunrise = 420;
		weather.sunset = 960;
		weather.hour = hour;
		return weather;
	}

	private static void assertWeather(int icon, String description, WeatherData weather) {
		assertEquals(icon, weather.getIconRes());
		assertEquals(description, weather.getDescription());
	}

	@Test
	public void snowComesBeforeRainAndRainBeforeClouds() {
		// With snow at 2, rain of 0.6 gives snow with rain, while 0.5 gives snow alone.
		assertWeather(R.drawable.weather_rain_snow, "śnieg z deszczem", weather(0.6, 2, 0, 0, 0, 600));
		assertWeather(R.drawable.weather_snow, "śnieg", weather(0.5, 2, 0, 0, 0, 600));
		// Hour 1000 is after sunset at 960, so the night variant is chosen.
		assertWeather(R.drawable.weather_snow_scattered_night, "", weather(0, 1, 0, 0, 0, 1000));
		assertWeather(R.drawable.weather_icy_rain, "", weather(2, 0, -11, 20, 0, 600));
		// Wind 11 with 80 cloud gives a storm. Wind 10 with no cloud gives rain by day.
		assertWeather(R.drawable.weather_storm, "", weather(2, 0, 5, 11, 80, 600));
		assertWeather(R.drawable.weather_rain_day, "deszczowo", weather(2, 0, 5, 10, 0, 600));
		// Hour 400 is before sunrise at 420, so the night variant is chosen.
		assertWeather(R.drawable.weather_rain_scattered_night, "", weather(1, 0, 5, 0, 0, 400));
	}

	@Test
	public void dryWeatherFollowsTheLargestCloudLayerAndTheTimeOfDay() {
		// Cloud of 76 gives heavy cloud, 50 at night gives medium, and 40 gives light cloud.
		assertWeather(R.drawable.weather_many_clouds, "duże zachmurzenie", weather(0, 0, 5, 0, 76, 600));
		assertWeather(R.drawable.weather_clouds_night, "średnie zachmurzenie", weather(0, 0, 5, 0, 50, 1000));
		assertWeather(R.drawable.weather_few_clouds_day, "małe zachmurzenie", weather(0, 0, 5, 0, 40, 600));
		// Hour 420 equals sunrise and already counts as day.
		assertWeather(R.drawable.weather_clear_day, "pogodnie", weather(0, 0, 5, 0, 10, 420));
	}
}
