/*
 * When a location is added from the map, sets an OK result carrying resultValue 1 on
 * MapFindActivity and records the addition through TrackingEvents.
 */
package com.pridara.meteo.activity;

import android.app.Activity;
import android.content.Intent;

import com.pridara.meteo.dialogs.LocationAddedListener;
import com.pridara.meteo.dialogs.TrackingEvents;
import com.pridara.meteolib.data.vo.LocationVO;

class MapLocationSelectedListener implements LocationAddedListener {
	
	final MapFindActivity activity;
	
	MapLocationSelectedListener(MapFindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLocationAdded(LocationVO locationVO) {
		// Return the result of the operation
		Intent intent = new Intent();
		intent.putExtra("resultValue", 1);
		// Only the result is set here; the activity stays open.
		activity.setResult(Activity.RESULT_OK, intent);

		TrackingEvents.trackLocationAdded(activity.tracker, locationVO, true);
	}
}
