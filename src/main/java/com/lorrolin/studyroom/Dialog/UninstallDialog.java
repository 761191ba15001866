/*
 * Collects an uninstall reason and comment, submits them, then starts system uninstallation. The
 * constructor starts fetching the reason list from the server behind a waiting dialog. The list
 * adapter exists only after that fetch succeeds, and submit does nothing until then. A successful
 * submit signs the user out, removes the app's device-admin grant and opens the system uninstall
 * screen. The delete-account box is offered only to a logged-in user, and checking it opens a
 * warning dialog.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Adapter.UninstallReasonRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.ConstantData.UninstallReason;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.UserServices;
import com.lorrolin.studyroom.applocker.AppLockerActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class UninstallDialog extends Dialog {
    private final Button okButton;
    private final Button cancelButton;
    private final RecyclerView recyclerView;
    private final UserServices userServices;
    /**
     * Raw list stored from the server callback; null until the fetch succeeds.
     */
    private List uninstallReasons;
    private CheckBox deleteAccountCheckBox;
    private TextView titleTextView, lblTextView;
    private EditText commentEditText;
    private TextInputLayout commentTextInputLayout;
    private Context context;
    private UninstallReasonRecyclerViewAdapter adapter;
    /**
     * Shared by the reason fetch and by submit; each call overwrites it with the dialog it just
     * opened.
     */
    private AlertDialog waitingDlg;


    public UninstallDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_uninstall);
        getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        userServices = new UserServices(context);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);
        recyclerView = findViewById(R.id.recyclerView);
        commentEditText = findViewById(R.id.user_comment_editText);
        commentTextInputLayout = findViewById(R.id.user_comment_til);
        lblTextView = findViewById(R.id.textView20);
        deleteAccountCheckBox = findViewById(R.id.delete_account_checkBox);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Asynchronous: the dialog can be shown and the buttons pressed before the reasons arrive.
        getListOfReason();

        if (Constants.isUserLogedIn()) {
            deleteAccountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Only checking the box opens the warning; unchecking does nothing.
                        showDeleteAccountConfirmDlg(context);
                    }
                }
            });
        } else {
            deleteAccountCheckBox.setVisibility(View.GONE);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UninstallDialog.this.dismiss();//dismiss dialog
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void showDeleteAccountConfirmDlg(Context context) {
        // The positive text is null, so the warning dialog keeps the positive label from its
        // layout.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, context.getString(R.string.text_warning), context.getString(R.string.dlg_desc_delete_account_warning), null, context.getString(R.string.text_cancel));
        customAlertDialog.show();
        // Set after show, so the warning can be closed only through its buttons.
        customAlertDialog.setCancelable(false);
        // The empty positive handler leaves the box checked; the warning dialog itself then
        // dismisses.
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling in the warning unchecks the box. Since this listener reacts only to
                // checking, the warning does not open again.
                deleteAccountCheckBox.setChecked(false);//cancelled by user
            }
        });
    }

    private void submit() {
        // Adapter is null until the reason list arrives, so OK is ignored while loading or after a
        // failed fetch.
        if (adapter == null) {
            return;
        }
        UninstallReason selectedReason = adapter.getSelectedReason();
        if (selectedReason == null) {
            lblTextView.setTextColor(Color.RED);
            // With no reason selected the label turns red. If the reason list is also null or
            // empty, the device-admin grant is removed and nothing is submitted.
            if (uninstallReasons == null || uninstallReasons.isEmpty()) {
                removeActiveAdmin();
            }
            return;
        }
        boolean deleteAcc = deleteAccountCheckBox.isChecked();
        String comment = commentEditText.getText().toString();
        // A comment is required; an empty one shows an error on the input layout and stops the
        // submit.
        if (comment.isEmpty()) {
            commentTextInputLayout.setError(context.getString(R.string.text_plz_write_cause_of_delete));
            return;
        }

        waitingDlg = WaitingDialog.showDialog(context);
        // The delete-account flag is whatever the checkbox holds now; it is false whenever the box
        // was hidden or the warning was cancelled.
        userServices.submitUninstallReason(comment, selectedReason.getId(), deleteAcc, new SuccessListener() {
            @Override
            public void onSuccess() {
                WaitingDialog.dismiss(waitingDlg);
                // Order matters: sign-out and admin removal happen before the uninstall screen
                // opens, and this dialog is closed last.
                Constants.signOutUser();
                uninstallApp();
                UninstallDialog.this.dismiss();//dismiss dialog
            }

            @Override
            public void onFailed(String message) {
                // On failure the waiting dialog closes and the message appears in a snackbar,
                // which needs an Activity context. This dialog stays open for another try.
                WaitingDialog.dismiss(waitingDlg);
                SnackbarHelper.showSnackbar((Activity) context, message);
            }
        });
    }

    private void uninstallApp() {
        // The admin grant is removed first because the system does not allow uninstalling an app
        // while it is an active device administrator.
        removeActiveAdmin();
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:com.lorrolin.mystudyroom"));
        context.startActivity(intent);
    }

    /**
     * Acts only if the app's admin receiver component is currently active; otherwise nothing
     * changes.
     */
    private void removeActiveAdmin() {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName devAdminReceivers = new ComponentName(context, AppLockerActivity.MyAdmin.class);
        boolean adminActive = devicePolicyManager.isAdminActive(devAdminReceivers);
        if (adminActive) {
            devicePolicyManager.removeActiveAdmin(devAdminReceivers);
        }
    }

    private void getListOfReason() {
        waitingDlg = WaitingDialog.showDialog(context);
        userServices.getUninstallReason(new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List object) {
                WaitingDialog.dismiss(waitingDlg);
                // Keeps the raw list for submit's empty check before building the adapter from it.
                uninstallReasons = object;
                initRecyclerView(uninstallReasons);
            }

            @Override
            public void onFailed(String message) {
                WaitingDialog.dismiss(waitingDlg);
                SnackbarHelper.showSnackbar((Activity) context, message);
            }
        });
    }

    private void initRecyclerView(List<UninstallReason> uninstallReasons) {
        adapter = new UninstallReasonRecyclerViewAdapter(uninstallReasons);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A method to handle negative button click
     *
     * @param listener the OnClickListener
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener listener) {
        // Replaces the built-in dismiss handler; the dialog closes on cancel only if the given
        // listener dismisses it.
        cancelButton.setOnClickListener(listener);
    }

}
