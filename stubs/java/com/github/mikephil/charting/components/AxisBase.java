// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, on JitPack only, not served by the registry):
// what an axis draws (line, grid, labels) and how its range and label steps are chosen.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private float granularity = 0f;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private ValueFormatter valueFormatter;
    private boolean customAxisMin = false;
    private float axisMinimum = 0f;

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /**
     * Smallest step between two labels; 0 lets the chart choose freely.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * Fixes the lower end of the axis instead of taking it from the data.
     */
    public void setAxisMinimum(float axisMinimum) {
        this.customAxisMin = true;
        this.axisMinimum = axisMinimum;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /**
     * Label positions from min to max: a round step of about a sixth of the range, at least the granularity.
     */
    public float[] computeLabelValues(float min, float max) {
        float range = max - min;
        if (range <= 0 || Float.isNaN(range) || Float.isInfinite(range)) return new float[]{min};
        double rawStep = range / 6.0;
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double residual = rawStep / magnitude;
        double step = (residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1) * magnitude;
        if (granularity > 0 && step < granularity) step = granularity;
        double first = Math.ceil(min / step) * step;
        int count = 0;
        for (double v = first; v <= max + step * 1e-6; v += step) count++;
        float[] values = new float[count];
        for (int i = 0; i < count; i++) values[i] = (float) (first + i * step);
        return values;
    }
}
