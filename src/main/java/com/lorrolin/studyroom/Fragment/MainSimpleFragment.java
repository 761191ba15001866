/*
 * Drives the main timer fragment: it mirrors TimerService state in the clock, subject row and
 * start/stop button, and chains the dialogs that follow each session. Timer progress arrives as
 * local "timer_tick" broadcasts whose remain_time extra picks the branch: a non-negative count
 * updates the clock, -1 means finished, -2 stopped and -3 paused. onResume registers that receiver
 * and a PlantHelper listener, and onPause removes both, so the two lifecycle calls must stay
 * paired. Two shared flags tie the pieces together: viewsInRunningState keeps the running layout
 * from being reapplied on every tick, and delayShowingDialog holds follow-up dialogs back while a
 * score change is being shown. Level-up, competition and one-off event celebrations, penalty
 * dialogs, a guided showcase tour and a speech-to-text blackboard also hang off this fragment.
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

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.Model.LastAdviserPm;
import com.lorrolin.studyroom.Model.Match.CheckCompetition;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.Model.PlantChange;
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

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * The timer actions it calls but does not define here (startPomoTimer, pauseTimer,
 * resumePomoTimer, cancelTimer, startBreak, continueLastPomoSubject, finishActivityTimerMode, the
 * fab and gramophone setup, and the activity field) come from BaseMainFragment or its ancestors.
 */
public class MainSimpleFragment extends BaseMainFragment {

    /**
     * Sequence ID passed to MaterialShowcaseSequence in displayShowCaseTour; the library keys its
     * "already shown" record on this string, which is why hasFired() can skip the tour on later
     * launches.
     */
    public static final String MAIN_SHOWCASE_I = "SHOWCASE_I";
    public static final String TAG = "MainFragment";
    /**
     * Request code for the speech recognizer started from the blackboard mic button;
     * onActivityResult acts only on results that carry this code together with RESULT_OK.
     */
    public static final int REQUEST_CODE_RECOGNIZE_SPEECH = 9989;
    BreakDialog breakDialog;
    /**
     * Holds whichever CustomAlertDialog was built last, either the cancel confirmation or the
     * next-pomodoro prompt. showContinueDialog and initViewsInRunningState dismiss it through this
     * field, so a new dialog replaces the old one instead of stacking on top of it.
     */
    CustomAlertDialog continueDialog;
    private TextView timeTextView, adviceTextView, progressTextView, subjectTextView,
            levelTextView, celebMessageTextView, statsTextView, dateTextView;
    private View timeContainer;
    private ProgressBar levelProgressBar;
    private Context context;
    private AppCompatImageButton startStopToggleButton;
    private LinearLayoutCompat subjectContainer;
    private CircleImageView adviserCircleImageView;
    private ImageView mentorImageView;
    private RecyclerView competitorsRecyclerView;
    private AppCompatImageView timerHandImageView, blackboardImageView;
    private MatchServices matchServices;
    private BlackBoardDialog blackBoardDialog;
    /**
     * delayShowingDialog is raised by the PlantHelper listener whenever a non-zero score change
     * arrives and cleared when the score animation finishes or a continue dialog is shown; while
     * it is true, the finished-timer path and the cancel penalty dialog wait 3000 ms before
     * showing.
     */
    private boolean sunInTheSky, scvIsShown, delayShowingDialog;
    private boolean bgSoundPlaying = false, isDaySoundPlaying = false;
    /**
     * True once the running layout has been applied. Each tick calls initViewsInRunningState, and
     * this flag turns all calls after the first into no-ops; the stop and pause layouts,
     * finishing, cancelling and onPause clear it so the next running tick reapplies the layout.
     */
    boolean viewsInRunningState;
    /**
     * Receives the "timer_tick" broadcasts. TimerService sends them, and showNextPomoOrBreakDialog
     * sends one as well to replay the finished path. Registered in onResume and unregistered in
     * onPause, so ticks that arrive while the fragment is paused are not seen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that lacks remain_time defaults to -3 and is therefore treated as a
            // pause; a missing kind defaults to -1, which showContinueDialog only logs.
            int remainingTime = intent.getIntExtra("remain_time", -3);
            int kind = intent.getIntExtra("kind", -1);
            Log.i(TAG, "onReceive: remainingTime: " + remainingTime);

            // Each tick redraws the clock and makes sure the running layout is shown. Thanks to
            // the viewsInRunningState guard, only the first tick after a state change actually
            // touches the views.
            if (remainingTime > -1) {//Running
                animateDuringTimerRuning();
                tickPomo(remainingTime);
                initViewsInRunningState();
            } else if (remainingTime == -1) {//Finished
                // Forces the clock to read 00:00 and the hand to the full-circle angle, then
                // clears the flag so a following session re-enters the running layout.
                tickPomo(0);
                viewsInRunningState = false;

                // A pending level-up takes priority: the celebration runs first, and the continue
                // dialog is only wired to its listener. Otherwise the continue dialog is shown
                // now, or 3000 ms later if a score change is still animating.
                if (isTimeToCelebrate()) {
                    celebrate(new FinishListener() {
                        @Override
                        public void onFinished() {
                            showContinueDialog(kind);
                        }
                    });
                } else {
                    //finished
                    if (delayShowingDialog) {
                        //delay dialog
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The 3000 ms delay lets the score snackbar and plant animation
                                // finish before the break or next-pomodoro prompt covers them.
                                showContinueDialog(kind);
                            }
                        }, 3000);
                    } else {
                        showContinueDialog(kind);
                    }
                    animateFinishingPomo();
                }
                // Refreshes the level bar after finishing, because completing a session may have
                // changed the user's score and level.
                initLevelStatus();
            } else if (remainingTime == -2) {//Stopped

                // A stopped timer only resets the layout to the idle state; no dialog follows.
                animateFinishingPomo();
                initViewsInStopState();
            } else if (remainingTime == -3) {
                //pause the view
                initViewsInPauseState();
            }
        }
    };

    /**
     * Returns a fresh fragment on every call, with no arguments bundle; all state is read from
     * TimerService and preferences at runtime.
     */
    public static MainSimpleFragment getInstance() {
        MainSimpleFragment fragment = new MainSimpleFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        // The order matters: stats and celebration come first, then penalty checks and advice,
        // then the listener and receiver registration. The receiver must be registered before
        // registerReceiver's replay broadcast and before the intent extras below are acted on.
        super.onResume();

        //update Date and Stats
        updateDateAndStats();

        // Passing null means no follow-up; the level is recorded as celebrated inside celebrate,
        // so this does not repeat on the next resume.
        if (isTimeToCelebrate()) {
            celebrate(null);
        }

        //check for inactivity and weekly plans
        checkForInactivityAndWeeklyPlans();

        //Advice
        setAdvice();

        // Replaced on each resume and removed in onPause, so only the visible fragment reacts to
        // plant score and state changes.
        PlantHelper.setOnPlantStateChanged(new PlantHelper.PlantStateListener() {
            @Override
            public void onScoreChanged(PlantChange plantChange) {
                if (getActivity() != null && plantChange != null) {
                    // The gained score is shown with one decimal place, for example 2.5f prints as
                    // "2.5" and -3f as "-3.0", alongside the change title.
                    SnackbarHelper.showSnackbar(getActivity(), String.format(context.getString(R.string.text_x_score_for_y), String.format("%.1f", Float.valueOf(plantChange.getGainedScore())), plantChange.getTitle()));
                    // Only non-zero changes raise delayShowingDialog; a zero-score change shows
                    // the snackbar but does not hold back later dialogs.
                    if (plantChange.getGainedScore() != 0) {
                        delayShowingDialog = true;

                        // A cancelled-pomodoro change that has not been synced yet triggers the
                        // penalty dialog; once it is synced it is not penalized again here.
                        if (plantChange.getScoreType() == PlantChange.SCORE_TYPE_CANCELL_POMO && !plantChange.isSynced()) {
                            penalizeForCancellingPomo(plantChange);
                        }
                    }
                }
            }

            @Override
            public void onStateChanged(int state) {
                // A plant state change can move the user between levels, so the level bar and
                // texts are redrawn.
                initLevelStatus();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1500);

            }

            @Override
            public void onAnimationFinished() {
                Log.d(TAG, "onAnimationFinished: ");
                // Releases the hold so later continue and penalty dialogs show without the 3000 ms
                // wait.
                delayShowingDialog = false;
            }
        });

