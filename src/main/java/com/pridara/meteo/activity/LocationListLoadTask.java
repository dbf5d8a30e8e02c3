/*
 * Reads every stored location in the background, wraps each in a new LocationWeather with no
 * forecast yet, and hands the list to ForecastListActivity.onLocationsLoaded. The static
 * loadingLocations flag is set in onPreExecute and cleared in showLocations.
 */
package com.pridara.meteo.activity;

import android.app.Activity;

import com.pridara.common.tasks.ActivityTask;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.data.vo.LocationWeather;

import java.util.ArrayList;
import java.util.List;

class LocationListLoadTask extends ActivityTask {

	final ForecastListActivity activity;

	public LocationListLoadTask(ForecastListActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Object doInBackground(Object... params) {
		return loadLocations((Void[]) params);
	}

	@Override
	@SuppressWarnings("rawtypes")
	protected void onPostExecute(Object result) {
		showLocations((List) result);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected List loadLocations(Void... params) {
		// An empty database yields an empty list, not null.
		List result = new ArrayList();

		// List order follows the order returned by getLocations.
		for (LocationVO loc : activity.app.database.getLocations()) {
			LocationWeather lw = new LocationWeather();
			lw.location = loc;

			result.add(lw);
		}

		return result;
	}

	@Override
	protected void onPreExecute() {
		ForecastListActivity.loadingLocations = true;
		super.onPreExecute();
	}

	@SuppressWarnings("rawtypes")
	protected void showLocations(List result) {
		// The flag is cleared before the attached-activity check, so it does not stay true when no
		// activity remains to receive the list.
		ForecastListActivity.loadingLocations = false;

		// activity still visible
		if (attachedActivity != null) {
			((ForecastListActivity) attachedActivity).onLocationsLoaded(result);
		}

		super.onPostExecute(result);
	}
}
