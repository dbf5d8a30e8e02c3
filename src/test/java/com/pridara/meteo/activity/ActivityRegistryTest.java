/*
 * Checks how a running ActivityTask is handed over. The list's load task is captured instead of
 * run, then the activity is rotated or finished. Afterwards the task is run by hand, and the test
 * checks which instance, if any, got the result.
 */
package com.pridara.meteo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pridara.meteo.MeteoTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class ActivityRegistryTest extends MeteoTestCase {

	private final List<Runnable> running = new ArrayList<Runnable>();

	/**
	 * Launches first so the places exist. Then tasks are captured while a second list is set up,
	 * which starts exactly one task, and inline execution is restored for later tasks.
	 */
	private ActivityController<ForecastListActivity> listWithRunningLoad() {
		launch();
		ShadowPausedAsyncTask.overrideExecutor(running::add);
		ActivityController<ForecastListActivity> list = Robolectric.buildActivity(ForecastListActivity.class).setup();
		assertEquals(1, running.size());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return list;
	}

	@Test
	public void runningTaskDeliversToTheNewInstanceAfterARotation() {
		ActivityController<ForecastListActivity> list = listWithRunningLoad();
		ForecastListActivity before = list.get();
		// Recreation detaches the old instance and creates a new one of the same class, which the
		// task attaches to.
		list.recreate();

		running.remove(0).run();
		idle();
		assertNull(before.adapter);
		assertEquals(4, list.get().adapter.getCount());
	}

	@Test
	public void resultIsDroppedWhenTheActivityIsGoneForGood() {
		ActivityController<ForecastListActivity> list = listWithRunningLoad();
		// finish() comes before destroy so isFinishing() is true, which makes detach drop the
		// owner and keeps any later instance from attaching.
		list.get().finish();
		list.pause().stop().destroy();

		running.remove(0).run();
		idle();
		assertNull(list.get().adapter);
	}
}
