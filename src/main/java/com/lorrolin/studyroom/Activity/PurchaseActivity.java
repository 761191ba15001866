/*
 * Sells coin packages through the in-app billing helper IabHelper. onCreate asks the server for
 * the package list while onResume sets up billing, and getAvailableProducts needs both results, so
 * whichever callback arrives second triggers the store inventory query for the packages' product
 * ids. The inventory result refreshes the shown prices and consumes any package purchase the user
 * already owns. A new purchase runs purchaseSku, then mPurchaseFinishedListener, then
 * consumePurchase. A successful consume credits coins and VIP days through PurchaseHelper, shows a
 * message and closes the activity a second later, while onDestroy disposes and clears mHelper so
 * callbacks that check for null stop early.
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
import com.lorrolin.studyroom.IABUtil.IabHelper;
import com.lorrolin.studyroom.IABUtil.IabResult;
import com.lorrolin.studyroom.IABUtil.Inventory;
import com.lorrolin.studyroom.IABUtil.Purchase;
import com.lorrolin.studyroom.Model.CoinsPackage;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.MyVpnService;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.UserServices;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PurchaseActivity extends BaseActivity {
    static final String TAG = "PurchaseActivity";
    private Activity context;

    /**
     * Set true only after a successful setup; the package callback reads it to know it may start
     * the inventory query.
     */
    private boolean iabSetupFinished;

    private Inventory ownedInventory;
    /**
     * Null until the server list arrives; getAvailableProducts returns early while it is null, and
     * the consume methods iterate it.
     */
    private List<CoinsPackage> coinsPackages = null;
    /**
     * Set once getAvailableProducts gets past its null checks, so the package callback does not
     * start a second query.
     */
    private boolean availableProductsFetched = false;

    // request code for the purchase flow
    final static int RC_REQUEST = 600;

    private RecyclerView recyclerView;
    private CoinsPackageRecyclerViewAdapter coinsPackageRecyclerViewAdapter;
    private ArrayList<String> additionalSkuList;
    private AlertDialog waitingDialog;


    // The helper object
    IabHelper mHelper;
    /**
     * Setup runs on every resume, so on first launch it starts after onCreate has already
     * requested the packages.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initBazaarIAB();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        context = PurchaseActivity.this;

        setRightDirection();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        getAllCoinPackages();
        // The VPN is stopped only when the preference is checked and a running service instance
        // exists.
        disconnectVpnIfConnected();

    }

    private void disconnectVpnIfConnected() {
        if (DefaultSharedPrefsHelper.isUnblockNetIsChecked(this)) {
            MyVpnService vpnService = MyVpnService.getInstance();
            if (vpnService != null) {
                vpnService.stopService();
            }
        }
    }

    private boolean isCafeInstalled() {
        return MarketHelper.isCafeInstalled(context);
    }

    private void initBazaarIAB() {
        // This dialog stays up until setup fails or the inventory query returns.
        waitingDialog = WaitingDialog.showDialog(this, getString(R.string.text_waiting_please_wait));

        mHelper = new IabHelper(this, "YOUR_BAZAAR_PUBLIC_KEY");

        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    WaitingDialog.dismiss(waitingDialog);
                    SnackbarHelper.showSnackbar(context, getString(R.string.text_snaclbar_ensure_bazaar_is_been_installed));

                    // Closing after 3500 ms leaves the snackbar visible before the activity goes
                    // away.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 3500);


                } else {
                    iabSetupFinished = true;

                    Log.d(TAG, "onIabSetupFinished: Hooray, IAB is fully set up!");
                    // If the packages have not arrived yet this returns without querying, and the
                    // package callback starts the query later.
                    getAvailableProducts();

                }
            }
        });
    }

    private void getAllCoinPackages() {
        new UserServices(context).getCoinsPackages(new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List objectList) {
                coinsPackages = objectList;
                initRecyclerView(objectList);

                if (!availableProductsFetched && iabSetupFinished)
                    getAvailableProducts();
            }

            @Override
            public void onFailed(String message) {
                SnackbarHelper.showSnackbar(context, message);
            }
        });
    }

    private void initRecyclerView(List<CoinsPackage> coinsPackages) {
        coinsPackageRecyclerViewAdapter = new CoinsPackageRecyclerViewAdapter(coinsPackages, new CoinsPackageRecyclerViewAdapter.CoinPackageClickListener() {
            @Override
            public void onClick(CoinsPackage coinsPackage) {
                // The id sent to the store follows the package's discount state; the paying price
                // is saved so the consume step can report it, and that step reads -2 when nothing
                // was saved.
                purchaseSku(coinsPackage.getProductIdBasedOnDiscountState());
                // remember the clicked price for the consume step
                SharedPrefsHelper.putFloat("LAST_PRODUCT_PRICE_IN_TOMAN_USER_CLICKED_NON_PS_BILLING", coinsPackage.getFinalPayingPriceToman());

            }
        });
        recyclerView.setAdapter(coinsPackageRecyclerViewAdapter);
    }

    /**
     * Queries the store for every package's product id plus its discounted id when it has one, so
     * two packages with one discounted give three ids. The true argument also asks for the product
     * details that the adapter uses for prices.
     */
    private void getAvailableProducts() {
        if (mHelper == null || coinsPackages == null)
            return;
        availableProductsFetched = true;

        additionalSkuList = new ArrayList<>();

        for (CoinsPackage coinsPackage : coinsPackages) {
            additionalSkuList.add(coinsPackage.getProductId());
            if (coinsPackage.isDiscounted())
                additionalSkuList.add(coinsPackage.getDiscountedProductId());
        }


        mHelper.queryInventoryAsync(true, additionalSkuList,
                mQueryFinishedListener);
    }


    /**
     * The dialog is dismissed before any early return, so it closes on every outcome; a failed
     * query leaves the prices unchanged.
     */
    IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            WaitingDialog.dismiss(waitingDialog);
            ownedInventory = inventory;

            //show it if user has not sign in bazaar
            if (result.getResponse() == 6) {
                SnackbarHelper.showSnackbar(context, getString(R.string.text_plz_signin_to_bazaar));
            }

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.d(TAG, "onQueryInventoryFinished: failed");
                updateViewsWithAvailableProducts(null);
                return;
            }


            // Owned purchases are consumed before the prices are shown, using the same inventory.
            checkForPurchasedConsumableSku(ownedInventory);
            updateViewsWithAvailableProducts(ownedInventory);
        }
    };

    /**
     * A null inventory leaves the adapter's prices untouched.
     */
    private void updateViewsWithAvailableProducts(Inventory inventory) {
        if (inventory != null)
            coinsPackageRecyclerViewAdapter.updatePrices(inventory);
    }

    long lastPurchaseFlowLaunched = 0;

    private void purchaseSku(String skuId) {
        // Returns without any message when isCafeInstalled reports false.
        if (!isCafeInstalled())
            return;

        SnackbarHelper.showSnackbar(context, context.getString(R.string.text_waiting_please_wait));

        try {
            // A random UUID is passed as the purchase payload. The helper throws
            // IllegalStateException when it is not ready, and setup is then restarted so a later
            // tap can work.
            mHelper.launchPurchaseFlow(context, skuId, RC_REQUEST,
                    mPurchaseFinishedListener, UUID.randomUUID().toString());
        } catch (IllegalStateException e) {
            Log.e(TAG, "purchaseSku: ", e);
            initBazaarIAB();
        }
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            // A failed or cancelled purchase is only logged.
            if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result);
                return;
            } else {
                //consume purchased item
                consumePurchasedConsumableSku(purchase);
            }
        }
    };

    /**
     * Looks up an owned purchase under each package's current id only; a null result means not
     * bought, and consumePurchase skips it.
     */
    private void checkForPurchasedConsumableSku(Inventory inventory) {
        if (inventory == null)
            return;


        for (CoinsPackage coinsPackage : coinsPackages) {
            //consume item
            Purchase purchase = inventory.getPurchase(coinsPackage.getProductIdBasedOnDiscountState());
            consumePurchase(purchase, coinsPackage.getCoinsCount(), coinsPackage.getDaysOfVip());
        }
    }

    /**
     * Only the package whose current id equals the purchased sku is consumed and credited.
     */
    private void consumePurchasedConsumableSku(Purchase purchase) {

        for (CoinsPackage coinsPackage : coinsPackages) {
            if (purchase.getSku().equals(coinsPackage.getProductIdBasedOnDiscountState())) {
                //consume item
                consumePurchase(purchase, coinsPackage.getCoinsCount(), coinsPackage.getDaysOfVip());
            }
        }

    }

    /**
     * Returns if the helper has been disposed or there is no purchase. If consumption fails the
     * item stays owned, so the inventory check on a later setup finds it and tries again.
     */
    private void consumePurchase(Purchase purchase, final int coinsCount, final int daysOfVip) {

        if (mHelper == null) return;

        if (purchase == null) {
            //user have not purchased this item yet
            return;
        }


        mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isFailure()) {
                    SnackbarHelper.showSnackbar(context, getString(R.string.text_snackbar_error_comunicating_server));
                    return;
                }

                // This reads the price saved when the package was clicked, or -2 when none was
                // saved.
                float lastPriceInTomanNonePsBilling = SharedPrefsHelper
                        .getFloat("LAST_PRODUCT_PRICE_IN_TOMAN_USER_CLICKED_NON_PS_BILLING", -2);

                PurchaseHelper.addPurchasedCoins(context, coinsCount,
                        purchase.getOriginalJson(),
                        lastPriceInTomanNonePsBilling, 0, "toman", daysOfVip);

                // Buying 100 coins prints "100" followed by the success text, with digits shown in
                // Persian when the locale is Persian.
                SnackbarHelper.showSnackbar(context,
                        PersianUtil.convertToPersianDigitsIfFaLocale(coinsCount
                                + getString(R.string.text_snackbar_purchased_successfully)));


                // Finishing after 1000 ms leaves the success snackbar on screen briefly.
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
        // mHelper is set to null after disposal so pending callbacks that check it return early.
        super.onDestroy();

        // very important:
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

}
