/*
 * Lets the user pick a revised answer from a spinner and turns the choice into an integer code
 * through getAnswer. Title and description come from the constructor, and cancel closes the dialog
 * by default. The confirm action is supplied by the caller, which can read getAnswer when it runs.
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

public class ReviseAnswerToAcceptedRevealRequestDialog extends Dialog {

    private TextView titleTextView;
    private final Button cancelButton;
    private final Button okButton;
    private TextView descriptionTextView;
    private final AppCompatSpinner answerSpinner;

    private FinishListener finishListener;
    private Context context;

    public ReviseAnswerToAcceptedRevealRequestDialog(Context context, String title, String desc) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_revise_answer_accepted_reveal_request);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, PomodoroManager.getPomoSubjectSuggestion());

        titleTextView = findViewById(R.id.title_textView);

        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        descriptionTextView = findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(desc);

        answerSpinner = findViewById(R.id.answer_spinner);

        titleTextView.setText(title);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Makes the description visible as well as replacing the text set in the constructor.
     */
    public void setDescriptionText(String desc) {
        descriptionTextView.setVisibility(View.VISIBLE);
        descriptionTextView.setText(desc);
    }

    /**
     * Maps the spinner position to a code: position 0 gives 0 and position 1 gives -2. Any other
     * position, including -1 when nothing is selected, gives -1.
     */
    public int getAnswer() {
        int index = answerSpinner.getSelectedItemPosition();
        switch (index) {
            case 0:
                return 0;
            case 1:
                return -2;
        }
        return -1;
    }

    /**
     * The confirm listener runs without dismissing the dialog.
     */
    public void setOnPositiveButtonClickListenr(View.OnClickListener listener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Replaces the default dismiss handler, so the dialog stays open unless the listener closes
     * it.
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }


}
