/*
 * Displays one WeatherData forecast as formatted text fields with units, and keeps the content
 * hidden until a forecast has been shown. showForecast may run before the view exists: it then
 * only stores the forecast, and onCreateView replays it once the TextViews are found. A null
 * forecast is ignored, and the previous one stays.
 */
package com.pridara.meteo.activity.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.pridara.meteo.R;
import com.pridara.meteolib.data.vo.WeatherData;

/**
 * Fragment ze szczegolami prognozy
 */
public class ForecastDetailsFragment extends SherlockFragment {

	private WeatherData forecast;
	private RelativeLayout contentLayout;
	private TextView temperature;
	private TextView apparentTemperature;
	private TextView rain;
	private TextView snow;
	private TextView pressure;
	private TextView wind;
	private TextView maxWind;
	private TextView humidity;
	private TextView visibility;
	private TextView fog;
	private TextView sunrise;
	private TextView sunset;
	private TextView info;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_forecast_details, null);

		contentLayout = ((RelativeLayout) v.findViewById(R.id.contentLayout));
		// Hidden until showForecast has filled the fields, so no unfilled layout is visible.
		contentLayout.setVisibility(View.INVISIBLE);
		temperature = (TextView) v.findViewById(R.id.temperatureTF);
		apparentTemperature = (TextView) v.findViewById(R.id.tempOdczuwalnaTF);
		rain = (TextView) v.findViewById(R.id.deszczTF);
		snow = (TextView) v.findViewById(R.id.sniegTF);
		pressure = (TextView) v.findViewById(R.id.cisnienieTF);
		wind = (TextView) v.findViewById(R.id.wiatrTF);
		maxWind = (TextView) v.findViewById(R.id.wiatrMaxTF);
		humidity = (TextView) v.findViewById(R.id.wilgotnoscTF);
		visibility = (TextView) v.findViewById(R.id.widzialnoscTF);
		fog = (TextView) v.findViewById(R.id.mglaTF);
		sunrise = (TextView) v.findViewById(R.id.wschodSloncaTF);
		sunset = (TextView) v.findViewById(R.id.zachodSloncaTF);
		info = (TextView) v.findViewById(R.id.infoTF);

		// Replays a forecast received before the view existed; with null it returns early, and the
		// content stays hidden.
		showForecast(this.forecast);

		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void showForecast(WeatherData forecast) {
		if (forecast == null) {
			return;
		}
		this.forecast = forecast;
		// A null temperature view means onCreateView has not run yet; all the views are assigned
		// together there.
		if (temperature == null) {
			return;
		}

		// String.format uses the default locale, so the decimal separator may be a comma.
		String temp = String.format("%.1f", forecast.temperature);
		String apTemp = String.format("%.1f", forecast.apparentTemp);
		String rainFall = String.format("%.1f", forecast.precipitation);
		String snowFall = String.format("%.1f", forecast.snowfall);
		String pres = String.format("%.1f", forecast.pressure);
		String windSpeed = String.format("%.1f", forecast.wind);
		// This local String shadows the maxWind field, hence the this. prefix when setting the
		// view below.
		String maxWind = String.format("%.1f", forecast.maxWind);
		String humidity = String.format("%.0f", forecast.humidity);
		// Visibility is divided by 1000 before printing, so 12500 becomes "12.5".
		String visibility = String.format("%.1f", forecast.visibility / 1000.0);
		// Fog is divided by 100 and printed with two decimals, so 45 becomes "0.45".
		String fog = String.format("%.2f", forecast.fog / 100.0);

		this.temperature.setText(temp + "ºC");
		this.apparentTemperature.setText(apTemp + "ºC");
		this.rain.setText(rainFall + " mm/h");
		this.snow.setText(snowFall + " mm/h");
		this.pressure.setText(pres + " hPa");
		this.wind.setText(windSpeed + " m/s");
		this.maxWind.setText(maxWind + " m/s");
		this.humidity.setText(humidity + "%");
		this.visibility.setText(visibility + " km");
		this.fog.setText(fog + " frakcji");

		info.setText(forecast.getDescription());

		// Sunrise and sunset are split as minutes since midnight: 365.5 gives hour 6 and minute
		// (int)(365.5 - 360) = 5, shown as 06:05.
		int sunriseHour = (int) (forecast.sunrise / 60.0);
		int sunriseMinute = (int) (forecast.sunrise - sunriseHour * 60);
		this.sunrise.setText(String.format("%02d:%02d", sunriseHour, sunriseMinute));
		
		int sunsetHour = (int) (forecast.sunset / 60.0);
		int sunsetMinute = (int) (forecast.sunset - sunsetHour * 60);
		this.sunset.setText(String.format("%02d:%02d", sunsetHour, sunsetMinute));

		// Made visible only after every field has been set.
		contentLayout.setVisibility(View.VISIBLE);
	}
}
