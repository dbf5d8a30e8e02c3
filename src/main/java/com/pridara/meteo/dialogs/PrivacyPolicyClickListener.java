/*
 * Handles the privacy-policy button in the app-info dialog. Each click first logs a
 * privacy_policy_show analytics event, then starts a view intent for the policy web page.
 */
package com.pridara.meteo.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

class PrivacyPolicyClickListener implements View.OnClickListener {

	private final Context context;
	
	PrivacyPolicyClickListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		// The tracker is fetched from the context on each click rather than kept in a field.
		EasyTracker tracker = EasyTracker.getInstance(context);
		TrackingEvents.trackPrivacyPolicyShown(tracker);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weather-app.example/terms/meteo.html"));
		context.startActivity(browserIntent);
	}

}
