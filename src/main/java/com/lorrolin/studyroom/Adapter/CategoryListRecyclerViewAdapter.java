/*
 * Binds a list of match categories to option-style rows and forwards each row tap to a single
 * listener as the category's id. The list is held by reference, not copied, so later changes to it
 * show only after the caller notifies the adapter.
 */
package com.lorrolin.studyroom.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Model.Match.Category;
import com.lorrolin.studyroom.R;

import java.util.List;

/**
 * Lists match categories by title, each row a card like a question option (item_option). A tap
 * reports the category's id.
 */
public class CategoryListRecyclerViewAdapter extends RecyclerView.Adapter<CategoryListRecyclerViewAdapter.ViewHolder> {

    private final List<Category> categories;
    private ItemClickListener itemClickListener;

    public CategoryListRecyclerViewAdapter(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Position indexes the list directly, and the category is captured final so the click
        // handler reports the row that was bound.
        final Category category = categories.get(position);
        holder.textView.setText(category.getTitle());

        // The handler reads the listener field at tap time, so a listener set after binding still
        // receives taps, and a later call to setOnItemClickListener replaces the earlier one for
        // every row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored.
                if (itemClickListener != null)
                    itemClickListener.onItemClicked(category.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.text_textView);
        }
    }

    public interface ItemClickListener {
        void onItemClicked(long categoryId);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
