/*
 * Shows a moderation dialog for one group member and runs the action picked from its radio
 * buttons. The user can ban them from this chat (offered only to the group owner), remove them
 * from the group, or ban them from all chats (offered only to a root user). Pressing OK closes
 * this dialog and opens a yes/no confirmation. Confirming shows a waiting dialog and sends a
 * `GroupServices` request: bans are sent by message id, while removal uses the group and user ids
 * captured in the constructor. Each result is reported with a snackbar or a toast.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.FinishListener;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.GroupServices;

public class BlockGroupMemberDialog extends Dialog {


    private final Button cancelButton, okButton;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private RadioGroup radioGroup;
    private RadioButton banThisChatRb;
    private RadioButton banAllChatsRb;

    private Activity context;
    private long messageId;
    private long groupId;
    private long userId;
    private FinishListener finishListener;
    /**
     * Static, so it is shared by every instance and overwritten by each new request; each callback
     * dismisses the local copy it captured, not this field.
     */
    private static AlertDialog waitingDlg;

    public BlockGroupMemberDialog(Activity context, String title, Group group, long userId, long messageId) {
        super(context);
        this.context = context;
        // Only the id is kept from the group, so the owner check below runs once, at construction,
        // against the group passed in.
        this.groupId = group.getId();
        this.userId = userId;
        this.messageId = messageId;

        setContentView(R.layout.dialog_block_group_member);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleTextView = (TextView) findViewById(R.id.title_textView);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);

        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        radioGroup = findViewById(R.id.radio_group);
        banThisChatRb = findViewById(R.id.ban_this_chat);
        banAllChatsRb = findViewById(R.id.ban_all_chats);


        titleTextView.setText(title);
        // The ban-this-chat option appears only when the logged-in user owns the group, and
        // ban-all-chats only when a root user is logged in; the remove option keeps the visibility
        // the layout gives it.
        banThisChatRb.setVisibility(group.getOwnerId() == Constants.getUserId() ? View.VISIBLE : View.GONE);
        banAllChatsRb.setVisibility(!Constants.isRootUserLogedIn() ? View.GONE : View.VISIBLE);

        // Default cancel behaviour just closes the dialog; setOnNegativeButtonClickListenr
        // replaces this listener.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setDescriptionText(String descriptionText) {
        descriptionTextView.setVisibility(View.VISIBLE);
        descriptionTextView.setText(descriptionText);
    }

    /**
     * Until this is called, OK has no click handler from this class; once set, OK closes this
     * dialog before the confirmation opens, so the two are never on screen together.
     */
    public void setOnPositiveButtonClickListenr(final View.OnClickListener onClickListener) {
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                applyOrder();
            }
        });
    }

    /**
     * Maps the checked radio id to its confirmation dialog; when nothing is checked, the id
     * matches no branch and OK simply closes the dialog.
     */
    private void applyOrder() {
        int clickedRadioBtn = radioGroup.getCheckedRadioButtonId();
        if (clickedRadioBtn == R.id.ban_this_chat) {
            showBanThisChatDialog(context);
        } else if (clickedRadioBtn == R.id.fire) {
            showKickMemberDialog(context);
        } else if (clickedRadioBtn == R.id.ban_all_chats) {
            showBanAllChatsDialog(context);
        }
    }


    /**
     * Replaces the dismissing listener, so the given listener must close the dialog itself if that
     * is wanted.
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }


    /**
     * On "yes" this asks the server to remove the member from the group, passing true as the third
     * argument. The result goes to a snackbar, which needs the context to be an Activity.
     */
    private void showKickMemberDialog(final Context context) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, context.getString(R.string.dlg_title_kick_usr_from_group), context.getString(R.string.dlg_desc_kick_usr_from_group),
                context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Keeping a final local reference means this callback closes the waiting dialog it
                // opened, even if a later request has reassigned the static field.
                final AlertDialog waitingDlg = BlockGroupMemberDialog.waitingDlg = WaitingDialog.showDialog(context);

                GroupServices groupServices = new GroupServices(context);
                groupServices.kickUserFromGroup(groupId, userId, true, new SuccessListener() {

                    @Override
                    public void onSuccess() {
                        waitingDlg.dismiss();
                        SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_successfully_done));
                    }

                    @Override
                    public void onFailed(String message) {
                        waitingDlg.dismiss();
                        SnackbarHelper.showSnackbar((Activity) context, message);
                    }
                });


            }
        });

        customAlertDialog.show();
    }


    /**
     * A confirmed ban here reports the message with only the this-chat flag set.
     */
    private void showBanThisChatDialog(final Activity context) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, context.getString(R.string.text_ban_gm_this_group_title),
                context.getString(R.string.text_ban_gm_this_group_desc),
                context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                banUserFromChat(context, messageId, true, false);
            }
        });

        customAlertDialog.show();
    }


    /**
     * A confirmed ban here reports the message with only the all-chats flag set.
     */
    private void showBanAllChatsDialog(final Activity context) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                context.getString(R.string.text_ban_gm_all_groups_title),
                context.getString(R.string.text_ban_gm_all_groups_desc),
                context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                banUserFromChat(context, messageId, false, true);
            }
        });

        customAlertDialog.show();
    }


    /**
     * Static, so it reads no instance state and everything it needs is passed in. Success is shown
     * as a snackbar, and failure as a toast carrying the server's message.
     */
    private static void banUserFromChat(final Activity context, long messageId, boolean banThisChat, boolean banAllChats) {
        final AlertDialog waitingDlg = BlockGroupMemberDialog.waitingDlg = WaitingDialog.showDialog(context);

        GroupServices groupServices = new GroupServices(context);
        groupServices.reportGroupMessage(messageId, banThisChat, banAllChats, new SuccessListener() {
            @Override
            public void onSuccess() {
                waitingDlg.dismiss();
                SnackbarHelper.showSnackbar(context, context.getString(R.string.text_snackbar_reported_successfully));

            }

            @Override
            public void onFailed(final String errMsg) {
                waitingDlg.dismiss();

                // The waiting dialog is closed first, so it goes away even when there is no
                // context to show the toast on.
                if (context == null)
                    return;
                // The toast is posted to the main thread, whichever thread delivers this callback.
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
