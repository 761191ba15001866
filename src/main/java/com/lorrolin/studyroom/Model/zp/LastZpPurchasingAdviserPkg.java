/*
 * Mutable holder pairing an amount and an authority string with the AdviserPackage being bought.
 * The constructor sets all three fields, and each field has a getter and a setter. Nothing is
 * validated, so null authority or package values are stored as given.
 */
package com.lorrolin.studyroom.Model.zp;

import com.lorrolin.studyroom.Model.Adviser.AdviserPackage;

public class LastZpPurchasingAdviserPkg {
    int amount;
    String authority;
    AdviserPackage adviserPackage;

    public LastZpPurchasingAdviserPkg(int amount, String authority, AdviserPackage adviserPackage) {
        this.amount = amount;
        this.authority = authority;
        this.adviserPackage = adviserPackage;
    }

    public AdviserPackage getAdviserPackage() {
        return adviserPackage;
    }

    public int getAmount() {
        return amount;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAdviserPackage(AdviserPackage adviserPackage) {
        this.adviserPackage = adviserPackage;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
