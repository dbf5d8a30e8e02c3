package com.pridara.meteo;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pridara.common.ActivityRegistry;
import com.pridara.common.tasks.ActivityTask;
import com.pridara.meteo.storage.LocationStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one LocationStore and the preferences, and registers the running tasks of the
 * activities.
 */
public class MeteoApplication extends Application implements ActivityRegistry {

	public LocationStore database;
	public SharedPreferences preferences;

	private final List<ActivityTask> tasks = new ArrayList<ActivityTask>();

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
	}

	/**
	 * Opens the store once; later calls keep it.
	 */
	public synchronized void initDatabase() {
		if (database == null) {
			database = new LocationStore(this);
		}
	}

	/**
	 * Called by every screen, which may start after the process was restarted without the intro.
	 */
	public void ensureInitialized() {
		initDatabase();
	}

	@Override
	public void attachActivity(Activity activity) {
		for (ActivityTask task : tasks) {
			task.attach(activity);
		}
	}

	@Override
	public void detachActivity(Activity activity) {
		for (ActivityTask task : tasks) {
			task.detach(activity);
		}
	}

	@Override
	public void addTask(ActivityTask task) {
		tasks.add(task);
	}

	@Override
	public void removeTask(ActivityTask task) {
		tasks.remove(task);
	}
}
