/*
 * Holds another user's public profile as Gson fills it. The photo URL is resolved the same way as
 * in Chat. The blocked flag and permission level can be changed locally through setters.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Constants;
import com.google.gson.annotations.SerializedName;

public class ContactPublicInfo {

    @SerializedName("bio")
    private String bio;

    @SerializedName("googlePhoto")
    private String googlePhoto;

    @SerializedName("id")
    private int id;

    @SerializedName("lastPomoFinish")
    private long lastPomoFinish;

    @SerializedName("name")
    private String name;

    @SerializedName("photo")
    private String photo;

    @SerializedName("isBlocked")
    private boolean isBlocked;

    @SerializedName("permissionLevel")
    int permissionLevel;

    public String getPhotoUrl() {
        // A non-empty uploaded photo gets the base address in front of it. Otherwise googlePhoto
        // is returned and may be null.
        if (photo != null && !photo.isEmpty()) {
            return Constants.getUserPhotoBaseAddress() + photo;
        }
        return googlePhoto;
    }

    public String getBio() {
        return bio;
    }

    public String getGooglePhoto() {
        return googlePhoto;
    }

    public int getId() {
        return id;
    }

    public long getLastPomoFinish() {
        return lastPomoFinish;
    }

    public String getName() {
        return name;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isIsBlocked() {
        return isBlocked;
    }

    /**
     * Lower numbers pass: any level at or below 10 counts, including 0. A response without
     * permissionLevel leaves 0, which also returns true.
     */
    public boolean isSupervisor() {
        return permissionLevel <= 10;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }
}
