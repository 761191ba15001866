/*
 * Shows Material Snackbars anchored to the activity's content root (android.R.id.content) with a
 * colorPrimaryDark background, either bare or with one action button: retry, a custom label, or a
 * purchase-coin action that hands off to SuitablePaymentActivityHelper. Each variant shows nothing
 * when the activity is null or already finishing.
 */
package com.lorrolin.studyroom.Helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorrolin.studyroom.R;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {
    public static void showSnackbar(Context context, String msg) {
        // The cast is unchecked, so a non-Activity Context such as the application context throws
        // ClassCastException.
        showSnackbar((Activity) context, msg);
    }
    public static void showSnackbar(Activity activity, String msg) {
        // Only this overload drops null or empty messages, and it always uses LENGTH_LONG; the
        // other overloads pass msg straight to Snackbar.make.
        if (msg != null && !msg.isEmpty())
            showSnackbar(activity, msg, Snackbar.LENGTH_LONG);
    }


    public static void showSnackbar(Activity activity, String msg, int length) {
        if (activity == null)
            return;
        // A finishing activity's window is being torn down, so there is no content view worth
        // attaching a Snackbar to.
        if (activity instanceof Activity)
            if (activity.isFinishing())
                return;
        Snackbar.make(activity.findViewById(android.R.id.content), msg, length)
                .setBackgroundTint(activity.getResources().getColor(R.color.colorPrimaryDark)).show();
    }


    public static void showSnackbarActionPurchaseCoin(Activity activity, String msg, int length) {
        if (activity == null)
            return;
        if (activity instanceof Activity)
            if (activity.isFinishing())
                return;
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), msg, length)
                .setBackgroundTint(activity.getResources().getColor(R.color.colorPrimaryDark));
        // Tapping the action hands the activity to openPurchaseActivity, which may show a waiting
        // dialog before it chooses a purchase screen.
        snackbar.setAction(activity.getString(R.string.text_purchase_coin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               SuitablePaymentActivityHelper.openPurchaseActivity(activity);
            }
        });
        snackbar.show();
    }

    public static void showSnackbarActionRetry(Activity activity, String msg, int length, View.OnClickListener listener) {
        if (activity == null)
            return;
        if (activity instanceof Activity)
            if (activity.isFinishing())
                return;
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), msg, length)
                .setBackgroundTint(activity.getResources().getColor(R.color.colorPrimaryDark));
        // The caller's listener runs when the retry action is tapped.
        snackbar.setAction(R.string.text_retry, listener);
        snackbar.show();
    }

    public static void showSnackbarCustomAction(Activity activity, String msg, String action, int length, View.OnClickListener listener) {
        if (activity == null)
            return;
        if (activity instanceof Activity)
            if (activity.isFinishing())
                return;
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), msg, length)
                .setBackgroundTint(activity.getResources().getColor(R.color.colorPrimaryDark));
        snackbar.setAction(action, listener);
        snackbar.show();
    }
}
