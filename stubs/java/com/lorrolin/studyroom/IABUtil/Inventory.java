// Part of the stand-in for the Cafe Bazaar in-app billing helper (see IabHelper).
package com.lorrolin.studyroom.IABUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Store listings and owned purchases by product id. A product the store did not report gives null.
 * The IabHelper stand-in never reaches a store, so no Inventory is filled yet.
 */
public class Inventory {
    private final Map<String, SkuDetails> skuMap = new HashMap<>();
    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }
}
