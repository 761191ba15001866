/*
 * Backs a chat list of private messages with an AI adviser. Each message maps to one of several
 * row layouts, and after the messages come a sample-questions row and, while more pages may exist,
 * a load-more row. Binding wires the per-row actions: tap to reply, long press to delete through
 * AdviserServices, image preview, sharing a question with its answer, saving an answer as a note,
 * and reading text aloud. All rows share one TextToSpeech engine; setLanguage rebuilds it, and
 * once it initializes it picks a voice for the chosen locale. Pages hold 20 messages, and both the
 * load-more row and the page number depend on that size.
 */
package com.lorrolin.studyroom.Adapter.adviser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Activity.AddNoteActivity;
import com.lorrolin.studyroom.Activity.PhotoViewActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Adviser.Pm.AdvisePrivateMessage;
import com.lorrolin.studyroom.Model.LanguageCountry;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.AdviserServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Positions 0 to size-1 are messages, position size is the sample-questions row, and position
 * size+1 is the load-more row, which exists only while allItemsLoaded is false.
 */
public class AiAdvisePrivateMessagesRecyclerViewAdapter extends RecyclerView.Adapter<AiAdvisePrivateMessagesRecyclerViewAdapter.ViewHolder> {

    public static final String TAG = "AdvChatMessagesRcv";

    /**
     * Callbacks from the host: replyClicked fires on a tap on any message row, and loadMoreClicked
     * fires on a tap on the load-more row with a page number computed from the message count.
     */
    public interface ClickListener {
        void replyClicked(AdvisePrivateMessage privateMessage);

        void loadMoreClicked(int page);
    }

    /**
     * Held by reference and changed in place by loadMoreMessages, addMessageToEndOfList and
     * deletion, each followed by the matching notify call.
     */
    private final List<AdvisePrivateMessage> privateMessages;
    /**
     * Becomes true once a page with fewer than 20 messages arrives; getItemCount and
     * getItemViewType use it to include or drop the load-more row.
     */
    boolean allItemsLoaded = false;
    public static final int ITEM_VIEW_TYPE_LOAD_MORE = 2;
    public static final int ITEM_TYPE_SAMPLE_QUESTIONS = 5;
    /**
     * Passed to isItMyMessage to decide which side sent a message.
     */
    private final boolean imAdviser;
    private final Context context;
    private LanguageCountry languageCountry;
    /**
     * Derived from languageCountry in setLanguage, and replaced with en-US in onInit for
     * unsupported or plain en-US selections.
     */
    private Locale locale;
    private ClickListener clickListener;

    /**
     * Replaced on every initTts call; the constructor makes the first one through setLanguage.
     */
    private TextToSpeech textToSpeech;
    private boolean scvShown = false;
    private static final String PR_AI_MSG_SHOWCASE_I = "ai_adv_pr_msg";
    int playingItemPos = -1;

    public AiAdvisePrivateMessagesRecyclerViewAdapter(List<AdvisePrivateMessage> privateMessages, boolean imAdviser, Context context) {
        this.privateMessages = privateMessages;
        this.imAdviser = imAdviser;
        this.context = context;
        // Fewer than 20 initial messages means there is no further page, so the load-more row is
        // left out from the start.
        allItemsLoaded = privateMessages.size() < 20;
        languageCountry = SharedPrefsHelper.getAiLanguageCountry(context);
        // Starts the speech engine, so building the adapter already begins a TextToSpeech
        // initialization.
        setLanguage(languageCountry);
    }

