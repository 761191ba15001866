/*
 * Shows locally stored Leitner notes, those with note type 10, from ObjectBox newest first, and
 * lets the user search, add, edit and delete them or open SellLeitnerActivity. New notes are
 * written in a BlackBoardDialog whose mic button launches speech recognition with request code
 * 9989. onActivityResult then appends the first recognized phrase to that dialog's text.
 * initRecyclerView reloads the notes from the box and builds a new adapter; it runs in onCreate
 * and again after a note is added. Edits and deletions change the existing adapter instead of
 * reloading.
 */
package com.lorrolin.studyroom.Activity.leitner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Adapter.NoteRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.BlackBoardDialog;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Note_;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.TimerService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LeitnerExplorerActivity extends BaseActivity {

    public static final String TAG = "LeitnerExplorerFrag";
    private int noteType;
    private List<Note> notes;
    private Box<Note> noteBox;
    private NoteRecyclerViewAdapter noteRecyclerViewAdapter;
    private RecyclerView notesRecyclerView;
    private BlackBoardDialog blackBoardDialog;
    private Context context;
    private Button sellButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_flash_cards);
        context = this;
        notesRecyclerView = findViewById(R.id.notes_recyclerView);
        TextView titleTextView = findViewById(R.id.toolbar_title);
        SearchView searchView = findViewById(R.id.searchView);
        FloatingActionButton add_Fab = findViewById(R.id.add_Fab);
        sellButton = findViewById(R.id.sell_button);

        add_Fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlackBoardDialog();
            }
        });

        // Both submitted queries and every keystroke filter the current adapter; returning false
        // leaves the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                noteRecyclerViewAdapter.search(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                noteRecyclerViewAdapter.search(newText);
                return false;
            }
        });

        sellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SellLeitnerActivity.class));
            }
        });

        initRecyclerView();

    }

    /**
     * The subject comes from the running TimerService; any exception while reading it is logged
     * and the subject stays empty.
     */
    private void showBlackBoardDialog() {
        String subject = "";
        try {
            subject = TimerService.getInstance().getSubject();
        } catch (Exception e) {
            Log.e(TAG, "showBlackBoardDialog: ", e);
        }
        blackBoardDialog = new BlackBoardDialog(context, subject);
        blackBoardDialog.setOnMicImageButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // The language of the saved country locale is used both as the recognition
                // language and as the language preference.
                Locale selectedLocale = DefaultSharedPrefsHelper.getSelectedCountryLocale(context);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, selectedLocale.getLanguage());
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, selectedLocale.getLanguage());

                // The request code 9989 is matched in onActivityResult to route the spoken text
                // back into this dialog.
                startActivityForResult(intent, 9989);
            }
        });
        // A new Note is handed to the dialog with the listener. After a save, the list is rebuilt
        // from the box so the added note appears.
        blackBoardDialog.setOnPositiveButtonClickListenr(new Note(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blackBoardDialog.dismiss();
                // update note list:
                initRecyclerView();
            }
        });
        // Type 10 matches the filter in getAllNotes, which is how notes created here show up in
        // this list.
        blackBoardDialog.setNoteTypeAndMakeRadioGroupGone(10);
        blackBoardDialog.show();

    }

    @Override
    public void onActivityResult(int request_code, int result_code, Intent i) {
        super.onActivityResult(request_code, result_code, i);
        // Cancelled recognition and other request codes leave the dialog text unchanged.
        if (request_code == 9989 && result_code == RESULT_OK) {
            ArrayList<String> thingsYouSaid = i
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            try {
                // This uses the blackBoardDialog field, which is the add dialog. If no dialog or
                // no results exist, the NullPointerException is caught and logged.
                String oldText = blackBoardDialog.noteEditText.getText().toString();
                // to add a space when appending new items, we must check old text length. it's not a good solution, because the system may use space automatically!
                oldText = (oldText.isEmpty() ? "" : oldText + " ");
                // Only the first recognized phrase is used: old text "buy milk" plus "eggs"
                // becomes "buy milk eggs", and an empty old text gets no leading space.
                blackBoardDialog.setNoteText(oldText + thingsYouSaid.get(0));
            } catch (NullPointerException e) {
                Log.e(TAG, "onActivityResult: ", e);
            }
        }
        super.onActivityResult(request_code, result_code, i);
    }

    /**
     * Each call reloads the notes and replaces the adapter, so the list matches what is currently
     * stored in ObjectBox.
     */
    private void initRecyclerView() {
        // get leitner notes from ObjectBox:
        getAllNotes();

        // initialize adapter:
        noteRecyclerViewAdapter = new NoteRecyclerViewAdapter(notes, new NoteRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(Note note) {

            }

            @Override
            public void onEditClicked(Note note) {
                showNoteEditDialog(note);
            }

            @Override
            public void onDeleteClicked(Note note) {
                showNoteDeleteDialog(note);
            }
        });
        notesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        notesRecyclerView.setAdapter(noteRecyclerViewAdapter);
    }

    private void showNoteEditDialog(Note note) {
        // This local dialog hides the field, so speech results in onActivityResult never reach an
        // edit dialog, and no mic listener is set on it.
        final BlackBoardDialog blackBoardDialog = new BlackBoardDialog(context, note.getPomoSubject());
        // set pre values for the note clicked:
        blackBoardDialog.noteEditText.setText(note.getText());
        blackBoardDialog.titleEditText.setText(note.getTitle());
        blackBoardDialog.tagEditText.setText(note.getTag());
        // The stored note's values are loaded into the dialog before it is shown, so the user
        // edits the existing text.
        blackBoardDialog.setCheckedRadio(note.getNoteType());

        // an on  positive click listener for edit note dlg:
        blackBoardDialog.setOnPositiveButtonClickListenr(note, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter updates this one item in place rather than reloading the whole list.
                noteRecyclerViewAdapter.updateNote(note);
                blackBoardDialog.dismiss();
            }
        });

        // set leitner note type:
        blackBoardDialog.setNoteTypeAndMakeRadioGroupGone(10);
        blackBoardDialog.show();

    }

    private void getAllNotes() {

        // The box is looked up once and reused on later reloads.
        if (noteBox == null)
            // get ObjectBox tools for Note OjectBox:
            noteBox = ObjectBox.get().boxFor(Note.class);

        noteType = 10;
        // The query orders by dateMs descending and keeps only notes whose noteType equals 10.
        notes = noteBox.query()
                .orderDesc(Note_.dateMs)
                .equal(Note_.noteType, noteType)
                .build()
                .find();
    }


    private void showNoteDeleteDialog(Note note) {
        CustomAlertDialog dialog = new CustomAlertDialog(
                context,
                getString(R.string.text_note),
                getString(R.string.text_dlg_desc_delete_item),
                getString(R.string.text_yes),
                getString(R.string.text_no));
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the note is removed from the adapter without reloading; on failure
                // the list stays as it was.
                PomodoroManager.deleteNote(context, note, new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        noteRecyclerViewAdapter.removeNote(note);
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                });
            }
        });
        dialog.show();
    }
}
