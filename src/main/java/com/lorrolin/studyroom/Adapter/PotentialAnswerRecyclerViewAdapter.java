/*
 * Keeps the full answer list and a filtered list, and the adapter only ever displays and counts
 * the filtered one. Both lists start as the same reference. filterText either points the filtered
 * list back at the full list or rebuilds it by substring match, then redraws all rows.
 */
package com.lorrolin.studyroom.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Model.Support.PotentialAnswer;
import com.lorrolin.studyroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists potential answers, filterable by text; tapping one copies it to the clipboard.
 */
public class PotentialAnswerRecyclerViewAdapter extends RecyclerView.Adapter<PotentialAnswerRecyclerViewAdapter.ViewHolder> {

    /**
     * Source for binding and item count. It is replaced, not mutated, on every filter call.
     */
    private List<PotentialAnswer> filteredAnswersList;
    /**
     * Never reassigned after construction, so every filter starts from the full set.
     */
    private List<PotentialAnswer> answersList;

    public PotentialAnswerRecyclerViewAdapter(List<PotentialAnswer> items) {
        filteredAnswersList = items;
        answersList = items;
    }

    public void filterText(String searchText) {
        // A null source leaves the display unchanged, and getItemCount then reports zero rows.
        if (answersList == null) return;

        // An empty query restores the unfiltered list. Otherwise matching is a case-sensitive
        // substring test, so "pay" matches "repay" but not "Pay".
        if (searchText.length() == 0) {
            filteredAnswersList = answersList;
        } else {
            filteredAnswersList = new ArrayList<>();

            for (PotentialAnswer potentialAnswer : answersList) {
                String text = potentialAnswer.getText();

                if (text.contains(searchText)) {
                    // New objects are built from the text alone rather than reusing the originals.
                    filteredAnswersList.add(new PotentialAnswer(text));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_potential_answer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PotentialAnswer potentialAnswer = filteredAnswersList.get(position);

        holder.textTextView.setText(potentialAnswer.getText());
        holder.textTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copied text is read from the bound view, which shows the same text as the
                // filtered item at this position.
                Context context = holder.textTextView.getContext();
                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData
                        .newPlainText("answer",
                                holder.textTextView.getText().toString());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(context, "Text Copied To CB", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards a null list passed to the constructor.
        if (filteredAnswersList == null) return 0;
        return filteredAnswersList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView textTextView;

        public ViewHolder(View view) {
            super(view);
            textTextView = view.findViewById(R.id.text_textView);
        }

        @Override
        public String toString() {
            // Appends the shown text so a logged holder can be identified.
            return super.toString() + " '" + textTextView.getText() + "'";
        }
    }
}
