/* Stand-in for GraphView 3.x: turns an axis value into its label (null: the plain number). */
package com.jjoe64.graphview;

public interface CustomLabelFormatter {
    String formatLabel(double value, boolean isValueX);
}
