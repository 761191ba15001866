/*
 * Lists groups, inflating either a light or a default row layout according to the constructor
 * flag. Each row shows the title, a verified badge, the member count and the group image or a
 * default picture. Taps go to the `ItemClickListener` set through `setOnClickListener`, and long
 * presses are handled only when the root user is logged in.
 */
package com.lorrolin.studyroom.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupRecyclerViewAdapter extends RecyclerView.Adapter<GroupRecyclerViewAdapter.PlanViewHolder> {

    private List<Group> groups;
    private ItemClickListener itemClickListener;
    private boolean lightTheme = false;

    public GroupRecyclerViewAdapter(List<Group> groups) {
        this.groups = groups;
    }

    public GroupRecyclerViewAdapter(List<Group> groups, boolean lightTheme) {
        this.groups = groups;
        this.lightTheme = lightTheme;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view =
                lightTheme ?
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_light, parent, false) :
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);

        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        Group group = groups.get(position);
        holder.titleTextView.setText(group.getTitle());
        // This sets the start-side drawable; 0 means no drawable, which removes the badge from a
        // recycled row.
        holder.titleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(group.isVerified() ? R.drawable.ic_verified_24 : 0, 0, 0, 0);
        // The localized template is filled with the group's member count.
        holder.memberCountTextView.setText(String.format(holder.itemView.getContext().getString(R.string.text_member_count_person), group.getMembersCount()));

        // With no image, `clear` cancels any Glide load still pending on a recycled view, so
        // another group's picture cannot arrive later and replace the default.
        if (group.getImage() != null) {
            Glide.with(holder.itemView.getContext()).load(group.getImageCompleteUrl()).fallback(R.drawable.ic_baseline_person_24).into(holder.circleImageView);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.circleImageView);
            holder.circleImageView.setImageResource(R.drawable.group_study);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClicked(group);
            }
        });

        // Only the root user gets a long-click handler. Returning true consumes the long click.
        if (Constants.isRootUserLogedIn()) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClicked(group);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Row click handlers call this listener without a null check, so it must be set before the
     * list is shown.
     */
    public void setOnClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClicked(Group group);

        void onItemLongClicked(Group group);
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private TextView memberCountTextView;
        private CircleImageView circleImageView;

        public PlanViewHolder(View view) {
            super(view);
            this.titleTextView = (TextView) view.findViewById(R.id.title_textView);
            this.memberCountTextView = (TextView) view.findViewById(R.id.members_textView);
            this.circleImageView = (CircleImageView) view.findViewById(R.id.circleImageView);
        }
    }
}
