/*
 * Common base for plain screens. Before super.onCreate it fetches the MeteoApplication, runs
 * ensureInitialized and gets the tracker, so subclasses can already use app and tracker in their
 * own onCreate. It enables the home button and maps it to back, and it reports the activity to the
 * application's ActivityRegistry on save, restore and destroy.
 */
package com.pridara.meteo.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.pridara.common.ActivityRegistry;
import com.pridara.meteo.MeteoApplication;

public class BaseActivity extends SherlockActivity {

    protected MeteoApplication app;
    protected EasyTracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The application object must be a MeteoApplication and, for the calls below, an
        // ActivityRegistry; otherwise the casts throw ClassCastException.
        app = (MeteoApplication) getApplication();
        app.ensureInitialized();
        tracker = EasyTracker.getInstance(this);
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        ((ActivityRegistry) getApplication()).detachActivity(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ((ActivityRegistry) getApplication()).attachActivity(this);
    }

    @Override
    protected void onDestroy() {
        ((ActivityRegistry) getApplication()).detachActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:

        }
        // Every item is reported as consumed, including ones this switch does not handle.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        tracker.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        tracker.activityStop(this);
    }
}
