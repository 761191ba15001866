/*
 * Holds one rating left for an adviser: the score, the text, the rating user and the package
 * bought. Its helpers turn missing nested objects into empty strings, so display code can use them
 * without null checks.
 */
package com.lorrolin.studyroom.Model.Adviser;

import com.lorrolin.studyroom.Model.User;
import com.google.gson.annotations.SerializedName;

public class RatedAdviser {

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("hidden")
    private boolean hidden;

    @SerializedName("id")
    private int id;

    @SerializedName("purchasedAdviserPackage")
    private PurchasedPackage purchasedAdviserPackage;

    @SerializedName("rate")
    private int rate;

    @SerializedName("rater")
    private User rater;

    @SerializedName("text")
    private String text;

    /**
     * Returns an empty string when there is no rater or the rater has no name.
     */
    public String getRaterName() {
        if (rater == null || rater.getName() == null)
            return "";
        else
            return rater.getName();
    }

    /**
     * Uses rater.getPhotoUrl when the rater's photo is non-empty, otherwise getGooglePhoto; it
     * returns an empty string when there is no rater or neither photo exists.
     */
    public String getUserPhotoCompleteAddress(){
        if (rater == null)
            return "";
        if (rater.getPhoto() != null && !rater.getPhoto().isEmpty()){
            return rater.getPhotoUrl();
        } else {
            String photo = rater.getGooglePhoto();
            return photo != null ? photo : "";
        }
    }

    /**
     * Follows purchasedAdviserPackage, then its package, then the title, and returns an empty
     * string if any link is null.
     */
    public String getPackageName() {
        if (purchasedAdviserPackage == null || purchasedAdviserPackage.adviserPackage == null || purchasedAdviserPackage.adviserPackage.getTitle() == null)
            return "";
        else
            return purchasedAdviserPackage.adviserPackage.getTitle();
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public int getRate() {
        return rate;
    }

    public String getText() {
        return text;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * This inner class shadows the package's top-level PurchasedPackage within RatedAdviser, so
     * purchasedAdviserPackage holds only the AdviserPackage found under the JSON key package.
     */
    class PurchasedPackage {
        @SerializedName("package")
        AdviserPackage adviserPackage;
    }
}
