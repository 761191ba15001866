/*
 * Shows each StepDetail in a list as one row with its title and value. The adapter keeps the list
 * it was given and reads it by position at bind time, so the row count and contents follow that
 * same list.
 */
package com.lorrolin.studyroom.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Model.StepDetail;
import com.lorrolin.studyroom.R;

import java.util.List;

public class LeitnerStepsDetailRecyclerViewAdapter
        extends RecyclerView.Adapter<LeitnerStepsDetailRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference as passed in; getItemCount and onBindViewHolder both read it, so the
     * caller must notify the adapter after changing it.
     */
    private final List<StepDetail> stepDetails;

    public LeitnerStepsDetailRecyclerViewAdapter(List<StepDetail> stepDetails) {
        this.stepDetails = stepDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_leitner_steps_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        StepDetail stepDetail = stepDetails.get(position);

        holder.titleTextView.setText(stepDetail.getTitle());
        // Appending "" turns the value into a String, so setText receives text to display.
        holder.noTextView.setText(stepDetail.getValue()+"");

        stepDetail.getNo();
    }

    @Override
    public int getItemCount() {
        return stepDetails.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleTextView;
        public final TextView noTextView;

        public ViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.name_textView);
            noTextView = view.findViewById(R.id.item_number);
        }

        @Override
        public String toString() {
            // Adds the row's current title to the default description, which helps when logging
            // holders.
            return super.toString() + " '" + titleTextView.getText() + "'";
        }
    }
}
