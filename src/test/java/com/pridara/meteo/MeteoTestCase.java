package com.pridara.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pridara.meteo.activity.ForecastListActivity;
import com.pridara.meteo.activity.IntroActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.BooleanSupplier;

import pl.meteo.stub.MeteoServer;

/**
 * Runs the app under Robolectric with the meteo.pl stand-in; tasks run in place of the background
 * thread, so idle() delivers their results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MeteoTestCase {

	protected MeteoApplication app;

	@Before
	public void startService() {
		MeteoServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = (MeteoApplication) RuntimeEnvironment.getApplication();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the activity that the given one started, as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** The app's start: the intro seeds the places and opens the list. */
	public static ForecastListActivity launch() {
		return next(start(IntroActivity.class, null), ForecastListActivity.class);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Runs the main looper until the condition holds; a filter runs on a thread of its own. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The dialog on screen, answered with its positive button. */
	public static AlertDialog confirm() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return dialog;
	}

	public static void assertSent(String event) {
		assertTrue(event, ShadowLog.getLogsForTag("GAv3").stream().anyMatch(log -> log.msg.contains(event)));
	}

	public static boolean shown(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}
}
