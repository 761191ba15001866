/*
 * Checks the rules behind the study room's tool screens, under Robolectric with the main looper
 * paused: how repeating to-dos step their due dates, when weekly and daily plans count as done,
 * the coin gate on a fifth weekly plan, refused inputs, Leitner box timing, and the daily reminder
 * alarm and the texts it posts. Every test starts from an emptied ObjectBox store and reset
 * activation flags. Each test either builds model objects and puts them straight into the store,
 * or drives dialogs through the static helpers imported from ToolsTest. It then reads the result
 * back from the store, the shadow AlarmManager or the posted notifications.
 */
package com.lorrolin.studyroom;

import static com.lorrolin.studyroom.ToolsTest.alarms;
import static com.lorrolin.studyroom.ToolsTest.click;
import static com.lorrolin.studyroom.ToolsTest.fire;
import static com.lorrolin.studyroom.TestSupport.fragment;
import static com.lorrolin.studyroom.ToolsTest.idle;
import static com.lorrolin.studyroom.ToolsTest.latestDialog;
import static com.lorrolin.studyroom.ToolsTest.notifications;
import static com.lorrolin.studyroom.ToolsTest.row;
import static com.lorrolin.studyroom.ToolsTest.shown;
import static com.lorrolin.studyroom.ToolsTest.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.DiamondActivity;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.PlansActivity;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.DictionaryDialog;
import com.lorrolin.studyroom.Dialog.NewDailyPlanDialog;
import com.lorrolin.studyroom.Dialog.NewPlanDialog;
import com.lorrolin.studyroom.Dialog.NewTodoDialog;
import com.lorrolin.studyroom.Fragment.TodoFragment;
import com.lorrolin.studyroom.Fragment.plan.PlanDailyFragment;
import com.lorrolin.studyroom.Fragment.plan.PlanFragment;
import com.lorrolin.studyroom.Helper.AlarmMgr;
import com.lorrolin.studyroom.Helper.LeitnerHelper;
import com.lorrolin.studyroom.Helper.PlanHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.TodoHelper;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.Model.PlanDaily;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PomoSubject;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.Util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The rules under the tools jobs: repeat intervals, plan targets, Leitner steps, reminder times and texts, gates and input checks. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ToolsRulesTest {

    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), the unit for every due-date and review offset
     * below.
     */
    private static final long DAY = 86400000L;
    /**
     * Application context used for helper calls and string lookups; the reminder tests read alarms
     * from this same context's AlarmManager, so alarms set through it are the ones found.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The store is wiped after the shared TestSupport setup, so counts such as
        // getTodoBox().count() start at zero in every test.
        TestSupport.server();
        ObjectBox.get().removeAllObjects();
        // These are static fields and can outlive a single test, so both are reset here to give
        // every test the same starting values.
        Constants.lifeTimeActivationChecked = false;
        Constants.adRemoveChecked = false;
    }

    /**
     * Builds a to-do without saving it; System.nanoTime() gives ids that differ between calls made
     * one after another in the same test.
     */
    private static Todo todo(String text, long dueMs, int repeat) {
        Todo todo = new Todo();
        todo.setId(System.nanoTime());
        todo.setText(text);
        todo.setDueDateMs(dueMs);
        todo.setRepeat(repeat);
        return todo;
    }

    /**
     * The next repeat date moves forward by whole intervals until it lies after now, and marking a
     * repeating to-do done more than once must not create more than one follow-up copy.
     */
    @Test
    public void todoRepeatsStepWholeIntervalsIntoTheFutureAndOnlyOnce() {
        long now = System.currentTimeMillis();
        // Due half a day ago with a daily repeat: one step of DAY lands at now + DAY/2, the first
        // date in the future.
        assertEquals(now - DAY / 2 + DAY, todo("a", now - DAY / 2, Todo.TODO_REPEAT_DAILY_REPEAT).getNextInFutureRepeatDueDateMs());
        // Due three days less an hour ago: two daily steps still give now − DAY + 1h, which is
        // past, so three are needed, giving now + 1h.
        assertEquals(now - 3 * DAY + 3600000 + 3 * DAY, todo("b", now - 3 * DAY + 3600000, Todo.TODO_REPEAT_DAILY_REPEAT).getNextInFutureRepeatDueDateMs());
        // A due date already in the future still moves on one week rather than staying put.
        assertEquals(now + DAY + 7 * DAY, todo("c", now + DAY, Todo.TODO_REPEAT_WEEKLY_REPEAT).getNextInFutureRepeatDueDateMs());
        // With no repeat there is no next date, and the result is 0.
        assertEquals(0, todo("d", now + DAY, Todo.TODO_REPEAT_NO_REPEAT).getNextInFutureRepeatDueDateMs());

        // Due one day ago with a weekly repeat, so its follow-up should fall at now − DAY + 7 ×
        // DAY = now + 6 × DAY.
        Todo weekly = todo("Gym", now - DAY, Todo.TODO_REPEAT_WEEKLY_REPEAT);
        TodoHelper.saveTodo(weekly);
        TodoHelper.toggleDoneTodo(app, weekly); // done: the next one is made
        TodoHelper.toggleDoneTodo(app, weekly); // undone
        TodoHelper.toggleDoneTodo(app, weekly); // done again: no second copy
        // The original plus exactly one copy, even though the to-do was marked done twice.
        assertEquals(2, TodoHelper.getTodoBox().count());
        // After three toggles the original is done again, so the only undone to-do is the copy,
        // due six days from now.
        assertEquals(now + 6 * DAY, TodoHelper.getAllUndoneTodos().get(0).getDueDateMs());
    }

    @Test
    public void editingARepeatingTodoKeepsItsRepeat() {
        // One hour ahead, capped at the last millisecond of today, so a run shortly before
        // midnight still gives a due time within today.
        long due = System.currentTimeMillis() + 3600000;
        Calendar endOfToday = DateUtil.getFirstMomentOfToday();
        endOfToday.add(Calendar.DAY_OF_MONTH, 1);
        TodoHelper.saveTodo(todo("Water plants", Math.min(due, endOfToday.getTimeInMillis() - 1), Todo.TODO_REPEAT_WEEKLY_REPEAT));
        MainActivity main = tool(R.id.todo_button);
        RecyclerView list = shown(main).getView().findViewById(R.id.todo_recyclerView);
        // Opens the edit dialog from the first row and changes only the title; the repeat must
        // survive the save untouched.
        click(row(list, 0).findViewById(R.id.edit_imageButton));
        NewTodoDialog edit = latestDialog(NewTodoDialog.class);
        edit.titleEditText.setText("Water the plants");
        click(edit.findViewById(R.id.ok_button));
        Todo stored = TodoHelper.getAllTodos().get(0);
        assertEquals("Water the plants", stored.getText());
        assertEquals(Todo.TODO_REPEAT_WEEKLY_REPEAT, stored.getRepeat());
    }

    /**
     * Stores a new PomoSubject on each call, even when the title repeats, and a Pomodoro linked to
     * it through its to-one relation with the given minutes and finish time. The plan checks below
     * rely on sessions being matched to plans by subject title.
     */
    private static void studied(String subject, int minutes, long finishMs) {
        PomoSubject pomoSubject = new PomoSubject(subject);
        ObjectBox.get().boxFor(PomoSubject.class).put(pomoSubject);
        Pomodoro pomodoro = new Pomodoro();
        pomodoro.getPomoSubject().setTarget(pomoSubject);
        pomodoro.setPomoDurationMinute(minutes);
        pomodoro.setFinishTime(finishMs);
        ObjectBox.get().boxFor(Pomodoro.class).put(pomodoro);
    }

    @Test
    public void plansCountAsDoneWhenDoneMinutesReachTheirTargets() {
        // A finish time three days before the first moment of this week, used for every session in
        // the weekly part of this test.
        long lastWeek = DateUtil.getFirstMomentOfThisWeek().getTimeInMillis() - 3 * DAY;
        // Math's target of 2 is in hours; Biology's 45 becomes minutes once setMinuteUnit(true) is
        // called.
        ObjectBox.get().boxFor(Plan.class).put(new Plan("Math", 2));
        Plan biology = new Plan("Biology", 45);
        biology.setMinuteUnit(true);
        ObjectBox.get().boxFor(Plan.class).put(biology);
        studied("Math", 90, lastWeek);
        studied("Biology", 45, lastWeek);
        assertEquals(1, PlanHelper.getUnDonePlansCountInCurrentWeek()); // Math: 1.5 of 2 hours
        // 90 + 30 = 120 minutes, which reaches Math's two-hour target, so no weekly plan stays
        // undone.
        studied("Math", 30, lastWeek);
        assertEquals(0, PlanHelper.getUnDonePlansCountInCurrentWeek());

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the loop sets the day flag
        // whose number matches today's value, so both daily plans fall on today only.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        PlanDaily reading = new PlanDaily("Reading", 1);
        PlanDaily chess = new PlanDaily("Chess", 1);
        for (PlanDaily plan : new PlanDaily[]{reading, chess}) {
            plan.setDay1(today == 1);
            plan.setDay2(today == 2);
            plan.setDay3(today == 3);
            plan.setDay4(today == 4);
            plan.setDay5(today == 5);
            plan.setDay6(today == 6);
            plan.setDay7(today == 7);
            ObjectBox.get().boxFor(PlanDaily.class).put(plan);
        }
        // Reading gets 60 minutes against a one-hour target, so it is done; Chess gets 59, one
        // minute short, so it alone stays undone.
        studied("Reading", 60, System.currentTimeMillis() - 1000);
        studied("Chess", 59, System.currentTimeMillis() - 1000);
        assertEquals(1, PlanHelper.getUndoneDailyPlansCountForToday());
        // Both plans are listed for today, whether done or not.
        assertEquals(2, PlanHelper.getDailyPlans(today).size());
    }

    @Test
    public void fifthWeeklyPlanNeedsTheCoinPurchase() {
        // Four weekly plans already exist, so the next tap on the add button meets the purchase
        // gate instead of the new-plan dialog.
        for (String title : new String[]{"A", "B", "C", "D"}) {
            ObjectBox.get().boxFor(Plan.class).put(new Plan(title, 1));
        }
        MainActivity main = tool(R.id.plan_button);
        PlansActivity plans = TestSupport.next(main, PlansActivity.class);
        PlanFragment weekly = fragment(plans, PlanFragment.class);

        click(weekly.getView().findViewById(R.id.add_plan_Fab));
        CustomAlertDialog gate = latestDialog(CustomAlertDialog.class);
        click(gate.findViewById(R.id.ok_button)); // no coins: off to get some
        // With no coins, confirming the gate starts DiamondActivity from the plans screen and buys
        // nothing.
        assertEquals(DiamondActivity.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PurchaseHelper.isInfinitePlansPurchased());

        // Grants 25 coins; the remaining purchase arguments are left empty or zero.
        PurchaseHelper.addPurchasedCoins(app, 25, "", 0, 0, "", 0);
        click(weekly.getView().findViewById(R.id.add_plan_Fab));
        click(latestDialog(CustomAlertDialog.class).findViewById(R.id.ok_button));
        assertTrue(PurchaseHelper.isInfinitePlansPurchased());
        // Buying unlimited plans costs 25 − 5 = 20 coins here.
        assertEquals(5, PurchaseHelper.getCoinsCount(), 0.001);

        // Once the purchase is recorded, the add button opens NewPlanDialog directly.
        click(weekly.getView().findViewById(R.id.add_plan_Fab));
        NewPlanDialog newPlan = latestDialog(NewPlanDialog.class);
        newPlan.titleEditText.setText("E");
        newPlan.targetEditText.setText("3");
        click(newPlan.findViewById(R.id.ok_button));
        assertEquals(5, ObjectBox.get().boxFor(Plan.class).count());
    }

    @Test
    public void emptyZeroAndRepeatedInputsAreRefused() {
        // Each refusal below must leave its dialog open and store nothing.
        MainActivity main = tool(R.id.todo_button);
        click(shown(main).getView().findViewById(R.id.add_todo_Fab));
        NewTodoDialog todoDialog = latestDialog(NewTodoDialog.class);
        click(todoDialog.findViewById(R.id.ok_button)); // no title
        assertTrue(todoDialog.isShowing());
        assertEquals(0, TodoHelper.getTodoBox().count());

        ObjectBox.get().boxFor(Plan.class).put(new Plan("Math", 2));
        // PlansActivity is built directly here, with one existing plan titled "Math".
        PlansActivity plans = Robolectric.buildActivity(PlansActivity.class).setup().get();
        PlanFragment weekly = fragment(plans, PlanFragment.class);
        click(weekly.getView().findViewById(R.id.add_plan_Fab));
        NewPlanDialog planDialog = latestDialog(NewPlanDialog.class);
        planDialog.titleEditText.setText("math");
        planDialog.targetEditText.setText("3");
        click(planDialog.findViewById(R.id.ok_button));
        assertNotNull(planDialog.titleEditText.getError()); // same title, other case
        planDialog.titleEditText.setText("Art");
        // A new title with a zero target is refused as well: the dialog stays open and Math is
        // still the only plan.
        planDialog.targetEditText.setText("0");
        click(planDialog.findViewById(R.id.ok_button));
        assertTrue(planDialog.isShowing());
        assertEquals(1, ObjectBox.get().boxFor(Plan.class).count());
    }

    @Test
    public void plansWhoseTitlesShareAHashAreBothKept() {
        PlansActivity plans = Robolectric.buildActivity(PlansActivity.class).setup().get();
        PlanFragment weekly = fragment(plans, PlanFragment.class);
        PlanDailyFragment daily = fragment(plans, PlanDailyFragment.class);
        // Each title is added both as a weekly and as a daily plan. Keeping all four shows that
        // the duplicate-title check does not treat equal hash codes as equal titles.
        for (String title : new String[]{"Aa", "BB"}) { // "Aa".hashCode() == "BB".hashCode()
            click(weekly.getView().findViewById(R.id.add_plan_Fab));
            NewPlanDialog plan = latestDialog(NewPlanDialog.class);
            plan.titleEditText.setText(title);
            plan.targetEditText.setText("2");
            click(plan.findViewById(R.id.ok_button));
            click(daily.getView().findViewById(R.id.add_plan_Fab));
            NewDailyPlanDialog dailyPlan = latestDialog(NewDailyPlanDialog.class);
            dailyPlan.titleEditText.setText(title);
            dailyPlan.targetEditText.setText("1");
            click(dailyPlan.findViewById(R.id.ok_button));
        }
        assertEquals(2, ObjectBox.get().boxFor(Plan.class).count());
        assertEquals(2, ObjectBox.get().boxFor(PlanDaily.class).count());
    }

    /**
     * Builds and saves a Leitner card: type 10 is the note type that the Leitner radio option
     * produces (see ToolsTest). Its step is its box, and stepChangeMs is when it last changed
     * boxes, with 0 for never.
     */
    private static Note card(int step, long stepChangeMs, long dateMs) {
        Note note = new Note();
        note.setId(System.nanoTime());
        note.setNoteType(10);
        note.setTitle("q" + step);
        note.setText("a");
        note.setTag("");
        note.setDateMs(dateMs);
        note.setStep(step);
        note.setStepChangeDateMs(stepChangeMs);
        ObjectBox.get().boxFor(Note.class).put(note);
        return note;
    }

    @Test
    public void leitnerCardsComeDueByStepAndMoveUpOrBack() {
        long now = System.currentTimeMillis();
        long old = now - 30 * DAY;
        card(0, 0, now);                 // written today: not yet
        Note fresh = card(0, 0, old);    // never reviewed: due
        card(1, now - 2 * DAY, old);     // box 2 after 2 days: due
        card(2, now - 2 * DAY, old);     // box 3 after 2 days: not yet
        card(2, now - 4 * DAY, old);     // box 3 after 4 days: due
        card(4, now - 10 * DAY, old);    // box 5 after 10 days: not yet
        card(5, now - 100 * DAY, old);   // archived: never
        // Due today: the never-reviewed card written 30 days ago, the step-1 card after 2 days and
        // the step-2 card after 4 days.
        assertEquals(3, LeitnerHelper.getTotalLeitnerCardsCountForTodayReview());

        // A correct answer moves the card from step 0 to 1 and takes it out of today's review
        // list, since its step has just changed.
        Note.answeredCorrectly(fresh);
        assertEquals(1, fresh.getStep());
        assertEquals(0, LeitnerHelper.getAllLeitnerCardsForTodayReviewCreatedByUser(null).stream().filter(n -> n.getId() == fresh.getId()).count());
        // Two wrong answers from step 1 end at step 0, not below it.
        Note.answeredWrongly(fresh);
        Note.answeredWrongly(fresh);
        assertEquals(0, fresh.getStep());
        // A card already at the top step 5 stays at 5 after a correct answer; with the archived
        // card from above, step 5 now holds two cards.
        Note top = card(5, now, old);
        Note.answeredCorrectly(top);
        assertEquals(5, top.getStep());
        assertEquals(2, LeitnerHelper.getAllLeitnerCardsInStep(5));
    }

    @Test
    public void dictionaryAnswersNotFoundForAnUnknownWord() {
        // A plain Activity is enough to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DictionaryDialog unknown = new DictionaryDialog(activity, "zzyzxq");
        unknown.show();
        TextView meaning = unknown.findViewById(R.id.descriptionTextView);
        // The meaning is filled in asynchronously, so the test waits until the text view has any
        // text at all.
        TestSupport.waitFor(() -> meaning.getText().length() > 0);
        assertEquals("No Definitions Found", meaning.getText().toString());
    }

    @Test
    public void reminderAlarmIsNextAtTheHourAndRepeatsDaily() {
        // The current hour has already begun today, so an alarm for it is expected at that hour
        // tomorrow. The minutes are zero because the expected time starts from the first moment of
        // today.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        AlarmMgr.setRepeatingAlarm(app, hour); // passed today: tomorrow
        Calendar expected = DateUtil.getFirstMomentOfToday();
        expected.add(Calendar.DAY_OF_MONTH, 1);
        expected.set(Calendar.HOUR_OF_DAY, hour);
        long at = alarms(app).getNextScheduledAlarm().triggerAtTime;
        // Compared in whole seconds so that milliseconds do not affect the result.
        assertEquals(expected.getTimeInMillis() / 1000, at / 1000);

        // Skipped at 23:xx, where hour + 1 would be 24 and fall on the next day.
        if (hour < 23) {
            AlarmMgr.setRepeatingAlarm(app, hour + 1); // still ahead today
            // The next hour is still ahead today, so the expected date goes back one day.
            expected.add(Calendar.DAY_OF_MONTH, -1);
            expected.set(Calendar.HOUR_OF_DAY, hour + 1);
            assertEquals(expected.getTimeInMillis() / 1000, alarms(app).getNextScheduledAlarm().triggerAtTime / 1000);
        }
        AlarmMgr.cancelRepeatingAlarm(app);
        assertEquals(0, alarms(app).getScheduledAlarms().size());
        AlarmMgr.setRepeatingAlarm(app, 8);
        // The reminder repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms(app).peekNextScheduledAlarm().interval);
    }

    /**
     * Clears earlier notifications first, so the one returned comes from this firing; returns null
     * when the firing posts nothing.
     */
    private Notification remind() {
        ((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        fire(alarms(app).peekNextScheduledAlarm());
        return notifications().isEmpty() ? null : notifications().get(0);
    }

    /**
     * Leaves exactly one PlantChange, dated the given number of days back; the reminder tests
     * below use it as the last study date.
     */
    private void lastStudied(int daysAgo) {
        ObjectBox.get().boxFor(PlantChange.class).removeAll();
        PlantChange change = new PlantChange("pomo", 0, 1, 1, 1);
        change.setDateMs(System.currentTimeMillis() - daysAgo * DAY);
        ObjectBox.get().boxFor(PlantChange.class).put(change);
    }

    /**
     * Each step adds data and fires the same alarm again. With nothing stored, the reminder urges
     * the user on; a motivational note (type 1) replaces that text; ten due cards win over the
     * note; three days away gives a long-inactivity title; six days away posts nothing.
     */
    @Test
    public void reminderTextFollowsInactivityCardsAndNotes() {
        AlarmMgr.setRepeatingAlarm(app, 8);
        assertEquals(app.getString(R.string.inactivity_notif_reminder_come_on), text(remind()));

        Note motto = new Note();
        motto.setId(1);
        motto.setNoteType(1);
        motto.setText("Small steps every day");
        ObjectBox.get().boxFor(Note.class).put(motto);
        assertEquals("Small steps every day", text(remind()));

        for (int i = 0; i < 10; i++) {
            card(0, 0, System.currentTimeMillis() - 30 * DAY);
        }
        assertEquals(app.getString(R.string.text_reminder_msg_review_flash_cards), text(remind()));

        lastStudied(3);
        Notification warning = remind();
        // Only the title is checked for the long-inactivity warning.
        assertEquals(app.getString(R.string.inactivity_long_period_title), warning.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        lastStudied(6);
        assertEquals(null, remind()); // no reminder on a sixth day away
    }

    /**
     * Reads the notification's main text; it throws if the notification is null.
     */
    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
