package com.lorrolin.studyroom.Model.ConstantData;

import com.google.gson.annotations.SerializedName;

/**
 * One reason offered in the uninstall dialog, with a Persian and an English title.
 */
public class UninstallReason {
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("enTitle")
    private String enTitle;

    public String getEnTitle() {
        return enTitle;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
