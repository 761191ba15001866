// Stand-in for the Myket billing client (not served by the registry): the products' details and
// the user's purchases, as a query reports them.
package ir.myket.billingclient.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {

    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    private final Map<String, Purchase> purchases = new HashMap<>();

    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(purchases.values());
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }
}
