/*
 * Holds an adviser's name, photo path and message text, filled from JSON by Gson under the keys
 * shown.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Constants;
import com.google.gson.annotations.SerializedName;

public class LastAdviserPm {
    @SerializedName("adviserName")
    private String adviserName;
    @SerializedName("adviserPhoto")
    private String adviserPhoto;
    @SerializedName("text")
    private String text;

    /**
     * Prefixes the stored photo value with the base address from Constants; a null photo yields
     * the base followed by "null".
     */
    public String getAdviserPhotoCompleteUrl(){
        return Constants.getAdviserPhotoBaseAddress() + adviserPhoto;
    }

    public String getAdviserName() {
        return adviserName;
    }

    public String getAdviserPhoto() {
        return adviserPhoto;
    }

    public String getText() {
        return text;
    }

    public void setAdviserName(String adviserName) {
        this.adviserName = adviserName;
    }

    public void setAdviserPhoto(String adviserPhoto) {
        this.adviserPhoto = adviserPhoto;
    }

    public void setText(String text) {
        this.text = text;
    }
}
