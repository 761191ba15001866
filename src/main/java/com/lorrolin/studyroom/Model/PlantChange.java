/*
 * Records one change to a user's score or coins. Each record holds a title, the coin amount as
 * both an int and a float, score values, a time, a type from the SCORE_TYPE constants, optional
 * purchase price data and a VIP end time. PlantChangeCursor stores objects by reading every field
 * through these getters, and each field carries @Expose for Gson. globalId starts as
 * PLANTCHANGE_IS_NOT_SYNCED, and isSynced reports whether it has been replaced since.
 * extendVipEndDateMs queries stored records through ObjectBox.get().
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.ObjectBox;
import com.google.gson.annotations.Expose;

public class PlantChange {
    /**
     * Stored in scoreType. Every constant in this list has a distinct value, so a stored number
     * maps back to exactly one type.
     */
    public static final int SCORE_TYPE_POMO_DONE = 1;
    public static final int SCORE_TYPE_WEEKLY_PLAN_DONE = 2;
    public static final int SCORE_TYPE_CANCELL_POMO = -1;
    public static final int SCORE_TYPE_CANCELL_BREAK = -2;
    public static final int SCORE_TYPE_ENZEBATI = -5;
    public static final int SCORE_TYPE_NOT_ACHIEVING_WEEKLY_PLAN = -3;
    public static final int SCORE_TYPE_USER_INACTIVITY = -4;
    public static final int SCORE_TYPE_MISCELLANEOUS = 4;
    public static final int SCORE_TYPE_COIN_PURCHASE_IR = 306;
    public static final int SCORE_TYPE_COIN_MATCH_PRIZE = 307;
    public static final int SCORE_TYPE_COIN_GIFT = 303;
    public static final int SCORE_TYPE_COIN_GIFT_FOR_QUESTION_CONFIRM = 308;
    public static final int SCORE_TYPE_COIN_PRICE_FOR_COMPLETE_ANSWER = 309;
    public static final int SCORE_TYPE_COIN_UPGRADE_LEVEL = 305;
    public static final int SCORE_TYPE_COIN_VOICE_ACTIVATION = -107;
    public static final int SCORE_TYPE_COIN_IMAGE_ACTIVATION = -108;
    public static final int SCORE_TYPE_COIN_ACTIVATE_PlAN_INFINITY = -105;
    public static final int SCORE_TYPE_COIN_VPN_ACTIVATION = -106;
    public static final int SCORE_TYPE_COIN_CONDITIONAL_APP_LOCKER_PENALTY = -207;
    public static final int SCORE_TYPE_COIN_PAY_FORGIVE_PENALTY = -206;
    public static final int SCORE_TYPE_COIN_PURCHASE_PLAY_STORE = 311;
    public static final int SCORE_TYPE_COIN_APP_LOCKER_DEMO_ACTIVATION = -112;
    public static final int SCORE_TYPE_COIN_APP_LOCKER_ACTIVATION = -113;
    public static final int SCORE_TYPE_COIN_BG_SOUND_DEMO_ACTIVATION = -114;
    public static final int SCORE_TYPE_COIN_BG_SOUND_ACTIVATION = -115;
    public static final int SCORE_TYPE_COIN_PARENTING_ACTIVATION = -116;
    public static final int SCORE_TYPE_COIN_PARENTING_DEMO_ACTIVATION = -117;
    public static final int SCORE_TYPE_COIN_REWARDED_AD_VIEW = 310;
    public static final int SCORE_TYPE_COIN_SEND_REVEAL_REQUEST = -110;
    /**
     * Initial value of globalId. isSynced compares against it, so a real global id must never
     * equal this value.
     */
    public static final String PLANTCHANGE_IS_NOT_SYNCED = "";
    /**
     * Values for priceUnitIfPurchased.
     */
    public static final int PRICE_UNIT_TOMAN = 0;
    public static final int PRICE_UNIT_FOREIGN = 1;
    /**
     * PlantChangeCursor.put writes the stored id back into this field; the five-argument
     * constructor fills it from the clock.
     */
    @Expose
    public long id;
    @Expose
    private String globalId = PLANTCHANGE_IS_NOT_SYNCED;
    @Expose
    private String title;
    @Expose
    private int gainedCoin;
    /**
     * Float copy of the coin amount. The constructor and setGainedCoin set it from gainedCoin, but
     * setGainedCoinDec changes only this field, so the two can then differ.
     */
    @Expose
    private float gainedCoinDec;

    @Expose
    private float gainedScore;
    @Expose
    private float totalScore;
    @Expose
    private long dateMs;
    @Expose
    private long vipEndDateMs;
    @Expose
    private float priceIfPurchased;
    @Expose
    private int priceUnitIfPurchased;
    @Expose
    private String priceUnitStrIfPurchased;
    @Expose
    private int scoreType;
    @Expose
    private String extra;
    @Expose
    private String savedAt;
    @Expose
    private boolean isDecimal;

    /**
     * Takes the largest vipEndDateMs among all stored PlantChange records, or now if that is
     * earlier, and adds the given days, so a new period stacks after any VIP time still left. For
     * day = 30 it adds 30 × 86,400,000 = 2,592,000,000 ms; the 1000L makes the product long, so it
     * cannot overflow int.
     */
    public void extendVipEndDateMs(int day) {
        long max = ObjectBox.get().boxFor(PlantChange.class).query().build().property(PlantChange_.vipEndDateMs).max();
        vipEndDateMs = Math.max(max, System.currentTimeMillis()) + day * 1000L * 60 * 60 * 24;
    }

    public PlantChange() {
    }

    /**
     * Reads the clock twice, once for id and once for dateMs, so the two values can differ by a
     * millisecond.
     */
    public PlantChange(String title, int gainedCoin, float gainedScore, float totalScore, int scoreType) {
        this.title = title;
        this.gainedCoin = gainedCoin;
        this.gainedCoinDec = gainedCoin;
        this.gainedScore = gainedScore;
        this.totalScore = totalScore;
        this.scoreType = scoreType;
        id = System.currentTimeMillis();
        dateMs = System.currentTimeMillis();
    }

    public long getDateMs() {
        return dateMs;
    }

    public String getExtra() {
        return extra;
    }

    public int getGainedCoin() {
        return gainedCoin;
    }

    public float getGainedCoinDec() {
        return gainedCoinDec;
    }

    public float getGainedScore() {
        return gainedScore;
    }

    public String getGlobalId() {
        return globalId;
    }

    public long getId() {
        return id;
    }

    public float getPriceIfPurchased() {
        return priceIfPurchased;
    }

    public int getPriceUnitIfPurchased() {
        return priceUnitIfPurchased;
    }

    public String getPriceUnitStrIfPurchased() {
        return priceUnitStrIfPurchased;
    }

    public String getSavedAt() {
        return savedAt;
    }

    public int getScoreType() {
        return scoreType;
    }

    public String getTitle() {
        return title;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public long getVipEndDateMs() {
        return vipEndDateMs;
    }

    public boolean isDecimal() {
        return isDecimal;
    }

    /**
     * True once globalId differs from PLANTCHANGE_IS_NOT_SYNCED; a null globalId also counts as
     * synced, because equals returns false for null.
     */
    public boolean isSynced() {
        return !PLANTCHANGE_IS_NOT_SYNCED.equals(globalId);
    }

    public void setDateMs(long dateMs) {
        this.dateMs = dateMs;
    }

    public void setDecimal(boolean decimal) {
        isDecimal = decimal;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Updates both coin fields so they stay equal; call setGainedCoinDec afterwards to store a
     * fractional amount.
     */
    public void setGainedCoin(int gainedCoin) {
        this.gainedCoinDec = gainedCoin;
        this.gainedCoin = gainedCoin;
    }

    public void setGainedCoinDec(float gainedCoinDec) {
        this.gainedCoinDec = gainedCoinDec;
    }

    public void setGainedScore(float gainedScore) {
        this.gainedScore = gainedScore;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPriceIfPurchased(float priceIfPurchased) {
        this.priceIfPurchased = priceIfPurchased;
    }

    public void setPriceUnitIfPurchased(int priceUnitIfPurchased) {
        this.priceUnitIfPurchased = priceUnitIfPurchased;
    }

    public void setPriceUnitStrIfPurchased(String priceUnitStrIfPurchased) {
        this.priceUnitStrIfPurchased = priceUnitStrIfPurchased;
    }

    public void setSavedAt(String savedAt) {
        this.savedAt = savedAt;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void setVipEndDateMs(long vipEndDateMs) {
        this.vipEndDateMs = vipEndDateMs;
    }
}
