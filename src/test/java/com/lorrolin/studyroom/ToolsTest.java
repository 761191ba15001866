/*
 * Drives the tools tab end to end the way a user would: to-dos with due dates, repeats and
 * reminders, weekly and daily plans, notes with filters and search, Leitner cards through review,
 * the reminder hour in settings, and the home-screen widget. The main looper is paused, so work
 * posted by a click or a broadcast only runs when a helper idles the looper. That is why click and
 * fire both drain it before returning. The static helpers here are also imported by
 * ToolsRulesTest, so changing them affects both classes. Results are read from ObjectBox, the
 * shadow alarm and notification managers, and the activities started along the way.
 */
package com.lorrolin.studyroom;

import static com.lorrolin.studyroom.TestSupport.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.AddNoteActivity;
import com.lorrolin.studyroom.Activity.LeitnerHomeActivity;
import com.lorrolin.studyroom.Activity.LeitnerReviewActivity;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.PlansActivity;
import com.lorrolin.studyroom.Activity.SettingsActivity;
import com.lorrolin.studyroom.Dialog.BlackBoardDialog;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.NewDailyPlanDialog;
import com.lorrolin.studyroom.Dialog.NewPlanDialog;
import com.lorrolin.studyroom.Dialog.NewTodoDialog;
import com.lorrolin.studyroom.Fragment.NotesFragment;
import com.lorrolin.studyroom.Fragment.TodoFragment;
import com.lorrolin.studyroom.Fragment.plan.PlanDailyFragment;
import com.lorrolin.studyroom.Fragment.plan.PlanFragment;
import com.lorrolin.studyroom.Helper.TodoHelper;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.Model.PlanDaily;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.Service.TimerService;
import com.lorrolin.studyroom.Widget.TodoWidgetProvider;
import com.lorrolin.studyroom.Widget.TodoWidgetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** The tools tab's offline jobs as a user runs them: to-dos, plans, notes, Leitner cards, reminders, the widget. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ToolsTest {

    /**
     * Application context for string lookups, service setup and reading notifications.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Same reset as in ToolsRulesTest: shared setup, an empty store and cleared activation
        // flags.
        TestSupport.server();
        ObjectBox.get().removeAllObjects();
        Constants.lifeTimeActivationChecked = false;
        Constants.adRemoveChecked = false;
    }

    // ---- shared steps ----

    static void idle() {
        // Runs every task queued on the main looper up to now; in paused mode nothing posted runs
        // until this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails if performClick returns false, which happens when no click listener is attached, then
     * lets the click's queued work run.
     */
    static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** Opens the tools tab and taps one of its buttons. */
    static MainActivity tool(int buttonId) {
        // Switches the bottom navigation to the tools item and idles so the fragment transaction
        // commits before the button is looked up in the shown fragment.
        MainActivity main = TestSupport.startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        idle();
        click(shown(main).getView().findViewById(buttonId));
        return main;
    }

    /**
     * Whatever fragment currently occupies the container; it is null until a transaction has run.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The row view at the position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        // Measures and lays the list out at a fixed 1080×1920 so the RecyclerView binds view
        // holders; without a layout pass findViewHolderForAdapterPosition returns null. A position
        // that does not fit in that height also returns null and fails here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Dialog> T latestDialog(Class<T> type) {
        // Must be called right after the dialog appears, since only the most recently shown dialog
        // is checked; a different type fails with that dialog named in the message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("shown: " + dialog, type.isInstance(dialog));
        return type.cast(dialog);
    }

    /** The alarms set through the given context (each context has its own AlarmManager here). */
    static ShadowAlarmManager alarms(Context context) {
        // Tests pass the same context that set the alarm (the activity, the service or the
        // application) so they see the alarms it scheduled.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    static List<Notification> notifications() {
        // Every notification currently posted through the application's NotificationManager.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Delivers the alarm's broadcast as the system would when it goes off. */
    static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Reads back the intent saved in the alarm's PendingIntent and checks that it targets
        // AlarmReceiver before broadcasting it and idling so the receiver runs.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    // ---- to-dos ----

    @Test
    public void todoWithDueDateRepeatAndReminderAlarmsAndItsDoneActionCreatesTheNext() {
        MainActivity main = tool(R.id.todo_button);
        TodoFragment todos = (TodoFragment) shown(main);
        click(todos.getView().findViewById(R.id.add_todo_Fab));
        NewTodoDialog dialog = latestDialog(NewTodoDialog.class);
        dialog.titleEditText.setText("Revise chemistry");

        // Two hours ahead; across midnight this is tomorrow's date, which the date picker then
        // receives.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.HOUR_OF_DAY, 2);
        click(dialog.findViewById(R.id.date_textView));
        DatePickerDialog datePicker = latestDialog(DatePickerDialog.class);
        datePicker.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        // Confirming the date picker opens the time picker next, so it becomes the latest dialog.
        click(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog timePicker = latestDialog(TimePickerDialog.class);
        timePicker.updateTime(due.get(Calendar.HOUR_OF_DAY), due.get(Calendar.MINUTE));
        click(timePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The switch's state index is the repeat constant itself.
        dialog.multiStateSwitch.selectState(Todo.TODO_REPEAT_DAILY_REPEAT);
        dialog.reminderCheckBox.setChecked(true);
        click(dialog.findViewById(R.id.ok_button));

        Todo todo = TodoHelper.getAllUndoneTodos().get(0);
        assertEquals("Revise chemistry", todo.getText());
        assertEquals(Todo.TODO_REPEAT_DAILY_REPEAT, todo.getRepeat());
        assertTrue(todo.isRemind());
        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(todo.getDueDateMs());
        // Only hour and minute are compared, as the pickers do not set seconds.
        assertEquals(due.get(Calendar.HOUR_OF_DAY) * 60 + due.get(Calendar.MINUTE), stored.get(Calendar.HOUR_OF_DAY) * 60 + stored.get(Calendar.MINUTE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(main).getNextScheduledAlarm();
        assertEquals(todo.getDueDateMs(), alarm.triggerAtTime);

        fire(alarm);
        Notification notification = notifications().get(notifications().size() - 1);
        assertEquals("Revise chemistry", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The first action's saved intent is delivered to TimerService, which is expected to mark
        // the to-do done.
        Intent done = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        TimerService service = Robolectric.buildService(TimerService.class, done).create().startCommand(0, 1).get();
        idle();

        assertTrue(TodoHelper.getTodo(todo.getId()).isDone());
        List<Todo> next = TodoHelper.getAllUndoneTodos();
        assertEquals(1, next.size());
        // One daily step: the copy is due exactly 86,400,000 ms after the original.
        assertEquals(todo.getDueDateMs() + 86400000L, next.get(0).getDueDateMs());
        // The follow-up alarm is set through the service's own context, so it is read from there.
        assertEquals(next.get(0).getDueDateMs(), alarms(service).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void todoIsTickedAndDeletedInTheList() {
        MainActivity main = tool(R.id.todo_button);
        TodoFragment todos = (TodoFragment) shown(main);
        for (String title : new String[]{"Buy ink", "Call Sara"}) {
            click(todos.getView().findViewById(R.id.add_todo_Fab));
            NewTodoDialog dialog = latestDialog(NewTodoDialog.class);
            dialog.titleEditText.setText(title);
            click(dialog.findViewById(R.id.ok_button));
            SystemClock.sleep(2); // ids are creation times
        }
        RecyclerView list = todos.getView().findViewById(R.id.todo_recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 0 is "Buy ink", the first one added; ticking it makes that to-do done.
        click(row(list, 0).findViewById(R.id.todo_checkBox));
        assertTrue(TodoHelper.getAllDoneTodos().get(0).getText().equals("Buy ink"));

        click(row(list, 1).findViewById(R.id.delete_imageButton));
        // Confirms the deletion in the dialog the delete button opened.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
        assertEquals(1, TodoHelper.getTodoBox().count());
        // The list drops the deleted row without being rebuilt.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void longPressOnATodosBoxOffersDeletionAndLeavesItUndone() {
        // A to-do with no due date, saved before the screen opens so it shows as row 0.
        Todo todo = new Todo();
        todo.setText("Water the plants");
        TodoHelper.saveTodo(todo);
        MainActivity main = tool(R.id.todo_button);
        RecyclerView list = shown(main).getView().findViewById(R.id.todo_recyclerView);
        View box = row(list, 0).findViewById(R.id.todo_checkBox);

        // A hand-made long press: ACTION_DOWN, then the clock advances by twice the long-press
        // timeout so the long-press callback runs, then ACTION_UP at the same point.
        long t = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        box.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();

        assertTrue(latestDialog(CustomAlertDialog.class).isShowing()); // asks whether to delete it
        // The press must not also tick the box.
        assertFalse(TodoHelper.getTodo(todo.getId()).isDone());
    }

    // ---- plans ----

    @Test
    public void weeklyAndDailyPlansAreAddedAndEdited() {
        // The plan button starts PlansActivity, which TestSupport.next fetches from the main
        // activity.
        MainActivity main = tool(R.id.plan_button);
        PlansActivity plans = TestSupport.next(main, PlansActivity.class);
        PlanFragment weekly = fragment(plans, PlanFragment.class);
        click(weekly.getView().findViewById(R.id.add_plan_Fab));
        NewPlanDialog newPlan = latestDialog(NewPlanDialog.class);
        newPlan.titleEditText.setText("Physics");
        newPlan.targetEditText.setText("6");
        click(newPlan.findViewById(R.id.ok_button));
        Plan plan = ObjectBox.get().boxFor(Plan.class).getAll().get(0);
        assertEquals("Physics", plan.getTitle());
        assertEquals(6, plan.getTarget());

        RecyclerView weeklyList = weekly.getView().findViewById(R.id.plan_recyclerView);
        click(row(weeklyList, 0).findViewById(R.id.edit_imageButton));
        NewPlanDialog edit = latestDialog(NewPlanDialog.class);
        // The title cannot be changed when a plan is edited; only the target can.
        assertFalse(edit.titleEditText.isEnabled());
        edit.targetEditText.setText("8");
        click(edit.findViewById(R.id.ok_button));
        assertEquals(8, ObjectBox.get().boxFor(Plan.class).get(plan.getId()).getTarget());

        // Daily plans live in a second fragment of the same activity.
        PlanDailyFragment daily = fragment(plans, PlanDailyFragment.class);
        click(daily.getView().findViewById(R.id.add_plan_Fab));
        NewDailyPlanDialog newDaily = latestDialog(NewDailyPlanDialog.class);
        newDaily.titleEditText.setText("English");
        newDaily.targetEditText.setText("30"); // hours are capped at 24
        click(newDaily.findViewById(R.id.ok_button));
        PlanDaily planDaily = ObjectBox.get().boxFor(PlanDaily.class).getAll().get(0);
        assertEquals("English", planDaily.getTitle());
        // A target of 30 hours is stored as 24.
        assertEquals(24, planDaily.getTarget());
        assertTrue(planDaily.isDay2()); // Monday is among the default days

        RecyclerView dailyList = daily.getView().findViewById(R.id.plan_recyclerView);
        click(row(dailyList, 0).findViewById(R.id.edit_imageButton));
        NewDailyPlanDialog editDaily = latestDialog(NewDailyPlanDialog.class);
        // With the unit switch on, the target is in minutes: 45 minutes gives 45 / 60 = 0.75
        // hours.
        editDaily.unitSwitch.setChecked(true);
        editDaily.targetEditText.setText("45");
        click(editDaily.findViewById(R.id.ok_button));
        PlanDaily edited = ObjectBox.get().boxFor(PlanDaily.class).get(planDaily.getId());
        assertEquals(45, edited.getTarget());
        assertEquals(0.75f, edited.getTargetHours(), 0.001f);
    }

    // ---- notes ----

    @Test
    public void notesAreAddedFilteredSearchedAndEdited() {
        // Adds a plain note and a motivational note, then filters by type, searches, and edits the
        // plain note.
        MainActivity main = tool(R.id.notes_button);
        NotesFragment notes = (NotesFragment) shown(main);
        addNote(notes, R.id.note, "Ohm's law", "V = I R", "physics");
        SystemClock.sleep(2);
        addNote(notes, R.id.motivational, "", "Keep going", "mood");
        assertEquals(2, ObjectBox.get().boxFor(Note.class).count());

        RecyclerView list = notes.getView().findViewById(R.id.notes_recyclerView);
        ((RadioGroup) notes.getView().findViewById(R.id.radioGroup)).check(R.id.motivational);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Keep going", ((TextView) row(list, 0).findViewById(R.id.note_textView)).getText().toString());

        ((RadioGroup) notes.getView().findViewById(R.id.radioGroup)).check(R.id.all);
        idle();
        ((SearchView) notes.getView().findViewById(R.id.searchView)).setQuery("physics", false);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());

        click(row(list, 0).findViewById(R.id.edit_imageButton));
        BlackBoardDialog edit = latestDialog(BlackBoardDialog.class);
        assertEquals("V = I R", edit.noteEditText.getText().toString());
        edit.noteEditText.setText("V = I * R");
        click(edit.findViewById(R.id.ok_button));
        // Type 0 is the plain note type that R.id.note produces.
        Note stored = ObjectBox.get().boxFor(Note.class).getAll().stream().filter(n -> n.getNoteType() == 0).findFirst().get();
        assertEquals("V = I * R", stored.getText());
        // Editing rewrites the existing note instead of adding a third.
        assertEquals(2, ObjectBox.get().boxFor(Note.class).count());
    }

    /**
     * Fills and confirms the note dialog; the dialog being closed afterwards shows the input was
     * accepted.
     */
    static void addNote(NotesFragment notes, int type, String title, String text, String tag) {
        click(notes.getView().findViewById(R.id.add_Fab));
        BlackBoardDialog dialog = latestDialog(BlackBoardDialog.class);
        dialog.radioGroup.check(type);
        dialog.titleEditText.setText(title);
        dialog.noteEditText.setText(text);
        dialog.tagEditText.setText(tag);
        click(dialog.findViewById(R.id.ok_button));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addNoteTakesSelectedTextAndExtras() {
        // Text passed in with ACTION_PROCESS_TEXT is split at '?': "Capital of France?Paris"
        // becomes the title "Capital of France" and the text "Paris".
        Intent selected = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "Capital of France?Paris");
        selected.setClass(app, AddNoteActivity.class);
        AddNoteActivity fromText = Robolectric.buildActivity(AddNoteActivity.class, selected).setup().get();
        assertEquals("Capital of France", fromText.titleEditText.getText().toString());
        assertEquals("Paris", fromText.noteEditText.getText().toString());
        fromText.radioGroup.check(R.id.leitner);
        click(fromText.findViewById(R.id.ok_button));
        // Saving closes the activity.
        assertTrue(fromText.isFinishing());

        // The second way in: title, note and tag passed as plain string extras.
        Intent extras = new Intent(app, AddNoteActivity.class)
                .putExtra("title", "Adviser tip").putExtra("note", "Sleep eight hours").putExtra("tag", "health");
        AddNoteActivity fromExtras = Robolectric.buildActivity(AddNoteActivity.class, extras).setup().get();
        fromExtras.radioGroup.check(R.id.note);
        click(fromExtras.findViewById(R.id.ok_button));

        List<Note> stored = ObjectBox.get().boxFor(Note.class).getAll();
        assertEquals(2, stored.size());
        // The card saved from the selected text has the Leitner type 10.
        Note card = stored.stream().filter(n -> n.getNoteType() == 10).findFirst().get();
        assertEquals("Paris", card.getText());
        Note tip = stored.stream().filter(n -> n.getNoteType() == 0).findFirst().get();
        assertEquals("Adviser tip", tip.getTitle());
        assertEquals("Sleep eight hours", tip.getText());
        assertEquals("health", tip.getTag());
    }

    // ---- Leitner ----

    @Test
    public void flashcardGoesIntoTheBoxIsReviewedEditedAndLookedUp() {
        MainActivity main = tool(R.id.notes_button);
        addNote((NotesFragment) shown(main), R.id.leitner, "apple", "a fruit", "english");
        Note card = ObjectBox.get().boxFor(Note.class).getAll().get(0);
        assertEquals(10, card.getNoteType());
        card.setDateMs(card.getDateMs() - 86400000L); // written yesterday: due today
        ObjectBox.get().boxFor(Note.class).put(card);

        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        idle();
        click(shown(main).getView().findViewById(R.id.leitner_button));
        LeitnerHomeActivity home = TestSupport.next(main, LeitnerHomeActivity.class);
        // The first box and today's review count both show one card.
        assertTrue(((TextView) home.findViewById(R.id.b1_textView)).getText().toString().startsWith("1"));
        assertTrue(((TextView) home.findViewById(R.id.today_cards_textView)).getText().toString().endsWith("1"));
        click(home.findViewById(R.id.review_button));
        LeitnerReviewActivity review = TestSupport.next(home, LeitnerReviewActivity.class);
        RecyclerView stack = review.findViewById(R.id.card_stack_view);
        // The top card of the review stack, after layout.
        View top = row(stack, 0);

        click(top.findViewById(R.id.edit_back_imageView));
        com.lorrolin.studyroom.Dialog.EditLeitnerCardDialog edit = latestDialog(com.lorrolin.studyroom.Dialog.EditLeitnerCardDialog.class);
        edit.editBackEditText.setText("a round fruit");
        click(edit.findViewById(R.id.ok_button));
        assertEquals("a round fruit", ObjectBox.get().boxFor(Note.class).get(card.getId()).getText());

        // The dictionary dialog fills its text asynchronously, so the test waits for the "def: "
        // marker before checking the part of speech and definition.
        click(top.findViewById(R.id.dic_imageView));
        Dialog dictionary = ShadowDialog.getLatestDialog();
        TextView meaning = dictionary.findViewById(R.id.descriptionTextView);
        TestSupport.waitFor(() -> meaning.getText().toString().contains("def: "));
        assertTrue(meaning.getText().toString().startsWith("noun: \n def: A common, round fruit"));
        dictionary.dismiss();

        // A 600 px swipe to the right counts as a correct answer: the card moves to step 1 and its
        // correct count becomes 1.
        swipe(stack, 600);
        Note reviewed = ObjectBox.get().boxFor(Note.class).get(card.getId());
        assertEquals(1, reviewed.getStep());
        assertEquals(1, reviewed.getCorrectCount());
    }

    /** Drags the top card sideways by dx and lets it fly off. */
    static void swipe(View stack, float dx) {
        // Down at (500, 900), two moves 10 ms apart (halfway, then the full dx) and release at 30
        // ms; the one-second idle lets the fly-off animation and its callbacks finish.
        long t = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 900, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500 + dx / 2, 900, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500 + dx, 900, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500 + dx, 900, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // ---- study reminders ----

    @Test
    public void reminderHourSetInSettingsFiresAReminderAboutUndoneTodos() {
        MainActivity main = TestSupport.startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_profile);
        idle();
        click(shown(main).getView().findViewById(R.id.setting_textView));
        SettingsActivity settings = TestSupport.next(main, SettingsActivity.class);
        PreferenceFragmentCompat prefs = fragment(settings, PreferenceFragmentCompat.class);
        ListPreference reminder = prefs.findPreference(app.getString(R.string.pref_reminder_list_key));
        // callChangeListener runs the preference's listener, which sets the alarm; setValue alone
        // stores the value without calling the listener.
        assertTrue(reminder.callChangeListener("20"));
        reminder.setValue("20");

        ShadowAlarmManager.ScheduledAlarm alarm = alarms(settings).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The alarm goes off at 20:00, today or tomorrow depending on when the test runs.
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));

        Todo todo = new Todo();
        todo.setText("Finish essay");
        TodoHelper.saveTodo(todo);
        fire(alarm);
        Notification notification = notifications().get(0);
        assertEquals(app.getString(R.string.text_reminder_msg_1_undone_task), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The reminder about one undone task carries two actions.
        assertEquals(2, notification.actions.length);
    }

    // ---- home-screen widget ----

    @Test
    public void widgetShowsTodayMinutesAndTodaysTodos() {
        Pomodoro pomodoro = new Pomodoro();
        pomodoro.setPomoDurationMinute(50);
        pomodoro.setFinishTime(System.currentTimeMillis() - 1000);
        pomodoro.setActivityType(0);
        ObjectBox.get().boxFor(Pomodoro.class).put(pomodoro);

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(TodoWidgetProvider.class, R.layout.widget_todo);
        View widget = shadowOf(manager).getViewFor(id);
        String today = ((TextView) widget.findViewById(R.id.todayStudyDuration)).getText().toString();
        assertEquals(com.lorrolin.studyroom.Util.DateUtil.convertMinutesToHoursSummarizedSign(app, 50), today);
        // With a single session, the week total equals today's total.
        assertEquals(((TextView) widget.findViewById(R.id.weekStudyDuration)).getText().toString(), today);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.empty).getVisibility()); // no to-dos yet

        Todo todo = new Todo();
        todo.setText("Pack the bag");
        TodoHelper.saveTodo(todo);
        Intent intent = new Intent(app, TodoWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The rows come from the service's RemoteViewsFactory, and onDataSetChanged has to run
        // before getCount sees the new to-do.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(TodoWidgetService.class).onGetViewFactory(intent);
        rows.onDataSetChanged();
        assertEquals(1, rows.getCount());
        RemoteViews first = rows.getViewAt(0);
        // Inflates the RemoteViews into a real view so its text can be read.
        View item = first.apply(app, new FrameLayout(app));
        assertEquals("Pack the bag", ((TextView) item.findViewById(R.id.text1)).getText().toString());
    }
}
