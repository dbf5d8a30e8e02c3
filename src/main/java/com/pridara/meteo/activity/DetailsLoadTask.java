/*
 * Loads the detailed forecast for one LocationVO in the background and delivers it to
 * ForecastDetailsActivity.onForecastLoaded. The static loadingWeather flag is true from onPreExecute
 * until delivery; being static, it is shared by every instance.
 */
package com.pridara.meteo.activity;

import android.app.Activity;

import com.pridara.common.tasks.ContextAsyncTask;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.data.vo.WeatherData;
import com.pridara.meteolib.utils.MeteoLoader;

class DetailsLoadTask extends ContextAsyncTask {
    final ForecastDetailsActivity detailsActivity;

    public DetailsLoadTask(ForecastDetailsActivity detailsActivity, Activity context) {
        super(context);
        this.detailsActivity = detailsActivity;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadDetails((LocationVO[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverDetails((WeatherData) o);
    }

    protected WeatherData loadDetails(LocationVO... locationVOs) {
        LocationVO loc = locationVOs[0];
        // A null forecast is passed on unchanged to onForecastLoaded.
        return MeteoLoader.loadForecast(activity, detailsActivity.app.database, loc, true, false);
    }

    @Override
    protected void onPreExecute() {
        ForecastDetailsActivity.loadingWeather = true;
        super.onPreExecute();
    }

    protected void deliverDetails(WeatherData details) {
        // Cleared before the callback, so onForecastLoaded already sees false.
        ForecastDetailsActivity.loadingWeather = false;
        if (activity != null) {
            ((ForecastDetailsActivity) activity).onForecastLoaded(details);
        }
        super.onPostExecute(details);
    }
}
