/*
 * Describes a quiz category with its id, title and the coin and diamond prizes. There are no
 * setters, so the values come only from the JSON keys named in @SerializedName.
 */
package com.lorrolin.studyroom.Model.Match;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("coinPrize")
    private float coinPrize;

    @SerializedName("diamondPrize")
    private float diamondPrize;

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    public float getCoinPrize() {
        return coinPrize;
    }

    public float getDiamondPrize() {
        return diamondPrize;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
