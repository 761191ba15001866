// Part of the stand-in for the Cafe Bazaar in-app billing helper (see IabHelper).
package com.lorrolin.studyroom.IABUtil;

/**
 * A purchase as the store reports it: the JSON as received, and its product id. The IabHelper stand-in never
 * reaches a store, so none is made.
 */
public class Purchase {
    private String originalJson;
    private String sku;

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSku() {
        return sku;
    }
}
