/*
 * Lists reporting periods, each with a fixed integer id. A static lookup table, filled once when
 * the class loads, maps ids back to the constants.
 */
package com.lorrolin.studyroom.Model;

import java.util.HashMap;
import java.util.Map;

public enum ActivityPeriod {
    today(0),
    yesterday(1),
    thisWeek(2),
    lastWeek(3),
    last7Days(4),
    last30Days(5),
    always(6);

    public final int id;

    private static Map map = new HashMap<>();

    ActivityPeriod(int value) {
        this.id = value;
    }

    static {
        for (ActivityPeriod activityPeriod : ActivityPeriod.values()) {
            map.put(activityPeriod.id, activityPeriod);
        }
    }

    /**
     * Overloads Enum.valueOf(String) by parameter type; an id outside 0 to 6 has no entry and
     * yields null.
     */
    public static ActivityPeriod valueOf(int activityPeriod) {
        return ((ActivityPeriod) map.get(activityPeriod));
    }
}
