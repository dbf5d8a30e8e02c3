/*
 * Drives the details screen, opened from the first list row, and compares what it shows with what
 * the store holds. The tests cover the details tab's formatted values, each chart tab's label and
 * maximum, the chart drawing, reloads on resume, and two menu items.
 */
package com.pridara.meteo.activity;

import static com.pridara.meteo.activity.ForecastListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.pridara.meteo.MeteoTestCase;
import com.pridara.meteo.R;
import com.pridara.meteo.activity.chart.ForecastChartFragment;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.data.vo.LocationWeather;
import com.pridara.meteolib.data.vo.WeatherData;

import com.pridara.meteolib.utils.MeteoLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

public class ForecastDetailsTest extends MeteoTestCase {

	private LocationVO place;

	/**
	 * Launches the list, taps row 0, and follows the intent that the list started.
	 */
	private ForecastDetailsActivity openDetails() {
		ForecastListActivity list = launch();
		place = ((LocationWeather) list.adapter.getItem(0)).location;
		list.listView.performItemClick(null, 0, 0);
		return next(list, ForecastDetailsActivity.class);
	}

	@Test
	public void detailsTabShowsTheStoredForecast() {
		ForecastDetailsActivity details = openDetails();
		View tab = details.findViewById(R.id.fragment_container);
		// Reads the forecast for the current time, which the tab is expected to show.
		WeatherData stored = app.database.getForecast(place, System.currentTimeMillis());

		assertEquals(String.format("%.1fºC", stored.temperature), text(tab, R.id.temperatureTF));
		assertEquals(String.format("%.1fºC", stored.apparentTemp), text(tab, R.id.tempOdczuwalnaTF));
		assertEquals(String.format("%.1f mm/h", stored.precipitation), text(tab, R.id.deszczTF));
		assertEquals(String.format("%.1f mm/h", stored.snowfall), text(tab, R.id.sniegTF));
		assertEquals(String.format("%.1f hPa", stored.pressure), text(tab, R.id.cisnienieTF));
		assertEquals(String.format("%.1f m/s", stored.wind), text(tab, R.id.wiatrTF));
		assertEquals(String.format("%.1f m/s", stored.maxWind), text(tab, R.id.wiatrMaxTF));
		assertEquals(String.format("%.0f%%", stored.humidity), text(tab, R.id.wilgotnoscTF));
		// Visibility is shown in km and fog in hundredths: 12,500 becomes "12.5 km" and 35 becomes
		// "0.35 frakcji".
		assertEquals(String.format("%.1f km", stored.visibility / 1000.0), text(tab, R.id.widzialnoscTF));
		assertEquals(String.format("%.2f frakcji", stored.fog / 100.0), text(tab, R.id.mglaTF));
		// Sun times are minutes since midnight: 275 becomes "04:35".
		assertEquals(String.format("%02d:%02d", (int) stored.sunrise / 60, (int) stored.sunrise % 60), text(tab, R.id.wschodSloncaTF));
		assertEquals(String.format("%02d:%02d", (int) stored.sunset / 60, (int) stored.sunset % 60), text(tab, R.id.zachodSloncaTF));
		assertEquals(stored.getDescription(), text(tab, R.id.infoTF));
		assertTrue(shown(tab.findViewById(R.id.contentLayout)));
		assertSent("action=forecast_details_show");
	}

