/*
 * Serializable model of a two-player match between a host and a joiner, filled from the JSON keys
 * named in @SerializedName. Helper methods compare the turn and winner ids with
 * Constants.getUserId() to answer questions for the current user. They build photo URLs by
 * preferring an uploaded photo path, prefixed with the photo base address, over the Google photo.
 * They also fall back to the country stored in shared preferences when the match has none. Only
 * nextTurnId and rounds have setters.
 */
package com.lorrolin.studyroom.Model.Match;

import android.content.Context;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Match implements Serializable {
    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("hostGender")
    private int hostGender;

    @SerializedName("hostGooglePhoto")
    private String hostGooglePhoto;

    @SerializedName("hostId")
    private int hostId;

    @SerializedName("hostName")
    private String hostName;

    @SerializedName("hostPhoto")
    private String hostPhoto;

    @SerializedName("hostWon")
    private int hostWon;

    @SerializedName("id")
    private long id;

    @SerializedName("joinGender")
    private int joinGender;

    @SerializedName("joinGooglePhoto")
    private String joinGooglePhoto;

    @SerializedName("joinId")
    private int joinId;

    @SerializedName("joinName")
    private String joinName;

    @SerializedName("joinPhoto")
    private String joinPhoto;

    @SerializedName("joinWon")
    private int joinWon;

    /**
     * isMyTurn compares this id with the current user's id.
     */
    @SerializedName("nextTurnId")
    private int nextTurnId;

    /**
     * Round also implements Serializable, which Java serialization of this match needs for the
     * rounds held in the list.
     */
    @SerializedName("rounds")
    private List<Round> rounds;

    /**
     * amITheWinner compares this id with the current user's id.
     */
    @SerializedName("winnerId")
    private int winnerId;

    /**
     * With a non-empty hostPhoto such as "a.jpg", the result is the base address followed by
     * "a.jpg". With a null or empty hostPhoto it is hostGooglePhoto, which may itself be null.
     */
    public String getHostPhotoUrl() {
        if (hostPhoto != null && !hostPhoto.isEmpty())
            return Constants.getUserPhotoBaseAddress() + hostPhoto;
        return hostGooglePhoto;
    }

    /**
     * Uses the same rule as getHostPhotoUrl: joinPhoto joined to the base address when it is
     * non-empty, otherwise joinGooglePhoto.
     */
    public String getJoinPhotoUrl() {
        if (joinPhoto != null && !joinPhoto.isEmpty())
            return Constants.getUserPhotoBaseAddress() + joinPhoto;
        return joinGooglePhoto;
    }

    /**
     * True only when nextTurnId equals the id returned by Constants.getUserId().
     */
    public boolean isMyTurn() {
        return nextTurnId == Constants.getUserId();
    }

    /**
     * While winnerId keeps its default of 0, this returns false unless the current user id is also
     * 0.
     */
    public boolean amITheWinner() {
        return winnerId == Constants.getUserId();
    }

    /**
     * The context is used only for the fallback, when countryCode is null or empty.
     */
    public String getCountryCode(Context context) {
        if (countryCode == null || countryCode.isEmpty())
            return DefaultSharedPrefsHelper.getSelectedCountryNameCode(context);
        return countryCode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getHostGender() {
        return hostGender;
    }

    public String getHostGooglePhoto() {
        return hostGooglePhoto;
    }

    public int getHostId() {
        return hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostPhoto() {
        return hostPhoto;
    }

    public int getHostWon() {
        return hostWon;
    }

    public long getId() {
        return id;
    }

    public int getJoinGender() {
        return joinGender;
    }

    public String getJoinGooglePhoto() {
        return joinGooglePhoto;
    }

    public int getJoinId() {
        return joinId;
    }

    public String getJoinName() {
        return joinName;
    }

    public String getJoinPhoto() {
        return joinPhoto;
    }

    public int getJoinWon() {
        return joinWon;
    }

    public int getNextTurnId() {
        return nextTurnId;
    }

    public List<Round> getRounds() {
        return rounds;
    }

    public int getWinnerId() {
        return winnerId;
    }

    /**
     * Changes the value that isMyTurn compares against.
     */
    public void setNextTurnId(int nextTurnId) {
        this.nextTurnId = nextTurnId;
    }

    public void setRounds(List<Round> rounds) {
        this.rounds = rounds;
    }
}
