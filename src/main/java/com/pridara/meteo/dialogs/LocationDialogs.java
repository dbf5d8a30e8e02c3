/*
 * Static helpers that open the app's dialogs. addLocation checks the database for duplicates and,
 * only when none is found, opens the shared text-input dialog, whose result goes to
 * AddLocationCallback. renameLocation opens the same dialog, wired to RenameLocationCallback and a
 * LocationStore. The added-location notice has a checkbox whose state SaveDialogPrefListener
 * saves. The other two methods show inflated layouts with an OK button.
 */
package com.pridara.meteo.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pridara.meteo.MeteoApplication;
import com.pridara.meteo.R;
import com.pridara.meteo.storage.LocationStore;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.utils.InputDialog;

public class LocationDialogs {

	public static void addLocation(final Context context, final LocationVO location, final MeteoApplication app, final LocationAddedListener listener) {
		// A location counts as already saved when a stored one has the same external id and
		// source, which is checked only if the id is non-null, or the same latitude and longitude.
		// Either match ends here with a toast and no dialog.
		if ((location.externalId != null && app.database.findByExternalId(location.externalId, location.externalSource) != null) || app.database.findByCoordinates(location.latitude, location.longitude) != null) {
			Toast.makeText(context, "Podane miejsce jest juz zapisane", Toast.LENGTH_SHORT).show();
		} else {
			// Nothing is stored here; the entered name reaches AddLocationCallback.onResult, which
			// does the saving.
			InputDialog.showInputDialog(context, location.name, R.string.map_add_location_title, R.string.map_add_location_desc, 100, new AddLocationCallback(context, location, app, listener));
		}
	}
	
	/**
	 * No duplicate check is made, and the description resource is reused from adding while the
	 * title differs.
	 */
	public static void renameLocation(final Context context, final LocationVO location, final LocationStore locationStore, final LocationRenamedListener listener) {
		InputDialog.showInputDialog(context, location.name, R.string.change_location_name_title, R.string.map_add_location_desc, 100, new RenameLocationCallback(context, location, locationStore, listener));
	}

	/**
	 * Called from AddLocationCallback while the dialogNewLocation preference is true.
	 */
	public static void showLocationAddedDialog(Context context, MeteoApplication app, String locationName) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle("Dodano nowe miejsce");
		dialogBuilder.setMessage("Dodano miejsce \"" + locationName + "\".\nMożesz wrócic do listy miejsc lub dodac kolejne.");

		CheckBox preventShowingAgain = new CheckBox(context);
		preventShowingAgain.setText("Nie pokazuj więcej komunikatu");
		// The box needs no live handling; its state is read only when OK is pressed.
		preventShowingAgain.setOnCheckedChangeListener(new NoOpCheckedChangeListener());

		dialogBuilder.setView(preventShowingAgain);
		// Only the OK button saves the preference, so dismissing the dialog another way leaves it
		// unchanged.
		dialogBuilder.setPositiveButton("OK", new SaveDialogPrefListener(app, preventShowingAgain));
		
		AlertDialog locationAddedDialog = dialogBuilder.create();
		locationAddedDialog.show();
	}
	
	public static void showLayoutDialog(Context context, int layoutId) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout's root must be a LinearLayout or the cast throws ClassCastException; it is
		// inflated without a parent.
		LinearLayout linLayout = (LinearLayout) inflater.inflate(layoutId, null);
		dialogBuilder.setView(linLayout);
		dialogBuilder.setPositiveButton("OK", new EmptyDialogClickListener());
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}
	
	public static void showAppInfoDialog(Context context) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout linLayout = (LinearLayout) inflater.inflate(R.layout.help_app_info, null);
		// R.layout.help_app_info must contain a Button with id privacyPolicyButton.
		Button privacyPolicyButton = (Button)linLayout.findViewById(R.id.privacyPolicyButton);
		privacyPolicyButton.setOnClickListener(new PrivacyPolicyClickListener(context));
		dialogBuilder.setView(linLayout);
		dialogBuilder.setPositiveButton("OK", new EmptyAppInfoClickListener());
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}

}
