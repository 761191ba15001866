/*
 * Chooses the advice text shown to the user from Advice entities stored in ObjectBox, and
 * refreshes those entities from a web service. getAdviceText asks isItTimeToPickNewAdvice whether
 * to reuse the last shown advice or pick a new one. A new pick takes an urgent advice first, then
 * a random unshown one, then any shown one, and records its show date and pomodoro count. A reused
 * advice may be swapped for a flash-card review prompt or a motivational note. getAndStoreAdvices
 * downloads advices when the box is empty or the last stored update is more than seven days old.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;
import android.util.Log;

import com.lorrolin.studyroom.Model.Advice;
import com.lorrolin.studyroom.Model.Advice_;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Note_;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.WebService.AdviceServices;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.List;
import java.util.Random;

public class AdviceManager {
    public static final String TAG = "AdviceManager";
    public final static String LAST_ADVICE_UPDATE_KEY = "last_advice_update";

    // returns true if a new advice should be picked instead of the last shown one
    private static boolean isItTimeToPickNewAdvice() {
        Advice lastAdvice = getLastShownAdvice();
        if (lastAdvice == null) {
            return true;
        }

        // While any urgent, unshown, unexpired advice exists, every call picks anew.
        if (isThereAnyUrgentAdvice()) {
            return true;
        }

        // With showPomoCount 10, a total of 14 keeps the advice and 15 triggers a new pick.
        if (PomodoroManager.getTotalPomoCount() - 4 > lastAdvice.getShowPomoCount()) {
            return true;
        }

        // The difference is absolute, so a show date one or more days away in either direction
        // forces a new pick.
        if (DateUtil.getDayDifferenceAbs(lastAdvice.getShowDate(), System.currentTimeMillis()) >= 1) {
            return true;
        }

        return false;
    }

    private static boolean isThereAnyUrgentAdvice() {
        long count = getUrgentAdviceQuery().count();
        return count > 0;
    }

    /**
     * Matches urgent advices that are not yet shown and not expired, newest id first; both the
     * urgency check and the urgent pick use it.
     */
    private static Query<Advice> getUrgentAdviceQuery() {
        return ObjectBox.get().boxFor(Advice.class)
                .query()
                .equal(Advice_.urgent, true)
                .equal(Advice_.isShown, false)
                .greater(Advice_.expireDate, System.currentTimeMillis())
                .orderDesc(Advice_.id)
                .build();
    }

    public static String getAdviceText(Context context) {
        // Any exception yields an empty string, so the UI never gets an error from here.
        try {
            String text = "";
            if (isItTimeToPickNewAdvice()) {
                Log.d(TAG, "getAdvice: new one");
                Advice advice = getRandomUnShownAdvice();
                // Null only when the box holds no advice at all.
                if (advice == null) {
                    return "";
                }
                text = advice.text;
            } else {
                Log.d(TAG, "getAdvice: last one");
                text = getLastShownAdvice().text;
                text = getRandomMotivationalNoteIfExists(context, text);
            }

            return text;
        } catch (Exception e) {
            Log.e(TAG, "getAdviceText: ", e);
            return "";
        }
    }

    /**
     * Loads every shown advice in ascending showDate order and takes the last one, which is the
     * most recently shown.
     */
    private static Advice getLastShownAdvice() {
        List<Advice> adviceList = ObjectBox.get().boxFor(Advice.class)
                .query()
                .equal(Advice_.isShown, true)
                .order(Advice_.showDate)
                .build()
                .find();

        if (adviceList.isEmpty()) {
            return null;
        } else {
            return adviceList.get(adviceList.size() - 1);
        }
    }

    private static Advice getRandomUnShownAdvice() {
        Advice urgentAdvice = getOneUrgentAdviceIfAny();
        if (urgentAdvice != null) {
            return urgentAdvice;
        }
        List<Advice> adviceList = ObjectBox.get().boxFor(Advice.class)
                .query()
                .equal(Advice_.isShown, false)
                .build().find();

        // Once every advice has been shown, the pool falls back to shown ones, so advice keeps
        // cycling.
        if (adviceList.isEmpty()) {
            adviceList = ObjectBox.get().boxFor(Advice.class)
                    .query()
                    .equal(Advice_.isShown, true)
                    .build().find();
        }

        if (adviceList.isEmpty()) {
            return null;
        }

        // Rounding random*(n-1) keeps the index in 0..n-1. For n=3, indices 0 and 2 each get a
        // quarter of draws and index 1 gets half; n=1 always gives 0.
        int adviceIndex = (int) Math.round(Math.random() * (adviceList.size() - 1));
        Advice advice = adviceList.get(adviceIndex);
        // Stores the current pomodoro total so that isItTimeToPickNewAdvice can count four more
        // pomodoros from it.
        advice.setShowPomoCount(PomodoroManager.getTotalPomoCount());
        advice.markAsShownAndSetCurrentTimeAsShowDateAndSave();
        return advice;
    }

    private static Advice getOneUrgentAdviceIfAny() {
        List<Advice> adviceList = getUrgentAdviceQuery().find();
        for (Advice advice : adviceList) {
            // Urgent advices shown on enough days are marked shown, so they drop out of the urgent
            // query. The first remaining one only gets its show date refreshed and is returned.
            if (advice.isShownEnoughDays()) {
                advice.markAsShownAndSave();
                continue;
            }
            advice.setCurrentTimeAsShowDateAndSave();
            return advice;
        }
        return null;
    }

    public static void getAndStoreAdvices(Context context) {
        Box<Advice> adviceBox = ObjectBox.get().boxFor(Advice.class);
        long adviceCount = adviceBox.count();

        boolean shouldUpdate;
        if (adviceCount == 0) {
            shouldUpdate = true;
        } else {
            // A missing key defaults to 0, decades in the past, which forces an update.
            long lastAdviceUpdate = SharedPrefsHelper.getLong(LAST_ADVICE_UPDATE_KEY, 0L);
            shouldUpdate = DateUtil.getDayDifferenceAbs(lastAdviceUpdate, System.currentTimeMillis()) > 7;
        }

        if (shouldUpdate) {
            AdviceServices adviceServices = new AdviceServices(context);
            adviceServices.getAll(new AdviceServices.AdviceListener() {
                @Override
                public void onAdvicesReady(List<Advice> adviceList, int pageCount, long totalSize) {
                    adviceBox.put(adviceList);
                    // The timestamp is written only on success, so a failed fetch is retried on
                    // the next call.
                    SharedPrefsHelper.putLong(LAST_ADVICE_UPDATE_KEY, System.currentTimeMillis());
                }

                @Override
                public void onFailed() {
                    Log.d(TAG, "onFailed: err retrieving data");
                }
            });
        }
    }

    private static String getRandomMotivationalNoteIfExists(Context context, String text) {
        Random random = new Random();
        // Half of calls keep the advice text unchanged.
        if (random.nextBoolean()) {
            return text;
        }

        // With ten or more cards due, another half of the remaining calls shows the review prompt,
        // a quarter of all calls.
        if (LeitnerHelper.getTotalLeitnerCardsCountForTodayReview() >= 10 && random.nextBoolean()) {
            return context.getString(R.string.text_mentor_bubble_review_flash_cards);
        }

        // note type 1: motivational notes
        List<Note> motivationNotes = ObjectBox.get().boxFor(Note.class)
                .query().orderDesc(Note_.dateMs).equal(Note_.noteType, 1L).build().find();

        if (motivationNotes.size() > 0) {
            try {
                // nextInt(size) picks any motivational note with equal chance.
                return motivationNotes.get(random.nextInt(motivationNotes.size())).getText();
            } catch (Exception e) {
                Log.e(TAG, "getRandomMotivationalNote: ", e);
                return text;
            }
        } else {
            return text;
        }

    }

}
