/*
 * Receives the text from the rename dialog. An empty name only shows a toast and leaves the
 * location untouched. Any other name is written to the location, saved through LocationStore and
 * then reported to the optional listener.
 */
package com.pridara.meteo.dialogs;

import android.content.Context;
import android.widget.Toast;

import com.pridara.meteo.storage.LocationStore;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.utils.InputCallback;

class RenameLocationCallback implements InputCallback {
	
	private final Context context;
	private final LocationVO location;
	private final LocationStore locationStore;
	private final LocationRenamedListener listener;

	RenameLocationCallback(final Context context, final LocationVO location, final LocationStore locationStore, final LocationRenamedListener listener) {
		this.context = context;
		this.location = location;
		this.locationStore = locationStore;
		this.listener = listener;
	}
	
	@Override
	public void onResult(int callbackId, String name) {
		// Only the exact empty string is refused; a name of only spaces is saved.
		if (name.equals("")){
			Toast.makeText(context, "Nazwa nie może być pusta", Toast.LENGTH_SHORT).show();
		} else {
			// The passed object is changed in place, so callers holding it see the new name even
			// before updateLocation.
			location.name = name;
			locationStore.updateLocation(location);
			// With a null listener the rename is still saved, only nobody is told.
			if (listener != null) {
				listener.onLocationRenamed(location);
			}
		}
	}

}
