/*
 * Builds and maintains the SQLite schema through SQLiteOpenHelper: first creation makes the
 * location and meteo tables, and any version change drops and rebuilds both, so all stored rows
 * are lost on upgrade.
 */
package com.pridara.meteo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		Log.d("TB", " >DataBase onOpen");

		super.onOpen(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("TB", " >DataBase onCreate");
		LocationTable.create(db);
		MeteoTable.create(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("TB", " >DataBase onUpgrade");
		LocationTable.recreate(db);
		MeteoTable.recreate(db);
	}

}
