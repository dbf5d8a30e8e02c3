/*
 * Drives MapFindActivity from the forecast list through the map in stubs. Each tap turns a
 * coordinate into a screen point with the map's current projection and sends it to the fragment's
 * view as touch events. The tests then read the info window text, the marker colours drawn on a
 * shadow canvas, the stored place and the analytics hits sent. Play Services is installed in the
 * shadow package manager before launch, or left out to test the dialog path. The list is kept in a
 * field so a test can hand results back to it or reopen the map from it.
 */
package com.pridara.meteo.activity;

import static com.pridara.meteo.activity.ForecastListTest.item;
import static com.pridara.meteo.activity.ForecastListTest.text;
import static com.pridara.meteo.activity.PlacesTest.answer;
import static com.pridara.meteo.activity.PlacesTest.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.pridara.meteo.MeteoTestCase;
import com.pridara.meteo.R;
import com.pridara.meteolib.data.vo.LocationVO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

public class MapFindTest extends MeteoTestCase {

	private ForecastListActivity list;

	private MapFindActivity openMap(boolean playServices) {
		if (playServices) {
			PackageInfo services = new PackageInfo();
			services.packageName = "com.google.android.gms";
			shadowOf(app.getPackageManager()).installPackage(services);
		}
		// Menu item 101 of the list opens the map screen.
		list = launch();
		shadowOf(list).clickMenuItem(101);
		return next(list, MapFindActivity.class);
	}

	private static SupportMapFragment fragment(MapFindActivity map) {
		return (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map);
	}

	/** A finger on the map at the given place. */
	private static void tap(MapFindActivity map, LatLng at) {
		// The point depends on the current camera, so after a moveCamera the tap must be computed
		// again.
		Point p = fragment(map).getMap().getProjection().toScreenLocation(at);
		long time = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, form one tap. idle() then runs whatever
		// the tap posted to the main looper.
		fragment(map).getView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		fragment(map).getView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
		idle();
	}

	private static ViewGroup mapView(MapFindActivity map) {
		// The fragment's view wraps the map view as its first child. The info window is looked up
		// as that map view's first child.
		return (ViewGroup) ((ViewGroup) fragment(map).getView()).getChildAt(0);
	}

	private static String infoWindow(MapFindActivity map) {
		return text(mapView(map).getChildAt(0), R.id.info);
	}

	private static int markerColor(MapFindActivity map, int marker) {
		// Marker indexes follow the order in which the circles were drawn on the canvas.
		ShadowLegacyCanvas canvas = ForecastDetailsTest.draw(mapView(map));
		return canvas.getDrawnCircle(marker).paint.getColor();
	}

	@Test
	public void tappedPointShowsItsWeatherAndTheSelectedMarkerIsStoredWithItsGridCell() {
		MapFindActivity map = openMap(true);
		tap(map, new LatLng(51.5, 19.0));
		tap(map, new LatLng(50.5, 18.0));
		assertTrue(infoWindow(map), infoWindow(map).startsWith("temp.: "));
		assertTrue(infoWindow(map).endsWith(" hPa"));
		// Marker 1 comes from the second tap, and its circle must be opaque green.
		assertEquals(0xff00ff00, markerColor(map, 1));
		assertTrue(shown(map.findViewById(R.id.markerInfoLayout)));
		assertEquals("Nie znaleziono adresu", text(map.findViewById(R.id.markerInfoLayout), R.id.nameTF));
		assertSent("action=check_from_map");

		// Tapping the first point again hits its marker rather than the bare map, so that marker
		// is the one the add button stores.
		tap(map, new LatLng(51.5, 19.0));
		click(map, R.id.addButton);
		answer("Działka");
		// Id 5 is the first place added after the four that exist once the list has started.
		LocationVO added = app.database.getLocation(5);
		assertEquals(51.5, Double.parseDouble(added.latitude), 0.05);
		assertEquals(19.0, Double.parseDouble(added.longitude), 0.05);
		// Expected grid cell for 51.5, 19.0: row 406 + 0.73 × 27.7 ≈ 426.2, rounded to 426. Column
		// 250 − 2.01 × 17.3 ≈ 215.2, rounded to 215. Each may be off by up to 2.
		assertEquals(Math.round(406 + (52.23 - 51.5) * 27.7), Double.parseDouble(added.mapRow), 2);
		assertEquals(Math.round(250 + (19.0 - 21.01) * 17.3), Double.parseDouble(added.mapCol), 2);
		assertSent("action=added label=z mapy");

		// Adding the same point a second time stores nothing and only shows a toast.
		click(map, R.id.addButton);
		assertEquals("Podane miejsce jest juz zapisane", ShadowToast.getTextOfLatestToast());

		// Handing the map's result to the list reloads it, so the new place appears there with its
		// weather already filled in.
		returnTo(list, map);
		assertEquals(5, list.adapter.getCount());
		assertEquals("Działka", item(list, 0).location.name);
		assertNotNull(item(list, 0).weather);
	}

	@Test
	public void pointOutsideTheModelGetsARedErrorMarker() {
		MapFindActivity map = openMap(true);
		GoogleMap googleMap = fragment(map).getMap();
		// The camera is moved to 10, 10 first, so the tap lands inside the view; the map starts at
		// 0, 0.
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10, 10), 6));
		tap(map, new LatLng(10, 10));
		// The first tap outside the model leaves one marker, and it is red.
		assertEquals(0xffff0000, markerColor(map, 0));
		// A second tap hits that marker and opens its info window with the load error text.
		tap(map, new LatLng(10, 10));
		assertEquals("Błąd ładowania", infoWindow(map));
	}

	@Test
	public void withoutPlayServicesTheDialogClosesTheScreenOrOpensTheStore() {
		MapFindActivity map = openMap(false);
		// Without Play Services, a dialog appears and the map fragment's view is hidden.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, fragment(map).getView().getVisibility());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(map.isFinishing());

		shadowOf(list).clickMenuItem(101);
		map = next(list, MapFindActivity.class);
		// The map is reopened because the negative button finished it. Confirming the new dialog
		// starts a store intent for the maps app.
		confirm();
		Intent store = shadowOf(map).getNextStartedActivity();
		assertEquals("market://details?id=com.google.android.apps.maps", store.getDataString());
	}
}
