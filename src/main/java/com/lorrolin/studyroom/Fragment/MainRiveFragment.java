/*
 * Home-screen fragment that drives a Rive study-room scene and its buttons from the shared
 * TimerService singleton and the "timer_tick" local broadcasts. onCreateView binds views and click
 * handlers. onResume registers the broadcast receiver and a PlantHelper listener, and onPause
 * removes both. Each tick moves the screen between running, paused and stopped layouts; the flag
 * viewsInRunningState keeps the running layout from being rebuilt on every tick. When a session
 * ends, a level-up celebration may come first, then a break or next-pomodoro dialog.
 * delayShowingDialog holds those dialogs back while a plant score animation is playing.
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
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.rive.runtime.kotlin.RiveAnimationView;
import app.rive.runtime.kotlin.core.Direction;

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

public class MainRiveFragment extends BaseMainFragment {
    public static final String TAG = "MainFragment";
    /**
     * Request code sent with the speech-recognizer intent from the blackboard dialog's mic button;
     * onActivityResult matches on it before it reads the recognized text.
     */
    public static final int REQUEST_CODE_RECOGNIZE_SPEECH = 9989;
    /**
     * Showcase id shared by two places: showBreakDialog shows the reminder showcase under it once,
     * and displayShowCaseTour checks whether it has fired before offering the window-opening hint.
     */
    public static final String SHOWCASE_REMINDER_ID = "reminder0";
    public static final String MAIN_SHOWCASE_I = "SHOWCASE_I";

    private static final String SHOWCASE_WINDOW_OPENING_ID = "opening_window";
    /**
     * Set when the plant reports a non-zero score change, and cleared when the plant animation
     * finishes or a continue dialog is shown. While it is set, the end-of-session dialog and the
     * cancel-penalty dialog wait 3000 ms so they do not cover the score animation and snackbar.
     */
    private boolean delayShowingDialog;
    public static final String CELEB_ID_NOROOZ_14016 = "norooz1401";
    RiveAnimationView riveAnimationView;
    private boolean scvIsShown;
    /**
     * Created lazily the first time either network call runs (competitor list or competition
     * check), then reused by both.
     */
    private MatchServices matchServices;
    private RecyclerView competitorsRecyclerView;
    /**
     * True while the looping island sound started by setWindowState is playing; it lets reopening
     * or refreshing the window skip restarting a loop that is already running.
     */
    private boolean bgSoundPlaying = false;
    private AppCompatImageView futureCharImageView;
    /**
     * Last guessed future state. The flower-pot tap reads it, and guesses it on demand if still
     * null; clicking the future picture replaces it.
     */
    private FutureImage futureImage;
    private AppCompatImageView futureBg2ImageView;
    private CircleImageView adviserCircleImageView;
    private TextView progressTextView;
    private LinearLayoutCompat subjectContainer;
    private TextView gainedScoreTextView;
    private TextView adviceTextView;
    private ProgressBar levelProgressBar;
    private TextView levelTextView;
    private TextView celebMessageTextView;
    private View timeContainer;
    private TextView timeTextView;
    private View windowView;
    private View chairTableView;
    private View catView;
    private AppCompatImageButton startPomoButton;
    /**
     * Holds whichever confirmation dialog was shown last (pause, cancel, finish in timer mode, or
     * next pomodoro). initViewsInRunningState and showContinueDialog dismiss it, so a stale
     * question does not stay on screen once the timer moves on.
     */
    CustomAlertDialog continueDialog;
    BreakDialog breakDialog;
    private BlackBoardDialog blackBoardDialog;
    private AppCompatImageView blackboardImageView;
    private Context context;
    ImageView windowViewImageView;
    private TextView subjectTextView;
    private ImageView plantImageView;
    private ImageView mentorImageView;
    /**
     * Whether the island loop was started while the sun was up; compared with sunInTheSky so the
     * loop restarts when day and night switch while the window stays open.
     */
    private boolean isDaySoundPlaying = false;
    /**
     * Counts taps on the cat. It returns to 0 only when one of the two buttons of the cat dialog
     * is pressed.
     */
    int catTapNumber = 0;
    private TextView dateTextView;
    private TextView statsTextView;
    /**
     * Cached result of DayLightHelper, refreshed by initDayLightStatus and read by setWindowState.
     */
    private boolean sunInTheSky;
    /**
     * Guard for initViewsInRunningState. Once the running layout is built it stays true, so
     * per-second ticks do nothing more. Anything that leaves the running layout (pause, stop,
     * finish tick, cancel, onPause) resets it to false so the next running tick rebuilds the
     * views.
     */
    boolean viewsInRunningState;

    /**
     * Returns a new fragment on each call; no instance is cached.
     */
    public static MainRiveFragment getInstance() {
        return new MainRiveFragment();
    }

    /**
     * The order of steps matters here. Pending celebration and penalty dialogs run first. The
     * plant listener is attached before registerReceiver, because registering can immediately send
     * a synthetic finish tick whose handling reads delayShowingDialog. Intent extras put in from
     * notifications ("cancel_pomo", "finish_activity") are consumed by resetting them to false, so
     * a later resume does not repeat the action.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateDateAndStats();

        // Passing null means nothing runs after the congrats dialog's confirm button; its cancel
        // button still calls showNextPomoOrBreakDialog.
        if (isTimeToCelebrate())
            celebrate(null);

        checkForInactivityAndWeeklyPlans();
        setAdvice();
        animateCharacterToLastStatus();
        PlantHelper.initPlantState(context, plantImageView);
        PlantHelper.setOnPlantStateChanged(new PlantHelper.PlantStateListener() {
            @Override
            public void onScoreChanged(PlantChange plantChange) {
                if(getActivity() != null && plantChange != null) {
                    // Builds the snackbar text with the gained score rounded to one decimal, for
                    // example 2.37 shows as "2.4".
                    String text = String.format(getStringSafe(R.string.text_x_score_for_y)
                            , String.format("%.1f",plantChange.getGainedScore()), plantChange.getTitle());
                    SnackbarHelper.showSnackbar(getActivity(), text);
                    // A zero change only shows the snackbar. A non-zero change holds back dialogs
                    // until onAnimationFinished clears the flag. An unsynced cancel-pomodoro
                    // change also opens the penalty dialog.
                    if (plantChange.getGainedScore() != 0){
                        delayShowingDialog = true;
                        if(plantChange.getScoreType() == PlantChange.SCORE_TYPE_CANCELL_POMO && !plantChange.isSynced())
                            penalizeForCancellingPomo(plantChange);
                    }
                }
            }

            @Override
            public void onStateChanged(final int growOrWither) {
                // Refreshes the level bar first, so the bar already matches when the grow or
                // wither snackbar appears 1.5 s later. growOrWither of -1 picks the falling-leaves
                // text; any other value picks the grew text plus an emoji.
                initLevelStatus();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SnackbarHelper.showSnackbar(getActivity(), growOrWither == -1 ? getStringSafe(R.string.text_leave_fall) : getStringSafe(R.string.text_leave_grew) + "\uD83D\uDE0D");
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

        // A paused timer still gets the paused layout here, because no tick may arrive while the
        // timer is paused.
        if (TimerService.getInstance().isPomoPaused()) {
            initViewsInPauseState();
        }
        // A "cancel_pomo" request forces the running layout before opening the cancel
        // confirmation, so the pause and stop controls are visible behind the dialog.
        if (getActivity().getIntent().getBooleanExtra("cancel_pomo", false)) {
            getActivity().getIntent().putExtra("cancel_pomo", false);
            initViewsInRunningState();
            showCancelDialog();
        } else if (getActivity().getIntent().getBooleanExtra("finish_activity", false) && TimerService.getInstance().isTimerRunning()) {
            getActivity().getIntent().putExtra("finish_activity", false);
            finishActivityTimerMode();
        }

        loadCompetitors();

        checkCompetitionWinner();

        setFutureImage();
    }

    private void setFutureImage() {
        // Posts the image update with a 2 ms delay on the view's own queue. The work therefore
        // runs on the UI thread after the current layout pass, and both future images are made
        // visible before their drawables are set.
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

    private void checkCompetitionWinner() {
        // Runs only when a network is available and the user is logged in. Otherwise no request is
        // made and nothing changes on screen.
        if(NetworkConnectivity.isConnected(context) && Constants.isUserLogedIn()) {
            if (matchServices == null)
                matchServices = new MatchServices(context);

            matchServices.checkCompetitions(new BaseService.ObjectListener() {
                @Override
                public void onObjectReady(Object obj) {
                    // The result is cast to CheckCompetition inside the try, so a result of
                    // another type is logged instead of crashing. A win starts the applause
                    // celebration and a loss shows a snackbar; the code checks each flag
                    // separately.
                    try {
                        CheckCompetition checkCompetition = (CheckCompetition) obj;
                        if(checkCompetition.isWon()){
                            celebrateCompetitionWinning(null);
                        }
                        if (checkCompetition.isLose()){
                            SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_text_lose_competition));
                        }
                    }catch (Exception ex){
                        Log.e(TAG, "onObjectReady: ", ex);
                    }
                }

                @Override
                public void onFailed(String errorMsg) {

                }
            });
        }
    }

    /**
     * Each celebration creates its own MediaPlayer. This listener releases it when playback
     * completes, so nothing else has to keep a reference to free it.
     */
    private void releaseWhenDone(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * Plays the bundled applause asset, fires the "celeb" trigger on the Rive state machine and
     * animates the winner text. The text fades and rises while rocking, then is hidden after 4 s.
     * finishListener is not used in this method.
     */
    private void celebrateCompetitionWinning(FinishListener finishListener) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd("applause.mp3");
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        releaseWhenDone(mediaPlayer);
        mediaPlayer.start();

        playRiveAnim("celeb", Direction.FORWARDS);

        celebMessageTextView.setVisibility(View.VISIBLE);
        celebMessageTextView.setText(R.string.text_winner_competition);
        // Rotation swings from 30 to -30 degrees. With setRepeatCount(2) it runs three times, 2000
        // ms each, so about 6 s in total. The text is set to GONE at 4 s, while the swing is still
        // going.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(celebMessageTextView, "rotation", 30, -30);
        Path path = new Path();
        path.moveTo(1, 300);
        path.lineTo(0, celebMessageTextView.getY() - 100);
        // The path drives two properties at once: its x coordinate animates alpha from 1 to 0, and
        // its y coordinate moves the view's y from 300 up to 100 px above where it stood when the
        // method started.
        ObjectAnimator objectAnimatorXY = ObjectAnimator.ofFloat(celebMessageTextView, "alpha", "y", path);
        objectAnimator.setRepeatCount(2);
        objectAnimator.setDuration(2000);
        objectAnimatorXY.setDuration(2000);
        objectAnimator.start();
        objectAnimatorXY.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                celebMessageTextView.setVisibility(View.GONE);
            }
        }, 4000);
    }

    private void updateDateAndStats() {

        // Splits the formatted date on spaces and shows the first two parts on two lines. The
        // formatted date must contain at least one space, or reading split[1] throws.
        String[] split = DateUtil.getFormattedDateBasedOnCountry(new Date()).split(" ");

        dateTextView.setText(split[0] + "\n"+ split[1]);

        // Shows two study totals converted from minutes: today's total, which leaves out sleep and
        // game sessions, and this week's total.
        statsTextView.setText( String.format(getStringSafe(R.string.today_and_week_study_hours),
                DateUtil.convertMinutesToHours(context, PomodoroManager.getTodayTotalPomoMinutesExceptSleepAndGame()),
                DateUtil.convertMinutesToHours(context, PomodoroManager.getThisWeekTotalPomoMinutes())));
    }


    /**
     * Whole numbers use String.valueOf and keep one decimal, so 2f shows "2.0". Other values are
     * rounded to one decimal, so 2.37f shows "2.4". Negative scores keep their minus sign and use
     * the lost colour; zero or more gets a "+" and the gain colour, for example "+2.0".
     */
    private void informAboutScoreChangeOnPlant(float gainedScore) {
        String text;
        if (gainedScore == (long) gainedScore){
            text = String.valueOf(gainedScore);
        }else{
            text = String.format("%.1f", gainedScore);
        }
        if (gainedScore < 0) {
            gainedScoreTextView.setTextColor(getResources().getColor(R.color.lost_score_text_color));
             gainedScoreTextView.setText(text);
        } else {
            gainedScoreTextView.setTextColor(getResources().getColor(R.color.gain_score_text_color));
            gainedScoreTextView.setText("+" + text);
        }

        animateFlowerPotTextView();
    }

    /**
     * Touch positions of the flower-pot gesture. y0 is written on ACTION_DOWN and y1 on ACTION_UP;
     * their distance picks the emoji.
     */
    float y0;
    float y1;

    private void reactToTouchFutureImage() {

        // Each click redraws the future images, shows the one-time showcase and guesses the state
        // again before choosing a message. The checks run in priority order: not enough data
        // first, then fat with no study and no wealth, then fat, then not educated, and otherwise
        // the everything-good text.
        futureCharImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFutureImage();

                displaySCVForFutureImage();
                futureImage = FutureImageHelper.guessFutureState();

                if (!FutureImageHelper.isDataEnoughForGuessingFuture()) {
                    SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_text_magical_picture_not_enough_data), 3000);
                } else {
                    if (futureImage.isFat && !futureImage.isEducated && !futureImage.isWealthy)
                        SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_text_magical_picture_no_study_no_sport_no_work));
                    else if (futureImage.isFat)
                        SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_text_magical_picture_no_sport));
                    else if (!futureImage.isEducated)
                        SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_text_magical_picture_low_study));
                    else
                        SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_text_magical_picture_everything_good));
                }
            }
        });
    }

    private void displaySCVForFutureImage() {

        // singleUse with the "future_image_scv" key makes the showcase library show this hint at
        // most once for that key. Later clicks build it but do not display it.
        new MaterialShowcaseView.Builder((Activity) context)
                .setTarget(futureCharImageView)
                .setDismissText(getStringSafe(R.string.text_dissmiss_got_it))
                .setTitleText(getStringSafe(R.string.text_scv_title_magic_picture))
                .setDismissOnTouch(true)
                .setContentText(getStringSafe(R.string.text_scv_desc_magic_picture))
                .setDelay(100)
                .singleUse("future_image_scv")
                .show();

    }

    private void reactToTouchFlowerPot() {

        gainedScoreTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Returning false from ACTION_DOWN while the timer is running with status kind 500
                // stops Android from delivering the rest of this gesture to the view. The snackbar
                // then appears and ACTION_UP never reaches the emoji logic.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y0 = event.getY();
                        if (TimerService.getInstance().isTimerRunning() &&
                                TimerService.getInstance().whatsCurrentStatusKind() == 500) {
                            SnackbarHelper.showSnackbar(getActivity(), getStringSafe(R.string.text_snackbar_during_pomo_focus_on_work) + "\uD83D\uDC69\uD83C\uDFFB\u200D\uD83C\uDFEB");
                            return false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        y1 = event.getY();

                        // The vertical travel picks the emoji. Under 1 px counts as a tap: it
                        // shows one of three emojis from the future guess, or a fourth when the
                        // guess is null or fat, uneducated and not wealthy. Then come bands for
                        // under 5 px, under 75 px and under 145 px, and one for 205 px or more. A
                        // drag of 150 px, for example, matches no band, so the text keeps its old
                        // value and no animation runs.
                        if (Math.abs(y1 - y0) < 1) {
                            if (futureImage == null) {
                                futureImage = FutureImageHelper.guessFutureState();
                            }
                            if (futureImage != null && (futureImage.isEducated || futureImage.isWealthy || !futureImage.isFat)) {
                                gainedScoreTextView
                                        .setText(futureImage.isWealthy ? "\uD83D\uDE18" : (futureImage.isEducated ? "\uD83D\uDE1A" : "\uD83D\uDE20"));
                            } else {
                                gainedScoreTextView.setText("\uD83E\uDD2C");
                            }
                            animateFlowerPotTextView();
                        } else if (Math.abs(y1 - y0) < 5) {
                            gainedScoreTextView.setText("\uD83D\uDE11");

                            animateFlowerPotTextView();

                        } else if (Math.abs(y1 - y0) < 75) {
                            gainedScoreTextView.setText("\uD83D\uDE0A");

                            animateFlowerPotTextView();
                        } else if (Math.abs(y1 - y0) < 145) {
                            gainedScoreTextView.setText("\uD83E\uDD70");
                            animateFlowerPotTextView();

                        } else if (Math.abs(y1 - y0) >= 205) {
                            gainedScoreTextView.setText("\uD83D\uDE0D");
                            animateFlowerPotTextView();

                        }


                }
                return true;

            }


        });
    }

    private void animateFlowerPotTextView() {
        // The path's x coordinate is alpha, fading from 1 to 0.2, and its y coordinate is
        // translationY, rising from 0 to -600 px over 2.5 s.
        Path path2 = new Path();
        path2.moveTo(1, 0);
        path2.lineTo(0.2f, -600);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(gainedScoreTextView, "alpha", "translationY", path2);
        objectAnimator.setDuration(2500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After the animation the view moves back to its rest position with alpha 0, so it
                // stays invisible until the next animation makes it visible again. The listener is
                // removed so it does not pile up on the finished animator.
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
     * Registers the tick receiver, then at once checks whether a session ended while the fragment
     * was away. The order matters because showNextPomoOrBreakDialog may broadcast a synthetic
     * "timer_tick", and that tick only reaches this fragment if the receiver is already
     * registered. onPause unregisters it.
     */
    private void registerReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("timer_tick"));

        showNextPomoOrBreakDialog();

    }

    private void showNextPomoOrBreakDialog() {
        // A pending level-up takes priority. In that case the celebration's own dialogs lead on to
        // the next step instead.
        if (isTimeToCelebrate())
            return;
        // Acts only when the service has started but its timer is idle. Status kind 503, or kind
        // 500 with more than 14 minutes since the last pomodoro, resets the screen to the stopped
        // layout. For example, kind 500 with timeDiff 10 instead replays a finish tick with
        // remain_time -1 and the current kind, so the receiver shows the matching continue dialog.
        if (TimerService.getInstance().isServiceStarted && !TimerService.getInstance().isTimerRunning()) {
            int timeDiff = PomodoroManager.minutesElapsedSinceLastPomodoro();
            int statusKind = TimerService.getInstance().whatsCurrentStatusKind();
            Log.d(TAG, "registerReceiver: kind: " + statusKind);
            if ((statusKind == 500 && timeDiff > 14) || statusKind == 503) {
                initViewsInStopState();
            } else {
                Intent intent = new Intent("timer_tick");
                intent.putExtra("remain_time", -1);
                intent.putExtra("kind", statusKind);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The Firebase Performance trace times the whole view setup and is stopped just before the
        // view is returned.
        Trace onCreateViewTrace = FirebasePerformance.startTrace("main_frag_onCreateView");
        // Cached for the dialogs, toasts and helpers below. The celebrations refresh it from
        // getActivity before building their dialogs.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_main_rive, container, false);

        timeTextView = (TextView) view.findViewById(R.id.minute_textView);
        timeContainer = view.findViewById(R.id.timeContainer);
        levelProgressBar = (ProgressBar) view.findViewById(R.id.level_progressBar);
        levelTextView = (TextView) view.findViewById(R.id.level_textView);
        gainedScoreTextView = (TextView) view.findViewById(R.id.gained_score_textView);
        progressTextView = (TextView) view.findViewById(R.id.progress_textView);
        adviceTextView = (TextView) view.findViewById(R.id.advice_textView);
        adviserCircleImageView = (CircleImageView) view.findViewById(R.id.adviser_circleImageView);
        subjectTextView = (TextView) view.findViewById(R.id.subject_textView);
        subjectContainer = (LinearLayoutCompat) view.findViewById(R.id.subject_container);
        celebMessageTextView = (TextView) view.findViewById(R.id.celeb_message_textView);

        riveAnimationView = (RiveAnimationView) view.findViewById(R.id.study_room_RAV);

        windowViewImageView = (ImageView) view.findViewById(R.id.window_view_imageView);
        plantImageView = (ImageView) view.findViewById(R.id.plant_imageView);
        mentorImageView = (ImageView) view.findViewById(R.id.mentor_imageView);
        chairTableView = view.findViewById(R.id.chair_table_view);
        catView = view.findViewById(R.id.cat_view);
        windowView = view.findViewById(R.id.window_view);
        // The start button is taken from the host activity, not from this fragment's layout. The
        // host must therefore be MainActivity, or the cast throws.
        startPomoButton = ((MainActivity) requireActivity()).startPomoButton;
        blackboardImageView = (AppCompatImageView) view.findViewById(R.id.blackboard_imageView);
        futureBg2ImageView = (AppCompatImageView) view.findViewById(R.id.future_bg2);
        futureCharImageView = (AppCompatImageView) view.findViewById(R.id.future_char);
        competitorsRecyclerView = (RecyclerView) view.findViewById(R.id.competitors_rv);
        competitorsRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        aiImageView = (ImageView) view.findViewById(R.id.ai_imageView);
        dateTextView = (TextView)view.findViewById(R.id.date_textView);
        statsTextView = (TextView)view.findViewById(R.id.stats_textView);
        initAiAdviser();
        initSleepFab(context, view);
        initAppLockerFabs(context, view);
        initGramophone(context, view);

        initToolsFragment();
        initStopAndPauseViews();


        // The intro tour is offered only on a fresh creation, not after a configuration change.
        // The sequence's own fired flag then stops it from repeating.
        if (savedInstanceState == null) displayShowCaseTour();

        reactToTouchFlowerPot();
        reactToTouchFutureImage();
        blackboardImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBlackBoardDialog();
            }
        });
        levelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Points still needed for the next level: the level's range minus the progress
                // inside it. For example, a range of 100 with progress 40 gives 60.
                int needScore = LevelHelper.whatsCurrentLevelRange(context) - LevelHelper.whatsUserProgressInCurrentLevel(context);
                SnackbarHelper.showSnackbar(getActivity(), PersianUtil.convertToPersianDigitsIfFaLocale(String.format(getStringSafe(R.string.text_snackbar_need_x_score_to_level_up), needScore)));

            }
        });
        progressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).replaceFragment(new ScoreFragment());
            }
        });

        catView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts the tap before the meow plays, so from the fifth tap on, each tap also
                // opens the cat dialog.
                showPlayingCatAlertIfTapedTooMuch();
                MediaHelper.playRawMedia(context, R.raw.meow);
            }
        });

        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open or closed state lives on the TimerService singleton, not in this
                // fragment, so it survives the fragment being recreated. setWindowState then syncs
                // the Rive boolean and the sound.
                TimerService.getInstance().windowOpen = !TimerService.getInstance().windowOpen;
                setWindowState();
            }
        });
        chairTableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleStartPomodoro(context);
            }
        });

        startPomoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button resumes a paused session or, when nothing is paused, asks for a
                // subject to start a new one. Outside timer mode the resume also shows a snackbar
                // about the pause penalty.
                if (TimerService.getInstance().isPomoPaused()) {
                    resumePomoTimer();
                    initViewsInRunningState();
                    playRiveAnim("study2", Direction.FORWARDS);
                    if (!SharedPrefsHelper.isTimerMode())
                        SnackbarHelper.showSnackbar((Activity) view.getContext(), getStringSafe(R.string.snackbar_text_pause_penalti));
                } else {
                    startPomoSubjectDialog(context, null);
                }
            }
        });
        stopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPomoClicked();
            }
        });

        pauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing needs confirmation; pausePomo runs only on the positive button.
                continueDialog = new CustomAlertDialog(context,
                        getStringSafe(R.string.text_dlg_title_pause_pomo),
                        getStringSafe(R.string.text_dlg_desc_pause_pomo),
                        getStringSafe(R.string.text_yes),
                        getStringSafe(R.string.text_no));
                continueDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pausePomo();
                    }
                });
                continueDialog.show();

            }

        });

        // Level status is drawn last because initLevelStatus also reads the daylight state, and
        // through setWindowState it may start the window sound.
        initSubject();
        initLevelStatus();
        windowViewImageView.setImageResource(R.drawable.window_view);
        onCreateViewTrace.stop();
        return view;
    }

    private void setWindowState() {
        // The Rive boolean "window" is updated on every call, whatever the sound state.
        riveAnimationView.setBooleanState("State Machine 1", "window", TimerService.getInstance().windowOpen);
        if (TimerService.getInstance().windowOpen) {
            // Starts the loop when it is not playing yet, or when it was started under the other
            // day/night state. For example, a loop started in daylight restarts once sunInTheSky
            // turns false with the window still open.
            if (!bgSoundPlaying || isDaySoundPlaying != sunInTheSky) {
                MediaHelper.playLoopRawMedia(context, R.raw.island_sound);
                isDaySoundPlaying = sunInTheSky;
                bgSoundPlaying = true;
            }

        } else {
            MediaHelper.stopLoopingMedia();
            bgSoundPlaying = false;
        }

    }


    /**
     * Rebuilds the tools child fragment each time it is called, including after a pomodoro starts.
     * The subject chosen there is passed back through the listener and used to pre-fill the
     * subject dialog. Returns early when the fragment is not attached, and any exception from the
     * transaction is swallowed.
     */
    public void initToolsFragment() {
        try {
            if (!isAdded()) return;
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            MainToolsScrollingFragment mainToolsFragment = MainToolsScrollingFragment.newInstance();
            mainToolsFragment.registerListener(new MainToolsFragmentListener() {
                @Override
                public void onPomoSubjectDialogStart(String subject) {
                    startPomoSubjectDialog(context, subject);
                }
            });
            transaction.replace(R.id.tools_frag_container, mainToolsFragment).commit();
        } catch (Exception ex) {

        }
    }

    private void loadCompetitors() {

        if (NetworkConnectivity.isConnected(context) && Constants.isUserLogedIn()) {
            if (matchServices == null)
                matchServices = new MatchServices(context);

            // Asks for the competitor list with -1, -1 as the first two arguments and shows it in
            // the horizontal list. A failure leaves the previous adapter, if any, in place.
            matchServices.getCompetitors(-1, -1, new BaseService.ListOfObjectListener() {
                @Override
                public void onObjectsReady(List objects) {
                    CompetitorsRecyclerViewAdapter adapter = new CompetitorsRecyclerViewAdapter(objects);
                    adapter.setOnClickListener(new CompetitorsRecyclerViewAdapter.ClickListener() {
                        @Override
                        public void itemClicked(GroupMember competitor) {

                            // While a pomodoro is running, tapping a competitor does nothing.
                            // Otherwise it opens a private-message screen with a Chat built from
                            // that competitor's id, name and photos.
                            if (TimerService.getInstance().isPomodoroRunning()) {
                                return;
                            }
                            Chat contact = new Chat(competitor.getId(), competitor.getName(), competitor.getPhoto(), competitor.getGooglePhoto());
                            Intent intent = new Intent(getActivity(), PMActivity.class);
                            intent.putExtra("contactInfo", contact);
                            startActivity(intent);
                        }

                        @Override
                        public void loadMoreClicked(int newPageNumber) {

                        }
                    });
                    competitorsRecyclerView.setAdapter(adapter);

                }

                @Override
                public void onFailed(String errorMsg) {

                }
            });
        }


    }

    /**
     * The first four taps only count. After that a non-cancelable mentor dialog appears, so the
     * user has to press a button, and both buttons reset the count. While a pomodoro is running,
     * the positive button costs 2 points and the negative button costs 5.
     */
    private void showPlayingCatAlertIfTapedTooMuch() {
        catTapNumber += 1;
        if (catTapNumber < 5)
            return;

        MentorAlertDialog mentorAlertDialog = new MentorAlertDialog(context,
                getStringSafe(R.string.text_mentor_is_cat_playing_finishing) + "\uD83D\uDE12",
                getStringSafe(R.string.text_mentor_hey_man_hichi_nemigam), getStringSafe(R.string.text_chera_chera),
                getStringSafe(R.string.text_not_yet));
        mentorAlertDialog.setCancelable(false);
        mentorAlertDialog.startAnimation(true);
        mentorAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                catTapNumber = 0;
                if (TimerService.getInstance().isPomodoroRunning()) {
                    PlantHelper.addScore(getStringSafe(R.string.text_playing_cat_during_pomo), -2f, PlantChange.SCORE_TYPE_ENZEBATI);
                }
            }
        });
        mentorAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                catTapNumber = 0;
                if (TimerService.getInstance().isPomodoroRunning()) {
                    PlantHelper.addScore(getStringSafe(R.string.text_playing_cat_with_porro_bazi_during_pomo), -5f, PlantChange.SCORE_TYPE_ENZEBATI);
                }
            }
        });
        mentorAlertDialog.show();
    }

    private void checkForInactivityAndWeeklyPlans() {
        // Skips the checks while the host activity is finishing, so no dialog is attached to a
        // closing window.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        // An unsynced inactivity change opens the penalty dialog. Then any number of failed weekly
        // plans above zero opens the plan-failure dialog, so both dialogs can show on the same
        // resume.
        PlantChange plantChange = PlantHelper.checkForUserInactivty();
        if (plantChange != null && !plantChange.isSynced()) {
            showInactivityPenaltyDialog(plantChange);
        }

        int failedPlans = PlantHelper.checkNotAchievingWeeklyPlan();
        if (failedPlans > 0)
            showPlanFailPenaltyDialog(failedPlans);

    }


    /**
     * The intro sequence is keyed by MAIN_SHOWCASE_I and starts only if it has not fired before.
     * The window-opening hint depends on the reminder showcase from showBreakDialog: it is offered
     * only after that one has fired, and then at most once under its own key.
     */
    private void displayShowCaseTour() {

        Log.d(TAG, "displayShowCaseTour: " + System.currentTimeMillis());
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(100);
        config.setShapePadding(8);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), MAIN_SHOWCASE_I);
        sequence.setConfig(config);
        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), subjectTextView, getStringSafe(R.string.text_scv_title_welcom), getStringSafe(R.string.text_scv_desc_welcom), getStringSafe(R.string.text_scv_lets_go)));
        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), subjectTextView, getStringSafe(R.string.text_scv_title_pomo_techniq),
                String.format(getStringSafe(R.string.text_scv_desc_pomo_techniq)), getStringSafe(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), levelTextView, getStringSafe(R.string.text_scv_title_level), getStringSafe(R.string.text_scv_desc_level), getStringSafe(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItemRect(getActivity(), levelProgressBar, getStringSafe(R.string.text_scv_title_progress), getStringSafe(R.string.text_scv_desc_progress), getStringSafe(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), gainedScoreTextView, getStringSafe(R.string.text_scv_title_magic_flower_pot), String.format(getStringSafe(R.string.text_scv_desc_magic_flower_pot)), getStringSafe(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItemRect(getActivity(), blackboardImageView, getStringSafe(R.string.text_scv_title_black_board), getStringSafe(R.string.text_scv_desc_black_board), getStringSafe(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), mentorImageView, getStringSafe(R.string.text_scv_title_mentor), String.format(getStringSafe(R.string.text_scv_desc_mentor)) + "\uD83D\uDE09", getStringSafe(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), startPomoButton, getStringSafe(R.string.text_scv_title_start), getStringSafe(R.string.text_scv_desc_start), getStringSafe(R.string.text_dissmiss_got_it)));

        if (!sequence.hasFired()) {
            sequence.start();
        }
        MaterialShowcaseSequence reminderShownObj = new MaterialShowcaseSequence((Activity) context, SHOWCASE_REMINDER_ID);
        if (reminderShownObj.hasFired()) {
            new MaterialShowcaseView.Builder((Activity) context)
                    .setTarget(mentorImageView)
                    .setDismissText(getStringSafe(R.string.text_dissmiss_got_it))
                    .setTitleText("")
                    .setDismissOnTouch(true)
                    .setContentText(getStringSafe(R.string.scv_desc_open_window))
                    .setDelay(300)
                    .singleUse(SHOWCASE_WINDOW_OPENING_ID)
                    .show();
        }

    }


    /**
     * Fires the named trigger on "State Machine 1". The names used in this class are "study2",
     * "rest", "long-rest", "celeb" and "cancell".
     */
    private void playRiveAnim(String animationType, Direction direction) {
         riveAnimationView.fireState("State Machine 1", animationType);
    }

    private void resetCharacterAnimation() {
        riveAnimationView.reset();
    }

    private void toggleStartPomodoro(Context context) {

        // Tapping the desk first switches the bottom navigation back to home if another tab is
        // selected. Then it starts a new session when the timer is idle, or goes into the stop
        // flow when it is running.
        if (context != null && ((MainActivity) context).getBottomNavigationSelectedItemId() != R.id.navigation_home) {
            ((MainActivity) context).setBottomNavigationSelectedItemId(R.id.navigation_home);
        }

        if (!TimerService.getInstance().isTimerRunning()) {
            startPomoSubjectDialog(context, null);
        } else {
            stopPomoClicked();
        }
    }

    private void stopPomoClicked() {
        // In timer mode, stopping a running pomodoro counts as finishing the activity and also
        // resets the Rive character. Every other case goes to the cancel confirmation.
        if (SharedPrefsHelper.isTimerMode() && TimerService.getInstance().isPomodoroRunning()) {
            continueDialog = new CustomAlertDialog(context,
                    getStringSafe(R.string.text_dlg_title_finish_activity_timer_mode),
                    getStringSafe(R.string.text_dlg_desc_finish_activity_timer_mode),
                    getStringSafe(R.string.text_yes),
                    getStringSafe(R.string.text_no));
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

    private void pausePomo() {
        // If already paused, it resumes, restores the running layout and fires "rest". If a
        // pomodoro is running, it switches to the paused layout before pausing the timer. In any
        // other state nothing happens.
        if (TimerService.getInstance().isPomoPaused()) {
            resumePomoTimer();
            initViewsInRunningState();
            playRiveAnim("rest", Direction.FORWARDS);

        } else if (TimerService.getInstance().isPomodoroRunning()) {
            initViewsInPauseState();
            pauseTimer();
            SnackbarHelper.showSnackbar(activity, getStringSafe(R.string.snackbar_text_pause_pomo));
        }
    }

    private void startPomoSubjectDialog(Context context, String pomoSubject) {
        // Refuses to open while the timer runs, so a second session cannot start on top of the
        // current one.
        if (TimerService.getInstance().isTimerRunning())
            return;
        PomoSubjectDialog pomoSubjectDialog = new PomoSubjectDialog(context, getStringSafe(R.string.text_dlg_enter_pomo_subj), false);
        pomoSubjectDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the timer starts, then the character animation
                // and the tools fragment are refreshed for the new session.
                pomoSubjectDialog.dismiss();
                startPomodoro(pomoSubjectDialog.getPomoSubjectText());
                playRiveAnim("study2", Direction.FORWARDS);
                initToolsFragment();
            }
        });
        if (pomoSubject != null) pomoSubjectDialog.setPomoSubject(pomoSubject);
        pomoSubjectDialog.show();

    }

    private void checkForNewEvents() {
        initDayLightStatus();
    }

    private void initDayLightStatus() {
        // Reads day or night, pushes it to the Rive "day" boolean and reapplies the window state,
        // so an open window's sound follows the change.
        sunInTheSky = DayLightHelper.isSunInTheSky(getResources());
        riveAnimationView.setBooleanState("State Machine 1", "day", sunInTheSky);
        setWindowState();
    }

    /**
     * Level-up flow. The current level index is read once up front and reused for the stored
     * marker, the coin reward and the message. For example, levelIndex 1 gives 1 + 2 = 3 coins;
     * any index above 2 is capped, so levelIndex 5 gives 2 + 2 = 4.
     */
    private void celebrate(FinishListener finishListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        int levelIndex = LevelHelper.whatsCurrentLevelIndex(context);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd("applause.mp3");
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        releaseWhenDone(mediaPlayer);
        mediaPlayer.start();

        playRiveAnim("celeb", Direction.FORWARDS);

        celebMessageTextView.setVisibility(View.VISIBLE);
        celebMessageTextView.setText(LevelHelper.whatsUserCurrentLevelName(context));
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(celebMessageTextView, "rotation", 30, -30);
        Path path = new Path();
        path.moveTo(1, 300);
        path.lineTo(0, celebMessageTextView.getY() - 100);
        ObjectAnimator objectAnimatorXY = ObjectAnimator.ofFloat(celebMessageTextView, "alpha", "y", path);
        objectAnimator.setRepeatCount(2);
        objectAnimator.setDuration(1000);
        objectAnimatorXY.setDuration(1000);
        objectAnimator.start();
        objectAnimatorXY.start();

        // Writes the celebrated level 200 ms later, so isTimeToCelebrate turns false and the same
        // level is not celebrated again on the next resume or tick.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPrefsHelper.putInt(SharedPrefsHelper.KEY_LAST_LEVEL_CELEBRATED, levelIndex);
            }
        }, 200);
        int gainedCoin = (levelIndex > 2 ? 2 : levelIndex) + 2;
        String msg = String.format(getStringSafe(R.string.text_upgrade_to_level_x), PersianUtil.convertToPersianDigitsIfFaLocale(levelIndex + " "), LevelHelper.whatsUserCurrentLevelName(context));
        PlantHelper.addCoin(msg, gainedCoin, PlantChange.SCORE_TYPE_COIN_UPGRADE_LEVEL);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                celebMessageTextView.setVisibility(View.GONE);
                // After 4 s, the congrats dialog is shown only if the activity still has window
                // focus. Confirm runs finishListener, and cancel runs showNextPomoOrBreakDialog
                // instead. Without focus the listener runs directly, so the end-of-session dialog
                // that waited for the celebration still appears.
                if (getActivity() != null && getActivity().hasWindowFocus()) {
                    context = getActivity();
                    CongratsAlertDialog congratsAlertDialog = new CongratsAlertDialog(getActivity(),
                            getStringSafe(R.string.text_dlg_title_levelup_congrats),
                            String.format(getStringSafe(R.string.text_dlg_desc_levelup), PersianUtil.convertToPersianDigitsIfFaLocale(String.format(getStringSafe(R.string.text_dlg_congrats_gained_x_coin), gainedCoin))),
                            getStringSafe(R.string.text_confirm),
                            getStringSafe(R.string.text_cancel));
                    congratsAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (finishListener != null)
                                finishListener.onFinished();
                        }
                    });
                    congratsAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showNextPomoOrBreakDialog();

                        }
                    });
                    congratsAlertDialog.show();
                } else if (finishListener != null) {
                    finishListener.onFinished();
                }
            }
        }, 4000);

    }

    /**
     * Same sequence as celebrate but for a named event, with the sound file passed in. With
     * displayOnce, the boolean under celebrationKey blocks repeats and is written 200 ms after
     * starting. Coins are added only when giftCoins is above 0. The dialog comes after 3.5 s and
     * only while the activity has window focus.
     */
    private void celebrateEvent(FinishListener finishListener, String celebrationTitle, boolean displayOnce,
                                String celebrationKey, int giftCoins, String rewardTitle, String sounFileName) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        if (displayOnce && SharedPrefsHelper.getBoolean(celebrationKey, false))
            return;

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd(sounFileName);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        releaseWhenDone(mediaPlayer);
        mediaPlayer.start();

        playRiveAnim("celeb", Direction.FORWARDS);

        celebMessageTextView.setVisibility(View.VISIBLE);
        celebMessageTextView.setText(celebrationTitle);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(celebMessageTextView, "rotation", 30, -30);
        Path path = new Path();
        path.moveTo(1, 300);
        path.lineTo(0, celebMessageTextView.getY() - 100);
        ObjectAnimator objectAnimatorXY = ObjectAnimator.ofFloat(celebMessageTextView, "alpha", "y", path);
        objectAnimator.setRepeatCount(2);
        objectAnimator.setDuration(3000);
        objectAnimatorXY.setDuration(3000);
        objectAnimator.start();
        objectAnimatorXY.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (displayOnce)
                    SharedPrefsHelper.putBoolean(celebrationKey, true);
            }
        }, 200);

        if (giftCoins > 0) {
            PlantHelper.addCoin(rewardTitle, giftCoins, PlantChange.SCORE_TYPE_COIN_GIFT);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                celebMessageTextView.setVisibility(View.GONE);
                if (getActivity() != null && getActivity().hasWindowFocus()) {
                    context = getActivity();
                    CongratsAlertDialog congratsAlertDialog = new CongratsAlertDialog(getActivity(),
                            celebrationTitle, rewardTitle + "\n" + getStringSafe(R.string.text_dlg_write_review), getStringSafe(R.string.text_confirm),
                            getStringSafe(R.string.text_cancel));
                    congratsAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    congratsAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showNextPomoOrBreakDialog();

                        }
                    });
                    congratsAlertDialog.show();
                }
            }
        }, 3500);

    }

    /**
     * True when the level stored as last celebrated (0 if never written) is lower than the current
     * level. For example, stored 2 and current 3 gives true.
     */
    private boolean isTimeToCelebrate() {
        int lastLevelIndexViewed = SharedPrefsHelper.getInt(SharedPrefsHelper.KEY_LAST_LEVEL_CELEBRATED, 0);
        int currentLevel = LevelHelper.whatsCurrentLevelIndex(context);
        return lastLevelIndexViewed < currentLevel;
    }


    private void startPlantAnimation(int drawableId) {
        // Replaces the plant image with the given animated vector and starts it.
        AnimatedVectorDrawableCompat animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(context, drawableId);
        plantImageView.setImageDrawable(animatedVectorDrawableCompat);
        animatedVectorDrawableCompat.start();
    }


    private void initSubject() {
        TimerService timerService = TimerService.getInstance();
        // Before the service starts nothing is touched. A missing subject marks the running layout
        // as not built and leaves the current text.
        if (!timerService.isServiceStarted)
            return;

        if (timerService.getSubject() == null) {
            viewsInRunningState = false;
            return;
        }

        String subject;
        // A running break shows a fixed symbol. Otherwise the emoji for the activity type saved
        // under "acc_type", default 0, is used.
        if (timerService.isBreakRunning())
            subject = "\u2615\ufe0f";
        else {
            int activityType = SharedPrefsHelper.getInt("acc_type", 0);
            subject = Pomodoro.getActivityTypeEmoji(activityType);
        }
        subjectTextView.setText(subject + " " + timerService.getSubject());

    }

    private void setAdvice() {
        try {

            Unseens unseens = Constants.getUnseens();
            // An unseen adviser message wins over random advice: its text goes in the bubble, the
            // adviser photo replaces the mentor image and is loaded by Glide from its URL. Text
            // longer than 150 characters is cut to 147 plus "...", for example 200 characters
            // become 150.
            if (unseens != null && unseens.getLastAdviserPm() != null) {
                LastAdviserPm lastAdviserPm = unseens.getLastAdviserPm();
                String advice = String.format(getStringSafe(R.string.text_new_msg_from_adviser_x_x), lastAdviserPm.getAdviserName(), lastAdviserPm.getText());
                if (advice.length() > 150)
                    advice = advice.substring(0, 147) + "...";
                adviceTextView.setText(advice);
                adviserCircleImageView.setVisibility(View.VISIBLE);
                mentorImageView.setVisibility(View.INVISIBLE);
                Glide.with(context).load(lastAdviserPm.getAdviserPhotoCompleteUrl()).into(adviserCircleImageView);
            } else {
                adviserCircleImageView.setVisibility(View.GONE);
                mentorImageView.setVisibility(View.VISIBLE);
                String randomAdvice = AdviceManager.getAdviceText(context);
                adviceTextView.setText(randomAdvice);
            }

        } catch (Exception e) {
            Log.e(TAG, "setAdvice: ", e);
        }
    }

    private void initLevelStatus() {

        // The bar's maximum is the current level's range and its progress is the points inside
        // that level. The label shows the same pair, for example "40/100". Ends by refreshing the
        // daylight state.
        levelProgressBar.setMax(LevelHelper.whatsCurrentLevelRange(context));
        levelProgressBar.setProgress(LevelHelper.whatsUserProgressInCurrentLevel(context));
        levelTextView.setText(LevelHelper.whatsUserCurrentLevelName(context));
        progressTextView.setText(LevelHelper.whatsUserProgressInCurrentLevel(context)
                + "/"
                + LevelHelper.whatsCurrentLevelRange(context));
        checkForNewEvents();
    }





    public void startPomodoro(final String subject) {

        // Refreshes advice first, then starts the timer. An empty subject is replaced by the
        // miscellaneous text, so the subject line is never blank when the timer starts.
        setAdvice();
        int activityType = SharedPrefsHelper.getInt("acc_type", 0);
        String subjectEmoji = Pomodoro.getActivityTypeEmoji(activityType);
        String tempSubject = subject;
        if (tempSubject.isEmpty())
            tempSubject = getStringSafe(R.string.text_miscellaneous);

        startPomoTimer(tempSubject);
        initViewsInRunningState();
        subjectTextView.setText(subjectEmoji + " " + tempSubject);
        subjectTextView.setVisibility(View.VISIBLE);
        try {
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(100);
            config.setShapePadding(8);
            // The cancel and pause tour, keyed "cancel_pomo4", runs once, after the running layout
            // has made the stop and pause views visible. Any showcase failure is logged and does
            // not stop the session.
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "cancel_pomo4");
            sequence.setConfig(config);
            sequence.addSequenceItem(ScvSequence.newItem(getActivity(), stopView, getStringSafe(R.string.text_scv_title_cancel_pomo), getStringSafe(R.string.text_scv_desc_cancel_pomo, PersianUtil.convertToPersianDigitsIfFaLocale(60))
                    , getStringSafe(R.string.text_dissmiss_got_it)));
            sequence.addSequenceItem(ScvSequence.newItemRect(getActivity(), pauseView, getStringSafe(R.string.text_dlg_title_pause_pomo),
                    String.format(getStringSafe(R.string.text_scv_desc_pause_pomo)),
                    getStringSafe(R.string.text_dissmiss_got_it)));
            if (!sequence.hasFired()) {
                sequence.start();
            }
        } catch (Exception ex) {
            Log.e(TAG, "startPomodoro: ", ex);
        }
    }

    private void initViewsInRunningState() {
        if (viewsInRunningState)
            return;
        subjectContainer.setVisibility(View.VISIBLE);
        pauseStopContainer.setVisibility(View.VISIBLE);
        startPomoButton.setVisibility(View.GONE);
        boolean breakRunning = TimerService.getInstance().isBreakRunning();
        // During a break the button shows the plain stop icon and the pause view is hidden; during
        // a pomodoro both stop and pause are offered.
        pauseStopImageButton.setImageResource(breakRunning ? R.drawable.small_stop_2 : R.drawable.small_stop_pause);
        pauseView.setVisibility(breakRunning ? View.GONE : View.VISIBLE);
        timeContainer.setVisibility(View.VISIBLE);
        initSubject();
        // Closes any open confirmation dialog, since the timer has moved on.
        if (continueDialog != null)
            continueDialog.dismiss();

        viewsInRunningState = true;
    }

    private void initViewsInStopState() {
        viewsInRunningState = false;
        startPomoButton.setImageResource(R.drawable.ic_small_play);
        pauseStopContainer.setVisibility(View.GONE);
        startPomoButton.setVisibility(View.VISIBLE);
        timeContainer.setVisibility(View.GONE);
        subjectContainer.setVisibility(View.GONE);
    }

    private void initViewsInPauseState() {
        viewsInRunningState = false;
        startPomoButton.setImageResource(R.drawable.ic_small_pause);
        pauseStopContainer.setVisibility(View.GONE);
        startPomoButton.setVisibility(View.VISIBLE);
        timeContainer.setVisibility(View.VISIBLE);
        // Timer mode shows elapsed time, the box length minus the remaining seconds. For example,
        // a box of 1500 s with 900 s left shows 600 s as "10:00". Countdown mode shows the
        // remaining seconds.
        if (SharedPrefsHelper.isTimerMode()) {
            tickPomo(TimerService.getInstance().getBoxSeconds() - TimerService.getInstance().getRemainingSeconds());

        } else {
            tickPomo(TimerService.getInstance().getRemainingSeconds());
        }
        subjectContainer.setVisibility(View.VISIBLE);
        initSubject();
    }

    private void animateCharacterToLastStatus() {

        TimerService timerService = TimerService.getInstance();
        if (timerService == null)
            return;

        boolean isTimerRunning = timerService.isTimerRunning();
        int whatsCurrentStatusKind = timerService.whatsCurrentStatusKind();
        // Maps the status kind to a Rive trigger. 500, 501 and 502 map to "study2", "rest" and
        // "long-rest", but only while the timer runs. 503 maps to "cancell" even when the timer is
        // idle. Other kinds leave the animation as it is.
        if (whatsCurrentStatusKind == 500 && isTimerRunning) {
            playRiveAnim("study2", Direction.FORWARDS);
        } else if (whatsCurrentStatusKind == 501 && isTimerRunning) {
            playRiveAnim("rest", Direction.FORWARDS);
        } else if (whatsCurrentStatusKind == 502 && isTimerRunning) {
            playRiveAnim("long-rest", Direction.FORWARDS);
        } else if (whatsCurrentStatusKind == 503) {
            playRiveAnim("cancell", Direction.FORWARDS);
        }

    }

    private void animateFinishingPomo() {
       initViewsInStopState();
    }


    private void showContinueDialog(int statusKind) {
        try {
            // Closes any older confirmation and clears delayShowingDialog, because by now the
            // dialog is being shown.
            if (continueDialog != null && continueDialog.isShowing())
                continueDialog.dismiss();

            delayShowingDialog = false;

            // Kind 500 leads to a break. Kind 506 leads to a break only if the last session lasted
            // at least 25 minutes, so 24 minutes falls through to the log line. Kinds 501 and 502
            // lead to a next-pomodoro prompt.
            if (statusKind == 500) {
                showBreakDialog();
            } else if (statusKind == 506 && PomodoroManager.getLastPomoDurationMinute() >= 25) {
                showBreakDialog();
            } else if (statusKind == 501 || statusKind == 502) {
                showNextPomoDialog();
            } else
                Log.d(TAG, "showContinueDialog: unexpected situation: kind: " + statusKind);
        } catch (Exception ex) {
            Log.e(TAG, "showContinueDialog: ", ex);
        }
    }


    private void showCancelDialog() {
        // The description depends on whether cancelling now costs a penalty; the actual cancel
        // runs only on the positive button.
        continueDialog = new CustomAlertDialog(context,
                getStringSafe(R.string.text_dlg_title_cancel_pomo),
                getStringSafe(TimerService.getInstance().cancelHasPenalti() ? R.string.text_dlg_desc_cancel_pomo : R.string.text_dlg_desc_cancel),
                getStringSafe(R.string.text_dlg_cancel_pomo_pos_text),
                getStringSafe(R.string.text_no));
        continueDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancellTimerAndAnimateCharacter();
            }
        });
        continueDialog.show();
    }

    private void showBlackBoardDialog() {
        try {
            TimerService.getInstance().getSubject();
        } catch (Exception ex) {
            Log.e(TAG, "showBlackBoardDialog: ", ex);
        }

        blackBoardDialog = new BlackBoardDialog(context, "");
        // The mic launches free-form speech recognition in the language of the locale chosen in
        // settings. The result comes back in onActivityResult under REQUEST_CODE_RECOGNIZE_SPEECH.
        blackBoardDialog.setOnMicImageButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    Locale locale = DefaultSharedPrefsHelper.getSelectedCountryLocale(context);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.getLanguage());
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, locale.getLanguage());
                    startActivityForResult(intent, REQUEST_CODE_RECOGNIZE_SPEECH);
                } catch (Exception ex) {
                    Log.e(TAG, "RECOGNIZE_SPEECH onClick: ", ex);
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

    private void cancellTimerAndAnimateCharacter() {
        // Cancels the timer, then clears the running-layout flag so a later running tick rebuilds
        // the controls. The penalty check is made after the cancel call.
        cancelTimer();
        viewsInRunningState = false;
        if (TimerService.getInstance().cancelAtThisTimeHasPenalti()) {
            playRiveAnim("cancell", Direction.FORWARDS);
        } else {
            playRiveAnim("cancell", Direction.BACKWARDS);
        }
    }


    private void animateDuringTimerRuning() {
    }


    private void showBreakDialog() {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        // A null context is reported to Crashlytics with the user id when logged in, and no dialog
        // is built.
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("context is null!");
            if (Constants.isUserLogedIn())
                FirebaseCrashlytics.getInstance().setUserId("userId: " + Constants.getUser().Id);
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException());
            return;
        }

        // PomodoroManager decides between a long and a short break. The same answer picks the
        // dialog text and the Rive trigger used if the break is accepted.
        final boolean isLongBreak = PomodoroManager.isLongBreakTime();
        String text = isLongBreak ? getStringSafe(R.string.dialog_description_long_break) : getStringSafe(R.string.dialog_description_short_break);
        breakDialog = new BreakDialog(context,
                getStringSafe(R.string.text_dlg_title_pomo_finished),
                text,
                getStringSafe(R.string.text_dlg_pomo_finished_pos_text),
                getStringSafe(R.string.text_cancel));
        breakDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBreak();
                playRiveAnim(isLongBreak ? "long-rest" : "rest", Direction.FORWARDS);
                // Accepting, declining and cancelling all end with the auto-block hint, so the
                // hint is offered whatever the user picks.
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
        try {
            // The first time the reminder showcase has not fired, a repeating alarm is set with 8.
            // The single-use showcase under the same id then marks it as fired, so later break
            // dialogs do not set the alarm again.
            MaterialShowcaseSequence reminderShownObj = new MaterialShowcaseSequence((Activity) context, SHOWCASE_REMINDER_ID);
            if (!reminderShownObj.hasFired()) {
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
                    .singleUse(SHOWCASE_REMINDER_ID)
                    .show();

        } catch (Exception ex) {
            Log.e(TAG, "startPomodoro: ", ex);
        }
    }

    private void showNextPomoDialog() {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        continueDialog = new CustomAlertDialog(context,
                getStringSafe(R.string.text_dlg_title_break_finished),
                getStringSafe(R.string.text_dlg_desc_break_finished),
                getStringSafe(R.string.text_dlg_break_finished_pos_text),
                getStringSafe(R.string.text_dlg_break_finished_neg_text));
        continueDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initViewsInRunningState();
                // Accepting starts a new pomodoro on the last subject and moves the screen and
                // character back to studying.
                continueLastPomoSubject();
                playRiveAnim("study2", Direction.FORWARDS);
            }
        });
        continueDialog.show();
    }

    private void showPlanFailPenaltyDialog(int failedPlans) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        // One analytics bundle is shared by all the buttons. Each choice adds its own flags
        // ("reshve", then "bache_porro" on the follow-up dialog) before the "penalti" event is
        // logged.
        Bundle brdl = new Bundle();
        brdl.putString("penalti_type", "weekly_plan_failed");
        brdl.putString("user_id", Constants.getUser() == null ? "" : Constants.getUser().Id + "");
        brdl.putInt("failed_count", failedPlans);
        brdl.putInt("total_plans", (int) ObjectBox.get().boxFor(Plan.class).count());
        brdl.putInt("today_pomos", PomodoroManager.getTodayTotalPomoCount());

        // One failed plan uses the two-part singular text; two or more use the plural text with
        // the count.
        String finalMsg = failedPlans < 2 ? getStringSafe(R.string.text_mentor_failed_one_plan_part_1) + "\uD83D\uDE20\n" +
                getStringSafe(R.string.text_mentor_failed_one_plan_part_2)
                : String.format(getStringSafe(R.string.text_mentor_failed_many_plans_part_1), PersianUtil.convertToPersianDigitsIfFaLocale(failedPlans + ""));

        // The shown penalty is -7 for each failed plan, for example 3 failed plans show -21.
        finalMsg += "\n"
                + String.format(getStringSafe(R.string.text_mentor_failed_many_plans_part_2), -7 * failedPlans);


        MentorAlertDialog mentorAlertDialog = new MentorAlertDialog(context, getStringSafe(R.string.text_mentor_title_failed_plan)
                + (failedPlans < 2 ? "\uD83D\uDE11" : ""),
                finalMsg,
                getStringSafe(R.string.text_mentor_failed_plan_pos_text) + "\uD83D\uDE48",
                getStringSafe(R.string.text_mentor_failed_plan_neg_text));
        mentorAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brdl.putBoolean("reshve", true);
                showTitleLessMentorAlertDialog(
                        getStringSafe(R.string.text_mentor_desc_reshve) + "\uD83D\uDE21",
                        getStringSafe(R.string.text_mentor_reshve_pos_text) + "\uD83D\uDE4A",
                        getStringSafe(R.string.text_mentor_reshve_neg_text),

                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                brdl.putBoolean("bache_porro", false);
                                FirebaseAnalytics.getInstance(context).logEvent("penalti", brdl);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                brdl.putBoolean("bache_porro", true);
                                FirebaseAnalytics.getInstance(context).logEvent("penalti", brdl);
                            }
                        });
            }
        });

        mentorAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brdl.putBoolean("reshve", false);
                FirebaseAnalytics.getInstance(context).logEvent("penalti", brdl);
            }
        });
        mentorAlertDialog.startAnimation(true);
        mentorAlertDialog.show();

    }

    private void showInactivityPenaltyDialog(PlantChange plantChange) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        // The forgiveness cost is derived from the penalty score. If the user can afford it, the
        // positive button pays it off. If not, the body says so and the positive button opens the
        // profile screen instead.
        int neededPurchase = PurchaseHelper.getPenaltiOfMinusScore(plantChange.getGainedScore());
        boolean isAffordable = PurchaseHelper.isPurchaseAffordable(neededPurchase);
        String bodyMsg = String.format(getStringSafe(R.string.text_dlg_desc_part1_inactivity), String.valueOf(plantChange.getGainedScore()), plantChange.getTitle());

        bodyMsg += isAffordable ? String.format(getStringSafe(R.string.text_dlg_desc_part2_inactivity_affordable), PersianUtil.convertToPersianDigitsIfFaLocale("" + neededPurchase)) :
                String.format(getStringSafe(R.string.text_dlg_desc_part2_inactivity_not_affordable), "\uD83D\uDE2C");

        MentorAlertDialog mentorAlertDialog = new MentorAlertDialog(context,
                getStringSafe(R.string.text_dlg_title_inactivity) + "\uD83D\uDE12",
                bodyMsg,
                getStringSafe(R.string.text_dlg_inactivity_pos_text),
                getStringSafe(R.string.text_dlg_inactivity_neg_text));

        mentorAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAffordable)
                    PurchaseHelper.forgiveInactivityPenalty(getActivity(), getStringSafe(R.string.text_forgiving_long_absense), plantChange);
                else {
                    ((MainActivity) getActivity()).replaceFragment(new ProfileFragment());
                }
            }
        });
        mentorAlertDialog.startAnimation(true);
        mentorAlertDialog.show();
    }

    private void penalizeForCancellingPomo(PlantChange plantChange) {
        // With a cost of 1 affordable, the dialog offers forgiveness with payment. Otherwise it
        // passes false for both flags, so only the penalty text and a single button appear.
        boolean isAffordable = PurchaseHelper.isPurchaseAffordable(1);
        if (isAffordable) {
            showCancelPomoPenaltyDialog(plantChange, true, true, null);
        } else {
            showCancelPomoPenaltyDialog(plantChange, false, isAffordable, null);
        }

    }

    private void showCancelPomoPenaltyDialog(PlantChange plantChange, boolean enoughTime, boolean isPurchaseAfordable, String promotitonMessage) {
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        String bodyMsg = String.format(getStringSafe(R.string.text_dlg_desc_cancel_pomo_part1), String.valueOf(plantChange.getGainedScore()), plantChange.getTitle());

        // The forgiveness offer and the negative button are added only when enoughTime is true.
        // The positive button pays only when both flags are true.
        if (enoughTime)
            bodyMsg += isPurchaseAfordable ? getStringSafe(R.string.text_dlg_desc_cancel_pomo_part2_forgive_with_cash)
                    : getStringSafe(R.string.text_dlg_desc_cancel_pomo_part2_forgive_with_ad);


        MentorAlertDialog penaltyCustomAlertDialog = new MentorAlertDialog(context,
                getStringSafe(R.string.text_dlg_title_pomo_cancel_penalti),
                bodyMsg,
                getStringSafe(R.string.text_dlg_pomo_cancel_penalti_pos_text) + (enoughTime ? " " : "\uD83E\uDD26\u200D\u2642\uFE0F"),
                enoughTime ? getStringSafe(R.string.text_dlg_pomo_cancel_penalti_neg_text) : null);
        penaltyCustomAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enoughTime)
                    if (isPurchaseAfordable) {
                        PurchaseHelper.forgivePenalty(getActivity(), getStringSafe(R.string.text_forgiving_pomo_cancelling), plantChange, 1);
                    }
            }
        });
        penaltyCustomAlertDialog.startAnimation(true);
        // While the plant animation runs, the dialog waits 3 s and checks again that the activity
        // is not finishing before showing.
        if (delayShowingDialog)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity && ((Activity) context).isFinishing())
                        return;
                    penaltyCustomAlertDialog.show();
                }
            }, 3000);
        else penaltyCustomAlertDialog.show();


    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the tick. A value above -1 is the remaining time in seconds. The other values
            // mark events: -1 means the session finished, -2 that it stopped and -3 that it
            // paused. An intent without "remain_time" falls back to -3 and is treated as a pause.
            int remainingTime = intent.getIntExtra("remain_time", -3);
            final int kind = intent.getIntExtra("kind", -1);
            Log.i(TAG, "onReceive: remainingTime: " + remainingTime);
            if (remainingTime > -1) {
                animateDuringTimerRuning();
                tickPomo(remainingTime);
                initViewsInRunningState();
            } else if (remainingTime == -1) {
                // On finish the clock shows 00:00 and the running flag is cleared. A pending
                // level-up plays first and its listener then shows the continue dialog. Otherwise
                // the dialog appears now, or after 3 s while the plant animation runs. The level
                // bar is refreshed either way.
                tickPomo(0);
                viewsInRunningState = false;
                if (isTimeToCelebrate()) {
                    celebrate(new FinishListener() {
                        @Override
                        public void onFinished() {
                            showContinueDialog(kind);
                            animateFinishingPomo();
                        }
                    });
                } else {
                    if(delayShowingDialog)
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showContinueDialog(kind);
                            }
                        }, 3000);
                    else
                        showContinueDialog(kind);
                    animateFinishingPomo();
                }
                initLevelStatus();
            } else if (remainingTime == -2) {
                animateFinishingPomo();
                initViewsInStopState();

            } else if (remainingTime == -3) {
                initViewsInPauseState();
            }
        }
    };

    private void tickPomo(long remainingSeconds) {
        Log.i(TAG, "onReceive: remainingTime: " + remainingSeconds);
        // Splits the seconds into minutes and seconds, each padded to two digits. For example, 125
        // shows "02:05", and 3725 shows "62:05" because hours are not split out.
        int seconds = (int) (remainingSeconds % 60);
        int minutes = (int) (remainingSeconds / 60);
        timeTextView.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_CODE_RECOGNIZE_SPEECH && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            try {
                // Appends the first recognized phrase to the note, with a space only when the note
                // already has text. A null intent, result list or dialog is caught and logged.
                String currentText = blackBoardDialog.noteEditText.getText().toString();
                currentText = currentText.isEmpty() ? "" : currentText + " ";
                currentText = currentText + matches.get(0);
                blackBoardDialog.setNoteText(currentText);
            } catch (NullPointerException ex) {
                Log.e(TAG, "onActivityResult: ", ex);
            }

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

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
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
