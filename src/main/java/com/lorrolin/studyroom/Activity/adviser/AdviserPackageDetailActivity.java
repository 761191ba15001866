/*
 * Shows one adviser package passed in the intent and lets the user buy it. A purchase first asks
 * AdviserServices whether buying is allowed: a zero price is purchased at once, otherwise ZpHelper
 * requests payment and, on success, the pending purchase (amount, authority, package) is stored in
 * shared preferences. Each onResume checks that stored record, and if it matches the shown
 * package, or none is shown, sends the purchase to the server. Success clears the record and
 * closes the screen after a short message.
 */
package com.lorrolin.studyroom.Activity.adviser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.ZpHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Adviser.AdviserPackage;
import com.lorrolin.studyroom.Model.zp.LastZpPurchasingAdviserPkg;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.ZpServices;

public class AdviserPackageDetailActivity extends BaseActivity {

    private AdviserPackage adviserPackage;
    Context context;
    private ImageView imageView;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private TextView priceTextView;
    private TextView discountedPriceTextView;
    private Button purchaseButton;
    private Button backButton;
    private AdviserServices adviserServices;

    @Override
    protected void onResume() {
        super.onResume();
        // Within this class only requestZpPaymentUrl stores this record and only
        // showMsgAndFinishActivity clears it.
        LastZpPurchasingAdviserPkg lastPurchase =
                SharedPrefsHelper.getLastZpPurchaseAdviserPackage();
        if (lastPurchase != null) {
            // With no package from the intent, or a stored package of the same id, the stored
            // package replaces the shown one and is purchased with the stored amount and
            // authority. If that call fails the record stays, so the next resume tries again. A
            // record for another package makes onResume return early, and loadData does not run on
            // that resume.
            if (adviserPackage == null ||
                    lastPurchase.getAdviserPackage().getId() == adviserPackage.getId()) {
                adviserPackage = lastPurchase.getAdviserPackage();
                purchase(adviserPackage, lastPurchase);
            } else {
                return;
            }
        }
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adviser_package_detail);
        setRightDirection();
        setStatusBarColor();
        context = this;

        // Retrieve package information from intent

        adviserPackage = (AdviserPackage) getIntent().getSerializableExtra("adviserPackage");

        // Initialize views
        imageView = findViewById(R.id.imageView);
        titleTextView = findViewById(R.id.title_textView);
        descriptionTextView = findViewById(R.id.description_textView);
        priceTextView = findViewById(R.id.price_textView);
        discountedPriceTextView = findViewById(R.id.discounted_price_textView);
        purchaseButton = findViewById(R.id.purchase_button);
        backButton = findViewById(R.id.back_button);
        adviserServices = new AdviserServices(context);

        // Set click listeners
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server check runs before any payment, and only its onSuccess continues
                // toward buying.
                adviserServices.checkForPurchaseAdviserPackage(adviserPackage.getId(), new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        // A package whose paying price is 0 skips the payment gateway and is
                        // bought directly with an empty authority; the record built here is passed
                        // along but never saved.
                        if (adviserPackage.getPayingPriceInRls() == 0) {
                            purchase(adviserPackage, new LastZpPurchasingAdviserPkg(adviserPackage.getPayingPriceInRls(), "", adviserPackage));
                        } else {
                            requestZpPaymentUrl();
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        SnackbarHelper.showSnackbar((Activity) context, errorMsg);
                    }
                });
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fills the views from adviserPackage and does nothing when there is none. It runs from
     * onResume, so it also redraws after a stored package has replaced the one from the intent.
     */
    private void loadData() {
        if (adviserPackage == null) {
            return;
        }
        Glide.with(context).load(adviserPackage.getImage()).into(imageView);
        titleTextView.setText(adviserPackage.getTitle());
        descriptionTextView.setText(adviserPackage.getDescription());
        priceTextView.setText(adviserPackage.getPrice2(context, adviserPackage.getSrShare()));
        discountedPriceTextView.setText(adviserPackage.getDiscountedPrice2(context, adviserPackage.getSrShare()));

        // A discounted price of -1 means no discount: the discounted label is hidden and any
        // strike-through is taken off the price. Otherwise the discounted label is shown and the
        // original price is struck through. The flag is added with | and removed with & ~ so the
        // view's other paint flags are kept.
        if
        (adviserPackage.getDiscountedPrice() != -1) {
            discountedPriceTextView.setText(adviserPackage.getDiscountedPrice2(context, adviserPackage.getSrShare()));
            discountedPriceTextView.setVisibility(View.VISIBLE);
            // Apply strike-through to original price
            priceTextView.setPaintFlags(
                    priceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            discountedPriceTextView.setVisibility(View.GONE);
            // Remove strike-through from original price
            priceTextView.setPaintFlags(
                    priceTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * The amount is computed once and captured by the listener, so the stored record holds exactly
     * the amount sent to the gateway.
     */
    private void requestZpPaymentUrl() {
        final int payingPriceInRls = adviserPackage.getFinalPayingPriceInRls(adviserPackage.getSrShare());
        ZpHelper.requestPaymentUrl2(context, payingPriceInRls, adviserPackage.getDescription(),
                new ZpServices.ZpRequestListener() {
                    @Override
                    public void onSuccess(String authority) {
                        // Saved only on success, with the gateway's authority; onResume later uses
                        // this record to complete the purchase.
                        SharedPrefsHelper.putLastZpPurchaseAdviserPackage(new LastZpPurchasingAdviserPkg(payingPriceInRls, authority, adviserPackage));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        SnackbarHelper.showSnackbar((Activity) context, errorMsg + " - " + errorCode);
                    }
                });
    }

    /**
     * The parameter shadows the field, and callers pass either the field or the stored package.
     * The button is disabled while the request runs and is re-enabled only on failure, so after
     * success it stays disabled until the activity closes.
     */
    private void purchase(AdviserPackage adviserPackage, LastZpPurchasingAdviserPkg lastZpPurchasingAdviserPkg) {
        AlertDialog waitingDlg = WaitingDialog.showDialog(context);
        purchaseButton.setEnabled(false);
        adviserServices.purchaseAdviserPackage(adviserPackage.getId(), lastZpPurchasingAdviserPkg, new SuccessListener() {
            @Override
            public void onSuccess() {
                WaitingDialog.dismiss(waitingDlg);
                showMsgAndFinishActivity();
            }

            @Override
            public void onFailed(String errorMsg) {
                purchaseButton.setEnabled(true);
                WaitingDialog.dismiss(waitingDlg);
                SnackbarHelper.showSnackbar((Activity) context, errorMsg);
            }
        });
    }

    private void showMsgAndFinishActivity() {
        // Clearing the stored record here stops onResume from sending the same purchase again.
        SharedPrefsHelper.clearZpLastPurchaseAdviserPackageData();
        SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_successfully_purchased));
        // Finishing is delayed by 3000 ms so the snackbar is visible first; any exception thrown
        // by finish is swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    finish();
                } catch (Exception ignored) {

                }
            }
        }, 3000);
    }
}
