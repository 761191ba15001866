// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, on JitPack only, not served by the registry):
// turns chart values into the texts drawn for values and axis labels. Override getFormattedValue.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("#,##0.#");

    /** Default: at most one decimal. */
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
