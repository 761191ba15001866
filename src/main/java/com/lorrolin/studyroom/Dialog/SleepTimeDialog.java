/*
 * Lets the user confirm or edit a sleep interval and save it as a manually added "SLEEP" pomodoro.
 * Two Calendar fields hold the state. The sleep start begins at the millisecond value passed in
 * and the wake time at the current moment. Tapping either text field chains a date picker into a
 * time picker. Each picker writes into its Calendar, clamps the result to bounds, then refreshes
 * both fields through setEditTextsValues. That method also caps the wake time at 20 hours after
 * sleep. The positive handler reads the radio choice and the two Calendars to decide whether to
 * record anything before calling the caller's listener.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.FinishListener;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.WebService.GroupServices;

import java.util.Calendar;
import java.util.Date;

public class SleepTimeDialog extends Dialog {
    /**
     * 20 * 3,600,000 = 72,000,000 ms, which still fits in an int.
     */
    public static final int MAX_SLEEP_DURATION = 20 * 60 * 60 * 1000; //20 hour
    private final Button cancelButton;
    public final EditText sleepStartEditText;

    private TextView titleTextView, descriptionTextView;
    private Context context;
    private final Button okButton;
    /**
     * Lower bound for the wake picker; it starts as the constructor argument and is overwritten
     * whenever a new sleep time is picked.
     */
    private long sleepStartMs_f;
    public final EditText wakeEditText;

    private RadioGroup radioGroup;

    private Calendar sleepDateTime;
    private Calendar wakeDateTime;
    private FinishListener finishListener;

    public SleepTimeDialog(Context context, String title, long sleepStartMs_f) {
        super(context);
        this.context = context;
        this.sleepStartMs_f = sleepStartMs_f;
        setContentView(R.layout.dialog_sleep_time);
        getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // The sleep time starts at the given start value; the wake time starts at the moment the
        // dialog is built.
        sleepDateTime = Calendar.getInstance();
        sleepDateTime.setTime(new Date(sleepStartMs_f));
        wakeDateTime = Calendar.getInstance();
        ArrayAdapter<String> suggestAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, PomodoroManager.getPomoSubjectSuggestion());
        titleTextView = findViewById(R.id.title_textView);

        sleepStartEditText = findViewById(R.id.sleep_time_editText);
        wakeEditText = findViewById(R.id.wake_time_editText);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        descriptionTextView = findViewById(R.id.descriptionTextView);
        radioGroup = findViewById(R.id.radioGroup);

        // Fills both fields once at construction, which also applies the 20-hour cap to the
        // initial wake time.
        setEditTextsValues();

        titleTextView.setText(title);

        // Choosing "no" disables both time fields and the description; choosing "yes" re-enables
        // them. The positive handler reads the same checked id.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.yes) {
                    sleepStartEditText.setEnabled(true);
                    wakeEditText.setEnabled(true);
                    descriptionTextView.setEnabled(true);
                } else if (group.getCheckedRadioButtonId() == R.id.no) {
                    sleepStartEditText.setEnabled(false);
                    wakeEditText.setEnabled(false);
                    descriptionTextView.setEnabled(false);
                }
            }
        });

        sleepStartEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar minDate = Calendar.getInstance();
                minDate.setTimeInMillis(SleepTimeDialog.this.sleepStartMs_f);
                // The current wake time is passed as the upper bound for the sleep date; the
                // minDate argument is not used by the sleep picker.
                showSleepDatePickerDialog(context, minDate, wakeDateTime);
            }
        });
        wakeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar minDate = Calendar.getInstance();
                minDate.setTimeInMillis(SleepTimeDialog.this.sleepStartMs_f);
                showWakeDatePickerDialog(context, minDate);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepTimeDialog.this.dismiss();//dismiss dialog
            }
        });
    }

    /**
     * Fire-and-forget server call, made only for a logged-in user; both callbacks are empty, so
     * the dialog neither waits for nor reports the outcome.
     */
    private void cancelLastActivityOnServer() {
        if(!Constants.isUserLogedIn())
            return;
        new GroupServices(context).cancelLastPomo(new SuccessListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    /**
     * Caps the wake time at sleep + 20 h and writes both Calendars into the fields as relative
     * dates. For example, sleep at 22:00 with wake at 20:00 the next day (22 h) moves wake to
     * 18:00. A wake time before the sleep time is not changed here.
     */
    private void setEditTextsValues() {
        long maxSleepWakeDuration = MAX_SLEEP_DURATION + sleepDateTime.getTimeInMillis();
        if (wakeDateTime.getTimeInMillis() > maxSleepWakeDuration) {
            wakeDateTime.setTimeInMillis(maxSleepWakeDuration);
            wakeEditText.setText(DateUtil.getHumanReadableRelativeDate(context, maxSleepWakeDuration));
        } else
            wakeEditText.setText(DateUtil.getHumanReadableRelativeDate(context, wakeDateTime.getTimeInMillis()));

        sleepStartEditText.setText(DateUtil.getHumanReadableRelativeDate(context, sleepDateTime.getTimeInMillis()));
    }

    private void showWakeDatePickerDialog(Context context, Calendar minDate) {
        final Calendar todayMaxCalendar = Calendar.getInstance();
        // Only day-of-month numbers are compared. If today's number is larger than the sleep
        // day's, the maximum moves to the day after the sleep day, keeping the current time of
        // day. For example, now the 12th at 09:00 with sleep on the 10th gives a maximum of the
        // 11th at 09:00.
        if (sleepDateTime != null && todayMaxCalendar.get(Calendar.DATE) > sleepDateTime.get(Calendar.DATE))
            todayMaxCalendar.set(Calendar.DATE, sleepDateTime.get(Calendar.DATE) + 1);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                // The chosen date is written into wakeDateTime immediately, before a time is
                // chosen, so the time picker opens on that date.
                wakeDateTime.set(Calendar.YEAR, year);
                wakeDateTime.set(Calendar.MONTH, monthOfYear);
                wakeDateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                showWakeTimePicker(context, minDate, todayMaxCalendar);
            }
        }, wakeDateTime.get(Calendar.YEAR), wakeDateTime.get(Calendar.MONTH), wakeDateTime.get(Calendar.DATE));
        // The date picker's minimum is sleepStartMs_f and its maximum is the computed limit; the
        // time picker re-applies both as full date-time bounds.
        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(todayMaxCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    private void showWakeTimePicker(Context context, Calendar minTime, Calendar todayMaxCalendar) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                wakeDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                wakeDateTime.set(Calendar.MINUTE, minuteOfHour);

                // The maximum is checked before the minimum, so if the two bounds cross the
                // minimum wins.
                if (wakeDateTime.after(todayMaxCalendar))
                    wakeDateTime.setTimeInMillis(todayMaxCalendar.getTimeInMillis());
                if (wakeDateTime.before(minTime))
                    wakeDateTime.setTimeInMillis(minTime.getTimeInMillis());
                // Refreshing the fields also re-applies the 20-hour cap relative to the sleep
                // time.
                setEditTextsValues();
            }
        }, wakeDateTime.get(Calendar.HOUR_OF_DAY), wakeDateTime.get(Calendar.MINUTE), true);
        // The time picker cannot be dismissed by tapping outside it or pressing back.
        timePickerDialog.setCancelable(false);
        timePickerDialog.show();
    }

    private void showSleepDatePickerDialog(Context context, Calendar minTime, Calendar todayMaxCalendar) {
        // copy of the wake time, used as the upper bound
        final Calendar todayMinCalendar = Calendar.getInstance();
        // Copying the wake Calendar keeps the bound fixed even if wakeDateTime changes while the
        // picker is open.
        todayMinCalendar.setTimeInMillis(todayMaxCalendar.getTimeInMillis());

        // lower bound: start of today, or two days before the wake date if waking today or earlier
        final Calendar todayMaxCalendar2 = Calendar.getInstance();
        // For example, with the wake time on today's date, the 10th, sleep can start from the 8th
        // at 00:00. A wake time on an earlier date allows sleep from two days before that date at
        // 00:00. A wake time on a later date limits sleep to start from today's midnight.
        if (todayMaxCalendar2.get(Calendar.DATE) == todayMaxCalendar.get(Calendar.DATE))
            todayMaxCalendar2.add(Calendar.DATE, -2);
        else if (todayMaxCalendar.before(todayMaxCalendar2)) {
            todayMaxCalendar2.setTimeInMillis(todayMaxCalendar.getTimeInMillis());
            todayMaxCalendar2.add(Calendar.DATE, -2);
        }
        // Snapping to midnight makes the lower bound cover the whole first allowed day.
        // Milliseconds are left as they are.
        todayMaxCalendar2.set(Calendar.HOUR_OF_DAY, 0);
        todayMaxCalendar2.set(Calendar.MINUTE, 0);
        todayMaxCalendar2.set(Calendar.SECOND, 0);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                sleepDateTime.set(Calendar.YEAR, year);
                sleepDateTime.set(Calendar.MONTH, monthOfYear);
                sleepDateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // todayMaxCalendar2 becomes the time picker's minimum and todayMinCalendar its
                // maximum, matching the date limits set below.
                showSleepTimePicker(context, todayMaxCalendar2, todayMinCalendar);
            }
        }, sleepDateTime.get(Calendar.YEAR), sleepDateTime.get(Calendar.MONTH), sleepDateTime.get(Calendar.DATE));
        datePickerDialog.getDatePicker().setMinDate(todayMaxCalendar2.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(todayMinCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    private void showSleepTimePicker(Context context, Calendar minTime, Calendar maxTime) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                sleepDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                sleepDateTime.set(Calendar.MINUTE, minuteOfHour);

                // Clamped to the wake time and then to the lower bound; the lower bound wins if
                // the two cross.
                if (sleepDateTime.after(maxTime))
                    sleepDateTime.setTimeInMillis(maxTime.getTimeInMillis());
                if (sleepDateTime.before(minTime))
                    sleepDateTime.setTimeInMillis(minTime.getTimeInMillis());

                // Storing the clamped sleep time makes it the minimum for the next wake picker.
                sleepStartMs_f = sleepDateTime.getTimeInMillis();
                setEditTextsValues();
            }
        }, sleepDateTime.get(Calendar.HOUR_OF_DAY), sleepDateTime.get(Calendar.MINUTE), true);
        timePickerDialog.setCancelable(false);
        timePickerDialog.show();
    }

    /**
     * The description view is made visible only when a description is set through this method.
     */
    public void setDescriptionText(String description_f) {
        descriptionTextView.setVisibility(View.VISIBLE);
        descriptionTextView.setText(description_f);

    }

    /**
     * A method to handle positive button click
     *
     * @param listener the OnClickListener
     */
    public void setOnPositiveButtonClickListenr(View.OnClickListener listener) {
        // Replaces the OK button's handler. The caller's listener runs only when the dialog's work
        // is done; on a time conflict the dialog stays open and only a snackbar is shown.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs before the radio choice is checked, so it is requested on every OK press,
                // including the "no" and conflict cases.
                cancelLastActivityOnServer();
                // "No" discards the stored sleep start without recording anything.
                if (radioGroup.getCheckedRadioButtonId() == R.id.no) {
                    SharedPrefsHelper.clearSleepStartTime();
                    listener.onClick(v);
                } else {
                    long sleepMs = sleepDateTime.getTimeInMillis();
                    long wakeMs = wakeDateTime.getTimeInMillis();
                    // Float division followed by rounding gives the nearest minute. For example,
                    // 27,030,000 ms is 450.5 min, which rounds to 451.
                    final float durationMs = wakeMs - sleepMs;
                    int durationMin = Math.round((durationMs / (60 * 1000)));

                    // Intervals under 5 minutes, including a wake time earlier than the sleep
                    // time, are treated like "no": the stored start is cleared and nothing is
                    // added.
                    if (durationMin < 5) {
                        SharedPrefsHelper.clearSleepStartTime();
                        listener.onClick(v);
                    } else {

                        // The conflict check and the add both take the duration in minutes and the
                        // wake time as the end point.
                        if (PomodoroManager.doesPomoTimeConflictsWithOtherPomos(durationMin, wakeMs)) {
                            // The cast assumes the dialog was built with an Activity context.
                            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.snackbar_text_sleep_time_overlaps_other_activities));
                        } else {
                            PomodoroManager.addNewPomodoroManually("SLEEP", durationMin, 5, wakeMs, -1);
                            SharedPrefsHelper.clearSleepStartTime();//finished successfully
                            listener.onClick(v);
                        }
                    }
                }

            }
        });
    }

    /**
     * A method to handle negative button click
     *
     * @param listener the OnClickListener
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener listener) {
        // The caller's listener replaces the built-in dismiss handler, so the dialog closes on
        // cancel only if that listener dismisses it.
        cancelButton.setOnClickListener(listener);
    }


    public int getSleepDuration() {
        long sleepMs = sleepDateTime.getTimeInMillis();
        long wakeMs = wakeDateTime.getTimeInMillis();
        // Dividing longs truncates before Math.round sees the value, so 89,999 ms gives 1 minute
        // here, while the OK handler's float division rounds the same interval to 2.
        int durationMin = Math.round((wakeMs - sleepMs) / (60 * 1000L));
        return durationMin;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
