/*
 * Chooses which purchase screen to open from the detected country and the availability of Google
 * Play services. A quick LocaleHelper.isCountryIr() check opens PurchaseZpActivity at once.
 * Otherwise a waiting dialog covers an asynchronous SIM and network check, and its callback opens
 * PurchaseZpActivity, PurchasePsActivity or DiamondActivity.
 */
package com.lorrolin.studyroom.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorrolin.studyroom.Activity.DiamondActivity;
import com.lorrolin.studyroom.Activity.PurchasePsActivity;
import com.lorrolin.studyroom.Activity.PurchaseZpActivity;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class SuitablePaymentActivityHelper {
    public static final String TAG = "SuitablePayActHelper";

    public static void openPurchaseActivity(Context context) {

        boolean isCafeInstalled = isCafeInstalled(context);
        isCafeInstalled = isCafeInstalled(context);
        boolean isMyketInstalled = isMyketInstalled(context);
        isMyketInstalled = isMyketInstalled(context);

        if (LocaleHelper.isCountryIr()) {
            context.startActivity(new Intent(context, PurchaseZpActivity.class));
        } else {
            // The dialog stays up until the detection callback arrives, which dismisses it before
            // any navigation.
            AlertDialog waitingDialog = WaitingDialog.showDialog(context);
            LocaleHelper.detectIfCountryIrBasedOnSimAndNetwork(context, new LocaleHelper.CountryDetected() {
                @Override
                public void onSuccess(boolean isCountryIr) {
                    WaitingDialog.dismiss(waitingDialog);
                    // A failure in startActivity is logged and swallowed, so the dialog simply
                    // closes with no screen opened.
                    try {
                        if (isCountryIr) {
                            context.startActivity(new Intent(context, PurchaseZpActivity.class));
                            return;
                        }

                        // With isCountryIr false, available Play services lead to
                        // PurchasePsActivity and anything else leads to DiamondActivity.
                        if (isPlayStoreInstalled(context))
                            context.startActivity(new Intent(context, PurchasePsActivity.class));
                        else
                            context.startActivity(new Intent(context, DiamondActivity.class));
                    } catch (Exception e) {
                        Log.e(TAG, "onSuccess: ", e);
                    }
                }
            });
        }
    }

    private static boolean isCafeInstalled(Context context) {
        return MarketHelper.isCafeInstalled(context);
    }

    private static boolean isMyketInstalled(Context context) {
        return MarketHelper.isMyketInstalled(context);
    }

    public static boolean isPlayStoreInstalled(Context context) {
        // True only for ConnectionResult.SUCCESS, so services that are present but outdated,
        // disabled or updating also send the user to DiamondActivity.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
