/*
 * Tests MeteoLoader.loadForecast against a stored forecast whose start is placed so that now falls
 * at a chosen fraction of its 60-hour span. Before each test, the database is initialised and
 * Wrocław is stored with its map cell. load() clears that place's forecasts, stores a fresh one
 * and asks the loader again. The outcome is checked with the stub server stopped, with no active
 * network, and with the server running.
 */
package com.pridara.meteolib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.pridara.meteo.MeteoTestCase;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.data.vo.NativeDataVO;
import com.pridara.meteolib.data.vo.WeatherData;

import org.junit.Before;
import org.junit.Test;

import pl.meteo.stub.MeteoServer;

public class MeteoLoaderTest extends MeteoTestCase {

	private LocationVO place;

	/** A stored forecast of which now lies at the given part of its span. */
	static NativeDataVO forecast(double nowRatio) {
		NativeDataVO data = new NativeDataVO();
		// 60 × 3600 × 1000 = 216,000,000 ms, which still fits in int arithmetic.
		data.meteoTimeInMilis = 60 * 3600 * 1000;
		// The start is moved back by that fraction of the span. For example, 0.5 puts the start 30
		// hours ago.
		data.startDateInMilis = System.currentTimeMillis() - (long) (nowRatio * data.meteoTimeInMilis);
		// One zeroed array of 412 is shared by many fields, so a test needing a distinct value in
		// one field must give it its own array.
		data.hourValues = data.temperatureValues = data.tempOdczuwalnaValues = data.deszczValues = new double[412];
		data.sniegValues = data.cisnienieValues = data.wiatrValues = data.maxWiatrValues = new double[412];
		data.wilgotnoscValues = data.mglaValues = data.chmuryNiskieValues = new double[412];
		data.chmurySrednieValues = data.chmuryWysokieValues = new double[412];
		data.widzialnoscValues = new int[412];
		return data;
	}

	@Before
	public void storePlace() {
		place = new LocationVO();
		place.name = "Wrocław";
		place.mapRow = "437";
		place.mapCol = "178";
		app.initDatabase();
		app.database.add(place);
	}

	private WeatherData load(double nowRatio) {
		app.database.clearForecast(place);
		app.database.saveForecast(place, forecast(nowRatio));
		return MeteoLoader.loadForecast(app, app.database, place, true, false);
	}

	@Test
	public void storedForecastServesItsFirstQuarterOrWhileOfflineUntilEightyPercent() {
		// With the server stopped, a forecast at 0.1 is served from storage. At 0.5, the result is
		// null and the stored rows are gone.
		MeteoServer.stop();
		assertEquals(0.1, load(0.1).timeRatio, 0.01);
		assertNull(load(0.5));
		assertTrue(app.database.listForecasts(place).isEmpty());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the stored forecast is still served at 0.5, but not at 0.9.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(0.5, load(0.5).timeRatio, 0.01);
		assertNull(load(0.9));
	}

	@Test
	public void staleForecastIsFetchedAgain() {
		WeatherData fetched = load(0.5);
		assertNotNull(fetched);
		// With the server running, a forecast at 0.5 is replaced by a fresh one starting closer to
		// now, and 412 rows are stored.
		assertTrue(fetched.timeRatio < 0.25);
		assertEquals(412, app.database.listForecasts(place).size());
	}
}
