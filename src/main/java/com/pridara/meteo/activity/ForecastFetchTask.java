/*
 * Loads the forecast for one map point in the background and passes it to
 * MapFindActivity.showForecastResult. fetchForecast writes into the weather field of the object it
 * was given, which is the LocationWeather held by the marker's MapLocation, and returns that same
 * object.
 */
package com.pridara.meteo.activity;

import android.app.Activity;

import com.pridara.common.tasks.ContextAsyncTask;
import com.pridara.meteo.MeteoApplication;
import com.pridara.meteolib.data.vo.LocationWeather;
import com.pridara.meteolib.utils.MeteoLoader;

class ForecastFetchTask extends ContextAsyncTask {

    final MapFindActivity mapActivity;

    public ForecastFetchTask(MapFindActivity mapActivity, Activity context) {
        super(context);
        this.mapActivity = mapActivity;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchForecast((LocationWeather[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverForecast((LocationWeather) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected LocationWeather fetchForecast(LocationWeather... weather) {
        LocationWeather loc = weather[0];
        // The database comes from mapActivity's MeteoApplication; a null forecast stored here is
        // shown as a red pin by showForecastResult.
        loc.weather = MeteoLoader.loadForecast(activity, ((MeteoApplication) mapActivity.getApplication()).database, loc.location, false, false);
        return loc;
    }

    protected void deliverForecast(LocationWeather loc) {
        if (activity != null) {
            ((MapFindActivity) activity).showForecastResult(loc);
        }
        super.onPostExecute(loc);
    }
}
