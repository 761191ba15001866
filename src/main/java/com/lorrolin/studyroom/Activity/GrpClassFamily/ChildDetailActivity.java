/*
 * Shows one group member's app-lock conditions, used-apps pie chart and activity trend charts, and
 * lets the viewer start or cancel an app lock. onCreate reads the member from the intent and binds
 * the views. Each onResume calls getData, which fetches the member's ChildState, fills the lock
 * button and condition text, draws the apps chart and then schedules a chart load. Spinner changes
 * also schedule that load through one debounced Handler, which calls getChartData to fetch the
 * trend for the chosen period and interval. The childState field is shared by all steps, and
 * getChartData fetches it first when it is still null.
 */
package com.lorrolin.studyroom.Activity.GrpClassFamily;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Adapter.UsedAppsRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.AdviseeChartHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Adviser.UserTrend;
import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.Model.Family.ChildState;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.FamilyServices;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Serves as the selection listener for all three spinners, so onItemSelected tells them apart by
 * view id.
 */
public class ChildDetailActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    public static final String TAG = "ChildDetailActivity";
    private Context context;
    private GroupMember groupMember;
    private PieChart appsPieChart;
    private TextView usedAppsLblTextView,lockConditionsTextview, lockTextview;
    private AdviseeChartHelper adviseeChartHelper;
    private LineChart lineChart;
    private PieChart pieChart;
    private AppCompatSpinner activityTypeSpinner;
    private AppCompatSpinner periodSpinner;
    private AppCompatSpinner intervalSpinner;
    /**
     * Created lazily in runGetChartDataHandler together with runnable and kept in fields, so a
     * pending load can be cancelled by removeCallbacks.
     */
    private Handler handler;
    private Runnable runnable;
    private AlertDialog waitingDlg;
    /**
     * Null until the first successful getData; getChartData treats null as a signal to fetch the
     * state first.
     */
    private ChildState childState;
    private AppLockerConditions lastSavedAlCondition;
    private UsedAppsRecyclerViewAdapter usedAppsRecyclerViewAdapter;


    @Override
    protected void onDestroy() {
        // Drops any pending chart load so the delayed runnable does not touch this activity's
        // views after it is destroyed.
        if (handler != null)
            handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the lock state after returning from
        // ChildAppsLockActivity.
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put a GroupMember extra under "groupMember"; its name feeds the title
        // and its id feeds every service call.
        groupMember = (GroupMember) getIntent().getSerializableExtra("groupMember");
        setContentView(R.layout.activity_child_detail);
        setRightDirection();
        // Must be set before initChartViews, which passes context to AdviseeChartHelper.
        context = this;
        initChartViews();
    }

    private void initChartViews() {
        lineChart = findViewById(R.id.lineChart);
        pieChart = findViewById(R.id.pieChart);
        appsPieChart = findViewById(R.id.apps_pieChart);
        activityTypeSpinner = findViewById(R.id.activity_type_spinner);
        periodSpinner = findViewById(R.id.period_spinner);
        intervalSpinner = findViewById(R.id.interval_spinner);
        usedAppsLblTextView = findViewById(R.id.used_apps_lbl_textView);
        lockConditionsTextview = findViewById(R.id.lock_conditions_textView);
        lockTextview = findViewById(R.id.lock_textView);
        TextView titleText = findViewById(R.id.toolbar_title);

        // The helper draws only lineChart and pieChart; appsPieChart is drawn through a static
        // helper method in getData.
        adviseeChartHelper = new AdviseeChartHelper(context, lineChart, pieChart);

        activityTypeSpinner.setOnItemSelectedListener(this);
        periodSpinner.setOnItemSelectedListener(this);
        intervalSpinner.setOnItemSelectedListener(this);


        // The toolbar title is built from a string resource with the member's name as its
        // argument.
        titleText.setText(String.format(getString(R.string.text_child_performance_details), groupMember.getName()));
    }

    private void getData() {
        new FamilyServices(context).getChildState(groupMember.getId(), new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                // Stored before the two set methods run because both read the childState field.
                childState = (ChildState) object;
                setChildLockAppsState();
                setConditionText();
                // The used-apps chart is drawn only when the permission object exists and grants
                // used-apps access; otherwise the chart shows a no-permission text.
                if (childState.getPermission()!=null && childState.getPermission().isUsedApps()){
                    // The label spans from the used-apps checking start point to the state's last
                    // update time.
                    usedAppsLblTextView.setText(getString(R.string.text_pie_chart_of_apps_usages)+"\n"
                            +getString(R.string.text_date_from_x_to_y,
                            DateUtil.getHumanReadableRelativeDateWeekdayName(context, childState.getUsedAppsCheckingStartingPoint(), false),
                            DateUtil.getHumanReadableRelativeDateWeekdayName(context, childState.getLastUpdateMs(), false)));
                    AdviseeChartHelper.drawAppsPieChart(context, appsPieChart, childState.getUsedApps());
                }
                else {
                    appsPieChart.setNoDataText(getString(R.string.text_user_has_not_give_enough_permission_to_you));
                    appsPieChart.invalidate();
                }
                // Chart loading is scheduled only after the state has arrived, because
                // getChartData checks its permissions.
                runGetChartDataHandler();
            }

            @Override
            public void onFailed(String failCause) {
                SnackbarHelper.showSnackbar((Activity) context, failCause);
            }
        });
    }

    private void getChartData() {
        // Fetching the state here does not loop: a successful getData schedules this method again
        // through runGetChartDataHandler.
        if (childState == null){
            getData();
            return;
        }
        Log.d(TAG, "getChartData: ");
        // The trend request goes out only if at least one of the trend or list permissions is
        // granted.
        if (childState.getPermission()!=null && (childState.getPermission().isActivityTrend() || childState.getPermission().isActivitiesList())) {
            // Captured as final so the callback draws with the same interval that was requested.
            final String dailyWeekly = getIntervalType();
            new AdviserServices(context).getGroupMemberTrend(groupMember.getId(), dailyWeekly,
                    adviseeChartHelper.getFirstMomentOfPeriod(periodSpinner), adviseeChartHelper.getLastMomentOfPeriod(periodSpinner), false, new BaseService.ObjectListener() {
                        @Override
                        public void onObjectReady(Object object) {
                            UserTrend data = (UserTrend) object;
                            // One response feeds both charts, and each chart checks its own
                            // permission separately.
                            if (childState.getPermission().isActivityTrend()) {
                                adviseeChartHelper.drawLineChart(data, dailyWeekly, activityTypeSpinner.getSelectedItemPosition());
                            }
                            else {
                                lineChart.setNoDataText(getString(R.string.text_user_has_not_give_enough_permission_to_you));
                                lineChart.invalidate();
                            }
                            if (childState.getPermission().isActivitiesList())
                                adviseeChartHelper.drawPieChart(data, activityTypeSpinner.getSelectedItemPosition());
                            else {
                                pieChart.setNoDataText(getString(R.string.text_user_has_not_give_enough_permission_to_you));
                                pieChart.invalidate();
                            }
                        }

                        @Override
                        public void onFailed(String failCause) {
                            SnackbarHelper.showSnackbar((Activity) context, failCause);
                        }
                    });
        }
        else {
            // Neither permission is granted, so both charts show the no-permission text without a
            // network call.
            lineChart.setNoDataText(getString(R.string.text_user_has_not_give_enough_permission_to_you));
            pieChart.setNoDataText(getString(R.string.text_user_has_not_give_enough_permission_to_you));
            lineChart.invalidate();
            pieChart.invalidate();
        }
    }

    /**
     * Picks the status text in this order: no condition, cancelled, not yet applied, applied and
     * expired, applied and still running.
     */
    private void setConditionText() {
        String limitationOrderedText;
        AppLockerConditions condition = childState.getAlcond();
        if (condition != null){
            if (!condition.isCancel()) {
                if (condition.isApplied()) {
                    if (condition.isConditionExpired()) {
                        limitationOrderedText = getString(R.string.text_restrictions_expired_on_user_device_since_x, DateUtil.getHumanReadableRelativeDate(context, condition.getLimitationsEndMomentMs()));
                    } else {
                        limitationOrderedText = getString(R.string.text_applied_to_user_device_since_x, DateUtil.getHumanReadableRelativeDate(context, condition.getStartMomentMs()));
                    }
                } else {
                    limitationOrderedText = getString(R.string.text_ordered_limitation_not_applied_yet);
                }
                // The condition's hour, duration, activity type, end date and penalty form a
                // sentence, and the status text from above is appended after it.
                String text = PersianUtil.convertToPersianDigitsIfFaLocale(getString(R.string.text_applying_al_conditions_to_child_declaration,
                        condition.startHour, condition.lockDurationHours,
                        DateUtil.convertMinuteToCompleteTimeBaseFormat(context, condition.activityDurationMinutes), condition.getActivityTypeName(context),
                        DateUtil.getHumanReadableRelativeFutureDate(condition.limitationsEndMomentMs),
                        condition.penaltyCoin)) + limitationOrderedText;
                lockConditionsTextview.setText(text);
            }
            else {
                // A cancelMomentMs of -1 shows the message that the cancellation has not reached
                // the member's device yet.
                if (condition.cancelMomentMs == -1){
                    lockConditionsTextview.setText(R.string.text_limitations_cancellation_has_not_applied_to_child_device);
                }
                else {
                    lockConditionsTextview.setText(getString(R.string.text_canceled_on_user_device_since_x, DateUtil.getHumanReadableRelativeDate(context, condition.getCancelMomentMs())));
                }
            }
        }
        else {
            // With no condition the text is cleared, so text from an earlier load does not remain.
            lockConditionsTextview.setText("");
        }


    }


    private void setChildLockAppsState() {
        // isLocked is true when there is no active condition (no state, no condition, cancelled,
        // or expired); the button then offers locking, otherwise cancelling.
        boolean isLocked = childState == null || childState.getAlcond() == null || childState.getAlcond().isCancel() || childState.getAlcond().isConditionExpiredOrCanceled();
        lockTextview.setText(isLocked? R.string.text_lock_child_apps:(R.string.text_cancel));
        // The button is dimmed when the lock permission is missing, or when the condition was
        // ordered by a different non-zero user id; an orderedBy of 0 counts as the current user's
        // own.
        if (childState!=null && childState.getPermission()!=null && childState.getPermission().isLock()) {
            AppLockerConditions alc = childState.getAlcond();
            if (alc != null && alc.orderedBy != 0 && alc.orderedBy != Constants.getUserId())
                lockTextview.setAlpha(0.6f);
            else
                lockTextview.setAlpha(1f);
        }
        else
            lockTextview.setAlpha(.6f);
        // A new listener replaces the old one on each load; childState is non-null here because
        // this method runs only after getData has stored it.
        lockTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childState.getPermission()!=null && childState.getPermission().isLock()) {
                    AppLockerConditions alc = childState.getAlcond();
                    // With no active condition, tapping opens ChildAppsLockActivity and passes it
                    // both the state and the member.
                    if (alc == null || alc.isConditionExpiredOrCanceled() || alc.isCancel()) {
                        Intent intent = new Intent(context, ChildAppsLockActivity.class);
                        intent.putExtra("childState", childState);
                        intent.putExtra("groupMember", groupMember);
                        startActivity(intent);
                    } else {
                        // Uses the same ownership rule as the alpha check: only an orderedBy of 0
                        // or the current user's id may cancel.
                        if (alc.orderedBy == 0 || alc.orderedBy == Constants.getUserId())
                            cancelConditionalLock();
                        else
                            SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_not_permitted_to_unlock));
                    }
                }
                else {
                    SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_user_not_permitted_to_you));
                }
            }
        });
    }

    /**
     * Asks for confirmation, then cancels the current condition on the server and reloads.
     */
    private void cancelConditionalLock(){
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                getString(R.string.text_cancel_limitation),
                getString(R.string.text_does_cancel_applied_limitattion),
                getString(R.string.text_yes),
                getString(R.string.text_no));
        customAlertDialog.show();
        // Confirming re-reads the condition, because a reload may have replaced childState after
        // the dialog opened.
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
                AppLockerConditions alCondition = childState.getAlcond();
                if (alCondition== null)
                    return;
                // The waiting dialog is dismissed in both the success and the failure branch.
                waitingDlg = WaitingDialog.showDialog(context);
                new FamilyServices(context).cancelAlcondForChild(groupMember.getId(),
                        alCondition.globalId, new BaseService.SuccessListenerSimple() {
                            @Override
                            public void onSuccess() {
                                WaitingDialog.dismiss(waitingDlg);
                                // Reloading updates the button label, the dimming and the
                                // condition text to reflect the cancellation.
                                getData();
                            }

                            @Override
                            public void onFailed(String failCause) {
                                WaitingDialog.dismiss(waitingDlg);
                                SnackbarHelper.showSnackbar((Activity) context, failCause);
                            }
                        });
            }
        });
    }

    /**
     * Maps the interval spinner to the service value: position 0 gives "daily", and any other
     * position gives "weekly".
     */
    private String getIntervalType() {
        String dailyWeekly;
        if (intervalSpinner.getSelectedItemPosition() == 0) {
            dailyWeekly = "daily";
        } else {
            dailyWeekly = "weekly";
        }
        return dailyWeekly;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Period positions 0 to 4 force the daily interval and lock its spinner; position 6
        // switches it to weekly, and positions 5 and 6 let the user change it.
        if (parent.getId() == periodSpinner.getId()){
            if (position<5){
                intervalSpinner.setSelection(0, false);
                intervalSpinner.setEnabled(false);
            }
            else {
                if (position==6)
                    intervalSpinner.setSelection(1, false);
                intervalSpinner.setEnabled(true);
            }
        }
        // Every selection, including the forced interval changes above, only restarts the debounce
        // timer.
        runGetChartDataHandler();
    }

    // Debounces chart loading so that quick successive selections draw the charts only once
    private void runGetChartDataHandler() {
        // Built once on the thread that first calls it (the main thread, from the callbacks here)
        // and reused for later calls.
        if (handler == null) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getChartData();
                        }
                    });
                }
            };
        }
        // Removing before posting restarts the 1000 ms delay; for example, selections at 0 ms, 400
        // ms and 900 ms produce one getChartData call at 1900 ms.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
