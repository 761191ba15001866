package com.lorrolin.studyroom.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrolin.studyroom.BuildConfig;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.PremiumDialog;
import com.lorrolin.studyroom.Fragment.BaseMainFragment;
import com.lorrolin.studyroom.Fragment.MainFragment;
import com.lorrolin.studyroom.Fragment.MainRiveFragment;
import com.lorrolin.studyroom.Fragment.MainSimpleFragment2;
import com.lorrolin.studyroom.Fragment.ProfileFragment;
import com.lorrolin.studyroom.Fragment.ResultFragment;
import com.lorrolin.studyroom.Fragment.TodoFragment;
import com.lorrolin.studyroom.Fragment.ToolsFragment;
import com.lorrolin.studyroom.Helper.AdviceManager;
import com.lorrolin.studyroom.Helper.FamilyHelper;
import com.lorrolin.studyroom.Helper.NotificationHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.AppVersion;
import com.lorrolin.studyroom.Model.BetaFeatures;
import com.lorrolin.studyroom.Model.Unseens;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.TimerService;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.UserServices;
import com.lorrolin.studyroom.WebService.VersionServices;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * The launcher. The bottom navigation switches between the home fragment of the chosen design,
 * results, tools and profile. The start, pause and stop controls live here and are driven by the
 * home fragments, which also read the cancel and finish extras of the notification actions from
 * this activity's intent.
 */
public class MainActivity extends BaseActivity {
    public static final String TAG = "MainActivity";
    public LinearLayout stopView, pauseView;
    public ConstraintLayout pauseStopContainer;
    public AppCompatImageButton stopPauseImageButton, startPomoButton;
    private BottomNavigationView navigation;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first launch the intro replaces this screen. Its Skip and Done clear the flag and
        // start this screen again.
        if (SharedPrefsHelper.getBoolean(SharedPrefsHelper.FIRST_LAUNCH_KEY, true)) {
            startActivity(new Intent(this, MyCustomAppIntro.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        setRightDirection();
        context = this;

        stopView = findViewById(R.id.stop_view);
        pauseView = findViewById(R.id.pause_view);
        pauseStopContainer = findViewById(R.id.pause_stop_container);
        stopPauseImageButton = findViewById(R.id.pause_stop_imageButton);
        startPomoButton = findViewById(R.id.start_stop_imageButton);
        navigation = findViewById(R.id.navigation);
        navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showTab(item.getItemId());
                return true;
            }
        });

        // A pomodoro left running by a process that died is recovered by the timer service.
        if (SharedPrefsHelper.getBoolean(SharedPrefsHelper.IS_TIMER_RUNNING_KEY, false) && !TimerService.getInstance().isServiceStarted)
            startService(new Intent(this, TimerService.class).putExtra("kind", TimerService.KIND_FAILED_POMODORO));

