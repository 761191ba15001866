/*
 * Data holder for a message with text, a creation time string, a replyTo_id, a groupId and a local
 * isSeen flag. Gson fills it using the SerializedName keys, and RepliedGroupMessage_ and
 * RepliedGroupMessageCursor describe and store it.
 */
package com.lorrolin.studyroom.Model;

import com.google.gson.annotations.SerializedName;

public class RepliedGroupMessage {
    @SerializedName("id")
    long id;

    @SerializedName("text")
    String text;

    @SerializedName("createdAt")
    String createdAt;

    @SerializedName("replyTo_id")
    int replyTo_id;

    @SerializedName("groupId")
    int groupId;

    /**
     * Has no SerializedName, so Gson matches it by its field name; the cursor stores it as 1 or 0.
     */
    boolean isSeen;

    /**
     * Allows an instance to be created first and have its fields set afterwards.
     */
    public RepliedGroupMessage() {
    }

    /**
     * Takes id as an int and widens it into the long field, so ids beyond int range must go
     * through setId instead.
     */
    public RepliedGroupMessage(int id, String text, String createdAt, int replyTo_id, int groupId, boolean isSeen) {
        this.id = id;
        this.text = text;
        this.createdAt = createdAt;
        this.replyTo_id = replyTo_id;
        this.groupId = groupId;
        this.isSeen = isSeen;
    }

    public boolean isSeen() {
        return isSeen;
    }

    public void setSeen(boolean seen) {
        isSeen = seen;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public int getReplyTo_id() {
        return replyTo_id;
    }

    public String getText() {
        return text;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setReplyTo_id(int replyTo_id) {
        this.replyTo_id = replyTo_id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
