/*
 * Shows a non-cancelable invitation with a title, description and button labels supplied by the
 * caller. The positive button opens AdvisersSalonActivity, and once their listener setters are
 * called, both buttons close the dialog after acting. show() does nothing while the owning
 * activity is finishing.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrolin.studyroom.Activity.adviser.AdvisersSalonActivity;
import com.lorrolin.studyroom.R;

public class AdviserRoomInviteDialog extends Dialog {

    private final Button cancelButton, okButton;
    private Context context;
    private TextView titleTextView,descriptionTextView;

    public AdviserRoomInviteDialog(Context context, String title, String description,String positiveButtonText,String negativeButtonText) {
        super(context,android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.context = context;

        setContentView(R.layout.dialog_adviser_room_invite);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back presses and outside touches are ignored, so the dialog closes only through its
        // buttons.
        setCancelable(false);

        titleTextView = findViewById(R.id.title_textView);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(description);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        titleTextView.setText(title);
        okButton.setText(positiveButtonText);
        cancelButton.setText(negativeButtonText);

        // A null or empty negative label hides the cancel button, leaving OK as the only way out.
        if (negativeButtonText == null || negativeButtonText.isEmpty()){
            cancelButton.setVisibility(View.GONE);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnPositiveButtonClickListenr(final View.OnClickListener onClickListener) {
        // The OK action is fixed: it starts AdvisersSalonActivity from the dialog's context and
        // then dismisses.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context,AdvisersSalonActivity.class));
                AdviserRoomInviteDialog.this.dismiss();
            }
        });
    }

    public void setOnNegativeButtonClickListenr(View.OnClickListener onClickListener) {
        // The caller's listener runs before the dialog closes.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                AdviserRoomInviteDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        // No window is shown for an activity that is already finishing.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        super.show();
    }
}
