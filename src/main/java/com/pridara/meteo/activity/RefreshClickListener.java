/*
 * On click, hides the no-connection notice before starting the next forecast load.
 */
package com.pridara.meteo.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ForecastListActivity activity;

    RefreshClickListener(ForecastListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideNoConnection();
        activity.loadNextForecast();
    }
}
