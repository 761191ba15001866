/*
 * Drives the main study-timer screen. It shows the running or stopped countdown, the session
 * subject, level progress, an advice line, the date and study totals, and a row of competitors.
 * onCreateView binds the views and wires their click handlers. onResume refreshes data, installs a
 * PlantHelper listener, registers for local "timer_tick" broadcasts and handles one-shot intent
 * extras; onPause removes the receiver and the listener again. Each broadcast's "remain_time"
 * value switches the layout between running, stopped and paused states. When a session ends, the
 * fragment may first celebrate a level-up, then offer a break or another session, and the shared
 * delayShowingDialog flag holds some dialogs back while a plant score animation is still playing.
 */
package com.lorrolin.studyroom.Fragment;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.davidmiguel.multistateswitch.MultiStateSwitch;
import com.davidmiguel.multistateswitch.State;
import com.davidmiguel.multistateswitch.StateListener;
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
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.LevelHelper;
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
import com.lorrolin.studyroom.Util.JalaliCalendar;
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

import me.tankery.lib.circularseekbar.CircularSeekBar;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Screen state lives in the fields below and is shared by the broadcast receiver, the click
 * handlers and the delayed Handler callbacks, all of which run on the main thread.
 */
public class MainSimpleFragment2 extends BaseMainFragment {

    public static final String TAG = "MainSimpleFragment2";

    /**
     * Id of the first-run tour sequence; the showcase library remembers per id whether a sequence
     * has fired, so the tour appears only once per install.
     */
    public static final String MAIN_SHOWCASE_I = "SHOWCASE_I";
    /**
     * Request code for the speech recognizer launched from the blackboard dialog; onActivityResult
     * matches it to route recognized text into that dialog's note.
     */
    public static final int REQUEST_CODE_RECOGNIZE_SPEECH = 9989;
    /**
     * Used by showBreakDialog both to test hasFired and as the singleUse id of the reminder
     * showcase, so the repeating alarm is set on each break dialog until that showcase has been
     * shown once.
     */
    public static final String SHOWCASE_REMINDER_ID = "reminder0";
    private static final String SHOWCASE_WINDOW_OPENING_ID = "opening_window";
    private boolean scvIsShown;
    private AppCompatImageButton startPomoButton;
    /**
     * Guards initViewsInRunningState so its layout work runs once per running period even though
     * every tick calls it. Stop, pause, finish, cancel, a null subject and onPause all reset it,
     * so the next tick rebuilds the running layout.
     */
    boolean viewsInRunningState;
    private boolean sunInTheSky;
    private boolean bgSoundPlaying = false;
    private boolean isDaySoundPlaying = false;
    private TextView timeTextView;
    private View timeContainer;
    private ImageView mentorImageView;
    private TextView subjectTextView;
    private LinearLayoutCompat subjectContainer;
    private BlackBoardDialog blackBoardDialog;
    /**
     * Pomodoro length in minutes, read from the default preferences when the mode switch is set up
     * and again when the user switches to pomodoro mode; it seeds the seek bar and the time label.
     */
    private int pomoTime;
    private CircleImageView adviserCircleImageView;
    private TextView adviceTextView;
    private TextView progressTextView;
    private TextView levelTextView;
    private ProgressBar levelProgressBar;
    /**
     * Host activity captured in onCreateView; the celebration callbacks refresh it from
     * getActivity before building dialogs. Services, preferences and dialogs all take it.
     */
    private Context context;
    /**
     * Holds whichever CustomAlertDialog was created last (pause, cancel, finish-in-timer-mode or
     * next-session), so showContinueDialog and initViewsInRunningState can dismiss a stale one.
     */
    CustomAlertDialog continueDialog;
    BreakDialog breakDialog;
    private TextView statsTextView;
    private TextView celebMessageTextView;
    private RecyclerView competitorsRecyclerView;
    private TextView dateTextView;
    private AppCompatImageView blackboardImageView;
    /**
     * True when the mode switch is on state 0 (timer). In this mode tickPomo leaves the seek bar
     * alone and the pause layout shows elapsed time instead of remaining time.
     */
    private boolean timerMode;
    private MultiStateSwitch multiStateSwitch;
    private CircularSeekBar circularSeekBar;
    /**
     * Last duration picked on the circular seek bar, snapped to a multiple of 5 with a minimum of
     * 5. A value of 0 means not loaded yet; tickPomo and initTimeInStopMode then fill it from the
     * default preferences.
     */
    private int lastSelectedPomoMinutes;
    /**
     * Created lazily by whichever network call runs first, then shared by loadCompetitors and
     * checkCompetitionWinner.
     */
    private MatchServices matchServices;
    /**
     * Set when PlantHelper reports a non-zero score change and cleared when its animation finishes
     * or when a continue dialog is shown. While it is set, the end-of-session dialog and the
     * cancel-penalty dialog wait 3 seconds before showing.
     */
    private boolean delayShowingDialog;

    /**
     * Returns a fresh fragment each call; no arguments are stored in a bundle.
     */
    public static MainSimpleFragment2 getInstance() {
        return new MainSimpleFragment2();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Date and study totals are refreshed on each resume because they depend on the current
        // time and on sessions finished while the screen was away.
        updateDateAndStats();

        // A pending level-up is celebrated here with no follow-up callback. celebrate stores the
        // level index 200 ms later, so the next resume does not repeat it.
        if (isTimeToCelebrate())
            celebrate(null);

        checkForInactivityAndWeeklyPlans();

        setAdvice();

        // A new listener replaces the previous one on every resume, and onPause removes it, so
        // plant callbacks only reach the fragment while it is in the foreground.
        PlantHelper.setOnPlantStateChanged(new PlantHelper.PlantStateListener() {
            @Override
            public void onScoreChanged(PlantChange plantState) {
                if (getActivity() != null && plantState != null) {
                    // Snackbar with the gain formatted to one decimal place and the change title,
                    // for example 2.5 points for a given plant change.
                    SnackbarHelper.showSnackbar(
                            getActivity(),
                            String.format(getStringSafe(R.string.text_x_score_for_y), String.format("%.1f", plantState.getGainedScore()), plantState.getTitle()));
                    // Any non-zero gain means a plant animation is about to play, so later dialogs
                    // wait. Only an unsynced change caused by cancelling a pomodoro leads to the
                    // penalty dialog.
                    if (plantState.getGainedScore() != 0) {
                        delayShowingDialog = true;
                        if (plantState.getScoreType() == PlantChange.SCORE_TYPE_CANCELL_POMO)
                            if(!plantState.isSynced())
                            penalizeForCancellingPomo(plantState);
                    }
                }
            }

            @Override
            public void onStateChanged(int state) {
                // Score changes move the level bar, so progress and level name are re-read.
                initLevelStatus();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1_500);
            }

            @Override
            public void onAnimationFinished() {
                Log.d(TAG, "onAnimationFinished: ");
                // Ending the animation lets pending dialogs show at once again.
                delayShowingDialog = false;
            }
        });

        // Called after the plant listener is set, because registering can immediately replay an
        // end-of-session event whose handling reads delayShowingDialog.
        registerReceiver();

        // Restores the paused layout straight from the service state instead of waiting for a
        // broadcast.
        if (TimerService.getInstance().isPomoPaused())
            initViewsInPauseState();

