/*
 * Keeps a score ledger of PlantChange records in ObjectBox and shows a plant whose growth state
 * follows the user's level. The current score is the sum of gainedScore over every record except
 * coin gifts. addScore and addCoin write every change and notify one static listener.
 * initPlantState compares the computed state with the state stored in shared preferences, then
 * plays a still, grow or wither animation. The periodic penalty checks (inactivity and failed
 * weekly plans) keep markers in shared preferences so that each period or record is penalised
 * once.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.Model.Plan_;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PlantChange_;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlantHelper {
    public static final String TAG = "PlantHelper";

    public static final int LEVEL_UPGRADE_BASE_PRIZE = 2;
    public static final String PLANT_STATE_KEY = "plant_state";
    public static final String SCORE_KEY = "score";
    public static final String LAST_PLANT_CHANGE_ID_WHICH_INACTIVITY_CHECKED_KEY = "last_pomo_inactivity_checked";
    public static final String LAST_WEEK_PLAN_TARGET_CHECKED_KEY = "last_week_plan_target_checked";

    /**
     * Points per hour of finished study. A 25-minute pomodoro earns 25 / 60 * 6 = 2.5.
     */
    final public static int SCORE_EVERY_HOUR_STUDY = 6;
    final public static float SCORE_WEEKLY_PLAN_TARGET_DONE_FOR_EVERY_HOUR = 0.2f;
    final public static int SCORE_USER_INACTIVITY_EACH_DAY = -3;
    final public static int SCORE_UNDONE_WEEKLY_PLAN = -7;
    final public static int SCORE_CANCEL_POMO = -2;
    final public static float SCORE_CANCEL_BREAK = 0;

    final public static float PLANT_GROW_WITHER_INNERSY = 1;

    /**
     * One listener shared by all callers. Setting a new one replaces the old one, and every
     * callback site skips the call when it is null.
     */
    private static PlantStateListener stateChangeListener;

    public static void setPlantState(Context context, ImageView imageView, int state) {
        int animRes = getPlantState(state);
        animatePlant(context, imageView, animRes);
    }

    public static void growPlantToNewState(Context context, ImageView imageView, int newStep) {
        int animRes = getPlantGrowAnimation(newStep);
        animatePlant(context, imageView, animRes);
    }

    public static void witherPlantToNewState(Context context, ImageView imageView, int newStep) {
        Log.d(TAG, "witherPlantToNewState: newstep: " + newStep);
        // The wither drawable is chosen for the state above the new one. A drop to state 4 plays
        // the animation for 5 (anim_plant_wither_r_3). A drop of several states still plays only
        // that one step.
        int animRes = getPlantWitherAnimation(newStep + 1);
        animatePlant(context, imageView, animRes);
    }

    /**
     * Creates the drawable, shows it, and hooks its end so the listener hears when any plant
     * animation finishes.
     */
    private static void animatePlant(Context context, ImageView imageView, int animRes) {
        AnimatedVectorDrawableCompat avd = AnimatedVectorDrawableCompat.create(context, animRes);
        imageView.setImageDrawable(avd);
        avd.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                if(stateChangeListener == null)
                    return;
                stateChangeListener.onAnimationFinished();
            }
        });
        avd.start();
    }

    public static void initPlantState(Context context, ImageView plantImageView) {
        // View.postDelayed runs the check on the UI thread after 10 ms, so the drawable is set
        // from the thread that owns the ImageView.
        plantImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentState = calculatePlantState(context);
                // The default of 1 treats a first launch as the first state. The new state is
                // stored before the comparison, so the next call sees it as the previous one. For
                // example, prev 3 and current 5 plays the grow animation for 5 and reports +1.
                int prevState = SharedPrefsHelper.getInt(PLANT_STATE_KEY, 1);
                SharedPrefsHelper.putInt(PLANT_STATE_KEY, currentState);

                Log.d(TAG, "initPlantState: currentState: " + currentState + " prevState: " + prevState);

                if (currentState == prevState) {
                    setPlantState(context, plantImageView, currentState);
                } else {
                    if(currentState < prevState) {
                        witherPlantToNewState(context, plantImageView, currentState);
                        if(stateChangeListener != null)
                            stateChangeListener.onStateChanged(-1);
                    }
                    else {
                        growPlantToNewState(context, plantImageView, currentState);
                        if(stateChangeListener != null)
                            stateChangeListener.onStateChanged(1);
                    }
                }
            }
        }, 10);
    }

    private static int calculatePlantState(Context context) {
        // Level indexes start at 0 and plant states at 1, so level index 0 is state 1.
        int currentState = LevelHelper.whatsCurrentLevelIndex(context.getApplicationContext()) + 1;
        Log.d(TAG, "calculatePlantState: state: " + currentState + " score: " + getScore());
        return currentState;
    }

    /**
     * A pomodoro shorter than 5 minutes earns nothing and writes no record. Otherwise addScore
     * stores the points rounded to one decimal, while the return value truncates them. For
     * example, 25 minutes stores 2.5 and returns 2.
     */
    public static int collectPomodoroFinishingScores(Pomodoro pomo) {
        final int pomoDurationMinute = pomo.getPomoDurationMinute();
        if (pomoDurationMinute < 5)
            return 0;

        // The float cast comes before the division. Without it, 25 / 60 would be integer division
        // and give 0.
        float scores = (float) pomoDurationMinute / 60 * SCORE_EVERY_HOUR_STUDY;
        addScore(String.format(getString(R.string.text_score_finishing_pomo_x), pomo.getPomoSubject().getTarget().getTitle()), scores, PlantChange.SCORE_TYPE_POMO_DONE);
        return (int) scores;
    }

    private static String getString(int resId) {
        return MainApp.getLocaleResource().getString(resId);
    }

    public static int checkPlanWeeklyTargetDone(int pomoSubjectId, String pomoSubjectTitle) {
        float collectedScores = 0.0f;

        // The plan is found by a case-insensitive title match. If no plan has the subject's title,
        // no score is given.
        Plan plan = ObjectBox.get().boxFor(Plan.class).query().equal(Plan_.title, pomoSubjectTitle, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
        if (plan == null)
            return 0;

        // Once the hours done reach the target, the reward is target * 0.2. A 10-hour target gives
        // 2.0. The reward is granted on every call while the condition holds.
        if (plan.getDone() >= plan.getTargetHours()) {
            collectedScores = plan.getTargetHours() * SCORE_WEEKLY_PLAN_TARGET_DONE_FOR_EVERY_HOUR;
        }

        if (collectedScores != 0) {
            addScore(String.format(getString(R.string.text_score_completing_weekly_plan_x), plan.getTitle()), collectedScores, PlantChange.SCORE_TYPE_WEEKLY_PLAN_DONE);
        }


        return (int) collectedScores;
    }

    public static int subtractPomoCancelScore(String pomoSubjectTitle) {
        float score = (float) SCORE_CANCEL_POMO;
        // Writes a fixed -2 record. addScore may clamp it so the total score does not go below
        // zero.
        addScore(String.format(getString(R.string.text_score_cancel_pomo_x), pomoSubjectTitle), score, PlantChange.SCORE_TYPE_CANCELL_POMO);
        return SCORE_CANCEL_POMO;
    }

    public static float subtractBreakCancelScore() {
        // SCORE_CANCEL_BREAK is 0, so a record is still written, but addScore does not notify the
        // listener.
        float score = SCORE_CANCEL_BREAK;
        addScore(getString(R.string.text_score_cancel_break), score, PlantChange.SCORE_TYPE_CANCELL_BREAK);
        return SCORE_CANCEL_BREAK;
    }

    /**
     * Penalises weekly plans once per change of week. It returns 0 if a failed-plan entry (-3)
     * already falls in this week or later, which prevents a double penalty.
     */
    public static int checkNotAchievingWeeklyPlan() {
        // Gets the newest failed-weekly-plan record by date. It is used to skip the check if a
        // penalty was already applied this week.
        PlantChange lastUserInactivity = ObjectBox.get().boxFor(PlantChange.class)
                .query().equal(PlantChange_.scoreType, PlantChange.SCORE_TYPE_NOT_ACHIEVING_WEEKLY_PLAN)
                .orderDesc(PlantChange_.dateMs).build().findFirst();

        if (lastUserInactivity != null) {
            Calendar cal = Calendar.getInstance();
            cal.setFirstDayOfWeek(Constants.getFirstDayOfWeek());
            // The calendar is moved back to the first moment of the current week, using the same
            // first day of week.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // Steps back one day at a time until the week's first day, which is at most six steps.
            while (cal.get(Calendar.DAY_OF_WEEK) != cal.getFirstDayOfWeek()) {
                cal.add(Calendar.DAY_OF_MONTH, -1);
            }

            if (lastUserInactivity.getDateMs() >= cal.getTimeInMillis()) {
                return 0;
            }
        }

        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Constants.getFirstDayOfWeek());
        // The previous week number is read, then the current one is stored at once. On the first
        // call ever, -1 only seeds the marker and nothing is penalised.
        int lastCheckedWeekNumber = getLastWeekNumberWeeklyPlanTargetIsChecked();
        setLastWeekNumberWeeklyPlanTargetIsChecked(cal.get(Calendar.WEEK_OF_YEAR));

        if (lastCheckedWeekNumber == -1)
            return 0;

        // Any change in WEEK_OF_YEAR starts the check, including the year wrap from 52 to 1.
        if (Math.abs(lastCheckedWeekNumber - cal.get(Calendar.WEEK_OF_YEAR)) >= 1) {
            List<Plan> plans = ObjectBox.get().boxFor(Plan.class).getAll();
            DateUtil.getFirstMomentOfThisWeek().add(Calendar.MILLISECOND, -1);
            int failedPlans = 0;

            for (Plan plan : plans) {
                // Only plans created more than 3 days ago are judged. Each failing plan gets its
                // own -7 record, so two failing plans give -14 and the method returns 2.
                if (DateUtil.getDayDifferenceAbs(plan.getCreateDate(), System.currentTimeMillis()) > 3) {
                    if (plan.getHoursDoneInLastWeek() < plan.getTargetHours()) {
                        failedPlans++;
                        addScore(String.format(getString(R.string.text_score_fail_plan_in_last_week), plan.getTitle()), SCORE_UNDONE_WEEKLY_PLAN, PlantChange.SCORE_TYPE_NOT_ACHIEVING_WEEKLY_PLAN);
                    }
                }
            }

            return failedPlans;
        }

        setLastWeekNumberWeeklyPlanTargetIsChecked(cal.get(Calendar.WEEK_OF_YEAR));
        return 0;
    }

    /**
     * Looks at the last pomodoro-done record from find(). The id marker is saved before the day
     * count, so the same record is penalised at most once. A gap of 3 or more days costs min(days,
     * 7) * -3. For example, 5 days costs -15 and 10 days costs -21. The created record is
     * returned, or null when no penalty applies.
     */
    public static PlantChange checkForUserInactivty() {
        Query<PlantChange> plantChangeQuery = ObjectBox.get().boxFor(PlantChange.class).query().equal(PlantChange_.scoreType, PlantChange.SCORE_TYPE_POMO_DONE)
                .build();
        long count = plantChangeQuery.count();
        if (count == 0)
            return null;
        PlantChange lastPlantChange = plantChangeQuery.find().get((int) (count - 1));
        if (lastPlantChange == null)
            return null;

        long lastPcCheckedId = getLastPlantChangeIdWhichInactivityChecked();
        if (lastPlantChange.getId() == lastPcCheckedId)
            return null;

        final Date pomoFinishedDate = new Date(lastPlantChange.getDateMs());
        Date currentDate = new Date();

        setLastPlantChangeIdInactivityCheck(lastPlantChange.getId());
        int daysSinceLastPomo = DateUtil.getDayDifferenceAbs(pomoFinishedDate, currentDate);

        if (daysSinceLastPomo >= 3) {
            float score = Math.min(daysSinceLastPomo, 7) * SCORE_USER_INACTIVITY_EACH_DAY;
            return addScore(PersianUtil.convertToPersianDigitsIfFaLocale(String.format(getString(R.string.text_score_inactivity_x_days), daysSinceLastPomo)), score, PlantChange.SCORE_TYPE_USER_INACTIVITY);
        }
        return null;
    }

    public static void removePlantChange(PlantChange pc) {
        ObjectBox.get().boxFor(PlantChange.class).remove(pc);
    }

    /**
     * Points and the resulting score are each rounded to one decimal, so 2.46 becomes 2.5. A
     * penalty that would push the total below zero is replaced by minus the floor of the current
     * score. For example, score 4.6 with -7 records -4, which leaves 0.6. The listener is notified
     * when the requested points are non-zero, even if they were clamped.
     */
    public static PlantChange addScore(String reasonTitle, float points, int scoreActionType) {
        points = Math.round(points * 10) / 10.0f;
        float newScore = getScore() + points;
        newScore = Math.round(newScore * 10) / 10.0f;

        PlantChange pc;
        if(newScore < 0 && points < 0) {
            float onlyRequiredPoints = (float) Math.floor(getScore());
            onlyRequiredPoints = -onlyRequiredPoints;
            pc = new PlantChange(reasonTitle, 0, onlyRequiredPoints, getScore() + onlyRequiredPoints, scoreActionType);
        }
        else
            pc = new PlantChange(reasonTitle, 0, points, newScore, scoreActionType);
        // put returns the id ObjectBox assigns to the record. It is copied into pc so the returned
        // record carries its id.
        pc.setId(ObjectBox.get().boxFor(PlantChange.class).put(pc));


        if(stateChangeListener != null && points != 0)
            stateChangeListener.onScoreChanged(pc);


        return pc;
    }

    /**
     * Writes a record that changes coins only. Its score delta is zero and its balance is the
     * current score. The listener is notified only for a non-zero coin amount.
     */
    public static PlantChange addCoin(String reasonTitle, int coin, int scoreActionType) {
        float points = 0;
        float newScore = getScore() + points;

        PlantChange pc = new PlantChange(reasonTitle, coin, points, newScore, scoreActionType);

        pc.setId(ObjectBox.get().boxFor(PlantChange.class).put(pc));

        if(stateChangeListener != null && coin != 0)
            stateChangeListener.onScoreChanged(pc);

        return pc;
    }

    public static boolean isTodayGainedFreeCoinsSucceededLimit() {
        // Adds up the coins gained from rewarded ad views since the start of today. The daily
        // limit counts as reached at 10.
        float todayGainedCoinFromAd = (float) ObjectBox.get().boxFor(PlantChange.class)
                .query().equal(PlantChange_.scoreType, PlantChange.SCORE_TYPE_COIN_REWARDED_AD_VIEW)
                .greaterOrEqual(PlantChange_.dateMs, DateUtil.getFirstMomentOfToday().getTimeInMillis())
                .build().property(PlantChange_.gainedCoin).sumDouble();

        return todayGainedCoinFromAd >= 10;
    }

    public static boolean isLast1HoursGainedFreeCoinsSucceededLimit() {
        // The window is the last 3,600,000 ms, which is one hour. The limit counts as reached once
        // ad rewards in that window add up to 2 coins.
        long hourAgoMs = System.currentTimeMillis() - (1000 * 60 * 60);

        float todayGainedCoinFromAd = (float) ObjectBox.get().boxFor(PlantChange.class)
                .query().equal(PlantChange_.scoreType, PlantChange.SCORE_TYPE_COIN_REWARDED_AD_VIEW)
                .greaterOrEqual(PlantChange_.dateMs, hourAgoMs)
                .build().property(PlantChange_.gainedCoin).sumDouble();

        return todayGainedCoinFromAd >= 2;
    }

    public static float getScore() {
        // Every change to the score is stored as a PlantChange record, so the total is computed
        // again from all records on each call. Records of type COIN_GIFT are left out.
        return (float) ObjectBox.get().boxFor(PlantChange.class).query().notEqual(PlantChange_.scoreType, PlantChange.SCORE_TYPE_COIN_GIFT)
                .build().property(PlantChange_.gainedScore).sumDouble();
    }

    private static long getLastPlantChangeIdWhichInactivityChecked() {
        // The default -1 means no record has been checked yet. ObjectBox ids start at 1, so it
        // never matches a real record.
        return SharedPrefsHelper.getLong(LAST_PLANT_CHANGE_ID_WHICH_INACTIVITY_CHECKED_KEY, -1);
    }

    private static void setLastPlantChangeIdInactivityCheck(long lastPlantChangeIdInactivityCheck) {
        SharedPrefsHelper.putLong(LAST_PLANT_CHANGE_ID_WHICH_INACTIVITY_CHECKED_KEY, lastPlantChangeIdInactivityCheck);
    }

    private static int getLastWeekNumberWeeklyPlanTargetIsChecked() {
        // The default -1 tells checkNotAchievingWeeklyPlan that no week has been recorded yet.
        return SharedPrefsHelper.getInt(LAST_WEEK_PLAN_TARGET_CHECKED_KEY, -1);
    }

    private static void setLastWeekNumberWeeklyPlanTargetIsChecked(int lastWeekNumberWeeklyPlanTargetIsChecked) {
        SharedPrefsHelper.putInt(LAST_WEEK_PLAN_TARGET_CHECKED_KEY, lastWeekNumberWeeklyPlanTargetIsChecked);
    }

    /**
     * State 1 uses the still drawable, because nothing grows into the first state. From there,
     * states alternate between r and l at stage ceil(state / 2), so 7 gives anim_plant_grow_r_4.
     * States above 16 clamp to l_8, and states below 1 fall back to r_1.
     */
    public static int getPlantGrowAnimation(int newState){
        switch (newState){
            case (1):
                return  R.drawable.state_plant_r_1;
            case (2):
                return  R.drawable.anim_plant_grow_l_1;
            case (3):
                return  R.drawable.anim_plant_grow_r_2;
            case (4):
                return  R.drawable.anim_plant_grow_l_2;
            case (5):
                return  R.drawable.anim_plant_grow_r_3;
            case (6):
                return R.drawable.anim_plant_grow_l_3;
            case (7):
                return  R.drawable.anim_plant_grow_r_4;
            case (8):
                return  R.drawable.anim_plant_grow_l_4;
            case (9):
                return  R.drawable.anim_plant_grow_r_5;
            case (10):
                return  R.drawable.anim_plant_grow_l_5;
            case (11):
                return  R.drawable.anim_plant_grow_r_6;
            case (12):
                return  R.drawable.anim_plant_grow_l_6;
            case (13):
                return  R.drawable.anim_plant_grow_r_7;
            case (14):
                return  R.drawable.anim_plant_grow_l_7;
            case(15):
                return  R.drawable.anim_plant_grow_r_8;
            case(16):
                return  R.drawable.anim_plant_grow_l_8;
            default:
                if(newState > 16){
                    return  R.drawable.anim_plant_grow_l_8;
                }
                return R.drawable.state_plant_r_1;
        }
    }

    /**
     * Uses the same numbering as the grow animations, but returns the still drawable for each
     * state. This is used when the state has not changed.
     */
    public static int getPlantState(int state){
        switch (state){
            case (1):
                return  R.drawable.state_plant_r_1;
            case (2):
                return  R.drawable.state_plant_l_1;
            case (3):
                return  R.drawable.state_plant_r_2;
            case (4):
                return  R.drawable.state_plant_l_2;
            case (5):
                return  R.drawable.state_plant_r_3;
            case (6):
                return R.drawable.state_plant_l_3;
            case (7):
                return  R.drawable.state_plant_r_4;
            case (8):
                return  R.drawable.state_plant_l_4;
            case (9):
                return  R.drawable.state_plant_r_5;
            case (10):
                return  R.drawable.state_plant_l_5;
            case (11):
                return  R.drawable.state_plant_r_6;
            case (12):
                return  R.drawable.state_plant_l_6;
            case (13):
                return  R.drawable.state_plant_r_7;
            case (14):
                return  R.drawable.state_plant_l_7;
            case(15):
                return  R.drawable.state_plant_r_8;
            case(16):
                return  R.drawable.state_plant_l_8;
            default:
                if(state > 16){
                    return  R.drawable.state_plant_l_8;
                }
                return R.drawable.state_plant_r_1;
        }
    }

    /**
     * Called with the state being left, not the new one. It uses the same r/l and stage pattern
     * and the same clamping above 16 and below 1.
     */
    public static int getPlantWitherAnimation(int state){
        switch (state){
            case (1):
                return  R.drawable.state_plant_r_1;
            case (2):
                return  R.drawable.anim_plant_wither_l_1;
            case (3):
                return  R.drawable.anim_plant_wither_r_2;
            case (4):
                return  R.drawable.anim_plant_wither_l_2;
            case (5):
                return  R.drawable.anim_plant_wither_r_3;
            case (6):
                return R.drawable.anim_plant_wither_l_3;
            case (7):
                return  R.drawable.anim_plant_wither_r_4;
            case (8):
                return  R.drawable.anim_plant_wither_l_4;
            case (9):
                return  R.drawable.anim_plant_wither_r_5;
            case (10):
                return  R.drawable.anim_plant_wither_l_5;
            case (11):
                return  R.drawable.anim_plant_wither_r_6;
            case (12):
                return  R.drawable.anim_plant_wither_l_6;
            case (13):
                return  R.drawable.anim_plant_wither_r_7;
            case (14):
                return  R.drawable.anim_plant_wither_l_7;
            case(15):
                return  R.drawable.anim_plant_wither_r_8;
            case(16):
                return  R.drawable.anim_plant_wither_l_8;
            default:
                if(state > 16){
                    return  R.drawable.anim_plant_wither_l_8;
                }
                return R.drawable.state_plant_r_1;
        }
    }

    /**
     * Clears the shared listener. Later score changes and animation ends then notify no one.
     */
    public static void removeOnPlantStateChnagedListener() {
        PlantHelper.stateChangeListener = null;
    }

    public static void setOnPlantStateChanged(PlantStateListener stateChangeListener) {
        PlantHelper.stateChangeListener = stateChangeListener;
    }

    /**
     * onStateChanged gets +1 for growth or -1 for withering from initPlantState. onScoreChanged
     * gets the saved record, and onAnimationFinished fires when each plant animation ends.
     */
    public interface PlantStateListener {
        void onStateChanged(int gainedOrWithered);
        void onScoreChanged(PlantChange pc);
        void onAnimationFinished();
    }
}
