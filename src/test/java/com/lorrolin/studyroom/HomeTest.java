/*
 * Robolectric tests that drive MainActivity, its dialogs and TimerService the way a user would.
 * Taps go through the real views. Each command the activity sends to TimerService is taken from
 * the shadow application and run in a single ServiceController, and pass() moves the main looper's
 * clock so the timer runs through minutes of simulated time. Results are checked in the ObjectBox
 * store and the ledger, using the helpers imported from HomeRulesTest, and in views, dialogs and
 * notifications. The "kind" extra of each command is checked: 500 on start, 501 for a break, 503
 * on cancel, 504 on resume, 505 on pause, 506 on a timer-mode finish and 550 on recovery. The
 * competitor test signs in through TestSupport and waits on live web-service callbacks.
 */
package com.lorrolin.studyroom;

import static com.lorrolin.studyroom.HomeRulesTest.changes;
import static com.lorrolin.studyroom.HomeRulesTest.later;
import static com.lorrolin.studyroom.HomeRulesTest.pomodoros;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.davidmiguel.multistateswitch.MultiStateSwitch;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.PMActivity;
import com.lorrolin.studyroom.Dialog.AddIndicatorDialog;
import com.lorrolin.studyroom.Dialog.AddPomoDialog;
import com.lorrolin.studyroom.Dialog.EditPomoDialog;
import com.lorrolin.studyroom.Dialog.PomoSubjectDialog;
import com.lorrolin.studyroom.Dialog.SleepTimeDialog;
import com.lorrolin.studyroom.Fragment.GraphFragment;
import com.lorrolin.studyroom.Fragment.ScoreFragment;
import com.lorrolin.studyroom.Helper.NotificationHelper;
import com.lorrolin.studyroom.Helper.PlantHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.Model.Indicator;
import com.lorrolin.studyroom.Model.Message.PrivateMessage;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.Service.TimerService;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MatchServices;
import com.lorrolin.studyroom.WebService.MessageServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** The focus timer home, its service, the sleep log, statistics and the score page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Ids of the guided tours. clean() marks each one as seen with status -1.
     */
    static final String[] SHOWCASES = {"SHOWCASE_I", "cancel_pomo4", "sleep_scv", "ai_main_frag_btn_scv", "cond_limit_scv2",
            "reminder0", "result2", "score1", "future_image_scv", "AI"};
    /**
     * Created by the first runService() and reused afterwards, so every command in a test reaches
     * the same service instance.
     */
    private ServiceController<TimerService> service;
    /**
     * Incremented for each command, as Android does for successive starts.
     */
    private int startId;

    /** The timer service, the plant listener and the local broadcasts are process-wide; each test starts them clean. */
    @Before
    public void clean() {
        // Clears the service's static instance, so getInstance() cannot return a service left over
        // from an earlier test.
        ReflectionHelpers.setStaticField(TimerService.class, "timerService", null);
        // Resetting the broadcast singleton drops receivers registered by activities of earlier
        // tests.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        PlantHelper.removeOnPlantStateChnagedListener();
        // Every test starts signed out; the competitor test signs in on its own.
        Constants.signOutUser();
        Constants.adRemoveChecked = false;
        Constants.lifeTimeActivationChecked = false;
        // The guided tours were seen already: a tour takes the first tap of the sleep fab.
        SharedPreferences.Editor tours = RuntimeEnvironment.getApplication().getSharedPreferences("material_showcaseview_prefs", 0).edit();
        for (String id : SHOWCASES)
            tours.putInt("status_" + id, -1);
        tours.apply();
        // Sounds (applause, ringtones) are plain media of a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static void idle() {
        // Runs the main-looper tasks that are due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pass(Duration time) {
        // Moves the looper clock forward and runs every delayed task that falls due, which is how
        // the timer's minutes pass in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static ActivityController<MainActivity> launch() {
        // With the first-launch flag cleared, setup() opens home directly.
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.FIRST_LAUNCH_KEY, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Runs the command the app last sent to TimerService, in the one service instance. */
    Intent runService() {
        // Each call takes the next recorded start, so two calls never run the same command.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("nothing sent to the timer service", intent);
        assertEquals(TimerService.class.getName(), intent.getComponent().getClassName());
        if (service == null)
            service = Robolectric.buildService(TimerService.class, intent).create();
        // withIntent hands the new command to the same instance, so the service's state stays
        // consistent across start, pause and cancel.
        service.withIntent(intent).startCommand(0, ++startId);
        idle();
        return intent;
    }

    /** Taps the first action of the session's notification, which brings home to the front. */
    void tapNotificationAction(ActivityController<MainActivity> controller) {
        controller.pause();
        // The action's PendingIntent is unwrapped to the intent it holds. Pausing first and
        // resuming after delivers it the way a notification tap reaches an activity that is
        // already open.
        controller.newIntent(shadowOf(shadowOf(service.get()).getLastForegroundNotification().actions[0].actionIntent).getSavedIntent());
        controller.resume();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Lays a list out on a phone-sized area so that its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        // Without a measure and layout pass no rows are bound, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        idle();
        return list;
    }

    static Fragment shown(MainActivity main) {
        // The fragment in the main container, which shows which tab or page is open.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Starts a pomodoro from the home screen's start button with the given subject. */
    PomoSubjectDialog startPomodoro(MainActivity main, String subject) {
        TestSupport.tap(main.startPomoButton);
        PomoSubjectDialog pick = (PomoSubjectDialog) dialog();
        // The subject is only typed here; the caller still has to press ok to start the session.
        pick.appCompatAutoCompleteTextView.setText(subject);
        return pick;
    }

    // ---- focus timer home ----

    @Test
    public void focusTimer_pickedSessionFinishes_storesPomodoroScoresAndLevelsUp() {
        // Group id 7 is the second item of the group spinner, which is selected below.
        ObjectBox.get().boxFor(Group.class).put(new Group(7, "Physics club"));
        later();
        PlantHelper.addScore("earlier study", 9, 1);
        MainActivity main = launch().get();

        PomoSubjectDialog pick = startPomodoro(main, "Math");
        ((Spinner) pick.findViewById(R.id.activity_type_spinner)).setSelection(1);
        ((Spinner) pick.findViewById(R.id.group_spinner)).setSelection(1);
        idle();
        click(pick, R.id.ok_button);
        Intent command = runService();
        // 500 is the start command.
        assertEquals(500, command.getIntExtra("kind", 0));
        assertTrue(TimerService.getInstance().isPomodoroRunning());
        assertEquals(View.VISIBLE, main.pauseStopContainer.getVisibility());
        assertTrue(pomodoros().get(0).isPending());

        // Five seconds past 25 minutes lets the timer's final tick run.
        pass(Duration.ofMinutes(25).plusSeconds(5));

        Pomodoro done = pomodoros().get(0);
        assertFalse(done.isPending());
        assertEquals(25, done.getPomoDurationMinute());
        assertEquals("Math", done.getPomoSubject().getTarget().getTitle());
        assertEquals(1, done.getActivityType());
        assertEquals(7, done.getGroup());
        // The earlier 9 points plus 2.5 for 25 minutes give 11.5.
        assertEquals(11.5f, PlantHelper.getScore(), 0.01f);
        // 11.5 passes the first level's 10 points: the level is celebrated with 3 coins.
        assertEquals("Beginner", ((TextView) main.findViewById(R.id.level_textView)).getText().toString());
        // 11.5 - 10 = 1.5 points into the next level, which spans 20 points and shows as 1/20.
        assertEquals("1/20", ((TextView) main.findViewById(R.id.progress_textView)).getText().toString());
        assertEquals(3, changes(305).get(0).getGainedCoin());
    }

    @Test
    public void focusTimer_pauseResumeAndLateCancel_costsScoreForgivenForACoin() {
        later();
        // The user starts with 5 points and 2 coins.
        PlantHelper.addScore("earlier study", 5, 1);
        later();
        PurchaseHelper.addPurchasedCoins(RuntimeEnvironment.getApplication(), 2, "", 0, 0, "", 0);
        MainActivity main = launch().get();
        click(startPomodoro(main, "Chemistry"), R.id.ok_button);
        runService();
        pass(Duration.ofMinutes(3));

        TestSupport.tap(main.pauseView);
        click(dialog(), R.id.ok_button);
        // The confirmed pause sends 505; the tap on start while paused below sends 504 to resume.
        assertEquals(505, runService().getIntExtra("kind", 0));
        assertTrue(TimerService.getInstance().isPomoPaused());
        assertTrue(pomodoros().get(0).isPaused());
        assertEquals(View.VISIBLE, main.startPomoButton.getVisibility());

        TestSupport.tap(main.startPomoButton);
        assertEquals(504, runService().getIntExtra("kind", 0));
        assertTrue(TimerService.getInstance().isPomodoroRunning());
        assertFalse(pomodoros().get(0).isPaused());
        pass(Duration.ofMinutes(2));

        TestSupport.tap(main.stopView);
        // A cancel after several minutes shows the pomodoro-cancel text, unlike the cancel within
        // the first minute.
        assertEquals(main.getString(R.string.text_dlg_desc_cancel_pomo),
                ((TextView) dialog().findViewById(R.id.descriptionTextView)).getText().toString());
        click(dialog(), R.id.ok_button);
        assertEquals(503, runService().getIntExtra("kind", 0));
        assertFalse(TimerService.getInstance().isTimerRunning());
        // The penalty of 2 points takes the score from 5 down to 3.
        assertEquals(-2f, changes(-1).get(0).getGainedScore(), 0.01f);
        assertEquals(3f, PlantHelper.getScore(), 0.01f);

        // The penalty dialog waits for the plant animation, then offers to forgive it for one coin.
        pass(Duration.ofSeconds(4));
        click(dialog(), R.id.ok_button);
        // Forgiving removes the penalty row and costs one coin, so the coins go from 2 to 1 and
        // the score returns to 5.
        assertTrue(changes(-1).isEmpty());
        assertEquals(1, PurchaseHelper.getCoinsCount(), 0.01);
        assertEquals(5f, PlantHelper.getScore(), 0.01f);
    }

    @Test
    public void focusTimer_cancelWhilePaused_costsThePomodoroPenalty() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        click(startPomodoro(main, "Chemistry"), R.id.ok_button);
        runService();
        pass(Duration.ofMinutes(3));
        TestSupport.tap(main.pauseView);
        click(dialog(), R.id.ok_button);
        runService();

        // Paused, home offers no stop: the user taps "cancel" on the session's notification.
        tapNotificationAction(controller);
        click(dialog(), R.id.ok_button);
        assertEquals(503, runService().getIntExtra("kind", 0));
        assertEquals(1, changes(-1).size()); // a cancelled pomodoro, not a break
    }

    @Test
    public void focusTimer_timerModeCountsUpAndFinishesWithTheTimeSpent() {
        MainActivity main = launch().get();
        PomoSubjectDialog pick = startPomodoro(main, "Reading");
        ((MultiStateSwitch) pick.findViewById(R.id.multiStateSwitch)).selectState(0);
        assertTrue(SharedPrefsHelper.isTimerMode());
        click(pick, R.id.ok_button);
        runService();
        // The box holds the timer-mode maximum, converted from minutes to seconds.
        assertEquals(TimerService.MAX_DURATION_IN_TIMER_MODE * 60, TimerService.getInstance().getBoxSeconds());
        pass(Duration.ofMinutes(40));
        // The display counts up, showing 40:00 after 40 minutes.
        assertEquals("40:00", ((TextView) main.findViewById(R.id.minute_textView)).getText().toString());
        // The store reads the wall clock, which the test cannot move: the pending record is dated 40 minutes back.
        Pomodoro pending = pomodoros().get(0);
        pending.setWillFinishAt(pending.getWillFinishAt() - 40 * 60000L);
        ObjectBox.get().boxFor(Pomodoro.class).put(pending);

        TestSupport.tap(main.stopView);
        assertEquals(main.getString(R.string.text_dlg_title_finish_activity_timer_mode),
                ((TextView) dialog().findViewById(R.id.title_textView)).getText().toString());
        click(dialog(), R.id.ok_button);
        assertEquals(506, runService().getIntExtra("kind", 0));
        Pomodoro done = pomodoros().get(0);
        assertFalse(done.isPending());
        // A begun minute counts: 40 minutes and a few milliseconds are stored as 41.
        assertEquals(41, done.getPomoDurationMinute());
        // 41 minutes × 0.1 point = 4.1.
        assertEquals(4.1f, PlantHelper.getScore(), 0.01f);
    }

    @Test
    public void focusTimer_timerModeFinishedWhilePaused_storesTheSession() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        PomoSubjectDialog pick = startPomodoro(main, "Reading");
        ((MultiStateSwitch) pick.findViewById(R.id.multiStateSwitch)).selectState(0);
        click(pick, R.id.ok_button);
        runService();
        pass(Duration.ofMinutes(40));
        TestSupport.tap(main.pauseView);
        click(dialog(), R.id.ok_button);
        // The paused timer-mode session still has its notification, whose action is used to finish
        // it.
        assertEquals(505, runService().getIntExtra("kind", 0));

        tapNotificationAction(controller); // "finish"
        assertEquals(506, runService().getIntExtra("kind", 0));
        assertFalse(pomodoros().get(0).isPending());
    }

    @Test
    public void competitorStrip_opensTheRivalsChatOnlyOffTimerAndAFinishedPomodoroIsPushed() {
        // The last 7 digits of the current millisecond, zero-padded, make two phone numbers that
        // differ from one run to the next.
        String stamp = String.format("%07d", System.currentTimeMillis() % 10_000_000);
        User rival = TestSupport.signIn("0935" + stamp);
        User me = TestSupport.signIn("0936" + stamp);
        boolean[] done = {false};
        // The invitation is sent as the second user signed in, me, to the rival.
        new MatchServices(RuntimeEnvironment.getApplication()).inviteCompetition((int) rival.Id, 0, 0, answered(done));
        TestSupport.waitFor(() -> done[0]);
        // The rival signs in to accept, then me signs in again before the screen opens.
        TestSupport.signIn("0935" + stamp);
        acceptInvitationInChatWith(me.Id);
        TestSupport.signIn("0936" + stamp);

        MainActivity main = launch().get();
        RecyclerView strip = main.findViewById(R.id.competitors_rv);
        // The strip is filled by a network reply, so the test waits until its adapter is set.
        TestSupport.waitFor(() -> strip.getAdapter() != null);
        assertEquals(1, strip.getAdapter().getItemCount());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        click(startPomodoro(main, "Math"), R.id.ok_button);
        runService();
        laidOut(strip).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row tap opens nothing while a pomodoro is running.
        assertNull("no chat during a pomodoro", shadowOf(main).getNextStartedActivity());

        pass(Duration.ofMinutes(25).plusSeconds(5));
        TestSupport.waitFor(() -> pomodoros().get(0).isSynced()); // pushed by pomo/saveAll
        // A synced record carries a server id instead of the local marker.
        assertFalse(pomodoros().get(0).getGlobalId().equals(Pomodoro.POMODORO_IS_LOCAL));
        laidOut(strip).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(PMActivity.class.getName(), chat.getComponent().getClassName());
        // After the session the same tap opens the private chat, with the rival as its contact.
        assertEquals(rival.Id, ((Chat) chat.getSerializableExtra("contactInfo")).getContactId());
    }

    /** Accepts, as the signed-in user, the competition invitation that is the message of the chat with the inviter. */
    static void acceptInvitationInChatWith(long inviterId) {
        List<?>[] messages = {null};
        // Fetches page 0 of the chat with the inviter. The first message is expected to be the
        // invitation.
        new MessageServices(RuntimeEnvironment.getApplication()).getChatMessages((int) inviterId, 0, new BaseService.ListOfObjectListener() {
            public void onObjectsReady(List objects) {
                messages[0] = objects;
            }

            public void onFailed(String errMessage) {
                throw new AssertionError(errMessage);
            }
        });
        TestSupport.waitFor(() -> messages[0] != null);
        PrivateMessage invitation = (PrivateMessage) messages[0].get(0);
        assertTrue(invitation.isSpecialMsgCompetitionType());
        boolean[] done = {false};
        // The invitation's extra holds the competition id as a number.
        new MatchServices(RuntimeEnvironment.getApplication()).acceptCompetition(Long.parseLong(invitation.getSpecialMsg().getExtra()), answered(done));
        TestSupport.waitFor(() -> done[0]);
    }

    /**
     * Sets the shared flag on success, so waitFor can return; a failure ends the test with the
     * server's message.
     */
    static BaseService.SuccessListenerErrCode answered(boolean[] done) {
        return new BaseService.SuccessListenerErrCode() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onFailed(String errMessage, int errorCode) {
                throw new AssertionError(errMessage);
            }
        };
    }

    // ---- TimerService ----

    @Test
    public void timerService_notificationCancelActionReachesHomeAndBreaksLeaveNoRecord() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        click(startPomodoro(main, "History"), R.id.ok_button);
        runService();
        Notification ongoing = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(ongoing);
        // The session's notification is ongoing, so the user cannot swipe it away while the timer
        // runs.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent action = shadowOf(ongoing.actions[0].actionIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), action.getComponent().getClassName());
        assertTrue(action.getBooleanExtra(NotificationHelper.INTENT_EXTRA_CANCEL_POMO, false));

        // The user taps "cancel" on the notification: home opens its cancel dialog (no penalty yet).
        controller.pause();
        controller.newIntent(action);
        controller.resume();
        idle();
        // Cancelled within the first minute, the dialog shows the plain cancel text. Neither a
        // record nor a penalty follows.
        assertEquals(main.getString(R.string.text_dlg_desc_cancel),
                ((TextView) dialog().findViewById(R.id.descriptionTextView)).getText().toString());
        click(dialog(), R.id.ok_button);
        runService();
        assertTrue(pomodoros().isEmpty());
        assertTrue(changes(-1).isEmpty());

        // A short break counts down, stores nothing and its cancel records the 0-point break entry.
        Intent shortBreak = new Intent(main, TimerService.class).putExtra("kind", 501).putExtra("subject", "History");
        // Commands are sent to the service directly here, without the activity.
        service.withIntent(shortBreak).startCommand(0, ++startId);
        assertTrue(TimerService.getInstance().isBreakRunning());
        // A short break lasts 5 minutes.
        assertEquals(5 * 60, TimerService.getInstance().getBoxSeconds());
        service.withIntent(new Intent(main, TimerService.class).putExtra("kind", 503)).startCommand(0, ++startId);
        assertFalse(TimerService.getInstance().isTimerRunning());
        // Cancelling the break writes one type -2 row and no pomodoro.
        assertEquals(1, changes(-2).size());
        assertTrue(pomodoros().isEmpty());
    }

    @Test
    public void timerService_eachSessionsNotificationActionsCarryItsOwnSubject() throws Exception {
        MainActivity main = launch().get();
        android.app.NotificationManager notifications = (android.app.NotificationManager)
                main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Two subjects in turn check that the second session's actions do not carry the first
        // one's subject.
        for (String subject : new String[]{"Math", "Physics"}) {
            click(startPomodoro(main, subject), R.id.ok_button);
            runService();
            pass(Duration.ofMinutes(25).plusSeconds(5));
            Notification finished = shadowOf(notifications).getNotification(NotificationHelper.FINISH_NOTIF_ID);
            Intent takeBreak = shadowOf(finished.actions[0].actionIntent).getSavedIntent();
            assertEquals(subject, takeBreak.getStringExtra("subject"));

            // Sending the finish notification's first action makes the app issue a break command,
            // 501, which runService() then runs.
            finished.actions[0].actionIntent.send();
            assertEquals(501, runService().getIntExtra("kind", 0));
            Notification onBreak = shadowOf(service.get()).getLastForegroundNotification();
            assertEquals(subject, shadowOf(onBreak.actions[0].actionIntent).getSavedIntent().getStringExtra("subject"));
            pass(Duration.ofMinutes(5).plusSeconds(5));
            Notification breakOver = shadowOf(notifications).getNotification(NotificationHelper.FINISH_NOTIF_ID);
            Intent startNext = shadowOf(breakOver.actions[0].actionIntent).getSavedIntent();
            // After the break, the notification's action starts the next pomodoro with the same
            // subject.
            assertEquals(500, startNext.getIntExtra("kind", 0));
            assertEquals(subject, startNext.getStringExtra("subject"));
        }
    }

    @Test
    public void timerService_aTimerModeSessionAfterAPomodoroOffersFinishOnItsNotification() {
        MainActivity main = launch().get();
        click(startPomodoro(main, "Math"), R.id.ok_button);
        runService();
        TestSupport.tap(main.stopView);
        click(dialog(), R.id.ok_button);
        // The first pomodoro is cancelled right away, so the timer-mode session below follows a
        // pomodoro in the same service.
        assertEquals(503, runService().getIntExtra("kind", 0));

        PomoSubjectDialog pick = startPomodoro(main, "Reading");
        ((MultiStateSwitch) pick.findViewById(R.id.multiStateSwitch)).selectState(0);
        click(pick, R.id.ok_button);
        runService();
        Notification ongoing = shadowOf(service.get()).getLastForegroundNotification();
        Intent action = shadowOf(ongoing.actions[0].actionIntent).getSavedIntent();
        assertTrue(action.getBooleanExtra(NotificationHelper.INTENT_EXTRA_FINISH_TIMER_MODE, false));
    }

    @Test
    public void timerService_recoversAPomodoroLeftRunningByADeadProcess() {
        // The process died 5 minutes into a 25-minute Math pomodoro.
        PomodoroManager.addNewPendingPomodoro("Math", 25);
        Pomodoro pending = pomodoros().get(0);
        ObjectBox.get().boxFor(Pomodoro.class).remove(pending);
        // Moving both the id, which is the start, and the end back 5 minutes makes the record look
        // started 5 minutes ago.
        pending.setId(pending.getId() - 5 * 60000L);
        pending.setWillFinishAt(pending.getWillFinishAt() - 5 * 60000L);
        ObjectBox.get().boxFor(Pomodoro.class).put(pending);
        // The saved running flag is what makes the launch ask the service to recover the session.
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.IS_TIMER_RUNNING_KEY, true);

        launch();
        assertEquals(550, runService().getIntExtra("kind", 0));
        TimerService timer = TimerService.getInstance();
        assertTrue(timer.isPomodoroRunning());
        assertEquals("Math", timer.getSubject());
        // About 20 minutes are left; 30 seconds of slack cover the clock reads between the setup
        // and the check.
        assertEquals(20 * 60, timer.getBoxSeconds(), 30);

        // 21 minutes cover the 20 that remain, and the record is then closed with 2.5 points.
        pass(Duration.ofMinutes(21));
        assertFalse(pomodoros().get(0).isPending());
        assertEquals(2.5f, PlantHelper.getScore(), 0.01f);
    }

    @Test
    public void timerService_unknownKindIsRefused() {
        Intent noKind = new Intent(RuntimeEnvironment.getApplication(), TimerService.class).putExtra("subject", "Math");
        ServiceController<TimerService> bare = Robolectric.buildService(TimerService.class, noKind).create();
        try {
            bare.startCommand(0, 1);
            throw new AssertionError("a command without kind was run");
        } catch (IllegalStateException expected) {
            // The message is expected to carry -1, the value reported for the missing kind.
            assertTrue(expected.getMessage().contains("-1"));
        }
    }

    // ---- sleep log ----

    @Test
    public void sleepLog_storesTheNightAsASleepActivity() {
        MainActivity main = launch().get();
        View sleepFab = main.findViewById(R.id.sleep_fab);
        TestSupport.tap(sleepFab);
        // The first tap and ok store the moment the user fell asleep.
        click(dialog(), R.id.ok_button);
        long fellAsleep = SharedPrefsHelper.getSleepStartTime();
        assertTrue(fellAsleep > 0);

        // The night passes: the stored start is eight hours back.
        SharedPrefsHelper.setSleepStartTime(fellAsleep - 8 * 3600_000L);
        TestSupport.tap(sleepFab);
        // One second passes before the wake-up dialog is read.
        pass(Duration.ofSeconds(1));
        SleepTimeDialog awake = (SleepTimeDialog) dialog();
        click(awake, R.id.ok_button);

        Pomodoro sleep = pomodoros().get(0);
        assertEquals("\uD83D\uDE34", sleep.getPomoSubject().getTarget().getTitle());
        // stored under its own title, so it is not offered as a study subject
        assertFalse(java.util.Arrays.asList(PomodoroManager.getPomoSubjectSuggestion()).contains("\uD83D\uDE34"));
        // Activity type 5 marks sleep. Eight hours give 8 × 60 = 480 minutes.
        assertEquals(5, sleep.getActivityType());
        assertEquals(480, sleep.getPomoDurationMinute());
        // -1 means no night is being logged any more.
        assertEquals(-1, SharedPrefsHelper.getSleepStartTime());
    }

    @Test
    public void sleepLog_aSpanUnderFiveMinutesIsDroppedAndTheStartCleared() {
        MainActivity main = launch().get();
        View sleepFab = main.findViewById(R.id.sleep_fab);
        TestSupport.tap(sleepFab);
        click(dialog(), R.id.ok_button);
        TestSupport.tap(sleepFab);
        pass(Duration.ofSeconds(1));
        // The span is about one second, far under the 5-minute minimum, so no record is written.
        click(dialog(), R.id.ok_button);
        assertTrue(pomodoros().isEmpty());
        assertEquals(-1, SharedPrefsHelper.getSleepStartTime());
    }

    // ---- statistics ----

    @Test
    public void statistics_addEditDeletePomodoroAndAddAnIndicator() {
        MainActivity main = launch().get();
        main.setBottomNavigationSelectedItemId(R.id.navigation_result);
        idle();
        main.findViewById(R.id.add_pomo_Fab).performClick();
        idle();
        AddPomoDialog add = (AddPomoDialog) dialog();
        add.appCompatAutoCompleteTextView.setText("Physics");
        click(add, R.id.ok_button);
        Pomodoro added = pomodoros().get(0);
        assertEquals("Physics", added.getPomoSubject().getTarget().getTitle());
        // The add dialog's preset is a 25-minute session, marked as added by hand, with activity
        // type 0.
        assertEquals(25, added.getPomoDurationMinute());
        assertTrue(added.isManuallyAdded());
        assertEquals(0, added.getActivityType());
        // Gives the result screen time to refresh before the next dialog.
        pass(Duration.ofMillis(300));

        // The same span again overlaps the first: refused.
        main.findViewById(R.id.add_pomo_Fab).performClick();
        idle();
        click(dialog(), R.id.ok_button);
        assertEquals(1, pomodoros().size());
        // The refused dialog stays open and is closed by hand.
        dialog().dismiss();

        RecyclerView subjects = laidOut(main.findViewById(R.id.subjects_recyclerView));
        assertEquals(2, subjects.getAdapter().getItemCount());
        assertEquals("Physics", ((TextView) subjects.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.subject_textView)).getText().toString());
        // Row 0 holds the total: 25 minutes are 0.4167 h, shown with one decimal as 0.4 h. Row 1
        // is the Physics subject.
        assertEquals("0.4 h", ((TextView) subjects.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.total_time_textView)).getText().toString());
        subjects.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.front_container).performClick();
        // The subject's graph page opens after a short delay.
        pass(Duration.ofSeconds(2));
        GraphFragment graph = (GraphFragment) shown(main);

        graph.requireView().findViewById(R.id.add_indicator_textView).performClick();
        idle();
        AddIndicatorDialog indicatorDialog = (AddIndicatorDialog) dialog();
        indicatorDialog.topicACEditText.setText("Test score");
        indicatorDialog.maxEditText.setText("20");
        indicatorDialog.valueEditText.setText("17");
        click(indicatorDialog, R.id.ok_button);
        Indicator indicator = ObjectBox.get().boxFor(Indicator.class).getAll().get(0);
        assertEquals("Test score", indicator.getTitle());
        assertEquals(17f, indicator.getValue(), 0.01f);
        // The indicator is linked to the subject of the added pomodoro.
        assertEquals(added.getPomoSubject().getTargetId(), indicator.getPomoSubjectId());

        RecyclerView rows = laidOut(graph.requireView().findViewById(R.id.recyclerView));
        assertEquals(2, rows.getAdapter().getItemCount());
        // The list holds the pomodoro and the indicator. The pomodoro row is whichever position
        // has view type 0.
        int pomoPosition = rows.getAdapter().getItemViewType(0) == 0 ? 0 : 1;
        // The row of the pomodoro, made and bound by the list's adapter.
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        // A holder is made and bound directly, so its buttons act on the pomodoro whatever the
        // layout shows.
        rows.getAdapter().bindViewHolder(holder, pomoPosition);
        View pomoRow = holder.itemView;
        pomoRow.findViewById(R.id.edit_imageButton).performClick();
        idle();
        EditPomoDialog edit = (EditPomoDialog) dialog();
        edit.appCompatAutoCompleteTextView.setText("Physics II");
        click(edit, R.id.ok_button);
        assertEquals("Physics II", pomodoros().get(0).getPomoSubject().getTarget().getTitle());
        // Editing changes the subject but leaves the activity type at 0.
        assertEquals(0, pomodoros().get(0).getActivityType());

        pomoRow.findViewById(R.id.delete_imageButton).performClick();
        idle();
        // The delete asks for confirmation first.
        click(dialog(), R.id.ok_button);
        assertTrue(pomodoros().isEmpty());
    }

    @Test
    public void statistics_aPeriodWithoutMinutesClearsThePie() {
        MainActivity main = launch().get();
        main.setBottomNavigationSelectedItemId(R.id.navigation_result);
        idle();
        main.findViewById(R.id.add_pomo_Fab).performClick();
        idle();
        click(dialog(), R.id.ok_button);
        main.setBottomNavigationSelectedItemId(R.id.navigation_home);
        main.setBottomNavigationSelectedItemId(R.id.navigation_result); // the period choice shows once a session exists
        pass(Duration.ofMillis(300));
        com.github.mikephil.charting.charts.PieChart pie = main.findViewById(R.id.pieChart);
        // Today's session fills the pie for the default period.
        assertNotNull(pie.getData());

        Spinner period = main.findViewById(R.id.period_spinner);
        assertEquals(View.VISIBLE, period.getVisibility());
        period.setSelection(1); // last week
        idle();
        // The session is from today, so last week has no minutes and the pie's data is cleared.
        assertNull(pie.getData());
    }

    @Test
    public void statistics_aBackDatedSessionOverlappingAnEarlierOneIsRefused() {
        MainActivity main = launch().get();
        main.setBottomNavigationSelectedItemId(R.id.navigation_result);
        idle();
        long sixHoursAgo = System.currentTimeMillis() - 6 * 3600 * 1000L;
        // 25 minutes each (the preset), ending 6 hours ago and 10 minutes later: the second starts inside the first
        for (long end : new long[]{sixHoursAgo, sixHoursAgo + 10 * 60 * 1000L}) {
            main.findViewById(R.id.add_pomo_Fab).performClick();
            idle();
            AddPomoDialog add = (AddPomoDialog) dialog();
            // Clicking the end field opens a date picker; confirming it opens a time picker, so
            // the latest dialog after each step is the next picker.
            add.finishPomoDateAutoCompleteTextView.performClick();
            idle();
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(end);
            DatePickerDialog date = (DatePickerDialog) dialog();
            date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            TimePickerDialog time = (TimePickerDialog) dialog();
            // The time picker has minute precision, so the set end is at most a minute earlier
            // than the chosen moment.
            time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            click(add, R.id.ok_button);
        }
        // The second session overlaps the first and is refused, leaving one record.
        assertEquals(1, pomodoros().size());
    }

    // ---- score and coins ----

    @Test
    public void score_pageShowsHistoryScoreAndCoinBalance() {
        later();
        PlantHelper.addScore("Finishing a Math pomodoro", 2.5f, 1);
        later();
        PlantHelper.addCoin("Level up", 3, 305);
        MainActivity main = launch().get();
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        idle();
        main.findViewById(R.id.score_coin_button).performClick();
        idle();
        assertTrue(shown(main) instanceof ScoreFragment);
        assertEquals("2.5", ((TextView) main.findViewById(R.id.score_textView)).getText().toString());
        // The score and the coin balance are both shown with one decimal, here 2.5 and 3 coins.
        assertEquals("3.0", ((TextView) main.findViewById(R.id.coin_textView)).getText().toString());
        RecyclerView history = main.findViewById(R.id.score_recyclerView);
        // Each ledger row, the score and the coin, is one history line.
        assertEquals(2, history.getAdapter().getItemCount());
    }
}
