/*
 * After a location is renamed, redraws the forecast list so the new name appears, and records the
 * rename through TrackingEvents with the activity's tracker.
 */
package com.pridara.meteo.activity;

import com.pridara.meteo.dialogs.LocationRenamedListener;
import com.pridara.meteo.dialogs.TrackingEvents;
import com.pridara.meteolib.data.vo.LocationVO;

class ForecastLocationRenamedListener implements LocationRenamedListener {

	final ForecastListActivity activity;

	ForecastLocationRenamedListener(ForecastListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationRenamed(LocationVO locationVO) {
		activity.adapter.notifyDataSetChanged();

		TrackingEvents.trackLocationNameChanged(activity.tracker, locationVO);
	}
}
