/* Stand-in for GraphView 3.x: a line graph, optionally filled under each line. */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;

public class LineGraphView extends GraphView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBackground;

    public LineGraphView(Context context, String title) {
        super(context, title);
    }

    /** Fills under each line with the series colour at a quarter opacity. */
    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
        invalidate();
    }

    @Override
    protected void drawSeries(Canvas canvas, Path line, float startX, float endX, float bottom,
            GraphViewSeriesStyle style) {
        if (drawBackground) {
            Path fill = new Path(line);
            fill.lineTo(endX, bottom);
            fill.lineTo(startX, bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            // GraphView 3.x fills with one background colour set on the graph, not with each
            // series colour as here.
            paint.setColor((style.color & 0x00ffffff) | 0x40000000);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(style.thickness);
        paint.setColor(style.color);
        canvas.drawPath(line, paint);
    }
}
