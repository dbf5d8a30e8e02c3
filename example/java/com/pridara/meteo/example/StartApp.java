/*
 * Runs the app as a device would, with no device. It starts the local server and builds
 * IntroActivity, then loops on the main looper. On each pass it moves to any activity the current
 * screen started and reads the current window's visible texts. The loop stops once neither changes
 * for more than three seconds, or after two minutes; the last screen is printed and drawn to a
 * PNG.
 */
package com.pridara.meteo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridara.meteo.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import pl.meteo.stub.MeteoServer;

/**
 * The start command: plays Android's part for the app under Robolectric. It starts the meteo.pl
 * stand-in, launches IntroActivity, follows each activity that is started as Android would, lets
 * the app's tasks finish, then prints the texts of the screen it reaches and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MeteoServer.start();
		Activity screen = Robolectric.buildActivity(IntroActivity.class).setup().get();
		String shown = "";
		long settled = System.currentTimeMillis();
		// Each pass sleeps 100 ms of real time, so work off the main thread, such as network
		// reads, can finish before the next idle().
		for (long end = settled + 120_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			shadowOf(Looper.getMainLooper()).idle();
			// Takes at most one started intent per pass; it is null when the screen started
			// nothing.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				screen = Robolectric.buildActivity(type, next).setup().get();
				System.out.println("started " + type.getSimpleName());
			}
			String texts = texts(screen.getWindow().getDecorView(), new StringBuilder()).toString();
			// A new activity or changed text restarts the three-second clock. For example, if the
			// texts last change at 5.0 s, the loop breaks on the first pass after 8.0 s.
			if (next != null || !texts.equals(shown)) {
				shown = texts;
				settled = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - settled > 3000) {
				break;
			}
		}
		System.out.println("screen " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\":\n" + shown);

		// The window is drawn at the size that setup() laid it out to.
		View root = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file.getAbsolutePath());
	}

	/**
	 * Walks depth-first in child order. A view that is not VISIBLE hides its whole subtree, and
	 * each non-empty TextView adds one line indented by two spaces. Returns the builder it was
	 * given.
	 */
	private static StringBuilder texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
