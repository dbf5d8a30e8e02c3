/*
 * Variant of ForecastLoadTask that calls MeteoLoader with overwrite true and reports through
 * onForecastReloaded. The static ForecastListActivity.loadingForecast flag stays true from
 * onPreExecute until finishLoading.
 */
package com.pridara.meteo.activity;

import android.app.Activity;

import com.pridara.meteolib.data.vo.LocationWeather;
import com.pridara.meteolib.utils.MeteoLoader;

class ForecastReloadTask extends ForecastLoadTask {

	/**
	 * Shadows the superclass field of the same name and holds the same activity.
	 */
	final ForecastListActivity activity;

	public ForecastReloadTask(ForecastListActivity activity, Activity context) {
		super(activity, context);
		this.activity = activity;
	}

	@Override
	protected LocationWeather loadForecast(LocationWeather... params) {
		LocationWeather location = params[0];
		boolean loadStore = true;
		boolean overwrite = true;
		location.weather = MeteoLoader.loadForecast(attachedActivity, activity.app.database, location.location, loadStore, overwrite);
		return location;
	}

	/**
	 * The result is delivered through onForecastReloaded, not onForecastLoaded.
	 */
	@Override
	protected void notifyActivity(LocationWeather result) {
		// activity still visible
		if (attachedActivity != null) {
			((ForecastListActivity) attachedActivity).onForecastReloaded(result);
		}
	}

	@Override
	protected void onPreExecute() {
		ForecastListActivity.loadingForecast = true;
		super.onPreExecute();
	}

	@Override
	protected void finishLoading(LocationWeather result) {
		// The flag is cleared before the activity is notified, so onForecastReloaded already sees
		// loadingForecast as false.
		ForecastListActivity.loadingForecast = false;
		super.finishLoading(result);
	}
}
