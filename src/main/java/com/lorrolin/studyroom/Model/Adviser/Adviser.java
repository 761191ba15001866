/*
 * Holds a full adviser profile as Gson deserializes it: profile text, rating, payout status and
 * nested lists of packages, purchases and ratings. Most fields have both a getter and a setter,
 * but checkOutStatus, purchasedPackages, rate, srShare and permittedToRate have only getters. The
 * constructor sets only id, so every other field keeps its Java default (null, 0 or false).
 * getName and getPhotoCompleteAddress return an empty string rather than null when their source
 * field is missing.
 */
package com.lorrolin.studyroom.Model.Adviser;

import com.lorrolin.studyroom.Constants;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Adviser implements Serializable {
    @SerializedName("active")
    private boolean active;

    @SerializedName("adviserPackages")
    private List<AdviserPackage> adviserPackages;

    @SerializedName("bio")
    private String bio;

    @SerializedName("capacity")
    private int capacity;

    @SerializedName("cardNumber")
    private String cardNumber;

    /**
     * Nested paid, payable and pending amounts, read from the JSON object under checkOutStatus.
     */
    @SerializedName("checkOutStatus")
    private CheckOutStatus checkOutStatus;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("email")
    private String email;

    @SerializedName("hidden")
    private boolean hidden;

    @SerializedName("id")
    private int id;

    @SerializedName("isFull")
    private boolean isFull;

    @SerializedName("isPrivate")
    private boolean isPrivate;

    @SerializedName("name")
    private String name;

    @SerializedName("number")
    private String number;

    @SerializedName("permittedToRate")
    private boolean permittedToRate;

    @SerializedName("photo")
    private String photo;

    /**
     * Purchases of this adviser's packages. This list can be handed to AdviserPackage.isPurchased,
     * which matches each entry's package id against the package's own id.
     */
    @SerializedName("purchasedPackages")
    private List<PurchasedPackage> purchasedPackages;

    /**
     * Aggregate rating as a float, unlike the integer rate held by each RatedAdviser entry.
     */
    @SerializedName("rate")
    private float rate;

    /**
     * Individual ratings; each entry exposes the rater name, photo and package title with
     * empty-string fallbacks.
     */
    @SerializedName("ratedAdvisers")
    private List<RatedAdviser> ratedAdvisers;

    @SerializedName("refreshedAt")
    private String refreshedAt;

    @SerializedName("srShare")
    private float srShare;

    @SerializedName("verified")
    private boolean verified;

    public static final String AI_ADVISER_NAME_ANNA = "Anna";

    /**
     * The only constructor: it identifies the adviser by id alone and leaves every other field
     * unset.
     */
    public Adviser(int id) {
        this.id = id;
    }

    /**
     * Returns the adviser base address plus photo when photo is non-empty, else an empty string.
     * Unlike the chat and advisee helpers, it has no googlePhoto fallback.
     */
    public String getPhotoCompleteAddress(){
        String result = "";
        if (photo != null && !photo.isEmpty()){
            result = Constants.getAdviserPhotoBaseAddress() + photo;
        }
        return result;
    }

    public List<AdviserPackage> getAdviserPackages() {
        return adviserPackages;
    }

    public String getBio() {
        return bio;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public CheckOutStatus getCheckOutStatus() {
        return checkOutStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    /**
     * Never returns null; a missing name becomes an empty string.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isPermittedToRate() {
        return permittedToRate;
    }

    public String getPhoto() {
        return photo;
    }

    public List<PurchasedPackage> getPurchasedPackages() {
        return purchasedPackages;
    }

    public float getRate() {
        return rate;
    }

    public List<RatedAdviser> getRatedAdvisers() {
        return ratedAdvisers;
    }

    public String getRefreshedAt() {
        return refreshedAt;
    }

    public float getSrShare() {
        return srShare;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Getter for isFull; the doubled prefix comes from the field itself being named isFull.
     */
    public boolean isIsFull() {
        return isFull;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAdviserPackages(List<AdviserPackage> adviserPackages) {
        this.adviserPackages = adviserPackages;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setRatedAdvisers(List<RatedAdviser> ratedAdvisers) {
        this.ratedAdvisers = ratedAdvisers;
    }

    public void setRefreshedAt(String refreshedAt) {
        this.refreshedAt = refreshedAt;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
