package com.pridara.meteo.activity;

import android.view.View;

/**
 * Forwards refresh clicks to the map search activity.
 */
class MapFindRefreshClickListener implements View.OnClickListener {
	
	final MapFindActivity activity;
	
	MapFindRefreshClickListener(MapFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addSelectedLocation();
	}
}
