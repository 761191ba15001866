/*
 * Keeps the local ObjectBox data and the server in step by always pushing local changes first and
 * then, when needed, pulling. managePeriodicallySyncing chooses an incremental path once a first
 * full sync has succeeded, and otherwise falls back to syncCompletely, which pulls whatever the
 * push outcome. A successful pull records the current level, the sync time and the first-sync
 * flag, then fetches purchased Leitner cards in the background. Push and pull timestamps kept in
 * SharedPrefsHelper are shared state: pushes write them, pulls write them, and
 * isItNecessaryToRetrieveNewObjectsFromServer compares them to decide whether an incremental pull
 * is worthwhile.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Indicator;
import com.lorrolin.studyroom.Model.Indicator_;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Note_;
import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.Model.PlanDaily;
import com.lorrolin.studyroom.Model.PlanDaily_;
import com.lorrolin.studyroom.Model.Plan_;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PlantChange_;
import com.lorrolin.studyroom.Model.PomoSubject;
import com.lorrolin.studyroom.Model.PomoSubject_;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Model.Pomodoro_;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.Model.Todo_;
import com.lorrolin.studyroom.Model.leitner.LeitnerCard;
import com.lorrolin.studyroom.Model.leitner.LeitnerCard_;
import com.lorrolin.studyroom.Model.leitner.LeitnerCategory;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MarketServices;
import com.lorrolin.studyroom.WebService.PomodoroServices;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class SyncHelper {
    public static final String TAG = "SyncHelper";

    /**
     * The work is posted through a Handler bound to the calling thread's Looper, so the login and
     * network checks are evaluated when the Runnable runs, not when this method is called.
     */
    public static void managePeriodicallySyncing(final Context context) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!Constants.isUserLogedIn()) return;
                if (!NetworkConnectivity.isConnected(context)) return;
                // The flag is only set after a successful pull, so every call takes the full path
                // until one pull has succeeded.
                if (isSuccessfullySyncedForTheFirstTime()) {
                    // On the incremental path a failed push does nothing, and a pull runs only
                    // when the server reports newer pushes; it passes false, so the stored last
                    // pull date is sent instead of -1.
                    pushNewObjects(context, new BaseService.PushSuccessListener() {
                        @Override
                        public void onSuccess(int count, boolean isThereNewObjectsOnServer) {
                            if (isThereNewObjectsOnServer)
                                pullMissingObjectsAndHandlePullLeitner(context, false, null);
                        }

                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void noNewObject(boolean isThereNewObjectsOnServer) {
                            if (isThereNewObjectsOnServer)
                                pullMissingObjectsAndHandlePullLeitner(context, false, null);
                        }
                    });
                } else {
                    syncCompletely(context);
                }
            }
        });
    }

    /**
     * Reads the same "SYNCED_FIRST_TIME" key that setSyncedForFirstTime writes; the default false
     * sends fresh installs down the full sync path.
     */
    private static boolean isSuccessfullySyncedForTheFirstTime() {
        return SharedPrefsHelper.getBoolean("SYNCED_FIRST_TIME", false);
    }

    private static void setSyncedForFirstTime() {
        SharedPrefsHelper.putBoolean("SYNCED_FIRST_TIME", true);
    }

    /**
     * Pushes, then pulls with alsoPullPlantChanges true on all three push outcomes, so a push
     * failure never blocks the pull.
     */
    public static void syncCompletely(final Context context) {
        if (!Constants.isUserLogedIn()) return;
        if (!NetworkConnectivity.isConnected(context)) return;
        pushNewObjects(context,new BaseService.PushSuccessListener() {
            @Override
            public void onSuccess(int count, boolean isThereNewObjectsOnServer) {
                pullMissingObjectsAndHandlePullLeitner(context, true, null);
            }

            @Override
            public void onFailed() {
                // Only the failure branch re-checks login before pulling, since the push may have
                // failed after the user logged out.
                if (!Constants.isUserLogedIn()) return;
                pullMissingObjectsAndHandlePullLeitner(context, true, null);
            }

            @Override
            public void noNewObject(boolean isThereNewObjectsOnServer) {
                pullMissingObjectsAndHandlePullLeitner(context, true, null);
            }
        });

    }

    /**
     * Returns silently without calling successListener when the user is logged out or offline;
     * successListener may be null.
     */
    public static void pullMissingObjectsAndHandlePullLeitner(final Context context, boolean alsoPullPlantChanges, final BaseService.SuccessListener successListener) {
        if (!Constants.isUserLogedIn()) return;
        if (!NetworkConnectivity.isConnected(context)) return;
        pullMissingObjects(context, alsoPullPlantChanges, new BaseService.SuccessListener() {
            @Override
            public void onSuccess(int count) {
                // post processing to show levelUp
                int currentLevelIndex = LevelHelper.whatsCurrentLevelIndex(context);

                // Stores the level computed from the freshly pulled data as already celebrated.
                SharedPrefsHelper.putInt(SharedPrefsHelper.KEY_LAST_LEVEL_CELEBRATED, currentLevelIndex);
                SharedPrefsHelper.putLong(SharedPrefsHelper.LAST_SYNC_DATE, System.currentTimeMillis());
                // Fired without waiting: the Leitner fetch runs independently, and its failure
                // does not change the success reported below.
                pullPurchasedLeitnerCards(context, null);
                setSyncedForFirstTime();
                if (successListener != null)
                    successListener.onSuccess(count);
            }

            @Override
            public void onFailed() {
                if (successListener != null)
                    successListener.onFailed();
            }
        });
    }

    /**
     * Stores categories and then cards as returned by MarketServices; on failure the message is
     * forwarded to a non-null listener and a toast is always shown.
     */
    public static void pullPurchasedLeitnerCards(final Context context, final SuccessListener listener) {
        MarketServices mMarketServices = new MarketServices(context);
        mMarketServices.getCardsAndCategories(new MarketServices.CardsAndCategoriesListener() {
            @Override
            public void onObjectsReady(final List<LeitnerCategory> categories, final List<LeitnerCard> cards) {
                ObjectBox.get().boxFor(LeitnerCategory.class).put(categories);
                ObjectBox.get().boxFor(LeitnerCard.class).put(cards);
                if (listener != null)
                    listener.onSuccess();
            }

            @Override
            public void onFailed(String s) {
                if (listener != null)
                    listener.onFailed(s);
                Toast.makeText(context, R.string.toast_msg_err_getting_leitner_cards_and_cats, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Unlike its caller, successListener is called without a null check, so it must be non-null.
     */
    private static void pullMissingObjects(final Context context, boolean alsoPullPlantChanges, final BaseService.SuccessListener successListener) {
        if (!Constants.isUserLogedIn()) return;
        if (!NetworkConnectivity.isConnected(context)) return;
        // Captured before the request, so the plant-change pull time stored later is the device
        // time when the request started.
        final long currentPullDateMs = System.currentTimeMillis();
        PomodoroServices mPomodoroServices = new PomodoroServices(context);
        long pullDate;
        // When alsoPullPlantChanges is true the request uses -1 instead of the stored last pull
        // date.
        if (alsoPullPlantChanges) {
            pullDate = -1;
        } else {
            pullDate = SharedPrefsHelper.getDeviceLastPullDateMs();
        }
        mPomodoroServices.getAllObjects(pullDate, new PomodoroServices.ObjectsRetrieveListener() {
            @Override
            public void onObjectsReady(List<Indicator> indicatorList, List<LeitnerCard> leitnerCards, List<Todo> todoList, List<Note> noteList, List<PlantChange> plantChangeList, List<Plan> planList, List<PlanDaily> planDailyList, List<PomoSubject> pomoSubjectList, List<Pomodoro> pomodoroList, long serverPullDateMs) {
                // Written on every successful pull, including incremental ones that pass the
                // stored pull date.
                SharedPrefsHelper.setLastPlantChangePullTimeMs(currentPullDateMs);

                BoxStore boxStore = ObjectBox.get();
                boxStore.boxFor(Indicator.class).put(indicatorList);
                boxStore.boxFor(Todo.class).put(todoList);
                boxStore.boxFor(Note.class).put(noteList);
                boxStore.boxFor(PlantChange.class).put(plantChangeList);
                boxStore.boxFor(Plan.class).put(planList);
                boxStore.boxFor(PlanDaily.class).put(planDailyList);
                boxStore.boxFor(PomoSubject.class).put(pomoSubjectList);
                boxStore.boxFor(Pomodoro.class).put(pomodoroList);

                // The count sums the eight lists stored just above, so a pull that returns nothing
                // gives 0.
                int count = indicatorList.size() + todoList.size() + noteList.size() + plantChangeList.size() + planList.size() + planDailyList.size() + pomoSubjectList.size() + pomodoroList.size();

                // The server's pull date, not the device clock, becomes the next incremental pull
                // date and is also what isItNecessaryToRetrieveNewObjectsFromServer compares
                // against.
                SharedPrefsHelper.setDeviceLastPullDateMs(serverPullDateMs);

                successListener.onSuccess(count);
            }

            @Override
            public void onFailed(boolean isSilent) {
                // The listener is told first; the toast and the analytics event follow only for
                // non-silent failures, and userId is added only when logged in.
                successListener.onFailed();
                if (!isSilent) {
                    Toast.makeText(context, "failed sync pull", Toast.LENGTH_SHORT).show();
                    Bundle params = new Bundle();
                    params.putString("error", "failed sync pull");
                    if (Constants.isUserLogedIn())
                        params.putLong("userId", Constants.getUserId());
                    FirebaseAnalytics.getInstance(context).logEvent("sync_error", params);
                }
            }


        });
    }

    /**
     * Applies the login and network checks, then discards the result through an empty listener.
     */
    public static void pullMissingPlantChanges(final Context context) {
        if (!Constants.isUserLogedIn()) return;
        if (!NetworkConnectivity.isConnected(context)) return;
        pullMissingPlantChanges(context, new BaseService.SuccessListener() {
            @Override
            public void onSuccess(int count) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Has no login or network check of its own, unlike the overload above.
     */
    public static void pullMissingPlantChanges(final Context context, final BaseService.SuccessListener successListener) {

        final long currentPullDateMs = System.currentTimeMillis();

        long lastPlantChangePullMs = SharedPrefsHelper.getLastPlantChangePullTimeMs();
        final Box<PlantChange> plantChangeBox = ObjectBox.get().boxFor(PlantChange.class);
        PomodoroServices mPomodoroServices = new PomodoroServices(context);
        mPomodoroServices.getAllPlantChanges(lastPlantChangePullMs, new PomodoroServices.PlantChangeRetrieveListener() {
            @Override
            public void onObjectsReady(List<PlantChange> plantChangeList) {

                // Both timestamps use the time captured before the request, not the response time.
                SharedPrefsHelper.setLastPlantChangePullTimeMs(currentPullDateMs);

                SharedPrefsHelper.putLong(SharedPrefsHelper.LAST_SYNC_DATE, currentPullDateMs);
                plantChangeBox.put(plantChangeList);
                int count = plantChangeList.size();
                successListener.onSuccess(count);
            }

            @Override
            public void onFailed() {
                // A failure is reported as success with count 0, so callers cannot tell a failure
                // from an empty result.
                successListener.onSuccess(0);
            }
        });

    }


    /**
     * Applies the login and network checks, then ignores every outcome.
     */
    private static void pushNewObjects(final Context context) {
        if (!Constants.isUserLogedIn()) return;
        if (!NetworkConnectivity.isConnected(context)) return;
        pushNewObjects(context, new BaseService.PushSuccessListener() {
            @Override
            public void onSuccess(int count, boolean isThereNewObjectsOnServer) {

            }

            @Override
            public void onFailed() {

            }

            @Override
            public void noNewObject(boolean isThereNewObjectsOnServer) {

            }
        });
    }

    /**
     * Selects pomodoros that are neither synced nor pending, with their subject loaded eagerly,
     * other entities whose globalId equals "" case-insensitively, and indicators not yet synced.
     */
    public static void pushNewObjects(final Context context, final BaseService.PushSuccessListener successListener) {
        Box<Pomodoro> pomodoroBox = ObjectBox.get().boxFor(Pomodoro.class);
        List<Pomodoro> pomodoros = pomodoroBox.query().equal(Pomodoro_.isSynced, false).equal(Pomodoro_.isPending, false).eager(Pomodoro_.pomoSubject).build().find();
        List<PomoSubject> pomoSubjects = ObjectBox.get().boxFor(PomoSubject.class).query().equal(PomoSubject_.globalId, "", QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        List<Plan> plans = ObjectBox.get().boxFor(Plan.class).query().equal(Plan_.globalId, "", QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        List<PlanDaily> planDailies = ObjectBox.get().boxFor(PlanDaily.class).query().equal(PlanDaily_.globalId, "", QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        List<PlantChange> plantChanges = ObjectBox.get().boxFor(PlantChange.class).query().equal(PlantChange_.globalId, "", QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        List<Note> notes = ObjectBox.get().boxFor(Note.class).query().equal(Note_.globalId, "", QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        List<Todo> todos = ObjectBox.get().boxFor(Todo.class).query().equal(Todo_.globalId, "", QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        List<LeitnerCard> leitnerCards = ObjectBox.get().boxFor(LeitnerCard.class).query().equal(LeitnerCard_.globalId, "", QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        List<Indicator> indicators = ObjectBox.get().boxFor(Indicator.class).query().equal(Indicator_.isSynced, false).build().find();

        // Indicators are not part of this check, so unsynced indicators on their own start no
        // push.
        if (pomodoros.isEmpty() && pomoSubjects.isEmpty() && plans.isEmpty() && planDailies.isEmpty() && plantChanges.isEmpty() && notes.isEmpty() && todos.isEmpty() && leitnerCards.isEmpty()) {
            //no new pomodoro
            successListener.onSuccess(0,isItNecessaryToRetrieveNewObjectsFromServer());
            Log.d(TAG, "pushNewPomodoros: no new pomo to push");
            return;
        }
        Log.d(TAG, "pushNewObjects: new objects to push");
        PomodoroServices services = new PomodoroServices(context);
        services.saveAll(leitnerCards, todos, notes, plantChanges, plans, planDailies, pomoSubjects, pomodoros, indicators, new PomodoroServices.ObjectsSavedListener() {
            @Override
            public void onObjectsReady(List<Indicator> indicatorList, List<LeitnerCard> leitnerCardList, List<Todo> todoList, List<Note> noteList, List<PlantChange> plantChangeList, List<Plan> planList, List<PlanDaily> planDailyList, List<PomoSubject> pomoSubjectList, List<Pomodoro> pomodoroList, long serverPushDateMs, long thisDevicePushDateMs) {
                Log.d(TAG, "saveAll onSuccess: ");
                //save globalId and sync
                Box<LeitnerCard> leitnerCardBox = ObjectBox.get().boxFor(LeitnerCard.class);
                // For Leitner cards only the returned globalId is copied onto the stored local
                // record, keeping its other fields; every other type is put back exactly as the
                // server returned it.
                if (!leitnerCardList.isEmpty()) {
                    List<LeitnerCard> updatedLeitnerCards = new ArrayList<>();
                    for (LeitnerCard eachLeitnerCard : leitnerCardList) {
                        LeitnerCard localPomo = leitnerCardBox.get(eachLeitnerCard.getId());
                        localPomo.setGlobalId((eachLeitnerCard.getGlobalId()));
                        updatedLeitnerCards.add(localPomo);
                    }
                    leitnerCardBox.put(updatedLeitnerCards);
                }

                //save globalId and sync
                if (!indicatorList.isEmpty())
                    ObjectBox.get().boxFor(Indicator.class).put(indicatorList);
                if (!todoList.isEmpty())
                    ObjectBox.get().boxFor(Todo.class).put(todoList);
                if (!noteList.isEmpty())
                    ObjectBox.get().boxFor(Note.class).put(noteList);
                if (!plantChangeList.isEmpty())
                    ObjectBox.get().boxFor(PlantChange.class).put(plantChangeList);
                if (!planList.isEmpty())
                    ObjectBox.get().boxFor(Plan.class).put(planList);
                if (!planDailyList.isEmpty())
                    ObjectBox.get().boxFor(PlanDaily.class).put(planDailyList);
                if (!pomoSubjectList.isEmpty())
                    ObjectBox.get().boxFor(PomoSubject.class).put(pomoSubjectList);
                if (!pomodoroList.isEmpty())
                    ObjectBox.get().boxFor(Pomodoro.class).put(pomodoroList);

                // Nine lists are counted here, one more than a pull counts, because Leitner cards
                // are included.
                int count = indicatorList.size() + leitnerCardList.size() + todoList.size() + noteList.size() + plantChangeList.size() + planList.size() + planDailyList.size() + pomoSubjectList.size() + pomodoroList.size();
                SharedPrefsHelper.putLong(SharedPrefsHelper.LAST_SYNC_DATE, System.currentTimeMillis());

                // The server push date is stored before the listener runs, and this device's date
                // only after it.
                SharedPrefsHelper.setServerLastPushDateMs(serverPushDateMs);

                successListener.onSuccess(count,isItNecessaryToRetrieveNewObjectsFromServer());
                // Stored after the listener call, so isItNecessaryToRetrieveNewObjectsFromServer
                // inside that call still reads the previous device push date.
                SharedPrefsHelper.setThisDeviceLastPushToServerDateMs(thisDevicePushDateMs);
            }

            @Override
            public void onFailed(boolean isSilent) {
                // On a silent failure no toast is shown; the listener is still told, so a caller
                // pull can follow.
                if (isSilent) {
                    successListener.onFailed();
                } else {
                    Toast.makeText(context, R.string.text_snackbar_error_comunicating_server, Toast.LENGTH_SHORT).show();
                    successListener.onFailed();
                    Bundle params = new Bundle();
                    params.putString("error", "failed sync push");
                    // Unlike the pull failure, userId is logged here without a login check.
                    params.putLong("userId", Constants.getUserId());
                    FirebaseAnalytics.getInstance(context).logEvent("sync_error", params);
                }
            }
        });
    }

    /**
     * Example: server and device push dates both 500 give false; a server push date of 700 with
     * device 500 and a last pull at 600 gives true (700 > 600); with a last pull at 800 it gives
     * false.
     */
    public static boolean isItNecessaryToRetrieveNewObjectsFromServer() {
        long serverLastPushDateMs = SharedPrefsHelper.getServerLastPushDateMs();
        long myDeviceLastPushToServerDateMs = SharedPrefsHelper.getThisDeviceLastPushToServerDateMs();
        if (serverLastPushDateMs == myDeviceLastPushToServerDateMs) {
            //we are the pusher, no news is needed
            return false;
        } else {
            long myDeviceLastPullDateMs = SharedPrefsHelper.getDeviceLastPullDateMs();
            return serverLastPushDateMs > myDeviceLastPullDateMs;
        }
    }

}
