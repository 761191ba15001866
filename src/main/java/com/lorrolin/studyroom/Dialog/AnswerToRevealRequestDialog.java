/*
 * Shows a titled prompt with a description and a spinner of answers, and getAnswer turns the
 * chosen spinner row into an integer code. The cancel button dismisses by default. The caller
 * supplies the OK action, and nothing here dismisses on OK, so the caller's listener decides when
 * the dialog closes.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Interface.FinishListener;
import com.lorrolin.studyroom.R;

public class AnswerToRevealRequestDialog  extends Dialog {

    private Context context;
    private final Button cancelButton;
    private final Button okButton;
    private final AppCompatSpinner answerSpinner;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private FinishListener finishListener;

    public AnswerToRevealRequestDialog(final Context context, String title, String description) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.dialog_answer_reveal_request);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, PomodoroManager.getPomoSubjectSuggestion());

        this.titleTextView = (TextView) findViewById(R.id.title_textView);

        this.cancelButton = (Button) findViewById(R.id.cancel_button);
        this.okButton = (Button) findViewById(R.id.ok_button);
        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(description);
        this.answerSpinner = (AppCompatSpinner) findViewById(R.id.answer_spinner);
        titleTextView.setText(title);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Makes the description visible before setting its text, so the text shows even if the view
     * was hidden.
     */
    public void setDescriptionText(String name) {
        descriptionTextView.setVisibility(View.VISIBLE);
        descriptionTextView.setText(name);
    }
    /**
     * Maps the spinner row to an answer code: row 0 gives 1, row 1 gives 0 and row 2 gives -2. Any
     * other position falls through to -1, including no selection, which a spinner reports as -1.
     */
    public int getAnswer() {
        switch (answerSpinner.getSelectedItemPosition()) {
            case 0:
                return 1;
            case 1:
                return 0;
            case 2:
                return -2;
        }
        return -1;
    }


    /**
     * Forwards the OK click to the given listener unchanged; the dialog stays open afterwards.
     */
    public void setOnPositiveButtonClickListenr(final View.OnClickListener onClickListener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onClickListener.onClick(v);
            }
        });
    }

    /**
     * Replaces the default cancel handler, so after this call cancel no longer dismisses unless
     * the given listener does so.
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }
}
