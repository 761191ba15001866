/*
 * Holds one pending payment: an amount, an authority string, the number of coins being bought and
 * a free-form extra string. The constructor sets all four fields, and every field except extra
 * also has a setter.
 */
package com.lorrolin.studyroom.Model.zp;

public class LastZpPayment {
    int amount;
    String authority;
    int purchasingCoins;
    String extra;

    public LastZpPayment(int amount, String authority, int purchasingCoins, String extra) {
        this.amount = amount;
        this.authority = authority;
        this.purchasingCoins = purchasingCoins;
        this.extra = extra;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Divides the stored amount by ten in float arithmetic, so 125000 gives 12500.0 and 15 gives
     * 1.5 rather than being truncated.
     */
    public float getAmountToman() {
        return amount / 10f;
    }

    public String getAuthority() {
        return authority;
    }

    public String getExtra() {
        return extra;
    }

    public int getPurchasingCoins() {
        return purchasingCoins;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setPurchasingCoins(int purchasingCoins) {
        this.purchasingCoins = purchasingCoins;
    }
}
