/*
 * Defines the meteo table, whose rows each point to one location row through location_id; recreate
 * discards the existing rows before building the table again.
 */
package com.pridara.meteo.database;

import android.database.sqlite.SQLiteDatabase;

public class MeteoTable {

	public static void create(SQLiteDatabase db) {
		// MeteoDao.readRecord reads columns by position in this order, so a new column belongs at
		// the end; mgla and the columns after it are nullable, but the earlier ones are not.
		String query = "CREATE TABLE meteo (" + 
				"_id INTEGER PRIMARY KEY, " +
				"location_id INTEGER NOT NULL, " +
				"time INTEGER NOT NULL, " + 
				"time_prcnt REAL NOT NULL, " +
				"cisnienie REAL NOT NULL, " + 
				"temperature REAL NOT NULL, " + 
				"temp_odczuwalna REAL NOT NULL, " + 
				"deszcz REAL NOT NULL, " +
				"snieg REAL NOT NULL, " + 
				"wilgotnosc REAL NOT NULL, " +
				"widzialnosc INTEGER NOT NULL, " + 
				"wiatr REAL NOT NULL, " + 
				"max_wiatr REAL NOT NULL, " + 
				"mgla REAL, " +
				"chmury_niskie REAL, " + 
				"chmury_srednie REAL, " + 
				"chmury_wysokie REAL, " + 
				"wschod_slonca REAL, " + 
				"zachod_slonca REAL, " +
				"hour REAL, " +
                "FOREIGN KEY(location_id) REFERENCES location(_id) " +
                ");";
		
		db.execSQL(query);
	}

	public static void recreate(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS meteo");
		create(db);
	}
}
