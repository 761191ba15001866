// Stand-in for the PersianDate library (not served by the registry): formats a PersianDate with
// a pattern of letters: Y year (1401), m month and d day (two digits), H hour (00-23), i minute
// and s second (two digits), l the Persian weekday name. Other characters are copied as they are.
package saman.zamani.persiandate;

import java.util.Calendar;
import java.util.Locale;

public class PersianDateFormat {

    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            switch (c) {
                case 'Y':
                    out.append(date.getShYear());
                    break;
                case 'm':
                    out.append(twoDigits(date.getShMonth()));
                    break;
                case 'd':
                    out.append(twoDigits(date.getShDay()));
                    break;
                case 'H':
                    out.append(twoDigits(date.getHour()));
                    break;
                case 'i':
                    out.append(twoDigits(date.getMinute()));
                    break;
                case 's':
                    out.append(twoDigits(date.getSecond()));
                    break;
                case 'l':
                    out.append(weekdayName(date.getDayOfWeek()));
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** One word each (a zero-width non-joiner inside, never a space). */
    private static String weekdayName(int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.SATURDAY:
                return "شنبه";
            case Calendar.SUNDAY:
                return "یکشنبه";
            case Calendar.MONDAY:
                return "دوشنبه";
            case Calendar.TUESDAY:
                return "سه\u200Cشنبه";
            case Calendar.WEDNESDAY:
                return "چهارشنبه";
            case Calendar.THURSDAY:
                return "پنج\u200Cشنبه";
            default:
                return "جمعه";
        }
    }
}