        // After a recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            showTab(R.id.navigation_home);
            openTodoIfAsked(getIntent());
        }

        AdviceManager.getAndStoreAdvices(context);
        checkLastAppVersion();
        if (Constants.isUserLogedIn()) {
            new UserServices(context).hasAccessToBetaFeatures(new BaseService.ObjectListener() {
                @Override
                public void onObjectReady(Object object) {
                    Constants.setAccessToBetaFeatures((BetaFeatures) object);
                }

                @Override
                public void onFailed(String errMessage) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkUnseens();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The home fragments read the cancel and finish extras from getIntent() in onResume.
        setIntent(intent);
        if (openTodoIfAsked(intent))
            return;
        boolean timerActionAsked = intent.getBooleanExtra(NotificationHelper.INTENT_EXTRA_CANCEL_POMO, false)
                || intent.getBooleanExtra(NotificationHelper.INTENT_EXTRA_FINISH_TIMER_MODE, false);
        if (timerActionAsked && !(getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BaseMainFragment))
            setBottomNavigationSelectedItemId(R.id.navigation_home);
    }

    /**
     * AlarmReceiver's todo notification asks for the todo list with "frag" = "TodoFragment".
     */
    private boolean openTodoIfAsked(Intent intent) {
        if (!"TodoFragment".equals(intent.getStringExtra("frag")))
            return false;
        intent.removeExtra("frag");
        replaceFragment(new TodoFragment());
        return true;
    }

    /**
     * A tab starts clean: screens opened over the previous tab with replaceFragment are dropped.
     */
    private void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.navigation_result)
            fragment = new ResultFragment();
        else if (itemId == R.id.navigation_tools)
            fragment = new ToolsFragment();
        else if (itemId == R.id.navigation_profile)
            fragment = new ProfileFragment();
        else
            fragment = getHomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * Like AppearanceActivity, any stored value other than 2 or 3 means the old design.
     */
    private Fragment getHomeFragment() {
        int theme = SharedPrefsHelper.getTheme();
        if (theme == AppearanceActivity.NEW_DESIGN_RIVE)
            return MainRiveFragment.getInstance();
        if (theme == AppearanceActivity.SIMPLE_DESIGN_LITE)
            return MainSimpleFragment2.getInstance();
        return MainFragment.getInstance();
    }

    /**
     * Shows the fragment over the current tab; Back returns to what was shown before.
     */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .addToBackStack(null).commit();
    }

    public int getBottomNavigationSelectedItemId() {
        return navigation.getSelectedItemId();
    }

    public void setBottomNavigationSelectedItemId(int itemId) {
        navigation.setSelectedItemId(itemId);
    }

    /**
     * Unseen counts and the slider items come in one request, at most once a minute. The tools
     * tab shows the counts per button and their sum on its navigation item.
     */
    private void checkUnseens() {
        if (!Constants.isUserLogedIn() || !Constants.getUnseens().isItTimeToReCheck())
            return;
        new UserServices(context).getUnseensAndSliderItems(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                if (isFinishing())
                    return;
                Unseens unseens = (Unseens) object;
                Constants.setUnseens(unseens);
                BadgeDrawable badge = navigation.getOrCreateBadge(R.id.navigation_tools);
                badge.setNumber(unseens.getTab2Unseens());
                badge.setVisible(unseens.getTab2Unseens() > 0);
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof ToolsFragment)
                    ((ToolsFragment) fragment).showUnseensAndSlider();

                if (unseens.timeToShowPremiumDialog()) {
                    Constants.premiumDlgShowedOnce = true;
                    new PremiumDialog(context, "", unseens.getPremiumDlgText(), null, "").show();
                }
                // Orders of a family parent for this child's app locker.
                if (unseens.isOrderedToApplyApplock())
                    FamilyHelper.checkChildOrderedLimitation(context);
                if (unseens.isOrderedToCancelApplock())
                    FamilyHelper.checkIfAlcondOrderedToCancel(context);
            }

            @Override
            public void onFailed(String errMessage) {
            }
        });
    }

    private void checkLastAppVersion() {
        new VersionServices(context).getLastAppVersion(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                AppVersion appVersion = (AppVersion) object;
                SharedPrefsHelper.putBoolean(SharedPrefsHelper.DELETE_BAZAR_VER_KEY, appVersion.isDeleteBazarVersion());
                if (!isFinishing() && appVersion.getVersion() > BuildConfig.VERSION_CODE)
                    showNewVersionDialog(appVersion);
            }

            @Override
            public void onFailed(String errMessage) {
            }
        });
    }

    /**
     * Below lastAllowedVersion the update is required: the dialog cannot be dismissed and the app
     * closes after opening the store.
     */
    private void showNewVersionDialog(AppVersion appVersion) {
        boolean updateRequired = BuildConfig.VERSION_CODE < appVersion.getLastAllowedVersion();
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, getString(R.string.text_warning),
                appVersion.getLocalizedDescription(), getString(R.string.text_ok),
                updateRequired ? null : getString(R.string.text_cancel));
        customAlertDialog.setCancelable(!updateRequired);
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_app_link))));
                if (updateRequired)
                    finish();
            }
        });
        customAlertDialog.show();
    }
}
