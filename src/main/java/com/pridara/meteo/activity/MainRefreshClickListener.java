/*
 * Click handler that asks MainActivity to show the forecast marker.
 */
package com.pridara.meteo.activity;

import android.view.View;

class MainRefreshClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainRefreshClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showForecastMarker();
	}

}
