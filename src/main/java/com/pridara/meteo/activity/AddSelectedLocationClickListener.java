package com.pridara.meteo.activity;

import android.view.View;

/**
 * Adds the selected map point as a location.
 */
class AddSelectedLocationClickListener implements View.OnClickListener {
	
	final MapFindActivity activity;
	
	AddSelectedLocationClickListener(MapFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addSelectedLocation();
	}
}
