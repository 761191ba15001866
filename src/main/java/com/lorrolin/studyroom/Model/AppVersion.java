/*
 * Plain holder for one app version entry: a version number, a description in two languages, a date
 * kept as text, and several int and boolean settings. It exposes public fields plus matching
 * getters and setters.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Helper.LocaleHelper;

public class AppVersion {
    /**
     * Fields are public, so callers can bypass the setters; the accessors add no checks.
     */
    public long id;
    public int version;
    public String description;
    public String descriptionFa;
    /**
     * Stored and returned as a raw string; nothing here parses or checks its format.
     */
    public String date;
    public boolean deleteBazarVersion;
    public int lastAllowedVersion;
    public int lastNotifiedVersions;
    public boolean playStore;

    /**
     * Picks descriptionFa when LocaleHelper.isLanguageFa() is true and description otherwise.
     * There is no fallback, so a null in the chosen field is returned as null even if the other
     * one is set.
     */
    public String getLocalizedDescription(){
        return LocaleHelper.isLanguageFa() ? descriptionFa : description;
    }


    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }


    public String getDescriptionFa() {
        return descriptionFa;
    }

    public long getId() {
        return id;
    }


    public int getLastAllowedVersion() {
        return lastAllowedVersion;
    }

    public int getLastNotifiedVersions() {
        return lastNotifiedVersions;
    }


    public int getVersion() {
        return version;
    }

    public boolean isDeleteBazarVersion() {
        return deleteBazarVersion;
    }

    public boolean isPlayStore() {
        return playStore;
    }


    public void setDate(String date) {
        this.date = date;
    }


    public void setDeleteBazarVersion(boolean deleteBazarVersion) {
        this.deleteBazarVersion = deleteBazarVersion;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionFa(String descriptionFa) {
        this.descriptionFa = descriptionFa;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastAllowedVersion(int lastAllowedVersion) {
        this.lastAllowedVersion = lastAllowedVersion;
    }

    public void setLastNotifiedVersions(int lastNotifiedVersions) {
        this.lastNotifiedVersions = lastNotifiedVersions;
    }

    public void setPlayStore(boolean playStore) {
        this.playStore = playStore;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
