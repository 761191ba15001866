/*
 * Prompts the user to upgrade by showing a description and, optionally, a custom label on the
 * confirm button. Confirm closes the dialog and opens the purchase screen chosen by
 * SuitablePaymentActivityHelper, while cancel only closes it.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrolin.studyroom.Helper.SuitablePaymentActivityHelper;
import com.lorrolin.studyroom.R;

public class PremiumDialog extends Dialog {
    private final TextView cancelButton;
    private final Button okButton;
    private TextView descriptionTextView;
    private final Context context;

    public PremiumDialog(Context context, String title, String description, String okButtonText, String tip) {
        // Uses the device default light alert theme; the window background is then made
        // transparent so the layout draws its own shape.
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.context = context;
        setContentView(R.layout.dialog_premium);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        descriptionTextView = findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(description);

        cancelButton = findViewById(R.id.cancel_button2);
        okButton = findViewById(R.id.ok_button);

        // A null label keeps the button text defined in the layout.
        if(okButtonText != null)
            okButton.setText(okButtonText);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the purchase screen is opened.
                dismiss();
                SuitablePaymentActivityHelper.openPurchaseActivity(context);
            }
        });
    }

    /**
     * The given listener runs first and the dialog is then dismissed, so callers need not close it
     * themselves.
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener listener) {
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
        // Skips showing when the owning Activity is finishing, since a dialog window cannot be
        // attached to an Activity that is being torn down.
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return;
        }
        super.show();
    }


}
