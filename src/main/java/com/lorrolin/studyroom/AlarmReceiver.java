package com.lorrolin.studyroom;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.SettingsActivity;
import com.lorrolin.studyroom.Helper.LeitnerHelper;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.NotificationHelper;
import com.lorrolin.studyroom.Helper.PlanHelper;
import com.lorrolin.studyroom.Helper.TodoHelper;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Note_;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.Model.Todo_;
import com.lorrolin.studyroom.Service.TimerService;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String TAG = "AlarmReceiver";

    public AlarmReceiver() {
    }

    /**
     * The "isTodo" extra defaults to false, so any intent without it is handled as the repeating
     * reminder.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Resources localizedResources = LocaleHelper.getLocalizedResources(context);
        boolean isTodoAlarm = intent.getBooleanExtra("isTodo", false);
        if(isTodoAlarm)  {
            handleTodoAlarmOnReceive(context, intent, localizedResources);
        } else {
            handleRepeatingAlarmOnReceive(context, localizedResources);
        }
    }

    private void handleTodoAlarmOnReceive(Context context, Intent intent, Resources localizedResources) {
        long todoId = intent.getLongExtra("todo", -1L);
        if(todoId == -1L) {
            return;
        }
        Todo todo = TodoHelper.getTodo(todoId);
        if(todo == null || todo.isDone()) {
            return;
        }
        NotificationHelper.sendTodoNotification(context, todo, getTodoDoneAction(context, todoId), getTodoFragLaunchPendingIntent(context));
    }

    private void handleRepeatingAlarmOnReceive(Context context, Resources localizedResources) {
        // The time is taken before the database queries below and is passed to the notification
        // unchanged.
        long now = System.currentTimeMillis();
        int undonePlans = PlanHelper.getUnDonePlansCountInCurrentWeek();
        int inactivityDays = PlanHelper.getDaysOfInactivity();
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Constants.getFirstDayOfWeek());
        int remainedDayOfCurrentWeek = DateUtil.getRemainedDayOfCurrentWeek();


        Log.d(TAG, "undonePlans: " + undonePlans);
        Log.d(TAG, "inactivityDays: " + inactivityDays);
        Log.d(TAG, "remainedDayOfCurrentWeek: " + remainedDayOfCurrentWeek);

        // The default title is the localized study prompt plus a greeting that is empty when no
        // user is logged in. The text starts empty and stays empty when no inactivity branch below
        // matches.
        String timeToStudy = localizedResources.getString(R.string.text_notif_title_time_to_study);
        String userName = getDearUserName(localizedResources);
        String title = timeToStudy + userName;
        String text = "";

        int reviewCountLeitnerFlashCards = LeitnerHelper.getTotalLeitnerCardsCountForTodayReview();
        int reviewCountTodoTasksUndone = (int)ObjectBox.get().boxFor(Todo.class).query().equal(Todo_.isDone, false).build().count();

        // Inactive 0 - 2 days
        if (inactivityDays <= 2) {
            if(undonePlans>=2) {
                if (remainedDayOfCurrentWeek <= 3 && remainedDayOfCurrentWeek >= 1) {
                    text = localizedResources.getString(R.string.inactivity_notif_reminder_week_ending_undone_some_plans);
                }else if(remainedDayOfCurrentWeek>=5) {
                    text = localizedResources.getString(R.string.inactivity_notif_reminder_week_starting_plans);
                }else{
                    text = localizedResources.getString(R.string.inactivity_notif_reminder_plans);
                }
            } else if(undonePlans==1 && remainedDayOfCurrentWeek<=3) {
                text = localizedResources.getString(R.string.inactivity_notif_reminder_week_ending_undone_one_plan);
            } else if(reviewCountTodoTasksUndone!=0) {
                text = getUndoneTasksMsg(localizedResources, reviewCountTodoTasksUndone);
            } else if(reviewCountLeitnerFlashCards>=10) {
                // Ten due cards are the threshold. With 9 or fewer, the reminder falls through to
                // a random motivational note.
                text = getReviewFlashCardsMsg(localizedResources, reviewCountLeitnerFlashCards);
            } else {
                String alternativeMsgIfNoteNotExist = localizedResources.getString(R.string.inactivity_notif_reminder_come_on);
                text = getRandomMotivationalNoteIfExists(alternativeMsgIfNoteNotExist);
            }
        } // Inactive 3 days
        else if (inactivityDays == 3 ) {
            title = localizedResources.getString(R.string.inactivity_long_period_title);
            // The text is formatted with getUserName, which supplies the first name with a leading
            // space or an empty string.
            text = String.format(localizedResources.getString(R.string.inactivity_notif_penalti_alert_user_name), getUserName());
        }
        // Inactive 4 days
        else if (inactivityDays == 4) {
            title = String.format(localizedResources.getString(R.string.inactivity_notif_r_u_ok_user_name), getDearUserName(localizedResources));
            String alternativeMsgIfNoteNotExist = String.format(localizedResources.getString(R.string.inactivity_notif_reminder_worried_x_days_absent), inactivityDays);
            // The "worried" text is formatted with the actual day count and is used only when no
            // motivational note is stored.
            text = getRandomMotivationalNoteIfExists(alternativeMsgIfNoteNotExist);
        } // Inactive 5 days
        else if (inactivityDays == 5) {
            title = String.format(localizedResources.getString(R.string.inactivity_notif_title_still_waiting), getUserName());
            text = String.format(localizedResources.getString(R.string.inactivity_notif_x_days_absent), inactivityDays);
        } // Inactive 7 days
        else if (inactivityDays == 7) {
            title = localizedResources.getString(R.string.inactivity_notif_title_watch_ur_self);
            text = localizedResources.getString(R.string.inactivity_notif_reminder_one_week_gone);
        } // Inactive 14, 18 or 30 days
        else if (inactivityDays == 14 || inactivityDays==18 || inactivityDays==30) {
            title = String.format(localizedResources.getString(R.string.inactivity_notif_hello_user_name), getDearUserName(localizedResources));
            text = localizedResources.getString(R.string.inactivity_notif_reminder_quote);
        } // Inactive 16, 20 or 40 days
        else if (inactivityDays == 16 || inactivityDays==20 || inactivityDays==40) {
            text = localizedResources.getString(R.string.inactivity_notif_reminder_quote_2);
        }

        // Days that no branch matches, such as 6, 8 to 13, 15, 17 or 41, reach here with empty
        // text.
        if(text.isEmpty()) {
            // No reminder for this number of inactive days
            return;
        }

        // Persian digits are applied only to the text and never to the title.
        NotificationHelper.sendRepeatingAlarmNotification(context, title, PersianUtil.convertToPersianDigitsIfFaLocale(text), now, getReminderOffAction(context, localizedResources), getReminderChangeHourAction(context, localizedResources));
    }

    private String getReviewFlashCardsMsg(Resources localizedResources, int reviewCountLeitnerFlashCards) {
        return localizedResources.getString(R.string.text_reminder_msg_review_flash_cards);
    }

    private String getUndoneTasksMsg(Resources localizedResources, int reviewCountTodoTasksUndone) {
        // A count of exactly 1 selects the singular message. The caller passes only non-zero
        // counts, so every other value gets the plural message.
        if(reviewCountTodoTasksUndone==1) {
            return localizedResources.getString(R.string.text_reminder_msg_1_undone_task);
        } else {
            return localizedResources.getString(R.string.text_reminder_msg_undone_tasks);
        }
    }

    /**
     * The greeting uses the first space-separated token of the stored name, so a name "x y" yields
     * "x". It returns an empty string when there is no user, the name is null or empty, or the
     * user is not logged in.
     */
    private String getDearUserName(Resources localizedResources) {
        if(Constants.getUser() == null) {
            return "";
        }
        String userName = Constants.getUser().getName();
        if(userName == null) {
            return "";
        }
        String[] nameParts = userName.split(" ");
        String firstName = nameParts[0];
        if(Constants.isUserLogedIn() && !userName.isEmpty()) {
            return String.format(localizedResources.getString(R.string.text_dear_user), firstName);
        }

        return "";
    }
    /**
     * It applies the same checks as getDearUserName but returns the bare first token with a
     * leading space, for example " x", so it can be placed directly next to other words.
     */
    private String getUserName() {
        if(Constants.getUser() == null) {
            return "";
        }
        String userName = Constants.getUser().getName();
        if(userName == null) {
            return "";
        }
        String[] nameParts = userName.split(" ");
        String firstName = nameParts[0];
        if(Constants.isUserLogedIn() && !userName.isEmpty()) {
            return " " + firstName;
        }

        return "";
    }


    /**
     * A null context is reported to Crashlytics and yields a null action, which the caller passes
     * on to NotificationHelper unchanged.
     */
    private static NotificationCompat.Action getTodoDoneAction(Context context, long todoId) {
        if(context == null) {
            FirebaseCrashlytics.getInstance().log("context is null!");
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException("context is null"));
            return null;
        }
        Intent doneIntent = new Intent(context, TimerService.class);
        doneIntent.putExtra("todo", todoId);
        // Its own action keeps it apart from TimerService's pomodoro PendingIntents (request codes 191, 500-502).
        doneIntent.setAction("todo_done");
        PendingIntent donePendingIntent = PendingIntent.getService(
                context,
                (int) todoId,
                doneIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        NotificationCompat.Action doneAction = new NotificationCompat.Action(
                R.drawable.ic_correct_small,
                "Done",
                donePendingIntent);
        return doneAction;
    }

    private static PendingIntent getTodoFragLaunchPendingIntent(Context context) {
        Intent launchTodoIntent = new Intent(context, MainActivity.class);
        launchTodoIntent.putExtra("frag", "TodoFragment");
        launchTodoIntent.setAction("android.intent.action.MAIN");
        launchTodoIntent.addCategory("android.intent.category.LAUNCHER");
        launchTodoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent launchTodoFragPendingIntent = PendingIntent.getActivity(
                context,
                173,
                launchTodoIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        return launchTodoFragPendingIntent;
    }

    /**
     * This builds the same intent and request code (199) as getReminderChangeHourAction. Both
     * actions therefore resolve to one PendingIntent that opens the settings page with
     * "reminderHint" set, and only the label and the icon differ.
     */
    private static NotificationCompat.Action getReminderOffAction(Context context, Resources localizedResources) {
        Intent launchSettingPageIntent = new Intent(context, SettingsActivity.class);
        launchSettingPageIntent.putExtra("reminderHint", true);
        launchSettingPageIntent.setAction("android.intent.action.MAIN");
        PendingIntent launchSettingPagePendingIntent = PendingIntent.getActivity(
                context,
                199,
                launchSettingPageIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        String dontRemindText = localizedResources.getString(R.string.text_notif_action_dont_remind_any_more);
        NotificationCompat.Action turnOffAction = new NotificationCompat.Action(R.drawable.ic_baseline_close_24, dontRemindText, launchSettingPagePendingIntent);
        return turnOffAction;
    }
    /**
     * Only the label and the icon tell this action apart from the "don't remind" action. The
     * settings page receives the same extras from both.
     */
    private static NotificationCompat.Action getReminderChangeHourAction(Context context, Resources localizedResources) {
        Intent launchSettingPageIntent = new Intent(context, SettingsActivity.class);
        launchSettingPageIntent.putExtra("reminderHint", true);
        launchSettingPageIntent.setAction("android.intent.action.MAIN");
        PendingIntent launchSettingPagePendingIntent = PendingIntent.getActivity(
                context,
                199,
                launchSettingPageIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        String dontRemindText = localizedResources.getString(R.string.text_notif_action_change_remind_hour);
        NotificationCompat.Action turnOffAction = new NotificationCompat.Action(R.drawable.ic_edit_24dp, dontRemindText, launchSettingPagePendingIntent);
        return turnOffAction;
    }
    /**
     * It picks uniformly among notes with noteType 1; the dateMs ordering has no effect on the
     * random choice. With 4 notes, nextInt(4) yields an index from 0 to 3. An empty result or an
     * exception returns the fallback message.
     */
    private static String getRandomMotivationalNoteIfExists(String alternativeMsgIfNoteNotExist) {
        List<Note> allMotivationalNotes = ObjectBox.get().boxFor(Note.class).query().orderDesc(Note_.dateMs)
                .equal(Note_.noteType, 1L).build().find();
        String text;
        if (allMotivationalNotes.size() > 0) {
            try {
                text = allMotivationalNotes.get(new Random().nextInt(allMotivationalNotes.size())).getText();
            } catch (Exception ex) {
                Log.e(TAG, "getRandomMotivationalNote: ", ex);
                return alternativeMsgIfNoteNotExist;
            }
        } else {
            text = alternativeMsgIfNoteNotExist;
        }
        return text;
    }
}
