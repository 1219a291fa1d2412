// Stand-in for the chart library: a View that keeps its LineData and draws each data set as a
// plain polyline scaled to the view. No axes, labels, legend or touch handling.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Extends View, whereas the library's LineChart is a ViewGroup through its Chart base class.
 */
public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LineData data;
    /**
     * These flags are only stored; unlike the library, this view handles no touch, drag, scaling
     * or highlighting and draws no grid background.
     */
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground;
    private boolean highlightPerDragEnabled = true;
    // Padding in pixels between the view's edges and the plotted area.
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setHighlightPerDragEnabled(boolean highlightPerDragEnabled) {
        this.highlightPerDragEnabled = highlightPerDragEnabled;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        this.offsetLeft = left;
        this.offsetTop = top;
        this.offsetRight = right;
        this.offsetBottom = bottom;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, while the library shows a no-data text instead.
        if (data == null) {
            return;
        }

        // One common range over all data sets, so they share the same scale.
        boolean hasEntries = false;
        float minX = 0f;
        float maxX = 0f;
        float minY = 0f;
        float maxY = 0f;
        for (LineDataSet dataSet : data.getDataSets()) {
            List<Entry> entries = dataSet.getEntries();
            if (entries == null) {
                continue;
            }
            for (Entry entry : entries) {
                if (!hasEntries) {
                    minX = maxX = entry.getX();
                    minY = maxY = entry.getY();
                    hasEntries = true;
                } else {
                    minX = Math.min(minX, entry.getX());
                    maxX = Math.max(maxX, entry.getX());
                    minY = Math.min(minY, entry.getY());
                    maxY = Math.max(maxY, entry.getY());
                }
            }
        }
        if (!hasEntries) {
            return;
        }

        float left = offsetLeft;
        float top = offsetTop;
        float contentWidth = Math.max(0f, getWidth() - offsetLeft - offsetRight);
        float contentHeight = Math.max(0f, getHeight() - offsetTop - offsetBottom);
        float bottom = top + contentHeight;
        float rangeX = maxX - minX;
        float rangeY = maxY - minY;
        float density = getResources().getDisplayMetrics().density;

        for (LineDataSet dataSet : data.getDataSets()) {
            List<Entry> entries = dataSet.getEntries();
            // A set with a single entry draws nothing here, while the library would still draw
            // that point's circle.
            if (entries == null || entries.size() < 2) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < entries.size(); i++) {
                Entry entry = entries.get(i);
                // A range of zero puts the points in the middle of that direction.
                float px = rangeX > 0f
                        ? left + (entry.getX() - minX) / rangeX * contentWidth
                        : left + contentWidth / 2f;
                float py = rangeY > 0f
                        ? bottom - (entry.getY() - minY) / rangeY * contentHeight
                        : top + contentHeight / 2f;
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            linePaint.setColor(dataSet.getColor());
            linePaint.setStrokeWidth(dataSet.getLineWidth() * density);
            canvas.drawPath(path, linePaint);
        }
    }
}
