/*
 * Shows a chat's private messages in a RecyclerView, picking one of five layouts per row: own
 * message, contact message, a trailing "show more" row, a special question message, or a
 * declaration. The caller's list is stored by reference and changed in place: new messages go in
 * at index 0 and later pages are appended at the tail. While the last page received held 20 items,
 * one extra row is kept after the messages; tapping it asks the ClickListener for the next page,
 * whose items come back through loadMoreMessages. Voice playback is tracked through
 * playingItemPos, so that at most one row shows the stop icon.
 */
package com.lorrolin.studyroom.Adapter.adviser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lorrolin.studyroom.Model.Adviser.Pm.AdvisePrivateMessage;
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

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class AdvisePrivateMessagesRecyclerViewAdapter extends RecyclerView.Adapter<AdvisePrivateMessagesRecyclerViewAdapter.ViewHolder> {
    /**
     * View type of the trailing "show more" row; onCreateViewHolder inflates item_show_more for
     * it.
     */
    public static final int ITEM_VIEW_TYPE_LOAD_MORE = 2;
    /**
     * Showcase sequence id given to MaterialShowcaseSequence; that library uses the id to remember
     * whether the tour has already been shown.
     */
    private static final String PR_MSG_SHOWCASE_I = "adv_pr_msg";
    public static final String TAG = "AdvChatMessagesRcv";
    /**
     * Same list object the caller passed in, so adds and removes made here also change the
     * caller's list.
     */
    private final List<AdvisePrivateMessage> privateMessages;
    private ClickListener clickListener;
    private final boolean imAdviser;
    /**
     * True once a page arrives with fewer than 20 items. While false, getItemCount adds one row at
     * index privateMessages.size() for the load-more footer.
     */
    boolean allItemsLoaded = false;
    private boolean scvShown = false;
    /**
     * Adapter position of the voice message now playing, or -1 when nothing plays.
     * onBindViewHolder reads it to choose between the stop and play icons.
     */
    int playingItemPos = -1;

    /**
     * A first page shorter than 20 items means there is nothing more to load, so the footer is
     * never added. For example, 7 items gives allItemsLoaded = true and a count of 7, while 20
     * items gives false and a count of 21.
     */
    public AdvisePrivateMessagesRecyclerViewAdapter(List<AdvisePrivateMessage> items, boolean imAdviser) {
        privateMessages = items;
        this.imAdviser = imAdviser;
        allItemsLoaded = items.size() < 20;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type codes are the ones returned by getItemViewType: 0 own, 1 contact, 2 load more, 3
        // special, 4 declaration.
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_private_message, viewGroup, false);
                break;
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact_private_message, viewGroup, false);
                break;
            case 2:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_show_more, viewGroup, false);
                break;
            case 3:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_special_message, viewGroup, false);
                break;
            case 4:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_declaration_message, viewGroup, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The footer sits at position privateMessages.size(), so it has to be handled before
        // privateMessages.get(position), which would be out of range there.
        if (allItemsLoaded == false && getItemViewType(position) == ITEM_VIEW_TYPE_LOAD_MORE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page number is the count of full 20-item pages already held. With 40
                    // messages the listener receives page 2.
                    int page = privateMessages.size() / 20;
                    clickListener.loadMoreClicked(page);
                }
            });
            return;
        }
        AdvisePrivateMessage privateMessage = privateMessages.get(position);
        // Long-press setup applies only to the user's own non-declaration messages; the listener
        // returns false, so the long press is not consumed.
        if (privateMessage.isItMyMessage(imAdviser) && !privateMessage.isDeclarationMsgType()) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            if (scvShown == false) {
                scvShown = true;
            }
        }
        // Tapping any message row hands that message to the listener as the reply target.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.replyClicked(privateMessage);
            }
        });
        holder.dateTextView.setText(privateMessage.getCreatedAtFormattedDateBasedOnLocale());
        holder.messageTextView.setText(privateMessage.getText());
        // Declaration rows only get a date and text. The reply box, media and seen-icon handling
        // below is skipped for them.
        if (privateMessage.isDeclarationMsgType() == false) {
            // Visibility is set in both branches because holders are recycled, and a box left
            // visible from an earlier message would otherwise stay on screen.
            if (privateMessage.getReplyTo() == null) {
                holder.reply_box_container.setVisibility(View.GONE);
            } else {
                holder.reply_box_container.setVisibility(View.VISIBLE);
                holder.replyNameTextView.setText("@" + privateMessage.getReplyToName());
                holder.replyMsgTextView.setText(privateMessage.getReplyToText());
            }
            // Exactly one of image, voice or text is made visible in each branch, which resets
            // whatever a recycled holder showed before.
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
                // Glide loads the image URL asynchronously into the row. If the URL is null, the
                // image_placeholder fallback is shown instead.
                Glide.with(holder.itemView.getContext())
                        .load(privateMessage.getImageUrl())
                        .fallback(R.drawable.image_placeholder)
                        .into(holder.imageView);
            } else if (privateMessage.isVoiceMsgType()) {
                holder.imageView.setVisibility(View.GONE);
                holder.voiceContainer.setVisibility(View.VISIBLE);
                // The icon follows the shared playingItemPos. For example, if row 3 is playing,
                // rebinding row 3 shows stop and every other voice row shows play.
                holder.playStopFab.setImageResource((playingItemPos == holder.getAbsoluteAdapterPosition()) ?
                        R.drawable.ic_baseline_stop_24 :
                        R.drawable.ic_baseline_play_arrow_24);
                holder.messageTextView.setVisibility(View.GONE);
                // The duration is read on a background thread, so the time text fills in after
                // binding returns.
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
            if (privateMessage.isItMyMessage(imAdviser)) {
                // The seen/sent tick is only set on the user's own messages; contact rows keep
                // whatever their layout provides.
                holder.seenImageView.setImageResource(privateMessage.getIsSeen() ? R.drawable.ic_baseline_seen : R.drawable.ic_baseline_sent);
            }
        }
    }

    /**
     * Asks for confirmation and then deletes the message on the server. The local list is changed
     * only after the server reports success.
     */
    private void showDeleteMessageDialog(Context context, PrivateMessage privateMessage) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                context,
                context.getString(R.string.dlg_delete_msg),
                "",
                context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no)
        );
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MessageServices(context).deleteMyMessage(privateMessage.getId(), new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        // The position is looked up again at success time rather than captured
                        // when the dialog opened, because rows can be inserted at index 0 while
                        // the request runs.
                        int position = privateMessages.indexOf(privateMessage);
                        privateMessages.remove(position);
                        notifyItemRemoved(position);
                    }

                    @Override
                    public void onFailed(String message) {
                        // The cast needs the dialog's context to be an Activity, because the
                        // snackbar is attached to one.
                        SnackbarHelper.showSnackbar((Activity) context, message);
                    }
                });
            }
        });
        customAlertDialog.show();
    }

    /**
     * Handles three cases. Tapping the playing row stops it. Tapping another row while something
     * plays refreshes and stops the old row, then starts the new one. Tapping with nothing playing
     * just starts the new one.
     */
    private void toggleVoicePlaying(ViewHolder holder) {
        int pos = holder.getAbsoluteAdapterPosition();
        if (playingItemPos == pos) {
            playingItemPos = -1;
            notifyItemChanged(pos);
            MediaHelper.stopMedia();
        } else {
            // The old row is refreshed before playingItemPos moves, so its rebind shows the play
            // icon again.
            if (playingItemPos != -1) {
                notifyItemChanged(playingItemPos);
                MediaHelper.stopMedia();
            }
            playingItemPos = pos;
            notifyItemChanged(pos);
            // The voice path is read with pos taken when the row was tapped, so it assumes the
            // list has not shifted since then.
            MediaHelper.playSound(holder.itemView.getContext(), privateMessages.get(pos).getVoice(), new MediaHelper.StateListener() {
                @Override
                public void onStart(int duration) {
                    // The duration reported by MediaHelper is written as whole seconds with an "s"
                    // suffix, and the row is then refreshed.
                    holder.timeTextView.setText(duration + "s");
                    notifyItemChanged(pos);
                }

                @Override
                public void onFinished() {
                    // The rebind requested here reads playingItemPos to choose the icon, and the
                    // field is cleared so a later tap starts playback again.
                    notifyItemChanged(pos);
                    playingItemPos = -1;
                }
            });
        }
    }

    /**
     * MediaMetadataRetriever reads media metadata over the network or disk, so it runs off the
     * main thread; only the TextView update is posted back to the UI thread.
     */
    private void setDuration(ViewHolder holder, String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    // The overload that takes a header map is used so that path can be a remote
                    // URL; the map here is empty.
                    metaRetriever.setDataSource(path, new HashMap<String, String>());
                    String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    ((Activity) holder.itemView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // METADATA_KEY_DURATION is a string in milliseconds. A null or
                                // non-numeric value makes parseLong throw, and the text falls back
                                // to "--".
                                holder.timeTextView.setText(DateUtil.formateMilliSeccondToReadableTime(Long.parseLong(duration)));
                            } catch (Exception exception) {
                                holder.timeTextView.setText("--");
                            }
                        }
                    });

                } catch (Exception exception) {
                }
            }
        }).start();
    }

    /**
     * Shows a one-step showcase around a message row that explains how to delete it. It runs at
     * most once per showcase id, because hasFired is checked before anything is added.
     */
    private void displayShowCaseTour(ViewHolder holder) {
        Context context = holder.itemView.getContext();
        ShowcaseConfig config = new ShowcaseConfig();
        // The highlight appears after a 200 ms delay, with 8 px of padding around the row's
        // rectangle.
        config.setDelay(200);
        config.setShapePadding(8);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context, PR_MSG_SHOWCASE_I);
        if (sequence.hasFired()) {
            return;
        }
        sequence.setConfig(config);
        sequence.addSequenceItem(ScvSequence.newItemRect((Activity) context, holder.itemView,
                "",
                context.getString(R.string.scv_desc_delete_msg),
                context.getString(R.string.text_dissmiss_got_it)));
        sequence.start();
    }

    /**
     * Fills a special-message row. Multiple-choice messages get one RadioButton per option, each
     * tagged with the option id. Yes/no messages are handed to handleYesNoSpecialMsg.
     */
    private void createSpecialMsgItem(ViewHolder holder, PrivateMessage privateMessage, SpecialMsg specialMsg) {
        holder.messageTextView.setText(specialMsg.getTitle());
        List<SpecialMsgOption> specialMsgOptions = specialMsg.getSpecialMsgOptions();
        Context context = holder.itemView.getContext();
        if (specialMsg.isYesNoType() == false) {
            //multi choice question
            List<SpecialMsgAnswer> specialMsgAnswers = specialMsg.getSpecialMsgAnswers();
            // iterate through the answer options, and check those which are selected
            for (SpecialMsgOption specialMsgOption : specialMsgOptions) {
                // The option id is stored as the button's tag, and the checked-change listener
                // reads it back to send the chosen option.
                RadioButton r1 = new RadioButton(context);
                r1.setText(specialMsgOption.getText());
                r1.setTag(specialMsgOption.getId());
                holder.radioGroup.addView(r1);
                //check old selections
                if (specialMsgAnswers != null && specialMsgAnswers.size() != 0) {
                    // Only the first saved answer is used to restore a checked option.
                    if (specialMsgAnswers.get(0).getSelectedOption().getId() == specialMsgOption.getId()) {
                        holder.radioGroup.check(r1.getId());
                    }
                }
            }
            // Answering stays possible only for a contact's message that has not expired and has
            // no answer yet. Otherwise the group and every button are disabled, because disabling
            // the RadioGroup alone does not disable its children.
            if (specialMsg.isExpired() || privateMessage.isItMyMessage() || specialMsg.getSpecialMsgAnswers().size() != 0) {
                //expired, own or already answered message: answering is disabled
                holder.radioGroup.setEnabled(false);
                for (int i = 0; i < holder.radioGroup.getChildCount(); i++) {
                    ((RadioButton) holder.radioGroup.getChildAt(i)).setEnabled(false);
                }
            } else {
                // Both branches set the enabled state explicitly, because a recycled holder may
                // carry the disabled state from another row.
                holder.radioGroup.setEnabled(true);
                for (int i = 0; i < holder.radioGroup.getChildCount(); i++) {
                    ((RadioButton) holder.radioGroup.getChildAt(i)).setEnabled(true);
                }

                holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    //this is a new msg
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // check(-1) in onFailed calls this again with no option checked.
                        if (checkedId == -1) return;
                        // The cast unboxes the tag and only works when the tag holds a Long. It
                        // must match the type stored by setTag above.
                        long selectedOptionId = (long) group.findViewById(checkedId).getTag();
                        // The service takes either an option id or a yes/no value; -1 marks the
                        // one not used. Here the option is sent and the yes/no field is -1.
                        new MessageServices(context).setSpecialMsgAnswer(specialMsg.getId(), selectedOptionId, -1, new BaseService.ObjectListener() {
                            @Override
                            public void onObjectReady(Object object) {
                                SpecialMsgAnswer specialMsgAnswer = (SpecialMsgAnswer) object;
                                // The answer is added to the model before the row is refreshed, so
                                // the rebind sees a non-empty answer list and disables the
                                // buttons.
                                specialMsg.addSpecialMsgAnswer(specialMsgAnswer);
                                notifyItemChanged(holder.getAdapterPosition());
                                if (specialMsg.isYesNoType()) {
                                    acceptInvitation(context, specialMsg.getExtra());
                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                //reset the selected option
                                holder.radioGroup.check(-1);
                            }
                        });
                    }
                });
            }
        } else {
            // Ownership is checked here with the no-argument isItMyMessage, unlike the
            // adviser-aware check used in onBindViewHolder.
            handleYesNoSpecialMsg(holder, privateMessage, privateMessage.isItMyMessage(), specialMsg, context);
        }
    }

    /**
     * @param isMyMessage : I can not answer my yes no question
     * @param specialMsg  : the message in which i will send yes/no answer to important/special msg (a Yes or No message)
     * @param context     : will be used for creating views, services and activities
     */
    private void handleYesNoSpecialMsg(ViewHolder holder, PrivateMessage privateMessage, boolean isMyMessage, SpecialMsg specialMsg, Context context) {
        //convert yes no to radio buttons
        RadioButton r1 = new RadioButton(context);
        // Yes is tagged 1 and No is tagged 0, matching the values compared against getYesNoAnswer
        // when an earlier answer is restored.
        RadioButton r2 = new RadioButton(context);
        r1.setText(context.getString(R.string.text_formal_yes));
        r1.setTag(1);
        r2.setText(context.getString(R.string.text_formal_no));
        r2.setTag(0);
        // Old buttons are removed first, so rebinding a recycled holder does not stack extra
        // Yes/No pairs.
        holder.radioGroup.removeAllViews();
        holder.radioGroup.addView(r1);
        holder.radioGroup.addView(r2);
        List<SpecialMsgAnswer> specialMsgAnswers = specialMsg.getSpecialMsgAnswers();
        if (specialMsgAnswers != null && specialMsgAnswers.size() != 0) {
            // A saved answer of 1 checks Yes; any other value checks No.
            holder.radioGroup.check(specialMsgAnswers.get(0).getYesNoAnswer() == 1 ? r1.getId() : r2.getId());
        }

        // Same rule as the multiple-choice case: expired, own or already answered questions are
        // shown read-only.
        if (specialMsg.isExpired() || isMyMessage || specialMsgAnswers.size() != 0) {
            //expired, own or already answered message: answering is disabled
            holder.radioGroup.setEnabled(false);
            for (int i = 0; i < holder.radioGroup.getChildCount(); i++) {
                ((RadioButton) holder.radioGroup.getChildAt(i)).setEnabled(false);
            }
        } else {
            holder.radioGroup.setEnabled(true);
            for (int i = 0; i < holder.radioGroup.getChildCount(); i++) {
                ((RadioButton) holder.radioGroup.getChildAt(i)).setEnabled(true);
            }

            holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                //this is a new msg
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // check(-1) in onFailed calls this again with no option checked.
                    if (checkedId == -1) return;
                    // Unboxes the Integer tag (1 or 0) set on the Yes and No buttons.
                    int selectedOptionId = (int) group.findViewById(checkedId).getTag();
                    // The option id is sent as -1 and the chosen yes/no value goes in the third
                    // argument.
                    new MessageServices(context).setSpecialMsgAnswer(specialMsg.getId(), -1, selectedOptionId, new BaseService.ObjectListener() {
                        @Override
                        public void onObjectReady(Object object) {
                            SpecialMsgAnswer specialMsgAnswer = (SpecialMsgAnswer) object;
                            specialMsg.addSpecialMsgAnswer(specialMsgAnswer);
                            notifyItemChanged(holder.getAdapterPosition());
                            if (specialMsg.isYesNoType()) {
                                // Only a Yes reply to a plain special message accepts an
                                // invitation. A No reply, or a competition message, just records
                                // the answer.
                                if (specialMsgAnswer.getYesNoAnswer() == 1) {
                                    if (privateMessage.isSpecialMsgType()) {
                                        acceptInvitation(context, specialMsg.getExtra());
                                    } else if (privateMessage.isSpecialMsgCompetitionType()) {
                                        //competition messages are not handled here

                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            //reset the selected option
                            holder.radioGroup.check(-1);
                        }
                    });
                }
            });
        }
    }

    /**
     * inviteId is the special message's extra string. Long.parseLong throws NumberFormatException
     * if that string is not a decimal number.
     */
    private void acceptInvitation(Context context, String inviteId) {
        new MatchServices(context).acceptInvite(Long.parseLong(inviteId), new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                // When accepting succeeds, MatchActivity opens with the returned match and a flag
                // telling it to show the match fragment.
                Match match = (Match) object;
                Intent intent = new Intent(context, MatchActivity.class);
                intent.putExtra("match", match);
                intent.putExtra("navigate_to_match_frag", true);
                context.startActivity(intent);
            }

            @Override
            public void onFailed(String message) {
                // A failure shows the server message in a snackbar, which needs the context to be
                // an Activity.
                SnackbarHelper.showSnackbar((Activity) context, message);
            }
        });
    }

    /**
     * Appends a fetched page after the current messages and decides whether the footer survives. A
     * response with fewer than 20 items marks the end of the list.
     */
    public void loadMoreMessages(List<AdvisePrivateMessage> newApiResponseToMessageListTmp) {
        allItemsLoaded = newApiResponseToMessageListTmp.size() < 20;
        if (newApiResponseToMessageListTmp.isEmpty()) {
            // With an empty page, allItemsLoaded is now true, so the footer at position
            // privateMessages.size() is removed.
            notifyItemRemoved(privateMessages.size());
        } else {
            int size = privateMessages.size();
            privateMessages.addAll(newApiResponseToMessageListTmp);
            // New items are inserted after the old tail, starting at the previous size.
            notifyItemRangeInserted(size, newApiResponseToMessageListTmp.size());
            // The footer moved to the new tail during the insert, so it is removed there. For
            // example, 20 held plus 5 fetched inserts positions 20 to 24 and removes the footer at
            // 25.
            if (allItemsLoaded) notifyItemRemoved(privateMessages.size());
        }
    }

    /**
     * The message goes in at index 0 and all rows shift down by one. This also moves the row index
     * held by playingItemPos.
     */
    public void addMessageToEndOfList(AdvisePrivateMessage advisePrivateMessage) {
        Log.d(TAG, "addMessageToEndOfList: id: " + advisePrivateMessage.getId());
        privateMessages.add(0, advisePrivateMessage);
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // The extra row exists only while more pages may come, and getItemViewType places it at
        // index privateMessages.size().
        if (allItemsLoaded == true) {
            return privateMessages.size();
        }
        return privateMessages.size() + 1; // to add show more
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType: " + Constants.getUser().Id);
        // Must be tested first, because position == privateMessages.size() has no backing item.
        if (allItemsLoaded == false && position == privateMessages.size()) {
            return ITEM_VIEW_TYPE_LOAD_MORE;
        }
        // The order of these checks matters. Special and competition messages win over the
        // declaration and ownership checks, so a special message sent by the user still uses
        // layout 3.
        if (privateMessages.get(position).isSpecialMsgType()) {
            //this is competition special messgae or important message, where there will be some bottons to be answered
            return 3;
        }
        if (privateMessages.get(position).isSpecialMsgCompetitionType()) {
            //this is competition special messgae or important message, where there will be some bottons to be answered
            return 3;
        }
        if (privateMessages.get(position).isDeclarationMsgType()) {
            //show the system declaration
            return 4;
        }
        // Ownership depends on whether the viewer is the adviser, which the constructor fixed
        // through imAdviser.
        if (privateMessages.get(position).isItMyMessage(imAdviser)) {
            Log.d(TAG, "getItemViewType: it's my message");
            return 0; //my private message
        }
        return 1; // contact private message
    }

    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The host supplies both callbacks through setOnClickListener before any footer or row is
     * tapped, because the click handlers call clickListener without a null check.
     */
    public interface ClickListener {
        void loadMoreClicked(int page);

        void replyClicked(AdvisePrivateMessage privateMessage);
    }

    /**
     * Caches every child view once per holder. findViewById returns null for ids missing from the
     * inflated layout, so each field can only be used by view types whose layout contains that id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateTextView;
        public final TextView messageTextView;
        private final ConstraintLayout reply_box_container;
        private final TextView replyNameTextView;
        private final TextView replyMsgTextView;
        private final ImageView seenImageView;
        private final ImageView imageView;
        private final TextView timeTextView;
        private final RadioGroup radioGroup;
        private LinearLayout voiceContainer;
        private FloatingActionButton playStopFab;

        public ViewHolder(@NonNull View view) {
            super(view);
            dateTextView = view.findViewById(R.id.date_textView);
            messageTextView = view.findViewById(R.id.message_textView);
            reply_box_container = view.findViewById(R.id.reply_box_container);
            replyNameTextView = view.findViewById(R.id.reply_to_name_textView);
            replyMsgTextView = view.findViewById(R.id.reply_to_msg_textView);
            seenImageView = view.findViewById(R.id.seen_imageButton);
            imageView = view.findViewById(R.id.imageView);
            voiceContainer = view.findViewById(R.id.voice_container);
            playStopFab = view.findViewById(R.id.play_stop_fab);
            timeTextView = view.findViewById(R.id.time_textView);
            radioGroup = view.findViewById(R.id.radioGroup);
        }
    }
}
