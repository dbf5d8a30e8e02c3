/*
 * Covers adding places from the town search, renaming and removing them through the list's context
 * menu, and the app-info dialog. answer and returnTo are shared with MapFindTest. answer fills the
 * text field of the latest AlertDialog and confirms it. returnTo hands the finished screen's
 * result code and intent back to the list, together with the intent that started it. Search
 * results come back asynchronously, so tests poll with waitFor on the row count or the empty view.
 * Ids and counts assume the four places present once the list has launched.
 */
package com.pridara.meteo.activity;

import static com.pridara.meteo.activity.ForecastListTest.contextItem;
import static com.pridara.meteo.activity.ForecastListTest.item;
import static com.pridara.meteo.activity.ForecastListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pridara.meteo.MeteoTestCase;
import com.pridara.meteo.R;
import com.pridara.meteolib.data.vo.LocationVO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PlacesTest extends MeteoTestCase {

	static void answer(String name) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's text field is the first child of its custom frame, android.R.id.custom.
		EditText input = (EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		input.setText(name);
		confirm();
	}

	/** Back from a screen that set its result, as Android hands it to the list. */
	static void returnTo(ForecastListActivity list, Activity from) {
		// receiveResult needs the intent the screen was started with. It is taken from the list's
		// next started-for-result activity, so use this once per opened screen.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
				shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		idle();
	}

	private AddLocationActivity search(ForecastListActivity list, String text) throws InterruptedException {
		shadowOf(list).clickMenuItem(100);
		AddLocationActivity add = next(list, AddLocationActivity.class);
		add.locationInput.setText(text);
		// The unfiltered search list has 20 rows, so a count below 20 means the filter has been
		// applied.
		waitFor(() -> add.listView.getCount() < 20);
		return add;
	}

	@Test
	public void townSearchAddsATownThatGetsItsForecastOnTheList() throws InterruptedException {
		ForecastListActivity list = launch();
		shadowOf(list).clickMenuItem(100);
		AddLocationActivity add = next(list, AddLocationActivity.class);
		// With empty input, all 20 towns are listed, with the region as the second line.
		assertEquals(20, add.listView.getCount());
		assertEquals("Białystok", text(add.adapter.getView(0, null, add.listView), android.R.id.text1));
		assertEquals("podlaskie", text(add.adapter.getView(0, null, add.listView), android.R.id.text2));

		add.locationInput.setText("lodz");
		// A plain-letter query finds the name with Polish letters. Column 1 of the cursor holds
		// the name.
		waitFor(() -> add.listView.getCount() == 1);
		assertEquals("Łódź", ((Cursor) add.listView.getItemAtPosition(0)).getString(1));
		add.locationInput.setText("xyz");
		// A query with no match shows the empty view instead of rows.
		waitFor(() -> shown(add.emptyLocationView));

		add.locationInput.setText("Opo");
		waitFor(() -> add.listView.getCount() == 1);
		// The click needs no view, only position 0 of the filtered list.
		add.listView.performItemClick(null, 0, 0);
		answer("Opole centrum");
		LocationVO added = app.database.getLocation(5);
		assertEquals("Opole centrum", added.name);
		// Row and column are copied from the chosen town's entry.
		assertEquals("449", added.mapRow);
		assertEquals("197", added.mapCol);
		// The input is cleared after adding, ready for the next search.
		assertEquals("", add.locationInput.getText().toString());
		assertSent("action=added label=z listy");

		returnTo(list, add);
		assertEquals(5, list.adapter.getCount());
		// Index 1 is where the new name lands among the four stored places.
		assertEquals("Opole centrum", item(list, 1).location.name);
		assertNotNull(item(list, 1).weather);
	}

	@Test
	public void nameDialogRejectsAnEmptyName() throws InterruptedException {
		AddLocationActivity add = search(launch(), "Kra");
		add.listView.performItemClick(null, 0, 0);
		answer("");
		assertEquals("Nazwa nie może być pusta", ShadowToast.getTextOfLatestToast());
		// The empty name is rejected, and the count stays at the four places from launch.
		assertEquals(4, app.database.getLocations().size());
	}

	@Test
	public void addedDialogCanBeTurnedOffForLaterAdds() throws InterruptedException {
		AddLocationActivity add = search(launch(), "Kra");
		add.listView.performItemClick(null, 0, 0);
		answer("Kraków");
		AlertDialog added = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Dodano nowe miejsce", shadowOf(added).getTitle().toString());
		((CheckBox) ((FrameLayout) added.findViewById(android.R.id.custom)).getChildAt(0)).setChecked(true);
		confirm();
		assertFalse(app.preferences.getBoolean("dialogNewLocation", true));

		add.locationInput.setText("Kat");
		waitFor(() -> add.listView.getCount() == 1);
		add.listView.performItemClick(null, 0, 0);
		answer("Katowice");
		// With the dialog turned off, a toast confirms the add instead. The six places are the
		// four from launch, plus Kraków and Katowice.
		assertEquals("Miejsce \"Katowice\" zostało dodane", ShadowToast.getTextOfLatestToast());
		assertEquals(6, app.database.getLocations().size());
	}

	@Test
	public void renameStoresAndShowsTheNewNameButNotAnEmptyOne() {
		ForecastListActivity list = launch();
		LocationVO place = item(list, 0).location;
		// Context item 2 on row 0 renames that place. Item 1 removes it.
		list.onContextItemSelected(contextItem(2, 0));
		answer("Dom");
		assertEquals("Dom", app.database.getLocation(place.id).name);
		assertEquals("Dom", text(list.adapter.getView(0, null, list.listView), R.id.locationNameTF));
		assertSent("action=name_changed");

		list.onContextItemSelected(contextItem(2, 0));
		answer("");
		assertEquals("Nazwa nie może być pusta", ShadowToast.getTextOfLatestToast());
		assertEquals("Dom", app.database.getLocation(place.id).name);
	}

	@Test
	public void removeDropsThePlaceWithItsForecastsAndTheLastShowsTheEmptyView() {
		ForecastListActivity list = launch();
		LocationVO first = item(list, 0).location;
		list.onContextItemSelected(contextItem(1, 0));
		// Removing a place deletes its stored forecasts as well.
		assertEquals(3, app.database.getLocations().size());
		assertTrue(app.database.listForecasts(first).isEmpty());
		assertSent("action=removed");

		// Row 0 is removed three more times, which empties the list.
		for (int i = 0; i < 3; i++) {
			list.onContextItemSelected(contextItem(1, 0));
		}
		assertTrue(shown(list.emptyLocationView));
		click(list, R.id.addLocationButton);
		assertEquals(AddLocationActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void appInfoOpensThePrivacyPolicyInTheBrowser() {
		ForecastListActivity list = launch();
		// Menu item 102 opens the app-info dialog.
		shadowOf(list).clickMenuItem(102);
		assertSent("action=help label=app_info_dialog");
		assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.appInfoTF).startsWith("Meteo, wersja 1.0"));
		ShadowDialog.getLatestDialog().findViewById(R.id.privacyPolicyButton).performClick();
		Intent browser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().startsWith("http"));
		assertSent("action=privacy_policy_show");
	}
}
