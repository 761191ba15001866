/*
 * A single timed activity session stored by ObjectBox. It holds its duration, finish time, pause
 * and pending state, sync markers and a to-one link to the PomoSubject it belongs to.
 * PomodoroCursor writes every instance field except __boxStore and the relation object itself,
 * storing the relation as its target id, with booleans written as 1 or 0. PomoSubject's statistics
 * read finishTime, isPending, pomoDurationMinute and activityType from these records. The static
 * helpers map activity type codes to emoji strings for display.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class Pomodoro {

    /**
     * Set by PomodoroCursor after each put so the pomoSubject relation can reach the store; being
     * transient, it is skipped by Java and Gson serialization.
     */
    transient BoxStore __boxStore;

    @Id
    @Expose
    public long id;

    @Expose
    private String globalId = POMODORO_IS_LOCAL;

    @SerializedName("activityType")
    private int activityType;

    @Expose
    private int pomoDurationMinute;

    private boolean isSynced;

    @Expose
    private long group;

    @Expose
    private long finishTime;

    @Expose
    private String gregDate;

    @Expose
    private long willFinishAt;

    @Expose
    private boolean manuallyAdded;

    /**
     * Pending pomodoros are left out of every PomoSubject statistic, since those queries filter on
     * isPending being false.
     */
    private boolean isPending;

    private long remainedMsWhenPaused;

    private boolean isPaused;

    @Expose
    private boolean timerMode;

    @Expose
    private ToOne<PomoSubject> pomoSubject = new ToOne<>(this, Pomodoro_.pomoSubject);

    public static final String POMODORO_IS_LOCAL = "-1";
    public static final int ACTIVITY_TYPE_STUDY = 0;
    public static final int ACTIVITY_TYPE_CLASS = 1;
    public static final int ACTIVITY_TYPE_WORK = 2;
    public static final int ACTIVITY_TYPE_SPORT = 3;
    public static final int ACTIVITY_TYPE_GAME = 4;

    /**
     * Sleep has no emoji case below; getTotalTimeMinute excludes it, while
     * getTotalTimeMinuteIncludingSleep keeps it.
     */
    public static final int ACTIVITY_TYPE_SLEEP = 5;
    public static final int MAX_POMO_TIME_MINUTES = 180;

    public Pomodoro() {
    }

    public static String getLastActivityTypeEmoji() {

        // Reads the last chosen type from the acc_type preference; with nothing saved, the default
        // 0 yields the study emoji.
        int activityType = SharedPrefsHelper.getInt("acc_type", 0);

        return getActivityTypeEmoji(activityType);
    }

    public static String getActivityTypeEmoji(int activityType) {
        switch (activityType) {
            case ACTIVITY_TYPE_STUDY:
                return "\uD83D\uDCD6";
            case ACTIVITY_TYPE_CLASS:
                return "\uD83D\uDC69\u200D\uD83C\uDFEB";
            case ACTIVITY_TYPE_WORK:
                return "\uD83D\uDCBC";
            case ACTIVITY_TYPE_SPORT:
                return "\uD83C\uDFC3\u200D♀️";
            case ACTIVITY_TYPE_GAME:
                return "\uD83C\uDFAE";
        }
        // Reached for ACTIVITY_TYPE_SLEEP and for any code outside 0 to 4, giving an empty string.
        return "";
    }

    public int getActivityType() {
        return activityType;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public String getGlobalId() {
        return globalId;
    }

    public String getGregDate() {
        return gregDate;
    }

    public long getGroup() {
        return group;
    }

    public long getId() {
        return id;
    }

    public int getPomoDurationMinute() {
        return pomoDurationMinute;
    }

    public ToOne<PomoSubject> getPomoSubject() {
        return pomoSubject;
    }

    public long getRemainedMsWhenPaused() {
        return remainedMsWhenPaused;
    }

    public long getWillFinishAt() {
        return willFinishAt;
    }

    public boolean isManuallyAdded() {
        return manuallyAdded;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isPending() {
        return isPending;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public boolean isTimerMode() {
        return timerMode;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public void setGregDate(String gregDate) {
        this.gregDate = gregDate;
    }

    public void setGroup(long group) {
        this.group = group;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setManuallyAdded(boolean manuallyAdded) {
        this.manuallyAdded = manuallyAdded;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public void setPending(boolean pending) {
        isPending = pending;
    }

    public void setPomoDurationMinute(int pomoDurationMinute) {
        this.pomoDurationMinute = pomoDurationMinute;
    }

    /**
     * Replaces the whole relation object rather than its target; PomodoroCursor.put reads it back
     * through getPomoSubject.
     */
    public void setPomoSubject(ToOne<PomoSubject> pomoSubject) {
        this.pomoSubject = pomoSubject;
    }

    public void setRemainedMsWhenPaused(long remainedMsWhenPaused) {
        this.remainedMsWhenPaused = remainedMsWhenPaused;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public void setTimerMode(boolean timerMode) {
        this.timerMode = timerMode;
    }

    public void setWillFinishAt(long willFinishAt) {
        this.willFinishAt = willFinishAt;
    }

}
