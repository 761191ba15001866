/*
 * Static helpers that run a payment flow through ZpServices: request a payment, open the gateway's
 * start-pay page in a browser with an ACTION_VIEW intent, and later verify the payment and credit
 * coins. requestPaymentUrl stores a LastZpPayment through SharedPrefsHelper before leaving the
 * app. verifyLastPayment later reads that record's authority, amount, coin count and serialized
 * CoinsPackage, and clears it once the coins are confirmed. Mobile and email come from
 * Constants.getUser().
 */
package com.lorrolin.studyroom.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.CoinsPackage;
import com.lorrolin.studyroom.Model.zp.LastZpPayment;
import com.lorrolin.studyroom.Model.zp.ZpVerifyResponse;
import com.lorrolin.studyroom.WebService.ZpServices;
import com.google.gson.Gson;

public class ZpHelper {

    public static final String TAG = "ZpHelper";

    /**
     * Reads the Authority query parameter from a callback URL, giving null when it is absent.
     */
    private static String getAuthority(String url){
        return Uri.parse(url).getQueryParameter("Authority");
    }

    /**
     * Compares the Status query parameter with "OK" exactly, so the comparison is case-sensitive.
     */
    private static boolean isPaymentOk(String url){
        return Uri.parse(url).getQueryParameter("Status").equals("OK");
    }

    public static void requestPaymentUrl(Context context, int amountRls, final int purchasingCoinsCount, String description, CoinsPackage coinsPackage) {

        String mobile ="";
        String email = "";

        // A null user returns before any request is sent. If reading the user's fields throws,
        // mobile and email stay as empty strings.
        try {
            if (Constants.getUser() == null)
                return;

            mobile = Constants.getUser().getNumber();
            email = Constants.getUser().getEmail();
        } catch (Exception e) {
            Log.e(TAG, "requestPaymentUrl: ", e);
        }

        new ZpServices(context).sendRequest(amountRls, description, mobile, email, new ZpServices.ZpRequestListener() {
            @Override
            public void onSuccess(String url) {

                Log.d(TAG, "onSuccess: "+url);

                // The string given to onSuccess is used as the authority token and appended to the
                // start-pay path.
                String authority = url;

                //save last ZP payment
                SharedPrefsHelper.putLastZpPayment(new LastZpPayment(amountRls, authority, purchasingCoinsCount, new Gson().toJson(coinsPackage)));

                // The payment record is saved before the browser opens, so verifyLastPayment has
                // the authority and amount when the user comes back.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.zarinpal.com/pg/StartPay/" + authority));
                context.startActivity(i);
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                // The cast requires the context passed in to be an Activity.
                SnackbarHelper.showSnackbar((Activity) context, errorMessage + " " + code);
            }
        });
    }

    /**
     * Hands the authority to the caller's listener instead of storing a LastZpPayment, then opens
     * the same start-pay page. Here a null user is caught and leaves mobile and email empty.
     */
    public static void requestPaymentUrl2(Context context, final int amountRls, String description,
                                          ZpServices.ZpRequestListener zpRequestListener) {

        String mobile ="";
        String email = "";

        try {
            mobile = Constants.getUser().getNumber();
            email = Constants.getUser().getEmail();
        } catch (Exception e) {
            Log.e(TAG, "requestPaymentUrl: ", e);
        }

        new ZpServices(context).sendRequest2(amountRls, description, mobile, email, new ZpServices.ZpRequestListener() {
            @Override
            public void onSuccess(String url) {

                Log.d(TAG, "onSuccess: "+url);

                String authority = url;
                zpRequestListener.onSuccess(authority);

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.zarinpal.com/pg/StartPay/" + authority));
                context.startActivity(i);
            }

            @Override
            public void onFailed(int code, String errorMessage) {

            }
        });
    }

    public static void verifyPayment(Context context, String authority, int amount, ZpServices.ZpVerifyListener zpVerifyListener) {
        new ZpServices(context).verifyPayment(authority, amount, zpVerifyListener);
    }

    /**
     * Credits coins for the stored payment only after the verify call answers, and keeps the
     * record whenever crediting does not succeed.
     */
    public static void verifyLastPayment(Context context, LastZpPayment lastZpPayment, SuccessListener successListener) {
        verifyPayment(context, lastZpPayment.getAuthority(), lastZpPayment.getAmount(), new ZpServices.ZpVerifyListener() {
            @Override
            public void onSuccess(ZpVerifyResponse verifyResponse) {

                // If extra is null or is not valid CoinsPackage JSON, the exception is swallowed
                // and vipDays stays 0.
                int vipDays = 0;
                try{
                    String extra = lastZpPayment.getExtra();
                    CoinsPackage coinsPackage = new Gson().fromJson(extra, CoinsPackage.class);
                    vipDays = coinsPackage.getDaysOfVip();
                }catch (Exception e){

                }

                // With code 100, coins are credited straight away, using the toman amount and the
                // "tomans" label. The record is cleared only when addPurchasedCoins returns true,
                // so a failed credit leaves it for another attempt.
                if (verifyResponse.getCode() == 100) {
                    boolean result = PurchaseHelper.addPurchasedCoins(context, lastZpPayment.getPurchasingCoins(),
                            new Gson().toJson(verifyResponse), lastZpPayment.getAmountToman(),0, "tomans", vipDays);
                    if (result) {
                        SharedPrefsHelper.clearZpLastPaymentData();
                        successListener.onSuccess();
                    } else {
                        successListener.onFailed(verifyResponse.getMessage());
                    }
                } else if (verifyResponse.getCode() == 101) {
                    // With code 101, coins are credited only if PurchaseHelper finds this response
                    // not yet applied for that coin count. Otherwise the record is just cleared,
                    // which avoids a double credit.
                    if (PurchaseHelper.isPurchaseCoinPaymentAppliedToUser(verifyResponse, lastZpPayment.getPurchasingCoins())){
                        SharedPrefsHelper.clearZpLastPaymentData();
                        successListener.onSuccess();
                    }else{
                        boolean result = PurchaseHelper.addPurchasedCoins(context, lastZpPayment.getPurchasingCoins(),
                                new Gson().toJson(verifyResponse), lastZpPayment.getAmountToman(),0, "tomans", vipDays);
                        if (result) {
                            SharedPrefsHelper.clearZpLastPaymentData();
                            successListener.onSuccess();
                        } else {
                            successListener.onFailed(verifyResponse.getMessage());
                        }
                    }

                }else{
                    // Any other code shows the message and code in a toast and reports failure,
                    // and the record stays stored.
                    Toast.makeText(context, verifyResponse.getMessage()+" "+verifyResponse.getCode(), Toast.LENGTH_SHORT).show();
                    successListener.onFailed(verifyResponse.getMessage());
                }

            }

            @Override
            public void onFailed(int code, String errorMessage) {
                // A service failure is passed on without touching the stored record.
                successListener.onFailed(errorMessage);
            }
        });
    }

}
