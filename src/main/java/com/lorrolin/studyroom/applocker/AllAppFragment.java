/*
 * Runs the app-locker screen: a searchable list of apps plus controls for a normal or a
 * conditional lock. The saved condition in alCond drives the screen. setConditionText turns it
 * into the description text, the apply/cancel label and whether the controls are enabled, and it
 * reruns after every change and on resume. Starting a condition starts AppLockerService and saves
 * the condition. Stopping may first charge a coin penalty through PurchaseHelper, then cancels,
 * saves and stops the service. The list loads after a short delay behind a waiting dialog, and the
 * adapter's view mode is switched on while a condition runs.
 */
package com.lorrolin.studyroom.applocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.davidmiguel.multistateswitch.MultiStateSwitch;
import com.davidmiguel.multistateswitch.State;
import com.davidmiguel.multistateswitch.StateListener;
import com.lorrolin.studyroom.Dialog.AppLockerConditionalDialog;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.FamilyHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.AppLockerService;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;

import java.util.ArrayList;
import java.util.List;

public class AllAppFragment extends Fragment {
    private SearchView searchView;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced rather than updated on every load and every search; it stays null until the first
     * delayed load has run.
     */
    private ApplicationListAdapter mAdapter;
    private Context context;
    /**
     * Full list from the last delayed load; search builds its own list and does not read this one.
     */
    private List<AppInfo> listOfApps;

    public static AllAppFragment newInstance() {
        AllAppFragment fragment = new AllAppFragment();
        return fragment;
    }

    private MultiStateSwitch multiStateSwitch;
    private ConstraintLayout constraintLayout;
    private Switch blackListSwitch;
    private TextView conditionsTextView;
    private Button applyButton;
    /**
     * Current conditional lock: null when none was saved or after a stop, otherwise the last saved
     * condition or the one just configured, which may not have started yet.
     */
    private AppLockerConditions alCond;
    CheckBox msgLockCheckBox;
    /**
     * Kept only so that the delayed load can dismiss the dialog it showed.
     */
    private AlertDialog waitingDialog;

    @Override
    public void onResume() {
        super.onResume();
        // Reruns on every resume because whether the condition has ended can change between
        // visits; conditionsTextView is already set, since onCreateView runs before onResume.
        setConditionText();
    }

