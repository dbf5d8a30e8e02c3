/*
 * Dialog button handler that closes the MapFindActivity, whichever button index arrives.
 */
package com.pridara.meteo.activity;

import android.content.DialogInterface;

class MapFindCancelListener implements DialogInterface.OnClickListener {
	final MapFindActivity activity;

	MapFindCancelListener(MapFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
