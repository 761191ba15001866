// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, on JitPack only, not served by the registry):
// what a line chart reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {

    int getCircleColor();

    int getCircleHoleColor();

    /** {dash, gap, phase} in dp, or null for a solid line. */
    float[] getDashPattern();
}
