/*
 * Background task that fetches the forecast for one LocationWeather through MeteoLoader, stores it
 * on that same object and returns it to the activity's onForecastLoaded. doInBackground and
 * onPostExecute only cast and delegate to loadForecast and finishLoading, which ForecastReloadTask
 * overrides to change the flags and callback.
 */
package com.pridara.meteo.activity;

import android.app.Activity;

import com.pridara.common.tasks.ActivityTask;
import com.pridara.meteolib.data.vo.LocationWeather;
import com.pridara.meteolib.utils.MeteoLoader;

class ForecastLoadTask extends ActivityTask {

	final ForecastListActivity activity;

	public ForecastLoadTask(ForecastListActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Object doInBackground(Object... params) {
		return loadForecast((LocationWeather[]) params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		finishLoading((LocationWeather) result);
	}

	protected LocationWeather loadForecast(LocationWeather... params) {
		// Only the first parameter is read, so execute needs at least one LocationWeather.
		LocationWeather location = params[0];
		boolean loadStore = true;
		boolean overwrite = false;
		// Passes loadStore true and overwrite false; ForecastReloadTask differs only by passing
		// overwrite true.
		location.weather = MeteoLoader.loadForecast(attachedActivity, activity.app.database, location.location, loadStore, overwrite);
		return location;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void notifyActivity(LocationWeather result) {
		// activity still visible
		if (attachedActivity != null) {
			((ForecastListActivity) attachedActivity).onForecastLoaded(result);
		}
	}

	protected void finishLoading(LocationWeather result) {
		// The activity is notified before the superclass onPostExecute runs.
		notifyActivity(result);
		super.onPostExecute(result);
	}
}
