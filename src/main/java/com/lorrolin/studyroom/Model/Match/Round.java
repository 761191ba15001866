/*
 * Holds per-round statistics for the host and the joiner and derives their wrong counts and
 * scores. A player's wrong count is testCount minus skips minus correct answers, forced to 0 while
 * that player's total time is 0. A score is 3 points per correct answer minus 1 per wrong one. For
 * example, testCount 5, 3 correct and 1 skip with nonzero time gives 1 wrong and a score of 9 - 1
 * = 8.
 */
package com.lorrolin.studyroom.Model.Match;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Round implements Serializable {

    @SerializedName("categoryTitle")
    private String categoryTitle;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("hostCorrect")
    private int hostCorrect;

    @SerializedName("hostSkip")
    private int hostSkip;

    @SerializedName("hostTotalTimeMs")
    private int hostTotalTimeMs;

    @SerializedName("joinCorrect")
    private int joinCorrect;

    @SerializedName("joinSkip")
    private int joinSkip;

    @SerializedName("joinTotalTimeMs")
    private int joinTotalTimeMs;

    @SerializedName("roundId")
    private int roundId;

    @SerializedName("starterUserId")
    private int starterUserId;

    @SerializedName("winnerId")
    private int winnerId;

    /**
     * Stored as a byte, where 1 means true.
     */
    @SerializedName("nonStarterSawQuestions")
    private byte nonStarterSawQuestions;

    @SerializedName("testCount")
    private int testCount;

    /**
     * A zero total time gives 0 wrong, so the score is just 3 times the correct count.
     */
    public int getHostScore() {
        return hostCorrect * 3 - getHostWrong();
    }

    public int getJoinScore() {
        return joinCorrect * 3 - getJoinWrong();
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getHostCorrect() {
        return hostCorrect;
    }

    public int getHostSkip() {
        return hostSkip;
    }

    public long getHostTotalTimeMs() {
        return hostTotalTimeMs;
    }

    /**
     * Zero total time is treated as not played, so the result is 0 even if testCount is positive.
     */
    public int getHostWrong() {
        if (hostTotalTimeMs == 0)
            return 0;
        else
            return testCount - hostSkip - hostCorrect;
    }

    public int getJoinCorrect() {
        return joinCorrect;
    }

    public int getJoinSkip() {
        return joinSkip;
    }

    public long getJoinTotalTimeMs() {
        return joinTotalTimeMs;
    }

    public int getJoinWrong() {
        if (joinTotalTimeMs == 0)
            return 0;
        else
            return testCount - joinSkip - joinCorrect;
    }

    public int getRoundId() {
        return roundId;
    }

    public int getStarterUserId() {
        return starterUserId;
    }

    public int getWinnerId() {
        return winnerId;
    }

    /**
     * Also true once winnerId is positive, whatever the stored flag holds.
     */
    public boolean isNonStarterSawQuestions() {
        return nonStarterSawQuestions == 1 || winnerId > 0;
    }

    /**
     * When userId matches starterUserId, the host counters are checked, otherwise the joiner
     * counters. The sum counts only correct answers and skips, so answers that were all wrong also
     * give 0 and read as false.
     */
    public boolean isStarterSubmittedAnswers(long userId) {
        if (starterUserId == userId)
            return hostSkip + hostCorrect > 0;
        else
            return joinSkip + joinCorrect > 0;
    }

    /**
     * Maps true to 1 and false to 0 in the stored byte.
     */
    public void setNonStarterSawQuestions(boolean nonJoinerSawQuestions) {
        this.nonStarterSawQuestions = (byte) (nonJoinerSawQuestions ? 1 : 0);
    }
}
