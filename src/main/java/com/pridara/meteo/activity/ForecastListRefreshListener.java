package com.pridara.meteo.activity;

import android.view.View;

/**
 * Despite its name, this click handler opens the add-location screen rather than reloading
 * forecasts.
 */
class ForecastListRefreshListener implements View.OnClickListener {

	final ForecastListActivity activity;

	ForecastListRefreshListener(ForecastListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAddLocation();
	}
}
