/*
 * Shows a country picker and, on confirm, applies the chosen country as the app locale. The
 * constructor inflates the layout, preselects the country saved in default shared preferences and
 * makes Cancel dismiss the dialog. Callers attach the confirm action through the positive setter,
 * which sets the locale and then runs their listener.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.R;
import com.hbb20.CountryCodePicker;

public class CountryDialog extends Dialog {
    /**
     * Kept so the confirm handler can cast it to Activity for LocaleHelper, so the dialog must be
     * built with an Activity context or that cast throws.
     */
    private Context context;
    private TextView titleTextView;
    private final CountryCodePicker ccp;
    private final Button cancelButton;
    private final Button okButton;

    public CountryDialog(Context context, String title) {
        super(context);
        this.context=context;
        this.setContentView(R.layout.dialog_country);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleTextView = (TextView) findViewById(R.id.title_textView);
        ccp = (CountryCodePicker) findViewById(R.id.ccp);
        // Preselects the saved country so the picker opens on the current choice rather than on
        // its default.
        ccp.setCountryForNameCode(DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);

        titleTextView.setText(title);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setOnPositiveButtonClickListenr(final View.OnClickListener listener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The locale is set before the caller's listener runs, and this handler does not
                // dismiss the dialog, so the listener has to close it if that is wanted.
                LocaleHelper.setLocale(ccp.getSelectedCountryNameCode(), (Activity) context);
                listener.onClick(v);
            }
        });
    }

    public void setOnNegativeButtonClickListenr(final View.OnClickListener listener) {
        // Replaces the dismiss-only handler from the constructor, so Cancel closes the dialog only
        // if the given listener does so.
        cancelButton.setOnClickListener(listener);
    }
}
