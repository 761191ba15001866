/*
 * Holds one ad placement whose fields are mapped to JSON keys by Gson's @SerializedName, with
 * Persian and English text, reservation timing and discount settings. The locale getters pick
 * between the paired text fields using LocaleHelper.isLanguageFa. The two discounted price methods
 * share one scheme: the base discount always applies, then one week-count tier may apply on top.
 * The date getters work out the current reservation's end and the earliest date a new booking can
 * start.
 */
package com.lorrolin.studyroom.Model.Ad;

import android.text.format.DateUtils;

import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.google.gson.annotations.SerializedName;

public class AdPlaceInfo {

    @SerializedName("id")
    private int id;

    ///////// Basic info

    @SerializedName("placeId")
    private String placeId;

    // Title
    @SerializedName("title")
    private String title;

    // TitleEn
    @SerializedName("titleEn")
    private String titleEn;

    @SerializedName("inUse")
    private boolean inUse;

    // Desc
    @SerializedName("desc")
    private String desc;

    // DescEn
    @SerializedName("descEn")
    private String descEn;

    @SerializedName("hidden")
    private boolean hidden;

    @SerializedName("suitableDimension")
    private String suitableDimension;

    @SerializedName("suitableDimensionEn")
    private String suitableDimensionEn;

    ////////// Reserve information

    @SerializedName("reserveDateMs")
    private long reserveDateMs;

    @SerializedName("reserveWeeks")
    private int reserveWeeks;

    //DaysEarlyReserve
    @SerializedName("daysEarlyReserve")
    private int daysEarlyReserve;

    /// Pricing

    //priceBase
    @SerializedName("priceBaseCoin")
    private int priceBaseCoin;

    //priceBase
    @SerializedName("priceBaseIrr")
    private int priceBaseIrr;

    // DiscountBase
    @SerializedName("discountBase")
    private int discountBase;

    // DiscountMax
    @SerializedName("discountMax")
    private int discountMax;

    // DiscountMid
    @SerializedName("discountMid")
    private int discountMid;

    ///////// RESERVE

    //MaxWeeksReservable
    @SerializedName("maxWeeksReservable")
    private int maxWeeksReservable;

    @SerializedName("textIsNeeded")
    private boolean textIsNeeded;

    ////// Location

    @SerializedName("countryCode")
    private String countryCode;

    /**
     * Only id, placeId and title are set here; every other field keeps its Java default (0, false
     * or null), so prices computed on such an object come out as 0.
     */
    public AdPlaceInfo(int id, String placeId, String title) {
        this.id = id;
        this.placeId = placeId;
        this.title = title;
    }

    /**
     * There is no fallback, so a missing titleEn gives null outside the Persian locale.
     */
    public String getTitleBasedOnLocale(){
        return LocaleHelper.isLanguageFa()? title : titleEn;
    }

    public String getDescBasedOnLocale(){
        return LocaleHelper.isLanguageFa()? desc : descEn;
    }

    public String getSuitableDimensionBasedOnLocale(){
        return LocaleHelper.isLanguageFa()? suitableDimension : suitableDimensionEn;
    }

    public int calculateCoinPriceForWeeks(int weeks){
        // The base discount is a percentage: priceBaseCoin 100 with discountBase 10 gives
        // 100*(1-0.10)=90.0, kept as a float until the final floor.
        float coinPriceAfterBasicDiscount = priceBaseCoin*(1-discountBase/100.0f);
        int calculatedCoinPrice;
        // Max is tested first because any weeks equal to maxWeeksReservable also passes the mid
        // test; with maxWeeksReservable 4 and discountMax 20, 4 weeks gives floor(90*4*0.8)=288.
        if(isMaxDiscountApply(weeks)){
            calculatedCoinPrice =(int) Math.floor(coinPriceAfterBasicDiscount*weeks*(1-discountMax/100.0f));
        }else if(isMidDiscountApply(weeks)){
            // With maxWeeksReservable 4 and discountMid 10, 2 weeks gives floor(90*2*0.9)=162.
            calculatedCoinPrice =(int) Math.floor(coinPriceAfterBasicDiscount*weeks*(1-discountMid/100.0f));
        }else{
            // Below the mid threshold only the base discount counts: 1 week gives floor(90*1)=90.
            calculatedCoinPrice =(int) Math.floor(coinPriceAfterBasicDiscount*weeks);
        }

        return calculatedCoinPrice;
    }

