package com.lorrolin.studyroom.Helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lorrolin.studyroom.AlarmReceiver;
import com.lorrolin.studyroom.Model.Todo;

import java.util.Calendar;

public class AlarmMgr {

    // Repeating Default Reminder Alarm
    public static void setRepeatingAlarm(Context context, int hourOfDay) {
        // Example: at 20:30 with hourOfDay 18, today's 18:00 has passed, so the first alarm is
        // tomorrow at 18:00; it then repeats daily, and the system may shift delivery.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        if (cal.before(Calendar.getInstance())) { // reminder time has passed today, set it for tomorrow
            cal.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(context, AlarmReceiver.class);
        // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is passed
        // there and no flag on older versions.
        int FLAG_MUTABLE = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FLAG_MUTABLE = PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, FLAG_MUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }


    // Todo Alarm
    public static void setTodoAlarm(Context context, Todo todo) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(todo.getDueDateMs());

        Intent intent = new Intent(context, AlarmReceiver.class);

        // add extras
        intent.putExtra("isTodo", true);
        intent.putExtra("todo", todo.getId());

        int FLAG_MUTABLE = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FLAG_MUTABLE = PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, todo.hashCode()/*unique*/, intent, FLAG_MUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 23 the allow-while-idle variant lets the alarm fire at its exact due time even
        // in Doze.
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }

    public static void cancelRepeatingAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        int FLAG_MUTABLE = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FLAG_MUTABLE = PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, FLAG_MUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    public static void cancelTodoAlarm(Context context, Todo todo) {
        if (context == null || todo == null)
            return;
        Intent intent = new Intent(context, AlarmReceiver.class);
        int FLAG_MUTABLE = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FLAG_MUTABLE = PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, todo.hashCode(), intent, FLAG_MUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
