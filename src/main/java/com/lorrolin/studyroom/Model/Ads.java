/*
 * Holds one advertisement as read by Gson, with each field bound to the JSON key of the same name.
 * The four int constants are the known values of adType. The getters for link, photo, text and
 * title turn a missing or null value into an empty string, so callers can use them directly.
 * createdAt, keyWords and refreshedAt are returned as they stand and may be null.
 */
package com.lorrolin.studyroom.Model;

import com.google.gson.annotations.SerializedName;

public class Ads {

    /**
     * Values compared against getAdType(); an adType outside 1 to 4 matches none of them.
     */
    public static final int ADS_TYPE_ADVISER = 1;
    public static final int ADS_TYPE_MARKET = 2;
    public static final int ADS_TYPE_RAQIB_YAB = 3;
    public static final int ADS_TYPE_WEB_LINK = 4;

    @SerializedName("adTargetId")
    private int adTargetId;
    @SerializedName("adType")
    private int adType;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("hidden")
    private boolean hidden;
    @SerializedName("id")
    private int id;
    @SerializedName("keyWords")
    private String keyWords;
    @SerializedName("link")
    private String link;
    @SerializedName("photo")
    private String photo;
    @SerializedName("refreshedAt")
    private String refreshedAt;
    @SerializedName("text")
    private String text;
    @SerializedName("title")
    private String title;

    public int getAdTargetId() {
        return adTargetId;
    }

    public int getAdType() {
        return adType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getKeyWords() {
        return keyWords;
    }

    /**
     * Returns "" rather than null when the JSON had no link.
     */
    public String getLink() {
        if (link == null)
            return "";
        return link;
    }

    public String getPhoto() {
        if (photo == null)
            return "";

        return photo;
    }

    public String getRefreshedAt() {
        return refreshedAt;
    }

    public String getText() {
        if (text == null) {
            return "";
        } else {
            return text;
        }
    }

    public String getTitle() {
        if (title == null) {
            return "";
        } else {
            return title;
        }
    }

    public boolean isHidden() {
        return hidden;
    }
}
