/*
 * Data holder that pairs a child id and the id of whoever ordered it with the apps to limit and
 * the AppLockerConditions to apply. Only the @Expose fields take part when Gson requires that
 * annotation, so id, name and cancel are skipped there. name and cancel have getters but no
 * setters, so they are filled only by direct field access or reflection.
 */
package com.lorrolin.studyroom.Model.Family;

import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.google.gson.annotations.Expose;

import java.util.List;

public class OrderedLimitation {

    public long id;
    @Expose
    long childId;

    @Expose
    long orderedBy;
    @Expose
    List<UsedAppInfo> orderedApps;
    @Expose
    AppLockerConditions alcond;
    String name;
    boolean cancel;

    public AppLockerConditions getAlcond() {
        return alcond;
    }

    public long getChildId() {
        return childId;
    }

    public String getName() {
        return name;
    }

    public List<UsedAppInfo> getOrderedApps() {
        return orderedApps;
    }

    public long getOrderedBy() {
        return orderedBy;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setAlcond(AppLockerConditions alcond) {
        this.alcond = alcond;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public void setOrderedApps(List<UsedAppInfo> orderedApps) {
        this.orderedApps = orderedApps;
    }
}
