/*
 * Binds a list of adviser reviews to rows showing rater name, rating, text, relative date, package
 * name and rater photo, and passes long presses on a row to an optional listener.
 */
package com.lorrolin.studyroom.Adapter.adviser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Model.Adviser.RatedAdviser;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RatedAdviserRecyclerViewAdapter extends RecyclerView.Adapter<RatedAdviserRecyclerViewAdapter.PlanViewHolder> {
    /**
     * Held by reference; changes made by the caller show only after a notify call.
     */
    private List<RatedAdviser> ratedAdvisers;

    private ItemClickListener itemClickListener;


    public RatedAdviserRecyclerViewAdapter(List<RatedAdviser> ratedAdvisers) {
        this.ratedAdvisers = ratedAdvisers;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adviser_review, parent, false);
        PlanViewHolder planViewHolder = new PlanViewHolder(view);
        return planViewHolder;
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        final RatedAdviser ratedAdviser = ratedAdvisers.get(position);

        holder.nameTextView.setText(ratedAdviser.getRaterName());
        // Concatenating with an empty string makes the rating a String, so the CharSequence
        // overload of setText is used.
        holder.rateTextView.setText(ratedAdviser.getRate() + "");
        holder.bodyTextView.setText(ratedAdviser.getText());

        // The creation time is shown relative to now rather than as a fixed date.
        holder.dateTextView.setText(DateUtil.getHumanReadableRelativeDate(ratedAdviser.getCreatedAt()));

        holder.packageNameTextView.setText(ratedAdviser.getPackageName());

        // The photo loads only when an address exists; otherwise the pending Glide request is
        // cleared and the placeholder set directly. A recycled row then neither shows the previous
        // rater's picture nor has an older load finish into it.
        if (ratedAdviser.getUserPhotoCompleteAddress() != null) {
            Glide.with(holder.itemView.getContext())
                    .load(ratedAdviser.getUserPhotoCompleteAddress())
                    .fallback(R.drawable.ic_baseline_person_24)
                    .into(holder.userCircleImageView);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.userCircleImageView);
            holder.userCircleImageView.setImageResource(R.drawable.ic_baseline_person_24);
        }
        // Returning false even after notifying the listener leaves the long press unconsumed, so
        // the view's other long-press handling still runs.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener == null)
                    return false;
                itemClickListener.onItemLongClicked(ratedAdviser);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return ratedAdvisers.size();
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView;
        private TextView rateTextView;
        private TextView bodyTextView;
        private TextView packageNameTextView;
        private TextView dateTextView;
        private CircleImageView userCircleImageView;

        public PlanViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.name_textView);
            rateTextView = itemView.findViewById(R.id.rate_textView);
            bodyTextView = itemView.findViewById(R.id.review_textView);
            packageNameTextView = itemView.findViewById(R.id.package_name_textView);
            dateTextView = itemView.findViewById(R.id.date_textView);
            userCircleImageView = itemView.findViewById(R.id.circleImageView);
        }
    }

    /**
     * Optional; without it, long presses do nothing.
     */
    public void setOnClickListener(ItemClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    public interface ItemClickListener {
        void onItemLongClicked(RatedAdviser ratedAdviser);
    }
}
