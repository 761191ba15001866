/*
 * Builds and saves a single Note from a form with title, body and tag fields and a radio group
 * that picks note type 0, 1 or 10. onCreate fills the form either from text passed in through
 * ACTION_PROCESS_TEXT or from the "title", "note" and "tag" extras, then wires every listener.
 * processTheText splits incoming text into a title and a body.
 * handleTextPartsBasedOnSelectedRadioBtn writes either the split pieces or the whole text into the
 * fields when the type switches between those two layouts, and stops once a key event marks the
 * text as edited by hand. Speech results arrive in onActivityResult and are appended to the title
 * or body, and the OK button stores the note in the ObjectBox Note box and closes the screen.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Note_;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;

import java.util.ArrayList;
import java.util.Locale;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class AddNoteActivity extends AppCompatActivity {

    public static final String TAG = "AddNoteActivity";
    /**
     * Showcase sequence id given to MaterialShowcaseSequence in displayShowCaseTour; the tour
     * starts only while the sequence under this id has not fired.
     */
    private static final String BLACKBOARD_SHOWCASE_I = "add_note_scv";

    // intent constants
    public static final int REQUEST_CODE_RECOGNIZE_SPEECH_TITLE = 169;
    /**
     * The two request codes let onActivityResult tell whether a recognized phrase belongs in the
     * title field or in the body field.
     */
    public static final int REQUEST_CODE_RECOGNIZE_SPEECH_BODY = 170;

    private Context context;

    private ImageButton micBodyImageButton;
    private ImageButton micTitleImageButton;
    public EditText titleEditText;
    public EditText noteEditText;
    public AutoCompleteTextView tagEditText;
    private Button cancelButton;
    private Button okButton;
    public RadioGroup radioGroup;
    ImageView interchangeImageView;

    private boolean textsChanged; // it will be True If User Change (title or note) manually and from now on we should not do auto setting of title and note based on selected cardType b/c that will reset the user changes!
    /**
     * Which layout was last written into the fields: -1 before any, 1 for title and body split
     * apart, 0 for the whole text in the body. Comparing against it keeps a switch between note
     * and leitner, which share layout 1, from rewriting the fields.
     */
    private int selectedState = -1;
    /**
     * Holds the text and its split pieces as last set by processTheText; until that runs they are
     * empty strings, and auto-fill writes those.
     */
    String totalText = "";
    String title = "";
    String body = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        context = this;
        // Replaces the window background with a transparent one, so only the layout's own views
        // are drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Non-null only when the activity was started with the ACTION_PROCESS_TEXT text-selection
        // action; otherwise the form is filled from plain extras below.
        CharSequence text = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);

        // init
        titleEditText = findViewById(R.id.title_editText);
        noteEditText = findViewById(R.id.note_editText);
        tagEditText = findViewById(R.id.tag_editText);
        micBodyImageButton = findViewById(R.id.mic_body_imageButton);
        micTitleImageButton = findViewById(R.id.mic_title_imageButton);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);
        radioGroup = findViewById(R.id.radioGroup);
        interchangeImageView = findViewById(R.id.interchange_imageView);

        if (text == null){
            String titleText = getIntent().getStringExtra("title");
            String noteText = getIntent().getStringExtra("note");
            String tag = getIntent().getStringExtra("tag");

            // The title and note extras are joined with a newline so processTheText can split them
            // again. The setText calls right after then write the extras into the fields directly,
            // and the tag extra goes only to the tag field.
            processTheText(titleText +"\n" + noteText);
            titleEditText.setText(titleText);
            noteEditText.setText(noteText);
            tagEditText.setText(tag);

        }else {
            processTheText(text.toString()); //just for ACTION_PROCESS_TEXT
        }


        titleEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each hint toast shows only for the type where that field has a special role: the
                // title for leitner and, below, the body for motivational.
                if (radioGroup.getCheckedRadioButtonId() == R.id.leitner)
                    Toast.makeText(context, R.string.blackboard_hint_leitner_title, Toast.LENGTH_SHORT).show();
            }
        });

        noteEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (radioGroup.getCheckedRadioButtonId() == R.id.motivational)
                    Toast.makeText(context, R.string.blackboard_hint_motivating_desc, Toast.LENGTH_SHORT).show();
            }
        });


        // Distinct tags of all stored notes, read in descending id order, fill the tag suggestion
        // list. The list is read once here, so tags saved later are not offered until the activity
        // is created again.
        String[] tagsArray = ObjectBox.get().boxFor(Note.class).query().orderDesc(Note_.id).build().property(Note_.tag).distinct().findStrings();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, tagsArray);//Creating the instance of ArrayAdapter containing list of existing tags
        tagEditText.setThreshold(0);//will start working from first character
        tagEditText.setAdapter(arrayAdapter);//setting the adapter data into the AutoCompleteTextView
        tagEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, R.string.blackboard_hint_tag, Toast.LENGTH_SHORT).show();
            }
        });


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Sets field enabling and hints for the type before auto-fill runs. Motivational
                // disables and clears the title, matching the OK check, which accepts an empty
                // title only for that type.
                switch (i) {
                    case R.id.note:
                        titleEditText.setEnabled(true);
                        titleEditText.setHint(R.string.text_title);
                        noteEditText.setHint(R.string.text_matn);
                        tagEditText.setHint(R.string.text_tag);

                        break;
                    case R.id.motivational:
                        titleEditText.setHint(R.string.text_title);
                        titleEditText.setEnabled(false);
                        noteEditText.setHint(R.string.text_matn);
                        tagEditText.setHint(R.string.text_tag);

                        titleEditText.setText("");

                        break;
                    case R.id.leitner:
                        titleEditText.setEnabled(true);
                        titleEditText.setHint(R.string.leitenr_title_hint_question);
                        noteEditText.setHint(R.string.leitner_note_hint_answer);
                        tagEditText.setHint(R.string.leitner_tag_hint_topic);
                        break;
                }
                // Runs after the hints are set and, for motivational, after the title is cleared,
                // so auto-fill then puts the whole text in the body.
                handleTextPartsBasedOnSelectedRadioBtn(i); // b/c there Auto. setting will take place
            }
        });

        // This default listener only closes the screen; setOnNegativeButtonClickListenr can
        // replace it.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        micBodyImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show speech recognizer to start capturing user input
                try {

                    // Opens the speech recognizer in the language of the locale chosen in the
                    // app's preferences; the phrase returns through onActivityResult under the
                    // body request code. A failure to start, such as no activity handling the
                    // recognizer intent, is only logged.
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    Locale locale = DefaultSharedPrefsHelper.getSelectedCountryLocale(context);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.getLanguage());
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, locale.getLanguage());
                    startActivityForResult(intent, REQUEST_CODE_RECOGNIZE_SPEECH_BODY);
                } catch (Exception e) {
                    Log.e(TAG, "RECOGNIZE_SPEECH onClick: ", e);
                }
            }
        });

        micTitleImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show speech recognizer to start capturing user input
                try {

                    // Works like the body microphone, but uses the title request code so the
                    // phrase lands in the title field.
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    Locale locale = DefaultSharedPrefsHelper.getSelectedCountryLocale(context);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.getLanguage());
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, locale.getLanguage());
                    startActivityForResult(intent, REQUEST_CODE_RECOGNIZE_SPEECH_TITLE);
                } catch (Exception e) {
                    Log.e(TAG, "RECOGNIZE_SPEECH onClick: ", e);
                }
            }
        });

        titleEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Any key event on the title marks the texts as edited, which blocks all later
                // auto-fill; returning false leaves the key to the field's normal handling.
                textsChanged = true;
                return false;
            }
        });

        noteEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                textsChanged = true; // no matter what note type is selected

                return false;
            }
        });

        interchangeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // interchange title & body
                String title = titleEditText.getText().toString();
                // The title is saved to a string first because setting the title field overwrites
                // the value the body must receive.
                titleEditText.setText(noteEditText.getText());
                noteEditText.setText(title);

            }
        });

        setOnPositiveButtonClickListenr(); // ok button click listener
    }

    private void processTheText(String totalText) {

        this.totalText = totalText;

        // Splits at the first line break, tab, '?', ':' or '=' and keeps everything after it as
        // one piece; the separator itself is dropped. For example, "Capital of France?Paris" gives
        // title "Capital of France" and body "Paris", and "a:b=c" gives "a" and "b=c".
        String[] texts = totalText.split("\r\n|\n|\r|\t|\\?|:|=", 2); // split texts to title & body based on first occurred splitter

        if (texts.length == 0)
            return;

        // With no separator, the whole text is kept as the body and the whole-text layout is
        // applied; otherwise the pieces are applied in the split layout. Only the field contents
        // change; the checked radio button stays as it is.
        if (texts.length == 1){ // if user did select only 1 line, it will not considered as a question/answer, so it will be set as description

            body = totalText;

            handleTextPartsBasedOnSelectedRadioBtn(R.id.motivational);

        }else {
            title =  texts[0];
            body =  texts[1];

            handleTextPartsBasedOnSelectedRadioBtn(R.id.leitner);
        }

    }

    private void handleTextPartsBasedOnSelectedRadioBtn(int i){ // this method will set title,body texts based on new selected note cardType (q&a, description, leitner) // it needs to check for the user changes as well
        // Once the user has typed in the title or body, nothing is overwritten any more.
        if (textsChanged)
            return;

        // Note and leitner both use the split layout, and motivational uses the whole-text layout.
        // selectedState lets each branch write only when the layout really changes: note to
        // leitner writes nothing, but leitner to motivational puts totalText into the body. The
        // motivational branch leaves clearing the title to the caller.
        if (!(i == R.id.motivational)){ // it should be q&n for both (note & leitner)
                if (selectedState == 1) // if q&a is already tapped, no need to re initialize strings again; just return;
                    return;
                selectedState = 1;

            titleEditText.setText(title);
            noteEditText.setText(body);

        } else{
            if (selectedState == 0)
                return;
            selectedState = 0;

            noteEditText.setText(totalText);
        }
    }

    public void setNoteText(String text){
        noteEditText.setText(text);
    }

    /**
     * Hides the type choice and checks the given type. Checking fires the radio group listener, so
     * hints, title enabling and auto-fill follow as if the user had tapped the button.
     */
    public void setNoteTypeAndMakeRadioGroupGone(int noteCardType){

        radioGroup.setVisibility(View.GONE);
        setCheckedRadio(noteCardType);
    }

    /**
     * Hides only the leitner option, so note and motivational stay selectable.
     */
    public void setLeitnerRadioButtonGone(){
        findViewById(R.id.leitner).setVisibility(View.GONE);
    }

    /**
     * A code other than 0, 1 or 10 leaves the current selection unchanged.
     */
    public void setCheckedRadio(int noteCardType){
        // 0: normal note, 1: motivational, 10: leitner
        switch (noteCardType){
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

    public void setOnPositiveButtonClickListenr() {


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The body must not be empty, and the title may be empty only for the motivational
                // type, whose title field is disabled.
                if ( (titleEditText.getText().length() == 0 && !(radioGroup.getCheckedRadioButtonId() == R.id.motivational)) || noteEditText.getText().length() == 0){
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_fill_note_fields));
                    return;
                }

                Note note = new Note();

                // While the id is still 0, the current time in milliseconds becomes both the id
                // and the date, so both fields hold the same value.
                if (note.getId() == 0){
                    long id = System.currentTimeMillis();
                    note.setId(id);
                    note.setDateMs(id);
                }
                note.setGlobalId("");
                note.setTitle(titleEditText.getText().toString());
                note.setText(noteEditText.getText().toString());
                note.setTag(tagEditText.getText().toString());

                // note type
                switch (radioGroup.getCheckedRadioButtonId()){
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

                // Saves the note into the ObjectBox Note box, then closes the screen without
                // passing anything back to the caller.
                ObjectBox.get().boxFor(Note.class).put(note);

                finish();

            }
        });
    }

    /**
     * Replaces the default cancel listener set in onCreate, which only calls finish.
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }

    /**
     * Builds a five-step showcase tour over the type group, the title field, the body microphone
     * and the tag field, 200 ms apart. It starts only if the sequence under BLACKBOARD_SHOWCASE_I
     * has not fired yet.
     */
    private void displayShowCaseTour() {
        Log.d(TAG, "displayShowCaseTour: " + System.currentTimeMillis());

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200); // delay between each showcase view
        config.setShapePadding(8);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context, BLACKBOARD_SHOWCASE_I);
        sequence.setConfig(config);

        // radio buttons
        sequence.addSequenceItem(ScvSequence.newItem((Activity) context,
                radioGroup,"",
                context.getString(R.string.scv_blackboard_type),
                context.getString(R.string.text_dissmiss_got_it)));

        // leitner
        sequence.addSequenceItem(ScvSequence.newItem((Activity) context,
                titleEditText,
                context.getString(R.string.text_title),
                context.getString(R.string.blackboard_hint_leitner_title),
                context.getString(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItem((Activity) context,
                titleEditText,
                context.getString(R.string.text_matn),
                String.format(context.getString(R.string.scv_leitner_answer)),
                context.getString(R.string.text_dissmiss_got_it)));

        // mic
        sequence.addSequenceItem(ScvSequence.newItem((Activity) context,
                micBodyImageButton,
                context.getString(R.string.text_speech_recognition),
                context.getString(R.string.scv_speech_recognition_desc),
                context.getString(R.string.text_dissmiss_got_it)));

        // tag
        sequence.addSequenceItem(ScvSequence.newItem((Activity) context,
                tagEditText,
                context.getString(R.string.scv_title_tag),
                context.getString(R.string.scv_desc_tag),
                context.getString(R.string.text_dissmiss_got_it)));

        if (!sequence.hasFired()) {
            sequence.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){

        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful recognitions are handled. The first entry of the results list is
        // appended after any existing text with a separating space, so "buy milk" plus "and bread"
        // becomes "buy milk and bread". A null results list ends in the caught
        // NullPointerException and leaves the field unchanged.
        if (requestCode == REQUEST_CODE_RECOGNIZE_SPEECH_BODY && resultCode == RESULT_OK) {

            // Successfully returned from Speech to Text
            ArrayList<String> dictations = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            try {
                String text = noteEditText.getText().toString();
                if (!text.isEmpty())    // if text is not empt we should add a space
                    text = text + " ";
                noteEditText.setText(text + dictations.get(0));

            } catch (NullPointerException e) {
                Log.e(TAG, "onActivityResult: ", e);
            }


        } else if (requestCode == REQUEST_CODE_RECOGNIZE_SPEECH_TITLE && resultCode == RESULT_OK) {

            // Successfully returned from Speech to Text
            ArrayList<String> dictations = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The title result follows the same append rule as the body.
            try {
                String text = titleEditText.getText().toString();
                if (! text.isEmpty())    // if text is not empt we should add a space
                    text += " ";
                titleEditText.setText(text + dictations.get(0));

            } catch (NullPointerException e) {
                Log.e(TAG, "onActivityResult: ", e);
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }
}
