/*
 * Pairs the host and joiner ids with one Result per question. Each Result carries the host's and
 * the joiner's option under those same roles. It is read-only and filled from JSON.
 */
package com.lorrolin.studyroom.Model.Match;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoundResults {

    @SerializedName("hostId")
    private int hostId;

    @SerializedName("joinId")
    private int joinId;

    @SerializedName("results")
    private List<Result> results;

    public int getHostId() {
        return hostId;
    }

    public int getJoinId() {
        return joinId;
    }

    public List<Result> getResults() {
        return results;
    }
}
