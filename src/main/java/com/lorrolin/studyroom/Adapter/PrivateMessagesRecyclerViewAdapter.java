/*
 * Binds a newest-first list of private chat messages to a RecyclerView, with one row type each for
 * own messages, contact messages, special (poll or yes/no) messages, declaration messages, and a
 * trailing load-more row shown while older pages may exist. Older pages are appended after the
 * current messages through loadMoreMessages, and new messages are inserted at index 0. Tapping a
 * quoted reply looks up the quoted message by id and, if it is not loaded yet, requests further
 * pages and searches again as each arrives. Adapter fields shared across binds track the playing
 * voice row, the quoted message to shake, and a pending reply id. Answers, deletions and
 * invitation accepts go through the web services and trigger rebinds on success.
 */
package com.lorrolin.studyroom.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Activity.MatchActivity;
import com.lorrolin.studyroom.Activity.PhotoViewActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Helper.MediaHelper;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Match.Match;
import com.lorrolin.studyroom.Model.Message.PrivateMessage;
import com.lorrolin.studyroom.Model.Message.SpecialMsg;
import com.lorrolin.studyroom.Model.Message.SpecialMsgAnswer;
import com.lorrolin.studyroom.Model.Message.SpecialMsgOption;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MatchServices;
import com.lorrolin.studyroom.WebService.MessageServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class PrivateMessagesRecyclerViewAdapter extends RecyclerView.Adapter<PrivateMessagesRecyclerViewAdapter.ViewHolder> {
    private static final String PR_MSG_SHOWCASE_I = "pr_msg";

    /**
     * Index 0 is the newest message; older pages are appended at the end, so the load-more row
     * sits at index size().
     */
    private final List<PrivateMessage> privateMessages;
    private ClickListener clickListener;
    /**
     * When false, getItemCount adds one extra row at position privateMessages.size() for the
     * load-more button.
     */
    boolean allItemsLoaded = false;
    private boolean scvShown = false;
    /**
     * Id of a quoted message that was not found among loaded items; -1 means no search is pending.
     */
    private int notReachedReplyToId = -1;
    /**
     * Position to shake on its next bind; reset to -1 after one animation so later rebinds of that
     * row stay still.
     */
    private int scrolledOriginalMsgPosition = -1;
    /**
     * Counts repeated shakes of the same row to pick an escalating animation; reset when a
     * different row is shaken.
     */
    private int vibratedCount = 0;
    private int lastPosVibrated = -1;
    public static final String TAG = "ChatMessagesRcv";
    /**
     * Adapter position of the voice message currently playing, or -1 when nothing plays; drives
     * the play/stop icon on bind.
     */
    int playingItemPos = -1;
    public static final int ITEM_VIEW_TYPE_LOAD_MORE = 2;

    public PrivateMessagesRecyclerViewAdapter(List<PrivateMessage> privateMessages) {
        this.privateMessages = privateMessages;
        // A first batch shorter than 20 means no older page exists; with exactly 20 the load-more
        // row is kept because another page may follow.
        allItemsLoaded = privateMessages.size() < 20;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view types 0 to 4 are produced by getItemViewType, so each case inflates its own
        // layout.
        View view = null;
        switch (viewType) {
            case 0: {//it's my message
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_private_message, parent, false);
                break;
            }
            case 1: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_private_message, parent, false);
                break;
            }
            case ITEM_VIEW_TYPE_LOAD_MORE: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_more, parent, false);
                break;
            }
            case 3: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_message, parent, false);
                break;
            }
            case 4: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_declaration_message, parent, false);
                break;
            }
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The load-more row has no backing message, so it must return before
        // privateMessages.get(position), which would be out of range there.
        if (!allItemsLoaded && getItemViewType(position) == ITEM_VIEW_TYPE_LOAD_MORE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callLoadMoreClicked();
                }
            });
            return;
        }
        PrivateMessage privateMessage = privateMessages.get(position);
        // Shake cycle for repeated jumps to the same row: binds 1 to 4 use vibrate_anim, bind 5
        // (count 4) uses crazy_anim, binds 6 to 9 use vibrate_anim again, bind 10 (count 9) uses
        // crazy_anim2 and resets the count to 0.
        if (position == scrolledOriginalMsgPosition) {
            if (position != lastPosVibrated) vibratedCount = 0;
            this.lastPosVibrated = position;
            Context context = holder.imageView.getContext();
            int animId = R.anim.vibrate_anim;
            if (vibratedCount >= 4) {
                if (vibratedCount < 5) animId = R.anim.crazy_anim;
                else if (vibratedCount >= 9) animId = R.anim.crazy_anim2;
            }
            Animation shake = AnimationUtils.loadAnimation(context, animId);
            if (vibratedCount < 9) vibratedCount++;
            else vibratedCount = 0;
            holder.mainContainer.startAnimation(shake);
            scrolledOriginalMsgPosition = -1;
        }

        // Only own, non-declaration messages get the delete long-press and may trigger the
        // one-time tutorial.
        if (privateMessage.isItMyMessage() && !privateMessage.isDeclarationMsgType()) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteMessageDialog(v.getContext(), privateMessage);
                    // Consumed only when the dialog opens; otherwise the release still replies.
                    return privateMessage.isPermittedToDelete();
                }
            });

            // scvShown limits the tutorial to the first own message bound during this adapter's
            // lifetime; the library's hasFired check also stops it across sessions.
            if (!scvShown) {
                scvShown = true;
                displayShowCaseTour(holder);
            }
        }
        // Every row reports a tap as a reply request, so setOnClickListener must be called before
        // the user can tap any row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.replyClicked(privateMessage);
            }
        });
        holder.dateTextView.setText(privateMessage.getCreatedAtFormattedDateBasedOnLocale());
        holder.messageTextView.setText(privateMessage.getText());
        // Special and competition messages share one rendering path; only the yes/no handling
        // later tells them apart. Reply boxes, media and the seen icon are set only for ordinary
        // messages, and declaration messages get just the date and text.
        if (privateMessage.isSpecialMsgType()) {
            SpecialMsg specialMsg = privateMessage.getSpecialMsg();
            if (specialMsg != null) {
                createSpecialMsgItem(holder, privateMessage, specialMsg);
            }
        } else if (privateMessage.isSpecialMsgCompetitionType()) {
            SpecialMsg specialMsg = privateMessage.getSpecialMsg();
            if (specialMsg != null) {
                createSpecialMsgItem(holder, privateMessage, specialMsg);
            }
        } else if (!privateMessage.isDeclarationMsgType()) {
            // Visibility is set in both branches because the holder may be recycled from a message
            // that had the other state.
            if (privateMessage.getReplyTo() == null) {
                holder.replyBoxContainer.setVisibility(View.GONE);
            } else {
                holder.replyBoxContainer.setVisibility(View.VISIBLE);
                holder.replyNameTextView.setText("@" + privateMessage.getReplyToName());
                holder.replyMsgTextView.setText(privateMessage.getReplyToText());
                holder.replyBoxContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int replyToId = privateMessage.getReplyToId();
                        // true lets a missing quoted message start a page load; the retry from
                        // loadMoreMessages passes false.
                        callReplyBoxClicked(replyToId, true);
                    }
                });
            }
            if (privateMessage.isImageMsgType()) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = v.getContext();
                        Intent intent = new Intent(context, PhotoViewActivity.class);
                        intent.putExtra("img", privateMessage.getImageUrl());
                        intent.putExtra("date", privateMessage.getCreatedAtFormattedDateBasedOnLocale());
                        context.startActivity(intent);
                    }
                });
                holder.voiceContainer.setVisibility(View.GONE);
                holder.messageTextView.setVisibility(View.GONE);
                Glide.with(holder.itemView.getContext())
                        .load(privateMessage.getImageUrl()).fallback(R.drawable.image_placeholder)
                        .into(holder.imageView);
            } else if (privateMessage.isVoiceMsgType()) {
                holder.imageView.setVisibility(View.GONE);
                holder.voiceContainer.setVisibility(View.VISIBLE);
                // Reads playingItemPos on every bind so a rebind after a play or stop shows the
                // right icon.
                holder.playStopFab.setImageResource(playingItemPos == holder.getAbsoluteAdapterPosition() ?
                        R.drawable.ic_baseline_stop_24 : R.drawable.ic_baseline_play_arrow_24);
                holder.messageTextView.setVisibility(View.GONE);
                // Duration text is filled asynchronously by setDuration, so it may appear after
                // the row is on screen.
                setDuration(holder, privateMessage.getVoice());
                holder.playStopFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleVoicePlaying(holder);
                    }
                });
            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.voiceContainer.setVisibility(View.GONE);
                holder.messageTextView.setVisibility(View.VISIBLE);
            }
            if (privateMessage.isItMyMessage()) {
                // Shows the seen icon when the server marks the message seen, otherwise the sent
                // icon.
                holder.seenImageView.setImageResource(privateMessage.getIsSeen() ? R.drawable.ic_baseline_seen : R.drawable.ic_baseline_sent);
            }
        }
    }


    private void callLoadMoreClicked() {
        // Integer division of the loaded count gives the next page index, e.g. 40 loaded messages
        // request page 2; 45 would also give page 2.
        int page = (privateMessages.size() / 20);
        clickListener.loadMoreClicked(page);
    }


    /**
     * Linear search by id. On a hit it stores the position, asks the listener to scroll there,
     * clears the pending id and rebinds that row so onBindViewHolder plays the shake. On a miss it
     * remembers the id so loadMoreMessages can search the next page.
     */
    private void callReplyBoxClicked(int replyToId, boolean callLoadMore) {
        for (PrivateMessage item : privateMessages) {
            if (item.getId() == replyToId) {
                //if item exist in this replyToId, notify adapter and go to that item
                this.scrolledOriginalMsgPosition = privateMessages.indexOf(item);
                clickListener.replyBoxClicked(scrolledOriginalMsgPosition);
                notReachedReplyToId = -1;
                notifyItemChanged(scrolledOriginalMsgPosition);
                return;
            }
        }
        //if not, load more messages and search in another page
        this.notReachedReplyToId = replyToId;
        if (callLoadMore) callLoadMoreClicked();
    }


    private void showDeleteMessageDialog(Context context, PrivateMessage privateMessage) {
        // Returns early under the same condition the long-click handler uses to decide whether the
        // press was consumed.
        if (!privateMessage.isPermittedToDelete()) return;
        final CustomAlertDialog dialog = new CustomAlertDialog(context,
                context.getString(R.string.dlg_delete_msg),
                "",
                context.getString(R.string.text_formal_yes),
                context.getString(R.string.text_formal_no));
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MessageServices(context).deleteMyMessage(privateMessage.getId(), new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        // The index is looked up again on success because the list may have
                        // shifted while the request ran; -1 means the message is already gone.
                        int indexOf = privateMessages.indexOf(privateMessage);
                        if (indexOf == -1) return;
                        privateMessages.remove(indexOf);
                        notifyItemRemoved(indexOf);
                    }

                    @Override
                    public void onFailed(String error) {
                        // The context is cast to Activity, so the adapter's views must live in an
                        // Activity.
                        SnackbarHelper.showSnackbar((Activity) context, error);
                    }
                });
            }
        });
        dialog.show();
    }


    /**
     * Only one voice message plays at a time. Pressing the playing row stops it; pressing another
     * row stops the old one, rebinds it to the play icon, and starts the new one.
     */
    private void toggleVoicePlaying(PrivateMessagesRecyclerViewAdapter.ViewHolder holder) {
        final int pos = holder.getAbsoluteAdapterPosition();
        if (playingItemPos == pos) {
            playingItemPos = -1;
            notifyItemChanged(pos);
            MediaHelper.stopMedia();
        } else {
            if (playingItemPos != -1) {
                notifyItemChanged(playingItemPos);
                MediaHelper.stopMedia();
            }
            playingItemPos = pos;
            notifyItemChanged(pos);
            // pos is captured once, so the callbacks rebind the row that was at this position when
            // playback started.
            MediaHelper.playSound(holder.itemView.getContext(), privateMessages.get(pos).getVoice(), new MediaHelper.StateListener() {
                @Override
                public void onStart(int second) {
                    holder.timeTextView.setText(second + "s");
                    notifyItemChanged(pos);
                }

                @Override
                public void onFinished() {
                    // notifyItemChanged only schedules the rebind, which runs after playingItemPos
                    // is cleared, so the row shows the play icon again.
                    notifyItemChanged(pos);
                    playingItemPos = -1;
                }
            });
        }
    }

    private void setDuration(@NonNull PrivateMessagesRecyclerViewAdapter.ViewHolder holder, String path) {
        // Reading metadata from the path can block, so it runs on a new thread and posts the
        // result back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    Map<String, String> headers = new HashMap<>();
                    // This overload with a headers map is the one MediaMetadataRetriever uses for
                    // network URIs.
                    mediaMetadataRetriever.setDataSource(path, headers);
                    String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    ((Activity) holder.itemView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A missing or non-numeric duration makes parseLong throw, and the
                                // row shows "--" instead.
                                holder.timeTextView.setText(DateUtil.formateMilliSeccondToReadableTime(Long.parseLong(duration)));
                            } catch (Exception e) {
                                holder.timeTextView.setText("--");
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }).start();
    }


    private void displayShowCaseTour(PrivateMessagesRecyclerViewAdapter.ViewHolder holder) {
        final Context context = holder.itemView.getContext();
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200); // delay between each showcase view
        config.setShapePadding(8);

        // The sequence is keyed by PR_MSG_SHOWCASE_I, so once it has been shown, hasFired makes
        // every later call return before anything is displayed.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context, PR_MSG_SHOWCASE_I);
        if (sequence.hasFired()) return;
        sequence.setConfig(config);


        // Highlights the long-pressed message row with a rectangle and the delete hint.
        sequence.addSequenceItem(ScvSequence.newItemRect((Activity) context, holder.itemView,
                "", context.getString(R.string.scv_desc_delete_msg), context.getString(R.string.text_dissmiss_got_it)));


        sequence.start();
    }


    /**
     * Puts the title in the message text and rebuilds the radio options from the model on every
     * bind. Answering is enabled only when the message is not expired, was sent by the contact,
     * and has no answer yet; otherwise the group is shown read-only.
     */
    private void createSpecialMsgItem(ViewHolder holder, PrivateMessage privateMessage, SpecialMsg specialMsg) {
        holder.messageTextView.setText(specialMsg.getTitle());
        List<SpecialMsgOption> specialMsgOptions = specialMsg.getSpecialMsgOptions();
        Context context = holder.itemView.getContext();
        if (!specialMsg.isYesNoType()) {
            List<SpecialMsgAnswer> specialMsgAnswers = specialMsg.getSpecialMsgAnswers();
            // recycled holders still carry the options and listener of a previous message
            holder.radioGroup.setOnCheckedChangeListener(null);
            holder.radioGroup.removeAllViews();
            for (SpecialMsgOption specialMsgOption : specialMsgOptions) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setText(specialMsgOption.getText());
                // The option id is stored as the tag so the checked button can be mapped back to
                // its option when answering.
                radioButton.setTag(specialMsgOption.getId());
                holder.radioGroup.addView(radioButton);
                //find and check already answered item
                if (specialMsgAnswers != null && specialMsgAnswers.size() != 0 &&
                        specialMsgAnswers.get(0).getSelectedOption().getId() == specialMsgOption.getId()) {
                    // The listener was cleared above, so this check does not send an answer.
                    holder.radioGroup.check(radioButton.getId());
                }
            }

            if (!specialMsg.isExpired() && !privateMessage.isItMyMessage() &&
                    specialMsg.getSpecialMsgAnswers().size() == 0) {
                holder.radioGroup.setEnabled(true);
                for (int i = 0; i < holder.radioGroup.getChildCount(); i++) {
                    ((RadioButton) holder.radioGroup.getChildAt(i)).setEnabled(true);
                }
                // The listener is attached after the pre-check so restoring a saved answer never
                // triggers a request.
                holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // check(-1) in onFailed calls this again with no option checked.
                        if (checkedId == -1) return;
                        RadioButton radioButton = group.findViewById(checkedId);
                        long tag = (long) radioButton.getTag();
                        // Options are answered with the option id and -1 for the yes/no value;
                        // handleYesNoSpecialMsg sends the opposite pair.
                        new MessageServices(context).setSpecialMsgAnswer(specialMsg.getId(),
                                tag, -1, new BaseService.ObjectListener() {
                                    @Override
                                    public void onObjectReady(Object object) {
                                        specialMsg.addSpecialMsgAnswer((SpecialMsgAnswer) object);
                                        // After the answer is added, the rebind sees a non-empty
                                        // answer list and disables the group.
                                        notifyItemChanged(holder.getAdapterPosition());
                                        if (specialMsg.isYesNoType()) {
                                            acceptInvitation(context, specialMsg.getExtra());
                                        }
                                    }

                                    @Override
                                    public void onFailed(String errorMessage) {
                                        // Clearing the check lets the user pick again after a
                                        // failed request.
                                        holder.radioGroup.check(-1);
                                    }
                                });
                    }
                });
            } else {
                holder.radioGroup.setEnabled(false);
                for (int i = 0; i < holder.radioGroup.getChildCount(); i++) {
                    ((RadioButton) holder.radioGroup.getChildAt(i)).setEnabled(false);
                }
            }
        } else {
            handleYesNoSpecialMsg(holder, privateMessage, privateMessage.isItMyMessage(), specialMsg, context);
        }
    }

    /**
     * Builds fixed Yes and No buttons tagged 1 and 0, restores a saved answer, and when the
     * message can be answered sends the tag as the yes/no value. A Yes accepts the invitation
     * itself for special messages and hands competition messages to the listener.
     */
    private void handleYesNoSpecialMsg(ViewHolder holder, PrivateMessage privateMessage, boolean itMyMessage, SpecialMsg specialMsg, Context context) {
        RadioButton yesRadioButton = new RadioButton(context);
        RadioButton noRadioButton = new RadioButton(context);
        yesRadioButton.setText(context.getString(R.string.text_formal_yes));
        yesRadioButton.setTag(1);
        noRadioButton.setText(context.getString(R.string.text_formal_no));
        noRadioButton.setTag(0);
        // Cleared before removeAllViews and the check below so rebuilding the buttons or restoring
        // an answer sends no request.
        holder.radioGroup.setOnCheckedChangeListener(null);
        holder.radioGroup.removeAllViews();
        holder.radioGroup.addView(yesRadioButton);
        holder.radioGroup.addView(noRadioButton);

        List<SpecialMsgAnswer> specialMsgAnswers = specialMsg.getSpecialMsgAnswers();
        if (specialMsgAnswers != null && specialMsgAnswers.size() != 0) {
            // A stored yes/no value of 1 checks Yes; any other value checks No.
            holder.radioGroup.check(specialMsgAnswers.get(0).getYesNoAnswer() == 1 ? yesRadioButton.getId() : noRadioButton.getId());
        }

        if (!specialMsg.isExpired() && !itMyMessage &&
                specialMsgAnswers.size() == 0) {
            holder.radioGroup.setEnabled(true);
            for (int i = 0; i < holder.radioGroup.getChildCount(); i++) {
                ((RadioButton) holder.radioGroup.getChildAt(i)).setEnabled(true);
            }
            holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // After check(-1) no button is checked, findViewById returns null and getTag
                    // throws, so the catch returns without sending an answer.
                    int tag = 0;
                    try {
                        RadioButton radioButton = group.findViewById(checkedId);
                        tag = (int) radioButton.getTag();
                    } catch (Exception e) {
                        return;
                    }
                    new MessageServices(context).setSpecialMsgAnswer(specialMsg.getId(),
                            -1L, tag, new BaseService.ObjectListener() {
                                @Override
                                public void onObjectReady(Object object) {
                                    SpecialMsgAnswer specialMsgAnswer = (SpecialMsgAnswer) object;
                                    specialMsg.addSpecialMsgAnswer(specialMsgAnswer);
                                    notifyItemChanged(holder.getAdapterPosition());
                                    if (specialMsg.isYesNoType()) {
                                        // Only a Yes answer leads to accepting; a No is just
                                        // stored and shown.
                                        if (specialMsgAnswer.getYesNoAnswer() == 1) {
                                            if (privateMessage.isSpecialMsgType())
                                                acceptInvitation(context, specialMsg.getExtra());
                                            else if (privateMessage.isSpecialMsgCompetitionType()) {
                                                clickListener.acceptCompetitionClicked(specialMsg.getExtra());
                                            }
                                        }

                                    }
                                }

                                @Override
                                public void onFailed(String errorMessage) {
                                    holder.radioGroup.check(-1);
                                }
                            });
                }
            });
        } else {
            holder.radioGroup.setEnabled(false);
            for (int i = 0; i < holder.radioGroup.getChildCount(); i++) {
                ((RadioButton) holder.radioGroup.getChildAt(i)).setEnabled(false);
            }
        }
    }

    private void acceptInvitation(Context context, String extra) {
        // extra must hold a numeric id; anything else makes Long.parseLong throw before the
        // request is sent.
        new MatchServices(context).acceptInvite(Long.parseLong(extra), new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                Match match = (Match) object;
                Intent intent = new Intent(context, MatchActivity.class);
                // The accepted match is passed to MatchActivity along with a flag telling it to
                // open its match screen.
                intent.putExtra("match", match);
                intent.putExtra("navigate_to_match_frag", true);
                context.startActivity(intent);
            }

            @Override
            public void onFailed(String errorMessage) {
                SnackbarHelper.showSnackbar((Activity) context, errorMessage);
            }
        });
    }


    /**
     * Receives the next page of older messages. A page shorter than 20 marks the end, and
     * afterwards any pending quoted-message search is retried on the grown list.
     */
    public void loadMoreMessages(List<PrivateMessage> messages) {
        this.allItemsLoaded = messages.size() < 20;
        if (messages.isEmpty()) {
            // An empty page only removes the load-more row, which was at index size().
            notifyItemRemoved(privateMessages.size());
            return;
        }
        // The new items start where the load-more row was, so it moves down after them. E.g. with
        // 20 loaded and a page of 7, items land at 20 to 26 and the footer at 27 is removed below
        // because 7 is under 20.
        int insertIndex = privateMessages.size();
        privateMessages.addAll(messages);
        notifyItemRangeInserted(insertIndex, messages.size());
        if (allItemsLoaded) notifyItemRemoved(privateMessages.size());
        // Passing false keeps the retry from chaining page loads on its own; with no pending id it
        // searches for -1.
        callReplyBoxClicked(notReachedReplyToId, false);
    }

    /**
     * Inserts the message at index 0, the newest end of the list, so existing rows shift down by
     * one.
     */
    public void addMessageToEndOfList(PrivateMessage message) {
        Log.d(TAG, "addMessageToEndOfList: id: " + message.getUserId());
        privateMessages.add(0, message);
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // The extra row is the load-more footer at index privateMessages.size().
        if (allItemsLoaded) return privateMessages.size();
        else return privateMessages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType: " + Constants.getUser().Id);
        // Any position below size() maps to a message; special and competition types are checked
        // first, then declaration, then sender.
        if (allItemsLoaded || position != privateMessages.size()) {
            if (privateMessages.get(position).isSpecialMsgType()) {
                return 3;
            }
            if (privateMessages.get(position).isSpecialMsgCompetitionType()) {
                return 3;
            }
            if (privateMessages.get(position).isDeclarationMsgType()) {
                return 4;
            }
            if (privateMessages.get(position).isItMyMessage()) {
                Log.d(TAG, "getItemViewType: it's my message");
                return 0;
            }
            return 1;
        } else
            return ITEM_VIEW_TYPE_LOAD_MORE;
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up every view once per inflated row; which fields a bind uses depends on the view type
     * and message type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateTextView;
        public final TextView messageTextView;
        private final ConstraintLayout replyBoxContainer;
        private final TextView replyNameTextView;
        private final TextView replyMsgTextView;
        private final ConstraintLayout mainContainer;
        private final ImageView seenImageView;
        private final ImageView imageView;
        private LinearLayout voiceContainer;
        private FloatingActionButton playStopFab;
        private final TextView timeTextView;
        private final RadioGroup radioGroup;


        public ViewHolder(View itemView) {
            super(itemView);
            dateTextView = (TextView) itemView.findViewById(R.id.date_textView);
            messageTextView = (TextView) itemView.findViewById(R.id.message_textView);
            replyBoxContainer = itemView.findViewById(R.id.reply_box_container);
            mainContainer = itemView.findViewById(R.id.main_container);
            replyNameTextView = itemView.findViewById(R.id.reply_to_name_textView);
            replyMsgTextView = itemView.findViewById(R.id.reply_to_msg_textView);
            seenImageView = itemView.findViewById(R.id.seen_imageButton);
            imageView = itemView.findViewById(R.id.imageView);
            voiceContainer = itemView.findViewById(R.id.voice_container);
            playStopFab = itemView.findViewById(R.id.play_stop_fab);
            timeTextView = itemView.findViewById(R.id.time_textView);
            radioGroup = itemView.findViewById(R.id.radioGroup);
        }
    }


    /**
     * Callbacks to the hosting screen: loadMoreClicked gets the next page index, replyClicked a
     * tapped message, replyBoxClicked the adapter position of a found quoted message, and
     * acceptCompetitionClicked the extra of an accepted competition message.
     */
    public interface ClickListener {
        void loadMoreClicked(int page);

        void replyClicked(PrivateMessage privateMessage);

        void replyBoxClicked(int refPosition);

        void acceptCompetitionClicked(String extra);
    }


}
