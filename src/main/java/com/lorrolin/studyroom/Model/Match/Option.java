package com.lorrolin.studyroom.Model.Match;

import com.google.gson.annotations.SerializedName;

/**
 * One answer option of a Question; isCorrect marks the right one.
 */
public class Option {
    @SerializedName("id")
    private int id;

    @SerializedName("text")
    private String text;

    @SerializedName("isCorrect")
    private boolean isCorrect;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isIsCorrect() {
        return isCorrect;
    }
}
