// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, on JitPack only, not served by the registry):
// what a chart reads from any data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    void calcMinMax();

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    /** Colour of entry i; colours repeat when there are fewer colours than entries. */
    int getColor(int index);

    YAxis.AxisDependency getAxisDependency();

    void setValueFormatter(ValueFormatter valueFormatter);

    ValueFormatter getValueFormatter();

    void setValueTextColor(int color);

    int getValueTextColor();

    /** In dp. */
    void setValueTextSize(float size);

    float getValueTextSize();

    boolean isDrawIconsEnabled();
}
