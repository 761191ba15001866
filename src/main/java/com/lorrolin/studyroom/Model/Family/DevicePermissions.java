/*
 * Records whether three device permissions are granted, along with check and change times, as an
 * ObjectBox entity. The three-flag constructor stamps both times. save clears the box before
 * putting this object, so only this row remains, and getLastSavedDevicePermission reads it back.
 * isLastCheckOldEnoughToRecheck lets callers limit re-checks to one every two minutes.
 */
package com.lorrolin.studyroom.Model.Family;

import com.lorrolin.studyroom.ObjectBox;
import com.google.gson.annotations.Expose;

import io.objectbox.Box;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

@Entity
public class DevicePermissions implements Serializable {
    @Id
    long id;
    @Expose
    long lastCheckDateMs;
    @Expose
    long lastChangeDateMs;
    @Expose
    boolean appsUsage;

    /**
     * Leaves every flag false and both times 0.
     */
    public DevicePermissions(){}
    public DevicePermissions(boolean appsUsage, boolean overlay, boolean admin) {
        this.appsUsage = appsUsage;
        this.overlay = overlay;
        this.admin = admin;
        this.lastChangeDateMs = System.currentTimeMillis();
        this.lastCheckDateMs = System.currentTimeMillis();
    }

    @Expose
    boolean overlay;
    @Expose
    boolean admin;

    public boolean isLastCheckOldEnoughToRecheck(){
        long timeSinceLastCheck = System.currentTimeMillis() - lastCheckDateMs;
        // The limit is 120,000 ms; a check made 90 s ago gives false, and one made 150 s ago gives
        // true.
        return timeSinceLastCheck > 1_000 * 60 * 2;//2 minute

    }
    public static DevicePermissions getLastSavedDevicePermission(){
        Box<DevicePermissions> box = ObjectBox.get().boxFor(DevicePermissions.class);
        // Returns the first stored row, or null when the box is empty; since save keeps only one
        // row, that row is the last one saved.
        return box.query().build().findFirst();
    }
    public void save(){
        Box<DevicePermissions> box = ObjectBox.get().boxFor(DevicePermissions.class);
        // Clearing first means at most this one permission set stays stored; put gives the object
        // a new id when its id is 0.
        box.removeAll();
        // The change time is bumped on every save even if no flag changed, while the check time
        // keeps its value from construction.
        this.lastChangeDateMs = System.currentTimeMillis();
        box.put(this);
    }

    /*region getter-setter*/
    public long getId() {
        return id;
    }
    public long getLastChangeDateMs() {
        return lastChangeDateMs;
    }

    public boolean isAdmin() {
        return admin;
    }
    public boolean isAppsUsage() {
        return appsUsage;
    }
    public boolean isOverlay() {
        return overlay;
    }
    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
    public void setAppsUsage(boolean appsUsage) {
        this.appsUsage = appsUsage;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setLastChangeDateMs(long lastChangeDateMs) {
        this.lastChangeDateMs = lastChangeDateMs;
    }
    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }
    /*endregion*/
}
