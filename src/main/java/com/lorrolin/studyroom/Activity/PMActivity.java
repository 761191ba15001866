/*
 * Shows a one-to-one private conversation with a single contact, built from the Chat object passed
 * in the launching intent, and talks to MessageServices, MatchServices, UserServices and, in chart
 * mode, AdviserServices. onCreate binds the views, registers a local "pm" broadcast receiver so
 * incoming messages are added while the screen is open, wires the input handlers and loads the
 * first page of messages; older pages load through the adapter's callback. Text, image and voice
 * sends share the replyTo field: each request carries its id, and each success handler copies the
 * reply details onto the returned message before clearReplyTo resets the field. An optional chart
 * layout adds three spinners whose selections are debounced before trend data is fetched and
 * drawn.
 */
package com.lorrolin.studyroom.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lorrolin.studyroom.Adapter.PrivateMessagesRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.InviteCompetitionDialog;
import com.lorrolin.studyroom.Dialog.PotentialAnswersDialog;
import com.lorrolin.studyroom.Dialog.ReportDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.AdviseeChartHelper;
import com.lorrolin.studyroom.Helper.ImageHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.SyncHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Adviser.UserTrend;
import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.CompetitorMember;
import com.lorrolin.studyroom.Model.ContactPublicInfo;
import com.lorrolin.studyroom.Model.Message.PrivateMessage;
import com.lorrolin.studyroom.Model.UnbanGmCheckResult;
import com.lorrolin.studyroom.MyFirebaseMessagingService;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MatchServices;
import com.lorrolin.studyroom.WebService.MessageServices;
import com.lorrolin.studyroom.WebService.UserServices;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Conversation screen that also listens to the app bar's collapse offset to fade the titles, and
 * to the chart spinners' selections when the chart layout is in use.
 */
