/*
 * A dialog button listener that asks the hosting MapFindActivity to view the store page of the
 * maps app.
 */
package com.pridara.meteo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the maps app.
 */
class InstallMapsClickListener implements DialogInterface.OnClickListener {

	final MapFindActivity activity;

	InstallMapsClickListener(MapFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// If no installed app handles this view intent, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps")));
	}
}