    public int calculateIrrPriceForWeeks(int weeks){
        // Same tier choice as the coin price, so both currencies get the same discount for the
        // same weeks.
        float irrPriceAfterBasicDiscount = priceBaseIrr*(1-discountBase/100.0f);
        int calculatedIrrPrice;
        if(isMaxDiscountApply(weeks)){
            calculatedIrrPrice =(int) Math.floor(irrPriceAfterBasicDiscount*weeks*(1-discountMax/100.0f));
        }else if(isMidDiscountApply(weeks)){
            calculatedIrrPrice =(int) Math.floor(irrPriceAfterBasicDiscount*weeks*(1-discountMid/100.0f));
        }else{
            calculatedIrrPrice =(int) Math.floor(irrPriceAfterBasicDiscount*weeks);
        }

        return calculatedIrrPrice;
    }

    public boolean isMaxDiscountApply(int weeks){
        // Only an exact match counts; a larger week count falls through to the mid tier.
        return weeks==maxWeeksReservable;
    }

    public boolean isMidDiscountApply(int weeks){
        // Integer division rounds the threshold down: maxWeeksReservable 5 gives 2, so 2 weeks
        // already gets the mid discount, and with 0 or 1 every non-negative week count qualifies.
        return weeks>=maxWeeksReservable/2;
    }

    @Override
    public String toString() {
        // The "( %N ...)" suffix is added only when discountBase is non-zero, and its word follows
        // the locale.
        return PersianUtil.convertToPersianDigitsIfFaLocale(getTitleBasedOnLocale() +
                (getDiscountBase()==0?"":"( %" + getDiscountBase() + (LocaleHelper.isLanguageFa() ?" تخفیف":" off") + ")")
        );
    }

    public int calculateCoinPriceForWeeksWithoutDiscount(int weeks) {
        return priceBaseCoin*weeks;
    }

    public int calculateIrrPriceForWeeksWithoutDiscount(int weeks) {
        return priceBaseIrr*weeks;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescEn() {
        return descEn;
    }

    public int getDiscountBase() {
        return discountBase;
    }

    public int getDiscountMax() {
        return discountMax;
    }

    public int getDiscountMid() {
        return discountMid;
    }

    public long getEndOfReservedDateMs() {
        // reserveWeeks*7 is an int day count that is then multiplied by the long DAY_IN_MILLIS, so
        // the millisecond product is computed as a long; 2 weeks adds 14 days.
        return reserveDateMs+ reserveWeeks*7 * DateUtils.DAY_IN_MILLIS;
    }

    public long getFirstReservableDateMs() {
        // The end date moved back by daysEarlyReserve days: 2 reserved weeks with daysEarlyReserve
        // 3 give reserveDateMs plus 11 days.
        return reserveDateMs+ reserveWeeks*7 * DateUtils.DAY_IN_MILLIS - daysEarlyReserve* DateUtils.DAY_IN_MILLIS;
    }

    public int getId() {
        return id;
    }

    public int getMaxWeeksReservable() {
        return maxWeeksReservable;
    }

    public String getPlaceId() {
        return placeId;
    }

    public int getPriceBaseCoin() {
        return priceBaseCoin;
    }

    public int getPriceBaseIrr() {
        return priceBaseIrr;
    }

    public long getReserveDateMs() {
        return reserveDateMs;
    }

    public int getReserveWeeks() {
        return reserveWeeks;
    }

    public String getSuitableDimension() {
        return suitableDimension;
    }

    public String getSuitableDimensionEn() {
        return suitableDimensionEn;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isInUse() {
        return inUse;
    }

    public boolean isTextIsNeeded() {
        return textIsNeeded;
    }
}
