/*
 * Builds a form for creating or editing an adviser package (title, duration in days, description,
 * price, optional discounted price, capacity) with live, human-readable price labels. Each price
 * field has a text watcher that redraws its own label and recomputes the final paying price from
 * getPrice, getDiscountedPrice and the srShare passed to the constructor. When an existing package
 * is given, its values prefill the form and its id is carried into getPackage. The OK handler
 * validates the fields and only then calls the caller's listener, which can read the result
 * through getPackage.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Adviser.AdviserPackage;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;

public class AdviserPackageDialog extends Dialog {

    public final EditText titleEditText,durationEditText,descriptionEditText,priceEditText,discountedPriceEditText,capacityEditText;
    private final Button cancelButton, okButton;
    private Context context;
    private TextView titleTextView,priceTextView,discountedPriceTextView,finalPriceTextView;
    /**
     * Null for a new package; when set, only its id is reused by getPackage.
     */
    private AdviserPackage editingAdviserPackage;

    public AdviserPackageDialog(final Context context, String title, AdviserPackage editingAdviserPackage, final float srShare) {
        super(context);
        this.context = context;

        setContentView(R.layout.dialog_new_adviser_package);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleTextView = findViewById(R.id.title_textView);
        titleEditText = findViewById(R.id.title_editText);
        durationEditText = findViewById(R.id.duration_editText);
        priceEditText = findViewById(R.id.price_editText);
        discountedPriceEditText = findViewById(R.id.discounted_price_editText);
        descriptionEditText = findViewById(R.id.desc_editText);
        capacityEditText = findViewById(R.id.capacity_editText);
        priceTextView = findViewById(R.id.price_textView);
        discountedPriceTextView = findViewById(R.id.discounted_price_textView);
        finalPriceTextView = findViewById(R.id.final_price_textView);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        titleTextView.setText(title);

        // Watchers are attached before the prefilling below, so filling the edit texts from an
        // existing package also updates the price labels.
        priceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String priceText = s.toString();

                priceTextView.setText(PersianUtil.convertTomanNumberToMoreHumanReadableWithUnit(context,priceText));

                // An empty price counts as 0 here, so the final price label still shows a value
                // while the field is cleared.
                setFinalPriceTextView(context, srShare);
            }
        });

        discountedPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // An empty discount field means no discount, matching the -1 that
                // getDiscountedPrice returns.
                if(s.length() == 0){
                    discountedPriceTextView.setText(R.string.text_without_discount);
                }else {
                    discountedPriceTextView.setText(PersianUtil.convertTomanNumberToMoreHumanReadableWithUnit(context, s.toString()));
                }

                setFinalPriceTextView(context, srShare);
            }
        });

        if (editingAdviserPackage != null) {
            this.editingAdviserPackage = editingAdviserPackage;

            titleEditText.setText(editingAdviserPackage.getTitle());
            durationEditText.setText(editingAdviserPackage.getDurationDays()+"");
            descriptionEditText.setText(editingAdviserPackage.getDescription());
            priceEditText.setText(editingAdviserPackage.getPrice()+"");
            // -1 is the model's marker for no discount and is shown as an empty field.
            discountedPriceEditText.setText(editingAdviserPackage.getDiscountedPrice() == -1 ? "" : editingAdviserPackage.getDiscountedPrice() + "");
            capacityEditText.setText(editingAdviserPackage.getCapacity()+"");
            // Runs after the watchers fired during prefilling, and overwrites their final price
            // with the value the package computes itself.
            finalPriceTextView.setText(String.format(context.getString(R.string.text_adviser_and_study_room_share), PersianUtil.convertTomanNumberToMoreHumanReadableWithUnit(context, editingAdviserPackage.getFinalPayingPriceInToman(srShare))));
        }

        // The discounted price field is shown only when editing. For a new package it stays empty,
        // so getPackage stores -1.
        discountedPriceEditText.setVisibility(editingAdviserPackage == null ? View.GONE : View.VISIBLE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Formats the final paying price through the shared string resource. For example, price 50000
     * with an empty discount passes (50000, -1, srShare) to calculateFinalPayingPriceInToman.
     */
    private void setFinalPriceTextView(Context context, float srShare) {
        finalPriceTextView.setText(String.format(context.getString(R.string.text_adviser_and_study_room_share), PersianUtil.convertTomanNumberToMoreHumanReadableWithUnit(context, AdviserPackage.calculateFinalPayingPriceInToman(getPrice(), getDiscountedPrice(), srShare))));
    }

    /**
     * Empty text returns 0 so the watchers can compute a price while the field is blank.
     */
    private int getPrice() {
        String priceText = priceEditText.getText().toString();
        if(priceText.length() == 0){
            return 0;
        }else {
            return Integer.parseInt(priceText);
        }
    }

    /**
     * Empty text returns -1, the no-discount marker used by AdviserPackage.
     */
    private int getDiscountedPrice() {
        String priceText = discountedPriceEditText.getText().toString();
        if(priceText.length() == 0){
            return -1;
        }else {
            return Integer.parseInt(priceText);
        }
    }

    /**
     * Parses the fields without checks of its own; the OK handler runs its checks before the
     * caller's listener is called.
     */
    public AdviserPackage getPackage() {
        AdviserPackage myAdviserPackage = new AdviserPackage();
        if (editingAdviserPackage != null)
            myAdviserPackage.setId(editingAdviserPackage.getId());
        myAdviserPackage.setTitle(titleEditText.getText().toString());
        myAdviserPackage.setDescription(descriptionEditText.getText().toString());
        myAdviserPackage.setDurationDays(Integer.parseInt(durationEditText.getText().toString()));
        myAdviserPackage.setPrice(Integer.parseInt(priceEditText.getText().toString()));
        myAdviserPackage.setDiscountedPrice(discountedPriceEditText.getText().toString().length() == 0 ? -1 : Integer.parseInt(discountedPriceEditText.getText().toString()));
        myAdviserPackage.setCapacity(Integer.parseInt(capacityEditText.getText().toString()));
        return myAdviserPackage;
    }

    public void setOnPositiveButtonClickListenr(final View.OnClickListener onClickListener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String durationText = durationEditText.getText().toString();
                String priceText = priceEditText.getText().toString();
                String discountedPriceText = discountedPriceEditText.getText().toString();
                String capacityText = capacityEditText.getText().toString();
                // The title is trimmed before the check, so a title of only spaces counts as
                // empty. The discount is the only optional field.
                boolean isEverythingFilled = (!(getTitleText().length() == 0) && !(durationText.length() == 0) && !(descriptionEditText.getText().length() == 0) && !(priceText.length() == 0) && !(capacityText.length() == 0));
                if (isEverythingFilled) {
                    // Checks run in order, and only the first failing message is shown. A duration
                    // of 0 fails. The price must be 0 or at least 1000, so 500 is rejected while 0
                    // and 1500 pass. A discount follows the same rule unless left empty.
                    if (Integer.parseInt(durationText) == 0) {
                        SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_duration_must_be_more_than_zero));
                    }else if (Integer.parseInt(priceText) != 0 && Integer.parseInt(priceText) < 1000) {
                        SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_price_not_acceptable));
                    }else if (!discountedPriceText.isEmpty() && Integer.parseInt(discountedPriceText) != 0 && Integer.parseInt(discountedPriceText) < 1000) {
                        SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_discounted_price_not_acceptable));
                    } else {
                        onClickListener.onClick(view);
                    }
                } else {
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.snackbar_text_fill_blank_fields));
                }
            }
        });
    }

    /**
     * Trimmed for the fill check only; getPackage stores the untrimmed title.
     */
    public String getTitleText() {
        return titleEditText.getText().toString().trim();
    }

    public void setOnNegativeButtonClickListenr(View.OnClickListener onClickListener) {
        // Replaces the constructor's dismiss-only listener.
        cancelButton.setOnClickListener(onClickListener);
    }
}
