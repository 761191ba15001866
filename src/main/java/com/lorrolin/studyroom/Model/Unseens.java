/*
 * Counts of unseen items and server-sent flags, mapped from JSON by Gson, plus a local
 * lastCheckDateMs that decides when the counts are due to be fetched again. Most setXSeen methods
 * zero a counter and also reset lastCheckDateMs to 0, which makes isItTimeToReCheck true at once.
 * The add methods adjust counts locally and never let them fall below zero, and the tab getters
 * sum the counts for display.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Constants;
import com.google.gson.annotations.SerializedName;

public class Unseens {

    @SerializedName("pm")
    private int pm;                 // number of unseen private messages in studysalon
    @SerializedName("gm")
    private int gm;                 // number of unseen group messages in studysalon
    @SerializedName("match")
    private int match;              // number of unseen proposes
    @SerializedName("fm")
    private int fm;                  // number of unseen friend requests
    @SerializedName("cm")
    private int cm;                 // number of unseen comments
    @SerializedName("adviseePm")
    private int adviseePm;         // number of unseen private messages in adviser chat
    @SerializedName("lastAdviserPm")
    private LastAdviserPm lastAdviserPm;         // last adviser pm
    @SerializedName("lastAiAdviserPm")
    private LastAdviserPm lastAiAdviserPm;         // last ai adviser pm

    @SerializedName("revealRequest")
    private int revealRequest;      // number of unseen reveal requests
    private CheckNotify checkNotify;


    @SerializedName("lastAdPayAuthority")
    private String lastAdPayAuthority;             // last ad pay authority


    @SerializedName("showPremiumDlg")
    private boolean showPremiumDlg;                 // whether the premium dialog should be shown

    @SerializedName("premiumDlgText")
    private String premiumDlgText;                 // text of the premium dialog


    @SerializedName("lastPushTimeMs")
    private long lastPushTimeMs;


    /**
     * Local time of the last fetch. The constructors and the setXSeen methods are the only places
     * in this class that set it.
     */
    private long lastCheckDateMs;

    /**
     * Stamps the current time, so a new instance is not due for a recheck for a minute.
     */
    public Unseens() {
        lastCheckDateMs = System.currentTimeMillis();
    }


    /**
     * Passing 0 makes the instance due for a recheck immediately.
     */
    public Unseens(long lastCheckDateMs) {
        this.lastCheckDateMs = lastCheckDateMs;
    }


    /**
     * Strictly more than 60 000 ms: checked at 10 000 and read at 70 000 gives 60 000, which is
     * false, while 70 001 is true.
     */
    public boolean isItTimeToReCheck() {
        return (System.currentTimeMillis() - lastCheckDateMs) > 60 * 1000;
    }

    /**
     * A null checkNotify counts as no order, so this returns true only when both the object is
     * present and its flag is set.
     */
    public boolean isOrderedToCancelApplock() {
        if (checkNotify != null && checkNotify.isCancelApplock()) {
            return checkNotify.isCancelApplock();
        }
        return false;
    }

    public boolean isOrderedToApplyApplock() {
        if (checkNotify != null && checkNotify.isApplyApplock()) {
            return checkNotify.isApplyApplock();
        }
        return false;
    }

    /**
     * Shown only when the server asks for it and the global Constants.premiumDlgShowedOnce is
     * still false; this class never sets that global.
     */
    public boolean timeToShowPremiumDialog() {
        if (showPremiumDlg)
            return !Constants.premiumDlgShowedOnce;

        return false;
    }

    /**
     * A negative count subtracts, and the result is clamped at zero: adviseePm 2 plus -5 gives 0,
     * not -3.
     */
    public void addAdviseePm(int count) {
        adviseePm += count;
        if (adviseePm < 0)
            adviseePm = 0;
    }

    public void addGm(int count) {
        gm += count;
        if (gm < 0)
            gm = 0;
    }

    public void addPm(int count) {
        pm += count;
        if (pm < 0)
            pm = 0;
    }

    public int getAdviseePm() {
        return adviseePm;
    }

    public CheckNotify getCheckNotify() {
        return checkNotify;
    }

    public int getCm() {
        return cm;
    }

    public int getFm() {
        return fm;
    }

    public int getGm() {
        return gm;
    }

    public String getLastAdPayAuthority() {
        return lastAdPayAuthority;
    }

    public LastAdviserPm getLastAdviserPm() {
        return lastAdviserPm;
    }

    public LastAdviserPm getLastAiAdviserPm() {
        return lastAiAdviserPm;
    }

    public long getLastPushTimeMs() {
        return lastPushTimeMs;
    }

    public int getMatch() {
        return match;
    }

    public int getPm() {
        return pm;
    }

    /**
     * Never returns null; a missing text becomes the empty string.
     */
    public String getPremiumDlgText() {
        return premiumDlgText == null ? "" : premiumDlgText;
    }

    public int getRevealRequest() {
        return revealRequest;
    }

    public int getStudySalonUnseens() {
        return pm + gm;

    }

    /**
     * Each non-null last adviser message adds one. For example, cm 1, adviseePm 2 and a set
     * lastAdviserPm, with everything else 0, gives 4.
     */
    public int getTab2Unseens() {
        return cm + fm + adviseePm + (lastAdviserPm == null ? 0 : 1)
                + (lastAiAdviserPm == null ? 0 : 1) + pm + gm + match + revealRequest;
    }

    /**
     * Always 0; no field feeds this tab.
     */
    public int getTab4Unseens() {
        return 0;
    }

    public boolean isAdviserPmUnseen() {
        return lastAdviserPm != null;
    }

    public boolean isAiAdviserPmUnseen() {
        return lastAiAdviserPm != null;
    }

    public boolean isShowPremiumDlg() {
        return showPremiumDlg;
    }


    public void setAdviseePm(int adviseePm) {
        this.adviseePm = adviseePm;
    }

    /**
     * Unlike most of the other setXSeen methods, this one leaves lastCheckDateMs unchanged, so it
     * does not force a recheck.
     */
    public void setAdviseePmSeen() {
        adviseePm = 0;
    }

    /**
     * Clearing the message and zeroing lastCheckDateMs makes isAdviserPmUnseen false and the next
     * isItTimeToReCheck true.
     */
    public void setAdviserPmSeen() {
        lastCheckDateMs = 0;
        lastAdviserPm = null;
    }

    public void setAiAdviserPmSeen() {
        lastCheckDateMs = 0;
        lastAiAdviserPm = null;
    }

    public void setCheckNotify(CheckNotify checkNotify) {
        this.checkNotify = checkNotify;
    }

    public void setCm(int cm) {
        this.cm = cm;
    }

    public void setCmSeen() {
        lastCheckDateMs = 0;
        cm = 0;
    }

    public void setFm(int fm) {
        this.fm = fm;
    }

    public void setFmSeen() {
        lastCheckDateMs = 0;
        fm = 0;
    }

    public void setGm(int gm) {
        this.gm = gm;
    }

    public void setGmSeen() {
        lastCheckDateMs = 0;
        gm = 0;
    }


    public void setLastAdPayAuthority(String lastAdPayAuthority) {
        this.lastAdPayAuthority = lastAdPayAuthority;
    }

    public void setLastAdviserPm(LastAdviserPm lastAdviserPm) {
        this.lastAdviserPm = lastAdviserPm;
    }

    public void setLastAiAdviserPm(LastAdviserPm lastAiAdviserPm) {
        this.lastAiAdviserPm = lastAiAdviserPm;
    }

    public void setLastPushTimeMs(long lastPushTimeMs) {
        this.lastPushTimeMs = lastPushTimeMs;
    }

    public void setMatch(int match) {
        this.match = match;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    /**
     * Like setAdviseePmSeen, this zeroes the count without resetting lastCheckDateMs.
     */
    public void setPmSeen() {
        pm = 0;
    }

    /**
     * Clears revealRequest and forces a recheck in the same way as setCmSeen.
     */
    public void setRaqibYabSeen() {
        lastCheckDateMs = 0;
        revealRequest = 0;
    }


}
