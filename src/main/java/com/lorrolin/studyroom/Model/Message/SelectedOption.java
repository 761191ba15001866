package com.lorrolin.studyroom.Model.Message;

import com.google.gson.annotations.SerializedName;

/**
 * The option an answer picked, by the id of a SpecialMsgOption.
 */
public class SelectedOption {
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
