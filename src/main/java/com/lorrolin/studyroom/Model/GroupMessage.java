/*
 * Holds one group chat message as read from JSON, together with the sender's display data and the
 * message it replies to. Helpers derive display values from the raw fields: whether the current
 * user sent it, photo and image URLs, and the creation time as text or epoch milliseconds. The
 * deletion check builds on getCreatedAtDateMs, so it depends on createdAt parsing as ISO 8601.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Util.DateUtil;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;

public class GroupMessage {


    @SerializedName("id")
    int id;

    @SerializedName("user")
    int user;

    @SerializedName("group")
    int group;

    @SerializedName("msgType")
    private int msgType;

    @SerializedName("text")
    String text;

    @SerializedName("senderName")
    String senderName;

    @SerializedName("photo")
    String photo;

    @SerializedName("googlePhoto")
    String googlePhoto;

    @SerializedName("gender")
    int gender;

    @SerializedName("permissionLevel")
    int permissionLevel;

    /**
     * If the JSON has no reply, the reply fields keep their defaults: null for the strings and 0
     * for replyTo_id.
     */
    @SerializedName("replyTo_name")
    String replyTo_name;

    @SerializedName("replyTo_id")
    int replyTo_id;

    @SerializedName("replyTo_text")
    String replyTo_text;

    @SerializedName("image")
    private String image;

    @SerializedName("likesCount")
    int likesCount;

    @SerializedName("dislikesCount")
    int dislikesCount;

    @SerializedName("reactionId")
    int reactionId;

    @SerializedName("createdAt")
    String createdAt;


    public GroupMessage() {
    }


    /**
     * Compares the sender against Constants.getUserId at call time, so the result follows whatever
     * id Constants holds at that moment.
     */
    public boolean isItMyMessage() {
        return user == Constants.getUserId();
    }


    public String getPhotoUrl() {
        if (photo != null)
            return Constants.getUserPhotoBaseAddress() + photo;
        else
            return googlePhoto;
    }


    public String getCreatedAtFormattedDateBasedOnLocale() {
        return DateUtil.getHumanReadableRelativeDate(createdAt);
    }

    /**
     * A createdAt that fails to parse is logged and yields 0, the epoch start. No exception
     * reaches the caller.
     */
    public long getCreatedAtDateMs() {
        try {
            return DateUtil.iso8601Format(createdAt).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public boolean isPermittedToDelete() {
        // The limit is 1000 * 60 * 60 * 2 = 7,200,000 ms, or two hours. A message from 90 minutes
        // ago passes and one from 3 hours ago does not. An unparseable createdAt becomes 0, so the
        // gap equals the full current epoch time and it never passes.
        return System.currentTimeMillis() - getCreatedAtDateMs() < 1000 * 60 * 60 * 2;
    }


    /**
     * Only a null image gives "". Any other value, even an empty one, is appended to the message
     * image base address.
     */
    public String getImageUrl() {
        if (image == null)
            return "";
        else
            return Constants.getGroupMsgImageBaseAddress() + image;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getDislikesCount() {
        return dislikesCount;
    }

    public int getGender() {
        return gender;
    }

    public String getGooglePhoto() {
        return googlePhoto;
    }

    public int getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public String getPhoto() {
        return photo;
    }

    public int getReactionId() {
        return reactionId;
    }

    public int getReplyTo_id() {
        return replyTo_id;
    }

    public String getReplyTo_name() {
        return replyTo_name;
    }

    public String getReplyTo_text() {
        return replyTo_text;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getText() {
        return text;
    }

    public int getUserId() {
        return user;
    }

    /**
     * Only msgType 1 counts as an image message. Every other value, including the default 0, does
     * not.
     */
    public boolean isImageMsgType() {
        return msgType == 1;
    }

    /**
     * Uses the same rule as GroupMember.isSupervisor: any level of 10 or below.
     */
    public boolean isSupervisor() {
        return permissionLevel <= 10;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDislikesCount(int dislikesCount) {
        this.dislikesCount = dislikesCount;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGooglePhoto(String googlePhoto) {
        this.googlePhoto = googlePhoto;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReactionId(int reactionId) {
        this.reactionId = reactionId;
    }

    public void setReplyTo_id(int replyTo_id) {
        this.replyTo_id = replyTo_id;
    }

    public void setReplyTo_name(String replyTo_name) {
        this.replyTo_name = replyTo_name;
    }

    public void setReplyTo_text(String replyTo_text) {
        this.replyTo_text = replyTo_text;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUser(int user) {
        this.user = user;
    }
}
