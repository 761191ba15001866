/*
 * Base for the main-screen fragments: it wires the sleep button, the app-locker and net-blocker
 * buttons, the background-sound gramophone and the AI adviser entry. Most state lives in
 * SharedPrefsHelper keys (sleep start time, "app_locker_enabled", "GRAMOPHONE_ON",
 * "BG_SOUND_URL"), and the fields here mirror them. Subclasses call the init methods with their
 * root view, and onResume re-reads the saved state to refresh the icons. The lock and gramophone
 * refreshes return early while their views are still null. On first use, the AI and sleep buttons
 * show a one-time showcase hint instead of acting, and some lock and net-blocker changes are
 * refused while a pomodoro runs.
 */
package com.lorrolin.studyroom.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.adviser.AiAdviserActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.BgSoundDialog;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.NetBlockerDialog;
import com.lorrolin.studyroom.Dialog.SleepTimeDialog;
import com.lorrolin.studyroom.Fragment.adviser.AiAdviserDlgFragment;
import com.lorrolin.studyroom.Helper.AiAdviserHelper;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.DevicePermissionHelper;
import com.lorrolin.studyroom.Helper.MediaHelper;
import com.lorrolin.studyroom.Helper.NetworkConnectivity;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.AppLockerConditions;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.TimerService;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.GroupServices;
import com.lorrolin.studyroom.applocker.AppLockerActivity;
import com.lorrolin.studyroom.applocker.PackageInfoHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class BaseMainFragment extends BaseFragment
{
    /**
     * Showcase ids. MaterialShowcaseSequence records per id whether a sequence has fired, so each
     * hint below appears only once.
     */
    public static final String AI_SHOWCASE_I = "ai_main_frag_btn_scv";
    private static final String SLEEP_SHOWCASE_I = "sleep_scv";
    public static final String TAG = "BaseMainFragment";
    /**
     * Id for the two-step hint built in showScvAutoBlockHint.
     */
    public static final String LIMIT_SHOWCASE_I = "cond_limit_scv2";
    /**
     * These four pause/stop views are not inflated here; initStopAndPauseViews takes them from the
     * host MainActivity.
     */
    protected LinearLayout pauseView;
    protected LinearLayout stopView;
    protected ConstraintLayout pauseStopContainer;
    protected AppCompatImageButton pauseStopImageButton;
    /**
     * Assigned in initGramophone; until then it is null, and setGramophoneState checks for that.
     */
    public ImageView gramophoneImageView;
    /**
     * Never assigned in this class, so a subclass has to set it before calling initAiAdviser,
     * which uses it directly.
     */
    public ImageView aiImageView;
    protected FloatingActionButton sleepFab;
    private FloatingActionButton lockFloatingActionButton;
    private FloatingActionButton configFloatingActionButton;
    private FloatingActionButton netBlockerFloatingActionButton;
    /**
     * Mirrors the "GRAMOPHONE_ON" preference; every change made in this class is written back to
     * it.
     */
    protected boolean gramophoneOn;
    /**
     * True when no "BG_SOUND_URL" is saved; recomputed on each setGramophoneState call.
     */
    protected boolean bgSoundNotSelected;
    /**
     * Holds the current app-locker dialog so its own button listeners can dismiss it.
     */
    private CustomAlertDialog customAlertDialog;
    /**
     * Mirrors "app_locker_enabled"; initAppLokcerButtonsState reloads it from the preference, so
     * the preference is the source of truth.
     */
    boolean appLockerEnabled;
    /**
     * Set once in onCreate; chooses between the two icon sets for the gramophone.
     */
    private boolean isSimpleMainFragmentExtended;

    @Override
    public void onResume() {
        super.onResume();
        // -2 tells checkSleepState to read the saved start time itself. If a sleep is in progress,
        // the "are you awake" dialog appears after its delay.
        checkSleepState(getActivity(), -2);
        initAppLokcerButtonsState();
        setGramophoneState();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Registered in onCreate so that registration happens before the fragment is started, as the
     * Activity Result API requires; it is unregistered in onDestroy.
     */
    private ActivityResultLauncher<Intent> launcher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof check is done once and also matches any subclass of MainSimpleFragment2.
        isSimpleMainFragmentExtended = this instanceof MainSimpleFragment2;
        launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {

                    // Only a successful recognition is handled; a cancelled one leaves the screen
                    // unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();

                        // EXTRA_RESULTS lists the candidate transcriptions best match first, so
                        // index 0 is the one used. A null list throws at get, and that is only
                        // logged.
                        ArrayList<String> speechResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        try {
                            startAiAdviserDlg(speechResults.get(0));
                        } catch (NullPointerException e) {
                            Log.e(TAG, "onActivityResult: ", e);
                        }

                    }
                });

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super builds the view first; then the pause/stop references are taken from the host.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initStopAndPauseViews();
        return view;
    }

    protected void initStopAndPauseViews() {
        // The guard takes the references only once per instance. The casts assume the host
        // activity is MainActivity.
        if (stopView != null)
            return;
        stopView = ((MainActivity) requireActivity()).stopView;
        pauseView = ((MainActivity) requireActivity()).pauseView;
        pauseStopContainer = ((MainActivity) requireActivity()).pauseStopContainer;
        pauseStopImageButton = ((MainActivity) requireActivity()).stopPauseImageButton;
    }

    /**
     * The button is looked up only on the first call. Later calls just refresh the icon from the
     * saved block-net flag and set the listener again.
     */
    protected void initNetBlockerFab(Context context, View view) {
        if (netBlockerFloatingActionButton == null)
            netBlockerFloatingActionButton = view.findViewById(R.id.net_blocker_fab);
        netBlockerFloatingActionButton.setImageResource(DefaultSharedPrefsHelper.isBlockNetIsChecked(context) ? R.drawable.baseline_wifi_off_24 : R.drawable.baseline_wifi_24);
        netBlockerFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a pomodoro runs, the net-blocking state cannot be changed; a snackbar
                // explains this instead.
                if (TimerService.getInstance().isPomodoroRunning()) {
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.snackbar_text_during_pomo_cant_change_state));
                    return;
                }
                // NetBlockerDialog's positive button re-runs initNetBlockerFab to refresh the
                // icon.
                NetBlockerDialog customAlertDialog = new NetBlockerDialog(activity);
                customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing the clicked button as the view is enough: the field is already
                        // set, so findViewById is skipped.
                        initNetBlockerFab(context, v);
                        customAlertDialog.dismiss();
                    }
                });
                customAlertDialog.show();
            }
        });
    }

    /**
     * The button is looked up again on every call. A tap either starts a sleep (no start time
     * saved) or goes to the awake check.
     */
    protected void initSleepFab(@NonNull final Context context, final View pv) {
        sleepFab = pv.findViewById(R.id.sleep_fab);
        sleepFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap ever only shows the hint.
                if (displaySleepSCV())
                    return;
                long sleepStrtTime = SharedPrefsHelper.getSleepStartTime();
                // -1 means no sleep has been started.
                if (sleepStrtTime == -1) {                // set sleep time.
                    String title = context.getString(R.string.dlg_title_do_u_sleep);
                    String positiveButtonText = context.getString(R.string.text_yes);
                    String negativeBuuttonText = context.getString(R.string.text_no);
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, title, "", positiveButtonText, negativeBuuttonText);
                    customAlertDialog.show();
                    // The listener is attached after show; that still works because clicks can
                    // only arrive later.
                    customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Stores the start time, tints the button and reports 11 * 60 = 660
                            // minutes to the server.
                            long sleepTime = System.currentTimeMillis();
                            SharedPrefsHelper.setSleepStartTime(sleepTime);
                            customAlertDialog.dismiss();
                            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.snackbar_text_good_night));
                            setSleepFabAppearance(context, sleepTime);
                            setLastActivitySleepOnServer(context, 11 * 60);
                            // The Handler is bound to this (main) thread's looper; background
                            // sound starts 500 ms after the dialog closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playBgSoundIfActive();
                                }
                            }, 500);
                        }
                    });
                } else
                    checkSleepState(context, sleepStrtTime);

            }
        });
    }

    /**
     * Listeners are attached, and the net-blocker button initialised, only while
     * lockFloatingActionButton is still null, so only on the first call. The state refresh at the
     * end runs every time.
     */
    protected void initAppLockerFabs(final Context context, View view) {
        if (lockFloatingActionButton == null) {
            lockFloatingActionButton = view.findViewById(R.id.lock_floatingActionButton);
            configFloatingActionButton = view.findViewById(R.id.config_floatingActionButton);
            initNetBlockerFab(context, view);
            configFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blocked only when a pomodoro is running and getAppLockerState() is 0; with
                    // any other state the settings screen opens.
                    if (TimerService.getInstance().isPomodoroRunning() && SharedPrefsHelper.getAppLockerState() == 0) {
                        SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.snackbar_text_during_pomo_cant_change_state));
                        return;
                    }
                    startActivity(new Intent(context, AppLockerActivity.class));
                }
            });
            lockFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TimerService.getInstance().isPomodoroRunning() && SharedPrefsHelper.getAppLockerState() == 0) {
                        SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.snackbar_text_during_pomo_cant_change_state));
                        return;
                    }
                    // Enters when turning the locker on, or when the state is not 1. In that case
                    // a never-used demo leads to the demo dialog, and a demo that is used up but
                    // not purchased leads to the purchase dialog. Enabling without every
                    // permission granted or without any app chosen opens the setup screen.
                    // Otherwise the flag toggles. For example, enabled with state 0 and the demo
                    // active: all three checks fail, so it toggles off.
                    if (!appLockerEnabled || SharedPrefsHelper.getAppLockerState() != 1) {
                        if (!PurchaseHelper.isAppLockerDemoEnabled() && !PurchaseHelper.isAppLockerDemoHasBeenEnabledInThePast()) {
                            showAppLockerDemoActivationDialog();
                            return;
                        } else if (!PurchaseHelper.isAppLockerDemoEnabled() && !PurchaseHelper.isAppLockerEnabledWithPurchase() && PurchaseHelper.isAppLockerDemoHasBeenEnabledInThePast()) {
                            showAppLockerActivationDialog();
                            return;
                        } else if (!appLockerEnabled && (!DevicePermissionHelper.isAppLockerAllPermissionsIsGranted(context) || !PackageInfoHelper.isAnyAppChecked())) {
                            startActivity(new Intent(context, AppLockerActivity.class));
                            return;
                        }
                        // The toggle is saved before the refresh. The refresh may force it back to
                        // false when there is no activation and no live condition.
                        appLockerEnabled = !appLockerEnabled;
                        SharedPrefsHelper.putBoolean("app_locker_enabled", appLockerEnabled);
                        initAppLokcerButtonsState();
                    } else {
                        // Enabled with state 1: a tap opens the locker screen rather than turning
                        // the locker off.
                        startActivity(new Intent(context, AppLockerActivity.class));
                    }
                }
            });
        }
        initAppLokcerButtonsState();
    }

    /**
     * A tap opens the adviser with empty text; a long-press starts speech recognition, whose
     * result reaches startAiAdviserDlg through the launcher callback.
     */
    protected void initAiAdviser() {
        aiImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayAiSCV())
                    return;
                // A tap offers a login action in its snackbar; the long-press path below shows a
                // plain snackbar.
                if (!Constants.isUserLogedIn()) {
                    showSnackBarWithLoginAction(getActivity(),
                            view.getContext().getString(R.string.text_snackbar_must_signin_to_use_this_part));
                    return;
                } else if (!NetworkConnectivity.isConnected(view.getContext())) {
                    SnackbarHelper.showSnackbar(getActivity(), view.getContext().getString(R.string.text_snackbar_no_network_connection));
                    return;
                }
                startAiAdviserDlg("");
            }

        });
        aiImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long-press unconsumed, so the view may also deliver a
                // normal click when it is released.
                if (displayAiSCV())
                    return false;
                if (!Constants.isUserLogedIn()) {
                    SnackbarHelper.showSnackbar(getActivity(), view.getContext().getString(R.string.text_snackbar_must_signin_to_use_this_part));
                    return false;
                } else if (!NetworkConnectivity.isConnected(view.getContext())) {
                    SnackbarHelper.showSnackbar(getActivity(), view.getContext().getString(R.string.text_snackbar_no_network_connection));
                    return false;
                }
                // The recognised text comes back through the launcher callback registered in
                // onCreate.
                AiAdviserHelper.recognizeSpeech(getContext(), launcher);
                return true;
            }
        });
    }

    /**
     * Reads the saved on flag before wiring the image. A tap turns sound off, or opens the chooser
     * if sound is off; a long-press always opens the chooser so the sound can be changed.
     */
    protected void initGramophone(@NonNull final Context context, View pv) {
        gramophoneOn = SharedPrefsHelper.getBoolean("GRAMOPHONE_ON", false);
        gramophoneImageView = pv.findViewById(R.id.gramophone_imageView);
        gramophoneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gramophoneOn) {
                    gramophoneOn = false;
                    SharedPrefsHelper.putBoolean("GRAMOPHONE_ON", gramophoneOn);
                    setGramophoneState();
                    // The flag is saved and the icon updated before the media stops.
                    MediaHelper.stopMedia();
                } else {
                    showBgSoundDlg(context);
                }
            }
        });
        gramophoneImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showBgSoundDlg(context);
                return true;
            }
        });
        // May force the flag off if no sound is chosen or background sound is not activated.
        setGramophoneState();
    }

    /**
     * Confirming the dialog turns the gramophone on. Sound starts 500 ms later, and only while the
     * timer runs or a sleep is recorded (start time not -1).
     */
    private void showBgSoundDlg(Context context) {
        BgSoundDialog bgSoundDialog = new BgSoundDialog(context);
        bgSoundDialog.show();
        bgSoundDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gramophoneOn = true;
                SharedPrefsHelper.putBoolean("GRAMOPHONE_ON", gramophoneOn);
                setGramophoneState();
                if ((TimerService.getInstance() != null && TimerService.getInstance().isTimerRunning()) || SharedPrefsHelper.getSleepStartTime() != -1)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playBgSoundIfActive();
                        }
                    }, 500);
                // The dialog is dismissed after playback is scheduled; the posted runnable does
                // not depend on it.
                bgSoundDialog.dismiss();
            }
        });
    }

    /**
     * Returns early until initGramophone has found the image. An empty "BG_SOUND_URL" or no
     * activation forces the flag off and saves it; e.g. a saved true with no URL ends as false.
     */
    private void setGramophoneState() {
        if (gramophoneImageView == null)
            return;
        bgSoundNotSelected = SharedPrefsHelper.getString("BG_SOUND_URL").isEmpty();
        if (bgSoundNotSelected || !PurchaseHelper.isBgSoundActivationEnabled()) {
            gramophoneOn = false;
            SharedPrefsHelper.putBoolean("GRAMOPHONE_ON", gramophoneOn);
        }
        // The icon is set through the view's own queue 50 ms later, so it runs on the UI thread
        // after the flag has settled.
        gramophoneImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSimpleMainFragmentExtended)
                    gramophoneImageView.setImageResource(gramophoneOn ? R.drawable.ic_baseline_music_on_24 : R.drawable.ic_baseline_music_off_24);
                else
                    gramophoneImageView.setImageResource(gramophoneOn ? R.drawable.gramophone_play : R.drawable.gramophone);

            }
        }, 50);
    }

    /**
     * Offers the demo activation. setCancelable(false) means only the two buttons can close it;
     * the purchase outcome is not checked here.
     */
    private void showAppLockerDemoActivationDialog() {
        customAlertDialog = new CustomAlertDialog(getActivity(),
                getString(R.string.dlg_title_auto_apps_lock_enable),
                getString(R.string.dlg_desc_auto_apps_lock_enable_demo),
                getString(R.string.text_activate),
                getString(R.string.text_cancel));
        customAlertDialog.show();
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlertDialog.dismiss();
                PurchaseHelper.purchaseAppLockerDemoActivation(getActivity());
            }
        });
        customAlertDialog.setCancelable(false);
        customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlertDialog.dismiss();
            }
        });
    }

    /**
     * Like the demo dialog, but the description is formatted with the number 40, passed through
     * convertToPersianDigitsIfFaLocale.
     */
    private void showAppLockerActivationDialog() {
        customAlertDialog = new CustomAlertDialog(getActivity(),
                getString(R.string.dlg_title_auto_apps_lock_enable),
                String.format(getString(R.string.dlg_desc_auto_apps_lock_enable_6_month_x_coin), PersianUtil.convertToPersianDigitsIfFaLocale(40)),
                getString(R.string.text_activate),
                getString(R.string.text_cancel));
        customAlertDialog.show();
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlertDialog.dismiss();
                // The locker is switched on and saved only when purchaseAppLockerActivation
                // returns true; otherwise nothing changes.
                if (PurchaseHelper.purchaseAppLockerActivation(getActivity())) {
                    appLockerEnabled = true;
                    SharedPrefsHelper.putBoolean("app_locker_enabled", appLockerEnabled);
                    initAppLokcerButtonsState();
                }
            }
        });
        customAlertDialog.setCancelable(false);
        customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlertDialog.dismiss();
            }
        });
    }

    /**
     * Returns early until initAppLockerFabs has found the buttons.
     */
    private void initAppLokcerButtonsState() {
        if (lockFloatingActionButton == null)
            return;

        // The order matters. With no active purchase and no saved condition (or one that is
        // expired, cancelled or not started), the preference is cleared before it is read back
        // below.
        if (!PurchaseHelper.isAppLockerActivationEnabled()) {// if user appLocker purchase is expired or it has not yet purchased
            AppLockerConditions lastApLockerCondition = AppLockerConditions.getLastSavedAlCondition();     //let's check for applockerConditions to see if they has been expired or canceled.
            if (lastApLockerCondition == null || lastApLockerCondition.isConditionExpiredOrCanceledOrNotStarted()) {
                appLockerEnabled = false;
                SharedPrefsHelper.putBoolean("app_locker_enabled",false);
            }
        }

        // The field is always reloaded from the preference, so an earlier in-memory toggle is
        // replaced by the saved value.
        appLockerEnabled = SharedPrefsHelper.getBoolean("app_locker_enabled", false);
        lockFloatingActionButton.setImageResource(appLockerEnabled ? R.drawable.ic_baseline_lock_24 : R.drawable.ic_baseline_lock_open_24);
        // The settings button is shown only while the locker is enabled.
        configFloatingActionButton.setVisibility(appLockerEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Logged-out users skip the call. Both success and failure callbacks are empty, so a failure
     * is silent.
     */
    private void setLastActivitySleepOnServer(Context context, int minutes) {
        if (!Constants.isUserLogedIn())
            return;
        GroupServices groupServices = new GroupServices(context);
        groupServices.setLastPomo(minutes, 5, new SuccessListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String message) {
            }
        });
    }

    private void checkSleepState(final Context context, final long sleepStrtTime) {
        // The check runs 600 ms later on the main looper, which also delays the dialog after
        // onResume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                long startTime = sleepStrtTime; // -2 means read the saved sleep start time
                // -2 is the sentinel for "read the saved value"; any other argument is used as
                // given.
                if (startTime == -2)
                    startTime = SharedPrefsHelper.getSleepStartTime();
                // Returns when there is no sleep (-1); the button is then reset to its untinted
                // icon.
                if (setSleepFabAppearance(context, startTime)) // no sleepTime
                    return;
                String title = context.getString(R.string.dlg_title_r_u_awake);
                final SleepTimeDialog sleepTimeDialog = new SleepTimeDialog(context, title, startTime);
                sleepTimeDialog.setDescriptionText(context.getString(R.string.dlg_desc_r_u_awake_check_times));
                sleepTimeDialog.show();
                sleepTimeDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the button appearance is reset here; the saved start time is not
                        // changed by this method.
                        setSleepFabAppearance(context, -1);
                        sleepTimeDialog.dismiss();

                    }
                });
            }
        }, 600);

    }

    /**
     * Returns true only for -1, after restoring the plain icon with no tint, so callers can stop.
     * Any other value, including 0, gets the sleep tint and returns false.
     */
    private boolean setSleepFabAppearance(Context context, long sleepTime) {
        if (sleepTime == -1) {    // no sleepTime
            sleepFab.setImageResource(R.drawable.ic_sleep_z);
            sleepFab.setImageTintList(null);
            return true;
        }
        ColorStateList colorStateList = AppCompatResources.getColorStateList(context, R.color.sleep_fab_img_tint);
        sleepFab.setImageTintList(colorStateList);
        return false;
    }

    /**
     * Returns true when it starts the hint, and callers then skip their action; once that id has
     * fired it returns false every time.
     */
    private boolean displayAiSCV() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        config.setShapePadding(8);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), AI_SHOWCASE_I);
        sequence.setConfig(config);
        sequence.addSequenceItem(ScvSequence.newItem(getActivity(),
                aiImageView, "",
                activity.getString(R.string.text_scv_desc_ai_btn_in_main_frag),
                getString(R.string.text_dissmiss_got_it)));
        if (!sequence.hasFired()) {
            sequence.start();
            return true;
        } else
            return false;

    }

    /**
     * Same pattern as displayAiSCV, with a rectangular highlight around the sleep button.
     */
    private boolean displaySleepSCV() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        config.setShapePadding(8);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SLEEP_SHOWCASE_I);
        sequence.setConfig(config);
        sequence.addSequenceItem(ScvSequence.newItemRect(getActivity(),
                sleepFab, "",
                activity.getString(R.string.scv_desc_sleep_fab),
                getString(R.string.text_dissmiss_got_it)));
        if (!sequence.hasFired()) {
            sequence.start();
            return true;
        } else
            return false;

    }

    /**
     * Does nothing if the context is an activity that is finishing. The two steps highlight the
     * net-blocker button, then the lock button; any exception while building them is logged and
     * the hint is skipped.
     */
    protected void showScvAutoBlockHint(Context context) {
        if (context instanceof Activity)
            if (((Activity) context).isFinishing())
                return;
        try {
            Log.d(TAG, "displayShowCaseTour: " + System.currentTimeMillis());
            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(100);
            config.setShapePadding(8);
            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), LIMIT_SHOWCASE_I);
            sequence.setConfig(config);
            sequence.addSequenceItem(ScvSequence.newItem(getActivity(), netBlockerFloatingActionButton,
                    getString(R.string.text_scv_title_auto_disconnect_net),
                    activity.getString(R.string.text_scv_desc_auto_disconnect_net),
                    getString(R.string.text_dissmiss_got_it)));
            sequence.addSequenceItem(ScvSequence.newItem(getActivity(), lockFloatingActionButton,
                    activity.getString(R.string.text_scv_title_app_locker),
                    getString(R.string.text_scv_desc_app_locker),
                    getString(R.string.text_dissmiss_got_it),
                    false));

            if (!sequence.hasFired()) {
                sequence.start();
            }
        } catch (Exception e) {
            Log.e(TAG, "showScvAutoBlockInternetHint: ", e);
        }
    }

    /**
     * Whether the "AI" sequence id has fired decides the path: once it has fired, a dialog
     * fragment opens; before that, the full AiAdviserActivity opens.
     */
    protected void startAiAdviserDlg(String text) {
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity, "AI");
        if (sequence.hasFired()) {
            AiAdviserDlgFragment aiAdviserDlg = AiAdviserDlgFragment.newInstance(text);
            aiAdviserDlg.show(getParentFragmentManager(), "CustomDialog");
        } else {
            Intent i = new Intent(activity, AiAdviserActivity.class);
            // The cast selects the CharSequence overload of putExtra rather than the String one.
            i.putExtra(Intent.EXTRA_PROCESS_TEXT, (CharSequence) text);
            startActivity(i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check because onDestroy can run without onCreate having registered the launcher.
        if (launcher != null)
            launcher.unregister();
    }
}
