package com.lorrolin.studyroom.Model.Dictionary;

import com.google.gson.annotations.SerializedName;

/**
 * The licence a dictionary entry or pronunciation is published under. Only read from JSON; no
 * code shows it yet.
 */
public class License {
    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;
}
