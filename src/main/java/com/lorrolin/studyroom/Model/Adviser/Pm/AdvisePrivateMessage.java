/*
 * Models one private message between an adviser and an advisee, with fields mapped by Gson, and
 * derives display values from it. The int msgType selects the kind of content through the
 * isXxxMsgType checks. The sender code, compared with SENDER_ADVISER or SENDER_ADVISEE, decides
 * whose message it is and which participant's name to show. Image and voice fields hold paths that
 * the getters join to base addresses from Constants. A quoted message sits in replyTo, either read
 * from JSON or built by setReplyTo(long, String, String, int), and the token counts split
 * costCoins in getReplyToThisMsgCostCoins.
 */
package com.lorrolin.studyroom.Model.Adviser.Pm;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Util.DateUtil;
import com.google.gson.annotations.SerializedName;

public class AdvisePrivateMessage {
    /**
     * Codes for the sender field. isItMyMessage needs an exact match, while getSenderName and
     * getReplyToName treat any value other than SENDER_ADVISEE as the adviser.
     */
    public static final int SENDER_ADVISER = 1;
    public static final int SENDER_ADVISEE = 2;

    @SerializedName("id")
    private long id;
    @SerializedName("text")
    private String text;
    @SerializedName("image")
    private String image;
    @SerializedName("voice")
    private String voice;
    @SerializedName("isSeen")
    private boolean isSeen;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("msgType")
    private int msgType;
    @SerializedName("sender")
    private int sender;
    @SerializedName("replyTo")
    private ReplyTo replyTo;
    @SerializedName("adviser")
    private Adviser adviser;
    @SerializedName("advisee")
    private Advisee advisee;
    @SerializedName("costCoins")
    private float costCoins;
    @SerializedName("completion_tokens")
    private int completion_tokens;
    @SerializedName("prompt_tokens")
    private int prompt_tokens;
    @SerializedName("finish_reason")
    private String finish_reason;
    @SerializedName("hidden")
    private boolean hidden;


    /**
     * Each type check compares msgType with one fixed code, so at most one of them is true. A code
     * that none of them lists, such as 2, makes all six false.
     */
    public boolean isNormalMsgType() {
        return msgType == 0;
    }

    public boolean isSpecialMsgType() {
        return msgType == 10;
    }

    public boolean isSpecialMsgCompetitionType() {
        return msgType == 20;
    }

    public boolean isImageMsgType() {
        return msgType == 1;
    }

    public boolean isVoiceMsgType() {
        return msgType == 4;
    }

    public boolean isDeclarationMsgType() {
        return msgType == 3;
    }

    public String getCreatedAtFormattedDateBasedOnLocale() {
        return DateUtil.getHumanReadableRelativeDate(createdAt);
    }

    public long getAdviserId() {
        return adviser.getId();
    }

    public long getAdviseeId() {
        return advisee.getId();
    }

    /**
     * -1 stands for "this message quotes nothing".
     */
    public long getReplyToId() {
        if (replyTo == null) {
            return -1;
        }

        return replyTo.getId();
    }

    /**
     * True when the sender matches the current user's role: an adviser owns messages with sender
     * 1, an advisee those with sender 2.
     */
    public boolean isItMyMessage(boolean isUserAdviser) {
        if (isUserAdviser) {
            return sender == SENDER_ADVISER;
        } else {
            return sender == SENDER_ADVISEE;
        }
    }

    /**
     * A null image yields "" rather than a half-built URL. Otherwise the stored path is appended
     * to the base address, while getImage still returns the bare path.
     */
    public String getImageUrl() {
        if (image == null) {
            return "";
        } else {
            return Constants.getAdviserPrivateMsgImageBaseAddress() + image;
        }
    }

    /**
     * Unlike getImage, this getter returns the full address built from the voice base address, or
     * "" when no voice is stored.
     */
    public String getVoice() {
        if (voice == null) {
            return "";
        } else {
            return Constants.getAdviserPrivateMsgVoiceBaseAddress() + voice;
        }
    }

    public String getReplyToText() {
        if (replyTo == null) {
            return "";
        }
        return replyTo.getText();
    }

    /**
     * Returns "" unless the quote and both of its participants are present; the quote's sender
     * code then picks which name to show.
     */
    public String getReplyToName() {
        if (replyTo == null || replyTo.getAdvisee() == null || replyTo.getAdviser() == null) {
            return "";
        }
        if (replyTo.getSender() == SENDER_ADVISEE) {
            return replyTo.getAdvisee().getName();
        } else {
            return replyTo.getAdviser().getName();
        }
    }

    public String getSenderName() {
        if (advisee == null || adviser == null) {
            return "";
        }
        if (sender == SENDER_ADVISEE) {
            return advisee.getName();
        } else {
            return adviser.getName();
        }
    }

    /**
     * Builds a quote locally. The sender's side gets senderName and the other side gets an empty
     * name, so both participants are non-null and getReplyToName can pass its null check and pick
     * the side matching sender.
     */
    public void setReplyTo(long id, String senderName, String text, int sender) {
        ReplyTo replyTo = new ReplyTo();
        replyTo.setId(id);
        replyTo.setText(text);
        replyTo.setSender(sender);
        if (sender == SENDER_ADVISER) {
            replyTo.setAdviser(new Adviser(senderName));
            replyTo.setAdvisee(new Advisee(""));
        } else {
            replyTo.setAdviser(new Adviser(""));
            replyTo.setAdvisee(new Advisee(senderName));
        }
        setReplyTo(replyTo);

    }


    /**
     * Charges the share of costCoins that matches the completion tokens, rounded up. Example:
     * costCoins 5, completion 1 and prompt 2 give 5 * 1/3 ≈ 1.67, which becomes 2. When no tokens
     * are recorded at all it returns 0 directly instead of dividing 0 by 0.
     */
    public int getReplyToThisMsgCostCoins() {
        if (completion_tokens + prompt_tokens == 0) {
            return 0;
        } else {
            return (int) Math.ceil(costCoins * (((float) completion_tokens) / (completion_tokens + prompt_tokens)));
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////// GETTER AND SETTERS ///////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////


    public int getCompletion_tokens() {
        return completion_tokens;
    }

    public float getCostCoins() {
        return costCoins;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getId() {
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

    public int getPrompt_tokens() {
        return prompt_tokens;
    }

    public ReplyTo getReplyTo() {
        return replyTo;
    }

    public String getText() {
        return text;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMsgType(int normalMsgType) {
        msgType = normalMsgType;
    }

    public void setReplyTo(ReplyTo replyTo) {
        this.replyTo = replyTo;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
