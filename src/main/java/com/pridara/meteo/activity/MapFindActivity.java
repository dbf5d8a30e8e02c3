/*
 * Lets the user place points on a Google map, fetches a forecast for each one, shows it on the
 * marker and in an info panel, and can save the selected point as a location. Each position passed
 * to onMapClick(LatLng) becomes a MapLocation that holds the marker and a LocationWeather with the
 * coordinates stored as strings, and then a ForecastFetchTask starts. The result returns through
 * showForecastResult, which finds the MapLocation again by those strings. Selecting a marker that
 * has no name starts a GeocodeTask, whose result returns through onAddressResolved. The markers
 * list and selectedMarker are the shared state.
 */
package com.pridara.meteo.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.pridara.meteo.R;
import com.pridara.meteo.dialogs.LocationDialogs;
import com.pridara.meteo.dialogs.TrackingEvents;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.data.vo.LocationWeather;
import com.pridara.meteolib.data.vo.MapLocation;

import java.util.ArrayList;
import java.util.List;

public class MapFindActivity extends BaseFragmentActivity implements GoogleMap.OnMapClickListener {

    private GoogleMap map;
    private RelativeLayout markerInfoLayout;
    private LinearLayout helpLayout;
    private LinearLayout contentLayout;
    private TextView nameText;
    private ProgressBar progressBar;
    private ImageView addButton;

