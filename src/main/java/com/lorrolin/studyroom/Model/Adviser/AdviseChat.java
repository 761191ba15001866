/*
 * Holds one adviser chat as Gson deserializes it, each field filled from the JSON key named in its
 * @SerializedName annotation. Every field has a getter. aiAdviserThinking is the only field with a
 * setter, so it is the single value callers can change after deserialization. getPhotoUrl builds
 * an image address from photo and a base address taken from Constants.
 */
package com.lorrolin.studyroom.Model.Adviser;

import com.lorrolin.studyroom.Constants;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdviseChat implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("chatersId")
    private String chatersId;

    @SerializedName("contactId")
    private int contactId;

    @SerializedName("googlePhoto")
    private String googlePhoto;

    @SerializedName("guestMute")
    private int guestMute;

    @SerializedName("name")
    private String name;

    @SerializedName("photo")
    private String photo;

    @SerializedName("starterId")
    private int starterId;

    @SerializedName("starterMute")
    private int starterMute;

    @SerializedName("unreadCount")
    private int unreadCount;

    @SerializedName("aiAdviserThinking")
    private boolean aiAdviserThinking;

    /**
     * Uses photo whenever it is non-null, even when empty (then only the base address comes back),
     * with the user or adviser base address chosen by userPhoto. Only a null photo falls back to
     * googlePhoto, which may itself be null. For example, photo a.jpg with userPhoto true gives
     * the user base address followed by a.jpg.
     */
    public String getPhotoUrl(boolean userPhoto) {
        if (photo != null)
            return (userPhoto ? Constants.getUserPhotoBaseAddress() : Constants.getAdviserPhotoBaseAddress()) + photo;
        return googlePhoto;
    }

    public String getChatersId() {
        return chatersId;
    }

    public int getContactId() {
        return contactId;
    }

    public String getGooglePhoto() {
        return googlePhoto;
    }

    public int getGuestMute() {
        return guestMute;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getStarterId() {
        return starterId;
    }

    public int getStarterMute() {
        return starterMute;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isAiAdviserThinking() {
        return aiAdviserThinking;
    }

    public void setAiAdviserThinking(boolean aiAdviserThinking) {
        this.aiAdviserThinking = aiAdviserThinking;
    }
}
