/*
 * Shows a list of product reviews by binding each LcReview's name, rating, text, relative creation
 * date and user photo into an inflated row. The adapter keeps the list passed to its constructor
 * and reads it by position in onBindViewHolder and getItemCount, so a caller that changes that
 * list must notify the adapter. A long press on a row goes to an optional listener set through
 * setOnClickListener. The listener is read when the press happens, so it can be set or replaced
 * after rows are bound.
 */
package com.lorrolin.studyroom.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Model.leitner.LcReview;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProductReviewRecyclerViewAdapter extends RecyclerView.Adapter<ProductReviewRecyclerViewAdapter.PlanViewHolder> {

    private final List<LcReview> lcReviews;
    private ItemClickListener itemClickListener;

    public ProductReviewRecyclerViewAdapter(List<LcReview> lcReviews) {
        this.lcReviews = lcReviews;
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_review, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        LcReview lcReview = lcReviews.get(position);
        holder.nameTextView.setText(lcReview.getName());
        // Concatenating with an empty string turns the rating into text, so setText receives a
        // CharSequence rather than a number.
        holder.rateTextView.setText(lcReview.getRate() + "");
        holder.bodyTextView.setText(lcReview.getText());
        holder.dateTextView.setText(DateUtil.getHumanReadableRelativeDate(lcReview.getCreatedAt()));
        // When a photo address exists, Glide loads it asynchronously into the round image view,
        // and the person icon serves as its fallback.
        if (lcReview.getUserPhotoCompleteAddress() != null) {
            Glide.with(holder.itemView.getContext()).load(lcReview.getUserPhotoCompleteAddress())
                    .fallback(R.drawable.ic_baseline_person_24).into(holder.userCircleImageView);
        } else {
            // Clearing Glide first cancels any pending load on this recycled view, so a photo
            // requested for an earlier row cannot arrive later and cover the placeholder icon.
            Glide.with(holder.itemView.getContext()).clear(holder.userCircleImageView);
            holder.userCircleImageView.setImageResource(R.drawable.ic_baseline_person_24);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the press is ignored. Either way false is returned, so the
                // long click is not reported as consumed.
                if (itemClickListener == null)
                    return false;
                itemClickListener.onItemLongClicked(lcReview);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return lcReviews.size();
    }

    public void setOnClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for long presses, which receives the review bound to the pressed row.
     */
    public interface ItemClickListener {
        void onItemLongClicked(LcReview lcReview);
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {

        private final TextView bodyTextView;
        private final TextView nameTextView;
        private final TextView rateTextView;
        private final TextView dateTextView;
        private final CircleImageView userCircleImageView;

        public PlanViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.name_textView);
            rateTextView = itemView.findViewById(R.id.rate_textView);
            bodyTextView = itemView.findViewById(R.id.review_textView);
            dateTextView = itemView.findViewById(R.id.date_textView);
            userCircleImageView = itemView.findViewById(R.id.circleImageView);
        }
    }
}
