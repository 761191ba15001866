/*
 * Holds a minute total for one activity type and renders it as a labelled hour string, using the
 * same minutes-to-hours formatting as ReportItem.
 */
package com.lorrolin.studyroom.Model;

import android.content.Context;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;

import java.text.DecimalFormat;

public class ReportSum {
    public int activityType;
    public long value;

    public ReportSum(int activityType, long value) {
        this.activityType = activityType;
        this.value = value;
    }

    public String getValueHour(Context context) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(1);
        // For example, value 150 gives 2.5, which is formatted with at most one fraction digit,
        // converted to Persian digits when the locale calls for it, and put into the
        // text_x_hour_pomo string.
        float valueInHour = ((float) value / 60);
        return String.format(context.getString(R.string.text_x_hour_pomo), PersianUtil.convertToPersianDigitsIfFaLocale(decimalFormat.format(valueInHour)));
    }

    public String toHumanReadableString(Context context) {
        // Each activityType from 0 to 5 picks a label resource and a fixed prefix. Types 4 and 5
        // reuse the prefix of type 0, and any other value yields an empty string rather than an
        // error.
        switch (activityType) {
            case 0:
                return "\uD83D\uDCD6" + context.getString(R.string.text_study) + getValueHour(context);
            case 1:
                return "\uD83D\uDC69\u200D\uD83C\uDFEB" + context.getString(R.string.text_class) + getValueHour(context);
            case 2:
                return "\uD83D\uDCBC" + context.getString(R.string.text_work) + getValueHour(context);
            case 3:
                // For type 3 the prefix depends on whether Constants.getUserGender() returns 2.
                return ((Constants.getUserGender() == 2) ? "\uD83C\uDFC3" : "\uD83C\uDFC3\u200D\u2640\uFE0F") + context.getString(R.string.text_workout) + getValueHour(context);
            case 4:
                return "\uD83D\uDCD6" + context.getString(R.string.text_game) + getValueHour(context);
            case 5:
                return "\uD83D\uDCD6" + context.getString(R.string.text_sleep) + getValueHour(context);
            default:
                return "";
        }
    }
}
