/*
 * Runs the home screen of a study timer. It binds the room views, follows timer broadcasts from
 * the TimerService singleton to switch between running, paused and stopped layouts, and shows the
 * dialogs that follow a finished session, a cancel, a level-up, user inactivity or failed weekly
 * plans. onCreateView looks up views and wires the click handlers. onResume refreshes the date,
 * stats, advice, level and plant state, then registers both the "timer_tick" receiver and a
 * PlantHelper listener, and onPause removes both again. Fields such as viewsInRunningState,
 * delayShowingDialog, continueDialog and animatedVectorDrawable carry state between these
 * callbacks. The competitor list and the competition result are fetched only when the device is
 * connected and the user is logged in.
 */
package com.lorrolin.studyroom.Fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.PMActivity;
import com.lorrolin.studyroom.Adapter.CompetitorsRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.BlackBoardDialog;
import com.lorrolin.studyroom.Dialog.BreakDialog;
import com.lorrolin.studyroom.Dialog.CongratsAlertDialog;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.MentorAlertDialog;
import com.lorrolin.studyroom.Dialog.PomoSubjectDialog;
import com.lorrolin.studyroom.Helper.AdviceManager;
import com.lorrolin.studyroom.Helper.AlarmMgr;
import com.lorrolin.studyroom.Helper.DayLightHelper;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.FutureImageHelper;
import com.lorrolin.studyroom.Helper.LevelHelper;
import com.lorrolin.studyroom.Helper.MediaHelper;
import com.lorrolin.studyroom.Helper.NetworkConnectivity;
import com.lorrolin.studyroom.Helper.PlantHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.FinishListener;
import com.lorrolin.studyroom.Interface.MainToolsFragmentListener;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.FutureImage;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.Model.LastAdviserPm;
import com.lorrolin.studyroom.Model.Match.CheckCompetition;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Model.Unseens;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.TimerService;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MatchServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Home-screen fragment that reads its timer state from the TimerService singleton rather than
 * keeping its own, and uses the views, timer actions and helpers it inherits from BaseMainFragment
 * (stopView, pauseView, pauseStopContainer, startPomoTimer, pauseTimer, cancelTimer and others).
 */
public class MainFragment extends BaseMainFragment {

    public static final String TAG = "MainFragment";
    /**
     * Passed to startActivityForResult when speech recognition is launched from the blackboard
     * dialog, and matched again in onActivityResult to pick out that result.
     */
    public static final int REQUEST_CODE_RECOGNIZE_SPEECH = 9989;
    /**
     * Key of the first-run tour sequence in displayShowCaseTour; the showcase library stores
     * progress under this key, so the tour is not replayed once it has fired.
     */
    public static final String MAIN_SHOWCASE_I = "SHOWCASE_I";
    /**
     * Single-use showcase key that showBreakDialog also uses in a hasFired check, so the repeating
     * reminder alarm is set only while this showcase has not yet fired.
     */
    public static final String SHOWCASE_REMINDER_ID = "reminder0";
    /**
     * Single-use key for the showcase shown on the first tap of the future image.
     */
    protected static final String FUTURE_IMG_SCV_ID = "future_image_scv";
    /**
     * Set to getActivity() in onCreateView and reassigned in the celebration dialogs. Many methods
     * cast it to Activity or MainActivity, so it must always hold the hosting MainActivity.
     */
    private Context context;
    private TextView levelTextView;
    private TextView timeTextView;
    private ProgressBar levelProgressBar;
    private View timeContainer;
    /**
     * Daylight flag, recomputed by initDayLightStatus each time initLevelStatus runs;
     * setWindowState compares it with isDaySoundPlaying to decide whether to restart the window
     * sound.
     */
    private boolean sunInTheSky;
    private TextView adviceTextView;
    private LinearLayoutCompat subjectContainer;
    private TextView subjectTextView;
    private AppCompatImageView futureCharImageView;
    private AppCompatImageView futureBg2ImageView;
    ImageView bgDrawableImageView;
    private ImageView plantImageView;
    private ImageView mentorImageView;
    private TextView progressTextView;
    private TextView celebMessageTextView;
    private TextView dateTextView;
    private TextView statsTextView;
    private boolean bgSoundPlaying = false;
    /**
     * Daylight value in effect when the window sound loop was last started, so a change between
     * day and night restarts the loop.
     */
    private boolean isDaySoundPlaying = false;
    /**
     * Counts cat taps since the last reset; showPlayingCatAlertIfTapedTooMuch shows the alert from
     * the fifth tap on, and either button of that alert resets the count to 0.
     */
    int catTapNumber = 0;
    /**
     * Drawable most recently started on bgDrawableImageView by startCharacterAnimation. The
     * celebration methods register their end callback on it, so they must call
     * startCharacterAnimation first; otherwise the callback lands on an older drawable or on null.
     */
    private AnimatedVectorDrawableCompat animatedVectorDrawable;
    private View chairTableView;
    private View catView;
    private View windowView;
    private AppCompatImageButton startPomoButton;
    /**
     * Shared slot for the confirmation dialogs (pause, stop, cancel, next session);
     * initViewsInRunningState and showContinueDialog dismiss whichever one it currently holds.
     */
    CustomAlertDialog continueDialog;
    BreakDialog breakDialog;
    /**
     * Makes initViewsInRunningState run its layout work only once per stretch of running ticks.
     * Stop, pause, cancel, session end and onPause clear it so the next tick rebuilds the layout.
     */
    boolean viewsInRunningState;
    /**
     * Y coordinates of ACTION_DOWN and ACTION_UP on the flower pot text; their distance picks the
     * emoji in reactToTouchFlowerPot.
     */
    float y0;
    float y1;
    private CircleImageView adviserCircleImageView;
    private AppCompatImageView blackboardImageView;
    private BlackBoardDialog blackBoardDialog;
    private TextView gainedScoreTextView;
    /**
     * Set to true when a plant score change with a nonzero gain arrives, and cleared when the
     * plant animation finishes or a continue dialog is shown. While it is true, the continue and
     * cancel-penalty dialogs wait 3000 ms so they do not cover the plant animation.
     */
    private boolean delayShowingDialog;
    /**
     * Created on first use by loadCompetitors or checkCompetitionWinner and then reused by both.
     */
    private MatchServices matchServices;
    private RecyclerView competitorsRecyclerView;
    /**
     * Cached result of FutureImageHelper.guessFutureState; refreshed on each future-image tap and
     * filled on demand by a flower pot tap if still null.
     */
    private FutureImage futureImage;
    ImageView windowViewImageView;
    private boolean scvIsShown;


    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new fragment on every call; nothing is shared between the returned instances.
     */
    public static MainFragment getInstance() {
        return new MainFragment();
    }

