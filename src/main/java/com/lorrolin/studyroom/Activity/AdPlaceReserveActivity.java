/*
 * Lets the user reserve an advertising place. It loads the places from MonetizationServices into a
 * spinner, fills a week-duration spinner for the chosen place, and once a payment type is checked
 * shows the price and enables the confirm button. Choices cascade through listeners, and
 * resetValues hides prices and disables confirm whenever an earlier choice changes. Coin payment
 * reserves directly. Bank payment gets a gateway authority, opens it in a browser and stores it in
 * shared preferences, and onResume later submits that authority to complete the reservation.
 */
package com.lorrolin.studyroom.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Ad.AdPlaceInfo;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MonetizationServices;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class AdPlaceReserveActivity extends BaseActivity {
    public static final String TAG = "AdPlaceReserveActivity";

    private Context context;

    private Spinner adPlaceSpinner;
    private TextView priceTextView;
    private TextView discountedPriceTextView;
    private TextView detailTextView;
    private TextView rulesTextView;
    private Spinner durationSpinner;
    private RadioGroup paymentTypeRadioGroup;
    private RadioButton bankRadioButton;
    private EditText textEditText;
    private EditText linkEditText;
    private EditText imgUrlEditText;
    private Button confirmButton;
    private TextInputLayout textTextInputLayout,linkTextInputLayout,imgUrlTextInputLayout;

    private List<AdPlaceInfo> adPlacesInfoList;

    /**
     * The place picked in adPlaceSpinner, set in its listener and read by the price, rules and
     * payment methods; it stays null until a non-placeholder item is chosen.
     */
    private AdPlaceInfo selectedAdPlace;
    /**
     * Number of weeks chosen in durationSpinner; the price methods return early while it is still
     * 0, its initial value.
     */
    private int reservedWeeks;

    /**
     * waitingDialog covers loading and paying, while waitingDialog2 belongs to the onResume check,
     * which can start while the place-loading dialog is still showing; with a shared field, that
     * earlier dialog's reference would be overwritten.
     */
    private AlertDialog waitingDialog,waitingDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_place_reserve);

        context = this;

        priceTextView = findViewById(R.id.price_textView);
        discountedPriceTextView = findViewById(R.id.discounted_price_textView);
        detailTextView = findViewById(R.id.detail_textView);
        rulesTextView = findViewById(R.id.rules_textView);
        adPlaceSpinner = findViewById(R.id.places_spinner);
        durationSpinner = findViewById(R.id.duration_spinner);
        paymentTypeRadioGroup = findViewById(R.id.payment_type_radioGroup);
        bankRadioButton=findViewById(R.id.bank);
        textEditText=findViewById(R.id.text_editText);
        linkEditText=findViewById(R.id.link_editText);
        imgUrlEditText=findViewById(R.id.img_url_editText);
        textTextInputLayout=findViewById(R.id.text_textInputLayout);
        linkTextInputLayout=findViewById(R.id.link_textInputLayout);
        imgUrlTextInputLayout=findViewById(R.id.img_url_textInputLayout);
        confirmButton = findViewById(R.id.confirm_button);

        // Bank payment starts enabled only if the locale already says Iran; the asynchronous
        // detection below can later enable it but never disables it.
        bankRadioButton.setEnabled(LocaleHelper.isCountryIr());
        LocaleHelper.detectIfCountryIrBasedOnSimAndNetwork(
                context,
                new LocaleHelper.CountryDetected() {
                    @Override
                    public void onSuccess(boolean isIr) {
                        if (isIr){
                            bankRadioButton.setEnabled(true);
                        }
                    }
                }
        );


        adPlaceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Any new place choice first hides the old prices and disables confirm, so a price
                // computed for the previous place can't be confirmed.
                resetValues();

                // Index 0 is the "--------" placeholder inserted by initAdPlaceSpinner, so it
                // means no place is selected.
                if (i == 0) {
                    durationSpinner.setAdapter(null);
                    detailTextView.setVisibility(View.GONE);
                    return;
                }else {
                    selectedAdPlace = (AdPlaceInfo) adapterView.getSelectedItem();

                    // The description gets a trailing newline only when it is non-empty, so an
                    // empty one adds no blank line before the status text.
                    String adPlaceDesc="";
                    if (selectedAdPlace.getDescBasedOnLocale().length()>0){
                        adPlaceDesc=selectedAdPlace.getDescBasedOnLocale()+"\n";
                    }

                    // Both timestamps in the future means the place is booked and can't be booked
                    // yet; the text shows the first reservable date and the method returns before
                    // a duration spinner is built.
                    if (selectedAdPlace.getEndOfReservedDateMs()>System.currentTimeMillis() && selectedAdPlace.getFirstReservableDateMs()>System.currentTimeMillis()){
                        String firstReservableDate= DateUtil.getHumanReadableRelativeDateFutureSupport2(selectedAdPlace.getFirstReservableDateMs());

                        detailTextView.setText(adPlaceDesc +String.format(context.getString(R.string.text_ad_place_is_reserved_and_first_reservable_date_is_s),firstReservableDate));
                        detailTextView.setVisibility(View.VISIBLE);
                        // not reservable yet, so no duration choice is offered
                        durationSpinner.setAdapter(null);
                        return;
                    }else if (selectedAdPlace.getEndOfReservedDateMs()>System.currentTimeMillis() && selectedAdPlace.getFirstReservableDateMs()<System.currentTimeMillis()){
                        String bookableDate = DateUtil.getHumanReadableRelativeDateFutureSupport2(selectedAdPlace.getEndOfReservedDateMs());
                        detailTextView.setText(adPlaceDesc+context.getString(R.string.text_ad_place_is_reservable_for_s_date,bookableDate));
                    }else if (selectedAdPlace.getEndOfReservedDateMs()<System.currentTimeMillis() && selectedAdPlace.getFirstReservableDateMs()<System.currentTimeMillis()){
                        // one day from now
                        String bookableDate = DateUtil.getHumanReadableRelativeDateFutureSupport2(System.currentTimeMillis()+ 86400000L);
                        detailTextView.setText(adPlaceDesc+context.getString(R.string.text_ad_place_is_reservable_for_s_date,bookableDate));
                    }

                    initDurationSpinner(selectedAdPlace);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder, so choosing it hides the price and disables
                // confirm again.
                if (i == 0) {
                    resetValues();
                    return;
                }else {
                    // Positions map straight to weeks, because initDurationSpinner puts k weeks at
                    // index k; picking index 3 gives reservedWeeks = 3.
                    setReserveWeeks(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        getAdPlacesInfo();
    }

    private void setReserveWeeks(int weeks) {
        // The payment-type choice appears only after a duration is chosen.
        paymentTypeRadioGroup.setVisibility(View.VISIBLE);
        this.reservedWeeks =weeks;

        // If a payment type was already checked for an earlier duration, the price is recomputed
        // at once, since no check-change event will fire.
        if (paymentTypeRadioGroup.getCheckedRadioButtonId()!=-1){
            initPriceBasedOnPaymentType(paymentTypeRadioGroup.getCheckedRadioButtonId());
        }

        // Setting this listener again on each duration change replaces the earlier one, so only
        // one listener is ever attached.
        paymentTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                initPriceBasedOnPaymentType(i);
            }
        });
    }

    /**
     * Fills the price and confirm action for the checked payment type, then shows the input fields
     * and rules. Any other id leaves the price and confirm action unchanged.
     */
    private void initPriceBasedOnPaymentType(int checkedRadioButtonId) {

        switch (checkedRadioButtonId){
            case R.id.coin:
                initPriceInCoins();
                break;
            case R.id.bank:
                initPriceInToman();
                break;
        }
        // The text field appears only for places that need ad text; the link and image URL fields
        // are always shown.
        textTextInputLayout.setVisibility(selectedAdPlace.isTextIsNeeded() ? View.VISIBLE : View.GONE);
        linkTextInputLayout.setVisibility(View.VISIBLE);
        imgUrlTextInputLayout.setVisibility(View.VISIBLE);
        rulesTextView.setVisibility(View.VISIBLE);

        // The rules text is replaced only when the place has a non-empty suitable-dimension text;
        // otherwise the view keeps whatever it showed before.
        if (selectedAdPlace.getSuitableDimensionBasedOnLocale()!=null && selectedAdPlace.getSuitableDimensionBasedOnLocale().length()>0){
            rulesTextView.setText(context.getString(R.string.text_ad_reserve_rules) + "\n" + selectedAdPlace.getSuitableDimensionBasedOnLocale());
        }

        // This re-enables the button that resetValues disabled. The click action comes from
        // whichever initPrice method ran above.
        confirmButton.setEnabled(true);
    }

    /**
     * Shows the coin price for reservedWeeks, striking through the full price when a discount
     * lowers it, and points confirm at coin payment behind a yes/no dialog.
     */
    private void initPriceInCoins() {
        if (selectedAdPlace==null  || reservedWeeks==0){
            return;
        }

        int finalPrice = selectedAdPlace.calculateCoinPriceForWeeks(reservedWeeks);

        int priceWithoutDiscount = selectedAdPlace.calculateCoinPriceForWeeksWithoutDiscount(reservedWeeks);

        // With no discount, only the plain price shows. The strike-through flag is cleared because
        // the same view may still carry it from an earlier discounted choice.
        if (priceWithoutDiscount == finalPrice){
            priceTextView.setText( PersianUtil.convertToPersianDigitsIfFaLocale( context.getString(R.string.text_s_coins,String.valueOf(priceWithoutDiscount))));
            priceTextView.setVisibility(View.VISIBLE);
            discountedPriceTextView.setVisibility(View.GONE);
            priceTextView.setPaintFlags(priceTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            priceTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale( context.getString(R.string.text_s_coins,String.valueOf(priceWithoutDiscount))));
            discountedPriceTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale( context.getString(R.string.text_s_coins,String.valueOf(finalPrice))));
            priceTextView.setVisibility(View.VISIBLE);
            discountedPriceTextView.setVisibility(View.VISIBLE);
            priceTextView.setPaintFlags(priceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Setting a new click listener replaces the bank one if the user switched payment type, so
        // confirm always runs the payment for the type shown.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, context.getString(R.string.dlg_title_pay), context.getString(R.string.dlg_desc_r_u_sure_about_payment), context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
                customAlertDialog.show();
                customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payByCoin();
                    }
                });
            }
        });
    }

    /**
     * Same layout as initPriceInCoins, using the IRR prices and bank payment.
     */
    private void initPriceInToman() {
        if (selectedAdPlace==null  || reservedWeeks==0){
            return;
        }

        int finalPrice = selectedAdPlace.calculateIrrPriceForWeeks(reservedWeeks);
        int priceWithoutDiscount = selectedAdPlace.calculateIrrPriceForWeeksWithoutDiscount(reservedWeeks);


        if (priceWithoutDiscount == finalPrice){
            // The IRR amount is shown in toman by integer division by 10; for example 250000
            // displays as 25000.
            priceTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(context.getString(R.string.text_s_toman,String.valueOf(priceWithoutDiscount / 10))));
            priceTextView.setVisibility(View.VISIBLE);
            discountedPriceTextView.setVisibility(View.GONE);
            priceTextView.setPaintFlags(priceTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            priceTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale( context.getString(R.string.text_s_toman, String.valueOf(priceWithoutDiscount / 10))));
            discountedPriceTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(context.getString(R.string.text_s_toman,String.valueOf(finalPrice / 10))));
            priceTextView.setVisibility(View.VISIBLE);
            discountedPriceTextView.setVisibility(View.VISIBLE);
            priceTextView.setPaintFlags(priceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, context.getString(R.string.dlg_title_pay), context.getString(R.string.dlg_desc_r_u_sure_about_payment), context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
                customAlertDialog.show();
                customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payByBank();
                    }
                });
            }
        });
    }


    /**
     * Sends the reservation with the entered text, link and image URL. On success it shows a
     * message and closes the screen; on failure it shows the error and stays open for another try.
     */
    private void payByCoin() {
        waitingDialog = WaitingDialog.showDialog(context);

        new MonetizationServices(context).reserveAdPlaceByCoin(
                selectedAdPlace.getPlaceId(),
                reservedWeeks,
                textEditText.getText().toString(),
                linkEditText.getText().toString(),
                imgUrlEditText.getText().toString(),
                new BaseService.SuccessListenerSimple() {
            @Override
            public void onSuccess() {
                SnackbarHelper.showSnackbar(context, context.getString(R.string.text_ad_place_payment_successfully_done));
                WaitingDialog.dismiss(waitingDialog);

                // Closing 2000 ms later leaves the success snackbar visible on this screen for
                // that time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },2000);
            }

            @Override
            public void onFailed(String msg) {
                SnackbarHelper.showSnackbar(context, msg);
                WaitingDialog.dismiss(waitingDialog);
            }
        });
    }

    private void payByBank() {

        // Instead of reserving here, this asks the server for a gateway authority; the reservation
        // is completed later in onResume.
        waitingDialog = WaitingDialog.showDialog(context);

        // The callback URL uses the app's own scheme so the gateway can send the user back to the
        // app after payment.
        String callbackUrl=context.getString(R.string.app_pkg_name_third_part)+"://"+"adpra";

        new MonetizationServices(context).getIrrPaymentAddressForReservingAdPlace(
                selectedAdPlace.getPlaceId(),
                reservedWeeks,
                textEditText.getText().toString(),
                linkEditText.getText().toString(),
                imgUrlEditText.getText().toString(),
                callbackUrl,
                new BaseService.StringListener() {
                    @Override
                    public void onSuccess(String bankUrl) {

                        // The returned value is appended to the gateway's start-pay path and
                        // opened in an external browser.
                        Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.zarinpal.com/pg/StartPay/"+bankUrl));
                        context.startActivity(i);

                        // The authority is saved so that onResume, which runs when the user
                        // returns from the browser, can submit it. Without it the paid reservation
                        // would never be completed.
                        SharedPrefsHelper.putString("LAST_AD_PLACE_PAYMENT_AUTHORITY",bankUrl);

                        WaitingDialog.dismiss(waitingDialog);
                    }

                    @Override
                    public void onFailed(String msg) {
                        SnackbarHelper.showSnackbar(context,msg);
                        WaitingDialog.dismiss(waitingDialog);
                    }
                }
        );

    }

    /**
     * Builds the duration labels: the placeholder at index 0, then one label per week from 1 to
     * getMaxWeeksReservable, so a maximum of 0 leaves only the placeholder.
     */
    private void initDurationSpinner(AdPlaceInfo adPlaceInfo) {

        List<String> list = new ArrayList<String>();
        list.add("--------");

        int weeks=1;
        int maxWeekReservable=adPlaceInfo.getMaxWeeksReservable();

        while (weeks<=maxWeekReservable){
            // The discount label depends on which of the two discounts are non-zero. When both
            // are, the max discount is checked first and wins over the mid one for the same week
            // count.
            if (adPlaceInfo.getDiscountMid() == 0 && adPlaceInfo.getDiscountMax() == 0){
                list.add(String.format(context.getString(R.string.text_d_weeks),weeks));
            }else if (adPlaceInfo.getDiscountMid() != 0 && adPlaceInfo.getDiscountMax() == 0){
                if (adPlaceInfo.isMidDiscountApply(weeks)){
                    list.add(context.getString(R.string.text_d_weeks_x_off,weeks, adPlaceInfo.getDiscountMid()));
                }else {
                    list.add(context.getString(R.string.text_d_weeks,weeks));
                }
            }else if (adPlaceInfo.getDiscountMid() == 0 && adPlaceInfo.getDiscountMax() != 0){
                if (adPlaceInfo.isMaxDiscountApply(weeks)){
                    list.add(context.getString(R.string.text_d_weeks_x_off,weeks, adPlaceInfo.getDiscountMax()));
                }else {
                    list.add(context.getString(R.string.text_d_weeks,weeks));
                }
            }else if (adPlaceInfo.getDiscountMid() != 0 && adPlaceInfo.getDiscountMax() != 0){
                if (adPlaceInfo.isMaxDiscountApply(weeks)){
                    list.add(context.getString(R.string.text_d_weeks_x_off,weeks, adPlaceInfo.getDiscountMax()));
                }else if (adPlaceInfo.isMidDiscountApply(weeks)){
                    list.add(context.getString(R.string.text_d_weeks_x_off,weeks, adPlaceInfo.getDiscountMid()));
                }else {
                    list.add(context.getString(R.string.text_d_weeks,weeks));
                }
            }
            weeks++;
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_small_size, list);

        // This runs before the new adapter is set, so no price or enabled confirm survives from
        // the previous duration list.
        resetValues();

        durationSpinner.setAdapter(dataAdapter);
        durationSpinner.setVisibility(View.VISIBLE);
        detailTextView.setVisibility(View.VISIBLE);

        // Selecting the placeholder leaves no duration chosen until the user picks one.
        durationSpinner.setSelection(0);
    }

    /**
     * Hides both price views and disables confirm; the radio group and input fields stay as they
     * are.
     */
    private void resetValues() {
        priceTextView.setVisibility(View.GONE);
        discountedPriceTextView.setVisibility(View.GONE);
        confirmButton.setEnabled(false);
    }

    private void getAdPlacesInfo() {

        // Runs once from onCreate; the place spinner stays without an adapter until this request
        // succeeds.
        waitingDialog = WaitingDialog.showDialog(context);

        new MonetizationServices(context).getAdPlacesInfo(
                new BaseService.ListOfObjectListener() {
                    @Override
                    public void onObjectsReady(List listOfAdPlaces) {
                        // The raw List from the listener is stored unchecked as AdPlaceInfo items,
                        // which initAdPlaceSpinner and the selection listener rely on.
                        adPlacesInfoList = listOfAdPlaces;
                        initAdPlaceSpinner();
                        WaitingDialog.dismiss(waitingDialog);
                    }

                    @Override
                    public void onFailed(String msg) {
                        SnackbarHelper.showSnackbar(context, msg);
                        WaitingDialog.dismiss(waitingDialog);
                    }
                }
        );

    }

    private void initAdPlaceSpinner() {
        ArrayAdapter<AdPlaceInfo> dataAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_small_size, adPlacesInfoList);
        // A placeholder with id -1 is put first, so index 0 of the place spinner always means "no
        // place"; the spinner listener depends on this.
        dataAdapter.insert(new AdPlaceInfo(-1, "", "--------"), 0);
        adPlaceSpinner.setAdapter(dataAdapter);
        adPlaceSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * Also runs right after onCreate, so a payment left pending from an earlier session is checked
     * as soon as the screen opens, not only on return from the browser.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String authority = SharedPrefsHelper.getString("LAST_AD_PLACE_PAYMENT_AUTHORITY");
        if (authority.isEmpty()) {
            return;
        }

        // A separate dialog field keeps this check from overwriting the place-loading dialog that
        // may still be showing.
        waitingDialog2 = WaitingDialog.showDialog(context);

        new MonetizationServices(context).reserveAdPlaceByIrr(
                authority,
                new BaseService.SuccessListenerErrCode() {
                    @Override
                    public void onSuccess() {
                        SnackbarHelper.showSnackbar(context, context.getString(R.string.text_ad_place_payment_successfully_done));
                        // Clearing the authority after success means the next onResume won't
                        // submit the same payment again.
                        SharedPrefsHelper.clearKeyValue("LAST_AD_PLACE_PAYMENT_AUTHORITY");
                        WaitingDialog.dismiss(waitingDialog2);
                    }

                    @Override
                    public void onFailed(String msg, int errorCode) {
                        // keep the stored authority only when the error code is -1
                        if (errorCode != -1){
                            // When the stored authority is kept, the next onResume submits it
                            // again.
                            SharedPrefsHelper.clearKeyValue("LAST_AD_PLACE_PAYMENT_AUTHORITY");
                        }
                        SnackbarHelper.showSnackbar(context, msg);
                        WaitingDialog.dismiss(waitingDialog2);
                    }
                });
    }

}
