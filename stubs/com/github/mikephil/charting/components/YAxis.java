// Stand-in for the chart library: a Y axis of the chart (not drawn by the stand-in).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        INSIDE_CHART
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    /**
     * Label position and zero-line settings are kept but never drawn, unlike the library.
     */
    private YAxisLabelPosition position;
    private boolean drawZeroLine;
    private float zeroLineWidth = 1f;
    private int zeroLineColor = Color.GRAY;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public void setZeroLineWidth(float zeroLineWidth) {
        this.zeroLineWidth = zeroLineWidth;
    }

    public void setZeroLineColor(int zeroLineColor) {
        this.zeroLineColor = zeroLineColor;
    }
}