        // The extra is read from the host activity's intent and reset to false at once so it is
        // handled a single time. The running layout is applied first so the stop controls sit
        // behind the cancel dialog.
        if (getActivity().getIntent().getBooleanExtra("cancel_pomo", false)) {
            getActivity().getIntent().putExtra("cancel_pomo", false); // prevents handling this extra again (for example when pressing back)
            initViewsInRunningState();
            showCancelDialog();
        } else if (getActivity().getIntent().getBooleanExtra("finish_activity", false) && TimerService.getInstance().isTimerRunning()) {
            getActivity().getIntent().putExtra("finish_activity", false);
            finishActivityTimerMode();
        }

        // Both network calls return early when the device is offline or no user is logged in.
        loadCompetitors();
        checkCompetitionWinner();
    }

    /**
     * Asks the server about competitions. A win plays the applause celebration and a loss shows a
     * snackbar; a failure response is ignored.
     */
    private void checkCompetitionWinner() {
        if (!NetworkConnectivity.isConnected(context) || !Constants.isUserLogedIn())
            return;
        if (matchServices == null)
            matchServices = new MatchServices(context);
        matchServices.checkCompetitions(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object result) {
                try {
                    // An unexpected result type throws ClassCastException here, which the catch
                    // below logs instead of crashing the callback.
                    CheckCompetition checkCompetition = (CheckCompetition) result;

                    // Win and loss are checked independently, so each flag acts on its own.
                    if (checkCompetition.isWon())
                        celebrateCompetitionWinning(null);

                    if (checkCompetition.isLose()) {
                        SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_text_lose_competition));
                    }

                } catch (Exception e) {
                    Log.e(TAG, "onObjectReady: ", e);
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    /**
     * Plays the bundled applause sound and swings the winner text across the screen, then hides
     * the text after 4 seconds.
     */
    private void celebrateCompetitionWinning(FinishListener onFinishListener) {
        final MediaPlayer mediaPlayer = new MediaPlayer();

        try {
            // Asset playback goes through a file descriptor with offset and length. An IOException
            // is only printed, and the method continues with the animation.
            AssetFileDescriptor afd = context.getAssets().openFd("applause.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The player releases itself when playback completes, so each celebration frees its own
        // MediaPlayer.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
        celebMessageTextView.setVisibility(View.VISIBLE);
        celebMessageTextView.setText(R.string.text_winner_competition);
        // Rocks the text from 30 to -30 degrees. With a repeat count of 2 the swing plays three
        // times, each lasting the duration set below.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(celebMessageTextView, "rotation", 30f, -30f);

        // The path's x coordinate drives "alpha" and its y coordinate drives "y": the text starts
        // fully opaque at y 300 and ends transparent 100 px above its current position, so it
        // rises while fading out.
        Path path = new Path();
        path.moveTo(1, 300);
        path.lineTo(0, celebMessageTextView.getY() - 100);
        ObjectAnimator moveInvisible = ObjectAnimator.ofFloat(celebMessageTextView, "alpha", "y", path);

        rotationAnim.setRepeatCount(2);
        rotationAnim.setDuration(2000);
        moveInvisible.setDuration(2000);
        rotationAnim.start();
        moveInvisible.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                celebMessageTextView.setVisibility(View.GONE);
            }
        }, 4000);
    }

    /**
     * The formatted date is split on spaces and its first two tokens are shown on two lines, so
     * the formatter's output must contain at least one space.
     */
    private void updateDateAndStats() {
        String date = DateUtil.getFormattedDateBasedOnCountry(new Date());
        String[] split = date.split(" ");
        dateTextView.setText(split[0] + "\n" + split[1]);

        // Shows today's minutes (excluding sleep and game sessions) and this week's minutes, each
        // converted to an hours string.
        statsTextView.setText(String.format(getStringSafe(R.string.today_and_week_study_hours),
                DateUtil.convertMinutesToHours(context, PomodoroManager.getTodayTotalPomoMinutesExceptSleepAndGame()),
                DateUtil.convertMinutesToHours(context, PomodoroManager.getThisWeekTotalPomoMinutes())));
    }

    /**
     * Decodes timer broadcasts. A value of 0 or more is the number of seconds to display; -1 means
     * the session finished, -2 that it stopped, and -3 that it is paused. -3 is also the default,
     * so an intent without "remain_time" is handled as a pause. A missing "kind" defaults to -1,
     * which showContinueDialog only logs.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int remainingTime = intent.getIntExtra("remain_time", -3);
            int kind = intent.getIntExtra("kind", -1);
            Log.i(TAG, "onReceive: remainingTime: " + remainingTime);
            // Every tick calls initViewsInRunningState, but the viewsInRunningState guard limits
            // the layout work to the first tick after a state change.
            if (remainingTime > -1) {
                animateDuringTimerRuning();
                tickPomo(remainingTime);
                initViewsInRunningState();
            } else if (remainingTime == -1) {
                tickPomo(0);
                // Reset before any dialog so a later tick rebuilds the running layout.
                viewsInRunningState = false;
                // When a level-up is pending, the continue dialog waits until the congratulations
                // dialog is confirmed, or runs straight away when the activity has no window
                // focus.
                if (isTimeToCelebrate()) {
                    celebrate(new FinishListener() {
                        @Override
                        public void onFinished() {
                            showContinueDialog(kind);
                            animateFinishingPomo();
                        }
                    });
                } else {
                    // Gives the plant score animation 3 seconds before the break or next-session
                    // dialog covers it.
                    if (delayShowingDialog)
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
                // A finished session can change the score, so the level bar is refreshed.
                initLevelStatus();
            } else if (remainingTime == -2) {
                // A stop only resets the layout; animateFinishingPomo itself calls
                // initViewsInStopState.
                animateFinishingPomo();
                initViewsInStopState();
            } else if (remainingTime == -3) {
                initViewsInPauseState();
            }
        }
    };

    private void animateDuringTimerRuning() {

    }

    /**
     * Registers with LocalBroadcastManager for "timer_tick"; onPause unregisters the same receiver
     * instance.
     */
    private void registerReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(
                broadcastReceiver, new IntentFilter("timer_tick"));

        // Runs after registration because it may send a synthetic "timer_tick" that this very
        // receiver has to catch.
        showNextPomoOrBreakDialog();
    }

    /**
     * Replays an end-of-session event that happened while the screen was away. It does nothing
     * while a level-up is pending (celebrate drives its own follow-up), before the service has
     * ever started, or while the timer runs.
     */
    private void showNextPomoOrBreakDialog() {
        if (isTimeToCelebrate())
            return;

        if (!TimerService.getInstance().isServiceStarted)
            return;

        if (!TimerService.getInstance().isTimerRunning()) {
            int minutesElapsedSinceLastPomodoro = PomodoroManager.minutesElapsedSinceLastPomodoro();
            int kind = TimerService.getInstance().whatsCurrentStatusKind();
            Log.d(TAG, "registerReceiver: kind: " + kind);
            // && binds tighter than ||, so the stop layout is used when kind is 500 and more than
            // 14 minutes have passed, or whenever kind is 503. For example, kind 500 after 10
            // minutes still broadcasts the finish event, but after 15 minutes it only resets the
            // layout.
            if (kind == 500 && minutesElapsedSinceLastPomodoro > 14 ||
                    kind == 503) {
                initViewsInStopState();
            } else {
                // A synthetic finish broadcast sends the replay through the receiver's normal -1
                // path, including celebrations and delays.
                Intent intent = new Intent("timer_tick");
                intent.putExtra("remain_time", -1);
                intent.putExtra("kind", kind);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Performance trace covers all view setup and is stopped just before returning the root
        // view.
        Trace onCreateViewTrace = FirebasePerformance.startTrace("main_frag_onCreateView");
        // Captured first because every init helper below reads it.
        context = getActivity();

        View root = inflater.inflate(R.layout.fragment_main_simple2, container, false);

        timeTextView = root.findViewById(R.id.minute_textView);
        timeContainer = root.findViewById(R.id.timeContainer);
        levelProgressBar = root.findViewById(R.id.level_progressBar);
        levelTextView = root.findViewById(R.id.level_textView);
        progressTextView = root.findViewById(R.id.progress_textView);
        adviceTextView = root.findViewById(R.id.advice_textView);
        adviserCircleImageView = root.findViewById(R.id.adviser_circleImageView);
        subjectTextView = root.findViewById(R.id.subject_textView);
        subjectContainer = root.findViewById(R.id.subject_container);
        celebMessageTextView = root.findViewById(R.id.celeb_message_textView);
        mentorImageView = root.findViewById(R.id.mentor_imageView);

        // The start button belongs to the host activity's layout, so the host must be a
        // MainActivity.
        startPomoButton = ((MainActivity) requireActivity()).startPomoButton;

        blackboardImageView = root.findViewById(R.id.blackboard_imageView);

        competitorsRecyclerView = root.findViewById(R.id.competitors_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        competitorsRecyclerView.setLayoutManager(layoutManager);

        dateTextView = root.findViewById(R.id.date_textView);
        statsTextView = root.findViewById(R.id.stats_textView);
        circularSeekBar = root.findViewById(R.id.circularSeekBar);
        multiStateSwitch = root.findViewById(R.id.multiStateSwitch);
        aiImageView = root.findViewById(R.id.ai_imageView);
        initAiAdviser();
        initSleepFab(context, root);
        initAppLockerFabs(context, root);
        initGramophone(context, root);
        initToolsFragment();
        initTimeAndMultiState();
        initStopAndPauseViews();

        // The tour is only attempted on a fresh creation, not after recreation; the sequence id
        // also keeps it from repeating across launches.
        if (savedInstanceState == null)
            displayShowCaseTour();

        // Tapping the time display behaves exactly like tapping the start button.
        timeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPomoButton.callOnClick();
            }
        });

        circularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, float progress, boolean fromUser) {
                timeTextView.setText(String.format("%02d", (int) progress) + ":" + String.format("%02d", 0));
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
                // Snaps to the nearest multiple of 5 on release: 23.7 gives round(4.74) = 5, so 25
                // minutes; 2.0 gives round(0.4) = 0, which is raised to 5. The result is saved to
                // the default preferences as a string.
                float progress = seekBar.getProgress();
                lastSelectedPomoMinutes = Math.round(progress / 5) * 5;
                if (lastSelectedPomoMinutes == 0)
                    lastSelectedPomoMinutes = 5;

                seekBar.setProgress(lastSelectedPomoMinutes);

                timeTextView.setText(String.format("%02d", lastSelectedPomoMinutes) + ":" + String.format("%02d", 0));

                DefaultSharedPrefsHelper.setPomoTime(context, String.valueOf(lastSelectedPomoMinutes));
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }
        });

        blackboardImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlackBoardDialog();
            }
        });

        levelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points still needed are the current level's range minus the progress inside it,
                // for example 100 - 60 = 40.
                int neededScoreToLevelUp = LevelHelper.whatsCurrentLevelRange(context) - LevelHelper.whatsUserProgressInCurrentLevel(context);
                SnackbarHelper.showSnackbar(getActivity(), PersianUtil.convertToPersianDigitsIfFaLocale(String.format(
                        getStringSafe(R.string.text_snackbar_need_x_score_to_level_up), neededScoreToLevelUp)));
            }
        });

        progressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).replaceFragment(new ScoreFragment());
            }
        });

        startPomoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a session is paused the button resumes it; otherwise it opens the subject
                // dialog. The pause-penalty snackbar appears only in pomodoro mode.
                if (TimerService.getInstance().isPomoPaused()) {
                    resumePomoTimer();
                    initViewsInRunningState();
                    if (!SharedPrefsHelper.isTimerMode())
                        SnackbarHelper.showSnackbar((Activity) v.getContext(), getStringSafe(R.string.snackbar_text_pause_penalti));
                } else
                    startPomoSubjectDialog(context, null);
            }
        });

        stopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPomoClicked();
            }
        });

        pauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing asks for confirmation first; pausePomo resumes instead if the session is
                // already paused.
                continueDialog = new CustomAlertDialog(context, getStringSafe(R.string.text_dlg_title_pause_pomo), getStringSafe(R.string.text_dlg_desc_pause_pomo),
                        getStringSafe(R.string.text_yes), getStringSafe(R.string.text_no));
                continueDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pausePomo();
                    }
                });
                continueDialog.show();
            }
        });

        // Subject and level labels are filled only after all views are bound and the mode switch
        // is set up.
        initSubject();
        initLevelStatus();

        // During the days that JalaliCalendar.isInYear1401NowroozDays reports, an event
        // celebration with a 10-coin gift starts 2 seconds after the view is created; its
        // preference key limits it to a single showing.
        if (JalaliCalendar.isInYear1401NowroozDays()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    celebrateEvent(null, getStringSafe(R.string.text_happy_norooz), true, "norooz1401", 10,
                            getStringSafe(R.string.text_century_norooz_gift_msg), "norooz.mp3");
                }
            }, 2_000);
        }

        onCreateViewTrace.stop();
        return root;
    }

    /**
     * Replaces the tools container with a new tools fragment whose listener opens the subject
     * dialog pre-filled with the chosen subject. It returns early when the fragment is not
     * attached, since the child fragment manager needs an attached host, and any exception from
     * the transaction is caught.
     */
    public void initToolsFragment() {
        try {
            if (!isAdded())
                return;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            MainToolsScrollingFragment mainToolsScrollingFragment = MainToolsScrollingFragment.newInstance();
            mainToolsScrollingFragment.registerListener(new MainToolsFragmentListener() {
                @Override
                public void onPomoSubjectDialogStart(String subject) {
                    startPomoSubjectDialog(context, subject);
                }
            });
            transaction.replace(R.id.tools_frag_container, mainToolsScrollingFragment).commit();
        } catch (Exception ex) {

        }
    }

    /**
     * Fetches competitors and installs a new adapter on each response. Tapping a competitor opens
     * a private chat with them, but taps are ignored while a pomodoro is running.
     */
    private void loadCompetitors() {
        if (!NetworkConnectivity.isConnected(context) || !Constants.isUserLogedIn())
            return;

        if (matchServices == null)
            matchServices = new MatchServices(context);

        matchServices.getCompetitors(-1, -1, new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List list) {
                CompetitorsRecyclerViewAdapter adapter = new CompetitorsRecyclerViewAdapter(list);
                adapter.setOnClickListener(new CompetitorsRecyclerViewAdapter.ClickListener() {
                    @Override
                    public void itemClicked(GroupMember member) {
                        if (TimerService.getInstance().isPomodoroRunning())
                            return;
                        // The chat object is built from the member's id, name and both photo
                        // fields and passed to the chat screen under the "contactInfo" extra.
                        Chat chat = new Chat(member.getId(), member.getName(), member.getPhoto(), member.getGooglePhoto());
                        Intent intent = new Intent(getActivity(), PMActivity.class);
                        intent.putExtra("contactInfo", chat);
                        startActivity(intent);
                    }

                    @Override
                    public void loadMoreClicked(int position) {

                    }
                });
                competitorsRecyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    /**
     * An inactivity penalty dialog is shown only for a change that is not yet synced; the
     * weekly-plan dialog is shown when at least one plan failed.
     */
    private void checkForInactivityAndWeeklyPlans() {
        PlantChange inactivityPlantChange = PlantHelper.checkForUserInactivty();
        if (inactivityPlantChange != null && !inactivityPlantChange.isSynced())
            showInactivityPenaltyDialog(inactivityPlantChange);

        int failedPlansCount = PlantHelper.checkNotAchievingWeeklyPlan();
        if (failedPlansCount > 0)
            showPlanFailPenaltyDialog(failedPlansCount);
    }

    /**
     * Builds a seven-step tour over the subject, level, progress bar, blackboard, mentor and start
     * button, with a 200 ms delay and 8 px padding; start runs only if this sequence id has not
     * fired before.
     */
    private void displayShowCaseTour() {

        Log.d(TAG, "displayShowCaseTour: " + System.currentTimeMillis());
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        config.setShapePadding(8);

        MaterialShowcaseSequence showcaseSequence = new MaterialShowcaseSequence(getActivity(), MAIN_SHOWCASE_I);

        showcaseSequence.setConfig(config);

        showcaseSequence.addSequenceItem(ScvSequence.newItem(getActivity(), subjectTextView,
                getStringSafe(R.string.text_scv_title_welcom),
                getStringSafe(R.string.text_scv_desc_welcom),
                getStringSafe(R.string.text_scv_lets_go)
        ));

        showcaseSequence.addSequenceItem(ScvSequence.newItem(getActivity(), subjectTextView,
                getStringSafe(R.string.text_scv_title_pomo_techniq),
                String.format(getStringSafe(R.string.text_scv_desc_pomo_techniq)),
                getStringSafe(R.string.text_dissmiss_got_it)
        ));

        showcaseSequence.addSequenceItem(ScvSequence.newItem(getActivity(), levelTextView,
                getStringSafe(R.string.text_scv_title_level),
                getStringSafe(R.string.text_scv_desc_level),
                getStringSafe(R.string.text_dissmiss_got_it)
        ));

        showcaseSequence.addSequenceItem(ScvSequence.newItemRect(getActivity(), levelProgressBar,
                getStringSafe(R.string.text_scv_title_progress),
                getStringSafe(R.string.text_scv_desc_progress),
                getStringSafe(R.string.text_dissmiss_got_it)
        ));

        showcaseSequence.addSequenceItem(ScvSequence.newItemRect(getActivity(), blackboardImageView,
                getStringSafe(R.string.text_scv_title_black_board),
                getStringSafe(R.string.text_scv_desc_black_board),
                getStringSafe(R.string.text_dissmiss_got_it)
        ));

        showcaseSequence.addSequenceItem(ScvSequence.newItem(getActivity(), mentorImageView,
                getStringSafe(R.string.text_scv_title_mentor),
                String.format(getStringSafe(R.string.text_scv_desc_mentor)) + "😉",
                getStringSafe(R.string.text_dissmiss_got_it)
        ));

        showcaseSequence.addSequenceItem(ScvSequence.newItem(getActivity(), startPomoButton,
                getStringSafe(R.string.text_scv_title_start),
                getStringSafe(R.string.text_scv_desc_start),
                getStringSafe(R.string.text_dissmiss_got_it)
        ));

        if (!showcaseSequence.hasFired()) {
            showcaseSequence.start();
        }

    }

    private void toggleStartPomodoro(Context context) {
        if (context != null) {
            MainActivity activity = (MainActivity) context;
            if (activity.getBottomNavigationSelectedItemId() != R.id.navigation_home)
                activity.setBottomNavigationSelectedItemId(R.id.navigation_home);
        }

        if (!TimerService.getInstance().isTimerRunning())
            startPomoSubjectDialog(context, null);
        else
            stopPomoClicked();
    }

    /**
     * In timer mode with a pomodoro running, a stop asks whether to finish the activity; in every
     * other case it shows the cancel dialog.
     */
    private void stopPomoClicked() {
        if (SharedPrefsHelper.isTimerMode() && TimerService.getInstance().isPomodoroRunning()) {
            continueDialog = new CustomAlertDialog(context, getStringSafe(R.string.text_dlg_title_finish_activity_timer_mode),
                    getStringSafe(R.string.text_dlg_desc_finish_activity_timer_mode), getStringSafe(R.string.text_yes), getStringSafe(R.string.text_no));
            continueDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivityTimerMode();
                }
            });
            continueDialog.show();
        } else
            showCancelDialog();


    }

    /**
     * Toggles pause: resumes a paused session, or pauses a running pomodoro and updates the layout
     * before the timer call.
     */
    private void pausePomo() {
        if (TimerService.getInstance().isPomoPaused()) {
            resumePomoTimer();
            initViewsInRunningState();
        } else if (TimerService.getInstance().isPomodoroRunning()) {
            initViewsInPauseState();
            pauseTimer();
            SnackbarHelper.showSnackbar(activity, getStringSafe(R.string.snackbar_text_pause_pomo));
        }
    }

    /**
     * Does nothing while the timer is running. A previous subject, when given, pre-fills the
     * dialog. Confirming closes the dialog, starts the session and rebuilds the tools fragment.
     */
    private void startPomoSubjectDialog(Context context, String prevSubject) {
        if (TimerService.getInstance().isTimerRunning())
            return;
        PomoSubjectDialog pomoSubjectDialog = new PomoSubjectDialog(context, getStringSafe(R.string.text_dlg_enter_pomo_subj), true);
        pomoSubjectDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pomoSubjectDialog.dismiss();
                startPomodoro(pomoSubjectDialog.getPomoSubjectText());
                initToolsFragment();
            }
        });

        if (prevSubject != null)
            pomoSubjectDialog.setPomoSubject(prevSubject);
        pomoSubjectDialog.show();
    }

    /**
     * Level-up celebration. It plays applause, animates the new level name, awards coins, and
     * after 4 seconds shows a congratulations dialog that can run onFinishListener.
     */
    private void celebrate(FinishListener onFinishListener) {
        int currentLevelIndex = LevelHelper.whatsCurrentLevelIndex(context);
        final MediaPlayer mediaPlayer = new MediaPlayer();

        try {
            AssetFileDescriptor afd = context.getAssets().openFd("applause.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
        celebMessageTextView.setVisibility(View.VISIBLE);
        celebMessageTextView.setText(LevelHelper.whatsUserCurrentLevelName(context));
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(celebMessageTextView, "rotation", 30f, -30f);

        Path path = new Path();
        path.moveTo(1, 300);
        path.lineTo(0, celebMessageTextView.getY() - 100);
        ObjectAnimator moveInvisible = ObjectAnimator.ofFloat(celebMessageTextView, "alpha", "y", path);

        rotationAnim.setRepeatCount(2);
        rotationAnim.setDuration(1000);
        moveInvisible.setDuration(1000);
        rotationAnim.start();
        moveInvisible.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Storing the index 200 ms later makes isTimeToCelebrate false from then on, so
                // resumes and replays stop triggering this celebration.
                SharedPrefsHelper.putInt(SharedPrefsHelper.KEY_LAST_LEVEL_CELEBRATED, currentLevelIndex);
            }
        }, 200);

        // Coins rise with the level index and cap at 4: index 0 gives 2, index 1 gives 3, and
        // index 2 or more gives 4.
        int gainedCoin = 2 + (Math.min(currentLevelIndex, 2));
        PlantHelper.addCoin(String.format(getStringSafe(R.string.text_upgrade_to_level_x),
                PersianUtil.convertToPersianDigitsIfFaLocale(currentLevelIndex + " "), LevelHelper.whatsUserCurrentLevelName(context))
                , gainedCoin, PlantChange.SCORE_TYPE_COIN_UPGRADE_LEVEL);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                celebMessageTextView.setVisibility(View.GONE);

                // The dialog is built only when the activity still has window focus; otherwise the
                // callback runs at once so a pending continue dialog is not lost.
                if (getActivity() != null && getActivity().hasWindowFocus()) {
                    // Refreshes the stored context to the current activity before building the
                    // dialog.
                    context = getActivity();
                    CongratsAlertDialog congratsAlertDialog = new CongratsAlertDialog(getActivity(),
                            getStringSafe(R.string.text_dlg_title_levelup_congrats),
                            String.format(getStringSafe(R.string.text_dlg_desc_levelup), PersianUtil.convertToPersianDigitsIfFaLocale(String.format(getStringSafe(R.string.text_dlg_congrats_gained_x_coin), gainedCoin))),
                            getStringSafe(R.string.text_confirm),
                            getStringSafe(R.string.text_cancel));
                    congratsAlertDialog.setOnPositiveButtonClickListenr(view -> {
                        if (onFinishListener != null)
                            onFinishListener.onFinished();
                    });
                    // Declining calls showNextPomoOrBreakDialog, which passes its celebration
                    // check by now because the level index was stored 4 seconds earlier.
                    congratsAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showNextPomoOrBreakDialog();
                        }
                    });
                    congratsAlertDialog.show();
                } else if (onFinishListener != null) {
                    onFinishListener.onFinished();
                }
            }
        }, 4000);
    }

    /**
     * Event celebration with a custom message, sound asset and optional coin gift. When onceInDay
     * is true and the boolean preference under sharedPrefKey is already set, it returns at once;
     * otherwise it sets that key 200 ms after starting.
     */
    private void celebrateEvent(FinishListener onFinishListener, String message, boolean onceInDay, String sharedPrefKey, int coinGift, String giftMsg, String soundFileName) {
        if (onceInDay && SharedPrefsHelper.getBoolean(sharedPrefKey, false))
            return;

        final MediaPlayer mediaPlayer = new MediaPlayer();

        try {
            AssetFileDescriptor afd = context.getAssets().openFd(soundFileName);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
        celebMessageTextView.setVisibility(View.VISIBLE);
        celebMessageTextView.setText(message);
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(celebMessageTextView, "rotation", 30f, -30f);

        Path path = new Path();
        path.moveTo(1, 300);
        path.lineTo(0, celebMessageTextView.getY() - 100);
        ObjectAnimator moveInvisible = ObjectAnimator.ofFloat(celebMessageTextView, "alpha", "y", path);

        rotationAnim.setRepeatCount(2);
        rotationAnim.setDuration(3_000);
        moveInvisible.setDuration(3_000);
        rotationAnim.start();
        moveInvisible.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onceInDay)
                    SharedPrefsHelper.putBoolean(sharedPrefKey, true);
            }
        }, 200);

        // Coins are granted immediately, before the dialog, and only for a positive gift.
        if (coinGift > 0) {
            PlantHelper.addCoin(giftMsg, coinGift, PlantChange.SCORE_TYPE_COIN_GIFT);
        }

        // After 3.5 seconds the text is hidden and, if the activity has window focus, a dialog
        // shows the gift message followed by the review prompt.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                celebMessageTextView.setVisibility(View.GONE);
                if (getActivity() != null && getActivity().hasWindowFocus()) {
                    context = getActivity();
                    CongratsAlertDialog congratsAlertDialog = new CongratsAlertDialog(getActivity(),
                            message,
                            giftMsg + "\n" + getStringSafe(R.string.text_dlg_write_review),
                            getStringSafe(R.string.text_confirm),
                            getStringSafe(R.string.text_cancel));
                    congratsAlertDialog.setOnPositiveButtonClickListenr(view -> {});
                    congratsAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showNextPomoOrBreakDialog();
                        }
                    });
                    congratsAlertDialog.show();
                }
            }
        }, 3_500);
    }

    /**
     * True when the current level index is above the last celebrated one, for example stored 2 and
     * current 3. The stored default of 0 means index 0 is never celebrated.
     */
    private boolean isTimeToCelebrate() {
        int lastCelebratedLvl = SharedPrefsHelper.getInt(SharedPrefsHelper.KEY_LAST_LEVEL_CELEBRATED, 0);
        int currentLevelIndex = LevelHelper.whatsCurrentLevelIndex(context);
        if (lastCelebratedLvl < currentLevelIndex)
            return true;
        return false;
    }

    /**
     * Returns early when the service has never started. A null subject marks the views as not
     * running. Otherwise the subject is prefixed with a fixed emoji during breaks, or with the
     * activity-type emoji stored under "acc_type" (default 0).
     */
    private void initSubject() {
        TimerService timerService = TimerService.getInstance();
        if (!timerService.isServiceStarted)
            return;
        if (timerService.getSubject() == null) {
            viewsInRunningState = false;
            return;
        }

        String acc_emoji = timerService.isBreakRunning() ? "\u2615\uFE0F" : Pomodoro.getActivityTypeEmoji(SharedPrefsHelper.getInt("acc_type", 0));
        subjectTextView.setText(acc_emoji + " " + timerService.getSubject());
    }

    /**
     * An unseen message from the adviser takes priority and shows the adviser's photo in place of
     * the mentor image; otherwise a local advice text is shown. Any exception is logged.
     */
    private void setAdvice() {
        try {
            Unseens unseens = Constants.getUnseens();
            if (unseens != null && unseens.getLastAdviserPm() != null) {
                LastAdviserPm lastAdviserPm = unseens.getLastAdviserPm();
                String text = String.format(getStringSafe(R.string.text_new_msg_from_adviser_x_x), lastAdviserPm.getAdviserName(), lastAdviserPm.getText());
                // Longer texts are cut to 147 characters plus "...", which makes exactly 150.
                if (text.length() > 150)
                    text = text.substring(0, 147) + "...";
                adviceTextView.setText(text);
                adviserCircleImageView.setVisibility(View.VISIBLE);
                mentorImageView.setVisibility(View.INVISIBLE);
                Glide.with(context).load(lastAdviserPm.getAdviserPhotoCompleteUrl()).into(adviserCircleImageView);
            } else {
                adviserCircleImageView.setVisibility(View.GONE);
                mentorImageView.setVisibility(View.VISIBLE);
                String adviceText = AdviceManager.getAdviceText(context);
                adviceTextView.setText(adviceText);
            }
        } catch (Exception e) {
            Log.e(TAG, "setAdvice: ", e);
        }
    }

    /**
     * Progress and range are re-read from LevelHelper, so the bar's maximum always matches the
     * current level, for example 60 of 100.
     */
    private void initLevelStatus() {
        levelProgressBar.setMax(LevelHelper.whatsCurrentLevelRange(context));
        levelProgressBar.setProgress(LevelHelper.whatsUserProgressInCurrentLevel(context));
        levelTextView.setText(LevelHelper.whatsUserCurrentLevelName(context));
        progressTextView.setText(LevelHelper.whatsUserProgressInCurrentLevel(context) + "/" +
                LevelHelper.whatsCurrentLevelRange(context));
        checkForNewEvents();
    }

    /**
     * subject must not be null. An empty subject is replaced by the miscellaneous label before the
     * timer starts, so the service and the label hold the same text.
     */
    public void startPomodoro(String subject) {

        setAdvice();

        String emoji = Pomodoro.getActivityTypeEmoji(SharedPrefsHelper.getInt("acc_type", 0));

        if (subject.isEmpty())
            subject = getStringSafe(R.string.text_miscellaneous);

        startPomoTimer(subject);

        // The layout switch happens before the subject is written, because initViewsInRunningState
        // rewrites the label from the service's subject.
        initViewsInRunningState();

        subjectTextView.setText(emoji + " " + subject);
        subjectTextView.setVisibility(View.VISIBLE);

        try {
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(100);
            config.setShapePadding(8);

            // One-time hint over the stop and pause controls, keyed by its own id; the cancel
            // description is formatted with the number 60. Showcase errors are logged and do not
            // block the session.
            MaterialShowcaseSequence showcaseSequence = new MaterialShowcaseSequence(getActivity(), "cancel_pomo4");

            showcaseSequence.setConfig(config);

            showcaseSequence.addSequenceItem(ScvSequence.newItem(getActivity(), stopView,
                    getStringSafe(R.string.text_scv_title_cancel_pomo),
                    getStringSafe(R.string.text_scv_desc_cancel_pomo, PersianUtil.convertToPersianDigitsIfFaLocale(60)),
                    getStringSafe(R.string.text_dissmiss_got_it)
            ));

            showcaseSequence.addSequenceItem(ScvSequence.newItemRect(getActivity(), pauseView,
                    getStringSafe(R.string.text_dlg_title_pause_pomo),
                    String.format(getStringSafe(R.string.text_scv_desc_pause_pomo)),
                    getStringSafe(R.string.text_dissmiss_got_it)
            ));

            if (!showcaseSequence.hasFired()) {
                showcaseSequence.start();
            }
        } catch (Exception e) {
            Log.e(TAG, "startPomodoro: ", e);
        }
    }

    /**
     * During a break the stop button gets a stop-only icon and the pause control is hidden. A
     * lingering continue dialog is dismissed because a new session makes it stale, and the sleep
     * button is hidden.
     */
    private void initViewsInRunningState() {
        if (viewsInRunningState)
            return;

        initTimeInStopMode(true);

        subjectContainer.setVisibility(View.VISIBLE);

        pauseStopContainer.setVisibility(View.VISIBLE);
        boolean isBreak = TimerService.getInstance().isBreakRunning();
        pauseStopImageButton.setImageResource(isBreak ? R.drawable.small_stop_2 : R.drawable.small_stop_pause);
        pauseView.setVisibility(isBreak ? View.GONE : View.VISIBLE);
        startPomoButton.setVisibility(View.GONE);
        timeContainer.setVisibility(View.VISIBLE);

        initSubject();

        if (continueDialog != null)
            continueDialog.dismiss();

        if (sleepFab != null)
            sleepFab.setVisibility(View.GONE);

        viewsInRunningState = true;
    }

    /**
     * Restores the idle layout: play icon on the start button, pause and stop hidden, subject
     * hidden, sleep button shown, and the seek bar enabled again.
     */
    private void initViewsInStopState() {
        initTimeInStopMode(false);
        viewsInRunningState = false;
        startPomoButton.setImageResource(R.drawable.ic_small_play);
        pauseStopContainer.setVisibility(View.GONE);
        startPomoButton.setVisibility(View.VISIBLE);
        subjectContainer.setVisibility(View.GONE);
        if (sleepFab != null)
            sleepFab.setVisibility(View.VISIBLE);
    }

    /**
     * Running locks both the mode switch and the seek bar. Stopping re-enables them and puts the
     * seek bar back to the last chosen minutes, loading them from preferences when none were
     * chosen yet.
     */
    private void initTimeInStopMode(boolean running) {
        multiStateSwitch.setEnabled(!running);
        circularSeekBar.setEnabled(!running);
        if (!running) {
            if (lastSelectedPomoMinutes == 0)
                lastSelectedPomoMinutes = DefaultSharedPrefsHelper.getPomoTime(context);
            circularSeekBar.setProgress(lastSelectedPomoMinutes);
        }
    }

    /**
     * The start button stays visible with a pause icon and, through its click handler, resumes the
     * session. In timer mode the label shows elapsed time: a box of 3600 s with 3000 s remaining
     * gives 600, shown as "10:00"; in pomodoro mode it shows the remaining seconds.
     */
    private void initViewsInPauseState() {
        viewsInRunningState = false;
        startPomoButton.setImageResource(R.drawable.ic_small_pause);
        pauseStopContainer.setVisibility(View.GONE);
        startPomoButton.setVisibility(View.VISIBLE);
        timeContainer.setVisibility(View.VISIBLE);
        if (SharedPrefsHelper.isTimerMode())
            tickPomo(TimerService.getInstance().getBoxSeconds() - TimerService.getInstance().getRemainingSeconds());
        else
            tickPomo(TimerService.getInstance().getRemainingSeconds());
        subjectContainer.setVisibility(View.VISIBLE);
        initSubject();
    }

    private void animateFinishingPomo() {
        initViewsInStopState();
    }

    /**
     * Resets the layout and closes any open continue dialog before choosing the next one. Kind 500
     * always leads to the break dialog, and kind 506 does so only after a pomodoro of at least 25
     * minutes (20 minutes only logs); kinds 501 and 502 offer the next session.
     */
    private void showContinueDialog(int kind) {
        initViewsInStopState();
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
            } else
                Log.d(TAG, "showContinueDialog: unexpected situation: kind: " + kind);
        } catch (Exception e) {
            Log.e(TAG, "showContinueDialog: ", e);
        }
    }

    /**
     * The description warns about a penalty only when the service reports that cancelling now
     * carries one.
     */
    private void showCancelDialog() {
        continueDialog = new CustomAlertDialog(context, getStringSafe(R.string.text_dlg_title_cancel_pomo),
                TimerService.getInstance().cancelHasPenalti() ? getStringSafe(R.string.text_dlg_desc_cancel_pomo) : getStringSafe(R.string.text_dlg_desc_cancel),
                getStringSafe(R.string.text_dlg_cancel_pomo_pos_text), getStringSafe(R.string.text_dlg_cancel_pomo_neg_text));
        continueDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancellTimerAndAnimateCharacter();
            }
        });
        continueDialog.show();
    }

    private void showBlackBoardDialog() {

        String blackBoardNote = "";
        try {
            TimerService.getInstance().getSubject();
        } catch (Exception e) {
            Log.e(TAG, "showBlackBoardDialog: ", e);
        }

        blackBoardDialog = new BlackBoardDialog(context, blackBoardNote);

        // The mic launches the system speech recognizer in free-form mode; the result comes back
        // through onActivityResult with REQUEST_CODE_RECOGNIZE_SPEECH.
        blackBoardDialog.setOnMicImageButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    Locale selectedLocale = DefaultSharedPrefsHelper.getSelectedCountryLocale(context);
                    // The language and preference extras use the language of the selected country's
                    // locale, not the device locale.
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, selectedLocale.getLanguage());
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, selectedLocale.getLanguage());
                    startActivityForResult(intent, REQUEST_CODE_RECOGNIZE_SPEECH);
                } catch (Exception e) {
                    Log.e(TAG, "RECOGNIZE_SPEECH onClick: ", e);
                }
            }
        });
        blackBoardDialog.setOnPositiveButtonClickListenr(new Note(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blackBoardDialog.dismiss();
            }
        });
        blackBoardDialog.show();
    }

    /**
     * Cancels the timer, clears the running flag so the next tick rebuilds the layout, then calls
     * the service's cancelAtThisTimeHasPenalti.
     */
    private void cancellTimerAndAnimateCharacter() {
        cancelTimer();
        viewsInRunningState = false;
        TimerService.getInstance().cancelAtThisTimeHasPenalti();
    }

    /**
     * Without a context, the problem is logged to Crashlytics (with the user id when logged in)
     * and no dialog is shown.
     */
    private void showBreakDialog() {
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("context is null!");
            if (Constants.isUserLogedIn())
                FirebaseCrashlytics.getInstance().setUserId("userId: " + Constants.getUser().Id);
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException());
            return;
        }


        // Long or short break wording depends on PomodoroManager.isLongBreakTime.
        String description = PomodoroManager.isLongBreakTime() ? getStringSafe(R.string.dialog_description_long_break) : getStringSafe(R.string.dialog_description_short_break);

        breakDialog = new BreakDialog(context, getStringSafe(R.string.text_dlg_title_pomo_finished), description,
                getStringSafe(R.string.text_dlg_pomo_finished_pos_text), getStringSafe(R.string.text_cancel));
        // Starting the break, declining, or cancelling the dialog all end by showing the
        // auto-block hint, so the hint appears whichever way the dialog closes.
        breakDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBreak();
                showScvAutoBlockHint(context);
            }
        });
        breakDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                breakDialog.dismiss();
                showScvAutoBlockHint(context);
            }
        });
        breakDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showScvAutoBlockHint(context);
            }
        });
        breakDialog.show();
        try {

            MaterialShowcaseSequence showcaseSequence = new MaterialShowcaseSequence((Activity) context, MainSimpleFragment2.SHOWCASE_REMINDER_ID);
            if (!showcaseSequence.hasFired()) {
                Log.d(TAG, "showBreakDialog: reminder is set");
                // The repeating alarm is set again on each break dialog until the reminder
                // showcase below, which shares the id, has been shown once.
                AlarmMgr.setRepeatingAlarm(context, 8);
            }

            new MaterialShowcaseView.Builder((Activity) context)
                    .setTarget(mentorImageView)
                    .setDismissText(getStringSafe(R.string.text_dissmiss_got_it))
                    .setTitleText(getStringSafe(R.string.scv_title_reminder))
                    .setDismissOnTouch(true)
                    .setContentText(getStringSafe(R.string.scv_text_reminder))
                    .setDelay(300)
                    .singleUse(MainSimpleFragment2.SHOWCASE_REMINDER_ID) // unique ID so it is only shown once
                    .show();
        } catch (Exception e) {
            Log.e(TAG, "startPomodoro: ", e);
        }
    }

    /**
     * Confirming applies the running layout first, then continues with the last session's subject.
     */
    private void showNextPomoDialog() {
        continueDialog = new CustomAlertDialog(context, getStringSafe(R.string.text_dlg_title_break_finished),
                getStringSafe(R.string.text_dlg_desc_break_finished), getStringSafe(R.string.text_dlg_break_finished_pos_text),
                getStringSafe(R.string.text_dlg_break_finished_neg_text));
        continueDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViewsInRunningState();
                continueLastPomoSubject();
            }
        });
        continueDialog.show();
    }

    /**
     * One analytics bundle is shared by all callbacks; each path adds its flags and then logs a
     * single "penalti" event, either on decline or after one of the two follow-up choices.
     */
    private void showPlanFailPenaltyDialog(int numberOfFails) {
        Bundle analyticsData = new Bundle();
        analyticsData.putString("penalti_type", "weekly_plan_failed");
        analyticsData.putString("user_id", Constants.getUser() == null ? "" : Constants.getUser().Id + "");
        analyticsData.putInt("failed_count", numberOfFails);
        analyticsData.putInt("total_plans", (int) ObjectBox.get().boxFor(Plan.class).count());
        analyticsData.putInt("today_pomos", PomodoroManager.getTodayTotalPomoCount());

        // Fewer than 2 failures use the single-plan text; more use the plural text with the count.
        // The penalty shown is -7 per failed plan, for example 3 failures give -21.
        String msg = (numberOfFails < 2 ?
                getStringSafe(R.string.text_mentor_failed_one_plan_part_1) + "😠\n" +
                        getStringSafe(R.string.text_mentor_failed_one_plan_part_2) : String.format(getStringSafe(R.string.text_mentor_failed_many_plans_part_1), PersianUtil.convertToPersianDigitsIfFaLocale(numberOfFails + ""))) +
                "\n" + String.format(getStringSafe(R.string.text_mentor_failed_many_plans_part_2), -7 * numberOfFails);

        final MentorAlertDialog mentorAlertDialog = new MentorAlertDialog(context,
                getStringSafe(R.string.text_mentor_title_failed_plan) + (numberOfFails < 2 ? "😑" : ""),
                msg,
                getStringSafe(R.string.text_mentor_failed_plan_pos_text) + "🙈",
                getStringSafe(R.string.text_mentor_failed_plan_neg_text));
        mentorAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsData.putBoolean("reshve", true);
                showTitleLessMentorAlertDialog(getStringSafe(R.string.text_mentor_desc_reshve) + "😡",
                        getStringSafe(R.string.text_mentor_reshve_pos_text) + "🙊",
                        getStringSafe(R.string.text_mentor_reshve_neg_text),
                        sharedconfirmDialog -> {
                            analyticsData.putBoolean("bache_porro", false);
                            FirebaseAnalytics.getInstance(context).logEvent("penalti", analyticsData);
                        },
                        notSharedDialog -> {
                            analyticsData.putBoolean("bache_porro", true);
                            FirebaseAnalytics.getInstance(context).logEvent("penalti", analyticsData);
                        });
            }
        });
        mentorAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsData.putBoolean("reshve", false);
                FirebaseAnalytics.getInstance(context).logEvent("penalti", analyticsData);
            }
        });
        mentorAlertDialog.startAnimation(true);
        mentorAlertDialog.show();
    }

    /**
     * The coin cost of forgiving comes from the lost score. If the user can afford it, confirming
     * forgives the penalty; otherwise confirming opens the profile screen. The negative button has
     * no listener.
     */
    private void showInactivityPenaltyDialog(PlantChange inactivityPlantChange) {
        final int obstacleCoin = PurchaseHelper.getPenaltiOfMinusScore(inactivityPlantChange.getGainedScore());
        final boolean purchaseIsAffordable = PurchaseHelper.isPurchaseAffordable(obstacleCoin);
        String msg = String.format(getStringSafe(R.string.text_dlg_desc_part1_inactivity), String.valueOf((inactivityPlantChange.getGainedScore())), inactivityPlantChange.getTitle()) +
                (purchaseIsAffordable ? String.format(getStringSafe(R.string.text_dlg_desc_part2_inactivity_affordable), PersianUtil.convertToPersianDigitsIfFaLocale(obstacleCoin + ""))
                        : String.format(getStringSafe(R.string.text_dlg_desc_part2_inactivity_not_affordable), "\uD83D\uDE2C"));
        MentorAlertDialog inactivePenaltyDialog = new MentorAlertDialog(context,
                getStringSafe(R.string.text_dlg_title_inactivity) + "😒",
                msg,
                getStringSafe(R.string.text_dlg_inactivity_pos_text), getStringSafe(R.string.text_dlg_inactivity_neg_text));
        inactivePenaltyDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (purchaseIsAffordable)
                    PurchaseHelper.forgiveInactivityPenalty(getActivity(), getStringSafe(R.string.text_forgiving_long_absense), inactivityPlantChange);
                else
                    ((MainActivity) getActivity()).replaceFragment(new ProfileFragment());
            }
        });
        inactivePenaltyDialog.startAnimation(true);
        inactivePenaltyDialog.show();
    }

    /**
     * Forgiving a cancelled pomodoro costs 1 coin. Affordability decides whether the dialog offers
     * forgiveness at all.
     */
    private void penalizeForCancellingPomo(PlantChange plantState) {

        boolean affordable = PurchaseHelper.isPurchaseAffordable(1);
        if (affordable) {
            showCancelPomoPenaltyDialog(plantState, true, true, null);
        } else {
            showCancelPomoPenaltyDialog(plantState, false, affordable, null);
        }
    }

    /**
     * The message is built from the change's score and title, plus a forgiveness hint only when
     * canForgive is true. Without forgiveness the negative button text is null.
     */
    private void showCancelPomoPenaltyDialog(PlantChange inactivityPlantChange, boolean canForgive, boolean purchaseIsAffordable, String msg) {

        msg = String.format(getStringSafe(R.string.text_dlg_desc_cancel_pomo_part1), String.valueOf((inactivityPlantChange.getGainedScore())), inactivityPlantChange.getTitle()) +
                (canForgive ? (purchaseIsAffordable ?
                        getStringSafe(R.string.text_dlg_desc_cancel_pomo_part2_forgive_with_cash)
                        : getStringSafe(R.string.text_dlg_desc_cancel_pomo_part2_forgive_with_ad)) : "");

        final MentorAlertDialog penaltyCustomAlertDialog = new MentorAlertDialog(context,
                getStringSafe(R.string.text_dlg_title_pomo_cancel_penalti),
                msg,
                getStringSafe(R.string.text_dlg_pomo_cancel_penalti_pos_text) + (canForgive ? " " : "\uD83E\uDD26\u200D\u2642\uFE0F"),
                canForgive ? getStringSafe(R.string.text_dlg_pomo_cancel_penalti_neg_text) : null);
        penaltyCustomAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canForgive) {
                    if (purchaseIsAffordable) {
                        PurchaseHelper.forgivePenalty(getActivity(), getStringSafe(R.string.text_forgiving_pomo_cancelling), inactivityPlantChange, 1);
                    }
                }
            }
        });
        penaltyCustomAlertDialog.startAnimation(true);
        // While a plant animation runs, the penalty dialog waits 3 seconds so it does not cover
        // the animation.
        if (delayShowingDialog)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    penaltyCustomAlertDialog.show();
                }
            }, 3_000);
        else
            penaltyCustomAlertDialog.show();
    }


    /**
     * Adds the two switch states in a fixed order, timer then pomodoro, and selects one from the
     * stored mode. The listener saves each change under "timer_mode" and redraws the label and
     * seek bar.
     */
    private void initTimeAndMultiState() {

        pomoTime = DefaultSharedPrefsHelper.getPomoTime(context);

        String[] listItems = new String[]{getStringSafe(R.string.text_timer), getStringSafe(R.string.text_pomo_short)};

        for (String item : listItems) {
            multiStateSwitch.addStateFromString(item);
        }

        timerMode = SharedPrefsHelper.isTimerMode();
        // state 0 is the timer, state 1 the pomodoro
        multiStateSwitch.selectState(timerMode ? 0 : 1, false);
        multiStateSwitch.addStateListener(new StateListener() {
            @Override
            public void onStateSelected(int i, State state) {
                boolean isTimerMode = (i == 0);
                SharedPrefsHelper.putBoolean("timer_mode", isTimerMode);
                timerMode = isTimerMode;
                if (timerMode) {
                    timeTextView.setText(String.format("%02d", 0) + ":" + String.format("%02d", 0));
                    circularSeekBar.setVisibility(View.INVISIBLE);
                } else {
                    pomoTime = DefaultSharedPrefsHelper.getPomoTime(context);
                    timeTextView.setText(String.format("%02d", pomoTime) + ":" + String.format("%02d", 0));
                    circularSeekBar.setVisibility(View.VISIBLE);
                    circularSeekBar.setProgress(pomoTime);
                }
            }
        });

        if (!timerMode) {
            if (TimerService.getInstance().isTimerRunning())
                timeTextView.setText(String.format("%02d", pomoTime) + ":" + String.format("%02d", 0));
        }

        // The final state follows the mode: in timer mode the seek bar is hidden and the label
        // reads "00:00"; in pomodoro mode it reads the stored length, for example "25:00".
        circularSeekBar.setVisibility(timerMode ? View.INVISIBLE : View.VISIBLE);
        circularSeekBar.setProgress(pomoTime);
        timeTextView.setText(String.format("%02d", timerMode ? 0 : pomoTime) + ":" + String.format("%02d", 0));
    }

    /**
     * Splits seconds into a mm:ss label, for example 1505 seconds gives "25:05". In pomodoro mode
     * the seek bar shows elapsed fraction times 180: a 25-minute session with 1200 seconds left
     * gives (1500 - 1200) / 1500 = 0.2, which becomes 36.
     */
    private void tickPomo(long remainTime) {
        Log.i(TAG, "onReceive: remainingTime: " + remainTime);
        int sec = (int) (remainTime % 60);
        int min = (int) (remainTime / 60);

        if (lastSelectedPomoMinutes == 0)
            lastSelectedPomoMinutes = DefaultSharedPrefsHelper.getPomoTime(context);

        if (!timerMode) {
            float elapsedFraction = (lastSelectedPomoMinutes * 60 - remainTime) / (lastSelectedPomoMinutes * 60.0F);
            circularSeekBar.setProgress(elapsedFraction * 180.0F);
        }

        timeTextView.setText(String.format("%02d", min) + ":" + String.format("%02d", sec));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful speech results are used. The first match is appended to the existing
        // note, with a separating space when the note is not empty; a NullPointerException from a
        // missing dialog or result list is logged.
        if (requestCode == REQUEST_CODE_RECOGNIZE_SPEECH && resultCode == Activity.RESULT_OK) {
            ArrayList matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            try {
                String oldText = blackBoardDialog.noteEditText.getText().toString();
                blackBoardDialog.setNoteText((oldText.isEmpty() ? "" : oldText + " ") + (String) matches.get(0));
            } catch (NullPointerException e) {
                Log.e(TAG, "onActivityResult: ", e);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so the first tick after resuming re-applies the running layout. The receiver and
        // plant listener are removed to match what onResume installs.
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

    private void checkForNewEvents() {

    }
}
