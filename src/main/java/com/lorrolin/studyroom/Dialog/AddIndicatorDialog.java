/*
 * Collects a titled indicator value for a pomo subject and activity type, either new or as an edit
 * of an existing one, and saves it through Indicator.saveChanges when OK passes validation. Past
 * titles of the same activity type, read newest first from ObjectBox, feed the topic autocomplete.
 * Typing starts a one-second debounce that looks up the last indicator with that title, then
 * selects and locks its type and copies its max. Two chained pickers set the date and time and
 * keep them at or before now. OK does nothing until setOnPositiveButtonClickListenr is called.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatSpinner;

import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.FinishListener;
import com.lorrolin.studyroom.Model.Indicator;
import com.lorrolin.studyroom.Model.IndicatorType;
import com.lorrolin.studyroom.Model.Indicator_;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;

import io.objectbox.query.PropertyQuery;
import io.objectbox.query.Query;

import java.util.Calendar;
import java.util.List;

public class AddIndicatorDialog extends Dialog {

    private TextView titleTextView;
    public final AppCompatAutoCompleteTextView topicACEditText;
    public final AppCompatAutoCompleteTextView finishPomoDateAutoCompleteTextView;
    private final Button cancelButton;
    private final Button okButton;
    /**
     * Starts at now for a new indicator, or at the edited indicator's time. The pickers change it
     * and getIndicator reads it when saving.
     */
    private Calendar selectedDateTime;
    private Context context;
    private final long pomoSubjectId;

    private final int activityType;
    private final AppCompatSpinner indicatorTypeSpinner;

    /**
     * Holds the most recent indicator found for the typed title. The debounced lookup refreshes
     * it, and OK looks it up again. It is null for a new title, and then the selected type's
     * suggested max is used.
     */
    private Indicator lastIndicatorForSelectedTitle;
    private TextView descriptionTextView;
    /**
     * The handler and runnable hold the pending debounced lookup, so a later keystroke can cancel
     * it.
     */
    private Handler handler;
    private Runnable runnable;
    public final EditText maxEditText;
    public final EditText valueEditText;
    private final TextView fromLblTextView;
    private FinishListener finishListener;

    /**
     * When indicatorForEdit is non-null, its subject, activity type and time override the
     * pomoSubjectId and activityType arguments.
     */
    public AddIndicatorDialog(Context context, String title, long pomoSubjectId, int activityType, final Indicator indicatorForEdit) {

        super(context);
        this.context = context;

        selectedDateTime = Calendar.getInstance();
        if (indicatorForEdit == null) {
            this.pomoSubjectId = pomoSubjectId;
            this.activityType = activityType;
        } else {
            this.pomoSubjectId = indicatorForEdit.getPomoSubjectId();
            this.activityType = indicatorForEdit.getActivityType();
            selectedDateTime.setTimeInMillis(indicatorForEdit.getDateTime());
        }

        setContentView(R.layout.dialog_add_indicator);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Selects only indicators of this activity type, newest first.
        Query<Indicator> query = ObjectBox.get().boxFor(Indicator.class).query()
                .equal(Indicator_.activityType, this.activityType)
                .orderDesc(Indicator_.dateTime)
                .build();

        PropertyQuery titleProperty = query.property(Indicator_.title);
        // The distinct past titles feed the autocomplete. lastTitle comes from the same
        // newest-first query and prefills the topic of a new indicator.
        String[] titleArray = titleProperty.distinct().findStrings();
        String lastTitle = titleProperty.findString();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titleArray);

        titleTextView = findViewById(R.id.title_textView);
        topicACEditText = findViewById(R.id.editText);
        finishPomoDateAutoCompleteTextView = findViewById(R.id.date_editText);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        maxEditText = findViewById(R.id.max_editText);
        valueEditText = findViewById(R.id.value_editText);
        fromLblTextView = findViewById(R.id.textView18);
        indicatorTypeSpinner = findViewById(R.id.indicator_type_spinner);

        titleTextView.setText(title);
        // A threshold of 0 lets suggestions appear before any character is typed.
        topicACEditText.setThreshold(0);
        topicACEditText.setAdapter(adapter);
        topicACEditText.setText(indicatorForEdit != null ? indicatorForEdit.getTitle() : lastTitle);
        topicACEditText.setSelectAllOnFocus(true);

        final List<IndicatorType> indicatorTypes = Indicator.getIndicatorTypes(context, this.activityType);
        indicatorTypeSpinner.setAdapter(new ArrayAdapter(context, R.layout.item_spinner_small_size, indicatorTypes));

        // In edit mode the type is fixed. The spinner is set to the edited type without animation
        // and locked, and the max field shows only for types that have a max.
        if (indicatorForEdit != null) {
            // select its indicator type in the spinner
            for (IndicatorType indicatorType : indicatorTypes) {
                if (indicatorType.id == indicatorForEdit.getIndicatorTypeId()) {
                    indicatorTypeSpinner.setSelection(indicatorTypes.indexOf(indicatorType), false);
                    maxEditText.setVisibility(indicatorType.hasMax() ? View.VISIBLE : View.GONE);
                    fromLblTextView.setVisibility(indicatorType.hasMax() ? View.VISIBLE : View.GONE);
                }
            }
            indicatorTypeSpinner.setEnabled(false);

            // String concatenation turns the stored floats into field text, so a max of 10 shows
            // as 10.0.
            maxEditText.setText("" + indicatorForEdit.getMax());
            valueEditText.setText("" + indicatorForEdit.getValue());
        }

        indicatorTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For new indicators every selection, including the spinner's first one, resets
                // max to the type's suggested value, or to the found indicator's max for its type.
                if (indicatorForEdit != null)
                    return;

                // If the typed title matched an earlier indicator and its type is reselected, that
                // indicator's max is kept. Otherwise the type's suggested max is used.
                IndicatorType selectedIndicatorType = (IndicatorType) adapterView.getSelectedItem();
                maxEditText.setVisibility(selectedIndicatorType.hasMax() ? View.VISIBLE : View.GONE);
                fromLblTextView.setVisibility(selectedIndicatorType.hasMax() ? View.VISIBLE : View.GONE);
                if (lastIndicatorForSelectedTitle != null && lastIndicatorForSelectedTitle.getIndicatorTypeId() == selectedIndicatorType.id)
                    maxEditText.setText("" + lastIndicatorForSelectedTitle.getMax());
                else
                    maxEditText.setText("" + selectedIndicatorType.getSuggestedMaxValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        topicACEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each change cancels the pending lookup, so the lookup runs only once typing
                // pauses for one second. Typing five letters quickly gives a single lookup. The
                // handler is created on the first change.
                if (handler != null && runnable != null)
                    handler.removeCallbacks(runnable);
                else
                    handler = new Handler();

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        checkForAvailablityOfIndicatorTitle(indicatorTypes);
                        // The lookup re-enables the spinner for an unknown title, so edit mode
                        // disables it again to keep the edited type fixed.
                        if (indicatorForEdit != null)
                            indicatorTypeSpinner.setEnabled(false);
                    }
                };
                handler.postDelayed(runnable, 1000);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        finishPomoDateAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(context);
            }
        });
    }

    /**
     * Looks up the last indicator with the untrimmed typed title. On a match it selects that
     * indicator's type, shows or hides max, copies its max and locks the spinner, stopping at the
     * first matching type id. An unknown title unlocks the spinner.
     */
    private void checkForAvailablityOfIndicatorTitle(List<IndicatorType> indicatorTypes) {
        lastIndicatorForSelectedTitle = PomodoroManager.getLastIndicator(topicACEditText.getText().toString());

        if (lastIndicatorForSelectedTitle != null) {
            for (IndicatorType indicatorType : indicatorTypes) {
                if (indicatorType.id == lastIndicatorForSelectedTitle.getIndicatorTypeId()) {
                    indicatorTypeSpinner.setSelection(indicatorTypes.indexOf(indicatorType), false);
                    maxEditText.setVisibility(indicatorType.hasMax() ? View.VISIBLE : View.GONE);
                    fromLblTextView.setVisibility(indicatorType.hasMax() ? View.VISIBLE : View.GONE);
                    maxEditText.setText("" + lastIndicatorForSelectedTitle.getMax());
                    indicatorTypeSpinner.setEnabled(false);
                    break;
                }
            }
        } else {
            indicatorTypeSpinner.setEnabled(true);
        }
    }

    /**
     * The picker starts at selectedDateTime and cannot go past today. Choosing a date writes it
     * into selectedDateTime, updates the field and then opens the time picker.
     */
    private void showDatePickerDialog(final Context context) {
        final Calendar calendarNow = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Calendar.MONTH and DatePicker both count months from zero, so the month is
                // stored as given.
                selectedDateTime.set(Calendar.YEAR, year);
                selectedDateTime.set(Calendar.MONTH, month);
                selectedDateTime.set(Calendar.DATE, day);
                finishPomoDateAutoCompleteTextView.setText(DateUtil.getFormattedDateTimeBasedOnCountry(selectedDateTime.getTimeInMillis()));

                showTimePicker(context);
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, onDateSetListener, selectedDateTime.get(Calendar.YEAR), selectedDateTime.get(Calendar.MONTH), selectedDateTime.get(Calendar.DATE));
        datePickerDialog.getDatePicker().setMaxDate(calendarNow.getTimeInMillis());
        datePickerDialog.show();
    }

    private void showTimePicker(final Context context) {
        final Calendar calendarNow = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                selectedDateTime.set(Calendar.HOUR_OF_DAY, hour);
                selectedDateTime.set(Calendar.MINUTE, minute);

                // A time later than the moment the time picker opened is replaced by that moment.
                // Choosing 18:00 today at 15:30 records 15:30. selectedDateTime then refers to the
                // calendarNow object itself.
                if (selectedDateTime.after(calendarNow)) {
                    selectedDateTime = calendarNow;
                }
                String text = DateUtil.getFormattedDateTimeBasedOnCountry(selectedDateTime.getTimeInMillis());
                finishPomoDateAutoCompleteTextView.setText(text);
            }
        }, selectedDateTime.get(Calendar.HOUR_OF_DAY), selectedDateTime.get(Calendar.MINUTE), true);
        // The date field is refreshed when the date is chosen, and again when a time is set.
        timePickerDialog.setCancelable(false);
        timePickerDialog.show();
    }


    /**
     * The description view is shown only once a caller sets its text.
     */
    public void setDescriptionText(String text) {
        descriptionTextView.setVisibility(View.VISIBLE);
        descriptionTextView.setText(text);
    }


    public void setOnPositiveButtonClickListenr(final View.OnClickListener listener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Invalid input leaves the dialog open. Only the two title-reuse cases show a
                // message.
                if (!checkValuesValidity()) {
                    return;
                }

                getIndicator().saveChanges();

                // The caller's listener runs after saving but before the dialog is dismissed.
                listener.onClick(view);
                dismiss();
            }
        });

    }

    /**
     * Rejects, in order: an empty or zero max, an empty value, a value above a positive max, and
     * an empty title. A negative max skips the upper bound, so max -1 with value 5 passes, while
     * max 10 with value 12 fails. A title already used must belong to the same pomo subject and
     * activity type, or a snackbar explains and false is returned.
     */
    private boolean checkValuesValidity() {

        if (maxEditText.getText().toString().isEmpty() || Float.parseFloat(maxEditText.getText().toString()) == 0) {
            return false;
        }

        if (valueEditText.getText().toString().isEmpty()) {
            return false;
        }

        float max = Float.parseFloat(maxEditText.getText().toString());
        float value = Float.parseFloat(valueEditText.getText().toString());

        if (max > 0 && value > max) {
            return false;
        }

        if (topicACEditText.getText().toString().isEmpty()) {
            return false;
        }

        // Looks the title up again here because OK may be pressed before the one-second debounced
        // lookup has run.
        lastIndicatorForSelectedTitle = PomodoroManager.getLastIndicator(topicACEditText.getText().toString());
        if (lastIndicatorForSelectedTitle != null) {
            if (lastIndicatorForSelectedTitle.getPomoSubjectId() != pomoSubjectId) {
                SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.snackbar_msg_indicator_title_already_used_another_pomosubject));
                return false;
            }
            if (lastIndicatorForSelectedTitle.getActivityType() != activityType) {
                SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.snackbar_msg_indicator_title_already_used_another_activity_type));
                return false;
            }
        }

        return true;
    }

    /**
     * Builds the Indicator from the untrimmed title, both numbers, selectedDateTime and the
     * selected type's id. It relies on checkValuesValidity having confirmed that both number
     * fields are filled.
     */
    private Indicator getIndicator() {
        float value = Float.parseFloat(valueEditText.getText().toString());
        float max = Float.parseFloat(maxEditText.getText().toString());
        IndicatorType selectedIndicatorType = (IndicatorType) indicatorTypeSpinner.getSelectedItem();

        return new Indicator(topicACEditText.getText().toString(), value, max, selectedDateTime.getTimeInMillis(), pomoSubjectId, activityType, selectedIndicatorType.getId());
    }

    /**
     * Replaces the constructor's dismiss listener on Cancel.
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /**
     * Returns the topic trimmed, unlike the untrimmed text used for the lookup and for saving.
     */
    public String getPomoSubjectText() {
        return topicACEditText.getText().toString().trim();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
