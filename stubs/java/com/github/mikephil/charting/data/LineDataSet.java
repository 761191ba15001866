// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, on JitPack only, not served by the registry):
// entries drawn as a line with a circle on each point.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private int circleColor = Color.rgb(140, 234, 255);
    private int circleHoleColor = Color.WHITE;
    private float[] dashPattern;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleHoleColor(int circleHoleColor) {
        this.circleHoleColor = circleHoleColor;
    }

    @Override
    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    /**
     * Dashes of lineLength, gaps of spaceLength, starting phase into the pattern (all in dp).
     */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPattern = new float[]{lineLength, spaceLength, phase};
    }

    @Override
    public float[] getDashPattern() {
        return dashPattern;
    }
}
