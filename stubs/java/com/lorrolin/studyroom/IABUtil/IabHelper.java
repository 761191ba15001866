// Stand-in for the Cafe Bazaar in-app billing helper (the "IabHelper" of Bazaar's IAB sample),
// written from PurchaseActivity's calls only. It does not speak the store's billing protocol, so it
// never reaches a billing service: setup always reports BILLING_UNAVAILABLE (saying whether the
// store app com.farsitel.bazaar is installed), every later call fails, and nothing is ever bought.
package com.lorrolin.studyroom.IABUtil;

import android.app.Activity;
import android.content.Context;

import com.lorrolin.studyroom.Helper.MarketHelper;

import java.util.List;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * Helper-side failure: the helper is not set up, or was disposed.
     */
    public static final int IABHELPER_NOT_SET_UP = -1000;

    private final Context context;
    private boolean disposed;

    /**
     * The public key would check the store's signatures; this stand-in verifies nothing.
     */
    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        String message = MarketHelper.isCafeInstalled(context)
                ? "Bazaar billing is not supported by this build"
                : "Bazaar is not installed";
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, message));
    }

    /**
     * Fails with a null inventory, since setup never succeeds.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        checkNotDisposed();
        listener.onQueryInventoryFinished(notSetUp(), null);
    }

    /**
     * @throws IllegalStateException always, as the helper is never set up
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String developerPayload) {
        checkNotDisposed();
        throw new IllegalStateException("IAB helper is not set up. Can't launch purchase flow for " + sku);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        checkNotDisposed();
        listener.onConsumeFinished(purchase, notSetUp());
    }

    public void dispose() {
        disposed = true;
    }

    private IabResult notSetUp() {
        return new IabResult(IABHELPER_NOT_SET_UP, "IAB helper is not set up");
    }

    private void checkNotDisposed() {
        if (disposed)
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
