package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.davidmiguel.multistateswitch.MultiStateSwitch;
import com.davidmiguel.multistateswitch.State;
import com.davidmiguel.multistateswitch.StateListener;
import com.lorrolin.studyroom.Helper.AlarmMgr;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.TodoHelper;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;

import java.util.Calendar;

public class NewTodoDialog extends Dialog {
    private int selectedStateForRepeating = 0;
    private Context context;
    private TextView titleTextView;
    public CheckBox reminderCheckBox;
    private TextView dateTextView;
    public MultiStateSwitch multiStateSwitch;
    private Todo todo;
    private final Todo editingTodo;
    public final EditText titleEditText;
    private final Button cancelButton;
    private final Button okButton;
    public Calendar selectedDate;

    public NewTodoDialog(final Context context, String title, Todo editingTodo) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_new_todo);
        this.editingTodo = editingTodo;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleTextView = (TextView) findViewById(R.id.title_textView);
        titleEditText = (EditText) findViewById(R.id.title_editText);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);
        dateTextView = (TextView) findViewById(R.id.date_textView);
        reminderCheckBox = (CheckBox) findViewById(R.id.checkBox);
        multiStateSwitch = (MultiStateSwitch) findViewById(R.id.multiStateSwitch);

        titleTextView.setText(title);
        multiStateSwitch.addStateFromString(context.getString(R.string.text_reminder_repeat_no_repeat));
        multiStateSwitch.addStateFromString(context.getString(R.string.text_reminder_repeat_daily_repeat));
        multiStateSwitch.addStateFromString(context.getString(R.string.text_reminder_repeat_weekly_repeat));
        multiStateSwitch.addStateListener(new StateListener() {
            @Override
            public void onStateSelected(int position, State state) {
                selectedStateForRepeating = position;

                if (selectedDate == null && position != 0) { // selecting a repeat state without selecting a date before
                    // Repeat only makes sense with a due date, so the date label shakes to point
                    // the user at it and the switch goes back to no repeat.
                    Animation animFadeIn = AnimationUtils.loadAnimation(context, R.anim.vibrate_anim);
                    dateTextView.startAnimation(animFadeIn);
                    multiStateSwitch.selectState(0);
                }
            }
        });

        if (editingTodo != null) {
            selectedStateForRepeating = editingTodo.getRepeat();
            reminderCheckBox.setChecked(editingTodo.isRemind()); // reminder option for without due date
            titleEditText.setText(editingTodo.getText());
            // A due date of 0 stands for no due date, so selectedDate stays null and the reminder
            // box keeps its layout enabled state; only the checked flag set above applies.
            if (editingTodo.getDueDateMs() != 0) {
                selectedDate = Calendar.getInstance();
                selectedDate.setTimeInMillis(editingTodo.getDueDateMs());
                dateTextView.setText(DateUtil.getHumanReadableRelativeDateFutureSupport(selectedDate.getTimeInMillis()));
                reminderCheckBox.setEnabled(true);
                reminderCheckBox.setChecked(editingTodo.isRemind()); // reminder option for with due date
            }
            multiStateSwitch.selectState(selectedStateForRepeating);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(context);
            }
        });
    }

    /**
     * Fills the title input, not the heading in titleTextView; getTitle reads the same input.
     */
    public void setTitle(String title) {
        titleEditText.setText(title);
    }

    public String getTitle() {
        return titleEditText.getText().toString();
    }

    private void showDatePickerDialog(final Context context) {
        // The picker starts on the current selection, or today if there is none, and its minimum
        // date of now keeps past days out.
        Calendar cal = Calendar.getInstance();
        Calendar selectedDate = this.selectedDate;
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                // A fresh Calendar is used, so until the time picker runs, hour and minute hold
                // the current time, and seconds and milliseconds keep the moment the date was set.
                // For example, a date chosen at 10:15:42.300 plus a time of 18:30 gives
                // 18:30:42.300. Calendar and DatePicker both count months from 0, so month passes
                // straight through.
                NewTodoDialog.this.selectedDate = Calendar.getInstance();
                NewTodoDialog.this.selectedDate.set(Calendar.YEAR, year);
                NewTodoDialog.this.selectedDate.set(Calendar.MONTH, month);
                NewTodoDialog.this.selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                showTimePicker(context);
            }
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH)
                , selectedDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
        datePickerDialog.show();
    }

    private void showTimePicker(Context context) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The label is updated only here, once both date and time are known, and the
                // reminder box is enabled because a date now exists.
                selectedDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                selectedDate.set(Calendar.MINUTE, minute);
                reminderCheckBox.setEnabled(true);
                dateTextView.setText(DateUtil.getHumanReadableRelativeDateFutureSupport(selectedDate.getTimeInMillis()));
            }
        }, selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE), true);
        timePickerDialog.setCancelable(false);
        timePickerDialog.show();
    }

    public void setOnPositiveButtonClickListenr(final View.OnClickListener listenr) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title only shows a snackbar and leaves the dialog open without calling
                // the caller's listener. The cast requires the dialog's context to be an Activity.
                if (titleEditText.getText().length() == 0) {
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.snackbar_todo_enter_title));
                } else {
                    if (editingTodo == null) {
                        addNewTodo();
                    } else {
                        editTodo();
                    }

                    listenr.onClick(v);
                }
            }
        });
    }

    private void editTodo() {
        editingTodo.setText(getTitle());
        editingTodo.setGlobalId("");
        boolean shouldRemind = reminderCheckBox.isChecked();
        editingTodo.setRemind(shouldRemind);
        if (selectedDate != null) {
            editingTodo.setDueDateMs(selectedDate.getTimeInMillis());
            editingTodo.setRepeat(selectedStateForRepeating);
        }
        AlarmMgr.cancelTodoAlarm(context, editingTodo);
        if (shouldRemind && !editingTodo.isOverDue()) {
            AlarmMgr.setTodoAlarm(context, editingTodo);
        }

        TodoHelper.saveTodo(editingTodo);
    }

    public void addNewTodo() {
        Todo todo = new Todo();
        // The same timestamp serves as both id and creation date.
        long id = System.currentTimeMillis();
        todo.setId(id);
        todo.setCreateDateMs(id);
        todo.setText(getTitle());
        boolean shouldRemind = reminderCheckBox.isChecked();
        todo.setRemind(shouldRemind);
        if (selectedDate != null) {
            todo.setDueDateMs(selectedDate.getTimeInMillis());
            todo.setRepeat(selectedStateForRepeating);
        }
        this.todo = todo;
        TodoHelper.createTodoAndSetAlarmIfNeeded(context, todo);
    }

    public void setOnNegativeButtonClickListenr(View.OnClickListener listenr) {
        cancelButton.setOnClickListener(listenr);
    }

    public Todo getEditedTodo() {
        return editingTodo;
    }

    /**
     * Null until addNewTodo has run from the OK button.
     */
    public Todo getNewTodo() {
        return todo;
    }
}
