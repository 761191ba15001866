package com.lorrolin.studyroom.Model.Message;

import com.lorrolin.studyroom.Model.User;
import com.google.gson.annotations.SerializedName;

/**
 * The message a PrivateMessage replies to: its id, text and sender. Read by Gson or built by the
 * PrivateMessage reply setters.
 */
public class ReplyTo {
    @SerializedName("id")
    private int id;

    @SerializedName("text")
    private String text;

    @SerializedName("user")
    private User user;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public User getUser() {
        return user;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
