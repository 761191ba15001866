package com.lorrolin.studyroom.Model.Adviser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A package the user bought from an adviser, matched to AdviserPackage by packageId. Serializable
 * because Adviser, which lists these, travels in Intents.
 */
public class PurchasedPackage implements Serializable {
    @SerializedName("packageId")
    private int packageId;

    public int getPackageId() {
        return packageId;
    }
}
