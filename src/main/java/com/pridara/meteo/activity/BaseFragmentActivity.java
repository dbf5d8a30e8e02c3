/*
 * Shared setup for fragment-hosting screens, matching the plain base class. The application is
 * initialized and the tracker obtained before super.onCreate, so subclass code after its own super
 * call can rely on both. The home button acts as back, and save, restore and destroy detach or
 * attach the activity in the application's ActivityRegistry.
 */
package com.pridara.meteo.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.pridara.common.ActivityRegistry;
import com.pridara.meteo.MeteoApplication;

public class BaseFragmentActivity extends SherlockFragmentActivity {

    protected MeteoApplication app;
    protected EasyTracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both casts of getApplication require the application class to be MeteoApplication and to
        // implement ActivityRegistry, or they throw ClassCastException.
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
        // Returns true whatever the item, so menu handling below this class never sees unhandled
        // items as unconsumed.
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
