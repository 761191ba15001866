package com.lorrolin.studyroom.Helper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.Model.Indicator;
import com.lorrolin.studyroom.Model.Indicator_;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.Model.PlanDaily;
import com.lorrolin.studyroom.Model.PlanDaily_;
import com.lorrolin.studyroom.Model.Plan_;
import com.lorrolin.studyroom.Model.PomoSubject;
import com.lorrolin.studyroom.Model.PomoSubject_;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Model.Pomodoro_;
import com.lorrolin.studyroom.Model.ReportItem;
import com.lorrolin.studyroom.Model.ReportSum;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.TimerService;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.WebService.PomodoroServices;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class PomodoroManager {

    /**
     * Fixed id given to the shared "Deleted" subject that getDeletePomoSubject creates. The
     * suggestion, sorting and last-subject queries below test for it, to keep that subject out of
     * lists or push it to the end. It lies outside the -3..-1 range that getAllPomos treats as "no
     * subject filter", so querying by it still filters.
     */
    public static final int DELETED_POMO_SUBJECT_ID = -99;
    public static final String TAG = "PomodoroManager";

    /**
     * Starts a pending pomodoro. The id is the current time in milliseconds, and later code
     * (conflict checks, finishPomo) reads it as the start time. willFinishAt is the start plus the
     * duration: 25 minutes gives start + 1,500,000 ms. Activity type and group come from the
     * shared preference keys acc_type and grp_id; a stored group of -1 leaves the group unset.
     */
    public static void addNewPendingPomodoro(String pomoSubject, int durationInMinute) {
        Pomodoro pomodoro = new Pomodoro();
        pomodoro.setId(System.currentTimeMillis());
        pomodoro.setPomoDurationMinute(durationInMinute);
        pomodoro.setGregDate(Calendar.getInstance().getTime().toString());
        pomodoro.setWillFinishAt(System.currentTimeMillis() + (durationInMinute * 60 * 1000));
        pomodoro.setPending(true);
        int activityType = SharedPrefsHelper.getInt("acc_type", 0);
        pomodoro.setActivityType(activityType);
        long groupId = SharedPrefsHelper.getLong("grp_id", -1);
        if (groupId != -1) {
            pomodoro.setGroup(groupId);
        }

        BoxStore boxStore = ObjectBox.get();
        PomoSubject pomoSubjectObject = null;
        // The subject is matched by title ignoring case, so "Math" reuses an existing "math"
        // subject. A new subject is stored before linking only when none matches.
        pomoSubjectObject = boxStore.boxFor(PomoSubject.class).query().equal(PomoSubject_.title, pomoSubject, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
        if (pomoSubjectObject == null) {
            pomoSubjectObject = new PomoSubject(pomoSubject);
            boxStore.boxFor(PomoSubject.class).put(pomoSubjectObject);
            pomodoro.getPomoSubject().setTarget(pomoSubjectObject);
        } else {
            pomodoro.getPomoSubject().setTarget(pomoSubjectObject);
        }

        boxStore.boxFor(Pomodoro.class).put(pomodoro);
    }

    /**
     * Records an already finished pomodoro from values the user chose. It is never pending and is
     * flagged manuallyAdded. That flag makes finishPomo skip its duration shortening and lets
     * getTotalPomoMinutesByActivityType leave it out on request. A groupId of -1 leaves the group
     * unset.
     */
    public static void addNewPomodoroManually(String pomoSubject, int durationInMinute, int activityType, long endDate, long groupId) {
        Pomodoro pomodoro = new Pomodoro();
        // The id is set to the start time, the chosen end minus the duration; finishTime and
        // willFinishAt are both endDate.
        pomodoro.setId(endDate - (durationInMinute * 60 * 1000));
        pomodoro.setPomoDurationMinute(durationInMinute);
        // gregDate holds the moment of entry, not endDate, so it can name a different day than the
        // recorded period.
        pomodoro.setGregDate(Calendar.getInstance().getTime().toString());
        pomodoro.setWillFinishAt(endDate);
        pomodoro.setPending(false);
        pomodoro.setFinishTime(endDate);
        pomodoro.setManuallyAdded(true);
        pomodoro.setActivityType(activityType);
        if (groupId != -1) {
            pomodoro.setGroup(groupId);
        }

        BoxStore boxStore = ObjectBox.get();
        PomoSubject pomoSubjectObject = null;
        // Same case-insensitive find-or-create of the subject as in addNewPendingPomodoro.
        pomoSubjectObject = boxStore.boxFor(PomoSubject.class).query().equal(PomoSubject_.title, pomoSubject, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
        if (pomoSubjectObject == null) {
            pomoSubjectObject = new PomoSubject(pomoSubject);
            boxStore.boxFor(PomoSubject.class).put(pomoSubjectObject);
            pomodoro.getPomoSubject().setTarget(pomoSubjectObject);
        } else {
            pomodoro.getPomoSubject().setTarget(pomoSubjectObject);
        }

        boxStore.boxFor(Pomodoro.class).put(pomodoro);
    }

    /**
     * Reassigns the subject and activity type of a stored pomodoro and resets its sync state to
     * synced false and globalId -1. That is the state editPomoCheckServer and
     * deletePomosCheckServer read as "never uploaded".
     */
    private static void editPomodoroLocally(Pomodoro pomodoro, String pomoSubject, int activityType) {
        BoxStore boxStore = ObjectBox.get();

        // The title check is exact while the lookup below ignores case. Changing only the letter
        // case therefore runs the lookup, which can return the current subject again.
        String previousPomoSubject = pomodoro.getPomoSubject().getTarget().getTitle();
        if (!previousPomoSubject.equals(pomoSubject)) {
            PomoSubject pomoSubjectObject = null;
            pomoSubjectObject = boxStore.boxFor(PomoSubject.class).query().equal(PomoSubject_.title, pomoSubject, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
            if (pomoSubjectObject == null) {
                pomoSubjectObject = new PomoSubject(pomoSubject);
                boxStore.boxFor(PomoSubject.class).put(pomoSubjectObject);
                pomodoro.getPomoSubject().setTarget(pomoSubjectObject);
            } else {
                pomodoro.getPomoSubject().setTarget(pomoSubjectObject);
            }
        }

        pomodoro.setActivityType(activityType);
        pomodoro.setSynced(false);
        pomodoro.setGlobalId("-1");

        boxStore.boxFor(Pomodoro.class).put(pomodoro);
    }

    /**
     * Check target pomodoro time range if it is intersected with any warehoused pomodoro
     *
     * @param durationInMunite final pomodoro duration after edition
     * @param endDate          selected end time after editing and original start time
     * @return true if intersected, false if not intersect
     */
    public static boolean doesPomoTimeConflictsWithOtherPomos(int durationInMunite, long endDate) {
        // Times are compared against Pomodoro_.id because ids hold start times in milliseconds,
        // and every bound is strict. Example for a new range 10:00–10:30: a record 9:50–10:05 hits
        // the first query, 10:20–10:40 the second, and 10:10–10:20 the third. A record 9:30–10:00,
        // or one exactly 10:00–10:30, matches none and counts as no conflict.
        long startDate = endDate - (durationInMunite * 60 * 1000);
        Box<Pomodoro> pomodoroBox = ObjectBox.get().boxFor(Pomodoro.class);
        if (pomodoroBox.query().less(Pomodoro_.id, startDate).greater(Pomodoro_.finishTime, startDate).build().count() != 0) {
            return true;
        } else if (pomodoroBox.query().less(Pomodoro_.id, endDate).greater(Pomodoro_.finishTime, endDate).build().count() != 0) {
            return true;
        } else if (pomodoroBox.query().greater(Pomodoro_.id, startDate).less(Pomodoro_.id, endDate).build().count() != 0) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Stops the pending pomodoro early. A run of one minute or less is deleted. A longer run is
     * saved as finished with only its elapsed whole minutes, then scored through PlantHelper and
     * checked against weekly plan targets.
     */
    public static void cancelPendingPomodoro() {
        BoxStore boxStore = ObjectBox.get();
        Pomodoro pomodoro = boxStore.boxFor(Pomodoro.class).query().equal(Pomodoro_.isPending, true).orderDesc(Pomodoro_.finishTime).build().findFirst();
        if (pomodoro == null) {
            return;
        }
        // A paused pomodoro has willFinishAt at Long.MAX_VALUE, so it is resumed first with the
        // timer service's remaining time. Without this step, remainedMs below would be enormous,
        // the elapsed time negative, and the record removed as too short.
        if (pomodoro.isPaused()) {
            Pomodoro resumedPomo = PomodoroManager.resumePendingPomo(TimerService.getInstance().getRemainingSeconds() * 1000);
            if (resumedPomo != null) {
                pomodoro = resumedPomo;
            }
        }
        // Clamped at zero so that an overdue pomodoro counts its full planned duration.
        long remainedMs = pomodoro.getWillFinishAt() - System.currentTimeMillis();
        if (remainedMs < 0) {
            remainedMs = 0;
        }
        // Elapsed time is the planned length minus the remaining time; 60 seconds or less discards
        // the record.
        if ((pomodoro.getPomoDurationMinute() * 60000L) - remainedMs <= 60 * 1000) {
            boxStore.boxFor(Pomodoro.class).remove(pomodoro);
        } else {
            // The remaining time is rounded up to whole minutes, so the elapsed part is rounded
            // down. Example: 25 minutes planned with 630,000 ms left gives ceil(10.5) = 11, and a
            // stored duration of 14.
            int durationMinute = (int) (pomodoro.getPomoDurationMinute() - Math.ceil((float) remainedMs / 60000f));
            final long finishTime;
            // Above MAX_POMO_TIME_MINUTES the duration is capped, and the finish time becomes the
            // planned end rather than the current time.
            if (durationMinute > Pomodoro.MAX_POMO_TIME_MINUTES) {
                finishTime = pomodoro.getWillFinishAt();
                durationMinute = Pomodoro.MAX_POMO_TIME_MINUTES;
            } else {
                finishTime = System.currentTimeMillis();
            }

            // Clamped because a remaining time longer than the planned length, for example after
            // resuming with a larger timer value, makes the difference negative.
            pomodoro.setPomoDurationMinute(durationMinute < 0 ? 0 : durationMinute);
            pomodoro.setPending(false);
            pomodoro.setFinishTime(finishTime);
            boxStore.boxFor(Pomodoro.class).put(pomodoro);
            // Scoring and the weekly plan check run after the put, on the finished record with its
            // final duration.
            PlantHelper.collectPomodoroFinishingScores(pomodoro);
            PlantHelper.checkPlanWeeklyTargetDone(pomodoro.getPomoDurationMinute(), pomodoro.getPomoSubject().getTarget().getTitle());
        }
    }

    /**
     * Freezes the last pending pomodoro. The remaining milliseconds, at least zero, go into
     * remainedMsWhenPaused, and willFinishAt is parked at Long.MAX_VALUE. As a result,
     * checkUnFinishedPendingPomos never treats it as due while paused. Does nothing when no
     * pomodoro is pending.
     */
    public static void pausePendingPomo() {
        Box<Pomodoro> pomodoroBox = ObjectBox.get().boxFor(Pomodoro.class);
        List<Pomodoro> pomodoroList = pomodoroBox.query().equal(Pomodoro_.isPending, true).build().find();
        if (pomodoroList != null && pomodoroList.size() != 0) {
            // Takes the last element of the pending query result. finishPomoTimerMode,
            // resumePendingPomo, checkUnFinishedPendingPomos and finishPendingPomodoro choose the
            // same way, so they agree on which record they act on.
            Pomodoro pomodoro = pomodoroList.get(pomodoroList.size() - 1);
            long remainedMs = pomodoro.getWillFinishAt() - System.currentTimeMillis();

            pomodoro.setRemainedMsWhenPaused(remainedMs < 0 ? 0 : remainedMs);
            pomodoro.setPaused(true);
            pomodoro.setWillFinishAt(Long.MAX_VALUE);
            pomodoroBox.put(pomodoro);
        }
    }

    /**
     * Ends the pending pomodoro now and keeps only the elapsed minutes. Unlike
     * cancelPendingPomodoro, it truncates the remaining minutes instead of rounding them up, and
     * it judges the one-minute cutoff on the final minute count rather than on elapsed
     * milliseconds.
     */
    public static void finishPomoTimerMode() {
        Box<Pomodoro> pomodoroBox = ObjectBox.get().boxFor(Pomodoro.class);
        List<Pomodoro> pomodoroList = pomodoroBox.query().equal(Pomodoro_.isPending, true).build().find();
        if (pomodoroList != null && pomodoroList.size() != 0) {
            Pomodoro pomodoro = pomodoroList.get(pomodoroList.size() - 1);
            if (pomodoro.isPaused()) {
                Pomodoro resumedPomo = PomodoroManager.resumePendingPomo(TimerService.getInstance().getRemainingSeconds() * 1000);
                if (resumedPomo != null) {
                    pomodoro = resumedPomo;
                }
            }
            long remainedMs = pomodoro.getWillFinishAt() - System.currentTimeMillis();
            long positiveRemainedMs = remainedMs < 0 ? 0 : remainedMs;
            // positiveRemainedMs / 60000L is long division, so Math.round receives a whole number
            // and the remaining minutes are truncated. Example: 25 minutes planned with 630,000 ms
            // left gives 10, and a duration of 15.
            int durationMinute = pomodoro.getPomoDurationMinute() - Math.round(positiveRemainedMs / 60000L);
            long finishTime = System.currentTimeMillis();
            // The same cap as in cancelPendingPomodoro: the duration is limited to
            // MAX_POMO_TIME_MINUTES and the finish time falls back to the planned end.
            if (durationMinute > Pomodoro.MAX_POMO_TIME_MINUTES) {
                finishTime = pomodoro.getWillFinishAt();
                durationMinute = Pomodoro.MAX_POMO_TIME_MINUTES;
            }
            if (durationMinute < 0) {
                durationMinute = 0;
            }
            // timers of one minute or less are not recorded
            if (durationMinute * 60 * 1000 <= 60 * 1000) {
                pomodoroBox.remove(pomodoro);
                return;
            }

            // Stored, then scored and checked against weekly targets, in the same order as
            // cancelPendingPomodoro.
            pomodoro.setPomoDurationMinute(durationMinute);
            pomodoro.setPending(false);
            pomodoro.setFinishTime(finishTime);
            pomodoroBox.put(pomodoro);
            PlantHelper.collectPomodoroFinishingScores(pomodoro);
            PlantHelper.checkPlanWeeklyTargetDone(pomodoro.getPomoDurationMinute(), pomodoro.getPomoSubject().getTarget().getTitle());
        }
    }

    /**
     * Restarts the last pending pomodoro. The argument is added straight to
     * System.currentTimeMillis(), so it must be in milliseconds; both callers here supply that by
     * multiplying the timer's remaining seconds by 1000. Clears the paused state and returns the
     * stored record, or null when nothing is pending.
     */
    public static Pomodoro resumePendingPomo(long remainedSecond) {
        Box<Pomodoro> pomodoroBox = ObjectBox.get().boxFor(Pomodoro.class);
        List<Pomodoro> pomodoroList = pomodoroBox.query().equal(Pomodoro_.isPending, true).build().find();
        if (pomodoroList != null && pomodoroList.size() != 0) {
            Pomodoro pomodoro = pomodoroList.get(pomodoroList.size() - 1);
            pomodoro.setWillFinishAt(System.currentTimeMillis() + remainedSecond);
            pomodoro.setRemainedMsWhenPaused(0);
            pomodoro.setPaused(false);
            pomodoroBox.put(pomodoro);
            return pomodoro;
        } else {
            return null;
        }
    }

    /**
     * Check if any pending pomodoro is not finished. If pending pomodoro's finishing time passed, finish it now.
     *
     * @return null means any pending pomodoro is not finished or not found. If there is a pending pomodoro is not finished yet, pomodoro object is returned.
     */
    public static Pomodoro checkUnFinishedPendingPomos(Context context) {
        // A pomodoro whose planned end has passed is finished here through finishPomo, and null is
        // returned. A paused one, with willFinishAt at Long.MAX_VALUE, can never be due, so it is
        // returned as still running.
        Box<Pomodoro> pomodoroBox = ObjectBox.get().boxFor(Pomodoro.class);
        List<Pomodoro> pendingPomosList = pomodoroBox.query().equal(Pomodoro_.isPending, true).build().find();

        if (pendingPomosList == null || pendingPomosList.size() == 0) {
            return null;
        }
        Pomodoro pendingPomo = pendingPomosList.get(pendingPomosList.size() - 1);
        if (System.currentTimeMillis() >= pendingPomo.getWillFinishAt()) {
            finishPomo(context, pomodoroBox, pendingPomo);
            return null;
        } else {
            return pendingPomo;
        }
    }

    /**
     * Finishes the last pending pomodoro unconditionally, even before its planned end. finishPomo
     * then shortens the stored duration to the time actually elapsed when that falls more than
     * four minutes short.
     */
    public static void finishPendingPomodoro(Context context) {
        Box<Pomodoro> pomodoroBox = ObjectBox.get().boxFor(Pomodoro.class);
        List<Pomodoro> pendingPomosList = pomodoroBox.query().equal(Pomodoro_.isPending, true).build().find();

        if (pendingPomosList == null || pendingPomosList.size() == 0) {
            return;
        }
        Pomodoro pendingPomo = pendingPomosList.get(pendingPomosList.size() - 1);
        finishPomo(context, pomodoroBox, pendingPomo);
    }

    /**
     * Shared end step. It marks the record finished, fixes the finish time and duration, and
     * stores it. It then updates PlantHelper scores and weekly plan targets, and finally reports a
     * timing gap to Firebase Analytics.
     */
    private static void finishPomo(Context context, Box<Pomodoro> pomodoroBox, Pomodoro pomodoro) {
        pomodoro.setPending(false);
        // The planned end is used as the finish time. Only a paused record, whose willFinishAt is
        // Long.MAX_VALUE, takes the current time instead.
        long finisingTime = pomodoro.getWillFinishAt() != Long.MAX_VALUE ? pomodoro.getWillFinishAt() : System.currentTimeMillis();
        pomodoro.setFinishTime(finisingTime);
        // finishTime - id is the real running time, because ids are start times. If that time is
        // more than four minutes under the planned length and the record was not entered manually,
        // the duration becomes the elapsed minutes, floored. Example: 25 planned and 18.5 elapsed
        // gives 18, while 22 elapsed keeps 25.
        if (pomodoro.getFinishTime() - pomodoro.id < (pomodoro.getPomoDurationMinute() * 60 * 1000) - (4 * 60 * 1000) && !pomodoro.isManuallyAdded()) {
            pomodoro.setPomoDurationMinute((int) Math.floor((pomodoro.getFinishTime() - pomodoro.id) / 60000L));
            if (pomodoro.getPomoDurationMinute() < 0) {
                pomodoro.setPomoDurationMinute(0);
            }
        }
        pomodoroBox.put(pomodoro);
        PlantHelper.collectPomodoroFinishingScores(pomodoro);
        PlantHelper.checkPlanWeeklyTargetDone(pomodoro.getPomoDurationMinute(), pomodoro.getPomoSubject().getTarget().getTitle());

        //send event maintenance to firebase
        long diff = pomodoro.getFinishTime() - pomodoro.getWillFinishAt();
        // finishTime was copied from willFinishAt unless that was Long.MAX_VALUE. So diff is zero
        // in the normal case and hugely negative for a paused record, and the 20-second threshold
        // logs the sync_error event only in the paused case.
        if (Math.abs(diff) > 20 * 1000) {
            Bundle parameters = new Bundle();
            parameters.putString("description", "pomo finish delay");
            parameters.putLong("userId", Constants.getUserId());
            parameters.putLong("delay", diff);
            FirebaseAnalytics.getInstance(context).logEvent("sync_error", parameters);
        }
    }

    /**
     * Stores an edited subject with its globalId cleared to the empty string.
     * deletePomoSubjectAndPomosCheckServer and deletePomoSubjectAndMovePomosToDeletedPomoSubject
     * read that value as a subject the server does not hold. A null subject is ignored.
     */
    public static void updatePomoSubject(PomoSubject pomoSubject) {
        if (pomoSubject == null) {
            return;
        }
        pomoSubject.setGlobalId("");
        ObjectBox.get().boxFor(PomoSubject.class).put(pomoSubject);
    }

    /**
     * Delete pomoSubject in local and move the relations of its pomos to DeletePomoSubject.
     * This Method doesn't communicate to server.
     */
    public static void deletePomoSubjectAndMovePomosToDeletedPomoSubject(final Context context, final PomoSubject pomoSubject) {
        // An empty globalId means the subject exists only locally, so it is removed outright;
        // otherwise it is kept with the deleted flag set. In both branches its pomodoros move to
        // the shared Deleted subject and are marked unsynced, so their minutes stay counted in the
        // store.
        if (pomoSubject.getGlobalId().equals("")) {
            Box<Pomodoro> pomodoroBox = ObjectBox.get().boxFor(Pomodoro.class);
            List<Pomodoro> pomodoroList = pomodoroBox.query().equal(Pomodoro_.pomoSubjectId, (pomoSubject.id)).build().find();
            for (Pomodoro pomo : pomodoroList) {
                pomo.getPomoSubject().setTarget(getDeletePomoSubject());
                pomo.setSynced(false);
            }

            // The pomodoro list was read before the subject is removed, so the relinked records
            // are still in hand and are stored right after.
            ObjectBox.get().boxFor(PomoSubject.class).remove(pomoSubject);
            pomodoroBox.put(pomodoroList);
        } else {
            pomoSubject.setDeleted(true);
            ObjectBox.get().boxFor(PomoSubject.class).put(pomoSubject);

            Box<Pomodoro> pomodoroBox = ObjectBox.get().boxFor(Pomodoro.class);
            List<Pomodoro> pomodoroList = pomodoroBox.query().equal(Pomodoro_.pomoSubjectId, (pomoSubject.id)).build().find();
            for (Pomodoro pomo : pomodoroList) {
                pomo.getPomoSubject().setTarget(getDeletePomoSubject());
                pomo.setSynced(false);
            }
            pomodoroBox.put(pomodoroList);
        }
    }

    /**
     * delete pomoSubject in local and server and all it's related pomos
     *
     */
    public static void deletePomoSubjectAndPomosCheckServer(final Context context, final PomoSubject pomoSubject, final SuccessListener successListener) {
        // Subjects with an empty globalId are removed at once, together with all their pomodoros.
        // Otherwise the server delete runs first, and the same local removal follows on success or
        // when the server no longer has the subject. On failure only a toast is shown: nothing is
        // removed and the listener is not called.
        if (pomoSubject.getGlobalId().equals("")) {
            deletePomoSubjectAndItsPomosLocally(pomoSubject);
            successListener.onSuccess();
        } else {
            PomodoroServices pomodoroServices = new PomodoroServices(context);
            pomodoroServices.deletePomoSubject(pomoSubject, new PomodoroServices.ObjectDeleteListener() {
                @Override
                public void onObjectDeleted() {
                    deletePomoSubjectAndItsPomosLocally(pomoSubject);
                    successListener.onSuccess();
                }

                @Override
                public void onObjectNotExist() {
                    deletePomoSubjectAndItsPomosLocally(pomoSubject);
                    successListener.onSuccess();
                }

                @Override
                public void onFailed() {
                    Toast.makeText(context, PomodoroManager.getString(R.string.text_snackbar_error_comunicating_server), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * delete pomodoro in local and server
     *
     */
    public static void deletePomosCheckServer(final Context context, final Pomodoro pomodoro, final SuccessListener successListener) {
        // Pomodoros use globalId -1, not the empty string, to mean "not uploaded". The flow
        // matches the subject deletion: local removal right away for unuploaded records, server
        // first otherwise, and a toast without the listener on failure.
        if (pomodoro.getGlobalId().equals("-1")) {
            deletePomoLocally(pomodoro);
            successListener.onSuccess();
        } else {
            PomodoroServices pomodoroServices = new PomodoroServices(context);
            pomodoroServices.deletePomo(pomodoro, new PomodoroServices.ObjectDeleteListener() {
                @Override
                public void onObjectDeleted() {
                    deletePomoLocally(pomodoro);
                    successListener.onSuccess();
                }

                @Override
                public void onObjectNotExist() {
                    deletePomoLocally(pomodoro);
                    successListener.onSuccess();
                }

                @Override
                public void onFailed() {
                    Toast.makeText(context, PomodoroManager.getString(R.string.text_snackbar_error_comunicating_server), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * delete indicator in local and server
     *
     */
    public static void deleteIndicatorCheckServer(final Context context, final Indicator indicator, final SuccessListener successListener) {
        // Indicators follow the same server-first pattern and also use -1 for records the server
        // does not hold.
        if (indicator.getGlobalId().equals("-1")) {
            deleteIndicatorLocally(indicator);
            successListener.onSuccess();
        } else {
            PomodoroServices pomodoroServices = new PomodoroServices(context);
            pomodoroServices.deleteIndicator(indicator, new PomodoroServices.ObjectDeleteListener() {
                @Override
                public void onObjectDeleted() {
                    deleteIndicatorLocally(indicator);
                    successListener.onSuccess();
                }

                @Override
                public void onObjectNotExist() {
                    deleteIndicatorLocally(indicator);
                    successListener.onSuccess();
                }

                @Override
                public void onFailed() {
                    Toast.makeText(context, PomodoroManager.getString(R.string.text_snackbar_error_comunicating_server), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Removes the subject's pomodoros first, then the subject itself, so none of the matched
     * pomodoros is left linked to a removed subject.
     */
    private static void deletePomoSubjectAndItsPomosLocally(PomoSubject pomoSubject) {
        Box<Pomodoro> pomodoroBox = ObjectBox.get().boxFor(Pomodoro.class);
        List<Pomodoro> pomodoroList = pomodoroBox.query().equal(Pomodoro_.pomoSubjectId, (pomoSubject.id)).build().find();
        if (pomodoroList != null && !pomodoroList.isEmpty()) {
            pomodoroBox.remove(pomodoroList);
        }
        ObjectBox.get().boxFor(PomoSubject.class).remove(pomoSubject);
    }

    private static void deletePomoLocally(Pomodoro pomodoro) {
        ObjectBox.get().boxFor(Pomodoro.class).remove(pomodoro);
    }

    private static void deleteIndicatorLocally(Indicator indicator) {
        ObjectBox.get().boxFor(Indicator.class).remove(indicator);
    }

    /**
     * Finds the shared subject titled Deleted, ignoring case, or creates it with the fixed id
     * DELETED_POMO_SUBJECT_ID. Because the lookup goes by title, any stored subject whose title
     * equals Deleted in any letter case is the one returned, with whatever id it has.
     */
    private static PomoSubject getDeletePomoSubject() {
        PomoSubject deletePomoSubject = null;
        deletePomoSubject = ObjectBox.get().boxFor(PomoSubject.class).query().equal(PomoSubject_.title, "Deleted", QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
        if (deletePomoSubject == null) {
            deletePomoSubject = new PomoSubject("Deleted");
            deletePomoSubject.setId(DELETED_POMO_SUBJECT_ID);
            ObjectBox.get().boxFor(PomoSubject.class).put(deletePomoSubject);
        }
        return deletePomoSubject;
    }

    /**
     * check pomo in local and server and edit it's pomoSubject
     *
     */
    public static void editPomoCheckServer(final Context context, final Pomodoro pomodoro, final String newPomoSubject, final int newActivityType, final SuccessListener successListener) {
        // An uploaded pomodoro is edited by deleting it on the server and then changing it
        // locally. editPomodoroLocally resets globalId to -1 and synced to false, which leaves the
        // record like one never sent. If the server call fails, only a toast appears and the local
        // record stays as it was.
        if (pomodoro.getGlobalId().equals("-1")) {
            editPomodoroLocally(pomodoro, newPomoSubject, newActivityType);
            successListener.onSuccess();
        } else {
            PomodoroServices pomodoroServices = new PomodoroServices(context);
            pomodoroServices.deletePomo(pomodoro, new PomodoroServices.ObjectDeleteListener() {
                @Override
                public void onObjectDeleted() {
                    editPomodoroLocally(pomodoro, newPomoSubject, newActivityType);
                    successListener.onSuccess();
                }

                @Override
                public void onObjectNotExist() {
                    editPomodoroLocally(pomodoro, newPomoSubject, newActivityType);
                    successListener.onSuccess();
                }

                @Override
                public void onFailed() {
                    Toast.makeText(context, PomodoroManager.getString(R.string.text_snackbar_error_comunicating_server), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Plans never uploaded (empty globalId) are removed from the store. Server-known plans are
     * kept locally with the deleted flag once the server confirms the delete or reports them
     * missing. Unlike the pomodoro deletions, a failure also calls the listener's onFailed with an
     * empty message.
     */
    public static void deletePlan(final Context context, final Plan plan, final SuccessListener successListener) {
        if (plan.getGlobalId().equals("")) {
            ObjectBox.get().boxFor(Plan.class).remove(plan);
            successListener.onSuccess();
        } else {
            PomodoroServices pomodoroServices = new PomodoroServices(context);
            pomodoroServices.deletePlan(plan, new PomodoroServices.ObjectDeleteListener() {
                @Override
                public void onObjectDeleted() {
                    plan.setDeleted(true);
                    ObjectBox.get().boxFor(Plan.class).put(plan);
                    successListener.onSuccess();
                }

                @Override
                public void onObjectNotExist() {
                    plan.setDeleted(true);
                    ObjectBox.get().boxFor(Plan.class).put(plan);
                    successListener.onSuccess();
                }

                @Override
                public void onFailed() {
                    Toast.makeText(context, PomodoroManager.getString(R.string.text_snackbar_error_comunicating_server), Toast.LENGTH_SHORT).show();
                    successListener.onFailed("");
                }
            });
        }
    }

    /**
     * Same flow as deletePlan, applied to PlanDaily records: removal when never uploaded, the
     * deleted flag after a server delete, and onFailed with an empty message on error.
     */
    public static void deletePlanDaily(final Context context, final PlanDaily plan, final SuccessListener successListener) {
        if (plan.getGlobalId().equals("")) {
            ObjectBox.get().boxFor(PlanDaily.class).remove(plan);
            successListener.onSuccess();
        } else {
            PomodoroServices pomodoroServices = new PomodoroServices(context);
            pomodoroServices.deletePlanDaily(plan, new PomodoroServices.ObjectDeleteListener() {
                @Override
                public void onObjectDeleted() {
                    plan.setDeleted(true);
                    ObjectBox.get().boxFor(PlanDaily.class).put(plan);
                    successListener.onSuccess();
                }

                @Override
                public void onObjectNotExist() {
                    plan.setDeleted(true);
                    ObjectBox.get().boxFor(PlanDaily.class).put(plan);
                    successListener.onSuccess();
                }

                @Override
                public void onFailed() {
                    Toast.makeText(context, PomodoroManager.getString(R.string.text_snackbar_error_comunicating_server), Toast.LENGTH_SHORT).show();
                    successListener.onFailed("");
                }
            });
        }
    }

    /**
     * Notes are removed from the store in every success path, whether or not they were uploaded;
     * only the server round trip differs. Failure shows a toast and calls onFailed with an empty
     * message.
     */
    public static void deleteNote(final Context context, final Note note, final SuccessListener successListener) {
        if (note.getGlobalId().equals("")) {
            ObjectBox.get().boxFor(Note.class).remove(note);
            successListener.onSuccess();
        } else {
            PomodoroServices pomodoroServices = new PomodoroServices(context);
            pomodoroServices.deleteNote(note, new PomodoroServices.ObjectDeleteListener() {
                @Override
                public void onObjectDeleted() {
                    ObjectBox.get().boxFor(Note.class).remove(note);
                    successListener.onSuccess();
                }

                @Override
                public void onObjectNotExist() {
                    ObjectBox.get().boxFor(Note.class).remove(note);
                    successListener.onSuccess();
                }

                @Override
                public void onFailed() {
                    Toast.makeText(context, PomodoroManager.getString(R.string.text_snackbar_error_comunicating_server), Toast.LENGTH_SHORT).show();
                    successListener.onFailed("");
                }
            });
        }
    }

    public static void deleteTodo(final Context context, final Todo todo, final SuccessListener successListener) {
        if (todo.getGlobalId().equals("")) {
            ObjectBox.get().boxFor(Todo.class).remove(todo);
            successListener.onSuccess();
        } else {
            PomodoroServices pomodoroServices = new PomodoroServices(context);
            pomodoroServices.deleteTodo(todo, new PomodoroServices.ObjectDeleteListener() {
                @Override
                public void onObjectDeleted() {
                    ObjectBox.get().boxFor(Todo.class).remove(todo);
                    successListener.onSuccess();
                }

                @Override
                public void onObjectNotExist() {
                    ObjectBox.get().boxFor(Todo.class).remove(todo);
                    successListener.onSuccess();
                }

                @Override
                public void onFailed() {
                    Toast.makeText(context, PomodoroManager.getString(R.string.text_snackbar_error_comunicating_server), Toast.LENGTH_SHORT).show();
                    successListener.onFailed("");
                }
            });
        }
    }


    /**
     * Sums pomoDurationMinute over the subject's pomodoros that finished strictly after DateUtil's
     * first moment of this week, and returns hours as a float. Example: 90 minutes gives 1.5. A
     * null subject gives 0.
     */
    public static float getCurrentWeeksPomoCountHoursDuration(PomoSubject pomoSubject) {
        if (pomoSubject == null) {
            return 0f;
        }
        Calendar startTime = DateUtil.getFirstMomentOfThisWeek();
        Log.d("PomodoroManager", "getCurrentWeeksPomoCount 2: " + startTime.getTime());
        return ObjectBox.get().boxFor(Pomodoro.class).query().equal(Pomodoro_.pomoSubjectId, pomoSubject.id).greater(Pomodoro_.finishTime, startTime.getTimeInMillis())
                .build().property(Pomodoro_.pomoDurationMinute).sum() / 60f;
    }

    /**
     * get pomo hours start from today 00:00 until now
     */
    public static float getTodayPomoCountHoursDuration(PomoSubject pomoSubject) {
        // Same float-hour sum as the weekly method, counted from DateUtil's first moment of today.
        if (pomoSubject == null) {
            return 0f;
        }
        Calendar startTime = DateUtil.getFirstMomentOfToday();
        Log.d("PomodoroManager", "getCurrentWeeksPomoCount 2: " + startTime.getTime());
        return ObjectBox.get().boxFor(Pomodoro.class).query().equal(Pomodoro_.pomoSubjectId, pomoSubject.id).greater(Pomodoro_.finishTime, startTime.getTimeInMillis())
                .build().property(Pomodoro_.pomoDurationMinute).sum() / 60f;
    }

    /**
     * Covers the week before the current one. The end is this week's first moment, and the start
     * is that same moment moved back seven days; the two are applied with between on finishTime.
     */
    public static float getLastWeeksPomoCountHoursDuration(PomoSubject pomoSubject) {
        if (pomoSubject == null) {
            return 0f;
        }
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = DateUtil.getFirstMomentOfThisWeek();
        startTime.setTime(endTime.getTime());
        startTime.add(Calendar.DATE, -7);

        return ObjectBox.get().boxFor(Pomodoro.class).query().equal(Pomodoro_.pomoSubjectId, pomoSubject.id).between(Pomodoro_.finishTime, startTime.getTimeInMillis(), endTime.getTimeInMillis())
                .build().property(Pomodoro_.pomoDurationMinute).sum() / 60f;
    }

    /**
     * The window starts at midnight six days ago, so today plus the six previous calendar days are
     * counted. The minute sum is divided as a long, so hours are truncated: 90 minutes gives 1.
     */
    public static int getLast7DaysPomoCountHoursDuration(PomoSubject pomoSubject) {
        if (pomoSubject == null) {
            return 0;
        }
        Calendar startTime = Calendar.getInstance();
        Log.d("PomodoroManager", "getCurrentWeeksPomoCount: " + startTime.getTime());
        startTime.add(Calendar.DATE, -6);
        // Setting HOUR_OF_DAY and clearing the smaller fields moves the start to 00:00:00.000 of
        // that day.
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.clear(Calendar.MINUTE);
        startTime.clear(Calendar.SECOND);
        startTime.clear(Calendar.MILLISECOND);
        Log.d("PomodoroManager", "getCurrentWeeksPomoCount 2: " + startTime.getTime());
        return (int) ObjectBox.get().boxFor(Pomodoro.class).query().equal(Pomodoro_.pomoSubjectId, (pomoSubject.id)).greater(Pomodoro_.finishTime, startTime.getTimeInMillis())
                .build().property(Pomodoro_.pomoDurationMinute).sum() / 60;
    }

    /**
     * Overload keyed by activity type instead of subject. The window start comes from
     * DateUtil.getMomentOfLast7Days, and hours are truncated the same way.
     */
    public static int getLast7DaysPomoCountHoursDuration(int activityType) {
        Calendar startTime = DateUtil.getMomentOfLast7Days();
        Log.d("PomodoroManager", "getLast7DaysPomoCountHoursDuration 2: " + startTime.getTime());
        return (int) ObjectBox.get().boxFor(Pomodoro.class).query().equal(Pomodoro_.activityType, (activityType)).greater(Pomodoro_.finishTime, startTime.getTimeInMillis())
                .build().property(Pomodoro_.pomoDurationMinute).sum() / 60;
    }

    /**
     * Same activity-type query as the overload above, returned in minutes without the hour
     * conversion.
     */
    public static int getLast7DaysPomoMinutesDuration(int activityType) {
        Calendar startTime = DateUtil.getMomentOfLast7Days();
        Log.d("PomodoroManager", "getLast7DaysPomoCountHoursDuration 2: " + startTime.getTime());
        return (int) ObjectBox.get().boxFor(Pomodoro.class).query().equal(Pomodoro_.activityType, (activityType)).greater(Pomodoro_.finishTime, startTime.getTimeInMillis())
                .build().property(Pomodoro_.pomoDurationMinute).sum();
    }


    /**
     * Like the seven-day subject version but starting at midnight 29 days ago, which covers 30
     * calendar days including today; hours are truncated.
     */
    public static int getLast30DaysPomoCountHoursDuration(PomoSubject pomoSubject) {
        if (pomoSubject == null) {
            return 0;
        }
        Calendar startTime = Calendar.getInstance();
        Log.d("PomodoroManager", "getCurrentWeeksPomoCount: " + startTime.getTime());
        startTime.add(Calendar.DATE, -29);
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.clear(Calendar.MINUTE);
        startTime.clear(Calendar.SECOND);
        startTime.clear(Calendar.MILLISECOND);
        Log.d("PomodoroManager", "getCurrentWeeksPomoCount 2: " + startTime.getTime());
        return (int) ObjectBox.get().boxFor(Pomodoro.class).query().equal(Pomodoro_.pomoSubjectId, (pomoSubject.id)).greater(Pomodoro_.finishTime, startTime.getTimeInMillis())
                .build().property(Pomodoro_.pomoDurationMinute).sum() / 60;
    }

    /**
     * Sums every activity type except ACTIVITY_TYPE_SLEEP finished after today's midnight,
     * returned in truncated hours.
     */
    public static int getTodayTotalPomoCountHoursDuration() {
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.clear(Calendar.MINUTE);
        startTime.clear(Calendar.SECOND);
        startTime.clear(Calendar.MILLISECOND);
        return (int) ObjectBox.get().boxFor(Pomodoro.class).query().notEqual(Pomodoro_.activityType, Pomodoro.ACTIVITY_TYPE_SLEEP).greater(Pomodoro_.finishTime, startTime.getTimeInMillis())
                .build().property(Pomodoro_.pomoDurationMinute).sum() / 60;
    }

    /**
     * Same filter as getTodayTotalPomoCountHoursDuration, returned in minutes.
     */
    public static int getTodayTotalPomoMinutesDurationExceptSleep() {
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.clear(Calendar.MINUTE);
        startTime.clear(Calendar.SECOND);
        startTime.clear(Calendar.MILLISECOND);
        return (int) ObjectBox.get().boxFor(Pomodoro.class).query().notEqual(Pomodoro_.activityType, Pomodoro.ACTIVITY_TYPE_SLEEP).greater(Pomodoro_.finishTime, startTime.getTimeInMillis())
                .build().property(Pomodoro_.pomoDurationMinute).sum();
    }

    /**
     * Counts pomodoros of any activity type whose finishTime lies after today's midnight.
     */
    public static int getTodayTotalPomoCount() {
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.clear(Calendar.MINUTE);
        startTime.clear(Calendar.SECOND);
        startTime.clear(Calendar.MILLISECOND);
        return (int) ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime.getTimeInMillis())
                .build().count();
    }

    /**
     * True when today's count is a multiple of four, including zero: counts of 0, 4 or 8 give
     * true, 5 gives false.
     */
    public static boolean isLongBreakTime() {
        return (getTodayTotalPomoCount() % 4) == 0;
    }

    /**
     * Case-insensitive title lookup; returns null when no subject matches.
     */
    public static PomoSubject getPomoSubjectObject(String pomoSubjectTitle) {
        PomoSubject pomoSubjectObject = null;
        pomoSubjectObject = ObjectBox.get().boxFor(PomoSubject.class).query().equal(PomoSubject_.title, pomoSubjectTitle, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
        return pomoSubjectObject;
    }

    /**
     * Returns 0 for a null subject or one with no pomodoros. Otherwise returns the activity type
     * of the subject's pomodoro with the latest finishTime.
     */
    public static int getLastActivityTypeForPomoSubject(PomoSubject pomoSubject) {
        return pomoSubject == null ? 0 : getLastActivityTypeForPomoSubjectId(pomoSubject.id);
    }

    public static int getLastActivityTypeForPomoSubjectId(long pomoSubjectId) {
        Pomodoro pomodoro = ObjectBox.get().boxFor(Pomodoro.class).query().equal(Pomodoro_.pomoSubjectId, pomoSubjectId).orderDesc(Pomodoro_.finishTime).build().findFirst();
        return pomodoro == null ? 0 : pomodoro.getActivityType();
    }

    /**
     * Group of the subject's most recent pomodoro by finishTime. Returns -1 for a null subject or
     * when none is found, the same value the add methods treat as "no group".
     */
    public static long getLastGroupForPomoSubject(PomoSubject pomoSubject) {
        if (pomoSubject == null) {
            return -1;
        }
        long pomoSubjectId = pomoSubject.id;
        Pomodoro pomodoro = ObjectBox.get().boxFor(Pomodoro.class).query().equal(Pomodoro_.pomoSubjectId, pomoSubjectId).orderDesc(Pomodoro_.finishTime).build().findFirst();
        return pomodoro == null ? -1 : pomodoro.getGroup();

    }

    /**
     * A start of 0 and a finish of -1 count every pomodoro with a finishTime above zero. A finish
     * of -1 drops the upper bound here and in the other range methods below.
     */
    public static int getTotalPomoCount() {
        return getTotalPomoCount(0, -1);
    }

    /**
     * Both bounds are exclusive, so a record finishing exactly at either bound is not counted.
     */
    public static int getTotalPomoCount(long startTime, long finishTime) {
        return (int) (finishTime == -1 ? ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).build().count()
                : ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).less(Pomodoro_.finishTime, finishTime).build().count());
    }


    /**
     * This week's minutes, excluding activity type 4 and ACTIVITY_TYPE_SLEEP, counted from
     * DateUtil's first moment of the week.
     */
    public static int getThisWeekTotalPomoMinutes() {
        return getTotalPomoMinutesExceptSleepGame(DateUtil.getFirstMomentOfThisWeek().getTimeInMillis(), -1);
    }

    /**
     * Same exclusions as the weekly total, counted from today's first moment.
     */
    public static int getTodayTotalPomoMinutesExceptSleepAndGame() {
        return getTotalPomoMinutesExceptSleepGame(DateUtil.getFirstMomentOfToday().getTimeInMillis(), -1);
    }

    /**
     * Passes includeManuallyAdded through, so false leaves out records entered with
     * addNewPomodoroManually.
     */
    public static int getTodayTotalPomoMinutesForActivityType(int activityType, boolean includeManuallyAdded) {
        return getTotalPomoMinutesByActivityType(DateUtil.getFirstMomentOfToday().getTimeInMillis(), -1, activityType, includeManuallyAdded);
    }

    /**
     * Excludes only ACTIVITY_TYPE_SLEEP; both bounds are exclusive.
     */
    public static int getTotalPomoMinutesExceptSleep(long startTime, long finishTime) {
        return (int) (finishTime == -1 ? ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).notEqual(Pomodoro_.activityType, Pomodoro.ACTIVITY_TYPE_SLEEP).build().property(Pomodoro_.pomoDurationMinute).sum()
                : ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).notEqual(Pomodoro_.activityType, Pomodoro.ACTIVITY_TYPE_SLEEP).less(Pomodoro_.finishTime, finishTime).build().property(Pomodoro_.pomoDurationMinute).sum());
    }

    /**
     * An activityType of -1 sums every type except ACTIVITY_TYPE_SLEEP and 4; any other value sums
     * only that type. A finishTime of -1 drops the upper bound.
     */
    public static int getTotalPomoMinutesByActivityType(long startTime, long finishTime, int activityType) {
        return (int) (activityType == -1 ? finishTime == -1 ? ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime)
                        .notEqual(Pomodoro_.activityType, Pomodoro.ACTIVITY_TYPE_SLEEP).notEqual(Pomodoro_.activityType, 4L).build().property(Pomodoro_.pomoDurationMinute).sum()
                        : ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime)
                                .notEqual(Pomodoro_.activityType, Pomodoro.ACTIVITY_TYPE_SLEEP).notEqual(Pomodoro_.activityType, 4L)
                                .less(Pomodoro_.finishTime, finishTime).build()
                                .property(Pomodoro_.pomoDurationMinute).sum()
                : finishTime == -1 ? ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).equal(Pomodoro_.activityType, activityType).build().property(Pomodoro_.pomoDurationMinute).sum()
                        : ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).equal(Pomodoro_.activityType, activityType).less(Pomodoro_.finishTime, finishTime).build().property(Pomodoro_.pomoDurationMinute).sum()
        );
    }

    /**
     * Always filters to the given activity type. With includeManuallyAdded false it also requires
     * manuallyAdded to be false.
     */
    public static int getTotalPomoMinutesByActivityType(long startTime, long finishTime, int activityType, boolean includeManuallyAdded) {
        return (int) (includeManuallyAdded ? finishTime == -1 ? ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).equal(Pomodoro_.activityType, activityType).build().property(Pomodoro_.pomoDurationMinute).sum()
                        : ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).equal(Pomodoro_.activityType, activityType).less(Pomodoro_.finishTime, finishTime).build().property(Pomodoro_.pomoDurationMinute).sum()
                        : finishTime == -1 ? ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).equal(Pomodoro_.activityType, activityType).equal(Pomodoro_.manuallyAdded, false).build().property(Pomodoro_.pomoDurationMinute).sum()
                        : ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).equal(Pomodoro_.activityType, activityType).equal(Pomodoro_.manuallyAdded, false).less(Pomodoro_.finishTime, finishTime).build().property(Pomodoro_.pomoDurationMinute).sum()
        );
    }

    /**
     * Calculate average minutes spent on an activity per day in provided time range.
     *
     * @param startTime    in millis
     * @param finishTime   in millis
     * @param activityType activity type to calculate for
     * @return Average minutes spent a day spent on specified activityType
     */
    public static int getAveragePomoMinutesPerDayByActivityType(long startTime, long finishTime, int activityType) {
        // Sleep is averaged over the days that actually have a sleep record. Every other type is
        // averaged over the full day span between the two bounds, as DateUtil computes it.
        int divisor = 0;
        if (activityType == Pomodoro.ACTIVITY_TYPE_SLEEP) {
            divisor = getNumberOfDaysRecordedAtLeastOneActivity(startTime, finishTime, Pomodoro.ACTIVITY_TYPE_SLEEP);
        } else {
            divisor = DateUtil.getDayDifferenceAbs(startTime, finishTime);
        }
        // A zero divisor returns 0 rather than dividing by zero.
        if (divisor == 0) {
            return 0;
        }
        // Both operands are int, so the division truncates before Math.round sees the value.
        // Example: 250 minutes over 3 days gives 83.
        return Math.round(getTotalPomoMinutesByActivityType(startTime, finishTime, activityType) / divisor);
    }

    /**
     * Counts distinct calendar dates among the matching records. Ordering by finishTime keeps
     * records of the same date next to each other, so comparing each formatted date with the
     * previous one counts each date once. Example: dates Mon, Mon, Tue give 2.
     */
    private static int getNumberOfDaysRecordedAtLeastOneActivity(long startTime, long finishTime, int activityType) {
        List<Pomodoro> pomoList;
        if (finishTime == -1) {
            pomoList = ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).equal(Pomodoro_.activityType, activityType).order(Pomodoro_.finishTime).build().find();
        } else {
            pomoList = ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).less(Pomodoro_.finishTime, finishTime).equal(Pomodoro_.activityType, activityType).order(Pomodoro_.finishTime).build().find();
        }
        String prePomoFinishDate = "";
        String pomoFinishDate;
        int daysNum = 0;
        for (Pomodoro pomo : pomoList) {
            pomoFinishDate = DateUtil.getFormattedDateToGreg(pomo.getFinishTime());
            if (!pomoFinishDate.equals(prePomoFinishDate)) {
                daysNum++;
            }
            prePomoFinishDate = pomoFinishDate;
        }
        return daysNum;
    }

    /**
     * Excludes only ACTIVITY_TYPE_SLEEP; compare getTotalPomoMinutesExceptSleepGame, which also
     * excludes type 4.
     */
    public static int getTotalPomoMinutesExceptGameSleep(long startTime, long finishTime) {
        if (finishTime == -1) {
            return (int) ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).notEqual(Pomodoro_.activityType, Pomodoro.ACTIVITY_TYPE_SLEEP).build().property(Pomodoro_.pomoDurationMinute).sum();
        }
        return (int) ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).notEqual(Pomodoro_.activityType, Pomodoro.ACTIVITY_TYPE_SLEEP).less(Pomodoro_.finishTime, finishTime).build().property(Pomodoro_.pomoDurationMinute).sum();
    }

    /**
     * Excludes activity type 4 and ACTIVITY_TYPE_SLEEP; a finishTime of -1 drops the upper bound.
     */
    public static int getTotalPomoMinutesExceptSleepGame(long startTime, long finishTime) {
        return (int) (finishTime == -1 ? ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).notEqual(Pomodoro_.activityType, 4L).notEqual(Pomodoro_.activityType, Pomodoro.ACTIVITY_TYPE_SLEEP).build().property(Pomodoro_.pomoDurationMinute).sum()
                : ObjectBox.get().boxFor(Pomodoro.class).query().greater(Pomodoro_.finishTime, startTime).notEqual(Pomodoro_.activityType, 4L).notEqual(Pomodoro_.activityType, Pomodoro.ACTIVITY_TYPE_SLEEP).less(Pomodoro_.finishTime, finishTime).build().property(Pomodoro_.pomoDurationMinute).sum());
    }

    /**
     * Returns the subject of the pomodoro with the latest finishTime. With no pomodoros, findFirst
     * returns null, and the catch turns the resulting exception into a null result.
     */
    public static PomoSubject getLastPomoSubject() {
        try {
            Pomodoro pomo = ObjectBox.get().boxFor(Pomodoro.class).query().orderDesc(Pomodoro_.finishTime).build().findFirst();
            return pomo.getPomoSubject().getTarget();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Returns -1 when no pomodoro exists, through the same catch pattern.
     */
    public static int getLastPomoDurationMinute() {
        try {
            return ObjectBox.get().boxFor(Pomodoro.class).query().orderDesc(Pomodoro_.finishTime).build().findFirst().getPomoDurationMinute();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Merges subject titles with plan and daily plan titles. It drops the Deleted subject and any
     * subject titled SLEEP in any letter case. The HashSet removes exact duplicates only, so
     * titles differing in letter case both stay, and the returned order is not defined.
     */
    public static String[] getPomoSubjectSuggestion() {
        String[] pomoSubjectTitlesList = ObjectBox.get().boxFor(PomoSubject.class).query()
                .notEqual(PomoSubject_.id, DELETED_POMO_SUBJECT_ID).notEqual(PomoSubject_.title, "SLEEP", QueryBuilder.StringOrder.CASE_INSENSITIVE).build().property(PomoSubject_.title).findStrings();

        String[] plansTitlesList = ObjectBox.get().boxFor(Plan.class).query().build().property(Plan_.title).findStrings();

        String[] plansDailyTitlesList = ObjectBox.get().boxFor(PlanDaily.class).query().build().property(PlanDaily_.title).findStrings();

        List<String> combinedList = new ArrayList<>();
        combinedList.addAll(Arrays.asList(pomoSubjectTitlesList));
        combinedList.addAll(Arrays.asList(plansTitlesList));
        combinedList.addAll(Arrays.asList(plansDailyTitlesList));
        return new HashSet<>(combinedList).toArray(new String[0]);
    }

    /**
     * A range of 0 to -1 means the whole history and returns every subject unfiltered, including
     * ones with no pomodoros. Any other range keeps only subjects whose getCount for that range is
     * non-zero.
     */
    public static List<PomoSubject> getPomoSubjectsInSpecificPeriod(final long startDate, final long finishDate) {
        List<PomoSubject> pomoSubjectList = ObjectBox.get().boxFor(PomoSubject.class).query().build().find();
        if (startDate == 0 && finishDate == -1) {
            return pomoSubjectList;
        }

        List<PomoSubject> finallist = new ArrayList<>();
        for (PomoSubject pomoSubject : pomoSubjectList) {
            if (pomoSubject.getCount(startDate, finishDate) != 0) {
                finallist.add(pomoSubject);
            }
        }
        return finallist;
    }

    /**
     * Sorts all subjects with the Deleted subject last and the rest by total minutes in the range,
     * largest first. It then keeps those with a non-zero count. Unlike
     * getPomoSubjectsInSpecificPeriod, there is no whole-history shortcut.
     */
    public static List<PomoSubject> getPomoSubjectsInSpecificPeriodSorted(final long startDate, final long finishDate) {
        List<PomoSubject> pomoSubjectList = ObjectBox.get().boxFor(PomoSubject.class).query().build().find();
        Collections.sort(pomoSubjectList, new Comparator<PomoSubject>() {
            @Override
            public int compare(PomoSubject o1, PomoSubject o2) {
                if (o1.id == PomodoroManager.DELETED_POMO_SUBJECT_ID) {
                    return o2.id == PomodoroManager.DELETED_POMO_SUBJECT_ID ? 0 : 1;
                } else if (o2.id == PomodoroManager.DELETED_POMO_SUBJECT_ID) {
                    return -1;
                } else if (o2.getTotalTimeMinute(startDate, finishDate) > o1.getTotalTimeMinute(startDate, finishDate)) {
                    return 1;
                } else if (o2.getTotalTimeMinute(startDate, finishDate) < o1.getTotalTimeMinute(startDate, finishDate)) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        List<PomoSubject> finallist = new ArrayList<>();
        for (PomoSubject pomoSubject : pomoSubjectList) {
            if (pomoSubject.getCount(startDate, finishDate) != 0) {
                finallist.add(pomoSubject);
            }
        }
        return finallist;
    }

    /**
     * Uses the same ordering, but keeps subjects by non-zero total minutes and turns each into a
     * ReportItem whose value is that minute total.
     */
    public static List<ReportItem> getPomoSubjectsReportInSpecificPeriodSorted(final long startDate, final long finishDate) {
        List<PomoSubject> pomoSubjectList = ObjectBox.get().boxFor(PomoSubject.class).query().build().find();
        Collections.sort(pomoSubjectList, new Comparator<PomoSubject>() {
            @Override
            public int compare(PomoSubject o1, PomoSubject o2) {
                if (o1.id == PomodoroManager.DELETED_POMO_SUBJECT_ID) {
                    return o2.id == PomodoroManager.DELETED_POMO_SUBJECT_ID ? 0 : 1;
                } else if (o2.id == PomodoroManager.DELETED_POMO_SUBJECT_ID) {
                    return -1;
                } else if (o2.getTotalTimeMinute(startDate, finishDate) > o1.getTotalTimeMinute(startDate, finishDate)) {
                    return 1;
                } else if (o2.getTotalTimeMinute(startDate, finishDate) < o1.getTotalTimeMinute(startDate, finishDate)) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        List<ReportItem> finallist = new ArrayList<>();
        ReportItem reportItem;
        for (PomoSubject pomoSubject : pomoSubjectList) {
            if (pomoSubject.getTotalTimeMinute(startDate, finishDate) != 0) {
                reportItem = new ReportItem();
                reportItem.title = pomoSubject.getTitle();
                reportItem.value = pomoSubject.getTotalTimeMinute(startDate, finishDate);
                finallist.add(reportItem);
            }
        }
        return finallist;
    }

    /**
     * Sums the minutes of finished (not pending) pomodoros of one activity type in the range, with
     * -1 as an open end, and wraps the total in a ReportSum.
     */
    public static ReportSum getTotalTimeActivityTypeInSpecificPeriod(final int activityType, final long startDate, final long finishDate) {
        QueryBuilder<Pomodoro> pomodoroQueryBuilder = ObjectBox.get().boxFor(Pomodoro.class).query();
        if (finishDate == -1) {
            pomodoroQueryBuilder.greater(Pomodoro_.finishTime, startDate).equal(Pomodoro_.isPending, false).equal(Pomodoro_.activityType, activityType);
        } else {
            pomodoroQueryBuilder.greater(Pomodoro_.finishTime, startDate).less(Pomodoro_.finishTime, finishDate).equal(Pomodoro_.isPending, false).equal(Pomodoro_.activityType, activityType);
        }
        return new ReportSum(activityType, (int) pomodoroQueryBuilder.build().property(Pomodoro_.pomoDurationMinute).sum());
    }

    /**
     * get subject of last pomodoro other than SLEEP and DeletePomoSubjects
     *
     * @return subject of last pomodoro or an empty string
     */
    public static String getSubjectOfLastPomodoro() {
        // Filters out the Deleted subject and sleep records and takes the last element of the
        // result. An exception while reading the subject, such as a missing target, yields the
        // empty string.
        List<Pomodoro> pomodoroList = ObjectBox.get().boxFor(Pomodoro.class).query()
                .notEqual(Pomodoro_.pomoSubjectId, PomodoroManager.DELETED_POMO_SUBJECT_ID)
                .notEqual(Pomodoro_.activityType, Pomodoro.ACTIVITY_TYPE_SLEEP).build().find();
        if (pomodoroList != null && !pomodoroList.isEmpty()) {
            try {
                return pomodoroList.get(pomodoroList.size() - 1).getPomoSubject().getTarget().getTitle();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * return -1 if no pomo is recorded
     *
     * @return minutes passed since adding last pomo
     */
    public static int minutesElapsedSinceLastPomodoro() {
        // Loads every pomodoro and returns the absolute difference in minutes between now and the
        // finishTime of the last element in getAll's result.
        List<Pomodoro> allPomos = ObjectBox.get().boxFor(Pomodoro.class).getAll();
        if (allPomos == null || allPomos.isEmpty()) {
            return -1;
        }
        return DateUtil.getMinutesDifferenceAbs(allPomos.get(allPomos.size() - 1).getFinishTime(), System.currentTimeMillis());
    }

    /**
     * Resolves text through MainApp's locale resources rather than a passed Context, so the delete
     * callbacks use their Context only for the toast itself.
     */
    private static String getString(int resourceId) {
        return MainApp.getLocaleResource().getString(resourceId);
    }

    /**
     * A subject id from -3 to -1 means no subject filter. Any other id, including
     * DELETED_POMO_SUBJECT_ID, restricts the result to that subject. A limit of -1 returns
     * everything; otherwise at most limit rows from offset 0 come back, latest finish first when
     * orderByDesc is set.
     */
    public static List<Pomodoro> getAllPomos(long pomoSubjectId, int limit, boolean orderByDesc) {
        QueryBuilder<Pomodoro> queryBuilder = ObjectBox.get().boxFor(Pomodoro.class).query();
        if (orderByDesc) {
            queryBuilder.orderDesc(Pomodoro_.finishTime);
        }
        if (pomoSubjectId < 0 && pomoSubjectId > -4) {
            if (limit == -1) {
                return queryBuilder.build().find();
            }
            return queryBuilder.build().find(0, limit);
        } else {
            queryBuilder.equal(Pomodoro_.pomoSubjectId, pomoSubjectId);
            if (limit == -1) {
                return queryBuilder.build().find();
            }
            return queryBuilder.build().find(0, limit);
        }

    }

    /**
     * Only -2 disables the subject filter here. The newest dateTime comes first when orderByDesc
     * is set, and a limit of -1 returns all rows.
     */
    public static List<Indicator> getAllIndicators(long pomoSubjectId, int limit, boolean orderByDesc) {
        QueryBuilder<Indicator> indicatorQueryBuilder = ObjectBox.get().boxFor(Indicator.class).query();
        if (orderByDesc) {
            indicatorQueryBuilder.orderDesc(Indicator_.dateTime);
        }
        if (pomoSubjectId == -2) {
            if (limit == -1) {
                return indicatorQueryBuilder.build().find();
            }
            return indicatorQueryBuilder.build().find(0, limit);
        }
        indicatorQueryBuilder.equal(Indicator_.pomoSubjectId, pomoSubjectId);
        if (limit == -1) {
            return indicatorQueryBuilder.build().find();
        }
        return indicatorQueryBuilder.build().find(0, limit);

    }


    /**
     * Pomodoros of one activity type, with the same limit and ordering rules as getAllPomos.
     */
    public static List<Pomodoro> getAllPomosByActivityType(int activityType, int limit, boolean orderByDesc) {
        QueryBuilder<Pomodoro> queryBuilder = ObjectBox.get().boxFor(Pomodoro.class).query().equal(Pomodoro_.activityType, activityType);
        if (orderByDesc) {
            queryBuilder.orderDesc(Pomodoro_.finishTime);
        }
        if (limit == -1) {
            return queryBuilder.build().find();
        }
        return queryBuilder.build().find(0, limit);
    }

    /**
     * Indicators of one activity type, ordered by dateTime when requested, with a limit of -1
     * returning all rows.
     */
    public static List<Indicator> getAllIndicatorsByActivityType(int activityType, int limit, boolean orderByDesc) {
        QueryBuilder<Indicator> indicatorQueryBuilder = ObjectBox.get().boxFor(Indicator.class).query().equal(Indicator_.activityType, activityType);
        if (orderByDesc) {
            indicatorQueryBuilder.orderDesc(Indicator_.dateTime);
        }
        if (limit == -1) {
            return indicatorQueryBuilder.build().find();
        }
        return indicatorQueryBuilder.build().find(0, limit);
    }

    /**
     * Any subject id other than -2 returns that subject's distinct indicator titles across all
     * activity types. With -2 the query still matches pomoSubjectId -2, but also narrows to the
     * given activity type.
     */
    public static String[] getAllDistinctTitlesOfIndicators(long pomoSubjectId, int activityType) {
        if (pomoSubjectId != -2) {
            return ObjectBox.get().boxFor(Indicator.class).query().equal(Indicator_.pomoSubjectId, pomoSubjectId).build()
                    .property(Indicator_.title).distinct().findStrings();
        }
        return ObjectBox.get().boxFor(Indicator.class).query().equal(Indicator_.pomoSubjectId, pomoSubjectId).equal(Indicator_.activityType, activityType)
                .build().property(Indicator_.title).distinct().findStrings();


    }

    /**
     * Uses the same -2 rule as getAllDistinctTitlesOfIndicators. The title matches ignoring case,
     * and the first row of the unordered query is returned, or null when nothing matches.
     */
    public static Indicator getFirstIndicator(String title, long pomoSubjectId, int activityType) {
        if (pomoSubjectId != -2) {
            return ObjectBox.get().boxFor(Indicator.class).query().equal(Indicator_.title, title, QueryBuilder.StringOrder.CASE_INSENSITIVE).equal(Indicator_.pomoSubjectId, pomoSubjectId)
                    .build().findFirst();
        }
        return ObjectBox.get().boxFor(Indicator.class).query().equal(Indicator_.title, title, QueryBuilder.StringOrder.CASE_INSENSITIVE).equal(Indicator_.pomoSubjectId, pomoSubjectId)
                .equal(Indicator_.activityType, activityType).build().findFirst();
    }

    /**
     * Same filters as getFirstIndicator, but ordering by id descending returns the matching
     * indicator with the highest id.
     */
    public static Indicator getLastIndicator(String title, long pomoSubjectId, int activityType) {
        if (pomoSubjectId != -2) {
            return ObjectBox.get().boxFor(Indicator.class).query().equal(Indicator_.title, title, QueryBuilder.StringOrder.CASE_INSENSITIVE).equal(Indicator_.pomoSubjectId, pomoSubjectId)
                    .orderDesc(Indicator_.id).build().findFirst();
        }
        return ObjectBox.get().boxFor(Indicator.class).query().equal(Indicator_.title, title, QueryBuilder.StringOrder.CASE_INSENSITIVE).equal(Indicator_.pomoSubjectId, pomoSubjectId)
                .equal(Indicator_.activityType, activityType).orderDesc(Indicator_.id).build().findFirst();
    }


    /**
     * Returns the highest-id indicator with this title, ignoring case, across every subject and
     * activity type.
     */
    public static Indicator getLastIndicator(String title) {
        return ObjectBox.get().boxFor(Indicator.class).query().equal(Indicator_.title, title, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .orderDesc(Indicator_.id).build().findFirst();
    }
}