    /**
     * Order matters here. The level-up celebration starts before registerReceiver, and
     * registerReceiver calls showNextPomoOrBreakDialog synchronously. Because the celebrated level
     * is only saved 200 ms later, isTimeToCelebrate is still true at that point, so the
     * finished-session dialog is skipped rather than stacked on the celebration.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateDateAndStats();
        // A null listener means the congratulations dialog's confirm button does nothing further
        // after a level-up that was found on resume.
        if (isTimeToCelebrate())
            celebrate(null);
        checkForInactivityAndWeeklyPlans();
        setAdvice();
        animateCharacterToLastStatus();
        PlantHelper.initPlantState(context, plantImageView);
        // Registered on every resume and removed in onPause, so plant events only reach this
        // fragment while it is in the foreground.
        PlantHelper.setOnPlantStateChanged(new PlantHelper.PlantStateListener() {
            @Override
            public void onScoreChanged(PlantChange plantChange) {
                if (getActivity() != null && plantChange != null) {
                    // The gain is always shown to one decimal here, e.g. 2.5 becomes "2.5" and -3
                    // becomes "-3.0", followed by the change's title.
                    SnackbarHelper.showSnackbar(getActivity(), String.format(getStringSafe(R.string.text_x_score_for_y), String.format("%.1f", plantChange.getGainedScore()), plantChange.getTitle()));
                    if (plantChange.getGainedScore() != 0) {
                        delayShowingDialog = true;
                        // Only an unsynced cancel-session change triggers the penalty dialog, so a
                        // change already settled with the server is not charged twice.
                        if (plantChange.getScoreType() == PlantChange.SCORE_TYPE_CANCELL_POMO && !plantChange.isSynced()) {
                            penalizeForCancellingPomo(plantChange);
                        }
                    }
                }
            }

            @Override
            public void onStateChanged(int growOrWither) {
                initLevelStatus();
                // The bare Handler binds to the looper of the calling thread, and the snackbar
                // appears 1500 ms later. A growOrWither of -1 shows the falling-leaf text; any
                // other value shows the growth text.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SnackbarHelper.showSnackbar(getActivity(), growOrWither == -1 ? getStringSafe(R.string.text_leave_fall) : (getStringSafe(R.string.text_leave_grew) + "😍"));
                    }
                }, 1500);
            }

            @Override
            public void onAnimationFinished() {
                Log.d(TAG, "onAnimationFinished: ");
                delayShowingDialog = false;
            }
        });
        registerReceiver();
        // If a session was paused while the fragment was away, the pause layout and its remaining
        // time are restored.
        if (TimerService.getInstance().isPomoPaused())
            initViewsInPauseState();

        // These intent extras are acted on only while the timer runs. Each flag is reset to false
        // on the activity's intent, so a later onResume with the same intent does not reopen the
        // cancel dialog or finish the session again.
        if (getActivity().getIntent().getBooleanExtra("cancel_pomo", false)
                && TimerService.getInstance().isTimerRunning()) {
            getActivity().getIntent().putExtra("cancel_pomo", false);
            initViewsInRunningState();
            showCancelDialog();
        } else if (getActivity().getIntent().getBooleanExtra("finish_activity", false)
                && TimerService.getInstance().isTimerRunning()) {
            getActivity().getIntent().putExtra("finish_activity", false);
            finishActivityTimerMode();
        }
        // Both network calls return at once when offline or logged out, so they are cheap to
        // repeat on every resume.
        loadCompetitors();
        checkCompetitionWinner();
        setFutureImage();
    }

    /**
     * Posts the image update onto the view's message queue with a 2 ms delay, so it runs on the
     * main thread after the current work. Both future views become visible with drawables chosen
     * by FutureImageHelper.
     */
    private void setFutureImage() {
        futureCharImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                futureBg2ImageView.setVisibility(View.VISIBLE);
                futureCharImageView.setVisibility(View.VISIBLE);
                futureBg2ImageView.setImageResource(FutureImageHelper.getBg2FutureImageDrawable());
                futureCharImageView.setImageResource(FutureImageHelper.getCharFutureImageDrawable());
            }
        }, 2);
    }

    /**
     * Asks the server for the competition result and reacts in its callback: a win starts the
     * winner celebration, a loss shows a snackbar, and both can happen if both flags are set. A
     * cast or UI error is caught and logged, and a failed request is ignored.
     */
    private void checkCompetitionWinner() {
        if (!NetworkConnectivity.isConnected(context)) {
            return;
        }
        if (!Constants.isUserLogedIn())
            return;
        if (matchServices == null) {
            matchServices = new MatchServices(context);
        }
        matchServices.checkCompetitions(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                try {
                    CheckCompetition checkCompetition = (CheckCompetition) object;
                    if (checkCompetition.isWon()) {
                        celebrateCompetitionWinning(null);
                    }
                    if (checkCompetition.isLose()) {
                        SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_text_lose_competition));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onObjectReady: ", e);
                }
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    /**
     * Plays applause from the app assets, runs the celebration character animation and animates
     * the winner text over it. The message is hidden again when the vector animation ends. The
     * finishListener argument is not used in this method.
     */
    private void celebrateCompetitionWinning(final FinishListener finishListener) {
        MediaPlayer applauseMediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd("applause.mp3");
            applauseMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            applauseMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The player releases itself when the sound completes, so no field keeps a reference to
        // it.
        applauseMediaPlayer.setOnCompletionListener(mp -> mp.release());
        applauseMediaPlayer.start();
        startCharacterAnimation(R.drawable.animated_table_celeb);
        celebMessageTextView.setVisibility(View.VISIBLE);
        celebMessageTextView.setText(R.string.text_winner_competition);

        // Swings the text from 30 to -30 degrees; with a repeat count of 2 this runs three 2000 ms
        // passes.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(celebMessageTextView, "rotation", 30F, -30F);
        // ObjectAnimator.ofFloat with two property names and a Path drives the first property from
        // the path's x and the second from its y. The text therefore fades from alpha 1 to 0 while
        // moving from y 300 to 100 px above its current y, which is read before the animation
        // starts.
        Path path = new Path();
        path.moveTo(1, 300);
        path.lineTo(0, celebMessageTextView.getY() - 100);
        ObjectAnimator alphaMoveAnim = ObjectAnimator.ofFloat(celebMessageTextView, "alpha", "y", path);

        rotationAnim.setRepeatCount(2);
        rotationAnim.setDuration(2000);
        alphaMoveAnim.setDuration(2000);

        rotationAnim.start();
        alphaMoveAnim.start();

        // The callback clears itself and stops the drawable, so one finished animation hides the
        // message exactly once.
        animatedVectorDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                animatedVectorDrawable.clearAnimationCallbacks();
                animatedVectorDrawable.stop();
                celebMessageTextView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Expects the formatted date to contain at least two space-separated tokens and puts the first
     * two on separate lines; fewer tokens would throw ArrayIndexOutOfBoundsException. The stats
     * line combines today's minutes without sleep and game sessions with this week's total, both
     * converted to hours.
     */
    private void updateDateAndStats() {
        String[] date = DateUtil.getFormattedDateBasedOnCountry(new Date()).split(" ");
        dateTextView.setText(date[0] + "\n" + date[1]);
        statsTextView.setText(String.format(getStringSafe(R.string.today_and_week_study_hours),
                DateUtil.convertMinutesToHours(context, PomodoroManager.getTodayTotalPomoMinutesExceptSleepAndGame()),
                DateUtil.convertMinutesToHours(context, PomodoroManager.getThisWeekTotalPomoMinutes())
        ));
    }

    /**
     * Shows a signed score change on the flower pot. Whole values keep Java's float text, e.g. 4f
     * shows "+4.0". Others are rounded to one decimal, e.g. 1.75f shows "+1.8". Negative values
     * keep their own minus sign and use the loss colour.
     */
    private void informAboutScoreChangeOnPlant(float gainedScore) {
        String score = null;
        if (gainedScore == (long) gainedScore)
            score = String.valueOf(gainedScore);
        else
            score = String.format("%.1f", gainedScore);

        if (gainedScore < 0) {
            gainedScoreTextView.setTextColor(getResources().getColor(R.color.lost_score_text_color));
            gainedScoreTextView.setText(score);
        } else {
            gainedScoreTextView.setTextColor(getResources().getColor(R.color.gain_score_text_color));
            gainedScoreTextView.setText("+" + score);
        }
        animateFlowerPotTextView();
    }

    /**
     * Each tap shows the one-time showcase, reloads the images and recomputes the guess before
     * checking whether there is enough data, so futureImage is refreshed even when only the
     * not-enough-data snackbar appears.
     */
    private void reactToTouchFutureImage() {
        futureCharImageView.setOnClickListener(view -> {
            displaySCVForFutureImage();
            setFutureImage();
            futureImage = FutureImageHelper.guessFutureState();

            if (!FutureImageHelper.isDataEnoughForGuessingFuture()) {
                SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_text_magical_picture_not_enough_data), 3000);
                return;
            }

            // Checked in priority order: fat with neither education nor wealth, then fat alone,
            // then low education, and only then the all-good message. For example, fat but
            // educated gets the no-sport message.
            if (futureImage.isFat && !futureImage.isEducated && !futureImage.isWealthy)
                SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_text_magical_picture_no_study_no_sport_no_work));
            else if (futureImage.isFat)
                SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_text_magical_picture_no_sport));
            else if (!futureImage.isEducated)
                SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_text_magical_picture_low_study));
            else
                SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_text_magical_picture_everything_good));
        });
    }


    /**
     * singleUse makes the showcase library show this hint only once per key, however often the
     * image is tapped.
     */
    private void displaySCVForFutureImage() {
        new MaterialShowcaseView.Builder((Activity) context)
                .setTarget(futureCharImageView)
                .setDismissText(getStringSafe(R.string.text_dissmiss_got_it))
                .setTitleText(getStringSafe(R.string.text_scv_title_magic_picture))
                .setDismissOnTouch(true)
                .setContentText(getStringSafe(R.string.text_scv_desc_magic_picture))
                .setDelay(100)
                .singleUse(FUTURE_IMG_SCV_ID).show();
    }

    /**
     * A light tap or a drag on the flower pot text shows an emoji chosen by the vertical distance
     * between finger down and finger up.
     */
    private void reactToTouchFlowerPot() {
        gainedScoreTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y0 = motionEvent.getY();
                        // Returning false from ACTION_DOWN means Android does not deliver the rest
                        // of this gesture, so during a running kind-500 session the user gets only
                        // the warning snackbar and no emoji.
                        if (TimerService.getInstance().isTimerRunning() && TimerService.getInstance().whatsCurrentStatusKind() == 500) {
                            SnackbarHelper.showSnackbar(getActivity(), getStringSafe(R.string.text_snackbar_during_pomo_focus_on_work) + "\ud83d\udc69\ud83c\udffb\u200d\ud83c\udfeb");
                            return false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        y1 = motionEvent.getY();
                        // Distance bands: under 1 px counts as a tap and reflects the future
                        // guess; under 5, under 75 and under 145 px each give a fixed emoji; 205
                        // px or more gives the last one. A drag of 100 px lands in the under-145
                        // band, while 145 to 204 px shows nothing and runs no animation.
                        if (Math.abs(y1 - y0) < 1) {
                            if (futureImage == null)
                                futureImage = FutureImageHelper.guessFutureState();
                            // A null guess, or a fat user with neither education nor wealth, gets
                            // the angry face. Otherwise wealth outranks education, and neither
                            // gives the frowning face.
                            if (futureImage == null || (!futureImage.isEducated && !futureImage.isWealthy && futureImage.isFat)) {
                                gainedScoreTextView.setText("🤬");
                            } else {
                                gainedScoreTextView.setText(futureImage.isWealthy ? "😘" : futureImage.isEducated ? "😚" : "😠");
                            }
                            animateFlowerPotTextView();
                        } else if (Math.abs(y1 - y0) < 5) {
                            gainedScoreTextView.setText("😑");
                            animateFlowerPotTextView();
                        } else if (Math.abs(y1 - y0) < 75) {
                            gainedScoreTextView.setText("😊");
                            animateFlowerPotTextView();
                        } else if (Math.abs(y1 - y0) < 145) {
                            gainedScoreTextView.setText("🥰");
                            animateFlowerPotTextView();
                        } else if (Math.abs(y1 - y0) >= 205) {
                            gainedScoreTextView.setText("😍");
                            animateFlowerPotTextView();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Floats the flower pot text upward while fading it, then hides it.
     */
    private void animateFlowerPotTextView() {
        Path reverseAnimPath = new Path();
        reverseAnimPath.moveTo(1, 0);
        // The path's x drives alpha and its y drives translationY, so over 2500 ms the text fades
        // from 1 to 0.2 while rising 600 px.
        reverseAnimPath.lineTo((float) 0.2, -600);
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(gainedScoreTextView, "alpha", "translationY", reverseAnimPath);

        objectAnimator.setDuration(2500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Afterwards the text is moved back with alpha 0, so it stays invisible until the
                // next call starts it from alpha 1 again.
                objectAnimator.removeAllListeners();
                gainedScoreTextView.setTranslationY(0);
                gainedScoreTextView.setAlpha(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Subscribes to "timer_tick" local broadcasts (paired with the unregister call in onPause),
     * then at once checks whether a session ended while the fragment was away.
     */
    private void registerReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver,
                new IntentFilter("timer_tick"));

        showNextPomoOrBreakDialog();
    }

    /**
     * Runs only when the service has been started and its timer is stopped. A kind-500 session
     * that ended more than 14 minutes ago, or kind 503, just gets the stopped layout. Any other
     * kind is replayed as a remain_time -1 broadcast, so the receiver's normal finish path shows
     * the continue dialog. For example, kind 500 that ended 10 minutes ago leads to
     * showContinueDialog(500) and then the break dialog.
     */
    private void showNextPomoOrBreakDialog() {
        if (isTimeToCelebrate())
            return;
        if (TimerService.getInstance().isServiceStarted && !TimerService.getInstance().isTimerRunning()) {
            int minutesAgo = PomodoroManager.minutesElapsedSinceLastPomodoro();
            int kind = TimerService.getInstance().whatsCurrentStatusKind();
            Log.d(TAG, "registerReceiver: kind: " + kind);
            if ((kind == 500 && minutesAgo > 14) ||
                    (kind == 503)) {
                initViewsInStopState();
            } else {
                // LocalBroadcastManager.sendBroadcast delivers asynchronously on the main looper,
                // and the receiver was registered just before, so this intent reaches
                // broadcastReceiver.
                Intent intent = new Intent("timer_tick");
                intent.putExtra("remain_time", -1);
                intent.putExtra("kind", kind);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    /**
     * remain_time carries the seconds left, or a sentinel: -1 for finished, -2 for stopped, -3 for
     * paused. Because -3 is also the default, an intent without that extra is handled as a pause.
     * A missing kind becomes -1, which showContinueDialog only logs.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long remainingTime = intent.getIntExtra("remain_time", -3);
            final int kind = intent.getIntExtra("kind", -1);
            Log.i(TAG, "onReceive: remainingTime: " + remainingTime);
            if (remainingTime > -1) {
                animateDuringTimerRuning();
                tickPomo(remainingTime);
                // Called on every tick, but viewsInRunningState makes it return at once after the
                // first tick of a run.
                initViewsInRunningState();
            } else if (remainingTime == -1) {
                tickPomo(0);
                // Cleared so the first tick of the next session rebuilds the running layout.
                viewsInRunningState = false;
                // On a pending level-up, the continue dialog waits for the celebration: the
                // listener runs after the congratulations confirm button, or directly when the
                // window has no focus.
                if (isTimeToCelebrate()) {
                    celebrate(new FinishListener() {
                        @Override
                        public void onFinished() {
                            showContinueDialog(kind);
                            animateFinishingPomo();
                        }
                    });
                } else {
                    // Waits 3000 ms while a plant score animation is pending, so the two pieces of
                    // UI do not overlap.
                    if (delayShowingDialog) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showContinueDialog(kind);
                            }
                        }, 3000);
                    } else {
                        showContinueDialog(kind);
                    }
                    animateFinishingPomo();
                }
                initLevelStatus();
            } else if (remainingTime == -2) {
                animateFinishingPomo();
                initViewsInStopState();
            } else if (remainingTime == -3) { // pause
                initViewsInPauseState();
            }
        }
    };

    /**
     * Builds the view inside a Firebase Performance trace that is stopped just before returning.
     * context is set first because almost every later call uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Trace trace = FirebasePerformance.startTrace("main_frag_onCreateView");
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        timeTextView = view.findViewById(R.id.minute_textView);
        timeContainer = view.findViewById(R.id.timeContainer);
        levelProgressBar = view.findViewById(R.id.level_progressBar);
        levelTextView = view.findViewById(R.id.level_textView);
        gainedScoreTextView = view.findViewById(R.id.gained_score_textView);
        progressTextView = view.findViewById(R.id.progress_textView);
        adviceTextView = view.findViewById(R.id.advice_textView);
        adviserCircleImageView = view.findViewById(R.id.adviser_circleImageView);
        subjectTextView = view.findViewById(R.id.subject_textView);
        subjectContainer = view.findViewById(R.id.subject_container);
        celebMessageTextView = view.findViewById(R.id.celeb_message_textView);
        bgDrawableImageView = view.findViewById(R.id.study_room_imageView);
        windowViewImageView = view.findViewById(R.id.window_view_imageView);
        plantImageView = view.findViewById(R.id.plant_imageView);
        mentorImageView = view.findViewById(R.id.mentor_imageView);
        chairTableView = view.findViewById(R.id.chair_table_view);
        catView = view.findViewById(R.id.cat_view);
        windowView = view.findViewById(R.id.window_view);
        // The start button belongs to MainActivity, not to this layout, so the host must be
        // MainActivity or this cast throws.
        startPomoButton = ((MainActivity) requireActivity()).startPomoButton;
        blackboardImageView = view.findViewById(R.id.blackboard_imageView);
        futureBg2ImageView = view.findViewById(R.id.future_bg2);
        futureCharImageView = view.findViewById(R.id.future_char);
        competitorsRecyclerView = view.findViewById(R.id.competitors_rv);
        competitorsRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        dateTextView = view.findViewById(R.id.date_textView);
        statsTextView = view.findViewById(R.id.stats_textView);
        aiImageView = view.findViewById(R.id.ai_imageView);
        initSleepFab(context, view);
        initAppLockerFabs(context, view);
        initGramophone(context, view);
        initAiAdviser();
        initToolsFragment();
        initStopAndPauseViews();
        // The tour is attempted only on a fresh creation, not when the fragment is rebuilt from
        // saved state.
        if (savedInstanceState == null)
            displayShowCaseTour();
        reactToTouchFlowerPot();
        reactToTouchFutureImage();
        blackboardImageView.setOnClickListener(view1 -> showBlackBoardDialog());

        levelTextView.setOnClickListener(view1 -> {
            // Points still needed to reach the next level: a range of 100 with progress 70 reports
            // 30.
            int remaining = LevelHelper.whatsCurrentLevelRange(context) - LevelHelper.whatsUserProgressInCurrentLevel(context);
            SnackbarHelper.showSnackbar(getActivity(), PersianUtil.convertToPersianDigitsIfFaLocale(String.format(getStringSafe(R.string.text_snackbar_need_x_score_to_level_up), remaining)));
        });
        progressTextView.setOnClickListener(view1 -> ((MainActivity) getActivity()).replaceFragment(new ScoreFragment()));

        // Each tap counts toward the cat alert and plays a meow whose player releases itself on
        // completion. MediaPlayer.create returns null on failure; the resulting exception is
        // caught and printed.
        catView.setOnClickListener(view1 -> {
            showPlayingCatAlertIfTapedTooMuch();
            try {
                MediaPlayer catMeowPlayer = MediaPlayer.create(context, R.raw.meow);
                catMeowPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                catMeowPlayer.start();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        });

        windowView.setOnClickListener(view1 -> {
            // The window state lives on the TimerService singleton, so it survives this fragment
            // being recreated.
            TimerService.getInstance().windowOpen = !TimerService.getInstance().windowOpen;
            setWindowState();
        });

        chairTableView.setOnClickListener(view1 -> toggleStartPomodoro(context));
        // The start button doubles as resume: while paused it resumes and restores the running
        // layout. Outside timer mode it also shows the pause-penalty snackbar. Otherwise it asks
        // for a subject and starts a new session.
        startPomoButton.setOnClickListener(view1 -> {
            if (TimerService.getInstance().isPomoPaused()) {
                resumePomoTimer();
                initViewsInRunningState();
                startCharacterAnimation(R.drawable.animated_table_start);
                if (!SharedPrefsHelper.isTimerMode())
                    SnackbarHelper.showSnackbar((Activity) view1.getContext(), getStringSafe(R.string.snackbar_text_pause_penalti));
            } else {
                startPomoSubjectDialog(context, null);
            }
        });
        stopView.setOnClickListener(view1 -> stopPomoClicked());
        // Pausing needs a confirmation; its positive button calls pausePomo, which pauses a
        // running session or resumes a paused one.
        pauseView.setOnClickListener(view1 -> {
            continueDialog = new CustomAlertDialog(context
                    , getStringSafe(R.string.text_dlg_title_pause_pomo)
                    , getStringSafe(R.string.text_dlg_desc_pause_pomo)
                    , getStringSafe(R.string.text_yes), getStringSafe(R.string.text_no));
            continueDialog.setOnPositiveButtonClickListenr(view11 -> pausePomo());
            continueDialog.show();
        });
        initSubject();

        // initLevelStatus also recomputes the daylight flag through checkForNewEvents.
        initLevelStatus();
        trace.stop();
        return view;
    }

    /**
     * Puts a fresh tools fragment into tools_frag_container. The isAdded check avoids
     * getChildFragmentManager throwing when the fragment is not attached. replace keeps a single
     * tools fragment, and this method is called again after a session starts to rebuild it. Any
     * other exception is swallowed.
     */
    public void initToolsFragment() {
        try {
            if (!isAdded()) {
                return;
            }

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            MainToolsScrollingFragment toolsFragment = MainToolsScrollingFragment.newInstance();
            toolsFragment.registerListener(new MainToolsFragmentListener() {
                @Override
                public void onPomoSubjectDialogStart(String subject) {
                    startPomoSubjectDialog(context, subject);
                }
            });
            transaction.replace(R.id.tools_frag_container, toolsFragment).commit();
        } catch (Exception e) {
        }
    }

    /**
     * Fetches competitors with -1 for both paging arguments and installs a new adapter each time,
     * replacing the list from the previous resume. Failures leave the old list as it was.
     */
    private void loadCompetitors() {
        if (!NetworkConnectivity.isConnected(context)) {
            return;
        }
        if (!Constants.isUserLogedIn())
            return;
        if (matchServices == null) {
            matchServices = new MatchServices(context);
        }
        matchServices.getCompetitors(-1, -1, new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List items) {
                CompetitorsRecyclerViewAdapter adapter = new CompetitorsRecyclerViewAdapter(items);
                adapter.setOnClickListener(new CompetitorsRecyclerViewAdapter.ClickListener() {
                    @Override
                    public void itemClicked(GroupMember model) {
                        // While a session runs, tapping a competitor does nothing; otherwise a
                        // chat with that member opens in PMActivity, with a Chat built from the
                        // member's id, name and photos.
                        if (TimerService.getInstance().isPomodoroRunning())
                            return;
                        Chat chat = new Chat(model.getId(), model.getName(), model.getPhoto(), model.getGooglePhoto());
                        Intent intent = new Intent(getActivity(), PMActivity.class);
                        intent.putExtra("contactInfo", chat);
                        startActivity(intent);
                    }

                    @Override
                    public void loadMoreClicked(int pageNumber) {

                    }
                });
                competitorsRecyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    /**
     * Taps one to four only count. From the fifth tap on, each tap opens the mentor alert until
     * one of its buttons resets the count. The alert cannot be cancelled, so a button must be
     * pressed. A score penalty applies only while a session runs: -2 for the positive button, -5
     * for the negative one.
     */
    private void showPlayingCatAlertIfTapedTooMuch() {
        catTapNumber++;
        if (catTapNumber < 5) {
            return;
        } else {
            MentorAlertDialog alertDialog = new MentorAlertDialog(context
                    , getStringSafe(R.string.text_mentor_is_cat_playing_finishing) + "😒", getStringSafe(R.string.text_mentor_hey_man_hichi_nemigam)
                    , getStringSafe(R.string.text_chera_chera), getStringSafe(R.string.text_not_yet));
            alertDialog.setCancelable(false);
            alertDialog.startAnimation(true);
            alertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    catTapNumber = 0;
                    if (TimerService.getInstance().isPomodoroRunning())
                        PlantHelper.addScore(getStringSafe(R.string.text_playing_cat_during_pomo), -2, PlantChange.SCORE_TYPE_ENZEBATI);
                }
            });
            alertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    catTapNumber = 0;
                    if (TimerService.getInstance().isPomodoroRunning())
                        PlantHelper.addScore(getStringSafe(R.string.text_playing_cat_with_porro_bazi_during_pomo), -5, PlantChange.SCORE_TYPE_ENZEBATI);
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Shows the inactivity dialog only for an unsynced inactivity change, and the plan dialog only
     * when at least one weekly plan failed. Both can appear on the same resume.
     */
    private void checkForInactivityAndWeeklyPlans() {
        PlantChange plantChange = PlantHelper.checkForUserInactivty();
        if (plantChange != null && !plantChange.isSynced())
            showInactivityPenaltyDialog(plantChange);

        int failedPlans = PlantHelper.checkNotAchievingWeeklyPlan();
        if (failedPlans > 0)
            showPlanFailPenaltyDialog(failedPlans);
    }

    /**
     * With the window open, the loop starts again whenever bgSoundPlaying is false or the daylight
     * flag differs from the one recorded at the last start. With the window closed, any looping
     * media is stopped.
     */
    private void setWindowState() {
        if (TimerService.getInstance().windowOpen) {
            if (!bgSoundPlaying || isDaySoundPlaying != sunInTheSky) {
                MediaHelper.playLoopRawMedia(context, R.raw.island_sound);
                isDaySoundPlaying = sunInTheSky;
            }
        } else {
            MediaHelper.stopLoopingMedia();
        }
    }

    /**
     * Queues eight showcase steps in order, two of them on the subject text, under
     * MAIN_SHOWCASE_I. The library records progress under that key, so a completed tour is not
     * started again.
     */
    private void displayShowCaseTour() {
        Log.d(TAG, "displayShowCaseTour: " + System.currentTimeMillis());
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(100);
        config.setShapePadding(8);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), MAIN_SHOWCASE_I);
        sequence.setConfig(config);

        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), subjectTextView,
                getStringSafe(R.string.text_scv_title_welcom),
                getStringSafe(R.string.text_scv_desc_welcom),
                getStringSafe(R.string.text_scv_lets_go)));

        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), subjectTextView,
                getStringSafe(R.string.text_scv_title_pomo_techniq),
                String.format(getStringSafe(R.string.text_scv_desc_pomo_techniq)),
                getStringSafe(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), levelTextView,
                getStringSafe(R.string.text_scv_title_level),
                getStringSafe(R.string.text_scv_desc_level),
                getStringSafe(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItemRect(getActivity(), levelProgressBar,
                getStringSafe(R.string.text_scv_title_progress),
                getStringSafe(R.string.text_scv_desc_progress),
                getStringSafe(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), gainedScoreTextView,
                getStringSafe(R.string.text_scv_title_magic_flower_pot),
                String.format(getStringSafe(R.string.text_scv_desc_magic_flower_pot)),
                getStringSafe(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItemRect(getActivity(), blackboardImageView,
                getStringSafe(R.string.text_scv_title_black_board),
                getStringSafe(R.string.text_scv_desc_black_board),
                getStringSafe(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), mentorImageView,
                getStringSafe(R.string.text_scv_title_mentor),
                String.format(getStringSafe(R.string.text_scv_desc_mentor)) + "😉",
                getStringSafe(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), startPomoButton,
                getStringSafe(R.string.text_scv_title_start),
                getStringSafe(R.string.text_scv_desc_start),
                getStringSafe(R.string.text_dissmiss_got_it)));

        if (!sequence.hasFired())
            sequence.start();
    }

    /**
     * Switches the bottom navigation to home first, which requires context to be the MainActivity.
     * Then it starts a session when the timer is idle, or runs the stop flow when it is running.
     */
    private void toggleStartPomodoro(Context context) {
        if (context != null) {
            MainActivity activity = (MainActivity) context;
            if (activity.getBottomNavigationSelectedItemId() != R.id.navigation_home)
                activity.setBottomNavigationSelectedItemId(R.id.navigation_home);
        }
        if (!TimerService.getInstance().isTimerRunning()) {
            startPomoSubjectDialog(context, null);
        } else {
            stopPomoClicked();
        }
    }

    private void stopPomoClicked() {
        // In timer mode with a running session the user is asked to finish the activity, which
        // keeps its progress. Otherwise, including during a break, the cancel dialog is shown.
        if (SharedPrefsHelper.isTimerMode() && TimerService.getInstance().isPomodoroRunning()) {
            continueDialog = new CustomAlertDialog(context
                    , getStringSafe(R.string.text_dlg_title_finish_activity_timer_mode)
                    , getStringSafe(R.string.text_dlg_desc_finish_activity_timer_mode)
                    , getStringSafe(R.string.text_yes), getStringSafe(R.string.text_no));
            continueDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishActivityTimerMode();
                    resetCharacterAnimation();
                }
            });
            continueDialog.show();
        } else {
            showCancelDialog();
        }
    }

    /**
     * Toggles the session: paused resumes with the start animation, running pauses with a
     * snackbar, and any other state is left unchanged. The snackbar uses the inherited activity
     * field, not context.
     */
    private void pausePomo() {
        if (TimerService.getInstance().isPomoPaused()) {
            resumePomoTimer();
            initViewsInRunningState();
            startCharacterAnimation(R.drawable.animated_table_start);
        } else if (TimerService.getInstance().isPomodoroRunning()) {
            initViewsInPauseState();
            pauseTimer();
            SnackbarHelper.showSnackbar(activity, getStringSafe(R.string.snackbar_text_pause_pomo));
        }
    }

    private void startPomoSubjectDialog(Context context, String subject) {
        // Does nothing while the timer runs, so a second session cannot be started on top of the
        // first.
        if (TimerService.getInstance().isTimerRunning()) {
            return;
        }
        PomoSubjectDialog pomoSubjectDialog = new PomoSubjectDialog(context, getStringSafe(R.string.text_dlg_enter_pomo_subj), false);
        pomoSubjectDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the timer starts. The tools fragment is then
                // rebuilt so it reflects the new session.
                pomoSubjectDialog.dismiss();
                startPomodoro(pomoSubjectDialog.getPomoSubjectText());
                startCharacterAnimation(R.drawable.animated_table_start);
                initToolsFragment();
            }
        });
        // A subject passed by the tools fragment pre-fills the dialog; null leaves it empty.
        if (subject != null)
            pomoSubjectDialog.setPomoSubject(subject);
        pomoSubjectDialog.show();
    }

    /**
     * Currently only refreshes the daylight flag.
     */
    private void checkForNewEvents() {
        initDayLightStatus();
    }

    private void initDayLightStatus() {
        sunInTheSky = DayLightHelper.isSunInTheSky(this.getResources());
    }

    /**
     * Level-up celebration. It returns at once if the host is finishing. It plays applause,
     * animates the level name, schedules saving the celebrated level, awards coins and, when the
     * character animation ends, shows a congratulations dialog.
     */
    private void celebrate(final FinishListener finishListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        // Read once here so the saved index and the coin count refer to the same level, even if
        // the level changes before the delayed callbacks run.
        final int thisLevelIndex = LevelHelper.whatsCurrentLevelIndex(context);

        MediaPlayer applauseMediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd("applause.mp3");
            applauseMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            applauseMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        applauseMediaPlayer.setOnCompletionListener(mp -> mp.release());
        applauseMediaPlayer.start();
        startCharacterAnimation(R.drawable.animated_table_celeb);
        celebMessageTextView.setVisibility(View.VISIBLE);
        celebMessageTextView.setText(LevelHelper.whatsUserCurrentLevelName(context));

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(celebMessageTextView, "rotation", 30F, -30F);
        Path path = new Path();
        path.moveTo(1, 300);
        path.lineTo(0, celebMessageTextView.getY() - 100);
        ObjectAnimator alphaMoveAnim = ObjectAnimator.ofFloat(celebMessageTextView, "alpha", "y", path);

        rotationAnim.setRepeatCount(2);
        // Three 1000 ms passes of the swing, shorter than the competition win.
        rotationAnim.setDuration(1000);
        alphaMoveAnim.setDuration(1000);

        rotationAnim.start();
        alphaMoveAnim.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Saving the level 200 ms later makes isTimeToCelebrate false from then on, so a
                // repeated resume or tick does not celebrate the same level twice.
                SharedPrefsHelper.putInt(SharedPrefsHelper.KEY_LAST_LEVEL_CELEBRATED, thisLevelIndex);
            }
        }, 200);
        // Reward is min(level, 2) + 2 coins: level 1 gives 3, level 5 gives 4.
        int coinCount = thisLevelIndex > 2 ? 2 : thisLevelIndex;
        PlantHelper.addCoin(String.format(getStringSafe(R.string.text_upgrade_to_level_x), PersianUtil.convertToPersianDigitsIfFaLocale(thisLevelIndex + " "), LevelHelper.whatsUserCurrentLevelName(context)), coinCount + 2, PlantChange.SCORE_TYPE_COIN_UPGRADE_LEVEL);
        // Must follow startCharacterAnimation above so the callback is attached to the celebration
        // drawable. With no focused window the dialog is skipped and the listener runs directly.
        // The dialog's cancel button instead asks showNextPomoOrBreakDialog to continue the normal
        // flow.
        animatedVectorDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                animatedVectorDrawable.clearAnimationCallbacks();
                animatedVectorDrawable.stop();
                celebMessageTextView.setVisibility(View.GONE);
                if (getActivity() != null && getActivity().hasWindowFocus()) {
                    context = getActivity();
                    CongratsAlertDialog customAlertDialog = new CongratsAlertDialog(getActivity(),
                            getStringSafe(R.string.text_dlg_title_levelup_congrats),
                            String.format(getStringSafe(R.string.text_dlg_desc_levelup)
                                    , PersianUtil.convertToPersianDigitsIfFaLocale(String.format(getStringSafe(R.string.text_dlg_congrats_gained_x_coin), coinCount + 2))),
                            getStringSafe(R.string.text_confirm), getStringSafe(R.string.text_cancel));
                    customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (finishListener != null)
                                finishListener.onFinished();
                        }
                    });
                    customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showNextPomoOrBreakDialog();
                        }
                    });
                    customAlertDialog.show();
                } else if (finishListener != null) {
                    finishListener.onFinished();
                }
            }
        });
    }

    /**
     * General celebration with a custom message, sound asset and optional coin gift. With
     * oneTimeCeleb, a true boolean preference under celebId blocks any repeat, and that flag is
     * written 200 ms after starting. Unlike celebrate, the closing dialog comes on a fixed 3500 ms
     * timer rather than on the animation's end.
     */
    private void celebrateEvent(final FinishListener finishListener, final String celebMsg, final boolean oneTimeCeleb,
                                final String celebId, int giftCoinCount, final String giftMsg, String soundAssetName) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        if (oneTimeCeleb && SharedPrefsHelper.getBoolean(celebId, false))
            return;

        MediaPlayer celebMediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd(soundAssetName);
            celebMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            celebMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        celebMediaPlayer.start();
        startCharacterAnimation(R.drawable.animated_table_celeb);
        celebMessageTextView.setVisibility(View.VISIBLE);
        celebMessageTextView.setText(celebMsg);

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(celebMessageTextView, "rotation", 30F, -30F);
        Path path = new Path();
        path.moveTo(1, 300);
        path.lineTo(0, celebMessageTextView.getY() - 100);
        ObjectAnimator alphaMoveAnim = ObjectAnimator.ofFloat(celebMessageTextView, "alpha", "y", path);

        rotationAnim.setRepeatCount(2);
        rotationAnim.setDuration(3000);
        alphaMoveAnim.setDuration(3000);

        rotationAnim.start();
        alphaMoveAnim.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (oneTimeCeleb)
                    SharedPrefsHelper.putBoolean(celebId, true);
            }
        }, 200);
        // Coins are added only for a positive gift count; zero or negative leaves the balance
        // untouched.
        if (giftCoinCount > 0)
            PlantHelper.addCoin(giftMsg, giftCoinCount, PlantChange.SCORE_TYPE_COIN_GIFT);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                celebMessageTextView.setVisibility(View.GONE);
                if (getActivity() != null && getActivity().hasWindowFocus()) {
                    context = getActivity();
                    CongratsAlertDialog customAlertDialog = new CongratsAlertDialog(getActivity(), celebMsg,
                            giftMsg + "\n" + getStringSafe(R.string.text_dlg_write_review),
                            getStringSafe(R.string.text_confirm), getStringSafe(R.string.text_cancel));
                    customAlertDialog.setOnPositiveButtonClickListenr(view -> {
                    });
                    customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showNextPomoOrBreakDialog();
                        }
                    });
                    customAlertDialog.show();
                }
            }
        }, 3500);
    }

    /**
     * Compares the last celebrated level index (0 if never saved) with the current one. A saved 2
     * with a current 3 returns true; at level 0 on a fresh install it returns false.
     */
    private boolean isTimeToCelebrate() {
        return SharedPrefsHelper.getInt(SharedPrefsHelper.KEY_LAST_LEVEL_CELEBRATED, 0) < LevelHelper.whatsCurrentLevelIndex(context);
    }

    /**
     * Creates a new drawable on each call and replaces the field. Callbacks registered on an
     * earlier drawable stay on that one and do not carry over.
     */
    private void startCharacterAnimation(int animatedVectorDrawable) {
        this.animatedVectorDrawable = AnimatedVectorDrawableCompat.create(context, animatedVectorDrawable);
        bgDrawableImageView.setImageDrawable(this.animatedVectorDrawable);
        this.animatedVectorDrawable.start();
    }

    private void resetCharacterAnimation() {
        bgDrawableImageView.clearAnimation();
    }

    /**
     * The plant drawable is kept only locally, so no animation callbacks can be attached to it
     * afterwards.
     */
    private void startPlantAnimation(int animatedVectorDrawable) {
        AnimatedVectorDrawableCompat animatedVectorDrawable2 = AnimatedVectorDrawableCompat.create(context, animatedVectorDrawable);
        plantImageView.setImageDrawable(animatedVectorDrawable2);
        animatedVectorDrawable2.start();
    }

    /**
     * Does nothing until the timer service has started. A null subject only clears
     * viewsInRunningState. Otherwise the subject is prefixed with the escaped break emoji during a
     * break, or else with the activity-type emoji stored under "acc_type" (default 0).
     */
    private void initSubject() {
        TimerService timerService = TimerService.getInstance();
        if (!timerService.isServiceStarted)
            return;
        if (timerService.getSubject() == null) {
            viewsInRunningState = false;
            return;
        }
        String emoji = timerService.isBreakRunning() ? "\u2615\ufe0f" : Pomodoro.getActivityTypeEmoji(SharedPrefsHelper.getInt("acc_type", 0));
        subjectTextView.setText(emoji + " " + timerService.getSubject());
    }

    /**
     * An unseen adviser message replaces the local advice and its photo replaces the mentor image.
     * INVISIBLE keeps the mentor's space in the layout, and Glide loads the adviser photo. Any
     * error is logged and the views are left as they were.
     */
    private void setAdvice() {
        try {
            Unseens unseens = Constants.getUnseens();
            if (unseens != null && unseens.getLastAdviserPm() != null) {
                LastAdviserPm lastAdviserPm = unseens.getLastAdviserPm();
                String advice = String.format(getStringSafe(R.string.text_new_msg_from_adviser_x_x), lastAdviserPm.getAdviserName(), lastAdviserPm.getText());
                // Caps the text at 150 characters: a 200-character message keeps its first 147 and
                // gains "...".
                if (advice.length() > 150)
                    advice = advice.substring(0, 150 - 3) + "...";
                adviceTextView.setText(advice);

                adviserCircleImageView.setVisibility(View.VISIBLE);
                mentorImageView.setVisibility(View.INVISIBLE);
                Glide.with(context).load(lastAdviserPm.getAdviserPhotoCompleteUrl()).into(adviserCircleImageView);
            } else {
                adviserCircleImageView.setVisibility(View.GONE);
                mentorImageView.setVisibility(View.VISIBLE);
                String advice = AdviceManager.getAdviceText(context);
                adviceTextView.setText(advice);
            }
        } catch (Exception e) {
            Log.e(TAG, "setAdvice: ", e);
        }
    }


    /**
     * The bar's maximum is the current level's range and its progress is the score inside that
     * level, e.g. "70/100" in the text.
     */
    private void initLevelStatus() {
        levelProgressBar.setMax(LevelHelper.whatsCurrentLevelRange(context));
        levelProgressBar.setProgress(LevelHelper.whatsUserProgressInCurrentLevel(context));
        levelTextView.setText(LevelHelper.whatsUserCurrentLevelName(context));
        progressTextView.setText(LevelHelper.whatsUserProgressInCurrentLevel(context) + "/" + LevelHelper.whatsCurrentLevelRange(context));
        checkForNewEvents();
    }

    /**
     * subject must be non-null, since isEmpty is called on it; an empty subject becomes the
     * miscellaneous label. The timer starts before initViewsInRunningState, so the layout sees the
     * new session's break state.
     */
    public void startPomodoro(String subject) {
        setAdvice();
        String emoji = Pomodoro.getActivityTypeEmoji(SharedPrefsHelper.getInt("acc_type", 0));
        if (subject.isEmpty())
            subject = getStringSafe(R.string.text_miscellaneous);
        startPomoTimer(subject);

        initViewsInRunningState();
        subjectTextView.setText(emoji + " " + subject);
        subjectTextView.setVisibility(View.VISIBLE);
        try {
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(100);
            config.setShapePadding(8);

            // Two-step hint for the cancel and pause controls, stored under its own key so it runs
            // once. The number 60 is passed into the cancel description, converted to Persian
            // digits when the locale is Persian.
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "cancel_pomo4");
            sequence.setConfig(config);

            sequence.addSequenceItem(ScvSequence.newItem(getActivity(), stopView,
                    getStringSafe(R.string.text_scv_title_cancel_pomo),
                    getStringSafe(R.string.text_scv_desc_cancel_pomo, PersianUtil.convertToPersianDigitsIfFaLocale(60)),
                    getStringSafe(R.string.text_dissmiss_got_it)));

            sequence.addSequenceItem(ScvSequence.newItemRect(getActivity(), pauseView,
                    getStringSafe(R.string.text_dlg_title_pause_pomo),
                    String.format(getStringSafe(R.string.text_scv_desc_pause_pomo)),
                    getStringSafe(R.string.text_dissmiss_got_it)));

            if (!sequence.hasFired())
                sequence.start();
        } catch (Exception e) {
            Log.e(TAG, "startPomodoro: ", e);
        }
    }

    /**
     * During a break the button shows the stop-only icon and the pause control is hidden;
     * otherwise both pause and stop are offered. Any open confirmation dialog is dismissed, since
     * a running tick makes it outdated.
     */
    private void initViewsInRunningState() {
        if (viewsInRunningState)
            return;
        subjectContainer.setVisibility(View.VISIBLE);
        pauseStopContainer.setVisibility(View.VISIBLE);
        startPomoButton.setVisibility(View.GONE);
        boolean isBreakRunning = TimerService.getInstance().isBreakRunning();
        pauseStopImageButton.setImageResource(isBreakRunning ? R.drawable.small_stop_2 : R.drawable.small_stop_pause);
        pauseView.setVisibility(!isBreakRunning ? View.VISIBLE : View.GONE);
        timeContainer.setVisibility(View.VISIBLE);
        initSubject();
        if (continueDialog != null)
            continueDialog.dismiss();

        viewsInRunningState = true;
    }

    /**
     * Shows only the play button and hides the time, subject and pause/stop controls.
     */
    private void initViewsInStopState() {
        viewsInRunningState = false;
        startPomoButton.setImageResource(R.drawable.ic_small_play);
        pauseStopContainer.setVisibility(View.GONE);
        startPomoButton.setVisibility(View.VISIBLE);
        timeContainer.setVisibility(View.GONE);
        subjectContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the pause icon on the start button (which resumes when tapped) and freezes the clock
     * text. Timer mode shows elapsed time, e.g. a 1500 s box with 600 s left shows "15:00";
     * otherwise the remaining time is shown.
     */
    private void initViewsInPauseState() {
        viewsInRunningState = false;
        startPomoButton.setImageResource(R.drawable.ic_small_pause);
        pauseStopContainer.setVisibility(View.GONE);
        startPomoButton.setVisibility(View.VISIBLE);
        timeContainer.setVisibility(View.VISIBLE);
        if (SharedPrefsHelper.isTimerMode()) {
            tickPomo(TimerService.getInstance().getBoxSeconds() - TimerService.getInstance().getRemainingSeconds());
        } else {
            tickPomo(TimerService.getInstance().getRemainingSeconds());
        }
        subjectContainer.setVisibility(View.VISIBLE);
        initSubject();
    }

    /**
     * Restores the character animation for the current kind: 500, 501 and 502 animate only while
     * the timer runs, and 503 animates whether it runs or not.
     */
    private void animateCharacterToLastStatus() {
        TimerService timerService = TimerService.getInstance();
        if (timerService == null)
            return;
        boolean pomodoroIsRunning = timerService.isTimerRunning();
        int kind = timerService.whatsCurrentStatusKind();
        if (kind == 500 && pomodoroIsRunning)
            startCharacterAnimation(R.drawable.animated_table_start);
        else if (kind == 501 && pomodoroIsRunning)
            startCharacterAnimation(R.drawable.animated_table_break);
        else if (kind == 502 && pomodoroIsRunning)
            startCharacterAnimation(R.drawable.animated_table_long_break);
        else if (kind == 503) {
            startCharacterAnimation(R.drawable.animated_table_cancel);
        }
    }

    private void animateFinishingPomo() {
        initViewsInStopState();
    }

    private void animateDuringTimerRuning() {
    }

    /**
     * Dismisses any open confirmation and clears the pending-delay flag, then chooses by kind. 500
     * opens the break dialog. 506 opens it only if the last session lasted at least 25 minutes, so
     * a 20-minute one falls through to the log. 501 and 502 offer the next session. Anything else
     * is only logged.
     */
    private void showContinueDialog(int kind) {
        try {
            if (continueDialog != null && continueDialog.isShowing())
                continueDialog.dismiss();
            delayShowingDialog = false;

            if (kind == 500) {
                showBreakDialog();
            } else if (kind == 506 && PomodoroManager.getLastPomoDurationMinute() >= 25) {
                showBreakDialog();
            } else if (kind == 501 || kind == 502) {
                showNextPomoDialog();
            } else {
                Log.d(TAG, "showContinueDialog: unexpected situation: kind: " + kind);
            }
        } catch (Exception e) {
            Log.e(TAG, "showContinueDialog: ", e);
        }
    }

    /**
     * The description depends on whether cancelling now carries a penalty; the positive button
     * cancels the timer and plays the cancel animation.
     */
    private void showCancelDialog() {
        continueDialog = new CustomAlertDialog(context
                , getStringSafe(R.string.text_dlg_title_cancel_pomo)
                , getStringSafe(TimerService.getInstance().cancelHasPenalti() ? R.string.text_dlg_desc_cancel_pomo : R.string.text_dlg_desc_cancel)
                , getStringSafe(R.string.text_dlg_cancel_pomo_pos_text), getStringSafe(R.string.text_no));
        continueDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancellTimerAndAnimateCharacter();
            }
        });
        continueDialog.show();
    }

    /**
     * Opens the blackboard for the current subject, or "" if reading it throws. The mic button
     * starts speech recognition in the selected country's language, and the result comes back
     * through onActivityResult.
     */
    private void showBlackBoardDialog() {
        String subject = "";
        try {
            subject = TimerService.getInstance().getSubject();
        } catch (Exception e) {
            Log.e(TAG, "showBlackBoardDialog: ", e);
        }
        blackBoardDialog = new BlackBoardDialog(context, subject);

        blackBoardDialog.setOnMicImageButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    Locale selectedCountryLocale = DefaultSharedPrefsHelper.getSelectedCountryLocale(context);

                    // The language code is sent as the language and the preference. The result
                    // comes back in onActivityResult.
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, selectedCountryLocale.getLanguage());
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, selectedCountryLocale.getLanguage());
                    startActivityForResult(intent, REQUEST_CODE_RECOGNIZE_SPEECH);
                } catch (Exception ignored) {
                    Log.e(TAG, "RECOGNIZE_SPEECH onClick: ", ignored);
                }
            }
        });
        blackBoardDialog.setOnPositiveButtonClickListenr(new Note(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blackBoardDialog.dismiss();
            }
        });
        blackBoardDialog.show();
    }

    /**
     * Both branches play the cancel animation. When cancelling carries no penalty, the static room
     * image replaces it at once.
     */
    private void cancellTimerAndAnimateCharacter() {
        cancelTimer();
        viewsInRunningState = false;
        if (TimerService.getInstance().cancelAtThisTimeHasPenalti()) {
            startCharacterAnimation(R.drawable.animated_table_cancel);
        } else {
            startCharacterAnimation(R.drawable.animated_table_cancel);
            bgDrawableImageView.setImageResource(R.drawable.study_room);
        }
    }

    /**
     * A null context is reported to Crashlytics, with the user id when logged in, and the dialog
     * is skipped. Otherwise the long-break flag picks both the text and the break animation.
     * Confirm, dismiss and back-cancel all end with showScvAutoBlockHint.
     */
    private void showBreakDialog() {
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("context is null!");
            if (Constants.isUserLogedIn())
                FirebaseCrashlytics.getInstance().setUserId("userId: " + Constants.getUser().Id);
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException());
            return;
        }
        final boolean isLongBreak = PomodoroManager.isLongBreakTime();
        String dialogDescription = isLongBreak ? getStringSafe(R.string.dialog_description_long_break) : getStringSafe(R.string.dialog_description_short_break);

        breakDialog = new BreakDialog(context
                , getStringSafe(R.string.text_dlg_title_pomo_finished)
                , dialogDescription
                , getStringSafe(R.string.text_dlg_pomo_finished_pos_text), getStringSafe(R.string.text_cancel));

        breakDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBreak();
                startCharacterAnimation(isLongBreak ? R.drawable.animated_table_long_break : R.drawable.animated_table_break);
                showScvAutoBlockHint(context);
            }
        });
        breakDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                breakDialog.dismiss();
                showScvAutoBlockHint(context);
            }
        });
        breakDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                showScvAutoBlockHint(context);
            }
        });
        breakDialog.show();
        // hasFired is checked before the single-use showcase below is shown, so the repeating
        // alarm (argument 8) is set only the first time, while the reminder hint has not yet
        // fired.
        try {
            MaterialShowcaseSequence sequence =
                    new MaterialShowcaseSequence((Activity) context, SHOWCASE_REMINDER_ID);
            if (!sequence.hasFired()) {
                Log.d(TAG, "showBreakDialog: reminder is set");
                AlarmMgr.setRepeatingAlarm(context, 8);
            }
            new MaterialShowcaseView.Builder((Activity) context)
                    .setTarget(mentorImageView)
                    .setDismissText(getStringSafe(R.string.text_dissmiss_got_it))
                    .setTitleText(getStringSafe(R.string.scv_title_reminder))
                    .setDismissOnTouch(true)
                    .setContentText(getStringSafe(R.string.scv_text_reminder))
                    .setDelay(300)
                    .singleUse(SHOWCASE_REMINDER_ID).show();
        } catch (Exception e) {
            Log.e(TAG, "startPomodoro: ", e);
        }
    }

    /**
     * Returns if the host is finishing. Confirming shows the running layout, continues with the
     * last session's subject and restarts the working animation.
     */
    private void showNextPomoDialog() {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        continueDialog = new CustomAlertDialog(context
                , getStringSafe(R.string.text_dlg_title_break_finished)
                , getStringSafe(R.string.text_dlg_desc_break_finished)
                , getStringSafe(R.string.text_dlg_break_finished_pos_text), getStringSafe(R.string.text_dlg_break_finished_neg_text));
        continueDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initViewsInRunningState();
                continueLastPomoSubject();
                startCharacterAnimation(R.drawable.animated_table_start);
            }
        });
        continueDialog.show();
    }

    /**
     * Builds one analytics Bundle up front with the user id ("" when logged out), the failed
     * count, the total stored plans and today's session count. Each button adds its own flags, and
     * the bundle is logged as a "penalti" event only once a final choice is made.
     */
    private void showPlanFailPenaltyDialog(final int failedCount) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        final Bundle planFailPenalti = new Bundle();
        planFailPenalti.putString("penalti_type", "weekly_plan_failed");
        planFailPenalti.putString("user_id", (Constants.getUser() == null ? "" : "" + Constants.getUser().Id));
        planFailPenalti.putInt("failed_count", failedCount);
        planFailPenalti.putInt("total_plans", (int) ObjectBox.get().boxFor(Plan.class).count());
        planFailPenalti.putInt("today_pomos", PomodoroManager.getTodayTotalPomoCount());
        // One failed plan uses the two-part single-plan text; two or more use the count. The
        // second line shows -7 per plan, e.g. 3 failures give -21.
        String msg = (failedCount < 2 ?
                (getStringSafe(R.string.text_mentor_failed_one_plan_part_1) + "😠\n" + getStringSafe(R.string.text_mentor_failed_one_plan_part_2))
                : String.format(getStringSafe(R.string.text_mentor_failed_many_plans_part_1), PersianUtil.convertToPersianDigitsIfFaLocale(failedCount + ""))) + "\n" +
                String.format(getStringSafe(R.string.text_mentor_failed_many_plans_part_2), failedCount * -7);

        MentorAlertDialog alertDialog = new MentorAlertDialog(context
                , getStringSafe(R.string.text_mentor_title_failed_plan) + (failedCount < 2 ? "😑" : "")
                , msg
                , getStringSafe(R.string.text_mentor_failed_plan_pos_text) + "🙈"
                , getStringSafe(R.string.text_mentor_failed_plan_neg_text));

        alertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positive choice leads to a second mentor dialog, and its two buttons log the
                // same bundle with a different "bache_porro" value.
                planFailPenalti.putBoolean("reshve", true);
                showTitleLessMentorAlertDialog(getStringSafe(R.string.text_mentor_desc_reshve) + "😡",
                        getStringSafe(R.string.text_mentor_reshve_pos_text) + "🙊",
                        getStringSafe(R.string.text_mentor_reshve_neg_text), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                planFailPenalti.putBoolean("bache_porro", false);
                                FirebaseAnalytics.getInstance(context).logEvent("penalti", planFailPenalti);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                planFailPenalti.putBoolean("bache_porro", true);
                                FirebaseAnalytics.getInstance(context).logEvent("penalti", planFailPenalti);
                            }
                        });
            }
        });
        alertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                planFailPenalti.putBoolean("reshve", false);
                FirebaseAnalytics.getInstance(context).logEvent("penalti", planFailPenalti);
            }
        });
        alertDialog.startAnimation(true);
        alertDialog.show();
    }

    /**
     * The forgiveness cost comes from the negative score, and affordability picks both the message
     * ending and the positive action. If affordable, the penalty is forgiven with coins; if not,
     * the user is sent to ProfileFragment.
     */
    private void showInactivityPenaltyDialog(final PlantChange inactivityPlantChange) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        int forgiveCost = PurchaseHelper.getPenaltiOfMinusScore(inactivityPlantChange.getGainedScore());
        boolean affordable = PurchaseHelper.isPurchaseAffordable(forgiveCost);
        String msg = String.format(getStringSafe(R.string.text_dlg_desc_part1_inactivity)
                , String.valueOf(inactivityPlantChange.getGainedScore())
                , inactivityPlantChange.getTitle());
        msg += affordable ? String.format(getStringSafe(R.string.text_dlg_desc_part2_inactivity_affordable), PersianUtil.convertToPersianDigitsIfFaLocale(forgiveCost + ""))
                : String.format(getStringSafe(R.string.text_dlg_desc_part2_inactivity_not_affordable), "😬");
        MentorAlertDialog alertDialog = new MentorAlertDialog(context
                , getStringSafe(R.string.text_dlg_title_inactivity) + "😒"
                , msg
                , getStringSafe(R.string.text_dlg_inactivity_pos_text), getStringSafe(R.string.text_dlg_inactivity_neg_text));
        alertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (affordable) {
                    PurchaseHelper.forgiveInactivityPenalty(getActivity(), getStringSafe(R.string.text_forgiving_long_absense), inactivityPlantChange);
                } else {
                    (((MainActivity) getActivity())).replaceFragment(new ProfileFragment());
                }
            }
        });

        alertDialog.startAnimation(true);
        alertDialog.show();
    }

    /**
     * Forgiveness costs 1, and the same affordability result is passed as both forgivable and
     * cash, so those two flags are always equal.
     */
    private void penalizeForCancellingPomo(PlantChange plantChange) {
        boolean affordable = PurchaseHelper.isPurchaseAffordable(1);
        if (affordable) {
            showCancelPomoPenaltyDialog(plantChange, true, affordable, null);
        } else {
            showCancelPomoPenaltyDialog(plantChange, false, affordable, null);
        }
    }

    /**
     * When forgivable, the description adds the forgiveness text and the negative button appears;
     * otherwise the negative text is null and an escaped emoji ends the button label. Forgiveness
     * runs only when both forgivable and cash are true. While delayShowingDialog is set, the
     * dialog appears 3000 ms later so it does not cover the plant animation.
     */
    private void showCancelPomoPenaltyDialog(final PlantChange plantChange, final boolean forgivable, final boolean cash, final String sku) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        String desc = String.format(getStringSafe(R.string.text_dlg_desc_cancel_pomo_part1), String.valueOf(plantChange.getGainedScore()), plantChange.getTitle());
        String btnText = getStringSafe(R.string.text_dlg_pomo_cancel_penalti_pos_text);

        if (forgivable) {
            desc += cash ? getStringSafe(R.string.text_dlg_desc_cancel_pomo_part2_forgive_with_cash)
                    : getStringSafe(R.string.text_dlg_desc_cancel_pomo_part2_forgive_with_ad);
            btnText += " ";
        } else {
            btnText += "\ud83e\udd26\u200d\u2642\ufe0f";
        }


        MentorAlertDialog penaltyCustomAlertDialog = new MentorAlertDialog(context, getStringSafe(R.string.text_dlg_title_pomo_cancel_penalti), desc, btnText, forgivable ? getStringSafe(R.string.text_dlg_pomo_cancel_penalti_neg_text) : null);

        final MentorAlertDialog finalPenaltyCustomAlertDialog1 = penaltyCustomAlertDialog;
        penaltyCustomAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!forgivable)
                    return;
                if (cash) {
                    PurchaseHelper.forgivePenalty(getActivity(), getStringSafe(R.string.text_forgiving_pomo_cancelling), plantChange, 1);
                }
            }
        });
        penaltyCustomAlertDialog.startAnimation(true);
        if (delayShowingDialog) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalPenaltyCustomAlertDialog1.show();
                }
            }, 3000);
        } else {
            finalPenaltyCustomAlertDialog1.show();
        }
    }

    /**
     * Formats seconds as zero-padded MM:SS, e.g. 1499 gives "24:59". Minutes are not capped, so
     * 6000 seconds shows "100:00".
     */
    private void tickPomo(long second) {
        Log.i(TAG, "onReceive: remainingTime: " + second);
        int seconds = (int) (second % 60);
        int minutes = (int) (second / 60);
        timeTextView.setText((String.format("%02d", minutes) + ":" + String.format("%02d", seconds)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful speech result is used. Its first phrase is appended to the note, after
        // a space when the note already has text. A NullPointerException, for example when the
        // dialog or its results are gone, is logged.
        if (requestCode == REQUEST_CODE_RECOGNIZE_SPEECH && resultCode == Activity.RESULT_OK) {
            ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            try {
                String preText = blackBoardDialog.noteEditText.getText().toString();
                blackBoardDialog.setNoteText((preText.isEmpty() ? "" : preText + " ") + thingsYouSaid.get(0));
            } catch (NullPointerException e) {
                Log.e(TAG, "onActivityResult: ", e);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Undoes what onResume registered. Clearing viewsInRunningState makes the first tick after the
     * next resume rebuild the running layout.
     */
    @Override
    public void onPause() {
        super.onPause();
        viewsInRunningState = false;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        PlantHelper.removeOnPlantStateChnagedListener();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Runtime.gc only asks the VM to collect; it may do nothing.
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
