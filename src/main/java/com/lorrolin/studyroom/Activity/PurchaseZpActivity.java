/*
 * Shows the coin packages fetched from the server as a list and starts a payment request when one
 * is tapped. On every resume it checks shared preferences for a last recorded payment. If one
 * exists, it asks ZpHelper to verify it and closes the screen three seconds after a success. On
 * creation it also stops the running VPN service when the unblock-net preference is set. The list
 * adapter is only built once the asynchronous package fetch returns, so until then the
 * RecyclerView has no adapter.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Adapter.CoinsPackageRecyclerViewAdapter;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.ZpHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.CoinsPackage;
import com.lorrolin.studyroom.Model.zp.LastZpPayment;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.MyVpnService;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.UserServices;

import java.util.List;

public class PurchaseZpActivity extends BaseActivity {
    static final String TAG = "PurchaseZpActivity";
    private Activity context;
    private RecyclerView recyclerView;
    private CoinsPackageRecyclerViewAdapter coinsPackageRecyclerViewAdapter;
    private List<CoinsPackage> coinsPackages = null;
    private boolean availableProductsFetched = false;
    private AlertDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_purchase);

        context = this;
        setRightDirection();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        getAllCoinPackages();

        disconnectVpnIfConnected();
    }

    /**
     * The fetch is asynchronous. On success the raw list is cast to coin packages, kept in the
     * field and handed to a new adapter. On failure only the server message is shown and the list
     * stays empty.
     */
    private void getAllCoinPackages() {
        new UserServices(context).getCoinsPackages(new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List objectsList) {
                coinsPackages = (List<CoinsPackage>) objectsList;
                initRecyclerView(coinsPackages);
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
                // The price in rial, the coin count and the localized title are passed along with
                // the whole package object.
                ZpHelper.requestPaymentUrl(context, coinsPackage.getFinalPayingPriceRial(), coinsPackage.getCoinsCount(), coinsPackage.getTitleLocalized(), coinsPackage);
            }
        });
        recyclerView.setAdapter(coinsPackageRecyclerViewAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display and after returning from any other screen, so a
        // stored payment is checked each time the activity comes back. With none stored, nothing
        // happens.
        LastZpPayment lastZpPayment = SharedPrefsHelper.getLastZpPayment();
        if (lastZpPayment != null) {
            ZpHelper.verifyLastPayment(context, lastZpPayment, new SuccessListener() {
                @Override
                public void onSuccess() {
                    SnackbarHelper.showSnackbar(context, getString(R.string.text_snackbar_purchased_successfully));
                    // The delay leaves the success snackbar visible before the activity closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 3000);
                }

                @Override
                public void onFailed(String errMsg) {
                    SnackbarHelper.showSnackbar(context, getString(R.string.text_err_in_purchase));
                }
            });
        }
    }

    private void disconnectVpnIfConnected() {
        // Acts only when the preference is checked and a service instance currently exists;
        // otherwise the VPN is left as it is.
        if (DefaultSharedPrefsHelper.isUnblockNetIsChecked(this)) {
            MyVpnService myVpnService = MyVpnService.getInstance();
            if (myVpnService != null) {
                myVpnService.stopService();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
