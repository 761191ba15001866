/*
 * Shows one group's message thread in a reverse-ordered RecyclerView and lets the user send typed
 * text, a picked image or text entered in a dialog, optionally as a reply to a chosen message.
 * onCreate reads the group from the fragment arguments. onCreateView wires the views and registers
 * a tab listener, so selecting tab position 1 loads the messages and re-checks the daily sending
 * lock. Sends go through GroupServices callbacks that re-enable the send button, append the
 * returned message to the adapter and clear the shared replyTo state. The adapter's click listener
 * drives paging, replies, private chats and reporting or moderation. A send failure with error
 * code -1220 leads into the unban check and the coin payment.
 */
package com.lorrolin.studyroom.Fragment.GrpClassFamily;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.GroupActivity;
import com.lorrolin.studyroom.Activity.GrpClassFamily.FamilyActivity;
import com.lorrolin.studyroom.Activity.PMActivity;
import com.lorrolin.studyroom.Adapter.GroupMessagesRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.BlockGroupMemberDialog;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.ReportDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Fragment.BaseFragment;
import com.lorrolin.studyroom.Helper.ImageHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.SyncHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.Model.GroupMessage;
import com.lorrolin.studyroom.Model.UnbanGmCheckResult;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.GroupServices;
import com.lorrolin.studyroom.WebService.UserServices;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.List;

public class GroupMessagesFragment extends BaseFragment {
    static final public String TAG = "GroupMessagesFrag";

    public static final String GROUP_KEY = "group";
    /**
     * Request code passed to the image picker; onActivityResult handles only results that carry
     * this code.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 634;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Null until the first successful load, and replaced on every reload, so each use of it checks
     * for null or runs after a load.
     */
    private GroupMessagesRecyclerViewAdapter groupMessagesRecyclerViewAdapter;
    /**
     * Set once in onCreate from the arguments and read throughout for id, type, owner and
     * permission checks.
     */
    Group group;
    private EditText editText;
    private ImageButton sendImageButton, attachImageButton, closeReplyBox;
    private GroupServices groupServices;
    /**
     * Message being replied to, or null. replyClicked sets it; clearReplyTo resets it after each
     * successful send or when the reply box is closed.
     */
    GroupMessage replyTo;
    private ConstraintLayout replyBoxContainer, msgBoxContainer;
    private TextView replyToNameTextView, replyToMsgTextView;
    ImageView retryImageView;
    private AlertDialog waitingDlg;
    /**
     * Loaded lazily by isSendingMsgIsLocked and then cached for the fragment's life.
     * setSendingMsgWidgetsLocked reads its finish time for the lock hint.
     */
    private AppLockerConditions lastSavedAlCondition;

    /**
     * Stores the group as a Serializable under GROUP_KEY. onCreate reads it back without a null
     * check, so the fragment needs arguments set this way.
     */
    public static GroupMessagesFragment newInstance(Group group) {
        GroupMessagesFragment fragment = new GroupMessagesFragment();
        Bundle args = new Bundle();
        args.putSerializable(GroupMessagesFragment.GROUP_KEY, group);
        fragment.setArguments(args);
        return fragment;
    }

    public GroupMessagesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = (Group) getArguments().getSerializable(GROUP_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_group_messages, container, false);

        // The host activity serves as context. Later code casts it to Activity, and to
        // FamilyActivity or GroupActivity, for tabs and snackbars.
        context = getActivity();
        recyclerView = view.findViewById(R.id.messages_recyclerView);
        editText = view.findViewById(R.id.write_message_editText);
        sendImageButton = view.findViewById(R.id.send_imageButton);
        attachImageButton = view.findViewById(R.id.attach_imageButton);
        replyBoxContainer = view.findViewById(R.id.reply_box_container);
        msgBoxContainer = view.findViewById(R.id.msg_box_container);
        replyToNameTextView = view.findViewById(R.id.reply_to_name_textView);
        replyToMsgTextView = view.findViewById(R.id.reply_to_msg_textView);
        closeReplyBox = view.findViewById(R.id.close_reply_imageButton);
        groupServices = new GroupServices(context);

