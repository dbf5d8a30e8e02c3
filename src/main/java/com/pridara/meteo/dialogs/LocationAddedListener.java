/*
 * Callback that AddLocationCallback fires after a new location has been added to the database.
 */
package com.pridara.meteo.dialogs;

import com.pridara.meteolib.data.vo.LocationVO;

public interface LocationAddedListener {
	public void onLocationAdded(LocationVO location);
}
