/*
 * Shows a word with its dictionary meanings and pronunciations, fetched through
 * DictionaryServices, and speaks the word when the title is tapped. The constructor builds a
 * TextToSpeech engine, wires the title to speak in US English and starts the lookup. The async
 * callback later replaces the description and title text. onStop shuts the speech engine down and
 * nulls it, and onStart recreates it, so the engine exists only between start and stop.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrolin.studyroom.Model.Dictionary.DictionaryWord;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.DictionaryServices;

import java.util.Locale;

public class DictionaryDialog extends Dialog {

    private final Context context;
    /**
     * Nulled in onStop and rebuilt in onStart, so code that uses it must allow for it being
     * replaced between those calls.
     */
    private TextToSpeech tts;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private final Button okButton;

    public DictionaryDialog(Context context, String word) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.context = context;
        this.setContentView(R.layout.dialog_dictionary);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The init status is ignored, and speak results are not checked either.
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

            }
        });
        titleTextView = (TextView) findViewById(R.id.title_textView);
        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        okButton = (Button) findViewById(R.id.ok_button);

        titleTextView.setText(word + " \uD83D\uDD0A");
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The language is set on every tap. QUEUE_ADD queues repeated taps so each one
                // plays in turn instead of cutting off the previous one, and the word doubles as
                // the utterance id.
                tts.setLanguage(Locale.US);
                tts.speak(word, TextToSpeech.QUEUE_ADD, null, word);

            }
        });
        // Runs from the constructor. A word that is not English skips the lookup and shows that no
        // definitions were found.
        getMeaningOfWord(word);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void getMeaningOfWord(final String word) {
        // Spaces are removed before the check, so "ice cream" passes as "icecream", while "x-ray",
        // an accented word or any non-Latin word fails and gets the no-definitions text without a
        // request.
        boolean isEngWord = word.replace(" ", "").matches("[a-zA-Z]+");
        if (!isEngWord) {
            descriptionTextView.setText("No Definitions Found");
            return;
        }
        DictionaryServices dictionaryServices = new DictionaryServices(context);
        // On success the result is cast to DictionaryWord and both description and title are
        // overwritten, with pronunciations on a new line under the word. On failure only the
        // description changes, and the title stays as the constructor built it.
        dictionaryServices.get(word, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                DictionaryWord dictionaryWord = (DictionaryWord) object;
                descriptionTextView.setText(dictionaryWord.getAllMeanings() + "\n\nsource: https://en.wiktionary.org/wiki/\n");
                titleTextView.setText(word + " \uD83D\uDD0A" + "\n" + dictionaryWord.getAllPronunciations());
            }

            @Override
            public void onFailed(String message) {
                descriptionTextView.setText("No Definitions Found");
            }
        });
    }

    public void setOnPositiveButtonClickListenr(final View.OnClickListener listener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
    }


    @Override
    public void show() {
        // Same finishing-Activity guard as CustomAlertDialog, so no window is added for an
        // activity that is going away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilds the engine after an earlier onStop released it; on the first start the engine
        // from the constructor is reused.
        if (tts == null) {
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {

                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (tts != null) {
            // shutdown releases the engine, and nulling it lets onStart detect that a new one is
            // needed.
            tts.shutdown();
            tts = null;
        }
    }
}
