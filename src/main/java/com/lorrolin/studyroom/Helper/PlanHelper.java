/*
 * Reads weekly plans (Plan) and daily plans (PlanDaily) from the shared ObjectBox store and
 * derives counts and checks from them. A daily plan is tied to weekdays through its boolean day1
 * to day7 properties, and each lookup builds a query on one of them. Title checks match
 * case-insensitively. The inactivity count is read from PlantChange records, not from the plans.
 */
package com.lorrolin.studyroom.Helper;

import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.Model.PlanDaily;
import com.lorrolin.studyroom.Model.PlanDaily_;
import com.lorrolin.studyroom.Model.Plan_;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PlantChange_;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.Util.DateUtil;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlanHelper {
    public static List<Plan> getAllPlans() {
        return ObjectBox.get().boxFor(Plan.class).getAll();
    }

    public static List<PlanDaily> getAllDailyPlans() {
        return ObjectBox.get().boxFor(PlanDaily.class).getAll();
    }

    /**
     * Any day outside 1 to 7 gives a new empty list, not null, so callers can always iterate the
     * result.
     */
    public static List<PlanDaily> getDailyPlans(int day) {
        if (day == 1) {
            return ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day1, true).build().find();
        } else if (day == 2) {
            return ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day2, true).build().find();
        } else if (day == 3) {
            return ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day3, true).build().find();
        } else if (day == 4) {
            return ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day4, true).build().find();
        } else if (day == 5) {
            return ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day5, true).build().find();
        } else if (day == 6) {
            return ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day6, true).build().find();
        } else if (day == 7) {
            return ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day7, true).build().find();
        }

        return new ArrayList<>();
    }

    /**
     * A plan counts as undone when getHoursDoneInLastWeek is below its target. For example, 3
     * hours done against a target of 5 adds one to the count.
     */
    public static int getUnDonePlansCountInCurrentWeek() {
        int count = 0;

        for (Plan plan : getAllPlans()) {
            if (plan.getHoursDoneInLastWeek() < plan.getTargetHours()) {
                count++;
            }
        }

        return count;
    }

    public static int getUndoneDailyPlansCountForToday() {
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and picks the matching dayN
        // property. Only one branch below can match. The Sunday branch replaces the list, and the
        // others append to the empty list.
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        List<PlanDaily> todaysPlans = new ArrayList<>();

        if (dayOfWeek == 1) {
            todaysPlans = ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day1, true).build().find();
        }
        if (dayOfWeek == 2) {
            todaysPlans.addAll(ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day2, true).build().find());
        }
        if (dayOfWeek == 3) {
            todaysPlans.addAll(ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day3, true).build().find());
        }
        if (dayOfWeek == 4) {
            todaysPlans.addAll(ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day4, true).build().find());
        }
        if (dayOfWeek == 5) {
            todaysPlans.addAll(ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day5, true).build().find());
        }
        if (dayOfWeek == 6) {
            todaysPlans.addAll(ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day6, true).build().find());
        }
        if (dayOfWeek == 7) {
            todaysPlans.addAll(ObjectBox.get().boxFor(PlanDaily.class)
                    .query().equal(PlanDaily_.day7, true).build().find());
        }


        int undoneCount = 0;

        for (PlanDaily dailyPlan : todaysPlans) {
            // A daily plan adds to the count only while isTargetReachedToday is false. If no plan
            // is scheduled for today, the result is 0.
            if (!dailyPlan.isTargetReachedToday()) {
                undoneCount++;
            }
        }

        return undoneCount;
    }

    /**
     * The query only counts matches, so no entities are loaded. Because the match ignores case,
     * "Math" counts as existing when "math" is stored.
     */
    public static boolean isWeeklyPlanTitleExists(String title) {
        long count = ObjectBox.get().boxFor(Plan.class)
                .query().equal(Plan_.title, title, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().count();
        return count != 0;
    }

    public static boolean isDailyPlanTitleExists(String title) {
        long count = ObjectBox.get().boxFor(PlanDaily.class)
                .query().equal(PlanDaily_.title, title, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().count();
        return count != 0;
    }

    /**
     * Returns -1 when no PlantChange with score type 1 exists. Otherwise it returns the absolute
     * day difference between the date of the last such record and now.
     */
    public static int getDaysOfInactivity() {
        Query<PlantChange> changeQuery = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, 1L).build();
        long count = changeQuery.count();

        if (count == 0) {
            return -1;
        }

        // The count from the first query indexes the last element of a second find() on the same
        // query. That element is the last record in the order find() returns them.
        PlantChange lastPlantChange = changeQuery.find().get((int) (count - 1));
        if (lastPlantChange == null) {
            return -1;
        }

        return DateUtil.getDayDifferenceAbs(new Date(lastPlantChange.getDateMs()), new Date());
    }
}
