/*
 * Formats chart axis labels for ForecastChartFragment. For chart types 1 to 4, Y values get one
 * decimal. X values become a clock time plus a relative-day word, derived from the fragment's
 * start, end, calendar and dayLabels.
 */
package com.pridara.meteo.activity.chart;

import com.jjoe64.graphview.CustomLabelFormatter;

import java.util.Calendar;

class ChartLabelFormatter implements CustomLabelFormatter {

	final ForecastChartFragment fragment;

	ChartLabelFormatter(ForecastChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public String formatLabel(double value, boolean isValueX) {
		String result = "";
		if (!isValueX) {
			switch (fragment.type) {
			case 1:
				result = String.format("%.1f", value);
				break;
			case 2:
				result = String.format("%.1f", value);
				break;
			case 3:
				result = String.format("%.1f", value);
				break;
			case 4:
				result = String.format("%.1f", value);
				break;
			default:
				// Any other type prints the raw double text.
				result = "" + value;
				break;
			}
		} else {
			// The X range 0 to 412 spans the time from start to end. For example, start 0, end
			// 41,200,000 ms and value 206 give round(206 / 412 * 41,200,000) = 20,600,000 ms.
			long timeAtValue = fragment.start + Math.round((value / 412.0 * (fragment.end - fragment.start)));
			fragment.calendar.setTimeInMillis(timeAtValue);
			// A day of month with no entry gives an empty string, so the label ends in " ()".
			String day = (String) fragment.dayLabels.get(fragment.calendar.get(Calendar.DAY_OF_MONTH), "");
			
			result = fragment.timeFormat.format(fragment.calendar.getTime()) + " (" + day + ")";
		}

		return result;
	}

}
