/*
 * One phonetic variant of a dictionary word as Gson maps it, exposed read-only through getters;
 * DictionaryWord uses only its text and skips null or empty values.
 */
package com.lorrolin.studyroom.Model.Dictionary;

import com.google.gson.annotations.SerializedName;

public class PhoneticsItem {
    @SerializedName("audio")
    private String audio;

    @SerializedName("license")
    private License license;

    @SerializedName("sourceUrl")
    private String sourceUrl;

    @SerializedName("text")
    private String text;

    public String getAudio() {
        return audio;
    }

    public License getLicense() {
        return license;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getText() {
        return text;
    }
}
