package com.lorrolin.studyroom.Helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Model.FcmNotif;
import com.lorrolin.studyroom.Model.FcmNotifSetting;
import com.lorrolin.studyroom.Model.Message.PrivateMessage;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.MyVpnService;
import com.lorrolin.studyroom.Service.TimerService;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class NotificationHelper {

    /**
     * Slot shared by the normal, message, private-message, alarm and finish notifications, so
     * posting any of them replaces whichever of them is showing.
     */
    public static final int FINISH_NOTIF_ID = 1;
    /**
     * Slot of the foreground-service notification started in startFirstTimeForegroundNotification.
     * sendProgressNotification re-posts to it on each tick.
     */
    public static final int PROGRESS_NOTIF_ID = 2;
    /**
     * Has the same value as PROGRESS_NOTIF_ID, so the timer-mode ongoing notification updates the
     * same foreground slot instead of adding a second notification.
     */
    public static final int PROGRESS_NOTIF_ID_TIMER_MODE = 2;
    /**
     * Boolean extra put on the MainActivity intent by getCancelAction while the timer status kind
     * is 500.
     */
    public static final String INTENT_EXTRA_CANCEL_POMO = "cancel_pomo";
    public static final String INTENT_EXTRA_FINISH_TIMER_MODE = "finish_activity";

    public static final String TAG = "NotificationHelper";

    /**
     * Fixed request code for the content-tap PendingIntent, so every notification's tap intent
     * resolves to the same PendingIntent.
     */
    public static final int NOTIF_CONTENT_CLICKED = 172;

    /**
     * Null until createChannel or getChannelIdPomo assigns it. getChannelIdPomo overwrites it on
     * every call, so any call changes the id that later builders use.
     */
    public static String CHANNEL_ID_POMO;

    private NotificationHelper() {
    }

    /**
     * Registers the main channel under an id computed from the current preferences. Below Android
     * O nothing runs and the field keeps whatever value it had before.
     */
    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_ID_POMO = getChannelIdPomo(context);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_POMO, "Pomodoro", NotificationManager.IMPORTANCE_HIGH);
            new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // The channel itself is silent. Sounds are played separately through
            // playNotificationSound, which lets the finish and break bells use different ringtones
            // on one channel.
            channel.setSound(null, null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setImportance(NotificationManagerCompat.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            NotificationManagerCompat.from(context).createNotificationChannel(channel);
        }
    }

    /**
     * Hashes the ringtone URI's last path segment joined with the enabled flag. For example,
     * segment "abc" with the flag true hashes the string "abctrue". Changing either preference
     * therefore yields a new id, which matters because Android does not let an app change an
     * existing channel's behaviour after creation.
     */
    public static String getChannelIdPomo(Context context) {
        final Uri selectedRingthone = getSelectedRingthone(context);
        boolean notifEnabled = DefaultSharedPrefsHelper.getBoolean(context, context.getString(R.string.pref_key_notification_enabled), true);
        Log.d(TAG, "notifEnabled: " + notifEnabled);
        // When the ringtone comes from getSelectedRingthone's resource fallback, the last segment
        // is the numeric resource id as text.
        CHANNEL_ID_POMO = String.valueOf((selectedRingthone.getLastPathSegment() + notifEnabled).hashCode());
        return CHANNEL_ID_POMO;
    }

    /**
     * Creates a general-purpose channel whose visible name is the id itself. It vibrates and
     * flashes cyan lights, and it sets no sound here.
     */
    public static void createChannel(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Configure the notification channel.
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // Pattern read as off and on durations in milliseconds: start at once, vibrate 400,
            // pause 200, vibrate 400.
            channel.setVibrationPattern(new long[]{0, 400, 200, 400});
            channel.enableLights(true);
            channel.setLightColor(Color.CYAN);
            channel.setImportance(NotificationManagerCompat.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            NotificationManagerCompat.from(context).createNotificationChannel(channel);
        }
    }

    /**
     * Used after a ringtone or notification preference changes. The delete must come first, while
     * the field still holds the old id, because createChannel then recomputes and overwrites
     * CHANNEL_ID_POMO from the new preferences.
     */
    public static void resetNotifChannel(Context context) {
        // delete current channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nManager = context.getSystemService(NotificationManager.class);
            try {
                // Any exception from the delete is turned into a toast. The channel is still
                // recreated below.
                nManager.deleteNotificationChannel(CHANNEL_ID_POMO);
            } catch (Exception e) {
                if (context != null) {
                    Toast.makeText(context, "err in ringtone change. Please Contact Support", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // create notification channel again
        createChannel(context);
    }


    /**
     * Reports the app-wide notification permission, independent of any single channel.
     */
    public static boolean areNotificationsEnabled(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return mNotificationManager.areNotificationsEnabled();
        } else {
            // Below O the compat manager reports whether the app's notifications are allowed.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * Returns false only when the channel's importance is IMPORTANCE_NONE, which means the user
     * turned that channel off. Below Android O channels do not exist, so the answer is always
     * true.
     */
    public static boolean isNotifChannelEnabled(Context context, String channelID) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = mNotificationManager.getNotificationChannel(channelID);
            return (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) == false;
        } else {
            return true;
        }
    }


    /**
     * Shows a dialog only if app notifications or the pomodoro channel is off. Its OK button opens
     * the settings page that fixes the specific problem.
     */
    public static void checkIfNotifsAreEnabledAndShowDlg(final Activity activity) {
        boolean notificationsEnabled = NotificationHelper.areNotificationsEnabled(activity);
        // Calling getChannelIdPomo here also refreshes CHANNEL_ID_POMO from the current
        // preferences.
        boolean pomoNotificationEnabled = NotificationHelper.isNotifChannelEnabled(activity, NotificationHelper.getChannelIdPomo(activity));

        if (notificationsEnabled == false || pomoNotificationEnabled == false) {
            // then show dialog
            final CustomAlertDialog dialog = new CustomAlertDialog(
                    activity,
                    activity.getString(R.string.text_notification)
                    , activity.getString(R.string.text_activate_notifs_in_app_settings)
                    , activity.getString(R.string.text_ok)
                    , activity.getString(R.string.text_cancel));
            dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // App-wide blocking takes precedence. The channel page is offered only when
                    // app notifications are on but the channel is off.
                    if (notificationsEnabled == false) {
                        // open general notification settigns page
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                        activity.startActivity(intent);
                    } else {
                        if (pomoNotificationEnabled == false) {
                            // open pomo notification settings page
                            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                            // The id is recomputed rather than read from the field, so the
                            // settings page targets the channel matching the current preferences.
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, NotificationHelper.getChannelIdPomo(activity));
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                            activity.startActivity(intent);
                        }
                    }
                }
            });
            dialog.show();
        }
    }


    /**
     * Posts into FINISH_NOTIF_ID with up to two optional actions. It sets no auto-cancel, so a tap
     * leaves the notification in place until clearNormalNotification or another cancel removes it.
     */
    public static void sendNormalNotification(Context context, String title, String text, NotificationCompat.Action action1, NotificationCompat.Action action2) {
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_POMO);
        builder.setSmallIcon(R.drawable.ic_stat_plant)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_plant))
                .setColor(context.getResources().getColor(R.color.notif_color))
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(getNotifContentClickPendingIntent(context))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setLights(Color.CYAN, 1200, 1000)
                .setVibrate(new long[]{0, 400, 200, 400})
                .setSound(null);

        // Null actions are skipped, which lets callers pass the null that getVpnSwitchAction or
        // getNextBoxAction returns.
        if (action1 != null) {
            builder.addAction(action1);
        }

        if (action2 != null) {
            builder.addAction(action2);
        }

        // Cancels first, so the previous notification in this slot is removed before the new one
        // is posted in its place.
        notificationManager.cancel(FINISH_NOTIF_ID);
        notificationManager.notify(FINISH_NOTIF_ID, builder.build());
    }

    /**
     * When onlyAlertOnce is true, the notification is posted silently with no vibration. Otherwise
     * it vibrates with the 400/200/400 pattern. Either way it uses FINISH_NOTIF_ID, so it replaces
     * any finish or normal notification.
     */
    public static void sendMessagesNotification(Context context, String title, String text, boolean onlyAlertOnce, NotificationCompat.Action action1, NotificationCompat.Action action2) {
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        long[] vibratePattern = new long[]{0, 400, 200, 400};

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_POMO);
        builder.setSmallIcon(R.drawable.ic_stat_plant)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_plant))
                .setColor(context.getResources().getColor(R.color.notif_color))
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(getNotifContentClickPendingIntent(context))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setAutoCancel(true)
                .setLights(Color.CYAN, 1200, 1000)
                .setVibrate(onlyAlertOnce ? null : vibratePattern)
                .setSilent(onlyAlertOnce)
                .setSound(null);

        if (action1 != null) {
            builder.addAction(action1);
        }

        if (action2 != null) {
            builder.addAction(action2);
        }

        notificationManager.notify(FINISH_NOTIF_ID, builder.build());
    }

    /**
     * Same as sendMessagesNotification but grouped per sender. pm must be non-null because its
     * user id builds the group key, for example user 42 gives group "pm42". The notification is
     * marked as that group's summary.
     */
    public static void sendPrivateMessagesNotification(Context context, String title, String text, PrivateMessage pm, boolean onlyAlertOnce, NotificationCompat.Action action1, NotificationCompat.Action action2) {
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        long[] vibratePattern = new long[]{0, 400, 200, 400};

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_POMO);
        builder.setSmallIcon(R.drawable.ic_stat_plant)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_plant))
                .setColor(context.getResources().getColor(R.color.notif_color))
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(getNotifContentClickPendingIntent(context))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setLights(Color.CYAN, 1200, 1000)
                .setAutoCancel(true)
                .setVibrate(onlyAlertOnce ? null : vibratePattern)
                .setSilent(onlyAlertOnce)
                .setSound(null)
                .setGroup("pm" + pm.getUserId())
                .setGroupSummary(true);

        if (action1 != null) {
            builder.addAction(action1);
        }

        if (action2 != null) {
            builder.addAction(action2);
        }
        notificationManager.notify(FINISH_NOTIF_ID, builder.build());
    }

    /**
     * Send FCM notifications in foreground mode with onlyAlertOnce option
     */
    public static void sendFcmNotificationForeground(Context context, FcmNotif fcmNotif, PrivateMessage privateMessage
            , FcmNotifSetting setting, boolean onlyAlertOnce) {
        // A null private message routes to the plain message notification, so only non-null
        // messages reach the per-sender grouped path.
        if (privateMessage == null) {
            sendMessagesNotification(context, fcmNotif.getTitle(), fcmNotif.getBody(), onlyAlertOnce, null, null);
        } else {
            sendPrivateMessagesNotification(context, fcmNotif.getTitle(), fcmNotif.getBody(), privateMessage, onlyAlertOnce, null, null);
        }
    }

    /**
     * Alarm-style notification whose timestamp is the caller's when value. BigTextStyle lets long
     * text expand fully. Because the channel is silent, the sound comes from playNotificationSound
     * with false, which plays the ringtone from getSelectedRingthone.
     */
    public static void sendRepeatingAlarmNotification(Context context, String title, String text, long when, NotificationCompat.Action action1, NotificationCompat.Action action2) {
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_POMO);
        builder.setSmallIcon(R.drawable.ic_stat_plant)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.bubble_mentor))
                .setColor(context.getResources().getColor(R.color.notif_color))
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(getNotifContentClickPendingIntent(context))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setAutoCancel(true)
                .setLights(Color.CYAN, 1200, 1000)
                .setWhen(when)
                .setVibrate(new long[]{0, 400, 200, 400})
                .setSound(null);

        if (action1 != null) {
            builder.addAction(action1);
        }

        if (action2 != null) {
            builder.addAction(action2);
        }

        notificationManager.notify(FINISH_NOTIF_ID, builder.build());

        playNotificationSound(context, false);
    }

    /**
     * Configures the caller's builder in place and promotes TimerService to the foreground with
     * it. Callers can then pass the same builder to the progress methods, which keep the title and
     * action and only change the text.
     */
    public static void startFirstTimeForegroundNotification(TimerService context, NotificationCompat.Builder builder) {
        boolean isTimeMode = SharedPrefsHelper.isTimerMode();
        String textTitle;
        // isBreakTime is true exactly when the timer status kind is 500. That case titles the
        // notification with the activity emoji and subject, and every other kind appends the long
        // or short break label to the subject.
        if (isBreakTime()) {
            textTitle = getSubjectAndItsEmoji();
        } else {
            textTitle = getSubject() + context.getString(PomodoroManager.isLongBreakTime() ? R.string.text_long_break : R.string.text_short_break);
        }
        builder.setContentTitle(textTitle)
                .setSmallIcon(R.drawable.ic_stat_plant)
                .setColor(context.getResources().getColor(R.color.notif_color))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(getNotifContentClickPendingIntent(context))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_PROGRESS);
        // Timer mode gets the finish-activity variant of the cancel action, while pomodoro mode
        // gets the plain cancel action.
        NotificationCompat.Action cancelAction = isTimeMode ? getCancelActionTimerMode(context) : getCancelAction(context);
        builder.addAction(cancelAction);

        context.startForeground(PROGRESS_NOTIF_ID, builder.build());
    }

    /**
     * Updates the foreground notification with a remaining-time text and a 0–100 progress bar.
     * totalSeconds must be non-zero because it is the divisor.
     */
    public static void sendProgressNotification(TimerService context, final NotificationManagerCompat notificationManager, NotificationCompat.Builder builder, int totalSeconds, int secondsRemaining) {
        int progressPercentage;
        // Elapsed share in whole percent, with integer division truncating. For example, total
        // 1500 and remaining 600 give (900 × 100) / 1500 = 60.
        progressPercentage = ((totalSeconds - secondsRemaining) * 100) / totalSeconds;

        // calculate text
        int minutesRemaining = secondsRemaining / 60;
        int seconds = secondsRemaining % 60;

        // Minutes are not padded but seconds are padded to two digits. For example, 65 seconds
        // remaining gives "1:05" and 600 gives "10:00".
        final String text = minutesRemaining + ":" + String.format("%02d", seconds);

        // Rebuilds a full builder when none is supplied. The new builder is not returned, so a
        // caller that keeps passing null gets a fresh one on every tick.
        if (builder == null) {
            String textTitle;
            if (isBreakTime()) {
                textTitle = getSubjectAndItsEmoji();
            } else {
                textTitle = getSubject() + context.getString(PomodoroManager.isLongBreakTime() ? R.string.text_long_break : R.string.text_short_break);
            }

            builder = new NotificationCompat.Builder(context, CHANNEL_ID_POMO)
                    .setContentTitle(textTitle)
                    .setSmallIcon(R.drawable.ic_stat_plant)
                    .setColor(context.getResources().getColor(R.color.notif_color))
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(getNotifContentClickPendingIntent(context))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE);

            // This fallback always attaches the pomodoro cancel action, never the timer-mode one.
            NotificationCompat.Action cancelAction = getCancelAction(context);
            builder.addAction(cancelAction);
        }

        // The category set to MESSAGE during construction is replaced with PROGRESS here, on every
        // update.
        builder.setContentText(PersianUtil.convertToPersianDigitsIfFaLocale(text))
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setProgress(100, progressPercentage, false);

        notificationManager.notify(PROGRESS_NOTIF_ID, builder.build());
    }

    /**
     * Timer-mode counterpart of sendProgressNotification. It shows only the remaining time, with
     * no progress bar, and its fallback builder gets the finish-activity action.
     */
    public static void sendTimerOngoingNotificationTimerMode(TimerService context, final NotificationManagerCompat notificationManager, NotificationCompat.Builder builder, int totalSeconds, int secondsRemaining) {
        // calculate text
        int minutesRemaining = secondsRemaining / 60;
        int seconds = secondsRemaining % 60;

        final String text = minutesRemaining + ":" + String.format("%02d", seconds);

        if (builder == null) {
            String textTitle;
            if (isBreakTime()) {
                textTitle = getSubjectAndItsEmoji();
            } else {
                textTitle = getSubject() + context.getString(PomodoroManager.isLongBreakTime() ? R.string.text_long_break : R.string.text_short_break);
            }

            builder = new NotificationCompat.Builder(context, CHANNEL_ID_POMO)
                    .setContentTitle(textTitle)
                    .setSmallIcon(R.drawable.ic_stat_plant)
                    .setColor(context.getResources().getColor(R.color.notif_color))
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(getNotifContentClickPendingIntent(context))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE);

            NotificationCompat.Action cancelAction = getCancelActionTimerMode(context);
            builder.addAction(cancelAction);
        }

        builder.setContentText(PersianUtil.convertToPersianDigitsIfFaLocale(text));

        notificationManager.notify(PROGRESS_NOTIF_ID_TIMER_MODE, builder.build());
    }

    /**
     * Posts the end-of-session notification with the day's total minutes, rings, and wakes the
     * screen. The title and bell both depend on whether the status kind is 500: that kind takes
     * the pomo-finish title and the main ringtone, and every other kind takes the break-finish
     * title and the break ringtone.
     */
    public static void sendFinishNotification(Context context) {
        boolean sleepTime = isBreakTime();
        String titleText = context.getString(sleepTime ? R.string.text_finishing_pomo : R.string.text_finishing_break);

        // Today's minutes are formatted by DateUtil and substituted into the localized count
        // template.
        String today_pomo_durtaion = DateUtil.convertMinuteToTimeFormat(PomodoroManager.getTodayTotalPomoMinutesDurationExceptSleep());
        String text = String.format(context.getString(R.string.text_today_pomo_count), today_pomo_durtaion);

        sendNormalNotification(context, titleText, text,
                getVpnSwitchAction(context),
                getNextBoxAction(context));

        // The !sleepTime argument selects getSelectedRingthoneBreak when the status kind is not
        // 500.
        playNotificationSound(context, !sleepTime);
        wakeDevice(context);
    }

    /**
     * Tries to wake the device when its screen is off.
     *
     * @param context
     */
    private static void wakeDevice(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm.isInteractive() == false) {
                PowerManager.WakeLock screenLock = pm.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, ":MyLock");
                screenLock.acquire(10000);
                final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ":MyCpuLock");
                wakeLock.acquire(10000);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so the notification already posted is unaffected.
            Log.e(TAG, "wakeDevice: ", e);
        }
    }

    /**
     * Timer-mode finish. It differs from sendFinishNotification in its title and in offering only
     * the VPN action, which may be null and is then skipped.
     */
    public static void sendFinishNotificationTimeMode(Context context) {
        boolean sleepTime = isBreakTime();
        String titleText = context.getString(sleepTime ? R.string.notif_finish_activity_timer_mode : R.string.text_finishing_break);

        String today_pomo_durtaion = DateUtil.convertMinuteToTimeFormat(PomodoroManager.getTodayTotalPomoMinutesDurationExceptSleep());
        String text = String.format(context.getString(R.string.text_today_pomo_count), today_pomo_durtaion);

        sendNormalNotification(context, titleText, text,
                getVpnSwitchAction(context),
                null);

        playNotificationSound(context, !sleepTime);
        wakeDevice(context);
    }

    public static void sendTodoNotification(Context context, Todo todo, NotificationCompat.Action action1, PendingIntent pendingIntent) {
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_POMO);
        builder.setSmallIcon(R.drawable.ic_baseline_notifications_active_24)
                .setColor(context.getResources().getColor(R.color.notif_color))
                .setContentTitle("Todo")
                .setContentText(todo.getText())
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setAutoCancel(true)
                .setLights(Color.CYAN, 1200, 1000)
                .setVibrate(new long[]{0, 400, 200, 400})
                .setSound(null);
        if (action1 != null) {
            builder.addAction(action1);
        }
        notificationManager.notify(todo.hashCode(), builder.build());
    }

    /**
     * Delegates to isPomodoroRunning, so "break time" here means the status kind is exactly 500.
     */
    private static boolean isBreakTime() {
        return isPomodoroRunning();
    }

    /**
     * Requires TimerService.getInstance() to return a live instance. Every title, action and sound
     * choice in this class that reads timer state goes through this check.
     */
    private static boolean isPomodoroRunning() {
        return TimerService.getInstance().whatsCurrentStatusKind() == 500;
    }

    public static void clearNormalNotification(Context context) {
        try {
            NotificationManagerCompat.from(context).cancel(FINISH_NOTIF_ID);
        } catch (Exception e) {
            Log.e(TAG, "clearNormalNotification: ", e);
        }
    }

    /**
     * Both constants equal 2, so this cancels the same slot twice, covering both modes.
     */
    public static void clearOnGoingNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(PROGRESS_NOTIF_ID_TIMER_MODE);
        NotificationManagerCompat.from(context).cancel(PROGRESS_NOTIF_ID);
    }

    /**
     * Opens MainActivity with the launcher action and category, as the home-screen icon does. On
     * Android 12 (API 31) and later, a mutability flag must be given explicitly, which is why
     * FLAG_MUTABLE is chosen there and no flag is used below.
     */
    private static PendingIntent getNotifContentClickPendingIntent(Context context) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        return PendingIntent.getActivity(context, NOTIF_CONTENT_CLICKED, notificationIntent, flag);
    }

    /**
     * While the status kind is 500, cancel opens MainActivity with the cancel extra. Otherwise it
     * sends TimerService an intent with the subject and kind 503.
     */
    private static NotificationCompat.Action getCancelAction(Context context) {
        if (isPomodoroRunning()) {
            Intent notifIntent = new Intent(context, MainActivity.class);
            notifIntent.setAction(Intent.ACTION_MAIN);
            notifIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            notifIntent.putExtra(NotificationHelper.INTENT_EXTRA_CANCEL_POMO, true);
            // FLAG_UPDATE_CURRENT matters because PendingIntent matching ignores extras. Request
            // code 192 is also used by getCancelActionTimerMode's activity intent, so the most
            // recently built action's extras replace the earlier ones.
            return new NotificationCompat.Action(R.drawable.ic_account_box_24dp, context.getString(R.string.text_notif_cancel),
                    PendingIntent.getActivity(context, 192, notifIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT)
            );
        } else {
            Intent notifIntent = new Intent(context, TimerService.class);
            notifIntent.putExtra("subject", getSubject());
            notifIntent.putExtra("kind", 503);
            return new NotificationCompat.Action(R.drawable.ic_account_box_24dp, context.getString(R.string.text_notif_cancel),
                    PendingIntent.getService(context, 191, notifIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT)
            );
        }
    }

    /**
     * Mirrors getCancelAction with the finish-activity extra and label. It shares request codes
     * 192 and 191, so whichever variant was built last defines those PendingIntents' extras.
     */
    private static NotificationCompat.Action getCancelActionTimerMode(Context context) {
        if (isPomodoroRunning()) {
            Intent notifIntent = new Intent(context, MainActivity.class);
            notifIntent.setAction(Intent.ACTION_MAIN);
            notifIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            notifIntent.putExtra(NotificationHelper.INTENT_EXTRA_FINISH_TIMER_MODE, true);
            return new NotificationCompat.Action(R.drawable.ic_account_box_24dp, context.getString(R.string.notif_action_finish_activity_timer_mode),
                    PendingIntent.getActivity(context, 192, notifIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT)
            );
        } else {
            Intent notifIntent = new Intent(context, TimerService.class);
            notifIntent.putExtra("subject", getSubject());
            notifIntent.putExtra("kind", 503);
            return new NotificationCompat.Action(R.drawable.ic_account_box_24dp, context.getString(R.string.notif_action_finish_activity_timer_mode),
                    PendingIntent.getService(context, 191, notifIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT)
            );
        }
    }

    private static String getSubject() {
        return TimerService.getInstance().getSubject();
    }

    /**
     * Prefixes the subject with the emoji of the last activity type and a space.
     */
    private static String getSubjectAndItsEmoji() {
        return Pomodoro.getLastActivityTypeEmoji() + " " + getSubject();
    }

    /**
     * Builds the start-next or take-break action for the finish notification. A null context is
     * reported to Crashlytics and yields null, which sendNormalNotification then skips.
     */
    private static NotificationCompat.Action getNextBoxAction(Context context) {
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("context is null!");
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException("context is null"));
            return null;
        }

        boolean sleepTime = isBreakTime();
        String action_str = sleepTime ? context.getString(R.string.text_notif_break) : context.getString(R.string.text_notif_start_next);

        Intent notifIntent = new Intent(context, TimerService.class);
        notifIntent.putExtra("subject", getSubject());
        // the timer kind doubles as the request code
        int privateRequestCode;
        // The kind sent to TimerService depends on the current status. While the status kind is
        // 500, the next kind is 502 when PomodoroManager reports a long break, otherwise 501. Any
        // other status sends kind 500.
        if (sleepTime) {
            boolean longBreak = PomodoroManager.isLongBreakTime();
            privateRequestCode = longBreak ? 502 : 501;
            // Using the kind as the request code keeps the 500, 501 and 502 PendingIntents
            // distinct, so FLAG_UPDATE_CURRENT refreshes only the matching one.
            notifIntent.putExtra("kind", privateRequestCode);
        } else {
            privateRequestCode = 500;
            notifIntent.putExtra("kind", 500);
        }

        return new NotificationCompat.Action(R.drawable.ic_dashboard_black_24dp, action_str,
                PendingIntent.getService(context, privateRequestCode, notifIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT)
        );
    }

    /**
     * Offers an action only while MyVpnService reports a connection. The action sends the service
     * an intent with the "dc" extra set to true. Otherwise it returns null and no VPN button is
     * added.
     */
    private static NotificationCompat.Action getVpnSwitchAction(Context context) {

        Intent vpnServiceIntent = new Intent(context, MyVpnService.class);

        if (MyVpnService.isVpnConnected()) {
            vpnServiceIntent.putExtra("dc", true);

            PendingIntent pi = PendingIntent.getService(context, 192, vpnServiceIntent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

            return new NotificationCompat.Action.Builder(R.drawable.ic_network_locked_24dp, context.getString(R.string.text_notif_connect_net),
                    pi
            ).build();
        }

        return null;
    }

    private static Uri getSelectedRingthone(Context context) {
        String ringtoneUri = DefaultSharedPrefsHelper.getSelectedRingthone(context);
        Log.d(TAG, "getSelectedRingthone: " + ringtoneUri);

        Uri uri;

        if (ringtoneUri == null) {
            Log.d(TAG, "getSelectedRingthone: app default sound has not set yet");
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.pomodoro_default);
        } else {
            uri = Uri.parse(ringtoneUri);
        }
        return uri;
    }

    /**
     * Break-bell counterpart of getSelectedRingthone, with a separate preference and the
     * coffee_shop_bell raw resource as its fallback.
     */
    private static Uri getSelectedRingthoneBreak(Context context) {
        String ringtoneUri = DefaultSharedPrefsHelper.getSelectedRingthoneForBreak(context);
        Log.d(TAG, "getSelectedRingthone: " + ringtoneUri);

        Uri uri;

        if (ringtoneUri == null) {
            Log.d(TAG, "getSelectedRingthone: app default sound has not set yet");
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.coffee_shop_bell);
        } else {
            uri = Uri.parse(ringtoneUri);
        }
        return uri;
    }

    /**
     * The notification preference defaults to true, so sound plays unless the user turned it off.
     * The isPomoBell argument true picks the break ringtone, and false picks the main ringtone.
     */
    private static void playNotificationSound(Context context, boolean isPomoBell) {
        boolean notificationEnabled = DefaultSharedPrefsHelper.getBoolean(context, context.getString(R.string.pref_key_notification_enabled), true);
        if (notificationEnabled == false) {
            return;
        }
        try {
            Uri bellUri = (isPomoBell ? getSelectedRingthoneBreak(context) : getSelectedRingthone(context));
            Uri selectedRingthone = bellUri;
            // Any exception from lookup or playback is caught below, including a null ringtone
            // from getRingtone, so a bad URI never stops the caller.
            Ringtone r = RingtoneManager.getRingtone(context, selectedRingthone);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissNotif(Context context, int notifID) {
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(notifID);
    }


}
