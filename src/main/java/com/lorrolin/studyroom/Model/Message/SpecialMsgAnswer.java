/*
 * Holds one reply to a SpecialMsg as read by Gson: a chosen option in selectedOption and a numeric
 * yesNoAnswer, plus timestamps kept as unparsed strings. Unlike SpecialMsg, its id is a string.
 */
package com.lorrolin.studyroom.Model.Message;

import com.google.gson.annotations.SerializedName;

public class SpecialMsgAnswer {
    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("id")
    private String id;

    @SerializedName("selectedOption")
    private SelectedOption selectedOption;

    @SerializedName("updatedAt")
    private String updatedAt;

    /**
     * Kept as a plain int; this class does no conversion to a boolean.
     */
    @SerializedName("yesNoAnswer")
    private int yesNoAnswer;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public SelectedOption getSelectedOption() {
        return selectedOption;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getYesNoAnswer() {
        return yesNoAnswer;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelectedOption(SelectedOption selectedOption) {
        this.selectedOption = selectedOption;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setYesNoAnswer(int yesNoAnswer) {
        this.yesNoAnswer = yesNoAnswer;
    }
}
