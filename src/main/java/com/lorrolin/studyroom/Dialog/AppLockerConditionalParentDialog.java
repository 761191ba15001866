/*
 * Collects a lock schedule without weekday or checkbox conditions and builds an
 * AppLockerConditions from it: start hour, lock length, required activity duration and type, a
 * coin penalty and a number of days. The constructor fills the controls from the last saved
 * conditions or built-in defaults before attaching listeners. The seek bar listener holds the
 * penalty at 10 or more. The OK button revises the end-days field, runs the caller's listener,
 * then dismisses. The penalty range is fixed at 10..2000 coins rather than tied to a coin balance.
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
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;

import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;

public class AppLockerConditionalParentDialog extends Dialog {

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


    /**
     * Required activity length in minutes, shared by the time picker and getAlConditionObj;
     * setDefaultValues overwrites the initial 60.
     */
    private int activityTotalMinutes = 60;
    private int minCoins;

    public AppLockerConditionalParentDialog(final Context context, String title) {
        super(context);
        this.context = context;
        this.setContentView(R.layout.dialog_app_locker_conditional_parent);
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
                // Snapping back re-enters this callback with minCoins. The label uses
                // max(progress, minCoins) so that even the outer call shows the minimum rather
                // than the rejected value.
                if (progress < minCoins)
                    seekBar.setProgress(minCoins);
                setPenaltyCoinsToTextView(Math.max(progress, minCoins));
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
                // Runs on focus gain and loss, turning an empty or zero entry into 1.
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
     * Treats a 24-hour time picker as a duration. 90 minutes opens at 1:30, and choosing 0:45
     * stores 45 minutes; the maximum is 1439.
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
     * Empty text or a zero value becomes 1, so the OK path does not hand an empty string to the
     * parse in getAlConditionObj.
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
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.duration_hours, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        startHourSpinner.setSelection(lastSavedAlCon.startHour);
        // Looks up the row whose text equals the saved hour count in duration_hours. This relies
        // on the spinner holding the same entries, since getAlConditionObj parses the selected
        // text back to hours.
        lockDurationHoursSpinner.setSelection(adapter.getPosition(String.valueOf(lastSavedAlCon.lockDurationHours)));
        activityType.setSelection(lastSavedAlCon.activityType);
        // A saved penalty of 1 shows as 10, and 5000 becomes 2000.
        int maxCoins = 2000;
        minCoins = 10;
        int progress = Math.max(Math.min(lastSavedAlCon.penaltyCoin, maxCoins), minCoins);
        // setMax precedes setProgress so that a progress above the default maximum of 100
        // survives.
        penaltySeekBar.setMax(maxCoins);
        penaltySeekBar.setProgress(progress);
        // Starts at 3 days regardless of the saved end time.
        endDaysEditText.setText(String.valueOf(3));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            penaltySeekBar.setMin(minCoins);
        setPenaltyCoinsToTextView(progress);
    }

    public AppLockerConditions getAlConditionObj() {
        int endDays = Integer.parseInt(endDaysEditText.getText().toString());
        // The long literal keeps the product in long arithmetic; 3 days adds 259200000 ms.
        long endTimeInMillis = System.currentTimeMillis() + endDays * 86400000L;
        AppLockerConditions appLockerConditions = new AppLockerConditions(startHourSpinner.getSelectedItemPosition(),
                Integer.parseInt(lockDurationHoursSpinner.getSelectedItem().toString()),
                activityTotalMinutes,
                activityType.getSelectedItemPosition(),
                penaltySeekBar.getProgress(),
                endTimeInMillis
        );
        return appLockerConditions;
    }


    /**
     * The end-days field is revised before the caller's listener reads getAlConditionObj, and the
     * dialog dismisses only after that listener returns.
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
     * Replaces the built-in dismiss; the given listener must dismiss if the dialog should close.
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
