/*
 * Stores the inverse of the do-not-show-again checkbox as the dialogNewLocation preference when OK
 * is pressed. A ticked box therefore makes AddLocationCallback confirm later additions with a
 * toast instead of the dialog.
 */
package com.pridara.meteo.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.pridara.meteo.MeteoApplication;

class SaveDialogPrefListener implements DialogInterface.OnClickListener {

	private final MeteoApplication app;
	private final CheckBox checkBox;
	
	SaveDialogPrefListener(MeteoApplication app, CheckBox checkBox) {
		this.app = app;
		this.checkBox = checkBox;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = app.preferences.edit();
		editor.putBoolean("dialogNewLocation", !checkBox.isChecked());
		// commit writes synchronously, so the new value is already in place for the next addition.
		editor.commit();
	}

}
