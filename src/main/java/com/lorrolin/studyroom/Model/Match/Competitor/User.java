/*
 * Holds only the gender code read from a nested user object.
 */
package com.lorrolin.studyroom.Model.Match.Competitor;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("gender")
    private int gender;

    public int getGender() {
        return gender;
    }
}
