/* Stand-in for GraphView 3.x: a series of points (sorted by x) with its line style. */
package com.jjoe64.graphview;

public class GraphViewSeries {
    public static class GraphViewSeriesStyle {
        public int color = 0xff0077cc;
        public int thickness = 3;

        public GraphViewSeriesStyle() {
        }

        public GraphViewSeriesStyle(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }
    }

    final String description;
    final GraphViewSeriesStyle style;
    final GraphViewDataInterface[] values;

    public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphViewDataInterface[] values) {
        this.description = description;
        this.style = style == null ? new GraphViewSeriesStyle() : style;
        this.values = values;
    }
}
