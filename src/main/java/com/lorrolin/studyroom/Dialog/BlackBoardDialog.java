/*
 * Dialog for creating or editing a Note of one of three kinds (note, motivational or leitner),
 * saved to an ObjectBox box. Picking a radio button changes the field hints and whether the title
 * can be edited. The tag field suggests tags that are already stored. The caller passes a Note to
 * the positive-button setter. A valid click copies the fields into that Note, stores it, and then
 * calls the caller's listener, which is left to close the dialog. A private method can run a
 * one-time showcase tour over the dialog's controls.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Note_;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;

import io.objectbox.Box;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class BlackBoardDialog extends Dialog {

    public static final String TAG = "BlackBoardDialog";
    private static final String BLACKBOARD_SHOWCASE_I = "blackboard_detail";

    /**
     * The input views are public so callers can read or prefill them directly.
     */
    public final EditText titleEditText;
    public final EditText noteEditText;
    public final AutoCompleteTextView tagEditText;
    public final RadioGroup radioGroup;
    private final Button cancelButton;
    private final Button okButton;
    /**
     * Copied into every note saved through this dialog.
     */
    private final String pomoSubject;
    private Context context;
    private ImageButton micImageButton;

    public BlackBoardDialog(final Context context, String pomoSubject) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_blckboard);

        this.pomoSubject = pomoSubject;

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleEditText = (EditText) findViewById(R.id.title_editText);
        noteEditText = (EditText) findViewById(R.id.note_editText);
        tagEditText = (AutoCompleteTextView) findViewById(R.id.tag_editText);
        micImageButton = findViewById(R.id.mic_imageButton);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        // The title hint toast appears only while the leitner kind is checked, and the body hint
        // toast below only for motivational.
        titleEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioGroup.getCheckedRadioButtonId() == R.id.leitner) {
                    Toast.makeText((Activity) context, R.string.blackboard_hint_leitner_title, Toast.LENGTH_SHORT).show();
                }
            }
        });

        noteEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioGroup.getCheckedRadioButtonId() == R.id.motivational) {
                    Toast.makeText((Activity) context, R.string.blackboard_hint_motivating_desc, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Reads the distinct tag values of all stored notes as strings, with the query ordered by
        // id descending, to feed the tag suggestions.
        String[] tags = ObjectBox.get().boxFor(Note.class).query()
                .orderDesc(Note_.id)
                .build()
                .property(Note_.tag)
                .distinct()
                .findStrings();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, tags);
        // AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions appear after
        // the first typed character.
        tagEditText.setThreshold(0);
        tagEditText.setAdapter(adapter);
        tagEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText((Activity) context, R.string.blackboard_hint_tag, Toast.LENGTH_SHORT).show();
            }
        });

        // This default closing listener is replaced, not added to, by
        // setOnNegativeButtonClickListenr; a replacement must dismiss the dialog itself if that is
        // wanted.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Motivational disables the title field, and the save check below also skips the title for
        // that kind.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.leitner:
                        titleEditText.setEnabled(true);
                        titleEditText.setHint(R.string.leitenr_title_hint_question);
                        noteEditText.setHint(R.string.leitner_note_hint_answer);
                        tagEditText.setHint(R.string.leitner_tag_hint_topic);
                        break;
                    case R.id.motivational:
                        titleEditText.setHint(R.string.text_title);
                        titleEditText.setEnabled(false);
                        noteEditText.setHint(R.string.text_matn);
                        tagEditText.setHint(R.string.text_tag);
                        break;
                    case R.id.note:
                        titleEditText.setEnabled(true);
                        titleEditText.setHint(R.string.text_title);
                        noteEditText.setHint(R.string.text_matn);
                        tagEditText.setHint(R.string.text_tag);
                        break;
                }
            }
        });
    }

    public void setNoteText(String noteBody) {
        noteEditText.setText(noteBody);
    }

    /**
     * Checking the radio button goes through the change listener above, so hints and title state
     * follow the given type even though the group is hidden.
     */
    public void setNoteTypeAndMakeRadioGroupGone(int noteType) {
        radioGroup.setVisibility(View.GONE);
        setCheckedRadio(noteType);
    }

    /**
     * Hides only the leitner option and leaves the current selection as it is.
     */
    public void setLeitnerRadioButtonGone() {
        findViewById(R.id.leitner).setVisibility(View.GONE);
    }

    // Note types: 0 = note, 1 = motivational, 10 = leitner
    public void setCheckedRadio(int noteType) {
        // Any other value leaves the current selection unchanged.
        switch (noteType) {
            case 0:
                radioGroup.check(R.id.note);
                break;
            case 1:
                radioGroup.check(R.id.motivational);
                break;
            case 10:
                radioGroup.check(R.id.leitner);
                break;
        }
    }

    public void setOnMicImageButtonClickListenr(final View.OnClickListener clistenr) {
        micImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clistenr.onClick(v);
            }
        });
    }

    /**
     * && binds tighter than ||, so saving fails when the title is empty for a non-motivational
     * kind, or when the body is empty. For example, a motivational note with an empty title and
     * body "x" passes, while a plain note with an empty title is rejected.
     */
    public void setOnPositiveButtonClickListenr(final Note note, final View.OnClickListener customOnClickListener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleEditText.getText().length() == 0 && radioGroup.getCheckedRadioButtonId() != R.id.motivational
                        || (noteEditText.getText().length() == 0)) {
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_fill_note_fields));
                    return;
                }

                // An id of 0 marks a new note; it takes the current millisecond time as both id
                // and date, while an edited note keeps its own.
                if (note.getId() == 0) {
                    long currentTimeMs = System.currentTimeMillis();
                    note.setId(currentTimeMs);
                    note.setDateMs(currentTimeMs);
                }
                // The global id is set to an empty string on every save, for both new and edited
                // notes.
                note.setGlobalId("");
                note.setTitle(titleEditText.getText().toString());
                note.setText(noteEditText.getText().toString());
                note.setTag(tagEditText.getText().toString());
                note.setPomoSubject(pomoSubject);
                // If no radio button is checked, the note keeps whatever type it already had.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.note:
                        note.setNoteType(0);
                        break;
                    case R.id.motivational:
                        note.setNoteType(1);
                        break;
                    case R.id.leitner:
                        note.setNoteType(10);
                        break;
                }
                Box<Note> noteBox = ObjectBox.get().boxFor(Note.class);
                // The note is stored with the id it now holds, before the caller is notified.
                noteBox.put(note);
                // The dialog is not dismissed here; the caller's listener decides what happens
                // next.
                customOnClickListener.onClick(view);


            }
        });
    }


    public void setOnNegativeButtonClickListenr(final View.OnClickListener customOnClickListener) {
        cancelButton.setOnClickListener(customOnClickListener);
    }

    /**
     * The sequence is keyed by BLACKBOARD_SHOWCASE_I, which the showcase library uses to remember
     * it has run, so hasFired keeps it from starting again. Items appear in the order they are
     * added.
     */
    private void displayShowCaseTour() {
        Log.d(TAG, "displayShowCaseTour: " + System.currentTimeMillis());
        ShowcaseConfig config = new ShowcaseConfig();
        // 200 ms delay between items and 8 px padding around each highlighted view.
        config.setDelay(200);
        config.setShapePadding(8);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context, BLACKBOARD_SHOWCASE_I);
        sequence.setConfig(config);

        sequence.addSequenceItem(ScvSequence.newItem((Activity) context, radioGroup,
                "",
                context.getString(R.string.scv_blackboard_type),
                context.getString(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItem((Activity) context, titleEditText,
                context.getString(R.string.text_title),
                context.getString(R.string.blackboard_hint_leitner_title),
                context.getString(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItem((Activity) context, titleEditText,
                context.getString(R.string.text_matn),
                String.format(context.getString(R.string.scv_leitner_answer)),
                context.getString(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItem((Activity) context, micImageButton,
                context.getString(R.string.text_speech_recognition),
                context.getString(R.string.scv_speech_recognition_desc),
                context.getString(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItem((Activity) context, tagEditText,
                context.getString(R.string.scv_title_tag),
                context.getString(R.string.scv_desc_tag),
                context.getString(R.string.text_dissmiss_got_it)));

        if (!sequence.hasFired())
            sequence.start();
    }

}
