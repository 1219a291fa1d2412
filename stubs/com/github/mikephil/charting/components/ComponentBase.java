// Stand-in for the chart library: shared settings of chart components. The stand-in draws no
// components, so the values are only kept.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
