/*
 * Collects a minimum and maximum age for a rival search, prefilled from the current user's age.
 * Two text watchers flag a range that no longer includes the user's own age, but they only show
 * errors and do not block confirmation. The confirm click reaches the caller only when both fields
 * are non-empty. Callers read the range through getMinAge and getMaxAge, which apply defaults for
 * empty fields and keep the maximum from falling below the minimum.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

public class SearchRivalDialog extends Dialog {

    public final EditText minAgeEditText;
    public final EditText maxAgeEditText;
    private final TextInputLayout maxAgeTextInputLayout;
    private final TextInputLayout minAgeTextInputLayout;
    private final Button cancelButton;
    private final Button okButton;
    /**
     * Read once from Constants.getUser() in the constructor and used by both watchers; it is not
     * updated while the dialog is open.
     */
    private final int userAge;
    private TextView titleTextView;
    private Context context;

    public SearchRivalDialog(Context context, String title) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_search_rival);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        minAgeEditText = findViewById(R.id.min_age_editText);
        minAgeTextInputLayout = findViewById(R.id.min_age_textInputLayout);
        maxAgeTextInputLayout = findViewById(R.id.max_age_textInputLayout);
        maxAgeEditText = findViewById(R.id.max_age_editText);

        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        //init views
        {
            userAge = Constants.getUser().howOldIsUser();
            // Defaults by age band: under 18 gives one year either side, so 16 gives 15 to 17.
            // Ages 18 to 24 give 18 to 25, ages 25 to 34 give 25 to 35, and 35 and over gives 25
            // to 99.
            if(userAge < 18) {
                minAgeEditText.setText(""+(userAge - 1));
                maxAgeEditText.setText(""+(userAge + 1));
            } else if(userAge < 25){
                minAgeEditText.setText("18");
                maxAgeEditText.setText("25");
            } else if(userAge < 35) {
                minAgeEditText.setText("25");
                maxAgeEditText.setText("35");
            } else {
                minAgeEditText.setText("25");
                maxAgeEditText.setText("99");
            }
        }

        // The watchers are added after the defaults are written, so the prefilled values are not
        // checked until the user edits a field.
        minAgeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The minimum is flagged when it is above the user's age, for example a user of 20
                // with a minimum of 22.
                if(userAge < getMinAge()) {
                    minAgeTextInputLayout.setError("\u0639\u062f\u0645 \u0645\u0637\u0627\u0628\u0642\u062a \u0628\u0627 \u0633\u0646 \u0634\u0645\u0627");
                } else {
                    minAgeTextInputLayout.setError(null);
                }
            }
        });

        maxAgeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The maximum is flagged when it is below the user's age. Because getMaxAge raises
                // a maximum under the minimum up to the minimum, such a value is judged by the
                // minimum instead.
                if(userAge > getMaxAge()) {
                    maxAgeTextInputLayout.setError("\u0639\u062f\u0645 \u0645\u0637\u0627\u0628\u0642\u062a \u0628\u0627 \u0633\u0646 \u0634\u0645\u0627");
                } else {
                    maxAgeTextInputLayout.setError(null);
                }
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnPositiveButtonClickListenr(View.OnClickListener listener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty fields are rejected here; a range flagged by the watchers still goes
                // through. The snackbar call casts the context, so the dialog must be created with
                // an Activity.
                if(minAgeEditText.getText().length() == 0 || maxAgeEditText.getText().length() == 0) {
                    SnackbarHelper.showSnackbar(((Activity) context), context.getString(R.string.text_enter_age_limits));
                    return;
                }
                listener.onClick(v);
            }
        });
    }

    /**
     * An empty field counts as 10.
     */
    public int getMinAge() {
        String input = minAgeEditText.getText().toString();
        if(input.isEmpty())
            return 10;
        else
            return Integer.parseInt(input);
    }

    /**
     * An empty field counts as 99. Otherwise the larger of the typed value and getMinAge is
     * returned, so a minimum of 30 with a maximum of 20 gives 30.
     */
    public int getMaxAge() {
        String input = maxAgeEditText.getText().toString();
        if(input.isEmpty())
            return 99;
        else {
            int q = Integer.parseInt(input);
            if(getMinAge() > q)
                return getMinAge();
            else
                return q;
        }
    }

    /**
     * Replaces the default dismiss handler, so the dialog stays open unless the listener closes
     * it.
     */
    public void setOnNegativeButtonClickListenr(android.view.View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /**
     * Returns 0 regardless of the dialog's state.
     */
    public int getCoinPrize() {
        return 0;
    }
}
