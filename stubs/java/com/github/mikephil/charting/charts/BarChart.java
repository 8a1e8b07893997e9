// Stand-in for MPAndroidChart (com.github.mikephil), which no registry here serves: only the
// members that WifiTest calls, drawing plain bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws the bars of the first data set whose x lies in the visible range (the last
 * visibleXRangeMaximum x values up to the one moved to), scaled to the left axis, with their labels.
 */
public class BarChart extends View {
    private BarData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewX = Float.NaN;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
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

    /**
     * The flag is stored but onDraw never reads it, so no grid background is painted;
     * MPAndroidChart paints one when enabled.
     */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /**
     * Only redraws. MPAndroidChart also recalculates the data's minimum, maximum, axes and offsets
     * here.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRangeMaximum = range;
        invalidate();
    }

    public void moveViewToX(float x) {
        this.viewX = x;
        invalidate();
    }

    /**
     * Draws only the first data set's bars and value labels, with no axes, grid lines, legend or
     * description, which MPAndroidChart draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarDataSet set = data == null ? null : data.getDataSetByIndex(0);
        if (set == null || set.getEntryCount() == 0 || getWidth() == 0 || getHeight() == 0)
            return;

        float last = Float.isNaN(viewX) ? set.getEntryForIndex(set.getEntryCount() - 1).getX() : viewX;
        float range = Math.min(visibleXRangeMaximum, set.getEntryCount());
        float first = last - range + 1;
        float max = axisLeft.getAxisMaximum();
        if (Float.isNaN(max)) {
            max = 1f;
            for (int i = 0; i < set.getEntryCount(); i++)
                max = Math.max(max, set.getEntryForIndex(i).getY());
        }
        float slot = getWidth() / range;
        paint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);

        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getEntryForIndex(i);
            if (entry.getX() < first || entry.getX() > last)
                continue;
            float left = (entry.getX() - first) * slot + slot * (1 - data.getBarWidth()) / 2;
            float top = getHeight() * (1 - entry.getY() / max);
            paint.setColor(set.getColor(i));
            canvas.drawRect(left, top, left + slot * data.getBarWidth(), getHeight(), paint);
            if (set.isDrawValuesEnabled()) {
                String label = set.getValueFormatter() != null ? set.getValueFormatter().getBarLabel(entry) : String.valueOf(entry.getY());
                paint.setColor(set.getValueTextColor());
                canvas.drawText(label, left, Math.max(top, paint.getTextSize()), paint);
            }
        }
    }
}
