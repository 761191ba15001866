/*
 * Holds one chat row that Gson fills from the @SerializedName keys, and adds views derived from
 * it: a photo URL, whether the contact has a pomodoro still running, the current user's mute
 * state, and an emoji for lastActivity. Each mute slot stores a user id instead of a boolean.
 * isMutedByMe compares both slots with Constants.getUserId(), and setMuted chooses which slot to
 * write by comparing starterId with contactId. The class implements Serializable, so the whole
 * object can be handed on as one value.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Constants;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Chat implements Serializable {

    @SerializedName("chatersId")
    private String chatersId;

    @SerializedName("contactId")
    private int contactId;

    @SerializedName("name")
    private String name;

    @SerializedName("photo")
    private String photo;

    @SerializedName("googlePhoto")
    private String googlePhoto;

    @SerializedName("id")
    private int id;

    @SerializedName("lastPomoFinish")
    long lastPomoFinish;

    public long getLastPomoFinish() {
        return lastPomoFinish;
    }

    public boolean isUserOnPomo() {
        // Compares the stored finish time with the device clock in milliseconds, so a finish 1000
        // ms from now gives true, and a finish that has arrived or passed gives false.
        return getLastPomoFinish() - System.currentTimeMillis() > 0;
    }

    @SerializedName("starterId")
    private int starterId;

    @SerializedName("guestMute")
    private long guestMute;

    @SerializedName("starterMute")
    private long starterMute;

    @SerializedName("unreadCount")
    private int unreadCount;

    /**
     * Activity code read only by getSuitableEmojiForActivityType.
     */
    @SerializedName("lastActivity")
    int lastActivity;

    /**
     * Sets only the contact and photo fields. id, starterId, the mute slots and unreadCount stay
     * 0, so with a nonzero contactId, setMuted writes starterMute.
     */
    public Chat(int contactId, String name, String photo, String googlePhoto) {
        this.contactId = contactId;
        this.name = name;
        this.photo = photo;
        this.googlePhoto = googlePhoto;
    }

    /**
     * A non-empty uploaded photo name wins and gets the base address in front of it. Otherwise
     * googlePhoto is returned unchanged, which may be null.
     */
    public String getPhotoUrl() {
        if (photo != null && !photo.isEmpty()) {
            return Constants.getUserPhotoBaseAddress() + photo;
        }
        return googlePhoto;
    }

    public boolean isMutedByMe() {
        // Either slot holding the current user's id counts as muted by this user.
        return guestMute == Constants.getUserId() || starterMute == Constants.getUserId();
    }

    /**
     * When starterId equals contactId the contact started the chat, so this user's slot is
     * guestMute; otherwise it is starterMute. Unmuting writes -1 to the same slot, which stops
     * isMutedByMe from matching unless getUserId() is -1.
     */
    public void setMuted(boolean mute) {
        long myId = Constants.getUserId();
        if (mute) {
            if (starterId == contactId) {
                guestMute = myId;
            } else starterMute = myId;
        } else {
            if (starterId == contactId) {
                guestMute = -1;
            } else starterMute = -1;
        }
    }

    /**
     * Codes 1 to 5 map to fixed emojis, and 0 or any other value falls to the default. Case 3
     * picks its variant from the signed-in user's gender in Constants, not from a field of this
     * chat.
     */
    public String getSuitableEmojiForActivityType() {
        String textEmojiHtml;
        switch (lastActivity) {
            case 1:
                textEmojiHtml = "👩‍🏫";
                break;
            case 2:
                textEmojiHtml = "💼";
                break;
            case 3:
                if (Constants.getUserGender() == 2)
                    textEmojiHtml = "🏃";
                else
                    textEmojiHtml = "🏃‍♀️";
                break;
            case 4:
                textEmojiHtml = "🎮";
                break;
            case 5:
                textEmojiHtml = "😴";
                break;
            case 0:
            default:
                textEmojiHtml = "📖";

        }
        return textEmojiHtml;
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

    public int getUnreadCount() {
        return unreadCount;
    }
}
