package com.lorrolin.studyroom.Widget;

import android.content.Context;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lorrolin.studyroom.Helper.TodoHelper;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the todo widget's list: today's undone todos, the same list as the "today" filter of
 * the todo screen (due today or overdue, then those without a due date). Reloaded whenever
 * TodoWidgetProvider.updateWidgetData notifies the list.
 */
public class TodoRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private final Context context;
    private List<Todo> todos = new ArrayList<>();

    public TodoRemoteViewsFactory(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        todos = TodoHelper.getTodayTodosAndNoDueDateTodos();
    }

    @Override
    public void onDestroy() {
        todos.clear();
    }

    @Override
    public int getCount() {
        return todos.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_item_todo);
        views.setTextViewText(R.id.text1, todos.get(position).getText());
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        // null keeps the default loading row.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return todos.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
