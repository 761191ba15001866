package com.lorrolin.studyroom.Model.Message;

import com.google.gson.annotations.SerializedName;

/**
 * One choice of a SpecialMsg that is not yes/no. SelectedOption.id refers to this id.
 */
public class SpecialMsgOption {
    @SerializedName("id")
    private long id;

    @SerializedName("text")
    private String text;

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
