/*
 * Checks the meteogram on the main screen against an image downloaded live, which is installed as
 * the app's meteogram asset before MainActivity starts. The test counts pixel columns that are
 * opaque red at two fixed rows, before and after the refresh button is pressed. A second run moves
 * the default time zone by 26 hours between the download and the start. It then expects no red
 * column, an empty status and a log line under the tag "TB". The default zone is put back after
 * each test.
 */
package com.pridara.meteo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridara.meteo.MeteoTestCase;
import com.pridara.meteo.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MainActivityTest extends MeteoTestCase {

	/**
	 * Read when the test instance is built, before any test changes the default, so restoreZone
	 * can put it back.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Puts a meteogram that the service draws now in place of assets/mgram_pict.png. */
	private void meteogramOfNow() throws IOException {
		// A temporary zip named .apk holds the download as its only entry, assets/mgram_pict.png,
		// and is added to the app's asset paths.
		File apk = File.createTempFile("meteogram", ".apk");
		apk.deleteOnExit();
		try (InputStream png = new URL("http://www.meteo.pl/um/metco/mgram_pict.php?ntype=0u&row=437&col=178&lang=pl").openStream();
				ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/mgram_pict.png"));
			// The whole image is copied, and try-with-resources closes the zip so the archive is
			// finished before addAssetPath reads it.
			png.transferTo(zip);
		}
		app.getAssets().addAssetPath(apk.getPath());
	}

	private static Bitmap shown(MainActivity main) {
		return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imageView)).getDrawable()).getBitmap();
	}

	/**
	 * A column counts only when both row 58 and row 603 are opaque pure red, so a vertical line
	 * must cross both rows, and a red pixel in just one row is not enough.
	 */
	private static int redColumns(Bitmap bitmap) {
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			if (bitmap.getPixel(x, 58) == 0xffff0000 && bitmap.getPixel(x, 603) == 0xffff0000) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void buttonMarksNowOnACurrentMeteogramAndOnlyLogsAnOldOne() throws IOException {
		meteogramOfNow();
		MainActivity main = start(MainActivity.class, null);
		// The width is checked first, so the fixed rows in redColumns fall inside the image.
		assertEquals(540, shown(main).getWidth());
		assertEquals(0, redColumns(shown(main)));

		click(main, R.id.refreshButton);
		// Pressing refresh must add exactly one such line.
		assertEquals(1, redColumns(shown(main)));
		String status = ((TextView) main.findViewById(R.id.statusTF)).getText().toString();
		assertTrue(status, status.startsWith(" #METEO# ciśnienie: "));

		// drawn for a zone 26 hours ahead of the phone's: it has not started yet there
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+14"));
		meteogramOfNow();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT-12"));
		MainActivity old = start(MainActivity.class, null);
		click(old, R.id.refreshButton);
		assertEquals(0, redColumns(shown(old)));
		assertEquals("", ((TextView) old.findViewById(R.id.statusTF)).getText().toString());
		// The old meteogram is only logged; the image and the status field stay untouched.
		assertTrue(ShadowLog.getLogsForTag("TB").stream().anyMatch(log -> log.msg.equals("Old meteogram!")));
	}
}
