/*
 * Screen where a parent sets up and submits a conditional app lock for one child. The child member
 * and the child's state arrive as intent extras, and the state supplies the used-apps list and any
 * current lock condition. The apply button works in stages. With no condition, it opens the
 * configuration dialog. With a condition that is expired, canceled or not yet started, it asks for
 * confirmation and then sends the chosen apps and the condition to the server. setConditionText
 * and enableWidgets keep the label, the button and the editable widgets in step with the condition
 * held in alCond.
 */
package com.lorrolin.studyroom.Activity.GrpClassFamily;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Adapter.UsedAppsRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.AppLockerConditionalParentDialog;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.Model.Family.ChildState;
import com.lorrolin.studyroom.Model.Family.OrderedLimitation;
import com.lorrolin.studyroom.Model.Family.UsedAppInfo;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.FamilyServices;

import java.util.List;

public class ChildAppsLockActivity extends BaseActivity {
    public static final String TAG = "ChildAppsLockActivity";
    private RecyclerView appsRecyclerView;
    private ChildState childState;
    private Context context;
    private Switch blackListSwitch;
    /**
     * Taken from the same ChildState's getUsedApps() that also fills the list, and handed to the
     * adapter as its initial checked set.
     */
    private List<UsedAppInfo> checkedUsedApps;
    private UsedAppsRecyclerViewAdapter usedAppsRecyclerViewAdapter;
    private Button applyButton;
    private AlertDialog waitingDlg;
    /**
     * Null until a condition is configured, or after onCreate drops an inactive one; the apply
     * button's behaviour and the widgets' enabled state are both chosen from it.
     */
    private AppLockerConditions alCond;
    private TextView conditionsTextView;
    private GroupMember groupMember;
    CheckBox msgLockCheckBox;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on every return to the screen, so the views found in initChartViews
        // are already set before this is called.
        setConditionText();
    }

    private void setConditionText() {
        if (alCond != null) {
            conditionsTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(getString(
                    R.string.text_al_conditions_declaration,
                    alCond.startHour,
                    alCond.lockDurationHours,
                    DateUtil.convertMinuteToCompleteTimeBaseFormat(context, alCond.activityDurationMinutes),
                    alCond.getActivityTypeName(context),
                    DateUtil.getHumanReadableRelativeFutureDate(alCond.limitationsEndMomentMs),
                    alCond.penaltyCoin
            )));
            // The same test picks both the label and the editable state: a condition that is
            // expired, canceled or not started shows "apply" with editable widgets, otherwise
            // "cancel" with widgets locked.
            applyButton.setText(getString(alCond.isConditionExpiredOrCanceledOrNotStarted() ? R.string.text_apply : R.string.text_cancel));
            enableWidgets(alCond.isConditionExpiredOrCanceledOrNotStarted());
        } else {
            // No condition yet: the button offers configuration and the widgets stay editable so
            // apps can be chosen first.
            conditionsTextView.setText("");
            applyButton.setText(R.string.text_config);
            enableWidgets(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupMember = (GroupMember) getIntent().getSerializableExtra("groupMember");
        ChildState childStateTmp = (ChildState)getIntent().getSerializableExtra("childState");
        // The condition and the used apps both come from the extra, so the activity needs a
        // non-null "childState" extra to start.
        alCond = childStateTmp.getAlcond();
        checkedUsedApps = childStateTmp.getUsedApps();
        this.childState = childStateTmp;
        // Only keep conditions that are still active
        if(alCond!=null && (alCond.isCancel() || alCond.isConditionExpiredOrCanceledOrNotStarted()))
            alCond = null;
        setContentView(R.layout.activity_child_apps_lock);
        setRightDirection();
        context = this;
        initChartViews();
    }

    private void initChartViews() {
        appsRecyclerView = findViewById(R.id.apps_recyclerView);
        blackListSwitch = findViewById(R.id.select_all_switch);
        final TextView textView = findViewById(R.id.textView);
        conditionsTextView = findViewById(R.id.conditions_textView);
        applyButton = findViewById(R.id.apply_button);
        msgLockCheckBox = findViewById(R.id.msg_lock_checkBox);
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        loadUsedAppsRecylerView(childState.getUsedApps());
        if(alCond !=null){
            // Restores the black/white list choice from an active condition; with no condition the
            // switch keeps its layout default.
            blackListSwitch.setChecked(alCond.isBlackList());
        }
        blackListSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels only change on a click, so before the first toggle the texts are those
                // set in the layout.
                initTexts(textView);
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First press, with no condition: configure one. A later press goes on to submit
                // only when the configured condition is not yet active; for an active condition
                // nothing happens here.
                if(alCond == null){
                    startAppLockerConfigDialog();
                }else{
                    if(alCond.isConditionExpiredOrCanceledOrNotStarted()){
                        // An empty selection is refused only in black-list mode; in white-list
                        // mode submitting with no apps checked is allowed.
                        if (blackListSwitch.isChecked()) {
                            if (usedAppsRecyclerViewAdapter.getCheckedApps().isEmpty()) {
                                SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_no_app_selected_for_app_locker));
                                return;
                            }
                        }
                        showDialogForStartConditionalApplocker();
                    }
                }
            }
        });
    }

    private void loadUsedAppsRecylerView(List<UsedAppInfo> _allUsedAppsInfo) {
        usedAppsRecyclerViewAdapter = new UsedAppsRecyclerViewAdapter(_allUsedAppsInfo, context);
        appsRecyclerView.setAdapter(usedAppsRecyclerViewAdapter);
        usedAppsRecyclerViewAdapter.setCheckedApps(checkedUsedApps);
    }

    private void showDialogForStartConditionalApplocker() {
        // The day count is formatted into the confirmation text, which is appended to the general
        // parent warning.
        int remainingDays = alCond.getRemainingDays();
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                getString(R.string.text_warning),
                getString(R.string.text_conditional_app_locker_warning_for_parent) + getString(R.string.text_conditional_app_locker_confirmation_msg,
                        remainingDays),
                null,
                null
        );
        customAlertDialog.show();
        // Submission waits for the positive button; dismissing the dialog any other way sends
        // nothing.
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startConditionalAppLocker();
            }
        });
    }

    private void startAppLockerConfigDialog() {


        AppLockerConditionalParentDialog appLockerConditionalDialog = new AppLockerConditionalParentDialog(context, getString(R.string.text_conditional_lock));
        appLockerConditionalDialog.show();
        appLockerConditionalDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces any earlier condition with the dialog's result, and the refresh then
                // switches the button from "config" to "apply" or "cancel".
                alCond = appLockerConditionalDialog.getAlConditionObj();
                setConditionText();
            }
        });

    }

    private void startConditionalAppLocker() {
        waitingDlg = WaitingDialog.showDialog(context);
        // The message-lock and list-mode choices are copied into the condition only now, so
        // changes made after configuration but before confirming are included.
        alCond.lockMsgSending = msgLockCheckBox.isChecked();
        alCond.setBlackList(blackListSwitch.isChecked());
        OrderedLimitation orderLim = new OrderedLimitation();
        orderLim.setChildId(groupMember.getId());
        // Sends whatever is checked at this moment, read from the adapter rather than from
        // checkedUsedApps.
        orderLim.setOrderedApps(usedAppsRecyclerViewAdapter.getCheckedApps());
        orderLim.setAlcond(alCond);
        new FamilyServices(context).submitOrderedLimitation(orderLim, new BaseService.SuccessListenerSimple() {
            @Override
            public void onSuccess() {
                WaitingDialog.dismiss(waitingDlg);

                // enableWidgets(false) must come after this call, because setConditionText may
                // re-enable the widgets while the condition still reads as not started.
                setConditionText();
                enableWidgets(false);
                applyButton.setEnabled(false);
                SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_successfully_done));
                // The one-second delay lets the success snackbar appear before the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            }


            @Override
            public void onFailed(String message) {
                // On failure the widgets keep their state, so the parent can change the selection
                // and press apply again.
                WaitingDialog.dismiss(waitingDlg);
                SnackbarHelper.showSnackbar((Activity) context, message);

            }
        });
    }


    private void enableWidgets(boolean enabled) {
        blackListSwitch.setEnabled(enabled);
        msgLockCheckBox.setEnabled(enabled);
        setRecyclerViewEnabled(enabled);
        if(usedAppsRecyclerViewAdapter!=null) {
            // View mode is the inverse of editable. Setting the adapter again rebinds every row so
            // the rows show the new mode.
            usedAppsRecyclerViewAdapter.setViewMode(!enabled);
            appsRecyclerView.setAdapter(usedAppsRecyclerViewAdapter);
        }
    }

    private void setRecyclerViewEnabled(boolean enabled){
        // A disabled list consumes all touches and is shown faded
        if(!enabled) {
            // Returning true keeps the RecyclerView's own onTouchEvent, which handles scrolling,
            // from running, and the half alpha marks the list as locked.
            appsRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            appsRecyclerView.setAlpha(0.5f);
        }else{
            // Returning false hands the touch back to the RecyclerView's normal handling; a new
            // listener replaces the blocking one.
            appsRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            appsRecyclerView.setAlpha(1f);
        }
    }

    private void initTexts(TextView textView) {
        boolean b = blackListSwitch.isChecked();
        // Checked means black-list mode, where the checked apps are the ones locked. Unchecked
        // means white-list mode, where they are the ones left unlocked.
        textView.setText(b ? R.string.text_app_locker_locking_apps : R.string.text_app_locker_unlocking_apps
        );
        blackListSwitch.setText(getString(b ? R.string.text_black_list : R.string.text_white_list));
    }
}
