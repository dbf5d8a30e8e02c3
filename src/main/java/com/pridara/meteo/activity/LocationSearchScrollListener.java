package com.pridara.meteo.activity;

import android.widget.AbsListView;

/**
 * Scroll listener of the town search list; scrolling needs no action of its own.
 */
class LocationSearchScrollListener implements AbsListView.OnScrollListener {

	final AddLocationActivity activity;

	LocationSearchScrollListener(AddLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
