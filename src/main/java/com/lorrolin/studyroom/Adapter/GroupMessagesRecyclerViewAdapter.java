/*
 * Displays a group's chat messages in a RecyclerView, with an extra "load more" row after the last
 * message while `allItemsLoaded` is false. Each bind wires taps, long presses, reactions and reply
 * boxes to the `ClickListener` given through `setOnClickListener`. Reactions and deletions call
 * `GroupServices`, then update the model locally and notify only the affected row. Page size is
 * treated as 20 throughout: a batch of fewer than 20 messages means no more exist. A tap on a
 * reply box searches the loaded list for the quoted message. If the message is missing, its id is
 * remembered and one more page is requested, and `loadMoreMessages` retries the search once that
 * page arrives.
 */
package com.lorrolin.studyroom.Adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Activity.PhotoViewActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.GroupMessage;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.GroupServices;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class GroupMessagesRecyclerViewAdapter extends RecyclerView.Adapter<GroupMessagesRecyclerViewAdapter.ViewHolder> {

    public static final String TAG = "GroupMessagesRcv";
    /**
     * Ids for `MaterialShowcaseSequence`, which records per id whether a tour has fired, so each
     * tour runs only until it has been shown once.
     */
    private static final String GRP_MSG_ADMIN_SHOWCASE_I = "grp_msg_admin1";
    private static final String GRP_MSG_SHOWCASE_I = "group_msg3";
    private final List<GroupMessage> groupMessages;
    private final int groupOwnerId;
    private final long groupId;
    private AlertDialog waitingDlg;
    /**
     * Value 0 marks the user's own message and 1 marks anyone else's message, as returned by
     * `getItemViewType`; this constant marks the trailing load-more row.
     */
    public static final int ITEM_VIEW_TYPE_LOAD_MORE = 2;
    private ClickListener clickListener;
    /**
     * While this is false, `getItemCount` reports one row more than the list holds, and that extra
     * row at index `groupMessages.size()` is the load-more row.
     */
    boolean allItemsLoaded = false;
    /**
     * Id of a replied-to message that was not found among the loaded messages; -1 means nothing is
     * pending.
     */
    private int notReachedReplyToId = -1;
    /**
     * Position whose next bind plays an attention animation; the bind resets it to -1, so the
     * animation plays once per jump.
     */
    private int scrolledOriginalMsgPosition = -1;
    /**
     * Together with `vibratedCount`, counts repeated jumps to the same message so the animation
     * can escalate.
     */
    private int lastPosVibrated = -1;
    private int vibratedCount = 0;
    /**
     * Limits the non-admin tour to at most one attempt per adapter instance.
     */
    boolean scvShown = false;


    public GroupMessagesRecyclerViewAdapter(List<GroupMessage> groupMessages, int groupOwnerId, long groupId) {
        this.groupMessages = groupMessages;
        this.groupOwnerId = groupOwnerId;
        this.groupId = groupId;
        // A first batch of 20 leaves this false and shows the load-more row; a batch of 19 sets it
        // true and shows no load-more row.
        allItemsLoaded = groupMessages.size() < 20;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from `getItemViewType`, and each of its three values picks its own
        // row layout.
        View view = null;
        switch (viewType) {
            case 0: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messages_user, parent, false);
                break;
            }
            case 1: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messages_others, parent, false);
                break;
            }
            case ITEM_VIEW_TYPE_LOAD_MORE: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_more, parent, false);
                break;
            }
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The load-more row has no message behind it; returning here avoids
        // `groupMessages.get(size)`.
        if (!allItemsLoaded && getItemViewType(position) == ITEM_VIEW_TYPE_LOAD_MORE) {
            //load more view clicked
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the pending reply id stops a manual load from being treated as a
                    // search for a quoted message.
                    notReachedReplyToId = -1;
                    callLoadMoreClicked();
                }
            });
            return;
        }

        GroupMessage groupMessage = groupMessages.get(position);


        // Escalation trace for repeated jumps to one position: counts 0–3 play `vibrate_anim`,
        // count 4 plays `crazy_anim`, counts 5–8 play `vibrate_anim`, and count 9 plays
        // `crazy_anim2` and resets the count to 0. A jump to a different position restarts at 0.
        if (position == scrolledOriginalMsgPosition) {

            if (position != lastPosVibrated) {
                vibratedCount = 0;
            }

            lastPosVibrated = position;

            Context context = holder.imageView.getContext();
            int animId = R.anim.vibrate_anim;
            if (vibratedCount >= 4 && vibratedCount < 5) {
                animId = R.anim.crazy_anim;
            } else if (vibratedCount >= 9) {
                animId = R.anim.crazy_anim2;
            }

            Animation animation = AnimationUtils.loadAnimation(context, animId);

            if (vibratedCount < 9) {
                vibratedCount++;
            } else {
                vibratedCount = 0;
            }
            holder.mainContainer.startAnimation(animation);
            // Without this reset, every later rebind of the row while scrolling would replay the
            // animation.
            scrolledOriginalMsgPosition = -1;
        }


        // The group owner can long-press any message to delete it. Returning false from the
        // handler leaves the long click unconsumed.
        if (groupOwnerId == Constants.getUserId()) {
            // logged in user is admin
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showDeleteMessageDialog(view.getContext(), groupMessage);
                    return false;
                }
            });

            // The admin tour is offered only on the row at position 0, and only when that message
            // belongs to someone else, so the report button it highlights is present.
            if (position == 0 && !groupMessage.isItMyMessage()) {
                displayShowCaseTourAdmin(holder);
            }
        } else {
            if (groupMessage.isItMyMessage()) {

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A sender may delete their own message only when the model allows it.
                        if (!groupMessage.isPermittedToDelete()) return false;
                        showDeleteMessageDialog(view.getContext(), groupMessage);
                        return false;
                    }
                });

                if (!scvShown) {
                    scvShown = true;
                    displayShowCaseTour(holder);
                }
            }
        }

        // show supervisor icon
        holder.supervisorImageView.setVisibility(groupMessage.isSupervisor() ? VISIBLE : GONE);

        // set icon like/dislikes
        holder.likeCountTextView.setText("" + groupMessage.getLikesCount());
        holder.dislikeCountTextView.setText("" + groupMessage.getDislikesCount());

        // A reaction id of 1 marks a like and -1 a dislike; any other value leaves both buttons
        // unselected.
        holder.likeTextView.setBackgroundResource(groupMessage.getReactionId() == 1 ? R.drawable.rounded_half_rect_shape_right_selected : R.drawable.rounded_half_rect_shape_right);
        holder.dislikeTextView.setBackgroundResource(groupMessage.getReactionId() == -1 ? R.drawable.rounded_half_rect_shape_left_selected : R.drawable.rounded_half_rect_shape_left);
        // Each count is hidden when it is zero.
        holder.likeCountTextView.setVisibility(groupMessage.getLikesCount() > 0 ? VISIBLE : GONE);
        holder.dislikeCountTextView.setVisibility(groupMessage.getDislikesCount() > 0 ? VISIBLE : GONE);

        // Own messages show the logged-in user's name. Report, like and dislike handlers are
        // attached only to other people's messages.
        if (groupMessage.isItMyMessage()) {
            holder.nameTextView.setText(Constants.getUser().getName());
        } else {
            holder.nameTextView.setText(groupMessage.getSenderName());

            // onclick report image button
            holder.reportImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.reportClicked(groupMessage);
                }
            });

            // like message onclick
            holder.likeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // `getAdapterPosition()` is read at click time, so the position is still
                    // correct after insertions or removals above this row.
                    toggleLikeMessage(view.getContext(), groupMessage, holder.getAdapterPosition());
                }
            });

            // dislike message onclick
            holder.dislikeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleDislikeMessage(view.getContext(), groupMessage, holder.getAdapterPosition());
                }
            });
        }

        // Image messages hide the text view. Glide's fallback drawable is shown when the URL is
        // null.
        if (groupMessage.isImageMsgType()) {
            holder.imageView.setVisibility(VISIBLE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view.getContext();
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    // `PhotoViewActivity` receives the image URL and the formatted date as the
                    // extras "img" and "date".
                    intent.putExtra("img", groupMessage.getImageUrl());
                    intent.putExtra("date", groupMessage.getCreatedAtFormattedDateBasedOnLocale());
                    context.startActivity(intent);
                }
            });

            holder.messageTextView.setVisibility(View.GONE);
            Glide.with(holder.itemView.getContext()).load(groupMessage.getImageUrl()).fallback(R.drawable.image_placeholder).into(holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.messageTextView.setVisibility(VISIBLE);
        }

        // set onclick reply
        holder.mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.replyClicked(groupMessage);
            }
        });

        holder.messageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.replyClicked(groupMessage);
            }
        });

        // set onclick private message
        holder.circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.privateMsgClicked(groupMessage);
            }
        });

        holder.dateTextView.setText(groupMessage.getCreatedAtFormattedDateBasedOnLocale());
        holder.messageTextView.setText(groupMessage.getText());
        // A `replyTo_id` of 0 means the message is not a reply, so the quote box is hidden.
        if (groupMessage.getReplyTo_id() == 0) {
            holder.reply_box_container.setVisibility(GONE);
        } else {
            holder.reply_box_container.setVisibility(VISIBLE);
            holder.replyNameTextView.setText("@" + groupMessage.getReplyTo_name());
            holder.replyMsgTextView.setText(groupMessage.getReplyTo_text());
            holder.reply_box_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int replyTo_id = groupMessage.getReplyTo_id();
                    // Passing true lets a missing target trigger one page load.
                    callReplyBoxClicked(replyTo_id, true);
                }
            });
        }

        String photoUrl = groupMessage.getPhotoUrl();
        // Without a photo URL, the gender value picks the default avatar: 0 gives the generic
        // person icon, 2 the man icon, and any other value the woman icon.
        if (photoUrl != null && !photoUrl.isEmpty()) {
            Glide.with(holder.itemView.getContext()).load(photoUrl).fallback(R.drawable.ic_baseline_person_24).into(holder.circleImageView);
        } else {
            // set default avatar

            int gender = groupMessage.getGender();
            if (gender == 0)
                holder.circleImageView.setImageResource(R.drawable.ic_baseline_person_24);
            else if (gender == 2)
                holder.circleImageView.setImageResource(R.drawable.ic_man_anonymous);
            else holder.circleImageView.setImageResource(R.drawable.ic_woman_anonymous);
        }

    }

    /**
     * Does a linear search by id. On a match it stores the position, lets the listener scroll
     * there, clears the pending id and rebinds the row so the animation plays. With no match it
     * stores the id and, only if asked, requests the next page. Because `loadMoreMessages` retries
     * with false, one tap fetches at most one extra page.
     */
    private void callReplyBoxClicked(int notReachedReplyToId, boolean loadMoreIfNotReached) {
        for (GroupMessage message : groupMessages) {
            if (message.getId() == notReachedReplyToId) {
                scrolledOriginalMsgPosition = groupMessages.indexOf(message);
                clickListener.replyBoxClicked(scrolledOriginalMsgPosition);
                this.notReachedReplyToId = -1;
                notifyItemChanged(scrolledOriginalMsgPosition);
                return;
            }
        }

        this.notReachedReplyToId = notReachedReplyToId;

        if (loadMoreIfNotReached)
            callLoadMoreClicked();

    }

    private void callLoadMoreClicked() {
        // Integer division by the page size: 40 loaded messages request page 2, while 41 still
        // gives 2 and 39 gives 1.
        int page = groupMessages.size() / 20;
        clickListener.loadMoreClicked(page);
    }


    /**
     * The request carries reaction -1 plus a flag that is true when the message was not already
     * disliked. On success the model is updated locally. For example, reaction 1 with 3 likes and
     * 0 dislikes becomes reaction -1 with 2 likes and 1 dislike, and a second tap gives reaction 0
     * with 0 dislikes. On failure the dialog is only dismissed.
     */
    private void toggleDislikeMessage(Context context, GroupMessage groupMessage, int position) {
        waitingDlg = WaitingDialog.showDialog(context);
        int prevReactionId = groupMessage.getReactionId();
        boolean prevDisLiked = prevReactionId == -1;
        new GroupServices(context).reactGroupMessage(
                groupMessage.getId(),
                -1,
                !prevDisLiked,
                new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        waitingDlg.dismiss();
                        groupMessage.setReactionId(prevDisLiked ? 0 : -1);
                        groupMessage.setDislikesCount(groupMessage.getDislikesCount() + (!prevDisLiked ? 1 : -1));
                        if (prevReactionId == 1)
                            groupMessage.setLikesCount(groupMessage.getLikesCount() - 1);
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onFailed(String message) {
                        waitingDlg.dismiss();
                    }
                });
    }

    /**
     * This mirrors `toggleDislikeMessage` with reaction 1. For example, reaction -1 with 2
     * dislikes and 5 likes becomes reaction 1 with 1 dislike and 6 likes. Tapping an existing like
     * gives reaction 0 and removes one like.
     */
    private void toggleLikeMessage(Context context, GroupMessage groupMessage, int position) {
        waitingDlg = WaitingDialog.showDialog(context);
        int prevReactionId = groupMessage.getReactionId();
        boolean prevLiked = prevReactionId == 1;
        new GroupServices(context).reactGroupMessage(
                groupMessage.getId(),
                1,
                !prevLiked,
                new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        waitingDlg.dismiss();
                        groupMessage.setReactionId(prevLiked ? 0 : 1);
                        groupMessage.setLikesCount(groupMessage.getLikesCount() + (prevLiked ? -1 : 1));
                        if (prevReactionId == -1)
                            groupMessage.setDislikesCount(groupMessage.getDislikesCount() - 1);
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onFailed(String message) {
                        waitingDlg.dismiss();
                    }
                });
    }

    /**
     * `allItemsLoaded` is updated before any notify, so `getItemCount` already matches the new
     * state. For example, with 40 messages a batch of 15 is inserted at positions 40–54, pushing
     * the load-more row to 55. Since 15 is fewer than 20, that row is then removed.
     */
    public void loadMoreMessages(List<GroupMessage> newGroupMessages) {
        allItemsLoaded = newGroupMessages.size() < 20;
        if(newGroupMessages.isEmpty()){
            // With nothing to add, the load-more row at the old end goes.
            notifyItemRemoved(groupMessages.size());
            return;
        }
        int prevSize = this.groupMessages.size();
        this.groupMessages.addAll(newGroupMessages);
        this.notifyItemRangeInserted(prevSize, newGroupMessages.size());
        if (allItemsLoaded) notifyItemRemoved(groupMessages.size());

        // Retries a pending reply search against the new page without requesting another page.
        callReplyBoxClicked(notReachedReplyToId, false);
    }

    public void addMessageToEndOfList(GroupMessage groupMessage) {
        if (groupMessage == null || this.groupMessages == null) return;
        Log.d(TAG, "addMessageToEndOfList: id: " + groupMessage.getUserId());
        // The new message goes to index 0, which shifts every existing position down by one.
        this.groupMessages.add(0, groupMessage);
        this.notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        if (allItemsLoaded)
            return groupMessages.size();
        else
            return groupMessages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType: " + Constants.getUser().Id);
        // Position `size()` exists only while the load-more row is counted.
        if (!allItemsLoaded && position == groupMessages.size()) {
            // for show more item
            return ITEM_VIEW_TYPE_LOAD_MORE;
        }
        // message item
        if (groupMessages.get(position).isItMyMessage()) {
            Log.d(TAG, "getItemViewType: it's my message");
            return 0;
        }
        return 1;
    }

    /**
     * The success callback looks the message up again with `indexOf`, because positions may have
     * shifted while the request ran. It does nothing if the message is already gone. The context
     * must be an `Activity` for the failure snackbar.
     */
    private void showDeleteMessageDialog(Context context, GroupMessage groupMessage) {
        CustomAlertDialog dialog = new CustomAlertDialog(
                context,
                context.getString(R.string.dlg_delete_msg),
                "",
                context.getString(R.string.text_formal_yes),
                context.getString(R.string.text_formal_no)
        );

        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GroupServices(context).deleteGroupMessage(
                        groupMessage.getId(), groupId, new SuccessListener() {
                            @Override
                            public void onSuccess() {
                                int position = groupMessages.indexOf(groupMessage);
                                if (position == -1) return;
                                groupMessages.remove(position);
                                notifyItemRemoved(position);
                            }

                            @Override
                            public void onFailed(String message) {
                                SnackbarHelper.showSnackbar((Activity) context, message);
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * The tour highlights the whole row and then the report button, each after a 200 ms delay.
     * `hasFired` returns early, so it runs only until it has been shown once.
     */
    private void displayShowCaseTourAdmin(ViewHolder holder) {

        final Context context = holder.itemView.getContext();
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        config.setShapePadding(8);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context, GRP_MSG_ADMIN_SHOWCASE_I);


        if (sequence.hasFired()) return;

        sequence.setConfig(config);

        sequence.addSequenceItem(ScvSequence.newItemRect(
                (Activity) context,
                holder.itemView,
                context.getString(R.string.text_admin_tools),
                context.getString(R.string.scv_desc_admin_delete_grp_msg),
                context.getString(R.string.text_dissmiss_got_it)
        ));

        sequence.addSequenceItem(ScvSequence.newItemRect(
                (Activity) context,
                holder.reportImageButton,
                context.getString(R.string.text_admin_tools),
                context.getString(R.string.scv_desc_admin_report_grp_msg),
                context.getString(R.string.text_dissmiss_got_it)
        ));

        sequence.start();

    }

    /**
     * A one-step tour on the user's own message row about deleting it. Like the admin tour, it
     * stops once its id has fired.
     */
    private void displayShowCaseTour(ViewHolder holder) {

        final Context context = holder.itemView.getContext();
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        config.setShapePadding(8);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context, GRP_MSG_SHOWCASE_I);


        if (sequence.hasFired()) return;

        sequence.setConfig(config);

        sequence.addSequenceItem(ScvSequence.newItemRect(
                (Activity) context,
                holder.itemView,
                "",
                context.getString(R.string.scv_desc_delete_msg),
                context.getString(R.string.text_dissmiss_got_it)
        ));

        sequence.start();
    }


    /**
     * Every click handler calls `clickListener` directly, so this must be set before the user can
     * interact with the rows.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * `replyBoxClicked` receives the list position of the found message, and `loadMoreClicked`
     * receives the page index computed from the loaded count.
     */
    public interface ClickListener {
        void privateMsgClicked(GroupMessage message);

        void reportClicked(GroupMessage message);

        void replyClicked(GroupMessage message);

        void replyBoxClicked(int position);

        void loadMoreClicked(int page);
    }


    /**
     * One holder type serves all three layouts. Any id that the inflated layout lacks leaves its
     * field null, which is why the load-more row is never bound past the early return.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameTextView;
        public final TextView dateTextView;
        public final TextView messageTextView;
        public final CircleImageView circleImageView;
        private final ImageButton reportImageButton;
        private final ConstraintLayout mainContainer;
        private final ConstraintLayout reply_box_container;
        private final TextView replyNameTextView;
        private final TextView replyMsgTextView;
        private final ImageView imageView;
        private final TextView likeTextView;
        private final TextView dislikeTextView;
        private final TextView likeCountTextView;
        private final TextView dislikeCountTextView;
        private final ImageView supervisorImageView;

        public ViewHolder(View view) {
            super(view);
            this.nameTextView = (TextView) view.findViewById(R.id.name_textView);
            this.dateTextView = (TextView) view.findViewById(R.id.date_textView);
            this.messageTextView = (TextView) view.findViewById(R.id.message_textView);
            this.circleImageView = (CircleImageView) view.findViewById(R.id.circleImageView);
            this.reportImageButton = (ImageButton) view.findViewById(R.id.report_imageButton);
            this.mainContainer = (ConstraintLayout) view.findViewById(R.id.main_container);
            this.reply_box_container = (ConstraintLayout) view.findViewById(R.id.reply_box_container);
            this.replyNameTextView = (TextView) view.findViewById(R.id.reply_to_name_textView);
            this.replyMsgTextView = (TextView) view.findViewById(R.id.reply_to_msg_textView);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
            this.likeTextView = (TextView) view.findViewById(R.id.like_textview);
            this.dislikeTextView = (TextView) view.findViewById(R.id.dislike_textview);
            this.likeCountTextView = (TextView) view.findViewById(R.id.like_count_textview);
            this.dislikeCountTextView = (TextView) view.findViewById(R.id.dislike_count_textview);
            this.supervisorImageView = (ImageView) view.findViewById(R.id.supervisor_imageView);
        }
    }
}
