package com.pridara.meteo.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

/**
 * Returns raw cursors already moved to the first row; the caller owns and must close them.
 */
public class LocationQuery {

	private SQLiteDatabase db;

	public LocationQuery(SQLiteDatabase db) {		
		this.db = db;	
	}	

	/**
	 * Returns cursor with all locations.
	 * @return query cursor
	 */
	public Cursor queryAll() {
		Cursor cursor = db.query("location", null, null, null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}	
		return cursor;
	}	
	
	/**
	 * Returns cursor with filtered by name location.
	 * @param searchName location name
	 * @return query cursor
	 */
	public Cursor searchByName(String searchName) {		
		// Lowercased with the device locale to match LOWER(name) case-insensitively.
		String polishName = searchName.toLowerCase(Locale.getDefault());		
		String englishName = polishName;
		// For an empty search both patterns become "%" and every location matches.
		if (englishName.length() > 0) {
			englishName = englishName.substring(0, 1); // first letter of searchName
			if (englishName.equals("\u017c")) { 
				englishName = "z"; // ż, ostatnia litera alfabetu
			} else if (englishName.equals("\u017a")) {
				englishName = "z"; // ź
			} else if (englishName.equals("\u015b")) {
				englishName = "s"; // ś
			} else if (englishName.equals("\u0142")) {
				englishName = "l"; // ł
			} else if (englishName.equals("\u0107")) {
				englishName = "c"; // ć
			}
			// Only the first letter is folded; for example "łódź" gives "lódź" for the help_search
			// pattern.
			englishName += polishName.substring(1);
		}
		// help_search is not created by LocationTable, so this query needs that column to exist.
		Cursor cursor = db.query("location", null, "LOWER(name) LIKE ? OR LOWER(help_search) LIKE ?",
				new String[] { polishName + "%", englishName + "%" },
				null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

}
