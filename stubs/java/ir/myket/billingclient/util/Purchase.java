// Stand-in for the Myket billing client (not served by the registry): a purchase of a product
// (sku), with the store's JSON record of it.
package ir.myket.billingclient.util;

public class Purchase {

    private final String sku;
    private final String originalJson;

    public Purchase(String sku, String originalJson) {
        this.sku = sku;
        this.originalJson = originalJson;
    }

    public String getSku() {
        return sku;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
