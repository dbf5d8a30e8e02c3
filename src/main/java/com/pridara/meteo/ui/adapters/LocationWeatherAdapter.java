/*
 * An ArrayAdapter whose whole content is swapped in one step.
 */
package com.pridara.meteo.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.pridara.meteolib.data.vo.LocationWeather;

import java.util.List;

/**
 * The places of the list, each with its weather once loaded.
 */
public class LocationWeatherAdapter extends ArrayAdapter<LocationWeather> {

	public LocationWeatherAdapter(Context context, int resource, int textViewResourceId, List<LocationWeather> items) {
		super(context, resource, textViewResourceId, items);
	}

	public void setItems(List<LocationWeather> items) {
		// Stops clear() and addAll() from each notifying, so the list redraws once at the single
		// notify below.
		setNotifyOnChange(false);
		clear();
		addAll(items);
		notifyDataSetChanged();
	}
}
