/*
 * Generic alert with a title, a description and an optional negative button. Both buttons dismiss
 * by default. The positive and negative setters wrap a caller listener so that it runs first and
 * the dialog closes afterwards. show does nothing while the owning Activity is finishing.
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

import com.lorrolin.studyroom.R;

public class CustomAlertDialog extends Dialog {

    private final Context context;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private final Button cancelButton;
    private final Button okButton;

    public CustomAlertDialog(Context context, String title, String description, String buttonPositive, String buttonNegative) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.context = context;
        this.setContentView(R.layout.dialog_custom_alert);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleTextView = (TextView) findViewById(R.id.title_textView);
        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(description);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);


        titleTextView.setText(title);
        // A null positive label leaves the button text from the layout in place.
        if (buttonPositive != null)
            okButton.setText(buttonPositive);
        cancelButton.setText(buttonNegative);
        // A null or empty negative label hides Cancel as GONE, so it takes no space; passing ""
        // gives a single-button alert.
        if (buttonNegative == null || buttonNegative.isEmpty()) {
            cancelButton.setVisibility(View.GONE);
        }
        // Default handlers let either button close the dialog even if no listener is attached
        // later.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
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
                // The listener runs before dismiss, so it can still read the dialog's views while
                // they are showing.
                listener.onClick(v);
                dismiss();
            }
        });
    }

    public void setOnNegativeButtonClickListenr(final View.OnClickListener listener) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Skips showing while the owning Activity is finishing, so no window is added for an
        // activity that is going away; a non-Activity context always shows.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }
}
