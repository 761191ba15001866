package com.lorrolin.studyroom.Helper;

import android.content.res.Resources;

import com.lorrolin.studyroom.R;

public class DayLightHelper {

    /** Returns true if the resources are not in night mode (!R.bool.isNightMode) */
    public static boolean isSunInTheSky(Resources resources) {
        // Follows the configuration of the given resources, not the clock.
        boolean isNight = resources.getBoolean(R.bool.isNightMode);
        return !isNight;
    }


}
