/*
 * Chooses drawable resources for a future-image screen from study history stored in ObjectBox.
 * Every picker first calls isDataEnoughForGuessingFuture. With fewer than five plant changes older
 * than three days, a fixed default image is returned. Otherwise guessFutureState sums recent
 * pomodoro minutes per activity type into a FutureImage, and its isFat, isEducated and isWealthy
 * flags pick the image. Gender comes from the loaded user, falling back to the saved theme. Each
 * picker call runs the database queries again.
 */
package com.lorrolin.studyroom.Helper;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Model.FutureImage;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PlantChange_;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Model.Pomodoro_;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;

import io.objectbox.query.Query;

import java.util.Calendar;

public class FutureImageHelper {

    /**
     * Gender picks the girl or boy set, and the two flags pick one of four images. For example,
     * gender 1 with isFat false and isEducated true gives f_girl_skinny_grad. Without enough data,
     * the skinny non-graduate image for the gender is used.
     */
    public static int getCharFutureImageDrawable() {
        int imgRes = 0;
        boolean isGirl = isGirl();
        boolean isDataEnoughForGuessingFuture = isDataEnoughForGuessingFuture();
        if (isDataEnoughForGuessingFuture) {
            FutureImage futureImage = guessFutureState();
            if (isGirl) {
                // The four branches cover every flag combination, so imgRes is always set on this
                // path and the initial 0 is never returned.
                if (futureImage.isFat && futureImage.isEducated)
                    imgRes = R.drawable.f_girl_fat_grad;
                else if (futureImage.isFat && !futureImage.isEducated)
                    imgRes = R.drawable.f_girl_fat;
                else if (!futureImage.isFat && futureImage.isEducated)
                    imgRes = R.drawable.f_girl_skinny_grad;
                else if (!futureImage.isFat && !futureImage.isEducated)
                    imgRes = R.drawable.f_girl_skinny;
            } else {
                if (futureImage.isFat && futureImage.isEducated)
                    imgRes = R.drawable.f_boy_fat_grad;
                else if (futureImage.isFat && !futureImage.isEducated)
                    imgRes = R.drawable.f_boy_fat;
                else if (!futureImage.isFat && futureImage.isEducated)
                    imgRes = R.drawable.f_boy_skinny_grad;
                else if (!futureImage.isFat && !futureImage.isEducated)
                    imgRes = R.drawable.f_boy_skinny;
            }
        } else imgRes = isGirl ? R.drawable.f_girl_skinny : R.drawable.f_boy_skinny;
        return imgRes;
    }

    /**
     * The frame is chosen by isWealthy alone, luxury or cheap. When there is not enough data, the
     * luxury frame is used.
     */
    public static int getBg2FutureImageDrawable() {
        int imgRes = 0;
        boolean isDataEnoughForGuessingFuture = isDataEnoughForGuessingFuture();
        if (isDataEnoughForGuessingFuture) {
            boolean isGirl = isGirl();
            FutureImage futureImage = guessFutureState();
            if (isGirl)
                imgRes = futureImage.isWealthy ? R.drawable.frame_luxury : R.drawable.frame_cheap;
            else
                imgRes = futureImage.isWealthy ? R.drawable.frame_luxury : R.drawable.frame_cheap;
        } else imgRes = R.drawable.frame_luxury;
        return imgRes;
    }


    /**
     * The wide background follows the same rule as the frame: isWealthy picks luxury or cheap, and
     * the luxury image is the default when data is short.
     */
    public static int getWideBgFutureImageDrawable() {
        int imgRes = 0;
        boolean isDataEnoughForGuessingFuture = isDataEnoughForGuessingFuture();
        if (isDataEnoughForGuessingFuture) {
            boolean isGirl = isGirl();
            FutureImage futureImage = guessFutureState();
            if (isGirl)
                imgRes = futureImage.isWealthy ? R.drawable.f_wide_luxury : R.drawable.f_wide_cheap;
            else
                imgRes = futureImage.isWealthy ? R.drawable.f_wide_luxury : R.drawable.f_wide_cheap;
        } else imgRes = R.drawable.f_wide_luxury;
        return imgRes;
    }

