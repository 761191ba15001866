/*
 * Holds a study plan, meaning a title and an hour or minute target, whose progress is not stored
 * but worked out on demand. The progress getters pass the title to
 * PomodoroManager.getPomoSubjectObject and ask PomodoroManager for the total hours of the current
 * or the last week. The constructor that takes arguments draws its id from nextId, a clock-based
 * counter that all plans share.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.google.gson.annotations.Expose;

public class Plan {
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
     * Shared by every Plan; it holds the last id handed out so that the next id can be forced
     * higher.
     */
    private static long lastCreatedId;

    public Plan() {
    }

    /**
     * Synchronized so that two plans created at the same time cannot read the same lastCreatedId.
     * Two plans made at clock time 1000 get 1000 and then max(1000, 1001) = 1001. If the clock
     * moves backwards, ids still go up by one.
     */
    private static synchronized long nextId() {
        long now = System.currentTimeMillis();
        lastCreatedId = Math.max(now, lastCreatedId + 1);
        return lastCreatedId;
    }

    public Plan(String title, int target) {
        this.title = title;
        this.target = target;
        // The id comes from the creation time, kept increasing so that plans made within the same
        // millisecond still get distinct ids.
        this.id = nextId();
        this.createDate = System.currentTimeMillis();
    }

    public float getDone() {
        // Recomputes the current-week total on every call and caches it in done, so the value is
        // never older than the last call.
        setDone(PomodoroManager.getCurrentWeeksPomoCountHoursDuration(PomodoroManager.getPomoSubjectObject(this.title)));
        return done;
    }

    public float getHoursDoneInCurrentWeek() {
        return PomodoroManager.getCurrentWeeksPomoCountHoursDuration(PomodoroManager.getPomoSubjectObject(this.title));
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
        // The target counts minutes when minuteUnit is set: a target of 90 gives 1.5 hours, or 90
        // hours without the flag. Float division keeps the fraction.
        return minuteUnit ? target / 60f : target;
    }

    public int getTargetMinutes() {
        // In the other direction, a target of 2 gives 120 minutes when it counts hours and 2 when
        // it counts minutes.
        return minuteUnit ? target : target * 60;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}
