/*
 * Formats a Date, an ISO 8601 string or epoch milliseconds as a Persian calendar string with the
 * PersianDate library. A null pattern falls back to Y/m/d, and any failure gives an empty string.
 * The string overload parses through DateUtil.iso8601Format first, so it accepts the same
 * timestamp form. The remaining methods format a 24-hour clock time and compare the clock with
 * fixed epoch-millisecond constants.
 */
package com.lorrolin.studyroom.Util;

import android.app.Activity;

import com.lorrolin.studyroom.Helper.LocaleHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class JalaliCalendar extends Activity {

    /**
     * These patterns use PersianDateFormat letters; DateUtil passes CUSTOM_FORMAT_DATE_TIME here
     * for Iranian date-time strings.
     */
    public static final String CUSTOM_FORMAT_DATE_TIME = "Y/m/d H:i";
    public static final String CUSTOM_FORMAT_1 = "l Y/m/d";

    public static String convertToShamsidate(Date date, String shamsiPattern) {

        if (date == null)
            return "";
        try {
            PersianDate pdate = new PersianDate(date);
            PersianDateFormat pdformater1 = new PersianDateFormat(shamsiPattern == null ? "Y/m/d" : shamsiPattern);
            return pdformater1.format(pdate);
        } catch (Exception e) {
            return "";
        }
    }

    public static String convertToShamsidate(String formatted, String shamsiPattern) {
        Date date;
        try {
            date = DateUtil.iso8601Format(formatted);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        if (date == null)
            return "";
        try {
            PersianDate pdate = new PersianDate(date);
            PersianDateFormat pdformater1 = new PersianDateFormat(shamsiPattern == null ? "Y/m/d" : shamsiPattern);
            return pdformater1.format(pdate);
        } catch (Exception e) {
            return "";
        }
    }

    public static String convertToShamsidate(long timeStamp, String shamsiPattern) {
        try {
            PersianDate pdate = new PersianDate(timeStamp);
            PersianDateFormat pdformater1 = new PersianDateFormat(shamsiPattern == null ? "Y/m/d" : shamsiPattern);
            return pdformater1.format(pdate);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Formats zero-padded 24-hour HH:mm in the default time zone without Persian digit conversion,
     * so 9:05 gives 09:05.
     */
    public static String getTime(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeStamp));
        return String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
    }

    /**
     * Returns true only once the clock is strictly past the fixed constant.
     */
    public static boolean isYear1401Started() {
        long year1401Started = 1647790406000L;
        long current = System.currentTimeMillis();
        return current > year1401Started;
    }

    /**
     * Applies only for a Persian language or an Iranian country setting and returns false
     * elsewhere. Both bounds are exclusive epoch milliseconds.
     */
    public static boolean isInYear1401NowroozDays() {
        if (LocaleHelper.isLanguageFa() || LocaleHelper.isCountryIr()) {
            long year1401Nowruz = 1647790406000L;
            long endOfYear1401 = 1648927799000L;
            long current = System.currentTimeMillis();
            return current > year1401Nowruz && current < endOfYear1401;
        } else
            return false;
    }
}
