/*
 * Holds one match request between two users as read by Gson, with the answer code and both
 * parties. getRivalInvitedOrInviter picks out the party that is not the signed-in user by
 * comparing ids against Constants.getUserId().
 */
package com.lorrolin.studyroom.Model.Match.Competitor;

import com.lorrolin.studyroom.Constants;
import com.google.gson.annotations.SerializedName;

public class AcceptedRequest {
    /**
     * Possible values of answer. A missing answer key leaves the int at 0, which equals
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
    @SerializedName("invited")
    private InviterOrInvited invited;
    @SerializedName("inviter")
    private InviterOrInvited inviter;
    @SerializedName("refreshedAt")
    private String refreshedAt;

    /**
     * Checks inviter first, so with current user id 7, inviter 7 and invited 12 it returns
     * invited; it returns null when both parties are null or both carry id 7.
     */
    public InviterOrInvited getRivalInvitedOrInviter() {
        if (getInviter() != null && getInviter().getId() != Constants.getUserId()) {
            return getInviter();
        } else if (getInvited() != null && getInvited().getId() != Constants.getUserId()) {
            return getInvited();
        } else {
            return null;
        }
    }

    public int getAnswer() {
        return answer;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public InviterOrInvited getInvited() {
        return invited;
    }

    public InviterOrInvited getInviter() {
        return inviter;
    }

    public String getRefreshedAt() {
        return refreshedAt;
    }
}