    /**
     * Grows by one entry per added marker; findMarker scans it in insertion order.
     */
    private List<MapLocation> markers = new ArrayList<MapLocation>();
    /**
     * Null when nothing is selected, which onAddressResolved handles by dropping late address
     * results.
     */
    private MapLocation selectedMarker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_find);

        markerInfoLayout = (RelativeLayout) findViewById(R.id.markerInfoLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        helpLayout = (LinearLayout) findViewById(R.id.helpLayout);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        nameText = (TextView) contentLayout.findViewById(R.id.nameTF);
        addButton = (ImageView) contentLayout.findViewById(R.id.addButton);

        markerInfoLayout.setVisibility(View.GONE);
        map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

        // When getMap returns null, every panel is hidden, none of the listeners below are set,
        // and the install dialog is shown instead.
        if (map == null) {
            contentLayout.setVisibility(View.GONE);
            helpLayout.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            markerInfoLayout.setVisibility(View.GONE);
            // getView may be null; any exception here is ignored so the dialog still appears.
            try {
                ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getView().setVisibility(View.GONE);
            } catch (Exception e) {
            }
            showMissingMapsDialog();
        } else {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(false);

            LatLng poland = new LatLng(52.119999, 19.266586);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(poland, 6));

            PolygonOptions boxOptions = new PolygonOptions()
                    .add(new LatLng(65.332757, 2.034423), new LatLng(65.283333, 37.066667),
                            new LatLng(44.749996, 29.866665), new LatLng(44.783333, 9.033333))
                    .strokeWidth(4.0F)
                    .strokeColor(0xffd2beaf)
                    .geodesic(true);

            map.addPolygon(boxOptions);
            map.setOnMapClickListener(this);
            map.setInfoWindowAdapter(new MapInfoWindowAdapter(this));
            map.setOnMarkerClickListener(new MapMarkerClickListener(this));

            addButton.setOnClickListener(new AddSelectedLocationClickListener(this));
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The help panel is detached on the first call and the field is nulled, so later calls
        // skip this block.
        if (helpLayout != null) {
            ((ViewGroup) helpLayout.getParent()).removeView(helpLayout);
            helpLayout = null;
        }
        clearSelection();

        // defaultMarker hue 240 gives a blue pin while the forecast loads; showForecastResult
        // switches it to 120 (green) on success or 0 (red) when no weather came back.
        Marker marker =
                map.addMarker(new MarkerOptions().position(latLng).snippet("Trwa ładowanie...")
                        .icon(BitmapDescriptorFactory.defaultMarker(240.0F)));
        marker.showInfoWindow();
        addMarker(marker);
        TrackingEvents.trackMapCheck(tracker);
    }

    private void addMarker(Marker marker) {
        LatLng latLng = marker.getPosition();
        LocationWeather weather = new LocationWeather();
        LocationVO location = new LocationVO();
        // Coordinates are stored through string concatenation, which is the same conversion
        // findMarker applies to marker positions, so the two must stay in step or results will not
        // find their marker.
        location.latitude = latLng.latitude + "";
        location.longitude = latLng.longitude + "";
        weather.location = location;
        MapLocation ml = new MapLocation(marker, weather);
        markers.add(ml);
        // Each marker gets its own fetch task, so several can run at once; results are matched
        // back by coordinates, not by completion order.
        new ForecastFetchTask(this, this).execute(new LocationWeather[]{weather});
    }

    void selectMarker(MapLocation marker) {
        selectedMarker = marker;
        if (marker.weather.location.name != null) { // is address resolved?
            nameText.setText(marker.weather.location.name);
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            // An unresolved name shows the progress bar and starts geocoding; onAddressResolved
            // then calls back here with the name set, taking the first branch.
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            new GeocodeTask(this, this).execute(new LocationWeather[]{marker.weather});
        }
        markerInfoLayout.setVisibility(View.VISIBLE);
    }

    private void clearSelection() {
        selectedMarker = null;
        markerInfoLayout.setVisibility(View.GONE);
    }

    void showForecastResult(LocationWeather weather) {
        if (weather == null) {
            Log.d("TB", ">> Błąd w ładowaniu prognozy.");
        } else {
            MapLocation mapRec = findMarker(weather.location.latitude, weather.location.longitude);
            Marker marker = mapRec.marker;
            // A result object without weather data turns the pin red.
            if (weather.weather == null) {
                marker.setSnippet("Błąd ładowania");
                marker.setIcon(BitmapDescriptorFactory.defaultMarker(0.0F));
                Log.d("TB", ">> LatLng z niepoprawnego zakresu (jakas afryka).");
            } else {
                // Values are formatted with %.1f in the default locale (a comma separator where
                // the locale uses one); shown precipitation is rain plus snow, e.g. 1.2 + 0.3
                // gives "1.5 mm/h".
                String info = "temp.: " + String.format("%.1f", weather.weather.temperature) + "ºC\n";
                info += "temp. odcz.: " + String.format("%.1f", weather.weather.apparentTemp) + "ºC\n";
                info += "opad: " + String.format("%.1f", weather.weather.precipitation + weather.weather.snowfall) + " mm/h\n";
                info += "ciś.: " + String.format("%.1f", weather.weather.pressure) + " hPa";
                marker.setSnippet(info);
                marker.setIcon(BitmapDescriptorFactory.defaultMarker(120.0F));
                marker.showInfoWindow();
                selectMarker(mapRec);
            }
        }
    }

    final void onAddressResolved(LocationWeather weather) {
        if (weather == null) {
            Log.d("TB", ">> Błąd w ładowaniu adresu.");
        } else {
            MapLocation mapRec = findMarker(weather.location.latitude, weather.location.longitude);
            // A result whose coordinates match no marker is dropped.
            if (mapRec != null) {
                // only refresh when the resolved location is still the selected one
                try {
                    if (!selectedMarker.weather.location.latitude.equals(weather.location.latitude)) {
                        return;
                    }
                    if (!selectedMarker.weather.location.longitude.equals(weather.location.longitude)) {
                        return;
                    }
                } catch (Exception e) {
                    // Reached when selectedMarker is null, e.g. after clearSelection; the late
                    // address is then dropped as well.
                    return;
                }
                // GeocodeTask set the name on the same LocationWeather that mapRec holds, so this
                // call shows the name instead of geocoding again.
                selectMarker(mapRec);
            }
        }
    }

    /**
     * Returns the first entry whose marker latitude and longitude strings equal latitude and
     * longitude, or null if none matches.
     */
    final MapLocation findMarker(String latitude, String longitude) {
        MapLocation found = null;
        for (MapLocation ml : markers) {
            LatLng latLng = ml.marker.getPosition();
            if (latitude.equals(latLng.latitude + "") && longitude.equals(latLng.longitude + "")) {
                found = ml;
                break;
            }
        }
        return found;
    }

    final void addSelectedLocation() {
        // Does nothing when no marker is selected.
        if (selectedMarker != null) {
            LocationDialogs.addLocation(this, selectedMarker.weather.location, app, new MapLocationSelectedListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onMenuItemSelected(featureId, item);
    }

    private void showMissingMapsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Wymagane jest zainstalowanie aplikacji Google Maps do pokazania mapy.");
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton("Anuluj", new MapFindCancelListener(this));
        builder.setPositiveButton("Zainstaluj", new InstallMapsClickListener(this));
        builder.create().show();
    }
}
