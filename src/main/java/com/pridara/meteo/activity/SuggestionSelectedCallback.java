/*
 * Runs after the dialog has added a location: it returns the result from AddLocationActivity,
 * clears the search box, and records the addition with the tracker.
 */
package com.pridara.meteo.activity;

import com.pridara.meteo.dialogs.LocationAddedListener;
import com.pridara.meteo.dialogs.TrackingEvents;
import com.pridara.meteolib.data.vo.LocationVO;

class SuggestionSelectedCallback implements LocationAddedListener {

    final SuggestionClickListener parent;

    SuggestionSelectedCallback(SuggestionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLocationAdded(LocationVO newLocation) {
        parent.activity.returnResult();
        parent.activity.locationInput.setText("");
        TrackingEvents.trackLocationAdded(parent.activity.tracker, newLocation, false);
    }
}
