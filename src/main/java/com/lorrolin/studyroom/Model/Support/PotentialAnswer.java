package com.lorrolin.studyroom.Model.Support;

import com.google.gson.annotations.SerializedName;

/**
 * A suggested support answer; only its text.
 */
public class PotentialAnswer {
    @SerializedName("text")
    private String text;

    public PotentialAnswer(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
