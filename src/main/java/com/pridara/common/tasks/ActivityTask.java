package com.pridara.common.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.pridara.common.ActivityRegistry;

/**
 * A task that holds the activity that started it. While it runs it is known to the application's
 * ActivityRegistry, which moves it to the new instance of that activity after a rotation.
 */
public abstract class ActivityTask extends AsyncTask<Object, Void, Object> {

	/**
	 * The activity that gets the result; null while detached or once the activity is gone.
	 */
	protected Activity attachedActivity;
	private Activity owner;
	private final ActivityRegistry registry;

	public ActivityTask(Activity activity) {
		registry = (ActivityRegistry) activity.getApplication();
		owner = activity;
		setActivity(activity);
	}

	protected void setActivity(Activity activity) {
		attachedActivity = activity;
	}

	public void attach(Activity activity) {
		if (owner != null && attachedActivity == null && owner.getClass() == activity.getClass()) {
			owner = activity;
			setActivity(activity);
		}
	}

	public void detach(Activity activity) {
		if (owner == activity) {
			setActivity(null);
			if (activity.isFinishing()) {
				owner = null;
			}
		}
	}

	@Override
	protected void onPreExecute() {
		registry.addTask(this);
	}

	@Override
	protected void onPostExecute(Object result) {
		registry.removeTask(this);
	}
}
