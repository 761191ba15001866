/*
 * Holds four on/off permission flags for a user, each with a plain getter and setter. The class is
 * Serializable, and all four fields carry Gson's @Expose, so a Gson instance that skips unexposed
 * fields still reads and writes them.
 */
package com.lorrolin.studyroom.Model.Family;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UserPermissions implements Serializable {
    /**
     * All four flags default to false, both with the no-argument constructor and when Gson leaves
     * a key out.
     */
    @Expose
    boolean activityTrend, activitiesList, usedApps, lock;

    public UserPermissions() {
    }

    public UserPermissions(boolean activityTrend, boolean activitiesList, boolean usedApps, boolean lock) {
        this.activityTrend = activityTrend;
        this.activitiesList = activitiesList;
        this.usedApps = usedApps;
        this.lock = lock;
    }

    public boolean isActivitiesList() {
        return activitiesList;
    }

    public boolean isActivityTrend() {
        return activityTrend;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isUsedApps() {
        return usedApps;
    }

    public void setActivitiesList(boolean activitiesList) {
        this.activitiesList = activitiesList;
    }

    public void setActivityTrend(boolean activityTrend) {
        this.activityTrend = activityTrend;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setUsedApps(boolean usedApps) {
        this.usedApps = usedApps;
    }
}
