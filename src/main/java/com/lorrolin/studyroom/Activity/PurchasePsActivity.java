/*
 * Sells coin products through the Google Play Billing Library. onCreate builds a BillingClient
 * with this activity as its purchase listener and connects. On a good connection it queries
 * details for a fixed list of in-app product ids and shows them; on a failed connection it opens
 * DiamondActivity and closes. Tapping an item launches the billing flow and saves the item's
 * formatted price. Finished purchases arrive in onPurchasesUpdated, and onResume also queries
 * owned in-app purchases; both send each purchase to consumePurchase. That method derives the coin
 * count from the product id, credits the coins with the parsed price and currency, and closes the
 * screen.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.lorrolin.studyroom.Adapter.PurchaseCoinRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.MyVpnService;
import com.lorrolin.studyroom.Util.LocaleUtil;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class PurchasePsActivity extends BaseActivity implements PurchasesUpdatedListener {
    // Debug tag, for logging
    static final String TAG = "PurchasePsActivity";
    final static int RC_REQUEST = 600;
    /**
     * Every product id is a number followed by "coin"; consumePurchase strips the suffix to get
     * the coin count, so "2000coin" gives 2000.
     */
    private final static String SKU_2000_AD_REMOVE = "2000coin";
    // SKUs for our production products
    private final static String SKU_30 = "30coin";
    private final static String SKU_70 = "70coin";
    private final static String SKU_200 = "200coin";
    private final static String SKU_500 = "500coin";
    private final static String SKU_1000 = "1000coin";
    private final static String SKU_10000 = "10000coin";
    /**
     * Queried only for a logged-in tester user.
     */
    private final static String SKU_1 = "1coin";
    private RecyclerView recyclerView;
    private Activity context;
    private AlertDialog waitingDialog;

    /**
     * Built in onCreate, so it exists before onResume uses it.
     */
    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_play_store);
        context = this;

        setRightDirection();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();

        disconnectVpnIfConnected();


        initIAB();
    }

    private void disconnectVpnIfConnected() {
        if (DefaultSharedPrefsHelper.isUnblockNetIsChecked(this)) {
            MyVpnService myVpnService = MyVpnService.getInstance();
            if (myVpnService != null) {
                myVpnService.stopService();
            }
        }
    }

    private void initIAB() {

        waitingDialog = WaitingDialog.showDialog(context, getString(R.string.text_waiting_please_wait));

        // Connects asynchronously; the waiting dialog stays up until a callback dismisses it.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    getAvailableProducts();
                } else {
                    // Any response code other than OK sends the user to DiamondActivity and closes
                    // this screen.
                    WaitingDialog.dismiss(waitingDialog);
                    context.startActivity(new Intent(context, DiamondActivity.class));
                    finish();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the dialog is dismissed; the client makes no reconnect attempt here.
                WaitingDialog.dismiss(waitingDialog);
            }
        });
    }

    private void getAvailableProducts() {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(getProductList())
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        Log.d(TAG, "onProductDetailsResponse: " + billingResult.getResponseCode());
                        // Dismissed for every response; on a non-OK code no adapter is set and the
                        // list stays empty.
                        WaitingDialog.dismiss(waitingDialog);
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "onProductDetailsResponse: before populate");
                            populateRecyclerView(productDetailsList);
                        }
                    }
                }
        );
    }

    private void populateRecyclerView(List<ProductDetails> productDetailsList) {
        Log.d(TAG, "populateRecyclerView: start");
        PurchaseCoinRecyclerViewAdapter purchaseCoinRecyclerViewAdapter = new PurchaseCoinRecyclerViewAdapter(productDetailsList, new PurchaseCoinRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(ProductDetails productDetails) {
                purchaseSku(context, productDetails);
            }
        });
        // The adapter is attached 500 ms later through the view's message queue, not in the
        // callback itself.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "populateRecyclerView: setadapter0");
                recyclerView.setAdapter(purchaseCoinRecyclerViewAdapter);
                Log.d(TAG, "populateRecyclerView: setadapter1");

            }
        }, 500);
    }

    private List<QueryProductDetailsParams.Product> getProductList() {
        List<QueryProductDetailsParams.Product> list = new ArrayList<>();
        // The tester-only product comes first, followed by the regular ids in a fixed order.
        if (Constants.isTesterUserLogedIn()){
            list.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(SKU_1)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        list.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SKU_30)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        list.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SKU_70)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        list.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SKU_200)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        list.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SKU_500)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        list.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SKU_1000)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        list.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SKU_2000_AD_REMOVE)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        list.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(SKU_10000)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        return list;
    }


    private void purchaseSku(Activity activity, ProductDetails productDetails) {
        if (!isPlayStoreInstalled()) {
            return;
        }
        // "productDetails" comes from queryProductDetailsAsync()
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // The outcome of this flow is delivered to onPurchasesUpdated, not returned here.
        billingClient.launchBillingFlow(this, billingFlowParams);

        try {
            // If reading the one-time offer price throws, nothing new is saved, and consumption
            // falls back to its default price and currency.
            String price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
            SharedPrefsHelper.putString("LAST_PRODUCT_PRICE_USER_CLICKED_PS_BILLING", price);
        } catch (Exception e) {
            Log.e(TAG, "purchaseSku: ", e);
        }

    }

    private void consumePurchase(Purchase purchase) {
        // Reads only the first product of the purchase; "500coin" becomes "500" and then 500. An
        // id without a plain number before "coin" throws NumberFormatException.
        int coins = Integer.parseInt(purchase.getProducts().get(0).replace("coin", ""));
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    String productPriceFormatted = SharedPrefsHelper.getString("LAST_PRODUCT_PRICE_USER_CLICKED_PS_BILLING");
                    // These defaults, -2 and an empty currency, are reported when no price was
                    // saved or parsing fails.
                    float finalPayingPriceToman = -2;
                    String currency = "";
                    if (productPriceFormatted != null && !productPriceFormatted.isEmpty()) {
                        try {
                            // Splits the saved formatted price into its number and its unit text.
                            finalPayingPriceToman = LocaleUtil.parseEnNumberFromPriceWithAnyUnit(productPriceFormatted);
                            currency = LocaleUtil.parseUnitFromPriceWithAnyUnit(productPriceFormatted);

                        } catch (Exception e) {
                            Log.e(TAG, "onConsumeResponse: ", e);
                        }
                    }
                    PurchaseHelper.addPurchasedCoins(context, coins, 311, purchase.getOriginalJson(), finalPayingPriceToman, 1, currency, 0);
                    // Cleared after crediting, so a later purchase with no saved price reports the
                    // defaults rather than this price.
                    SharedPrefsHelper.clearKeyValue("LAST_PRODUCT_PRICE_USER_CLICKED_PS_BILLING");
                    SnackbarHelper.showSnackbar(context, PersianUtil.convertToPersianDigitsIfFaLocale(coins + getString(R.string.text_snackbar_purchased_successfully)));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else {
                    // On failure the purchase stays unconsumed, so the owned-purchase query in
                    // onResume finds it again.
                    SnackbarHelper.showSnackbar(context, getString(R.string.text_snackbar_error_comunicating_server));
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean isPlayStoreInstalled() {
        return true;
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only an OK result with a non-null list is handled; cancellations and errors are ignored
        // here.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                consumePurchase(purchase);
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on each return to the screen, including after the billing flow, so purchases still
        // owned get consumed even if onPurchasesUpdated did not handle them.
        super.onResume();
        // Consume any in-app purchases the user still owns
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && purchaseList != null) {
                            for (Purchase purchase : purchaseList) {
                                consumePurchase(purchase);
                            }
                        }
                    }
                }
        );
    }

}
