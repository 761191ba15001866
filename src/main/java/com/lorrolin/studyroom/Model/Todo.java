package com.lorrolin.studyroom.Model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Objects;

public class Todo implements Serializable {
    public static final String TODO_IS_NOT_SYNCED = "";

    public static final int TODO_REPEAT_NO_REPEAT = 0;
    public static final int TODO_REPEAT_DAILY_REPEAT = 1;
    public static final int TODO_REPEAT_WEEKLY_REPEAT = 2;

    @Expose
    public long id;

    @Expose
    private long createDateMs;

    @Expose
    private long dueDateMs;

    @Expose
    private boolean isDone;

    @Expose
    private int repeat;

    @Expose
    private String text;

    @Expose
    private boolean remind;

    @Expose
    private boolean nextTodoCreatedForRepeatingTasks;

    @Expose
    private String globalId = TODO_IS_NOT_SYNCED;

    public long getCreateDateMs() {
        return createDateMs;
    }

    public long getDueDateMs() {
        return dueDateMs;
    }

    public String getGlobalId() {
        return globalId;
    }

    public long getId() {
        return id;
    }

    public int getRepeat() {
        return repeat;
    }

    public String getText() {
        return text;
    }

    public boolean isDone() {
        return isDone;
    }

    /**
     * Returns the same flag as isNextTodoCreatedForRepeatingTasks.
     */
    public boolean isNextTodoAlreadyCreatedForRepeatingTasks() {
        return nextTodoCreatedForRepeatingTasks;
    }

    public boolean isNextTodoCreatedForRepeatingTasks() {
        return nextTodoCreatedForRepeatingTasks;
    }

    public boolean isRemind() {
        return remind;
    }

    public boolean isRepeatingTask() {
        return repeat != TODO_REPEAT_NO_REPEAT;
    }

    public boolean isOverDue() {
        long now = System.currentTimeMillis();
        return now > getDueDateMs();
    }

    /**
     * Non-repeating and unknown repeat values return 0. 86,400,000 ms is one day and 604,800,000
     * ms is seven days, and both fit the int parameter.
     */
    public long getNextInFutureRepeatDueDateMs() {
        switch (repeat) {
            case TODO_REPEAT_DAILY_REPEAT:
                return getNextDueDateInFuture(86400000);
            case TODO_REPEAT_WEEKLY_REPEAT:
                return getNextDueDateInFuture(604800000);
            default:
                return 0;
        }
    }

    private long getNextDueDateInFuture(int singleNextInterval) {
        long dueDateMs = getDueDateMs();
        do {
            dueDateMs += singleNextInterval;
        } while (System.currentTimeMillis() > dueDateMs);
        return dueDateMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Todo todo = (Todo) o;
        return id == todo.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public void setCreateDateMs(long createDateMs) {
        this.createDateMs = createDateMs;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public void setDueDateMs(long dueDateMs) {
        this.dueDateMs = dueDateMs;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNextTodoCreatedForRepeatingTasks(boolean nextTodoCreatedForRepeatingTasks) {
        this.nextTodoCreatedForRepeatingTasks = nextTodoCreatedForRepeatingTasks;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setText(String text) {
        this.text = text;
    }
}
