/*
 * Checks that computeStartDate turns a forecast's start month, day and fractional hour into a
 * timestamp. Also checks that getForecastAt picks the value column matching a time inside the
 * forecast span. The second test reuses MeteoLoaderTest.forecast, which gives a 60-hour span and
 * arrays of 412 values.
 */
package com.pridara.meteolib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pridara.meteolib.data.vo.NativeDataVO;

import org.junit.Test;

import java.util.Calendar;

public class MeteoForecastUtilsTest {

	private static Calendar startOf(int month, int day) {
		NativeDataVO data = new NativeDataVO();
		data.startMonth = month;
		data.startDayOfMonth = day;
		// 6.5 hours must come out as 06:30.
		data.startHour = 6.5;
		MeteoForecastUtils.computeStartDate(data);
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(data.startDateInMilis);
		return start;
	}

	@Test
	public void startDateTakesNextYearForJanuaryInDecemberAndDayZeroAsThePreviousMonthsLast() {
		Calendar now = Calendar.getInstance();
		Calendar january = startOf(Calendar.JANUARY, 2);
		// January is taken as next year's only when the test runs in December.
		int year = now.get(Calendar.YEAR) + (now.get(Calendar.MONTH) == Calendar.DECEMBER ? 1 : 0);
		assertEquals(year, january.get(Calendar.YEAR));
		assertEquals(2, january.get(Calendar.DAY_OF_MONTH));
		assertEquals(6, january.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, january.get(Calendar.MINUTE));

		// Day 0 of March rolls back to the last day of February, 28 or 29 depending on the year.
		Calendar dayZero = startOf(Calendar.MARCH, 0);
		assertEquals(Calendar.FEBRUARY, dayZero.get(Calendar.MONTH));
		assertEquals(dayZero.getActualMaximum(Calendar.DAY_OF_MONTH), dayZero.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void forecastAtIsNullOutsideTheSpanAndTakesTheColumnOfTheTime() {
		NativeDataVO data = MeteoLoaderTest.forecast(0);
		// A separate array is set here, because the helper shares one array among many fields.
		data.temperatureValues = new double[412];
		// Halfway through the span maps to column 0.5 × 412 = 206.
		data.temperatureValues[206] = 12.5;
		Calendar at = Calendar.getInstance();

		// One millisecond before the start is outside the span, and so is the exact end, so the
		// end is excluded.
		at.setTimeInMillis(data.startDateInMilis - 1);
		assertNull(MeteoForecastUtils.getForecastAt(at, data));
		at.setTimeInMillis(data.startDateInMilis + data.meteoTimeInMilis);
		assertNull(MeteoForecastUtils.getForecastAt(at, data));
		at.setTimeInMillis(data.startDateInMilis + data.meteoTimeInMilis / 2);
		assertNotNull(MeteoForecastUtils.getForecastAt(at, data));
		assertEquals(12.5, MeteoForecastUtils.getForecastAt(at, data).temperature, 0);
		assertEquals(0.5, MeteoForecastUtils.getForecastAt(at, data).timeRatio, 1e-9);
	}
}
