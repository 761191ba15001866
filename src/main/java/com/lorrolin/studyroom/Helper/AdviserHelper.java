/*
 * Decides whether to invite the user to the adviser room. A local check runs first:
 * Constants.getUser() must return a user aged 13 or more, at least 10 days must have passed since
 * the last recorded check, and the past week's working Pomodoro records in ObjectBox must show
 * enough study. Only if that passes does it ask AdviserServices whether an active purchased
 * adviser package exists. The answer reaches the caller asynchronously through the
 * BooleanListener.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Model.Pomodoro_;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.BaseService;

import io.objectbox.Box;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdviserHelper {

    /**
     * Answers false at once, with no network call, when the local conditions fail; otherwise the
     * listener receives the server's boolean or its error message.
     */
    public static void isGoodConditionToInviteUserToAdviserRoom(Context context, BaseService.BooleanListener listener) {
        if (!isTimeToInviteToAdviseRoom()) {
            listener.onSuccess(false);
            return;
        }
        AdviserServices adviserServices = new AdviserServices(context);
        adviserServices.anyActivePurchasedAdviserPackageExist(new BaseService.BooleanListener() {
            @Override
            public void onSuccess(Boolean result) {
                // Reached only on a successful reply, so a failed request leaves the last-check
                // record as it was and the next call may query again.
                SharedPrefsHelper.userConditionCheckedForInviteToAdviserRoom();
                if (result)
                    listener.onSuccess(true);
                else
                    listener.onSuccess(false);
            }

            @Override
            public void onFailed(String errorMessage) {
                listener.onFailed(errorMessage);
            }
        });
    }

    private static boolean isTimeToInviteToAdviseRoom() {
        User user = Constants.getUser();
        if (user == null)
            return false;
        if (user.howOldIsUser() < 13) // only check users who are at least 13 years old
            return false;
        // The value from SharedPrefsHelper is used as a millisecond timestamp of the last check;
        // fewer than 10 days since then ends the check.
        long daysPassedToLastCheckCondition = DateUtil.getDayDifferenceAbs(SharedPrefsHelper.isEnoughTimeElapsedForCheckingConditionsToInviteToAdviserRoom(), System.currentTimeMillis());
        if (daysPassedToLastCheckCondition < 10)
            return false;

        Calendar t7d = Calendar.getInstance(); //t7 = taghvime zaman, d = days
        t7d.add(Calendar.DAY_OF_YEAR, -7); // limit the history to 7 days ago
        t7d.set(Calendar.HOUR_OF_DAY, 0);
        t7d.set(Calendar.MINUTE, 0);
        t7d.set(Calendar.SECOND, 0);
        t7d.set(Calendar.MILLISECOND, 0);

        Box<Pomodoro> pomoBox = ObjectBox.get().boxFor(Pomodoro.class);
        // Working pomodoros are those with activityType 0 that finished after midnight seven days
        // ago.
        List<Pomodoro> last7DaysWorkingPomodoros = pomoBox.query()
                .greater(Pomodoro_.finishTime, t7d.getTimeInMillis())
                .equal(Pomodoro_.activityType, 0L)
                .build()
                .find();
        if (last7DaysWorkingPomodoros == null || last7DaysWorkingPomodoros.isEmpty()) // no work was done last week
            return false;

        // The first and last entries of the result bound the span of days examined; t7 is set to
        // midnight of the first one's day.
        Pomodoro firstDayWorkingPomodoro = last7DaysWorkingPomodoros.get(0);
        Pomodoro lastDayWorkingPomodoro = last7DaysWorkingPomodoros.get(last7DaysWorkingPomodoros.size() - 1);
        Calendar t7 = Calendar.getInstance(); // need a new instance, not to modify t7d
        t7.setTime(new Date(firstDayWorkingPomodoro.getFinishTime()));
        t7.set(Calendar.HOUR_OF_DAY, 0);
        t7.set(Calendar.MINUTE, 0);
        t7.set(Calendar.SECOND, 0);
        t7.set(Calendar.MILLISECOND, 0);

        // Marks the end of each one-day window: it starts at the same midnight as t7 and is
        // advanced a day before each query, so every query covers one calendar day starting at t7.
        Calendar t7dt7dPlusOne = Calendar.getInstance(); // need a new instance, for modifying calender
        t7dt7dPlusOne.setTime(t7.getTime());

        // number of days to check, counted from the first working day
        long totalDaysPassedUntilLastWorkingDay = DateUtil.getDateDiff(new Date(firstDayWorkingPomodoro.getFinishTime()), new Date(lastDayWorkingPomodoro.getFinishTime()), TimeUnit.DAYS) + 2;

        // Example: if getDateDiff reports 3 days between the first and last pomodoro, 5 days are
        // examined; a difference of 1 gives 3 and the check fails.
        if (totalDaysPassedUntilLastWorkingDay < 4) // not enough days to check
            return false;

        int numberOfDaysWithMoreThanOneHourStudy = 0;
        float studyInHoursInLast7Days = 0;
        for (int i = 0; i < totalDaysPassedUntilLastWorkingDay; i++) {
            t7dt7dPlusOne.add(Calendar.DAY_OF_YEAR, 1);
            float studyInHoursInCurrentDay = getPomodorosHourCount(pomoBox, t7, t7dt7dPlusOne);
            if(studyInHoursInCurrentDay > 1){
                numberOfDaysWithMoreThanOneHourStudy++;
            }
            studyInHoursInLast7Days += studyInHoursInCurrentDay;
            t7.add(Calendar.DAY_OF_YEAR, 1);
        }

        // At least four examined days must each have more than one hour of work; a day with
        // exactly one hour does not count.
        if (numberOfDaysWithMoreThanOneHourStudy < 4) {
            return false;
        }

        // The total is spread over every examined day, idle days included: 12 hours over 5 days is
        // 2.4 and passes, 9 hours is 1.8 and fails.
        float studyInHoursPerDayInLast7Days = studyInHoursInLast7Days / totalDaysPassedUntilLastWorkingDay;
        int minimumStudyHoursADayInterestsAdviserRoomBot = 2;
        if (studyInHoursPerDayInLast7Days < minimumStudyHoursADayInterestsAdviserRoomBot){
            return false;
        }

        return true;
    }

    /**
     * Sums pomoDurationMinute over working pomodoros finishing between from and to, then converts
     * to hours, so 90 minutes gives 1.5.
     */
    private static float getPomodorosHourCount(Box<Pomodoro> finiPomoBox, Calendar from, Calendar to) {
        long sumOfMinutesBetweenFromAndTo = finiPomoBox.query()
                .between(Pomodoro_.finishTime, from.getTimeInMillis(), to.getTimeInMillis())
                .equal(Pomodoro_.activityType, 0L)
                .build()
                .property(Pomodoro_.pomoDurationMinute).sum();

        return sumOfMinutesBetweenFromAndTo / 60f;
    }
}
