/*
 * Shows a dialog that creates or edits a daily plan: a title with subject suggestions, a numeric
 * target in hours or minutes, and the weekdays the plan applies to. Passing an existing PlanDaily
 * puts the dialog in edit mode, which fills in the fields and locks the title. Passing null starts
 * a new plan with locale-based default days. The OK handler installed by
 * setOnPositiveButtonClickListenr validates and clamps the target, writes title, target, unit and
 * days into the plan, and then calls the caller's listener. The caller then collects the result
 * with getPlanDaily().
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

import ca.antonious.materialdaypicker.MaterialDayPicker;

import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.PlanHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.PlanDaily;
import com.lorrolin.studyroom.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewDailyPlanDialog extends Dialog {
    private Context context;
    private TextView titleTextView;
    public final AppCompatAutoCompleteTextView titleEditText;
    public final EditText targetEditText;
    private final TextInputLayout targetTextInputLayout;
    private final Button cancelButton;
    private final Button okButton;
    public final SwitchCompat unitSwitch;
    private final MaterialDayPicker weekdaysPicker;
    /**
     * Null for a new plan until the user taps the day picker or presses OK. For an edited plan it
     * is the instance passed in, and it is changed in place.
     */
    private PlanDaily plan;

    public NewDailyPlanDialog(@NonNull final Context context, final String dialogTitle, @Nullable final PlanDaily plan) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_new_daily_plan);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleTextView = findViewById(R.id.title_textView);
        titleEditText = findViewById(R.id.title_editText);
        targetEditText = findViewById(R.id.target_editText);
        targetTextInputLayout = findViewById(R.id.wt_til);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);
        unitSwitch = findViewById(R.id.unit_switch);
        titleTextView.setText(dialogTitle);

        weekdaysPicker = findViewById(R.id.weekdays);

        // Any failure while building the suggestions is swallowed, so the dialog still opens
        // without autocomplete. A threshold of 0 lets suggestions show without typing anything.
        try {
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                    getContext(),
                    android.R.layout.simple_list_item_1,
                    PomodoroManager.getPomoSubjectSuggestion());
            titleEditText.setThreshold(0);
            titleEditText.setAdapter(arrayAdapter);
        } catch (Exception ignored) {
        }

        weekdaysPicker.setDaySelectionChangedListener(new MaterialDayPicker.DaySelectionChangedListener() {
            @Override
            public void onDaySelectionChanged(List<MaterialDayPicker.Weekday> selectedDays) {
            }
        });

        if (plan != null){
            this.plan = plan;
            setDaysOnWeekDayPicker(this.plan);
            targetEditText.setText("" + plan.getTarget());
            targetEditText.setSelectAllOnFocus(true);
            targetEditText.requestFocus();
            titleEditText.setText("" + plan.getTitle());
            titleEditText.setEnabled(false);
            // The switch is set before its listener is attached further down, so the stored target
            // is shown as saved and not unit-converted.
            unitSwitch.setChecked(plan.getMinuteUnit());
            targetTextInputLayout.setHint(context.getString(plan.getMinuteUnit() ? R.string.text_hint_daily_plan_target_minute : R.string.text_hint_daily_plan_target));
        }else {
            // Set Non-Friday days selected if language is FA
            weekdaysPicker.setSelectedDays(LocaleHelper.isLanguageFa() ?
                    Arrays.asList(MaterialDayPicker.Weekday.MONDAY, MaterialDayPicker.Weekday.TUESDAY, MaterialDayPicker.Weekday.WEDNESDAY,
                            MaterialDayPicker.Weekday.THURSDAY, MaterialDayPicker.Weekday.SATURDAY, MaterialDayPicker.Weekday.SUNDAY) :
                    Arrays.asList(MaterialDayPicker.Weekday.MONDAY, MaterialDayPicker.Weekday.TUESDAY, MaterialDayPicker.Weekday.WEDNESDAY,
                            MaterialDayPicker.Weekday.THURSDAY, MaterialDayPicker.Weekday.FRIDAY));
        }

        weekdaysPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This keeps the plan's day flags in step with the picker as the user taps days.
                setDaysOnPlanDaily();
            }
        });

        unitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Minutes allow up to 5 digits and hours up to 3. The current text is converted to
                // the new unit so the amount of time stays about the same.
                targetEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(isChecked ? 5 : 3) });
                targetEditText.setText("" + String.valueOf(getTargetValue(isChecked)));
                targetTextInputLayout.setHint(context.getString(isChecked ? R.string.text_hint_daily_plan_target_minute : R.string.text_hint_daily_plan_target));
            }
        });

        cancelButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Maps the plan's seven day flags to picker weekdays, with day1 as Sunday through day7 as
     * Saturday. This is the same order setDaysOnPlanDaily uses in reverse.
     */
    private void setDaysOnWeekDayPicker(PlanDaily plan) {
        final List<MaterialDayPicker.Weekday> weekdays = new ArrayList<>();
        if (plan.isDay1())
            weekdays.add(MaterialDayPicker.Weekday.SUNDAY);
        if (plan.isDay2())
            weekdays.add(MaterialDayPicker.Weekday.MONDAY);
        if (plan.isDay3())
            weekdays.add(MaterialDayPicker.Weekday.TUESDAY);
        if (plan.isDay4())
            weekdays.add(MaterialDayPicker.Weekday.WEDNESDAY);
        if (plan.isDay5())
            weekdays.add(MaterialDayPicker.Weekday.THURSDAY);
        if (plan.isDay6())
            weekdays.add(MaterialDayPicker.Weekday.FRIDAY);
        if (plan.isDay7())
            weekdays.add(MaterialDayPicker.Weekday.SATURDAY);
        weekdaysPicker.setSelectedDays(weekdays);
    }

    /**
     * If no plan exists yet, one is created from the current fields. The OK handler later
     * overwrites its title and target anyway. All seven flags are cleared before the selected days
     * are set, so days the user deselected become false. An empty selection leaves every day
     * false.
     */
    private void setDaysOnPlanDaily() {
        if (plan == null){
            plan = new PlanDaily(titleEditText.getText().toString(), getTargetValue(unitSwitch.isChecked()));
        }
        List<MaterialDayPicker.Weekday> weekdays = weekdaysPicker.getSelectedDays();
        plan.setDay1(false);
        plan.setDay2(false);
        plan.setDay3(false);
        plan.setDay4(false);
        plan.setDay5(false);
        plan.setDay6(false);
        plan.setDay7(false);
        for (MaterialDayPicker.Weekday weekday: weekdays){
            if (weekday.equals(MaterialDayPicker.Weekday.SUNDAY))
                plan.setDay1(true);
            if (weekday.equals(MaterialDayPicker.Weekday.MONDAY))
                plan.setDay2(true);
            if (weekday.equals(MaterialDayPicker.Weekday.TUESDAY))
                plan.setDay3(true);
            if (weekday.equals(MaterialDayPicker.Weekday.WEDNESDAY))
                plan.setDay4(true);
            if (weekday.equals(MaterialDayPicker.Weekday.THURSDAY))
                plan.setDay5(true);
            if (weekday.equals(MaterialDayPicker.Weekday.FRIDAY))
                plan.setDay6(true);
            if (weekday.equals(MaterialDayPicker.Weekday.SATURDAY))
                plan.setDay7(true);
        }
    }

    /**
     * Converts the typed number into the other unit. Switching to minutes multiplies by 60, so 2
     * becomes 120. Switching to hours divides by 60 and rounds, so 90 becomes round(1.5) = 2 and
     * 20 becomes 0. Empty or non-numeric text counts as 0.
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
            // The checks run in order: empty fields, duplicate title, then a zero target. Each one
            // stops on failure without calling the listener. Showing the snackbar needs the
            // context given to the constructor to be an Activity.
            if (getTitleText().length() == 0 || targetEditText.getText().length() == 0) {
                SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_enter_daily_plan_title_and_target));
                return;
            }
            // keep max target value 24 for hour and 1440 for minute
            int target;
            try {
                target = Integer.parseInt(targetEditText.getText().toString());
            } catch (NumberFormatException e) {
                target = 0;
            }
            String title = getTitleText();
            // The duplicate check runs only for a new plan, whose title is not locked.
            if (titleEditText.isEnabled() && PlanHelper.isDailyPlanTitleExists(title)){
                titleEditText.setError(context.getString(R.string.text_repititive_title));
                return;
            }
            if (target == 0) {
                SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_zero_target_in_new_plan_not_permited));
                return;
            }
            // Examples of the clamp: 30 in hour mode becomes 24, and 2000 in minute mode becomes
            // 1440. Values within range are kept as typed.
            if (target > 24 && !unitSwitch.isChecked())
                target = 24;
            else if (target > 1440 && unitSwitch.isChecked())
                target = 1440;

            if (plan == null)
                plan = new PlanDaily(title, target);

            plan.setTitle(title);
            plan.setTarget(target);
            plan.setMinuteUnit(unitSwitch.isChecked());
            // Called after the plan is sure to exist, so the day flags reflect the picker even if
            // the user never tapped it.
            setDaysOnPlanDaily();
            onClickListener.onClick(v);
        });
    }

    public String getTitleText() {
        // Trimmed, so a title of only spaces counts as empty in the OK check and in the duplicate
        // lookup.
        return titleEditText.getText().toString().trim();
    }

    public void setOnNegativeButtonClickListenr(final View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }

    /**
     * Null until a day tap or a valid OK in new-plan mode.
     */
    public PlanDaily getPlanDaily() {
        return plan;
    }
}
