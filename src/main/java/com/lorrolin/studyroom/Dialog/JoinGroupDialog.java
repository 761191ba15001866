/*
 * Asks for a group code in a single text field. Cancel dismisses by default. The positive setter
 * forwards to the caller's listener only when the field is non-empty, and otherwise shows a
 * snackbar prompt on the owning Activity.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.R;

public class JoinGroupDialog extends Dialog {
    private Context context;
    private TextView titleTextView;
    /**
     * Public so callers can read the entered code directly.
     */
    public final EditText titleEditText;
    private final Button cancelButton;
    private final Button okButton;

    public JoinGroupDialog(Context context, String title) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.dialog_join_group);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleTextView = (TextView) findViewById(R.id.title_textView);
        titleEditText = (EditText) findViewById(R.id.title_editText);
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
                // Counts raw characters without trimming, so a code of only spaces passes. On
                // empty input the listener is skipped and the dialog stays open, and the snackbar
                // cast requires an Activity context.
                if (titleEditText.getText().length() == 0)
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_dialog_title_enter_group_code));
                else
                    listener.onClick(v);
            }
        });
    }

    public void setOnNegativeButtonClickListenr(final View.OnClickListener listener) {
        // Replaces the dismiss-only default, so Cancel closes the dialog only if the listener
        // does.
        cancelButton.setOnClickListener(listener);
    }
}
