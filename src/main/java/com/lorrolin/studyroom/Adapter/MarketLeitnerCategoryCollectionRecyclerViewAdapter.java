/*
 * Lists collection names taken from a LeitnerCategoryRelations, one row each, with a nested list
 * that can be expanded under a row. At most one row is expanded at a time: visibleItemPos records
 * which one, and -1 means none. A click changes that field and asks the adapter to rebind the
 * affected rows. Binding then shows or hides each row's nested RecyclerView and, for the expanded
 * row, builds a LeitnerCategoryRecyclerViewAdapter for that collection.
 */
package com.lorrolin.studyroom.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Model.leitner.LeitnerCategoryRelations;
import com.lorrolin.studyroom.R;

import java.util.List;

public class MarketLeitnerCategoryCollectionRecyclerViewAdapter
        extends RecyclerView.Adapter<MarketLeitnerCategoryCollectionRecyclerViewAdapter.ViewHolder> {

    private final List<String> collectionNames;
    private final LeitnerCategoryRelations leitnerCategoryRelations;
    /**
     * Adapter position of the single expanded row, or -1 when every row is collapsed; it is shared
     * by every holder's click listener.
     */
    int visibleItemPos = -1;

    public MarketLeitnerCategoryCollectionRecyclerViewAdapter(LeitnerCategoryRelations leitnerCategoryRelations) {
        this.leitnerCategoryRelations = leitnerCategoryRelations;
        collectionNames = leitnerCategoryRelations.getCollections();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_market_leitner_category_collection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String collectionName = collectionNames.get(position);

        holder.titleTextView.setText(collectionName);

        //set recyclerview (it shows)
        boolean isVisible = false;
        holder.itemView.getContext();
        // A row counts as expanded only when its current adapter position equals the stored one.
        // Every other row is set to GONE, so a recycled holder does not keep an old expanded
        // state.
        isVisible = visibleItemPos == holder.getAbsoluteAdapterPosition();
        holder.recyclerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            // A new nested adapter is created on every bind of the expanded row, given the
            // collection name and the full relations.
            holder.recyclerView.setAdapter(new LeitnerCategoryRecyclerViewAdapter(collectionName, leitnerCategoryRelations));
        }

        //set onclick for select and expand/shorten recyclerview
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: row 2 is open and row 5 is clicked, so the field becomes 5 and rows 5
                // and 2 are rebound. Clicking row 5 again resets the field to -1 and rebinds row 5
                // only, which collapses it.
                int tmpVisibleItemPos = visibleItemPos;
                visibleItemPos = holder.getAbsoluteAdapterPosition();
                if (tmpVisibleItemPos != visibleItemPos) {
                    notifyItemChanged(visibleItemPos);
                    // When nothing was open before, the old value is -1, so there is no previous
                    // row to rebind.
                    if (tmpVisibleItemPos >= 0)
                        notifyItemChanged(tmpVisibleItemPos);
                } else {
                    visibleItemPos = -1;
                    notifyItemChanged(tmpVisibleItemPos);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return collectionNames.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleTextView;
        public final RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.title_textView);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }
}
