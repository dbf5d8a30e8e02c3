package com.pridara.meteo.activity;

import android.view.View;
import android.widget.TextView;

import com.pridara.meteo.R;

/**
 * Returning null from a and a custom view from b gives the library's default frame around our
 * content.
 */
class MapInfoWindowAdapter implements com.google.android.gms.maps.g {
	final MapFindActivity activity;

	MapInfoWindowAdapter(MapFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public View a(com.google.android.gms.maps.model.i marker) {
		return null;
	}

	@Override
	public View b(com.google.android.gms.maps.model.i marker) {
		View v = activity.getLayoutInflater().inflate(R.layout.map_marker_forecast, null);

		TextView labelView = (TextView) v.findViewById(R.id.info);
		// The label shows the text returned by marker.b().
		labelView.setText(marker.b());

		return v;
	}
}
