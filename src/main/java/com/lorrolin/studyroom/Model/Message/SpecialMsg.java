/*
 * Describes an interactive message attached to a PrivateMessage, such as a yes/no question, with
 * its options, collected answers and expiry, as read by Gson from the keys in the annotations.
 * Answers can be appended locally through addSpecialMsgAnswer, which creates the list on first
 * use, while the options list is only replaced as a whole through its setter.
 */
package com.lorrolin.studyroom.Model.Message;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpecialMsg {

    /**
     * The answers list stays null after deserialization when the JSON lacks it, so it is created
     * here before the first add; later calls append to the same list, and duplicates are not
     * checked.
     */
    public void addSpecialMsgAnswer(SpecialMsgAnswer specialMsgAnswer) {
        if (this.specialMsgAnswers == null)
            this.specialMsgAnswers = new ArrayList<>();
        this.specialMsgAnswers.add(specialMsgAnswer);
    }

    @SerializedName("createdAt")
    private String createdAt;

    /**
     * Expiry time in epoch milliseconds, kept apart from the expired flag; nothing in this class
     * derives one from the other.
     */
    @SerializedName("expireDateMs")
    private long expireDateMs;

    @SerializedName("expired")
    private boolean expired;

    @SerializedName("extra")
    private String extra;

    @SerializedName("hidden")
    private boolean hidden;

    @SerializedName("id")
    private int id;

    @SerializedName("ownerCanAnswer")
    private boolean ownerCanAnswer;

    @SerializedName("specialMsgAnswers")
    private List<SpecialMsgAnswer> specialMsgAnswers;

    @SerializedName("specialMsgOptions")
    private List<SpecialMsgOption> specialMsgOptions;

    @SerializedName("specialMsgType")
    private int specialMsgType;

    @SerializedName("title")
    private String title;

    public String getCreatedAt() {
        return createdAt;
    }

    public long getExpireDateMs() {
        return expireDateMs;
    }

    public String getExtra() {
        return extra;
    }

    public int getId() {
        return id;
    }

    public List<SpecialMsgAnswer> getSpecialMsgAnswers() {
        return specialMsgAnswers;
    }

    public List<SpecialMsgOption> getSpecialMsgOptions() {
        return specialMsgOptions;
    }

    public int getSpecialMsgType() {
        return specialMsgType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isOwnerCanAnswer() {
        return ownerCanAnswer;
    }

    /**
     * Type code 0 is the only one named here; getSpecialMsgType exposes the raw code for any other
     * kind.
     */
    public boolean isYesNoType() {
        return specialMsgType == 0;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpireDateMs(int expireDateMs) {
        this.expireDateMs = expireDateMs;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOwnerCanAnswer(boolean ownerCanAnswer) {
        this.ownerCanAnswer = ownerCanAnswer;
    }

    public void setSpecialMsgAnswers(List<SpecialMsgAnswer> specialMsgAnswers) {
        this.specialMsgAnswers = specialMsgAnswers;
    }

    public void setSpecialMsgOptions(List<SpecialMsgOption> specialMsgOptions) {
        this.specialMsgOptions = specialMsgOptions;
    }

    public void setSpecialMsgType(int specialMsgType) {
        this.specialMsgType = specialMsgType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
