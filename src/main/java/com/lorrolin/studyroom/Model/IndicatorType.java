/*
 * Describes one kind of indicator that can be recorded, with a title, the activity type it belongs
 * to and a suggested upper bound, stored in ObjectBox and serialized by Gson.
 * Indicator.getIndicatorTypes builds the fixed instances, and Indicator.indicatorTypeId refers to
 * their ids.
 */
package com.lorrolin.studyroom.Model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class IndicatorType {

    /**
     * Assignable, so the store keeps the id set here, such as 10 for test results, instead of
     * choosing one.
     */
    @Expose
    @Id(assignable = true)
    public long id;
    @Expose
    String title;
    @Expose
    int activityType;
    @Expose
    int suggestedMaxValue = -1;

    public IndicatorType() {
    }

    public IndicatorType(int id, String title, int activityType, int suggestedMaxValue) {
        this.id = id;
        this.title = title;
        this.activityType = activityType;
        this.suggestedMaxValue = suggestedMaxValue;
    }

    public int getActivityType() {
        return activityType;
    }

    public long getId() {
        return id;
    }

    public int getSuggestedMaxValue() {
        return suggestedMaxValue;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only -1 counts as no max, so a suggested max of 0 reports true here.
     */
    public boolean hasMax() {
        return suggestedMaxValue != -1;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setSuggestedMaxValue(int suggestedMaxValue) {
        this.suggestedMaxValue = suggestedMaxValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String toString() {
        return title;
    }

}
