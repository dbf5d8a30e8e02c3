/*
 * Turns a LocationWeather's coordinate strings into a place name in the background and hands the
 * same object to MapFindActivity.onAddressResolved. doInBackground runs reverseGeocode and
 * onPostExecute runs deliverAddress.
 */
package com.pridara.meteo.activity;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import com.pridara.common.tasks.ContextAsyncTask;
import com.pridara.meteolib.data.vo.LocationWeather;

import java.util.List;

class GeocodeTask extends ContextAsyncTask {

    final MapFindActivity mapActivity;

    public GeocodeTask(MapFindActivity mapActivity, Activity context) {
        super(context);
        this.mapActivity = mapActivity;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return reverseGeocode((LocationWeather[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverAddress((LocationWeather) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected LocationWeather reverseGeocode(LocationWeather... weather) {
        LocationWeather loc = weather[0];

        try {
            Geocoder geocoder = new Geocoder(activity);
            // A parse or geocoder failure is caught below and yields null, which onAddressResolved
            // only logs.
            List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(loc.location.latitude),
                    Double.parseDouble(loc.location.longitude), 2);

            // Only the first of up to two returned addresses is used.
            if (addresses.size() > 0 && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                Address address = addresses.get(0);
                String locality = address.getLocality();
                if (locality == null) {
                    locality = address.getAddressLine(0);
                    int max = address.getMaxAddressLineIndex();
                    for (int i = 1; i <= max; i++) {
                        locality += ", " + address.getAddressLine(i);
                    }
                }
                loc.location.name = locality;
            } else {
                // A fallback name still counts as resolved, so selectMarker will not geocode this
                // point again.
                loc.location.name = "Nie znaleziono adresu";
            }
        } catch (Exception e) {
            loc = null;
            e.printStackTrace();
        }

        return loc;
    }

    protected void deliverAddress(LocationWeather loc) {
        if (activity != null) {
            ((MapFindActivity) activity).onAddressResolved(loc);
        }
        super.onPostExecute(loc);
    }
}
