package com.lorrolin.studyroom.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of DiamondText.diamonds: a title and the diamond count it is worth.
 */
public class Diamond {
    @SerializedName("title")
    private String title;

    @SerializedName("value")
    private int value;

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }
}
