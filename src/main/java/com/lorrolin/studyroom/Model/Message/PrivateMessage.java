/*
 * Holds one private chat message as read by Gson from the keys in the @SerializedName annotations,
 * and turns its raw fields into values ready for display. Nested objects (user, replyTo) and file
 * names (image, voice) may be null, so their getters return -1, 0 or an empty string instead, and
 * the media getters prefix names with base addresses from Constants. The reply setters create the
 * nested ReplyTo when it is missing, so a message can be filled field by field without JSON.
 * Deletion permission and ownership come from the creation timestamp and the current user held in
 * Constants.
 */
package com.lorrolin.studyroom.Model.Message;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.Util.DateUtil;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;

public class PrivateMessage {

    /**
     * Returns -1 when the message carries no user, so isItMyMessage then compares -1 against the
     * current user's Id.
     */
    public long getUserId() {
        if (user == null)
            return -1;
        return user.Id;
    }
    /**
     * 0 stands for no reply here, matching setReplyToId, which ignores 0 and so never creates a
     * ReplyTo for it.
     */
    public int getReplyToId() {
        if (replyTo == null)
            return 0;
        return replyTo.getId();
    }

    /**
     * Only null yields an empty string; an empty file name still gets the base address prepended,
     * and getVoice behaves the same way.
     */
    public String getImageUrl() {
        if (image == null)
            return "";
        return Constants.getPrivateMsgImageBaseAddress() + image;
    }

    public String getReplyToText() {
        if (replyTo == null)
            return "";
        return replyTo.getText();
    }

    /**
     * Both the reply and its user may be absent, and either case yields an empty name.
     */
    public String getReplyToName() {
        if (replyTo == null)
            return "";
        if (replyTo.getUser() == null)
            return "";
        return replyTo.getUser().getName();
    }

    public void setUserId(int userId) {
        user.Id = userId;
    }

    public void setReplyToId(int replyToId) {
        if (replyToId == 0)
            return;
        if (replyTo == null)
            replyTo = new ReplyTo();
        replyTo.setId(replyToId);
    }

    public void setReplyToText(String replyToText) {
        if (replyTo == null)
            replyTo = new ReplyTo();
        replyTo.setText(replyToText);
    }

    /**
     * Always replaces replyTo with a fresh object, dropping any id or text already set, so call
     * this before setReplyToId and setReplyToText when filling all three.
     */
    public void setReplyToName(String replyToName) {
        replyTo = new ReplyTo();
        replyTo.setUser(new User());
        replyTo.getUser().setName(replyToName);
    }

    public String getVoice() {
        if (voice == null)
            return "";
        return Constants.getPrivateMsgVoiceBaseAddress() + voice;
    }

    /**
     * Parses the ISO 8601 createdAt text through DateUtil; a ParseException is printed and turned
     * into 0, the epoch.
     */
    public long getCreatedAtDateMs() {
        try {
            return DateUtil.iso8601Format(createdAt).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Messages can be deleted within 20 hours of creation
    public boolean isPermittedToDelete() {
        // 72,000,000 ms is 20 × 3,600,000. If createdAt fails to parse, getCreatedAtDateMs gives
        // 0, the difference equals the current epoch time, far above the limit, and deletion is
        // refused.
        return System.currentTimeMillis() - getCreatedAtDateMs() < 72000000L;
    }

    public String getCreatedAtFormattedDateBasedOnLocale() {
        return DateUtil.getHumanReadableRelativeDate(this.createdAt);
    }

    public boolean isItMyMessage() {
        return getUserId() == Constants.getUser().Id;
    }

    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("id")
    private int id;
    @SerializedName("image")
    private String image;
    @SerializedName("isSeen")
    private boolean isSeen;
    @SerializedName("msgType")
    private int msgType;
    @SerializedName("text")
    private String text;
    @SerializedName("hidden")
    private boolean hidden;
    @SerializedName("user")
    private User user;
    @SerializedName("replyTo")
    private ReplyTo replyTo;
    @SerializedName("voice")
    private String voice;
    @SerializedName("specialMsg")
    private SpecialMsg specialMsg;
    @SerializedName("mute")
    private boolean mute;


    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public boolean getIsSeen() {
        return isSeen;
    }

    public int getMsgType() {
        return msgType;
    }

    public ReplyTo getReplyTo() {
        return replyTo;
    }

    public SpecialMsg getSpecialMsg() {
        return specialMsg;
    }

    public String getText() {
        return text;
    }

    /**
     * Each type check tests msgType against one distinct code (0 normal, 1 image, 3 declaration, 4
     * voice, 10 special, 20 competition), so at most one of them is true.
     */
    public boolean isDeclarationMsgType() {
        return msgType == 3;
    }

    public boolean isImageMsgType() {
        return msgType == 1;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isNormalMsgType() {
        return msgType == 0;
    }

    public boolean isSpecialMsgCompetitionType() {
        return msgType == 20;
    }

    public boolean isSpecialMsgType() {
        return msgType == 10;
    }

    public boolean isVoiceMsgType() {
        return msgType == 4;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsSeen(boolean isSeen) {
        this.isSeen = isSeen;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setReplyTo(ReplyTo replyTo) {
        this.replyTo = replyTo;
    }

    public void setSpecialMsg(SpecialMsg specialMsg) {
        this.specialMsg = specialMsg;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
