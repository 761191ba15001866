/*
 * Persistent record of one installed app as stored by the ObjectBox entity box: name, package,
 * several nullable flags and three long timestamps or durations. Two records count as equal when
 * their package names match, whatever their ids or other fields.
 */
package com.lorrolin.studyroom.applocker;

import java.util.Objects;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class AppInfo {
    /**
     * Public because AppInfo_.AppInfoIdGetter reads it directly, and AppInfoCursor.put writes the
     * assigned id back through setId.
     */
    @Id
    public long id;
    private String name;
    private String packageName;
    /**
     * The four Boolean flags may be null; AppInfoCursor.put then stores no value for that property
     * instead of false.
     */
    private Boolean isSystemApp;
    /**
     * ApplicationListAdapter unboxes this flag without a null check, so rows shown there need it
     * set.
     */
    private Boolean isLocked;
    private Boolean messengerApp;
    private Boolean game;
    private long firstInstallTime;
    private long lastUpdateTime;
    private long foregroundTime;

    public AppInfo() {
    }

    /**
     * Sets only the package name, which is enough for equals and hashCode, so it works as a lookup
     * key in collections.
     */
    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    public AppInfo(String name, String packageName, Boolean isSystemApp, Boolean isLocked) {
        this.name = name;
        this.packageName = packageName;
        this.isSystemApp = isSystemApp;
        this.isLocked = isLocked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppInfo appInfo = (AppInfo) o;
        // Two records with the same package but different ids are equal, and two records with null
        // package names are also equal.
        return Objects.equals(packageName, appInfo.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName);
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public long getForegroundTime() {
        return foregroundTime;
    }

    public Boolean getGame() {
        return game;
    }

    public long getId() {
        return id;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public Boolean getIsSystemApp() {
        return isSystemApp;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Reads the same field as getIsLocked, and setLocked writes the same field as setIsLocked, so
     * both name pairs stay in step.
     */
    public Boolean getLocked() {
        return isLocked;
    }

    public Boolean getMessengerApp() {
        return messengerApp;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Boolean getSystemApp() {
        return isSystemApp;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setForegroundTime(long foregroundTime) {
        this.foregroundTime = foregroundTime;
    }

    public void setGame(Boolean game) {
        this.game = game;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsLocked(Boolean locked) {
        isLocked = locked;
    }

    public void setIsSystemApp(Boolean systemApp) {
        isSystemApp = systemApp;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLocked(Boolean locked) {
        isLocked = locked;
    }

    public void setMessengerApp(Boolean messengerApp) {
        this.messengerApp = messengerApp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSystemApp(Boolean systemApp) {
        isSystemApp = systemApp;
    }

}