	@Test
	public void chartTabsDrawTheStoredSeriesWithDayLabelsAndTheNowMarker() {
		ForecastDetailsActivity details = openDetails();
		List<WeatherData> stored = app.database.listForecasts(place);
		assertEquals(412, stored.size());
		// Each entry holds a tab index, its label, and the value to take the maximum of. Tabs that
		// plot two series use the larger one, since the chart's top must cover both.
		Object[][] tabs = {
				{ 1, "temperatura [ºC]", (ToDoubleFunction<WeatherData>) w -> Math.max(w.temperature, w.apparentTemp) },
				{ 2, "opad [mm/h]", (ToDoubleFunction<WeatherData>) w -> Math.max(w.snowfall, w.precipitation) },
				{ 3, "ciśnienie [hPa]", (ToDoubleFunction<WeatherData>) w -> w.pressure },
				{ 4, "wiatr [m/s]", (ToDoubleFunction<WeatherData>) w -> Math.max(w.wind, w.maxWind) } };

		for (Object[] tab : tabs) {
			ActionBar bar = details.getSupportActionBar();
			// Selecting a tab and idling lets its fragment build and load its chart.
			bar.selectTab(bar.getTabAt((Integer) tab[0]));
			idle();
			ForecastChartFragment chart = (ForecastChartFragment) bar.getSelectedTab().getTag();
			assertEquals(tab[1], text(chart.getView(), R.id.infoTF));
			@SuppressWarnings("unchecked")
			double max = stored.stream().mapToDouble((ToDoubleFunction<WeatherData>) tab[2]).max().getAsDouble();
			// For each tab, the chart's top must equal the largest value across all 412 stored
			// rows.
			assertEquals(max, chartOf(chart).getTotalMaxY(), 1e-9);
			assertSent("action=forecast_chart_show");
		}

		// After the loop, the selected tab is the last one in the table, index 4.
		ShadowLegacyCanvas drawn = draw(chartOf((ForecastChartFragment) details.getSupportActionBar().getSelectedTab().getTag()));
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			labels.add(drawn.getDrawnTextEvent(i).text);
		}
		assertTrue(labels.toString(), labels.stream().anyMatch(label -> label.endsWith("(dzisiaj)")));
		// Exactly one drawLine call is expected.
		assertEquals(1, drawn.getLinePaintHistoryCount());
	}

	@Test
	public void resumeReloadsTheChartsOnlyWhenANewerForecastWasStored() {
		// The controller is built by hand so the screen can be paused and resumed.
		ForecastListActivity list = launch();
		place = ((LocationWeather) list.adapter.getItem(0)).location;
		list.listView.performItemClick(null, 0, 0);
		ActivityController<ForecastDetailsActivity> details = Robolectric.buildActivity(ForecastDetailsActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		idle();
		// Loads are counted from the "TB" log lines.
		assertEquals(1, chartLoads());

		details.pause().resume();
		idle();
		// A resume with nothing newer stored leaves the count at 1.
		assertEquals(1, chartLoads());

		// Stores a new forecast for the place before the next resume.
		MeteoLoader.loadForecast(details.get(), app.database, place, true, true);
		details.pause().resume();
		idle();
		assertEquals(2, chartLoads());
	}

	private static long chartLoads() {
		return ShadowLog.getLogsForTag("TB").stream().filter(log -> log.msg.contains("Charts data loaded")).count();
	}

	static com.jjoe64.graphview.LineGraphView chartOf(ForecastChartFragment fragment) {
		// The graph view is the first child of the graph1 container.
		return (com.jjoe64.graphview.LineGraphView) ((android.view.ViewGroup) fragment.getView().findViewById(R.id.graph1)).getChildAt(0);
	}

	static ShadowLegacyCanvas draw(View view) {
		// Measures and lays the view out at an exact 600 × 400; without this it has zero size.
		view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 600, 400);
		Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		// The cast holds only under the legacy graphics mode, which records drawn text and lines.
		return (ShadowLegacyCanvas) shadowOf(canvas);
	}

	@Test
	public void menuOpensTheMeteogramPageAndTheHelp() {
		ForecastDetailsActivity details = openDetails();
		LocationVO stored = app.database.getLocation(place.id);

		// clickMenuItem returns true when the item was handled. Item 10 is expected to start a
		// browser view of the meteogram page for the stored grid cell.
		assertTrue(shadowOf(details).clickMenuItem(10));
		Intent browser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.meteo.pl/um/php/meteorogram_map_um.php?ntype=0u&row=" + stored.mapRow + "&col="
				+ stored.mapCol + "&lang=pl", browser.getDataString());

		// Item 102 is expected to open the help dialog.
		shadowOf(details).clickMenuItem(102);
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.helpTF).contains("Pokaż w przeglądarce"));
		assertSent("label=show_location_details_dialog");
	}
}