    private void setConditionText() {
        // With no condition, or one that has ended, the text is cleared, the button shows the
        // config label and every control is enabled so a new condition can be set up.
        if (alCond == null || alCond.isConditionExpiredOrCanceled()) {
            conditionsTextView.setText("");
            applyButton.setText(R.string.text_config);
            enableWidgets(true);
            return;
        }
        conditionsTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(context.getString(R.string.text_al_conditions_declaration,
                alCond.startHour,
                alCond.lockDurationHours,
                DateUtil.convertMinuteToCompleteTimeBaseFormat(context, alCond.activityDurationMinutes),
                alCond.getActivityTypeName(context),
                DateUtil.getHumanReadableRelativeFutureDate(alCond.limitationsEndMomentMs),
                alCond.penaltyCoin
        )));
        // The activity clause stays empty when the condition asks for no activity time (zero
        // minutes or fewer), which leaves that slot of the format blank.
        String activityLockCondition;
        if (alCond.activityDurationMinutes > 0)
            activityLockCondition = context.getString(R.string.text_applock_activity_duration_declaration, DateUtil.convertMinuteToCompleteTimeBaseFormat(context, alCond.activityDurationMinutes), alCond.getActivityTypeName(context));
        else
            activityLockCondition = "";
        // Each optional clause is an empty string when its condition is off, so the format always
        // gets the same number of arguments.
        String todoConDeclaration = alCond.todoConditionEnabled ? context.getString(R.string.text_applock_todo_declaration) : "";
        String dpConDeclaraton = alCond.dailyPlanConditionEnabled ? context.getString(R.string.text_applock_daily_plan_declaration) : "";
        String announced5Day = context.getString(R.string.text_applock_penalty_declaration,
                DateUtil.getHumanReadableRelativeFutureDate(alCond.limitationsEndMomentMs),
                alCond.penaltyCoin);
        // The final text joins the start hour, the lock hours and the optional clauses, and passes
        // through PersianUtil's digit conversion.
        conditionsTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(context.getString(R.string.text_applock_limit_declaration,
                alCond.startHour,
                alCond.lockDurationHours,
                activityLockCondition,
                todoConDeclaration,
                dpConDeclaraton,
                announced5Day
        )));
        // A condition that has not started, or has ended, offers apply; a running one offers
        // cancel, and the controls are disabled so its settings can't change while it runs.
        applyButton.setText(getString(alCond.isConditionExpiredOrCanceledOrNotStarted() ? R.string.text_apply : R.string.text_cancel));
        enableWidgets(alCond.isConditionExpiredOrCanceledOrNotStarted());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Context and condition are read first because setConditionText and several of the
        // listeners below use both.
        context = getContext();
        alCond = AppLockerConditions.getLastSavedAlCondition();

        View rootView = inflater.inflate(R.layout.al_fragment_all_apps, container, false);
        searchView = (SearchView) rootView.findViewById(R.id.searchView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        multiStateSwitch = (MultiStateSwitch) rootView.findViewById(R.id.multiStateSwitch);
        constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.cond_container);
        blackListSwitch = (Switch) rootView.findViewById(R.id.select_all_switch);
        final TextView textView = (TextView) rootView.findViewById(R.id.textView);
        conditionsTextView = (TextView) rootView.findViewById(R.id.conditions_textView);
        applyButton = (Button) rootView.findViewById(R.id.apply_button);
        msgLockCheckBox = (CheckBox) rootView.findViewById(R.id.msg_lock_checkBox);

        // States are added in this order, so index 0 is normal and index 1 is conditional; that
        // index is the value stored in preferences.
        multiStateSwitch.addStateFromString(getString(R.string.applocker_multi_state_normal));
        multiStateSwitch.addStateFromString(getString(R.string.applocker_multi_state_conditional));
        int appLockerState = SharedPrefsHelper.getAppLockerState();
        setVisibilityOfCOnditionalWidgets(appLockerState);
        // The listener is attached after selectState, so restoring the saved state does not open
        // the config dialog.
        multiStateSwitch.selectState(appLockerState);
        multiStateSwitch.addStateListener(new StateListener() {
            @Override
            public void onStateSelected(int position, State state) {
                SharedPrefsHelper.setAppLockerState(position);
                // Choosing conditional opens the setup dialog every time; the state is saved
                // before the dialog opens, so it is kept even if the dialog is dismissed.
                if (position == 1)
                    startAppLockerConfigDialog();
                setVisibilityOfCOnditionalWidgets(position);
            }
        });

        // With no condition the checkbox follows the stored preference; otherwise it shows the
        // condition's own setting.
        if (alCond == null)
            msgLockCheckBox.setChecked(SharedPrefsHelper.getBoolean("msg_lock_active", false));
        else
            msgLockCheckBox.setChecked(alCond.isLockMsgSending());
        msgLockCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the preference is written here; the condition takes the checkbox value when
                // it is started.
                SharedPrefsHelper.putBoolean("msg_lock_active", msgLockCheckBox.isChecked());
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: with nothing configured, setup opens; configured but not running
                // asks to start; running asks to stop.
                if (alCond == null)
                    startAppLockerConfigDialog();
                else {
                    if (alCond.isConditionExpiredOrCanceledOrNotStarted()) {
                        // A start in black-list mode needs at least one checked app; with none
                        // checked only a message is shown.
                        if (blackListSwitch.isChecked() && !PackageInfoHelper.isAnyAppChecked())
                            SnackbarHelper.showSnackbar(((Activity) context), getString(R.string.text_no_app_selected_for_app_locker));
                        else
                            showDialogForStartConditionalApplocker();
                    } else
                        showDialogForStopConditionalApplocker();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull forces a database refresh without updating the last-checked time. The
                // spinner stops at once, and the waiting dialog from loadRecyclerView covers the
                // delayed rebuild.
                PackageInfoHelper.updateDBByUsage(getActivity());
                loadRecyclerView();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String search) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String search) {
                // Filters on every change of the query; returning false leaves the view's default
                // handling in place.
                search(search);
                return false;
            }

        });

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        loadRecyclerView();

        // While no condition runs, the list mode follows the stored preference, black list by
        // default; a running condition's own mode takes precedence.
        if (alCond == null || alCond.isConditionExpiredOrCanceledOrNotStarted())
            blackListSwitch.setChecked(SharedPrefsHelper.getBoolean("APP_LOCKER_BLACK_LIST", true));
        else
            blackListSwitch.setChecked(alCond.isBlackList());
        initTexts(textView);
        // A click updates the labels and the preference; a running condition is not affected
        // because the switch is disabled while it runs.
        blackListSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTexts(textView);
                SharedPrefsHelper.putBoolean("APP_LOCKER_BLACK_LIST", blackListSwitch.isChecked());
            }
        });
        return rootView;
    }

    /**
     * The condition area and the checkbox are shown only in state 1, the conditional state; any
     * other value hides them.
     */
    private void setVisibilityOfCOnditionalWidgets(int appLockerState) {
        if (appLockerState == 1) {
            constraintLayout.setVisibility(View.VISIBLE);
            msgLockCheckBox.setVisibility(View.VISIBLE);
        } else {
            constraintLayout.setVisibility(View.GONE);
            msgLockCheckBox.setVisibility(View.GONE);
        }
    }

    private void showDialogForStopConditionalApplocker() {
        // Captured when the dialog opens and passed on to stopConditionalAppLocker, so the stop
        // matches the message the user saw.
        boolean allowedToCancelWithoutPenalty = alCond.isAllowedToCancelWithoutPenalty();
        String msg;
        if (allowedToCancelWithoutPenalty)
            msg = getString(R.string.text_cancel_with_out_penalty_conditional_app_locker_msg);
        else
            msg = String.format(getString(R.string.text_cancel_with_penalty_conditional_app_locker_msg), alCond.penaltyCoin);
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, getString(R.string.text_warning), msg, null, null);
        customAlertDialog.show();
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopConditionalAppLocker(allowedToCancelWithoutPenalty);
            }
        });
    }

    private void showDialogForStartConditionalApplocker() {
        // The remaining days of the condition fill the confirmation text.
        int remainingDays = alCond.getRemainingDays();
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, getString(R.string.text_warning), String.format(getString(R.string.text_conditional_app_locker_confirmation_msg), remainingDays), null, null);
        customAlertDialog.show();
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startConditionalAppLocker();
            }
        });
    }

    private void startAppLockerConfigDialog() {
        AppLockerConditionalDialog appLockerConditionalDialog = new AppLockerConditionalDialog(context, getString(R.string.text_conditional_lock));
        appLockerConditionalDialog.show();
        appLockerConditionalDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constraintLayout.setVisibility(View.VISIBLE);
                // Replaces alCond with the dialog's condition, then redraws the text and the
                // button for it.
                alCond = appLockerConditionalDialog.getAlConditionObj();
                setConditionText();
            }
        });
    }

    private void startConditionalAppLocker() {
        // The service is started before the condition is saved; the checkbox and switch values are
        // copied into the condition so they are stored with it.
        Intent intent = new Intent(context, AppLockerService.class);
        context.startService(intent);
        alCond.lockMsgSending = msgLockCheckBox.isChecked();
        alCond.setBlackList(blackListSwitch.isChecked());
        alCond.startAlConditionAndSave();
        enableWidgets(false);
        setConditionText();
    }

    private void enableWidgets(boolean isEnable) {
        blackListSwitch.setEnabled(isEnable);
        multiStateSwitch.setEnabled(isEnable);
        msgLockCheckBox.setEnabled(isEnable);
        setRecyclerViewEnabled(isEnable);
    }

    private void stopConditionalAppLocker(boolean withoutPenalty) {
        // When a penalty applies, nothing changes unless alCond exists and the coin payment
        // succeeds; a failed payment leaves the condition running and the service on.
        if (!withoutPenalty) {
            if (alCond == null)
                return;
            else {
                if (!PurchaseHelper.payConditionalAppLockerPenalty(getActivity(), alCond.penaltyCoin))
                    return;
            }
        }
        // The condition is canceled, saved and cleared, then the new state is reported. The
        // service is stopped even if alCond was already null.
        if (alCond != null) {
            alCond.cancelAlConditionAndSave();
            alCond = null;
            FamilyHelper.submitChildStateToServerIfItsTimeTo(context, true);
        }
        Intent intent = new Intent(context, AppLockerService.class);

        context.stopService(intent);

        // With alCond now null, setConditionText shows the config label and keeps everything
        // enabled.
        enableWidgets(true);
        setConditionText();
    }

    /**
     * View mode is the inverse of enabled, and setting the same adapter again makes the list
     * rebind its rows. Before the delayed load has built an adapter this does nothing, and the
     * load then sets the mode itself.
     */
    private void setRecyclerViewEnabled(boolean enable) {
        if (mAdapter != null) {
            mAdapter.setViewMode(!enable);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * The texts follow the switch: checked means black list, unchecked means white list.
     */
    private void initTexts(TextView textView) {
        boolean isBlackList = blackListSwitch.isChecked();
        textView.setText(isBlackList ? R.string.text_app_locker_locking_apps : R.string.text_app_locker_unlocking_apps);
        blackListSwitch.setText(getString(isBlackList ? R.string.text_black_list : R.string.text_white_list));
    }

    private void loadRecyclerView() {
        // The work is posted 500 ms later on the main thread, which gives the waiting dialog time
        // to appear before the database work blocks.
        waitingDialog = WaitingDialog.showDialog(context);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The default of 0 means never checked, so the first run always counts as more
                // than a day.
                long lastTimeChecked = SharedPrefsHelper.getLong("LAST_TIME_CHECKED_APPS_FOR_LOCAL_APP_LOCKER", 0);
                // refresh the app database at most once a day
                boolean moreThanOneDay = (System.currentTimeMillis() - lastTimeChecked) > 86400000L;
                // Example: a check 25 hours ago gives 90,000,000 ms, which is above 86,400,000, so
                // the database is refreshed. The time is saved first, so no new refresh happens
                // until another day has passed.
                if (PackageInfoHelper.isDatabaseEmpty() || moreThanOneDay) {
                    SharedPrefsHelper.putLong("LAST_TIME_CHECKED_APPS_FOR_LOCAL_APP_LOCKER", System.currentTimeMillis());
                    PackageInfoHelper.updateDBByUsage(getActivity());
                }
                listOfApps = PackageInfoHelper.getListOfApps("all_apps");
                mAdapter = new ApplicationListAdapter(listOfApps, getActivity());
                // View mode is on only for a condition that has started and not ended, the same
                // rule setRecyclerViewEnabled applies.
                mAdapter.setViewMode((alCond != null && !alCond.isConditionExpiredOrCanceledOrNotStarted()));
                mRecyclerView.setAdapter(mAdapter);
                WaitingDialog.dismiss(waitingDialog);
                FamilyHelper.submitChildStateToServerIfItsTimeTo(context, true);
            }
        }, 500);
    }

    private void search(String search) {
        // Matching is a case-insensitive substring test on the app name; an empty query matches
        // every app.
        String lowerCase = search.toLowerCase();
        List<AppInfo> newList = new ArrayList<AppInfo>();
        // Searches the installed-app list rather than the listOfApps from the initial load, and
        // does so on the main thread on every change.
        List<AppInfo> applicationsList = PackageInfoHelper.getListOfInstalledApp(false);
        for (AppInfo app : applicationsList) {
            String name = app.getName().toLowerCase();
            if (name.contains(lowerCase)) {
                newList.add(app);
            }
        }
        for (AppInfo app : newList) {
            Log.d("NewList", app.getName());
        }
        // A new adapter each time, with the same view-mode rule as the load, so search results
        // show in the same mode as the full list.
        mAdapter = new ApplicationListAdapter(newList, getActivity());
        mAdapter.setViewMode((alCond != null && !alCond.isConditionExpiredOrCanceledOrNotStarted()));
        mRecyclerView.setAdapter(mAdapter);
    }
}
