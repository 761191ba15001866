/*
 * One data point of activity minutes for a day or a week. The date string holds either
 * year-month-day or year-week, and a non-empty week field selects the weekly reading.
 */
package com.lorrolin.studyroom.Model.Adviser;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

public class GroupActivityTrendPoint {

    @SerializedName("activityMinutes")
    private int activityMinutes;

    @SerializedName("date")
    private String date;

    @SerializedName("week")
    private String week;

    public float getActivityHours() {
        // Rounds to one decimal hour: 95 minutes gives round(950 / 60) = 16, then 1.6.
        return Math.round((activityMinutes * 10) / 60.0f) / 10.0f;
    }

    public Date getRepresentiveDate() {
        // Daily form: the month is shifted down by one because Calendar months start at 0, and the
        // time is zeroed to local midnight.
        if (week == null || week.isEmpty()) {
            String[] dateSplit = date.split("-");

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(dateSplit[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(dateSplit[1]) - 1);
            calendar.set(Calendar.DATE, Integer.parseInt(dateSplit[2]));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        } else {
            // The weekly form still parses date, not week. Its second part is a count of 7-day
            // steps added to the first day of the year, so week 3 lands 21 days later, on day 22
            // of the year.
            String[] dateSplit = date.split("-");
            int year = Integer.parseInt(dateSplit[0]);
            int weekNumberInYear = Integer.parseInt(dateSplit[1]);

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, Calendar.JANUARY);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.DAY_OF_YEAR, weekNumberInYear * 7);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTime();
        }
    }

    public int getActivityMinutes() {
        return activityMinutes;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }
}
