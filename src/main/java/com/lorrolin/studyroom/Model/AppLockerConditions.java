package com.lorrolin.studyroom.Model;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lorrolin.studyroom.Helper.PlanHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.TodoHelper;
import com.lorrolin.studyroom.Model.Family.ChildState;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.objectbox.Box;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;
import java.util.Calendar;

@Entity
public class AppLockerConditions implements Serializable {

    /**
     * Server-side id; the JSON key "id" maps here, not to the local ObjectBox id.
     */
    @Expose
    @SerializedName("id")
    public long globalId;

    @SerializedName("-----")
    @Id
    public long id;


    /**
     * -1 means not started; startAlConditionAndSave stamps it, and
     * isConditionExpiredOrCanceledOrNotStarted tests for -1.
     */
    @Expose
    public long startMomentMs = -1;
    @Expose
    public boolean applied;
    @Expose
    public boolean cancel;

    /**
     * -1 means not cancelled; any other value counts as cancelled in both expiry checks.
     */
    @Expose
    public long cancelMomentMs = -1;

    /**
     * Epoch ms after which the condition has expired. It defaults to 0, so an object made with the
     * no-argument constructor stays expired until this is set.
     */
    @Expose
    public long limitationsEndMomentMs;
    //مثلا 10 به معنای ساعت 10
    @Expose
    public int startHour = 10;
    /**
     * Length of the daily lock window; together with startHour it decides whether the window
     * crosses midnight.
     */
    @Expose
    public int lockDurationHours = 1;
    @Expose
    public int activityDurationMinutes = 60;
    /**
     * Index into the R.array.activity_type_app_locker string array read by getActivityTypeName.
     */
    @Expose
    public int activityType = 0;

    @Expose
    public int penaltyCoin = 1;

    //false is whiteList
    @Expose
    boolean blackList;

    @Expose
    public boolean todoConditionEnabled;

    @Expose
    public boolean dailyPlanConditionEnabled;

    @Expose
    public boolean lockMsgSending;

    public boolean unlockOnBreak;

    /**
     * A value above 0 removes the penalty-free cancel window in isAllowedToCancelWithoutPenalty.
     */
    @Expose
    public long orderedBy;

    /**
     * Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday. Days listed here are lock
     * days, and any other day counts as free.
     */
    @Expose
    public int[] weekDays;

    public AppLockerConditions() {

    }

    /**
     * Sets the lock settings and enables all seven week days; the start and cancel moments stay
     * -1, so the result is not yet started.
     */
    public AppLockerConditions(int startHour, int lockDurationHours, int activityDurationMinutes, int activityType, int penaltyCoin, long limitationsEndMomentMs) {
        this.startHour = startHour;
        this.lockDurationHours = lockDurationHours;
        this.activityDurationMinutes = activityDurationMinutes;
        this.activityType = activityType;
        this.penaltyCoin = penaltyCoin;
        this.limitationsEndMomentMs = limitationsEndMomentMs;
        weekDays = new int[]{1, 2, 3, 4, 5, 6, 7};
    }

    /*this method is for compat with the older version of anti technobulimia*/
    public boolean isBlackListOldVersionCompat() {
        // Before this fixed moment the list mode comes from the shared preference, which defaults
        // to true (black list). From then on the stored blackList field is used.
        long shamsiTimeMOtherDate = 1673565258000L;
        boolean todayNewerShamsi = System.currentTimeMillis() > shamsiTimeMOtherDate;
        if (todayNewerShamsi)
            return blackList;
        return SharedPrefsHelper.getBoolean("APP_LOCKER_BLACK_LIST", true);
    }

    public String getActivityTypeName(Context context) {
        // Throws ArrayIndexOutOfBoundsException when activityType is not a valid index of the
        // array.
        String[] names = context.getResources().getStringArray(R.array.activity_type_app_locker);
        return names[activityType];
    }

    public boolean isAllowedToCancelWithoutPenalty() {
        // A condition with orderedBy set can never be cancelled without penalty.
        if (orderedBy > 0)
            return false;

        // Cancelling is penalty-free only within 30 minutes of the start; e.g. a start 10 minutes
        // ago gives 600,000 < 1,800,000, so the result is true. With startMomentMs at -1 the
        // difference is the whole current time, so the result is false.
        long thirtyMinutesInMillis = 1000 * 60 * 30;
        boolean timeElapsedFromStart = System.currentTimeMillis() - startMomentMs < thirtyMinutesInMillis;
        if (timeElapsedFromStart)
            return true;
        return false;
    }

    public boolean isConditionExpiredOrCanceledOrNotStarted() {
        // Checks the cancel moment rather than the cancel flag, and also treats a condition that
        // has not started as inactive.
        return cancelMomentMs != -1 || startMomentMs == -1 || limitationsEndMomentMs < System.currentTimeMillis();
    }

