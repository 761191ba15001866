/*
 * Displays the options of a multiple-choice question and accepts only one answer. The first tap
 * stores the chosen option in selectedOption, reports its id to the listener and redraws every
 * row, and any later tap is ignored. Each row is then colored by comparing its option with the
 * selection: the choice shows as right or wrong, and after a wrong choice the correct option is
 * highlighted too.
 */
package com.lorrolin.studyroom.Adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Model.Match.Option;
import com.lorrolin.studyroom.R;

import java.util.Collections;
import java.util.List;

public class OptionListRecyclerViewAdapter extends RecyclerView.Adapter<OptionListRecyclerViewAdapter.ViewHolder> {

    private final List<Option> options;
    private Option selectedOption;
    private ItemClickListener itemClickListener;

    /**
     * Shuffling reorders the passed list in place, so the caller sees the new order as well.
     */
    public OptionListRecyclerViewAdapter(List<Option> options, boolean shuffle) {
        this.options = options;
        if (shuffle)
            Collections.shuffle(options);
        selectedOption = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Option option = options.get(position);

        // Holders are recycled, so the layout's own background is restored first; otherwise a
        // highlight could remain on a row bound to a different option. Example: if B (wrong) is
        // chosen and A is correct, B gets the wrong-selected shape, A gets the correct shape and
        // every other row keeps the default.
        holder.container.setBackground(holder.defaultBackground);
        if (selectedOption != null) {
            if (selectedOption.isIsCorrect() &&
                    selectedOption == option) {
                holder.container.setBackgroundResource(R.drawable.rounded_rect_shape_option_correct_selected);
            } else if (!selectedOption.isIsCorrect() &&
                    selectedOption == option) {
                holder.container.setBackgroundResource(R.drawable.rounded_rect_shape_option_wrong_selected);
            } else if (option.isIsCorrect() &&
                    selectedOption != option){
                holder.container.setBackgroundResource(R.drawable.rounded_rect_shape_option_correct);
            }
        }

        holder.textView.setText(option.getText().trim());

        // setOnItemClickListener must be called before the first tap, because the listener is
        // invoked without a null check. notifyDataSetChanged is used because the color of every
        // row may change, not only the tapped one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedOption != null)
                    return;

                selectedOption = option;
                itemClickListener.onItemClicked(option.getId());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final ConstraintLayout container;
        /**
         * The background the inflated layout came with, kept so that onBindViewHolder can reset
         * recycled rows.
         */
        private final Drawable defaultBackground;

        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.text_textView);
            container = (ConstraintLayout) view.findViewById(R.id.container);
            defaultBackground = container.getBackground();
        }
    }

    public interface ItemClickListener {
        void onItemClicked(long optionId);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
