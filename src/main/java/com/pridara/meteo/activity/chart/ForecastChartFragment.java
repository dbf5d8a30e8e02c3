/*
 * Shows a scrollable, scalable line chart of forecast series for one quantity, with a caption, Y
 * bounds rounded outward and a marker at the current time. setChartData may be called before or
 * after onCreateView. It stores the data and draws only once the chart exists, and onCreateView
 * replays the stored data. ChartLabelFormatter reads type, start, end, timeFormat, dayLabels and
 * calendar from here, mapping the start-to-end span onto X 0 to 412.
 */
package com.pridara.meteo.activity.chart;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.jjoe64.graphview.GraphViewDataInterface;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;
import com.jjoe64.graphview.LineGraphView;
import com.pridara.meteo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment z wykresem prognozy
 */
public class ForecastChartFragment extends SherlockFragment {

	protected LineGraphView chart;
	protected TextView infoView;
	/**
	 * One GraphViewDataInterface[] per series, drawn with the Integer colour at the same index in
	 * colors.
	 */
	private List series;
	private List colors;
	/**
	 * 1 is temperature, 2 pressure, 3 precipitation and 4 wind; any other value leaves the caption
	 * empty.
	 */
	int type;
	/**
	 * start and end are millisecond timestamps bounding the X axis.
	 */
	long start;
	long end;
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Keys are day-of-month numbers, filled in onCreateView for the days from two before today to
	 * three after.
	 */
	SparseArray dayLabels = new SparseArray();
	Calendar calendar = Calendar.getInstance();

	private int today;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_forecast_chart, null);

		Calendar cal = Calendar.getInstance();
		today = cal.get(Calendar.DAY_OF_MONTH);
		dayLabels.put(today, "dzisiaj");

		// Calendar.add rolls across month ends, so the keys are the real neighbouring day numbers.
		// For example, on the 1st, yesterday is the last day of the previous month.
		cal.add(Calendar.DAY_OF_MONTH, -1);
		int yesterday = cal.get(Calendar.DAY_OF_MONTH);
		dayLabels.put(yesterday, "wczoraj");

		cal.add(Calendar.DAY_OF_MONTH, -1);
		int dayBeforeYesterday = cal.get(Calendar.DAY_OF_MONTH);
		dayLabels.put(dayBeforeYesterday, "przedwczoraj");

		// A fresh Calendar restarts from today before stepping forward.
		cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, 1);
		int tomorrow = cal.get(Calendar.DAY_OF_MONTH);
		dayLabels.put(tomorrow, "jutro");

		cal.add(Calendar.DAY_OF_MONTH, 1);
		int dayAfterTomorrow = cal.get(Calendar.DAY_OF_MONTH);
		dayLabels.put(dayAfterTomorrow, "pojutrze");

		cal.add(Calendar.DAY_OF_MONTH, 1);
		int threeDaysAhead = cal.get(Calendar.DAY_OF_MONTH);
		dayLabels.put(threeDaysAhead, "popojutrze");

		infoView = (TextView) v.findViewById(R.id.infoTF);

		chart = new LineGraphView(getActivity() // context
				, "");
		chart.setDrawBackground(true);
		chart.setBackgroundColor(Color.argb(70, 255, 255, 255));
		// The initial viewport shows X 0 to 100 of the 0 to 412 range; updateNowMarker later moves
		// it.
		chart.setViewPort(0, 100);
		chart.setScrollable(true);
		chart.setScalable(true);
		chart.getGraphViewStyle().setVerticalLabelsColor(Color.WHITE);
		chart.getGraphViewStyle().setHorizontalLabelsColor(Color.WHITE);
		chart.getGraphViewStyle().setTextSize(getResources().getDimension(R.dimen.label_text_size_));
		chart.setCustomLabelFormatter(new ChartLabelFormatter(this));

		LinearLayout layout = (LinearLayout) v.findViewById(R.id.graph1);
		layout.addView(chart);
		// Replays data stored before the view existed; with null series it returns at once.
		setChartData(this.type, this.series, this.colors, this.start, this.end);
		return v;
	}

	public void setChartData(int type, List series, List colors, long start, long end) {
		// With null series nothing is stored, and earlier data stay in place.
		if (series == null) {
			return;
		}
		this.series = series;
		this.type = type;
		this.colors = colors;
		this.start = start;
		this.end = end;
		// Before onCreateView the data are only stored; drawing happens when the view is created.
		if (chart == null) {
			return;
		}
		// Clearing first stops series from piling up over repeated calls.
		chart.removeAllSeries();
		String info = "";
		switch (type) {
		case 1:
			info = "temperatura [ºC]";
			break;
		case 2:
			info = "ciśnienie [hPa]";
			break;
		case 3:
			info = "opad [mm/h]";
			break;
		case 4:
			info = "wiatr [m/s]";
			break;
		}

		infoView.setText(info);

		int seriesCount = series.size();
		for (int i = 0; i < seriesCount; i++) {
			// colors needs at least as many Integer entries as there are series.
			GraphViewSeriesStyle gStyle = new GraphViewSeriesStyle((Integer) colors.get(i), 3);
			GraphViewSeries gSeries = new GraphViewSeries("", gStyle, (GraphViewDataInterface[]) series.get(i));
			chart.addSeries(gSeries);
		}
		// Bounds are rounded outward to whole units: data from -2.3 to 17.6 give an axis from -3
		// to 18.
		chart.setManualYAxisBounds(Math.ceil(chart.getTotalMaxY()), Math.floor(chart.getTotalMinY()));

		updateNowMarker();
	}

	private void updateNowMarker() {
		long totalTimeSpan = end - start;
		// Example: start at 0, end at 10 h and now at 5 h give nowX = 0.5 * 412 = 206.
		int nowX = (int) ((double) (Calendar.getInstance().getTimeInMillis() - start) / totalTimeSpan * 412.0);
		// The viewport starts 50 units before now, clamped at 0, and stays 100 units wide; with
		// nowX 206 it starts at 156.
		chart.setViewPort(Math.max(nowX - 50, 0), 100);
		chart.setNowMarkerX(nowX);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
