package com.pridara.common;

import android.app.Activity;

import com.pridara.common.tasks.ActivityTask;

/**
 * Keeps the running tasks of the activities, so that a task's result reaches the new instance of
 * its activity after a rotation and is dropped when the activity is gone for good.
 */
public interface ActivityRegistry {

	void attachActivity(Activity activity);

	void detachActivity(Activity activity);

	void addTask(ActivityTask task);

	void removeTask(ActivityTask task);
}
