/*
 * Holds one review entry read by Gson, with author name, rating, text and timestamps, and works
 * out which picture to show for its author.
 */
package com.lorrolin.studyroom.Model.leitner;

import com.lorrolin.studyroom.Constants;
import com.google.gson.annotations.SerializedName;

public class LcReview {
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("googlePhoto")
    private String googlePhoto;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("photo")
    private String photo;
    @SerializedName("rate")
    private int rate;
    @SerializedName("text")
    private String text;
    @SerializedName("updatedAt")
    private String updatedAt;


    /**
     * A non-empty own photo wins and is prefixed with the user photo base address; otherwise
     * googlePhoto is returned unchanged, and when that is null too the result is an empty string.
     */
    public String getUserPhotoCompleteAddress() {
        if (getPhoto() == null || getPhoto().isEmpty()) {
            if (getGooglePhoto() == null)
                return "";
            return getGooglePhoto();
        }
        return getPhotoUrl();
    }

    /**
     * Reached only from getUserPhotoCompleteAddress after photo was checked non-null and
     * non-empty, so the empty branch does not fire on that path.
     */
    private String getPhotoUrl() {
        if (this.photo.isEmpty())
            return "";
        return Constants.getUserPhotoBaseAddress() + this.photo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getGooglePhoto() {
        return googlePhoto;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getRate() {
        return rate;
    }

    public String getText() {
        return text;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
