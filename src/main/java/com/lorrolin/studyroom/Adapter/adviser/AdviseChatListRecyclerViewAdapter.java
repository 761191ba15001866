/*
 * Lists advice chats, one row each with the contact name, an unread-count badge and a photo, plus
 * a delete icon shown only when the viewer is not the adviser. Row taps go to a ClickListener.
 * Deleting goes from a confirmation dialog to a waiting dialog, then to AdviserServices.hideChat,
 * and the row is removed only in the success callback. The imAdviser flag, fixed at construction,
 * decides the photo lookup, the delete icon's visibility and which user id is sent to the server.
 */
package com.lorrolin.studyroom.Adapter.adviser;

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
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Adviser.AdviseChat;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.AdviserServices;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdviseChatListRecyclerViewAdapter extends RecyclerView.Adapter<AdviseChatListRecyclerViewAdapter.ViewHolder> {
    public static final String TAG = "AdviseChatListRcv";
    private final List<AdviseChat> chatList;
    private ClickListener clickListener;
    /**
     * Fixed per adapter instance; every row is bound with the same value.
     */
    private final boolean imAdviser;

    public AdviseChatListRecyclerViewAdapter(List<AdviseChat> items, boolean imAdviser) {
        chatList = items;
        this.imAdviser = imAdviser;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final AdviseChat chat = chatList.get(position);

        holder.nameTextView.setText(chat.getName());

        int unreadCount = chat.getUnreadCount();

        // The badge is hidden at zero; a count of 3 shows "3" and makes the badge visible.
        holder.unreadCountTextView.setText(unreadCount + "");
        holder.unreadCountTextView.setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);

        // The adviser flag is passed to the chat model's photo lookup; a person icon is the
        // fallback when Glide gets no URL.
        Glide.with(holder.itemView.getContext()).load(chat.getPhotoUrl(imAdviser)).fallback(R.drawable.ic_baseline_person_24).into(holder.circleImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickListener must be set before a row is tapped, since the field is read at
                // click time.
                clickListener.itemClicked(chat);
            }
        });

        // The delete listener is attached whether or not the icon is visible, so only the
        // visibility keeps advisers from using it.
        holder.deletImageView.setVisibility(imAdviser ? View.GONE : View.VISIBLE);

        holder.deletImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteChatDialog(v, chat, holder);
            }
        });
    }


    /**
     * deleteChat runs only from the positive button; the negative button sets no handler here.
     */
    private void showDeleteChatDialog(View view, final AdviseChat chat, final ViewHolder holder) {
        Context context = view.getContext();

        final CustomAlertDialog dialog = new CustomAlertDialog(context, context.getString(R.string.dlg_title_delete_chat), context.getString(R.string.dlg_desc_delete_chat_r_u_sure), context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChat(view, chat, holder);
            }
        });

        dialog.show();
    }

    private void deleteChat(View view, final AdviseChat chat, final ViewHolder holder) {
        // The waiting dialog is dismissed in both callbacks, so it stays up until the server
        // answers.
        final AlertDialog waitingDialog = WaitingDialog.showDialog(view.getContext());

        // An adviser sends the chat's contact id, and anyone else sends their own id from
        // Constants.
        long currentUserId = imAdviser ? chat.getContactId() : Constants.getUserId();
        new AdviserServices(view.getContext()).hideChat(chat.getId(), currentUserId, chat.getStarterId(), imAdviser, true, new SuccessListener() {
            @Override
            public void onSuccess() {
                // The row is removed locally only after the server reports success, so the list
                // and the server stay in step.
                // The index is looked up now, because earlier removals may have shifted rows since
                // binding; a chat already gone is not removed again.
                int index = chatList.indexOf(chat);
                if (index >= 0) {
                    chatList.remove(index);
                    notifyItemRemoved(index);
                }

                waitingDialog.dismiss();
            }

            @Override
            public void onFailed(String errorMessage) {
                // On failure only the waiting dialog closes; the row stays and the error message
                // is not shown.
                waitingDialog.dismiss();
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count follows the shared list, which deleteChat shrinks in place.
        return chatList.size();
    }

    /**
     * Replaces any earlier listener; rows already bound pick up the new one, since their handlers
     * read the field when clicked.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(AdviseChat obj);
    }

    /**
     * Holds the row's views, found once when the item_chat layout is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CircleImageView circleImageView;
        public final TextView nameTextView;
        public final TextView unreadCountTextView;
        private final TextView stateTextView;
        private final ImageView deletImageView;

        public ViewHolder(View view) {
            super(view);
            nameTextView = (TextView) view.findViewById(R.id.name_textView);
            unreadCountTextView = (TextView) view.findViewById(R.id.unread_count_textView);
            circleImageView = (CircleImageView) view.findViewById(R.id.circleImageView);
            stateTextView = (TextView) view.findViewById(R.id.state_textView);
            deletImageView = (ImageView) view.findViewById(R.id.delete_imageView);

        }

        @NonNull
        @Override
        public String toString() {
            // Appends the contact name shown on the row to the default description.
            return super.toString() + " '" + nameTextView.getText() + "'";
        }
    }
}
