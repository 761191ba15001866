/*
 * Static helpers that turn epoch milliseconds, Date objects and ISO 8601 strings into day, minute
 * and week counts, day and week boundaries, and display strings. Most boundary and display methods
 * branch on LocaleHelper.isCountryIr(). In that case weeks start on Saturday and dates are
 * rendered by JalaliCalendar in the Persian calendar; otherwise weeks start on Monday and
 * SimpleDateFormat renders Gregorian text. Week counting flows from the howManyDaysElapsed methods
 * into the getFirstMoment methods and then howManyWeeksAgo, whose count the week-label methods
 * turn into resource strings. No state is shared between calls, and methods that need the present
 * read the clock and default time zone when called.
 */
package com.lorrolin.studyroom.Util;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import saman.zamani.persiandate.PersianDate;

public class DateUtil {
    public final static String TAG = "DateUtil";

    /**
     * These patterns use PersianDateFormat letters, not SimpleDateFormat letters; in this class
     * they are passed to JalaliCalendar.convertToShamsidate.
     */
    public static final String CUSTOM_FORMAT_TIME = "H:i";
    public static final String CUSTOM_FORMAT_1 = "l Y/m/d";
    public static final String CUSTOM_FORMAT_DATE_TIME = "Y/m/d H:i";

    /**
     * Returns 1 on the first day of the week. Whole calendar days elapsed since the week's start
     * are counted, so the time of day does not change the result.
     */
    public static int getDayOfCurrentWeek() {
        int dayDifferenceAbs = howManyDaysElapsedOfCurrentWeek();
        // Example: with a Monday start, a Wednesday has 2 days elapsed and becomes day 3.
        dayDifferenceAbs = dayDifferenceAbs + 1;
        return dayDifferenceAbs;
    }

    /**
     * getDayOfCurrentWeek ranges from 1 to 7, so this gives 0 to 6, with 0 on the week's last day.
     */
    public static int getRemainedDayOfCurrentWeek() {
        return 7 - getDayOfCurrentWeek();
    }

    /**
     * The signed millisecond gap is rounded to whole days before the absolute value is taken, so
     * 36 hours gives 2, and a 23-hour day across a daylight-saving change still counts as 1.
     * Math.round rounds halves upward, so a gap of exactly -1.5 days rounds to -1 and yields 1;
     * argument order matters only at exact half days.
     */
    public static int getDayDifferenceAbs(Date start, Date until) {

        float v =
                ((float) (until.getTime() - start.getTime()))
                        / (1000 * 60 * 60 * 24);

        return Math.abs((int) Math.round(v));


    }

    /**
     * Uses the same rounding as the Date overload, and an until of -1 stands for the current time.
     */
    public static int getDayDifferenceAbs(long from, long until) {
        if (until == -1) {
            until = System.currentTimeMillis();
        }


        float v =
                ((float) (until - from))
                        / (1000 * 60 * 60 * 24);
        return Math.abs((int) Math.round(v));
    }

    /**
     * An until of -1 means now, and the gap is rounded to the nearest minute, so 90 seconds gives
     * 2 and 29 seconds gives 0.
     */
    public static int getMinutesDifferenceAbs(long from, long until) {
        if (until == -1) {
            until = System.currentTimeMillis();
        }


        float v =
                ((float) (until - from))
                        / (1000 * 60);
        return Math.abs((int) Math.round(v));
    }

    /**
     * Day-of-year and year are read in the default time zone, so two instants minutes apart across
     * local midnight differ, while two instants on the same local day match even if their UTC
     * dates differ.
     */
    public static boolean isSameDayInLocalTimeZone(long timestamp1, long timestamp2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(timestamp1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timestamp2);
        return calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR) &&
                calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    /**
     * Performs the same test as isSameDayInLocalTimeZone, with the current time as the other
     * instant.
     */
    public static boolean isTodayInLocalTimeZone(long timestamp) {
        Calendar currentCalendar = Calendar.getInstance();
        Calendar calendarFromTimestamp = Calendar.getInstance();
        calendarFromTimestamp.setTimeInMillis(timestamp);
        return currentCalendar.get(Calendar.DAY_OF_YEAR) == calendarFromTimestamp.get(Calendar.DAY_OF_YEAR) &&
                currentCalendar.get(Calendar.YEAR) == calendarFromTimestamp.get(Calendar.YEAR);
    }

