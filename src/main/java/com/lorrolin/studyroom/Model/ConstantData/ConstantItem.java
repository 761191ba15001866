package com.lorrolin.studyroom.Model.ConstantData;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a lookup list (province, major, grade, purpose…). Two items are equal when their
 * ids are, so a list can be searched with new ConstantItem(id). toString gives the text an
 * ArrayAdapter shows.
 */
public class ConstantItem {
    @SerializedName("id")
    private int id;

    @SerializedName("text")
    private String text;

    /**
     * Extra wording, e.g. the hint of a purpose that asks for free text.
     */
    @SerializedName("desc")
    private String desc;

    /**
     * Per-list flag; for a purpose it means free text is asked for.
     */
    @SerializedName("bool")
    private boolean bool;

    public ConstantItem(int id) {
        this.id = id;
    }

    public ConstantItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public boolean getBool() {
        return bool;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConstantItem)) return false;
        return id == ((ConstantItem) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return text;
    }
}
