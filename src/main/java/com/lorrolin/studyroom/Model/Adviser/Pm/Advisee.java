package com.lorrolin.studyroom.Model.Adviser.Pm;

import com.google.gson.annotations.SerializedName;

/**
 * The advisee side of an adviser chat message, as the message JSON carries it: only id and name.
 * Not the full Model.Adviser.Advisee.
 */
public class Advisee {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public Advisee(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
