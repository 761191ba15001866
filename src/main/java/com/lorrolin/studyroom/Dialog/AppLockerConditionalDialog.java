/*
 * Collects an app-lock schedule and builds an AppLockerConditions from it: start hour, lock length
 * in hours, required activity duration and type, a coin penalty bounded by the user's coin
 * balance, weekdays, task and daily-plan conditions, and a number of days. The constructor binds
 * the views and calls setDefaultValues, which fills the controls from the last saved conditions or
 * from built-in defaults before any listener is attached. Listeners hold the penalty at or above
 * minCoins and turn an empty or zero end-days entry into 1. The caller reads getAlConditionObj
 * from its OK listener, and the dialog dismisses itself after that listener returns.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;

import ca.antonious.materialdaypicker.MaterialDayPicker;

import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;

import java.util.ArrayList;
import java.util.List;

public class AppLockerConditionalDialog extends Dialog {

    private Context context;
    private TextView titleTextView;
    private TextView penaltyCoinsTextView;
    private TextView activityDurationTextView;
    private final Button cancelButton;
    private final Button okButton;
    private final AppCompatSpinner lockDurationHoursSpinner;
    private final AppCompatSpinner activityType;
    private final AppCompatSpinner startHourSpinner;
    private AppCompatSeekBar penaltySeekBar;
    private EditText endDaysEditText;

    CheckBox todoConditionCheckBox;
    CheckBox dailyPlanConditionCheckBox;
    MaterialDayPicker materialDayPicker;


    /**
     * Required activity length in minutes. The time picker and getAlConditionObj share this number
     * rather than the label text, and setDefaultValues overwrites the initial 60.
     */
    private int activityTotalMinutes = 60;
    /**
     * Lowest allowed penalty. It is set in setDefaultValues and enforced by the seek bar listener,
     * which also covers devices where setMin is not called.
     */
    private int minCoins;

    public AppLockerConditionalDialog(final Context context, String title) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.dialog_app_locker_conditional);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        this.titleTextView = (TextView) findViewById(R.id.title_textView);
        this.cancelButton = (Button) findViewById(R.id.cancel_button);
        this.okButton = (Button) findViewById(R.id.ok_button);
        this.lockDurationHoursSpinner = (AppCompatSpinner) findViewById(R.id.duration_hour_spinner);
        this.startHourSpinner = (AppCompatSpinner) findViewById(R.id.start_hour_spinner);
        this.activityType = (AppCompatSpinner) findViewById(R.id.activity_type_spinner);
        this.activityDurationTextView = (TextView) findViewById(R.id.activity_duration_editText);
        this.penaltyCoinsTextView = (TextView) findViewById(R.id.cancel_penalty_textView);
        this.endDaysEditText = (EditText) findViewById(R.id.end_days_editText);
        this.penaltySeekBar = (AppCompatSeekBar) findViewById(R.id.seekBar);
        this.materialDayPicker = (MaterialDayPicker) findViewById(R.id.weekdays);
        this.todoConditionCheckBox = (CheckBox) findViewById(R.id.task_condition_checkBox);
        this.dailyPlanConditionCheckBox = (CheckBox) findViewById(R.id.daily_plan_condition_checkBox);
        // Defaults are applied before the listeners exist, so the programmatic setProgress does
        // not reach the seek bar listener; setDefaultValues therefore writes the penalty label
        // itself.
        setDefaultValues();
        titleTextView.setText(title);


        activityDurationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDlg(context);
            }
        });

        penaltySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Snapping back to minCoins re-enters this callback with progress equal to
                // minCoins. The label is then written from getProgress, so it does not show a
                // value below the minimum.
                if (progress < minCoins)
                    seekBar.setProgress(minCoins);
                setPenaltyCoinsToTextView(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        endDaysEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both focus gain and focus loss, so leaving the field empty or at 0 turns
                // it into 1.
                checkAndReviseEndDays();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Uses a 24-hour time picker as a duration input. 90 minutes opens it at 1:30, and choosing
     * 2:15 stores 135 minutes, so the largest duration is 23:59, or 1439 minutes.
     */
    private void showTimePickerDlg(final Context context) {
        int minutes = activityTotalMinutes % 60;
        int hours = activityTotalMinutes / 60;
        android.app.TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                activityTotalMinutes = selectedHour * 60 + selectedMinute;
                activityDurationTextView.setText(DateUtil.convertMinuteToCompleteTimeBaseFormat(context, activityTotalMinutes));
            }
        }, hours, minutes, true);
        mTimePicker.show();
    }

    private void setPenaltyCoinsToTextView(int penaltyCoins) {
        penaltyCoinsTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(context.getString(R.string.text_x_coins, penaltyCoins)));
    }

    /**
     * Replaces empty text, or text that parses to 0, with 1, so an empty field does not reach the
     * parse in getAlConditionObj through the OK button.
     */
    private void checkAndReviseEndDays() {
        String s = endDaysEditText.getText().toString();
        if (s.length() == 0 || Integer.parseInt(s) == 0)
            endDaysEditText.setText("1");
    }

    private void setDefaultValues() {
            AppLockerConditions lastSavedAlCon = AppLockerConditions.getLastSavedAlCondition();
        if (lastSavedAlCon == null){
            //we can set default ones in here
            lastSavedAlCon = new AppLockerConditions(14, 1, 60, 0, 1, System.currentTimeMillis() + 259200000);
        }

        activityTotalMinutes = lastSavedAlCon.activityDurationMinutes;
        activityDurationTextView.setText(DateUtil.convertMinuteToCompleteTimeBaseFormat(context, lastSavedAlCon.activityDurationMinutes));
        setDaysOnWeekDayPicker(lastSavedAlCon.getWeekDays());
        todoConditionCheckBox.setChecked(lastSavedAlCon.isTodoConditionEnabled());
        dailyPlanConditionCheckBox.setChecked(lastSavedAlCon.isDailyPlanConditionEnabled());
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.duration_hours, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        startHourSpinner.setSelection(lastSavedAlCon.startHour);
        // The adapter built from duration_hours only finds the row whose text equals the saved
        // hour count. This relies on the spinner listing the same entries in the same order,
        // because getAlConditionObj parses the selected text back into hours.
        lockDurationHoursSpinner.setSelection(adapter.getPosition(String.valueOf(lastSavedAlCon.lockDurationHours)));
        activityType.setSelection(lastSavedAlCon.activityType);
        // The penalty range follows the coin balance: the max is 90% of coins and the min is 20%
        // capped at 100, both at least 1. With 50 coins the range is 10..45, with 1000 coins it is
        // 100..900, and with 0 coins both are 1.
        int maxCoins = Math.max((int) Math.round(PurchaseHelper.getCoinsCount() * .9f), 1);
        minCoins = Math.min(Math.max((int) Math.round(PurchaseHelper.getCoinsCount() * .2f), 1), 100);
        // A saved penalty outside the current range is clamped; for example, a saved 500 with 50
        // coins becomes 45.
        int progress = Math.max(Math.min(lastSavedAlCon.penaltyCoin, maxCoins), minCoins);
        // setMax comes before setProgress so that a progress above the default maximum of 100 is
        // not cut down.
        penaltySeekBar.setMax(maxCoins);
        penaltySeekBar.setProgress(progress);
        // The end-days field starts at 3 whatever end time was saved.
        endDaysEditText.setText(String.valueOf(3));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            penaltySeekBar.setMin(minCoins);
        setPenaltyCoinsToTextView(progress);
    }

    /**
     * Converts day numbers 1 (Sunday) to 7 (Saturday) into picker weekdays and ignores other
     * values. The list is pushed to the picker on each pass, so the final call holds every valid
     * day. An empty array makes no call and leaves the picker's current selection.
     */
    private void setDaysOnWeekDayPicker(int[] dayArray) {
        List<MaterialDayPicker.Weekday> weekdays = new ArrayList<>();
        for (int d : dayArray) {
            switch (d) {
                case 1:
                    weekdays.add(MaterialDayPicker.Weekday.SUNDAY);
                    break;
                case 2:
                    weekdays.add(MaterialDayPicker.Weekday.MONDAY);
                    break;
                case 3:
                    weekdays.add(MaterialDayPicker.Weekday.TUESDAY);
                    break;
                case 4:
                    weekdays.add(MaterialDayPicker.Weekday.WEDNESDAY);
                    break;
                case 5:
                    weekdays.add(MaterialDayPicker.Weekday.THURSDAY);
                    break;
                case 6:
                    weekdays.add(MaterialDayPicker.Weekday.FRIDAY);
                    break;
                case 7:
                    weekdays.add(MaterialDayPicker.Weekday.SATURDAY);
                    break;
            }
            materialDayPicker.setSelectedDays(weekdays);
        }
    }

    /**
     * Inverse of setDaysOnWeekDayPicker: each selected weekday becomes 1..7 with Sunday as 1, kept
     * in the picker's order and copied into a primitive array.
     */
    private int[] getWeekDays(){
        List<MaterialDayPicker.Weekday> selectedDays = materialDayPicker.getSelectedDays();
        List<Integer> dayArray = new ArrayList<>();
        for (MaterialDayPicker.Weekday selectedDay : selectedDays) {
            if (selectedDay.equals(MaterialDayPicker.Weekday.SUNDAY))
                dayArray.add(1);
            if (selectedDay.equals(MaterialDayPicker.Weekday.MONDAY))
                dayArray.add(2);
            if (selectedDay.equals(MaterialDayPicker.Weekday.TUESDAY))
                dayArray.add(3);
            if (selectedDay.equals(MaterialDayPicker.Weekday.WEDNESDAY))
                dayArray.add(4);
            if (selectedDay.equals(MaterialDayPicker.Weekday.THURSDAY))
                dayArray.add(5);
            if (selectedDay.equals(MaterialDayPicker.Weekday.FRIDAY))
                dayArray.add(6);
            if (selectedDay.equals(MaterialDayPicker.Weekday.SATURDAY))
                dayArray.add(7);
        }
        int[] dayIntArray = new int[dayArray.size()];
        for (int i = 0; i < dayArray.size(); i++) {
            dayIntArray[i] = dayArray.get(i);
        }
        return dayIntArray;
    }
    public AppLockerConditions getAlConditionObj() {
        // Expects numeric end-days text; the OK button runs checkAndReviseEndDays before its
        // listener for this reason.
        int endDays = Integer.parseInt(endDaysEditText.getText().toString());
        // The long literal keeps the product in long arithmetic; 3 days adds 259200000 ms to now.
        long endTimeInMillis = System.currentTimeMillis() + endDays * 86400000L;
        AppLockerConditions appLockerConditions = new AppLockerConditions(startHourSpinner.getSelectedItemPosition(),
                Integer.parseInt(lockDurationHoursSpinner.getSelectedItem().toString()),
                activityTotalMinutes,
                activityType.getSelectedItemPosition(),
                penaltySeekBar.getProgress(),
                endTimeInMillis
        );
        appLockerConditions.setWeekDays(getWeekDays());
        appLockerConditions.setTodoConditionEnabled(todoConditionCheckBox.isChecked());
        appLockerConditions.setDailyPlanConditionEnabled(dailyPlanConditionCheckBox.isChecked());
        return appLockerConditions;
    }


    /**
     * Order matters: the end-days field is fixed first so the caller's listener can call
     * getAlConditionObj, and the dialog dismisses only after that listener returns.
     */
    public void setOnPositiveButtonClickListenr(final View.OnClickListener onClickListener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndReviseEndDays();
                onClickListener.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * Replaces the built-in dismiss on cancel; the given listener must dismiss if the dialog
     * should close.
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
