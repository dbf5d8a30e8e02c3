/*
 * Extends the base row, which ArrayAdapter inflates or recycles, by filling the name and weather
 * views. Every view is set on both branches, because a recycled row would otherwise keep the
 * previous place's weather.
 */
package com.pridara.meteo.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridara.meteo.R;
import com.pridara.meteolib.data.vo.LocationWeather;

import java.util.List;

/**
 * A row per place: its name and, once its weather is there, the icon, temperature and description.
 */
public class ForecastListAdapter extends LocationWeatherAdapter {

	public ForecastListAdapter(Context context, int resource, int textViewResourceId, List<LocationWeather> items) {
		super(context, resource, textViewResourceId, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates the resource row, or reuses convertView when one is passed.
		View row = super.getView(position, convertView, parent);
		LocationWeather item = getItem(position);
		ImageView icon = (ImageView) row.findViewById(R.id.iconIV);
		TextView temperature = (TextView) row.findViewById(R.id.temperatureTF);
		TextView description = (TextView) row.findViewById(R.id.descriptionTF);

		((TextView) row.findViewById(R.id.locationNameTF)).setText(item.location.name);
		if (item.weather == null) {
			// INVISIBLE rather than GONE keeps the icon's space, so rows with and without weather
			// line up.
			icon.setVisibility(View.INVISIBLE);
			temperature.setText("");
			description.setText("");
		} else {
			icon.setImageResource(item.weather.getIconRes());
			icon.setVisibility(View.VISIBLE);
			// Uses the default locale: 7.25 becomes "7.3ºC", or "7,3ºC" where a comma is the
			// decimal separator.
			temperature.setText(String.format("%.1fºC", item.weather.temperature));
			description.setText(item.weather.getDescription());
		}
		return row;
	}
}
