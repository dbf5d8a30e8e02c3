/*
 * Handles a tap on a suggestion row by reading name, map row and map column from the cursor at
 * that position into a new LocationVO, then opening the add-location dialog with
 * SuggestionSelectedCallback.
 */
package com.pridara.meteo.activity;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.pridara.meteo.dialogs.LocationDialogs;
import com.pridara.meteolib.data.vo.LocationVO;

class SuggestionClickListener implements AdapterView.OnItemClickListener {

    final AddLocationActivity activity;

    SuggestionClickListener(AddLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Cursor row = (Cursor) activity.listView.getItemAtPosition(position);

        LocationVO selectedLocation = new LocationVO();
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so the
        // search query must return all three.
        selectedLocation.name = row.getString(row.getColumnIndexOrThrow("name"));
        selectedLocation.mapRow = row.getString(row.getColumnIndexOrThrow("map_row"));
        selectedLocation.mapCol = row.getString(row.getColumnIndexOrThrow("map_col"));

        LocationDialogs.addLocation(activity, selectedLocation, activity.app, new SuggestionSelectedCallback(this));
    }
}
