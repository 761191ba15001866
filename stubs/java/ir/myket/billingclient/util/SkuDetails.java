// Stand-in for the Myket billing client (not served by the registry): the store's details of a
// product, here its formatted price.
package ir.myket.billingclient.util;

public class SkuDetails {

    private final String price;

    public SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
