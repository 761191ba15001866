/*
 * Carries the outcome of an answer submission: whether the round and the match have finished, and
 * the winner of each.
 */
package com.lorrolin.studyroom.Model.Match;

public class AnswersSubmitResult {
    /**
     * Winner ids are longs and stay 0 until a value is set.
     */
    long roundWinner, matchWinner;
    boolean matchDone, roundDone;

    public long getMatchWinner() {
        return matchWinner;
    }

    public long getRoundWinner() {
        return roundWinner;
    }

    public boolean isMatchDone() {
        return matchDone;
    }

    public boolean isRoundDone() {
        return roundDone;
    }

    public void setMatchDone(boolean matchDone) {
        this.matchDone = matchDone;
    }

    public void setMatchWinner(long matchWinner) {
        this.matchWinner = matchWinner;
    }

    public void setRoundDone(boolean roundDone) {
        this.roundDone = roundDone;
    }

    public void setRoundWinner(long roundWinner) {
        this.roundWinner = roundWinner;
    }
}