        // Registers the tick receiver and immediately replays a finished state if the service is
        // idle between sessions (see showNextPomoOrBreakDialog).
        registerReceiver();

        // The service sends no ticks while paused, so the paused clock and icon have to be drawn
        // directly on resume.
        if (TimerService.getInstance().isPomoPaused()) {
            initViewsInPauseState();
        }
        // The extra is reset to false before acting, so the cancel dialog appears once per intent
        // rather than on every later resume of the same activity.
        if (getActivity().getIntent().getBooleanExtra("cancel_pomo", false)) {
            getActivity().getIntent().putExtra("cancel_pomo", false);
            initViewsInRunningState();
            showCancelDialog();
        } else if (getActivity().getIntent().getBooleanExtra("finish_activity", false) && TimerService.getInstance().isTimerRunning()) {
            getActivity().getIntent().putExtra("finish_activity", false);
            finishActivityTimerMode();
        }

        // Both network calls below silently do nothing when offline or logged out.
        loadCompetitors();

        checkCompetitionWinner();
    }

    private void checkCompetitionWinner() {
        // Skipped when there is no connection or no logged-in user; in that case no win or loss
        // feedback appears.
        if (!NetworkConnectivity.isConnected(context) || !Constants.isUserLogedIn()) {
            return;
        }
        // Created lazily and shared with loadCompetitors, so both calls reuse one MatchServices
        // instance.
        if (matchServices == null) {
            matchServices = new MatchServices(context);
        }
        // A won result plays the winner celebration and a lost one shows a snackbar; both flags
        // are checked separately, and any cast or view error is only logged. Failures are ignored.
        matchServices.checkCompetitions(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                try {
                    CheckCompetition checkCompetition = (CheckCompetition) object;
                    if (checkCompetition.isWon()) {
                        celebrateCompetitionWinning(null);
                    }

                    if (checkCompetition.isLose()) {
                        SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_lose_competition));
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
     * Plays applause.mp3 from assets, shows the winner text with a swing and fade animation
     * lasting 2000 ms per run, then hides the text after 4000 ms. Unlike celebrate, it records
     * nothing and grants no coins.
     */
    private void celebrateCompetitionWinning(FinishListener finishListener) {

        //Create and start celebration sound
        final MediaPlayer mp = new MediaPlayer();
        try {
            AssetFileDescriptor afd;
            afd = context.getAssets().openFd("applause.mp3");
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mp.start();

        //Set celeb message
        celebMessageTextView.setVisibility(View.VISIBLE);
        celebMessageTextView.setText(R.string.text_winner_competition);

        //Animate the celeb message
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(celebMessageTextView, "rotation", 30, -30);
        // This path serves as two keyframe sources: its x coordinates drive alpha and its y
        // coordinates drive y. So the text fades from 1 to 0 while moving from y=300 to 100 px
        // above its current position.
        Path path = new Path();
        path.moveTo(1, 300);
        path.lineTo(0, celebMessageTextView.getY() - 100);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(celebMessageTextView, "alpha", "y", path);
        // A repeat count of 2 means three rotations from 30 to -30 degrees; at 2000 ms each, that
        // is 6000 ms, which outlasts the 4000 ms hide below.
        rotateAnimator.setRepeatCount(2);
        rotateAnimator.setDuration(2000);
        alphaAnimator.setDuration(2000);
        rotateAnimator.start();
        alphaAnimator.start();

        //hide celeb text 4 seconds later
        new Handler().postDelayed(new Runnable() {
            // Hides the message whether or not the animators have finished; the visibility change
            // alone removes it from view.
            @Override
            public void run() {

                celebMessageTextView.setVisibility(View.GONE);

            }
        }, 4000);
    }

    /**
     * Shows the date on two lines and today's and this week's study time. The formatted date must
     * contain at least one space, because the first two space-separated parts fill the two lines.
     */
    private void updateDateAndStats() {

        String[] dates = DateUtil.getFormattedDateBasedOnCountry(new Date()).split(" ");
        dateTextView.setText(dates[0] + "\n" + dates[1]);

        // Today's total leaves out sleep and game minutes while the weekly total is taken as is;
        // both pass through DateUtil.convertMinutesToHours before formatting.
        statsTextView.setText(String.format(context.getString(R.string.today_and_week_study_hours), DateUtil.convertMinutesToHours(context, PomodoroManager.getTodayTotalPomoMinutesExceptSleepAndGame()), DateUtil.convertMinutesToHours(context, PomodoroManager.getThisWeekTotalPomoMinutes())));
    }


    /**
     * Registration comes first so that the broadcast sent by showNextPomoOrBreakDialog reaches
     * this fragment's own receiver.
     */
    private void registerReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("timer_tick"));

        showNextPomoOrBreakDialog();
    }

    /**
     * Re-offers the next step after a session when the service is started but no timer is running.
     * It does nothing while a level-up celebration is pending, because the celebration dialog's
     * cancel button calls this method again afterwards.
     */
    private void showNextPomoOrBreakDialog() {
        if (isTimeToCelebrate()) {
            return;
        }
        // Only when the service exists but is idle; while a timer runs, the regular ticks drive
        // the views instead.
        if (TimerService.getInstance().isServiceStarted && !TimerService.getInstance().isTimerRunning()) {

            final int minutes = PomodoroManager.minutesElapsedSinceLastPomodoro();
            final int kind = TimerService.getInstance().whatsCurrentStatusKind();
            Log.d(TAG, "registerReceiver: kind: " + kind);

            // && binds tighter than ||, so this reads (kind 500 and more than 14 minutes since the
            // last pomodoro) or kind 503. For example, kind 500 after 20 minutes goes idle, while
            // kind 500 after 10 minutes replays the finished broadcast and shows the break dialog.
            if (kind == 500 && minutes > 14 || kind == 503) {
                //show nothing just init views and advice
                initViewsInStopState();
            } else {
                // Re-sends a -1 "timer_tick" so onReceive runs its finished branch: clock at
                // 00:00, then the continue dialog for this kind.
                Intent intent = new Intent("timer_tick");
                intent.putExtra("remain_time", -1);
                intent.putExtra("kind", kind);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A Firebase Performance trace that measures view creation; it is stopped just before the
        // view is returned.
        Trace onCreateViewTrace = FirebasePerformance.startTrace("main_frag_onCreateView");

        // Inflate the layout for this fragment
        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_main_simple, container, false);


        timeTextView = (TextView) view.findViewById(R.id.minute_textView);
        timeContainer = view.findViewById(R.id.timeContainer);
        levelProgressBar = (ProgressBar) view.findViewById(R.id.level_progressBar);
        levelTextView = (TextView) view.findViewById(R.id.level_textView);
        progressTextView = (TextView) view.findViewById(R.id.progress_textView);
        adviceTextView = (TextView) view.findViewById(R.id.advice_textView);
        adviserCircleImageView = (CircleImageView) view.findViewById(R.id.adviser_circleImageView);
        subjectTextView = (TextView) view.findViewById(R.id.subject_textView);
        subjectContainer = (LinearLayoutCompat) view.findViewById(R.id.subject_container);
        celebMessageTextView = (TextView) view.findViewById(R.id.celeb_message_textView);
        mentorImageView = (ImageView) view.findViewById(R.id.mentor_imageView);
        timerHandImageView = (AppCompatImageView) view.findViewById(R.id.timer_hand_imageView);
        // The start/stop button belongs to MainActivity, not to this layout, so the click
        // listeners set below replace any listeners already set on it.
        startStopToggleButton = ((MainActivity) requireActivity()).startPomoButton;
        blackboardImageView = (AppCompatImageView) view.findViewById(R.id.blackboard_imageView);
        competitorsRecyclerView = view.findViewById(R.id.competitors_rv);
        competitorsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        dateTextView = (TextView) view.findViewById(R.id.date_textView);
        statsTextView = (TextView) view.findViewById(R.id.stats_textView);

        // Helpers from the base class wire up the sleep button, the app-locker buttons and the
        // gramophone inside this view.
        initSleepFab(context, view);
        initAppLockerFabs(context, view);
        initGramophone(context, view);


        //Set the first action for showcase view
        if (savedInstanceState == null) {
            // The tour is only attempted on a fresh creation, not after a configuration change;
            // the sequence ID additionally limits it to one run.
            displayShowCaseTour();
        }

        blackboardImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlackBoardDialog();
            }
        });

        levelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points still needed to level up = level range minus progress; for example, with
                // a range of 100 and progress of 40, the snackbar reports 60.
                int up = LevelHelper.whatsCurrentLevelRange(context) - LevelHelper.whatsUserProgressInCurrentLevel(context);
                SnackbarHelper.showSnackbar(getActivity(), PersianUtil.convertToPersianDigitsIfFaLocale(String.format(context.getString(R.string.text_snackbar_need_x_score_to_level_up), up)));
            }
        });

        progressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).replaceFragment(new ScoreFragment());
            }
        });

        // A tap while paused resumes and warns about the pause penalty; any other tap goes through
        // toggleStartPomodoro, which starts, finishes or cancels depending on state.
        startStopToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TimerService.getInstance().isPomoPaused()) {
                    resumePomoTimer();
                    initViewsInRunningState();
                    SnackbarHelper.showSnackbar(activity, context.getString(R.string.snackbar_text_pause_penalti));
                } else {
                    toggleStartPomodoro(view.getContext());

                }
            }
        });

        // A long press pauses or resumes a running pomodoro. It returns true in every case so the
        // normal click does not also fire. In timer mode it is consumed and does nothing.
        startStopToggleButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (SharedPrefsHelper.isTimerMode()) {
                    return true;
                }

                if (TimerService.getInstance().isPomoPaused()) {
                    //Resume Pomo
                    resumePomoTimer();
                    initViewsInRunningState();
                    SnackbarHelper.showSnackbar(activity, context.getString(R.string.snackbar_text_pause_penalti));

                } else {
                    if (TimerService.getInstance().isPomodoroRunning()) {

                        //Pause
                        initViewsInPauseState();
                        // The pause layout is drawn before the timer is paused, so the icon
                        // changes immediately instead of waiting for a tick.
                        pauseTimer();

                        SnackbarHelper.showSnackbar(activity, context.getString(R.string.snackbar_text_pause_pomo));
                    }
                }

                return true;
            }
        });

        // Subject and level are drawn at creation; onResume and the ticks keep them current
        // afterwards.
        initSubject();

        initLevelStatus();

        // A one-time event celebration started 2000 ms after the view is created, guarded by the
        // "norooz1401" preference so it is shown and paid out once.
        if (JalaliCalendar.isInYear1401NowroozDays()) {
            //2-second delayed celebrate
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    celebrateEvent(null, getString(R.string.text_happy_norooz), true, "norooz1401", 10, getString(R.string.text_century_norooz_gift_msg), "norooz.mp3");
                }
            }, 2000);
        }

        onCreateViewTrace.stop();

        return view;
    }

    /**
     * Loads the competitor list into the RecyclerView when online and logged in. A new adapter is
     * created on every success, and failures leave the previous list in place.
     */
    private void loadCompetitors() {
        if (!NetworkConnectivity.isConnected(context) || !Constants.isUserLogedIn()) {
            return;
        }
        if (matchServices == null) {
            matchServices = new MatchServices(context);
        }
        matchServices.getCompetitors(-1, -1, new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List objects) {
                CompetitorsRecyclerViewAdapter adapter = new CompetitorsRecyclerViewAdapter(objects);
                adapter.setOnClickListener(new CompetitorsRecyclerViewAdapter.ClickListener() {
                    @Override
                    public void itemClicked(GroupMember groupMember) {

                        // Opening a private chat is blocked while a pomodoro runs, so the session
                        // is not interrupted by leaving the screen.
                        if (TimerService.getInstance().isPomodoroRunning()) {
                            return;
                        }

                        Chat chat = new Chat(groupMember.getId(), groupMember.getName(), groupMember.getPhoto(), groupMember.getGooglePhoto());
                        Intent intent = new Intent(getActivity(), PMActivity.class);
                        intent.putExtra("contactInfo", chat);
                        startActivity(intent);
                    }

                    @Override
                    public void loadMoreClicked(int direction) {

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
     * Runs on every resume. An unsynced inactivity penalty shows its dialog, and any positive
     * count of failed weekly plans shows the plan penalty dialog; both can appear in the same
     * resume.
     */
    private void checkForInactivityAndWeeklyPlans() {

        PlantChange inactivePlantChange = PlantHelper.checkForUserInactivty();
        if (inactivePlantChange != null && !inactivePlantChange.isSynced()) {
            showInactivityPenaltyDialog(inactivePlantChange);
        }

        int failedPlansCount = PlantHelper.checkNotAchievingWeeklyPlan();
        if (failedPlansCount > 0) {
            showPlanFailPenaltyDialog(failedPlansCount);
        }
    }

    /**
     * Builds the first-run tour over seven views in a fixed order: welcome and technique on the
     * subject, then level, progress bar, blackboard, mentor and start button.
     */
    private void displayShowCaseTour() {
        Log.d(TAG, "displayShowCaseTour: " + System.currentTimeMillis());

        ShowcaseConfig config = new ShowcaseConfig();
        // Each step appears 200 ms after the previous one is dismissed, and the highlight shape
        // gets 8 px of padding.
        config.setDelay(200); // delay between each showcase view
        config.setShapePadding(8);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), MAIN_SHOWCASE_I);

        sequence.setConfig(config);

        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), subjectTextView, getString(R.string.text_scv_title_welcom), getString(R.string.text_scv_desc_welcom), getString(R.string.text_scv_lets_go)));

        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), subjectTextView, getString(R.string.text_scv_title_pomo_techniq), String.format(context.getString(R.string.text_scv_desc_pomo_techniq)), getString(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), levelTextView, getString(R.string.text_scv_title_level), getString(R.string.text_scv_desc_level), getString(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItemRect(getActivity(), levelProgressBar, getString(R.string.text_scv_title_progress), getString(R.string.text_scv_desc_progress), getString(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItemRect(getActivity(), blackboardImageView, getString(R.string.text_scv_title_black_board), getString(R.string.text_scv_desc_black_board), getString(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), mentorImageView, getString(R.string.text_scv_title_mentor), String.format(context.getString(R.string.text_scv_desc_mentor)) + "😉", getString(R.string.text_dissmiss_got_it)));

        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), startStopToggleButton, getString(R.string.text_scv_title_start), getString(R.string.text_scv_desc_start), getString(R.string.text_dissmiss_got_it)));

        // hasFired() is true once this ID has completed, so returning users do not see the tour
        // again.
        if (!sequence.hasFired()) {
            sequence.start();
        }
    }

    /**
     * Selects the home tab first, then acts on timer state: idle asks for a subject and starts,
     * timer mode with a running pomodoro finishes it, and anything else asks to confirm
     * cancelling. The context must be a MainActivity, because it is cast without a check.
     */
    private void toggleStartPomodoro(Context context) {

        if (context != null) {
            MainActivity mainActivity = ((MainActivity) context);
            if (mainActivity.getBottomNavigationSelectedItemId() != R.id.navigation_home) {
                mainActivity.setBottomNavigationSelectedItemId(R.id.navigation_home);
            }
        }

        // startPomodoro is called only from the dialog's positive button, so dismissing the
        // subject dialog starts nothing.
        if (!TimerService.getInstance().isTimerRunning()) {
            //Start Pom
            final PomoSubjectDialog pomoSubjectDialog = new PomoSubjectDialog(context, context.getString(R.string.text_dlg_enter_pomo_subj), false);
            pomoSubjectDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pomoSubjectDialog.dismiss();
                    startPomodoro(pomoSubjectDialog.getPomoSubjectText());

                }
            });
            pomoSubjectDialog.show();
        } else if (SharedPrefsHelper.isTimerMode() && TimerService.getInstance().isPomodoroRunning()) {
            finishActivityTimerMode();
        } else {
            //Cancel pomo
            showCancelDialog();
        }
    }

    /**
     * Level-up celebration: plays applause, animates the new level name, records the level as
     * celebrated, grants coins, and after 4000 ms offers a congratulations dialog.
     */
    private void celebrate(final FinishListener finishListener) {
        // The level index is read once at the start, so the value that is stored and paid out
        // matches the level that triggered this call.
        final int newLevelIndex = LevelHelper.whatsCurrentLevelIndex(context);
        //Create and start celebration sound
        final MediaPlayer mp = new MediaPlayer();
        try {
            AssetFileDescriptor afd;
            afd = context.getAssets().openFd("applause.mp3");
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mp.start();

        //Set celeb message
        celebMessageTextView.setVisibility(View.VISIBLE);
        celebMessageTextView.setText(LevelHelper.whatsUserCurrentLevelName(context));

        final ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(celebMessageTextView, "rotation", 30, -30);
        Path path = new Path();
        path.moveTo(1, 300);
        path.lineTo(0, celebMessageTextView.getY() - 100);
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(celebMessageTextView, "alpha", "y", path);
        rotateAnimator.setRepeatCount(2);
        rotateAnimator.setDuration(1000);
        alphaAnimator.setDuration(1000);
        rotateAnimator.start();
        alphaAnimator.start();

        // Writing the level index makes isTimeToCelebrate false until the next level is reached,
        // which stops onResume and the finished branch from celebrating again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPrefsHelper.putInt(SharedPrefsHelper.KEY_LAST_LEVEL_CELEBRATED, newLevelIndex);
            }
        }, 200);

        // Coins = 2 + the level index capped at 5; for example, level 3 pays 5 coins and level 8
        // pays 2 + 5 = 7.
        final int gainedCoin = 2 + (newLevelIndex > 5 ? 5 : newLevelIndex);

        PlantHelper.addCoin(String.format(context.getString(R.string.text_upgrade_to_level_x), PersianUtil.convertToPersianDigitsIfFaLocale(newLevelIndex + " "), LevelHelper.whatsUserCurrentLevelName(context)), gainedCoin, PlantChange.SCORE_TYPE_COIN_UPGRADE_LEVEL);

        //4 seconds later
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                celebMessageTextView.setVisibility(View.GONE);

                // The dialog is only shown if the activity still exists and has window focus;
                // otherwise the celebration ends silently, although the coins are already granted.
                if (getActivity() != null && getActivity().hasWindowFocus()) {
                    context = getActivity();
                    final CongratsAlertDialog congratsAlertDialog = new CongratsAlertDialog(getActivity(), getString(R.string.text_dlg_title_levelup_congrats), String.format(context.getString(R.string.text_dlg_desc_levelup), PersianUtil.convertToPersianDigitsIfFaLocale(String.format(context.getString(R.string.text_dlg_congrats_gained_x_coin), gainedCoin))), getString(R.string.text_confirm), getString(R.string.text_cancel));
                    congratsAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    congratsAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling the congratulations dialog re-checks for a pending break
                            // or next-pomodoro prompt that the celebration took the place of.
                            showNextPomoOrBreakDialog();
                        }
                    });

                    congratsAlertDialog.show();

                }
            }
        }, 4000);
    }

    /**
     * Generic one-time event celebration: plays the given asset sound, animates the message,
     * optionally pays gainedCoin coins, and after 3500 ms shows a dialog with the coin message.
     */
    private void celebrateEvent(final FinishListener finishListener, String celebMsg, boolean showOnce, String sp_key, int gainedCoin, String outputtedCoinMsg, String celebSoundAssetFileName) {

        // With showOnce set, the boolean preference named by sp_key blocks any repeat; the flag is
        // written 200 ms after the animation starts.
        if (showOnce) {
            if (SharedPrefsHelper.getBoolean(sp_key, false)) {
                return;
            }
        }
        //Create and start celebration sound
        final MediaPlayer mp = new MediaPlayer();
        try {
            AssetFileDescriptor afd;
            afd = context.getAssets().openFd(celebSoundAssetFileName);
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mp.start();

        //Set celeb message
        celebMessageTextView.setVisibility(View.VISIBLE);
        celebMessageTextView.setText(celebMsg);

        final ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(celebMessageTextView, "rotation", 30, -30);
        Path path = new Path();
        path.moveTo(1, 300);
        path.lineTo(0, celebMessageTextView.getY() - 100);
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(celebMessageTextView, "alpha", "y", path);
        rotateAnimator.setRepeatCount(2);
        rotateAnimator.setDuration(3000);
        alphaAnimator.setDuration(3000);
        rotateAnimator.start();
        alphaAnimator.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showOnce) {
                    SharedPrefsHelper.putBoolean(sp_key, true);
                }
            }
        }, 200);

        // Zero or negative amounts skip the coin grant; the celebration and dialog still run.
        if (gainedCoin > 0) {
            PlantHelper.addCoin(outputtedCoinMsg, gainedCoin, PlantChange.SCORE_TYPE_COIN_GIFT);
        }

        // Unlike celebrate's 4000 ms, this wait is 3500 ms, and the message is hidden then even
        // though each rotation run lasts 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                celebMessageTextView.setVisibility(View.GONE);

                if (getActivity() != null && getActivity().hasWindowFocus()) {
                    context = getActivity();
                    final CongratsAlertDialog dialog = new CongratsAlertDialog(getActivity(), celebMsg, outputtedCoinMsg + "\n" + getString(R.string.text_dlg_write_review), context.getString(R.string.text_confirm), context.getString(R.string.text_cancel));
                    dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showNextPomoOrBreakDialog();
                        }
                    });

                    dialog.show();
                }
            }
        }, 3500);


    }

    /**
     * True while the stored last-celebrated level index, which defaults to 0, is below the current
     * level index. For example, stored 1 with a current index of 2 is true; once celebrate stores
     * 2, it becomes false.
     */
    private boolean isTimeToCelebrate() {
        return SharedPrefsHelper.getInt(SharedPrefsHelper.KEY_LAST_LEVEL_CELEBRATED, 0) < LevelHelper.whatsCurrentLevelIndex(context);
    }

    /**
     * Copies the service's subject into the subject label. It does nothing before the service
     * starts; a null subject clears viewsInRunningState and leaves the label as it was.
     */
    private void initSubject() {
        if (!TimerService.getInstance().isServiceStarted) {
            return;
        }

        if (TimerService.getInstance().getSubject() == null) {
            viewsInRunningState = false;
            return;
        }
        subjectTextView.setText(TimerService.getInstance().getSubject());
    }

    /**
     * Shows the newest unseen adviser message with the adviser's photo when one exists; otherwise
     * shows a general advice text beside the mentor image. Any error is only logged.
     */
    private void setAdvice() {
        try {
            final Unseens unseens = Constants.getUnseens();
            if (unseens != null && unseens.getLastAdviserPm() != null) {
                final LastAdviserPm lastAdviserPm = unseens.getLastAdviserPm();
                String adviceTxt = String.format(getString(R.string.text_new_msg_from_adviser_x_x), lastAdviserPm.getAdviserName(), lastAdviserPm.getText());
                // Caps the text at 150 characters: a 200-character message becomes its first 147
                // characters plus "...", which is exactly 150.
                if (adviceTxt.length() > 150) {
                    adviceTxt = adviceTxt.substring(0, 147) + "...";
                }

                adviceTextView.setText(adviceTxt);

                adviserCircleImageView.setVisibility(View.VISIBLE);
                mentorImageView.setVisibility(View.INVISIBLE);
                // Glide loads the adviser's photo asynchronously into the circular image view,
                // which was made visible just above.
                Glide.with(context).load(lastAdviserPm.getAdviserPhotoCompleteUrl()).into(adviserCircleImageView);

            } else {
                adviserCircleImageView.setVisibility(View.GONE);
                mentorImageView.setVisibility(View.VISIBLE);

                String adviceTxt = AdviceManager.getAdviceText(context);
                adviceTextView.setText(adviceTxt);
            }
        } catch (Exception e) {
            Log.e(TAG, "setAdvice: ", e);
        }
    }

    /**
     * The progress bar's maximum is the current level range and its progress is the user's
     * progress, and the label reads "progress/range", for example "40/100".
     */
    private void initLevelStatus() {
        levelProgressBar.setMax(LevelHelper.whatsCurrentLevelRange(context));
        levelProgressBar.setProgress(LevelHelper.whatsUserProgressInCurrentLevel(context));

        levelTextView.setText(LevelHelper.whatsUserCurrentLevelName(context));
        progressTextView.setText(LevelHelper.whatsUserProgressInCurrentLevel(context) + "/" + LevelHelper.whatsCurrentLevelRange(context));

        checkForNewEvents();
    }


    /**
     * Entry point after the subject dialog. It refreshes the advice, substitutes a default subject
     * for an empty one, starts the timer through the base class and switches to the running
     * layout.
     */
    public void startPomodoro(String subject) {

        setAdvice();

        // Only the empty string is replaced; a subject made only of spaces passes through
        // unchanged.
        if (subject.isEmpty() == true) {
            subject = context.getString(R.string.text_miscellaneous);
        }


        subjectTextView.setText(subject);
        startPomoTimer(subject);

        subjectTextView.setVisibility(View.VISIBLE);
        initViewsInRunningState();
        try {
            // A single-use hint, keyed "cancel_pomo3", on the start/stop button explaining
            // cancelling. The cast to Activity or the builder may throw, which is logged and does
            // not stop the pomodoro.
            new MaterialShowcaseView.Builder((Activity) context)
                    .setTarget(startStopToggleButton)
                    .setDismissText(context.getString(R.string.text_dissmiss_got_it))
                    .setTitleText(context.getString(R.string.text_scv_title_cancel_pomo))
                    .setDismissOnTouch(true)
                    .setContentText(String.format(context.getString(R.string.text_scv_desc_cancel_pomo)))
                    .setDelay(300)
                    .singleUse("cancel_pomo3") // provide a unique ID used to ensure it is only shown once
                    .show();
        } catch (Exception e) {
            Log.e(TAG, "startPomodoro: ", e);
        }
    }

    /**
     * Applies the running layout: stop icon, visible clock and subject, and the current subject
     * text. It also dismisses a leftover continue dialog, since the timer is already running
     * again.
     */
    private void initViewsInRunningState() {
        if (viewsInRunningState == true) {
            return;
        }

        subjectContainer.setVisibility(View.VISIBLE);
        startStopToggleButton.setImageResource(R.drawable.ic_small_stop);
        timeContainer.setVisibility(View.VISIBLE);
        initSubject();

        if (continueDialog != null) {
            continueDialog.dismiss();
        }

        viewsInRunningState = true;
    }

    /**
     * Idle layout: play icon, with the clock and subject hidden. Clearing the flag lets the next
     * running tick rebuild the running layout.
     */
    private void initViewsInStopState() {
        viewsInRunningState = false;
        startStopToggleButton.setImageResource(R.drawable.ic_small_play);
        timeContainer.setVisibility(View.GONE);

        subjectContainer.setVisibility(View.GONE);
    }

    /**
     * Paused layout: pause icon, clock and subject visible. Because no ticks arrive while paused,
     * the clock is drawn once from the service's remaining seconds.
     */
    private void initViewsInPauseState() {
        viewsInRunningState = false;
        startStopToggleButton.setImageResource(R.drawable.ic_small_pause);
        timeContainer.setVisibility(View.VISIBLE);
        tickPomo(TimerService.getInstance().getRemainingSeconds());

        subjectContainer.setVisibility(View.VISIBLE);
        initSubject();
    }

    /**
     * Finishing currently just resets to the idle layout.
     */
    private void animateFinishingPomo() {
        initViewsInStopState();
    }

    /**
     * Chooses the follow-up after a finished timer from its kind: 500 always offers a break, 506
     * offers one only if the last pomodoro lasted at least 25 minutes, 501 and 502 offer the next
     * pomodoro, and other kinds are only logged.
     */
    private void showContinueDialog(int kind) {
        try {
            // Closes a continue dialog that is still open so two prompts never overlap.
            if (continueDialog != null && continueDialog.isShowing()) {
                continueDialog.dismiss();
            }
            // The hold is released here, so the dialog that follows and any later one are not
            // delayed further.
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
     * Asks for confirmation before cancelling. Only the positive button acts, cancelling the timer
     * with its penalty; the other button just closes the dialog.
     */
    private void showCancelDialog() {
        continueDialog = new CustomAlertDialog(context, context.getString(R.string.text_dlg_title_cancel_pomo), context.getString(R.string.text_dlg_desc_cancel_pomo), context.getString(R.string.text_dlg_cancel_pomo_pos_text), context.getString(R.string.text_dlg_cancel_pomo_neg_text));
        continueDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancellTimerAndAnimateCharacter();
            }
        });
        continueDialog.show();
    }

    /**
     * Opens the blackboard note dialog with empty text. Its mic button starts speech recognition,
     * whose result onActivityResult appends to the note; the positive button saves through the
     * dialog with a new Note and then dismisses it.
     */
    private void showBlackBoardDialog() {
        try {
            TimerService.getInstance().getSubject();
        } catch (Exception e) {
            Log.e(TAG, "showBlackBoardDialog: ", e);
        }
        blackBoardDialog = new BlackBoardDialog(context, "");

        blackBoardDialog.setOnMicImageButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The selected country locale's language code is passed as the language, model
                    // and preference extras. If no recognizer activity exists, the exception is
                    // logged.
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    final Locale selectedLocale = DefaultSharedPrefsHelper.getSelectedCountryLocale(context);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, selectedLocale.getLanguage());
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
     * Cancels the timer, clears the running flag so the next state change rebuilds the views, then
     * tells the service to apply its cancellation penalty.
     */
    private void cancellTimerAndAnimateCharacter() {
        cancelTimer();
        viewsInRunningState = false;

        TimerService.getInstance().cancelAtThisTimeHasPenalti();
    }

    private static final String SHOWCASE_WINDOW_OPENING_ID = "opening_window";

    /**
     * One-time hint on the mentor image about automatic internet disconnection, shown after the
     * break dialog is closed by any of its three paths.
     */
    private void showScvAutoBlockInternetHint() {

        try {
            new MaterialShowcaseView.Builder((Activity) context)
                    .setTarget(mentorImageView)
                    .setDismissText(context.getString(R.string.text_dissmiss_got_it))
                    .setDismissOnTouch(true)
                    .setTitleText(context.getString(R.string.text_scv_title_auto_disconnect_net))
                    .setContentText(context.getString(R.string.text_scv_desc_auto_disconnect_net))
                    .setDelay(500)
                    .singleUse("net_auto_block")
                    .show();

        } catch (Exception e) {
            Log.e(TAG, "showScvAutoBlockInternetHint: ", e);
        }


    }


    /**
     * Shared by the hasFired check and the single-use showcase in showBreakDialog, so the reminder
     * alarm is set only until that showcase has been recorded as fired.
     */
    public static final String SHOWCASE_REMINDER_ID = "reminder0";


    /**
     * Offers a break after a pomodoro, with either the long or the short break description. The
     * first times it is shown, it also sets a repeating reminder alarm and a one-time showcase
     * about reminders.
     */
    private void showBreakDialog() {

        // With no context, nothing can be shown; the event is logged to Crashlytics with the user
        // ID, if one exists, and the method returns.
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("context is null!");
            if (Constants.isUserLogedIn()) {
                FirebaseCrashlytics.getInstance().setUserId("userId: " + Constants.getUser().Id);
            }
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException());
            return;
        }
        String dialogDescription = "";
        if (PomodoroManager.isLongBreakTime()) {
            dialogDescription = context.getString(R.string.dialog_description_long_break);
        } else {
            dialogDescription = context.getString(R.string.dialog_description_short_break);
        }


        // Positive starts the break, negative only dismisses, and a back-press cancel does
        // neither; all three then show the internet hint.
        breakDialog = new BreakDialog(context, getString(R.string.text_dlg_title_pomo_finished), dialogDescription, getString(R.string.text_dlg_pomo_finished_pos_text), getString(R.string.text_cancel));
        breakDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBreak();
                showScvAutoBlockInternetHint();
            }
        });

        breakDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                breakDialog.dismiss();

                showScvAutoBlockInternetHint();
            }
        });
        breakDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showScvAutoBlockInternetHint();
            }
        });

        breakDialog.show();

        try {
            // Checked before the showcase below uses the same ID. So the alarm is set, with the
            // value 8 passed to AlarmMgr, on each break dialog until that showcase has been
            // recorded as fired.
            if (!new MaterialShowcaseSequence((Activity) context, SHOWCASE_REMINDER_ID).hasFired()) {
                Log.d(TAG, "showBreakDialog: reminder is set");
                AlarmMgr.setRepeatingAlarm(context, 8);
            }

            new MaterialShowcaseView.Builder((Activity) context)
                    .setTarget(mentorImageView)
                    .setDismissText(context.getString(R.string.text_dissmiss_got_it))
                    .setTitleText(context.getString(R.string.scv_title_reminder))
                    .setDismissOnTouch(true)
                    .setContentText(context.getString(R.string.scv_text_reminder))
                    .setDelay(300)
                    .singleUse(SHOWCASE_REMINDER_ID) // provide a unique ID used to ensure it is only shown once
                    .show();
        } catch (Exception e) {
            Log.e(TAG, "startPomodoro: ", e);
        }

    }

    /**
     * Offers the next pomodoro after a break; the positive button switches to the running layout
     * and continues with the previous subject through the base class.
     */
    private void showNextPomoDialog() {
        continueDialog = new CustomAlertDialog(context, getString(R.string.text_dlg_title_break_finished), getString(R.string.text_dlg_desc_break_finished), getString(R.string.text_dlg_break_finished_pos_text), getString(R.string.text_dlg_break_finished_neg_text));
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
     * Mentor dialog for failed weekly plans, plus a "penalti" analytics event that records which
     * buttons were pressed. Every button path ends in one logEvent call with the shared bundle.
     */
    private void showPlanFailPenaltyDialog(int failedPlansCount) {

        final Bundle bundle = new Bundle();
        bundle.putString("penalti_type", "weekly_plan_failed");
        bundle.putString("user_id", Constants.getUser() == null ? "" : Constants.getUser().Id + "");
        bundle.putInt("failed_count", failedPlansCount);
        bundle.putInt("total_plans", (int) ObjectBox.get().boxFor(Plan.class).count());
        bundle.putInt("total_plans", PomodoroManager.getTodayTotalPomoCount());

        String firstPartOfDesc;
        // The caller only passes counts above zero, so this branch means exactly one failed plan,
        // and the other branch means two or more.
        if (failedPlansCount < 2) {
            firstPartOfDesc = getString(R.string.text_mentor_failed_one_plan_part_1) + "😠\n" + getString(R.string.text_mentor_failed_one_plan_part_2);
        } else {
            firstPartOfDesc = String.format(context.getString(R.string.text_mentor_failed_many_plans_part_1), PersianUtil.convertToPersianDigitsIfFaLocale(failedPlansCount + ""));
        }
        // The stated penalty is -7 per failed plan; for example, 3 failed plans read -21.
        String secondPartOfDesc = String.format(context.getString(R.string.text_mentor_failed_many_plans_part_2), -7 * failedPlansCount);

        String fullDesc = firstPartOfDesc + "\n" + secondPartOfDesc;

        final MentorAlertDialog mentorAlertDialog = new MentorAlertDialog(context, getString(R.string.text_mentor_title_failed_plan) + (failedPlansCount < 2 ? "😑" : ""), fullDesc, getString(R.string.text_mentor_failed_plan_pos_text) + "🙈", getString(R.string.text_mentor_failed_plan_neg_text));

        //on dismiss clicked
        mentorAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive path marks reshve as true and opens a second mentor alert; its two
                // buttons log the event with bache_porro set to false or true respectively.
                bundle.putBoolean("reshve", true);

                //if user wants to dismiss penalty of plans
                showTitleLessMentorAlertDialog(context.getString(R.string.text_mentor_desc_reshve) + "😡", getString(R.string.text_mentor_reshve_pos_text) + "🙊", getString(R.string.text_mentor_reshve_neg_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bundle.putBoolean("bache_porro", false);
                        FirebaseAnalytics.getInstance(context).logEvent("penalti", bundle);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bundle.putBoolean("bache_porro", true);
                        FirebaseAnalytics.getInstance(context).logEvent("penalti", bundle);
                    }
                });
            }
        });

        //on continue clicked
        mentorAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            // The negative path logs right away with reshve set to false, without a follow-up
            // dialog.
            @Override
            public void onClick(View v) {
                bundle.putBoolean("reshve", false);
                FirebaseAnalytics.getInstance(context).logEvent("penalti", bundle);
            }
        });

        mentorAlertDialog.startAnimation(true);
        mentorAlertDialog.show();
    }

    /**
     * Inactivity penalty dialog. PurchaseHelper turns the negative score into a coin price; if the
     * user can afford it, the positive button forgives the penalty, and otherwise it opens the
     * profile fragment.
     */
    private void showInactivityPenaltyDialog(final PlantChange inactivePlantChange) {
        int coinCount = PurchaseHelper.getPenaltiOfMinusScore(inactivePlantChange.getGainedScore());
        final boolean enableForgiving = PurchaseHelper.isPurchaseAffordable(coinCount);

        String desc = "";
        desc += String.format(context.getString(R.string.text_dlg_desc_part1_inactivity), String.valueOf(inactivePlantChange.getGainedScore()), inactivePlantChange.getTitle());
        // The second part of the description changes with affordability: the price, in Persian
        // digits where the locale calls for them, or a not-affordable note.
        if (enableForgiving) {
            desc += String.format(context.getString(R.string.text_dlg_desc_part2_inactivity_affordable), PersianUtil.convertToPersianDigitsIfFaLocale(coinCount + ""));
        } else {
            desc += String.format(context.getString(R.string.text_dlg_desc_part2_inactivity_not_affordable), "😬");
        }

        final MentorAlertDialog penaltyCustomAlertDialog = new MentorAlertDialog(context, getString(R.string.text_dlg_title_inactivity) + "😒", desc, getString(R.string.text_dlg_inactivity_pos_text), getString(R.string.text_dlg_inactivity_neg_text));

        //forgive button clicked
        penaltyCustomAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //if enabled to forgive
                if (enableForgiving) {

                    PurchaseHelper.forgiveInactivityPenalty(getActivity(), getString(R.string.text_forgiving_long_absense), inactivePlantChange);
                } else {
                    //if purchase not affordable redirect user to profile
                    ((MainActivity) getActivity()).replaceFragment(new ProfileFragment());
                }
            }
        });

        penaltyCustomAlertDialog.startAnimation(true);
        penaltyCustomAlertDialog.show();
    }

    /**
     * A fixed price of 1 coin. When it is affordable, the dialog offers paid forgiveness; when it
     * is not, the dialog only states the penalty.
     */
    private void penalizeForCancellingPomo(PlantChange plantChange) {

        //How much forgive costs
        int coins = 1;

        boolean purchaseAffordable = PurchaseHelper.isPurchaseAffordable(coins);
        if (purchaseAffordable) {
            showCancelPomoPenaltyDialog(plantChange, true, true, null);
        } else {
            showCancelPomoPenaltyDialog(plantChange, false, purchaseAffordable, null);
        }

    }

    /**
     * enableForgiving controls the extra description text and whether a negative button label is
     * set; purchaseAffordable selects the cash or ad wording. The positive button forgives for 1
     * coin only when both are true.
     */
    private void showCancelPomoPenaltyDialog(final PlantChange plantChange, final boolean enableForgiving, final boolean purchaseAffordable, String adCaption) {

        String desc = String.format(context.getString(R.string.text_dlg_desc_cancel_pomo_part1), String.valueOf(plantChange.getGainedScore()), plantChange.getTitle());
        if (enableForgiving) {
            desc += (purchaseAffordable ? getString(R.string.text_dlg_desc_cancel_pomo_part2_forgive_with_cash) : getString(R.string.text_dlg_desc_cancel_pomo_part2_forgive_with_ad));
        }


        // Stays null when forgiving is disabled, so no negative button label is passed to the
        // dialog.
        String neg = null;
        if (enableForgiving) {
            neg = getString(R.string.text_dlg_pomo_cancel_penalti_neg_text);
        }

        final MentorAlertDialog penaltyCustomAlertDialog = new MentorAlertDialog(context, getString(R.string.text_dlg_title_pomo_cancel_penalti), desc, getString(R.string.text_dlg_pomo_cancel_penalti_pos_text) + (enableForgiving ? " " : "\uD83E\uDD26\u200D\u2642\uFE0F"), neg);

        penaltyCustomAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!enableForgiving) {
                    //if forgiving is not enabled
                    return;
                }
                if (purchaseAffordable) {
                    //if user has enough scores

                    PurchaseHelper.forgivePenalty(getActivity(), getString(R.string.text_forgiving_pomo_cancelling), plantChange, 1);

                }
            }
        });

        penaltyCustomAlertDialog.startAnimation(true);

        // When a score change is still animating, the dialog is shown 3000 ms later so it does not
        // cover the snackbar and plant animation.
        if (delayShowingDialog) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    penaltyCustomAlertDialog.show();
                }
            }, 3000);
        } else {

            penaltyCustomAlertDialog.show();
        }
    }

    /**
     * Draws the clock as mm:ss and rotates the hand by the share of the session already elapsed.
     * For example, 125 remaining seconds shows "02:05"; with a 1500-second session and 1125
     * seconds left, (1500-1125)/1500*360 = 90 degrees.
     */
    private void tickPomo(long remainingSeconds) {
        Log.i(TAG, "onReceive: remainingTime: " + remainingSeconds);
        int sec = (int) (remainingSeconds % 60);
        int min = (int) (remainingSeconds / 60);

        int secondCount = TimerService.getInstance().getBoxSeconds();
        // The subtraction is cast to float before dividing, so the result is a fractional angle
        // rather than integer division truncating it to 0.
        float angle = (float) (secondCount - remainingSeconds) / secondCount * 360;
        try {
            timerHandImageView.setRotation(angle);
        } catch (Exception e) {
            Log.e(TAG, "tickPomo: ", e);
        }
        timeTextView.setText(String.format("%02d", min) + ":" + String.format("%02d", sec));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful recognizer result for the blackboard request is used; other request
        // codes and cancelled results pass through to the superclass untouched.
        if (requestCode == REQUEST_CODE_RECOGNIZE_SPEECH && resultCode == Activity.RESULT_OK) {
            ArrayList<String> resultSpeech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            try {
                // A space is added between existing text and the new phrase: "buy milk" plus
                // "eggs" becomes "buy milk eggs", and an empty note becomes just "eggs". Only the
                // first recognition result is used, and a null dialog or result list is caught and
                // logged.
                String noteText = blackBoardDialog.noteEditText.getText().toString();
                //add a space char to end of noteText (if not) before appending the new text
                noteText += noteText.isEmpty() ? "" : " ";
                blackBoardDialog.setNoteText(noteText + resultSpeech.get(0));
            } catch (NullPointerException e) {
                Log.e(TAG, "onActivityResult: ", e);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Undoes onResume's registrations and clears the running flag so the first tick after resuming
     * redraws the running layout.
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

    private void checkForNewEvents() {

    }

    /**
     * Requests a garbage collection when the fragment is destroyed; any exception from that call
     * is printed and ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void animateDuringTimerRuning() {

    }

}
