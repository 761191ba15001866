/*
 * Builds a dialog for logging a finished pomodoro by hand. The user picks a subject (with
 * suggestions from PomodoroManager), an activity type, a duration from a preference-backed list,
 * an optional group, and a finish date and time. Choosing a suggested subject preselects the
 * activity type and group last used with it. The date picker chains into the time picker, and both
 * write into selectedDateTime, which the OK handler reads as the finish time. The OK handler
 * rejects a slot that conflicts with stored pomodoros, and otherwise saves the record before
 * calling the caller's listener, so OK does nothing until setOnPositiveButtonClickListenr is
 * called.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatSpinner;

import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.FinishListener;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.Model.PomoSubject;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;

import java.util.Calendar;
import java.util.List;

public class AddPomoDialog extends Dialog {

    private Context context;
    private FinishListener finishListener;
    private TextView titleTextView, descriptionTextView;
    public final AppCompatAutoCompleteTextView appCompatAutoCompleteTextView,finishPomoDateAutoCompleteTextView;
    private final Button cancelButton, okButton;
    private final AppCompatSpinner durationSpinner,activityType,groupSpinner;
    private final String[] pomoDurationsStringArray;
    /**
     * Finish time shared by both pickers and the OK handler. It starts at the moment the dialog is
     * built, so if the user never opens the pickers, the pomodoro ends at construction time.
     */
    private Calendar selectedDateTime;
    private final List<Group> groupList;
    public AddPomoDialog(final Context context, String title) {
        super(context);
        this.context = context;

        setContentView(R.layout.dialog_add_pomo);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        selectedDateTime = Calendar.getInstance();

        ArrayAdapter adapter = new ArrayAdapter(
                getContext(),android.R.layout.simple_list_item_1, PomodoroManager.getPomoSubjectSuggestion());

        titleTextView = findViewById(R.id.title_textView);
        appCompatAutoCompleteTextView = findViewById(R.id.editText);
        finishPomoDateAutoCompleteTextView = findViewById(R.id.date_editText);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        durationSpinner = findViewById(R.id.duration_spinner);
        activityType = findViewById(R.id.activity_type_spinner);
        groupSpinner = findViewById(R.id.group_spinner);

        titleTextView.setText(title);

        appCompatAutoCompleteTextView.setThreshold(0);
        appCompatAutoCompleteTextView.setAdapter(adapter);
        // Prefills the subject of the most recent pomodoro, and select-all on focus lets typing
        // replace it in one go.
        appCompatAutoCompleteTextView.setText(PomodoroManager.getSubjectOfLastPomodoro());
        appCompatAutoCompleteTextView.setSelectAllOnFocus(true);

        // Groups are loaded once here. Both the spinner and the OK handler rely on this list, and
        // the group spinner stays hidden when the list is empty.
        groupList = ObjectBox.get().boxFor(Group.class).getAll();

        if(!groupList.isEmpty()){
            ArrayAdapter<Group> groupArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, groupList);
            // A placeholder with id -1 goes at position 0, so leaving the spinner on it yields the
            // same -1 the OK handler uses when there are no groups.
            groupArrayAdapter.insert(new Group(-1L,context.getString(R.string.text_select_group)),0);

            groupSpinner.setAdapter(groupArrayAdapter);
            groupSpinner.setVisibility(View.VISIBLE);
        }

        appCompatAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a pick from the suggestion list triggers this. Typed text does not, so the
                // activity type and group keep their current selection.
                PomoSubject pomoSubjectObject = PomodoroManager.getPomoSubjectObject(getPomoSubjectText());

                activityType.setSelection(PomodoroManager.getLastActivityTypeForPomoSubject(pomoSubjectObject));

                if(!groupList.isEmpty()){
                    long groupId = PomodoroManager.getLastGroupForPomoSubject(pomoSubjectObject);

                    // -1 means the subject has no remembered group. In that case the group stored
                    // under grp_id in shared preferences is used, which itself defaults to -1.
                    groupId =  groupId == -1 ? SharedPrefsHelper.getLong("grp_id",-1L) : groupId;

                    // The position comes from indexOf on a Group built from the id alone, so the
                    // match depends on how Group defines equality.
                    groupSpinner.setSelection(groupList.indexOf(new Group(groupId)));
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default cancel behaviour; setOnNegativeButtonClickListenr replaces it.
                dismiss();
            }
        });

        finishPomoDateAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(context);
            }
        });

        // The spinner position is used as an index into this values array, both here and in the OK
        // handler, so the spinner's entries must be in the same order.
        pomoDurationsStringArray = context.getResources().getStringArray(R.array.pref_pomo_time_list_values);

        int pomoTimeInPrefInt = DefaultSharedPrefsHelper.getPomoTime(context);

        // Selects the entry equal to the preferred pomodoro time. If none matches, the spinner
        // keeps its default position.
        for(int i = 0 ; i < pomoDurationsStringArray.length ; i++){
            if (pomoTimeInPrefInt == Integer.valueOf(pomoDurationsStringArray[i])){
                durationSpinner.setSelection(i);
            }
        }
    }

    private void showDatePickerDialog(Context context) {

        // Allow dates up to one week back
        Calendar minDate = Calendar.getInstance();

        // The lower bound is seven days before now; for example, if opened on the 10th, the 3rd is
        // the earliest selectable day.
        minDate.add(Calendar.DAY_OF_YEAR, -7);

        // Disable future dates
        Calendar maxDate = Calendar.getInstance();

        // The picker opens on the currently chosen date, and confirming a date immediately opens
        // the time picker, so date and time are set as one step.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selectedDateTime.set(Calendar.YEAR, year);
                selectedDateTime.set(Calendar.MONTH, month);
                selectedDateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                showTimePicker(context);
            }
        }, selectedDateTime.get(Calendar.YEAR), selectedDateTime.get(Calendar.MONTH), selectedDateTime.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

        datePickerDialog.show();
    }

    private void showTimePicker(Context context) {
        // Captured when the time picker opens; it is the upper bound for the chosen moment.
        Calendar now = Calendar.getInstance();

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                selectedDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                selectedDateTime.set(Calendar.MINUTE, minute);

                // The date picker allows today but cannot block a later hour, so a future time is
                // clamped here: picking 18:30 today when the picker opened at 14:00 stores 14:00.
                if (selectedDateTime.after(now)) {
                    selectedDateTime = now;
                }

                String formattedDateTime = DateUtil.getFormattedDateTimeBasedOnCountry(selectedDateTime.getTimeInMillis());
                finishPomoDateAutoCompleteTextView.setText(formattedDateTime);
            }
        }, selectedDateTime.get(Calendar.HOUR_OF_DAY), selectedDateTime.get(Calendar.MINUTE), true);

        // Back presses and outside touches do not close the time picker.
        timePickerDialog.setCancelable(false);

        timePickerDialog.show();
    }

    public void setDescriptionText(String description){
        descriptionTextView.setVisibility(View.VISIBLE);
        descriptionTextView.setText(description);
    }

    public void setOnPositiveButtonClickListenr(final View.OnClickListener onClickListener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every value is read at click time, not when the listener is set.
                int pomoDuration = Integer.parseInt(pomoDurationsStringArray[durationSpinner.getSelectedItemPosition()]);
                long finishDate = selectedDateTime.getTimeInMillis();
                // When groups are shown, the selected item is a Group, and the placeholder at
                // position 0 gives -1.
                long groupId = groupList.isEmpty() ? -1 : ((Group)(groupSpinner.getSelectedItem())).getId();
                // A conflicting slot shows a snackbar and leaves the dialog open. The caller's
                // listener runs only after the pomodoro is saved. The snackbar cast requires the
                // dialog's context to be an Activity.
                if (!PomodoroManager.doesPomoTimeConflictsWithOtherPomos(pomoDuration,finishDate)) {
                    PomodoroManager.addNewPomodoroManually(getPomoSubjectText(), pomoDuration, activityType.getSelectedItemPosition(), finishDate,groupId);
                    onClickListener.onClick(v);
                } else {
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.snackbar_text_adding_pomo_contradiction));
                }
            }
        });
    }

    public void setOnNegativeButtonClickListenr(View.OnClickListener onClickListener) {
        // Replaces the constructor's dismiss-only listener, so the given listener must dismiss the
        // dialog itself if that is wanted.
        cancelButton.setOnClickListener(onClickListener);
    }

    public String getPomoSubjectText() {
        // Trimmed, so surrounding spaces never reach the subject lookup or the saved pomodoro.
        return appCompatAutoCompleteTextView.getText().toString().trim();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
