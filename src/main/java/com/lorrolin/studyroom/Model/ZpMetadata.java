package com.lorrolin.studyroom.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The payer's contact details sent as Zarinpal request metadata.
 */
public class ZpMetadata {
    @SerializedName("mobile")
    private String mobile;

    @SerializedName("email")
    private String email;

    public ZpMetadata(String mobile, String email) {
        this.mobile = mobile;
        this.email = email;
    }
}
