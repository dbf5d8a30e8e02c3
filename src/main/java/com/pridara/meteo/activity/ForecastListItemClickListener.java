/*
 * Maps a tap on a forecast list row to the LocationWeather at that position in the activity's
 * adapter and hands it to the activity to open.
 */
package com.pridara.meteo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pridara.meteolib.data.vo.LocationWeather;

class ForecastListItemClickListener implements AdapterView.OnItemClickListener {

	final ForecastListActivity activity;

	ForecastListItemClickListener(ForecastListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The cast assumes that every position in the adapter holds a LocationWeather.
		LocationWeather item = (LocationWeather) activity.adapter.getItem(position);
		activity.openForecastDetails(item);
	}
}
