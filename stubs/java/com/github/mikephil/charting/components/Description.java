// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, on JitPack only, not served by the registry):
// the chart's description label; this stand-in has no description text, so it only carries the enabled flag.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
