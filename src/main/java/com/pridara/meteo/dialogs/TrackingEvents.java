/*
 * Static helpers that each build one analytics event with MapBuilder.createEvent and send it
 * through the given EasyTracker. Events fall into a "location" category for changes to saved
 * places and a "ui" category for dialogs and charts, and every call passes null as the value. No
 * method reads its LocationVO parameter, so that argument does not affect the event sent.
 */
package com.pridara.meteo.dialogs;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.pridara.meteolib.data.vo.LocationVO;

public class TrackingEvents {
	
	public static void trackLocationAdded(EasyTracker tracker, LocationVO location, boolean fromMap) {
		// The label is "z " followed by "mapy" when fromMap is true and by "listy" otherwise.
		tracker.send(MapBuilder.createEvent("location", "added", "z " + (fromMap ? "mapy" : "listy"), null).build());		
	}
	
	public static void trackLocationRemoved(EasyTracker tracker, LocationVO location) {
		tracker.send(MapBuilder.createEvent("location", "removed", null, null).build());		
	}
	
	public static void trackLocationNameChanged(EasyTracker tracker, LocationVO location) {
		tracker.send(MapBuilder.createEvent("location", "name_changed", null, null).build());		
	}

	public static void trackLocationRefreshed(EasyTracker tracker, LocationVO location) {
		// Always labelled "manual"; no other refresh label is sent from here.
		tracker.send(MapBuilder.createEvent("location", "refresh", "manual", null).build());		
	}
	
	public static void trackMapCheck(EasyTracker tracker) {
		tracker.send(MapBuilder.createEvent("location", "check_from_map", null, null).build());		
	}
	
	public static void trackAppInfoShown(EasyTracker tracker) {
		// Both help events share the action "help" and differ only by label.
		tracker.send(MapBuilder.createEvent("ui", "help", "app_info_dialog",  null).build());		
	}

	public static void trackLocationDetailsShown(EasyTracker tracker) {
		tracker.send(MapBuilder.createEvent("ui", "help", "show_location_details_dialog",  null).build());		
	}
	
	public static void trackForecastChartShown(EasyTracker tracker, String label) {
		// The label is sent unchanged, and null yields an event without a label.
		tracker.send(MapBuilder.createEvent("ui", "forecast_chart_show", label, null).build());
	}
	
	public static void trackForecastDetailsShown(EasyTracker tracker) {
		tracker.send(MapBuilder.createEvent("ui", "forecast_details_show", null, null).build());
	}
	
	public static void trackPrivacyPolicyShown(EasyTracker tracker) {
		tracker.send(MapBuilder.createEvent("ui", "privacy_policy_show", null, null).build());		
	}
}
