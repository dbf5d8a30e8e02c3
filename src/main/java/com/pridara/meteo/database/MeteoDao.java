package com.pridara.meteo.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.data.vo.WeatherData;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to records in table 'meteo'.
 */
public class MeteoDao {

	/**
	 * Reads and writes forecast rows of table 'meteo', each tied to one location by location_id.
	 */
	private SQLiteDatabase db;
	private SQLiteStatement insertStatement;

	public MeteoDao(SQLiteDatabase db) {
		super();
		this.db = db;

		// Placeholder order must match the column list, as the bindings in insert show.
		insertStatement = db.compileStatement("insert into meteo (" 
				+ "location_id" + ", " 
				+ "time" + ", " 
				+ "time_prcnt" + ", " 
				+ "cisnienie" + ", " 
				+ "temperature" + ", " 
				+ "temp_odczuwalna" + ", " 
				+ "deszcz" + ", " 
				+ "snieg" + ", " 
				+ "wilgotnosc" + ", " 
				+ "widzialnosc" + ", " 
				+ "wiatr" + ", " 
				+ "max_wiatr" + ", " 
				+ "mgla" + ", " 
				+ "chmury_niskie" + ", " 
				+ "chmury_srednie" + ", " 
				+ "chmury_wysokie" + ", " 
				+ "wschod_slonca" + ", " 
				+ "zachod_slonca" + ", " 
				+ "hour" 
				+ " ) values (?"  // 1 location_id 
				+ ",?"            // 2 time
				+ ",?"            // 3 time_prcnt
				+ ",?"            // 4 cisnienie
				+ ",?"            // 5 temperature
				+ ",?"            // 6 temp_odczuwalna
				+ ",?"            // 7 deszcz
				+ ",?"            // 8 snieg 
				+ ",?"            // 9 wilgotnosc
				+ ",?"            // 10 widzialnosc
				+ ",?"            // 11 wiatr
				+ ",?"            // 12 max_wiatr
				+ ",?"            // 13 mgla
				+ ",?"            // 14 chmury_niskie
				+ ",?"            // 15 chmury_srednie
				+ ",?"            // 16 chmury_wysokie
				+ ",?"            // 17 wschod_slonca
				+ ",?"            // 18 zachod_slonca
				+ ",?)");         // 19 hour  
	}

	/**
	 * Insert meteo record.
	 * @return id of the inserted row
	 */
	public long insert(WeatherData weather, LocationVO location) {
		insertStatement.clearBindings();
		
		// location.id must refer to an existing location row; location_id is NOT NULL.
		insertStatement.bindLong(1, location.id);		
		insertStatement.bindLong(2, weather.time);	
		// Positions 3 to 19 follow the column order; readRecord relies on the same order.
		insertStatement.bindDouble(3, weather.timeRatio);		
		insertStatement.bindDouble(4, weather.pressure);	
		insertStatement.bindDouble(5, weather.temperature);		
		insertStatement.bindDouble(6, weather.apparentTemp);	
		insertStatement.bindDouble(7, weather.precipitation);		
		insertStatement.bindDouble(8, weather.snowfall);
		insertStatement.bindDouble(9, weather.humidity);
		// widzialnosc is an INTEGER column, so visibility is bound as a long.
		insertStatement.bindLong(10, weather.visibility);		
		insertStatement.bindDouble(11, weather.wind);
		insertStatement.bindDouble(12, weather.maxWind);
		insertStatement.bindDouble(13, weather.fog);
		insertStatement.bindDouble(14, weather.cloudLow);
		insertStatement.bindDouble(15, weather.cloudMid);
		insertStatement.bindDouble(16, weather.cloudHigh);
		insertStatement.bindDouble(17, weather.sunrise);
		insertStatement.bindDouble(18, weather.sunset);
		insertStatement.bindDouble(19, weather.hour);

		return insertStatement.executeInsert();
	}
	
	/**
	 * Delete records of given location.
	 */
	public void deleteByLocation(LocationVO location) {
		// Removes every forecast of the location; call this before deleting the location so no row
		// points at a missing id.
		db.delete("meteo", "location_id=?", new String[] { location.id + "" });
	}
	
	/**
	 * Find first forecast record of given location. 
	 */
	public WeatherData findSince(LocationVO location, long timeMs) {
		WeatherData meteo = null;
		String where = "location_id=? AND time>=?";
		String[] args = new String[] { 
				location.id + "", 
				(timeMs - 3 * 60 * 1000) + "" // time >= 3 min ago 
				};
		Cursor cursor = db.query("meteo", null, where, args, null, null, "time", "1");
		if (cursor.moveToFirst()) {
			meteo = readRecord(cursor);
		}
		if (cursor.isClosed()==false) {
			cursor.close();
		}
		return meteo;
	}
	
	/**
	 * Find all forecast records of given location. 
	 */
	public List findByLocation(LocationVO location) {
		List list = new ArrayList();
		String where = "location_id=?";
		String[] args = new String[] { location.id + "" };
		Cursor cursor = db.query("meteo", null, where, args, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				WeatherData weatherData = readRecord(cursor);
				if (weatherData != null) {
					list.add(weatherData);
				}
			} while (cursor.moveToNext());
		}
		if (cursor.isClosed()==false) {
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Reads by position, so it needs a full projection in table order; adding or reordering
	 * columns in MeteoTable breaks it.
	 */
	private WeatherData readRecord(Cursor cursor) {
		WeatherData weatherData = null;
		if (cursor != null) {
			weatherData = new WeatherData();
			// wspolny kod dla metody db.query z 'projekcja' -> 'null' (ponizej)
			int i = 0;
			// Column 0 is _id, which is stored in id.
			weatherData.id = cursor.getLong(i++);
			// Skips column 1, location_id.
			++i; // location_id
			weatherData.time = cursor.getLong(i++);
			weatherData.timeRatio = cursor.getDouble(i++);
			weatherData.pressure = cursor.getDouble(i++);
			weatherData.temperature = cursor.getDouble(i++);
			weatherData.apparentTemp = cursor.getDouble(i++);
			weatherData.precipitation = cursor.getDouble(i++);
			weatherData.snowfall = cursor.getDouble(i++);
			weatherData.humidity = cursor.getDouble(i++);
			weatherData.visibility = cursor.getInt(i++);
			weatherData.wind = cursor.getDouble(i++);
			weatherData.maxWind = cursor.getDouble(i++);
			weatherData.fog = cursor.getDouble(i++);
			weatherData.cloudLow = cursor.getDouble(i++);
			weatherData.cloudMid = cursor.getDouble(i++);
			weatherData.cloudHigh = cursor.getDouble(i++);
			weatherData.sunrise = cursor.getDouble(i++);
			weatherData.sunset = cursor.getDouble(i++);
			weatherData.hour = cursor.getDouble(i++);
		}
		return weatherData;
	}
}