    /**
     * Row types: 0 own message, 1 the other side's, 2 load more, 3 special or competition message,
     * 4 declaration, 5 sample questions. The two trailing positions are checked first because
     * privateMessages.get would throw for them.
     */
    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType: " + Constants.getUser().Id);
        if (!allItemsLoaded && position == privateMessages.size() + 1)
            return ITEM_VIEW_TYPE_LOAD_MORE;
        else if (position == privateMessages.size()) {
            return ITEM_TYPE_SAMPLE_QUESTIONS;
        } else {
            AdvisePrivateMessage privateMessage = privateMessages.get(position);

            // The special, competition and declaration checks come before the sender check, so
            // such messages never get the mine or theirs layouts.
            if (privateMessage.isSpecialMsgType()) {
                return 3;
            } else if (privateMessage.isSpecialMsgCompetitionType()) {
                return 3;
            } else if (privateMessage.isDeclarationMsgType()) {
                return 4;
            }

            // Every other message is split by sender through isItMyMessage with imAdviser.
            if (privateMessage.isItMyMessage(imAdviser)) {
                //mine
                Log.d(TAG, "getItemViewType: it's my message");
                return 0;
            } else {
                //adviser's msg
                return 1;
            }
        }
    }

    /**
     * Every value getItemViewType can return has a case here; any other type would leave view
     * null, and RecyclerView.ViewHolder rejects a null item view.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0://mine
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_private_message_to_ai, parent, false);
                break;
            case 1://adviser's
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_private_message, parent, false);
                break;
            case 2://show more button
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_more, parent, false);
                break;
            case 3://special message
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_message, parent, false);
                break;
            case 4://declaration message
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_declaration_message, parent, false);
                break;
            case ITEM_TYPE_SAMPLE_QUESTIONS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_sample_question, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The sample-questions row binds no data and is shown as inflated.
        if (getItemViewType(position) == ITEM_TYPE_SAMPLE_QUESTIONS) {
            return;
        }
        if (!allItemsLoaded && getItemViewType(position) == ITEM_VIEW_TYPE_LOAD_MORE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pages are 20 messages, so the count already held gives the next page: 40
                    // messages yields page 2. A partial page sets allItemsLoaded and removes this
                    // row, so it is not offered for a count that is no multiple of 20 after
                    // loading.
                    int nextPage = privateMessages.size() / 20;
                    // clickListener is not null-checked here or in the reply handler, so
                    // setOnClickListener must be called before rows can be tapped.
                    clickListener.loadMoreClicked(nextPage);
                }
            });
            return;
        }
        // Only message positions reach this point, so the index is within the list.
        final AdvisePrivateMessage privateMessage = privateMessages.get(position);

        // Declaration rows get no delete action.
        if (!privateMessage.isDeclarationMsgType())
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showDeleteMessageDialog(view.getContext(), privateMessage);
                    return true;
                }
            });

        // Only the other side's layout is bound with a coin count, so the cost is shown just for
        // type 1.
        if (holder.getItemViewType() == 1) {//ai msg
            // Concatenating with an empty string makes it a String, so the CharSequence overload
            // of setText is used.
            holder.coinTextView.setText(privateMessage.getCostCoins() + "");
        }

        // The reply tap is wired on every message row, including special and declaration ones.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.replyClicked(privateMessage);
            }
        });

        holder.dateTextView.setText(privateMessage.getCreatedAtFormattedDateBasedOnLocale());
        holder.messageTextView.setText(privateMessage.getText());

        // Declaration rows stop after date and text; the views below are touched only for the
        // other layouts.
        if (!privateMessage.isDeclarationMsgType()) {
            // Each branch sets visibility explicitly because holders are recycled and would
            // otherwise keep the previous message's state.
            if (privateMessage.getReplyTo() == null) {
                holder.reply_box_container.setVisibility(View.GONE);
            } else {
                holder.reply_box_container.setVisibility(View.VISIBLE);
                holder.replyNameTextView.setText("@" + privateMessage.getReplyToName());
                holder.replyMsgTextView.setText(privateMessage.getReplyToText());
            }

            // Image messages hide the text and load the picture; a tap opens it full screen with
            // its URL and formatted date.
            if (privateMessage.isImageMsgType()) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Context context = view.getContext();
                        Intent intent = new Intent(context, PhotoViewActivity.class);
                        intent.putExtra("img", privateMessage.getImageUrl());
                        intent.putExtra("date", privateMessage.getCreatedAtFormattedDateBasedOnLocale());
                        context.startActivity(intent);
                    }
                });
                holder.messageTextView.setVisibility(View.GONE);
                // Glide shows the fallback drawable when the URL passed to load is null.
                Glide.with(holder.itemView.getContext())
                        .load(privateMessage.getImageUrl())
                        .fallback(R.drawable.image_placeholder)
                        .into(holder.imageView);
            } else if (privateMessage.isVoiceMsgType()) {
                // Voice messages hide both image and text, and nothing more is bound for them
                // here.
                holder.imageView.setVisibility(View.GONE);
                holder.messageTextView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.messageTextView.setVisibility(View.VISIBLE);
            }
            // Own messages show sent or seen state; the other side's messages get share and
            // add-to-note actions instead.
            if (privateMessage.isItMyMessage(imAdviser)) {
                holder.voiceContainer.setVisibility(View.GONE);
                holder.seenImageView.setImageResource(privateMessage.getIsSeen() ? R.drawable.ic_baseline_seen : R.drawable.ic_baseline_sent);
            } else {
                holder.shareImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareQuestion(view.getContext(), privateMessage);
                    }
                });

                holder.addToLeitnerTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The note is prefilled with the replied-to question as title, the answer
                        // as body and the tag Ai.
                        Intent intent = new Intent(v.getContext(), AddNoteActivity.class);
                        intent.putExtra("title", privateMessage.getReplyToText());
                        intent.putExtra("note", privateMessage.getText());
                        intent.putExtra("tag", "Ai");
                        v.getContext().startActivity(intent);
                    }
                });
            }

            // One button both starts and stops speech. Because the engine is shared, a tap while
            // any row is speaking stops it rather than starting this row's text, and a null engine
            // makes the tap do nothing.
            holder.ttsImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (textToSpeech == null)
                        return;
                    if (textToSpeech.isSpeaking()) {
                        textToSpeech.stop();
                    } else {
                        speakText(privateMessage);
                    }
                }
            });
        }
    }

    /**
     * The shared text is the replied-to question, the answer, a blank line, then the app name with
     * its store link, sent as plain text through a system chooser so the user picks the target
     * app.
     */
    private void shareQuestion(Context context, AdvisePrivateMessage privateMessage) {
        String sharedText = privateMessage.getReplyToText() + "\n" +
                privateMessage.getText() +
                "\n\n" +
                getApplicationNameAndLink(context)
        ;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.text_chooser_title));
        context.startActivity(shareIntent);
    }

    /**
     * labelRes is 0 when the label is a literal rather than a resource, so nonLocalizedLabel is
     * used then; otherwise the localized resource string is read.
     */
    public String getApplicationNameAndLink(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringID = applicationInfo.labelRes;

        String appName = stringID == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringID);

        return context.getString(R.string.text_answered_with_ai_in_study_room, appName, context.getString(R.string.play_store_app_link));
    }

    /**
     * The row is removed only in the service's success callback, so after a failed request it
     * stays and an error snackbar is shown.
     */
    private void showDeleteMessageDialog(Context context, AdvisePrivateMessage message) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, context.getString(R.string.dlg_delete_msg),
                "", context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdviserServices adviserServices = new AdviserServices(context);
                adviserServices.deleteAiMessage(message.getId(), new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        // The position is looked up again instead of being captured at bind time,
                        // since inserts or other deletions may have moved the message; -1 means it
                        // is already gone.
                        int pos = privateMessages.indexOf(message);
                        if (pos == -1)
                            return;
                        privateMessages.remove(pos);
                        notifyItemRemoved(pos);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // The cast requires the context passed in to be an Activity.
                        SnackbarHelper.showSnackbar((Activity) context, errorMsg);
                    }
                });
            }
        });
        customAlertDialog.show();
    }

    /**
     * MaterialShowcaseSequence remembers that a sequence with this id has fired, so this one-step
     * tour about long-press deletion on the given row appears only once.
     */
    private void displayShowCaseTour(ViewHolder holder) {
        Context context = holder.itemView.getContext();

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        config.setShapePadding(8);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context, PR_AI_MSG_SHOWCASE_I);
        if (sequence.hasFired()) return;


        sequence.setConfig(config);

        sequence.addSequenceItem(ScvSequence.newItemRect((Activity) context, holder.itemView, "", context.getString(R.string.scv_desc_delete_msg), context.getString(R.string.text_dissmiss_got_it)));
        sequence.start();
    }

    /**
     * A new page goes after the existing messages, before the sample-questions row. Example: 20
     * held and 7 arrive, so rows 20 to 26 are inserted, allItemsLoaded becomes true, and the
     * load-more row, now at 28 after the sample row at 27, is removed.
     */
    public void loadMoreMessages(List<AdvisePrivateMessage> messages) {
        // Set before any notify call so getItemCount already reflects the new row count when the
        // change is announced.
        allItemsLoaded = messages.size() < 20;
        if (messages.isEmpty()) {
            // The load-more row follows the sample-questions row.
            notifyItemRemoved(privateMessages.size() + 1);
            return;
        }
        int size = privateMessages.size();
        privateMessages.addAll(messages);
        notifyItemRangeInserted(size, messages.size());
        if (allItemsLoaded) notifyItemRemoved(privateMessages.size() + 1);
    }

    /**
     * Inserts at index 0, so the new message becomes the first row and every other row shifts down
     * by one.
     */
    public void addMessageToEndOfList(AdvisePrivateMessage privateMessage) {
        Log.d(TAG, "addMessageToEndOfList: id: " + privateMessage.getId());
        privateMessages.add(0, privateMessage);
        notifyItemInserted(0);
    }

    @Override
    //one more item if shows load more... Button
    public int getItemCount() {
        // Messages plus the sample-questions row, plus the load-more row while more pages may
        // exist.
        return !allItemsLoaded ? privateMessages.size() + 2 : privateMessages.size() + 1;//+1 is for sample questions
    }

    /**
     * One holder class serves every view type; findViewById returns null for ids a layout lacks,
     * so binding may only touch the views of its own type's layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageTextView;
        public final TextView dateTextView;
        public final TextView addToLeitnerTextView;

        private final TextView replyNameTextView;
        private final TextView replyMsgTextView;
        private final ConstraintLayout reply_box_container;
        private final ImageView seenImageView;
        private final ImageView imageView;
        private LinearLayout voiceContainer;
        private final TextView timeTextView;
        private final RadioGroup radioGroup;
        private final ImageView ttsImageView;
        private final ImageView shareImageView;
        private final TextView coinTextView;

        public ViewHolder(View view) {
            super(view);
            dateTextView = view.findViewById(R.id.date_textView);
            messageTextView = view.findViewById(R.id.message_textView);
            reply_box_container = view.findViewById(R.id.reply_box_container);
            replyNameTextView = view.findViewById(R.id.reply_to_name_textView);
            replyMsgTextView = view.findViewById(R.id.reply_to_msg_textView);
            seenImageView = view.findViewById(R.id.seen_imageButton);
            imageView = view.findViewById(R.id.imageView);
            ttsImageView = view.findViewById(R.id.tts_imageView);
            shareImageView = view.findViewById(R.id.share_imageView);
            voiceContainer = view.findViewById(R.id.voice_container);
            addToLeitnerTextView = view.findViewById(R.id.add_note_textView);
            timeTextView = view.findViewById(R.id.time_textView);
            coinTextView = view.findViewById(R.id.coin_textView);
            radioGroup = view.findViewById(R.id.radioGroup);
        }
    }

    /**
     * Must be called before any row is tapped, since the row handlers call the listener without a
     * null check.
     */
    public void setOnClickListener(ClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * For an unsupported country the toast warns the user but speech still goes ahead; onInit has
     * already switched such locales to en-US. QUEUE_FLUSH drops whatever the engine was saying or
     * had queued.
     */
    private void speakText(AdvisePrivateMessage privateMessage) {
        if (isLanguageNotSupported()) {
            languageNotSupported();
        }
        textToSpeech.speak(privateMessage.getText(), TextToSpeech.QUEUE_FLUSH, null, null);
    }

    private void languageNotSupported() {
        Toast.makeText(context, R.string.text_selected_language_is_not_supported_for_tts, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the IR country code counts as unsupported; it reads languageCountry, so it follows the
     * latest setLanguage call.
     */
    private boolean isLanguageNotSupported() {
        return languageCountry.countryCode.equalsIgnoreCase("IR");
    }

    /**
     * Rebuilds the engine on every call, so the new locale takes effect only when the asynchronous
     * onInit runs. Locale's constructor throws on null codes, and that case falls back to
     * Locale.US.
     */
    public void setLanguage(LanguageCountry languageCountry) {
        this.languageCountry = languageCountry;
        try {
            locale = new Locale(languageCountry.langCode, languageCountry.countryCode);
        } catch (Exception e) {
            locale = Locale.US;
        }
        initTts(context);
    }

    /**
     * The previous engine is shut down first so only one instance stays active; all configuration
     * waits for onInit, which the engine calls later.
     */
    private void initTts(Context context) {
        destroyTts();
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (textToSpeech == null)
                    return;
                // The rate is set before the status is checked, so it applies even when
                // initialization failed.
                textToSpeech.setSpeechRate(1.0f);
                if (i == TextToSpeech.SUCCESS) {
                    // Unsupported countries and plain en-US both end up as a new en-US locale.
                    if (isLanguageNotSupported() || (locale.getLanguage().equalsIgnoreCase("en") && locale.getCountry().equalsIgnoreCase("US"))) {
                        locale = new Locale("en", "US");
                    }

                    // The language is set before voice selection, so the engine keeps it even when
                    // no voice below matches.
                    textToSpeech.setLanguage(locale);
                    List<Voice> suitableVoice = new ArrayList<>();
                    Set<Voice> voices = textToSpeech.getVoices();
                    // getVoices can return null when the engine cannot list voices; the language
                    // set above stays, but no voice is chosen.
                    if (voices == null) {
                        Toast.makeText(context, "Text to speech is not supported for your device", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A locale with a non-empty language matches candidates by language; only one
                    // with an empty language falls back to matching by country.
                    if (locale.getCountry().equalsIgnoreCase("US") || locale.getCountry().equalsIgnoreCase("GB") || !locale.getLanguage().equalsIgnoreCase("")) {
                        for (Voice voice :
                                voices) {
                            if (voice.getLocale().getLanguage().equals(locale.getLanguage())) {
                                suitableVoice.add(voice);
                            }
                        }
                    } else {
                        for (Voice voice :
                                voices) {
                            if (voice.getLocale().getCountry().equals(locale.getCountry())) {
                                suitableVoice.add(voice);
                            }
                        }
                    }


                    // The sort is descending by quality, so the first voice the loop below keeps
                    // for each slot is the best one.
                    Collections.sort(suitableVoice, new Comparator<Voice>() {
                        @Override
                        public int compare(Voice v1, Voice v2) {
                            // Comparing v2 before v1 gives descending quality.
                            return Integer.compare(v2.getQuality(), v1.getQuality());
                        }
                    });

                    // Four slots: the best female and best other voice for the language, and the
                    // same two limited to the locale's country.
                    Voice bestMaleVoice = null;
                    Voice bestFemaleVoice = null;
                    Voice bestCountryMaleVoice = null;
                    Voice bestCountryFemaleVoice = null;


                    for (Voice voice :
                            suitableVoice) {

                        // Stops once all four slots are filled; the list is sorted, so later
                        // voices cannot be better.
                        if (bestCountryFemaleVoice != null &&
                                bestCountryMaleVoice != null &&
                                bestMaleVoice != null &&
                                bestFemaleVoice != null) {
                            break;
                        }

                        // The match is case-sensitive, and any name without the lowercase word
                        // female counts as male.
                        if (voice.getName().contains("female")) {
                            if (bestFemaleVoice == null) {
                                bestFemaleVoice = voice;
                            }
                            if (bestCountryFemaleVoice == null && voice.getLocale().getCountry().equalsIgnoreCase(locale.getCountry())) {
                                bestCountryFemaleVoice = voice;
                            }
                        } else {
                            if (bestMaleVoice == null) {
                                bestMaleVoice = voice;
                            }
                            if (bestCountryMaleVoice == null && voice.getLocale().getCountry().equalsIgnoreCase(locale.getCountry())) {
                                bestCountryMaleVoice = voice;
                            }
                        }

                    }

                    // A country match is preferred, and with one the male voice is taken whenever
                    // it exists. Without one, male wins unless there is no male or the female is
                    // at least 100 quality points higher. Voice quality constants are 100 apart,
                    // so that is one full level: female 400 against male 300 picks female, 350
                    // against 300 picks male.
                    Voice voice = null;
                    if (bestCountryFemaleVoice == null && bestCountryMaleVoice == null) {
                        //no voice with the user's country found
                        if (bestFemaleVoice != null || bestMaleVoice != null) {
                            // we have a voice
                            if (bestFemaleVoice == null && bestMaleVoice != null) {
                                //no female --> have male
                                voice = bestMaleVoice;
                            } else if ((bestFemaleVoice != null && bestMaleVoice == null) ||
                                    bestFemaleVoice.getQuality() >= (bestMaleVoice.getQuality() + 100)) {
                                //no male --> female
                                //we have both but female voice is higher
                                voice = bestFemaleVoice;
                            } else {
                                //male
                                voice = bestMaleVoice;
                            }
                        }
                    } else {
                        if (bestCountryFemaleVoice != null && bestCountryMaleVoice == null) {
                            //no male in country --> female in country
                            voice = bestCountryFemaleVoice;
                        } else if ((bestCountryFemaleVoice == null && bestCountryMaleVoice != null)
                        ) {
                            //no female in country --> male in country
                            voice = bestCountryMaleVoice;
                        } else {
                            //we have both voices in country
                            voice = bestCountryMaleVoice;
                        }
                    }
                    // voice stays null when no candidate was found, and the engine then keeps
                    // whatever voice goes with the language set above.
                    if (voice != null) {
                        // A voice flagged notInstalled is still set, after a toast asks the user
                        // to install its data.
                        if (voice.getFeatures().contains("notInstalled")) {
                            Toast.makeText(context, R.string.text_toast_install_tts_lang, Toast.LENGTH_LONG).show();
                        }
                        textToSpeech.setVoice(voice);
                    }
                }
            }
        });
    }

    /**
     * A shut-down engine cannot be reused, so initTts builds a new one after this; until then the
     * field still refers to the stopped instance.
     */
    public void destroyTts() {
        if (textToSpeech == null)
            return;
        textToSpeech.stop();
        textToSpeech.shutdown();
    }

}
