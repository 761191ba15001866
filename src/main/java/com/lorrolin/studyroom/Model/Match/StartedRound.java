/*
 * Represents a round as it is started: its id, its creation time and the list of questions to be
 * answered. It is read-only and filled from the JSON keys named in @SerializedName.
 */
package com.lorrolin.studyroom.Model.Match;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StartedRound {

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("id")
    private int id;

    @SerializedName("questions")
    private List<Question> questions;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
