// Part of the stand-in for the Cafe Bazaar in-app billing helper (see IabHelper).
package com.lorrolin.studyroom.IABUtil;

/**
 * A product's store listing. Only its formatted price is read, e.g. "12,000 ریال". The IabHelper stand-in never
 * reaches a store, so none is made.
 */
public class SkuDetails {
    private String price;

    public String getPrice() {
        return price;
    }
}
