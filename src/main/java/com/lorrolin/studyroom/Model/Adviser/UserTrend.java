/*
 * Aggregates a list of UserTrendPoint study records for totals and per-date values. It filters by
 * activity type and lists distinct dates and subjects in first-seen order. Durations are summed as
 * minutes per subject or overall, or as hours per date. getTrendPointsCumulated pairs
 * getDistinctDates with getPointCumulated to give one summed value per date. Every method only
 * reads the trends list.
 */
package com.lorrolin.studyroom.Model.Adviser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class UserTrend {
    List<UserTrendPoint> trends;

    /**
     * Returns a new list with the points of one activity type, in their original order. Here -1
     * has no special meaning and matches only points stored with type -1.
     */
    public List<UserTrendPoint> getTrends(int activityType) {
        List<UserTrendPoint> userTrendPoints = new ArrayList<>();

        for (UserTrendPoint userTrendPoint : trends) {
            if (userTrendPoint.getActivityType() == activityType) {
                userTrendPoints.add(userTrendPoint);
            }
        }

        return userTrendPoints;
    }

    /**
     * Dates come from every point regardless of filterType, so a date where only other types occur
     * still yields a pair with value 0.
     */
    public List<TrendPointPairValues> getTrendPointsCumulated(int filterType) {
        List<String> distinctDates = getDistinctDates();
        List<TrendPointPairValues> trendPointPairValues = new ArrayList<>();
        for (String date : distinctDates) {
            trendPointPairValues.add(getPointCumulated(date, filterType));
        }
        return trendPointPairValues;
    }

    /**
     * Builds the key as year-month-day, shifting the zero-based Calendar.MONTH and adding no zero
     * padding: month index 2 with day 5 gives "<year>-3-5". The key matches only point dates
     * written in that same form, and it uses the default time zone of Calendar.getInstance().
     */
    public TrendPointPairValues getPointCumulated(Date date, int activityType) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String dateStr = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        return getPointCumulated(dateStr, activityType);

    }

    /**
     * An activityType of -1 sums every type for the date. Hours are rounded per point before
     * adding, so two 20-minute points give 0.3 + 0.3 = 0.6 rather than the 0.7 that 40 minutes
     * would round to.
     */
    public TrendPointPairValues getPointCumulated(String date, int activityType) {
        Predicate predicate = new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                if (activityType == -1) { // all types
                    return ((UserTrendPoint) o).getDate().equals(date);
                }
                return ((UserTrendPoint) o).getDate().equals(date) && ((UserTrendPoint) o).getActivityType() == activityType;
            }
        };
        Collection<UserTrendPoint> selectedPoints = CollectionUtils.select(trends, predicate);
        UserTrendPoint[] array = selectedPoints.toArray(new UserTrendPoint[]{});
        float cumulatedValue = 0;
        for (UserTrendPoint point : array) {
            cumulatedValue += point.getPomoDurationHour();
        }
        return new TrendPointPairValues(date, cumulatedValue);
    }

    /**
     * Using contains on a list keeps first-seen order but makes the scan quadratic in the number
     * of points.
     */
    public List<String> getDistinctDates() {
        List<String> distinctList = new ArrayList<>();

        for (UserTrendPoint userTrendPoint : getTrends()) {
            if (!distinctList.contains(userTrendPoint.getDate())) {
                distinctList.add(userTrendPoint.getDate());
            }
        }
        return distinctList;
    }

    public List<String> getDistinctSubjects() {
        List<String> distinctList = new ArrayList<>();

        for (UserTrendPoint userTrendPoint : getTrends()) {
            if (!distinctList.contains(userTrendPoint.getSubject())) {
                distinctList.add(userTrendPoint.getSubject());
            }
        }
        return distinctList;
    }

    public List<String> getDistinctSubjects(int activityType) {
        List<String> distinctList = new ArrayList<>();
        for (UserTrendPoint userTrendPoint : getTrends(activityType)) {
            if (!distinctList.contains(userTrendPoint.getSubject())) {
                distinctList.add(userTrendPoint.getSubject());
            }
        }
        return distinctList;
    }


    public int getSubjectDuration(String subject, int activityType) {
        int pomoDuration = 0;
        for (UserTrendPoint userTrendPoint : getTrends(activityType)) {
            if (userTrendPoint.getSubject().equals(subject)) {
                pomoDuration += userTrendPoint.getPomoDurationMinutes();
            }
        }
        return pomoDuration;
    }

    public int getTotalPomoMinutes() {
        int totalMinutes = 0;
        for (UserTrendPoint trend : getTrends()) {
            totalMinutes += trend.getPomoDurationMinutes();
        }
        return totalMinutes;
    }

    public List<UserTrendPoint> getTrends() {
        return trends;
    }
}