    public boolean isConditionExpiredOrCanceled() {
        // Unlike the method above, accepts either the cancel moment or the cancel flag and ignores
        // the start moment.
        return cancelMomentMs != -1 || cancel || limitationsEndMomentMs < System.currentTimeMillis();
    }

    public boolean isConditionExpired() {
        return limitationsEndMomentMs < System.currentTimeMillis();
    }

    public int getRemainingDays() {
        return DateUtil.getDayDifferenceAbs(System.currentTimeMillis(), limitationsEndMomentMs);
    }

    public Calendar getStartDailyLockCalendar() {
        Calendar startDailyLockCalendar = Calendar.getInstance();
        startDailyLockCalendar.set(Calendar.HOUR_OF_DAY, startHour);
        startDailyLockCalendar.set(Calendar.MINUTE, 0);
        startDailyLockCalendar.set(Calendar.SECOND, 0);

        // A window that ends before midnight is always anchored to today.
        if (isFinishAndStartMomentInSameDay())
            return startDailyLockCalendar;

        // For a window that crosses midnight, a time past today's start belongs to today's window;
        // otherwise the window still running began yesterday. E.g. startHour 22 and 4 hours,
        // checked at 01:00, gives yesterday 22:00, and getFinishDailyLockCalendar then gives 02:00
        // today.
        Calendar endDailyLockCalendar = Calendar.getInstance();
        endDailyLockCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endDailyLockCalendar.set(Calendar.MINUTE, 59);
        endDailyLockCalendar.set(Calendar.SECOND, 59);

        Calendar nowCalendar = Calendar.getInstance();

        boolean nowAfterStart = nowCalendar.after(startDailyLockCalendar);
        boolean nowBeforeEnd = nowCalendar.before(endDailyLockCalendar);

        if (nowAfterStart && nowBeforeEnd) {
            return startDailyLockCalendar;
        } else {
            startDailyLockCalendar.add(Calendar.DAY_OF_YEAR, -1);
            return startDailyLockCalendar;
        }
    }

    public Calendar getFinishDailyLockCalendar() {
        Calendar finishDailyLockCalendar = Calendar.getInstance();
        // Adds the duration to the start chosen above, so a window that crosses midnight ends on
        // the day after its start.
        finishDailyLockCalendar.setTimeInMillis(getStartDailyLockCalendar().getTimeInMillis());
        finishDailyLockCalendar.add(Calendar.HOUR_OF_DAY, lockDurationHours);
        return finishDailyLockCalendar;
    }

