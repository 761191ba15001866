/*
 * Holds the category list and the purchase list that Gson fills from the JSON keys named in the
 * annotations, and answers lookups over them. Each query method iterates one of these lists, so
 * both must be set before any query is called.
 */
package com.lorrolin.studyroom.Model.leitner;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * this class is used to parse relations in json format
 * and map leitner category and purchased leitner category relations
 */

public class LeitnerCategoryRelations {

    @SerializedName("leitnerCategories")
    List<LeitnerCategory> leitnerCategories;

    @SerializedName("purchasedLeitnerCategories")
    List<PurchasedLeitnerCategory> purchasedLeitnerCategories;

    /**
     * Matches collections case-insensitively, so "Math" selects categories whose collection is
     * "math". Every category must have a non-null collection.
     */
    public List<LeitnerCategory> getLeitnerCategories(String collection) {
        List<LeitnerCategory> result = new ArrayList<>();
        for (LeitnerCategory leitnerCategory : leitnerCategories) {
            if (leitnerCategory.getCollection().equalsIgnoreCase(collection))
                result.add(leitnerCategory);
        }
        return result;
    }

    /**
     * Linear scan that compares each purchase's leitnerCategoryId with the category's id. It
     * returns true on the first match.
     */
    public boolean isLeitnerCategoryPurchased(LeitnerCategory leitnerCategory) {
        for (PurchasedLeitnerCategory purchasedLeitnerCategory : purchasedLeitnerCategories) {
            if (purchasedLeitnerCategory.getLeitnerCategoryId() == leitnerCategory.getId())
                return true;
        }
        return false;
    }

    /**
     * Duplicates are removed with case-sensitive equals, so "Math" and "math" both appear, unlike
     * in the case-insensitive filter above. The result is sorted in natural String order.
     */
    public List<String> getCollections() {
        List<String> result = new ArrayList<>();
        for (LeitnerCategory leitnerCategory : leitnerCategories) {
            String collection = leitnerCategory.getCollection();
            if (!result.contains(collection))
                result.add(collection);
        }
        Collections.sort(result);
        return result;
    }

    public List<LeitnerCategory> getLeitnerCategories() {
        return leitnerCategories;
    }

    public List<PurchasedLeitnerCategory> getPurchasedLeitnerCategories() {
        return purchasedLeitnerCategories;
    }

}
