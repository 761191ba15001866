/*
 * Snapshot of a device's recently used apps, granted device permissions and last saved
 * AppLockerConditions, kept in one static instance. getStateInstance reuses that instance until it
 * is more than a day old or a refresh is requested, and otherwise rebuilds it from the helpers.
 * setInstanceNull drops the instance and sets the stored submit time to 0, so the next call builds
 * a fresh one. @Expose marks the fields Gson writes when it is set to require that annotation.
 */
package com.lorrolin.studyroom.Model.Family;

import android.content.Context;
import android.util.Log;

import com.lorrolin.studyroom.Helper.DevicePermissionHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.applocker.PackageInfoHelper;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class ChildState implements Serializable {
    public static final String TAG = "ChildState";
    @Expose
    long lastUpdateMs;

    @Expose
    DevicePermissions devicePermissions;

    @Expose
    AppLockerConditions alcond;

    @Expose
    List<UsedAppInfo> usedApps;
    List<UsedAppInfo> orderedApps;

    @Expose
    int daysAppsUsage;

    UserPermissions permission;

    /**
     * Replaced with a new object on each rebuild, so callers that kept a reference still hold the
     * older snapshot.
     */
    public static ChildState childState;//only one instance is valid at any time

    public static ChildState getStateInstance(Context context, boolean refresh) {
        // A cached instance is returned only when one exists, it was updated within the last day,
        // and refresh is false.
        if (childState != null && !childState.isDataOutdated() && !refresh) {
            Log.d(TAG, "getStateInstance: lasInstanceReturned");
            return childState;
        }

        childState = new ChildState();
        // Usage is gathered over 7 days, the same value getUsedAppsCheckingStartingPoint falls
        // back to.
        childState.daysAppsUsage = 7;

        childState.usedApps = PackageInfoHelper.getJustUsedApps(context, childState.daysAppsUsage, false);

        childState.devicePermissions = new DevicePermissions(
                DevicePermissionHelper.isUsageAccessGranted(context),
                DevicePermissionHelper.isOverlayPermissionGranted(context),
                DevicePermissionHelper.isAdminPermissionGranted(context));
        childState.alcond = AppLockerConditions.getLastSavedAlCondition();
        // Stamped after all data is gathered; isDataOutdated and getUsedAppsCheckingStartingPoint
        // both measure from this time.
        childState.lastUpdateMs = System.currentTimeMillis();
        return childState;
    }

    /**
     * True once more than 86,400,000 ms (24 hours) have passed; an object whose lastUpdateMs is
     * still 0 always counts as outdated.
     */
    public boolean isDataOutdated() {
        long sinceLastUpdate = System.currentTimeMillis() - lastUpdateMs;
        long oneDay = 1000 * 60 * 60 * 24;
        return sinceLastUpdate > oneDay;
    }

    public static void setInstanceNull() {
        childState = null;
        SharedPrefsHelper.putLong("last_time_child_state_submitted", 0);
    }

    /*region getter-setter*/

    public AppLockerConditions getAlcond() {
        return alcond;
    }

    public DevicePermissions getDevicePermissions() {
        return devicePermissions;
    }

    public long getLastUpdateMs() {
        return lastUpdateMs;
    }

    public UserPermissions getPermission() {
        return permission;
    }

    public List<UsedAppInfo> getUsedApps() {
        return usedApps;
    }

    public void setAlcond(AppLockerConditions alcond) {
        this.alcond = alcond;
    }

    /**
     * Start of the usage window. For example, with lastUpdateMs 1,000,000,000 and 7 days it
     * returns 1,000,000,000 − 604,800,000 = 395,200,000. A day count of 0 is first replaced by 7,
     * and the field keeps that value.
     */
    public long getUsedAppsCheckingStartingPoint() {
        if(daysAppsUsage == 0)
            daysAppsUsage = 7;
        return this.lastUpdateMs - (daysAppsUsage *86400000L);
    }

    public void setDevicePermissions(DevicePermissions devicePermissions) {
        this.devicePermissions = devicePermissions;
    }

    public void setUsedApps(List<UsedAppInfo> usedApps) {
        this.usedApps = usedApps;
    }

    /*endregion*/
}
