/*
 * Turns the selected entry of a period spinner into a time range in epoch milliseconds, and reads
 * the entry's display text. The start and end methods read the same selected position, so callers
 * pair them to get one [start, end] range. A null spinner acts as position 0 in both, and as an
 * empty name.
 */
package com.lorrolin.studyroom.Helper;

import android.widget.Spinner;

import com.lorrolin.studyroom.Util.DateUtil;

public class PeriodSpinnerHelper {

    public static String getNameOfPeriod(Spinner periodSpinner) {
        if (periodSpinner == null)
            return "";
        return (String) periodSpinner.getSelectedItem();
    }

    /**
     * Positions 0 to 6 map to the start of a calendar range or a rolling range from DateUtil. Any
     * other position returns 0, which is the epoch start, so the range then covers all recorded
     * time.
     */
    public static long getFirstMomentOfPeriod(Spinner periodSpinner) {
        int selectedPeriod = periodSpinner != null ? periodSpinner.getSelectedItemPosition() : 0;
        if (selectedPeriod == 0) {
            return DateUtil.getFirstMomentOfThisWeek().getTimeInMillis();
        } else if (selectedPeriod == 1) {
            return DateUtil.getFirstMomentOfLastWeek().getTimeInMillis();
        } else if (selectedPeriod == 2) {
            return DateUtil.getFirstMomentOfToday().getTimeInMillis();
        } else if (selectedPeriod == 3) {
            return DateUtil.getFirstMomentOfYesterday().getTimeInMillis();
        } else if (selectedPeriod == 4) {
            return DateUtil.getMomentOfLast7Days().getTimeInMillis();
        } else if (selectedPeriod == 5) {
            return DateUtil.getMomentOfLast30Days().getTimeInMillis();
        } else if (selectedPeriod == 6) {
            return DateUtil.getFirstMomentOfLast365Days().getTimeInMillis();
        }

        return 0;
    }

    /**
     * Positions 1 to 3 are closed periods, so each ends one millisecond before the next period
     * begins. For example, position 2 (today) ends at tomorrow's first moment minus 1 ms. Every
     * other position, including the open-ended rolling ones, ends at the current time.
     */
    public static long getLastMomentOfPeriod(Spinner periodSpinner) {
        int selectedPeriod = periodSpinner != null ? periodSpinner.getSelectedItemPosition() : 0;

        if (selectedPeriod == 1) {
            return DateUtil.getFirstMomentOfThisWeek().getTimeInMillis() - 1;
        } else if (selectedPeriod == 2) {
            return DateUtil.getFirstMomentOfTomorrow().getTimeInMillis() - 1;
        } else if (selectedPeriod == 3) {
            return DateUtil.getFirstMomentOfToday().getTimeInMillis() - 1;
        }

        return System.currentTimeMillis();
    }


}
