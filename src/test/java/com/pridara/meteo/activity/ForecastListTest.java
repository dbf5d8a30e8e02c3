/*
 * Runs the list screen against the local server. The tests cover loading of all four places, a
 * server that is down with a retry, a tap before the weather arrives, and a manual refresh from a
 * row's context menu. The helpers read adapter items and view texts, and build the menu item that
 * Android would pass when a row's item is picked.
 */
package com.pridara.meteo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridara.meteo.MeteoTestCase;
import com.pridara.meteo.R;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.data.vo.LocationWeather;
import com.pridara.meteolib.data.vo.WeatherData;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import pl.meteo.stub.MeteoServer;

public class ForecastListTest extends MeteoTestCase {

	static LocationWeather item(ForecastListActivity list, int position) {
		return (LocationWeather) list.adapter.getItem(position);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** What Android hands to onContextItemSelected when the user picks an item of a row's menu. */
	static RoboMenuItem contextItem(int id, final int position) {
		// The row's position is carried in an AdapterContextMenuInfo; its view and row id are left
		// null and 0.
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, 0);
			}
		};
	}

	@Test
	public void forecastsLoadOneAfterAnotherAndRowsShowTheWeather() {
		ForecastListActivity list = launch();

		for (int i = 0; i < 4; i++) {
			LocationWeather item = item(list, i);
			WeatherData weather = item.weather;
			assertNotNull(weather);
			// Every one of the 412 columns is expected to have stored a row.
			assertEquals(412, app.database.listForecasts(item.location).size());
			// mapRow, which starts as "", must have been filled in by the load.
			assertFalse(app.database.getLocation(item.location.id).mapRow.isEmpty());

			// A null convertView makes getView inflate a fresh row.
			View row = list.adapter.getView(i, null, list.listView);
			assertEquals(item.location.name, text(row, R.id.locationNameTF));
			assertEquals(String.format("%.1fºC", weather.temperature), text(row, R.id.temperatureTF));
			assertEquals(weather.getDescription(), text(row, R.id.descriptionTF));
			ImageView icon = (ImageView) row.findViewById(R.id.iconIV);
			// Checks that the icon's drawable came from the weather's resource.
			assertEquals(weather.getIconRes(), shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void unreachableServiceShowsNoConnectionAndRetryLoadsAgain() {
		// With the server stopped before launch, every load fails.
		MeteoServer.stop();
		ForecastListActivity list = launch();
		assertTrue(shown(list.noConnectionView));
		assertNull(item(list, 0).weather);

		MeteoServer.start();
		// click() idles and tasks run inline, so all loads finish before the asserts.
		click(list, R.id.retryButton);
		assertFalse(shown(list.noConnectionView));
		// Row 3 is the last one, so weather there means every place loaded again.
		assertNotNull(item(list, 3).weather);
	}

	@Test
	public void tapBeforeTheWeatherAsksToWaitAndWithItOpensDetails() {
		MeteoServer.stop();
		ForecastListActivity list = launch();
		// Tapping row 1 before its weather has arrived shows a toast and starts nothing.
		list.listView.performItemClick(null, 1, 0);
		assertEquals("Poczekaj na załadowanie danych pogodowych", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());

		MeteoServer.start();
		click(list, R.id.retryButton);
		list.listView.performItemClick(null, 1, 0);
		ForecastDetailsActivity details = next(list, ForecastDetailsActivity.class);
		assertEquals(item(list, 1).location.name, details.getSupportActionBar().getTitle());
	}

	@Test
	public void refreshFetchesThePlaceAgainAndReplacesItsForecast() {
		ForecastListActivity list = launch();
		LocationVO place = item(list, 2).location;
		// The refresh replaces the rows, so the new first row must get a higher id than this one.
		long firstRow = app.database.listForecasts(place).get(0).id;

		// Picks context item 3 on row 2. A refetch, 412 rows again, and a logged manual refresh
		// are expected.
		list.onContextItemSelected(contextItem(3, 2));
		idle();

		assertEquals(412, app.database.listForecasts(place).size());
		assertTrue(app.database.listForecasts(place).get(0).id > firstRow);
		assertNotNull(item(list, 2).weather);
		assertSent("action=refresh label=manual");
	}
}
