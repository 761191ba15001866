package com.lorrolin.studyroom.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.Model.RepliedGroupMessage;
import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists the user's classes with title, verified mark, member count, an unread marker and an image.
 */
public class MyClassRecyclerViewAdapter extends RecyclerView.Adapter<MyClassRecyclerViewAdapter.PlanViewHolder> {

    private List<Group> groups;
    private ItemClickListener itemClickListener;
    private List<RepliedGroupMessage> repliedGroupMessages;

    public MyClassRecyclerViewAdapter(List<Group> groups) {
        this.groups = groups;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_class, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        Group group = groups.get(position);
        holder.titleTextView.setText(group.getTitle());
        holder.verifImageView.setVisibility(group.isVerified() ? View.VISIBLE : View.GONE);
        holder.memberCountTextView.setText(String.format(
                holder.itemView.getContext().getString(R.string.text_member_count_person),
                group.getMembersCount()));
        // The unread marker follows the group's own flag, which setRepliedMessages can set.
        holder.newMessageImageView.setVisibility(group.isHasUnreadMessage() ? View.VISIBLE : View.GONE);

        // The image is only requested when the group has one.
        if (group.getImage() != null) {
            Glide.with(holder.itemView.getContext())
                    .load(group.getImageCompleteUrl())
                    .fallback(R.drawable.ic_baseline_person_24)
                    .into(holder.circleImageView);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.circleImageView);
            holder.circleImageView.setImageResource(R.drawable.group_study);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before an item can be clicked; it is not null-checked.
                itemClickListener.onItemClicked(group);
            }
        });
    }

    /**
     * Flags every group that has an unseen replied message and redraws only those rows. This never
     * clears a flag. A null list or null groups stores the value and changes nothing.
     */
    public void setRepliedMessages(List<RepliedGroupMessage> repliedGroupMessages) {
        this.repliedGroupMessages = repliedGroupMessages;
        if (repliedGroupMessages == null || groups == null)
            return;
        for (RepliedGroupMessage repliedGroupMessage : this.repliedGroupMessages) {
            if (!repliedGroupMessage.isSeen()) {
                for (Group group : groups) {
                    if (group.getId() == repliedGroupMessage.getGroupId()) {
                        group.setHasUnreadMessage(true);
                        // A group matched by several unseen messages is redrawn once for each of
                        // them.
                        notifyItemChanged(groups.indexOf(group));
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void setOnClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClicked(Group group);
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView, memberCountTextView;
        private CircleImageView circleImageView;
        private ImageView newMessageImageView, verifImageView;


        public PlanViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.title_textView);
            memberCountTextView = (TextView) itemView.findViewById(R.id.members_textView);
            circleImageView = (CircleImageView) itemView.findViewById(R.id.circleImageView);
            newMessageImageView = (ImageView) itemView.findViewById(R.id.new_msg_imageView);
            verifImageView = (ImageView) itemView.findViewById(R.id.verif_imageView);
        }
    }
}
