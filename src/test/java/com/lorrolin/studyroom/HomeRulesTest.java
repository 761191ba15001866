/*
 * Robolectric tests that call the helper classes directly, with no screen: pomodoro records in
 * PomodoroManager, the score and coin ledger in PlantHelper, levels, week and period bounds,
 * Jalali dates and the coin-gated purchase. Each test writes through the ObjectBox store and reads
 * the result back with the static helpers below, which HomeTest also imports. Tests that write
 * several ledger rows by hand call later() before each one. clean() runs before every test and
 * resets the plant listener and the two purchase-check flags in Constants, which are static and
 * would otherwise carry over from an earlier test.
 */
package com.lorrolin.studyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.preference.PreferenceManager;

import com.lorrolin.studyroom.Helper.LevelHelper;
import com.lorrolin.studyroom.Helper.PeriodSpinnerHelper;
import com.lorrolin.studyroom.Helper.PlantHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PlantChange_;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.JalaliCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** The rules under the home jobs: pomodoro records, score and penalties, levels, period bounds and the coin gate. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /**
     * The Robolectric application, used for preferences, resource strings and the level lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clean() {
        PlantHelper.removeOnPlantStateChnagedListener();
        // Static flags in Constants live as long as the test process, so they are reset here for
        // each test.
        Constants.adRemoveChecked = false;
        Constants.lifeTimeActivationChecked = false;
    }

    /** Ledger rows are keyed by the millisecond they are written in; rows written by hand are kept a tick apart. */
    static void later() {
        try {
            // Three milliseconds is enough for System.currentTimeMillis() to move past the
            // previous row's value, so a row written at t is followed by one at t+3 or later.
            Thread.sleep(3);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of going on with rows that might share a
            // millisecond.
            throw new AssertionError(e);
        }
    }

    static List<Pomodoro> pomodoros() {
        return ObjectBox.get().boxFor(Pomodoro.class).getAll();
    }

    static List<PlantChange> changes(long scoreType) {
        // Ledger rows of one scoreType. The codes these tests use include 1 for study score,
        // negative codes for penalties (-1 cancelled pomodoro, -3 failed plan, -4 inactivity), 303
        // for gifts, 305 for level-up coins and 310 for ad coins.
        return ObjectBox.get().boxFor(PlantChange.class).query().equal(PlantChange_.scoreType, scoreType).build().find();
    }

    static void setCountry(Context context, String code) {
        // commit() writes synchronously, so the next DateUtil call already sees the new country.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_key_country), code).commit();
    }

    // ---- PomodoroManager ----

    @Test
    public void pendingPomodoro_runsUntilItsEndThenIsFinishedWithItsScore() {
        PomodoroManager.addNewPendingPomodoro("Math", 25);
        // The end still lies 25 minutes ahead, so the check returns the running record instead of
        // closing it.
        Pomodoro pending = PomodoroManager.checkUnFinishedPendingPomos(context);
        assertTrue(pending.isPending());
        assertEquals((double) (pending.getId() + 25 * 60000L), (double) pending.getWillFinishAt(), 1000); // id and end: two clock reads, a calendar built between them

        // Its end passed while nothing ran: the check closes it at its planned end.
        pending.setWillFinishAt(System.currentTimeMillis() - 1000);
        // The id is kept as the start moment, so the span from id to end stays 25 minutes after
        // the end is moved back.
        pending.setId(pending.getWillFinishAt() - 25 * 60000L);
        // removeAll before put makes the record with its new id replace the old one instead of
        // sitting beside it.
        ObjectBox.get().boxFor(Pomodoro.class).removeAll();
        ObjectBox.get().boxFor(Pomodoro.class).put(pending);
        // null means no pending record is left after the overdue one is closed.
        assertNull(PomodoroManager.checkUnFinishedPendingPomos(context));
        Pomodoro done = pomodoros().get(0);
        assertFalse(done.isPending());
        assertEquals(25, done.getPomoDurationMinute());
        // 25 minutes score 2.5 points, which is 0.1 point per minute.
        assertEquals(2.5f, PlantHelper.getScore(), 0.001f);
        assertEquals("Math", PomodoroManager.getLastPomoSubject().getTitle());
    }

    @Test
    public void pausedOrEarlyClosedPomodoros_keepOnlyTheirElapsedMinutes() {
        PomodoroManager.addNewPendingPomodoro("Math", 25);
        PomodoroManager.pausePendingPomo();
        Pomodoro paused = pomodoros().get(0);
        assertTrue(paused.isPaused());
        // While paused the end is Long.MAX_VALUE, so no comparison with the current time can find
        // it overdue.
        assertEquals(Long.MAX_VALUE, paused.getWillFinishAt());
        // A paused one is never due on its own.
        assertTrue(PomodoroManager.checkUnFinishedPendingPomos(context) != null);

        // Closed right away: no minute elapsed, so nothing is scored.
        PomodoroManager.finishPendingPomodoro(context);
        assertEquals(0, pomodoros().get(0).getPomoDurationMinute());
        // With 0 minutes there is no type-1 score row.
        assertTrue(changes(1).isEmpty());

        // A cancel within the first minute leaves no record.
        PomodoroManager.addNewPendingPomodoro("Physics", 25);
        PomodoroManager.cancelPendingPomodoro();
        // Only the closed Math record remains; the Physics one was cancelled before a minute had
        // passed.
        assertEquals(1, pomodoros().size());
    }

    @Test
    public void manualPomodoros_mayNotOverlapAnother() {
        long now = System.currentTimeMillis();
        // The time argument is the session's end, so this session runs from now-30 to now minutes.
        // Twenty minutes ending at now-10 overlap it, twenty ending at now-31 lie wholly before
        // it, and sixty ending at now+15 cover it.
        PomodoroManager.addNewPomodoroManually("Math", 30, 0, now, -1);
        assertTrue(PomodoroManager.doesPomoTimeConflictsWithOtherPomos(20, now - 10 * 60000L));
        assertFalse(PomodoroManager.doesPomoTimeConflictsWithOtherPomos(20, now - 31 * 60000L));
        assertTrue(PomodoroManager.doesPomoTimeConflictsWithOtherPomos(60, now + 15 * 60000L)); // encloses it
    }

    // ---- PlantHelper ----

    @Test
    public void score_shortSessionsEarnNothingAndPenaltiesStopAtZero() {
        PomodoroManager.addNewPomodoroManually("Math", 4, 0, System.currentTimeMillis(), -1);
        // A 4-minute session gets 0 points, where 25 minutes earn 2.5.
        assertEquals(0, PlantHelper.collectPomodoroFinishingScores(pomodoros().get(0)));
        assertEquals(0f, PlantHelper.getScore(), 0.001f);

        later();
        PlantHelper.addScore("study", 4.5f, 1);
        later();
        PlantChange penalty = PlantHelper.addScore("failed plan", -7, -3);
        // The score is 4.5 and the penalty is 7. Only the 4 whole points are taken, which leaves
        // 0.5.
        assertEquals(-4f, penalty.getGainedScore(), 0.001f);
        assertEquals(0.5f, PlantHelper.getScore(), 0.001f);
        // Coins and gifts (303) leave the score alone.
        later();
        PlantHelper.addCoin("gift", 5, 303);
        assertEquals(0.5f, PlantHelper.getScore(), 0.001f);
    }

    @Test
    public void inactivity_costsThreePointsADayUpToAWeekOnce() {
        later();
        PlantHelper.addScore("study", 30, 1);
        later();
        PlantChange last = PlantHelper.addScore("study", 10, 1);
        // Moving the last score row 10 days back makes the user look idle for 10 days.
        last.setDateMs(System.currentTimeMillis() - 10 * 24 * 3600_000L);
        ObjectBox.get().boxFor(PlantChange.class).put(last);

        later();
        PlantChange penalty = PlantHelper.checkForUserInactivty();
        // Ten idle days are capped at 7, and 7 × 3 = 21 points are lost. The second check returns
        // null because the penalty is already applied.
        assertEquals(-21f, penalty.getGainedScore(), 0.001f);
        assertEquals(-4, penalty.getScoreType());
        assertNull(PlantHelper.checkForUserInactivty());
        // Forgiving costs 0.3 coin per lost point, rounded up.
        assertEquals(7, PurchaseHelper.getPenaltiOfMinusScore(-21));
    }

    @Test
    public void weeklyPlans_failedLastWeekAreFinedOncePerWeek() {
        later();
        PlantHelper.addScore("study", 20, 1);
        Plan plan = new Plan("Math", 5);
        // Only this plan dates from before last week. The Physics plan is created now.
        plan.setCreateDate(System.currentTimeMillis() - 10 * 24 * 3600_000L);
        ObjectBox.get().boxFor(Plan.class).put(plan);
        ObjectBox.get().boxFor(Plan.class).put(new Plan("Physics", 5));
        // The first check only notes the week; a week later the check runs.
        assertEquals(0, PlantHelper.checkNotAchievingWeeklyPlan());
        int week = SharedPrefsHelper.getInt(PlantHelper.LAST_WEEK_PLAN_TARGET_CHECKED_KEY, -1);
        // The saved week is moved one week back, so the check thinks last week has not been
        // checked yet. Week 1 wraps to 52.
        SharedPrefsHelper.putInt(PlantHelper.LAST_WEEK_PLAN_TARGET_CHECKED_KEY, week == 1 ? 52 : week - 1);

        later();
        // One plan is fined, 7 points. The repeated check fines nothing, and 20 - 7 leaves 13.
        assertEquals(1, PlantHelper.checkNotAchievingWeeklyPlan());
        assertEquals(-7f, changes(-3).get(0).getGainedScore(), 0.001f);
        assertEquals(0, PlantHelper.checkNotAchievingWeeklyPlan());
        assertEquals(13f, PlantHelper.getScore(), 0.001f);
    }

    @Test
    public void freeCoinAds_areCappedPerHourAndPerDay() {
        later();
        PlantHelper.addCoin("ad", 1, 310);
        assertFalse(PlantHelper.isLast1HoursGainedFreeCoinsSucceededLimit());
        later();
        PlantHelper.addCoin("ad", 1, 310);
        // Two 1-coin ads in the same hour reach the hourly cap, but not the daily one.
        assertTrue(PlantHelper.isLast1HoursGainedFreeCoinsSucceededLimit());
        assertFalse(PlantHelper.isTodayGainedFreeCoinsSucceededLimit());
        later();
        PlantHelper.addCoin("ad", 8, 310);
        // 1 + 1 + 8 = 10 coins today reach the daily cap.
        assertTrue(PlantHelper.isTodayGainedFreeCoinsSucceededLimit());
    }

    // ---- LevelHelper (levels_range) ----

    @Test
    public void levels_followTheRangesAndGoOnPastTheNamedOnes() {
        // A zero score is level 0, which spans 10 points.
        assertEquals(0, LevelHelper.whatsCurrentLevelIndex(context));
        assertEquals("Newcomer", LevelHelper.whatsUserCurrentLevelName(context));
        assertEquals(10, LevelHelper.whatsCurrentLevelRange(context));

        later();
        PlantHelper.addScore("study", 35, 1);
        // The ranges 10 and 20 end at 30, so 35 points is level 2, whose range is 30, and 35 - 30
        // = 5 points into it.
        assertEquals(2, LevelHelper.whatsCurrentLevelIndex(context));
        assertEquals("Learner", LevelHelper.whatsUserCurrentLevelName(context));
        assertEquals(30, LevelHelper.whatsCurrentLevelRange(context));
        assertEquals(5, LevelHelper.whatsUserProgressInCurrentLevel(context));

        // The 16 named levels need 1350 points; each further level is 150 wider than the last.
        later();
        PlantHelper.addScore("study", 1365, 1);
        // 35 + 1365 = 1400 points. That is 1400 - 1350 = 50 points into level 16, whose range is
        // 300 and whose name carries a counter.
        assertEquals(16, LevelHelper.whatsCurrentLevelIndex(context));
        assertEquals("Champion (2)", LevelHelper.whatsUserCurrentLevelName(context));
        assertEquals(300, LevelHelper.whatsCurrentLevelRange(context));
        assertEquals(50, LevelHelper.whatsUserProgressInCurrentLevel(context));
    }

    // ---- DateUtil / JalaliCalendar period bounds ----

    @Test
    public void periods_weekStartsOnSaturdayInIranAndMondayElsewhere() {
        setCountry(context, "IR");
        Calendar week = DateUtil.getFirstMomentOfThisWeek();
        assertEquals(Calendar.SATURDAY, week.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, week.get(Calendar.HOUR_OF_DAY));
        // The week's start is at or before now and less than 7 days back.
        assertTrue(week.getTimeInMillis() <= System.currentTimeMillis());
        assertTrue(System.currentTimeMillis() - week.getTimeInMillis() < 7 * 24 * 3600_000L);

        setCountry(context, "US");
        week = DateUtil.getFirstMomentOfThisWeek();
        assertEquals(Calendar.MONDAY, week.get(Calendar.DAY_OF_WEEK));
        // Last week starts 7 days before this week. The one-hour tolerance allows for a
        // daylight-saving shift between them.
        assertEquals(week.getTimeInMillis() - 7 * 24 * 3600_000L, DateUtil.getFirstMomentOfLastWeek().getTimeInMillis(), 3600_000L);

        // The result screen's periods: last week ends just before this week; today ends just before tomorrow.
        Spinner period = new Spinner(context);
        // The spinner uses the app's period array, so index 1 is last week and index 2 is today,
        // as PeriodSpinnerHelper reads them.
        period.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, context.getResources().getStringArray(R.array.period)));
        period.setSelection(1);
        assertEquals(week.getTimeInMillis() - 1, PeriodSpinnerHelper.getLastMomentOfPeriod(period));
        period.setSelection(2);
        assertEquals(DateUtil.getFirstMomentOfTomorrow().getTimeInMillis() - 1, PeriodSpinnerHelper.getLastMomentOfPeriod(period));

        // A pomodoro of eight days ago counts in the last 30 days but not in this week.
        PomodoroManager.addNewPomodoroManually("Math", 30, 0, System.currentTimeMillis() - 8 * 24 * 3600_000L, -1);
        // The session ended 8 days ago, before this week's Monday start, so this week has 0
        // minutes, while the last 30 days have all 30.
        assertEquals(0, PomodoroManager.getTotalPomoMinutesExceptSleep(week.getTimeInMillis(), System.currentTimeMillis()));
        assertEquals(30, PomodoroManager.getTotalPomoMinutesExceptSleep(DateUtil.getMomentOfLast30Days().getTimeInMillis(), System.currentTimeMillis()));
    }

    @Test
    public void jalaliDates_convertFromGregorian() {
        long nowruz1403 = new GregorianCalendar(2024, Calendar.MARCH, 20, 12, 0).getTimeInMillis();
        assertEquals("1403/01/01", JalaliCalendar.convertToShamsidate(nowruz1403, null));
        assertEquals("12:00", JalaliCalendar.getTime(nowruz1403));
        // A null date gives an empty result instead of an exception.
        assertEquals("", JalaliCalendar.convertToShamsidate((java.util.Date) null, null));
    }

    @Test
    public void coinGate_refusesWithoutEnoughCoinsAndChargesOnce() {
        later();
        // 19 coins are bought. The purchase is refused and nothing is charged.
        PurchaseHelper.addPurchasedCoins(context, 19, "", 0, 0, "", 0);
        assertFalse(PurchaseHelper.purchaseInfiniteWeeklyPlan());
        assertFalse(PurchaseHelper.isInfinitePlansPurchased());
        assertEquals(19, PurchaseHelper.getCoinsCount(), 0.001);

        later();
        PlantHelper.addCoin("ad", 1, 310);
        later();
        // One ad coin brings the balance to 20, which is enough. The second purchase still returns
        // true, but the balance stays 0, so the price of 20 is charged only once.
        assertTrue(PurchaseHelper.purchaseInfiniteWeeklyPlan());
        later();
        assertTrue(PurchaseHelper.purchaseInfiniteWeeklyPlan());
        assertEquals(0, PurchaseHelper.getCoinsCount(), 0.001);
        assertTrue(PurchaseHelper.isInfinitePlansPurchased());
    }
}
