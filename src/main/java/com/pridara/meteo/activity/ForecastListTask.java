/*
 * Reads the stored forecasts for one location from the app database in the background and delivers
 * them as a raw List to onChartDataLoaded. The static loadingCharts flag is true while the read runs
 * and shared across all instances.
 */
package com.pridara.meteo.activity;

import android.app.Activity;

import com.pridara.common.tasks.ContextAsyncTask;
import com.pridara.meteolib.data.vo.LocationVO;

import java.util.List;

class ForecastListTask extends ContextAsyncTask {
    final ForecastDetailsActivity detailsActivity;

    public ForecastListTask(ForecastDetailsActivity detailsActivity, Activity context) {
        super(context);
        this.detailsActivity = detailsActivity;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadList((LocationVO[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverList((List) o);
    }

    protected List loadList(LocationVO... locationVOs) {
        LocationVO loc = locationVOs[0];
        return detailsActivity.app.database.listForecasts(loc);
    }

    @Override
    protected void onPreExecute() {
        ForecastDetailsActivity.loadingCharts = true;
        super.onPreExecute();
    }

    protected void deliverList(List chartData) {
        // Cleared before the callback, so onChartDataLoaded already sees false.
        ForecastDetailsActivity.loadingCharts = false;
        if (activity != null) {
            ((ForecastDetailsActivity) activity).onChartDataLoaded(chartData);
        }
        super.onPostExecute(chartData);
    }
}
