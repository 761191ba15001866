/*
 * Describes how one question in a round was answered: the question, the option each of the host
 * and the joiner picked, and their times. Most accessors delegate to the question or the options.
 * getCompleteAnswerPrice needs no question, and the option-id getters need no option. The other
 * question accessors require a non-null question, and the option-text getters require a non-null
 * option.
 */
package com.lorrolin.studyroom.Model.Match;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {
    @SerializedName("question")
    private Question question;

    @SerializedName("hostOption")
    private Option hostOption;

    @SerializedName("joinOption")
    private Option joinOption;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("id")
    private int id;

    @SerializedName("hostTimeMs")
    private int hostTimeMs;

    @SerializedName("joinTimeMs")
    private int joinTimeMs;

    /**
     * This can be changed locally through the setter after deserialization.
     */
    @SerializedName("completeAnswerVisible")
    private boolean completeAnswerVisible;

    public String getReference() {
        return question.getReference();
    }

    /**
     * Returns -1 when hostOption is null; otherwise it returns that option's id.
     */
    public int getHostOptionId() {
        if (hostOption == null)
            return -1;
        return hostOption.getId();
    }

    /**
     * Requires joinOption to be non-null, unlike getJoinOptionId.
     */
    public String getJoinOption() {
        return joinOption.getText();
    }

    public int getQuestionId() {
        return question.getId();
    }

    public String getQuestionTitle() {
        return question.getTitle();
    }

    /**
     * Requires hostOption to be non-null, unlike getHostOptionId.
     */
    public String getHostOption() {
        return hostOption.getText();
    }

    public int getJoinOptionId() {
        if (joinOption == null)
            return -1;
        return joinOption.getId();
    }

    /**
     * Returns "" in place of a null complete answer, but still requires a non-null question.
     */
    public String getCompleteAnswer() {
        return question.getCompleteAnswer() == null ? "" : question.getCompleteAnswer();
    }

    /**
     * Returns "" when no option is flagged correct.
     */
    public String getCorrectOption() {
        Option corrOption = getCorrOption();
        if (corrOption == null)
            return "";
        else
            return corrOption.getText();
    }

    /**
     * Requires an option flagged as correct, because the null from getCorrOption is dereferenced
     * directly.
     */
    public int getCorrectOptionId() {
        return getCorrOption().getId();
    }

    /**
     * Returns the first option whose flag is set, so if several are flagged the earliest in the
     * list wins, and null if none is. The scan requires both question and its options list to be
     * non-null.
     */
    public Option getCorrOption() {
        for (Option option : getOptions()) {
            if (option.isIsCorrect()) {
                return option;
            }
        }
        return null;
    }

    public List<Option> getOptions() {
        return question.getOptions();
    }

    /**
     * Returns 0 when there is no question, rather than requiring one.
     */
    public int getCompleteAnswerPrice() {
        if (question == null)
            return 0;
        else
            return question.getCompleteAnswerPrice();
    }

    public int getId() {
        return id;
    }

    public boolean isCompleteAnswerVisible() {
        return completeAnswerVisible;
    }

    public void setCompleteAnswerVisible(boolean completeAnswerVisible) {
        this.completeAnswerVisible = completeAnswerVisible;
    }

    public void setId(int id) {
        this.id = id;
    }
}
