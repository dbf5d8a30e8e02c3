/*
 * Callback that RenameLocationCallback fires after passing the renamed location to
 * LocationStore.updateLocation.
 */
package com.pridara.meteo.dialogs;

import com.pridara.meteolib.data.vo.LocationVO;

public interface LocationRenamedListener {
	public void onLocationRenamed(LocationVO location);
}
