/*
 * Handles the name typed into the add-location input dialog. An empty name only shows a toast; any
 * other name is set on the location, which is then stored in the app database, reported to the
 * optional listener and confirmed, by dialog or long toast. The choice depends on the
 * "dialogNewLocation" preference, which defaults to true.
 */
package com.pridara.meteo.dialogs;

import android.content.Context;
import android.widget.Toast;

import com.pridara.meteo.MeteoApplication;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.utils.InputCallback;

class AddLocationCallback implements InputCallback {
	
	private final Context context;
	private final MeteoApplication app; 
	private final LocationVO location;
	private final LocationAddedListener listener;
	
	AddLocationCallback(Context context, LocationVO location, MeteoApplication app, LocationAddedListener listener) {
		this.context = context;
		this.location = location;
		this.app = app;
		this.listener = listener;
	}
	
	@Override
	public void onResult(int callbackId, String name) {
		// Only the exact empty string is rejected; a name of only spaces is saved.
		if (name.equals("")) {
			Toast.makeText(context, "Nazwa nie może być pusta", Toast.LENGTH_SHORT).show();
		} else {
			location.name = name;
			app.database.add(location);
			if (listener != null) {
				listener.onLocationAdded(location);
			}
			if (app.preferences.getBoolean("dialogNewLocation", true)) {
				LocationDialogs.showLocationAddedDialog(context, app, location.name);
			} else {
				Toast.makeText(context, "Miejsce \"" + location.name + "\" zostało dodane", Toast.LENGTH_LONG).show();
			}			
		} 
	}

}
