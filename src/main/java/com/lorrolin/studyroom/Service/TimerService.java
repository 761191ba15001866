/*
 * Runs pomodoro and break countdowns as a foreground Android service, controlled by intents whose
 * "kind" extra selects a command. onStartCommand sends each command to a start, pause, resume,
 * cancel, finish or crash-recovery method, and these share the kind, previousKind, boxSeconds and
 * remainingSeconds fields. Every second, a running timer updates an ongoing notification and sends
 * a local "timer_tick" broadcast. When the pomodoro app locker is enabled, each tick also checks
 * the foreground app and may cover it with a full-screen dialog. Starts, pauses and cancels are
 * reported to a server through GroupServices and can switch a VPN on or off through MyVpnService;
 * previousKind records how the last command left the service, so the next cancel or finish knows
 * what was running.
 */
package com.lorrolin.studyroom.Service;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.MarketHelper;
import com.lorrolin.studyroom.Helper.NotificationHelper;
import com.lorrolin.studyroom.Helper.PlantHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SyncHelper;
import com.lorrolin.studyroom.Helper.TodoHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.PomoSubject;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.GroupServices;
import com.lorrolin.studyroom.applocker.AppInfo;
import com.lorrolin.studyroom.applocker.PackageInfoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class TimerService extends Service {
    public static final String TAG = "TimerService";
    /**
     * These codes travel in the same "remain_time" extra as real second counts, and being negative
     * is what lets receivers tell a finish, cancel or pause apart from a tick.
     */
    public static final int BROADCAST_TIMER_FINISHED = -1;
    public static final int BROADCAST_TIMER_CANCEL = -2;
    public static final int BROADCAST_TIMER_PAUSED = -3;
    /**
     * KIND values arrive in the "kind" intent extra, become the kind field and are echoed in every
     * tick broadcast.
     */
    public static final int KIND_POMODORO = 500;
    public static final int KIND_BREAK = 501;
    public static final int KIND_LONG_BREAK = 502;
    public static final int KIND_CANCEL_TIMER = 503;
    public static final int KIND_RESUME_POMODORO = 504;
    public static final int KIND_PAUSE_POMODORO = 505;
    public static final int KIND_FINISH_TIMER = 506;
    public static final int KIND_FAILED_POMODORO = 550;
    /**
     * subject is the raw extra of the latest command, while subj keeps the last non-empty one, so
     * commands without a subject, such as pause or cancel, still know it.
     */
    private String subject;
    private String subj = "";
    private int kind;

    // Constants
    public static final int SECONDS_ALLOWED_TO_CANCELL_POMO = 60;
    /**
     * Minutes a timer-mode pomodoro may count up; 180 minutes is 10800 seconds, the same constant
     * resumeTimer uses to turn remaining seconds into elapsed ones.
     */
    public static final int MAX_DURATION_IN_TIMER_MODE = 180;
    private CountDownTimer countDownTimer;
    private Notification.Builder builder;
    /**
     * Planned length of the latest timer in minutes; resumeTimer passes it to TimerIsFinished when
     * the resumed countdown ends.
     */
    private int lastTimeMinutes; //per miunute
    /**
     * Written on every tick. A pause keeps the last value so resumeTimer can restart from it, and
     * the cancel penalty checks compare it with boxSeconds.
     */
    private int remainingSeconds; //per second
    /**
     * Total seconds of the current countdown. resumeTimer resets it to the remaining seconds, so
     * after a resume, elapsed time counts only from the resume.
     */
    private int boxSeconds; //per second
    /**
     * Stays true while a pomodoro is paused; only finish and cancel clear it, and isPaused
     * separately marks the pause.
     */
    private boolean isTimerRunning;
    private boolean isPaused;
    private PendingIntent pendingIntent;
    private Notification ongoingNotification;
    // Notification
    private NotificationCompat.Builder notifBuilder;
    private NotificationManagerCompat notificationManager;

    private NotificationManager mNotificationManager;
    /**
     * Set to the live service in onCreate; the static methods and tick callbacks reach the service
     * through it.
     */
    private static TimerService timerService;
    public boolean isServiceStarted;
    /**
     * Kind as it stood after the previous command, read by cancelTimer and
     * finishTimerManuallyInTimerMode because by then kind already holds the cancel or finish code.
     */
    private int previousKind;

    /**
     * Returns the instance stored by onCreate; only when none is stored does it construct one with
     * new.
     */
    public static TimerService getInstance() {
        if (timerService == null) {
            timerService = new TimerService();
        }
        return timerService;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no command, so no timer state is touched.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        long todoId = intent.getLongExtra("todo", -1);
        if (todoId != -1){
            NotificationHelper.dismissNotif(this, TodoHelper.doneTodo(this, todoId).hashCode());
            return super.onStartCommand(intent, flags, startId);
        }
        try {
            subject = intent.getStringExtra("subject");
        } catch (Exception e) {
        }
        // Only a non-empty subject replaces subj; a pause intent without "subject" keeps an
        // earlier value.
        if (subject != null && !subject.isEmpty()) {
            subj = subject;
        }
        // A missing kind yields -1, which no case matches, so the default branch throws.
        kind = intent.getIntExtra("kind", -1);

        // Recomputed on every command: the locker is active only when the preference is true and
        // the locker state equals 0.
        pomoAppLockerEnabled = SharedPrefsHelper.getBoolean("app_locker_enabled", false) &&
                SharedPrefsHelper.getAppLockerState() == 0;

        // Runs before the switch so the overlay view exists before the first tick calls
        // checkAppLockerTaskIfActive.
        chekIfAppLockerMostBeInitialized();
        int timerModePomoDuration = 0;
        switch (kind) {

            case KIND_POMODORO: {
                // Timer mode counts up against a fixed 180-minute box; otherwise the pomodoro
                // length comes from the default preferences.
                if (SharedPrefsHelper.isTimerMode()) {
                    timerModePomoDuration = MAX_DURATION_IN_TIMER_MODE;
                } else {
                    timerModePomoDuration = DefaultSharedPrefsHelper.getPomoTime(this);
                }
                startTimer(subj, timerModePomoDuration);
                // The server receives the planned minutes before the VPN is connected; both steps
                // happen only for new pomodoros, not for breaks.
                setLastPomoOnServer(timerModePomoDuration);
                connectVpn();
                break;
            }
            case KIND_BREAK:
                startTimer(subj, DefaultSharedPrefsHelper.getBreakTime(timerService));
                break;
            case KIND_LONG_BREAK:
                startTimer(subj, DefaultSharedPrefsHelper.getLongBreakTime(timerService));
                // Only a long break disconnects the VPN; a short break leaves it as the pomodoro
                // left it.
                disconnectVpn();
                break;
            case KIND_RESUME_POMODORO:
                resumeTimer();
                break;
            case KIND_CANCEL_TIMER:
                cancelTimer(subj);
                break;
            case KIND_PAUSE_POMODORO:
                pausePomoTimer();
                break;
            case KIND_FAILED_POMODORO:
                previousKind = KIND_POMODORO;
                resolveFailure();
                break;
            case KIND_FINISH_TIMER:
                finishTimerManuallyInTimerMode();
                break;
            default:
                // Any unknown kind, including the -1 default, throws out of onStartCommand.
                throw new IllegalStateException("Unexpected value: " + kind);
        }
        // Handlers can rewrite kind: resumeTimer forces KIND_POMODORO, and resolveFailure sets
        // KIND_POMODORO or KIND_PAUSE_POMODORO or leaves 550 when nothing is pending. previousKind
        // therefore stores the resulting state, not always the command received.
        previousKind = kind;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public synchronized void onCreate() {
        super.onCreate();
        timerService = this;
        isServiceStarted = true;
        // Android 12 and later require an explicit mutability flag on PendingIntents, so
        // FLAG_MUTABLE is chosen there and FLAG_UPDATE_CURRENT below.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Starts a fresh countdown of the given minutes. It resets the notification builder, enters
     * the foreground, records a pending pomodoro when kind is KIND_POMODORO, and creates a
     * CountDownTimer whose ticks feed the notification, the broadcasts and the app locker.
     */
    public void startTimer(String subject, int pomoDurationMinute) {
        this.lastTimeMinutes = pomoDurationMinute;
        isTimerRunning = true;
        NotificationHelper.clearNormalNotification(timerService);
        // For example, a 25-minute pomodoro gives 1500 seconds.
        boxSeconds = pomoDurationMinute * 60;
        // For a logged-in tester, 5- and 25-minute timers are shortened to three seconds per
        // minute, so 25 minutes becomes 75 seconds; other lengths keep minutes times 60.
        if (Constants.isTesterUserLogedIn()) {
            if (pomoDurationMinute == 5 || pomoDurationMinute == 25) {
                boxSeconds = pomoDurationMinute * 3;
            }
        }
        // Read once, so every tick and the finish of this countdown follow the mode that was set
        // at start.
        boolean timerMode = SharedPrefsHelper.isTimerMode();
        notifBuilder = new NotificationCompat.Builder(timerService, NotificationHelper.CHANNEL_ID_POMO);
        notificationManager = NotificationManagerCompat.from(timerService);
        // The service enters the foreground before the countdown starts, so the first tick can
        // update an existing notification.
        NotificationHelper.startFirstTimeForegroundNotification(timerService, notifBuilder);
        if (kind == KIND_POMODORO) {
            // Only pomodoros are stored as pending; breaks leave no record for crash recovery.
            PomodoroManager.addNewPendingPomodoro(subject, pomoDurationMinute);
        }
        // Length in milliseconds with a 1000 ms interval, so onTick runs about once per second;
        // 10800 seconds gives 10,800,000 ms, well within int range.
        countDownTimer = new CountDownTimer(boxSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                remainingSeconds = (int) seconds;
                if (timerMode) {
                    // Timer mode shows elapsed rather than remaining time: with boxSeconds 10800
                    // and 10795 seconds left, 5 is shown.
                    int remainedSeconds = (int) (boxSeconds - seconds);
                    updateNotificationTimerMode(notificationManager, notifBuilder, remainedSeconds, true);
                    sendTickBroadcastTimerMode(remainedSeconds);
                } else {
                    updateNotification(notificationManager, notifBuilder, (int) millisUntilFinished / 1000, true);
                    sendTickBroadcast(remainingSeconds);
                }
                checkAppLockerTaskIfActive();
            }

            @Override
            public void onFinish() {
                if (timerMode) {
                    // In timer mode, reaching 180 minutes ends the session the same way as a
                    // manual finish, without TimerIsFinished.
                    finishTimerManuallyInTimerMode();
                } else {
                    TimerIsFinished(notificationManager, notifBuilder, subject, pomoDurationMinute);
                }
            }

        };
        // Persisted so other code can see that a timer runs without reaching this instance.
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.IS_TIMER_RUNNING_KEY, true);
        countDownTimer.start();
    }

    /**
     * Restarts a paused pomodoro from remainingSeconds, the value saved at the last tick before
     * the pause. kind is forced back to KIND_POMODORO because only pomodoros are paused, and the
     * pending record gets the new remaining milliseconds.
     */
    public void resumeTimer() {
        isTimerRunning = true;
        isPaused = false;
        kind = KIND_POMODORO;
        NotificationHelper.clearNormalNotification(timerService);
        boolean timerMode = SharedPrefsHelper.isTimerMode();
        // The resumed countdown's total becomes what was left, so the progress notification and
        // the cancel grace period both measure from the resume.
        boxSeconds = remainingSeconds;
        notifBuilder = new NotificationCompat.Builder(timerService, NotificationHelper.CHANNEL_ID_POMO);
        notificationManager = NotificationManagerCompat.from(timerService);
        NotificationHelper.startFirstTimeForegroundNotification(timerService, notifBuilder);
        PomodoroManager.resumePendingPomo(boxSeconds * 1000);
        countDownTimer = new CountDownTimer(boxSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                long seconds = millisUntilFinished / 1000;
                remainingSeconds = (int) seconds;
                if (timerMode) {
                    // Elapsed seconds on the 180-minute scale: with 9990 seconds left, 10800 -
                    // 9990 shows 810.
                    int remainedSeconds = (int) (10800 - seconds);
                    updateNotificationTimerMode(notificationManager, notifBuilder, remainedSeconds, true);
                    sendTickBroadcastTimerMode(remainedSeconds);
                } else {
                    updateNotification(notificationManager, notifBuilder, (int) millisUntilFinished / 1000, true);
                    sendTickBroadcast(remainingSeconds);
                }
                checkAppLockerTaskIfActive();
            }

            @Override
            public void onFinish() {
                // This finish path does not branch on timer mode and uses subj and
                // lastTimeMinutes, which the last start or recovery set.
                TimerIsFinished(notificationManager, notifBuilder, subj, lastTimeMinutes);
            }

        };
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.IS_TIMER_RUNNING_KEY, true);
        countDownTimer.start();
        // Reports the rest in whole minutes: 1530 seconds is 25.5, which rounds to 26.
        setLastPomoOnServer(Math.round(remainingSeconds / 60f));
    }

    /**
     * Restores a pomodoro left pending by an earlier run of the service, choosing between paused,
     * timer-mode and countdown recovery.
     */
    private void resolveFailure() {
        Pomodoro pomo = PomodoroManager.checkUnFinishedPendingPomos(this);
        // With nothing pending, kind stays KIND_FAILED_POMODORO and onStartCommand stores that in
        // previousKind.
        if (pomo == null) return;
        // If this instance already runs a timer, only kind is set and no second countdown is
        // created.
        if (isTimerRunning()) {
            this.kind = KIND_POMODORO;
            return;
        }
        if (pomo.isPaused()) {
            kind = KIND_PAUSE_POMODORO;
            this.pauseCrashedPendingPomo(pomo);
            return;
        }
        if (SharedPrefsHelper.isTimerMode()) {
            this.resumeCrashedPendingPomoTimerMode(pomo);
            return;
        }
        this.resumeCrashedPendingPomo(pomo);

    }

    /**
     * resume a crashed Pomo
     */
    public void resumeCrashedPendingPomo(Pomodoro pomo) {
        if (pomo == null) return;
        // Seconds left until the stored finish time: a finish 90,500 ms ahead gives 90 after the
        // long division.
        this.boxSeconds = Math.round((pomo.getWillFinishAt() - System.currentTimeMillis()) / 1000);
        // A finish time already passed ends recovery here, before any state or notification
        // changes.
        if (boxSeconds <= 0) return;
        int pomoDurationMinute = pomo.getPomoDurationMinute();
        this.lastTimeMinutes = pomoDurationMinute;
        isTimerRunning = true;
        kind = KIND_POMODORO;
        PomoSubject pomoSubject = pomo.getPomoSubject().getTarget();
        subj = pomoSubject.getTitle();
        NotificationHelper.clearNormalNotification(timerService);
        notifBuilder = new NotificationCompat.Builder(timerService, NotificationHelper.CHANNEL_ID_POMO);
        notificationManager = NotificationManagerCompat.from(timerService);
        NotificationHelper.startFirstTimeForegroundNotification(timerService, notifBuilder);

        // No new pending pomodoro is added here because the recovered one is still pending.
        countDownTimer = new CountDownTimer(boxSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingSeconds = (int) (millisUntilFinished / 1000);
                updateNotification(notificationManager, notifBuilder, (int) millisUntilFinished / 1000, true);
                sendTickBroadcast(remainingSeconds);
                checkAppLockerTaskIfActive();
            }

            @Override
            public void onFinish() {
                TimerIsFinished(notificationManager, notifBuilder, subject, pomoDurationMinute);
            }

        };
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.IS_TIMER_RUNNING_KEY, true);
        countDownTimer.start();
    }

    public void resumeCrashedPendingPomoTimerMode(Pomodoro pomo) {
        if (pomo == null) return;
        // Same recovery as resumeCrashedPendingPomo, but the ticks report elapsed time instead of
        // remaining time.
        this.boxSeconds = Math.round((pomo.getWillFinishAt() - System.currentTimeMillis()) / 1000);
        if (boxSeconds <= 0) return;
        int pomoDurationMinute = pomo.getPomoDurationMinute();
        this.lastTimeMinutes = pomoDurationMinute;
        isTimerRunning = true;
        kind = KIND_POMODORO;
        PomoSubject pomoSubject = pomo.getPomoSubject().getTarget();
        subj = pomoSubject.getTitle();
        NotificationHelper.clearNormalNotification(timerService);
        notifBuilder = new NotificationCompat.Builder(timerService, NotificationHelper.CHANNEL_ID_POMO);
        notificationManager = NotificationManagerCompat.from(timerService);
        NotificationHelper.startFirstTimeForegroundNotification(timerService, notifBuilder);

        countDownTimer = new CountDownTimer(boxSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingSeconds = (int) (millisUntilFinished / 1000);
                // Elapsed seconds from the stored duration: a 180-minute pomo with 10000 seconds
                // left shows 10800 - 10000 = 800.
                int seconds = pomo.getPomoDurationMinute() * 60 - remainingSeconds;
                updateNotificationTimerMode(notificationManager, notifBuilder, seconds, true);
                sendTickBroadcastTimerMode(seconds);
                checkAppLockerTaskIfActive();
            }

            @Override
            public void onFinish() {
                TimerIsFinished(notificationManager, notifBuilder, subject, pomoDurationMinute);
            }

        };
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.IS_TIMER_RUNNING_KEY, true);
        countDownTimer.start();
    }

    /**
     * pauses a recently resumed failed Pomo
     */
    public void pauseCrashedPendingPomo(Pomodoro pomo) {
        // Restores a paused pomodoro without a countdown: the pending record is marked paused, the
        // server entry is cancelled, and remainingSeconds is loaded so a later resume command can
        // continue.
        PomodoroManager.pausePendingPomo();
        cancelLastPomoOnServer();
        // The stored remaining milliseconds become seconds, for example 754,300 ms becomes 754.
        this.remainingSeconds = Math.round(pomo.getRemainedMsWhenPaused() / 1000);
        isTimerRunning = true;
        isPaused = true;
        kind = KIND_PAUSE_POMODORO;
        PomoSubject pomoSubject = pomo.getPomoSubject().getTarget();
        subj = pomoSubject.getTitle();
        if (countDownTimer != null) countDownTimer.cancel();
        sendTickBroadcast(BROADCAST_TIMER_PAUSED);
        // The flag stays true while paused, which matches isTimerRunning staying true.
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.IS_TIMER_RUNNING_KEY, true);
    }

    /**
     * Skipped for users who are not logged in; the account type defaults to 0, and the callbacks
     * are empty, so the server result is ignored.
     */
    private void setLastPomoOnServer(int duration) {
        if (!Constants.isUserLogedIn()) {
            return;
        }
        GroupServices groupServices = new GroupServices(this);
        int accountType = SharedPrefsHelper.getInt("acc_type", 0);
        groupServices.setLastPomo(duration, accountType, new SuccessListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String messages) {
            }
        });
    }

    /**
     * Like setLastPomoOnServer, this runs only for logged-in users and ignores the result.
     */
    private void cancelLastPomoOnServer() {
        if (!Constants.isUserLogedIn()) {
            return;
        }
        GroupServices groupServices = new GroupServices(this);
        groupServices.cancelLastPomo(new SuccessListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String messages) {
            }
        });
    }

    /**
     * LocalBroadcastManager keeps the broadcast inside the app's process. remain_time carries
     * seconds or one of the negative BROADCAST codes, and kind lets receivers tell pomodoros from
     * breaks.
     */
    private void sendTickBroadcast(int remaineTime) {
        Intent intent = new Intent("timer_tick");
        intent.putExtra("remain_time", remaineTime);
        intent.putExtra("kind", kind);
        LocalBroadcastManager.getInstance(timerService).sendBroadcast(intent);
    }

    /**
     * Sends the same action and extras as sendTickBroadcast; callers use it on timer-mode paths.
     */
    private void sendTickBroadcastTimerMode(int remaineTime) {
        Intent intent = new Intent("timer_tick");
        intent.putExtra("remain_time", remaineTime);
        intent.putExtra("kind", kind);
        LocalBroadcastManager.getInstance(timerService).sendBroadcast(intent);
    }

    /**
     * Ends a countdown that ran out: it clears the running flag, stores the finished pomodoro,
     * leaves the foreground, and posts a finish notification. Only then does it broadcast
     * BROADCAST_TIMER_FINISHED and reschedule syncing.
     */
    private void TimerIsFinished(NotificationManagerCompat mNotificationManager, NotificationCompat.Builder notifBuilder, String
            subject, int pomoDurationMinute) {
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.IS_TIMER_RUNNING_KEY, false);
        isTimerRunning = false;
        // Breaks reach this method too, but only pomodoros are stored as finished.
        if (kind == KIND_POMODORO) {
            PomodoroManager.finishPendingPomodoro(this);
        }
        timerService.stopForeground(true);
        NotificationHelper.clearOnGoingNotification(timerService);
        // With running false, the tick value 0 is ignored and the finish notification is sent.
        updateNotification(mNotificationManager, notifBuilder, 0, false);
        sendTickBroadcast(BROADCAST_TIMER_FINISHED);
        SyncHelper.managePeriodicallySyncing(this);
    }

    /**
     * Ends a timer-mode session, either from a KIND_FINISH_TIMER command or when the 180-minute
     * countdown runs out. It cancels the server entry, stops the countdown, leaves the foreground
     * and disconnects the VPN.
     */
    public void finishTimerManuallyInTimerMode() {
        isPaused = false;
        cancelLastPomoOnServer();
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.IS_TIMER_RUNNING_KEY, false);
        isTimerRunning = false;
        // Reads previousKind because kind already holds FINISH when this runs from a command. A
        // paused pomodoro is finished too.
        if (previousKind == KIND_POMODORO || previousKind == KIND_PAUSE_POMODORO) {
            PomodoroManager.finishPomoTimerMode();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timerService.stopForeground(true);
        NotificationHelper.clearOnGoingNotification(timerService);
        disconnectVpn();
        sendTickBroadcastTimerMode(BROADCAST_TIMER_FINISHED);
    }

    /**
     * Stops any timer at the user's request: the pending pomodoro and server entry are cancelled,
     * points may be subtracted, and the countdown, foreground notification and VPN are shut down
     * before BROADCAST_TIMER_CANCEL is sent.
     */
    public void cancelTimer(String subject) {
        cancelLastPomoOnServer();
        isPaused = false;
        PomodoroManager.cancelPendingPomodoro();
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.IS_TIMER_RUNNING_KEY, false);

        // A pomodoro, running or paused, costs points only after the grace period. Any other
        // earlier kind is charged as a cancelled break.
        if (previousKind == KIND_POMODORO || previousKind == KIND_PAUSE_POMODORO) {
            // Grace check: with boxSeconds 1500, cancelling at 1430 seconds left means 70 elapsed,
            // more than 60, so points are subtracted; at 1450 left, 50 elapsed costs nothing.
            if (cancelAtThisTimeHasPenalti()) {
                PlantHelper.subtractPomoCancelScore(subject);
            }
        } else {
            //a break is being canceled, so subtract some points as penalty
            PlantHelper.subtractBreakCancelScore();
        }
        isTimerRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timerService.stopForeground(true);
        NotificationHelper.clearOnGoingNotification(timerService);
        sendTickBroadcast(BROADCAST_TIMER_CANCEL);
        disconnectVpn();
    }

    /**
     * isTimerRunning stays true and remainingSeconds keeps the last tick's value, which
     * resumeTimer needs. Cancelling the CountDownTimer freezes that value.
     */
    public void pausePomoTimer() {
        PomodoroManager.pausePendingPomo();
        cancelLastPomoOnServer();
        isTimerRunning = true;
        isPaused = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (SharedPrefsHelper.isTimerMode()) {
            sendTickBroadcastTimerMode(BROADCAST_TIMER_PAUSED);
        } else {
            sendTickBroadcast(BROADCAST_TIMER_PAUSED);
        }
    }

    /**
     * Same grace rule as cancelAtThisTimeHasPenalti, except that a running break never has a
     * penalty; it reads kind through isBreakRunning.
     */
    public boolean cancelHasPenalti() {
        if (isBreakRunning()) {
            return false; //no penalti for cancelling a break
        }
        return (boxSeconds - remainingSeconds) > SECONDS_ALLOWED_TO_CANCELL_POMO;

    }

    public boolean cancelAtThisTimeHasPenalti() {
        return (boxSeconds - remainingSeconds) > SECONDS_ALLOWED_TO_CANCELL_POMO;

    }

    private void disconnectVpn() {
        // The VPN stops only when the unblock preference is set and this build supports VPN;
        // getInstance returns null when no VPN service exists.
        if (DefaultSharedPrefsHelper.isUnblockNetIsChecked(timerService) && !MarketHelper.isVpnNotSupportedOnFlavor()) {
            MyVpnService myVpnService = MyVpnService.getInstance();
            if (myVpnService != null) {
                myVpnService.stopService();
            }
        }
        // Syncing is rescheduled on every call, even when the VPN is left alone.
        SyncHelper.managePeriodicallySyncing(this);
    }

    private void connectVpn() {
        // Blocking through the VPN needs both the preference and a build that supports VPN; the
        // helper connects only if permission was granted.
        if (DefaultSharedPrefsHelper.isBlockNetIsChecked(timerService) && !MarketHelper.isVpnNotSupportedOnFlavor()) {
            MyVpnService.connectVpnIfPermissionIsGranted(timerService);
        }
    }

    private void updateNotification(NotificationManagerCompat mNotificationManager, NotificationCompat.Builder notifBuilder, int
            tick_time, boolean running) {
        Log.d(TAG, "updateNotification: " + running);
        // A running timer gets a progress notification with boxSeconds as the total and tick_time
        // as the current value; otherwise the finish notification replaces it.
        if (running) {
            NotificationHelper.sendProgressNotification(timerService, mNotificationManager, notifBuilder, boxSeconds, tick_time);
        } else {
            NotificationHelper.sendFinishNotification(timerService);
        }
    }

    private void updateNotificationTimerMode(NotificationManagerCompat mNotificationManager, NotificationCompat.Builder notifBuilder,
                                             int tick_time, boolean running) {
        Log.d(TAG, "updateNotification: " + running);
        if (running) {
            // Timer-mode variant: tick_time here is elapsed seconds, shown against the boxSeconds
            // total.
            NotificationHelper.sendTimerOngoingNotificationTimerMode(timerService, mNotificationManager, notifBuilder, boxSeconds, tick_time);
        } else {
            NotificationHelper.sendFinishNotificationTimeMode(timerService);
        }
    }


    public int getBoxSeconds() {
        return boxSeconds;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public String getSubject() {
        return subj;
    }

    public boolean isPomoPaused() {
        return isPaused;
    }

    public boolean isPomodoroRunning() {
        // During a pause, kind is KIND_PAUSE_POMODORO, so this returns false even though
        // isTimerRunning is still true, and the app locker stops covering apps.
        return isTimerRunning && whatsCurrentStatusKind() == KIND_POMODORO;
    }

    public boolean isBreakRunning() {
        // Both short and long breaks count.
        return isTimerRunning && (whatsCurrentStatusKind() == KIND_BREAK || whatsCurrentStatusKind() == KIND_LONG_BREAK);
    }

    public boolean isTimerRunning() {
        return this.isTimerRunning;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started with intents; binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public int whatsCurrentStatusKind() {
        return kind;
    }

    /**
     * Set on every command in onStartCommand; the locker acts only while this is true and a
     * pomodoro is running.
     */
    private boolean pomoAppLockerEnabled;
    /**
     * Chooses how PackageInfoHelper.isAppLocked reads checkedAppsPakageName; the preference
     * defaults to true.
     */
    private boolean blackList;
    public boolean windowOpen = false;
    private List<AppInfo> lockedApps;
    /**
     * Package names of the checked apps, rebuilt by initAppLocker on every command while the
     * locker is enabled.
     */
    List<String> checkedAppsPakageName = new ArrayList<>();


    private void checkAppLockerTaskIfActive() {
        // Called on every tick, so the foreground app is checked about once per second during a
        // running pomodoro.
        if (pomoAppLockerEnabled && isPomodoroRunning()) {
            checkForLaunchedAppAndCoverIt();
        }
    }

    private void checkForLaunchedAppAndCoverIt() {
        // In black-list mode, an empty list locks nothing, so the usage-stats query is skipped.
        if (blackList && checkedAppsPakageName.isEmpty()) {
            return;
        }
        if (isConcernedAppIsInForeground()) {
            //show the locker again only when a different app came to the foreground
            if (imageView != null) {
                // Dialog work is posted through the overlay view. If initAppLocker never ran,
                // imageView is null and neither showing nor hiding happens.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each locked app is covered once per visit: previousApp remembers it
                        // until hideUnlockDialog resets it to an empty string.
                        if (!currentApp.matches(previousApp)) {
                            showUnlockDialog();
                            previousApp = currentApp;
                        }
                    }
                });
            }

        } else {
            if (imageView != null) {
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        hideUnlockDialog();
                    }
                });
            }

        }
    }


    /*
     * initializes the app locker only when it is enabled for pomodoros */
    private void chekIfAppLockerMostBeInitialized() {
        if (!pomoAppLockerEnabled) {
            return;
        }
        // Any failure while building the locker is logged, and the timer command goes on without
        // it.
        try {
            initAppLocker();
        } catch (Exception e) {
            Log.e(TAG, "chekIfAppLockerMostBeInitialized: ", e);
        }
    }

    /**
     * Loads the checked apps, rebuilds the package-name list, and attaches a fresh invisible
     * overlay ImageView whose only role in this class is to carry the post() calls from
     * checkForLaunchedAppAndCoverIt.
     */
    private void initAppLocker() {
        lockedApps = PackageInfoHelper.getCheckedApps();
        blackList = SharedPrefsHelper.getBoolean("APP_LOCKER_BLACK_LIST", true);
        // Cleared first, so repeated commands do not add duplicate package names.
        checkedAppsPakageName.clear();
        if (lockedApps != null) {
            for (AppInfo appInfo : lockedApps) {
                checkedAppsPakageName.add(appInfo.getPackageName());
            }
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // An overlay from an earlier command is removed before a new one is added, so at most one
        // stays attached.
        if (imageView != null && imageView.isAttachedToWindow())
            windowManager.removeView(imageView);
        imageView = new ImageView(this);
        imageView.setVisibility(View.GONE);
        WindowManager.LayoutParams params;
        // Android O and later require TYPE_APPLICATION_OVERLAY for overlay windows; older versions
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            //noinspection deprecation
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The view is offset by half the screen's width and height from the top-centre gravity
        // point.
        int x = getApplicationContext().getResources().getDisplayMetrics().widthPixels / 2;
        int y = getApplicationContext().getResources().getDisplayMetrics().heightPixels / 2;
        params.x = x;
        params.y = y;
        windowManager.addView(imageView, params);
    }

    /**
     * Static package names: currentApp is written by isConcernedAppIsInForeground, and previousApp
     * holds the app last covered.
     */
    public static String currentApp = "";
    public static String previousApp = "";
    ImageView imageView;
    private WindowManager windowManager;

    void showUnlockDialog() {
        try {
            showDialog();
        } catch (Exception e) {
            Log.e(TAG, "showUnlockDialog: ", e);
        }
    }

    void hideUnlockDialog() {
        // Reset so the next locked app, or the same one on a later visit, is covered again.
        previousApp = "";
        try {
            if (appLockerDialog != null && appLockerDialog.isShowing()) {
                appLockerDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Dialog appLockerDialog;
    private Context appLockerContext;

    /**
     * Builds a full-screen, non-cancelable dialog on the application context with an animated
     * image. Tapping the text opens MainActivity, and Back sends the user to the home screen; both
     * also dismiss the dialog.
     */
    void showDialog() {
        if (appLockerContext == null) {
            appLockerContext = getApplicationContext();
        }
        View dialogContent = LayoutInflater.from(appLockerContext).inflate(R.layout.al_popup_unlock, null);
        TextView unlockTextView = dialogContent.findViewById(R.id.confirm_textView);
        ImageView imageView = dialogContent.findViewById(R.id.imageView);

        AnimatedVectorDrawableCompat vectorDrawableCompat = AnimatedVectorDrawableCompat.create(appLockerContext, R.drawable.anim_stick_mentor);
        imageView.setImageDrawable(vectorDrawableCompat);
        vectorDrawableCompat.start();
        unlockTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dialogIntent = new Intent(appLockerContext, MainActivity.class);
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialogIntent);
                hideUnlockDialog();
            }
        });
        // A dialog still showing is dismissed before the field is replaced, so only one stays on
        // screen.
        if (appLockerDialog != null && appLockerDialog.isShowing())
            appLockerDialog.dismiss();
        appLockerDialog = new Dialog(appLockerContext,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        appLockerDialog.setCanceledOnTouchOutside(false);
        appLockerDialog.setCancelable(false);
        appLockerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A dialog built on the application context has no activity window, so it needs an overlay
        // window type to be shown from the service.
        appLockerDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        appLockerDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        appLockerDialog.setContentView(dialogContent);
        appLockerDialog.getWindow().setGravity(Gravity.CENTER);

        appLockerDialog
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getAction() == KeyEvent.ACTION_UP) {
                            hideUnlockDialog();
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(startMain);
                        }
                        // Returning false leaves the key event unconsumed, even after Back was
                        // handled.
                        return false;
                    }
                });

        appLockerDialog.show();
    }

    /**
     * Finds the foreground package and asks PackageInfoHelper whether it is locked, storing the
     * name in currentApp for the check in checkForLaunchedAppAndCoverIt.
     */
    public boolean isConcernedAppIsInForeground() {
        if (appLockerContext == null) {
            appLockerContext = getApplicationContext();
        }
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        if (runningApps == null || runningApps.isEmpty()) {
            return false;
        }
        // The first running process name is only a fallback, kept when the usage-stats query
        // returns null.
        String packageName = runningApps.get(0).processName;
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) appLockerContext.getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        // Queries the last hour (1000 * 3600 ms); an empty result returns false without updating
        // currentApp.
        List<UsageStats> stats =
                mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, time - 1000 * 3600,
                        time);
        if (stats != null) {
            if (stats.isEmpty()) {
                return false;
            }
            SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
            for (UsageStats usageStats : stats) {
                // Keyed by last-used time, so the map's last key is the most recently used
                // package; entries with equal times overwrite each other.
                mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
            }
            if (mySortedMap.isEmpty()) {
                Log.d(TAG, "isEmpty Yes");
                packageName = "";
            } else {
                UsageStats myAppStats = mySortedMap.get(mySortedMap.lastKey());
                packageName = myAppStats.getPackageName();
                Log.d(TAG, "isEmpty No : " + packageName + " time visible: " + myAppStats.getTotalTimeInForeground());
            }
        }
        currentApp = packageName;
        // The locker decision depends on both the package list and the black-list mode.
        return PackageInfoHelper.isAppLocked(packageName, checkedAppsPakageName, blackList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay view and any showing dialog are removed when the service is destroyed.
        destroyAppLocker();
    }

    private void destroyAppLocker() {
        // The overlay view is attached only if the locker was initialized and adding it worked.
        if (imageView != null && windowManager != null && imageView.isAttachedToWindow()) {
            windowManager.removeView(imageView);
        }
        try {
            // Dismissal errors are printed and otherwise ignored, so destruction still completes.
            if (appLockerDialog != null && appLockerDialog.isShowing()) {
                appLockerDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
