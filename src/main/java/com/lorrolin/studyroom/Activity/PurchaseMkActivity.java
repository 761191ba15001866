/*
 * Sells coin packages through the Myket billing library. onCreate starts two asynchronous jobs at
 * once: loading coin packages from the app's web service, which fills the list, and setting up the
 * billing helper behind a waiting dialog. The inventory query needs both the helper set up and
 * coinsPackages loaded, so whichever job finishes second starts it. The inventory result updates
 * the list's prices and sends owned purchases to consumption, which credits coins and VIP days and
 * then closes the screen. Tapping a package launches the purchase flow, and its result goes
 * through the same consume path.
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

import com.lorrolin.studyroom.Adapter.CoinsPackageRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.MarketHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.CoinsPackage;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.MyVpnService;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.UserServices;

import ir.myket.billingclient.IabHelper;
import ir.myket.billingclient.util.IabResult;
import ir.myket.billingclient.util.Inventory;
import ir.myket.billingclient.util.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PurchaseMkActivity extends BaseActivity {

    // Debug tag, for logging
    static final String TAG = "PurchaseMkActivity";

    // SKUs for our production products
    private static final String SKU_30 = "30coin";
    private static final String SKU_60 = "60coin";
    private static final String SKU_160 = "160coin";
    private static final String SKU_1000 = "1000coin";
    private static final String SKU_5000 = "5000coin";
    private static final String SKU_10000 = "10000coin";

    static final String RC_REQUEST = "600";

    private CoinsPackageRecyclerViewAdapter coinsPackageRecyclerViewAdapter;
    private RecyclerView recyclerView;

    /**
     * Stays null until the web service answers; getAvailableProducts returns early while it is
     * null.
     */
    private List<CoinsPackage> coinsPackages = null;
    private Activity context;

    private AlertDialog waitingDialog;
    /**
     * Set once the inventory query is issued, so the package-loaded callback does not start a
     * second query.
     */
    private boolean availableProductsFetched = false;

    /**
     * Rebuilt from coinsPackages each time getAvailableProducts runs.
     */
    private ArrayList<String> additionalSkuList;

    // The helper object
    IabHelper mHelper;

    /**
     * True only after a successful setup; the package-loaded callback reads it to decide whether
     * it may query the inventory itself.
     */
    private boolean iabSetupFinished;

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Dismissed before any other check so the dialog closes on every outcome, including
            // after onDestroy has nulled mHelper.
            WaitingDialog.dismiss(waitingDialog);
            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.d(TAG, "onQueryInventoryFinished: failed");
                // On failure the adapter is not given store prices, so the list keeps the prices
                // from the web service.
                initViewsWithAvailableProducts(null);
                return;
            }
            // Check for items we own and consume them
            List<Purchase> allPurchases = inventory.getAllPurchases();
            // Purchases still owned from an earlier run are consumed here, so their coins are
            // credited when the screen opens.
            for (Purchase purchase : allPurchases) {
                checkForPurchasedConsumableSku(purchase);
            }
            initViewsWithAvailableProducts(inventory);

        }
    };

    /**
     * Time in milliseconds of the last purchase launch; 0 lets the first tap pass the 5000 ms
     * check.
     */
    long lastPurchaseFlowLaunched = 0;

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result);
                // A failed result can still carry a purchase, so it is checked too; a null
                // purchase returns early there.
                checkForPurchasedConsumableSku(purchase);
                return;
            }
            checkForPurchasedConsumableSku(purchase);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        context = this;

        setRightDirection();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Both this request and the billing setup below are asynchronous, and either may finish
        // first.
        getAllCoinPackages();


        // Stops the running VPN service only when the unblock setting is on and an instance
        // exists.
        disconnectVpnIfConnected();


        initMyketIAB();
    }

    private void disconnectVpnIfConnected() {
        if (DefaultSharedPrefsHelper.isUnblockNetIsChecked(this)) {
            MyVpnService myVpnService = MyVpnService.getInstance();
            if (myVpnService != null) {
                myVpnService.stopService();
            }
        }
    }

    private boolean isMyketInstalled() {
        return MarketHelper.isMyketInstalled(context);
    }


    private void initMyketIAB() {
        waitingDialog = WaitingDialog.showDialog(context, getString(R.string.text_waiting_please_wait));
        String base64EncodedPublicKey = "";
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                // On failure the screen closes 3500 ms later, and the snackbar stays visible until
                // then.
                if (!result.isSuccess()) {
                    // Not connected to Myket
                    // Notify the user.
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    WaitingDialog.dismiss(waitingDialog);
                    SnackbarHelper.showSnackbar(context, getString(R.string.text_snaclbar_ensure_myket_is_been_installed));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 3500);
                    return;
                }

                iabSetupFinished = true;

                Log.d(TAG, "onIabSetupFinished: Hooray, IAB is fully set up!");
                // If the packages are not loaded yet, this returns without querying, and the
                // package callback queries later.
                getAvailableProducts();
            }
        });
    }

    private void getAllCoinPackages() {
        UserServices userServices = new UserServices(context);
        userServices.getCoinsPackages(new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List output) {
                coinsPackages = output;
                initRecyclerView(output);
                // Queries here only when setup has already succeeded and no query has been issued
                // yet.
                if (!availableProductsFetched && iabSetupFinished) {
                    getAvailableProducts();
                }
            }

            @Override
            public void onFailed(String error) {
                // On failure coinsPackages stays null, so no inventory query is ever made.
                SnackbarHelper.showSnackbar(context, error);
            }
        });
    }

    private void initRecyclerView(List<CoinsPackage> coinsPackages) {
        coinsPackageRecyclerViewAdapter = new CoinsPackageRecyclerViewAdapter(coinsPackages, new CoinsPackageRecyclerViewAdapter.CoinPackageClickListener() {
            @Override
            public void onClick(CoinsPackage coinsPackage) {
                // Buys the id that matches the package's current discount state and saves the
                // toman price for the credit report after consumption.
                purchaseSku(coinsPackage.getProductIdBasedOnDiscountState());
                SharedPrefsHelper.putFloat("LAST_PRODUCT_PRICE_IN_TOMAN_USER_CLICKED_NON_PS_BILLING", coinsPackage.getFinalPayingPriceToman());
            }
        });
        recyclerView.setAdapter(coinsPackageRecyclerViewAdapter);
    }

    private void getAvailableProducts() {
        if (mHelper == null) return;
        if (coinsPackages == null) {
            return;
        }
        availableProductsFetched = true;
        additionalSkuList = new ArrayList<>();
        for (CoinsPackage coinsPackage : coinsPackages) {
            // A discounted package adds two ids, regular and discounted, so the adapter can price
            // both.
            additionalSkuList.add(coinsPackage.getProductId());
            if (coinsPackage.isDiscounted()) {
                additionalSkuList.add(coinsPackage.getDiscountedProductId());
            }
        }

        mHelper.queryInventoryAsync(true, additionalSkuList, mQueryFinishedListener);
    }

    private void initViewsWithAvailableProducts(Inventory inventory) {
        if (inventory != null) {
            // A null inventory leaves the adapter unchanged.
            coinsPackageRecyclerViewAdapter.updatePricesMyket(inventory);
        }
    }

    private void purchaseSku(String sku) {
        if (!isMyketInstalled()) {
            return;
        }
        // Throttles taps: a launch at 10000 ms followed by a tap at 13000 gives 3000 < 5000, so a
        // snackbar shows; a tap at 15000 passes.
        if (System.currentTimeMillis() - lastPurchaseFlowLaunched < 5000) {
            SnackbarHelper.showSnackbar(context, getString(R.string.text_waiting_please_wait));
            return;
        }
        lastPurchaseFlowLaunched = System.currentTimeMillis();

        try {
            // A random UUID is passed as the payload; if the helper throws IllegalStateException
            // the exception is logged and no flow starts.
            mHelper.launchPurchaseFlow(context, sku, mPurchaseFinishedListener, UUID.randomUUID().toString());
        } catch (IllegalStateException e) {
            Log.e(TAG, "purchaseSku: ", e);
        }
    }

    private void checkForPurchasedConsumableSku(Purchase purchase) {
        if (purchase == null) {
            return;
        }
        for (CoinsPackage coinsPackage : coinsPackages) {
            // Matches only the discount-aware id, so a package whose discount state changed will
            // not match a purchase made under its other id.
            if (purchase.getSku().equals(coinsPackage.getProductIdBasedOnDiscountState())) {
                consumePurchase(purchase, coinsPackage.getCoinsCount(), coinsPackage.getDaysOfVip());
            }
        }
    }

    private void consumePurchase(Purchase purchase, int coins, int daysOfVip) {
        if (mHelper == null) {
            return;
        }

        if (purchase == null) {
            return;
        }

        // Consume the purchase. can check for error
        mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                // only if consumption succeeded can we add the coins
                if (result.isFailure()) {
                    SnackbarHelper.showSnackbar(context, getString(R.string.text_snackbar_error_comunicating_server));
                    return;
                }

                // Falls back to -2 when no clicked price was saved.
                float finalPayingPriceToman = SharedPrefsHelper.getFloat("LAST_PRODUCT_PRICE_IN_TOMAN_USER_CLICKED_NON_PS_BILLING", -2);

                // Reports the coins, the raw purchase JSON, the saved toman price and the VIP
                // days.
                PurchaseHelper.addPurchasedCoins(context, coins, purchase.getOriginalJson(), finalPayingPriceToman, 0, "toman", daysOfVip);

                SnackbarHelper.showSnackbar(context, PersianUtil.convertToPersianDigitsIfFaLocale(coins + getString(R.string.text_snackbar_purchased_successfully)));

                // Closes the screen one second later, leaving the success snackbar briefly
                // visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    // We're being destroyed. It's important to dispose of the helper here!
    @Override
    public void onDestroy() {
        // Disposing and nulling mHelper makes late setup, query and consume callbacks see null and
        // return early.
        super.onDestroy();

        // very important:
        if (mHelper != null)
            mHelper.dispose();
        if (waitingDialog != null && waitingDialog.isShowing()) {
            WaitingDialog.dismiss(waitingDialog);
            waitingDialog = null;
        }
        mHelper = null;
    }
}
