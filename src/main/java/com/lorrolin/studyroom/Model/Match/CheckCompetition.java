/*
 * Two separate outcome flags that both start out false.
 */
package com.lorrolin.studyroom.Model.Match;

public class CheckCompetition {
    /**
     * The flags are independent, so both can read false at the same time.
     */
    boolean won, lose;

    public boolean isLose() {
        return lose;
    }

    public boolean isWon() {
        return won;
    }

    public void setLose(boolean lose) {
        this.lose = lose;
    }

    public void setWon(boolean won) {
        this.won = won;
    }
}