public class PMActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, AdapterView.OnItemSelectedListener {
    /**
     * Fraction of the app bar's total scroll range at which the compact title fades in; with a
     * range of 400 px, an offset of -240 gives 0.6 and shows it.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.6f;
    /**
     * Fraction at which the expanded title block fades out; with a range of 400 px, an offset of
     * -120 gives 0.3 and hides it.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * These two flags record the current faded state, so each fade animation starts only when a
     * threshold is crossed and not on every offset callback; their start values match the instant
     * hide of mainTitle in onCreate.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    private Toolbar mToolbar;
    private TextView mainTitle, bottomTitle, inviteMatchTextView, inviteCompetitionTextView;
    private CircleImageView circleImageView;
    private ImageButton sendImageButton, attachImageButton, voiceImageButton, muteImageButton, closeReplyBox;
    ImageView retryImageView;
    private TextView bioTextView;
    private AlertDialog waitingDlg;
    private ConstraintLayout replyBoxContainer, recordCancelContainer;
    private View mTitleContainer;
    private TextView replyToNameTextView, replyToMsgTextView;
    private Chat chat;
    private AppBarLayout mAppBarLayout;

    /**
     * True from the first ACTION_DOWN that starts a recording until ACTION_UP or ACTION_CANCEL, so
     * a repeated down event does not create a second MediaRecorder.
     */
    private boolean isMicHolding;
    /**
     * dX is the horizontal gap between the mic button and the finger, taken at ACTION_DOWN so
     * dragging keeps the finger's grip point; initalVoiceX is where the button goes back after
     * release.
     */
    private float dX, dY, initalVoiceX;
    private ImageView cancelImageView;
    private EditText editText;
    private RecyclerView recyclerView;
    private ContactPublicInfo contactPublicInfo;
    private Context context;
    private PrivateMessagesRecyclerViewAdapter privateMessagesRecyclerViewAdapter;
    private TextView competitorDataTextView;
    private MediaRecorder mediaRecorder;
    /**
     * Recording output; set to null when a recording is thrown away, and sendVoiceMessage ignores
     * null.
     */
    private File mAudioFile;
    private MessageServices messageServices;
    private RequestManager glideRequestManager;
    /**
     * Read from the intent only when the contact id is 7; when true, the invitation and mute
     * controls are hidden and the block/report menu is not inflated.
     */
    private boolean isSupport;
    /**
     * Filled lazily by isSendingMsgIsLocked and kept afterwards, so the saved condition is loaded
     * at most once per screen instance.
     */
    private AppLockerConditions lastSavedAlCondition;
    private boolean showChart;
    private LinearLayout graphContainer;
    private AppCompatSpinner activityTypeSpinner, periodSpinner, intervalSpinner;
    private AdviseeChartHelper adviseeChartHelper;
    /**
     * Both are created on the first spinner selection and reused to debounce chart requests;
     * onDestroy removes any pending run.
     */
    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onDestroy() {
        // handler is still null if no spinner selection ever happened, which is always the case in
        // the plain layout.
        if (handler != null)
            handler.removeCallbacks(runnable);
        super.onDestroy();
        // Undoes registerReceiver: stops live delivery and switches message notifications back on.
        unregisterReceiver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag picks between two layouts; both must contain every view id that bindActivity
        // and onCreate look up.
        showChart = getIntent().getBooleanExtra("showChart", false);
        if (showChart)
            setContentView(R.layout.activity_p_m_chart);
        else
            setContentView(R.layout.activity_p_m);
        setRightDirection();
        // context must be assigned before registerReceiver and the services below, which all take
        // it.
        context = this;
        bindActivity();
        registerReceiver();
        mAppBarLayout.addOnOffsetChangedListener(this);
        // Zero duration hides the compact title immediately, matching mIsTheTitleVisible = false,
        // so it only fades in once the bar collapses past 60 percent.
        startAlphaAnimation(mainTitle, 0, View.INVISIBLE);

        // The intent must carry the Chat under "contactInfo"; chat is dereferenced on the next
        // line and in nearly every method afterwards.
        chat = (Chat) getIntent().getSerializableExtra("contactInfo");
        if (chat.getContactId() == 7)
            isSupport = getIntent().getBooleanExtra("support", false);
        // Lowers the global unread private-message count by one per chat, not per message: 5
        // unread messages give addPm(-1), and 0 unread give addPm(0).
        Constants.getUnseens().addPm(-(chat.getUnreadCount() > 0 ? 1 : 0));


        // The name from the intent is shown at once and replaced when getContactInfo returns the
        // server copy.
        mainTitle.setText(chat.getName());
        mainTitle.setSelected(true);
        bottomTitle.setText(chat.getName());

        // Kept in a field so onStop can clear the avatar request and onRestart can reload it.
        glideRequestManager = Glide.with(context);
        glideRequestManager
                .load(chat.getPhotoUrl())
                .fallback(R.drawable.ic_baseline_person_24)
                .into(circleImageView);

        messageServices = new MessageServices(context);

        // The support-style chat hides the invitations and the mute toggle; every other chat gets
        // the block/report overflow menu on the toolbar with id main_toolbaar.
        if (isSupport) {

            inviteMatchTextView.setVisibility(View.INVISIBLE);
            inviteCompetitionTextView.setVisibility(View.INVISIBLE);
            muteImageButton.setVisibility(View.INVISIBLE);

        } else {
            Toolbar mainToolbar = findViewById(R.id.main_toolbaar);
            mainToolbar.inflateMenu(R.menu.menu_user_block_report);

            mainToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_block:
                            // Block does nothing until contact info has loaded; after that it
                            // opens the unblock or block dialog depending on the current state.
                            if (contactPublicInfo != null)
                                if (contactPublicInfo.isIsBlocked())
                                    showUnBlockDialog();
                                else
                                    showBlockDialog();

                            break;
                        case R.id.menu_report:
                            showReportDialog();
                            break;
                    }
                    return false;
                }
            });
        }

        // While the daily lock is active, the send, attach, voice and match-invite controls are
        // disabled, and the input hint and a snackbar both show the time left until the lock's
        // finish moment.
        if (isSendingMsgIsLocked()) {
            sendImageButton.setEnabled(false);
            attachImageButton.setEnabled(false);
            voiceImageButton.setEnabled(false);
            inviteMatchTextView.setEnabled(false);
            String remainedTimeData = DateUtil.getHumanReadableRelativeFutureDate(lastSavedAlCondition.getFinishDailyLockCalendar().getTimeInMillis());

            editText.setHint(getString(R.string.text_sending_msg_locked_unitl_x, remainedTimeData));
            editText.setEnabled(false);
            SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_sending_msg_locked_unitl_x, remainedTimeData));
        }


        // Tapping retry reloads only the first page; getChatMessages rebuilds the adapter from
        // scratch.
        retryImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChatMessages();
            }
        });


        inviteMatchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInviteMatchConfirmDialog();
            }
        });

        inviteCompetitionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInviteCompetitionConfirmDialog();
            }
        });


        // get contact info
        getContactInfo();


        // The chart views exist only in the chart layout, so they are looked up only when
        // showChart is set.
        if (showChart)
            initChartViews();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // With a reversed layout, adapter position 0 sits at the bottom, which is why the code
        // scrolls to position 0 to show the newest message.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);


        setMuteImageBtnDrawable();
        muteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The boolean passed on is the state to apply after confirmation; the dialog
                // titles are literal strings while the descriptions come from resources.
                if (chat.isMutedByMe()) {
                    showMuteDialog(false, "Unmute", getString(R.string.text_unmute_r_u_sure));
                } else {
                    showMuteDialog(true, "Mute", getString(R.string.text_mute_r_u_sure));
                }

            }
        });

        closeReplyBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearReplyTo();
            }
        });


        //write message
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon follows the raw text length, but the click handler uses trimmed text,
                // so input of only spaces shows the send icon yet opens the image picker.
                if (editText.getText().length() == 0)
                    sendImageButton.setImageResource(R.drawable.ic_baseline_camera_24);
                else
                    sendImageButton.setImageResource(R.drawable.ic_round_send_24);
            }
        });

        sendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty trimmed text turns the send button into the image picker; any other text
                // is sent as a text message.
                String msg = getMsgText();
                if (msg.length() == 0) {
                    pickImageAndSendAsMsg();
                } else {
                    sendMessage(msg);
                }
            }
        });

        attachImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Root users get the canned-answer dialog; everyone else gets the report dialog,
                // whose result is sent as an ordinary text message.
                if (Constants.isRootUserLogedIn()) {
                    showSupportAnswersDlg();
                } else {
                    showReportDlg();
                }
            }
        });


        voiceImageButton.setVisibility(View.VISIBLE);

        // Push-to-talk: DOWN starts recording to a file, MOVE drags the button toward the cancel
        // icon, and UP or CANCEL stops recording and either sends or discards the file.
        voiceImageButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Without the voice feature, only the release opens the purchase dialog, so one
                // tap shows one dialog; returning false consumes no further events.
                if (!PurchaseHelper.isVoiceActivationEnabled()) {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        showVoiceActivationPurchaseDlg();
                    return false;
                }


                // If the permission is missing it is requested and this touch records nothing; the
                // user has to press again once the permission is granted.
                if (!checkAndRequestMicPermission())
                    return false;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // Captured once per press so ACTION_MOVE can place the button at the raw x
                    // plus this offset.
                    dX = v.getX() - event.getRawX();
                    dY = v.getY() - event.getRawY();


                    Log.d(TAG, "onTouch: down");


                    if (!isMicHolding) {
                        // Start time for the one-second minimum checked on release.
                        recordStartMomentMs = System.currentTimeMillis();


                        initalVoiceX = voiceImageButton.getX();
                        isMicHolding = true;
                        mediaRecorder = new MediaRecorder();
                        // The file name is fixed, so every recording overwrites the previous
                        // audio.m4a in the app's external files folder.
                        mAudioFile = new File(getApplicationContext().getExternalFilesDir(""), "audio.m4a");

                        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        mediaRecorder.setAudioEncodingBitRate(705600);
                        mediaRecorder.setAudioSamplingRate(44100);
                        mediaRecorder.setOutputFile(mAudioFile.getAbsolutePath());
                        // If prepare or start fails, the recorder is reset, the file reference is
                        // dropped and the method returns before the cancel bar is shown.
                        try {
                            mediaRecorder.prepare();
                            mediaRecorder.start();
                        } catch (IOException | RuntimeException e) {
                            e.printStackTrace();
                            mediaRecorder.reset();
                            mAudioFile = null;
                            return false;
                        }
                        recordCancelContainer.setVisibility(View.VISIBLE);
                        editText.setVisibility(View.INVISIBLE);

                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.d(TAG, "onTouch: up");
                    isMicHolding = false;
                    // MediaRecorder.stop throws a RuntimeException when no valid audio was
                    // captured, for example on a very short press; catching it lets reset and
                    // release still run.
                    try {
                        mediaRecorder.stop();
                    } catch (RuntimeException e) {
                        Log.e(TAG, "onTouch: ", e);
                    }
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    recordCancelContainer.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);

                    // The recording is thrown away on a cancelled gesture, when released within
                    // 100 px of the cancel icon, or when held under 1000 ms; a 700 ms press is
                    // discarded and a 2500 ms press far from the icon is sent.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL || Math.abs(cancelImageView.getX() - v.getX()) < 100 || System.currentTimeMillis() - recordStartMomentMs < 1000)
                        mAudioFile = null;
                    else
                        sendVoiceMessage(mAudioFile);

                    // Puts the button back to its start x and to the send button's y, and undoes
                    // the 1.3 scale applied while dragging.
                    voiceImageButton.setX(initalVoiceX);
                    voiceImageButton.setY(sendImageButton.getY());
                    v.setScaleX(1);
                    v.setScaleY(1);

                    cancelImageView.setColorFilter(Color.argb(255, 0, 0, 0));
                    voiceImageButton.clearColorFilter();
                    // Only the release path returns true and consumes the event; every other path
                    // falls through to false.
                    return true;

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Zero-duration animation moves the button horizontally with the finger at
                    // once; only x follows the touch.
                    v.animate().x(event.getRawX() + dX).setDuration(0).start();
                    v.setScaleX(1.3f);
                    v.setScaleY(1.3f);

                    // Uses the same 100 px distance as the release check, so the red tint shows in
                    // advance that letting go here will discard the recording.
                    if (Math.abs(cancelImageView.getX() - v.getX()) < 100) {

                        cancelImageView.setColorFilter(Color.argb(255, 255, 0, 0));
                        voiceImageButton.setColorFilter(Color.argb(255, 255, 0, 0));
                    } else {
                        cancelImageView.setColorFilter(Color.argb(255, 0, 0, 0));
                        voiceImageButton.clearColorFilter();
                    }

                }
                return false;
            }
        });

        // The first page loads last, after all handlers are set; notifications for this chat are
        // then cleared because the user is now viewing it.
        getChatMessages();

        clearRelatedNotifs();
    }

    /**
     * Preselects the text of the message being replied to, if any; on confirm, the first item of
     * the primary clipboard clip is written into the input field, not sent.
     */
    private void showSupportAnswersDlg() {
        String preSelectedMsg = "";
        if (replyTo != null)
            preSelectedMsg = replyTo.getText();

        PotentialAnswersDialog potentialAnswersDialog = new PotentialAnswersDialog(context, preSelectedMsg);
        potentialAnswersDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                potentialAnswersDialog.dismiss();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                editText.setText(clipboard.getPrimaryClip().getItemAt(0).getText());
            }
        });

        potentialAnswersDialog.show();
    }

    /**
     * The report text goes through sendMessage, so an empty report is dropped by its length check
     * and a non-empty one is sent as a reply when a reply target is set.
     */
    private void showReportDlg() {
        ReportDialog reportDialog = new ReportDialog(context, getString(R.string.dlg_report_title_send));
        reportDialog.setDescriptionText(getString(R.string.dlg_report_desc_select_period));
        reportDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(reportDialog.getReport());
                reportDialog.dismiss();
            }
        });
        reportDialog.show();
    }

    /**
     * Checks run in order: tester users, contact id 7 and chart mode are never locked; then a
     * missing saved condition also means unlocked.
     */
    private boolean isSendingMsgIsLocked() {
        if (Constants.isTesterUserLogedIn())
            return false;

        if (chat.getContactId() == 7)
            return false;

        if (showChart) {
            return false;
        }

        // Loaded on first use only; a null result is not cached, so the lookup is tried again on
        // each later call.
        if (lastSavedAlCondition == null) {
            lastSavedAlCondition = AppLockerConditions.getLastSavedAlCondition();
            if (lastSavedAlCondition == null)
                return false;
        }


        // Locked only when the condition is running, the current time is inside its daily window,
        // and the condition's message-sending lock flag is set; all three must hold.
        boolean isLockTimeActive = !lastSavedAlCondition.isConditionExpiredOrCanceledOrNotStarted()
                && lastSavedAlCondition.isNowBetweenStartAndFinishDailyLockMoment();

        boolean isMsgSendingLocked = lastSavedAlCondition.isLockMsgSending();

        return isLockTimeActive && isMsgSendingLocked;
    }

    /**
     * All three spinners share this activity as their listener, so onItemSelected handles each of
     * them and tells them apart by view id.
     */
    private void initChartViews() {
        LineChart lineChart = findViewById(R.id.lineChart);
        PieChart pieChart = findViewById(R.id.pieChart);

        activityTypeSpinner = findViewById(R.id.activity_type_spinner);
        periodSpinner = findViewById(R.id.period_spinner);
        intervalSpinner = findViewById(R.id.interval_spinner);

        graphContainer = findViewById(R.id.graph_container);

        adviseeChartHelper = new AdviseeChartHelper(context, lineChart, pieChart);

        activityTypeSpinner.setOnItemSelectedListener(this);
        periodSpinner.setOnItemSelectedListener(this);
        intervalSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Requests trends for this contact over the period the helper derives from periodSpinner, at
     * the interval from intervalSpinner, and draws both charts for the selected activity type; a
     * failure only shows the error text.
     */
    private void getChartData() {
        AdviserServices adviserServices = new AdviserServices(context);
        String interval = getIntervalType();

        adviserServices.getGroupMemberTrend(chat.getContactId(), interval, adviseeChartHelper.getFirstMomentOfPeriod(periodSpinner), adviseeChartHelper.getLastMomentOfPeriod(periodSpinner), false, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                UserTrend userTrend = (UserTrend) object;
                adviseeChartHelper.drawLineChart(userTrend, interval, activityTypeSpinner.getSelectedItemPosition());
                adviseeChartHelper.drawPieChart(userTrend, activityTypeSpinner.getSelectedItemPosition());
            }

            @Override
            public void onFailed(String errMsg) {
                SnackbarHelper.showSnackbar((Activity) context, errMsg);
            }
        });

    }

    private String getIntervalType() {
        // Position 0 means daily; every other position means weekly.
        return intervalSpinner.getSelectedItemPosition() == 0 ? "daily" : "weekly";
    }

    private void setMuteImageBtnDrawable() {
        // The icon shows the chat's current muted flag; muteUser calls this again after a
        // successful change.
        if (chat != null) {
            muteImageButton.setImageResource(chat.isMutedByMe() ? R.drawable.ic_baseline_notifications_off_24 : R.drawable.ic_baseline_notifications_24);
        }
    }

    /**
     * Notifications for this chat share the group key "pm" plus the contact id, for example "pm42"
     * for contact 42; each active notification in that group is cancelled by id.
     */
    private void clearRelatedNotifs() {
        try {
            // getActiveNotifications needs API 23, so older devices skip the cleanup; any
            // exception is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String groupKey = "pm" + chat.getContactId();

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                for (StatusBarNotification notif : manager.getActiveNotifications()) {
                    if (groupKey.equals(notif.getNotification().getGroup())) {
                        manager.cancel(notif.getId());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "clearRelatedNotifs: ", e);
        }
    }

    /**
     * The parsed coin amount from the invitation dialog arrives here as index and is passed
     * straight to the invite call; on success the whole first page is reloaded.
     */
    private void invite2match(int index) {
        AlertDialog waitingDlg = WaitingDialog.showDialog(context);
        MatchServices matchServices = new MatchServices(context);
        matchServices.invite(chat.getContactId(), index, new BaseService.SuccessListenerSimple() {
            @Override
            public void onSuccess() {
                WaitingDialog.dismiss(waitingDlg);
                getChatMessages();
            }

            @Override
            public void onFailed(String errMsg) {
                // The failure path is posted to the UI thread before touching the dialog and
                // snackbar.
                PMActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitingDialog.dismiss(waitingDlg);
                        SnackbarHelper.showSnackbar((Activity) context, errMsg);
                    }
                });
            }
        });

    }

    /**
     * Sends the coin amount and activity type from the competition dialog; on success the first
     * page is reloaded.
     */
    private void invite2Competition(int coinAmount, int activityType) {
        AlertDialog waitingDlg = WaitingDialog.showDialog(context);
        MatchServices matchServices = new MatchServices(context);
        matchServices.inviteCompetition(chat.getContactId(), coinAmount, activityType, new BaseService.SuccessListenerErrCode() {
            @Override
            public void onSuccess() {
                WaitingDialog.dismiss(waitingDlg);
                getChatMessages();
            }

            @Override
            public void onFailed(String errMsg, int errCode) {
                PMActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (errCode == -1240) // max competitios reached
                        {
                            // For this code the snackbar gets an action that opens the dialog for
                            // raising the competition limit; any other code shows just the
                            // message.
                            SnackbarHelper.showSnackbarCustomAction((Activity) context, errMsg, context.getString(R.string.text_increase), 5000, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showIncreaseCompetitionCountDlg(context);
                                }
                            });
                        } else {
                            SnackbarHelper.showSnackbar((Activity) context, errMsg);
                        }

                        WaitingDialog.dismiss(waitingDlg);

                    }
                });
            }
        });

    }

    /**
     * Fills the header from the server copy of the contact, applies the block state, and only then
     * asks for competitor data, so a failed lookup leaves the intent's name, no bio and no
     * competitor line.
     */
    private void getContactInfo() {
        BaseService.ObjectListener objectListener = new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                contactPublicInfo = (ContactPublicInfo) object;

                bioTextView.setText(contactPublicInfo.getBio());
                mainTitle.setText(contactPublicInfo.getName());
                bottomTitle.setText(contactPublicInfo.getName());

                // A supervisor gets the verified icon as start drawable on both titles; 0 removes
                // any icon.
                mainTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(contactPublicInfo.isSupervisor() ? R.drawable.ic_verified_24 : 0, 0, 0, 0);
                bottomTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(contactPublicInfo.isSupervisor() ? R.drawable.ic_verified_24 : 0, 0, 0, 0);

                setBlockState(contactPublicInfo.isIsBlocked());

                getCompetitorData();
            }

            @Override
            public void onFailed(String errMsg) {

            }
        };

        messageServices.getContactPublicInfo(chat.getContactId(), objectListener);
    }

    private void getCompetitorData() {
        BaseService.ObjectListener objectListener = new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                // A null result means no competition with this contact, so the competitor line is
                // hidden.
                if (object != null) {
                    CompetitorMember competitorMember = (CompetitorMember) object;
                    setCompetitorData(competitorMember);
                } else {
                    competitorDataTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String errMsg) {

            }
        };

        MatchServices matchServices = new MatchServices(context);
        matchServices.getOneCompetitorData(chat.getContactId(), objectListener);
    }

    private void setCompetitorData(CompetitorMember competitorMember) {
        competitorDataTextView.setVisibility(View.VISIBLE);

        String emoji = competitorMember.getSuitableEmojiForActivityType();

        // The format receives three pairs: an emoji and total hours, the same emoji and the user's
        // own hours, and a fixed emoji with the relative finish date.
        String competitionData = getString(R.string.text_competition_state,
                emoji,
                competitorMember.getTotalPomoHour(),

                emoji,
                competitorMember.getMyActivityHoursStr(),

                "\uD83C\uDFC1",
                competitorMember.getFinishRelativeDate()
        );

        competitorDataTextView.setText(competitionData);

        competitorDataTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the line shows a longer, 7000 ms snackbar with the finish date, the chat
                // name and the hour difference.
                SnackbarHelper.showSnackbar((Activity) context, String.format(getString(R.string.snackbar_text_competition_state_x_x_x), competitorMember.getFinishRelativeDate(), chat.getName(), competitorMember.getTotalPomoHourMoreThanMe()), 7000);
            }
        });
    }

    /**
     * Text with length 0 is ignored; the send button stays disabled and unclickable until the
     * server answers, which blocks double sends.
     */
    private void sendMessage(String msg) {
        if (msg.length() == 0)
            return;

        sendImageButton.setEnabled(false);
        sendImageButton.setClickable(false);

        // A reply id of -1 tells the server there is no reply target.
        messageServices.sendPrivateMessage(msg, replyTo == null ? -1 : replyTo.getId(), chat.getContactId(), new BaseService.ObjectListenerErrCode() {
            @Override
            public void onObjectReady(Object object) {
                PrivateMessage message = ((PrivateMessage) object);

                // The returned message gets the reply fields copied locally, with 0 instead of -1
                // when there is no target, because clearReplyTo below drops replyTo.
                message.setReplyToId(replyTo == null ? 0 : replyTo.getId());

                if (replyTo != null) {
                    message.setReplyToName(replyTo.getReplyToName());
                    // Only normal message types carry their text into the reply preview; other
                    // types get an empty string.
                    message.setReplyToText(replyTo.isNormalMsgType() ? replyTo.getText() : "");
                }
                sendImageButton.setEnabled(true);
                sendImageButton.setClickable(true);
                editText.setText("");
                if (privateMessagesRecyclerViewAdapter != null)
                    privateMessagesRecyclerViewAdapter.addMessageToEndOfList(message);

                clearReplyTo();

                // Position 0 is the bottom of the reversed list, where the new message is.
                recyclerView.scrollToPosition(0);

            }

            @Override
            public void onFailed(String errMsg, int errCode) {
                PMActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errCode == -1210) // user is globally banned
                        {
                            // For this code the snackbar offers an unban action that starts
                            // checkForUnban.
                            SnackbarHelper.showSnackbarCustomAction((Activity) context, errMsg, context.getString(R.string.text_unban), 5000, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkForUnban();
                                }
                            });
                        } else
                            SnackbarHelper.showSnackbar((Activity) context, errMsg);

                        sendImageButton.setEnabled(true);
                        sendImageButton.setClickable(true);

                    }
                });
            }
        });
    }

    /**
     * Asks the server about the private-message ban: with time still remaining, an info dialog
     * shows the release date and penalty coins; otherwise a yes/no dialog offers to pay the
     * penalty now.
     */
    private void checkForUnban() {
        waitingDlg = WaitingDialog.showDialog(context);
        UserServices userServices = new UserServices(context);
        userServices.checkForUnbanPm(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                WaitingDialog.dismiss(waitingDlg);
                UnbanGmCheckResult unbanGmCheckResult = (UnbanGmCheckResult) object;

                // Any positive remaining time means the ban cannot be lifted by paying yet, so
                // only an OK button is offered.
                if (unbanGmCheckResult.remainingTimeMs > 0) {
                    String titleStr = context.getString(R.string.text_cause_of_pm_ban);
                    String descStr = String.format(context.getString(R.string.text_desc_dlg_unban_check), DateUtil.getHumanReadableRelativeFutureDate(unbanGmCheckResult.getDateTimeMs()), unbanGmCheckResult.penaltyCoins);
                    CustomAlertDialog dialog = new CustomAlertDialog(
                            context,
                            context.getString(R.string.text_dlg_title_unbaan),
                            titleStr + "\n" + descStr,
                            context.getString(R.string.text_ok), null);
                    dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else {
                    String titleStr = context.getString(R.string.text_cause_of_pm_ban);
                    String descStr = String.format(getString(R.string.text_desc_dlg_pay_and_unban), unbanGmCheckResult.getPenaltyCoins());
                    CustomAlertDialog dialog = new CustomAlertDialog(
                            context,
                            context.getString(R.string.text_dlg_title_unbaan),
                            titleStr + "\n" + descStr,
                            context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
                    dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            payCoinAndUnbanPm();
                        }
                    });
                    dialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onFailed(String errMsg) {
                WaitingDialog.dismiss(waitingDlg);
                SnackbarHelper.showSnackbar((Activity) context, errMsg);

            }
        });
    }

    /**
     * After paying, local plant data is synced before the success message appears; if the sync
     * fails the waiting dialog closes with no message.
     */
    private void payCoinAndUnbanPm() {
        waitingDlg = WaitingDialog.showDialog(context);
        UserServices userServices = new UserServices(context);
        userServices.payCoinsAndUnbanPm(new SuccessListener() {
            @Override
            public void onSuccess() {
                SyncHelper.pullMissingPlantChanges(context, new BaseService.SuccessListener() {
                    @Override
                    public void onSuccess(int ignored) {
                        WaitingDialog.dismiss(waitingDlg);
                        SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_successfully_done));
                    }

                    @Override
                    public void onFailed() {
                        WaitingDialog.dismiss(waitingDlg);
                    }
                });
            }

            @Override
            public void onFailed(String errMsg) {
                WaitingDialog.dismiss(waitingDlg);
                SnackbarHelper.showSnackbar((Activity) context, errMsg);

            }
        });

    }

    /**
     * Request code for the microphone permission prompt.
     */
    private final static int REQ_CODE_PERMISSION_MIC = 367;

    /**
     * Returns true only when RECORD_AUDIO is already granted; otherwise it shows the system prompt
     * and returns false.
     */
    private boolean checkAndRequestMicPermission() {

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    REQ_CODE_PERMISSION_MIC);
            return false;
        }
        return true;

    }


    /**
     * A null bitmap is ignored; the retry action on failure resends the same bitmap to the same
     * contact, with whatever reply target is set at that moment.
     */
    private void sendImageMessage(Bitmap image) {
        if (image == null)
            return;

        sendImageButton.setEnabled(false);
        AlertDialog waitingDlg = WaitingDialog.showDialog(context);
        messageServices.sendImage(replyTo == null ? -1 : replyTo.getId(), chat.getContactId(), image, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                // Both callbacks post to the UI thread before touching views.
                PMActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitingDialog.dismiss(waitingDlg);
                        PrivateMessage message = ((PrivateMessage) object);

                        // Same reply bookkeeping as sendMessage, except the reply text is copied
                        // for every message type.
                        message.setReplyToId(replyTo == null ? 0 : replyTo.getId());

                        if (replyTo != null) {
                            message.setReplyToName(replyTo.getReplyToName());
                            message.setReplyToText(replyTo.getText());
                        }

                        sendImageButton.setEnabled(true);
                        editText.setText("");
                        if (privateMessagesRecyclerViewAdapter != null)
                            privateMessagesRecyclerViewAdapter.addMessageToEndOfList(message);

                        clearReplyTo();

                        recyclerView.scrollToPosition(0);

                    }
                });
            }

            @Override
            public void onFailed(String errMsg) {
                PMActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SnackbarHelper.showSnackbarActionRetry((Activity) context, errMsg, 5000, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendImageMessage(image);
                            }
                        });
                        sendImageButton.setEnabled(true);

                        WaitingDialog.dismiss(waitingDlg);
                    }
                });

            }
        });
    }

    private void pickImageAndSendAsMsg() {

        // Picking is allowed for contact id 7, for user ids below 10000, or when image sending has
        // been bought; otherwise the purchase dialog opens.
        if ((chat.getContactId() == 7 || Constants.getUserId() < 10000 || PurchaseHelper.isImageActivationEnabled()))
            try {
                // The picker crops, compresses with a limit of 1024 and returns its result through
                // onActivityResult.
                ImagePicker.with(PMActivity.this)
                        .crop()
                        .compress(1024)
                        .start();
            } catch (RuntimeException e) {
                Log.e(TAG, "pickImage: ", e);
                Toast.makeText(context, "Err ImagePicker", Toast.LENGTH_SHORT).show();
            }
        else
            showImageActivationPurchaseDlg();
    }

    /**
     * A null file, left by a discarded or failed recording, is ignored; the voice button stays
     * disabled while uploading.
     */
    private void sendVoiceMessage(File voice) {
        if (voice == null)
            return;

        voiceImageButton.setEnabled(false);
        AlertDialog waitingDlg = WaitingDialog.showDialog(context);
        messageServices.sendVoice(replyTo == null ? -1 : replyTo.getId(), chat.getContactId(), voice, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                PMActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitingDialog.dismiss(waitingDlg);
                        PrivateMessage message = ((PrivateMessage) object);

                        message.setReplyToId(replyTo == null ? 0 : replyTo.getId());

                        if (replyTo != null) {
                            message.setReplyToName(replyTo.getReplyToName());
                            message.setReplyToText(replyTo.getText());
                        }

                        voiceImageButton.setEnabled(true);
                        editText.setText("");
                        if (privateMessagesRecyclerViewAdapter != null)
                            privateMessagesRecyclerViewAdapter.addMessageToEndOfList(message);

                        clearReplyTo();

                        recyclerView.scrollToPosition(0);

                    }
                });
            }

            @Override
            public void onFailed(String errMsg) {
                PMActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Retry resends the same file object; a later recording overwrites the
                        // file on disk, since the name is fixed.
                        SnackbarHelper.showSnackbarActionRetry((Activity) context, errMsg, 5000, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendVoiceMessage(voice);
                            }
                        });
                        voiceImageButton.setEnabled(true);

                        WaitingDialog.dismiss(waitingDlg);
                    }
                });
            }
        });
    }

    /**
     * Every RESULT_OK result is treated as a picked image, since the request code is not checked;
     * the URI is turned into a bitmap and sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();
            try {
                Bitmap bitmap = ImageHelper.getBitmapFromUri(context, fileUri);
                sendImageMessage(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "Err ImagePicker", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Log.d(TAG, "onActivityResult: " + ImagePicker.getError(data));
        } else {
            Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * While sending is locked, nothing is loaded, so the list stays empty during the lock.
     */
    private void getChatMessages() {
        if (isSendingMsgIsLocked())
            return;
        // Loading state 0 before the request, 1 on success and 2 on failure, shown on the retry
        // image.
        handleRequestloadingAnimation(retryImageView, 0);
        messageServices.getChatMessages(chat.getContactId(), 0, new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List objects) {

                handleRequestloadingAnimation(retryImageView, 1);

                // Each successful load builds a new adapter from offset 0 and must attach the
                // click listener again, since it is set on the adapter.
                privateMessagesRecyclerViewAdapter = new PrivateMessagesRecyclerViewAdapter(objects);
                recyclerView.setAdapter(privateMessagesRecyclerViewAdapter);
                setAdapterClickListener();
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onFailed(String errMsg) {

                PMActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleRequestloadingAnimation(retryImageView, 2);
                        SnackbarHelper.showSnackbar((Activity) context, errMsg);

                    }
                });
            }
        });
    }

    /**
     * The lock hint from onCreate takes precedence, so block state is not applied while sending is
     * locked.
     */
    private void setBlockState(boolean isBlocked) {
        if (isSendingMsgIsLocked())
            return;
        editText.setEnabled(!isBlocked);
        // A blocked contact disables typing and swaps the hint; unblocking restores the normal
        // hint.
        editText.setHint(isBlocked ? R.string.text_user_is_blocked : R.string.text_hint_write_message);
    }

    /**
     * Every id looked up here must exist in both layouts chosen in onCreate; onCreate uses these
     * fields right after this call.
     */
    private void bindActivity() {
        mToolbar = findViewById(R.id.main_toolbar);
        mainTitle = findViewById(R.id.mainTitle);
        bottomTitle = findViewById(R.id.bottomTitle);
        bioTextView = findViewById(R.id.bio_textView);
        inviteMatchTextView = findViewById(R.id.invite_match_textView);
        inviteCompetitionTextView = findViewById(R.id.invite_competition_textView);
        mTitleContainer = findViewById(R.id.main_linearlayout_title);
        mAppBarLayout = findViewById(R.id.main_appbar);
        circleImageView = findViewById(R.id.circleImageView);
        muteImageButton = findViewById(R.id.mute_imageButton);
        competitorDataTextView = findViewById(R.id.comp_textView);
        recyclerView = findViewById(R.id.messages_recyclerView);
        editText = findViewById(R.id.write_message_editText);
        sendImageButton = findViewById(R.id.send_imageButton);
        attachImageButton = findViewById(R.id.attach_imageButton);
        voiceImageButton = findViewById(R.id.voice_imageButton);
        cancelImageView = findViewById(R.id.close_iv);
        replyBoxContainer = findViewById(R.id.reply_box_container);
        recordCancelContainer = findViewById(R.id.record_cancel_container);
        replyToNameTextView = findViewById(R.id.reply_to_name_textView);
        replyToMsgTextView = findViewById(R.id.reply_to_msg_textView);
        closeReplyBox = findViewById(R.id.close_reply_imageButton);
        retryImageView = findViewById(R.id.retry_imageView);
    }

    /**
     * The message being replied to, or null; read by all three send paths and cleared after each
     * successful send.
     */
    PrivateMessage replyTo;
    private long recordStartMomentMs;

    /**
     * Hides the reply preview along with dropping the target, so the next send is not a reply.
     */
    private void clearReplyTo() {
        replyTo = null;
        replyBoxContainer.setVisibility(View.GONE);
    }

    /**
     * Handles the adapter's callbacks: loading older pages from a given position, choosing a reply
     * target, accepting a competition and jumping to a replied message.
     */
    private void setAdapterClickListener() {
        privateMessagesRecyclerViewAdapter.setOnClickListener(new PrivateMessagesRecyclerViewAdapter.ClickListener() {
            @Override
            public void loadMoreClicked(int firstItemPos) {
                // Uses the adapter's first item position as the server offset; a failure is
                // ignored, so the user can simply tap again.
                messageServices.getChatMessages(chat.getContactId(), firstItemPos, new BaseService.ListOfObjectListener() {
                    @Override
                    public void onObjectsReady(List objects) {
                        privateMessagesRecyclerViewAdapter.loadMoreMessages(objects);
                    }

                    @Override
                    public void onFailed(String errMsg) {

                    }
                });
            }

            @Override
            public void replyClicked(PrivateMessage message) {
                replyTo = message;
                // The name is set on the message object itself, so the send success handlers can
                // later copy it into the new message.
                if (message.isItMyMessage())
                    replyTo.setReplyToName(Constants.getUser().getName());
                else
                    replyTo.setReplyToName(chat.getName());

                replyBoxContainer.setVisibility(View.VISIBLE);
                // Special messages show their title in the preview; normal ones show their text.
                replyToMsgTextView.setText(replyTo.isSpecialMsgType() ? replyTo.getSpecialMsg().getTitle() : replyTo.getText());
                replyToNameTextView.setText(replyTo.getReplyToName());
            }

            @Override
            public void acceptCompetitionClicked(String competitionId) {
                acceptCompetition(competitionId);
            }

            @Override
            public void replyBoxClicked(int messageId) {
                // The value from the adapter is used directly as a list position.
                recyclerView.smoothScrollToPosition(messageId);
            }
        });
    }

    private void acceptCompetition(String competitionId) {
        MatchServices matchServices = new MatchServices(context);
        // The competition id arrives as a string and is parsed to long; success needs no UI change
        // here.
        matchServices.acceptCompetition(Long.parseLong(competitionId), new BaseService.SuccessListenerErrCode() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String errMsg, int errCode) {

                if (errCode == -1240) // max competitios reached
                {
                    SnackbarHelper.showSnackbarCustomAction((Activity) context, errMsg, context.getString(R.string.text_increase), 5000, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showIncreaseCompetitionCountDlg(context);
                        }
                    });
                } else {
                    SnackbarHelper.showSnackbar((Activity) context, errMsg);
                }
            }
        });
    }

    private void showIncreaseCompetitionCountDlg(Context context) {
        // 1000 is formatted into the dialog description and passed on as the multiply argument
        // when confirmed.
        int increaseAmount = 1000;
        String titleStr = context.getString(R.string.text_title_max_competitions_count);
        String descStr = String.format(context.getString(R.string.text_desc_double_competitions_count), (int) increaseAmount);
        CustomAlertDialog increaseDialog = new CustomAlertDialog(
                context,
                titleStr,
                descStr,
                context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
        increaseDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleCompetitionsCount(increaseAmount);
            }
        });
        // No is handled with an empty listener.
        increaseDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        increaseDialog.show();
    }

    /**
     * Asks the server to raise the competition count only, as the two flags show, using the given
     * amount; both outcomes close the waiting dialog and show a snackbar.
     */
    private void doubleCompetitionsCount(int multiply) {
        waitingDlg = WaitingDialog.showDialog(context);
        UserServices userServices = new UserServices(context);
        userServices.doubleGroupAndCompetitionCount(false, true, multiply, new SuccessListener() {
            @Override
            public void onSuccess() {
                waitingDlg.dismiss();
                SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_successfully_done));
            }

            @Override
            public void onFailed(String errMsg) {
                waitingDlg.dismiss();
                SnackbarHelper.showSnackbar((Activity) context, errMsg);
            }
        });
    }

    /**
     * Receives messages broadcast locally under "pm": the JSON in the "data" extra is parsed and
     * added only when its sender is this contact and the first page has already built the adapter.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String data = intent.getStringExtra("data");
                Gson gson = new Gson();
                PrivateMessage privateMessage = gson.fromJson(data, PrivateMessage.class);
                if (privateMessage.getUserId() == chat.getContactId() && privateMessagesRecyclerViewAdapter != null) {
                    privateMessagesRecyclerViewAdapter.addMessageToEndOfList(privateMessage);
                    recyclerView.scrollToPosition(0);
                    // The message was seen live, so any notification already posted for it is
                    // cancelled.
                    clearRelatedNotifs();
                }
            } catch (Exception e) {
                Log.e(TAG, "onReceive: ", e);
            }
        }
    };

    /**
     * While this screen is open, the messaging service is told not to show message notifications;
     * unregisterReceiver switches them back on.
     */
    private void registerReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("pm"));
        MyFirebaseMessagingService.setShowAsNotif(false);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        MyFirebaseMessagingService.setShowAsNotif(true);
    }

    private String getMsgText() {
        // Trimmed, so text of only spaces counts as empty.
        return editText.getText().toString().trim();
    }

    private void showBlockDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(
                context,
                context.getString(R.string.text_dialog_title_block_contact),
                context.getString(R.string.text_dialog_description_block_contact),
                context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only sends the request; the UI updates in blockUser's success
                // handler.
                blockUser(true);
            }
        });
        dialog.show();
    }

    private void showReportDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(
                context,
                getString(R.string.text_dlg_title_report_user),
                getString(R.string.text_dlg_desc_report_user),
                context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportUser();
            }
        });
        dialog.show();
    }

    private void reportUser() {
        // Reports this contact; only the failure path is posted to the UI thread.
        messageServices.reportUser(chat.getContactId(), new SuccessListener() {
            @Override
            public void onSuccess() {
                SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_successfully_done));
            }

            @Override
            public void onFailed(String errMsg) {
                PMActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SnackbarHelper.showSnackbar((Activity) context, errMsg);
                    }
                });
            }
        });
    }

    private void showVoiceActivationPurchaseDlg() {
        CustomAlertDialog purchaseDlg = new CustomAlertDialog(
                context,
                context.getString(R.string.text_dlg_title_activate_voice_30_days),
                String.format(context.getString(R.string.text_dlg_desc_activate_voice_or_image_30_days), 20),
                context.getString(R.string.text_ok), context.getString(R.string.text_cancel));
        purchaseDlg.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With enough coins the purchase flow starts; otherwise a snackbar says coins are
                // short.
                if (PurchaseHelper.isPurchaseAffordable(20))
                    PurchaseHelper.purchaseVoiceActivation((Activity) context);
                else
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_snackbar_coin_is_not_enough));
            }
        });
        purchaseDlg.show();
    }

    private void showImageActivationPurchaseDlg() {
        CustomAlertDialog purchaseDlg = new CustomAlertDialog(
                context,
                context.getString(R.string.text_dlg_title_activate_image_30_days),
                String.format(context.getString(R.string.text_dlg_desc_activate_voice_or_image_30_days), 15),
                context.getString(R.string.text_ok), context.getString(R.string.text_cancel));
        purchaseDlg.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PurchaseHelper.isPurchaseAffordable(15))
                    PurchaseHelper.purchaseImageActivation((Activity) context);
                else
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_snackbar_coin_is_not_enough));
            }
        });
        purchaseDlg.show();
    }

    /**
     * Asks before applying the given mute state; confirming calls muteUser.
     */
    private void showMuteDialog(boolean mute, String title, String desc) {
        CustomAlertDialog dialog = new CustomAlertDialog(
                context,
                title,
                desc,
                context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muteUser(mute);
            }
        });
        dialog.show();
    }

    /**
     * Mute uses the chat's own id, not the contact id; the local flag and icon change only after
     * the server confirms, and a failure just closes the waiting dialog.
     */
    private void muteUser(boolean mute) {
        waitingDlg = WaitingDialog.showDialog(context);
        messageServices.muteChat(chat.getId(), mute, new SuccessListener() {
            @Override
            public void onSuccess() {
                WaitingDialog.dismiss(waitingDlg);
                chat.setMuted(mute);
                setMuteImageBtnDrawable();
            }

            @Override
            public void onFailed(String errMsg) {
                PMActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitingDialog.dismiss(waitingDlg);
                    }
                });
            }
        });
    }

    private void showUnBlockDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(
                context,
                context.getString(R.string.text_dialog_title_unblock_contact),
                context.getString(R.string.text_dialog_description_unblock_contact),
                context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockUser(false);
            }
        });
        dialog.show();
    }

    private void showInviteMatchConfirmDialog() {
        // The final true is a flag the invitation dialog receives for a match invite; the
        // competition invite passes false.
        InviteCompetitionDialog dialog = new InviteCompetitionDialog(
                context,
                getString(R.string.dlg_title_invite_match),
                getString(R.string.dlg_desc_invite_match_confirm),
                getString(R.string.text_formal_yes),
                getString(R.string.text_formal_no),
                true
        );
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The coin field's text is parsed as an int and handed to invite2match.
                invite2match(Integer.parseInt(dialog.coinEditText.getText().toString()));

            }
        });
        dialog.show();
    }

    private void showInviteCompetitionConfirmDialog() {
        InviteCompetitionDialog dialog = new InviteCompetitionDialog(
                context,
                getString(R.string.dlg_title_invite_competition),
                String.format(getString(R.string.dlg_desc_invite_competition_confirm)),
                getString(R.string.text_formal_yes),
                getString(R.string.text_formal_no),
                false
        );
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the parsed coin amount together with the activity type chosen in the
                // dialog.
                invite2Competition(Integer.parseInt(dialog.coinEditText.getText().toString()), dialog.getActivityType());
            }
        });
        dialog.show();
    }

    /**
     * Reached only from dialogs opened while contactPublicInfo is set; on success the cached state
     * and the input are both updated.
     */
    private void blockUser(boolean block) {
        messageServices.blockUser(chat.getContactId(), block, new SuccessListener() {
            @Override
            public void onSuccess() {
                contactPublicInfo.setBlocked(block);
                setBlockState(block);
                SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_successfully_done));
            }

            @Override
            public void onFailed(String errMsg) {
                PMActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SnackbarHelper.showSnackbar((Activity) context, errMsg);
                    }
                });
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Converts the negative offset into a collapse fraction: a range of 300 and an offset of
        // -180 give 0.6.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(i) / (float) maxScroll;

        // Both handlers run on every callback; their flags decide whether an animation starts.
        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    private void handleToolbarTitleVisibility(float percentage) {
        // At or above 0.6 the compact title fades in once; below it fades out once.
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(mainTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(mainTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    private void handleAlphaOnTitle(float percentage) {
        // At or above 0.3 the expanded title block fades out once; below it fades back in once.
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * Picks fade-in for VISIBLE and fade-out for anything else; fillAfter keeps the end alpha, and
     * the view's visibility property itself is not changed.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Log tag shared by every log call in this class.
     */
    public static final String TAG = "PMActivity";

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the avatar load while stopped; onRestart loads it again from the same URL.
        glideRequestManager.clear(circleImageView);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        glideRequestManager
                .load(chat.getPhotoUrl())
                .fallback(R.drawable.ic_baseline_person_24)
                .into(circleImageView);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Period positions below 5 force the daily interval and lock the spinner; position 5 keeps
        // the current interval and enables it; position 6 forces weekly but leaves the choice
        // enabled.
        if (parent.getId() == periodSpinner.getId()) {
            if (position < 5) {
                intervalSpinner.setSelection(0, false);
                intervalSpinner.setEnabled(false);
            } else {
                if (position == 6) {
                    intervalSpinner.setSelection(1, false);
                }
                intervalSpinner.setEnabled(true);
            }
        }

        // Created on the first selection from any spinner; the runnable moves the fetch onto the
        // UI thread.
        if (handler == null) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    PMActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getChartData();
                        }
                    });
                }
            };
        }

        // Debounce: each selection cancels the pending fetch and schedules a new one 100 ms later,
        // so events that arrive together, such as a period change that also sets the interval,
        // produce one request.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 100);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
