/*
 * Keeps this device's family-control state in step with the server through asynchronous
 * FamilyServices callbacks. The child's device state is uploaded at most once per 24 hours unless
 * the call is forced for statistics. A limitation ordered remotely is fetched and, if still
 * active, applied: its app-lock condition is started and saved, the lock service is started, a
 * dialog is shown, and the server is told it was applied. A cancellation check looks up the last
 * saved lock condition, cancels it locally when the server confirms, and reports the cancelled id
 * back. Failures are ignored in four of the five requests, so each check can simply be run again
 * later.
 */
package com.lorrolin.studyroom.Helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.Model.Family.ChildState;
import com.lorrolin.studyroom.Model.Family.OrderedLimitation;
import com.lorrolin.studyroom.Model.Unseens;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.AppLockerService;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.FamilyServices;
import com.lorrolin.studyroom.applocker.PackageInfoHelper;

public class FamilyHelper {
    public final static String TAG = "FamilyHelper";


    /**
     * Builds a ChildState for the forStatics mode and uploads it. A waiting dialog is shown for
     * the length of the request and dismissed in both callbacks.
     */
    public static void submitChildStateToServerIfItsTimeTo(Context context, boolean forStatics) {
        if (!forStatics) {
            // submit at most once a day unless forced
            if (System.currentTimeMillis() - SharedPrefsHelper.getLong("last_time_child_state_submitted", 0L) < 86400000L) {
                // Example: with the last submit at 10:00 yesterday and the time now 09:00, 23
                // hours have passed, which is under 86,400,000 ms, so nothing is sent.
                return;
            }
        }
        AlertDialog waitingDialog = WaitingDialog.showDialog(context);
        ChildState childState = ChildState.getStateInstance(context, forStatics);
        new FamilyServices(context).updateChildState(childState, new BaseService.SuccessListenerSimple() {
            @Override
            public void onSuccess() {
                WaitingDialog.dismiss(waitingDialog);
                // The timestamp is saved only when the uploaded state reports apps-usage
                // permission. Without that permission the throttle never starts, and every later
                // call uploads again.
                if (childState.getDevicePermissions().isAppsUsage()) {
                    SharedPrefsHelper.putLong("last_time_child_state_submitted", System.currentTimeMillis());
                }
            }

            @Override
            public void onFailed(String error) {
                WaitingDialog.dismiss(waitingDialog);
                Log.d(TAG, "onFailed: " + error);
            }
        });
    }

    /**
     * Fetches the limitation ordered for the current user id. A null result means there is nothing
     * to apply, and failures are dropped.
     */
    public static void checkChildOrderedLimitation(Context context) {
        new FamilyServices(context).getChildOrderedLimitation(Constants.getUserId(), new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object result) {
                if (result == null) return;
                // The listener hands over a plain Object, so it is cast to the type
                // getChildOrderedLimitation delivers.
                OrderedLimitation ol = (OrderedLimitation) result;
                applyOrderedLimitation(context, ol);
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Sends the globalId of the last saved lock condition to the server. A success callback is
     * treated as an order to cancel, and the cancellation is applied locally.
     */
    public static void checkIfAlcondOrderedToCancel(Context context) {
        AppLockerConditions latestAlCond = AppLockerConditions.getLastSavedAlCondition();
        if (latestAlCond == null) {
            //if there is no saved condition, then just set it as cancelled
            setAlCondCancelledForChild(context, -1);
            return;
        }
        new FamilyServices(context).checkIfAlcondOrderedToCancel(latestAlCond.globalId, new BaseService.SuccessListenerSimple() {
            @Override
            public void onSuccess() {
                applyAlcondCancellationToDevice(context, latestAlCond);
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Only a condition that exists and is neither expired nor cancelled is applied. The ordered
     * apps are marked as locked first. The condition is then tagged with the orderer, flagged as
     * applied, and started and saved before the lock state and service are switched on.
     */
    private static void applyOrderedLimitation(Context context, OrderedLimitation orderedLimitation) {
        AppLockerConditions newAlCond = orderedLimitation.getAlcond();
        if (newAlCond == null || newAlCond.isConditionExpiredOrCanceled())
            return;

        PackageInfoHelper.applyOrderedAppsLockToAppInfoList(orderedLimitation.getOrderedApps());
        newAlCond.orderedBy = orderedLimitation.getOrderedBy();
        newAlCond.applied = true;
        newAlCond.startAlConditionAndSave();
        // Lock state 1 and the enabled flag are written before AppLockerService is started.
        SharedPrefsHelper.setAppLockerState(1);
        SharedPrefsHelper.putBoolean("app_locker_enabled", true);
        context.startService(new Intent(context, AppLockerService.class));
        // The resource is filled in this order: start hour, lock hours, activity time formatted
        // from minutes, activity type name, relative end date and penalty coins. That order must
        // match the string's placeholders.
        String dialogText = PersianUtil.convertToPersianDigitsIfFaLocale(context.getString(R.string.text_al_conditions_declaration, newAlCond.startHour, newAlCond.lockDurationHours, DateUtil.convertMinuteToCompleteTimeBaseFormat(context, newAlCond.activityDurationMinutes), newAlCond.getActivityTypeName(context), DateUtil.getHumanReadableRelativeFutureDate(newAlCond.limitationsEndMomentMs), newAlCond.penaltyCoin));
        new CustomAlertDialog(context, String.format(context.getString(R.string.text_applying_new_limitation_ordered_by_x), orderedLimitation.getName()), dialogText, null, null).show();
        // Tells the server that this limitation id was applied. On success, the cached unseen flag
        // for applying an app lock is cleared, with a guard for a missing Unseens or check-notify
        // object.
        new FamilyServices(context).orderedLimitationAppliedToChild(orderedLimitation.id, new BaseService.SuccessListenerSimple() {
            @Override
            public void onSuccess() {
                Unseens unseens = Constants.getUnseens();
                if (unseens != null && unseens.getCheckNotify() != null) {
                    unseens.getCheckNotify().setApplyApplock(false);
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Cancels and saves the condition, stops the lock service, shows a snackbar, and then reports
     * the condition's globalId to the server. The context must be an Activity because it is cast
     * for the snackbar.
     */
    private static void applyAlcondCancellationToDevice(Context context, AppLockerConditions alcondToCancel) {
        if (alcondToCancel != null) {
            alcondToCancel.cancelAlConditionAndSave();
            context.stopService(new Intent(context, AppLockerService.class));
            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_conditional_lock_cancelled));
        }
        setAlCondCancelledForChild(context, alcondToCancel.globalId);
    }

    /**
     * Reports the cancelled condition id to the server. On success, the cached cancel-applock
     * unseen flag is cleared if the Unseens and check-notify objects are present.
     */
    private static void setAlCondCancelledForChild(Context context, long id) {
        new FamilyServices(context).alcondCancelledForChild(id, new BaseService.SuccessListenerSimple() {
            @Override
            public void onSuccess() {
                Unseens unseens = Constants.getUnseens();
                if (unseens != null && unseens.getCheckNotify() != null) {
                    unseens.getCheckNotify().setCancelApplock(false);
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }
}
