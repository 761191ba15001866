/*
 * Edits a Leitner card's title and back text. The constructor fills both fields from the card. On
 * confirm, the back text is written into the card through editBack only when it changed, and then
 * the dialog closes and the caller's listener runs. The new title is not written to the card here;
 * callers read it through getTitleText.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrolin.studyroom.Model.leitner.LeitnerCardReview;
import com.lorrolin.studyroom.R;

public class EditLeitnerCardDialog extends Dialog {
    private Context context;
    private TextView titleTextView;
    public final EditText titleEditText;
    public final EditText editBackEditText;
    private final Button cancelButton;
    private final Button okButton;
    /**
     * The card being edited; the confirm handler writes the new back text into it.
     */
    private final LeitnerCardReview lcr;

    public EditLeitnerCardDialog(Context context, LeitnerCardReview leitnerCardReview) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.dialog_edit_leitner_card);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lcr = leitnerCardReview;
        titleTextView = (TextView) findViewById(R.id.title_textView);
        titleEditText = (EditText) findViewById(R.id.title_editText);
        editBackEditText = (EditText) findViewById(R.id.edit_back_editText);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);

        titleEditText.setText(leitnerCardReview.getTitle());
        editBackEditText.setText(leitnerCardReview.getText());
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
                String newText = editBackEditText.getText().toString();
                // Skips editBack when the text equals the card's current text, so confirming
                // without edits makes no edit call.
                if(!newText.equals(lcr.getText()))
                    lcr.editBack(newText);
                // Dismiss runs before the caller's listener, the reverse of the alert dialogs'
                // order.
                dismiss();
                listener.onClick(v);
            }
        });
    }

    public String getTitleText() {
        // Trimmed, so "  Verb " returns "Verb"; the back text is never trimmed.
        return titleEditText.getText().toString().trim();
    }

    public String getBackText() {
        // Reads from the card, not from the edit field, so text typed but not confirmed is not
        // returned.
        return lcr.getText();
    }

    public void setOnNegativeButtonClickListenr(final View.OnClickListener listener) {
        // Replaces the dismiss-only default, so Cancel closes the dialog only if the listener
        // does.
        cancelButton.setOnClickListener(listener);
    }
}
