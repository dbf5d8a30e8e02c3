/* Stand-in for GraphView 3.x: label colours and text size of a graph. */
package com.jjoe64.graphview;

import android.graphics.Color;
import android.view.View;

public class GraphViewStyle {
    /**
     * Labels default to dark grey here, while GraphView 3.x defaults both label colours to white.
     */
    int verticalLabelsColor = Color.DKGRAY;
    int horizontalLabelsColor = Color.DKGRAY;
    float textSize = 24f;
    View owner;

    public void setVerticalLabelsColor(int color) {
        verticalLabelsColor = color;
        changed();
    }

    public void setHorizontalLabelsColor(int color) {
        horizontalLabelsColor = color;
        changed();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        changed();
    }

    private void changed() {
        if (owner != null) {
            owner.invalidate();
        }
    }
}
