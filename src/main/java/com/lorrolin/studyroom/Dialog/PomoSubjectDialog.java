/*
 * Builds a dialog where the user names a study subject, picks an activity type and an optional
 * group, and, outside simple mode, chooses between timer and pomodoro and sets a pomodoro length
 * on a circular seek bar. The constructor looks up every view, restores earlier choices from
 * shared preferences, and registers listeners that write each new choice straight back, so
 * preferences carry the state from one dialog to the next. Callers attach the OK and cancel
 * actions through the setters and read the result through getPomoSubjectText and
 * getActivityTypeEmoji. initTimerMode swaps the duration and warning views whenever the mode
 * changes, and onStop halts the mentor animation that startAnimation may have begun.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.davidmiguel.multistateswitch.MultiStateSwitch;
import com.davidmiguel.multistateswitch.State;
import com.davidmiguel.multistateswitch.StateListener;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Interface.FinishListener;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.Model.PomoSubject;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;

import java.util.List;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class PomoSubjectDialog extends Dialog {

    private Context context;
    private AnimatedVectorDrawableCompat animatedVectorDrawableCompat;
    private FinishListener finishListener;
    /**
     * Pomodoro length in minutes after snapping to a multiple of 5; it is set only when the user
     * releases the seek bar and stays 0 until then.
     */
    private int lastSelectedPomoMinutes;

    /**
     * When true, the mode switch and duration controls are hidden here, and initTimerMode keeps
     * them hidden even when pomodoro mode is active.
     */
    private final boolean mainSimpleFragMode;

    private TextView titleTextView, minutesTextView, warningTextView, descriptionTextView, emojiTextView;
    public final AppCompatAutoCompleteTextView appCompatAutoCompleteTextView;
    private final AppCompatSpinner activityTypeSpinner, groupSpinner;
    private final Button cancelButton, okButton;
    private final ImageView mentorImageView;
    private MultiStateSwitch multiStateSwitch;
    private ConstraintLayout timeContainer;
    private CircularSeekBar circularSeekBar;

    public PomoSubjectDialog(Context context, String docTitle, boolean mainSimpleFragMode) {
        super(context);
        this.context = context;
        this.mainSimpleFragMode = mainSimpleFragMode;

        setContentView(R.layout.dialog_pomo_subject2);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, PomodoroManager.getPomoSubjectSuggestion());

        titleTextView = findViewById(R.id.title_textView);
        appCompatAutoCompleteTextView = findViewById(R.id.editText);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);
        mentorImageView = findViewById(R.id.mentor_imageView);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        warningTextView = findViewById(R.id.warningTextView);
        emojiTextView = findViewById(R.id.emoji_textView);
        groupSpinner = findViewById(R.id.group_spinner);
        activityTypeSpinner = findViewById(R.id.activity_type_spinner);
        multiStateSwitch = findViewById(R.id.multiStateSwitch);
        minutesTextView = findViewById(R.id.minute_textView);
        timeContainer = findViewById(R.id.timeContainer);
        circularSeekBar = findViewById(R.id.circularSeekBar);

        titleTextView.setText(docTitle);
        appCompatAutoCompleteTextView.setThreshold(0);
        appCompatAutoCompleteTextView.setAdapter(adapter);
        // Prefills the subject of the last pomodoro; select-all on focus means typing replaces it
        // instead of appending to it.
        appCompatAutoCompleteTextView.setText(PomodoroManager.getSubjectOfLastPomodoro());
        appCompatAutoCompleteTextView.setSelectAllOnFocus(true);

        activityTypeSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.item_spinner_small_size_dark
                , context.getResources().getStringArray(R.array.activity_type)));

        // Default cancel action; setOnNegativeButtonClickListenr replaces this listener, so a
        // caller's listener must dismiss the dialog itself if needed.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        /* Group Spinner */

        List<Group> groupList = ObjectBox.get().boxFor(Group.class).getAll();
        // The group spinner gets an adapter and is made visible only when at least one group
        // exists; otherwise it keeps the visibility set in the layout.
        if (!groupList.isEmpty()) {
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<Group>(context, R.layout.item_spinner_super_small_size_dark, groupList);
            // The adapter wraps groupList, so inserting the placeholder (id -1) at position 0 also
            // shifts groupList, and later indexOf calls return spinner positions directly. For
            // example, a group at list index 1 before the insert sits at index 2 afterwards, which
            // is spinner row 2.
            spinnerArrayAdapter.insert(new Group(-1, context.getString(R.string.text_select_group)), 0);
            groupSpinner.setAdapter(spinnerArrayAdapter);

            groupSpinner.setVisibility(View.VISIBLE);

            // A Group built from only the stored id is looked up in the list; the default -1
            // matches the placeholder row.
            groupSpinner.setSelection(groupList.indexOf(new Group(SharedPrefsHelper.getLong("grp_id", -1))));
        }

        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                Group group = (Group) adapterView.getSelectedItem();
                // Choosing the placeholder stores -1, the same value the reads above use as "no
                // group".
                SharedPrefsHelper.putLong("grp_id", group.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        appCompatAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Picking a suggestion looks up that subject and restores the activity type and
                // group it was last used with.
                PomoSubject pomoSubject = PomodoroManager.getPomoSubjectObject(getPomoSubjectText());

                activityTypeSpinner.setSelection(PomodoroManager.getLastActivityTypeForPomoSubject(pomoSubject));

                if (!groupList.isEmpty()) {
                    long lastGroupId = PomodoroManager.getLastGroupForPomoSubject(pomoSubject);
                    // When the subject has no group recorded (-1), the group chosen most recently
                    // overall is used instead.
                    if (lastGroupId == -1)
                        lastGroupId = SharedPrefsHelper.getLong("grp_id", -1);
                    groupSpinner.setSelection(groupList.indexOf(new Group(lastGroupId)));
                }
            }
        });

        /* Activity Type Spinner */

        int activityTypeToSet = SharedPrefsHelper.getInt("acc_type", 0);
        // Restores the last activity type; a non-zero choice gets a shake animation to draw
        // attention to the preselected value.
        activityTypeSpinner.setSelection(activityTypeToSet);
        if (activityTypeToSet != 0) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.vibrate_anim);
            activityTypeSpinner.startAnimation(anim);
        }

        activityTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                String emoji = Pomodoro.getActivityTypeEmoji(pos);
                emojiTextView.setText(emoji);

                // The spinner position itself is persisted, and the constructor later restores it
                // with setSelection.
                SharedPrefsHelper.putInt("acc_type", pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        /* Timer Mode */

        final int isTimerMode = SharedPrefsHelper.isTimerMode() ? 1 : 0;

        // Full mode adds the states in a fixed order, timer at index 0 and pomodoro at index 1,
        // and the listener below depends on that order.
        if (!mainSimpleFragMode) {
            multiStateSwitch.setVisibility(View.VISIBLE);
            multiStateSwitch.addStateFromString(context.getString(R.string.text_timer));
            multiStateSwitch.addStateFromString(context.getString(R.string.text_pomo_short));
            // Maps the stored flag to a state index: timer mode (1) gives 1^1 = 0, the timer
            // state, and pomodoro (0) gives 0^1 = 1, the pomodoro state.
            multiStateSwitch.selectState(isTimerMode ^ 1, false);
            multiStateSwitch.addStateListener(new StateListener() {
                @Override
                public void onStateSelected(int pos, State stringState) {

                    // Position 0 is the timer state because it was added first; the choice is
                    // saved under "timer_mode" before the views are updated.
                    boolean _isTimerMode = pos == 0;
                    SharedPrefsHelper.putBoolean("timer_mode", _isTimerMode);
                    initTimerMode(context, _isTimerMode);
                }
            });

            // Seeds both the label and the bar from the stored pomodoro time so they agree before
            // any drag.
            int lastStoredPomoTime = DefaultSharedPrefsHelper.getPomoTime(context);
            minutesTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(lastStoredPomoTime));
            circularSeekBar.setProgress(lastStoredPomoTime);

            circularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
                @Override
                public void onProgressChanged(CircularSeekBar circularSeekBar, float progress, boolean fromUser) {
                    // While dragging, the label shows the raw progress truncated to an int;
                    // snapping happens only on release.
                    minutesTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale((int) progress));
                }

                @Override
                public void onStopTrackingTouch(CircularSeekBar seekBar) {
                    float selectedProgress = seekBar.getProgress();
                    // Snaps to the nearest multiple of 5: progress 23.4 gives 4.68, which rounds
                    // to 5, so 25 minutes; progress 12.5 gives 2.5, which Math.round takes up to
                    // 3, so 15.
                    lastSelectedPomoMinutes = Math.round(selectedProgress / 5) * 5;
                    // Small values round down to zero (for example 2 gives 0.4, which rounds to
                    // 0), so they are raised to 5 and a zero-length pomodoro is never stored.
                    if (lastSelectedPomoMinutes == 0) lastSelectedPomoMinutes = 5;
                    seekBar.setProgress(lastSelectedPomoMinutes);
                    minutesTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(lastSelectedPomoMinutes));
                    DefaultSharedPrefsHelper.setPomoTime(context, String.valueOf(lastSelectedPomoMinutes));
                }

                @Override
                public void onStartTrackingTouch(CircularSeekBar seekBar) {

                }
            });

            // Tapping the time area shakes the seek bar as a hint that the bar, not the label, is
            // what gets dragged.
            timeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.vibrate_anim);
                    circularSeekBar.startAnimation(anim);
                }
            });


        } else {
            // Simple mode hides the switch and duration controls and enlarges the mentor image to
            // fill the freed space.
            multiStateSwitch.setVisibility(View.GONE);
            circularSeekBar.setVisibility(View.INVISIBLE);
            timeContainer.setVisibility(View.GONE);
            mentorImageView.setScaleX(1.4f);
            mentorImageView.setScaleY(1.4f);
        }

        if (DefaultSharedPrefsHelper.isBlockNetIsChecked(context)) {
            setDescriptionText(context.getString(R.string.text_mentor_i_will_disconnect_your_internet));
        }

        // Runs after both branches so the views match the stored mode. In simple mode with timer
        // mode stored, the warning still appears.
        initTimerMode(context, isTimerMode != 0);

    }

    /**
     * Timer mode hides the duration controls, shows the 180-minute warning and enlarges the mentor
     * image. Pomodoro mode hides the warning, restores the normal scale and shows the duration
     * controls only outside simple mode.
     */
    private void initTimerMode(Context context, boolean _isTimerMode) {
        if (_isTimerMode) {
            circularSeekBar.setVisibility(View.INVISIBLE);
            timeContainer.setVisibility(View.GONE);
            warningTextView.setText(R.string.text_max_duration_timer_mode_180_min);
            warningTextView.setVisibility(View.VISIBLE);
            mentorImageView.setScaleX(1.4f);
            mentorImageView.setScaleY(1.4f);
        } else {
            warningTextView.setVisibility(View.INVISIBLE);
            circularSeekBar.setVisibility(mainSimpleFragMode ? View.INVISIBLE : View.VISIBLE);
            timeContainer.setVisibility(mainSimpleFragMode ? View.GONE : View.VISIBLE);
            mentorImageView.setScaleX(1);
            mentorImageView.setScaleY(1);
        }
    }

    /**
     * The description view is made visible on first use, so it stays visible after it has been set
     * once.
     */
    public void setDescriptionText(String desc) {
        descriptionTextView.setVisibility(View.VISIBLE);
        descriptionTextView.setText(desc);
    }

    /**
     * Creates the animated drawable only when asked and keeps a reference to it so onStop can stop
     * it.
     */
    public void startAnimation(boolean showAnimations) {
        if (!showAnimations) return;
        animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_stick_mentor);
        mentorImageView.setImageDrawable(animatedVectorDrawableCompat);
        animatedVectorDrawableCompat.start();
    }

    /**
     * The switch turns INVISIBLE rather than GONE when hidden here, so it keeps its place in the
     * layout.
     */
    public void setMentorVisiblity(boolean visible) {
        mentorImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        multiStateSwitch.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * No default OK action is set, so the OK button does nothing until a caller supplies a
     * listener.
     */
    public void setOnPositiveButtonClickListenr(View.OnClickListener onClickListener) {
        okButton.setOnClickListener(onClickListener);
    }

    public void setOnNegativeButtonClickListenr(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }

    /**
     * Returns the trimmed input, so whitespace-only input becomes an empty string; one particular
     * escaped character sequence is returned as "Sleep" instead.
     */
    public String getPomoSubjectText() {
        String pomoSubjectText = appCompatAutoCompleteTextView.getText().toString().trim();
        if (pomoSubjectText.equals("\uD83D\uDE34"))
            pomoSubjectText = "Sleep";
        return pomoSubjectText;
    }

    /**
     * Returns the selected position of the activity-type spinner, the same index stored under
     * "acc_type".
     */
    public int getActivityTypeEmoji() {
        return activityTypeSpinner.getSelectedItemPosition();
    }

    /**
     * Setting the text from code does not trigger the suggestion item-click listener, so the
     * activity type and group are not restored here.
     */
    public void setPomoSubject(String subject) {
        appCompatAutoCompleteTextView.setText(subject);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The reference is null when startAnimation was never called with true, so there is
        // nothing to stop.
        if (animatedVectorDrawableCompat == null) return;

        animatedVectorDrawableCompat.stop();
    }
}
