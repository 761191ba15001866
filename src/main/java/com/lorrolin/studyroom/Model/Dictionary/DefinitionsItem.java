package com.lorrolin.studyroom.Model.Dictionary;

import com.google.gson.annotations.SerializedName;

/**
 * One definition of a meaning, with an optional usage example; either stays null when the JSON
 * omits its key.
 */
public class DefinitionsItem {
    @SerializedName("definition")
    private String definition;

    @SerializedName("example")
    private String example;

    public String getDefinition() {
        return definition;
    }

    public String getExample() {
        return example;
    }
}
