/*
 * Wraps the persistent database in two DAOs, one for places and one for forecast rows, and keeps
 * the towns in a second, in-memory database. The town cursors need open() to have run first;
 * before that, townQuery is null. Forecasts are stored by sampling NativeDataVO once per column
 * inside a single transaction.
 */
package com.pridara.meteo.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pridara.meteo.database.DatabaseHelper;
import com.pridara.meteo.database.LocationDao;
import com.pridara.meteo.database.LocationQuery;
import com.pridara.meteo.database.MeteoDao;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.data.vo.NativeDataVO;
import com.pridara.meteolib.data.vo.WeatherData;
import com.pridara.meteolib.utils.MeteoForecastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;

/**
 * The app's store: the user's places and their forecasts (DatabaseHelper), and the towns of the
 * search (assets/towns.csv), loaded by open().
 */
public class LocationStore {

	private static final int FORECAST_COLUMNS = 412;

	private final Context context;
	private final SQLiteDatabase db;
	private final LocationDao locationDao;
	private final MeteoDao meteoDao;
	private LocationQuery townQuery;

	public LocationStore(Context context) {
		this.context = context;
		// Opens or creates meteo.db at schema version 1 when the store is constructed.
		db = new DatabaseHelper(context, "meteo.db", null, 1).getWritableDatabase();
		locationDao = new LocationDao(db);
		meteoDao = new MeteoDao(db);
	}

	@SuppressWarnings("unchecked")
	public List<LocationVO> getLocations() {
		return locationDao.findAll();
	}

	public LocationVO getLocation(int id) {
		return locationDao.findById(id);
	}

	public void add(LocationVO location) {
		// The insert returns the new row id as a long. Writing it back into the VO lets later
		// update and delete calls address that row.
		location.id = (int) locationDao.insert(location);
	}

	public void updateLocation(LocationVO location) {
		locationDao.update(location);
	}

	public void removeLocation(LocationVO location) {
		// Forecast rows are removed before the place, so no rows are left for a place that no
		// longer exists.
		meteoDao.deleteByLocation(location);
		locationDao.delete(location);
	}

	public LocationVO findByCoordinates(String latitude, String longitude) {
		// If either coordinate is null, it returns null without querying.
		if (latitude == null || longitude == null) {
			return null;
		}
		return locationDao.findByLatLng(latitude, longitude);
	}

	/**
	 * Scans every stored place on each call. Both arguments must be non-null, while null fields on
	 * a place simply fail to match.
	 */
	public LocationVO findByExternalId(String externalId, String externalSource) {
		for (LocationVO location : getLocations()) {
			if (externalId.equals(location.externalId) && externalSource.equals(location.externalSource)) {
				return location;
			}
		}
		return null;
	}

	public WeatherData getForecast(LocationVO location, long timeMs) {
		return meteoDao.findSince(location, timeMs);
	}

	/**
	 * Stores one row per meteogram column, each the forecast at that column's time.
	 */
	public void saveForecast(LocationVO location, NativeDataVO data) {
		Calendar time = Calendar.getInstance();
		// All columns commit together. If the loop throws, endTransaction runs without
		// setTransactionSuccessful, so none of the rows stay.
		db.beginTransaction();
		try {
			for (int i = 0; i < FORECAST_COLUMNS; i++) {
				// one millisecond past the column's start, so that it maps to column i
				time.setTimeInMillis(data.startDateInMilis + (long) i * data.meteoTimeInMilis / FORECAST_COLUMNS + 1);
				WeatherData weather = MeteoForecastUtils.getForecastAt(time, data);
				// Columns without a forecast are skipped, so fewer than FORECAST_COLUMNS rows can
				// be stored.
				if (weather != null) {
					meteoDao.insert(weather, location);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void clearForecast(LocationVO location) {
		meteoDao.deleteByLocation(location);
	}

	@SuppressWarnings("unchecked")
	public List<WeatherData> listForecasts(LocationVO location) {
		return meteoDao.findByLocation(location);
	}

	/**
	 * Loads the towns of the search once.
	 */
	public synchronized void open() {
		// Because the method is synchronized and returns early once loaded, the towns are read
		// only once per store.
		if (townQuery != null) {
			return;
		}
		// A null path makes an in-memory database, so the town table is rebuilt on each new
		// process.
		SQLiteDatabase towns = SQLiteDatabase.create(null);
		towns.execSQL("CREATE TABLE location (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, state TEXT, "
				+ "help_search TEXT, map_row TEXT, map_col TEXT)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("towns.csv"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line needs five non-empty fields. Trailing empty fields are dropped by
				// split, which makes fields[4] out of range.
				String[] fields = line.split(";");
				ContentValues values = new ContentValues();
				values.put("name", fields[0]);
				values.put("state", fields[1]);
				values.put("help_search", fields[2]);
				values.put("map_row", fields[3]);
				values.put("map_col", fields[4]);
				towns.insert("location", null, values);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		townQuery = new LocationQuery(towns);
	}

	/**
	 * This requires open() to have run.
	 */
	public Cursor getLocationsCursor() {
		return townQuery.queryAll();
	}

	public Cursor findLocations(String name) {
		return townQuery.searchByName(name);
	}
}
