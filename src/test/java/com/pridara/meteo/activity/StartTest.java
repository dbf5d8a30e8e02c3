package com.pridara.meteo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridara.meteo.MeteoTestCase;
import com.pridara.meteolib.data.vo.LocationVO;
import com.pridara.meteolib.data.vo.LocationWeather;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Launches the forecast list and expects the adapter to show the four seeded places in this order,
 * with the content layout visible. A second launch must leave four places stored, so seeding does
 * not run again.
 */
public class StartTest extends MeteoTestCase {

	@Test
	public void introSeedsThePlacesOnceAndOpensTheList() {
		ForecastListActivity list = launch();

		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.adapter.getCount(); i++) {
			names.add(((LocationWeather) list.adapter.getItem(i)).location.name);
		}
		assertEquals(List.of("G?ubczyce_db", "Opole_db", "Strzelce Opolskie_db", "Wroc?aw_db"), names);
		assertTrue(shown(list.contentLayout));

		launch();
		List<LocationVO> stored = app.database.getLocations();
		assertEquals(4, stored.size());
	}
}
