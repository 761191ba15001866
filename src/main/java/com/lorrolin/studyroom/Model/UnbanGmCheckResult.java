/*
 * Holds a remaining duration and a coin count, and turns the duration into an absolute time.
 */
package com.lorrolin.studyroom.Model;

public class UnbanGmCheckResult {

    public long remainingTimeMs;
    public int penaltyCoins;

    /**
     * Adds the clock at call time, so 5000 ms remaining read at time t gives t + 5000.
     */
    public long getDateTimeMs() {
        return System.currentTimeMillis() + remainingTimeMs;
    }

    public int getPenaltyCoins() {
        return penaltyCoins;
    }

    public long getRemainingTimeMs() {
        return remainingTimeMs;
    }


    public void setPenaltyCoins(int penaltyCoins) {
        this.penaltyCoins = penaltyCoins;
    }

    public void setRemainingTimeMs(long remainingTimeMs) {
        this.remainingTimeMs = remainingTimeMs;
    }
}
