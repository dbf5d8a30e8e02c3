/*
 * Tests storage in two ways. The town search runs through the app's database after initDatabase
 * and open. The DAOs run directly on an in-memory SQLiteDatabase, made by create(null), that holds
 * only the table under test. Cursors are counted and closed by one helper.
 */
package com.pridara.meteo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pridara.meteo.MeteoTestCase;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.data.vo.WeatherData;

import org.junit.Test;

public class DatabaseTest extends MeteoTestCase {

	/**
	 * The count is read before the cursor is closed, so each query releases its cursor as soon as
	 * it has been checked.
	 */
	private static int count(Cursor cursor) {
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void townSearchMatchesNamesAndFoldsOnlyTheFirstPolishLetter() {
		app.initDatabase();
		app.database.open();
		assertEquals(20, count(app.database.getLocationsCursor()));
		// An empty query matches all 20 towns, the same as the full list.
		assertEquals(20, count(app.database.findLocations("")));
		assertEquals(1, count(app.database.findLocations("wro")));
		assertEquals(1, count(app.database.findLocations("lodz")));
		Cursor folded = app.database.findLocations("Łodz");
		// The name is read before count() closes the cursor.
		assertEquals("Łódź", folded.getString(folded.getColumnIndexOrThrow("name")));
		assertEquals(1, count(folded));
		// 'lódź' finds nothing, while 'lodz' and 'Łodz' do, so an accented letter after the first
		// is not matched to its plain form.
		assertEquals(0, count(app.database.findLocations("lódź")));
	}

	@Test
	public void locationDaoRoundTrip() {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		LocationTable.create(db);
		LocationDao dao = new LocationDao(db);
		LocationVO town = new LocationVO();
		town.name = "Opole";
		town.mapRow = "449";
		town.mapCol = "197";
		// insert returns the row id as a long, which is cast to the int id field.
		town.id = (int) dao.insert(town);
		LocationVO point = new LocationVO();
		point.name = "Brzeg";
		point.latitude = "50.86";
		point.longitude = "17.47";
		point.mapRow = null;
		point.mapCol = null;
		point.id = (int) dao.insert(point);

		LocationVO read = dao.findById(town.id);
		assertEquals("Opole", read.name);
		assertNull(read.latitude);
		assertEquals("197", dao.findByMapPosition("449", "197").mapCol);
		assertEquals(point.id, dao.findByLatLng("50.86", "17.47").id);
		// The same coordinate written as "50.860" is not found, so latitude and longitude are
		// matched as stored strings, not as numbers.
		assertNull(dao.findByLatLng("50.860", "17.47"));
		assertNull(dao.findById(point.id).mapCol);

		point.mapRow = "440";
		dao.update(point);
		assertEquals("440", dao.findById(point.id).mapRow);
		// findAll lists Brzeg first, though it was inserted after Opole.
		assertEquals("Brzeg", ((LocationVO) dao.findAll().get(0)).name);
		dao.delete(point);
		assertNull(dao.findById(point.id));
		assertEquals(1, dao.findAll().size());
	}

	@Test
	public void meteoDaoKeepsEachFieldInItsColumnAndFindsFromThreeMinutesAgo() {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		MeteoTable.create(db);
		MeteoDao dao = new MeteoDao(db);
		LocationVO place = new LocationVO();
		place.id = 7;
		long now = System.currentTimeMillis();
		WeatherData weather = new WeatherData();
		// The record is two minutes old at the moment of the first query.
		weather.time = now - 2 * 60 * 1000;
		weather.timeRatio = 0.1;
		weather.pressure = 1013.5;
		weather.temperature = 4.5;
		weather.apparentTemp = 1.5;
		weather.precipitation = 0.4;
		weather.snowfall = 0.2;
		weather.humidity = 88;
		weather.visibility = 12000;
		weather.wind = 5.5;
		weather.maxWind = 9.5;
		weather.fog = 30;
		weather.cloudLow = 10;
		weather.cloudMid = 20;
		weather.cloudHigh = 30;
		weather.sunrise = 430;
		weather.sunset = 940;
		weather.hour = 600;
		long id = dao.insert(weather, place);

		WeatherData read = dao.findSince(place, now);
		assertEquals(id, read.id);
		assertEquals(weather.time, read.time);
		// Every field is compared in one string, so a single failure shows all stored values side
		// by side. Integer fields print as doubles here.
		double[] expected = { 0.1, 1013.5, 4.5, 1.5, 0.4, 0.2, 88, 12000, 5.5, 9.5, 30, 10, 20, 30, 430, 940, 600 };
		double[] actual = { read.timeRatio, read.pressure, read.temperature, read.apparentTemp, read.precipitation,
				read.snowfall, read.humidity, read.visibility, read.wind, read.maxWind, read.fog,
				read.cloudLow, read.cloudMid, read.cloudHigh, read.sunrise, read.sunset, read.hour };
		assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(actual));
		// Queried two minutes later, the same record is four minutes old and is no longer found.
		// The window therefore lies between two and four minutes.
		assertNull(dao.findSince(place, now + 2 * 60 * 1000));

		dao.deleteByLocation(place);
		assertEquals(0, dao.findByLocation(place).size());
	}
}
