/*
 * Shows group members as ranked rows with a rank number, name, today's study hours, an activity
 * emoji while the member is on a pomo, and an avatar. The avatar falls back to a gendered
 * anonymous icon when there is no photo. Tapping a row sends the member to the ClickListener if
 * one is set. The rank comes only from each row's position, so the list must already be sorted in
 * ranking order.
 */
package com.lorrolin.studyroom.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CompetitorsRecyclerViewAdapter extends RecyclerView.Adapter<CompetitorsRecyclerViewAdapter.ViewHolder> {
    /**
     * Kept by reference; its order is the displayed ranking.
     */
    private final List<GroupMember> groupMembers;
    private ClickListener clickListener;
    private boolean allItemsLoaded;

    public static final String TAG = "CmpsRcv";

    public CompetitorsRecyclerViewAdapter(List<GroupMember> groupMembers) {
        this.groupMembers = groupMembers;
        allItemsLoaded = true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_competitor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final GroupMember groupMember = groupMembers.get(position);
        // Rank is position plus one, so position 0 shows "1".
        holder.numberTextView.setText(String.valueOf(position + 1));
        holder.nameTextView.setText(groupMember.getName());
        // The hours value from getTotalPomoHour fills the placeholder in the localized study-hours
        // string.
        holder.todayHourTextView.setText(
                String.format(
                        holder.itemView.getContext().getString(R.string.text_today_study_hours),
                        groupMember.getTotalPomoHour()));
        // Visibility is set in both branches so a recycled row does not keep another member's
        // emoji.
        if (groupMember.isUserOnPomo()) {
            holder.stateTextView.setVisibility(View.VISIBLE);
            holder.stateTextView.setText(groupMember.getSuitableEmojiForActivityType());
        } else {
            holder.stateTextView.setVisibility(View.GONE);
        }

        // The fallback applies when the photo URL is null: gender 2 picks the man icon, and any
        // other value, including 0, picks the woman icon.
        Glide.with(holder.itemView.getContext())
                .load(groupMember.getPhotoUrl())
                .fallback(groupMember.getGender() == 2 ?
                        R.drawable.ic_man_anonymous : R.drawable.ic_woman_anonymous)
                .into(holder.circleImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setOnClickListener is called is ignored instead of failing.
                if (clickListener == null) return;
                clickListener.itemClicked(groupMember);
            }
        });
    }

    @Override
    public int getItemCount() {
        // When allItemsLoaded is false, the count includes one slot beyond the members.
        if (allItemsLoaded)
            return groupMembers.size();
        else
            return groupMembers.size() + 1;
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(GroupMember groupMember);

        void loadMoreClicked(int page);
    }

    /**
     * Caches each row's views; medalIconImageView is looked up but not bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView numberTextView, nameTextView, todayHourTextView;
        public final CircleImageView circleImageView;
        private final TextView stateTextView;
        private final ImageView medalIconImageView;

        public ViewHolder(View view) {
            super(view);
            numberTextView = view.findViewById(R.id.item_number);
            nameTextView = view.findViewById(R.id.name_textView);
            todayHourTextView = view.findViewById(R.id.today_count_textView);
            circleImageView = view.findViewById(R.id.circleImageView);
            stateTextView = view.findViewById(R.id.state_textView);
            medalIconImageView = view.findViewById(R.id.item_icon);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameTextView.getText() + "'";
        }
    }
}
