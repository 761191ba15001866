/*
 * Describes one store package that Gson fills, holding a regular and a discounted set of price and
 * product id. The isDiscounted flag decides which set the final-price and product-id getters
 * return. Prices are stored in rial, and each toman getter divides by 10 as a float. Title and
 * description come in two languages, and LocaleHelper.isLanguageFa() picks between them.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.google.gson.annotations.SerializedName;

public class CoinsPackage {

    @SerializedName("daysOfVip")
    private int daysOfVip;

    /**
     * JSON key "price" maps to a value in rial; both toman getters divide it by 10.
     */
    @SerializedName("price")
    private int priceRial;

    @SerializedName("desc")
    private String desc;

    @SerializedName("descEn")
    private String descEn;

    @SerializedName("title")
    private String title;

    @SerializedName("titleEn")
    private String titleEn;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("id")
    private int id;

    @SerializedName("productId")
    private String productId;

    @SerializedName("coinsCount")
    private int coinsCount;

    @SerializedName("priority")
    private int priority;

    @SerializedName("isDiscounted")
    private boolean isDiscounted;

    @SerializedName("discountedPrice")
    private int discountedPriceRial;

    /**
     * Stored and returned only; no method here reads it.
     */
    @SerializedName("discountedExpireDate")
    private long discountedExpireDate;

    @SerializedName("discountedProductId")
    private String discountedProductId;

    /**
     * Only the isDiscounted flag chooses the price; discountedExpireDate plays no part in the
     * choice.
     */
    public int getFinalPayingPriceRial() {
        if (isDiscounted)
            return getDiscountedPriceRial();
        else
            return getPriceRial();
    }

    /**
     * Makes the same choice in toman, for example discountedPriceRial 50000 gives 5000.0.
     */
    public float getFinalPayingPriceToman() {
        if (isDiscounted)
            return getDiscountedPriceToman();
        else
            return getPriceToman();
    }

    /**
     * A Persian locale gets title and any other locale gets titleEn, with no fallback to the other
     * when the chosen one is null.
     */
    public String getTitleLocalized() {
        return LocaleHelper.isLanguageFa() ? title : titleEn;
    }

    public String getDescLocalized() {
        return LocaleHelper.isLanguageFa() ? desc : descEn;
    }

    public void setPriceRial(int priceRial) {
        this.priceRial = priceRial;
    }

    public int getCoinsCount() {
        return coinsCount;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getDaysOfVip() {
        return daysOfVip;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescEn() {
        return descEn;
    }

    public long getDiscountedExpireDate() {
        return discountedExpireDate;
    }

    public int getDiscountedPriceRial() {
        return discountedPriceRial;
    }

    public float getDiscountedPriceToman() {
        // Float division keeps the remainder, so 12345 rial gives 1234.5 rather than 1234.
        return discountedPriceRial / 10f;
    }

    public String getDiscountedProductId() {
        return discountedProductId;
    }

    public int getId() {
        return id;
    }

    public int getPriceRial() {
        return priceRial;
    }

    public float getPriceToman() {
        return priceRial / 10f;
    }

    public int getPriority() {
        return priority;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Uses the same flag as getFinalPayingPriceRial, so the product id bought matches the price
     * shown when both sets are filled.
     */
    public String getProductIdBasedOnDiscountState() {
        if (isDiscounted) return discountedProductId;
        else return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public boolean isDiscounted() {
        return isDiscounted;
    }

    public void setCoinsCount(int coinsCount) {
        this.coinsCount = coinsCount;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDaysOfVip(int daysOfVip) {
        this.daysOfVip = daysOfVip;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    public void setDiscounted(boolean discounted) {
        isDiscounted = discounted;
    }

    public void setDiscountedExpireDate(long discountedExpireDate) {
        this.discountedExpireDate = discountedExpireDate;
    }

    public void setDiscountedPriceRial(int discountedPriceRial) {
        this.discountedPriceRial = discountedPriceRial;
    }

    public void setDiscountedProductId(String discountedProductId) {
        this.discountedProductId = discountedProductId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }
}