    /**
     * Example: 125 minutes gives 125/60 = 2 and 125%60 = 5, printed as 2:05; hours are neither
     * padded nor capped at 24.
     */
    public static String convertMinuteInHourMinuteFormat(int totalMinutes) {
        return totalMinutes / 60 + ":" + String.format("%02d", totalMinutes % 60);
    }

    /**
     * Steps back by the days elapsed in the current week, then clears the time fields, giving
     * local midnight of the week's first day (Saturday for Iran, Monday otherwise).
     */
    public static Calendar getFirstMomentOfThisWeek() {

        Calendar c = Calendar.getInstance();
        Log.d(DateUtil.TAG, "getFirstMomentOfThisWeek: " + c.getTime());
        c.add(Calendar.DATE, -howManyDaysElapsedOfCurrentWeek());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Works like getFirstMomentOfThisWeek but is anchored at momentTime, with the day offset taken
     * from momentTime's own weekday in the default time zone. Example: a Thursday afternoon with a
     * Monday start steps back 3 days to Monday 00:00.
     */
    public static Calendar getFirstMomentOfTheWeek(long momentTime) {

        Calendar c = Calendar.getInstance();
        Log.d(DateUtil.TAG, "getFirstMomentOfThisWeek: " + c.getTime());
        c.setTimeInMillis(momentTime);
        c.add(Calendar.DATE, -howManyDaysElapsedOfTheWeek(momentTime));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Goes seven calendar days before this week's start; adding to Calendar.DATE keeps local
     * midnight even across a daylight-saving change.
     */
    public static Calendar getFirstMomentOfLastWeek() {
        Calendar calendar = getFirstMomentOfThisWeek();
        calendar.add(Calendar.DATE, -7);
        return calendar;
    }

    public static Calendar getFirstMomentOfToday() {
        Calendar c = Calendar.getInstance();
        Log.d(DateUtil.TAG, "getFirstMomentOfThisWeek: " + c.getTime());

        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Moves one calendar day forward before clearing the time, giving the local midnight that ends
     * today.
     */
    public static Calendar getFirstMomentOfTomorrow() {
        Calendar c = Calendar.getInstance();
        Log.d(DateUtil.TAG, "getFirstMomentOfThisWeek: " + c.getTime());
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Moves one calendar day back and then clears the time, giving the local midnight that starts
     * yesterday.
     */
    public static Calendar getFirstMomentOfYesterday() {

        Calendar c = Calendar.getInstance();
        Log.d(DateUtil.TAG, "getFirstMomentOfThisWeek: " + c.getTime());
        c.add(Calendar.DATE, -1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Unlike the getFirstMoment methods, this keeps the time of day, so the result is exactly
     * seven calendar days before now.
     */
    public static Calendar getMomentOfLast7Days() {

        Calendar c = Calendar.getInstance();
        Log.d(DateUtil.TAG, "getFirstMomentOfThisWeek: " + c.getTime());
        c.add(Calendar.DATE, -7);
        return c;
    }

    public static Calendar getMomentOfLast30Days() {

        Calendar c = Calendar.getInstance();
        Log.d(DateUtil.TAG, "getFirstMomentOfThisWeek: " + c.getTime());
        c.add(Calendar.DATE, -30);
        return c;
    }

    /**
     * The count is subtracted, so a negative day moves into the future.
     */
    public static Calendar getMomentOfXDaysAgo(int day) {

        Calendar c = Calendar.getInstance();
        Log.d(DateUtil.TAG, "getFirstMomentOfThisWeek: " + c.getTime());
        c.add(Calendar.DATE, -day);
        return c;
    }

    /**
     * The time of day is kept here too; only 365 calendar days are subtracted.
     */
    public static Calendar getFirstMomentOfLast365Days() {

        Calendar c = Calendar.getInstance();
        Log.d(DateUtil.TAG, "getFirstMomentOfThisWeek: " + c.getTime());
        c.add(Calendar.DATE, -365);
        return c;
    }

    /**
     * Returns a Calendar.DAY_OF_WEEK constant, and the country check is repeated on each call.
     */
    public static int getFirstDayOfWeek() {
        if (LocaleHelper.isCountryIr()) {
            return Calendar.SATURDAY;
        } else {
            return Calendar.MONDAY;
        }

    }

    /**
     * Maps today's Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) to the days since the week start.
     * For Iran, Saturday gives 0, and Sunday through Friday already equal 1 through 6, so
     * currentDay is returned unchanged. Otherwise the offset from Monday is currentDay - 2.
     * Results always fall in 0 to 6.
     */
    public static int howManyDaysElapsedOfCurrentWeek() {
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (LocaleHelper.isCountryIr()) {
            if (currentDay == getFirstDayOfWeek()) {
                return 0;
            } else {
                return currentDay;
            }

        } else {
            int diff;
            if (currentDay >= getFirstDayOfWeek()) {
                if (currentDay == getFirstDayOfWeek())
                    diff = 0;
                else
                    diff = -(getFirstDayOfWeek() - currentDay);
            } else {
                // Sunday is the only day below Monday, so this wraps it: (1 - 2) + 7 = 6.
                diff = (currentDay - getFirstDayOfWeek()) + 7;
            }
            return diff;
        }
    }

    /**
     * Applies the same mapping as howManyDaysElapsedOfCurrentWeek to momentTime's weekday in the
     * default time zone instead of today.
     */
    public static int howManyDaysElapsedOfTheWeek(long momentTime) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(momentTime);
        int currentDay = c.get(Calendar.DAY_OF_WEEK);
        if (LocaleHelper.isCountryIr()) {
            if (currentDay == getFirstDayOfWeek()) {
                return 0;
            } else {
                return currentDay;
            }

        } else {
            int diff;
            if (currentDay >= getFirstDayOfWeek()) {
                if (currentDay == getFirstDayOfWeek())
                    diff = 0;
                else
                    diff = -(getFirstDayOfWeek() - currentDay);
            } else {
                diff = (currentDay - getFirstDayOfWeek()) + 7;
            }
            return diff;
        }
    }


    /**
     * Counts weeks from a year-week string and turns the count into a this-week, last-week or
     * N-weeks-ago label.
     */
    public static String howManyWeeksAgoBasedOnYearWeek(Context context, String yearWeek) {
        return weeksAgoStr(context, howManyWeeksAgoBasedOnYearWeek(yearWeek));
    }

    public static int howManyWeeksAgoBasedOnYearWeek(String yearWeek) {
        Calendar calendar = convertYearWeekToCalendarObj(yearWeek);
        return howManyWeeksAgo(calendar.getTime());
    }

    /**
     * Splits on '-' and parses both halves as integers, so a string without a dash throws
     * ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException. The
     * calendar starts as the current moment in a UK-locale calendar, and only year and
     * week-of-year are set; the Saturday first-day setting is made after those fields.
     */
    public static Calendar convertYearWeekToCalendarObj(String yearWeek) {
        String[] yearWeekSpliced = yearWeek.split("-");
        int year = Integer.parseInt(yearWeekSpliced[0]);
        int week = Integer.parseInt(yearWeekSpliced[1]);


        Calendar calendar = Calendar.getInstance(Locale.UK);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.WEEK_OF_YEAR, week);
        calendar.setFirstDayOfWeek(Calendar.SATURDAY);

        return calendar;
    }


    /**
     * Builds the label for how many weeks before the current week inputDate falls.
     */
    public static String howManyWeeksAgoStr(Context context, Date inputDate) {
        return weeksAgoStr(context, howManyWeeksAgo(inputDate));
    }

    /**
     * 0 and 1 map to fixed resource strings, larger counts are filled into the text_x_weeks_ago
     * format, and negative counts give an empty string.
     */
    private static String weeksAgoStr(Context context, int numberOfWeek) {
        if (numberOfWeek == 0)
            return context.getString(R.string.text_this_week);
        else if (numberOfWeek == 1)
            return context.getString(R.string.text_last_week);
        else if (numberOfWeek > 1)
            return String.format(context.getString(R.string.text_x_weeks_ago), numberOfWeek);
        return "";
    }


    /**
     * Any date at or after the start of the current week counts as 0. For earlier dates, the days
     * from the start of the input's week to that start are divided by 7. So 3 days before gives 1
     * (last week), and 10 days before gives 2.
     */
    public static int howManyWeeksAgo(Date inputDate) {
        // Calendar.after compares instants, so the UK locale of this holder does not affect the
        // comparison.
        Calendar calendarI = Calendar.getInstance(Locale.UK);
        calendarI.setTime(inputDate);
        Calendar calendarNow = getFirstMomentOfThisWeek();

        if (!calendarNow.after(calendarI)) {
            return 0;
        }
        // getDayDifferenceAbs rounds to whole days, so a 23- or 25-hour day between the two week
        // starts does not shift the count.
        long diff = getDayDifferenceAbs(getFirstMomentOfTheWeek(inputDate.getTime()).getTime(), calendarNow.getTime());
        // Both moments are week starts, so the rounded day count is a whole number of weeks.
        int howManyWeeksAgo = (int) Math.floor(diff / 7);

        return howManyWeeksAgo;
    }

    /**
     * Counts weeks inclusively from mom1's week to mom2's week, with mom1 as the earlier moment.
     * Example: mom1 two weeks ago (2) and mom2 this week (0) gives 2 - 0 + 1 = 3, and two moments
     * in the same week give 1. Every moment in the current week or later counts as 0 weeks ago.
     */
    public static long howManyWeeksExistBetween2Moments(long mom1, long mom2) {
        int howManyWeeksAgo1 = howManyWeeksAgo(new Date(mom1));
        int howManyWeeksAgo2 = howManyWeeksAgo(new Date(mom2));

        return howManyWeeksAgo1 - howManyWeeksAgo2 + 1;
    }


    /**
     * The result is signed and is negative when date2 is before date1. TimeUnit.convert truncates
     * toward zero, so 90 minutes in HOURS gives 1 and -90 minutes gives -1.
     */
    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        long diffInMillisec = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillisec, TimeUnit.MILLISECONDS);
    }

    /**
     * SimpleDateFormat parses the leading yyyy-MM-dd part in the default time zone. parse(String)
     * stops after the pattern, so any trailing text is ignored, and text that does not start with
     * that form throws ParseException.
     */
    public static Date iso8601FormatFromDate(String formatted) throws ParseException {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return formatter.parse(formatted);
        } catch (IllegalArgumentException iae) {
            // The fallback rewrites a trailing zone into the colon-free offset form: a final Z
            // becomes +0000, and +03:30 becomes +0330.
            if (formatted.endsWith("Z"))
                formatted = formatted.replace("Z", "+0000");
            else
                formatted = formatted.replaceAll("([+-]\\d\\d):(\\d\\d)\\s*$", "$1$2");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return formatter.parse(formatted);
        }
    }

    /**
     * Requires seconds with a dot and three fraction digits before the zone, so input without
     * milliseconds fails with ParseException on both paths. For parsing, the X zone letter accepts
     * a trailing Z as UTC.
     */
    public static Date iso8601Format(String formatted) throws ParseException {
        Locale mLocale = Locale.US;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", mLocale);
            return formatter.parse(formatted);
        } catch (IllegalArgumentException iae) {
            // Applies the same zone rewrite as iso8601FormatFromDate, and the result is then
            // parsed with the Z letter, which takes +0000-style offsets.
            if (formatted.endsWith("Z"))
                formatted = formatted.replace("Z", "+0000");
            else
                formatted = formatted.replaceAll("([+-]\\d\\d):(\\d\\d)\\s*$", "$1$2");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", mLocale);
            return formatter.parse(formatted);
        }
    }

