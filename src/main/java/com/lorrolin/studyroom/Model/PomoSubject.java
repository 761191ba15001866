/*
 * A stored study subject, kept by ObjectBox with an id, a sync id, a title, a creation date and a
 * deleted flag, that can also compute statistics over finished pomodoros. The three statistics
 * methods each build a Pomodoro query bounded by finish time and drop pending records. They match
 * through the pomoSubject link by this subject's title, compared case-insensitively, not by id.
 * Their results are written into the count and totalTimeMinute fields as a side effect. Neither
 * field is among the PomoSubject_ properties, so the cursor does not store them.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.query.QueryBuilder;

@Entity
public class PomoSubject {

    public static final String SLEEP_POMO_SUBJECT_TITLE = "SLEEP";
    public static final String POMOSUBJECT_IS_NOT_SYNCED = "";

    @Id
    @Expose
    public long id;

    @Expose
    private String globalId = POMOSUBJECT_IS_NOT_SYNCED;

    @Expose
    String title;

    private long createDate;

    @Expose
    private boolean isDeleted;

    private long totalTimeMinute;

    private long count;

    public PomoSubject() {
    }

    public PomoSubject(String title) {
        // The id is derived from the title, so two subjects built from the same title get the same
        // id.
        id = title.hashCode();
        this.title = title;
    }

    public PomoSubject(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        // Compares the raw title exactly, so only a title equal to SLEEP_POMO_SUBJECT_TITLE in
        // that exact case is replaced by a fixed emoji string; the stored title itself is
        // unchanged.
        if (SLEEP_POMO_SUBJECT_TITLE.equals(title)) {
            return "\uD83D\uDE34";
        }

        return title;
    }

    public String getInformalTitle() {
        // Only id -99 is given the localized text_deleted_items string instead of its title;
        // unlike getTitle, this method does not apply the sleep emoji.
        if (id == -99)
            return getString(R.string.text_deleted_items);

        return title;
    }

    public long getCount(long startDate, long endDate) {
        QueryBuilder<Pomodoro> queryBuilder = ObjectBox.get().boxFor(Pomodoro.class).query();
        // An endDate of -1 leaves the range open at the top, and both bounds are strict: with
        // startDate 1000 and endDate 2000, a pomodoro finishing at exactly 1000 or 2000 is not
        // counted.
        if (endDate == -1)
            queryBuilder.greater(Pomodoro_.finishTime, startDate).equal(Pomodoro_.isPending, false).link(Pomodoro_.pomoSubject).equal(PomoSubject_.title, title, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        else
            queryBuilder.greater(Pomodoro_.finishTime, startDate).less(Pomodoro_.finishTime, endDate).equal(Pomodoro_.isPending, false).link(Pomodoro_.pomoSubject).equal(PomoSubject_.title, title, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        count = queryBuilder.build().count();
        return count;
    }

    public long getTotalTimeMinute(long startDate, long endDate) {
        QueryBuilder<Pomodoro> queryBuilder = ObjectBox.get().boxFor(Pomodoro.class).query();
        if (endDate == -1)
            queryBuilder.greater(Pomodoro_.finishTime, startDate).equal(Pomodoro_.isPending, false).link(Pomodoro_.pomoSubject).equal(PomoSubject_.title, title, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        else
            queryBuilder.greater(Pomodoro_.finishTime, startDate).less(Pomodoro_.finishTime, endDate).equal(Pomodoro_.isPending, false).link(Pomodoro_.pomoSubject).equal(PomoSubject_.title, title, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        // Adds the sleep exclusion after the shared conditions and then sums pomoDurationMinute,
        // so sleep pomodoros are left out here but included by getTotalTimeMinuteIncludingSleep.
        totalTimeMinute = queryBuilder.notEqual(Pomodoro_.activityType, Pomodoro.ACTIVITY_TYPE_SLEEP).build().property(Pomodoro_.pomoDurationMinute).sum();
        return totalTimeMinute;
    }

    public long getTotalTimeMinuteIncludingSleep(long startDate, long endDate) {
        QueryBuilder<Pomodoro> queryBuilder = ObjectBox.get().boxFor(Pomodoro.class).query();
        if (endDate == -1)
            queryBuilder.greater(Pomodoro_.finishTime, startDate).equal(Pomodoro_.isPending, false).link(Pomodoro_.pomoSubject).equal(PomoSubject_.title, title, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        else
            queryBuilder.greater(Pomodoro_.finishTime, startDate).less(Pomodoro_.finishTime, endDate).equal(Pomodoro_.isPending, false).link(Pomodoro_.pomoSubject).equal(PomoSubject_.title, title, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        totalTimeMinute = queryBuilder.build().property(Pomodoro_.pomoDurationMinute).sum();
        return totalTimeMinute;
    }

    private static String getString(int textId) {
        // Resolves the text through MainApp's locale resources rather than through a Context
        // passed in.
        return MainApp.getLocaleResource().getString(textId);
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getGlobalId() {
        return globalId;
    }

    public long getId() {
        return id;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalTimeMinute(long totalTimeMinute) {
        this.totalTimeMinute = totalTimeMinute;
    }

}
