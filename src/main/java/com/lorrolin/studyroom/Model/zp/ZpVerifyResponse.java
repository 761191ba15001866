/*
 * Result of a payment verification call, filled by Gson from JSON. Each private field takes the
 * JSON key named in its SerializedName annotation, and the class has only getters, so its values
 * come from deserialization alone.
 */
package com.lorrolin.studyroom.Model.zp;

import com.google.gson.annotations.SerializedName;

public class ZpVerifyResponse {
    /**
     * These are the two success values of code. A response without a code key leaves the int at 0,
     * which matches neither.
     */
    public static final int SUCCESS_VERIFY_FIRST_TIME = 100;
    public static final int SUCCESS_VERIFY_NOT_FIRST_TIME = 101;
    @SerializedName("card_hash")
    private String cardHash;
    @SerializedName("card_pan")
    private String cardPan;
    @SerializedName("code")
    private int code;
    @SerializedName("fee")
    private int fee;
    @SerializedName("fee_type")
    private String feeType;
    @SerializedName("message")
    private String message;
    @SerializedName("ref_id")
    private long refId;

    public String getCardHash() {
        return cardHash;
    }

    public String getCardPan() {
        return cardPan;
    }

    public int getCode() {
        return code;
    }

    public int getFee() {
        return fee;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getMessage() {
        return message;
    }

    public long getRefId() {
        return refId;
    }
}
