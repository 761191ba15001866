/*
 * Lists notes as flash cards that can be checked for selling, expanded one at a time and filtered
 * by search. The selection is kept in its own list, apart from the displayed one, so it survives
 * searches. Each checkbox change reports the new selection count to the listener, and
 * getSelectedNoteLists returns that same list. Expansion is tracked by a single adapter position
 * in shownItem.
 */
package com.lorrolin.studyroom.Adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Note}.
 */
public class SellFlashCardsRecyclerViewAdapter extends RecyclerView.Adapter<SellFlashCardsRecyclerViewAdapter.NoteViewHolder> {

    public static final String TAG = "NoteRecyclerViewAdapter";
    private final ItemClickListener itemClickListener;
    private final Box<Note> noteBox;
    private List<Note> mNoteLists;
    private final List<Note> mNoteListsOriginal;
    /**
     * Position of the one expanded card in the displayed list, or -1 when every card is collapsed.
     */
    private int shownItem = -1;
    private List<Note> selectedNoteLists = new ArrayList<>();

    public SellFlashCardsRecyclerViewAdapter(List<Note> items, boolean newSelectAll, ItemClickListener itemClickListener) {
        mNoteLists = items;
        // Both fields start as the caller's own list. Search later replaces only the displayed
        // one.
        mNoteListsOriginal = items;
        this.itemClickListener = itemClickListener;
        noteBox = ObjectBox.get().boxFor(Note.class);

        // When set, every given note starts selected. The copy keeps later selection changes out
        // of the displayed list.
        if (newSelectAll) {
            selectedNoteLists = new ArrayList<>(items);
        }
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_flash_card, parent, false);
        return new NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NoteViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Read at bind time and captured by the click listener below.
        final int thisPosition = holder.getAbsoluteAdapterPosition();
        final Note thisNote = mNoteLists.get(thisPosition);

        holder.titleTextView.setText(thisNote.getTitle());
        holder.noteTextView.setText(thisNote.getText());
        holder.tagTextView.setText(thisNote.getTag());

        // Only the expanded card shows its full title and text. Every other card is cut to one
        // line.
        holder.titleTextView.setMaxLines(thisPosition == shownItem ? Integer.MAX_VALUE : 1);
        holder.noteTextView.setMaxLines(thisPosition == shownItem ? Integer.MAX_VALUE : 1);

        if (thisPosition == 0) {
            showNoteEditDeleteTour(holder.itemView);
        }

        // The checked state comes from the selection list on each bind, since a recycled checkbox
        // may still hold another note's state.
        holder.checkBox.setChecked(selectedNoteLists.contains(thisNote));

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked already gives
                // the new state: checked adds the note, unchecked removes it.
                selectUnselectCard(holder.checkBox.isChecked(), thisNote);
            }
        });

        holder.alreadySubmitedImageView.setVisibility(thisNote.isSell() ?
                View.VISIBLE : View.GONE);

        holder.frontContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the expanded card collapses it. Tapping another card first rebinds the
                // old expanded row so it collapses, then expands this one.
                if (shownItem == thisPosition) {
                    //Close this item
                    shownItem = -1;
                    notifyItemChanged(thisPosition);
                } else {
                    //Close previously opened item then open this one
                    notifyItemChanged(shownItem);
                    shownItem = thisPosition;
                    notifyItemChanged(thisPosition);
                }
            }
        });

    }

    private void showNoteEditDeleteTour(View itemView) {
    }

    private void selectUnselectCard(boolean select, Note note) {
        if (select) {
            selectedNoteLists.add(note);
        } else {
            selectedNoteLists.remove(note);
        }

        itemClickListener.onSelectedListChanged(selectedNoteLists.size());
    }

    @Override
    public int getItemCount() {
        return mNoteLists.size();
    }

    public void search(String query) {
        List<Note> searchedList = new ArrayList<>();
        for (Note note : mNoteListsOriginal) {
            // Always filters from the starting list, so each search replaces the previous result
            // instead of narrowing it. Matching is case-sensitive on title or tag, and an empty
            // query matches every note.
            if (note.getTitle().contains(query) || note.getTag().contains(query)) {
                searchedList.add(note);
            }
        }
        mNoteLists = searchedList;
        notifyDataSetChanged();
    }

    public List<Note> getSelectedNoteLists() {
        return selectedNoteLists;
    }

    public interface ItemClickListener {
        void onItemClicked(Note note);

        void onSelectedListChanged(int count);
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private TextView noteTextView;
        private TextView tagTextView;
        private ImageView alreadySubmitedImageView;
        private ConstraintLayout frontContainer;
        private CheckBox checkBox;

        public NoteViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            tagTextView = itemView.findViewById(R.id.tag_textView);
            noteTextView = itemView.findViewById(R.id.note_textView);
            alreadySubmitedImageView = itemView.findViewById(R.id.already_submitted_imageView);
            frontContainer = itemView.findViewById(R.id.front_container);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
