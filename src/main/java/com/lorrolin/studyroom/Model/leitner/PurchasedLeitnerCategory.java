/*
 * A purchase record that Gson fills from JSON and ObjectBox stores through
 * PurchasedLeitnerCategoryCursor and PurchasedLeitnerCategory_.
 */
package com.lorrolin.studyroom.Model.leitner;

import com.google.gson.annotations.SerializedName;

public class PurchasedLeitnerCategory {

    @SerializedName("id")
    private long id;

    @SerializedName("hidden")
    private boolean hidden;

    /**
     * JSON key "leitnerCategory" fills leitnerCategoryId. LeitnerCategoryRelations compares this
     * value with a category id to decide whether it is purchased.
     */
    @SerializedName("leitnerCategory")
    private long leitnerCategoryId;

    @SerializedName("purchasedAt")
    private String purchasedAt;

    @SerializedName("refreshedAt")
    private String refreshedAt;

    public long getId() {
        return id;
    }

    public long getLeitnerCategoryId() {
        return leitnerCategoryId;
    }

    public String getPurchasedAt() {
        return purchasedAt;
    }

    public String getRefreshedAt() {
        return refreshedAt;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }


    /**
     * Called by PurchasedLeitnerCategoryCursor.put to store the id the database assigned.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setLeitnerCategoryId(long leitnerCategoryId) {
        this.leitnerCategoryId = leitnerCategoryId;
    }

    public void setPurchasedAt(String purchasedAt) {
        this.purchasedAt = purchasedAt;
    }

    public void setRefreshedAt(String refreshedAt) {
        this.refreshedAt = refreshedAt;
    }
}
