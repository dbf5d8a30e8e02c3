/*
 * Reads and writes rows of the location table for a database the caller opens and owns. Inserts
 * reuse one statement compiled in the constructor, updates and deletes match on _id, and each
 * finder runs a query, maps rows through readLocation and then closes its cursor.
 */
package com.pridara.meteo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.pridara.meteolib.data.vo.LocationVO;

import java.util.ArrayList;
import java.util.List;

public class LocationDao {

	private SQLiteDatabase db;
	private SQLiteStatement insertStatement;

	public LocationDao(SQLiteDatabase db) {
		super();
		this.db = db;

		// Placeholders 1 to 5 stand for name, lat, lng, map_row and map_col in that order, and
		// insert binds by these positions.
		insertStatement = db.compileStatement("insert into location (" 
				+ "name" + ", " 
				+ "lat" + ", " 
				+ "lng" + ", " 
				+ "map_row" + ", " 
				+ "map_col"
				+ " ) values (?"  // 1 
				+ ",?"            // 2 
				+ ",?"            // 3 
				+ ",?"            // 4
				+ ",?)");         // 5  
	}

	/**
	 * Insert location to table
	 * @return id of the inserted row
	 */
	public long insert(LocationVO location) {
		// Drops the values bound by the previous call; all five positions are then bound again,
		// either to a value or to NULL.
		insertStatement.clearBindings();
		
		// name has no null check: bindString rejects null, and the column is NOT NULL in any case.
		insertStatement.bindString(1, location.name);
		// lat, lng, map_row and map_col may be absent and are stored as SQL NULL.
		if (location.latitude != null) {
			insertStatement.bindString(2, location.latitude);
		} else {
			insertStatement.bindNull(2);
		}
		if (location.longitude != null) {
			insertStatement.bindString(3, location.longitude);
		} else {
			insertStatement.bindNull(3);
		}
		if (location.mapRow != null) {
			insertStatement.bindString(4, location.mapRow);
		} else {
			insertStatement.bindNull(4);
		}
		if (location.mapCol != null) {
			insertStatement.bindString(5, location.mapCol);
		} else {
			insertStatement.bindNull(5);
		}

		// Gives the new row's _id, or -1 if the insert fails.
		return insertStatement.executeInsert();
	}

	/**
	 * Update location
	 */
	public void update(LocationVO location) {
		// Unlike insert, every column is written even when its value is null, so a null field here
		// clears the stored value.
		ContentValues cv = new ContentValues();
		cv.put("name", location.name);
		cv.put("lat", location.latitude);
		cv.put("lng", location.longitude);		
		cv.put("map_row", location.mapRow);
		cv.put("map_col", location.mapCol);
		// The id goes in as a string argument; if no row has that _id, nothing changes and no
		// error is raised.
		db.update("location", cv, "_id=?", new String[] { location.id + "" });
	}

	/**
	 * Delete location
	 */
	public void delete(LocationVO location) {
		db.delete("location", "_id=?", new String[] { location.id + "" });
	}

	/**
	 * Find by id
	 * @param id
	 * @return location
	 */
	public LocationVO findById(long id) {
		LocationVO location = null;
		String where = "_id=?";
		// _id is the primary key, so at most one row can match, and null comes back when none
		// does.
		Cursor cursor = db.query("location", null, where, new String[] { id + "" }, null, null, null, null);
		if (cursor.moveToFirst()) {
			location = readLocation(cursor);
		}
		if (cursor.isClosed()==false) {
			cursor.close();
		}
		return location;
	}	

	/**
	 * Find by lat/lng
	 * @param lat
	 * @param lng
	 * @return location
	 */
	public LocationVO findByLatLng(String lat, String lng) {
		LocationVO location = null;
		// Coordinates are compared as text, so "50.1" and "50.10" do not match; if several rows
		// match, only the first one returned is used.
		String where = "lat=? AND lng=?";
		String[] args = new String[] { lat, lng };
		Cursor cursor = db.query("location", null, where, args, null, null, null, null);
		if (cursor.moveToFirst()) {
			location = readLocation(cursor);
		}
		if (cursor.isClosed()==false) {
			cursor.close();
		}
		return location;
	}	

	/**
	 * Find by map position
	 * @param row
	 * @param col
	 * @return location
	 */
	public LocationVO findByMapPosition(String row, String col) {
		LocationVO location = null;
		// Rows whose map_row or map_col is NULL never match, because comparing NULL with = is not
		// true in SQL.
		String where = "map_row=? AND map_col=?";
		String[] args = new String[] { row, col };
		Cursor cursor = db.query("location", null, where, args, null, null, null, null);
		if (cursor.moveToFirst()) {
			location = readLocation(cursor);
		}
		if (cursor.isClosed()==false) {
			cursor.close();
		}
		return location;
	}	

	/**
	 * Find all locations
	 * @return locations list
	 */
	public List findAll() {
		List list = new ArrayList();
		// Sorted by name with SQLite's default binary collation, so "Zabrze" comes before
		// "elbląg".
		Cursor cursor = db.query("location", null, null, null, null, null, "name", null);
		if (cursor.moveToFirst()) {
			do {
				LocationVO location = readLocation(cursor);
				if (location != null) {
					list.add(location);
				}
			} while (cursor.moveToNext());
		}
		if (cursor.isClosed()==false) {
			cursor.close();
		}
		return list;
	}

	private LocationVO readLocation(Cursor cursor) {
		LocationVO location = null;
		if (cursor != null) {
			// Columns are found by name rather than position, so this works with any projection
			// that includes all six; the finders pass a null projection, which returns every
			// column.
			int col_id = cursor.getColumnIndex("_id");
			int col_name = cursor.getColumnIndex("name");
			int col_lat = cursor.getColumnIndex("lat");
			int col_lng = cursor.getColumnIndex("lng");
			int col_map_row = cursor.getColumnIndex("map_row");
			int col_map_col = cursor.getColumnIndex("map_col");

			location = new LocationVO();
			location.id = cursor.getInt(col_id);
			location.name = cursor.getString(col_name);
			location.latitude = cursor.getString(col_lat);
			location.longitude = cursor.getString(col_lng);
			location.mapRow = cursor.getString(col_map_row);
			location.mapCol = cursor.getString(col_map_col);
		}
		return location;
	}
}