    /**
     * A gender value of 1 means girl. If no user is loaded, a theme value of 1 is used instead,
     * and any other value gives the boy images.
     */
    private static boolean isGirl() {
        User user = Constants.getUser();
        boolean isGirl;
        if (user != null) isGirl = user.getGender() == 1;
        else isGirl = SharedPrefsHelper.getTheme() == 1;
        return isGirl;
    }

    /**
     * Cutoffs are now minus two and now minus three calendar days, keeping the current time of day
     * rather than midnight. For example, at 15:00 on the 10th, the two-day cutoff is 15:00 on the
     * 8th. Four Pomodoro queries match a finishTime strictly after a cutoff and one activityType:
     * type 0 over two days and over three days, and types 3 and 2 over two days. Each query's
     * pomoDurationMinute sum is cast to int and passed to FutureImage in that order.
     */
    public static FutureImage guessFutureState() {
        Calendar onlyLastTwoDays = Calendar.getInstance();
        onlyLastTwoDays.add(Calendar.DAY_OF_MONTH, -2);
        long onlyTwoLastDaysMs = onlyLastTwoDays.getTimeInMillis();

        Calendar onlyLastThreeDays = Calendar.getInstance();
        onlyLastThreeDays.add(Calendar.DAY_OF_MONTH, -3);
        long onlyThreeLastDaysMs = onlyLastThreeDays.getTimeInMillis();

        Query<Pomodoro> pomodoroDailyQuery = ObjectBox.get().boxFor(Pomodoro.class).query()
                .greater(Pomodoro_.finishTime, onlyTwoLastDaysMs)
                .equal(Pomodoro_.activityType, 0L)
                .build();

        Query<Pomodoro> pomodoroDailyEarliestQuery = ObjectBox.get().boxFor(Pomodoro.class).query()
                .greater(Pomodoro_.finishTime, onlyThreeLastDaysMs)
                .equal(Pomodoro_.activityType, 0L)
                .build();

        Query<Pomodoro> pomodoroWhatToReachQuery = ObjectBox.get().boxFor(Pomodoro.class).query()
                .greater(Pomodoro_.finishTime, onlyTwoLastDaysMs)
                .equal(Pomodoro_.activityType, 3L)
                .build();

        Query<Pomodoro> pomodoroLeitnerQuery = ObjectBox.get().boxFor(Pomodoro.class).query()
                .greater(Pomodoro_.finishTime, onlyTwoLastDaysMs)
                .equal(Pomodoro_.activityType, 2L)
                .build();

        int dailyPomoDurationLastTwoDiysMin = (int) pomodoroDailyQuery.property(Pomodoro_.pomoDurationMinute).sum();
        int dailyPomoDurationLastThreeDaysMin = (int) pomodoroDailyEarliestQuery.property(Pomodoro_.pomoDurationMinute).sum();
        int whatToReachDurationLastTwoDaysMin = (int) pomodoroWhatToReachQuery.property(Pomodoro_.pomoDurationMinute).sum();
        int leitnerDurationLastTwoDaysMin = (int) pomodoroLeitnerQuery.property(Pomodoro_.pomoDurationMinute).sum();
        return new FutureImage(dailyPomoDurationLastTwoDiysMin, dailyPomoDurationLastThreeDaysMin, whatToReachDurationLastTwoDaysMin, leitnerDurationLastTwoDaysMin);
    }

    /**
     * Counts PlantChange rows whose dateMs is strictly earlier than now minus three days. Five or
     * more means there is enough history. For example, four old changes plus any number of recent
     * ones gives false.
     */
    public static boolean isDataEnoughForGuessingFuture() {
        Calendar onlyLastThreeDays = Calendar.getInstance();
        onlyLastThreeDays.add(Calendar.DAY_OF_MONTH, -3);
        long onlyThreeLastDaysMs = onlyLastThreeDays.getTimeInMillis();
        Query<PlantChange> plantChangeQuery = ObjectBox.get().boxFor(PlantChange.class).query()
                .less(PlantChange_.dateMs, onlyThreeLastDaysMs)
                .build();
        return plantChangeQuery.count() >= 5;
    }
}
