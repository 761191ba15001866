package com.lorrolin.studyroom.IABUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's store listing. Only its formatted price is read, e.g. "12,000 ریال".
 */
public class SkuDetails {
    private final String price;

    public SkuDetails(String json) throws JSONException {
        this.price = new JSONObject(json).getString("price");
    }

    public String getPrice() {
        return price;
    }
}
