package com.lorrolin.studyroom.Model.ConstantData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A "how did you find the app" choice. Serializable because ReferencesContainer carries it in an
 * Intent; toString gives the title a spinner shows.
 */
public class Reference implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    public Reference(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return title;
    }
}
