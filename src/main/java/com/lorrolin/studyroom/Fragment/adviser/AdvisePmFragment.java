/*
 * Runs the private chat between one adviser and one advisee. It loads the conversation page by
 * page into a reversed list and sends text, picked images, held-to-record voice clips and, for
 * advisees, report texts. Every send passes the adviser id, the advisee's student id and the
 * replied-to message id (or -1) to AdviserServices. On success the returned message gets the local
 * reply header, is appended through the adapter, and the reply box is cleared. Arguments are
 * stored by newInstance and read in onCreate, views are wired in onCreateView, and messages load
 * on resume.
 */
package com.lorrolin.studyroom.Fragment.adviser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.adviser.AdviseeTabedActivity;
import com.lorrolin.studyroom.Adapter.adviser.AdvisePrivateMessagesRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.ReportDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.ImageHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Adviser.Advisee;
import com.lorrolin.studyroom.Model.Adviser.Pm.AdvisePrivateMessage;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.BaseService;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AdvisePmFragment extends Fragment {
    private static final String TAG = "AdviseePmFragment";
    /**
     * Bundle keys for the advisee, the adviser id and the adviser flag, written by newInstance and
     * read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    public static final String ARG_PARAM4 = "param4";

    /**
     * Request code sent with the RECORD_AUDIO permission request.
     */
    private static final int REQ_CODE_PERMISSION_MIC = 367;

    /**
     * The host activity, captured in onCreateView; callbacks cast it to Activity for snackbars,
     * runOnUiThread and permission requests.
     */
    private Context context;
    private Advisee advisee;
    private int adviserId;
    /**
     * True when the viewer is the adviser; it hides the report button and is handed to the
     * adapter.
     */
    private boolean imAdviser;
    private AlertDialog waitingDlg;

    private AdviserServices adviserServices;
    private AdvisePrivateMessagesRecyclerViewAdapter advisePrivateMessagesRecyclerViewAdapter;
    private RecyclerView recyclerView;
    private EditText editText;
    private ImageButton sendImageButton;
    private ImageButton attachImageButton;
    private ImageButton voiceImageButton;
    private ImageView cancelImageView;
    private ConstraintLayout replyBoxContainer;
    private ConstraintLayout recordCancelContainer;
    private TextView replyToNameTextView;
    private TextView replyToMsgTextView;
    private ImageButton closeReplyBox;
    /**
     * Offset from the raw touch point to the voice button's position, taken on ACTION_DOWN so that
     * ACTION_MOVE can keep the button under the finger; only dX is used when moving.
     */
    private float dX, dY;
    /**
     * True from a successful recorder start until UP or CANCEL; it keeps a second DOWN from
     * starting another recording and gates the MOVE and release branches.
     */
    private boolean isMicHolding;
    /**
     * Wall-clock time at recording start, used to drop clips held for less than 1000 ms.
     */
    private long recordStartMomentMs;
    private MediaRecorder mediaRecorder;

    /**
     * Message picked through the adapter's reply action, or null when not replying; its id goes to
     * the server and its name and text build the local reply header.
     */
    private AdvisePrivateMessage replyTo;
    /**
     * Recording output file, set to null when a clip is discarded.
     */
    private File mAudioFile;


    /**
     * Voice button's X before dragging, restored on release.
     */
    private float initalVoiceX;
    /**
     * Listener registered on the tabbed activity's tabs, kept so onPause can remove it.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public AdvisePmFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the three values into the argument Bundle so the fragment can be recreated with them;
     * the advisee travels as a Serializable.
     */
    public static AdvisePmFragment newInstance(int adviserId, Advisee advisee, boolean imAdviser) {
        AdvisePmFragment fragment = new AdvisePmFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, advisee);
        args.putInt(ARG_PARAM2, adviserId);
        args.putBoolean(ARG_PARAM3, imAdviser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults (null advisee, id 0, false), while the
        // send and load calls all read advisee.getStudentId().
        if (getArguments() != null) {
            advisee = (Advisee) getArguments().getSerializable(ARG_PARAM1);
            adviserId = getArguments().getInt(ARG_PARAM2);
            imAdviser = getArguments().getBoolean(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_advisee_p_m, container, false);
        // The activity serves as context for the service, the layout manager, dialogs and the
        // casts inside callbacks.
        context = getActivity();
        adviserServices = new AdviserServices(context);

        // bindViews must run first, since setEvents attaches listeners to the views it finds.
        bindViews(v);
        setEvents();
        return v;
    }

    private void bindViews(View v) {
        recyclerView = v.findViewById(R.id.messages_recyclerView);
        editText = v.findViewById(R.id.write_message_editText);
        sendImageButton = v.findViewById(R.id.send_imageButton);
        attachImageButton = v.findViewById(R.id.attach_imageButton);
        voiceImageButton = v.findViewById(R.id.voice_imageButton);
        cancelImageView = v.findViewById(R.id.close_iv);
        replyBoxContainer = v.findViewById(R.id.reply_box_container);
        recordCancelContainer = v.findViewById(R.id.record_cancel_container);
        replyToNameTextView = v.findViewById(R.id.reply_to_name_textView);
        replyToMsgTextView = v.findViewById(R.id.reply_to_msg_textView);
        closeReplyBox = v.findViewById(R.id.close_reply_imageButton);

        // Advisers don't get the report button; only advisees can open the report dialog.
        if (imAdviser)
            attachImageButton.setVisibility(View.GONE);
        else
            attachImageButton.setVisibility(View.VISIBLE);
    }

    private void setEvents() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // With reverse layout, adapter position 0 is drawn at the bottom, so the
        // scrollToPosition(0) calls after loading and sending move to the bottom edge.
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
                // Swaps the icon only; the click handler decides on the trimmed text. Example:
                // three typed spaces give length 3 and the send icon, but getMsgText trims them to
                // empty, so a tap opens the image picker.
                sendImageButton.setImageResource(editText.getText().length() == 0 ? R.drawable.ic_baseline_camera_24 : R.drawable.ic_round_send_24);
            }
        });
        sendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty trimmed text goes out as a text message; otherwise the button acts as
                // the camera and starts the image picker, whose result returns in
                // onActivityResult.
                String msg = getMsgText();
                if (msg.length() != 0)
                    sendMessage(msg);
                else {
                    pickImageAndSendAsMsg();
                }
            }
        });
        attachImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report text is sent as an ordinary private message through sendMessage, so
                // the empty-text check and the reply state apply to it too; the dialog closes as
                // soon as the send starts, before the server answers.
                final ReportDialog reportDialog = new ReportDialog(context, getString(R.string.title_report_dlg));
                reportDialog.setDescriptionText(getString(R.string.desc_report_dlg));
                reportDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessage(reportDialog.getReport());
                        reportDialog.dismiss();
                    }
                });
                reportDialog.show();
            }
        });
        voiceImageButton.setOnTouchListener(new View.OnTouchListener() {
            // Press-and-hold recording: DOWN starts the recorder, MOVE drags the button sideways
            // toward the cancel icon, and UP or CANCEL stops it and either sends or discards the
            // clip.
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Without the mic permission this asks for it and leaves the event unconsumed, so
                // the user has to press again after granting.
                if (!checkAndRequestMicPermission()) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Offsets are taken on every DOWN, even one that arrives while already
                    // holding.
                    dX = view.getX() - event.getRawX();
                    dY = view.getY() - event.getRawY();

                    Log.d(TAG, "onTouch: down");
                    if (!isMicHolding) {
                        // Start time and starting X are captured so the release branch can measure
                        // the hold and put the button back.
                        recordStartMomentMs = System.currentTimeMillis();
                        initalVoiceX = voiceImageButton.getX();
                        isMicHolding = true;
                        mediaRecorder = new MediaRecorder();
                        // Every recording goes to the same file in the app's external files
                        // directory, so each new clip overwrites the previous one.
                        mAudioFile = new File(context.getApplicationContext().getExternalFilesDir(""), "audio" + ".m4a");

                        // MediaRecorder needs the audio source before the output format, and the
                        // encoder and output file after it, all before prepare; a different order
                        // throws IllegalStateException.
                        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        mediaRecorder.setAudioEncodingBitRate(705600);
                        mediaRecorder.setAudioSamplingRate(44100);
                        mediaRecorder.setOutputFile(mAudioFile.getAbsolutePath());

                        try {
                            mediaRecorder.prepare();
                            mediaRecorder.start();
                        } catch (IOException | RuntimeException e) {
                            e.printStackTrace();
                            // If prepare or start fails, the recorder is freed and the hold state
                            // cleared, so the following UP falls outside the isMicHolding branch
                            // and nothing is sent.
                            mediaRecorder.release();
                            mediaRecorder = null;
                            isMicHolding = false;
                            return false;
                        }


                        // The cancel strip takes the text field's place while recording.
                        recordCancelContainer.setVisibility(View.VISIBLE);
                        editText.setVisibility(View.INVISIBLE);
                    }
                } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && isMicHolding) {
                    Log.d(TAG, "onTouch: up");
                    isMicHolding = false;
                    // stop throws a RuntimeException when no valid audio was captured, as can
                    // happen on a very short press; the exception is logged and the cleanup below
                    // still runs.
                    try {
                        mediaRecorder.stop();
                    } catch (RuntimeException e) {
                        Log.e(TAG, "onTouch: ", e);
                    }
                    // reset then release frees the recorder on both paths; the next DOWN builds a
                    // fresh one.
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    recordCancelContainer.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);
                    // Dropped on the cancel icon or held for less than a second: discard the recording
                    if (event.getAction() == MotionEvent.ACTION_CANCEL || Math.abs(cancelImageView.getX() - view.getX()) < 100 || System.currentTimeMillis() - recordStartMomentMs < 1000) {
                        // Worked case: a release 600 ms after DOWN gives 600 < 1000, so the file
                        // reference is dropped and sendVoiceMessage is not called; the file is not
                        // deleted here.
                        mAudioFile = null;
                    } else {
                        sendVoiceMessage(mAudioFile);
                    }

                    // The button returns to its start X and lines up vertically with the send
                    // button, and the lines below undo the 1.3 scale.
                    voiceImageButton.setX(initalVoiceX);
                    voiceImageButton.setY(sendImageButton.getY());

                    view.setScaleX(1);
                    view.setScaleY(1);

                    // Resets the red tint that MOVE applies near the cancel icon.
                    cancelImageView.setColorFilter(Color.argb(255, 0, 0, 0));
                    voiceImageButton.clearColorFilter();


                    // Only UP or CANCEL consumes the event. DOWN and MOVE fall through and return false.
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && isMicHolding) {

                    // Only x is animated, with zero duration, so the button follows the finger
                    // horizontally at once while Y stays put.
                    view.animate()
                            .x(event.getRawX() + dX)
                            .setDuration(0)
                            .start();
                    view.setScaleX(1.3f);
                    view.setScaleY(1.3f);
                    // Within 100 px horizontally of the cancel icon both turn red, the same
                    // distance the release branch uses to discard. Example: icon at x=40 and
                    // button at x=120 give 80 < 100, so red.
                    if (Math.abs(cancelImageView.getX() - view.getX()) < 100) {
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
        // Runs on each view creation, so opening the chat dismisses the matching pending
        // notifications.
        clearRelatedNotifs();
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted; otherwise it starts the system
     * request without waiting for the answer and returns false.
     */
    private boolean checkAndRequestMicPermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, REQ_CODE_PERMISSION_MIC);
            return false;
        } else {
            return true;
        }
    }

    private void clearRelatedNotifs() {

        // Failures here, such as a null advisee, are logged so that view setup still completes;
        // getActiveNotifications needs API 23, so older devices skip clearing.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // Only notifications whose group equals "pm" plus this student's id are
                // cancelled.
                String groupKey = "pm" + advisee.getStudentId();

                NotificationManager notificationManager;
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                for (StatusBarNotification idd : notificationManager.getActiveNotifications()) {
                    if (groupKey.equals(idd.getNotification().getGroup()))
                        notificationManager.cancel(idd.getId());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "clearRelatedNotifs: ", e);
        }

    }

    /**
     * Sends trimmed text or report text. Empty input returns before any request, and the send
     * button stays disabled until a callback answers, so a second tap can't queue a duplicate.
     */
    private void sendMessage(String msg) {
        if (msg.length() == 0)
            return;
        sendImageButton.setEnabled(false);
        sendImageButton.setClickable(false);
        // replyTo's id, or -1 when not replying, tells the server which message this answers.
        adviserServices.sendPrivateMessage(msg, replyTo == null ? -1 : replyTo.getId(), adviserId, advisee.getStudentId(), new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                AdvisePrivateMessage advisePrivateMessage = (AdvisePrivateMessage) object;
                if (replyTo != null) {
                    // The server's message is given the locally held reply header: the replied
                    // message's id and name, its text only for normal-type messages (an empty
                    // string otherwise), and type 1.
                    advisePrivateMessage.setReplyTo(replyTo.getId(), replyTo.getReplyToName(), replyTo.isNormalMsgType() ? replyTo.getText() : "", 1);
                }
                sendImageButton.setEnabled(true);
                sendImageButton.setClickable(true);
                editText.setText("");
                // Until getChatMessages has built an adapter, a sent message isn't added to the
                // list.
                if (advisePrivateMessagesRecyclerViewAdapter != null)
                    advisePrivateMessagesRecyclerViewAdapter.addMessageToEndOfList(advisePrivateMessage);
                clearReplyTo();
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onFailed(String errMsg) {
                SnackbarHelper.showSnackbar((Activity) context, errMsg);
                sendImageButton.setEnabled(true);
                sendImageButton.setClickable(true);
            }
        });
    }

    private void sendImageMessage(Bitmap bitmap) {
        if (bitmap == null)
            return;
        sendImageButton.setEnabled(false);
        // The dialog is kept in a local final so that each callback dismisses the dialog this send
        // opened.
        final AlertDialog waitingDlg = WaitingDialog.showDialog(context);
        adviserServices.sendImage(replyTo == null ? -1 : replyTo.getId(), adviserId, advisee.getStudentId(), bitmap, new BaseService.ObjectListener() {
            // Both callbacks post their work to the UI thread before touching views and the
            // dialog.
            @Override
            public void onObjectReady(final Object object) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitingDialog.dismiss(waitingDlg);
                        AdvisePrivateMessage advisePrivateMessage = (AdvisePrivateMessage) object;
                        if (replyTo != null) {
                            advisePrivateMessage.setReplyTo(replyTo.getId(), replyTo.getReplyToName(), replyTo.isNormalMsgType() ? replyTo.getText() : "", 1);
                        }
                        sendImageButton.setEnabled(true);
                        editText.setText("");
                        if (advisePrivateMessagesRecyclerViewAdapter != null)
                            advisePrivateMessagesRecyclerViewAdapter.addMessageToEndOfList(advisePrivateMessage);
                        clearReplyTo();
                        recyclerView.scrollToPosition(0);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SnackbarHelper.showSnackbar((Activity) context, errMsg);
                        sendImageButton.setEnabled(true);
                        WaitingDialog.dismiss(waitingDlg);
                    }
                });
            }
        });
    }

    private void pickImageAndSendAsMsg() {
        // ImagePicker launches its own activity; its result arrives in onActivityResult, which
        // decodes the Uri and calls sendImageMessage.
        ImagePicker.with(this)
                .crop()                    //Crop image(Optional)
                .compress(1024)            //Final image size will be less than 1 MB(Optional)
                .start();
    }

    private void sendVoiceMessage(File file) {
        if (file == null)
            return;
        // Only the voice button is disabled during the upload; text and image sending stay
        // available.
        voiceImageButton.setEnabled(false);
        final AlertDialog waitingDlg = WaitingDialog.showDialog(context);
        adviserServices.sendVoice(replyTo == null ? -1 : replyTo.getId(), adviserId, advisee.getStudentId(), file, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(final Object object) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitingDialog.dismiss(waitingDlg);
                        AdvisePrivateMessage advisePrivateMessage = (AdvisePrivateMessage) object;
                        if (replyTo != null) {
                            advisePrivateMessage.setReplyTo(replyTo.getId(), replyTo.getReplyToName(), replyTo.isNormalMsgType() ? replyTo.getText() : "", 1);
                        }
                        voiceImageButton.setEnabled(true);
                        editText.setText("");
                        advisePrivateMessagesRecyclerViewAdapter.addMessageToEndOfList(advisePrivateMessage);
                        clearReplyTo();
                        recyclerView.scrollToPosition(0);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                SnackbarHelper.showSnackbar((Activity) context, errMsg);
                voiceImageButton.setEnabled(true);
                WaitingDialog.dismiss(waitingDlg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by resultCode only: OK is read as the picked image's Uri,
        // RESULT_ERROR is logged, and anything else counts as cancelled.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            try {
                // A decoding failure shows a toast; a null bitmap makes sendImageMessage return
                // without sending.
                sendImageMessage(ImageHelper.getBitmapFromUri(context, uri));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "Err ImagePicker", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Log.d(TAG, "onActivityResult: " + ImagePicker.getError(data));
        } else {
            Toast.makeText(context, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    private void getChatMessages() {
        // Offset 0 fetches the first page. A new adapter replaces any earlier one each time, so a
        // reload starts from scratch and the click listener has to be set again.
        adviserServices.getChatMessages(adviserId, advisee.getStudentId(), 0, new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List list) {
                advisePrivateMessagesRecyclerViewAdapter = new AdvisePrivateMessagesRecyclerViewAdapter(list, imAdviser);
                recyclerView.setAdapter(advisePrivateMessagesRecyclerViewAdapter);
                setAdapterClickListener();
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onFailed(String errMsg) {
                SnackbarHelper.showSnackbar((Activity) context, errMsg);
            }
        });
    }

    /**
     * Clears only the fragment's reference and hides the box; the replied message keeps the header
     * values written onto it.
     */
    private void clearReplyTo() {
        replyTo = null;
        replyBoxContainer.setVisibility(View.GONE);
    }

    private void setAdapterClickListener() {
        advisePrivateMessagesRecyclerViewAdapter.setOnClickListener(new AdvisePrivateMessagesRecyclerViewAdapter.ClickListener() {
            // The adapter supplies the offset and the fetched page is appended; failures are
            // ignored, so the list stays as it was.
            @Override
            public void loadMoreClicked(int offset) {
                adviserServices.getChatMessages(adviserId, advisee.getStudentId(), offset, new BaseService.ListOfObjectListener() {
                    @Override
                    public void onObjectsReady(List list) {
                        advisePrivateMessagesRecyclerViewAdapter.loadMoreMessages(list);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                    }
                });
            }

            // Stores the tapped message and writes a header onto that same object: id -1, name
            // "You" and type 1 for own messages, or the student's name and type 2 otherwise. The
            // box then shows its text and that name, and a later send copies the name into the new
            // message.
            @Override
            public void replyClicked(AdvisePrivateMessage advisePrivateMessage) {
                replyTo = advisePrivateMessage;
                if (replyTo.isItMyMessage(true))
                    replyTo.setReplyTo(-1, "You", "", 1);
                else
                    replyTo.setReplyTo(-1, advisee.getStudentName(), "", 2);
                replyBoxContainer.setVisibility(View.VISIBLE);
                replyToMsgTextView.setText(replyTo.getText());
                replyToNameTextView.setText(replyTo.getReplyToName());
            }
        });
    }

    /**
     * Trimmed, so text from the field is sent without leading or trailing spaces and
     * whitespace-only input counts as empty.
     */
    private String getMsgText() {
        return editText.getText().toString().trim();
    }

    /**
     * Loading is redone on every resume, either directly or through the tab listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkInstanceAndGetMessages();
    }

    /**
     * Removes the listener added in onResume, so repeated pause and resume cycles don't stack
     * listeners on the activity's tabs.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tabSelectedListener != null && getActivity() instanceof AdviseeTabedActivity) {
            ((AdviseeTabedActivity) getActivity()).tabs.removeOnTabSelectedListener(tabSelectedListener);
            tabSelectedListener = null;
        }
    }

    private void checkInstanceAndGetMessages() {
        // Inside the tabbed activity, messages load only when the tab at position 1 is selected;
        // in any other host they load right away.
        if (getActivity() instanceof AdviseeTabedActivity) {
            try {
                tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tab.getPosition() == 1) {
                            getChatMessages();
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                };
                ((AdviseeTabedActivity) context).tabs.addOnTabSelectedListener(tabSelectedListener);
            } catch (Exception e) {
                // A failure while registering is logged under the onResume tag, and no messages
                // load.
                Log.e(TAG, "onResume: ", e);
            }
        } else {
            getChatMessages();
        }
    }
}
