/*
 * Three integer amounts (paid, payable and pending) filled by Gson from same-named keys, with
 * getters only.
 */
package com.lorrolin.studyroom.Model.Adviser;

import com.google.gson.annotations.SerializedName;

public class CheckOutStatus {

    @SerializedName("paid")
    private int paid;

    @SerializedName("payable")
    private int payable;

    @SerializedName("pending")
    private int pending;

    public int getPaid() {
        return paid;
    }

    public int getPayable() {
        return payable;
    }

    public int getPending() {
        return pending;
    }
}
