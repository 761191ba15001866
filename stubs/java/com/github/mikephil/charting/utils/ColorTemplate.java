// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, on JitPack only, not served by the registry):
// ready-made colour palettes.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(250, 200, 150), Color.rgb(245, 235, 160), Color.rgb(180, 230, 170),
            Color.rgb(165, 215, 240), Color.rgb(240, 170, 190)
    };

    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 235, 230), Color.rgb(130, 200, 205), Color.rgb(70, 160, 175),
            Color.rgb(30, 110, 130), Color.rgb(215, 205, 160)
    };

    public static final int[] PASTEL_COLORS = {
            Color.rgb(210, 180, 225), Color.rgb(255, 210, 170), Color.rgb(190, 225, 205),
            Color.rgb(245, 190, 175), Color.rgb(185, 200, 240)
    };

    /** Android's holo light blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
