// Stand-in for the PersianDate library (not served by the registry): a moment in the device's
// time zone, converted from the Gregorian calendar to the Jalali (Shamsi) one with the 33-year
// leap cycle arithmetic.
package saman.zamani.persiandate;

import java.util.Calendar;
import java.util.Date;

public class PersianDate {

    private static final int[] GREGORIAN_DAYS_BEFORE_MONTH =
            {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private final int shYear;
    private final int shMonth;
    private final int shDay;
    private final int hour;
    private final int minute;
    private final int second;
    /** Calendar.SUNDAY … Calendar.SATURDAY. */
    private final int dayOfWeek;

    public PersianDate() {
        this(System.currentTimeMillis());
    }

    public PersianDate(Date date) {
        this(date.getTime());
    }

    public PersianDate(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        int[] jalali = gregorianToJalali(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        shYear = jalali[0];
        shMonth = jalali[1];
        shDay = jalali[2];
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Counts the days from a fixed origin to the Gregorian date, then splits them into 33-year
     * cycles (12053 days), 4-year groups (1461 days) and years. In a Jalali year the first six
     * months have 31 days and the next five 30; the last has 29, or 30 in a leap year.
     */
    static int[] gregorianToJalali(int gy, int gm, int gd) {
        int yearForLeapDays = gm > 2 ? gy + 1 : gy;
        long days = 355666L + 365L * gy + (yearForLeapDays + 3) / 4 - (yearForLeapDays + 99) / 100
                + (yearForLeapDays + 399) / 400 + gd + GREGORIAN_DAYS_BEFORE_MONTH[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm;
        int jd;
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[]{(int) jy, jm, jd};
    }

    public int getShYear() {
        return shYear;
    }

    int getShMonth() {
        return shMonth;
    }

    int getShDay() {
        return shDay;
    }

    int getHour() {
        return hour;
    }

    int getMinute() {
        return minute;
    }

    int getSecond() {
        return second;
    }

    int getDayOfWeek() {
        return dayOfWeek;
    }
}
