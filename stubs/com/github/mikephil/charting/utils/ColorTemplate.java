// Stand-in for the chart library: colour helpers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    private ColorTemplate() {
    }

    /** An opaque light blue, as ARGB. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
