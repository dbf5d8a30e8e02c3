package com.pridara.meteo.activity;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.pridara.meteo.R;

/**
 * Returning null from getInfoWindow and a custom view from getInfoContents gives the library's default frame around our
 * content.
 */
class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	final MapFindActivity activity;

	MapInfoWindowAdapter(MapFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		View v = activity.getLayoutInflater().inflate(R.layout.map_marker_forecast, null);

		TextView labelView = (TextView) v.findViewById(R.id.info);
		// The label shows the text returned by marker.getSnippet().
		labelView.setText(marker.getSnippet());

		return v;
	}
}
