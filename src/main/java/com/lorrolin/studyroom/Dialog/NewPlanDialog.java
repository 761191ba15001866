/*
 * Shows a dialog that collects a plan's title and target, with a switch between hour and minute
 * units. A non-null Plan fills the fields in and locks the title for editing. The dialog builds no
 * model object of its own. The OK handler from setOnPositiveButtonClickListenr only checks that
 * both fields are non-empty and then calls the caller's listener. The entered values stay in the
 * public fields and getTitleText for that listener to read.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

public class NewPlanDialog extends Dialog {

    private Context context;
    private TextView titleTextView;
    public final AppCompatAutoCompleteTextView titleEditText;
    public final EditText targetEditText;
    private final TextInputLayout targetTextInputLayout;
    private final Button cancelButton;
    private final Button okButton;
    public final SwitchCompat unitSwitch;

    public NewPlanDialog(@NonNull final Context context, final String dialogTitle, final @Nullable Plan plan) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_new_plan);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleTextView = findViewById(R.id.title_textView);
        titleEditText = findViewById(R.id.title_editText);
        targetEditText = findViewById(R.id.target_editText);
        targetTextInputLayout = findViewById(R.id.wt_til);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);
        unitSwitch = findViewById(R.id.unit_switch);
        titleTextView.setText(dialogTitle);

        // If building the subject suggestions throws, the error is ignored and the dialog works
        // without autocomplete. A threshold of 0 shows suggestions before any typing.
        try {
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                    getContext(),
                    android.R.layout.simple_list_item_1,
                    PomodoroManager.getPomoSubjectSuggestion());
            titleEditText.setThreshold(0);
            titleEditText.setAdapter(arrayAdapter);
        } catch (Exception ignored) {
        }

        if (plan != null){
            targetEditText.setText("" + plan.getTarget());
            targetEditText.setSelectAllOnFocus(true);
            targetEditText.requestFocus();
            titleEditText.setText("" + plan.getTitle());
            titleEditText.setEnabled(false);
            // This runs before the switch listener is registered, so opening an existing plan does
            // not convert its stored target.
            unitSwitch.setChecked(plan.getMinuteUnit());
            targetTextInputLayout.setHint(context.getString(plan.getMinuteUnit() ? R.string.text_hint_weekly_plan_target_minute : R.string.text_hint_weekly_plan_target));
        }

        unitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the unit limits the target to 5 digits for minutes or 3 for hours, and
                // rewrites the current value in the new unit through getTargetValue.
                targetEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(isChecked ? 5 : 3) });
                targetEditText.setText("" + String.valueOf(getTargetValue(isChecked)));
                targetTextInputLayout.setHint(context.getString(isChecked ? R.string.text_hint_weekly_plan_target_minute : R.string.text_hint_weekly_plan_target));
            }
        });

        cancelButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Hours to minutes multiplies by 60, so 3 becomes 180. Minutes to hours divides by 60 and
     * rounds, so 150 becomes round(2.5) = 3. Unparseable or empty text becomes 0.
     */
    private Integer getTargetValue(boolean isUnitMinute){
        int s;
        try {
            s = Integer.parseInt(targetEditText.getText().toString());
        } catch (NumberFormatException e) {
            s = 0;
        }
        return isUnitMinute ? s * 60 : Math.round(s / 60f);
    }

    public void setOnPositiveButtonClickListenr(final View.OnClickListener onClickListener) {
        okButton.setOnClickListener(v -> {
            // Only emptiness is checked here. The context must be an Activity for the snackbar
            // cast to succeed.
            if (getTitleText().length() == 0 || targetEditText.getText().length() == 0) {
                SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_enter_plan_title_and_target));
                return;
            }
            onClickListener.onClick(v);
        });
    }

    public String getTitleText() {
        // Trimmed, so whitespace-only input fails the emptiness check in the OK handler.
        return titleEditText.getText().toString().trim();
    }

    public void setOnNegativeButtonClickListenr(final View.OnClickListener onClickListener) {
        // This replaces the default dismiss action set in the constructor.
        cancelButton.setOnClickListener(onClickListener);
    }
}
