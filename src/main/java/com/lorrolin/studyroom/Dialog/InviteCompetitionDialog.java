/*
 * Collects a coin prize and an activity type for a competition invitation. The constructor sets
 * the texts and can hide the activity spinner. The positive setter blocks confirmation with a
 * snackbar while the coin field is empty, and callers read the chosen type through
 * getActivityType.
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

import androidx.appcompat.widget.AppCompatSpinner;

import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.R;

public class InviteCompetitionDialog extends Dialog {
    /**
     * Holds the result of the last getActivityType call and starts at 0.
     */
    private int activityType;
    private AppCompatSpinner activityTypeSpinner;
    private Context context;
    private TextView titleTextView;
    private TextView descriptionTextView;
    public final EditText coinEditText;
    private final Button cancelButton;
    private final Button okButton;

    public InviteCompetitionDialog(Context context, String title, String description, String positiveButton, String negativeButton, boolean disableSpinner) {
        super(context);
        this.activityType = 0;
        this.context = context;
        this.setContentView(R.layout.dialog_invite_competition);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(description);
        titleTextView = (TextView) findViewById(R.id.title_textView);
        coinEditText = (EditText) findViewById(R.id.coin_editText);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);
        activityTypeSpinner = (AppCompatSpinner) findViewById(R.id.activity_type_spinner);

        titleTextView.setText(title);
        okButton.setText(positiveButton);
        cancelButton.setText(negativeButton);
        // A hidden spinner still keeps its selection, so getActivityType goes on returning a value
        // based on its position.
        activityTypeSpinner.setVisibility(disableSpinner ? View.GONE : View.VISIBLE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    public int getActivityType() {
        // first spinner entry maps to activity type 0, any other entry to 3
        activityType = activityTypeSpinner.getSelectedItemPosition()==0?0:3;
        return activityType;
    }

    public void setOnPositiveButtonClickListenr(final View.OnClickListener listener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the coin text is not parsed here. On empty input the
                // listener is not called and the dialog stays open, and the snackbar cast requires
                // an Activity context.
                if (coinEditText.getText().length() == 0)
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.snackbar_text_select_coin_prize));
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