    /**
     * For Iran, the ISO 8601 text goes to JalaliCalendar, which parses it and formats it with
     * shamsiPattern, and PersianUtil converts the digits. Otherwise shamsiPattern is ignored, and
     * the parsed instant is shown as yy/MM/dd HH:mm in the default time zone; unparseable input
     * gives an empty string.
     */
    public static String getFormattedDateBasedOnCountry(String iso8601, String shamsiPattern) {
        if (LocaleHelper.isCountryIr()) {
            String shamsiDate = JalaliCalendar.convertToShamsidate(iso8601, shamsiPattern);
            return PersianUtil.convertToPersianDigitsIfFaLocale(shamsiDate);
        } else {
            Date date;
            try {
                date = iso8601Format(iso8601);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
            if (date == null)
                return "";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
            return simpleDateFormat.format(date);
        }


    }

    /**
     * A null date gives an empty string on both paths, because JalaliCalendar checks for null
     * itself. The Iran path uses the weekday-and-date pattern CUSTOM_FORMAT_1, and EEE on the
     * other path is the abbreviated weekday name in the default locale.
     */
    public static String getFormattedDateBasedOnCountry(Date date) {
        if (LocaleHelper.isCountryIr()) {
            return PersianUtil.convertToPersianDigitsIfFaLocale(JalaliCalendar.convertToShamsidate(date, CUSTOM_FORMAT_1));
        } else {
            if (date == null)
                return "";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE yy/MM/dd");
            return simpleDateFormat.format(date);
        }
    }

    /**
     * Produces the date only; unlike the Date overload, the Iran result is not passed through
     * PersianUtil here.
     */
    public static String getFormattedDateBasedOnCountry(long timeStamp) {
        if (LocaleHelper.isCountryIr()) {
            return JalaliCalendar.convertToShamsidate(timeStamp, "Y/m/d");
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy/MM/dd");
            return simpleDateFormat.format(new Date(timeStamp));
        }


    }

    /**
     * Produces date and time; for Iran it uses JalaliCalendar's own date-time pattern constant.
     */
    public static String getFormattedDateTimeBasedOnCountry(long timeStamp) {
        if (LocaleHelper.isCountryIr()) {
            return JalaliCalendar.convertToShamsidate(timeStamp, JalaliCalendar.CUSTOM_FORMAT_DATE_TIME);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
            return simpleDateFormat.format(new Date(timeStamp));
        }

    }

    /**
     * Produces Gregorian yy/MM/dd regardless of country.
     */
    public static String getFormattedDateToGreg(long timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy/MM/dd");
        return simpleDateFormat.format(new Date(timeStamp));
    }

    /**
     * Produces hours and minutes, using the Persian time pattern for Iran.
     */
    public static String getFormattedTimeBasedOnCountry(long timeStamp) {
        if (LocaleHelper.isCountryIr()) {
            return JalaliCalendar.convertToShamsidate(timeStamp, CUSTOM_FORMAT_TIME);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            return simpleDateFormat.format(new Date(timeStamp));
        }
    }

    /**
     * Returns the Persian solar year for Iran and the Gregorian year otherwise; any exception
     * thrown while reading either year gives 0.
     */
    public static int getCurrentYearBasedOnLocale() {
        try {
            if (LocaleHelper.isCountryIr()) {
                PersianDate persianDate = new PersianDate();
                int yearIran = persianDate.getShYear();
                return yearIran;
            } else {
                return Calendar.getInstance().get(Calendar.YEAR);
            }
        } catch (Exception exception) {
            return 0;
        }
    }

    /**
     * Float division keeps the fraction, and Float's string form is used, so 1500 gives 1.5 and
     * 2000 gives 2.0 before the seconds label.
     */
    public static String convertMsToSeconds(Context context, long milliSec) {
        float sec = ((float) milliSec) / 1000f;
        return sec + " " + context.getString(R.string.text_seconds);
    }

    /**
     * Shows hours with at most one fraction digit: 90 minutes gives 1.5, 100 gives 1.666… shown as
     * 1.7, and 120 gives 2 with no trailing zero. The number is formatted first, then its digits
     * are converted for Persian locales, then it is placed into the resource string.
     */
    public static String convertMinutesToHours(Context context, int minutes) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);
        float minutesPerHour = minutes / 60f;
        return String.format(context.getString(R.string.text_x_hour_pomo), PersianUtil.convertToPersianDigitsIfFaLocale(df.format(minutesPerHour)));
    }

    /**
     * Performs the same computation as convertMinutesToHours, placed into the text_x_hour_pomo_h
     * resource instead.
     */
    public static String convertMinutesToHoursSummarizedSign(Context context, int minutes) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);
        float minutesPerHour = minutes / 60f;
        return String.format(context.getString(R.string.text_x_hour_pomo_h), PersianUtil.convertToPersianDigitsIfFaLocale(df.format(minutesPerHour)));
    }

    /**
     * Splits into whole hours and leftover minutes and drops a zero part: 45 gives 45 m, 120 gives
     * 2 h, 125 gives 2 h 5 m, and 0 gives 0 m. The h and m labels are fixed text, not resources.
     */
    public static String convertMinuteToTimeFormat(long minute) {
        long hour = minute / 60;
        long min = minute - (60 * hour);
        if (hour == 0) {
            return min + " m";
        } else if (min == 0) {
            return hour + " h";
        } else {
            return hour + " h " + min + " m";
        }
    }

    /**
     * Uses the same hour and minute split as convertMinuteToTimeFormat, but each case fills a
     * localized resource and passes the result through PersianUtil.
     */
    public static String convertMinuteToCompleteTimeBaseFormat(Context context, long minute) {
        long hour = minute / 60;
        long min = minute - (60 * hour);
        String time;
        if (hour == 0) {
            time = context.getString(R.string.text_x_minutes, min);
            return PersianUtil.convertToPersianDigitsIfFaLocale(time);
        } else if (min == 0) {
            time = context.getString(R.string.text_x_hours_com, hour);
            return PersianUtil.convertToPersianDigitsIfFaLocale(time);
        } else {
            time = context.getString(R.string.text_x_hours_x_minutes, hour, min);
            return PersianUtil.convertToPersianDigitsIfFaLocale(time);
        }
    }

    /**
     * Matches convertMinuteToCompleteTimeBaseFormat except that the hours-and-minutes case uses
     * text_x_hours_x_minutes2.
     */
    public static String convertMinuteToCompleteTimeBaseFormatLocalizedShort(Context context, long minute) {
        long hour = minute / 60;
        long min = minute - (60 * hour);
        String time;
        if (hour == 0) {
            time = context.getString(R.string.text_x_minutes, min);
            return PersianUtil.convertToPersianDigitsIfFaLocale(time);
        } else if (min == 0) {
            time = context.getString(R.string.text_x_hours_com, hour);
            return PersianUtil.convertToPersianDigitsIfFaLocale(time);
        } else {
            time = context.getString(R.string.text_x_hours_x_minutes2, hour, min);
            return PersianUtil.convertToPersianDigitsIfFaLocale(time);
        }
    }

    /**
     * Milliseconds are truncated to whole minutes first, so 59,999 ms gives 0 minutes and
     * 3,660,000 ms gives 1 hour 1 minute.
     */
    public static String convertMsToHourMinuteFormat(Context context, long ms) {
        long minute = ms / (60 * 1000);
        long hour = minute / 60;
        long min = minute - (60 * hour);
        String time;
        if (hour == 0) {
            time = context.getString(R.string.text_x_minutes, min);
            return PersianUtil.convertToPersianDigitsIfFaLocale(time);
        } else if (min == 0) {
            time = context.getString(R.string.text_x_hours_com, hour);
            return PersianUtil.convertToPersianDigitsIfFaLocale(time);
        } else {
            time = context.getString(R.string.text_x_hours_x_minutes, hour, min);
            return PersianUtil.convertToPersianDigitsIfFaLocale(time);
        }
    }

    /**
     * The start is derived by subtracting the duration, so 90 minutes puts it 5,400,000 ms before
     * endTime; both ends use the country-based time format.
     */
    public static String getTimeRange(long endTime, long durationInMin) {
        long startTime = endTime - durationInMin * 60 * 1000;
        return getFormattedTimeBasedOnCountry(startTime) + " - " + getFormattedTimeBasedOnCountry(endTime);
    }

    /**
     * Example: 3,725,000 ms is 1 hour, 2 minutes and 5 seconds and gives 1:2:05, since minutes are
     * not padded when hours are shown; 65,000 ms gives 1:05.
     */
    public static String formateMilliSeccondToReadableTime(long milliSeconds) {
        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        String finalTimerString = "";
        String secondsString = "";

        // Hours are shown only when non-zero; seconds are padded to two digits
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Returns a readable String representing the relative difference between the current time and the passed in
     * ISO 8601 date, or an empty String if it cannot be parsed.
     *
     * @param iso8601Date The Date in the past for which we want a readable String representation
     *
     * @return A readable String representing the difference
     */
    public static String getHumanReadableRelativeDate(String iso8601Date) {
        try {
            // Delegates to the timestamp overload, so the first tier uses the literal word now
            // rather than a resource.
            return DateUtil.getHumanReadableRelativeDate(iso8601Format(iso8601Date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Picks one of three forms by age. Anything later than one minute ago, including future times,
     * shows the now resource plus the time. Anything later than the cutoff shows DateUtils'
     * relative span from now plus the time. Older moments show the full country-based date and
     * time, and any exception gives an empty string.
     */
    public static String getHumanReadableRelativeDate(Context context, long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        // The two-day cutoff keeps the current time of day, so it is 48 calendar hours back rather
        // than a midnight boundary.
        calendar.add(Calendar.DATE, -2);
        try {

            if (timeStamp > System.currentTimeMillis() - 60 * 1000) {
                return context.getString(R.string.text_now) + " " + PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedTimeBasedOnCountry(timeStamp));
            }

            if (timeStamp > calendar.getTimeInMillis()) {
                return (String) DateUtils.getRelativeTimeSpanString(timeStamp) + " " + PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedTimeBasedOnCountry(timeStamp));
            }
            return PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedDateTimeBasedOnCountry(timeStamp));

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the same three tiers as the Context overload, but the first tier uses the literal word
     * now instead of a resource.
     */
    public static String getHumanReadableRelativeDate(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -2);
        try {

            if (timeStamp > System.currentTimeMillis() - 60 * 1000) {
                return "now " + PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedTimeBasedOnCountry(timeStamp));
            }

            if (timeStamp > calendar.getTimeInMillis()) {
                return (String) DateUtils.getRelativeTimeSpanString(timeStamp) + " " + PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedTimeBasedOnCountry(timeStamp));
            }
            return PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedDateTimeBasedOnCountry(timeStamp));

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the same tiers, but older moments show the weekday-and-date form from
     * getFormattedDateBasedOnCountry(Date). enableTime controls the appended time in the last two
     * tiers, while the now tier always includes it.
     */
    public static String getHumanReadableRelativeDateWeekdayName(long timeStamp, boolean enableTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -2);
        try {

            if (timeStamp > System.currentTimeMillis() - 60 * 1000) {
                return "now " + PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedTimeBasedOnCountry(timeStamp));
            }

            if (timeStamp > calendar.getTimeInMillis()) {
                return (String) DateUtils.getRelativeTimeSpanString(timeStamp) + (enableTime ? " " + PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedTimeBasedOnCountry(timeStamp)) : "");
            }
            return PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedDateBasedOnCountry(new Date(timeStamp))) + (enableTime ? " " + PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedTimeBasedOnCountry(timeStamp)) : "");

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * This is the Context version of the method above and uses the now resource in the first tier.
     */
    public static String getHumanReadableRelativeDateWeekdayName(Context context, long timeStamp, boolean enableTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -2);
        try {

            if (timeStamp > System.currentTimeMillis() - 60 * 1000) {
                return context.getString(R.string.text_now) + " " + PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedTimeBasedOnCountry(timeStamp));
            }

            if (timeStamp > calendar.getTimeInMillis()) {
                return (String) DateUtils.getRelativeTimeSpanString(timeStamp) + (enableTime ? " " + PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedTimeBasedOnCountry(timeStamp)) : "");
            }
            return PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedDateBasedOnCountry(new Date(timeStamp))) + (enableTime ? " " + PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedTimeBasedOnCountry(timeStamp)) : "");

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Has no now or cutoff tiers: each timestamp, past or future, gets DateUtils' relative span,
     * then a line break and the time, unless an exception turns it into an empty string.
     */
    public static String getHumanReadableRelativeDateFutureSupport(long timeStamp) {
        try {
            return (String) DateUtils.getRelativeTimeSpanString(timeStamp) + "\n" + PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedTimeBasedOnCountry(timeStamp));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Matches getHumanReadableRelativeDateFutureSupport but uses " , " as the separator.
     */
    public static String getHumanReadableRelativeDateFutureSupport2(long timeStamp) {
        try {
            return (String) DateUtils.getRelativeTimeSpanString(timeStamp) + " , " + PersianUtil.convertToPersianDigitsIfFaLocale(DateUtil.getFormattedTimeBasedOnCountry(timeStamp));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns only the relative span from now, without a time.
     */
    public static String getHumanReadableRelativeFutureDate(long timeStamp) {
        try {
            return (String) DateUtils.getRelativeTimeSpanString(timeStamp);
        } catch (Exception e) {
            return "";
        }
    }

}
