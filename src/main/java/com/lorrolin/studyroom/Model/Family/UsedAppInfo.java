/*
 * One app's name, package, system and lock flags, install time and foreground time, stored as an
 * ObjectBox entity and sent through Gson. Identity is the package name alone: equals and hashCode
 * ignore every other field, so lists and sets treat two records for the same package as one app.
 * The Boolean flags can be null, and UsedAppInfoCursor then leaves them unwritten.
 */
package com.lorrolin.studyroom.Model.Family;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;
import java.util.Objects;

@Entity
public class UsedAppInfo implements Serializable {

    /**
     * ObjectBox row id; it stays 0 until the first put, when UsedAppInfoCursor writes the assigned
     * id back.
     */
    @Id
    public long id;

    public UsedAppInfo() {
    }

    /**
     * Because equals looks only at packageName, an object built from just a package name can be
     * used to find a full record in a list.
     */
    public UsedAppInfo(String packageName) {
        this.packageName = packageName;
    }

    public UsedAppInfo(String name, String packageName, Boolean isSystemApp, Boolean isLocked) {
        this.name = name;
        this.packageName = packageName;
        this.isSystemApp = isSystemApp;
        this.isLocked = isLocked;
    }

    @Expose
    private String name;
    @Expose
    private String packageName;

    private Boolean isSystemApp;
    @Expose
    private Boolean isLocked;

    @Expose
    private long firstInstallTime;
    @Expose
    private long foregroundTime;


    /**
     * Only packageName is compared, so records that differ in every other field are equal, and two
     * null package names also count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UsedAppInfo that = (UsedAppInfo) o;
        return Objects.equals(packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        // Hashes the package name alone so that objects which are equal always share a hash.
        return Objects.hash(packageName);
    }

    /*region getter-setter*/

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public long getForegroundTime() {
        return foregroundTime;
    }

    public long getId() {
        return id;
    }

    /**
     * getIsLocked and getLocked read the same field, as do setIsLocked and setLocked; the same
     * holds for the two isSystemApp pairs below.
     */
    public Boolean getIsLocked() {
        return isLocked;
    }

    public Boolean getIsSystemApp() {
        return isSystemApp;
    }

    public Boolean getLocked() {
        return isLocked;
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

    public void setId(long id) {
        this.id = id;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setIsSystemApp(Boolean isSystemApp) {
        this.isSystemApp = isSystemApp;
    }

    public void setLocked(Boolean locked) {
        isLocked = locked;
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

    /*endregion*/
}
