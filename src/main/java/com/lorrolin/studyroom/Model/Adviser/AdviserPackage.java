/*
 * Holds one package an adviser sells, as Gson deserializes it, with helpers for capacity and
 * price. The size of purchasedAdviserPackages counts against capacity to tell whether seats
 * remain. The pricing helpers scale the stored price by a markup fraction the caller passes in
 * (0.1 adds 10 percent) and round to the nearest int. The paying-price helpers treat a
 * discountedPrice of -1 as absent and fall back to price, and they turn toman into rials by
 * multiplying by 10.
 */
package com.lorrolin.studyroom.Model.Adviser;

import android.content.Context;

import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdviserPackage implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("active")
    private boolean active;

    @SerializedName("capacity")
    private int capacity;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("description")
    private String description;

    @SerializedName("discountedPrice")
    private int discountedPrice;

    @SerializedName("durationDays")
    private int durationDays;

    @SerializedName("id")
    private int id;

    @SerializedName("image")
    private String image;

    @SerializedName("price")
    private int price;

    @SerializedName("priceUnit")
    private int priceUnit;

    /**
     * Purchases of this package; only the list size is used here, to count taken seats.
     */
    @SerializedName("purchasedAdviserPackages")
    private List<PurchasedAdviserPackages> purchasedAdviserPackages;

    @SerializedName("refreshedAt")
    private String refreshedAt;
    private float srShare;

    /**
     * With no purchase list, the package is full only when capacity is 0. Otherwise it is full
     * once purchases reach capacity: capacity 5 with 5 purchases is full, and with 4 it is not.
     */
    public boolean isCapacityFull() {
        if (purchasedAdviserPackages == null)
            return capacity == 0;
        return capacity <= purchasedAdviserPackages.size();
    }

    /**
     * Free seats, clamped at 0: capacity 5 with 2 purchases gives 3, capacity 3 with 5 purchases
     * gives 0, and no list gives the whole capacity.
     */
    public int getEmptyCapacity() {
        if (purchasedAdviserPackages == null)
            return capacity;
        else if (capacity <= purchasedAdviserPackages.size())
            return 0;
        else
            return capacity - purchasedAdviserPackages.size();
    }

    /**
     * Formats the marked-up discountedPrice by priceUnit, using a coin or diamond count template
     * or PersianUtil's toman formatting; any other unit yields an empty string.
     */
    public String getDiscountedPrice2(Context context, float adviseProfitMarkupPercent) {
        int finalDiscountedPrice = getFinalDiscountedPrice(adviseProfitMarkupPercent);

        if (priceUnit == 0) { // coin
            return String.format(context.getString(R.string.text_x_coins), finalDiscountedPrice);
        } else if (priceUnit == 1) { // diamond
            return String.format(context.getString(R.string.text_x_diamonds), finalDiscountedPrice);
        } else if (priceUnit == 2) { // toman
            return PersianUtil.convertTomanNumberToMoreHumanReadableWithUnit(context, finalDiscountedPrice);

        }
        return "";
    }

    /**
     * Same unit dispatch as getDiscountedPrice2, applied to the marked-up list price.
     */
    public String getPrice2(Context context, float adviseProfitMarkupPercent) {
        int finalPrice = getFinalPrice(adviseProfitMarkupPercent);

        if (priceUnit == 0) { // coin
            return String.format(context.getString(R.string.text_x_coins), finalPrice);
        } else if (priceUnit == 1) { // diamond
            return String.format(context.getString(R.string.text_x_diamonds), finalPrice);
        } else if (priceUnit == 2) { // toman
            return PersianUtil.convertTomanNumberToMoreHumanReadableWithUnit(context, finalPrice);
        }
        return "";
    }


    /**
     * For example, price 200000 with markup 0.1 gives Math.round(200000 * 1.1f) = 220000; rounding
     * to the nearest int absorbs the small float error in the product.
     */
    public int getFinalPrice(float adviseProfitMarkupPercent) {
        return Math.round(price * (1 + adviseProfitMarkupPercent));
    }

    public int getFinalDiscountedPrice(float adviseProfitMarkupPercent) {
        return Math.round(discountedPrice * (1 + adviseProfitMarkupPercent));
    }

    /**
     * Takes discountedPrice unless it is -1, then applies the markup. Price 150000 with discount
     * -1 and markup 0.2 gives 180000; a discount of 120000 gives 144000.
     */
    public int getFinalPayingPriceInToman(float adviseProfitMarkupPercent) {
        int payablePrice = discountedPrice == -1 ? price : discountedPrice;
        return Math.round(payablePrice * (1 + adviseProfitMarkupPercent));
    }

    /**
     * The rial amount is ten times the toman result, so 180000 toman becomes 1800000.
     */
    public int getFinalPayingPriceInRls(float adviseProfitMarkupPercent) {
        return getFinalPayingPriceInToman(adviseProfitMarkupPercent) * 10;
    }

    /**
     *
     * @return price in Toman
     */
    public static int calculateFinalPayingPriceInToman(int priceTmn, int discountedPriceTmn, float adviseProfitMarkupPercent) {
        // Same -1 rule and markup formula as getFinalPayingPriceInToman, for callers that hold raw
        // toman values instead of a package.
        int payablePrice = discountedPriceTmn == -1 ? priceTmn : discountedPriceTmn;
        return Math.round(payablePrice * (1 + adviseProfitMarkupPercent));
    }

    /**
     * Scans the list and returns true at the first entry whose package id equals this id; a null
     * or empty list gives false.
     */
    public boolean isPurchased(List<PurchasedPackage> purchasedPackages) {
        if (purchasedPackages == null || purchasedPackages.isEmpty())
            return false;
        for (PurchasedPackage pp : purchasedPackages) {
            if (pp.getPackageId() == id) {
                return true;
            }
        }
        return false;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public int getDiscountedPrice() {
        return discountedPrice;
    }

    public int getDurationDays() {
        return durationDays;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Applies no markup, unlike getFinalPayingPriceInRls: a discount of 120000 gives 1200000, and
     * a discount of -1 falls back to price times 10.
     */
    public int getPayingPriceInRls(){
        return discountedPrice != -1 ? 10 * discountedPrice : 10 * price;
    }

    public int getPayingPriceInToman(){
        return discountedPrice != -1 ? discountedPrice : price;
    }

    public int getPrice() {
        return price;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public String getRefreshedAt() {
        return refreshedAt;
    }

    public float getSrShare() {
        return srShare;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountedPrice(int discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setDurationDays(int durationDays) {
        this.durationDays = durationDays;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceUnit(int priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setRefreshedAt(String refreshedAt) {
        this.refreshedAt = refreshedAt;
    }

    public void setSrShare(float srShare) {
        this.srShare = srShare;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
