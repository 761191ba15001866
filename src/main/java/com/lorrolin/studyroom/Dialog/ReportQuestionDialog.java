package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.R;

public class ReportQuestionDialog extends Dialog {

    private TextView titleTextView;
    public final EditText titleEditText;
    private final Button cancelButton;
    private final Button okButton;

    private Context context;

    public ReportQuestionDialog(Context context, String title) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_new_todo);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        titleTextView = findViewById(R.id.title_textView);
        titleEditText = findViewById(R.id.title_editText);
        titleEditText.setHint(R.string.text_report_question_desc);

        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        titleTextView.setText(title);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument resolves to this method, so it
     * fills the text field rather than the window title.
     */
    public void setTitle(String cat) {
        titleEditText.setText(cat);
    }

    /**
     * Returns the description typed by the user, not the heading set in the constructor.
     */
    public String getTitle() {
        return titleEditText.getText().toString();
    }

    public void setOnPositiveButtonClickListenr(View.OnClickListener listener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length field is rejected, so text made only of spaces passes. The
                // snackbar call casts the context, so the dialog must be created with an Activity.
                if (titleEditText.getText().length() == 0) {
                    SnackbarHelper.showSnackbar(((Activity) context), context.getString(R.string.snackbar_msg_describe_question_fault));
                    return;
                }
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
