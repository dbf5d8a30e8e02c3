/* Stand-in for GraphView 3.x: series drawn over an x viewport, with axis labels; dragging scrolls a scrollable chart (no pinch zoom). */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphView extends View {
    public static class GraphViewData implements GraphViewDataInterface {
        public final double valueX;
        public final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }

        @Override
        public double getX() {
            return valueX;
        }

        @Override
        public double getY() {
            return valueY;
        }
    }

    private final List<GraphViewSeries> series = new ArrayList<>();
    private final GraphViewStyle style = new GraphViewStyle();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CustomLabelFormatter formatter;
    private double viewportStart;
    private double viewportSize;
    private boolean manualYAxis;
    private double manualMaxY;
    private double manualMinY;
    private boolean scrollable;
    private boolean scalable;
    private Integer nowMarkerX;
    private double minX;
    private double rangeX;
    private float left;
    private float plotWidth;
    private float lastTouchX;

    /**
     * The title is dropped and never drawn, whereas GraphView 3.x draws it above the plot.
     */
    public GraphView(Context context, String title) {
        super(context);
        style.owner = this;
    }

    /** Draws one series: line runs from startX to endX (px); bottom is the plot's lower edge. */
    protected abstract void drawSeries(Canvas canvas, Path line, float startX, float endX, float bottom,
            GraphViewSeriesStyle style);

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        invalidate();
    }

    public void removeAllSeries() {
        series.clear();
        invalidate();
    }

    /** Shows x from start to start + size; size 0 shows all the data. */
    public void setViewPort(double start, double size) {
        viewportStart = start;
        viewportSize = size;
        invalidate();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * The flag is only stored, so there is no pinch zoom here, unlike GraphView 3.x, where
     * setScalable(true) adds pinch zoom and turns on scrolling.
     */
    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void setCustomLabelFormatter(CustomLabelFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setManualYAxisBounds(double max, double min) {
        manualYAxis = true;
        manualMaxY = max;
        manualMinY = min;
        invalidate();
    }

    /** Draws a vertical line at this x when it is inside the viewport. */
    public void setNowMarkerX(int x) {
        nowMarkerX = x;
        invalidate();
    }

    public double getTotalMaxY() {
        return total(false, true);
    }

    public double getTotalMinY() {
        return total(false, false);
    }

    private double total(boolean x, boolean max) {
        double result = max ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
        for (GraphViewSeries s : series) {
            for (GraphViewDataInterface v : s.values) {
                double value = x ? v.getX() : v.getY();
                result = max ? Math.max(result, value) : Math.min(result, value);
            }
        }
        return Double.isInfinite(result) ? 0 : result;
    }

    private String label(double value, boolean isValueX) {
        String text = formatter == null ? null : formatter.formatLabel(value, isValueX);
        return text == null ? String.valueOf(value) : text;
    }

    private float px(double x) {
        return left + (float) ((x - minX) / rangeX) * plotWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable || viewportSize <= 0 || plotWidth <= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            double start = viewportStart - (event.getX() - lastTouchX) * viewportSize / plotWidth;
            viewportStart = Math.max(total(true, false), Math.min(start, total(true, true) - viewportSize));
            invalidate();
        }
        lastTouchX = event.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        minX = viewportSize > 0 ? viewportStart : total(true, false);
        double maxX = viewportSize > 0 ? viewportStart + viewportSize : total(true, true);
        double minY = manualYAxis ? manualMinY : getTotalMinY();
        double maxY = manualYAxis ? manualMaxY : getTotalMaxY();
        rangeX = maxX > minX ? maxX - minX : 1;
        double rangeY = maxY > minY ? maxY - minY : 1;
        float text = style.textSize;
        paint.setTextSize(text);
        String[] yLabels = new String[5];
        float labelWidth = 0;
        for (int i = 0; i < 5; i++) {
            yLabels[i] = label(minY + (4 - i) * rangeY / 4, false);
            labelWidth = Math.max(labelWidth, paint.measureText(yLabels[i]));
        }
        left = labelWidth + text / 2;
        float top = text / 2;
        float bottom = getHeight() - text * 1.5f;
        plotWidth = getWidth() - text / 2 - left;

        canvas.save();
        canvas.clipRect(left, top, left + plotWidth, bottom);
        for (GraphViewSeries s : series) {
            GraphViewDataInterface[] v = s.values;
            int first = 0;
            int last = v.length - 1;
            while (first + 1 < v.length && v[first + 1].getX() <= minX) {
                first++;
            }
            while (last - 1 >= first && v[last - 1].getX() >= maxX) {
                last--;
            }
            Path line = new Path();
            for (int i = first; i <= last; i++) {
                float py = bottom - (float) ((v[i].getY() - minY) / rangeY) * (bottom - top);
                if (i == first) {
                    line.moveTo(px(v[i].getX()), py);
                } else {
                    line.lineTo(px(v[i].getX()), py);
                }
            }
            if (last >= first) {
                drawSeries(canvas, line, px(v[first].getX()), px(v[last].getX()), bottom, s.style);
            }
        }
        canvas.restore();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.verticalLabelsColor);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < 5; i++) {
            canvas.drawText(yLabels[i], left - text / 4, top + i * (bottom - top) / 4 + text / 3, paint);
        }
        paint.setColor(style.horizontalLabelsColor);
        for (int i = 0; i < 4; i++) {
            paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == 3 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            canvas.drawText(label(minX + i * rangeX / 3, true), left + i * plotWidth / 3, getHeight() - text / 3, paint);
        }
        if (nowMarkerX != null && nowMarkerX >= minX && nowMarkerX <= maxX) {
            paint.setStrokeWidth(2);
            canvas.drawLine(px(nowMarkerX), top, px(nowMarkerX), bottom, paint);
        }
    }
}
