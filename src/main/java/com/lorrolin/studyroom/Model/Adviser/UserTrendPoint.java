/*
 * Holds one study record mapped by Gson: a date string, subject, subject id, duration in minutes
 * and activity type.
 */
package com.lorrolin.studyroom.Model.Adviser;

import com.google.gson.annotations.SerializedName;

public class UserTrendPoint {
    @SerializedName("date")
    private String date;
    @SerializedName("subject")
    private String subject;
    @SerializedName("pomoSubjectGlobalId")
    private String pomoSubjectGlobalId;
    @SerializedName("pomoDurationMinutes")
    private int pomoDurationMinutes;
    @SerializedName("activityType")
    private int activityType;

    public float getPomoDurationHour() {
        // Converts minutes to hours rounded to one decimal: 45 minutes gives 10*45/60 = 7.5, which
        // rounds to 8, so the result is 0.8.
        return ((float) Math.round(10 * pomoDurationMinutes / 60f)) / 10;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getDate() {
        return date;
    }

    public int getPomoDurationMinutes() {
        return pomoDurationMinutes;
    }

    public String getPomoSubjectGlobalId() {
        return pomoSubjectGlobalId;
    }

    public String getSubject() {
        return subject;
    }


}
