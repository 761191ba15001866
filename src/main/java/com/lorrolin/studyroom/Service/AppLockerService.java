package com.lorrolin.studyroom.Service;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.PlanHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.TodoHelper;
import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.applocker.AppInfo;
import com.lorrolin.studyroom.applocker.AppLockerActivity;
import com.lorrolin.studyroom.applocker.PackageInfoHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class AppLockerService extends Service {
    public static final String TAG = "AppLockerService";
    /**
     * Static so that isTimerRunning works without an instance. It stays -1 until the first tick
     * that has a loaded condition.
     */
    private static long lastTimeMsChecked = -1;
    /**
     * Set in onCreate and cleared in destroyAppLocker, so getInstance returns null before creation
     * and after teardown.
     */
    private static AppLockerService instance;
    /**
     * Written on the Timer thread by isConcernedAppIsInForeground and read on the main thread
     * inside posted Runnables.
     */
    public static String currentApp = "";
    /**
     * Package for which the dialog was last shown. hideUnlockDialog resets it to "", so the next
     * locked app shows the dialog again.
     */
    public static String previousApp = "";
    /**
     * Overlay view added in the GONE state only so that its post method can hand work to the main
     * thread. While it is null, no dialog is shown or hidden.
     */
    ImageView imageView;
    private WindowManager windowManager;
    private Timer timer;
    private List<AppInfo> lockedApps;
    /**
     * Taken from the condition in initAppLocker and passed with the package list to
     * PackageInfoHelper.isAppLocked. It also decides whether an empty list skips checking.
     */
    private boolean blackList;
    private Context appLockerContext;
    private boolean appLockerEnabled;
    private AppLockerConditions alCondition;
    private int todayTotalPomoMinutesForActivityType;
    /**
     * Daily lock window, refreshed together with alCondition. If either calendar is null, the next
     * tick forces a reload.
     */
    private Calendar startLockCalendar;
    private Calendar finishLockCalendar;
    /**
     * Starts at 0, so the first tick always reloads the condition.
     */
    private long lastTimeAlCondInstanceUpdatedMs;
    private Dialog appLockerDialog;
    /**
     * Package names of the checked apps. initAppLocker replaces the whole list instead of
     * appending to it.
     */
    List<String> checkedAppsPakageName = new ArrayList<>();

    /**
     * True only when all four checks pass: the enabled preference, a locker state of 1, a saved
     * condition, and a condition that is active. Short-circuiting makes the null check run before
     * the method call on the condition.
     */
    public static boolean isConditionalAppLockerEnabled() {
        AppLockerConditions lastSavedAlCondition = AppLockerConditions.getLastSavedAlCondition();
        return SharedPrefsHelper.getBoolean("app_locker_enabled", false)
                && SharedPrefsHelper.getAppLockerState() == 1
                && lastSavedAlCondition != null
                && !lastSavedAlCondition.isConditionExpiredOrCanceledOrNotStarted();
    }

    /**
     * Counts the checker as alive if a tick recorded its time within the last 10 seconds, which is
     * five 2-second periods. With the initial -1, now minus -1 is far above 10000, so the result
     * is false.
     */
    public static boolean isTimerRunning() {
        return System.currentTimeMillis() - lastTimeMsChecked <= 10000;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read only here, so a change to the preference takes effect at the next start command.
        appLockerEnabled = SharedPrefsHelper.getBoolean("app_locker_enabled", false);
        chekIfAppLockerMostBeInitialized();
        // Cancelling the previous timer keeps a repeated start from running two checking loops at
        // once.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // The task runs on the Timer's own background thread, first at once and then every 2000
        // ms.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                checkAppLockerTaskIfActive();

            }
        }, 0, 2000);
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // not read, so a restart with a null intent goes through the same path.
        return Service.START_STICKY;
    }

    private void checkAppLockerTaskIfActive() {
        if (appLockerEnabled) {
            // the saved condition may change while the service runs, so reload it periodically
            if (System.currentTimeMillis() - lastTimeAlCondInstanceUpdatedMs > 60000 || startLockCalendar == null || finishLockCalendar == null) {
                // The 60000 ms threshold limits reloads to one per minute. For example, with the
                // field at 0 the first tick reloads, and the next reload comes a minute later.
                lastTimeAlCondInstanceUpdatedMs = System.currentTimeMillis();
                AppLockerConditions lastSavedAlCondition = AppLockerConditions.getLastSavedAlCondition();
                alCondition = lastSavedAlCondition;
                // With no saved condition, the locker tears itself down and stops the service.
                if (lastSavedAlCondition == null) {
                    destroyAppLocker();
                    return;
                }
                startLockCalendar = lastSavedAlCondition.getStartDailyLockCalendar();
                finishLockCalendar = alCondition.getFinishDailyLockCalendar();
            }
            // Records liveness for isTimerRunning. This is reached only with a loaded condition.
            lastTimeMsChecked = System.currentTimeMillis();
            if (!alCondition.isConditionExpiredOrCanceledOrNotStarted()) {
                if (alCondition.isNowBetweenStartAndFinishDailyLockMoment()) {
                    boolean todayAFreeDay = alCondition.isTodayAFreeDay();
                    // Recomputed on every tick and kept in the field so that showDialog can show
                    // the minutes still needed.
                    todayTotalPomoMinutesForActivityType = PomodoroManager.getTodayTotalPomoMinutesForActivityType(alCondition.activityType, false);
                    boolean activityDurationConditionDone = todayTotalPomoMinutesForActivityType >= alCondition.activityDurationMinutes;
                    boolean todoConditionDone = true;
                    if (alCondition.isTodoConditionEnabled() && alCondition.isThereAnyUndoneTodoForToday()) {
                        todoConditionDone = false;
                    }
                    boolean dailyPlanConditionDone = true;
                    if (alCondition.isDailyPlanConditionEnabled() && alCondition.isThereAnyUndoneDailyPlanForToday()) {
                        dailyPlanConditionDone = false;
                    }
                    if ((!activityDurationConditionDone && !todayAFreeDay) || !todoConditionDone || !dailyPlanConditionDone) {
                        checkForLaunchedAppAndCoverIt(finishLockCalendar, alCondition.activityDurationMinutes, alCondition.activityType);
                    }
                }
            } else {
                destroyAppLocker();
            }
        }
    }

    private void checkForLaunchedAppAndCoverIt(Calendar lockFinishCalendar, int activityDurationMinutes, int activityType) {
        // In black-list mode an empty package list skips the check entirely. In the other mode the
        // check runs even with an empty list.
        if (!blackList || !checkedAppsPakageName.isEmpty()) {
            if (isConcernedAppIsInForeground()) {
                if (imageView != null) {
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // previousApp is used as a regular expression, and a package name
                            // matches itself. The dialog is therefore shown once per change of
                            // foreground app, not on every 2-second tick.
                            if (!currentApp.matches(previousApp)) {
                                showUnlockDialog(lockFinishCalendar, activityDurationMinutes, activityType);
                                // Updated even when showUnlockDialog caught an exception, so the
                                // next attempt waits until the foreground app changes or the
                                // dialog is hidden.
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
                            // Hiding also resets previousApp, so returning to a locked app later
                            // shows the dialog again.
                            hideUnlockDialog();
                        }
                    });
                }
            }
        }
    }

    /**
     * Reloads the condition and builds the overlay only when the locker is enabled and a condition
     * is saved. Any exception from initAppLocker is logged, and onStartCommand still schedules the
     * timer afterwards.
     */
    private void chekIfAppLockerMostBeInitialized() {
        alCondition = AppLockerConditions.getLastSavedAlCondition();
        if (appLockerEnabled) {
            if (alCondition != null) {
                try {
                    initAppLocker();
                } catch (Exception e) {
                    Log.e(TAG, "chekIfAppLockerMostBeInitialized: ", e);
                }
            }
        }
    }

    private void initAppLocker() {
        lockedApps = PackageInfoHelper.getCheckedApps();
        blackList = alCondition.isBlackListOldVersionCompat();
        // A fresh list is filled and then swapped in, so a repeated start doesn't duplicate package names.
        List<String> packageNames = new ArrayList<>();
        if (lockedApps != null) {
            for (AppInfo appInfo : lockedApps) {
                packageNames.add(appInfo.getPackageName());
            }
        }
        checkedAppsPakageName = packageNames;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // An overlay left from an earlier start is removed before a new one is made, so repeated
        // starts don't stack views.
        if (imageView != null && imageView.isAttachedToWindow())
            windowManager.removeView(imageView);

        imageView = new ImageView(this);
        imageView.setVisibility(View.GONE);
        // Uses TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before it.
        // FLAG_NOT_FOCUSABLE keeps the view from taking key focus.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // Offsets by half the display size, so a 1080x2400 screen gives x=540 and y=1200.
        params.x = getApplicationContext().getResources().getDisplayMetrics().widthPixels / 2;
        params.y = getApplicationContext().getResources().getDisplayMetrics().heightPixels / 2;
        windowManager.addView(imageView, params);
    }

    /**
     * Catches any failure while building the dialog, so it doesn't escape the posted Runnable on
     * the main thread.
     */
    void showUnlockDialog(Calendar finishLockCalendar, int activityDurationMinutes, int activityType) {
        try {
            showDialog(finishLockCalendar, activityDurationMinutes, activityType);
        } catch (Exception e) {
            Log.e(TAG, "showUnlockDialog: ", e);
        }
    }

    /**
     * previousApp is cleared before the dismiss attempt, so it is reset even if dismiss throws.
     */
    void hideUnlockDialog() {
        previousApp = "";
        try {
            if (appLockerDialog != null && appLockerDialog.isShowing())
                appLockerDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showDialog(Calendar finishLockCalendar, int activityDurationMinutes, int activityType) {
        // Milliseconds left until the lock window ends, clamped to 0. For example, a finish at
        // 18:00 with now at 16:30 gives 5400000.
        long confirmAfterMs = finishLockCalendar.getTimeInMillis() - System.currentTimeMillis();
        if (confirmAfterMs < 0)
            confirmAfterMs = 0;
        // The application context is used because a service has no activity to attach the dialog
        // to.
        if (appLockerContext == null)
            appLockerContext = getApplicationContext();

        String stringForAlDialogDurationMs = DateUtil.convertMsToHourMinuteFormat(appLockerContext, confirmAfterMs);
        View customTitle = LayoutInflater.from(appLockerContext).inflate(R.layout.al_popup_unlock_conditional, null);
        TextView textView = customTitle.findViewById(R.id.textView);
        TextView confirm_textView = customTitle.findViewById(R.id.confirm_textView);
        ImageView imageView=customTitle.findViewById(R.id.imageView);
        AnimatedVectorDrawableCompat avd = AnimatedVectorDrawableCompat.create(appLockerContext, R.drawable.anim_stick_mentor);
        imageView.setImageDrawable(avd);
        avd.start();

        Resources localizedResources = LocaleHelper.getLocalizedResources(appLockerContext);
        String[] activity_type_texts = localizedResources.getStringArray(R.array.activity_type);
        // activityType indexes the string array directly, so it must lie within the array's
        // bounds.
        String activityTypeText = activity_type_texts[activityType];
        // For example, a goal of 120 minutes with 45 done gives 75. A value of zero or less drops
        // the duration line.
        int minutesLeft = activityDurationMinutes - todayTotalPomoMinutesForActivityType;
        String timeLeftMsg = DateUtil.convertMinuteToCompleteTimeBaseFormat(appLockerContext, minutesLeft);
        String durationMsg = alCondition.isTodayAFreeDay() || minutesLeft<=0
                ? ""
                : getString(R.string.text_app_locker_lock_dlg_msg_for_activity_duration_condition, timeLeftMsg, activityTypeText);
        textView.setText(getString(R.string.text_app_locker_lock_dlg_msg_place_holder,
                getString(R.string.text_app_locker_lock_dlg_msg2, stringForAlDialogDurationMs),
                durationMsg,
                alCondition.isTodoConditionEnabled() && alCondition.isThereAnyUndoneTodoForToday()
                        ? getString(R.string.text_app_locker_lock_dlg_msg_undone_todo, TodoHelper.getTodayTodos().size()) : "",
                alCondition.isDailyPlanConditionEnabled() && alCondition.isThereAnyUndoneDailyPlanForToday()
                        ? getString(R.string.text_app_locker_lock_dlg_msg_undone_daily_plan, PlanHelper.getUndoneDailyPlansCountForToday()) : ""
        ));
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context. The dialog
        // is hidden after the launch.
        confirm_textView.setOnClickListener(v -> {
            Intent intent = new Intent(appLockerContext, AppLockerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            hideUnlockDialog();
        });
        // The old dialog is dismissed before a new one is created, so at most one lock dialog is
        // showing.
        if (appLockerDialog != null && appLockerDialog.isShowing())
            appLockerDialog.dismiss();
        // A fullscreen theme plus the overlay window type lets the dialog cover other apps without
        // an owning activity.
        appLockerDialog = new Dialog(appLockerContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        appLockerDialog.setCanceledOnTouchOutside(false);
        // Because the dialog is not cancelable, touches outside it and the default back handling
        // don't close it. Only the key listener and the confirm text hide it.
        appLockerDialog.setCancelable(false);
        appLockerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        appLockerDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        appLockerDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        appLockerDialog.setContentView(customTitle);
        appLockerDialog.getWindow().setGravity(Gravity.CENTER);
        appLockerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface log, int keyCode, KeyEvent event) {

                // back key: close the lock dialog and go to the home screen
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Acting only on ACTION_UP makes one press hide the dialog and open the home
                    // screen once, not twice.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        hideUnlockDialog();
                        {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                }
                // Returning false leaves the event to default handling, which does not close a
                // non-cancelable dialog.
                return false;
            }
        });
        appLockerDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        try {
            super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase));
            Log.d("localeUpdate", "attachBaseContext: ");
        } catch (Exception e) {
            Log.e(TAG, "attachBaseContext: ", e);
        }
    }

    public boolean isConcernedAppIsInForeground() {
        if (appLockerContext == null)
            appLockerContext = getApplicationContext();

        ActivityManager AM0 = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // An empty or null process list returns false without querying usage stats.
        List<ActivityManager.RunningAppProcessInfo> Q = AM0.getRunningAppProcesses();

        if (Q != null && !Q.isEmpty()) {
            // The first running process name is only a starting guess. It is replaced whenever the
            // usage-stats query returns a list.
            String currentApp = Q.get(0).processName;

            // the most recently used package from usage stats takes precedence over the process name
            UsageStatsManager USM = (UsageStatsManager) appLockerContext.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            // Queries daily buckets covering everything from time 0 up to now.
            List<UsageStats> appList = USM.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, now);
            if (appList != null) {
                // The TreeMap is keyed by last-used time, so its largest key is the most recent
                // package. Entries with equal times overwrite each other, and the later one in the
                // list wins.
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : appList) {
                    mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }

                // An empty but non-null list sets the name to "". A null list keeps the process
                // name.
                if (mySortedMap.isEmpty()) {
                    Log.d(TAG, "isEmpty Yes");
                    currentApp = "";
                } else {
                    currentApp = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                    Log.d(TAG, "isEmpty No : " + currentApp);

                }

            }
            // The local variable shadows the static field, so the class name is needed to publish
            // the value for the posted Runnables.
            AppLockerService.currentApp = currentApp;
            return PackageInfoHelper.isAppLocked(currentApp, checkedAppsPakageName, blackList);
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started use is supported, and binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopSelf inside destroyAppLocker leads back here. The nulled timer, detached view and
        // dismissed dialog make the second pass skip that work.
        destroyAppLocker();
    }

    /**
     * Every step checks for null or attachment, so teardown also works after a partial or failed
     * init.
     */
    private void destroyAppLocker() {
        if (imageView != null && windowManager != null && imageView.isAttachedToWindow()) {
            windowManager.removeView(imageView);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        try {
            if (appLockerDialog != null && appLockerDialog.isShowing())
                appLockerDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;
        stopSelf();
    }

    public static AppLockerService getInstance() {
        return instance;
    }


}
