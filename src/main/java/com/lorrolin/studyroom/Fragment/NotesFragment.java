/*
 * Lists notes stored in an ObjectBox box, filtered by type with a radio group and searched through
 * a SearchView, and lets the user add, edit and delete notes through dialogs. The noteType field
 * controls getAllNotes: -1 selects every note, and 0, 1 and 10 match a note's stored noteType.
 * Each change rebuilds the adapter in initRecyclerView, which also shows the sell button only for
 * type 10. New notes are written in a BlackBoardDialog whose mic button starts speech recognition;
 * the recognized text returns through onActivityResult under request code 9989 and is appended to
 * the open dialog's note text.
 */
package com.lorrolin.studyroom.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.leitner.SellLeitnerActivity;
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

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class NotesFragment extends BaseFragment {

    public static final String TAG = "NotesFragment";
    private Context context;
    private RecyclerView notesRecyclerView;
    /**
     * -1 means no type filter; the radio handler sets 0, 1 or 10 to match Note.noteType exactly.
     */
    private int noteType = -1;
    private NoteRecyclerViewAdapter noteRecyclerViewAdapter;
    private List<Note> notes;
    /**
     * Kept as a field so onActivityResult can add speech text to the dialog opened by
     * showBlackBoardDialog.
     */
    private BlackBoardDialog blackBoardDialog;
    private Button sellButton;

    /**
     * Created the first time getAllNotes runs and reused afterwards.
     */
    private Box<Note> noteBox;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        notesRecyclerView = view.findViewById(R.id.notes_recyclerView);
        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        SearchView searchView = view.findViewById(R.id.searchView);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        FloatingActionButton fabAddNote = view.findViewById(R.id.add_Fab);
        sellButton = view.findViewById(R.id.sell_button);

        toolbarTitle.setText(R.string.fragment_notes_title);
        sellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SellLeitnerActivity.class));
            }
        });
        fabAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             showBlackBoardDialog();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the checked id from the group instead of using the callback's argument; a
                // checked button outside these four leaves noteType unchanged.
                int checkedId = radioGroup.getCheckedRadioButtonId();
                switch (checkedId) {
                    case R.id.note:
                        noteType = 0;
                        break;
                    case R.id.motivational:
                        noteType = 1;
                        break;
                    case R.id.leitner:
                        noteType = 10;
                        break;
                    case R.id.all:
                        noteType = -1;
                        break;
                }

                initRecyclerView();
            }
        });


        // Searches whichever adapter initRecyclerView created last, so a search applies only
        // within the current type filter; returning false leaves the default handling to the
        // SearchView.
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



        new MaterialShowcaseView.Builder(getActivity())
                .setTarget(toolbarTitle)
                .setDismissText(getString(R.string.text_dissmiss_got_it))
                .setDismissOnTouch(true)
                .setContentText(getString(R.string.text_scv_desk_frag_notes))
                .setDelay(500).singleUse("frag_notes") // provide a unique ID used to ensure it is only shown once
                .show();

        // The first load uses noteType -1, so all notes are listed, newest first.
        initRecyclerView();


        return view;
    }

    /**
     * The note's subject defaults to an empty string when the timer's subject cannot be read; the
     * exception is only logged.
     */
    private void showBlackBoardDialog() {
        String pomoSubject = "";
        try {
            pomoSubject = TimerService.getInstance().getSubject();
        } catch (Exception e) {
            Log.e(TAG, "showBlackBoardDialog: ", e);
        }
        blackBoardDialog = new BlackBoardDialog(context, pomoSubject);
        blackBoardDialog.setOnMicImageButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

                Locale locale = DefaultSharedPrefsHelper.getSelectedCountryLocale(context);

                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.getLanguage());
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, locale.getLanguage());


                // 9989 is the request code that onActivityResult checks to recognise the speech
                // result.
                startActivityForResult(intent, 9989);
            }
        });
        // After the positive button, the dialog is closed and the list is re-queried from the box
        // under the current filter.
        blackBoardDialog.setOnPositiveButtonClickListenr(new Note(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blackBoardDialog.dismiss();
                initRecyclerView();
            }
        });

        blackBoardDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful speech recognition with this request code is handled; other results
        // pass through to super.
        if (requestCode == 9989 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // Joins the first recognition result to the existing text with one space; for example,
            // "Math" plus "limits" becomes "Math limits", and an empty field becomes just
            // "limits". A null intent, result list or dialog is caught and logged.
            try {
                String noteText = blackBoardDialog.noteEditText.getText().toString();
                noteText = noteText.isEmpty() ? "" : noteText + " ";
                noteText += result.get(0);
                blackBoardDialog.setNoteText(noteText);
            } catch (NullPointerException e) {
                Log.e(TAG, "onActivityResult: ", e);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Re-queries the box, updates the sell button's visibility, and replaces the adapter, so any
     * earlier search text no longer applies to the new list.
     */
    private void initRecyclerView() {
        getAllNotes();
        sellButton.setVisibility(noteType == 10? View.VISIBLE: View.GONE);

        noteRecyclerViewAdapter = new NoteRecyclerViewAdapter(notes, new NoteRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onEditClicked(Note note) {
                showNoteEditDialog(note);
            }

            @Override
            public void onItemClicked(Note note) {

            }

            @Override
            public void onDeleteClicked(Note note) {
                showNoteDeleteDialog(note);
            }
        });
        notesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        notesRecyclerView.setAdapter(noteRecyclerViewAdapter);
    }

    /**
     * Uses a separate local dialog pre-filled from the note; on confirm, the adapter updates that
     * note in place without re-querying the box.
     */
    private void showNoteEditDialog(final Note note) {
        final BlackBoardDialog blackBoardDialog = new BlackBoardDialog(context, note.getPomoSubject());
        blackBoardDialog.noteEditText.setText(note.getText());
        blackBoardDialog.titleEditText.setText(note.getTitle());
        blackBoardDialog.tagEditText.setText(note.getTag());
        blackBoardDialog.setCheckedRadio(note.getNoteType());

        blackBoardDialog.setOnPositiveButtonClickListenr(note, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noteRecyclerViewAdapter.updateNote(note);
                blackBoardDialog.dismiss();
            }
        });
        blackBoardDialog.show();
    }

    /**
     * Sorts newest first by dateMs; a non-negative noteType adds an equality filter on the stored
     * type.
     */
    private void getAllNotes() {
        if(noteBox == null){
            noteBox = ObjectBox.get().boxFor(Note.class);
        }
        if (noteType == -1)
            notes = noteBox.query().orderDesc(Note_.dateMs).build().find();
        else
            notes = noteBox.query().orderDesc(Note_.dateMs).equal(Note_.noteType, noteType).build().find();
    }

    /**
     * The note is removed from the adapter only when PomodoroManager reports success; on failure,
     * nothing changes on screen.
     */
    private void showNoteDeleteDialog(final Note note) {

        CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                context,
                getString(R.string.text_note),
                getString(R.string.text_dlg_desc_delete_item),
                getString(R.string.text_yes),
                getString(R.string.text_no)
        );
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PomodoroManager.deleteNote(context, note, new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        noteRecyclerViewAdapter.removeNote(note);
                    }

                    @Override
                    public void onFailed(String errorMessage) {

                    }
                });
            }
        });
        customAlertDialog.show();
    }
}
