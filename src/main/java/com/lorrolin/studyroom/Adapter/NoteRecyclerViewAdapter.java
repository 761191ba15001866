/*
 * Shows notes in a RecyclerView where each row holds a title, text and tag and collapses to one
 * line; tapping a row expands it fully, and the shared shownItem index keeps at most one row
 * expanded. Edit and delete buttons behind a swipe layout pass the row's Note to the caller's
 * ItemClickListener, and the caller reports results back through removeNote or updateNote. search
 * rebuilds the shown list from the full list by substring match on title or tag, and removals keep
 * both lists in step. The first row also offers a one-time guided tour of the swipe actions.
 */
package com.lorrolin.studyroom.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class NoteRecyclerViewAdapter extends RecyclerView.Adapter<NoteRecyclerViewAdapter.NoteViewHolder> {
    public static final String TAG = "NoteRecyclerViewAdapter";
    private final Box<Note> noteBox;
    private final ItemClickListener itemClickListener;
    /**
     * Position of the single expanded row, or -1 when every row is collapsed.
     */
    private int shownItem = -1;
    /**
     * mNoteListsOriginal is the full list that search filters. mNoteLists is what the list shows:
     * either that same object or the latest search result.
     */
    private final List<Note> mNoteListsOriginal;
    private List<Note> mNoteLists;

    public NoteRecyclerViewAdapter(List<Note> noteLists, ItemClickListener itemClickListener) {
        this.mNoteLists = noteLists;
        // Both fields start as the same list object, so removeNote also removes from the caller's
        // list and from the search source. After search assigns a new list, removals touch both
        // that filtered copy and the search source.
        this.mNoteListsOriginal = noteLists;
        this.itemClickListener = itemClickListener;
        noteBox = ObjectBox.get().boxFor(Note.class);
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_note, parent, false);
        return new NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        // The position is captured once at bind time for binding; the tap listener reads the
        // current position when the row is tapped.
        final int pos = holder.getAbsoluteAdapterPosition();
        final Note note = mNoteLists.get(pos);

        // setup data
        holder.titleTextView.setText(note.getTitle());
        holder.noteTextView.setText(note.getText());
        holder.tagTextView.setText(note.getTag());

        // Every row except the expanded one is limited to one line. A change in shownItem takes
        // effect only when notifyItemChanged rebinds the row.
        holder.titleTextView.setMaxLines(pos == shownItem? Integer.MAX_VALUE: 1);
        holder.noteTextView.setMaxLines(pos == shownItem? Integer.MAX_VALUE: 1);

        // Each bind of row 0 asks for the tour; the library's singleUse key keeps it from
        // appearing again once it has been dismissed.
        if (pos == 0)
            showNoteEditDeleteTour(holder.itemView);

        holder.deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row itself stays in the list until removeNote is called with this note.
                itemClickListener.onDeleteClicked(note);
            }
        });

        holder.editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onEditClicked(note);
            }
        });


        holder.frontContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAbsoluteAdapterPosition();
                if (current == RecyclerView.NO_POSITION)
                    return;
                // Example: with row 2 expanded, tapping row 5 rebinds row 2 collapsed, sets
                // shownItem to 5 and rebinds row 5 expanded. Tapping row 5 again resets shownItem
                // to -1 and collapses it.
                if (shownItem == current) {
                    shownItem = -1;
                    notifyItemChanged(current);
                } else {
                    notifyItemChanged(shownItem);
                    shownItem = current;
                    notifyItemChanged(current);
                }
            }
        });

        holder.frontContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.swipeLayout.open();
                // Returning true consumes the long press, so releasing the finger does not also
                // run the tap listener and toggle expansion.
                return true;
            }
        });
    }

    /**
     * The index is read before removal so that notifyItemRemoved reports the slot the note held.
     * The full list is removed from separately only when it is a different object, because a
     * second remove on the same list could drop another equal note.
     */
    public void removeNote(Note note) {
        int pos = mNoteLists.indexOf(note);
        mNoteLists.remove(note);
        if (mNoteListsOriginal != mNoteLists)
            mNoteListsOriginal.remove(note);
        notifyItemRemoved(pos);
    }

    /**
     * The list is left unchanged, so the row rebinds from whatever the stored Note now holds.
     * indexOf finds the note by equals.
     */
    public void updateNote(Note note) {
        int pos = mNoteLists.indexOf(note);
        notifyItemChanged(pos);
    }

    /**
     * Each search filters the full list rather than the current result, so a query can both narrow
     * and widen the results. Matching is case-sensitive. The result is a new list, so the caller's
     * list is not filtered, and the whole view is refreshed.
     */
    public void search(String newText) {
        List<Note> newNotes = new ArrayList<>();
        for (Note note: mNoteListsOriginal) {
            if (note.getTitle().contains(newText) || note.getTag().contains(newText)) {
                newNotes.add(note);
            }
        }
        mNoteLists = newNotes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mNoteLists.size();
    }

    public interface ItemClickListener {
        void onDeleteClicked(Note note);

        void onEditClicked(Note note);

        void onItemClicked(Note plan);
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private TextView tagTextView;
        private TextView noteTextView;
        private ConstraintLayout frontContainer;
        private ImageButton editImageButton;
        private SwipeLayout swipeLayout;
        private ImageButton deleteImageButton;

        public NoteViewHolder(View itemView) {
            super(itemView);
            // setup views
            titleTextView = itemView.findViewById(R.id.title_textView);
            tagTextView = itemView.findViewById(R.id.tag_textView);
            noteTextView = itemView.findViewById(R.id.note_textView);
            swipeLayout = itemView.findViewById(R.id.rv_swipe_layout);
            deleteImageButton = itemView.findViewById(R.id.delete_imageButton);
            editImageButton = itemView.findViewById(R.id.edit_imageButton);
            frontContainer = itemView.findViewById(R.id.front_container);
        }
    }

    /**
     * The cast fails when the view's context is not an Activity. That failure, or any other while
     * building the tour, is logged and the tour is skipped. The tour appears after a 500 ms delay.
     */
    private void showNoteEditDeleteTour(View view) {
        try {
            Activity activity = (Activity) view.getContext();
            new MaterialShowcaseView.Builder(activity)
                    .setTarget(view)
                    .withRectangleShape()
                    .setDismissText(activity.getString(R.string.text_dissmiss_got_it))
                    .setDismissOnTouch(true)
                    .setTitleText("")
                    .setContentText(activity.getString(R.string.text_scv_swipe_to_edit_or_delete_note))
                    .setDelay(500)
                    .singleUse("edit_note")
                    .show();
        } catch (Exception e) {
            Log.e(TAG, "showPlanEditDeleteTour: ", e);
        }
    }

}
