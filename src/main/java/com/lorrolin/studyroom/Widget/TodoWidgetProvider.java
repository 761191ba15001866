package com.lorrolin.studyroom.Widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;

import java.util.Date;

/**
 * Implementation of App Widget functionality.
 */
public class TodoWidgetProvider extends AppWidgetProvider {

    /**
     * Called with the ids of the instances that need a redraw; each gets a fresh RemoteViews, so
     * nothing is kept between calls.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Perform this loop procedure for each widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Builds the whole view for one instance and pushes it. Every figure is read at call time, so
     * the widget shows it unchanged until the next full update.
     */
    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_todo);
        // Intent for the list service, with the instance id as an extra; the service builds its
        // factory from the application context only and does not read this extra.
        Intent intent = new Intent(context, TodoWidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        //updateTodayStatistics
        views.setTextViewText(R.id.todayDateTextView, DateUtil.getFormattedDateBasedOnCountry(new Date()));
        // The six labels are fixed symbol strings in the same order as the duration rows below, so
        // each row's type index, 0 through 5, lines up with its label.
        views.setTextViewText(R.id.studyLbl, "\ud83d\udcd6");
        views.setTextViewText(R.id.classLbl, "\ud83d\udc69\u200d\ud83c\udfeb");
        views.setTextViewText(R.id.workLbl, "\ud83d\udcbc");
        views.setTextViewText(R.id.workoutLbl, "\ud83c\udfc3\u200d\u2640\ufe0f");
        views.setTextViewText(R.id.gameLbl, "\ud83c\udfae");
        views.setTextViewText(R.id.sleepLbl, "\ud83d\ude34");

        // The today total comes from its own call rather than from adding the six rows below, so
        // it need not equal their sum.
        views.setTextViewText(R.id.todaySumDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getTodayTotalPomoMinutesExceptSleepAndGame()));
        views.setTextViewText(R.id.todayStudyDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getTodayTotalPomoMinutesForActivityType(0, true)));
        views.setTextViewText(R.id.todayClassDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getTodayTotalPomoMinutesForActivityType(1, true)));
        views.setTextViewText(R.id.todayWorkDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getTodayTotalPomoMinutesForActivityType(2, true)));
        views.setTextViewText(R.id.todayWorkoutDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getTodayTotalPomoMinutesForActivityType(3, true)));
        views.setTextViewText(R.id.todayGameDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getTodayTotalPomoMinutesForActivityType(4, true)));
        views.setTextViewText(R.id.todaySleepDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getTodayTotalPomoMinutesForActivityType(5, true)));

        //updateThisWeekStatistics
        long thisWeekStartTimeMs = DateUtil.getFirstMomentOfThisWeek().getTimeInMillis();
        // Start and end are read once, so every week and average row uses the same window; reading
        // the clock per row could give each row a slightly different end.
        long rightNowMS = System.currentTimeMillis();

        // Like today's total, the week total is a separate call and does not use the window above.
        views.setTextViewText(R.id.weekSumDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getThisWeekTotalPomoMinutes()));
        views.setTextViewText(R.id.weekStudyDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getTotalPomoMinutesByActivityType(thisWeekStartTimeMs, rightNowMS, 0)));
        views.setTextViewText(R.id.weekClassDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getTotalPomoMinutesByActivityType(thisWeekStartTimeMs, rightNowMS, 1)));
        views.setTextViewText(R.id.weekWorkDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getTotalPomoMinutesByActivityType(thisWeekStartTimeMs, rightNowMS, 2)));
        views.setTextViewText(R.id.weekWorkoutDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getTotalPomoMinutesByActivityType(thisWeekStartTimeMs, rightNowMS, 3)));
        views.setTextViewText(R.id.weekGameDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getTotalPomoMinutesByActivityType(thisWeekStartTimeMs, rightNowMS, 4)));
        views.setTextViewText(R.id.weekSleepDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getTotalPomoMinutesByActivityType(thisWeekStartTimeMs, rightNowMS, 5)));

        //updateDailyAvgStatistics (-1 means all activity types)
        views.setTextViewText(R.id.dailyAvgSumDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getAveragePomoMinutesPerDayByActivityType(thisWeekStartTimeMs, rightNowMS, -1)));
        // The per-type averages use the same week window as the totals above; only the type index
        // changes from row to row.
        views.setTextViewText(R.id.dailyAvgStudyDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getAveragePomoMinutesPerDayByActivityType(thisWeekStartTimeMs, rightNowMS, 0)));
        views.setTextViewText(R.id.dailyAvgClassDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getAveragePomoMinutesPerDayByActivityType(thisWeekStartTimeMs, rightNowMS, 1)));
        views.setTextViewText(R.id.dailyAvgWorkDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getAveragePomoMinutesPerDayByActivityType(thisWeekStartTimeMs, rightNowMS, 2)));
        views.setTextViewText(R.id.dailyAvgWorkoutDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getAveragePomoMinutesPerDayByActivityType(thisWeekStartTimeMs, rightNowMS, 3)));
        views.setTextViewText(R.id.dailyAvgGameDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getAveragePomoMinutesPerDayByActivityType(thisWeekStartTimeMs, rightNowMS, 4)));
        views.setTextViewText(R.id.dailyAvgSleepDuration, DateUtil.convertMinutesToHoursSummarizedSign(context, PomodoroManager.getAveragePomoMinutesPerDayByActivityType(thisWeekStartTimeMs, rightNowMS, 5)));

        // The list rows come from the service's factory. R.id.empty is shown when the
        // factory returns no rows, so the layout must contain a view with that id.
        views.setRemoteAdapter(R.id.todoListView, intent);
        views.setEmptyView(R.id.todoListView, R.id.empty);
        // App Widget Update
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Asks the launcher to refetch only the to-do list rows of each given instance, which makes
     * the list factory reload its data; the statistics text is not rebuilt. An empty array does
     * nothing.
     */
    public static void updateWidgetData(Context context, int[] appWidgetIds) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        for (int appWidgetId : appWidgetIds)
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.todoListView);
    }

    /**
     * Returns the ids of every placed instance of the given provider class, or an empty array when
     * none is placed; passing this provider's class gives ids that updateWidgetData accepts.
     */
    public static int[] getActiveWidgetIds(Context context, Class<?> targetsClass) {
        // Hook into the AppWidgetManager
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, targetsClass);
        return appWidgetManager.getAppWidgetIds(thisWidget);
    }

}
