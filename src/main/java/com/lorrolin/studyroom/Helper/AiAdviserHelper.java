/*
 * Runs an AI adviser chat screen hosted either in a Dialog or in an Activity window. When no user
 * is logged in, the constructor closes the host and opens login. Otherwise it registers a local
 * "pm" broadcast receiver, binds views from the host window, fetches the chat state and wires
 * events. Sending a message checks its coin cost against the balance and posts it, then starts a
 * mentor animation whose end polls the chat state; once the adviser is no longer thinking, the
 * message list reloads, and replies pushed by broadcast are appended directly. Rewarded Tapsell
 * ads earn coins, the coin balance and its two views are static and so shared across instances,
 * and destroy unregisters the receiver and turns notification display back on.
 */
package com.lorrolin.studyroom.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.agrawalsuneet.dotsloader.loaders.LightsLoader;
import com.lorrolin.studyroom.Activity.LoginActivity;
import com.lorrolin.studyroom.Adapter.adviser.AiAdvisePrivateMessagesRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.PremiumDialog;
import com.lorrolin.studyroom.Model.Adviser.AdviseChatAi;
import com.lorrolin.studyroom.Model.Adviser.Pm.AdvisePrivateMessage;
import com.lorrolin.studyroom.Model.LanguageCountry;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.MyFirebaseMessagingService;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.BaseService;
import com.google.gson.Gson;

