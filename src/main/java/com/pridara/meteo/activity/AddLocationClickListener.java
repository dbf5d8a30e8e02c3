package com.pridara.meteo.activity;

import android.view.View;

/**
 * Opens the add-location screen from the empty list's add button.
 */
class AddLocationClickListener implements View.OnClickListener {

	final ForecastListActivity activity;

	AddLocationClickListener(ForecastListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAddLocation();
	}
}
