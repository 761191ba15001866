/*
 * Wraps trend points and looks up the activity hours for a given day.
 */
package com.lorrolin.studyroom.Model.Adviser;

import com.lorrolin.studyroom.Util.DateUtil;

import java.util.Date;
import java.util.List;

public class GroupActivityTrend {

    List<GroupActivityTrendPoint> pointList;

    /**
     * Needs a non-empty list, since get(0) runs unchecked; a first point with no date is removed
     * from the caller's own list.
     */
    public GroupActivityTrend(List<GroupActivityTrendPoint> pointList) {
        if (pointList.get(0).getDate() == null)
            pointList.remove(0);
        this.pointList = pointList;
    }

    /**
     * Returns the hours of the first point that DateUtil places zero days from date, or 0 when
     * none matches.
     */
    public float getActivityHoursOfDate(Date date) {
        for (GroupActivityTrendPoint p : pointList) {
            if (DateUtil.getDayDifferenceAbs(date, p.getRepresentiveDate()) == 0) {
                return p.getActivityHours();
            }
        }
        return 0.0f;
    }

    public List<GroupActivityTrendPoint> getPointList() {
        return pointList;
    }
}
