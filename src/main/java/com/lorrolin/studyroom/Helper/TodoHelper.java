package com.lorrolin.studyroom.Helper;

import android.content.Context;

import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.Model.Todo_;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.Util.DateUtil;

import io.objectbox.Box;

import java.util.Calendar;
import java.util.List;

public class TodoHelper {

    public static List<Todo> getAllTodos() {
        List<Todo> todoList = getTodoBox().query().order(Todo_.dueDateMs).equal(Todo_.isDone,false).notEqual(Todo_.dueDateMs,0L).build().find();
        todoList.addAll(getTodoBox().query().order(Todo_.createDateMs).equal(Todo_.isDone,false).equal(Todo_.dueDateMs, 0L).build().find());
        return todoList;
    }

    public static List<Todo> getAllUndoneTodos() {
        List<Todo> todoList = getTodoBox().query().order(Todo_.isDone).equal(Todo_.isDone, false).order(Todo_.dueDateMs).build().find();
        return todoList;
    }

    public static List<Todo> getTodayTodosAndNoDueDateTodos() {
        Calendar firstMomentOfToday = DateUtil.getFirstMomentOfToday();
        firstMomentOfToday.add(Calendar.DAY_OF_MONTH,1);
        List<Todo> todoList = getTodoBox().query().order(Todo_.dueDateMs).equal(Todo_.isDone,false).notEqual(Todo_.dueDateMs,0L).less(Todo_.dueDateMs, firstMomentOfToday.getTimeInMillis()).build().find();
        todoList.addAll(getTodoBox().query().order(Todo_.createDateMs).equal(Todo_.isDone,false).less(Todo_.dueDateMs, firstMomentOfToday.getTimeInMillis()).equal(Todo_.dueDateMs, 0L).build().find());
        return todoList;
    }

    public static List<Todo> getTodayTodos() {
        Calendar firstMomentOfToday = DateUtil.getFirstMomentOfToday();
        firstMomentOfToday.add(Calendar.DAY_OF_MONTH,1);
        List<Todo> todoList = getTodoBox().query().order(Todo_.dueDateMs).equal(Todo_.isDone,false).notEqual(Todo_.dueDateMs,0L).less(Todo_.dueDateMs, firstMomentOfToday.getTimeInMillis()).build().find();
        return todoList;
    }

    public static List<Todo> getTomorrowTodos() {
        Calendar firstMomentOfToday = DateUtil.getFirstMomentOfToday();
        firstMomentOfToday.add(Calendar.DAY_OF_MONTH,1);
        Calendar firstMomentOfDayAfterTomorrow = DateUtil.getFirstMomentOfToday();
        firstMomentOfDayAfterTomorrow.add(Calendar.DAY_OF_MONTH,2);
        List<Todo> todoList = getTodoBox().query().order(Todo_.dueDateMs).equal(Todo_.isDone,false).notEqual(Todo_.dueDateMs,0L).greater(Todo_.dueDateMs, firstMomentOfToday.getTimeInMillis() - 1).less(Todo_.dueDateMs, firstMomentOfDayAfterTomorrow.getTimeInMillis()).build().find();
        return todoList;
    }

    public static List<Todo> getThisWeekTodos() {
        Calendar firstMomentOfThisWeek = DateUtil.getFirstMomentOfThisWeek();
        firstMomentOfThisWeek.add(Calendar.DAY_OF_MONTH,7);
        List<Todo> todoList = getTodoBox().query().order(Todo_.dueDateMs).equal(Todo_.isDone,false).notEqual(Todo_.dueDateMs,0L).less(Todo_.dueDateMs, firstMomentOfThisWeek.getTimeInMillis()).build().find();
        todoList.addAll(getTodoBox().query().order(Todo_.createDateMs).equal(Todo_.isDone,false).less(Todo_.dueDateMs, firstMomentOfThisWeek.getTimeInMillis()).equal(Todo_.dueDateMs, 0L).build().find());
        return todoList;
    }


    public static List<Todo> getAllDoneTodos() {
        List<Todo> todoList = getTodoBox().query().order(Todo_.isDone).equal(Todo_.isDone, true).orderDesc(Todo_.dueDateMs).build().find();
        return todoList;
    }

    public static Box<Todo> getTodoBox() {
        return ObjectBox.get().boxFor(Todo.class);
    }

    public static Todo getTodo(long todoId) {
        Todo todo = getTodoBox().get(todoId);
        return todo;
    }

    public static long saveTodo(Todo todo) {
        return getTodoBox().put(todo);
    }

    public static Todo doneTodo(Context context, long id) {
        Todo todo = getTodoBox().get(id);
        return doneTodo(context, todo);
    }

    /**
     * updates todo then add next repeating todo
     */
    public static Todo doneTodo(Context context, Todo todo) {
        todo.setDone(true);
        todo.setGlobalId("");

        if (todo.isRemind() && !todo.isOverDue()) {
            AlarmMgr.cancelTodoAlarm(context,todo);
        }

        //Create next
        if(todo.isRepeatingTask() && !todo.isNextTodoAlreadyCreatedForRepeatingTasks()) {
            todo.setNextTodoCreatedForRepeatingTasks(true);
            Todo nextTodo = new Todo();
            // The id comes from the current time; createDateMs is copied from the original, while
            // the due date moves to the next future repeat.
            nextTodo.setId(System.currentTimeMillis());
            nextTodo.setText(todo.getText());
            nextTodo.setDueDateMs(todo.getNextInFutureRepeatDueDateMs());
            nextTodo.setCreateDateMs(todo.getCreateDateMs());
            nextTodo.setRepeat(todo.getRepeat());
            nextTodo.setRemind(todo.isRemind());
            createTodoAndSetAlarmIfNeeded(context, nextTodo);
        }

        getTodoBox().put(todo);
        return todo;
    }

    public static void createTodoAndSetAlarmIfNeeded(Context context, Todo nextTodo) {
        if(nextTodo.isRemind() && !nextTodo.isOverDue()) {
            AlarmMgr.setTodoAlarm(context,nextTodo);
        }
        saveTodo(nextTodo);
    }

    public static Todo undoneTodo(Context context, Todo todo) {
        todo.setDone(false);
        todo.setGlobalId("");
        if (todo.isRemind() && !todo.isOverDue()) {
            AlarmMgr.setTodoAlarm(context,todo);
        }
        getTodoBox().put(todo);
        return todo;
    }

    public static void updateTodo(Todo todo) {
        // Changes only globalId and saves; alarms are not touched.
        todo.setGlobalId("");
        getTodoBox().put(todo);
    }

    public static Todo toggleDoneTodo(Context context, Todo todo) {
        // Mutates and saves the given instance in place and returns that same object.
        if (todo.isDone()) undoneTodo(context, todo);
        else doneTodo(context, todo);
        return todo;
    }
}
