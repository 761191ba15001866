/*
 * Edits a pomodoro's subject and activity type. The constructor seeds an auto-complete field with
 * subject suggestions from PomodoroManager, fills it and the title with the current subject, and
 * selects the stored activity type in the spinner. On confirm, the typed subject and the spinner
 * position go to PomodoroManager.editPomoCheckServer. The caller's listener runs only after that
 * call reports success.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatSpinner;

import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Interface.FinishListener;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.R;

public class EditPomoDialog extends Dialog {
    private FinishListener finishListener;
    private Context context;
    private final AppCompatSpinner activityTypeSpinner;
    private TextView titleTextView;
    public final AppCompatAutoCompleteTextView appCompatAutoCompleteTextView;
    private final Button cancelButton;
    private final Button okButton;
    private final Pomodoro pomodoro;

    public EditPomoDialog(Context context, Pomodoro pomodoro) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.dialog_edit_pomo);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.pomodoro = pomodoro;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getContext(), android.R.layout.simple_list_item_1, PomodoroManager.getPomoSubjectSuggestion());
        titleTextView = (TextView) findViewById(R.id.title_textView);
        appCompatAutoCompleteTextView = (AppCompatAutoCompleteTextView) findViewById(R.id.editText);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);
        activityTypeSpinner = (AppCompatSpinner) findViewById(R.id.activity_type_spinner);

        // The chained call assumes the pomodoro has a subject target set.
        String subject = pomodoro.getPomoSubject().getTarget().getTitle();
        titleTextView.setText(subject);

        appCompatAutoCompleteTextView.setThreshold(0);
        appCompatAutoCompleteTextView.setAdapter(adapter);
        appCompatAutoCompleteTextView.setText(subject);
        // Selecting all on focus lets typing replace the prefilled subject in one step.
        appCompatAutoCompleteTextView.setSelectAllOnFocus(true);
        // The spinner position is used directly as the activity type, and the confirm handler
        // sends the position back, so the spinner entries must stay in activity-type order.
        activityTypeSpinner.setSelection(pomodoro.getActivityType());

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
                int activitySpinnerItemPosition = activityTypeSpinner.getSelectedItemPosition();
                // The dialog is not dismissed here. On success only the caller's listener runs,
                // and on failure nothing happens, which leaves the dialog open with the user's
                // input.
                PomodoroManager.editPomoCheckServer(context, pomodoro, getPomoSubjectText(), activitySpinnerItemPosition, new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        listener.onClick(v);
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                });
            }
        });
    }

    public void setOnNegativeButtonClickListenr(final View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /**
     * Trimmed, so surrounding spaces never reach the server call or the caller.
     */
    public String getPomoSubjectText() {
        return appCompatAutoCompleteTextView.getText().toString().trim();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
