/*
 * Shows diamond rewards as rows with a title and, only for users whose country check in
 * LocaleHelper returns true, a formatted diamond count. That check runs once in the constructor,
 * and every bind reuses the stored result.
 */
package com.lorrolin.studyroom.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Model.Diamond;
import com.lorrolin.studyroom.R;

import java.util.List;

public class DiamondsRecyclerViewAdapter extends RecyclerView.Adapter<DiamondsRecyclerViewAdapter.ViewHolder> {
    private final List<Diamond> diamonds;
    /**
     * Fixed for the adapter's lifetime; a later change in locale needs a new adapter to take
     * effect.
     */
    private boolean isIr = false;

    public DiamondsRecyclerViewAdapter(List<Diamond> diamonds) {
        this.diamonds = diamonds;
        isIr = LocaleHelper.isCountryIr();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_diamond, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Diamond diamond = diamonds.get(position);
        if (isIr) {
            // The diamond's value fills the placeholder in the localized count string.
            holder.diamondCountTextView.setText(
                    String.format(
                            holder.itemView.getContext().getString(R.string.text_diamond_count_x),
                            diamond.getValue()));
            holder.diamondCountTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the count's space in the layout, so titles stay in
            // the same place across locales.
            holder.diamondCountTextView.setVisibility(View.INVISIBLE);
        }

        holder.titleTextView.setText(diamond.getTitle());
    }

    @Override
    public int getItemCount() {
        return diamonds.size();
    }

    /**
     * Holds the two TextViews each row uses; toString adds the title for logging.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView diamondCountTextView, titleTextView;

        public ViewHolder(View view) {
            super(view);
            diamondCountTextView = view.findViewById(R.id.diamond_count_textView);
            titleTextView = view.findViewById(R.id.title_textView);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + titleTextView.getText() + "'";
        }
    }

}