    public boolean isNowBetweenStartAndFinishDailyLockMoment() {
        Calendar nowCalendar = Calendar.getInstance();

        Calendar limitationsFinishCalendar = Calendar.getInstance();
        limitationsFinishCalendar.setTimeInMillis(limitationsEndMomentMs);

        // Starts one day back so that a window which began yesterday and runs past midnight is
        // still found, then steps a day at a time until limitationsEndMomentMs. If the end lies
        // before that first moment, the loop never runs and the result is false. Week days are not
        // consulted here.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.add(Calendar.DAY_OF_YEAR, -1);
        while (currentCalendar.before(limitationsFinishCalendar)) {
            Calendar todayStartLockMoment = Calendar.getInstance();
            todayStartLockMoment.setTimeInMillis(currentCalendar.getTimeInMillis());
            todayStartLockMoment.set(Calendar.HOUR_OF_DAY, startHour);
            todayStartLockMoment.set(Calendar.MINUTE, 0);
            todayStartLockMoment.set(Calendar.SECOND, 0);

            Calendar todayFinishLockMoment = Calendar.getInstance();
            todayFinishLockMoment.setTimeInMillis(todayStartLockMoment.getTimeInMillis());
            todayFinishLockMoment.add(Calendar.HOUR_OF_DAY, lockDurationHours);

            boolean isNowBetweenStartAndFinishDailyLockMoment =
                    nowCalendar.after(todayStartLockMoment) && nowCalendar.before(todayFinishLockMoment);

            if (isNowBetweenStartAndFinishDailyLockMoment) {
                return true;
            }
            currentCalendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return false;
    }

    /**
     * The start moment is set first so the saved row already counts as started. removeAll runs
     * before the put, so afterwards only this condition is stored.
     */
    public void startAlConditionAndSave() {
        startMomentMs = System.currentTimeMillis();
        applied = true;
        removeAll();
        saveAlConditionChanges();
        ChildState.setInstanceNull();
    }

    /**
     * Sets both the moment and the flag, so each expiry check sees the cancellation.
     */
    public void cancelAlConditionAndSave() {
        cancelMomentMs = System.currentTimeMillis();
        cancel = true;
        saveAlConditionChanges();
        ChildState.setInstanceNull();
    }

    private void removeAll() {
        getBox().removeAll();
    }

    /**
     * Same replacement as in startAlConditionAndSave, but without changing the start or applied
     * state.
     */
    public void saveAlConditionAndRemoveOlders() {
        removeAll();
        getBox().put(this);
    }

    private static Box<AppLockerConditions> getBox() {
        return ObjectBox.get().boxFor(AppLockerConditions.class);
    }

    public void saveAlConditionChanges() {
        getBox().put(this);
    }

    @Nullable
    public static AppLockerConditions getLastSavedAlCondition() {
        // The highest local id is the newest insert; returns null when nothing is stored.
        return getBox().query()
                .orderDesc(AppLockerConditions_.id)
                .build().findFirst();
    }

    /**
     * Today is free when its DAY_OF_WEEK is absent from getWeekDays. With weekDays null, every day
     * is a lock day, while the empty array stored by setWeekDays(null) makes every day free.
     */
    public boolean isTodayAFreeDay() {
        int todayDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int[] weekDays = getWeekDays();
        for (int i = 0; i < weekDays.length; i++) {
            if (weekDays[i] == todayDayOfWeek)
                return false;
        }
        return true;
    }

    public boolean isThereAnyUndoneTodoForToday() {
        return TodoHelper.getTodayTodos().size() > 0;
    }

    public boolean isThereAnyUndoneDailyPlanForToday() {
        return PlanHelper.getUndoneDailyPlansCountForToday() > 0;
    }

    private boolean isFinishAndStartMomentInSameDay() {
        // E.g. 10 plus 1 is 11, so the window ends the same day; 22 plus 2 is 24, which counts as
        // crossing midnight.
        return startHour + lockDurationHours < 24;
    }

    public int getActivityDurationMinutes() {
        return activityDurationMinutes;
    }

    public int getActivityType() {
        return activityType;
    }

    public long getCancelMomentMs() {
        return cancelMomentMs;
    }

    public long getGlobalId() {
        return globalId;
    }

    public long getId() {
        return id;
    }

    public long getLimitationsEndMomentMs() {
        return limitationsEndMomentMs;
    }

    public int getLockDurationHours() {
        return lockDurationHours;
    }

    public long getOrderedBy() {
        return orderedBy;
    }

    public int getPenaltyCoin() {
        return penaltyCoin;
    }

    public int getStartHour() {
        return startHour;
    }

    public long getStartMomentMs() {
        return startMomentMs;
    }

    public int[] getWeekDays() {
        // A null field falls back to all seven days, so the condition applies every day.
        if (weekDays == null)
            return new int[]{1, 2, 3, 4, 5, 6, 7};
        return weekDays;
    }

    public boolean isApplied() {
        return applied;
    }

    public boolean isBlackList() {
        return blackList;
    }

    public boolean isCancel() {
        return cancel;
    }

    public boolean isDailyPlanConditionEnabled() {
        return dailyPlanConditionEnabled;
    }

    public boolean isLockMsgSending() {
        return lockMsgSending;
    }

    public boolean isTodoConditionEnabled() {
        return todoConditionEnabled;
    }

    public boolean isUnlockOnBreak() {
        return unlockOnBreak;
    }

    public void setActivityDurationMinutes(int activityDurationMinutes) {
        this.activityDurationMinutes = activityDurationMinutes;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public void setBlackList(boolean blackList) {
        this.blackList = blackList;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setCancelMomentMs(long cancelMomentMs) {
        this.cancelMomentMs = cancelMomentMs;
    }

    public void setDailyPlanConditionEnabled(boolean dailyPlanConditionEnabled) {
        this.dailyPlanConditionEnabled = dailyPlanConditionEnabled;
    }

    public void setGlobalId(long globalId) {
        this.globalId = globalId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLimitationsEndMomentMs(long limitationsEndMomentMs) {
        this.limitationsEndMomentMs = limitationsEndMomentMs;
    }

    public void setLockDurationHours(int lockDurationHours) {
        this.lockDurationHours = lockDurationHours;
    }

    public void setLockMsgSending(boolean lockMsgSending) {
        this.lockMsgSending = lockMsgSending;
    }

    public void setOrderedBy(long orderedBy) {
        this.orderedBy = orderedBy;
    }

    public void setPenaltyCoin(int penaltyCoin) {
        this.penaltyCoin = penaltyCoin;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMomentMs(long startMomentMs) {
        this.startMomentMs = startMomentMs;
    }

    public void setTodoConditionEnabled(boolean todoConditionEnabled) {
        this.todoConditionEnabled = todoConditionEnabled;
    }

    public void setUnlockOnBreak(boolean unlockOnBreak) {
        this.unlockOnBreak = unlockOnBreak;
    }

    public void setWeekDays(int[] weekDays) {
        // null is stored as an empty array, which makes isTodayAFreeDay true every day, unlike a
        // null field read through getWeekDays.
        if (weekDays == null)
            weekDays = new int[0];
        this.weekDays = weekDays;
    }
}
