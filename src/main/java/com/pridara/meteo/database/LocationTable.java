/*
 * Defines the location table and can rebuild it; only name is required, and lat, lng, map_row and
 * map_col are all stored as nullable text.
 */
package com.pridara.meteo.database;

import android.database.sqlite.SQLiteDatabase;

public class LocationTable {

	public static void create(SQLiteDatabase db) {
		String query = "CREATE TABLE location (" + 
				"_id INTEGER PRIMARY KEY, " +
				"name TEXT NOT NULL, " + 
				"lat TEXT, " +
				"lng TEXT, " + 
				"map_row TEXT, " + 
                "map_col TEXT" + 
                ");";
		
		db.execSQL(query);
	}

	public static void recreate(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS location");
		create(db);
	}
}
