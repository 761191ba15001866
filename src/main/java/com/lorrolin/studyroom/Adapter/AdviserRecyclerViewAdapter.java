/*
 * Binds a list of advisers to rows showing a photo, name, bio and rating, and reports a tapped
 * row's adviser to a listener. Rows are inflated from item_adviser and filled by position in
 * onBindViewHolder. The listener is read only at tap time, so setOnClickListener has to be called
 * before the first tap.
 */
package com.lorrolin.studyroom.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Model.Adviser.Adviser;
import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdviserRecyclerViewAdapter extends RecyclerView.Adapter<AdviserRecyclerViewAdapter.PlanViewHolder> {
    private List<Adviser> advisers;

    /**
     * Keeps the caller's list reference. Later changes to that list show only after the caller
     * notifies the adapter.
     */
    public AdviserRecyclerViewAdapter(List<Adviser> advisers) {
        this.advisers = advisers;
    }

    @NonNull
    @Override
    public AdviserRecyclerViewAdapter.PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adviser, parent, false);
        return new PlanViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdviserRecyclerViewAdapter.PlanViewHolder holder, int position) {
        Adviser adviser = advisers.get(position);
        holder.nameTextView.setText(adviser.getName());
        holder.bioTextView.setText(adviser.getBio());
        // Appending "" turns the numeric rate into text. A rate of 0 or less is hidden with
        // INVISIBLE, which keeps the row's layout space.
        holder.rateTextView.setText(adviser.getRate() + "");
        holder.rateTextView.setVisibility(adviser.getRate() > 0 ? View.VISIBLE : View.INVISIBLE);

        // With a photo, Glide loads the full address and shows the person icon if the model it
        // gets is null. Without one, any pending load on this recycled view is cleared first, so
        // an earlier row's image cannot land here later, and then the icon is set.
        if (adviser.getPhoto() != null){
            Glide.with(holder.itemView.getContext())
                    .load(adviser.getPhotoCompleteAddress())
                    .fallback(R.drawable.ic_baseline_person_24)
                    .into(holder.circleImageView);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.circleImageView);
            holder.circleImageView.setImageResource(R.drawable.ic_baseline_person_24);
        }

        // A fresh listener on each bind captures this row's adviser, so a recycled row reports the
        // adviser it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClicked(adviser);
            }
        });
    }

    @Override
    public int getItemCount() {
        return advisers.size();
    }


    /**
     * Holds a row's views, looked up once per inflated row so binding does not repeat
     * findViewById.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView circleImageView;
        private TextView nameTextView;
        private TextView bioTextView;
        private TextView rateTextView;

        public PlanViewHolder(@NonNull View itemView) {
            super(itemView);
            circleImageView = itemView.findViewById(R.id.circleImageView);
            nameTextView = itemView.findViewById(R.id.name_textView);
            bioTextView = itemView.findViewById(R.id.bio_textView);
            rateTextView = itemView.findViewById(R.id.rate_textView);
        }
    }

    private ItemClickListener itemClickListener;

    public void setOnClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClicked(Adviser adviser);
    }
}
