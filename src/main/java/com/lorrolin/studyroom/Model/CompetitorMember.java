/*
 * Holds a competitor's record that Gson fills: their total pomodoro minutes, the competition
 * window from startDateMs to finishDateMs, and the activity type. The text getters turn minutes
 * into hours with at most one fraction digit. They fill string resources loaded through
 * MainApp.getLocaleResource() and switch digits to Persian when the locale is Persian. The current
 * user's own hours come from PomodoroManager for the same window and activity type, so both sides
 * are measured over the same span.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class CompetitorMember {
    @SerializedName("id")
    int id;
    @SerializedName("lastActivity")
    int lastActivity;
    @SerializedName("lastPomoFinish")
    long lastPomoFinish;
    @SerializedName("totalPomoMinute")
    int totalPomoMinute;
    @SerializedName("startDateMs")
    long startDateMs;
    @SerializedName("finishDateMs")
    long finishDateMs;

    /**
     * Drives both the emoji and which of the current user's pomodoros are counted; lastActivity is
     * separate and only exposed through its getter.
     */
    @SerializedName("activityType")
    int activityType;

    public boolean isUserOnPomo() {
        // True only while lastPomoFinish, in epoch milliseconds, is still ahead of the device
        // clock.
        return getLastPomoFinish() - System.currentTimeMillis() > 0;
    }

    /**
     * Same mapping as in Chat, but keyed by activityType. Case 3 uses the signed-in user's gender,
     * not the competitor's.
     */
    public String getSuitableEmojiForActivityType() {
        String textEmojiHtml;
        switch (activityType) {
            case 1:
                textEmojiHtml = "👩‍🏫";
                break;
            case 2:
                textEmojiHtml = "💼";
                break;
            case 3:
                if (Constants.getUserGender() == 2)
                    textEmojiHtml = "🏃";
                else
                    textEmojiHtml = "🏃‍♀️";
                break;
            case 4:
                textEmojiHtml = "🎮";
                break;
            case 5:
                textEmojiHtml = "😴";
                break;
            case 0:
            default:
                textEmojiHtml = "📖";

        }

        return textEmojiHtml;
    }

    /**
     * Formats hours with one fraction digit, for example 95 minutes gives 1.5833, which formats as
     * "1.6".
     */
    public String getTotalPomoHour() {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);

        float hours = getHours();
        String friendHour = df.format(hours);

        return String.format(getString(R.string.text_x_hour_pomo), PersianUtil.convertToPersianDigitsIfFaLocale(friendHour));
    }

    /**
     * A tie goes to the "more than you" branch with a difference of "0". For example, competitor
     * 180 min and me 120 min gives 3.0 − 2.0, which formats as "1"; if my hours are higher, the
     * "less than you" text gets my surplus.
     */
    public String getTotalPomoHourMoreThanMe() {
        float meHours = getMyActivityHours();
        float hours = getHours();
        String textXHourPomo;

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);

        if (meHours <= hours) {
            textXHourPomo = getString(R.string.text_x_hour_more_than_u);
            String hoursPlusStr = df.format(hours - meHours);

            // Hours the competitor is ahead of me:
            textXHourPomo = String.format(textXHourPomo, PersianUtil.convertToPersianDigitsIfFaLocale(hoursPlusStr));
        } else {
            textXHourPomo = getString(R.string.text_x_hour_less_than_u);
            String hoursMeMore = df.format(meHours - hours);

            // Hours the competitor is behind me:
            textXHourPomo = String.format(textXHourPomo, PersianUtil.convertToPersianDigitsIfFaLocale(hoursMeMore));

        }
        return textXHourPomo;
    }

    /**
     * Minutes are cast to float before dividing, so 90 minutes gives 1.5 instead of 1.
     */
    private float getMyActivityHours() {
        int myPomoActivityMinutesFromCompetitorStart =
                PomodoroManager.getTotalPomoMinutesByActivityType(startDateMs, finishDateMs, this.activityType, false);
        float meHours = ((float) myPomoActivityMinutesFromCompetitorStart) / 60f;
        return meHours;
    }

    public String getMyActivityHoursStr() {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);

        float meHours = getMyActivityHours();

        String friendHour = df.format(meHours);

        return String.format(getString(R.string.text_x_hour_pomo), PersianUtil.convertToPersianDigitsIfFaLocale(friendHour));
    }

    /**
     * Loads strings through MainApp.getLocaleResource() instead of a Context, which lets this
     * static helper run without one.
     */
    private static String getString(int resId) {
        return MainApp.getLocaleResource().getString(resId);
    }

    public String getFinishRelativeDate() {
        return DateUtil.getHumanReadableRelativeFutureDate(finishDateMs);
    }

    private float getHours() {
        // Float division, so 45 minutes gives 0.75.
        return totalPomoMinute / 60f;
    }

    public long getFinishDateMs() {
        return finishDateMs;
    }

    public int getId() {
        return id;
    }

    public int getLastActivity() {
        return lastActivity;
    }

    public long getLastPomoFinish() {
        return lastPomoFinish;
    }

    public long getStartDateMs() {
        return startDateMs;
    }

    public int getTotalPomoMinute() {
        return totalPomoMinute;
    }

    public void setFinishDateMs(long finishDateMs) {
        this.finishDateMs = finishDateMs;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastActivity(int lastActivity) {
        this.lastActivity = lastActivity;
    }

    public void setLastPomoFinish(long lastPomoFinish) {
        this.lastPomoFinish = lastPomoFinish;
    }

    public void setStartDateMs(long startDateMs) {
        this.startDateMs = startDateMs;
    }

    public void setTotalPomoMinute(int totalPomoMinute) {
        this.totalPomoMinute = totalPomoMinute;
    }
}
