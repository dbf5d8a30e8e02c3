package com.pridara.meteo.activity;

import android.widget.AbsListView;

/**
 * Scroll listener of the forecast list; scrolling needs no action of its own.
 */
class ForecastListScrollListener implements AbsListView.OnScrollListener {

	final ForecastListActivity activity;

	ForecastListScrollListener(ForecastListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
