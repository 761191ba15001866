/*
 * Lets the user choose which of four permissions to give another user, and loads the current ones
 * from FamilyServices when the dialog is built. While that request runs, a waiting dialog shows
 * and OK stays disabled; a failure closes the dialog. The checkbox handlers tie lock to used apps
 * and ask for a disclosure whenever used apps gets ticked. OK turns the ticks into a
 * UserPermissions for the caller, and submitPemrissions sends that stored value to the server and
 * closes the dialog on success.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Family.UserPermissions;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.FamilyServices;

public class PermitDialog extends Dialog {
    private final Button cancelButton;
    private final Button okButton;
    private UserPermissions userPermissions;
    private final FamilyServices familyServices;
    /**
     * Id of the user receiving the permissions; the load request pairs it with the signed-in
     * user's id from Constants.
     */
    private final long permiteeUserId;
    private TextView titleTextView;
    private TextView descTextView;
    private TextView warningTextView;
    private CheckBox activityTrendCheckBox;
    private CheckBox activitiesListCheckBox;
    private CheckBox usedAppsCheckBox;
    private CheckBox lockCheckBox;
    /**
     * Holds whichever waiting dialog is showing, for the load or the submit, so the callbacks can
     * dismiss it.
     */
    private AlertDialog waitingDlg;
    private Context context;

    public PermitDialog(final Context context, final long permiteeUserId, String userName) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_permit);
        this.permiteeUserId = permiteeUserId;

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        familyServices = new FamilyServices(context);

        titleTextView = (TextView) findViewById(R.id.title_textView);
        descTextView = (TextView) findViewById(R.id.desc_textView);
        warningTextView = (TextView) findViewById(R.id.warning_textView);
        activityTrendCheckBox = (CheckBox) findViewById(R.id.activity_trend_checkBox);
        activitiesListCheckBox = (CheckBox) findViewById(R.id.activities_list_checkBox);
        usedAppsCheckBox = (CheckBox) findViewById(R.id.used_apps_checkBox);
        lockCheckBox = (CheckBox) findViewById(R.id.lock_checkBox);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);

        titleTextView.setText(context.getString(R.string.text_grant_permission_to_user_x, userName));

        loadCurrentPemissions(permiteeUserId);

        usedAppsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!usedAppsCheckBox.isChecked() && lockCheckBox.isChecked()) {
                    lockCheckBox.setChecked(false);
                }
            }
        });

        // Also fires when loaded permissions set the box from code, so the warning shows whenever
        // used apps is ticked by either route.
        usedAppsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                warningTextView.setVisibility(compoundButton.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // Ticking used apps asks for the disclosure. Unticking it also clears lock, since lock is
        // only allowed together with used apps.
        usedAppsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usedAppsCheckBox.isChecked()) {
                    showProminentDisclosureToUserForSubmittingInstalledAppsToServer();
                } else if (lockCheckBox.isChecked()) {
                    lockCheckBox.setChecked(false);
                }
            }
        });

        lockCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking lock while used apps is off ticks used apps too and shows the same
                // disclosure, so lock is not left ticked alone.
                if (!usedAppsCheckBox.isChecked() && lockCheckBox.isChecked()) {
                    usedAppsCheckBox.setChecked(true);
                    showProminentDisclosureToUserForSubmittingInstalledAppsToServer();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void showProminentDisclosureToUserForSubmittingInstalledAppsToServer() {
        // Declining clears both used apps and lock, because lock depends on used apps. Accepting
        // keeps the ticks and closes the disclosure.
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, context.getString(R.string.text_warning),
                context.getString(R.string.text_desc_submit_installed_apps_prominent_disclosure)
                , context.getString(R.string.text_accept), context.getString(R.string.text_cancel));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usedAppsCheckBox.setChecked(false);
                lockCheckBox.setChecked(false);
            }
        });
        // Not cancelable, so the user has to accept or decline.
        customAlertDialog.setCancelable(false);
        customAlertDialog.show();
    }

    private void loadCurrentPemissions(long userId) {
        waitingDlg = WaitingDialog.showDialog(context);
        // OK stays disabled until the response arrives, so the caller cannot confirm before the
        // current permissions are known.
        okButton.setEnabled(false);
        familyServices.getUserPermission(Constants.getUserId(), userId, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object obj) {
                okButton.setEnabled(true);
                WaitingDialog.dismiss(waitingDlg);
                // With no stored permissions, an empty UserPermissions is kept and the checkboxes
                // keep their layout state.
                if (obj == null) {
                    userPermissions = new UserPermissions();
                } else {
                    userPermissions = (UserPermissions) obj;
                    setPermissionsValuesToViews();
                }
            }

            @Override
            public void onFailed(String message) {
                // The cast needs the dialog's context to be an Activity. On failure the dialog
                // closes without letting the user edit.
                SnackbarHelper.showSnackbar((Activity) context, message);
                WaitingDialog.dismiss(waitingDlg);
                dismiss();
            }
        });
    }

    private void setPermissionsValuesToViews() {
        activityTrendCheckBox.setChecked(userPermissions.isActivityTrend());
        activitiesListCheckBox.setChecked(userPermissions.isActivitiesList());
        usedAppsCheckBox.setChecked(userPermissions.isUsedApps());
        lockCheckBox.setChecked(userPermissions.isLock());
    }

    public void submitPemrissions() {
        // Sends userPermissions, which the OK handler rebuilds from the checkboxes; called before
        // OK, it sends the loaded value instead. On failure the dialog stays open so the user can
        // try again.
        waitingDlg = WaitingDialog.showDialog(context);
        familyServices.permitUser(permiteeUserId, userPermissions.isActivityTrend(), userPermissions.isActivitiesList()
                , userPermissions.isUsedApps(), userPermissions.isLock(), new BaseService.SuccessListenerSimple() {
                    @Override
                    public void onSuccess() {
                        WaitingDialog.dismiss(waitingDlg);
                        dismiss();
                    }

                    @Override
                    public void onFailed(String message) {
                        WaitingDialog.dismiss(waitingDlg);
                        SnackbarHelper.showSnackbar((Activity) context, message);
                    }
                });
    }

    public void setOnPositiveButtonClickListenr(final SelectedPermissionCheck listenr) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the loaded permissions with the current ticks, so a later
                // submitPemrissions sends exactly what the caller confirmed.
                userPermissions = new UserPermissions(activityTrendCheckBox.isChecked(), activitiesListCheckBox.isChecked()
                        , usedAppsCheckBox.isChecked(), lockCheckBox.isChecked());
                listenr.onConfirmed(userPermissions);
            }
        });
    }

    /**
     * Replaces the dismiss handler set in the constructor, so this listener must close the dialog
     * itself if that is wanted.
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener listenr) {
        cancelButton.setOnClickListener(listenr);
    }

    /**
     * Receives the UserPermissions built from the checkboxes when OK is pressed.
     */
    public interface SelectedPermissionCheck {
        public void onConfirmed(UserPermissions permission);
    }
}
