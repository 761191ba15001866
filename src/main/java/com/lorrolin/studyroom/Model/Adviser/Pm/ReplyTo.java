/*
 * Holds the quoted message that an AdvisePrivateMessage replies to: its id, text, sender code and
 * both participants. It is filled by Gson from JSON or by AdvisePrivateMessage.setReplyTo. Its
 * sender uses the SENDER_ADVISER and SENDER_ADVISEE codes to choose which participant's name
 * getReplyToName shows.
 */
package com.lorrolin.studyroom.Model.Adviser.Pm;

import com.google.gson.annotations.SerializedName;

public class ReplyTo {
    @SerializedName("id")
    private long id;

    @SerializedName("text")
    private String text;

    @SerializedName("adviser")
    private Adviser adviser;

    @SerializedName("advisee")
    private Advisee advisee;

    @SerializedName("sender")
    private int sender;

    public Advisee getAdvisee() {
        return advisee;
    }

    public Adviser getAdviser() {
        return adviser;
    }

    public long getId() {
        return id;
    }

    public int getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    public void setAdvisee(Advisee advisee) {
        this.advisee = advisee;
    }

    public void setAdviser(Adviser adviser) {
        this.adviser = adviser;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public void setText(String text) {
        this.text = text;
    }
}
