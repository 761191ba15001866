/*
 * Holds one recorded measurement, such as a test score, a question count or a weight, tied to a
 * subject id and an activity type, stored in ObjectBox and serialized by Gson. The constructor
 * derives normalizedValue and two hash codes from its arguments, while the setters change single
 * fields without recomputing anything. getIndicatorTypes supplies the fixed IndicatorType choices
 * for each activity type, and indicatorTypeId holds the id of one of them. saveChanges writes the
 * object through a box, whose put goes through IndicatorCursor.put and fills in id.
 */
package com.lorrolin.studyroom.Model;

import android.content.Context;

import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Indicator {
    /**
     * Default value of globalId, kept until setGlobalId replaces it.
     */
    public static final String OBJECT_IS_LOCAL = "-1";
    public static final int INDICATOR_TYPE_QUIZ_RESULT = 0;
    public static final int INDICATOR_TYPE_COUNT = 1;
    /**
     * Ids of the three IndicatorType entries built by getIndicatorTypes; indicatorTypeId holds one
     * of these, and isSummable tests for the question count one.
     */
    public static final int ID_INDICATOR_TYPE_TEST_RESULT = 10;
    public static final int ID_INDICATOR_TYPE_QUESTION_COUNT = 20;
    public static final int ID_INDICATOR_TYPE_WEIGHT = 30;
    /**
     * Zero until the first put; IndicatorCursor.put then writes the store's id back here, so later
     * saves update the same record.
     */
    @Id
    @Expose
    public long id;

    @Expose
    private String globalId = OBJECT_IS_LOCAL;


    @Expose
    private int titleHashCode;

    @Expose
    private int uniqueTitleHashCode;

   @Expose
    private long indicatorTypeId;

    @Expose
    private String title;
    /**
     * Value as a percentage of max when a max is set, otherwise a copy of value; see the
     * constructor.
     */
    @Expose
    private float normalizedValue;
    @Expose
    private float value;
    /**
     * A max of -1 or 0 means no upper bound, a rule shared by the constructor, getStrValue and
     * hasMax.
     */
    @Expose
    private float max;
    @Expose
    private long pomoSubjectId;
    @Expose
    private long dateTime;
    /**
     * Text of the current time at construction, taken from Date.toString() and separate from
     * dateTime, which the caller passes in.
     */
    @Expose
    private String gregDate;
    @SerializedName("activityType")
    @Expose
    private int activityType;

    private boolean isSynced;

    public Indicator() {
    }

    /**
     * title must not be null, since its hashCode is taken. Example: value 15 and max 20 give
     * normalizedValue 15 * 100 / 20 = 75; with max -1 normalizedValue is just 15.
     */
    public Indicator(String title, float value, float max, long dateTime, long pomoSubjectId, int activityType, long indicatorTypeId) {
        this.title = title;
        this.value = value;
        this.max = max;
        if (max == -1 || max == 0) {
            this.normalizedValue = value;
        } else {
            this.normalizedValue = ((value * 100) / (max));
        }
        this.titleHashCode = (title).hashCode();
        this.pomoSubjectId = pomoSubjectId;
        this.activityType = activityType;
        this.indicatorTypeId = indicatorTypeId;
        this.dateTime = dateTime;

        this.gregDate = Calendar.getInstance().getTime().toString();
        // Combines title, subject id and activity type, so "Math" with subject 5 and activity 0
        // hashes the string "Math@5@0"; the same title under another subject gets a different
        // value here, while titleHashCode stays equal.
        this.uniqueTitleHashCode = (title + "@" + pomoSubjectId + "@" + activityType).hashCode();
    }

    /**
     * With no max, returns the bare value, such as "15.0" for 15f; otherwise fills the string
     * resource with the percentage, the value and the max.
     */
    public String getStrValue(Context context) {
        if (max == -1 || max == 0) {
            return value + "";
        }
        return context.getString(R.string.indicator_value_out_of_max_value, normalizedValue, value + "", max + "");
    }


    /**
     * Builds a new list on each call. Activity type -1 yields all three types; 0 or 1 yields test
     * result, whose suggested max is 20, and question count, which has none; 3 yields weight; any
     * other value yields an empty list.
     */
    public static ArrayList<IndicatorType> getIndicatorTypes(Context context, int activityType) {
        ArrayList<IndicatorType> arrayList = new ArrayList<>();
        if (activityType == -1
                || activityType == 0
                || activityType == 1) {
            arrayList.add(new IndicatorType(ID_INDICATOR_TYPE_TEST_RESULT,
                    context.getString(R.string.indicator_type_title_test_result),
                    0, 20));
            arrayList.add(new IndicatorType(ID_INDICATOR_TYPE_QUESTION_COUNT,
                    context.getString(R.string.indicator_type_title_test_count),
                    0, -1));
        }
        if (activityType == -1
                || activityType == 3) {
            arrayList.add(new IndicatorType(ID_INDICATOR_TYPE_WEIGHT,
                    context.getString(R.string.indicator_type_title_weight),
                    3, -1));
        }
        return arrayList;
    }

    /**
     * Inserts when id is 0 and updates otherwise; for a new record the put fills in id.
     */
    public void saveChanges() {
        ObjectBox.get().boxFor(Indicator.class).put(this);
    }


    public int getActivityType() {
        return activityType;
    }

    public long getDateTime() {
        return dateTime;
    }

    public String getGlobalId() {
        return globalId;
    }

    public String getGregDate() {
        return gregDate;
    }

    public long getId() {
        return id;
    }

    public long getIndicatorTypeId() {
        return indicatorTypeId;
    }

    public float getMax() {
        return max;
    }

    public float getNormalizedValue() {
        return normalizedValue;
    }

    public long getPomoSubjectId() {
        return pomoSubjectId;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleHashCode() {
        return titleHashCode;
    }

    public int getUniqueTitleHashCode() {
        return uniqueTitleHashCode;
    }

    public float getValue() {
        return value;
    }


    /**
     * Same no-max test as the constructor, unlike IndicatorType.hasMax, which treats only -1 as
     * missing.
     */
    public boolean hasMax() {
        return max != -1 && max != 0;
    }

    /**
     * Only question counts are summable; test results and weights are not.
     */
    public boolean isSummable() {
        return indicatorTypeId == ID_INDICATOR_TYPE_QUESTION_COUNT;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public void setGregDate(String gregDate) {
        this.gregDate = gregDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndicatorTypeId(long indicatorTypeId) {
        this.indicatorTypeId = indicatorTypeId;
    }

    /**
     * Changes only max; normalizedValue keeps the value computed earlier.
     */
    public void setMax(float max) {
        this.max = max;
    }

    public void setNormalizedValue(float normalizedValue) {
        this.normalizedValue = normalizedValue;
    }

    public void setPomoSubjectId(long pomoSubjectId) {
        this.pomoSubjectId = pomoSubjectId;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    /**
     * Changes only title; titleHashCode and uniqueTitleHashCode keep their earlier values.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleHashCode(int titleHashCode) {
        this.titleHashCode = titleHashCode;
    }

    public void setUniqueTitleHashCode(int uniqueTitleHashCode) {
        this.uniqueTitleHashCode = uniqueTitleHashCode;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.title;
    }

}
