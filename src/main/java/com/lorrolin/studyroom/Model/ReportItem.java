/*
 * Pairs a title with a value in minutes and formats that value as an hour string for display.
 */
package com.lorrolin.studyroom.Model;

import android.content.Context;

import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;

import java.text.DecimalFormat;

public class ReportItem {
    public String title;
    public long value;

    public String getValueHour(Context context) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(1);
        // Float division keeps the fraction: 90 gives 1.5 and 100 gives 1.666…, shown as 1.7 under
        // the one-digit limit, whereas long division would give 1.
        float valueInHour = ((float) value / 60);
        return String.format(context.getString(R.string.text_x_hour_pomo), PersianUtil.convertToPersianDigitsIfFaLocale(decimalFormat.format(valueInHour)));
    }
}
