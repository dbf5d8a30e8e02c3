package com.pridara.common.tasks;

import android.app.Activity;

/**
 * An ActivityTask whose activity is known as {@code activity}.
 */
public abstract class ContextAsyncTask extends ActivityTask {

	protected Activity activity;

	public ContextAsyncTask(Activity context) {
		super(context);
	}

	@Override
	protected void setActivity(Activity activity) {
		super.setActivity(activity);
		this.activity = activity;
	}
}
