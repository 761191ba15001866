/*
 * Lists stored notes of one type, newest first, lets the user filter them and pick cards, and
 * sends the picked ones to the confirmation screen. onCreate wires the search field and the submit
 * button to the adapter, then initRecyclerView loads the notes through getAllNotes and builds that
 * adapter. Both listeners reach the adapter through the shared field, so they rely on
 * initRecyclerView having run before the first query or tap. Each change in the selection rewrites
 * the button label with the new count.
 */
package com.lorrolin.studyroom.Activity.leitner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Adapter.SellFlashCardsRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.BlackBoardDialog;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Note_;
import com.lorrolin.studyroom.Model.NotesContainer;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;

import io.objectbox.Box;

import java.util.List;

public class SellLeitnerActivity extends BaseActivity {
    public static final String TAG = "sellLeitnerFrag";

    private Box<Note> noteBox;
    private List<Note> notes;
    /**
     * Set only inside getAllNotes and used there as the query filter.
     */
    private int noteType;
    private BlackBoardDialog blackBoardDialog;
    private Context context;
    private Button submitButton;
    private RecyclerView notesRecyclerView;
    private SellFlashCardsRecyclerViewAdapter sellFlashCardsRecyclerViewAdapter;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sell_flash_cards);
        context = this;
        notesRecyclerView = findViewById(R.id.notes_recyclerView);
        TextView toolbarTitleTextView = findViewById(R.id.toolbar_title);
        SearchView searchView = findViewById(R.id.searchView);
        submitButton = findViewById(R.id.submit_button);


        //search
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                sellFlashCardsRecyclerViewAdapter.search(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                sellFlashCardsRecyclerViewAdapter.search(newText);
                return false;
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's current selection is wrapped in a NotesContainer so the whole list
                // travels as one extra under the key "cards". The receiving activity must read
                // that same key.
                Intent intent = new Intent(context, ConfirmForSellLeitnerActivity.class);
                NotesContainer notesContainer = new NotesContainer();
                notesContainer.setNotes(sellFlashCardsRecyclerViewAdapter.getSelectedNoteLists());
                intent.putExtra("cards", notesContainer);
                startActivity(intent);

            }
        });
        initRecyclerView();
    }


    private void initRecyclerView() {
        getAllNotes();
        // The adapter gets the loaded list and false as its second argument. onSelectedListChanged
        // reports the selection size: with 3 cards picked, text_confirm_x_cards is filled with 3,
        // shown in Persian digits under a Persian locale. Taps on single items are ignored here.
        sellFlashCardsRecyclerViewAdapter = new SellFlashCardsRecyclerViewAdapter(notes, false, new SellFlashCardsRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onSelectedListChanged(int listSize) {
                submitButton.setText(String.format(getString(R.string.text_confirm_x_cards), PersianUtil.convertToPersianDigitsIfFaLocale(listSize)));
            }

            @Override
            public void onItemClicked(Note note) {

            }
        });
        notesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        notesRecyclerView.setAdapter(sellFlashCardsRecyclerViewAdapter);
    }

    private void getAllNotes() {
        // The box is fetched once and reused on later calls.
        if (noteBox == null)
            noteBox = ObjectBox.get().boxFor(Note.class);


        noteType = 10;
        // Only notes whose noteType equals 10 are returned, sorted on dateMs descending so the
        // newest comes first. find() returns the full result at once, which is empty when nothing
        // matches.
        notes =
                noteBox
                        .query()
                        .orderDesc(Note_.dateMs)
                        .equal(Note_.noteType, noteType)
                        .build()
                        .find();
    }


}