import ir.tapsell.mediation.Tapsell;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.ad.request.RequestResultListener;
import ir.tapsell.mediation.ad.show.AdShowCompletionState;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.PrefsManager;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class AiAdviserHelper {

    /**
     * Silence length in milliseconds that the speech recognizer treats as the end of input, so
     * 2500 means 2.5 seconds of silence.
     */
    private static final int MAX_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH = 2500;
    /**
     * Key for both the showcase sequence and its PrefsManager, so resetting with this same key
     * lets the tour fire again.
     */
    public static final String AI_SHOWCASE_I = "AI";

    public static final String TAG = "AiAdviserHelper";
    /**
     * Static so the static setCoinsCount can reach them; each new helper overwrites both with the
     * views of its own window.
     */
    private static TextView coinTextView;
    private static TextView showAdTextView;

    /**
     * True when a Dialog was passed; it hides the help icon, enables the fade-in animation and
     * stops the tour from starting automatically.
     */
    private final boolean isDialogFragment;
    private Window window;
    private RecyclerView recyclerView;
    private List<AdvisePrivateMessage> advisePmList;
    public EditText editText;
    private ImageButton sendImageButton;
    private AppCompatImageView mentorImageView;
    private AppCompatImageView helpImageView;
    private ConstraintLayout replyBoxContainer;
    private TextView replyToNameTextView;
    private TextView replyToMsgTextView;
    private ImageButton closeReplyBox;
    private AdviserServices adviserServices;
    private TextView costTextView;
    private LinearLayout coinContainer;
    private AdvisePrivateMessage replyTo;
    Context context;
    private AnimatedVectorDrawableCompat animatedVectorDrawableCompat;
    private AdviseChatAi adviseChatAi;
    /**
     * Stays -1 in this class; it is sent with every chat request, forms the notification group key
     * "pm-1" and is matched against incoming broadcast messages.
     */
    private int adviserId = -1;
    private AiAdvisePrivateMessagesRecyclerViewAdapter aiAdvisePrivateMessagesRecyclerViewAdapter;
    private LightsLoader thinkingLightsLoader;
    private Spinner languageSpinner;
    private Activity activity;
    private Dialog dialog;
    /**
     * Balance that sendMessage compares against the request cost, with negative values treated as
     * 0.
     */
    private static double coinsCount;

    /**
     * When true, the newest message loaded by getChatMessages is preselected as the reply target.
     */
    private boolean autoReply;
    private ActivityResultLauncher<Intent> launcher;

    /**
     * On the not-logged-in path the constructor returns before context, views or the receiver are
     * set, so those fields stay null on that instance.
     */
    public AiAdviserHelper(Dialog d, Activity activity, Context context, ActivityResultLauncher<Intent> launcher, boolean autoReply) {
        isDialogFragment = d != null;
        if (!Constants.isUserLogedIn()) {
            if (d != null) {
                d.dismiss();
            } else if (activity != null) {
                activity.finish();
            }
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        this.context = context;
        this.launcher = launcher;
        this.autoReply = autoReply;
        // The handler ignores broadcasts until the message adapter exists, so messages arriving
        // before the first list load are dropped.
        registerReceiver();
        adviserServices = new AdviserServices(context);
        bindViews(d, activity);
        // Passes false, so a successful response only updates the cost and the thinking state and
        // loads no messages; the list comes from getChatMessages, which is public.
        getAdviseChat(false);
        setEvents();
    }

    public void setDefaultText(String s) {
        editText.setText(s);
    }

    /**
     * Views are looked up on the dialog window when a dialog exists, else on the activity window;
     * activity is stored on both paths because showTour uses it.
     */
    private void bindViews(Dialog d, Activity activity) {
        this.activity = activity;
        Window w;
        if (d != null) {
            w = d.getWindow();
        } else {
            w = activity.getWindow();
        }
        this.window = w;
        recyclerView = w.findViewById(R.id.messages_recyclerView);
        editText = w.findViewById(R.id.write_message_editText);
        coinTextView = w.findViewById(R.id.coin_textView);
        showAdTextView = w.findViewById(R.id.show_ad_textView);
        coinContainer = w.findViewById(R.id.coin_container);
        sendImageButton = w.findViewById(R.id.send_imageButton);
        mentorImageView = w.findViewById(R.id.mentor_imageView);
        helpImageView = w.findViewById(R.id.help_imageView);
        replyBoxContainer = w.findViewById(R.id.reply_box_container);
        replyToNameTextView = w.findViewById(R.id.reply_to_name_textView);
        replyToMsgTextView = w.findViewById(R.id.reply_to_msg_textView);
        closeReplyBox = w.findViewById(R.id.close_reply_imageButton);
        costTextView = w.findViewById(R.id.cost_textView);
        thinkingLightsLoader = w.findViewById(R.id.thinking_lightsLoader);
        languageSpinner = w.findViewById(R.id.language_spinner);
        helpImageView.setVisibility(isDialogFragment ? View.GONE : View.VISIBLE);

        // Must run after coinTextView is bound, because it writes the balance into that view.
        setCoinsCount();

        animateLayouts(w);

        // The help icon is hidden in the dialog host, so in that host this class never starts the
        // tour.
        if (!isDialogFragment) {
            showTour(false);
        }
    }

    /**
     * In the activity host this only sets the gradient header. In the dialog host one shared
     * AlphaAnimation fades in five views after a 1000 ms delay over 800 ms, and the header
     * background is cleared and set again after 1100 ms, partway through the fade.
     */
    private void animateLayouts(Window w) {
        ConstraintLayout c = w.findViewById(R.id.cont);
        ConstraintLayout headerContainer = w.findViewById(R.id.header_container);
        if (!isDialogFragment) {
            headerContainer.setBackgroundResource(R.drawable.bg_profile_header_gradient);
            return;
        }
        AlphaAnimation a = new AlphaAnimation(0f, 1f);
        a.setStartOffset(1000);
        a.setDuration(800);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        recyclerView.setAnimation(a);
        c.setAnimation(a);
        coinContainer.setAnimation(a);
        showAdTextView.setAnimation(a);
        languageSpinner.setAnimation(a);
        a.start();

        headerContainer.setBackgroundResource(0);
        headerContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                headerContainer.setBackgroundResource(R.drawable.header_grad_trans);
            }
        }, 1100);
    }

    /**
     * Puts the screen into a thinking state with the loader shown, send and cost hidden and input
     * disabled. A new animated drawable is created on each call, and when it ends
     * getAdviseChat(true) asks the server again; while the adviser is still thinking that response
     * calls startAnimation again, so the loop continues until the server reports it is done.
     */
    public void startAnimation() {
        thinkingLightsLoader.setVisibility(View.VISIBLE);
        sendImageButton.setVisibility(View.INVISIBLE);
        costTextView.setVisibility(View.INVISIBLE);
        editText.setEnabled(false);
        animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_ai_adviser);
        mentorImageView.setImageDrawable(animatedVectorDrawableCompat);
        animatedVectorDrawableCompat.start();
        animatedVectorDrawableCompat.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                android.util.Log.d(TAG, "anim finished: ");
                getAdviseChat(true);
            }
        });
    }

    /**
     * The null check covers calls made before any animation has started, such as a failed or
     * not-thinking first getAdviseChat response.
     */
    public void stopAnimation() {
        thinkingLightsLoader.setVisibility(View.GONE);
        sendImageButton.setVisibility(View.VISIBLE);
        costTextView.setVisibility(View.VISIBLE);
        editText.setEnabled(true);
        if (animatedVectorDrawableCompat == null)
            return;
        animatedVectorDrawableCompat.stop();
    }

    private void setEvents() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Reverse layout places position 0 at the bottom, which is why the code scrolls to
        // position 0 to show the newest message.
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        closeReplyBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearReplyTo();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input shows the mic icon and any other input shows send. The click handler
                // trims first, so input of only spaces shows send yet launches speech recognition.
                sendImageButton.setImageResource(editText.getText().length() == 0 ? R.drawable.ic_baseline_speech_recog_mic_24 : R.drawable.ic_round_send_24);
            }
        });
        sendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = getMsgText();
                if (s.length() != 0) {
                    sendMessage(s);
                } else {
                    recognizeSpeech(context, launcher);
                }
            }
        });
        clearRelatedNotifs();

        // Context is cast to Activity here and in the snackbar calls, so this helper needs an
        // Activity context.
        initAdPlace((Activity) context);

        initLanguageSpinner();

        coinContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SuitablePaymentActivityHelper.openPurchaseActivity(context);
            }
        });
        showAdTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the Appodeal flag is set the click does nothing, because only the Tapsell
                // path is wired.
                if (!AdHelper.useAppodealSdk()) {
                    // Uses the response id stored by the last successful ad request; showTapselAd
                    // checks adsInitialized before using it.
                    showTapselAd((Activity) context, tapselRewardedResponseId);
                }
            }
        });
        helpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTour(true);
            }
        });
    }

    /**
     * The stored language is found with equals; if nothing matches, no selection is set here and
     * the spinner keeps its default item.
     */
    private void initLanguageSpinner() {
        List<LanguageCountry> languageCountries = LocaleHelper.getListOfLanguageCountry(context);
        ArrayAdapter<LanguageCountry> priorityArrayAdapter = new ArrayAdapter<LanguageCountry>(context, R.layout.item_spinner_small_size, languageCountries);
        languageSpinner.setAdapter(priorityArrayAdapter);
        for (int i = 0; i < languageCountries.size(); i++) {
            if (languageCountries.get(i).equals(SharedPrefsHelper.getAiLanguageCountry(context))) {
                languageSpinner.setSelection(i);
                break;
            }
        }
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                LanguageCountry languageCountry = (LanguageCountry) adapterView.getSelectedItem();
                SharedPrefsHelper.setAiLanguageCountry(languageCountry);
                if (aiAdvisePrivateMessagesRecyclerViewAdapter != null) {
                    aiAdvisePrivateMessagesRecyclerViewAdapter.setLanguage(languageCountry);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds four steps: the mentor image, the cost with the free message count, the reply box and
     * the language spinner. Passing true resets the stored fired flag and starts the sequence
     * regardless; otherwise it starts only if it has not fired before under AI_SHOWCASE_I.
     */
    private void showTour(boolean removeShowCaseData) {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(100);

        config.setShapePadding(8);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity, AI_SHOWCASE_I);
        sequence.setConfig(config);
        sequence.addSequenceItem(ScvSequence.newItem(activity, mentorImageView, "", context.getString(R.string.text_im_your_ai_assistant), context.getString(R.string.text_dissmiss_got_it)));
        // Falls back to 2 free messages when the chat state has not loaded yet.
        int freeMsgCount = adviseChatAi == null ? 2 : adviseChatAi.getFreeQuota();
        sequence.addSequenceItem(ScvSequence.newItem(activity, costTextView, "", context.getString(R.string.text_ai_adviser_first_msg_is_free, PersianUtil.convertToPersianDigitsIfFaLocale(freeMsgCount)), context.getString(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItem(activity, replyBoxContainer, "", context.getString(R.string.text_ai_adviser_reply_desc), context.getString(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItem(activity, languageSpinner, "", context.getString(R.string.text_ai_adviser_language_selecting_and_so), context.getString(R.string.text_dissmiss_got_it)));

        if (removeShowCaseData) {
            new PrefsManager(context, AI_SHOWCASE_I).resetShowcase();
        }
        if (!sequence.hasFired() || removeShowCaseData) {
            sequence.start();
        }
    }

    /**
     * The one stored language code is passed as language and preference, with the free-form
     * model. The result goes to
     * the launcher's callback. Any exception while launching is dropped, so a missing recognizer
     * fails silently.
     */
    public static void recognizeSpeech(Context context, ActivityResultLauncher<Intent> launcher) {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            LanguageCountry aiLanguageCountry = SharedPrefsHelper.getAiLanguageCountry(context);
            String langCode = aiLanguageCountry.getLangCodeCountryCode();
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, langCode);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, langCode);
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, MAX_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH);
            launcher.launch(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Set by a successful rewarded-ad request and passed to Tapsell.showRewardedAd when the ad
     * text is clicked.
     */
    private String tapselRewardedResponseId;

    private boolean unityAdsInited;
    /**
     * adsInitialized gates showTapselAd: it is true after a successful request and false after a
     * failed request or once an ad makes an impression.
     */
    private boolean tapselAdsInitialized, adsInitialized;

    private void initAdPlace(Activity activity) {
        if (!AdHelper.useAppodealSdk()) {
            initTapselAd(activity);
        }
    }

    private void initAppodealAdsSettings(Activity activity) {
    }

    /**
     * Returns early for package names where ads are not supported; adsInitialized then stays
     * false, and showTapselAd shows the no-ad message for that market.
     */
    private void initTapselAd(Activity activity) {
        if (MarketHelper.isAdNotSupportedOnPackageName()) {
            return;
        }
        Tapsell.requestRewardedAd(AdHelper.getTapselFreeCoinAdZoneId(), activity, new RequestResultListener() {
            @Override
            public void onSuccess(String responseId) {
                enableShowAdText();
                tapselRewardedResponseId = responseId;
                adsInitialized = true;
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "onFailure: tapsell init failed");
                adsInitialized = false;
            }
        });
    }

    /**
     * Checks in order that an ad is ready, the daily free-coin limit and the hourly limit, and
     * each failed check shows a snackbar and returns. After a reward, a close or a failure, a new
     * ad is requested so another one can become ready.
     */
    public void showTapselAd(Activity context, String responseId) {

        if (!adsInitialized) {
            if (MarketHelper.isAdNotSupportedOnPackageName()) {
                SnackbarHelper.showSnackbar(context, context.getString(R.string.text_no_ad_for_cafe));
                return;
            } else {
                android.util.Log.d(TAG, "The rewarded ad wasn't ready yet.");
                SnackbarHelper.showSnackbar(context, context.getString(R.string.text_currently_no_ad));
                return;
            }
        }

        if (PlantHelper.isTodayGainedFreeCoinsSucceededLimit()) {
            SnackbarHelper.showSnackbar(context, context.getString(R.string.text_rewarded_ad_view_limit_succeeded_today));
            return;
        }

        if (PlantHelper.isLast1HoursGainedFreeCoinsSucceededLimit()) {
            SnackbarHelper.showSnackbar(context, context.getString(R.string.text_rewarded_ad_view_limit_succeeded_hour));
            return;
        }

        Tapsell.showRewardedAd(responseId, context, new AdStateListener.Rewarded() {
            @Override
            public void onRewarded() {
                // The reward is 1 coin, recorded with the rewarded-ad score type.
                PlantHelper.addCoin(context.getString(R.string.text_rewarded_ad_view), 1, PlantChange.SCORE_TYPE_COIN_REWARDED_AD_VIEW);
                initAdPlace(context);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed(AdShowCompletionState adShowCompletionState) {
                initAdPlace(context);
            }

            @Override
            public void onAdImpression() {
                // An impression uses up the current response id, so the ad text turns grey until
                // the next request succeeds.
                adsInitialized = false;
                disableShowAdText();
            }

            @Override
            public void onAdFailed(String s) {
                initAdPlace(context);
            }
        });
    }

    private void enableShowAdText() {
        showAdTextView.setTextColor(context.getResources().getColor(R.color.color_gold));
    }

    private void disableShowAdText() {
        showAdTextView.setTextColor(context.getResources().getColor(R.color.color_grey_deactive_free_coin));
    }

    /**
     * Cancels active notifications whose group is "pm" followed by the adviser id.
     * getActiveNotifications needs API 23, hence the version check, and any exception is logged
     * and ignored.
     */
    private void clearRelatedNotifs() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String groupKey = "pm" + adviserId;
                NotificationManager notificationManager2 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                StatusBarNotification[] activeNotifications = notificationManager2.getActiveNotifications();
                for (StatusBarNotification activeNotification : activeNotifications) {
                    if (groupKey.equals(activeNotification.getNotification().getGroup())) {
                        notificationManager2.cancel(activeNotification.getId());
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "clearRelatedNotifs: ", e);
        }
    }

    /**
     * Cost check example: a cost of 3 with a balance of 2.5 opens the premium dialog instead of
     * sending, and a negative balance counts as 0, so any positive cost fails. The send button is
     * disabled while the request runs so the same message cannot be sent twice.
     */
    private void sendMessage(String msg) {
        if (msg.length() == 0) {
            return;
        }

        if (getRequestCost() > Math.max(0, coinsCount)) {
            PremiumDialog premiumDialog = new PremiumDialog(
                    context,
                    "",
                    context.getString(R.string.desc_premium_dlg_for_ai_page),
                    context.getString(R.string.text_activate),
                    ""
            );
            premiumDialog.show();
            return;
        }

        sendImageButton.setEnabled(false);
        sendImageButton.setClickable(false);
        // -1 tells the server that the message is not a reply.
        adviserServices.sendMessageToAiAdviser(msg, replyTo == null ? -1L : replyTo.getId(), adviserId, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object o) {
                // The server accepted the message, so the thinking animation starts, and its end
                // polls for the adviser's state.
                startAnimation();
                AdvisePrivateMessage advisePrivateMessage = ((AdvisePrivateMessage) o);
                if (replyTo != null) {
                    // Reply details are filled in locally from replyTo; only normal-type messages
                    // have their text quoted, and other types get an empty string.
                    advisePrivateMessage.setReplyTo(replyTo.getId(), replyTo.getReplyToName(), replyTo.isNormalMsgType() ? replyTo.getText() : "", 1);
                }
                sendImageButton.setEnabled(true);
                sendImageButton.setClickable(true);
                editText.setText("");
                if (aiAdvisePrivateMessagesRecyclerViewAdapter != null) {
                    aiAdvisePrivateMessagesRecyclerViewAdapter.addMessageToEndOfList(advisePrivateMessage);
                } else {
                    // With no adapter yet, the whole first page is fetched instead, and it
                    // includes the message just sent.
                    getChatMessages();
                }
                // Clearing the reply also recalculates the cost shown for the next message.
                clearReplyTo();
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onFailed(String errorMessage) {
                SnackbarHelper.showSnackbar((Activity) context, errorMessage);
                sendImageButton.setEnabled(true);
                sendImageButton.setClickable(true);
            }
        });
    }

    boolean successCallOfGetAdviseChatApi = false;

    /**
     * animFinished is true only when called from the end of the animation, and only then is the
     * message list reloaded once the adviser is no longer thinking. The success flag set here
     * changes what getRequestCost returns when the body is null.
     */
    private void getAdviseChat(boolean animFinished) {
        adviserServices.getAdviseChat(adviserId, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object o) {
                successCallOfGetAdviseChatApi = true;
                adviseChatAi = ((AdviseChatAi) o);
                setRequestCost();
                if (adviseChatAi != null && adviseChatAi.getAdviseChat() != null) {
                    if (adviseChatAi.getAdviseChat().isAiAdviserThinking()) {
                        startAnimation();
                    } else {
                        stopAnimation();
                        if (animFinished) {
                            getChatMessages();
                        }
                    }
                }
            }


            @Override
            public void onFailed(String errorMessage) {
                successCallOfGetAdviseChatApi = false;
                stopAnimation();
                SnackbarHelper.showSnackbar((Activity) context, errorMessage);
            }
        });
    }

    private void setRequestCost() {
        costTextView.setText(String.format(context.getString(R.string.text_x_coin), PersianUtil.convertToPersianDigitsIfFaLocale(getRequestCost())));
    }

    /**
     * VIP gives 0. A reply to a message whose own cost is 0 costs twice the next cost ceiling, or
     * 5 before the chat state loads; with a ceiling of 2 that is 4. With no chat state, the cost
     * is 0 if the chat call succeeded and 3 plus the reply cost otherwise. Else it is the ceiling
     * plus the reply cost, so a ceiling of 2 and a reply cost of 1 gives 3.
     */
    private int getRequestCost() {
        if (PurchaseHelper.isVipEnabledForNow())
            return 0;
        int replyCost = replyTo == null ? 0 : replyTo.getReplyToThisMsgCostCoins();
        if (replyTo != null && replyCost == 0) {
            return adviseChatAi == null ? 5 : adviseChatAi.getNextRequestCostCeil() * 2;
        }
        if (adviseChatAi == null) {

            if (successCallOfGetAdviseChatApi) {
                return 0;
            }

            return 3 + replyCost;
        }
        return adviseChatAi.getNextRequestCostCeil() + replyCost;
    }

    /**
     * Loads the first page (id 0) and replaces the adapter on every call, attaching a new click
     * listener each time. It also refreshes the coin balance.
     */
    public void getChatMessages() {
        adviserServices.getChatMessages(adviserId, Constants.getUserId(), 0, new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List objectList) {
                advisePmList = objectList;
                aiAdvisePrivateMessagesRecyclerViewAdapter = new AiAdvisePrivateMessagesRecyclerViewAdapter(objectList, false, context);
                recyclerView.setAdapter(aiAdvisePrivateMessagesRecyclerViewAdapter);
                setAdapterClickListener();
                recyclerView.scrollToPosition(0);

                setCoinsCount();

                // Index 0 is the newest message, the one shown at the bottom, and it becomes the
                // reply target when autoReply is set.
                if (objectList != null && objectList.size() > 0 && autoReply) {
                    setReplyTo(advisePmList.get(0));
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                SnackbarHelper.showSnackbar((Activity) context, errorMessage);
            }
        });
    }

    /**
     * Shows the stored balance rounded to one decimal, so 12.34 becomes 12.3. It then pulls
     * missing plant changes and redraws with the updated balance on success, always into the
     * static view bound most recently.
     */
    private static void setCoinsCount() {
        coinsCount = PurchaseHelper.getCoinsCount();
        double v = Math.round(coinsCount * 10.0) / 10.0;
        coinTextView.setText(v + "");

        SyncHelper.pullMissingPlantChanges(coinTextView.getContext(), new BaseService.SuccessListener() {
            @Override
            public void onSuccess(int successCount) {
                coinsCount = PurchaseHelper.getCoinsCount();
                double v = Math.round(coinsCount * 10.0) / 10.0;
                coinTextView.setText(v + "");
            }

            @Override
            public void onFailed() {
            }
        });
    }

    private void clearReplyTo() {
        replyTo = null;
        replyBoxContainer.setVisibility(View.GONE);
        setRequestCost();
    }

    private void setAdapterClickListener() {
        aiAdvisePrivateMessagesRecyclerViewAdapter.setOnClickListener(new AiAdvisePrivateMessagesRecyclerViewAdapter.ClickListener() {
            @Override
            public void loadMoreClicked(int oldestMsgId) {
                // Older messages are fetched using the oldest loaded message id as the cursor and
                // are handed to the adapter to append.
                adviserServices.getChatMessages(adviserId, Constants.getUserId(), oldestMsgId, new BaseService.ListOfObjectListener() {
                    @Override
                    public void onObjectsReady(List objectList) {
                        aiAdvisePrivateMessagesRecyclerViewAdapter.loadMoreMessages(objectList);
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        SnackbarHelper.showSnackbar((Activity) context, errorMessage);
                    }
                });
            }

            @Override
            public void replyClicked(AdvisePrivateMessage advisePrivateMessageForReply) {
                setReplyTo(advisePrivateMessageForReply);
            }
        });
    }

    /**
     * Shows the reply box with the target's text and sender, then recalculates the cost, because
     * replying changes the price.
     */
    private void setReplyTo(AdvisePrivateMessage objectList) {
        this.replyTo = objectList;
        replyBoxContainer.setVisibility(View.VISIBLE);
        replyToMsgTextView.setText(replyTo.getText());
        replyToNameTextView.setText(objectList.getSenderName());

        setRequestCost();
    }

    private String getMsgText() {
        return editText.getText().toString().trim();
    }

    /**
     * Replies arrive as JSON in the "data" extra of local "pm" broadcasts. Messages for another
     * adviser id, or those arriving before the adapter exists, are ignored. A delivered reply ends
     * the thinking state and becomes the reply target, and parse errors are logged.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String data = intent.getStringExtra("data");
                Gson gson = new Gson();
                AdvisePrivateMessage advisePrivateMessage = gson.fromJson(data, AdvisePrivateMessage.class);
                if (advisePrivateMessage.getAdviserId() != adviserId || aiAdvisePrivateMessagesRecyclerViewAdapter == null)
                    return;
                aiAdvisePrivateMessagesRecyclerViewAdapter.addMessageToEndOfList(advisePrivateMessage);
                recyclerView.scrollToPosition(0);
                clearRelatedNotifs();
                stopAnimation();
                if (advisePrivateMessage != null) {
                    setReplyTo(advisePrivateMessage);
                }
            } catch (Exception e) {
                android.util.Log.e(TAG, "onReceive: ", e);
            }
        }
    };

    /**
     * While this receiver is registered, the messaging service is told not to show notifications,
     * so replies appear in the list instead; unregisterReceiver turns them back on.
     */
    private void registerReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("pm"));
        MyFirebaseMessagingService.setShowAsNotif(false);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        MyFirebaseMessagingService.setShowAsNotif(true);
    }

    /**
     * Call when the host closes: it unregisters the receiver, turns notifications back on and
     * releases the adapter's text-to-speech if a list was loaded.
     */
    public void destroy() {
        unregisterReceiver();
        if (aiAdvisePrivateMessagesRecyclerViewAdapter != null) {
            aiAdvisePrivateMessagesRecyclerViewAdapter.destroyTts();
        }
    }
}
