/*
 * Holds one quiz question: its title, its options, a time value in milliseconds, a reference, and
 * a complete answer with its price. It is read-only and filled from the JSON keys named in
 * @SerializedName.
 */
package com.lorrolin.studyroom.Model.Match;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question {
    @SerializedName("completeAnswer")
    private String completeAnswer;

    /**
     * Result.getCompleteAnswerPrice returns this value, or 0 when it has no question.
     */
    @SerializedName("completeAnswerPrice")
    private int completeAnswerPrice;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("id")
    private int id;

    /**
     * Result.getCorrOption scans this list in order for the first option flagged as correct.
     */
    @SerializedName("options")
    private List<Option> options;

    @SerializedName("reference")
    private String reference;

    @SerializedName("timeMs")
    private int timeMs;

    @SerializedName("title")
    private String title;

    /**
     * May be null; Result.getCompleteAnswer turns a null value into "".
     */
    public String getCompleteAnswer() {
        return completeAnswer;
    }

    public int getCompleteAnswerPrice() {
        return completeAnswerPrice;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getReference() {
        return reference;
    }

    public int getTimeMs() {
        return timeMs;
    }

    public String getTitle() {
        return title;
    }
}
