/*
 * Holds a daily study plan: a title, an hour or minute target and seven day flags. Its progress is
 * read from PomodoroManager by looking up the subject object for the title. The current-day total
 * drives getDone and isTargetReachedToday, and a last-week total is available as well. The
 * constructor that takes arguments draws its id from a clock-based counter that belongs to this
 * class alone.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.google.gson.annotations.Expose;

public class PlanDaily {
    public static final int MAX_PLAN_COUNT_IN_UNPAID_VERSION = 4;
    public static final String PLAN_IS_NOT_SYNCED = "";
    @Expose
    public long id;
    @Expose
    private String globalId = PLAN_IS_NOT_SYNCED;
    @Expose
    private boolean isDeleted;
    @Expose
    private String title;
    @Expose
    private int target;
    private float done;
    @Expose
    private long createDate;
    @Expose
    private boolean minuteUnit;
    /**
     * Seven separate flags with plain accessors; no method in this class reads them.
     */
    @Expose
    private boolean day1, day2, day3, day4, day5, day6, day7;

    /**
     * Separate from the counter in Plan, so a Plan and a PlanDaily created in the same millisecond
     * can hold equal id values.
     */
    private static long lastCreatedId;

    public PlanDaily() {
    }

    /**
     * Synchronized, and it moves forward by at least one each time: two calls at clock time 500
     * return 500 and then 501.
     */
    private static synchronized long nextId() {
        long now = System.currentTimeMillis();
        lastCreatedId = Math.max(now, lastCreatedId + 1);
        return lastCreatedId;
    }

    public PlanDaily(String title, int target) {
        this.title = title;
        this.target = target;
        // The id comes from the creation time, kept increasing so that plans made within the same
        // millisecond still get distinct ids.
        this.id = nextId();
        this.createDate = System.currentTimeMillis();
    }

    public boolean isTargetReachedToday() {
        // Both sides are in hours. With a 30-minute target, the target is 0.5 hours, so 0.5 hours
        // done today already counts as reached.
        return getHoursDoneInCurrentDay() >= getTargetHours();
    }

    public float getDone() {
        // Queries today's total on every call and caches it in done before returning it.
        setDone(PomodoroManager.getTodayPomoCountHoursDuration(PomodoroManager.getPomoSubjectObject(this.title)));
        return done;
    }

    public float getHoursDoneInCurrentDay() {
        return PomodoroManager.getTodayPomoCountHoursDuration(PomodoroManager.getPomoSubjectObject(this.title));
    }

    public float getHoursDoneInLastWeek() {
        return PomodoroManager.getLastWeeksPomoCountHoursDuration(PomodoroManager.getPomoSubjectObject(this.title));
    }

    public void setDone(float done) {
        this.done = done;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getMinuteUnit() {
        return minuteUnit;
    }

    public void setMinuteUnit(boolean minuteUnit) {
        this.minuteUnit = minuteUnit;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public float getTargetHours() {
        // A target of 45 with minuteUnit set gives 0.75 hours; without the flag it gives 45 hours.
        return minuteUnit ? target / 60f : target;
    }

    public int getTargetMinutes() {
        return minuteUnit ? target : target * 60;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDay1() {
        return day1;
    }

    public void setDay1(boolean day1) {
        this.day1 = day1;
    }

    public boolean isDay2() {
        return day2;
    }

    public void setDay2(boolean day2) {
        this.day2 = day2;
    }

    public boolean isDay3() {
        return day3;
    }

    public void setDay3(boolean day3) {
        this.day3 = day3;
    }

    public boolean isDay4() {
        return day4;
    }

    public void setDay4(boolean day4) {
        this.day4 = day4;
    }

    public boolean isDay5() {
        return day5;
    }

    public void setDay5(boolean day5) {
        this.day5 = day5;
    }

    public boolean isDay6() {
        return day6;
    }

    public void setDay6(boolean day6) {
        this.day6 = day6;
    }

    public boolean isDay7() {
        return day7;
    }

    public void setDay7(boolean day7) {
        this.day7 = day7;
    }

    /**
     * Returns the same flag as getMinuteUnit, under the is-style name.
     */
    public boolean isMinuteUnit() {
        return minuteUnit;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}
