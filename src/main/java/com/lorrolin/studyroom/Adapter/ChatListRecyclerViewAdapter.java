/*
 * Shows the user's chats as rows with the chat name, an unread badge, an activity emoji while the
 * user is on a pomo, and an avatar. Tapping a row hands the chat to the registered ClickListener.
 * Tapping the delete icon opens a confirmation dialog; confirming shows a waiting dialog and asks
 * MessageServices to hide the chat. When the server reports success, the chat is removed from the
 * list the adapter was built with and the row is animated out. The adapter keeps that list by
 * reference, so removals here change the caller's list too.
 */
package com.lorrolin.studyroom.Adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.MessageServices;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatListRecyclerViewAdapter extends RecyclerView.Adapter<ChatListRecyclerViewAdapter.ViewHolder> {
    /**
     * Same list object the caller passed in; deleteChat removes entries from it directly.
     */
    private final List<Chat> chatList;
    /**
     * Rows call this without a null check, so setOnClickListener needs to be called before any row
     * can be tapped.
     */
    private ClickListener clickListener;

    public static final String TAG = "GroupMembersRcv";

    public ChatListRecyclerViewAdapter(List<Chat> chatList) {
        this.chatList = chatList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Chat chat = chatList.get(position);
        holder.nameTextView.setText(chat.getName());
        int unreadCount = chat.getUnreadCount();
        // Appending "" turns the count into a String; passing the int itself would select
        // TextView.setText(int), which treats it as a string resource id.
        holder.unreadCountTextView.setText(unreadCount + "");
        // Visibility is set on every bind because holders are recycled and could still show the
        // badge from a previous row; a count of 0 hides it.
        holder.unreadCountTextView.setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);

        //Status
        if (chat.isUserOnPomo()) {
            // Both branches set visibility, so a recycled holder never keeps an emoji from a chat
            // whose user was on a pomo.
            holder.stateTextView.setText(chat.getSuitableEmojiForActivityType());
            holder.stateTextView.setVisibility(View.VISIBLE);
        } else {
            holder.stateTextView.setVisibility(View.GONE);
        }

        // Glide shows the fallback person icon when the photo URL is null.
        Glide.with(holder.itemView.getContext())
                .load(chat.getPhotoUrl())
                .fallback(R.drawable.ic_baseline_person_24)
                .into(holder.circleImageView);

        // The anonymous listener captures this bind's chat, so rebinding the holder replaces it
        // with the new row's chat.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.itemClicked(chat);
            }
        });

        holder.deletImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's position is looked up when the server answers, not at bind time,
                // when it may already be stale.
                showDeleteChatDialog(v, chat, holder);
            }
        });

    }

    /**
     * Builds a yes/no confirmation from string resources; deletion only starts from the positive
     * button's listener.
     */
    private void showDeleteChatDialog(View v, Chat chat, ViewHolder holder) {
        Context context = v.getContext();
        CustomAlertDialog dialog = new CustomAlertDialog(context,
                context.getString(R.string.dlg_title_delete_chat),
                context.getString(R.string.dlg_desc_delete_chat_r_u_sure),
                context.getString(R.string.text_formal_yes),
                context.getString(R.string.text_formal_no));
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View buttonView) {
                deleteChat(v, chat, holder);
            }
        });
        dialog.show();
    }

    /**
     * Shows a blocking waiting dialog, then calls hideChat with the chat id and true; the result
     * arrives through the SuccessListener callbacks.
     */
    private void deleteChat(View v, Chat chat, ViewHolder holder) {
        AlertDialog waitingDialog = WaitingDialog.showDialog(v.getContext());
        new MessageServices(v.getContext())
                .hideChat(chat.getId(), true, new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        // Looks the chat up in the current list instead of using the bind
                        // position. For example, with [A, B, C] B was bound at 1, but if A was
                        // removed meanwhile B is now at 0. A result of -1, meaning it is already
                        // gone, skips the removal.
                        int index = chatList.indexOf(chat);
                        if (index >= 0) {
                            chatList.remove(index);
                            // notifyItemRemoved with the same index keeps RecyclerView's view of
                            // positions in step with the list.
                            notifyItemRemoved(index);
                        }
                        WaitingDialog.dismiss(waitingDialog);
                    }

                    @Override
                    public void onFailed(String failMessage) {
                        // On failure the list is left unchanged and failMessage is not shown; only
                        // the waiting dialog is closed.
                        WaitingDialog.dismiss(waitingDialog);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    /**
     * Looks up each row's views once when it is inflated, so binds do not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameTextView, unreadCountTextView;
        private final TextView stateTextView;
        public final CircleImageView circleImageView;
        private final ImageView deletImageView;

        public ViewHolder(View view) {
            super(view);
            nameTextView = view.findViewById(R.id.name_textView);
            unreadCountTextView = view.findViewById(R.id.unread_count_textView);
            circleImageView = view.findViewById(R.id.circleImageView);
            stateTextView = view.findViewById(R.id.state_textView);
            deletImageView = view.findViewById(R.id.delete_imageView);
        }

        @Override
        public String toString() {
            // Adds the displayed name to the default description, which helps when logging
            // holders.
            return super.toString() + " '" + nameTextView.getText() + "'";
        }
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(Chat chat);
    }
}
