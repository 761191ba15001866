/*
 * Holds a reveal request as read by Gson: its answer code, timestamps and the inviting party only,
 * with no invited side and no rival lookup.
 */
package com.lorrolin.studyroom.Model.Match.Competitor;

import com.google.gson.annotations.SerializedName;

public class RevealRequest {
    /**
     * Same codes as in AcceptedRequest; an absent answer key leaves 0, which reads as
     * ANSWER_REJECTED.
     */
    public static final int ANSWER_NOT_ANSWERED = -1;
    public static final int ANSWER_REJECTED = 0;
    public static final int ANSWER_ACCEPTED = 1;
    public static final int ANSWER_BANNED = -2;
    @SerializedName("answer")
    private int answer;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("id")
    private int id;
    @SerializedName("inviter")
    private InviterOrInvited inviter;
    @SerializedName("refreshedAt")
    private String refreshedAt;

    public int getAnswer() {
        return answer;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public InviterOrInvited getInviter() {
        return inviter;
    }

    public String getRefreshedAt() {
        return refreshedAt;
    }

}