        retryImageView = view.findViewById(R.id.retry_imageView);
        // Marks the unseen counter that matches the group type as seen. Types 0 and 1 do this only
        // when the group reports unread messages, type 2 does it unconditionally, and any other
        // type changes nothing.
        switch (group.getGroupType()) {
            case 0:
                if (group.isHasUnreadMessage())
                    Constants.getUnseens().setGmSeen();
                break;
            case 1:
                if (group.isHasUnreadMessage())
                    Constants.getUnseens().setCmSeen();
                break;
            case 2:
                Constants.getUnseens().setFmSeen();
                break;
        }

        // Hides the whole sending area when sending is switched off for the group, unless the
        // current user owns it, so an owner can always post.
        if ((!group.isSendMsgActive() && !Constants.getUser().isItMyUserId(group.getOwnerId()))) {
            sendImageButton.setVisibility(View.GONE);
            attachImageButton.setVisibility(View.GONE);
            msgBoxContainer.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        // With a reversed layout, adapter position 0 is drawn at the bottom, which is why the code
        // scrolls to position 0 after loading or sending.
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);


        // Retry reloads the first page through the same path as selecting the tab.
        retryImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getGroupMessages();
            }
        });

        closeReplyBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearReplyTo();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button doubles as a camera button. An empty field shows the camera
                // icon, which matches the click handler opening the picker. The icon tests the raw
                // length, though, so a field of only spaces shows the send icon while a click
                // still opens the picker.
                sendImageButton.setImageResource(editText.getText().length() == 0 ? R.drawable.ic_baseline_camera_24 : R.drawable.ic_round_send_24);
            }
        });

        sendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getMsgText trims the text, so whitespace-only input counts as empty and leads to
                // image picking instead of sending.
                String msg = getMsgText();
                if (msg.length() != 0) {
                    sendMsg(msg);
                } else {
                    pickImageAndSendAsMsg();
                }
            }
        });
        attachImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a ReportDialog titled for sending. The text entered there is sent as an
                // ordinary message through sendMsg, which ignores empty text.
                final ReportDialog reportDialog = new ReportDialog(context, getString(R.string.dlg_report_title_send));
                reportDialog.setDescriptionText(getString(R.string.dlg_report_desc_select_period));
                reportDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String msg = reportDialog.getReport();
                        sendMsg(msg);
                        reportDialog.dismiss();
                    }
                });
                reportDialog.show();
            }
        });
        // Reads the tabs from the host activity: FamilyActivity for group type 2 and GroupActivity
        // for any other type. A different host would throw a ClassCastException here.
        TabLayout tabLayout = group.getGroupType() == 2 ? ((FamilyActivity) context).tabs : ((GroupActivity) context).tabs;

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Messages are not loaded in onCreateView, only when tab position 1 is selected,
                // and each selection reloads them. getGroupMessages itself returns early while the
                // lock is active, so the list then keeps whatever it showed before.
                if (tab.getPosition() == 1) {
                    getGroupMessages();
                    if (isSendingMsgIsLocked()) {
                        setSendingMsgWidgetsLocked(true);
                    } else {
                        setSendingMsgWidgetsLocked(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    /**
     * Enables or disables the send, attach and text widgets together. When locking, it reads
     * lastSavedAlCondition, which is non-null because the lock path runs only after
     * isSendingMsgIsLocked found a saved condition.
     */
    private void setSendingMsgWidgetsLocked(boolean sendingMsgIsLocked) {
        sendImageButton.setEnabled(!sendingMsgIsLocked);
        attachImageButton.setEnabled(!sendingMsgIsLocked);
        editText.setEnabled(!sendingMsgIsLocked);
        if (sendingMsgIsLocked) {
            String remainingTime = DateUtil.getHumanReadableRelativeFutureDate(lastSavedAlCondition.getFinishDailyLockCalendar().getTimeInMillis());
            editText.setHint(getString(R.string.text_sending_msg_locked_unitl_x, remainingTime));
            // Shows the unlock time both as the field's hint and in a snackbar. The relative date
            // is computed from the daily lock's finish moment.
            SnackbarHelper.showSnackbar((Activity)context,getString(R.string.text_sending_msg_locked_unitl_x, remainingTime));
        } else {
            editText.setHint(getString(R.string.text_hint_write_message));
        }
    }

    /**
     * Returns true only when a saved condition exists, is started and not expired or cancelled,
     * the current moment lies inside the daily lock window, and that condition locks message
     * sending. Tester users, groups where isStudyRoomGroups is true, and groups that are not
     * normal are exempt. For example, an active condition inside its window with isLockMsgSending
     * false returns false.
     */
    private boolean isSendingMsgIsLocked() {
        if (Constants.isTesterUserLogedIn())
            return false;

        if (group.isStudyRoomGroups())
            return false;
        if (!group.isNormalGroup())
            return false;

        // The condition is fetched only while the cache is null. Once cached it is not reloaded,
        // so this fragment instance keeps the first condition it found.
        if (lastSavedAlCondition == null) {
            lastSavedAlCondition = AppLockerConditions.getLastSavedAlCondition();
            if (lastSavedAlCondition == null) {
                return false;
            }
        }

        boolean result = false;
        boolean locktime = !lastSavedAlCondition.isConditionExpiredOrCanceledOrNotStarted() && lastSavedAlCondition.isNowBetweenStartAndFinishDailyLockMoment();
        boolean lockMsgSending = lastSavedAlCondition.isLockMsgSending();
        if (locktime && lockMsgSending) {
            result = true;
        }
        return result;
    }

    /**
     * The send button stays disabled until a callback re-enables it, which keeps a second tap from
     * sending twice. The request passes -1 as the reply id when no reply is selected.
     */
    private void sendMsg(String msg) {
        if (msg.length() == 0) {
            return;
        }
        sendImageButton.setEnabled(false);
        sendImageButton.setClickable(false);
        groupServices.sendGroupMessage(msg,
                replyTo == null ? -1 : replyTo.getId(),
                group.getId(),
                group.getGroupType(),
                new BaseService.ObjectListenerErrCode() {
                    @Override
                    public void onObjectReady(Object object) {
                        // Success goes straight to addSentMessage. Unlike onFailed, it is not
                        // wrapped in runOnUiThread.
                        addSentMessage((GroupMessage) object);
                    }

                    @Override
                    public void onFailed(final String errMsg, final int errCode) {
                        // Skips UI work if the fragment is no longer attached to an activity.
                        if (getActivity() == null)
                            return;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Error code -1220 shows the server message with an unban action
                                // for 5000 ms that opens checkForUnbanGm. Any other code shows a
                                // plain snackbar. Both paths re-enable the send button.
                                if (errCode == -1220) {
                                    SnackbarHelper.showSnackbarCustomAction((Activity) context, errMsg, context.getString(R.string.text_unban), 5000, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            checkForUnbanGm();
                                        }
                                    });
                                } else {
                                    SnackbarHelper.showSnackbar((Activity) context, errMsg);
                                }
                                sendImageButton.setEnabled(true);
                                sendImageButton.setClickable(true);
                            }
                        });

                    }
                }
        );
    }

    /**
     * Asks the server about the ban, then picks a dialog. If remainingTimeMs is positive, an
     * OK-only dialog shows when the ban ends and the penalty. Otherwise the user is offered to pay
     * penaltyCoins and is led to payCoinAndUnbanGm.
     */
    private void checkForUnbanGm() {
        waitingDlg = WaitingDialog.showDialog(context);
        UserServices userServices = new UserServices(context);
        userServices.checkForUnbanGm(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                WaitingDialog.dismiss(waitingDlg);
                final UnbanGmCheckResult result = (UnbanGmCheckResult) object;
                // A remainingTimeMs of exactly 0 falls into the pay branch, as does any negative
                // value.
                if (result.remainingTimeMs > 0) {
                    String cause = getStringSafe(R.string.text_cause_of_gm_ban);
                    // The format arguments are, in order, the relative future end date and the
                    // penalty coins, so the string resource must keep its placeholders in that
                    // order.
                    String desc = String.format(getString(R.string.text_desc_dlg_unban_check), DateUtil.getHumanReadableRelativeFutureDate(result.getDateTimeMs()), result.penaltyCoins);
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, getStringSafe(R.string.text_dlg_title_unbaan), cause + "\n" + desc, getStringSafe(R.string.text_ok), null);
                    customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();
                } else {
                    String cause = getStringSafe(R.string.text_cause_of_gm_ban);
                    String desc = String.format(getString(R.string.text_desc_dlg_pay_and_unban), result.getPenaltyCoins());
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, getStringSafe(R.string.text_dlg_title_unbaan), cause + "\n" + desc, getStringSafe(R.string.text_formal_yes), getStringSafe(R.string.text_formal_no));
                    customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customAlertDialog.dismiss();
                            payCoinAndUnbanGm();
                        }
                    });
                    customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customAlertDialog.dismiss();
                        }
                    });
                    customAlertDialog.show();
                }
            }

            @Override
            public void onFailed(String errMsg) {
                WaitingDialog.dismiss(waitingDlg);
                // The waiting dialog is dismissed before the failure snackbar on both outcomes, so
                // it never stays open.
                SnackbarHelper.showSnackbar(activity, errMsg);
            }
        });

    }

    /**
     * After the server confirms payment, pulls missing plant changes through SyncHelper before
     * reporting success. The waiting dialog stays until that sync finishes, and a sync failure
     * only closes the dialog without a message.
     */
    private void payCoinAndUnbanGm() {
        waitingDlg = WaitingDialog.showDialog(context);
        UserServices userServices = new UserServices(context);
        userServices.payCoinsAndUnbanGm(new SuccessListener() {
            @Override
            public void onSuccess() {
                SyncHelper.pullMissingPlantChanges(context, new BaseService.SuccessListener() {
                    @Override
                    public void onSuccess(int version) {
                        WaitingDialog.dismiss(waitingDlg);
                        SnackbarHelper.showSnackbar(activity, getStringSafe(R.string.text_successfully_done));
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
                SnackbarHelper.showSnackbar(activity, errMsg);

            }
        });
    }

    /**
     * Trimmed, so "  hi  " is sent as "hi" and "   " becomes empty.
     */
    private String getMsgText() {
        return editText.getText().toString().trim();
    }

    /**
     * Fills fields the server response is not relied on for: the user's own photo and the reply
     * details copied from replyTo. The copy must come before clearReplyTo, which nulls replyTo.
     * Here the reply id is 0 when there is no reply, while the request used -1.
     */
    private void addSentMessage(GroupMessage msg) {
        msg.setPhoto(Constants.getUser().getPhoto());
        msg.setReplyTo_id(replyTo == null ? 0 : replyTo.getId());
        if (replyTo != null) {
            msg.setReplyTo_name(replyTo.getSenderName());
            msg.setReplyTo_text(replyTo.getText());
        }
        sendImageButton.setEnabled(true);
        sendImageButton.setClickable(true);
        // Clearing the text fires afterTextChanged, which switches the button back to the camera
        // icon.
        editText.setText("");
        // If messages were never loaded, the sent message is not shown but the rest of the reset
        // still runs.
        if (groupMessagesRecyclerViewAdapter != null)
            groupMessagesRecyclerViewAdapter.addMessageToEndOfList(msg);
        clearReplyTo();
        recyclerView.scrollToPosition(0);
    }

    /**
     * A null bitmap returns at once. That happens when decoding failed in onActivityResult, after
     * its toast. The bitmap is final so the retry action can send the same image again.
     */
    private void sendImageMessage(final Bitmap bitmap) {
        if (bitmap == null)
            return;
        // Only setEnabled is toggled here, while sendMsg also toggles setClickable.
        sendImageButton.setEnabled(false);
        groupServices.sendImage(replyTo == null ? -1 : replyTo.getId(),
                group.getId(),
                bitmap, new BaseService.ObjectListener() {
                    @Override
                    public void onObjectReady(final Object object) {
                        if (getActivity() == null)
                            return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reply details are read from replyTo when the response arrives,
                                // so a reply picked or cleared during the upload is the one
                                // attached.
                                GroupMessage msg = (GroupMessage) object;
                                msg.setPhoto(Constants.getUser().getPhoto());
                                msg.setReplyTo_id(replyTo == null ? 0 : replyTo.getId());
                                if (replyTo != null) {
                                    msg.setReplyTo_name(replyTo.getSenderName());
                                    msg.setReplyTo_text(replyTo.getText());
                                }
                                sendImageButton.setEnabled(true);
                                editText.setText("");
                                if (groupMessagesRecyclerViewAdapter != null)
                                    groupMessagesRecyclerViewAdapter.addMessageToEndOfList(msg);
                                clearReplyTo();
                                recyclerView.scrollToPosition(0);
                            }
                        });

                    }

                    @Override
                    public void onFailed(final String errMsg) {
                        if (getActivity() == null)
                            return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure, a 5000 ms snackbar offers a retry that calls this
                                // method again with the same bitmap, and the button is re-enabled.
                                SnackbarHelper.showSnackbarActionRetry((Activity) context, errMsg, 5000, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        sendImageMessage(bitmap);
                                    }
                                });
                                sendImageButton.setEnabled(true);
                            }
                        });
                    }
                }
        );
    }

    private void pickImageAndSendAsMsg() {
        // Shows the purchase dialog instead of the picker when the group id is not 36, the user id
        // is at least 10000 and image activation is not enabled. If any of these is false, the
        // picker opens with cropping and compress(1024).
        if (group.getId() != 36L && Constants.getUserId() >= 10000 && !PurchaseHelper.isImageActivationEnabled()) {
            showImageActivationPurchaseDlg();
        } else {
            try {
                ImagePicker.with(this)
                        .crop()
                        .compress(1024)
                        .start(REQUEST_CODE_PICK_IMAGE);
            } catch (RuntimeException e) {
                // A RuntimeException from starting the picker is logged and shown as a toast
                // instead of crashing.
                Log.e(TAG, "pickImage: ", e);
                Toast.makeText(context, "Err ImagePicker", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes. A picker error is only logged. On an IOException, bitmap
        // stays null, so sendImageMessage returns without sending.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                //Image Uri will not be null for RESULT_OK
                Uri uri = data.getData();
                Bitmap bitmap = null;
                try {
                    bitmap = ImageHelper.getBitmapFromUri(context, uri);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Err ImagePicker", Toast.LENGTH_SHORT).show();
                }
                sendImageMessage(bitmap);
            } else if (resultCode == ImagePicker.RESULT_ERROR) {
                Log.d(TAG, "onActivityResult: " + ImagePicker.getError(data));
            }
        }
    }

    /**
     * Passes loading-animation state 0 before the request, 1 on success and 2 on failure. While
     * sending is locked, nothing is fetched and the animation is not touched.
     */
    private void getGroupMessages() {
        if (isSendingMsgIsLocked())
            return;
        handleRequestloadingAnimation(retryImageView, 0);

        // A last id of 0 asks for the first page. loadMoreClicked passes the adapter's last id to
        // page further back.
        groupServices.getGroupMessages(group.getId(), 0, new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List listOfMessages) {
                handleRequestloadingAnimation(retryImageView, 1);

                // Builds a new adapter from the first page on every load, dropping any pages
                // loaded earlier. The click listener belongs to the adapter, so it must be
                // attached again each time.
                groupMessagesRecyclerViewAdapter = new GroupMessagesRecyclerViewAdapter(listOfMessages, group.getOwnerId(), group.getId());
                recyclerView.setAdapter(groupMessagesRecyclerViewAdapter);
                setAdapterClickListener();
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onFailed(final String errMsg) {
                // The NullPointerException catch covers getActivity() returning null after the
                // fragment has detached.
                try {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleRequestloadingAnimation(retryImageView, 2);
                            SnackbarHelper.showSnackbar((Activity) context, errMsg);
                        }
                    });
                } catch (NullPointerException e) {
                    Log.e(TAG, "getGroupMessages: onFailed: ", e);
                }
            }
        });
    }

    /**
     * Drops the reply target and hides the reply box. The next send then carries no reply id.
     */
    private void clearReplyTo() {
        replyTo = null;
        replyBoxContainer.setVisibility(View.GONE);
    }

    private void setAdapterClickListener() {

        groupMessagesRecyclerViewAdapter.setOnClickListener(new GroupMessagesRecyclerViewAdapter.ClickListener() {
            @Override
            public void loadMoreClicked(int lastId) {
                // Appends the page that comes after lastId to the existing adapter. Failures are
                // ignored, so the list simply stays as it was.
                groupServices.getGroupMessages(group.getId(), lastId, new BaseService.ListOfObjectListener() {
                    @Override
                    public void onObjectsReady(List listOfMessages) {
                        groupMessagesRecyclerViewAdapter.loadMoreMessages(listOfMessages);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                    }
                });
            }

            @Override
            public void reportClicked(final GroupMessage msg) {

                reportOrModerate(msg);

            }

            @Override
            public void replyClicked(final GroupMessage msg) {
                // Selecting another message replaces the reply target and refreshes the preview.
                // Only one reply target exists at a time.
                replyTo = msg;
                replyBoxContainer.setVisibility(View.VISIBLE);
                replyToMsgTextView.setText(replyTo.getText());
                replyToNameTextView.setText(replyTo.getSenderName());


            }

            @Override
            public void replyBoxClicked(int replyToId) {
                recyclerView.smoothScrollToPosition(replyToId);
            }

            @Override
            public void privateMsgClicked(GroupMessage msg) {

                // A user id of -1 gives no private chat target, so it shows "err" and does not
                // open PMActivity.
                if (msg.getUserId() == -1) {
                    SnackbarHelper.showSnackbar(getActivity(), "err");
                    return;
                }
                Chat contact = new Chat(msg.getUserId(), msg.getSenderName(), msg.getPhoto(), msg.getGooglePhoto());
                Intent intent = new Intent(getActivity(), PMActivity.class);
                intent.putExtra("contactInfo", contact);
                // The chart flag is true only for verified groups that are not normal, as
                // isAuthorizedSeeUserChart computes.
                intent.putExtra("showChart", isAuthorizedSeeUserChart());
                startActivity(intent);
            }
        });
    }

    private void reportOrModerate(GroupMessage msg) {
        // The group owner and the root user get the moderation dialog for the message's sender.
        // Everyone else is asked to confirm a report of the message id.
        if (group.getOwnerId() == Constants.getUserId() || Constants.isRootUserLogedIn()) {
            showModerationDlg(msg);
        } else {
            showReportMessageDialog(msg.getId());
        }
    }

    private void showModerationDlg(GroupMessage msg) {
        BlockGroupMemberDialog dialog;
        dialog = new BlockGroupMemberDialog(((Activity) context), context.getString(R.string.text_admin_tools),
                group, msg.getUserId(),
                msg.getId());
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.show();
    }

    private boolean isAuthorizedSeeUserChart() {
        return !group.isNormalGroup() && group.isVerified();
    }

    private void showReportMessageDialog(final int msgId) {
        // Reports only after the user confirms with the positive button. The negative button has
        // no listener set here.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, getString(R.string.text_dlg_title_report_message), getString(R.string.text_dlg_desc_report_message), getString(R.string.text_formal_yes), getString(R.string.text_formal_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportGroupMessage(msgId);
            }
        });
        customAlertDialog.show();
    }

    private void reportGroupMessage(int msgId) {
        // The two false flags are passed unchanged to GroupServices.reportGroupMessage. On
        // failure, a toast appears only while the fragment is still attached.
        groupServices.reportGroupMessage(msgId, false, false, new SuccessListener() {
            @Override
            public void onSuccess() {
                SnackbarHelper.showSnackbar(getActivity(), getString(R.string.text_snackbar_reported_successfully));
            }

            @Override
            public void onFailed(final String errMsg) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * The value 15 appears both in the dialog description and in the affordability check, so the
     * two must change together. If the check fails, a not-enough-coins snackbar is shown instead
     * of starting the purchase.
     */
    private void showImageActivationPurchaseDlg() {
        final CustomAlertDialog dialog = new CustomAlertDialog(context,
                context.getString(R.string.text_dlg_title_activate_image_30_days),
                String.format(context.getString(R.string.text_dlg_desc_activate_voice_or_image_30_days), 15),
                context.getString(R.string.text_ok),
                context.getString(R.string.text_cancel));
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean result = PurchaseHelper.isPurchaseAffordable(15);
                if (result) {
                    PurchaseHelper.purchaseImageActivation((Activity) context);
                } else {
                    SnackbarHelper.showSnackbar(((Activity) context), getString(R.string.text_snackbar_coin_is_not_enough));
                }
            }
        });
        dialog.show();
    }
}
